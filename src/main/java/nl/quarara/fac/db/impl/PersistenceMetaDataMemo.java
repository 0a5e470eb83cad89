/*
 * Describes how Memo objects map to a single database table, through a singleton created when the
 * class loads. Static sets and maps, filled by the static block at the end, hold the column names,
 * descriptions, Java-to-business name mapping and the one relation to Company; the instance
 * methods only read them. Table, column and constraint names are resolved through the connection
 * provider's OR mapping and carry its prefix, while SQL column types come from its DB mapping.
 * Foreign-key and join text take the Company table name and Id column from the Company metadata
 * singleton.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataMemo implements ExtendedPersistenceMetaData
{
  /**
   * Java field paths of Memo_Impl, including the dotted path "ownedByCompanyAsMemos.id" and the
   * relation name itself.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * The four Java fields that form the primary key; memo is not one of them.
   */
  private static Set javaPKVariableNames = new HashSet();
  private static Set persistables = new HashSet();
  private static Set backwardReferenceVariableNames = new HashSet();
  
  private static HashMap relationType = new HashMap(); 
  private static HashMap relationMultiplicity = new HashMap();
    
  private static HashMap fieldNames = new HashMap();
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Maps Java field names to business field names, which are the keys of fieldNames and
   * fieldDescriptions; two Java names share CompanyId.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  /**
   * Relation variable name to the metadata singleton of the related object.
   */
  private static HashMap relationPMDs = new HashMap();
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  
  /**
   * Built during class initialisation before the static block runs; the empty constructor needs
   * none of the tables yet.
   */
  private static PersistenceMetaData inst = (PersistenceMetaData) new PersistenceMetaDataMemo();
  
  private PersistenceMetaDataMemo()
  {
  }
  
  public static PersistenceMetaData getInstance()
  {
    return inst;
  }

  public PersistenceMetaData getPersistingPMD() {
  	return inst;
  }
    
  public String getBusinessObjectName()
  {
    return "Memo";
  }
  
  /**
   * Generic lookup for any object name: passes the name and its upper-cased form to the OR
   * mapping, e.g. "Memo" with "MEMO".
   */
  public String getTableName(String objectName, ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }
  
  public String getTableName(ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableName("Memo", "MEMO");
  }
  public String getFieldDescription(String businessObjectFieldName)
  {
    return (String) fieldDescriptions.get(businessObjectFieldName);
  }
  /**
   * Unlike the two-argument form, the column default here is just the upper-cased business name:
   * "TransactionNumber" gives "TRANSACTIONNUMBER" here, but "TRANSACTNO" in the form below.
   */
  public String getFieldName(String businessObjectFieldName, String objectName, ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableFieldName(businessObjectFieldName, objectName, businessObjectFieldName.toUpperCase());
  }
  /**
   * Looks up the stored column name, e.g. "Cora" to "CORA", and lets the OR mapping for object
   * "Memo" decide the final name; a name missing from fieldNames reaches the OR mapping as null.
   */
  public String getFieldName(String businessObjectFieldName, ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableFieldName(businessObjectFieldName, "Memo", (String) fieldNames.get(businessObjectFieldName));
  }
  /**
   * Two-step resolution: Java name to business name, then business name to column, so "companyId"
   * and "ownedByCompanyAsMemos.id" both end at the CompanyId column.
   */
  public String getFieldNameForJavaField(String javaVarName, ConnectionProvider connectionProvider)
  {
    return getFieldName((String) javaToBONameMapping.get(javaVarName), connectionProvider);
  }

  public String getTableDescription()
  {
    return "Memo";
  }
  
  /**
   * Builds CREATE TABLE with the prefixed table name and five NOT NULL columns with empty-string
   * or zero defaults. Types come from the DB mapping with a length, e.g. a String of 7 for
   * CompanyId and 2048 for Memo. Keys are not part of this text and come from
   * getConstraintDefinitions.
   */
  public String getTableDefinition(ConnectionProvider connectionProvider)
  {
    return new String(
      "CREATE TABLE " +
        connectionProvider.getPrefix() + getTableName(connectionProvider) +
        " (" +
          getFieldName("CompanyId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL	,"  +
          getFieldName("Cora", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL	,"  +
          getFieldName("AssetId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	,"  +
          getFieldName("TransactionNumber", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL	,"  +
          getFieldName("Memo", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 2048, 0) + " DEFAULT '' NOT NULL	" +
        ")");
  }
  
  public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
  {
    String [][] returnArray;  
    
    // Each row holds column name, SQL type, default literal, nullability suffix and description,
    // in the same order and with the same types and defaults as getTableDefinition; keep the two
    // in step when adding a column.
    returnArray = new String[5][4];
    returnArray[0] = new String[] {
       getFieldName("CompanyId", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0)
        ,"''" ," NOT NULL"
        ,"Unique Id of Company"
    };
    returnArray[1] = new String[] {
       getFieldName("Cora", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 1, 0)
        ,"''" ," NOT NULL"
        ,"Parent Identifier"
    };
    returnArray[2] = new String[] {
       getFieldName("AssetId", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0)
        ,"''" ," NOT NULL"
        ,"Asset Id"
    };
    returnArray[3] = new String[] {
       getFieldName("TransactionNumber", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("int", 9, 0)
        ,"0" ," NOT NULL"
        ,"TransactionNumber"
    };
    returnArray[4] = new String[] {
       getFieldName("Memo", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 2048, 0)
        ,"''" ," NOT NULL"
        ,"Memo"
    };
    return returnArray;
  }
  
  
  public Map getIndexDefinitions(ConnectionProvider connectionProvider)
  {
    Map returnMap = new HashMap();
    
    // The index is emitted only when the DB mapping asks for indexes on foreign-key columns;
    // otherwise the map is empty. Its key already carries the connection prefix, unlike the
    // constraint keys below.
    if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns()) {
      returnMap.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_MEMOS", connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_MEMOS ON " + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" + getFieldName("CompanyId", connectionProvider) + ")");
    }
    
    return returnMap;
  }
  
  public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
  {
    Map returnMap = new HashMap();
    
    // Composite primary key of the four key columns; the Memo text column is left out, matching
    // javaPKVariableNames.
    returnMap.put("JSQL_PK_MEMO" ," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_MEMO PRIMARY KEY(" + 
      getFieldName("CompanyId", connectionProvider) + " , " +
      getFieldName("Cora", connectionProvider) + " , " +
      getFieldName("AssetId", connectionProvider) + " , " +
      getFieldName("TransactionNumber", connectionProvider) +
      ")");

    // CompanyId references the Company Id column, both names resolved through the Company
    // singleton; ON DELETE CASCADE is appended only when the DB mapping reports support for it.
    returnMap.put("JSQL_FK_MEMO_MEMOS" ," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_MEMO_MEMOS FOREIGN KEY(" + 
      getFieldName("CompanyId", connectionProvider) + ") REFERENCES " +
      connectionProvider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", connectionProvider) + ")" +
      (connectionProvider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
      
    return returnMap;
  }
  
  public String [][] getRelationColomnPairs(String variableName, ConnectionProvider connectionProvider)
  {
    // Only the owning relation to Company has join columns: the pair is [company table.Id, memo
    // table.CompanyId], both prefixed. Any other name yields null, as does the many-to-many
    // variant below.
    if (variableName.equals("ownedByCompanyAsMemos"))
      return new String [][] {
        {connectionProvider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("CompanyId", connectionProvider) }   
      };
      
    return null;
  }
  
  public String [][] getManyToManyColomnPairs(String variableName, ConnectionProvider connectionProvider, String orderBy)
  {
    return null;
  }
 
  /**
   * These lookups read the maps filled in the static block and return null for any variable other
   * than ownedByCompanyAsMemos.
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableNameOfRelation)
  {
    return (PersistenceMetaData) relationPMDs.get(javaVariableNameOfRelation);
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
  
  public boolean isBackwardReference(String variableName)
  {
    return backwardReferenceVariableNames.contains(variableName);
  }
  
  /**
   * Returns the live static set rather than a copy, so a caller's changes affect every user of
   * this metadata.
   */
  public Set getJavaVariableNames()
  {
    return javaVariableNames;
  }
  
  public Set getJavaPKFieldNames()
  {
    return javaPKVariableNames;
  }
  
  public boolean containsJavaVariable(String variableName)
  {
    return javaVariableNames.contains(variableName);
  }

  public boolean definesTable()
  {
    return true;
  }

  /**
   * Compares the exact runtime class name with Memo_Impl, so subclasses do not count; a null
   * object throws NullPointerException.
   */
  public boolean isPersistable(Object object)
  {
    return persistables.contains(object.getClass().getName());
  }
  
  public String getClassNameConstraint(ConnectionProvider connectionProvider)
  {
    return null;
  }
  
  public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider)
  {
  	return new HashMap();
  }

/**
 * Runs once at class load, after inst is created, and fills every lookup table the methods above
 * read; its last line also initialises PersistenceMetaDataCompany through getInstance.
 */
static
{
  persistables.add("nl.quarara.fac.db.impl.Memo_Impl");
  javaVariableNames.add("companyId");
  javaVariableNames.add("ownedByCompanyAsMemos.id");
  javaVariableNames.add("cora");
  javaVariableNames.add("assetId");
  javaVariableNames.add("transactionNumber");
  javaVariableNames.add("memo");
  javaPKVariableNames.add("companyId");
  javaPKVariableNames.add("cora");
  javaPKVariableNames.add("assetId");
  javaPKVariableNames.add("transactionNumber");
  javaVariableNames.add("ownedByCompanyAsMemos");
  fieldNames.put("CompanyId", "COMPANYID");
  fieldNames.put("Cora", "CORA");
  fieldNames.put("AssetId", "ASSETID");
  // Here the column name differs from the upper-cased business name, which is why the two-argument
  // getFieldName consults this map.
  fieldNames.put("TransactionNumber", "TRANSACTNO");
  fieldNames.put("Memo", "MEMO");
  fieldDescriptions.put("CompanyId", "Unique Id of Company");
  fieldDescriptions.put("Cora", "Parent Identifier");
  fieldDescriptions.put("AssetId", "Asset Id");
  fieldDescriptions.put("TransactionNumber", "TransactionNumber");
  fieldDescriptions.put("Memo", "Memo");
  javaToBONameMapping.put("companyId", "CompanyId");
  javaToBONameMapping.put("ownedByCompanyAsMemos.id", "CompanyId");
  javaToBONameMapping.put("cora", "Cora");
  javaToBONameMapping.put("assetId", "AssetId");
  javaToBONameMapping.put("transactionNumber", "TransactionNumber");
  javaToBONameMapping.put("memo", "Memo");
  backwardReferenceVariableNames.add("ownedByCompanyAsMemos");
  relationType.put("ownedByCompanyAsMemos", "Owning");
  relationMultiplicity.put("ownedByCompanyAsMemos", "One to many");
  relationPMDs.put("ownedByCompanyAsMemos", PersistenceMetaDataCompany.getInstance());
}
}
