/*
 * Posts the current depreciation-proposal batch of a company and then books it. execute finds the
 * batch and builds a DepreciationProposalBP from the company, its number of periods and the
 * governmentActivated flag. It then calls postCurrentDepreciationBatch. On success it hands the
 * arguments, extended with the batch id when that id is absent, to TransactionBatchBookCommand.
 * The command runs on its own through main or as the last step of
 * DepreciationProposalCreateCommand.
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
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * Depreciations maintenance, Action 'Post'.
 */
public abstract class DepreciationProposalPostCommand {
   public static final String CLASSNAME = DepreciationProposalPostCommand.class.getName();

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
         Log.error(e);
         System.exit(-1);
      }

      if (stopwatch != null) {
         Log.debug("Elapsed time: " + stopwatch.stop(1) + " seconds");
      }
      System.exit(0);
   }

   /**
    * Command to post depreciation proposals
    * 
    * @param args
    *           - array containing information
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
      String id = map.get("Company");

      DBData dbData = BOAdapter.getDBData(map);
      TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, id);
      // Without a current batch the localized batch_not_found message is returned before the
      // company is looked up.
      if (transactionBatch == null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
         Log.error(error);
         return error;
      }

      // Retrieve the company and the government setting from the selections
      Company company = (Company) CompanyBO.get(dbData, id)[0];
      String governmentActivatedString = map.get("governmentActivated");
      // A missing governmentActivated selection gives false.
      boolean governmentActivated = Boolean.valueOf(governmentActivatedString).booleanValue();

      // Post the depreciation-proposal
      DepreciationProposalBP dep = new DepreciationProposalBP(company, company.retrieveNumberOfPeriods(), governmentActivated);

      // A non-null result is an error key: it is localized, logged and returned, and booking is
      // skipped.
      error = dep.postCurrentDepreciationBatch(transactionBatch);
      if (error != null) {
    	  error = LanguageHelper.getString("nl.quarara.fac.language", error);
	      Log.error(error);
	      return error;
      }

      
      /**
       * Book the batch
       */

      if (!(map.containsKey("batchId"))) {
         // When DepreciationProposalCreateCommand has already appended a batchId pair, the args
         // pass through unchanged. Otherwise, for example, 6 args become 8, ending in "batchId"
         // and an id such as "42".
         String[] temp = new String[args.length + 2];
         System.arraycopy(args, 0, temp, 0, args.length);
         args = temp;
         args[temp.length - 2] = "batchId";
         args[temp.length - 1] = "" + transactionBatch.getBatchId();
      }
      // The booking result becomes this command's result, so a booking error is returned even
      // after posting succeeded.
      error = TransactionBatchBookCommand.execute(args);

      return error;
   }
}
