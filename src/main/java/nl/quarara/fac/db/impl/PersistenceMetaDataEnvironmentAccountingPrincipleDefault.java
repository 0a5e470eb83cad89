/*
 * Holds the persistence metadata for the EnvironmentAccountingPrincipleDefault business object as
 * one shared instance, with every lookup table filled once in a static initializer. A field name
 * passes through up to three layers: a Java variable name maps to a business-object (BO) name, the
 * BO name maps to a default column name, and the ConnectionProvider's OR mapping turns that into
 * the final column name. The same BO names drive the generated SQL: the CREATE TABLE text, the
 * per-column definition rows, the foreign-key indexes and the primary/foreign-key constraints.
 * Three many-to-one references to interest and year-percentage tables are described by relation
 * maps and by the join column pairs built from the related metadata singletons.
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
 * Stateless apart from the static maps below, so the single instance returned by getInstance and
 * getPersistingPMD serves all callers.
 */
public class PersistenceMetaDataEnvironmentAccountingPrincipleDefault implements ExtendedPersistenceMetaData
{

	/**
	 * Mixes plain field names, dotted "relation.id" paths and, added further down, the three
	 * relation names themselves, so containsJavaVariable accepts all three forms.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * Only accountingPrinciple is listed, matching the single column used in the PRIMARY KEY
	 * constraint.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Holds fully qualified class names; isPersistable compares against the exact runtime class
	 * name, so a subclass does not match.
	 */
	private static Set persistables = new HashSet();
	/**
	 * Nothing is added to this set in the initializer, so isBackwardReference answers false for
	 * every relation here.
	 */
	private static Set backwardReferenceVariableNames = new HashSet(); // set with all names of 
																		// backward reference variables in JAVA.
	private static HashMap relationType = new HashMap();	// relation type 
	/**
	 * Keyed by the relation's Java variable name, like relationType and relationPMDs.
	 */
	private static HashMap relationMultiplicity = new HashMap(); // relation multiplicity: one to one, one to many, many to many
	/**
	 * Keyed by BO name (capitalised), not by Java name; the values are the default column names
	 * handed to the OR mapping.
	 */
	private static HashMap fieldNames = new HashMap();	// fieldnames from the DB
	/**
	 * Keyed by BO name; read by getFieldDescription and copied into the fifth entry of each
	 * getColumnDefinitions row.
	 */
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Both the id field and the dotted path map to one BO name, e.g. "interestTable.id" and
	 * "interestTableId" both resolve to "InterestTableId", so either form reaches the same
	 * INTTABLEID column.
	 */
	private static HashMap javaToBONameMapping = new HashMap();
												// translation table from java var name to name in BO(to DB)
	private static HashMap relationPMDs = new HashMap();	// relation PersistantMetaData per relation (via javaVariableName)
	/**
	 * Stays empty: this object declares no many-to-many relation.
	 */
	private static HashMap associatedTables = new HashMap();	// name of associated table in case of many to many relationship (via javaVariableName of relation)
	private static HashMap associatedTableDefinitions = new HashMap();
	/**
	 * Created before the static block below runs; this is harmless because the constructor touches
	 * none of the maps.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataEnvironmentAccountingPrincipleDefault();

	/**
	 * Runs once when the class loads and calls getInstance on the related metadata classes, so
	 * loading this class also initialises theirs.
	 */
	static
	{ // persistent java classes
		persistables.add("nl.quarara.fac.db.impl.EnvironmentAccountingPrincipleDefault_Impl");

		javaVariableNames.add("accountingPrinciple");
		javaVariableNames.add("calculateDepreciation");
		javaVariableNames.add("calculateInterest");
		javaVariableNames.add("journalingMethod");
		javaVariableNames.add("depreciationMethod");
		javaVariableNames.add("startPeriodHandlingMethod");
		javaVariableNames.add("degressivePercentage");
		javaVariableNames.add("yearPercentageTableId");
		javaVariableNames.add("yearPercentageTable.id");
		javaVariableNames.add("annuityPercentage");
		javaVariableNames.add("annuityInterestTableId");
		javaVariableNames.add("annuityInterestTable.id");
		javaVariableNames.add("interestCalculationMethod");
		javaVariableNames.add("interestPercentage");
		javaVariableNames.add("interestTableId");
		javaVariableNames.add("interestTable.id");

		javaPKVariableNames.add("accountingPrinciple");

		// Relation names are registered as Java variables too, next to their ".id" paths added
		// above.
		javaVariableNames.add( "annuityInterestTable" );
		javaVariableNames.add( "interestTable" );
		javaVariableNames.add( "yearPercentageTable" );

		// Thirteen BO names, one for each column emitted by getTableDefinition and
		// getColumnDefinitions; a name missing here gets a null default column name.
		fieldNames.put("AccountingPrinciple", "ACCPRIN");
		fieldNames.put("CalculateDepreciation", "CALCDEPR");
		fieldNames.put("CalculateInterest", "CALCINT");
		fieldNames.put("JournalingMethod", "JRNMETHOD");
		fieldNames.put("DepreciationMethod", "DEPRMETHOD");
		fieldNames.put("StartPeriodHandlingMethod", "STARTPERHM");
		fieldNames.put("DegressivePercentage", "DEGRPERC");
		fieldNames.put("YearPercentageTableId", "YPTABLEID");
		fieldNames.put("AnnuityPercentage", "ANNUPERC");
		fieldNames.put("AnnuityInterestTableId", "ANNUINTTID");
		fieldNames.put("InterestCalculationMethod", "INTCALCMTH");
		fieldNames.put("InterestPercentage", "INTPERC");
		fieldNames.put("InterestTableId", "INTTABLEID");

		fieldDescriptions.put("AccountingPrinciple", "Accounting Principle");
		fieldDescriptions.put("CalculateDepreciation", "Calculate Depreciation");
		fieldDescriptions.put("CalculateInterest", "Calculate Interest");
		fieldDescriptions.put("JournalingMethod", "Journalize Setting");
		fieldDescriptions.put("DepreciationMethod", "Depreciation Method");
		fieldDescriptions.put("StartPeriodHandlingMethod", "Start Period Handling Method");
		fieldDescriptions.put("DegressivePercentage", "Degressive Percentage");
		fieldDescriptions.put("YearPercentageTableId", "Year Percentage TableId");
		fieldDescriptions.put("AnnuityPercentage", "Annuity Percentage");
		fieldDescriptions.put("AnnuityInterestTableId", "Annuity Interest TableId");
		fieldDescriptions.put("InterestCalculationMethod", "Interest Calculation Method");
		fieldDescriptions.put("InterestPercentage", "Interest Percentage");
		fieldDescriptions.put("InterestTableId", "Interest TableId");

		// AccountingPrinciple is the only BO name reached by a single Java name; the three table
		// ids are each reached by two.
		javaToBONameMapping.put("accountingPrinciple", "AccountingPrinciple");
		javaToBONameMapping.put("calculateDepreciation", "CalculateDepreciation");
		javaToBONameMapping.put("calculateInterest", "CalculateInterest");
		javaToBONameMapping.put("journalingMethod", "JournalingMethod");
		javaToBONameMapping.put("depreciationMethod", "DepreciationMethod");
		javaToBONameMapping.put("startPeriodHandlingMethod", "StartPeriodHandlingMethod");
		javaToBONameMapping.put("degressivePercentage", "DegressivePercentage");
		javaToBONameMapping.put("yearPercentageTableId", "YearPercentageTableId");
		javaToBONameMapping.put("yearPercentageTable.id", "YearPercentageTableId");
		javaToBONameMapping.put("annuityPercentage", "AnnuityPercentage");
		javaToBONameMapping.put("annuityInterestTableId", "AnnuityInterestTableId");
		javaToBONameMapping.put("annuityInterestTable.id", "AnnuityInterestTableId");
		javaToBONameMapping.put("interestCalculationMethod", "InterestCalculationMethod");
		javaToBONameMapping.put("interestPercentage", "InterestPercentage");
		javaToBONameMapping.put("interestTableId", "InterestTableId");
		javaToBONameMapping.put("interestTable.id", "InterestTableId");

		// Both annuityInterestTable and interestTable point to the InterestTable metadata, so two
		// foreign keys reference the same table.
		relationType.put( "annuityInterestTable", "Refering" );
		relationMultiplicity.put( "annuityInterestTable", "Many to one" );
		relationPMDs.put( "annuityInterestTable"
						, PersistenceMetaDataInterestTable.getInstance() );

		relationType.put( "interestTable", "Refering" );
		relationMultiplicity.put( "interestTable", "Many to one" );
		relationPMDs.put( "interestTable"
						, PersistenceMetaDataInterestTable.getInstance() );

		relationType.put( "yearPercentageTable", "Refering" );
		relationMultiplicity.put( "yearPercentageTable", "Many to one" );
		relationPMDs.put( "yearPercentageTable"
						, PersistenceMetaDataYearPercentageTable.getInstance() );

	}

	private PersistenceMetaDataEnvironmentAccountingPrincipleDefault() 
	{
	}
   
	/**
	 * Returns the instance built during class initialisation; the constructor is private, so no
	 * other instance exists.
	 */
	public static PersistenceMetaData getInstance() { return inst; }

	/**
	 * Returns itself because this object stores its own table, which is also why definesTable
	 * answers true.
	 */
	public PersistenceMetaData getPersistingPMD() { return inst; }

	public String getBusinessObjectName()
	{
		return "EnvironmentAccountingPrincipleDefault";
	}

	/**
	 * Uses the upper-cased object name as the fallback, e.g. "InterestTable" gives "INTERESTTABLE"
	 * unless the OR mapping overrides it.
	 */
	public String getTableName(String objectName, ConnectionProvider cp)
	{
		return cp.getORMapping().getTableName(objectName, objectName.toUpperCase());
	}

	public String getTableName(ConnectionProvider cp)
	{
		// Passes the fixed BO name with ENVAPDFLT in the same position that getTableName(String,
		// ...) fills with the upper-cased name; callers here prepend cp.getPrefix() themselves.
		return cp.getORMapping().getTableName("EnvironmentAccountingPrincipleDefault", "ENVAPDFLT");
	}

	public String getFieldDescription(String name)
	{
		// Returns null for a name that is not a BO field name, including Java names such as
		// "interestTableId".
		return (String)fieldDescriptions.get(name);
	}

	public String getFieldName(String fieldName, String objectName, ConnectionProvider cp)
	{
		// Generic form for any object: the upper-cased field name is the fallback column name.
		return cp.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
	}

	public String getFieldName(String name, ConnectionProvider cp)
	{
		// Expects a BO name such as "InterestTableId"; the default column comes from fieldNames,
		// so an unknown name reaches the OR mapping with a null default.
		return cp.getORMapping().getTableFieldName(name, "EnvironmentAccountingPrincipleDefault", (String)fieldNames.get(name));
	}

	public String getFieldNameForJavaField(String javaFieldName,ConnectionProvider cp)
	{
		// Two-step lookup, e.g. "yearPercentageTable.id" -> "YearPercentageTableId" -> default
		// "YPTABLEID" -> OR mapping result; an unmapped Java name passes null as the BO name.
		return getFieldName((String)javaToBONameMapping.get(javaFieldName),cp);
	}

	public String getTableDescription()
	{
		return "Environment Accounting Principle Default";
	}

	public String getTableDefinition(ConnectionProvider cp)
	{
		// Column order and types must stay in step with getColumnDefinitions. Each type comes from
		// the DB mapping as (type, length, scale), e.g. ("BigDecimal", 6, 3) for the percentages
		// with default 0.000. The three table-id columns carry no DEFAULT or NOT NULL, so a row
		// may omit those references.
		return new String("CREATE TABLE "+cp.getPrefix()+this.getTableName(cp)+" ("
			+ this.getFieldName("AccountingPrinciple", cp)+" "+cp.getDBMapping().getSQLDefinition("int", 1, 0)+" DEFAULT 0 NOT NULL"+"\t,"
			+ this.getFieldName("CalculateDepreciation", cp)+" "+cp.getDBMapping().getSQLDefinition("boolean", 0, 0)+" DEFAULT 'false' NOT NULL"+"\t,"
			+ this.getFieldName("CalculateInterest", cp)+" "+cp.getDBMapping().getSQLDefinition("boolean", 0, 0)+" DEFAULT 'false' NOT NULL"+"\t,"
			+ this.getFieldName("JournalingMethod", cp)+" "+cp.getDBMapping().getSQLDefinition("int", 1, 0)+" DEFAULT 0 NOT NULL"+"\t,"
			+ this.getFieldName("DepreciationMethod", cp)+" "+cp.getDBMapping().getSQLDefinition("int", 2, 0)+" DEFAULT 0 NOT NULL"+"\t,"
			+ this.getFieldName("StartPeriodHandlingMethod", cp)+" "+cp.getDBMapping().getSQLDefinition("int", 2, 0)+" DEFAULT 0 NOT NULL"+"\t,"
			+ this.getFieldName("DegressivePercentage", cp)+" "+cp.getDBMapping().getSQLDefinition("BigDecimal", 5, 2)+" DEFAULT 0.00 NOT NULL"+"\t,"
			+ this.getFieldName("YearPercentageTableId", cp)+" "+cp.getDBMapping().getSQLDefinition("String", 10, 0)+"\t,"
			+ this.getFieldName("AnnuityPercentage", cp)+" "+cp.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)+" DEFAULT 0.000 NOT NULL"+"\t,"
			+ this.getFieldName("AnnuityInterestTableId", cp)+" "+cp.getDBMapping().getSQLDefinition("String", 10, 0)+"\t,"
			+ this.getFieldName("InterestCalculationMethod", cp)+" "+cp.getDBMapping().getSQLDefinition("int", 1, 0)+" DEFAULT 0 NOT NULL"+"\t,"
			+ this.getFieldName("InterestPercentage", cp)+" "+cp.getDBMapping().getSQLDefinition("BigDecimal", 6, 3)+" DEFAULT 0.000 NOT NULL"+"\t,"
			+ this.getFieldName("InterestTableId", cp)+" "+cp.getDBMapping().getSQLDefinition("String", 10, 0)+"\t)");
	}

	public String[][] getColumnDefinitions(ConnectionProvider cp)
	{
		// Each row is replaced below by a five-entry array: column name, SQL type, default
		// literal, nullability suffix, description.
		int cols = 13;
		String[][] columnDefs = new String[cols][4];

		columnDefs[0]= new String[]{this.getFieldName("AccountingPrinciple", cp),cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", this.getFieldDescription("AccountingPrinciple")};
		columnDefs[1]= new String[]{this.getFieldName("CalculateDepreciation", cp),cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", this.getFieldDescription("CalculateDepreciation")};
		columnDefs[2]= new String[]{this.getFieldName("CalculateInterest", cp),cp.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", this.getFieldDescription("CalculateInterest")};
		columnDefs[3]= new String[]{this.getFieldName("JournalingMethod", cp),cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", this.getFieldDescription("JournalingMethod")};
		columnDefs[4]= new String[]{this.getFieldName("DepreciationMethod", cp),cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", this.getFieldDescription("DepreciationMethod")};
		columnDefs[5]= new String[]{this.getFieldName("StartPeriodHandlingMethod", cp),cp.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", this.getFieldDescription("StartPeriodHandlingMethod")};
		columnDefs[6]= new String[]{this.getFieldName("DegressivePercentage", cp),cp.getDBMapping().getSQLDefinition("BigDecimal", 5, 2), "0.00", " NOT NULL", this.getFieldDescription("DegressivePercentage")};
		// Nullable reference column: null default and an empty suffix, matching the CREATE TABLE
		// text.
		columnDefs[7]= new String[]{this.getFieldName("YearPercentageTableId", cp),cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", this.getFieldDescription("YearPercentageTableId")};
		columnDefs[8]= new String[]{this.getFieldName("AnnuityPercentage", cp),cp.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL", this.getFieldDescription("AnnuityPercentage")};
		columnDefs[9]= new String[]{this.getFieldName("AnnuityInterestTableId", cp),cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", this.getFieldDescription("AnnuityInterestTableId")};
		columnDefs[10]= new String[]{this.getFieldName("InterestCalculationMethod", cp),cp.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", this.getFieldDescription("InterestCalculationMethod")};
		columnDefs[11]= new String[]{this.getFieldName("InterestPercentage", cp),cp.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL", this.getFieldDescription("InterestPercentage")};
		columnDefs[12]= new String[]{this.getFieldName("InterestTableId", cp),cp.getDBMapping().getSQLDefinition("String", 10, 0), null, "", this.getFieldDescription("InterestTableId")};

		return columnDefs;
	}

	public Map getIndexDefinitions(ConnectionProvider cp)
	{
		HashMap map = new HashMap();
		// When the DB mapping does not request foreign-key column indexes, the returned map is
		// empty.
		if(cp.getDBMapping().addConstraintForeignKeyColumns())
		{
			// The key is the prefixed index name; the value starts with the DB mapping's
			// foreign-key-column text, then "<name> ON <prefix><table>(<column>)".
			map.put(cp.getPrefix() + "JSQL_FK_INDX_ANNTN_N1036541014",
				cp.getDBMapping().getConstraintForeignKeyColumns() + " " 
					+ cp.getPrefix() + "JSQL_FK_INDX_ANNTN_N1036541014 ON " 
					+ cp.getPrefix() + getTableName(cp)
					+ "(" 
					+ this.getFieldName( "AnnuityInterestTableId", cp )
					+")");
			map.put(cp.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE",
				cp.getDBMapping().getConstraintForeignKeyColumns() + " " 
					+ cp.getPrefix() + "JSQL_FK_INDX_INTERESTTABLE ON " 
					+ cp.getPrefix() + getTableName(cp)
					+ "(" 
					+ this.getFieldName( "InterestTableId", cp )
					+")");
			map.put(cp.getPrefix() + "JSQL_FK_INDX_YRPRCN_1395905399",
				cp.getDBMapping().getConstraintForeignKeyColumns() + " " 
					+ cp.getPrefix() + "JSQL_FK_INDX_YRPRCN_1395905399 ON " 
					+ cp.getPrefix() + getTableName(cp)
					+ "(" 
					+ this.getFieldName( "YearPercentageTableId", cp )
					+")");
		}
		return map;
	}

	public Map getConstraintDefinitions(ConnectionProvider cp)
	{
		// Keys are unprefixed constraint names while the SQL inside carries the prefixed name, so
		// callers must not expect the prefix in the key.
		HashMap map = new HashMap();
		map.put("JSQL_PK_ENVRNMNTCCN_N160976371", 
			" CONSTRAINT "+cp.getPrefix()+"JSQL_PK_ENVRNMNTCCN_N160976371"
				+" PRIMARY KEY("
				+ this.getFieldName("AccountingPrinciple", cp)
				+")");
		// References the InterestTable Id column; ON DELETE RESTRICT makes the database refuse to
		// delete an interest table row that is still referenced here.
		map.put("JSQL_FK_EN_ANNTNTRST_528533148", 
			" CONSTRAINT "+cp.getPrefix()+"JSQL_FK_EN_ANNTNTRST_528533148"
				+" FOREIGN KEY("
				+ this.getFieldName( "AnnuityInterestTableId", cp)
				+")"
				+" REFERENCES "
				+cp.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(cp)
				+" ("
				+ PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", cp)
				+") ON DELETE RESTRICT "
			);
		map.put("JSQL_FK_EN_INTRSTTB_1847918610", 
			" CONSTRAINT "+cp.getPrefix()+"JSQL_FK_EN_INTRSTTB_1847918610"
				+" FOREIGN KEY("
				+ this.getFieldName( "InterestTableId", cp)
				+")"
				+" REFERENCES "
				+cp.getPrefix()+PersistenceMetaDataInterestTable.getInstance().getTableName(cp)
				+" ("
				+ PersistenceMetaDataInterestTable.getInstance().getFieldName("Id", cp)
				+") ON DELETE RESTRICT "
			);
		// Same pattern as the two above, but against the YearPercentageTable metadata.
		map.put("JSQL_FK_EN_YRPRCNTGTB_60918341", 
			" CONSTRAINT "+cp.getPrefix()+"JSQL_FK_EN_YRPRCNTGTB_60918341"
				+" FOREIGN KEY("
				+ this.getFieldName( "YearPercentageTableId", cp)
				+")"
				+" REFERENCES "
				+cp.getPrefix()+PersistenceMetaDataYearPercentageTable.getInstance().getTableName(cp)
				+" ("
				+ PersistenceMetaDataYearPercentageTable.getInstance().getFieldName("Id", cp)
				+") ON DELETE RESTRICT "
			);

		return map;
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider cp)
	{
		// Returns a fresh empty map because no associative table belongs to this object.
		return new HashMap();
	}

	// list of String[]{refering field,refered field}
	public String[][] getRelationColomnPairs( String javaFieldName, ConnectionProvider cp )
	{
		// Each pair puts the related table's Id column first and this table's foreign-key column
		// second, both as "<prefix><table>.<column>"; e.g. with the default names,
		// annuityInterestTable yields {prefix + InterestTable table + "." + Id column, prefix +
		// "ENVAPDFLT.ANNUINTTID"}.
		if ( javaFieldName.equals( "annuityInterestTable" ) )
			return new String[][]{{cp.getPrefix()
				+ PersistenceMetaDataInterestTable.getInstance().getTableName(cp)
				+ "."
				+ PersistenceMetaDataInterestTable.getInstance().getFieldName( "Id", cp )
				, cp.getPrefix()
				+ getTableName(cp)
				+"."
				+this.getFieldName("AnnuityInterestTableId", cp)}};
		else if ( javaFieldName.equals( "interestTable" ) )
			return new String[][]{{cp.getPrefix()
				+ PersistenceMetaDataInterestTable.getInstance().getTableName(cp)
				+ "."
				+ PersistenceMetaDataInterestTable.getInstance().getFieldName( "Id", cp )
				, cp.getPrefix()
				+ getTableName(cp)
				+"."
				+this.getFieldName("InterestTableId", cp)}};
		else if ( javaFieldName.equals( "yearPercentageTable" ) )
			return new String[][]{{cp.getPrefix()
				+ PersistenceMetaDataYearPercentageTable.getInstance().getTableName(cp)
				+ "."
				+ PersistenceMetaDataYearPercentageTable.getInstance().getFieldName( "Id", cp )
				, cp.getPrefix()
				+ getTableName(cp)
				+"."
				+this.getFieldName("YearPercentageTableId", cp)}};

		// Any name other than the three relation names, including plain fields and ".id" paths,
		// gets null.
		return null;
	}

	public String[][] getManyToManyColomnPairs( String javaFieldName,
			ConnectionProvider cp, String type )
	{
		return null;	// no many to many
	}

	public PersistenceMetaData getRelationPersistenceMetaData( String javaFieldName )
	{
		// Null for names that are not relation names; the returned metadata is the related class's
		// singleton.
		return (PersistenceMetaData)relationPMDs.get(javaFieldName);
	}

	public String getRelationType( String javaVariableNameOfRelation )
	{
		return (String)relationType.get(javaVariableNameOfRelation);
	}

	public String getRelationMultiplicity( String javaVariableNameOfRelation )
	{
		return (String)relationMultiplicity.get(javaVariableNameOfRelation);
	}

	public String getAssociationTableName( String javaVariableNameOfRelation, ConnectionProvider cp )
	{
		String boName = (String)associatedTables.get(javaVariableNameOfRelation);
		return getTableName(boName, cp);
	}

	public boolean isBackwardReference( String javaVariableNameOfRelation )
	{
		// Always false here, since the set is never filled.
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}

	public Set getJavaVariableNames()
	{
		// Hands out the shared static set itself, so a caller that modifies it changes it for
		// every user of this metadata.
		return javaVariableNames;
	}

	public Set getJavaPKFieldNames()
	{
		// Returns the shared static set, holding only accountingPrinciple.
		return javaPKVariableNames;
	}

	public boolean containsJavaVariable(String variable)
	{
		return javaVariableNames.contains(variable);
	}

	public boolean definesTable()
	{
		// True, in line with getPersistingPMD returning this instance.
		return true;
	}

	public boolean isPersistable(Object obj)
	{
		// Compares the runtime class name exactly against the single entry in persistables.
		return persistables.contains(obj.getClass().getName());
	}

	public String getClassNameConstraint(ConnectionProvider cp)
	{
		// Null: no class-name constraint applies to this table.
		return null;
	}

}
