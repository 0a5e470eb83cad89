/*
 * Rebuilds every credit balance of the active company from its incoming financial transactions.
 * execute loads the company's balances and, for each one, hands it to a CreditBalanceBP before and
 * after the rebuild. In between it zeroes the balance total and the three amounts of every detail
 * on the same GL account, then sums the values of the transactions whose main account equals that
 * GL account. setInvoker must have run before execute. The other interface methods report no
 * parameters, field group, validation or messages.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceDetailManagerFactory;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.gov.bp.CreditBalanceBP;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

/**
 * Recalculates the credit balances of the active company from its incoming
 * financial transactions.<br>
 * No parameters.
 */
public class CreditBalanceUpdate implements FACUserTool {
	/**
	 * Set only by setInvoker; execute reads it without a null check, so setInvoker has to be
	 * called first.
	 */
	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * BigDecimal is immutable, so this one instance can be passed to every setter that clears an
	 * amount.
	 */
	private static final BigDecimal ZERO = new BigDecimal(0);

	public void execute(String[] parameterValues) throws Exception {
		Company company = invokeAdapter.getCompany();
		if(company == null) {throw new IllegalArgumentException("Er is geen bedrijf actief !");}
		CreditBalanceBP bp = new CreditBalanceBP(company);
		Query query = QueryFactory.create(CreditBalance.class);
		query.setFilter("companyId"
				+ " = '"
				+ company.getId()
				+ "'");
		Collection<?> balances = CreditBalanceManagerFactory.getInstance(
				company.getDBData()).getCollection(query);
		for (Iterator<?> bi = balances.iterator(); bi.hasNext();) {
			CreditBalance balance = (CreditBalance) bi.next();
			// Called once before the amounts are cleared and again after the balance is marked
			// dirty at the end of the loop body.
			bp.handleBalanceIsDirty(balance);
			// Clear values
			balance.setTotalBalanceAmount(ZERO);
			String mainAccount = balance.getGLAccountId();
			Query detailQuery = QueryFactory.create(CreditBalanceDetail.class);
			detailQuery.setFilter("companyId"
							+ " = '"
							+ company.getId()
							+ "' AND "
							+ "gLAccountId"
							+ " = '" + mainAccount + "'");
			Collection<?> details = CreditBalanceDetailManagerFactory.getInstance(
					company.getDBData()).getCollection(detailQuery);
			for (Iterator<?> di = details.iterator(); di.hasNext();) {
				CreditBalanceDetail detail = (CreditBalanceDetail) di.next();
				// Details are only zeroed here; this method writes no new detail amounts.
				detail.setBalanceAmount1(ZERO);
				detail.setBalanceAmount2(ZERO);
				detail.setBalanceAmount3(ZERO);
			}
			// Calculate new values
			Query transactionQuery = QueryFactory
					.create(IncomingFinancialTransaction.class);
			transactionQuery
					.setFilter("companyId"
							+ " = '"
							+ company.getId()
							+ "' AND "
							+ "mainAccount"
							+ " = '" + mainAccount + "'");
			Collection<?> transactions = IncomingFinancialTransactionManagerFactory
					.getInstance(company.getDBData()).getCollection(
							transactionQuery);
			for (Iterator<?> ti = transactions.iterator(); ti.hasNext();) {
				IncomingFinancialTransaction ift = (IncomingFinancialTransaction) ti
						.next();
				// Each transaction that is summed is flagged as new as well.
				ift.setIsNew(true);
				// The total is a plain sum: transactions of 100 and -30 on the account give a
				// total of 70, and an account with no transactions keeps the zero set above.
				balance.setTotalBalanceAmount(balance.getTotalBalanceAmount()
						.add(ift.getTransactionValue()));
			}
			balance.setIsDirty(true);
			bp.handleBalanceIsDirty(balance);
		}
	}

	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	public String[] validate() throws Exception {
		return null;
	}

	public String[] getParameterDescriptions() throws Exception {
		// No parameters used
		return null;
	}

	public String getProgramDescription() throws Exception {
		return null;
	}

	public String getCompletionMessage() throws Exception {
		return null;
	}

	/**
	 * Reports that no AS400 writer is needed.
	 */
	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}

	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter)
			throws Exception {
		this.invokeAdapter = invokeAdapter;
	}
}
