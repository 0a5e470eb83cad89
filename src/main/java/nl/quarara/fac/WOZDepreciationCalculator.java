/*
 * Calculates depreciation for one asset against one valuation, and is set up to run a single
 * period. The constructor loads the base calculator state from the asset's data and the company,
 * applies the valuation's attributes, validates, and then fixes the current year and period.
 * calculate(year, period) fills and returns a fresh collection of CalculationValue entries. It
 * first handles a period that is before the current one, or the last period, and then runs the
 * asset-state and validation checks on the first call only.
 */
package nl.quarara.fac;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;

public class WOZDepreciationCalculator extends BaseDepreciationCalculator
{
  private static final long serialVersionUID = 3316638207131664754L;

  public WOZDepreciationCalculator(Asset a, Company cp, int numPeriods,
                                   boolean calculateBackAcquisitionValue,
                                   int yearAcquisitionValueOffset, int periodAcquisitionValueOffset, Valuation valuationTo, boolean isPartOfYearDepreciation) throws Exception
  {
    super(isPartOfYearDepreciation);
    onePeriod = true;
    asset = a;
    valuation = valuationTo;
    // Must run before setValuationAttributes, validate and initializeCurrentPeriod, because those
    // steps work on the state it sets up.
    this.initialize(asset.getDBData(), cp, numPeriods, calculateBackAcquisitionValue,
                    yearAcquisitionValueOffset, periodAcquisitionValueOffset);
    this.setValuationAttributes(valuation);
    validate();
    initializeCurrentPeriod();
  }

  public Collection calculate(int year, int period) throws Exception
  {
    values = new ArrayList();
    // When lastPeriod is set, or the requested period is before the current one, the result is a
    // single entry. It has null depreciation, interest amount and interest percentage, and a zero
    // final amount. No calculation is run in this case.
    if (lastPeriod || PeriodHelper.isBefore(year, period, currentYear, currentPeriod))
    {
      initializeCalculationValues();
      currentDepreciationAmount = null;
      currentInterestPercentage = currentInterestAmount = null;
      values.clear();
      values.add(new CalculationValue(currentReasonCode, currentYear, currentPeriod, currentDepreciationAmount,
                                      currentInterestAmount, asset, valuation, bookValue, acquisitionTotal,
                                      totalDepreciationAmount, totalInterestAmount, valPreviousBookvalueBalance,
                                      currentInterestPercentage, correction445, false,
                                      new BigDecimal("0")));
      return values;
    }
    if (firstTime)
    {
      // An asset state that does not suit this valuation yields an empty collection rather than an
      // error.
      if (!validateAssetState(valuation))
      {
        return values;
      }
      validate();
      // If neither depreciation nor interest calculation is enabled after validation, the result
      // is also empty.
      if (!doDepreciationCalculation && !doInterestCalculation)
      {
        return values;
      }
    }
    calculate();
    firstTime = !onePeriod;
    return values;
  }

  public int getCurrentPeriod()
  {
    return currentPeriod;
  }

  public int getCurrentYear()
  {
    return currentYear;
  }

  /**
   * The argument must not be null, because doubleValue is called on it. Any zero amount, including
   * 0.00, adds one period to the remaining life: a period with no depreciation pushes the end of
   * the asset's life back by one.
   */
  public void setCurrentDepreciationAmount(BigDecimal da)
  {
    currentDepreciationAmount = da;
    if (currentDepreciationAmount.doubleValue() == 0.0)
    {
      currentRemainingLife++;
    }
  }
}
