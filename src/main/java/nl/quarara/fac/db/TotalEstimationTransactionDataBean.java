/*
 * Carries the twenty-two stored values of a total estimation transaction as a serializable value
 * object, with one plain get/set pair per field. TotalEstimationTransaction returns it from
 * getDataBean and takes it in update, and the manager's create and add accept it, so whole records
 * pass between callers and persistence in this form. Setters assign their arguments unchanged: no
 * length, range, scale or null check runs here.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;

public class TotalEstimationTransactionDataBean implements Serializable
  {
    /**
     * companyId and internalNumber match the two parts of TotalEstimationTransactionPK; they
     * default to the empty string and 0.
     */
    protected String companyId = "";
    protected int internalNumber = 0;
    /**
     * creditId and the three table ids start as null, while the other strings start as the empty
     * string, so a fresh bean holds no reference in these four.
     */
    protected String creditId;
    protected String description = "";
    protected String assetTypeId = "";
    protected int estimationTransactionType = 0;
    protected int bBVCategory = 0;
    /**
     * Decimal defaults are zero at a fixed scale: "0.00" already has scale 2, so setScale with
     * ROUND_HALF_EVEN leaves it as is and the getter returns 0.00.
     */
    protected BigDecimal totalTransactionAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
    protected boolean hasMemo = false;
    protected int state = 0;
    protected int depreciationMethod = 0;
    protected int startPeriodHandlingMethod = 0;
    protected BigDecimal degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
    protected String yearPercentageTableId;
    /**
     * annuityPercentage and interestPercentage default to scale 3 (0.000) and the other decimals
     * to scale 2 (0.00); compareTo treats 0.000 and 0.00 as equal, but equals does not, because
     * BigDecimal.equals also compares scale.
     */
    protected BigDecimal annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
    protected String annuityInterestTableId;
    protected int depreciatableLife = 0;
    protected BigDecimal residualValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
    protected BigDecimal residualPercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
    protected int interestCalculationMethod = 0;
    protected BigDecimal interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
    protected String interestTableId;

    /**
     * Getters return the stored reference; BigDecimal is immutable, so giving out the same
     * instance cannot change the bean.
     */
    public String getCompanyId()
      {
        return companyId;
      }

    public int getInternalNumber()
      {
        return internalNumber;
      }

    public String getCreditId()
      {
        return creditId;
      }

    public String getDescription()
      {
        return description;
      }

    public String getAssetTypeId()
      {
        return assetTypeId;
      }

    public int getEstimationTransactionType()
      {
        return estimationTransactionType;
      }

    /**
     * Introspection derives the property name BBVCategory from this getter, because a name that
     * starts with two capitals keeps its case, while the field and the BBV_CATEGORY constant both
     * spell bBVCategory.
     */
    public int getBBVCategory()
      {
        return bBVCategory;
      }

    public BigDecimal getTotalTransactionAmount()
      {
        return totalTransactionAmount;
      }

    public boolean getHasMemo()
      {
        return hasMemo;
      }

    public int getState()
      {
        return state;
      }

    public int getDepreciationMethod()
      {
        return depreciationMethod;
      }

    public int getStartPeriodHandlingMethod()
      {
        return startPeriodHandlingMethod;
      }

    public BigDecimal getDegressivePercentage()
      {
        return degressivePercentage;
      }

    public String getYearPercentageTableId()
      {
        return yearPercentageTableId;
      }

    public BigDecimal getAnnuityPercentage()
      {
        return annuityPercentage;
      }

    public String getAnnuityInterestTableId()
      {
        return annuityInterestTableId;
      }

    public int getDepreciatableLife()
      {
        return depreciatableLife;
      }

    public BigDecimal getResidualValue()
      {
        return residualValue;
      }

    public BigDecimal getResidualPercentage()
      {
        return residualPercentage;
      }

    public int getInterestCalculationMethod()
      {
        return interestCalculationMethod;
      }

    public BigDecimal getInterestPercentage()
      {
        return interestPercentage;
      }

    public String getInterestTableId()
      {
        return interestTableId;
      }


    public void setCompanyId( String _companyId )
      {
        companyId = _companyId;
      }

    /**
     * Accepts any int, including 0 and negatives; this class does not check whether the number is
     * unique within a company.
     */
    public void setInternalNumber( int _internalNumber )
      {
        internalNumber = _internalNumber;
      }

    /**
     * Passing null restores this field's default; for the string fields that default to the empty
     * string, null is a value a fresh bean never holds.
     */
    public void setCreditId( String _creditId)
      {
        creditId = _creditId;
      }

    /**
     * Stores a string of any length; the DESCRIPTION_LENGTH of 50 on TotalEstimationTransaction is
     * not applied here, so a 60-character string is kept whole.
     */
    public void setDescription( String _description )
      {
        description = _description;
      }

    public void setAssetTypeId( String _assetTypeId)
      {
        assetTypeId = _assetTypeId;
      }

    public void setEstimationTransactionType( int _estimationTransactionType )
      {
        estimationTransactionType = _estimationTransactionType;
      }

    public void setBBVCategory( int _bBVCategory )
      {
        bBVCategory = _bBVCategory;
      }

    /**
     * Stores the decimal without setScale, so new BigDecimal("12.5") keeps scale 1 and is read
     * back as 12.5, not 12.50; every BigDecimal setter here works this way and also accepts null.
     */
    public void setTotalTransactionAmount( BigDecimal _totalTransactionAmount )
      {
        totalTransactionAmount = _totalTransactionAmount;
      }

    public void setHasMemo( boolean _hasMemo )
      {
        hasMemo = _hasMemo;
      }

    public void setState( int _state )
      {
        state = _state;
      }

    public void setDepreciationMethod( int _depreciationMethod )
      {
        depreciationMethod = _depreciationMethod;
      }

    public void setStartPeriodHandlingMethod( int _startPeriodHandlingMethod )
      {
        startPeriodHandlingMethod = _startPeriodHandlingMethod;
      }

    public void setDegressivePercentage( BigDecimal _degressivePercentage )
      {
        degressivePercentage = _degressivePercentage;
      }

    public void setYearPercentageTableId( String _yearPercentageTableId)
      {
        yearPercentageTableId = _yearPercentageTableId;
      }

    public void setAnnuityPercentage( BigDecimal _annuityPercentage )
      {
        annuityPercentage = _annuityPercentage;
      }

    public void setAnnuityInterestTableId( String _annuityInterestTableId)
      {
        annuityInterestTableId = _annuityInterestTableId;
      }

    public void setDepreciatableLife( int _depreciatableLife )
      {
        depreciatableLife = _depreciatableLife;
      }

    public void setResidualValue( BigDecimal _residualValue )
      {
        residualValue = _residualValue;
      }

    public void setResidualPercentage( BigDecimal _residualPercentage )
      {
        residualPercentage = _residualPercentage;
      }

    public void setInterestCalculationMethod( int _interestCalculationMethod )
      {
        interestCalculationMethod = _interestCalculationMethod;
      }

    public void setInterestPercentage( BigDecimal _interestPercentage )
      {
        interestPercentage = _interestPercentage;
      }

    public void setInterestTableId( String _interestTableId)
      {
        interestTableId = _interestTableId;
      }

  }
