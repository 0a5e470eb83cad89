/*
 * Manages the transaction batches of a company. It looks a batch up by company id and batch
 * number, creates one with the next number, deletes one together with its transactions, counts
 * transactions with severe errors, and reads a named batch parameter. get and create return a
 * two-slot array with the result in slot 0 and a message in slot 1. delete returns null or a
 * message string. Creation and deletion run inside a transaction begun with beginTransaction and
 * committed with the flag it returned.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchDataBean;
import nl.quarara.fac.db.TransactionBatchManager;
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.fac.db.TransactionBatchPK;
import nl.quarara.fac.db.TransactionBatchParameterManagerFactory;
import nl.quarara.fac.db.TransactionBatchParameterPK;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

public abstract class TransactionBatchBO extends BOAdapter
{

    /**
     * Builds the composite key from companyId and batchId. A FinderException yields
     * "key_not_found" in slot 1.
     */
    public static Object[] get(DBData dbData, String companyId, int batchId) throws Exception
    {
        Object[] ret = new Object[2];

        TransactionBatchPK transactionBatchPK = new TransactionBatchPK();
        transactionBatchPK.setCompanyId(companyId);
        transactionBatchPK.setBatchId(batchId);

        try
        {
            ret[0] = TransactionBatchManagerFactory.getInstance(dbData).findByPrimaryKey(transactionBatchPK);
        }
        catch (FinderException fe)
        {
            ret[1] = "key_not_found";
        }

        return ret;
    }

    public static Object[] create(DBData dbData, String companyId, String createdBy, int batchType) throws Exception
    {
        Object[] ret = new Object[2];

        TransactionBatchManager tbManager = TransactionBatchManagerFactory.getInstance(dbData);

        TransactionBatchDataBean batchDataBean = new TransactionBatchDataBean();
        batchDataBean.setCompanyId(companyId);
        // The new number is one above the company's highest batch number, so a company whose
        // highest batch is 7 gets batch 8. It is read before the transaction begins.
        batchDataBean.setBatchId(tbManager.getBatchIdMax(companyId) + 1);
        batchDataBean.setCreationDate(new Date());
        batchDataBean.setCreatedBy(createdBy);
        batchDataBean.setBatchCode(batchType);
        // State 0 is the initial state, the only one in which delete accepts the batch.
        batchDataBean.setState(0);

        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            ret[0] = tbManager.create(batchDataBean);

            commitTransaction(active);
        }
        catch (Exception e)
        {
            ret[1] = investigate(e, dbt);
        }

        return ret;
    }

    public static String delete(TransactionBatch transactionBatch) throws Exception
    {
        // only batches in the initial state may be deleted
        if (transactionBatch.getState() != 0)
        	return "invalid_state";

        boolean active = beginTransaction();
        DBTransaction dbt = DBPersistenceManager.getCurrentTransaction();

        try
        {
            // The batch's transactions are removed before the batch itself, both in the same
            // transaction. If either step throws, the commit is skipped and the catch passes the
            // transaction to investigate.
            TransactionBO.deleteTransactions(transactionBatch);
            transactionBatch.delete();

            commitTransaction(active);
            return null;
        }
        catch (Exception e)
        {
            return investigate(e, dbt);
        }
    }

    /**
     * Counts the transactions that TransactionBO.getTransactions returns for this batch and these
     * filter values; a null or empty result gives 0. The principle is reduced to a flag: 2 sends
     * true, and any other value, for example 1, sends false.
     */
    public static int numberOfSevereErrors(String company, int accountingPrinciple, TransactionBatch transactionBatch, boolean governmentActivated) throws Exception
    {
        int number = 0;

        Map pm = new HashMap();
        pm.put("Company", company);
        // The reason code bound is passed as the string "50", not as a number.
        pm.put("ReasonCodeFrom", "50");
        pm.put("AccountingPrinciple2", new Boolean(accountingPrinciple == 2));
        pm.put("governmentActivated", new Boolean(governmentActivated));

        Collection transactionsWithSevereErrors = TransactionBO.getTransactions(pm, transactionBatch);
        if (transactionsWithSevereErrors != null && !transactionsWithSevereErrors.isEmpty())
            number = transactionsWithSevereErrors.size();

        return number;
    }

    /**
     * Looks up the parameter by the batch's company id, batch id and the given name, using the
     * batch's own DBData. Any exception, including a key that is not found, is caught and an empty
     * string is returned.
     */
    public static String getParameter(TransactionBatch transactionBatch, String parameterName) throws Exception
    {
        TransactionBatchParameterPK parameterPK = new TransactionBatchParameterPK();
        parameterPK.setCompanyId(transactionBatch.getCompanyId());
        parameterPK.setBatchId(transactionBatch.getBatchId());
        parameterPK.setParameterName(parameterName);

        try
        {
            return TransactionBatchParameterManagerFactory.getInstance(transactionBatch.getDBData()).findByPrimaryKey(parameterPK).getParameterValue();
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
