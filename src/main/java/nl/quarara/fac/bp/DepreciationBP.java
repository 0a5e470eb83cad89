package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.StandardDepreciationCalculator;
import nl.quarara.fac.WOZDepreciationCalculator;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.WozValue;

/**
 * Business process class for calculating depreciation and interest of assets.
 * 
 */
public class DepreciationBP extends GenericTransactionBP
{
  private static final long serialVersionUID = 943448395178790461L;

  private HashSet<String> assetIdsWithNotPostedTransactions = new HashSet<String>();
  private Collection<CalculationValue> allCalculationValues;
  private Collection calculationValues;
  private CalculationValue[] valueArray;
  private CalculationValue calculationValue;
  private Asset subAsset;
  private ArrayList<Asset> subAssets;
  private Iterator sai;
  private ArrayList valuations;
  private Iterator vi;
  private Valuation valuation;

  // Used when applying the WOZ-calculation:
  
  private Collection wozValues;
  private Object[] subAssetArray, valuationArray;
  private WOZDepreciationCalculator[] calculatorArray;
  private WOZDepreciationCalculator calculator;
  private int currentYear, currentPeriod;
 
  public DepreciationBP(final Company company, final int numberOfPeriods, final boolean depreciationProposal) throws Exception
  {
    super(company, numberOfPeriods);
    
    if (depreciationProposal)
    {
      // Collects asset ids of unposted transactions once per process, for use by every later
      // depreciate call.
      getAssetIdsWithNotPostedTransactions();
    }
  }

  public String depreciate(final Asset parentAsset, final int ap, final int bookYearTo, final int periodTo) throws Exception 
  {
    // These fields are shared across calls, so they are reset at the start of each run.
    allCalculationValues = new ArrayList<CalculationValue>();
    valuations = new ArrayList();
    calculationValues = new ArrayList();
    
    if (parentAsset.getSubAsset())
    {
      // The given AssetBO is already a sub-asset, so no need to get all sub-assets.
      
      subAssets = new ArrayList<Asset>(1);
      subAssets.add(parentAsset);
    }
    else
    {
      // AssetBO is not a sub-asset! Then for all the sub-assets related to this AssetBO
      // a valuation, related to this AssetBO only, must exist else all depreciation calculations will be stopped.

      subAssets = (ArrayList)AssetBO.getSubAssets(company.getDBData(), company.getId(), parentAsset.getId(), 
          parentAsset.getCredit()
      );
  
      if (subAssets.isEmpty())
      {
        // No sub-assets found, so no problem...
  
        return "PARENT_ASSET_WITHOUT_SUB_ASSETS"; 
      }
    }

    sai = subAssets.iterator();
    while (sai.hasNext())
    {
      subAsset = (Asset)sai.next();
  
      // Only consider sub-assets with expected/current state or inactive state.
      // The achieved state cannot be depreciated/interested anymore.
      
      if (subAsset.getState() > 2)
      {
        // Removing through the iterator keeps subAssets in step with valuations, which the WOZ
        // arrays rely on by index.
        sai.remove();
        continue;
      }
  
      // There must be one and only one valuation (for the given account principle) for all current subAssets.
      
      valuation = (Valuation)ValuationBO.getValuation(subAsset.getDBData(), subAsset.getCompanyId(), 
          subAsset.getCora(), subAsset.getId(), ap)[0];
  
      // getValuation returns an array, and its first element may be null when the sub-asset has no
      // valuation for this accounting principle.
      if (valuation != null)
      {
        valuations.add(valuation);
      }
      else
      {
        // No valuation for this subAsset, this sub-asset cannot be depreciated...
        
        sai.remove();
      }
    }
  
    if (valuations.isEmpty())
    {
      // No subAssets with attached valuations, so no problem...
  
      return "NO_VALUATIONS_FOR_THIS_AP"; 
    }
  
    // The set is only filled in proposal mode, so otherwise this check never blocks.
    if (!assetIdsWithNotPostedTransactions.isEmpty())
    {
      // Some assets have 'Not posted' related transactions,
      // so check for every valuation the related sub-assets to see whether these assets have
      // 'not posted' transactions...

      vi = valuations.iterator();
      while (vi.hasNext())
      {
        valuation = (Valuation)vi.next();

        if (assetIdsWithNotPostedTransactions.contains(valuation.getAssetId()))
        {
          // Sub-assets (or even this AssetBO) with the same assetID as the one for given valuation
          // have not posted assigned transactions.

          Asset asset = (Asset)AssetBO.get(company, valuation.getAssetId(), 
              false)[0];

          // Reason code 50 with zero amounts marks an asset that is blocked by unposted
          // transactions, not an actual depreciation.
          CalculationValue value = new CalculationValue(50, 
              bookYearTo, periodTo, new BigDecimal("0"), new BigDecimal("0"), 
              asset, valuation, null, null, null, null, null, null, null, false, new BigDecimal("0")
          );

          allCalculationValues.add(value);
        }
      }


      // No more tests to perform if there were found not posted transactions...
      
      if (!allCalculationValues.isEmpty())
      {
        return "NOT_POSTED_TRANSACTIONS_FOUND"; 
      }
    }

    wozValues = WozValueBO.getWozValues(parentAsset);
    if (wozValues.isEmpty()) 
    {
      // Calculate the depreciation and interest etc. per period by invoking the standard depreciation calculator
      // for every valuation of the parent AssetBO.
      // Collect all calculated calculationValues by means of the returned CalculatorValues objects.
      
      StandardDepreciationCalculator calculator = new StandardDepreciationCalculator(
          processParameters.getFullInterestIn1stPeriod()
      );

      vi = valuations.iterator();
      while (vi.hasNext())
      {
        valuation = (Valuation)vi.next();
        
        // Depreciate/interest for every valuation for the given parent AssetBO from its given start date until the current book year/period: 
        calculationValues = calculator.calculate(company.getDBData(), company, numberOfPeriods, false,
            bookYearTo, periodTo, valuation, null
        );

        if (!calculationValues.isEmpty())
        {
          allCalculationValues.addAll(calculationValues);
        }
      }
      
      if (allCalculationValues.isEmpty())
      {
        // After calculation phase, there were no calculated depreciation and interest
        // for all valuations and its related sub-assets...

        return "NO_DEPRECIATION_AND_INTEREST_CALCULATED"; 
      }
    }
    else
    {
      // If we have WOZ data, then limit the sub-asset depreciation to the WOZ limit values.

      subAssetArray = subAssets.toArray();
      valuationArray = valuations.toArray();

      retrieveFirstPeriod(ap, bookYearTo, periodTo);

      if (currentYear == 0)
      {
        // After calculation phase, there were no calculated depreciation and interest
        // for all valuations and its related sub-assets...

        return "NO_DEPRECIATION_AND_INTEREST_CALCULATED"; 
      }

      // Each period is calculated for all sub-assets, then capped by the WOZ limit, and only then
      // are the calculators advanced. Capping must happen before advancing, so the next period
      // builds on the reduced amounts.
      while (!PeriodHelper.isAfter(currentYear, currentPeriod, bookYearTo, periodTo))
      {
        handlePeriod(ap);

        applyWozChanges(ap);
        
        handleNextPeriod(ap);
      }
    }
    
    // null means calculation values were produced; every other outcome returns a status string.
    return null;
  }
  
  private void getAssetIdsWithNotPostedTransactions() throws Exception
  {
    Iterator unpostedTrans;
    Transaction transaction;
    String assetId;

    Collection unpostedTransactions = TransactionBO.getTransactions(company, false);
    unpostedTrans = unpostedTransactions.iterator();
    while (unpostedTrans.hasNext())
    {
      transaction = (Transaction)unpostedTrans.next();
      assetId = transaction.getAssetId();
      if (!assetIdsWithNotPostedTransactions.contains(assetId))
      {
        assetIdsWithNotPostedTransactions.add(assetId);
      }
    }
  }

  private void retrieveFirstPeriod(final int accountingPrinciple, 
                                   final int bookYearTo, final int periodTo) throws Exception
	{
    int startYear = 0, startPeriod = 0;
    
    currentYear = 0;
    currentPeriod = 0;

    calculatorArray = new WOZDepreciationCalculator[ subAssets.size() ];

    // subAssetArray, valuationArray and calculatorArray are indexed in parallel. The removals
    // while collecting valuations keep sub-assets and valuations aligned.
    for (int i = 0; i < subAssetArray.length; i++)
    {
      subAsset = (Asset)subAssetArray[ i ];
			valuation = (Valuation)valuationArray[ i ];

      calculator = new WOZDepreciationCalculator(
          subAsset, company, numberOfPeriods, false,
          bookYearTo, periodTo, valuation,
          processParameters.getFullInterestIn1stPeriod()
      );

      calculatorArray[ i ] = calculator;

      startYear = calculator.getCurrentYear();
      startPeriod = calculator.getCurrentPeriod();

      // Starts the shared period loop at the earliest start period of all calculators. A
      // calculator reporting year 0 is ignored, and if all report 0, currentYear stays 0 and
      // depreciate stops early.
      if (startYear > 0 && (currentYear == 0 || PeriodHelper.isBefore(startYear, startPeriod, currentYear, currentPeriod)))
      {
        currentYear = startYear;
        currentPeriod = startPeriod;
      }
    }
  }
  
  private void handlePeriod(final int accountingPrinciple) throws Exception
  {
    Object[] values;

    // A slot stays null when a sub-asset produced no value this period, and the WOZ steps skip
    // null slots.
    valueArray = new CalculationValue[ subAssetArray.length ];
    
    for (int i = 0; i < subAssetArray.length; i++)
    {
      subAsset = (Asset)subAssetArray[ i ];
      valuation = (Valuation)valuationArray[ i ];
      calculator = calculatorArray[ i ];

      // Call calculate-method which returns an collection of calculation values:
      values = calculator.calculate(
          currentYear, currentPeriod
      ).toArray();
      
      if (values.length == 0)
      {
        // Not possible to depreciate/interest for the current period!
        // No 'books' have been found for the given period (during which the current subAsset exists...)
        
        continue;
      }

      // Only the first returned value is used for the period.
      calculationValue = (CalculationValue)values[ 0 ];
      valueArray[ i ] = calculationValue;
      allCalculationValues.add(calculationValue);
    }
  }

  private void applyWozChanges(final int accountingPrinciple) throws Exception
  {
    BigDecimal[] values;

    BigDecimal limitValue = calculateLimitValue(
        accountingPrinciple
    );
    // A limit of zero or less means no WOZ limit applies in this period.
    if (limitValue.doubleValue() <= 0.0)
    {
      return;
    }
    
    values = calculateValues(
        currentYear, currentPeriod
    );
    BigDecimal bookValue = values[ 0 ];
    BigDecimal depreciationValue = values[ 1 ];

    BigDecimal differenceValue = limitValue.subtract(bookValue).add(depreciationValue);
    // differenceValue is the limit minus the book value after this period's depreciation. For
    // example, limit 100, book 150 and depreciation 20 give -30, so the full depreciation stays.
    // Limit 100, book 110 and depreciation 20 give 10, which means 10 of the 20 would drop below
    // the limit.
    if (differenceValue.doubleValue() < 0.0)
    {
      // Limit value has not been reached in this period, keep the calculated depreciation.
      // Don't update calculation values, because depreciation and interest were already calculated!
      
      return;
    }

    // Beschikbare depreciatie tot limietwaarde is afwaardering (depreciation) - restwaarde...
    
    differenceValue = depreciationValue.subtract(differenceValue);
    
    // The allowed amount is handed out in array order, and earlier sub-assets use it up first.
    // Entries without a value or with zero depreciation are skipped and consume nothing.
    for (int i = 0; i < subAssetArray.length; i++)
    {
      subAsset = (Asset)subAssetArray[ i ];

      calculationValue = valueArray[ i ];
      if (calculationValue != null)
      {
        depreciationValue = calculationValue.getDepreciationAmount();
        
        if (depreciationValue != null && depreciationValue.doubleValue() != 0.0)
        {
          calculator = calculatorArray[ i ];

          // The returned remainder can go negative. Every later sub-asset whose depreciation
          // exceeds it then gets zero depreciation.
          differenceValue = updateCalculationValue(calculationValue, calculator, differenceValue);
        }
      }
    }
  }
  
  private void handleNextPeriod(final int accountingPrinciple) throws Exception
  {
    for (int i = 0; i < subAssetArray.length; i++)
    {
      subAsset = (Asset)subAssetArray[ i ];
      calculator = calculatorArray[ i ];
      calculator.handleNextPeriod();
    }
    
    int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, currentYear, currentPeriod);
    currentYear = nextPeriod[ 0 ];
    currentPeriod = nextPeriod[ 1 ];
  }

  private BigDecimal calculateLimitValue(final int accountingPrinciple) throws Exception
  {
    BigDecimal limitValue = new BigDecimal(0);
    WozValue wozValue;
    int limitYear;
    int limitPeriod;
    BigDecimal limitAmount;
    int theYear = 0;
    int thePeriod = 0;

    Iterator vi = wozValues.iterator();
    while (vi.hasNext())
    {
      wozValue = (WozValue)vi.next();

      // Accounting principle 1 uses the first set of limit fields, and every other value uses the
      // second set.
      if (accountingPrinciple == 1)
      {
        limitYear = wozValue.getLimitValueYear1();
        limitPeriod = wozValue.getLimitValuePeriod1();
        limitAmount = wozValue.getLimitAmount1();
      }
      else
      {
        limitYear = wozValue.getLimitValueYear2();
        limitPeriod = wozValue.getLimitValuePeriod2();
        limitAmount = wozValue.getLimitAmount2();
      }
      
      // Use the most recent limit value that applies up to the current period
      if (!PeriodHelper.isAfter(limitYear, limitPeriod, currentYear, currentPeriod)
          && PeriodHelper.isAfter(limitYear, limitPeriod, theYear, thePeriod))
      {
        theYear = limitYear;
        thePeriod = limitPeriod;
        limitValue = limitAmount;
      }
    }
    
    return limitValue;
  }
  
  private BigDecimal[] calculateValues(final int year, final int period) throws Exception
  {
    BigDecimal[] values = new BigDecimal[] { new BigDecimal(0), new BigDecimal(0) };

    for (int i = 0; i < subAssetArray.length; i++)
    {
      subAsset = (Asset)subAssetArray[ i ];

      calculationValue = valueArray[ i ];
      if (calculationValue != null)
      {
        // Sums book values and depreciation over all sub-assets that have a value. A missing
        // depreciation counts as zero.
        values[ 0 ] = values[ 0 ].add(calculationValue.getBookValue());
        if (calculationValue.getDepreciationAmount() != null)
        {
          values[ 1 ] = values[ 1 ].add(calculationValue.getDepreciationAmount());
        }
      }
    }
    
    return values;
  }
  
  private BigDecimal updateCalculationValue(final CalculationValue calculationValue,
                                            final WOZDepreciationCalculator calculator,
                                            BigDecimal differenceValue) throws Exception
  {
    // A depreciation that fits within the remaining allowance is left unchanged, but it still
    // reduces the allowance below.
    if (calculationValue.getDepreciationAmount().doubleValue() > differenceValue.doubleValue())
    {
      // Reason code 12 marks a depreciation that was cut back to the WOZ limit.
      calculationValue.setReasonCode(12);
      
      boolean updatePreviousBookValueBalance = false;
      int valInterestCalculationMethod = calculationValue.getValuation().getInterestCalculationMethod();
      
      // Interest method 2 always updates the previous book value balance. Method 1 updates it only
      // in the last period of a book year, where the next period falls in another year.
      if (valInterestCalculationMethod == 2)
      {
        updatePreviousBookValueBalance = true;
      }
      else
      {
        int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, currentYear, currentPeriod);
        if (valInterestCalculationMethod == 1 && currentYear != nextPeriod[0])
        {
          updatePreviousBookValueBalance = true;
        }
      }

      if (differenceValue.doubleValue() < 0.0)
      {
        // Limit value has been reached, no more depreciation in the current period:

        calculationValue.setDepreciationAmount(new BigDecimal(0), updatePreviousBookValueBalance);
      }
      else
      {
        calculationValue.setDepreciationAmount(differenceValue, updatePreviousBookValueBalance);
      }
      
      // Interest is recalculated from the reduced depreciation, so the calculator must receive the
      // new amount first.
      calculator.setCurrentDepreciationAmount(calculationValue.getDepreciationAmount());
      calculationValue.setInterestAmount(calculator.calculateInterest());
    }
    
    differenceValue = differenceValue.subtract(calculationValue.getDepreciationAmount());

    return differenceValue;
  }

  public Collection getAllCalculationValues()
  {
    return allCalculationValues;
  }
}
