/*
 * Describes how FinancialDimensionHistory_Impl objects map onto one database table and its owning
 * relation to the asset table. A static initializer fills lookup tables once: Java property names,
 * primary-key names, business-field-to-column defaults, descriptions and the single relation. The
 * instance methods read those tables and pass every table and column name through the connection
 * provider's OR mapping, which can override the defaults. The DDL methods build the CREATE TABLE
 * text, key constraints and an optional index from those same resolved names, prefixed with the
 * connection prefix. Business field names such as "CompanyId" key several maps at once, so adding
 * a column means updating each map and every DDL method together.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataFinancialDimensionHistory implements ExtendedPersistenceMetaData {
  /**
   * Holds every Java property path this metadata answers for, including dotted paths through the
   * owning relation, which resolve to the same columns as the plain properties.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * The five properties that form the primary key; this set must agree with the PRIMARY KEY column
   * list built in getConstraintDefinitions.
   */
  private static Set javaPKVariableNames = new HashSet();
  private static Set persistables = new HashSet();
  private static Set backwardReferenceVariableNames = new HashSet();
  private static HashMap relationType = new HashMap();
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * Maps business field names to default column names; the OR mapping may replace them, so these
   * are fallbacks, not final names.
   */
  private static HashMap fieldNames = new HashMap();
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Turns Java property paths into business field names, e.g.
   * "ownedByAssetAsFinancialDimensionHistory.id" becomes "AssetId", so the relation path and the
   * local property share one column.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  private static HashMap relationPMDs = new HashMap();
  /**
   * Nothing in this class adds entries, so every lookup in it yields null.
   */
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * Created before the static block runs; this works because the constructor touches none of the
   * maps.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataFinancialDimensionHistory();
  static {
    persistables.add("nl.quarara.fac.db.impl.FinancialDimensionHistory_Impl");
    javaVariableNames.add("companyId");
    javaVariableNames.add("ownedByAssetAsFinancialDimensionHistory.companyId");
    javaVariableNames.add("cora");
    javaVariableNames.add("ownedByAssetAsFinancialDimensionHistory.cora");
    javaVariableNames.add("assetId");
    javaVariableNames.add("ownedByAssetAsFinancialDimensionHistory.id");
    javaVariableNames.add("bookYear");
    javaVariableNames.add("period");
    javaVariableNames.add("finDimId1");
    javaVariableNames.add("finDimId2");
    javaVariableNames.add("finDimId3");
    javaVariableNames.add("finDimId4");
    javaVariableNames.add("finDimId5");
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("cora");
    javaPKVariableNames.add("assetId");
    javaPKVariableNames.add("bookYear");
    javaPKVariableNames.add("period");
    javaVariableNames.add("ownedByAssetAsFinancialDimensionHistory");

    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("Cora", "CORA");
    fieldNames.put("AssetId", "ASSETID");
    fieldNames.put("BookYear", "BOOKYEAR");
    fieldNames.put("Period", "PERIODE");
    fieldNames.put("FinDimId1", "FINDIMID1");
    fieldNames.put("FinDimId2", "FINDIMID2");
    fieldNames.put("FinDimId3", "FINDIMID3");
    fieldNames.put("FinDimId4", "FINDIMID4");
    fieldNames.put("FinDimId5", "FINDIMID5");
    fieldDescriptions.put("CompanyId", "Unique Id of Company");
    fieldDescriptions.put("Cora", "Credit or Asset");
    fieldDescriptions.put("AssetId", "Asset Id");
    fieldDescriptions.put("BookYear", "BookYear");
    fieldDescriptions.put("Period", "Period");
    fieldDescriptions.put("FinDimId1", "Financial Dimension Id1");
    fieldDescriptions.put("FinDimId2", "Financial Dimension Id 2");
    fieldDescriptions.put("FinDimId3", "Financial Dimension Id 3");
    fieldDescriptions.put("FinDimId4", "Financial Dimension Id 4");
    fieldDescriptions.put("FinDimId5", "Financial Dimension Id 5");
    javaToBONameMapping.put("companyId", "CompanyId");
    javaToBONameMapping.put("ownedByAssetAsFinancialDimensionHistory.companyId", "CompanyId");
    javaToBONameMapping.put("cora", "Cora");
    javaToBONameMapping.put("ownedByAssetAsFinancialDimensionHistory.cora", "Cora");
    javaToBONameMapping.put("assetId", "AssetId");
    javaToBONameMapping.put("ownedByAssetAsFinancialDimensionHistory.id", "AssetId");
    javaToBONameMapping.put("bookYear", "BookYear");
    javaToBONameMapping.put("period", "Period");
    javaToBONameMapping.put("finDimId1", "FinDimId1");
    javaToBONameMapping.put("finDimId2", "FinDimId2");
    javaToBONameMapping.put("finDimId3", "FinDimId3");
    javaToBONameMapping.put("finDimId4", "FinDimId4");
    javaToBONameMapping.put("finDimId5", "FinDimId5");
    backwardReferenceVariableNames.add("ownedByAssetAsFinancialDimensionHistory");
    relationType.put("ownedByAssetAsFinancialDimensionHistory", "Owning");
    relationMultiplicity.put("ownedByAssetAsFinancialDimensionHistory", "One to many");

    // Fetching the asset metadata here loads that class during this class's initialization, so the
    // relation target is ready before any lookup.
    relationPMDs.put("ownedByAssetAsFinancialDimensionHistory", PersistenceMetaDataAsset.getInstance());
  }

  /**
   * Private so that getInstance is the only way to obtain this metadata.
   */
  private PersistenceMetaDataFinancialDimensionHistory() {
  }

  public static PersistenceMetaData getInstance() {
    return inst;
  }

  public PersistenceMetaData getPersistingPMD() {
    return inst;
  }

  public String getBusinessObjectName() {
    return "FinancialDimensionHistory";
  }

  /**
   * Resolves any object name to a table name, defaulting to the upper-cased name, e.g. "Asset"
   * becomes "ASSET" unless the OR mapping overrides it.
   */
  public String getTableName(String objectName, ConnectionProvider connectionProvider) {
    return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }

  public String getTableName(ConnectionProvider connectionProvider) {
    // The default table name is "FINDIMHIST"; callers that build SQL add
    // connectionProvider.getPrefix() themselves.
    return connectionProvider.getORMapping().getTableName("FinancialDimensionHistory", "FINDIMHIST");
  }

  public String getFieldDescription(String fieldFunction) {
    return (String)fieldDescriptions.get(fieldFunction);
  }

  /**
   * Unlike the two-argument overload, this one defaults to the upper-cased field name and ignores
   * the fieldNames map.
   */
  public String getFieldName(String fieldName, String tableName, ConnectionProvider connectionProvider) {
    return connectionProvider.getORMapping().getTableFieldName(fieldName, tableName, fieldName.toUpperCase());
  }

  /**
   * Looks up the column under the business object name "FinancialDimensionHistory" and falls back
   * to fieldNames, e.g. "Period" resolves to "PERIODE" by default rather than "PERIOD".
   */
  public String getFieldName(String fieldFunction, ConnectionProvider connectionProvider) {
    return connectionProvider.getORMapping().getTableFieldName(fieldFunction, "FinancialDimensionHistory", (String)fieldNames.get(fieldFunction));
  }

  /**
   * Works in two steps: Java property to business field name, then business field name to column,
   * e.g. "bookYear" to "BookYear" to "BOOKYEAR".
   */
  public String getFieldNameForJavaField(String field, ConnectionProvider connectionProvider) {
    return getFieldName((String)javaToBONameMapping.get(field), connectionProvider);
  }

  public String getTableDescription() {
    return "FinancialDimensionHistory";
  }

  public String getTableDefinition(ConnectionProvider connectionProvider) {
    // Every column is NOT NULL with a default of '' or 0, and its type and length come from the
    // database mapping. Keys are not part of this text; they come from getConstraintDefinitions.
    return new String("CREATE TABLE " + connectionProvider.getPrefix() + getTableName(connectionProvider) + " (" + getFieldName("CompanyId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("Cora", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("AssetId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("BookYear", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("Period", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("FinDimId1", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId2", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId3", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId4", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FinDimId5", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t)");
  }

  public String[][] getColumnDefinitions(ConnectionProvider connectionProvider) {
    // Each row holds column name, SQL type, default literal, null clause and description, in the
    // same order and with the same sizes as getTableDefinition.
    String[][] columnDefinitions = new String[10][4];
    columnDefinitions[0] = new String[]{getFieldName("CompanyId", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
    columnDefinitions[1] = new String[]{getFieldName("Cora", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Credit or Asset"};
    columnDefinitions[2] = new String[]{getFieldName("AssetId", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Asset Id"};
    columnDefinitions[3] = new String[]{getFieldName("BookYear", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "BookYear"};
    columnDefinitions[4] = new String[]{getFieldName("Period", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Period"};
    columnDefinitions[5] = new String[]{getFieldName("FinDimId1", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id1"};
    columnDefinitions[6] = new String[]{getFieldName("FinDimId2", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 2"};
    columnDefinitions[7] = new String[]{getFieldName("FinDimId3", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 3"};
    columnDefinitions[8] = new String[]{getFieldName("FinDimId4", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 4"};
    columnDefinitions[9] = new String[]{getFieldName("FinDimId5", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Financial Dimension Id 5"};
    return columnDefinitions;
  }

  public Map getIndexDefinitions(ConnectionProvider connectionProvider) {
    HashMap hashMap = new HashMap();
    // The index is created only when the database mapping asks for foreign-key columns to be
    // indexed; otherwise the returned map is empty.
    if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns()) {
      // The index covers exactly the three foreign-key columns, in the same order as the foreign
      // key in getConstraintDefinitions.
      hashMap.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_FNNCL_N1878027561", connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_FNNCL_N1878027561 ON " + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("Cora", connectionProvider) + " , " + getFieldName("AssetId", connectionProvider) + ")");
    }
    return hashMap;
  }

  public Map getConstraintDefinitions(ConnectionProvider connectionProvider) {
    HashMap hashMap = new HashMap();
    // The map key has no connection prefix, but the constraint name inside the SQL does.
    hashMap.put("JSQL_PK_FNNCLDMNSN_N1878027561", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_FNNCLDMNSN_N1878027561 PRIMARY KEY(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("Cora", connectionProvider) + " , " + getFieldName("AssetId", connectionProvider) + " , " + getFieldName("BookYear", connectionProvider) + " , " + getFieldName("Period", connectionProvider) + ")");
    // Local CompanyId, Cora and AssetId reference the asset table's CompanyId, Cora and Id by
    // position, so both lists must keep the same order. ON DELETE CASCADE is appended only when
    // the mapping reports cascade support.
    hashMap.put("JSQL_FK_FN_FNNCLDMNS_698847087", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_FN_FNNCLDMNS_698847087 FOREIGN KEY(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("Cora", connectionProvider) + " , " + getFieldName("AssetId", connectionProvider) + ") REFERENCES " + connectionProvider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", connectionProvider) + " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", connectionProvider) + " , " + PersistenceMetaDataAsset.getInstance().getFieldName("Id", connectionProvider) + ")" + ((connectionProvider.getDBMapping().cascadeDeletionSupport()) ? " ON DELETE CASCADE " : ""));
    return hashMap;
  }

  /**
   * Builds the join columns for the owning relation as prefixed table.column pairs, with the asset
   * side first and this table second, matched positionally as in the foreign key.
   */
  public String[][] getRelationColomnPairs(String _relationJavaFieldName, ConnectionProvider connectionProvider) {
    if (_relationJavaFieldName.equals("ownedByAssetAsFinancialDimensionHistory")) {
    return new String[][]{{connectionProvider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("CompanyId", connectionProvider)}, {connectionProvider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Cora", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("Cora", connectionProvider)}, {connectionProvider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("Id", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("AssetId", connectionProvider)}};
    }
    // Any relation name other than the owning one yields null.
    return (String[][])null;
  }

  public String[][] getManyToManyColomnPairs(String _relationJavaFieldName, ConnectionProvider connectionProvider, String tablePrefix) {
    // No many-to-many relations are defined, so every call returns null.
    return (String[][])null;
  }

  public PersistenceMetaData getRelationPersistenceMetaData(String _relationJavaFieldName) {
    // Returns the asset metadata for the owning relation and null for any other name.
    return (PersistenceMetaData)relationPMDs.get(_relationJavaFieldName);
  }

  public String getRelationType(String javaVarialeNameOfRelation) {
    return (String)relationType.get(javaVarialeNameOfRelation);
  }

  public String getRelationMultiplicity(String javaVarialeNameOfRelation) {
    return (String)relationMultiplicity.get(javaVarialeNameOfRelation);
  }

  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider connectionProvider) {
    // Takes the table name from associatedTables and resolves it through the single-name
    // getTableName overload.
    return getTableName((String)associatedTables.get(javaVariableNameOfRelation), connectionProvider);
  }

  public boolean isBackwardReference(String javaVariableNameOfRelation) {
    // Only the owning relation is registered as a backward reference.
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }

  public Set getJavaVariableNames() {
    // Returns the shared static set itself, so a caller that changes it affects every user of this
    // metadata.
    return javaVariableNames;
  }

  public Set getJavaPKFieldNames() {
    return javaPKVariableNames;
  }

  public boolean containsJavaVariable(String variableName) {
    return javaVariableNames.contains(variableName);
  }

  public boolean definesTable() {
    return true;
  }

  /**
   * Matches on the exact runtime class name, so a subclass of FinancialDimensionHistory_Impl is
   * not reported as persistable.
   */
  public boolean isPersistable(Object object) {
    return persistables.contains(object.getClass().getName());
  }

  public String getClassNameConstraint(ConnectionProvider connectionProvider) {
    return null;
  }

  /**
   * Each call returns a new empty map, because this table has no associative tables.
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider) {
    return new HashMap();
  }

}
