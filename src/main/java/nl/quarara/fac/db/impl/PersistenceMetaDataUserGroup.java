/*
 * Supplies fixed object-relational metadata for the UserGroup business object: its Java variables,
 * its primary key, how each field maps to a column, and its relations to the User and MenuOption
 * metadata. Every lookup reads static sets and maps that the static initializer fills once, so all
 * callers share one instance and one state. Table and column names come from the
 * ConnectionProvider's OR mapping, which receives the business name plus an upper-case name held
 * here. Where SQL is assembled, the provider's prefix goes in front of table and constraint names.
 * The DDL methods describe two string columns, Id and Description, with Id as the primary key.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataUserGroup implements ExtendedPersistenceMetaData
{
	private static Set javaVariableNames = new HashSet();
	private static Set javaPKVariableNames = new HashSet();
	private static Set persistables = new HashSet();
	private static Set backwardReferenceVariableNames = new HashSet();

	private static HashMap relationType = new HashMap();
	private static HashMap relationMultiplicity = new HashMap();
	private static HashMap fieldNames = new HashMap();
	private static HashMap fieldDescriptions = new HashMap();
	private static HashMap javaToBONameMapping = new HashMap();
	private static HashMap relationPMDs = new HashMap();
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();

	/**
	 * Built during class initialization; the private constructor leaves this the only instance
	 * that getInstance and getPersistingPMD return.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataUserGroup();
	static
	{
		persistables.add("nl.quarara.fac.db.impl.UserGroup_Impl");
		javaVariableNames.add("id");
		javaVariableNames.add("description");
		javaPKVariableNames.add("id");
		// Both spellings of the users relation are registered, and each resolves to the same type,
		// multiplicity and User metadata below.
		javaVariableNames.add("usersReferencingUserGroupAsUserGroup");
		javaVariableNames.add("UsersReferencingUserGroupAsUserGroup");
		javaVariableNames.add("menuOptions");
        
		// Together with javaToBONameMapping this forms a two-step lookup: the Java name "id" maps
		// to the business name "Id", which maps to the column name "ID" passed to the OR mapping.
		fieldNames.put("Id","ID");
		fieldNames.put("Description","DESCR");
        
		fieldDescriptions.put("Id","Unique Id of UserGroup");
		fieldDescriptions.put("Description","Description");
        
		javaToBONameMapping.put("id", "Id");
		javaToBONameMapping.put("description", "Description");
        
        
		backwardReferenceVariableNames.add("usersReferencingUserGroupAsUserGroup");
		relationType.put("usersReferencingUserGroupAsUserGroup","Refering");
		relationMultiplicity.put("usersReferencingUserGroupAsUserGroup","Many to one");
		relationPMDs.put("usersReferencingUserGroupAsUserGroup", PersistenceMetaDataUser.getInstance());
		backwardReferenceVariableNames.add("UsersReferencingUserGroupAsUserGroup");
		relationType.put("UsersReferencingUserGroupAsUserGroup","Refering");
		relationMultiplicity.put("UsersReferencingUserGroupAsUserGroup","Many to one");
		relationPMDs.put("UsersReferencingUserGroupAsUserGroup", PersistenceMetaDataUser.getInstance());
    
		// Unlike the users relation, menuOptions is not added to backwardReferenceVariableNames,
		// so isBackwardReference reports false for it.
		relationType.put("menuOptions","Owning");
		relationMultiplicity.put("menuOptions","One to many");
		relationPMDs.put("menuOptions", PersistenceMetaDataMenuOption.getInstance());
	}
	private PersistenceMetaDataUserGroup(){}
	/**
	 *  Returnes the only PersistenceMetaData instance available for this class
	 */
	public static PersistenceMetaData getInstance()
	{
		return inst;
	}

	/**
	 *  Returnes itself
	 */
	public PersistenceMetaData getPersistingPMD()
	{
		return inst;
	}

	/**
	 *  Returnes the business object name of the business object
	 *
	 */
	public String getBusinessObjectName()
	{
		return "UserGroup";
	}

	public String getTableName(String field, ConnectionProvider connectionProvider)
	{
		// The upper-cased field is the name handed to the mapping, so "UserGroup" is passed with
		// "USERGROUP"; a null field throws NullPointerException.
		return connectionProvider.getORMapping().getTableName(field, field.toUpperCase());
	}

	/**
	 *  Returnes the table name for the given business object
	 *
	 */
	public String getTableName(ConnectionProvider connectionProvider)
	{
		return connectionProvider.getORMapping().getTableName("UserGroup", "USERGRP");
	}

	/**
	 *  Returnes the business object's description of a field
	 *
	 */
	public String getFieldDescription(String javaFieldName)
	{
		// The keys are the business names "Id" and "Description", so a Java name such as "id"
		// yields null.
		return (String) fieldDescriptions.get(javaFieldName);
	}

	public String getFieldName(String field, String businessObject, ConnectionProvider connectionProvider)
	{
		return connectionProvider.getORMapping().getTableFieldName(field, businessObject, field.toUpperCase());
	}

	/**
	 *  Returnes the table field name for the given businessobject variable name
	 *
	 */
	public String getFieldName(String businessFiedName, ConnectionProvider connectionProvider)
	{
		// A business name missing from fieldNames sends null as the column name to the mapping.
		return connectionProvider.getORMapping().getTableFieldName(businessFiedName, "UserGroup",(String) fieldNames.get(businessFiedName));
	}

    public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider connectionProvider)
    {
		// Example: "description" maps to "Description", then to the column name "DESCR"; a
		// relation name such as "menuOptions" has no mapping and passes null on.
		return getFieldName((String) javaToBONameMapping.get(javaFieldName), connectionProvider);
    }

	/**
	 *  Returnes the table description
	 *
	 */
	public String getTableDescription()
	{
		return "UserGroup";
	}

  /**
   * Returnes the sql string that can be used to create the table.
   *
   */
	public String getTableDefinition(ConnectionProvider connectionProvider)
	{
		// The columns are sized 10 and 50 characters, each defaults to the empty string and is NOT
		// NULL; only the table name gets the prefix.
		return new String("CREATE TABLE " + connectionProvider.getPrefix() + getTableName(connectionProvider) + " (" +
			               getFieldName("Id", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," +
			               getFieldName("Description", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL\t" +
			               ")");
	}
    public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
    {
        // Each row holds the column name, SQL type, default, null clause and description, which is
        // five entries; assigning a new array replaces each four-slot inner array.
        String[][] colDefs = new String[2][4];
        colDefs[0] = new String[] { getFieldName("Id", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of UserGroup"};
        colDefs[1] = new String[] { getFieldName("Description", connectionProvider), connectionProvider.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Description"};
        return colDefs;
    }
    
	public Map getIndexDefinitions(ConnectionProvider connectionProvider)
	{
		Map indexes = new HashMap();
		if(connectionProvider.getDBMapping().addConstraintForeignKeyColumns())
		{
		}
		return indexes;
	}
    
    public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
    {
		Map constraints = new HashMap();
	    // The map key omits the prefix, while the SQL text carries the prefixed constraint name
	    // around the primary key on the Id column.
	    constraints.put("JSQL_PK_USERGROUP"," CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_USERGROUP PRIMARY KEY(" + getFieldName("Id", connectionProvider) + ")");

	    return constraints;
	}

    /**
     * Returns a single pair: first the UserGroupId column on the related table, then this table's
     * Id column, each written as prefix, table, ".", column. Example: with prefix "P_" and a
     * mapping that keeps the given names, the second entry is "P_USERGRP.ID". Any other relation
     * name returns null.
     */
    public String[][] getRelationColomnPairs(String javaVariableNameOfRelation, ConnectionProvider connectionProvider)
    {
		if(javaVariableNameOfRelation.equals("usersReferencingUserGroupAsUserGroup") || javaVariableNameOfRelation.equals("UsersReferencingUserGroupAsUserGroup"))
    	{
	    	return new String[][]{{connectionProvider.getPrefix() + PersistenceMetaDataUser.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataUser.getInstance().getFieldName("UserGroupId", connectionProvider),
	    						   connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("Id", connectionProvider)}};
    	}
    	else if(javaVariableNameOfRelation.equals("menuOptions"))
    	{
	    	return new String[][]{{connectionProvider.getPrefix() + PersistenceMetaDataMenuOption.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataMenuOption.getInstance().getFieldName("UserGroupId", connectionProvider),
	    						   connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + getFieldName("Id", connectionProvider)}};
    	}
    	else return null;
	}
    /**
     * return null
     */
	public String[][] getManyToManyColomnPairs(String fieldName, ConnectionProvider connectionProvider, String tableName)
	{
	    return null;
	}

	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
	{
		// Yields the User or MenuOption metadata stored by the static initializer, and null for
		// plain fields or unknown names.
		return (PersistenceMetaData) relationPMDs.get(javaFieldName);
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
		return (getTableName((String) associatedTables.get(javaVariableNameOfRelation),connectionProvider));
	}

	public boolean isBackwardReference(String javaVariableNameOfRelation)
	{
		// Only the two spellings of the users relation are in this set.
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}

	/**
	 *  Returnes a Set containing all the java variable names of the object
	 */
	public Set getJavaVariableNames()
	{
		// Hands out the shared static set itself, so a caller that changes it changes what
		// containsJavaVariable and every other caller see.
		return javaVariableNames;
	}

	/**
	 *  Returnes a Set containing all the java primary key variable names of the object
	 *
	 */
	public Set getJavaPKFieldNames()
	{
		return javaPKVariableNames;
	}

	public boolean containsJavaVariable(String varName)
	{
		return javaVariableNames.contains(varName);
	}

	/**
	 *  returns always true because the UserGroup object can be used to create a table
	 *
	 */
	public boolean definesTable()
	{
		return true;
	}

	/**
	 *  Returnes true if a given object can be persisted in the table defined by this persistence meta data
	 *  instance.
	 *
	 */
	public boolean isPersistable(Object obj)
	{
		// Compares the exact runtime class name, so a subclass of UserGroup_Impl is not accepted;
		// a null argument throws NullPointerException.
		return persistables.contains(obj.getClass().getName());
	}

	public String getClassNameConstraint(ConnectionProvider connectionProvider)
	{
		return null;
	}
    /**
     * Returns an empty map
     */
	public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider)
	{
		// A new empty map is returned on each call, so callers can change it without touching
		// shared state.
		return new HashMap();
	}
    
}
