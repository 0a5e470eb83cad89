/*
 * Holds the fixed object-relational metadata for the WozValue business object and turns it into
 * database names and SQL text. The static initializer fills shared sets and maps once: Java field
 * names, the five-part primary key, default column names, column descriptions, and the single
 * backward relation to the Asset metadata. Every instance method reads that shared state through
 * the one instance returned by getInstance. Column and table names go through the connection
 * provider's OR mapping, which receives the business-object name and a built-in upper-case name.
 * The CREATE TABLE text, column rows, index, primary-key and foreign-key constraints, and join
 * column pairs are all assembled from those resolved names.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataWozValue implements ExtendedPersistenceMetaData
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
	 * Static initializers run in textual order, so this instance exists before the static block
	 * fills the maps; that works because the constructor reads none of them.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataWozValue();
	
	/**
	 * Maps use two naming styles: the Java-variable sets and javaToBONameMapping use lower-camel
	 * names such as "wOZAmount", while fieldNames and fieldDescriptions are keyed by
	 * business-object names such as "WOZAmount".
	 */
	static 
	{
		
		persistables.add("nl.quarara.fac.db.impl.WozValue_Impl");
		
		javaVariableNames.add("companyId");
		javaVariableNames.add("cora");
		javaVariableNames.add("assetId");
		javaVariableNames.add("wOZValueYear");
		javaVariableNames.add("wOZValuePeriod");
		javaVariableNames.add("wOZAmount");
		javaVariableNames.add("limitValuePercentage");
		javaVariableNames.add("limitValueYear1");
		javaVariableNames.add("limitValuePeriod1");
		javaVariableNames.add("limitAmount1");
		javaVariableNames.add("limitValueYear2");
		javaVariableNames.add("limitValuePeriod2");
		javaVariableNames.add("limitAmount2");
		// These five key fields are the same columns, in the same order, as the JSQL_PK_WOZVALUE
		// primary key built in getConstraintDefinitions.
		javaPKVariableNames.add("companyId");
		javaPKVariableNames.add("cora");
		javaPKVariableNames.add("assetId");
		javaPKVariableNames.add("wOZValueYear");
		javaPKVariableNames.add("wOZValuePeriod");
		// The relation variable counts as a Java variable but has no entry in javaToBONameMapping,
		// so getFieldNameForJavaField("ownedByAssetAsWoz") hands null to getFieldName.
		javaVariableNames.add("ownedByAssetAsWoz");
		// Values here are the built-in column names that the two-argument getFieldName passes to
		// the OR mapping, and they are abbreviations rather than upper-cased keys.
		fieldNames.put("CompanyId", "COMPANYID");
		fieldNames.put("Cora", "CORA");
		fieldNames.put("AssetId", "ASSETID");
		fieldNames.put("WOZValueYear", "WOZVALYR");
		fieldNames.put("WOZValuePeriod", "WOZVALPR");
		fieldNames.put("WOZAmount", "WOZAMOUNT");
		fieldNames.put("LimitValuePercentage", "LIMVALPRC");
		fieldNames.put("LimitValueYear1", "LIMVALYR1");
		fieldNames.put("LimitValuePeriod1", "LIMVALPR1");
		fieldNames.put("LimitAmount1", "LIMITAMT1");
		fieldNames.put("LimitValueYear2", "LIMVALYR2");
		fieldNames.put("LimitValuePeriod2", "LIMVALPR2");
		fieldNames.put("LimitAmount2", "LIMITAMT2");
		fieldDescriptions.put("CompanyId", "Unique Id of Company");
		fieldDescriptions.put("Cora", "Credit or Asset");
		fieldDescriptions.put("AssetId", "Asset Id");
		fieldDescriptions.put("WOZValueYear", "WOZ Value Year");
		fieldDescriptions.put("WOZValuePeriod", "WOZ Value Period");
		fieldDescriptions.put("WOZAmount", "WOZ Amount");
		fieldDescriptions.put("LimitValuePercentage", "Limit Value Percentage");
		fieldDescriptions.put("LimitValueYear1", "Limit Value Year 1");
		fieldDescriptions.put("LimitValuePeriod1", "Limit Value Period 1");
		fieldDescriptions.put("LimitAmount1", "Limit Amount 1");
		fieldDescriptions.put("LimitValueYear2", "Limit Value Year 2");
		fieldDescriptions.put("LimitValuePeriod2", "Limit Value Period 2");
		fieldDescriptions.put("LimitAmount2", "Limit Amount 2");
		javaToBONameMapping.put("companyId", "CompanyId");
		javaToBONameMapping.put("cora", "Cora");
		javaToBONameMapping.put("assetId", "AssetId");
		javaToBONameMapping.put("wOZValueYear", "WOZValueYear");
		javaToBONameMapping.put("wOZValuePeriod", "WOZValuePeriod");
		javaToBONameMapping.put("wOZAmount", "WOZAmount");
		javaToBONameMapping.put("limitValuePercentage", "LimitValuePercentage");
		javaToBONameMapping.put("limitValueYear1", "LimitValueYear1");
		javaToBONameMapping.put("limitValuePeriod1", "LimitValuePeriod1");
		javaToBONameMapping.put("limitAmount1", "LimitAmount1");
		javaToBONameMapping.put("limitValueYear2", "LimitValueYear2");
		javaToBONameMapping.put("limitValuePeriod2", "LimitValuePeriod2");
		javaToBONameMapping.put("limitAmount2", "LimitAmount2");
		// The relation is registered under the same key in four structures, so the relation lookup
		// methods below all answer for "ownedByAssetAsWoz" and return null for any other name.
		backwardReferenceVariableNames.add("ownedByAssetAsWoz");
		relationType.put("ownedByAssetAsWoz", "Owning");
		relationMultiplicity.put("ownedByAssetAsWoz", "One to many");
		relationPMDs.put("ownedByAssetAsWoz", PersistenceMetaDataAsset.getInstance());

	}
	
	/**
	 * Private so that inst stays the only instance handed out.
	 */
	private PersistenceMetaDataWozValue()
	{
	}
	
	public static PersistenceMetaData getInstance()
	{
		return inst;
	}
	
	/**
	 * Returns this metadata itself, because the WozValue table is defined by this class rather
	 * than by a parent metadata object.
	 */
	public PersistenceMetaData getPersistingPMD()
	{
		return inst;
	}
	
	public String getBusinessObjectName()
	{
		return "WozValue";
	}
	/**
	 * The built-in name is derived by upper-casing, so "WozValue" gives "WOZVALUE", the same value
	 * the one-argument overload passes explicitly.
	 */
	public String getTableName(String businessObjectName
						   ,ConnectionProvider connectionProvider)
	{
		return connectionProvider.getORMapping().getTableName(businessObjectName,businessObjectName.toUpperCase());
	}
	public String getTableName(ConnectionProvider connectionProvider)
	{
		return connectionProvider.getORMapping().getTableName("WozValue","WOZVALUE");
	}
	/**
	 * Keyed by business-object name, so "WOZAmount" finds "WOZ Amount" but the Java name
	 * "wOZAmount" returns null.
	 */
	public String getFieldDescription(String fieldName)
	{
		return (String)fieldDescriptions.get(fieldName);
	}
	/**
	 * Unlike the two-argument overload, the built-in name here is just fieldName.toUpperCase():
	 * "WOZValueYear" yields "WOZVALUEYEAR", not the "WOZVALYR" stored in fieldNames.
	 */
	public String getFieldName(String fieldName
						   ,String businessObjectName
						   ,ConnectionProvider connectionProvider)
	{
		return connectionProvider.getORMapping().getTableFieldName(fieldName,businessObjectName,fieldName.toUpperCase());
	}
	
	/**
	 * The built-in column name comes from fieldNames, so "WOZValueYear" passes "WOZVALYR"; an
	 * unknown name passes null as that argument.
	 */
	public String getFieldName(String fieldName
						   ,ConnectionProvider connectionProvider)
	{
		return connectionProvider.getORMapping().getTableFieldName(fieldName,"WozValue",(String)fieldNames.get(fieldName));
	}
	/**
	 * Resolves in two steps: "wOZAmount" maps to "WOZAmount" through javaToBONameMapping, and
	 * getFieldName then passes the built-in name "WOZAMOUNT" to the OR mapping.
	 */
	public String getFieldNameForJavaField(String javaFieldName,ConnectionProvider cp)
	{
		return getFieldName((String)javaToBONameMapping.get(javaFieldName),cp);
	}	
	
	public String getTableDescription()
	{
		return "Woz Value of Asset";
	}
	/**
	 * Builds only the column list; keys are added separately from getConstraintDefinitions. The
	 * table name gets the provider prefix, each type comes from the DB mapping as (type, length,
	 * scale), for example ("String",7,0) for CompanyId, strings default to '' and numbers to 0 or
	 * 0.00, and columns are separated by a tab and comma.
	 */
	public String getTableDefinition(ConnectionProvider connectionProvider)
	{
		return new String(	"CREATE TABLE "+connectionProvider.getPrefix()+getTableName(connectionProvider)+" ("+
							getFieldName("CompanyId",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("String",7,0)
								+" DEFAULT '' NOT NULL"+"\t,"+
							getFieldName("Cora",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("String",1,0)
								+" DEFAULT '' NOT NULL"+"\t,"+
							getFieldName("AssetId",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("String",10,0)
								+" DEFAULT '' NOT NULL"+"\t,"+
							getFieldName("WOZValueYear",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("int",4,0)
								+" DEFAULT 0 NOT NULL"+"\t,"+
							getFieldName("WOZValuePeriod",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("int",2,0)
								+" DEFAULT 0 NOT NULL"+"\t,"+
							getFieldName("WOZAmount",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",15,2)
								+" DEFAULT 0.00 NOT NULL"+"\t,"+
							getFieldName("LimitValuePercentage",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",5,2)
								+" DEFAULT 0.00 NOT NULL"+"\t,"+
							getFieldName("LimitValueYear1",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("int",4,0)
								+" DEFAULT 0 NOT NULL"+"\t,"+
							getFieldName("LimitValuePeriod1",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("int",2,0)
								+" DEFAULT 0 NOT NULL"+"\t,"+
							getFieldName("LimitAmount1",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",15,2)
								+" DEFAULT 0.00 NOT NULL"+"\t,"+
							getFieldName("LimitValueYear2",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("int",4,0)
								+" DEFAULT 0 NOT NULL"+"\t,"+
							getFieldName("LimitValuePeriod2",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("int",2,0)
								+" DEFAULT 0 NOT NULL"+"\t,"+
							getFieldName("LimitAmount2",connectionProvider)+" "+connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",15,2)
								+" DEFAULT 0.00 NOT NULL"+"\t)");

	}
	
	/**
	 * Rows follow the same order and types as getTableDefinition; each row is replaced by five
	 * entries: column name, SQL type, default literal, nullability suffix and description.
	 */
	public String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
	{
		String[][]	fieldDefinitions = new String[13][4];
		
		fieldDefinitions[0] = new String[]	{	getFieldName("CompanyId",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("String",7,0)
												,"''"
												," NOT NULL"
												,"Unique Id of Company"
											};
		fieldDefinitions[1] = new String[]	{	getFieldName("Cora",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("String",1,0)
												,"''"
												," NOT NULL"
												,"Credit or Asset"
											};
		fieldDefinitions[2] = new String[]	{	getFieldName("AssetId",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("String",10,0)
												,"''"
												," NOT NULL"
												,"Asset Id"
											};
		fieldDefinitions[3] = new String[]	{	getFieldName("WOZValueYear",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("int",4,0)
												,"0"
												," NOT NULL"
												,"WOZ Value Year"
											};
		fieldDefinitions[4] = new String[]	{	getFieldName("WOZValuePeriod",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("int",2,0)
												,"0"
												," NOT NULL"
												,"WOZ Value Period"
											};
		fieldDefinitions[5] = new String[]	{	getFieldName("WOZAmount",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",15,2)
												,"0.00"
												," NOT NULL"
												,"WOZ Amount"
											};
		fieldDefinitions[6] = new String[]	{	getFieldName("LimitValuePercentage",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",5,2)
												,"0.00"
												," NOT NULL"
												,"Limit Value Percentage"
											};
		fieldDefinitions[7] = new String[]	{	getFieldName("LimitValueYear1",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("int",4,0)
												,"0"
												," NOT NULL"
												,"Limit Value Year 1"
											};
		fieldDefinitions[8] = new String[]	{	getFieldName("LimitValuePeriod1",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("int",2,0)
												,"0"
												," NOT NULL"
												,"Limit Value Period 1"
											};
		fieldDefinitions[9] = new String[]	{	getFieldName("LimitAmount1",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",15,2)
												,"0.00"
												," NOT NULL"
												,"Limit Amount 1"
											};
		fieldDefinitions[10] = new String[]	{	getFieldName("LimitValueYear2",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("int",4,0)
												,"0"
												," NOT NULL"
												,"Limit Value Year 2"
											};
		fieldDefinitions[11] = new String[]	{	getFieldName("LimitValuePeriod2",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("int",2,0)
												,"0"
												," NOT NULL"
												,"Limit Value Period 2"
											};
		fieldDefinitions[12] = new String[]	{	getFieldName("LimitAmount2",connectionProvider)
												,connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",15,2)
												,"0.00"
												," NOT NULL"
												,"Limit Amount 2"
											};
		return fieldDefinitions;
	}
	
	/**
	 * Returns an empty map unless the DB mapping asks for the foreign-key columns to be indexed.
	 */
	public Map getIndexDefinitions(ConnectionProvider connectionProvider)
	{
		HashMap indexDefinitions = new HashMap();
		if(connectionProvider.getDBMapping().addConstraintForeignKeyColumns()){
			// Both the map key and the index name carry the provider prefix, and the index covers
			// the three columns that make up the foreign key to Asset.
			indexDefinitions.put(connectionProvider.getPrefix()+"JSQL_FK_INDX_WOZ"
				,	connectionProvider.getDBMapping().getConstraintForeignKeyColumns()+" "+connectionProvider.getPrefix()+"JSQL_FK_INDX_WOZ ON "+connectionProvider.getPrefix()+getTableName(connectionProvider)+"("+
					getFieldName("CompanyId",connectionProvider)+" , "+
					getFieldName("Cora",connectionProvider)+" , "+
					getFieldName("AssetId",connectionProvider)+")");
		}
		return indexDefinitions;
	}
	
	/**
	 * The map keys stay unprefixed while the constraint names inside the SQL carry the provider
	 * prefix.
	 */
	public Map getConstraintDefinitions(ConnectionProvider connectionProvider)
	{
		HashMap constraintDefinitions = new HashMap();
		constraintDefinitions.put("JSQL_PK_WOZVALUE"
						,	" CONSTRAINT "+connectionProvider.getPrefix()+"JSQL_PK_WOZVALUE PRIMARY KEY("+
							getFieldName("CompanyId",connectionProvider)+" , "+
							getFieldName("Cora",connectionProvider)+" , "+
							getFieldName("AssetId",connectionProvider)+" , "+
							getFieldName("WOZValueYear",connectionProvider)+" , "+
							getFieldName("WOZValuePeriod",connectionProvider)+")");
		// This table's AssetId pairs with Asset's Id column, while CompanyId and Cora pair by
		// name; ON DELETE CASCADE is appended only when the DB mapping reports cascade support.
		constraintDefinitions.put("JSQL_FK_WOZVALUE_WOZ"
						,	" CONSTRAINT "+connectionProvider.getPrefix()+"JSQL_FK_WOZVALUE_WOZ FOREIGN KEY("+
							getFieldName("CompanyId",connectionProvider)+" , "+
							getFieldName("Cora",connectionProvider)+" , "+
							getFieldName("AssetId",connectionProvider)+") REFERENCES "+connectionProvider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider)+" ("+
							PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId",connectionProvider)+" , "+
							PersistenceMetaDataAsset.getInstance().getFieldName("Cora",connectionProvider)+" , "+
							PersistenceMetaDataAsset.getInstance().getFieldName("Id",connectionProvider)+")"+
							(connectionProvider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
		return constraintDefinitions;
	}
	
	/**
	 * Each pair lists the prefixed, table-qualified Asset column first and the matching WozValue
	 * column second, giving the same CompanyId, Cora and Id-to-AssetId pairing as the foreign key.
	 * Any other relation name returns null, and a null name throws NullPointerException from
	 * equals.
	 */
	public String[][] getRelationColomnPairs(String relationVariableName,ConnectionProvider connectionProvider)
	{
		if (relationVariableName .equals("ownedByAssetAsWoz"))
		{
			return new String[][] {	{	
										connectionProvider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider)+"."+PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId",connectionProvider)
										,	connectionProvider.getPrefix()+getTableName(connectionProvider)+"."+getFieldName("CompanyId",connectionProvider)
									}
									,{
										connectionProvider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider)+"."+PersistenceMetaDataAsset.getInstance().getFieldName("Cora",connectionProvider)
										,	connectionProvider.getPrefix()+getTableName(connectionProvider)+"."+getFieldName("Cora",connectionProvider)
									}
									,{
										connectionProvider.getPrefix()+PersistenceMetaDataAsset.getInstance().getTableName(connectionProvider)+"."+PersistenceMetaDataAsset.getInstance().getFieldName("Id",connectionProvider)
										,	connectionProvider.getPrefix()+getTableName(connectionProvider)+"."+getFieldName("AssetId",connectionProvider)
									}
			};
		}
		return null;
	}
	
	/**
	 * This business object declares no many-to-many relation, so there are never pairs to return.
	 */
	public String[][] getManyToManyColomnPairs(String relationVariableName,ConnectionProvider connectionProvider, String whoami)
	{
		return null;
	}
  
	/**
	 * For "ownedByAssetAsWoz" this is the Asset metadata instance; other names return null.
	 */
	public PersistenceMetaData getRelationPersistenceMetaData(String relationVariableName)
	{
		return (PersistenceMetaData)relationPMDs.get(relationVariableName);
	}
	
	/**
	 * Returns "Owning" for the one registered relation and null otherwise.
	 */
	public String getRelationType(String relationVariableName)
	{
		return (String)relationType.get(relationVariableName);
	}
	
	/**
	 * Returns "One to many" for the one registered relation and null otherwise.
	 */
	public String getRelationMultiplicity(String relationVariableName)
	{
		return (String)relationMultiplicity.get(relationVariableName);
	}
	
	/**
	 * associatedTables is never filled in this class, so the lookup yields null and getTableName's
	 * toUpperCase call throws NullPointerException.
	 */
	public String getAssociationTableName(String relationVariableName,ConnectionProvider connectionProvider)
	{
		return getTableName((String)associatedTables.get(relationVariableName),connectionProvider);
	}
	
	/**
	 * Only "ownedByAssetAsWoz" is registered as a backward reference.
	 */
	public boolean isBackwardReference(String relationVariableName)
	{
		return backwardReferenceVariableNames.contains(relationVariableName);
	}
	
	/**
	 * Returns the shared static set itself, so any change a caller makes is seen by every later
	 * caller.
	 */
	public Set getJavaVariableNames()
	{
		return javaVariableNames;
	}
	/**
	 * Also the shared static set, holding the five primary-key Java names.
	 */
	public Set getJavaPKFieldNames()
	{
		return javaPKVariableNames;
	}
	
	/**
	 * Includes the relation variable "ownedByAssetAsWoz" as well as the thirteen column fields.
	 */
	public boolean containsJavaVariable(String name)
	{
		return javaVariableNames.contains(name);
	}
	
	/**
	 * True because this metadata creates its own WOZVALUE table through getTableDefinition.
	 */
	public boolean definesTable()
	{
		return true;
	}
	
	/**
	 * Compares the exact runtime class name with the one registered name, so a subclass of
	 * WozValue_Impl does not match, and a null argument throws NullPointerException.
	 */
	public boolean isPersistable(Object o)
	{
		return persistables.contains(o.getClass().getName());
	}
	
	
	/**
	 * No class-name constraint applies to this table, so null is returned.
	 */
	public String getClassNameConstraint(ConnectionProvider connectionProvider){
		return null;
	}
	
	/**
	 * No associative tables belong to this object; a new empty map is returned on each call.
	 */
	public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider){
		return new HashMap(); 
	}
}
