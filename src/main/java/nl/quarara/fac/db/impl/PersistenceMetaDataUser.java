/*
 * Describes how User_Impl objects map to a nine-column table keyed by user id, with a many-to-one
 * reference to a user group. Static initialisation fills the sets and maps once, and the single
 * instance returned by getInstance answers every lookup from them. Column names go through the
 * provider's OR mapping. DDL for the table, primary key, index and foreign key is built per
 * provider, using its prefix and SQL type mapping. The foreign key and the join pair take the
 * group's table and Id column from PersistenceMetaDataUserGroup.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataUser implements ExtendedPersistenceMetaData {

   /**
    * Includes "userGroup.id", the path through the referenced group, which resolves to the same
    * column as "userGroupId". "userGroup" itself is a relation with no column mapping.
    */
   private static Set javaVariableNames = new HashSet();
   private static Set javaPKVariableNames = new HashSet();
   private static Set persistables = new HashSet();
   /**
    * No entries are added to this set, so isBackwardReference returns false for every name,
    * userGroup included.
    */
   private static Set backwardReferenceVariableNames = new HashSet();
   private static HashMap relationType = new HashMap();
   /**
    * relationType, relationMultiplicity and relationPMDs each hold only the "userGroup" entry.
    */
   private static HashMap relationMultiplicity = new HashMap();
   /**
    * Keys are business field names. "selectCompany" starts lower-case unlike the others, and every
    * lookup in this class uses it exactly that way, so the spelling must match.
    */
   private static HashMap fieldNames = new HashMap();
   private static HashMap fieldDescriptions = new HashMap();
   private static HashMap javaToBONameMapping = new HashMap();
   private static HashMap relationPMDs = new HashMap();
   /**
    * No entries are added to associatedTables, so every lookup through it yields null.
    */
   private static HashMap associatedTables = new HashMap();
   private static HashMap associatedTableDefinitions = new HashMap();
   /**
    * inst is created before the static block runs; the empty constructor means this does not
    * depend on the maps being filled.
    */
   private static PersistenceMetaData inst = new PersistenceMetaDataUser();

   static {
      persistables.add("nl.quarara.fac.db.impl.User_Impl");
      javaVariableNames.add("id");
      javaVariableNames.add("description");
      javaVariableNames.add("userGroupId");
      javaVariableNames.add("userGroup.id");
      javaVariableNames.add("admin");
      javaVariableNames.add("oneEnvironment");
      javaVariableNames.add("facLib");
      javaVariableNames.add("selectCompany");
      javaVariableNames.add("companyId");
      javaVariableNames.add("checkCurrentTransactionBatchHasTransactions");
      // Only "id" forms the primary key, matching the JSQL_PK_USER constraint built in
      // getConstraintDefinitions.
      javaPKVariableNames.add("id");
      javaVariableNames.add("userGroup");
      fieldNames.put("Id", "ID");
      fieldNames.put("Description", "DESCR");
      fieldNames.put("UserGroupId", "USERGRPID");
      fieldNames.put("Admin", "ADMIN");
      fieldNames.put("OneEnvironment", "ONEENV");
      fieldNames.put("FacLib", "FACDTALIB");
      fieldNames.put("selectCompany", "SELECTCOMP");
      fieldNames.put("CompanyId", "COMPANYID");
      fieldNames.put("CheckCurrentTransactionBatchHasTransactions", "BATCHHASTR");
      fieldDescriptions.put("Id", "Unique Id of User");
      fieldDescriptions.put("Description", "Description");
      fieldDescriptions.put("UserGroupId", "Id of UserGroup");
      fieldDescriptions.put("Admin", "Is administrator");
      fieldDescriptions.put("OneEnvironment", "Only one environment");
      fieldDescriptions.put("FacLib", "databibliotheek FAC");
      fieldDescriptions.put("selectCompany", "select company");
      fieldDescriptions.put("CompanyId", "Unique Id of Company");
      fieldDescriptions.put("CheckCurrentTransactionBatchHasTransactions", "Check currenttransactionbatch has transactions");
      javaToBONameMapping.put("id", "Id");
      javaToBONameMapping.put("description", "Description");
      javaToBONameMapping.put("userGroupId", "UserGroupId");
      javaToBONameMapping.put("userGroup.id", "UserGroupId");
      javaToBONameMapping.put("admin", "Admin");
      javaToBONameMapping.put("oneEnvironment", "OneEnvironment");
      javaToBONameMapping.put("facLib", "FacLib");
      javaToBONameMapping.put("selectCompany", "selectCompany");
      javaToBONameMapping.put("companyId", "CompanyId");
      javaToBONameMapping.put("checkCurrentTransactionBatchHasTransactions", "CheckCurrentTransactionBatchHasTransactions");
      relationType.put("userGroup", "Refering");
      relationMultiplicity.put("userGroup", "Many to one");
      // Calling getInstance here loads the group metadata class while this class initialises, and
      // stores its singleton for the relation.
      relationPMDs.put("userGroup", PersistenceMetaDataUserGroup.getInstance());
   }

   /**
    * The constructor is private so that inst stays the only instance; callers obtain it through
    * getInstance.
    */
   private PersistenceMetaDataUser() {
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
      return "User";
   }

   @Override
   public String getTableName(String objectName, ConnectionProvider provider) {
      // Passes the object name and its upper-cased form to the OR mapping, which returns the table
      // name. A null objectName throws NullPointerException at toUpperCase.
      return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
   }

   @Override
   public String getTableName(ConnectionProvider provider) {
      // Passes "User" and "USER" to the OR mapping; callers prepend the provider prefix
      // themselves.
      return provider.getORMapping().getTableName("User", "USER");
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
      // Takes the default column from fieldNames and lets the OR mapping decide the final name;
      // for example, "FacLib" passes "FACDTALIB". An unknown name passes null.
      return provider.getORMapping().getTableFieldName(name, "User", (String)fieldNames.get(name));
   }

   @Override
   public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider) {
      // Resolves in two steps. For example, "userGroup.id" maps to "UserGroupId", whose column
      // entry is "USERGRPID". A name with no mapping, such as "userGroup", passes null on.
      return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
   }

   @Override
   public String getTableDescription() {
      return "User";
   }

   @Override
   public String getTableDefinition(ConnectionProvider provider) {
      // Builds the prefixed CREATE TABLE statement. String columns default to '' and boolean
      // columns to the quoted literal 'false', all NOT NULL. The column order, types and lengths
      // must stay equal to getColumnDefinitions.
      return new String("CREATE TABLE " + provider.getPrefix() +
         getTableName(provider) +
         " (" + getFieldName("Id", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("Description", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 50, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("UserGroupId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("Admin", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," +
         getFieldName("OneEnvironment", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," +
         getFieldName("FacLib", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("selectCompany", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," +
         getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," +
         getFieldName("CheckCurrentTransactionBatchHasTransactions", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t)");
   }

   @Override
   public String[][] getColumnDefinitions(ConnectionProvider provider) {
      // Fills nine rows, each replaced by five entries: column name, SQL type, default literal,
      // null clause and description. Booleans are requested with length and scale 0.
      String[][] columnDefinitions = new String[9][4];
      columnDefinitions[0] = new String[]{getFieldName("Id", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Unique Id of User"};
      columnDefinitions[1] = new String[]{getFieldName("Description", provider), provider.getDBMapping().getSQLDefinition("String", 50, 0), "''", " NOT NULL", "Description"};
      columnDefinitions[2] = new String[]{getFieldName("UserGroupId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Id of UserGroup"};
      columnDefinitions[3] = new String[]{getFieldName("Admin", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Is administrator"};
      columnDefinitions[4] = new String[]{getFieldName("OneEnvironment", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Only one environment"};
      columnDefinitions[5] = new String[]{getFieldName("FacLib", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "databibliotheek FAC"};
      columnDefinitions[6] = new String[]{getFieldName("selectCompany", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "select company"};
      columnDefinitions[7] = new String[]{getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
      columnDefinitions[8] = new String[]{getFieldName("CheckCurrentTransactionBatchHasTransactions", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Check currenttransactionbatch has transactions"};
      return columnDefinitions;
   }

   @Override
   public Map getIndexDefinitions(ConnectionProvider provider) {
      HashMap map = new HashMap();
      // The index on UserGroupId is added only when the DB mapping asks for foreign-key column
      // indexes; otherwise the map is empty.
      if(provider.getDBMapping().addConstraintForeignKeyColumns()) {
         map.put(provider.getPrefix() + "JSQL_FK_INDX_USERGROUP", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_USERGROUP ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("UserGroupId", provider) + ")");
      }

      return map;
   }

   @Override
   public Map getConstraintDefinitions(ConnectionProvider provider) {
      HashMap map = new HashMap();
      // The primary key is on Id alone. The map key is unprefixed, while the constraint name in
      // the SQL carries the prefix.
      map.put("JSQL_PK_USER", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_USER PRIMARY KEY(" + getFieldName("Id", provider) + ")");
      // Links UserGroupId to the group table's Id and always adds ON DELETE RESTRICT. The database
      // therefore refuses to delete a group that a user still references.
      map.put("JSQL_FK_USER_USERGROUP", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_USER_USERGROUP FOREIGN KEY(" + getFieldName("UserGroupId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataUserGroup.getInstance().getTableName(provider) + " (" + PersistenceMetaDataUserGroup.getInstance().getFieldName("Id", provider) + ") ON DELETE RESTRICT ");
      return map;
   }

   @Override
   public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider) {
      // For "userGroup", returns one pair {group Id column, user UserGroupId column}, each
      // qualified as prefix + table + "." + column; any other name gives null.
      return (javaFieldName.equals("userGroup")?new String[][]{{provider.getPrefix() + PersistenceMetaDataUserGroup.getInstance().getTableName(provider) + "." + PersistenceMetaDataUserGroup.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("UserGroupId", provider)}}:null);
   }

   @Override
   public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type) {
      // Always returns null, as this metadata has no many-to-many relations.
      return (String[][])null;
   }

   @Override
   public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName) {
      // Returns the UserGroup metadata for "userGroup" and null for any other name.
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
      // Resolves the association table through associatedTables, which has no entries in this
      // class.
      return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
   }

   @Override
   public boolean isBackwardReference(String javaVariableNameOfRelation) {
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
      // Matches only the exact runtime class name User_Impl, so subclasses are rejected. A null
      // object throws NullPointerException.
      return persistables.contains(object.getClass().getName());
   }

   @Override
   public String getClassNameConstraint(ConnectionProvider provider) {
      // Always returns null for this metadata.
      return null;
   }

   @Override
   public Map getAssociativeTableDefinitions(ConnectionProvider provider) {
      // Returns a new empty map on each call, as the user table has no association tables.
      return new HashMap();
   }
}
