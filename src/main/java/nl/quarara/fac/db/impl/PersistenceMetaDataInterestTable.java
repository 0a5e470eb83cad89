/*
 * Describes how InterestTable_Impl objects map onto a relational table: three columns (Id,
 * Description, NumberOfPeriods), a primary key on Id, eleven relations whose foreign keys sit in
 * other entities' tables and point at this Id, and one owning one-to-many relation to interest
 * book years. All lookup data lives in static sets and maps that the static initializer fills
 * once; the single instance only reads them. SQL names come through the ConnectionProvider: its
 * ORMapping resolves table and column names, its DBMapping turns a type and size into a column
 * type, and its prefix goes before table and constraint names. Relation queries are keyed by Java
 * variable names, column queries by the capitalised business object names.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Stateless singleton: every method reads the static tables below or derives names from the
 * provider it is given, so the one instance can be shared across connections.
 */
public class PersistenceMetaDataInterestTable implements ExtendedPersistenceMetaData
{
	/**
	 * All 26 Java variable names known to this entity: the three column variables, both spellings
	 * of each of the eleven backward relations, and interestBookYears; containsJavaVariable
	 * answers from this set.
	 */
	private static Set javaVariableNames = new java.util.HashSet(); 
	/**
	 * Holds only "id", matching the single primary key column built in getConstraintDefinitions.
	 */
	private static Set javaPKVariableNames = new java.util.HashSet(); 
	/**
	 * Fully qualified class names accepted by isPersistable; the match is on the exact runtime
	 * class name, so a subclass of InterestTable_Impl is not accepted.
	 */
	private static Set persistables = new java.util.HashSet(); 
	/**
	 * The 22 relation names (eleven relations, each in a lower- and an upper-camel spelling) whose
	 * foreign key lives in the other table; interestBookYears is deliberately absent because this
	 * side owns it.
	 */
	private static Set backwardReferenceVariableNames = new java.util.HashSet(); 
	/**
	 * Relation name to "Refering" for the backward relations or "Owning" for interestBookYears;
	 * relationMultiplicity is keyed by the same names.
	 */
	private static HashMap relationType = new java.util.HashMap(); 
	private static HashMap relationMultiplicity = new java.util.HashMap(); 
	/**
	 * Business object name (capitalised, e.g. "NumberOfPeriods") to the candidate column name
	 * handed to the OR mapping, e.g. "NUMBPERIOD".
	 */
	private static HashMap fieldNames = new java.util.HashMap(); 
	/**
	 * Human-readable column descriptions keyed by business object name; the same texts appear in
	 * the fifth slot of each getColumnDefinitions row.
	 */
	private static HashMap fieldDescriptions = new java.util.HashMap(); 
	/**
	 * Bridges Java variable names to business object names, e.g. "numberOfPeriods" to
	 * "NumberOfPeriods", so getFieldNameForJavaField can reach fieldNames; only the three column
	 * variables are present.
	 */
	private static HashMap javaToBONameMapping = new java.util.HashMap();
	/**
	 * Relation name to the metadata singleton of the entity on the other side, taken once at class
	 * initialisation.
	 */
	private static HashMap relationPMDs = new java.util.HashMap(); 
	/**
	 * Looked up by getAssociationTableName; the static initializer puts no entries in this map or
	 * the next.
	 */
	private static HashMap associatedTables = new java.util.HashMap(); 
	private static HashMap associatedTableDefinitions = new java.util.HashMap();
	
	/**
	 * Created eagerly during class initialisation; the private constructor keeps this the only
	 * instance.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataInterestTable();
	
	private PersistenceMetaDataInterestTable() {
		super();
	}
	
	public static PersistenceMetaData getInstance() {
		return inst;
	}

	/**
	 * Runs after the field initializers above, since static initialization follows textual order,
	 * so all the sets and maps already exist when they are filled here.
	 */
	static
	{
		// Exact runtime class name compared in isPersistable.
		persistables.add("nl.quarara.fac.db.impl.InterestTable_Impl");
		javaVariableNames.add("id");
		javaVariableNames.add("description");
		javaVariableNames.add("numberOfPeriods");
		javaPKVariableNames.add("id");
		// Each relation is listed in both a lower-camel and an upper-camel spelling, so lookups
		// succeed whichever form a caller passes; the same pairs recur in every relation map and
		// in getRelationColomnPairs.
		javaVariableNames.add("environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("valuationsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("ValuationsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("valuationsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("ValuationsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("creditsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("CreditsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("TotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable");
		javaVariableNames.add("totalEstimationTransactionsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("TotalEstimationTransactionsReferencingInterestTableAsInterestTable");
		javaVariableNames.add("interestBookYears");
		
		// The keys here must match the literal names used in getTableDefinition,
		// getColumnDefinitions and getConstraintDefinitions ("Id", "Description",
		// "NumberOfPeriods"), or getFieldName passes null as the candidate column name.
		fieldNames.put("Id","ID");
		fieldNames.put("Description","DESCR");
		fieldNames.put("NumberOfPeriods","NUMBPERIOD");

		fieldDescriptions.put("Id","Interest Id");
		fieldDescriptions.put("Description","Description");
		fieldDescriptions.put("NumberOfPeriods","Number of periods used for this table");

		// Example chain: "numberOfPeriods" maps here to "NumberOfPeriods", which fieldNames maps
		// to "NUMBPERIOD", the candidate passed on by getFieldNameForJavaField.
		javaToBONameMapping.put("id","Id");
		javaToBONameMapping.put("description","Description");
		javaToBONameMapping.put("numberOfPeriods","NumberOfPeriods");
		
			// Backward relation: registered as a backward reference, typed "Refering", and marked
			// many-to-one from the other entity's side; the join column comes from
			// getRelationColomnPairs.
			backwardReferenceVariableNames.add("environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
			relationType.put("environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable",PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
			relationType.put("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable",PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
			relationType.put("companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable",PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
			relationType.put("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable",PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
			relationType.put("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable",PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable");
			relationType.put("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable",PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance());
			
			backwardReferenceVariableNames.add("valuationsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("valuationsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("valuationsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("valuationsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataValuation.getInstance());
			
			backwardReferenceVariableNames.add("ValuationsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("ValuationsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("ValuationsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("ValuationsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataValuation.getInstance());
			
			backwardReferenceVariableNames.add("valuationsReferencingInterestTableAsInterestTable");
			relationType.put("valuationsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("valuationsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("valuationsReferencingInterestTableAsInterestTable",PersistenceMetaDataValuation.getInstance());
			
			backwardReferenceVariableNames.add("ValuationsReferencingInterestTableAsInterestTable");
			relationType.put("ValuationsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("ValuationsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("ValuationsReferencingInterestTableAsInterestTable",PersistenceMetaDataValuation.getInstance());
			
			backwardReferenceVariableNames.add("creditsReferencingInterestTableAsInterestTable");
			relationType.put("creditsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("creditsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("creditsReferencingInterestTableAsInterestTable",PersistenceMetaDataCredit.getInstance());
			
			backwardReferenceVariableNames.add("CreditsReferencingInterestTableAsInterestTable");
			relationType.put("CreditsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("CreditsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("CreditsReferencingInterestTableAsInterestTable",PersistenceMetaDataCredit.getInstance());
			
			backwardReferenceVariableNames.add("totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataTotalEstimationTransaction.getInstance());
			
			backwardReferenceVariableNames.add("TotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable");
			relationType.put("TotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable","Refering");
			relationMultiplicity.put("TotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable","Many to one");
			relationPMDs.put("TotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable",PersistenceMetaDataTotalEstimationTransaction.getInstance());
			
			backwardReferenceVariableNames.add("totalEstimationTransactionsReferencingInterestTableAsInterestTable");
			relationType.put("totalEstimationTransactionsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("totalEstimationTransactionsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("totalEstimationTransactionsReferencingInterestTableAsInterestTable",PersistenceMetaDataTotalEstimationTransaction.getInstance());
			
			backwardReferenceVariableNames.add("TotalEstimationTransactionsReferencingInterestTableAsInterestTable");
			relationType.put("TotalEstimationTransactionsReferencingInterestTableAsInterestTable","Refering");
			relationMultiplicity.put("TotalEstimationTransactionsReferencingInterestTableAsInterestTable","Many to one");
			relationPMDs.put("TotalEstimationTransactionsReferencingInterestTableAsInterestTable",PersistenceMetaDataTotalEstimationTransaction.getInstance());
			
			// The owning relation is kept out of backwardReferenceVariableNames, so
			// isBackwardReference returns false for it while its type, multiplicity and metadata
			// are still known.
			relationType.put("interestBookYears","Owning");
			relationMultiplicity.put("interestBookYears","One to many");
			relationPMDs.put("interestBookYears",PersistenceMetaDataInterestBookYear.getInstance());

	}
	
	public String getBusinessObjectName() { 
		return "InterestTable";
	}

	/**
	 * Resolves the table name for any object name, offering the upper-cased object name as the
	 * candidate, e.g. "InterestBookYear" offers "INTERESTBOOKYEAR"; a null objectName throws
	 * NullPointerException from toUpperCase.
	 */
	public String getTableName(String objectName,ConnectionProvider provider) {

		return provider.getORMapping().getTableName(objectName,objectName.toUpperCase());
	}

	/**
	 * Resolves this entity's own table with the fixed candidate "INTEREST"; the provider prefix is
	 * not included and is added by callers such as getTableDefinition.
	 */
	public String getTableName(ConnectionProvider provider) {

		return provider.getORMapping().getTableName("InterestTable","INTEREST");
	}

	/**
	 * Keyed by business object name, so "NumberOfPeriods" yields "Number of periods used for this
	 * table" while the Java spelling "numberOfPeriods" yields null.
	 */
	public String getFieldDescription(String name) {
		return (String) fieldDescriptions.get(name);
	}

	/**
	 * Generic form for any object: the candidate column is the upper-cased field name, e.g.
	 * "Description" offers "DESCRIPTION" rather than the "DESCR" used by the two-argument form.
	 */
	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {

		return provider.getORMapping().getTableFieldName(fieldName, objectName,fieldName.toUpperCase());
	}

	/**
	 * Uses this entity's own fieldNames entry as the candidate, so "Description" offers "DESCR"; a
	 * name absent from fieldNames passes null as the candidate.
	 */
	public String getFieldName(String name,ConnectionProvider provider) {

		return provider.getORMapping().getTableFieldName(name,"InterestTable", (String) fieldNames.get(name));
	}

	/**
	 * Two lookups in a row: Java name to business object name, then getFieldName; "id" becomes
	 * "Id", which offers the candidate "ID" to the OR mapping, while a relation name such as
	 * "interestBookYears" has no entry and passes null on.
	 */
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {

	 return getFieldName((String) javaToBONameMapping.get(javaFieldName), provider);

	}

	public String getTableDescription() {
		return "Interest Table";
	}

	/**
	 * Builds the CREATE TABLE text column by column, each as name, SQL type, default and NOT NULL
	 * followed by a tab; only the first two columns end in a comma, so the list closes cleanly
	 * before ")". For prefix "X_", the text starts "CREATE TABLE X_" plus the resolved table name
	 * and " (", and the Id column has type String(10) with default ''.
	 */
	public String getTableDefinition(ConnectionProvider provider) {
		
		return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " ("+ 
			getFieldName("Id", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10,0)+ " DEFAULT '' NOT NULL"+"\t"+ "," +
			getFieldName("Description", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 50,0)+ " DEFAULT '' NOT NULL"+"\t"+ "," +
			getFieldName("NumberOfPeriods", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2,0)+ " DEFAULT 0 NOT NULL"+"\t"+ 
			")");
			
	}
	/**
	 * Returns an overview of the fields of the interest table.
	 * Every element of the return value has the following structure:
	 * (n,0) = fieldname, (n,1) = sql definition, (n,2) = default, (n,3) = NULL or NOT NULL, (n,4) = description
	 */
	public String[][] getColumnDefinitions(ConnectionProvider provider) {
		
		// The three rows follow the order of the CREATE TABLE text; the defaults "''" and "0" are
		// SQL literal text, not Java values, and the NOT NULL slot carries a leading space.
		String[][] columnDefinitions = new String[3][4];
		columnDefinitions[0] = new String[]{getFieldName("Id", provider),provider.getDBMapping().getSQLDefinition("String", 10,0),"''"," NOT NULL","Interest Id"};
		columnDefinitions[1] = new String[]{getFieldName("Description", provider),provider.getDBMapping().getSQLDefinition("String", 50,0),"''"," NOT NULL","Description"};
		columnDefinitions[2] = new String[]{getFieldName("NumberOfPeriods", provider),provider.getDBMapping().getSQLDefinition("int", 2,0),"0"," NOT NULL","Number of periods used for this table"};
		return columnDefinitions;
			
	}
	/**
	 * Returns the index definitions; this table defines none.
	 */
	public Map getIndexDefinitions(ConnectionProvider provider) {
		// Returns an empty map whether or not the DB mapping asks for foreign key column
		// constraints, since this table has no foreign key columns of its own.
		java.util.HashMap ret = new java.util.HashMap();
		
		 if (provider.getDBMapping().addConstraintForeignKeyColumns()){

		}
		return ret;
	}

	/**
	 * Returns the constraint definitions, keyed by constraint name.
	 */
	public Map getConstraintDefinitions(ConnectionProvider provider) {
		// Single entry whose key has no prefix while the SQL does: with prefix "X_" and column
		// "ID" the value is " CONSTRAINT X_JSQL_PK_INTERESTTABLE PRIMARY KEY(ID)".
		java.util.HashMap ret = new java.util.HashMap();

		//Java stuff PK
		ret.put("JSQL_PK_INTERESTTABLE", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_INTERESTTABLE PRIMARY KEY(" + getFieldName("Id",provider)+")");  

		return ret;
	}
	/**
	 * Returns the pairs of joined columns for the given relation, or null for an unknown relation.
	 */
	public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
		
			// Each pair is {other table's foreign key column, this table's Id}, both qualified
			// with prefix and table name; the Annuity relations join on the other entity's
			// AnnuityInterestTableId, the others on InterestTableId. javaFieldName must not be
			// null, since equals is called on it.
			if (javaFieldName.equals("environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable") ||
			javaFieldName.equals("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance().getFieldName("AnnuityInterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable") ||
			javaFieldName.equals("EnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable") ||
			javaFieldName.equals("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().getFieldName("AnnuityInterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable") ||
			javaFieldName.equals("CompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable") ||
			javaFieldName.equals("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getFieldName("AnnuityInterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable") ||
			javaFieldName.equals("AssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			// The owning relation joins the same way, child InterestTableId to this Id, but only
			// the lower-camel spelling is recognised here.
			if (javaFieldName.equals("interestBookYears"))
				return new String[][] {
						{provider.getPrefix() + PersistenceMetaDataInterestBookYear.getInstance().getTableName(provider) + "." + PersistenceMetaDataInterestBookYear.getInstance().getFieldName("InterestTableId",provider)  , provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider) }
				};
					
			if (javaFieldName.equals("valuationsReferencingInterestTableAsAnnuityInterestTable") ||
			javaFieldName.equals("ValuationsReferencingInterestTableAsAnnuityInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataValuation.getInstance().getTableName(provider) + "." + PersistenceMetaDataValuation.getInstance().getFieldName("AnnuityInterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("valuationsReferencingInterestTableAsInterestTable") ||
			javaFieldName.equals("ValuationsReferencingInterestTableAsInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataValuation.getInstance().getTableName(provider) + "." + PersistenceMetaDataValuation.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("creditsReferencingInterestTableAsInterestTable") ||
			javaFieldName.equals("CreditsReferencingInterestTableAsInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataCredit.getInstance().getTableName(provider) + "." + PersistenceMetaDataCredit.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable") ||
			javaFieldName.equals("TotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("AnnuityInterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};
			 
			if (javaFieldName.equals("totalEstimationTransactionsReferencingInterestTableAsInterestTable") ||
			javaFieldName.equals("TotalEstimationTransactionsReferencingInterestTableAsInterestTable") )
			return new String[][] {
				{provider.getPrefix() + PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("InterestTableId",provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id",provider)  } 
			};

		// Reached for column names and any unregistered relation, so callers must handle null.
		return null;

		}

	/**
	 * No many-to-many relations are registered for this entity, so there are never column pairs to
	 * return, whatever the type argument.
	 */
	public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {

		return null;
	}

	/**
	 * Returns the other side's metadata singleton for any of the 23 relation names, and null for
	 * column names or unknown names.
	 */
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
		return (PersistenceMetaData) relationPMDs.get(javaFieldName);
		
	}

	/**
	 * Yields "Refering" for backward relations, "Owning" for interestBookYears, and null for
	 * anything else.
	 */
	public String getRelationType(String javaVariableNameOfRelation) {

		return (String) relationType.get(javaVariableNameOfRelation);
	}

	public String getRelationMultiplicity(String javaVariableNameOfRelation) {

		return (String) relationMultiplicity.get(javaVariableNameOfRelation);
	}

	/**
	 * Resolves the name stored in associatedTables through the two-argument getTableName, which
	 * upper-cases it as the candidate table name.
	 */
	public String getAssociationTableName(String javaVariableNameOfRelation,ConnectionProvider provider) {
		return getTableName((String) associatedTables.get(javaVariableNameOfRelation), provider);
	}

	 /**
	  * True only for the 22 backward relation spellings; false for interestBookYears, the column
	  * variables and unknown names.
	  */
	 public boolean isBackwardReference(String javaVariableNameOfRelation) {
		 return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	 }

	/**
	 * Returns the shared static set itself, not a copy, so any change a caller makes is seen by
	 * every later caller.
	 */
	public java.util.Set getJavaVariableNames() { 
		
		return javaVariableNames;
	}

	public java.util.Set getJavaPKFieldNames() { 
		return javaPKVariableNames;
	}

	  public boolean containsJavaVariable(String javaFieldName) {
		return javaVariableNames.contains(javaFieldName);
	}

	  public boolean definesTable() {
		return true;
	}

	/**
	 * Compares the object's exact runtime class name against persistables; a null object throws
	 * NullPointerException from getClass.
	 */
	public boolean isPersistable(Object object) { 
		return persistables.contains(object.getClass().getName());
	}

	/**
	 * No class-name discriminator is needed because this table holds only one persistable class.
	 */
	public String getClassNameConstraint(ConnectionProvider provider) 
	{
		return null;
	}
	
	/**
	 * This entity persists itself, so the persisting metadata is the singleton itself.
	 */
	public PersistenceMetaData getPersistingPMD()
	{
		return inst;
	}

	/**
	 * A fresh empty map on each call, as this entity has no many-to-many association tables to
	 * define.
	 */
	public Map getAssociativeTableDefinitions(ConnectionProvider provider) 
	{   
		return new HashMap();
	}
}
