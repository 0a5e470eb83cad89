/*
 * Lists and counts the credits of one company, optionally only open or approved credits, or a
 * single credit by id. The extra constructors only extend the sql condition after the first
 * constructor has built the query. fetchData and count set the filter from sql, add the caller
 * filter and bind the named parameters on every call, so the query object built first still runs
 * the extended condition.
 */
package nl.quarara.fac.gov.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditManager;
import nl.quarara.fac.db.CreditManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class CreditQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = -3107010301527759950L;

	private ExecutableQuery qry;
	private CreditManager            manager;
	private ODBCounter               counter;
	private String                   companyId;
	private String 			         sql = "companyId = ?_companyId";
	private String                   creditId;

	public CreditQuery(DBData dbData, String companyId) throws Exception
	{
		manager  = CreditManagerFactory.getInstance(dbData);
		counter  = new ODBCounterImpl(manager);
		qry      = QueryFactory.create(Credit.class, sql, "id");
		qry.setCacheable(true);
		this.companyId = companyId;
	}
	/**
	 * With includeClosedCredits false, states 4 and higher are left out. With onlyApprovedCredits,
	 * only state 2 remains. Both may apply, giving "companyId = ?_companyId AND state < 4 AND
	 * state = 2".
	 */
	public CreditQuery(DBData dbData, String companyId, boolean includeClosedCredits, boolean onlyApprovedCredits) throws Exception
	{
		this(dbData, companyId);
		if (!includeClosedCredits) sql = new StringBuilder(sql).append(" AND ").append("state").append(" < ").append(4).toString();
		if (onlyApprovedCredits)	sql = new StringBuilder(sql).append(" AND ").append("state").append(" = ").append(2).toString();
	}
	/**
	 * Narrows the query to one credit. Its id is bound as _id, so the creditId field only decides
	 * whether that parameter is set.
	 */
	public CreditQuery(DBData dbData, String companyId, String creditId) throws Exception
	{
		this(dbData, companyId);
		this.creditId  = creditId;
		this.sql       = sql + " AND " + "id" + " = ?_id"; 
	}
	public Collection fetchData( String filter, String order, Map parameters, int maxObjects ) throws Exception
	{
		// The caller filter is appended after AND, without parentheses.
		if (filter!=null) qry.setFilter(new StringBuilder(sql).append(" AND ").append(filter).toString());
		else              qry.setFilter(sql);
		// Parameters go into the caller's map, replacing any _companyId or _id entries.
		parameters = (parameters==null?new HashMap():parameters);
		parameters.put("_companyId", companyId);
		if (creditId!=null) parameters.put("_id", creditId);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		return manager.getCollection(qry);
	}
	/**
	 * Counts with the same condition as fetchData, using the ODBCounterImpl on the credit manager.
	 * A blank filter counts with sql alone.
	 */
	public long count(String filter, Map parameters) throws Exception 
	{
		parameters = (parameters==null?new HashMap():parameters); 
		parameters.put("_companyId", companyId);
		if (creditId!=null) parameters.put("_id", creditId);
		if (filter!=null && filter.trim().length()>0)
		{
			return(counter.count(new StringBuilder(sql).append(" AND ").append(filter).toString(),parameters));
		}
		return(counter.count(sql, parameters));
	}
}
