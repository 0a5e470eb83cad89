/*
 * Describes the Asset table to the persistence layer: a single instance answers lookups from
 * static tables that the class fills once when it loads. A Java variable name, or a dotted path
 * through a related object, maps to a business-object name. That name then maps to a column name
 * through the connection's OR mapping, with a fixed default column name as the fallback. The same
 * field lookups drive generation of the CREATE TABLE text, column rows, indexes, constraints and
 * join pairs, while the ConnectionProvider supplies the table prefix and the database-specific SQL
 * types. Related tables are reached through the getInstance() singletons of their own metadata
 * classes. Initialisation order matters: the collections first, then inst, then the static block.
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
 * Has no instance fields. Every method reads the same static collections, so all callers share one
 * view of the Asset metadata.
 */
public class PersistenceMetaDataAsset implements ExtendedPersistenceMetaData
{

	/**
	 * Every name that containsJavaVariable accepts: plain column variables, dotted paths into
	 * related objects, and relation names, some of them in two spellings. Raw types are used
	 * throughout, and the elements are Strings.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * Names of the key variables, returned as they are by getJavaPKFieldNames.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Fully qualified class names that isPersistable compares against the runtime class of its
	 * argument.
	 */
	private static Set persistables = new HashSet();
	/**
	 * Relation names for which isBackwardReference returns true. Forward relations are registered
	 * in the relation maps but never here.
	 */
	private static Set backwardReferenceVariableNames = new HashSet();
	/**
	 * Relation name to the literal "Owning" or "Refering". Callers that compare against these
	 * values must use exactly the spelling stored in the static block.
	 */
	private static HashMap relationType = new HashMap();
	/**
	 * Relation name to the literal "One to many" or "Many to one", read by
	 * getRelationMultiplicity.
	 */
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Capitalised business-object name to the default column name. It is used only as the fallback
	 * that getFieldName(String, ConnectionProvider) hands to the OR mapping.
	 */
	private static HashMap fieldNames = new HashMap();
	/**
	 * Capitalised business-object name to a human-readable text, read by getFieldDescription.
	 */
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Java variable name or dotted path to the capitalised business-object name. It is the first
	 * of the two lookups in getFieldNameForJavaField.
	 */
	private static HashMap javaToBONameMapping = new HashMap();
	/**
	 * Relation name to the metadata singleton of the table on the other side, returned by
	 * getRelationPersistenceMetaData.
	 */
	private static HashMap relationPMDs = new HashMap();
	/**
	 * Keyed by relation name and read by getAssociationTableName.
	 */
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();

	/**
	 * This instance is created after the collections above and before the static block, so the
	 * block's own calls to getInstance() for the self-referencing relations already get a non-null
	 * value. Keep this line between the fields and the static block.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataAsset();

	/**
	 * Does nothing, because all metadata lives in static fields. The instance exists only so that
	 * the tables can be handed out through the PersistenceMetaData interface.
	 */
	private PersistenceMetaDataAsset()
	{
	}

	/**
	 * Fills every lookup table once, when the class loads. Keys must match the names used by the
	 * methods below: the field tables use capitalised business-object names such as "CompanyId",
	 * and the variable tables use Java names such as "companyId".
	 */
	static
	{
		// This string must equal the runtime class name exactly. If Asset_Impl is renamed or moved
		// to another package, isPersistable returns false for its instances until this entry is
		// changed.
		persistables.add("nl.quarara.fac.db.impl.Asset_Impl");

		// Dotted entries such as "incomingFinancialTransaction.companyId" reach a column through a
		// related object. They resolve to the same business-object name as the plain entry, so
		// both spellings lead to one column.
		javaVariableNames.add("companyId");
		// The transaction's company id resolves to this table's own CompanyId column. That works
		// because the foreign key to the incoming financial transaction table reuses CompanyId
		// instead of storing a separate company column.
		javaVariableNames.add("incomingFinancialTransaction.companyId");
		javaVariableNames.add("cora");
		javaVariableNames.add("id");
		javaVariableNames.add("typeCompanyId");
		// The asset type's company resolves to TypeCompanyId, a column separate from CompanyId, so
		// the type referenced by an asset is keyed by its own company id.
		javaVariableNames.add("assetType.companyId");
		javaVariableNames.add("typeId");
		javaVariableNames.add("assetType.id");
		javaVariableNames.add("description");
		javaVariableNames.add("state");
		javaVariableNames.add("parentCora");
		// Only cora and id get dotted entries for the parent. The parent shares this row's
		// CompanyId, as the JSQL_FK_ASSET_PARENT key shows, so a path such as "parent.companyId"
		// is not registered and containsJavaVariable rejects it.
		javaVariableNames.add("parent.cora");
		javaVariableNames.add("parentId");
		javaVariableNames.add("parent.id");
		javaVariableNames.add("currentCapitalization");
		javaVariableNames.add("startUseYear");
		javaVariableNames.add("startUsePeriod");
		javaVariableNames.add("historicalYear");
		javaVariableNames.add("historicalPeriod");
		javaVariableNames.add("acquisitionDate");
		javaVariableNames.add("incomingFinancialTransactionId");
		javaVariableNames.add("incomingFinancialTransaction.id");
		javaVariableNames.add("finDimId1");
		javaVariableNames.add("finDimId2");
		javaVariableNames.add("finDimId3");
		javaVariableNames.add("finDimId4");
		javaVariableNames.add("finDimId5");
		javaVariableNames.add("finDimYearFrom");
		javaVariableNames.add("finDimPeriodFrom");
		javaVariableNames.add("credit");
		javaVariableNames.add("negativeInvestment");
		javaVariableNames.add("creditState");
		javaVariableNames.add("councilDecision");
		javaVariableNames.add("councilDecisionDate");
		javaVariableNames.add("originCora");
		// Same pattern as parent: the originating asset is reached through OriginCora and
		// OriginId, and through the shared CompanyId.
		javaVariableNames.add("originating.cora");
		javaVariableNames.add("originId");
		javaVariableNames.add("originating.id");
		// parentAsset and subAsset are plain boolean columns (PRNTASSET and SUBASSET). They are
		// separate from the relation named parent, which works through ParentCora and ParentId.
		javaVariableNames.add("parentAsset");
		javaVariableNames.add("subAsset");
		javaVariableNames.add("loan");
		javaVariableNames.add("hasMemo");
		javaVariableNames.add("disinvestmentYear");
		javaVariableNames.add("disinvestmentPeriod");
		javaVariableNames.add("finDisinvestmentYear");
		javaVariableNames.add("finDisinvestmentPeriod");
		// creditId is an ordinary nullable column. No relation is registered for it, so
		// getRelationColomnPairs and getRelationPersistenceMetaData return null for it.
		javaVariableNames.add("creditId");
		javaVariableNames.add("payOffYearAmount");
		// The plain names listed so far cover the 41 columns of the table. The list has one entry
		// per column plus the dotted aliases, and the same 41 business-object names appear in
		// fieldNames, fieldDescriptions and getColumnDefinitions.
		javaVariableNames.add("bookValue");
		// The primary key is the triple companyId, cora, id. It must stay in step with
		// JSQL_PK_ASSET in getConstraintDefinitions.
		javaPKVariableNames.add("companyId");
		// Listed in the same order as the JSQL_PK_ASSET columns, but this is a HashSet, so callers
		// that iterate it get no fixed order.
		javaPKVariableNames.add("cora");
		javaPKVariableNames.add("id");
		// Relation names are also valid Java variables. The capitalised duplicates further down
		// let either spelling be found by containsJavaVariable, isBackwardReference and
		// getRelationColomnPairs.
		javaVariableNames.add("ownedByCompanyAsAssets");
		javaVariableNames.add("assetsReferencingAssetAsParent");
		javaVariableNames.add("AssetsReferencingAssetAsParent");
		javaVariableNames.add("assetsReferencingAssetAsOriginating");
		javaVariableNames.add("AssetsReferencingAssetAsOriginating");
		javaVariableNames.add("transactionsReferencingAssetAsAsset");
		javaVariableNames.add("TransactionsReferencingAssetAsAsset");
		// The forward relation names follow. Each one also has key columns registered above as
		// plain names (typeId, parentId, originId, incomingFinancialTransactionId), so both the
		// related object and its foreign-key values can be addressed.
		javaVariableNames.add("assetType");
		javaVariableNames.add("parent");
		javaVariableNames.add("originating");
		javaVariableNames.add("incomingFinancialTransaction");
		// These five names are collections owned by an asset. getRelationColomnPairs joins each
		// child table on CompanyId, Cora and AssetId to this table's key.
		javaVariableNames.add("assetAnalysisCode");
		javaVariableNames.add("assetValue");
		javaVariableNames.add("woz");
		javaVariableNames.add("financialDimensionHistory");
		javaVariableNames.add("valuations");
		// Business-object name to default column name. getFieldName(String, ConnectionProvider)
		// passes this value as the fallback to the OR mapping, so an unknown name gives a null
		// fallback.
		fieldNames.put("CompanyId", "COMPANYID");
		fieldNames.put("Cora", "CORA");
		fieldNames.put("Id", "ID");
		// The default column names are abbreviated and none here is longer than ten characters.
		// For that reason the upper-cased business-object name, for example "TYPECOMPANYID", is
		// not a usable substitute for "TYPECID".
		fieldNames.put("TypeCompanyId", "TYPECID");
		fieldNames.put("TypeId", "TYPEID");
		fieldNames.put("Description", "DESCR");
		fieldNames.put("State", "STATE");
		fieldNames.put("ParentCora", "PARENTCORA");
		fieldNames.put("ParentId", "PARENTID");
		fieldNames.put("CurrentCapitalization", "CURCAPITAL");
		fieldNames.put("StartUseYear", "STRUSEYEAR");
		fieldNames.put("StartUsePeriod", "STRUSEPER");
		fieldNames.put("HistoricalYear", "HISTYEAR");
		fieldNames.put("HistoricalPeriod", "HISTPERIOD");
		fieldNames.put("AcquisitionDate", "ACQUIDATE");
		// Default column for the link to the incoming financial transaction. Both the
		// JSQL_FK_INDX_INCMN_N1285806117 index and the JSQL_FK_AS_INCMNGFN_1561309930 key pair it
		// with CompanyId.
		fieldNames.put("IncomingFinancialTransactionId", "ORGFINTRID");
		fieldNames.put("FinDimId1", "FINDIMID1");
		fieldNames.put("FinDimId2", "FINDIMID2");
		fieldNames.put("FinDimId3", "FINDIMID3");
		fieldNames.put("FinDimId4", "FINDIMID4");
		fieldNames.put("FinDimId5", "FINDIMID5");
		fieldNames.put("FinDimYearFrom", "FINDYRFROM");
		fieldNames.put("FinDimPeriodFrom", "FINDPRFROM");
		fieldNames.put("Credit", "CREDIT");
		fieldNames.put("NegativeInvestment", "NEGINVEST");
		fieldNames.put("CreditState", "CREDSTATE");
		fieldNames.put("CouncilDecision", "CNCLDECISN");
		fieldNames.put("CouncilDecisionDate", "CNCLDCSDAT");
		fieldNames.put("OriginCora", "ORIGINCORA");
		fieldNames.put("OriginId", "ORIGINID");
		// Business-object name "ParentAsset" maps to column "PRNTASSET". Passing "ParentAsset" to
		// getFieldName(String, ConnectionProvider) with no OR-mapping override therefore yields
		// "PRNTASSET".
		fieldNames.put("ParentAsset", "PRNTASSET");
		fieldNames.put("SubAsset", "SUBASSET");
		fieldNames.put("Loan", "LOAN");
		fieldNames.put("HasMemo", "HASMEMO");
		fieldNames.put("DisinvestmentYear", "DISINVYEAR");
		fieldNames.put("DisinvestmentPeriod", "DISINVPER");
		fieldNames.put("FinDisinvestmentYear", "FINDISYEAR");
		fieldNames.put("FinDisinvestmentPeriod", "FINDISPER");
		fieldNames.put("CreditId", "CREDITID");
		fieldNames.put("PayOffYearAmount", "POFFYRAMT");
		// BookValue is the last entry, matching row 40 of getColumnDefinitions and the last column
		// of getTableDefinition.
		fieldNames.put("BookValue", "BOOKVALUE");
		// These texts are repeated as the fifth element of each row in getColumnDefinitions.
		// Change both places together.
		fieldDescriptions.put("CompanyId", "Unique Id of Company");
		fieldDescriptions.put("Cora", "Credit or Asset");
		fieldDescriptions.put("Id", "Id of an Asset");
		fieldDescriptions.put("TypeCompanyId", "Id of the Company of the Type");
		fieldDescriptions.put("TypeId", "Unique Id of AssetType");
		fieldDescriptions.put("Description", "Description");
		fieldDescriptions.put("State", "State");
		fieldDescriptions.put("ParentCora", "Parent Credit or Asset");
		fieldDescriptions.put("ParentId", "Parent AssetId");
		fieldDescriptions.put("CurrentCapitalization", "Current Capitalization");
		fieldDescriptions.put("StartUseYear", "Start Use Year");
		fieldDescriptions.put("StartUsePeriod", "Start Use Periode");
		fieldDescriptions.put("HistoricalYear", "Historical Year for Current Capitalization");
		fieldDescriptions.put("HistoricalPeriod", "Historical Period for Current Capitalization");
		fieldDescriptions.put("AcquisitionDate", "Acquisition Date");
		fieldDescriptions.put("IncomingFinancialTransactionId", "Incoming Financial TransactionId");
		fieldDescriptions.put("FinDimId1", "Financial Dimension Id1");
		fieldDescriptions.put("FinDimId2", "Financial Dimension Id 2");
		fieldDescriptions.put("FinDimId3", "Financial Dimension Id 3");
		fieldDescriptions.put("FinDimId4", "Financial Dimension Id 4");
		fieldDescriptions.put("FinDimId5", "Financial Dimension Id 5");
		fieldDescriptions.put("FinDimYearFrom", "Fin. Dim. Year From");
		fieldDescriptions.put("FinDimPeriodFrom", "Fin. Dim. Period From");
		fieldDescriptions.put("Credit", "Credit");
		fieldDescriptions.put("NegativeInvestment", "NegativeInvestment");
		fieldDescriptions.put("CreditState", "CreditState");
		fieldDescriptions.put("CouncilDecision", "Council Decision");
		fieldDescriptions.put("CouncilDecisionDate", "Council Decision Date");
		fieldDescriptions.put("OriginCora", "Originating Credit or Asset");
		fieldDescriptions.put("OriginId", "OriginId");
		fieldDescriptions.put("ParentAsset", "Parent Asset");
		fieldDescriptions.put("SubAsset", "Sub Asset");
		fieldDescriptions.put("Loan", "Loan");
		fieldDescriptions.put("HasMemo", "Asset has memo attached");
		fieldDescriptions.put("DisinvestmentYear", "Disinvestment year");
		fieldDescriptions.put("DisinvestmentPeriod", "Disinvestment period");
		fieldDescriptions.put("FinDisinvestmentYear", "Fin disinvestment year");
		fieldDescriptions.put("FinDisinvestmentPeriod", "Fin disinvestment period");
		fieldDescriptions.put("CreditId", "Credit Id");
		fieldDescriptions.put("PayOffYearAmount", "PayOffYearAmount");
		fieldDescriptions.put("BookValue", "BookValue");
		// Java or dotted path to business-object name, used by getFieldNameForJavaField. Relation
		// names such as "assetType" have no entry here.
		javaToBONameMapping.put("companyId", "CompanyId");
		// Both keys yield "CompanyId".
		// getFieldNameForJavaField("incomingFinancialTransaction.companyId", cp) therefore
		// resolves to the same column as getFieldNameForJavaField("companyId", cp).
		javaToBONameMapping.put("incomingFinancialTransaction.companyId", "CompanyId");
		javaToBONameMapping.put("cora", "Cora");
		javaToBONameMapping.put("id", "Id");
		javaToBONameMapping.put("typeCompanyId", "TypeCompanyId");
		javaToBONameMapping.put("assetType.companyId", "TypeCompanyId");
		javaToBONameMapping.put("typeId", "TypeId");
		javaToBONameMapping.put("assetType.id", "TypeId");
		javaToBONameMapping.put("description", "Description");
		javaToBONameMapping.put("state", "State");
		javaToBONameMapping.put("parentCora", "ParentCora");
		javaToBONameMapping.put("parent.cora", "ParentCora");
		javaToBONameMapping.put("parentId", "ParentId");
		javaToBONameMapping.put("parent.id", "ParentId");
		javaToBONameMapping.put("currentCapitalization", "CurrentCapitalization");
		javaToBONameMapping.put("startUseYear", "StartUseYear");
		javaToBONameMapping.put("startUsePeriod", "StartUsePeriod");
		javaToBONameMapping.put("historicalYear", "HistoricalYear");
		javaToBONameMapping.put("historicalPeriod", "HistoricalPeriod");
		javaToBONameMapping.put("acquisitionDate", "AcquisitionDate");
		javaToBONameMapping.put("incomingFinancialTransactionId", "IncomingFinancialTransactionId");
		javaToBONameMapping.put("incomingFinancialTransaction.id", "IncomingFinancialTransactionId");
		javaToBONameMapping.put("finDimId1", "FinDimId1");
		javaToBONameMapping.put("finDimId2", "FinDimId2");
		javaToBONameMapping.put("finDimId3", "FinDimId3");
		javaToBONameMapping.put("finDimId4", "FinDimId4");
		javaToBONameMapping.put("finDimId5", "FinDimId5");
		javaToBONameMapping.put("finDimYearFrom", "FinDimYearFrom");
		javaToBONameMapping.put("finDimPeriodFrom", "FinDimPeriodFrom");
		javaToBONameMapping.put("credit", "Credit");
		javaToBONameMapping.put("negativeInvestment", "NegativeInvestment");
		javaToBONameMapping.put("creditState", "CreditState");
		javaToBONameMapping.put("councilDecision", "CouncilDecision");
		javaToBONameMapping.put("councilDecisionDate", "CouncilDecisionDate");
		javaToBONameMapping.put("originCora", "OriginCora");
		javaToBONameMapping.put("originating.cora", "OriginCora");
		javaToBONameMapping.put("originId", "OriginId");
		javaToBONameMapping.put("originating.id", "OriginId");
		// Maps the boolean column only. The relation name "parent" has no entry in this map, so
		// getFieldNameForJavaField("parent", cp) passes null on to getFieldName.
		javaToBONameMapping.put("parentAsset", "ParentAsset");
		javaToBONameMapping.put("subAsset", "SubAsset");
		javaToBONameMapping.put("loan", "Loan");
		javaToBONameMapping.put("hasMemo", "HasMemo");
		javaToBONameMapping.put("disinvestmentYear", "DisinvestmentYear");
		javaToBONameMapping.put("disinvestmentPeriod", "DisinvestmentPeriod");
		javaToBONameMapping.put("finDisinvestmentYear", "FinDisinvestmentYear");
		javaToBONameMapping.put("finDisinvestmentPeriod", "FinDisinvestmentPeriod");
		javaToBONameMapping.put("creditId", "CreditId");
		javaToBONameMapping.put("payOffYearAmount", "PayOffYearAmount");
		javaToBONameMapping.put("bookValue", "BookValue");
		// Only the names in backwardReferenceVariableNames count as backward references. The
		// forward relations assetAnalysisCode through incomingFinancialTransaction get a type,
		// multiplicity and metadata but are left out of that set.
		backwardReferenceVariableNames.add("ownedByCompanyAsAssets");
		// Although this is listed as a backward reference, its type is "Owning". From this side it
		// joins Company's Id to this table's CompanyId.
		relationType.put("ownedByCompanyAsAssets", "Owning");
		// The multiplicity is seen from the owning company: one company, many assets.
		relationMultiplicity.put("ownedByCompanyAsAssets", "One to many");
		// The related metadata is fetched while this class is still loading. Each other class's
		// getInstance() must be able to answer at this point.
		relationPMDs.put("ownedByCompanyAsAssets", PersistenceMetaDataCompany.getInstance());
		backwardReferenceVariableNames.add("assetsReferencingAssetAsParent");
		relationType.put("assetsReferencingAssetAsParent", "Refering");
		// The backward self-relations are "Many to one" with type "Refering". Their join pairs,
		// though, match other assets' ParentCora and ParentId to this asset's Cora and Id.
		relationMultiplicity.put("assetsReferencingAssetAsParent", "Many to one");
		// The self-relations point back to this same instance. That works because inst is already
		// assigned above.
		relationPMDs.put("assetsReferencingAssetAsParent", PersistenceMetaDataAsset.getInstance());
		// Each capitalised duplicate is registered in all four tables: backward set, type,
		// multiplicity and metadata. A lookup in any of them therefore succeeds with either
		// spelling.
		backwardReferenceVariableNames.add("AssetsReferencingAssetAsParent");
		relationType.put("AssetsReferencingAssetAsParent", "Refering");
		relationMultiplicity.put("AssetsReferencingAssetAsParent", "Many to one");
		relationPMDs.put("AssetsReferencingAssetAsParent", PersistenceMetaDataAsset.getInstance());
		backwardReferenceVariableNames.add("assetsReferencingAssetAsOriginating");
		relationType.put("assetsReferencingAssetAsOriginating", "Refering");
		relationMultiplicity.put("assetsReferencingAssetAsOriginating", "Many to one");
		relationPMDs.put("assetsReferencingAssetAsOriginating", PersistenceMetaDataAsset.getInstance());
		backwardReferenceVariableNames.add("AssetsReferencingAssetAsOriginating");
		relationType.put("AssetsReferencingAssetAsOriginating", "Refering");
		relationMultiplicity.put("AssetsReferencingAssetAsOriginating", "Many to one");
		relationPMDs.put("AssetsReferencingAssetAsOriginating", PersistenceMetaDataAsset.getInstance());
		backwardReferenceVariableNames.add("transactionsReferencingAssetAsAsset");
		relationType.put("transactionsReferencingAssetAsAsset", "Refering");
		relationMultiplicity.put("transactionsReferencingAssetAsAsset", "Many to one");
		// Points to the Transaction metadata. getRelationColomnPairs expects that class to know
		// the field names CompanyId, Cora and AssetId.
		relationPMDs.put("transactionsReferencingAssetAsAsset", PersistenceMetaDataTransaction.getInstance());
		backwardReferenceVariableNames.add("TransactionsReferencingAssetAsAsset");
		relationType.put("TransactionsReferencingAssetAsAsset", "Refering");
		relationMultiplicity.put("TransactionsReferencingAssetAsAsset", "Many to one");
		relationPMDs.put("TransactionsReferencingAssetAsAsset", PersistenceMetaDataTransaction.getInstance());
		// "Owning" relations join the child's CompanyId, Cora and AssetId to this asset's key in
		// getRelationColomnPairs.
		relationType.put("assetAnalysisCode", "Owning");
		relationMultiplicity.put("assetAnalysisCode", "One to many");
		// Each getInstance() call here may trigger loading of that metadata class. The instances
		// stored in relationPMDs are the ones that getRelationPersistenceMetaData later returns.
		relationPMDs.put("assetAnalysisCode", PersistenceMetaDataAssetAnalysisCode.getInstance());
		relationType.put("assetValue", "Owning");
		relationMultiplicity.put("assetValue", "One to many");
		relationPMDs.put("assetValue", PersistenceMetaDataAssetValue.getInstance());
		relationType.put("woz", "Owning");
		relationMultiplicity.put("woz", "One to many");
		relationPMDs.put("woz", PersistenceMetaDataWozValue.getInstance());
		relationType.put("financialDimensionHistory", "Owning");
		relationMultiplicity.put("financialDimensionHistory", "One to many");
		relationPMDs.put("financialDimensionHistory", PersistenceMetaDataFinancialDimensionHistory.getInstance());
		relationType.put("valuations", "Owning");
		relationMultiplicity.put("valuations", "One to many");
		relationPMDs.put("valuations", PersistenceMetaDataValuation.getInstance());
		// "Refering" relations join through the foreign-key columns held on this table.
		relationType.put("assetType", "Refering");
		relationMultiplicity.put("assetType", "Many to one");
		// The asset type is joined on TypeCompanyId and TypeId, not on this row's CompanyId.
		relationPMDs.put("assetType", PersistenceMetaDataAssetType.getInstance());
		relationType.put("parent", "Refering");
		relationMultiplicity.put("parent", "Many to one");
		// parent and originating both point to this same instance.
		relationPMDs.put("parent", PersistenceMetaDataAsset.getInstance());
		relationType.put("originating", "Refering");
		relationMultiplicity.put("originating", "Many to one");
		relationPMDs.put("originating", PersistenceMetaDataAsset.getInstance());
		relationType.put("incomingFinancialTransaction", "Refering");
		relationMultiplicity.put("incomingFinancialTransaction", "Many to one");
		// The last relation registration. After the static block ends, every map except
		// associatedTables and associatedTableDefinitions holds its final content, and no method
		// shown changes it.
		relationPMDs.put("incomingFinancialTransaction", PersistenceMetaDataIncomingFinancialTransaction.getInstance());
	}

	/**
	 * Shared singleton. The constructor is private, so this is the only instance.
	 */
	public static PersistenceMetaData getInstance()
	{
		// If the initialisation of another metadata class, started from this static block, calls
		// back here on the same thread, Java hands back the class while it is still initialising.
		// The caller then gets inst, but the tables may not yet be full.
		return inst;
	}

	@Override
	public PersistenceMetaData getPersistingPMD()
	{
		// Asset metadata persists itself, so the persisting metadata is the same singleton that
		// getInstance returns.
		return inst;
	}

	@Override
	public String getBusinessObjectName()
	{
		// The same literal "Asset" is the OR-mapping key in getTableName(ConnectionProvider) and
		// getFieldName(String, ConnectionProvider). Changing one without the others would make the
		// table and field lookups use different keys.
		return "Asset";
	}

	/**
	 * The objectName argument is used both as the OR-mapping key and, upper-cased, as the
	 * fallback.
	 */
	@Override
	public String getTableName(String objectName, ConnectionProvider cp)
	{
		// Falls back to the upper-cased object name when the OR mapping has no entry. For example,
		// "Asset" becomes "ASSET".
		return cp.getORMapping().getTableName(objectName, objectName.toUpperCase());
	}

	@Override
	public String getTableName(ConnectionProvider cp)
	{
		// Returns the name without the connection prefix. Every SQL-building method here adds
		// cp.getPrefix() in front of it itself.
		return cp.getORMapping().getTableName("Asset", "ASSET");
	}

	/**
	 * Returns null for any name not in fieldDescriptions. Keys are capitalised business-object
	 * names, so Java names such as "companyId" also give null.
	 */
	@Override
	public String getFieldDescription(String fieldName)
	{
		return (String) fieldDescriptions.get(fieldName);
	}

	/**
	 * objectName is passed straight through, so this overload can resolve fields of other objects.
	 */
	@Override
	public String getFieldName(String fieldName, String objectName, ConnectionProvider cp)
	{
		// Here the fallback column is the upper-cased field name, not the fieldNames entry.
		// "Description" falls back to "DESCRIPTION", while the other overload would give "DESCR".
		return cp.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
	}

	/**
	 * Example: "Description" with no OR-mapping override gives "DESCR". A name not in fieldNames,
	 * such as "companyId", gives a null fallback.
	 */
	@Override
	public String getFieldName(String fieldName, ConnectionProvider cp)
	{
		// Uses the fixed object name "Asset", with the fieldNames entry as the fallback column.
		return cp.getORMapping().getTableFieldName(fieldName, "Asset", (String) fieldNames.get(fieldName));
	}

	/**
	 * Example: "parent.id" becomes "ParentId" through javaToBONameMapping, and getFieldName then
	 * looks up ParentId under "Asset", falling back to "PARENTID". Relation names such as
	 * "assetType" have no entry and go on as null.
	 */
	@Override
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider cp)
	{
		// Two lookups in a row: Java name, then business-object name, then column name. A name
		// with no entry in javaToBONameMapping passes null into getFieldName.
		return getFieldName((String) javaToBONameMapping.get(javaFieldName), cp);
	}

	@Override
	public String getTableDescription()
	{
		// Fixed text, the same as the business-object name.
		return "Asset";
	}

	/**
	 * Every column name goes through getFieldName(String, ConnectionProvider), so OR-mapping
	 * overrides apply here as well. Each type comes from the DB mapping as getSQLDefinition(type,
	 * size, scale). The statement holds only columns. The primary key and the foreign keys are
	 * produced separately by getConstraintDefinitions and are not embedded here.
	 */
	@Override
	public String getTableDefinition(ConnectionProvider cp)
	{
		// Column order, sizes and defaults must match getColumnDefinitions row for row. Columns
		// without " NOT NULL" (ParentCora, ParentId, the dates, IncomingFinancialTransactionId,
		// OriginCora, OriginId, CreditId) hold optional references or values. The nullable
		// reference columns are also the ones the foreign keys set to NULL on delete. Boolean
		// defaults are written as the quoted literal 'false'. The BigDecimal columns use precision
		// and scale, for example 15,2 for PayOffYearAmount, which allows 13 digits before the
		// decimal point.
		return new String("CREATE TABLE " + cp.getPrefix() + getTableName(cp) + " (" + getFieldName("CompanyId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("Cora", cp) + " "
				+ cp.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("Id", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t,"
				+ getFieldName("TypeCompanyId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("TypeId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t,"
				+ getFieldName("Description", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("State", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t,"
				+ getFieldName("ParentCora", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 1, 0) + "\t," + getFieldName("ParentId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + "\t,"
				+ getFieldName("CurrentCapitalization", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + getFieldName("StartUseYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0)
				+ " DEFAULT 0 NOT NULL\t," + getFieldName("StartUsePeriod", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("HistoricalYear", cp) + " "
				+ cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("HistoricalPeriod", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t,"
				+ getFieldName("AcquisitionDate", cp) + " " + cp.getDBMapping().getSQLDefinition("Date", 0, 0) + "\t," + getFieldName("IncomingFinancialTransactionId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + "\t,"
				+ getFieldName("FinDimId1", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId2", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0)
				+ " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId3", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId4", cp) + " "
				+ cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId5", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t,"
				+ getFieldName("FinDimYearFrom", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("FinDimPeriodFrom", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0)
				+ " DEFAULT 0 NOT NULL\t," + getFieldName("Credit", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + getFieldName("NegativeInvestment", cp) + " "
				+ cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + getFieldName("CreditState", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL\t,"
				+ getFieldName("CouncilDecision", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("CouncilDecisionDate", cp) + " " + cp.getDBMapping().getSQLDefinition("Date", 0, 0)
				+ "\t," + getFieldName("OriginCora", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 1, 0) + "\t," + getFieldName("OriginId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + "\t,"
				+ getFieldName("ParentAsset", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + getFieldName("SubAsset", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0)
				+ " DEFAULT 'false' NOT NULL\t," + getFieldName("Loan", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + getFieldName("HasMemo", cp) + " " + cp.getDBMapping().getSQLDefinition("boolean", 0, 0)
				+ " DEFAULT 'false' NOT NULL\t," + getFieldName("DisinvestmentYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("DisinvestmentPeriod", cp) + " "
				+ cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("FinDisinvestmentYear", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t,"
				+ getFieldName("FinDisinvestmentPeriod", cp) + " " + cp.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("CreditId", cp) + " " + cp.getDBMapping().getSQLDefinition("String", 10, 0) + "\t,"
				+ getFieldName("PayOffYearAmount", cp) + " " + cp.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL\t," + getFieldName("BookValue", cp) + " " + cp.getDBMapping().getSQLDefinition("BigDecimal", 11, 2)
				+ " DEFAULT 0.00 NOT NULL\t)");
	}

	@Override
	public String[][] getColumnDefinitions(ConnectionProvider cp)
	{
		// Each row is replaced below by a five-element array: column name, SQL type, default
		// literal or null, NOT NULL clause or "", and description. Because of that, the inner
		// length given here does not limit the rows. The outer size of 41 must equal the number of
		// columns.
		String[][] columnDefinitions = new String[41][4];
		// Example: with no OR-mapping override, row 0 is {"COMPANYID", String of size 7 from the
		// DB mapping, "''", " NOT NULL", "Unique Id of Company"}.
		columnDefinitions[0] = new String[] { getFieldName("CompanyId", cp), cp.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company" };
		columnDefinitions[1] = new String[] { getFieldName("Cora", cp), cp.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Credit or Asset" };
		columnDefinitions[2] = new String[] { getFieldName("Id", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Id of an Asset" };
		columnDefinitions[3] = new String[] { getFieldName("TypeCompanyId", cp), cp.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Id of the Company of the Type" };
		columnDefinitions[4] = new String[] { getFieldName("TypeId", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of AssetType" };
		columnDefinitions[5] = new String[] { getFieldName("Description", cp), cp.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Description" };
		// The int sizes (1 here, 4 for years, 2 or 3 for periods, 9 for CreditState) are passed to
		// the DB mapping exactly as in the table definition.
		columnDefinitions[6] = new String[] { getFieldName("State", cp), cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "State" };
		// A null default with an empty clause marks a nullable column without a default. This
		// matches the table definition.
		columnDefinitions[7] = new String[] { getFieldName("ParentCora", cp), cp.getDBMapping().getSQLDefinition("String", 1, 0), null, "", "Parent Credit or Asset" };
		columnDefinitions[8] = new String[] { getFieldName("ParentId", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Parent AssetId" };
		// Boolean defaults are the quoted literal "'false'", including the quotes, the same text
		// that getTableDefinition writes.
		columnDefinitions[9] = new String[] { getFieldName("CurrentCapitalization", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Current Capitalization" };
		columnDefinitions[10] = new String[] { getFieldName("StartUseYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Start Use Year" };
		columnDefinitions[11] = new String[] { getFieldName("StartUsePeriod", cp), cp.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "Start Use Periode" };
		columnDefinitions[12] = new String[] { getFieldName("HistoricalYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Historical Year for Current Capitalization" };
		columnDefinitions[13] = new String[] { getFieldName("HistoricalPeriod", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Historical Period for Current Capitalization" };
		// Date columns pass size and scale 0 and, like every other nullable column here, have no
		// default.
		columnDefinitions[14] = new String[] { getFieldName("AcquisitionDate", cp), cp.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "Acquisition Date" };
		columnDefinitions[15] = new String[] { getFieldName("IncomingFinancialTransactionId", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Incoming Financial TransactionId" };
		columnDefinitions[16] = new String[] { getFieldName("FinDimId1", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id1" };
		columnDefinitions[17] = new String[] { getFieldName("FinDimId2", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 2" };
		columnDefinitions[18] = new String[] { getFieldName("FinDimId3", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 3" };
		columnDefinitions[19] = new String[] { getFieldName("FinDimId4", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 4" };
		columnDefinitions[20] = new String[] { getFieldName("FinDimId5", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 5" };
		columnDefinitions[21] = new String[] { getFieldName("FinDimYearFrom", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Fin. Dim. Year From" };
		columnDefinitions[22] = new String[] { getFieldName("FinDimPeriodFrom", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Fin. Dim. Period From" };
		columnDefinitions[23] = new String[] { getFieldName("Credit", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Credit" };
		columnDefinitions[24] = new String[] { getFieldName("NegativeInvestment", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "NegativeInvestment" };
		columnDefinitions[25] = new String[] { getFieldName("CreditState", cp), cp.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "CreditState" };
		columnDefinitions[26] = new String[] { getFieldName("CouncilDecision", cp), cp.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Council Decision" };
		columnDefinitions[27] = new String[] { getFieldName("CouncilDecisionDate", cp), cp.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "Council Decision Date" };
		columnDefinitions[28] = new String[] { getFieldName("OriginCora", cp), cp.getDBMapping().getSQLDefinition("String", 1, 0), null, "", "Originating Credit or Asset" };
		columnDefinitions[29] = new String[] { getFieldName("OriginId", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "OriginId" };
		columnDefinitions[30] = new String[] { getFieldName("ParentAsset", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Parent Asset" };
		columnDefinitions[31] = new String[] { getFieldName("SubAsset", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Sub Asset" };
		columnDefinitions[32] = new String[] { getFieldName("Loan", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Loan" };
		columnDefinitions[33] = new String[] { getFieldName("HasMemo", cp), cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Asset has memo attached" };
		columnDefinitions[34] = new String[] { getFieldName("DisinvestmentYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Disinvestment year" };
		columnDefinitions[35] = new String[] { getFieldName("DisinvestmentPeriod", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Disinvestment period" };
		columnDefinitions[36] = new String[] { getFieldName("FinDisinvestmentYear", cp), cp.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Fin disinvestment year" };
		columnDefinitions[37] = new String[] { getFieldName("FinDisinvestmentPeriod", cp), cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Fin disinvestment period" };
		columnDefinitions[38] = new String[] { getFieldName("CreditId", cp), cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Credit Id" };
		// 15,2 gives two decimal places. The default text is "0.00", not "0".
		columnDefinitions[39] = new String[] { getFieldName("PayOffYearAmount", cp), cp.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "PayOffYearAmount" };
		// Index 40 is the last slot of the 41-row array. Adding a column means adding a row here
		// and enlarging the array.
		columnDefinitions[40] = new String[] { getFieldName("BookValue", cp), cp.getDBMapping().getSQLDefinition("BigDecimal", 11, 2), "0.00", " NOT NULL", "BookValue" };
		return columnDefinitions;
	}

	@Override
	public Map getIndexDefinitions(ConnectionProvider cp)
	{
		// Keyed by index name. The values are statement fragments without a leading CREATE, so the
		// caller must complete each statement.
		HashMap indexDefs = new HashMap();
		// This composite index on CompanyId, TypeId, Cora and Id is always added. Its key has no
		// prefix, while the foreign-key index keys below include the prefix.
		indexDefs.put("JSQL_INDX_AS_ASSTCMP_161312214", " INDEX  " + cp.getPrefix() + "JSQL_INDX_AS_ASSTCMP_161312214 ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("CompanyId", cp) + "  , " + getFieldName("TypeId", cp) + "  , "
				+ getFieldName("Cora", cp) + "  , " + getFieldName("Id", cp) + " )");
		// The foreign-key column indexes are only created when the database mapping asks for them.
		// Their statement keyword comes from getConstraintForeignKeyColumns.
		if (cp.getDBMapping().addConstraintForeignKeyColumns())
		{
			// Indexes the CompanyId column used by the JSQL_FK_ASSET_ASSETS key to the company
			// table.
			indexDefs.put(cp.getPrefix() + "JSQL_FK_INDX_ASSETS", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ASSETS ON " + cp.getPrefix() + getTableName(cp) + "(" + getFieldName("CompanyId", cp)
					+ ")");
			// Same columns, in the same order, as the JSQL_FK_ASSET_ASSETTYPE foreign key:
			// TypeCompanyId, then TypeId.
			indexDefs.put(cp.getPrefix() + "JSQL_FK_INDX_ASSETTYPE", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ASSETTYPE ON " + cp.getPrefix() + getTableName(cp) + "("
					+ getFieldName("TypeCompanyId", cp) + " , " + getFieldName("TypeId", cp) + ")");
			// The parent and originating indexes begin with CompanyId. A referenced asset is
			// therefore always looked up within the same company.
			indexDefs.put(cp.getPrefix() + "JSQL_FK_INDX_PARENT", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_PARENT ON " + cp.getPrefix() + getTableName(cp) + "("
					+ getFieldName("CompanyId", cp) + " , " + getFieldName("ParentCora", cp) + " , " + getFieldName("ParentId", cp) + ")");
			// Matches the JSQL_FK_ASSET_ORIGINATING key columns: CompanyId, OriginCora, OriginId.
			indexDefs.put(cp.getPrefix() + "JSQL_FK_INDX_ORIGINATING", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_ORIGINATING ON " + cp.getPrefix() + getTableName(cp) + "("
					+ getFieldName("CompanyId", cp) + " , " + getFieldName("OriginCora", cp) + " , " + getFieldName("OriginId", cp) + ")");
			// Matches the columns of the JSQL_FK_AS_INCMNGFN_1561309930 key: CompanyId, then
			// IncomingFinancialTransactionId.
			indexDefs.put(cp.getPrefix() + "JSQL_FK_INDX_INCMN_N1285806117", cp.getDBMapping().getConstraintForeignKeyColumns() + " " + cp.getPrefix() + "JSQL_FK_INDX_INCMN_N1285806117 ON " + cp.getPrefix() + getTableName(cp) + "("
					+ getFieldName("CompanyId", cp) + " , " + getFieldName("IncomingFinancialTransactionId", cp) + ")");
		}
		// Holds one entry when the DB mapping does not ask for foreign-key column indexes, and six
		// when it does.
		return indexDefs;
	}

	@Override
	public Map getConstraintDefinitions(ConnectionProvider cp)
	{
		HashMap constraints = new HashMap();
		// The map keys are the constraint names without the prefix, while the SQL text carries the
		// prefix.
		constraints.put("JSQL_PK_ASSET", " CONSTRAINT " + cp.getPrefix() + "JSQL_PK_ASSET PRIMARY KEY(" + getFieldName("CompanyId", cp) + " , " + getFieldName("Cora", cp) + " , " + getFieldName("Id", cp) + ")");
		// Deleting a company cascades to its assets only where the database supports cascading
		// deletes. Otherwise no ON DELETE clause is written.
		constraints.put("JSQL_FK_ASSET_ASSETS", " CONSTRAINT " + cp.getPrefix() + "JSQL_FK_ASSET_ASSETS FOREIGN KEY(" + getFieldName("CompanyId", cp) + ") REFERENCES " + cp.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(cp)
				+ " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", cp) + ")" + (cp.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
		// ON DELETE RESTRICT is written regardless of cascadeDeletionSupport, so an asset type
		// still in use cannot be deleted.
		constraints.put(
				"JSQL_FK_ASSET_ASSETTYPE",
				" CONSTRAINT " + cp.getPrefix() + "JSQL_FK_ASSET_ASSETTYPE FOREIGN KEY(" + getFieldName("TypeCompanyId", cp) + " , " + getFieldName("TypeId", cp) + ") REFERENCES " + cp.getPrefix()
						+ PersistenceMetaDataAssetType.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", cp) + " , "
						+ PersistenceMetaDataAssetType.getInstance().getFieldName("Id", cp) + ")" + " ON DELETE RESTRICT ");
		// Self-reference on the full primary key. SET NULL names only the nullable ParentCora and
		// ParentId (OriginCora and OriginId below), so CompanyId, which is NOT NULL, is kept.
		constraints.put(
				"JSQL_FK_ASSET_PARENT",
				" CONSTRAINT " + cp.getPrefix() + "JSQL_FK_ASSET_PARENT FOREIGN KEY(" + getFieldName("CompanyId", cp) + " , " + getFieldName("ParentCora", cp) + " , " + getFieldName("ParentId", cp) + ") REFERENCES " + cp.getPrefix()
						+ PersistenceMetaDataAsset.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", cp)
						+ " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Id", cp) + ")" + (cp.getDBMapping().cascadeDeletionSupport() ? " ON DELETE SET NULL (" + getFieldName("ParentCora", cp) + " , " + getFieldName("ParentId", cp) + ") " : ""));
		// Built like JSQL_FK_ASSET_PARENT but on the originating columns. With cascade support,
		// deleting the referenced asset clears only OriginCora and OriginId.
		constraints.put(
				"JSQL_FK_ASSET_ORIGINATING",
				" CONSTRAINT " + cp.getPrefix() + "JSQL_FK_ASSET_ORIGINATING FOREIGN KEY(" + getFieldName("CompanyId", cp) + " , " + getFieldName("OriginCora", cp) + " , " + getFieldName("OriginId", cp) + ") REFERENCES " + cp.getPrefix()
						+ PersistenceMetaDataAsset.getInstance().getTableName(cp) + " (" + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp) + " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", cp)
						+ " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Id", cp) + ")" + (cp.getDBMapping().cascadeDeletionSupport() ? " ON DELETE SET NULL (" + getFieldName("OriginCora", cp) + " , " + getFieldName("OriginId", cp) + ") " : ""));
		// This key includes CompanyId, so a transaction in another company cannot be linked.
		constraints.put(
				"JSQL_FK_AS_INCMNGFN_1561309930",
				" CONSTRAINT " + cp.getPrefix() + "JSQL_FK_AS_INCMNGFN_1561309930 FOREIGN KEY(" + getFieldName("CompanyId", cp) + " , " + getFieldName("IncomingFinancialTransactionId", cp) + ") REFERENCES " + cp.getPrefix()
						+ PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(cp) + " (" + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("CompanyId", cp) + " , "
						+ PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("Id", cp) + ")" + (cp.getDBMapping().cascadeDeletionSupport() ? " ON DELETE SET NULL (" + getFieldName("IncomingFinancialTransactionId", cp) + ") " : ""));
		// Always returns the same six keys: the primary key and five foreign keys.
		// cascadeDeletionSupport changes only the ON DELETE text inside them.
		return constraints;
	}

	/**
	 * Returns join pairs for a relation. Each pair is {other table.column, this table.column}, and
	 * both sides carry the connection prefix. Any name not handled here returns null.
	 */
	@Override
	public String[][] getRelationColomnPairs(String fieldName, ConnectionProvider cp)
	{
		// Example: with no overrides and an empty prefix, the single pair is {company table + "."
		// + its Id column, "ASSET.COMPANYID"}.
		if (fieldName.equals("ownedByCompanyAsAssets"))
			return new String[][] { { cp.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(cp) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId",
					cp) } };
		// Two pairs, because the asset type is keyed by company and id. TypeCompanyId and TypeId
		// on this side meet CompanyId and Id on the type table.
		if (fieldName.equals("assetType"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("TypeCompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("Id", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("TypeId", cp) } };
		// The backward self-relations swap the sides compared with "parent". Other assets'
		// ParentCora and ParentId are matched to this asset's Cora and Id, which finds the
		// children of this asset.
		if (fieldName.equals("assetsReferencingAssetAsParent") || fieldName.equals("AssetsReferencingAssetAsParent"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("ParentCora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("ParentId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp) } };
		// Same as the parent case, with OriginCora and OriginId on the other asset matched to this
		// asset's Cora and Id.
		if (fieldName.equals("assetsReferencingAssetAsOriginating") || fieldName.equals("AssetsReferencingAssetAsOriginating"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("OriginCora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("OriginId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp) } };
		// Forward self-relation: this row's ParentCora and ParentId are matched to the referenced
		// asset's Cora and Id.
		if (fieldName.equals("parent"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("ParentCora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Id", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("ParentId", cp) } };
		// Mirror of the originating backward case: this row's OriginCora and OriginId are matched
		// to the referenced asset's Cora and Id, within the same CompanyId.
		if (fieldName.equals("originating"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("OriginCora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(cp) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Id", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("OriginId", cp) } };
		// Two pairs. The transaction is matched on this row's CompanyId and
		// IncomingFinancialTransactionId, the same columns as its foreign key.
		if (fieldName.equals("incomingFinancialTransaction"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("CompanyId", cp),
							cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataIncomingFinancialTransaction.getInstance().getFieldName("Id", cp),
							cp.getPrefix() + getTableName(cp) + "." + getFieldName("IncomingFinancialTransactionId", cp) } };
		// Child tables hold the asset key as CompanyId, Cora and AssetId. The field name "AssetId"
		// must exist in each child's metadata.
		if (fieldName.equals("assetAnalysisCode"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAssetAnalysisCode.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetAnalysisCode.getInstance().getFieldName("CompanyId", cp),
							cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAssetAnalysisCode.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetAnalysisCode.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAssetAnalysisCode.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetAnalysisCode.getInstance().getFieldName("AssetId", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("Id", cp) } };
		// Same three-column pattern as assetAnalysisCode, applied to the asset value table.
		if (fieldName.equals("assetValue"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataAssetValue.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetValue.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAssetValue.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetValue.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataAssetValue.getInstance().getTableName(cp) + "." + PersistenceMetaDataAssetValue.getInstance().getFieldName("AssetId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp) } };
		if (fieldName.equals("woz"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(cp) + "." + PersistenceMetaDataWozValue.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(cp) + "." + PersistenceMetaDataWozValue.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(cp) + "." + PersistenceMetaDataWozValue.getInstance().getFieldName("AssetId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp) } };
		// Same pattern for the financial dimension history table.
		if (fieldName.equals("financialDimensionHistory"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataFinancialDimensionHistory.getInstance().getTableName(cp) + "." + PersistenceMetaDataFinancialDimensionHistory.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataFinancialDimensionHistory.getInstance().getTableName(cp) + "." + PersistenceMetaDataFinancialDimensionHistory.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataFinancialDimensionHistory.getInstance().getTableName(cp) + "." + PersistenceMetaDataFinancialDimensionHistory.getInstance().getFieldName("AssetId", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("Id", cp) } };
		if (fieldName.equals("valuations"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataValuation.getInstance().getTableName(cp) + "." + PersistenceMetaDataValuation.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataValuation.getInstance().getTableName(cp) + "." + PersistenceMetaDataValuation.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataValuation.getInstance().getTableName(cp) + "." + PersistenceMetaDataValuation.getInstance().getFieldName("AssetId", cp), cp.getPrefix() + getTableName(cp) + "." + getFieldName("Id", cp) } };
		// Both spellings give the same three-column join, matching the duplicated registration in
		// the static block.
		if (fieldName.equals("transactionsReferencingAssetAsAsset") || fieldName.equals("TransactionsReferencingAssetAsAsset"))
			return new String[][] {
					{ cp.getPrefix() + PersistenceMetaDataTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransaction.getInstance().getFieldName("CompanyId", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("CompanyId", cp) },
					{ cp.getPrefix() + PersistenceMetaDataTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransaction.getInstance().getFieldName("Cora", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("Cora", cp) },
					{ cp.getPrefix() + PersistenceMetaDataTransaction.getInstance().getTableName(cp) + "." + PersistenceMetaDataTransaction.getInstance().getFieldName("AssetId", cp), cp.getPrefix() + getTableName(cp) + "."
							+ getFieldName("Id", cp) } };
		// Reached for every name not handled above, including plain column variables such as
		// "companyId" and dotted paths. Matching is exact, so only the three backward relations
		// are accepted in their capitalised spelling.
		return null;
	}

	@Override
	public String[][] getManyToManyColomnPairs(String fieldName, ConnectionProvider cp, String assocTablePrefix)
	{
		// No many-to-many relations are defined for Asset. associatedTables is never filled
		// either.
		return null;
	}

	/**
	 * Returns null for plain column names and for any unregistered relation. Otherwise it returns
	 * the singleton stored in the static block.
	 */
	@Override
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
	{
		return (PersistenceMetaData) relationPMDs.get(javaFieldName);
	}

	/**
	 * The result is the stored literal "Owning" or "Refering", or null when the name is not a
	 * relation.
	 */
	@Override
	public String getRelationType(String javaVariableNameOfRelation)
	{
		return (String) relationType.get(javaVariableNameOfRelation);
	}

	/**
	 * The result is "One to many", "Many to one" or null. It is read from the same keys as
	 * getRelationType.
	 */
	@Override
	public String getRelationMultiplicity(String javaVariableNameOfRelation)
	{
		return (String) relationMultiplicity.get(javaVariableNameOfRelation);
	}

	@Override
	public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider cp)
	{
		// associatedTables is empty, so the lookup yields null, and getTableName(String, ...)
		// would then call toUpperCase on null.
		return getTableName((String) associatedTables.get(javaVariableNameOfRelation), cp);
	}

	/**
	 * True for exactly seven names: ownedByCompanyAsAssets and both spellings of the three
	 * referencing relations. It is false for the forward relations and for column names.
	 */
	@Override
	public boolean isBackwardReference(String javaVariableNameOfRelation)
	{
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}

	@Override
	public Set getJavaVariableNames()
	{
		// Returns the shared static set itself. Changing it affects every caller.
		return javaVariableNames;
	}

	/**
	 * Also the static set itself. Its three names correspond to the columns of JSQL_PK_ASSET.
	 */
	@Override
	public Set getJavaPKFieldNames()
	{
		return javaPKVariableNames;
	}

	/**
	 * Matching is exact and case-sensitive. "assetType" and "assetType.id" are accepted, while an
	 * unregistered path such as "parent.companyId" is not.
	 */
	@Override
	public boolean containsJavaVariable(String variable)
	{
		return javaVariableNames.contains(variable);
	}

	/**
	 * Always true for Asset. getTableDefinition and getColumnDefinitions provide its table.
	 */
	@Override
	public boolean definesTable()
	{
		return true;
	}

	@Override
	public boolean isPersistable(Object o)
	{
		// Only an exact class-name match counts, so subclasses of Asset_Impl return false. A null
		// argument throws a NullPointerException.
		return persistables.contains(o.getClass().getName());
	}

	/**
	 * Always null for Asset.
	 */
	@Override
	public String getClassNameConstraint(ConnectionProvider cp)
	{
		return null;
	}

	@Override
	public Map getAssociativeTableDefinitions(ConnectionProvider cp)
	{
		// A new empty map on each call, because Asset has no associative tables.
		return new HashMap();
	}

}
