/*
 * Holds the input values for one calculation as a serializable bean: year and period numbers,
 * method selectors and flags as primitives, amounts and percentages as BigDecimal, and table
 * identifiers as strings. Each field has its own setter and getter pair, which stores or returns
 * the value with no check or conversion, so any range rules must be kept by the code that fills or
 * reads the object. A field that is never set keeps the Java default: 0 for int, false for
 * boolean, and null for BigDecimal and String.
 */
package nl.quarara.fac;

import java.io.Serializable;
import java.math.BigDecimal;

public class CalculatorParameter implements Serializable
{
	/**
	 * Java serialization compares this value when reading an object back, and a mismatch makes
	 * deserializing earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 5598896117048781626L;

	/**
	 * These state and start-of-use codes are plain ints with no range check, and an unset one
	 * reads as 0, which cannot be told apart from an explicit 0.
	 */
	private int    state;
	private int    creditState;
	private int    startUseYear;
	private int    startUsePeriod;
	private int    startPeriodHandlingMethod;  
	private boolean negativeInvestment;
	
	/**
	 * Each year and its period are separate fields that this class does not keep consistent with
	 * each other, so callers should set both together.
	 */
	private int    accountingPrinciple;
	private int    depreciationMethod;
	private int    numberOfDepreciatedPeriods;
	private int    depreciatableLife;
	private int    lastDepreciationBookYear;
	private int    lastDepreciationPeriod;
	private int    startDepreciationBookYear;
	private int    startDepreciationPeriod;
	private int    interestCalculationMethod;
	private int    interestBookYear;
	private int    interestPeriod;
	private int    lastAcquisitionBookYear;
	private int    lastAcquisitionPeriod;
	/**
	 * Like negativeInvestment, this reads as false until it is set.
	 */
	private boolean depreciationPaused;
	
	/**
	 * Amounts and percentages start as null rather than zero, so arithmetic on a getter's result
	 * throws NullPointerException unless the value was set first. BigDecimal is immutable, so
	 * sharing the stored reference with a caller lets neither side change the other's value.
	 */
	private BigDecimal postedAcquisitionBalance;
	private BigDecimal residualValue;
	private BigDecimal residualPercentage;
	private BigDecimal postedDepreciationBalance;
	private BigDecimal degressivePercentage;
	private BigDecimal annuityPercentage;
	private String     annuityInterestTableId;
	private BigDecimal interestPercentage;
	private BigDecimal previousBookvalueBalance;
	private BigDecimal correctionAmount445A;
	private BigDecimal correctionAmount445B;
	
	/**
	 * Table identifiers are only stored here, and nothing checks that they name an existing table.
	 */
	private String     yearPercentageTableId;
	private String     interestTableId;

    	/**
    	 * Every accessor in this form declares throws Exception although its body only assigns or
    	 * returns a field, so callers must still catch or propagate the checked exception.
    	 */
    	public void      setState(int part) throws Exception { state = part; }
    	public int       getState() throws Exception { return state; }

    	public void      setCreditState(int part) throws Exception { creditState = part; }
    	public int       getCreditState() throws Exception { return creditState; }

	public void      setStartUseYear(int part) throws Exception { startUseYear = part; }
	public int getStartUseYear() throws Exception { return startUseYear; }

	public void      setStartUsePeriod(int part) throws Exception { startUsePeriod = part; }
	public int       getStartUsePeriod() throws Exception { return startUsePeriod; }

    	public void      setStartPeriodHandlingMethod(int part) throws Exception { startPeriodHandlingMethod = part; }
    	public int       getStartPeriodHandlingMethod() throws Exception { return startPeriodHandlingMethod; }

	public void      setNegativeInvestment(boolean part) throws Exception { negativeInvestment = part; }
	public boolean   getNegativeInvestment() throws Exception { return negativeInvestment; }

	public void      setAccountingPrinciple(int part) throws Exception { accountingPrinciple = part; }
    	public int       getAccountingPrinciple() throws Exception { return accountingPrinciple; }

	public void      setDepreciationMethod(int part) throws Exception { depreciationMethod = part; }
	public int       getDepreciationMethod() throws Exception { return depreciationMethod; }

	public void      setNumberOfDepreciatedPeriods(int part) throws Exception { numberOfDepreciatedPeriods = part; }
	public int       getNumberOfDepreciatedPeriods() throws Exception { return numberOfDepreciatedPeriods; }

	public void      setDepreciatableLife(int part) throws Exception { depreciatableLife = part; }
	public int       getDepreciatableLife() throws Exception { return depreciatableLife; }

	public void      setLastDepreciationBookYear(int part) throws Exception { lastDepreciationBookYear = part; }
	public int       getLastDepreciationBookYear() throws Exception { return lastDepreciationBookYear; }

	public void      setLastDepreciationPeriod(int part) throws Exception { lastDepreciationPeriod = part; }
	public int       getLastDepreciationPeriod() throws Exception { return lastDepreciationPeriod; }

	public void      setStartDepreciationBookYear(int part) throws Exception { startDepreciationBookYear = part; }
	public int       getStartDepreciationBookYear() throws Exception { return startDepreciationBookYear; }

	public void      setStartDepreciationPeriod(int part) throws Exception { startDepreciationPeriod = part; }
	public int       getStartDepreciationPeriod() throws Exception { return startDepreciationPeriod; }

	public void      setInterestCalculationMethod(int part) throws Exception { interestCalculationMethod = part; }
	public int       getInterestCalculationMethod() throws Exception { return interestCalculationMethod; }

	public void      setInterestBookYear(int part) throws Exception { interestBookYear = part; }
    	public int       getInterestBookYear() throws Exception { return interestBookYear; }

	public void      setInterestPeriod(int part) throws Exception { interestPeriod = part; }
	public int       getInterestPeriod() throws Exception { return interestPeriod; }

	public void      setLastAcquisitionBookYear(int part) throws Exception { lastAcquisitionBookYear = part; }
	public int       getLastAcquisitionBookYear() throws Exception { return lastAcquisitionBookYear; }

	public void      setLastAcquisitionPeriod(int part) throws Exception { lastAcquisitionPeriod = part; }
	public int       getLastAcquisitionPeriod() throws Exception { return lastAcquisitionPeriod; }

	public void      setDepreciationPaused(boolean part) throws Exception { depreciationPaused = part; }
	public boolean   getDepreciationPaused() throws Exception { return depreciationPaused; }

	/**
	 * The reference is stored as given, and passing null clears an amount that was set earlier.
	 */
	public void         setPostedAcquisitionBalance(BigDecimal part) throws Exception { postedAcquisitionBalance = part; }
	public BigDecimal   getPostedAcquisitionBalance() throws Exception { return postedAcquisitionBalance; }

	public void         setResidualValue(BigDecimal part) throws Exception { residualValue = part; }
    	public BigDecimal   getResidualValue() throws Exception { return residualValue; }

    public void         setResidualPercentage(BigDecimal part) throws Exception { residualPercentage = part; }
    public BigDecimal   getResidualPercentage() throws Exception { return residualPercentage; }

    public void         setPostedDepreciationBalance(BigDecimal part) throws Exception { postedDepreciationBalance = part; }
    public BigDecimal   getPostedDepreciationBalance() throws Exception { return postedDepreciationBalance; }

    public void         setDegressivePercentage(BigDecimal part) throws Exception { degressivePercentage = part; }
    public BigDecimal   getDegressivePercentage() throws Exception { return degressivePercentage; }

    public void         setAnnuityPercentage(BigDecimal part) throws Exception { annuityPercentage = part; }
    public BigDecimal   getAnnuityPercentage() throws Exception { return annuityPercentage; }
    
    /**
     * Unlike the other accessors, this getter and its setter declare no checked exception, so they
     * can be called without a try block or throws clause.
     */
    public String getAnnuityInterestTableId()
    {
      return annuityInterestTableId;  
    }  
	 
    public void setAnnuityInterestTableId(String pAnnuityInterestTableId)
    {
    	annuityInterestTableId = pAnnuityInterestTableId;  
    }

    /**
     * No scale or rounding is applied, so the BigDecimal keeps exactly the precision the caller
     * supplied.
     */
    public void         setInterestPercentage(BigDecimal part) throws Exception { interestPercentage = part; }
    public BigDecimal   getInterestPercentage() throws Exception { return interestPercentage; }

    public void         setInterestTableId(String part) throws Exception { interestTableId = part; }
    public String       getInterestTableId() throws Exception { return interestTableId; }

    public void         setYearPercentageTableId(String part) throws Exception { yearPercentageTableId = part; }
    public String       getYearPercentageTableId() throws Exception { return yearPercentageTableId; }

    /**
     * Like the other BigDecimal fields, this returns null until it is set.
     */
    public void         setPreviousBookvalueBalance(BigDecimal part) throws Exception { previousBookvalueBalance = part; }
    public BigDecimal   getPreviousBookvalueBalance() throws Exception { return previousBookvalueBalance; }

    /**
     * The two correction amounts are independent fields, and setting one leaves the other
     * unchanged.
     */
    public void         setCorrectionAmount445A(BigDecimal part) throws Exception { correctionAmount445A = part; }
    public BigDecimal   getCorrectionAmount445A() throws Exception { return correctionAmount445A; }

    public void         setCorrectionAmount445B(BigDecimal part) throws Exception { correctionAmount445B = part; }
    public BigDecimal   getCorrectionAmount445B() throws Exception { return correctionAmount445B; }


} // class
