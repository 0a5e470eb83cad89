/*
 * Declares one interest period: read access to interestTableId, bookYear, period and percentage,
 * with percentage as the only settable field. Its interestTableId and bookYear are the same pair
 * that makes up InterestBookYearPK, and getOwnedByInterestBookYearAsInterestPeriods returns the
 * owning InterestBookYear. Values travel in bulk through InterestPeriodDataBean.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

import nl.quarara.jsql.BusinessObject;

public interface InterestPeriod extends BusinessObject {
    String INTEREST_TABLE_ID = "interestTableId";
    String BOOK_YEAR = "bookYear";
    String PERIOD = "period";
    String PERCENTAGE = "percentage";
    public String getInterestTableId()
            throws Exception;
    public int getBookYear()
            throws Exception;
    public int getPeriod()
            throws Exception;
    public BigDecimal getPercentage()
            throws Exception;
    public InterestBookYear getOwnedByInterestBookYearAsInterestPeriods()
            throws Exception;
    public BusinessObject ownedByBusinessObject()
            throws Exception;
    public void setPercentage(BigDecimal newPercentage)
            throws Exception;
    public InterestPeriodDataBean getDataBean()
            throws Exception;
    public InterestPeriodDataBean getInterestPeriodDataBean()
            throws Exception;
    public void delete()
            throws Exception;
    public void update(InterestPeriodDataBean data)
            throws Exception;
}
