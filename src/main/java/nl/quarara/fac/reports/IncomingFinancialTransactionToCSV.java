/*
 * Exports the incoming financial transactions matched by a batch selection to a CSV report file,
 * with one row per transaction. The static execute method logs in twice, loads the environment and
 * company, and works out which of the five financial dimensions the company uses. It then builds
 * the header row and passes the selection's transactions to the CSVHelper base, whose createCsv
 * bytes are written to the file. getRowValues turns one transaction into cell texts in the same
 * column order as the header. Because the header and the cells both depend on the same used flags,
 * the two sequences must stay in step.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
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

public class IncomingFinancialTransactionToCSV extends CSVHelper
{
    public static final String CLASSNAME = IncomingFinancialTransactionToCSV.class.getName();

    private static final String FILENAME = "IncomingFinancialTransactionReport";

    private int numberOfColumns;
    /**
     * One flag per financial dimension 1 to 5, where true adds a column for that dimension; the
     * constructor replaces this default array with its argument.
     */
    private boolean[] used = new boolean[5];

    /**
     * Row buffer reused for every transaction; its length is fixed at construction to the header
     * width.
     */
    private String[] attr;

    private IncomingFinancialTransaction ift = null;

    private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

    /**
     * labels must hold at least one row, and labels[0].length must equal 8 plus the number of true
     * entries in used, which is the number of cells getAttributes writes; for example, dimensions
     * 1 and 3 in use gives 10 columns.
     */
    public IncomingFinancialTransactionToCSV(String[][] selections, Collection collection, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper, boolean[] used) throws Exception
    {
        super(selections, collection, labels, fmsHelper, fisHelper);
        numberOfColumns = labels[0].length;
        this.used = used;

        attr = new String[numberOfColumns];
    }

    @Override
    protected String[] getRowValues(Object object) throws Exception
    {
        // The cast assumes the collection holds only IncomingFinancialTransaction objects; any
        // other object throws ClassCastException.
        ift = (IncomingFinancialTransaction)object;
        return getAttributes();
    }

    /**
     * Writes cells left to right with a running index and skips the columns of unused dimensions,
     * so later values shift left. It returns the same attr array each time, so the next row
     * overwrites its contents.
     */
    private String[] getAttributes() throws Exception
    {
        int a = 0;

        attr[a++] = PeriodHelper.toString(ift.getBookYear(), ift.getPeriod());
        attr[a++] = ift.getDescription();
        // Both amounts go through IBSDecimal.format with the flag true, the same formatting the
        // PDF report uses.
        attr[a++] = IBSDecimal.format(ift.getTransactionValue(), true);
        attr[a++] = IBSDecimal.format(ift.getUnAllocatedValue(), true);
        attr[a++] = (String)numericIdTransformer.transform(ift.getMainAccount());
        if (used[0]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId1());
        if (used[1]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId2());
        if (used[2]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId3());
        if (used[3]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId4());
        if (used[4]) attr[a++] = (String)numericIdTransformer.transform(ift.getFinDimId5());
        // Concatenating with an empty string turns these values into text.
        attr[a++] = "" + ift.getSystemItemNumber();
        attr[a++] = ift.getVoucherId();
        attr[a++] = "" + ift.getInternalInvoiceId();

        return attr;
    }

    /**
     * Runs execute as a standalone process: exits with status -1 if it throws and 0 otherwise, and
     * logs the elapsed time only when debug logging was on at the start.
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

        // The arguments are first parsed into a two-dimensional selection table, which is kept for
        // the report, and then into a map used for the lookups below.
        String[][] selections = BatchJobHelper.getSelections(args);

        Map map = BatchJobHelper.getSelections(selections);

        LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
        // A non-null message from the first login means failure; it is used as a language key,
        // logged, and the job stops without writing a file.
        String message = loginHelper.login();
        if (message != null)
        {
        	message = LanguageHelper.getString("nl.quarara.fac.language", message);
        	Log.error(message);
            return;
        }

        Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
        String companyId = (String) map.get("Company");
        DBData dbData = BOAdapter.getDBData(map);

        String bookYear = (String) map.get("BookYear");
        // The second login binds environment, company and book year; here an empty or blank
        // message also counts as success.
        message = loginHelper.login(environment, companyId, bookYear);
        if (message != null && message.trim().length() > 0)
        {
        	message = LanguageHelper.getString("nl.quarara.fac.language", message);
        	Log.error(message);
            return;
        }

        FMSHelper fmsHelper = null;
        FISHelper fisHelper = null;

        // A non-blank operation area selects the FMS helper and otherwise FIS, so exactly one of
        // the two is non-null when passed on.
        if (environment.getOperationArea().trim().length() > 0)
        {
            fmsHelper = new FMSHelper(loginHelper);
        }
        else
        {
            fisHelper = new FISHelper(loginHelper);
        }
        
        // Dimension flags come from the company's usage settings; any non-zero value counts as
        // used.
        boolean[] used = new boolean[5];
        Company company = (Company) CompanyBO.get(dbData, companyId)[0];
        used[0] = company.getFinancialDimension1Usage() != 0;
        used[1] = company.getFinancialDimension2Usage() != 0;
        used[2] = company.getFinancialDimension3Usage() != 0;
        used[3] = company.getFinancialDimension4Usage() != 0;
        used[4] = company.getFinancialDimension5Usage() != 0;
        
        // Label order must match getAttributes: five fixed columns, then one column per used
        // dimension titled by the environment's short name, then three id columns.
        ArrayList<String> labels = new ArrayList<String>();
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Period"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Description"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "Amount"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "ToAccountFor"));
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "MainAccount"));
        if (used[0]) labels.add(environment.getShortName1());
        if (used[1]) labels.add(environment.getShortName2());
        if (used[2]) labels.add(environment.getShortName3());
        if (used[3]) labels.add(environment.getShortName4());
        if (used[4]) labels.add(environment.getShortName5());
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "SystemItemNumber.short"));        
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "VoucherId.short"));        
        labels.add(LanguageHelper.getString("nl.quarara.fac.language", "InternalInvoiceId.short"));        

        // A single header row, filled from the list.
        String[][] LABELS = {
                new String[0] };
        LABELS[0] = new String[labels.size()];
        
        for (int i = 0; i < labels.size(); i++) 
        {
            LABELS[0][i] = labels.get(i);
        }

        String selectionAsString = (String) map.get(IncomingFinancialTransactionSelection.IFTSELECTION);
        IncomingFinancialTransactionSelection selection = new IncomingFinancialTransactionSelection(selectionAsString);

        IncomingFinancialTransactionToCSV incomingFinancialTransactionToCSV = new IncomingFinancialTransactionToCSV(selections, selection.getCollection(), LABELS, fmsHelper, fisHelper, used);

        // The file name is derived from the arguments, the FILENAME base and the csv extension.
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));
        fos.write(incomingFinancialTransactionToCSV.createCsv());
        fos.close();

        // Logout runs in reverse login order, only after the file has been written and closed.
        loginHelper.logout(environment, companyId, bookYear);
        loginHelper.logout();
    }
}
