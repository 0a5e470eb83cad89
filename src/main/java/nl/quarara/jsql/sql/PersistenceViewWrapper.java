package nl.quarara.jsql.sql;

import java.util.Map;
import java.util.Set;

/**
 * Presents another meta data object under a view name. getTableName(cp) returns the view, and
 * every other call goes to the wrapped object.
 */
public class PersistenceViewWrapper implements ExtendedPersistenceMetaData {

  /**
   * Set by the constructor. Every delegating method assumes it is non-null.
   */
  private PersistenceMetaData metaData = null;
  private String viewName = "";
  
  /**
   * Neither argument is checked. A null metaData fails only when a delegating method is first
   * called.
   */
  public PersistenceViewWrapper(PersistenceMetaData metaData, String viewName) {
    this.metaData = metaData;
    this.viewName = viewName;
  }
  
  /**
   * Applies only when the wrapped object is extended meta data. Otherwise there is no constraint,
   * and null is returned.
   */
  public String getClassNameConstraint(ConnectionProvider provider) {
  	if (metaData instanceof ExtendedPersistenceMetaData) {
  		// The wrapped constraint is written against the wrapped table. The text after that
  		// table's qualifier is kept, so it can be re-qualified with the view.
  		String raw = ((ExtendedPersistenceMetaData)metaData).getClassNameConstraint(provider);
  		if (raw == null) return null;
  		// Example: with prefix "S." and view "V", a raw value of "(S.T.CLS = 'a.b')" becomes
  		// "(S.V.CLS = 'a.b')". A constraint on unqualified columns holds for the view as it is.
  		String table = "(" + provider.getPrefix() + metaData.getTableName(provider);
  		if (!raw.startsWith(table + ".")) return raw;
  		return "(" + provider.getPrefix() + getTableName(provider) + raw.substring(table.length()); 
  	}
  	return null;
  }
  
  // --------------------------------------------
  /**
   * Returns the name of the persistent business object.
   * In most cases this is the fully qualified name of the class that contains the PMD.
   * */
  public String getBusinessObjectName() {
    return metaData.getBusinessObjectName();
  }
  // --------------------------------------------
  /**
   * Returns the name of the view.
   * @param cp ConnecentProvider with the current schema used
   * */
  public String getTableName(ConnectionProvider cp) {
    // The ConnectionProvider is ignored, so the view name is used as given, without any
    // schema-dependent mapping.
    return viewName;
  }
  // --------------------------------------------
  /**
   * Returns the persistence meta data for the persistable parent or the current object.
   * This method is used for inheritance when you override the table name of the sub-classes with that of a persistable parent class, 
   * it will return the persistence meta data of the getTableName
   * */
  public PersistenceMetaData getPersistingPMD() {
    return metaData.getPersistingPMD();
  }
  // --------------------------------------------
  /**
   * Returns the name of the table for the passed object.
   * Normally this would be the same as the table name for the PMD.
   * You need to override this method if you use inheritance in your classes
   * so that objects of different type are kept in the table defined in the superclass.
   * In that case override this method so that the name of the superclass is returned when the supplied type is a subclass.
   * */
  public String getTableName(String stType, ConnectionProvider cp) {
    // This overload is delegated, so for a type it returns the wrapped object's table name, not
    // the view name.
    return metaData.getTableName(stType, cp);
  }
  // --------------------------------------------
  /**
   * Returns the description of the table.
   * */
  public String getTableDescription() {
    return metaData.getTableDescription();
  }
  // --------------------------------------------
  /**
   * Returns the name of the specified Java field.
   * @param javaFieldName		Field whose name is requested
   * @param cp ConnecentProvider with the current schema used
   * */
  public String getFieldName(String javaFieldName, ConnectionProvider cp) {
    return metaData.getFieldName(javaFieldName, cp);
  }
  // --------------------------------------------
  /**
   * Returns the name of the specified Java field.
   * @param javaFieldName		Field whose name is requested
   * @param objectName		Name of the object (class) that contains the field
   * @param cp ConnecentProvider with the current schema used
   * */
  public String getFieldName(String javaFieldName, String objectName, ConnectionProvider cp) {
    return metaData.getFieldName(javaFieldName, objectName, cp);
  }
  // --------------------------------------------
  /**
   * Returns the name of the field for the specified Java field.
   * @param javaFieldName		Field of which the corresponding field name is requested
   * @param cp ConnecentProvider with the current schema used
   * */
  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider cp) {
    return metaData.getFieldNameForJavaField(javaFieldName, cp);
  }
  // --------------------------------------------
  /**
   * Returns the description of the field
   * */
  public String getFieldDescription(String fieldName) {
    return metaData.getFieldDescription(fieldName);
  }
  // --------------------------------------------
  /**
   * a set of the Java variables that uniquely identify the record in the table of the PMD, the PK
   * @For JSQL the field names of the primary key fields
   * */
  public Set getJavaPKFieldNames() {
    return metaData.getJavaPKFieldNames();
  }
  // --------------------------------------------
  /**
   * Returns the indexes definitions of the indexes of the table.
   * @param cp ConnecentProvider with the current schema used
   * The Hashmap that is returned contains IndexDefinition objects. There is one 
   * IndexDefinition for each index. The key of each IndexDefinition object is the name of the index.
   * */
  public Map getIndexDefinitions(ConnectionProvider cp) {
    // Indexes and constraints come from the wrapped object and describe its table, not the view.
    return metaData.getIndexDefinitions(cp);
  }
  // --------------------------------------------
  /**
   * Returns the table constraints definitions of the constraints of the table.
   * Constraints are the rules. Example is that no duplicates in a column are allowed
   * @param cp ConnecentProvider with the current schema used
   * The Hashmap that is returned contains TableConstraintsDefinition objects. There is one
   * TableConstraintDefinition for each TableConstraint. The key of each TableConstraintDefinition object 
   * is the name of the TableConstraint.
   * */
  public Map getConstraintDefinitions(ConnectionProvider cp) {
    return metaData.getConstraintDefinitions(cp);
  }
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
  public String getRelationType(String javaVariableNameOfRelation) {
    return metaData.getRelationType(javaVariableNameOfRelation);
  }
  // --------------------------------------------
  /**
   * Returns the relation multiplicity for the relation defined by the passed Java variable name
   * If the field is the "owning" side of a one to many or a many to many relation, 
   * this method returns if the "refering" side can be at one side (one to many) or many side (many to many)
   * The return vaule is the cardinality of the objects of "refering" side. the values are:
   * 		STRING_TYPE_ONE
   * 		STRING_TYPE_MANY
   */
  public String getRelationMultiplicity(String javaVariableNameOfRelation) {
    return metaData.getRelationMultiplicity(javaVariableNameOfRelation);
  }
  // --------------------------------------------
  /**
   * Returns if the passed Java variable name is a back-reference of a one-to-many relation to this class
   * If the field name is part of a one-to-many, many-to-one, many-to-many or one-to-one relation,
   * this method returns "true" when this side is the "refering" side 
   * and the field with name supplied (javaVariableNameOfRelation) is the "owning" side (backward reference).
   */
  public boolean isBackwardReference(String javaVariableNameOfRelation) {
    return metaData.isBackwardReference(javaVariableNameOfRelation);
  }
  // --------------------------------------------
  /**
   * Gets the name of the table to store the relation between the table of the PMD and the Java variable
   * @param cp ConnecentProvider with the current schema used
   */
  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider cp) {
    return metaData.getAssociationTableName(javaVariableNameOfRelation, cp);
  }
  // --------------------------------------------
  /**
   * Gets the definition of the table.
   * @param cp ConnecentProvider with the current schema used
   */
  public String getTableDefinition(ConnectionProvider cp) {
    // The table definition is that of the wrapped table. Creating from it builds the table, not
    // the view.
    return metaData.getTableDefinition(cp);
  }
  // --------------------------------------------
  /**
   * Gets the definition of the associative table.
   * @param cp ConnecentProvider with the current schema used
   * */
  public Map getAssociativeTableDefinitions(ConnectionProvider cp) {
    return metaData.getAssociativeTableDefinitions(cp);
  }
  // --------------------------------------------
  /**
   * Gets the database column definitions of the columns of the table
   * @param cp ConnecentProvider with the current schema used
   */
  // First array is: Name of field, Description of field (used for the definition of indexes), Definition of the field (used for creating the table)
  
  public String[][] getColumnDefinitions(ConnectionProvider cp) {
    return metaData.getColumnDefinitions(cp);
  }
  // --------------------------------------------
  /**
   * Gets the persistence metadata of the object referenced by the instance variable 
   * The method returns null when this Java variable is not a reference field.
   * @param javaFieldName		name of the Java variable  
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
    return metaData.getRelationPersistenceMetaData(javaFieldName);
  }
  // --------------------------------------------
  /**
   * tells which relations fields are used for the relation between the current record and the relation
   * @param fieldName		name of the Java variable  
   * @param cp ConnecentProvider with the current schema used
   * @return String[][2]: first index identifies the local member of the relation and the second index identifies the specific column,
   * 			so that Columns[0][1] is the second column of the local relation member
   * */
  public String[][] getRelationColomnPairs(String fieldName, ConnectionProvider cp) {
    return metaData.getRelationColomnPairs(fieldName, cp);
  }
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
  public String[][] getManyToManyColomnPairs(String fieldName, ConnectionProvider cp, String direction) {
    return metaData.getManyToManyColomnPairs(fieldName, cp, direction);
  }
  // --------------------------------------------
  /** 
   * Returns a boolean to tell if this record contains such a javaVariable 
   */
  public boolean containsJavaVariable(String javaFieldName) {
    return metaData.containsJavaVariable(javaFieldName);
  }
  // --------------------------------------------
  /**Tells if the target class of this PMD defined a table in the database
   * Returns false when the tablename of this PMD is the same as the tablename of the parent PMD
   */
  public boolean definesTable() {
    return metaData.definesTable();
  }
  // --------------------------------------------
  /**
   * Tells if the object is persistable
   * This method can be used if you only want to save objects that obay certaion rules.
   * The overiding method must return true if the object is persistable.
   */
  public boolean isPersistable(Object object) {
    return metaData.isPersistable(object);
  }
  
  public Set getJavaVariableNames() {
    return metaData.getJavaVariableNames();
  }
  

}
