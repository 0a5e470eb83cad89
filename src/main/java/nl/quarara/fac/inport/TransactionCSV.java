/*
 * Imports Transaction.csv lines as stored transactions, possibly spread over several environments
 * and companies, and logs a processed/failed summary. execute logs in and maps the header to 21
 * fixed slots, then handles each line in turn. When operationArea or dataLib changes, it switches
 * environment and DBData. It derives the company from adminId, or from companyId and branchId. On
 * a change of company it re-logs in to FMS when adminId is filled, reloads that company's IFT id
 * mapping, and runs PreviousBookValueBalanceUpdateCommand for the company just finished.
 * createTransaction builds one transaction and updates the asset's valuation, using formatFMSId
 * for FMS dimension ids. Lines should be grouped by company, because documentNr restarts and the
 * balance update runs at every change.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.commands.PreviousBookValueBalanceUpdateCommand;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class TransactionCSV extends ImportCSVHelper
{
  public static final String FILENAME = "Transaction.csv";
  public static final String CLASSNAME = TransactionCSV.class.getName();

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
    
    int lineCount = 0;
    int okCount = 0;
    
    String errorCode;

    String[][] selectionNames = BatchJobHelper.getSelections(args);
    Map selections = BatchJobHelper.getSelections(selectionNames);
    
    LoginHelper loginHelper = BatchJobHelper.getLoginHelper(selections);
    // A failed login is translated, logged, and ends the run before the file is opened.
    errorCode = loginHelper.login();
    
    if(errorCode != null)
    {
      errorCode = LanguageHelper.getString("nl.quarara.fac.language", errorCode);
      Log.error(errorCode);
      return;
    }

    String user = (String)selections.get("User");
    String contextName = BatchJobHelper.getContextName(args);

    BufferedReader reader = getReader(selections, "Transaction.csv", contextName);

    String inputLine = reader.readLine();
    List columnNames = getColumnNames(inputLine);
    int nrColumnNames = columnNames.size();
    // Slot k holds the header position of the k-th known column, or -1 when that name is absent.
    int[] columnPointers = new int[nrColumnNames];

    columnPointers[0] = columnNames.indexOf("operationArea");
    columnPointers[1] = columnNames.indexOf("dataLib");
    columnPointers[2] = columnNames.indexOf("adminId");
    columnPointers[3] = columnNames.indexOf("companyId");
    columnPointers[4] = columnNames.indexOf("branchId");
    columnPointers[5] = columnNames.indexOf("description");
    columnPointers[6] = columnNames.indexOf("assetId");
    columnPointers[7] = columnNames.indexOf("accountingPrinciple");
    columnPointers[8] = columnNames.indexOf("mainTransactionType");
    columnPointers[9] = columnNames.indexOf("transactionType");
    columnPointers[10] = columnNames.indexOf("bookYear");
    columnPointers[11] = columnNames.indexOf("period");
    columnPointers[12] = columnNames.indexOf("amount1");
    columnPointers[13] = columnNames.indexOf("amount2");
    columnPointers[14] = columnNames.indexOf("amount3");
    columnPointers[15] = columnNames.indexOf("finDimId1");
    columnPointers[16] = columnNames.indexOf("finDimId2");
    columnPointers[17] = columnNames.indexOf("finDimId3");
    columnPointers[18] = columnNames.indexOf("finDimId4");
    columnPointers[19] = columnNames.indexOf("finDimId5");
    columnPointers[20] = columnNames.indexOf("incomingFinancialTransactionId");
    
    // The first transaction of a company is created with document number 0. Each later one gets
    // the previous stored number plus one, which createTransaction adds.
    int documentNr = 0;

    String[] columnValues = new String[nrColumnNames];
    // Only the operationArea and dataLib slots are filled, holding the last pair whose environment
    // was found. They start as null, so the first line always looks up its environment.
    String[] saveColumnValues = new String[nrColumnNames];
    
    Environment environment = null;
    DBData dbData = null;
    DBData saveDBData = null;
    String companyId = null;
    String saveCompanyId = null;
    // iftIds maps incoming financial transaction ids from the file to the ids stored on the
    // transactions. It is filled from the current company's IFT file.
    String[] iftFields = new String[2];
    HashMap iftIds = new HashMap();
    FMSHelper fmsHelper = null;
    Company company = null;
    
    inputLine = reader.readLine();
    while(inputLine != null)
    {
      lineCount++;
      columnValues = getColumnValues(inputLine, columnValues);
      
      if(!columnValues[columnPointers[0]].equals(saveColumnValues[columnPointers[0]])
         || !columnValues[columnPointers[1]].equals(saveColumnValues[columnPointers[1]]))
      {
        Environment lineEnvironment = getEnvironment(columnValues[columnPointers[0]], columnValues[columnPointers[1]]);
        
        // A line without a known environment is skipped. It still counts in lineCount and so shows
        // as failed. The saved pair is not updated, so the next line with the same pair is looked
        // up again.
        if(lineEnvironment == null)
        {
          Log.info("environment not found for: " + columnValues[columnPointers[0]] + " " + columnValues[columnPointers[1]]);
          inputLine = reader.readLine();
          continue;
        }
        environment = lineEnvironment;
        dbData = getDBData(environment);
        
        saveColumnValues[columnPointers[0]] = columnValues[columnPointers[0]];
        saveColumnValues[columnPointers[1]] = columnValues[columnPointers[1]];
      }
      
      // With adminId blank, companyId 12 and branchId 0 give 12, while branchId 3 gives 12/3. A
      // filled adminId is itself the company id and switches the line to FMS handling with a new
      // FMSHelper.
      companyId = columnValues[columnPointers[2]];
      if(companyId.length() == 0)
      {
        if(columnValues[columnPointers[4]].equals("0"))
        {
          companyId = columnValues[columnPointers[3]];
        }
        else
        {
          companyId = columnValues[columnPointers[3]] + '/' + columnValues[columnPointers[4]];
        }
      }
      else
      {
        fmsHelper = new FMSHelper(loginHelper);
      }
      if(!companyId.equals(saveCompanyId))
      {
        // company still holds the previous company here, so the logout uses its id and current
        // book year. The helper left from an earlier line also triggers this.
        if(fmsHelper != null && company != null)
        {
          loginHelper.logout(environment, saveCompanyId, company.getCurrentBookYear() + "");
        }
        // A blank adminId clears the helper, so no FMS login happens for this company.
        if(columnValues[columnPointers[2]].length() == 0)
        {
          fmsHelper = null;
        }
     
        company = (Company)CompanyBO.get(dbData, companyId)[0];

        if(fmsHelper != null)
        {
          // A login error here logs out of the main session and ends the whole run, without the
          // balance update or the summary.
          errorCode = loginHelper.login(environment, companyId, company.getCurrentBookYear() + "");
      
          if(errorCode != null && errorCode.trim().length() > 0)
          {
            Log.error(errorCode);
            loginHelper.logout();
            return;
          }
        }
        
        BufferedReader iftReader = null;
        // The previous company's mappings are cleared first. If the file cannot be read, the error
        // is logged, the map stays empty, and every incoming id then maps to null.
        iftIds.clear();
        try
        {
          // Optional mapping file IFT<company>.csv, with '/' replaced by '_', for example
          // IFT12_3.csv for company 12/3. The mappings of the previous company are cleared
          // first, so they do not carry over.
          iftReader = getReader(getFolderName(selections, contextName) + '/' + "IFT" + companyId.replace('/', '_') + ".csv");
        }
        catch(Exception e)
        {
          Log.error(e.getMessage());
        }

        if(iftReader != null)
        {
          // inputLine is borrowed for the mapping file and reassigned from the main reader at the
          // end of the iteration. Duplicate keys keep the last value read.
          inputLine = iftReader.readLine();
          while(inputLine != null)
          {
            iftFields = getColumnValues(inputLine, iftFields);
            iftIds.put(iftFields[0], iftFields[1]);
            inputLine = iftReader.readLine();
          }
        }
      }
      
      // For the first company nothing is finished yet, so no balance update runs.
      if(saveCompanyId == null)
      {
        saveCompanyId = companyId;
      }
      // On a company change, the balance update runs for the company just finished. It uses
      // saveDBData, the previous line's DBData, because the environment may have changed with this
      // line.
      if(!companyId.equals(saveCompanyId))
      {
        PreviousBookValueBalanceUpdateCommand.execute(new String[] {"facLib", saveDBData.getSchema(), "Company", saveCompanyId});
        saveCompanyId = companyId;
        documentNr = 0;
      }
      saveDBData = dbData;
      
      // A null result only leaves the line out of okCount. An exception from createTransaction,
      // for example from parsing a number, is not caught here and ends the run.
      Transaction transaction = createTransaction(columnValues, columnPointers, dbData, documentNr, user, iftIds, fmsHelper, company);
      
      if(transaction != null)
      {
        documentNr = transaction.getDocumentNr();
        okCount++;
      }
    
      inputLine = reader.readLine();
    }
    
    // Runs the balance update for the last company, using the DBData of the last line.
    if(saveCompanyId != null)
    {
      PreviousBookValueBalanceUpdateCommand.execute(new String[] {"facLib", dbData.getSchema(), "Company", saveCompanyId});
    }

    if(fmsHelper != null && company != null)
    {
      loginHelper.logout(environment, companyId, company.getCurrentBookYear() + "");
    }
    loginHelper.logout();
    
    // The two tokens are lines read and lines failed, the same as in the summary of the mass
    // import.
    TokenList tl = new TokenList();
    tl.addNonTranslatable(String.valueOf(lineCount));
    tl.addNonTranslatable(String.valueOf(lineCount-okCount));
    errorCode = LanguageHelper.getString("nl.quarara.fac.language", "Processed_failed",tl);
    Log.info(errorCode);
  }

  /**
   * Builds and stores one transaction from a line and returns it, or null when
   * TransactionBO.create gives none. For an asset line it also records the first transaction and
   * the latest acquisition period on the asset's valuation.
   */
  private static Transaction createTransaction(String[] columnValues, int[] columnPointers, DBData dbData, int documentNr, String user, HashMap iftIds, FMSHelper fmsHelper, Company company) throws Exception
  {
    // One leading apostrophe is removed from each id, for example '0042 becomes 0042.
    String finDimId1 = columnValues[columnPointers[15]];
    if(finDimId1.startsWith("'"))
    {
      finDimId1 = finDimId1.substring(1);
    }
    String finDimId2 = columnValues[columnPointers[16]];
    if(finDimId2.startsWith("'"))
    {
      finDimId2 = finDimId2.substring(1);
    }
    String finDimId3 = columnValues[columnPointers[17]];
    if(finDimId3.startsWith("'"))
    {
      finDimId3 = finDimId3.substring(1);
    }
    String finDimId4 = columnValues[columnPointers[18]];
    if(finDimId4.startsWith("'"))
    {
      finDimId4 = finDimId4.substring(1);
    }
    String finDimId5 = columnValues[columnPointers[19]];
    if(finDimId5.startsWith("'"))
    {
      finDimId5 = finDimId5.substring(1);
    }

    // The company id is derived as in execute. A blank adminId formats all five dimensions with
    // FISHelper. Otherwise four dimensions are formatted with the FMSHelper, which execute always
    // creates for such lines, and the fifth is left empty.
    String companyId = columnValues[columnPointers[2]];
    if(companyId.length() == 0)
    {
      if(columnValues[columnPointers[4]].equals("0"))
      {
        companyId = columnValues[columnPointers[3]];
      }
      else
      {
        companyId = columnValues[columnPointers[3]] + '/' + columnValues[columnPointers[4]];
      }

      finDimId1 = FISHelper.formatId(finDimId1, 1);
      finDimId2 = FISHelper.formatId(finDimId2, 2);
      finDimId3 = FISHelper.formatId(finDimId3, 3);
      finDimId4 = FISHelper.formatId(finDimId4, 4);
      finDimId5 = FISHelper.formatId(finDimId5, 5);
    }
    else
    {
      finDimId1 = formatFMSId(finDimId1, 1, fmsHelper);
      finDimId2 = formatFMSId(finDimId2, 2, fmsHelper);
      finDimId3 = formatFMSId(finDimId3, 3, fmsHelper);
      finDimId4 = formatFMSId(finDimId4, 4, fmsHelper);
      finDimId5 = "";
    }

    // cal gives 2, fis gives 1, a blank value gives 0, and any other text must parse as an
    // integer.
    int accountingPrinciple = 0;
    if(columnValues[columnPointers[7]].length() > 0)
    {
      if(columnValues[columnPointers[7]].equals("cal"))
      {
        accountingPrinciple = 2;
      }
      else if(columnValues[columnPointers[7]].equals("fis"))
      {
        accountingPrinciple = 1;
      }
      else
      {
        accountingPrinciple = Integer.parseInt(columnValues[columnPointers[7]]);
      }
    }

    String assetId = columnValues[columnPointers[6]].trim();
    String cora = "A";
    // Without an asset id, the transaction is stored with a null asset and an empty cora.
    if(assetId.length() == 0)
    {
      assetId = null;
      cora = "";
    }
    
    String incomingFinancialTransactionId = columnValues[columnPointers[20]];
    
    if(incomingFinancialTransactionId.startsWith("'"))
    {
      incomingFinancialTransactionId = incomingFinancialTransactionId.substring(1);
    }

    // The cleaned id is replaced by its mapped value, for example '77 becomes 77 and then the
    // value listed for 77 in the IFT file. An id not in the map becomes null.
    incomingFinancialTransactionId = (String)iftIds.get(incomingFinancialTransactionId);
    
    if(documentNr != 0)
    {
      documentNr += 1;
    }
    
    String description = columnValues[columnPointers[5]];
    // The description is cut to its first 30 characters.
    if(description.length() > 30)
    {
      description = description.substring(0, 30);
    }

    // The book year and period columns are each passed twice. new BigDecimal throws on a blank or
    // non-numeric amount, which ends the run.
    Object[] values = TransactionBO.create
    (
      dbData
      , companyId
      , documentNr
      , 1
      , description
      , cora
      , assetId
      , accountingPrinciple
      , Integer.parseInt(columnValues[columnPointers[8]])
      , Integer.parseInt(columnValues[columnPointers[9]])
      , Integer.parseInt(columnValues[columnPointers[10]])
      , Integer.parseInt(columnValues[columnPointers[11]])
      , Integer.parseInt(columnValues[columnPointers[10]])
      , Integer.parseInt(columnValues[columnPointers[11]])
      , new BigDecimal(columnValues[columnPointers[12]])
      , new BigDecimal(columnValues[columnPointers[13]])
      , new BigDecimal(columnValues[columnPointers[14]])
      , incomingFinancialTransactionId
      , finDimId1
      , finDimId2 
      , finDimId3 
      , finDimId4 
      , finDimId5 
      , 0 
      , 0 
      , 0 
      , user 
      , ""
    );

    Transaction transaction = (Transaction)values[0];
    if(transaction != null)
    {
      Log.info(transaction.getAssetId() + ' ' + transaction.getAccountingPrinciple());
      transaction.setState(1);
      if(transaction.getAssetId() != null)
      {
        Asset asset = (Asset)AssetBO.get(company, transaction.getAssetId(), false)[0];
        if(asset != null)
        {
          transaction.setProFormaTypeId(asset.getTypeId());
        }
        Valuation valuation = (Valuation)ValuationBO.get(transaction.getDBData(), transaction.getCompanyId(), transaction.getCora(), transaction.getAssetId(), transaction.getAccountingPrinciple())[0];
        if(valuation != null)
        {
          // The first transaction is recorded only while the valuation has none, that is, while
          // its document number is 0.
          if(valuation.getDocumentNr1stTransaction() == 0)
          {
            valuation.setDocumentNr1stTransaction(transaction.getDocumentNr());
            valuation.setSeqNr1stTransaction(transaction.getSeqNr());
          }
          // For main types 1 and 2, the last acquisition year and period only move forward. A
          // stored year 5 period 12 becomes year 6 period 3 for such a transaction, but stays as
          // it is for year 5 period 6.
          if(transaction.getMainTransactionType() == 1 
             || transaction.getMainTransactionType() == 2)
          {
            int transactionBookYear = transaction.getBookYear();
            int transactionPeriod = transaction.getPeriod();
            if(PeriodHelper.isAfter(transactionBookYear, transactionPeriod, valuation.getLastAcquisitionBookYear(), valuation.getLastAcquisitionPeriod()))
            {
              valuation.setLastAcquisitionBookYear(transactionBookYear);
              valuation.setLastAcquisitionPeriod(transactionPeriod);
            }
          }
        }
      }
    }
    // The message in values[1] is logged whether or not a transaction was created.
    if(values[1] != null)
    {
      Log.info((String)values[1]); 
    }
    
    return transaction;
  }

  /**
   * Blank or null ids are returned unchanged. For a dimension whose first attribute is N, numeric
   * text is normalised through parseInt, for example 0042 becomes 42, and non-numeric text is left
   * as it is. The result is then formatted by the FMSHelper.
   */
  private static String formatFMSId(String finDimId, int nr, FMSHelper fmsHelper) throws Exception
  {
    if(finDimId != null && finDimId.trim().length() != 0)
    {
      String[] values = fmsHelper.getDimensionAttributes(nr);
      if(values[0].equals("N"))
      {
        try
        {
          finDimId = "" + Integer.parseInt(finDimId);
        }
        catch(NumberFormatException nfe)
        {
        }
      }
      
      finDimId = fmsHelper.formatId(finDimId, nr);
    }
    
    return finDimId;
  }
}
