/*
 * Describes how the BookYear business object is stored in a relational table. A static initializer
 * fills shared lookup tables once when the class loads. These tables link Java field paths to
 * business-object names and those names to default column names. The methods resolve physical
 * table and column names through the connection provider's OR mapping. They then build DDL text
 * for the table, its columns, an index and its primary and foreign keys, adding the provider's
 * prefix and using its database type mapping. One shared instance is returned by getInstance, and
 * the ownedByCompanyAsBookYears relation links each book year to its owning Company metadata.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataBookYear implements ExtendedPersistenceMetaData {
    /**
     * Every Java field path the persister may use, including the dotted path
     * "ownedByCompanyAsBookYears.id" and the relation name itself, which is added further down.
     */
    private static Set javaVariableNames = new HashSet<>();
    /**
     * Composite key of companyId plus bookYear; it must stay in step with the JSQL_PK_BOOKYEAR
     * constraint built in getConstraintDefinitions.
     */
    private static Set javaPKVariableNames = new HashSet<>();
    /**
     * Holds fully qualified class names; isPersistable compares the exact runtime class name, so a
     * subclass of BookYear_Impl does not match.
     */
    private static Set persistables = new HashSet<>();
    private static Set backwardReferenceVariableNames = new HashSet<>();
    private static HashMap relationType = new HashMap(); //key javaVariableName.
    private static HashMap relationMultiplicity = new HashMap(); //key javaVariableName.
    /**
     * Lookups are case-sensitive, so the key "lastVoucherId" must be spelled the same here, in
     * javaToBONameMapping and in the DDL builders.
     */
    private static HashMap fieldNames = new HashMap(); //Keys: BON's, values: FieldNames.
    private static HashMap fieldDescriptions = new HashMap(); //Keys: BON's, values: field descriptions
    /**
     * Two Java names map to "CompanyId", so the plain key field and the id reached through the
     * owning Company relation resolve to the same column.
     */
    private static HashMap javaToBONameMapping = new HashMap(); //Keys: javaVariableNames, values: BON
    private static HashMap relationPMDs = new HashMap(); //Keys: relationJavaVariableName,value: PersistenceMetaData
    /**
     * No entries are put here by the static initializer, so lookups in it return null.
     */
    private static HashMap associatedTables = new HashMap(); //Keys: relationJavaVariableName,value: BO names of associated table of many to many relations
    private static HashMap associatedTableDefinitions = new HashMap();
    /**
     * Created while the class initializes, before the static block runs; the constructor does
     * nothing, so this order does not matter for the lookups.
     */
    private static PersistenceMetaData instance =
            new PersistenceMetaDataBookYear();


    static {
        // Runs once per class load and fills every lookup table that the instance methods read.
        persistables.add("nl.quarara.fac.db.impl.BookYear_Impl");
        javaVariableNames.add("companyId");
        javaVariableNames.add("ownedByCompanyAsBookYears.id");
        javaVariableNames.add("bookYear");
        javaVariableNames.add("periodTo");
        javaVariableNames.add("periodFrom");
        javaVariableNames.add("lastVoucherId");
        javaVariableNames.add("aggregated");

        javaPKVariableNames.add("companyId");
        javaPKVariableNames.add("bookYear");

        javaVariableNames.add("ownedByCompanyAsBookYears");
        fieldNames.put("CompanyId", "COMPANYID");
        fieldNames.put("BookYear", "BOOKYEAR");
        fieldNames.put("PeriodTo", "PERIODTO");
        fieldNames.put("PeriodFrom", "PERIODFROM");
        fieldNames.put("lastVoucherId", "LASTVID");
        fieldNames.put("Aggregated", "AGGREGATED");
        fieldDescriptions.put("CompanyId", "Unique Id of Company");
        fieldDescriptions.put("BookYear", "Bookyear");
        fieldDescriptions.put("PeriodTo", "Period blocked to");
        fieldDescriptions.put("PeriodFrom", "Period blocked from");
        fieldDescriptions.put("lastVoucherId", "Last voucher id");
        fieldDescriptions.put("Aggregated", "Aggregated");
        javaToBONameMapping.put("companyId", "CompanyId");
        javaToBONameMapping.put("ownedByCompanyAsBookYears.id", "CompanyId");
        javaToBONameMapping.put("bookYear", "BookYear");
        javaToBONameMapping.put("periodTo", "PeriodTo");
        javaToBONameMapping.put("periodFrom", "PeriodFrom");
        javaToBONameMapping.put("lastVoucherId", "lastVoucherId");
        javaToBONameMapping.put("aggregated", "Aggregated");
        backwardReferenceVariableNames.add("ownedByCompanyAsBookYears");
        // A Company owns many book years; the relation name is the key in relationType,
        // relationMultiplicity, relationPMDs and backwardReferenceVariableNames.
        relationType.put("ownedByCompanyAsBookYears", "Owning");
        relationMultiplicity.put("ownedByCompanyAsBookYears",
                "One to many");


        // Lets callers go from the relation name to the Company metadata and so to its table and
        // Id column.
        relationPMDs.put("ownedByCompanyAsBookYears",
                PersistenceMetaDataCompany.getInstance());


    }

    /**
     * Private, so the instance field is the only instance.
     */
    private PersistenceMetaDataBookYear() {
        ;
    }

    public static PersistenceMetaData getInstance() {
        return instance;
    }

    /**
     * @return PersistenceMetaDataBookYear
     */
    public PersistenceMetaData getPersistingPMD() {
        return instance;
    }

    /**
     * @return String
     */
    public String getBusinessObjectName() {
        return "BookYear";
    }

    /**
     * @param objectName
     * @param connectionProvider
     * @return String
     */
    public String getTableName(String objectName, ConnectionProvider connectionProvider) {
        // Hands the OR mapping both the object name and its upper-cased form, e.g. "BookYear" and
        // "BOOKYEAR".
        return connectionProvider.getORMapping().getTableName(objectName, objectName.toUpperCase());
    }

    /**
     * @param connectionProvider
     * @return String
     */
    public String getTableName(ConnectionProvider connectionProvider) {
        // Same call as the overload above, with the fixed name "BookYear" and "BOOKYEAR".
        return connectionProvider.getORMapping().getTableName("BookYear", "BOOKYEAR");
    }

    /**
     * @param businessObjectName
     * @return String
     */
    public String getFieldDescription(String businessObjectName) {
        // Returns null for a business-object name that has no description.
        return (String) fieldDescriptions.get(businessObjectName);
    }

    /**
     * @param objectName
     * @param fieldName
     * @param connectionProvider
     * @return String
     */
    public String getFieldName(String fieldName, String objectName, ConnectionProvider connectionProvider) {
        // Takes the field name first and the object name second; the upper-cased field name is
        // passed as the third argument, e.g. "periodTo" gives "PERIODTO".
        return connectionProvider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
    }

    /**
     * @param businessObjectName
     * @param connectionProvider
     * @return String
     */
    public String getFieldName(String businessObjectName, ConnectionProvider connectionProvider) {
        // The third argument comes from fieldNames, so a name missing from that map passes null to
        // the OR mapping.
        return connectionProvider.getORMapping().getTableFieldName(businessObjectName,
                "BookYear",
                (String) fieldNames.get(businessObjectName));
    }

    /**
     * @param javaVariableName
     * @param connectionProvider
     * @return String
     */
    public String getFieldNameForJavaField(String javaVariableName, ConnectionProvider connectionProvider) {
        // Works in two steps: Java name to business-object name, then to column. Example:
        // "ownedByCompanyAsBookYears.id" gives "CompanyId", then "COMPANYID", then the OR-mapped
        // column. An unknown Java name passes null on.
        return getFieldName((String) javaToBONameMapping.get(javaVariableName), connectionProvider);
    }

    /**
     * @return String
     */
    public String getTableDescription() {
        return "Bookyears to block period ranges";
    }

    /**
     * @param connectionProvider
     * @return String
     */
    public String getTableDefinition(ConnectionProvider connectionProvider) {
        // Builds the CREATE TABLE text from the prefixed table name and six columns. Each column
        // gets a type from getSQLDefinition with a type name and two numbers (String with 7 and 0
        // for CompanyId), then a default and NOT NULL, with tab-comma separators. Keys are not
        // part of this text; they come from getConstraintDefinitions.
        return new String("CREATE TABLE " + connectionProvider.getPrefix() + getTableName(connectionProvider) + " " + "(" + getFieldName("CompanyId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL" + "\t," + getFieldName("BookYear", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL" + "\t," + getFieldName("PeriodTo", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL" + "\t," + getFieldName("PeriodFrom", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL" + "\t," + getFieldName("lastVoucherId", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL" + "\t," + getFieldName("Aggregated", connectionProvider) + " " + connectionProvider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL" + "\t)");
    }

    /**
     * @param connectionProvider
     * @return String[][]
     */
    public String[][] getColumnDefinitions(ConnectionProvider connectionProvider) {
        // Each row holds the column name, SQL type, default literal, NOT NULL clause and
        // description, in the same order and with the same types as getTableDefinition, so both
        // must be changed together.
        String[][] columns = new String[6][4];
        columns[0] = new String[] {
                getFieldName("CompanyId", connectionProvider),
                connectionProvider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL",
                "Unique Id of Company"
        };
        columns[1] = new String[] {
                getFieldName("BookYear", connectionProvider),
                connectionProvider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL",
                "Bookyear"
        };
        columns[2] = new String[] {
                getFieldName("PeriodTo", connectionProvider),
                connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL",
                "Period blocked to"
        };
        columns[3] = new String[] {
                getFieldName("PeriodFrom", connectionProvider),
                connectionProvider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL",
                "Period blocked from"
        };
        columns[4] = new String[] {
                getFieldName("lastVoucherId", connectionProvider),
                connectionProvider.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL",
                "Last voucher id"
        };
        columns[5] = new String[] {
                getFieldName("Aggregated", connectionProvider),
                connectionProvider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL",
                "Aggregated"
        };
        return columns;
    }

    /**
     * @param connectionProvider
     * @return Map
     */
    public Map getIndexDefinitions(ConnectionProvider connectionProvider) {
        HashMap indexes = new HashMap();
        // The index is added only when the database mapping asks for indexes on foreign-key
        // columns; otherwise the map returned is empty.
        if (connectionProvider.getDBMapping().addConstraintForeignKeyColumns()) {
            // The key is the prefixed index name. The value is the mapping's statement text
            // followed by that name and ON, the prefixed table and the CompanyId column in
            // parentheses.
            indexes.put(connectionProvider.getPrefix() +
                    "JSQL_FK_INDX_BOOKYEARS",
                    connectionProvider.getDBMapping().getConstraintForeignKeyColumns() +
                            " " +
                            connectionProvider.getPrefix() +
                            "JSQL_FK_INDX_BOOKYEARS ON " +
                            connectionProvider.getPrefix() +
                            getTableName(connectionProvider) +
                            "(" +
                            getFieldName("CompanyId", connectionProvider) + ")");
        }
        return indexes;
    }

    /**
     * @param connectionProvider
     * @return Map
     */
    public Map getConstraintDefinitions(ConnectionProvider connectionProvider) {
        HashMap constraints = new HashMap();
        // Map keys carry no prefix, while the constraint name inside the text does; the key
        // columns match javaPKVariableNames.
        constraints.put("JSQL_PK_BOOKYEAR", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_PK_BOOKYEAR PRIMARY KEY(" + getFieldName("CompanyId", connectionProvider) + " , " + getFieldName("BookYear", connectionProvider) + ")");

        // Points CompanyId at the Company table's Id column. ON DELETE CASCADE is appended only
        // when the database mapping reports cascade support, so on such databases deleting a
        // company removes its book years.
        constraints.put("JSQL_FK_BOOKYEAR_BOOKYEARS", " CONSTRAINT " + connectionProvider.getPrefix() + "JSQL_FK_BOOKYEAR_BOOKYEARS FOREIGN KEY(" +
                getFieldName("CompanyId", connectionProvider) +
                ") REFERENCES " +
                connectionProvider.getPrefix() +
                PersistenceMetaDataCompany.getInstance()
                        .getTableName(connectionProvider) + " (" + PersistenceMetaDataCompany.getInstance()
                        .getFieldName("Id", connectionProvider) + ")" +
                (connectionProvider.getDBMapping() .cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));

        return constraints;
    }

    /**
     * @param javaVariableName
     * @param connectionProvider
     * @return String[][]
     */
    public String[][] getRelationColomnPairs(String javaVariableName, ConnectionProvider connectionProvider) {
        // Returns one pair for the only relation: the prefixed Company table's Id column, then
        // this table's CompanyId column; any other name gets null.
        if (javaVariableName.equals("ownedByCompanyAsBookYears"))
            return new String[][] {
                {
                    connectionProvider.getPrefix() +
                            PersistenceMetaDataCompany.getInstance()
                                    .getTableName(connectionProvider) + "." + PersistenceMetaDataCompany.getInstance()
                                    .getFieldName("Id", connectionProvider),
                    connectionProvider.getPrefix() +
                            getTableName(connectionProvider) + "." + getFieldName("CompanyId", connectionProvider)
                }
            };

        return null;
    }

    /**
     * @param javaVariableName
     * @param connectionProvider
     * @param modelPrefix
     * @return String[][]
     */
    public String[][] getManyToManyColomnPairs(String javaVariableName,
                                               ConnectionProvider connectionProvider, String modelPrefix) {
        // BookYear has no many-to-many relations, so the result is null for every name.
        return null;
    }

    /**
     * @param javaVariableName
     * @return PersistenceMetaData
     */
    public PersistenceMetaData getRelationPersistenceMetaData(String javaVariableName) {
        // Returns null for a name that is not a registered relation.
        return (PersistenceMetaData) relationPMDs.get(javaVariableName);
    }

    /**
     * @param javaVariableNameOfRelation
     * @return String
     */
    public String getRelationType(String javaVariableNameOfRelation) {
        return (String) relationType.get(javaVariableNameOfRelation);
    }

    /**
     * @param javaVariableNameOfRelation
     * @return String
     */
    public String getRelationMultiplicity(String javaVariableNameOfRelation) {
        return (String) relationMultiplicity.get(javaVariableNameOfRelation);
    }

    /**
     * @param javaVariableNameOfRelation
     * @param connectionProvider
     * @return String
     */
    public String getAssociationTableName(String javaVariableNameOfRelation,
                                          ConnectionProvider connectionProvider) {
        // Looks up the association's business-object name in associatedTables, then resolves it
        // with getTableName(String, ConnectionProvider).
        return getTableName((String) associatedTables.get(javaVariableNameOfRelation), connectionProvider);
    }

    /**
     * @param javaVariableNameOfRelation
     * @return boolean
     */
    public boolean isBackwardReference(String javaVariableNameOfRelation) {
        // Only "ownedByCompanyAsBookYears" is registered as a backward reference.
        return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
    }

    /**
     * @return Set
     */
    public Set getJavaVariableNames() {
        // Returns the shared static set itself, so changes a caller makes are seen by every user
        // of this metadata.
        return javaVariableNames;
    }

    /**
     * @return Set
     */
    public Set getJavaPKFieldNames() {
        // Returns the shared static key set, holding companyId and bookYear.
        return javaPKVariableNames;
    }

    /**
     * @param javaVariableName
     * @return boolean
     */
    public boolean containsJavaVariable(String javaVariableName) {
        // Exact, case-sensitive match against the Java field paths registered in the static block.
        return javaVariableNames.contains(javaVariableName);
    }

    /**
     * @return true
     */
    public boolean definesTable() {
        // BookYear has its own table, described by getTableDefinition.
        return true;
    }

    /**
     * @param object
     * @return boolean
     */
    public boolean isPersistable(Object object) {
        // Compares the object's runtime class name with persistables; a null argument throws
        // NullPointerException.
        return persistables.contains(object.getClass().getName());
    }

    /**
     * @param connectionProvider
     * @return String
     */
    public String getClassNameConstraint(ConnectionProvider connectionProvider) {
        // No class-name constraint is defined for this table, so null is returned.
        return null;
    }

    /**
     * @param connectionProvider
     * @return Map
     */
    public Map getAssociativeTableDefinitions(ConnectionProvider connectionProvider) {
        // A new empty map is returned on each call, as BookYear defines no associative tables.
        HashMap tables = new HashMap();
        return tables;
    }
}
