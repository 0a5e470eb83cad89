/*
 * Copies the 445 correction amount of a transaction into the valuations of the active company. For
 * every valuation it looks up the first transaction with the same company, asset and accounting
 * principle in the book year and period fixed at the top of execute. It writes that transaction's
 * amount into both the A and B correction fields. The tool takes no parameters.
 */
package nl.quarara.fac.usertool;

import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class Correction445 implements FACUserTool {
	FACUserToolInvokeAdapter invokeAdapter;

	@Override
	public void execute(String[] parameterValues) throws Exception {
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");

		// Book year and period are constants in code, so each run reads the same booking period.
		int bookYear = 2013;
		int period = 11;
		
		// per waardering de 445-correctie overnemen uit de transactie van deze boekperiode
		ExecutableQuery query = QueryFactory.create(Valuation.class);
		query.setFilter("companyId = '" + companyId + "'");
		Iterator iterator = ValuationManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(query).iterator();
		while (iterator.hasNext()) {
			Valuation valuation = (Valuation) iterator.next();

			ExecutableQuery transactionQuery = QueryFactory.create(Transaction.class);
			transactionQuery.setFilter("companyId = '" + companyId + "' AND "
							+ "assetId" + " = '" + valuation.getAssetId() + "' AND "
							+ "accountingPrinciple" + " = " + valuation.getAccountingPrinciple() + " AND "
							+ "bookYear" + " = " + bookYear + " AND " + "period" + " = " + period);

			// Only the first matching transaction is used; valuations without a match keep their
			// current amounts.
			Transaction transaction = TransactionManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getFirstObject(transactionQuery);
			if (transaction != null) {
				// Asset id and amount are written to the debug log for each match.
				Log.debug(transaction.getAssetId());
				Log.debug(transaction.getCorrectionAmount445() + "");
				
				// The same amount goes into both the A and B fields.
				valuation.setCorrectionAmount445A(transaction.getCorrectionAmount445());
				valuation.setCorrectionAmount445B(transaction.getCorrectionAmount445());
			}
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
		return null;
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
