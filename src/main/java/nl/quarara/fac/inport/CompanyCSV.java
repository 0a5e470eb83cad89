/*
 * Creates companies from CSV rows grouped by environment, using operationArea and dataLib as the
 * key. A new DBData is obtained only when that key changes. For each company created, a
 * process-parameters record with fixed defaults is also made. When rows move on to another
 * environment, and once more after the last row, BookYearSynchronizeCommand runs with the job
 * arguments plus "facLib" and the finished environment's fac lib. The processed/failed summary is
 * only logged.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.commands.BookYearSynchronizeCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class CompanyCSV extends ImportCSVHelper
{

    public CompanyCSV()
    {

    }

    public final static String FILENAME = "Company.csv";
    public final static String CLASSNAME = CompanyCSV.class.getName();

    public static void main(String args[])
    {

        try
        {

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
        if (Log.debug() && args.length > 0)
        {
            for (int i = 0; i < args.length; i++)
            {
                Log.debug(args[i]);
            }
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
        // 18 slots are filled below, so the header needs at least 18 columns.
        int[] colNrs = new int[len];
        colNrs[0] = columnNames.indexOf("operationArea");
        colNrs[1] = columnNames.indexOf("dataLib");
        colNrs[2] = columnNames.indexOf("adminId");
        colNrs[3] = columnNames.indexOf("companyId");
        colNrs[4] = columnNames.indexOf("branchId");
        colNrs[5] = columnNames.indexOf("description");
        colNrs[6] = columnNames.indexOf("currentBookYear");
        colNrs[7] = columnNames.indexOf("dataSetId");
        colNrs[8] = columnNames.indexOf("numberOfPeriods");
        colNrs[9] = columnNames.indexOf("assetIdType");
        colNrs[10] = columnNames.indexOf("assetIdLength");
        colNrs[11] = columnNames.indexOf("assetIdAuto");
        colNrs[12] = columnNames.indexOf("assetIdStartValue");
        colNrs[13] = columnNames.indexOf("creditIdType");
        colNrs[14] = columnNames.indexOf("creditIdLength");
        colNrs[15] = columnNames.indexOf("creditIdAuto");
        colNrs[16] = columnNames.indexOf("creditIdStartValue");
        colNrs[17] = columnNames.indexOf("initialBookYear");

        // counters
        int lineNr = 0;
        int succesfullLineNr = 0;

        // loop through file
        String[] columnValues = new String[len];
        String[] savedColumnValues = new String[len];
        Environment environment = null;
        Environment savedEnvironment = null;

        DBData dbData = null;

        // The two extra slots hold the "facLib" marker and then that environment's value, which is
        // filled in before each synchronize call.
        String[] newArgs = new String[args.length + 2];

        System.arraycopy(args, 0, newArgs, 0, args.length);
        newArgs[args.length] = "facLib";

        currentLine = reader.readLine();
        while (currentLine != null)
        {
            // one line(row) from column item file
            lineNr++;
            columnValues = getColumnValues(currentLine, columnValues);

            // The saved keys start as null, so the first row always takes this branch.
            if (!columnValues[colNrs[0]].equals(savedColumnValues[colNrs[0]])
                    || !columnValues[colNrs[1]].equals(savedColumnValues[colNrs[1]]))
            {

                // The environment just finished is synchronized before switching. Nothing runs
                // before the first environment is found, because savedEnvironment is still null.
                if (savedEnvironment != null)
                {
                    newArgs[args.length+1] = savedEnvironment.getFacLib() + "";
                    String result = BookYearSynchronizeCommand.execute(newArgs);
                    if (result != null)
                        Log.error(result);
                }

                environment = getEnvironment(columnValues[colNrs[0]],
                        columnValues[colNrs[1]]);
                // A skipped environment leaves the saved keys and savedEnvironment unchanged. For
                // example, with rows for A, then an unknown X, then B, environment A is
                // synchronized both at X and at B.
                if (environment == null)
                {
                    Log.info("environment not found for: "
                            + columnValues[colNrs[0]] + " "
                            + columnValues[colNrs[1]]);
                    currentLine = reader.readLine();
                    continue;
                }

                dbData = getDBData(environment);

                savedColumnValues[colNrs[0]] = columnValues[colNrs[0]];
                savedColumnValues[colNrs[1]] = columnValues[colNrs[1]];

                savedEnvironment = environment;
            }

            if (createCompany(columnValues, colNrs, environment, dbData))
                succesfullLineNr++;

            currentLine = reader.readLine();
        }

        // Synchronizes the last environment, which no key change would otherwise trigger.
        if (savedEnvironment != null)
        {
            newArgs[args.length + 1] = savedEnvironment.getFacLib() + "";
            String result = BookYearSynchronizeCommand.execute(newArgs);
            if (result != null)
                Log.error(result);
        }

        TokenList tl = new TokenList();
        tl.addNonTranslatable(String.valueOf(lineNr));
        tl.addNonTranslatable(String.valueOf(lineNr - succesfullLineNr));
        String res = LanguageHelper.getString("nl.quarara.fac.language",
                "Processed_failed", tl);
        Log.info(res);
    }

    private static boolean createCompany(String[] columnValues, int[] colNrs,
            Environment environment, DBData dbData) throws Exception
    {

        // This uses the same company-id derivation as asset types. When adminId is empty, a
        // dataSetId ending in "/0" is also cut back, so "7/0" becomes "7" while "7/2" stays. A
        // leading '/' is not treated as a separator because x must be greater than 0.
        String company = columnValues[colNrs[2]];
        String dataSetId = columnValues[colNrs[7]];
        if (company.length() == 0)
        {
            if (columnValues[colNrs[4]].equals("0"))
            {
                company = columnValues[colNrs[3]];
            }
            else
            {
                company = columnValues[colNrs[3]] + '/' + columnValues[colNrs[4]];
            }
            
            int x = dataSetId.indexOf('/');
            if (x > 0)
            {
                if (dataSetId.substring(x+1).equals("0"))
                    dataSetId = dataSetId.substring(0, x);
            }
        }
        String description = columnValues[colNrs[5]];
        if (description.length() > 50)
            description = description.substring(0, 50);
        boolean autoFlag = false;
        // The flag is true only for "true" in any letter case.
        if ("true".equals(columnValues[colNrs[11]].toLowerCase()))
            autoFlag = true;
        boolean creditAutoFlag = false;
        if ("true".equals(columnValues[colNrs[15]].toLowerCase()))
            creditAutoFlag = true;

        // A non-numeric or empty integer column makes parseInt throw, which leaves execute and
        // stops the whole run with exit code -1.
        Object[] result = CompanyBO.create(dbData,
                company,
                description,
                Integer.parseInt(columnValues[colNrs[17]]),
                Integer.parseInt(columnValues[colNrs[6]]),
                dataSetId,
                Integer.parseInt(columnValues[colNrs[8]]),
                0,
                "",
                columnValues[colNrs[9]],
                Integer.parseInt(columnValues[colNrs[10]]),
                autoFlag,
                Integer.parseInt(columnValues[colNrs[12]]),
                columnValues[colNrs[13]],
                Integer.parseInt(columnValues[colNrs[14]]), 
                creditAutoFlag,
                Integer.parseInt(columnValues[colNrs[16]]),
                new int[11],
                new String[5],
                new String[5],
                0,
                "");

        // Process parameters are created only when a company object was returned.
        if (result[0] != null)
        {
            Company comp = (Company) result[0];
            Log.info(comp.getId());

            ProcessParametersBO.create(dbData,
                    comp.getId(),
                    false,
                    false,
                    false,
                    true,
                    1,
                    false,
                    false,
                    false,
                    false,
                    0,
                    false,
                    0,
                    0,
                    false,
                    false,
                    0,
                    false,
                    false, false);

        }
        if (result[1] != null)
        {
            Log.info((String) result[1]);
        }
        // Success is decided by the absence of an error message.
        if (result[1] == null)
            return true;
        else
            return false;
    }

}
