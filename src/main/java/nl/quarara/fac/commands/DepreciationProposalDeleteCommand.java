/*
 * Deletes the current depreciation-proposal batch of the company named by the Company selection.
 * execute merges the arguments into one selection map, looks up the batch through
 * DepreciationProposalBP and passes it to TransactionBatchBO.delete. Each failure returns a
 * localized message, and main turns a non-null result or an exception into exit status -1.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * Depreciation-proposal/Delete
 * 
 */
public abstract class DepreciationProposalDeleteCommand {
   public static final String CLASSNAME = DepreciationProposalDeleteCommand.class.getName();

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

      // Check if a current depreciation-proposal batch exists
      TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, id);
      // Without a current batch nothing is deleted and the localized batch_not_found message is
      // returned.
      if (transactionBatch == null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
         Log.error(error);
         return error;
      }

      // delete returns an error key or null; a key is translated through the language bundle
      // before it is logged and returned.
      error = TransactionBatchBO.delete(transactionBatch);
      if (error != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", error);
         Log.error(error);
         return error;
      }

      // error is null at this point, which main treats as success with exit status 0.
      return error;
   }
}
