package nl.quarara.jsql;

import java.util.Collection;

import nl.quarara.jsql.sql.SuperQuery;

/**
 * Query written as a whole statement on business objects, e.g.
 * "SELECT SUM(amount1) FROM Transaction WHERE companyId = ?_companyId".
 */
public interface FreeQuery extends SuperQuery
{
	/**
	 * The statement uses business object and attribute names; a named parameter is written ?name.
	 */
	public void setQuery(String query);

	/**
	 * One array per row, with the column values in column order.
	 */
	public Object[][] getResultArray() throws Exception;

	public Collection getResultCollection(Fillable filled, int beginIndex, int endIndex) throws Exception;
}
