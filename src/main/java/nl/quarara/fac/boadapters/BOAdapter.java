package nl.quarara.fac.boadapters;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.FacDBConfigProperties;
import nl.quarara.fac.FacDBData;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.UpdateException;

/**
 * Base of the business object adapters (*BO): transactions on the current thread, the database of
 * a FAC library, and helpers for query filters, orderings and report selections.
 */
public abstract class BOAdapter
{
	/**
	 * One DBData per FAC library.
	 */
	private static Map<String, DBData> dbDatas = new HashMap<String, DBData>();

	/**
	 * Begins a transaction on this thread unless one is active already.
	 * 
	 * @return true when a transaction was already active (the caller must then leave the commit to
	 *         its owner)
	 */
	public static boolean beginTransaction() throws Exception
	{
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		// The caller gets true here and must pass it to commitTransaction, which then leaves the
		// commit to the outer owner.
		if (dbTransaction != null && dbTransaction.isActive())
			return true;
		new DBTransaction().begin();
		return false;
	}

	/**
	 * Commits the transaction of this thread, unless it was already active when the caller began.
	 */
	public static void commitTransaction(boolean alreadyActive) throws Exception
	{
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		if (!alreadyActive && dbTransaction != null && dbTransaction.isActive())
			dbTransaction.commit();
	}

	/**
	 * This commits any active transaction on the thread, whoever began it.
	 */
	public static void commitTransaction() throws Exception
	{
		commitTransaction(false);
	}

	/**
	 * Rolls the transaction back and tells what went wrong.
	 * 
	 * @param e the failure, or null when only the rollback is needed
	 * @return a language key for the failure (or its message), null when e is null
	 */
	public static String investigate(Exception e, DBTransaction dbTransaction)
	{
		if (dbTransaction != null && dbTransaction.isActive())
		{
			try
			{
				dbTransaction.rollback();
			}
			catch (Exception re)
			{
				Log.error(re);
				// If the rollback itself fails, the error is logged and the transaction
				// force-closed, so the original failure e is still classified and returned.
				dbTransaction.forceClose();
			}
		}
		if (e == null)
			return null;
		Log.error(e);
		// Exception types are checked before message texts, so these specific keys take
		// precedence.
		if (e instanceof FinderException)
			return "key_not_found";
		if (e instanceof UpdateException)
			return "modified_by_other_user";
		if (e instanceof InvalidStateException)
			return "invalid_state";
		// String.valueOf turns a null message or SQL state into "null", so the checks below never
		// meet null.
		String message = String.valueOf(e.getMessage());
		String state = e instanceof SQLException ? String.valueOf(((SQLException)e).getSQLState()) : "";
		// DB2 message ids, and the SQL states of other databases
		if (message.startsWith("[SQL0803]") || state.equals("23505"))
			return "duplicate_key";
		if (message.startsWith("[SQL0532]") || state.equals("23503"))
			return "delete_not_allowed";
		return message;
	}

	/**
	 * @param facLib the library (schema) of an environment, null for the default database
	 */
	public static synchronized DBData getDBData(String facLib)
	{
		if (facLib == null || facLib.trim().length() == 0)
			return DBData.getDefaultDBData("fac");
		// One FacDBData is built per library and then reused. The method is synchronized because
		// the cache is a plain HashMap.
		DBData dbData = dbDatas.get(facLib);
		if (dbData == null)
		{
			dbData = new FacDBData(facLib, FacDBConfigProperties.getJDBCDriver(), FacDBConfigProperties.getURL(), facLib,
					FacDBConfigProperties.getUser(), FacDBConfigProperties.getPassword(), FacDBConfigProperties.getAutoCreateTables(),
					FacDBConfigProperties.getAutoAddColumns(), FacDBConfigProperties.getAutoModifyColumns(),
					FacDBConfigProperties.getAutoDropColumns());
			dbDatas.put(facLib, dbData);
		}
		return dbData;
	}

	/**
	 * @param parameters selections holding the library under "facLib"
	 */
	public static DBData getDBData(Map parameters)
	{
		return getDBData((String)parameters.get("facLib"));
	}

	/**
	 * @return the filter with the term added (AND)
	 */
	public static String addFilterTerm(String filter, String term)
	{
		if (filter == null || filter.trim().length() == 0)
			return term;
		return filter + " AND " + term;
	}

	/**
	 * Orders the query as the selections ask ("orderBy"), else by the default ordering.
	 */
	public static void addOrdering(ExecutableQuery query, Map parameters, String defaultOrdering)
	{
		String ordering = parameters == null ? null : (String)parameters.get("orderBy");
		query.setOrdering(ordering == null || ordering.trim().length() == 0 ? defaultOrdering : ordering);
	}

	/**
	 * The value as a quoted literal for query text, its single quotes doubled: O'Brien gives 'O''Brien'.
	 */
	public static String escapeSingleQuotes(String value)
	{
		return value == null ? null : "'" + value.replace("'", "''") + "'";
	}

	/**
	 * @param orderBy comma separated field names, e.g. "finDimId1,assetId"
	 */
	public static String[] getOrderBy(String orderBy)
	{
		if (orderBy == null || orderBy.trim().length() == 0)
			return new String[0];
		// Trailing empty entries are dropped by split. An empty entry between commas stays as "".
		String[] fields = orderBy.split(",");
		for (int i = 0; i < fields.length; i++)
			fields[i] = fields[i].trim();
		return fields;
	}

	/**
	 * The field names of the selection "orderBy" as texts, e.g. "Cost centre, Asset".
	 */
	public static String transLateOrderBy(String orderBy)
	{
		String[] fields = getOrderBy(orderBy);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(LanguageHelper.getString(LanguageHelper.BUNDLE, fields[i]));
		}
		return sb.toString();
	}

	/**
	 * @return the report columns: first the sorted fields ("orderBy") in their order, then the other
	 *         fields in the order given
	 */
	public static List getFields(Map selections, String[] fields)
	{
		List<String> result = new ArrayList<String>(fields.length);
		String[] orderBy = getOrderBy((String)selections.get("orderBy"));
		for (int i = 0; i < orderBy.length; i++)
		{
			for (int j = 0; j < fields.length; j++)
			{
				// An orderBy name that is not in fields is dropped, and contains stops a field
				// named twice in orderBy from being added twice.
				if (fields[j].equals(orderBy[i]) && !result.contains(fields[j]))
					result.add(fields[j]);
			}
		}
		for (int j = 0; j < fields.length; j++)
		{
			if (!result.contains(fields[j]))
				result.add(fields[j]);
		}
		return result;
	}

	/**
	 * Turns the selection "levels" (per filter field its total level, 0 for none, e.g. "0010002")
	 * into the fields per level: element n holds the index of the field totalled at level n (1 the
	 * outermost); element 0 and unused levels stay null.
	 */
	public static String[] getTotalLevels(Map selections)
	{
		// A "levels" value such as "0010002" gives an array of 8. Field 2 is totalled at level 1
		// and field 6 at level 2, so element 1 is "2", element 2 is "6" and the rest stay null. If
		// two fields give the same level, the later field wins.
		String levels = (String)selections.get("levels");
		if (levels == null)
			levels = "";
		String[] result = new String[levels.length() + 1];
		for (int i = 0; i < levels.length(); i++)
		{
			// A character that is not a digit yields -1 and is skipped. Digits above the number of
			// fields fall outside the array and are skipped too.
			int level = Character.digit(levels.charAt(i), 10);
			if (level > 0 && level < result.length)
				result[level] = String.valueOf(i);
		}
		return result;
	}
}
