/*
 * Describes how WozValueDetail objects map onto one relational table, using static tables that the
 * class initializer fills once: Java variable names, key names, default column names, descriptions
 * and one owning relation to the WozValue metadata. Callers reach the single shared instance
 * through getInstance. Every physical table or column name is resolved through the
 * ConnectionProvider's ORMapping, which receives the defaults kept here and may replace them. The
 * DDL builders, the index and constraint maps and the join pairs all go through getTableName and
 * getFieldName and prepend the provider prefix, so the names they produce stay in step with each
 * other.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataWozValueDetail implements ExtendedPersistenceMetaData
{
  /**
   * Every Java-side name the object exposes: the plain fields, the key fields reached through the
   * owning relation as dotted paths, and the relation name itself.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * Only the six plain key variables; the dotted relation paths are not listed here even though
   * they resolve to the same columns.
   */
  private static Set javaPKVariableNames = new HashSet();
  /**
   * Runtime class names that isPersistable accepts, compared as exact strings.
   */
  private static Set persistables = new HashSet();
  private static Set backwardReferenceVariableNames = new HashSet();
  private static HashMap relationType = new HashMap();
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * Business-object field name (capitalised, not the Java variable name) to the default column
   * name that getFieldName hands to the ORMapping as its fallback.
   */
  private static HashMap fieldNames = new HashMap();
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Java variable name or dotted relation path to business-object field name, the first of the two
   * lookups in getFieldNameForJavaField.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  private static HashMap relationPMDs = new HashMap();
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * Created while the static fields are initialised, before the static block below runs; it keeps
   * no state of its own and reads the shared static tables on each call.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataWozValueDetail();

  static
  {
    persistables.add("nl.quarara.fac.db.impl.WozValueDetail_Impl");

    // Each key column that the owning WozValue also holds is registered twice, plainly and through
    // the relation path, so both spellings are recognised.
    javaVariableNames.add("companyId");
    javaVariableNames.add("ownedByWozValueAsWozValueDetails.companyId");
    javaVariableNames.add("cora");
    javaVariableNames.add("ownedByWozValueAsWozValueDetails.cora");
    javaVariableNames.add("assetId");
    javaVariableNames.add("ownedByWozValueAsWozValueDetails.assetId");
    javaVariableNames.add("accountingPrinciple");
    javaVariableNames.add("bookYear");
    javaVariableNames.add("period");
    javaVariableNames.add("limitValue");
    // The primary key is these six columns together, matching the PRIMARY KEY clause built in
    // getConstraintDefinitions.
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("cora");
    javaPKVariableNames.add("assetId");
    javaPKVariableNames.add("accountingPrinciple");
    javaPKVariableNames.add("bookYear");
    javaPKVariableNames.add("period");
    // The relation name itself is registered so that containsJavaVariable accepts it as well as
    // its dotted sub-paths.
    javaVariableNames.add("ownedByWozValueAsWozValueDetails");
    fieldNames.put("CompanyId", "COMPANYID");
    fieldNames.put("Cora", "CORA");
    fieldNames.put("AssetId", "ASSETID");
    fieldNames.put("AccountingPrinciple", "ACCPRIN");
    fieldNames.put("BookYear", "BOOKYEAR");
    fieldNames.put("Period", "PERIOD");
    fieldNames.put("LimitValue", "LIMITVAL");
    fieldDescriptions.put("CompanyId", "Unique Id of Company");
    fieldDescriptions.put("Cora", "Credit or Asset");
    fieldDescriptions.put("AssetId", "Asset Id");
    fieldDescriptions.put("AccountingPrinciple", "Accounting Principle");
    fieldDescriptions.put("BookYear", "BookYear");
    fieldDescriptions.put("Period", "Period");
    fieldDescriptions.put("LimitValue", "Limit Value");
    // For example, "ownedByWozValueAsWozValueDetails.cora" and "cora" both map to "Cora", which
    // fieldNames turns into the default column "CORA", so both spellings reach the same column.
    javaToBONameMapping.put("companyId", "CompanyId");
    javaToBONameMapping.put("ownedByWozValueAsWozValueDetails.companyId", "CompanyId");
    javaToBONameMapping.put("cora", "Cora");
    javaToBONameMapping.put("ownedByWozValueAsWozValueDetails.cora", "Cora");
    javaToBONameMapping.put("assetId", "AssetId");
    javaToBONameMapping.put("ownedByWozValueAsWozValueDetails.assetId", "AssetId");
    javaToBONameMapping.put("accountingPrinciple", "AccountingPrinciple");
    javaToBONameMapping.put("bookYear", "BookYear");
    javaToBONameMapping.put("period", "Period");
    javaToBONameMapping.put("limitValue", "LimitValue");
    // The relation is flagged as a backward reference, typed "Owning" with multiplicity "One to
    // many", and tied to the WozValue metadata below; every one of these tables is keyed by the
    // same relation name.
    backwardReferenceVariableNames.add("ownedByWozValueAsWozValueDetails");
    relationType.put("ownedByWozValueAsWozValueDetails", "Owning");
    relationMultiplicity.put("ownedByWozValueAsWozValueDetails", "One to many");
    relationPMDs.put("ownedByWozValueAsWozValueDetails", PersistenceMetaDataWozValue.getInstance());
  }

  /**
   * Private so that inst stays the only instance.
   */
  private PersistenceMetaDataWozValueDetail()
  {

  }

  public static PersistenceMetaData getInstance()
  {
    return inst;
  }

  /**
   * The object persists through its own metadata, so this returns the same singleton as
   * getInstance.
   */
  public PersistenceMetaData getPersistingPMD()
  {
    return inst;
  }

  public String getBusinessObjectName()
  {
    return "WozValueDetail";
  }

  public String getTableName(String objectName, ConnectionProvider connectionProvider)
  {
    // When the ORMapping has no mapping of its own, the default table name is the given object
    // name in upper case.
    return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }

  public String getTableName(ConnectionProvider connectionProvider)
  {
    // Passes the business-object name together with the default table name; the ORMapping may
    // return a different name.
    return connectionProvider.getORMapping().getTableName("WozValueDetail", "WOZVALDTL");
  }

  public String getFieldDescription(String fieldName)
  {
    // Returns null for any name that has no registered description.
    return (String) fieldDescriptions.get(fieldName);
  }

  public String getFieldName(String fieldName, String objectName, ConnectionProvider connectionProvider)
  {
    // Here the default column name is the field name in upper case, not the entry in fieldNames.
    return connectionProvider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }

  public String getFieldName(String fieldName, ConnectionProvider connectionProvider)
  {
    // A field name missing from fieldNames passes null as the default column name.
    return connectionProvider.getORMapping().getTableFieldName(fieldName, "WozValueDetail", (String) fieldNames.get(fieldName));
  }

  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider connectionProvider)
  {
    // Two lookups: the Java name gives the business-object name, which then gives the column. An
    // unknown Java name passes null into getFieldName.
    return getFieldName((String) javaToBONameMapping.get(javaFieldName), connectionProvider);
  }

  public String getTableDescription()
  {
    return "WOZ Value Detail";
  }

  public String getTableDefinition(ConnectionProvider connectionProvider)
  {
    // Builds CREATE TABLE with the prefixed table name and seven comma-separated columns. Each
    // column carries its SQL type from the DB mapping (length and scale, e.g. "BigDecimal", 15, 2
    // for LimitValue), a default of '' for strings, 0 for ints or 0.00 for the decimal, and NOT
    // NULL. The order matches getColumnDefinitions.
    return (new String(
           "CREATE TABLE " + connectionProvider.getPrefix() + getTableName(connectionProvider) + " (" + (getFieldName("CompanyId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT ''" + " NOT NULL\t") + "," + (getFieldName("Cora", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT ''" + " NOT NULL\t") + "," + (getFieldName("AssetId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT ''" + " NOT NULL\t") + "," + (getFieldName("AccountingPrinciple", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0" + " NOT NULL\t") + "," + (getFieldName("BookYear", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0" + " NOT NULL\t") + "," + (getFieldName("Period", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0" + " NOT NULL\t") + "," + (getFieldName("LimitValue", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00" + " NOT NULL\t") + ")"));
  }

  public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
  {
    // Each row below is replaced by a five-element array: column name, SQL type, default literal,
    // null clause and description.
    String[][] columnDefinitions = new String[7][4];
    columnDefinitions[0] = new String[] {getFieldName("CompanyId", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0), "''" , " NOT NULL" , "Unique Id of Company"};
    columnDefinitions[1] = new String[] {getFieldName("Cora", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("String", 1, 0), "''" , " NOT NULL" , "Credit or Asset"};
    columnDefinitions[2] = new String[] {getFieldName("AssetId", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''" , " NOT NULL" , "Asset Id"};
    columnDefinitions[3] = new String[] {getFieldName("AccountingPrinciple", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("int", 1, 0), "0" , " NOT NULL" , "Accounting Principle"};
    columnDefinitions[4] = new String[] {getFieldName("BookYear", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("int", 4, 0), "0" , " NOT NULL" , "BookYear"};
    columnDefinitions[5] = new String[] {getFieldName("Period", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0), "0" , " NOT NULL" , "Period"};
    columnDefinitions[6] = new String[] {getFieldName("LimitValue", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00" , " NOT NULL" , "Limit Value"};
    return columnDefinitions;
  }

  public Map getIndexDefinitions(ConnectionProvider connectionProvider)
  {
    HashMap indexDefinitions = new HashMap();
    // The index is defined only when the DB mapping asks for indexes on foreign-key columns;
    // otherwise the map comes back empty. It covers the same three columns as the foreign key.
    if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns())
      indexDefinitions.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_WOZVALUEDETAILS", connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_WOZVALUEDETAILS ON " + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("Cora", connectionProvider) + " , " + getFieldName("AssetId", connectionProvider) + ")");
    return indexDefinitions;
  }

  public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
  {
    HashMap constraintDefinitions = new HashMap();
    // Map keys are the unprefixed constraint names, while the SQL text carries the provider prefix
    // in front of the constraint name.
    constraintDefinitions.put("JSQL_PK_WOZVALUEDETAIL", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_WOZVALUEDETAIL PRIMARY KEY(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("Cora", connectionProvider) + " , " + getFieldName("AssetId", connectionProvider) + " , " + getFieldName("AccountingPrinciple", connectionProvider) + " , " + getFieldName("BookYear", connectionProvider) + " , " + getFieldName("Period", connectionProvider) + ")");
    // The foreign key pairs the three shared columns, in order, with the same-named columns of the
    // WozValue table; ON DELETE CASCADE is appended only when the DB mapping reports cascade
    // support.
    constraintDefinitions.put("JSQL_FK_WZ_WZVLDTLS_426310164", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_WZ_WZVLDTLS_426310164 FOREIGN KEY(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("Cora", connectionProvider) + " , " + getFieldName("AssetId", connectionProvider) + ") REFERENCES " + connectionProvider.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataWozValue.getInstance().getFieldName("CompanyId", connectionProvider) + " , " + PersistenceMetaDataWozValue.getInstance().getFieldName("Cora", connectionProvider) + " , " + PersistenceMetaDataWozValue.getInstance().getFieldName("AssetId", connectionProvider) + ")" + (connectionProvider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
    return constraintDefinitions;
  }


  public String[][] getRelationColomnPairs(String variableName, ConnectionProvider connectionProvider)
  {
    // For the owning relation this returns three {parent column, child column} pairs, each fully
    // qualified as prefix + table + "." + column. Any other name returns null, and a null name
    // throws a NullPointerException from equals.
    if (variableName.equals("ownedByWozValueAsWozValueDetails"))
      return new String[][]{{connectionProvider.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataWozValue.getInstance().getFieldName("CompanyId", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("CompanyId", connectionProvider)},
                          {connectionProvider.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataWozValue.getInstance().getFieldName("Cora", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("Cora", connectionProvider)},
                          {connectionProvider.getPrefix() + PersistenceMetaDataWozValue.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataWozValue.getInstance().getFieldName("AssetId", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("AssetId", connectionProvider)}};
    return null;
  }

  public String[][] getManyToManyColomnPairs(String variableName, ConnectionProvider connectionProvider, String table_join_alias)
  {
    // This object has no many-to-many relations, so there are never column pairs to give back.
    return null;
  }

  public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableName)
  {
    // Returns the WozValue singleton for the relation name and null for any other name.
    return (PersistenceMetaData) relationPMDs.get(javaVariableName);
  }

  public String getRelationType(String javaVariableNameOfRelation)
  {
    return (String) relationType.get(javaVariableNameOfRelation);
  }

  public String getRelationMultiplicity(String javaVariableNameOfRelation)
  {
    return (String) relationMultiplicity.get(javaVariableNameOfRelation);
  }

  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider connectionProvider)
  {
    return getTableName((String) associatedTables.get(javaVariableNameOfRelation), connectionProvider);
  }

  public boolean isBackwardReference(String javaVariableNameOfRelation)
  {
    // True only for the name ownedByWozValueAsWozValueDetails.
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }

  public Set getJavaVariableNames()
  {
    // Returns the shared static set itself, so any change a caller makes is seen by every later
    // caller.
    return javaVariableNames;
  }

  public Set getJavaPKFieldNames()
  {
    return javaPKVariableNames;
  }

  public boolean containsJavaVariable(String javaVariableName)
  {
    return javaVariableNames.contains(javaVariableName);
  }

  public boolean definesTable()
  {
    return true;
  }

  public boolean isPersistable(Object secondClass)
  {
    // Compares the argument's exact runtime class name, so a subclass of the listed class is not
    // accepted, and a null argument throws a NullPointerException.
    return persistables.contains(secondClass.getClass().getName());
  }
  public String getClassNameConstraint(ConnectionProvider connectionProvider)
  {
    // Null is returned because this table stores no class-name discriminator.
    return null;
  }
  public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider)
  {
    // A new empty map on each call, since no associative tables are defined.
    return new HashMap();
  }
}
