/*
 * Holds the plain values of one accounting principle default record, with no checks: each setter
 * stores its argument as given and each getter returns the field. Table links are kept only as
 * String ids, never as table objects. It is Serializable, so instances can be written with
 * standard Java serialization.
 */
package nl.quarara.fac.db;

/**
 * DataBean for class EnvironmentAccountingPrincipleDefault
 *
 */
public class EnvironmentAccountingPrincipleDefaultDataBean implements java.io.Serializable {

    /**
     * A new bean starts with accountingPrinciple 0, both flags false, every method code 0, zero
     * percentages and null table ids.
     */
    protected int accountingPrinciple = 0;
    protected boolean calculateDepreciation = false;
    protected boolean calculateInterest = false;
    protected int journalingMethod = 0;
    protected int depreciationMethod = 0;
    protected int startPeriodHandlingMethod = 0;
    /**
     * The degressive percentage starts at 0.00 with two decimals, while the annuity and interest
     * percentages use three (0.000). setScale on a value already at that scale changes no digits,
     * so the rounding mode never acts here.
     */
    protected java.math.BigDecimal degressivePercentage = new java.math.BigDecimal("0.00").setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
    /**
     * The table ids have no initializer, so they are null until a setter fills them.
     */
    protected String yearPercentageTableId;
    protected java.math.BigDecimal annuityPercentage = new java.math.BigDecimal("0.000").setScale(3, java.math.BigDecimal.ROUND_HALF_EVEN);
    protected String annuityInterestTableId;
    protected int interestCalculationMethod = 0;
    protected java.math.BigDecimal interestPercentage = new java.math.BigDecimal("0.000").setScale(3, java.math.BigDecimal.ROUND_HALF_EVEN);
    protected String interestTableId;

    public int getAccountingPrinciple() {
        return accountingPrinciple;
    }

    public boolean getCalculateDepreciation() {
        return calculateDepreciation;
    }

    public boolean getCalculateInterest() {
        return calculateInterest;
    }

    public int getJournalingMethod() {
        return journalingMethod;
    }

    public int getDepreciationMethod() {
        return depreciationMethod;
    }

    public int getStartPeriodHandlingMethod() {
        return startPeriodHandlingMethod;
    }

    /**
     * BigDecimal is immutable, so returning the field reference gives callers no way to change the
     * bean's value.
     */
    public java.math.BigDecimal getDegressivePercentage() {
        return degressivePercentage;
    }

    /**
     * Id of year percentage table
     */
    public String getYearPercentageTableId() {
        return yearPercentageTableId;
    }

    public java.math.BigDecimal getAnnuityPercentage() {
        return annuityPercentage;
    }

    /**
     * Id of interest table
     */
    public String getAnnuityInterestTableId() {
        // This is the annuity's own table link, kept apart from interestTableId even though both
        // carry the same comment.
        return annuityInterestTableId;
    }

    public int getInterestCalculationMethod() {
        return interestCalculationMethod;
    }

    public java.math.BigDecimal getInterestPercentage() {
        return interestPercentage;
    }

    /**
     * Id of interest table
     */
    public String getInterestTableId() {
        return interestTableId;
    }

    /**
     * Unlike EnvironmentAccountingPrincipleDefault, the bean has a setter for accountingPrinciple.
     */
    public void setAccountingPrinciple(int _accountingPrinciple) {
        accountingPrinciple = _accountingPrinciple;
    }

    public void setCalculateDepreciation(boolean _calculateDepreciation) {
        calculateDepreciation = _calculateDepreciation;
    }

    public void setCalculateInterest(boolean _calculateInterest) {
        calculateInterest = _calculateInterest;
    }

    public void setJournalingMethod(int _journalingMethod) {
        journalingMethod = _journalingMethod;
    }

    public void setDepreciationMethod(int _depreciationMethod) {
        depreciationMethod = _depreciationMethod;
    }

    public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) {
        startPeriodHandlingMethod = _startPeriodHandlingMethod;
    }

    /**
     * The value is stored as given, with no rescaling and no null check. For example, new
     * BigDecimal("5") keeps scale 0 here instead of becoming 5.00.
     */
    public void setDegressivePercentage(java.math.BigDecimal _degressivePercentage) {
        degressivePercentage = _degressivePercentage;
    }

    /**
     * Id of year percentage table
     */
    public void setYearPercentageTableId(String _yearPercentageTableId) {
        yearPercentageTableId = _yearPercentageTableId;
    }

    /**
     * The same applies here as for the degressive setter: the three-decimal default scale is not
     * enforced on values passed in.
     */
    public void setAnnuityPercentage(java.math.BigDecimal _annuityPercentage) {
        annuityPercentage = _annuityPercentage;
    }

    /**
     * Id of interest table
     */
    public void setAnnuityInterestTableId(String _annuityInterestTableId) {
        annuityInterestTableId = _annuityInterestTableId;
    }

    public void setInterestCalculationMethod(int _interestCalculationMethod) {
        interestCalculationMethod = _interestCalculationMethod;
    }

    public void setInterestPercentage(java.math.BigDecimal _interestPercentage) {
        interestPercentage = _interestPercentage;
    }

    /**
     * Id of interest table
     */
    public void setInterestTableId(String _interestTableId) {
        interestTableId = _interestTableId;
    }

}
