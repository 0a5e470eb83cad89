/*
 * Static helpers create and fetch the per-year percentage lines of a year percentage table, keyed
 * by table id and life cycle year. Both return a two-slot array, with the row in slot 0 and an
 * error text in slot 1. Neither opens a transaction; YearPercentageTableBO.create calls create
 * inside its own.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;

import nl.quarara.fac.db.YearPercentageDetailDataBean;
import nl.quarara.fac.db.YearPercentageDetailManager;
import nl.quarara.fac.db.YearPercentageDetailManagerFactory;
import nl.quarara.fac.db.YearPercentageDetailPK;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.exception.FinderException;

public class YearPercentageDetailBO
	extends  BOAdapter
{
	/**
	 * Any exception from creation becomes the investigate message, with null passed for the
	 * transaction.
	 */
	public static Object[] create(DBData dbData, String yearPercentageTableId, int lifeCycleYear, BigDecimal percentage) throws Exception
	{
		Object[] result = new Object[2];
		YearPercentageDetailManager manager = YearPercentageDetailManagerFactory.getInstance(dbData);
		YearPercentageDetailDataBean bean = new YearPercentageDetailDataBean();
		bean.setYearPercentageTableId(yearPercentageTableId);
		bean.setLifeCycleYear(lifeCycleYear);
		bean.setPercentage(percentage);

		try
		{
			result[0] = manager.create(bean);
		} catch (Exception ex)
		{
			result[1] = investigate(ex, null);
		}
		return result;

	}

	/**
	 * Only a FinderException becomes "key_not_found"; other exceptions are thrown on.
	 */
	public static Object[] get(DBData dbData, String tableId, int lifeCycleYear) throws Exception
	{
		Object[] result = new Object[2];
		YearPercentageDetailPK primaryKey = new YearPercentageDetailPK();
		primaryKey.setYearPercentageTableId(tableId);
		primaryKey.setLifeCycleYear(lifeCycleYear);
		try
		{
			result[0] = YearPercentageDetailManagerFactory.getInstance(dbData).findByPrimaryKey(primaryKey);
		} catch (FinderException fe)
		{
			result[1] = "key_not_found";
		}
		return result;

	}
}
