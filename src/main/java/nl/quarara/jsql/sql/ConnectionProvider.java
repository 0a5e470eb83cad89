package nl.quarara.jsql.sql;

import nl.quarara.jsql.DBData;

/**
 * Source of connections for one database: a pool, or the atomic transaction bound to the thread.
 */
public interface ConnectionProvider
{
	/**
	 * Callers pass the connection back to returnConnection of the same provider.
	 */
	public DBConnection getConnection() throws Exception;

	public void returnConnection(DBConnection connection) throws Exception;

	public DBMapping getDBMapping();

	public ORMapping getORMapping();

	/**
	 * The schema followed by a dot; put before every table, constraint and index name.
	 */
	public String getPrefix();

	public DBData getDBData();
}
