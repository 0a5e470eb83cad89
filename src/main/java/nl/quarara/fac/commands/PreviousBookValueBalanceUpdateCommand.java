/*
 * Runs the previous-book-value balance update as a batch step: the arguments become a selection
 * map, the company named by its "Company" entry is loaded, and the map and company go to
 * TransactionBO.updatePreviousBookValueBalance. A null result means success.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;

public abstract class PreviousBookValueBalanceUpdateCommand {
	
	final public static String CLASSNAME = PreviousBookValueBalanceUpdateCommand.class.getName();

	public static String execute(String[] args) throws Exception {
		
		if (Log.debug() && args.length > 0) {
			for (int i=0; i < args.length; i++) {
				Log.debug(args[i]);
			}
		}
		
		String[][] selections = BatchJobHelper.getSelections(args);
		
		Map map = BatchJobHelper.getSelections(selections);
		
		Log.info(map.toString());
		
		//Get company
		String companyId = (String) map.get("Company");
		// Uses the first element of the array CompanyBO.get returns, with database settings
		// derived from the same map.
		Company company = (Company) CompanyBO.get(BOAdapter.getDBData(map), companyId)[0];
		
		String message = TransactionBO.updatePreviousBookValueBalance(map, company);
		
		if (message != null) {
			// The log gets the text looked up in the language bundle, but the caller gets back the
			// untranslated key.
			Log.error(LanguageHelper.getString("nl.quarara.fac.language", message));
			return message;
		}
		
		return message;
	}
}
