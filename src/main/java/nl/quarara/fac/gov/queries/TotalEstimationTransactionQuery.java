/*
 * Lists and counts the total estimation transactions of one company and credit, split by
 * transaction type into types below 100 and types from 100 up. The split is fixed into sql at
 * construction, before the query is created. fetchData and count add the company and credit
 * parameters and any caller filter.
 */
package nl.quarara.fac.gov.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.TotalEstimationTransactionManager;
import nl.quarara.fac.db.TotalEstimationTransactionManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class TotalEstimationTransactionQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = -8088108754088356669L;

	private ExecutableQuery    qry;
	private TotalEstimationTransactionManager	 manager;
	private ODBCounter         counter;
	private String             companyId;
	private String             creditId;
	private String 			   sql = "companyId = ?_companyId AND creditId = ?_creditId";

	public TotalEstimationTransactionQuery(DBData dbData, String companyId, String creditId, boolean forEstimation, boolean omitASDTransaction) throws Exception
	{
		manager  = TotalEstimationTransactionManagerFactory.getInstance(dbData);
		counter  = new ODBCounterImpl(manager);
		// forEstimation keeps types below 100. Otherwise types from 100 up remain, and
		// omitASDTransaction also stops at 104, leaving 100 to 103. omitASDTransaction has no
		// effect when forEstimation is true. For example, false and true give "... AND
		// estimationTransactionType >= 100 AND estimationTransactionType < 104".
		if (forEstimation) sql = new StringBuilder(sql).append(" AND ").append("estimationTransactionType").append(" < ").append(100).toString();
		else             { sql = new StringBuilder(sql).append(" AND ").append("estimationTransactionType").append(" >= ").append(100).toString();
		                   if (omitASDTransaction) sql = new StringBuilder(sql).append(" AND ").append("estimationTransactionType").append(" < ").append(104).toString();
		}
		// The query is built from the finished condition and then reused by every fetchData call.
		qry      = QueryFactory.create(TotalEstimationTransaction.class, sql, "internalNumber");
		qry.setCacheable(true);
		this.companyId = companyId;
		this.creditId  = creditId;
	}
	public Collection fetchData( String filter, String order, Map parameters, int maxObjects ) throws Exception
	{
		if (filter!=null) qry.setFilter(new StringBuilder(sql).append(" AND ").append(filter).toString());
		else              qry.setFilter(sql);
		// Fills the caller's map in place with companyId and creditId.
		parameters = (parameters==null?new HashMap():parameters);
		parameters.put("_companyId", companyId);
		parameters.put("_creditId", creditId);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		return manager.getCollection(qry);
	}
	/**
	 * Counts over the same type range as fetchData. A blank filter is ignored.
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
