/*
 * Batch import that reads AnalysisGroup.csv and creates one analysis group per data row. Column
 * positions come from the header line, and each row goes to the database of its operation area and
 * data library, looked up again only when those two values change from the last resolved row.
 * After the last line it logs the number of lines read and the number that failed.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class AnalysisGroupCSV extends ImportCSVHelper
{
	public final static String FILENAME = "AnalysisGroup.csv";
	public final static String CLASSNAME = AnalysisGroupCSV.class.getName();

/**
 * Any exception from execute ends the process with -1; a complete run exits with 0.
 */
public static void main(String[] args)
{
	try
	{
		AnalysisGroupCSV.execute(args);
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
	//Log args
	if (Log.debug())
	{
		if (args.length > 0)
		{
			for (int i=0;i < args.length;i++)
			{
				Log.debug(args[i]);
			}
		}
	}

	String[][] selections = BatchJobHelper.getSelections(args);
	Map map = BatchJobHelper.getSelections(selections);
	String contextName    = BatchJobHelper.getContextName(args);

	BufferedReader reader = getReader(map, FILENAME, contextName);

	int lineCount = 0;
	int okCount = 0;
	
	String line;
	List columnNames;
	int size;
	String[] columnValues, prevRowkeys;
	int[] columnIndexes;
	int operationAreaIndex, dataLibIndex;
	
	boolean result = false;
	String operationArea, dataLib;
	Environment environment = null;
	DBData dbData = null;
	
	line = reader.readLine();
	columnNames = getColumnNames(line); 
	
	line = reader.readLine();
	size	= columnNames.size();
	columnIndexes = new int[size];
	// The header must name all eleven columns and have at least eleven of them, otherwise indexOf
	// yields -1 or the array is too short; slots 0-10 are the positions createAnalysisGroup reads.
	columnIndexes[0] = operationAreaIndex	= columnNames.indexOf("operationArea"); //$NON-NLS-1$
	columnIndexes[1] = dataLibIndex			= columnNames.indexOf("dataLib"); //$NON-NLS-1$
	columnIndexes[2] = columnNames.indexOf("adminId"); //$NON-NLS-1$
	columnIndexes[3] = columnNames.indexOf("companyId"); //$NON-NLS-1$
	columnIndexes[4] = columnNames.indexOf("branchId"); //$NON-NLS-1$
	columnIndexes[5] = columnNames.indexOf("seqNr"); //$NON-NLS-1$
	columnIndexes[6] = columnNames.indexOf("usage"); //$NON-NLS-1$
	columnIndexes[7] = columnNames.indexOf("name"); //$NON-NLS-1$
	columnIndexes[8] = columnNames.indexOf("shortName"); //$NON-NLS-1$
	columnIndexes[9] = columnNames.indexOf("type"); //$NON-NLS-1$
	columnIndexes[10] = columnNames.indexOf("length"); //$NON-NLS-1$

	columnValues	= new String[size];
	prevRowkeys		= new String[size];
	
	while (line != null)
	{
		++lineCount;
		
		columnValues = getColumnValues(line, columnValues);
		// Comparing against prevRowkeys, which starts as nulls, forces a lookup on the first row
		// and whenever the area or library changes.
		if (!columnValues[operationAreaIndex].equals(prevRowkeys[operationAreaIndex]) || !columnValues[dataLibIndex].equals(prevRowkeys[dataLibIndex]))
		{
			operationArea	= columnValues[operationAreaIndex];
			dataLib			= columnValues[dataLibIndex];
			environment		= getEnvironment(operationArea, dataLib);
			if (environment == null)
			{
				Log.info("environment not found for: "+columnValues[operationAreaIndex]+" "+columnValues[dataLibIndex]); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				// The skipped row still raises lineCount, so it appears as failed; dbData and
				// prevRowkeys keep their old values and the next row repeats the lookup.
				line = reader.readLine();
				continue;
			}
			dbData = getDBData(environment);

			prevRowkeys[operationAreaIndex] = columnValues[operationAreaIndex];
			prevRowkeys[dataLibIndex]		= columnValues[dataLibIndex];
		}
		
		result = createAnalysisGroup(columnValues, columnIndexes, dbData);
		if (result)
		{
			++okCount;
		}
		
		line = reader.readLine();		
	}
	
	TokenList tl = new TokenList();
	tl.addNonTranslatable(String.valueOf(lineCount));
	tl.addNonTranslatable(String.valueOf(lineCount - okCount));
	String message = LanguageHelper.getString("nl.quarara.fac.language", "Processed_failed", tl); //$NON-NLS-1$ //$NON-NLS-2$
	Log.info(message);


}
private static boolean createAnalysisGroup(String[] values, int[] i, DBData dbData) throws Exception
{
	/** create AnalysisGroup **/
	
	String companyId = values[i[2]]; //adminId
	// Without an adminId the company key is companyId, plus "/branchId" when the branch is not
	// "0", e.g. "12/3".
	if (companyId.length() == 0)
	{
		if (values[i[4]].equals("0"))
		{
			companyId = values[i[3]];
		}
		else
		{
			companyId = values[i[3]]+'/'+values[i[4]];
		}
	}
	
	String name = values[i[7]];
	// Names over 50 characters keep their first 49; short names over 15 keep their first 14.
	if (name.length() > 50)
	{
		name = name.substring(0, 49);
	}
	String shortName = values[i[8]];
	if (shortName.length() > 15)
	{
		shortName = shortName.substring(0, 14);
	}
	// seqNr, usage and length are parsed as integers; a non-numeric value throws and stops the
	// whole run rather than failing just this row.
	Object[] result = AnalysisGroupBO.create(dbData, companyId, Integer.parseInt(values[i[5]]), Integer.parseInt(values[i[6]]), name, shortName, values[i[9]], Integer.parseInt(values[i[10]]), 0, false, 0);
	if (result[0] != null)
	{
		Log.info(((AnalysisGroup)result[0]).getSeqNr()+"");
	}
	if (result[1] != null)
	{
		Log.info((String)result[1]);
	}
	
	// Success means no message came back in the second element, whatever the first holds.
	if (result[1] == null)
	{
		return true;
	}
	return false;	
}

}
