/*
 * Runs a mass correction of depreciation life, residual percentage and residual value for every
 * asset of one type, as a batch that is stored, proposed and then posted. addParameters saves the
 * batch's selections as named parameter rows, and getParameters reads them back into fields, with
 * blanks becoming the EMPTY sentinel. createProposal walks the matching assets and, for each whose
 * valuation passes validate, creates a placeholder transaction holding old and new values and a
 * reason code. postProposal later applies each transaction with a code under 50 through
 * ValuationCorrectionBP.updateValuation and deletes every transaction in the batch. The parameter
 * fields, the current asset and valuation, and the documentNr counter are shared instance state,
 * so a batch's parameters must be loaded before assets are filtered or valuations are changed.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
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

public class MassCorrectionBP extends MassTransactionBP
{
    private static final long serialVersionUID = -4886986842375239773L;
    public static final String ACCOUNTINGPRINCIPLE = "ACCPRINC";
    public static final String AP_DESCRIPTION      = "APDESCR";
    public static final String TYPE                = "TYPE";
    public static final String DEPREC_LIFE       = "DEPRLIFE";
    public static final String RESIDUAL_PERC     = "RESPERC";
    public static final String RESIDUAL_AMT        = "RESAMOUNT";
    
    /**
     * Sentinel for a parameter left blank: its int value -1 marks an unset life, and the object
     * itself marks unset BigDecimals, which are checked by identity (== EMPTY), since
     * getParameters assigns this very instance.
     */
    private static BigDecimal EMPTY = new BigDecimal(-1);
    /**
     * Batch FAC year and period as loaded; createAnonymousTransaction restores facYear and
     * facPeriod from these for each asset, because it may move them to that asset's depreciation
     * start.
     */
    private int    facYearParm;
    private int    facPeriodParm;
    private Valuation valuation;
    private String    type;
    private String    ap_description;
    private int    accountingPrinciple;
    private int    depreciatableLife;
    /**
     * The _2 fields hold, per transaction in postProposal, the requested value or, when it was
     * left blank, the valuation's current value.
     */
    private int    depreciatableLife_2;
    private BigDecimal residualPercentage;
    private BigDecimal residualPercentage_2;
    private BigDecimal residualValue;
    private BigDecimal residualValue_2;
    
    /**
     * Reused for every parameter read and write; key and bean are mutated on each call, so calls
     * on one instance must not overlap.
     */
    private TransactionBatchParameterManager     manager;
    private TransactionBatchParameterDataBean    bean;
    private TransactionBatchParameterPK          key;
    private DecimalFormat fmt = new DecimalFormat();
    
    public MassCorrectionBP(Company company, int numberOfPeriods) throws Exception
    {
        super(company, numberOfPeriods);
        manager = TransactionBatchParameterManagerFactory.getInstance(company.getDBData());
        bean    = new TransactionBatchParameterDataBean();
        key     = new TransactionBatchParameterPK();
        // Amounts and percentages in getExtraBatchDetails are shown with exactly two decimals, so
        // 12.5 renders as 12.50.
        fmt.setMinimumFractionDigits(2);
        fmt.setMaximumFractionDigits(2);
    }
    
    //Calculate the FAC-period to be proposed: next period after Last depreciation run
    @Override
    public String[] retrieveYearsAndPeriods() throws Exception
    {
        // Slots 0 and 1 hold the proposed FAC year and period, and slots 2 and 3 repeat them only
        // when the process parameters ask for a default book period. A next period whose status is
        // not 2 falls back to period 1 of the current book year, and a year of 0 yields blanks.
        String[] yearsAndPeriods = new String[4];
        int[] yearAndPeriod = new int[2];
        if (company.getLastDepreciationRunYear() > 0)
        {
            yearAndPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
            if (BookYearBO.getPeriodStatus(company, yearAndPeriod[0], yearAndPeriod[1]) != 2)
            {
                yearAndPeriod[0] = company.getCurrentBookYear();
                yearAndPeriod[1] = 1;
            }
        }
        else
        {
            yearAndPeriod[0] = company.getCurrentBookYear();
            yearAndPeriod[1] = 1;
        }
        if (yearAndPeriod[0] == 0)
        {
            yearsAndPeriods[0] = "";
            yearsAndPeriods[1] = "";
        }
        else
        {
            yearsAndPeriods[0] = "" + yearAndPeriod[0];
            yearsAndPeriods[1] = "" + yearAndPeriod[1];
        }
        if (!processParameters.getDefaultValueInBookPeriod())
        {
            yearsAndPeriods[2] = "";
            yearsAndPeriods[3] = "";
        }
        else
        {
            yearsAndPeriods[2] = yearsAndPeriods[0];
            yearsAndPeriods[3] = yearsAndPeriods[1];
        }
        
        return yearsAndPeriods;
    }
    
    //Check FAC-period on open period
    @Override
    public String[] validateFACYearAndPeriod(int facYear, int facPeriod) throws Exception
    {
        // Status 0 and status 1 exclude each other, so at most one message is set; any other
        // status returns null, which means the period is accepted.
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
            index++;        
        }
        if (index == 0)
            messages = (String[]) null;
        
        return messages;
    }
    
    /**
     * getTransactionDescription also loads the batch parameters, so it must run before
     * retrieveAssets, which filters on type, and before the valuation lookup by accounting
     * principle. Any error message rolls back through investigate and stops the loop at once. Only
     * a full pass commits.
     */
    @Override
    public String createProposal(TransactionBatch transactionBatch, String user) throws Exception
    {
        this.user = user;
        seqNr  = 0;
        ValuationCorrectionBP businessProcess = new ValuationCorrectionBP(company, company.getNumberOfPeriods());
        String reasonDescription = getTransactionDescription(transactionBatch);
        String message = null;
        boolean iBeganTransaction = BOAdapter.beginTransaction();
        DBTransaction dbCompanyTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            //Retrieve assets for the specified type
            Iterator assets = retrieveAssets().iterator();
            while (assets.hasNext())
            {
                asset  = (Asset) assets.next();
                System.out.println(asset.getId());
                // Only the first element of the lookup result is used; assets without a valuation
                // for this principle are skipped silently.
                valuation = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];
                if (valuation != null)
                {
                    boolean validationOK = validate();
                    if (validationOK)
                    {
                        message = createAnonymousTransaction(transactionBatch.getBatchId(), reasonDescription, businessProcess);
                        if (message != null)
                        {
                            BOAdapter.investigate(null, dbCompanyTransaction);
                            return message;
                        }
                    }
                }
            }
            BOAdapter.commitTransaction(iBeganTransaction);
            return message;
        }
        catch (Exception e)
        {
            message = BOAdapter.investigate(e, dbCompanyTransaction);
        }
        return message;
    }
    
    /**
     * Selects the company's assets of the batch type that have credit false, subAsset true and
     * state 2, ordered by id; all filter values are passed as strings.
     */
    private Collection retrieveAssets() throws Exception
    {
        ExecutableQuery query = QueryFactory.create(Asset.class);
        query.setCacheable(true);

        String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
        filter = BOAdapter.addFilterTerm(filter, "credit = ?_credit");
        filter = BOAdapter.addFilterTerm(filter, "subAsset = ?_subAsset");
        filter = BOAdapter.addFilterTerm(filter, "typeId = ?_type");
        filter = BOAdapter.addFilterTerm(filter, "state = ?_state");
        query.setFilter(filter);
        
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("_companyId", company.getId());
        parameters.put("_credit", Boolean.toString(false));
        parameters.put("_subAsset", Boolean.toString(true));
        parameters.put("_type", type);
        parameters.put("_state", "2");
        
        query.setParameters(parameters);

        query.setOrdering("id");

        AssetManager manager = AssetManagerFactory.getInstance(company.getDBData());
        return manager.getCollection(query);
    }
    
    /**
     * Returns true only when the asset can be corrected and a requested value differs from the
     * current one. An asset is rejected if its depreciation has not caught up to the FAC period,
     * if its method is not 1, or if its life is already used up. For example, with a current life
     * of 60 months and a requested life of 60, the result is false, so no transaction is proposed.
     */
    private boolean validate() throws Exception
    {
        boolean validationOK = false;
        if (valuation.getLastDepreciationBookYear() != 0)
        {
            int[] nextPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, valuation.getLastDepreciationBookYear(), valuation.getLastDepreciationPeriod());
            // Rejects assets whose next depreciation period lies before the FAC period, meaning
            // depreciation runs are still outstanding.
            if (PeriodHelper.isBefore(nextPeriod[0], nextPeriod[1], facYear, facPeriod))
                return (validationOK);
        }
        
      //Only asset with depreciation method 1-Equal Installments can be mass corrected
        if (valuation.getDepreciationMethod() != 1)
            return (validationOK);

        if (valuation.getDepreciatableLife() <= valuation.getNumberOfDepreciatedPeriods())
            return (validationOK);
        
        if (depreciatableLife != EMPTY.intValue())
        {
            if (depreciatableLife != valuation.getDepreciatableLife())
                validationOK = true;
        }
        if (residualPercentage != EMPTY)
        {
            // Compares as doubles so that 12.5 and 12.50 count as equal, which BigDecimal.equals,
            // being scale sensitive, would not.
            if (residualPercentage.doubleValue() != valuation.getResidualPercentage().doubleValue())
                validationOK = true;
        }
        
        return (validationOK);
    }
    
    /**
     * The created transaction only carries the correction for review: the daybook holds the old
     * life and the voucher the new life. Main accounts 1 to 4 hold old and new residual percentage
     * and value, each times 100 and truncated to an int, so a percentage of 12.5 becomes "1250".
     * Blank requests copy the old value.
     */
    private String createAnonymousTransaction(int batchId, String reasonDescription, ValuationCorrectionBP businessProcess) throws Exception
    {
        facYear   = facYearParm;
        facPeriod = facPeriodParm;
        
        // An asset that starts depreciating after the batch period is corrected at its own start
        // period instead.
        if (PeriodHelper.isAfter(valuation.getStartDepreciationBookYear(), valuation.getStartDepreciationPeriod(), facYear, facPeriod))
        {
            facYear    = valuation.getStartDepreciationBookYear();
            facPeriod  = valuation.getStartDepreciationPeriod();
        }

        finDimId1 = asset.getFinDimId1();
        finDimId2 = asset.getFinDimId2();
        finDimId3 = asset.getFinDimId3();
        finDimId4 = asset.getFinDimId4();
        finDimId5 = asset.getFinDimId5();
        
        boolean hasNotPostedTransactions = AssetBO.hasNotPostedTransactions(asset);
        String message = null;
        Object[] objects = TransactionBO.create(company.getDBData(), 
                                                company.getId(), 
                                                documentNr, 
                                                seqNr, 
                                                reasonDescription, 
                                                asset.getCora(), 
                                                asset.getId(), 
                                                accountingPrinciple, 
                                                9, 
                                                60, 
                                                facYear, 
                                                facPeriod, 
                                                finYear, 
                                                finPeriod, 
                                                valuation.getPostedAcquisitionBalance(), 
                                                valuation.getPostedDepreciationBalance(), 
                                                BigDecimal.ZERO, 
                                                null,  
                                                finDimId1,
                                                finDimId2,
                                                finDimId3,
                                                finDimId4,
                                                finDimId5,
                                                retrieveJournalingState(accountingPrinciple, 9),
                                                0,
                                                batchId,
                                                user,
                                                asset.getTypeId());
        // TransactionBO.create reports failure by a null first element, with the message in the
        // second.
        if (objects[0] == null)
            message = (String) objects[1];
        else
        {
            Transaction anonymousTransaction = (Transaction) objects[0];
            anonymousTransaction.setDaybookId("" + valuation.getDepreciatableLife());
            anonymousTransaction.setVoucherId(depreciatableLife == EMPTY.intValue() ? "" + valuation.getDepreciatableLife() : "" + depreciatableLife);
            anonymousTransaction.setMainAccount1("" + (valuation.getResidualPercentage().multiply(new BigDecimal("100")).intValue()));
            anonymousTransaction.setMainAccount2(residualPercentage == EMPTY ? anonymousTransaction.getMainAccount1() : "" + (residualPercentage.multiply(new BigDecimal("100")).intValue()));
            anonymousTransaction.setMainAccount3("" + (valuation.getResidualValue().multiply(new BigDecimal("100")).intValue()));
            anonymousTransaction.setMainAccount4(residualValue == EMPTY ? anonymousTransaction.getMainAccount3() : "" + (residualValue.multiply(new BigDecimal("100")).intValue()));
            // Reason codes 50 and above block posting, since postProposal applies only codes under
            // 50. 50 marks unposted transactions, 80 and 81 mark reversal problems, and 82 marks a
            // new life that is not longer than the periods already depreciated, for example a
            // requested 24 when 30 periods are done.
            if (hasNotPostedTransactions)
                anonymousTransaction.setReasonCode(50);
            else
            {                
                String error = businessProcess.investigateTransactionsToBeReversed(asset, facYear, facPeriod, valuation, 0 );
                if ( error != null )
                {
                    if ("ChangeNotAllowedBeforePartialDisinvestment".equals(error.trim()))
                        anonymousTransaction.setReasonCode(80);
                    else
                        anonymousTransaction.setReasonCode(81);
                }
                else if (depreciatableLife != EMPTY.intValue() &&
                         depreciatableLife <= valuation.getNumberOfDepreciatedPeriods())
                    anonymousTransaction.setReasonCode(82);
            }
            // The first created transaction seeds the counter from its own number, and each later
            // asset gets the next number.
            if (documentNr == 0)
                documentNr = anonymousTransaction.getDocumentNr();
            documentNr++;
        }

        return message;
    }

    /**
     * Parameters come from the batch, not from the proposal transactions, so every applied
     * transaction uses the same requested values.
     */
    @Override
    public String postProposal(TransactionBatch transactionBatch, String user) throws Exception
    {
        this.user = user;
        getParameters(transactionBatch);
        String message = null;
        boolean iBeganTransaction = BOAdapter.beginTransaction();
        DBTransaction dbCompanyTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            ValuationCorrectionBP businessProcess = new ValuationCorrectionBP(company, company.getNumberOfPeriods());
            Transaction transaction = null;
            Iterator transactions = TransactionBO.getTransactions(transactionBatch).iterator();
            while (transactions.hasNext())
            {
                transaction = (Transaction) transactions.next();
                // Transactions flagged with a blocking code are not applied, but they still fall
                // through to the delete below.
                if (transaction.getReasonCode() < 50)
                {
                    asset = transaction.getAsset();
                    valuation = (Valuation) ValuationBO.get(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];
                    if (valuation != null) 
                    {
                        // Blank requests resolve to the valuation's current value, so
                        // updateValuation always gets a complete set of values.
                        if (depreciatableLife == EMPTY.intValue()) 
                            depreciatableLife_2 = valuation.getDepreciatableLife();
                        else
                            depreciatableLife_2 = depreciatableLife;

                        if (residualPercentage == EMPTY) 
                            residualPercentage_2 = valuation.getResidualPercentage();
                        else
                            residualPercentage_2 = residualPercentage;

                        if (residualValue == EMPTY) 
                            residualValue_2 = valuation.getResidualValue();
                        else
                            residualValue_2 = residualValue;

                        message = businessProcess.updateValuation(asset, 
                                                                  valuation, 
                                                                  transaction.getBookYear() , 
                                                                  transaction.getPeriod(), 
                                                                  transaction.getBookYearForJournalization(), 
                                                                  transaction.getPeriodForJournalization(), 
                                                                  depreciatableLife_2, 
                                                                  residualPercentage_2, 
                                                                  residualValue_2, 
                                                                  transaction.getDescription(), 
                                                                  user, 
                                                                  transactionBatch.getBatchId(),
                                                                  transaction.getDocumentNr());
                        if (message != null)
                        {
                            BOAdapter.investigate(null, dbCompanyTransaction);
                            return message;
                        }
                    }
                }
                // Removing through the iterator before deleting keeps the batch's collection
                // consistent during iteration; every transaction is deleted whether or not it was
                // applied.
                transactions.remove();
                message = TransactionBO.delete(transaction, null, null);
                if (message != null)
                {
                    BOAdapter.investigate(null, dbCompanyTransaction);
                    return message;
                }
            }
            // The batch is marked state 1 only after all transactions have been processed without
            // a message.
            transactionBatch.setState(1);
            BOAdapter.commitTransaction(iBeganTransaction);
            return message;
        }
        catch (Exception e)
        {
            message = BOAdapter.investigate(e, dbCompanyTransaction);
        }
        return message;
    }
    
    /**
     * Each of the six named selections is stored as its own parameter row keyed by company and
     * batch. The four period selections are parsed as integers, so a blank or non-numeric value
     * throws NumberFormatException.
     */
    @Override
    public void addParameters(TransactionBatch transactionBatch, String[][] selections) throws Exception
    {
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());
        
        bean.setCompanyId(transactionBatch.getCompanyId());
        bean.setBatchId(transactionBatch.getBatchId());
        addParameter(TYPE, selections);
        addParameter(ACCOUNTINGPRINCIPLE, selections);
        addParameter(AP_DESCRIPTION, selections);
        addParameter(DEPREC_LIFE, selections);
        addParameter(RESIDUAL_PERC, selections);
        addParameter(RESIDUAL_AMT, selections);
        transactionBatch.setEndYear(Integer.parseInt(retrieve("FACPERYEAR", selections)));
        transactionBatch.setEndPeriod(Integer.parseInt(retrieve("FACPERPER", selections)));
        transactionBatch.setFinYear(Integer.parseInt(retrieve("FINPERYEAR", selections)));
        transactionBatch.setFinPeriod(Integer.parseInt(retrieve("FINPERPER", selections)));
    }
    
    /**
     * Stores only the first selection whose name matches; a name missing from selections stores no
     * row, which getParameter later reads back as "".
     */
    private void addParameter(String parmName, String[][] selections) throws Exception
    {
        bean.setParameterName(parmName);
        for (int i = 0; i < selections.length; i++)
        {
            if (selections[i][0].equals(parmName))
            {
                bean.setParameterValue(selections[i][1]);
                manager.create(bean);
                return;
            }
        }
    }
    
    /**
     * Also sets the inherited fac and fin period fields and saves the FAC period in facYearParm
     * and facPeriodParm. A blank principle becomes 0, while blank life, percentage and value
     * become EMPTY. A non-blank non-numeric value throws.
     */
    private void getParameters(TransactionBatch transactionBatch) throws Exception
    {
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());
        facYear   = transactionBatch.getEndYear();
        facPeriod = transactionBatch.getEndPeriod();
        finYear   = transactionBatch.getFinYear();
        finPeriod = transactionBatch.getFinPeriod();
        facYearParm   = facYear;
        facPeriodParm = facPeriod;
        
        // filter asset
        type = getParameter(transactionBatch, TYPE);
        
        //AccountingPrinciple
        String value = getParameter(transactionBatch, ACCOUNTINGPRINCIPLE);
        if (value == null || value.trim().length() == 0)
            accountingPrinciple = 0;
        else
            accountingPrinciple = Integer.parseInt(value);
        
        ap_description = getParameter(transactionBatch, AP_DESCRIPTION);
        
        //DepreciationLife
        value = getParameter(transactionBatch, DEPREC_LIFE);
        if (value == null || value.trim().length() == 0)
            depreciatableLife = EMPTY.intValue();
        else
            depreciatableLife = Integer.parseInt(value);

        //ResidualPercentage
        value = getParameter(transactionBatch, RESIDUAL_PERC);
        if (value == null || value.trim().length() == 0)
            residualPercentage = EMPTY;
        else
            residualPercentage = new BigDecimal(Double.parseDouble(value));
        
        //ResidualAmount
        value = getParameter(transactionBatch, RESIDUAL_AMT);
        if (value == null || value.trim().length() == 0)
            residualValue = EMPTY;
        else
            residualValue = new BigDecimal(Double.parseDouble(value));
        
    }
    
    /**
     * Any lookup failure, including a missing row, returns "", which getParameters treats as a
     * blank parameter.
     */
    public String getParameter(TransactionBatch transactionBatch, String parmName) throws Exception
    {
        key.setCompanyId(transactionBatch.getCompanyId());
        key.setBatchId(transactionBatch.getBatchId());
        key.setParameterName(parmName);
        try
        {
            return manager.findByPrimaryKey(key).getParameterValue();
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    @Override
    public String[][] getExtraBatchDetails(TransactionBatch transactionBatch) throws Exception
    {
        // Five label and value rows for display; parameters are reloaded, so the instance's
        // parameter fields are overwritten.
        String[][] details = new String[5][2];
        getParameters(transactionBatch);
        details[0][0] = "Label.Type";
        details[0][1] = type;
        details[1][0] = "Label.AccountingPrinciple";
        details[1][1] = ap_description;
        details[2][0] = "Label.DepreciationLife";
        // Unset values appear as empty strings rather than as -1.
        details[2][1] = (depreciatableLife == EMPTY.intValue()) ? "" : "" + depreciatableLife;
        details[3][0] = "Label.ResidualValuePercentage";
        details[3][1] = (residualPercentage == EMPTY) ? "" : fmt.format(residualPercentage.doubleValue());
        details[4][0] = "Label.ResidualValueAmount";
        details[4][1] = (residualValue == EMPTY) ? "" : fmt.format(residualValue.doubleValue());
        return details;
    }
    
    @Override
    public String getTransactionDescription(TransactionBatch transactionBatch) throws Exception
    {
        // A change of only the life, or only the percentage, gets its own text; both, neither, or
        // a residual value change alone fall back to the miscellaneous text.
        StringBuffer result = new StringBuffer();
        getParameters(transactionBatch);
        if (depreciatableLife != EMPTY.intValue() && residualPercentage == EMPTY)
            result.append(LanguageHelper.getString("nl.quarara.fac.language", "ChangedDepreciationLife"));
        else if (
            residualPercentage != EMPTY && depreciatableLife == EMPTY.intValue())
            result.append(LanguageHelper.getString("nl.quarara.fac.language", "ChangedResidualValue"));
        else
            result.append(LanguageHelper.getString("nl.quarara.fac.language", "ChangedMiscellaneous"));
        
        return result.toString();
    }
}
