/*
 * Deletes one incoming financial transaction of the active company, given by id in parameter 0,
 * and takes its value back out of the credit balance figures. execute first refuses to run while
 * any credit balance is marked dirty. It then finds the transaction by primary key and subtracts
 * its value from one amount of the matching credit balance detail and from the account's total
 * balance. Only after that does it delete the transaction.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceDetailBO;
import nl.quarara.jsql.exception.FinderException;

public class DeleteIFT implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public void execute(String[] parameterValues) throws Exception {
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		Collection balances = CreditBalanceManagerFactory.getInstance(invokeAdapter.getCompany().getDBData())
				.getCollection(null);
		for (Iterator bi = balances.iterator(); bi.hasNext();) {
			CreditBalance balance = (CreditBalance) bi.next();
			// Any dirty balance aborts the run before anything is changed.
			if (balance.getIsDirty())
				throw new UserMessageException("first run UpdateBalances");
		}

		String id = parameterValues[0];

		IncomingFinancialTransactionPK key = new IncomingFinancialTransactionPK();
		key.setCompanyId(companyId);
		key.setId(id);

		IncomingFinancialTransaction ift;
		try {
			ift = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData())
					.findByPrimaryKey(key);
		} catch (FinderException ex) {
			throw new UserMessageException("id not found");
		}

		Object[] objects = CreditBalanceDetailBO.get(invokeAdapter.getCompany(), ift.getMainAccount(), ift.getBookYear(), 0);
		if (objects[0] != null) {
			CreditBalanceDetail detail = (CreditBalanceDetail) objects[0];
			// The BBV category picks which amount is reduced: 0, 1 and 2 map to amounts 1, 2 and
			// 3. Any other category leaves the detail unchanged, while the total below is still
			// reduced.
			switch (ift.getBBVCategory()) {
			case 0:
				detail.setBalanceAmount1(detail.getBalanceAmount1().subtract(ift.getTransactionValue()));
				break;
			case 1:
				// Example: a transaction of 40 in category 1 against an amount 2 of 100 leaves 60.
				detail.setBalanceAmount2(detail.getBalanceAmount2().subtract(ift.getTransactionValue()));
				break;
			case 2:
				detail.setBalanceAmount3(detail.getBalanceAmount3().subtract(ift.getTransactionValue()));
				break;
			default:
				break;
			}
		}

		CreditBalance creditBalance = (CreditBalance) CreditBalanceBO.get(invokeAdapter.getCompany(), ift.getMainAccount())[0];
		// A missing balance is skipped rather than created.
		if (creditBalance != null) {
			creditBalance.setTotalBalanceAmount(creditBalance.getTotalBalanceAmount().subtract(ift.getTransactionValue()));
		}

		// Deleted last, since the steps above still read its account, year, category and value.
		ift.delete();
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
		return new String[] { "Id" };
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
