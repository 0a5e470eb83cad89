/*
 * Deletes two incoming financial transactions with fixed ids for the active company, and sets the
 * total of one credit balance, chosen by a fixed GL account id, to zero. It takes no parameters,
 * and setInvoker must be called first because the company id and database handle come from the
 * invoke adapter.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.CreditBalancePK;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;

public class ZeroIFT implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	public void execute(String[] parameterValues) throws Exception
	{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		// One key object serves both lookups: the company id is set once and only the id changes,
		// so each lookup uses the id set just before it.
		IncomingFinancialTransactionPK key = new IncomingFinancialTransactionPK();
		key.setCompanyId(companyId);
		key.setId("0000003710");
		IncomingFinancialTransaction ift = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).findByPrimaryKey(key);
		// The record is deleted before the key is changed for the second lookup.
		ift.delete();
		key.setId("0000003711");
		ift = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).findByPrimaryKey(key);
		ift.delete();
		CreditBalancePK bKey = new CreditBalancePK();
		bKey.setCompanyId(companyId);
		bKey.setGLAccountId("700686");
		// The balance key combines the same company id with the fixed GL account id.
		CreditBalance balance = CreditBalanceManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).findByPrimaryKey(bKey);
		// Only this total is set; its detail rows and any other balances are left unchanged.
		balance.setTotalBalanceAmount(new BigDecimal("0"));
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

	public void setInvoker(FACUserToolInvokeAdapter theInvokeAdapter) throws Exception
	{
		invokeAdapter = theInvokeAdapter;
	}

}
