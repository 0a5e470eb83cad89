/*
 * Describes how AdditionalJournalingData_Impl objects map to one database table and to their
 * owning asset type, exposed as a single shared instance of
 * nl.quarara.jsql.sql.ExtendedPersistenceMetaData. A static block fills shared lookup tables once,
 * when the class loads: Java field names, primary-key fields, Java-to-business names,
 * business-to-column names, descriptions, and one backward "Owning" relation to
 * PersistenceMetaDataAssetType. The SQL-building methods resolve logical names through
 * getFieldName and getTableName, so the provider's OR mapping decides the final names, and they
 * prepend the provider prefix wherever they name a table. The DDL is split: getTableDefinition
 * builds the CREATE TABLE, while the keys and the foreign-key index come from
 * getConstraintDefinitions and getIndexDefinitions.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PersistenceMetaDataAdditionalJournalingData implements nl.quarara.jsql.sql.ExtendedPersistenceMetaData {

	/**
	 * The lookup tables are static and shared by the one instance. Only the static block below
	 * writes them, and the getters hand them out directly.
	 */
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
	 * Created before the static block runs. This is harmless because the constructor touches none
	 * of the maps.
	 */
	private static nl.quarara.jsql.sql.PersistenceMetaData inst = new nl.quarara.fac.db.impl.PersistenceMetaDataAdditionalJournalingData();

	static {
		persistables.add("nl.quarara.fac.db.impl.AdditionalJournalingData_Impl");

		javaVariableNames.add("companyId");

		// Dotted paths through the owning relation are valid Java variable names too. They map to
		// the same business names as the local key fields: companyId and ownedBy….companyId both
		// map to CompanyId.
		javaVariableNames.add("ownedByAssetTypeAsAdditionalJournalingData.companyId");

		javaVariableNames.add("typeId");

		javaVariableNames.add("ownedByAssetTypeAsAdditionalJournalingData.id");

		javaVariableNames.add("accountingPrinciple");

		javaVariableNames.add("journalingTerm");

		javaVariableNames.add("processCode");

		javaVariableNames.add("fixedDimension1");

		javaVariableNames.add("fixedDimension2");

		javaVariableNames.add("fixedDimension3");

		javaVariableNames.add("fixedDimension4");

		javaVariableNames.add("fixedDimension5");

		javaVariableNames.add("suppressStatNumbers");

		// These five fields form the composite primary key that getConstraintDefinitions declares.
		javaPKVariableNames.add("companyId");

		javaPKVariableNames.add("typeId");

		javaPKVariableNames.add("accountingPrinciple");

		javaPKVariableNames.add("journalingTerm");

		javaPKVariableNames.add("processCode");

		// The relation field is a Java variable but has no entry in javaToBONameMapping, so it has
		// no column of its own.
		javaVariableNames.add("ownedByAssetTypeAsAdditionalJournalingData");

		// Keys are business names and values are the proposed column names. getFieldName(name,
		// provider) hands these to the OR mapping, so "AccountingPrinciple" proposes "ACCPRIN".
		fieldNames.put("CompanyId", "COMPANYID");

		fieldNames.put("TypeId", "TYPEID");

		fieldNames.put("AccountingPrinciple", "ACCPRIN");

		fieldNames.put("JournalingTerm", "JRNLTERM");

		fieldNames.put("ProcessCode", "PROCESSCDE");

		fieldNames.put("FixedDimension1", "FIXEDDIM1");

		fieldNames.put("FixedDimension2", "FIXEDDIM2");

		fieldNames.put("FixedDimension3", "FIXEDDIM3");

		fieldNames.put("FixedDimension4", "FIXEDDIM4");

		fieldNames.put("FixedDimension5", "FIXEDDIM5");

		fieldNames.put("SuppressStatNumbers", "SUPPRSSNRS");

		fieldDescriptions.put("CompanyId", "Unique Id of Company");

		fieldDescriptions.put("TypeId", "Unique Id of AssetType");

		fieldDescriptions.put("AccountingPrinciple", "Accounting Principle");

		fieldDescriptions.put("JournalingTerm", "Journaling Term");

		fieldDescriptions.put("ProcessCode", "Process Code");

		fieldDescriptions.put("FixedDimension1", "Fixed Dimension 1");

		fieldDescriptions.put("FixedDimension2", "Fixed Dimension 2");

		fieldDescriptions.put("FixedDimension3", "Fixed Dimension 3");

		fieldDescriptions.put("FixedDimension4", "Fixed Dimension 4");

		fieldDescriptions.put("FixedDimension5", "Fixed Dimension 5");

		fieldDescriptions.put("SuppressStatNumbers", "Suppress Stat. Numbers");

		javaToBONameMapping.put("companyId", "CompanyId");

		javaToBONameMapping.put("ownedByAssetTypeAsAdditionalJournalingData.companyId", "CompanyId");

		javaToBONameMapping.put("typeId", "TypeId");

		javaToBONameMapping.put("ownedByAssetTypeAsAdditionalJournalingData.id", "TypeId");

		javaToBONameMapping.put("accountingPrinciple", "AccountingPrinciple");

		javaToBONameMapping.put("journalingTerm", "JournalingTerm");

		javaToBONameMapping.put("processCode", "ProcessCode");

		javaToBONameMapping.put("fixedDimension1", "FixedDimension1");

		javaToBONameMapping.put("fixedDimension2", "FixedDimension2");

		javaToBONameMapping.put("fixedDimension3", "FixedDimension3");

		javaToBONameMapping.put("fixedDimension4", "FixedDimension4");

		javaToBONameMapping.put("fixedDimension5", "FixedDimension5");

		javaToBONameMapping.put("suppressStatNumbers", "SuppressStatNumbers");

		backwardReferenceVariableNames.add("ownedByAssetTypeAsAdditionalJournalingData");

		relationType.put("ownedByAssetTypeAsAdditionalJournalingData", "Owning");

		relationMultiplicity.put("ownedByAssetTypeAsAdditionalJournalingData", "One to many");

		// Calling this forces PersistenceMetaDataAssetType to initialise while this class is still
		// initialising.
		relationPMDs.put("ownedByAssetTypeAsAdditionalJournalingData", PersistenceMetaDataAssetType.getInstance());
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private PersistenceMetaDataAdditionalJournalingData() {
	}

	public static nl.quarara.jsql.sql.PersistenceMetaData getInstance() {
		return inst;
	}

	/**
	 * The object persists itself rather than delegating to another metadata object. This matches
	 * definesTable returning true.
	 */
	public nl.quarara.jsql.sql.PersistenceMetaData getPersistingPMD() {
		return inst;
	}

	public String getBusinessObjectName() {
		return "AdditionalJournalingData";
	}

	/**
	 * Unlike the overload below, this proposes the upper-cased object name as the table name, so
	 * "Foo" proposes "FOO".
	 */
	public String getTableName(String objectName, nl.quarara.jsql.sql.ConnectionProvider provider) {
		return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
	}

	public String getTableName(nl.quarara.jsql.sql.ConnectionProvider provider) {
		// Proposes the fixed name "ADDJRNDTA"; the OR mapping may replace it. The provider prefix
		// is not included here, and callers add it.
		return provider.getORMapping().getTableName(getBusinessObjectName(), "ADDJRNDTA");
	}

	/**
	 * Looks up by business name such as "CompanyId", not by Java name. Unknown names give null.
	 */
	public String getFieldDescription(String name) {
		return (String) fieldDescriptions.get(name);
	}

	public String getFieldName(String fieldName, String objectName, nl.quarara.jsql.sql.ConnectionProvider provider) {
		// Proposes the upper-cased field name itself, so no per-field table from this class is
		// consulted.
		return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
	}

	public String getFieldName(String name, nl.quarara.jsql.sql.ConnectionProvider provider) {

		// An unknown name makes fieldNames.get return null, and that null is what gets passed on
		// as the proposed column.
		return provider.getORMapping().getTableFieldName(name, getBusinessObjectName(), (String) fieldNames.get(name));
	}

	public String getFieldNameForJavaField(String javaFieldName, nl.quarara.jsql.sql.ConnectionProvider provider) {

		// Two-step lookup: Java name to business name, then business name to column. For example,
		// "ownedByAssetTypeAsAdditionalJournalingData.id" becomes TypeId, then "TYPEID", then the
		// mapped name.
		return getFieldName((String) javaToBONameMapping.get(javaFieldName), provider);
	}

	public String getTableDescription() {
		return "Additional Journaling Data";

	}

	public String getTableDefinition(nl.quarara.jsql.sql.ConnectionProvider provider) {
		// Each column is written as its mapped name, a type from the DB mapping with length and
		// scale arguments (CompanyId is String of length 7), a DEFAULT and NOT NULL. The primary
		// and foreign keys are not included here.
		return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" + getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("TypeId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("AccountingPrinciple", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("JournalingTerm", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("ProcessCode", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL\t," + getFieldName("FixedDimension1", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FixedDimension2", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FixedDimension3", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FixedDimension4", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("FixedDimension5", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + getFieldName("SuppressStatNumbers", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t)");
	}

	public String[][] getColumnDefinitions(nl.quarara.jsql.sql.ConnectionProvider provider) {
		// The rows are replaced by five-element arrays, so each row holds the column name, SQL
		// type, default literal, null clause and description. The order and types match
		// getTableDefinition.
		String[][] columns = new String[11][4];
		columns[0] = new String[] { getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company" };
		columns[1] = new String[] { getFieldName("TypeId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of AssetType" };
		columns[2] = new String[] { getFieldName("AccountingPrinciple", provider), provider.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Accounting Principle" };
		columns[3] = new String[] { getFieldName("JournalingTerm", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "Journaling Term" };
		columns[4] = new String[] { getFieldName("ProcessCode", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "Process Code" };
		columns[5] = new String[] { getFieldName("FixedDimension1", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Fixed Dimension 1" };
		columns[6] = new String[] { getFieldName("FixedDimension2", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Fixed Dimension 2" };
		columns[7] = new String[] { getFieldName("FixedDimension3", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Fixed Dimension 3" };
		columns[8] = new String[] { getFieldName("FixedDimension4", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Fixed Dimension 4" };
		columns[9] = new String[] { getFieldName("FixedDimension5", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Fixed Dimension 5" };
		// The boolean default is the quoted literal 'false', the same as in the CREATE TABLE text.
		columns[10] = new String[] { getFieldName("SuppressStatNumbers", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Suppress Stat. Numbers" };

		return columns;
	}

	public Map getIndexDefinitions(nl.quarara.jsql.sql.ConnectionProvider provider) {

		HashMap map = new HashMap();
		// The index is produced only when the DB mapping asks for foreign-key columns to be
		// indexed; otherwise the map is empty. Its columns match the foreign key in
		// getConstraintDefinitions.
		if (provider.getDBMapping().addConstraintForeignKeyColumns()) {
			// The map key carries the prefix. The value starts with whatever statement text
			// getConstraintForeignKeyColumns supplies, followed by the prefixed index name, table
			// and columns.
			map.put(provider.getPrefix() + "JSQL_FK_INDX_ADDTN_N2004561060", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ADDTN_N2004561060 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("TypeId", provider) + ")");
		}
		return map;
	}

	public Map getConstraintDefinitions(nl.quarara.jsql.sql.ConnectionProvider provider) {
		HashMap map = new HashMap();
		// Map keys are the bare constraint names, while the SQL names carry the prefix. The key
		// order matches javaPKVariableNames.
		map.put("JSQL_PK_ADDTNLJRNL_N2004561060", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_ADDTNLJRNL_N2004561060 PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("TypeId", provider) + " , " + getFieldName("AccountingPrinciple", provider) + " , " + getFieldName("JournalingTerm", provider) + " , " + getFieldName("ProcessCode", provider) + ")");
		// Links (CompanyId, TypeId) to AssetType's (CompanyId, Id). ON DELETE CASCADE is appended
		// only when the DB mapping reports support for it, so rows are then removed with their
		// asset type.
		map.put("JSQL_FK_AD_ADDTNLJ_N1274424609", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AD_ADDTNLJ_N1274424609 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("TypeId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(provider) + " (" + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataAssetType.getInstance().getFieldName("Id", provider) + ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
		return map;
	}

	/**
	 * Returns join pairs as {AssetType column, this table's column}, each written as
	 * prefix+table.column. Any other field name gives null.
	 */
	public String[][] getRelationColomnPairs(String javaFieldName, nl.quarara.jsql.sql.ConnectionProvider provider) {
		if (javaFieldName.equals("ownedByAssetTypeAsAdditionalJournalingData")) {
			return new String[][] { new String[] { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider) }, new String[] { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName(provider) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("TypeId", provider) } };
		}
		return (String[][]) null;
	}

	public String[][] getManyToManyColomnPairs(String javaFieldName, nl.quarara.jsql.sql.ConnectionProvider provider, String type) {

		// This object has no many-to-many relations, so the result is null for every field name
		// and type.
		return (String[][]) null;
	}

	public nl.quarara.jsql.sql.PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
		// Only the owning relation is registered. Any other name gives null.
		return (nl.quarara.jsql.sql.PersistenceMetaData) relationPMDs.get(javaFieldName);
	}

	public String getRelationType(String javaVariableNameOfRelation) {
		return (String) relationType.get(javaVariableNameOfRelation);
	}

	public String getRelationMultiplicity(String javaVariableNameOfRelation) {
		return (String) relationMultiplicity.get(javaVariableNameOfRelation);
	}

	public String getAssociationTableName(String javaVariableNameOfRelation, nl.quarara.jsql.sql.ConnectionProvider provider) {
		// associatedTables is never filled, so the lookup returns null for any relation name.
		return getTableName((String) associatedTables.get(javaVariableNameOfRelation), provider);
	}

	public boolean isBackwardReference(String javaVariableNameOfRelation) {
		// True only for ownedByAssetTypeAsAdditionalJournalingData, which appears both here and in
		// the relation maps.
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}

	public Set getJavaVariableNames() {
		// Returns the shared static set itself rather than a copy, so a caller that changes it
		// changes it for every user.
		return javaVariableNames;
	}

	public Set getJavaPKFieldNames() {
		return javaPKVariableNames;
	}

	public boolean containsJavaVariable(String javaFieldName) {
		return javaVariableNames.contains(javaFieldName);
	}

	public boolean definesTable() {
		return true;
	}

	public boolean isPersistable(Object object) {
		// Matches the exact runtime class name, so subclasses of AdditionalJournalingData_Impl do
		// not count. A null argument throws from getClass.
		return persistables.contains(object.getClass().getName());
	}

	public String getClassNameConstraint(nl.quarara.jsql.sql.ConnectionProvider provider) {
		// No class-name column restricts rows in this table, so null is returned.
		return null;
	}

	public Map getAssociativeTableDefinitions(nl.quarara.jsql.sql.ConnectionProvider provider) {

		// A fresh empty map on each call, because no associative tables are defined.
		return new HashMap();
	}
}
