/*
 * Declares the contract of a transaction business object: string keys naming its attributes, typed
 * getters for them, setters for most of them, object-typed accessors for the linked Asset and
 * IncomingFinancialTransaction, and owner lookups. Data moves in and out as a TransactionDataBean
 * through getDataBean and update, and delete removes the object. A trailing group of read-only
 * getters returns derived values, each paired with a key constant. Every method declares throws
 * Exception, so even a plain getter must sit in a try block or in a method that declares it.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;
import java.util.Date;

import nl.quarara.jsql.BusinessObject;

/**
 * Extending BusinessObject means an implementation must also provide whatever that type declares,
 * on top of the members listed here.
 */
public interface Transaction extends BusinessObject {

   /**
    * Each constant holds the attribute name in lower camel case as it appears in the matching
    * accessor; for example, AMOUNT1 is "amount1" for getAmount1 and setAmount1. The values are
    * case-sensitive strings, so a key and its accessor must be renamed together to keep that
    * match.
    */
   public static final String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
   public static final String AGGREGATION_DOCUMENT_NR = "aggregationDocumentNr";
   public static final String AGGREGATION_SEQ_NR = "aggregationSeqNr";
   public static final String ALTERNATIVE_COMPANY_ID = "alternativeCompanyId";
   public static final String AMOUNT1 = "amount1";
   public static final String AMOUNT2 = "amount2";
   public static final String AMOUNT3 = "amount3";
   public static final String ASSET = "asset";
   public static final String ASSET_ID = "assetId";
   public static final String BATCH_ID = "batchId";
   public static final String BOOK_YEAR = "bookYear";
   public static final String BOOK_YEAR_FOR_JOURNALIZATION = "bookYearForJournalization";
   public static final String BOOKING_INDICATOR = "bookingIndicator";
   public static final String COMPANY_ID = "companyId";
   public static final String CORA = "cora";
   public static final String CORRECTION_AMOUNT445 = "correctionAmount445";
   public static final String CORRECTION_CODE_DC = "correctionCodeDC";
   public static final String CREATED_BY_USER = "createdByUser";
   public static final String CREATION_DATE = "creationDate";
   public static final String CREDIT_ID = "creditId";
   public static final String DAYBOOK_ID = "daybookId";
   public static final String DESCRIPTION = "description";
   public static final String DISINVESTMENT_REASON_CODE = "disinvestmentReasonCode";
   public static final String DOCUMENT_NR = "documentNr";
   public static final String FIN_DIM_ID1 = "finDimId1";
   public static final String FIN_DIM_ID2 = "finDimId2";
   public static final String FIN_DIM_ID3 = "finDimId3";
   public static final String FIN_DIM_ID4 = "finDimId4";
   public static final String FIN_DIM_ID5 = "finDimId5";
   /**
    * The value keeps a lower-case g followed by LDescription, matching the setter parameter
    * gLDescription rather than the constant's own spelling.
    */
   public static final String GL_DESCRIPTION = "gLDescription";
   public static final String INCOMING_FINANCIAL_TRANSACTION = "incomingFinancialTransaction";
   public static final String INCOMING_FINANCIAL_TRANSACTION_ID = "incomingFinancialTransactionId";
   public static final String INFO_LEVEL = "infoLevel";
   public static final String IS_BUDGET = "isBudget";
   public static final String JOURNALING_STATE = "journalingState";
   public static final String JOURNALING_TERM1 = "journalingTerm1";
   public static final String JOURNALING_TERM2 = "journalingTerm2";
   public static final String JOURNALING_TERM3 = "journalingTerm3";
   public static final String JOURNALING_TERM4 = "journalingTerm4";
   public static final String JOURNALING_TERM5 = "journalingTerm5";
   public static final String MAIN_ACCOUNT1 = "mainAccount1";
   public static final String MAIN_ACCOUNT2 = "mainAccount2";
   public static final String MAIN_ACCOUNT3 = "mainAccount3";
   public static final String MAIN_ACCOUNT4 = "mainAccount4";
   public static final String MAIN_ACCOUNTS_SET = "mainAccountsSet";
   public static final String MAIN_TRANSACTION_TYPE = "mainTransactionType";
   public static final String ORIGINAL_INTEREST_PERCENTAGE = "originalInterestPercentage";
   public static final String PERIOD = "period";
   public static final String PERIOD_FOR_JOURNALIZATION = "periodForJournalization";
   public static final String PRO_FORMA_TYPE_ID = "proFormaTypeId";
   public static final String REASON_CODE = "reasonCode";
   public static final String REV_CODE = "revCode";
   public static final String REV_DOCUMENT_NR = "revDocumentNr";
   public static final String REV_SEQ_NR = "revSeqNr";
   public static final String SEQ_NR = "seqNr";
   public static final String STATE = "state";
   public static final String SUPPRESS_CONTRA_BOOKING = "suppressContraBooking";
   public static final String TRANSACTION_TYPE = "transactionType";
   public static final String VOUCHER_DATE = "voucherDate";
   public static final String VOUCHER_ID = "voucherId";
   /**
    * This key and the ones that follow name the derived getters at the end of the interface, and
    * none of those getters has a setter.
    */
   public static final String ASSET_ORIGINATED_BY_FINANCIAL_TRANSACTION = "assetOriginatedByFinancialTransaction";
   public static final String ASSET_ORIGINATED_BY_CREDIT = "assetOriginatedByCredit";
   public static final String ORIGINAL_IFT_AMOUNT = "originalIFTAmount";
   public static final String VALUE_FOR_AMOUNT1 = "valueForAmount1";
   public static final String VALUE_FOR_AMOUNT2 = "valueForAmount2";
   public static final String VALUE_FOR_AMOUNT3 = "valueForAmount3";
   public static final String DOCUMENT_AND_SEQUENCE_NUMBER = "documentAndSequenceNumber";
   /**
    * Unlike every other key, this value and the next two begin with an upper-case letter, copying
    * the getter name after get, so a case-sensitive comparison must use them exactly as written.
    */
   public static final String FAC_YEAR_AND_PERIOD = "FACYearAndPeriod";
   public static final String FIN_YEAR_AND_PERIOD = "FINYearAndPeriod";
   public static final String ASSET_DESCRIPTION = "AssetDescription";
   public static final String TRANSACTION_OR_ASSET_DESCRIPTION = "transactionOrAssetDescription";
   /**
    * The constant name shortens the end of its value, which spells out ForCreditClosing to match
    * getTransactionOrAssetDescriptionForCreditClosing.
    */
   public static final String TRANSACTION_OR_ASSET_DESCRIPTION_FOR_CC =
         "transactionOrAssetDescriptionForCreditClosing";

   /**
    * Company id, document number, sequence number, cora, asset id and incoming financial
    * transaction id have getters but no setters in this interface. For the asset and incoming
    * transaction links, the only setters declared are the object-typed setAsset and
    * setIncomingFinancialTransaction.
    */
   public String getCompanyId() throws Exception;
   public int getDocumentNr() throws Exception;
   public int getSeqNr() throws Exception;
   public String getDescription() throws Exception;
   public String getGLDescription() throws Exception;
   public String getCora() throws Exception;

   public String getAssetId() throws Exception;

   /**
    * Year and period come in two pairs: the plain bookYear with period, and the ForJournalization
    * pair. Each of the four has its own getter and setter, so the two pairs can hold different
    * values.
    */
   public int getBookYear() throws Exception;
   public int getPeriod() throws Exception;
   public int getBookYearForJournalization() throws Exception;
   public int getPeriodForJournalization() throws Exception;
   public int getAccountingPrinciple() throws Exception;
   public int getMainTransactionType() throws Exception;
   public int getTransactionType() throws Exception;
   public int getBatchId() throws Exception;
   public String getIncomingFinancialTransactionId() throws Exception;
   public String getDaybookId() throws Exception;
   public String getVoucherId() throws Exception;
   public Date getVoucherDate() throws Exception;
   public String getProFormaTypeId() throws Exception;
   public int getReasonCode() throws Exception;
   public String getFinDimId1() throws Exception;
   public String getFinDimId2() throws Exception;
   public String getFinDimId3() throws Exception;
   public String getFinDimId4() throws Exception;
   public String getFinDimId5() throws Exception;
   /**
    * State, codes, terms and similar attributes are primitive ints and never return null, so a
    * caller cannot tell an unset value from a stored one by the type alone.
    */
   public int getState() throws Exception;
   /**
    * Amounts and percentages are BigDecimal, so compare them with compareTo. The equals method
    * also compares scale, which makes 1.0 and 1.00 unequal.
    */
   public BigDecimal getAmount1() throws Exception;
   public BigDecimal getAmount2() throws Exception;
   public BigDecimal getAmount3() throws Exception;
   public String getCorrectionCodeDC() throws Exception;
   public int getInfoLevel() throws Exception;
   public int getRevCode() throws Exception;
   public int getRevDocumentNr() throws Exception;
   public int getRevSeqNr() throws Exception;
   public int getJournalingState() throws Exception;
   public String getMainAccount1() throws Exception;
   public String getMainAccount2() throws Exception;
   public String getMainAccount3() throws Exception;
   public String getMainAccount4() throws Exception;
   /**
    * Boolean attributes use get rather than is as their prefix; this one's key value is isBudget,
    * so the property name keeps the is.
    */
   public boolean getIsBudget() throws Exception;
   public int getBookingIndicator() throws Exception;
   public BigDecimal getOriginalInterestPercentage() throws Exception;
   public Date getCreationDate() throws Exception;
   public String getCreatedByUser() throws Exception;
   public int getAggregationDocumentNr() throws Exception;
   public int getAggregationSeqNr() throws Exception;
   public String getAlternativeCompanyId() throws Exception;
   public int getDisinvestmentReasonCode() throws Exception;
   public int getJournalingTerm1() throws Exception;
   public int getJournalingTerm2() throws Exception;
   public int getJournalingTerm3() throws Exception;
   public int getJournalingTerm4() throws Exception;
   public int getJournalingTerm5() throws Exception;
   /**
    * Unlike asset id and incoming financial transaction id, credit id has its own setter,
    * setCreditId, and no object-typed accessor.
    */
   public String getCreditId() throws Exception;
   public int getSuppressContraBooking() throws Exception;
   public BigDecimal getCorrectionAmount445() throws Exception;
   public boolean getMainAccountsSet() throws Exception;
   // ObjectType
   public Asset getAsset() throws Exception;
   // ObjectType
   public IncomingFinancialTransaction getIncomingFinancialTransaction() throws Exception;
   // owning - objects
   public Company getOwnedByCompanyAsTransactions() throws Exception;
   /**
    * The owner is declared twice, once typed as Company through getOwnedByCompanyAsTransactions
    * and once here as the general BusinessObject.
    */
   public BusinessObject ownedByBusinessObject() throws Exception;

   /**
    * Each setter takes the same type its getter returns. String, Date and BigDecimal parameters
    * accept null at the language level, and nothing in these declarations rules it out.
    */
   public void setDescription(String description) throws Exception;
   public void setGLDescription(String gLDescription) throws Exception;
   public void setBookYear(int bookYear) throws Exception;
   public void setPeriod(int period) throws Exception;
   public void setBookYearForJournalization(int bookYearForJournalization) throws Exception;
   public void setPeriodForJournalization(int periodForJournalization) throws Exception;
   public void setAccountingPrinciple(int accountingPrinciple) throws Exception;
   public void setMainTransactionType(int mainTransactionType) throws Exception;
   public void setTransactionType(int transactionType) throws Exception;
   public void setBatchId(int batchId) throws Exception;
   public void setDaybookId(String daybookId) throws Exception;
   public void setVoucherId(String voucherId) throws Exception;
   public void setVoucherDate(Date voucherDate) throws Exception;
   public void setProFormaTypeId(String proFormaTypeId) throws Exception;
   public void setReasonCode(int reasonCode) throws Exception;
   public void setFinDimId1(String finDimId1) throws Exception;
   public void setFinDimId2(String finDimId2) throws Exception;
   public void setFinDimId3(String finDimId3) throws Exception;
   public void setFinDimId4(String finDimId4) throws Exception;
   public void setFinDimId5(String finDimId5) throws Exception;
   public void setState(int state) throws Exception;
   public void setAmount1(BigDecimal amount1) throws Exception;
   public void setAmount2(BigDecimal amount2) throws Exception;
   public void setAmount3(BigDecimal amount3) throws Exception;
   public void setCorrectionCodeDC(String correctionCodeDC) throws Exception;
   public void setInfoLevel(int infoLevel) throws Exception;
   public void setRevCode(int revCode) throws Exception;
   public void setRevDocumentNr(int revDocumentNr) throws Exception;
   public void setRevSeqNr(int revSeqNr) throws Exception;
   public void setJournalingState(int journalingState) throws Exception;
   public void setMainAccount1(String mainAccount1) throws Exception;
   public void setMainAccount2(String mainAccount2) throws Exception;
   public void setMainAccount3(String mainAccount3) throws Exception;
   public void setMainAccount4(String mainAccount4) throws Exception;
   public void setIsBudget(boolean isBudget) throws Exception;
   public void setBookingIndicator(int bookingIndicator) throws Exception;
   public void setOriginalInterestPercentage(BigDecimal originalInterestPercentage) throws Exception;
   public void setCreationDate(Date creationDate) throws Exception;
   public void setCreatedByUser(String createdByUser) throws Exception;
   public void setAggregationDocumentNr(int aggregationDocumentNr) throws Exception;
   public void setAggregationSeqNr(int aggregationSeqNr) throws Exception;
   public void setAlternativeCompanyId(String alternativeCompanyId) throws Exception;
   public void setDisinvestmentReasonCode(int disinvestmentReasonCode) throws Exception;
   public void setJournalingTerm1(int journalingTerm1) throws Exception;
   public void setJournalingTerm2(int journalingTerm2) throws Exception;
   public void setJournalingTerm3(int journalingTerm3) throws Exception;
   public void setJournalingTerm4(int journalingTerm4) throws Exception;
   public void setJournalingTerm5(int journalingTerm5) throws Exception;
   public void setCreditId(String creditId) throws Exception;
   public void setSuppressContraBooking(int suppressContraBooking) throws Exception;
   public void setCorrectionAmount445(BigDecimal correctionAmount445) throws Exception;
   public void setMainAccountsSet(boolean mainAccountsSet) throws Exception;
   // ObjectType
   public void setAsset(Asset asset) throws Exception;
   // ObjectType
   public void setIncomingFinancialTransaction(IncomingFinancialTransaction incomingFinancialTransaction)
         throws Exception;

   /**
    * Both bean getters return TransactionDataBean, which is the type update accepts, so a caller
    * can read a bean, change it and pass it back through update.
    */
   public TransactionDataBean getDataBean() throws Exception;
   public TransactionDataBean getTransactionDataBean() throws Exception;
   public void delete() throws Exception;
   public void update(TransactionDataBean dataBean) throws Exception;

   // Derived attributes used by the reporter.
   public boolean getAssetOriginatedByFinancialTransaction() throws Exception;

   /**
    * This getter and the ones below have no setters anywhere in the interface, so callers can read
    * these values but never assign them directly.
    */
   public boolean getAssetOriginatedByCredit() throws Exception;

   public BigDecimal getOriginalIFTAmount() throws Exception;

   /**
    * The three ValueForAmount getters are numbered like getAmount1 to getAmount3 and return the
    * same BigDecimal type.
    */
   public BigDecimal getValueForAmount1() throws Exception;

   public BigDecimal getValueForAmount2() throws Exception;

   public BigDecimal getValueForAmount3() throws Exception;
   
   /**
    * This getter and the five after it return String, even where the name combines numeric parts
    * such as document and sequence number, so callers receive text, not ints.
    */
   public String getDocumentAndSequenceNumber() throws Exception;
   
   public String getFACYearAndPeriod() throws Exception;
   
   public String getFINYearAndPeriod() throws Exception;
   
   public String getAssetDescription() throws Exception;
   
   public String getTransactionOrAssetDescription() throws Exception;
   
   public String getTransactionOrAssetDescriptionForCreditClosing() throws Exception;
}
