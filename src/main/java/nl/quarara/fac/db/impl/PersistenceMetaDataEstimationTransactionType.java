/*
 * Describes how one business object is stored in a single database table, and supplies the
 * metadata a persistence layer needs to read and write it. The static block fills shared static
 * sets and maps once, when the class loads, and every call then reads them through the single
 * instance. Logical field names are turned into physical column names through the connection
 * provider's OR mapping, with a built-in default for each name. That lets the same calls build the
 * CREATE TABLE text, the column rows, the index, the constraints and the join columns for the
 * many-to-one link to the TotalEstimationTransaction metadata.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataEstimationTransactionType implements ExtendedPersistenceMetaData 
{
    /**
     * Holds both the flat form and the dotted path form of each foreign key variable, so
     * containsJavaVariable accepts either spelling.
     */
    private static Set<String> javaVariableNames = new HashSet<>();
    /**
     * Primary key variables; internalNumber is the only entry, matching the PRIMARY KEY constraint
     * on InternalNumber.
     */
    private static Set<String> javaPKVariableNames = new HashSet<>();
    /**
     * isPersistable matches on the exact runtime class name, so a subclass of this class name does
     * not match.
     */
    private static Set<String> persistables = new HashSet<>();
    /**
     * Nothing in this class adds to this set, so isBackwardReference returns false for every key.
     */
    private static Set<String> backwardReferenceVariableNames = new HashSet<>();

    // hashmaps containing meta info about various kinds of fields
    private static HashMap<String, String> relationType = new HashMap<>();
    /**
     * Relation maps are keyed by the Java relation variable name, not by a business object field
     * name.
     */
    private static HashMap<String, String> relationMultiplicity = new HashMap<>();
    /**
     * Maps business object field names to default column names, which are passed as the fallback
     * to the OR mapping.
     */
    private static HashMap<String, String> fieldNames = new HashMap<>();
    private static HashMap<String, String> fieldDescriptions = new HashMap<>();
    /**
     * The flat and dotted forms of each foreign key map to the same business object name, so both
     * forms resolve to the same column.
     */
    private static HashMap<String, String> javaToBONameMapping = new HashMap<>();
    private static HashMap<String, PersistenceMetaData> relationPMDs = new HashMap<>();
    private static HashMap<String, String> associatedTables = new HashMap<>();
    private static HashMap associatedTableDefinitions = new HashMap<>();
    /**
     * Singleton returned by getInstance and getPersistingPMD.
     */
    private static PersistenceMetaData inst;

	/**
	 * Runs once, at class load; the field initializers above have already created the empty
	 * collections it fills.
	 */
	static 
	{
	    // Creating the instance before the maps are filled is harmless, because the constructor
	    // does nothing and all state is static.
	    inst = new PersistenceMetaDataEstimationTransactionType();
	    persistables.add("nl.quarara.fac.db.impl.EstimationTransactionType_Impl");
	    javaVariableNames.add("internalNumber");
	    javaVariableNames.add("description");
	    javaVariableNames.add("category");
	    javaVariableNames.add("fKTotalEstimationTransactionEstimationTransactionCategoryCompanyId");
	    javaVariableNames.add("estimationTransactionCategory.companyId");
	    javaVariableNames.add("fKTotalEstimationTransactionEstimationTransactionCategoryInternalNumber");
	    javaVariableNames.add("estimationTransactionCategory.internalNumber");
	    javaPKVariableNames.add("internalNumber");
		// The relation variable itself also counts as a Java variable, separate from its two key
		// sub-paths.
		javaVariableNames.add("estimationTransactionCategory");
	    fieldNames.put("InternalNumber", "INTNO");
	    fieldNames.put("Description", "DESCR");
	    fieldNames.put("Category", "CATEGORY");
    	// Foreign key columns take their physical names from this map; the names are used exactly
    	// as given.
    	fieldNames.put("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", "ES_FK_TTL_EST_CMPND_N24439273");
	    fieldNames.put("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", "ES_FK_TTL_EST_INTRN_1866657735");
	    fieldDescriptions.put("InternalNumber", "InternalNumber");
	    fieldDescriptions.put("Description", "Description");
	    fieldDescriptions.put("Category", "Category");
    	fieldDescriptions.put("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", "Foreign key field nl.quarara.fac.db.TotalEstimationTransaction");
	    fieldDescriptions.put("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", "Foreign key field nl.quarara.fac.db.TotalEstimationTransaction");
	    javaToBONameMapping.put("internalNumber", "InternalNumber");
	    javaToBONameMapping.put("description", "Description");
	    javaToBONameMapping.put("category", "Category");
    	javaToBONameMapping.put("fKTotalEstimationTransactionEstimationTransactionCategoryCompanyId", "FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId");
    	javaToBONameMapping.put("estimationTransactionCategory.companyId", "FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId");
	    javaToBONameMapping.put("fKTotalEstimationTransactionEstimationTransactionCategoryInternalNumber", "FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber");
	    javaToBONameMapping.put("estimationTransactionCategory.internalNumber", "FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber");
	    relationType.put("estimationTransactionCategory", "Refering");
	    relationMultiplicity.put("estimationTransactionCategory", "Many to one");
	    // Calling getInstance here loads and initializes the referenced metadata class while this
	    // one is still initializing; the stored value is that class's singleton.
	    relationPMDs.put("estimationTransactionCategory", PersistenceMetaDataTotalEstimationTransaction.getInstance());
	}	

    /**
     * Private, so the only instance is the one created in the static block.
     */
    private PersistenceMetaDataEstimationTransactionType(){}
	public static PersistenceMetaData getInstance(){return inst;}
	public PersistenceMetaData getPersistingPMD(){return inst;}
	public String getBusinessObjectName()
	{
		return "EstimationTransactionType";
	}
    
    /**
     * The upper-cased name is the default when the OR mapping has no entry, for example "foo"
     * falls back to "FOO"; tableName must not be null.
     */
    public String getTableName(String tableName, ConnectionProvider connectionProvider) 
    {
        return connectionProvider.getORMapping().getTableName(tableName, tableName.toUpperCase());
    }
    
    public String getTableName(ConnectionProvider connectionProvider)
    {
        // Passes the logical name with its default physical name; the OR mapping may give back
        // another name.
        return connectionProvider.getORMapping().getTableName("EstimationTransactionType", "ESTTRNSTYP");
    }
    
    public String getFieldDescription(String key)
    {
        // Keyed by business object name, for example "Description"; unknown keys give null.
        return fieldDescriptions.get(key);
    }
    
    public String getFieldName(String javaVarName, String key, ConnectionProvider connectionProvider) 
    {
        // The upper-cased Java variable name serves as the default column name.
        return connectionProvider.getORMapping().getTableFieldName(javaVarName, key, javaVarName.toUpperCase());
    }
    
    public String getFieldName(String key, ConnectionProvider connectionProvider) 
    {
        // The key must be a business object name such as "InternalNumber", whose default here is
        // "INTNO"; an unknown key passes a null default.
        return connectionProvider.getORMapping().getTableFieldName(key, "EstimationTransactionType", fieldNames.get(key));
    }
    
    public String getFieldNameForJavaField(String key, ConnectionProvider connectionProvider) 
    {
        // Resolves in two steps, for example "estimationTransactionCategory.companyId" becomes
        // "FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", then that
        // name's mapped column.
        return getFieldName(javaToBONameMapping.get(key), connectionProvider);
    }
    
    public String getTableDescription()
    {
		return "EstimationTransactionType";
	}
	
	public String getTableDefinition(ConnectionProvider connectionProvider)
	{
        // Each column is its mapped name plus the SQL type from the DB mapping; the two foreign
        // key columns get no DEFAULT or NOT NULL, so a row may have no category. The last column
        // has no trailing comma.
        return new String("CREATE TABLE " + connectionProvider.getPrefix() + getTableName(connectionProvider) +
                          " (" + 
                          getFieldName("InternalNumber", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL\t," +
                          getFieldName("Description", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 25, 0) + " DEFAULT '' NOT NULL\t," +
                          getFieldName("Category", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL\t," +
                          getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0) + "\t," +
                          getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("Integer", 9, 0) + "\t" +
                          ")");
	}
    
	public boolean definesTable()
	{
		return true;
	}
    
	public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
	{
		// Each row is replaced by a five-element array: column name, SQL type, default value, null
		// clause and description; the rows follow the CREATE TABLE column order.
		int size = 5;
		String[][] columndefs = new String[size][4];
		columndefs[0] = new String[]{
					getFieldName("InternalNumber", connectionProvider),
					connectionProvider.getDBMapping().getSQLDefinition("int", 3, 0),
					"0", " NOT NULL",
					"InternalNumber"};		
		columndefs[1] = new String[]{
					getFieldName("Description", connectionProvider),
					connectionProvider.getDBMapping().getSQLDefinition("String", 25, 0),
					"''", " NOT NULL",
					"Description"};		
		columndefs[2] = new String[]{
					getFieldName("Category", connectionProvider),
					connectionProvider.getDBMapping().getSQLDefinition("int", 3, 0),
					"0", " NOT NULL",
					"Category"};		
		// A null default and an empty null clause match the foreign key columns in the CREATE
		// TABLE text.
		columndefs[3] = new String[]{
					getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", connectionProvider),
					connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0),
					null, "",
					"Foreign key field nl.quarara.fac.db.TotalEstimationTransaction"};		
		columndefs[4] = new String[]{
					getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", connectionProvider),
					connectionProvider.getDBMapping().getSQLDefinition("Integer", 9, 0),
					null, "",
					"Foreign key field nl.quarara.fac.db.TotalEstimationTransaction"};		
		return columndefs;
	}

    // map containing the name as key and the name followed by the index columns as data
	public Map getIndexDefinitions(ConnectionProvider connectionProvider) 
	{
		// Stays empty unless the DB mapping asks for indexes on foreign key columns.
		Map indexes = new HashMap();
		if(connectionProvider.getDBMapping().addConstraintForeignKeyColumns())
		{
			// The key is the prefixed index name; the value is the mapping's leading text, then
			// the index name, the prefixed table and both foreign key columns in constraint order.
			indexes.put(connectionProvider.getPrefix() + "JSQL_FK_INDX_ESTMT_N1034311727", connectionProvider.getDBMapping().getConstraintForeignKeyColumns() + " " + connectionProvider.getPrefix() + "JSQL_FK_INDX_ESTMT_N1034311727 ON " + connectionProvider.getPrefix() + getTableName(connectionProvider) + "(" 
						+ getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", connectionProvider)
						+ " , " + getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", connectionProvider)
						+ ")");
		}
		return indexes;
	}
	
	public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
	{
	    Map constraints = new HashMap();
	    // The map key is the bare constraint name, while the SQL text carries the connection
	    // prefix.
	    constraints.put("JSQL_PK_ESTMTNTRNSC_1515512717",
	                    " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_ESTMTNTRNSC_1515512717 PRIMARY KEY(" + getFieldName("InternalNumber", connectionProvider) + ")");
		// Local columns pair up in order with the referenced CompanyId and InternalNumber; ON
		// DELETE RESTRICT blocks deleting a referenced row while rows here still point to it.
		constraints.put("JSQL_FK_ES_ESTMTNTR_2139702943",
						" CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_ES_ESTMTNTR_2139702943 FOREIGN KEY(" + getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", connectionProvider) + " , " + getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", connectionProvider) + ") REFERENCES " + connectionProvider.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(connectionProvider) + " (" + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CompanyId", connectionProvider) + " , " + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("InternalNumber", connectionProvider) + ") ON DELETE RESTRICT ");
		return constraints;
	}

	public String[][] getRelationColomnPairs(String javaVariableNameOfRelation, ConnectionProvider connectionProvider) 
	{
	    // Only estimationTransactionCategory has join columns; any other name gives null, and a
	    // null argument throws.
	    if (javaVariableNameOfRelation.equals("estimationTransactionCategory"))
	    {
		    // Each pair is the referenced table's qualified column first, then this table's
		    // qualified foreign key column, both with the connection prefix.
		    return new String[][]{
		    	{
		    		connectionProvider.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CompanyId", connectionProvider),
				    connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + 
		    				getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_companyId", connectionProvider)
		    	},
		    	{
		    		connectionProvider.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(connectionProvider) + "." + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("InternalNumber", connectionProvider),
				    connectionProvider.getPrefix() + getTableName(connectionProvider) + "." + 
		    				getFieldName("FK_TotalEstimationTransaction_EstimationTransactionCategory_internalNumber", connectionProvider)
		    	}
		    };
		}
		return null;
	}
    
    /**
     * No many-to-many relations are defined, so this always returns null.
     */
    public String[][] getManyToManyColomnPairs(String javaVariableNameOfRelation, ConnectionProvider connectionProvider, String codedBackWard)
    {
        return null;
    }

	public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableNameOfRelation)
	{
	    // Gives the TotalEstimationTransaction metadata for estimationTransactionCategory, and
	    // null for any other name.
	    return relationPMDs.get(javaVariableNameOfRelation);
	}
	
	public String getRelationType(String javaVariableNameOfRelation)
	{
	    return relationType.get(javaVariableNameOfRelation);
	}
	
	public String getRelationMultiplicity(String javaVariableNameOfRelation)
	{
	    return relationMultiplicity.get(javaVariableNameOfRelation);
	}
	
	public String getAssociationTableName(String javaVarOfRelation, ConnectionProvider connectionProvider)
    {
        return getTableName(associatedTables.get(javaVarOfRelation), connectionProvider);
    }

    public boolean isBackwardReference(String key) 
    {
        return backwardReferenceVariableNames.contains(key);
    }

	public Set getJavaVariableNames()
	{
		// Returns the shared static set itself, so any change by a caller affects every user of
		// this metadata.
		return javaVariableNames;
	}
	
    public Set getJavaPKFieldNames()
	{
        return javaPKVariableNames;
	}

	public boolean isPersistable(Object pojo)
	{
		// A null pojo throws, because getClass is called on it.
		return persistables.contains(pojo.getClass().getName());
	}

	public boolean containsJavaVariable(String javaVariableName)
	{
		return javaVariableNames.contains(javaVariableName);
	}

	public String getClassNameConstraint(ConnectionProvider connectionProvider)
	{
		// No class name constraint applies, so this always returns null.
		return null;
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider)
	{
		// A new empty map on each call, since this type has no associative tables.
		return new HashMap();
	}
	
}
