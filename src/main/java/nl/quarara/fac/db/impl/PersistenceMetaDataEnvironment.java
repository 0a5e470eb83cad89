/*
 * Describes how the Environment business object is stored in a relational table: which Java fields
 * it has, which columns they map to, how those columns are declared and which column forms the
 * primary key. The static initializer fills fixed lookup tables once: Java field name to
 * business-object name, business-object name to default column name, and business-object name to
 * description. Every name-returning method hands these defaults to the provider's OR mapping,
 * which returns the final table or column name, and the DDL builders combine those names with SQL
 * types from the provider's DB mapping. All state is static and shared through one instance, and
 * no relation table is ever filled here, so the relation lookups return null, false or empty maps.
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
 * Singleton metadata holder: the constructor is private and does nothing, and every method reads
 * only the static tables below or the provider passed in, so the one shared instance behaves the
 * same for all callers.
 */
public class PersistenceMetaDataEnvironment implements ExtendedPersistenceMetaData
{
	/**
	 * Java field names of the persisted object, spelled as in Java (lower-case first letter); the
	 * initializer adds 50 of them, one per column built by getTableDefinition and
	 * getColumnDefinitions.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * Holds only "facLib", which is the same field whose column getConstraintDefinitions puts in
	 * the PRIMARY KEY clause; the two must be kept in step when the key changes.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Fully qualified class names accepted by isPersistable; matching is by exact class name, so a
	 * subclass of a listed class is not accepted.
	 */
	private static Set persistables = new HashSet();
	/**
	 * Nothing in this class adds to this set, so isBackwardReference returns false for every name.
	 */
	private static Set backwardReferenceVariableNames = new HashSet();
	/**
	 * Relation name to relation type; no entry is ever put here, so getRelationType returns null
	 * for any argument.
	 */
	private static HashMap relationType = new HashMap();
	/**
	 * Relation name to multiplicity; like relationType it stays empty, so getRelationMultiplicity
	 * returns null.
	 */
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Business-object name (capitalized, e.g. "FacLib") to the default column name, which
	 * getFieldName hands to the OR mapping as its third argument.
	 */
	private static HashMap fieldNames = new HashMap();
	/**
	 * Business-object name to a human-readable description; keyed by the capitalized name, so a
	 * Java field name such as "facLib" finds nothing.
	 */
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Bridge from Java field name to business-object name; each value is its key with the first
	 * letter upper-cased, e.g. "cMSName1" to "CMSName1", and getFieldNameForJavaField relies on it
	 * to reach fieldNames.
	 */
	private static HashMap javaToBONameMapping = new HashMap();
	/**
	 * Relation name to the metadata of the related object; left empty, so
	 * getRelationPersistenceMetaData yields null.
	 */
	private static HashMap relationPMDs = new HashMap();
	/**
	 * Relation name to the object name of its association table; left empty, so
	 * getAssociationTableName has no name to look up.
	 */
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();	
	/**
	 * Created while the class initializes, after the collections above exist but before the static
	 * block fills them; the empty constructor reads nothing, so the order is harmless and callers
	 * see full tables once initialization ends.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataEnvironment();

	/**
	 * Runs once when the class loads and is the only place the tables get content. The three
	 * naming layers must agree: a new field needs a Java name here, a Java-to-business-object
	 * entry, a column-name entry and a description, plus a matching column in getTableDefinition
	 * and a row in getColumnDefinitions; a missing link makes the name lookups return or pass on
	 * null.
	 */
	static 
    {
        // Must equal what getClass().getName() returns for the implementation class, since
        // isPersistable compares the full name string.
        persistables.add( "nl.quarara.fac.db.impl.Environment_Impl");

        // add JavaVariableNames
		javaVariableNames.add("facLib");
		javaVariableNames.add("description");
		javaVariableNames.add("operationArea");
		javaVariableNames.add("dataLib");
		javaVariableNames.add("programLib");
		javaVariableNames.add("name1");
		javaVariableNames.add("shortName1");
		javaVariableNames.add("name2");
		javaVariableNames.add("shortName2");
		javaVariableNames.add("name3");
		javaVariableNames.add("shortName3");
		javaVariableNames.add("name4");
		javaVariableNames.add("shortName4");
		javaVariableNames.add("name5");
		javaVariableNames.add("shortName5");
		javaVariableNames.add("nameDebtor");
		javaVariableNames.add("shortNameDebtor");
		javaVariableNames.add("nameCreditor");
		javaVariableNames.add("shortNameCreditor");
		javaVariableNames.add("nameRelation");
		javaVariableNames.add("shortNameRelation");
		// The two boolean-typed fields (this one and governmentActivated) are listed here like the
		// string fields; their SQL type is chosen only in the DDL builders.
		javaVariableNames.add("accountingPrinciple2IsUsed");
		javaVariableNames.add("aPName1");
		javaVariableNames.add("aPShortName1");
		javaVariableNames.add("aPName2");
		javaVariableNames.add("aPShortName2");
		javaVariableNames.add("aPName3");
		javaVariableNames.add("aPShortName3");
		javaVariableNames.add("aPName4");
		javaVariableNames.add("aPShortName4");
		javaVariableNames.add("cMSName1");
		javaVariableNames.add("cMSShortName1");
		javaVariableNames.add("cMSName2");
		javaVariableNames.add("cMSShortName2");
		javaVariableNames.add("cMSName3");
		javaVariableNames.add("cMSShortName3");
		javaVariableNames.add("governmentActivated");
		javaVariableNames.add("bespokeWorkLib");
		javaVariableNames.add("dIRCName0");
		javaVariableNames.add("dIRCShort0");
		javaVariableNames.add("dIRCName1");
		javaVariableNames.add("dIRCShort1");
		javaVariableNames.add("dIRCName2");
		javaVariableNames.add("dIRCShort2");
		javaVariableNames.add("dIRCName3");
		javaVariableNames.add("dIRCShort3");
		javaVariableNames.add("dIRCName4");
		javaVariableNames.add("dIRCShort4");
		javaVariableNames.add("dIRCName5");
		javaVariableNames.add("dIRCShort5");		
		
        // add JavaPrimaryKeyVariableNames
		javaPKVariableNames.add("facLib");
        // add fieldNames

		fieldNames.put("FacLib","FACDTALIB");
		fieldNames.put("Description","DESCR");
		fieldNames.put("OperationArea","FMSOPAREA");
		fieldNames.put("DataLib","FISDTALIB");
		fieldNames.put("ProgramLib","FISPGMLIB");
		fieldNames.put("Name1","NAME1");
		fieldNames.put("ShortName1","SHORTNAME1");
		fieldNames.put("Name2","NAME2");
		fieldNames.put("ShortName2","SHORTNAME2");
		fieldNames.put("Name3","NAME3");
		fieldNames.put("ShortName3","SHORTNAME3");
		fieldNames.put("Name4","NAME4");
		fieldNames.put("ShortName4","SHORTNAME4");
		fieldNames.put("Name5","NAME5");
		fieldNames.put("ShortName5","SHORTNAME5");
		fieldNames.put("NameDebtor","NAMED");
		fieldNames.put("ShortNameDebtor","SHORTNAMED");
		fieldNames.put("NameCreditor","NAMEC");
		fieldNames.put("ShortNameCreditor","SHORTNAMEC");
		fieldNames.put("NameRelation","NAMER");
		fieldNames.put("ShortNameRelation","SHORTNAMER");
		fieldNames.put("AccountingPrinciple2IsUsed","AP2ISUSED");
		fieldNames.put("APName1","APNAME1");
		fieldNames.put("APShortName1","APSNAME1");
		fieldNames.put("APName2","APNAME2");
		fieldNames.put("APShortName2","APSNAME2");
		fieldNames.put("APName3","APNAME3");
		fieldNames.put("APShortName3","APSNAME3");
		fieldNames.put("APName4","APNAME4");
		fieldNames.put("APShortName4","APSNAME4");
		fieldNames.put("CMSName1","CMSNAME1");
		fieldNames.put("CMSShortName1","CMSSHORT1");
		fieldNames.put("CMSName2","CMSNAME2");
		fieldNames.put("CMSShortName2","CMSSHORT2");
		fieldNames.put("CMSName3","CMSNAME3");
		fieldNames.put("CMSShortName3","CMSSHORT3");
		fieldNames.put("GovernmentActivated","GOVACTIVE");
		fieldNames.put("BespokeWorkLib","FACBWLIB");
		fieldNames.put("DIRCName0","DIRCNAME0");
		fieldNames.put("DIRCShort0","DIRCSNAME0");
		fieldNames.put("DIRCName1","DIRCNAME1");
		fieldNames.put("DIRCShort1","DIRCSNAME1");
		fieldNames.put("DIRCName2","DIRCNAME2");
		fieldNames.put("DIRCShort2","DIRCSNAME2");
		fieldNames.put("DIRCName3","DIRCNAME3");
		fieldNames.put("DIRCShort3","DIRCSNAME3");
		fieldNames.put("DIRCName4","DIRCNAME4");
		fieldNames.put("DIRCShort4","DIRCSNAME4");
		fieldNames.put("DIRCName5","DIRCNAME5");
		fieldNames.put("DIRCShort5","DIRCSNAME5");
		
        // add fieldDescriptions

		fieldDescriptions.put("FacLib","databibliotheek FAC");
		fieldDescriptions.put("Description","Description, also used as description on the i-Series");
		fieldDescriptions.put("OperationArea","verzorgingsgebied FMS");
		fieldDescriptions.put("DataLib","Databibliotheek FIS2000");
		fieldDescriptions.put("ProgramLib","Programmabibliotheek FIS2000");
		fieldDescriptions.put("Name1","Name of Financial Dimension1");
		fieldDescriptions.put("ShortName1","ShortName of Financial Dimension1");
		fieldDescriptions.put("Name2","Name of Financial Dimension2");
		fieldDescriptions.put("ShortName2","ShortName of Financial Dimension2");
		fieldDescriptions.put("Name3","Name of Financial Dimension3");
		fieldDescriptions.put("ShortName3","ShortName of Financial Dimension3");
		fieldDescriptions.put("Name4","Name of Financial Dimension4");
		fieldDescriptions.put("ShortName4","ShortName of Financial Dimension4");
		fieldDescriptions.put("Name5","Name of Financial Dimension5");
		fieldDescriptions.put("ShortName5","ShortName of Financial Dimension5");
		fieldDescriptions.put("NameDebtor","Name of Debtor");
		fieldDescriptions.put("ShortNameDebtor","ShortName of Debtor");
		fieldDescriptions.put("NameCreditor","Name of Creditor");
		fieldDescriptions.put("ShortNameCreditor","ShortName of Creditor");
		fieldDescriptions.put("NameRelation","Name of Relation");
		fieldDescriptions.put("ShortNameRelation","ShortName of Relation");
		fieldDescriptions.put("AccountingPrinciple2IsUsed","AP2 is used");
		fieldDescriptions.put("APName1","Name of AccountingPrinciple1");
		fieldDescriptions.put("APShortName1","ShortName of AccountingPrinciple1");
		fieldDescriptions.put("APName2","Name of AccountingPrinciple2");
		fieldDescriptions.put("APShortName2","ShortName of AccountingPrinciple2");
		fieldDescriptions.put("APName3","Name of AccountingPrinciple3");
		fieldDescriptions.put("APShortName3","ShortName of AccountingPrinciple3");
		fieldDescriptions.put("APName4","Name of AccountingPrinciple4");
		fieldDescriptions.put("APShortName4","ShortName of AccountingPrinciple4");
		fieldDescriptions.put("CMSName1","CMS/PRS Name-1");
		fieldDescriptions.put("CMSShortName1","CMS/PRS ShortName-1");
		fieldDescriptions.put("CMSName2","CMS/PRS Name-2");
		fieldDescriptions.put("CMSShortName2","CMS/PRS ShortName-2");
		fieldDescriptions.put("CMSName3","CMS/PRS Name-3");
		fieldDescriptions.put("CMSShortName3","CMS/PRS ShortName-3");
		fieldDescriptions.put("GovernmentActivated","Government Activated");
		fieldDescriptions.put("BespokeWorkLib","Bespoke work library");
		fieldDescriptions.put("DIRCName0","Disinv. RC-Name-0");
		fieldDescriptions.put("DIRCShort0","Disinv. RC-Short-0");
		fieldDescriptions.put("DIRCName1","Disinv. RC-Name-1");
		fieldDescriptions.put("DIRCShort1","Disinv. RC-Short-1");
		fieldDescriptions.put("DIRCName2","Disinv. RC-Name-2");
		fieldDescriptions.put("DIRCShort2","Disinv. RC-Short-2");
		fieldDescriptions.put("DIRCName3","Disinv. RC-Name-3");
		fieldDescriptions.put("DIRCShort3","Disinv. RC-Short-3");
		fieldDescriptions.put("DIRCName4","Disinv. RC-Name-4");
		fieldDescriptions.put("DIRCShort4","Disinv. RC-Short-4");
		fieldDescriptions.put("DIRCName5","Disinv. RC-Name-5");
		fieldDescriptions.put("DIRCShort5","Disinv. RC-Short-5");
		
        // add BO names
		javaToBONameMapping.put("facLib","FacLib");
		javaToBONameMapping.put("description","Description");
		javaToBONameMapping.put("operationArea","OperationArea");
		javaToBONameMapping.put("dataLib","DataLib");
		javaToBONameMapping.put("programLib","ProgramLib");
		javaToBONameMapping.put("name1","Name1");
		javaToBONameMapping.put("shortName1","ShortName1");
		javaToBONameMapping.put("name2","Name2");
		javaToBONameMapping.put("shortName2","ShortName2");
		javaToBONameMapping.put("name3","Name3");
		javaToBONameMapping.put("shortName3","ShortName3");
		javaToBONameMapping.put("name4","Name4");
		javaToBONameMapping.put("shortName4","ShortName4");
		javaToBONameMapping.put("name5","Name5");
		javaToBONameMapping.put("shortName5","ShortName5");
		javaToBONameMapping.put("nameDebtor","NameDebtor");
		javaToBONameMapping.put("shortNameDebtor","ShortNameDebtor");
		javaToBONameMapping.put("nameCreditor","NameCreditor");
		javaToBONameMapping.put("shortNameCreditor","ShortNameCreditor");
		javaToBONameMapping.put("nameRelation","NameRelation");
		javaToBONameMapping.put("shortNameRelation","ShortNameRelation");
		javaToBONameMapping.put("accountingPrinciple2IsUsed","AccountingPrinciple2IsUsed");
		javaToBONameMapping.put("aPName1","APName1");
		javaToBONameMapping.put("aPShortName1","APShortName1");
		javaToBONameMapping.put("aPName2","APName2");
		javaToBONameMapping.put("aPShortName2","APShortName2");
		javaToBONameMapping.put("aPName3","APName3");
		javaToBONameMapping.put("aPShortName3","APShortName3");
		javaToBONameMapping.put("aPName4","APName4");
		javaToBONameMapping.put("aPShortName4","APShortName4");
		javaToBONameMapping.put("cMSName1","CMSName1");
		javaToBONameMapping.put("cMSShortName1","CMSShortName1");
		javaToBONameMapping.put("cMSName2","CMSName2");
		javaToBONameMapping.put("cMSShortName2","CMSShortName2");
		javaToBONameMapping.put("cMSName3","CMSName3");
		javaToBONameMapping.put("cMSShortName3","CMSShortName3");
		javaToBONameMapping.put("governmentActivated","GovernmentActivated");
		javaToBONameMapping.put("bespokeWorkLib","BespokeWorkLib");
		javaToBONameMapping.put("dIRCName0","DIRCName0");
		javaToBONameMapping.put("dIRCShort0","DIRCShort0");
		javaToBONameMapping.put("dIRCName1","DIRCName1");
		javaToBONameMapping.put("dIRCShort1","DIRCShort1");
		javaToBONameMapping.put("dIRCName2","DIRCName2");
		javaToBONameMapping.put("dIRCShort2","DIRCShort2");
		javaToBONameMapping.put("dIRCName3","DIRCName3");
		javaToBONameMapping.put("dIRCShort3","DIRCShort3");
		javaToBONameMapping.put("dIRCName4","DIRCName4");
		javaToBONameMapping.put("dIRCShort4","DIRCShort4");
		javaToBONameMapping.put("dIRCName5","DIRCName5");
		javaToBONameMapping.put("dIRCShort5","DIRCShort5");
		
    }

	/**
	 * Constructor for PersistenceMetaDataEnvironment.
	 */
	private PersistenceMetaDataEnvironment() 
	{
	}
	
	/**
	 * Gives access to the single shared instance; because it is created during class
	 * initialization, no locking is needed and every call returns the same object.
	 */
	public static PersistenceMetaData getInstance() 
	{
		return inst;
	}

	/**
	 * Returns the same singleton, so the metadata that persists an Environment is this object
	 * itself.
	 */
	public PersistenceMetaData getPersistingPMD()
	{
		return inst;
	}

	/**
	 * The fixed name "Environment" is also the object name this class passes to the OR mapping in
	 * getTableName(provider) and getFieldName(name, provider).
	 */
	public String getBusinessObjectName()
	{
		return "Environment";
	}

	/**
	 * Resolves the table for any object name through the OR mapping, passing the upper-cased
	 * object name as the second argument (e.g. "Environment" gives "ENVIRONMENT"); objectName must
	 * be non-null because toUpperCase is called on it.
	 */
	public String getTableName(String objectName, ConnectionProvider provider)
	{
		return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
	}

	/**
	 * Resolves this object's own table, passing "ENV" rather than the upper-cased object name, so
	 * this overload and getTableName("Environment", provider) give the mapping different second
	 * arguments.
	 */
	public String getTableName(ConnectionProvider provider)
	{
		return provider.getORMapping().getTableName("Environment", "ENV");
	}

	/**
	 * Plain lookup by business-object name; returns null for any name not set in the static block,
	 * including Java-style names.
	 */
	public String getFieldDescription(String name)
	{
		return(String)fieldDescriptions.get(name);
	}

	/**
	 * Generic variant for any object: the column default handed to the mapping is the field name
	 * upper-cased, e.g. "Name1" gives "NAME1", without consulting fieldNames; fieldName must be
	 * non-null.
	 */
	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider)
	{
		return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
	}

	/**
	 * Variant for this object's own fields: name must be a business-object name; its default
	 * column comes from fieldNames, and an unknown name passes null as that default.
	 */
	public String getFieldName(String name, ConnectionProvider provider)
	{
		return provider.getORMapping().getTableFieldName(name, "Environment", (String)fieldNames.get(name));
	}

	/**
	 * Two lookups: the Java name is turned into the business-object name, which then goes through
	 * getFieldName; e.g. "dIRCShort3" becomes "DIRCShort3" and is resolved with default
	 * "DIRCSNAME3", while an unknown Java name ends with null passed on to the mapping.
	 */
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider)
	{
		return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
	}

	/**
	 * Fixed text describing the table, independent of the provider.
	 */
	public String getTableDescription()
	{
		return "logical container of companies";
	}

	/**
	 * Builds the full CREATE TABLE statement for this object's table; the primary key is not part
	 * of it and comes separately from getConstraintDefinitions.
	 */
	public String getTableDefinition(ConnectionProvider provider)
	{
		// Starts with the provider prefix and the resolved table name, then appends the 50 columns
		// in the same order as getColumnDefinitions, each as "column type DEFAULT value NOT NULL"
		// plus a tab, with commas before every column but the first; e.g. the first is the
		// resolved FacLib column with getSQLDefinition("String",10,0) and DEFAULT ''. Boolean
		// columns get the quoted default 'false', and a closing parenthesis ends the statement.
		return new String(new StringBuilder("CREATE TABLE ").append(provider.getPrefix()).append(getTableName(provider)).append(" (")
		.append(getFieldName("FacLib", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("Description", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",50,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("OperationArea", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",3,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DataLib", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ProgramLib", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("Name1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortName1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("Name2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortName2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("Name3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortName3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("Name4", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortName4", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("Name5", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortName5", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("NameDebtor", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortNameDebtor", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("NameCreditor", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortNameCreditor", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("NameRelation", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("ShortNameRelation", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("AccountingPrinciple2IsUsed", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("boolean",0,0)).append(" DEFAULT 'false'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APName1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",25,0)).append(" DEFAULT 'Fiscaal'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APShortName1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT 'Fiscaal'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APName2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",25,0)).append(" DEFAULT 'Bedrijfseconomisch'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APShortName2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT 'Bedr.econ.'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APName3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",25,0)).append(" DEFAULT 'Budget'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APShortName3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT 'Budget'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APName4", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",25,0)).append(" DEFAULT 'Werkelijk'").append(" NOT NULL\t")
		.append(",").append(getFieldName("APShortName4", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT 'Werkelijk'").append(" NOT NULL\t")
		.append(",").append(getFieldName("CMSName1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("CMSShortName1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("CMSName2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("CMSShortName2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("CMSName3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("CMSShortName3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("GovernmentActivated", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("boolean",0,0)).append(" DEFAULT 'false'").append(" NOT NULL\t")
		.append(",").append(getFieldName("BespokeWorkLib", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",10,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCName0", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT 'Verkoop'").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCShort0", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT 'Verkoop'").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCName1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCShort1", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCName2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCShort2", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCName3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCShort3", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCName4", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCShort4", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCName5", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",35,0)).append(" DEFAULT ''").append(" NOT NULL\t")
		.append(",").append(getFieldName("DIRCShort5", provider)).append(" ").append(provider.getDBMapping().getSQLDefinition("String",15,0)).append(" DEFAULT ''").append(" NOT NULL\t").append(")"));	
	}

	/**
	 * Gives the same column list as getTableDefinition in structured form, one row per column, so
	 * a caller can declare or compare columns individually rather than parse the CREATE TABLE
	 * text.
	 */
	public String[][] getColumnDefinitions(ConnectionProvider provider)
	{
		// Each of the 50 rows allocated here is replaced below by its own five-element array, so
		// the allocated inner length plays no part in the returned rows.
		String columnDefinitions[][] = new String[50][4];
		// Row layout: resolved column name, SQL type from the DB mapping, default as a quoted SQL
		// literal, null clause with its leading space, then the description; row 0 is the
		// primary-key column.
		columnDefinitions[0] = new String[] { getFieldName("FacLib", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "''", " NOT NULL", "databibliotheek FAC" };
		columnDefinitions[1] = new String[] { getFieldName("Description", provider), provider.getDBMapping().getSQLDefinition("String",50,0), "''", " NOT NULL", "Description, also used as description on the i-Series" };
		columnDefinitions[2] = new String[] { getFieldName("OperationArea", provider), provider.getDBMapping().getSQLDefinition("String",3,0), "''", " NOT NULL", "verzorgingsgebied FMS" };
		columnDefinitions[3] = new String[] { getFieldName("DataLib", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "''", " NOT NULL", "Databibliotheek FIS2000" };
		columnDefinitions[4] = new String[] { getFieldName("ProgramLib", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "''", " NOT NULL", "Programmabibliotheek FIS2000" };
		columnDefinitions[5] = new String[] { getFieldName("Name1", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Financial Dimension1" };
		columnDefinitions[6] = new String[] { getFieldName("ShortName1", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Financial Dimension1" };
		columnDefinitions[7] = new String[] { getFieldName("Name2", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Financial Dimension2" };
		columnDefinitions[8] = new String[] { getFieldName("ShortName2", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Financial Dimension2" };
		columnDefinitions[9] = new String[] { getFieldName("Name3", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Financial Dimension3" };
		columnDefinitions[10] = new String[] { getFieldName("ShortName3", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Financial Dimension3" };
		columnDefinitions[11] = new String[] { getFieldName("Name4", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Financial Dimension4" };
		columnDefinitions[12] = new String[] { getFieldName("ShortName4", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Financial Dimension4" };
		columnDefinitions[13] = new String[] { getFieldName("Name5", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Financial Dimension5" };
		columnDefinitions[14] = new String[] { getFieldName("ShortName5", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Financial Dimension5" };
		columnDefinitions[15] = new String[] { getFieldName("NameDebtor", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Debtor" };
		columnDefinitions[16] = new String[] { getFieldName("ShortNameDebtor", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Debtor" };
		columnDefinitions[17] = new String[] { getFieldName("NameCreditor", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Creditor" };
		columnDefinitions[18] = new String[] { getFieldName("ShortNameCreditor", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Creditor" };
		columnDefinitions[19] = new String[] { getFieldName("NameRelation", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Name of Relation" };
		columnDefinitions[20] = new String[] { getFieldName("ShortNameRelation", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "ShortName of Relation" };
		// Boolean columns use size 0 and scale 0 and carry the quoted literal 'false' as default,
		// the same as in the CREATE TABLE text.
		columnDefinitions[21] = new String[] { getFieldName("AccountingPrinciple2IsUsed", provider), provider.getDBMapping().getSQLDefinition("boolean",0,0), "'false'", " NOT NULL", "AP2 is used" };
		columnDefinitions[22] = new String[] { getFieldName("APName1", provider), provider.getDBMapping().getSQLDefinition("String",25,0), "'Fiscaal'", " NOT NULL", "Name of AccountingPrinciple1" };
		columnDefinitions[23] = new String[] { getFieldName("APShortName1", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "'Fiscaal'", " NOT NULL", "ShortName of AccountingPrinciple1" };
		// For accounting principle 2 the long and short defaults differ ('Bedrijfseconomisch'
		// against 'Bedr.econ.'), whereas principles 1, 3 and 4 use one text for both, which fits
		// the 25 and 10 lengths.
		columnDefinitions[24] = new String[] { getFieldName("APName2", provider), provider.getDBMapping().getSQLDefinition("String",25,0), "'Bedrijfseconomisch'", " NOT NULL", "Name of AccountingPrinciple2" };
		columnDefinitions[25] = new String[] { getFieldName("APShortName2", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "'Bedr.econ.'", " NOT NULL", "ShortName of AccountingPrinciple2" };
		columnDefinitions[26] = new String[] { getFieldName("APName3", provider), provider.getDBMapping().getSQLDefinition("String",25,0), "'Budget'", " NOT NULL", "Name of AccountingPrinciple3" };
		columnDefinitions[27] = new String[] { getFieldName("APShortName3", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "'Budget'", " NOT NULL", "ShortName of AccountingPrinciple3" };
		columnDefinitions[28] = new String[] { getFieldName("APName4", provider), provider.getDBMapping().getSQLDefinition("String",25,0), "'Werkelijk'", " NOT NULL", "Name of AccountingPrinciple4" };
		columnDefinitions[29] = new String[] { getFieldName("APShortName4", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "'Werkelijk'", " NOT NULL", "ShortName of AccountingPrinciple4" };
		columnDefinitions[30] = new String[] { getFieldName("CMSName1", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "CMS/PRS Name-1" };
		columnDefinitions[31] = new String[] { getFieldName("CMSShortName1", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "CMS/PRS ShortName-1" };
		columnDefinitions[32] = new String[] { getFieldName("CMSName2", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "CMS/PRS Name-2" };
		columnDefinitions[33] = new String[] { getFieldName("CMSShortName2", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "CMS/PRS ShortName-2" };
		columnDefinitions[34] = new String[] { getFieldName("CMSName3", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "CMS/PRS Name-3" };
		columnDefinitions[35] = new String[] { getFieldName("CMSShortName3", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "CMS/PRS ShortName-3" };
		columnDefinitions[36] = new String[] { getFieldName("GovernmentActivated", provider), provider.getDBMapping().getSQLDefinition("boolean",0,0), "'false'", " NOT NULL", "Government Activated" };
		columnDefinitions[37] = new String[] { getFieldName("BespokeWorkLib", provider), provider.getDBMapping().getSQLDefinition("String",10,0), "''", " NOT NULL", "Bespoke work library" };
		// Only the index-0 pair of the DIRC columns has a non-empty default ('Verkoop'); indices 1
		// to 5 default to the empty string.
		columnDefinitions[38] = new String[] { getFieldName("DIRCName0", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "'Verkoop'", " NOT NULL", "Disinv. RC-Name-0" };
		columnDefinitions[39] = new String[] { getFieldName("DIRCShort0", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "'Verkoop'", " NOT NULL", "Disinv. RC-Short-0" };
		columnDefinitions[40] = new String[] { getFieldName("DIRCName1", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Disinv. RC-Name-1" };
		columnDefinitions[41] = new String[] { getFieldName("DIRCShort1", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "Disinv. RC-Short-1" };
		columnDefinitions[42] = new String[] { getFieldName("DIRCName2", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Disinv. RC-Name-2" };
		columnDefinitions[43] = new String[] { getFieldName("DIRCShort2", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "Disinv. RC-Short-2" };
		columnDefinitions[44] = new String[] { getFieldName("DIRCName3", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Disinv. RC-Name-3" };
		columnDefinitions[45] = new String[] { getFieldName("DIRCShort3", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "Disinv. RC-Short-3" };
		columnDefinitions[46] = new String[] { getFieldName("DIRCName4", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Disinv. RC-Name-4" };
		columnDefinitions[47] = new String[] { getFieldName("DIRCShort4", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "Disinv. RC-Short-4" };
		columnDefinitions[48] = new String[] { getFieldName("DIRCName5", provider), provider.getDBMapping().getSQLDefinition("String",35,0), "''", " NOT NULL", "Disinv. RC-Name-5" };
		columnDefinitions[49] = new String[] { getFieldName("DIRCShort5", provider), provider.getDBMapping().getSQLDefinition("String",15,0), "''", " NOT NULL", "Disinv. RC-Short-5" };		
		// The returned array is built fresh on each call, so callers may change it without
		// affecting later calls.
		return columnDefinitions;
	}

	/**
	 * Returns a new empty map, so no index is declared for this table, but each call still invokes
	 * addConstraintForeignKeyColumns on the provider's DB mapping first.
	 */
	public Map getIndexDefinitions(ConnectionProvider provider) 
	{
		HashMap indexes = new HashMap();
		provider.getDBMapping().addConstraintForeignKeyColumns();
		return indexes;
	}

	/**
	 * Produces one entry, keyed by the unprefixed constraint name; the value reads " CONSTRAINT
	 * <prefix>JSQL_PK_ENVIRONMENT PRIMARY KEY(<column>)", e.g. with prefix "X_" and FacLib
	 * resolved to FACDTALIB: " CONSTRAINT X_JSQL_PK_ENVIRONMENT PRIMARY KEY(FACDTALIB)".
	 */
	public Map getConstraintDefinitions(ConnectionProvider provider) 
	{
		HashMap config = new HashMap();
		StringBuilder primaryKeyConstraint;

		// add primary key constraint
		primaryKeyConstraint = new StringBuilder(" CONSTRAINT ");
		// The prefix goes into the constraint name inside the SQL but not into the map key, so the
		// key stays the same for every provider.
		primaryKeyConstraint.append(provider.getPrefix()).append("JSQL_PK_ENVIRONMENT").append(" PRIMARY KEY(");
		// The key column is resolved through getFieldName("FacLib"), so it follows the same OR
		// mapping as the column in the CREATE TABLE statement.
		primaryKeyConstraint.append(getFieldName("FacLib", provider));primaryKeyConstraint.append(")");
		config.put("JSQL_PK_ENVIRONMENT", new String(primaryKeyConstraint));
		return config;
	}

	/**
	 * Takes the object name stored in associatedTables for the relation and resolves it with
	 * getTableName(String, provider), which upper-cases it, so the relation must have an entry
	 * there.
	 */
	public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider)
	{
		return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
	}

	/**
	 * This object declares no association tables; each call returns a new empty map.
	 */
	public Map getAssociativeTableDefinitions(ConnectionProvider provider)
	{
		HashMap tables = new HashMap();
		return tables;
	}

	/**
	 * Returns null rather than an empty array, since no relation columns are defined for this
	 * object.
	 */
	public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider)
	{
		return null;
	}

	/**
	 * Likewise null for many-to-many pairs; the table alias argument is not used.
	 */
	public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String otherTableAlias)
	{
		return null;
	}

	/**
	 * Lookup in relationPMDs, which stays empty, so the result is null for every field name.
	 */
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
	{
		return(PersistenceMetaData)relationPMDs.get(javaFieldName);
	}

	/**
	 * Lookup in relationType; with no relations defined the result is null.
	 */
	public String getRelationType(String javaVariableNameOfRelation)
	{
		return(String)relationType.get(javaVariableNameOfRelation);
	}

	/**
	 * Lookup in relationMultiplicity; with no relations defined the result is null.
	 */
	public String getRelationMultiplicity(String javaVariableNameOfRelation)
	{
		return(String)relationMultiplicity.get(javaVariableNameOfRelation);
	}
	
	/**
	 * Membership test on backwardReferenceVariableNames, which stays empty, so the answer is
	 * false.
	 */
	public boolean isBackwardReference(String javaVariableNameOfRelation)
	{
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}

	/**
	 * Returns the shared static set itself, not a copy, so a caller that modifies it changes what
	 * containsJavaVariable reports for every user of this class.
	 */
	public Set getJavaVariableNames()
	{
		return javaVariableNames;
	}

	/**
	 * Returns the shared set containing only "facLib", in Java spelling; changes made by a caller
	 * are seen by everyone.
	 */
	public Set getJavaPKFieldNames()
	{
		return javaPKVariableNames;
	}

	/**
	 * Case-sensitive test against the Java spelling: "facLib" is found, "FacLib" is not.
	 */
	public boolean containsJavaVariable(String javaFieldName)
	{
		return javaVariableNames.contains(javaFieldName);
	}

	/**
	 * Returns null, meaning no class-name condition is supplied for queries on this table.
	 */
	public String getClassNameConstraint(ConnectionProvider provider)
	{
		return null;
	}
	
	/**
	 * This object owns its own table, the one built by getTableDefinition.
	 */
	public boolean definesTable()
	{
		return true;
	}

	/**
	 * Compares the runtime class's fully qualified name with the persistables set, so only an
	 * exact Environment_Impl instance matches; the argument must be non-null since getClass is
	 * called on it.
	 */
	public boolean isPersistable(Object object)
	{
		return persistables.contains(object.getClass().getName());
	}
}
