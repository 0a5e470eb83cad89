/*
 * Imports a CSV of mass transactions into one new transaction batch for a single company, and
 * writes each rejected row with its error text to an error CSV. execute reads the selections and
 * refuses to start when the company already has a current mass transaction batch. Otherwise it
 * creates a batch and reads each data line. validateLineValues parses that line into the static
 * fields, and those fields are then handed to MassImportBP.addToProposal. Because validation and
 * the call that follows share the static fields, each line must be validated right before it is
 * added, and concurrent calls to execute would overwrite each other's values.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.MassImportBP;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class MassTransactionCSV extends ImportCSVHelper
{
  public static final String FILENAME = "MassTransaction.csv";
  public static final String CLASSNAME = MassTransactionCSV.class.getName();

  /**
   * Both counters are reset at the start of execute. lineCount counts data lines read, without the
   * header, and okCount counts those accepted by addToProposal.
   */
  private static int lineCount = 0;
  private static int okCount = 0;
  /**
   * Taken from the PROCTYPE selection. validateLineValues accepts transType 10 only with process
   * type 4, 15 only with 5, and 90 only with 6.
   */
  private static int procType;
  // values of the current line, set by validateLineValues
  private static int transType = 0;
  private static String journalize = "";
  private static String cora = "A";
  private static String id = "";
  private static int facYear = 0;
  private static int facPeriod = 0;
  private static int finYear = 0;
  private static int finPeriod = 0;
  private static BigDecimal amountA;
  private static String description = "";
  private static BigDecimal amountB;
  private static int accPrin = 0;
  private static int bbvCat = 0;

  /**
   * Any exception escaping execute is logged and ends the process with exit code -1; a normal
   * return exits with 0.
   */
  public static void main(String[] args)
  {
    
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
  
  public static void execute(String[] args) throws Exception
  {
    if(Log.debug())
    {
      if(args.length > 0)
      {
        for(int i = 0; i < args.length; i++)
        {
          Log.debug(args[i]);
        }
      }
    }
    
    lineCount = 0;
    okCount = 0;

    String[][] selectionNames = BatchJobHelper.getSelections(args);
    Map<?, ?> selections = BatchJobHelper.getSelections(selectionNames);
    String procTypeStr = (String)selections.get("PROCTYPE");
    // A missing or non-numeric PROCTYPE makes parseInt throw NumberFormatException, so the run
    // stops before any file is opened.
    procType = Integer.parseInt(procTypeStr);

    String user = (String)selections.get("User");
    DBData dbData = BOAdapter.getDBData(selections);
    String companyId = (String)selections.get("Company");
    Company company = (Company)CompanyBO.get(dbData, companyId)[0];
    
    MassImportBP import2Transaction = new MassImportBP(company, company.getNumberOfPeriods());
    String contextName = BatchJobHelper.getContextName(args);
    
    BufferedReader reader = ImportCSVHelper.getReader(selections, "MassTransaction.csv", contextName);
    
    // The first line of the file is the header. Its names decide where each known column is found
    // in the data lines.
    String inputLine = reader.readLine();
    List<?> columnNames = getColumnNames(inputLine);
    
    int nrColumnNames = columnNames.size();
    // One slot for each of the 13 known columns; the header may have fewer or more columns.
    int[] columnPointers = new int[13];
    // indexOf gives -1 for a column absent from the header. validateLineValues treats -1 in slots
    // 0, 3, 4, 5 and 8 as a missing mandatory column and skips the other slots.
    columnPointers[0] = columnNames.indexOf("transType");
    columnPointers[1] = columnNames.indexOf("journalize");
    columnPointers[2] = columnNames.indexOf("cora");
    columnPointers[3] = columnNames.indexOf("id");
    columnPointers[4] = columnNames.indexOf("facYear");
    columnPointers[5] = columnNames.indexOf("facPeriod");
    columnPointers[6] = columnNames.indexOf("finYear");
    columnPointers[7] = columnNames.indexOf("finPeriod");
    columnPointers[8] = columnNames.indexOf("amountA");
    columnPointers[9] = columnNames.indexOf("description");
    columnPointers[10] = columnNames.indexOf("amountB");
    columnPointers[11] = columnNames.indexOf("accPrin");
    columnPointers[12] = columnNames.indexOf("bbvCat");
    
    FileOutputStream errorOutputStream = createErrorOutputStream(args, "MassTransactionErrors", "csv");
    
    // The header is written before the batch checks, so even a run that stops early produces an
    // error file with column names.
    printColumnNames(columnNames, columnPointers, errorOutputStream);

    String errorCode = null;
    TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
    // An existing current batch stops the run with one error row without values, followed by a
    // summary with 0 processed and 0 failed.
    if(transactionBatch != null)
    {
      errorCode = LanguageHelper.getString("nl.quarara.fac.language", "batch_already_exists");
      Log.error(errorCode);
      printError(new String[0], columnPointers, errorCode, errorOutputStream);
      writeOutputStream(errorOutputStream, lineCount, okCount);
      return;
    }
    
    // The code reads returnValues[0] as the new batch and returnValues[1] as an error message,
    // which is null on success.
    Object[] returnValues = TransactionBatchBO.create(dbData, companyId, user, 3);
    if(returnValues[1] == null)
    {
      transactionBatch = (TransactionBatch)returnValues[0];
      transactionBatch.setMassTransactionProcessType(procType);
      
      // The pair "batchId" and the new batch id is appended to the arguments and the selections
      // are rebuilt. For example, four arguments become six, with the batch id last.
      String[] args2 = new String[args.length+2];
      System.arraycopy(args, 0, args2, 0, args.length);
      args2[args.length] = "batchId";
      args2[args.length+1] = transactionBatch.getBatchId() + "";
      args = args2;
      selectionNames = BatchJobHelper.getSelections(args);
  
      // The array is sized to the header and passed back into getColumnValues for every line.
      String[] columnValues = new String[nrColumnNames];
  
      inputLine = reader.readLine();
      while(inputLine != null)
      {
        lineCount++;
        columnValues = getColumnValues(inputLine, columnValues);

        try
        {
          // Errors from validation and from addToProposal are both written as a row holding the
          // line's original values.
          errorCode = validateLineValues(columnValues, columnPointers);
          
          if(errorCode != null)
          {
            printError(columnValues, columnPointers, errorCode, errorOutputStream);
          }
          else
          {
            errorCode = import2Transaction.addToProposal
            (
              transactionBatch // TransactionBatch transactionBatch,
              , transType // int transType
              , journalize// String journalize, 
              , cora // String cora, 
              , id // String assetId,
              , facYear // int facYear
              , facPeriod // ,int facPeriod
              , finYear // , int finYear
              , finPeriod // , int finPeriod
              , amountA // , BigDecimal amount
              , description //, String description
              , amountB //, BigDecimal amountB
              , accPrin // , int accPrin
              , bbvCat // int bbvCat
            );
            
            if(errorCode != null)
            {
              printError(columnValues, columnPointers, errorCode, errorOutputStream);
            }
            else
            {
              okCount++;
            }
          }
        }
        catch (Exception e)
        {
          // An exception on one line only rejects that line. Its message becomes the error text; a
          // null message is written as "null".
          if(Log.debug())
          {
            e.printStackTrace();
          }
          
          printError(columnValues, columnPointers, e.getMessage(), errorOutputStream);
        }
        
        inputLine = reader.readLine();
      }
      
      writeOutputStream(errorOutputStream, lineCount, okCount);
    }
    else
    {
      errorCode = (String) returnValues[1];
      Log.error(errorCode);
      printError(new String[0], columnPointers, errorCode, errorOutputStream);
      writeOutputStream(errorOutputStream, lineCount, okCount);
    }
  } 

  /**
   * Logs the Processed_failed text and appends it to the error file, with two tokens: lines read
   * and lines failed. For example, 10 lines read with 7 accepted gives "10" and "3". Errors from
   * write or close are ignored, so the summary still reaches the log.
   */
  private static void writeOutputStream(FileOutputStream errorOutputStream,
      int lineCount, int okCount)
  {
    TokenList tl = new TokenList();
    tl.addNonTranslatable(String.valueOf(lineCount));
    tl.addNonTranslatable(String.valueOf(lineCount-okCount));
    String errorMessage = LanguageHelper.getString("nl.quarara.fac.language", "Processed_failed",tl);
    Log.info(errorMessage);

    try
    {
      errorOutputStream.write(errorMessage.getBytes());
      errorOutputStream.close();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Returns null when the line is valid, otherwise a message led by the failing column name. The
   * checks run in a fixed order and the first failure wins. Fields not reached keep the previous
   * line's values, but they are not used after an error.
   */
  private static String validateLineValues(String[] values, int[] pointers) throws Exception
  {
    // This depends only on the header, so when one of these columns is missing, every line fails
    // with the same message.
    if(
        pointers[0] == -1
      ||pointers[3] == -1
      ||pointers[4] == -1
      ||pointers[5] == -1
      ||pointers[8] == -1
      )
    {
      return LanguageHelper.getString("nl.quarara.fac.language", "at_least_one_mandatory_column_missing");
    }

    try
    {
      transType = Integer.parseInt(values[pointers[0]]);
    }
    catch(Exception e)
    {
      return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
    }
    // The parse rejects non-numbers and this text comparison rejects other codes. Because it
    // compares text, "010" parses to 10 but is still refused; only the exact texts 10, 15 and 90
    // pass.
    if(!(values[pointers[0]].equals("10")||values[pointers[0]].equals("15")||values[pointers[0]].equals("90")))
    {
      return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
    }

    // id
    if(values[pointers[3]]==null||values[pointers[3]].trim().length()==0)
    {
      return "id " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
    }
    id = values[pointers[3]].trim();

    try
    {
      // parseInt does not trim, so a value with surrounding blanks such as " 5" is rejected here.
      facYear = Integer.parseInt(values[pointers[4]]);
      facPeriod = Integer.parseInt(values[pointers[5]]);
    }
    catch(Exception e)
    {
      return "facYear / Period " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
    }

    // amountA
    amountA = BigDecimal.ZERO;
    // A blank amountA stays zero. Any exception from createBigDecimal propagates to the catch in
    // execute, which writes its message as the error.
    if(values[pointers[8]]!=null&&values[pointers[8]].trim().length()>0)
    {
      amountA=createBigDecimal(values[pointers[8]]);
    }
    
    // journalize stays empty unless the column exists and holds exactly true or false after
    // trimming; any other text, such as yes, also gives empty.
    journalize = "";	// default
    if(pointers[1]!=-1&&values[pointers[1]].trim().equals("true"))
    {
      journalize="true";
    }
    if(pointers[1]!=-1&&values[pointers[1]].trim().equals("false"))
    {
      journalize="false";
    }
    
    // cora is always A for this import. The cora column is only echoed to the error file.
    cora = "A";
    // finYear and finPeriod are optional
    finYear = 0;
    finPeriod = 0;
    // Both columns must exist and be non-blank. When only one is filled, both stay 0 without an
    // error.
    if(pointers[6]!=-1&&pointers[7]!=-1 // column name exists 
       &&values[pointers[6]]!=null&&values[pointers[6]].trim().length()>0 // column content
       &&values[pointers[7]]!=null&&values[pointers[7]].trim().length()>0)
    {
      try
      {
        finYear = Integer.parseInt(values[pointers[6]]);
        finPeriod = Integer.parseInt(values[pointers[7]]);
      }
      catch(Exception e)
      {
        return "finYear / Period " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
      }
    }
    
    description = "";
    if(pointers[9]!=-1&&values[pointers[9]].trim().length()>0)
    {
      description=values[pointers[9]].trim();
    }
    
    amountB = BigDecimal.ZERO;
    if(pointers[10]!=-1&&values[pointers[10]]!=null&&values[pointers[10]].trim().length()>0)
    {
      amountB=createBigDecimal(values[pointers[10]]);
    }
    
    // The transaction type fixes the accounting principle: 10 gives 1 and 15 gives 2, and the
    // accPrin column is ignored for both.
    if(transType == 10)
    {
      accPrin = 1;
    }
    else if(transType == 15)
    {
      accPrin = 2;
    }
    
    // For type 90 the accounting principle defaults to 1, can be overridden by the accPrin column,
    // and must end up as 1 or 2.
    if(transType == 90)
    {
      accPrin = 1;
      if(pointers[11]!=-1&&values[pointers[11]]!=null&&values[pointers[11]].trim().length()>0)
      {
        try
        {
          accPrin = Integer.parseInt(values[pointers[11]]);
        }
        catch(Exception e)
        {
          return "accPrin " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
        }
      }
      if(!(accPrin == 1||accPrin == 2))
      {
        return "accPrin " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
      }
    }
    
    // bbvCat is optional, defaults to 0 and accepts any integer.
    bbvCat = 0;
    if(pointers[12]!=-1&&values[pointers[12]]!=null&&values[pointers[12]].trim().length()>0)
    {
      try
      {
        bbvCat = Integer.parseInt(values[pointers[12]]);
      }
      catch(Exception e)
      {
        return "bbvCat " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value");
      }
    }

    // These process-type checks come last, so a line that is otherwise well formed but has the
    // wrong type gets the "(process type)" suffix. For example, transType 15 with process type 4
    // fails here.
    if(transType == 10 && procType != 4)
    {
      return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value") + "( process type)";
    }

    if(transType == 15 && procType != 5)
    {
      return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value") + "( process type)";
    }

    if(transType == 90 && procType != 6)
    {
      return "transType " + LanguageHelper.getString("nl.quarara.fac.language", "incorrect_value") + "( process type)";
    }

    return null;
  }
  
  /**
   * The index i follows the header order; a header column is written when some slot of
   * columnPointers holds its position.
   */
  protected static void printColumnNames(List<?> columnNames, int[] columnPointers, FileOutputStream errorOutputStream) throws Exception
  {
    // The first header column is "error", matching the error text that starts each row written by
    // printError.
    errorOutputStream.write("error;".getBytes());
    
    int i = 0;
    Iterator<?> iterator = columnNames.iterator();
    while(iterator.hasNext())
    {
      String columnName = (String)iterator.next();
      if(isMapped(columnPointers, i))
      {
        errorOutputStream.write((columnName+';').getBytes());
      }
      i++;
    }
    
    errorOutputStream.write(FacConstants.EOL.getBytes());
  }
  
  /**
   * Writes the error text, then the line's mapped values in header order, so each row lines up
   * with the header from printColumnNames. Null values give empty fields. An empty values array,
   * as used for batch-level errors, gives just the error and a line end.
   */
  protected static void printError(String[] columnValues, int[] columnPointers, String errorCode, FileOutputStream errorOutputStream) throws Exception
  {
    errorOutputStream.write((errorCode+';').getBytes());
    
    for(int i = 0; i < columnValues.length; i++)
    {
      if(isMapped(columnPointers, i))
      {
        if(columnValues[i] != null)
        {
          errorOutputStream.write((columnValues[i]+';').getBytes());
        }
        else
        {
          errorOutputStream.write(";".getBytes());
        }
      }
    }
    
    errorOutputStream.write(FacConstants.EOL.getBytes());
  }
}
