package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManager;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Merges pairs of 3/70 transactions of the active company: a row with no amount3, directly
 * followed by a row with amount3 for the same asset, vgs, year and period.
 */
public class MIGR0005 implements FACUserTool {

	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * MIGR0005:
	 * 1.	Bepaal alle transacties van het actieve bedrijf met hoofdtransactietype 3 en transactietype 70.
	 * 2.	Sorteer deze op activum - vgs - boekjaar - periode - document - volgnummer.
	 * 3.	Als een transactie zonder 3e bedrag direct gevolgd wordt door een transactie met 3e bedrag met dezelfde combinatie (activum - vgs - boekjaar - periode):
	 * 3.1.	Tel de bedragen van de tweede transactie op bij de eerste
	 * 3.2.	Verwijder de tweede transactie
	 *
	 * Meegegeven parameters:
	 * geen.
	 */

	public void execute(String[] parameterValues) throws Exception {

		if (invokeAdapter.getCompanyId() == null) {
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}

		// This sort order is what makes "directly followed" mean the same asset, vgs and period
		// rows are adjacent; without it, matching pairs could be missed.
		ExecutableQuery query = QueryFactory.create(Transaction.class, null, "assetId, accountingPrinciple, bookYear, period, documentNr, seqNr");

		query.setCacheable(true);

		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", invokeAdapter.getCompanyId());
		filter = addFilterTerm(filter, "mainTransactionType = ?_mtt");
		parameters.put("_mtt", new Integer("3"));
		filter = addFilterTerm(filter, "transactionType = ?_tt");
		parameters.put("_tt", new Integer("70"));

		query.setFilter(filter);
		query.setParameters(parameters);

		TransactionManager manager = TransactionManagerFactory.getInstance(invokeAdapter.getDBData());

		Collection transactions = manager.getCollection(query);

		Iterator ti = transactions.iterator();

		Transaction firstTransaction = null;
		Transaction secondTransaction = null;

		while(ti.hasNext()){
			secondTransaction = (Transaction)ti.next();
			// Any row with a zero amount3 becomes the new candidate, replacing an earlier
			// unmatched one.
			if ( secondTransaction.getAmount3().doubleValue() == 0 ){
				firstTransaction = secondTransaction;
			}
			else {
				if ( firstTransaction != null ){
					// The amount3 check repeats the else condition; the key fields decide the
					// match.
					if ( secondTransaction.getAmount3().doubleValue() != 0 && 
					     secondTransaction.getAssetId().equals(firstTransaction.getAssetId()) && 
					     secondTransaction.getAccountingPrinciple() == firstTransaction.getAccountingPrinciple() && 
					     secondTransaction.getBookYear() == firstTransaction.getBookYear() && 
					     secondTransaction.getPeriod() == firstTransaction.getPeriod() ){
						// There were two transactions with the same t.t. 70, the same asset, the same vgs and the same year and period.
						firstTransaction.setAmount1(firstTransaction.getAmount1().add(secondTransaction.getAmount1()));
						firstTransaction.setAmount2(firstTransaction.getAmount2().add(secondTransaction.getAmount2()));
						// Amount1, amount2 and amount3 are all summed onto the first row.
						firstTransaction.setAmount3(firstTransaction.getAmount3().add(secondTransaction.getAmount3()));
						secondTransaction.delete();
						// Also drops the deleted row from the in-memory collection.
						ti.remove();
					}
					// A candidate is used by at most one following row, matched or not, so a run
					// of non-zero rows merges only the first.
					firstTransaction = null;
				}
			}
		}
	}



	/**
	 * Joins filter terms with AND; a null or empty term leaves the filter unchanged, and the first
	 * term starts the filter.
	 */
	private String addFilterTerm(String filter, String term) throws Exception {
		if (term == null || term.length() == 0) {
			return filter;
		}
		else if (filter != null) {
			filter += " AND " + term;
		}
		else {
			filter = term;
		}
		return filter;
	}

	
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}
	public String[] validate() throws Exception {
		return null;
	}
	
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	public String getProgramDescription() throws Exception {
		return null;
	}

	public String getCompletionMessage() throws Exception {
		return null;
	}

	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}

	public void setInvoker(FACUserToolInvokeAdapter invokerAdapter) throws Exception {
		this.invokeAdapter = invokerAdapter;
	}
}
