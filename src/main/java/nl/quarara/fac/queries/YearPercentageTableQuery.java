/*
 * Lists and counts YearPercentageTable records with no fixed condition of its own, so the caller's
 * filter and parameters decide which records match. fetchData applies them to one cacheable query
 * built in the constructor and runs it through the manager. count hands the same filter and
 * parameters to an ODBCounterImpl that wraps that manager.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.db.YearPercentageTableManager;
import nl.quarara.fac.db.YearPercentageTableManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class YearPercentageTableQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = -219734704188186092L;
	private ExecutableQuery qry;
	private YearPercentageTableManager manager;
	private ODBCounter counter;
	
	public YearPercentageTableQuery(DBData dbData) throws Exception
	{
		manager = YearPercentageTableManagerFactory.getInstance(dbData);
		counter = new ODBCounterImpl(manager);
		
		qry = QueryFactory.create(YearPercentageTable.class, "id");
		qry.setCacheable(true);
	}
	
	@Override
	public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
	{
		// The filter is used as given, with no base condition, and its parameters with it, as in count.
		qry.setFilter(filter);
		// The map is passed through unchanged, so any placeholders in the filter must be bound by
		// the caller.
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		
		return manager.getCollection(qry);
	}
	
	@Override
	public long count(String filter, Map parameters) throws Exception
	{
		// The count takes no limit or ordering, only the filter and parameters that fetchData
		// would also receive.
		return counter.count(filter, parameters);
	}
	
}
