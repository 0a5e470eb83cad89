/*
 * Exports the incoming financial transactions of each company returned by CompanyBO.getCompanies
 * to a CSV report file, keeping only transactions queried with Confirmed set to false. execute
 * logs in and reads the environment. It uses FMS when the environment has a non-blank operation
 * area and FIS otherwise. It then builds one header row, gathers the transactions of all companies
 * into one list, and hands both to the CSVHelper superclass, whose createCsv bytes are written to
 * the report file. The header row and each data row are laid out the same way: with FMS there are
 * 13 columns instead of 14, because the fifth financial dimension is dropped and the last three
 * columns each shift one place left.
 */
package nl.quarara.fac.mc;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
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
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.CSVHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class MC_IncomingFinancialTransactionToCSV extends CSVHelper
{
    public static final String CLASSNAME = MC_IncomingFinancialTransactionToCSV.class.getName();

    private static final String FILENAME = "MC_IncomingFinancialTransactionReport";
    public static final String JOBNAME = "Job."+FILENAME;

    /**
     * Full column count with all five financial dimension columns; both the header row and the row
     * buffer subtract the fms offset from it.
     */
    private static int numberOfColumns = 14;

    /**
     * Transaction of the row being built; getRowValues sets it before getAttributes reads it.
     */
    private IncomingFinancialTransaction ift = null;
    private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
    // 1 when FMS is used: the fifth financial dimension column is left out
    private int fms;
    /**
     * Row buffer sized once in the constructor; the same array object is refilled and returned for
     * every row.
     */
    private String[] attr;

    /**
     * fms is derived from fisHelper being null, which matches execute, where exactly one of the
     * two helpers is created. The buffer therefore has 13 cells under FMS and 14 under FIS.
     */
    public MC_IncomingFinancialTransactionToCSV(String[][] selections, Collection col, String[][] lab, FMSHelper fmsHelper, FISHelper fisHelper) throws Exception
    {
        super(selections, col, lab, fmsHelper, fisHelper);
        fms=0;
        if (fisHelper==null)
        	fms++;
        attr = new String[numberOfColumns-fms];
        for (int i = 0; i < attr.length; i++)
            attr[i] = "";
    }

    @Override
    protected String[] getRowValues(Object o) throws Exception
    {
        // Any row object that is not an IncomingFinancialTransaction throws ClassCastException
        // here.
        ift = (IncomingFinancialTransaction)o;
        return getAttributes();
    }

    private String[] getAttributes() throws Exception
    {
        attr[0] = ift.getCompanyId();
        attr[1] = PeriodHelper.toString(ift.getBookYear(), ift.getPeriod());
        attr[2] = IBSDecimal.format(ift.getTransactionValue(),true);
        // Already accounted part of the amount, shown under the "Reeds verantw." header: for
        // example 100.00 total with 30.00 unallocated gives 70.00.
        attr[3] = IBSDecimal.format(ift.getTransactionValue().subtract(ift.getUnAllocatedValue()),true);
        attr[4] = ift.getDescription();
        attr[5] = (String)numericIdTransformer.transform(ift.getMainAccount());
        // A blank dimension id gives an empty cell for this row.
        attr[6] = ift.getFinDimId1().trim().length() > 0 ? (String)numericIdTransformer.transform(ift.getFinDimId1()) : "";
        attr[7] = ift.getFinDimId2().trim().length() > 0 ? (String)numericIdTransformer.transform(ift.getFinDimId2()) : "";
        attr[8] = ift.getFinDimId3().trim().length() > 0 ? (String)numericIdTransformer.transform(ift.getFinDimId3()) : "";
        attr[9] = ift.getFinDimId4().trim().length() > 0 ? (String)numericIdTransformer.transform(ift.getFinDimId4()) : "";
        // Only under FIS does cell 10 hold dimension 5; under FMS cell 10 is reused for the system
        // item number just below.
        if (fms==0)
        	attr[10] = ift.getFinDimId5().trim().length() > 0 ? (String)numericIdTransformer.transform(ift.getFinDimId5()) : "";
        // Indexes shift with fms, so under FMS the last three values land in cells 10 to 12 of the
        // 13-cell buffer.
        attr[11-fms] = ""+ift.getSystemItemNumber();
        attr[12-fms] = ift.getVoucherId();
        attr[13-fms] = ""+ift.getInternalInvoiceId();

        return attr;
    }

    /**
     * Exits with -1 after logging any exception from execute and with 0 otherwise; the elapsed
     * time is measured only when debug logging is on.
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
            MC_IncomingFinancialTransactionToCSV.execute(args);
        }
        catch(Exception ex)
        {
            Log.error(ex);
            System.exit(-1);
        }

        if ( sw != null )
            Log.debug("Elapsed time: "+sw.stop(1) +" seconds");

        System.exit(0);
    }

    public static void execute(String[] args) throws Exception
    {
        if (Log.debug())
            if (args.length > 0)
                for (int i = 0; i < args.length; i++)
                    Log.debug(args[i]);

        // The raw arguments are turned into selection pairs, and then into a map that supplies
        // facLib and the login data.
        String[][] selections = BatchJobHelper.getSelections(args);
        Map map = BatchJobHelper.getSelections(selections);
        LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
        // A non-null result is a language key for the login error; it is translated and logged,
        // and no report file is written.
        String s = loginHelper.login();
        if (s != null)
        {
            s = LanguageHelper.getString("nl.quarara.fac.language", s);
            Log.error(s);
            return;
        }
        // Only the first environment returned for the facLib schema is used.
        Environment environment = (Environment) EnvironmentBO.get((String)map.get("facLib"))[0];
        DBData dbData = BOAdapter.getDBData(map);
        FMSHelper fmsHelper =null;
        FISHelper fisHelper =null;
        int fms=0;
        // This choice sets both the helper passed to the constructor and the header offset, which
        // must match the row layout in getAttributes.
        if (environment.getOperationArea().trim().length()>0)
        {
        	fmsHelper = new FMSHelper(loginHelper);
        	fms++;
        }else
        	fisHelper = new FISHelper(loginHelper);
        
        // One header row, the same width as the row buffer; columns 6 to 10 take the environment's
        // dimension short names.
        String[][] labels = new String[1][numberOfColumns-fms];
        labels[0][0] = LanguageHelper.getString("nl.quarara.fac.language", "Company");
        labels[0][1] = LanguageHelper.getString("nl.quarara.fac.language", "Period"); 
        labels[0][2] = LanguageHelper.getString("nl.quarara.fac.language", "Amount"); 
        labels[0][3] = "Reeds verantw."; 
        labels[0][4] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); 
        labels[0][5] = LanguageHelper.getString("nl.quarara.fac.language", "MainAccount");
        labels[0][6] = environment.getShortName1();
        labels[0][7] = environment.getShortName2();
        labels[0][8] = environment.getShortName3();
        labels[0][9] = environment.getShortName4();
        if (fms==0)
        	labels[0][10] = environment.getShortName5();
        labels[0][11-fms] = LanguageHelper.getString("nl.quarara.fac.language", "SystemItemNumber");
        labels[0][12-fms] = LanguageHelper.getString("nl.quarara.fac.language", "VoucherId");
        labels[0][13-fms] = LanguageHelper.getString("nl.quarara.fac.language", "InternalInvoiceId");
        
        Collection allifts = new ArrayList();
        Map myMap = new HashMap();
        myMap.put("facLib", dbData.getSchema());
        Collection companies = CompanyBO.getCompanies(myMap);
        
        Iterator ci = companies.iterator();
        while (ci.hasNext())
        {
        	Company company = (Company)ci.next();
        
	        // A new map is built for each company so that the Company and Confirmed keys belong to
	        // this company's query only.
	        myMap = new HashMap();
	        myMap.put("facLib", dbData.getSchema());
	        myMap.put("Company", company.getId());
	        myMap.put("Confirmed", Boolean.FALSE);
	        Collection ifts = IncomingFinancialTransactionBO.getIncomingFinancialTransactions(myMap);
	        if (!ifts.isEmpty())
	        	allifts.addAll(ifts);
        }
        
        MC_IncomingFinancialTransactionToCSV mc_iftToCSV = new MC_IncomingFinancialTransactionToCSV(selections, allifts, labels, fmsHelper, fisHelper);
        // The output file name is derived from the job arguments, the report base name and the csv
        // extension.
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));
        fos.write(mc_iftToCSV.createCsv());
        fos.close();
        // Logout runs only on success; an exception thrown above skips it.
        loginHelper.logout();
    }
}
