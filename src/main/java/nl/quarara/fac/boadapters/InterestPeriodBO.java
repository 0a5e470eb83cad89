package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;

import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestPeriodDataBean;
import nl.quarara.fac.db.InterestPeriodManager;
import nl.quarara.fac.db.InterestPeriodManagerFactory;
import nl.quarara.fac.db.InterestPeriodPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

/**
 * Provides business functions on {@link InterestPeriod}.
 */
public abstract class InterestPeriodBO extends BOAdapter {

	/**
	 * Returns the percentage for an interest table in a given period in a fiscal year. If there's no percentage
	 * available for the given period, the nearest previous period will be returned. If there's no previous period, the
	 * percentage 0 will be returned.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param tableId
	 *            The interest table code to find the interest percentage for.
	 * @param year
	 *            The fiscal year to find the percentage for.
	 * @param period
	 *            The period in the fiscal year to find the percentage for.
	 * @return The percentage belonging to the given interest table code in the given period.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static BigDecimal getPercentage(DBData dbData, String tableId, int year, int period) throws Exception {
		InterestPeriodManager interestPeriodManager = InterestPeriodManagerFactory
				.getInstance(dbData);
		// The filter selects every row at or before the requested year and period: earlier periods
		// of the same year, plus any period of an earlier year. For 2010 period 3 it matches
		// 2010/1..3 and all of 2009 and before.
		String filter = "interestTableId = ?_interestTableId " +
				"AND ((bookYear = ?_bookYear AND period <= ?_period) " +
				"OR (bookYear < ?_bookYear))";
		// Descending order on year, then period, puts the nearest period at or before the
		// requested one first. That is why taking only the first row gives the latest percentage
		// in force.
		ExecutableQuery executableQuery = QueryFactory.create(InterestPeriod.class, filter,
				"bookYear descending, period descending");
		executableQuery.setCacheable(true);
		HashMap parameters = new HashMap();
		parameters.put("_interestTableId", tableId);
		// Year and period are passed as strings built by concatenation, not as ints.
		parameters.put("_bookYear", "" + year);
		parameters.put("_period", "" + period);
		executableQuery.setParameters(parameters);

		// A null here means no row exists at or before the period, so the documented fallback of
		// zero applies.
		InterestPeriod interestPeriod = interestPeriodManager.getFirstObject(executableQuery);
		if (interestPeriod == null)
			return new BigDecimal(0);
		return interestPeriod.getPercentage();
	}

	/**
	 * Gets all the interest percentages for the year periods.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param tableId
	 *            The interest table code to retrieve the interest percentages for.
	 * @return all <code>InterestPeriod</code> objects, sorted by year and period, ascending.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Collection getPercentages(DBData dbData, String tableId) throws Exception {
		InterestPeriodManager interestPeriodManager = InterestPeriodManagerFactory
				.getInstance(dbData);
		String filter = "interestTableId = ?_interestTableId";
		// Ordering by year, then period, gives the ascending order promised in the Javadoc.
		ExecutableQuery executableQuery = QueryFactory.create(InterestPeriod.class, filter, "bookYear, period");
		executableQuery.setCacheable(true);
		HashMap parameters = new HashMap();
		parameters.put("_interestTableId", tableId);
		executableQuery.setParameters(parameters);

		Collection result = interestPeriodManager.getCollection(executableQuery);
		return result;
	}

	/**
	 * Creates a new InterestPeriod record.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param tableId
	 *            The identifying interest table code.
	 * @param year
	 *            The fiscal year to create the interest period for.
	 * @param period
	 *            The period in the fiscal year to create the interest period for.
	 * @param percentage
	 *            The new interest percentage to be attributed to the combination of the interest table code, the year
	 *            and the period.
	 * @return interestPeriod[0] The created InterestPeriod object. interestPeriod[1] Error string. If this parameter is
	 *         null, the creation has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] create(DBData dbData, String tableId, int year, int period, BigDecimal percentage)
			throws Exception {
		// Slot 0 holds the created object and slot 1 holds the error text. Exactly one of them is
		// filled, depending on whether create threw.
		Object[] result = new Object[2];
		InterestPeriodManager interestPeriodManager = InterestPeriodManagerFactory
				.getInstance(dbData);
		InterestPeriodDataBean interestPeriodDataBean = new InterestPeriodDataBean();
		interestPeriodDataBean.setInterestTableId(tableId);
		interestPeriodDataBean.setBookYear(year);
		interestPeriodDataBean.setPeriod(period);
		interestPeriodDataBean.setPercentage(percentage);
		try {
			result[0] = interestPeriodManager.create(interestPeriodDataBean);
		} catch (Exception e) {
			// Exceptions from create are turned into an error string, so callers must check
			// result[1] rather than catch.
			result[1] = investigate(e, null);
		}
		return result;
	}

	/**
	 * Called from a separate boadapter during the creation of a new Interest Table.
	 * 
	 * @param dbData The database in which the given code exists.
	 */
	public static void createFirstPercentage(DBData dbData, String tableId, int year, int period, BigDecimal percentage)
			throws Exception {
		// Unlike create, exceptions are not caught here but propagate. This lets the calling
		// create in InterestTableBO report them through its own error slot.
		InterestPeriodManager interestPeriodManager = InterestPeriodManagerFactory
				.getInstance(dbData);
		InterestPeriodDataBean interestPeriodDataBean = new InterestPeriodDataBean();
		interestPeriodDataBean.setInterestTableId(tableId);
		interestPeriodDataBean.setBookYear(year);
		interestPeriodDataBean.setPeriod(period);
		interestPeriodDataBean.setPercentage(percentage);
		interestPeriodManager.create(interestPeriodDataBean);
	}

	/**
	 * Deletes an InterestPeriod record.
	 * 
	 * @param interestPeriod
	 *            The InterestPeriod to be deleted.
	 * @return An error string. If this parameter is null, the delete has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String delete(InterestPeriod interestPeriod) throws Exception {
		try {
			// A failed delete is reported as a returned string, not thrown.
			interestPeriod.delete();
		} catch (Exception e) {
			return investigate(e, null);
		}

		return null;
	}

	/**
	 * Check InterestPeriod existence for the given InterestTable, bookyear and period
	 * 
	 * @return boolean true when existing
	 */
	public static boolean checkExistence(InterestTable interestTable, int bookYear, int period) throws Exception {
		InterestPeriodPK pk = new InterestPeriodPK();
		pk.setInterestTableId(interestTable.getId());
		pk.setBookYear(bookYear);
		pk.setPeriod(period);
		// Existence is probed by a primary-key lookup. A FinderException is read as "not found"
		// rather than as an error.
		try {
			InterestPeriodManagerFactory.getInstance(interestTable.getDBData()).findByPrimaryKey(pk);
			return true;
		} catch (FinderException e) {
			return false;
		}

	}
}
