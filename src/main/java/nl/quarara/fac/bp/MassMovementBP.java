/*
 * Runs a mass change of one financial dimension value on a company's sub-assets as a two-step
 * batch. addParameters stores the user's selections as named batch parameters, and getParameters
 * reloads them into fields before each later step. createProposal finds the matching sub-assets
 * and adds one placeholder transaction per asset to the batch. postProposal moves the dimension
 * for the transactions whose reason code is below 50, deletes every batch transaction and sets the
 * batch state to 1. Both steps run in one database transaction, stop at the first error message,
 * and share and overwrite the key, bean, asset and period fields of the instance.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchParameterDataBean;
import nl.quarara.fac.db.TransactionBatchParameterManager;
import nl.quarara.fac.db.TransactionBatchParameterManagerFactory;
import nl.quarara.fac.db.TransactionBatchParameterPK;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class MassMovementBP extends MassTransactionBP
{
    private static final long serialVersionUID = 8301929377620142116L;
    /**
     * Names under which the selections are stored as batch parameters; addParameters writes them
     * and getParameters reads them back.
     */
    public final static String DIM             = "DIM";
    public final static String OLDVALUE        = "OLDVALUE";
    public final static String NEWVALUE        = "NEWVALUE";
    public final static String OLDVALUE_FORMATTED = "OLDVALUE_F";
    public final static String NEWVALUE_FORMATTED = "NEWVALUE_F";
    public final static String DIMTEXT1        = "DIMTEXT1";
    public final static String DIMTEXT2        = "DIMTEXT2";
    public final static String DIMTEXT3        = "DIMTEXT3";
    public final static String DIMTEXT4        = "DIMTEXT4";
    public final static String DIMTEXT5        = "DIMTEXT5";

    /**
     * Zero-based dimension index: it indexes dimText and the ids array in postProposal, and dim +
     * 1 names the asset column, so dim 2 filters on finDimId3.
     */
    private int                dim;
    /**
     * The batch end period as loaded; createAnonymousTransaction restores facYear and facPeriod
     * from these for every asset, because it may move them later for a single asset.
     */
    private int                originalFacYear;
    private int                originalFacPeriod;
    /**
     * Five dimension labels, empty until getParameters loads DIMTEXT1 to DIMTEXT5.
     */
    private String[]           dimText         = new String[] { "", "", "", "", "" };
    private String             oldValue;
    private String             newValue;
    private String             oldValueFrm;
    private String             newValueFrm;

    /**
     * Reused for every lookup and insert, so each call overwrites the company, batch and parameter
     * name set by the call before it.
     */
    private TransactionBatchParameterManager manager;
    private TransactionBatchParameterDataBean bean;
    private TransactionBatchParameterPK     key;

    public MassMovementBP( Company company, int numberOfPeriods ) throws Exception
    {
        super(company, numberOfPeriods);
        manager = TransactionBatchParameterManagerFactory.getInstance(company.getDBData());
        bean = new TransactionBatchParameterDataBean();
        key = new TransactionBatchParameterPK();
    }

    /**
     * Returns default year and period in slots 0 and 1, and in slots 2 and 3 either the same
     * values or empty strings, depending on the process parameter getDefaultValueInBookPeriod.
     */
    public String[] retrieveYearsAndPeriods() throws Exception
    {
        String[] yps = new String[4];
        // With a depreciation run on record the default is the period PeriodHelper gives after
        // that run; otherwise it is period 1 of the current book year.
        if (company.getLastDepreciationRunYear() > 0)
        {
            int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods,
                company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
            yps[0] = "" + nextPeriod[0];
            yps[1] = "" + nextPeriod[1];
        }
        else
        {
            yps[0] = "" + company.getCurrentBookYear();
            yps[1] = "1";
        }

        if (processParameters.getDefaultValueInBookPeriod() == false)
        {
            yps[2] = "";
            yps[3] = "";
        }
        else
        {
            yps[2] = yps[0];
            yps[3] = yps[1];
        }
        return yps;
    }

    /**
     * Returns null when the period is usable; otherwise returns a two-slot array with one message
     * key in slot 0 and null in slot 1, since status 0 and status 1 cannot both hold.
     */
    public String[] validateFACYearAndPeriod( int facYear, int facPeriod ) throws Exception
    {
        String[] messages = new String[2];
        int index = 0;
        int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
        if (status == 0)
        {
            messages[index] = "bookYear_not_found";
            index++;
        }
        if (status == 1)
        {
            messages[index] = "FACPeriodBlockedForManualTransactions";
            ++index;
        }

        if (index == 0)
        {
            messages = null;
        }

        return messages;
    }

    /**
     * Loads the batch parameters, then adds one transaction per matching asset to the batch under
     * a single database transaction; the result is null on success or the first error message.
     */
    public String createProposal( TransactionBatch transactionBatch, String user ) throws Exception
    {
        this.user = user;
        getParameters(transactionBatch);
        String message = null;
        String transactionDescription = getTransactionDescription(transactionBatch);

        // Begin transaction
        boolean alreadyActive = BOAdapter.beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

        try
        {
            // retrieveAssets filters on the facYear and facPeriod that getParameters has just
            // loaded, and each asset is stored in the shared asset field, which
            // createAnonymousTransaction reads.
            Iterator assets = retrieveAssets(dim, oldValue).iterator();
            while (assets.hasNext())
            {
                asset = ( Asset ) assets.next();
                message = createAnonymousTransaction(transactionBatch.getBatchId(),
                    1, transactionDescription);

                // On the first failure the transaction goes to BOAdapter.investigate and the
                // method returns without committing, so assets already handled in this loop are
                // not committed either.
                if (message != null)
                {
                    BOAdapter.investigate(null, dbTransaction);
                    return message;
                }
            }

            // COMMIT transaction
            BOAdapter.commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            message = BOAdapter.investigate(e, dbTransaction);
        }

        return message;
    }

    /**
     * Queries the company's non-credit sub-assets whose selected dimension column equals oldValue,
     * ordered by id, and then drops those disinvested before the transaction period.
     */
    private Collection retrieveAssets( int dim, String oldValue ) throws Exception
    {
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);

        String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
        filter = BOAdapter.addFilterTerm(filter, "credit = ?_credit");
        filter = BOAdapter.addFilterTerm(filter, "subAsset = ?_subAsset");
        filter = BOAdapter.addFilterTerm(filter, "finDimId" + (dim + 1) + " = ?_finDim");
        query.setFilter(filter);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("_companyId", company.getId());
        // Boolean filter values are passed as the strings "false" and "true", because the
        // parameter map holds only strings.
        parameters.put("_credit", Boolean.toString(false));
        parameters.put("_subAsset", Boolean.toString(true));
        parameters.put("_finDim", oldValue);
        query.setParameters(parameters);
        query.setOrdering("id");

        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
        Collection collection = manager.getCollection(query);

        Collection assets = new ArrayList();
        Iterator iter = collection.iterator();
        while (iter.hasNext())
        {
            // Overwrites the shared asset field as a side effect; createProposal sets it again for
            // each asset it handles.
            asset = ( Asset ) iter.next();
            // Skip assets disinvested before the transaction period
            if ( (asset.getState() == 4
                    || asset.getState() == 5
                    || asset.getState() == 7)
                    && PeriodHelper.isBefore(asset.getDisinvestmentYear(),
                        asset.getDisinvestmentPeriod(), facYear, facPeriod) );
            else
                assets.add(asset);
        }

        return assets;
    }

    /**
     * Builds one zero-amount batch transaction for the current asset and sets a reason code that
     * decides whether postProposal will move it; returns null on success or the message from
     * TransactionBO.create.
     */
    private String createAnonymousTransaction( int batchId, int accountingPrinciple,
            String reasonDescription ) throws Exception
    {
        String message = null;
        boolean hasNotPostedTransactions = false;

        // Transaction period must not lie before the start of use or the start
        // of the financial dimensions of the asset
        facYear = originalFacYear;
        facPeriod = originalFacPeriod;
        
        // The period is moved forward, never back: with 2023/3 as original, start of use 2023/6
        // and dimension start 2023/4, the first check gives 2023/6 and the second leaves it,
        // because 2023/4 is not after 2023/6.
        if (PeriodHelper.isAfter(asset.getStartUseYear(), asset.getStartUsePeriod(), facYear, facPeriod)) {
        	facYear = asset.getStartUseYear();
        	facPeriod = asset.getStartUsePeriod();
        }

        if (PeriodHelper.isAfter(asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom(), facYear, facPeriod)) {
        	facYear = asset.getFinDimYearFrom();
        	facPeriod = asset.getFinDimPeriodFrom();
        }
        
        // Retrieve FIN Dimensions before transaction is created
        hasNotPostedTransactions = AssetBO.hasNotPostedTransactions(asset);
        finDimId1 = asset.getFinDimId1();
        finDimId2 = asset.getFinDimId2();
        finDimId3 = asset.getFinDimId3();
        finDimId4 = asset.getFinDimId4();
        finDimId5 = asset.getFinDimId5();

        Object[] objects = TransactionBO.create(company.getDBData(), company.getId(),
            0, 0,
            reasonDescription, asset.getCora(), asset.getId(), accountingPrinciple,
            9, 40, facYear, facPeriod,
            finYear, finPeriod, new BigDecimal("0"), new BigDecimal("0"), new BigDecimal("0"), null,
            finDimId1, finDimId2, finDimId3, finDimId4, finDimId5,
            retrieveJournalingState(accountingPrinciple, 9), 0, batchId,
            user, asset.getTypeId());

        // TransactionBO.create returns the transaction in slot 0, or null there with an error text
        // in slot 1.
        if (objects[0] == null)
        {
            message = ( String ) objects[1];
            return message;
        }

        Transaction anonymousTransaction = ( Transaction ) objects[0];

        // Reason codes 51 (state 0), 60 (states 4, 5, 7) and 50 (unposted transactions) are all 50
        // or above, so postProposal deletes these transactions without moving their assets.
        if (asset.getState() == 0)
        {
            anonymousTransaction.setReasonCode(51);
        }
        else if (asset.getState() == 4
                || asset.getState() == 5
                || asset.getState() == 7)
        {
            anonymousTransaction.setReasonCode(60);
        }
        else if (hasNotPostedTransactions)
        {
            anonymousTransaction.setReasonCode(50);
        }

        // Only transactions that will be moved get amounts: the posted acquisition and
        // depreciation balances of the valuation for principle 1, or ZERO when no valuation
        // exists.
        if (anonymousTransaction.getReasonCode() == 0)
        {
            Valuation valuation = ( Valuation ) ValuationBO.get(asset.getDBData(),
                asset.getCompanyId(), asset.getCora(), asset.getId(), 1)[0];
            anonymousTransaction.setAmount1(valuation == null ? ZERO : valuation
                .getPostedAcquisitionBalance());
            anonymousTransaction.setAmount2(valuation == null ? ZERO : valuation
                .getPostedDepreciationBalance());
        }

        return message;
    }

    /**
     * Processes the proposal: each transaction with reason code below 50 is handed to
     * MovementBP.move with the new dimension value, then every transaction is removed from the
     * batch, and the batch is set to state 1 before the commit.
     */
    public String postProposal( TransactionBatch transactionBatch, String user ) throws Exception
    {
        this.user = user;
        getParameters(transactionBatch);
        int limitYear = 0;
        int limitPeriod = 0;
        // The reason text is the localized "ChangeOf" word trimmed, a space, and the selected
        // dimension label.
        String reasonDescription = LanguageHelper.getString("nl.quarara.fac.language", "ChangeOf")
                .trim()
                + " "
                + dimText[dim];
        String[] ids = new String[5];
        String message = null;

        // Begin transaction
        boolean alreadyActive = BOAdapter.beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

        try
        {
            MovementBP movementBP = new MovementBP(company, numberOfPeriods);
            Transaction transaction = null;
            Collection transactions = TransactionBO.getTransactions(transactionBatch);
            Iterator iter = transactions.iterator();
            while (iter.hasNext())
            {
                transaction = ( Transaction ) iter.next();
                // Codes 50 and above mark assets that createAnonymousTransaction excluded from the
                // move; these are only deleted.
                if (transaction.getReasonCode() < 50)
                {
                    asset = transaction.getAsset();
                    ids[0] = asset.getFinDimId1();
                    ids[1] = asset.getFinDimId2();
                    ids[2] = asset.getFinDimId3();
                    ids[3] = asset.getFinDimId4();
                    ids[4] = asset.getFinDimId5();
                    // Only the selected dimension gets the new value; the other four keep the
                    // asset's current ids.
                    ids[dim] = newValue;
                    message = movementBP.move(asset, transaction.getBookYear(),
                        transaction.getPeriod(), transaction.getBookYearForJournalization(),
                        transaction.getPeriodForJournalization(), ids, reasonDescription, user,
                        limitYear, limitPeriod, transactionBatch.getBatchId(),
                        transaction.getDocumentNr());
                    if (message != null)
                    {
                        BOAdapter.investigate(null, dbTransaction);
                        return message;
                    }
                }

                // Taken out of the batch collection before the delete, for moved and skipped
                // transactions alike; a failed delete stops the loop and returns its message.
                iter.remove();
                message = TransactionBO.delete(transaction, null, null);
                if (message != null)
                {
                    BOAdapter.investigate(null, dbTransaction);
                    return message;
                }
            }

            // The batch is marked processed only after every transaction has been handled, inside
            // the same database transaction.
            transactionBatch.setState(1);

            // COMMIT transaction
            BOAdapter.commitTransaction(alreadyActive);
        }
        catch (Exception e)
        {
            message = BOAdapter.investigate(e, dbTransaction);
        }

        return message;
    }

    /**
     * Stores each known selection as a parameter row of this batch and copies the end period and
     * financial period onto the batch; Integer.parseInt throws NumberFormatException if a
     * retrieved period is not a number.
     */
    public void addParameters( TransactionBatch transactionBatch, String[][] selections )
            throws Exception
    {
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());

        bean.setCompanyId(transactionBatch.getCompanyId());
        bean.setBatchId(transactionBatch.getBatchId());

        addParameter(DIM, selections);
        addParameter(OLDVALUE, selections);
        addParameter(NEWVALUE, selections);
        addParameter(OLDVALUE_FORMATTED, selections);
        addParameter(NEWVALUE_FORMATTED, selections);
        addParameter(DIMTEXT1, selections);
        addParameter(DIMTEXT2, selections);
        addParameter(DIMTEXT3, selections);
        addParameter(DIMTEXT4, selections);
        addParameter(DIMTEXT5, selections);

        transactionBatch.setEndYear(Integer.parseInt(retrieve("FACPERYEAR", selections)));
        transactionBatch
            .setEndPeriod(Integer.parseInt(retrieve("FACPERPER", selections)));
        transactionBatch.setFinYear(Integer.parseInt(retrieve("FINPERYEAR", selections)));
        transactionBatch.setFinPeriod(Integer.parseInt(retrieve("FINPERPER", selections)));
    }

    /**
     * Uses the first selection whose name matches and ignores later duplicates; when no selection
     * matches, no row is written.
     */
    private void addParameter( String parmName, String[][] selections ) throws Exception
    {
        bean.setParameterName(parmName);

        for (int i = 0; i < selections.length; i++)
        {
            if (selections[i][0].equals(parmName))
            {
                bean.setParameterValue(selections[i][1]);
                manager.create(bean);
                break;
            }
        }
    }

    /**
     * Sets the key to this batch and loads every parameter into the fields; a missing DIM
     * parameter comes back as "" and makes Integer.parseInt throw NumberFormatException.
     */
    private void getParameters( TransactionBatch transactionBatch ) throws Exception
    {
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());
        facYear = transactionBatch.getEndYear();
        facPeriod = transactionBatch.getEndPeriod();
        finYear = transactionBatch.getFinYear();
        finPeriod = transactionBatch.getFinPeriod();
        dim = Integer.parseInt(getParameter(DIM));
        oldValue = getParameter(OLDVALUE);
        newValue = getParameter(NEWVALUE);
        oldValueFrm = getParameter(OLDVALUE_FORMATTED);
        newValueFrm = getParameter(NEWVALUE_FORMATTED);
        dimText[0] = getParameter(DIMTEXT1);
        dimText[1] = getParameter(DIMTEXT2);
        dimText[2] = getParameter(DIMTEXT3);
        dimText[3] = getParameter(DIMTEXT4);
        dimText[4] = getParameter(DIMTEXT5);
        // Saved after facYear and facPeriod are loaded, so that the per-asset changes in
        // createAnonymousTransaction can start again from the batch period.
        originalFacYear = facYear;
        originalFacPeriod = facPeriod;
    }

    /**
     * Any failure of the lookup, including a missing row, gives an empty string instead of an
     * exception.
     */
    private String getParameter( String parmName ) throws Exception
    {
        key.setParameterName(parmName);
        String result = "";
        try
        {
            result = manager.findByPrimaryKey(key).getParameterValue();
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Like the private lookup, but it first points the shared key at the given batch, so the
     * company and batch set by earlier calls are overwritten.
     */
    public String getParameter( TransactionBatch transactionBatch, String parmName )
            throws Exception
    {
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());
        key.setParameterName(parmName);
        String result = "";
        try
        {
            result = manager.findByPrimaryKey(key).getParameterValue();
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Loads the parameters and returns three label and value pairs: dimension label, formatted old
     * value and formatted new value.
     */
    public String[][] getExtraBatchDetails( TransactionBatch transactionBatch ) throws Exception
    {
        String[][] details = new String[3][2];
        getParameters(transactionBatch);
        details[0][0] = "Label.AnalysisGroup";
        details[0][1] = dimText[dim];
        details[1][0] = "Label.OldValue";
        details[1][1] = oldValueFrm;
        details[2][0] = "Label.NewValue";
        details[2][1] = newValueFrm;
        return details;
    }

    /**
     * Loads the parameters and joins the label and the formatted values, so label "Department"
     * with 100 and 200 gives "Department 100 > 200".
     */
    public String getTransactionDescription( TransactionBatch transactionBatch ) throws Exception
    {
        StringBuffer result = new StringBuffer();
        getParameters(transactionBatch);
        result.append(dimText[dim]);
        result.append(" ");
        result.append(oldValueFrm);
        result.append(" > ");
        result.append(newValueFrm);
        return result.toString();
    }

}
