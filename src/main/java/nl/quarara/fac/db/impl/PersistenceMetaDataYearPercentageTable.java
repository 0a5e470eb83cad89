/*
 * Describes how year percentage table records map onto a database table: the table and column
 * names, the CREATE TABLE text, the primary key constraint, and the joins to the tables that refer
 * to it. All lookup data lives in static collections that the static block at the end fills once,
 * when the class is initialised. Name lookups pass through the connection provider's OR mapping,
 * which receives a built-in default name and can override it. Callers reach the one shared
 * instance through getInstance or getPersistingPMD.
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
 * A singleton implementation of ExtendedPersistenceMetaData. Lookups are keyed either by
 * business-object field names ("Id", "Description", "ActualYears") or by Java variable names
 * ("id", "actualYears", relation names), and the two key sets must not be mixed up.
 */
public class PersistenceMetaDataYearPercentageTable implements ExtendedPersistenceMetaData {

	/**
	 * Holds the three column variables and every relation variable name; relation names are
	 * registered in both lowercase-initial and uppercase-initial spellings, except
	 * yearPercentageDetails.
	 */
	private static Set javaVariableNames = new HashSet();
	private static Set javaPKVariableNames = new HashSet();
	private static Set persistables = new HashSet();
	private static Set backwardReferenceVariableNames = new HashSet();
	/**
	 * Maps a relation variable name to "Refering" for the relations whose foreign key sits in
	 * another table, or "Owning" for yearPercentageDetails.
	 */
	private static HashMap relationType = new HashMap();
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Maps a business-object field name to the default column name that is offered to the OR
	 * mapping, e.g. "Description" to "DESCR".
	 */
	private static HashMap fieldNames = new HashMap();
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Translates Java field names into business-object field names, so that the fieldNames and
	 * fieldDescriptions lookups can be reached from a Java field.
	 */
	private static HashMap javaToBONameMapping = new HashMap();
	private static HashMap relationPMDs = new HashMap();
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();

	/**
	 * Static initialisers run in textual order, so the collections above already exist when this
	 * instance is built, and the static block below fills them before any outside caller can use
	 * the class.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataYearPercentageTable();

	private PersistenceMetaDataYearPercentageTable() {
	}

	public static PersistenceMetaData getInstance() {
		return inst;
	}

	public PersistenceMetaData getPersistingPMD() {
		return inst;
	}

	public String getBusinessObjectName() {
		return "YearPercentageTable";
	}

	/**
	 * Resolves the table of any business object by name; the default offered to the OR mapping is
	 * the name in upper case, e.g. "Valuation" gives "VALUATION" unless the mapping overrides it.
	 */
	public String getTableName(String boName,
			ConnectionProvider connectionProvider) {
		return connectionProvider.getORMapping().getTableName(boName,
				boName.toUpperCase());
	}

	/**
	 * Uses the fixed default "YEARPERCNT" instead of upper-casing the business-object name, so
	 * this table's default name differs from what the two-argument overload would give for
	 * "YearPercentageTable".
	 */
	public String getTableName(ConnectionProvider connectionProvider) {
		return connectionProvider.getORMapping().getTableName(
				getBusinessObjectName(), "YEARPERCNT");
	}

	/**
	 * Expects a business-object field name such as "ActualYears"; a Java name such as
	 * "actualYears" or any unknown key yields null.
	 */
	public String getFieldDescription(String boField) {
		return (String) fieldDescriptions.get(boField);
	}

	/**
	 * Generic form for any business object: the default column name is the field name in upper
	 * case, e.g. "Amount" gives "AMOUNT".
	 */
	public String getFieldName(String name, String boName,
			ConnectionProvider connectionProvider) {
		return connectionProvider.getORMapping().getTableFieldName(name,
				boName, name.toUpperCase());
	}

	/**
	 * The default column comes from fieldNames, so an unregistered field passes a null default on
	 * to the OR mapping.
	 */
	public String getFieldName(String boField,
			ConnectionProvider connectionProvider) {
		return connectionProvider.getORMapping().getTableFieldName(boField,
				getBusinessObjectName(), (String) fieldNames.get(boField));
	}

	/**
	 * Two-step lookup: "actualYears" becomes "ActualYears" through javaToBONameMapping, which then
	 * resolves to the default "ACTYEARS". A relation name or unknown Java field maps to null
	 * before the second step.
	 */
	public String getFieldNameForJavaField(String javaField,
			ConnectionProvider connectionProvider) {
		return getFieldName((String) javaToBONameMapping.get(javaField),
				connectionProvider);
	}

	/**
	 * Builds the full DDL statement from the prefix, the resolved table name and three columns,
	 * each with a DEFAULT and NOT NULL. The primary key is not part of this text; it comes
	 * separately from getConstraintDefinitions. The SQL types come from the DB mapping, with
	 * lengths 10 and 50 for the two strings and 2 for the int.
	 */
	public String getTableDefinition(ConnectionProvider connectionProvider) {
		return new String("CREATE TABLE " + connectionProvider.getPrefix()
				+ getTableName(connectionProvider) + " ("
				+ getFieldName("Id", connectionProvider) + " "
				+ connectionProvider.getDBMapping().getSQLDefinition("String",
						10, 0) + " DEFAULT '' NOT NULL\t,"
				+ getFieldName("Description", connectionProvider) + " "
				+ connectionProvider.getDBMapping().getSQLDefinition("String",
						50, 0) + " DEFAULT '' NOT NULL\t,"
				+ getFieldName("ActualYears", connectionProvider) + " "
				+ connectionProvider.getDBMapping().getSQLDefinition("int", 2,
						0) + " DEFAULT 0 NOT NULL\t)");
	}

	/**
	 * Returns one row per column, in the same order as getTableDefinition. Each row is replaced by
	 * a five-element array: column name, SQL type, default literal, null clause, description.
	 * Callers must therefore not rely on the declared inner length.
	 */
	public String[][] getColumnDefinitions(ConnectionProvider connectionProvider) {
		String[][] columns = new String[3][4];
		columns[0] = new String[] {
				getFieldName("Id", connectionProvider),
				connectionProvider.getDBMapping().getSQLDefinition("String",
						10, 0), "''", " NOT NULL", "Year Percentage Id" };
		columns[1] = new String[] {
				getFieldName("Description", connectionProvider),
				connectionProvider.getDBMapping().getSQLDefinition("String",
						50, 0), "''", " NOT NULL", "Description" };
		columns[2] = new String[] {
				getFieldName("ActualYears", connectionProvider),
				connectionProvider.getDBMapping().getSQLDefinition("int", 2,
						0), "0", " NOT NULL", "Actual years" };

		return columns;
	}

	/**
	 * Returns a fresh, empty map on each call, whatever the DB mapping answers about foreign-key
	 * columns.
	 */
	public Map getIndexDefinitions(ConnectionProvider connectionProvider) {
		HashMap indexDefs = new HashMap();
		if (connectionProvider.getDBMapping()
				.addConstraintForeignKeyColumns()) {
		}
		return indexDefs;
	}

	/**
	 * The map key is the constraint name without prefix, while the emitted constraint text carries
	 * the connection prefix. For example, with prefix "X_" the value is " CONSTRAINT
	 * X_JSQL_PK_YEARPERCENTAGETABLE PRIMARY KEY(ID)" when the Id column resolves to "ID".
	 */
	public Map getConstraintDefinitions(ConnectionProvider connectionProvider) {
		HashMap constraintDefs = new HashMap();
		constraintDefs.put("JSQL_PK_YEARPERCENTAGETABLE", " CONSTRAINT "
				+ connectionProvider.getPrefix()
				+ "JSQL_PK_YEARPERCENTAGETABLE " + "PRIMARY KEY("
				+ getFieldName("Id", connectionProvider) + ")");
		return constraintDefs;
	}

	/**
	 * Resolves a relation variable name into one join pair: the YearPercentageTableId column of
	 * the referencing table, then this table's Id column, both qualified as prefix + table + "." +
	 * column. Both initial-letter spellings are accepted for the "Referencing" relations, but only
	 * the lowercase spelling for yearPercentageDetails. Any other name, including the plain
	 * columns, returns null.
	 */
	public String[][] getRelationColomnPairs(String javaVariableNameOfRelation,
			ConnectionProvider connectionProvider) {
		if (javaVariableNameOfRelation
				.equals("environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable")
				|| javaVariableNameOfRelation
						.equals("EnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable")) {
			// Each branch rebuilds the pair on every call, so changes in the OR mapping or the
			// prefix show up without caching.
			return new String[][] {
					{
							connectionProvider
									.getPrefix()
									+ PersistenceMetaDataEnvironmentAccountingPrincipleDefault
											.getInstance().getTableName(
													connectionProvider)
									+ "."
									+ PersistenceMetaDataEnvironmentAccountingPrincipleDefault
											.getInstance().getFieldName(
													"YearPercentageTableId",
													connectionProvider),
							connectionProvider.getPrefix()
									+ getTableName(connectionProvider) + "."
									+ getFieldName("Id", connectionProvider) } };
		} else if (javaVariableNameOfRelation
				.equals("companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable")
				|| javaVariableNameOfRelation
						.equals("CompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable")) {
			return new String[][] {
					{
							connectionProvider
									.getPrefix()
									+ PersistenceMetaDataCompanyAccountingPrincipleDefault
											.getInstance().getTableName(
													connectionProvider)
									+ "."
									+ PersistenceMetaDataCompanyAccountingPrincipleDefault
											.getInstance().getFieldName(
													"YearPercentageTableId",
													connectionProvider),
							connectionProvider.getPrefix()
									+ getTableName(connectionProvider) + "."
									+ getFieldName("Id", connectionProvider) } };
		} else if (javaVariableNameOfRelation
				.equals("assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable")
				|| javaVariableNameOfRelation
						.equals("AssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable")) {
			return new String[][] {
					{
							connectionProvider
									.getPrefix()
									+ PersistenceMetaDataAssetTypeAccountingPrincipleDefault
											.getInstance().getTableName(
													connectionProvider)
									+ "."
									+ PersistenceMetaDataAssetTypeAccountingPrincipleDefault
											.getInstance().getFieldName(
													"YearPercentageTableId",
													connectionProvider),
							connectionProvider.getPrefix()
									+ getTableName(connectionProvider) + "."
									+ getFieldName("Id", connectionProvider) } };
		} else if (javaVariableNameOfRelation.equals("yearPercentageDetails")) {
			// Joins the detail rows owned by this table through their YearPercentageTableId column
			// back to this table's Id.
			return new String[][] {
					{
							connectionProvider.getPrefix()
									+ PersistenceMetaDataYearPercentageDetail
											.getInstance().getTableName(
													connectionProvider)
									+ "."
									+ PersistenceMetaDataYearPercentageDetail
											.getInstance().getFieldName(
													"YearPercentageTableId",
													connectionProvider),
							connectionProvider.getPrefix()
									+ getTableName(connectionProvider) + "."
									+ getFieldName("Id", connectionProvider) } };
		} else if (javaVariableNameOfRelation
				.equals("valuationsReferencingYearPercentageTableAsYearPercentageTable")
				|| javaVariableNameOfRelation
						.equals("ValuationsReferencingYearPercentageTableAsYearPercentageTable")) {
			return new String[][] {
					{
							connectionProvider
									.getPrefix()
									+ PersistenceMetaDataValuation.getInstance()
											.getTableName(connectionProvider)
									+ "."
									+ PersistenceMetaDataValuation
											.getInstance().getFieldName(
													"YearPercentageTableId",
													connectionProvider),
							connectionProvider.getPrefix()
									+ getTableName(connectionProvider) + "."
									+ getFieldName("Id", connectionProvider) } };
		} else if (javaVariableNameOfRelation
				.equals("totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable")
				|| javaVariableNameOfRelation
						.equals("TotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable")) {
			return new String[][] {
					{
							connectionProvider
									.getPrefix()
									+ PersistenceMetaDataTotalEstimationTransaction
											.getInstance().getTableName(
													connectionProvider)
									+ "."
									+ PersistenceMetaDataTotalEstimationTransaction
											.getInstance().getFieldName(
													"YearPercentageTableId",
													connectionProvider),
							connectionProvider.getPrefix()
									+ getTableName(connectionProvider) + "."
									+ getFieldName("Id", connectionProvider) } };
		}
		// Reached for plain column names and unknown relation names; callers must handle null.
		return null;
	}

	/**
	 * This table takes part in no many-to-many relations, so every name and interface type yields
	 * null.
	 */
	public String[][] getManyToManyColomnPairs(
			String javaVariableNameOfRelation,
			ConnectionProvider connectionProvider, String interfaceType) {
		return null;
	}

	/**
	 * Returns the metadata singleton of the other side of a relation registered in the static
	 * block; unregistered names give null.
	 */
	public PersistenceMetaData getRelationPersistenceMetaData(
			String javaVariableNameOfRelation) {
		return (PersistenceMetaData) relationPMDs
				.get(javaVariableNameOfRelation);
	}

	public String getRelationType(String javaVariableNameOfRelation) {
		return (String) relationType.get(javaVariableNameOfRelation);
	}

	public String getRelationMultiplicity(String javaVariableNameOfRelation) {
		return (String) relationMultiplicity.get(javaVariableNameOfRelation);
	}

	/**
	 * Looks up the business-object name of the association table for the relation and resolves it
	 * through the two-argument getTableName, so the table name defaults to that name in upper
	 * case.
	 */
	public String getAssociationTableName(String javaVariableNameOfRelation,
			ConnectionProvider connectionProvider) {
		return getTableName(
				(String) associatedTables.get(javaVariableNameOfRelation),
				connectionProvider);
	}

	/**
	 * True for the ten "Referencing" spellings, where the foreign key lives in the other table;
	 * false for yearPercentageDetails and for the column names.
	 */
	public boolean isBackwardReference(String javaVariableNameOfRelation) {
		return backwardReferenceVariableNames
				.contains(javaVariableNameOfRelation);
	}

	/**
	 * Hands out the shared static set itself, so any change a caller makes is seen by every later
	 * caller and by containsJavaVariable.
	 */
	public Set getJavaVariableNames() {
		return javaVariableNames;
	}

	public Set getJavaPKFieldNames() {
		return javaPKVariableNames;
	}

	public boolean containsJavaVariable(String javaVariableName) {
		return javaVariableNames.contains(javaVariableName);
	}

	public boolean definesTable() {
		return true;
	}

	/**
	 * Compares the exact runtime class name, so a subclass of YearPercentageTable_Impl is not
	 * accepted; a null argument throws NullPointerException at getClass().
	 */
	public boolean isPersistable(Object object) {
		return persistables.contains(object.getClass().getName());
	}

	/**
	 * No discriminator constraint applies, since this table holds a single class.
	 */
	public String getClassNameConstraint(ConnectionProvider connectionProvider) {
		return null;
	}
	
	public String getTableDescription() {
		return "Year Percentage Table";
	}

	/**
	 * A new empty map per call, because no relation here needs an associative table.
	 */
	public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider) {
		return new HashMap();
	}

	static {
		// The fully qualified name checked by isPersistable.
		persistables.add("nl.quarara.fac.db.impl.YearPercentageTable_Impl");

		javaVariableNames.add("id");
		javaVariableNames.add("description");
		javaVariableNames.add("actualYears");

		// Only "id" forms the primary key, matching the PRIMARY KEY constraint on the Id column.
		javaPKVariableNames.add("id");

		// Each "Referencing" relation is registered under both initial-letter spellings, so
		// lookups succeed whichever spelling a caller derives from a getter or a field.
		javaVariableNames
				.add("environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("EnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("CompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("AssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("valuationsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("ValuationsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames
				.add("TotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable");
		javaVariableNames.add("yearPercentageDetails");
		// Keys here are business-object names with an upper-case initial; the matching Java names
		// are linked in through javaToBONameMapping below.
		fieldNames.put("Id", "ID");
		fieldNames.put("Description", "DESCR");
		fieldNames.put("ActualYears", "ACTYEARS");
		fieldDescriptions.put("Id", "Year Percentage Id");
		fieldDescriptions.put("Description", "Description");
		fieldDescriptions.put("ActualYears", "Actual years");
		
		javaToBONameMapping.put("id", "Id");
		javaToBONameMapping.put("description", "Description");
		javaToBONameMapping.put("actualYears", "ActualYears");

		// Each spelling of a back-reference needs its own entries in all four collections:
		// backward set, type, multiplicity and related metadata. A spelling missed in one of them
		// would make that lookup return null or false.
		backwardReferenceVariableNames
				.add("environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		// Calling getInstance here triggers initialisation of the related metadata class while
		// this class is still being initialised.
		relationPMDs
				.put("environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataEnvironmentAccountingPrincipleDefault
								.getInstance());
		backwardReferenceVariableNames
				.add("EnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("EnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("EnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("EnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataEnvironmentAccountingPrincipleDefault
								.getInstance());

		backwardReferenceVariableNames
				.add("companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataCompanyAccountingPrincipleDefault
								.getInstance());
		backwardReferenceVariableNames
				.add("CompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("CompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("CompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("CompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataCompanyAccountingPrincipleDefault
								.getInstance());
		backwardReferenceVariableNames
				.add("assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataAssetTypeAccountingPrincipleDefault
								.getInstance());
		backwardReferenceVariableNames
				.add("AssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("AssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("AssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("AssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataAssetTypeAccountingPrincipleDefault
								.getInstance());

		backwardReferenceVariableNames
				.add("valuationsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("valuationsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("valuationsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("valuationsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataValuation.getInstance());
		backwardReferenceVariableNames
				.add("ValuationsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("ValuationsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("ValuationsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("ValuationsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataValuation.getInstance());
		backwardReferenceVariableNames
				.add("totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataTotalEstimationTransaction
								.getInstance());
		backwardReferenceVariableNames
				.add("TotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable");
		relationType
				.put("TotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable",
						"Refering");
		relationMultiplicity
				.put("TotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable",
						"Many to one");
		relationPMDs
				.put("TotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable",
						PersistenceMetaDataTotalEstimationTransaction
								.getInstance());

		// The only owning relation; unlike the back-references, it is neither marked backward nor
		// registered with an upper-case spelling.
		relationType.put("yearPercentageDetails", "Owning");
		relationMultiplicity.put("yearPercentageDetails", "One to many");
		relationPMDs.put("yearPercentageDetails",
				PersistenceMetaDataYearPercentageDetail.getInstance());
	}
}
