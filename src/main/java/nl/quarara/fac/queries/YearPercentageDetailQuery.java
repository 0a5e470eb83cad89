/*
 * Fetches the YearPercentageDetail rows that belong to one yearPercentageTableId, optionally
 * narrowed by a caller filter. The constructor builds one cacheable query on that single
 * condition. Each fetchData call resets its filter, parameters, limit and ordering before the
 * manager runs it.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageDetailManager;
import nl.quarara.fac.db.YearPercentageDetailManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class YearPercentageDetailQuery implements ODBQuery
{
	private static final long serialVersionUID = -2881313037045501278L;
	private ExecutableQuery qry;
	private YearPercentageDetailManager manager;
	private String sql = "yearPercentageTableId = ?_yearPercentageTableId";
	private String yearPercentageTableId;
	
	/**
	 * The id is stored once and bound on every fetch, so an instance always serves the same table.
	 */
	public YearPercentageDetailQuery(DBData dbData, String yearPercentageTableId) throws Exception
	{
		manager = YearPercentageDetailManagerFactory.getInstance(dbData);
		
		qry = QueryFactory.create(YearPercentageDetail.class, sql, "lifeCycleYear");
		qry.setCacheable(true);
		
		this.yearPercentageTableId = yearPercentageTableId;
		
	}
	
	@Override
	public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
	{
		if (filter != null)
		{
			qry.setFilter(sql + " AND " + filter);
		}
		else
		{
			qry.setFilter(sql);
		}
		
		parameters = (parameters == null) ? new HashMap() : parameters;
		// The key _yearPercentageTableId is the name the ?_yearPercentageTableId placeholder in
		// sql refers to. A map given by the caller is changed in place, and any caller value under
		// that key is overwritten.
		parameters.put("_yearPercentageTableId", yearPercentageTableId);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		
		return manager.getCollection(qry);
	}
}
