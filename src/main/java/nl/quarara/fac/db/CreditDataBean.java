/*
 * Holds one credit record's values as a serializable bean that CreditManager.create and add
 * accept. Each getter returns its field and each setter stores its argument with no checks, so
 * null or an amount of any scale is kept as given. Fields start at neutral defaults: empty strings
 * for most text, zero for counters, years, periods and codes, false for flags, and zero amounts at
 * a fixed scale. preferedGLAccountId, interestTableId and decisionDate start null.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Fields are protected, so a subclass can read and write them directly without going through the
 * setters.
 */
public class CreditDataBean
    implements Serializable
{
    /**
     * companyId and id correspond to the two parts of CreditPK; here both start as empty strings,
     * whereas a fresh CreditPK holds nulls.
     */
    protected String companyId = "";
    protected String id = "";
    /**
     * Both counters start at 0, and nothing in this bean changes them apart from their setters.
     */
    protected int creditBalanceReferenceCounter = 0;
    protected int initialProjectCostsReferenceCounter = 0;
    /**
     * Unlike most String fields this one starts null, so code reading it from a fresh bean gets
     * null rather than an empty string.
     */
    protected String preferedGLAccountId;
    /**
     * state, benefitType, gLBalanceType and the other int codes default to 0, and no range is
     * enforced, so any int is stored as given.
     */
    protected int state = 0;
    protected String description = "";
    /**
     * Start, end, closing and interest years and periods are separate ints, each defaulting to 0.
     * The bean does not check that an end follows a start or that a period lies in any range.
     */
    protected int startYear = 0;
    protected int startPeriod = 0;
    protected int endYear = 0;
    protected int endPeriod = 0;
    protected int benefitType = 0;
    protected int gLBalanceType = 0;
    protected boolean isResultAccountItem = false;
    /**
     * setScale(2, ROUND_HALF_EVEN) keeps values at two decimals; "0.00" already has that scale.
     */
    protected BigDecimal originalInvestmentCreditAmount = new BigDecimal( "0.00" ).setScale( 2, BigDecimal.ROUND_HALF_EVEN );
    protected boolean hasMemo = false;
    protected int closingYear = 0;
    protected int closingPeriod = 0;
    protected int finClosingYear = 0;
    protected int finClosingPeriod = 0;
    protected String proFormaTypeId = "";
    protected String decisionId = "";
    /**
     * No default, so getDecisionDate returns null until setDecisionDate is called.
     */
    protected Date decisionDate;
    /**
     * The four finDimId fields and the six dimValue fields below are independent strings, each
     * starting empty, and this bean links none of them to another.
     */
    protected String finDimId1 = "";
    protected String finDimId2 = "";
    protected String finDimId3 = "";
    protected String finDimId4 = "";
    protected int interestCalculationMethod = 0;
    /**
     * Starts null, like preferedGLAccountId, rather than empty.
     */
    protected String interestTableId;
    /**
     * Uses three decimals where the amounts use two. "0.000" already has scale 3, so setScale(3,
     * ...) leaves it unchanged.
     */
    protected BigDecimal interestPercentage = new BigDecimal( "0.000" ).setScale( 3, BigDecimal.ROUND_HALF_EVEN );
    protected int interestStartYear = 0;
    protected int interestStartPeriod = 0;
    protected int lastInterestYear = 0;
    protected int lastInterestPeriod = 0;
    /**
     * Both allocated values start at 0.00 with scale 2, the same as
     * originalInvestmentCreditAmount.
     */
    protected BigDecimal allocatedValue = new BigDecimal( "0.00" ).setScale( 2, BigDecimal.ROUND_HALF_EVEN );
    protected BigDecimal allocatedDepreciationValue = new BigDecimal( "0.00" ).setScale( 2, BigDecimal.ROUND_HALF_EVEN );
    protected String dimValue1 = "";
    protected String dimValue2 = "";
    protected String dimValue3 = "";
    protected String dimValue4 = "";
    protected String dimValue5 = "";
    protected String dimValue6 = "";

    public String getCompanyId()
    {
        return this.companyId;
    }


    public String getId()
    {
        return this.id;
    }


    public int getCreditBalanceReferenceCounter()
    {
        return this.creditBalanceReferenceCounter;
    }


    public int getInitialProjectCostsReferenceCounter()
    {
        return this.initialProjectCostsReferenceCounter;
    }


    public String getPreferedGLAccountId()
    {
        return this.preferedGLAccountId;
    }


    public int getState()
    {
        return this.state;
    }


    public String getDescription()
    {
        return this.description;
    }


    public int getStartYear()
    {
        return this.startYear;
    }


    public int getStartPeriod()
    {
        return this.startPeriod;
    }


    public int getEndYear()
    {
        return this.endYear;
    }


    public int getEndPeriod()
    {
        return this.endPeriod;
    }


    public int getBenefitType()
    {
        return this.benefitType;
    }


    public int getGLBalanceType()
    {
        return this.gLBalanceType;
    }


    /**
     * Boolean getters use the get prefix rather than is, so bean introspection sees them through
     * getIsResultAccountItem and getHasMemo.
     */
    public boolean getIsResultAccountItem()
    {
        return this.isResultAccountItem;
    }


    /**
     * Returns the stored reference; BigDecimal is immutable, so a caller cannot alter the bean's
     * amount through it.
     */
    public BigDecimal getOriginalInvestmentCreditAmount()
    {
        return this.originalInvestmentCreditAmount;
    }


    public boolean getHasMemo()
    {
        return this.hasMemo;
    }


    public int getClosingYear()
    {
        return this.closingYear;
    }


    public int getClosingPeriod()
    {
        return this.closingPeriod;
    }


    public int getFinClosingYear()
    {
        return this.finClosingYear;
    }


    public int getFinClosingPeriod()
    {
        return this.finClosingPeriod;
    }


    public String getProFormaTypeId()
    {
        return this.proFormaTypeId;
    }


    public String getDecisionId()
    {
        return this.decisionId;
    }


    /**
     * Returns the stored Date object itself, so mutating the returned Date changes the value this
     * bean holds.
     */
    public Date getDecisionDate()
    {
        return this.decisionDate;
    }


    public String getFinDimId1()
    {
        return this.finDimId1;
    }


    public String getFinDimId2()
    {
        return this.finDimId2;
    }


    public String getFinDimId3()
    {
        return this.finDimId3;
    }


    public String getFinDimId4()
    {
        return this.finDimId4;
    }


    public int getInterestCalculationMethod()
    {
        return this.interestCalculationMethod;
    }


    public String getInterestTableId()
    {
        return this.interestTableId;
    }


    public BigDecimal getInterestPercentage()
    {
        return this.interestPercentage;
    }


    public int getInterestStartYear()
    {
        return this.interestStartYear;
    }


    public int getInterestStartPeriod()
    {
        return this.interestStartPeriod;
    }


    public int getLastInterestYear()
    {
        return this.lastInterestYear;
    }


    public int getLastInterestPeriod()
    {
        return this.lastInterestPeriod;
    }


    public BigDecimal getAllocatedValue()
    {
        return this.allocatedValue;
    }


    public BigDecimal getAllocatedDepreciationValue()
    {
        return this.allocatedDepreciationValue;
    }


    public String getDimValue1()
    {
        return this.dimValue1;
    }


    public String getDimValue2()
    {
        return this.dimValue2;
    }


    public String getDimValue3()
    {
        return this.dimValue3;
    }


    public String getDimValue4()
    {
        return this.dimValue4;
    }


    public String getDimValue5()
    {
        return this.dimValue5;
    }


    public String getDimValue6()
    {
        return this.dimValue6;
    }


    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setCompanyId( String _companyId )
    {
        this.companyId = _companyId;
    }


    public void setId( String _id )
    {
        this.id = _id;
    }


    public void setCreditBalanceReferenceCounter( int _creditBalanceReferenceCounter )
    {
        this.creditBalanceReferenceCounter = _creditBalanceReferenceCounter;
    }


    public void setInitialProjectCostsReferenceCounter( int _initialProjectCostsReferenceCounter )
    {
        this.initialProjectCostsReferenceCounter = _initialProjectCostsReferenceCounter;
    }


    public void setPreferedGLAccountId( String _preferedGLAccountId )
    {
        this.preferedGLAccountId = _preferedGLAccountId;
    }


    public void setState( int _state )
    {
        this.state = _state;
    }


    public void setDescription( String _description )
    {
        this.description = _description;
    }


    public void setStartYear( int _startYear )
    {
        this.startYear = _startYear;
    }


    public void setStartPeriod( int _startPeriod )
    {
        this.startPeriod = _startPeriod;
    }


    public void setEndYear( int _endYear )
    {
        this.endYear = _endYear;
    }


    public void setEndPeriod( int _endPeriod )
    {
        this.endPeriod = _endPeriod;
    }


    public void setBenefitType( int _benefitType )
    {
        this.benefitType = _benefitType;
    }


    public void setGLBalanceType( int _gLBalanceType )
    {
        this.gLBalanceType = _gLBalanceType;
    }


    public void setIsResultAccountItem( boolean _isResultAccountItem )
    {
        this.isResultAccountItem = _isResultAccountItem;
    }


    /**
     * Stores the argument unchanged with no setScale. For example, new BigDecimal("10.5") keeps
     * scale 1, and null is accepted in place of the 0.00 default.
     */
    public void setOriginalInvestmentCreditAmount( BigDecimal _originalInvestmentCreditAmount )
    {
        this.originalInvestmentCreditAmount = _originalInvestmentCreditAmount;
    }


    public void setHasMemo( boolean _hasMemo )
    {
        this.hasMemo = _hasMemo;
    }


    public void setClosingYear( int _closingYear )
    {
        this.closingYear = _closingYear;
    }


    public void setClosingPeriod( int _closingPeriod )
    {
        this.closingPeriod = _closingPeriod;
    }


    public void setFinClosingYear( int _finClosingYear )
    {
        this.finClosingYear = _finClosingYear;
    }


    public void setFinClosingPeriod( int _finClosingPeriod )
    {
        this.finClosingPeriod = _finClosingPeriod;
    }


    public void setProFormaTypeId( String _proFormaTypeId )
    {
        this.proFormaTypeId = _proFormaTypeId;
    }


    public void setDecisionId( String _decisionId )
    {
        this.decisionId = _decisionId;
    }


    /**
     * Keeps the caller's Date reference, so later changes to that object show through
     * getDecisionDate.
     */
    public void setDecisionDate( Date _decisionDate )
    {
        this.decisionDate = _decisionDate;
    }


    public void setFinDimId1( String _finDimId1 )
    {
        this.finDimId1 = _finDimId1;
    }


    public void setFinDimId2( String _finDimId2 )
    {
        this.finDimId2 = _finDimId2;
    }


    public void setFinDimId3( String _finDimId3 )
    {
        this.finDimId3 = _finDimId3;
    }


    public void setFinDimId4( String _finDimId4 )
    {
        this.finDimId4 = _finDimId4;
    }


    public void setInterestCalculationMethod( int _interestCalculationMethod )
    {
        this.interestCalculationMethod = _interestCalculationMethod;
    }


    public void setInterestTableId( String _interestTableId )
    {
        this.interestTableId = _interestTableId;
    }


    /**
     * No rescaling is applied here either: new BigDecimal("4.5") is stored with scale 1, not the
     * scale 3 of the default.
     */
    public void setInterestPercentage( BigDecimal _interestPercentage )
    {
        this.interestPercentage = _interestPercentage;
    }


    public void setInterestStartYear( int _interestStartYear )
    {
        this.interestStartYear = _interestStartYear;
    }


    public void setInterestStartPeriod( int _interestStartPeriod )
    {
        this.interestStartPeriod = _interestStartPeriod;
    }


    public void setLastInterestYear( int _lastInterestYear )
    {
        this.lastInterestYear = _lastInterestYear;
    }


    public void setLastInterestPeriod( int _lastInterestPeriod )
    {
        this.lastInterestPeriod = _lastInterestPeriod;
    }


    /**
     * Stored as given, with the same lack of rescaling as the other amount setters.
     */
    public void setAllocatedValue( BigDecimal _allocatedValue )
    {
        this.allocatedValue = _allocatedValue;
    }


    public void setAllocatedDepreciationValue( BigDecimal _allocatedDepreciationValue )
    {
        this.allocatedDepreciationValue = _allocatedDepreciationValue;
    }


    public void setDimValue1( String _dimValue1 )
    {
        this.dimValue1 = _dimValue1;
    }


    public void setDimValue2( String _dimValue2 )
    {
        this.dimValue2 = _dimValue2;
    }


    public void setDimValue3( String _dimValue3 )
    {
        this.dimValue3 = _dimValue3;
    }


    public void setDimValue4( String _dimValue4 )
    {
        this.dimValue4 = _dimValue4;
    }


    public void setDimValue5( String _dimValue5 )
    {
        this.dimValue5 = _dimValue5;
    }


    public void setDimValue6( String _dimValue6 )
    {
        this.dimValue6 = _dimValue6;
    }
}
