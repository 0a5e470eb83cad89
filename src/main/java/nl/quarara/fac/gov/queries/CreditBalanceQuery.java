/*
 * Lists and counts the credit balances of one company, either for one credit or for balances
 * without a credit. The base condition with named parameters is kept in sql. Each fetchData or
 * count call rebuilds the filter from it and fills the company and credit parameters, so the
 * single ExecutableQuery is reused across calls.
 */
package nl.quarara.fac.gov.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceManager;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class CreditBalanceQuery implements ODBQuery, ODBCounter
{
	private static final long serialVersionUID = 1839098558422285842L;

	private ExecutableQuery    qry;
	private CreditBalanceManager manager;
	private ODBCounter         counter;
	private String             companyId;
	private String             creditId;
	/**
	 * This is the base condition. The company-only constructor replaces it with a creditId IS NULL
	 * form.
	 */
	private String 			   sql = "companyId = ?_companyId AND creditId = ?_creditId";

	public CreditBalanceQuery(DBData dbData, String companyId, String creditId) throws Exception
	{
		manager  = CreditBalanceManagerFactory.getInstance(dbData);
		counter  = new ODBCounterImpl(manager);
		qry      = QueryFactory.create(CreditBalance.class, sql, "gLAccountId");
		qry.setCacheable(true);
		this.companyId = companyId;
		this.creditId  = creditId;
	}
	public CreditBalanceQuery(DBData dbData, String companyId) throws Exception
	{
		manager  = CreditBalanceManagerFactory.getInstance(dbData);
		counter  = new ODBCounterImpl(manager);
		qry      = QueryFactory.create(CreditBalance.class, sql, "gLAccountId");
		qry.setCacheable(true);
		this.companyId = companyId;
		// This is set after qry was created with the credit form. That works because fetchData
		// sets the filter from sql on every call. creditId stays null, so no _creditId parameter
		// is bound.
		this.sql       = "companyId = ?_companyId AND creditId IS NULL"; 
	}
	public Collection fetchData( String filter, String order, Map parameters, int maxObjects ) throws Exception
	{
		// A caller filter is wrapped in parentheses so its OR terms stay inside, and "x = 1 OR y =
		// 2" becomes "<sql> AND (x = 1 OR y = 2)". A blank filter is ignored.
		if (filter!=null && filter.trim().length()>0) qry.setFilter(new StringBuilder(sql).append(" AND (").append(filter).append(")").toString());
		else              qry.setFilter(sql);
		// The caller's map is filled in place, so any _companyId or _creditId entries in it are
		// overwritten.
		parameters = (parameters==null?new HashMap():parameters);
		parameters.put("_companyId", companyId);
		if (creditId!=null) parameters.put("_creditId", creditId);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		return manager.getCollection(qry);
	}
	/**
	 * Counts with the same condition and parameters as fetchData, through the ODBCounterImpl built
	 * on the same manager.
	 */
	public long count(String filter, Map parameters) throws Exception 
	{
		parameters = (parameters==null?new HashMap():parameters); 
		parameters.put("_companyId", companyId);
		if (creditId!=null) parameters.put("_creditId", creditId);
		if (filter!=null && filter.trim().length()>0)
		{
			return(counter.count(new StringBuilder(sql).append(" AND (").append(filter).append(")").toString(),parameters));
		}
		return(counter.count(sql, parameters));
	}
}
