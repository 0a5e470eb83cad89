/*
 * Prepares a batch of asset and credit transactions for posting by giving each one main accounts,
 * a daybook, a voucher date, a voucher id, a GL description and journaling terms, and then setting
 * its state to 1. prepareForPost runs inside a BOAdapter transaction. When the batch is already in
 * state 2, it first replaces the batch with a newly created one and then only refreshes main
 * accounts. handleTransactions runs the initializers in a fixed order and then walks the
 * transactions, reloading accounts, daybook and voucher id whenever the document number or
 * accounting principle changes. Voucher ids handed out are cached per year in voucherIds, with the
 * loaded BookYear objects kept in bookYears, and are written back by updateLastUsedVoucherIds just
 * before the commit.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AdditionalJournalingDataBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * Transaction batch Book BP.
 * @see GenericTransactionBP
 */
public class TransactionBatchBookBP extends GenericTransactionBP {

	/**
     * The serialization UUID.
	 */
	private static final long serialVersionUID = -5978252768941883259L;
	/**
	 * Contains a reference to the transaction batch.
	 */
	private TransactionBatch transactionBatch;
	/**
	 * Contains a reference to the book years retrieved in 'transactionbatch'.
	 * K: journalize at year
	 * V: boBookYear
	 */
	private HashMap bookYears = new HashMap();
	/**
	 * Contains a reference to the superSystem voucher ids retrieved in 'transactionbatch'.
	 * K: journalize at year
	 * V: voucherId (#now + 1)
	 */
	private HashMap voucherIds = new HashMap();
	// Default main account ids
	private String maId1;
	private String maId2;
	private String maId3;
	private String maId4;
	private String maId5;
	private String maId6;
	private String maId7;
	private String maId8;
	private String maId9;
	private String maId10;
	private String maId11;
	/**
	 * Maps a pro forma type id to its journaling terms joined as "-t1-t2-", for accounting
	 * principle 1; it is only assigned when that principle has additional journaling data types,
	 * so it stays null otherwise.
	 */
	private HashMap ajdForAP1;
	private HashMap ajdForAP2;
	/**
	 * Guard flags checked before the ajdForAP maps are read, because those maps are null when no
	 * types were found.
	 */
	private boolean AP1HasAJD = false;
	private boolean AP2HasAJD = false;
	/**
	 * The document number and accounting principle of the group being processed; a change in
	 * either starts a new group. Starting at 0 means the first transaction starts a group unless
	 * both of its values are 0.
	 */
	private int currentDocumentNr = 0;
	private int currentAccountingPrinciple = 0;
	private int currentYear = 0;
	/**
	 * The last voucher id for currentYear as a decimal string, taken from the voucherIds cache or,
	 * on the first use of that year, from the BookYear.
	 */
	private String lastVoucherId = "";
	/**
	 * The voucher id given to every transaction in the current group, one more than the last id
	 * used in that year.
	 */
	private int currentVoucherId = 0;
	/**
	 * Set when summarizeOnKey applies; the whole batch then shares the single voucher id fixed in
	 * initializeVoucherDateSwitches, and GL descriptions use the transaction's own description.
	 */
	private boolean singleVoucherId;
	// [x][y]: x->AccountingPrinciple, y->daybook number
	private String[][] dbIds = new String[5][8];
	/**
	 * The daybook for the current group, indexed by accounting principle 1..4. Principles without
	 * cap defaults keep their earlier value, which is initially null.
	 */
	private String[] currentDaybook = new String[5];
	// [x][y]: x->AccountingPrinciple, y->DisinvestmentReasonCode
	private String[][] dirlas = new String[5][6];
	/**
	 * Same layout as dirlas. dirpas holds the accounts used when setBookResultAccount finds a
	 * profit and dirlas those used for a loss; index 0 in both dimensions is never filled.
	 */
	private String[][] dirpas = new String[5][6];
	/**
	 * True once main accounts and daybook are loaded for the current group. If the group's first
	 * transaction has neither an asset nor a credit, later transactions in the same group retry
	 * the load.
	 */
	private boolean successfullyInitialized;
	// determines how to set the 'voucherDate' for the whole batch; 5 = Belgisch formaat
	private int voucherDateMainSwitch;
	// determines how to set the 'voucherDate'
	// 1; transactionDate
	// 2; processingDate
	private int voucherDateSubSwitch;
	// for case voucherDateMainSwitch 4
	private int startMonth;
	// for case 'standardVoucherDate' = 2
	private Date processingDate;
	// for case 'voucherDateMainSwitch' = 3
	private IncomingFinancialTransaction ift;
	/**
	 * Book date of the invoice linked to the group's first transaction; it stays null when there
	 * is no invoice, so setVoucherDate falls back to the sub switch.
	 */
	private Date iftDate;
	/**
	 * Prefix "documentNr-transactionType-" built in initializeCurrentDaybook and used for
	 * generated GL descriptions, for example "7-30-".
	 */
	private String processDescriptionShort = "";
	// for Belgian format
	private String belgianVoucherId;
	/**
	 * With standard voucher date 5, this date and belgianVoucherId are copied from the batch and
	 * given to every booked transaction.
	 */
	private Date belgianVoucherDate;

	/**
	 * Constructor.
	 *
	 * @param company the company for this transactionbatch.
	 * @param transactionBatch the passed transaction batch object.
	 * @throws Exception iff an exception occurs.
	 */
	public TransactionBatchBookBP(Company company, TransactionBatch transactionBatch) throws Exception {
		super(company, 0);

		this.transactionBatch = transactionBatch;
	}

	/**
	 * Returns the reference to the transaction batch.
	 * 
	 * @return TransactionBatch The reference to the transaction batch.
	 */
	public TransactionBatch getTransactionBatch() {
		// After prepareForPost has replaced a batch in state 2, this returns the new batch, not
		// the one passed to the constructor.
		return transactionBatch;
	}

	
	
	/**
	 * Returns the selections and the job name for the book process.
	 * 
	 * @param transactionBatch the transactionbatch.
	 * @param loginHelper the loginhelper.
	 * @param operationArea the operating area
	 * @param dataLib the database library name
	 * @param programLib the programming library name
	 * @param bookYear the book year
	 * @throws Exception iff an exception occurs.
	 * @return an array with two objects: [0] the selections and [1] the job name.
	 */
	public static Object[] createSelections(
			TransactionBatch transactionBatch, 
			LoginHelper loginHelper,
			String operationArea, 
			String dataLib, 
			String programLib,
			String bookYear) throws Exception {
		
		Object[] result = new Object[2];
		// For example, batch 42, end year 7, end period 3 and company "01" give "FAC-42-7/3-01".
		String description = new StringBuilder("FAC-").append(transactionBatch.getBatchId()).append("-").append(transactionBatch.getEndYear()).append("/").append(transactionBatch.getEndPeriod()).append("-").append(transactionBatch.getCompanyId()).toString();
		
		//Set leading zeros in batchId
		DecimalFormat formatter = new DecimalFormat("000000000");
		// Pads to at least nine digits, so 42 becomes "000000042"; longer ids are not cut.
		String batchId = formatter.format(transactionBatch.getBatchId());
		
		
		// An empty operation area selects job FACF100CL, whose parameters include a member prefix.
		// Any other value selects FACM100CL, which takes a BATCHDSCR parameter instead.
		if (operationArea.length() == 0) {

			Company company = ((Company)CompanyBO.get(transactionBatch.getDBData(), transactionBatch.getCompanyId())[0]);
			String prefix = company.getFamMemberPrefix();

			// An empty company prefix is replaced by "FA".
			if (prefix.length() == 0) {
				prefix = "FA";
			}
			
			//Old variant with parameters to support  CL/RPG
			String[][] selections = {	
					{"facLib", transactionBatch.getDBData().getSchema()},			
					{"User", loginHelper.getUser()},
					{"operationArea", operationArea},
					{"dataLib", dataLib},
					{"programLib",programLib},
					{"Company", transactionBatch.getCompanyId()}, 
					{"FISMBRPRFX", prefix},
					{"FISMBRDSCR", description},
					{"batchId", batchId}};

			// Each selection is a {name, value} pair; the job name goes in the second slot of the
			// result.
			result[0] = selections;
			result[1] = "FACF100CL";
		}
		else{
			
			String[][] selections = {	
					{"facLib", transactionBatch.getDBData().getSchema()},	
					{"User", loginHelper.getUser()},
					{"operationArea", operationArea},
					{"dataLib", dataLib},
					{"programLib", programLib},
					{"Company", transactionBatch.getCompanyId()},			
					{"BATCHDSCR", description},
					{"batchId", batchId}};
			
	
			result[0] = selections;
			result[1] = "FACM100CL";
			
		}
		
		
		
			
		return result;
	}

	/**
	 * Prepares the transactions for the 'book process'.
	 * @param transactions the transactions.
	 * @param loginHelper the loginhelper.
	 * @param refreshMainAccounts refresh or not?
	 * @return an object array: [0] a Boolean telling whether the batch has transactions to book, or
	 *         [1] the error message on failure.
	 */
	public Object[] prepareForPost(Collection transactions,LoginHelper loginHelper, boolean refreshMainAccounts) throws Exception {
		Object[] result = new Object[2];
		boolean newBatchCreated = false;
		boolean batchHasTransactionsToBook = false;
		// The returned flag records whether a transaction was already open and is handed back to
		// commitTransaction at the end.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try {
			// Create new batch if the current one is already booked
			if (this.transactionBatch.getState() == 2) {
				// Create new (offline) batch
				result = TransactionBatchBO.create(this.transactionBatch.getDBData(),this.transactionBatch.getCompanyId(),loginHelper.getUser(),this.transactionBatch.getBatchCode());

				// A non-null result[1] from create is an error message, and it is returned to the
				// caller unchanged.
				if ((String)result[1] != null) {
					// Creating the batch failed
					BOAdapter.investigate(null, dbTransaction);
					return result;
				}
				// Set performing periods
				TransactionBatch newBatch = (TransactionBatch)result[0];

				// The new batch points back to the booked batch through its originating id,
				// inherits its end year and period, and starts in state 1.
				newBatch.setOriginatingFACBatchId(this.transactionBatch.getBatchId());
				newBatch.setEndPeriod(this.transactionBatch.getEndPeriod());
				newBatch.setEndYear(this.transactionBatch.getEndYear());
				newBatch.setState(1);

				// From here on, every method of this object works on the new batch.
				this.transactionBatch = newBatch;
				newBatchCreated = true;
			}

			Log.debug("*** handleTransactions");
			// For a newly created batch, handleTransactions only refreshes main accounts and
			// daybooks; it assigns no voucher ids or dates and does not change transaction states.
			batchHasTransactionsToBook = handleTransactions(transactions,refreshMainAccounts,newBatchCreated);
			Log.debug("*** prepareForPost: batchHasTransactionsToBook=" + batchHasTransactionsToBook);

			// A batch with nothing to journalize goes straight to state 2.
			if (!batchHasTransactionsToBook) {
				this.transactionBatch.setState(2);
			}

			// Set changed data
			this.transactionBatch.setProcessedBy(loginHelper.getUser());

			// Voucher ids are written back to the book years only when they were actually
			// assigned, which happens only for an existing batch with at least one transaction to
			// book.
			if ((!newBatchCreated) && (batchHasTransactionsToBook)) {
				updateLastUsedVoucherIds();
			}
			BOAdapter.commitTransaction(alreadyActive);
		}
		catch (Exception e) {
			// investigate...
			result[1] = BOAdapter.investigate(e, dbTransaction);
			return result;
		}

		//...otherwise
		result[0] = new Boolean(batchHasTransactionsToBook);
		return result;
	}

	private boolean handleTransactions(Collection transactions, boolean refreshMainAccounts,boolean newBatchCreated) throws Exception {
		// The order matters. The voucher date switches set voucherDateMainSwitch and
		// singleVoucherId, which the loop reads. The daybook and reason-code arrays must be filled
		// before initializeCurrentDaybook and setBookResultAccount use them. Any of these steps
		// can throw, for example when a book year is missing.
		initializeVoucherDateSwitches();
		initializeDaybookArray();
		initializeDisinvestmentReasonMainAccounts();

		initializeAdditionalJournalingData();

		Iterator iterator = transactions.iterator();
		Transaction transaction;
		boolean batchHasTransactionsToBook = false;

		while (iterator.hasNext()) {
			transaction = (Transaction)iterator.next();

			Log.debug("*** 0-handleTransactions: transaction.getTransactionType() =" + transaction.getTransactionType());
			Log.debug("*** 0-handleTransactions: transaction.getJournalingState() =" + transaction.getJournalingState());

			// Only consecutive transactions share a group. For example, (doc 7, AP 1), (doc 7, AP
			// 1), (doc 7, AP 2), (doc 8, AP 1) in one year receive voucher ids n, n, n+1 and n+2,
			// and a document that appears again later gets a new id.
			if ((transaction.getDocumentNr() != currentDocumentNr) ||
				(transaction.getAccountingPrinciple() != currentAccountingPrinciple)) {
				currentDocumentNr = transaction.getDocumentNr();
				currentAccountingPrinciple = transaction.getAccountingPrinciple();

				// 'currentVoucherId' is incremented per document and AccountingPrinciple
				if ((!singleVoucherId) && (voucherDateMainSwitch != 5)) {
					// With a single voucher id or the Belgian format, the id is fixed for the
					// whole batch, so it is not advanced per group.
					initializeCurrentVoucherId(transaction);
				}

				successfullyInitialized = false;

				// Main accounts can only be found for a transaction with an asset, or for a credit
				// transaction (cora "C" with a credit id).
				if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))){
					initializeCurrentMainAccounts(transaction);
					initializeCurrentDaybook(transaction.getTransactionType());
					successfullyInitialized = true;
				}
				// Initialize invoice date
				if (voucherDateMainSwitch == 3) {
					// The invoice date is refreshed only at group boundaries, so every transaction
					// in a group uses the date from the group's first transaction.
					iftDate = null;
					ift = transaction.getIncomingFinancialTransaction();

					if (ift != null) {
						iftDate = ift.getBookDate();
					}
				}
			}
			// Retry for groups whose first transaction could not supply main accounts.
			if (!successfullyInitialized) {
				if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))){
					initializeCurrentMainAccounts(transaction);
					initializeCurrentDaybook(transaction.getTransactionType());
					successfullyInitialized = true;
				}
			}

			// Handle 'to be journalized' for investments
			// - Check invoice lines...

			Log.debug("*** handleTransactions: Handle 'to be journalized' for investments");
			Log.debug("*** handleTransactions: Transactiontype = " + transaction.getTransactionType());
			// For an investment (type 10) whose invoice is on main account maId1, and where each
			// non-empty invoice dimension matches the transaction's dimension after trimming, the
			// journaling state is set to 0, so the transaction is skipped below.
			if (transaction.getTransactionType() == 10) {

				Log.debug("*** 1-handleTransactions: transaction.getJournalingState() =" + transaction.getJournalingState());
				Log.debug("*** handleTransactions: INVESTMENT!");

				boolean financialDimensionsAreEqual = false;
				IncomingFinancialTransaction invoice = transaction.getIncomingFinancialTransaction();

				if (invoice != null) {
					Log.debug("*** handleTransactions: invoice != null");
					financialDimensionsAreEqual = true;
					Log.debug("*** handleTransactions: invoice.getMainAccount().trim()=" + invoice.getMainAccount().trim());
					Log.debug("*** handleTransactions: maId1.trim()=" + maId1.trim());
					
					if (!invoice.getMainAccount().trim().equals(maId1.trim())) {
						financialDimensionsAreEqual = false;

					} else {
						Log.debug("*** handleTransactions: invoice.getFinDimId1()=" + invoice.getFinDimId1());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId1(),transaction.getFinDimId1());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId2(),transaction.getFinDimId2());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId3(),transaction.getFinDimId3());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId4(),transaction.getFinDimId4());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId5(),transaction.getFinDimId5());
					}
				}

				Log.debug("*** 2-handleTransactions: transaction.getJournalingState() =" + transaction.getJournalingState());
				if (financialDimensionsAreEqual) {
					Log.debug("*** 3-handleTransactions: TransactionJournalingStateEnum.NO_JOURNALIZATION");
					transaction.setJournalingState(0);
				}
			}

			// Handle 'to be journalized' for disinvestments
			// - Check invoice lines...

			else if (	(transaction.getTransactionType() == 190) ||
						(transaction.getTransactionType() == 110)) {

				Log.debug("*** 1-handleTransactions: transaction.getJournalingState() =" + transaction.getJournalingState());
				Log.debug("*** handleTransactions: PAYOFF!");

				// Same invoice check for transaction types 190 and 110.
				boolean financialDimensionsAreEqual = false;
				IncomingFinancialTransaction invoice = transaction.getIncomingFinancialTransaction();

				if (invoice != null) {
					Log.debug("*** handleTransactions: invoice != null");
					financialDimensionsAreEqual = true;
					Log.debug("*** handleTransactions: invoice.getMainAccount().trim()=" + invoice.getMainAccount().trim());
					Log.debug("*** handleTransactions: maId1.trim()=" + maId1.trim());
					
					if (!invoice.getMainAccount().trim().equals(maId1.trim())) {
						financialDimensionsAreEqual = false;

					} else {
						Log.debug("*** handleTransactions: invoice.getFinDimId1()=" + invoice.getFinDimId1());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId1(),transaction.getFinDimId1());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId2(),transaction.getFinDimId2());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId3(),transaction.getFinDimId3());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId4(),transaction.getFinDimId4());
						financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual,invoice.getFinDimId5(),transaction.getFinDimId5());
					}
				}

				Log.debug("*** 2-handleTransactions: transaction.getJournalingState() =" + transaction.getJournalingState());
				if (financialDimensionsAreEqual) {
					Log.debug("*** 3-handleTransactions: TransactionJournalingStateEnum.NO_JOURNALIZATION");
					transaction.setJournalingState(0);
				}
			}

			// Process transaction...
			Log.debug("*** 4-handleTransactions: transaction.getJournalingState() =" + transaction.getJournalingState());
			// Transactions with journaling state 0 are skipped and do not count toward
			// batchHasTransactionsToBook.
			if (transaction.getJournalingState() == 0) {
				continue;
			}
			
			batchHasTransactionsToBook = true;

			// An existing batch gets full booking: accounts, daybook, voucher date and id, GL
			// description and state 1.
			if (!newBatchCreated) {
				// Set allocation accounts
				if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))){
					setMainaccounts(transaction);
					// The daybook is chosen by the transaction's own accounting principle from the
					// current group's daybooks.
					transaction.setDaybookId(currentDaybook[transaction.getAccountingPrinciple()]);
				}
				// Set Voucher Date
				setVoucherDate(transaction);

				// Set (next) Voucher Id
				if (voucherDateMainSwitch != 5) {
					// The voucher id is stored as a plain decimal string, for example 121 becomes
					// "121".
					transaction.setVoucherId(""+currentVoucherId);
				} else {
					transaction.setVoucherId(belgianVoucherId);
				}
				// Set GLDescription
				transaction.setGLDescription(retrieveGLDescription(transaction));
				// Book transaction
				transaction.setState(1);
			} else {
				// Without a refresh, the loop stops at the first transaction that needs
				// journaling. batchHasTransactionsToBook is already true by then, so the result
				// only tells whether such a transaction exists.
				if (!refreshMainAccounts) {
					break;
				}
				// Only refresh main accounts...
				if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))){
					setMainaccounts(transaction);
					transaction.setDaybookId(currentDaybook[transaction.getAccountingPrinciple()]);
				}
			}
		}

		return batchHasTransactionsToBook;
	}

	/**
	 * Used as a chained AND: once a dimension differs, every later call returns false. A null or
	 * blank invoice dimension matches anything, and other values are compared after trimming, so
	 * "A " equals "A".
	 */
	private boolean evaluateFinancialDimension(boolean dimensionsAreEqual,String invoiceDimension,String transactionDimension) throws Exception {
		if (!dimensionsAreEqual) {
			return false;
		}

		if ((invoiceDimension == null) || (invoiceDimension.trim().length() == 0)) {
			// An empty invoice dimension counts as equal
			return true;
		}

		return (invoiceDimension.trim().equals(transactionDimension.trim()));
	}

	/**
	 * Checks sources in order: the asset description when that parameter is set, then the invoice
	 * description when the transaction's GL description is blank (optionally prefixed with the
	 * asset id), then the transaction description for a single voucher id, and otherwise
	 * processDescriptionShort followed by the asset id (cora "A") or the credit id. For example,
	 * document 7, type 30 and asset 1234 give "7-30-1234".
	 */
	private String retrieveGLDescription(Transaction transaction) throws Exception {
		String glDescription = "";

		if (processParameters.getAssetDescriptionInDescription()) {
			Asset asset = transaction.getAsset();

			if (asset != null) {
				glDescription = asset.getDescription();
				return substringGLDescription(glDescription);
			}
		}

		if (transaction.getIncomingFinancialTransaction() != null && transaction.getGLDescription().trim().length() == 0) {
			if (processParameters.getAssetIdInDescription()) {
				glDescription = new StringBuilder(String.valueOf(transaction.getAssetId())).append(" ").append(transaction.getIncomingFinancialTransaction().getDescription()).toString();
			} else {
				glDescription = transaction.getIncomingFinancialTransaction().getDescription();
			}
			return substringGLDescription(glDescription);
		}
		
		if (singleVoucherId) {
			glDescription = transaction.getDescription();
		} else if ("A".equals(transaction.getCora())){
			glDescription = new StringBuilder(String.valueOf(processDescriptionShort)).append(transaction.getAssetId()).toString();
		} else {
			glDescription = new StringBuilder(String.valueOf(processDescriptionShort)).append(transaction.getCreditId()).toString();
	}
		
		return substringGLDescription(glDescription);
	}

	/**
	 * Caps the text at 20 characters, so a 25-character description keeps its first 20.
	 */
	private String substringGLDescription(String glDescription) throws Exception {
		int descriptionLength = glDescription.length();

		if (descriptionLength == 0) {
			return "";
		}
		if (descriptionLength < 20) {
			return glDescription;
		}
		return glDescription.substring(0, 20);
	}

	private void initializeVoucherDateSwitches() throws Exception {
		// The Belgian format returns early and takes voucher id and date from the batch. The
		// single voucher id and the sub switch are then not set by this call.
		if (processParameters.getStandardVoucherDate() == 5) {
			belgianVoucherId = this.transactionBatch.getVoucherId();
			belgianVoucherDate = this.transactionBatch.getVoucherDate();
			voucherDateMainSwitch = 5 ;
			return;
		}

		// Main switch 'voucherDate', all transactions in this batch
		if ((this.transactionBatch.getBatchCode() == 0) ||
			(this.transactionBatch.getBatchCode() == 3)){

			// Batch codes 0 and 3 may use the invoice date (switch 3). Other codes may use
			// end-of-period dates (switch 4) and summarizing. When no condition matches, the main
			// switch keeps its value, initially 0, and setVoucherDate then goes straight to the
			// sub switch.
			if (processParameters.getVoucherDateIFTT() == 3) {
				voucherDateMainSwitch = 3;
			}
		} else {
			if (processParameters.getVoucherDateDIR() == 4) {
				voucherDateMainSwitch = 4;
				startMonth = processParameters.getStartMonth();
			}
			
			if (processParameters.getSummarizeOnKey()) {
				// 'currentYear' based on 'endYear'
				initializeCurrentVoucherId(this.transactionBatch);
				// The one voucher id for the batch comes from the batch's end year. This also
				// loads that BookYear into bookYears so the id is written back later.
				singleVoucherId = true;
			}
		}
		// Sub switch 'voucherDate'
		if (processParameters.getStandardVoucherDate() == 2) {
			// The processing date is taken once here, so every transaction in this run gets the
			// same moment.
			voucherDateSubSwitch = 2;
			processingDate = new Date();
		} else {
			voucherDateSubSwitch = 1;
		}
	}

	/**
	 * Only principles 1 and 2 are loaded; updateJournalingTerms reuses the principle 1 map for
	 * principle 3.
	 */
	private void initializeAdditionalJournalingData() throws Exception {
		// AccountingPrinciple #1
		Collection typeIds = AdditionalJournalingDataBO.retrieveAdditionalJournalingDataTypes(company,1);

		if ((typeIds != null) && (!typeIds.isEmpty())) {
			AP1HasAJD = true;
			HashMap hm = retrieveJournalingTerms(typeIds,1);
			ajdForAP1 = hm;
		}
		// AccountingPrinciple #2
		typeIds = AdditionalJournalingDataBO.retrieveAdditionalJournalingDataTypes(company,2);

		if ((typeIds != null) && (!typeIds.isEmpty())) {
			AP2HasAJD = true;
			HashMap hm = retrieveJournalingTerms(typeIds,2);
			ajdForAP2 = hm;
		}
	}

	/**
	 * For example, terms 10, 20 and 40 give "-10-20-40-". The surrounding dashes let a search for
	 * "-20-" match only the whole term 20 and never 120 or 200. A type with no terms maps to "-".
	 */
	private HashMap retrieveJournalingTerms(Collection typeIds,int accountingPrinciple) throws Exception {
		HashMap<String,String> hm = new HashMap();
		Iterator iter = typeIds.iterator();

		while (iter.hasNext()) {
			String typeId = (String)iter.next();
			Collection ajds = AdditionalJournalingDataBO.retrieveJournalingTerms(company,typeId,accountingPrinciple);
			Iterator ajdsIter = ajds.iterator();
			// Journaling terms joined as "-t1-t2-...-"
			String jts = "-";
			AdditionalJournalingData ajd;

			while (ajdsIter.hasNext()) {
				ajd = (AdditionalJournalingData)ajdsIter.next();
				jts += ajd.getJournalingTerm() + "-";
			}
			hm.put(typeId,jts);
		}

	return hm;
	}

	private void initializeDisinvestmentReasonMainAccounts() throws Exception {
		for (int i = 1; i < 5; i++) {
			// Skip accounting principles without cap defaults
			if (capDefaults[i] == null) {
				continue;
			}

			// Columns 1..5 correspond to disinvestment reason codes 1..5 for accounting principles
			// 1..4; the loss accounts use the ...50 getters and the profit accounts the ...60
			// getters.
			dirlas[i][1] = capDefaults[i].getMainAccountDIRC150();
			dirlas[i][2] = capDefaults[i].getMainAccountDIRC250();
			dirlas[i][3] = capDefaults[i].getMainAccountDIRC350();
			dirlas[i][4] = capDefaults[i].getMainAccountDIRC450();
			dirlas[i][5] = capDefaults[i].getMainAccountDIRC550();

			dirpas[i][1] = capDefaults[i].getMainAccountDIRC160();
			dirpas[i][2] = capDefaults[i].getMainAccountDIRC260();
			dirpas[i][3] = capDefaults[i].getMainAccountDIRC360();
			dirpas[i][4] = capDefaults[i].getMainAccountDIRC460();
			dirpas[i][5] = capDefaults[i].getMainAccountDIRC560();
		}
	}

	private void initializeDaybookArray() throws Exception {
		// 7 daybooks; empty ones fall back to daybook 1
		for (int i = 1; i < 5; i++) {
			// Skip accounting principles without cap defaults
			if (capDefaults[i] == null) {
				continue;
			}

			dbIds[i][1] = capDefaults[i].getDaybookId1();
			dbIds[i][2] = capDefaults[i].getDaybookId2();
			dbIds[i][3] = capDefaults[i].getDaybookId3();
			dbIds[i][4] = capDefaults[i].getDaybookId4();
			dbIds[i][5] = capDefaults[i].getDaybookId5();
			dbIds[i][6] = capDefaults[i].getDaybookId6();
			dbIds[i][7] = capDefaults[i].getDaybookId7();

			// For example, if daybook 3 is empty, transactions routed to daybook 3 are posted to
			// daybook 1.
			if (dbIds[i][2].length() == 0) {
				dbIds[i][2] = dbIds[i][1];
			}
			if (dbIds[i][3].length() == 0) {
				dbIds[i][3] = dbIds[i][1];
			}
			if (dbIds[i][4].length() == 0) {
				dbIds[i][4] = dbIds[i][1];
			}
			if (dbIds[i][5].length() == 0) {
				dbIds[i][5] = dbIds[i][1];
			}
			if (dbIds[i][6].length() == 0) {
				dbIds[i][6] = dbIds[i][1];
			}
			if (dbIds[i][7].length() == 0) {
				dbIds[i][7] = dbIds[i][1];
			}
		}
	}

	private void initializeCurrentDaybook(int transactionType) throws Exception {
		// processDescriptionShort is rebuilt here, so it always reflects the group that was last
		// initialized.
		processDescriptionShort = currentDocumentNr+"-"+transactionType+"-";

		for (int i = 1; i < 5; i++) {
			// Skip accounting principles without cap defaults
			if (capDefaults[i] == null) {
				continue;
			}

			// Routing: types 10, 15 and 20 go to daybook 2; types 30 and 130 to daybook 3; type 40
			// to daybook 4; type 50 to daybook 5; types 70, 71, 72, 80, 85 and 90 to daybook 6;
			// type 60 and any other type to daybook 1. No case selects daybook 7.
			switch (transactionType) {
				case 10 : {
					currentDaybook[i] = dbIds[i][2];
					break;
				}
				case 15 : {
					currentDaybook[i] = dbIds[i][2];
					break;
				}
				case 20 : {
					currentDaybook[i] = dbIds[i][2];
					break;
				}
				case 30 : {
					currentDaybook[i] = dbIds[i][3];
					break;
				}
				case 40 : {
					currentDaybook[i] = dbIds[i][4];
					break;
				}
				case 50 : {
					currentDaybook[i] = dbIds[i][5];
					break;
				}
				case 60 : {
					currentDaybook[i] = dbIds[i][1];
					break;
				}
				case 70 : {
					currentDaybook[i] = dbIds[i][6];
					break;
				}
				case 71 : {
					currentDaybook[i] = dbIds[i][6];
					break;
				}
				case 72 : {
					currentDaybook[i] = dbIds[i][6];
					break;
				}
				case 80 : {
					currentDaybook[i] = dbIds[i][6];
					break;
				}
				case 85 : {
					currentDaybook[i] = dbIds[i][6];
					break;
				}
				case 90 : {
					currentDaybook[i] = dbIds[i][6];
					break;
				}
				case 130 : {
					currentDaybook[i] = dbIds[i][3];
					break;
				}
				default: {
					currentDaybook[i] = dbIds[i][1];
					break;
				}
			}
		}
	}

	private void initializeCurrentVoucherId(Transaction transaction) throws Exception {
		// 'currentYear' based on actual 'transaction period'
		currentYear = transaction.getBookYearForJournalization();
		// The year comes from the transaction's book year for journalization, so transactions in
		// different years draw from separate counters.
		initializeCurrentVoucherId();
	}

	private void initializeCurrentVoucherId(TransactionBatch transactionBatch) throws Exception {
		// 'currentYear' based on 'endYear'
		currentYear = transactionBatch.getEndYear();
		initializeCurrentVoucherId();
	}

	/**
	 * Looks up the last id in the per-year cache first and loads the BookYear only on a year's
	 * first use. For example, if the book year's last id is 120, the first group gets 121 and the
	 * next group in that year gets 122. A missing book year throws a localized exception that
	 * names the year.
	 */
	private void initializeCurrentVoucherId() throws Exception {
		lastVoucherId = (String)voucherIds.get(""+currentYear);

		if (lastVoucherId == null) {
			BookYear bookYear = ((BookYear)BookYearBO.get(company,currentYear)[0]);

			if (bookYear == null) {
				TokenList tl = new TokenList();
				tl.addNonTranslatable(""+currentYear);
				throw new Exception(LanguageHelper.getString("nl.quarara.fac.language","bookYear_not_found",tl));
			}

			// Every year loaded here is recorded so that updateLastUsedVoucherIds can write its
			// final counter back.
			bookYears.put(""+currentYear, bookYear);
			lastVoucherId = ""+bookYear.getLastVoucherId();
		}

		currentVoucherId = Integer.parseInt(lastVoucherId) + 1;
		// The cache always holds the last id handed out, not the next free id.
		voucherIds.put(""+currentYear,""+currentVoucherId);
	}

	private void initializeCurrentMainAccounts(Transaction transaction) throws Exception {
		// Reset main accounts
		maId1 = "";
		maId2 = "";
		maId3 = "";
		maId4 = "";
		maId5 = "";
		maId6 = "";
		maId7 = "";
		maId8 = "";
		maId9 = "";
		maId10 = "";
		maId11 = "";

		// An asset uses the valuation main account when the company is set up for it, and
		// otherwise the main account scheme of its asset type. A credit always uses the valuation
		// main account.
		if (transaction.getAsset() != null) {
			if (company.getUseValuationMainAccount()) {
				handleValuationMainAccountValues(transaction);
			} else {
				MainAccountScheme mainAccountSchemeToUse = MainAccountSchemeBO.getMainAccountSchemeToUse(transaction.getAsset().getAssetType(),transaction);

				if (mainAccountSchemeToUse != null) {
					maId1 = mainAccountSchemeToUse.getMainAccountId1();
					maId2 = mainAccountSchemeToUse.getMainAccountId2();
					maId3 = mainAccountSchemeToUse.getMainAccountId3();
					maId4 = mainAccountSchemeToUse.getMainAccountId4();
					maId5 = mainAccountSchemeToUse.getMainAccountId5();
					maId6 = mainAccountSchemeToUse.getMainAccountId6();
					maId7 = mainAccountSchemeToUse.getMainAccountId7();
					maId8 = mainAccountSchemeToUse.getMainAccountId8();
					maId9 = mainAccountSchemeToUse.getMainAccountId9();
					maId10 = mainAccountSchemeToUse.getMainAccountId10();
					maId11 = mainAccountSchemeToUse.getMainAccountId11();
				}
			}
		} else if (transaction.getCreditId() != null){
			handleValuationMainAccountValues(transaction);
		}
	}
	
	private void handleValuationMainAccountValues(Transaction transaction) throws Exception {
		ValuationMainAccount vmaToUse = ValuationMainAccountBO.getValuationMainAccountToUse(transaction);

		// Only accounts 1..9 come from a valuation main account, so maId10 and maId11 stay empty
		// on this path.
		if (vmaToUse != null) {
			maId1 = vmaToUse.getMainAccountId1();
			maId2 = vmaToUse.getMainAccountId2();
			maId3 = vmaToUse.getMainAccountId3();
			maId4 = vmaToUse.getMainAccountId4();
			maId5 = vmaToUse.getMainAccountId5();
			maId6 = vmaToUse.getMainAccountId6();
			maId7 = vmaToUse.getMainAccountId7();
			maId8 = vmaToUse.getMainAccountId8();
			maId9 = vmaToUse.getMainAccountId9();
		}
	}
	/**
	 * Set main accounts.
	 * @param transaction the transaction object.
	 * @throws Exception iff an exception occurs.
	 */
	private void setMainaccounts(Transaction transaction) throws Exception {
		// A transaction whose main accounts are already set is left untouched. Main transaction
		// types other than 1, 2, 3 and 5 receive no accounts.
		if (transaction.getMainAccountsSet()) {
			return;
		}

		Log.debug("*** setMainaccounts transaction.getMainTransactionType()=" + transaction.getMainTransactionType());
		switch (transaction.getMainTransactionType()) {
			case 1 : {
				Log.debug("*** setMainaccounts transaction.getAccountingPrinciple()=" + transaction.getAccountingPrinciple());
				Log.debug("*** INVESTMENT maId1 = " + maId1);
				Log.debug("***            maId2 = " + maId2);
				Log.debug("***            maId3 = " + maId3);
				Log.debug("***            maId4 = " + maId4);
				Log.debug("***            maId5 = " + maId5);
				Log.debug("***            maId6 = " + maId6);
				Log.debug("***            maId7 = " + maId7);
				Log.debug("***            maId8 = " + maId8);
				
				// Accounting principle 3 sets only accounts 2 and 4 and leaves account 1
				// unchanged.
				if (transaction.getAccountingPrinciple() == 3) {
					// accounting principle 3
					transaction.setMainAccount2(maId2);
					transaction.setMainAccount4(maId4);
					updateJournalingTerms(transaction,10,20,0,40);
				} else {
					// accounting principle 1,2
					transaction.setMainAccount1(maId1);
					transaction.setMainAccount2(maId2);

					// Type 50 posts account 4 to maId9 with journaling term 90 instead of maId4
					// with term 40.
					if (transaction.getTransactionType() == 50) {
						transaction.setMainAccount4(maId9);
						updateJournalingTerms(transaction,10,20,0,90);
						return;
					}
					transaction.setMainAccount4(maId4);
					updateJournalingTerms(transaction,10,20,0,40);
				}
				break;
			}
			case 2 : {
				transaction.setMainAccount1(maId1);
				transaction.setMainAccount2(maId2);

				if (transaction.getTransactionType() == 50) {
					// Resultaat maatschappij opsplitsen ?
					if ("".equals(transaction.getAlternativeCompanyId())) {
						// An empty alternative company id uses maId9. Otherwise accounts 3 and 4
						// come from the counterpart company's scheme, and only terms 10 and 20 are
						// checked.
						transaction.setMainAccount4(maId9);
						updateJournalingTerms(transaction,10,20,0,90);
					} else {
						// Intercompany results
						String[] maId34 = retrieveICMovementMainAccounts(transaction);
						
						transaction.setMainAccount3(maId34[0]);
						transaction.setMainAccount4(maId34[1]);
						updateJournalingTerms(transaction,10,20,0,0);
					}
					return;
				}
				// In the general case, setBookResultAccount decides account 3 and the journaling
				// terms from the result amount.
				transaction.setMainAccount4(maId4);
				setBookResultAccount(transaction);
				break;
			}
			// DEPRECIATION_INTEREST_ECONOMICLIFE
			case 3 : {
				Log.debug("*** setMainaccounts DEPRECIATION_INTEREST_ECONOMICLIFE");
				Log.debug("*** DEPRECIATION_INTEREST_ECONOMICLIFE maId1 = " + maId1);
				Log.debug("***                                    maId2 = " + maId2);
				Log.debug("***                                    maId3 = " + maId3);
				Log.debug("***                                    maId4 = " + maId4);
				Log.debug("***                                    maId5 = " + maId5);
				Log.debug("***                                    maId6 = " + maId6);
				Log.debug("***                                    maId7 = " + maId7);
				Log.debug("***                                    maId8 = " + maId8);
				
				// Account 1 takes maId3, account 3 takes maId8 and account 4 takes maId7, checked
				// against terms 30, 20, 80 and 70.
				transaction.setMainAccount1(maId3);
				transaction.setMainAccount2(maId2);
				transaction.setMainAccount3(maId8);
				transaction.setMainAccount4(maId7);
				updateJournalingTerms(transaction,30,20,80,70);
				break;
			}
			case 5 : {
				// maId10 and maId11 are only filled from a main account scheme, so on the
				// valuation path this case sets empty accounts 1 and 2.
				transaction.setMainAccount1(maId11);
				transaction.setMainAccount2(maId10);
				transaction.setMainAccount3(maId8);
				transaction.setMainAccount4(maId7);
				updateJournalingTerms(transaction,100,110,80,70);
				break;
			}
		}
	}

	/**
	 * Selects the term string by accounting principle and pro forma type id. A term of 0 means
	 * that slot is not checked. No terms change for principle 4 or when no string is found.
	 */
	private void updateJournalingTerms(Transaction transaction,int jt1,int jt2,int jt3,int jt4) throws Exception {
		Log.debug("*** updateJournalingTerms");
		Log.debug("***                       jt1 = " + jt1);
		Log.debug("***                       jt2 = " + jt2);
		Log.debug("***                       jt3 = " + jt3);
		Log.debug("***                       jt4 = " + jt4);
		
		if (transaction.getAccountingPrinciple() == 1) {
			if (!AP1HasAJD) {
				return;
			}
			if (!ajdForAP1.containsKey(transaction.getProFormaTypeId())) { 
				return;
			}
			updateJournalingTerms(transaction,jt1,jt2,jt3,jt4,(String)ajdForAP1.get(transaction.getProFormaTypeId()));
		} else if (transaction.getAccountingPrinciple() == 2) {
			if (!AP2HasAJD) {
				return;
			}
			if (!ajdForAP2.containsKey(transaction.getProFormaTypeId())) { 
				return;
			}
			updateJournalingTerms(transaction,jt1,jt2,jt3,jt4,(String)ajdForAP2.get(transaction.getProFormaTypeId()));
		} else if (transaction.getAccountingPrinciple() == 3) {
			if (!AP1HasAJD) {
				return;
			}

			// For principle 3, the pro forma type comes from the credit, which is fetched on every
			// call.
			Credit credit = (Credit)CreditBO.get(company,transaction.getCreditId())[0];

			if (credit == null) {
				return;
			}

			String proFormaTypeId = credit.getProFormaTypeId();

			if ((proFormaTypeId == null) || (proFormaTypeId.trim().length() == 0)) {
				return;
			}
			if (!ajdForAP1.containsKey(proFormaTypeId)) {
				return;
			}
			updateJournalingTerms(transaction,jt1,jt2,jt3,jt4,(String)ajdForAP1.get(proFormaTypeId));
		}
	}

	/**
	 * Each requested term is kept only if it occurs in jts, and absent terms leave the
	 * transaction's current value unchanged. For example, with jts "-10-40-" the call (10, 20, 0,
	 * 40) sets terms 1 and 4 only.
	 */
	private void updateJournalingTerms(Transaction transaction,int jt1,int jt2,int jt3,int jt4,String jts) throws Exception {
		int[] jtIn = {jt1,jt2,jt3,jt4};
		int[] jtOut = new int[4];

		for (int i = 0; i < 4; i++) {
			if (jtIn[i] > 0) {
				if (jts.indexOf("-"+jtIn[i]+"-") > -1) {
					jtOut[i] = jtIn[i];
				}
			}
		}
		if (jtOut[0] > 0) {
			transaction.setJournalingTerm1(jtOut[0]);
		}
		if (jtOut[1] > 0) {
			transaction.setJournalingTerm2(jtOut[1]);
		}
		if (jtOut[2] > 0) {
			transaction.setJournalingTerm3(jtOut[2]);
		}
		if (jtOut[3] > 0) {
			transaction.setJournalingTerm4(jtOut[3]);
		}
	}

	private void setBookResultAccount(Transaction transaction) throws Exception {
		boolean isProfit = false;
		String resultAccount = "";
		// Result = amount1 - amount2 + amount3. For example, 1000 - 800 + 50 = 250, which for a
		// normal asset gives account maId6, the profit case, with terms 10, 20, 60 and 40.
		BigDecimal value = transaction.getAmount1().subtract(transaction.getAmount2()).add(transaction.getAmount3());

		// A zero result clears account 3 and leaves the journaling terms unchanged.
		if (value.doubleValue() == 0) {
			transaction.setMainAccount3("");
			return;
		}
		// For a negative investment the sign is reversed, so a negative result counts as profit.
		if (transaction.getAsset().getNegativeInvestment()) {
			if (value.doubleValue() < 0) {
				transaction.setMainAccount3(maId6);
				isProfit = true;
			} else {
				transaction.setMainAccount3(maId5);
			}
		} else {
			if (value.doubleValue() > 0) {
				transaction.setMainAccount3(maId6);
				isProfit = true;
			} else {
				transaction.setMainAccount3(maId5);
			}
		}
		// Update journaling terms for profit or loss
		if (isProfit) {
			updateJournalingTerms(transaction,10,20,60,40);
		} else {
			updateJournalingTerms(transaction,10,20,50,40);
		}
		// Overrule resultaatrekening?
		if (transaction.getDisinvestmentReasonCode() > 0) {
			// A disinvestment reason code replaces account 3 with that code's profit or loss
			// account for the transaction's accounting principle, but only when that account is
			// not blank.
			if (isProfit) {
				resultAccount = dirpas[transaction.getAccountingPrinciple()][transaction.getDisinvestmentReasonCode()];
			} else {
				resultAccount = dirlas[transaction.getAccountingPrinciple()][transaction.getDisinvestmentReasonCode()];
			}
			if (!"".equals(resultAccount.trim())) {
				transaction.setMainAccount3(resultAccount);
			}
		}
	}

	/**
	 * Follows the alternative company, then the reverse transaction (revDocumentNr, revSeqNr),
	 * then its asset and asset type, to find the scheme for that transaction's principle, year and
	 * period. It returns that scheme's accounts 1 and 2, or {"", ""} when any link is missing.
	 */
	private String[] retrieveICMovementMainAccounts(Transaction transaction) throws Exception {
		String[] maId34 = {"",""};
		Company companyTo = ((Company)CompanyBO.get(transaction.getDBData(),transaction.getAlternativeCompanyId())[0]);
		
		if (companyTo == null) {
			return maId34;
		}

		Transaction transactionTo = ((Transaction)TransactionBO.get(transaction.getDBData(),companyTo.getId(),transaction.getRevDocumentNr(),transaction.getRevSeqNr())[0]);

		if (transactionTo == null) {
			return maId34;
		}

		Asset assetTo = transactionTo.getAsset();

		if (assetTo == null) {
			return maId34;
		}

		AssetType assetTypeTo = assetTo.getAssetType();

		if (assetTypeTo == null) {
			return maId34;
		}

		MainAccountScheme masTo = MainAccountSchemeBO.getMainAccountSchemeToUse(assetTypeTo,transactionTo.getAccountingPrinciple(),transactionTo.getBookYearForJournalization(),transactionTo.getPeriodForJournalization());


		if (masTo != null) {
			maId34[0] = masTo.getMainAccountId1();
			maId34[1] = masTo.getMainAccountId2();
		}

		return maId34;
	}

	private void setVoucherDate(Transaction transaction) throws Exception {
		// The main switch wins when it applies. Switch 3 without an invoice date, and switch
		// values 0, 1 and 2, fall through to the sub switch.
		switch (voucherDateMainSwitch) {
			case 3 : {
				if (iftDate != null) {
					transaction.setVoucherDate(iftDate);
					return;
				}
				break;
			}
			case 4 : {
				// Switch 4 uses the last day of the transaction's period, counted from startMonth
				// with the calendar year correction.
				transaction.setVoucherDate(PeriodHelper.getLastDayOfMonth(startMonth, transaction.getBookYear(), transaction.getPeriod(),processParameters.getCalendarYearCorrection()));
				return;
			}
			case 5 : {
				transaction.setVoucherDate(belgianVoucherDate);
				return;
			}
		}

		switch (voucherDateSubSwitch) {
			case 1 : {
				transaction.setVoucherDate(transaction.getCreationDate());
				return;
			}
			case 2 : {
				transaction.setVoucherDate(processingDate);
				return;
			}
		}
	}

	private void updateLastUsedVoucherIds() throws Exception {
		// Belgian voucher ids come from the batch, so no book year counter is advanced.
		if (voucherDateMainSwitch == 5) {
			return;
		}

		Iterator byi = bookYears.keySet().iterator();
		String year;
		BookYear bookYear;
		int lastVoucherId;

		while (byi.hasNext()) {
			year = (String)byi.next();
			bookYear = (BookYear)bookYears.get(year);

			// The cached value is the last id handed out in that year, and the BookYear is changed
			// only when it differs; the change is made before commitTransaction in prepareForPost.
			lastVoucherId = Integer.parseInt((String)voucherIds.get(year));

			if (lastVoucherId == bookYear.getLastVoucherId()) {
				continue;
			}
			bookYear.setLastVoucherId(lastVoucherId);
		}
	}
}
