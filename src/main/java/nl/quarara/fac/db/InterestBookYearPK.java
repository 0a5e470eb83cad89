/*
 * Holds the two-part key of an interest book year, interestTableId and bookYear. Until they are
 * set, interestTableId is null and bookYear is 0, the int default.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class InterestBookYearPK implements Serializable {
    private String interestTableId;
    private int bookYear;
    /** Creates a new instance of InterestBookYearPK */
    public InterestBookYearPK() {}
    public void setInterestTableId(String interestTableId) {
        this.interestTableId = interestTableId;
    }
    public void setBookYear(int bookYear) {
        this.bookYear = bookYear;
    }
    public String getInterestTableId() {
        return interestTableId;
    }
    public int getBookYear() {
        return bookYear;
    }
}
