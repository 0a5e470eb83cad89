/*
 * Declares the persistent view of an interest book year. It gives read access to the key pair
 * interestTableId and bookYear, has a single setter for the recalculation percentage, and
 * navigates up to the owning InterestTable and down to its InterestPeriod children. Periods are
 * read through a Query in five result shapes and are added or removed one at a time or as a
 * Collection. Values travel in bulk through InterestBookYearDataBean.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface InterestBookYear extends BusinessObject {
    String INTEREST_TABLE_ID = "interestTableId";
    String BOOK_YEAR = "bookYear";
    String RECALCULATION_PERCENTAGE = "recalculationPercentage";
    /**
     * INTEREST_PERIODS names the child relationship used by the InterestPeriods methods, not a
     * stored field, and the data bean has no field for it. The NUMBEROFDECIMALS value of 3 below
     * matches the scale-3 defaults that InterestBookYearDataBean and InterestPeriodDataBean give
     * their percentages.
     */
    String INTEREST_PERIODS = "interestPeriods";
    /** The length of the attribute bookYear */
    public static final int BOOKYEAR_LENGTH = 4;
    /** The length of the attribute recalculationPercentage */
    public static final int RECALCPERCENTAGE_LENGTH = 6;
    /** The number of decimals of the attribute recalculationPercentage */
    public static final int NUMBEROFDECIMALS = 3;
    public String getInterestTableId()
            throws Exception;
    public int getBookYear()
            throws Exception;
    public BigDecimal getRecalculationPercentage()
            throws Exception;
    public InterestPeriod getInterestPeriodsObject(Query query)
            throws Exception;
    public Collection getInterestPeriodsCollection(Query query)
            throws Exception;
    public Document getInterestPeriodsDocument(Query query)
            throws Exception;
    public DocumentFragment getInterestPeriodsDocumentFragment(Query query)
            throws Exception;
    public ArrayList getInterestPeriodsDocumentFragmentArrayList(Query query)
            throws Exception;
    public InterestTable getOwnedByInterestTableAsInterestBookYears()
            throws Exception;
    public BusinessObject ownedByBusinessObject()
            throws Exception;
    public void setRecalculationPercentage(BigDecimal newRecalculationPercentage)
            throws Exception;
    /**
     * Both add and both remove methods come as a pair: one overload takes a raw Collection with no
     * declared element type, and the other takes a single InterestPeriod.
     */
    public void addInterestPeriods(Collection interestPeriods)
            throws Exception;
    public void addInterestPeriods(InterestPeriod interestPeriods)
            throws Exception;
    public void removeInterestPeriods(Collection interestPeriods)
            throws Exception;
    public void removeInterestPeriods(InterestPeriod interestPeriods)
            throws Exception;
    public InterestBookYearDataBean getDataBean()
            throws Exception;
    public InterestBookYearDataBean getInterestBookYearDataBean()
            throws Exception;
    public void delete()
            throws Exception;
    public void update(InterestBookYearDataBean data)
            throws Exception;
}
