/*
 * Creates asset types from CSV rows and, for each one created, up to two main account schemes.
 * Each row names an environment through operationArea and dataLib, and a new DBData is obtained
 * only when those two values change from the previous row, so consecutive rows for one environment
 * share a connection. No login or error file is used; per-row results and the processed/failed
 * summary go to the log. The static fields carry the company and its initial book year between
 * calls.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class AssetTypeCSV extends ImportCSVHelper

{

	public AssetTypeCSV()
	{

	}

	public final static String FILENAME = "AssetType.csv";

	public final static String CLASSNAME = AssetTypeCSV.class.getName();

	/**
	 * company and initialYear keep the result of the last company lookup across rows and are
	 * passed to createMAS.
	 */
	public static String savedCompanyId;
	public static Company company;
	public static int initialYear;
	public static int ap;
	public static int startWith;
	public static void main(String[] args)
	{

		try

		{

			execute(args);

		} catch (Exception e)

		{
			Log.error(e);

			System.exit(-1);

		}

		System.exit(0);

	}

	public static void execute(String[] args) throws Exception

	{
		if (Log.debug() && args.length > 0)

		{

			for (int i = 0; i < args.length; i++)
				Log.debug(args[i]);

		}

		// get user context
		String[][] jobParameters = BatchJobHelper.getSelections(args);
		Map parameters = BatchJobHelper.getSelections(jobParameters);

		// get context
		String context = BatchJobHelper.getContextName(args);

		// get reader
		BufferedReader reader = getReader(parameters, FILENAME, context);

		// read first line(column names)
		String currentLine = reader.readLine();
		List columnNames = getColumnNames(currentLine);
		// create array depending on import file

		int len = columnNames.size();
		// colNrs has one entry per header column but 26 slots are filled below, so a header with
		// fewer than 26 columns throws here.
		int[] colNrs = new int[len];
		colNrs[0] = columnNames.indexOf("operationArea");
		colNrs[1] = columnNames.indexOf("dataLib");
		colNrs[2] = columnNames.indexOf("adminId");
		colNrs[3] = columnNames.indexOf("companyId");
		colNrs[4] = columnNames.indexOf("branchId");
		colNrs[5] = columnNames.indexOf("id");
		colNrs[6] = columnNames.indexOf("description");
		colNrs[7] = columnNames.indexOf("mandatoryDims");
		colNrs[8] = columnNames.indexOf("F010");
		colNrs[9] = columnNames.indexOf("F020");
		colNrs[10] = columnNames.indexOf("F030");
		colNrs[11] = columnNames.indexOf("F040");
		colNrs[12] = columnNames.indexOf("F050");
		colNrs[13] = columnNames.indexOf("F060");
		colNrs[14] = columnNames.indexOf("F070");
		colNrs[15] = columnNames.indexOf("F080");
		colNrs[16] = columnNames.indexOf("F090");
		colNrs[17] = columnNames.indexOf("C010");
		colNrs[18] = columnNames.indexOf("C020");
		colNrs[19] = columnNames.indexOf("C030");
		colNrs[20] = columnNames.indexOf("C040");
		colNrs[21] = columnNames.indexOf("C050");
		colNrs[22] = columnNames.indexOf("C060");
		colNrs[23] = columnNames.indexOf("C070");
		colNrs[24] = columnNames.indexOf("C080");
		colNrs[25] = columnNames.indexOf("C090");


		// counters
		int lineNr = 0;
		int succesfullLineNr = 0;

		// loop through file
		String[] columnValues = new String[len];
		// Only the two environment key slots are stored here. They start as null, so the first row
		// always triggers a lookup because equals(null) is false.
		String[] savedColumnValues = new String[len];
		Environment environment = null;
		DBData dbData = null;

		currentLine = reader.readLine();
		while(currentLine != null)

		{
			// one line(row) from column item file
			lineNr++;
			columnValues = getColumnValues(currentLine, columnValues);

			if (!columnValues[colNrs[0]].equals(savedColumnValues[colNrs[0]])
					|| !columnValues[colNrs[1]].equals(savedColumnValues[colNrs[1]]))
			{
				environment = getEnvironment(columnValues[colNrs[0]],
						columnValues[colNrs[1]]);
				// A row with an unknown environment is logged and skipped but still counted in
				// lineNr, so it shows up as failed. The saved keys stay unchanged, so the next row
				// retries the lookup.
				if (environment == null)
				{
					Log.info("environment not found for: " + columnValues[colNrs[0]] + " " + columnValues[colNrs[1]]);
					currentLine = reader.readLine();
					continue;
				}

				dbData = getDBData(environment);

				savedColumnValues[colNrs[0]] = columnValues[colNrs[0]];
				savedColumnValues[colNrs[1]] = columnValues[colNrs[1]];
			}
			
            // dbData belongs to the last environment that was found.
            if (createAssetType(columnValues, colNrs, dbData))
                succesfullLineNr++;

            currentLine = reader.readLine();
		}

        TokenList tl = new TokenList();
        tl.addNonTranslatable(String.valueOf(lineNr));
        tl.addNonTranslatable(String.valueOf(lineNr - succesfullLineNr));
        String res = LanguageHelper.getString("nl.quarara.fac.language", "Processed_failed",tl);
        Log.info(res);
	}




	private static boolean createAssetType(String[] columnValues,
			int[] colNrs,
			DBData dbData) throws Exception {

		// adminId is used when it is non-empty; otherwise companyId is used with "/branchId"
		// appended unless the branch is "0". For example, company 12 with branch 3 gives "12/3",
		// and with branch 0 gives "12".
		String companyId = columnValues[colNrs[2]];
		if (companyId.length() == 0)
		{
			if (columnValues[colNrs[4]].equals("0"))
				companyId = columnValues[colNrs[3]];
			else
				companyId = columnValues[colNrs[3]] + '/' + columnValues[colNrs[4]];
		}
		String description = columnValues[colNrs[6]];
		if (description.length() > 50)
			description = description.substring(0, 50);
		// The ten-entry arrays hold neutral defaults. usageFinDims is passed as the fixed five
		// values {2, 2, 1, 1, 1}.
		String[] errorMessages = {"", "", "", "","","","","","",""};
		int[] assignmentTypes = {0,0,0,0,0,0,0,0,0,0};
		boolean[] compulsories = {false,false,false,false,false,false,false,false,false,false};
		int[] usageFinDims = {2, 2, 1, 1, 1};

		Object[] result = AssetTypeBO.create(dbData,
				companyId,
				columnValues[colNrs[5]],
				description,
				0,
				false,
				false,
				false,
				false,
				false,
				usageFinDims,
				assignmentTypes,
				compulsories,
				errorMessages,
				false);

		// The schemes are built only when a type object was returned, but success is decided by a
		// null result[1].
		if (result[0] != null)
		{
			AssetType assetType = (AssetType) result[0];
			Log.info(assetType.getId());

	        if (!companyId.equals(savedCompanyId))
	        {
				company = (Company) CompanyBO.get(dbData, companyId)[0];
				initialYear = company.getInitialBookYear();
	        }
	        
	        // ap 1 reads slots 8 to 16 (F010-F090) and ap 2 reads slots 17 to 25 (C010-C090).
	        ap = 1;
	        startWith = 8;
	        createMAS(columnValues, colNrs, dbData, company,  initialYear, ap, startWith);
	        ap = 2;
	        startWith = 17;
	        createMAS(columnValues, colNrs, dbData, company, initialYear, ap, startWith);
			
		}
		else
		{
			Log.info( (String) result[1]);
		}
		if (result[1] == null)
			return true;
		else
			return false;
	}

	/**
	 * Checks nine columns starting at startWith, replacing nulls in the row array with "". A
	 * scheme is created only if at least one of them is non-blank. For example, with startWith 8,
	 * slots 8 to 16 are examined.
	 */
	private static void createMAS(String[] columnValues, int[] colNrs, DBData dbData, Company company, int initialYear, int ap, int startWith) throws Exception {
		boolean hasValues = false;
		for (int i = startWith; i <= startWith + 8; i++)
		{
			if (columnValues[colNrs[i]] == null)
				columnValues[colNrs[i]] = "";
			if (!columnValues[colNrs[i]].trim().equals(""))
				hasValues = true;
		}
		if (hasValues)
		{
		MainAccountSchemeBO.create( dbData, company.getId(), columnValues[colNrs[5]], ap, initialYear , 1,
				columnValues[colNrs[startWith + 0]] + "",
				columnValues[colNrs[startWith + 1]] + "",
				columnValues[colNrs[startWith + 2]] + "",
				columnValues[colNrs[startWith + 3]] + "",
				columnValues[colNrs[startWith + 4]] + "",
				columnValues[colNrs[startWith + 5]] + "",
				columnValues[colNrs[startWith + 6]] + "",
				columnValues[colNrs[startWith + 7]] + "",
				columnValues[colNrs[startWith + 8]] + "",
				"",
				"");
		}
	}
}
