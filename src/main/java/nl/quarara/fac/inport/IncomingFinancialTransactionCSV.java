/*
 * Imports incoming financial transactions from a semicolon CSV after the job login. It reads the
 * header, maps 23 named columns to positions, then handles each data line in order. Environment
 * and database data are looked up again only when operationArea or dataLib changes. A company
 * login and a new output file are set up only when the derived company id changes, so rows are
 * expected grouped by environment and company. Each row writes its detail key and a new ten-digit
 * id to the company's IFT file, then creates the record; at the end a processed and failed count
 * is logged.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.DateHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class IncomingFinancialTransactionCSV extends ImportCSVHelper
{
  public static final String FILENAME = "IncomingFinancialTransaction.csv";
  public static final String CLASSNAME = IncomingFinancialTransactionCSV.class.getName();
  
  public static void main(String[] args)
  {
    // Any exception ends the JVM with status -1. A normal return, including the early return after
    // a failed login, exits with 0.
    try
    {
      execute(args);
    }
    catch(Exception e)
    {
      Log.error(e);
      System.exit(-1);
    }
    System.exit(0);
  }
  
  @SuppressWarnings("unchecked")
  public static void execute(String[] args) throws Exception
  {
    if (Log.debug())
    {
      if (args.length > 0)
      {
        for (int i=0;i<args.length;i++)
        {
          Log.debug(args[i]);
        }
      }
    }
    String[][] properties = BatchJobHelper.getSelections(args);
    Map map = BatchJobHelper.getSelections(properties);
    LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
    // A non-null result is a message key, translated from the language bundle before logging. The
    // job then stops without reading the file.
    String message = loginHelper.login();
    if (message != null)
    {
      message = LanguageHelper.getString("nl.quarara.fac.language",message);
      Log.error(message);
      return;
    }

    String contextName = BatchJobHelper.getContextName(args);
    BufferedReader reader = getReader(map, FILENAME, contextName);
    
    String line = reader.readLine();
    List columnNames = getColumnNames(line);
    int numberOfColumns = columnNames.size();
    // The array has one slot per header column but 23 slots are filled, so the header needs at
    // least 23 columns. A missing name stores -1, which makes indexing values with that slot
    // throw.
    int[] columnIds = new int[numberOfColumns];
    columnIds[0] = columnNames.indexOf("operationArea");
    columnIds[1] = columnNames.indexOf("dataLib");
    columnIds[2] = columnNames.indexOf("adminId");
    columnIds[3] = columnNames.indexOf("companyId");
    columnIds[4] = columnNames.indexOf("branchId");
    columnIds[5] = columnNames.indexOf("id");
    columnIds[6] = columnNames.indexOf("mainAccount");
    columnIds[7] = columnNames.indexOf("finDimId1");
    columnIds[8] = columnNames.indexOf("finDimId2");
    columnIds[9] = columnNames.indexOf("finDimId3");
    columnIds[10] = columnNames.indexOf("finDimId4");
    columnIds[11] = columnNames.indexOf("finDimId5");
    columnIds[12] = columnNames.indexOf("transactionValue");
    columnIds[13] = columnNames.indexOf("bookYear");
    columnIds[14] = columnNames.indexOf("period");
    columnIds[15] = columnNames.indexOf("internalInvoiceId");
    columnIds[16] = columnNames.indexOf("description");
    columnIds[17] = columnNames.indexOf("bookDate");
    columnIds[18] = columnNames.indexOf("voucherId");
    columnIds[19] = columnNames.indexOf("documentId");
    columnIds[20] = columnNames.indexOf("daybookId");
    columnIds[21] = columnNames.indexOf("unAllocatedValue");
    columnIds[22] = columnNames.indexOf("confirmed");
    
    int numberOfLines = 0, numberOfMutationsCreated = 0;
    String values[] = new String[numberOfColumns];
    // savedValues starts all null, so the first row always fails the equals checks below and
    // triggers an environment lookup.
    String savedValues[] = new String[numberOfColumns];
    Environment environment = null;
    DBData dbData = null;
    String companyId = null;
    String savedCompanyId = null;
    FMSHelper fmsHelper = null;
    Company company = null;
    FileOutputStream fileOutputStream = null;
    StringBuffer stringBuffer = null;
    int newId = 0;   
    //10 digits
    DecimalFormat decimalFormat = new DecimalFormat("0000000000");
    
    line = reader.readLine();
    while(line != null)
    {
      numberOfLines++;
      values = getColumnValues(line,values);
      // Only the operationArea and dataLib slots of savedValues are used; they hold the last pair
      // that resolved to an environment.
      if((!values[columnIds[0]].equals(savedValues[columnIds[0]])) || (!values[columnIds[1]].equals(savedValues[columnIds[1]])))
      {
        Environment lineEnvironment = getEnvironment(values[columnIds[0]],values[columnIds[1]]);
        if (lineEnvironment == null)
        {
          // The skipped row still counts in numberOfLines, so the summary reports it as failed.
          // savedValues is left unchanged, so the next row looks the pair up again.
          Log.info("environment not found for: " + values[columnIds[0]] + ' ' + values[columnIds[1]]);
          line = reader.readLine();
          continue;
        }
        environment = lineEnvironment;
        dbData = getDBData(environment);
        savedValues[columnIds[0]] = values[columnIds[0]];
        savedValues[columnIds[1]] = values[columnIds[1]];
      }
      companyId = values[columnIds[2]];

      // no admin id: company id is built from company and branch; otherwise an FMS helper is used
      if(companyId.length()==0)
      {
        // For example, company 12 with branch 0 gives 12, and with branch 3 gives 12/3.
        if(values[columnIds[4]].equals("0"))
        {
          companyId = values[columnIds[3]];
        }
        else
        {
          companyId = values[columnIds[3]] + '/' + values[columnIds[4]];
        }
      }
      else
      {
        // Reset below for a row without an admin id, once the previous company is logged out.
        fmsHelper = new FMSHelper(loginHelper);
      }
       
      if(!companyId.equals(savedCompanyId))
      {
        // fmsHelper may remain set from an earlier row with an admin id. The logout uses the saved
        // id and the book year of the company last logged into.
        if ((fmsHelper != null) && (company != null))
        {
          loginHelper.logout(environment, savedCompanyId,""+company.getCurrentBookYear());
        }
        if(values[columnIds[2]].length() == 0)
        {
          fmsHelper = null;
        }
        if(fmsHelper != null)
        {
          // The company is read for its current book year, which the login needs. A failed login
          // logs out the job session and ends the run.
          Object[] companyResult = CompanyBO.get(dbData, companyId);
          company = (Company)companyResult[0];
          message = loginHelper.login(environment, companyId,""+company.getCurrentBookYear());
          if((message != null) && (message.trim().length() > 0))
          {
            Log.error(message);
            loginHelper.logout();
            return;
          }
        }
        savedCompanyId = companyId;
        if(fileOutputStream != null)
        {
          fileOutputStream.close();
        }
        // Each company gets its own file IFT<companyId>.csv beside the input, with '/' turned into
        // '_', so 12/3 gives IFT12_3.csv. Numbering restarts at 1, and a company met again after
        // another one has its file recreated from the start.
        fileOutputStream = getFileOutputStream(map, "IFT"+companyId.replace('/','_')+".csv",contextName);
        newId = 0;
      }
      String detailKey = values[columnIds[5]];
      // One leading apostrophe is removed before the key is written and used.
      if(detailKey.startsWith("'"))
      {
        detailKey = detailKey.substring(1);
      }
      stringBuffer = new StringBuffer();
      stringBuffer.append(detailKey);
      stringBuffer.append(";");
      newId++;
      String stringIndex = decimalFormat.format(newId);
      stringBuffer.append(stringIndex);
      stringBuffer.append("\n");
      // The line, e.g. key;0000000007 for the company's seventh row, is written before the record
      // is created, so rows that fail still appear in the file.
      fileOutputStream.write(stringBuffer.toString().getBytes());
      if (createIncomingFinancialTransaction(values,columnIds,dbData,companyId,detailKey,stringIndex,fmsHelper))
      {
        numberOfMutationsCreated++;
      }
      line = reader.readLine();
    }
    if(fileOutputStream != null)
    {
      fileOutputStream.close();
    }      
    if ((fmsHelper != null) && (company != null))
    {
      loginHelper.logout(environment, companyId,""+company.getCurrentBookYear());
    }
    loginHelper.logout();
    TokenList tl = new TokenList();
    tl.addNonTranslatable(String.valueOf(numberOfLines));
    // The tokens are the number of data lines and the number not created, skipped environment rows
    // included.
    tl.addNonTranslatable(String.valueOf(numberOfLines - numberOfMutationsCreated));
    message = LanguageHelper.getString("nl.quarara.fac.language","Processed_failed",tl);
    Log.info(message);
  }
  
  /**
   * Strips and formats the account and dimension fields, and takes the system item number and
   * sequence from the detail key before creating the record. Returns true only when the business
   * object gives back no message; newId is the ten-digit string written to the mapping file.
   */
  private static boolean createIncomingFinancialTransaction(String[] values, int[] columnIds, DBData dbData, String companyId, String detailKey, String newId, FMSHelper fmsHelper) throws Exception
  {
    String mainAccount = values[columnIds[6]];
    // As with the detail key, one leading apostrophe is stripped from the account and from each
    // dimension id.
    if(mainAccount.startsWith("'"))
    {
      mainAccount = mainAccount.substring(1);
    }
    String finDimId1 = values[columnIds[7]];
    if(finDimId1.startsWith("'"))
    {
      finDimId1 = finDimId1.substring(1);
    }
   String finDimId2 = values[columnIds[8]];
    if(finDimId2.startsWith("'"))
    {
      finDimId2 = finDimId2.substring(1);
    }
   String finDimId3 = values[columnIds[9]];
    if(finDimId3.startsWith("'"))
    {
      finDimId3 = finDimId3.substring(1);
    }
   String finDimId4 = values[columnIds[10]];
    if(finDimId4.startsWith("'"))
    {
      finDimId4 = finDimId4.substring(1);
    }
   String finDimId5 = values[columnIds[11]];
    if(finDimId5.startsWith("'"))
    {
      finDimId5 = finDimId5.substring(1);
    }
    boolean confirmed = false;
    // Only the text true in any letter case counts as confirmed; anything else, an empty cell
    // included, gives false.
    if("true".equals(values[columnIds[22]].toLowerCase()))
    {
      confirmed = true;      
    }
    
    int systemItemNumber = 0;
    int systemItemSequencenumber = 0;
    try
    {
      if(values[columnIds[2]].length()==0) // no admin id: FIS formatting
      {
        // The item number runs from position 17 up to the last three characters, which form the
        // sequence. A 25-character key gives positions 17 to 21 and 22 to 24.
        systemItemNumber = Integer.parseInt(detailKey.substring(17, (detailKey.length()-3)));
        systemItemSequencenumber = Integer.parseInt(detailKey.substring(detailKey.length()-3));        
        finDimId1 = FISHelper.formatId(finDimId1, 1);
        finDimId2 = FISHelper.formatId(finDimId2, 2);
        finDimId3 = FISHelper.formatId(finDimId3, 3);
        finDimId4 = FISHelper.formatId(finDimId4, 4);
        finDimId5 = FISHelper.formatId(finDimId5, 5);
      }
      else
      {
        // The item number is positions 5 to 9, and the sequence is everything from position 28.
        // execute sets fmsHelper for every row with an admin id, and the fifth dimension is left
        // empty on this path.
        systemItemNumber = Integer.parseInt(detailKey.substring(5, 10));
        systemItemSequencenumber = Integer.parseInt(detailKey.substring(28));
        finDimId1 = fmsHelper.formatId(finDimId1, 1);
        finDimId2 = fmsHelper.formatId(finDimId2, 2);
        finDimId3 = fmsHelper.formatId(finDimId3, 3);
        finDimId4 = fmsHelper.formatId(finDimId4, 4);
        finDimId5 = "";
      }
    }
    catch(Exception exception)
    {
      // A short or non-numeric key is only logged. Values set before the failing step are kept,
      // the rest stay 0 or unformatted, and the record is still created.
      Log.info("invalid detailkey: " + detailKey);
    }
    // These numeric and date fields are parsed outside the try and without comma handling. A bad
    // value propagates out of execute, and main then exits with -1.
    Object[] result = IncomingFinancialTransactionBO.create(dbData,companyId,newId,mainAccount,finDimId1,finDimId2,finDimId3,finDimId4,finDimId5,new BigDecimal(values[columnIds[12]]),Integer.parseInt(values[columnIds[13]]),Integer.parseInt(values[columnIds[14]]),Integer.parseInt(values[columnIds[15]]),values[columnIds[16]],DateHelper.getDate(values[columnIds[17]]),values[columnIds[18]],values[columnIds[19]],values[columnIds[20]],new BigDecimal(values[columnIds[21]]),confirmed,systemItemNumber,systemItemSequencenumber);
    if(result[0] != null)
    {
      IncomingFinancialTransaction incomingFinancialTransaction = (IncomingFinancialTransaction)result[0];
      Log.info(incomingFinancialTransaction.getId());
    }
    if(result[1] != null)
    {
      Log.info((String)result[1]);
    }
    // A message in result[1] means the create failed, whether or not an object came back.
    if(result[1] == null)
    {
      return true;
    }
    return false;
  }
}
