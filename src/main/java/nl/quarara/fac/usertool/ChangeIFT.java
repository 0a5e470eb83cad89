/*
 * Reclassifies the active company's incoming financial transactions of type 0 on one main account
 * to type 1 and adds each one's value to that account's credit balance. The account id from
 * parameter 0 is formatted by FMSHelper. The formatted id then serves both as a literal in the
 * filter and as the key of the credit balance. A balance is created when none exists for the
 * account, and it is marked dirty after every addition.
 */
package nl.quarara.fac.usertool;

import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Moves every incoming transaction of the active company of type 0 on the given main account to
 * type 1 and adds its value to that account's credit balance. Parameter 0 is the account id.
 */
public class ChangeIFT implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public void execute(String[] parameterValues) throws Exception {
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// The caller must supply at least one parameter value; the single described parameter is
		// read here.
		String mainAcc = parameterValues[0];

		FMSHelper helper = new FMSHelper(invokeAdapter.getLoginHelper());
		mainAcc = helper.formatId(mainAcc, 0);

		// quotes in the account id are doubled so they stay inside the literal
		String filterAcc = mainAcc == null ? null : mainAcc.replace("'", "''");

		ExecutableQuery query = QueryFactory.create(IncomingFinancialTransaction.class);
		query.setFilter("companyId = ?_companyId AND mainAccount = '" + filterAcc + "' AND " + "iFTType" + " = 0");
		query.setParameter("_companyId", companyId);

		// The company is matched through the bound parameter, while the account is part of the
		// filter text.
		Iterator iterator = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(query).iterator();
		while (iterator.hasNext()) {
			IncomingFinancialTransaction ift = (IncomingFinancialTransaction) iterator.next();

			ift.setIFTType(1);

			// The balance is looked up again for every transaction; when the lookup yields
			// nothing, a new one is created for the company and account before the value is added.
			CreditBalance balance = (CreditBalance) CreditBalanceBO.get(invokeAdapter.getCompany(), mainAcc)[0];
			if (balance == null) { 
				balance = CreditBalanceManagerFactory.getInstance(ift.getDBData()).create(companyId, mainAcc);
			}
			// Example: a balance of 100 and one matching transaction worth 25 end at 125; with no
			// matching transactions nothing is changed or created.
			balance.setTotalBalanceAmount(balance.getTotalBalanceAmount().add(ift.getTransactionValue()));
			balance.setIsDirty(true);
		}
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	@Override
	public String[] validate() throws Exception {
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception {
		return new String[] { "Kredietrekening" };
	}

	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}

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
