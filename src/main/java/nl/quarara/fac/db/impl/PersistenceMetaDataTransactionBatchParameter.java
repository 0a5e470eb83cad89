/*
 * Describes how TransactionBatchParameter_Impl objects map to a four-column table keyed by company
 * id, batch id and parameter name, and owned by a transaction batch. A static block fills the
 * lookup sets and maps once at class load. After that, the single shared instance answers the
 * persistence layer's questions from them. Column names pass through the provider's OR mapping.
 * DDL strings for the table, primary key, index and foreign key are built per provider, using its
 * prefix and SQL type mapping. The foreign key and join pairs take the parent's table and column
 * names from PersistenceMetaDataTransactionBatch.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataTransactionBatchParameter implements ExtendedPersistenceMetaData {

   /**
    * Holds the Java property names this metadata recognises, including dotted paths through the
    * owning relation. The relation name itself is added too, though javaToBONameMapping gives it
    * no column.
    */
   private static Set javaVariableNames = new HashSet();
   private static Set javaPKVariableNames = new HashSet();
   private static Set persistables = new HashSet();
   private static Set backwardReferenceVariableNames = new HashSet();
   /**
    * relationType, relationMultiplicity and relationPMDs are all keyed by the Java relation name,
    * and only the owner relation is entered into them.
    */
   private static HashMap relationType = new HashMap();
   private static HashMap relationMultiplicity = new HashMap();
   /**
    * Maps business field names to default column names. The same keys are used by getFieldName,
    * getTableDefinition, getColumnDefinitions and the constraint builders, so renaming a key means
    * changing every one of those calls.
    */
   private static HashMap fieldNames = new HashMap();
   private static HashMap fieldDescriptions = new HashMap();
   /**
    * Lets the plain property and the dotted path through the owner resolve to one column. For
    * example, "batchId" and "ownedByTransactionBatchAsTransactionBatchParameters.batchId" both
    * give "BatchId".
    */
   private static HashMap javaToBONameMapping = new HashMap();
   private static HashMap relationPMDs = new HashMap();
   /**
    * No entries are added to associatedTables in this class, so every lookup through it yields
    * null.
    */
   private static HashMap associatedTables = new HashMap();
   private static HashMap associatedTableDefinitions = new HashMap();
   /**
    * inst is created before the static block runs; the constructor is empty, so creating it does
    * not depend on the maps being filled.
    */
   private static PersistenceMetaData inst = new PersistenceMetaDataTransactionBatchParameter();

   static {
      persistables.add("nl.quarara.fac.db.impl.TransactionBatchParameter_Impl");
      javaVariableNames.add("companyId");
      javaVariableNames.add("ownedByTransactionBatchAsTransactionBatchParameters.companyId");
      javaVariableNames.add("batchId");
      javaVariableNames.add("ownedByTransactionBatchAsTransactionBatchParameters.batchId");
      javaVariableNames.add("parameterName");
      javaVariableNames.add("parameterValue");
      javaPKVariableNames.add("companyId");
      javaPKVariableNames.add("batchId");
      javaPKVariableNames.add("parameterName");
      javaVariableNames.add("ownedByTransactionBatchAsTransactionBatchParameters");
      fieldNames.put("CompanyId", "COMPANYID");
      fieldNames.put("BatchId", "BATCHID");
      fieldNames.put("ParameterName", "PARMNAME");
      fieldNames.put("ParameterValue", "PARMVALUE");
      fieldDescriptions.put("CompanyId", "Unique Id of Company");
      fieldDescriptions.put("BatchId", "BatchId");
      fieldDescriptions.put("ParameterName", "Parameter Name");
      fieldDescriptions.put("ParameterValue", "Parameter Value");
      javaToBONameMapping.put("companyId", "CompanyId");
      javaToBONameMapping.put("ownedByTransactionBatchAsTransactionBatchParameters.companyId", "CompanyId");
      javaToBONameMapping.put("batchId", "BatchId");
      javaToBONameMapping.put("ownedByTransactionBatchAsTransactionBatchParameters.batchId", "BatchId");
      javaToBONameMapping.put("parameterName", "ParameterName");
      javaToBONameMapping.put("parameterValue", "ParameterValue");
      backwardReferenceVariableNames.add("ownedByTransactionBatchAsTransactionBatchParameters");
      relationType.put("ownedByTransactionBatchAsTransactionBatchParameters", "Owning");
      relationMultiplicity.put("ownedByTransactionBatchAsTransactionBatchParameters", "One to many");
      // Calling getInstance here loads the parent metadata class during this class's
      // initialisation, so the map holds the parent's singleton.
      relationPMDs.put("ownedByTransactionBatchAsTransactionBatchParameters", PersistenceMetaDataTransactionBatch.getInstance());
   }

   /**
    * The constructor is private so that inst stays the only instance; callers obtain it through
    * getInstance.
    */
   private PersistenceMetaDataTransactionBatchParameter() {
   }

   public static PersistenceMetaData getInstance() {
      return inst;
   }

   @Override
   public PersistenceMetaData getPersistingPMD() {
      return inst;
   }

   @Override
   public String getBusinessObjectName() {
      return "TransactionBatchParameter";
   }

   @Override
   public String getTableName(String objectName, ConnectionProvider provider) {
      // Hands the object name and its upper-cased form to the OR mapping, which returns the table
      // name; for example, "Company" passes "Company" and "COMPANY". A null objectName throws
      // NullPointerException at toUpperCase.
      return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
   }

   @Override
   public String getTableName(ConnectionProvider provider) {
      // Passes the logical name and "TRNBCHPARM" to the OR mapping, which returns the table name;
      // callers add the provider prefix themselves.
      return provider.getORMapping().getTableName("TransactionBatchParameter", "TRNBCHPARM");
   }

   @Override
   public String getFieldDescription(String name) {
      return (String)fieldDescriptions.get(name);
   }

   @Override
   public String getFieldName(String fieldName, String objectName, ConnectionProvider provider) {
      return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
   }

   @Override
   public String getFieldName(String name, ConnectionProvider provider) {
      // Looks up the default column name for the business field and lets the OR mapping decide the
      // final name. A field name not in fieldNames passes null as that column name.
      return provider.getORMapping().getTableFieldName(name, "TransactionBatchParameter", (String)fieldNames.get(name));
   }

   @Override
   public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
      // Resolves in two steps, from Java property to business field and then to column. For
      // example, "parameterValue" becomes "ParameterValue", whose entry is "PARMVALUE". A name
      // with no mapping, such as the relation name, passes null on.
      return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
   }

   @Override
   public String getTableDescription() {
      return "Transaction Batch Parameter";
   }

   @Override
   public String getTableDefinition(ConnectionProvider provider) {
      // Builds the prefixed CREATE TABLE statement with every column NOT NULL and defaulting to ''
      // or 0, in the order CompanyId, BatchId, ParameterName, ParameterValue. The types and
      // lengths (7, 9, 10, 30) must be kept equal to those in getColumnDefinitions.
      return new String("CREATE TABLE " + provider.getPrefix() +
         getTableName(provider) +
         " (" + getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("BatchId", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL\t," +
         getFieldName("ParameterName", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("ParameterValue", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 30, 0) + " DEFAULT '' NOT NULL\t)");
   }

   @Override
   public String[][] getColumnDefinitions(ConnectionProvider provider) {
      // Each row is replaced by a five-element array: column name, SQL type, default literal, null
      // clause and description. The rows keep the table-definition order.
      String[][] columnDefinitions = new String[4][4];
      columnDefinitions[0] = new String[]{getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
      columnDefinitions[1] = new String[]{getFieldName("BatchId", provider), provider.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "BatchId"};
      columnDefinitions[2] = new String[]{getFieldName("ParameterName", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Parameter Name"};
      columnDefinitions[3] = new String[]{getFieldName("ParameterValue", provider), provider.getDBMapping().getSQLDefinition("String", 30, 0), "''", " NOT NULL", "Parameter Value"};
      return columnDefinitions;
   }

   @Override
   public Map getIndexDefinitions(ConnectionProvider provider) {
      HashMap map = new HashMap();
      // The index over the two foreign-key columns is produced only when the DB mapping asks for
      // it; otherwise the returned map is empty. Its map key carries the provider prefix.
      if(provider.getDBMapping().addConstraintForeignKeyColumns()) {
         map.put(provider.getPrefix() + "JSQL_FK_INDX_TRNSCTNB_86473222", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_TRNSCTNB_86473222 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + " , " + getFieldName("BatchId", provider) + ")");
      }

      return map;
   }

   @Override
   public Map getConstraintDefinitions(ConnectionProvider provider) {
      HashMap map = new HashMap();
      // The primary key covers the three columns named in javaPKVariableNames. The map keys are
      // unprefixed, while the constraint names inside the SQL carry the prefix.
      map.put("JSQL_PK_TRNSCTNBTCHP_972620781", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_TRNSCTNBTCHP_972620781 PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("BatchId", provider) + " , " + getFieldName("ParameterName", provider) + ")");
      // Links (CompanyId, BatchId) to the parent table's columns of the same names. " ON DELETE
      // CASCADE " is appended only when the DB mapping reports cascade support; otherwise nothing
      // is appended.
      map.put("JSQL_FK_TR_TRNSCTNBTC_20816280", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_TR_TRNSCTNBTC_20816280 FOREIGN KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("BatchId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(provider) + " (" + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("CompanyId", provider) + " , " + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("BatchId", provider) + ")" + ((provider.getDBMapping().cascadeDeletionSupport())?" ON DELETE CASCADE ":""));
      return map;
   }

   @Override
   public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
      // For the owner relation, returns two pairs, each {parent column, own column}, fully
      // qualified as prefix + table + "." + column. The first pair joins the parent's CompanyId to
      // this table's CompanyId. Any other name gives null.
      return (javaFieldName.equals("ownedByTransactionBatchAsTransactionBatchParameters")?(new String[][]{{provider.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(provider) + "." + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider)}, {provider.getPrefix() + PersistenceMetaDataTransactionBatch.getInstance().getTableName(provider) + "." + PersistenceMetaDataTransactionBatch.getInstance().getFieldName("BatchId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("BatchId", provider)}}):(String[][])null);
   }

   @Override
   public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
      // Always returns null, as this metadata has no many-to-many relations.
      return (String[][])null;
   }

   @Override
   public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
      return (PersistenceMetaData)relationPMDs.get(javaFieldName);
   }

   @Override
   public String getRelationType(String javaVariableNameOfRelation) {
      return (String)relationType.get(javaVariableNameOfRelation);
   }

   @Override
   public String getRelationMultiplicity(String javaVariableNameOfRelation) {
      return (String)relationMultiplicity.get(javaVariableNameOfRelation);
   }

   @Override
   public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider) {
      // Resolves the relation's association table through associatedTables, which this class
      // leaves empty.
      return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
   }

   @Override
   public boolean isBackwardReference(String javaVariableNameOfRelation) {
      // Returns true only for the owner relation, the sole entry in the set.
      return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
   }

   @Override
   public Set getJavaVariableNames() {
      // Returns the shared static set itself, so any change a caller makes is seen by every user
      // of this metadata.
      return javaVariableNames;
   }

   @Override
   public Set getJavaPKFieldNames() {
      return javaPKVariableNames;
   }

   @Override
   public boolean containsJavaVariable(String javaFieldName) {
      return javaVariableNames.contains(javaFieldName);
   }

   @Override
   public boolean definesTable() {
      return true;
   }

   @Override
   public boolean isPersistable(Object object) {
      // Compares the exact runtime class name, so subclasses of TransactionBatchParameter_Impl are
      // not accepted. A null object throws NullPointerException.
      return persistables.contains(object.getClass().getName());
   }

   @Override
   public String getClassNameConstraint(ConnectionProvider provider) {
      return null;
   }

   @Override
   public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
      // Returns a new empty map on each call, as there are no association tables.
      return new HashMap();
   }
}
