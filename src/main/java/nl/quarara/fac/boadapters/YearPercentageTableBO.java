/*
 * Static helpers look up, list, validate, create, update and delete year percentage tables
 * together with their per-year detail lines. A table created here gets one detail per life cycle
 * year, numbered from 0, made through YearPercentageDetailBO inside the same transaction as the
 * table row. Listing can limit the id to a range passed in a parameter map under FROMID and TOID.
 * validatePercentage checks that the percentages sum to exactly 100.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageDetailDataBean;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.db.YearPercentageTableDataBean;
import nl.quarara.fac.db.YearPercentageTableManager;
import nl.quarara.fac.db.YearPercentageTableManagerFactory;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public class YearPercentageTableBO
	extends BOAdapter
{

	/**
	 * Keys read from the map passed to getYearPercentageTables, giving the lowest and highest id
	 * to include; both bounds are inclusive.
	 */
	public static final String FROMID = "FromYearPercentageTable";
	public static final String TOID = "ToYearPercentageTable";

	public static Object[] get(DBData dbData, String id) throws Exception
	{
		Object[] result = new Object[2];

		try
		{
			result[0] = YearPercentageTableManagerFactory.getInstance(dbData).findByPrimaryKey(id);
		} catch (FinderException fe)
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	public static Collection getYearPercentageTables(Map map) throws Exception
	{
		if (Log.debug())
			Log.debug("getCollection");

		ExecutableQuery query = QueryFactory.create(YearPercentageTable.class);
		query.setCacheable(true);

		// With a null map no filter or parameters are set, and addOrdering and getDBData still
		// receive the null map.
		if (map != null)
		{
			String filter;
			Map parameters = new HashMap();

			filter = null;
			String fromId = (String)map.get(FROMID);
			// A missing or empty bound adds no term. If both bounds are absent, the filter stays
			// null.
			if (fromId != null && fromId.length() > 0)
			{
				filter = addFilterTerm(filter, "id >= ?_fromId");
				parameters.put("_fromId", fromId);
			}

			String toId = (String)map.get(TOID);
			if (toId != null && toId.length() > 0)
			{
				filter = addFilterTerm(filter, "id <= ?_toId");
				parameters.put("_toId", toId);
			}

			if (Log.debug())
			{
				Log.debug("Filter: " + filter);
				Log.debug("Parameters: " + parameters);
			}
			query.setFilter(filter);
			query.setParameters(parameters);

		}

		addOrdering(query, map, "id");
		YearPercentageTableManager manager = YearPercentageTableManagerFactory.getInstance(getDBData(map));
		return manager.getCollection(query);
	}

	public static String validatePercentage(BigDecimal[] details) throws Exception
	{
		String message = null;
		// Example: 40, 35 and 20 sum to 95, which gives the less-than-hundred message. A total of
		// 100.00 compares equal to 100, so null is returned. A null entry throws
		// NullPointerException.
		BigDecimal total = new BigDecimal(0);
		for (int i = 0; i < details.length; i++)
		{
			total = total.add(details[i]);
		}
		if (total.compareTo(new BigDecimal(100)) > 0)//total>100
			message = LanguageHelper.getString("nl.quarara.fac.language", "total_percentage_greater_hundred");
		if (total.compareTo(new BigDecimal(100)) < 0)//total<100
			message = LanguageHelper.getString("nl.quarara.fac.language", "total_percentage_lesser_hundred");
		return message;
	}

	public static Object[] create(DBData dbData, String id, String desc, int actualYears, BigDecimal[] details) throws Exception
	{
		Object[] result = new Object[2];
		YearPercentageTableManager manager = YearPercentageTableManagerFactory.getInstance(dbData);
		YearPercentageTableDataBean bean = new YearPercentageTableDataBean();
		bean.setId(id);
		bean.setDescription(desc);
		bean.setActualYears(actualYears);

		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try
		{
			result[0] = manager.create(bean);
			// details must hold at least actualYears entries. With fewer, an
			// ArrayIndexOutOfBoundsException is raised, and the catch turns it into a message.
			for (int i = 0; i < actualYears; i++)
			{
				Object[] detailResult = YearPercentageDetailBO.create(dbData, id, i, details[i]);
				// When a detail fails, the transaction is passed to investigate and the detail's
				// own result is returned. Slot 1 then carries that detail's message, and slot 0 is
				// the detail's slot rather than the table.
				if (detailResult[1] != null)
				{
					investigate(null, dbTransaction);
					return detailResult;
				}
			}
			commitTransaction(alreadyActive);
		} catch (Exception ex)
		{
			result[1] = investigate(ex, dbTransaction);
		}
		return result;
	}

	public static String update(YearPercentageTable yearPercentage, String desc, int actualYears, ArrayList list, BigDecimal[] details) throws Exception
	{
		YearPercentageTableDataBean bean = new YearPercentageTableDataBean();
		bean.setId(yearPercentage.getId());
		bean.setDescription(desc);
		bean.setActualYears(actualYears);

		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try
		{
			yearPercentage.update(bean);
			// list and details are matched by index, and the line at position i gets life cycle
			// year i. The loop runs over list, not actualYears, so changing actualYears adds or
			// removes no lines.
			for (int i = 0; i < list.size(); i++)
			{
				YearPercentageDetail detail = (YearPercentageDetail)list.get(i);
				YearPercentageDetailDataBean detailBean = new YearPercentageDetailDataBean();
				detailBean.setYearPercentageTableId(yearPercentage.getId());
				detailBean.setLifeCycleYear(i);
				detailBean.setPercentage(details[i]);
				detail.update(detailBean);
			}
			commitTransaction(alreadyActive);
			return null;
		} catch (Exception ex)
		{
			return investigate(ex, dbTransaction);
		}
	}

	public static String delete(YearPercentageTable yearPercentageTable) throws Exception
	{
		// Deleted without a transaction of its own; returns null on success and the investigate
		// message otherwise.
		try
		{
			yearPercentageTable.delete();
			return null;
		} catch (Exception ex)
		{
			return investigate(ex, null);
		}
	}
}
