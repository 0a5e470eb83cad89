/*
 * Imports analysis codes and values for existing assets from a CSV file. It logs in, maps header
 * names to slots in colNrs, and opens an error CSV. Each data row is handed to addCodesAndValues,
 * which looks up the asset and stores up to six sequence-number/value pairs, either as asset
 * values or as asset analysis codes depending on the analysis group. Each failing row is copied
 * into the error file behind its message, using only mapped columns. The file ends with a
 * processed/failed summary line. colNrs is shared by every method here, so header and row output
 * stay aligned.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.AnalysisCodeBO;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetAnalysisCodeBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class AssetCodeAndValueCSV extends ImportCSVHelper
																{
	public AssetCodeAndValueCSV()
	{

	}
	public final static String FILENAME = "AssetCodeAndValue.csv";
	public final static String CLASSNAME = AssetCodeAndValueCSV.class.getName();


	/**
	 * Slot 0 holds the asset id and six pairs follow in slots 1-2, 3-4 and so on up to 11-12,
	 * giving 1 + 2*6 = 13 slots.
	 */
	private final static int NUMBEROFCOLUMNS = 13;

	/**
	 * Exits with -1 when execute throws and 0 otherwise, so a failed login, which only logs and
	 * returns, still exits with 0.
	 */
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


	/**
	 * Writes the error file header. Only file columns whose position appears in colNrs are
	 * written.
	 */
	protected static void printColumnNames(List columnNames, int[] colNrs, FileOutputStream fos) throws Exception
	{
	    fos.write("error;".getBytes());
		int columnIdx = 0;
		for (Iterator columnIt = columnNames.iterator(); columnIt.hasNext(); columnIdx++)
		{
			String columnName = (String) columnIt.next();

			// Header and error rows use the same isMapped filter on colNrs, so each error line has
			// the same columns as this header, shifted by the leading "error" field.
			if (isMapped(colNrs, columnIdx))
				fos.write(new StringBuilder(String.valueOf(columnName)).append(';').toString().getBytes());
		}
		fos.write( FacConstants.EOL.getBytes());

	}

	/**
	 * The message becomes the first field and each mapped value is followed by ';'. A null value
	 * is written as an empty field so later columns keep their position.
	 */
	protected static void printError (String[] columnValues, int[] colNrs, String errorMessage, FileOutputStream fos) throws Exception
	{
	    fos.write(new StringBuilder(String.valueOf(errorMessage)).append(';').toString().getBytes());
		for (int columnIdx = 0; columnIdx < columnValues.length; columnIdx++)
		{
			if (isMapped(colNrs, columnIdx))
			{
				if (columnValues[columnIdx] != null)
					fos.write(new StringBuilder(String.valueOf(columnValues[columnIdx])).append(';').toString().getBytes());
				else
					fos.write( ";".getBytes());
			}
		}
		fos.write( FacConstants.EOL.getBytes());

	}



	/**
	 * The steps run in a fixed order: login, header mapping, error file, company lookup, rows,
	 * then logout and summary. A failed login returns before any file is read or created.
	 */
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
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(parameters);

		// A null result means the login succeeded; anything else is a message key that is
		// translated through the language bundle and logged.
		String resultMessage = loginHelper.login();
		if (resultMessage != null)
		{
			resultMessage = LanguageHelper.getString("nl.quarara.fac.language", resultMessage);
			Log.error(resultMessage);
			return;
		}

		// get context
		String context = BatchJobHelper.getContextName(args);

		// get reader
		BufferedReader reader = getReader(parameters, FILENAME, context);

		// read first line(column names)
		String currentLine = reader.readLine();
		// Each colNrs slot holds the header index of its column, or -1 when the name is absent.
		// For example, a header of id, seqNr1, value1 gives slots 0, 1 and 2 the values 0, 1 and
		// 2, and every other slot -1.
		List columnNames = getColumnNames(currentLine);
        int[] colNrs = new int[NUMBEROFCOLUMNS];

        // create array depending on import file

        // assetId
		colNrs[0] = columnNames.indexOf("id");

		// [sequenceNumber], [analysisCode]*6 analysisGroups possible
		colNrs[1] = columnNames.indexOf("seqNr1");
		colNrs[2] = columnNames.indexOf("value1");

		colNrs[3] = columnNames.indexOf("seqNr2");
		colNrs[4] = columnNames.indexOf("value2");

		colNrs[5] = columnNames.indexOf("seqNr3");
		colNrs[6] = columnNames.indexOf("value3");

		colNrs[7] = columnNames.indexOf("seqNr4");
		colNrs[8] = columnNames.indexOf("value4");

		colNrs[9] = columnNames.indexOf("seqNr5");
		colNrs[10] = columnNames.indexOf("value5");

		colNrs[11] = columnNames.indexOf("seqNr6");
		colNrs[12] = columnNames.indexOf("value6");

        // The error file is created and given its header before any database access, so row errors
        // can be written from the first row on.
        FileOutputStream fos = createErrorOutputStream(args, "AssetCodeAndValueErrors", "csv");

        printColumnNames(columnNames, colNrs, fos); 

        // get database access
		String companyId = (String) parameters.get("Company");
		DBData dbData = BOAdapter.getDBData(parameters);
		// dsi defaults to the company id and is replaced by the company's data set id when one is
		// set. It is used for analysis group lookups and for creating asset analysis codes.
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		String dsi = companyId;
		if (company.getDataSetId() != null)
			dsi = company.getDataSetId();

		// counters
		int lineNr = 0;
		int succesfullLineNr = 0;

		// loop through file
		String[] columnValues = new String[Math.max(columnNames.size(), NUMBEROFCOLUMNS)];

		for (currentLine = reader.readLine(); currentLine != null; currentLine = reader.readLine())

		{
			// one line(row) from column item file
			lineNr++;
			columnValues = getColumnValues(currentLine, columnValues);
			
			// Any exception from a row, including one raised before the transaction starts, is
			// written to the error file so the remaining rows are still processed.
			try {
				if (addCodesAndValues(columnValues, colNrs, dbData, company, dsi, loginHelper.getUser(), fos))
				    succesfullLineNr++;
			} catch(Exception e)
			{
				if (Log.debug())
					e.printStackTrace();
				printError(columnValues, colNrs, e.getMessage(), fos);
			}


		}

        loginHelper.logout();
        
        TokenList tl = new TokenList();
        // The first token is the number of rows read and the second is the number of failed rows.
        // For example, 10 rows with 7 successes give 10 and 3.
        tl.addNonTranslatable(String.valueOf(lineNr));
        tl.addNonTranslatable(String.valueOf(lineNr - succesfullLineNr));
        String res = LanguageHelper.getString("nl.quarara.fac.language", "Processed_failed",tl) + FacConstants.EOL;
        fos.write(res.getBytes());
        fos.close();
        
	}

	/**
	 * Returns true only when every non-empty pair has been stored and the row's transaction has
	 * been committed. On every false return, an error line has already been written.
	 */
	private static boolean addCodesAndValues(String[] values,
			int[] colNrs,
			DBData dbData,
			Company company,
			String dsi,
			String user,
			FileOutputStream fos) throws Exception {

		int colNr = 1;
        // The BO calls return an array in which index 0 holds the object and index 1 holds an
        // error message that is non-null on failure.
        Object[] result = AssetBO.get(company, values[colNrs[0]], false);
		String errorMessage = (String) result[1];
		if (errorMessage != null)
		{
			printError(values, colNrs, errorMessage + " - asset", fos);
			return false;
		}
        Asset asset = (Asset) result[0];

		// The id, seqNr1 and value1 columns are required in the header; pairs 2 to 6 are optional.
		if (colNrs[0] == -1 || colNrs[1] == -1 || colNrs[2] == -1 )
		{
			printError(values, colNrs, "Invalid layout", fos);
			return false;
		}

		// A null value and an empty value are both reported as missing content.
		if ((values[colNrs[0]] == null)
				||(values[colNrs[1]] == null)
				||(values[colNrs[2]] == null))
		{
			printError(values, colNrs, "Mandatory content missing", fos);
			return false;
		}

		if ((values[colNrs[0]].length() == 0)
				||(values[colNrs[1]].length() == 0)
				||(values[colNrs[2]].length() == 0))
		{
			printError(values, colNrs, "Mandatory content missing", fos);
			return false;
		}


		// The transaction starts only after validation. Each failure after this point passes the
		// transaction to BOAdapter.investigate and does not reach the commit.
		BOAdapter.beginTransaction();
        DBTransaction transaction = DBPersistenceManager.getCurrentTransaction();
		try {

			// colNr walks the pairs 1, 3, 5, 7, 9, 11. A pair whose column is absent or whose
			// value is null ends the loop, while a pair with an empty value is skipped. For
			// example, if seqNr3 is missing from the header, pairs 4 to 6 are ignored even when
			// present.
			for (int i = 0; i<6; i++)
			{
				if ((colNrs[colNr] == -1) || (colNrs[colNr + 1] == -1))
					break;
				if ((values[colNrs[colNr]] == null)
						||(values[colNrs[colNr + 1]] == null))
					break;
				if ((values[colNrs[colNr]].length() <= 0)
						||(values[colNrs[colNr + 1]].length() <= 0))
				{
					// empty pair: skip to the next one
					colNr += 2;
					continue;
				}


				String code = values[colNrs[colNr + 1]];

				// A sequence number that is not an integer throws NumberFormatException, which the
				// outer catch reports.
				int sequenceNumber = Integer.parseInt(values[colNrs[colNr]]);

				result = AnalysisGroupBO.get(dbData, dsi, sequenceNumber);
				errorMessage = (String) result[1];
				if (errorMessage != null)
				{
					printError(values, colNrs, errorMessage+ " - anal. group", fos);
					BOAdapter.investigate(null, transaction);
					return false;
				}
		        AnalysisGroup analysisGroup = (AnalysisGroup) result[0];

		        // Usage 2 stores a free asset value and usage 1 stores a code from the group; any
		        // other usage rejects the row.
		        if (analysisGroup.getUsage() != 2 &&
		        		analysisGroup.getUsage() != 1)
		        {
					printError(values, colNrs, "Anal. group type not supported", fos);
					BOAdapter.investigate(null, transaction);
					return false;
		        }

				// The length is checked against the group's length before any upper-casing.
				if (code.length() > analysisGroup.getLength())
				{
					printError(values, colNrs, "Max. length exceeded", fos);
					BOAdapter.investigate(null, transaction);
					return false;
				}
				
				// For groups of type "N", the code only has to parse as an int; the parsed value
				// is discarded. For example, "12a" fails with the parser's own message.
				if ("N".equals(analysisGroup.getType()))
				{
					try {
						@SuppressWarnings("unused")
						int x = Integer.parseInt(code);
					} catch (NumberFormatException nfe)
					{
						printError(values, colNrs, nfe.getMessage(), fos);
						BOAdapter.investigate(null, transaction);
						return false;
						
					}	
				}

		        if (analysisGroup.getUsage() == 2)
		        {
					result = AssetValueBO.create(dbData, company.getId(), "A", asset.getId(), analysisGroup, code);
					errorMessage = (String) result[1];
					if (errorMessage != null)
					{
						printError(values, colNrs, errorMessage, fos);
						BOAdapter.investigate(null, transaction);
						return false;
					}
		        
		        }

		        if (analysisGroup.getUsage() == 1)
		        {
		        	// The code is upper-cased before both the lookup and the creation, so the
		        	// upper-case form is the one stored.
		        	code = code.toUpperCase();
		        	
		    		// The code must already exist in the group before it can be assigned to the
		    		// asset.
		    		result = AnalysisCodeBO.get(dbData, analysisGroup, code);
					errorMessage = (String) result[1];
					if (errorMessage != null)
					{
						printError(values, colNrs, errorMessage + " - anal. code", fos);
						BOAdapter.investigate(null, transaction);
						return false;
					}

				    result = AssetAnalysisCodeBO.create(dbData, company.getId(), asset.getCora(), asset.getId(), dsi, sequenceNumber, code);
					errorMessage = (String) result[1];
					if (errorMessage != null)
					{
						printError(values, colNrs, errorMessage, fos);
						BOAdapter.investigate(null, transaction);
						return false;
					}
				}

		        colNr += 2;

			}

			// A single commit covers all pairs of the row.
			BOAdapter.commitTransaction();
			return true;
		} catch (Exception e)
		{
			// investigate supplies the text written to the error file for an exception.
			String errorMsg = BOAdapter.investigate(e, transaction);
			printError(values, colNrs, errorMsg, fos);
			return false;
		}

	}

}
