/*
 * Creates a mass-transaction batch for a company and builds its proposal. execute refuses to
 * continue when a current mass-transaction batch exists. Otherwise it creates one through
 * TransactionBatchBO.create with type argument 3, stores the PROCTYPE selection on it and appends
 * its id as a batchId pair. The MassTransactionBP obtained for the batch then reads the re-parsed
 * selections and creates the proposal.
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

public abstract class MassTransactionCreateCommand {
   public static final String CLASSNAME = MassTransactionCreateCommand.class.getName();

   /**
    * The exit status is -1 when execute returns an error or throws, and 0 otherwise; elapsed time
    * is logged only in debug mode.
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

   public static String execute(String[] args) throws Exception {

      if (Log.debug()) {
         if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
               Log.debug(args[i]);
            }
         }
      }

      String[][] selection1 = BatchJobHelper.getSelections(args); // Get Key/Value
      Map<String, String> map = BatchJobHelper.getSelections(selection1); // All selections will be in 1 map
      Log.info(map.toString());

      DBData dbData = BOAdapter.getDBData(map);
      String companyId = map.get("Company");
      String user = map.get("User");
      // PROCTYPE must be present and numeric, since Integer.parseInt throws on null or non-digit
      // text; this parse happens before any batch lookup.
      int mtProcType = Integer.parseInt(map.get("PROCTYPE"));
      String error = null;

      TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
      if (transactionBatch != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_already_exists");
         Log.error(error);
         return error;
      }

      Object[] result = TransactionBatchBO.create(dbData, companyId, user, 3);
      // result[0] holds the new batch and result[1] an error key, and only a null error continues;
      // that key is logged and returned without translation.
      if (result[1] == null) {
         transactionBatch = (TransactionBatch) result[0];
         transactionBatch.setMassTransactionProcessType(mtProcType);
      } else {
         error = (String) result[1];
         Log.error(error);
         return error;
      }

      // selection1 is rebuilt from the extended args so that addParameters sees the batchId pair;
      // for example, 5 args become 7, ending in "batchId" and an id such as "42".
      String[] temp = new String[args.length + 2];
      System.arraycopy(args, 0, temp, 0, args.length);
      args = temp;
      args[temp.length - 2] = "batchId";
      args[temp.length - 1] = "" + transactionBatch.getBatchId();
      selection1 = BatchJobHelper.getSelections(args);

      // The processor is obtained for the batch only after its process type has been set on it.
      MassTransactionBP mtbp = MassTransactionBP.getInstanceFor(transactionBatch);
      mtbp.addParameters(transactionBatch, selection1);
      error = mtbp.createProposal(transactionBatch, user);
      if (error != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", error);
         Log.error(error);
         return error;
      }

      return error;
   }
}
