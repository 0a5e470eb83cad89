/*
 * Fills the open depreciation-proposal batch of a company and then, if asked, reports and posts
 * it. execute requires a current batch in state 0 and appends its id to the arguments as a batchId
 * pair. It builds a DepreciationProposalBP from the company, its number of periods and the
 * governmentActivated flag, and adds depreciation transactions up to BookYearTo/PeriodTo. An
 * errors report is produced next; only when it finds no severe errors do the Print and Post
 * selections run. Post hands the extended arguments to DepreciationProposalPostCommand, which in
 * turn books the batch.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.DepreciationProposalErrorsToPDF;
import nl.quarara.fac.reports.DepreciationProposalToCSV;
import nl.quarara.fac.reports.DepreciationProposalToPDF;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * Depreciation maintenance, Action 'Depreciation-proposal/Create'.
 *
 */
public abstract class DepreciationProposalCreateCommand {
   public static final String CLASSNAME = DepreciationProposalCreateCommand.class.getName();

   /**
    * Selection keys shared with DepreciationNewProposalCommand; the year and period values are
    * parsed as integers and AP1/AP2 as booleans.
    */
   public static final String BOOKYEARTO = "BookYearTo";
   public static final String PERIODTO = "PeriodTo";
   public static final String FINYEAR = "finYear";
   public static final String FINPERIOD = "finPeriod";
   public static final String AP1 = "AP1";
   public static final String AP2 = "AP2";

   /**
    * Post and Print are read as booleans, and FileType chooses between PDF and CSV output.
    */
   public static final String POST = "Post";
   public static final String PRINT = "Print";
   public static final String FILETYPE = "FileType";

   /**
    * The exit status is -1 when execute returns an error or throws, and 0 otherwise; elapsed time
    * is measured only in debug mode and logged only on the success path, because System.exit ends
    * the process first.
    */
   public static void main(String[] args) {
      Stopwatch stopwatch = null;
      if (Log.debug()) {
         stopwatch = new Stopwatch();
         stopwatch.start();
      }

      try {
         String err = execute(args);
         if (err != null) {
            System.exit(-1);
         }
      } catch (Exception e) {
         e.printStackTrace();
         System.exit(-1);
      }

      if (stopwatch != null) {
         Log.debug("Elapsed time: " + stopwatch.stop(1) + " seconds");
      }
      System.exit(0);
   }

   /**
    *
    * @param args - array containing information
    * @return String containing error as String or null if all is well
    */
   public static String execute(String[] args) throws Exception {

      if (Log.debug()) {
         if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
               Log.debug(args[i]);
            }
         }
      }

      String error = null;

      String[][] selection1 = BatchJobHelper.getSelections(args); // Get Key/Value
      Map<String, String> map = BatchJobHelper.getSelections(selection1); // All selections will be in 1 map !!!
      Log.info(map.toString());

      // Get the objects via DBData and Id
      DBData dbData = BOAdapter.getDBData(map);
      String id = map.get("Company");

      // Check if a current depreciation-proposal batch exists
      TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, id);
      if (transactionBatch == null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
         Log.error(error);
         return error;
      } else {

         // Only a batch in state 0 may be filled; any other state returns the localized
         // invalid_state message.
         if (transactionBatch.getState() != 0) {
            error = LanguageHelper.getString("nl.quarara.fac.language", "invalid_state");
            Log.error(error);
            return error;
         }
         // Example: 6 arguments become 8, with "batchId" at index 6 and the id, such as "42", at
         // index 7; the report, print and post steps below all receive these extended args.
         String[] temp = new String[args.length + 2];
         System.arraycopy(args, 0, temp, 0, args.length);
         args = temp;
         args[temp.length - 2] = "batchId";
         args[temp.length - 1] = "" + transactionBatch.getBatchId();

         selection1 = BatchJobHelper.getSelections(args); // Get Key/Value
      }

      Company company = (Company) CompanyBO.get(dbData, id)[0];

      String governmentActivatedString = map.get("governmentActivated");
      // Boolean.valueOf gives false for a missing key, so governmentActivated, AP1, AP2, Print and
      // Post all default to false.
      boolean governmentActivated = Boolean.valueOf(governmentActivatedString).booleanValue();

      DepreciationProposalBP dep = new DepreciationProposalBP(company, company.retrieveNumberOfPeriods(), governmentActivated);

      String tempCodeAP1 = map.get(AP1);
      boolean codeAP1 = Boolean.valueOf(tempCodeAP1).booleanValue();
      String tempCodeAP2 = map.get(AP2);
      boolean codeAP2 = Boolean.valueOf(tempCodeAP2).booleanValue();

      // BookYearTo and PeriodTo must be numeric here; the User selection is passed exactly as read
      // from the map.
      error = dep.addDepreciationTransactions(transactionBatch, codeAP1, codeAP2, Integer.parseInt(map.get(BOOKYEARTO)),
            Integer.parseInt(map.get(PERIODTO)), map.get("User"));

      if (error != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", error);
         Log.error(error);
         return error;
      }

      // Print the errors report; printing and posting only follow when there are no severe errors
      boolean severeErrors = DepreciationProposalErrorsToPDF.execute(args, codeAP1, codeAP2);

      boolean post;
      boolean print;
      // With severe errors neither printing nor posting happens, and execute returns null because
      // error is still null at this point.
      if (!severeErrors) {
         print = Boolean.valueOf(map.get(PRINT)).booleanValue();
         if (print) {
            String fileType = map.get(FILETYPE);
            // FileType must be present whenever printing is requested, since equals is called on
            // it; any value other than "PDF" produces CSV.
            if (fileType.equals("PDF")) {
               DepreciationProposalToPDF.execute(args);
            } else {
               DepreciationProposalToCSV.execute(args);
            }

         }

         post = Boolean.valueOf(map.get(POST)).booleanValue();
         if (post) {
            // The post command's result is returned as this command's result and already covers
            // booking the batch; because batchId was appended above, that command does not append
            // it a second time.
            return DepreciationProposalPostCommand.execute(args);
         }
      }

      return error;
   }
}
