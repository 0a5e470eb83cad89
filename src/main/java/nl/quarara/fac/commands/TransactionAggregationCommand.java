/*
 * Aggregates the transactions of one book year for a company, as a standalone batch program or
 * through execute. The arguments become a selection map, which supplies the database settings,
 * company, user and book year. TransactionAggregationBP is built with the company's number of
 * periods and does the work. A non-null message means failure.
 */
package nl.quarara.fac.commands;

import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.TransactionAggregationBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public abstract class TransactionAggregationCommand {
	
	final public static String CLASSNAME = TransactionAggregationCommand.class.getName();
	
	/**
	 * Exits with -1 when execute returns a message or throws, and with 0 otherwise. The elapsed
	 * time is logged only when debug logging was on at start and the run did not fail.
	 */
	public static void main(String[] args) {
		Stopwatch sw = null;
		if (Log.debug()) {
			sw = new Stopwatch();
			sw.start();
		}
		
		try {
			String message = execute(args);
			if (message != null) {
				System.exit(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
		
		if (sw != null) {
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
		}
		System.exit(0);
	}
	
	public static String execute(String[] args) throws Exception {

		if (Log.debug() && args.length > 0) {
			for (int i=0; i < args.length; i++) {
				Log.debug(args[i]);
			}
		}
		
		String message = null;
		
		String[][] selections = BatchJobHelper.getSelections(args);
		
		Map map = BatchJobHelper.getSelections(selections);
		
		Log.info(map.toString());
		
		DBData dbData = BOAdapter.getDBData(map);
		
		//Get company
		String companyId = (String) map.get("Company");

		//Get user
		String user = (String) map.get("User");
		
		//Get company
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		// Integer.parseInt throws NumberFormatException if the book year entry is missing or not
		// numeric. main turns that into exit code -1.
		int bookYearToAggregate = Integer.parseInt((String) map.get(TransactionAggregationBP.BOOKYEAR));
		TransactionAggregationBP transactionAggregationBP = new TransactionAggregationBP(company, company.getNumberOfPeriods());
		message = transactionAggregationBP.aggregate(company, bookYearToAggregate, user);
		if (message != null) {
			// The key returned by aggregate is replaced by its text from the language bundle, so
			// here the caller gets the translated message.
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return message;
		}
		
		return message;
	}
}
