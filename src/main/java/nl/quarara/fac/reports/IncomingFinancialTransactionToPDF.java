/*
 * Renders the incoming financial transactions matched by a batch selection as a PDF table, with
 * optional subtotal rows per sort level and an optional grand total. execute logs in, loads the
 * environment and company, and constructs the report. The constructor reads the sort order and
 * grand-total choice from the selection, and init builds the column labels, widths and alignment
 * from the company's financial-dimension usage. For each transaction, processObject first emits
 * subtotal rows for every level where the cumulator reports a break, then prints the row and adds
 * its amounts to the cumulator. Only the amount and to-account-for columns, indexes 2 and 3, are
 * totalled.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.IncomingFinancialTransactionSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class IncomingFinancialTransactionToPDF extends PdfHelper
{
    public static final String CLASSNAME = IncomingFinancialTransactionToPDF.class.getName();

    private static final String FILENAME = "IncomingFinancialTransactionReport";
    private static final String REPORTTITLE = "IncomingFinancialTransactionReport";

    /**
     * Sort levels taken from the selection; printSubTotals walks them from last to first.
     */
    private int[] orderByField = null;
    private int numberOfColumns = 0;
    /**
     * Per-dimension column flags, filled in init from the company.
     */
    private boolean[] used = new boolean[5];

    private String[] attr;
    
    private Environment env;
    
    private Company company;
    
    private IncomingFinancialTransaction ift = null;
    private IncomingFinancialTransactionSelection selection = null;

    private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

    public IncomingFinancialTransactionToPDF(String reportTitle, String[][] selections, IncomingFinancialTransactionSelection selection, boolean governmentActivated, Environment environment, FMSHelper fmsHelper, FISHelper fisHelper, Company company, String bookYear) throws Exception
    {
        // The base receives the selection's transaction collection; cumulator and document below
        // are inherited fields, available once super returns.
        super(reportTitle, selections, selection.getCollection(), fmsHelper, fisHelper, company.getId(), bookYear);
        
        this.env = environment;
        this.company = company;
        this.selection = selection;
        
        this.orderByField = selection.getOrderBy();
        // Cumulation level 0 is the grand total, switched on only when the selection asks for one.
        cumulator.setSwitchCumulationLevel(0, selection.getGrandTotal());
        
        // init reads company and env, so it must run after they are assigned.
        init();
    }

    private void init() throws Exception
    {
        // Page size in PDF units: 1000 wide by 1400 high.
        document.setPageSize(new Rectangle(1000,1400));
        
        used[0] = company.getFinancialDimension1Usage() != 0;
        used[1] = company.getFinancialDimension2Usage() != 0;
        used[2] = company.getFinancialDimension3Usage() != 0;
        used[3] = company.getFinancialDimension4Usage() != 0;
        used[4] = company.getFinancialDimension5Usage() != 0;
        
        ArrayList<String> labels = new ArrayList<String>();
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Period"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Amount"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "ToAccountFor"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "MainAccount"));
        if (used[0]) labels.add(env.getShortName1());
        if (used[1]) labels.add(env.getShortName2());
        if (used[2]) labels.add(env.getShortName3());
        if (used[3]) labels.add(env.getShortName4());
        if (used[4]) labels.add(env.getShortName5());
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "SystemItemNumber.short"));        
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "VoucherId.short"));        
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "InternalInvoiceId.short"));        

        // The column count is 8 plus the number of used dimensions, for example 10 with two
        // dimensions, and it sizes every per-column array below.
        numberOfColumns = labels.size();

        // value, bold and translate are inherited per-cell arrays, sized here to the table width.
        value = new String[numberOfColumns];
        bold = new boolean[numberOfColumns];
        translate = new boolean[numberOfColumns];
        attr = new String[numberOfColumns];

        String[][] LABELS = {
                new String[0] };
        LABELS[0] = new String[numberOfColumns];
        int[] SIZES = new int[numberOfColumns];
        boolean[] RIGHTALIGN = new boolean[numberOfColumns];

        for (int i = 0; i < numberOfColumns; i++) 
        {
            LABELS[0][i] = labels.get(i);
            // Indexes 1 to 3 are always the fixed columns, because dimensions start at index 5.
            // Description is 150 wide, the two amounts are 75 wide and right aligned, and every
            // other column is 50 wide.
            switch (i)
            {
                case 1:
                    SIZES[i] = 150;
                    RIGHTALIGN[i] = false;
                    break;
                case 2:
                    SIZES[i] = 75;
                    RIGHTALIGN[i] = true;
                    break;
                case 3:
                    SIZES[i] = 75;
                    RIGHTALIGN[i] = true;
                    break;
                default:
                    SIZES[i] = 50;
                    RIGHTALIGN[i] = false;
                    break;
            }
        }

        createTable(true, LABELS, SIZES, RIGHTALIGN, null);
        addTableHeader();
   }
    
    protected void processObject(Object object) throws Exception
    {
        // The cast assumes only IncomingFinancialTransaction objects reach this method.
        ift = (IncomingFinancialTransaction)object;

        // Subtotals are checked before this row is printed, so a closing group's totals appear
        // above the first row of the next group and do not yet include this row, which is
        // cumulated afterwards.
        printSubTotals();
        printObject();
    }

    /**
     * Fills cells in header order and skips unused dimensions; the loop then writes all
     * numberOfColumns cells as non-bold.
     */
    private void printObject() throws Exception
    {
        int a = 0;

        attr[a++] = PeriodHelper.toString(ift.getBookYear(), ift.getPeriod());
        attr[a++] = ift.getDescription();
        attr[a++] = IBSDecimal.format(ift.getTransactionValue(),true);
        attr[a++] = IBSDecimal.format(ift.getUnAllocatedValue(),true);
        attr[a++] = (String)numericIdTransformer.transform(ift.getMainAccount());
        if (used[0]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId1());
        if (used[1]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId2());
        if (used[2]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId3());
        if (used[3]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId4());
        if (used[4]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId5());
        attr[a++] = "" + ift.getSystemItemNumber();
        attr[a++] = ift.getVoucherId();
        attr[a++] = "" + ift.getInternalInvoiceId();
        
        for (int i = 0; i < numberOfColumns; i++) setCell(i, attr[i], false, false);

        // When just totals are selected the detail row is suppressed, but the transaction is still
        // cumulated so the subtotals stay complete.
        if (!selection.getJustTotals()) addTableRow();

        cumulate(ift);
    }

    /**
     * Adds a subtotal row for each switched-on sort level that breaks on the current transaction,
     * or for every switched-on level once endOfFile is set, and then the grand total at end of
     * file if requested. Reversing the order closes the last sort level first; for example,
     * orderByField {3,1} becomes {1,3}, so level 1's subtotal comes before level 3's.
     */
    protected void printSubTotals() throws Exception
    {
        // Invert order by array
        int o = orderByField.length;
        int[] orderBy = new int[o];
        for (int i = 0; i < orderByField.length; i++)
            orderBy[i] = orderByField[--o];

        for (o = 0; o < orderBy.length; o++)
        {
            // Level 0 is skipped here because the grand total is only added below.
            int lvl = orderBy[o];
            if (lvl > 0 && cumulator.getSwitchCumulationLevel(lvl) && ((cumulator.levelBreak(ift, lvl) || endOfFile)))
            {
                addSubTotalRow(lvl);
            }
        }
        
        if (endOfFile && selection.getGrandTotal()) addSubTotalRow(0);
    }

    protected void addSubTotalRow(int level) throws Exception
    {
        
        // The cumulator's level value holds the id at index 0 and a description at index 1.
        String id = (String)numericIdTransformer.transform(cumulator.getLevelValue(level)[0]);
        String descr = cumulator.getLevelValue(level)[1];
        
        // For levels 1 to 6 the description is replaced through getFinDimDescription with index
        // level-1; for example, level 2 uses index 1.
        if (level >= 1 && level <= 6) descr = getFinDimDescription(id, level-1);
        
        // Totals are indexed by column, so 2 and 3 match getColumnsToCumulate.
        BigDecimal[] total = getTotalsForLevel(level);

        
        // Clears the previous row's cells so that only the label and the two totals show.
        clearCells();
        
        if (level == 0)
        {
            setCell(0,totalText,false,true);
            setCell(1,totalGenText,false,true);
        }
        else
        {
            setCell(0,totalText,false,true);
            // The label joins the level name from the environment with the id and description, in
            // the form name id (description).
            setCell(1,cumulator.getLevelName(level,env) + " " + id + " (" + descr + ")",false,true);
        }
        setCell(2,IBSDecimal.format(total[2],true),false,true);
        setCell(3,IBSDecimal.format(total[3],true),false,true);

        addTableRow();
        // A blank row separates each subtotal from the rows that follow.
        addEmptyTableRow();

    }
    
    /**
     * Reuses printSubTotals, so the final subtotals and grand total appear only if endOfFile is
     * already set when this runs.
     */
    protected void addTotalGenRow() throws Exception
    {
        printSubTotals();
    }
    
    /**
     * Column indexes totalled by the cumulator: amount and to-account-for.
     */
    protected int[] getColumnsToCumulate() throws Exception
    {
        return new int[]{ 2, 3 };
    }
    
    /**
     * Runs execute as a standalone process: exits with status -1 if it throws and 0 otherwise, and
     * logs the elapsed time only in debug mode.
     */
    public static void main(String[] args)
    {
        Stopwatch sw = null;
        if (Log.debug())
        {
            sw = new Stopwatch();
            sw.start();
        }

        try
        {
            execute(args);
        }
        catch (Exception e)
        {
            Log.error(e);
            System.exit(-1);
        }

        if (sw != null) Log.debug("Elapsed time: " + sw.stop(1) + " seconds");

        System.exit(0);
    }
    
	public static void execute(String[] args) throws Exception
    {
        if (Log.debug() && args.length > 0)
        {
            for (int i = 0; i < args.length; i++) Log.debug(args[i]);
        }

        String[][] selections = BatchJobHelper.getSelections(args);

        Map map = BatchJobHelper.getSelections(selections);

        LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
        // A non-null message means the first login failed; it is translated, logged, and no file
        // is written.
        String message = loginHelper.login();
        if (message != null)
        {
        	message = LanguageHelper.getString("nl.quarara.fac.language", message);
        	Log.error(message);
            return;
        }

        String selectionAsString = (String)map.get(IncomingFinancialTransactionSelection.IFTSELECTION);
        IncomingFinancialTransactionSelection selection = new IncomingFinancialTransactionSelection(selectionAsString);
        // Boolean.valueOf gives true only for "true" in any letter case; a missing entry gives
        // false.
        boolean governmentActivated = Boolean.valueOf((String) map.get("governmentActivated")).booleanValue();

        Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
        String companyId = (String) map.get("Company");

        String bookYear = (String)map.get("BookYear");
        // The context login for environment, company and book year treats a blank message as
        // success.
        message = loginHelper.login(environment, companyId, bookYear);
        if (message != null && message.trim().length() > 0)
        {
        	message = LanguageHelper.getString("nl.quarara.fac.language", message);
        	Log.error(message);
            return;
        }

        FMSHelper fmsHelper = null;
        FISHelper fisHelper = null;

        // A non-blank operation area selects the FMS helper and otherwise FIS; the other one stays
        // null.
        if (environment.getOperationArea().trim().length() > 0)
        {
            fmsHelper = new FMSHelper(loginHelper);
        }
        else
        {
            fisHelper = new FISHelper(loginHelper);
        }

        DBData dbData = BOAdapter.getDBData(map);
        // The company record supplies the dimension usage and id the report needs.
        Company company = (Company) CompanyBO.get(dbData, companyId)[0];

        IncomingFinancialTransactionToPDF incomingFinancialTransactionToPDF = new IncomingFinancialTransactionToPDF(REPORTTITLE, selections, selection, governmentActivated, environment, fmsHelper, fisHelper, company, bookYear);
        
        // The file name is built from the arguments, the FILENAME base and the pdf extension.
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
        fos.write(incomingFinancialTransactionToPDF.createPdf().toByteArray());
        fos.close();
        
        // Logout runs in reverse login order, after the file is closed.
        loginHelper.logout(environment, companyId, bookYear);
        loginHelper.logout();
    }
}
