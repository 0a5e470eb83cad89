package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 *       Persistence meta data of the ApplicationSetting business object
 */
public class PersistenceMetaDataApplicationSetting implements ExtendedPersistenceMetaData {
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
	 * Created before the static block runs, so the maps are empty until class initialisation has
	 * finished.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataApplicationSetting();

	static {
		persistables.add("nl.quarara.fac.db.impl.ApplicationSetting_Impl"); 
		javaVariableNames.add("name");
		javaVariableNames.add("value");
		javaPKVariableNames.add("name");

		// Unlike other business objects, the keys here are the lower case java names, so java name
		// and business object name are the same.
		fieldNames.put("name", "NAME");
		fieldNames.put("value", "VALUE");
	
		fieldDescriptions.put("name", "Name");
		fieldDescriptions.put("value", "Value");
	
		javaToBONameMapping.put("name", "name");
		javaToBONameMapping.put("value", "value");
		
		
	}

	private PersistenceMetaDataApplicationSetting() {}

	public static PersistenceMetaData getInstance() {
		return inst;
	}
	
	/** return the persistence meta data of the business object
	 * is persisted. Usually this is the PersistenceMetaData of this
	 * object, but not in an association class for example.*/
	public PersistenceMetaData getPersistingPMD() {
		return inst;
	}

	public String getBusinessObjectName() {
		return "ApplicationSetting";
	}

	/** get the table name by title*/
	public String getTableName(String objectName, ConnectionProvider provider) {
	    return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());	
	}

	/** get the table name */
	public String getTableName(ConnectionProvider provider) {
	    // The default table name "APPSET" is not the upper cased object name that the one argument
	    // overload would use.
	    return provider.getORMapping().getTableName( "ApplicationSetting", "APPSET");	
	}

	/** get the field description by field name */
	public String getFieldDescription(String name) {
		return (String)fieldDescriptions.get(name);
	}

	/** get the field name of an object by title */
	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
		return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());	
	}

	/** get the field name of THIS object by title*/
	public String getFieldName(String name, ConnectionProvider provider) {
		// A name not in fieldNames passes a null default column name to the mapping.
		return provider.getORMapping().getTableFieldName(name, "ApplicationSetting", (String)fieldNames.get(name));		
	}

	/** get the field name of THIS object by java variable name */
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
		return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);		
	}

    /** get the description of the table */
	public String getTableDescription() {
		return "Application Setting";
	}
	/** get the SQL definition as a string */
    public String getTableDefinition(ConnectionProvider provider) {
		// Sizes and defaults must match getColumnDefinitions; value holds at most 255 characters
		// and name at most 25.
		return new String(
			"CREATE TABLE "+provider.getPrefix()+getTableName(provider)+" (" +
    		getFieldName("name", provider)+ " " + provider.getDBMapping().getSQLDefinition("String",25,0) + " DEFAULT '' NOT NULL\t," +
    		getFieldName("value", provider)+ " " + provider.getDBMapping().getSQLDefinition("String",255,0) + " DEFAULT '' NOT NULL\t" +
			")");	
	}

	/** get the definitions of the columns as an array */
	public String[][] getColumnDefinitions(ConnectionProvider provider) {
		// The rows put in hold five elements, the last being the description, so the inner length
		// of 4 is not kept.
		String[][] columnDefinitions = new String[2][4];	
		columnDefinitions[0] = new String[] {getFieldName("name", provider), provider.getDBMapping().getSQLDefinition("String",25,0), "''", " NOT NULL",  "Name"};
		columnDefinitions[1] = new String[] {getFieldName("value", provider), provider.getDBMapping().getSQLDefinition("String",255,0), "''", " NOT NULL",  "Value"};
		return columnDefinitions;
	}

	/** Definitions of the indices of the ApplicationSetting table */
	public Map getIndexDefinitions(ConnectionProvider provider){
		Map result = new HashMap();
		// This object has no foreign keys, so the result is empty whichever way the check goes.
		if (provider.getDBMapping().addConstraintForeignKeyColumns()) {

		}
		return result;
	}

	/** get DBMS specific constraint definition strings */
	public Map getConstraintDefinitions(ConnectionProvider provider) {
		Map constraints = new HashMap();
		// name alone is the primary key, so each setting name can occur only once.
		constraints.put( "JSQL_PK_APPLICATIONSETTING" ," CONSTRAINT " + provider.getPrefix()+"JSQL_PK_APPLICATIONSETTING"+ " PRIMARY KEY(" + getFieldName("name", provider)+")");

		return constraints;
	}

	/** get relationships of this class, with foreign and primary keys must match */
	public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
		// ApplicationSetting has no relations, so every name gives null.
		return null;
	}
    /** associative pairs of a many to many relation; this object has none */
    public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
        return null;

    }



	/** get a related persistence meta data, for example, for Company a related PMD is AnalysisGroup*/
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
		return (PersistenceMetaData)relationPMDs.get(javaFieldName);
	}

	/** relation type, Owning reference, simple reference or refering object */
	public String getRelationType(String javaVariableNameOfRelation) {
		return (String)relationType.get(javaVariableNameOfRelation);
						
	}

	/** relation multiplicity, One to many, many to one many to many etc. */
	public String getRelationMultiplicity(String javaVariableNameOfRelation) {
		return (String)relationMultiplicity.get(javaVariableNameOfRelation);
	}

	/** In case of a Many to Many relation, this method gets the name of the association table. */
	public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
	    // associatedTables is never filled, so the object name passed on is always null.
	    return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
	}
	
	/** check whether there is a backward reference */
	public boolean isBackwardReference(String javaVariableNameOfRelation) {
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}


	/** set of all java variable names */
	public Set getJavaVariableNames() {
		return javaVariableNames;
	}
	public Set getJavaPKFieldNames() {
		return javaPKVariableNames;
	}

	/** check whether a javavariable is implemented by this pmd */
	public boolean containsJavaVariable(String javaFieldName){
		return javaVariableNames.contains(javaFieldName);
	}

	/** this meta data defines a table */
	public boolean definesTable(){
		return true;
	}

	/** check whether the specified object is persistable to this BO*/
	public boolean isPersistable(Object object){
		// Only an object of exactly ApplicationSetting_Impl matches; a null object throws.
		return persistables.contains(object.getClass().getName());
	}

	/** get optional constraint based on classname */
	public String getClassNameConstraint(ConnectionProvider provider) {
		return null;
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
		return new HashMap();
	}
}
