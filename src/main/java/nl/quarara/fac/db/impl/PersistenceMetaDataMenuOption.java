/*
 * Describes how MenuOption objects map to a two-column table keyed by user group and menu text,
 * through a singleton created at class load. The static block at the end fills lookup sets and
 * maps that the instance methods read. Table, column and constraint names pass through the
 * connection provider's OR mapping and prefix, and column types through its DB mapping. The single
 * relation points to UserGroup, whose metadata singleton supplies the referenced table and Id
 * column for the foreign key and the join pair.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataMenuOption implements ExtendedPersistenceMetaData
{
  /**
   * Holds the plain userGroupId field, the dotted path through the owning relation, and the
   * relation name itself.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * Both columns form the key, so a row is identified by group plus menu text, and the same text
   * can recur under other groups.
   */
  private static Set javaPKVariableNames = new HashSet();
  private static Set persistables = new HashSet();
  private static Set backwardReferenceVariableNames = new HashSet();
  
  private static HashMap relationType = new HashMap(); 
  private static HashMap relationMultiplicity = new HashMap();
    
  private static HashMap fieldNames = new HashMap();
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * Java name to business name; userGroupId and ownedByUserGroupAsMenuOptions.id both map to
   * UserGroupId.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  private static HashMap relationPMDs = new HashMap();
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  
  /**
   * Created during static initialisation before the static block; the empty constructor needs none
   * of the tables yet.
   */
  private static PersistenceMetaData inst = (PersistenceMetaData) new PersistenceMetaDataMenuOption();
  
  private PersistenceMetaDataMenuOption()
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
    return "MenuOption";
  }
  
  /**
   * Passes any object name together with its upper-cased form, e.g. "UserGroup" with "USERGROUP".
   */
  public String getTableName(String objectName, ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }
  
  public String getTableName(ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableName("MenuOption", "MENUOPTION");
  }
  public String getFieldDescription(String businessObjectFieldName)
  {
    return (String) fieldDescriptions.get(businessObjectFieldName);
  }
  /**
   * Defaults the column to the upper-cased business name, so "MenuOption" gives "MENUOPTION" here,
   * while the two-argument form uses the stored "MENU".
   */
  public String getFieldName(String businessObjectFieldName, String objectName, ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableFieldName(businessObjectFieldName, objectName, businessObjectFieldName.toUpperCase());
  }
  /**
   * Looks up the stored column name, e.g. "UserGroupId" to "USERGRPID", before the OR mapping for
   * object "MenuOption" decides; a name not in fieldNames is passed on as null.
   */
  public String getFieldName(String businessObjectFieldName, ConnectionProvider connectionProvider)
  {
  	return connectionProvider.getORMapping().getTableFieldName(businessObjectFieldName, "MenuOption", (String) fieldNames.get(businessObjectFieldName));
  }
  /**
   * Resolves the Java name to a business name, then to a column, so
   * "ownedByUserGroupAsMenuOptions.id" also ends at the USERGRPID column.
   */
  public String getFieldNameForJavaField(String javaVarName, ConnectionProvider connectionProvider)
  {
    return getFieldName((String) javaToBONameMapping.get(javaVarName), connectionProvider);
  }

  public String getTableDescription()
  {
    return "menu or menuItem of user";
  }
  
  /**
   * Both columns are NOT NULL with an empty-string default, the user group id sized 10 and the
   * menu text 50 through the DB mapping. Primary and foreign keys are added separately from
   * getConstraintDefinitions.
   */
  public String getTableDefinition(ConnectionProvider connectionProvider)
  {
    return new String(
      "CREATE TABLE " +
        connectionProvider.getPrefix() + getTableName(connectionProvider) +
        " (" +
          getFieldName("UserGroupId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	,"  +
          getFieldName("MenuOption", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL	" +
        ")");
  }
  
  public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
  {
    String [][] returnArray;  
    
    // Rows list name, SQL type, default literal, nullability and description, matching
    // getTableDefinition column for column.
    returnArray = new String[2][4];
    returnArray[0] = new String[] {
       getFieldName("UserGroupId", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0)
        ,"''" ," NOT NULL"
        ,"Id of UserGroup"
    };
    returnArray[1] = new String[] {
       getFieldName("MenuOption", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 50, 0)
        ,"''" ," NOT NULL"
        ,"text of menu or menuItem"
    };
    return returnArray;
  }
  
  
  public Map getIndexDefinitions(ConnectionProvider connectionProvider)
  {
    Map returnMap = new HashMap();
    
    // An index on UserGroupId is returned only when the DB mapping wants indexes on foreign-key
    // columns; its key includes the prefix, unlike the constraint keys.
    if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns()) {
      returnMap.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_MENUOPTIONS", connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_MENUOPTIONS ON " + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" + getFieldName("UserGroupId", connectionProvider) + ")");
    }
    
    return returnMap;
  }
  
  public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
  {
    Map returnMap = new HashMap();
    
    returnMap.put("JSQL_PK_MENUOPTION" ," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_MENUOPTION PRIMARY KEY(" + 
      getFieldName("UserGroupId", connectionProvider) + " , " +
      getFieldName("MenuOption", connectionProvider) +
      ")");

    // UserGroupId references the UserGroup table's Id; cascading delete is appended only if the DB
    // mapping reports support for it.
    returnMap.put("JSQL_FK_MENUOPTION_MENUOPTIONS" ," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_MENUOPTION_MENUOPTIONS FOREIGN KEY(" + 
      getFieldName("UserGroupId", connectionProvider) + ") REFERENCES " +
      connectionProvider.getPrefix() + PersistenceMetaDataUserGroup.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataUserGroup.getInstance().getFieldName("Id", connectionProvider) + ")" +
      (connectionProvider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
      
    return returnMap;
  }
  
  public String [][] getRelationColomnPairs(String variableName, ConnectionProvider connectionProvider)
  {
    // Returns one join pair, [user group table.Id, menu option table.UserGroupId], for the owning
    // relation, and null for any other name.
    if (variableName.equals("ownedByUserGroupAsMenuOptions"))
      return new String [][] {
        {connectionProvider.getPrefix() + PersistenceMetaDataUserGroup.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataUserGroup.getInstance().getFieldName("Id", connectionProvider), connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("UserGroupId", connectionProvider) }   
      };
      
    return null;
  }
  
  public String [][] getManyToManyColomnPairs(String variableName, ConnectionProvider connectionProvider, String orderBy)
  {
    return null;
  }
 
  /**
   * Relation lookups return null for any name other than ownedByUserGroupAsMenuOptions.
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
   * The live static set is returned, not a copy, so modifying it alters this metadata for every
   * caller.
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
   * Matches only the exact class MenuOption_Impl by name; subclasses are rejected, and a null
   * argument throws NullPointerException.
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
 * Runs once when the class loads and fills all the tables above; its last line initialises
 * PersistenceMetaDataUserGroup if that class is not loaded yet.
 */
static
{
  persistables.add("nl.quarara.fac.db.impl.MenuOption_Impl");
  javaVariableNames.add("userGroupId");
  javaVariableNames.add("ownedByUserGroupAsMenuOptions.id");
  javaVariableNames.add("menuOption");
  javaPKVariableNames.add("userGroupId");
  javaPKVariableNames.add("menuOption");
  javaVariableNames.add("ownedByUserGroupAsMenuOptions");
  fieldNames.put("UserGroupId", "USERGRPID");
  // The column MENU is not the upper-cased business name, so lookups must go through this map
  // rather than the three-argument getFieldName.
  fieldNames.put("MenuOption", "MENU");
  fieldDescriptions.put("UserGroupId", "Id of UserGroup");
  fieldDescriptions.put("MenuOption", "text of menu or menuItem");
  javaToBONameMapping.put("userGroupId", "UserGroupId");
  javaToBONameMapping.put("ownedByUserGroupAsMenuOptions.id", "UserGroupId");
  javaToBONameMapping.put("menuOption", "MenuOption");
  backwardReferenceVariableNames.add("ownedByUserGroupAsMenuOptions");
  relationType.put("ownedByUserGroupAsMenuOptions", "Owning");
  relationMultiplicity.put("ownedByUserGroupAsMenuOptions", "One to many");
  relationPMDs.put("ownedByUserGroupAsMenuOptions", PersistenceMetaDataUserGroup.getInstance());
}
}
