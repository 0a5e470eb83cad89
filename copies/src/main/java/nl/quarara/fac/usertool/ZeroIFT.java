/*
 * For the active company, deletes two incoming financial transactions with fixed ids and sets the
 * total balance amount of one credit balance, keyed by a fixed GL account, to zero. The invoker
 * must be supplied through setInvoker before execute, because execute reads the company and its
 * database data from it.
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

public class ZeroIFT implements FACUserTool {

	/**
	 * Null until setInvoker runs; execute dereferences it first thing.
	 */
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public void execute(String[] parameterValues) throws Exception {
		String companyId = invokeAdapter.getCompanyId();
		// Every key below needs the company id, so the tool stops before any lookup.
		if (companyId == null) {
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}

		// One key object serves both lookups; only its id changes between them.
		IncomingFinancialTransactionPK key = new IncomingFinancialTransactionPK();
		key.setCompanyId(companyId);
		key.setId("0000003710");
		IncomingFinancialTransaction ift = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).findByPrimaryKey(key);
		ift.delete();
		key.setId("0000003711");
		ift = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).findByPrimaryKey(key);
		ift.delete();
		
		CreditBalancePK bKey = new CreditBalancePK();
		bKey.setCompanyId(companyId);
		bKey.setGLAccountId("700686");
		CreditBalance balance = CreditBalanceManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).findByPrimaryKey(bKey);
		// The amount is zero with scale 0.
		balance.setTotalBalanceAmount(new BigDecimal("0"));
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception {
		// The tool offers no input fields, parameter descriptions or messages.
		return null;
	}

	@Override
	public String[] validate() throws Exception {
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}

	@Override
	public String getCompletionMessage() throws Exception {
		return null;
	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}

	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception {
		this.invokeAdapter = invokeAdapter;
	}

}
