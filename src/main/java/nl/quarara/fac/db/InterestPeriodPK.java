/*
 * Composite key for an interest period, made of an interest table id, a book year and a period,
 * each set and read through its own accessor.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class InterestPeriodPK implements Serializable {
    
    /**
     * Until a setter is called, this field is null and both ints are 0, per Java field defaults.
     */
    private   String   interestTableId;
    private   int      bookYear;
    private   int      period;
    
    public InterestPeriodPK() {}
    
    public void setInterestTableId(String _interestTableId) {
        this.interestTableId = _interestTableId;
    }
    
    public void setBookYear(int _bookYear) {
        this.bookYear = _bookYear;
    }
    
    public void setPeriod(int _period) {
        this.period = _period;
    }
    
    public String getInterestTableId() {
        return this.interestTableId;
    }
    
    public int getBookYear() {
        return this.bookYear;
    }
    
    public int getPeriod() {
        return this.period;
    }
    
}
