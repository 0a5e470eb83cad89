/*
 * Describes how Company objects map onto one relational table. It lists which Java variables and
 * relations exist, which column each value lives in, how the table, its keys and indexes are
 * written in SQL, and how a Company joins to each related table. All lookup data sits in static
 * sets and maps that the static initializer fills once; the methods only read them and combine
 * them with the naming, prefix and SQL type answers of the ConnectionProvider they are given. A
 * Java variable name resolves in two steps: first to a BO field name through javaToBONameMapping,
 * then to a column name through fieldNames and the connection's OR mapping. Every SQL string is
 * rebuilt on each call, so it follows whatever the given connection's mappings return.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataCompany implements ExtendedPersistenceMetaData 
{
  /**
   * Every name the persistence layer may ask about: plain field names, dotted paths into a related
   * object's key such as "dataSet.id", and relation names such as "assets". containsJavaVariable
   * and getJavaVariableNames answer from this one set, so scalar and relation names are not told
   * apart here.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * Java names that make up the primary key; the static block adds only "id", which resolves to
   * the same Id column that the JSQL_PK_COMPANY constraint covers.
   */
  private static Set javaPKVariableNames = new HashSet();
  /**
   * Fully qualified class names that isPersistable accepts; the match is on the exact runtime
   * class name, not on assignability.
   */
  private static Set persistables = new HashSet();
  /**
   * Relation names that isBackwardReference reports as true; the static block registers only the
   * two spellings of the companies-referencing-this-company-as-data-set relation.
   */
  private static Set backwardReferenceVariableNames = new HashSet();
  /**
   * Relation name to relation kind, either "Owning" or "Refering" as written in the static block;
   * getRelationType returns the string unchanged, so callers compare against these exact
   * spellings.
   */
  private static HashMap relationType = new HashMap();
  /**
   * Relation name to multiplicity text: "One to many", "One to one" or "Many to one" in the static
   * block; getRelationMultiplicity returns it as is.
   */
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * BO field name to default column name, for example "CurrentBookYear" to "CURRBOOKYR". Keys are
   * case sensitive and mostly capitalised, but "initialBookYear" and "famMemberPrefix" start in
   * lower case, so callers must use exactly these spellings or get null.
   */
  private static HashMap fieldNames = new HashMap();
  /**
   * BO field name to the human-readable text returned by getFieldDescription; keyed by the same
   * case-sensitive BO names as fieldNames, not by Java names.
   */
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Java name to BO field name; several Java names can share one BO name, so for example
   * "currentBatchId" and "currentTransactionBatch.batchId" both end up in the CurrentBatchId
   * column.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  /**
   * Relation name to the metadata singleton of the related class; getRelationPersistenceMetaData
   * reads it, and the self-referencing relations store this class's own instance.
   */
  private static HashMap relationPMDs = new HashMap();
  /**
   * Relation name to object name, read by getAssociationTableName, which turns the stored object
   * name into a table name.
   */
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();

  /**
   * Must stay above the static block: static initializers run in text order, and the block stores
   * getInstance() in relationPMDs, so moving this line below it would store null for dataSet and
   * both backward-reference spellings.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataCompany();

  /**
   * Runs once when the class is initialized and is the only code that writes the static sets and
   * maps; afterwards every method only reads them. Each call to another metadata class's
   * getInstance() here also triggers that class's own initialization if it has not run yet.
   */
  static
  {
    // isPersistable compares against this exact string, so renaming or moving the implementation
    // class requires changing it here.
    persistables.add("nl.quarara.fac.db.impl.Company_Impl");

    // FIELDS:
    javaVariableNames.add("id");
    // A dotted path into the sixth analysis group's key; javaToBONameMapping sends it to BO "Id",
    // so it addresses the company's own Id column, which is also the company part of that group's
    // composite key.
    javaVariableNames.add("analysisGroup6.companyId");
    // Plain scalar fields follow; each one has a javaToBONameMapping entry leading to a BO name
    // with a column in fieldNames.
    javaVariableNames.add("description");
    javaVariableNames.add("initialBookYear");
    javaVariableNames.add("currentBookYear");
    javaVariableNames.add("dataSetId");
    // Both "dataSetId" and the related object's key path "dataSet.id" are accepted, and both map
    // to BO "DataSetId", so either name reads or writes the one DATASETID column.
    javaVariableNames.add("dataSet.id");
    javaVariableNames.add("numberOfPeriods");
    javaVariableNames.add("numberOfCorrectionPeriods");
    javaVariableNames.add("currentBatchId");
    // As with the data set, the batch key path and the plain "currentBatchId" resolve to the same
    // CurrentBatchId column.
    javaVariableNames.add("currentTransactionBatch.batchId");
    javaVariableNames.add("assetIdType");
    javaVariableNames.add("assetIdLength");
    javaVariableNames.add("assetIdStartValue");
    javaVariableNames.add("assetIdAuto");
    javaVariableNames.add("creditIdType");
    javaVariableNames.add("creditIdLength");
    javaVariableNames.add("creditIdStartValue");
    javaVariableNames.add("creditIdAuto");
    javaVariableNames.add("usingMatchingTable");
    javaVariableNames.add("accountingPrinciple2Usage");
    javaVariableNames.add("financialDimension1Usage");
    javaVariableNames.add("fD1From");
    javaVariableNames.add("fD1To");
    javaVariableNames.add("financialDimension2Usage");
    javaVariableNames.add("fD2From");
    javaVariableNames.add("fD2To");
    javaVariableNames.add("financialDimension3Usage");
    javaVariableNames.add("fD3From");
    javaVariableNames.add("fD3To");
    javaVariableNames.add("financialDimension4Usage");
    javaVariableNames.add("fD4From");
    javaVariableNames.add("fD4To");
    javaVariableNames.add("financialDimension5Usage");
    javaVariableNames.add("fD5From");
    javaVariableNames.add("fD5To");
    javaVariableNames.add("lastDepreciationRunYear");
    javaVariableNames.add("lastDepreciationRunPeriod");
    javaVariableNames.add("famMemberPrefix");
    javaVariableNames.add("aGDebtorUsed");
    javaVariableNames.add("aGCreditorUsed");
    javaVariableNames.add("aGRelationUsed");
    javaVariableNames.add("cMSDimension1Used");
    javaVariableNames.add("cMSDimension2Used");
    javaVariableNames.add("cMSDimension3Used");
    javaVariableNames.add("aGDebtorSequenceNbr");
    javaVariableNames.add("aGCreditorSequenceNbr");
    javaVariableNames.add("aGRelationSequenceNbr");
    javaVariableNames.add("aGCMSDimension1SequenceNbr");
    javaVariableNames.add("aGCMSDimension2SequenceNbr");
    javaVariableNames.add("aGCMSDimension3SequenceNbr");
    javaVariableNames.add("lastAggregatedBookYear");
    javaVariableNames.add("aggregationInProgress");
    javaVariableNames.add("seqNr1");
    // Each analysisGroupN.seqNr path is paired with the plain seqNrN name; both map to SeqNrN, the
    // second half of that group's composite foreign key.
    javaVariableNames.add("analysisGroup1.seqNr");
    javaVariableNames.add("seqNr2");
    javaVariableNames.add("analysisGroup2.seqNr");
    javaVariableNames.add("seqNr3");
    javaVariableNames.add("analysisGroup3.seqNr");
    javaVariableNames.add("seqNr4");
    javaVariableNames.add("analysisGroup4.seqNr");
    javaVariableNames.add("seqNr5");
    javaVariableNames.add("analysisGroup5.seqNr");
    javaVariableNames.add("seqNr6");
    javaVariableNames.add("analysisGroup6.seqNr");
    javaVariableNames.add("seqNr1Mandatory");
    javaVariableNames.add("seqNr2Mandatory");
    javaVariableNames.add("seqNr3Mandatory");
    javaVariableNames.add("seqNr4Mandatory");
    javaVariableNames.add("seqNr5Mandatory");
    javaVariableNames.add("seqNr6Mandatory");
    javaVariableNames.add("defaultAnalysisCode1");
    javaVariableNames.add("defaultAnalysisCode2");
    javaVariableNames.add("defaultAnalysisCode3");
    javaVariableNames.add("defaultAnalysisCode4");
    javaVariableNames.add("defaultAnalysisCode5");
    javaVariableNames.add("defaultAnalysisCode6");
    javaVariableNames.add("useValuationMainAccount");

    // PRIMARY KEY:
    javaPKVariableNames.add("id");

    // RELATIONS:
    javaVariableNames.add("companysReferencingCompanyAsDataSet");

    // Both capitalisations of this relation are registered here, in
    // backwardReferenceVariableNames, relationType, relationMultiplicity and relationPMDs, and
    // getRelationColomnPairs accepts either, so a lookup succeeds with either spelling.
    javaVariableNames.add("CompanysReferencingCompanyAsDataSet");

    // Relation names share the set with scalar names; from here on the entries are relations whose
    // details live in relationType, relationMultiplicity and relationPMDs.
    javaVariableNames.add("dataSet");

    javaVariableNames.add("currentTransactionBatch");

    javaVariableNames.add("analysisGroup1");

    javaVariableNames.add("analysisGroup2");

    javaVariableNames.add("analysisGroup3");

    javaVariableNames.add("analysisGroup4");

    javaVariableNames.add("analysisGroup5");

    javaVariableNames.add("analysisGroup6");

    // Owning collections start here; each has a matching "Owning" entry in the static block and a
    // single column pair in getRelationColomnPairs.
    javaVariableNames.add("assets");

    javaVariableNames.add("memos");

    javaVariableNames.add("credits");

    javaVariableNames.add("creditBalances");

    javaVariableNames.add("totalEstimationTransactions");

    javaVariableNames.add("assetTypes");

    javaVariableNames.add("analysisGroups");

    javaVariableNames.add("analysisCodes");

    javaVariableNames.add("accountingPrincipleDefaults");

    javaVariableNames.add("transactions");

    javaVariableNames.add("transactionBatches");

    javaVariableNames.add("incomingFinancialTransactions");

    javaVariableNames.add("bookYears");

    javaVariableNames.add("processParameters");

    javaVariableNames.add("valuationMainAccounts");


    // FIELD NAMES:
    // BO FieldName -> Table FieldName
    fieldNames.put("Id", "ID");
    // Column names here are only defaults; getFieldName hands them to the connection's OR mapping,
    // which gives the final column name.
    fieldNames.put("Description", "DESCR");
    // The lowercase key must be used as is: getFieldName("InitialBookYear", cp) finds no entry and
    // passes null as the default column name.
    fieldNames.put("initialBookYear", "INITBOOKYR");
    fieldNames.put("CurrentBookYear", "CURRBOOKYR");
    fieldNames.put("DataSetId", "DATASETID");
    fieldNames.put("NumberOfPeriods", "NBRPERIODS");
    fieldNames.put("NumberOfCorrectionPeriods", "NBRCORRPS");
    fieldNames.put("CurrentBatchId", "CURRBATCH");
    fieldNames.put("AssetIdType", "AIDTYPE");
    fieldNames.put("AssetIdLength", "AIDLENGTH");
    fieldNames.put("AssetIdStartValue", "AIDSTRVAL");
    fieldNames.put("AssetIdAuto", "AIDAUTNMBR");
    fieldNames.put("CreditIdType", "CIDTYPE");
    fieldNames.put("CreditIdLength", "CIDLENGTH");
    fieldNames.put("CreditIdStartValue", "CIDSTRVAL");
    fieldNames.put("CreditIdAuto", "CIDAUTNMBR");
    fieldNames.put("UsingMatchingTable", "USEMTCHTBL");
    fieldNames.put("AccountingPrinciple2Usage", "AP2USAGE");
    fieldNames.put("FinancialDimension1Usage", "FD1USAGE");
    fieldNames.put("FD1From", "FD1FROM");
    fieldNames.put("FD1To", "FD1TO");
    fieldNames.put("FinancialDimension2Usage", "FD2USAGE");
    fieldNames.put("FD2From", "FD2FROM");
    fieldNames.put("FD2To", "FD2TO");
    fieldNames.put("FinancialDimension3Usage", "FD3USAGE");
    fieldNames.put("FD3From", "FD3FROM");
    fieldNames.put("FD3To", "FD3TO");
    fieldNames.put("FinancialDimension4Usage", "FD4USAGE");
    fieldNames.put("FD4From", "FD4FROM");
    fieldNames.put("FD4To", "FD4TO");
    fieldNames.put("FinancialDimension5Usage", "FD5USAGE");
    fieldNames.put("FD5From", "FD5FROM");
    fieldNames.put("FD5To", "FD5TO");
    fieldNames.put("LastDepreciationRunYear", "LASTDRYEAR");
    fieldNames.put("LastDepreciationRunPeriod", "LASTDRPER");
    // Another lowercase BO key, kept consistent with fieldDescriptions, javaToBONameMapping and
    // the getFieldName calls in the SQL builders.
    fieldNames.put("famMemberPrefix", "FAMMBRPRFX");
    fieldNames.put("AGDebtorUsed", "AGDBTUSED");
    fieldNames.put("AGCreditorUsed", "AGCRDUSED");
    fieldNames.put("AGRelationUsed", "AGRELUSED");
    fieldNames.put("CMSDimension1Used", "AGCMS1USED");
    fieldNames.put("CMSDimension2Used", "AGCMS2USED");
    fieldNames.put("CMSDimension3Used", "AGCMS3USED");
    fieldNames.put("AGDebtorSequenceNbr", "AGDBTSEQNR");
    fieldNames.put("AGCreditorSequenceNbr", "AGCRDSEQNR");
    fieldNames.put("AGRelationSequenceNbr", "AGRELSEQNR");
    fieldNames.put("AGCMSDimension1SequenceNbr", "AGCMS1SQNR");
    fieldNames.put("AGCMSDimension2SequenceNbr", "AGCMS2SQNR");
    fieldNames.put("AGCMSDimension3SequenceNbr", "AGCMS3SQNR");
    fieldNames.put("LastAggregatedBookYear", "LASTAGRBYR");
    fieldNames.put("AggregationInProgress", "AGGRINPRGR");
    fieldNames.put("SeqNr1", "SEQNR1");
    fieldNames.put("SeqNr2", "SEQNR2");
    fieldNames.put("SeqNr3", "SEQNR3");
    fieldNames.put("SeqNr4", "SEQNR4");
    fieldNames.put("SeqNr5", "SEQNR5");
    fieldNames.put("SeqNr6", "SEQNR6");
    fieldNames.put("SeqNr1Mandatory", "SEQNR1MAN");
    fieldNames.put("SeqNr2Mandatory", "SEQNR2MAN");
    fieldNames.put("SeqNr3Mandatory", "SEQNR3MAN");
    fieldNames.put("SeqNr4Mandatory", "SEQNR4MAN");
    fieldNames.put("SeqNr5Mandatory", "SEQNR5MAN");
    fieldNames.put("SeqNr6Mandatory", "SEQNR6MAN");
    fieldNames.put("DefaultAnalysisCode1", "DFLTCDE1");
    fieldNames.put("DefaultAnalysisCode2", "DFLTCDE2");
    fieldNames.put("DefaultAnalysisCode3", "DFLTCDE3");
    fieldNames.put("DefaultAnalysisCode4", "DFLTCDE4");
    fieldNames.put("DefaultAnalysisCode5", "DFLTCDE5");
    fieldNames.put("DefaultAnalysisCode6", "DFLTCDE6");
    fieldNames.put("UseValuationMainAccount", "USEVALMACC");



    // FIELD DESCRIPTIONS:
    // BO FieldName -> Description
    fieldDescriptions.put("Id", "Unique Id of Company");
    // The same description texts appear again as literals in the fifth slot of each
    // getColumnDefinitions row; they are not read from this map there, so a changed text has to be
    // edited in both places.
    fieldDescriptions.put("Description", "Description = same as in Financials");
    fieldDescriptions.put("initialBookYear", "Initial Bookyear");
    fieldDescriptions.put("CurrentBookYear", "Current Bookyear");
    fieldDescriptions.put("DataSetId", "Id of the Company used as DataSet");
    fieldDescriptions.put("NumberOfPeriods", "number of periods in a bookyear");
    fieldDescriptions.put("NumberOfCorrectionPeriods", "Number of correction periods");
    fieldDescriptions.put("CurrentBatchId", "Current BatchId");
    fieldDescriptions.put("AssetIdType", "Asset Id Type");
    fieldDescriptions.put("AssetIdLength", "Asset Id Length");
    fieldDescriptions.put("AssetIdStartValue", "Asset Id Startvalue");
    fieldDescriptions.put("AssetIdAuto", "Asset Id Autonumbering");
    fieldDescriptions.put("CreditIdType", "Credit Id Type");
    fieldDescriptions.put("CreditIdLength", "Credit Id Length");
    fieldDescriptions.put("CreditIdStartValue", "CreditId Start value");
    fieldDescriptions.put("CreditIdAuto", "Credit Id Autonumbering");
    fieldDescriptions.put("UsingMatchingTable", "Using Matching Table");
    fieldDescriptions.put("AccountingPrinciple2Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FinancialDimension1Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FD1From", "FD1 From");
    fieldDescriptions.put("FD1To", "FD1 To");
    fieldDescriptions.put("FinancialDimension2Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FD2From", "FD2 From");
    fieldDescriptions.put("FD2To", "FD2 To");
    fieldDescriptions.put("FinancialDimension3Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FD3From", "FD3 From");
    fieldDescriptions.put("FD3To", "FD3 To");
    fieldDescriptions.put("FinancialDimension4Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FD4From", "FD4 From");
    fieldDescriptions.put("FD4To", "FD4 To");
    fieldDescriptions.put("FinancialDimension5Usage", "0=not in use, 1=optional, 2=mandatory");
    fieldDescriptions.put("FD5From", "FD5 From");
    fieldDescriptions.put("FD5To", "FD5 To");
    fieldDescriptions.put("LastDepreciationRunYear", "Last DepreciationRun Year");
    fieldDescriptions.put("LastDepreciationRunPeriod", "Last DepreciationRun Period");
    fieldDescriptions.put("famMemberPrefix", "FAM Member Prefix");
    fieldDescriptions.put("AGDebtorUsed", "Anal. Group Debtor Used");
    fieldDescriptions.put("AGCreditorUsed", "Anal. Group Creditor Used");
    fieldDescriptions.put("AGRelationUsed", "Anal. Group Relation Used");
    fieldDescriptions.put("CMSDimension1Used", "CMS-Dimension-1 Used");
    fieldDescriptions.put("CMSDimension2Used", "CMS-Dimension-2 Used");
    fieldDescriptions.put("CMSDimension3Used", "CMS-Dimension-3 Used");
    fieldDescriptions.put("AGDebtorSequenceNbr", "Anal. Group Debtor Seq. Nmbr");
    fieldDescriptions.put("AGCreditorSequenceNbr", "Anal. Group Creditor Seq. Nmbr");
    fieldDescriptions.put("AGRelationSequenceNbr", "Anal. Group Relation Seq. Nmbr");
    fieldDescriptions.put("AGCMSDimension1SequenceNbr", "Anal. Group CMS-Dimension-1 Seq. Nmbr");
    fieldDescriptions.put("AGCMSDimension2SequenceNbr", "Anal. Group CMS-Dimension-2 Seq. Nmbr");
    fieldDescriptions.put("AGCMSDimension3SequenceNbr", "Anal. Group CMS-Dimension-3 Seq. Nmbr");
    fieldDescriptions.put("LastAggregatedBookYear", "Last aggregated bookyear");
    fieldDescriptions.put("AggregationInProgress", "Aggregation in progress");
    fieldDescriptions.put("SeqNr1", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr2", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr3", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr4", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr5", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr6", "Sequencenumber within Group");
    fieldDescriptions.put("SeqNr1Mandatory", "SeqNnr 1 mandatory");
    fieldDescriptions.put("SeqNr2Mandatory", "SeqNnr 2 mandatory");
    fieldDescriptions.put("SeqNr3Mandatory", "SeqNnr 3 mandatory");
    fieldDescriptions.put("SeqNr4Mandatory", "SeqNnr 4 mandatory");
    fieldDescriptions.put("SeqNr5Mandatory", "SeqNnr 5 mandatory");
    fieldDescriptions.put("SeqNr6Mandatory", "SeqNnr 6 mandatory");
    fieldDescriptions.put("DefaultAnalysisCode1", "Default anal. code 1");
    fieldDescriptions.put("DefaultAnalysisCode2", "Default anal. code 2");
    fieldDescriptions.put("DefaultAnalysisCode3", "Default anal. code 3");
    fieldDescriptions.put("DefaultAnalysisCode4", "Default anal. code 4");
    fieldDescriptions.put("DefaultAnalysisCode5", "Default anal. code 5");
    fieldDescriptions.put("DefaultAnalysisCode6", "Default anal. code 6");
    fieldDescriptions.put("UseValuationMainAccount", "UseValuationMainAccount");




    // Java fieldName -> BO FieldName
    javaToBONameMapping.put("id", "Id");
    // Sends the dotted path to the Id column rather than to a column of its own.
    javaToBONameMapping.put("analysisGroup6.companyId", "Id");
    javaToBONameMapping.put("description", "Description");
    javaToBONameMapping.put("initialBookYear", "initialBookYear");
    javaToBONameMapping.put("currentBookYear", "CurrentBookYear");
    javaToBONameMapping.put("dataSetId", "DataSetId");
    // Two Java names, one BO name: a write through either path updates the same DataSetId column.
    javaToBONameMapping.put("dataSet.id", "DataSetId");
    javaToBONameMapping.put("numberOfPeriods", "NumberOfPeriods");
    javaToBONameMapping.put("numberOfCorrectionPeriods", "NumberOfCorrectionPeriods");
    javaToBONameMapping.put("currentBatchId", "CurrentBatchId");
    // The batch path resolves to CurrentBatchId, the second column of the composite foreign key to
    // the transaction batch.
    javaToBONameMapping.put("currentTransactionBatch.batchId", "CurrentBatchId");
    javaToBONameMapping.put("assetIdType", "AssetIdType");
    javaToBONameMapping.put("assetIdLength", "AssetIdLength");
    javaToBONameMapping.put("assetIdStartValue", "AssetIdStartValue");
    javaToBONameMapping.put("assetIdAuto", "AssetIdAuto");
    javaToBONameMapping.put("creditIdType", "CreditIdType");
    javaToBONameMapping.put("creditIdLength", "CreditIdLength");
    javaToBONameMapping.put("creditIdStartValue", "CreditIdStartValue");
    javaToBONameMapping.put("creditIdAuto", "CreditIdAuto");
    javaToBONameMapping.put("usingMatchingTable", "UsingMatchingTable");
    javaToBONameMapping.put("accountingPrinciple2Usage", "AccountingPrinciple2Usage");
    javaToBONameMapping.put("financialDimension1Usage", "FinancialDimension1Usage");
    javaToBONameMapping.put("fD1From", "FD1From");
    javaToBONameMapping.put("fD1To", "FD1To");
    javaToBONameMapping.put("financialDimension2Usage", "FinancialDimension2Usage");
    javaToBONameMapping.put("fD2From", "FD2From");
    javaToBONameMapping.put("fD2To", "FD2To");
    javaToBONameMapping.put("financialDimension3Usage", "FinancialDimension3Usage");
    javaToBONameMapping.put("fD3From", "FD3From");
    javaToBONameMapping.put("fD3To", "FD3To");
    javaToBONameMapping.put("financialDimension4Usage", "FinancialDimension4Usage");
    javaToBONameMapping.put("fD4From", "FD4From");
    javaToBONameMapping.put("fD4To", "FD4To");
    javaToBONameMapping.put("financialDimension5Usage", "FinancialDimension5Usage");
    javaToBONameMapping.put("fD5From", "FD5From");
    javaToBONameMapping.put("fD5To", "FD5To");
    javaToBONameMapping.put("lastDepreciationRunYear", "LastDepreciationRunYear");
    javaToBONameMapping.put("lastDepreciationRunPeriod", "LastDepreciationRunPeriod");
    javaToBONameMapping.put("famMemberPrefix", "famMemberPrefix");
    javaToBONameMapping.put("aGDebtorUsed", "AGDebtorUsed");
    javaToBONameMapping.put("aGCreditorUsed", "AGCreditorUsed");
    javaToBONameMapping.put("aGRelationUsed", "AGRelationUsed");
    javaToBONameMapping.put("cMSDimension1Used", "CMSDimension1Used");
    javaToBONameMapping.put("cMSDimension2Used", "CMSDimension2Used");
    javaToBONameMapping.put("cMSDimension3Used", "CMSDimension3Used");
    javaToBONameMapping.put("aGDebtorSequenceNbr", "AGDebtorSequenceNbr");
    javaToBONameMapping.put("aGCreditorSequenceNbr", "AGCreditorSequenceNbr");
    javaToBONameMapping.put("aGRelationSequenceNbr", "AGRelationSequenceNbr");
    javaToBONameMapping.put("aGCMSDimension1SequenceNbr", "AGCMSDimension1SequenceNbr");
    javaToBONameMapping.put("aGCMSDimension2SequenceNbr", "AGCMSDimension2SequenceNbr");
    javaToBONameMapping.put("aGCMSDimension3SequenceNbr", "AGCMSDimension3SequenceNbr");
    javaToBONameMapping.put("lastAggregatedBookYear", "LastAggregatedBookYear");
    javaToBONameMapping.put("aggregationInProgress", "AggregationInProgress");
    javaToBONameMapping.put("seqNr1", "SeqNr1");
    // Each numbered group path resolves to its own SeqNrN column, so analysisGroup1 to
    // analysisGroup6 stay on separate columns even though they target the same table.
    javaToBONameMapping.put("analysisGroup1.seqNr", "SeqNr1");
    javaToBONameMapping.put("seqNr2", "SeqNr2");
    javaToBONameMapping.put("analysisGroup2.seqNr", "SeqNr2");
    javaToBONameMapping.put("seqNr3", "SeqNr3");
    javaToBONameMapping.put("analysisGroup3.seqNr", "SeqNr3");
    javaToBONameMapping.put("seqNr4", "SeqNr4");
    javaToBONameMapping.put("analysisGroup4.seqNr", "SeqNr4");
    javaToBONameMapping.put("seqNr5", "SeqNr5");
    javaToBONameMapping.put("analysisGroup5.seqNr", "SeqNr5");
    javaToBONameMapping.put("seqNr6", "SeqNr6");
    javaToBONameMapping.put("analysisGroup6.seqNr", "SeqNr6");
    javaToBONameMapping.put("seqNr1Mandatory", "SeqNr1Mandatory");
    javaToBONameMapping.put("seqNr2Mandatory", "SeqNr2Mandatory");
    javaToBONameMapping.put("seqNr3Mandatory", "SeqNr3Mandatory");
    javaToBONameMapping.put("seqNr4Mandatory", "SeqNr4Mandatory");
    javaToBONameMapping.put("seqNr5Mandatory", "SeqNr5Mandatory");
    javaToBONameMapping.put("seqNr6Mandatory", "SeqNr6Mandatory");
    javaToBONameMapping.put("defaultAnalysisCode1", "DefaultAnalysisCode1");
    javaToBONameMapping.put("defaultAnalysisCode2", "DefaultAnalysisCode2");
    javaToBONameMapping.put("defaultAnalysisCode3", "DefaultAnalysisCode3");
    javaToBONameMapping.put("defaultAnalysisCode4", "DefaultAnalysisCode4");
    javaToBONameMapping.put("defaultAnalysisCode5", "DefaultAnalysisCode5");
    javaToBONameMapping.put("defaultAnalysisCode6", "DefaultAnalysisCode6");
    javaToBONameMapping.put("useValuationMainAccount", "UseValuationMainAccount");



    // BACKWARDREFERENCES:
    backwardReferenceVariableNames.add("companysReferencingCompanyAsDataSet");
    // The backward reference is recorded with the same kind and multiplicity text as the forward
    // dataSet relation. Its related metadata is this same singleton, already set because inst was
    // initialized before this block.
    relationType.put("companysReferencingCompanyAsDataSet", "Refering");
    relationMultiplicity.put("companysReferencingCompanyAsDataSet", "Many to one");
    relationPMDs.put("companysReferencingCompanyAsDataSet", getInstance());

    // The capitalised spelling gets identical entries so that every lookup method answers the same
    // for both names.
    backwardReferenceVariableNames.add("CompanysReferencingCompanyAsDataSet");
    relationType.put("CompanysReferencingCompanyAsDataSet", "Refering");
    relationMultiplicity.put("CompanysReferencingCompanyAsDataSet", "Many to one");
    relationPMDs.put("CompanysReferencingCompanyAsDataSet", getInstance());


    // RELATIONS:
    relationType.put("assets", "Owning");
    // Owning collections keep a company id in the child table; getRelationColomnPairs joins that
    // child column to this Id, and no foreign-key constraint for them is emitted by
    // getConstraintDefinitions here.
    relationMultiplicity.put("assets", "One to many");
    relationPMDs.put("assets", PersistenceMetaDataAsset.getInstance());

    relationType.put("memos", "Owning");
    relationMultiplicity.put("memos", "One to many");
    relationPMDs.put("memos", PersistenceMetaDataMemo.getInstance());

    relationType.put("credits", "Owning");
    relationMultiplicity.put("credits", "One to many");
    relationPMDs.put("credits", PersistenceMetaDataCredit.getInstance());

    relationType.put("creditBalances", "Owning");
    relationMultiplicity.put("creditBalances", "One to many");
    relationPMDs.put("creditBalances", PersistenceMetaDataCreditBalance.getInstance());

    relationType.put("totalEstimationTransactions", "Owning");
    relationMultiplicity.put("totalEstimationTransactions", "One to many");
    relationPMDs.put("totalEstimationTransactions", PersistenceMetaDataTotalEstimationTransaction.getInstance());

    relationType.put("assetTypes", "Owning");
    relationMultiplicity.put("assetTypes", "One to many");
    relationPMDs.put("assetTypes", PersistenceMetaDataAssetType.getInstance());

    relationType.put("analysisGroups", "Owning");
    relationMultiplicity.put("analysisGroups", "One to many");
    relationPMDs.put("analysisGroups", PersistenceMetaDataAnalysisGroup.getInstance());

    relationType.put("analysisCodes", "Owning");
    relationMultiplicity.put("analysisCodes", "One to many");
    relationPMDs.put("analysisCodes", PersistenceMetaDataAnalysisCode.getInstance());

    relationType.put("accountingPrincipleDefaults", "Owning");
    relationMultiplicity.put("accountingPrincipleDefaults", "One to many");
    relationPMDs.put("accountingPrincipleDefaults", PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance());

    relationType.put("transactions", "Owning");
    relationMultiplicity.put("transactions", "One to many");
    relationPMDs.put("transactions", PersistenceMetaDataTransaction.getInstance());

    relationType.put("transactionBatches", "Owning");
    relationMultiplicity.put("transactionBatches", "One to many");
    relationPMDs.put("transactionBatches", PersistenceMetaDataTransactionBatch.getInstance());

    relationType.put("incomingFinancialTransactions", "Owning");
    relationMultiplicity.put("incomingFinancialTransactions", "One to many");
    relationPMDs.put("incomingFinancialTransactions", PersistenceMetaDataIncomingFinancialTransaction.getInstance());

    relationType.put("bookYears", "Owning");
    relationMultiplicity.put("bookYears", "One to many");
    relationPMDs.put("bookYears", PersistenceMetaDataBookYear.getInstance());

    relationType.put("processParameters", "Owning");
    // The only "One to one" entry; its column pair has the same single child-CompanyId-to-Id shape
    // as the one-to-many collections.
    relationMultiplicity.put("processParameters", "One to one");
    relationPMDs.put("processParameters", PersistenceMetaDataProcessParameters.getInstance());

    relationType.put("valuationMainAccounts", "Owning");
    relationMultiplicity.put("valuationMainAccounts", "One to many");
    relationPMDs.put("valuationMainAccounts", PersistenceMetaDataValuationMainAccount.getInstance());

    // A self-reference: the related metadata is this class, and the join runs from this row's
    // DataSetId to another Company row's Id.
    relationType.put("dataSet", "Refering");
    relationMultiplicity.put("dataSet", "Many to one");
    relationPMDs.put("dataSet", getInstance());

    // Points at the same TransactionBatch metadata as the owning "transactionBatches" collection,
    // but joins on two columns (company id and batch id) instead of one.
    relationType.put("currentTransactionBatch", "Refering");
    relationMultiplicity.put("currentTransactionBatch", "Many to one");
    relationPMDs.put("currentTransactionBatch", PersistenceMetaDataTransactionBatch.getInstance());

    // All six numbered analysis-group references use the AnalysisGroup metadata that also serves
    // the owning "analysisGroups" collection; they differ only in which SeqNrN column completes
    // the key.
    relationType.put("analysisGroup1", "Refering");
    relationMultiplicity.put("analysisGroup1", "Many to one");
    relationPMDs.put("analysisGroup1", PersistenceMetaDataAnalysisGroup.getInstance());

    relationType.put("analysisGroup2", "Refering");
    relationMultiplicity.put("analysisGroup2", "Many to one");
    relationPMDs.put("analysisGroup2", PersistenceMetaDataAnalysisGroup.getInstance());

    relationType.put("analysisGroup3", "Refering");
    relationMultiplicity.put("analysisGroup3", "Many to one");
    relationPMDs.put("analysisGroup3", PersistenceMetaDataAnalysisGroup.getInstance());

    relationType.put("analysisGroup4", "Refering");
    relationMultiplicity.put("analysisGroup4", "Many to one");
    relationPMDs.put("analysisGroup4", PersistenceMetaDataAnalysisGroup.getInstance());

    relationType.put("analysisGroup5", "Refering");
    relationMultiplicity.put("analysisGroup5", "Many to one");
    relationPMDs.put("analysisGroup5", PersistenceMetaDataAnalysisGroup.getInstance());

    relationType.put("analysisGroup6", "Refering");
    relationMultiplicity.put("analysisGroup6", "Many to one");
    relationPMDs.put("analysisGroup6", PersistenceMetaDataAnalysisGroup.getInstance());

  }

  /**
   * Only the static field inst calls this, so getInstance, getPersistingPMD and the relation maps
   * all hand out the same object.
   */
  private PersistenceMetaDataCompany()
  {
    /* Singleton */
  }

  /**
   * Returns the instance created during class initialization; it is non-null from the moment any
   * static member of this class can be reached.
   */
  public static PersistenceMetaData getInstance()
  {
    return inst;
  }

  /**
   * Company rows are stored by this metadata itself, so the persisting metadata is this same
   * singleton, consistent with definesTable returning true.
   */
  public PersistenceMetaData getPersistingPMD()
  {
    return inst;
  }

  /**
   * Company has its own table, built by getTableDefinition.
   */
  public boolean definesTable()
  {
    return true;
  }

  /**
   * The same "Company" literal is used as the object name in getTableName(cp) and in the
   * two-argument getFieldName.
   */
  public String getBusinessObjectName()
  {
    return "Company";
  }

  /**
   * Table name for an arbitrary object name: the OR mapping receives the name and its upper-case
   * form in the slot where getTableName(cp) passes "COMPANY". objectName must not be null, because
   * toUpperCase is called on it.
   */
  public String getTableName(String objectName, ConnectionProvider cp)
  {
    return cp.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }

  /**
   * Callers in this class prepend cp.getPrefix() to the result themselves, for example in
   * getTableDefinition, in the column pairs, and in the constraint and index strings.
   */
  public String getTableName(ConnectionProvider cp)
  {
    return cp.getORMapping().getTableName("Company", "COMPANY");
  }

  /**
   * Looks up by BO name: "Description" gives its text, while the Java name "description" or any
   * unknown name gives null.
   */
  public String getFieldDescription(String fieldName)
  {
    return (String) fieldDescriptions.get(fieldName);
  }

  /**
   * Column name for any object's field: the field name and its upper-case form go to the OR
   * mapping together with the object name. fieldName must not be null, because toUpperCase is
   * called on it.
   */
  public String getFieldName(String fieldName, String objectName, ConnectionProvider cp)
  {
    return cp.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }

  /**
   * Column name for one of this class's BO fields. For example "DataSetId" finds default
   * "DATASETID" in fieldNames, and the OR mapping is asked for the column of ("DataSetId",
   * "Company", "DATASETID"). An unknown BO name passes null as the default.
   */
  public String getFieldName(String boFieldName, ConnectionProvider cp)
  {
    return cp.getORMapping().getTableFieldName(boFieldName, "Company", (String) fieldNames.get(boFieldName));
  }

  /**
   * Two-step resolution: Java name to BO name, then BO name to column. For example
   * "currentTransactionBatch.batchId" becomes "CurrentBatchId", and then the default "CURRBATCH"
   * is passed to the OR mapping. An unregistered Java name yields null at the first step, and both
   * names reach the OR mapping as null.
   */
  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider cp)
  {
    return getFieldName((String) javaToBONameMapping.get(javaFieldName), cp);
  }

  /**
   * Returns the static set itself rather than a copy, so callers must treat it as read-only or
   * they change it for every user of this metadata.
   */
  public Set getJavaPKFieldNames()
  {
    return javaPKVariableNames;
  }

  /**
   * Also the shared static set; it mixes plain fields, dotted key paths and relation names.
   */
  public Set getJavaVariableNames()
  {
    return javaVariableNames;
  }

  /**
   * Exact, case-sensitive membership. For example "dataSetId" and "dataSet.id" are true, but the
   * BO name "DataSetId" is false because BO names are not stored in this set.
   */
  public boolean containsJavaVariable(String javaVariableName)
  {
    return javaVariableNames.contains(javaVariableName);
  }

  /**
   * Same text as the business object name; the OR mapping is not consulted.
   */
  public String getTableDescription()
  {
    return "Company";
  }

  /**
   * Builds a single CREATE TABLE statement with the connection prefix on the table name and every
   * column in the same order as the rows of getColumnDefinitions. Keys and foreign keys are not
   * inside it; they come separately from getConstraintDefinitions. Each column ends with a tab
   * before its comma, and the last column has neither.
   */
  public String getTableDefinition(ConnectionProvider cp)
  {
    // For example, with prefix "X_" and an OR mapping that keeps the default names, the text
    // starts "CREATE TABLE X_COMPANY (ID <String 7 type> DEFAULT '' NOT NULL\t,DESCR ...". Only
    // DataSetId, CurrentBatchId and SeqNr1 to SeqNr6 omit DEFAULT and NOT NULL, so they are the
    // nullable foreign-key columns.
    return new String("CREATE TABLE " +

      cp.getPrefix() + getTableName(cp) + " (" +

      getFieldName("Id", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("Description", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("initialBookYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("CurrentBookYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("DataSetId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 7, 0) + "	" + "," + 
      getFieldName("NumberOfPeriods", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("NumberOfCorrectionPeriods", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("CurrentBatchId", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 9, 0) + "	" + "," + 
      getFieldName("AssetIdType", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("AssetIdLength", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AssetIdStartValue", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AssetIdAuto", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("CreditIdType", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("CreditIdLength", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("CreditIdStartValue", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("CreditIdAuto", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("UsingMatchingTable", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("AccountingPrinciple2Usage", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("FinancialDimension1Usage", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("FD1From", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FD1To", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FinancialDimension2Usage", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("FD2From", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FD2To", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FinancialDimension3Usage", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("FD3From", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FD3To", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FinancialDimension4Usage", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("FD4From", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FD4To", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FinancialDimension5Usage", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("FD5From", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("FD5To", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("LastDepreciationRunYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("LastDepreciationRunPeriod", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("famMemberPrefix", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("AGDebtorUsed", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("AGCreditorUsed", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("AGRelationUsed", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("CMSDimension1Used", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("CMSDimension2Used", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("CMSDimension3Used", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("AGDebtorSequenceNbr", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AGCreditorSequenceNbr", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AGRelationSequenceNbr", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AGCMSDimension1SequenceNbr", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AGCMSDimension2SequenceNbr", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AGCMSDimension3SequenceNbr", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("LastAggregatedBookYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	" + "," + 
      getFieldName("AggregationInProgress", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("SeqNr1", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	" + "," + 
      getFieldName("SeqNr2", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	" + "," + 
      getFieldName("SeqNr3", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	" + "," + 
      getFieldName("SeqNr4", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	" + "," + 
      getFieldName("SeqNr5", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	" + "," + 
      getFieldName("SeqNr6", cp) + " " + cp.getDBMapping().getSQLDefinition("Integer", 2, 0) + "	" + "," + 
      getFieldName("SeqNr1Mandatory", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("SeqNr2Mandatory", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("SeqNr3Mandatory", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("SeqNr4Mandatory", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("SeqNr5Mandatory", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("SeqNr6Mandatory", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + "," + 
      getFieldName("DefaultAnalysisCode1", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("DefaultAnalysisCode2", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("DefaultAnalysisCode3", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("DefaultAnalysisCode4", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("DefaultAnalysisCode5", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("DefaultAnalysisCode6", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	" + "," + 
      getFieldName("UseValuationMainAccount", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	" + 
      ")");
  }

  /**
   * One row per column: [column name, SQL type from the DB mapping, default literal or null, " NOT
   * NULL" or "", description]. Types, sizes and defaults repeat those in getTableDefinition, so a
   * column change has to be made in both methods.
   */
  public String[][] getColumnDefinitions(ConnectionProvider cp)
  {
    // Sized for exactly 69 columns, indices 0 to 68. Adding a column means raising this number and
    // filling the new index; an index left unfilled stays null.
    String[][] columnDefinitions = new String[69][];

    // Row 0 is the primary-key column: String of length 7, empty-string default, not nullable,
    // matching the first column of the CREATE TABLE text.
    columnDefinitions[0] = new String[]{getFieldName("Id", cp), cp.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
    columnDefinitions[1] = new String[]{getFieldName("Description", cp), cp.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Description = same as in Financials"};
    columnDefinitions[2] = new String[]{getFieldName("initialBookYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Initial Bookyear"};
    columnDefinitions[3] = new String[]{getFieldName("CurrentBookYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Current Bookyear"};
    // A nullable foreign-key row has null in the default slot and an empty string instead of " NOT
    // NULL", as the CREATE TABLE text omits both for this column.
    columnDefinitions[4] = new String[]{getFieldName("DataSetId", cp), cp.getDBMapping().getSQLDefinition("String", 7, 0), null, "", "Id of the Company used as DataSet"};
    columnDefinitions[5] = new String[]{getFieldName("NumberOfPeriods", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "number of periods in a bookyear"};
    columnDefinitions[6] = new String[]{getFieldName("NumberOfCorrectionPeriods", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Number of correction periods"};
    // The nullable number columns use the type name "Integer" (CurrentBatchId here, SeqNr1 to
    // SeqNr6 below), while NOT NULL number columns use "int".
    columnDefinitions[7] = new String[]{getFieldName("CurrentBatchId", cp), cp.getDBMapping().getSQLDefinition("Integer", 9, 0), null, "", "Current BatchId"};
    columnDefinitions[8] = new String[]{getFieldName("AssetIdType", cp), cp.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Asset Id Type"};
    columnDefinitions[9] = new String[]{getFieldName("AssetIdLength", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Asset Id Length"};
    columnDefinitions[10] = new String[]{getFieldName("AssetIdStartValue", cp), cp.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "Asset Id Startvalue"};
    // Boolean columns pass length 0 to getSQLDefinition and carry the quoted literal 'false' as
    // their default, exactly as in the CREATE TABLE text.
    columnDefinitions[11] = new String[]{getFieldName("AssetIdAuto", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Asset Id Autonumbering"};
    columnDefinitions[12] = new String[]{getFieldName("CreditIdType", cp), cp.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Credit Id Type"};
    columnDefinitions[13] = new String[]{getFieldName("CreditIdLength", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Credit Id Length"};
    columnDefinitions[14] = new String[]{getFieldName("CreditIdStartValue", cp), cp.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "CreditId Start value"};
    columnDefinitions[15] = new String[]{getFieldName("CreditIdAuto", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Credit Id Autonumbering"};
    columnDefinitions[16] = new String[]{getFieldName("UsingMatchingTable", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Using Matching Table"};
    // The usage columns are one-digit ints defaulting to 0; the description text given with them
    // is copied from fieldDescriptions.
    columnDefinitions[17] = new String[]{getFieldName("AccountingPrinciple2Usage", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[18] = new String[]{getFieldName("FinancialDimension1Usage", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[19] = new String[]{getFieldName("FD1From", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD1 From"};
    columnDefinitions[20] = new String[]{getFieldName("FD1To", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD1 To"};
    columnDefinitions[21] = new String[]{getFieldName("FinancialDimension2Usage", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[22] = new String[]{getFieldName("FD2From", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD2 From"};
    columnDefinitions[23] = new String[]{getFieldName("FD2To", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD2 To"};
    columnDefinitions[24] = new String[]{getFieldName("FinancialDimension3Usage", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[25] = new String[]{getFieldName("FD3From", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD3 From"};
    columnDefinitions[26] = new String[]{getFieldName("FD3To", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD3 To"};
    columnDefinitions[27] = new String[]{getFieldName("FinancialDimension4Usage", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[28] = new String[]{getFieldName("FD4From", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD4 From"};
    columnDefinitions[29] = new String[]{getFieldName("FD4To", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD4 To"};
    columnDefinitions[30] = new String[]{getFieldName("FinancialDimension5Usage", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "0=not in use, 1=optional, 2=mandatory"};
    columnDefinitions[31] = new String[]{getFieldName("FD5From", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD5 From"};
    columnDefinitions[32] = new String[]{getFieldName("FD5To", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FD5 To"};
    columnDefinitions[33] = new String[]{getFieldName("LastDepreciationRunYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Last DepreciationRun Year"};
    columnDefinitions[34] = new String[]{getFieldName("LastDepreciationRunPeriod", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Last DepreciationRun Period"};
    columnDefinitions[35] = new String[]{getFieldName("famMemberPrefix", cp), cp.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "FAM Member Prefix"};
    columnDefinitions[36] = new String[]{getFieldName("AGDebtorUsed", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Anal. Group Debtor Used"};
    columnDefinitions[37] = new String[]{getFieldName("AGCreditorUsed", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Anal. Group Creditor Used"};
    columnDefinitions[38] = new String[]{getFieldName("AGRelationUsed", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Anal. Group Relation Used"};
    columnDefinitions[39] = new String[]{getFieldName("CMSDimension1Used", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "CMS-Dimension-1 Used"};
    columnDefinitions[40] = new String[]{getFieldName("CMSDimension2Used", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "CMS-Dimension-2 Used"};
    columnDefinitions[41] = new String[]{getFieldName("CMSDimension3Used", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "CMS-Dimension-3 Used"};
    columnDefinitions[42] = new String[]{getFieldName("AGDebtorSequenceNbr", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Anal. Group Debtor Seq. Nmbr"};
    columnDefinitions[43] = new String[]{getFieldName("AGCreditorSequenceNbr", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Anal. Group Creditor Seq. Nmbr"};
    columnDefinitions[44] = new String[]{getFieldName("AGRelationSequenceNbr", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Anal. Group Relation Seq. Nmbr"};
    columnDefinitions[45] = new String[]{getFieldName("AGCMSDimension1SequenceNbr", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Anal. Group CMS-Dimension-1 Seq. Nmbr"};
    columnDefinitions[46] = new String[]{getFieldName("AGCMSDimension2SequenceNbr", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Anal. Group CMS-Dimension-2 Seq. Nmbr"};
    columnDefinitions[47] = new String[]{getFieldName("AGCMSDimension3SequenceNbr", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Anal. Group CMS-Dimension-3 Seq. Nmbr"};
    columnDefinitions[48] = new String[]{getFieldName("LastAggregatedBookYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Last aggregated bookyear"};
    columnDefinitions[49] = new String[]{getFieldName("AggregationInProgress", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Aggregation in progress"};
    // The six sequence-number rows are nullable with no default, so a company can leave any of the
    // six analysis-group references empty.
    columnDefinitions[50] = new String[]{getFieldName("SeqNr1", cp), cp.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[51] = new String[]{getFieldName("SeqNr2", cp), cp.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[52] = new String[]{getFieldName("SeqNr3", cp), cp.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[53] = new String[]{getFieldName("SeqNr4", cp), cp.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[54] = new String[]{getFieldName("SeqNr5", cp), cp.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[55] = new String[]{getFieldName("SeqNr6", cp), cp.getDBMapping().getSQLDefinition("Integer", 2, 0), null, "", "Sequencenumber within Group"};
    columnDefinitions[56] = new String[]{getFieldName("SeqNr1Mandatory", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 1 mandatory"};
    columnDefinitions[57] = new String[]{getFieldName("SeqNr2Mandatory", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 2 mandatory"};
    columnDefinitions[58] = new String[]{getFieldName("SeqNr3Mandatory", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 3 mandatory"};
    columnDefinitions[59] = new String[]{getFieldName("SeqNr4Mandatory", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 4 mandatory"};
    columnDefinitions[60] = new String[]{getFieldName("SeqNr5Mandatory", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 5 mandatory"};
    columnDefinitions[61] = new String[]{getFieldName("SeqNr6Mandatory", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "SeqNnr 6 mandatory"};
    columnDefinitions[62] = new String[]{getFieldName("DefaultAnalysisCode1", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 1"};
    columnDefinitions[63] = new String[]{getFieldName("DefaultAnalysisCode2", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 2"};
    columnDefinitions[64] = new String[]{getFieldName("DefaultAnalysisCode3", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 3"};
    columnDefinitions[65] = new String[]{getFieldName("DefaultAnalysisCode4", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 4"};
    columnDefinitions[66] = new String[]{getFieldName("DefaultAnalysisCode5", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 5"};
    columnDefinitions[67] = new String[]{getFieldName("DefaultAnalysisCode6", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Default anal. code 6"};
    // The last index, 68, which must stay one below the array size given above.
    columnDefinitions[68] = new String[]{getFieldName("UseValuationMainAccount", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "UseValuationMainAccount"};

    return columnDefinitions;
  }

  /**
   * No class-name condition is added for this table.
   */
  public String getClassNameConstraint(ConnectionProvider cp)
  {
    return null;
  }

  /**
   * True only for the two spellings registered as backward references; every other name, including
   * "dataSet", is false.
   */
  public boolean isBackwardReference(String javaVariableNameOfRelation)
  {
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }

  /**
   * Returns null both for unknown names and for scalar field names, since only relations have
   * entries.
   */
  public String getRelationType(String javaVariableNameOfRelation)
  {
    return (String) relationType.get(javaVariableNameOfRelation);
  }

  /**
   * As with the relation type, null means the name is not a registered relation.
   */
  public String getRelationMultiplicity(String javaVariableNameOfRelation)
  {
    return (String) relationMultiplicity.get(javaVariableNameOfRelation);
  }


  /**
   * Returns the join columns of one relation as pairs. In each pair the first column is on the
   * related object's table and the second on this Company table, each written as prefix + table +
   * "." + column. For example "assets" gives one pair: the asset table's CompanyId column and this
   * table's Id. Unrecognised names fall through to null.
   */
  public String[][] getRelationColomnPairs(String javaVariableNameOfRelation, ConnectionProvider cp)
  {
    // Either spelling of the backward reference is accepted. The pair joins another Company row's
    // DataSetId to this row's Id, so it finds the companies that use this one as their data set.
    if (javaVariableNameOfRelation.equals("companysReferencingCompanyAsDataSet")||javaVariableNameOfRelation.equals("CompanysReferencingCompanyAsDataSet"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(cp) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("DataSetId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    // The forward direction of the same self-reference: the related Company's Id against this
    // row's DataSetId, the reverse of the backward pair above.
    if (javaVariableNameOfRelation.equals("dataSet"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(cp) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("DataSetId", cp)}};
    }






    // A composite join with two pairs, the batch's CompanyId against this Id and its BatchId
    // against CurrentBatchId, matching the two-column foreign key in getConstraintDefinitions.
    if (javaVariableNameOfRelation.equals("currentTransactionBatch"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("BatchId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CurrentBatchId", cp)}};
    }


    // Composite join on company id plus sequence number; the first group uses SeqNr1, and each
    // following group only swaps in its own SeqNrN column.
    if (javaVariableNameOfRelation.equals("analysisGroup1"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("SeqNr1", cp)}};
    }


    // Same two-pair shape as the first group, completed with SeqNr2.
    if (javaVariableNameOfRelation.equals("analysisGroup2"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("SeqNr2", cp)}};
    }


    // Same shape, completed with SeqNr3.
    if (javaVariableNameOfRelation.equals("analysisGroup3"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("SeqNr3", cp)}};
    }


    // Same shape, completed with SeqNr4.
    if (javaVariableNameOfRelation.equals("analysisGroup4"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("SeqNr4", cp)}};
    }


    // Same shape, completed with SeqNr5.
    if (javaVariableNameOfRelation.equals("analysisGroup5"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("SeqNr5", cp)}};
    }


    // Same shape, completed with SeqNr6.
    if (javaVariableNameOfRelation.equals("analysisGroup6"))
    {
      return new String[][]{

        {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}, 

         {cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("SeqNr6", cp)}};
    }


    // The owning collections from here to the end all share one shape: a single pair joining the
    // child table's CompanyId to this Id.
    if (javaVariableNameOfRelation.equals("assets"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("memos"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataMemo.getInstance().getTableName(cp) + "." + PersistenceMetaDataMemo.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("credits"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataCredit.getInstance().getTableName(cp) + "." + PersistenceMetaDataCredit.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("creditBalances"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataCreditBalance.getInstance().getTableName(cp) + "." + PersistenceMetaDataCreditBalance.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("totalEstimationTransactions"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("assetTypes"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    // Same related table as the numbered analysis-group references, but as a collection it joins
    // on company id alone, without a SeqNr column, so it covers all of the company's groups.
    if (javaVariableNameOfRelation.equals("analysisGroups"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("analysisCodes"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName(cp) + "." + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("accountingPrincipleDefaults"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().getTableName(cp) + "." + PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("transactions"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransaction.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    // The collection of all batches joins on company id alone, whereas currentTransactionBatch
    // also matches BatchId to pick a single batch.
    if (javaVariableNameOfRelation.equals("transactionBatches"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("incomingFinancialTransactions"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("bookYears"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataBookYear.getInstance().getTableName(cp) + "." + PersistenceMetaDataBookYear.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    // The one-to-one relation uses the same single-pair join as the collections; the multiplicity
    // in relationMultiplicity is the only difference recorded here.
    if (javaVariableNameOfRelation.equals("processParameters"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataProcessParameters.getInstance().getTableName(cp) + "." + PersistenceMetaDataProcessParameters.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    if (javaVariableNameOfRelation.equals("valuationMainAccounts"))
    {
      return new String[][]{{cp.getPrefix() + PersistenceMetaDataValuationMainAccount.getInstance().getTableName(cp) + "." + PersistenceMetaDataValuationMainAccount.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp)}};
    }


    // Reached for unregistered names and for scalar field names.
    return null;
  }

  /**
   * Every multiplicity registered in the static block is one-to-one, one-to-many or many-to-one,
   * so there are no association-table column pairs to return.
   */
  public String[][] getManyToManyColomnPairs(String javaVariableNameOfRelation, ConnectionProvider cp, String atd)
  {
    return null;
  }

  /**
   * Looks up the relation's object name in associatedTables and turns it into a table name through
   * getTableName(objectName, cp).
   */
  public String getAssociationTableName(String relationName, ConnectionProvider cp)
  {
    return getTableName((String) associatedTables.get(relationName), cp);
  }

  /**
   * For example "assets" gives the asset metadata singleton, while "dataSet" and both
   * backward-reference spellings give this class's own instance; unknown names give null.
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String relationName)
  {
    return (PersistenceMetaData) relationPMDs.get(relationName);
  }

  /**
   * Returns constraint clauses keyed by their unprefixed names; each value starts with a space and
   * "CONSTRAINT", so it is a fragment to append, not a complete statement. There is one primary
   * key and one foreign key for each forward "Refering" relation.
   */
  public Map getConstraintDefinitions(ConnectionProvider cp)
  {
    HashMap constraintDefinitions = new HashMap();

    // The constraint name in the SQL carries the connection prefix, but the map key does not.
    constraintDefinitions.put("JSQL_PK_COMPANY", " CONSTRAINT " + cp.getPrefix() + "JSQL_PK_COMPANY" + " PRIMARY KEY(" + getFieldName("Id", cp) + ")");

    // Self-referencing foreign key from DataSetId to Company Id. ON DELETE RESTRICT makes the
    // database refuse to delete a company while others use it as their data set. Under standard
    // SQL a null DataSetId is not checked, so a company may have no data set.
    constraintDefinitions.put("JSQL_FK_COMPANY_DATASET", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_DATASET" + " FOREIGN KEY(" + getFieldName("DataSetId", cp) + ") REFERENCES " + cp.getPrefix() + getInstance().getTableName(cp) + " (" + getInstance().getFieldName("Id", cp) + ") ON DELETE RESTRICT ");


    // Because Id is the first column of this composite key, the referenced batch must belong to
    // the same company. A null CurrentBatchId leaves the constraint unchecked under standard SQL
    // matching.
    constraintDefinitions.put("JSQL_FK_CM_CRRNTTRN_1038302355", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_CM_CRRNTTRN_1038302355" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("CurrentBatchId", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(cp) + " (" + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("BatchId", cp) + ") ON DELETE RESTRICT ");

    // Ties (Id, SeqNr1) to the analysis group's (CompanyId, SeqNr), so the referenced group must
    // belong to this company; the five constraints below repeat this for SeqNr2 to SeqNr6.
    constraintDefinitions.put("JSQL_FK_COMPANY_ANALYSISGROUP1", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_ANALYSISGROUP1" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr1", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp) + ") ON DELETE RESTRICT ");

    // Second analysis-group key, on SeqNr2.
    constraintDefinitions.put("JSQL_FK_COMPANY_ANALYSISGROUP2", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_ANALYSISGROUP2" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr2", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp) + ") ON DELETE RESTRICT ");

    // Third analysis-group key, on SeqNr3.
    constraintDefinitions.put("JSQL_FK_COMPANY_ANALYSISGROUP3", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_ANALYSISGROUP3" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr3", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp) + ") ON DELETE RESTRICT ");

    // Fourth analysis-group key, on SeqNr4.
    constraintDefinitions.put("JSQL_FK_COMPANY_ANALYSISGROUP4", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_ANALYSISGROUP4" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr4", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp) + ") ON DELETE RESTRICT ");

    // Fifth analysis-group key, on SeqNr5.
    constraintDefinitions.put("JSQL_FK_COMPANY_ANALYSISGROUP5", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_ANALYSISGROUP5" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr5", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp) + ") ON DELETE RESTRICT ");

    // Sixth analysis-group key, on SeqNr6.
    constraintDefinitions.put("JSQL_FK_COMPANY_ANALYSISGROUP6", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_COMPANY_ANALYSISGROUP6" + " FOREIGN KEY(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr6", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataAnalysisGroup.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", cp) + ") ON DELETE RESTRICT ");

    // A new map on each call, holding nine entries: one primary key and eight foreign keys.
    return constraintDefinitions;
  }

  /**
   * Builds one index per foreign key, over the same columns in the same order as that constraint.
   * Unlike the constraint map, the keys here include the connection prefix.
   */
  public Map getIndexDefinitions(ConnectionProvider cp)
  {
    HashMap indexDefinitions = new HashMap();

    // When the DB mapping reports false, no index is built and an empty map is returned.
    if (cp.getDBMapping().addConstraintForeignKeyColumns())
    {
      // Each value starts with the text from getConstraintForeignKeyColumns, followed by the
      // prefixed index name, "ON", the prefixed table and the column list.
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_DATASET", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_DATASET ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("DataSetId", cp) + ")");
      // A two-column index in the same order as the batch foreign key, Id first and then
      // CurrentBatchId.
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_CRRNTT_1244165749", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_CRRNTT_1244165749 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("CurrentBatchId", cp) + ")");
      // One index per analysis-group reference, each on Id plus its own SeqNrN, matching the order
      // of the corresponding constraint.
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP1", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP1 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr1", cp) + ")");
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP2", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP2 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr2", cp) + ")");
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP3", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP3 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr3", cp) + ")");
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP4", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP4 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr4", cp) + ")");
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP5", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP5 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr5", cp) + ")");
      indexDefinitions.put(cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP6", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUP6 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("Id", cp) + " , " + getFieldName("SeqNr6", cp) + ")");
    }

    // Holds eight entries when the DB mapping asked for them, and none otherwise.
    return indexDefinitions;
  }

  /**
   * Compares the runtime class name only, so a subclass of the registered class returns false, and
   * a null argument throws a NullPointerException from getClass.
   */
  public boolean isPersistable(Object o)
  {
    return persistables.contains(o.getClass().getName());
  }

  /**
   * A fresh empty map on each call, consistent with getManyToManyColomnPairs returning null.
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider cp)
  {
    return new HashMap();
  }

}
