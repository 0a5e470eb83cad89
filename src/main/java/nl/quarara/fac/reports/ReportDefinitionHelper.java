/*
 * Builds the column list and the base SQL text for a report definition, for report types 1 to 4.
 * retrieveAllColumnDefinitions chains four private builders that each append ColumnDefinition
 * objects to one shared Vector: fixed table columns, calculated T and C columns, financial
 * dimension columns, and, for types 1 and 4, analysis group columns. retrieveSQLStatement produces
 * a WITH clause for types 1 and 4 whose last table, BASETABLE, has an alias for every T and C name
 * the calculation builder lists. For type 1 it reuses the analysis group builder, so the DIM
 * columns in the list and in the SQL match; other report types get an empty string.
 */
package nl.quarara.fac.reports;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.ColumnDefinition;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;

/**
 * Utility class to retrieve the column definitions and the base SQL statement of a report definition.
 */
public abstract class ReportDefinitionHelper {

    // Second value is the report type the column belongs to at the same index in DB_COLUMNS; 0 = not used
    private static final String[][] DB_COLUMN_USAGE = {
        { "ID", "1" },
        { "DESCR", "1" },
        { "STATE", "1" },
        { "COMPANYID", "1" },
        { "TYPEID", "1" },
        { "PARENTID", "1" },
        { "HISTYP", "1" },
        { "ACQUIDATE", "1" },
        { "STRUSEYP", "1" },
        { "DISINVYP", "1" },
        { "ACCPRIN", "1" },
        { "PSTACQBAL", "0" },
        { "DEPBALANCE", "0" },
        { "STRDPRYP", "1" },
        { "LSTDPRYP", "1" },
        { "DEPLIFE", "1" },
        { "NBRDEPPER", "1" },
        { "RMNLIFE", "1" },
        { "LOAN", "1" },
        { "POFFYRAMT", "1" },
        { "DEPPAUSED", "0" },

        { "TRANSACTN.ASSETID", "2" },
        { "ASSET.DESCR", "2" },
        { "ASSET.STATE", "2" },
        { "TRANSACTN.COMPANYID", "2" },
        { "ASSET.TYPEID", "2" },
        { "ASSET.PARENTID", "2" },
        { "ASSET.ACQUIDATE", "2" },
        { "ASSET.LOAN", "2" },
        { "TRANSACTN.DOCUMENTNR", "2" },
        { "TRANSACTN.AMOUNT1", "2" },
        { "TRANSACTN.AMOUNT2", "2" },
        { "TRANSACTN.AMOUNT3", "2" },
        { "TRANSACTN.TRANSTYP", "2" },
        { "TRANSACTN.DESCR", "2" },
        { "TRANSACTN.PERIOD", "2" },
        { "INCFINTRNS.INTINVOICE", "2" },

        { "TRANSACTN.CREDITID", "3" },
        { "CREDIT.DESC", "3" },
        { "TRANSACTN.COMPANYID", "3" },
        { "TRANSACTN.DOCUMENTNR", "3" },
        { "TRANSACTN.AMOUNT1", "3" },
        { "TRANSACTN.AMOUNT2", "3" },
        { "TRANSACTN.AMOUNT3", "3" },
        { "TRANSACTN.TRANSTYP", "3" },
        { "TRANSACTN.BOOKINGIND", "3" },
        { "TRANSACTN.DESCR", "3" },
        { "TRANSACTN.PERIOD", "3" },

        { "ID", "4" },
        { "DESCR", "4" },
        { "COMPANYID", "4" },
        { "PFTYPEID", "4" } };

    /**
     * DB_COLUMNS and DB_COLUMN_USAGE above are parallel: row i of one describes row i of the
     * other, so both must keep the same length and order, and an insert in one needs a matching
     * insert in the other. Each row here holds the SQL column name, a label key and a type code
     * handed to ColumnDefinition. The report type comes from the usage row at the same index, and
     * "0" keeps a column out of report types 1 to 4. Only the second field of each usage row is
     * read.
     */
    private static final String[][] DB_COLUMNS = {
        { "ID", "Label.AssetId", "A1" },
        { "DESCR", "Label.Description", "A1" },
        { "STATE", "Label.State", "A1" },
        { "COMPANYID", "Label.CompanyId", "A1" },
        { "TYPEID", "Label.Type", "A1" },
        { "PARENTID", "Label.ParentAsset", "A1" },
        { "HISTYP", "Label.HistoricalPeriod", "A1" },
        { "ACQUIDATE", "Label.AcquisitionDate", "A1" },
        { "STRUSEYP", "Label.StartPeriod", "A1" },
        { "DISINVYP", "Label.DisInvestmentPeriod", "A1" },
        { "ACCPRIN", "Label.AccountingPrinciple", "A1" },
        { "PSTACQBAL", "Label.AcquisitionValue", "A1" },
        { "DEPBALANCE", "Label.Depreciations", "A1" },
        { "STRDPRYP", "Label.PeriodFrom", "A1" },
        { "LSTDPRYP", "Label.LastDepreciated", "A1" },
        { "DEPLIFE", "Label.DepreciationLife", "A1" },
        { "NBRDEPPER", "Label.DepreciatedPeriods", "A1" },
        { "RMNLIFE", "Label.RemainingLife", "A1" },
        { "LOAN", "Label.Loan", "A1" },
        { "POFFYRAMT", "Label.PayOffYearAmount", "A1" },
        { "DEPPAUSED", "Label.DepreciationPaused", "A1" },

        { "TRANSACTN.ASSETID", "Label.AssetId", "T1" },
        { "ASSET.DESCR", "Label.Description", "A1" },
        { "ASSET.STATE", "Label.State", "A1" },
        { "TRANSACTN.COMPANYID", "Label.CompanyId", "A1" },
        { "ASSET.TYPEID", "Label.Type", "A1" },
        { "ASSET.PARENTID", "Label.ParentAsset", "A1" },
        { "ASSET.ACQUIDATE", "Label.AcquisitionDate", "A1" },
        { "ASSET.LOAN", "Label.Loan", "A1" },
        { "TRANSACTN.DOCUMENTNR", "Label.DocumentNr", "T1" },
        { "TRANSACTN.AMOUNT1", "Label.InvestmentAmount", "T1" },
        { "TRANSACTN.AMOUNT2", "Label.DepreciationAmount", "T1" },
        { "TRANSACTN.AMOUNT3", "Label.InterestAmount", "T1" },
        { "TRANSACTN.TRANSTYP", "Label.TransactionType", "T1" },
        { "TRANSACTN.DESCR", "Label.TransactionDescription", "T1" },
        { "TRANSACTN.PERIOD", "Label.Period", "T1" },
        { "INCFINTRNS.INTINVOICE", "Label.InternalInvoiceId", "T1" },

        { "TRANSACTN.CREDITID", "Label.CreditId", "T1" },
        { "CREDIT.DESCR", "Label.Description", "T1" },
        { "TRANSACTN.COMPANYID", "Label.CompanyId", "T1" },
        { "TRANSACTN.DOCUMENTNR", "Label.DocumentNr", "T1" },
        { "TRANSACTN.AMOUNT1", "Label.InvestmentAmount", "T1" },
        { "TRANSACTN.AMOUNT2", "Label.DepreciationAmount", "T1" },
        { "TRANSACTN.AMOUNT3", "Label.InterestAmount", "T1" },
        { "TRANSACTN.TRANSTYP", "Label.TransactionType", "T1" },
        { "TRANSACTN.BOOKINGIND", "Label.BookingIndicator", "T1" },
        { "TRANSACTN.DESCR", "Label.TransactionDescription", "T1" },
        { "TRANSACTN.PERIOD", "Label.Period", "T1" },

        { "ID", "Label.CreditId", "C1" },
        { "DESCR", "Label.Description", "C1" },
        { "COMPANYID", "Label.CompanyId", "C1" },
        { "PFTYPEID", "Label.Type", "C1" } };

    public static final String US_FUNCTION = "FACReportDefinition";


    public static final String US_TYPE_COMMON_HEADER = "RT";
    public static final String US_TYPE_COLUMN_SELECT = "RS";


    public static final String YEARFROM = "yearFrom";
    public static final String PERIODRFROM = "periodFrom";
    public static final String YEARTO = "yearTo";
    public static final String PERIODTO = "periodTo";
    public static final String TRANSACTIONTYPE = "transactionType";
    public static final String ACCOUNTINGPRINCIPLE = "accountingPrinciple";
    public static final String REPORTDEFINITIONKEY = "reportDefinitionKey";
    public static final String REPORTNAME = "reportName";



    /**
     * Returns the full column list in a fixed order: table columns for the report type, then
     * calculated columns, then financial dimensions, then analysis group columns for types 1 and
     * 4. Each step receives the vector of the step before and appends to that same object. Usage 0
     * limits dimensions to those the company's data set uses; any other usage lists FINDIMID1 to
     * 4, plus 5 when isFMS is false, and adds no analysis group columns.
     */
    public static Vector retrieveAllColumnDefinitions(Environment env, boolean isFMS,  Company company, int reportType, int usage) throws Exception {
        Vector vector = retrieveDBColumnDefinitions(reportType);
        vector = retrieveCalculationColumnDefinitions(reportType, vector);
        vector = retrieveFinancialDimensionColumnDefinitions(env, isFMS, company, vector, usage);
        // Only types 1 and 4 get analysis group columns; for types 2 and 3 the vector is returned
        // without them.
        if (reportType == 1 || reportType == 4) vector = retrieveOtherDimensionColumnDefinitions(reportType, company, vector, usage);

       return vector;
    }


    /**
     * Scans the usage table and keeps each row whose report type, compared as text, equals
     * reportType. For example, reportType 1 yields 18 columns, because 3 of its 21 rows are marked
     * 0. A type with no rows, such as 5, gives an empty vector, while 0 would pick the three rows
     * marked 0. The result keeps the table order.
     */
    private static Vector retrieveDBColumnDefinitions(int reportType) throws Exception {
        Vector vector = new Vector();
        for (int index = 0; index < DB_COLUMN_USAGE.length; index++) {
            // ""+reportType turns the int into text such as "2" so it can be compared with the
            // usage field; name, label key and type code are then read from DB_COLUMNS at the same
            // index.
            if (DB_COLUMN_USAGE[index][1].equals(""+reportType)) vector.add(new ColumnDefinition(DB_COLUMNS[index][0], DB_COLUMNS[index][1], DB_COLUMNS[index][2]));
        }
        return vector;
    }


    /**
     * Appends calculated columns whose names match the T and C aliases of BASETABLE in
     * retrieveSQLStatement: 13 for type 1, 11 for type 4 and none for any other type. A null
     * incoming vector is replaced by a new one; otherwise the given vector is changed in place and
     * returned. The order of the add calls is the order the columns appear in the list.
     */
    private static Vector retrieveCalculationColumnDefinitions(int reportType, Vector incomingVector) throws Exception {
        Vector vector = null;
        if (incomingVector == null) {
            vector = new Vector();
        } else {
            vector = incomingVector;
        }

        // In BASETABLE, C1 is T1 minus T2, C3 sums T1, T3 and T5, C4 sums T2, T6 and T8, and C5 is
        // C3 minus C4. The fourth string is passed to ColumnDefinition unchanged.
        if (reportType == 1) {
            vector.add(new ColumnDefinition("T1", "Label.AcquisitionValue", "CC", "(1*)"));
            vector.add(new ColumnDefinition("T2", "Label.Depreciations", "CC", "(1*)"));
            vector.add(new ColumnDefinition("C1", "Label.BookValue", "CC", "(1*)"));

            vector.add(new ColumnDefinition("T3", "Label.AcquisitionValue", "CC", "(2*)"));
            vector.add(new ColumnDefinition("T5", "Label.AcquisitionValue", "CC", "(3*)"));
            vector.add(new ColumnDefinition("T6", "Label.Depreciations", "CC", "(3*)"));
            vector.add(new ColumnDefinition("T7", "Label.YieldValue", "CC", "(3*)"));
            vector.add(new ColumnDefinition("C2", "Label.Result", "CC", "(3*)"));

            // T8 and T9 use the three-argument constructor, so no fourth string is given for them.
            vector.add(new ColumnDefinition("T8", "Label.DepreciationCosts", "CC"));
            vector.add(new ColumnDefinition("T9", "Label.InterestCosts", "CC"));

            vector.add(new ColumnDefinition("C3", "Label.AcquisitionValue", "CC", "(4*)"));
            vector.add(new ColumnDefinition("C4", "Label.Depreciations", "CC", "(4*)"));
            vector.add(new ColumnDefinition("C5", "Label.BookValue", "CC", "(4*)"));
        }
        // Type 4 repeats the type 1 set without T6, T7 and C2 and ends with T10, which only the
        // type 4 SQL computes, from DTLESTTRNS.
        if (reportType == 4) {
            vector.add(new ColumnDefinition("T1", "Label.AcquisitionValue", "CC", "(1*)"));
            vector.add(new ColumnDefinition("T2", "Label.Depreciations", "CC", "(1*)"));
            vector.add(new ColumnDefinition("C1", "Label.BookValue", "CC", "(1*)"));

            vector.add(new ColumnDefinition("T3", "Label.AcquisitionValue", "CC", "(2*)"));
            vector.add(new ColumnDefinition("T5", "Label.AcquisitionValue", "CC", "(3*)"));

            vector.add(new ColumnDefinition("T8", "Label.DepreciationCosts", "CC"));
            vector.add(new ColumnDefinition("T9", "Label.InterestCosts", "CC"));

            vector.add(new ColumnDefinition("C3", "Label.AcquisitionValue", "CC", "(4*)"));
            vector.add(new ColumnDefinition("C4", "Label.Depreciations", "CC", "(4*)"));
            vector.add(new ColumnDefinition("C5", "Label.BookValue", "CC", "(4*)"));
            vector.add(new ColumnDefinition("T10", "Label.CreditAmount", "CC"));
        }

        return vector;
    }


    /**
     * Adds one FD column per financial dimension, FINDIMID1 to FINDIMID5, each labelled with the
     * environment's matching name. With usage 0 a dimension is added only when its usage value on
     * the data set is non-zero; any other usage adds all of them. FINDIMID5 is skipped whenever
     * isFMS is true, in both branches. For example, usage 0, isFMS false and dimension usages 1,
     * 0, 2, 0, 1 give FINDIMID1, FINDIMID3 and FINDIMID5.
     */
    private static Vector retrieveFinancialDimensionColumnDefinitions(Environment env, boolean isFMS, Company company, Vector incomingVector, int usage) throws Exception {
        // The company's data set decides which dimensions are in use, and the company itself
        // stands in when it has none; a null company throws NullPointerException here.
        Company dataSet = company.getDataSet();
        if (dataSet == null) dataSet = company;

        Vector vector = null;
        if (incomingVector == null) {
            vector = new Vector();
        } else {
            vector = incomingVector;
        }

        if (usage == 0) {
            if (dataSet.getFinancialDimension1Usage() != 0) vector.add(new ColumnDefinition("FINDIMID1", env.getName1(), "FD"));
            if (dataSet.getFinancialDimension2Usage() != 0) vector.add(new ColumnDefinition("FINDIMID2", env.getName2(), "FD"));
            if (dataSet.getFinancialDimension3Usage() != 0) vector.add(new ColumnDefinition("FINDIMID3", env.getName3(), "FD"));
            if (dataSet.getFinancialDimension4Usage() != 0) vector.add(new ColumnDefinition("FINDIMID4", env.getName4(), "FD"));
            if (!isFMS && dataSet.getFinancialDimension5Usage() != 0) vector.add(new ColumnDefinition("FINDIMID5", env.getName5(), "FD"));

        } else {
            vector.add(new ColumnDefinition("FINDIMID1", env.getName1(), "FD"));
            vector.add(new ColumnDefinition("FINDIMID2", env.getName2(), "FD"));
            vector.add(new ColumnDefinition("FINDIMID3", env.getName3(), "FD"));
            vector.add(new ColumnDefinition("FINDIMID4", env.getName4(), "FD"));
            if (!isFMS) vector.add(new ColumnDefinition("FINDIMID5", env.getName5(), "FD"));
        }

        return vector;
    }


    /**
     * Adds analysis group columns from the data set, or from the company when it has no data set,
     * and adds nothing unless usage is 0. For type 1, each group becomes a DIM<seqNr> column typed
     * AC or AV, with its sequence number attached. For any other type, the first six groups become
     * DIMVALUE1 to DIMVALUE6, typed FAC and numbered by position rather than by sequence number.
     */
    private static Vector retrieveOtherDimensionColumnDefinitions(int reportType, Company company, Vector incomingVector, int usage) throws Exception {
        Company dataSet = company.getDataSet();
        if (dataSet == null) dataSet = company;

        Vector vector = null;

        if (incomingVector == null) {
            vector = new Vector();
        } else {
            vector = incomingVector;
        }
        // This early return is also what makes retrieveSQLStatement leave out its DIMENSIONS table
        // when usage is not 0.
        if (usage != 0) return vector; // Other dimensions are only added for usage 0

        AnalysisGroup analysisGroup = null;

        if (reportType == 1) {
            // Column order follows the iteration order of the collection returned here.
            Collection analysisGroups = dataSet.getAnalysisGroupsCollection(null);
            Iterator agi = analysisGroups.iterator();
            String type;

            while (agi.hasNext()) {
                analysisGroup = (AnalysisGroup) agi.next();
                // Group usage 1 or 3 gives AC and usage 2 gives AV; usage 3 never reaches the
                // second test because the first already matches. Groups with any other usage, such
                // as 0, hit continue and get no column.
                if (analysisGroup.getUsage() == 1 || analysisGroup.getUsage() == 3) { type = "AC"; } else {
                    if (analysisGroup.getUsage() == 2 || analysisGroup.getUsage() == 3 ) { type = "AV"; } else {
                        continue;
                    }
                }
                // A name such as DIM4 for sequence number 4 must equal the alias built in the
                // DIMENSIONS table of retrieveSQLStatement, which reads the sequence number back
                // through getAgSeqNr.
                vector.add(new ColumnDefinition("DIM" + analysisGroup.getSeqNr(), analysisGroup.getName(), type, analysisGroup.getSeqNr()));
            }
        } else {
            Collection analysisGroups = dataSet.getAnalysisGroupsCollection(null);
            Iterator agi = analysisGroups.iterator();
            int i = 1;

            // i starts at 1 and the loop stops when it reaches 7, so at most six groups are used;
            // with ten groups, only the first six become DIMVALUE1 to DIMVALUE6 and the rest are
            // ignored.
            while (agi.hasNext() && i < 7) {
                analysisGroup = (AnalysisGroup) agi.next();
                vector.add(new ColumnDefinition("DIMVALUE" + (i++), analysisGroup.getName(), "FAC"));
            }
        }

        return vector;
    }


    /**
     * Builds a WITH clause for report type 1 (CORA 'A', joined to Asset) or type 4 (CORA 'C',
     * joined to CREDIT). yearPeriodFrom and yearPeriodTo are compared with JRNBOOKYR * 100 +
     * JRNPERIOD, so they need the same encoding: book year 12, period 3 is 1203. dataLib prefixes
     * every table, and nonCalcColumns is pasted into the BASETABLE select list, both as given. The
     * text ends with the BASETABLE definition and holds no final query, so the caller must append
     * one that reads BASETABLE.
     */
    public static String retrieveSQLStatement(String dataLib, Company company, int year, int yearPeriodFrom, int yearPeriodTo, int ap, int reportType, int usage, String nonCalcColumns) throws Exception {
        // A null id is not escaped and concatenates as the text null inside the quotes.
        String companyId = company.getId();
        // Escape quotes, the id is placed inside SQL string literals
        if (companyId != null) companyId = companyId.replace("'", "''");
        // Each fragment ends with a space or a comma, so the next fragment can be appended
        // directly.
        String stmt = "";

        if (reportType == 1) {
            // With part
            stmt += "WITH ";
            stmt += "OPENING_BALANCE AS (";
            stmt += "SELECT COMPANYID, CORA, ASSETID, SUM(AMOUNT1) AS TOTAL1, SUM(AMOUNT2) AS TOTAL2 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            // The OR joins two complete conditions, so company, CORA and ACCPRIN are repeated in
            // each. The first takes main types 1 to 3 before the start period; the second takes
            // type 1 rows with TRANSTYP 20 from any period. A row that meets both is still summed
            // once, since WHERE only filters rows.
            stmt += "WHERE (COMPANYID = '" + companyId + "' AND CORA = 'A' AND ACCPRIN = " + ap + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) < " + yearPeriodFrom + " AND ";
            stmt += "(MNTRANSTYP = 1 OR MNTRANSTYP = 2 OR MNTRANSTYP = 3)) OR ";
            stmt += "(COMPANYID = '" + companyId + "' AND CORA = 'A' AND ACCPRIN = " + ap + " AND ";
            stmt += "MNTRANSTYP = 1 AND TRANSTYP = 20) ";
            stmt += "GROUP BY COMPANYID, CORA, ASSETID), ";

            stmt += "CURRENT_INVESTMENTS AS (";
            stmt += "SELECT COMPANYID, CORA, ASSETID, SUM(AMOUNT1) AS TOTAL3, SUM(AMOUNT2) AS TOTAL4 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND CORA = 'A' AND ACCPRIN = " + ap + " AND ";
            // Both ends of the range are included, in this table and in the two that follow.
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo + " AND ";
            // TRANSTYP 20 rows are left out here because OPENING_BALANCE already counts them for
            // every period; without this they would be summed twice.
            stmt += "MNTRANSTYP = 1 AND TRANSTYP <> 20 ";
            stmt += "GROUP BY COMPANYID, CORA, ASSETID), ";

            // Main type 2 rows in the range; AMOUNT1, AMOUNT2 and AMOUNT3 become TOTAL5, TOTAL6
            // and TOTAL7, which feed T5, T6, T7 and C2.
            stmt += "CURRENT_DISINVESTMENTS AS (";
            stmt += "SELECT COMPANYID, CORA, ASSETID, SUM(AMOUNT1) AS TOTAL5, SUM(AMOUNT2) AS TOTAL6, SUM(AMOUNT3) AS TOTAL7 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND CORA = 'A' AND ACCPRIN = " + ap + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo + " AND ";
            stmt += "MNTRANSTYP = 2 ";
            stmt += "GROUP BY COMPANYID, CORA, ASSETID), ";

            // Main type 3 rows in the range; AMOUNT2 and AMOUNT3 become TOTAL8 and TOTAL9.
            stmt += "DEPRECIATION_INTEREST_COSTS AS (";
            stmt += "SELECT COMPANYID, CORA, ASSETID, SUM(AMOUNT2) AS TOTAL8, SUM(AMOUNT3) AS TOTAL9 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND CORA = 'A' AND ACCPRIN = " + ap + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo + " AND ";
            stmt += "MNTRANSTYP = 3 ";
            stmt += "GROUP BY COMPANYID, CORA, ASSETID), ";


            // Uses the same builder as the column list, so these DIM columns match those listed
            // for type 1 and usage 0. Any other usage returns an empty vector, and both the
            // DIMENSIONS table and its join are left out.
            Vector analysisGroupVector = retrieveOtherDimensionColumnDefinitions(1, company, null, usage);
            String dimensions = "";
            if (analysisGroupVector.isEmpty() == false) {
                stmt += "DIMENSIONS AS (";
                stmt += "SELECT DX.COMPANYID, DX.CORA, DX.ID";
                Iterator vi = analysisGroupVector.iterator();
                ColumnDefinition columnDefinition = null;
                // The first pass writes the select list: D<n>.CODE for AC groups and D<n>.VALUE
                // for the others, each aliased DIM<n>. For example, AC group 2 gives ", D2.CODE AS
                // DIM2". It also collects "Z.DIM2, " for the merge table, trailing comma included.
                while (vi.hasNext()) {
                    columnDefinition = (ColumnDefinition) vi.next();

                    if ("AC".equals(columnDefinition.getType())) {
                        stmt += ", D" + columnDefinition.getAgSeqNr() + ".CODE AS DIM" + columnDefinition.getAgSeqNr();
                    } else {
                        stmt += ", D" + columnDefinition.getAgSeqNr() + ".VALUE AS DIM" + columnDefinition.getAgSeqNr();
                    }
                    dimensions += "Z.DIM" + columnDefinition.getAgSeqNr() + ", ";
                }
                stmt += " FROM " + dataLib + ".Asset AS DX";
                // The second pass writes the joins after FROM, because the select list has to be
                // complete first. Each is a left join, so an asset with no code or value for a
                // group still gets a row, with null in that DIM column.
                vi = analysisGroupVector.iterator();
                while (vi.hasNext()) {
                    columnDefinition = (ColumnDefinition) vi.next();

                    if ("AC".equals(columnDefinition.getType())) {
                        stmt += " LEFT OUTER JOIN " + dataLib + ".AssetCode AS D" + columnDefinition.getAgSeqNr() + " ON ";
                    } else {
                        stmt += " LEFT OUTER JOIN " + dataLib + ".AssetValue AS D" + columnDefinition.getAgSeqNr() + " ON ";
                    }
                    stmt += "D" + columnDefinition.getAgSeqNr() + ".COMPANYID = DX.COMPANYID AND ";
                    stmt += "D" + columnDefinition.getAgSeqNr() + ".CORA = DX.CORA AND ";
                    stmt += "D" + columnDefinition.getAgSeqNr() + ".ASSETID = DX.ID AND ";
                    // SEQNR restricts each D<n> join to the rows of its own group.
                    stmt += "D" + columnDefinition.getAgSeqNr() + ".SEQNR = " + columnDefinition.getAgSeqNr();
                }
                stmt += "), ";
            }


            /* Merge part */
            stmt += "MERGETABLE AS (";
            stmt += "SELECT X.ACCPRIN, X.STRDEPBKYR, X.STRDEPPER, X.LSTDEPBKYR, X.LSTDEPPER, X.DEPLIFE, X.NBRDEPPER, ";
            // dimensions is either empty or ends with ", ", and the CASE columns that follow
            // supply the next item, so the list stays valid either way.
            stmt += "Y.*, " + dimensions;
            //Conversions
            stmt += "(CASE WHEN STRUSEPER > 9 THEN VARCHAR(STRUSEYEAR) CONCAT '-' CONCAT VARCHAR(STRUSEPER) ELSE VARCHAR(STRUSEYEAR) CONCAT '-0' CONCAT VARCHAR(STRUSEPER) END) AS STRUSEYP, ";
            stmt += "(CASE WHEN DISINVPER > 9 THEN VARCHAR(DISINVYEAR) CONCAT '-' CONCAT VARCHAR(DISINVPER) ELSE VARCHAR(DISINVYEAR) CONCAT '-0' CONCAT VARCHAR(DISINVPER) END) AS DISINVYP, ";
            stmt += "(CASE WHEN HISTPERIOD > 9 THEN VARCHAR(HISTYEAR) CONCAT '-' CONCAT VARCHAR(HISTPERIOD) ELSE VARCHAR(HISTYEAR) CONCAT '-0' CONCAT VARCHAR(HISTPERIOD) END) AS HISTYP, ";
            stmt += "(CASE WHEN STRDEPPER > 9 THEN VARCHAR(STRDEPBKYR) CONCAT '-' CONCAT VARCHAR(STRDEPPER) ELSE VARCHAR(STRDEPBKYR) CONCAT '-0' CONCAT VARCHAR(STRDEPPER) END) AS STRDPRYP, ";
            stmt += "(CASE WHEN LSTDEPPER > 9 THEN VARCHAR(LSTDEPBKYR) CONCAT '-' CONCAT VARCHAR(LSTDEPPER) ELSE VARCHAR(LSTDEPBKYR) CONCAT '-0' CONCAT VARCHAR(LSTDEPPER) END) AS LSTDPRYP, ";
            // Remaining life is the life minus the periods already depreciated, for example 60 -
            // 24 = 36.
            stmt += "(DEPLIFE - NBRDEPPER) AS RMNLIFE, ";

            //Join temporary tables
            stmt += "A.TOTAL1, A.TOTAL2, B.TOTAL3, C.TOTAL5, C.TOTAL6, C.TOTAL7, D.TOTAL8, D.TOTAL9 ";
            // VALUATION rows drive the result. The left joins keep a row even when a totals table
            // has no match for the asset, leaving nulls that BASETABLE turns into 0.
            stmt += "FROM " + dataLib + ".VALUATION AS X ";
            stmt += "LEFT OUTER JOIN OPENING_BALANCE AS A ON ";
            stmt += "A.COMPANYID = X.COMPANYID AND ";
            stmt += "A.CORA = X.CORA AND ";
            stmt += "A.ASSETID = X.ASSETID ";
            stmt += "LEFT OUTER JOIN CURRENT_INVESTMENTS AS B ON ";
            stmt += "B.COMPANYID = X.COMPANYID AND ";
            stmt += "B.CORA = X.CORA AND ";
            stmt += "B.ASSETID = X.ASSETID ";
            stmt += "LEFT OUTER JOIN CURRENT_DISINVESTMENTS AS C ON ";
            stmt += "C.COMPANYID = X.COMPANYID AND ";
            stmt += "C.CORA = X.CORA AND ";
            stmt += "C.ASSETID = X.ASSETID ";
            stmt += "LEFT OUTER JOIN DEPRECIATION_INTEREST_COSTS AS D ON ";
            stmt += "D.COMPANYID = X.COMPANYID AND ";
            stmt += "D.CORA = X.CORA AND ";
            stmt += "D.ASSETID = X.ASSETID ";
            stmt += "LEFT OUTER JOIN " + dataLib + ".Asset AS Y ON ";
            stmt += "Y.COMPANYID = X.COMPANYID AND ";
            stmt += "Y.CORA = X.CORA AND ";
            stmt += "Y.ID = X.ASSETID ";
            if (analysisGroupVector.isEmpty() == false) {
                stmt += "LEFT OUTER JOIN DIMENSIONS AS Z ON ";
                stmt += "Z.COMPANYID = X.COMPANYID AND ";
                stmt += "Z.CORA = X.CORA AND ";
                stmt += "Z.ID = X.ASSETID ";
            }
            // Two cases are kept: assets in state 2 that started use by the end of the range, and
            // assets in a state above 2 that started use by the end and whose FINDISYEAR and
            // FINDISPER fall at or after the start. Because these tests read Y columns, valuation
            // rows without a matching Asset row fail both cases and are dropped.
            stmt += "WHERE (X.COMPANYID = '" + companyId + "' AND X.ACCPRIN = " + ap + " ";
            stmt += "AND Y.STATE = 2 AND ";
            stmt += "((Y.STRUSEYEAR * 100) + Y.STRUSEPER) <= " + yearPeriodTo + ") OR ";
            stmt += "(X.COMPANYID = '" + companyId + "' AND X.ACCPRIN = " + ap + " ";
            stmt += "AND Y.STATE > 2 AND ";
            stmt += "((Y.STRUSEYEAR * 100) + Y.STRUSEPER) <= " + yearPeriodTo + " AND ";
            stmt += "((Y.FINDISYEAR * 100) + Y.FINDISPER) >= " + yearPeriodFrom + ")), ";

            stmt += "BASETABLE AS (";
            // nonCalcColumns must be a non-empty, comma-separated list of MERGETABLE columns,
            // since a comma always follows it.
            stmt += "SELECT " + nonCalcColumns + ", ";
            // COALESCE maps the nulls from unmatched left joins to 0, so the sums below never
            // become null.
            stmt += "COALESCE(TOTAL1, 0) AS T1, COALESCE(TOTAL2, 0) AS T2, COALESCE(TOTAL3, 0) AS T3, COALESCE(TOTAL5, 0) AS T5, ";
            stmt += "COALESCE(TOTAL6, 0) AS T6, COALESCE(TOTAL7, 0) AS T7, COALESCE(TOTAL8, 0) AS T8, COALESCE(TOTAL9, 0) AS T9, ";
            // Example: TOTAL1 100, TOTAL2 40, TOTAL3 20, TOTAL5 0, TOTAL6 0 and TOTAL8 10 give C1
            // 60, C3 120, C4 50 and C5 70. For C2, TOTAL5 50, TOTAL6 20 and TOTAL7 5 give 35.
            stmt += "(COALESCE(TOTAL1, 0) - COALESCE(TOTAL2, 0)) AS C1, (COALESCE(TOTAL5, 0) - COALESCE(TOTAL6, 0) + COALESCE(TOTAL7, 0)) AS C2, ";
            stmt += "(COALESCE(TOTAL1, 0) + COALESCE(TOTAL3, 0) + COALESCE(TOTAL5, 0)) AS C3, ";
            stmt += "(COALESCE(TOTAL2, 0) + COALESCE(TOTAL6, 0) + COALESCE(TOTAL8, 0)) AS C4, ";
            stmt += "(COALESCE(TOTAL1, 0) + COALESCE(TOTAL3, 0) + COALESCE(TOTAL5, 0) - COALESCE(TOTAL2, 0) - COALESCE(TOTAL6, 0) - COALESCE(TOTAL8, 0)) AS C5 ";
            stmt += "FROM MERGETABLE) ";
        }


        // Same shape as type 1, but grouped by CREDITID with CORA 'C' and no ACCPRIN filter, so ap
        // is not used. It adds a CREDIT_AMOUNT table and has no dimension table and no year-period
        // text columns.
        if (reportType == 4) {
            // With part
            stmt += "WITH ";
            stmt += "OPENING_BALANCE AS (";
            stmt += "SELECT COMPANYID, CORA, CREDITID, SUM(AMOUNT1) AS TOTAL1, SUM(AMOUNT2) AS TOTAL2 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE (COMPANYID = '" + companyId + "' AND CORA = 'C' AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) < " + yearPeriodFrom + " AND ";
            stmt += "(MNTRANSTYP = 1 OR MNTRANSTYP = 2 OR MNTRANSTYP = 3)) OR ";
            stmt += "(COMPANYID = '" + companyId + "' AND CORA = 'C' AND ";
            stmt += "MNTRANSTYP = 1 AND TRANSTYP = 20) ";
            stmt += "GROUP BY COMPANYID, CORA, CREDITID), ";


            stmt += "CURRENT_INVESTMENTS AS (";
            stmt += "SELECT COMPANYID, CORA, CREDITID, SUM(AMOUNT1) AS TOTAL3, SUM(AMOUNT2) AS TOTAL4 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND CORA = 'C' AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo + " AND ";
            stmt += "MNTRANSTYP = 1 AND TRANSTYP <> 20 ";
            stmt += "GROUP BY COMPANYID, CORA, CREDITID), ";

            stmt += "CURRENT_DISINVESTMENTS AS (";
            stmt += "SELECT COMPANYID, CORA, CREDITID, SUM(AMOUNT1) AS TOTAL5, SUM(AMOUNT2) AS TOTAL6, SUM(AMOUNT3) AS TOTAL7 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND CORA = 'C' AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo + " AND ";
            stmt += "MNTRANSTYP = 2 ";
            stmt += "GROUP BY COMPANYID, CORA, CREDITID), ";

            stmt += "DEPRECIATION_INTEREST_COSTS AS (";
            stmt += "SELECT COMPANYID, CORA, CREDITID, SUM(AMOUNT2) AS TOTAL8, SUM(AMOUNT3) AS TOTAL9 ";
            stmt += "FROM " + dataLib + ".TRANSACTN ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND CORA = 'C' AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
            stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo + " AND ";
            stmt += "MNTRANSTYP = 3 ";
            stmt += "GROUP BY COMPANYID, CORA, CREDITID), ";

            // Sums DTLAMOUNT up to and including the given year; this is the only place year is
            // used, and the period range plays no part here.
            stmt += "CREDIT_AMOUNT AS (";
            stmt += "SELECT COMPANYID, CREDITID, SUM(DTLAMOUNT) AS TOTAL10 ";
            stmt += "FROM " + dataLib + ".DTLESTTRNS ";
            stmt += "WHERE COMPANYID = '" + companyId + "' AND ";
            stmt += "YEAR <= " + year;
            stmt += " GROUP BY COMPANYID, CREDITID), ";


            stmt += " MERGETABLE AS (";
            // X.* passes every CREDIT column through, so nonCalcColumns can name any of them.
            stmt += "SELECT X.*, ";
            stmt += "A.TOTAL1, A.TOTAL2, B.TOTAL3, C.TOTAL5, C.TOTAL6, C.TOTAL7, D.TOTAL8, D.TOTAL9, E.TOTAL10 ";
            stmt += "FROM " + dataLib + ".CREDIT AS X ";
            stmt += "LEFT OUTER JOIN OPENING_BALANCE AS A ON ";
            stmt += "A.COMPANYID = X.COMPANYID AND ";
            stmt += "A.CREDITID = X.ID ";
            stmt += "LEFT OUTER JOIN CURRENT_INVESTMENTS AS B ON ";
            stmt += "B.COMPANYID = X.COMPANYID AND ";
            stmt += "B.CREDITID= X.ID ";
            stmt += "LEFT OUTER JOIN CURRENT_DISINVESTMENTS AS C ON ";
            stmt += "C.COMPANYID = X.COMPANYID AND ";
            stmt += "C.CREDITID = X.ID ";
            stmt += "LEFT OUTER JOIN DEPRECIATION_INTEREST_COSTS AS D ON ";
            stmt += "D.COMPANYID = X.COMPANYID AND ";
            stmt += "D.CREDITID = X.ID ";
            stmt += "LEFT OUTER JOIN CREDIT_AMOUNT AS E ON ";
            stmt += "E.COMPANYID = X.COMPANYID AND ";
            // Joins match on company and CREDITID only, since every grouped row already has CORA
            // 'C'.
            stmt += "E.CREDITID = X.ID ), ";


            stmt += "BASETABLE AS (";
            stmt += "SELECT " + nonCalcColumns + ", ";
            stmt += "COALESCE(TOTAL1, 0) AS T1, COALESCE(TOTAL2, 0) AS T2, COALESCE(TOTAL3, 0) AS T3, COALESCE(TOTAL5, 0) AS T5, ";
            stmt += "COALESCE(TOTAL6, 0) AS T6, COALESCE(TOTAL7, 0) AS T7, COALESCE(TOTAL8, 0) AS T8, COALESCE(TOTAL9, 0) AS T9, ";
            // T10 exists only in the type 4 statement, matching the T10 column the calculation
            // builder adds for that type.
            stmt += "COALESCE(TOTAL10, 0) AS T10, ";
            stmt += "(COALESCE(TOTAL1, 0) - COALESCE(TOTAL2, 0)) AS C1, (COALESCE(TOTAL5, 0) - COALESCE(TOTAL6, 0) + COALESCE(TOTAL7, 0)) AS C2, ";
            stmt += "(COALESCE(TOTAL1, 0) + COALESCE(TOTAL3, 0) + COALESCE(TOTAL5, 0)) AS C3, ";
            stmt += "(COALESCE(TOTAL2, 0) + COALESCE(TOTAL6, 0) + COALESCE(TOTAL8, 0)) AS C4, ";
            stmt += "(COALESCE(TOTAL1, 0) + COALESCE(TOTAL3, 0) + COALESCE(TOTAL5, 0) - COALESCE(TOTAL2, 0) - COALESCE(TOTAL6, 0) - COALESCE(TOTAL8, 0)) AS C5 ";
            stmt += "FROM MERGETABLE) ";
        }

        // Empty for report types other than 1 and 4.
        return stmt;
    }
}
