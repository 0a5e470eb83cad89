/*
 * Runs a batch write-off of sub-assets whose posted acquisition and depreciation balances match,
 * in two stages: a proposal of one placeholder transaction per qualifying asset, then posting that
 * turns each placeholder into a real write-off. addParameters stores the asset type range and
 * write-off period under the batch, and getParameters reloads them into fields, together with the
 * FAC and FIN year and period held on the batch, before any proposal, posting or display work
 * reads them. The manager, bean, key and inherited asset fields are shared mutable state that each
 * call overwrites.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchParameterDataBean;
import nl.quarara.fac.db.TransactionBatchParameterManager;
import nl.quarara.fac.db.TransactionBatchParameterManagerFactory;
import nl.quarara.fac.db.TransactionBatchParameterPK;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class MassWriteOffBP extends MassTransactionBP {
	private static final long serialVersionUID = -4886986842375239773L;
	public static final String TYPEFROM = "TYPEFROM";
	public static final String TYPETO = "TYPETO";
	public static final String WOFPER_YEAR = "WOFPERYEAR";
	public static final String WOFPER_PER = "WOFPERPER";
	/**
	 * Filled only by getParameters; retrieveAssets and validateForWriteOff read them, so
	 * getParameters must run before either.
	 */
	private int wofYear;
	private int wofPeriod;
	private String typeFrom;
	private String typeTo;
	private TransactionBatchParameterManager manager;
	private TransactionBatchParameterDataBean bean;
	private TransactionBatchParameterPK key;

	public MassWriteOffBP(Company company, int numberOfPeriods) throws Exception{
		super(company, numberOfPeriods);
		manager = TransactionBatchParameterManagerFactory.getInstance(company.getDBData());
		bean = new TransactionBatchParameterDataBean();
		key = new TransactionBatchParameterPK();
	}

	/**
	 * Suggests a write-off period. With no depreciation run (year 0) it gives the current book
	 * year, period 1. Otherwise it checks the last period of the year before the last run year:
	 * status 0 there gives the run year, period 1, and any other status gives that earlier year's
	 * last period. For example, a last run in year Y with 12 periods and year Y-1 present yields
	 * Y-1 and 12.
	 */
	public String[] retrieveWriteOffYearAndPeriod() throws Exception {
		String[] pyp = new String[2];
		if (company.getLastDepreciationRunYear() == 0) {
			pyp[0] = "" + company.getCurrentBookYear();
			pyp[1] = "1";
		} else {
			int previousYear = company.getLastDepreciationRunYear() - 1;
			int periods = company.getNumberOfPeriods();
			if (BookYearBO.getPeriodStatus(company, previousYear, periods) == 0) {
				pyp[0] = "" + company.getLastDepreciationRunYear();
				pyp[1] = "1";
			} else {
				pyp[0] = "" + previousYear;
				pyp[1] = "" + periods;
			}
		}
		return pyp;
	}

	/**
	 * Slots 0 and 1 hold the FAC period, which is the period after the last depreciation run, or
	 * period 1 of the current book year when there was no run. Slots 2 and 3 copy it only when the
	 * default-in-book-period setting is on; otherwise they are blank.
	 */
	@Override
	public String[] retrieveYearsAndPeriods() throws Exception {
		String[] yps = new String[4];
		if (company.getLastDepreciationRunYear() > 0) {
			int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
			yps[0] = "" + nextPeriod[0];
			yps[1] = "" + nextPeriod[1];
		} else {
			yps[0] = "" + company.getCurrentBookYear();
			yps[1] = "1";
		}
		if (!processParameters.getDefaultValueInBookPeriod()) {
			yps[2] = "";
			yps[3] = "";
		} else {
			yps[2] = yps[0];
			yps[3] = yps[1];
		}
		return yps;
	}

	/**
	 * Returns null when valid, or a two-slot array whose slot 0 holds one message key. A missing
	 * write-off book period is reported first. Only when that period exists is it checked to lie
	 * before the FAC period.
	 */
	public String[] validateWriteOffYearAndPeriod(int wofYear, int wofPeriod, int facYear, int facPeriod) throws Exception {
		String[] messages = new String[2];
		int index = 0;
		int status = BookYearBO.getPeriodStatus(company, wofYear, wofPeriod);
		if (status == 0) {
			messages[index] = "bookYear_not_found";
			index++;
		} else if(!PeriodHelper.isBefore(wofYear, wofPeriod, facYear, facPeriod)){
			messages[index] = "facPeriod_must_be_greater_than_writeOffPeriod";
			index++;
		}
        if (index == 0) {
            messages = null;
        }
        return messages;
	}

    /**
     * A status of 0 or 1 each adds a message key. Status has a single value, so at most one slot
     * is filled, and null means the FAC period is usable.
     */
    @Override
    public String[] validateFACYearAndPeriod(int facYear, int facPeriod) throws Exception {
    	String[] messages = new String[2];
		int index = 0;
		int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		if (status == 0) {
			messages[index] = "bookYear_not_found";
			index++;
		}
		if (status == 1) {
			messages[index] = "FACPeriodBlockedForManualTransactions";
			index++;
		}
        if (index == 0) {
            messages = null;
        }
        return messages;
	}

	/**
	 * Parameters are reloaded first because retrieveAssets and the transaction description depend
	 * on them. beginTransaction reports whether a transaction was already active, and
	 * commitTransaction receives that flag. The first failing asset ends the loop through
	 * investigate with no commit, and that message is returned. Success returns null.
	 */
	@Override
	public String createProposal(TransactionBatch transactionBatch, String user) throws Exception {
		this.user = user;
		getParameters(transactionBatch);
		String message = null;
		String transactionDescription = getTransactionDescription(transactionBatch);
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try{
			for (Iterator assets = retrieveAssets().iterator(); assets.hasNext();) {
				// The asset field is set here because createAnonymousTransaction reads it instead
				// of taking a parameter.
				asset = (Asset)assets.next();
				message = createAnonymousTransaction(transactionBatch.getBatchId(), 1, transactionDescription);
				if(message != null){
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			BOAdapter.commitTransaction(alreadyActive);
		}catch(Exception e){
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;
	}

	/**
	 * The query fetches the company's non-credit sub-assets in state "2", ordered by id. The
	 * remaining rules are applied in memory below, which also leaves the asset field pointing at
	 * the last asset read.
	 */
	private Collection retrieveAssets() throws Exception {
		ExecutableQuery query = QueryFactory.create(Asset.class);
		query.setCacheable(true);
		String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
		filter = BOAdapter.addFilterTerm(filter, "credit = ?_credit");
		filter = BOAdapter.addFilterTerm(filter, "subAsset = ?_subAsset");
		filter = BOAdapter.addFilterTerm(filter, "state = ?_state");
		query.setFilter(filter);
		Map<String, String> parameters = new HashMap<>();
		parameters.put("_companyId", company.getId());
		parameters.put("_credit", Boolean.valueOf(false).toString());
		parameters.put("_subAsset", Boolean.valueOf(true).toString());
		parameters.put("_state", "2");
		query.setParameters(parameters);
		query.setOrdering("id");
		String typeId = null;
		AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
		ArrayList<Asset> assets = new ArrayList<>();
		Iterator iter = manager.getCollection(query).iterator();
		// Transactions from the period after the write-off period onward disqualify an asset in
		// validateForWriteOff.
		int[] nextYearPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, wofYear, wofPeriod);
		while(iter.hasNext()){
			asset = (Asset)iter.next();
			typeId = asset.getAssetType().getId();
			// Type bounds compare ids as strings, and an empty bound is open. With a range from
			// "B" to "D", the type "C" is kept while "A" and "E" are skipped. Assets whose type
			// excludes write-off, or whose start-use period comes after the write-off period, are
			// also skipped.
			if((typeFrom.length()>0 && typeId.compareTo(typeFrom)<0)
				|| (typeTo.length()>0 && typeId.compareTo(typeTo)>0)
				|| asset.getAssetType().getExclWriteOff()
				|| PeriodHelper.isBefore(wofYear, wofPeriod, asset.getStartUseYear(), asset.getStartUsePeriod())
				|| !validateForWriteOff(asset, nextYearPeriod[0],nextYearPeriod[1])){
				continue;
			}
			assets.add(asset);
		}
		return assets;
	}

	/**
	 * Every valuation, across all accounting principles, must have equal posted acquisition and
	 * depreciation balances. Its last acquisition and last depreciation must not fall after the
	 * write-off period, and it must have no transactions from nextYear/nextPeriod on. The loop
	 * stops at the first failure, and an asset with no valuations passes.
	 */
	private boolean validateForWriteOff(Asset asset, int nextYear, int nextPeriod)throws Exception{
		Iterator valuations = asset.getValuationsCollection(null).iterator();
		Valuation valuation;
		boolean writeOff = true;
		while(valuations.hasNext() && writeOff){
			valuation = (Valuation)valuations.next();
			if(!valuation.getPostedAcquisitionBalance().equals(valuation.getPostedDepreciationBalance())){
				writeOff = false;
			}else{
				if(PeriodHelper.isAfter(valuation.getLastAcquisitionBookYear(), valuation.getLastAcquisitionPeriod(), wofYear, wofPeriod)
						|| PeriodHelper.isAfter(valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod(), wofYear, wofPeriod)){
					writeOff = false;
				}else if(!TransactionBO.getAfterOrEquals(asset, nextYear, nextPeriod, valuation.getAccountingPrinciple()).isEmpty()){
					writeOff = false;
				}
			}
		}
		return writeOff;
	}

	private String createAnonymousTransaction(int batchId, int accountingPrinciple, String reasonDescription)throws Exception{
		String message = null;
		boolean hasNotPostedTransactions = false;
		// This is checked before the proposal transaction is created, so that transaction is not
		// part of the check.
		hasNotPostedTransactions = AssetBO.hasNotPostedTransactions(asset);
		finDimId1 = asset.getFinDimId1();
		finDimId2 = asset.getFinDimId2();
		finDimId3 = asset.getFinDimId3();
		finDimId4 = asset.getFinDimId4();
		finDimId5 = asset.getFinDimId5();
		Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), 0, 0, reasonDescription,
				asset.getCora(), asset.getId(), accountingPrinciple, 9, 140,
				facYear, facPeriod, finYear, finPeriod, new BigDecimal("0"), new BigDecimal("0"), new BigDecimal("0"), null,
				finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, retrieveJournalingState(accountingPrinciple, 9), 0, batchId, user, asset.getTypeId());
        // TransactionBO.create returns the new transaction in slot 0, or null with an error
        // message in slot 1.
        if(objects[0] == null){
			message = (String)objects[1];
			return message;
		}
        Transaction anonymousTransaction = (Transaction)objects[0];
		anonymousTransaction.setDescription(reasonDescription);
		// Reason code 50 marks assets that already have unposted transactions, and postProposal
		// creates no write-off for them. Other assets get amounts equal to the negated posted
		// balances of their principle 1 valuation, or ZERO when that valuation is missing.
		if(hasNotPostedTransactions){
			anonymousTransaction.setReasonCode(50);
		}else{
			Valuation valuation = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId()
					, 1)[0];
			anonymousTransaction.setAmount1(valuation==null?ZERO:valuation.getPostedAcquisitionBalance().negate());
			anonymousTransaction.setAmount2(valuation==null?ZERO:valuation.getPostedDepreciationBalance().negate());
			// A non-zero remaining life gives reason code 70. For example, a depreciable life of
			// 60 with 48 periods depreciated leaves 12.
			if(valuation != null && (valuation.getDepreciatableLife() - valuation.getNumberOfDepreciatedPeriods()) != 0 ) {
				anonymousTransaction.setReasonCode(70);
			}
			// The principle 2 valuation can only set reason code 70. The amounts come from
			// principle 1 alone.
			valuation = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId()
					, 2)[0];
			if(valuation != null && (valuation.getDepreciatableLife() - valuation.getNumberOfDepreciatedPeriods()) != 0 ) {
				anonymousTransaction.setReasonCode(70);
			}
		}
		return message;
	}

	/**
	 * Each proposal transaction that is not code 50 is handed to WriteOffBP.createWriteOff, with
	 * the transaction's document number. Any failure returns its message through investigate, with
	 * no commit.
	 */
	@Override
	public String postProposal(TransactionBatch transactionBatch, String user) throws Exception {
		this.user = user;
		getParameters(transactionBatch);
		String message = null;
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try{
			WriteOffBP writeOffBP = new WriteOffBP(company, 0);
			Transaction transaction = null;
			for (Iterator transactions = TransactionBO.getTransactions(transactionBatch).iterator(); transactions.hasNext();) {
				transaction = (Transaction)transactions.next();
				//Assets with not posted transactions (reason code 50) get no write-off
				if(transaction.getReasonCode()!=50){
					asset = transaction.getAsset();
					message = writeOffBP.createWriteOff(asset, transaction, user, transactionBatch.getBatchId(), transaction.getDocumentNr());
					if(message != null){
						BOAdapter.investigate(null, dbTransaction);
						return message;
					}
				}
				// Every proposal transaction, code 50 included, is removed from the iterated
				// collection and deleted, so a fully posted batch keeps no placeholders. Its state
				// is then set to 1 and committed.
				transactions.remove();
				message = TransactionBO.delete(transaction, null, null);  //Simple delete
				if(message != null){
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			transactionBatch.setState(1);
			BOAdapter.commitTransaction(alreadyActive);
		}catch(Exception e){
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;
	}

	/**
	 * The shared key and bean must carry the batch's company and id before addParameter stores
	 * rows through the bean. Integer.parseInt throws if a retrieved FAC or FIN value is not a
	 * whole number.
	 */
	@Override
	public void addParameters(TransactionBatch transactionBatch, String[][] selections) throws Exception {
		key.setCompanyId(transactionBatch.getCompanyId());
		key.setBatchId(transactionBatch.getBatchId());
		bean.setCompanyId(transactionBatch.getCompanyId());
		bean.setBatchId(transactionBatch.getBatchId());
		addParameter(TYPEFROM, selections);
		addParameter(TYPETO, selections);
		addParameter(WOFPER_YEAR, selections);
		addParameter(WOFPER_PER, selections);
		transactionBatch.setEndYear(Integer.parseInt(retrieve("FACPERYEAR", selections)));
		transactionBatch.setEndPeriod(Integer.parseInt(retrieve("FACPERPER", selections)));
		transactionBatch.setFinYear(Integer.parseInt(retrieve("FINPERYEAR", selections)));
		transactionBatch.setFinPeriod(Integer.parseInt(retrieve("FINPERPER", selections)));
	}

	/**
	 * Only the first selection row with a matching name is stored. A name with no row stores
	 * nothing, so later lookups return "".
	 */
	private void addParameter(String parmName, String[][] selections) throws Exception {
		bean.setParameterName(parmName);
		for (int i = 0; i < selections.length; i++) {
			if (selections[i][0].equals(parmName)) {
				bean.setParameterValue(selections[i][1]);
				manager.create(bean);
				break;
			}
		}
	}

	/**
	 * Missing type bounds come back as "", which means no bound. A missing write-off year or
	 * period makes Integer.parseInt throw.
	 */
	private void getParameters(TransactionBatch transactionBatch) throws Exception {
		key.setCompanyId(transactionBatch.getCompanyId());
		key.setBatchId(transactionBatch.getBatchId());
		facYear = transactionBatch.getEndYear();
		facPeriod = transactionBatch.getEndPeriod();
		finYear = transactionBatch.getFinYear();
		finPeriod = transactionBatch.getFinPeriod();

		typeFrom = getParameter(TYPEFROM);
		typeTo = getParameter(TYPETO);
		wofYear = Integer.parseInt(getParameter(WOFPER_YEAR));
		wofPeriod = Integer.parseInt(getParameter(WOFPER_PER));
	}

	/**
	 * Any lookup failure, including a row that was never stored, yields "". The caller must set
	 * the company and batch on the key beforehand.
	 */
	private String getParameter(String parmName) throws Exception {
		key.setParameterName(parmName);
		try {
			return (manager.findByPrimaryKey(key)).getParameterValue();
		}catch (Exception e) {
			return "";
		}
	}

	/**
	 * This overwrites the company and batch on the shared key, so later private lookups use this
	 * batch until getParameters resets it.
	 */
	public String getParameter(TransactionBatch transactionBatch, String parmName) throws Exception {
		key.setCompanyId(transactionBatch.getCompanyId());
		key.setBatchId(transactionBatch.getBatchId());
		key.setParameterName(parmName);
		try {
			return (manager.findByPrimaryKey(key)).getParameterValue();
		}catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns all kind of batch specific fields.
	 * @return	Array of fieldnames and values.
	 */
	@Override
	public String[][] getExtraBatchDetails(TransactionBatch transactionBatch) throws Exception{
		// The write-off period is joined as year, hyphen, period with no padding, so period 3
		// shows as "3".
		String[][] details = new String[3][2];
		getParameters(transactionBatch);
		details[0][0] = "Label.AssetTypeFrom";
		details[0][1] = typeFrom;
		details[1][0] = "Label.AssetTypeTo";
		details[1][1] = typeTo;
		details[2][0] = "Label.WriteOffPeriod";
		details[2][1] = wofYear + "-" + wofPeriod;
		return details;
	}

	@Override
	public String getTransactionDescription(TransactionBatch transactionBatch) throws Exception {
		// The text is the localized WriteOffPeriod label, a space and year-period. createProposal
		// uses it as the description of every proposal transaction.
		StringBuffer result = new StringBuffer();
		getParameters(transactionBatch);
		result.append(LanguageHelper.getString("nl.quarara.fac.language", "WriteOffPeriod"));
		result.append(" ");
		result.append(""+wofYear);
		result.append("-");
		result.append(""+wofPeriod);
		return result.toString();
	}
}
