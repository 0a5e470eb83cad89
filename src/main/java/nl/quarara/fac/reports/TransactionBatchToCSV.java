/*
 * Batch job that exports the transactions of one transaction batch to CSV, writing one file per
 * accounting principle. execute turns the arguments into a selections map, finds the batch (by
 * batchId, or the company's current batch) and calls processAccountingPrinciple twice, first for
 * principle 1 and then for the second principle. Each pass puts the principle's name in
 * modifiedSelections[5][1] and its flag in the shared map, fetches the transactions, and builds
 * the labels: seven fixed columns plus one for each financial dimension the company uses. The same
 * finTexts array then drives getRowValues, which CSVHelper calls for each transaction, so data
 * columns line up with their labels.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * <br><br>
 * <b>Project		:</b> FixedAssets<br>
 * <b>Program Name	:</b> TransactionBatchToCSV<br>
 * <b>Purpose		:</b> Class to transform or write out data into a CSV format to a file<br>
 */

public class TransactionBatchToCSV extends CSVHelper
{
  public static final String CLASSNAME = TransactionBatchToCSV.class.getName();
  private static final String FILENAME = "TransactionBatch";
  /**
   * The order here must match columnData[0..6] in getRowValues.
   */
  private static final String[] LABELS =
  {
    "Id", "Type", "Period", "Description", "AcquisitionValue", "DepreciationValue", "InterestValue"
  };

  /**
   * Seven fixed columns plus one per non-null finTexts entry.
   */
  private int      numberOfColumns;
  private String[] finTexts;

  /**
   * The constructor
   * @param selections
   * @param collection
   * @param labels
   * @param finTexts
   * @throws Exception
   */
  public TransactionBatchToCSV(String[][] selections, Collection collection, String[][] labels, String[] finTexts) throws Exception
  {
    super(selections, collection, labels, null, null);
    numberOfColumns = labels[0].length;
    this.finTexts = finTexts;
  }

  /**
   * @param object
   * @return
   * @throws Exception
   * @see nl.quarara.fac.reports.CSVHelper#getRowValues(java.lang.Object)
   */
  @Override
  protected String[] getRowValues(Object object) throws Exception
  {
    Transaction transaction = (Transaction) object;
    String[] columnData = new String[numberOfColumns];
    // A Cora of "A" gives the asset id; any other value, null included, gives the credit id.
    if ("A".equals(transaction.getCora()))
    {
      columnData[0] = transaction.getAssetId();
    }
    else
    {
      columnData[0] = transaction.getCreditId();
    }
    columnData[1] = transaction.getProFormaTypeId();
    columnData[2] = PeriodHelper.toString(transaction.getBookYear(), transaction.getPeriod());
    columnData[3] = transaction.getDescription();
    // Amounts 1 to 3 fill AcquisitionValue, DepreciationValue and InterestValue, in label order.
    columnData[4] = IBSDecimal.format(transaction.getAmount1());
    columnData[5] = IBSDecimal.format(transaction.getAmount2());
    columnData[6] = IBSDecimal.format(transaction.getAmount3());
    // Dimension columns start at index 7 and follow the label order; if only dimensions 2 and 4
    // are used, finDimId2 goes to 7 and finDimId4 to 8 in an array of 9.
    int idx = 7;
    String finDimId1 = transaction.getFinDimId1();
    String finDimId2 = transaction.getFinDimId2();
    String finDimId3 = transaction.getFinDimId3();
    String finDimId4 = transaction.getFinDimId4();
    String finDimId5 = transaction.getFinDimId5();
    if (finTexts[0] != null)
    {
      columnData[idx++] = finDimId1;
    }
    if (finTexts[1] != null)
    {
      columnData[idx++] = finDimId2;
    }
    if (finTexts[2] != null)
    {
      columnData[idx++] = finDimId3;
    }
    if (finTexts[3] != null)
    {
      columnData[idx++] = finDimId4;
    }
    if (finTexts[4] != null)
    {
      columnData[idx++] = finDimId5;
    }

    return columnData;
  }

  /**
   * @param args
   */
  public static void main(String[] args)
  {
    // Timing is measured only when debug logging is on.
    Stopwatch jobStopwatch = null;
    if (Log.debug())
    {
      jobStopwatch = new Stopwatch();
      jobStopwatch.start();
    }

    try
    {
      execute(args);
    }
    catch (Exception x)
    {
      Log.error(x);
      // Any failure ends the process with -1; otherwise it exits with 0.
      System.exit(-1);
    }
    if (jobStopwatch != null)
    {
      Log.debug("Elapsed time: " + jobStopwatch.stop(1) + " seconds");
    }

    System.exit(0);
  }

  /**
   * @param args
   * @throws Exception
   */
  public static void execute(String[] args) throws Exception
  {
    if (Log.debug() && args.length > 0)
    {
      for (int idx = 0; idx < args.length; idx++)
      {
        Log.debug(args[idx]);
      }
    }

    // The map built here is shared by both passes and changed by them.
    String[][] selections = BatchJobHelper.getSelections(args);
    Map map = BatchJobHelper.getSelections(selections);
    String companyCode = (String) map.get("Company");
    DBData dbData = BOAdapter.getDBData(map);
    String facLib = (String) map.get("facLib");
    Environment environment = (Environment) EnvironmentBO.get(facLib)[0];
    TransactionBatch transactionBatch = null;
    if (map.containsKey("batchId"))
    {
      // The batch id arrives as text; a non-numeric value throws NumberFormatException.
      int batchId = Integer.parseInt((String) map.get("batchId"));
      transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyCode, batchId)[0]; // Read the selected transaction batch
    }
    else // Read the current transaction batch
    {
      transactionBatch = (TransactionBatch) CompanyBO.getCurrentBatch(dbData, companyCode)[0];
      if (transactionBatch != null)
      {
        // Writes the found id back, so the map holds batchId in both cases.
        map.put("batchId", transactionBatch.getBatchId() + "");
      }
    }
    // With no batch, a localized message is logged and nothing is written; main still exits with
    // 0.
    if (transactionBatch == null)
    {
      String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
      Log.error(message);
      return;
    }
    map.put("governmentActivated", new Boolean(environment.getGovernmentActivated()));
    String[][] modifiedSelections = DepreciationProposalToPDF.modifySelections(selections, environment, transactionBatch);
    // Principle 1 is exported first, then the second principle; both share map and
    // modifiedSelections.
    processAccountingPrinciple(args, map, modifiedSelections, environment, transactionBatch, false);
    processAccountingPrinciple(args, map, modifiedSelections, environment, transactionBatch, true);
  }

  /**
   * @param args
   * @param map
   * @param modifiedSelections
   * @param environment
   * @param transactionBatch
   * @param ap2
   * @throws Exception
   */
  private static void processAccountingPrinciple(String[] args, Map map, String[][] modifiedSelections, Environment environment, TransactionBatch transactionBatch, boolean ap2) throws Exception
  {
    if (ap2)
    {
      map.remove("AccountingPrinciple2");
      // In the second pass, name 3 is used when government is activated, otherwise name 2.
      if (environment.getGovernmentActivated())
      {
        modifiedSelections[5][1] = ": " + environment.getAPName3();
      }
      else
      {
        modifiedSelections[5][1] = ": " + environment.getAPName2();
      }
    }
    else
    {
      modifiedSelections[5][1] = ": " + environment.getAPName1();
    }
    map.put("AccountingPrinciple2", new Boolean(ap2));
    Collection transactions = TransactionBO.getTransactions(map, transactionBatch);
    // With no transactions for this principle, no file is written.
    if (transactions.isEmpty())
    {
      return;
    }
    DBData dbData = transactionBatch.getDBData();
    String companyCode = (String) map.get("Company");
    Company company = (Company) CompanyBO.get(dbData, companyCode)[0];
    // Entry i holds the name of dimension i+1 only when the company's usage for it is non-zero;
    // null marks an unused dimension.
    String[] finTexts = new String[5];
    if (company.retrieveFinancialDimension1Usage() != 0)
    {
      finTexts[0] = environment.getName1();
    }
    if (company.retrieveFinancialDimension2Usage() != 0)
    {
      finTexts[1] = environment.getName2();
    }
    if (company.retrieveFinancialDimension3Usage() != 0)
    {
      finTexts[2] = environment.getName3();
    }
    if (company.retrieveFinancialDimension4Usage() != 0)
    {
      finTexts[3] = environment.getName4();
    }
    if (company.retrieveFinancialDimension5Usage() != 0)
    {
      finTexts[4] = environment.getName5();
    }
    int lineCount = 0;
    for (int i = 0; i < finTexts.length; i++)
    {
      if (finTexts[i] != null)
      {
        lineCount++;
      }
    }
    // If dimensions 1 and 3 are used, lineCount is 2 and the label row has 9 entries.
    String[][] columnLabels = new String[1][LABELS.length + lineCount];
    int idx = 0;
    for (int i = 0; i < LABELS.length; i++)
    {
      columnLabels[0][idx++] = LABELS[i];
    }
    for (int i = 0; i < finTexts.length; i++)
    {
      if (finTexts[i] != null)
      {
        columnLabels[0][idx++] = finTexts[i];
      }
    }
    TransactionBatchToCSV transactionBatchToCSV = new TransactionBatchToCSV(modifiedSelections, transactions, columnLabels, finTexts);
    // substring(2) strips the ": " prefix, so a selection text of ": Tax" gives a file name ending
    // in "-Tax".
    FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, LanguageHelper.getString("nl.quarara.fac.language", FILENAME) + '-' + modifiedSelections[5][1].substring(2), "csv"));
    fos.write(transactionBatchToCSV.createCsv());
    fos.close();
  }
}
