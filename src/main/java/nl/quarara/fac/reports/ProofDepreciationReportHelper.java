package nl.quarara.fac.reports;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.ProofDepreciationBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;

public abstract class ProofDepreciationReportHelper {

  /**
   * Returned by getAmount for keys that were never filled, so callers never receive null.
   */
  private static final BigDecimal ZERO = new BigDecimal(0);
  /**
   * Separates the asset id from the amount type in map keys so the id and type cannot run
   * together.
   */
  private static final String SEPARATOR = "/~/";

  // add all amounts for the given principle which have been journalized up to the end of the target period
  public static HashMap addAmountsFromTransactions(HashMap amounts, Asset asset, int accountingPrinciple,
                                                   int bookYearFrom, int numberOfYears, String periodType) throws Exception {

    // Fetches transactions up to period 99 of the last year in range, e.g. bookYearFrom 2,
    // numberOfYears 3 gives year 4, so every period of that year is included.
    Iterator transactions = TransactionBO.getBeforeOrEquals(asset, bookYearFrom + (numberOfYears - 1),
                                                            99, accountingPrinciple, true, true).iterator();
    Transaction transaction = null;
    int year = 0;
    int per = 0;
    while (transactions.hasNext()) {

      // get the attributes of interest from the transaction
      transaction = (Transaction)transactions.next();
      // Only transactions in state 1 contribute; all others are skipped.
      if (transaction.getState() != 1) continue;
      year = transaction.getBookYearForJournalization();
      per = transaction.getPeriodForJournalization();

      // only main transaction types 1, 2 and 3 contribute amounts
      switch (transaction.getMainTransactionType()) {
        case 1:
          amounts = addAmount(amounts, asset, "INV", year, per, bookYearFrom, periodType, transaction.getAmount1());
          amounts = addAmount(amounts, asset, "DEB", year, per, bookYearFrom, periodType, transaction.getAmount2());
          break;
        case 2:
          amounts = addAmount(amounts, asset, "INV", year, per, bookYearFrom, periodType, transaction.getAmount1());
          amounts = addAmount(amounts, asset, "DEB", year, per, bookYearFrom, periodType, transaction.getAmount2());
          break;
        case 3:
          amounts = addAmount(amounts, asset, "DEP", year, per, bookYearFrom, periodType, transaction.getAmount2());
          amounts = addAmount(amounts, asset, "INT", year, per, bookYearFrom, periodType, transaction.getAmount3());
          break;
        default:
          break;
      }
    } // end while (transactions.hasNext())
    return amounts;

  }

  // add all amounts for the given asset over the book year period using the given accounting principle
  public static HashMap addAmountsFromProofDepreciation(HashMap amounts, ProofDepreciationBP proofDepreciationBP,
                                                        Asset asset, int accountingPrinciple, int bookYearFrom,
                                                        int numberOfYears, int numberOfPeriods,
                                                        String periodType) throws Exception {

    // Last year of the range: a range of one year ends at bookYearFrom itself.
    int yearTo = bookYearFrom + (numberOfYears - 1);
    int periodTo = numberOfPeriods;

    // get the amounts by using model calculation for the given target year/period
    CalculationValue value = null;
    Iterator iter = proofDepreciationBP.calculate(asset, accountingPrinciple, yearTo, periodTo).iterator();
    while (iter.hasNext()) {
      value = (CalculationValue)iter.next();
      // Depreciation beyond economic life is left out, but interest from the same value is still
      // added.
      if (!value.isDepreciationBeyondEconomicLife()) {
        amounts = addAmount(amounts, value.getAsset(), "DEP", value.getYear(),
                            value.getPeriod(), bookYearFrom, periodType, value.getDepreciationAmount());
      }
      amounts = addAmount(amounts, value.getAsset(), "INT", value.getYear(),
                          value.getPeriod(), bookYearFrom, periodType, value.getInterestAmount());
    }
    return amounts;

  }

  /**
   * Adds amount under a key built from asset id, type and year or year/period, and returns the
   * same map it was given.
   */
  private static HashMap addAmount(HashMap amounts, Asset currentAsset, String key,
                                   int bookYear, int period, int bookYearFrom,
                                   String periodType, BigDecimal amount) throws Exception {

    // add only when amount is not zero
    if (amount == null || amount.doubleValue() == 0) return amounts;

    // amounts before the target year are accumulated on the year before it, period 0
    key = "" + currentAsset.getId() + SEPARATOR + key;
    // Any year before bookYearFrom is folded into the single bucket (bookYearFrom - 1, period 0),
    // so all history lands in one opening balance; getAmount applies the same folding and the two
    // must stay identical or lookups miss.
    if (bookYear < bookYearFrom) {
      bookYear = bookYearFrom - 1;
      period = 0;
    }

    // create the sub-key for the year or the period, depending on the period-type
    if (periodType.equals("B")) {
      // With period type "B" the period is dropped, so all periods of a year add into one key.
      key = key + String.valueOf(bookYear);
    } else {
      key = key + PeriodHelper.toString(bookYear, period);
    }

    // add the new amount to the amounts
    BigDecimal value = (BigDecimal)amounts.get(key);
    // The first amount is stored as it is; later amounts for the same key are summed with
    // BigDecimal.add, leaving the stored value unchanged.
    if (value == null) {
      value = amount;
      amounts.put(key, value);
    } else {
      value = value.add(amount);
      amounts.put(key, value);
    }
    return amounts;

  }

  // get the given amount for the given asset and year/period
  public static BigDecimal getAmount(HashMap amounts, Asset currentAsset, String key, int bookYear,
                                     int period, int bookYearFrom, String periodType) throws Exception {

    // amounts before the target year are looked up on the year before it, period 0
    key = "" + currentAsset.getId() + SEPARATOR + key;
    if (bookYear < bookYearFrom) {
      bookYear = bookYearFrom - 1;
      period = 0;
    }

    // create the sub-key for the year or the period, depending on the period-type
    if (periodType.equals("B")) {
      key = key + String.valueOf(bookYear);
    } else {
      key = key + PeriodHelper.toString(bookYear, period);
    }

    // look up the amount, zero when not present
    BigDecimal value = (BigDecimal)amounts.get(key);
    // A missing key gives zero, matching addAmount, which never stores zero or null amounts.
    return value == null ? ZERO : value;

  }

}
