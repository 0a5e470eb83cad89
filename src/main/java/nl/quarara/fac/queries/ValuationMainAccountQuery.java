/*
 * Fetches ValuationMainAccount records for one fixed combination of companyId, assetId, cora and
 * accountingPrinciple, optionally narrowed by a caller filter. The constructor gets the manager
 * for dbData, builds one cacheable query on the fixed condition and keeps the four key values.
 * Each fetchData call then reconfigures that same query and hands it to the manager.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.db.ValuationMainAccountManager;
import nl.quarara.fac.db.ValuationMainAccountManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class ValuationMainAccountQuery implements ODBQuery
{
	private static final long serialVersionUID = 6981737674227633566L;
	private ExecutableQuery qry;
	private ValuationMainAccountManager manager;
	
	/**
	 * The ?_name placeholders match the map keys, such as _companyId, that fetchData fills in.
	 */
	private String sql = "companyId = ?_companyId AND " + "assetId = ?_assetId AND " + "cora = ?_cora AND "
			+ "accountingPrinciple = ?_accountingPrinciple";
	
	private String companyId;
	private String cora;
	private String assetId;
	private String accountingPrinciple;
	
	public ValuationMainAccountQuery(DBData dbData, String companyId, String cora, String assetId, String accountingPrinciple) throws Exception
	{
		manager = ValuationMainAccountManagerFactory.getInstance(dbData);
		
		qry = QueryFactory.create(ValuationMainAccount.class, sql, "assetId");
		qry.setCacheable(true);
		
		this.companyId = companyId;
		this.cora = cora;
		this.assetId = assetId;
		this.accountingPrinciple = accountingPrinciple;
	}
	
	@Override
	public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
	{
		if (filter != null)
		{
			// Parentheses keep an OR in the caller's filter, as in "x = 1 OR y = 2", inside the
			// fixed conditions instead of bypassing them.
			qry.setFilter(sql + " AND (" + filter + ")");
		}
		else
		{
			qry.setFilter(sql);
		}
		
		// A map given by the caller is changed in place, and the four key entries overwrite any
		// caller values under the same names.
		parameters = (parameters == null) ? new HashMap() : parameters;
		parameters.put("_companyId", companyId);
		parameters.put("_cora", cora);
		parameters.put("_assetId", assetId);
		parameters.put("_accountingPrinciple", accountingPrinciple);
		qry.setParameters(parameters);
		qry.setMaxObjects(maxObjects);
		qry.setOrdering(order);
		
		return manager.getCollection(qry);
	}
}
