/*
 * Lists and counts the incoming financial transactions booked on one main account of a company.
 * They can optionally be limited to one book year and either one period or that period onward. The
 * constructor fixes the condition text. fetchData and count then bind the company and account,
 * plus the year and period when a year was given, and reuse one cacheable query across calls.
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

public class IncomingFinancialTransactionForGLAccountQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = 7486662578236684969L;

	private ExecutableQuery    qry;
	private IncomingFinancialTransactionManager manager;
	private ODBCounter         counter;
	private String             companyId;
	private String             mainAccountId;
	/**
	 * A year of 0 means no year restriction. The three-argument constructor leaves it at 0, and
	 * fetchData and count then bind no year or period parameter.
	 */
	private int                year       = 0;
	private int                period     = 0;
	private String 			   sql        = "companyId = ?_companyId AND mainAccount = ?_mainAccountId";
	/**
	 * These are the pieces the six-argument constructor appends to sql: A always, then C for a
	 * range of periods or B for a single period.
	 */
	private String 			   sql_plus_A = "bookYear = ?_bookYear";
	private String 			   sql_plus_B = "period = ?_period";
	private String 			   sql_plus_C = "period >= ?_period";

	public IncomingFinancialTransactionForGLAccountQuery(DBData dbData, String companyId, String mainAccountId) throws Exception
	{
		manager  = IncomingFinancialTransactionManagerFactory.getInstance(dbData);
		counter  = new ODBCounterImpl(manager);
		qry      = QueryFactory.create(IncomingFinancialTransaction.class, sql, "id");
		qry.setCacheable(true);
		this.companyId      = companyId;
		this.mainAccountId  = mainAccountId;
	}
	public IncomingFinancialTransactionForGLAccountQuery(DBData dbData, String companyId, String mainAccountId, int year, int period, boolean useGreaterThan) throws Exception
	{
		// The condition is built before the query is created, so the query starts with the full
		// text. For example, year 3, period 5 and useGreaterThan true select book year 3 from
		// period 5 on, while false selects only period 5.
		sql = new StringBuilder(sql).append(" AND ").append(sql_plus_A).toString();
		if (useGreaterThan) sql = new StringBuilder(sql).append(" AND ").append(sql_plus_C).toString();
		else                sql = new StringBuilder(sql).append(" AND ").append(sql_plus_B).toString();
		manager     = IncomingFinancialTransactionManagerFactory.getInstance(dbData);
		counter     = new ODBCounterImpl(manager);
		qry         = QueryFactory.create(IncomingFinancialTransaction.class, sql, "id");
		qry.setCacheable(true);
		this.companyId      = companyId;
		this.mainAccountId  = mainAccountId;
		this.year           = year;
		if (useGreaterThan) this.period = period;
		else                this.period = period;
	}
	public Collection fetchData( String filter, String order, Map parameters, int maxObjects ) throws Exception
	{
		if (filter!=null) qry.setFilter(new StringBuilder(sql).append(" AND ").append(filter).toString());
		else              qry.setFilter(sql);
		// The caller's map is filled in place, replacing entries with the same names.
		parameters = (parameters==null?new HashMap():parameters);
		parameters.put("_companyId", companyId);
		parameters.put("_mainAccountId", mainAccountId);
		// Year and period are bound together because both appear in the six-argument condition.
		// _period fills either the = form or the >= form.
		if (year>0)
		{
			parameters.put("_bookYear", new Integer(year));
			parameters.put("_period", new Integer(period));
		}
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		return manager.getCollection(qry);
	}
	/**
	 * Binds the same parameters as fetchData and counts through ODBCounterImpl. A blank filter
	 * counts with sql alone.
	 */
	public long count(String filter, Map parameters) throws Exception 
	{
		parameters = (parameters==null?new HashMap():parameters); 
		parameters.put("_companyId", companyId);
		parameters.put("_mainAccountId", mainAccountId);
		if (year>0)
		{
			parameters.put("_bookYear", new Integer(year));
			parameters.put("_period", new Integer(period));
		}
		if (filter!=null && filter.trim().length()>0)
		{
			return(counter.count(new StringBuilder(sql).append(" AND ").append(filter).toString(),parameters));
		}
		return(counter.count(sql, parameters));
	}
}
