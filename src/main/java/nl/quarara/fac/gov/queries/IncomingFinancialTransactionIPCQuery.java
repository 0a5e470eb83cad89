/*
 * Lists and counts the incoming financial transactions of one company that belong to one credit.
 * The condition is fixed at construction. Every fetchData or count call puts companyId and
 * creditId into the parameter map and appends any caller filter after AND.
 */
package nl.quarara.fac.gov.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManager;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class IncomingFinancialTransactionIPCQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = -3481425120169104378L;

	private ExecutableQuery    qry;
	private IncomingFinancialTransactionManager manager;
	private ODBCounter         counter;
	private String             companyId;
	private String             creditId;
	private String 			   sql = "companyId = ?_companyId AND creditId = ?_creditId";

	public IncomingFinancialTransactionIPCQuery(DBData dbData, String companyId, String creditId) throws Exception
	{
		manager  = IncomingFinancialTransactionManagerFactory.getInstance(dbData);
		counter  = new ODBCounterImpl(manager);
		// The query is created once and reused. fetchData replaces its filter, parameters, limit
		// and ordering each time.
		qry      = QueryFactory.create(IncomingFinancialTransaction.class, sql, "id");
		qry.setCacheable(true);
		this.companyId = companyId;
		this.creditId  = creditId;
	}
	public Collection fetchData( String filter, String order, Map parameters, int maxObjects ) throws Exception
	{
		if (filter!=null) qry.setFilter(new StringBuilder(sql).append(" AND ").append(filter).toString());
		else              qry.setFilter(sql);
		// Both parameters are put in on each call, creditId even when it is null, overwriting
		// entries with the same names in the caller's map.
		parameters = (parameters==null?new HashMap():parameters);
		parameters.put("_companyId", companyId);
		parameters.put("_creditId", creditId);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		return manager.getCollection(qry);
	}
	/**
	 * Uses the same condition and parameters as fetchData, counted by ODBCounterImpl over the same
	 * manager. A blank filter is ignored.
	 */
	public long count(String filter, Map parameters) throws Exception 
	{
		parameters = (parameters==null?new HashMap():parameters); 
		parameters.put("_companyId", companyId);
		parameters.put("_creditId", creditId);
		if (filter!=null && filter.trim().length()>0)
		{
			return(counter.count(new StringBuilder(sql).append(" AND ").append(filter).toString(),parameters));
		}
		return(counter.count(sql, parameters));
	}
}
