/*
 * Lists and counts WozValue records for one companyId, cora and assetId, using the same fixed
 * condition for both. fetchData reconfigures the single cacheable query built in the constructor
 * and runs it through the manager. count instead passes the condition text and parameters to an
 * ODBCounterImpl that wraps the same manager. Both add the three key values to the parameter map
 * first, so their conditions and bindings match.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.db.WozValueManager;
import nl.quarara.fac.db.WozValueManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class WOZValueQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = 6913362524211137649L;
	private ExecutableQuery qry;
	private WozValueManager manager;
	private ODBCounter counter;
	private String sql = "companyId = ?_companyId AND " + "cora = ?_cora AND " + "assetId = ?_assetId";
	private String companyId;
	private String cora;
	private String assetId;
	
	public WOZValueQuery(DBData dbData, String companyId, String cora, String assetId) throws Exception
	{
		manager = WozValueManagerFactory.getInstance(dbData);
		counter = new ODBCounterImpl(manager);
		
		// The ordering string puts the newest year first, then the newest period within that year.
		qry = QueryFactory.create(WozValue.class, sql, "wOZValueYear descending, wOZValuePeriod descending");
		qry.setCacheable(true);
		
		this.companyId = companyId;
		this.cora = cora;
		this.assetId = assetId;
	}
	
	@Override
	public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
	{
		// A null, empty or whitespace-only filter uses the fixed conditions alone, as in count.
		if (filter != null && filter.trim().length() > 0)
		{
			qry.setFilter(sql + " AND (" + filter + ")");
		}
		else
		{
			qry.setFilter(sql);
		}
		
		// As in count, a map given by the caller is changed in place, and the three key entries
		// replace any caller values under those names.
		parameters = (parameters == null) ? new HashMap() : parameters;
		parameters.put("_companyId", companyId);
		parameters.put("_cora", cora);
		parameters.put("_assetId", assetId);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		// Filter, parameters, limit and ordering are all set on every call because every fetch
		// reuses the one query object held in the field.
		qry.setOrdering(order);
		
		return manager.getCollection(qry);
	}
	
	@Override
	public long count(String filter, Map parameters) throws Exception
	{
		parameters = (parameters == null) ? new HashMap() : parameters;
		parameters.put("_companyId", companyId);
		parameters.put("_cora", cora);
		parameters.put("_assetId", assetId);
		
		if (filter == null || filter.trim().length() <= 0)
		{
			return counter.count(sql, parameters);
		}
		else
		{
			// Parentheses keep an OR in the caller's filter from escaping the fixed conditions,
			// matching the condition fetchData builds.
			return counter.count(sql + " AND (" + filter + ")", parameters);
		}
	}
	
}
