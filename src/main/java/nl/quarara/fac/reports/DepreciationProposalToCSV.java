/*
 * Exports a depreciation proposal batch as CSV files, one file per accounting principle that
 * applies to the batch. execute reads the selections from the arguments and finds the batch,
 * either by the given id or as the company's current depreciation batch. It then calls
 * processAccountingPrinciple once or twice. Each call builds the header: the fixed labels, then
 * the names of the financial dimensions in use, then four journaling columns when government is
 * activated. It creates an instance over the batch's transactions and writes the createCsv bytes
 * to a file. getRowValues fills every row in the same column order as that header.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.reports.AdditionalJournalingDataHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class DepreciationProposalToCSV extends CSVHelper {
   public static final String   CLASSNAME = DepreciationProposalToCSV.class.getName();
   private static final String   FILENAME = "DepreciationProposal";
   /**
    * The first seven columns of every row; getRowValues fills indexes 0 to 6 in exactly this
    * order, so the two must change together.
    */
   private static final String[] LABELS   = { "Id",
                                              "Description",
                                              "Type",
                                              "Period",
                                              "DepreciationValue",
                                              "InterestValue", 
                                              "ReasonCode" };
                                             
   /**
    * Five entries, one per financial dimension; an entry is non-null only when the company uses
    * that dimension, and the non-null entries decide which dimension columns appear in both header
    * and rows.
    */
   private String[]              finTexts;
   private int numberOfColumns;
   private boolean governmentActivated;
   private AdditionalJournalingDataHelper ajdHelper;
   /**
    * Reassigned for every row in the government branch, so it holds only the account found for the
    * latest transaction.
    */
   private ValuationMainAccount vma;
   
   public DepreciationProposalToCSV(String[][] selections, Collection collection, String[][] labels, String[] finTexts) throws Exception {
      super(selections, collection, labels, null, null);
      // The row width is taken from the header row. For example, two dimensions in use plus
      // government gives 7 + 2 + 4 = 13 columns.
      numberOfColumns = labels[0].length;
      this.finTexts   = finTexts;
   }

   /**
    * When the flag is true, this must be called before createCsv, because getRowValues uses
    * ajdHelper in the government branch and it is only created here.
    */
   public void setGovernmentActivated(boolean governmentActivated, Company company, int year) throws Exception {
      this.governmentActivated = governmentActivated;
      if(governmentActivated) {
         ajdHelper = new AdditionalJournalingDataHelper(company, year, null);
      }
   }
   
   /**
    * Builds one CSV row for a transaction. The Cora value "A" marks an asset row; any other value
    * is treated as a credit, whose description is read through the transaction's company.
    */
   protected String[] getRowValues(Object object) throws Exception {
      Transaction transaction = (Transaction) object;
      
      String[] value = new String[numberOfColumns];
      if ("A".equals(transaction.getCora())) {
         value[0] = transaction.getAssetId();
         value[1] = transaction.getAsset().getDescription();
      } else {
         value[0] = transaction.getCreditId();
         value[1] = ((Credit)CreditBO.get((Company)CompanyBO.get(transaction.getDBData(), transaction.getCompanyId())[0], transaction.getCreditId())[0]).getDescription();
      }
      value[2] = transaction.getProFormaTypeId();
      value[3] = PeriodHelper.toString(transaction.getBookYear(), transaction.getPeriod());
      value[4] = IBSDecimal.format(transaction.getAmount2()); 
      value[5] = IBSDecimal.format(transaction.getAmount3());
      value[6] = ReasonCodeEnum.getValue(transaction.getReasonCode());
      // Write position after the fixed columns; each optional column advances it. With finTexts[0]
      // and finTexts[2] set, the dimensions land at 7 and 8 and the four journaling values at 9 to
      // 12.
      int i = 7;
      String finDimId1 = transaction.getFinDimId1();
      String finDimId2 = transaction.getFinDimId2();
      String finDimId3 = transaction.getFinDimId3();
      String finDimId4 = transaction.getFinDimId4();
      String finDimId5 = transaction.getFinDimId5();
      // Checks the dimensions in the same order as the header loop in processAccountingPrinciple,
      // so each value sits under its own dimension name.
      if(finTexts[0] != null) {
         value[i++] = finDimId1;
      }
      if(finTexts[1] != null) {
         value[i++] = finDimId2;
      }
      if(finTexts[2] != null) {
         value[i++] = finDimId3;
      }
      if(finTexts[3] != null) {
         value[i++] = finDimId4;
      }
      if(finTexts[4] != null) {
         value[i++] = finDimId5;
      }
      if(governmentActivated) {
         if ("A".equals(transaction.getCora())) {
            // Asset rows look up a valuation main account for the asset. Columns one and three use
            // its accounts when one is found, and otherwise fall back to ajdHelper ids with codes
            // 30 and 80 and last argument 0. Columns two and four always come from ajdHelper with
            // last argument 1.
            vma = ValuationMainAccountBO.getValuationMainAccountToUse(
               transaction.getDBData(), transaction.getCompanyId(), "A", transaction.getAssetId(), 1, transaction.getBookYearForJournalization(), 1);
            if(vma != null) {
               value[i++] = vma.getMainAccountId3();
            } else {
               value[i++] = ajdHelper.getId(transaction.getProFormaTypeId(),1,30,0);
            };
            value[i++] = ajdHelper.getId(transaction.getProFormaTypeId(),1,30,1);
            if(vma != null) {
               value[i++] = vma.getMainAccountId8();
            } else {
               value[i++] = ajdHelper.getId(transaction.getProFormaTypeId(),1,80,0);
            };
            value[i++] = ajdHelper.getId(transaction.getProFormaTypeId(),1,80,1);
         } else {
            // Credit rows leave the first and third journaling columns blank when no valuation
            // main account is found. They take the second and fourth from ajdHelper only when the
            // pro forma type is not blank after trimming.
            vma = ValuationMainAccountBO.getValuationMainAccountToUse(
               transaction.getDBData(), transaction.getCompanyId(), "C", transaction.getCreditId(), 3, transaction.getBookYearForJournalization(), 1);
            if(vma != null) {
               value[i++] = vma.getMainAccountId3();
            } else {
               value[i++] = "";
            };
            if(transaction.getProFormaTypeId().trim().length() > 0) {
               value[i++] = ajdHelper.getId(transaction.getProFormaTypeId(),1,30,1);
            } else {
               value[i++] = "";
            };
            if(vma != null) {
               value[i++] = vma.getMainAccountId8();
            } else {
               value[i++] = "";
            };
            if(transaction.getProFormaTypeId().trim().length() > 0) {
               value[i++] = ajdHelper.getId(transaction.getProFormaTypeId(),1,80,1);
            } else {
               value[i++] = "";
            };
         }
      }
      
      return value;
      }

   
   /**
    * Execute run and exit the process.
    * 
    * @param args
    *           String[]
    */
   public static void main(String[] args) {
      // Timing is measured only when debug logging is on.
      Stopwatch sw = null;
      if (Log.debug()) {
         sw = new Stopwatch();
         sw.start();
      }
      try {
         execute(args);
      } catch (Exception e) {
         // A failed run is logged and ends with exit code -1, so the elapsed time is not reported
         // in that case.
         Log.error(e);            // Guarantee that all errors are logged
         System.exit(-1);
      }
      if (sw != null) {
         Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
      }
      System.exit(0);
   }

   /**
    * Execute run.
    * 
    * @param args
    *           String[]
    * @throws Exception
    *            Generic Exception
    */
   public static void execute(String[] args) throws Exception {
      if (Log.debug()) {
         if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
               Log.debug(args[i]);
            }
         }
      }

      // The arguments are parsed into a selections array and then into a map keyed by selection
      // name. Later steps read and extend that map.
      String[][] selections = BatchJobHelper.getSelections(args);
      Map selectionsMap = BatchJobHelper.getSelections(selections);
      String companyId = (String) selectionsMap.get("Company");
      DBData dbData = BOAdapter.getDBData(selectionsMap);
      Environment env = (Environment) EnvironmentBO.get((String) selectionsMap.get("facLib"))[0];
      TransactionBatch transactionBatch;
      // With an explicit batchId the batch is loaded directly. Otherwise the current depreciation
      // batch is used, and its id is written back into the map so the transaction query later sees
      // the same batch.
      if (selectionsMap.containsKey("batchId")) {
         int batchId = Integer.parseInt((String) selectionsMap.get("batchId"));
         transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];
      } else {
         transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
         if(transactionBatch != null) {
            selectionsMap.put("batchId", ""+transactionBatch.getBatchId());
         }
         
      }
      
      // A missing batch is only logged; execute returns normally, so main still exits with 0.
      if (transactionBatch == null) {
         String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
         Log.error(message);
         return;
      }
      selectionsMap.put("governmentActivated", new Boolean(env.getGovernmentActivated()));
      String[][] modifiedSelections = DepreciationProposalToPDF.modifySelections(selections, env, transactionBatch);
      // Up to two files are written: the fiscal principle first, then the second principle when
      // the batch uses it or when government is activated.
      if(transactionBatch.getCodeFiscal()) {
         processAccountingPrinciple(args, selectionsMap, modifiedSelections, env, transactionBatch, false);
      }
      if(transactionBatch.getCodeAccountingPrinciple2() || env.getGovernmentActivated()) {
         processAccountingPrinciple(args, selectionsMap, modifiedSelections, env, transactionBatch, true);
      }
   }

   private static void processAccountingPrinciple(String[] args, Map selectionsMap,
         String[][] modifiedSelections, Environment environment, TransactionBatch transactionBatch, boolean ap2)
         throws Exception {
      // Sets the principle name in modifiedSelections[5][1] as ": " plus the name. The array is
      // shared between both calls, so the second call overwrites the first one's name. With
      // government activated, the third principle name is used in place of the second.
      if (ap2) {
         selectionsMap.remove("AccountingPrinciple2");
         if (environment.getGovernmentActivated()) {
            modifiedSelections[5][1] = ": " + environment.getAPName3();
         } else {
            modifiedSelections[5][1] = ": " + environment.getAPName2();
         }
      } else {
         modifiedSelections[5][1] = ": " + environment.getAPName1();
      }
      // The map value tells the transaction query which principle's transactions to return.
      selectionsMap.put("AccountingPrinciple2", new Boolean(ap2));
      DBData dbData = transactionBatch.getDBData();
      String companyId = (String) selectionsMap.get("Company");
      Company company = (Company) CompanyBO.get(dbData, companyId)[0];
      // Each entry is filled only for a dimension whose usage is non-zero, matching what
      // getRowValues expects.
      String[] finTexts = new String[5];
      if (company.retrieveFinancialDimension1Usage() != 0) {
         finTexts[0] = environment.getName1();
      }
      if (company.retrieveFinancialDimension2Usage() != 0) {
         finTexts[1] = environment.getName2();
      }
      if (company.retrieveFinancialDimension3Usage() != 0) {
         finTexts[2] = environment.getName3();
      }
      if (company.retrieveFinancialDimension4Usage() != 0) {
         finTexts[3] = environment.getName4();
      }
      if (company.retrieveFinancialDimension5Usage() != 0) {
         finTexts[4] = environment.getName5();
      }
      // Counts the extra columns: one per dimension in use, plus four when government is
      // activated.
      int numberOfDims = 0;
      for (int i = 0; i < finTexts.length; i++) {
         if (finTexts[i] != null) {
            numberOfDims++;
         }
      }
      // Four extra journaling columns when government is activated
      if(environment.getGovernmentActivated()) {
         numberOfDims+=4;
      }
      // The header length equals the row width used by getRowValues, since the constructor reads
      // it from labels[0].
      String[][] labels = new String[1][LABELS.length + numberOfDims];
      int index = 0;
      for (int i = 0; i < LABELS.length; i++) {
         labels[0][index++] = LABELS[i];
      }
      for (int i = 0; i < finTexts.length; i++) {
         if (finTexts[i] != null) {
            labels[0][index++] = finTexts[i];
         }
      }
      if(environment.getGovernmentActivated()) {
         labels[0][index++] = "Afschr.kosten";
         labels[0][index++] = "Categorie AK";
         labels[0][index++] = "Rentekosten";
         labels[0][index++] = "Categorie RK";
      }
      
      DepreciationProposalToCSV depreciationProposalToCSV = 
         new DepreciationProposalToCSV(modifiedSelections, TransactionBO.getTransactions(selectionsMap, transactionBatch), labels, finTexts);
      // Called before createCsv so that ajdHelper exists while rows are built; it uses the batch's
      // end year.
      depreciationProposalToCSV.setGovernmentActivated(environment.getGovernmentActivated(), company, transactionBatch.getEndYear());
      // The file name is the localized report name plus '-' plus the principle name, where
      // substring(2) strips the leading ": ".
      FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, LanguageHelper.getString("nl.quarara.fac.language", FILENAME) + '-' + modifiedSelections[5][1].substring(2), "csv"));
      fos.write(depreciationProposalToCSV.createCsv());
      fos.close();
   }

}
