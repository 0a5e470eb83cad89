package nl.quarara.fac.bp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchManager;
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.gov.boadapters.CreditBalanceDetailBO;
import nl.quarara.fac.gov.bp.CreditDepreciationBP;
import nl.quarara.fac.gov.queries.CreditQuery;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Business Process to calculate depreciation proposals which can be selected before actual depreciation posting.
 * <p>
Program logic:
* <ol>
* <li>Get all parent assets
* <li>depreciate - only store proposals in memory
* <li>store proposals in transactions
* </ol>
 * 
 * @see CalculationValue
 */
public class DepreciationProposalBP extends GenericTransactionBP {
    private static final long serialVersionUID = 434563591945196003L;

    /**
     * Constructor with company.
     * 
     * @param company
     * @param numberOfPeriods number of periods in a book year
     * @param governmentActivated if true the Government module is active
     * @throws Exception
     */
    public DepreciationProposalBP(Company company, int numberOfPeriods, boolean governmentActivated) throws Exception {
        super(company, numberOfPeriods, governmentActivated);
    }

    /**
     * Retrieve year and period to start depreciation for a new batch
     * 
     * @return String[0] contains the year, String[1] contains the period, String[2] and String[3] contain the default book year and book period (empty if no default is used)
     */
    public String[] retrieveYearsAndPeriods() throws Exception {
        String[] yps = new String[4];
        int[] nextPeriod = null;
        // if depreciation is already run for this company, retrieve period following last depreciation run
        if (company.getLastDepreciationRunYear() > 0)
            nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
        if (nextPeriod != null) { // Last depreciation run is found
            yps[0] = "" + nextPeriod[0];
            yps[1] = "" + nextPeriod[1];
        } else { // first depreciation run for this company, start in current bookyear, 1
            yps[0] = "" + company.getCurrentBookYear();
            yps[1] = "1";
        }
        // The book year and period fields are prefilled with the start values only when the
        // process parameter asks for it. Otherwise they are empty strings.
        if(!processParameters.getDefaultValueInBookPeriod()) {
        	yps[2] = "";
        	yps[3] = "";
        } else {
        	yps[2] = yps[0];
        	yps[3] = yps[1];
        }
        return yps;
    }

    /**
     * Add depreciation transactions for all parent assets.
     * <p>	
Program logic:
* <ol>
* <li>Get all parent assets
* <li>depreciate
* <li>create transactions
* </ol>
     * 
     * @param transactionBatch reference to the master
     * @param ap1 if true depreciate in accounting principle 1
     * @param ap2 if true depreciate in accounting principle 2
     * @param bookYearTo year to depreciate
     * @param periodTo period to depreciate
     * @param user user generating the depreciation batch
     * @return null in case of OK, else the code of an error message
     * @throws Exception
     */
    public String addDepreciationTransactions(TransactionBatch transactionBatch, boolean ap1, boolean ap2, int bookYearTo, int periodTo, String user) throws Exception {
        String returnValue = null;
        CreditDepreciationBP creditDepreciationBP = null;
        CreditQuery creditQuery = null;
        Iterator creditIterator = null;
        Credit credit = null;
        // The final true argument makes DepreciationBP keep proposals in memory, so they are only
        // written here as transactions.
        DepreciationBP depreciationBP = new DepreciationBP(company, numberOfPeriods, true); // depreciation proposal
        Iterator iterator = AssetBO.getParentAssets(company, false).iterator();
        if (governmentActivated) {
        	creditDepreciationBP = new CreditDepreciationBP(company, numberOfPeriods);
            creditQuery = new CreditQuery(company.getDBData(), company.getId(), false, true);
            // Credits are fetched before the transaction begins, all of them (0 sets no limit).
            creditIterator = creditQuery.fetchData(null, null, null, 0).iterator();
        }
        // begin a transaction
        boolean alreadyActive = BOAdapter.beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
	        while (iterator.hasNext()) {
	            Asset parentAsset = (Asset) iterator.next();
	            Log.debug(parentAsset.getId());
	            // depreciate in accounting principle 1
	            if (ap1) {
		            returnValue = depreciationBP.depreciate(parentAsset, 1, bookYearTo, periodTo);
		            // NOT_POSTED_TRANSACTIONS_FOUND is still accepted, and proposals are created
		            // for it. Any other non-null code skips this asset and principle without
		            // stopping the run.
		            if (returnValue == null || returnValue.trim().equals("NOT_POSTED_TRANSACTIONS_FOUND")) {
		                returnValue = createDepreciations(transactionBatch, user, depreciationBP, returnValue);
		                if (returnValue != null) { // an error has occurred
		                	// On an error the whole transaction goes through investigate, so no
		                	// proposals from earlier assets persist.
		                	BOAdapter.investigate(null, dbTransaction);
		                    return returnValue;
		                }
		            }
	            }
	            // depreciate in accounting principle 2
	            if (ap2) {
		            returnValue = depreciationBP.depreciate(parentAsset, 2, bookYearTo, periodTo);
		            if (returnValue == null || returnValue.trim().equals("NOT_POSTED_TRANSACTIONS_FOUND")) {
		                returnValue = createDepreciations(transactionBatch, user, depreciationBP, returnValue);
		                if (returnValue != null){ // an error has occurred
		                	BOAdapter.investigate(null, dbTransaction);
		                    return returnValue;
		                }
		            }
	            }
	        }
	        if (governmentActivated) {
	            while (creditIterator.hasNext()) {
	            	credit = (Credit) creditIterator.next();
		            Log.debug(credit.getId());
		            // depreciate the credit
		            returnValue = creditDepreciationBP.depreciate(credit, bookYearTo, periodTo);
		            // A credit whose depreciation returns a code is skipped and does not abort the
		            // batch.
		            if (returnValue == null) {
		                returnValue = createCreditDepreciations(transactionBatch, user, creditDepreciationBP);
		                if (returnValue != null) { // an error has occurred
		                	BOAdapter.investigate(null, dbTransaction);
		                    return returnValue;
		                }
		            }
	            }
	        } 
            // successful, make data persistent
            BOAdapter.commitTransaction(alreadyActive);
            return null;
        }
        catch (Exception ex)
        {
            return BOAdapter.investigate(ex, dbTransaction);
        }
    }

    /**
     * Generate Depreciation transactions based on proposals in depreciationBP.
     * <p>
Program logic:
* <ol>
* <li>Initialize document number and sequence number
* <li>Sort proposals by asset
* <li>Loop through proposals
	* <ol>
	* 	<li>start a new document for every asset
	* 	<li>create Transaction
	*   <li>reset the current book value balance of the valuation
	* </ol> 
* </ol>
     *
     *  @param transactionBatch reference to master
     *  @param user user generating the depreciation batch
     *  @param depreciationBP the source of depreciation proposals
     *  @param returnValue intermediate returnvalue
     *  @return null in case of OK, else the error code
     *  @throws Exception
     */
    private String createDepreciations(TransactionBatch transactionBatch, String user, DepreciationBP depreciationBP, String returnValue) throws Exception {
        ArrayList cvs = (ArrayList) depreciationBP.getAllCalculationValues();
        // nothing to create
        if (cvs.isEmpty()) return null;
        
        // Sort calculationValues for AssetID
        if (cvs.size() > 1) 
        	Collections.sort(cvs, new CalculationValuesComparator());

        Iterator iterator = cvs.iterator();
        CalculationValue cv;
        Valuation v;
        String assetIdOld = "";
        // Document and sequence numbers restart on every call, so each principle of each asset
        // starts its own numbering.
        seqNr = 0;
        documentNr = 0;
        Object[] result;
        while (iterator.hasNext()) {
        	cv =  (CalculationValue) iterator.next();
            v = cv.getValuation();
           	// documentNr is 0 only before the first transaction is created. After that it holds
           	// the number returned by TransactionBO.create, so a later asset change moves on to the
           	// next document.
           	if (documentNr == 0) {
        		assetIdOld = v.getAssetId().trim();
        	} else 
        		if (!v.getAssetId().trim().equals(assetIdOld)) { // bij een andere Asset beginnen we een nieuw document
        			assetIdOld = v.getAssetId().trim();
        			// Each new asset gets the following document number, and sequence numbering
        			// restarts. This relies on the list being sorted by asset id first.
        			documentNr++;
        			seqNr = 0;
        	}
            result = createDepreciation(cv.getAsset(), v, cv, transactionBatch, user);
            if (result[1] != null) // an error has occurred
                return (String) result[1];
            // set current value back to the previous value, making these periods not depreciated
            if (returnValue == null)
                v.setCurrentBookvalueBalance(cv.getPreviousBookvalueBalance());
        }
        return null;
    }

    /**
     * Generates a single depreciation.
     * <p>
     * Program logic:
     * <ol>
     * <li>Prepare values for a new depreciation
     * <li>Create transaction
     * <li>Store the 445 correction amount if present
     * <li>Return result
     * </ol>
     * 
     * @param asset the asset
     * @param valuation the active valuation
     * @param calculationValue the depreciation proposal
     * @param transactionBatch TransactionBatch
     * @param user user generating the depreciation batch
     * @return Object[] with [0] the created transaction and [1] the resulting error code
     * @throws Exception
     */
    private Object[] createDepreciation(Asset asset, Valuation valuation, CalculationValue calculationValue, TransactionBatch transactionBatch, String user) throws Exception {
        Object[] result;
        Transaction transaction;
        int transactionType;
        this.asset = asset;
        switch (calculationValue.getReasonCode()) {
        	case 11:
                transactionType = 71;
                break;
        	case 12:
                transactionType = 72;
                break;
            default:
                transactionType = 70;
        }
        int bookYearForJournalization = calculationValue.getYear();
        int periodForJournalization = calculationValue.getPeriod();
        // if Year, Period have been entered, these will be shown in the GL and used in the Transactions export in stead of Depreciation YP
        if (transactionBatch.getFinYear() != 0) {
        	bookYearForJournalization = transactionBatch.getFinYear();
        	periodForJournalization = transactionBatch.getFinPeriod();
        }
        // The description carries the batch id and the batch end year and period. Every line of
        // one batch therefore shares the same description.
        String genericTransactionDescription = "Run-" + transactionBatch.getBatchId() + "-" + transactionBatch.getEndYear() + "/" + transactionBatch.getEndPeriod();
        // Financial dimensions are always looked up by the depreciation year and period, even when
        // the journalization period is overridden.
        retrieveFinancialDimensions(calculationValue.getYear(), calculationValue.getPeriod());
        int mainTransactionType = 3;
        // depreciation beyond economic life gets its own main type and type
        if (calculationValue.isDepreciationBeyondEconomicLife()) {
            mainTransactionType = 5;
            transactionType = 85;
        }
        result = TransactionBO.create(valuation.getDBData(), valuation.getCompanyId(), documentNr, ++seqNr, genericTransactionDescription, valuation.getCora(),
                valuation.getAssetId(), valuation.getAccountingPrinciple(), mainTransactionType, transactionType, calculationValue.getYear(),
                calculationValue.getPeriod(), bookYearForJournalization, periodForJournalization,
                new BigDecimal(0), calculationValue.getDepreciationAmount(), calculationValue.getInterestAmount(), null, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5,
                retrieveJournalingState(valuation.getAccountingPrinciple(), 3), calculationValue.getReasonCode(),
                transactionBatch.getBatchId(), user, asset.getTypeId());
        if (result[1] != null) // an error has occurred
			return result;
        												
        transaction = (Transaction) result[0];
        // The correction is stored only when the 445 correction is active and the amount is
        // non-zero.
        if (use445Correction && calculationValue.getCorrectionAmount445().doubleValue() != 0.0) {
        	transaction.setCorrectionAmount445(calculationValue.getCorrectionAmount445());
        }
        // The number assigned at creation is kept, so later lines of the same document reuse it.
        documentNr = transaction.getDocumentNr();
		if (calculationValue.getCurrentInterestPercentage() != null) {
			transaction.setOriginalInterestPercentage(calculationValue.getCurrentInterestPercentage());
		}        
        return result;
    }

    /**
     * Generates a credit depreciation and initialize documentnumber, sequencenumber, yearForJournalization for a complete Batch.
     * <p>
     * Program logic:
     * <ol>
     * <li>Set defaults for every credit.
     * <li>Loop through depreciations
     * <li>Check yearForJournalization and periodForJournalization
     * <li>Create a transaction
     * </ol>
     *
     * @param transactionBatch TransactionBatch
     * @param user user generating the depreciation batch
     * @param creditDepreciationBP the source of credit depreciation proposals
     * @return error code
     * @throws Exception
     */
	private String createCreditDepreciations(TransactionBatch transactionBatch, String user, CreditDepreciationBP creditDepreciationBP) throws Exception {
        ArrayList cvs = (ArrayList) creditDepreciationBP.getAllCalculationValues();
        // A null or empty proposal list means there is nothing to create, which is not an error.
        if (cvs == null) return null;
        if (cvs.isEmpty()) return null;
        // initialize basic transaction attributes
        seqNr = 0;
        documentNr = 0;
        Credit credit;
        CreditBalance creditBalance;
        Iterator iterator = cvs.iterator();
        CalculationValue cv;
        while (iterator.hasNext()) {
        	cv = (CalculationValue) iterator.next();
        	credit = cv.getCredit();
        	Log.debug(credit.getId());
        	creditBalance = cv.getCreditBalance();
            int bookYearForJournalization = cv.getYear();
            int periodForJournalization = cv.getPeriod();
            // if Year, Period have been entered, these will be shown in the GL and used in the Transactions export in stead of Depreciation YP
            if (transactionBatch.getFinYear() != 0) {
            	bookYearForJournalization = transactionBatch.getFinYear();
            	periodForJournalization = transactionBatch.getFinPeriod();
            }
            String genericTransactionDescription = "Run-" + transactionBatch.getBatchId() + "-" + transactionBatch.getEndYear() + "/" + transactionBatch.getEndPeriod();
            // Credit lines always use cora "C", no asset, accounting principle 3 and types 3/70.
            // The GL account of the credit balance goes into dimension 5, which posting uses to
            // update interest totals.
            Object[] result = TransactionBO.create(credit.getDBData(), credit.getCompanyId(), documentNr, ++seqNr, genericTransactionDescription, "C", null, 
            		3, 3, 70, cv.getYear(), cv.getPeriod(), bookYearForJournalization, periodForJournalization,
                    new BigDecimal(0), cv.getDepreciationAmount(), cv.getInterestAmount(), null, credit.getFinDimId1(), credit.getFinDimId2(), credit.getFinDimId3(), credit.getFinDimId4(), creditBalance.getGLAccountId(),
                    retrieveJournalingState(3, 3), cv.getReasonCode(),
                    transactionBatch.getBatchId(), user, credit.getProFormaTypeId());
            if (result[1] != null) // an error has occurred
				return(String) result[1];
        												
            Transaction transaction = (Transaction) result[0];
            // As with assets, the created document number is reused by the following credit lines.
            documentNr = transaction.getDocumentNr();
            transaction.setCreditId(credit.getId());
    		if (cv.getCurrentInterestPercentage() != null) {
    			transaction.setOriginalInterestPercentage(cv.getCurrentInterestPercentage());
    		}        
	    }
	    return null;
    }
	
    /**
     * Post all depreciations in transaction batch.
     * <p>
Program logic:
* <ol>
* <li>begin a new transaction
* <li>retrieve all transactions of transactionbatch
* <li>loop through transactions
* 	<ol>
* 	<li>accumulate the values per cora, asset and accounting principle
* 	<li>update the valuation and asset book value when these change
* 	<li>mark transactions posted or delete them
* 	</ol>
* <li>update the credit related transactions
* <li>update the last depreciation run and blocked periods
* </ol>
     *
     * @param transactionBatch TransactionBatch
     * @return std error codes
     * @throws Exception
     */
    public String postCurrentDepreciationBatch(TransactionBatch transactionBatch) throws Exception {
        if (Log.debug())
            Log.debug("" + transactionBatch.getBatchId());
        DBData dbData = transactionBatch.getDBData();
        String companyId = transactionBatch.getCompanyId();
        Iterator iterator = TransactionBO.getTransactions(transactionBatch).iterator();
        // An empty batch is reported before any transaction is opened.
        if (!iterator.hasNext())
            return "batch_is_empty";
        int endYear = transactionBatch.getEndYear();
        // The book year of the batch end must exist. Otherwise a translated message is returned
        // that includes the year.
        BookYear bookYear = (BookYear) BookYearBO.get(company, endYear)[0]; // get bookyear of end depreciation
        if (bookYear == null) {
            TokenList tl = new TokenList();
            tl.addNonTranslatable("" + endYear);
            return LanguageHelper.getString("nl.quarara.fac.language", "bookYear_not_found", tl);
        }
        // begin a transaction
        boolean alreadyActive = BOAdapter.beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
	        // With the government module active, credit transactions are processed separately
	        // below. Only asset lines take part in valuation accumulation.
	        if (governmentActivated) // process only asset related transactions
	        	iterator = TransactionBO.getAssetRelatedTransactions(transactionBatch).iterator();
	        Transaction transaction = null;
	        String cora = null;
	        String prvCora = null;
	        String assetId = null;
	        String prvAssetId = null;
	        int ap = -1;
	        int prvAp = -1;
	        boolean updateValuation = false;
	        int lastDepreciationBookYear = 0;
	        int lastDepreciationPeriod = 0;
	        int numberOfDepreciatedPeriods = 0;
	        BigDecimal totalDepreciated = new BigDecimal("0");
	        BigDecimal[] c445 = new BigDecimal[2];
	        // Transactions are assumed to arrive grouped by cora, asset and accounting principle.
	        // Each change of that key flushes the running totals of the previous group into its
	        // valuation. If the same key appears again later, its valuation is updated a second
	        // time.
	        while (iterator.hasNext()) {
	            transaction = (Transaction) iterator.next();
	            cora = transaction.getCora();
	            assetId = transaction.getAssetId();
	            ap = transaction.getAccountingPrinciple();
	            if (prvAssetId == null) {
	                prvCora = cora;
	                prvAssetId = assetId;
	                prvAp = ap;
	            }
	            if (!prvCora.equals(cora) || !prvAssetId.equals(assetId) || prvAp != ap) { // we continue with another AP or another Asset, store all accumulated data
	                // This passes the flag accumulated for the group just finished, so
	                // updateValuation returns early when no transaction in that group was posted.
	                updateValuation(dbData, companyId, prvCora, prvAssetId, prvAp, lastDepreciationBookYear, lastDepreciationPeriod, numberOfDepreciatedPeriods, totalDepreciated, c445, updateValuation);
	                // assign new values
	                prvCora = cora;
	                prvAssetId = assetId;
	                prvAp = ap;
	                lastDepreciationBookYear = 0;
	                lastDepreciationPeriod = 0;
	                numberOfDepreciatedPeriods = 0;
	                totalDepreciated = new BigDecimal("0");
	                c445[0] = null;
	                c445[1] = null;
	                updateValuation = false;
	            }
	            lastDepreciationBookYear = transaction.getBookYear();
	            lastDepreciationPeriod = transaction.getPeriod();
	            // Main type 5 (depreciation beyond economic life) never counts toward depreciated
	            // periods or totals. A zero amount still counts when the reason code is 21, 5 or
	            // 6.
	            if (transaction.getMainTransactionType() != 5 && (transaction.getAmount2().doubleValue() != 0.0 || transaction.getReasonCode() == 21 || transaction.getReasonCode() == 5 || transaction.getReasonCode() == 6)) {
	                numberOfDepreciatedPeriods = numberOfDepreciatedPeriods + determineNumberOfDepreciatedPeriods(transaction);
	                totalDepreciated = totalDepreciated.add(transaction.getAmount2());
	                if (use445Correction)
	                    c445 = determine445Correction(transaction, c445);
	            }
	            // Reason codes below 50 are posted (state 1) and mark the group for a valuation
	            // update. Other transactions are removed from the iterator and deleted. A group
	            // made up only of codes 50 and above therefore leaves its valuation untouched.
	            if (transaction.getReasonCode() < 50) {
	                updateValuation = true;
	                transaction.setState(1);
	            } else {
	                // Removing through the iterator before deleting keeps the iteration valid.
	                // Deleting the record alone would leave it in the fetched collection.
	                iterator.remove();
	                transaction.delete();
	            }
	        }
	        // last update for last cora, assetId
	        if (updateValuation)
	            updateValuation(dbData, companyId, cora, assetId, ap, lastDepreciationBookYear, lastDepreciationPeriod, numberOfDepreciatedPeriods, totalDepreciated, c445, updateValuation);
	        if (governmentActivated) {
	            iterator = TransactionBO.getCreditRelatedTransactions(transactionBatch).iterator();
	            while (iterator.hasNext()) {
	            	transaction = (Transaction) iterator.next();
	            	// A credit line with an empty dimension 5 has no GL account, so it is left
	            	// unposted.
	            	if (transaction.getFinDimId5().trim().length() == 0)
	            		continue; // do not process this credit
	            	// The interest total is booked in the journalization year, not the
	            	// depreciation year.
	            	CreditBalanceDetailBO.updateInterestTotal(this.company, transaction.getFinDimId5(), transaction.getBookYearForJournalization(), 0, transaction.getCreditId(), transaction.getAmount3());
	                transaction.setState(1);
	            }
	        }
	        transactionBatch.setState(1);
	        Company company = (Company) CompanyBO.get(dbData, companyId)[0];
	        // update lastDepreciationRunYear & lastDepreciationRunPeriod when new value is later than current value
	        if (PeriodHelper.isAfter(transactionBatch.getEndYear(), transactionBatch.getEndPeriod(), company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod())) {
	            company.setLastDepreciationRunYear(transactionBatch.getEndYear());
	            company.setLastDepreciationRunPeriod(transactionBatch.getEndPeriod());
	        }
            // The blocked periods are pushed forward up to the batch end when the process
            // parameter allows it.
            if (processParameters.getAutoUpdateBlockedPeriods())
            	BookYearBO.incrementBlockedPeriods(company, company.retrieveNumberOfPeriods(), transactionBatch.getEndYear(), transactionBatch.getEndPeriod());
            BOAdapter.commitTransaction(alreadyActive); // successful, make data persistent
            return null;
        }
        catch (Exception ex)
        {
            return BOAdapter.investigate(ex, dbTransaction);
        }
    }

    /**
     * Determine corrections for Subsidie 445.
     * <pre>
     * The period of the transaction within its quarter determines where the correction is stored.
     * </pre>
     * 
     * @param transaction the last depreciation transaction
     * @param c445 array of corrections
     * @return BigDecimal[] with corrections
     * @throws Exception
     */
    private BigDecimal[] determine445Correction(Transaction transaction, BigDecimal[] c445) throws Exception {
        // For example, period 4 gives remainder 1 and stores the value in slot 0. Period 5 gives
        // remainder 2 and stores it in slot 1. Period 6 gives remainder 0 and sets both slots to
        // zero. With transactions in ascending period order, only the correction of the last
        // quarter that is still open survives.
        int remainder = transaction.getPeriod() % 3;
        switch (remainder) {
            case 0 : // reset c445 value
                c445[0] = new BigDecimal("0.00");
                c445[1] = new BigDecimal("0.00");
                break;
            case 1 : // store c445 value
                c445[0] = transaction.getCorrectionAmount445();
                break;
            case 2 : // store c445 value
                c445[1] = transaction.getCorrectionAmount445();
                break;
        }
        return c445;
    }

    /**
     * Retrieves the number of months depreciated for a transaction based on transaction.reasoncode and transaction.period
     * 
     * @param transaction the transaction
     * @return the number of depreciated months
     * @throws Exception
     */
    private int determineNumberOfDepreciatedPeriods(Transaction transaction) throws Exception {
        // Every other reason code counts as a single period.
        int theNumberOfPeriods = 1; // initial default value
        int startMonth = 1;
        // Reason 5 counts from period 1 up to the transaction period. For example, period 9 counts
        // 9 periods, going by PeriodHelper's count.
        if (transaction.getReasonCode() == 5)
            theNumberOfPeriods = PeriodHelper.calculateNumberOfPeriods(numberOfPeriods, transaction.getBookYear(), startMonth, transaction.getBookYear(), transaction.getPeriod());
        // Reason 6 counts from period 7 when the period is above 6, otherwise from period 1. For
        // example, period 10 counts from 7 up to 10.
        if (transaction.getReasonCode() == 6) {
            if (transaction.getPeriod() > 6)
                startMonth = 7;
            theNumberOfPeriods = PeriodHelper.calculateNumberOfPeriods(numberOfPeriods, transaction.getBookYear(), startMonth, transaction.getBookYear(), transaction.getPeriod());
        }
        return theNumberOfPeriods;
    }

    /**
     * Update valuation with all aggregated information.
     *  
     * @param dbData the database connection
     * @param companyId the company
     * @param cora the cora
     * @param assetId the asset
     * @param accountingPrinciple the principal
     * @param lastDepreciationBookYear last depreciated bookYear
     * @param lastDepreciationPeriod last depreciated period
     * @param numberOfDepreciatedPeriods total number of depreciated periods
     * @param totalDepreciated total of all amounts depreciated
     * @param c445 corrections for subsidie 445
     * @param updateValuation if false do nothing
     * @throws Exception
     */
    private void updateValuation(DBData dbData, String companyId, String cora, String assetId, int accountingPrinciple, int lastDepreciationBookYear, int lastDepreciationPeriod, int numberOfDepreciatedPeriods, BigDecimal totalDepreciated, BigDecimal[] c445,
            boolean updateValuation) throws Exception {
        if (!updateValuation) // nothing to update
            return;
        Valuation valuation = (Valuation) ValuationBO.get(dbData, companyId, cora, assetId, accountingPrinciple)[0];
        // The current book value balance is moved to the previous balance, and the current balance
        // is set to zero. Running this twice for the same valuation would overwrite the saved
        // previous balance with zero.
        valuation.setPreviousBookvalueBalance(valuation.getCurrentBookvalueBalance());
        valuation.setCurrentBookvalueBalance(new BigDecimal(0));
        valuation.setLastDepreciationBookYear(lastDepreciationBookYear);
        valuation.setLastDepreciationPeriod(lastDepreciationPeriod);
        // Both the period count and the posted depreciation balance are added to the stored
        // values, not replaced. Any double flush of a group counts them twice.
        valuation.setNumberOfDepreciatedPeriods(valuation.getNumberOfDepreciatedPeriods() + numberOfDepreciatedPeriods);
        valuation.setPostedDepreciationBalance(valuation.getPostedDepreciationBalance().add(totalDepreciated));
        // subsidie 445
        if (use445Correction) {
            // A null slot means no correction was recorded for that half, and the stored value is
            // then left as it is.
            if (c445[0] != null)
                valuation.setCorrectionAmount445A(c445[0]);
            if (c445[1] != null)
                valuation.setCorrectionAmount445B(c445[1]);
        }
        // The asset book value is recalculated after the valuation changes in the same
        // transaction.
        Asset asset = (Asset) AssetBO.get(company, assetId, false)[0];
        asset.setBookValue(ValuationBO.getBookValue(asset));
    }

    /**
     * Retrieve active depreciation batch.
     * 
     * @param dbData the database connection
     * @param companyId the company
     * @return TransactionBatch
     * @throws Exception
     */
    public static TransactionBatch getCurrentDepreciationBatch(DBData dbData, String companyId) throws Exception {
        if (Log.debug())
            Log.debug(companyId);
        ExecutableQuery query = QueryFactory.create(TransactionBatch.class);
        query.setCacheable(true);
        Map<String, Comparable> parameters = new HashMap<>();
        // create filter
        String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
        parameters.put("_companyId", companyId);
        filter = BOAdapter.addFilterTerm(filter, "batchCode = ?_batchCode");
        // Batch code 1 with state 0 marks an open depreciation batch. Only the first match is
        // returned, or whatever the manager gives back when there is none.
        parameters.put("_batchCode", new Integer(1));
        filter = BOAdapter.addFilterTerm(filter, "state = ?_state");
        parameters.put("_state", new Integer(0));
        if (Log.debug()) {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameters);
        }
        query.setFilter(filter);
        query.setParameters(parameters);
        TransactionBatchManager manager = TransactionBatchManagerFactory.getInstance(dbData);
        return manager.getFirstObject(query);
    }

    // compare CalculationValues based on AssetId
    public class CalculationValuesComparator implements Comparator, Serializable {
		private static final long serialVersionUID = -1075991651146289996L;

		public int compare(Object first, Object second) {
            try {
                return (((CalculationValue) first).getAsset().getId().trim()).compareTo(((CalculationValue) second).getAsset().getId().trim());
            } catch (Exception e) {
                return 0;
            }
        }

    }
}
