/*
 * Describes how YearPercentageDetail objects map onto one table whose primary key is a table id
 * plus a life-cycle year, tied by an owning relation to the YearPercentageTable metadata. The
 * static block fills lookup tables once, and the single instance reads them through getInstance.
 * Physical names come from the ConnectionProvider's ORMapping, which is given the defaults kept
 * here. The DDL, index, constraint and join-pair methods all go through getTableName and
 * getFieldName, so every name they produce carries the same prefix and mapping.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataYearPercentageDetail implements ExtendedPersistenceMetaData
{
  /**
   * All Java-side names, including the relation's dotted id path and the relation name itself.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * The two plain key variables only; the dotted relation path is left out.
   */
  private static Set javaPKVariableNames = new HashSet();
  private static Set persistables = new HashSet();
  private static Set backwardReferenceVariableNames = new HashSet();
  private static HashMap relationType = new HashMap();
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * Business-object field name to default column name. The table id is stored in a column named ID
   * by default.
   */
  private static HashMap fieldNames = new HashMap();
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Java variable or dotted path to business-object field name, used first by
   * getFieldNameForJavaField.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  private static HashMap relationPMDs = new HashMap();
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * Built during static field initialisation, before the static block runs; the instance reads
   * only the shared static tables.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataYearPercentageDetail();

  static
  {
    persistables.add("nl.quarara.fac.db.impl.YearPercentageDetail_Impl");

    // The id field appears twice: as yearPercentageTableId and as the relation path ending in .id.
    javaVariableNames.add("yearPercentageTableId");
    javaVariableNames.add("ownedByYearPercentageTableAsYearPercentageDetails.id");
    javaVariableNames.add("lifeCycleYear");
    javaVariableNames.add("percentage");
    javaPKVariableNames.add("yearPercentageTableId");
    javaPKVariableNames.add("lifeCycleYear");
    javaVariableNames.add("ownedByYearPercentageTableAsYearPercentageDetails");
    fieldNames.put("YearPercentageTableId", "ID");
    fieldNames.put("LifeCycleYear", "LFECYCYEAR");
    fieldNames.put("Percentage", "PERCENTAGE");
    fieldDescriptions.put("YearPercentageTableId", "Id");
    fieldDescriptions.put("LifeCycleYear", "Lifecycle Year");
    fieldDescriptions.put("Percentage", "Percentage");
    javaToBONameMapping.put("yearPercentageTableId", "YearPercentageTableId");
    // Both "yearPercentageTableId" and "ownedByYearPercentageTableAsYearPercentageDetails.id"
    // resolve to "YearPercentageTableId" and thus to the default column "ID".
    javaToBONameMapping.put("ownedByYearPercentageTableAsYearPercentageDetails.id", "YearPercentageTableId");
    javaToBONameMapping.put("lifeCycleYear", "LifeCycleYear");
    javaToBONameMapping.put("percentage", "Percentage");
    // The relation is a backward reference, typed "Owning" with multiplicity "One to many", and
    // resolved through the YearPercentageTable singleton.
    backwardReferenceVariableNames.add("ownedByYearPercentageTableAsYearPercentageDetails");
    relationType.put("ownedByYearPercentageTableAsYearPercentageDetails", "Owning");
    relationMultiplicity.put("ownedByYearPercentageTableAsYearPercentageDetails", "One to many");
    relationPMDs.put("ownedByYearPercentageTableAsYearPercentageDetails", PersistenceMetaDataYearPercentageTable.getInstance());
  }

  /**
   * Private so that inst stays the only instance.
   */
  private PersistenceMetaDataYearPercentageDetail()
  {

  }

  public static PersistenceMetaData getInstance()
  {
    return inst;
  }

  public PersistenceMetaData getPersistingPMD()
  {
    return inst;
  }

  public String getBusinessObjectName()
  {
    return "YearPercentageDetail";
  }

  public String getTableName(String objectName, ConnectionProvider connectionProvider)
  {
    // The default table name is the given object name in upper case.
    return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }

  public String getTableName(ConnectionProvider connectionProvider)
  {
    // The default table name is passed to the ORMapping, which may return another name.
    return connectionProvider.getORMapping().getTableName("YearPercentageDetail", "YEARPRCDTL");
  }

  public String getFieldDescription(String fieldName)
  {
    return (String) fieldDescriptions.get(fieldName);
  }

  public String getFieldName(String fieldName, String objectName, ConnectionProvider connectionProvider)
  {
    // The default column name is the field name in upper case.
    return connectionProvider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }

  public String getFieldName(String fieldName, ConnectionProvider connectionProvider)
  {
    // A field name missing from fieldNames passes null as the default column.
    return connectionProvider.getORMapping().getTableFieldName(fieldName, "YearPercentageDetail", (String) fieldNames.get(fieldName));
  }

  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider connectionProvider)
  {
    // An unknown Java name gives a null business-object name, which goes on into getFieldName
    // unchanged.
    return getFieldName((String) javaToBONameMapping.get(javaFieldName), connectionProvider);
  }

  public String getTableDescription()
  {
    return "Year Percentage Detail";
  }

  public String getTableDefinition(ConnectionProvider connectionProvider)
  {
    // Builds CREATE TABLE for three NOT NULL columns: the id (String 10, default ''), the
    // life-cycle year (int 2, default 0) and the percentage (BigDecimal 5,2, default 0.00). The
    // order matches getColumnDefinitions.
    return (new String(
           "CREATE TABLE " + connectionProvider.getPrefix() + getTableName(connectionProvider) + " (" + (getFieldName("YearPercentageTableId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT ''" + " NOT NULL\t") + "," + (getFieldName("LifeCycleYear", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0" + " NOT NULL\t") + "," + (getFieldName("Percentage", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2) + " DEFAULT 0.00" + " NOT NULL\t") + ")"));
  }

  public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
  {
    // Each row is replaced by a five-element array of column name, SQL type, default, null clause
    // and description.
    String[][] columnDefinitions = new String[3][4];
    columnDefinitions[0] = new String[] {getFieldName("YearPercentageTableId", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''" , " NOT NULL" , "Id"};
    columnDefinitions[1] = new String[] {getFieldName("LifeCycleYear", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0), "0" , " NOT NULL" , "Lifecycle Year"};
    columnDefinitions[2] = new String[] {getFieldName("Percentage", connectionProvider),  connectionProvider.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00" , " NOT NULL" , "Percentage"};
    return columnDefinitions;
  }

  public Map getIndexDefinitions(ConnectionProvider connectionProvider)
  {
    HashMap indexDefinitions = new HashMap();
    // Added only when the DB mapping wants indexes on foreign-key columns, and it covers just the
    // id column that the foreign key uses.
    if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns())
      indexDefinitions.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_YRPRCNT_250953643", connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_YRPRCNT_250953643 ON " + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" + getFieldName("YearPercentageTableId", connectionProvider) + ")");
    return indexDefinitions;
  }

  public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
  {
    HashMap constraintDefinitions = new HashMap();
    // The composite key is the id plus the life-cycle year, so one table holds one row per year.
    constraintDefinitions.put("JSQL_PK_YEARPERCENTAGEDETAIL", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_YEARPERCENTAGEDETAIL PRIMARY KEY(" + getFieldName("YearPercentageTableId", connectionProvider) + " , " + getFieldName("LifeCycleYear", connectionProvider) + ")");
    // The single id column references the parent's "Id" field; the cascade clause depends on the
    // DB mapping's support.
    constraintDefinitions.put("JSQL_FK_YR_YRPRCNTG_1839581268", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_YR_YRPRCNTG_1839581268 FOREIGN KEY(" + getFieldName("YearPercentageTableId", connectionProvider) + ") REFERENCES " + connectionProvider.getPrefix() + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", connectionProvider) + ")" + (connectionProvider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
    return constraintDefinitions;
  }


  public String[][] getRelationColomnPairs(String variableName, ConnectionProvider connectionProvider)
  {
    // Returns one qualified pair, parent table's Id column and this table's id column, for the
    // owning relation; any other name gives null, and a null name throws from equals.
    if (variableName.equals("ownedByYearPercentageTableAsYearPercentageDetails"))
      return new String[][]{{connectionProvider.getPrefix() + PersistenceMetaDataYearPercentageTable.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("YearPercentageTableId", connectionProvider)}};
    return null;
  }

  public String[][] getManyToManyColomnPairs(String variableName, ConnectionProvider connectionProvider, String table_join_alias)
  {
    // There are no many-to-many relations, so this always returns null.
    return null;
  }

  public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableName)
  {
    // Returns the YearPercentageTable singleton for the relation name and null for any other name.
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
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }

  public Set getJavaVariableNames()
  {
    // Returns the shared static set itself rather than a copy.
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
    // An exact runtime class-name match is required; a null argument throws a
    // NullPointerException.
    return persistables.contains(secondClass.getClass().getName());
  }
  public String getClassNameConstraint(ConnectionProvider connectionProvider)
  {
    return null;
  }
  public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider)
  {
    // Returns a fresh empty map on each call, as no associative tables are defined.
    return new HashMap();
  }
}
