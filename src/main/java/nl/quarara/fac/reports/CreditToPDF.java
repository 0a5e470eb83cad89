/*
 * Batch entry point that writes the Credits PDF. execute turns the arguments into a selection
 * array and map. It logs in to the system and then to the company and book year, and picks an FMS
 * or FIS helper from the environment. It resolves the AccountingPrinciple2Usage value and builds
 * the report through AssetToPDF from AssetBO.getAssets(map, true). It writes the PDF to a file and
 * logs out in reverse order. A login failure logs the translated message and returns without
 * writing a file.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class CreditToPDF extends AssetToPDF
{
	public static final String CLASSNAME = CreditToPDF.class.getName();
	/**
	 * Base name handed to ReportFileHelper.getFileName together with the arguments and the "pdf"
	 * extension.
	 */
	private final static String FILENAME =  "Credit";
	private static final String REPORTTITLE = "Credits";

	public CreditToPDF(String reportTitle, String[][] selections,
			Collection collection, boolean governmentActivated,
			Environment environment, FMSHelper fmsHelper, FISHelper fisHelper, String companyId, String bookYear, boolean numericeId, int AccountingPrinciple2Usage) throws Exception
	{
		super(reportTitle, selections, collection, governmentActivated, environment,
				fmsHelper, fisHelper, companyId, bookYear, numericeId, AccountingPrinciple2Usage);
	}
	
    /**
     * A Stopwatch is only created when debug logging is on. An exception logs and exits with -1,
     * and any normal return, including an early one after a failed login, exits with 0.
     */
    public static void main(String[] args)
    {
        Stopwatch sw=null;
        if (Log.debug())
        {
            sw=new Stopwatch();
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
        if (sw!=null) Log.debug("Elapsed time: "+sw.stop(1)+" seconds");
        
        System.exit(0);
    }
    
	public static void execute(String[] args) throws Exception
	{
		if (Log.debug() && args.length > 0 )
		{
			for (int i = 0; i < args.length; i++)
			{
				Log.debug(args[i]);
			}
		}
		
		// Get selections
		String[][] selections = BatchJobHelper.getSelections(args);
		// The map supplies the keys read below: governmentActivated, facLib, Company and BookYear.
		Map map = BatchJobHelper.getSelections(selections);
		
		// Login
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		// A null result means success; any other value is a language key, translated before
		// logging.
		String message = loginHelper.login();
		if (message != null)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language",message);
			Log.error(message);
			return;
		}
		
		// Login to company
		boolean governmentActivated = Boolean.valueOf((String)map.get("governmentActivated")).booleanValue();
		Environment environment = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
		String companyId = (String) map.get("Company");
		String bookYear = (String) map.get("BookYear");
		message = loginHelper.login(environment, companyId, bookYear);
		// Unlike the system login, a blank message here also counts as success.
		if (message != null && message.trim().length() > 0)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		
		// FMS or FIS?
		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;
		// A non-blank operation area selects FMS, otherwise FIS, so exactly one helper is non-null
		// when passed to the report.
		if (environment.getOperationArea().trim().length() > 0 )
		{
			fmsHelper = new FMSHelper(loginHelper);
		}
		else
		{
			fisHelper = new FISHelper(loginHelper);
		}

		// AccountingPrinciple2Usage from company
		DBData dbData = BOAdapter.getDBData(map);
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		int AccountingPrinciple2Usage = company.getAccountingPrinciple2Usage();
		// A negative value on the company means the setting comes from the company named by
		// getDataSetId(); the value found there is used as is, even if negative.
		if (AccountingPrinciple2Usage < 0 ) // take it from the data set
		{
			Company dataSet = (Company) CompanyBO.get(dbData, company.getDataSetId())[0];
			AccountingPrinciple2Usage = dataSet.getAccountingPrinciple2Usage();
		}
		
		// Create report
		CreditToPDF creditToPDF = new CreditToPDF(REPORTTITLE,
				selections, AssetBO.getAssets(map, true), governmentActivated, environment,
				fmsHelper, fisHelper, companyId, bookYear, AssetBO.isIdNumeric(company, true), AccountingPrinciple2Usage);
		
		// The output file name comes from the arguments, FILENAME and "pdf"; the whole PDF is
		// built in memory before it is written.
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
		fos.write(creditToPDF.createPdf().toByteArray());
		fos.close();
		
		// Logout
		loginHelper.logout(environment, companyId, bookYear);
		// Logout undoes the company login before the system login, the reverse of the login order;
		// an exception earlier skips both.
		loginHelper.logout();
	}
}
