/*
 * Holds the fixed persistence metadata for the CreditBalanceDetail business object as a single
 * shared instance. A static block fills sets and maps once, linking Java property names to
 * business-object names, those to default column names, and the one owning relation back to the
 * CreditBalance metadata. Table, column, index and constraint SQL is rebuilt on each call from a
 * ConnectionProvider: its OR mapping may replace any default table or column name, and its DB
 * mapping supplies the prefix, SQL types and optional features. Field lookups go from Java name to
 * business name, then default column, then provider override.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataCreditBalanceDetail implements ExtendedPersistenceMetaData
{
	/**
	 * Holds plain property names and also dotted paths through the owning relation, so
	 * containsJavaVariable accepts both forms.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * These four names match the columns of the primary key built in getConstraintDefinitions.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Compared by exact class name in isPersistable, so an instance of a subclass is not matched.
	 */
	private static Set persistables = new HashSet();
	private static Set backwardReferenceVariableNames = new HashSet();
	private static HashMap relationType = new HashMap();
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Keyed by business-object name such as "GLAccountId", not by Java name; the values are only
	 * defaults that the provider's OR mapping may replace.
	 */
	private static HashMap fieldNames = new HashMap();
	private static HashMap fieldDescriptions = new HashMap();
	private static HashMap javaToBONameMapping = new HashMap();
	private static HashMap relationPMDs = new HashMap();
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();
	/**
	 * Created before the static block runs, since static initialisers run in source order; this
	 * works because the constructor reads none of the maps.
	 */
	private static PersistenceMetaData instance = new PersistenceMetaDataCreditBalanceDetail();

	static {
		persistables.add("nl.quarara.fac.db.impl.CreditBalanceDetail_Impl");
		javaVariableNames.add("companyId");
		// Dotted paths map to the same business name as the plain field, so
		// getFieldNameForJavaField resolves both to the same local column.
		javaVariableNames.add("ownedByCreditBalanceAsCreditBalanceDetails.companyId");
		javaVariableNames.add("gLAccountId");
		javaVariableNames.add("ownedByCreditBalanceAsCreditBalanceDetails.gLAccountId");
		javaVariableNames.add("year");
		javaVariableNames.add("creditBalanceDetailType");
		javaVariableNames.add("creditId");
		javaVariableNames.add("balanceAmount1");
		javaVariableNames.add("balanceAmount2");
		javaVariableNames.add("balanceAmount3");
		javaVariableNames.add("balanceAmount4");
		javaVariableNames.add("balanceAmount5");
		javaPKVariableNames.add("companyId");
		javaPKVariableNames.add("gLAccountId");
		javaPKVariableNames.add("year");
		javaPKVariableNames.add("creditBalanceDetailType");
		javaVariableNames.add("ownedByCreditBalanceAsCreditBalanceDetails");
		fieldNames.put("CompanyId","COMPANYID");
		fieldNames.put("GLAccountId","GLACCID");
		fieldNames.put("Year","YEAR");
		fieldNames.put("CreditBalanceDetailType","CBDTYPE");
		fieldNames.put("CreditId","CREDITID");
		fieldNames.put("BalanceAmount1","BALAMT1");
		fieldNames.put("BalanceAmount2","BALAMT2");
		fieldNames.put("BalanceAmount3","BALAMT3");
		fieldNames.put("BalanceAmount4","BALAMT4");
		fieldNames.put("BalanceAmount5","BALAMT5");
		fieldDescriptions.put("CompanyId","Unique Id of Company");
		fieldDescriptions.put("GLAccountId","GLAccountId");
		fieldDescriptions.put("Year","Year");
		fieldDescriptions.put("CreditBalanceDetailType","CreditBalanceDetailType");
		fieldDescriptions.put("CreditId","Credit Id");
		fieldDescriptions.put("BalanceAmount1","BalanceAmount1");
		fieldDescriptions.put("BalanceAmount2","BalanceAmount2");
		fieldDescriptions.put("BalanceAmount3","BalanceAmount3");
		fieldDescriptions.put("BalanceAmount4","BalanceAmount4");
		fieldDescriptions.put("BalanceAmount5","BalanceAmount5");
		javaToBONameMapping.put("companyId","CompanyId");
		javaToBONameMapping.put("ownedByCreditBalanceAsCreditBalanceDetails.companyId","CompanyId");
		javaToBONameMapping.put("gLAccountId","GLAccountId");
		javaToBONameMapping.put("ownedByCreditBalanceAsCreditBalanceDetails.gLAccountId","GLAccountId");
		javaToBONameMapping.put("year","Year");
		javaToBONameMapping.put("creditBalanceDetailType","CreditBalanceDetailType");
		javaToBONameMapping.put("creditId","CreditId");
		javaToBONameMapping.put("balanceAmount1","BalanceAmount1");
		javaToBONameMapping.put("balanceAmount2","BalanceAmount2");
		javaToBONameMapping.put("balanceAmount3","BalanceAmount3");
		javaToBONameMapping.put("balanceAmount4","BalanceAmount4");
		javaToBONameMapping.put("balanceAmount5","BalanceAmount5");
		backwardReferenceVariableNames.add("ownedByCreditBalanceAsCreditBalanceDetails");
		relationType.put("ownedByCreditBalanceAsCreditBalanceDetails","Owning");
		relationMultiplicity.put("ownedByCreditBalanceAsCreditBalanceDetails","One to many");
		// Stores the CreditBalance singleton, which getRelationPersistenceMetaData returns for
		// this relation name.
		relationPMDs.put("ownedByCreditBalanceAsCreditBalanceDetails",PersistenceMetaDataCreditBalance.getInstance());
	}

	/**
	 * Private so that the static instance is the only object of this class.
	 */
	private PersistenceMetaDataCreditBalanceDetail()
	{
	}

	public static PersistenceMetaData getInstance()
	{
		return instance;
	}

	/**
	 * Returns itself because this metadata defines its own table, as definesTable also reports.
	 */
	public PersistenceMetaData getPersistingPMD()
	{
		return instance;
	}

	public String getBusinessObjectName()
	{
		return "CreditBalanceDetail";
	}


	public String getTableName(String objectName, ConnectionProvider provider)
	{
		// The default name is the upper-cased object name, for example "Foo" gives "FOO", unless
		// the OR mapping holds another name.
		return provider.getORMapping().getTableName(objectName,objectName.toUpperCase());
	}


	public String getTableName(ConnectionProvider provider)
	{
		// "CRDBALDTL" is only the default; the OR mapping may map "CreditBalanceDetail" to another
		// table name.
		return provider.getORMapping().getTableName("CreditBalanceDetail","CRDBALDTL");
	}


	public String getFieldDescription(String name)
	{
		// Expects the business-object name; a Java name such as "companyId" or any unknown name
		// yields null.
		return (String)fieldDescriptions.get(name);
	}


	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider)
	{
		// The default column name is the upper-cased field name, used when the OR mapping has no
		// entry for this field and object.
		return provider.getORMapping().getTableFieldName(fieldName,objectName,fieldName.toUpperCase());
	}


	public String getFieldName(String name, ConnectionProvider provider)
	{
		// Example: "GLAccountId" passes the default "GLACCID"; a name absent from fieldNames
		// passes null as the default.
		return provider.getORMapping().getTableFieldName(name,"CreditBalanceDetail",(String)fieldNames.get(name));
	}


	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider)
	{
		// Two lookups in turn: "gLAccountId" becomes "GLAccountId", which becomes "GLACCID" unless
		// the provider overrides it. The relation name itself has no entry in javaToBONameMapping,
		// so null is passed on.
		return getFieldName((String) javaToBONameMapping.get(javaFieldName), provider);
	}


	public String getTableDescription()
	{
		return "CreditBalanceDetail";
	}


		public String getTableDefinition(ConnectionProvider provider)
	{
		// The prefix goes directly before the table name. Keys and constraints are not part of
		// this statement; they come from getConstraintDefinitions and getIndexDefinitions.
		// CreditId is the one column left nullable, and GLAccountId is NOT NULL with no default.
		return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" +
		getFieldName("CompanyId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",7,0)+" DEFAULT '' NOT NULL\t," + 
		getFieldName("GLAccountId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+" NOT NULL\t," + 
		getFieldName("Year",provider)+" "+provider.getDBMapping().getSQLDefinition("int",4,0)+" DEFAULT 0 NOT NULL\t," + 
		getFieldName("CreditBalanceDetailType",provider)+" "+provider.getDBMapping().getSQLDefinition("int",1,0)+" DEFAULT 0 NOT NULL\t," + 
		getFieldName("CreditId",provider)+" "+provider.getDBMapping().getSQLDefinition("String",10,0)+"\t," + 
		getFieldName("BalanceAmount1",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL\t," + 
		getFieldName("BalanceAmount2",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL\t," + 
		getFieldName("BalanceAmount3",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL\t," + 
		getFieldName("BalanceAmount4",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL\t," + 
		getFieldName("BalanceAmount5",provider)+" "+provider.getDBMapping().getSQLDefinition("BigDecimal",11,2)+" DEFAULT 0.00 NOT NULL\t)");
	}

		
		public String[][] getColumnDefinitions(ConnectionProvider provider)
	{
		// Each row is replaced by a five-element array: column name, SQL type, default literal
		// (null when there is none), a nullability suffix with a leading space or an empty string,
		// and the description. Rows follow the column order of getTableDefinition.
		String[][] columnDefinitions = new String[10][4];
		columnDefinitions[0] = new String[] {getFieldName("CompanyId",provider),provider.getDBMapping().getSQLDefinition("String",7,0),"''"," NOT NULL","Unique Id of Company"};
		columnDefinitions[1] = new String[] {getFieldName("GLAccountId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null," NOT NULL","GLAccountId"};
		columnDefinitions[2] = new String[] {getFieldName("Year",provider),provider.getDBMapping().getSQLDefinition("int",4,0),"0"," NOT NULL","Year"};
		columnDefinitions[3] = new String[] {getFieldName("CreditBalanceDetailType",provider),provider.getDBMapping().getSQLDefinition("int",1,0),"0"," NOT NULL","CreditBalanceDetailType"};
		columnDefinitions[4] = new String[] {getFieldName("CreditId",provider),provider.getDBMapping().getSQLDefinition("String",10,0),null,"","Credit Id"};
		columnDefinitions[5] = new String[] {getFieldName("BalanceAmount1",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","BalanceAmount1"};
		columnDefinitions[6] = new String[] {getFieldName("BalanceAmount2",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","BalanceAmount2"};
		columnDefinitions[7] = new String[] {getFieldName("BalanceAmount3",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","BalanceAmount3"};
		columnDefinitions[8] = new String[] {getFieldName("BalanceAmount4",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","BalanceAmount4"};
		columnDefinitions[9] = new String[] {getFieldName("BalanceAmount5",provider),provider.getDBMapping().getSQLDefinition("BigDecimal",11,2),"0.00"," NOT NULL","BalanceAmount5"};
		return columnDefinitions;
	}

	public Map getIndexDefinitions(ConnectionProvider provider)
	{
		HashMap map = new HashMap();
		// The index is added only when the DB mapping requests indexes on foreign-key columns;
		// otherwise the returned map is empty. It covers CompanyId and GLAccountId, the same two
		// columns used by the foreign key.
		if (provider.getDBMapping().addConstraintForeignKeyColumns())
			map.put(provider.getPrefix() + "JSQL_FK_INDX_CRDTBL_1540796191",provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_CRDTBL_1540796191" + " ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId",provider) + " , " + getFieldName("GLAccountId",provider) + ")");
		return map;
	}


	public Map getConstraintDefinitions(ConnectionProvider provider)
	{
		HashMap map = new HashMap();
		// The map key has no prefix, while the constraint name inside the SQL does. Key order
		// CompanyId, GLAccountId, Year, CreditBalanceDetailType matches javaPKVariableNames.
		map.put("JSQL_PK_CREDITBALANCEDETAIL"," CONSTRAINT " + provider.getPrefix() + "JSQL_PK_CREDITBALANCEDETAIL" + " PRIMARY KEY(" + getFieldName("CompanyId",provider) + " , " + getFieldName("GLAccountId",provider) + " , " + getFieldName("Year",provider) + " , " + getFieldName("CreditBalanceDetailType",provider) + ")");
		// The two foreign-key columns refer to the matching columns of the CreditBalance table,
		// whose names come from that metadata with the same provider. ON DELETE CASCADE is added
		// only where the DB mapping reports support, so deleting a balance removes its details
		// only on such databases.
		map.put("JSQL_FK_CR_CRDTBLNCD_506534602"," CONSTRAINT " + provider.getPrefix() + "JSQL_FK_CR_CRDTBLNCD_506534602 FOREIGN KEY(" + getFieldName("CompanyId",provider) + " , " + getFieldName("GLAccountId",provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataCreditBalance.getInstance().getTableName(provider) + " (" + PersistenceMetaDataCreditBalance.getInstance().getFieldName("CompanyId",provider) + " , " + PersistenceMetaDataCreditBalance.getInstance().getFieldName("GLAccountId",provider) + ")" +
			(provider.getDBMapping().cascadeDeletionSupport()?" ON DELETE CASCADE ":""));
		return map;
	}


	public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider)
	{
		// Each pair is parent column then child column, both prefixed and qualified by table,
		// giving two join conditions for CompanyId and GLAccountId. Any other relation name
		// returns null, and a null name throws NullPointerException from equals.
		if (javaFieldName.equals("ownedByCreditBalanceAsCreditBalanceDetails"))
			return new String[][] {{provider.getPrefix() + PersistenceMetaDataCreditBalance.getInstance().getTableName(provider) + "." + PersistenceMetaDataCreditBalance.getInstance().getFieldName("CompanyId",provider),provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId",provider)},{provider.getPrefix() + PersistenceMetaDataCreditBalance.getInstance().getTableName(provider) + "." + PersistenceMetaDataCreditBalance.getInstance().getFieldName("GLAccountId",provider),provider.getPrefix() + getTableName(provider) + "." + getFieldName("GLAccountId",provider)}};
		return null;
	}

	//for many to many relations
	public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type)
	{
		// No many-to-many relation is defined for this object, so every call returns null.
		return null;
	}

	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
	{
		// Only "ownedByCreditBalanceAsCreditBalanceDetails" yields a result, the CreditBalance
		// metadata; other names give null.
		return (PersistenceMetaData) relationPMDs.get(javaFieldName);
	}

	public String getRelationType(String javaVariableNameOfRelation)
	{
		// For the one relation this is "Owning"; unknown names give null.
		return (String) relationType.get(javaVariableNameOfRelation);
	}

	public String getRelationMultiplicity(String javaVariableNameOfRelation)
	{
		return (String) relationMultiplicity.get(javaVariableNameOfRelation);
	}

	public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider)
	{
		return getTableName((String)associatedTables.get(javaVariableNameOfRelation),provider);
	}

	public boolean isBackwardReference(String javaVariableNameOfRelation)
	{
		// True only for "ownedByCreditBalanceAsCreditBalanceDetails", the one name put into
		// backwardReferenceVariableNames.
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
	}

	public Set getJavaVariableNames()
	{
		// Returns the shared static set itself, so any change a caller makes is seen by every
		// later caller.
		return javaVariableNames;
	}

	public Set getJavaPKFieldNames()
	{
		// Same shared set as used for the primary key, returned without copying.
		return javaPKVariableNames;
	}

	public boolean containsJavaVariable(String javaFieldName)
	{
		return javaVariableNames.contains(javaFieldName);
	}

	public boolean definesTable()
    {
        return true;
    }

	public boolean isPersistable(Object object)
	{
		// A null object throws NullPointerException from getClass.
		return persistables.contains(object.getClass().getName());
	}

	public String getClassNameConstraint(ConnectionProvider provider)
	{
		// No class-name condition is needed for this table, so null is returned.
		return null;
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider provider)
	{
		// A new empty map each call, as this object has no association tables.
		return new HashMap();
	}

}
