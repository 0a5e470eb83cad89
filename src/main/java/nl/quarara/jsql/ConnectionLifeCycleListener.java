package nl.quarara.jsql;

import java.sql.Connection;

/**
* Listens for connections being opened and about to be closed.
*/
public  interface ConnectionLifeCycleListener
{
	/**
	 * Called right after a connection opens and right before it closes.
	 */
	public void postConnect(Connection con) throws Exception;
	public void preDisconnect(Connection con) throws Exception;
}
