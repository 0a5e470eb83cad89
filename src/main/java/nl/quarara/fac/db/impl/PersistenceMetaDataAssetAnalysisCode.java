/*
 * Describes how the AssetAnalysisCode business object maps onto a database table, and builds the
 * SQL text for that table, its indexes and its key constraints. A static initializer fills shared
 * lookup sets and maps once, when the class loads, and every instance method reads them. Table and
 * column names are resolved through the connection provider's OR mapping, with the names fixed
 * here as defaults. Two relations, an owning asset and a referenced analysis code, draw on the
 * metadata singletons of those objects for the remote table and column names used in foreign keys
 * and join pairs.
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
 * Singleton metadata: all state is static and shared, so every method gives the same answer
 * through any reference.
 */
public class PersistenceMetaDataAssetAnalysisCode implements ExtendedPersistenceMetaData {

    /**
     * Every Java field path known to this object: plain fields, the dotted path reaching the same
     * value through a relation, and the two relation fields themselves; containsJavaVariable and
     * getJavaVariableNames read this set.
     */
    private static Set javaVariableNames = new HashSet();
    /**
     * Fields of the composite primary key; analysisGroupCompanyId and code are not in it, but
     * seqNr is.
     */
    private static Set javaPKVariableNames = new HashSet();
    private static Set persistables = new HashSet();
    private static Set backwardReferenceVariableNames = new HashSet();
    private static HashMap relationType = new HashMap();
    private static HashMap relationMultiplicity = new HashMap();
    /**
     * Business-object field name to default column name, used as the fallback by
     * getFieldName(String, ConnectionProvider); for example "AnalysisGroupCompanyId" defaults to
     * "AGCID" rather than its uppercased name.
     */
    private static HashMap fieldNames = new HashMap();
    private static HashMap fieldDescriptions = new HashMap();
    /**
     * Java path to business-object field name; two paths can share one field, so "assetId" and
     * "ownedByAssetAsAssetAnalysisCode.id" both resolve to the AssetId column.
     */
    private static HashMap javaToBONameMapping = new HashMap();
    private static HashMap relationPMDs = new HashMap();
    private static HashMap associatedTables = new HashMap();
    private static HashMap associatedTableDefinitions = new HashMap();
    /**
     * Static initializers run in textual order, so the maps above exist before this instance is
     * built and before the static block fills them.
     */
    private static PersistenceMetaData inst = new PersistenceMetaDataAssetAnalysisCode();

    static {
        // isPersistable compares exact runtime class names, so only this implementation class
        // matches, not a subclass of it.
        persistables.add("nl.quarara.fac.db.impl.AssetAnalysisCode_Impl");
        // All identified Java field names
        javaVariableNames.add("companyId");
        // Each plain field is paired with the dotted path through a relation that reads the same
        // column.
        javaVariableNames.add("ownedByAssetAsAssetAnalysisCode.companyId");
        javaVariableNames.add("cora");
        javaVariableNames.add("ownedByAssetAsAssetAnalysisCode.cora");
        javaVariableNames.add("assetId");
        javaVariableNames.add("ownedByAssetAsAssetAnalysisCode.id");
        javaVariableNames.add("analysisGroupCompanyId");
        javaVariableNames.add("analysisCode.companyId");
        javaVariableNames.add("seqNr");
        javaVariableNames.add("analysisCode.seqNr");
        javaVariableNames.add("code");
        javaVariableNames.add("analysisCode.code");
        // Composite primary key java field names
        javaPKVariableNames.add("companyId");
        javaPKVariableNames.add("cora");
        javaPKVariableNames.add("assetId");
        javaPKVariableNames.add("seqNr");
        // Relation java field names
        javaVariableNames.add("ownedByAssetAsAssetAnalysisCode");
        javaVariableNames.add("analysisCode");
        fieldNames.put("CompanyId", "COMPANYID");
        fieldNames.put("Cora", "CORA");
        fieldNames.put("AssetId", "ASSETID");
        fieldNames.put("AnalysisGroupCompanyId", "AGCID");
        fieldNames.put("SeqNr", "SEQNR");
        fieldNames.put("Code", "CODE");
        fieldDescriptions.put("CompanyId", "Unique Id of Company");
        fieldDescriptions.put("Cora", "Credit or Asset");
        fieldDescriptions.put("AssetId", "Id of an Asset");
        fieldDescriptions.put("AnalysisGroupCompanyId", "Id of Company of AnalysisGroup");
        fieldDescriptions.put("SeqNr", "Sequencenumber within AnalysisGroup");
        fieldDescriptions.put("Code", "Code for Dimension");
        // Mapping between java variables and BO fieldnames
        javaToBONameMapping.put("companyId", "CompanyId");
        javaToBONameMapping.put("ownedByAssetAsAssetAnalysisCode.companyId", "CompanyId");
        javaToBONameMapping.put("cora", "Cora");
        javaToBONameMapping.put("ownedByAssetAsAssetAnalysisCode.cora", "Cora");
        javaToBONameMapping.put("assetId", "AssetId");
        javaToBONameMapping.put("ownedByAssetAsAssetAnalysisCode.id", "AssetId");
        javaToBONameMapping.put("analysisGroupCompanyId", "AnalysisGroupCompanyId");
        javaToBONameMapping.put("analysisCode.companyId", "AnalysisGroupCompanyId");
        javaToBONameMapping.put("seqNr", "SeqNr");
        javaToBONameMapping.put("analysisCode.seqNr", "SeqNr");
        javaToBONameMapping.put("code", "Code");
        javaToBONameMapping.put("analysisCode.code", "Code");
        // Only the owning relation is a backward reference; isBackwardReference returns false for
        // analysisCode.
        backwardReferenceVariableNames.add("ownedByAssetAsAssetAnalysisCode");
        relationType.put("ownedByAssetAsAssetAnalysisCode", "Owning");
        relationMultiplicity.put("ownedByAssetAsAssetAnalysisCode", "One to many");
        // Fetching the related singletons here means the Asset and AnalysisCode metadata classes
        // are initialized while this class loads.
        relationPMDs.put("ownedByAssetAsAssetAnalysisCode", PersistenceMetaDataAsset.getInstance());
        relationType.put("analysisCode", "Refering");
        relationMultiplicity.put("analysisCode", "Many to one");
        relationPMDs.put("analysisCode", PersistenceMetaDataAnalysisCode.getInstance());
    }

    /**
     * Private so that getInstance is the only way to reach the single instance.
     */
    private PersistenceMetaDataAssetAnalysisCode() {}

    public static PersistenceMetaData getInstance() {
        return inst;
    }

    public PersistenceMetaData getPersistingPMD() {
        // This object defines its own table, so it is its own persisting metadata.
        return inst; // <- The PMD itself
    }

    public String getBusinessObjectName() {
        return "AssetAnalysisCode";
    }

    public String getTableName(String objectName, ConnectionProvider conProv) {
        // Default table name is the object name in upper case, for example "Asset" becomes
        // "ASSET", unless the OR mapping overrides it.
        return conProv.getORMapping().getTableName(objectName, objectName.toUpperCase());
    }

    public String getTableName(ConnectionProvider conProv) {
        // The default table name "ASSETCODE" differs from the business-object name, so it is
        // passed explicitly.
        return conProv.getORMapping().getTableName("AssetAnalysisCode", "ASSETCODE");
    }

    public String getFieldDescription(String fieldname) {
        return (String) fieldDescriptions.get(fieldname);
    }

    public String getFieldName(String objFieldName, String objectName, ConnectionProvider conProv) {
        // Default column name is the field name in upper case.
        return conProv.getORMapping().getTableFieldName(objFieldName, objectName, objFieldName.toUpperCase());
    }

    public String getFieldName(String objFieldName, ConnectionProvider conProv) {
        // The default comes from fieldNames, so a field name not listed there reaches the OR
        // mapping with a null default.
        return conProv.getORMapping().getTableFieldName(objFieldName, "AssetAnalysisCode", (String) fieldNames.get(objFieldName));
    }

    public String getFieldNameForJavaField(String javaObjectFieldName, ConnectionProvider conProv) {
        // Resolves in two steps, Java path to business-object name to column:
        // "analysisCode.companyId" gives "AnalysisGroupCompanyId", which defaults to "AGCID".
        return getFieldName((String) javaToBONameMapping.get(javaObjectFieldName), conProv);
    }

    public String getTableDescription() {
        return "AssetAnalysisCodes";
    }

    public String getTableDefinition(ConnectionProvider conProv) {
        // Builds the table without key constraints, which come from getConstraintDefinitions; the
        // prefix goes before the table name, string columns default to an empty string, SeqNr is
        // an int defaulting to 0, and every column is NOT NULL.
        return new String(
                "CREATE TABLE " + conProv.getPrefix() + getTableName(conProv) + " ("
                + getFieldName("CompanyId", conProv) + " " + conProv.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t"
                + "," + getFieldName("Cora", conProv) + " " + conProv.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL\t"
                + "," + getFieldName("AssetId", conProv) + " " + conProv.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t"
                + "," + getFieldName("AnalysisGroupCompanyId", conProv) + " " + conProv.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t"
                + "," + getFieldName("SeqNr", conProv) + " " + conProv.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t"
                + "," + getFieldName("Code", conProv) + " " + conProv.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t"
                + ")");
    }

    public String[][] getColumnDefinitions(ConnectionProvider conProv) {
        // Each row holds column name, SQL type, default literal, null clause and description; the
        // assigned rows replace the initial four-element arrays, so each row has five entries.
        String definitions[][] = new String[6][4];
        definitions[0] = new String[]{getFieldName("CompanyId", conProv), conProv.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
        definitions[1] = new String[]{getFieldName("Cora", conProv), conProv.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Credit or Asset"};
        definitions[2] = new String[]{getFieldName("AssetId", conProv), conProv.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Id of an Asset"};
        definitions[3] = new String[]{getFieldName("AnalysisGroupCompanyId", conProv), conProv.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Id of Company of AnalysisGroup"};
        definitions[4] = new String[]{getFieldName("SeqNr", conProv), conProv.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Sequencenumber within AnalysisGroup"};
        definitions[5] = new String[]{getFieldName("Code", conProv), conProv.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Code for Dimension"};

        return definitions;
    }

    /**
     * Returns an empty map when the DB mapping does not request foreign key column indexes.
     */
    public Map getIndexDefinitions(ConnectionProvider conProv) {
        Map result = new HashMap();

        // Foreign key indexes are only defined when the database mapping asks for them
        if (conProv.getDBMapping().addConstraintForeignKeyColumns()) {
            String preFix = conProv.getPrefix();
            // Index over the three columns of the foreign key to Asset; the statement starts with
            // the text the DB mapping supplies for such indexes.
            result.put(preFix + "JSQL_FK_INDX_ASSETANALYSISCODE", conProv.getDBMapping().getConstraintForeignKeyColumns() + " " + preFix + "JSQL_FK_INDX_ASSETANALYSISCODE ON " + preFix + getTableName(conProv) + "(" + getFieldName("CompanyId", conProv) + " , " + getFieldName("Cora", conProv) + " , " + getFieldName("AssetId", conProv) + ")");
            result.put(preFix + "JSQL_FK_INDX_ANALYSISCODE", conProv.getDBMapping().getConstraintForeignKeyColumns() + " " + preFix + "JSQL_FK_INDX_ANALYSISCODE ON " + preFix + getTableName(conProv) + "(" + getFieldName("AnalysisGroupCompanyId", conProv) + " , " + getFieldName("SeqNr", conProv) + " , " + getFieldName("Code", conProv) + ")");
        }

        return result;
    }

    public Map getConstraintDefinitions(ConnectionProvider conProv) {
        Map result = new HashMap();
        // Map keys are unprefixed constraint names while the SQL uses prefixed names; the primary
        // key spans CompanyId, Cora, AssetId and SeqNr.
        result.put("JSQL_PK_ASSETANALYSISCODE", " CONSTRAINT " + conProv.getPrefix() + "JSQL_PK_ASSETANALYSISCODE PRIMARY KEY(" + getFieldName("CompanyId", conProv) + " , " + getFieldName("Cora", conProv) + " , " + getFieldName("AssetId", conProv) + " , " + getFieldName("SeqNr", conProv) + ")");
        // Local AssetId pairs with the Asset table's Id column; ON DELETE CASCADE is appended only
        // when the DB mapping supports cascading deletes.
        result.put("JSQL_FK_AS_ASSTNLS_N1472167821", " CONSTRAINT " + conProv.getPrefix() + "JSQL_FK_AS_ASSTNLS_N1472167821 FOREIGN KEY(" + getFieldName("CompanyId", conProv) + " , " + getFieldName("Cora", conProv) + " , " + getFieldName("AssetId", conProv) + ") REFERENCES " + conProv.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(conProv) + " (" + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", conProv) + " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", conProv) + " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Id", conProv) + ")" + (conProv.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
        // Local AnalysisGroupCompanyId pairs with the referenced table's CompanyId; SeqNr and Code
        // keep their names on both sides.
        result.put("JSQL_FK_AS_ANLSSCD_N917123153", " CONSTRAINT " + conProv.getPrefix() + "JSQL_FK_AS_ANLSSCD_N917123153 FOREIGN KEY(" + getFieldName("AnalysisGroupCompanyId", conProv) + " , " + getFieldName("SeqNr", conProv) + " , " + getFieldName("Code", conProv) + ") REFERENCES " + conProv.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName(conProv) + " (" + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("CompanyId", conProv) + " , " + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("SeqNr", conProv) + " , " + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("Code", conProv) + ")" + (conProv.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));

        return result;
    }

    /**
     * Each returned row is {remote prefixed table.column, local prefixed table.column}, three rows
     * per relation, in the same order as the foreign keys; any other name yields null.
     */
    public String[][] getRelationColomnPairs(String javaObjectFieldName, ConnectionProvider conProv) {
        if (javaObjectFieldName.equals("ownedByAssetAsAssetAnalysisCode")) {
            return new String[][]{
                        {(conProv.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(conProv) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", conProv)), (conProv.getPrefix() + getTableName(conProv) + "." + getFieldName("CompanyId", conProv))}, {(conProv.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(conProv) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", conProv)), (conProv.getPrefix() + getTableName(conProv) + "." + getFieldName("Cora", conProv))}, {(conProv.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(conProv) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Id", conProv)), (conProv.getPrefix() + getTableName(conProv) + "." + getFieldName("AssetId", conProv))}
                    };
        } else if (javaObjectFieldName.equals("analysisCode")) {
            return new String[][]{
                        {(conProv.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName(conProv) + "." + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("CompanyId", conProv)), (conProv.getPrefix() + getTableName(conProv) + "." + getFieldName("AnalysisGroupCompanyId", conProv))}, {(conProv.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName(conProv) + "." + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("SeqNr", conProv)), (conProv.getPrefix() + getTableName(conProv) + "." + getFieldName("SeqNr", conProv))}, {(conProv.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName(conProv) + "." + PersistenceMetaDataAnalysisCode.getInstance().getFieldName("Code", conProv)), (conProv.getPrefix() + getTableName(conProv) + "." + getFieldName("Code", conProv))}
                    };
        } else {
            return null;
        }
    }

    public String[][] getManyToManyColomnPairs(String javaObjectFieldName, ConnectionProvider conProv, String entryType) {
        // No many-to-many relations are defined, so this is always null.
        return null;
    }

    public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableNameOfRelation) {
        // Returns null for a name that is not one of the two relations.
        return (PersistenceMetaData) relationPMDs.get(javaVariableNameOfRelation);
    }

    public String getRelationType(String javaVariableNameOfRelation) {
        // Returns "Owning" or "Refering" for the two relations, null otherwise.
        return (String) relationType.get(javaVariableNameOfRelation);
    }

    public String getRelationMultiplicity(String javaVariableNameOfRelation) {
        // Returns "One to many" or "Many to one", null for unknown names.
        return (String) relationMultiplicity.get(javaVariableNameOfRelation);
    }

    public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider conProv) {
        return getTableName((String) associatedTables.get(javaVariableNameOfRelation), conProv);
    }

    public boolean isBackwardReference(String javaVariableNameOfRelation) {
        return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
    }

    public Set getJavaVariableNames() {
        // Returns the shared static set itself, so changes made by a caller are seen by every user
        // of this metadata.
        return javaVariableNames;
    }

    /**
     * Returns the shared static key set itself rather than a copy.
     */
    public Set getJavaPKFieldNames() {
        return javaPKVariableNames;
    }

    public boolean containsJavaVariable(String javaObjectFieldName) {
        return javaVariableNames.contains(javaObjectFieldName);
    }

    public boolean definesTable() {
        // Always true, since this metadata has its own table.
        return true;
    }

    public boolean isPersistable(Object bo) {
        // A null bo throws NullPointerException because getClass is called on it.
        return persistables.contains(bo.getClass().getName());
    }

    public String getClassNameConstraint(ConnectionProvider conProv) {
        // No class-name constraint applies to this table, so always null.
        return null;
    }

    public Map getAssociativeTableDefinitions(ConnectionProvider conProv) {
        // A new empty map on each call, since no associative tables are defined.
        return new HashMap();
    }
}
