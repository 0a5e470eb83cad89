/*
 * Static helpers list, create, change and delete the WOZ value rows of an asset. Each row has a
 * WOZ amount, a limit percentage and, for accounting principles 1 and 2, a limit amount with the
 * year and period it applies from. Create and update run between beginTransaction and
 * commitTransaction and report failures as text from investigate; create returns the two-slot
 * row/error array. getLastWozValue gives the most recent row by WOZ year and period. Deletion is
 * refused unless both limit periods lie after the last depreciated period that ValuationBO reports
 * for the asset.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.db.WozValueDataBean;
import nl.quarara.fac.db.WozValueManager;
import nl.quarara.fac.db.WozValueManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class WozValueBO
	extends BOAdapter
{
	/**
	 * Selects by the asset's company and id only, so rows for every cora of that asset come back.
	 * The manager is taken from the asset's own DBData.
	 */
	public static Collection getWozValues(Asset parentAsset) throws Exception
	{
		ExecutableQuery query = QueryFactory.create(WozValue.class);
		query.setCacheable(true);
		Map parameters = new HashMap();
		String filter = null;

		filter = addFilterTerm(filter, "companyId = ?_companyId");
		parameters.put("_companyId", parentAsset.getCompanyId());
		filter = addFilterTerm(filter, "assetId = ?_assetId");
		parameters.put("_assetId", parentAsset.getId());

		if (Log.debug())
		{
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter(filter);
		query.setParameters(parameters);

		WozValueManager manager = WozValueManagerFactory.getInstance(parentAsset.getDBData());
		return manager.getCollection(query);
	}

	/**
	 * The ap1 arguments fill the limit fields numbered 1, and the ap2 arguments fill those
	 * numbered 2.
	 */
	public static Object[] create(DBData dbData, String companyId, String cora, String assetId, int wozValueYear, int wozValuePeriod,
								  BigDecimal wozValue, BigDecimal limitValuePercentage,
								  int ap1LimitValueYear, int ap1LimitValuePeriod, BigDecimal ap1LimitAmount,
								  int ap2LimitValueYear, int ap2LimitValuePeriod, BigDecimal ap2LimitAmount
	) throws Exception
	{
		Object[] result = new Object[2];
		WozValueManager manager = WozValueManagerFactory.getInstance(dbData);
		WozValueDataBean bean = new WozValueDataBean();
		bean.setCompanyId(companyId);
		bean.setCora(cora);
		bean.setAssetId(assetId);
		bean.setWOZValueYear(wozValueYear);
		bean.setWOZValuePeriod(wozValuePeriod);
		bean.setWOZAmount(wozValue);
		bean.setLimitValuePercentage(limitValuePercentage);
		bean.setLimitValueYear1(ap1LimitValueYear);
		bean.setLimitValuePeriod1(ap1LimitValuePeriod);
		bean.setLimitAmount1(ap1LimitAmount);
		bean.setLimitValueYear2(ap2LimitValueYear);
		bean.setLimitValuePeriod2(ap2LimitValuePeriod);
		bean.setLimitAmount2(ap2LimitAmount);

		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try
		{
			result[0] = manager.create(bean);
			commitTransaction(alreadyActive);
		} catch (Exception ex)
		{
			result[1] = investigate(ex, dbTransaction);
		}
		return result;
	}

	/**
	 * For each accounting principle the arguments come in the order amount, year, period. The WOZ
	 * year and period of the row are not changed.
	 */
	public static String update(WozValue wozValue, BigDecimal wozAmount, BigDecimal limitValuePercentage, BigDecimal ap1LimitAmount, int ap1LimitYear, int ap1LimitPeriod, BigDecimal ap2LimitAmount, int ap2LimitYear, int ap2LimitPeriod) throws Exception
	{
		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();

		try
		{
			wozValue.setWOZAmount(wozAmount);
			wozValue.setLimitValuePercentage(limitValuePercentage);

			wozValue.setLimitAmount1(ap1LimitAmount);
			wozValue.setLimitValueYear1(ap1LimitYear);
			wozValue.setLimitValuePeriod1(ap1LimitPeriod);

			wozValue.setLimitAmount2(ap2LimitAmount);
			wozValue.setLimitValueYear2(ap2LimitYear);
			wozValue.setLimitValuePeriod2(ap2LimitPeriod);

			commitTransaction(alreadyActive);
			return null;
		} catch (Exception ex)
		{
			return investigate(ex, dbTransaction);
		}
	}

	public static WozValue getLastWozValue(DBData dbData, String companyId, String cora, String assetId) throws Exception
	{
		String sql = "companyId = ?_companyId AND cora = ?_cora AND assetId = ?_assetId";
		// Sorting on year and then period, both descending, puts the latest WOZ value first, so
		// getFirstObject returns it.
		ExecutableQuery qry = QueryFactory.create(WozValue.class, sql, "wOZValueYear descending, wOZValuePeriod descending");
		qry.setCacheable(true);
		Map parameters = new HashMap();
		parameters.put("_companyId", companyId);
		parameters.put("_cora", cora);
		parameters.put("_assetId", assetId);
		qry.setParameters(parameters);

		WozValueManager manager = WozValueManagerFactory.getInstance(dbData);
		return manager.getFirstObject(qry);
	}

	public static String delete(Asset asset, WozValue wozValue) throws Exception
	{
		// The second argument selects the accounting principle. Slots 0 and 1 hold the last
		// depreciated book year and period as text, and Integer.parseInt throws
		// NumberFormatException if either is not a number.
		Object[] result = ValuationBO.getLastDepreciatedPeriod(asset, 1);
		int lastDepreciationBookYearAp1 = Integer.parseInt((String)result[0]);
		int lastDepreciationPeriodAp1 = Integer.parseInt((String)result[1]);
		result = ValuationBO.getLastDepreciatedPeriod(asset, 2);
		int lastDepreciationBookYearAp2 = Integer.parseInt((String)result[0]);
		int lastDepreciationPeriodAp2 = Integer.parseInt((String)result[1]);

		// Alleen verwijderen als beide limietperiodes na de laatste afgeschreven periode liggen
		if (!PeriodHelper.isAfter(wozValue.getLimitValueYear1(), wozValue.getLimitValuePeriod1(), lastDepreciationBookYearAp1,
				lastDepreciationPeriodAp1))
		{
			return "Periode ligt niet na de laatste afgeschreven periode";
		}
		if (!PeriodHelper.isAfter(wozValue.getLimitValueYear2(), wozValue.getLimitValuePeriod2(), lastDepreciationBookYearAp2,
				lastDepreciationPeriodAp2))
		{
			return "Periode ligt niet na de laatste afgeschreven periode";
		}

		// No transaction is begun here, so investigate gets null in place of one.
		try
		{
			wozValue.delete();
			return null;
		} catch (Exception ex)
		{
			return investigate(ex, null);
		}
	}
}
