package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchManager;
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Abstract class with reusable functions for mass process business processes.
 */
public abstract class MassTransactionBP extends GenericTransactionBP {
    private static final long serialVersionUID = 4686207207324448369L;
    public static final String PROCTYPE = "PROCTYPE", FACPER_YEAR = "FACPERYEAR", FACPER_PER = "FACPERPER",
            FINPER_YEAR = "FINPERYEAR", FINPER_PER = "FINPERPER";
    /**
     * Shared mutable static field; reassigning it affects every subclass.
     */
    protected static BigDecimal ZERO = new BigDecimal(0);

    /**
     * Creates an instance of the MassTransactionBP class.
     * 
     * @param company The company
     * @param numberOfPeriods The number of administration periods for this
     *            company
     * @throws Exception
     */
    public MassTransactionBP(Company company, int numberOfPeriods) throws Exception {
        super(company, numberOfPeriods);
    }

    /**
     * Retrieves for the mass registration/simulation the FAC and Finance years
     * and periods.
     * 
     * @return The FAC and Finance year and period
     * @throws Exception
     */
    public abstract String[] retrieveYearsAndPeriods() throws Exception;

    /**
     * Validates mass registration/simulation creation input (FAC and Finance
     * years and periods).
     * 
     * @param facYear The FAC year
     * @param facPeriod The FAC period
     * @return Error message keys if the input is invalid or null if succesful
     * @throws Exception
     */
    public abstract String[] validateFACYearAndPeriod(int facYear, int facPeriod) throws Exception;

    /**
     * Adds batch details to the transaction batch.
     * 
     * @param transactionBatch The transaction batch
     * @param selections The parameter values
     * @throws Exception
     */
    public abstract void addParameters(TransactionBatch transactionBatch, String[][] selections)
            throws Exception;

    /**
     * Retrieves a transaction batch parameter values.
     * 
     * @param transactionBatch The transaction batch
     * @return The parameter values
     * @throws Exception
     */
    public abstract String[][] getExtraBatchDetails(TransactionBatch transactionBatch)
            throws Exception;

    /**
     * Retrieves the transaction description for this transaction batch.
     * 
     * @param transactionBatch The transaction batch
     * @return The transaction description
     * @throws Exception
     */
    public abstract String getTransactionDescription(TransactionBatch transactionBatch)
            throws Exception;

    /**
     * Creates a mass registration proposal.
     * 
     * @param transactionBatch The transaction batch
     * @param user User executing the process
     * @return Error message or null if successful
     * @throws Exception
     */
    public abstract String createProposal(TransactionBatch transactionBatch, String user)
            throws Exception;

    /**
     * Posts a mass registration proposal.
     * 
     * @param transactionBatch The transaction batch
     * @param user User executing the process
     * @return Error message or null if successful
     * @throws Exception
     */
    public abstract String postProposal(TransactionBatch transactionBatch, String user)
            throws Exception;

    /**
     * Retrieves the correct mass process Business Process subclass for the
     * given transaction batch.
     * 
     * @param transactionBatch The transaction batch
     * @return MassTransactionBP subclass instance.
     * @throws Exception
     */
    public static MassTransactionBP getInstanceFor(TransactionBatch transactionBatch)
            throws Exception {
        // Slot 0 of the CompanyBO result is assumed to hold the company; a null there fails at
        // getNumberOfPeriods.
        Company company = (Company) CompanyBO.get(transactionBatch.getDBData(),
                transactionBatch.getCompanyId())[0];
        int numberOfPeriods = company.getNumberOfPeriods();

        MassTransactionBP massTransactionBP = null;

        // Process types 4, 5 and 6 all map to MassImportBP; any other type returns null, which
        // callers must handle.
        if (transactionBatch.getMassTransactionProcessType() == 0) {
            massTransactionBP = new MassWriteOffBP(company, numberOfPeriods);
        } else if (transactionBatch.getMassTransactionProcessType() == 1) {
            massTransactionBP = new MassMovementBP(company, numberOfPeriods);
        } else if (transactionBatch.getMassTransactionProcessType() == 2) {
            massTransactionBP = new MassCorrectionBP(company, numberOfPeriods);
        } else if (transactionBatch.getMassTransactionProcessType() == 3) {
            massTransactionBP = new MassRemoveBP(company, numberOfPeriods);
        } else if (transactionBatch.getMassTransactionProcessType() == 4) {
            massTransactionBP = new MassImportBP(company, numberOfPeriods);
        } else if (transactionBatch.getMassTransactionProcessType() == 5) {
            massTransactionBP = new MassImportBP(company, numberOfPeriods);
        } else if (transactionBatch.getMassTransactionProcessType() == 6) {
            massTransactionBP = new MassImportBP(company, numberOfPeriods);
        }

        return massTransactionBP;
    }

    /**
     * Retrieves the current transaction batch for mass processes.
     * 
     * @param dbData DBData for this transaction
     * @param companyId The company id
     * @return TransactionBatch instance.
     * @throws Exception
     */
    public static TransactionBatch getCurrentMassTransactionBatch(DBData dbData, String companyId)
            throws Exception {
        if (Log.debug())
            Log.debug(companyId);

        ExecutableQuery query = QueryFactory.create(TransactionBatch.class);
        query.setCacheable(true);

        // Comparable values allow both the String company id and Integer codes in one map.
        Map<String, Comparable> parameters = new HashMap<String, Comparable>();
        String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
        parameters.put("_companyId", companyId);

        filter = BOAdapter.addFilterTerm(filter, "batchCode = ?_batchCode");
        // Mass processes use batch code 3 and state 0 for the open batch; only the first match is
        // returned, or whatever getFirstObject gives when none exists.
        parameters.put("_batchCode", new Integer(3));

        filter = BOAdapter.addFilterTerm(filter, "state = ?_state");
        parameters.put("_state", new Integer(0));

        if (Log.debug()) {
            Log.debug("Filter: " + filter);
            Log.debug("Parameters: " + parameters);
        }

        query.setFilter(filter);
        query.setParameters(parameters);

        TransactionBatchManager manager = TransactionBatchManagerFactory.getInstance(dbData);
        return manager.getFirstObject(query);
    }

    /**
     * Returns the value of the first row whose name equals key, or an empty string when no row
     * matches; each row needs at least two entries.
     */
    protected static String retrieve(String key, String[][] selections) throws Exception {
        String result = "";
        for (int i = 0; i < selections.length; i++) {
            if (selections[i][0].equals(key)) {
                result = selections[i][1];
                break;
            }
        }
        return result;
    }
}
