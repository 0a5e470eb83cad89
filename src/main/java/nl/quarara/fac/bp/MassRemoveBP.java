package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.FinancialDimensionHistoryBO;
import nl.quarara.fac.boadapters.MemoBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchParameterDataBean;
import nl.quarara.fac.db.TransactionBatchParameterManager;
import nl.quarara.fac.db.TransactionBatchParameterManagerFactory;
import nl.quarara.fac.db.TransactionBatchParameterPK;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.queries.TransactionQuery;
import nl.quarara.fac.queries.ValuationMainAccountQuery;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Business process for mass removal of assets.
 */
public class MassRemoveBP extends MassTransactionBP {
	private static final long serialVersionUID = 6691684702443212400L;
	public static final String TYPEFROM = "TYPEFROM", TYPETO = "TYPETO", REMPER_YEAR = "REMPERYEAR", REMPER_PER = "REMPERPER",
			INCLMOV_IC = "INCLMOVIC";
	private HashSet<String> assetIdsWithNotBookedTransactions = null;
	private String typeFrom, typeTo;
	private int remYear, remPeriod;
	private boolean includeMovementsIC;
	private TransactionBatchParameterManager manager;
	private TransactionBatchParameterDataBean bean;
	private TransactionBatchParameterPK key;

    /**
     * Creates an instance of the MassRemoveBP class.
     * 
     * @param company The company
     * @param numberOfPeriods The number of administration periods for this company
     * @throws Exception 
     */
    public MassRemoveBP(Company company, int numberOfPeriods) throws Exception {
		super(company, numberOfPeriods);

        manager = TransactionBatchParameterManagerFactory.getInstance(company.getDBData());
        bean = new TransactionBatchParameterDataBean();
        key = new TransactionBatchParameterPK();
    }

	/**
	 * Retrieves for the mass remove the System year and period.
	 * 
	 * @return The System year and period
	 * @throws Exception
	 */
	public String[] retrieveRemoveYearAndPeriod() throws Exception {
		String yearAndPeriod[] = new String[2];

		// A year of 0 means no depreciation run has been recorded yet, so removal starts at period
		// 1 of the current book year.
		if (company.getLastDepreciationRunYear() == 0) {
			yearAndPeriod[0] = company.getCurrentBookYear() + "";
			yearAndPeriod[1] = "1";
		} else {
			// Default proposal is the last period of the year before the last depreciation run;
			// for example a last run year of 2020 with 12 periods gives year 2019, period 12.
			int previousYear = company.getLastDepreciationRunYear() - 1;
			int numberOfPeriods = company.getNumberOfPeriods();

			// Status 0: the last period of the previous year does not exist
			if (BookYearBO.getPeriodStatus(company, previousYear, numberOfPeriods) == 0) {
				yearAndPeriod[0] = company.getLastDepreciationRunYear() + "";
				yearAndPeriod[1] = "1";
			} else {
				yearAndPeriod[0] = previousYear + "";
				yearAndPeriod[1] = numberOfPeriods + "";
			}
		}

		return yearAndPeriod;
	}

	/**
	 * Validates mass remove creation input (System year and period).
	 * 
	 * @param wofYear The System year
	 * @param wofPeriod The System period
	 * @return Error message keys if the input is invalid or null if succesful
	 * @throws Exception
	 */
	public String[] validateRemoveYearAndPeriod(int wofYear, int wofPeriod) throws Exception {
		String[] messages = new String[2];
		int index = 0;

		// Only the existence of the period is checked; any non-zero status passes, and the array
		// holds room for two keys though only one is ever set.
		int status = BookYearBO.getPeriodStatus(company, wofYear, wofPeriod);
		if (status == 0) {
			messages[index++] = "bookYear_not_found";
		}

		// Callers treat null as success, so an array with no entries must not be returned.
		if (index == 0) messages = null;

		return messages;
	}

	/**
	 * Not used for the mass remove; returns an array of four empty entries.
	 * 
	 * @return An array of four empty entries
	 * @throws Exception
	 */
	public String[] retrieveYearsAndPeriods() throws Exception {
		String yearsAndPeriods[] = new String[4];
		return yearsAndPeriods;
	}

	/**
	 * Not used for the mass remove; returns an array of two empty entries.
	 * 
	 * @param facYear The FAC year
	 * @param facPeriod The FAC period
	 * @return An array of two empty entries
	 * @throws Exception
	 */
	public String[] validateFACYearAndPeriod(int facYear, int facPeriod) throws Exception {
		String[] messages = new String[2];
		return messages;
	}

	/**
	 * Creates a mass remove proposal.
	 * 
	 * @param transactionBatch The transaction batch
	 * @param user User executing the process
	 * @return Error message or null if successful
	 * @throws Exception
	 */
	public String createProposal(TransactionBatch transactionBatch, String user) throws Exception {
		this.user = user;

		getParameters(transactionBatch);

		String message = null;

		String transactionDescription = getTransactionDescription(transactionBatch);

		// alreadyActive is passed back to commitTransaction so a transaction begun by a caller is
		// not committed here.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try {
			Iterator assets = retrieveAssets().iterator();
			while (assets.hasNext()) {
				asset = (Asset) assets.next();

				// Stops at the first asset that fails so the whole proposal is rolled back rather
				// than left partly created.
				message = createAnonymousTransaction(transactionBatch.getBatchId(), 1, transactionDescription);
				
				if (message != null) {
					break;
				}
			}
			
			if (message == null) {
				BOAdapter.commitTransaction(alreadyActive);
			} else {
				// With a null exception this is used only to roll back; the message from
				// createAnonymousTransaction is kept as the result.
				BOAdapter.investigate((Exception) null, dbTransaction);
			}
		} catch (Exception e) {
			message = BOAdapter.investigate(e, dbTransaction);
		}

		return message;
	}

	/**
	 * Retrieves a collection of Asset objects selected on the mass remove creation input.
	 * 
	 * @return A collection of Asset objects
	 * @throws Exception
	 */
	private Collection retrieveAssets() throws Exception {
		ExecutableQuery query = QueryFactory.create(Asset.class);
		// Assets are fetched as main assets (subAsset true) that are not credit entries and have a
		// state above 2, ordered by id.
		query.setCacheable(true);

		String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
		filter = BOAdapter.addFilterTerm(filter, "credit = ?_credit");
		filter = BOAdapter.addFilterTerm(filter, "subAsset = ?_subAsset");
		filter = BOAdapter.addFilterTerm(filter, "state > ?_state");
		query.setFilter(filter);

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("_companyId", company.getId());
		parameters.put("_credit", Boolean.toString(false));
		parameters.put("_subAsset", Boolean.toString(true));
		parameters.put("_state", "2");
		query.setParameters(parameters);
		
		query.setOrdering("id");

		String typeId = null;

        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
		ArrayList<Asset> assets = new ArrayList<Asset>();

		for (Iterator iter = manager.getCollection(query).iterator(); iter.hasNext();) {
			// This assigns the inherited asset field, which createAnonymousTransaction later
			// reads; the loop leaves it set to the last fetched asset.
			asset = (Asset) iter.next();
			typeId = asset.getAssetType().getId();

			// An empty typeFrom or typeTo leaves that end of the type range open; comparison is
			// lexical on the type id, so "10" sorts before "9".
			if ((typeFrom.length() > 0 && typeId.compareTo(typeFrom) < 0)
				|| (typeTo.length() > 0 && typeId.compareTo(typeTo) > 0)
				|| (!includeMovementsIC && asset.getState() == 5)
				|| !PeriodHelper.isAfter(remYear, remPeriod,
					asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod())) {
				continue;
			}

			assets.add(asset);
		}

		return assets;
	}
	
	/**
	 * Creates an anonymous financial transaction and adds it to the proposal.
	 * If not valid, an error message is returned.
	 * 
	 * @param batchId The batch id
	 * @param accountingPrinciple The accounting principle
	 * @param reasonDescription The reason description
	 * @return Error message if not valid, null otherwise
	 * @throws Exception 
	 */
	private String createAnonymousTransaction(int batchId, int accountingPrinciple, String reasonDescription)
			throws Exception {
		String message = null;
		
		// The set of asset ids is built lazily once per instance and reused for every asset of the
		// batch.
		if (assetIdsWithNotBookedTransactions == null) getAssetIdsWithNotBookedTransactions();
		
		// Each asset gets a zero-amount transaction of main type 9 and type 145 dated at its
		// disinvestment period, serving as a proposal line.
		Object[] objects = TransactionBO.create(
			company.getDBData(),
			company.getId(),
			0,
			0,
			reasonDescription,
			asset.getCora(),
			asset.getId(),
			accountingPrinciple,
			9,
			145,
			asset.getDisinvestmentYear(),
			asset.getDisinvestmentPeriod(),
			asset.getStartUseYear(),
			asset.getStartUsePeriod(),
			new BigDecimal("0"), new BigDecimal("0"), new BigDecimal("0"), null, // amounts
			"", "", "", "", "", // reference fields
			retrieveJournalingState(accountingPrinciple, 9),
			0, batchId, user, asset.getTypeId());

		// TransactionBO.create returns either the object in slot 0 or an error message in slot 1.
		if (objects[0] == null) {
			message = (String) objects[1]; 
		} else {
			Transaction anonymousTransaction = (Transaction) objects[0];
			anonymousTransaction.setDescription(reasonDescription);
			
			// Reason codes mark lines that postProposal will drop instead of removing the asset.
			// Assets without unbooked transactions are still checked for code 56.
			if (assetIdsWithNotBookedTransactions != null) {
				if (assetIdsWithNotBookedTransactions.contains(asset.getId())) {
					// Code 55: the asset still has transactions in the company's current
					// transaction batch.
					anonymousTransaction.setReasonCode(55);
				} else {
					TransactionQuery query = new TransactionQuery(company.getDBData(), asset);
					Collection transactions = query.fetchData(null, null, null, 9999);
					
					if (transactions != null && !transactions.isEmpty()) {
						Iterator ti = transactions.iterator();
						while (ti.hasNext()) {
							Transaction transaction = (Transaction) ti.next();
	
							// Code 56: a main-type-2 transaction of type 30, 50 or 140 journalised
							// in or after the removal period.
							if (transaction.getMainTransactionType() == 2
									&& (transaction.getTransactionType() == 30
										|| transaction.getTransactionType() == 50
										|| transaction.getTransactionType() == 140)
									&& !PeriodHelper.isAfter(remYear, remPeriod,
										transaction.getBookYearForJournalization(), transaction.getPeriodForJournalization())) {
								anonymousTransaction
									.setReasonCode(56);
							}
						}
					}
				}				
			}
		}

		return message;
	}
	
	/**
	 * Collects the asset ids of all transactions in the company's current transaction batch; the
	 * HashSet already ignores duplicates.
	 */
	private void getAssetIdsWithNotBookedTransactions() throws Exception {
		assetIdsWithNotBookedTransactions = new HashSet<String>();
		
		Iterator iterator = TransactionBO.getTransactions(company.getCurrentTransactionBatch()).iterator();
		while (iterator.hasNext()) {
			Transaction transaction = (Transaction) iterator.next();
			String assetId = transaction.getAssetId();
			if (!assetIdsWithNotBookedTransactions.contains(assetId)) {
				assetIdsWithNotBookedTransactions.add(assetId);
			}
		}
	}

	/**
	 * Posts a mass remove proposal.
	 * 
	 * @param transactionBatch The transaction batch
	 * @param user User executing the process
	 * @return Error message or null if successful
	 * @throws Exception
	 */
	public String postProposal(TransactionBatch transactionBatch, String user) throws Exception {
		this.user = user;

		getParameters(transactionBatch);

		String message = null;

		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try {
			Transaction transaction = null;

			Iterator transactions = TransactionBO.getTransactions(transactionBatch).iterator();
			while (transactions.hasNext()) {
				transaction = (Transaction) transactions.next();

				if (transaction.getReasonCode() == 55
					|| transaction.getReasonCode() == 56) {
					// Removing through the iterator before delete keeps the batch collection
					// consistent while it is being walked.
					transactions.remove();
					transaction.delete();
				} else {
					// Marked lines (55, 56) only discard the proposal line; all others delete the
					// asset after its dependent data.
					asset = transaction.getAsset();
	
					transactions.remove();
					transaction.delete();
					
					// Dependent objects must be gone before the asset itself is deleted.
					message = removeDependentObjects(asset);
					if (message == null) {				
						asset.delete();
					} else {
						// Rolls back everything deleted so far in this run; the batch is kept
						// because the commit below is skipped.
						BOAdapter.investigate((Exception) null, dbTransaction);
						break;
					}
				}
			}

			if (message == null) {
				// The batch is deleted only after every line succeeded, in the same transaction as
				// the asset deletions.
				transactionBatch.delete();

				BOAdapter.commitTransaction(alreadyActive);
			}
		} catch (Exception e) {
			message = BOAdapter.investigate(e, dbTransaction);
		}

		return message;
	}

    /**
     * Deletes all dependent objects of an Asset object.
     * 
     * @param asset The Asset object of which the dependent objects have to be
     *            deleted.
     * @throws Exception
     */
    public static String removeDependentObjects(Asset asset) throws Exception {
    	String message = null;
    	
        // History is deleted only when at least one entry exists.
        if (FinancialDimensionHistoryBO.getLast(asset, 0, 0) != null) {
            message = FinancialDimensionHistoryBO.deleteAll(asset);
        }
        
        if (message == null && asset.getHasMemo()) {
        	Object[] memoResult = MemoBO.get(asset);
        	if (memoResult[0] == null) {
        		message = (String) memoResult[1];
        	} else {
        		message = MemoBO.delete(asset, (Memo) memoResult[0]);
        	}
        }

        // Main account valuation schemes with the fixed selectors "A" and "1" for this asset are
        // removed first.
        ValuationMainAccountQuery query = new ValuationMainAccountQuery(asset.getDBData(),
        	asset.getCompanyId(), "A", asset.getId(), "1");
        Collection maSchemes = query.fetchData(null, null, null, 0);

        Iterator maSchemeIterator = maSchemes.iterator();
		while (message == null && maSchemeIterator.hasNext()) {
			ValuationMainAccount maScheme = (ValuationMainAccount) maSchemeIterator.next();
			message = ValuationMainAccountBO.delete(maScheme);
			
            if (message != null) {
                break;
            }
		}
		
		// Steps after a failure are skipped so the first error message is the one returned.
		if (message == null) {
	        Collection transactions = TransactionBO.getTransactions(asset);
	        
			Iterator ti = transactions.iterator();
	        while (ti.hasNext()) {
	            Transaction transaction = (Transaction) ti.next();
	            String id = transaction.getIncomingFinancialTransactionId();
	            // Amounts linked to an incoming financial transaction are given back to its
	            // unallocated value before the transactions are deleted: main type 1 adds amount1,
	            // main type 2 adds the negated amount3, other types add nothing but still flag the
	            // deletion.
	            if (id != null && id.trim().length() > 0) {
	            	IncomingFinancialTransaction ift = transaction.getIncomingFinancialTransaction();
	            	if (ift != null) {
		            	BigDecimal amount = null;
	            		if (transaction.getMainTransactionType() == 1) {
		            		amount = transaction.getAmount1();
	            		} else if (transaction.getMainTransactionType() == 2) {
		            		amount = transaction.getAmount3().negate();
	            		}
	            		if (amount != null) {
		            		ift.setUnAllocatedValue(ift.getUnAllocatedValue().add(amount));
	            		}
		            	ift.setDeletedTransactions(true);
	            	}
	            }
	        }

	        TransactionBO.deleteTransactions(asset);
		}
		
		if (message == null) {
			Collection valuations = asset.getValuationsCollection(null);
	
			Iterator vi = valuations.iterator();
			while (vi.hasNext()) {
				Valuation valuation = (Valuation) vi.next();
				// Valuation deletion results are not checked, so a failure here does not change
				// the returned message.
				ValuationBO.delete(valuation);
			}
		}

        return message;
    }

	/**
	 * Adds batch details to the transaction batch.
	 * 
	 * @param transactionBatch The transaction batch
	 * @param selections The parameter values
	 * @throws Exception 
	 */
	public void addParameters(TransactionBatch transactionBatch, String[][] selections) throws Exception {
        // The key and bean are shared instance fields; each addParameter call reuses the bean with
        // only the name and value changed.
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());

        bean.setCompanyId(transactionBatch.getCompanyId());
        bean.setBatchId(transactionBatch.getBatchId());

        addParameter(TYPEFROM, selections);
        addParameter(TYPETO, selections);
        addParameter(REMPER_YEAR, selections);
        addParameter(REMPER_PER, selections);
        addParameter(INCLMOV_IC, selections);
	}

    /*
     * Adds a batch detail to the transaction.
     * 
     * @param parmName Name of the parameter
     * @param selections The parameter values
     * @throws Exception
     */
    private void addParameter(String parmName, String[][] selections) throws Exception {
        bean.setParameterName(parmName);

        // Only the first matching selection is stored; a parameter absent from selections is not
        // created at all.
        for (int i = 0; i < selections.length; i++) {
        	if (selections[i][0].equals(parmName)) {
        		bean.setParameterValue(selections[i][1]);
                manager.create(bean);

        		break;
        	}
		}
    }

	/**
	 * Retrieves the transaction batch parameter values.
	 * 
	 * @param transactionBatch The transaction batch
	 * @throws Exception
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
		// A missing year or period parameter yields "" and makes parseInt throw
		// NumberFormatException.
		remYear = Integer.parseInt(getParameter(REMPER_YEAR));
		remPeriod = Integer.parseInt(getParameter(REMPER_PER));
		
		includeMovementsIC = false;
		// Any value other than "true" after trimming, including a missing parameter, means false.
		if ("true".equals(getParameter(INCLMOV_IC).trim())) {			
			includeMovementsIC = true;
		}
	}

    /*
     * Retrieves a transaction batch parameter value for this transaction batch
     * id.
     * 
     * @param parmName Name of the parameter
     * @return The parameter value
     * @throws Exception
     */
    private String getParameter(String parmName) throws Exception {
        key.setParameterName(parmName);

        // Any lookup failure, including a missing row, yields an empty string instead of an
        // exception.
        try {
            return manager.findByPrimaryKey(key).getParameterValue();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Retrieves a transaction batch parameter value for the given transaction
     * batch.
     * 
     * @param transactionBatch The transaction batch
     * @param parmName Name of the parameter
     * @return The parameter value
     * @throws Exception
     */
    public String getParameter(TransactionBatch transactionBatch, String parmName)
            throws Exception {
        // This overwrites the shared key, so later private lookups use this batch's company and
        // batch id.
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());
        key.setParameterName(parmName);

        try {
            return manager.findByPrimaryKey(key).getParameterValue();
        } catch (Exception e) {
            return "";
        }
    }

	/**
	 * Retrieves a transaction batch parameter values.
	 * 
	 * @param transactionBatch The transaction batch
	 * @throws Exception
	 */
	public String[][] getExtraBatchDetails(TransactionBatch transactionBatch) throws Exception {
		String[][] details = new String[4][2];

		getParameters(transactionBatch);

		details[0][0] = "Label.AssetTypeFrom";
		details[0][1] = typeFrom;
		
		details[1][0] = "Label.AssetTypeTo";
		details[1][1] = typeTo;
		
		details[2][0] = "Label.WriteOffPeriod";
		// Shown as year-period, for example 2021-3.
		details[2][1] = remYear + "-" + remPeriod;
		
		details[3][0] = "Label.IncludeMovementsIC";
		if (includeMovementsIC) {
			details[3][1] = LanguageHelper.getString("nl.quarara.fac.language", "Yes");
		} else {
			details[3][1] = LanguageHelper.getString("nl.quarara.fac.language", "No");
		}

		return details;
	}

	/**
	 * Retrieves the transaction description for this transaction batch.
	 * 
	 * @param transactionBatch The transaction batch
	 * @return The transaction description
	 * @throws Exception
	 */
	public String getTransactionDescription(TransactionBatch transactionBatch) throws Exception {
		StringBuffer result = new StringBuffer();

		// Also reloads all parameter fields of this instance from the batch.
		getParameters(transactionBatch);
		
		result.append(LanguageHelper.getString("nl.quarara.fac.language", "WriteOffPeriod"));
		result.append(" ");
		result.append(remYear + "");
		result.append("-");
		result.append(remPeriod + "");

		return result.toString();
	}
}
