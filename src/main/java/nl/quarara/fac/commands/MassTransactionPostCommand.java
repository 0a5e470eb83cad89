/*
 * Posts the current mass-transaction batch of a company and, except for process type 3, books it
 * through TransactionBatchBookCommand. execute finds the batch via MassTransactionBP and posts it
 * for the User selection with the processor obtained for that batch. It extends the arguments with
 * a batchId pair when the selections lack one.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public abstract class MassTransactionPostCommand {
   public static final String CLASSNAME = MassTransactionPostCommand.class.getName();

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

      TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, id);
      // With no current batch the command returns the localized batch_not_found message.
      if (transactionBatch == null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
         Log.error(error);
         return error;
      }
      String user = map.get("User");
      MassTransactionBP mtbp = MassTransactionBP.getInstanceFor(transactionBatch);
      // A non-null error key from postProposal is localized, logged and returned, and booking does
      // not run.
      error = mtbp.postProposal(transactionBatch, user);
      if (error != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", error);
         Log.error(error);
         return error;
      }
      // Process type 3 is not booked afterwards
      if (transactionBatch.getMassTransactionProcessType() == 3) {
         return error;
      }

      // Without a batchId selection the id is appended as a key/value pair so the booking command
      // receives one; for example, 4 args become 6, ending in "batchId" and an id such as "42".
      if (!(map.containsKey("batchId"))) {
         String[] temp = new String[args.length + 2];
         System.arraycopy(args, 0, temp, 0, args.length);
         args = temp;
         args[temp.length - 2] = "batchId";
         args[temp.length - 1] = "" + transactionBatch.getBatchId();
      }

      // The booking result is returned as this command's result.
      error = TransactionBatchBookCommand.execute(args);

      return error;
   }
}
