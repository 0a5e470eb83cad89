/*
 * Carries every Valuation attribute as a plain serializable bean, so a whole valuation can be read
 * with Valuation.getDataBean and written back with update. Fields get their defaults from
 * initializers: empty strings for the three key strings, zero for ints, false for the flag, zero
 * BigDecimals for amounts and percentages, and null for the three table ids. Getters return the
 * field and setters assign it directly, with no checks, rescaling or copying. Unlike the Valuation
 * interface, the bean has a setter for every field, the keys and table ids included.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;

public class ValuationDataBean implements Serializable {

  /**
   * The three key strings start as empty strings rather than null, so a fresh bean reads as empty
   * keys.
   */
  protected String companyId = "";

  protected String cora = "";

  protected String assetId = "";

  /**
   * Since an int field cannot be unset, a new bean holds 0 here, indistinguishable from an
   * explicit 0.
   */
  protected int accountingPrinciple = 0;

  protected int documentNr1stTransaction = 0;

  protected int seqNr1stTransaction = 0;

  /**
   * Rounding is half-even. Amounts, and most percentages, start at scale 2, so the default
   * prints as 0.00.
   */
  protected BigDecimal postedAcquisitionBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected int lastAcquisitionBookYear = 0;

  protected int lastAcquisitionPeriod = 0;

  /**
   * Each default is built from a string already at its target scale, so setScale drops no digits
   * and the half-even mode never acts; new BigDecimal("0.00") keeps two decimals where new
   * BigDecimal(0) would have scale 0.
   */
  protected BigDecimal postedDepreciationBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected int lastDepreciationBookYear = 0;

  protected int lastDepreciationPeriod = 0;

  protected BigDecimal currentBookvalueBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected BigDecimal previousBookvalueBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected int depreciationMethod = 0;

  protected int interestCalculationMethod = 0;

  /**
   * No initializer, so this starts as null, unlike the other String fields; code reading a fresh
   * bean must allow for a missing interest table key.
   */
  protected String interestTableId;

  protected BigDecimal residualValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected BigDecimal residualPercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  /**
   * Null by default as well, like the other two table ids.
   */
  protected String yearPercentageTableId;

  protected int startPeriodHandlingMethod = 0;

  protected BigDecimal degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  /**
   * Scale 3 here, so the default prints as 0.000; interestPercentage below uses the same scale.
   */
  protected BigDecimal annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);

  protected String annuityInterestTableId;

  protected int startDepreciationBookYear = 0;

  protected int startDepreciationPeriod = 0;

  protected int numberOfDepreciatedPeriods = 0;

  protected int depreciatableLife = 0;

  protected boolean depreciationPaused = false;

  protected BigDecimal interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);

  protected int interestBookYear = 0;

  protected int interestPeriod = 0;

  protected BigDecimal correctionAmount445A = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected BigDecimal correctionAmount445B = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected BigDecimal beyondEconomicLifePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  protected BigDecimal postedDepreciationBalanceBeyondEconomicLife = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);


  public ValuationDataBean() {
  }

  /**
   * Get Attributes
   ************************************************************************************************/
  public String getCompanyId() {
    // Returns an empty string on a fresh bean, and null only after setCompanyId(null).
    return companyId;
  } 

  public String getCora() {
    return cora;
  } 

  public String getAssetId() {
    return assetId;
  } 

  public int getAccountingPrinciple() {
    return accountingPrinciple;
  } 

  public int getDocumentNr1stTransaction() {
    return documentNr1stTransaction;
  } 

  public int getSeqNr1stTransaction() {
    return seqNr1stTransaction;
  } 

  /**
   * Returns the stored reference; BigDecimal is immutable, so a caller cannot change the bean's
   * amount through it.
   */
  public BigDecimal getPostedAcquisitionBalance() {
    return postedAcquisitionBalance;
  } 

  public int getLastAcquisitionBookYear() {
    return lastAcquisitionBookYear;
  } 

  public int getLastAcquisitionPeriod() {
    return lastAcquisitionPeriod;
  } 

  public BigDecimal getPostedDepreciationBalance() {
    return postedDepreciationBalance;
  } 

  public int getLastDepreciationBookYear() {
    return lastDepreciationBookYear;
  } 

  public int getLastDepreciationPeriod() {
    return lastDepreciationPeriod;
  } 

  public BigDecimal getCurrentBookvalueBalance() {
    return currentBookvalueBalance;
  } 

  public BigDecimal getPreviousBookvalueBalance() {
    return previousBookvalueBalance;
  } 

  public int getDepreciationMethod() {
    return depreciationMethod;
  } 

  public int getInterestCalculationMethod() {
    return interestCalculationMethod;
  } 

  public String getInterestTableId() {
    // May return null, since the field has no default.
    return interestTableId;
  } 

  public BigDecimal getResidualValue() {
    return residualValue;
  } 

  public BigDecimal getResidualPercentage() {
    return residualPercentage;
  } 

  /**
   * Null on a fresh bean, as are the other two table id getters.
   */
  public String getYearPercentageTableId() {
    return yearPercentageTableId;
  } 

  public int getStartPeriodHandlingMethod() {
    return startPeriodHandlingMethod;
  } 

  public BigDecimal getDegressivePercentage() {
    return degressivePercentage;
  } 

  public BigDecimal getAnnuityPercentage() {
    return annuityPercentage;
  } 

  public String getAnnuityInterestTableId() {
    return annuityInterestTableId;
  } 

  public int getStartDepreciationBookYear() {
    return startDepreciationBookYear;
  } 

  public int getStartDepreciationPeriod() {
    return startDepreciationPeriod;
  } 

  public int getNumberOfDepreciatedPeriods() {
    return numberOfDepreciatedPeriods;
  } 

  public int getDepreciatableLife() {
    return depreciatableLife;
  } 

  public boolean getDepreciationPaused() {
    return depreciationPaused;
  } 

  public BigDecimal getInterestPercentage() {
    return interestPercentage;
  } 

  public int getInterestBookYear() {
    return interestBookYear;
  } 

  public int getInterestPeriod() {
    return interestPeriod;
  } 

  public BigDecimal getCorrectionAmount445A() {
    return correctionAmount445A;
  } 

  public BigDecimal getCorrectionAmount445B() {
    return correctionAmount445B;
  } 

  public BigDecimal getBeyondEconomicLifePercentage() {
    return beyondEconomicLifePercentage;
  } 

  public BigDecimal getPostedDepreciationBalanceBeyondEconomicLife() {
    return postedDepreciationBalanceBeyondEconomicLife;
  } 


  /**
   * Set Attributes
   ************************************************************************************************/
  public void setCompanyId(String _companyId) {
    // Stores the given string as is, so null replaces the empty-string default.
    companyId = _companyId;
  }

  public void setCora(String _cora) {
    cora = _cora;
  }

  public void setAssetId(String _assetId) {
    assetId = _assetId;
  }

  public void setAccountingPrinciple(int _accountingPrinciple) {
    accountingPrinciple = _accountingPrinciple;
  }

  public void setDocumentNr1stTransaction(int _documentNr1stTransaction) {
    documentNr1stTransaction = _documentNr1stTransaction;
  }

  public void setSeqNr1stTransaction(int _seqNr1stTransaction) {
    seqNr1stTransaction = _seqNr1stTransaction;
  }

  /**
   * Stores the argument without setScale, so the bean keeps the caller's scale: passing new
   * BigDecimal("12.5") leaves scale 1 and prints 12.5, while the default printed 0.00; null is
   * stored too.
   */
  public void setPostedAcquisitionBalance(BigDecimal _postedAcquisitionBalance) {
    postedAcquisitionBalance = _postedAcquisitionBalance;
  }

  public void setLastAcquisitionBookYear(int _lastAcquisitionBookYear) {
    lastAcquisitionBookYear = _lastAcquisitionBookYear;
  }

  public void setLastAcquisitionPeriod(int _lastAcquisitionPeriod) {
    lastAcquisitionPeriod = _lastAcquisitionPeriod;
  }

  public void setPostedDepreciationBalance(BigDecimal _postedDepreciationBalance) {
    postedDepreciationBalance = _postedDepreciationBalance;
  }

  public void setLastDepreciationBookYear(int _lastDepreciationBookYear) {
    lastDepreciationBookYear = _lastDepreciationBookYear;
  }

  public void setLastDepreciationPeriod(int _lastDepreciationPeriod) {
    lastDepreciationPeriod = _lastDepreciationPeriod;
  }

  /**
   * Nothing ties this to previousBookvalueBalance; setting one never moves a value into the other.
   */
  public void setCurrentBookvalueBalance(BigDecimal _currentBookvalueBalance) {
    currentBookvalueBalance = _currentBookvalueBalance;
  }

  public void setPreviousBookvalueBalance(BigDecimal _previousBookvalueBalance) {
    previousBookvalueBalance = _previousBookvalueBalance;
  }

  public void setDepreciationMethod(int _depreciationMethod) {
    depreciationMethod = _depreciationMethod;
  }

  public void setInterestCalculationMethod(int _interestCalculationMethod) {
    interestCalculationMethod = _interestCalculationMethod;
  }

  /**
   * The Valuation interface changes this key only through setInterestTable; in the bean it is a
   * plain string, so a key that matches no table is not caught here.
   */
  public void setInterestTableId(String _interestTableId) {
    interestTableId = _interestTableId;
  }

  public void setResidualValue(BigDecimal _residualValue) {
    residualValue = _residualValue;
  }

  public void setResidualPercentage(BigDecimal _residualPercentage) {
    residualPercentage = _residualPercentage;
  }

  public void setYearPercentageTableId(String _yearPercentageTableId) {
    yearPercentageTableId = _yearPercentageTableId;
  }

  public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) {
    startPeriodHandlingMethod = _startPeriodHandlingMethod;
  }

  public void setDegressivePercentage(BigDecimal _degressivePercentage) {
    degressivePercentage = _degressivePercentage;
  }

  /**
   * A two-decimal value such as 4.25 stays at scale 2, not the scale 3 of the default.
   */
  public void setAnnuityPercentage(BigDecimal _annuityPercentage) {
    annuityPercentage = _annuityPercentage;
  }

  public void setAnnuityInterestTableId(String _annuityInterestTableId) {
    annuityInterestTableId = _annuityInterestTableId;
  }

  public void setStartDepreciationBookYear(int _startDepreciationBookYear) {
    startDepreciationBookYear = _startDepreciationBookYear;
  }

  public void setStartDepreciationPeriod(int _startDepreciationPeriod) {
    startDepreciationPeriod = _startDepreciationPeriod;
  }

  /**
   * Not checked against depreciatableLife; a count above the life, or a negative count, is stored
   * as given.
   */
  public void setNumberOfDepreciatedPeriods(int _numberOfDepreciatedPeriods) {
    numberOfDepreciatedPeriods = _numberOfDepreciatedPeriods;
  }

  /**
   * Any int is kept, 0 and negatives included.
   */
  public void setDepreciatableLife(int _depreciatableLife) {
    depreciatableLife = _depreciatableLife;
  }

  public void setDepreciationPaused(boolean _depreciationPaused) {
    depreciationPaused = _depreciationPaused;
  }

  /**
   * Same as the annuity percentage: new BigDecimal("5") is stored at scale 0, not at the default's
   * scale 3.
   */
  public void setInterestPercentage(BigDecimal _interestPercentage) {
    interestPercentage = _interestPercentage;
  }

  public void setInterestBookYear(int _interestBookYear) {
    interestBookYear = _interestBookYear;
  }

  public void setInterestPeriod(int _interestPeriod) {
    interestPeriod = _interestPeriod;
  }

  public void setCorrectionAmount445A(BigDecimal _correctionAmount445A) {
    correctionAmount445A = _correctionAmount445A;
  }

  public void setCorrectionAmount445B(BigDecimal _correctionAmount445B) {
    correctionAmount445B = _correctionAmount445B;
  }

  public void setBeyondEconomicLifePercentage(BigDecimal _beyondEconomicLifePercentage) {
    beyondEconomicLifePercentage = _beyondEconomicLifePercentage;
  }

  /**
   * Last setter; like all the others it replaces the field outright and returns nothing, so calls
   * cannot be chained.
   */
  public void setPostedDepreciationBalanceBeyondEconomicLife(BigDecimal _postedDepreciationBalanceBeyondEconomicLife) {
    postedDepreciationBalanceBeyondEconomicLife = _postedDepreciationBalanceBeyondEconomicLife;
  }

}
