/*
 * Describes how TransactionBatch_Impl objects map onto a relational table. Static tables, filled
 * once when the class loads, link Java property names to business-object names, those names to
 * default column names and descriptions, and relation names to their type, multiplicity and the
 * metadata of the related side. One shared instance answers lookups from these tables. Every table
 * or column name that reaches SQL passes through the ConnectionProvider's OR mapping and prefix,
 * and SQL types come from its DB mapping. Java names resolve in two hops: Java name, then
 * business-object name, then column. The CREATE TABLE text, column rows, indexes, key constraints
 * and relation join columns each come from a separate method.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class PersistenceMetaDataTransactionBatch implements ExtendedPersistenceMetaData {
    /**
     * Holds plain property names, the dotted path "ownedByCompanyAsTransactionBatches.id", and
     * relation names; containsJavaVariable and getJavaVariableNames read it.
     */
    private static Set javaVariableNames = new HashSet();
    /**
     * Java names of the composite key, matching the two columns of the JSQL_PK_TRANSACTIONBATCH
     * constraint.
     */
    private static Set javaPKVariableNames = new HashSet();
    /**
     * Exact runtime class names that isPersistable accepts.
     */
    private static Set persistables = new HashSet();
    /**
     * Relation names for which isBackwardReference answers true.
     */
    private static Set backwardReferenceVariableNames = new HashSet();
    /**
     * Relation name to a type label, "Owning" or "Refering" as the static block spells them.
     */
    private static HashMap relationType = new HashMap();
    private static HashMap relationMultiplicity = new HashMap();
    /**
     * Business-object name (upper camel) to default column name; the OR mapping receives this
     * value and makes the final choice.
     */
    private static HashMap fieldNames = new HashMap();
    private static HashMap fieldDescriptions = new HashMap();
    /**
     * Lower-camel Java name to business-object name, the first hop of getFieldNameForJavaField.
     */
    private static HashMap javaToBONameMapping = new HashMap();
    /**
     * Relation name to the PersistenceMetaData of the related class, fetched once during class
     * initialisation.
     */
    private static HashMap relationPMDs = new HashMap();
    private static HashMap associatedTables = new HashMap();
    private static HashMap associatedTableDefinitions = new HashMap();
    /**
     * Built in its field initializer, so getInstance and getPersistingPMD return the same object
     * for the life of the class.
     */
    private static PersistenceMetaData inst = new PersistenceMetaDataTransactionBatch();

    static {
        // Runs once at class load; every getter below reads these collections, and nothing in this
        // class changes them afterwards.
        persistables.add("nl.quarara.fac.db.impl.TransactionBatch_Impl");
        javaVariableNames.add("companyId");
        // The dotted path to the owning company's id counts as a variable of its own and maps to
        // the CompanyId column below.
        javaVariableNames.add("ownedByCompanyAsTransactionBatches.id");
        javaVariableNames.add("batchId");
        javaVariableNames.add("creationDate");
        javaVariableNames.add("createdBy");
        javaVariableNames.add("processingDate");
        javaVariableNames.add("processedBy");
        javaVariableNames.add("endYear");
        javaVariableNames.add("endPeriod");
        javaVariableNames.add("finYear");
        javaVariableNames.add("finPeriod");
        javaVariableNames.add("codeFiscal");
        javaVariableNames.add("codeAccountingPrinciple2");
        javaVariableNames.add("batchCode");
        javaVariableNames.add("state");
        javaVariableNames.add("recalcInterestPercentage");
        javaVariableNames.add("financialBatchId");
        javaVariableNames.add("memberNameFIS");
        javaVariableNames.add("originatingFACBatchId");
        javaVariableNames.add("massTransactionProcessType");
        javaVariableNames.add("voucherId");
        javaVariableNames.add("voucherDate");
        // The two key names also appear in javaVariableNames, so they are both ordinary and key
        // variables.
        javaPKVariableNames.add("companyId");
        javaPKVariableNames.add("batchId");
        // Relation names are stored in two capitalisations; both appear in every relation table
        // and in getRelationColomnPairs, so a change to one must be made to both.
        javaVariableNames.add("companysReferencingTransactionBatchAsCurrentTransactionBatch");
        javaVariableNames.add("CompanysReferencingTransactionBatchAsCurrentTransactionBatch");
        javaVariableNames.add("ownedByCompanyAsTransactionBatches");
        javaVariableNames.add("transactionBatchParameters");
        // Names here must match the keys that getTableDefinition and the constraint methods pass
        // to getFieldName, or the OR mapping gets a null default.
        fieldNames.put("CompanyId", "COMPANYID");
        fieldNames.put("BatchId", "BATCHID");
        fieldNames.put("CreationDate", "CREATEDATE");
        fieldNames.put("CreatedBy", "CREATEDBY");
        fieldNames.put("ProcessingDate", "PROCDATE");
        fieldNames.put("ProcessedBy", "PRCESSEDBY");
        fieldNames.put("EndYear", "YEAR");
        fieldNames.put("EndPeriod", "PERIODE");
        fieldNames.put("FinYear", "FINYEAR");
        fieldNames.put("FinPeriod", "FINPERIOD");
        fieldNames.put("CodeFiscal", "CODEFISCAL");
        fieldNames.put("CodeAccountingPrinciple2", "CODEAP2");
        fieldNames.put("BatchCode", "BATCHCODE");
        fieldNames.put("State", "STATE");
        fieldNames.put("RecalcInterestPercentage", "RECINTPERC");
        fieldNames.put("FinancialBatchId", "BATCHIDFIN");
        fieldNames.put("MemberNameFIS", "FISMBRNAME");
        fieldNames.put("OriginatingFACBatchId", "ORGBATCHID");
        fieldNames.put("MassTransactionProcessType", "MTPROCTYPE");
        fieldNames.put("VoucherId", "VOUCHERID");
        fieldNames.put("VoucherDate", "VOUCHERDTE");
        // These texts are repeated literally in the fifth entry of each getColumnDefinitions row;
        // keep both in step.
        fieldDescriptions.put("CompanyId", "Unique Id of Company");
        fieldDescriptions.put("BatchId", "BatchId");
        fieldDescriptions.put("CreationDate", "CreationDate");
        fieldDescriptions.put("CreatedBy", "Created by");
        fieldDescriptions.put("ProcessingDate", "Processing Date");
        fieldDescriptions.put("ProcessedBy", "Processed by");
        fieldDescriptions.put("EndYear", "Year");
        fieldDescriptions.put("EndPeriod", "Period");
        fieldDescriptions.put("FinYear", "Fin. Year");
        fieldDescriptions.put("FinPeriod", "Fin. Period");
        fieldDescriptions.put("CodeFiscal", "Code Fiscal");
        fieldDescriptions.put("CodeAccountingPrinciple2", "Code AP2");
        fieldDescriptions.put("BatchCode", "BatchCode");
        fieldDescriptions.put("State", "State");
        fieldDescriptions.put("RecalcInterestPercentage", "Recalculation Interest Percentage");
        fieldDescriptions.put("FinancialBatchId", "Financial Batch Id");
        fieldDescriptions.put("MemberNameFIS", "FIS Member Name");
        fieldDescriptions.put("OriginatingFACBatchId", "Originating FAC BatchId");
        fieldDescriptions.put("MassTransactionProcessType", "Mass transaction process type");
        fieldDescriptions.put("VoucherId", "Voucher Id");
        fieldDescriptions.put("VoucherDate", "Voucher Date");
        javaToBONameMapping.put("companyId", "CompanyId");
        // Both the plain id and the dotted relation path resolve to CompanyId, so either spelling
        // yields the same column.
        javaToBONameMapping.put("ownedByCompanyAsTransactionBatches.id", "CompanyId");
        javaToBONameMapping.put("batchId", "BatchId");
        javaToBONameMapping.put("creationDate", "CreationDate");
        javaToBONameMapping.put("createdBy", "CreatedBy");
        javaToBONameMapping.put("processingDate", "ProcessingDate");
        javaToBONameMapping.put("processedBy", "ProcessedBy");
        javaToBONameMapping.put("endYear", "EndYear");
        javaToBONameMapping.put("endPeriod", "EndPeriod");
        javaToBONameMapping.put("finYear", "FinYear");
        javaToBONameMapping.put("finPeriod", "FinPeriod");
        javaToBONameMapping.put("codeFiscal", "CodeFiscal");
        javaToBONameMapping.put("codeAccountingPrinciple2", "CodeAccountingPrinciple2");
        javaToBONameMapping.put("batchCode", "BatchCode");
        javaToBONameMapping.put("state", "State");
        javaToBONameMapping.put("recalcInterestPercentage", "RecalcInterestPercentage");
        javaToBONameMapping.put("financialBatchId", "FinancialBatchId");
        javaToBONameMapping.put("memberNameFIS", "MemberNameFIS");
        javaToBONameMapping.put("originatingFACBatchId", "OriginatingFACBatchId");
        javaToBONameMapping.put("massTransactionProcessType", "MassTransactionProcessType");
        javaToBONameMapping.put("voucherId", "VoucherId");
        javaToBONameMapping.put("voucherDate", "VoucherDate");
        // The two Company relations are backward references; transactionBatchParameters is not
        // added here, so isBackwardReference gives false for it.
        backwardReferenceVariableNames.add("ownedByCompanyAsTransactionBatches");
        relationType.put("ownedByCompanyAsTransactionBatches", "Owning");
        relationMultiplicity.put("ownedByCompanyAsTransactionBatches", "One to many");
        relationPMDs.put("ownedByCompanyAsTransactionBatches", PersistenceMetaDataCompany.getInstance());
        backwardReferenceVariableNames.add("companysReferencingTransactionBatchAsCurrentTransactionBatch");
        relationType.put("companysReferencingTransactionBatchAsCurrentTransactionBatch", "Refering");
        relationMultiplicity.put("companysReferencingTransactionBatchAsCurrentTransactionBatch", "Many to one");
        relationPMDs.put("companysReferencingTransactionBatchAsCurrentTransactionBatch", PersistenceMetaDataCompany.getInstance());
        backwardReferenceVariableNames.add("CompanysReferencingTransactionBatchAsCurrentTransactionBatch");
        relationType.put("CompanysReferencingTransactionBatchAsCurrentTransactionBatch", "Refering");
        relationMultiplicity.put("CompanysReferencingTransactionBatchAsCurrentTransactionBatch", "Many to one");
        relationPMDs.put("CompanysReferencingTransactionBatchAsCurrentTransactionBatch", PersistenceMetaDataCompany.getInstance());
        // Owning one-to-many link to the parameter rows, joined on both key columns in
        // getRelationColomnPairs.
        relationType.put("transactionBatchParameters", "Owning");
        relationMultiplicity.put("transactionBatchParameters", "One to many");
        relationPMDs.put("transactionBatchParameters", PersistenceMetaDataTransactionBatchParameter.getInstance());
    }

    /**
     * Private so that inst stays the only instance.
     */
    private PersistenceMetaDataTransactionBatch() {
    }

    public static PersistenceMetaData getInstance() {
        return inst;
    }

    /**
     * Returns this same instance, so a TransactionBatch persists through its own metadata.
     */
    public PersistenceMetaData getPersistingPMD() {
        return inst;
    }

    public String getBusinessObjectName() {
        return "TransactionBatch";
    }

    /**
     * Passes the simple name and its upper-cased form to the OR mapping; for "TransactionBatch"
     * that form is "TRANSACTIONBATCH", unlike the "TRNACTBTCH" used by the overload below.
     */
    public String getTableName(String classSimpleName, ConnectionProvider connPrv) {
        return connPrv.getORMapping().getTableName(classSimpleName, classSimpleName.toUpperCase());
    }

    /**
     * Fixed key "TransactionBatch" with "TRNACTBTCH" as second argument; every SQL builder here
     * adds connPrv.getPrefix() in front of the result.
     */
    public String getTableName(ConnectionProvider connPrv) {
        return connPrv.getORMapping().getTableName("TransactionBatch", "TRNACTBTCH");
    }

    /**
     * Keyed by business-object name such as "EndYear", not by Java name; an unknown key gives
     * null.
     */
    public String getFieldDescription(String fieldName) {
        return (String)fieldDescriptions.get(fieldName);
    }

    /**
     * Same pattern as the class-name overload: the method name's upper-cased form goes to the OR
     * mapping as third argument.
     */
    public String getFieldName(String methodName, String classSimpleName, ConnectionProvider connPrv) {
        return connPrv.getORMapping().getTableFieldName(methodName, classSimpleName, methodName.toUpperCase());
    }

    /**
     * Takes a business-object name despite the parameter name; for "EndYear" it calls
     * getTableFieldName("EndYear", "TransactionBatch", "YEAR").
     */
    public String getFieldName(String javaVariableName, ConnectionProvider connPrv) {
        return connPrv.getORMapping().getTableFieldName(javaVariableName, "TransactionBatch", (String)fieldNames.get(javaVariableName));
    }

    /**
     * Two-hop lookup: "endYear" becomes "EndYear" via javaToBONameMapping, then "YEAR" via
     * fieldNames, before the OR mapping decides.
     */
    public String getFieldNameForJavaField(String javaVariableName, ConnectionProvider connPrv) {
        return this.getFieldName((String)javaToBONameMapping.get(javaVariableName), connPrv);
    }

    public String getTableDescription() {
        return "Transaction Batch";
    }

    /**
     * Each column is name, type from getSQLDefinition(javaType, length, scale), then a default and
     * NOT NULL; the three date columns get neither and stay nullable. Columns are joined by a tab
     * and comma, for example RecalcInterestPercentage becomes the mapped BigDecimal(6,3) type with
     * DEFAULT 0.000 NOT NULL. Keys and indexes are not part of this text; they come from
     * getConstraintDefinitions and getIndexDefinitions.
     */
    public String getTableDefinition(ConnectionProvider connPrv) {
        return new String("CREATE TABLE " + connPrv.getPrefix() + this.getTableName(connPrv) + " (" + this.getFieldName("CompanyId", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL\t," + this.getFieldName("BatchId", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("CreationDate", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("Date", 0, 0) + "\t," + this.getFieldName("CreatedBy", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + this.getFieldName("ProcessingDate", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("Date", 0, 0) + "\t," + this.getFieldName("ProcessedBy", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + this.getFieldName("EndYear", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("EndPeriod", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("FinYear", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("FinPeriod", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("CodeFiscal", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + this.getFieldName("CodeAccountingPrinciple2", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL\t," + this.getFieldName("BatchCode", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("State", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("RecalcInterestPercentage", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("BigDecimal", 6, 3) + " DEFAULT 0.000 NOT NULL\t," + this.getFieldName("FinancialBatchId", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("MemberNameFIS", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL\t," + this.getFieldName("OriginatingFACBatchId", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("MassTransactionProcessType", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("int", 1, 0) + " DEFAULT 0 NOT NULL\t," + this.getFieldName("VoucherId", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL\t," + this.getFieldName("VoucherDate", connPrv) + " " + connPrv.getDBMapping().getSQLDefinition("Date", 0, 0) + "\t)");
    }

    /**
     * Twenty-one rows in the same order as getTableDefinition. Each row array is replaced by a
     * five-entry array: column name, SQL type, default literal or null, " NOT NULL" or an empty
     * string, and the description.
     */
    public String[][] getColumnDefinitions(ConnectionProvider connPrv) {
        String[][] columDefs = new String[21][4];
        columDefs[0] = new String[]{this.getFieldName("CompanyId", connPrv), connPrv.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "Unique Id of Company"};
        columDefs[1] = new String[]{this.getFieldName("BatchId", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "BatchId"};
        // Date columns carry a null default and an empty nullability entry, mirroring the CREATE
        // TABLE text.
        columDefs[2] = new String[]{this.getFieldName("CreationDate", connPrv), connPrv.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "CreationDate"};
        columDefs[3] = new String[]{this.getFieldName("CreatedBy", connPrv), connPrv.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Created by"};
        columDefs[4] = new String[]{this.getFieldName("ProcessingDate", connPrv), connPrv.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "Processing Date"};
        columDefs[5] = new String[]{this.getFieldName("ProcessedBy", connPrv), connPrv.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Processed by"};
        columDefs[6] = new String[]{this.getFieldName("EndYear", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Year"};
        columDefs[7] = new String[]{this.getFieldName("EndPeriod", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Period"};
        columDefs[8] = new String[]{this.getFieldName("FinYear", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "Fin. Year"};
        columDefs[9] = new String[]{this.getFieldName("FinPeriod", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Fin. Period"};
        columDefs[10] = new String[]{this.getFieldName("CodeFiscal", connPrv), connPrv.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Code Fiscal"};
        columDefs[11] = new String[]{this.getFieldName("CodeAccountingPrinciple2", connPrv), connPrv.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Code AP2"};
        columDefs[12] = new String[]{this.getFieldName("BatchCode", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "BatchCode"};
        columDefs[13] = new String[]{this.getFieldName("State", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "State"};
        // The default literal "0.000" matches the scale of three passed to getSQLDefinition.
        columDefs[14] = new String[]{this.getFieldName("RecalcInterestPercentage", connPrv), connPrv.getDBMapping().getSQLDefinition("BigDecimal", 6, 3), "0.000", " NOT NULL", "Recalculation Interest Percentage"};
        columDefs[15] = new String[]{this.getFieldName("FinancialBatchId", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "Financial Batch Id"};
        columDefs[16] = new String[]{this.getFieldName("MemberNameFIS", connPrv), connPrv.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "FIS Member Name"};
        columDefs[17] = new String[]{this.getFieldName("OriginatingFACBatchId", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "Originating FAC BatchId"};
        columDefs[18] = new String[]{this.getFieldName("MassTransactionProcessType", connPrv), connPrv.getDBMapping().getSQLDefinition("int", 1, 0), "0", " NOT NULL", "Mass transaction process type"};
        columDefs[19] = new String[]{this.getFieldName("VoucherId", connPrv), connPrv.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Voucher Id"};
        columDefs[20] = new String[]{this.getFieldName("VoucherDate", connPrv), connPrv.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "Voucher Date"};
        return columDefs;
    }

    /**
     * Gives an empty map unless the DB mapping asks for indexes on foreign key columns.
     */
    public Map getIndexDefinitions(ConnectionProvider connPrv) {
        HashMap indices = new HashMap();
        if (connPrv.getDBMapping().addConstraintForeignKeyColumns()) {
            // Key and index name are both prefixed; the value is the mapping's statement text,
            // then the name, then ON table(CompanyId), covering the column that the foreign key
            // constraint uses.
            indices.put(connPrv.getPrefix() + "JSQL_FK_INDX_TRNSCT_N846090038", connPrv.getDBMapping().getConstraintForeignKeyColumns() + " " + connPrv.getPrefix() + "JSQL_FK_INDX_TRNSCT_N846090038 ON " + connPrv.getPrefix() + this.getTableName(connPrv) + "(" + this.getFieldName("CompanyId", connPrv) + ")");
        }

        return indices;
    }

    /**
     * Map keys are the bare constraint names, while the names inside the SQL carry the connection
     * prefix.
     */
    public Map getConstraintDefinitions(ConnectionProvider connPrv) {
        HashMap consDefs = new HashMap();
        // Composite primary key in the order CompanyId, BatchId, the same pair as
        // javaPKVariableNames.
        consDefs.put("JSQL_PK_TRANSACTIONBATCH", " CONSTRAINT " + connPrv.getPrefix() + "JSQL_PK_TRANSACTIONBATCH PRIMARY KEY(" + this.getFieldName("CompanyId", connPrv) + " , " + this.getFieldName("BatchId", connPrv) + ")");
        // CompanyId references the Company table's Id column, both resolved through the Company
        // metadata; ON DELETE CASCADE is appended only when the DB mapping reports cascade
        // support.
        consDefs.put("JSQL_FK_TR_TRNSCTNB_1119095501", " CONSTRAINT " + connPrv.getPrefix() + "JSQL_FK_TR_TRNSCTNB_1119095501 FOREIGN KEY(" + this.getFieldName("CompanyId", connPrv) + ") REFERENCES " + connPrv.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connPrv) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", connPrv) + ")" + (connPrv.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
        return consDefs;
    }

    /**
     * Each returned row is a join pair, the other table's qualified column first and this table's
     * column second, both with the connection prefix. A null name throws NullPointerException at
     * the first equals call, and an unknown name gives null.
     */
    public String[][] getRelationColomnPairs(String relationVariableName, ConnectionProvider connPrv) {
        if (!relationVariableName.equals("companysReferencingTransactionBatchAsCurrentTransactionBatch") && !relationVariableName.equals("CompanysReferencingTransactionBatchAsCurrentTransactionBatch")) {
            if (relationVariableName.equals("ownedByCompanyAsTransactionBatches")) {
                // Owning company: a single pair, Company.Id to this table's CompanyId.
                return new String[][]{{connPrv.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connPrv) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", connPrv), connPrv.getPrefix() + this.getTableName(connPrv) + "." + this.getFieldName("CompanyId", connPrv)}};
            } else if (relationVariableName.equals("transactionBatchParameters")) {
                // Parameter rows join on both key columns, CompanyId with CompanyId and BatchId
                // with BatchId.
                return new String[][]{{connPrv.getPrefix() + PersistenceMetaDataTransactionBatchParameter.getInstance().getTableName(connPrv) + "." + PersistenceMetaDataTransactionBatchParameter.getInstance().getFieldName("CompanyId", connPrv), connPrv.getPrefix() + this.getTableName(connPrv) + "." + this.getFieldName("CompanyId", connPrv)}, {connPrv.getPrefix() + PersistenceMetaDataTransactionBatchParameter.getInstance().getTableName(connPrv) + "." + PersistenceMetaDataTransactionBatchParameter.getInstance().getFieldName("BatchId", connPrv), connPrv.getPrefix() + this.getTableName(connPrv) + "." + this.getFieldName("BatchId", connPrv)}};
            } else {
                return (String[][])null;
            }
        } else {
            // Company referring to its current batch: Company.Id matches CompanyId and
            // Company.CurrentBatchId matches BatchId, so both parts of the composite key are
            // joined.
            return new String[][]{{connPrv.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connPrv) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", connPrv), connPrv.getPrefix() + this.getTableName(connPrv) + "." + this.getFieldName("CompanyId", connPrv)}, {connPrv.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(connPrv) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("CurrentBatchId", connPrv), connPrv.getPrefix() + this.getTableName(connPrv) + "." + this.getFieldName("BatchId", connPrv)}};
        }
    }

    /**
     * Returns null for every relation name; the relations set up in the static block are recorded
     * as one-to-many or many-to-one.
     */
    public String[][] getManyToManyColomnPairs(String relationVariableName, ConnectionProvider connPrv, String transactionId) {
        return (String[][])null;
    }

    /**
     * Returns the metadata captured at class load, or null for a name not set up in the static
     * block.
     */
    public PersistenceMetaData getRelationPersistenceMetaData(String relationVariableName) {
        return (PersistenceMetaData)relationPMDs.get(relationVariableName);
    }

    public String getRelationType(String relationVariableName) {
        return (String)relationType.get(relationVariableName);
    }

    public String getRelationMultiplicity(String relationVariableName) {
        return (String)relationMultiplicity.get(relationVariableName);
    }

    /**
     * Resolves the stored class name through the class-name getTableName overload, which
     * upper-cases it.
     */
    public String getAssociationTableName(String relationVariableName, ConnectionProvider connPrv) {
        return this.getTableName((String)associatedTables.get(relationVariableName), connPrv);
    }

    public boolean isBackwardReference(String relationVariableName) {
        return backwardReferenceVariableNames.contains(relationVariableName);
    }

    /**
     * Returns the static set itself, so a change made by a caller is seen by every later caller.
     */
    public Set getJavaVariableNames() {
        return javaVariableNames;
    }

    /**
     * Also the live static set, not a copy.
     */
    public Set getJavaPKFieldNames() {
        return javaPKVariableNames;
    }

    public boolean containsJavaVariable(String variableName) {
        return javaVariableNames.contains(variableName);
    }

    /**
     * True, so callers treat this metadata as owning the TRNACTBTCH table rather than borrowing
     * another.
     */
    public boolean definesTable() {
        return true;
    }

    /**
     * Matches only the exact runtime class name, so a subclass of TransactionBatch_Impl gives
     * false; a null argument throws NullPointerException.
     */
    public boolean isPersistable(Object obj) {
        return persistables.contains(obj.getClass().getName());
    }

    /**
     * No class-name column restricts rows of this table, so null is returned.
     */
    public String getClassNameConstraint(ConnectionProvider connPrv) {
        return null;
    }

    /**
     * A new empty map on each call, since no association tables are defined for these relations.
     */
    public Map getAssociativeTableDefinitions(ConnectionProvider connPrv) {
        return new HashMap();
    }
}
