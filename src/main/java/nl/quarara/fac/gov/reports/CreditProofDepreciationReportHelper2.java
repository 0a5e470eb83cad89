/*
 * Builds per-credit figures for a depreciation proof report over a window of book years.
 * retrieveAmounts first gets opening and closing investment balances from
 * retrieveInvestmentBalanceAmounts. It then runs the business process's proof depreciation and
 * sums the resulting calculation values into a flat array with two slots per year. A credit in
 * state 4 has its window capped at its closing year and its closing balance set to zero.
 */
package nl.quarara.fac.gov.reports;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.gov.bp.CreditDepreciationBP;

public abstract class CreditProofDepreciationReportHelper2 {

    /**
     * Scale-2 zero used to fill every slot, so any slot nothing adds to reads 0.00.
     */
    private static final BigDecimal ZERO = new BigDecimal("0.00");

    public static BigDecimal[] retrieveAmounts(CreditDepreciationBP businessProcess, Credit credit, int bookYearFrom, int numberOfYears) throws Exception{
        // Layout for numberOfYears = 3 (length 10): slot 0 opening balance, slot 1 stays zero,
        // slots 2..7 hold a depreciation and interest pair per year, slot 8 closing balance, slot
        // 9 total depreciation over the window.
        BigDecimal[] amounts = new BigDecimal[(2 + (numberOfYears * 2) + 2)];
        for (int index = 0; index < amounts.length; ++index) {
            amounts[index] = ZERO;
        }
        int bookYearTo;
        // For state 4 the window ends at the closing year when that is earlier; e.g. from 2010
        // with three years and closing year 2011 gives bookYearTo 2011 instead of 2012.
        if (credit.getState() == 4) {
            bookYearTo = Math.min(credit.getClosingYear(), bookYearFrom - 1 + numberOfYears);
        }else{
            bookYearTo = bookYearFrom - 1 + numberOfYears;
        }
        BigDecimal[] investmentAmounts = retrieveInvestmentBalanceAmounts(credit, bookYearFrom, bookYearTo, numberOfYears);
        amounts[0] = investmentAmounts[0];
        amounts[(numberOfYears * 2) + 2] = investmentAmounts[numberOfYears + 1];

        // The proof runs before getAllCalculationValues is read; a non-null message returns early
        // with only the two balance slots filled.
        String message = businessProcess.proofDepreciate(credit, bookYearTo, true);
        if (message != null) {
            return amounts;
        }

        Collection values = businessProcess.getAllCalculationValues();
        Iterator vi = values.iterator();
        while (vi.hasNext()) {
            CalculationValue value = (CalculationValue)vi.next();
            // Values outside the window are skipped, so mainIndex stays between 0 and the window
            // length minus one and the slot indexes stay in bounds.
            if ((value.getYear() < bookYearFrom) || (value.getYear() > bookYearTo)) {
                continue;
            }
            int mainIndex = value.getYear() - bookYearFrom;
            if (value.getDepreciationAmount().doubleValue() != 0) {
                amounts[(mainIndex * 2) + 2] = amounts[(mainIndex * 2) + 2].add(value.getDepreciationAmount());
                // Only depreciation feeds the running total; interest has no total slot.
                amounts[(numberOfYears * 2) + 3] = amounts[(numberOfYears * 2) + 3].add(value.getDepreciationAmount());
            }
            if (value.getInterestAmount().doubleValue() != 0) {
                amounts[(mainIndex * 2) + 3] = amounts[(mainIndex * 2) + 3].add(value.getInterestAmount());
            }
        }
        return amounts;
    }

    /**
     * Fills numberOfYears + 2 slots from the details of each estimation transaction fetched with a
     * true flag: slot 0 sums amounts before bookYearFrom, slots 1..numberOfYears sum each year in
     * the window, and the last slot sums every amount up to bookYearTo.
     */
    public static BigDecimal[] retrieveInvestmentBalanceAmounts(Credit credit, int bookYearFrom, int bookYearTo, int numberOfYears) throws Exception{
        BigDecimal[] investmentAmounts = new BigDecimal[numberOfYears + 2];
        for (int i = 0; i < investmentAmounts.length; ++i) {
            investmentAmounts[i] = ZERO;
        }
        Collection tets = TotalEstimationTransactionBO.getEstimationTransactions(credit, new Boolean(true));
        Iterator tetsi = tets.iterator();
        while (tetsi.hasNext()) {
            TotalEstimationTransaction tet = (TotalEstimationTransaction)tetsi.next();
            Collection dets = tet.getDetailEstimationTransactionsCollection(null);
            Iterator detsi = dets.iterator();
            while (detsi.hasNext()) {
                DetailEstimationTransaction det = (DetailEstimationTransaction)detsi.next();
                if (det.getYear() < bookYearFrom) {
                    investmentAmounts[0] = investmentAmounts[0].add(det.getDetailTransactionAmount());
                }
                if ((det.getYear() >= bookYearFrom) && (det.getYear() <= bookYearTo)) {
                    // Adds, so when several details fall in one year their amounts are summed.
                    investmentAmounts[(det.getYear() - bookYearFrom) + 1] = investmentAmounts[(det.getYear() - bookYearFrom) + 1].add(det.getDetailTransactionAmount());
                }
                if (det.getYear() <= bookYearTo) {
                    investmentAmounts[numberOfYears + 1] = investmentAmounts[numberOfYears + 1].add(det.getDetailTransactionAmount());
                }
            }
        }
        // A credit in state 4 reports a zero closing balance whatever its transactions add up to.
        if (credit.getState() == 4) {
            investmentAmounts[numberOfYears + 1] = ZERO;
        }
        return investmentAmounts;
    }
}
