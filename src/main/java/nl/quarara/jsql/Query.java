package nl.quarara.jsql;

import nl.quarara.jsql.sql.SuperQuery;

/**
 * Query on business objects: a filter and an ordering written with attribute names, e.g.
 * "companyId = ?_companyId AND state <> 0" and "bookYear descending, period".
 */
public interface Query extends SuperQuery
{
	/**
	 * A condition on attribute names; named parameters are written ?name, as in ?_companyId.
	 */
	public void setFilter(String filter);

	public void setOrdering(String ordering);
}
