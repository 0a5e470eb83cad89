/*
 * Describes how the DetailEstimationTransaction business object maps onto a database table, for a
 * persistence layer driven by a ConnectionProvider. A static initializer fills lookup sets and
 * maps once: Java variable names, primary key names, business-property-to-column names,
 * descriptions, and the one owning relation to the total estimation transaction metadata. The
 * single instance answers lookups from those maps. It resolves table and column names through the
 * provider's OR mapping, then assembles SQL text for the table, its columns, an optional
 * foreign-key index, and its primary and foreign key constraints.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public  class PersistenceMetaDataDetailEstimationTransaction implements ExtendedPersistenceMetaData
	{
	/**
	 * Holds plain field names, dotted paths that reach the parent's key fields through the
	 * relation, and the relation variable name itself.
	 */
	private static Set javaVariableNames = new HashSet();
	/**
	 * These three Java names match the three columns of the primary key constraint built in
	 * getConstraintDefinitions.
	 */
	private static Set javaPKVariableNames = new HashSet();
	/**
	 * Holds fully qualified class names, which isPersistable compares exactly, so a subclass of
	 * the listed class does not match.
	 */
	private static Set persistables = new HashSet();
	private static Set backwardReferenceVariableNames = new HashSet();
	/**
	 * Keyed by relation variable name, like relationMultiplicity and relationPMDs below.
	 */
	private static HashMap relationType = new HashMap();
	private static HashMap relationMultiplicity = new HashMap();
	/**
	 * Keyed by capitalized business property names such as "CompanyId", not by Java names. The
	 * value is the column name handed to the OR mapping in getFieldName.
	 */
	private static HashMap fieldNames = new HashMap();
	private static HashMap fieldDescriptions = new HashMap();
	/**
	 * Two Java paths can share one property. Both "parentNumber" and the relation's
	 * "internalNumber" path map to "ParentNumber", so the parent key and this object's own field
	 * resolve to the same column.
	 */
	private static HashMap javaToBONameMapping = new HashMap();
	private static HashMap relationPMDs = new HashMap();
	private static HashMap associatedTables = new HashMap();
	private static HashMap associatedTableDefinitions = new HashMap();
	/**
	 * Created during class initialization. The constructor does nothing and all lookup data is
	 * static, so the instance carries no state of its own.
	 */
	private static PersistenceMetaData inst = new PersistenceMetaDataDetailEstimationTransaction();
	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private PersistenceMetaDataDetailEstimationTransaction()
		{
		}
	public static PersistenceMetaData getInstance()
		{
		return inst;
		}
	/**
	 * The object persists through its own metadata, so the same singleton is returned.
	 */
	public PersistenceMetaData getPersistingPMD()
		{
		return inst;
		}
	/**
	 * Runs once when the class is initialized. Lookups made before it completes would see empty
	 * maps.
	 */
	static
		{
		persistables.add("nl.quarara.fac.db.impl.DetailEstimationTransaction_Impl");

		// initializing field variable names 
		javaVariableNames.add("companyId");
		// Dotted names address a field of the related parent through the relation variable. Here
		// it is the parent's companyId, which shares the CompanyId column.
		javaVariableNames.add("ownedByTotalEstimationTransactionAsDetailEstimationTransactions.companyId");
		javaVariableNames.add("parentNumber");
		javaVariableNames.add("ownedByTotalEstimationTransactionAsDetailEstimationTransactions.internalNumber");
		javaVariableNames.add("year");
		javaVariableNames.add("creditId");
		javaVariableNames.add("estimationTransactionType");
		javaVariableNames.add("bBVCategory");
		javaVariableNames.add("detailTransactionAmount");
		javaVariableNames.add("state");

		// -- initializing primary key variables 
		javaPKVariableNames.add("companyId");
		javaPKVariableNames.add("parentNumber");
		javaPKVariableNames.add("year");


		//initializing relation variable names
		javaVariableNames.add("ownedByTotalEstimationTransactionAsDetailEstimationTransactions");

		// initializing field names
		fieldNames.put("CompanyId", "COMPANYID");
		fieldNames.put("ParentNumber", "PARENTNO");
		fieldNames.put("Year", "YEAR");
		fieldNames.put("CreditId", "CREDITID");
		fieldNames.put("EstimationTransactionType", "ETTYPE");
		fieldNames.put("BBVCategory", "BBVCATEGRY");
		fieldNames.put("DetailTransactionAmount", "DTLAMOUNT");
		fieldNames.put("State", "STATE");


		// initializing field descriptions
		fieldDescriptions.put("CompanyId", "Unique Id of Company");
		fieldDescriptions.put("ParentNumber", "ParentNumber");
		fieldDescriptions.put("Year", "Year");
		fieldDescriptions.put("CreditId", "Credit Id");
		fieldDescriptions.put("EstimationTransactionType", "EstimationTransactionTypeNo");
		fieldDescriptions.put("BBVCategory", "BBVCategory");
		fieldDescriptions.put("DetailTransactionAmount", "DetailTransactionAmount");
		fieldDescriptions.put("State", "State");


		// initializing map to translate JAVA field names into business object property names
		javaToBONameMapping.put("companyId", "CompanyId");
		javaToBONameMapping.put("ownedByTotalEstimationTransactionAsDetailEstimationTransactions.companyId", "CompanyId");
		javaToBONameMapping.put("parentNumber", "ParentNumber");
		javaToBONameMapping.put("ownedByTotalEstimationTransactionAsDetailEstimationTransactions.internalNumber", "ParentNumber");
		javaToBONameMapping.put("year", "Year");
		javaToBONameMapping.put("creditId", "CreditId");
		javaToBONameMapping.put("estimationTransactionType", "EstimationTransactionType");
		javaToBONameMapping.put("bBVCategory", "BBVCategory");
		javaToBONameMapping.put("detailTransactionAmount", "DetailTransactionAmount");
		javaToBONameMapping.put("state", "State");


		// The relation is held on this, the owned side, so isBackwardReference is true for it.
		backwardReferenceVariableNames.add("ownedByTotalEstimationTransactionAsDetailEstimationTransactions");

		relationType.put("ownedByTotalEstimationTransactionAsDetailEstimationTransactions","Owning");
		relationMultiplicity.put("ownedByTotalEstimationTransactionAsDetailEstimationTransactions","One to many");


		// Stores the related side's metadata singleton. getRelationPersistenceMetaData returns it,
		// and it supplies the parent table and column names used in the constraints.
		relationPMDs.put("ownedByTotalEstimationTransactionAsDetailEstimationTransactions",PersistenceMetaDataTotalEstimationTransaction.getInstance());
		}

	public String getBusinessObjectName()
		{
		return "DetailEstimationTransaction";
		}
	/**
	 * The upper-cased object name is passed along as well, so "Foo" is offered as "FOO". A null
	 * objectName throws a NullPointerException at toUpperCase.
	 */
	public String getTableName(String objectName, ConnectionProvider connectionProvider)
		{
		return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
		}
	public String getTableName(ConnectionProvider connectionProvider)
		{
		return connectionProvider.getORMapping().getTableName("DetailEstimationTransaction", "DTLESTTRNS");
		}
	/**
	 * Despite the parameter name, the key must be a property name like "CompanyId". A Java name
	 * like "companyId" returns null.
	 */
	public String getFieldDescription(String javaFieldName)
		{
		return (String)fieldDescriptions.get(javaFieldName);
		}
	public String getFieldName(String fieldName, String objectName, ConnectionProvider connectionProvider)
		{
		return connectionProvider.getORMapping().getTableFieldName(fieldName,objectName, fieldName.toUpperCase());
		}
	public String getFieldName(String javaFieldName, ConnectionProvider connectionProvider)
		{
		// An unknown property yields null from fieldNames, which is then passed into the OR
		// mapping.
		return connectionProvider.getORMapping().getTableFieldName(javaFieldName,"DetailEstimationTransaction",(String)fieldNames.get(javaFieldName));
		}
	public String getFieldNameForJavaField(String javaVariableName, ConnectionProvider connectionProvider)
		{
		// Resolution takes two steps, Java name to property to column. For example, the relation's
		// "internalNumber" path becomes "ParentNumber", which reaches the OR mapping with
		// "PARENTNO".
		return getFieldName((String)javaToBONameMapping.get(javaVariableName), connectionProvider);
		}
	public String getTableDescription()
		{
		return "DetailEstimationTransaction";
		}
	public String getTableDefinition(ConnectionProvider connectionProvider)
		{
		// Each column gets its name, then the DB mapping's SQL type for a Java type, length and
		// scale; for example DetailTransactionAmount uses BigDecimal with 11 and 2. CreditId is
		// the only column without a default or NOT NULL. The table name is prefixed with the
		// provider's prefix.
		return new String("CREATE TABLE "
			+ connectionProvider.getPrefix()
			+ getTableName(connectionProvider)
			+ " ("
			+ getFieldName("CompanyId",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("String",7,0) + " DEFAULT '' NOT NULL\t,"
			+ getFieldName("ParentNumber",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("int",9,0) + " DEFAULT 0 NOT NULL\t,"
			+ getFieldName("Year",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("int",4,0) + " DEFAULT 0 NOT NULL\t,"
			+ getFieldName("CreditId",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("String",10,0)	+ "\t,"
			+ getFieldName("EstimationTransactionType",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("int",3,0) + " DEFAULT 0 NOT NULL\t,"
			+ getFieldName("BBVCategory",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("int",3,0) + " DEFAULT 0 NOT NULL\t,"
			+ getFieldName("DetailTransactionAmount",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",11,2) + " DEFAULT 0.00 NOT NULL\t,"
			+ getFieldName("State",connectionProvider)	+ " " + connectionProvider.getDBMapping().getSQLDefinition("int",1,0) + " DEFAULT 0 NOT NULL\t)");
		}

	public  String[][] getColumnDefinitions(ConnectionProvider connectionProvider)
		{
		// Every row is replaced below by a five-element array: column name, SQL type, default
		// literal, nullness clause, and description.
		String[][] strArr=new String[8][4];
		strArr[0]= new String[] {getFieldName("CompanyId",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("String",7,0), "''"," NOT NULL","Unique Id of Company"};
		strArr[1]= new String[] {getFieldName("ParentNumber",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",9,0), "0"," NOT NULL","ParentNumber"};
		strArr[2]= new String[] {getFieldName("Year",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",4,0), "0"," NOT NULL","Year"};
		// CreditId has a null default and an empty nullness clause, in line with the nullable
		// column in getTableDefinition.
		strArr[3]= new String[] {getFieldName("CreditId",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("String",10,0), null,"","Credit Id"};
		strArr[4]= new String[] {getFieldName("EstimationTransactionType",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",3,0), "0"," NOT NULL","EstimationTransactionTypeNo"};
		strArr[5]= new String[] {getFieldName("BBVCategory",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",3,0), "0"," NOT NULL","BBVCategory"};
		strArr[6]= new String[] {getFieldName("DetailTransactionAmount",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("BigDecimal",11,2), "0.00"," NOT NULL","DetailTransactionAmount"};
		strArr[7]= new String[] {getFieldName("State",connectionProvider),connectionProvider.getDBMapping().getSQLDefinition("int",1,0), "0"," NOT NULL","State"};
		return strArr;
		}
		/**
		 * Adds an index entry only when the DB mapping asks for foreign key columns to be indexed;
		 * otherwise the map is empty. The key is the prefixed index name. The value begins with
		 * the mapping's statement text, followed by the same name and the two foreign key columns.
		 */
		public  Map getIndexDefinitions(ConnectionProvider connectionProvider){
			
			Map map=new HashMap();

			
			if(connectionProvider.getDBMapping().addConstraintForeignKeyColumns()){
					
					map.put(connectionProvider.getPrefix()+
						"JSQL_FK_INDX_DTLSTMT_332842609","" +
						connectionProvider.getDBMapping().getConstraintForeignKeyColumns()+" "+
						connectionProvider.getPrefix()+
						"JSQL_FK_INDX_DTLSTMT_332842609 ON "+
						connectionProvider.getPrefix()+
						getTableName(connectionProvider)+
						"("+getFieldName("CompanyId",connectionProvider)+ " , "+getFieldName("ParentNumber",connectionProvider)+")");
			}
	
			return map;
		}

		/**
		 * The foreign key ties (CompanyId, ParentNumber) to the parent table's (CompanyId,
		 * InternalNumber). ON DELETE CASCADE is appended only when the DB mapping reports cascade
		 * support.
		 */
		public  Map getConstraintDefinitions(ConnectionProvider connectionProvider){
				
		Map map= new HashMap();
		// Map keys are the unprefixed constraint names, while the SQL text carries the provider
		// prefix. The primary key spans CompanyId, ParentNumber and Year, in that order.
		map.put("JSQL_PK_DTLSTMTNTR_N1790378462"," CONSTRAINT "+ 
			 connectionProvider.getPrefix()+
			 "JSQL_PK_DTLSTMTNTR_N1790378462"+
			 " PRIMARY KEY("+
			 getFieldName("CompanyId",connectionProvider)+ " , "+getFieldName("ParentNumber",connectionProvider)+ " , "+getFieldName("Year",connectionProvider)+
			 ")");

		// foreign key column constraints for backward associations.        
		map.put("JSQL_FK_DT_DTLSTMT_N1586815122"," CONSTRAINT "+ 
			connectionProvider.getPrefix()+
			"JSQL_FK_DT_DTLSTMT_N1586815122"+
			" FOREIGN KEY("+
			getFieldName("CompanyId",connectionProvider)+ " , "+getFieldName("ParentNumber",connectionProvider)+
			") REFERENCES "+
			connectionProvider.getPrefix()+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(connectionProvider)+" ("+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CompanyId",connectionProvider)
			+ " , "+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("InternalNumber",connectionProvider)+
			")"+
			(connectionProvider.getDBMapping().cascadeDeletionSupport()?(" ON DELETE CASCADE "):(""))
			);
		
		return map;
		}
		/**
		 * For the owning relation, each returned row is {parent table.column, this table.column},
		 * both prefixed. CompanyId pairs with CompanyId and InternalNumber with ParentNumber. Any
		 * other name returns null.
		 */
		public  String[][] getRelationColomnPairs(String javaVariableName, ConnectionProvider connectionProvider){
			
			if(javaVariableName.equals("ownedByTotalEstimationTransactionAsDetailEstimationTransactions")){
		
			return new String[][] {
			{	connectionProvider.getPrefix()+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(connectionProvider)+"."+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("CompanyId",connectionProvider),
			
			connectionProvider.getPrefix()+getTableName(connectionProvider)+"."+getFieldName("CompanyId",connectionProvider)},
			{	connectionProvider.getPrefix()+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getTableName(connectionProvider)+"."+
			PersistenceMetaDataTotalEstimationTransaction.getInstance().getFieldName("InternalNumber",connectionProvider),
			
			connectionProvider.getPrefix()+getTableName(connectionProvider)+"."+getFieldName("ParentNumber",connectionProvider)}
			};
			}
		
			return null;
			}
	/**
	 * The shown relation is owning and one to many, so no many-to-many pairs are given for any
	 * name.
	 */
	public String[][] getManyToManyColomnPairs(String javaVariableName, ConnectionProvider connectionProvider, String table_id)
		{
		return null;
		}
		
		
	
	public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableNameOfRelation)
		{
		return (PersistenceMetaData)relationPMDs.get(javaVariableNameOfRelation);
		}
	public String getRelationType(String javaVariableNameOfRelation)
		{
		return (String)relationType.get(javaVariableNameOfRelation);
		}
	public String getRelationMultiplicity(String javaVariableNameOfRelation)
		{
		return (String)relationMultiplicity.get(javaVariableNameOfRelation);
		}
	public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider connectionProvider)
		{
		return getTableName((String)associatedTables.get(javaVariableNameOfRelation), connectionProvider);
		}
	/**
	 * True only for the relation name added in the static block.
	 */
	public boolean isBackwardReference(String javaVariableNameOfRelation)
		{
		return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
		}
	/**
	 * Returns the shared static set itself, so changes made by a caller would be seen by every
	 * later lookup.
	 */
	public Set getJavaVariableNames()
		{
		return javaVariableNames;
		}
	public Set getJavaPKFieldNames()
		{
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
	/**
	 * Compares the runtime class name exactly, and a null argument throws a NullPointerException
	 * at getClass.
	 */
	public boolean isPersistable(Object o)
		{
		return persistables.contains(o.getClass().getName());
		}

	/**
	 * Null is returned here, so no class-name condition is supplied.
	 */
	public String getClassNameConstraint(ConnectionProvider connectionProvider) {
		
		return null;
	}
	/**
	 * Returns a new empty map on each call.
	 */
	public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider)
		{
		return new HashMap();
		}
	}
