/*
 * Describes how AnalysisCode business objects map to a database table, keeping everything in
 * static sets and maps that one static block fills once when the class is loaded. Lookups resolve
 * a Java variable name to a business-object title and then to a column, and the provider's OR
 * mapping has the final say on table and column names. Those resolved names feed the CREATE TABLE
 * text, column rows, indexes, key constraints and join column pairs. Relations to Company,
 * AnalysisGroup and AssetAnalysisCode are tracked by relation name, each with a type, a
 * multiplicity and the related meta data instance.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 *       Persistence meta data of the AnalysisCode business object
 */
public class PersistenceMetaDataAnalysisCode implements ExtendedPersistenceMetaData {
	/**
	 * Holds plain field names, dotted paths through the owning AnalysisGroup relation, and
	 * relation names; containsJavaVariable tests against this set.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * The three key fields here match the three columns of the primary key constraint built in
	 * getConstraintDefinitions.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Holds exact runtime class names that isPersistable compares against.
	 */
	private static Set persistables = new HashSet();
	private static Set backwardReferenceVariableNames = new HashSet();
	/**
	 * Keyed by relation name. A name with no entry yields null from getRelationType, and the same
	 * holds for the other relation maps.
	 */
	private static HashMap relationType = new HashMap();
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Keyed by business-object title such as "CompanyId", not by Java variable name. Each value is
	 * the default column name that the OR mapping may override.
	 */
	private static HashMap fieldNames = new HashMap();
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Maps Java variable names to the title keys used in fieldNames, so a column lookup takes two
	 * steps.
	 */
	private static HashMap javaToBONameMapping = new HashMap();
	private static HashMap relationPMDs = new HashMap();
	/**
	 * The static block adds nothing to this map, so every lookup in it returns null.
	 */
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();
	/**
	 * The single shared instance; the private constructor leaves getInstance and getPersistingPMD
	 * as the only ways to reach it.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataAnalysisCode();

	static {
		// Must be the fully qualified implementation class name, because isPersistable matches
		// names exactly and a subclass name would not match.
		persistables.add("nl.quarara.fac.db.impl.AnalysisCode_Impl"); 
		javaVariableNames.add("companyId");
		// The dotted path reaches companyId through the owning AnalysisGroup relation; it maps to
		// the same "CompanyId" title and column as the plain field.
		javaVariableNames.add("ownedByAnalysisGroupAsCodes" + ".companyId");
		javaVariableNames.add("seqNr");
		javaVariableNames.add("ownedByAnalysisGroupAsCodes" + ".seqNr");
		javaVariableNames.add("code");
		javaVariableNames.add("description");
		javaPKVariableNames.add("companyId");
		javaPKVariableNames.add("seqNr");
		javaPKVariableNames.add("code");
        // Relation names are also counted as variables, so containsJavaVariable is true for them.
        // They have no javaToBONameMapping entry, so getFieldNameForJavaField does not turn them
        // into a column.
        javaVariableNames.add("ownedByCompanyAsAnalysisCodes");
        javaVariableNames.add("ownedByAnalysisGroupAsCodes");
        javaVariableNames.add("assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode");
        // The same relation is registered under a lower-case and a capitalised first letter, and
        // each spelling gets its own relation entries and the same related meta data.
        javaVariableNames.add("AssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode");

		fieldNames.put("CompanyId", "COMPANYID");
		fieldNames.put("SeqNr", "SEQNR");
		fieldNames.put("Code", "CODE");
		// The column default for Description is shortened to DESCR rather than the upper-cased
		// title.
		fieldNames.put("Description", "DESCR");
	
		fieldDescriptions.put("CompanyId", "Unique Id of Company");
		fieldDescriptions.put("SeqNr", "Sequencenumber within Group");
		fieldDescriptions.put("Code", "Code");
		fieldDescriptions.put("Description", "Description");
	
		javaToBONameMapping.put("companyId", "CompanyId");
		// Example: "ownedByAnalysisGroupAsCodes.companyId" maps to "CompanyId", which then
		// resolves through fieldNames to the default column "COMPANYID".
		javaToBONameMapping.put("ownedByAnalysisGroupAsCodes" + ".companyId", "CompanyId");
		javaToBONameMapping.put("seqNr", "SeqNr");
		javaToBONameMapping.put("ownedByAnalysisGroupAsCodes" + ".seqNr", "SeqNr");
		javaToBONameMapping.put("code", "Code");
		javaToBONameMapping.put("description", "Description");
    	backwardReferenceVariableNames.add("ownedByCompanyAsAnalysisCodes");
    	relationType.put("ownedByCompanyAsAnalysisCodes", "Owning");
		relationMultiplicity.put("ownedByCompanyAsAnalysisCodes", "One to many");
    	// The related meta data instance is fetched by calling the other class's getInstance while
    	// this class is being initialised, and is stored in relationPMDs.
    	relationPMDs.put("ownedByCompanyAsAnalysisCodes", nl.quarara.fac.db.impl.PersistenceMetaDataCompany.getInstance());
    	backwardReferenceVariableNames.add("ownedByAnalysisGroupAsCodes");
    	relationType.put("ownedByAnalysisGroupAsCodes", "Owning");
		relationMultiplicity.put("ownedByAnalysisGroupAsCodes", "One to many");
    	relationPMDs.put("ownedByAnalysisGroupAsCodes", nl.quarara.fac.db.impl.PersistenceMetaDataAnalysisGroup.getInstance());
    	backwardReferenceVariableNames.add("assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode");
    	relationType.put("assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode", "Refering");
		relationMultiplicity.put("assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode", "Many to one");
    	relationPMDs.put("assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode", nl.quarara.fac.db.impl.PersistenceMetaDataAssetAnalysisCode.getInstance());
    	backwardReferenceVariableNames.add("AssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode");
    	relationType.put("AssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode", "Refering");
		relationMultiplicity.put("AssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode", "Many to one");
    	relationPMDs.put("AssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode", nl.quarara.fac.db.impl.PersistenceMetaDataAssetAnalysisCode.getInstance());
		
		
	}

	private PersistenceMetaDataAnalysisCode() {}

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
		return "AnalysisCode";
	}

	/** get the table name by title*/
	public String getTableName(String objectName, ConnectionProvider provider) {
	    // Uses the upper-cased object name as the default, so "Company" proposes "COMPANY" unless
	    // the OR mapping gives another name.
	    return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());	
	}

	/** get the table name */
	public String getTableName(ConnectionProvider provider) {
	    // The title "AnalysisCode" is the lookup key and "ANALYCODE" is the default table name
	    // passed to the mapping.
	    return provider.getORMapping().getTableName( "AnalysisCode", "ANALYCODE");	
	}

	/** get the field description by field name */
	public String getFieldDescription(String name) {
		return (String)fieldDescriptions.get(name);
	}

	/** get the field name of an object by title */
	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
		// Unlike the two-argument overload, the default column here is only the upper-cased field
		// name, with no fieldNames lookup.
		return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());	
	}

	/** get the field name of THIS object by title*/
	public String getFieldName(String name, ConnectionProvider provider) {
		// Looks up the default column in fieldNames by title and lets the OR mapping decide the
		// final name for this object.
		return provider.getORMapping().getTableFieldName(name, "AnalysisCode", (String)fieldNames.get(name));		
	}

	/** get the field name of THIS object by java variable name */
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
		// Two-step lookup: Java variable name to title via javaToBONameMapping, then title to
		// column via getFieldName.
		return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);		
	}

    /** get the description of the table */
	public String getTableDescription() {
		return "AnalysisCodes";
	}
	/** get the SQL definition as a string */
    public String getTableDefinition(ConnectionProvider provider) {
		// Column order, sizes and defaults match getColumnDefinitions: string 7, int 2, string 10
		// and string 50, all NOT NULL. With an empty prefix and unchanged mapping names it begins
		// "CREATE TABLE ANALYCODE (COMPANYID".
		return new String(
			"CREATE TABLE "+provider.getPrefix()+getTableName(provider)+" (" +
    		getFieldName("CompanyId", provider)+ " " + provider.getDBMapping().getSQLDefinition("String",7,0) + " DEFAULT '' NOT NULL\t," +
    		getFieldName("SeqNr", provider)+ " " + provider.getDBMapping().getSQLDefinition("int",2,0) + " DEFAULT 0 NOT NULL\t," +
    		getFieldName("Code", provider)+ " " + provider.getDBMapping().getSQLDefinition("String",10,0) + " DEFAULT '' NOT NULL\t," +
    		getFieldName("Description", provider)+ " " + provider.getDBMapping().getSQLDefinition("String",50,0) + " DEFAULT '' NOT NULL\t" +
			")");	
	}

	/** get the definitions of the columns as an array */
	public String[][] getColumnDefinitions(ConnectionProvider provider) {
		// Each row is replaced by a five-element array holding the column name, SQL type, default
		// literal, null clause and description.
		String[][] columnDefinitions = new String[4][4];	
		columnDefinitions[0] = new String[] {getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String",7,0), "''", " NOT NULL",  "Unique Id of Company"};
		columnDefinitions[1] = new String[] {getFieldName("SeqNr", provider), provider.getDBMapping().getSQLDefinition("int",2,0), "0", " NOT NULL",  "Sequencenumber within Group"};
		columnDefinitions[2] = new String[] {getFieldName("Code", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "''", " NOT NULL",  "Code"};
		columnDefinitions[3] = new String[] {getFieldName("Description", provider), provider.getDBMapping().getSQLDefinition("String",50,0), "''", " NOT NULL",  "Description"};
		return columnDefinitions;
	}

	/** Definitions of the indices of the AnalysisCode table */
	public Map getIndexDefinitions(ConnectionProvider provider){
		Map result = new HashMap();
		// When the DB mapping does not ask for foreign-key column indexes, an empty map is
		// returned.
		if (provider.getDBMapping().addConstraintForeignKeyColumns()) {

    		// Indexes the single column of the Company foreign key; both the map key and the index
    		// name carry the provider prefix.
    		result.put(provider.getPrefix()+"JSQL_FK_INDX_ANALYSISCODES", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix()+"JSQL_FK_INDX_ANALYSISCODES ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId", provider)+")");
    		// Indexes the two-column key shared with the AnalysisGroup foreign key, in the same
    		// column order.
    		result.put(provider.getPrefix()+"JSQL_FK_INDX_CODES", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix()+"JSQL_FK_INDX_CODES ON "+provider.getPrefix()+getTableName(provider)+"("+getFieldName("CompanyId", provider)+" , "+getFieldName("SeqNr", provider)+")");
		}
		return result;
	}

	/** get DBMS specific constraint definition strings */
	public Map getConstraintDefinitions(ConnectionProvider provider) {
		Map constraints = new HashMap();
		// Map keys are unprefixed constraint names, while the name inside the SQL text carries the
		// provider prefix.
		constraints.put( "JSQL_PK_ANALYSISCODE" ," CONSTRAINT " + provider.getPrefix()+"JSQL_PK_ANALYSISCODE"+ " PRIMARY KEY(" + getFieldName("CompanyId", provider)+" , "+ getFieldName("SeqNr", provider)+" , "+ getFieldName("Code", provider)+")");

		// Links CompanyId to Company's Id column; ON DELETE CASCADE is appended only when the DB
		// mapping reports cascade support.
		constraints.put("JSQL_FK_AN_ANLSSCD_N1099556940", " CONSTRAINT " + provider.getPrefix()+"JSQL_FK_AN_ANLSSCD_N1099556940"+" FOREIGN KEY(" + getFieldName("CompanyId", provider) + ") REFERENCES " + provider.getPrefix()+PersistenceMetaDataCompany.getInstance().getTableName(provider)+ " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider)+")" + (provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
		// Composite foreign key (CompanyId, SeqNr) to the matching AnalysisGroup columns, with the
		// same conditional cascade clause.
		constraints.put("JSQL_FK_ANALYSISCODE_CODES", " CONSTRAINT " + provider.getPrefix()+"JSQL_FK_ANALYSISCODE_CODES"+" FOREIGN KEY(" + getFieldName("CompanyId", provider) +" , "+ getFieldName("SeqNr", provider) + ") REFERENCES " + provider.getPrefix()+PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider)+ " (" + PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider)+" , "+ PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider)+")" + (provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
		return constraints;
	}

	/** get relationships of this class, with foreign and primary keys must match */
	public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
		// Each returned pair is {other table.column, this table.column}, both qualified with the
		// provider prefix.
		if (javaFieldName.equals( "ownedByCompanyAsAnalysisCodes" )) {
				return new String[][] { 
			  {provider.getPrefix()+PersistenceMetaDataCompany.getInstance().getTableName(provider)+"."+PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider), provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId", provider)} 
		  ,    };		}
		else  if (javaFieldName.equals( "ownedByAnalysisGroupAsCodes" )) {
				// Two pairs join on the group's CompanyId and SeqNr.
				return new String[][] { 
			  {provider.getPrefix()+PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider)+"."+PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("CompanyId", provider), provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId", provider)} 
		  ,  {provider.getPrefix()+PersistenceMetaDataAnalysisGroup.getInstance().getTableName(provider)+"."+PersistenceMetaDataAnalysisGroup.getInstance().getFieldName("SeqNr", provider), provider.getPrefix()+getTableName(provider)+"."+getFieldName("SeqNr", provider)} 
		  ,    };		}
		else  if (javaFieldName.equals( "assetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode" ) || javaFieldName.equals("AssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCode")) {
				// Both spellings of the asset relation give three pairs: AssetAnalysisCode's
				// AnalysisGroupCompanyId, SeqNr and Code against this table's full primary key.
				return new String[][] { 
			  {provider.getPrefix()+PersistenceMetaDataAssetAnalysisCode.getInstance().getTableName(provider)+"."+PersistenceMetaDataAssetAnalysisCode.getInstance().getFieldName("AnalysisGroupCompanyId", provider), provider.getPrefix()+getTableName(provider)+"."+getFieldName("CompanyId", provider)} 
		  ,  {provider.getPrefix()+PersistenceMetaDataAssetAnalysisCode.getInstance().getTableName(provider)+"."+PersistenceMetaDataAssetAnalysisCode.getInstance().getFieldName("SeqNr", provider), provider.getPrefix()+getTableName(provider)+"."+getFieldName("SeqNr", provider)} 
		  ,  {provider.getPrefix()+PersistenceMetaDataAssetAnalysisCode.getInstance().getTableName(provider)+"."+PersistenceMetaDataAssetAnalysisCode.getInstance().getFieldName("Code", provider), provider.getPrefix()+getTableName(provider)+"."+getFieldName("Code", provider)} 
		  ,    };		}
		// Any other name gets null, including dotted paths and plain field names.
		return null;
	}
    /** associative pairs of a many to many relation; this object has none */
    public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
        // No many-to-many relations are defined, so every argument gives null.
        return null;

    }



	/** get a related persistence meta data, for example, for Company a related PMD is AnalysisGroup*/
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
		// Returns null for names not registered in the static block.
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
	    // Passes the associatedTables value, which is null here because that map stays empty, on
	    // to getTableName.
	    return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
	}
	
	/** check whether there is a backward reference */
	public boolean isBackwardReference(String javaVariableNameOfRelation) {
		// All four registered relation names are in this set; plain field names are not.
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}


	/** set of all java variable names */
	public Set getJavaVariableNames() {
		// Returns the shared static set itself rather than a new set.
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
		// Compares the exact runtime class name with the names in persistables.
		return persistables.contains(object.getClass().getName());
	}

	/** get optional constraint based on classname */
	public String getClassNameConstraint(ConnectionProvider provider) {
		return null;
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
		// A new empty map is built on each call.
		return new HashMap();
	}
}
