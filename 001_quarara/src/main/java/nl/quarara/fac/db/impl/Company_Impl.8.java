package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import nl.quarara.fac.db.Company;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Persistent form of a Company row. The fields mirror the table columns, and currentDBImage holds
 * the values last read from or written to the database, which update() uses for an optimistic
 * concurrency check.
 */
@SuppressWarnings("serial")
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener {
    /**
     * Shared across all instances, and resolves table and column names per ConnectionProvider, so
     * the same class can write to differently named or prefixed tables.
     */
    private static final PersistenceMetaData pmd = PersistenceMetaDataCompany.getInstance();

    // BO fields
    protected boolean                        dirty;
    /**
     * Set once an UPDATE has changed at least one row, and cleared only by code outside this
     * method.
     */
    protected boolean                        stored;
    /**
     * Guards against registering this object more than once as a listener on the same
     * AtomicDBTransaction.
     */
    protected boolean                        participatingInTransaction;
    /**
     * Snapshot of the column values as the database last held them. update() dereferences it
     * without a null check, so it must be set before any update. After a successful write it is
     * refreshed so the next update compares against the new values.
     */
    private DBImage currentDBImage;


    //-----------------------------------------------------------------------------
    //            FIELDS
    //-----------------------------------------------------------------------------
    protected String id;
    protected String description;
    protected int initialBookYear;
    protected int currentBookYear;
    /**
     * Nullable column. Along with currentBatchId and seqNr1 to seqNr6, it is one of the eight
     * fields whose null state in the image changes the shape of the WHERE clause.
     */
    protected String dataSetId;
    protected int numberOfPeriods;
    protected int numberOfCorrectionPeriods;
    /**
     * Boxed so the column can hold NULL. update() binds it with setNull when it is null, and
     * matches the image value with IS NULL.
     */
    protected Integer currentBatchId;
    protected String assetIdType;
    protected int assetIdLength;
    protected int assetIdStartValue;
    protected boolean assetIdAuto;
    protected String creditIdType;
    protected int creditIdLength;
    protected int creditIdStartValue;
    protected boolean creditIdAuto;
    protected boolean usingMatchingTable;
    protected int accountingPrinciple2Usage;
    protected int financialDimension1Usage;
    protected String fD1From;
    protected String fD1To;
    protected int financialDimension2Usage;
    protected String fD2From;
    protected String fD2To;
    protected int financialDimension3Usage;
    protected String fD3From;
    protected String fD3To;
    protected int financialDimension4Usage;
    protected String fD4From;
    protected String fD4To;
    protected int financialDimension5Usage;
    protected String fD5From;
    protected String fD5To;
    protected int lastDepreciationRunYear;
    protected int lastDepreciationRunPeriod;
    protected String famMemberPrefix;
    protected boolean aGDebtorUsed;
    protected boolean aGCreditorUsed;
    protected boolean aGRelationUsed;
    protected boolean cMSDimension1Used;
    protected boolean cMSDimension2Used;
    protected boolean cMSDimension3Used;
    protected int aGDebtorSequenceNbr;
    protected int aGCreditorSequenceNbr;
    protected int aGRelationSequenceNbr;
    protected int aGCMSDimension1SequenceNbr;
    protected int aGCMSDimension2SequenceNbr;
    protected int aGCMSDimension3SequenceNbr;
    protected int lastAggregatedBookYear;
    protected boolean aggregationInProgress;
    /**
     * seqNr1 to seqNr6 are boxed for the same reason as currentBatchId: each may be NULL, and each
     * is matched with IS NULL in the WHERE clause when the image value is null.
     */
    protected Integer seqNr1;
    protected Integer seqNr2;
    protected Integer seqNr3;
    protected Integer seqNr4;
    protected Integer seqNr5;
    protected Integer seqNr6;
    protected boolean seqNr1Mandatory;
    protected boolean seqNr2Mandatory;
    protected boolean seqNr3Mandatory;
    protected boolean seqNr4Mandatory;
    protected boolean seqNr5Mandatory;
    protected boolean seqNr6Mandatory;
    protected String defaultAnalysisCode1;
    protected String defaultAnalysisCode2;
    protected String defaultAnalysisCode3;
    protected String defaultAnalysisCode4;
    protected String defaultAnalysisCode5;
    protected String defaultAnalysisCode6;
    protected boolean useValuationMainAccount;

    /**
     * Writes every column with an optimistic check. The WHERE clause requires each column to still
     * equal its value in currentDBImage, so a row changed by someone else since the last read
     * matches nothing. The method fails with UpdateException, after calling rollback(true), when
     * no row is updated. It always returns the connection, and rethrows every exception it
     * catches.
     */
    private void update() throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        DBMapping dbMapping = provider.getDBMapping();
        DBConnection dbc = null;
        // Inside an atomic transaction the connection is requested with this object as argument,
        // so the update runs on the transaction's connection instead of a fresh one.
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        } else {
            dbc = provider.getConnection();
        }

        // Only the image decides the WHERE shape and the old-value parameters. The current field
        // values affect nothing but the SET parameters.
        DBImage dbImage = currentDBImage;

        // The prepared statement is cached per key, so the key must change whenever the SQL text
        // changes. The SQL text varies only in whether each of the eight nullable image fields
        // uses " IS NULL" or " = ?", so one digit is appended per field, in the same order the
        // WHERE clause tests them. For example, an image with only dataSetId null gives
        // "nl.quarara.fac.db.Company.save01111111". Adding another nullable column to the WHERE clause
        // without adding a digit here would reuse a statement with the wrong placeholder count.
        StringBuffer statementKey = new StringBuffer("nl.quarara.fac.db.Company.save");
        // "0" means IS NULL in the WHERE clause, so no old-value parameter is bound for this
        // column. "1" means " = ?" and one parameter is bound.
        statementKey.append(dbImage.dataSetId == null ? "0" : "1");
        statementKey.append(dbImage.currentBatchId == null ? "0" : "1");
        statementKey.append(dbImage.seqNr1 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr2 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr3 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr4 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr5 == null ? "0" : "1");
        statementKey.append(dbImage.seqNr6 == null ? "0" : "1");
        try {
            // Looked up first without SQL, so the long UPDATE text is built only when this key has
            // no statement on the connection yet.
            PreparedStatement prep = dbc.getPreparedStatement(statementKey.toString());
            // The SET list always has one placeholder per column, 68 in all. The WHERE list has 68
            // minus the number of null image fields among the eight nullable ones. For example,
            // with all eight null there are 68 + 60 = 128 parameters.
            if (prep == null) {
                prep = dbc.getPreparedStatement(statementKey.toString(),
                        new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(pmd.getFieldName("Id", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("initialBookYear", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("CurrentBookYear", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DataSetId", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("NumberOfPeriods", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("NumberOfCorrectionPeriods", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("CurrentBatchId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdType", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdLength", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdStartValue", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AssetIdAuto", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CreditIdType", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("CreditIdLength", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("CreditIdStartValue", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CreditIdAuto", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("UsingMatchingTable", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AccountingPrinciple2Usage", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD1From", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD1To", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD2From", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD2To", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("FinancialDimension3Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD3From", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD3To", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD4From", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD4To", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FD5From", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("FD5To", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("LastDepreciationRunYear", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("LastDepreciationRunPeriod", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("famMemberPrefix", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGDebtorUsed", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AGCreditorUsed", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGRelationUsed", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CMSDimension1Used", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("CMSDimension2Used", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("CMSDimension3Used", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGDebtorSequenceNbr", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("AGCreditorSequenceNbr", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AGRelationSequenceNbr", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("LastAggregatedBookYear", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("AggregationInProgress", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr1", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("SeqNr2", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr3", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr4", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr5", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr6", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr2Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("DefaultAnalysisCode2", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode3", provider))
                                .append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(" = ? ").append(", ")
                                .append(pmd.getFieldName("DefaultAnalysisCode5", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(" = ? ")
                                .append(", ").append(pmd.getFieldName("UseValuationMainAccount", provider)).append(" = ? ").append(" WHERE ").append(pmd.getFieldName("Id", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("initialBookYear", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CurrentBookYear", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("DataSetId", provider)).append(dbImage.dataSetId == null ? " IS NULL" : " = ?").append(" AND  ")
                                .append(pmd.getFieldName("NumberOfPeriods", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("NumberOfCorrectionPeriods", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CurrentBatchId", provider)).append(dbImage.currentBatchId == null ? " IS NULL" : " = ?")
                                .append(" AND  ").append(pmd.getFieldName("AssetIdType", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AssetIdLength", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("AssetIdStartValue", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AssetIdAuto", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditIdType", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("CreditIdLength", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditIdStartValue", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CreditIdAuto", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("UsingMatchingTable", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AccountingPrinciple2Usage", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FD1From", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD1To", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD2From", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("FD2To", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FinancialDimension3Usage", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD3From", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD3To", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FD4From", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD4To", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("FD5From", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("FD5To", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("LastDepreciationRunYear", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("LastDepreciationRunPeriod", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("famMemberPrefix", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGDebtorUsed", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("AGCreditorUsed", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGRelationUsed", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("CMSDimension1Used", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("CMSDimension2Used", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("CMSDimension3Used", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("AGDebtorSequenceNbr", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AGCreditorSequenceNbr", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGRelationSequenceNbr", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("LastAggregatedBookYear", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("AggregationInProgress", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr1", provider))
                                .append(dbImage.seqNr1 == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("SeqNr2", provider)).append(dbImage.seqNr2 == null ? " IS NULL" : " = ?")
                                .append(" AND  ").append(pmd.getFieldName("SeqNr3", provider)).append(dbImage.seqNr3 == null ? " IS NULL" : " = ?").append(" AND  ")
                                .append(pmd.getFieldName("SeqNr4", provider)).append(dbImage.seqNr4 == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("SeqNr5", provider))
                                .append(dbImage.seqNr5 == null ? " IS NULL" : " = ?").append(" AND  ").append(pmd.getFieldName("SeqNr6", provider)).append(dbImage.seqNr6 == null ? " IS NULL" : " = ?")
                                .append(" AND  ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr2Mandatory", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(" = ? ")
                                .append(" AND  ").append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode2", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode3", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode5", provider))
                                .append(" = ? ").append(" AND  ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(" = ? ").append(" AND  ")
                                .append(pmd.getFieldName("UseValuationMainAccount", provider)).append(" = ? ").toString());
            }

            // Binding order must follow the SQL exactly: all SET values in column order, then the
            // WHERE old values in the same column order. JDBC indexes start at 1, and every bind
            // below advances parmIndex, so a bind that is skipped or reordered shifts all the
            // parameters after it.
            int parmIndex = 1;
            prep.setObject(parmIndex++, id, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, description, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(initialBookYear), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(currentBookYear), dbMapping.getJDBCTypeFor("int"));
            // Nullable columns in the SET part always take exactly one parameter, so a null
            // current value is still bound, using setNull with the column's JDBC type.
            if(dataSetId == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("String"));
            } else {
                prep.setObject(parmIndex++, dataSetId, dbMapping.getJDBCTypeFor("String"));
            }
            prep.setObject(parmIndex++, new Integer(numberOfPeriods), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(numberOfCorrectionPeriods), dbMapping.getJDBCTypeFor("int"));
            // Same rule as dataSetId: the SET placeholder exists whatever the value, so null is
            // bound explicitly.
            if(currentBatchId == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, currentBatchId, dbMapping.getJDBCTypeFor("Integer"));
            }
            prep.setObject(parmIndex++, assetIdType, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(assetIdLength), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(assetIdStartValue), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(assetIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, creditIdType, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(creditIdLength), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(creditIdStartValue), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(creditIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(usingMatchingTable), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Integer(accountingPrinciple2Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(financialDimension1Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD1From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD1To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension2Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD2From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD2To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension3Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD3From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD3To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension4Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD4From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD4To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(financialDimension5Usage), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, fD5From, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, fD5To, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Integer(lastDepreciationRunYear), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(lastDepreciationRunPeriod), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, famMemberPrefix, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, new Boolean(aGDebtorUsed), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(aGCreditorUsed), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(aGRelationUsed), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(cMSDimension1Used), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(cMSDimension2Used), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(cMSDimension3Used), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Integer(aGDebtorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCreditorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGRelationSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCMSDimension1SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCMSDimension2SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(aGCMSDimension3SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Integer(lastAggregatedBookYear), dbMapping.getJDBCTypeFor("int"));
            prep.setObject(parmIndex++, new Boolean(aggregationInProgress), dbMapping.getJDBCTypeFor("boolean"));
            // seqNr1 to seqNr6 each take one SET parameter, bound as null or as the value.
            if(seqNr1 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr1, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr2 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr2, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr3 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr3, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr4 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr4, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr5 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr5, dbMapping.getJDBCTypeFor("Integer"));
            }
            if(seqNr6 == null) {
                prep.setNull(parmIndex++, dbMapping.getJDBCTypeFor("Integer"));
            } else {
                prep.setObject(parmIndex++, seqNr6, dbMapping.getJDBCTypeFor("Integer"));
            }
            prep.setObject(parmIndex++, new Boolean(seqNr1Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr2Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr3Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr4Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr5Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, new Boolean(seqNr6Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            prep.setObject(parmIndex++, defaultAnalysisCode1, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode2, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode3, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode4, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode5, dbMapping.getJDBCTypeFor("String"));
            prep.setObject(parmIndex++, defaultAnalysisCode6, dbMapping.getJDBCTypeFor("String"));
            // Last SET parameter. The parameters that follow fill the WHERE clause from the image,
            // not from the current fields.
            prep.setObject(parmIndex++, new Boolean(useValuationMainAccount), dbMapping.getJDBCTypeFor("boolean"));

            // where id = <value at db>
            prep.setObject(parmIndex++, dbImage.id, dbMapping.getJDBCTypeFor("String"));
            // and description = <value at db>
            prep.setObject(parmIndex++, dbImage.description, dbMapping.getJDBCTypeFor("String"));
            // and initialbookyear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.initialBookYear), dbMapping.getJDBCTypeFor("int"));
            // and currentbookyear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.currentBookYear), dbMapping.getJDBCTypeFor("int"));
            // and dataSetId = <value at db>
            if(dbImage.dataSetId != null) {
                // Bound only when the WHERE clause was built with " = ?" for this column. When the
                // image value is null the SQL says " IS NULL" and has no placeholder here, so
                // binding one would misalign every later index.
                prep.setObject(parmIndex++, dbImage.dataSetId, dbMapping.getJDBCTypeFor("String"));
            }
            // and numberofperiods = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.numberOfPeriods), dbMapping.getJDBCTypeFor("int"));
            // and numberofcorrectionperiods = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.numberOfCorrectionPeriods), dbMapping.getJDBCTypeFor("int"));
            // and currentBatchId = <value at db>
            if(dbImage.currentBatchId != null) {
                // Same conditional binding as dataSetId, tied to the "IS NULL" choice for
                // currentBatchId in the SQL text and the key.
                prep.setObject(parmIndex++, dbImage.currentBatchId, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and assetIdType = <value at db>
            prep.setObject(parmIndex++, dbImage.assetIdType, dbMapping.getJDBCTypeFor("String"));
            // and assetIdLength = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.assetIdLength), dbMapping.getJDBCTypeFor("int"));
            // and assetIdStartValue = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.assetIdStartValue), dbMapping.getJDBCTypeFor("int"));
            // and assetIdAuto = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.assetIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            // and creditIdType = <value at db>
            prep.setObject(parmIndex++, dbImage.creditIdType, dbMapping.getJDBCTypeFor("String"));
            // and creditIdLength = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.creditIdLength), dbMapping.getJDBCTypeFor("int"));
            // and creditIdStartValue = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.creditIdStartValue), dbMapping.getJDBCTypeFor("int"));
            // and creditIdAuto = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.creditIdAuto), dbMapping.getJDBCTypeFor("boolean"));
            // and usingMatchingTable = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.usingMatchingTable), dbMapping.getJDBCTypeFor("boolean"));
            // and accountingPrinciple2Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.accountingPrinciple2Usage), dbMapping.getJDBCTypeFor("int"));
            // and fInancialDimension1Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension1Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD1From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD1From, dbMapping.getJDBCTypeFor("String"));
            // and fD1To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD1To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension2Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension2Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD2From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD2From, dbMapping.getJDBCTypeFor("String"));
            // and fD2To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD2To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension3Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension3Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD3From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD3From, dbMapping.getJDBCTypeFor("String"));
            // and fD3To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD3To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension4Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension4Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD4From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD4From, dbMapping.getJDBCTypeFor("String"));
            // and fD4To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD4To, dbMapping.getJDBCTypeFor("String"));
            // and fInancialDimension5Usage = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.financialDimension5Usage), dbMapping.getJDBCTypeFor("int"));
            // and fD5From = <value at db>
            prep.setObject(parmIndex++, dbImage.fD5From, dbMapping.getJDBCTypeFor("String"));
            // and fD5To = <value at db>
            prep.setObject(parmIndex++, dbImage.fD5To, dbMapping.getJDBCTypeFor("String"));
            // and lastDepreciationRunYear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.lastDepreciationRunYear), dbMapping.getJDBCTypeFor("int"));
            // and lastDepreciationRunPeriod = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.lastDepreciationRunPeriod), dbMapping.getJDBCTypeFor("int"));
            // and famMemberPrefix = <value at db>
            prep.setObject(parmIndex++, dbImage.famMemberPrefix, dbMapping.getJDBCTypeFor("String"));
            // and aGDebtorUsed = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aGDebtorUsed), dbMapping.getJDBCTypeFor("boolean"));
            // and aGCreditorUsed = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aGCreditorUsed), dbMapping.getJDBCTypeFor("boolean"));
            // and aGRelationUsed = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aGRelationUsed), dbMapping.getJDBCTypeFor("boolean"));
            // and cMSDimension1Used = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.cMSDimension1Used), dbMapping.getJDBCTypeFor("boolean"));
            // and cMSDimension2Used = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.cMSDimension2Used), dbMapping.getJDBCTypeFor("boolean"));
            // and cMSDimension3Used = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.cMSDimension3Used), dbMapping.getJDBCTypeFor("boolean"));
            // and aGDebtorSequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGDebtorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCreditorSequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCreditorSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGRelationSequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGRelationSequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCMSDimension1SequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCMSDimension1SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCMSDimension2SequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCMSDimension2SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and aGCMSDimension3SequenceNbr = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.aGCMSDimension3SequenceNbr), dbMapping.getJDBCTypeFor("int"));
            // and lastAggregatedBookYear = <value at db>
            prep.setObject(parmIndex++, new Integer(dbImage.lastAggregatedBookYear), dbMapping.getJDBCTypeFor("int"));
            // and aggregationInProgress = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.aggregationInProgress), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr1 = <value at db>
            if(dbImage.seqNr1 != null) {
                // seqNr1 to seqNr6 follow the same rule. A parameter is bound only for a non-null
                // image value, matching the placeholders emitted for them in the WHERE clause.
                prep.setObject(parmIndex++, dbImage.seqNr1, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr2 = <value at db>
            if(dbImage.seqNr2 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr2, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr3 = <value at db>
            if(dbImage.seqNr3 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr3, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr4 = <value at db>
            if(dbImage.seqNr4 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr4, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr5 = <value at db>
            if(dbImage.seqNr5 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr5, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr6 = <value at db>
            if(dbImage.seqNr6 != null) {
                prep.setObject(parmIndex++, dbImage.seqNr6, dbMapping.getJDBCTypeFor("Integer"));
            }
            // and seqNr1Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr1Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr2Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr2Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr3Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr3Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr4Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr4Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr5Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr5Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and seqNr6Mandatory = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.seqNr6Mandatory), dbMapping.getJDBCTypeFor("boolean"));
            // and defaultAnalysisCode1 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode1, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode2 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode2, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode3 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode3, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode4 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode4, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode5 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode5, dbMapping.getJDBCTypeFor("String"));
            // and defaultAnalysisCode6 = <value at db>
            prep.setObject(parmIndex++, dbImage.defaultAnalysisCode6, dbMapping.getJDBCTypeFor("String"));
            // and useValuationMainAccount = <value at db>
            prep.setObject(parmIndex++, new Boolean(dbImage.useValuationMainAccount), dbMapping.getJDBCTypeFor("boolean"));

            // Returns the number of rows whose every compared column still held the image values.
            int n = prep.executeUpdate();
            // Zero rows means the row was changed or removed since the image was taken. Retrying
            // with the same image cannot succeed.
            if (n == 0) {
                // optimistic fail, record modified
                rollback(true);
                // The rollback happens before the throw, so the caller sees the transaction
                // already rolled back when it catches this exception.
                throw new UpdateException("Company modified by other user!", this);
            } else {
                // The image is refreshed only after a successful write, so the next update's WHERE
                // clause compares against what this update just stored.
                updateDBImage();
                dirty = false;
                stored = true;
                // Registers this object with the transaction at most once, on its first successful
                // update within that transaction, so the listener callbacks are tied to the work
                // done here.
                if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
                    ((AtomicDBTransaction) provider).addListener(this);
                    participatingInTransaction = true;
                }
            }
        } catch (Exception e) {
            // Only non-JSQL exceptions are logged here; JSQLException is passed through unlogged.
            // Both kinds are rethrown unchanged.
            if(!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            // Runs on success, on the optimistic failure and on any exception, so the connection
            // is handed back to the provider on every path.
            provider.returnConnection(dbc);
        }
    }
}
