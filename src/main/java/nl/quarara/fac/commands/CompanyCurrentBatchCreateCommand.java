package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

/**
 * Companies maintenance, Action 'Current batch/Create'.
 * 
 */
public abstract class CompanyCurrentBatchCreateCommand {
   public static final String CLASSNAME = CompanyCurrentBatchCreateCommand.class.getName();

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

      String[][] selection1 = BatchJobHelper.getSelections(args); // Get Key/Value
      Map<String, String> map = BatchJobHelper.getSelections(selection1); // All selections will be in 1 map !!!
      Log.info(map.toString());

      // Get the objects via DBData and Id
      DBData dbData = BOAdapter.getDBData(map);
      String id = map.get("Company");
      String user = BatchJobHelper.getUser(args);

      // Only the first element of the lookup result is used; the "Company" selection is expected
      // to name one existing company.
      Company company = (Company) CompanyBO.get(dbData, id)[0];
      String error = CompanyBO.createCurrentBatch(company, user);
      if (error != null) {
         // The returned error is a language key and is translated before it is logged and
         // returned.
         error = LanguageHelper.getString("nl.quarara.fac.language", error);
         Log.error(error);
      }

      return error;
   }
}
