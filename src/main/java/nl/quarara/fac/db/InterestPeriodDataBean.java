/*
 * Plain holder for an interest period's fields, with defaults and no logic: an empty
 * interestTableId, book year and period of zero, and a percentage of 0.000.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;

public class InterestPeriodDataBean  implements Serializable {
    protected String interestTableId = "";
    protected int bookYear = 0;
    protected int period = 0;
    /**
     * "0.000" already has three decimals, so setScale(3) leaves it unchanged. setPercentage does
     * not rescale, so a value with any other scale is kept as given.
     */
    protected BigDecimal percentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
    public InterestPeriodDataBean() {
    }
    public String getInterestTableId() {
        return interestTableId;
    }
    public int getBookYear() {
        return bookYear;
    }
    public int getPeriod() {
        return period;
    }
    public BigDecimal getPercentage() {
        return percentage;
    }
    public void setInterestTableId(String interestTableId) {
        this.interestTableId = interestTableId;
    }
    public void setBookYear(int bookYear) {
        this.bookYear = bookYear;
    }
    public void setPeriod(int period) {
        this.period = period;
    }
    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }
}
