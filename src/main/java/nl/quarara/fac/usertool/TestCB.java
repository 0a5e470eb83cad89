/*
 * Recalculates one credit balance of the active company: execute looks the balance up by the id
 * passed as the only parameter and hands it to CreditBalanceBP.handleBalanceIsDirty. setInvoker
 * must be called before execute, since the company comes from the stored invoke adapter.
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.bp.CreditBalanceBP;

public class TestCB implements FACUserTool
{
	FACUserToolInvokeAdapter	invokeAdapter;

	public void execute(String[] parameterValues) throws Exception
	{
		Company company = invokeAdapter.getCompany();
		if (company == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// CreditBalanceBO.get returns a pair: the balance in slot 0, or null there with a message
		// in slot 1 that becomes the exception text.
		Object[] objects = CreditBalanceBO.get(company, parameterValues[0]);
		if (objects[0] == null)
			throw new IllegalArgumentException((String) objects[1]);

		CreditBalanceBP cb = new CreditBalanceBP(company);
		cb.handleBalanceIsDirty((CreditBalance) objects[0]);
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
		String[] descriptions =
		{ "Id main account" };
		return descriptions;
	}

	public String getProgramDescription() throws Exception
	{
		return "Bijwerken credit detail balances";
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
