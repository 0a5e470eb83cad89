package nl.quarara.jsql.sql;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**********************************************************************************************
Meta Data class

This class describes the meta data for JSQL to map 
Java data types to SQL data types



**********************************************************************************************/
public interface PersistenceMetaData extends Serializable {

	/**
	 * Relation type values compared as strings. Implementations return these constants from
	 * getRelationType.
	 */
	static public final String ONE_TO_ONE = "One to one";
	static public final String ONE_TO_MANY = "One to many";
	static public final String MANY_TO_ONE = "Many to one";
	static public final String MANY_TO_MANY = "Many to many";
	static public final String REFERING = "Refering";
	static public final String OWNING = "Owning";
	/**
	 * Direction tokens for getManyToManyColomnPairs: toward or away from the associative table.
	 */
	static public final String TO_ASSOCIATIVE_TABLE = "TAT";
	static public final String FROM_ASSOCIATIVE_TABLE = "FAT";

	// --------------------------------------------
	/**
	 * Returns the name of the persistent business object.
	 * In most cases this is the fully qualified name of the class that contains the PMD.
	 * */
	public String getBusinessObjectName();
	// --------------------------------------------
	/**
	 * Returns the name of the table.
	 * @param cp ConnecentProvider with the current schema used
	 * */
	public String getTableName(ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the name of the table for the passed object.
	 * Normally this would be the same as the table name for the PMD.
	 * You need to override this method if you use inheritance in your classes
	 * so that objects of different type are kept in the table defined in the superclass.
	 * In that case override this method so that the name of the superclass is returned when the supplied type is a subclass.
	 * */
	public String getTableName(String stType, ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the description of the table.
	 * */
	public String getTableDescription();
	// --------------------------------------------
	/**
	 * Returns the name of the specified Java field.
	 * @param javaFieldName		Field whose name is requested
	 * @param cp ConnecentProvider with the current schema used
	 * */
	public String getFieldName(String javaFieldName, ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the name of the specified Java field.
	 * @param javaFieldName		Field whose name is requested
	 * @param objectName		Name of the object (class) that contains the field
	 * @param cp ConnecentProvider with the current schema used
	 * */
	public String getFieldName(String javaFieldName, String objectName, ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the name of the field for the specified Java field.
	 * @param javaFieldName		Field of which the corresponding field name is requested
	 * @param cp ConnecentProvider with the current schema used
	 * */
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the description of the field
	 * */
	public String getFieldDescription(String fieldName);
	// --------------------------------------------
	/**
	 * Returns a set with the Java variables in the class
	 * */
	public Set getJavaVariableNames();
	// --------------------------------------------
	/**
	 * a set of the Java variables that uniquely identify the record in the table of the PMD, the PK
	 * @For JSQL the field names of the primary key fields
	 * */
	public Set getJavaPKFieldNames();
	// --------------------------------------------
	/**
	 * Returns the relation type for the relation defined by the passed Java variable name
	 * If the field name is part of a relation this method returns the type of relation based on the arguments of the
	 * PMD of the object of the other side. The values are:
	 * 		ONE_TO_ONE
	 * 		ONE_TO_MANY
	 * 		MANY_TO_->ONE
	 * 		MANY_TO_MANY
	 * 		REFERING
	 * 		OWNING
	 */
	public String getRelationType(String javaFieldName);
	// --------------------------------------------
	/**
	 * Returns the relation multiplicity for the relation defined by the passed Java variable name
	 * If the field is the "owning" side of a one to many or a many to many relation, 
	 * this method returns if the "refering" side can be at one side (one to many) or many side (many to many)
	 * The return vaule is the cardinality of the objects of "refering" side. the values are:
	 * 		STRING_TYPE_ONE
	 * 		STRING_TYPE_MANY
	 */
	public String getRelationMultiplicity(String javaFieldName);
	// --------------------------------------------
	/**
	 * Returns if the passed Java variable name is a back-reference of a one-to-many relation to this class
	 * If the field name is part of a one-to-many, many-to-one, many-to-many or one-to-one relation,
	 * this method returns "true" when this side is the "refering" side 
	 * and the field with name supplied (javaFieldName) is the "owning" side (backward reference).
	 */
	public boolean isBackwardReference(String javaFieldName);
	// --------------------------------------------
	/**
	 * Gets the name of the table to store the relation between the table of the PMD and the Java variable
	 * @param cp ConnecentProvider with the current schema used
	 */
	public String getAssociationTableName(String javaFieldName, ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Gets the definition of the table.
	 * @param cp ConnecentProvider with the current schema used
	 */
	public String getTableDefinition(ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Gets the definition of the associative table.
	 * @param cp ConnecentProvider with the current schema used
	 * */
	public Map getAssociativeTableDefinitions(ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Gets the database column definitions of the columns of the table
	 * @param cp ConnecentProvider with the current schema used
	 */
	// First array is: Name of field, Description of field (used for the definition of indexes), Definition of the field (used for creating the table)
	public String[][] getColumnDefinitions(ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the indexes definitions of the indexes of the table.
	 * @param cp ConnecentProvider with the current schema used
	 * The Hashmap that is returned contains IndexDefinition objects. There is one 
	 * IndexDefinition for each index. The key of each IndexDefinition object is the name of the index.
	 * */
	public Map getIndexDefinitions(ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * Returns the table constraints definitions of the constraints of the table.
	 * Constraints are the rules. Example is that no duplicates in a column are allowed
	 * @param cp ConnecentProvider with the current schema used
	 * The Hashmap that is returned contains TableConstraintsDefinition objects. There is one
	 * TableConstraintDefinition for each TableConstraint. The key of each TableConstraintDefinition object 
	 * is the name of the TableConstraint.
	 * */
	public Map getConstraintDefinitions(ConnectionProvider cp);
	
	// --------------------------------------------
	/**
	 * Returns the persistence meta data for the persistable parent or the current object.
	 * This method is used for inheritance when you override the table name of the sub-classes with that of a persistable parent class, 
	 * it will return the persistence meta data of the getTableName
	 * */
	public nl.quarara.jsql.sql.PersistenceMetaData getPersistingPMD();
	// --------------------------------------------
	/**
	 * Gets the persistence metadata of the object referenced by the instance variable 
	 * The method returns null when this Java variable is not a reference field.
	 * @param javaFieldName		name of the Java variable  
	 */
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName);
	// --------------------------------------------
	/**
	 * tells which relations fields are used for the relation between the current record and the relation
	 * @param fieldName		name of the Java variable  
	 * @param cp ConnecentProvider with the current schema used
	 * @return String[][2]: first index identifies the local member of the relation and the second index identifies the specific column,
	 * 			so that Columns[0][1] is the second column of the local relation member
	 * */
	public String[][] getRelationColomnPairs(String fieldName, ConnectionProvider cp);
	// --------------------------------------------
	/**
	 * tells which fields are used for the associative table for the relation.
	 * @param fieldName		name of the Java variable  
	 * @param cp ConnecentProvider with the current schema used
	 * @param direction	One of TO_ASSOCIATIVE_TABLE and FROM_ASSOCIATIVE_TABLE to identify the direction
	 * @return String[][2]: first index identifies which of the column names is returned:
	 * 				0 = Name in the assiociative table
	 * 				1 = Name fo the field in the source table
	 * 			The second index identifies the specific column, so that Columns[0][1] is the second column of the local relation member
	 * */
	public String[][] getManyToManyColomnPairs(String fieldName, ConnectionProvider cp, String direction);
	// --------------------------------------------
	/** 
	 * Returns a boolean to tell if this record contains such a javaVariable 
	 */
	public boolean containsJavaVariable(String javaFieldName);
	// --------------------------------------------
	/**Tells if the target class of this PMD defined a table in the database
	 * Returns false when the tablename of this PMD is the same as the tablename of the parent PMD
	 */
	public boolean definesTable();
	// --------------------------------------------
	/**
	 * Tells if the object is persistable
	 * This method can be used if you only want to save objects that obay certaion rules.
	 * The overiding method must return true if the object is persistable.
	 */
	public boolean isPersistable(Object obj);
}
