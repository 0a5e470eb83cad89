package nl.quarara.fac.commands;

import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.jeelog.Log;

/**
 * Synchronizes bookyear in Financials with bookyear in Fixed Asset Controller
 */
public abstract class BookYearSynchronizeCommand {
   public static final String CLASSNAME = BookYearSynchronizeCommand.class.getName();

   /**
    * Command which synchronizes bookyear in Financials with bookyear in Fixed Asset Controller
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

      // The raw args are parsed into key/value selections and then folded into one map, so a key
      // given twice keeps only one value.
      String[][] selection1 = BatchJobHelper.getSelections(args);
      Map<String, String> map = BatchJobHelper.getSelections(selection1);

      LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
      // The application login must succeed before the environment named by "facLib" can be looked
      // up.
      String error = loginHelper.login();
      if (error != null)
         return error;

      Environment environment = (Environment) EnvironmentBO.get(map.get("facLib"))[0];
      error = loginHelper.login(environment, null, null);
      // A blank error string from the environment login counts as success here, unlike the first
      // login.
      if (error != null && error.trim().length() > 0)
         return error;

      Company company = null;
      for (Iterator iterator = CompanyBO.getCompanies(map).iterator(); iterator.hasNext();) {
         company = (Company) iterator.next();
         // A failure for one company is only logged; the loop goes on with the next company and
         // the command still returns null.
         error = BookYearBO.synchronizeWithFinancials(loginHelper, environment, company);
         if (error != null) {
            Log.error(error);
         }
      }

      // Logout runs in reverse order of login, leaving the environment before the application
      // session.
      loginHelper.logout(environment, null, null);
      loginHelper.logout();

      return null;
   }
}
