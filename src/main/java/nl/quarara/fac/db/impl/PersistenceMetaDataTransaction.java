/*
 * Holds the fixed persistence metadata for the Transaction business object and answers questions
 * about it through the ExtendedPersistenceMetaData methods. A static initializer fills name sets,
 * name-to-column maps, descriptions and relation tables once, when the class loads; after that the
 * instance methods only read them. Java property paths are turned into business-object names by
 * javaToBONameMapping, then into default column names by fieldNames, and the ConnectionProvider's
 * OR mapping makes the final choice. The same column names feed the CREATE TABLE text, the column
 * rows, the index and constraint maps and the join column pairs for the three relations to
 * Company, Asset and IncomingFinancialTransaction.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Meta information for Transaction.
 * Contains methods for getting table and field names and description of Transaction.
 * Static structures to store information are filled at class load time.
 */
public class PersistenceMetaDataTransaction implements ExtendedPersistenceMetaData {

	/**
	 * Java property paths this class accepts, including dotted paths such as "asset.cora" that
	 * reach into a related object and the bare relation names added after the primary key;
	 * containsJavaVariable and getJavaVariableNames read it.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * Java names of the primary-key properties, companyId, documentNr and seqNr, matching the
	 * three columns of the JSQL_PK_TRANSACTION constraint.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Fully qualified class names that isPersistable compares against; the only entry is the
	 * Transaction_Impl class.
	 */
	private static Set persistables = new HashSet();
	/**
	 * Relation names whose link is held on the other side; isBackwardReference answers true for
	 * these alone.
	 */
	private static Set backwardReferenceVariableNames = new HashSet();
	/**
	 * Relation name to relation kind, "Owning" or "Refering", read by getRelationType.
	 */
	private static HashMap relationType = new HashMap();
	/**
	 * Relation name to a multiplicity label such as "One to many", read by
	 * getRelationMultiplicity.
	 */
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Business-object field name (capitalised, except "createdByUser") to the default column name
	 * that getFieldName hands to the OR mapping, for example "Period" to "PERIODE".
	 */
	private static HashMap fieldNames = new HashMap();
	/**
	 * Business-object field name to a readable label; the same labels reappear as the fifth entry
	 * of each row in getColumnDefinitions.
	 */
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Java property path to business-object field name, the first step of
	 * getFieldNameForJavaField; several paths can share one target, as "assetId" and "asset.id"
	 * both give "AssetId".
	 */
	private static HashMap javaToBONameMapping = new HashMap();
	/**
	 * Relation name to the metadata singleton of the related class, read by
	 * getRelationPersistenceMetaData.
	 */
	private static HashMap relationPMDs = new HashMap();
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();
			
	/**
	 * Static initializers run in textual order, so the collections above already exist when this
	 * single instance is built; the empty constructor touches none of them.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataTransaction();
	/**
	 * Runs once per class load after inst is set, filling every lookup table; no other method in
	 * this class writes to them.
	 */
	static
	{
		// Matched against getClass().getName(), so this must be the exact runtime class name;
		// subclasses or proxies with another name are not persistable.
		persistables.add("nl.quarara.fac.db.impl.Transaction_Impl");
	
		// Plain properties first, in column order; each of these also has an entry in
		// javaToBONameMapping.
		javaVariableNames.add("companyId");
		// A dotted path through the incomingFinancialTransaction relation that resolves to the
		// same CompanyId column as companyId, since both objects share the company key.
		javaVariableNames.add("incomingFinancialTransaction.companyId");
		javaVariableNames.add("documentNr");
		javaVariableNames.add("seqNr");
		javaVariableNames.add("description");
		javaVariableNames.add("gLDescription");

		// Cora and AssetId can be reached directly or through the asset relation; both forms map
		// to the same columns, which are the foreign-key columns toward Asset.
		javaVariableNames.add("cora");
		javaVariableNames.add("asset.cora");
		javaVariableNames.add("assetId");
		javaVariableNames.add("asset.id");

		javaVariableNames.add("bookYear");
		javaVariableNames.add("period");
		javaVariableNames.add("bookYearForJournalization");
		javaVariableNames.add("periodForJournalization");
		javaVariableNames.add("accountingPrinciple");
		javaVariableNames.add("mainTransactionType");
		javaVariableNames.add("transactionType");
		javaVariableNames.add("batchId");

		// Both forms name the IncomingFinancialTransactionId column, the second half of the
		// foreign key toward IncomingFinancialTransaction.
		javaVariableNames.add("incomingFinancialTransactionId");
		javaVariableNames.add("incomingFinancialTransaction.id");

		javaVariableNames.add("daybookId");
		javaVariableNames.add("voucherId");
		javaVariableNames.add("voucherDate");
		javaVariableNames.add("proFormaTypeId");
		javaVariableNames.add("reasonCode");
		javaVariableNames.add("finDimId1");
		javaVariableNames.add("finDimId2");
		javaVariableNames.add("finDimId3");
		javaVariableNames.add("finDimId4");
		javaVariableNames.add("finDimId5");
		javaVariableNames.add("state");
		javaVariableNames.add("amount1");
		javaVariableNames.add("amount2");
		javaVariableNames.add("amount3");
		javaVariableNames.add("correctionCodeDC");
		javaVariableNames.add("infoLevel");
		javaVariableNames.add("revCode");
		javaVariableNames.add("revDocumentNr");
		javaVariableNames.add("revSeqNr");
		javaVariableNames.add("journalingState");
		javaVariableNames.add("mainAccount1");
		javaVariableNames.add("mainAccount2");
		javaVariableNames.add("mainAccount3");
		javaVariableNames.add("mainAccount4");
		javaVariableNames.add("isBudget");
		javaVariableNames.add("bookingIndicator");
		javaVariableNames.add("originalInterestPercentage");
		javaVariableNames.add("creationDate");
		javaVariableNames.add("createdByUser");
		javaVariableNames.add("aggregationDocumentNr");
		javaVariableNames.add("aggregationSeqNr");
		javaVariableNames.add("alternativeCompanyId");
		javaVariableNames.add("disinvestmentReasonCode");
		javaVariableNames.add("journalingTerm1");
		javaVariableNames.add("journalingTerm2");
		javaVariableNames.add("journalingTerm3");
		javaVariableNames.add("journalingTerm4");
		javaVariableNames.add("journalingTerm5");
		javaVariableNames.add("creditId");
		javaVariableNames.add("suppressContraBooking");
		javaVariableNames.add("correctionAmount445");
		javaVariableNames.add("mainAccountsSet");

		// These three names make the primary key; the column names come from fieldNames under
		// "CompanyId", "DocumentNr" and "SeqNr".
		javaPKVariableNames.add("companyId");
		javaPKVariableNames.add("documentNr");
		javaPKVariableNames.add("seqNr");
		// The relation names are added to the accepted variables, so containsJavaVariable("asset")
		// is true, but they have no entry in javaToBONameMapping and are resolved through
		// getRelationColomnPairs and relationPMDs instead.
		javaVariableNames.add("ownedByCompanyAsTransactions");
		javaVariableNames.add("asset");
		javaVariableNames.add("incomingFinancialTransaction");
	
		// Keys here are business-object names, the values of javaToBONameMapping; the values are
		// only defaults that the OR mapping may replace for a given provider.
		fieldNames.put("CompanyId","COMPANYID");
		fieldNames.put("DocumentNr","DOCUMENTNR");
		fieldNames.put("SeqNr","SEQNR");
		fieldNames.put("Description","DESCR");
		fieldNames.put("GLDescription","GLDESCR");
		fieldNames.put("Cora","CORA");
		fieldNames.put("AssetId","ASSETID");
		fieldNames.put("BookYear","BOOKYEAR");
		// Some defaults differ from the upper-cased key, for example "PERIODE" here and "DESCR"
		// for Description, so a lookup must go through this map rather than upper-casing the name.
		fieldNames.put("Period","PERIODE");
		fieldNames.put("BookYearForJournalization","JRNBOOKYR");
		fieldNames.put("PeriodForJournalization","JRNPERIOD");
		fieldNames.put("AccountingPrinciple","ACCPRIN");
		fieldNames.put("MainTransactionType","MNTRANSTYP");
		fieldNames.put("TransactionType","TRANSTYP");
		fieldNames.put("BatchId","BATCHID");
		fieldNames.put("IncomingFinancialTransactionId","INCFINTRID");
		fieldNames.put("DaybookId","DAYBOOKID");
		fieldNames.put("VoucherId","VOUCHERID");
		fieldNames.put("VoucherDate","VOUCHERDTE");
		fieldNames.put("ProFormaTypeId","PFTYPEID");
		fieldNames.put("ReasonCode","REASONCODE");
		fieldNames.put("FinDimId1","FINDIMID1");
		fieldNames.put("FinDimId2","FINDIMID2");
		fieldNames.put("FinDimId3","FINDIMID3");
		fieldNames.put("FinDimId4","FINDIMID4");
		fieldNames.put("FinDimId5","FINDIMID5");
		fieldNames.put("State","STATE");
		fieldNames.put("Amount1","AMOUNT1");
		fieldNames.put("Amount2","AMOUNT2");
		fieldNames.put("Amount3","AMOUNT3");
		fieldNames.put("CorrectionCodeDC","CORRCODEDC");
		fieldNames.put("InfoLevel","INFOLEVEL");
		fieldNames.put("RevCode","REVCODE");
		fieldNames.put("RevDocumentNr","REVDOCUNR");
		fieldNames.put("RevSeqNr","REVSEQNR");
		fieldNames.put("JournalingState","JRNSTATE");
		fieldNames.put("MainAccount1","MAINACC1");
		fieldNames.put("MainAccount2","MAINACC2");
		fieldNames.put("MainAccount3","MAINACC3");
		fieldNames.put("MainAccount4","MAINACC4");
		fieldNames.put("IsBudget","ISBUDGET");
		fieldNames.put("BookingIndicator","BOOKINGIND");
		fieldNames.put("OriginalInterestPercentage","ORGINTPERC");
		fieldNames.put("CreationDate","CREATEDATE");
		// This key starts in lower case, unlike its neighbours, and the same spelling is used in
		// fieldDescriptions, javaToBONameMapping and the table definition, so all four must stay
		// in step.
		fieldNames.put("createdByUser","CREATEUSER");
		fieldNames.put("AggregationDocumentNr","AGGRDOCNR");
		fieldNames.put("AggregationSeqNr","AGGRSEQNR");
		fieldNames.put("AlternativeCompanyId","ALTCOMPID");
		fieldNames.put("DisinvestmentReasonCode","DISINVRSNC");
		fieldNames.put("JournalingTerm1","JRNLTERM1");
		fieldNames.put("JournalingTerm2","JRNLTERM2");
		fieldNames.put("JournalingTerm3","JRNLTERM3");
		fieldNames.put("JournalingTerm4","JRNLTERM4");
		fieldNames.put("JournalingTerm5","JRNLTERM5");
		fieldNames.put("CreditId","CREDITID");
		fieldNames.put("SuppressContraBooking","SUPPRESSCB");
		fieldNames.put("CorrectionAmount445","CORRAMT445");
		fieldNames.put("MainAccountsSet","MASSET");
		
		// One entry per column, using the same keys as fieldNames; getFieldDescription returns
		// null for any other key.
		fieldDescriptions.put("CompanyId","Unique Id of Company");
		fieldDescriptions.put("DocumentNr","DocumentNr");
		fieldDescriptions.put("SeqNr","SeqNr");
		fieldDescriptions.put("Description","Description");
		fieldDescriptions.put("GLDescription","GL Description");
		fieldDescriptions.put("Cora","Credit or Asset");
		fieldDescriptions.put("AssetId","Asset Id");
		fieldDescriptions.put("BookYear","BookYear");
		fieldDescriptions.put("Period","Period");
		fieldDescriptions.put("BookYearForJournalization","BookYear for Journalization");
		fieldDescriptions.put("PeriodForJournalization","Period for Journalization");
		fieldDescriptions.put("AccountingPrinciple","Accounting Principle");
		fieldDescriptions.put("MainTransactionType","MainTransactionType");
		fieldDescriptions.put("TransactionType","TransactionType");
		fieldDescriptions.put("BatchId","BatchId");
		fieldDescriptions.put("IncomingFinancialTransactionId","Incoming Financial TransactionId");
		fieldDescriptions.put("DaybookId","DaybookId");
		fieldDescriptions.put("VoucherId","Voucher Id");
		fieldDescriptions.put("VoucherDate","Voucher Date");
		fieldDescriptions.put("ProFormaTypeId","Pro forma type id");
		fieldDescriptions.put("ReasonCode","Reason Code");
		fieldDescriptions.put("FinDimId1","Financial Dimension Id 1");
		fieldDescriptions.put("FinDimId2","Financial Dimension Id 2");
		fieldDescriptions.put("FinDimId3","Financial Dimension Id 3");
		fieldDescriptions.put("FinDimId4","Financial Dimension Id 4");
		fieldDescriptions.put("FinDimId5","Financial Dimension Id 5");
		fieldDescriptions.put("State","State");
		fieldDescriptions.put("Amount1","Amount1");
		fieldDescriptions.put("Amount2","Amount2");
		fieldDescriptions.put("Amount3","Amount3");
		fieldDescriptions.put("CorrectionCodeDC","Correction Code D/C");
		fieldDescriptions.put("InfoLevel","Info Level");
		fieldDescriptions.put("RevCode","RevCode");
		fieldDescriptions.put("RevDocumentNr","Reverse Document Nr");
		fieldDescriptions.put("RevSeqNr","Reverse Seqnr");
		fieldDescriptions.put("JournalingState","Journaling State");
		fieldDescriptions.put("MainAccount1","MainAccount1");
		fieldDescriptions.put("MainAccount2","MainAccount2");
		fieldDescriptions.put("MainAccount3","MainAccount 3");
		fieldDescriptions.put("MainAccount4","MainAccount 4");
		fieldDescriptions.put("IsBudget","IsBudget");
		fieldDescriptions.put("BookingIndicator","BookingIndicatior");
		fieldDescriptions.put("OriginalInterestPercentage","Original Interest Percentage");
		fieldDescriptions.put("CreationDate","CreationDate");
		fieldDescriptions.put("createdByUser","Created by User");
		fieldDescriptions.put("AggregationDocumentNr","Aggregation documentNr");
		fieldDescriptions.put("AggregationSeqNr","Aggregation seqnr");
		fieldDescriptions.put("AlternativeCompanyId","Alternative company-id");
		fieldDescriptions.put("DisinvestmentReasonCode","Disinvestment reason code");
		fieldDescriptions.put("JournalingTerm1","Journaling Term 1");
		fieldDescriptions.put("JournalingTerm2","Journaling Term 2");
		fieldDescriptions.put("JournalingTerm3","Journaling Term 3");
		fieldDescriptions.put("JournalingTerm4","Journaling Term 4");
		fieldDescriptions.put("JournalingTerm5","Journaling Term 5");
		fieldDescriptions.put("CreditId","Credit Id");
		fieldDescriptions.put("SuppressContraBooking","SuppressContraBooking");
		fieldDescriptions.put("CorrectionAmount445","Correction amount 445");
		fieldDescriptions.put("MainAccountsSet","MainAccountsSet");
	
		// Keys are exactly the non-relation entries of javaVariableNames; a path missing here
		// gives getFieldName a null name.
		javaToBONameMapping.put("companyId","CompanyId");
		// Traced: getFieldNameForJavaField("incomingFinancialTransaction.companyId") gives
		// "CompanyId", then fieldNames gives "COMPANYID", then the OR mapping gets the final say.
		javaToBONameMapping.put("incomingFinancialTransaction.companyId","CompanyId");
		javaToBONameMapping.put("documentNr","DocumentNr");
		javaToBONameMapping.put("seqNr","SeqNr");
		javaToBONameMapping.put("description","Description");
		javaToBONameMapping.put("gLDescription","GLDescription");
		javaToBONameMapping.put("cora","Cora");
		// Paths through the asset relation land on this table's own columns, so no join is needed
		// to read them.
		javaToBONameMapping.put("asset.cora","Cora");
		javaToBONameMapping.put("assetId","AssetId");
		javaToBONameMapping.put("asset.id","AssetId");
		javaToBONameMapping.put("bookYear","BookYear");
		javaToBONameMapping.put("period","Period");
		javaToBONameMapping.put("bookYearForJournalization","BookYearForJournalization");
		javaToBONameMapping.put("periodForJournalization","PeriodForJournalization");
		javaToBONameMapping.put("accountingPrinciple","AccountingPrinciple");
		javaToBONameMapping.put("mainTransactionType","MainTransactionType");
		javaToBONameMapping.put("transactionType","TransactionType");
		javaToBONameMapping.put("batchId","BatchId");
		javaToBONameMapping.put("incomingFinancialTransactionId","IncomingFinancialTransactionId");
		javaToBONameMapping.put("incomingFinancialTransaction.id","IncomingFinancialTransactionId");
		javaToBONameMapping.put("daybookId","DaybookId");
		javaToBONameMapping.put("voucherId","VoucherId");
		javaToBONameMapping.put("voucherDate","VoucherDate");
		javaToBONameMapping.put("proFormaTypeId","ProFormaTypeId");
		javaToBONameMapping.put("reasonCode","ReasonCode");
		javaToBONameMapping.put("finDimId1","FinDimId1");
		javaToBONameMapping.put("finDimId2","FinDimId2");
		javaToBONameMapping.put("finDimId3","FinDimId3");
		javaToBONameMapping.put("finDimId4","FinDimId4");
		javaToBONameMapping.put("finDimId5","FinDimId5");
		javaToBONameMapping.put("state","State");
		javaToBONameMapping.put("amount1","Amount1");
		javaToBONameMapping.put("amount2","Amount2");
		javaToBONameMapping.put("amount3","Amount3");
		javaToBONameMapping.put("correctionCodeDC","CorrectionCodeDC");
		javaToBONameMapping.put("infoLevel","InfoLevel");
		javaToBONameMapping.put("revCode","RevCode");
		javaToBONameMapping.put("revDocumentNr","RevDocumentNr");
		javaToBONameMapping.put("revSeqNr","RevSeqNr");
		javaToBONameMapping.put("journalingState","JournalingState");
		javaToBONameMapping.put("mainAccount1","MainAccount1");
		javaToBONameMapping.put("mainAccount2","MainAccount2");
		javaToBONameMapping.put("mainAccount3","MainAccount3");
		javaToBONameMapping.put("mainAccount4","MainAccount4");
		javaToBONameMapping.put("isBudget","IsBudget");
		javaToBONameMapping.put("bookingIndicator","BookingIndicator");
		javaToBONameMapping.put("originalInterestPercentage","OriginalInterestPercentage");
		javaToBONameMapping.put("creationDate","CreationDate");
		javaToBONameMapping.put("createdByUser","createdByUser");
		javaToBONameMapping.put("aggregationDocumentNr","AggregationDocumentNr");
		javaToBONameMapping.put("aggregationSeqNr","AggregationSeqNr");
		javaToBONameMapping.put("alternativeCompanyId","AlternativeCompanyId");
		javaToBONameMapping.put("disinvestmentReasonCode","DisinvestmentReasonCode");
		javaToBONameMapping.put("journalingTerm1","JournalingTerm1");
		javaToBONameMapping.put("journalingTerm2","JournalingTerm2");
		javaToBONameMapping.put("journalingTerm3","JournalingTerm3");
		javaToBONameMapping.put("journalingTerm4","JournalingTerm4");
		javaToBONameMapping.put("journalingTerm5","JournalingTerm5");
		javaToBONameMapping.put("creditId","CreditId");
		javaToBONameMapping.put("suppressContraBooking","SuppressContraBooking");
		javaToBONameMapping.put("correctionAmount445","CorrectionAmount445");
		javaToBONameMapping.put("mainAccountsSet","MainAccountsSet");
	
		// Only the company relation is a backward reference; asset and
		// incomingFinancialTransaction are held by this object through its own key columns.
		backwardReferenceVariableNames.add("ownedByCompanyAsTransactions");

		// Each relation needs an entry in relationType, relationMultiplicity and relationPMDs
		// under the same name, and a matching branch in getRelationColomnPairs.
		relationType.put("ownedByCompanyAsTransactions","Owning");
		relationMultiplicity.put("ownedByCompanyAsTransactions","One to many");
		// Calling getInstance here makes the JVM initialize the Company metadata class while this
		// class is still being initialized.
		relationPMDs.put("ownedByCompanyAsTransactions",PersistenceMetaDataCompany.getInstance());

		// Asset is referenced through the three columns CompanyId, Cora and AssetId, listed in
		// that order in the foreign key and in the column pairs.
		relationType.put("asset","Refering");
		relationMultiplicity.put("asset","Many to one");
		relationPMDs.put("asset",PersistenceMetaDataAsset.getInstance());

		// Referenced through CompanyId and IncomingFinancialTransactionId, the same two columns as
		// its foreign key and as index JSQL_FK_INDX_INCMN_N1285806117.
		relationType.put("incomingFinancialTransaction","Refering");
		relationMultiplicity.put("incomingFinancialTransaction","Many to one");
		relationPMDs.put("incomingFinancialTransaction",PersistenceMetaDataIncomingFinancialTransaction.getInstance());

	}	

	/**
	 * Private so the only instance is the one in inst, reached through getInstance.
	 */
	private PersistenceMetaDataTransaction() {
	}

	/**
	* Returns instance of PersistenceMetaData
	*/
	public static PersistenceMetaData getInstance() {
		// Always the same object, created when the class is initialized.
		return inst;
	}

	/**
	 * Transaction persists itself, so the persisting metadata is this same singleton.
	 */
	public PersistenceMetaData getPersistingPMD() {
		return inst;
	}

	/**
	 * The business-object name passed as object name to the OR mapping in getTableName and
	 * getFieldName.
	 */
	public String getBusinessObjectName() {
		return "Transaction";
	}

	/**
	* returns table name of objectname. objectname is not table name of this table!!!!!
	*/
	public String getTableName(String objectName, ConnectionProvider provider) {
		// Used for other objects' tables: the object name and its upper-cased form go to the OR
		// mapping, so getTableName("Asset", p) offers "ASSET" as the candidate name. A null
		// objectName throws a NullPointerException from toUpperCase.
		return (provider.getORMapping().getTableName(objectName,objectName.toUpperCase()));
	}

	/**
	* returns table name of this table
	*/
	public String getTableName(ConnectionProvider provider) {
		// Unlike the general overload, the candidate name "TRANSACTN" is fixed here and is not the
		// upper-cased object name.
		return (provider.getORMapping().getTableName("Transaction","TRANSACTN"));
	}
	
	/**
	 * Takes a business-object name such as "BookingIndicator", not a Java path or a column name;
	 * unknown names give null.
	 */
	public String getFieldDescription(String name) {
		return (String)fieldDescriptions.get(name);
	}

	/**
	* returns table name of field name, which is a field name of objectname. objectname is not table name of this table!!!!!
	*/
	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
		// For fields of another object the candidate column is the upper-cased field name, so
		// ("Id", "Company") offers "ID"; no lookup in this class's fieldNames happens.
		return (provider.getORMapping().getTableFieldName(fieldName,objectName,fieldName.toUpperCase()));
	}

	public String getFieldName(String name, ConnectionProvider provider) {
		// Looks up the default column by business-object name and lets the OR mapping pick the
		// final one; for example "Description" offers "DESCR". Every table, index, constraint and
		// join definition below builds its column names through this method.
		return (provider.getORMapping().getTableFieldName(name,"Transaction",(String)fieldNames.get(name)));
	}

	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
		// Two lookups in a row: "asset.id" becomes "AssetId", which becomes "ASSETID" before the
		// OR mapping; a path not in javaToBONameMapping reaches getFieldName with a null name.
		return (getFieldName((String)javaToBONameMapping.get(javaFieldName), provider));
	}
	
	public String getTableDescription() {
		// A fixed label; it does not go through the OR mapping as getTableName does.
		return ("Transaction");
	}
	
	public String getTableDefinition(ConnectionProvider provider) {
		// Builds one CREATE TABLE string with the provider prefix before the table name, listing
		// the same columns in the same order as getColumnDefinitions. Column types come from the
		// DB mapping given a type name, size and decimals, for example ("BigDecimal",11,2) for the
		// amounts. Most columns are NOT NULL with a default, but AssetId,
		// IncomingFinancialTransactionId, VoucherDate, CreationDate and CreditId carry neither, so
		// they accept null; AssetId and IncomingFinancialTransactionId must, because their foreign
		// keys set them to null on delete.
		return(new String("CREATE TABLE "+provider.getPrefix()+getTableName(provider)+ " ("+getFieldName("CompanyId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",7,0)+" DEFAULT '' NOT NULL	,"+getFieldName("DocumentNr",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",9,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("SeqNr",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("Description",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",30,0)+" DEFAULT '' NOT NULL	,"+getFieldName("GLDescription",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",20,0)+" DEFAULT '' NOT NULL	,"+getFieldName("Cora",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",1,0)+" DEFAULT '' NOT NULL	,"+getFieldName("AssetId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	,"+getFieldName("BookYear",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",4,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("Period",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",2,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("BookYearForJournalization",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",4,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("PeriodForJournalization",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",2,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("AccountingPrinciple",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("MainTransactionType",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("TransactionType",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("BatchId",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",9,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("IncomingFinancialTransactionId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	,"+getFieldName("DaybookId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("VoucherId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("VoucherDate",provider)+ " "+provider.getDBMapping().getSQLDefinition("Date",0,0)+"	,"+getFieldName("ProFormaTypeId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",10,0)+" DEFAULT '' NOT NULL	,"+getFieldName("ReasonCode",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",2,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("FinDimId1",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("FinDimId2",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("FinDimId3",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("FinDimId4",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("FinDimId5",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("State",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("Amount1",provider)+ " "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL	,"+getFieldName("Amount2",provider)+ " "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL	,"+getFieldName("Amount3",provider)+ " "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL	,"+getFieldName("CorrectionCodeDC",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",1,0)+" DEFAULT '' NOT NULL	,"+getFieldName("InfoLevel",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("RevCode",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("RevDocumentNr",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",9,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("RevSeqNr",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("JournalingState",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("MainAccount1",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("MainAccount2",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("MainAccount3",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("MainAccount4",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",9,0)+" DEFAULT '' NOT NULL	,"+getFieldName("IsBudget",provider)+ " "+provider.getDBMapping().getSQLDefinition("boolean",0,0)+" DEFAULT 'false' NOT NULL	,"+getFieldName("BookingIndicator",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("OriginalInterestPercentage",provider)+ " "+provider.getDBMapping().getSQLDefinition("BigDecimal",6,3)+" DEFAULT 0.000 NOT NULL	,"+getFieldName("CreationDate",provider)+ " "+provider.getDBMapping().getSQLDefinition("Date",0,0)+"	,"+getFieldName("createdByUser",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",10,0)+" DEFAULT '' NOT NULL	,"+getFieldName("AggregationDocumentNr",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",9,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("AggregationSeqNr",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("AlternativeCompanyId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",7,0)+" DEFAULT '' NOT NULL	,"+getFieldName("DisinvestmentReasonCode",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("JournalingTerm1",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("JournalingTerm2",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("JournalingTerm3",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("JournalingTerm4",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("JournalingTerm5",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",3,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("CreditId",provider)+ " "+provider.getDBMapping().getSQLDefinition("String",10,0)+"	,"+getFieldName("SuppressContraBooking",provider)+ " "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL	,"+getFieldName("CorrectionAmount445",provider)+ " "+provider.getDBMapping().getSQLDefinition("BigDecimal",15,2)+" DEFAULT 0.00 NOT NULL	,"+getFieldName("MainAccountsSet",provider)+ " "+provider.getDBMapping().getSQLDefinition("boolean",0,0)+" DEFAULT 'false' NOT NULL	)"));
	}

	public String[][] getColumnDefinitions(ConnectionProvider provider) {
		// Each row is replaced by a new five-entry array: column name, SQL type, default literal,
		// NOT NULL suffix and description. Nullable columns have null as default and an empty
		// suffix. Row order must match getTableDefinition, and the 58 rows fill indexes 0 to 57.
		String[][] columnDefinitions = new String[58][4];	columnDefinitions[0] = new String [] {getFieldName("CompanyId",provider),provider.getDBMapping().getSQLDefinition("String",7,0),"''"," NOT NULL","Unique Id of Company"};
		columnDefinitions[1] = new String [] {getFieldName("DocumentNr",provider),provider.getDBMapping().getSQLDefinition("int",9,0),"0"," NOT NULL","DocumentNr"};
		columnDefinitions[2] = new String [] {getFieldName("SeqNr",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","SeqNr"};
		columnDefinitions[3] = new String [] {getFieldName("Description",provider),provider.getDBMapping().getSQLDefinition("String",30,0),"''"," NOT NULL","Description"};
		columnDefinitions[4] = new String [] {getFieldName("GLDescription",provider),provider.getDBMapping().getSQLDefinition("String",20,0),"''"," NOT NULL","GL Description"};
		columnDefinitions[5] = new String [] {getFieldName("Cora",provider),provider.getDBMapping().getSQLDefinition("String",1,0),"''"," NOT NULL","Credit or Asset"};
		// AssetId is nullable here, with null default and empty suffix, matching the table
		// definition and the SET NULL delete rule of the asset foreign key.
		columnDefinitions[6] = new String [] {getFieldName("AssetId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"","Asset Id"};
		columnDefinitions[7] = new String [] {getFieldName("BookYear",provider),provider.getDBMapping().getSQLDefinition("int",4,0),"0"," NOT NULL","BookYear"};
		columnDefinitions[8] = new String [] {getFieldName("Period",provider),provider.getDBMapping().getSQLDefinition("int",2,0),"0"," NOT NULL","Period"};
		columnDefinitions[9] = new String [] {getFieldName("BookYearForJournalization",provider),provider.getDBMapping().getSQLDefinition("int",4,0),"0"," NOT NULL","BookYear for Journalization"};
		columnDefinitions[10] = new String [] {getFieldName("PeriodForJournalization",provider),provider.getDBMapping().getSQLDefinition("int",2,0),"0"," NOT NULL","Period for Journalization"};
		columnDefinitions[11] = new String [] {getFieldName("AccountingPrinciple",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Accounting Principle"};
		columnDefinitions[12] = new String [] {getFieldName("MainTransactionType",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","MainTransactionType"};
		columnDefinitions[13] = new String [] {getFieldName("TransactionType",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","TransactionType"};
		columnDefinitions[14] = new String [] {getFieldName("BatchId",provider),provider.getDBMapping().getSQLDefinition("int",9,0),"0"," NOT NULL","BatchId"};
		columnDefinitions[15] = new String [] {getFieldName("IncomingFinancialTransactionId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"","Incoming Financial TransactionId"};
		columnDefinitions[16] = new String [] {getFieldName("DaybookId",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","DaybookId"};
		columnDefinitions[17] = new String [] {getFieldName("VoucherId",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","Voucher Id"};
		// Date columns pass size 0 and scale 0 and carry no default, so they can stay null.
		columnDefinitions[18] = new String [] {getFieldName("VoucherDate",provider),provider.getDBMapping().getSQLDefinition("Date",0,0),null,"","Voucher Date"};
		columnDefinitions[19] = new String [] {getFieldName("ProFormaTypeId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),"''"," NOT NULL","Pro forma type id"};
		columnDefinitions[20] = new String [] {getFieldName("ReasonCode",provider),provider.getDBMapping().getSQLDefinition("int",2,0),"0"," NOT NULL","Reason Code"};
		columnDefinitions[21] = new String [] {getFieldName("FinDimId1",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","Financial Dimension Id 1"};
		columnDefinitions[22] = new String [] {getFieldName("FinDimId2",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","Financial Dimension Id 2"};
		columnDefinitions[23] = new String [] {getFieldName("FinDimId3",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","Financial Dimension Id 3"};
		columnDefinitions[24] = new String [] {getFieldName("FinDimId4",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","Financial Dimension Id 4"};
		columnDefinitions[25] = new String [] {getFieldName("FinDimId5",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","Financial Dimension Id 5"};
		columnDefinitions[26] = new String [] {getFieldName("State",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","State"};
		columnDefinitions[27] = new String [] {getFieldName("Amount1",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","Amount1"};
		columnDefinitions[28] = new String [] {getFieldName("Amount2",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","Amount2"};
		columnDefinitions[29] = new String [] {getFieldName("Amount3",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","Amount3"};
		columnDefinitions[30] = new String [] {getFieldName("CorrectionCodeDC",provider),provider.getDBMapping().getSQLDefinition("String",1,0),"''"," NOT NULL","Correction Code D/C"};
		columnDefinitions[31] = new String [] {getFieldName("InfoLevel",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Info Level"};
		columnDefinitions[32] = new String [] {getFieldName("RevCode",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","RevCode"};
		columnDefinitions[33] = new String [] {getFieldName("RevDocumentNr",provider),provider.getDBMapping().getSQLDefinition("int",9,0),"0"," NOT NULL","Reverse Document Nr"};
		columnDefinitions[34] = new String [] {getFieldName("RevSeqNr",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Reverse Seqnr"};
		columnDefinitions[35] = new String [] {getFieldName("JournalingState",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Journaling State"};
		columnDefinitions[36] = new String [] {getFieldName("MainAccount1",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","MainAccount1"};
		columnDefinitions[37] = new String [] {getFieldName("MainAccount2",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","MainAccount2"};
		columnDefinitions[38] = new String [] {getFieldName("MainAccount3",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","MainAccount 3"};
		columnDefinitions[39] = new String [] {getFieldName("MainAccount4",provider),provider.getDBMapping().getSQLDefinition("String",9,0),"''"," NOT NULL","MainAccount 4"};
		// Boolean columns use the quoted literal 'false' as default, unlike the numeric columns,
		// whose defaults are unquoted.
		columnDefinitions[40] = new String [] {getFieldName("IsBudget",provider),provider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","IsBudget"};
		columnDefinitions[41] = new String [] {getFieldName("BookingIndicator",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","BookingIndicatior"};
		columnDefinitions[42] = new String [] {getFieldName("OriginalInterestPercentage",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",6,3),"0.000"," NOT NULL","Original Interest Percentage"};
		columnDefinitions[43] = new String [] {getFieldName("CreationDate",provider),provider.getDBMapping().getSQLDefinition("Date",0,0),null,"","CreationDate"};
		columnDefinitions[44] = new String [] {getFieldName("createdByUser",provider),provider.getDBMapping().getSQLDefinition("String",10,0),"''"," NOT NULL","Created by User"};
		columnDefinitions[45] = new String [] {getFieldName("AggregationDocumentNr",provider),provider.getDBMapping().getSQLDefinition("int",9,0),"0"," NOT NULL","Aggregation documentNr"};
		columnDefinitions[46] = new String [] {getFieldName("AggregationSeqNr",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Aggregation seqnr"};
		columnDefinitions[47] = new String [] {getFieldName("AlternativeCompanyId",provider),provider.getDBMapping().getSQLDefinition("String",7,0),"''"," NOT NULL","Alternative company-id"};
		columnDefinitions[48] = new String [] {getFieldName("DisinvestmentReasonCode",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","Disinvestment reason code"};
		columnDefinitions[49] = new String [] {getFieldName("JournalingTerm1",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Journaling Term 1"};
		columnDefinitions[50] = new String [] {getFieldName("JournalingTerm2",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Journaling Term 2"};
		columnDefinitions[51] = new String [] {getFieldName("JournalingTerm3",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Journaling Term 3"};
		columnDefinitions[52] = new String [] {getFieldName("JournalingTerm4",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Journaling Term 4"};
		columnDefinitions[53] = new String [] {getFieldName("JournalingTerm5",provider),provider.getDBMapping().getSQLDefinition("int",3,0),"0"," NOT NULL","Journaling Term 5"};
		columnDefinitions[54] = new String [] {getFieldName("CreditId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"","Credit Id"};
		columnDefinitions[55] = new String [] {getFieldName("SuppressContraBooking",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","SuppressContraBooking"};
		columnDefinitions[56] = new String [] {getFieldName("CorrectionAmount445",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",15,2),"0.00"," NOT NULL","Correction amount 445"};
		columnDefinitions[57] = new String [] {getFieldName("MainAccountsSet",provider),provider.getDBMapping().getSQLDefinition("boolean",0,0),"'false'"," NOT NULL","MainAccountsSet"};
		// The array is rebuilt on each call from the provider's mappings, so results can differ
		// between providers.
		return(columnDefinitions);
	}

	public Map getIndexDefinitions(ConnectionProvider provider) {
		// Keys are index names and values are index clauses that start with INDEX rather than a
		// complete statement.
		HashMap map = new HashMap();
		// Covers the columns a lookup of transactions by asset and period would filter on:
		// company, Cora, asset, book year and period.
		map.put("JSQL_INDX_TR_TRNSCTN_240232400"," INDEX  "+provider.getPrefix()+"JSQL_INDX_TR_TRNSCTN_240232400 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId",provider)+"  , "+getFieldName("Cora",provider)+"  , "+getFieldName("AssetId",provider)+"  , "+getFieldName("BookYear",provider)+"  , "+getFieldName("Period",provider)+" )");
		map.put("JSQL_INDX_TR_TRNSCTN_N71706344"," INDEX  "+provider.getPrefix()+"JSQL_INDX_TR_TRNSCTN_N71706344 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId",provider)+"  , "+getFieldName("IncomingFinancialTransactionId",provider)+"  , "+getFieldName("DocumentNr",provider)+"  , "+getFieldName("SeqNr",provider)+" )");
		map.put("JSQL_INDX_TR_TRNSCT_1435820461"," INDEX  "+provider.getPrefix()+"JSQL_INDX_TR_TRNSCT_1435820461 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId",provider)+"  , "+getFieldName("BatchId",provider)+"  , "+getFieldName("DocumentNr",provider)+"  , "+getFieldName("SeqNr",provider)+" )");
		// The three foreign-key indexes are added only when the DB mapping asks for them, and
		// their keys, unlike the three above, carry the provider prefix.
		if (provider.getDBMapping().addConstraintForeignKeyColumns()) {
		// Each value starts with the keyword text returned by getConstraintForeignKeyColumns, then
		// the prefixed index name and the foreign-key columns of one constraint from
		// getConstraintDefinitions.
		map.put(provider.getPrefix()+"JSQL_FK_INDX_TRANSACTIONS",provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_TRANSACTIONS ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId",provider)+")");
		map.put(provider.getPrefix()+"JSQL_FK_INDX_ASSET",provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_ASSET ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId",provider)+" , "+getFieldName("Cora",provider)+" , "+getFieldName("AssetId",provider)+")");
		map.put(provider.getPrefix()+"JSQL_FK_INDX_INCMN_N1285806117",provider.getDBMapping().getConstraintForeignKeyColumns()+" "+provider.getPrefix()+"JSQL_FK_INDX_INCMN_N1285806117 ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId",provider)+" , "+getFieldName("IncomingFinancialTransactionId",provider)+")");
		}
		// Holds three entries, or six when foreign-key indexes are requested.
		return (map);
	}

	public Map getConstraintDefinitions(ConnectionProvider provider) {
		// Keys are unprefixed constraint names; values are CONSTRAINT clauses with the prefixed
		// name, meant for use inside a table statement.
		HashMap map = new HashMap();
		// Same three columns and order as javaPKVariableNames and as index
		// JSQL_INDX_TR_TRNSCT_1435820461's last two columns.
		map.put("JSQL_PK_TRANSACTION"," CONSTRAINT "+provider.getPrefix()+"JSQL_PK_TRANSACTION PRIMARY KEY("+getFieldName("CompanyId",provider)+" , "+getFieldName("DocumentNr",provider)+" , "+getFieldName("SeqNr",provider)+")");
		// CompanyId references the Company table's Id column; the delete rule is added only when
		// the DB mapping reports cascade support, and then deleting a company deletes its
		// transactions.
		map.put("JSQL_FK_TR_TRNSCTNS_246733110"," CONSTRAINT "+provider.getPrefix()+"JSQL_FK_TR_TRNSCTNS_246733110 FOREIGN KEY("+getFieldName("CompanyId",provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataCompany.getInstance().getTableName(provider)+" ("+PersistenceMetaDataCompany.getInstance().getFieldName("Id",provider)+")"+(provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
		// Deleting an asset sets AssetId to null instead of deleting the transaction. This
		// requires AssetId to stay nullable in the table definition. CompanyId and Cora belong to
		// the same key, are NOT NULL and are kept.
		map.put("JSQL_FK_TRANSACTION_ASSET"," CONSTRAINT "+provider.getPrefix()+"JSQL_FK_TRANSACTION_ASSET FOREIGN KEY("+getFieldName("CompanyId",provider)+" , "+getFieldName("Cora",provider)+" , "+getFieldName("AssetId",provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(provider)+" ("+PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId",provider)+" , "+PersistenceMetaDataAsset.getInstance().getFieldName("Cora",provider)+" , "+PersistenceMetaDataAsset.getInstance().getFieldName("Id",provider)+")"+(provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE SET NULL ("+getFieldName("AssetId",provider)+") ":""));
		// Deleting an incoming financial transaction sets only IncomingFinancialTransactionId to
		// null, keeping CompanyId; like the asset rule, this depends on the same
		// cascadeDeletionSupport flag and on the column being nullable.
		map.put("JSQL_FK_TR_INCMNGFN_1226223036"," CONSTRAINT "+provider.getPrefix()+"JSQL_FK_TR_INCMNGFN_1226223036 FOREIGN KEY("+getFieldName("CompanyId",provider)+" , "+getFieldName("IncomingFinancialTransactionId",provider)+") REFERENCES "+provider.getPrefix()+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(provider)+" ("+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("CompanyId",provider)+" , "+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("Id",provider)+")"+(provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE SET NULL ("+getFieldName("IncomingFinancialTransactionId",provider)+") ":""));
		// Always four entries: the primary key and three foreign keys.
		return (map);
	}
	
	
	public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
		// Each branch returns pairs of qualified columns, related table first and this table
		// second, one pair per key column; javaFieldName must not be null, since equals is called
		// on it.
		if (javaFieldName.equals("ownedByCompanyAsTransactions")) {
			// One pair joins Company.Id to this table's CompanyId, as in the company foreign key.
			return(new String[][] {{provider.getPrefix()+PersistenceMetaDataCompany.getInstance().getTableName(provider)+"."+PersistenceMetaDataCompany.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId",provider)}});
		}
		if (javaFieldName.equals("asset")) {
			// Three pairs in foreign-key order: Asset.CompanyId to CompanyId, Asset.Cora to Cora
			// and Asset.Id to AssetId, every name prefixed and resolved through the provider.
			return(new String[][] {{provider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(provider)+"."+PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId",provider)},	{provider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(provider)+"."+PersistenceMetaDataAsset.getInstance().getFieldName("Cora",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("Cora",provider)},	{provider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(provider)+"."+PersistenceMetaDataAsset.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("AssetId",provider)}});
		}
		if (javaFieldName.equals("incomingFinancialTransaction")) {
			// Two pairs: the incoming transaction's CompanyId to CompanyId and its Id to
			// IncomingFinancialTransactionId.
			return(new String[][] {{provider.getPrefix()+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(provider)+"."+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("CompanyId",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId",provider)},	{provider.getPrefix()+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(provider)+"."+PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("Id",provider),provider.getPrefix()+getTableName(provider)+"."+getFieldName("IncomingFinancialTransactionId",provider)}});
		}
		// Any name other than the three relations, including plain properties such as "companyId",
		// gives null.
		return (null);
	}
	
	
	/**
	* Transaction has no many-to-many relations, so no column pairs exist and null is returned.
	*/	
	public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider,String type) {
		return(null);
	}
	
	
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
		// Returns the related metadata singleton for "ownedByCompanyAsTransactions", "asset" or
		// "incomingFinancialTransaction", and null for any other name.
		return((PersistenceMetaData)relationPMDs.get(javaFieldName));
	}
	
	public String getRelationType(String javaVariableNameOfRelation) {
		// Yields "Owning" for the company relation and "Refering" for the other two, as stored;
		// other names give null.
		return((String)relationType.get(javaVariableNameOfRelation));
	}
	
	public String getRelationMultiplicity(String javaVariableNameOfRelation) {
		// The stored multiplicity label, or null for a name that is not a relation.
		return((String)relationMultiplicity.get(javaVariableNameOfRelation));
	}
	
	public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
		// Reads the association table's object name from associatedTables and resolves it through
		// the general getTableName overload.
		return(getTableName((String)associatedTables.get(javaVariableNameOfRelation),provider));
	}


	public boolean isBackwardReference(String javaVariableNameOfRelation) {
		// True only for "ownedByCompanyAsTransactions"; false for every other name, including
		// null, since HashSet accepts a null lookup.
		return (backwardReferenceVariableNames.contains(javaVariableNameOfRelation));
	}


	public Set getJavaVariableNames() {
		// Callers get the static set itself rather than a copy, so any change they make is seen by
		// every later caller.
		return(javaVariableNames);
	}


	public Set getJavaPKFieldNames() {
		// Like getJavaVariableNames, hands out the static set itself, holding companyId,
		// documentNr and seqNr.
		return(javaPKVariableNames);
	}


	public boolean containsJavaVariable(String javaFieldName) {
		// Matches exact names only, so both "asset.id" and "assetId" are accepted but "AssetId" is
		// not.
		return(javaVariableNames.contains(javaFieldName));
	}

	/**
	* Returns if this table is defined by this meta data. Indicates if a table definition must be done for this table.
	*/	
	public boolean definesTable() {
		return(true);
	}
	
	
	/**
	* Returns if this object is persistable. Indicates if an object of this type can be stored in the repository.
	* @return true if the given object is persistable, false otherwise.
	*/	
	public boolean isPersistable(Object object) {
		// Compares the exact runtime class name with the persistables set; a null object throws a
		// NullPointerException from getClass.
		return(persistables.contains(object.getClass().getName()));
	}	
	
	public String getClassNameConstraint(ConnectionProvider provider) {
		// No class-name constraint is defined for this table, so null is returned whatever the
		// provider.
		return(null);
	}
	
	public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
		// A new empty map on each call, since Transaction defines no associative tables.
		return(new HashMap());
	}
	
}
