/*
 * Opens a new depreciation-proposal batch for one company. It reads the key/value selections into
 * one map and refuses to continue when a current depreciation batch already exists. Otherwise it
 * creates a batch through TransactionBatchBO.create with type argument 1. It then copies onto that
 * batch the target book year and period, the financial year and period, and the two
 * accounting-principle flags. The map keys are the constants of DepreciationProposalCreateCommand,
 * so both commands read the same selections.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

/**
 * Depreciation maintenance, Action 'New'.
 * 
 */
public abstract class DepreciationNewProposalCommand {
   public static final String CLASSNAME = DepreciationNewProposalCommand.class.getName();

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
      Company company = (Company) CompanyBO.get(dbData, id)[0];

      /**
       * Check if a new depreciation-proposal already exists
       */
      TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, id);
      // A non-null current batch means a proposal is already open, so creation stops with the
      // localized batch_already_exists message.
      if (transactionBatch != null) {
         error = LanguageHelper.getString("nl.quarara.fac.language", "batch_already_exists");
         Log.error(error);
         return error;
      }

      String user = BatchJobHelper.getUser(args);
      Object[] result = TransactionBatchBO.create(company.getDBData(), company.getId(), user, 1);
      // create returns a pair: index 0 holds the new batch and index 1 an error key that is null
      // on success; the key is logged in localized form but returned as the raw key.
      error = (String) result[1];
      if (error != null) {
         Log.error(LanguageHelper.getString("nl.quarara.fac.language", error));
         return error;
      }

      transactionBatch = (TransactionBatch) result[0];

      // BookYearTo, PeriodTo, finYear and finPeriod must all be present and numeric, because
      // Integer.parseInt throws NumberFormatException on null or on text such as "12a".
      transactionBatch.setEndYear(Integer.parseInt(map.get(DepreciationProposalCreateCommand.BOOKYEARTO)));
      transactionBatch.setEndPeriod(Integer.parseInt(map.get(DepreciationProposalCreateCommand.PERIODTO)));

      transactionBatch.setFinYear(Integer.parseInt(map.get(DepreciationProposalCreateCommand.FINYEAR)));
      transactionBatch.setFinPeriod(Integer.parseInt(map.get(DepreciationProposalCreateCommand.FINPERIOD)));

      // Accounting principles
      String codeAP1 = map.get(DepreciationProposalCreateCommand.AP1);
      // AP1 and AP2 are optional: an absent key leaves the batch flag untouched, while any present
      // value other than "true" (case ignored) sets the flag to false.
      if (codeAP1 != null) {
         transactionBatch.setCodeFiscal(Boolean.valueOf(codeAP1));
      }
      String codeAP2 = map.get(DepreciationProposalCreateCommand.AP2);
      if (codeAP2 != null) {
         transactionBatch.setCodeAccountingPrinciple2(Boolean.valueOf(codeAP2));
      }

      return error;
   }
}
