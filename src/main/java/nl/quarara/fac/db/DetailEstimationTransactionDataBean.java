/*
 * Serializable carrier for one detail estimation transaction's values, as returned by
 * DetailEstimationTransaction.getDataBean and accepted by update, create and add. Each accessor
 * reads or writes one field with no checks. The key fields companyId, parentNumber and year line
 * up with DetailEstimationTransactionPK.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;

public class DetailEstimationTransactionDataBean
    implements Serializable
{
    /**
     * companyId starts empty and parentNumber and year start at 0, so a fresh bean holds
     * zero-valued key parts rather than nulls.
     */
    protected String companyId = "";
    protected int parentNumber = 0;
    protected int year = 0;
    /**
     * Unlike companyId, creditId has no default and stays null until it is set.
     */
    protected String creditId;
    protected int estimationTransactionType = 0;
    protected int bBVCategory = 0;
    /**
     * Two decimals, rounded half-even; a zero amount is 0.00.
     */
    protected BigDecimal detailTransactionAmount = new BigDecimal( "0.00" ).setScale( 2, BigDecimal.ROUND_HALF_EVEN );
    protected int state = 0;


    public String getCompanyId()
    {
        return this.companyId;
    }


    public int getParentNumber()
    {
        return this.parentNumber;
    }


    public int getYear()
    {
        return this.year;
    }


    public String getCreditId()
    {
        return this.creditId;
    }


    public int getEstimationTransactionType()
    {
        return this.estimationTransactionType;
    }


    public int getBBVCategory()
    {
        return this.bBVCategory;
    }


    public BigDecimal getDetailTransactionAmount()
    {
        return this.detailTransactionAmount;
    }


    public int getState()
    {
        return this.state;
    }


    public void setCompanyId( String _companyId )
    {
        this.companyId = _companyId;
    }


    public void setParentNumber( int _parentNumber )
    {
        this.parentNumber = _parentNumber;
    }


    public void setYear( int _year )
    {
        this.year = _year;
    }


    public void setCreditId( String _creditId )
    {
        this.creditId = _creditId;
    }


    public void setEstimationTransactionType( int _estimationTransactionType )
    {
        this.estimationTransactionType = _estimationTransactionType;
    }


    public void setBBVCategory( int _bBVCategory )
    {
        this.bBVCategory = _bBVCategory;
    }


    /**
     * Stored as given with no setScale, so new BigDecimal("12.345") keeps scale 3 despite the
     * two-decimal default.
     */
    public void setDetailTransactionAmount( BigDecimal _detailTransactionAmount )
    {
        this.detailTransactionAmount = _detailTransactionAmount;
    }


    public void setState( int _state )
    {
        this.state = _state;
    }
}
