/*
 * Deletes the current mass-transaction batch of the company given in the Company selection. It
 * returns a localized message when no batch exists or when TransactionBatchBO.delete reports an
 * error key. main maps a non-null result or an exception to exit status -1.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public abstract class MassTransactionDeleteCommand {
   public static final String CLASSNAME = MassTransactionDeleteCommand.class.getName();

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

      // The lookup goes through MassTransactionBP rather than DepreciationProposalBP, so it is the
      // current mass-transaction batch that gets deleted.
      TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, id);
      if (transactionBatch == null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
         Log.error(error);
         return error;
      }

      // delete yields an error key or null; a key is translated before it is logged and returned.
      error = TransactionBatchBO.delete(transactionBatch);
      if (error != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", error);
         Log.error(error);
         return error;
      }

      // When control reaches here error is null, so main exits with status 0.
      return error;

   }

}
