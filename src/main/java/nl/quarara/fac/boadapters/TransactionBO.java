/*
 * Static business-object helpers for transaction rows: they look up, create and delete
 * transactions, fetch them for an asset, credit, valuation, company, document or batch, and sum
 * their amounts into two-slot BigDecimal arrays. Almost every method gets a TransactionManager
 * from TransactionManagerFactory for the DBData of the entity it was given. It then builds a
 * filter string of named ?_ placeholders, fills a matching parameter map and runs the query
 * through that manager. The writing methods create and delete(Transaction, ...) wrap their work in
 * beginTransaction/commitTransaction and turn failures into an error string through investigate.
 * The lookup and create methods return a two-element Object array, with the result in slot 0 and
 * an error key in slot 1.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionDataBean;
import nl.quarara.fac.db.TransactionManager;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.fac.db.TransactionPK;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.queries.TransactionQuery;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

/**
 * Holds only static members. The string constants are keys that getTransactions(Map,
 * TransactionBatch) reads from its criteria map.
 */
public abstract class TransactionBO  extends BOAdapter {
	/**
	 * Key whose Boolean value, together with the "governmentActivated" criterion, chooses
	 * accounting principle 1, 2 or 3 in the search.
	 */
	public final static String ACCOUNTINGPRINCIPLE2 = "AccountingPrinciple2";
	/**
	 * The values under the two reason-code keys are parsed with Integer.valueOf, so they must be
	 * numeric text when present.
	 */
	public final static String REASONCODEFROM = "ReasonCodeFrom";
	public final static String REASONCODETO = "ReasonCodeTo";
	/**
	 * Each FinDim key pair gives inclusive string bounds on finDimId1 to finDimId5; an absent or
	 * empty bound adds no filter term.
	 */
	public final static String FROMFINDIMID1 = "FromFinDimId1";
	public final static String TOFINDIMID1 = "ToFinDimId1";
	public final static String FROMFINDIMID2 = "FromFinDimId2";
	public final static String TOFINDIMID2 = "ToFinDimId2";
	public final static String FROMFINDIMID3 = "FromFinDimId3";
	public final static String TOFINDIMID3 = "ToFinDimId3";
	public final static String FROMFINDIMID4 = "FromFinDimId4";
	public final static String TOFINDIMID4 = "ToFinDimId4";
	public final static String FROMFINDIMID5 = "FromFinDimId5";
	public final static String TOFINDIMID5 = "ToFinDimId5";
	
	/**
	 * Builds the composite key from company, document number and sequence number. Slot 0 holds the
	 * found transaction. Slot 1 is set only when a FinderException occurs, and other exceptions
	 * propagate to the caller.
	 */
	public static Object[] get(DBData dbData, String companyId, int documentNr, int seqNr) throws Exception {
		Object[] returnValues = new Object[2];
		TransactionPK pk = new TransactionPK();
		pk.setCompanyId(companyId);
		pk.setDocumentNr(documentNr);
		pk.setSeqNr(seqNr);
		try {
			TransactionManager transactionMgr = TransactionManagerFactory.getInstance(dbData);
			returnValues[0] = transactionMgr.findByPrimaryKey(pk);
		} catch (FinderException e) {
			// Only a finder failure becomes an error key; slot 0 then stays null.
			returnValues[1] = "key_not_found";
		}
		return returnValues;
	}
	
	/**
	 * Fills a TransactionDataBean from the arguments and inserts it. A documentNr of 0 means "next
	 * free number", and a batchId of -1 means "the company's current batch". On success it returns
	 * the created transaction in slot 0; on any error other than a number clash, slot 0 stays null
	 * and slot 1 holds the result of investigate.
	 */
	public static Object[] create(DBData dbData,String companyId,int documentNr, int seqNr, String description, String cora, String assetId, int accountingPrinciple, int mainTransactionType, int transactionType, int bookYear, int period, int bookYearForJournalization, int periodForJournalization, BigDecimal amount1, BigDecimal amount2, BigDecimal amount3, String incomingTransactionId, String finDimId1, String finDimId2, String finDimId3, String finDimId4, String finDimId5, int journalingState, int reasonCode, int batchId, String createdByUser, String pfTypeId) throws Exception {
		Object[] returnValues = new Object[2];
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(dbData);
		
		TransactionDataBean newTransactionDataBean = new TransactionDataBean();
		newTransactionDataBean.setCompanyId(companyId);
		// The maximum is read before the transaction starts, so a concurrent insert can take the
		// same number; the retry loop below bumps past such clashes. For example, a maximum of 41
		// gives 42.
		if (documentNr == 0) {
			documentNr = transactionMgr.getDocumentNrMax(companyId) + 1; 
		}
		newTransactionDataBean.setDocumentNr(documentNr);
		newTransactionDataBean.setSeqNr(seqNr);
		// A null description becomes empty, and anything longer than 30 characters keeps only its
		// first 30, so a 45-character text is stored as characters 0 to 29.
		if (description == null) {
			description = "";
		}
		if (description.length() > 30) {
			newTransactionDataBean.setDescription(description.substring(0,30));
		} else {
			newTransactionDataBean.setDescription(description);
		}
		newTransactionDataBean.setCora(cora);
		newTransactionDataBean.setAssetId(assetId);
		newTransactionDataBean.setAccountingPrinciple(accountingPrinciple);
		newTransactionDataBean.setMainTransactionType(mainTransactionType);
		newTransactionDataBean.setTransactionType(transactionType);
		newTransactionDataBean.setBookYear(bookYear);
		newTransactionDataBean.setPeriod(period);
		newTransactionDataBean.setBookYearForJournalization(bookYearForJournalization);
		newTransactionDataBean.setPeriodForJournalization(periodForJournalization);
		newTransactionDataBean.setAmount1(amount1);
		newTransactionDataBean.setAmount2(amount2);
		newTransactionDataBean.setAmount3(amount3);
		newTransactionDataBean.setIncomingFinancialTransactionId(incomingTransactionId);
		newTransactionDataBean.setProFormaTypeId(pfTypeId);
		newTransactionDataBean.setFinDimId1(finDimId1);
		newTransactionDataBean.setFinDimId2(finDimId2);
		newTransactionDataBean.setFinDimId3(finDimId3);
		newTransactionDataBean.setFinDimId4(finDimId4);
		newTransactionDataBean.setFinDimId5(finDimId5);
		newTransactionDataBean.setJournalingState(journalingState);
		newTransactionDataBean.setReasonCode(reasonCode);
		// The -1 marker looks the company up through CompanyBO.get and takes its current batch id
		// from slot 0 of the returned array.
		if (batchId == -1) {
			Company company = (Company)CompanyBO.get(dbData, companyId)[0];
			batchId = company.getCurrentBatchId();
		}
		newTransactionDataBean.setBatchId(batchId);
		newTransactionDataBean.setCreatedByUser(createdByUser);
		// The creation date is fixed when the bean is built, so retries inside the loop keep the
		// same timestamp.
		newTransactionDataBean.setCreationDate(new Date());
		
		// Insert the transaction, increase the documentnr till success when needed.
		boolean isMain = beginTransaction();
		// The current DBTransaction is captured after beginTransaction so investigate can work
		// with it when the insert fails.
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		boolean ok = false;
		// Each exception whose message begins with "[SQL0803]" increments documentNr and retries,
		// so 42, 43, 44 and so on are tried until an insert succeeds; seqNr is never changed. Any
		// other exception goes through investigate, and its result is returned in slot 1.
		while(!ok) {
			try {
				returnValues[0] = transactionMgr.create(newTransactionDataBean);
				// The commit sits inside the try, so a commit failure is handled the same way as
				// an insert failure.
				commitTransaction(isMain);
				ok = true;
			} catch (Exception e) {
				if(e.getMessage().startsWith("[SQL0803]")) {
					documentNr++;
					newTransactionDataBean.setDocumentNr(documentNr);		
				} else {
					returnValues[1] = investigate(e, dbTransaction);
					return returnValues;
				}
			}
		}	
	
		return returnValues;
	}
	
	
	/*
	 * Methode leidt de aanschafwaarde van transacties van een kapitaaltoekenning vandaan
	 */
	
	
	public static BigDecimal[] getManualCapitalCosts(Credit credit) throws Exception {
		BigDecimal[] amounts = new BigDecimal[2];
		amounts[0] = new BigDecimal("0.00");
		amounts[1] = new BigDecimal("0.00");
		
		TransactionQuery query = new TransactionQuery(credit.getDBData(),credit,false);

		Collection transactions = query.fetchData(null,  null,null,0);
		Iterator ti = transactions.iterator();
		while(ti.hasNext()) {
			Transaction transaction = (Transaction)ti.next();
			if(transaction.getTransactionType() == 90 ) {
				amounts[0] = amounts[0].add(transaction.getAmount2());
				amounts[1] = amounts[1].add(transaction.getAmount3());
			}
		}
		return amounts;
	}
	
	
	
	
	
	/*
	 * Methode controleert of er al transacties zijn geboekt vanuit een kapitaaltoekenning
	 */
	public static boolean hasTransactions(Credit credit) throws Exception {
		// Loads the complete collection just to test its size, so the result is true when at least
		// one transaction exists for the credit.
		TransactionQuery query = new TransactionQuery(credit.getDBData(),credit,false);
		Collection transactions = query.fetchData(null,  null,null,0);
		if(transactions.size() > 0 ) {
			return true;
		} else {
			return false;	
		}
	}
	
	/*
	 * Methode haalt de aanschafwaarde op.
	 */
	
	
	public static BigDecimal[] calculateAcquisitionValue(Asset asset, int accountingPrinciple, int year, int period) throws Exception {
		// Slot 0 sums amount1 and slot 1 sums amount2 over the asset's transactions with main type
		// 1 or 2 under the given accounting principle.
		BigDecimal[] amounts = new BigDecimal[2];
		amounts[0] = new BigDecimal(0);
		amounts[1] = new BigDecimal(0);
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		
		ExecutableQuery query = QueryFactory.create(Transaction.class);
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", asset.getCompanyId());
		filter = addFilterTerm(filter, "cora = ?_cora");
		parameters.put("_cora", asset.getCora());
		filter = addFilterTerm(filter, "assetId = ?_assetId");
		parameters.put("_assetId", asset.getId());
		filter = addFilterTerm(filter, "accountingPrinciple = ?_accountingPrinciple");
		parameters.put("_accountingPrinciple", new Integer(accountingPrinciple));
		// The parentheses keep the OR grouped once this term is joined to the other filter terms.
		String nestedFilter = "(mainTransactionType = 1 OR mainTransactionType = 2)"; 
		filter = addFilterTerm(filter,nestedFilter);
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		Iterator i = transactionMgr.getCollection(query).iterator();
		while (i.hasNext()) {
			Transaction transaction = (Transaction)i.next();
			// A year of 0 counts every matching row. Otherwise, rows that PeriodHelper.isAfter
			// places later than the given year and period are left out.
			if((year == 0) || (!PeriodHelper.isAfter(transaction.getBookYear(),transaction.getPeriod(),year,period))) {
				amounts[0] = amounts[0].add(transaction.getAmount1());
				amounts[1] = amounts[1].add(transaction.getAmount2());
			}
		}	
		return amounts;
	} 
	
	/*
	 * Methode haalt de afschrijving op.
	 */
	
	
	public static BigDecimal[] calculateDepreciatedTotal(Asset asset, int accountingPrinciple, int year, int period) throws Exception {
		// Mirrors calculateAcquisitionValue but selects main type 3 and sums different columns:
		// amount2 into slot 0 and amount3 into slot 1.
		BigDecimal[] amounts = new BigDecimal[2];
		amounts[0] = new BigDecimal(0);
		amounts[1] = new BigDecimal(0);
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		
		ExecutableQuery query = QueryFactory.create(Transaction.class);
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", asset.getCompanyId());
		filter = addFilterTerm(filter, "cora = ?_cora");
		parameters.put("_cora", asset.getCora());
		filter = addFilterTerm(filter, "assetId = ?_assetId");
		parameters.put("_assetId", asset.getId());
		filter = addFilterTerm(filter, "accountingPrinciple = ?_accountingPrinciple");
		parameters.put("_accountingPrinciple", new Integer(accountingPrinciple));
		String nestedFilter = "mainTransactionType = 3"; 
		filter = addFilterTerm(filter,nestedFilter);
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		Iterator i = transactionMgr.getCollection(query).iterator();
		while (i.hasNext()) {
			Transaction transaction = (Transaction)i.next();
			// The same cutoff rule as in calculateAcquisitionValue: year 0 means no cutoff.
			if((year == 0) || (!PeriodHelper.isAfter(transaction.getBookYear(),transaction.getPeriod(),year,period))) {
				amounts[0] = amounts[0].add(transaction.getAmount2());
				amounts[1] = amounts[1].add(transaction.getAmount3());
			}
		}
		return amounts;
	} 
	
	
	/*
	 * Methode leidt alle posten af van een actief vanaf een jaar/periode naar voren (> en =)
	 */
	
	public static Collection getAfterOrEquals(Asset asset, int year, int period, int accountingPrinciple) throws Exception {
		// The period clause matches rows at or after year/period. With year 2021 and period 4 it
		// keeps 2021/4, 2021/12 and 2022/1 but not 2021/3. No ordering is set on this query.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		
		StringBuffer where = new StringBuffer();
		where.append("companyId = ?_companyId");
		where.append(" AND ");
		where.append("assetId = ?_assetId");
		where.append(" AND ");
		where.append("cora = ?_cora");
		where.append(" AND ");
		where.append("accountingPrinciple = ?_accountingPrinciple");
		where.append(" AND ");
		where.append("((bookYear = ?_bookYear AND period >= ?_period) OR (bookYear > ?_bookYear))");
		ExecutableQuery query = QueryFactory.create(Transaction.class,where.toString());
		query.setCacheable(true);
		HashMap params = new HashMap();
		params.put("_companyId", asset.getCompanyId());
		params.put("_assetId", asset.getId());
		params.put("_cora", asset.getCora());
		// Numeric parameters are passed here as strings built with + "", while other methods in
		// this class pass Integer objects.
		params.put("_accountingPrinciple", accountingPrinciple + "");
		params.put("_bookYear", year + "");
		params.put("_period", period + "");
		query.setParameters(params);
		return transactionMgr.getCollection(query);
	}
	
	
	/*
	 * Methode leidt posten af van een actief vanaf periode naar achteren ( <= )
	 */
	
	public static Collection getBeforeOrEquals(Asset asset, int year, int period, int accountingPrinciple, boolean onlyPosted, boolean skipAnonymous) throws Exception {
		// The period clause matches rows at or before year/period: with 2021 and 4 it keeps
		// 2020/12 and 2021/4 but not 2021/5. onlyPosted restricts the result to state 1.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		StringBuffer where = new StringBuffer();
		where.append("companyId = ?_companyId");
		where.append(" AND ");
		where.append("assetId = ?_assetId");
		where.append(" AND ");
		where.append("cora = ?_cora");
		where.append(" AND ");
		where.append("accountingPrinciple = ?_accountingPrinciple");
		where.append(" AND ");
		where.append("((bookYear = ?_bookYear AND period <= ?_period) OR (bookYear < ?_bookYear))");
		// Each optional term is added to the where text and to the parameter map under the same
		// flag, so every ?_ placeholder has a value; change both places together.
		if (onlyPosted){
			where.append(" AND ");
			where.append("state = ?_state");
		}
		if (skipAnonymous) { // skip anonymous transactions (main transaction type 9)
			where.append(" AND ");
			where.append("mainTransactionType != ?_anonymous");
		}
		ExecutableQuery query = QueryFactory.create(Transaction.class,where.toString());
		query.setCacheable(true);
		HashMap params = new HashMap();
		params.put("_companyId", asset.getCompanyId());
		params.put("_assetId", asset.getId());
		params.put("_cora", asset.getCora());
		params.put("_accountingPrinciple", accountingPrinciple + "");
		params.put("_bookYear", year + "");
		params.put("_period", period + "");
		if (onlyPosted) {
			params.put("_state", "1");
		}
		if(skipAnonymous) {
			params.put("_anonymous", "9");
		}
		
		
		query.setParameters(params);
		// Sorting uses the journalization year and period, not the bookYear/period that the filter
		// tests, followed by transaction type.
		query.setOrdering("bookYearForJournalization ascending, periodForJournalization ascending, transactionType ascending");
		return transactionMgr.getCollection(query);
	}
	
	
	/*
	 * Methode leidt alle posten van een kapitaaltoekenning vanaf een periode naar achteren ( <= )
	 */
	
	public static Collection getBeforeOrEquals(Credit credit, int year, int period, int accountingPrinciple, boolean onlyPosted, boolean skipAnonymous) throws Exception {
		// Same as the asset variant but matches creditId, and always uses cora "C" instead of
		// reading it from the entity.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(credit.getDBData());
		StringBuffer where = new StringBuffer();
		where.append("companyId = ?_companyId");
		where.append(" AND ");
		where.append("creditId = ?_creditId");
		where.append(" AND ");
		where.append("cora = ?_cora");
		where.append(" AND ");
		where.append("accountingPrinciple = ?_accountingPrinciple");
		where.append(" AND ");
		where.append("((bookYear = ?_bookYear AND period <= ?_period) OR (bookYear < ?_bookYear))");
		if (onlyPosted){
			where.append(" AND ");
			where.append("state = ?_state");
		}
		if (skipAnonymous) { // skip anonymous transactions (main transaction type 9)
			where.append(" AND ");
			where.append("mainTransactionType != ?_anonymous");
		}
		ExecutableQuery query = QueryFactory.create(Transaction.class,where.toString());
		query.setCacheable(true);
		HashMap params = new HashMap();
		params.put("_companyId", credit.getCompanyId());
		params.put("_creditId", credit.getId());
		params.put("_cora", "C");
		params.put("_accountingPrinciple", accountingPrinciple + "");
		params.put("_bookYear", year + "");
		params.put("_period", period + "");
		if (onlyPosted) {
			params.put("_state", "1");
		}
		if(skipAnonymous) {
			params.put("_anonymous", "9");
		}
		query.setParameters(params);
		query.setOrdering("bookYearForJournalization ascending, periodForJournalization ascending, transactionType ascending");
		return transactionMgr.getCollection(query);
	}

	
	/*
	 * Methode leidt alle posten van een jaar uit een actief
	 */
	public static Collection get(Asset asset, int year, int accountingPrinciple, boolean onlyPosted, boolean skipAnonymous) throws Exception {
		// Selects one whole book year, with no period bound. The optional state and main-type
		// terms work as in getBeforeOrEquals.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		StringBuffer where = new StringBuffer();
		where.append("companyId = ?_companyId");
		where.append(" AND ");
		where.append("assetId = ?_assetId");
		where.append(" AND ");
		where.append("cora = ?_cora");
		where.append(" AND ");
		where.append("accountingPrinciple = ?_accountingPrinciple");
		where.append(" AND ");
		where.append("bookYear = ?_bookYear");
		
		if(onlyPosted) {
			where.append(" AND ");
			where.append("state = ?_state");
		}
		if (skipAnonymous) { // skip anonymous transactions (main transaction type 9)
			where.append(" AND ");
			where.append("mainTransactionType != ?_anonymous");
		}
		ExecutableQuery query = QueryFactory.create(Transaction.class,where.toString());
		query.setCacheable(true);
		HashMap params = new HashMap();
		params.put("_companyId", asset.getCompanyId());
		params.put("_assetId", asset.getId());
		params.put("_cora", asset.getCora());
		params.put("_accountingPrinciple", accountingPrinciple + "");
		params.put("_bookYear", year + "");
		
		if(onlyPosted) {
			params.put("_state", "1");
		}
		if(skipAnonymous) {
			params.put("_anonymous", "9");
		}
		query.setParameters(params);
		query.setOrdering("bookYearForJournalization ascending, periodForJournalization ascending, transactionType ascending");
		return transactionMgr.getCollection(query);
	}
	
	
	
	/**
	 * Returns the first row of the query built by createQuery(Asset, Boolean). A null posted
	 * applies no state filter, true selects state 1 and false selects state 0; the accounting
	 * principle is not filtered.
	 */
	public static Transaction getFirstTransaction(Asset asset, Boolean posted) throws Exception {
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		return transactionMgr.getFirstObject(createQuery(asset, posted));
	}
	
	/**
	 * Passes null for posted, so transactions in every state and under every accounting principle
	 * are returned.
	 */
	public static Collection getTransactions(Asset asset) throws Exception {
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());
		return transactionMgr.getCollection(createQuery(asset,null));
	}
	
	private static ExecutableQuery createQuery(Asset asset, Boolean posted) throws Exception {
		// The "documentNr, seqNr" string passed with a null where-clause names the same columns
		// that other methods hand to setOrdering.
		ExecutableQuery query = QueryFactory.create(Transaction.class,null,"documentNr, seqNr");
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", asset.getCompanyId());
		
		filter = addFilterTerm(filter, "cora = ?_cora");
		parameters.put("_cora", asset.getCora());
				
		filter = addFilterTerm(filter, "assetId = ?_id");
		parameters.put("_id", asset.getId());
		
		// The Boolean acts as a tri-state: only a non-null value adds the state term and its
		// parameter.
		if (posted != null) {
			filter = addFilterTerm(filter, "state = ?_state");
			if (posted.booleanValue()) {
				parameters.put("_state", new Integer(1));
			} else {
				parameters.put("_state", new Integer(0));
			}
		}
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		return query;
	}
	
	
	/*
	 * Methode haalt alle transacties van een waardering op.
	 */
	
	public static Collection getTransactions(Valuation valuation, boolean posted) throws Exception {
		// Unlike the asset variant, this query also filters on the valuation's accounting
		// principle, and the posted flag is required.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(valuation.getDBData());
		return transactionMgr.getCollection(createQuery(valuation,posted));
	}
	
	private static ExecutableQuery createQuery(Valuation valuation, boolean posted) throws Exception {
		// The column list starts with assetId, ahead of documentNr and seqNr.
		ExecutableQuery query = QueryFactory.create(Transaction.class,null,"assetId, documentNr, seqNr");
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", valuation.getCompanyId());
		filter = addFilterTerm(filter, "cora = ?_cora");
		parameters.put("_cora", valuation.getCora());
		filter = addFilterTerm(filter, "assetId = ?_id");
		parameters.put("_id", valuation.getAssetId());
		filter = addFilterTerm(filter, "accountingPrinciple = ?_ap");
		parameters.put("_ap", new Integer(valuation.getAccountingPrinciple()));
		// add posted/unposted
		filter = addFilterTerm(filter, "state = ?_state");
		if (posted) {
			parameters.put("_state", new Integer(1));
		} else {
			parameters.put("_state", new Integer(0));
		}
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		return query;
	}
	
	/**
	 * Haal transacties van volledig bedrijf op, posted of unposted.
	 */
	public static Collection getTransactions(Company company, boolean posted) throws Exception {
		// Selects every transaction of the company in the chosen state, across all assets, credits
		// and accounting principles.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(company.getDBData());
		return transactionMgr.getCollection(createQuery(company,posted));
	}
	
	private static ExecutableQuery createQuery(Company company, boolean posted) throws Exception {
		ExecutableQuery query = QueryFactory.create(Transaction.class,null,"documentNr, seqNr");
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", company.getId());
		// add posted/unposted
		filter = addFilterTerm(filter, "state = ?_state");
		if (posted) {
			parameters.put("_state", new Integer(1));
		} else {
			parameters.put("_state", new Integer(0));
		}
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		return query;
	}
	
	
	/*
	 * Methode leidt transacties voor en boekstuk op
	 */
	
	
	public static Collection getTransactionsForDocument(Transaction transaction) throws Exception {
		// Returns every line with the same company and document number, including the given
		// transaction itself, whatever asset or sequence number the lines have.
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transaction.getDBData());
		ExecutableQuery query = QueryFactory.create(Transaction.class);
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", transaction.getCompanyId());
		filter = addFilterTerm(filter, "documentNr = ?_documentNr");
		parameters.put("_documentNr", new Integer(transaction.getDocumentNr()));
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		return transactionMgr.getCollection(query);
	}
	
	
	/*
	 * Methode verwijdert een transactie
	 */

	
	
	public static String delete(Transaction transaction, IncomingFinancialTransaction incomingFinancialTransaction, Credit credit) throws Exception {
		// Only state-0 transactions may be deleted; any other state returns "invalid_state"
		// without touching anything.
		if (transaction.getState() != 0) {
			return "invalid_state";
		}
		Asset asset = transaction.getAsset();
		// When the transaction's asset was created from exactly this incoming financial
		// transaction, the entire asset is removed through AssetBO.delete, and that call's result
		// is returned instead.
		if (asset != null && asset.getIncomingFinancialTransactionId() != null && incomingFinancialTransaction != null && asset.getIncomingFinancialTransactionId().equals(incomingFinancialTransaction.getId())) {
			return AssetBO.delete(asset, incomingFinancialTransaction,null, true);
		}
		
		// The same delegation happens when the asset's credit id equals the given credit's id.
		if (asset != null && asset.getCreditId() != null && credit != null && asset.getCreditId().equals(credit.getId())) {
			return AssetBO.delete(asset, null, credit, true);
		}
		
		BigDecimal amount = null;
		
		// The amount depends on the main type: type 2 uses the negated amount3, type 3 uses
		// amount2 and every other type uses amount1. For example, a type-2 line with amount3
		// 150.00 gives -150.00, which lowers the unallocated value by 150.00 and raises the
		// credit's allocated value by 150.00.
		if (transaction.getMainTransactionType() == 2) {
			amount = transaction.getAmount3().negate();
		} else if (transaction.getMainTransactionType() == 3) {
			amount = transaction.getAmount2();
		} else {
			amount = transaction.getAmount1();
		}
		
		boolean isMain = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try {
			// Main types 1 and 2 delete every line of the document, the given one among them. The
			// balance correction below still uses only this transaction's amount.
			if (transaction.getMainTransactionType() == 1 || transaction.getMainTransactionType() == 2) {
				Collection transactions = getTransactionsForDocument(transaction);
				Iterator i = transactions.iterator();
				while (i.hasNext()) {
					Transaction t = (Transaction)i.next();
					t.delete();
				}
			} else {
				transaction.delete();
			}
			// Both balance adjustments happen before commitTransaction, inside the same
			// transaction as the deletes.
			if (incomingFinancialTransaction != null) {
				incomingFinancialTransaction.setUnAllocatedValue(incomingFinancialTransaction.getUnAllocatedValue().add(amount));
			}
			if (credit != null) {
				credit.setAllocatedValue(credit.getAllocatedValue().subtract(amount));
			}
			commitTransaction(isMain);
			return null;
		} catch (Exception e) {
			// Any failure, including one in the loop or in the commit, is converted by investigate
			// into the returned string; success returns null.
			return investigate(e,dbTransaction );
		}
	}

	
	/**
	 * A null cora means the batch query applies no cora filter.
	 */
	public static Transaction getFirstTransaction(TransactionBatch transactionBatch) throws Exception {
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transactionBatch.getDBData());
		return transactionMgr.getFirstObject(createQuery(transactionBatch,null));
	}
	
	public static Collection getTransactions(TransactionBatch transactionBatch) throws Exception {
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transactionBatch.getDBData());
		return transactionMgr.getCollection(createQuery(transactionBatch,null));
	}
	
	/**
	 * Restricts the batch to cora "A"; getCreditRelatedTransactions uses "C".
	 */
	public static Collection getAssetRelatedTransactions(TransactionBatch transactionBatch) throws Exception {
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transactionBatch.getDBData());
		return transactionMgr.getCollection(createQuery(transactionBatch,"A"));
	}
	
	public static Collection getCreditRelatedTransactions(TransactionBatch transactionBatch) throws Exception {
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transactionBatch.getDBData());
		return transactionMgr.getCollection(createQuery(transactionBatch,"C"));
	}
	
	/**
	 * The batch id is passed as a string. The column list starts with assetId, ahead of documentNr
	 * and seqNr.
	 */
	private static ExecutableQuery createQuery(TransactionBatch transactionBatch, String cora) throws Exception {
		ExecutableQuery query = QueryFactory.create(Transaction.class,null,"assetId, documentNr, seqNr");
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", transactionBatch.getCompanyId());
		filter = addFilterTerm(filter, "batchId = ?_batchId");
		parameters.put("_batchId", transactionBatch.getBatchId() + "");
		
		if (cora != null) {
			filter = addFilterTerm(filter, "cora = ?_cora");
			parameters.put("_cora", cora);
		}
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		return query;
	}
	
	/*
	 * Search for transactions
	 */
	public static Collection getTransactions(Map criteria, TransactionBatch transactionBatch) throws Exception {
		// Builds a batch-bound search from the criteria map. The company and batch filters come
		// from transactionBatch, while criteria "Company" is used only to format asset ids. The
		// criteria ACCOUNTINGPRINCIPLE2 and "governmentActivated" are unboxed, so they must be
		// present as Boolean values.
		if (Log.debug()) Log.debug("getCollection");
		
		ExecutableQuery query = QueryFactory.create(Transaction.class);
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;
		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", transactionBatch.getCompanyId());
		filter = addFilterTerm(filter, "batchId = ?_batchId");
		parameters.put("_batchId", transactionBatch.getBatchId() + "");
		
				
		String companyId = (String)criteria.get("Company");
		Company company = (Company)CompanyBO.get(BOAdapter.getDBData(criteria),companyId)[0];
		filter = addFilterTerm(filter, "accountingPrinciple == ?_ap");
		// The flag false gives 1; the flag true gives 3 when governmentActivated is true, and 2
		// otherwise.
		int ap = 1;
		if (((Boolean)criteria.get(TransactionBO.ACCOUNTINGPRINCIPLE2)).booleanValue()) {
			if (((Boolean)criteria.get("governmentActivated")).booleanValue()) {
				ap = 3;
			} else {
				ap = 2;
			}
		}
		parameters.put("_ap", new Integer(ap));
		// Asset bounds are inclusive and go through AssetBO.formatId with the company, so they are
		// compared in the same form as the stored ids.
		String from = (String)criteria.get("FromAsset");
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"assetId >= ?_fromId");
			parameters.put("_fromId",AssetBO.formatId(company, from, false));
		}
		String to = (String)criteria.get("ToAsset");
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"assetId <= ?_toId");
			parameters.put("_toId",AssetBO.formatId(company, to, false));
		}
		
		
		// Type and FinDim bounds are compared as plain strings, so ordering is lexicographic: "10"
		// sorts before "9".
		from = (String)criteria.get("FromType");
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"proFormaTypeId >= ?_fromType");
			parameters.put("_fromType",from);
		}
		to = (String)criteria.get("ToType");
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"proFormaTypeId <= ?_toType");
			parameters.put("_toType",to);
		}
		
		from = (String)criteria.get(FROMFINDIMID1);
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"finDimId1 >= ?_fromFinDimId1");
			parameters.put("_fromFinDimId1",from);
		}
		to = (String)criteria.get(TOFINDIMID1);
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"finDimId1 <= ?_toFinDimId1");
			parameters.put("_toFinDimId1",to);
		}	
		
		
		from = (String)criteria.get(FROMFINDIMID2);
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"finDimId2 >= ?_fromFinDimId2");
			parameters.put("_fromFinDimId2",from);
		}
		to = (String)criteria.get(TOFINDIMID2);
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"finDimId2 <= ?_toFinDimId2");
			parameters.put("_toFinDimId2",to);
		}	
		
		
		from = (String)criteria.get(FROMFINDIMID3);
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"finDimId3 >= ?_fromFinDimId3");
			parameters.put("_fromFinDimId3",from);
		}
		to = (String)criteria.get(TOFINDIMID3);
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"finDimId3 <= ?_toFinDimId3");
			parameters.put("_toFinDimId3",to);
		}	
		
		
		from = (String)criteria.get(FROMFINDIMID4);
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"finDimId4 >= ?_fromFinDimId4");
			parameters.put("_fromFinDimId4",from);
		}
		to = (String)criteria.get(TOFINDIMID4);
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"finDimId4 <= ?_toFinDimId4");
			parameters.put("_toFinDimId4",to);
		}	
		
		
		from = (String)criteria.get(FROMFINDIMID5);
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"finDimId5 >= ?_fromFinDimId5");
			parameters.put("_fromFinDimId5",from);
		}
		to = (String)criteria.get(TOFINDIMID5);
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"finDimId5 <= ?_toFinDimId5");
			parameters.put("_toFinDimId5",to);
		}
		
		// Integer.valueOf throws NumberFormatException out of this method when a reason-code bound
		// is not numeric.
		from = (String)criteria.get(REASONCODEFROM);
		if (from != null && from.length() > 0) {
			filter = addFilterTerm(filter,"reasonCode >= ?_fromReasonCode");
			parameters.put("_fromReasonCode",Integer.valueOf(from));
		}
		to = (String)criteria.get(REASONCODETO);
		if (to != null && to.length() > 0) {
			filter = addFilterTerm(filter,"reasonCode <= ?_toReasonCode");
			parameters.put("_toReasonCode",Integer.valueOf(to));
		}
		if (Log.debug()) {
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);
		// addOrdering receives the criteria and "documentNr, seqNr" as the default column list.
		addOrdering(query, criteria, "documentNr, seqNr");
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transactionBatch.getDBData());
		return transactionMgr.getCollection(query);
	}
	
	public static void deleteTransactions(TransactionBatch transactionBatch) throws Exception
	{
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(transactionBatch.getDBData());		
		StringBuffer sb = new StringBuffer();
		sb.append("companyId");
		sb.append(" = '");
		// quotes are doubled so the value cannot end the SQL literal
		sb.append(String.valueOf(transactionBatch.getCompanyId()).replace("'", "''"));
		sb.append("' AND ");
		sb.append("batchId");
		sb.append(" = ");
		sb.append(transactionBatch.getBatchId());
		String whereClause = sb.toString();
		Log.debug( whereClause);
		transactionMgr.generalDelete(whereClause);		
	}
	
	public static void deleteTransactions(Asset asset) throws Exception
	{
		TransactionManager transactionMgr = TransactionManagerFactory.getInstance(asset.getDBData());		
		StringBuffer sb = new StringBuffer();
		sb.append("companyId");
		sb.append(" = '");
		// quotes are doubled so the values cannot end the SQL literals
		sb.append(String.valueOf(asset.getCompanyId()).replace("'", "''"));
		sb.append("' AND ");
		sb.append("cora");
		sb.append(" = '");
		sb.append("A");
		sb.append("' AND ");
		sb.append("assetId");
		sb.append(" = '");
		sb.append(String.valueOf(asset.getId()).replace("'", "''"));
		sb.append("'");
		String whereClause = sb.toString();
		Log.debug( whereClause);
		transactionMgr.generalDelete(whereClause);		
	}

	/**
	 * For each valuation from ValuationBO.getValuations(criteria, false), it recomputes the
	 * previous book value as the sum of amount1 minus the sum of amount2, over posted transactions
	 * booked before a cutoff. The valuation is updated only when the value changed. The method
	 * always returns null.
	 */
	public static String updatePreviousBookValueBalance(Map criteria, Company company) throws Exception {
		Iterator v = ValuationBO.getValuations(criteria, false).iterator();
		while(v.hasNext()){
			Valuation valuation = (Valuation)v.next();
			// Method 0 skips the valuation entirely, so its stored balance is left untouched.
			if( valuation.getInterestCalculationMethod() == 0 ) continue;
			Log.debug(valuation.getAssetId());
			BigDecimal totalAcquisitionAmount = new BigDecimal(0);
			BigDecimal totalDepreciationAmount = new BigDecimal(0);
			Iterator t = getTransactions(valuation, true).iterator();
			while (t.hasNext()) {
				Transaction transaction = (Transaction)t.next();
				// Method 2 cuts off at the last depreciation year and period. Method 1 cuts off at
				// period 1 of that year, so with a last depreciation of 2022/8 only transactions
				// that PeriodHelper.isBefore places ahead of 2022/1 are counted. The two tests are
				// exclusive because the method has a single value.
				if (valuation.getInterestCalculationMethod() == 2 && PeriodHelper.isBefore(transaction.getBookYear(),transaction.getPeriod(),valuation.getLastDepreciationBookYear(),valuation.getLastDepreciationPeriod())) {
					totalAcquisitionAmount = totalAcquisitionAmount.add(transaction.getAmount1());
					totalDepreciationAmount = totalDepreciationAmount.add(transaction.getAmount2());
				}
				if (valuation.getInterestCalculationMethod() == 1 && PeriodHelper.isBefore(transaction.getBookYear(),transaction.getPeriod(),valuation.getLastDepreciationBookYear(),1)) {
					totalAcquisitionAmount = totalAcquisitionAmount.add(transaction.getAmount1());
					totalDepreciationAmount = totalDepreciationAmount.add(transaction.getAmount2());		
				}  
			}
			Log.debug("TotalAcquisitionAmount: "+totalAcquisitionAmount);
			Log.debug("TotalDepreciationAmount: "+totalDepreciationAmount);
			BigDecimal newPreviousBookvalueBalance = totalAcquisitionAmount.subtract(totalDepreciationAmount);
			Log.debug("NewPreviousBookvalueBalance: "+newPreviousBookvalueBalance);
			BigDecimal previousBookvalueBalance = valuation.getPreviousBookvalueBalance();
			Log.debug("PreviousBookvalueBalance: "+previousBookvalueBalance);

			// BigDecimal.equals also compares scale, so 100.0 against 100.00 counts as a change,
			// and a null stored balance always leads to the set.
			if(!newPreviousBookvalueBalance.equals(previousBookvalueBalance)) {
				valuation.setPreviousBookvalueBalance(newPreviousBookvalueBalance);
			}
		}
		return null;
	}
}
