/*
 * Rebuilds each credit balance of the active company from its incoming financial transactions. For
 * every balance, CreditBalanceBP first handles the balance as loaded. The total is then reset to
 * zero, and the three amounts of every detail row on the same GL account are zeroed. Next the
 * transaction values booked on that main account are summed into the total, and each of those
 * transactions is marked new. Finally the balance is flagged dirty and handed to CreditBalanceBP
 * again. setInvoker must be called first, since execute reads the company from the adapter.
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

public class CreditBalanceUpdate implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;
	/**
	 * Shared by every setter below; BigDecimal is immutable, so one instance can be passed to many
	 * records without them sharing changeable state.
	 */
	private static final BigDecimal ZERO = new BigDecimal(0);

	public void execute(String[] parameterValues) throws Exception
	{
		Company company = invokeAdapter.getCompany();
		if (company == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		CreditBalanceBP bp = new CreditBalanceBP(company);
        Query query = QueryFactory.create(CreditBalance.class);
        query.setFilter("companyId = '" + company.getId() +"'");
        Collection<?> balances = CreditBalanceManagerFactory.getInstance(company.getDBData()).getCollection(query);
        Iterator<?> iterator = balances.iterator();
        while (iterator.hasNext())
        {
			CreditBalance balance = (CreditBalance) iterator.next(); 
			// This call comes before the reset, so the business process sees the totals as they
			// were loaded.
			bp.handleBalanceIsDirty(balance);
			balance.setTotalBalanceAmount(ZERO);
            String mainAccount = balance.getGLAccountId();
			Query query2 = QueryFactory.create(CreditBalanceDetail.class);
			// Details are matched on the balance's own GL account id, so each balance zeroes only
			// its own detail rows.
			query2.setFilter("companyId = '" + company.getId() +"' AND "+"gLAccountId"+" = '" + mainAccount +"'");
			Collection<?> details = CreditBalanceDetailManagerFactory.getInstance(company.getDBData()).getCollection(query2);
			Iterator<?> iterator2 = details.iterator();
			while (iterator2.hasNext())
			{
				CreditBalanceDetail detail = (CreditBalanceDetail) iterator2.next();
				detail.setBalanceAmount1(ZERO);
				detail.setBalanceAmount2(ZERO);
				detail.setBalanceAmount3(ZERO);
			}
            Query query3 = QueryFactory.create(IncomingFinancialTransaction.class);
            query3.setFilter("companyId = '" + company.getId() +"' AND "+"mainAccount"+" = '" + mainAccount +"'");
            Collection<?> transactions = IncomingFinancialTransactionManagerFactory.getInstance(company.getDBData()).getCollection(query3);
            Iterator<?> iterator3 = transactions.iterator();
            while (iterator3.hasNext())
            {
				IncomingFinancialTransaction ift = (IncomingFinancialTransaction) iterator3.next();
				ift.setIsNew(true);
				// Running sum starting from the ZERO set above: transactions of 100.00 and -25.50
				// leave 74.50, and with no transactions the total stays zero.
				balance.setTotalBalanceAmount(balance.getTotalBalanceAmount().add(ift.getTransactionValue()));
            }

            if (balance != null)
            {
				// The dirty flag is set before the second handleBalanceIsDirty call, so the
				// business process acts on the recomputed total.
				balance.setIsDirty(true);
				bp.handleBalanceIsDirty(balance);
            }
        }
	}

	public FieldGroup getFieldGroup() throws Exception
	{
		return null;
	}

	public String[] validate() throws Exception
	{
		return null;
	}

	public String[] getParameterDescriptions() throws Exception
	{
		// execute reads no parameter values, so there is nothing to describe.
		return null;
	}

	public String getProgramDescription() throws Exception
	{
		return null;
	}

	public String getCompletionMessage() throws Exception
	{
		return null;
	}

	public boolean getAS400WriterNeeded() throws Exception
	{
		return false;
	}

	public void setInvoker(FACUserToolInvokeAdapter theInvokeAdapter) throws Exception
	{
		invokeAdapter = theInvokeAdapter;
	}

}
