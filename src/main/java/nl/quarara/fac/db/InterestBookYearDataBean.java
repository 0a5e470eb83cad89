/*
 * Plain holder for an interest book year's key pair and recalculation percentage, with defaults
 * and no logic, and with no field for its interest periods. The percentage starts at 0.000 with
 * scale 3, and setRecalculationPercentage stores whatever scale it is given.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;

public class InterestBookYearDataBean  implements Serializable {
    protected String interestTableId = "";
    protected int bookYear = 0;
    protected BigDecimal recalculationPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
    public InterestBookYearDataBean() {
    }
    public String getInterestTableId() {
        return interestTableId;
    }
    public int getBookYear() {
        return bookYear;
    }
    public BigDecimal getRecalculationPercentage() {
        return recalculationPercentage;
    }
    public void setInterestTableId(String interestTableId) {
        this.interestTableId = interestTableId;
    }
    public void setBookYear(int bookYear) {
        this.bookYear = bookYear;
    }
    public void setRecalculationPercentage(BigDecimal recalculationPercentage) {
        this.recalculationPercentage = recalculationPercentage;
    }
}
