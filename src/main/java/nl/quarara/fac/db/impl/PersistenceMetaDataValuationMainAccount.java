/*
 * Describes, for the jsql persistence layer, how ValuationMainAccount objects map onto one
 * database table: its columns, primary key, foreign key to the company table and the single
 * relation to an owning company. All lookup data lives in static sets and maps that the static
 * block fills once when the class loads, and one shared instance, reached through getInstance,
 * answers every query from them. Methods that yield names or SQL take a ConnectionProvider: its OR
 * mapping turns logical names into physical table and column names, its DB mapping supplies column
 * types and feature flags, and its prefix goes in front of table and constraint names. The DDL,
 * constraint and join methods all build on getTableName and getFieldName, so they produce matching
 * physical names.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.Map;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataValuationMainAccount implements nl.quarara.jsql.sql.ExtendedPersistenceMetaData {
  /**
   * Java field paths the object exposes, including the dotted path through the owning company
   * relation and, added further down, the relation name itself.
   */
  private static java.util.Set javaVariableNames = new java.util.HashSet();
  /**
   * The six key fields, in the same order as the columns of the primary key constraint built in
   * getConstraintDefinitions.
   */
  private static java.util.Set javaPKVariableNames = new java.util.HashSet();
  private static java.util.Set persistables = new java.util.HashSet();
  /**
   * Relation names listed here are reported by isBackwardReference; the static block lists only
   * the company relation.
   */
  private static java.util.Set backwardReferenceVariableNames = new java.util.HashSet();
  private static java.util.HashMap relationType = new java.util.HashMap();
  private static java.util.HashMap relationMultiplicity = new java.util.HashMap();
  /**
   * Maps capitalized business-object field names to the column name that getFieldName hands to the
   * OR mapping as its third argument.
   */
  private static java.util.HashMap fieldNames = new java.util.HashMap();
  private static java.util.HashMap fieldDescriptions = new java.util.HashMap();
  /**
   * Maps Java field paths to business-object names; both companyId and the dotted relation path
   * map to CompanyId, so they resolve to the same column.
   */
  private static java.util.HashMap javaToBONameMapping = new java.util.HashMap();
  /**
   * Relation name to the PersistenceMetaData of the object on the other side of that relation.
   */
  private static java.util.HashMap relationPMDs = new java.util.HashMap();
  /**
   * associatedTables and associatedTableDefinitions get no entries in the static block.
   */
  private static java.util.HashMap associatedTables = new java.util.HashMap();
  private static java.util.HashMap associatedTableDefinitions = new java.util.HashMap();

  /**
   * Created before the static block runs, because static initializers run in textual order; this
   * works since the constructor reads none of the maps.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataValuationMainAccount();

  static {
    persistables.add("nl.quarara.fac.db.impl.ValuationMainAccount_Impl");
    javaVariableNames.add("companyId");
    javaVariableNames.add("ownedByCompanyAsValuationMainAccounts.id");
    javaVariableNames.add("cora");
    javaVariableNames.add("assetId");
    javaVariableNames.add("accountingPrinciple");
    javaVariableNames.add("bookYearFrom");
    javaVariableNames.add("periodFrom");
    javaVariableNames.add("mainAccountId1");
    javaVariableNames.add("mainAccountId2");
    javaVariableNames.add("mainAccountId3");
    javaVariableNames.add("mainAccountId4");
    javaVariableNames.add("mainAccountId5");
    javaVariableNames.add("mainAccountId6");
    javaVariableNames.add("mainAccountId7");
    javaVariableNames.add("mainAccountId8");
    javaVariableNames.add("mainAccountId9");
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("cora");
    javaPKVariableNames.add("assetId");
    javaPKVariableNames.add("accountingPrinciple");
    javaPKVariableNames.add("bookYearFrom");
    javaPKVariableNames.add("periodFrom");
    javaVariableNames.add("ownedByCompanyAsValuationMainAccounts");
    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("Cora", "CORA");
    fieldNames.put("AssetId", "ASSETID");
    fieldNames.put("AccountingPrinciple", "ACCPRIN");
    fieldNames.put("BookYearFrom", "BOOKYRFROM");
    fieldNames.put("PeriodFrom", "PERIODFROM");
    fieldNames.put("MainAccountId1", "MAINACCID1");
    fieldNames.put("MainAccountId2", "MAINACCID2");
    fieldNames.put("MainAccountId3", "MAINACCID3");
    fieldNames.put("MainAccountId4", "MAINACCID4");
    fieldNames.put("MainAccountId5", "MAINACCID5");
    fieldNames.put("MainAccountId6", "MAINACCID6");
    fieldNames.put("MainAccountId7", "MAINACCID7");
    fieldNames.put("MainAccountId8", "MAINACCID8");
    fieldNames.put("MainAccountId9", "MAINACCID9");
    fieldDescriptions.put("CompanyId", "Unique Id of Company");
    fieldDescriptions.put("Cora", "Credit or Asset");
    fieldDescriptions.put("AssetId", "Asset Id");
    fieldDescriptions.put("AccountingPrinciple", "Accounting Principle");
    fieldDescriptions.put("BookYearFrom", "BookYearFrom");
    fieldDescriptions.put("PeriodFrom", "Period From");
    fieldDescriptions.put("MainAccountId1", "MainAccountId 1");
    fieldDescriptions.put("MainAccountId2", "MainAccountId 2");
    fieldDescriptions.put("MainAccountId3", "MainAccountId 3");
    fieldDescriptions.put("MainAccountId4", "MainAccountId 4");
    fieldDescriptions.put("MainAccountId5", "MainAccountId 5");
    fieldDescriptions.put("MainAccountId6", "MainAccountId 6");
    fieldDescriptions.put("MainAccountId7", "MainAccountId 7");
    fieldDescriptions.put("MainAccountId8", "MainAccountId 8");
    fieldDescriptions.put("MainAccountId9", "MainAccountId 9");
    javaToBONameMapping.put("companyId", "CompanyId");
    javaToBONameMapping.put("ownedByCompanyAsValuationMainAccounts.id", "CompanyId");
    javaToBONameMapping.put("cora", "Cora");
    javaToBONameMapping.put("assetId", "AssetId");
    javaToBONameMapping.put("accountingPrinciple", "AccountingPrinciple");
    javaToBONameMapping.put("bookYearFrom", "BookYearFrom");
    javaToBONameMapping.put("periodFrom", "PeriodFrom");
    javaToBONameMapping.put("mainAccountId1", "MainAccountId1");
    javaToBONameMapping.put("mainAccountId2", "MainAccountId2");
    javaToBONameMapping.put("mainAccountId3", "MainAccountId3");
    javaToBONameMapping.put("mainAccountId4", "MainAccountId4");
    javaToBONameMapping.put("mainAccountId5", "MainAccountId5");
    javaToBONameMapping.put("mainAccountId6", "MainAccountId6");
    javaToBONameMapping.put("mainAccountId7", "MainAccountId7");
    javaToBONameMapping.put("mainAccountId8", "MainAccountId8");
    javaToBONameMapping.put("mainAccountId9", "MainAccountId9");
    backwardReferenceVariableNames.add("ownedByCompanyAsValuationMainAccounts");
    relationType.put("ownedByCompanyAsValuationMainAccounts", "Owning");
    relationMultiplicity.put("ownedByCompanyAsValuationMainAccounts", "One to many");
    // Calling PersistenceMetaDataCompany.getInstance here makes that class initialize while this
    // one is loading.
    relationPMDs.put("ownedByCompanyAsValuationMainAccounts", nl.quarara.fac.db.impl.PersistenceMetaDataCompany.getInstance());
  }
  /**
   * Private, so inst stays the only instance.
   */
  private PersistenceMetaDataValuationMainAccount() {
  }
  public static PersistenceMetaData getInstance() {
    return inst;
  }
  /**
   * Returns the persisting PersistenceMetaData.
   * The default implementation will return itself.
   */
  public PersistenceMetaData getPersistingPMD() {
    // Returns the same shared instance that getInstance returns.
    return inst;
  }
  public String getBusinessObjectName() {
    return "ValuationMainAccount";
  }
  public String getTableName(String objectName, ConnectionProvider provider) {
    // Passes the object name with its uppercased form as the suggested physical name, so
    // objectName must be non-null.
    return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }
  public String getTableName(ConnectionProvider provider) {
    // The OR mapping gets the logical name together with VALMAINACC as the suggested physical
    // table name.
    return provider.getORMapping().getTableName("ValuationMainAccount", "VALMAINACC");
  }
  public String getFieldDescription(String name) {
    return (String)fieldDescriptions.get(name);
  }
  public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
    // Unlike the two-argument overload, this one does not consult fieldNames and suggests the
    // uppercased field name as the column.
    return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }
  public String getFieldName(String name,ConnectionProvider provider) {
    // Example: "AccountingPrinciple" goes to the OR mapping with ACCPRIN as the suggested column;
    // a name missing from fieldNames passes null as that suggestion.
    return provider.getORMapping().getTableFieldName(name, "ValuationMainAccount", (String) fieldNames.get(name));
  }
  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
    // Two lookups: "mainAccountId3" becomes "MainAccountId3", which getFieldName resolves with
    // MAINACCID3 as suggestion. The relation name itself has no entry in javaToBONameMapping, so
    // getFieldName then receives null.
    return getFieldName((String) javaToBONameMapping.get(javaFieldName), provider);
  }
  public String getTableDescription() {
    return "Valuation MainAccounts (for government)";
  }
  public String getTableDefinition(ConnectionProvider provider) {
    // Builds the CREATE TABLE statement with the prefixed, mapped table name and the columns in
    // the same order as getColumnDefinitions. String columns default to '' and int columns to 0,
    // and all are NOT NULL. Each type comes from getSQLDefinition given a Java type name and two
    // numbers, for example String with 7 for the company id and int with 4 for the book year. Keys
    // are not part of this statement; getConstraintDefinitions supplies them.
    return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" + getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("Cora", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("AssetId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("AccountingPrinciple", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("BookYearFrom", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("PeriodFrom", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("MainAccountId1", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId2", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId3", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId4", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId5", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId6", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId7", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId8", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId9", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t)");
  }
  public String[][] getColumnDefinitions(ConnectionProvider provider) {
    // Each row is then replaced by a five-element array: column name, SQL type, default literal,
    // nullability clause with a leading space, and description.
    String[][] columnDefinitions = new String[15][4];
    columnDefinitions[0] = new String[] {getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
    columnDefinitions[1] = new String[] {getFieldName("Cora", provider), provider.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Credit or Asset"};
    columnDefinitions[2] = new String[] {getFieldName("AssetId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Asset Id"};
    columnDefinitions[3] = new String[] {getFieldName("AccountingPrinciple", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Accounting Principle"};
    columnDefinitions[4] = new String[] {getFieldName("BookYearFrom", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "BookYearFrom"};
    columnDefinitions[5] = new String[] {getFieldName("PeriodFrom", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Period From"};
    columnDefinitions[6] = new String[] {getFieldName("MainAccountId1", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 1"};
    columnDefinitions[7] = new String[] {getFieldName("MainAccountId2", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 2"};
    columnDefinitions[8] = new String[] {getFieldName("MainAccountId3", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 3"};
    columnDefinitions[9] = new String[] {getFieldName("MainAccountId4", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 4"};
    columnDefinitions[10] = new String[] {getFieldName("MainAccountId5", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 5"};
    columnDefinitions[11] = new String[] {getFieldName("MainAccountId6", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 6"};
    columnDefinitions[12] = new String[] {getFieldName("MainAccountId7", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 7"};
    columnDefinitions[13] = new String[] {getFieldName("MainAccountId8", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 8"};
    columnDefinitions[14] = new String[] {getFieldName("MainAccountId9", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 9"};
    return columnDefinitions;
  }
  public java.util.Map getIndexDefinitions(ConnectionProvider provider) {
    HashMap indexDefinitionsMap = new java.util.HashMap();
    // The index on the company column is added only when the DB mapping's
    // addConstraintForeignKeyColumns flag is true; otherwise an empty map is returned.
    if (provider.getDBMapping().addConstraintForeignKeyColumns()) {
      // The map key carries the prefix; the value starts with the text from
      // getConstraintForeignKeyColumns, followed by the prefixed index name and ON table(CompanyId
      // column).
      indexDefinitionsMap.put(provider.getPrefix() + "JSQL_FK_INDX_VLTNMN_2147126528", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_VLTNMN_2147126528 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + ")");
    }
    return indexDefinitionsMap;
  }
  public java.util.Map getConstraintDefinitions(ConnectionProvider provider) {
    HashMap constraintsMap = new java.util.HashMap();;
    // Map keys here are the unprefixed constraint names, while the SQL text uses the prefixed
    // name; the primary key columns follow the order of javaPKVariableNames.
    constraintsMap.put("JSQL_PK_VALUATIONMAINACCOUNT", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_VALUATIONMAINACCOUNT PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("Cora", provider) + " , " + getFieldName("AssetId", provider) + " , " + getFieldName("AccountingPrinciple", provider) + " , " + getFieldName("BookYearFrom", provider) + " , " + getFieldName("PeriodFrom", provider) + ")");
    // Foreign key from this table's CompanyId column to the Id column of the company table, both
    // resolved through the Company metadata with the same provider; ON DELETE CASCADE is appended
    // only when cascadeDeletionSupport is true.
    constraintsMap.put("JSQL_FK_VL_VLTNMNC_N1773215884", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_VL_VLTNMNC_N1773215884 FOREIGN KEY(" + getFieldName("CompanyId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider) + ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
    return constraintsMap;
  }
  public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
    // Only the company relation has a join: one pair whose first element is the prefixed company
    // table's Id column and whose second is this table's CompanyId column, both table-qualified.
    // Any other name yields null; javaFieldName must be non-null because equals is called on it.
    if (javaFieldName.equals("ownedByCompanyAsValuationMainAccounts"))
      return new String[][] {{provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}};
    return (String[][])null;
  }
  public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
    // Returns null for every name; this class declares no many-to-many relations.
    return (String[][])null;
  }
  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
    // Yields the Company metadata for the company relation and null for any other name.
    return (PersistenceMetaData) relationPMDs.get(javaFieldName);
  }
  public String getRelationType(String javaVariableNameOfRelation) {
    // For the company relation this is "Owning"; other names give null.
    return  (String) relationType.get(javaVariableNameOfRelation);
  }
  public String getRelationMultiplicity(String javaVariableNameOfRelation) {
    // For the company relation this is "One to many"; other names give null.
    return  (String) relationMultiplicity.get(javaVariableNameOfRelation);
  }
  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
    // associatedTables is empty, so the lookup gives null for every relation name before it
    // reaches getTableName.
    return getTableName((String) associatedTables.get(javaVariableNameOfRelation), provider);
  }
  public boolean isBackwardReference(String javaVariableNameOfRelation) {
    // True only for the company relation name.
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }
  public java.util.Set getJavaVariableNames() {
    // Hands out the shared static set itself, so any change a caller makes is seen by every user
    // of this class.
    return javaVariableNames;
  }
  public java.util.Set getJavaPKFieldNames() {
        // Same sharing as getJavaVariableNames: the static key set itself is returned.
        return javaPKVariableNames;
  }
  public boolean containsJavaVariable(String javaFieldName) {
    // Also true for the dotted company path and the relation name, since both are in the set.
    return javaVariableNames.contains(javaFieldName);
  }
  /**
   * This method determines if the PersistenceMetaData is bound to a
   * table or used for an embedded collection.
   * @return true (default) in case the PersistenceMetaData is
   *         connected to a table, false in case it is an
   *         embedded collection.
   */
  public boolean definesTable() {
    return true;
  }

  /**
   * Returns true if the class name of the object is one of the persistable
   * types of this PersistenceMetaData.
   * @param object the object of which the type needs to be checked.
   * @return true if the type of the object is an expected type, otherwise false.
   */
  public boolean isPersistable(Object object) {
    // Compares the exact runtime class name, so a subclass of ValuationMainAccount_Impl gives
    // false; object must be non-null because getClass is called on it.
    return persistables.contains(object.getClass().getName());
  }
  /**
   * Returns constraint which enforces the classname of objects that
   * needs to be stored in the table defined by this PersistenceMetaData.
   * The default implementation returns null (no constraint needed).
   */
  public String getClassNameConstraint(ConnectionProvider provider)  {
    return null;
  }
  /**
   * Returns SQL for crosstabled needed by the PersistenceMetaData.
   * @return a Map containing [tableName / tableDefinition] pair's
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
    // A new empty map on each call, matching the absence of association tables for this object.
    return new HashMap();
  }
}
