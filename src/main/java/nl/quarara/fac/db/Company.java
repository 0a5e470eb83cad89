package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * This class provides the Company interface.
 * Interface for Company.
 */
public interface Company
        extends BusinessObject {

  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AGCMS_DIMENSION1_SEQUENCE_NBR = "aGCMSDimension1SequenceNbr";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AGCMS_DIMENSION2_SEQUENCE_NBR = "aGCMSDimension2SequenceNbr";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AGCMS_DIMENSION3_SEQUENCE_NBR = "aGCMSDimension3SequenceNbr";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AG_CREDITOR_SEQUENCE_NBR = "aGCreditorSequenceNbr";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AG_CREDITOR_USED = "aGCreditorUsed";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AG_DEBTOR_SEQUENCE_NBR = "aGDebtorSequenceNbr";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AG_DEBTOR_USED = "aGDebtorUsed";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AG_RELATION_SEQUENCE_NBR = "aGRelationSequenceNbr";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AG_RELATION_USED = "aGRelationUsed";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ACCOUNTING_PRINCIPLE2_USAGE = "accountingPrinciple2Usage";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ACCOUNTING_PRINCIPLE_DEFAULTS = "accountingPrincipleDefaults";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String AGGREGATION_IN_PROGRESS = "aggregationInProgress";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_CODES = "analysisCodes";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUP1 = "analysisGroup1";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUP2 = "analysisGroup2";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUP3 = "analysisGroup3";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUP4 = "analysisGroup4";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUP5 = "analysisGroup5";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUP6 = "analysisGroup6";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ANALYSIS_GROUPS = "analysisGroups";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ASSET_ID_AUTO = "assetIdAuto";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ASSET_ID_LENGTH = "assetIdLength";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ASSET_ID_START_VALUE = "assetIdStartValue";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ASSET_ID_TYPE = "assetIdType";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ASSET_TYPES = "assetTypes";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ASSETS = "assets";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String BOOK_YEARS = "bookYears";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CMS_DIMENSION1_USED = "cMSDimension1Used";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CMS_DIMENSION2_USED = "cMSDimension2Used";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CMS_DIMENSION3_USED = "cMSDimension3Used";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String COMPANYS_REFERENCING_COMPANY_AS_DATA_SET = "companysReferencingCompanyAsDataSet";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CREDIT_BALANCES = "creditBalances";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CREDIT_ID_AUTO = "creditIdAuto";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CREDIT_ID_LENGTH = "creditIdLength";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CREDIT_ID_START_VALUE = "creditIdStartValue";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CREDIT_ID_TYPE = "creditIdType";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CREDITS = "credits";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CURRENT_BATCH_ID = "currentBatchId";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CURRENT_BOOK_YEAR = "currentBookYear";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String CURRENT_TRANSACTION_BATCH = "currentTransactionBatch";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DATA_SET = "dataSet";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DATA_SET_ID = "dataSetId";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DEFAULT_ANALYSIS_CODE1 = "defaultAnalysisCode1";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DEFAULT_ANALYSIS_CODE2 = "defaultAnalysisCode2";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DEFAULT_ANALYSIS_CODE3 = "defaultAnalysisCode3";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DEFAULT_ANALYSIS_CODE4 = "defaultAnalysisCode4";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DEFAULT_ANALYSIS_CODE5 = "defaultAnalysisCode5";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DEFAULT_ANALYSIS_CODE6 = "defaultAnalysisCode6";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String DESCRIPTION = "description";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD1_FROM = "fD1From";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD1_TO = "fD1To";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD2_FROM = "fD2From";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD2_TO = "fD2To";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD3_FROM = "fD3From";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD3_TO = "fD3To";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD4_FROM = "fD4From";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD4_TO = "fD4To";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD5_FROM = "fD5From";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FD5_TO = "fD5To";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FAM_MEMBER_PREFIX = "famMemberPrefix";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FINANCIAL_DIMENSION1_USAGE = "financialDimension1Usage";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FINANCIAL_DIMENSION2_USAGE = "financialDimension2Usage";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FINANCIAL_DIMENSION3_USAGE = "financialDimension3Usage";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FINANCIAL_DIMENSION4_USAGE = "financialDimension4Usage";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String FINANCIAL_DIMENSION5_USAGE = "financialDimension5Usage";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String ID = "id";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String INCOMING_FINANCIAL_TRANSACTIONS = "incomingFinancialTransactions";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String INITIAL_BOOK_YEAR = "initialBookYear";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String LAST_AGGREGATED_BOOK_YEAR = "lastAggregatedBookYear";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String LAST_DEPRECIATION_RUN_PERIOD = "lastDepreciationRunPeriod";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String LAST_DEPRECIATION_RUN_YEAR = "lastDepreciationRunYear";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String MEMOS = "memos";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String NUMBER_OF_CORRECTION_PERIODS = "numberOfCorrectionPeriods";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String NUMBER_OF_PERIODS = "numberOfPeriods";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String PROCESS_PARAMETERS = "processParameters";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR1 = "seqNr1";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR1_MANDATORY = "seqNr1Mandatory";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR2 = "seqNr2";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR2_MANDATORY = "seqNr2Mandatory";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR3 = "seqNr3";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR3_MANDATORY = "seqNr3Mandatory";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR4 = "seqNr4";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR4_MANDATORY = "seqNr4Mandatory";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR5 = "seqNr5";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR5_MANDATORY = "seqNr5Mandatory";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR6 = "seqNr6";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String SEQ_NR6_MANDATORY = "seqNr6Mandatory";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String TOTAL_ESTIMATION_TRANSACTIONS = "totalEstimationTransactions";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String TRANSACTION_BATCHES = "transactionBatches";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String TRANSACTIONS = "transactions";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String USE_VALUATION_MAIN_ACCOUNT = "useValuationMainAccount";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String USING_MATCHING_TABLE = "usingMatchingTable";
  /** Field name. */
  @SuppressWarnings("hiding")
  final static String VALUATION_MAIN_ACCOUNTS = "valuationMainAccounts";

  /** Field name for getLastDepreciationRunYearPeriod(). */
  @SuppressWarnings("hiding")
  final static String LASTDEPRECIATIONRUNYEARPERIOD = "lastDepreciationRunYearPeriod";
  /** Field name for getDepreciationProposalEndYearPeriod(). */
  @SuppressWarnings("hiding")
  final static String DEPRECIATIONPROPOSALENDYEARPERIOD = "depreciationProposalEndYearPeriod";
  /** Field name for getCurrentBatchHasTransactions(). */
  @SuppressWarnings("hiding")
  final static String CURRENTBATCHHASTRANSACTIONS = "currentBatchHasTransactions";
  /** Field name for getDepreciationProposalIsEmpty(). */
  @SuppressWarnings("hiding")
  final static String DEPRECIATIONPROPOSALISEMPTY = "depreciationProposalIsEmpty";

  /** Attribute name. */
  @SuppressWarnings("hiding")
  final static String HASDEPRECIATIONPROPOSAL = "hasDepreciationProposal";
  /** Attribute name. */
  @SuppressWarnings("hiding")
  final static String HASCURRENTMASSTRANSACTIONBATCH = "hasCurrentMassTransactionBatch";

  /** Length of ID attribute. */
  @SuppressWarnings("hiding")
  final static int ID_LENGTH = 7;

  /** Length of Description attribute. */
  @SuppressWarnings("hiding")
  final static int DESCRIPTION_LENGTH = 50;

  /** Length of bookYear attributes. */
  @SuppressWarnings("hiding")
  final static int BOOK_YEAR_LENGTH = 4;

  /** String 'Alpha'. */
  @SuppressWarnings("hiding")
  final static String ALPHA = "A";
  /** String 'Numeric'. */
  @SuppressWarnings("hiding")
  final static String NUMERIC = "N";

  /** Length of length attributes. */
  @SuppressWarnings("hiding")
  final static int LENGTH_LENGTH = 2;

  /** Length of startValue attributes. */
  @SuppressWarnings("hiding")
  final static int STARTVALUE_LENGTH = 9;

  /**
   * Returns the id.
   *
   * @return id
   */
  String getId() throws Exception;

  /**
   * Returns the description.
   *
   * @return description
   */
  String getDescription() throws Exception;

  /**
   * Returns the initialBookYear.
   *
   * @return initialBookYear
   */
  int getInitialBookYear() throws Exception;

  /**
   * Returns the currentBookYear.
   *
   * @return currentBookYear
   */
  int getCurrentBookYear() throws Exception;

  /**
   * Returns the dataSetId.
   *
   * @return dataSetId
   */
  String getDataSetId() throws Exception;

  /**
   * Returns the numberOfPeriods.
   *
   * @return numberOfPeriods
   */
  int getNumberOfPeriods() throws Exception;

  /**
   * Returns the numberOfCorrectionPeriods.
   *
   * @return numberOfCorrectionPeriods
   */
  int getNumberOfCorrectionPeriods() throws Exception;

  /**
   * Returns the currentBatchId.
   *
   * @return currentBatchId
   */
  Integer getCurrentBatchId() throws Exception;

  /**
   * Returns the assetIdType.
   *
   * @return assetIdType
   */
  String getAssetIdType() throws Exception;

  /**
   * Returns the assetIdLength.
   *
   * @return assetIdLength
   */
  int getAssetIdLength() throws Exception;

  /**
   * Returns the assetIdStartValue.
   *
   * @return assetIdStartValue
   */
  int getAssetIdStartValue() throws Exception;

  /**
   * Returns the assetIdAuto.
   *
   * @return assetIdAuto
   */
  boolean getAssetIdAuto() throws Exception;

  /**
   * Returns the creditIdType.
   *
   * @return creditIdType
   */
  String getCreditIdType() throws Exception;

  /**
   * Returns the creditIdLength.
   *
   * @return creditIdLength
   */
  int getCreditIdLength() throws Exception;

  /**
   * Returns the creditIdStartValue.
   *
   * @return creditIdStartValue
   */
  int getCreditIdStartValue() throws Exception;

  /**
   * Returns the creditIdAuto.
   *
   * @return creditIdAuto
   */
  boolean getCreditIdAuto() throws Exception;

  /**
   * Returns the usingMatchingTable.
   *
   * @return usingMatchingTable
   */
  boolean getUsingMatchingTable() throws Exception;

  /**
   * Returns the accountingPrinciple2Usage.
   *
   * @return accountingPrinciple2Usage
   */
  int getAccountingPrinciple2Usage() throws Exception;

  /**
   * Returns the financialDimension1Usage.
   *
   * @return financialDimension1Usage
   */
  int getFinancialDimension1Usage() throws Exception;

  /**
   * Returns the fD1From.
   *
   * @return fD1From
   */
  String getFD1From() throws Exception;

  /**
   * Returns the fD1To.
   *
   * @return fD1To
   */
  String getFD1To() throws Exception;

  /**
   * Returns the financialDimension2Usage.
   *
   * @return financialDimension2Usage
   */
  int getFinancialDimension2Usage() throws Exception;

  /**
   * Returns the fD2From.
   *
   * @return fD2From
   */
  String getFD2From() throws Exception;

  /**
   * Returns the fD2To.
   *
   * @return fD2To
   */
  String getFD2To() throws Exception;

  /**
   * Returns the financialDimension3Usage.
   *
   * @return financialDimension3Usage
   */
  int getFinancialDimension3Usage() throws Exception;

  /**
   * Returns the fD3From.
   *
   * @return fD3From
   */
  String getFD3From() throws Exception;

  /**
   * Returns the fD3To.
   *
   * @return fD3To
   */
  String getFD3To() throws Exception;

  /**
   * Returns the financialDimension4Usage.
   *
   * @return financialDimension4Usage
   */
  int getFinancialDimension4Usage() throws Exception;

  /**
   * Returns the fD4From.
   *
   * @return fD4From
   */
  String getFD4From() throws Exception;

  /**
   * Returns the fD4To.
   *
   * @return fD4To
   */
  String getFD4To() throws Exception;

  /**
   * Returns the financialDimension5Usage.
   *
   * @return financialDimension5Usage
   */
  int getFinancialDimension5Usage() throws Exception;

  /**
   * Returns the fD5From.
   *
   * @return fD5From
   */
  String getFD5From() throws Exception;

  /**
   * Returns the fD5To.
   *
   * @return fD5To
   */
  String getFD5To() throws Exception;

  /**
   * Returns the lastDepreciationRunYear.
   *
   * @return lastDepreciationRunYear
   */
  int getLastDepreciationRunYear() throws Exception;

  /**
   * Returns the lastDepreciationRunPeriod.
   *
   * @return lastDepreciationRunPeriod
   */
  int getLastDepreciationRunPeriod() throws Exception;

  /**
   * Returns the famMemberPrefix.
   *
   * @return famMemberPrefix
   */
  String getFamMemberPrefix() throws Exception;

  /**
   * Returns the aGDebtorUsed.
   *
   * @return aGDebtorUsed
   */
  boolean getAGDebtorUsed() throws Exception;

  /**
   * Returns the aGCreditorUsed.
   *
   * @return aGCreditorUsed
   */
  boolean getAGCreditorUsed() throws Exception;

  /**
   * Returns the aGRelationUsed.
   *
   * @return aGRelationUsed
   */
  boolean getAGRelationUsed() throws Exception;

  /**
   * Returns the cMSDimension1Used.
   *
   * @return cMSDimension1Used
   */
  boolean getCMSDimension1Used() throws Exception;

  /**
   * Returns the cMSDimension2Used.
   *
   * @return cMSDimension2Used
   */
  boolean getCMSDimension2Used() throws Exception;

  /**
   * Returns the cMSDimension3Used.
   *
   * @return cMSDimension3Used
   */
  boolean getCMSDimension3Used() throws Exception;

  /**
   * Returns the aGDebtorSequenceNbr.
   *
   * @return aGDebtorSequenceNbr
   */
  int getAGDebtorSequenceNbr() throws Exception;

  /**
   * Returns the aGCreditorSequenceNbr.
   *
   * @return aGCreditorSequenceNbr
   */
  int getAGCreditorSequenceNbr() throws Exception;

  /**
   * Returns the aGRelationSequenceNbr.
   *
   * @return aGRelationSequenceNbr
   */
  int getAGRelationSequenceNbr() throws Exception;

  /**
   * Returns the aGCMSDimension1SequenceNbr.
   *
   * @return aGCMSDimension1SequenceNbr
   */
  int getAGCMSDimension1SequenceNbr() throws Exception;

  /**
   * Returns the aGCMSDimension2SequenceNbr.
   *
   * @return aGCMSDimension2SequenceNbr
   */
  int getAGCMSDimension2SequenceNbr() throws Exception;

  /**
   * Returns the aGCMSDimension3SequenceNbr.
   *
   * @return aGCMSDimension3SequenceNbr
   */
  int getAGCMSDimension3SequenceNbr() throws Exception;

  /**
   * Returns the lastAggregatedBookYear.
   *
   * @return lastAggregatedBookYear
   */
  int getLastAggregatedBookYear() throws Exception;

  /**
   * Returns the aggregationInProgress.
   *
   * @return aggregationInProgress
   */
  boolean getAggregationInProgress() throws Exception;

  /**
   * Returns the seqNr1.
   *
   * @return seqNr1
   */
  Integer getSeqNr1() throws Exception;

  /**
   * Returns the seqNr2.
   *
   * @return seqNr2
   */
  Integer getSeqNr2() throws Exception;

  /**
   * Returns the seqNr3.
   *
   * @return seqNr3
   */
  Integer getSeqNr3() throws Exception;

  /**
   * Returns the seqNr4.
   *
   * @return seqNr4
   */
  Integer getSeqNr4() throws Exception;

  /**
   * Returns the seqNr5.
   *
   * @return seqNr5
   */
  Integer getSeqNr5() throws Exception;

  /**
   * Returns the seqNr6.
   *
   * @return seqNr6
   */
  Integer getSeqNr6() throws Exception;

  /**
   * Returns the seqNr1Mandatory.
   *
   * @return seqNr1Mandatory
   */
  boolean getSeqNr1Mandatory() throws Exception;

  /**
   * Returns the seqNr2Mandatory.
   *
   * @return seqNr2Mandatory
   */
  boolean getSeqNr2Mandatory() throws Exception;

  /**
   * Returns the seqNr3Mandatory.
   *
   * @return seqNr3Mandatory
   */
  boolean getSeqNr3Mandatory() throws Exception;

  /**
   * Returns the seqNr4Mandatory.
   *
   * @return seqNr4Mandatory
   */
  boolean getSeqNr4Mandatory() throws Exception;

  /**
   * Returns the seqNr5Mandatory.
   *
   * @return seqNr5Mandatory
   */
  boolean getSeqNr5Mandatory() throws Exception;

  /**
   * Returns the seqNr6Mandatory.
   *
   * @return seqNr6Mandatory
   */
  boolean getSeqNr6Mandatory() throws Exception;

  /**
   * Returns the defaultAnalysisCode1.
   *
   * @return defaultAnalysisCode1
   */
  String getDefaultAnalysisCode1() throws Exception;

  /**
   * Returns the defaultAnalysisCode2.
   *
   * @return defaultAnalysisCode2
   */
  String getDefaultAnalysisCode2() throws Exception;

  /**
   * Returns the defaultAnalysisCode3.
   *
   * @return defaultAnalysisCode3
   */
  String getDefaultAnalysisCode3() throws Exception;

  /**
   * Returns the defaultAnalysisCode4.
   *
   * @return defaultAnalysisCode4
   */
  String getDefaultAnalysisCode4() throws Exception;

  /**
   * Returns the defaultAnalysisCode5.
   *
   * @return defaultAnalysisCode5
   */
  String getDefaultAnalysisCode5() throws Exception;

  /**
   * Returns the defaultAnalysisCode6.
   *
   * @return defaultAnalysisCode6
   */
  String getDefaultAnalysisCode6() throws Exception;

  /**
   * Returns the useValuationMainAccount.
   *
   * @return useValuationMainAccount
   */
  boolean getUseValuationMainAccount() throws Exception;

  /**
   * Returns the dataSet.
   *
   * @return dataSet
   */
  Company getDataSet() throws Exception;

  /**
   * Returns the currentTransactionBatch.
   *
   * @return currentTransactionBatch
   */
  TransactionBatch getCurrentTransactionBatch() throws Exception;

  /**
   * Returns the analysisGroup1.
   *
   * @return analysisGroup1
   */
  AnalysisGroup getAnalysisGroup1() throws Exception;

  /**
   * Returns the analysisGroup2.
   *
   * @return analysisGroup2
   */
  AnalysisGroup getAnalysisGroup2() throws Exception;

  /**
   * Returns the analysisGroup3.
   *
   * @return analysisGroup3
   */
  AnalysisGroup getAnalysisGroup3() throws Exception;

  /**
   * Returns the analysisGroup4.
   *
   * @return analysisGroup4
   */
  AnalysisGroup getAnalysisGroup4() throws Exception;

  /**
   * Returns the analysisGroup5.
   *
   * @return analysisGroup5
   */
  AnalysisGroup getAnalysisGroup5() throws Exception;

  /**
   * Returns the analysisGroup6.
   *
   * @return analysisGroup6
   */
  AnalysisGroup getAnalysisGroup6() throws Exception;

  /**
   * Returns the assets object.
   *
   * @param Query aQuery query
   * @return Asset asset object
   */
  Asset getAssetsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the assets collection.
   *
   * @param Query aQuery query
   * @return Collection collection of Asset objects
   */
  Collection getAssetsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the assets XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getAssetsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the assets XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getAssetsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the assets XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getAssetsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the memos object.
   *
   * @param Query aQuery query
   * @return Memo memo object
   */
  Memo getMemosObject(Query aQuery)
      throws Exception;

  /**
   * Returns the memos collection.
   *
   * @param Query aQuery query
   * @return Collection collection of Memo objects
   */
  Collection getMemosCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the memos XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getMemosDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the memos XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getMemosDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the memos XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getMemosDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the credits object.
   *
   * @param Query aQuery query
   * @return Credit credit object
   */
  Credit getCreditsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the credits collection.
   *
   * @param Query aQuery query
   * @return Collection collection of Credit objects
   */
  Collection getCreditsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the credits XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getCreditsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the credits XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getCreditsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the credits XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getCreditsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the creditBalances object.
   *
   * @param Query aQuery query
   * @return CreditBalance creditBalance object
   */
  CreditBalance getCreditBalancesObject(Query aQuery)
      throws Exception;

  /**
   * Returns the creditBalances collection.
   *
   * @param Query aQuery query
   * @return Collection collection of CreditBalance objects
   */
  Collection getCreditBalancesCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the creditBalances XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getCreditBalancesDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the creditBalances XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getCreditBalancesDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the creditBalances XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getCreditBalancesDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the totalEstimationTransactions object.
   *
   * @param Query aQuery query
   * @return TotalEstimationTransaction totalEstimationTransaction object
   */
  TotalEstimationTransaction getTotalEstimationTransactionsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the totalEstimationTransactions collection.
   *
   * @param Query aQuery query
   * @return Collection collection of TotalEstimationTransaction objects
   */
  Collection getTotalEstimationTransactionsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the totalEstimationTransactions XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getTotalEstimationTransactionsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the totalEstimationTransactions XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getTotalEstimationTransactionsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the totalEstimationTransactions XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getTotalEstimationTransactionsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the assetTypes object.
   *
   * @param Query aQuery query
   * @return AssetType assetType object
   */
  AssetType getAssetTypesObject(Query aQuery)
      throws Exception;

  /**
   * Returns the assetTypes collection.
   *
   * @param Query aQuery query
   * @return Collection collection of AssetType objects
   */
  Collection getAssetTypesCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the assetTypes XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getAssetTypesDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the assetTypes XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getAssetTypesDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the assetTypes XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getAssetTypesDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisGroups object.
   *
   * @param Query aQuery query
   * @return AnalysisGroup analysisGroup object
   */
  AnalysisGroup getAnalysisGroupsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisGroups collection.
   *
   * @param Query aQuery query
   * @return Collection collection of AnalysisGroup objects
   */
  Collection getAnalysisGroupsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisGroups XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getAnalysisGroupsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisGroups XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getAnalysisGroupsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisGroups XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getAnalysisGroupsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisCodes object.
   *
   * @param Query aQuery query
   * @return AnalysisCode analysisCode object
   */
  AnalysisCode getAnalysisCodesObject(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisCodes collection.
   *
   * @param Query aQuery query
   * @return Collection collection of AnalysisCode objects
   */
  Collection getAnalysisCodesCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisCodes XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getAnalysisCodesDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisCodes XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getAnalysisCodesDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the analysisCodes XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getAnalysisCodesDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the accountingPrincipleDefaults object.
   *
   * @param Query aQuery query
   * @return CompanyAccountingPrincipleDefault companyAccountingPrincipleDefault object
   */
  CompanyAccountingPrincipleDefault getAccountingPrincipleDefaultsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the accountingPrincipleDefaults collection.
   *
   * @param Query aQuery query
   * @return Collection collection of CompanyAccountingPrincipleDefault objects
   */
  Collection getAccountingPrincipleDefaultsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the accountingPrincipleDefaults XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getAccountingPrincipleDefaultsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the accountingPrincipleDefaults XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getAccountingPrincipleDefaultsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the accountingPrincipleDefaults XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getAccountingPrincipleDefaultsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the transactions object.
   *
   * @param Query aQuery query
   * @return Transaction transaction object
   */
  Transaction getTransactionsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the transactions collection.
   *
   * @param Query aQuery query
   * @return Collection collection of Transaction objects
   */
  Collection getTransactionsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the transactions XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getTransactionsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the transactions XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getTransactionsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the transactions XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getTransactionsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the transactionBatches object.
   *
   * @param Query aQuery query
   * @return TransactionBatch transactionBatch object
   */
  TransactionBatch getTransactionBatchesObject(Query aQuery)
      throws Exception;

  /**
   * Returns the transactionBatches collection.
   *
   * @param Query aQuery query
   * @return Collection collection of TransactionBatch objects
   */
  Collection getTransactionBatchesCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the transactionBatches XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getTransactionBatchesDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the transactionBatches XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getTransactionBatchesDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the transactionBatches XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getTransactionBatchesDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the incomingFinancialTransactions object.
   *
   * @param Query aQuery query
   * @return IncomingFinancialTransaction incomingFinancialTransaction object
   */
  IncomingFinancialTransaction getIncomingFinancialTransactionsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the incomingFinancialTransactions collection.
   *
   * @param Query aQuery query
   * @return Collection collection of IncomingFinancialTransaction objects
   */
  Collection getIncomingFinancialTransactionsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the incomingFinancialTransactions XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getIncomingFinancialTransactionsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the incomingFinancialTransactions XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getIncomingFinancialTransactionsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the incomingFinancialTransactions XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getIncomingFinancialTransactionsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the bookYears object.
   *
   * @param Query aQuery query
   * @return BookYear bookYear object
   */
  BookYear getBookYearsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the bookYears collection.
   *
   * @param Query aQuery query
   * @return Collection collection of BookYear objects
   */
  Collection getBookYearsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the bookYears XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getBookYearsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the bookYears XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getBookYearsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the bookYears XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getBookYearsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the valuationMainAccounts object.
   *
   * @param Query aQuery query
   * @return ValuationMainAccount valuationMainAccount object
   */
  ValuationMainAccount getValuationMainAccountsObject(Query aQuery)
      throws Exception;

  /**
   * Returns the valuationMainAccounts collection.
   *
   * @param Query aQuery query
   * @return Collection collection of ValuationMainAccount objects
   */
  Collection getValuationMainAccountsCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the valuationMainAccounts XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getValuationMainAccountsDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the valuationMainAccounts XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getValuationMainAccountsDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the valuationMainAccounts XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getValuationMainAccountsDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the processParameters.
   *
   * @return processParameters
   */
  ProcessParameters getProcessParameters() throws Exception;

  /**
   * Returns the companysReferencingCompanyAsDataSet object.
   *
   * @param Query aQuery query
   * @return Company company object
   */
  Company getCompanysReferencingCompanyAsDataSetObject(Query aQuery)
      throws Exception;

  /**
   * Returns the companysReferencingCompanyAsDataSet collection.
   *
   * @param Query aQuery query
   * @return Collection collection of Company objects
   */
  Collection getCompanysReferencingCompanyAsDataSetCollection(Query aQuery)
      throws Exception;

  /**
   * Returns the companysReferencingCompanyAsDataSet XML.
   *
   * @param Query aQuery query
   * @return Document document in XML format
   */
  Document getCompanysReferencingCompanyAsDataSetDocument(Query aQuery)
      throws Exception;

  /**
   * Returns the companysReferencingCompanyAsDataSet XML fragment.
   *
   * @param Query aQuery query
   * @return DocumentFragment document fragment in XML format
   */
  DocumentFragment getCompanysReferencingCompanyAsDataSetDocumentFragment(Query aQuery)
      throws Exception;

  /**
   * Returns the companysReferencingCompanyAsDataSet XML fragment array list.
   *
   * @param Query aQuery query
   * @return ArrayList arrraylist of Document fragments in XML format
   */
  ArrayList getCompanysReferencingCompanyAsDataSetDocumentFragmentArrayList(Query aQuery)
      throws Exception;

  /**
   * Returns the business objects that reference this Company.
   *
   * @return Collection collection of referencing business objects
   */
  Collection referencedByBusinessObjects()
      throws Exception;

  /**
   * Sets the description.
   *
   * @param String description
   */
  void setDescription(String description)
      throws Exception;

  /**
   * Sets the initialBookYear.
   *
   * @param int initialBookYear
   */
  void setInitialBookYear(int initialBookYear)
      throws Exception;

  /**
   * Sets the currentBookYear.
   *
   * @param int currentBookYear
   */
  void setCurrentBookYear(int currentBookYear)
      throws Exception;

  /**
   * Sets the numberOfPeriods.
   *
   * @param int numberOfPeriods
   */
  void setNumberOfPeriods(int numberOfPeriods)
      throws Exception;

  /**
   * Sets the numberOfCorrectionPeriods.
   *
   * @param int numberOfCorrectionPeriods
   */
  void setNumberOfCorrectionPeriods(int numberOfCorrectionPeriods)
      throws Exception;

  /**
   * Sets the assetIdType.
   *
   * @param String assetIdType
   */
  void setAssetIdType(String assetIdType)
      throws Exception;

  /**
   * Sets the assetIdLength.
   *
   * @param int assetIdLength
   */
  void setAssetIdLength(int assetIdLength)
      throws Exception;

  /**
   * Sets the assetIdStartValue.
   *
   * @param int assetIdStartValue
   */
  void setAssetIdStartValue(int assetIdStartValue)
      throws Exception;

  /**
   * Sets the assetIdAuto.
   *
   * @param boolean assetIdAuto
   */
  void setAssetIdAuto(boolean assetIdAuto)
      throws Exception;

  /**
   * Sets the creditIdType.
   *
   * @param String creditIdType
   */
  void setCreditIdType(String creditIdType)
      throws Exception;

  /**
   * Sets the creditIdLength.
   *
   * @param int creditIdLength
   */
  void setCreditIdLength(int creditIdLength)
      throws Exception;

  /**
   * Sets the creditIdStartValue.
   *
   * @param int creditIdStartValue
   */
  void setCreditIdStartValue(int creditIdStartValue)
      throws Exception;

  /**
   * Sets the creditIdAuto.
   *
   * @param boolean creditIdAuto
   */
  void setCreditIdAuto(boolean creditIdAuto)
      throws Exception;

  /**
   * Sets the usingMatchingTable.
   *
   * @param boolean usingMatchingTable
   */
  void setUsingMatchingTable(boolean usingMatchingTable)
      throws Exception;

  /**
   * Sets the accountingPrinciple2Usage.
   *
   * @param int accountingPrinciple2Usage
   */
  void setAccountingPrinciple2Usage(int accountingPrinciple2Usage)
      throws Exception;

  /**
   * Sets the financialDimension1Usage.
   *
   * @param int financialDimension1Usage
   */
  void setFinancialDimension1Usage(int financialDimension1Usage)
      throws Exception;

  /**
   * Sets the fD1From.
   *
   * @param String fD1From
   */
  void setFD1From(String fD1From)
      throws Exception;

  /**
   * Sets the fD1To.
   *
   * @param String fD1To
   */
  void setFD1To(String fD1To)
      throws Exception;

  /**
   * Sets the financialDimension2Usage.
   *
   * @param int financialDimension2Usage
   */
  void setFinancialDimension2Usage(int financialDimension2Usage)
      throws Exception;

  /**
   * Sets the fD2From.
   *
   * @param String fD2From
   */
  void setFD2From(String fD2From)
      throws Exception;

  /**
   * Sets the fD2To.
   *
   * @param String fD2To
   */
  void setFD2To(String fD2To)
      throws Exception;

  /**
   * Sets the financialDimension3Usage.
   *
   * @param int financialDimension3Usage
   */
  void setFinancialDimension3Usage(int financialDimension3Usage)
      throws Exception;

  /**
   * Sets the fD3From.
   *
   * @param String fD3From
   */
  void setFD3From(String fD3From)
      throws Exception;

  /**
   * Sets the fD3To.
   *
   * @param String fD3To
   */
  void setFD3To(String fD3To)
      throws Exception;

  /**
   * Sets the financialDimension4Usage.
   *
   * @param int financialDimension4Usage
   */
  void setFinancialDimension4Usage(int financialDimension4Usage)
      throws Exception;

  /**
   * Sets the fD4From.
   *
   * @param String fD4From
   */
  void setFD4From(String fD4From)
      throws Exception;

  /**
   * Sets the fD4To.
   *
   * @param String fD4To
   */
  void setFD4To(String fD4To)
      throws Exception;

  /**
   * Sets the financialDimension5Usage.
   *
   * @param int financialDimension5Usage
   */
  void setFinancialDimension5Usage(int financialDimension5Usage)
      throws Exception;

  /**
   * Sets the fD5From.
   *
   * @param String fD5From
   */
  void setFD5From(String fD5From)
      throws Exception;

  /**
   * Sets the fD5To.
   *
   * @param String fD5To
   */
  void setFD5To(String fD5To)
      throws Exception;

  /**
   * Sets the lastDepreciationRunYear.
   *
   * @param int lastDepreciationRunYear
   */
  void setLastDepreciationRunYear(int lastDepreciationRunYear)
      throws Exception;

  /**
   * Sets the lastDepreciationRunPeriod.
   *
   * @param int lastDepreciationRunPeriod
   */
  void setLastDepreciationRunPeriod(int lastDepreciationRunPeriod)
      throws Exception;

  /**
   * Sets the famMemberPrefix.
   *
   * @param String famMemberPrefix
   */
  void setFamMemberPrefix(String famMemberPrefix)
      throws Exception;

  /**
   * Sets the aGDebtorUsed.
   *
   * @param boolean aGDebtorUsed
   */
  void setAGDebtorUsed(boolean aGDebtorUsed)
      throws Exception;

  /**
   * Sets the aGCreditorUsed.
   *
   * @param boolean aGCreditorUsed
   */
  void setAGCreditorUsed(boolean aGCreditorUsed)
      throws Exception;

  /**
   * Sets the aGRelationUsed.
   *
   * @param boolean aGRelationUsed
   */
  void setAGRelationUsed(boolean aGRelationUsed)
      throws Exception;

  /**
   * Sets the cMSDimension1Used.
   *
   * @param boolean cMSDimension1Used
   */
  void setCMSDimension1Used(boolean cMSDimension1Used)
      throws Exception;

  /**
   * Sets the cMSDimension2Used.
   *
   * @param boolean cMSDimension2Used
   */
  void setCMSDimension2Used(boolean cMSDimension2Used)
      throws Exception;

  /**
   * Sets the cMSDimension3Used.
   *
   * @param boolean cMSDimension3Used
   */
  void setCMSDimension3Used(boolean cMSDimension3Used)
      throws Exception;

  /**
   * Sets the aGDebtorSequenceNbr.
   *
   * @param int aGDebtorSequenceNbr
   */
  void setAGDebtorSequenceNbr(int aGDebtorSequenceNbr)
      throws Exception;

  /**
   * Sets the aGCreditorSequenceNbr.
   *
   * @param int aGCreditorSequenceNbr
   */
  void setAGCreditorSequenceNbr(int aGCreditorSequenceNbr)
      throws Exception;

  /**
   * Sets the aGRelationSequenceNbr.
   *
   * @param int aGRelationSequenceNbr
   */
  void setAGRelationSequenceNbr(int aGRelationSequenceNbr)
      throws Exception;

  /**
   * Sets the aGCMSDimension1SequenceNbr.
   *
   * @param int aGCMSDimension1SequenceNbr
   */
  void setAGCMSDimension1SequenceNbr(int aGCMSDimension1SequenceNbr)
      throws Exception;

  /**
   * Sets the aGCMSDimension2SequenceNbr.
   *
   * @param int aGCMSDimension2SequenceNbr
   */
  void setAGCMSDimension2SequenceNbr(int aGCMSDimension2SequenceNbr)
      throws Exception;

  /**
   * Sets the aGCMSDimension3SequenceNbr.
   *
   * @param int aGCMSDimension3SequenceNbr
   */
  void setAGCMSDimension3SequenceNbr(int aGCMSDimension3SequenceNbr)
      throws Exception;

  /**
   * Sets the lastAggregatedBookYear.
   *
   * @param int lastAggregatedBookYear
   */
  void setLastAggregatedBookYear(int lastAggregatedBookYear)
      throws Exception;

  /**
   * Sets the aggregationInProgress.
   *
   * @param boolean aggregationInProgress
   */
  void setAggregationInProgress(boolean aggregationInProgress)
      throws Exception;

  /**
   * Sets the seqNr1Mandatory.
   *
   * @param boolean seqNr1Mandatory
   */
  void setSeqNr1Mandatory(boolean seqNr1Mandatory)
      throws Exception;

  /**
   * Sets the seqNr2Mandatory.
   *
   * @param boolean seqNr2Mandatory
   */
  void setSeqNr2Mandatory(boolean seqNr2Mandatory)
      throws Exception;

  /**
   * Sets the seqNr3Mandatory.
   *
   * @param boolean seqNr3Mandatory
   */
  void setSeqNr3Mandatory(boolean seqNr3Mandatory)
      throws Exception;

  /**
   * Sets the seqNr4Mandatory.
   *
   * @param boolean seqNr4Mandatory
   */
  void setSeqNr4Mandatory(boolean seqNr4Mandatory)
      throws Exception;

  /**
   * Sets the seqNr5Mandatory.
   *
   * @param boolean seqNr5Mandatory
   */
  void setSeqNr5Mandatory(boolean seqNr5Mandatory)
      throws Exception;

  /**
   * Sets the seqNr6Mandatory.
   *
   * @param boolean seqNr6Mandatory
   */
  void setSeqNr6Mandatory(boolean seqNr6Mandatory)
      throws Exception;

  /**
   * Sets the defaultAnalysisCode1.
   *
   * @param String defaultAnalysisCode1
   */
  void setDefaultAnalysisCode1(String defaultAnalysisCode1)
      throws Exception;

  /**
   * Sets the defaultAnalysisCode2.
   *
   * @param String defaultAnalysisCode2
   */
  void setDefaultAnalysisCode2(String defaultAnalysisCode2)
      throws Exception;

  /**
   * Sets the defaultAnalysisCode3.
   *
   * @param String defaultAnalysisCode3
   */
  void setDefaultAnalysisCode3(String defaultAnalysisCode3)
      throws Exception;

  /**
   * Sets the defaultAnalysisCode4.
   *
   * @param String defaultAnalysisCode4
   */
  void setDefaultAnalysisCode4(String defaultAnalysisCode4)
      throws Exception;

  /**
   * Sets the defaultAnalysisCode5.
   *
   * @param String defaultAnalysisCode5
   */
  void setDefaultAnalysisCode5(String defaultAnalysisCode5)
      throws Exception;

  /**
   * Sets the defaultAnalysisCode6.
   *
   * @param String defaultAnalysisCode6
   */
  void setDefaultAnalysisCode6(String defaultAnalysisCode6)
      throws Exception;

  /**
   * Sets the useValuationMainAccount.
   *
   * @param boolean useValuationMainAccount
   */
  void setUseValuationMainAccount(boolean useValuationMainAccount)
      throws Exception;

  /**
   * Sets the dataSet.
   *
   * @param Company Newcompany object
   */
  void setDataSet(Company dataSet)
      throws Exception;

  /**
   * Sets the currentTransactionBatch.
   *
   * @param TransactionBatch NewtransactionBatch object
   */
  void setCurrentTransactionBatch(TransactionBatch currentTransactionBatch)
      throws Exception;

  /**
   * Sets the analysisGroup1.
   *
   * @param AnalysisGroup NewanalysisGroup object
   */
  void setAnalysisGroup1(AnalysisGroup analysisGroup1)
      throws Exception;

  /**
   * Sets the analysisGroup2.
   *
   * @param AnalysisGroup NewanalysisGroup object
   */
  void setAnalysisGroup2(AnalysisGroup analysisGroup2)
      throws Exception;

  /**
   * Sets the analysisGroup3.
   *
   * @param AnalysisGroup NewanalysisGroup object
   */
  void setAnalysisGroup3(AnalysisGroup analysisGroup3)
      throws Exception;

  /**
   * Sets the analysisGroup4.
   *
   * @param AnalysisGroup NewanalysisGroup object
   */
  void setAnalysisGroup4(AnalysisGroup analysisGroup4)
      throws Exception;

  /**
   * Sets the analysisGroup5.
   *
   * @param AnalysisGroup NewanalysisGroup object
   */
  void setAnalysisGroup5(AnalysisGroup analysisGroup5)
      throws Exception;

  /**
   * Sets the analysisGroup6.
   *
   * @param AnalysisGroup NewanalysisGroup object
   */
  void setAnalysisGroup6(AnalysisGroup analysisGroup6)
      throws Exception;

  /**
   * Sets the processParameters.
   *
   * @param ProcessParameters NewprocessParameters object
   */
  void setProcessParameters(ProcessParameters processParameters)
      throws Exception;

  /**
   * Adds the asset.
   *
   * @param Collection aCollection
   */
  void addAssets(Collection aCollection)
      throws Exception;

  /**
   * Adds the asset.
   *
   * @param Asset anAsset
   */
  void addAssets(Asset anAsset)
      throws Exception;

  /**
   * Adds the memo.
   *
   * @param Collection aCollection
   */
  void addMemos(Collection aCollection)
      throws Exception;

  /**
   * Adds the memo.
   *
   * @param Memo anMemo
   */
  void addMemos(Memo anMemo)
      throws Exception;

  /**
   * Adds the credit.
   *
   * @param Collection aCollection
   */
  void addCredits(Collection aCollection)
      throws Exception;

  /**
   * Adds the credit.
   *
   * @param Credit anCredit
   */
  void addCredits(Credit anCredit)
      throws Exception;

  /**
   * Adds the creditBalance.
   *
   * @param Collection aCollection
   */
  void addCreditBalances(Collection aCollection)
      throws Exception;

  /**
   * Adds the creditBalance.
   *
   * @param CreditBalance anCreditBalance
   */
  void addCreditBalances(CreditBalance anCreditBalance)
      throws Exception;

  /**
   * Adds the totalEstimationTransaction.
   *
   * @param Collection aCollection
   */
  void addTotalEstimationTransactions(Collection aCollection)
      throws Exception;

  /**
   * Adds the totalEstimationTransaction.
   *
   * @param TotalEstimationTransaction anTotalEstimationTransaction
   */
  void addTotalEstimationTransactions(TotalEstimationTransaction anTotalEstimationTransaction)
      throws Exception;

  /**
   * Adds the assetType.
   *
   * @param Collection aCollection
   */
  void addAssetTypes(Collection aCollection)
      throws Exception;

  /**
   * Adds the assetType.
   *
   * @param AssetType anAssetType
   */
  void addAssetTypes(AssetType anAssetType)
      throws Exception;

  /**
   * Adds the analysisGroup.
   *
   * @param Collection aCollection
   */
  void addAnalysisGroups(Collection aCollection)
      throws Exception;

  /**
   * Adds the analysisGroup.
   *
   * @param AnalysisGroup anAnalysisGroup
   */
  void addAnalysisGroups(AnalysisGroup anAnalysisGroup)
      throws Exception;

  /**
   * Adds the analysisCode.
   *
   * @param Collection aCollection
   */
  void addAnalysisCodes(Collection aCollection)
      throws Exception;

  /**
   * Adds the analysisCode.
   *
   * @param AnalysisCode anAnalysisCode
   */
  void addAnalysisCodes(AnalysisCode anAnalysisCode)
      throws Exception;

  /**
   * Adds the accountingPrincipleDefault.
   *
   * @param Collection aCollection
   */
  void addAccountingPrincipleDefaults(Collection aCollection)
      throws Exception;

  /**
   * Adds the accountingPrincipleDefault.
   *
   * @param CompanyAccountingPrincipleDefault anCompanyAccountingPrincipleDefault
   */
  void addAccountingPrincipleDefaults(CompanyAccountingPrincipleDefault anCompanyAccountingPrincipleDefault)
      throws Exception;

  /**
   * Adds the transaction.
   *
   * @param Collection aCollection
   */
  void addTransactions(Collection aCollection)
      throws Exception;

  /**
   * Adds the transaction.
   *
   * @param Transaction anTransaction
   */
  void addTransactions(Transaction anTransaction)
      throws Exception;

  /**
   * Adds the transactionBatch.
   *
   * @param Collection aCollection
   */
  void addTransactionBatches(Collection aCollection)
      throws Exception;

  /**
   * Adds the transactionBatch.
   *
   * @param TransactionBatch anTransactionBatch
   */
  void addTransactionBatches(TransactionBatch anTransactionBatch)
      throws Exception;

  /**
   * Adds the incomingFinancialTransaction.
   *
   * @param Collection aCollection
   */
  void addIncomingFinancialTransactions(Collection aCollection)
      throws Exception;

  /**
   * Adds the incomingFinancialTransaction.
   *
   * @param IncomingFinancialTransaction anIncomingFinancialTransaction
   */
  void addIncomingFinancialTransactions(IncomingFinancialTransaction anIncomingFinancialTransaction)
      throws Exception;

  /**
   * Adds the bookYear.
   *
   * @param Collection aCollection
   */
  void addBookYears(Collection aCollection)
      throws Exception;

  /**
   * Adds the bookYear.
   *
   * @param BookYear anBookYear
   */
  void addBookYears(BookYear anBookYear)
      throws Exception;

  /**
   * Adds the valuationMainAccount.
   *
   * @param Collection aCollection
   */
  void addValuationMainAccounts(Collection aCollection)
      throws Exception;

  /**
   * Adds the valuationMainAccount.
   *
   * @param ValuationMainAccount anValuationMainAccount
   */
  void addValuationMainAccounts(ValuationMainAccount anValuationMainAccount)
      throws Exception;

  /**
   * Removes the assets.
   *
   * @param Collection aCollection
   */
  void removeAssets(Collection aCollection)
      throws Exception;

  /**
   * Removes the asset.
   *
   * @param Asset anAsset
   */
  void removeAssets(Asset anAsset)
      throws Exception;

  /**
   * Removes the memos.
   *
   * @param Collection aCollection
   */
  void removeMemos(Collection aCollection)
      throws Exception;

  /**
   * Removes the memo.
   *
   * @param Memo anMemo
   */
  void removeMemos(Memo anMemo)
      throws Exception;

  /**
   * Removes the credits.
   *
   * @param Collection aCollection
   */
  void removeCredits(Collection aCollection)
      throws Exception;

  /**
   * Removes the credit.
   *
   * @param Credit anCredit
   */
  void removeCredits(Credit anCredit)
      throws Exception;

  /**
   * Removes the creditBalances.
   *
   * @param Collection aCollection
   */
  void removeCreditBalances(Collection aCollection)
      throws Exception;

  /**
   * Removes the creditBalance.
   *
   * @param CreditBalance anCreditBalance
   */
  void removeCreditBalances(CreditBalance anCreditBalance)
      throws Exception;

  /**
   * Removes the totalEstimationTransactions.
   *
   * @param Collection aCollection
   */
  void removeTotalEstimationTransactions(Collection aCollection)
      throws Exception;

  /**
   * Removes the totalEstimationTransaction.
   *
   * @param TotalEstimationTransaction anTotalEstimationTransaction
   */
  void removeTotalEstimationTransactions(TotalEstimationTransaction anTotalEstimationTransaction)
      throws Exception;

  /**
   * Removes the assetTypes.
   *
   * @param Collection aCollection
   */
  void removeAssetTypes(Collection aCollection)
      throws Exception;

  /**
   * Removes the assetType.
   *
   * @param AssetType anAssetType
   */
  void removeAssetTypes(AssetType anAssetType)
      throws Exception;

  /**
   * Removes the analysisGroups.
   *
   * @param Collection aCollection
   */
  void removeAnalysisGroups(Collection aCollection)
      throws Exception;

  /**
   * Removes the analysisGroup.
   *
   * @param AnalysisGroup anAnalysisGroup
   */
  void removeAnalysisGroups(AnalysisGroup anAnalysisGroup)
      throws Exception;

  /**
   * Removes the analysisCodes.
   *
   * @param Collection aCollection
   */
  void removeAnalysisCodes(Collection aCollection)
      throws Exception;

  /**
   * Removes the analysisCode.
   *
   * @param AnalysisCode anAnalysisCode
   */
  void removeAnalysisCodes(AnalysisCode anAnalysisCode)
      throws Exception;

  /**
   * Removes the accountingPrincipleDefaults.
   *
   * @param Collection aCollection
   */
  void removeAccountingPrincipleDefaults(Collection aCollection)
      throws Exception;

  /**
   * Removes the accountingPrincipleDefault.
   *
   * @param CompanyAccountingPrincipleDefault anCompanyAccountingPrincipleDefault
   */
  void removeAccountingPrincipleDefaults(CompanyAccountingPrincipleDefault anCompanyAccountingPrincipleDefault)
      throws Exception;

  /**
   * Removes the transactions.
   *
   * @param Collection aCollection
   */
  void removeTransactions(Collection aCollection)
      throws Exception;

  /**
   * Removes the transaction.
   *
   * @param Transaction anTransaction
   */
  void removeTransactions(Transaction anTransaction)
      throws Exception;

  /**
   * Removes the transactionBatches.
   *
   * @param Collection aCollection
   */
  void removeTransactionBatches(Collection aCollection)
      throws Exception;

  /**
   * Removes the transactionBatch.
   *
   * @param TransactionBatch anTransactionBatch
   */
  void removeTransactionBatches(TransactionBatch anTransactionBatch)
      throws Exception;

  /**
   * Removes the incomingFinancialTransactions.
   *
   * @param Collection aCollection
   */
  void removeIncomingFinancialTransactions(Collection aCollection)
      throws Exception;

  /**
   * Removes the incomingFinancialTransaction.
   *
   * @param IncomingFinancialTransaction anIncomingFinancialTransaction
   */
  void removeIncomingFinancialTransactions(IncomingFinancialTransaction anIncomingFinancialTransaction)
      throws Exception;

  /**
   * Removes the bookYears.
   *
   * @param Collection aCollection
   */
  void removeBookYears(Collection aCollection)
      throws Exception;

  /**
   * Removes the bookYear.
   *
   * @param BookYear anBookYear
   */
  void removeBookYears(BookYear anBookYear)
      throws Exception;

  /**
   * Removes the valuationMainAccounts.
   *
   * @param Collection aCollection
   */
  void removeValuationMainAccounts(Collection aCollection)
      throws Exception;

  /**
   * Removes the valuationMainAccount.
   *
   * @param ValuationMainAccount anValuationMainAccount
   */
  void removeValuationMainAccounts(ValuationMainAccount anValuationMainAccount)
      throws Exception;

  /**
   * Removes the processParameters.
   */
  void removeProcessParameters()
      throws Exception;

  /**
   * Returns the Company attributes wrapped in CompanyDataBean.
   *
   * @return CompanyDataBean company data bean
   */
  CompanyDataBean getDataBean()
      throws Exception;

  /**
   * Returns the Company attributes wrapped in CompanyDataBean.
   *
   * @return CompanyDataBean company data bean
   */
  CompanyDataBean getCompanyDataBean()
      throws Exception;

  /**
   * Delete this Company.
   *
   * @exception e Exception
   */
  void delete()
      throws Exception;

  /**
   * Updates the attributes from the given data bean.
   *
   * @param CompanyDataBean aCompanyDataBean company data bean
   */
  void update(CompanyDataBean aCompanyDataBean)
      throws Exception;

  /**
   * Set the currentBatchId.
   *
   * @param currentBatchId current batch ID
   */
  void setCurrentBatchId(Integer currentBatchId)
      throws Exception;

  /**
   * Retrieves the number of periods.
   *
   * @return number of periods
   */
  int retrieveNumberOfPeriods()
      throws Exception;

  /**
   * Retrieves the usage of financial dimension 1.
   *
   * @return usage of financial dimension 1
   */
  int retrieveFinancialDimension1Usage()
      throws Exception;

  /**
   * Retrieves the usage of financial dimension 2.
   *
   * @return usage of financial dimension 2
   */
  int retrieveFinancialDimension2Usage()
      throws Exception;

  /**
   * Retrieves the usage of financial dimension 3.
   *
   * @return usage of financial dimension 3
   */
  int retrieveFinancialDimension3Usage()
      throws Exception;

  /**
   * Retrieves the usage of financial dimension 4.
   *
   * @return usage of financial dimension 4
   */
  int retrieveFinancialDimension4Usage()
      throws Exception;

  /**
   * Retrieves the usage of financial dimension 5.
   *
   * @return usage of financial dimension 5
   */
  int retrieveFinancialDimension5Usage()
      throws Exception;

  /** Returns calculated year-period of last depreciation run for this company.
   *
   * @return String
   * @exception Exception if anything goes wrong
   */

  String getLastDepreciationRunYearPeriod() throws Exception;

  /** Returns calculated year-period from depreciation proposal for this company.
   *
   * @return String
   * @exception Exception if anything goes wrong
   */

  String getDepreciationProposalEndYearPeriod() throws Exception;

  /** Returns true if current batch contains transactions.
   *
   * @return boolean
   * @exception Exception if anything goes wrong
   */

  boolean getCurrentBatchHasTransactions() throws Exception;

  /** Returns true if depreciation proposal is empty.
   *
   * @return boolean
   * @exception Exception if anything goes wrong
   */

  boolean getDepreciationProposalIsEmpty() throws Exception;

  /** Returns true if dpreciation proposal exists.
   *
   * @return boolean
   * @exception Exception if anything goes wrong
   */

  boolean getHasDepreciationProposal() throws Exception;

  /** Returns true if there is a current mass transaction batch for this company.
   *
   * @return boolean
   * @exception Exception if anything goes wrong
   */

  boolean getHasCurrentMassTransactionBatch() throws Exception;

  /**
   * Returns a string representation of this Company object.
   *
   * @return a string representation of this Company object.
   */
  public String toString();
}
