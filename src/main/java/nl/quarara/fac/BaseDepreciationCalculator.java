package nl.quarara.fac;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.boadapters.InterestTableHelper;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.YearPercentageDetailBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jsql.DBData;

public abstract class BaseDepreciationCalculator implements Serializable {
  private static final long serialVersionUID = -7729935890795345539L;

  /** The collection to be returned to the caller */
  protected Collection<CalculationValue> values;

  /** The first (and most important) calculation value */
  protected CalculationValue primusInterPares;

  /** Does this calculator do depreciation calculations? */
  protected boolean doDepreciationCalculation;

  /** Does this calculator do interest calculations? */
  protected boolean doInterestCalculation;

  /** The database connection */
  protected DBData dbData;

  /** The company */
  protected Company company;

  /** company.getProcessParameters().getUse445Correction() */
  private boolean use445Correction;
  private BigDecimal twelve;
  private BigDecimal thirteen;

  private BigDecimal depreciationBase445;
  private BigDecimal grossAmount445;

  /** Is this is a credit? */
  protected boolean credit;

  /** The asset to calculate for (if applicable) */
  protected Asset asset;

  /** The valuation to calculate for. */
  protected Valuation valuation;

  /** asset state */
  protected int assState;

  /** asset credit state */
  protected int assCreditState;

  /** asset start use year */
  protected int assStartUseYear;

  /** asset start use period */
  protected int assStartUsePeriod;

  /** Is this a credit / negative investment? */
  protected boolean assNegativeInvestment;

  /** valuation account principle */
  protected int valAccountingPrinciple;

  /** valuation depreciation method */
  protected int valDepreciationMethod;

  /** valuation start period handling method */
  protected int valStartPeriodHandlingMethod;

  /** valuation: number of depreciated periods */
  protected int valNumberOfDepreciatedPeriods;

  /** valuation depreciation life */
  protected int valDepreciatableLife;

  /** valuation last depreciation book year */
  protected int valLastDepreciationBookYear;

  /** valuation last depreciation book period */
  protected int valLastDepreciationPeriod;

  /** valuation start depreciation book year */
  protected int valStartDepreciationBookYear;

  /** valuation start depreciation book period */
  protected int valStartDepreciationPeriod;

  /** valuation interest calculation method */
  protected int valInterestCalculationMethod;

  /** valuation: interest start year; can be 0 (unused) */
  protected int valStartInterestBookYear;

  /** valuation: interest start period; can be 0 (unused) */
  protected int valStartInterestPeriod;

  /** Last acquisition book year */
  protected int valLastAcquisitionBookYear;

  /** Last acquisition period */
  protected int valLastAcquisitionPeriod;

  /** Is depreciation paused? */
  protected boolean valDepreciationPaused;

  /** Posted acquisition balance */
  protected BigDecimal valPostedAcquisitionBalance;

  /** The previous booked bookvalue balance (for mean bookvalue interest) */
  protected BigDecimal valPreviousBookvalueBalance;

  /** Residual value */
  protected BigDecimal valResidualValue;

  /** Residual percentage */
  protected BigDecimal valResidualPercentage;

  /** Posted depreciation balance */
  protected BigDecimal valPostedDepreciationBalance;

  /** Degressive percentage */
  protected BigDecimal valDegressivePercentage;

  /** Annuity percentage */
  protected BigDecimal valAnnuityPercentage;

  /** Annuity interest table ID */
  protected String valAnnuityInterestTableId;

  /** Interest percentage */
  protected BigDecimal valInterestPercentage;

  /** Correction amount 445A */
  protected BigDecimal valCorrection445A;

  /** Correction amount 445B */
  protected BigDecimal valCorrection445B;

  /** Valuation: Year Percentage Table ID */
  protected String valYearPercentageTableId;

  /** Interest table ID */
  protected String valInterestTableId;

  /** Depreciate even beyond the end of the econimic life? */
  protected boolean depreciateBeyondEconomicLife;

  /** Percentage to be depreciated per year beyond the econimic life */
  protected BigDecimal beyondEconomicLifePercentage;

  /** The book year and period of which the *depreciation* starts */
  protected int depreciationYearFrom;
  protected int depreciationPeriodFrom;

  /** The book year and period of which the *interest* starts */
  protected int interestYearFrom;
  protected int interestPeriodFrom;

  /** Book year / period where to calculate to */
  protected int yearTo;
  protected int periodTo;

  /** Current book year */
  protected int currentYear;

  /** Current book period */
  protected int currentPeriod;

  /** This period's booked bookvalue balance */
  protected BigDecimal bookValue;

  /** Acquisition total */
  protected BigDecimal acquisitionTotal;

  /** Residual value to keep until the asset is sold */
  protected BigDecimal residualValue;

  /** Depreciation base = book value - residual value */
  protected BigDecimal depreciationBase;

  /**
   * Flag indicating if the calculation value handling needs to reset the depreciation base
   * (usually because of transactions being entered, such as acquisition amounts / credit reductions)
   */
  protected boolean depreciationBaseStable;

  /** The amount of the current interation */
  protected BigDecimal currentDepreciationAmount;

  /** The amount of the current interation */
  protected BigDecimal currentInterestAmount;

  /** The acumulated depreciation amount so far */
  protected BigDecimal totalDepreciationAmount;

  /**
   * The acumulated depreciation amount after the end of the econimic life and after depreciatng the asset to a zero
   * book value
   */
  protected BigDecimal totalDepreciationAmountBeyondEconomicLife;

  /** The acumulated interest amount so far */
  protected BigDecimal totalInterestAmount;

  /** Current remaining life */
  protected int currentRemainingLife;

  /** The reason code (0 if N/A) */
  protected int currentReasonCode;

  /** Numer of periods per book year */
  protected int numberOfPeriods;

  /** The internal interest table helper */
  protected InterestTableHelper interestTableHelper = new InterestTableHelper();

  /** Flag for first time calculation indicator */
  protected boolean firstTime = true;

  /** Flag for one period indicator */
  protected boolean onePeriod = false;

  /** Flag for last period indicator */
  protected boolean lastPeriod;

  /**
   * The periods to skip for depreciation, each given as the string of year * 100 + period.
   */
  protected Vector periodsToSkipForDepreciation = null;

  /** Should interest be calculated in full for the first period? */
  protected boolean fullInterestIn1stPeriod;

  /** The current interest percentage used */
  protected BigDecimal currentInterestPercentage;

  /** Current 445 correction (if applicable) */
  protected BigDecimal correction445;

  /** Is the annuity initialized or not? */
  protected boolean annuityInitialized = false;
  /** The number of years for annuity depreciation */
  protected int annuityYears;
  /** The number of periods for annuity depreciation */
  protected int annuityDepreciatableLife;
  /** The capital for annuity */
  protected BigDecimal capital;
  /** The (per-unit) percentage as <code>double</code> */
  protected double perunage;
  /** The annuity amount as <code>double</code> */
  protected double annuity;
  /** Indicates if depreciation beyond economic life applies for current period */
  protected boolean depreciationBeyondEconomicLife = false;
  /** Current annuity year */
  protected int currentAnnuityYear;
  /** Current correction for annuity remaining life */
  protected int annRemainingLifeCorrection;

  /**
   * Constructor.
   * 
   * @param theFullInterestIn1stPeriod - Should interest be calculated in full for the first period?
   */

  public BaseDepreciationCalculator(boolean theFullInterestIn1stPeriod) {
    fullInterestIn1stPeriod = theFullInterestIn1stPeriod;
  }

  /**
   * Initialization. Initializes the collection and sets several necessary variables.
   * 
   * @param theDBData - JSQL dbData
   * @param theCompany - The company
   * @param theNumberOfPeriods - The number of periods per book year
   * @param theCredit - Flag indicating a credit (<code>true</code>) or not (<code>false</code>
   * @param theYearTo - Book year to where to calculate to
   * @param thePeriodTo - Book period to where to calculate to
   * @throws Exception - when encountering a problem
   */

  protected void initialize(DBData theDBData, Company theCompany, int theNumberOfPeriods, boolean theCredit,
      int theYearTo, int thePeriodTo)
      throws Exception {
    values = new ArrayList<CalculationValue>();
    primusInterPares = new CalculationValue();
    dbData = theDBData;
    company = theCompany;
    use445Correction = company.getProcessParameters().getUse445Correction();
    // The scale of these values does not change the 12/13 result, because the division sets its
    // own scale.
    twelve = new BigDecimal("12.00");
    thirteen = new BigDecimal("13.00");
    numberOfPeriods = theNumberOfPeriods;
    credit = theCredit;
    yearTo = theYearTo;
    periodTo = thePeriodTo;

    totalDepreciationAmount = new BigDecimal(0);
    totalDepreciationAmountBeyondEconomicLife = new BigDecimal(0);
    totalInterestAmount = new BigDecimal(0);
  }

  /**
   * Copies the valuation (and asset) attributes to local variables.
   * 
   * @param valuation The valuation.
   * @throws Exception when encountering a problem.
   */
  protected void setValuationAttributes(final Valuation valuation)
      throws Exception {
    assState = asset.getState();
    assCreditState = asset.getCreditState();
    assStartUseYear = asset.getStartUseYear();
    assStartUsePeriod = asset.getStartUsePeriod();
    assNegativeInvestment = asset.getNegativeInvestment();
    valAccountingPrinciple = valuation.getAccountingPrinciple();
    valDepreciationMethod = valuation.getDepreciationMethod();
    valStartPeriodHandlingMethod = valuation.getStartPeriodHandlingMethod();
    valNumberOfDepreciatedPeriods = valuation.getNumberOfDepreciatedPeriods();
    valDepreciatableLife = valuation.getDepreciatableLife();
    valLastDepreciationBookYear = valuation.getLastDepreciationBookYear();
    valLastDepreciationPeriod = valuation.getLastDepreciationPeriod();
    valStartDepreciationBookYear = valuation.getStartDepreciationBookYear();
    valStartDepreciationPeriod = valuation.getStartDepreciationPeriod();
    valInterestCalculationMethod = valuation.getInterestCalculationMethod();
    valStartInterestBookYear = valuation.getInterestBookYear();
    valStartInterestPeriod = valuation.getInterestPeriod();
    valLastAcquisitionBookYear = valuation.getLastAcquisitionBookYear();
    valLastAcquisitionPeriod = valuation.getLastAcquisitionPeriod();
    valPostedAcquisitionBalance = valuation.getPostedAcquisitionBalance();
    valResidualValue = valuation.getResidualValue();
    valResidualPercentage = valuation.getResidualPercentage();
    valPostedDepreciationBalance = valuation.getPostedDepreciationBalance();
    valPreviousBookvalueBalance = valuation.getPreviousBookvalueBalance();
    valDepreciationPaused = valuation.getDepreciationPaused();
    valDegressivePercentage = valuation.getDegressivePercentage();
    valAnnuityPercentage = valuation.getAnnuityPercentage();
    valAnnuityInterestTableId = valuation.getAnnuityInterestTableId();
    valYearPercentageTableId = valuation.getYearPercentageTableId();
    valInterestPercentage = valuation.getInterestPercentage();
    valInterestTableId = valuation.getInterestTableId();
    valCorrection445A = valuation.getCorrectionAmount445A();
    valCorrection445B = valuation.getCorrectionAmount445B();
    // Any positive percentage for the period beyond the economic life turns on depreciation past
    // the end of the life.
    depreciateBeyondEconomicLife = valuation.getBeyondEconomicLifePercentage().doubleValue() > 0;
    beyondEconomicLifePercentage = valuation.getBeyondEconomicLifePercentage();
    annuityInitialized = false;
  }

  /**
   * Checks if the asset has the correct state to do calculations. Expected asset
   * state/credit states:<br>
   * Assets:
   * <ul>
   * <li>Asset state: 2
   * </ul>
   * <br>
   * Credits:
   * <ul>
   * <li>Asset state: 2
   * <li>Credit state is anything but 4
   * </ul>
   * 
   * @param valuation The valuation.
   * @throws Exception when encountering a problem.
   * @return <code>true</code> when state is correct; <code>false</code> otherwise
   */
  protected boolean validateAssetState(final Valuation valuation)
      throws Exception {
    // Only assets in state 2 are calculated; the first value then only carries the reason code.
    if (assState != 2) {
      primusInterPares.setReasonCode(51);
      values.add(primusInterPares);
      return false;
    }

    // Credits in credit state 4 are refused with reason 52.
    if (credit && (assCreditState == 4)) {
      primusInterPares.setReasonCode(52);
      values.add(primusInterPares);
      return false;
    }
    return true;
  }

  /**
   * Prepares the remaining flags for calculating
   * 
   * @throws Exception when encountering a problem.
   */
  protected void validate()
      throws Exception {
    doDepreciationCalculation = true;
    validateForDepreciation();
    doInterestCalculation = true;
    validateForInterestCalculation();
  }

  /**
   * Validates and prepares for the depreciation calculation.
   * 
   * @throws Exception when encountering a problem.
   */
  protected void validateForDepreciation()
      throws Exception {
    depreciationYearFrom = 0;
    depreciationPeriodFrom = 0;

    if (valDepreciationMethod == 99) {
      // --- No depreciation
      doDepreciationCalculation = false;
      return;
    }

    // Without depreciation beyond the economic life, a life that is already used up means no
    // depreciation.
    if (!depreciateBeyondEconomicLife && (valNumberOfDepreciatedPeriods >= valDepreciatableLife)) {
      // --- Premature exit; number of depreciated periods >= depreciatable life.
      doDepreciationCalculation = false;
      return;
    }

    if (valLastDepreciationBookYear > 0) {
      // --- There are depreciations. Calculate the next period for depreciation calculation
      int[] yp = PeriodHelper.getNextPeriod(numberOfPeriods, valLastDepreciationBookYear, valLastDepreciationPeriod);
      depreciationYearFrom = yp[0];
      depreciationPeriodFrom = yp[1];
    }
    // Depreciation never starts before the valuation's start period, even when the last booking
    // lies earlier.
    if (PeriodHelper.isBefore(depreciationYearFrom, depreciationPeriodFrom, valStartDepreciationBookYear,
        valStartDepreciationPeriod)) {
      depreciationYearFrom = valStartDepreciationBookYear;
      depreciationPeriodFrom = valStartDepreciationPeriod;
    }
    // Nothing is calculated when the start lies after the target period.
    doDepreciationCalculation = !PeriodHelper.isBefore(yearTo, periodTo, depreciationYearFrom, depreciationPeriodFrom);
  }

  /**
   * Validates and prepares for the interest calculation.
   * 
   * @throws Exception when encountering a problem.
   */
  protected void validateForInterestCalculation()
      throws Exception {
    interestYearFrom = 0;
    interestPeriodFrom = 0;
    if (valInterestCalculationMethod == 0) {
      // --- No interest calculation
      doInterestCalculation = false;
      return;
    }
    if (valLastDepreciationBookYear > 0) {
      // --- There are depreciations. Calculate the next period for interest calculation
      int[] yp = PeriodHelper.getNextPeriod(numberOfPeriods, valLastDepreciationBookYear, valLastDepreciationPeriod);
      interestYearFrom = yp[0];
      interestPeriodFrom = yp[1];
    } else {
      // --- There are no depreciations. Use the depreciation start period for interest calculation
      interestYearFrom = valStartDepreciationBookYear;
      interestPeriodFrom = valStartDepreciationPeriod;
    }
    // Interest starts at the later of the next unbooked period and the interest start; a zero
    // start year means there is no interest start.
    if (valStartInterestBookYear > 0) {
      // --- A start date is indicated
      if (PeriodHelper
          .isBefore(interestYearFrom, interestPeriodFrom, valStartInterestBookYear, valStartInterestPeriod)) {
        interestYearFrom = valStartInterestBookYear;
        interestPeriodFrom = valStartInterestPeriod;
      }
    }
    doInterestCalculation = !PeriodHelper.isBefore(yearTo, periodTo, interestYearFrom, interestPeriodFrom);
  }

  /**
   * Performs the actual depreciation calculation.
   * 
   * @throws Exception when encountering a problem.
   */
  protected void calculate()
      throws Exception {

    if (firstTime) {
      initializeCurrentPeriod();
      if (doDepreciationCalculation) {
        // The remaining life for depreciation is the life minus the periods already depreciated;
        // with interest only, it is the number of periods up to the target.
        currentRemainingLife = valDepreciatableLife - valNumberOfDepreciatedPeriods;
      } else if (doInterestCalculation) {
        currentRemainingLife =
            PeriodHelper.calculateNumberOfPeriods(numberOfPeriods, currentYear, currentPeriod, yearTo, periodTo);
      }
      initializeCalculationValues();
    }

    // The life is already used up and there is no depreciation beyond it, so no values are
    // produced at all.
    if (!depreciateBeyondEconomicLife && (currentRemainingLife <= 0)) {
      // no depreciation, since the remaining is life is already reached
      return;
    }

    lastPeriod = PeriodHelper.isAfter(currentYear, currentPeriod, yearTo, periodTo);

    while (!lastPeriod) {

      currentReasonCode = 0;
      currentDepreciationAmount = new BigDecimal("0");
      currentInterestAmount = new BigDecimal("0");

      if (doDepreciationCalculation) {
        if (!PeriodHelper.isBefore(currentYear, currentPeriod, depreciationYearFrom, depreciationPeriodFrom)) {
          calculateDepreciations();
        }
      }
      if (doInterestCalculation) {
        if (!PeriodHelper.isBefore(currentYear, currentPeriod, interestYearFrom, interestPeriodFrom)) {
          calculateInterest();
        }
      }

      handleCalculationValue();

      if (doDepreciationCalculation) {
        // A skipped or paused period, reason 11, does not use up remaining life.
        if (currentReasonCode != 11) {
          if (!PeriodHelper.isBefore(currentYear, currentPeriod, depreciationYearFrom, depreciationPeriodFrom)) {
            currentRemainingLife--;
            if (currentRemainingLife <= 0) {
              if (doInterestCalculation) {
                // When the life ends and interest is still running, depreciation stops while
                // interest continues until the target period. The calculation stops entirely only
                // when the book value before this period equals the acquisition total.
                if (bookValue.add(currentDepreciationAmount).subtract(acquisitionTotal).doubleValue() != 0) {
                  if (!depreciateBeyondEconomicLife) {
                    doDepreciationCalculation = false;
                    currentRemainingLife =
                        PeriodHelper.calculateNumberOfPeriods(numberOfPeriods, currentYear, currentPeriod, yearTo,
                            periodTo);
                  }
                } else {
                  if (!depreciateBeyondEconomicLife) {
                    return;
                  }
                }
              } else {
                if (!depreciateBeyondEconomicLife) {
                  return;
                }
              }
            }
          }
        }
      }

      // In one-period mode, only the first period is produced.
      if (onePeriod) {
        break;
      }

      handleNextPeriod();
    }
  }

  /**
   * Determines the period to start with depending on the fact if depreciation / interest calculation is done.
   * 
   * @throws Exception when encountering a problem.
   */
  protected void initializeCurrentPeriod()
      throws Exception {
    // The loop starts at the earlier of the depreciation start and the interest start; each
    // calculation is then held back until its own start.
    if (doDepreciationCalculation && doInterestCalculation) {
      // --- When depreciation and interest are calculated, start with whichever date is the earliest
      if (PeriodHelper.isBefore(depreciationYearFrom, depreciationPeriodFrom, interestYearFrom, interestPeriodFrom)) {
        currentYear = depreciationYearFrom;
        currentPeriod = depreciationPeriodFrom;
      } else {
        currentYear = interestYearFrom;
        currentPeriod = interestPeriodFrom;
      }
    } else if (doDepreciationCalculation && !doInterestCalculation) {
      // --- When only depreciation is calculated, use the depreciation date
      currentYear = depreciationYearFrom;
      currentPeriod = depreciationPeriodFrom;
    } else if (!doDepreciationCalculation && doInterestCalculation) {
      // --- When only interest is calculated, use the interest date
      currentYear = interestYearFrom;
      currentPeriod = interestPeriodFrom;
    }
  }

  /**
   * Initializes certain values when processing a specific period, meant to be used when initially processing when
   * <code>firstTime</code> indicates so, but also when processing the <code>handle...</code> methods.
   * 
   * @throws Exception when encountering a problem
   */
  protected void initializeCalculationValues()
      throws Exception {
    currentReasonCode = 0;
    correction445 = new BigDecimal("0.00");

    depreciationBaseStable = true;
    // --- Take the acquisition total from the asset...
    if (PeriodHelper.isAfter(valLastAcquisitionBookYear, valLastAcquisitionPeriod, currentYear, currentPeriod)) {
      // --- ...when the last acquisition date is after the current period
      acquisitionTotal = TransactionBO.calculateAcquisitionValue(asset, valAccountingPrinciple, currentYear, currentPeriod)[0];
      depreciationBaseStable = false;
    } else {
      // --- ...or from the valuation
      acquisitionTotal = valPostedAcquisitionBalance;
    }

    if (valResidualValue.doubleValue() != 0) {
      // --- Residual value is used
      residualValue = valResidualValue;
    } else if (valResidualPercentage.doubleValue() != 0) {
      // --- Residual percentage is used
      // --- Make sure the residual value is rounded
      residualValue = acquisitionTotal.multiply(valResidualPercentage).divide(new BigDecimal("100"), 2,
          java.math.BigDecimal.ROUND_HALF_UP);
    } else {
      // None
      residualValue = new BigDecimal("0");
    }
    // --- Calculate the depreciatable value; notice that it is *not* assumed the acquisition balance is larger then
    // --- zero, since credits are also run through the calculator
    bookValue =
        acquisitionTotal.subtract(valPostedDepreciationBalance).subtract(totalDepreciationAmount);

    if (asset != null) {
      if (valuation.getLastDepreciationBookYear() != 0) {
        int[] previousPeriod = PeriodHelper.getPreviousPeriod(numberOfPeriods, currentYear, currentPeriod);

        // Mean-bookvalue interest needs the previous period's value again whenever it is rebuilt.
        // Booked-bookvalue interest needs it only at a year boundary, where the previous period
        // falls in the prior year.
        if (valInterestCalculationMethod == 2) {
          BigDecimal acquisitionTotal2 =
              TransactionBO.calculateAcquisitionValue(asset, valAccountingPrinciple, previousPeriod[0],
                  previousPeriod[1])[0];

          valPreviousBookvalueBalance =
              acquisitionTotal2.subtract(valPostedDepreciationBalance).subtract(totalDepreciationAmount);
        } else if (valInterestCalculationMethod == 1 && currentYear != previousPeriod[0]) {
          BigDecimal acquisitionTotal2 =
              TransactionBO.calculateAcquisitionValue(asset, valAccountingPrinciple, previousPeriod[0],
                  previousPeriod[1])[0];

          valPreviousBookvalueBalance =
              acquisitionTotal2.subtract(valPostedDepreciationBalance).subtract(totalDepreciationAmount);
        }
      }
    }

    // The base is the depreciable amount still left: book value minus residual value.
    depreciationBase = bookValue.subtract(residualValue);
  }

  /**
   * Handles the calculation value, that is, adds it to the collection when the reason code indicates so or when interest
   * or depreciation amounts are processed.
   */
  private void handleCalculationValue()
      throws Exception {
    // In one-period mode only the latest value is kept; this also clears any reason-code value
    // added earlier.
    if (onePeriod) {
      values.clear();
    }
    CalculationValue nextCalculationValue;
    if (currentReasonCode != 0 || currentDepreciationAmount.doubleValue() != 0 || currentInterestAmount.doubleValue() != 0) {

      int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, currentYear, currentPeriod);
      BigDecimal calBookValue = bookValue;
      // Depreciation beyond the economic life is tracked separately and does not lower the book
      // value or the regular total.
      if (!depreciationBeyondEconomicLife) {
        calBookValue = bookValue.subtract(currentDepreciationAmount);
      }
      BigDecimal calPreviousBookvalueBalance = valPreviousBookvalueBalance;
      if (valInterestCalculationMethod == 2) {
        calPreviousBookvalueBalance = calBookValue;
      } else if (valInterestCalculationMethod == 1 && currentYear != nextPeriod[0]) {
        calPreviousBookvalueBalance = calBookValue;
      } else {
        // For booked-bookvalue interest within a year, no percentage is reported on the value.
        currentInterestPercentage = null;
      }
      if (!depreciationBeyondEconomicLife) {
        totalDepreciationAmount = totalDepreciationAmount.add(currentDepreciationAmount);
      } else {
        totalDepreciationAmountBeyondEconomicLife = totalDepreciationAmountBeyondEconomicLife.add(currentDepreciationAmount);
      }

      nextCalculationValue =
          new CalculationValue(currentReasonCode, currentYear, currentPeriod, currentDepreciationAmount,
              currentInterestAmount, asset, valuation, bookValue, acquisitionTotal, totalDepreciationAmount,
              totalInterestAmount.add(currentInterestAmount), calPreviousBookvalueBalance,
              currentInterestPercentage, correction445, depreciationBeyondEconomicLife,
              totalDepreciationAmountBeyondEconomicLife);
      values.add(nextCalculationValue);
    }
  }

  /**
   * Handles the next period, either by calulating the next period or, in case of recalculation, the next actual valuation
   * values.
   */
  public void handleNextPeriod()
      throws Exception {
    // If no period has been calculated yet, there is nothing to move forward.
    if (currentDepreciationAmount == null) {
      return;
    }
    if (currentInterestAmount.doubleValue() != 0) {
      totalInterestAmount = totalInterestAmount.add(currentInterestAmount);
    }
    int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, currentYear, currentPeriod);

    if (!depreciationBeyondEconomicLife) {
      bookValue = bookValue.subtract(currentDepreciationAmount);
    }
    // Keeps the previous balance used for interest: every period for mean bookvalue, and only at a
    // year change for booked bookvalue.
    if (valInterestCalculationMethod == 2) {
      valPreviousBookvalueBalance = bookValue;
    } else if (valInterestCalculationMethod == 1
        && currentYear != nextPeriod[0]) {
      valPreviousBookvalueBalance = bookValue;
    }
    currentYear = nextPeriod[0];
    currentPeriod = nextPeriod[1];

    lastPeriod = PeriodHelper.isAfter(currentYear, currentPeriod, yearTo, periodTo);
    if (lastPeriod) {
      return;
    }

    // A stable base is lowered by this period's amount; otherwise it is rebuilt from the
    // acquisition value as of the new period.
    if (depreciationBaseStable) {
      depreciationBase = depreciationBase.subtract(currentDepreciationAmount);
    } else {
      initializeCalculationValues();
    }
  }

  /** Calculates the depreciation for this period. */
  private void calculateDepreciations()
      throws Exception {

    // --- First check if depreciations have been explicitly paused.
    if (valDepreciationPaused) {
      currentReasonCode = 11;
      return;
    }

    // --- Check if there are any specific periods to skip
    if (periodsToSkipForDepreciation != null
        && periodsToSkipForDepreciation.contains(String.valueOf((currentYear * 100) + currentPeriod))) {
      currentReasonCode = 11;
      return;
    }

    // A remaining life of 1 books the whole remaining base so no rounding rest is left; annuity
    // skips this and settles its own last period amount.
    if (currentRemainingLife == 1) {
      // --- Last period; set reason code 3
      currentReasonCode = 3;
      // --- Annuity depreciation determines its own last period amount
      if (valDepreciationMethod != 11) {
        currentDepreciationAmount = depreciationBase;
        return;
      }
    }

    // Beyond the economic life, a fixed percentage of the acquisition is booked each period; the
    // base and the reason checks below are not used.
    if (depreciateBeyondEconomicLife && (currentRemainingLife <= 0)) {
      depreciationBeyondEconomicLife = true;
      calculateDepreciationBeyondEconomicLife();
      return;
    }

    if (currentRemainingLife == valDepreciatableLife) {
      // --- First period
      if (valStartPeriodHandlingMethod == 3) {
        // --- Start period handling method 3: backlog
        currentReasonCode = 5;
        handleBacklogFirstPeriod(determineStartPeriodForBacklog());
        return;
      } else if (valStartPeriodHandlingMethod == 4) {
        // --- Start period handling method 4: backlog
        currentReasonCode = 6;
        handleBacklogFirstPeriod(determineStartPeriodForBacklog());
        return;
      } else {
        // --- Other start period handling methods: normal
        currentReasonCode = 2;
      }
    }

    double dbdv = depreciationBase.doubleValue();

    // These reason codes only flag the situation; the method calculation below still runs.
    if (dbdv == 0) {
      // --- Depreciation calculation does not have a starting point; set reason code 21
      currentReasonCode = 21;
    } else if (!assNegativeInvestment && (dbdv < 0)) {
      // --- Depreciation depreciation cannot be calculated because the asset has a negative book value; set reason code
      // 22
      currentReasonCode = 22;
    } else if (assNegativeInvestment && (dbdv > 0)) {
      // --- Depreciation depreciation cannot be calculated because the credit has a positive book value; set reason
      // code 23
      currentReasonCode = 23;
    }

    // --- If backlog handling is necessary, subtract the backlog amount from the depreciation base (which will be added
    // after the
    // --- depreciation calculation runs)
    boolean backlog = false;
    BigDecimal backlogAmount = new BigDecimal(0);
    // After the first period, additional investments within the first 12 periods (handling method
    // 3) or the first 6 (method 4) get their catch-up amount added. The catch-up is removed from
    // the base for the method calculation and put back afterwards, so the method does not see it.
    if ((valStartPeriodHandlingMethod == 3 && ((valDepreciatableLife - 12) < currentRemainingLife))
        || (valStartPeriodHandlingMethod == 4 && ((valDepreciatableLife - 6) < currentRemainingLife))) {
      backlogAmount = handleBacklogAdditionalInvestment(determineStartPeriodForBacklog());
      depreciationBase = depreciationBase.subtract(backlogAmount);
      backlog = true;
    }

    switch (valDepreciationMethod) {
      case 1:
        calculateLinearDepreciation();
        break;
      case 2:
        calculateDegressiveDepreciation();
        break;
      case 3:
        calculateVariableDepreciation();
        break;
      case 11:
        calculateAnnuityYearDepreciation();
        break;
    }
    if (backlog) {
      currentDepreciationAmount = currentDepreciationAmount.add(backlogAmount);
      depreciationBase = depreciationBase.add(backlogAmount);
    }
  }

  private void calculateDepreciationBeyondEconomicLife()
      throws Exception {
    // Acquisition times the yearly percentage, divided by 100 and then by the periods per year.
    // For example, 1200 at 10% with 12 periods gives 10.00.
    currentDepreciationAmount =
        acquisitionTotal.multiply(new BigDecimal(beyondEconomicLifePercentage + "")).divide(new BigDecimal("100"), 2).divide(
            new BigDecimal(numberOfPeriods + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Calculates and assigns the depreciation amount for a linear calulation. If 4.45 depreciation is indicated, the
   * correction amount is concerned in the calculation.
   */
  private void calculateLinearDepreciation()
      throws Exception {
    if (!use445Correction) {
      // --- Normal linear depreciation
      currentDepreciationAmount =
          depreciationBase.divide(new BigDecimal(currentRemainingLife + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
    } else {
      calculateLinearDepreciationWith445Correction();
    }
  }

  /** Cares for 4.45 correction for depreciation. */
  private void calculateLinearDepreciationWith445Correction()
      throws Exception {
    // Periods are grouped in threes: remainder 1 is the first month of a quarter, 2 the second, 0
    // the third; with 13 periods, period 13 falls in a quarter of its own starting a new cycle.
    int remainder = currentPeriod % 3;
    switch (remainder) {
      case 0:
        // --- End of the quarter; cancel the 'C' side; set both 445 amounts back to zero.
        depreciationBase445 = new BigDecimal("0.00").add(depreciationBase).subtract(valCorrection445A).subtract(valCorrection445B);

        currentDepreciationAmount =
            depreciationBase445.divide(new BigDecimal(currentRemainingLife + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);

        // --- Add the 445 correction amounts for the current depreciation amount
        currentDepreciationAmount = currentDepreciationAmount.add(valCorrection445A);
        currentDepreciationAmount = currentDepreciationAmount.add(valCorrection445B);

        // --- Set the 445 correction attributes back to zero.
        valCorrection445A = new BigDecimal("0.00");
        valCorrection445B = new BigDecimal("0.00");
        correction445 = new BigDecimal("0.00");

        break;
      case 1:
        // --- First month of the quarter; calculate the 'C' side
        grossAmount445 = depreciationBase.divide(new BigDecimal(currentRemainingLife + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
        // The first two months of a quarter book 12/13 of the linear amount, e.g. a gross 130.00
        // gives 120.00, and the 10.00 difference is kept as correction A.
        currentDepreciationAmount = grossAmount445.multiply(twelve).divide(thirteen, 2, java.math.BigDecimal.ROUND_HALF_UP);

        // --- Assign the correction amount from the gross amount and the depreciation amount
        valCorrection445A = grossAmount445.subtract(currentDepreciationAmount);
        correction445 = valCorrection445A;
        break;
      case 2:
        // --- Second month of the quarter; calculate the 'D' side.

        depreciationBase445 = new BigDecimal("0.00").add(depreciationBase).subtract(valCorrection445A);

        grossAmount445 = depreciationBase445.divide(new BigDecimal(currentRemainingLife + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
        currentDepreciationAmount = grossAmount445.multiply(twelve).divide(thirteen, 2, java.math.BigDecimal.ROUND_HALF_UP);

        // --- Assign the correction amount from the gross amount and the depreciation amount
        valCorrection445B = grossAmount445.subtract(currentDepreciationAmount);
        correction445 = valCorrection445B;
        break;
    }
  }

  /** Calculates and assigns the depreciation amount for a degressive calulation. */
  private void calculateDegressiveDepreciation()
      throws Exception {
    // The yearly percentage of the base, split per period. For example, a base of 12000 at 20%
    // with 12 periods gives 200.00.
    BigDecimal degressiveAmount =
        depreciationBase.multiply(new BigDecimal(valDegressivePercentage + "")).divide(new BigDecimal("100"), 2).divide(
            new BigDecimal(numberOfPeriods + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
    BigDecimal linearAmount =
        depreciationBase.divide(new BigDecimal(currentRemainingLife + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);

    // Degressive switches to linear once linear gives more, or less for a negative investment,
    // which has negative amounts; reason code 1 marks that switch.
    if ((!assNegativeInvestment && (linearAmount.compareTo(degressiveAmount) == 1))
        || (assNegativeInvestment && (linearAmount.compareTo(degressiveAmount) == -1))) {
      currentDepreciationAmount = linearAmount;
      currentReasonCode = 1;
    } else {
      currentDepreciationAmount = degressiveAmount;
    }
  }

  /** Calculates and assigns the depreciation amount for a variable calulation. */
  private void calculateVariableDepreciation()
      throws Exception {
    YearPercentageTable table =
        (YearPercentageTable) YearPercentageTableBO.get(dbData, valYearPercentageTableId)[0];

    // Zero-based year of the life, e.g. a life of 60 with 47 periods remaining and 12 periods per
    // year gives year 1.
    int yearNbr = (valDepreciatableLife - currentRemainingLife) / numberOfPeriods;
    int periodsInYear;
    // In the table's last year, the percentage is spread over only the periods that year still has
    // in the life, not over a full year.
    if ((yearNbr + 1) == table.getActualYears()) {
      periodsInYear = valDepreciatableLife - (yearNbr * numberOfPeriods);
    } else {
      periodsInYear = numberOfPeriods;
    }

    YearPercentageDetail detail = (YearPercentageDetail) YearPercentageDetailBO.get(dbData, table.getId(), yearNbr)[0];

    currentDepreciationAmount =
        acquisitionTotal.subtract(residualValue).multiply(detail.getPercentage()).divide(
            new BigDecimal((100 * periodsInYear) + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);

  }

  private void calculateAnnuityYearDepreciation()
      throws Exception {
    if (!annuityInitialized) {
      // --- Initialize duration, capital & annuity
      initializeDuration(valDepreciatableLife - valNumberOfDepreciatedPeriods);
      initializeCapital();
      initializeAnnuity();
      currentAnnuityYear = currentYear;
      annuityInitialized = true;
    }

    // The annuity is worked out again only when both the calendar year has moved on and the
    // remaining life lands on a whole-year boundary.
    if (currentYear > currentAnnuityYear && (currentRemainingLife % numberOfPeriods) == 0) {
      // --- A new year has been entered; calculate new duration.
      initializeDuration(valDepreciatableLife - valNumberOfDepreciatedPeriods - annRemainingLifeCorrection);
      // --- Update capital & annuity
      updateCapital();
      initializeAnnuity();
      currentAnnuityYear = currentYear;
    }

    calculateAnnuityYearPeriodAmounts();
  }

  private void initializeDuration(int annRemainingLife)
      throws Exception {
    // Rounds the remaining life up to whole years, e.g. 30 periods at 12 per year gives 3 annuity
    // years and 36 schedule periods.
    annuityYears = annRemainingLife / numberOfPeriods;
    int annRemainder = annRemainingLife % numberOfPeriods;
    if (annRemainder > 0) {
      // --- There are some periods left for which need bo be handled by an extra annuity year
      annuityYears++;
    }
    annuityDepreciatableLife = annuityYears * numberOfPeriods;
  }

  private void initializeCapital()
      throws Exception {
    capital = new BigDecimal("0.00");
    // When depreciation has already been booked for at least one full year, the capital is the net
    // value at the period just before the depreciation start period within the current cycle.
    if ((valLastDepreciationBookYear > 0) && (PeriodHelper.calculateNumberOfPeriods(numberOfPeriods,
        valStartDepreciationBookYear, valStartDepreciationPeriod, currentYear, currentPeriod) >= numberOfPeriods)) {
      // --- There are bookings
      // take year/period before the startdepreciation year/period
      int theYear;
      int thePeriod;
      if (valStartDepreciationPeriod == 1) {
        theYear = currentYear - 1;
        thePeriod = numberOfPeriods;
      } else {
        thePeriod = valStartDepreciationPeriod - 1;
        if (currentPeriod >= valStartDepreciationPeriod) {
          theYear = currentYear;
        } else {
          theYear = currentYear - 1;
        }
      }
      BigDecimal[] amounts1 =
          TransactionBO
              .calculateAcquisitionValue(asset, valAccountingPrinciple, theYear, thePeriod);
      BigDecimal[] amounts2 =
          TransactionBO
              .calculateDepreciatedTotal(asset, valAccountingPrinciple, theYear, thePeriod);
      capital = capital.add(amounts1[0]).subtract(amounts1[1]).subtract(amounts2[0]);
    } else {
      // --- There are no bookings
      if (asset == null) {
        capital = acquisitionTotal;
      } else {
        BigDecimal[] amounts =
            TransactionBO
                .calculateAcquisitionValue(asset, valAccountingPrinciple, valStartDepreciationBookYear,
                    valStartDepreciationPeriod);
        capital = capital.add(amounts[0]).subtract(amounts[1]);
      }
    }
    capital = capital.subtract(residualValue);
  }

  private void updateCapital()
      throws Exception {
    if (asset == null) {
      // Without an asset, the remaining base stands in for the capital.
      capital = depreciationBase;
    } else {
      capital = new BigDecimal("0.00");
      int[] pp = PeriodHelper.getPreviousPeriod(numberOfPeriods, currentYear, currentPeriod);
      BigDecimal[] amounts1 =
          TransactionBO.calculateAcquisitionValue(asset, valAccountingPrinciple, pp[0], pp[1]);
      BigDecimal[] amounts2 =
          TransactionBO.calculateDepreciatedTotal(asset, valAccountingPrinciple, pp[0], pp[1]);
      capital = capital.add(amounts1[0]).subtract(amounts1[1]).subtract(amounts2[0]);
      // Calculations already made in this run are not booked yet, so they are taken off the booked
      // net value.
      capital = capital.subtract(totalDepreciationAmount).subtract(residualValue);
    }
  }

  private void initializeAnnuity()
      throws Exception {
    BigDecimal basePercentage = new BigDecimal("0.000");
    // A nonzero explicit annuity percentage wins over the interest table.
    if ((valAnnuityPercentage != null) && (valAnnuityPercentage.doubleValue() != 0)) {
      basePercentage = valAnnuityPercentage;
    } else {
      basePercentage = interestTableHelper.getPercentage(dbData, valAnnuityInterestTableId, currentYear, valStartDepreciationPeriod);
    }
    perunage = basePercentage.doubleValue() / 100;
    // Standard annuity formula: annuity = capital * p / (1 - (1 + p)^-n). For example, capital
    // 1000, p 0.05 and n 2 give 537.80.
    double h01 = Math.pow(perunage + 1, annuityYears);
    double h02 = 1 / h01;
    double h03 = 1 - h02;
    annuity = round((capital.doubleValue() * perunage) / h03);
  }

  private void calculateAnnuityYearPeriodAmounts()
      throws Exception {
    // One-based period number within the annuity schedule; the schedule is rounded up to whole
    // years, so it can be longer than the remaining life.
    int thePeriodNumber = annuityDepreciatableLife - currentRemainingLife + 1;
    int theYearNumber = (thePeriodNumber - 1) / numberOfPeriods;
    int theLastYearPeriod = numberOfPeriods;
    if (valStartDepreciationPeriod > 1) {
      theLastYearPeriod = valStartDepreciationPeriod - 1;
    }
    double yearBookValue = capital.doubleValue();
    // Replays the annuity schedule year by year from the current capital until the year holding
    // the current period; each year's interest is the percentage of the remaining value, and the
    // depreciation is the annuity minus that interest.
    for (int i = 0; i < annuityYears; i++) {
      double yearInterestAmount = round(perunage * yearBookValue);
      double yearDepreciationAmount = round(annuity - yearInterestAmount);
      yearBookValue = round(yearBookValue - yearDepreciationAmount);
      if (i == theYearNumber) {
        double theDepreciationAmount = round(yearDepreciationAmount / numberOfPeriods);
        double theInterestAmount = round(yearInterestAmount / numberOfPeriods);
        // Every period except the last one of the annuity year books a twelfth-style share; the
        // last one books the remainder so that rounding differences do not pile up across the
        // year.
        if (currentPeriod != theLastYearPeriod) {
          currentDepreciationAmount = new BigDecimal(theDepreciationAmount).setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
          currentInterestAmount = new BigDecimal(theInterestAmount).setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
        } else {
          // In the very last period of the life, the whole remaining base is booked so the book
          // value ends exactly on the residual value.
          if (currentRemainingLife != 1) {
            currentDepreciationAmount =
                new BigDecimal(yearDepreciationAmount - ((numberOfPeriods - 1) * theDepreciationAmount)).setScale(2,
                    java.math.BigDecimal.ROUND_HALF_UP);
          } else {
            currentDepreciationAmount = depreciationBase;
          }
          currentInterestAmount =
              new BigDecimal(yearInterestAmount - ((numberOfPeriods - 1) * theInterestAmount)).setScale(2,
                  java.math.BigDecimal.ROUND_HALF_UP);
        }

        // Counts the periods booked under the annuity, so that at each new year the duration is
        // worked out from the life that is actually left.
        annRemainingLifeCorrection++;
        break;
      }
    }
  }

  /**
   * Rounds half up to two decimals in double arithmetic, e.g. 12.345 gives 12.35; binary
   * representation can shift values that sit exactly on a half cent.
   */
  private double round(double input) {
    double intermediate = Math.round(input * 100);
    return intermediate / 100;
  }

  /**
   * Handling of the <i>first</i> period having a backlog. The backlog from the start period up to the current period
   * is added to the current depreciation amount.
   * 
   * @param startPeriod - The period the backlog starts in.
   */
  private void handleBacklogFirstPeriod(int startPeriod)
      throws Exception {
    CalculatorParameter parameter = retrieveCalculatorParameter(startPeriod);
    parameter.setPostedAcquisitionBalance(valPostedAcquisitionBalance);
    // --- When an asset is present and the last acquisition date is after the asset start use,
    // --- take the acquisition value up to the current period
    if ((asset != null) && (valLastAcquisitionBookYear > 0)
        && (PeriodHelper.isAfter(valLastAcquisitionBookYear, valLastAcquisitionPeriod, assStartUseYear,
            assStartUsePeriod))) {
      parameter.setPostedAcquisitionBalance(TransactionBO.calculateAcquisitionValue(asset, valAccountingPrinciple,
          currentYear, currentPeriod)[0]);
    }

    BigDecimal backlogAmount = calculateBacklog(parameter, currentYear, currentPeriod);
    currentDepreciationAmount = currentDepreciationAmount.add(backlogAmount);
    // The remaining life drops by the periods covered by the backlog, minus one because the normal
    // loop will still decrease it for this period. For example, a start period of 1 at current
    // period 4 removes 3 extra periods.
    currentRemainingLife =
        currentRemainingLife - PeriodHelper.calculateNumberOfPeriods(numberOfPeriods, currentYear, startPeriod,
            currentYear, currentPeriod) + 1;
  }

  /**
   * Handling of additional investment amounts after the first period (which is done by
   * <code>handleBacklogFirstPeriod</code>). The backlog for the acquisition value added since the previous period is
   * calculated and returned.
   * 
   * @param startPeriod - The period the backlog starts in.
   * @return The backlog amount remaining to the depreciation calculation.
   */
  private BigDecimal handleBacklogAdditionalInvestment(final int startPeriod)
      throws Exception {
    BigDecimal backlogAmount = new BigDecimal(0d);
    if (asset == null) {
      return backlogAmount;
    }
    int[] previousYP = PeriodHelper.getPreviousPeriod(numberOfPeriods, currentYear, currentPeriod);
    BigDecimal acquisitionValuePreviousPeriod =
        TransactionBO.calculateAcquisitionValue(asset, valAccountingPrinciple, previousYP[0], previousYP[1])[0];
    // Nothing is added in this period, so there is no backlog; the comparison is on double values.
    if (acquisitionValuePreviousPeriod.doubleValue() == acquisitionTotal.doubleValue()) {
      return backlogAmount;
    }
    BigDecimal backlogAcquisitionValue = acquisitionTotal.subtract(acquisitionValuePreviousPeriod);
    CalculatorParameter parameter = retrieveCalculatorParameter(startPeriod);
    parameter.setPostedAcquisitionBalance(backlogAcquisitionValue);

    return calculateBacklog(parameter, previousYP[0], previousYP[1]);
  }

  /**
   * Calculates backlog by running a proof calculation up to the given book year / period and summing the depreciation
   * amounts.
   * 
   * @param parameter - The calculation parameter (kindof valuation in order to be able to calculate)
   * @param year - The book year to calculate the backlog value to
   * @param period - The book period to calculate the backlog value to
   * @return The calculated backlog amount (possibly zero)
   */
  private BigDecimal calculateBacklog(CalculatorParameter parameter, int year, int period)
      throws Exception {
    // The backlog comes from a separate proof run with a parameter built for it; only its
    // depreciation amounts are added up.
    ProofDepreciationCalculator calculator = new ProofDepreciationCalculator(fullInterestIn1stPeriod);
    ArrayList collection =
        (ArrayList) calculator.calculate(dbData, company, numberOfPeriods, false, year, period,
            parameter);
    Iterator ci = collection.iterator();
    BigDecimal backlogAmount = new BigDecimal("0.00");
    while (ci.hasNext()) {
      CalculationValue value = (CalculationValue) ci.next();
      backlogAmount = backlogAmount.add(value.getDepreciationAmount());
    }
    return backlogAmount;
  }

  /**
   * Builds a calculatorParameter from the current asset and valuation attributes for the backlog calculation.
   * 
   * @param startPeriod - The period the backlog starts in
   * @return The <code>CalculatorParameter</code> build-up
   * @throws Exception when encountering a problem
   */
  private CalculatorParameter retrieveCalculatorParameter(final int startPeriod)
      throws Exception {
    CalculatorParameter parameter = new CalculatorParameter();
    parameter.setState(assState);
    parameter.setCreditState(assCreditState);
    parameter.setNegativeInvestment(assNegativeInvestment);
    parameter.setAccountingPrinciple(valAccountingPrinciple);
    parameter.setInterestBookYear(valStartInterestBookYear);
    parameter.setInterestPeriod(valStartInterestPeriod);
    parameter.setAnnuityPercentage(valAnnuityPercentage);
    parameter.setAnnuityInterestTableId(valAnnuityInterestTableId);
    parameter.setDegressivePercentage(valDegressivePercentage);
    parameter.setDepreciatableLife(valDepreciatableLife);
    parameter.setDepreciationMethod(valDepreciationMethod);
    parameter.setDepreciationPaused(valDepreciationPaused);
    parameter.setInterestCalculationMethod(valInterestCalculationMethod);
    parameter.setInterestPercentage(valInterestPercentage);
    parameter.setInterestTableId(valInterestTableId);
    parameter.setResidualPercentage(valResidualPercentage);
    parameter.setResidualValue(valResidualValue);
    parameter.setYearPercentageTableId(valYearPercentageTableId);
    parameter.setNumberOfDepreciatedPeriods(0);
    parameter.setPostedDepreciationBalance(new BigDecimal("0.00"));
    parameter.setPreviousBookvalueBalance(new BigDecimal("0.00"));
    parameter.setStartUseYear(currentYear);
    parameter.setStartUsePeriod(startPeriod);
    parameter.setLastAcquisitionBookYear(currentYear);
    parameter.setLastAcquisitionPeriod(startPeriod);
    parameter.setStartDepreciationBookYear(currentYear);
    parameter.setStartDepreciationPeriod(startPeriod);
    parameter.setStartPeriodHandlingMethod(1);
    parameter.setCorrectionAmount445A(new BigDecimal("0.00"));
    parameter.setCorrectionAmount445B(new BigDecimal("0.00"));

    return parameter;
  }

  /** Determines the start period for backlog: 7 for handling method 4 after period 7, otherwise 1 */
  private int determineStartPeriodForBacklog()
      throws Exception {
    int startPeriod = 1;
    // Under handling method 4, an asset started after period 7 is caught up from period 7; in
    // every other case it is caught up from period 1.
    if ((valStartPeriodHandlingMethod == 4) && (currentPeriod > 7)) {
      startPeriod = 7;
    }
    return startPeriod;
  }

  /**
   * Calculates the interest.
   * 
   * @return the calculated interestamount
   * @throws Exception when encountering a problem.
   */
  public BigDecimal calculateInterest()
      throws Exception {
    switch (valInterestCalculationMethod) {
      case 1:
        // --- Booked bookvalue
        calculateBookValueInterest();
        break;
      case 2:
        // --- Mean bookvalue
        calculateMeanBookValueInterest();
        break;
      default:
        // --- No interest calculation
    }
    return currentInterestAmount;
  }

  /**
   * Calculates the mean bookvalue interest. When full interest in the first period is indicated and there is no
   * previous bookvalue balance, the previous bookvalue balance is enriched with the current bookvalue.
   */
  private void calculateMeanBookValueInterest()
      throws Exception {
    currentInterestPercentage = getInterestPercentage();
    if (currentInterestPercentage != null) {
      // With full first-period interest and no previous balance, the current book value is counted
      // twice, so the mean equals the current value.
      if (fullInterestIn1stPeriod && (valPreviousBookvalueBalance.doubleValue() == 0)) {
        valPreviousBookvalueBalance = valPreviousBookvalueBalance.add(bookValue);
      }
      if (depreciationBeyondEconomicLife) {
        // Dividing by 200 per period takes the mean of the two balances and the per-period share
        // of the yearly percentage.
        currentInterestAmount =
            bookValue.add(valPreviousBookvalueBalance).multiply(currentInterestPercentage).divide(
                new BigDecimal(200 * numberOfPeriods + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
      } else {
        currentInterestAmount =
            bookValue.subtract(currentDepreciationAmount).add(valPreviousBookvalueBalance).multiply(
                currentInterestPercentage).divide(new BigDecimal(200 * numberOfPeriods + ""), 2,
                java.math.BigDecimal.ROUND_HALF_UP);
      }
    }
  }

  /**
   * Calculates the booked bookvalue interest based on the previous bookvalue balance.
   */
  private void calculateBookValueInterest()
      throws Exception {
    currentInterestPercentage = getInterestPercentage();
    if (currentInterestPercentage != null) {
      // The yearly percentage applied to the previous balance, split per period. For example,
      // 12000 at 6% with 12 periods gives 60.00.
      currentInterestAmount =
          valPreviousBookvalueBalance.multiply(currentInterestPercentage).divide(
              new BigDecimal(100 * numberOfPeriods + ""), 2, java.math.BigDecimal.ROUND_HALF_UP);
    }
  }

  /**
   * Determines the interest percentage; from the valuation or from the interest table (based on the current book
   * year / period).
   * 
   * @return The interest percentage to use
   * @throws Exception when encountering a problem.
   */
  private BigDecimal getInterestPercentage()
      throws Exception {
    BigDecimal result = null;
    // An explicit, nonzero percentage on the valuation wins; otherwise the table rate for the
    // current period is used. That rate may be null, in which case no interest is calculated.
    if ((valInterestPercentage != null) && (valInterestPercentage.doubleValue() != 0)) {
      // --- When interest percentage is given explicitly, use that one
      result = valInterestPercentage;
    } else {
      result =
          interestTableHelper.getPercentage(dbData, valInterestTableId, currentYear, currentPeriod);
    }
    return result;
  }

  /**
   * Sets the periods to skip for depreciation (combination of year * 100 + period). For these periods
   * currentReasonCode 11 is assigned.
   * 
   * @param periodsToSkip - the periods to skip
   * @throws Exception when encountering a problem
   */
  public void setPeriodsToSkipForDepreciation(Vector periodsToSkip)
      throws Exception {
    // Entries are compared as strings of year * 100 + period, e.g. "202405"; other entry types
    // never match.
    periodsToSkipForDepreciation = periodsToSkip;
  }
}
