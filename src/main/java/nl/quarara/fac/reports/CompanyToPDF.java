/*
 * Builds a PDF report listing the settings of each selected company, run either as a batch job
 * through main and execute or by constructing the class directly. execute parses the arguments,
 * logs in, loads the environment, creates either an FMS or an FIS helper depending on the
 * environment's operation area, and writes the bytes returned by createPdf to a report file. For
 * each company handed to processObject, the code logs into that company and its current book year,
 * prints the common settings and process parameters, and prints dimensions and accounting
 * principle defaults only when the company has no data set. Each block calls setLayout to pick one
 * of four column layouts, then createTable, and then fills rows through the inherited value array,
 * setCell and addTableRow.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.AlphaNumericEnum;
import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.DaybookEnum;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.GenericUsageEnum;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.JournalingMethodEnum;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.VoucherDateHandlingEnum;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Stopwatch;

/**
 * Prints the settings of the selected companies to a PDF report.
 */
public class CompanyToPDF extends PdfHelper {

    public static final String CLASSNAME = CompanyToPDF.class.getName();
    /**
     * Base name of the output file; execute passes it to ReportFileHelper together with the "pdf"
     * extension.
     */
    private static final String FILENAME = "Company";
    /**
     * Report title handed to the base class constructor.
     */
    private static final String REPORTTITLE = "Companies";

    /**
     * Labels, column sizes and alignment of the current layout. setLayout assigns them, and every
     * createTable call in this class passes them on, so they must be set before a table is
     * created.
     */
    private String[][] labels;
    private int[] sizes;
    private boolean[] rightAlign;
    /**
     * Indent applied to defaultCell after each createTable call; it is always set to 10 in this
     * class.
     */
    private float indent;

    // Table 1
    private static final String[][] LABELS1 = new String[][]{
        {"", "", ""}};
    /**
     * Layout 1 has a label column of 100, a separator column of 10 and a value column of 290. The
     * sizes of all four layouts add up to 400, for example 100 + 10 + 90 + 100 + 10 + 90 in layout
     * 2, so every table shares the same total width.
     */
    private static final int[] SIZES1 = new int[]{100, 10, 290};
    private static final boolean[] RIGHTALIGN1 = new boolean[]{false, false, false};
    // Table 2
    private static final String[][] LABELS2 = new String[][]{
        {"", "", "", "", "", ""}};
    /**
     * Layout 2 repeats label, separator and value twice, so the asset and credit settings can sit
     * side by side.
     */
    private static final int[] SIZES2 = new int[]{100, 10, 90, 100, 10, 90};
    private static final boolean[] RIGHTALIGN2 = new boolean[]{false, false, false, false, false, false};
    // Table 3
    private static final String[][] LABELS3 = new String[][]{
        {"", "", "", "", "", ""}};
    /**
     * Layout 3 has three columns of 50 after the separator, used for the usage, From and To values
     * of the financial dimensions.
     */
    private static final int[] SIZES3 = new int[]{100, 10, 50, 50, 50, 140};
    private static final boolean[] RIGHTALIGN3 = new boolean[]{false, false, false, false, false, false};
    // Table 4
    private static final String[][] LABELS4 = new String[][]{
        {"", "", "", ""}};
    /**
     * Layout 4 has an id column of 50 and a description column of 240 after the separator, used
     * for main accounts and day books.
     */
    private static final int[] SIZES4 = new int[]{100, 10, 50, 240};
    private static final boolean[] RIGHTALIGN4 = new boolean[]{false, false, false, false};

    /**
     * When false, the seventh day book row is left out of the accounting principle defaults.
     */
    private boolean governmentActivated;
    private Environment environment;
    private LoginHelper loginHelper;
    private FMSHelper fmsHelper;
    private FISHelper fisHelper;

    /**
     * Company currently being printed. It stays set between processObject calls, so a non-null
     * value tells the next call that an earlier company was already printed.
     */
    private Company company = null;

    /**
     * Starts the report with layout 1 and also keeps the FMS and FIS helpers here, because the
     * dimension and account printing branches on which one is non-null. execute creates exactly
     * one of the two.
     */
    public CompanyToPDF(String[][] selections, Collection coll, boolean governmentActivated,
            Environment environment, LoginHelper loginHelper, FMSHelper fmsHelper,
            FISHelper fisHelper) throws Exception {
        super(REPORTTITLE, selections, coll, LABELS1, SIZES1, RIGHTALIGN1, fmsHelper, fisHelper, "", "");
        // iText sizes are in points of 1/72 inch, so 1000 by 1400 points gives a page of about
        // 13.9 by 19.4 inches.
        document.setPageSize(new Rectangle(1000, 1400));
        this.governmentActivated = governmentActivated;
        this.environment = environment;
        this.loginHelper = loginHelper;
        this.fmsHelper = fmsHelper;
        this.fisHelper = fisHelper;
    }

    /**
     * Prints all sections for one company object, which must be a Company, between a login and a
     * logout for that company's current book year.
     */
    protected void processObject(Object obj) throws Exception {
        // The check is made before company is replaced. The first company therefore starts on the
        // current page, and every later one gets a new page.
        boolean pageBreak = (company != null);

        company = (Company) obj;
        // A non-blank message means the login failed, and the company is skipped with nothing
        // printed for it. It still counts as printed for the page break decision of the next call.
        String msg = loginHelper.login(environment, company.getId(), company.getCurrentBookYear() + "");
        if (msg != null && msg.trim().length() > 0) {
            return;
        }

        // Resets the layout and starts a new table before the optional page break, so the common
        // section always begins with layout 1.
        setLayout(1);
        createTable(true, labels, sizes, rightAlign, null);
        if (pageBreak) {
            document.newPage();
        }
        printCommon();
        printProcessParameters();
        // Dimensions and defaults are printed only for a company that keeps its own master data;
        // printCommon shows where the data comes from otherwise.
        if (company.getDataSet() == null) {
            printDimensions();
            printAccountingPrincipleDefaults();
        }

        // Logs out with the same company id and book year text that were used for the login.
        loginHelper.logout(environment, company.getId(), (company.getCurrentBookYear() + ""));
    }

    /**
     * Prints the common and other settings in layout 1, then the asset and credit id settings in
     * layout 2.
     */
    private void printCommon() throws Exception {
        // COMMON
        setCell(0, "Common", true, true);
        // Columns are cleared by setting value entries to null. This keeps the header row down to
        // its label.
        value[1] = null;
        value[2] = null;

        addTableRow();
        addEmptyTableRow();
        // The indent applies to the rows after the top heading, so sub-headings and settings
        // appear nested under it.
        this.indent = 10;
        defaultCell.setIndent(this.indent);
        setCell(0, "Common", true, true);
        addTableRow();
        setCell(0, "Id", true, false);
        // The colon is set once here; the rows below set only columns 0 and 2 and leave column 1
        // as set here.
        setCell(1, ":", false, false);
        setCell(2, company.getId(), false, false);
        addTableRow();
        setCell(0, "Description", true, false);
        setCell(2, company.getDescription(), false, false);
        addTableRow();
        setCell(0, "ActualYear", true, false);
        setCell(2, company.getCurrentBookYear() + "", false, false);
        addTableRow();
        
        // Takes the first element returned for the current book year; the null check below covers
        // a missing book year.
        BookYear bookYear = (BookYear) BookYearBO.get(company, company.getCurrentBookYear())[0];
        
        setCell(0, "BlockedTo", true, false);
        // The value column is cleared first, and then exactly one of the two branches fills it.
        value[2] = null;
        if (bookYear != null && bookYear.getPeriodTo() > 0) {
            setCell(2, "> " + bookYear.getPeriodTo(), false, false);
        } else {
            setCell(2, "-", false, false);
        }
        addTableRow();
        setCell(0, "BlockedFrom", true, false);
        value[2] = null;
        if (bookYear != null && bookYear.getPeriodTo() > 0) {
            setCell(2, "> " + bookYear.getPeriodFrom(), false, false);
        } else {
            setCell(2, "-", false, false);
        }
        addTableRow();
        setCell(0, "LastDepreciationRun", true, false);
        value[2] = null;
        // A year of 0 or less means no depreciation run has been recorded, and "-" is shown;
        // otherwise PeriodHelper formats the year and period together.
        if (company.getLastDepreciationRunYear() > 0) {
            setCell(2, PeriodHelper.toString(company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod()), false, false);
        } else {
            setCell(2, "-", false, false);
        }
        addTableRow();
        addEmptyTableRow();
        // OTHER
        setCell(0, "Other", true, true);
        value[1] = null;
        value[2] = null;
        addTableRow();
        setCell(1, ":", false, false);
        setCell(0, "StartYear", true, false);
        setCell(2, company.getInitialBookYear() + "", false, false);
        addTableRow();

        // A company with its own master data shows its period, correction and AP2 settings. A
        // company that takes its data from a data set shows only that set's id and description,
        // for example "X1 - Main data".
        Company dataSet = company.getDataSet();
        if (dataSet == null) {
            setCell(0, "FormatDepreciationYear", true, false);
            setCell(2, company.getNumberOfPeriods() + "", false, false);
            addTableRow();
            setCell(0, "NumberOfCorrectionPeriods", true, false);
            value[2] = null;
            if (company.getNumberOfCorrectionPeriods() > 0) {
                setCell(2, company.getNumberOfCorrectionPeriods() + "", false, false);
            } else {
                setCell(2, "-", false, false);
            }
            addTableRow();
            setCell(0, "AccountingPrinciple2", true, false);
            setCell(2, GenericUsageEnum.getValue(company.getAccountingPrinciple2Usage()), false, false);
            addTableRow();
        } else {
            setCell(0, "MasterDataComingFrom", true, false);
            setCell(2, dataSet.getId() + " - " + dataSet.getDescription(), false, false);
            addTableRow();
        }
        
        // The FIS2000 member prefix row appears only when the environment has a non-empty data
        // library; a blank or null prefix prints as "-".
        if (environment.getDataLib().length() > 0) {
            setCell(0, "MemberPrefixFIS2000", true, false);
            String prefix = company.getFamMemberPrefix();
            if (prefix == null || prefix.trim().length() == 0) {
                prefix = "-";
            }
            setCell(2, prefix, false, false);
            addTableRow();
            
        }
        
        
        addEmptyTableRow();
        // ASSET AND CREDIT
        setLayout(2);
        createTable(true, labels, sizes, rightAlign, null);
        table.setSpacingBefore(20f);
        indent = 10;
        defaultCell.setIndent(indent);
        setCell(0, "Asset", true, true);
        // The credit columns 3 to 5 are filled only when the credit id length is positive;
        // otherwise those cells keep the nulls that setLayout put there.
        if (company.getCreditIdLength() > 0) {
            setCell(3, "Credit", true, true);
        }
        addTableRow();
        setCell(0, "AssetId", true, false);
        setCell(1, ":", false, false);
        setCell(2, AlphaNumericEnum.getValue(company.getAssetIdType()), false, false);
        if (company.getCreditIdLength() > 0) {
            setCell(3, "CreditId", true, false);
            setCell(4, ":", false, false);
            setCell(5, AlphaNumericEnum.getValue(company.getCreditIdType()), false, false);
        }
        addTableRow();
        setCell(0, "Length", true, false);
        setCell(2, company.getAssetIdLength() + "", false, false);
        if (company.getCreditIdLength() > 0) {
            setCell(3, "Length", true, false);
            setCell(5, company.getCreditIdLength() + "", false, false);
        }
        addTableRow();
        setCell(0, "AutoNumber", true, false);
        setCell(2, company.getAssetIdAuto() + "", true, false);
        if (company.getCreditIdLength() > 0) {
            setCell(3, "AutoNumber", true, false);
            setCell(5, company.getCreditIdAuto() + "", true, false);
        }
        addTableRow();
        addEmptyTableRow();
    }

    /**
     * Prints the company's process parameters in three groups. When no parameters record is found,
     * the method prints nothing at all, not even the heading.
     */
    private void printProcessParameters() throws Exception {
        ProcessParameters processParameters = 
                (ProcessParameters) ProcessParametersBO.get(company.getDBData(), company.getId())[0];
        // The record is the first element returned by ProcessParametersBO for the company's
        // database data and id.
        if (processParameters == null) {
            return;
        }
        
        setLayout(1);
        createTable(true, labels, sizes, rightAlign, null);
        table.setSpacingBefore(20f);
        // PROCESS PROPERTIES
        setCell(0, "ProcessProperties", true, true);
        addTableRow();
        addEmptyTableRow();
        this.indent = 10;
        defaultCell.setIndent(this.indent);
        setCell(0, "Common", true, true);
        addTableRow();
        setCell(0, "FillBookPeriodBeforehand", true, false);
        setCell(1, ":", false, false);
        setCell(2, processParameters.getDefaultValueInBookPeriod() + "", true, false);
        addTableRow();
        setCell(0, "JournalizeCurrentAssets", true, false);
        setCell(2, processParameters.getJournalizeCurrentAssets() + "", true, false);
        addTableRow();
        // The AP2 acquisition value flag is relevant only when accounting principle 2 is in use,
        // meaning a usage value other than 0.
        if (company.getAccountingPrinciple2Usage() != 0) {
            setCell(0, "DifferentAcquisitionValueForAP2", true, false);
            setCell(2, processParameters.getUseDifferentAcquisitionValues() + "", true, false);
            addTableRow();
        }

        setCell(0, "AutomaticUpdateBlockedPeriods", true, false);
        setCell(2, processParameters.getAutoUpdateBlockedPeriods() + "", true, false);
        addTableRow();
        setCell(0, "UseCorrectionCodeDC", true, false);
        setCell(2, processParameters.getUseCorrectionCodeDC() + "", true, false);
        addTableRow();
        setCell(0, "VoucherDate", true, false);
        setCell(2, VoucherDateHandlingEnum.getValue(processParameters.getStandardVoucherDate()), false, false);
        addTableRow();
        addEmptyTableRow();
        setCell(0, "AllocataIFTs", true, true);
        value[1] = null;
        value[2] = null;
        addTableRow();
        setCell(0, "WarningDifferentMainAccounts", true, false);
        setCell(1, ":", false, false);
        setCell(2, processParameters.getWarningForDifferentType() + "", true, false);
        addTableRow();
        setCell(0, "AutomaticConfirmation", true, false);
        setCell(2, processParameters.getAutoConfirmIFT() + "", true, false);
        addTableRow();
        setCell(0, "VoucherDate", true, false);
        setCell(2, VoucherDateHandlingEnum.getValue(processParameters.getVoucherDateIFTT()), false, false);
        addTableRow();
        addEmptyTableRow();
        setCell(0, "PeriodicalDepreciationAndInterest", true, true);
        value[1] = null;
        value[2] = null;
        addTableRow();
        setCell(0, "SummarizeFinancialTransactions", true, false);
        setCell(1, ":", false, false);
        setCell(2, processParameters.getSummarizeOnKey() + "", true, false);
        addTableRow();
        setCell(0, "FullInterestInFirstPeriod", true, false);
        setCell(2, processParameters.getFullInterestIn1stPeriod() + "", true, false);
        addTableRow();
        // The voucher date and different first period rows apply only to companies with 12
        // periods; with any other count both rows are left out.
        if (company.getNumberOfPeriods() == 12) {
            setCell(0, "VoucherDate", true, false);
            setCell(2, VoucherDateHandlingEnum.getValue(processParameters.getVoucherDateDIR()), false, false);
            addTableRow();
            setCell(0, "DifferentFirstPeriod", true, false);
            // A start month of 0 or less is shown as "-".
            if (processParameters.getStartMonth() > 0) {
                setCell(2, processParameters.getStartMonth() + "", false, false);
            } else {
                setCell(2, "-", false, false);
            }
            addTableRow();
        }
        addEmptyTableRow();
    }

    /**
     * Prints the financial dimensions and the external D/C and CMS/PRS dimensions in layout 3,
     * each in its own table.
     */
    private void printDimensions() throws Exception {
        // DIMENSION GRIDS
        setLayout(3);
        createTable(true, labels, sizes, rightAlign, null);
        table.setSpacingBefore(20f);
        setCell(0, "Dimensions", true, true);
        addTableRow();
        addEmptyTableRow();
        this.indent = 10;
        defaultCell.setIndent(this.indent);
        printFinancialDimensions();
        // Starts a second table with the same layout for the external dimensions; the indent is
        // applied again, as after every createTable call here.
        createTable(true, labels, sizes, rightAlign, null);
        defaultCell.setIndent(this.indent);
        printExternalDimensions();
    }

    /**
     * Prints one row per financial dimension with its usage and the From and To bounds of its
     * range. Dimensions 1 to 4 are always printed, and dimension 5 only with a data library.
     */
    private void printFinancialDimensions() throws Exception {
        setCell(0, "FinancialDimensions", true, true);
        setCell(3, "From", true, true);
        setCell(4, "To", true, true);
        addTableRow();
        // From and To are headings only; clearing them keeps the heading text out of the following
        // rows, which set columns 3 and 4 themselves.
        value[3] = null;
        value[4] = null;

        setCell(0, environment.getName1(), false, false);
        setCell(1, ":", false, false);
        setCell(2, GenericUsageEnum.getValue(company.getFinancialDimension1Usage()), false, false);
        // With an FMS helper, ids are unformatted with the dimension number as the second
        // argument, 1 to 4 here. Without one, the static FISHelper method is used.
        if (fmsHelper != null) {
            setCell(3, fmsHelper.unFormatId(company.getFD1From(), 1), false, false);
        } else {
            setCell(3, FISHelper.unFormatId(company.getFD1From()), false, false);
        }
        if (fmsHelper != null) {
            setCell(4, fmsHelper.unFormatId(company.getFD1To(), 1), false, false);
        } else {
            setCell(4, FISHelper.unFormatId(company.getFD1To()), false, false);
        }
        addTableRow();
        setCell(0, environment.getName2(), false, false);
        setCell(2, GenericUsageEnum.getValue(company.getFinancialDimension2Usage()), false, false);
        if (fmsHelper != null) {
            setCell(3, fmsHelper.unFormatId(company.getFD2From(), 2), false, false);
        } else {
            setCell(3, FISHelper.unFormatId(company.getFD2From()), false, false);
        }
        if (fmsHelper != null) {
            setCell(4, fmsHelper.unFormatId(company.getFD2To(), 2), false, false);
        } else {
            setCell(4, FISHelper.unFormatId(company.getFD2To()), false, false);
        }
        addTableRow();
        setCell(0, environment.getName3(), false, false);
        setCell(2, GenericUsageEnum.getValue(company.getFinancialDimension3Usage()), false, false);
        if (fmsHelper != null) {
            setCell(3, fmsHelper.unFormatId(company.getFD3From(), 3), false, false);
        } else {
            setCell(3, FISHelper.unFormatId(company.getFD3From()), false, false);
        }
        if (fmsHelper != null) {
            setCell(4, fmsHelper.unFormatId(company.getFD3To(), 3), false, false);
        } else {
            setCell(4, FISHelper.unFormatId(company.getFD3To()), false, false);
        }
        addTableRow();
        setCell(0, environment.getName4(), false, false);
        setCell(2, GenericUsageEnum.getValue(company.getFinancialDimension4Usage()), false, false);
        if (fmsHelper != null) {
            setCell(3, fmsHelper.unFormatId(company.getFD4From(), 4), false, false);
        } else {
            setCell(3, FISHelper.unFormatId(company.getFD4From()), false, false);
        }
        if (fmsHelper != null) {
            setCell(4, fmsHelper.unFormatId(company.getFD4To(), 4), false, false);
        } else {
            setCell(4, FISHelper.unFormatId(company.getFD4To()), false, false);
        }
        addTableRow();
        // Dimension 5 exists only in environments with a data library and always goes through the
        // static FISHelper method, even when an FMS helper is present.
        if (environment.getDataLib().length() > 0) {
            setCell(0, environment.getName5(), false, false);
            setCell(2, GenericUsageEnum.getValue(company.getFinancialDimension5Usage()), false, false);
            setCell(3, FISHelper.unFormatId(company.getFD5From()), false, false);
            setCell(4, FISHelper.unFormatId(company.getFD5To()), false, false);
            addTableRow();
        }
        addEmptyTableRow();
    }

    /**
     * Prints the usage of the creditor, debtor and optional relation dimensions and of the three
     * CMS dimensions. Each boolean flag is printed as GenericUsageEnum value 1 when true and 0
     * when false.
     */
    private void printExternalDimensions() throws Exception {
        // A blank operation area gives the "D/C" heading; a non-blank one adds relations, giving
        // "D/C/R", and the relation row further down.
        if (environment.getOperationArea().trim().length() == 0) {
            setCell(0, "D/C", false, true);
        } else {
            setCell(0, "D/C/R", false, true);
        }
        // Columns 1 to 4 are cleared so that the heading row carries only its label.
        value[1] = null;
        value[2] = null;
        value[3] = null;
        value[4] = null;
        addTableRow();
        setCell(0, environment.getNameCreditor(), false, false);
        setCell(1, ":", false, false);
        if (company.getAGCreditorUsed()) {
            setCell(2, GenericUsageEnum.getValue(1), false, false);
        } else {
            setCell(2, GenericUsageEnum.getValue(0), false, false);
        }
        addTableRow();
        setCell(0, environment.getNameDebtor(), false, false);
        if (company.getAGDebtorUsed()) {
            setCell(2, GenericUsageEnum.getValue(1), false, false);
        } else {
            setCell(2, GenericUsageEnum.getValue(0), false, false);
        }
        addTableRow();
        // The relation row uses the same operation area test as the heading above, so the heading
        // and the rows always match.
        if (environment.getOperationArea().trim().length() != 0) {
            setCell(0, environment.getNameRelation(), false, false);
            if (company.getAGRelationUsed()) {
                setCell(2, GenericUsageEnum.getValue(1), false, false);
            } else {
                setCell(2, GenericUsageEnum.getValue(0), false, false);
            }
            addTableRow();
        }
        addEmptyTableRow();

        // Only columns 1 and 2 are cleared here, because the financial dimension rows are in a
        // different table and the D/C rows never set columns 3 and 4.
        setCell(0, "CMS/PRS", false, true);
        value[1] = null;
        value[2] = null;
        addTableRow();
        setCell(0, environment.getCMSName1(), false, false);
        setCell(1, ":", false, false);
        if (company.getCMSDimension1Used()) {
            setCell(2, GenericUsageEnum.getValue(1), false, false);
        } else {
            setCell(2, GenericUsageEnum.getValue(0), false, false);
        }
        addTableRow();
        setCell(0, environment.getCMSName2(), false, false);
        if (company.getCMSDimension2Used()) {
            setCell(2, GenericUsageEnum.getValue(1), false, false);
        } else {
            setCell(2, GenericUsageEnum.getValue(0), false, false);
        }
        addTableRow();
        setCell(0, environment.getCMSName3(), false, false);
        if (company.getCMSDimension3Used()) {
            setCell(2, GenericUsageEnum.getValue(1), false, false);
        } else {
            setCell(2, GenericUsageEnum.getValue(0), false, false);
        }
        addTableRow();
        addEmptyTableRow();
    }

    /**
     * Prints one block per accounting principle default of the company: depreciation, interest and
     * journaling settings in layout 1, then main accounts and day books in layout 4.
     */
    private void printAccountingPrincipleDefaults() throws Exception {
        String apName = null;
        // Both enum collections are turned into arrays so they can be read by position; the loops
        // below map positions to getters by index.
        Object[] jte = JournalingsTermEnum.getCollection().toArray();
        String mainAccountId = "";
        Object[] dbe = DaybookEnum.getCollection().toArray();
        String dayBookId = "";

        // The query for the company's accounting principle default records names the
        // "accountingPrinciple" field.
        ExecutableQuery qry = QueryFactory.create(
                CompanyAccountingPrincipleDefault.class,
                null,
                "accountingPrinciple");
        Iterator iter = company.getAccountingPrincipleDefaultsCollection(qry).iterator();
        boolean firstAP = true;
        while (iter.hasNext()) {
            CompanyAccountingPrincipleDefault companyAP = (CompanyAccountingPrincipleDefault) iter.next();
            
            // Principles 1 to 4 take their display name from the environment. Any other value
            // keeps the name from the previous record, or null for the first record.
            switch (companyAP.getAccountingPrinciple()) {
                case 1:
                    apName = environment.getAPName1();
                    break;
                case 2:
                    apName = environment.getAPName2();
                    break;
                case 3:
                    apName = environment.getAPName3();
                    break;
                case 4:
                    apName = environment.getAPName4();
                    break;
            }
            setLayout(1);
            createTable(true, labels, sizes, rightAlign, null);
            // The first principle starts on a new page; each later one follows in a new table
            // spaced 20 points below.
            if (firstAP) {
                firstAP = false;
                document.newPage();
            } else {
                table.setSpacingBefore(20f);
            }
            setCell(0, apName, false, true);
            addTableRow();
            addEmptyTableRow();
            this.indent = 10;
            defaultCell.setIndent(this.indent);
            setCell(0, "DepreciationAndInterests", true, true);
            addTableRow();
            setCell(0, "CalculateDepreciations", true, false);
            setCell(1, ":", false, false);
            setCell(2, companyAP.getCalculateDepreciation() + "", true, false);
            addTableRow();
            // The method-specific rows and the start period policy appear only when depreciation
            // is calculated.
            if (companyAP.getCalculateDepreciation()) {
                setCell(0, "DepreciationMethod", true, false);
                setCell(2, DepreciationMethodEnum.getValue(companyAP.getDepreciationMethod()), false, false);
                addTableRow();
                // Method 2 shows the degressive percentage with the default format, method 3 shows
                // the year percentage table if one is linked, and methods 11 and 12 show the
                // annuity percentage with 3 decimals. Other methods add no row.
                switch (companyAP.getDepreciationMethod()) {
                    case 2:
                        setCell(0, "Percentage", true, false);
                        setCell(2, IBSDecimal.format(companyAP.getDegressivePercentage()), false, false);
                        addTableRow();
                        break;
                    case 3:
                        // After a table row, column 2 is cleared, so the label of the next row
                        // does not appear with this table text.
                        if (companyAP.getYearPercentageTable() != null) {
                            setCell(0, "YearPercentageTable", true, false);
                            setCell(2, companyAP.getYearPercentageTable().getId() + " : "
                                    + companyAP.getYearPercentageTable().getDescription(), false, false);
                            addTableRow();
                            value[2] = null;
                        }
                        break;
                    case 11:
                        setCell(0, "Percentage", true, false);
                        setCell(2, IBSDecimal.format(companyAP.getAnnuityPercentage(), 3), false, false);
                        addTableRow();
                        break;
                    case 12:
                        setCell(0, "Percentage", true, false);
                        setCell(2, IBSDecimal.format(companyAP.getAnnuityPercentage(), 3), false, false);
                        addTableRow();
                        break;
                }
                setCell(0, "StartPeriodHandlingPolicy", true, false);
                setCell(2, StartPeriodHandlingEnum.getValue(companyAP.getStartPeriodHandlingMethod()), false, false);
                addTableRow();
            }
            addEmptyTableRow();
            setCell(0, "CalculateInterest", true, false);
            setCell(2, companyAP.getCalculateInterest() + "", true, false);
            addTableRow();
            if (companyAP.getCalculateInterest()) {
                setCell(0, "InterestCalculationMethod", true, false);
                setCell(2, InterestCalculationMethodEnum.getValue(companyAP.getInterestCalculationMethod()), false, false);
                addTableRow();
                // Method 0 has no percentage or table rows; a zero interest percentage is printed
                // as "-".
                if (companyAP.getInterestCalculationMethod() != 0) {
                    setCell(0, "Percentage", false, false);
                    if (companyAP.getInterestPercentage().doubleValue() != 0) {
                        setCell(2, IBSDecimal.format(companyAP.getInterestPercentage(), 3), false, false);
                    } else {
                        setCell(2, "-", false, false);
                    }
                    addTableRow();
                    if (companyAP.getInterestTable() != null) {
                        setCell(0, "InterestTable", true, false);
                        setCell(2, companyAP.getInterestTable().getId() + " : "
                                + companyAP.getInterestTable().getDescription(), false, false);
                        addTableRow();
                        value[2] = null;
                    }
                }
            }
            addEmptyTableRow();
            setCell(0, "JournalingMethod", true, false);
            setCell(2, JournalingMethodEnum.getValue(companyAP.getJournalingMethod()), false, false);
            addTableRow();
            addEmptyTableRow();
            // Switches to the four-column layout with a separate description column for the
            // account and day book rows.
            setLayout(4);
            createTable(true, labels, sizes, rightAlign, null);
            this.indent = 10;
            defaultCell.setIndent(this.indent);
            setCell(0, "MainAccounts", true, true);
            // The heading row passes null for the other columns so that they stay empty.
            setCell(1, null, false, false);
            setCell(2, null, false, false);
            setCell(3, null, false, false);
            addTableRow();
            // The colon is set once and kept for every main account and day book row.
            setCell(1, ":", false, false);
            // Starts at enum position 3, so positions 0 to 2 get no row. Position i maps to getter
            // i + 1; for example, position 3 reads MainAccountId4 and position 8 reads
            // MainAccountId9.
            for (int i = 3; i < jte.length; i++) {
                NameValuePair pair = (NameValuePair) jte[i];
                setCell(0, pair.getValue(), true, false);
                // A position above 8 matches no case and keeps the id from the previous position.
                switch (i) {
                    case 3:
                        mainAccountId = companyAP.getMainAccountId4();
                        break;
                    case 4:
                        mainAccountId = companyAP.getMainAccountId5();
                        break;
                    case 5:
                        mainAccountId = companyAP.getMainAccountId6();
                        break;
                    case 6:
                        mainAccountId = companyAP.getMainAccountId7();
                        break;
                    case 7:
                        mainAccountId = companyAP.getMainAccountId8();
                        break;
                    case 8:
                        mainAccountId = companyAP.getMainAccountId9();
                        break;
                }
                value[2] = "-";
                value[3] = null;
                // An empty id leaves "-" as the id and no description. FMS looks ids up with level
                // 0, and FIS looks them up with the company id, current book year and 0.
                if (mainAccountId.length() > 0) {
                    if (fmsHelper != null) {
                        value[2] = fmsHelper.unFormatId(mainAccountId, 0);
                        pair = fmsHelper.getNameValuePair(mainAccountId, 0);
                        if (pair != null) {
                            value[3] = pair.getValue();
                        }
                    } else {
                        value[2] = FISHelper.unFormatId(mainAccountId);
                        value[3] = fisHelper.getDescription(mainAccountId, company.getId(),
                                company.getCurrentBookYear() + "", 0);
                    }
                }
                setCell(2, value[2], false, false);
                setCell(3, value[3], false, false);
                addTableRow();
                value[2] = "-";
                value[3] = null;
            }
            addEmptyTableRow();
            setCell(0, "DayBooks", true, true);
            setCell(1, null, false, false);
            setCell(2, null, false, false);
            setCell(3, null, false, false);
            addTableRow();
            setCell(1, ":", false, false);
            // Position i maps to DaybookId(i + 1), so positions 0 to 6 read DaybookId1 to
            // DaybookId7; lookups use -1 where the main accounts use 0.
            for (int i = 0; i < dbe.length; i++) {
                NameValuePair pair = (NameValuePair) dbe[i];
                setCell(0, pair.getValue(), true, false);
                switch (i) {
                    case 0:
                        dayBookId = companyAP.getDaybookId1();
                        break;
                    case 1:
                        dayBookId = companyAP.getDaybookId2();
                        break;
                    case 2:
                        dayBookId = companyAP.getDaybookId3();
                        break;
                    case 3:
                        dayBookId = companyAP.getDaybookId4();
                        break;
                    case 4:
                        dayBookId = companyAP.getDaybookId5();
                        break;
                    case 5:
                        dayBookId = companyAP.getDaybookId6();
                        break;
                    case 6:
                        // continue skips the rest of the loop body, so no row is added for the
                        // seventh day book when government is not activated.
                        if (!this.governmentActivated) {
                            continue;
                        }
                        dayBookId = companyAP.getDaybookId7();
                        break;
                }
                value[2] = "-";
                value[3] = null;
                // As with the main accounts, an empty day book id prints "-".
                if (dayBookId.length() > 0) {
                    if (fmsHelper != null) {
                        value[2] = fmsHelper.unFormatId(dayBookId, -1);
                        pair = fmsHelper.getNameValuePair(dayBookId, -1);
                        if (pair != null) {
                            value[3] = pair.getValue();
                        }
                    } else {
                        value[2] = FISHelper.unFormatId(dayBookId);
                        value[3] = fisHelper.getDescription(dayBookId, company.getId(),
                                company.getCurrentBookYear() + "", -1);
                    }
                }
                setCell(1, value[1], false, false);
                setCell(2, value[2], false, false);
                addTableRow();
                value[2] = "-";
                value[3] = null;
            }
            addEmptyTableRow();
        }
    }

    /**
     * This method allows to print the report on 'stand alone' basis
     */
    public static void main(String[] args) {
        // Runs execute as a standalone batch job. It exits with -1 after logging any exception and
        // with 0 otherwise, and logs the elapsed seconds when debug logging is on.
        Stopwatch sw = null;
        if (Log.debug()) {
            sw = new Stopwatch();
            sw.start();
        }

        try {
            execute(args);
        } catch (Exception e) {
            Log.error(e);
            System.exit(-1);
        }

        if (sw != null) {
            Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
        }

        System.exit(0);
    }

    /**
     * Reads the job arguments, logs in, builds the report for the selected companies and writes it
     * to the file named by ReportFileHelper. If the login fails, the translated message is logged
     * and no file is written.
     */
    public static void execute(String[] args) throws Exception {
        if (Log.debug() && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                Log.debug(args[i]);
            }
        }

        // Get the selections from the input
        String[][] selections = BatchJobHelper.getSelections(args);

        // The map is built before the keys below are cleared, and the later lookups of
        // governmentActivated and facLib read from this map.
        Map map = BatchJobHelper.getSelections(selections);

        // Clear the keys of these parameters in the selections
        selections = nullifySelection("governmentActivated", selections);
        // Clearing the keys of the governmentActivated, Environment and orderBy selections changes
        // the selections array that is passed on to the report.
        selections = nullifySelection("Environment", selections);
        selections = nullifySelection("orderBy", selections);

        // Login
        LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
        // Here any non-null message counts as a failure; processObject instead ignores a blank
        // message.
        String msg = loginHelper.login();
        if (msg != null) {
            msg = LanguageHelper.getString("nl.quarara.fac.language", msg);
            Log.error(msg);
            return;
        }

        // Boolean.valueOf yields true only for the text "true" in any case, so a missing key gives
        // null and therefore false.
        boolean governmentActivated = Boolean.valueOf((String) map.get("governmentActivated"));
        // The environment is the first element returned for the facLib value.
        Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
        FMSHelper fmsHelper = null;
        FISHelper fisHelper = null;
        // A non-blank operation area selects FMS, and a blank one selects FIS; the other helper
        // stays null.
        if (environment.getOperationArea().trim().length() > 0) {
            fmsHelper = new FMSHelper(loginHelper);
        } else {
            fisHelper = new FISHelper(loginHelper);
        }
        // The companies come from CompanyBO for the same selection map.
        CompanyToPDF companyToPDF = new CompanyToPDF(selections, CompanyBO.getCompanies(map), 
                governmentActivated, environment, loginHelper, fmsHelper, fisHelper);
        // The whole PDF is built in memory by createPdf and written to the file in one call.
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
        fos.write(companyToPDF.createPdf().toByteArray());
        fos.close();

        loginHelper.logout();
    }

    /**
     * Sets the key of the first selection row whose key equals selectID to null and returns the
     * same array; later duplicates are left alone, and a key that is not found changes nothing.
     */
    private static String[][] nullifySelection(String selectID, String[][] selections)
            throws Exception {
        for (int i = 0; i < selections.length; i++) {
            // selectID comes first in the comparison, so rows whose key is already null are
            // skipped without an exception.
            if (selectID.equals(selections[i][0])) {
                selections[i][0] = null;
                break;
            }
        }
        return selections;
    }

    /**
     * Returns null, so this report names no columns to cumulate.
     */
    protected int[] getColumnsToCumulate() throws Exception {
        return null;
    }

    /**
     * Returns null, so this report names no levels to cumulate.
     */
    protected int[] getLevelsToCumulate() throws Exception {
        return null;
    }

    /**
     * Makes layout 1 to 4 current by choosing the matching labels, sizes and alignment, and
     * allocating new inherited value, translate and bold arrays of 3, 6, 6 or 4 columns. Any other
     * number leaves the current layout in place and clears nothing.
     */
    private void setLayout(int layoutNr) throws Exception {
        int length = 0;
        switch (layoutNr) {
            case 1:
                labels = LABELS1;
                sizes = SIZES1;
                rightAlign = RIGHTALIGN1;
                // New arrays replace the row state of the previous layout, so a column index is
                // valid only up to the size chosen here, for example 0 to 3 in layout 4.
                value = new String[3];
                translate = new boolean[3];
                bold = new boolean[3];
                length = 3;
                break;
            case 2:
                labels = LABELS2;
                sizes = SIZES2;
                rightAlign = RIGHTALIGN2;
                value = new String[6];
                translate = new boolean[6];
                bold = new boolean[6];
                length = 6;
                break;
            case 3:
                labels = LABELS3;
                sizes = SIZES3;
                rightAlign = RIGHTALIGN3;
                value = new String[6];
                translate = new boolean[6];
                bold = new boolean[6];
                length = 6;
                break;
            case 4:
                labels = LABELS4;
                sizes = SIZES4;
                rightAlign = RIGHTALIGN4;
                value = new String[4];
                translate = new boolean[4];
                bold = new boolean[4];
                length = 4;
                break;
        }
        // Empties the cells of the new row buffer, up to the number of columns of the chosen
        // layout.
        for (int i = 0; i < length; i++) {
            value[i] = null;
        }
    }
}
