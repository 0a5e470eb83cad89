package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.InterestTableDataBean;
import nl.quarara.fac.db.InterestTableManager;
import nl.quarara.fac.db.InterestTableManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

/**
 * Provides business functions on {@link InterestTable}.
 */
public abstract class InterestTableBO extends BOAdapter {

	/**
	 * These are the userData keys holding the lower and upper bounds of the id range filter.
	 */
	public static final String FROMID = "FromInterestTable";
	public static final String TOID = "ToInterestTable";

	/**
	 * Returns a Collection that holds {@link InterestTable} objects sorted by ID ascending.
	 * 
	 * @param userData
	 *            Map containing the user data, including the database and optional filter values.
	 * @return A Collection of <code>InterestTable</code> objects sorted by interest table code.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Collection getInterestTables(Map userData) throws Exception {
		if (Log.debug())
			Log.debug("getCollection");

		ExecutableQuery excQuery = QueryFactory.create(InterestTable.class);
		excQuery.setCacheable(true);

		// Check for the "filter" on userData
		if (userData != null) {
			Map parameters = new HashMap();

			String theFilter = null;

			// Check for the "from" on userData
			String fromValue = (String) userData.get(FROMID);
			// An empty string is treated the same as absent, so no bound is added.
			if (fromValue != null && fromValue.length() > 0) {
				theFilter = addFilterTerm(theFilter, "id >= ?_fromId");
				// Add "from" value to the PreparedStatement parameters
				parameters.put("_fromId", fromValue);
			}

			// Check for the "to" on userData
			String toValue = (String) userData.get(TOID);
			// The upper bound is inclusive, matching the inclusive lower bound above. Both may be
			// set independently.
			if (toValue != null && toValue.length() > 0) {
				theFilter = addFilterTerm(theFilter, "id <= ?_toId");
				// Add "to" value to the PreparedStatement parameters
				parameters.put("_toId", toValue);
			}

			if (Log.debug()) {
				Log.debug("Filter: " + theFilter);
				Log.debug("Parameters: " + parameters);
			}

			// If neither bound was supplied, theFilter is still null when set here.
			excQuery.setFilter(theFilter);
			excQuery.setParameters(parameters);
		}

		// add the ordering
		addOrdering(excQuery, userData, "id");

		// The database is taken from userData, so this line needs userData even though the filter
		// block above allows null.
		InterestTableManager interestTableManager = InterestTableManagerFactory
				.getInstance(BOAdapter.getDBData(userData));

		return interestTableManager.getCollection(excQuery);
	}

	/**
	 * Gets the Interest Table that identifies an interest table code in a given database.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param id
	 *            The interest table code to identify an Interest Table.
	 * @param numberOfPeriods
	 *            The number of periods to check for.
	 * @return The Interest Table object that can be identified by the interest table code.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] get(DBData dbData, String id, int numberOfPeriods) throws Exception {
		Object[] result = new Object[2];

		try {
			result[0] = InterestTableManagerFactory.getInstance(dbData).findByPrimaryKey(id);

			InterestTable interestTable = (InterestTable) result[0];
			// A numberOfPeriods of 0 skips the check. Otherwise a table with a different period
			// count is reported as "key_not_found", the same as a missing key.
			if ((numberOfPeriods != 0) && (interestTable.getNumberOfPeriods() != numberOfPeriods)) {
				result[0] = null;
				result[1] = "key_not_found";
			}
		} catch (FinderException e) {
			result[1] = "key_not_found";
		}

		return result;
	}

	/**
	 * Creates a new Interest Table.
	 * 
	 * @param dbData
	 *            The database in which the given code exists.
	 * @param id
	 *            The identifying interest table code.
	 * @param description
	 *            The description of the interest table code.
	 * @param numberOfPeriods
	 *            The number of periods to create the interest table for.
	 * @param firstBookYear
	 *            The first fiscal year to create this table for.
	 * @param firstPeriod
	 *            The first period in the fiscal year to create this table for.
	 * @param firstPercentage
	 *            The first interest percentage to be found in the interest table.
	 * @return interestTable[0] The identifying Interest Table object for the new interest table code. interestTable[1]:
	 *         Error string. If this parameter is null, the method has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] create(DBData dbData, String id, String description, int numberOfPeriods, int firstBookYear,
			int firstPeriod, BigDecimal firstPercentage) throws Exception {
		Object[] result = new Object[2];
		InterestTableManager interestTableManager = InterestTableManagerFactory
				.getInstance(dbData);
		InterestTableDataBean interestTableDataBean = new InterestTableDataBean();
		interestTableDataBean.setId(id);
		interestTableDataBean.setDescription(description);
		interestTableDataBean.setNumberOfPeriods(numberOfPeriods);
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			result[0] = interestTableManager.create(interestTableDataBean);
			// The first book year and first percentage are created only after the table row
			// exists, because they are keyed by the table id.
			if (result[0] != null) {
				InterestBookYearBO.create(dbData, id, firstBookYear);
				InterestPeriodBO.createFirstPercentage(dbData, id, firstBookYear, firstPeriod, firstPercentage);
			}
			commitTransaction(autoCommit);
		} catch (Exception e) {
			// A failure in any of the three creates lands here. The transaction started above is
			// passed, so rows already created are rolled back.
			result[1] = investigate(e, trans);
		}

		return result;
	}

	/**
	 * Updates the data of an Interest table.
	 * 
	 * @param interestTable
	 *            The Interest Table specifying the interest table code which the table data has to be updated.
	 * @param description
	 *            The new description for the interest table.
	 * @param numberOfPeriods
	 *            The new number of periods.
	 * @return An error string. If this parameter is null, the update has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String update(InterestTable interestTable, String description, int numberOfPeriods) throws Exception {

		InterestTableDataBean dataBean = new InterestTableDataBean();
		dataBean.setId(interestTable.getId());
		dataBean.setDescription(description);
		dataBean.setNumberOfPeriods(numberOfPeriods);

		// The current transaction is fetched after beginTransaction, so investigate can roll back
		// the one this method started.
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();

		try {
			interestTable.update(dataBean);
			commitTransaction(autoCommit);
		} catch (Exception ex) {
			return investigate(ex, trans);
		}
		return null;
	}

	/**
	 * Deletes the data of an Interest table.
	 * 
	 * @param interestTable
	 *            The Interest Table specifying the interest table code which has to be deleted.
	 * @return An error string. If this parameter is null, the delete has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String delete(InterestTable interestTable) throws Exception {
		try {
			interestTable.delete();
		} catch (Exception e) {
			return investigate(e, null);
		}

		return null;
	}
}
