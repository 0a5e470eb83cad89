package nl.quarara.fac.gov.bp;

import com.ibm.as400.access.AS400;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.bp.BaseComparisonBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.queries.CreditBalanceQuery;
import nl.quarara.fac.gov.queries.CreditQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.FreeQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Business processor for comparison values for Financial Accounting and FMS in
 * gov
 */
public class GOVComparisonBP extends BaseComparisonBP implements Serializable {

    private static final long serialVersionUID = 2794011880548357509L;

    private ProcessParameters processParms;

    /**
     * Constructor.
     * 
     * @param dbData
     *            the database to use.
     * @param as400
     *            the as400 object to use.
     * @param env
     *            the environment object (not used).
     * @param company
     *            the company for which to retrieve comparison values.
     * @param numberOfPeriods
     *            the number of financial periods to use.
     * @param processParms
     *            the process parameters to be used in this UOW.
     * @throws Exception when a error occurs.
     */
    public GOVComparisonBP(DBData dbData, AS400 as400, Environment env, Company company, int numberOfPeriods,
            ProcessParameters processParms)
                    throws Exception {
        super(dbData, as400, company, numberOfPeriods);
        this.processParms = processParms;
    }

    /**
     * Retrieve the comparison values for the financial accounting data and the
     * fms data.
     * 
     * @param accountingPrinciple the accounting principle to use.
     * @param year                the year for which to retrieve the values.
     * @return a collection of ComparisonValue objects or null when not found.
     * @throws Exception when a error occurs.
     */
    public Vector retrieveGLComparisonValues(int accountingPrinciple, int year) throws Exception {

        // Cached state from an earlier call is cleared so schemes and values of another year or
        // principle are not reused.
        types = null;
        allSchemes = null;
        glComparisonValues = null;
        this.year = year;
        this.accountingPrinciple = accountingPrinciple;

        // Principle 3 compares per credit balance instead of per scheme, so it returns early and
        // never reaches the scheme retrieval or the book value registration branch below.
        if (accountingPrinciple == 3) {
            retrieveGLComparisonValuesForCreditBalances();
            // Stays null when no credit or company credit balance was found; the FMS and FAC
            // totals are then skipped and null is returned.
            if (glComparisonValues != null) {
                initializeFMSAdapters();
                retrieveFMSTotals();

                // The default "fac" database is saved so it can be restored after the FAC queries,
                // which run against this processor's dbData, also when they throw.
                DBData defaultDBData = DBData.getDefaultDBData("fac");
                DBPersistenceManager.setDefaultDataBase(dbData);
                try {
                    retrieveFACTotalsForCredits();
                } finally {
                    DBPersistenceManager.setDefaultDataBase(defaultDBData);
                }

                handleTotalDifferences();
            }
            return glComparisonValues;
        }
        // Without any scheme there is nothing to compare, so null is returned rather than an empty
        // vector.
        retrieveSchemes();
        if ((allSchemes == null) || (allSchemes.isEmpty())) {
            return null;
        }

        createGLComparisonValues();
        initializeFMSAdapters();
        retrieveFMSTotals();

        DBData defaultDBData = DBData.getDefaultDBData("fac");
        DBPersistenceManager.setDefaultDataBase(dbData);
        try {
            retrieveFACTotals();
        } finally {
            DBPersistenceManager.setDefaultDataBase(defaultDBData);
        }

        // With book value registration the FAC book value is calculated before the difference is
        // set; otherwise the plain total differences are used.
        if (processParms.getGLBookValueRegistration()) {
            handleTotalGLBookValueRegistration();
        } else {
            handleTotalDifferences();
        }

        return glComparisonValues;
    }

    /**
     * Creates comparison values for the credit balances of the credits in the
     * given company and for the company's credit balances.
     */
    private void retrieveGLComparisonValuesForCreditBalances() throws Exception {
        CreditQuery creditQuery = new CreditQuery(dbData, company.getId(), false, false);
        Collection credits = creditQuery.fetchData(null, null, null, 0);
        Iterator ci = credits.iterator();

        while (ci.hasNext()) {
            Credit credit = (Credit) ci.next();
            // Credits starting after the comparison year have no balances relevant to it.
            if (credit.getStartYear() > year) {
                // Not relevant for current comparison year
                continue;
            }
            // A counter of zero or less means the credit has no balances, which saves a lookup per
            // credit.
            if (credit.getCreditBalanceReferenceCounter() <= 0) {
                // no credit balances
                continue;
            }
            Collection creditBalances = CreditBalanceBO.retrieveCreditBalances(credit);
            Iterator cbi = creditBalances.iterator();
            while (cbi.hasNext()) {
                CreditBalance creditBalance = (CreditBalance) cbi.next();
                addGLComparisionValueForCreditBalance(credit, creditBalance);
            }
        }
        // Balances of the company itself are added without a credit, so they get an empty type id
        // and no credit id.
        CreditBalanceQuery creditBalanceQuery = new CreditBalanceQuery(dbData, company.getId());
        Collection creditBalances = creditBalanceQuery.fetchData(null, null, null, 0);
        Iterator cbi = creditBalances.iterator();
        while (cbi.hasNext()) {
            CreditBalance creditBalance = (CreditBalance) cbi.next();
            addGLComparisionValueForCreditBalance(null, creditBalance);
        }
    }

    /**
     * Add the given credit balance as a comparison value to the vector.
     * 
     * @param credit        the credit for the credit balance.
     * @param creditBalance the credit balance to add.
     * @throws Exception when a error occurs.
     */
    private void addGLComparisionValueForCreditBalance(Credit credit, CreditBalance creditBalance) throws Exception {
        // The vector is created lazily, so it stays null when no balance is added at all.
        if (glComparisonValues == null) {
            glComparisonValues = new Vector<>();
        }

        String typeId = "";
        if (credit != null) {
            typeId = credit.getProFormaTypeId();
        }

        ComparisonValue glComparisonValue = new ComparisonValue(accountingPrinciple, 0,
                typeId, creditBalance.getGLAccountId(), "", "", numberOfPeriods, numberOfCorrectionPeriods);
        if (credit != null) {
            glComparisonValue.setCreditId(credit.getId());
        }
        glComparisonValues.add(glComparisonValue);
    }

    /**
     * Performs the query to retrieve all totals for the credits from FAC for
     * comparing against FMS.
     * 
     * @throws Exception when a dbms error occurs.
     */
    private void retrieveFACTotalsForCredits() throws Exception {
        FreeQuery freeQuery = QueryFactory.createFreeQuery(IncomingFinancialTransaction.class);
        // bookYear <= year makes the total cumulative: all earlier years plus the comparison year.
        freeQuery.setQuery("SELECT SUM(transactionValue) FROM IncomingFinancialTransaction "
                + "WHERE companyId = ?_companyId  AND bookYear <= ?_year AND mainAccount = ?_mainAccount");
        freeQuery.setParameter("_companyId", company.getId());
        freeQuery.setParameter("_year", year);
        freeQuery.setCacheable(true);

        // One cached query is reused, and only the main account parameter changes per comparison
        // value.
        Iterator cvi = glComparisonValues.iterator();
        while (cvi.hasNext()) {
            ComparisonValue glComparisonValue = (ComparisonValue) cvi.next();
            freeQuery.setParameter("_mainAccount", glComparisonValue.getAcquisitionAccount());
            Object[][] data = freeQuery.getResultArray();
            // SUM returns null when no rows match; both null and zero leave the FAC acquisition
            // total unset.
            if (data[0][0] != null) {
                BigDecimal amount = (BigDecimal) data[0][0];
                if (amount.doubleValue() != 0) {
                    glComparisonValue.setFACAcquisitionTotal(amount);
                }
            }
        }
    }

    /**
     * For the given comparison value for a credit balance retrieve the
     * comparisonbasis and the values found in FAC
     *
     * @param glComparisonValue the ComparisonValue with detail figures.
     * @return the ComparisonValue with detail figures.
     * @throws Exception when a error occurs.
     */
    public ComparisonValue retrieveGLComparisonValueDetailsForCreditBalance(ComparisonValue glComparisonValue) throws Exception {
        // Details are fetched only once per comparison value; the flag is set at the end, so a
        // failing call is retried next time.
        if (glComparisonValue.getDetailsAlreadyAvailable()) {
            return glComparisonValue;
        }
        retrieveFMSDetails(glComparisonValue);

        // For FAC we must update the correct db
        DBData defaultDBData = DBData.getDefaultDBData("fac");
        DBPersistenceManager.setDefaultDataBase(dbData);
        try {
            retrieveOBFiguresForCreditBalance(glComparisonValue);
            retrievePeriodFiguresForCreditBalance(glComparisonValue);
        } finally {
            DBPersistenceManager.setDefaultDataBase(defaultDBData);
        }

        glComparisonValue.handleDetailDifferences();

        glComparisonValue.setDetailsAlreadyAvailable(true);

        return glComparisonValue;
    }

    /**
     * For the given comparison value retrieve the opening balance figure found in
     * FAC for a credit balance.
     *
     * @param glComparisonValue the ComparisonValue with detail figures.
     * @throws Exception when a error occurs.
     */
    private void retrieveOBFiguresForCreditBalance(ComparisonValue glComparisonValue) throws Exception {
        FreeQuery freeQuery = QueryFactory.createFreeQuery(IncomingFinancialTransaction.class);
        // bookYear < year gives the opening balance, which is everything booked before the
        // comparison year, stored as period 0.
        freeQuery.setQuery("SELECT SUM(transactionValue) FROM IncomingFinancialTransaction "
                + "WHERE companyId = ?_companyId  AND bookYear < ?_year AND mainAccount = ?_mainAccount");
        freeQuery.setParameter("_companyId", company.getId());
        freeQuery.setParameter("_year", year);
        freeQuery.setParameter("_mainAccount", glComparisonValue.getAcquisitionAccount());
        freeQuery.setCacheable(true);

        Object[][] obData = freeQuery.getResultArray();

        if ((obData != null) && (obData[0][0] != null)) {
            BigDecimal value = (BigDecimal) obData[0][0];
            if (value.doubleValue() != 0) {
                glComparisonValue.addFigure(value, 1, 0);
            }
        }
    }

    /**
     * For the given comparison value retrieve the period figures for the current
     * year for a credit balance.
     *
     * @param glComparisonValue the ComparisonValue to retrieve period figures for.
     * @throws Exception when a error occurs.
     */
    private void retrievePeriodFiguresForCreditBalance(ComparisonValue glComparisonValue) throws Exception {
        FreeQuery freeQuery = QueryFactory.createFreeQuery(IncomingFinancialTransaction.class);
        freeQuery.setQuery("SELECT SUM(transactionValue) FROM IncomingFinancialTransaction "
                + "WHERE companyId = ?_companyId  AND bookYear = ?_year AND period = ?_period AND mainAccount = ?_mainAccount");
        freeQuery.setParameter("_companyId", company.getId());
        freeQuery.setParameter("_year", year);
        freeQuery.setParameter("_mainAccount", glComparisonValue.getAcquisitionAccount());
        freeQuery.setCacheable(true); // CACHE!

        // Periods run from 1 to numberOfPeriods; period 0 holds the opening balance.
        for (int period = 1; period <= numberOfPeriods; period++) {

            freeQuery.setParameter("_period", period);

            perData = freeQuery.getResultArray();

            if ((perData != null) && (perData[0][0] != null)) {
                BigDecimal value = (BigDecimal) perData[0][0];
                if (value.doubleValue() != 0) {
                    glComparisonValue.addFigure(value, 1, period);
                }
            }
        }

        // Correction periods are summed into one extra figure, stored as period numberOfPeriods +
        // 1. For example, with 12 periods all periods above 12 land in period 13.
        if (numberOfCorrectionPeriods > 0) {
            executeExtendedPeriodFiguresForCreditBalanceQuery(glComparisonValue);
        }
    }

    /**
     * Get the figures of the periods after the number of periods and add them to
     * the glComparisonValue as period number of periods + 1.
     * 
     * @param glComparisonValue the ComparisonValue to add figure to.
     * @throws Exception when a error occurs.
     */
    private void executeExtendedPeriodFiguresForCreditBalanceQuery(ComparisonValue glComparisonValue) throws Exception {

        FreeQuery freeQuery = QueryFactory.createFreeQuery(IncomingFinancialTransaction.class);
        freeQuery.setQuery("SELECT SUM(transactionValue) FROM IncomingFinancialTransaction "
                + "WHERE companyId = ?_companyId  AND bookYear = ?_year AND period > ?_period AND mainAccount = ?_mainAccount");
        freeQuery.setParameter("_companyId", company.getId());
        freeQuery.setParameter("_year", year);
        freeQuery.setParameter("_mainAccount", glComparisonValue.getAcquisitionAccount());
        freeQuery.setParameter("_period", numberOfPeriods);
        perData = freeQuery.getResultArray();
        // Single RecordQuery
        if ((perData != null) && (perData[0][0] != null)) {
            BigDecimal value = (BigDecimal) perData[0][0];
            if (value.doubleValue() != 0) {
                glComparisonValue.addFigure(value, 1, numberOfPeriods + 1);
            }
        }
    }

    /**
     * For the given comparison value retrieve the comparisonbasis and the values
     * found in FAC.
     *
     * @param glComparisonValue the ComparisonValue with detail figures.
     * @return the ComparisonValue with detail figures.
     * @throws Exception when a error occurs.
     */
    public ComparisonValue retrieveGLComparisonValueDetails(ComparisonValue glComparisonValue) throws Exception {

        if (glComparisonValue.getDetailsAlreadyAvailable()) {
            return glComparisonValue;
        }
        retrieveFMSDetails(glComparisonValue);

        // For FAC we must update the correct db
        DBData defaultDBData = DBData.getDefaultDBData("fac");
        DBPersistenceManager.setDefaultDataBase(dbData);
        try {
            retrieveFACDetails(glComparisonValue);
        } finally {
            DBPersistenceManager.setDefaultDataBase(defaultDBData);
        }

        glComparisonValue.handleDetailDifferences();

        glComparisonValue.setDetailsAlreadyAvailable(true);

        return glComparisonValue;

    }

    /**
     * Calculate the FAC book value and set the acquisition total difference for
     * the comparison values of bean type 0.
     * 
     * @throws Exception when an error occurs.
     */
    private void handleTotalGLBookValueRegistration() throws Exception {

        // Only comparison values of bean type 0 get a book value and difference here.
        Iterator cvi = glComparisonValues.iterator();

        while (cvi.hasNext()) {
            ComparisonValue glComparisonValue = (ComparisonValue) cvi.next();
            if (glComparisonValue.getBeanType() == 0) {
                glComparisonValue.calculateFACBookValue();
                glComparisonValue.setAcquisitionTotalDifference();
            }
        }
    }
}
