/*
 * Computes the figures for a credit's proof-depreciation report over a run of book years.
 * retrieveAmounts first takes the opening and closing investment balances from
 * retrieveInvestmentBalanceAmounts, then runs the business process's proof depreciation up to the
 * last year and spreads its calculation values into per-year depreciation and interest slots. Both
 * methods are static and keep no state between calls.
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

public abstract class CreditProofDepreciationReportHelper {

	private static final BigDecimal ZERO = new BigDecimal("0.00");

	public static BigDecimal[] retrieveAmounts(CreditDepreciationBP businessProcess, Credit credit, int bookYearFrom, int numberOfYears) throws Exception
	{		
		// Layout for n years: [0] opening balance, [1] left zero, per year index m depreciation at
		// 2m+2 and interest at 2m+3, [2n+2] closing balance, [2n+3] depreciation total. With n=3,
		// the second year fills 4 and 5 and the closing balance sits at 8.
		BigDecimal[] amounts = new BigDecimal[2 + (numberOfYears * 2) + 2];
		for (int i=0;i < amounts.length;i++)
		{
			amounts[i] = ZERO;
		}
		
		int bookYearTo = 0;		
		if (credit.getState() == 4)
		{
			// For a credit in state 4 its closing year replaces the report's last year as the end
			// of the run.
			bookYearTo = credit.getClosingYear();
		}
		else
		{
			bookYearTo = bookYearFrom - 1 + numberOfYears;
		}
		
		BigDecimal [] investmentAmounts = retrieveInvestmentBalanceAmounts(credit, bookYearFrom, bookYearTo);
		amounts[0] = investmentAmounts[0];
		amounts[(numberOfYears * 2) + 2] = investmentAmounts[1];

		String message = businessProcess.proofDepreciate(credit, bookYearTo, true);		
		if (message != null)
		{
			// When proof depreciation returns a message, only the two balances are filled and
			// every year slot stays zero.
			return amounts;
		}
		Collection values = businessProcess.getAllCalculationValues();
		
		Iterator vi = values.iterator();
		while (vi.hasNext())
		{
			CalculationValue value = (CalculationValue)vi.next();
			// Values outside the range or after the report's last year are skipped, so mainIndex
			// always stays within 0..numberOfYears-1.
			if (value.getYear() >= bookYearFrom && value.getYear() <= bookYearTo
					&& value.getYear() < bookYearFrom + numberOfYears)
			{
				int mainIndex = value.getYear() - bookYearFrom;				
				if (value.getDepreciationAmount().doubleValue() != 0D)
				{
					amounts[(mainIndex * 2) + 2] = amounts[(mainIndex * 2) + 2].add(value.getDepreciationAmount());
					// Only depreciation is added to the total; interest has no total slot.
					amounts[(numberOfYears * 2) + 3] = amounts[(numberOfYears * 2) + 3].add(value.getDepreciationAmount());
				}
				if (value.getInterestAmount().doubleValue() != 0D)
				{
					amounts[(mainIndex * 2) + 3] = amounts[(mainIndex * 2) + 3].add(value.getInterestAmount());
				}				
			}
		}
		return amounts;
	}

	
	public static BigDecimal[] retrieveInvestmentBalanceAmounts(Credit credit, int bookYearFrom, int bookYearTo) throws Exception
	{
		BigDecimal [] investmentAmounts = new BigDecimal [] {ZERO, ZERO};
		
		Collection tets = TotalEstimationTransactionBO.getEstimationTransactions(credit, new Boolean(true));
		Iterator tetsi = tets.iterator();
		while (tetsi.hasNext())
		{
			TotalEstimationTransaction tet = (TotalEstimationTransaction)tetsi.next();
			Collection dets = tet.getDetailEstimationTransactionsCollection(null);
			Iterator detsi = dets.iterator();
			while (detsi.hasNext())
			{
				DetailEstimationTransaction det = (DetailEstimationTransaction)detsi.next();
				// The two checks are independent, so a detail from before the first year counts in
				// both balances.
				if (det.getYear() < bookYearFrom)
				{
					investmentAmounts[0] = investmentAmounts[0].add(det.getDetailTransactionAmount());					
				}
				if (det.getYear() <= bookYearTo)
				{
					investmentAmounts[1] = investmentAmounts[1].add(det.getDetailTransactionAmount());
				}												
			}
		}
		
		// State 4 zeroes the closing balance; otherwise, when the credit ends before the last
		// year, the balance is rebuilt from the totals of the other transaction set, skipping type
		// 104.
		if (credit.getState() == 4)
		{
			investmentAmounts[1] = ZERO;
		}
		else if (credit.getEndYear() < bookYearTo)
		{
			investmentAmounts[1] = ZERO;
			
			tets = TotalEstimationTransactionBO.getEstimationTransactions(credit, new Boolean(false));
			tetsi = tets.iterator();
			while (tetsi.hasNext())
			{
				TotalEstimationTransaction tet = (TotalEstimationTransaction)tetsi.next();
				if (tet.getEstimationTransactionType() == 104)
				{
					continue;
				}
				investmentAmounts[1] = investmentAmounts[1].add(tet.getTotalTransactionAmount());
			}
		}
		return investmentAmounts;
	}
}
