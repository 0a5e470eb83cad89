/*
 * Holds the persistence metadata for the MainAccountScheme business object as a singleton whose
 * static sets and maps are filled once, when the class is initialised. Names are resolved in two
 * steps: a Java variable name is mapped to a business-object field name, and that field name is
 * mapped to a column name through the provider's OR mapping, with the column name from this class
 * passed in as the last argument. The same lookups are used to build the DDL: the CREATE TABLE
 * text, per-column definitions, an optional index, and the primary- and foreign-key constraints.
 * They also build the join column pairs for the one backward reference, which points to the asset
 * type metadata.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataMainAccountScheme implements ExtendedPersistenceMetaData {
  /**
   * Holds every Java variable name this metadata answers for. Dotted entries reach through the
   * backward reference to fields of the owning asset type. The reference name itself is added
   * separately further down.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * The five Java variables that make up the primary key. They match the column list of the
   * JSQL_PK_MAINACCOUNTSCHEME constraint built in getConstraintDefinitions.
   */
  private static Set javaPKVariableNames = new HashSet();
  private static Set persistables = new HashSet();
  private static Set backwardReferenceVariableNames = new HashSet();
  /**
   * Keyed by relation variable name, like relationMultiplicity and relationPMDs. The static block
   * only fills these for ownedByAssetTypeAsMainAccountScheme.
   */
  private static HashMap relationType = new HashMap();
  private static HashMap relationMultiplicity = new HashMap();
  private static HashMap fieldNames = new HashMap();
  private static HashMap fieldDescriptions = new HashMap();
  private static HashMap javaToBONameMapping = new HashMap();
  private static HashMap relationPMDs = new HashMap();
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * The single shared instance. It is created while the class initialises; the constructor is
   * empty, so it does not depend on the static block that runs after it.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataMainAccountScheme();
  
  static  {
    // Init set with persistables
    persistables.add("nl.quarara.fac.db.impl.MainAccountScheme_Impl");
    
    // Init set with java variablenames
    javaVariableNames.add("companyId");
    // This path through the owning asset type maps to the same business-object field, CompanyId,
    // as the local companyId. Both names therefore resolve to the same COMPANYID column.
    javaVariableNames.add("ownedByAssetTypeAsMainAccountScheme.companyId");
    javaVariableNames.add("typeId");
    // The asset type's id corresponds to this table's TypeId, so this path is mapped to TypeId,
    // not to a field named Id.
    javaVariableNames.add("ownedByAssetTypeAsMainAccountScheme.id");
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
    javaVariableNames.add("mainAccountId10");
    javaVariableNames.add("mainAccountId11");
    
    // Init set with java variables used in the primary key fields
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("typeId");
    javaPKVariableNames.add("accountingPrinciple");
    javaPKVariableNames.add("bookYearFrom");
    javaPKVariableNames.add("periodFrom");
    
    // Add java variables of backward references
    
    javaVariableNames.add("ownedByAssetTypeAsMainAccountScheme");
    
    // Init map with field names
    fieldNames.put("CompanyId","COMPANYID");
    fieldNames.put("TypeId","TYPEID");
    fieldNames.put("AccountingPrinciple","ACCPRIN");
    fieldNames.put("BookYearFrom","BOOKYRFROM");
    fieldNames.put("PeriodFrom","PERIODFROM");
    fieldNames.put("MainAccountId1","MAINACCID1");
    fieldNames.put("MainAccountId2","MAINACCID2");
    fieldNames.put("MainAccountId3","MAINACCID3");
    fieldNames.put("MainAccountId4","MAINACCID4");
    fieldNames.put("MainAccountId5","MAINACCID5");
    fieldNames.put("MainAccountId6","MAINACCID6");
    fieldNames.put("MainAccountId7","MAINACCID7");
    fieldNames.put("MainAccountId8","MAINACCID8");
    fieldNames.put("MainAccountId9","MAINACCID9");
    fieldNames.put("MainAccountId10","MAINACCID10");
    fieldNames.put("MainAccountId11","MAINACCID11");
    
    // Init map with field descriptions
    fieldDescriptions.put("CompanyId","Unique Id of Company");
    fieldDescriptions.put("TypeId","Unique Id of AssetType");
    fieldDescriptions.put("AccountingPrinciple","Accounting Principle");
    fieldDescriptions.put("BookYearFrom","BookYearFrom");
    fieldDescriptions.put("PeriodFrom","Period From");
    fieldDescriptions.put("MainAccountId1","MainAccountId 1");
    fieldDescriptions.put("MainAccountId2","MainAccountId 2");
    fieldDescriptions.put("MainAccountId3","MainAccountId 3");
    fieldDescriptions.put("MainAccountId4","MainAccountId 4");
    fieldDescriptions.put("MainAccountId5","MainAccountId 5");
    fieldDescriptions.put("MainAccountId6","MainAccountId 6");
    fieldDescriptions.put("MainAccountId7","MainAccountId 7");
    fieldDescriptions.put("MainAccountId8","MainAccountId 8");
    fieldDescriptions.put("MainAccountId9","MainAccountId 9");
    fieldDescriptions.put("MainAccountId10","MainAccountId 10");
    fieldDescriptions.put("MainAccountId11","MainAccountId 11");
    
    // Init map with mappings between java variable names and business object name
    javaToBONameMapping.put("companyId","CompanyId");
    javaToBONameMapping.put("ownedByAssetTypeAsMainAccountScheme.companyId","CompanyId");
    javaToBONameMapping.put("typeId","TypeId");
    javaToBONameMapping.put("ownedByAssetTypeAsMainAccountScheme.id","TypeId");
    javaToBONameMapping.put("accountingPrinciple","AccountingPrinciple");
    javaToBONameMapping.put("bookYearFrom","BookYearFrom");
    javaToBONameMapping.put("periodFrom","PeriodFrom");
    javaToBONameMapping.put("mainAccountId1","MainAccountId1");
    javaToBONameMapping.put("mainAccountId2","MainAccountId2");
    javaToBONameMapping.put("mainAccountId3","MainAccountId3");
    javaToBONameMapping.put("mainAccountId4","MainAccountId4");
    javaToBONameMapping.put("mainAccountId5","MainAccountId5");
    javaToBONameMapping.put("mainAccountId6","MainAccountId6");
    javaToBONameMapping.put("mainAccountId7","MainAccountId7");
    javaToBONameMapping.put("mainAccountId8","MainAccountId8");
    javaToBONameMapping.put("mainAccountId9","MainAccountId9");
    javaToBONameMapping.put("mainAccountId10","MainAccountId10");
    javaToBONameMapping.put("mainAccountId11","MainAccountId11");
    
    // init backward references
    backwardReferenceVariableNames.add("ownedByAssetTypeAsMainAccountScheme");
    relationType.put("ownedByAssetTypeAsMainAccountScheme","Owning");
    relationMultiplicity.put("ownedByAssetTypeAsMainAccountScheme","One to many");
    relationPMDs.put("ownedByAssetTypeAsMainAccountScheme", PersistenceMetaDataAssetType.getInstance());
  }
  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private   PersistenceMetaDataMainAccountScheme() {}
  
  public static PersistenceMetaData getInstance() {
    return inst;
  }
  
  /**
   * This metadata persists its own objects, so it returns the shared instance itself.
   */
  public PersistenceMetaData getPersistingPMD() {
    return inst;
  }
  
  public java.lang.String getBusinessObjectName() {
    return "MainAccountScheme";
  }
  
  public java.lang.String getTableName(java.lang.String name, ConnectionProvider provider) {
    // Name-based lookup for any table. The upper-cased name is passed as the last argument, so
    // "assetType" passes "ASSETTYPE".
    return provider.getORMapping().getTableName(name, name.toUpperCase());
  }
  
  public String getTableName(ConnectionProvider provider) {
    // Fixed business-object name with MAINACCSCH as the last argument. Every DDL and join string
    // in this class builds on this value.
    return provider.getORMapping().getTableName("MainAccountScheme", "MAINACCSCH");
  }
  
  public java.lang.String getFieldDescription(java.lang.String name) {
    // Expects a business-object field name such as "PeriodFrom". A Java name or unknown key
    // returns null.
    return (String)fieldDescriptions.get(name);
  }
  
  public String getFieldName(String fieldName, String boName, ConnectionProvider provider) {
    // Resolves a column of any business object. The upper-cased field name is given as the last
    // argument, as in the name-based getTableName.
    return provider.getORMapping().getTableFieldName(fieldName, boName, fieldName.toUpperCase());
  }
  
  public java.lang.String getFieldName(java.lang.String name, ConnectionProvider provider) {
    // For a name missing from fieldNames, null is passed as the last argument to the OR mapping.
    return provider.getORMapping().getTableFieldName(name, "MainAccountScheme", (String)fieldNames.get(name));
  }
  
  public java.lang.String getFieldNameForJavaField(java.lang.String name, ConnectionProvider provider) {
    // Chains both lookups: Java variable to business-object name via javaToBONameMapping, then to
    // a column via getFieldName.
    return getFieldName((String)javaToBONameMapping.get(name), provider);
  }
  
  public java.lang.String getTableDescription() {
    return "Main Account Scheme";
  }
  
  public java.lang.String getTableDefinition(ConnectionProvider provider) {
    // Builds one CREATE TABLE statement with the prefix placed before the resolved table name. It
    // holds 16 columns, in the same order and with the same types, lengths, defaults and NOT NULL
    // as getColumnDefinitions: CompanyId String(7), TypeId String(10), AccountingPrinciple int(1),
    // BookYearFrom int(4), PeriodFrom int(2), and eleven String(10) MainAccountIds. Key
    // constraints are not included here; they come from getConstraintDefinitions.
    return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" + getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("TypeId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("AccountingPrinciple", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("BookYearFrom", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("PeriodFrom", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("MainAccountId1", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId2", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId3", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId4", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId5", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId6", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId7", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId8", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId9", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId10", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("MainAccountId11", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t)");
  }
  
  public java.lang.String[][] getColumnDefinitions(ConnectionProvider provider) {
    // Each of the 16 rows is replaced below by a five-element array: column name, SQL type,
    // default literal, null clause and description. Row order follows the CREATE TABLE column
    // order.
    String[][] columnDefinitions = new String[16][4];
    columnDefinitions[0] = new String[] {
      getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"
    };
    columnDefinitions[1] = new String[] {
      getFieldName("TypeId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of AssetType"
    };
    columnDefinitions[2] = new String[] {
      getFieldName("AccountingPrinciple", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Accounting Principle"
    };
    columnDefinitions[3] = new String[] {
      getFieldName("BookYearFrom", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "BookYearFrom"
    };
    columnDefinitions[4] = new String[] {
      getFieldName("PeriodFrom", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Period From"
    };
    columnDefinitions[5] = new String[] {
      getFieldName("MainAccountId1", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 1"
    };
    columnDefinitions[6] = new String[] {
      getFieldName("MainAccountId2", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 2"
    };
    columnDefinitions[7] = new String[] {
      getFieldName("MainAccountId3", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 3"
    };
    columnDefinitions[8] = new String[] {
      getFieldName("MainAccountId4", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 4"
    };
    columnDefinitions[9] = new String[] {
      getFieldName("MainAccountId5", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 5"
    };
    columnDefinitions[10] = new String[] {
      getFieldName("MainAccountId6", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 6"
    };
    columnDefinitions[11] = new String[] {
      getFieldName("MainAccountId7", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 7"
    };
    columnDefinitions[12] = new String[] {
      getFieldName("MainAccountId8", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 8"
    };
    columnDefinitions[13] = new String[] {
      getFieldName("MainAccountId9", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 9"
    };
    columnDefinitions[14] = new String[] {
      getFieldName("MainAccountId10", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 10"
    };
    columnDefinitions[15] = new String[] {
      getFieldName("MainAccountId11", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "MainAccountId 11"
    };
    return columnDefinitions;
  }
  
  public java.util.Map getIndexDefinitions(ConnectionProvider provider) {
    HashMap indexDefinitions = new HashMap();
    
    // The index is only added when the DB mapping asks for foreign-key column indexes; otherwise
    // the map is returned empty. Its columns, CompanyId and TypeId, are the same as the foreign
    // key's, and both the map key and the index name carry the provider prefix.
    if (provider.getDBMapping().addConstraintForeignKeyColumns())
      indexDefinitions.put(provider.getPrefix() + "JSQL_FK_INDX_MAINACCOUNTSCHEME", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_MAINACCOUNTSCHEME ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("TypeId", provider) + ")");
    
    return indexDefinitions;
  }
  
  public java.util.Map getConstraintDefinitions(ConnectionProvider provider) {
    HashMap constraintDefinitions = new HashMap();
    
    // The map key has no prefix, but the constraint name in the SQL does. The key columns are the
    // five fields listed in javaPKVariableNames.
    constraintDefinitions.put("JSQL_PK_MAINACCOUNTSCHEME", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_MAINACCOUNTSCHEME PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("TypeId", provider) + " , " + getFieldName("AccountingPrinciple", provider) + " , " + getFieldName("BookYearFrom", provider) + " , " + getFieldName("PeriodFrom", provider) + ")");
    
    // Columns are matched by position: this table's CompanyId to the asset type's CompanyId, and
    // TypeId to its Id. ON DELETE CASCADE is appended only when the DB mapping reports cascade
    // deletion support.
    constraintDefinitions.put("JSQL_FK_MN_MNCCNTS_N2028144909", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_MN_MNCCNTS_N2028144909 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("TypeId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAssetType.getInstance().getFieldName("Id", provider) + ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
    
    return constraintDefinitions;
  }
  
  public java.lang.String[][] getRelationColomnPairs(String relationName, ConnectionProvider provider) {
    // Each pair is {asset type column, this table's column}, both qualified with prefix and table
    // name, for example prefix+assetTypeTable.CompanyId with prefix+MAINACCSCH.CompanyId. A null
    // relationName throws NullPointerException here.
    if (relationName.equals("ownedByAssetTypeAsMainAccountScheme")) {
      return new String[][] {
        {
          provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)
        }
        , 				
        {
          provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("TypeId", provider)
        }
      };
    }
    
    // Any other relation name has no join columns.
    return null;
  }
  
  public java.lang.String[][] getManyToManyColomnPairs(String relationName, ConnectionProvider provider, String associatedTablePrefix) {
    // This object defines no many-to-many relations, so there are never any associative column
    // pairs.
    return null;
  }
  
  public PersistenceMetaData getRelationPersistenceMetaData(String relationName) {
    // Returns the asset type metadata only for ownedByAssetTypeAsMainAccountScheme, and null
    // otherwise.
    return (PersistenceMetaData)relationPMDs.get(relationName);
  }
  
  public java.lang.String getRelationType(final String relationVarName) {
    // Gives "Owning" for the one registered relation and null for others. getRelationMultiplicity
    // gives "One to many" in the same way.
    return (String)relationType.get(relationVarName);
  }
  
  public java.lang.String getRelationMultiplicity(final String relationVarName) {
    return (String)relationMultiplicity.get(relationVarName);
  }
  
  public java.lang.String getAssociationTableName(final String relationName, ConnectionProvider provider) {
    // Looks up the association table registered for the relation and resolves it through the
    // name-based getTableName.
    return getTableName((String)associatedTables.get(relationName), provider);
  }
  
  public boolean isBackwardReference(final String relationVarName) {
    // True only for ownedByAssetTypeAsMainAccountScheme.
    return backwardReferenceVariableNames.contains(relationVarName);
  }
  
  public java.util.Set getJavaVariableNames() {
    // Returns the static set itself, so any change a caller makes is seen by every user of this
    // metadata. The same holds for getJavaPKFieldNames.
    return javaVariableNames;
  }
  
  public java.util.Set getJavaPKFieldNames() {
    return javaPKVariableNames;
  }
  
  public boolean containsJavaVariable(final String javaVariableName) {
    // Includes the dotted asset type paths and the bare reference name.
    return javaVariableNames.contains(javaVariableName);
  }
  
  public boolean definesTable() {
    // Always true, since this object has its own table, MAINACCSCH.
    return true;
  }
  
  public boolean isPersistable(Object object) {
    // Matches the exact runtime class name only, so a subclass of MainAccountScheme_Impl is not
    // accepted. A null object throws NullPointerException.
    return persistables.contains(object.getClass().getName());
  }
  
  public String getClassNameConstraint(ConnectionProvider provider) {
    // No class-name condition is needed for this table, so null is returned.
    return null;
  }
  
  public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
    // A new empty map is returned on each call, because there are no many-to-many association
    // tables.
    return new HashMap();
  }
}
