/*
 * Selects and counts Transaction rows for one context chosen by the constructor: a company's
 * journal period, an asset, a credit, an incoming financial transaction, a batch or a document.
 * Each constructor builds the fixed condition in sql and stores its context object. Most
 * constructors append to the default companyId start; the company one rebuilds sql from that same
 * start. Numbers such as the accounting principle, year and period are written into the condition
 * as literals, while ids are named placeholders. fetchData and count fill those placeholders from
 * whichever context field is set and add any caller filter in parentheses. One cacheable query
 * object is reconfigured on each fetch.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionManager;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class TransactionQuery implements ODBQuery, ODBCounter {

    private static final long serialVersionUID = -6292865358515727643L;
    private TransactionManager manager;
    private ODBCounter counter;
    private ExecutableQuery qry;
    /**
     * Default start for every constructor; all later clauses are appended with AND, and
     * ?_companyId is always bound from the context object.
     */
    private String sql = "companyId = ?_companyId";
    /**
     * Exactly one of these context fields is set by each constructor, and fetchData and count use
     * them to choose which parameters to bind.
     */
    private Asset asset = null;
    private Credit credit = null;
    private IncomingFinancialTransaction incomingFinancialTransaction = null;
    private TransactionBatch transactionBatch = null;
    private Transaction transaction = null;
    private Company company = null;
    /**
     * Bound as "_cora" only in the company-based query; the asset queries take their cora from the
     * asset instead.
     */
    private String cora = null;
    private String[] typeIds = null;

    /**
     * Orders by document number, then by sequence number; passed to the query when it is created.
     */
    private static final String ORDERING = "documentNr,seqNr";

    /**
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Company company, int accountingPrinciple, String cora, int mainTransactionType, int year, int period, String[] typeIds,
            int greaterThanPeriod) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.company = company;
        this.cora = cora;
        // The array is copied, so later element changes in the caller's array do not alter the
        // placeholders bound at fetch time.
        this.typeIds = (typeIds == null ? null : typeIds.clone());
        sql = "companyId = ?_companyId" + 
            " AND " + "cora" + " = ?_cora" + 
            " AND " + "accountingPrinciple" + " = " + accountingPrinciple + 
            " AND " + "bookYearForJournalization" + " = " + year;
        // a period of 99 selects the whole year
        if (period != 99 && greaterThanPeriod == 0) {
            // At most one period clause is written: with greaterThanPeriod 0 and period 3 it is "=
            // 3"; with greaterThanPeriod 5 it is "> 5" whatever the period; with period 99 and
            // greaterThanPeriod 0 there is none.
            sql += " AND " + "periodForJournalization" + " = " + period;
        }
        if (greaterThanPeriod > 0) {
            sql += " AND " + "periodForJournalization" + " > " + greaterThanPeriod;
        }

        // a main transaction type of 99 selects types 1, 2 and 3 with a non-zero amount2
        if (mainTransactionType != 99) {
            sql += " AND " + "mainTransactionType" + " = " + mainTransactionType;
        } else {
            sql += " AND (" + "mainTransactionType" + " = 1" + " OR " + "mainTransactionType"
                    + " = 2" + " OR " + "mainTransactionType" + " = 3" + ')';
            sql += " AND " + "amount2" + " <> 0";
        }

        // A null or empty array adds nothing. One id adds a single equality. For three ids the
        // clause is "AND (proFormaTypeId = ?_proFormaTypeId0 OR ... = ?_proFormaTypeId2)"; the
        // index suffixes match the keys that putCompanyParameters binds.
        if ((typeIds != null) && (typeIds.length > 0)) {
            if (typeIds.length == 1) {
                sql += " AND " + "proFormaTypeId" + " = ?_proFormaTypeId0";
            } else {
                sql += " AND (";
                for (int i = 0; i < typeIds.length; i++) {
                    if (i > 0) {
                        sql += " OR ";
                    }
                    sql += "proFormaTypeId" + " = ?_proFormaTypeId" + i;
                }
                sql += ")";
            }
        }

    }

    /**
     * @param dbData 
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Asset asset, int accountingPrinciple, boolean allTransactions) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.asset = asset;
        // The asset's company, cora and id are bound at fetch time, and only rows with
        // aggregationDocumentNr 0 are selected. Unless allTransactions is true, rows with
        // infoLevel 1 are also left out.
        sql += " AND " + "assetId" + " = ?_assetId AND " + "cora" + " = ?_cora AND " + "accountingPrinciple" + " = " + accountingPrinciple + " AND "
                + "aggregationDocumentNr" + " = 0";
        if (!allTransactions) {
            sql += " AND " + "infoLevel" + " <> 1";
        }
    }

    /**
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Asset asset, int accountingPrinciple, int aggregatedDocumentNr) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.asset = asset;
        // Same asset bindings, but the rows must belong to the given aggregation document and have
        // infoLevel 2.
        sql += " AND " + "assetId" + " = ?_assetId AND " + "cora" + " = ?_cora AND " + "accountingPrinciple" + " = " + accountingPrinciple + " AND "
                + "aggregationDocumentNr" + " = " + aggregatedDocumentNr;
        sql += " AND " + "infoLevel" + " = 2";
    }

    /**
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Asset asset) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.asset = asset;
        // All limits here are literals: accountingPrinciple 1, state 1, infoLevel not 1,
        // transactionType not 40, and mainTransactionType 1 or 2.
        sql += " AND " + "assetId" + " = ?_assetId AND " + "cora" + " = ?_cora AND " + "accountingPrinciple" + " = 1"
                + " AND " + "state" + " = " + 1 + " AND " + "infoLevel" + " <>  1"
                + " AND " + "transactionType" + " <> " + 40 + " AND (" + "mainTransactionType" + " = "
                + 1 + " OR " + "mainTransactionType" + " = " + 2 + ")";
    }

    /**
     * @param credit
     * @param isCreditClosing 
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Credit credit, boolean isCreditClosing) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.credit = credit;
        sql += " AND " + "creditId" + " = ?_creditId";
        // For closing, rows with seqNr 1 and state 0 are selected; otherwise rows whose cora is
        // the literal 'C'.
        if (isCreditClosing) {
            sql += " AND " + "seqNr" + " = 1 AND " + "state" + " = 0";
        } else {
            sql += " AND " + "cora" + " = 'C'";
        }
    }

    /**
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Credit credit) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.credit = credit;
        // Picks the credit's rows with seqNr 1 and a cora other than 'C', the opposite cora choice
        // to the non-closing case of the other credit constructor.
        sql += " AND " + "creditId" + " = ?_creditId";
        sql += " AND " + "seqNr" + " = 1";
        sql += " AND " + "cora" + " <> 'C'";
    }

    /**
     * @param dbData 
     * @param incomingFinancialTransaction
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, IncomingFinancialTransaction incomingFinancialTransaction) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.incomingFinancialTransaction = incomingFinancialTransaction;
        // Only rows with seqNr 1 are selected for the incoming financial transaction.
        sql += " AND " + "incomingFinancialTransactionId" + " = ?_incomingFinancialTransactionId" + " AND " + "seqNr" + " = 1";
    }



    /**
     * @param dbData 
     * @param transactionBatch
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, TransactionBatch transactionBatch, int accountingPrinciple) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.transactionBatch = transactionBatch;

        sql += " AND " + "batchId" + " = ?_batchId";
        // Principle 1 matches every row whose principle is 1 or lower; any other value must match
        // exactly.
        if (accountingPrinciple == 1) {
            sql += " AND " + "accountingPrinciple" + " <= " + accountingPrinciple;
        } else {
            sql += " AND " + "accountingPrinciple" + " = " + accountingPrinciple;
        }
    }

    /**
     * @param dbData 
     * @param transaction
     * @throws Exception
     *
     */
    public TransactionQuery(DBData dbData, Transaction transaction) throws Exception {
        manager = TransactionManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(Transaction.class, null, ORDERING);
        qry.setCacheable(true);
        this.transaction = transaction;

        // Selects all rows of the given transaction's document number within that transaction's
        // company.
        sql += " AND " + "documentNr" + " = ?_documentNr";
    }

    @SuppressWarnings("rawtypes")
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
        if (filter != null) {
            qry.setFilter(sql + " AND (" + filter + ")");
        } else {
            qry.setFilter(sql);
        }
        // Parameters are written into the caller's map in place; a new map is made only when none
        // was given.
        parameters = (parameters == null ? new HashMap() : parameters);
        // The company entries are written first. A context object then overwrites "_companyId"
        // with its own company; since each constructor sets one context, at most one overwrite
        // happens.
        putCompanyParameters(parameters);
        if (asset != null) {
            parameters.put("_companyId", asset.getCompanyId());
            parameters.put("_cora", asset.getCora());
            parameters.put("_assetId", asset.getId());
        }
        if (credit != null) {
            parameters.put("_companyId", credit.getCompanyId());
            parameters.put("_creditId", credit.getId());
        }
        if (incomingFinancialTransaction != null) {
            parameters.put("_companyId", incomingFinancialTransaction.getCompanyId());
            parameters.put("_incomingFinancialTransactionId", incomingFinancialTransaction.getId());
        }
        if (transactionBatch != null) {
            parameters.put("_companyId", transactionBatch.getCompanyId());
            // Batch id and document number are boxed as Integer; the other ids are passed as their
            // getters return them.
            parameters.put("_batchId", new Integer(transactionBatch.getBatchId()));
        }
        if (transaction != null) {
            parameters.put("_companyId", transaction.getCompanyId());
            parameters.put("_documentNr", new Integer(transaction.getDocumentNr()));
        }
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);

        return manager.getCollection(qry);
    }

    @SuppressWarnings("rawtypes")
    public long count(String filter, Map parameters) throws Exception {
        // These bindings repeat those in fetchData, so any new placeholder must be added to both
        // methods.
        parameters = (parameters == null ? new HashMap() : parameters);
        putCompanyParameters(parameters);
        if (asset != null) {
            parameters.put("_companyId", asset.getCompanyId());
            parameters.put("_cora", asset.getCora());
            parameters.put("_assetId", asset.getId());
        }
        if (credit != null) {
            parameters.put("_companyId", credit.getCompanyId());
            parameters.put("_creditId", credit.getId());
        }
        if (incomingFinancialTransaction != null) {
            parameters.put("_companyId", incomingFinancialTransaction.getCompanyId());
            parameters.put("_incomingFinancialTransactionId", incomingFinancialTransaction.getId());
        }
        if (transactionBatch != null) {
            parameters.put("_companyId", transactionBatch.getCompanyId());
            parameters.put("_batchId", new Integer(transactionBatch.getBatchId()));
        }
        if (transaction != null) {
            parameters.put("_companyId", transaction.getCompanyId());
            parameters.put("_documentNr", new Integer(transaction.getDocumentNr()));
        }

        // A filter of only whitespace counts as absent here, while fetchData checks only for null.
        if (filter != null && filter.trim().length() > 0) {
            return counter.count(sql + " AND (" + filter + ")", parameters);
        }
        return counter.count(sql, parameters);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void putCompanyParameters(Map parameters) throws Exception {
        if (company != null) {
            parameters.put("_companyId", company.getId());
            parameters.put("_cora", cora);
            if (typeIds != null) {
                for (int i = 0; i < typeIds.length; i++) {
                    parameters.put("_proFormaTypeId" + i, typeIds[i]);
                }
            }
        }
    }

}
