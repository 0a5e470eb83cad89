/*
 * Runs CreditBalanceBP.handleBalanceIsDirty over the credit balances that the company's
 * CreditBalanceManager returns for a null query, using one business-process instance for the whole
 * loop. The company comes from the invoke adapter stored by setInvoker, so that call comes first;
 * no parameters are read.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.gov.bp.CreditBalanceBP;

public class UpdateBalances implements FACUserTool
{
	FACUserToolInvokeAdapter	invokeAdapter;

	public void execute(String[] parameterValues) throws Exception
	{
		// The null check uses the company id, while the steps below read the company object itself
		// from the adapter.
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		CreditBalanceBP bp = new CreditBalanceBP(invokeAdapter.getCompany());
		Collection<?> balances = CreditBalanceManagerFactory.getInstance(invokeAdapter.getCompany().getDBData())
				.getCollection(null);

		Iterator<?> bi = balances.iterator();
		while (bi.hasNext())
		{
			// Each element is cast to CreditBalance; any other type stops the loop with a
			// ClassCastException.
			CreditBalance balance = (CreditBalance) bi.next();
			bp.handleBalanceIsDirty(balance);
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

	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
	{
		this.invokeAdapter = invokeAdapter;
	}
}
