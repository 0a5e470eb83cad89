package nl.quarara.fac.boadapters;

import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.MainAccountSchemeDataBean;
import nl.quarara.fac.db.MainAccountSchemeManager;
import nl.quarara.fac.db.MainAccountSchemeManagerFactory;
import nl.quarara.fac.db.MainAccountSchemePK;
import nl.quarara.fac.db.Transaction;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

/**
 * Provides business functions on {@link MainAccountScheme}.
 */
public abstract class MainAccountSchemeBO extends BOAdapter {

	/**
	 * Returns an {@link MainAccountScheme} for the specified key.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param companyId
	 *            The company, part of identifying the Main Account Scheme.
	 * @param typeId
	 *            The type, part of identifying the Main Account Scheme.
	 * @param accountingPrinciple
	 *            The accounting principle, part of identifying the Main Account Scheme.
	 * @param bookYearFrom
	 *            The fiscal year from which the Main Account Scheme is valid.
	 * @param periodFrom
	 *            The period in the fiscal year from which the Main Account Scheme is valid.
	 * @return mainAccountScheme[0]: The Main Account Scheme object. mainAccountScheme[1]
	 *         :The error string. If this parameter is null, the method has returned successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] get(DBData dbData, String companyId, String typeId, int accountingPrinciple, int bookYearFrom,
			int periodFrom) throws Exception {
		Object[] result = new Object[2];

		MainAccountSchemePK mainAccountSchemePK = new MainAccountSchemePK();
		mainAccountSchemePK.setCompanyId(companyId);
		mainAccountSchemePK.setTypeId(typeId);
		mainAccountSchemePK.setAccountingPrinciple(accountingPrinciple);
		mainAccountSchemePK.setBookYearFrom(bookYearFrom);
		mainAccountSchemePK.setPeriodFrom(periodFrom);
		try {
			result[0] = MainAccountSchemeManagerFactory.getInstance(dbData).findByPrimaryKey(
					mainAccountSchemePK);
		} catch (FinderException e) {
			// Only a missing key is turned into an error string. Other exceptions propagate to the
			// caller.
			result[1] = "key_not_found";
		}

		return result;
	}

	/**
	 * Retrieves a Main Account Scheme for a certain asset type, a certain accounting principle and the journalization
	 * book year and period, of any specific Transaction.
	 * 
	 * @param assetType
	 *            The asset type for which we want a Main Account Scheme.
	 * @param forTransaction
	 *            The Transaction whose accounting principle and journalization period are used.
	 * @return mainAccountScheme The Main Account Scheme with an applicable period for this Transaction.
	 */
	public static MainAccountScheme getMainAccountSchemeToUse(AssetType assetType, Transaction forTransaction)
			throws Exception {
		// The lookup uses the transaction's journalization year and period, not any other date on
		// the transaction.
		return getMainAccountSchemeToUse(assetType, forTransaction.getAccountingPrinciple(),
				forTransaction.getBookYearForJournalization(), forTransaction.getPeriodForJournalization());
	}

	/**
	 * Retrieves a Main Account Scheme for a given asset type, a certain accounting principle and the given date.
	 * 
	 * @param assetType
	 *            The asset type for which we want a Main Account Scheme.
	 * @param accountingPrinciple
	 *            The accounting principle of the year and period for which we want a Main Account Scheme.
	 * @param forTransactionYear
	 *            The year for which we want a Main Account Scheme.
	 * @param forTransactionPeriod
	 *            The period for which we want a Main Account Scheme.
	 * @return mainAccountScheme The Main Account Scheme with an applicable period for this Transaction.
	 */
	public static MainAccountScheme getMainAccountSchemeToUse(AssetType assetType, int accountingPrinciple,
			int forTransactionYear, int forTransactionPeriod) throws Exception {
		/*
		 * run through all the Main Account Schemes of this asset type. Of all applicable Main Account Schemes, the
		 * newest one should be used.
		 */
		int otherMainAccountSchemeFromYear = 0;
		// Starting at 0/0 means any scheme whose start is after period 0 of year 0 can become the
		// first candidate.
		int otherMainAccountSchemeFromPeriod = 0;
		MainAccountScheme mainAccountScheme = null;

		// Every scheme of the asset type is scanned, and schemes with another accounting principle
		// are skipped.
		Iterator iter = assetType.getMainAccountSchemeCollection(null).iterator();
		while (iter.hasNext()) {
			MainAccountScheme otherMainAccountScheme = (MainAccountScheme) iter.next();
			if (otherMainAccountScheme.getAccountingPrinciple() != accountingPrinciple) {
				continue;
			}

			int otherYear = otherMainAccountScheme.getBookYearFrom();
			int otherPeriod = otherMainAccountScheme.getPeriodFrom();

			// we only want a Main Account Scheme that represents a year and period that are not in the future and that
			// are after the currently found one.
			if (PeriodHelper.isBefore(forTransactionYear, forTransactionPeriod, otherYear, otherPeriod)
					|| !PeriodHelper.isAfter(otherYear, otherPeriod, otherMainAccountSchemeFromYear,
							otherMainAccountSchemeFromPeriod)) {
				continue;
			}

			otherMainAccountSchemeFromYear = otherYear;
			otherMainAccountSchemeFromPeriod = otherPeriod;
			mainAccountScheme = otherMainAccountScheme;
		}
		// The result is null when no scheme with this principle starts at or before the
		// transaction period.
		return mainAccountScheme;
	}

	/**
	 * Creates a Main Account Scheme.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param companyId
	 *            The company, part of identifying the Main Account Scheme.
	 * @param typeId
	 *            The type, part of identifying the Main Account Scheme.
	 * @param accountingPrinciple
	 *            The accounting principle, part of identifying the Main Account Scheme.
	 * @param bookYearFrom
	 *            The fiscal year from which the Main Account Scheme is valid.
	 * @param periodFrom
	 *            The period in the fiscal year from which the Main Account Scheme is valid.
	 * @param mainAccountId1
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '1'.
	 * @param mainAccountId2
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '2'.
	 * @param mainAccountId3
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '3'.
	 * @param mainAccountId4
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '4'.
	 * @param mainAccountId5
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '5'.
	 * @param mainAccountId6
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '6'.
	 * @param mainAccountId7
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '7'.
	 * @param mainAccountId8
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '8'.
	 * @param mainAccountId9
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '9'.
	 * @param mainAccountId10
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '10'.
	 * @param mainAccountId11
	 *            The general ledger code for the end account of the Main Account Type with ordinal number '11'.
	 * @return mainAccountScheme[0]: The Main Account Scheme object. mainAccountScheme[1]
	 *         :The error string. If this parameter is null, creation has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] create(DBData dbData, String companyId, String typeId, int accountingPrinciple,
			int bookYearFrom, int periodFrom, String mainAccountId1, String mainAccountId2, String mainAccountId3,
			String mainAccountId4, String mainAccountId5, String mainAccountId6, String mainAccountId7,
			String mainAccountId8, String mainAccountId9, String mainAccountId10, String mainAccountId11)
			throws Exception {
		Object[] result = new Object[2];
		MainAccountSchemeManager mainAccountSchemeManager = MainAccountSchemeManagerFactory
				.getInstance(dbData);
		MainAccountSchemeDataBean mainAccountSchemeDataBean = new MainAccountSchemeDataBean();
		mainAccountSchemeDataBean.setCompanyId(companyId);
		mainAccountSchemeDataBean.setTypeId(typeId);
		mainAccountSchemeDataBean.setAccountingPrinciple(accountingPrinciple);
		mainAccountSchemeDataBean.setBookYearFrom(bookYearFrom);
		mainAccountSchemeDataBean.setPeriodFrom(periodFrom);
		mainAccountSchemeDataBean.setMainAccountId1(mainAccountId1);
		mainAccountSchemeDataBean.setMainAccountId2(mainAccountId2);
		mainAccountSchemeDataBean.setMainAccountId3(mainAccountId3);
		mainAccountSchemeDataBean.setMainAccountId4(mainAccountId4);
		mainAccountSchemeDataBean.setMainAccountId5(mainAccountId5);
		mainAccountSchemeDataBean.setMainAccountId6(mainAccountId6);
		mainAccountSchemeDataBean.setMainAccountId7(mainAccountId7);
		mainAccountSchemeDataBean.setMainAccountId8(mainAccountId8);
		mainAccountSchemeDataBean.setMainAccountId9(mainAccountId9);
		mainAccountSchemeDataBean.setMainAccountId10(mainAccountId10);
		mainAccountSchemeDataBean.setMainAccountId11(mainAccountId11);
		try {
			// Creation errors are returned as text in result[1], and result[0] stays null.
			result[0] = mainAccountSchemeManager.create(mainAccountSchemeDataBean);
		} catch (Exception e) {
			result[1] = investigate(e, null);
		}

		return result;
	}

	/**
	 * Updates a Main Account Scheme.
	 * 
	 * @param mainAccountScheme
	 *            The Main Account Scheme to be updated.
	 * @param mainAccountId1
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '1'.
	 * @param mainAccountId2
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '2'.
	 * @param mainAccountId3
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '3'.
	 * @param mainAccountId4
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '4'.
	 * @param mainAccountId5
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '5'.
	 * @param mainAccountId6
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '6'.
	 * @param mainAccountId7
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '7'.
	 * @param mainAccountId8
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '8'.
	 * @param mainAccountId9
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '9'.
	 * @param mainAccountId10
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '10'.
	 * @param mainAccountId11
	 *            The new general ledger code for the end account of the Main Account Type with ordinal number '11'.
	 * @return An error string. If this parameter is null, the update has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String update(MainAccountScheme mainAccountScheme, String mainAccountId1, String mainAccountId2,
			String mainAccountId3, String mainAccountId4, String mainAccountId5, String mainAccountId6,
			String mainAccountId7, String mainAccountId8, String mainAccountId9, String mainAccountId10,
			String mainAccountId11) throws Exception {

		// Both the setters and the commit run inside one transaction. On failure, investigate
		// receives that transaction so the partial changes can be rolled back.
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();

		try {
			mainAccountScheme.setMainAccountId1(mainAccountId1);
			mainAccountScheme.setMainAccountId2(mainAccountId2);
			mainAccountScheme.setMainAccountId3(mainAccountId3);
			mainAccountScheme.setMainAccountId4(mainAccountId4);
			mainAccountScheme.setMainAccountId5(mainAccountId5);
			mainAccountScheme.setMainAccountId6(mainAccountId6);
			mainAccountScheme.setMainAccountId7(mainAccountId7);
			mainAccountScheme.setMainAccountId8(mainAccountId8);
			mainAccountScheme.setMainAccountId9(mainAccountId9);
			mainAccountScheme.setMainAccountId10(mainAccountId10);
			mainAccountScheme.setMainAccountId11(mainAccountId11);
			commitTransaction(autoCommit);
		} catch (Exception ex) {
			// Any exception, including a failed commit, is reported as a returned error string.
			return investigate(ex, trans);
		}
		return null;
	}

	/**
	 * Deletes a Main Account Scheme.
	 * 
	 * @param mainAccountScheme
	 *            The Main Account Scheme to be deleted.
	 * @return An error string. If this parameter is null, the delete has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String delete(MainAccountScheme mainAccountScheme) throws Exception {
		try {
			// No transaction is used here, so a failed delete is only reported, not rolled back by
			// this method.
			mainAccountScheme.delete();
		} catch (Exception e) {
			return investigate(e, null);
		}

		return null;
	}
}
