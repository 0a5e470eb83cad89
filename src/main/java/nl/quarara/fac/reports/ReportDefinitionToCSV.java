/*
 * Exports a saved report definition as a semicolon-separated CSV file from a batch job. execute
 * turns the command-line arguments into key/value selections and hands them to the constructor,
 * which resolves the environment, company, filters and year/period range. createCsv then works in
 * a fixed order: initialize turns the stored column list into column definitions and fills
 * nonCalcColumns and groupBy, handleTableHeader writes the header, and retrieveSQLStatement reads
 * that state to build SQL for the report type. Each result row is then formatted cell by cell
 * through getValue into the shared buffer sb.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.ColumnDefinition;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.UserContext;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.UserSetting;
import nl.quarara.jsql.UserSettings;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;

/**
 * createCsv appends to the buffer sb and to nonCalcColumns held by the instance, so one instance
 * produces one CSV.
 */
public class ReportDefinitionToCSV
{
	public static final String CLASSNAME = ReportDefinitionToCSV.class.getName();

	private final static String FILENAME = "ReportDefinitionToCSV";
	private final static String FILETYPE = "csv";

	/**
	 * Pairs of [key, value] from BatchJobHelper.getSelections, searched by extractFromSelections.
	 */
	private String[][] selections;
	private Environment environment;
	private DBData dbData;
	private Company company;
	private int transactionType;	
	private int accountingPrinciple;
	private int fromYearForReport = 0;
	private int fromPeriodForReport = 0;
	private int toYearForReport = 0;
	private int toPeriodForReport = 0;
	private Vector columnDefinitions;
	private ColumnDefinition columnDefinition;
	private int numberOfColumns;
	/**
	 * Year and period packed as year*100+period, so year 2000 and period 7 give 200007; the SQL
	 * compares JRNBOOKYR*100+JRNPERIOD against these bounds.
	 */
	private int yearPeriodFrom;
	private int yearPeriodTo;

	int reportType;
	int usage;

	private ResultSet resultSet;
	private ResultSetMetaData resultSetMetaData;
	/**
	 * Comma-separated DDS names of the selected columns whose type is not "CC", in report order,
	 * for example "ASSETID, ID".
	 */
	private String nonCalcColumns = "";
	/**
	 * Cleared by initialize when the ID column is selected; decides whether report type 1 sums
	 * "CC" columns and adds GROUP BY.
	 */
	private boolean groupBy = true;
	private StringBuffer sb = new StringBuffer();
	
	private NumberFormat numberformat;
    
    /**
     * Last raw cell string read by getValue.
     */
    private String rs;

	public static void main(String[] args)
	{
		try
		{
			// Exit status is -1 when any exception escapes execute and 0 otherwise.
			execute(args);
		}
		catch (Exception e)
		{
			Log.error(e);
			System.exit(-1);
		}
		System.exit(0);
	}

	public static void execute(String[] args) throws Exception
	{
		String[][] selections = BatchJobHelper.getSelections(args);
		String fileName = FILENAME;
		// A "reportName" selection replaces the default file name; if it appears more than once,
		// the last one wins.
		for (int i = 0; i < selections.length; i++) 
		{
			if(selections[i][0].equals("reportName"))
			{
				fileName = selections[i][1];
			}
		}
		ReportDefinitionToCSV reportDefinitionToCSV = new ReportDefinitionToCSV(selections);
		// The output path comes from ReportFileHelper, built from the raw arguments, the chosen
		// name and the "csv" type.
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, fileName, FILETYPE));
		fos.write(reportDefinitionToCSV.createCsv());
		fos.close();
	}

	public ReportDefinitionToCSV(String[][] selections) throws Exception
	{
		this.selections = selections;
		// Only the first object returned by each lookup is used.
		environment = (Environment)EnvironmentBO.get(extractFromSelections("Environment"))[0];
		dbData = BOAdapter.getDBData(extractFromSelections("facLib"));
		company = (Company)CompanyBO.get(dbData, extractFromSelections("Company"))[0];
        String tt = extractFromSelections("transactionType");
        // A missing or empty transactionType becomes 0, which report types 2 and 3 treat as no
        // TRANSTYP filter.
        if (tt != null && tt.length() != 0) {
        	transactionType = Integer.parseInt(tt);
        } else {
        	transactionType = 0;
        }        
        // These selections are required; a missing value makes parseInt throw and the constructor
        // fails.
        accountingPrinciple = Integer.parseInt(extractFromSelections("accountingPrinciple"));
        fromYearForReport = Integer.parseInt(extractFromSelections("yearFrom"));
        fromPeriodForReport = Integer.parseInt(extractFromSelections("periodFrom"));
        toYearForReport = Integer.parseInt(extractFromSelections("yearTo"));
        toPeriodForReport = Integer.parseInt(extractFromSelections("periodTo"));
        // For example, yearFrom 2000 and periodFrom 3 give 200003.
        yearPeriodFrom = (fromYearForReport*100) + fromPeriodForReport;
        yearPeriodTo = (toYearForReport*100) + toPeriodForReport;
	}
	
	public byte[] createCsv() throws Exception
	{
		// initialize must run first, because the header and the SQL both read the
		// columnDefinitions, nonCalcColumns and groupBy that it sets.
		initialize();  
		handleSelections();
		handleTableHeader();	
		final String stmt = retrieveSQLStatement();
	    DBConnection con = DBConnectionPool.getInstance("fac").getConnection();  
	    resultSet = con.executeQuery(stmt);
	    resultSetMetaData = resultSet.getMetaData();
	    // Locale-dependent formatter used by getValue for DECIMAL and NUMERIC columns.
	    numberformat  = NumberFormat.getInstance(UserContext.getLocale());

	    while (resultSet.next())
	    {
	        for (int i = 0; i < numberOfColumns; i++)
	        {
	            String value = getValue(i+1);
	            // Boolean text is replaced by its translation from the language resource bundle.
	            if (value.equals("true") || value.equals("false")) {
	            	value = LanguageHelper.getString("nl.quarara.fac.language",value);
	            }
	            sb.append(value);
	            // Every cell, the last one included, ends with ';', matching the header layout.
	            sb.append(';');
	        }
	        sb.append(FacConstants.EOL);
	    }
		DBConnectionPool.getInstance("fac").returnConnection(con);
		// getBytes without an argument encodes with the platform default charset.
		return sb.toString().getBytes();
	}

	private void initialize() throws Exception
	{
		// Key layout: user;context;key1;reportType[;companyId]
		final String reportDefinitionKey = extractFromSelections("reportDefinitionKey");
		// The key needs at least four ';'-separated parts; fewer make the array reads below throw
		// ArrayIndexOutOfBoundsException.
		final String[] rdkAttributes = reportDefinitionKey.split(";");
		final String rdUser = rdkAttributes[0];
		final String rdContext = rdkAttributes[1];
		final String rdKey1 = rdkAttributes[2];
		final String rdKey2 = rdkAttributes[3];
		reportType = Integer.parseInt(rdKey2);
		// usage stays 1 unless a fifth key part equals the current company's id, in which case it
		// becomes 0.
		usage = 1;
		if (rdkAttributes.length > 4)
		{
			if (company.getId().equals(rdkAttributes[4]))
			{
				usage = 0;
			}
		}
	    final UserSettings userSettings = new UserSettings("fac", rdUser, rdContext);
	    final Collection columnSettings = userSettings.getSettings("FACReportDefinition", "RS", rdKey1);
	    Iterator csi = columnSettings.iterator();
	    String[] reportDDSNames = null;
	    // If several settings come back, only the last one's comma-separated value is kept; if
	    // none come back, reportDDSNames stays null and the loop below throws
	    // NullPointerException.
	    while (csi.hasNext())
	    {
	    	final UserSetting userSetting = (UserSetting)csi.next();
	    	reportDDSNames = userSetting.getValue().split(",");
	    }
	    final Vector allColumnDefinitions = ReportDefinitionHelper.retrieveAllColumnDefinitions(environment, false, company, reportType, usage);
	    columnDefinitions = new Vector();
	    boolean firstTime = true;
	    // Output columns follow the order of the stored names, not the order of
	    // allColumnDefinitions; names without a matching definition are dropped.
	    for (int i = 0; i < reportDDSNames.length; i++)
	    {
	    	final Iterator acdi = allColumnDefinitions.iterator();
	    	int index = 0;
	    	while (acdi.hasNext())
	    	{
	    		final ColumnDefinition columnDefinition = (ColumnDefinition)acdi.next();
	    		index++;
	    		if (reportDDSNames[i].equals(columnDefinition.getDdsName()))
	    		{				
	    			if (reportDDSNames[i].equals("ID"))
	    			{
	    				groupBy = false;
	    			}
	    			columnDefinitions.add(columnDefinition);
	    			// "CC" columns are left out of nonCalcColumns, so the stored list
	    			// "ASSETID,AMOUNT,ID" with AMOUNT of type "CC" gives "ASSETID, ID".
	    			if (!columnDefinition.getType().equals("CC"))
	    			{
	    				if (!firstTime)
	    				{
	    					nonCalcColumns += ", " + reportDDSNames[i];
	    				}
	    				else
	    				{
	    					firstTime = false;	
	    					nonCalcColumns = nonCalcColumns + reportDDSNames[i];
	    				}
	    			}
	    			// Only the first definition with a matching DDS name is taken for each stored
	    			// name.
	    			break;
	    		}
	    	}
	    }
		numberOfColumns = columnDefinitions.size();
	}
	
	private void handleSelections()
	{
	}

	private void handleTableHeader() throws Exception
	{
		Iterator cdi = columnDefinitions.iterator();
		while (cdi.hasNext())
		{
			// Assigns the shared field, which afterwards keeps the last definition written.
			columnDefinition = (ColumnDefinition)cdi.next();
		    sb.append(columnDefinition.retrieveCSVHeaderLabel());
		    sb.append(';');
		}
		sb.append(FacConstants.EOL);
	}
	
    private String retrieveSQLStatement() throws Exception
    {
    	boolean firstColumn = true;
    	// The report-type branches below append to the text returned by the helper; report types 1
    	// and 4 select from BASETABLE.
    	String stmt = ReportDefinitionHelper.retrieveSQLStatement(environment.getFacLib(), company, fromYearForReport, yearPeriodFrom, yearPeriodTo, accountingPrinciple, reportType, usage, nonCalcColumns);
    	if (reportType == 1)
    	{
    		stmt += "SELECT ";
    		Iterator cdi = columnDefinitions.iterator();
    		while (cdi.hasNext())
    		{
    			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
	    		String ddsName = columnDefinition.getDdsName();
    			// When grouping, a "CC" column becomes an aggregate with a GB suffix, for example
    			// AMOUNT becomes SUM(AMOUNT) AS AMOUNTGB.
    			if(groupBy && columnDefinition.getType().equals("CC"))
	    		{
	    			ddsName = "SUM(" + columnDefinition.getDdsName() + ") AS " + columnDefinition.getDdsName() + "GB";
	    		}
    			if(!firstColumn)
    			{
    				stmt += ", " + ddsName;
    			}
    			else
    			{
        			stmt += ddsName;
        			firstColumn = false;
    			}
	    	}
    		stmt += " FROM BASETABLE ";    		
    		if(groupBy)
    		{
    			// GROUP BY lists every non-"CC" column, so it matches the non-aggregated part of
    			// the select list.
    			stmt += "GROUP BY ";
    			firstColumn = true;
        		cdi = columnDefinitions.iterator();
        		while (cdi.hasNext())
        		{
        			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
    	    		String ddsName = columnDefinition.getDdsName();
    	    		if(!columnDefinition.getType().equals("CC"))
    	    		{
		    			if(!firstColumn)
		    			{
		    				stmt += ", " + ddsName;
		    			}
		    			else
		    			{
		        			stmt += ddsName;
		        			firstColumn = false;
		    			}
    	    		}
        		}
        		// The first column always opens ORDER BY, using its GB alias if it is "CC"; later
        		// columns are added only if they are not "CC". For columns AMOUNT(CC), ASSETID
        		// this gives "ORDER BY AMOUNTGB, ASSETID".
        		stmt += " ORDER BY ";
    			firstColumn = true;
        		cdi = columnDefinitions.iterator();
        		while (cdi.hasNext())
        		{
        			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
    	    		String ddsName = columnDefinition.getDdsName();
	    			if(columnDefinition.getType().equals("CC"))
	    			{
	    				ddsName = columnDefinition.getDdsName() + "GB";
	    			}
	    			if(!firstColumn)
	    			{
	    				if(!columnDefinition.getType().equals("CC"))
	    				{
		    				stmt += ", " + ddsName;
	    				}
	    			}
	    			else
	    			{
	        			stmt += ddsName;
	        			firstColumn = false;
	    			}
        		}
    		}
    		else
    		{
	    		// Without grouping, rows are ordered by the non-"CC" columns up to and including
	    		// ID; commaIndex + 4 spans the ", ID" text. "ASSETID, YEAR, ID, NAME" gives "ORDER
	    		// BY ASSETID, YEAR, ID", and ID listed first gives "ORDER BY ID".
	    		int commaIndex = nonCalcColumns.indexOf(", ID");
	    		if (commaIndex < 0)
	    		{
	    			stmt += "ORDER BY ID";
	    		}
	    		else
	    		{
	    			stmt += "ORDER BY " + nonCalcColumns.substring(0, commaIndex + 4);
	    		}
    		}
    	}
    	if (reportType == 4)
    	{
    		stmt += "SELECT ";
    		Iterator cdi = columnDefinitions.iterator();
    		while (cdi.hasNext())
    		{
    			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
	    		final String ddsName = columnDefinition.getDdsName();
    			if(!firstColumn)
    			{
    				stmt += ", " + ddsName;
    			}
    			else
    			{
        			stmt += ddsName;
        			firstColumn = false; 
    			}
	    	}
    		stmt += " FROM BASETABLE ";    		
	    	// Same ordering rule as the ungrouped report type 1 case; report type 4 never sums or
	    	// groups.
	    	int commaIndex = nonCalcColumns.indexOf(", ID");
	    	if (commaIndex < 0)
	    	{
	    		stmt += "ORDER BY ID";
	    	}
	    	else
	    	{
	    		stmt += "ORDER BY " + nonCalcColumns.substring(0, commaIndex + 4);
	    	}
    	}
    	if (reportType == 2)
    	{
    		final String dataLib = environment.getFacLib();
    		stmt += "SELECT ";
    		Iterator cdi = columnDefinitions.iterator();
    		while (cdi.hasNext())
    		{
    			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
	    		String ddsName = columnDefinition.getDdsName();
	    		// FINDIMID columns are qualified with TRANSACTN, and every column is prefixed with
	    		// the library name.
	    		if(ddsName.startsWith("FINDIMID") )
	    		{	    			
	    			ddsName = "TRANSACTN." + ddsName;
	    		}
    			if(!firstColumn)
    			{
    				stmt += ", " + dataLib + "." + ddsName;
    			}
    			else
    			{
        			stmt += dataLib + "." + ddsName;
        			firstColumn = false; 
    			}
	    	}
    		stmt += " FROM " + dataLib + ".TRANSACTN ";
    		stmt += " LEFT OUTER JOIN " + dataLib + ".INCFINTRNS ";
    		stmt += " ON " + dataLib + ".INCFINTRNS.ID = " + dataLib + ".TRANSACTN.INCFINTRID";
    		stmt += " LEFT OUTER JOIN " + dataLib + ".ASSET ";
    		stmt += " ON " + dataLib + ".ASSET.ID = " + dataLib + ".TRANSACTN.ASSETID";
			stmt += " AND " + dataLib + ".ASSET.COMPANYID = " + dataLib + ".TRANSACTN.COMPANYID";
			stmt += " AND " + dataLib + ".ASSET.CORA = " + dataLib + ".TRANSACTN.CORA";
    		// The company id and period bounds are concatenated straight into the SQL text.
    		stmt += " WHERE " + dataLib + ".TRANSACTN.COMPANYID = '" + company.getId() + "' AND "; 
			// Report type 2 keeps only CORA 'A' rows for the chosen accounting principle; report
			// type 3 below keeps CORA 'C' rows without that filter.
			stmt += dataLib + ".TRANSACTN.CORA = 'A'" + " AND ACCPRIN = " + accountingPrinciple + " AND "; 
    		stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
    		stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo;
    		if(transactionType != 0)
    		{
    			stmt += " AND TRANSTYP = " + transactionType;
    		}
    		stmt += " ORDER BY ASSETID, DOCUMENTNR";
    	}
    	if (reportType == 3)
    	{
    		final String dataLib = environment.getFacLib();
    		stmt += "SELECT ";
    		Iterator cdi = columnDefinitions.iterator();
    		while (cdi.hasNext())
    		{
    			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
	    		String ddsName = columnDefinition.getDdsName();
	    		if(ddsName.startsWith("FINDIMID") )
	    		{	    			
	    			ddsName = "TRANSACTN." + ddsName;
	    		}
    			if(!firstColumn)
    			{
    				stmt += ", " + dataLib + "." + ddsName;
    			}
    			else
    			{
        			stmt += dataLib + "." + ddsName;
        			firstColumn = false; 
    			}
	    	}
    		stmt += " FROM " + dataLib + ".TRANSACTN ";
    		stmt += " LEFT OUTER JOIN " + dataLib + ".CREDIT ";
    		stmt += " ON " + dataLib + ".CREDIT.ID = " + dataLib + ".TRANSACTN.CREDITID";
			stmt += " AND " + dataLib + ".CREDIT.COMPANYID = " + dataLib + ".TRANSACTN.COMPANYID";
    		stmt += " WHERE " + dataLib + ".TRANSACTN.COMPANYID = '" + company.getId() + "' AND "; 
    		stmt += dataLib + ".TRANSACTN.CORA = 'C' AND ";
    		stmt += "((JRNBOOKYR * 100) + JRNPERIOD) >= " + yearPeriodFrom + " AND ";
    		stmt += "((JRNBOOKYR * 100) + JRNPERIOD) <= " + yearPeriodTo;
    		if(transactionType != 0)
    		{
    			stmt += " AND TRANSTYP = " + transactionType;
    		}
    		stmt += " ORDER BY CREDITID, DOCUMENTNR";
    	}    	
		return stmt;
    }

	/**
	 * Returns the value of the last pair whose key matches, or null when no pair matches.
	 */
	private String extractFromSelections(String key)
	throws Exception
	{
		String result = null;
		for (int i = 0; i < selections.length; i++)
		{
			if (selections[i][0].equals(key))
			{
				result = selections[i][1];
			}
		}
		return result;
	}
    
    private String getValue(int index) throws Exception 
    {
    	// A SQL NULL becomes an empty cell before any mapping is tried.
    	rs = resultSet.getString(index);
    	if (rs == null) 
    	{
    		return "";
    	}
        // Column names are compared in upper case; coded TRANSTYP, STATE and BOOKINGIND values are
        // parsed as integers and replaced by their enum labels.
        if ("TRANSTYP".equals(resultSetMetaData.getColumnName(index).toUpperCase())) 
        {
        	rs = TransactionTypeEnum.getValue(Integer.parseInt(rs));
       		return rs;
        }
        if ("STATE".equals(resultSetMetaData.getColumnName(index).toUpperCase())) 
        {
        	rs = AssetStateEnum.getValue(Integer.parseInt(rs));
       		return rs;
        }
        if ("BOOKINGIND".equals(resultSetMetaData.getColumnName(index).toUpperCase())) 
        {
        	rs = GovernmentEnumHelper.getValue(GovernmentEnumHelper.BBV_CATEGORY,Integer.parseInt(rs));
       		return rs;
        }
        // Decimals are formatted with exactly the column's scale, so 1234.5 in a scale-2 column
        // becomes "1.234,50" under a Dutch locale.
        if (resultSetMetaData.getColumnTypeName(index).equals("DECIMAL") || resultSetMetaData.getColumnTypeName(index).equals("NUMERIC")) 
        {
      		numberformat.setMinimumFractionDigits(resultSetMetaData.getScale(index));
      		numberformat.setMaximumFractionDigits(resultSetMetaData.getScale(index));
       		return numberformat.format(resultSet.getDouble(index));
       	
       	}
       	// All other column types are written as the driver's string value.
       	return rs;
    }
}
