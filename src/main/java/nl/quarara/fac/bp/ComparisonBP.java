package nl.quarara.fac.bp;

import com.ibm.as400.access.AS400;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.api.fis.FaglrekAdapter;
import nl.quarara.api.fis.FagsldrAdapter;
import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.FreeQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;

/**
 * This class offers business functionality to compare FAC values with GL values.
 */
public class ComparisonBP extends BaseComparisonBP implements Serializable {

    /**
     * Explicitly assigned to avoid incompatibility between versions.
     */
    private static final long serialVersionUID = 2794011880548357509L;

    /** Indicates whether the FIS2000 or the FMS interface should be used. */
    private boolean isFMS;

    /** The FACR environment. */
    private Environment env;

    /** The IBS API adapter to handle the GL total enquiry (FIS2000). */
    private FagsldrAdapter maAdapter;

    /** The IBS API adapter to retrieve the account descriptions (FIS2000). */
    private FaglrekAdapter faglrekAdapter;

    /**
     * Constructs a ComparisonBP.
     *
     * @param dbData The database alias whereto this BP has to commit all its operations
     * @param as400 The AS400 object
     * @param env The FACR environment
     * @param company The current company
     * @param numberOfPeriods The number of periods per book year
     * @param isFMS boolean
     * @throws Exception when an exception occurs
     */
    public ComparisonBP(DBData dbData, AS400 as400, Environment env, Company company, int numberOfPeriods, boolean isFMS) throws Exception {
        super(dbData, as400, company, numberOfPeriods);
        this.env = env;
        this.isFMS = isFMS;
    }

    /**
     * Retrieves the comparison values with FAC values and GL values and returns them.
     * 
     * @param accountingPrinciple The accounting principle to select
     * @param year The book year to select
     * @return Vector, or null when no schemes are found
     * @throws Exception when an exception occurs
     */
    public Vector retrieveGLComparisonValues(int accountingPrinciple, int year) throws Exception {
        this.year = year;
        this.accountingPrinciple = accountingPrinciple;

        // Reset the state of a previous call.
        types = null;
        allSchemes = null;
        glComparisonValues = null;

        retrieveSchemes();
        // Only when at least one scheme exists are comparison values built and filled; otherwise
        // the caller gets null, not an empty Vector.
        if ((allSchemes != null) && (!allSchemes.isEmpty())) {
            // The comparison values must exist before the GL totals are retrieved, because the GL
            // retrieval iterates over glComparisonValues and fills them in.
            createGLComparisonValues();
            initializeIBSAPIAdapters();
            retrieveGLTotals();
            // The FAC totals must be read from this BP's own database alias, so the default
            // database is switched for the call and restored afterwards, also when it throws.
            DBData defaultDBData = DBData.getDefaultDBData("fac");
            DBPersistenceManager.setDefaultDataBase(dbData);
            try {
                retrieveFACTotals();
            } finally {
                DBPersistenceManager.setDefaultDataBase(defaultDBData);
            }
            handleTotalDifferences();
            return glComparisonValues;
        }

        return null;
    }

    /**
     * Initializes the required IBS API Adapters based on the indicator isFMS.
     * @throws Exception when an exception occurs 
     */
    private void initializeIBSAPIAdapters() throws Exception {
        if (isFMS) {
            initializeFMSAdapters();
        } else {
            initializeFIS2000Adapters();
        }        
    }

    /**
     * Retrieves the GL totals for all cases based on the indicator isFMS.
     * @throws Exception when an exception occurs 
     */
    private void retrieveGLTotals() throws Exception {
        if (isFMS) {
            retrieveFMSTotals();
        } else {
            retrieveFIS2000Totals();
        }
    }

    /**
     * Retrieves the details for the given ComparisonValue
     * 
     * @param glComparisonValue ComparisonValue
     * @return The same comparison value where the detail fields are filled
     * @throws Exception when an exception occurs
     */
    public ComparisonValue retrieveGLComparisonValueDetails(ComparisonValue glComparisonValue) throws Exception {
        // Details are fetched per account and per period, which is costly, so a value that already
        // carries its details is returned as is.
        if (glComparisonValue.getDetailsAlreadyAvailable()) {
            return glComparisonValue;
        }
        
        retrieveGLDetails(glComparisonValue);
        // Same default-database switch as for the totals: the FAC details are read from dbData,
        // and the previous default is restored afterwards, also when it throws.
        DBData defaultDBData = DBData.getDefaultDBData("fac");
        DBPersistenceManager.setDefaultDataBase(dbData);
        try {
            retrieveFACDetails(glComparisonValue);
        } finally {
            DBPersistenceManager.setDefaultDataBase(defaultDBData);
        }
        // Differences can only be computed once both the GL and the FAC detail figures have been
        // added.
        glComparisonValue.handleDetailDifferences();
        glComparisonValue.setDetailsAlreadyAvailable(true);

        return glComparisonValue;
    }

    /**
     * Retrieves the details for the given ComparisonValue by the indicator isFMS.
     * 
     * @param glComparisonValue ComparisonValue
     * @throws Exception when an exception occurs
     */
    private void retrieveGLDetails(ComparisonValue glComparisonValue) throws Exception {
        if (isFMS) {
            retrieveFMSDetails(glComparisonValue);
         } else {
             retrieveFIS2000Details(glComparisonValue);
         }
    }

    /**
     * Initializes the IBS API Adapters for the FIS2000 case.
     * Use two IBS API Adapters:
     * FagsldrAdapter (maAdapter) --> Acquisition and depreciation values.
     * FaglrekAdapter (faglrekAdapter) --> Account description.
     * @throws Exception when an exception occurs 
     */
    private void initializeFIS2000Adapters() throws Exception {
        maAdapter = new FagsldrAdapter(as400);
        // The adapter keeps these settings between executions; only the account and the period are
        // changed per call later on.
        maAdapter.setDSPAR1HP1STK(" "); // Supply
        maAdapter.setDSPAR1HP1BDR(getCompany(company.getId())); // Company.
        maAdapter.setDSPAR1HP1VST(getBranche(company.getId())); // Branch.
        // The book year is passed as text so that getBookYear can drop its first two characters,
        // e.g. 2024 gives 24.
        maAdapter.setDSPAR1HP1BJR(getBookYear(year+"")); // Fiscal year.
        maAdapter.setDSPAR1HP1BBB(new BigDecimal("0.00")); // Temporary field for filling in YTD amount.
        maAdapter.setDSPAR1HP1BSD(new BigDecimal("0.00")); // Temporary field for filling in YTD amount.
        maAdapter.setDSPAR1HP1ABB(new BigDecimal("0")); // Temporary field for maintaining quantity YTD.
        maAdapter.setDSPAR1HP1ASD(new BigDecimal("0")); // Temporary field for maintaining quantity YTD.
        maAdapter.setDSPAR1HP1SBV(" "); // 1st currency.
        maAdapter.setDSPAR1HP1CBV(" "); // 2nd currency.
        maAdapter.setDSPAR1HP1STK(" "); // Supply
        
        faglrekAdapter = new FaglrekAdapter(as400);
        faglrekAdapter.setHP1BDR(getCompany(company.getId())); // Company.
        faglrekAdapter.setHP1VST(getBranche(company.getId())); // Branch.
        faglrekAdapter.setHP1BJR(getBookYear(year+"")); // Fiscal year.
        faglrekAdapter.setHP1AUT("N"); // No authorization fields (All).
    }

    /**
     * Retrieves the totals for the FIS2000 case.
     * @throws Exception when an exception occurs 
     */
    private void retrieveFIS2000Totals() throws Exception {
        ComparisonValue glComparisonValue;
        for (Iterator cvi = glComparisonValues.iterator(); cvi.hasNext();) {
            glComparisonValue = (ComparisonValue) cvi.next();
            // Only bean type 0 has GL accounts to look up; every other type just gets empty
            // descriptions so no description stays null.
            if (glComparisonValue.getBeanType() == 0) {
                faglrekAdapter.setHP1NR(new BigDecimal(glComparisonValue.getAcquisitionAccount()));
                faglrekAdapter.execute();
                // The description lookup and the total lookup share this account number but run
                // through two separate adapters.
                glComparisonValue.setAcquisitionAccountDescription(faglrekAdapter.getSROMS());

                maAdapter.setDSPAR1HP1REK(new BigDecimal(glComparisonValue.getAcquisitionAccount())); // Account.
                // Period 0 asks for the year-to-date figure instead of a single period.
                maAdapter.setDSPAR1HP1PTM(new BigDecimal("0")); // Period. (0=YTD).
                maAdapter.execute();

                glComparisonValue.setGLAcquisitionTotal(maAdapter.getDSPAR1HP1BSD());
                // The second argument selects the figure slot (0 acquisition, 2 depreciation, 4
                // cost) and the third the period, with 0 as year to date.
                glComparisonValue.addFIS2000YTDFigure(maAdapter.getDSPAR1HP1BBB(), 0, 0);

                // An empty account string means there is no such account. It is checked before new
                // BigDecimal, which would throw on "".
                if ("".equals(glComparisonValue.getDepreciationAccount())) {
                    glComparisonValue.setDepreciationAccountDescription("");
                } else {
                    faglrekAdapter.setHP1NR(new BigDecimal(glComparisonValue.getDepreciationAccount()));
                    faglrekAdapter.execute();
                    glComparisonValue.setDepreciationAccountDescription(faglrekAdapter.getSROMS());

                    maAdapter.setDSPAR1HP1REK(new BigDecimal(glComparisonValue.getDepreciationAccount())); // Account.
                    maAdapter.setDSPAR1HP1PTM(new BigDecimal("0")); // Period. (0=YTD).
                    maAdapter.execute();
                    // Depreciation is booked on the opposite side in the GL, so it is negated to
                    // compare in the same sign as the FAC depreciation.
                    glComparisonValue.setGLDepreciationTotal(maAdapter.getDSPAR1HP1BSD().negate());
                    glComparisonValue.addFIS2000YTDFigure(maAdapter.getDSPAR1HP1BBB().negate(), 2, 0);
                }
                if ("".equals(glComparisonValue.getCostAccount())) {
                    glComparisonValue.setCostAccountDescription("");
                } else {
                    faglrekAdapter.setHP1NR(new BigDecimal(glComparisonValue.getCostAccount()));
                    faglrekAdapter.execute();
                    glComparisonValue.setCostAccountDescription(faglrekAdapter.getSROMS());
                }
            } else {
                glComparisonValue.setAcquisitionAccountDescription("");
                glComparisonValue.setDepreciationAccountDescription("");
                glComparisonValue.setCostAccountDescription("");
            }
        }
    }

    /**
     * Retrieves the details for the FIS2000 case.
     * First check if fiscal year is a correction year. 
     * If so, number of periods is 13.
     * For each of the possible periods retrieve the acquisition, depreciation and cost values.
     * @param glComparisonValue ComparisonValue
     * @throws Exception when an exception occurs 
     */
    private void retrieveFIS2000Details(ComparisonValue glComparisonValue) throws Exception {
        // In a correction year all 13 possible periods are queried, whatever the regular number of
        // periods per year is.
        int theNumberOfPeriods = numberOfPeriods;
        if (numberOfCorrectionPeriods > 0) { // A correction year.
            theNumberOfPeriods = 13; // Get all possible periods.
        }
        // Uses the adapters set up by initializeFIS2000Adapters, so retrieveGLComparisonValues
        // must have run first for this year.
        maAdapter.setDSPAR1HP1REK(new BigDecimal(glComparisonValue.getAcquisitionAccount())); // Account.
        for (int i = 1; i <= theNumberOfPeriods; i++) {
            maAdapter.setDSPAR1HP1PTM(new BigDecimal(i + "")); // Period.
            maAdapter.execute();
            glComparisonValue.addFIS2000YTDFigure(maAdapter.getDSPAR1HP1BSD(), 0, i);
        }
        if ("".equals(glComparisonValue.getDepreciationAccount())) {
            // No depreciation account.
        } else {
            maAdapter.setDSPAR1HP1REK(new BigDecimal(glComparisonValue.getDepreciationAccount())); // Account.
            for (int i = 1; i <= theNumberOfPeriods; i++) {
                maAdapter.setDSPAR1HP1PTM(new BigDecimal(i + "")); // Period.
                maAdapter.execute();
                // Negated for the same reason as the depreciation total: the GL sign is the
                // opposite of the FAC sign.
                glComparisonValue.addFIS2000YTDFigure(maAdapter.getDSPAR1HP1BSD().negate(), 2, i);
            }
        }
        if ("".equals(glComparisonValue.getCostAccount())) {
            // No cost account.
        } else {
            maAdapter.setDSPAR1HP1REK(new BigDecimal(glComparisonValue.getCostAccount())); // Account.
            for (int i = 1; i <= theNumberOfPeriods; i++) {
                maAdapter.setDSPAR1HP1PTM(new BigDecimal(i + "")); // Period.
                maAdapter.execute();
                glComparisonValue.addFIS2000YTDFigure(maAdapter.getDSPAR1HP1BSD(), 4, i);
            }
        }
        glComparisonValue.setDetailsAlreadyAvailable(true);
    }

    // From the combined field Company/branch return the Company. If only Company then only Company:
    private BigDecimal getCompany(String adminId) {
        // A company id such as 12/3 gives company 12; an id without a slash is parsed whole. A
        // slash at position 0 is not treated as a separator.
        int i = adminId.indexOf('/');
        if (i > 0)
            return new BigDecimal(adminId.substring(0, i));
        else
            return new BigDecimal(adminId);
    } 

    // From the combined field Company/branch return the Branche. If only Company then zero:
    private BigDecimal getBranche(String adminId) {
        // For 12/3 the branch is 3; without a separator the branch is 0.
        int i = adminId.indexOf('/');
        if (i > 0)
            return new BigDecimal(adminId.substring(i + 1));
        else
            return new BigDecimal(0);
    } 

    private BigDecimal getBookYear(String bookYear) {
        return new BigDecimal(bookYear.substring(2));
    }

    /**
     * Retrieves Internal Company Comparison Values and returns it.
     * Selection will be based on company with a maximum of two comparison objects.
     * @return Vector
     * @throws Exception when an exception occurs
     */
    public Vector retrieveInternalCompanyComparisonValues() throws Exception {
        Vector<ComparisonValue> internalComparisonValues = new Vector<ComparisonValue>();
        ComparisonValue internalComparisonValue;
        BigDecimal[] totalsPrinciple1;
        BigDecimal[] totalsPrinciple2;
        DBData defaultDBData = DBData.getDefaultDBData("fac");
        DBPersistenceManager.setDefaultDataBase(dbData);
        try {
            totalsPrinciple1 = retrieveCompanyTotals(company, 1, true, true);
            totalsPrinciple2 = retrieveCompanyTotals(company, 2, true, true);
        } finally {
            DBPersistenceManager.setDefaultDataBase(defaultDBData);
        }
        internalComparisonValue = new ComparisonValue(1, env.getAPName1(), totalsPrinciple1);
        internalComparisonValues.add(internalComparisonValue);
        // The second principle is only listed when at least one of its four totals is nonzero;
        // principle 1 is always listed.
        if (((totalsPrinciple2[0]).doubleValue() != 0) | ((totalsPrinciple2[1]).doubleValue() != 0) | ((totalsPrinciple2[2]).doubleValue() != 0) | ((totalsPrinciple2[3]).doubleValue() != 0)) {
            internalComparisonValue = new ComparisonValue(2, env.getAPName2(), totalsPrinciple2);
            internalComparisonValues.add(internalComparisonValue);
        }
        return internalComparisonValues;
    }

    /**
     * Asset comparison values where the valuation balances differ from the transaction totals.
     * @return Array of two Vectors: [0] for accounting principle 1 and [1] for the other accounting principles.
     * @throws Exception when an exception occurs
     */
    public Vector[] retrieveInternalAssetComparisonValues() throws Exception {
        Vector firstPrincipleValues = new Vector();
        Vector otherPrincipleValues = new Vector();

        Vector[] internalComparisonValuesArray = new Vector[] { firstPrincipleValues, otherPrincipleValues }; //array with both vectors.

        // Get all necessary information to construct the comparison statement.
        String dataLib = (dbData).getName();
        String companyId = company.getId();

        // Construction of the statement.
        String stmt = "";
        stmt += "WITH MYTABLE AS (";
        stmt += "SELECT COMPANYID, CORA, ASSETID, ACCPRIN, SUM(AMOUNT1) AS TOTAL1, SUM(AMOUNT2) AS TOTAL2 ";
        stmt += "FROM " + dataLib + ".TRANSACTN ";
        // Only main transaction types 1, 2 and 3 are summed, matching the filter in
        // retrieveTransactionTotals. The company id is inserted with doubled quotes because it is
        // concatenated into the SQL text.
        stmt += "WHERE COMPANYID = '" + escapeQuotes(companyId) + "' AND CORA = 'A' AND (MNTRANSTYP = 1 OR MNTRANSTYP = 2 OR MNTRANSTYP = 3) ";
        stmt += "GROUP BY COMPANYID, CORA, ASSETID, ACCPRIN) ";

        stmt += "SELECT A.COMPANYID, A.CORA, A.ASSETID, C.DESCR, A.ACCPRIN, A.TOTAL1, B.PSTACQBAL, A.TOTAL2, B.DEPBALANCE, C.STATE ";
        stmt += "FROM MYTABLE AS A ";
        stmt += "JOIN " + dataLib + ".VALUATION AS B ON ";
        stmt += "B.COMPANYID = A.COMPANYID AND ";
        stmt += "B.CORA = A.CORA AND ";
        stmt += "B.ASSETID = A.ASSETID AND ";
        stmt += "B.ACCPRIN = A.ACCPRIN ";

        stmt += "JOIN " + dataLib + ".ASSET AS C ON ";
        stmt += "C.COMPANYID = A.COMPANYID AND ";
        stmt += "C.CORA = A.CORA AND ";
        stmt += "C.ID = A.ASSETID ";

        // Only assets whose posted valuation balances differ from the summed transaction amounts
        // are returned.
        stmt += "WHERE B.PSTACQBAL <> A.TOTAL1 OR B.DEPBALANCE <> A.TOTAL2 ";
        stmt += "ORDER BY A.COMPANYID, A.CORA, A.ASSETID, A.ACCPRIN";

        // Get the connection to the database.
        DBConnection con = DBConnectionPool.getInstance("fac").getConnection();

        ComparisonValue internalComparisonValue;

        // All the assets.
        ResultSet resultSet = null;
        try {
        resultSet = con.executeQuery(stmt);

        while (resultSet.next()) {
            internalComparisonValue = new ComparisonValue(resultSet.getString(3), resultSet.getString(4), resultSet.getInt(10), resultSet.getInt(5), resultSet.getBigDecimal(6),
                    resultSet.getBigDecimal(7), resultSet.getBigDecimal(8), resultSet.getBigDecimal(9));
            // Column 5 is the accounting principle, which decides which of the two result Vectors
            // the row goes into.
            if (resultSet.getInt(5) == 1) {
                internalComparisonValuesArray[0].add(internalComparisonValue); //The first principle array.
            } else {
                internalComparisonValuesArray[1].add(internalComparisonValue); //Other principle array.
            }
        }
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
            } finally {
                //Return the connection to the pool.
                DBConnectionPool.getInstance("fac").returnConnection(con);
            }
        }

        return internalComparisonValuesArray;
    }

    // Doubles single quotes so the value can be used inside an SQL string literal.
    private static String escapeQuotes(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Only retrieve the transaction and/or valuation totals.
     * 
     * @param company         The company for which the total has to be retrieved
     * @param accountingPrinciple       Only if one specific principle is involved
     * @param valuationTotals   Whether the valuation totals have to be retrieved
     * @param transactionTotals Whether the transaction totals have to be retrieved
     * @return Array with [0] = valuation acquisition total, [1] = transaction amount1 total, [2] = valuation depreciation total and [3] = transaction amount2 total
     * @throws Exception when an exception occurs
     */
    public static BigDecimal[] retrieveCompanyTotals(Company company, int accountingPrinciple, boolean valuationTotals, boolean transactionTotals) throws Exception {
        // Slots a flag skips stay 0.00, so the caller always receives four non-null values.
        BigDecimal ZERO = new BigDecimal("0.00");
        BigDecimal[] totals = { ZERO, ZERO, ZERO, ZERO };
        if (valuationTotals) {
            BigDecimal[] hlpTotals = retrieveValuationTotals(company, accountingPrinciple);
            totals[0] = hlpTotals[0];
            totals[2] = hlpTotals[1];
        }
        if (transactionTotals) {
            BigDecimal[] hlpTotals = retrieveTransactionTotals(company, accountingPrinciple, null);
            totals[1] = hlpTotals[0];
            totals[3] = hlpTotals[1];
        }
        return totals;
    }

    /**
     * Returns the valuation totals.
     * Warning: for performance reasons it is not checked if the AP exists!
     * @param company         The company from which to retrieve the totals 
     * @param accountingPrinciple       In case you are only interested in totals for one accounting principle 
     * @return The valuation totals
     * @throws Exception when an exception occurs
     */
    public static BigDecimal[] retrieveValuationTotals(Company company, int accountingPrinciple) throws Exception {
        BigDecimal ZERO = new BigDecimal("0.00");
        BigDecimal[] totals = { ZERO, ZERO };

        FreeQuery query = QueryFactory.createFreeQuery(Valuation.class);
        query.setQuery("SELECT SUM(postedAcquisitionBalance), SUM(postedDepreciationBalance) FROM Valuation " +
                                     "WHERE companyId = ?_companyId " +
                                     " AND accountingPrinciple = ?_ap");
        query.setParameter("_companyId", company.getId()); 
        query.setParameter("_ap", accountingPrinciple); 

        Object[][] data = query.getResultArray();

        // SUM returns null when no rows match, so the 0.00 default is kept in that case.
        if (data[0][0] != null) {
            totals[0] = (BigDecimal) data[0][0];
        }
        if (data[0][1] != null) {
            totals[1] = (BigDecimal) data[0][1];
        }

        return totals;
    }

    /**
     * Returns the transaction totals 
     * 
     * Warning: For performance reasons it is not checked if the AP exists!
     * 
     * @param company The company from which to retrieve the totals
     * @param accountingPrinciple In case you are only interested in totals for one accounting principle
     * @param assetId The asset to get transaction totals for
     * @return The transaction totals
     * @throws Exception when an exception occurs
     */
    public static BigDecimal[] retrieveTransactionTotals(Company company, int accountingPrinciple, String assetId) throws Exception {
        BigDecimal ZERO = new BigDecimal("0.00");
        BigDecimal[] totals = { ZERO, ZERO };

        String assetFilter = "";
        // A blank asset id means no filtering by asset: the totals then cover all assets of the
        // company.
        if (assetId != null && assetId.trim().length() > 0) {
            assetFilter = " AND assetId = ?_assetId ";
        }

        FreeQuery query = QueryFactory.createFreeQuery(Transaction.class);
        query.setQuery("SELECT SUM(amount1), SUM(amount2) FROM Transaction " +
                                     "WHERE companyId = ?_companyId " +
                                     " AND accountingPrinciple = ?_ap " + assetFilter + " AND (" +                                   
                                                     "mainTransactionType" 
                                                         + " = ?_mtt_1" +
                                                     " OR " +
                                                     "mainTransactionType" 
                                                         + " = ?_mtt_2" +
                                                     " OR " +
                                                     "mainTransactionType" 
                                                         + " = ?_mtt_3" +
                                                     ") ");
            
        query.setParameter("_companyId", company.getId()); 
        query.setParameter("_ap", accountingPrinciple); 
        if (assetFilter.length() > 0) {
            query.setParameter("_assetId", assetId); 
        }
        query.setParameter("_mtt_1", 1); 
        query.setParameter("_mtt_2", 2); 
        query.setParameter("_mtt_3", 3); 

        Object[][] data = query.getResultArray();

        if (data[0][0] != null) {
            totals[0] = (BigDecimal) data[0][0];
        }
        if (data[0][1] != null) {
            totals[1] = (BigDecimal) data[0][1];
        }

        return totals;
    }   

}
