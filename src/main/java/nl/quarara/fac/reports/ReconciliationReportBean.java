package nl.quarara.fac.reports;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.db.Transaction;

public class ReconciliationReportBean {

	public static final String PAGE = ReconciliationReportBean.class.getName();
	private Collection transactions = null;
	private Collection transactionsToRemove = null;
	private Transaction transaction = null;
	private Iterator transIter = null;
	
	private static final BigDecimal ZERO = new BigDecimal(0.0);
	
	private BigDecimal investment;
	private BigDecimal disinvestment;
	private BigDecimal depreciation;
	private BigDecimal disDepr;
	private BigDecimal yield;
	private BigDecimal result;
	private BigDecimal interest;
	
	private int bookYearFrom;
	private int periodFrom;
	/**
	 * Takes ownership of the collection: init() removes the opening-balance transactions from it,
	 * so callers see it shrink. The collection must be ordered by journalization period for the
	 * opening balance to be correct.
	 */
	public ReconciliationReportBean(Collection transactions,int bookYearFrom, int periodFrom) throws Exception {
		this.transactions = transactions;
		this.bookYearFrom = bookYearFrom;
		this.periodFrom = periodFrom;
		init();
	}
	/**
	 * Accumulates the transactions journalized before the start period (and those of
	 * transaction type 20) into the opening balance and removes them from the collection,
	 * so the iteration continues with the first transaction of the reported range.
	 */
	private void init() throws Exception {
		resetAmounts();
		transactionsToRemove = new ArrayList();
		transIter = transactions.iterator();
		while( transIter.hasNext() ) {
			transaction = (Transaction)transIter.next();
			// A transaction in or after the start period ends the opening balance, unless its type
			// is 20; type 20 transactions are always folded into the opening balance, whatever
			// their period.
			if( !PeriodHelper.isBefore(
					transaction.getBookYearForJournalization()
					, transaction.getPeriodForJournalization()
					, bookYearFrom
					, periodFrom)) {
				if( transaction.getTransactionType()!=20 ) {
					// Removal happens only here, after iteration stops, because removing during
					// iteration would invalidate transIter. The new iterator then starts at the
					// first reported transaction.
					transactions.removeAll(transactionsToRemove);
					transIter = transactions.iterator();
					return;
				}
			}
			// When every transaction lies before the start period the loop ends without removing
			// anything, so transIter is exhausted and next() returns false at once; the totals
			// still hold the full opening balance.
			add(transaction);
			transactionsToRemove.add(transaction);
		}
	}
	/**
	 * This method resets all accumulated amounts to zero.
	 */
	private void resetAmounts() throws Exception {
		investment = ZERO;
		disinvestment = ZERO;
		depreciation = ZERO;
		disDepr = ZERO;
		yield = ZERO;
		result = ZERO;
		interest = ZERO;
	}
	/**
	 * Reads amounts from the field transaction rather than the parameter; every caller assigns the
	 * field first, so both refer to the same object. Main types other than 1, 2 and 3 add nothing.
	 */
	private void add(Transaction _transaction) throws Exception {
		switch( _transaction.getMainTransactionType() ) {
			case 1:
				investment = investment.add(transaction.getAmount1());
				depreciation = depreciation.add(transaction.getAmount2());
				break;
			case 2:
				disinvestment = disinvestment.add(transaction.getAmount1());
				disDepr = disDepr.add(transaction.getAmount2());
				yield = yield.add(transaction.getAmount3());
				if( transaction.getTransactionType() != 50 ) {
					// Recomputed from the running totals, not accumulated. Example: disinvestment
					// 100, disDepr 30, yield 50 gives -(100 - 30 + 50) = -120. A type 50
					// transaction resets result to zero even inside the opening balance.
					result = disinvestment.subtract(disDepr).add(yield).negate();
				}
				else {
					result = ZERO;
				}
				break;
			case 3:
				depreciation = depreciation.add(transaction.getAmount2());
				interest = interest.add(transaction.getAmount3());
				break;
		}
	}
	/**
	 * This method retrieves the next value from the iteration.
	 * 
	 * @return returns true if there was a next value, false otherwise.
	 * @throws Exception
	 */
	public boolean next() throws Exception {
		// Each reported row shows only the amounts of its own transaction, so the totals are
		// cleared before adding it.
		if( transIter.hasNext() ) {
			resetAmounts();
			transaction = (Transaction)transIter.next();
			add(transaction);
			return true;
		}
		// Cleared so the description getters fail rather than return a stale transaction once
		// iteration has ended.
		transaction = null;
		return false;
	}
	/**
	 * This method retrieves the transaction type description
	 * 
	 * @return Returns the description of transaction.getTransactionType()
	 * @throws Exception
	 */
	public String getTransactionTypeDescr() throws Exception {
		return TransactionTypeEnum.getValue(transaction.getTransactionType());
	}
	/**
	 * This method retrieves the description.
	 * 
	 * @return Returns transaction.getDescription()
	 * @throws Exception
	 */
	public String getDescription() throws Exception {
		return transaction.getDescription();
	}
	/**
	 * This method retrieves the transactions pro forma type id.
	 * 
	 * @return Returns transaction.getProFormaTypeId()
	 * @throws Exception
	 */
	public String getProFormaTypeId() throws Exception {
		return transaction.getProFormaTypeId();
	}
	/**
	 * This method retrieves the Fin period
	 * 
	 * @return Returns getBookYearForJournalization() + "-" + getPeriodForJournalization()
	 * @throws Exception
	 */
	public String getFinPeriod() throws Exception {
		return 
			transaction.getBookYearForJournalization() + "-" + 
			transaction.getPeriodForJournalization();
	}
	/**
	 * This method retrieves the FAC period
	 * 
	 * @return Returns getBookYear() + "-" + getPeriod()
	 * @throws Exception
	 */
	public String getFacPeriod() throws Exception {
		return 
			transaction.getBookYear() + "-" + 
			transaction.getPeriod();
	}
	/**
	 * This method retrieves the FinDim id1
	 * 
	 * @return Returns transaction.getFinDimId1()
	 * @throws Exception
	 */
	public String getFinDimId1() throws Exception {
		return transaction.getFinDimId1();
	}
	/**
	 * This method retrieves the FinDim id2
	 * 
	 * @return Returns transaction.getFinDimId2()
	 * @throws Exception
	 */
	public String getFinDimId2() throws Exception {
		return transaction.getFinDimId2();
	}
	/**
	 * This method retrieves the investment value.
	 * 
	 * @return Returns investment
	 * @throws Exception
	 */
	public BigDecimal getInvestment() throws Exception {
		return investment;
	}
	/**
	 * This method retrieves the disinvestment value.
	 * 
	 * @return Returns disinvestment
	 * @throws Exception
	 */
	public BigDecimal getDisInvestment() throws Exception {
		return disinvestment;
	}
	/**
	 * This method retrieves the depreciation value.
	 * 
	 * @return Returns depreciation
	 * @throws Exception
	 */
	public BigDecimal getDepreciation() throws Exception {
		return depreciation;
	}
	/**
	 * This method retrieves the disinvested depreciation value.
	 * 
	 * @return Returns disDepr
	 * @throws Exception
	 */
	public BigDecimal getDisDepr() throws Exception {
		return disDepr;
	}
	/**
	 * This method retrieves the yield value.
	 * 
	 * @return Returns yield
	 * @throws Exception
	 */
	public BigDecimal getYieldValue() throws Exception {
		return yield;
	}
	/**
	 * @return the result
	 */
	public BigDecimal getResult() throws Exception {
		return result;
	}
	/**
	 * @return the interest
	 */
	public BigDecimal getInterest() throws Exception {
		return interest;
	}
	/**
	 * This method calculates the book value.
	 * @return investment - depreciation + disinvestment - disDepr
	 * @throws Exception
	 */
	public BigDecimal getBookValue() throws Exception {
		// Example: investment 1000, depreciation 300, disinvestment -200, disDepr -60 gives 1000 -
		// 300 - 200 + 60 = 560.
		return investment.subtract(
				depreciation).add(
				disinvestment).subtract(
				disDepr);
	}
}
