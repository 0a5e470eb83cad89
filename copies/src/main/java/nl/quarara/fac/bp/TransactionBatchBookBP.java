/*
 * Prepares a batch of asset and credit transactions for posting by giving each bookable
 * transaction its main accounts, daybook, voucher id, voucher date, general-ledger description and
 * journaling terms. prepareForPost runs the work inside a database transaction and calls
 * handleTransactions, which first loads lookup tables and switches and then walks the transactions
 * in order, grouping consecutive ones by document number and accounting principle. Per-group state
 * (current main accounts, daybook, voucher id, incoming-transaction date) lives in fields and is
 * reused until the key changes. Voucher counters per book year are kept in voucherIds and written
 * back to the loaded BookYear objects at the end. createSelections separately builds the
 * name/value parameters and program name for a job run on a batch.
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
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * Holds per-run state, so one instance is meant for one prepareForPost call on one batch.
 */
public class TransactionBatchBookBP extends GenericTransactionBP
{
  private static final long serialVersionUID = -5978252768941883259L;
  /**
   * Replaced by a newly created batch in prepareForPost when the original is in state 2.
   */
  private TransactionBatch transactionBatch;
  /**
   * Book year (as a string) to the BookYear loaded when that year first needs a voucher id; read
   * back by updateLastUsedVoucherIds.
   */
  private HashMap bookYears = new HashMap();
  /**
   * Book year (as a string) to the last voucher id handed out for it, also as a string; every key
   * here also has an entry in bookYears.
   */
  private HashMap voucherIds = new HashMap();
  /**
   * Main accounts of the current group, reset to "" by initializeCurrentMainAccounts and filled
   * from a scheme (all eleven) or a valuation main account (one to nine).
   */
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
   * Type id to a "-t1-t2-" term string for accounting principle 1; only created when such types
   * exist, so AP1HasAJD must be checked before use.
   */
  private HashMap ajdForAP1;
  private HashMap ajdForAP2;
  private boolean AP1HasAJD;
  private boolean AP2HasAJD;
  /**
   * Together with currentAccountingPrinciple this is the key of the group being processed; both
   * start at 0 so the first transaction always starts a group.
   */
  private int currentDocumentNr;
  private int currentAccountingPrinciple;
  private int currentYear;
  private String lastVoucherId;
  private int currentVoucherId;
  /**
   * True when one voucher id, taken from the batch end year, is shared by the whole batch instead
   * of one per group.
   */
  private boolean singleVoucherId;
  /**
   * Indexed as [accounting principle 1..4][daybook slot 1..7]; index 0 of each dimension is left
   * unused.
   */
  private String[][] dbIds;
  /**
   * Daybook of the current group per accounting principle, picked from dbIds by transaction type.
   */
  private String[] currentDaybook;
  /**
   * Indexed as [accounting principle][disinvestment reason code 1..5]; setBookResultAccount reads
   * dirlas on the loss side and dirpas on the profit side.
   */
  private String[][] dirlas;
  private String[][] dirpas;
  /**
   * Whether main accounts and daybook have been loaded for the current group.
   */
  private boolean successfullyInitialized;
  /**
   * 3, 4 or 5 selects a special voucher date rule in setVoucherDate; any other value falls through
   * to voucherDateSubSwitch, which is 1 (creation date) or 2 (processing date).
   */
  private int voucherDateMainSwitch;
  private int voucherDateSubSwitch;
  private int startMonth;
  /**
   * Taken once per run, so every transaction dated by it gets the same timestamp.
   */
  private Date processingDate;
  private IncomingFinancialTransaction ift;
  private Date iftDate;
  /**
   * "documentNr-transactionType-" prefix of the current group, used for generated descriptions.
   */
  private String processDescriptionShort;
  /**
   * With belgianVoucherDate, copied from the batch when the standard voucher date setting is 5 and
   * then given unchanged to every transaction.
   */
  private String belgianVoucherId;
  private Date belgianVoucherDate;

  public TransactionBatchBookBP(Company company, TransactionBatch transactionBatch)
    throws Exception
  {
    super(company, 0);

    this.AP1HasAJD = false;

    this.AP2HasAJD = false;

    this.currentDocumentNr = 0;

    this.currentAccountingPrinciple = 0;

    this.currentYear = 0;

    this.lastVoucherId = "";
    this.currentVoucherId = 0;

    // Size 5 lets accounting principles 1 to 4 be used directly as the first index.
    this.dbIds = new String[5][8];
    this.currentDaybook = new String[5];
    this.dirlas = new String[5][6];
    this.dirpas = new String[5][6];

    this.processDescriptionShort = "";

    this.transactionBatch = transactionBatch;
  }

  public TransactionBatch getTransactionBatch() { return this.transactionBatch; }

  /**
   * Returns {selections, program name}. selections is an array of name/value pairs, and the
   * program differs by whether an operation area is given.
   */
  public static Object[] createSelections(TransactionBatch transactionBatch, LoginHelper loginHelper, String operationArea, String dataLib, String programLib, String bookYear) throws Exception {
    Object[] result = new Object[2];

    // For batch 42 this gives "FAC-42-<endYear>/<endPeriod>-<companyId>".
    String description = new StringBuilder().append("FAC-").append(transactionBatch.getBatchId()).append("-").append(transactionBatch.getEndYear()).append("/").append(transactionBatch.getEndPeriod()).append("-").append(transactionBatch.getCompanyId()).toString();

    DecimalFormat formatter = new DecimalFormat("000000000");
    // Zero-padded to nine digits, so batch 42 becomes "000000042".
    String batchId = formatter.format((long)transactionBatch.getBatchId());
    // An empty operation area selects FACF100CL, which also gets the company member prefix and
    // uses the FISMBRDSCR key; otherwise FACM100CL is used with BATCHDSCR.
    if (operationArea.length() == 0) {
      String prefix = "";
      Company company = (Company)CompanyBO.get(transactionBatch.getDBData(), transactionBatch.getCompanyId())[0];
      prefix = company.getFamMemberPrefix();
      // A company without a member prefix falls back to "FA".
      if (prefix.length() == 0) prefix = "FA";
      String[][] selections = { 
        { "facLib", transactionBatch.getDBData().getSchema() }, 
        { "User", loginHelper.getUser() }, 
        { "operationArea", operationArea }, 
        { "dataLib", dataLib }, 
        { "programLib", programLib }, 
        { "Company", transactionBatch.getCompanyId() }, 
        { "FISMBRPRFX", prefix }, 
        { "FISMBRDSCR", description }, 
        { "batchId", batchId } };

      result[0] = selections;
      result[1] = "FACF100CL";
    } else {
      String[][] selections = { 
        { "facLib", transactionBatch.getDBData().getSchema() }, 
        { "User", loginHelper.getUser() }, 
        { "operationArea", operationArea }, 
        { "dataLib", dataLib }, 
        { "programLib", programLib }, 
        { "Company", transactionBatch.getCompanyId() }, 
        { "BATCHDSCR", description }, 
        { "batchId", batchId } };

      result[0] = selections;
      result[1] = "FACM100CL";
    }

    return result;
  }

  /**
   * Returns {Boolean whether anything is to be booked, null} on success; otherwise result[1] holds
   * the error from batch creation or from investigate.
   */
  public Object[] prepareForPost(Collection transactions, LoginHelper loginHelper, boolean refreshMainAccounts) throws Exception
  {
    Object[] result = new Object[2];
    boolean newBatchCreated = false;
    boolean batchHasTransactionsToBook = false;
    // The flag is handed to commitTransaction so a transaction already open before this call is
    // left to its owner to commit.
    boolean alreadyActive = BOAdapter.beginTransaction();
    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
    try
    {
      // A batch in state 2 is not reused: a new batch with state 1 takes over its end period and
      // year and records the old batch id as its origin.
      if (this.transactionBatch.getState() == 2) {
        result = TransactionBatchBO.create(this.transactionBatch.getDBData(), this.transactionBatch.getCompanyId(), 
          loginHelper.getUser(), 
          this.transactionBatch.getBatchCode());
        // Creation reports failure through result[1]; investigate is called with a null exception
        // before returning that result.
        if ((String)result[1] != null) {
          BOAdapter.investigate(null, dbTransaction);
          return result;
        }
        TransactionBatch newBatch = (TransactionBatch)result[0];
        newBatch.setOriginatingFACBatchId(this.transactionBatch.getBatchId());
        newBatch.setEndPeriod(this.transactionBatch.getEndPeriod());
        newBatch.setEndYear(this.transactionBatch.getEndYear());
        newBatch.setState(1);
        this.transactionBatch = newBatch;
        newBatchCreated = true;
      }
      // With a new batch, handleTransactions only refreshes main accounts and daybooks and assigns
      // no voucher data.
      batchHasTransactionsToBook = handleTransactions(transactions, refreshMainAccounts, newBatchCreated);

      // A batch with nothing to book is put in state 2.
      if (!batchHasTransactionsToBook) this.transactionBatch.setState(2);
      this.transactionBatch.setProcessedBy(loginHelper.getUser());

      // Counters are written back only when voucher ids were really assigned, which is the
      // existing-batch case with bookable transactions.
      if ((!newBatchCreated) && (batchHasTransactionsToBook)) {
        updateLastUsedVoucherIds();
      }

      BOAdapter.commitTransaction(alreadyActive);
    } catch (Exception e) {
      result[1] = BOAdapter.investigate(e, dbTransaction);
      return result;
    }

    result[0] = new Boolean(batchHasTransactionsToBook);
    return result;
  }

  /**
   * Returns true as soon as any transaction has a journaling state other than 0 (after the type-10
   * check below). The four initializers must run first, because the loop reads the switches,
   * daybook table, reason accounts and journaling-term maps they fill.
   */
  private boolean handleTransactions(Collection transactions, boolean refreshMainAccounts, boolean newBatchCreated)
    throws Exception
  {
    initializeVoucherDateSwitches();
    initializeDaybookArray();
    initializeDisinvestmentReasonMainAccounts();
    initializeAdditionalJournalingData();

    Iterator iterator = transactions.iterator();
    boolean batchHasTransactionsToBook = false;
    while (iterator.hasNext()) {
      Transaction transaction = (Transaction)iterator.next();
      // Groups are consecutive runs of equal (documentNr, accountingPrinciple), so input order
      // matters. For example, document numbers 7, 7, 8 with last voucher id 120 get 121, 121 and
      // 122, and a key that reappears later draws a new id.
      if ((transaction.getDocumentNr() != this.currentDocumentNr) || 
        (transaction.getAccountingPrinciple() != this.currentAccountingPrinciple))
      {
        this.currentDocumentNr = transaction.getDocumentNr();
        this.currentAccountingPrinciple = transaction.getAccountingPrinciple();
        // No per-group id is drawn when the batch shares one voucher id or when the voucher id
        // comes from the batch (switch 5).
        if ((!this.singleVoucherId) && (this.voucherDateMainSwitch != 5)) {
          initializeCurrentVoucherId(transaction);
        }
        this.successfullyInitialized = false;
        // Only transactions with an asset, or credits ("C" with a credit id), have accounts and
        // daybooks to load.
        if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))) {
          initializeCurrentMainAccounts(transaction);
          initializeCurrentDaybook(transaction.getTransactionType());
          this.successfullyInitialized = true;
        }
        // With switch 3, the group's voucher date is the book date of the incoming financial
        // transaction on its first transaction, or null if there is none.
        if (this.voucherDateMainSwitch == 3) {
          this.iftDate = null;
          this.ift = transaction.getIncomingFinancialTransaction();
          if (this.ift != null) this.iftDate = this.ift.getBookDate();
        }
      }
      // Covers groups whose first transaction had no asset or credit: the first later transaction
      // that has one loads the accounts for the rest of the group.
      if ((!this.successfullyInitialized) && ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))))
      {
        initializeCurrentMainAccounts(transaction);
        initializeCurrentDaybook(transaction.getTransactionType());
        this.successfullyInitialized = true;
      }
      // A type-10 transaction is marked as not to be booked (state 0) when its incoming invoice
      // carries the same main account as maId1 and every non-blank invoice dimension matches. For
      // example, invoice dimensions ("A", "") against transaction ("A", "X") count as equal.
      if (transaction.getTransactionType() == 10) {
        boolean financialDimensionsAreEqual = false;
        IncomingFinancialTransaction invoice = transaction.getIncomingFinancialTransaction();
        if (invoice != null) {
          financialDimensionsAreEqual = true;

          if (!invoice.getMainAccount().trim().equals(this.maId1.trim()))
            financialDimensionsAreEqual = false;
          else {
            financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual, invoice.getFinDimId1(), transaction.getFinDimId1());

            financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual, invoice.getFinDimId2(), transaction.getFinDimId2());

            financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual, invoice.getFinDimId3(), transaction.getFinDimId3());

            financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual, invoice.getFinDimId4(), transaction.getFinDimId4());

            financialDimensionsAreEqual = evaluateFinancialDimension(financialDimensionsAreEqual, invoice.getFinDimId5(), transaction.getFinDimId5());
          }

        }

        if (financialDimensionsAreEqual) transaction.setJournalingState(0); 
      }
      // Journaling state 0 means the transaction is left out of booking.
      if (transaction.getJournalingState() != 0)
      {
        batchHasTransactionsToBook = true;
        if (!newBatchCreated) {
          // Accounts and daybook are set only for asset or credit transactions, but voucher date,
          // id, description and state are set for every bookable one.
          if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))) {
            setMainaccounts(transaction);
            transaction.setDaybookId(this.currentDaybook[transaction.getAccountingPrinciple()]);
          }
          setVoucherDate(transaction);
          // The voucher id is the per-year counter as decimal text, or the batch voucher id under
          // switch 5.
          if (this.voucherDateMainSwitch != 5)
            transaction.setVoucherId(new StringBuilder().append(this.currentVoucherId).toString());
          else {
            transaction.setVoucherId(this.belgianVoucherId);
          }
          transaction.setGLDescription(retrieveGLDescription(transaction));
          transaction.setState(1);
        } else {
          // For a new batch without account refresh, the loop stops at the first bookable
          // transaction, which is already enough to return true.
          if (!refreshMainAccounts) break;
          if ((transaction.getAsset() != null) || (("C".equals(transaction.getCora())) && (transaction.getCreditId() != null))) {
            setMainaccounts(transaction);
            transaction.setDaybookId(this.currentDaybook[transaction.getAccountingPrinciple()]);
          }
        }
      }
    }
    return batchHasTransactionsToBook;
  }

  /**
   * Chained over the five dimensions: once false it stays false, and a null or blank invoice
   * dimension matches any transaction value.
   */
  private boolean evaluateFinancialDimension(boolean dimensionsAreEqual, String invoiceDimension, String transactionDimension) throws Exception {
    if (!dimensionsAreEqual) return false;

    if ((invoiceDimension == null) || (invoiceDimension.trim().length() == 0)) {
      return true;
    }

    return invoiceDimension.trim().equals(transactionDimension.trim());
  }

  /**
   * The description is chosen in this order: asset description when configured; the incoming
   * transaction's description (optionally prefixed by asset id) when the transaction's own GL
   * description is blank; the transaction description when one voucher id is shared; otherwise
   * processDescriptionShort plus asset or credit id. For example, "7-30-" plus asset id 100 gives
   * "7-30-100". Every result is cut to 20 characters.
   */
  private String retrieveGLDescription(Transaction transaction) throws Exception {
    String glDescription = "";
    if (this.processParameters.getAssetDescriptionInDescription()) {
      Asset asset = transaction.getAsset();
      if (asset != null) {
        glDescription = asset.getDescription();
        return substringGLDescription(glDescription);
      }
    }

    if ((transaction.getIncomingFinancialTransaction() != null) && (transaction.getGLDescription().trim().length() == 0))
    {
      if (this.processParameters.getAssetIdInDescription())
        glDescription = String.valueOf(transaction.getAssetId()) + " " + transaction.getIncomingFinancialTransaction().getDescription();
      else {
        glDescription = transaction.getIncomingFinancialTransaction().getDescription();
      }
      return substringGLDescription(glDescription);
    }

    if (this.singleVoucherId)
      glDescription = transaction.getDescription();
    else if ("A".equals(transaction.getCora())) {
      glDescription = this.processDescriptionShort + transaction.getAssetId();
    }
    else
      glDescription = this.processDescriptionShort + transaction.getCreditId();
    return substringGLDescription(glDescription);
  }

  /**
   * Keeps at most the first 20 characters; a 25-character text loses its last five.
   */
  private String substringGLDescription(String glDescription) throws Exception {
    int descriptionLength = glDescription.length();
    if (descriptionLength == 0) return "";
    if (descriptionLength < 20) return glDescription;
    return glDescription.substring(0, 20);
  }

  private void initializeVoucherDateSwitches() throws Exception
  {
    // Setting 5 returns at once, so the sub switch stays 0, singleVoucherId stays false and only
    // the batch voucher id and date are used.
    if (this.processParameters.getStandardVoucherDate() == 5) {
      this.belgianVoucherId = this.transactionBatch.getVoucherId();
      this.belgianVoucherDate = this.transactionBatch.getVoucherDate();
      this.voucherDateMainSwitch = 5;
      return;
    }

    // Batch codes 0 and 3 can only select switch 3; every other code can select switch 4 and the
    // single shared voucher id.
    if ((this.transactionBatch.getBatchCode() == 0) || (this.transactionBatch.getBatchCode() == 3)) {
      if (this.processParameters.getVoucherDateIFTT() == 3) this.voucherDateMainSwitch = 3; 
    }
    else {
      if (this.processParameters.getVoucherDateDIR() == 4) {
        this.voucherDateMainSwitch = 4;
        this.startMonth = this.processParameters.getStartMonth();
      }
      if (this.processParameters.getSummarizeOnKey()) {
        // The shared id is drawn from the batch end year before any transaction is seen.
        initializeCurrentVoucherId(this.transactionBatch);
        this.singleVoucherId = true;
      }
    }
    // Only setting 2 dates by the moment of processing; everything else falls back to creation
    // date.
    if (this.processParameters.getStandardVoucherDate() == 2) {
      this.voucherDateSubSwitch = 2;
      this.processingDate = new Date();
    } else {
      this.voucherDateSubSwitch = 1;
    }
  }

  /**
   * Each map is created only when its principle has journaling data types, and the AP flags record
   * that so later lookups never touch a null map.
   */
  private void initializeAdditionalJournalingData() throws Exception {
    Collection typeIds = AdditionalJournalingDataBO.retrieveAdditionalJournalingDataTypes(this.company, 1);
    if ((typeIds != null) && (!typeIds.isEmpty())) {
      this.AP1HasAJD = true;

      HashMap hm = retrieveJournalingTerms(typeIds, 1);
      this.ajdForAP1 = hm;
    }

    typeIds = AdditionalJournalingDataBO.retrieveAdditionalJournalingDataTypes(this.company, 2);
    if ((typeIds != null) && (!typeIds.isEmpty())) {
      this.AP2HasAJD = true;

      HashMap hm = retrieveJournalingTerms(typeIds, 2);
      this.ajdForAP2 = hm;
    }
  }

  // Maps each type id to its journaling terms, joined as "-t1-t2-...-"
  private HashMap retrieveJournalingTerms(Collection typeIds, int accountingPrinciple) throws Exception
  {
    HashMap hm = new HashMap();

    Iterator iter = typeIds.iterator();
    while (iter.hasNext()) {
      String typeId = (String)iter.next();
      Collection ajds = AdditionalJournalingDataBO.retrieveJournalingTerms(this.company, typeId, accountingPrinciple);

      Iterator ajdsIter = ajds.iterator();
      // Dashes on both sides make later indexOf checks match whole terms, so terms 10 and 20 give
      // "-10-20-" where "-1-" is not found. A type without terms maps to "-".
      String jts = "-";
      while (ajdsIter.hasNext()) {
        AdditionalJournalingData ajd = (AdditionalJournalingData)ajdsIter.next();
        jts = jts + ajd.getJournalingTerm() + "-";
      }
      hm.put(typeId, jts);
    }

    return hm;
  }

  private void initializeDisinvestmentReasonMainAccounts() throws Exception
  {
    // Principles whose capDefaults entry is null keep null rows; reason codes 1 to 5 fill columns
    // 1 to 5.
    for (int i = 1; i < 5; i++) {
      if (this.capDefaults[i] == null) continue;
      this.dirlas[i][1] = this.capDefaults[i].getMainAccountDIRC150();
      this.dirlas[i][2] = this.capDefaults[i].getMainAccountDIRC250();
      this.dirlas[i][3] = this.capDefaults[i].getMainAccountDIRC350();
      this.dirlas[i][4] = this.capDefaults[i].getMainAccountDIRC450();
      this.dirlas[i][5] = this.capDefaults[i].getMainAccountDIRC550();

      this.dirpas[i][1] = this.capDefaults[i].getMainAccountDIRC160();
      this.dirpas[i][2] = this.capDefaults[i].getMainAccountDIRC260();
      this.dirpas[i][3] = this.capDefaults[i].getMainAccountDIRC360();
      this.dirpas[i][4] = this.capDefaults[i].getMainAccountDIRC460();
      this.dirpas[i][5] = this.capDefaults[i].getMainAccountDIRC560();
    }
  }

  private void initializeDaybookArray()
    throws Exception
  {
    // Blank daybook slots 2 to 7 fall back to slot 1. For example, with slot 1 "MEM" and slot 4
    // empty, type 40 still gets "MEM".
    for (int i = 1; i < 5; i++) {
      if (this.capDefaults[i] == null) continue;
      this.dbIds[i][1] = this.capDefaults[i].getDaybookId1();
      this.dbIds[i][2] = this.capDefaults[i].getDaybookId2();
      this.dbIds[i][3] = this.capDefaults[i].getDaybookId3();
      this.dbIds[i][4] = this.capDefaults[i].getDaybookId4();
      this.dbIds[i][5] = this.capDefaults[i].getDaybookId5();
      this.dbIds[i][6] = this.capDefaults[i].getDaybookId6();
      this.dbIds[i][7] = this.capDefaults[i].getDaybookId7();
      if (this.dbIds[i][2].length() == 0) this.dbIds[i][2] = this.dbIds[i][1];
      if (this.dbIds[i][3].length() == 0) this.dbIds[i][3] = this.dbIds[i][1];
      if (this.dbIds[i][4].length() == 0) this.dbIds[i][4] = this.dbIds[i][1];
      if (this.dbIds[i][5].length() == 0) this.dbIds[i][5] = this.dbIds[i][1];
      if (this.dbIds[i][6].length() == 0) this.dbIds[i][6] = this.dbIds[i][1];
      if (this.dbIds[i][7].length() == 0) this.dbIds[i][7] = this.dbIds[i][1];
    }
  }

  private void initializeCurrentDaybook(int transactionType) throws Exception
  {
    // Document 7 with type 30 gives the prefix "7-30-" and daybook slot 3.
    this.processDescriptionShort = (this.currentDocumentNr + "-" + transactionType + "-");
    for (int i = 1; i < 5; i++) {
      if (this.capDefaults[i] == null) continue;
      // Types 10, 15 and 20 use slot 2; 30 and 130 use slot 3; 40 uses slot 4; 50 uses slot 5; 70,
      // 71, 72, 80, 85 and 90 use slot 6; 60 and any other type use slot 1. Slot 7 is not selected
      // here.
      switch (transactionType) {
      case 10:
        this.currentDaybook[i] = this.dbIds[i][2];
        break;
      case 15:
        this.currentDaybook[i] = this.dbIds[i][2];
        break;
      case 20:
        this.currentDaybook[i] = this.dbIds[i][2];
        break;
      case 30:
        this.currentDaybook[i] = this.dbIds[i][3];
        break;
      case 40:
        this.currentDaybook[i] = this.dbIds[i][4];
        break;
      case 50:
        this.currentDaybook[i] = this.dbIds[i][5];
        break;
      case 60:
        this.currentDaybook[i] = this.dbIds[i][1];
        break;
      case 70:
        this.currentDaybook[i] = this.dbIds[i][6];
        break;
      case 71:
        this.currentDaybook[i] = this.dbIds[i][6];
        break;
      case 72:
        this.currentDaybook[i] = this.dbIds[i][6];
        break;
      case 80:
        this.currentDaybook[i] = this.dbIds[i][6];
        break;
      case 85:
        this.currentDaybook[i] = this.dbIds[i][6];
        break;
      case 90:
        this.currentDaybook[i] = this.dbIds[i][6];
        break;
      case 130:
        this.currentDaybook[i] = this.dbIds[i][3];
        break;
      default:
        this.currentDaybook[i] = this.dbIds[i][1];
      }
    }
  }

  /**
   * Per group, the year is the transaction's book year for journalization.
   */
  private void initializeCurrentVoucherId(Transaction transaction) throws Exception {
    this.currentYear = transaction.getBookYearForJournalization();
    initializeCurrentVoucherId();
  }

  /**
   * For a batch-wide voucher id, the year is the batch end year.
   */
  private void initializeCurrentVoucherId(TransactionBatch transactionBatch) throws Exception {
    this.currentYear = transactionBatch.getEndYear();
    initializeCurrentVoucherId();
  }

  /**
   * Each call advances the year's counter by one and stores it back, so the next group of the same
   * year continues from there: last id 120 gives 121, then 122.
   */
  private void initializeCurrentVoucherId() throws Exception {
    this.lastVoucherId = ((String)this.voucherIds.get(new StringBuilder().append(this.currentYear).toString()));

    // The first use of a year loads its BookYear and starts from its last voucher id; a missing
    // book year stops the run with a localized error naming the year.
    if (this.lastVoucherId == null) {
      BookYear bookYear = (BookYear)BookYearBO.get(this.company, this.currentYear)[0];
      if (bookYear == null) {
        TokenList tl = new TokenList();
        tl.addNonTranslatable(new StringBuilder().append(this.currentYear).toString());
        throw new Exception(LanguageHelper.getString("nl.quarara.fac.language", "bookYear_not_found", tl));
      }
      this.bookYears.put(new StringBuilder().append(this.currentYear).toString(), bookYear);
      this.lastVoucherId = new StringBuilder().append(bookYear.getLastVoucherId()).toString();
    }

    this.currentVoucherId = (Integer.parseInt(this.lastVoucherId) + 1);
    this.voucherIds.put(new StringBuilder().append(this.currentYear).toString(), new StringBuilder().append(this.currentVoucherId).toString());
  }

  /**
   * All eleven accounts are cleared first so nothing from the previous group carries over when no
   * scheme or valuation account is found.
   */
  private void initializeCurrentMainAccounts(Transaction transaction) throws Exception {
    this.maId1 = "";
    this.maId2 = "";
    this.maId3 = "";
    this.maId4 = "";
    this.maId5 = "";
    this.maId6 = "";
    this.maId7 = "";
    this.maId8 = "";
    this.maId9 = "";
    this.maId10 = "";
    this.maId11 = "";
    if (transaction.getAsset() != null) {
      // Companies using valuation main accounts take asset accounts from there, as credits always
      // do.
      if (this.company.getUseValuationMainAccount()) {
        handleValuationMainAccountValues(transaction);
        return;
      }
      MainAccountScheme mainAccountSchemeToUse = MainAccountSchemeBO.getMainAccountSchemeToUse(transaction.getAsset().getAssetType(), transaction);
      if (mainAccountSchemeToUse != null) {
        this.maId1 = mainAccountSchemeToUse.getMainAccountId1();
        this.maId2 = mainAccountSchemeToUse.getMainAccountId2();
        this.maId3 = mainAccountSchemeToUse.getMainAccountId3();
        this.maId4 = mainAccountSchemeToUse.getMainAccountId4();
        this.maId5 = mainAccountSchemeToUse.getMainAccountId5();
        this.maId6 = mainAccountSchemeToUse.getMainAccountId6();
        this.maId7 = mainAccountSchemeToUse.getMainAccountId7();
        this.maId8 = mainAccountSchemeToUse.getMainAccountId8();
        this.maId9 = mainAccountSchemeToUse.getMainAccountId9();
        this.maId10 = mainAccountSchemeToUse.getMainAccountId10();
        this.maId11 = mainAccountSchemeToUse.getMainAccountId11();
      }
    } else if (transaction.getCreditId() != null) {
      handleValuationMainAccountValues(transaction);
    }
  }

  /**
   * Only accounts one to nine come from the valuation main account, so maId10 and maId11 stay ""
   * on this path.
   */
  private void handleValuationMainAccountValues(Transaction transaction)
    throws Exception
  {
    ValuationMainAccount vmaToUse = ValuationMainAccountBO.getValuationMainAccountToUse(transaction);
    if (vmaToUse != null) {
      this.maId1 = vmaToUse.getMainAccountId1();
      this.maId2 = vmaToUse.getMainAccountId2();
      this.maId3 = vmaToUse.getMainAccountId3();
      this.maId4 = vmaToUse.getMainAccountId4();
      this.maId5 = vmaToUse.getMainAccountId5();
      this.maId6 = vmaToUse.getMainAccountId6();
      this.maId7 = vmaToUse.getMainAccountId7();
      this.maId8 = vmaToUse.getMainAccountId8();
      this.maId9 = vmaToUse.getMainAccountId9();
    }
  }

  /**
   * Transactions whose accounts are already set are left unchanged. The mapping from maId fields
   * to the four transaction accounts and journaling terms depends on the main transaction type;
   * types other than 1, 2, 3 and 5 get nothing.
   */
  private void setMainaccounts(Transaction transaction) throws Exception
  {
    if (transaction.getMainAccountsSet()) return;
    switch (transaction.getMainTransactionType()) {
    case 1:
      // Under principle 3 only accounts 2 and 4 are set; account 1 is left as it is.
      if (transaction.getAccountingPrinciple() == 3) {
        transaction.setMainAccount2(this.maId2);
        transaction.setMainAccount4(this.maId4);
        updateJournalingTerms(transaction, 10, 20, 0, 40);
      } else {
        transaction.setMainAccount1(this.maId1);
        transaction.setMainAccount2(this.maId2);
        // Type 50 uses maId9 as account 4 with term 90 in place of maId4 with term 40.
        if (transaction.getTransactionType() == 50) {
          transaction.setMainAccount4(this.maId9);
          updateJournalingTerms(transaction, 10, 20, 0, 90);
        } else {
          transaction.setMainAccount4(this.maId4);
          updateJournalingTerms(transaction, 10, 20, 0, 40);
        }
      }
      break;
    case 2:
      transaction.setMainAccount1(this.maId1);
      transaction.setMainAccount2(this.maId2);
      if (transaction.getTransactionType() == 50) {
        // Without an alternative company, type 50 books to maId9; with one, accounts 3 and 4 come
        // from the counterpart transaction in that company and only terms 10 and 20 are
        // candidates.
        if ("".equals(transaction.getAlternativeCompanyId())) {
          transaction.setMainAccount4(this.maId9);
          updateJournalingTerms(transaction, 10, 20, 0, 90);
        }
        else {
          String[] maId34 = retrieveICMovementMainAccounts(transaction);
          transaction.setMainAccount3(maId34[0]);
          transaction.setMainAccount4(maId34[1]);
          updateJournalingTerms(transaction, 10, 20, 0, 0);
        }
      }
      else {
        transaction.setMainAccount4(this.maId4);
        // Other main-type-2 movements get a profit or loss account 3 from the booked result.
        setBookResultAccount(transaction);
      }
      break;
    case 3:
      transaction.setMainAccount1(this.maId3);
      transaction.setMainAccount2(this.maId2);
      transaction.setMainAccount3(this.maId8);
      transaction.setMainAccount4(this.maId7);
      updateJournalingTerms(transaction, 30, 20, 80, 70);
      break;
    case 5:
      transaction.setMainAccount1(this.maId11);
      transaction.setMainAccount2(this.maId10);
      transaction.setMainAccount3(this.maId8);
      transaction.setMainAccount4(this.maId7);
      updateJournalingTerms(transaction, 100, 110, 80, 70);
      break;
    default:
      break;
    }
  }

  /**
   * Principles 1 and 2 look up the transaction's pro forma type in their own map. Principle 3 uses
   * the pro forma type of the transaction's credit, looked up in the principle-1 map. Any missing
   * flag, credit, type or key leaves the terms untouched.
   */
  private void updateJournalingTerms(Transaction transaction, int jt1, int jt2, int jt3, int jt4) throws Exception {
    if (transaction.getAccountingPrinciple() == 1) {
      if (!this.AP1HasAJD) return;
      if (!this.ajdForAP1.containsKey(transaction.getProFormaTypeId())) return;
      updateJournalingTerms(transaction, jt1, jt2, jt3, jt4, (String)this.ajdForAP1.get(transaction.getProFormaTypeId()));
    }
    else if (transaction.getAccountingPrinciple() == 2) {
      if (!this.AP2HasAJD) return;
      if (!this.ajdForAP2.containsKey(transaction.getProFormaTypeId())) return;
      updateJournalingTerms(transaction, jt1, jt2, jt3, jt4, (String)this.ajdForAP2.get(transaction.getProFormaTypeId()));
    }
    else if (transaction.getAccountingPrinciple() == 3) {
      if (!this.AP1HasAJD) return;
      Credit credit = (Credit)CreditBO.get(this.company, transaction.getCreditId())[0];
      if (credit == null) return;
      String proFormaTypeId = credit.getProFormaTypeId();
      if ((proFormaTypeId == null) || (proFormaTypeId.trim().length() == 0)) return;
      if (!this.ajdForAP1.containsKey(proFormaTypeId)) return;
      updateJournalingTerms(transaction, jt1, jt2, jt3, jt4, (String)this.ajdForAP1.get(proFormaTypeId));
    }
  }

  /**
   * A term is applied only if it is positive and appears in the type's term string. Terms that
   * fail keep whatever value the transaction already had. For example, with "-10-40-" and inputs
   * 10, 20, 50, 40, only terms 1 and 4 are set.
   */
  private void updateJournalingTerms(Transaction transaction, int jt1, int jt2, int jt3, int jt4, String jts) throws Exception {
    int[] jtIn = new int[4];
    jtIn[0] = jt1;
    jtIn[1] = jt2;
    jtIn[2] = jt3;
    jtIn[3] = jt4;
    int[] jtOut = new int[4];
    for (int i = 0; i < 4; i++) {
      if (jtIn[i] <= 0 || jts.indexOf(new StringBuilder().append("-").append(jtIn[i]).append("-").toString()) <= -1) continue;
      jtOut[i] = jtIn[i];
    }
    if (jtOut[0] > 0) transaction.setJournalingTerm1(jtOut[0]);
    if (jtOut[1] > 0) transaction.setJournalingTerm2(jtOut[1]);
    if (jtOut[2] > 0) transaction.setJournalingTerm3(jtOut[2]);
    if (jtOut[3] > 0) transaction.setJournalingTerm4(jtOut[3]);
  }

  private void setBookResultAccount(Transaction transaction)
    throws Exception
  {
    boolean isProfit = false;
    String resultAccount = "";
    // The result is amount1 - amount2 + amount3; if it is zero, account 3 is cleared and no
    // journaling terms are set.
    BigDecimal value = transaction.getAmount1().subtract(transaction.getAmount2()).add(transaction.getAmount3());
    if (value.doubleValue() == 0.0D) {
      transaction.setMainAccount3("");
      return;
    }
    // For a normal asset a positive result is profit (maId6) and a negative one is loss (maId5);
    // negative investments reverse this. For example, 1000 - 800 + 0 = 200 on a normal asset gives
    // maId6 with terms 10, 20, 60, 40.
    if (transaction.getAsset().getNegativeInvestment()) {
      if (value.doubleValue() < 0.0D) {
        transaction.setMainAccount3(this.maId6);
        isProfit = true;
      } else {
        transaction.setMainAccount3(this.maId5);
      }
    } else if (value.doubleValue() > 0.0D) {
      transaction.setMainAccount3(this.maId6);
      isProfit = true;
    } else {
      transaction.setMainAccount3(this.maId5);
    }

    if (isProfit)
      updateJournalingTerms(transaction, 10, 20, 60, 40);
    else {
      updateJournalingTerms(transaction, 10, 20, 50, 40);
    }

    // A positive disinvestment reason code can replace account 3 with the reason's profit or loss
    // account; the arrays hold codes 1 to 5, and a blank reason account keeps the default.
    if (transaction.getDisinvestmentReasonCode() <= 0) return;
    if (isProfit) {
      resultAccount = this.dirpas[transaction.getAccountingPrinciple()][transaction.getDisinvestmentReasonCode()];
    } else {
      resultAccount = this.dirlas[transaction.getAccountingPrinciple()][transaction.getDisinvestmentReasonCode()];
    }
    if (!"".equals(resultAccount.trim()))
      transaction.setMainAccount3(resultAccount);
  }

  /**
   * Follows the alternative company and reverse document/sequence number to the counterpart
   * transaction and returns its scheme accounts 1 and 2. Any missing company, transaction, asset,
   * type or scheme yields {"", ""}.
   */
  private String[] retrieveICMovementMainAccounts(Transaction transaction)
    throws Exception
  {
    String[] maId34 = { "", "" };
    Company companyTo = (Company)CompanyBO.get(
      transaction.getDBData(), transaction.getAlternativeCompanyId())[0];
    if (companyTo == null) return maId34;
    Transaction transactionTo = (Transaction)TransactionBO.get(
      transaction.getDBData(), 
      companyTo.getId(), 
      transaction.getRevDocumentNr(), 
      transaction.getRevSeqNr())[0];
    if (transactionTo == null) return maId34;
    Asset assetTo = transactionTo.getAsset();
    if (assetTo == null) return maId34;
    AssetType assetTypeTo = assetTo.getAssetType();
    if (assetTypeTo == null) return maId34;
    MainAccountScheme masTo = MainAccountSchemeBO.getMainAccountSchemeToUse(
      assetTypeTo, 
      transactionTo.getAccountingPrinciple(), 
      transactionTo.getBookYearForJournalization(), 
      transactionTo.getPeriodForJournalization());
    if (masTo != null) {
      maId34[0] = masTo.getMainAccountId1();
      maId34[1] = masTo.getMainAccountId2();
    }
    return maId34;
  }

  private void setVoucherDate(Transaction transaction) throws Exception {
    // Switch 3 falls back to the sub switch when the group has no incoming transaction date.
    // Switch 4 uses the last day of the transaction's period month, and switch 5 uses the batch
    // date.
    switch (this.voucherDateMainSwitch) {
    case 3:
      if (this.iftDate != null) {
        transaction.setVoucherDate(this.iftDate);
        return;
      }
      break;
    case 4:
      transaction.setVoucherDate(PeriodHelper.getLastDayOfMonth(this.startMonth, transaction.getBookYear(), transaction.getPeriod(), this.processParameters.getCalendarYearCorrection()));
      return;
    case 5:
      transaction.setVoucherDate(this.belgianVoucherDate);
      return;
    }

    // 1 takes the transaction's creation date and 2 the run's processing date; any other value
    // leaves the voucher date as it was.
    switch (this.voucherDateSubSwitch) {
    case 1:
      transaction.setVoucherDate(transaction.getCreationDate());
      return;
    case 2:
      transaction.setVoucherDate(this.processingDate);
    }
  }

  /**
   * Under switch 5 no counters were drawn, so nothing is written. Otherwise each loaded book year
   * gets its final counter, and only years whose value changed are touched; the change is
   * committed with the surrounding transaction in prepareForPost.
   */
  private void updateLastUsedVoucherIds() throws Exception {
    if (this.voucherDateMainSwitch == 5) return;
    Iterator byi = this.bookYears.keySet().iterator();
    while (byi.hasNext()) {
      String year = (String)byi.next();
      BookYear bookYear = (BookYear)this.bookYears.get(year);
      int lastVoucherId = Integer.parseInt((String)this.voucherIds.get(year));
      if (lastVoucherId == bookYear.getLastVoucherId())
        continue;
      bookYear.setLastVoucherId(lastVoucherId);
    }
  }
}
