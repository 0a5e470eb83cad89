/*
 * Books one transaction batch as a batch program. The batch named by "Company" and "batchId" is
 * checked: it must exist, have a non-zero state and hold transactions. TransactionBatchBookBP then
 * prepares it for posting. If that step asks to go on, the batch is re-read from the BP and
 * selections are built from it and several map entries. A session is logged in, a job is submitted
 * through BatchJobHelper.submitRPG with those selections, and the session is logged out. Every
 * check that fails logs a translated message and returns it.
 */
package nl.quarara.fac.commands;

import java.util.Collection;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.TransactionBatchBookBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public abstract class TransactionBatchBookCommand {
	
	final public static String CLASSNAME = TransactionBatchBookCommand.class.getName();
	
	/**
	 * Optional map key; its value is read with Boolean.valueOf, so anything but a case-insensitive
	 * "true" means false.
	 */
	final public static String REFRESHMAINACCOUNTS = "RefreshMainAccounts";
	
	/**
	 * Same exit-code handling as the other batch commands: -1 on a returned message or an
	 * exception, 0 otherwise. Exceptions are written through Log.error.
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
			Log.error(e);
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
		String companyId = (String) map.get("Company");
		// Parsed before the batch lookup, so a missing or non-numeric "batchId" fails with
		// NumberFormatException before any check below.
		int batchId = Integer.parseInt((String) map.get("batchId"));
		TransactionBatch transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];
		
		if(transactionBatch==null) {
			message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			Log.error(message);
			return message;
		}
		
		// A batch whose state is 0 is rejected with the "invalid_state" message before its
		// transactions are read.
		if (transactionBatch.getState() == 0) {
			message = LanguageHelper.getString("nl.quarara.fac.language", "invalid_state");
			Log.error(message);
			return message;
		}

		Collection transactions = TransactionBO.getTransactions(transactionBatch);
		if (transactions.isEmpty()) {
			message = LanguageHelper.getString("nl.quarara.fac.language", "batch_is_empty");
			Log.error(message);
			return message;
		}
		
		//Get company
		Company company = (Company) CompanyBO.get(transactionBatch.getDBData(), transactionBatch.getCompanyId())[0];
		
		boolean refreshMainAccounts = false;
		if (map.containsKey(REFRESHMAINACCOUNTS)) {
			refreshMainAccounts = Boolean.valueOf((String) map.get(REFRESHMAINACCOUNTS)).booleanValue();
		}
		
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		TransactionBatchBookBP transactionBatchBookBP = new TransactionBatchBookBP(company, transactionBatch);
		
		// result[0] is a Boolean telling whether to go on, and result[1] is an error message or
		// null. The message is checked first. When there is no message and the flag is false, the
		// run ends successfully without logging in or submitting.
		Object[] result = transactionBatchBookBP.prepareForPost(transactions, loginHelper, refreshMainAccounts);
		message = (String) result[1];
		if (message != null) {
			Log.error(message);
			return message;
		}
		if (!((Boolean)result[0]).booleanValue()) {
			return null;
		}
		
		// Taken from the BP after prepareForPost, so the selections below use the batch object as
		// the BP holds it.
		transactionBatch = transactionBatchBookBP.getTransactionBatch();
		
		// Reuses result: now result[0] holds the String[][] selections and result[1] a String that
		// is passed as both of the first two string arguments of submitRPG.
		result = TransactionBatchBookBP.createSelections(transactionBatch, loginHelper, (String) map.get("operationArea"), (String) map.get("dataLib"), (String) map.get("programLib"), (String) map.get("BookYear"));
		// Login happens only after all preparation, and a failed login returns its translated
		// message before anything is submitted.
		message = loginHelper.login();
		if (message != null) {
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return message;
		}

		BatchJobHelper.submitRPG(loginHelper, (String) result[1], (String) result[1], (String) map.get("object_lib"), (String[][]) result[0], null);

		loginHelper.logout();
		
		// message is null here, because the login check above returns on any non-null value, so
		// reaching this line means success.
		return message;
	}
}
