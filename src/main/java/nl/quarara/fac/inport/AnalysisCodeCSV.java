/*
 * Batch import that reads AnalysisCode.csv and creates one analysis code per data row. The header
 * line fixes the column positions; each row is then sent to the database of its operation area and
 * data library, which is resolved again only when those two values differ from the last resolved
 * row. The run ends by logging how many lines were read and how many failed.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.AnalysisCodeBO;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class AnalysisCodeCSV extends ImportCSVHelper
{
	public final static String FILENAME = "AnalysisCode.csv";
	public final static String CLASSNAME = AnalysisCodeCSV.class.getName();

/**
 * Exit code is -1 when execute throws, for example on a non-numeric seqNr, and 0 otherwise.
 */
public static void main(String[] args)
{
	try
	{
		AnalysisCodeCSV.execute(args);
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
	// Every named column must be in the header and the header needs at least eight columns, or
	// indexOf gives -1 and the reads below throw; slots 0-7 are the fixed positions
	// createAnalysisCode uses.
	columnIndexes[0] = operationAreaIndex	= columnNames.indexOf("operationArea"); //$NON-NLS-1$
	columnIndexes[1] = dataLibIndex			= columnNames.indexOf("dataLib"); //$NON-NLS-1$
	columnIndexes[2] = columnNames.indexOf("adminId"); //$NON-NLS-1$
	columnIndexes[3] = columnNames.indexOf("companyId"); //$NON-NLS-1$
	columnIndexes[4] = columnNames.indexOf("branchId"); //$NON-NLS-1$
	columnIndexes[5] = columnNames.indexOf("seqNr"); //$NON-NLS-1$
	columnIndexes[6] = columnNames.indexOf("code"); //$NON-NLS-1$
	columnIndexes[7] = columnNames.indexOf("description"); //$NON-NLS-1$

	columnValues	= new String[size];
	prevRowkeys		= new String[size];
	
	while (line != null)
	{
		++lineCount;
		
		columnValues = getColumnValues(line, columnValues);
		// prevRowkeys starts out as nulls, so the first row always resolves an environment.
		if (!columnValues[operationAreaIndex].equals(prevRowkeys[operationAreaIndex]) || !columnValues[dataLibIndex].equals(prevRowkeys[dataLibIndex]))
		{
			operationArea	= columnValues[operationAreaIndex];
			dataLib			= columnValues[dataLibIndex];
			environment		= getEnvironment(operationArea, dataLib);
			if (environment == null)
			{
				Log.info("environment not found for: "+columnValues[operationAreaIndex]+" "+columnValues[dataLibIndex]); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				// A row without an environment is skipped but still counted in lineCount, so it is
				// reported as failed; prevRowkeys is left alone, so the next row retries the
				// lookup.
				line = reader.readLine();
				continue;
			}
			dbData = getDBData(environment);

			prevRowkeys[operationAreaIndex] = columnValues[operationAreaIndex];
			prevRowkeys[dataLibIndex]		= columnValues[dataLibIndex];
		}
		
		result = createAnalysisCode(columnValues, columnIndexes, dbData);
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
private static boolean createAnalysisCode(String[] values, int[] i, DBData dbData) throws Exception
{
	/** create AnalysisCode **/
	
	String companyId = values[i[2]]; //adminId
	// An empty adminId is built from company and branch: company 12 with branch 3 gives "12/3",
	// with branch 0 just "12".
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
	
	String description = values[i[7]];
	if (description.length() > 50)
	{
		// Descriptions over 50 characters are cut to their first 49.
		description = description.substring(0, 49);
	}
	Object[] result = AnalysisCodeBO.create(dbData, companyId, Integer.parseInt(values[i[5]]), values[i[6]], description);
	if (result[0] != null)
	{
		Log.info(((AnalysisCode)result[0]).getCode()+"");
	}
	if (result[1] != null)
	{
		Log.info((String)result[1]);
	}
	
	// The second element is a message; the row counts as created only when it is null.
	if (result[1] == null)
	{
		return true;
	}
	return false;	
}

}
