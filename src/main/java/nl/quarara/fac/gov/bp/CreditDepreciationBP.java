/*
 * Computes imputed interest on credits, either as a per-year overview (proofDepreciate) or as the
 * amount still to be journalized per credit balance (depreciate). The double arrays are fields
 * indexed by year minus the credit's start year, shared by the helper methods. Each public entry
 * point reallocates them and replaces allCalculationValues. Callers read the results through
 * getAllCalculationValues after the call; both entry points return null.
 */
package nl.quarara.fac.gov.bp;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.CalculatorParameter;
import nl.quarara.fac.ProofDepreciationCalculator;
import nl.quarara.fac.boadapters.InterestTableHelper;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.bp.GenericTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceDetailBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

public class CreditDepreciationBP extends GenericTransactionBP
{
  private static final long serialVersionUID = 3107027767827172982L;

  /**
   * Index 0 is the credit's start year; with start 2018 and end 2021 each array has four slots.
   */
  private double[] costAmounts;
  private double[] cumCostAmounts;
  private double[] deprAmounts;
  private double[] baseAmounts;
  private double[] interestPercentages;
  private double[] interestYearAmounts;

  private ProcessParameters processParameters;
  private ProofDepreciationCalculator calculator;
  private CalculationValue calculationValue;

  private Collection allCalculationValues;

  private InterestTableHelper interestTableHelper = new InterestTableHelper();

  /**
   * Scale-2 zero used to fill the unused amount arguments of the calculation values.
   */
  private static final BigDecimal ZERO=new BigDecimal("0.00");

  public CreditDepreciationBP(Company company, int numberOfPeriods) throws Exception
  {
    super(company, numberOfPeriods, true);

    // dataSet comes from the superclass; the process parameters set how the calculator treats
    // interest in the first period.
    processParameters = (ProcessParameters)ProcessParametersBO.get(company.getDBData(), dataSet.getId())[0];
    calculator = new ProofDepreciationCalculator(processParameters.getFullInterestIn1stPeriod());
  }

  /**
   * Builds one value per credit year from the estimations fetched with flag true. It then appends
   * the calculator's yearly totals, up to yearTo, for each estimation fetched with flag false.
   */
  public String proofDepreciate(Credit credit, int yearTo, boolean estimationBased) throws Exception
  {
    allCalculationValues = new ArrayList();

    interestPercentages = new double[credit.getEndYear() - credit.getStartYear() + 1];
    costAmounts = new double[credit.getEndYear() - credit.getStartYear() + 1];
    cumCostAmounts = new double[credit.getEndYear() - credit.getStartYear() + 1];
    deprAmounts = new double[credit.getEndYear() - credit.getStartYear() + 1];
    baseAmounts = new double[credit.getEndYear() - credit.getStartYear() + 1];
    interestYearAmounts = new double[credit.getEndYear() - credit.getStartYear() + 1];

    // Percentages are needed before the interest step below and cover every year up to the
    // credit's end year.
    retrieveInterestPercentages(credit, credit.getEndYear());

    Collection tets = TotalEstimationTransactionBO.getEstimationTransactions(credit, true);
    Iterator tetsi = tets.iterator();
    TotalEstimationTransaction tet;
    while(tetsi.hasNext())
    {
      tet = (TotalEstimationTransaction)tetsi.next();
      retrieveEstimationAmounts(tet, credit.getStartYear());
    }

    // The order matters: base amounts read the cost arrays, and interest reads the base amounts.
    // deprAmounts is freshly zeroed here, so each year's base is the summed cost of all earlier
    // years.
    calculateBaseAmounts();
    calculateInterestYearAmounts();

    for(int index = 0; index < costAmounts.length; index++)
    {
      // The percentage is rounded to three significant digits, so 4.125 becomes 4.13.
      calculationValue = new CalculationValue(98, credit.getStartYear() + index, numberOfPeriods,
                                              ZERO, round(interestYearAmounts[index]), null, null, round(cumCostAmounts[index]), ZERO, ZERO, ZERO, round(costAmounts[index]),
                                              new BigDecimal(interestPercentages[index], new MathContext(3)), ZERO, false, new BigDecimal("0"));
      calculationValue.setCredit(credit);
      allCalculationValues.add(calculationValue);
    }

      tets = TotalEstimationTransactionBO.getEstimationTransactions(credit, false);
      tetsi = tets.iterator();
      while(tetsi.hasNext())
      {
        tet = (TotalEstimationTransaction)tetsi.next();

        Iterator ci;
        CalculationValue firstValue, secondValue;
        CalculatorParameter parameter = new CalculatorParameter();

        parameter.setCorrectionAmount445A(new BigDecimal("0.00"));
        parameter.setCorrectionAmount445B(new BigDecimal("0.00"));
        parameter.setDegressivePercentage(tet.getDegressivePercentage());
        parameter.setAnnuityPercentage(tet.getAnnuityPercentage());
        parameter.setDepreciatableLife(tet.getDepreciatableLife());
        parameter.setDepreciationMethod(tet.getDepreciationMethod());
        parameter.setDepreciationPaused(false);
        parameter.setInterestCalculationMethod(tet.getInterestCalculationMethod());
        parameter.setInterestPercentage(tet.getInterestPercentage());
        parameter.setInterestTableId(tet.getInterestTableId());
        parameter.setNumberOfDepreciatedPeriods(0);
        parameter.setResidualPercentage(tet.getResidualPercentage());
        parameter.setResidualValue(tet.getResidualValue());
        parameter.setYearPercentageTableId(tet.getYearPercentageTableId());
        // The simulated depreciation starts in period 1 of the year after the credit ends.
        parameter.setStartUseYear(credit.getEndYear() + 1);
        parameter.setStartUsePeriod(1);
        parameter.setStartPeriodHandlingMethod(tet.getStartPeriodHandlingMethod());
        parameter.setStartDepreciationBookYear(parameter.getStartUseYear());
        parameter.setStartDepreciationPeriod(parameter.getStartUsePeriod());
        // Handling method 6 moves the depreciation start to period 7, and method 5 moves it one
        // book year later.
        if(parameter.getStartPeriodHandlingMethod() == 6) parameter.setStartDepreciationPeriod(7);
        if(parameter.getStartPeriodHandlingMethod() == 5) parameter.setStartDepreciationBookYear(parameter.getStartDepreciationBookYear() + 1);

          // Only this one detail is used: its amount serves as both acquisition balance and
          // previous book value, with no depreciation posted yet.
          DetailEstimationTransaction det = tet.getDetailEstimationTransactionsObject(null);
          
          parameter.setPostedAcquisitionBalance(det.getDetailTransactionAmount());
          parameter.setPostedDepreciationBalance(ZERO);
          parameter.setPreviousBookvalueBalance(det.getDetailTransactionAmount());

        ArrayList collection = (ArrayList)calculator.calculate(tet.getDBData(), company, numberOfPeriods, false, yearTo, numberOfPeriods, parameter);

        // Sum the period values of each year into the first value of that year
        ci = collection.iterator();
        // levelYear 0 means no year seen yet. Each year's first value is added once the next year
        // begins, and the last one after the loop. Values for 2022 p1, 2022 p2 and 2023 p1 yield
        // 2022 p1 holding both sums, then 2023 p1. Asset type and book value are set only on years
        // with more than one value.
        int levelYear = 0;
        firstValue = null;
        secondValue = null;
        while(ci.hasNext())
        {
          secondValue = (CalculationValue)ci.next();
          if(levelYear != secondValue.getYear())
          {
            if(levelYear != 0) allCalculationValues.add(firstValue);
            levelYear = secondValue.getYear();
            firstValue = secondValue;
          }
          else
          {
            firstValue.setDepreciationAmount(firstValue.getDepreciationAmount().add(secondValue.getDepreciationAmount()), false);
            firstValue.setInterestAmount(firstValue.getInterestAmount().add(secondValue.getInterestAmount()));
            firstValue.setAssetTypeId(tet.getAssetTypeId());
            firstValue.setPreviousBookvalueBalance(ZERO);
          }
        }
        if(firstValue != null) allCalculationValues.add(firstValue);
      }

    return null;
  }

  /**
   * Adds each detail amount to its year's cost and to the cumulative totals of that year and every
   * later year. With start 2018, 100 in 2020 adds to costAmounts[2] and cumCostAmounts[2] onward.
   */
  private void retrieveEstimationAmounts(TotalEstimationTransaction tet, int startYear) throws Exception
  {
    DetailEstimationTransaction det;
    Collection transactions;
    Iterator ti;
    int index;

    transactions = tet.getDetailEstimationTransactionsCollection(null);
    ti = transactions.iterator();
    while(ti.hasNext())
    {
      det = (DetailEstimationTransaction)ti.next();

      index = det.getYear() - startYear;
      costAmounts[index] += det.getDetailTransactionAmount().doubleValue();

      for(int cumIndex = index; cumIndex < cumCostAmounts.length; cumIndex++)
      {
        cumCostAmounts[cumIndex] += det.getDetailTransactionAmount().doubleValue();
      }
    }
  }

  public String depreciate(Credit credit, int bookYearTo, int periodTo) throws Exception
  {
    allCalculationValues = new ArrayList();

    // The end year is extended to bookYearTo when that is later, so the arrays always reach the
    // requested year.
    int theEndYear = credit.getEndYear();
    if(bookYearTo > theEndYear) theEndYear = bookYearTo;

    // Nothing is computed when the credit covers one year, starts at or after bookYearTo, or has
    // interest method 0. This also guarantees that the index below is at least 1.
    if(credit.getStartYear() == theEndYear) return null;
    if(credit.getStartYear() >= bookYearTo) return null;
    if(credit.getInterestCalculationMethod() == 0) return null;

    CreditBalanceBP creditBalanceBP = new CreditBalanceBP(company);

    interestPercentages = new double[theEndYear - credit.getStartYear() + 1];
    retrieveInterestPercentages(credit, theEndYear);

    Collection creditBalances = CreditBalanceBO.retrieveCreditBalances(credit);
    Iterator cbi = creditBalances.iterator();
    CreditBalance creditBalance;
    while(cbi.hasNext())
    {
      creditBalance = (CreditBalance)cbi.next();
      // Pending transactions are folded into the details first, so the cost amounts read below
      // include them.
      creditBalanceBP.handleBalanceIsDirty(creditBalance);
      // Reallocated per balance so amounts from the previous balance do not carry over;
      // cumCostAmounts is not used on this path.
      costAmounts = new double[theEndYear - credit.getStartYear() + 1];
      deprAmounts = new double[theEndYear - credit.getStartYear() + 1];
      baseAmounts = new double[theEndYear - credit.getStartYear() + 1];
      interestYearAmounts = new double[theEndYear - credit.getStartYear() + 1];

      retrieveCostAmounts(creditBalance.getGLAccountId(), credit.getStartYear(), theEndYear);

      if(creditBalance.getGLAccountId().equals(credit.getPreferedGLAccountId()))
      {
        // Depreciation amounts only count for the balance of the prefered account
        retrieveDepreciationAmounts(credit, credit.getStartYear(), theEndYear);
      }

      calculateBaseAmounts();

      int index = bookYearTo - credit.getStartYear();

      // A year with no base amount yields no interest, so the balance is skipped.
      if(baseAmounts[index] == 0.0) continue;

      calculateInterestYearAmounts();

      double theCalculatedInterestYearAmount = interestYearAmounts[index];
      // A partial year is prorated: a 1200 year amount with periodTo 3 of 12 periods gives 300.
      if(periodTo < numberOfPeriods)
      {
        theCalculatedInterestYearAmount = theCalculatedInterestYearAmount * periodTo / numberOfPeriods;
      }

      double theJournalizedInterestYearAmount = retrieveJournalizedInterestYearAmount(creditBalance, bookYearTo).doubleValue();

      // Only the difference from what is already journalized is posted. For example, 300 minus
      // 250.004 rounds to 50.0, and a difference of zero skips the balance.
      BigDecimal theInterestAmountToBeJournalized = round(theCalculatedInterestYearAmount - theJournalizedInterestYearAmount);
      if(theInterestAmountToBeJournalized.doubleValue() == 0.0) continue;

      calculationValue = new CalculationValue(0,
                                              bookYearTo,
                                              periodTo,
                                              ZERO, theInterestAmountToBeJournalized, null, null,
                                              ZERO, ZERO, ZERO, ZERO, ZERO, new BigDecimal(interestPercentages[index], new MathContext(3)), ZERO, false, new BigDecimal("0"));
      calculationValue.setCredit(credit);
      Log.debug(credit.getId());
      calculationValue.setCreditBalance(creditBalance);
      allCalculationValues.add(calculationValue);
    }

    return null;
  }

  /**
   * Rounds half up to cents through Math.round. 49.996 becomes 4999.6, then 5000, then 50.0. The
   * String.valueOf form gives a BigDecimal of "50.0", whose scale follows that text.
   */
  private BigDecimal round(double input)
  {
    double intermediate = Math.round(input * 100);
    intermediate /= 100;
    return new BigDecimal(String.valueOf(intermediate));
  }

  public Collection getAllCalculationValues()
  {
    return allCalculationValues;
  }

  /**
   * Fills offsets 0 through theEndYear minus start year, one lookup per year.
   */
  private void retrieveInterestPercentages(Credit credit, int theEndYear) throws Exception
  {
    int year;
    int startYear = credit.getStartYear();

    year = startYear;

    while(year <= theEndYear)
    {
      interestPercentages[year - startYear] = getInterestPercentage(credit, year).doubleValue();

      year++;
    }
  }

  /**
   * Method 0 gives zero. A non-zero percentage on the credit wins; otherwise the table value for
   * the year is used, and 0.000 when the table has none.
   */
  private BigDecimal getInterestPercentage(Credit credit, int year) throws Exception
  {
    if(credit.getInterestCalculationMethod() == 0) return new BigDecimal("0.000");

    BigDecimal interestPercentage;

    // A percentage on the credit itself takes precedence over the interest table
    interestPercentage = credit.getInterestPercentage();
    if(interestPercentage != null && interestPercentage.doubleValue() != 0) return interestPercentage;

    interestPercentage = interestTableHelper.getPercentage(credit.getDBData(), credit.getInterestTableId(), year, 1);
    if(interestPercentage != null) return interestPercentage;

    return new BigDecimal("0.000");
  }

  /**
   * A year's cost is the sum of the detail's three balance amounts, or 0 when the account has no
   * detail for that year.
   */
  private void retrieveCostAmounts(String glAccountId, int startYear, int endYear) throws Exception
  {
    CreditBalanceDetail cbd;
    int year;

    year = startYear;

    while(year <= endYear)
    {
      cbd = (CreditBalanceDetail)CreditBalanceDetailBO.get(company, glAccountId, year, 0)[0];
      if(cbd == null)
      {
        costAmounts[year - startYear] = 0d;
      }
      else
      {
        costAmounts[year - startYear] = cbd.getBalanceAmount1().add(cbd.getBalanceAmount2()).add(cbd.getBalanceAmount3()).doubleValue();
      }
      year++;
    }
  }

  /**
   * Each year's base is the previous base plus the previous year's cost minus its depreciation.
   * Costs [1000, 500, 0] with depreciation [0, 100, 0] give bases [0, 1000, 1400].
   */
  private void calculateBaseAmounts() throws Exception
  {
    baseAmounts[0] = 0.0;

    for(int i = 1; i < costAmounts.length; i++)
    {
      baseAmounts[i] = costAmounts[i - 1] - deprAmounts[i - 1] + baseAmounts[i - 1];
    }
  }

  /**
   * Index 0 is never written and stays 0 from allocation. Otherwise interest is base times
   * percentage over 100: 1400 at 4 gives 56.
   */
  private void calculateInterestYearAmounts() throws Exception
  {
    for(int i = 1; i < costAmounts.length; i++)
    {
      if(interestPercentages[i] == 0d || baseAmounts[i] == 0d)
      {
        interestYearAmounts[i] = 0d;
      }
      else
      {
        interestYearAmounts[i] = baseAmounts[i] * interestPercentages[i] / 100d;
      }
    }
  }

  /**
   * Sums amount3 over transactions with main type 3 for this company and GL account (stored in
   * finDimId5) that are journalized in the given year. An empty result gives 0.00.
   */
  private BigDecimal retrieveJournalizedInterestYearAmount(CreditBalance creditBalance, int year) throws Exception
  {
    BigDecimal journalizedInterestYearAmount = new BigDecimal("0.00");

    String sql = "companyId" + " = '" + creditBalance.getCompanyId(); 
    sql += "' AND " + "finDimId5" + " = '" + creditBalance.getGLAccountId(); 
    sql += "' AND " + "mainTransactionType" + " = '" + 3; 
    sql += "' AND " + "bookYearForJournalization" + " = '" + year + "'";

    Query query = QueryFactory.create(Transaction.class, sql, "documentNr");

    Collection transactions = TransactionManagerFactory.getInstance(creditBalance.getDBData()).getCollection(query);
    Iterator ti = transactions.iterator();
    Transaction transaction;
    while(ti.hasNext())
    {
      transaction = (Transaction)ti.next();
      journalizedInterestYearAmount = journalizedInterestYearAmount.add(transaction.getAmount3());
    }
    return journalizedInterestYearAmount;
  }

  /**
   * Collects amount2 of this credit's type-90 transactions with main type 3 up to the end year.
   * Years before the start year are all counted in index 0.
   */
  private void retrieveDepreciationAmounts(Credit credit, int startYear, int endYear) throws Exception
  {
    Transaction transaction;
    Collection transactions;
    Iterator ti;
    int index;

    String sql = "companyId" + " = '" + credit.getCompanyId();
    sql += "' AND " + "creditId" + " = '" + credit.getId();
    sql += "' AND " + "mainTransactionType" + " = '" + 3;
    sql += "' AND " + "transactionType" + " = '" + 90;
    sql += "' AND " + "bookYearForJournalization" + " < '" + (endYear + 1) + "'";

    Query query = QueryFactory.create(Transaction.class, sql, "documentNr");

    transactions = TransactionManagerFactory.getInstance(credit.getDBData()).getCollection(query);
    ti = transactions.iterator();
    while(ti.hasNext())
    {
      transaction = (Transaction)ti.next();

      index = transaction.getBookYearForJournalization() - startYear;
      if(index < 0) index = 0;
      deprAmounts[index] += transaction.getAmount2().doubleValue();
    }
  }
}
