/*
 * Runs one depreciation and interest calculation from values supplied in a CalculatorParameter
 * instead of from stored records. Each calculate call first resets the base calculator's state
 * with the company, period count and target period. It then copies every parameter value into the
 * inherited fields and validates. If neither depreciation nor interest is to be calculated, it
 * returns the values collection without calling the base calculation.
 */
package nl.quarara.fac;

import java.util.Collection;

import nl.quarara.fac.db.Company;
import nl.quarara.jsql.DBData;

/**
 * Calculator that generates valuation records from the values of a specified CalculatorParameter
 */
public class ProofDepreciationCalculator extends BaseDepreciationCalculator {

  private static final long serialVersionUID = -767140447106255000L;

  /**
   * The flag is handed unchanged to the base calculator, which decides how it is applied.
   */
  public ProofDepreciationCalculator(final boolean fullInterestIn1stPeriod) {
    super(fullInterestIn1stPeriod);
  }

  /**
   * The steps run in a fixed order. initialize, then the parameter copy, then validate, so
   * validate and calculate see this call's parameter values rather than those of an earlier call.
   */
  public Collection calculate(final DBData theDBData,
                              final Company theCompany,
                              final int theNumberOfPeriods,
                              final boolean theCredit,
                              final int theYearTo,
                              final int thePeriodTo,
                              final CalculatorParameter theParameter) throws Exception {
    // Called on every invocation, so one instance can be reused for several parameters.
    initialize(theDBData, theCompany, theNumberOfPeriods, theCredit, theYearTo, thePeriodTo);

    // Section 00 determine values from specified parameter
    setValuationAttributes(theParameter);
    // End of Section 00

    // Validate
    // check periods etc when it is necessary to calculate
    validate();

    // When both flags are false after validation, calculate() is skipped and values is returned as
    // initialize and validate left it.
    if(!doDepreciationCalculation && !doInterestCalculation) {
      return values;
    }

    calculate();

    return values;
  }

  /**
   * Copies the parameter into the inherited ass and val fields one by one. Nothing is read from
   * the database here, so the result depends only on the parameter and the values given to
   * initialize.
   */
  private void setValuationAttributes(final CalculatorParameter theParameter) throws Exception {
    assState = theParameter.getState();
    assCreditState = theParameter.getCreditState();
    assStartUseYear = theParameter.getStartUseYear();
    assStartUsePeriod = theParameter.getStartUsePeriod();
    assNegativeInvestment = theParameter.getNegativeInvestment();

    valAccountingPrinciple = theParameter.getAccountingPrinciple();
    valDepreciationMethod = theParameter.getDepreciationMethod();
    valStartPeriodHandlingMethod = theParameter.getStartPeriodHandlingMethod();
    valNumberOfDepreciatedPeriods = theParameter.getNumberOfDepreciatedPeriods();
    valDepreciatableLife = theParameter.getDepreciatableLife();

    valLastDepreciationBookYear = theParameter.getLastDepreciationBookYear();
    valLastDepreciationPeriod = theParameter.getLastDepreciationPeriod();
    valStartDepreciationBookYear = theParameter.getStartDepreciationBookYear();
    valStartDepreciationPeriod = theParameter.getStartDepreciationPeriod();

    valInterestCalculationMethod = theParameter.getInterestCalculationMethod();
    valStartInterestBookYear = theParameter.getInterestBookYear();
    valStartInterestPeriod = theParameter.getInterestPeriod();
    valLastAcquisitionBookYear = theParameter.getLastAcquisitionBookYear();
    valLastAcquisitionPeriod = theParameter.getLastAcquisitionPeriod();

    // Balances, residual value and percentage, the percentages and the table ids all come straight
    // from the parameter without checks; validate runs after this method.
    valPostedAcquisitionBalance = theParameter.getPostedAcquisitionBalance();
    valPreviousBookvalueBalance = theParameter.getPreviousBookvalueBalance();
    valResidualValue = theParameter.getResidualValue();
    valResidualPercentage = theParameter.getResidualPercentage();
    valPostedDepreciationBalance = theParameter.getPostedDepreciationBalance();
    valDepreciationPaused = theParameter.getDepreciationPaused();
    valDegressivePercentage = theParameter.getDegressivePercentage();
    valAnnuityPercentage = theParameter.getAnnuityPercentage();
    valAnnuityInterestTableId = theParameter.getAnnuityInterestTableId();
    valYearPercentageTableId = theParameter.getYearPercentageTableId();
    valInterestPercentage = theParameter.getInterestPercentage();
    valInterestTableId = theParameter.getInterestTableId();
    valCorrection445A = theParameter.getCorrectionAmount445A();
    valCorrection445B = theParameter.getCorrectionAmount445B();

    // Cleared on every copy so that annuity state set up during an earlier calculation is not
    // carried into this one.
    annuityInitialized = false;
  }

}
