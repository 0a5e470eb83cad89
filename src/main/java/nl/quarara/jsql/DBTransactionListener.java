package nl.quarara.jsql;

import java.util.EventListener;

/**
 * The listener interface for receiving transaction events from 
 * DBTransation objecs.
 */

public interface DBTransactionListener extends EventListener
{
	/**
	 * Called when the transaction is committed
	 */
	public void commit() throws Exception ;
	
	/**
	 * Called when the transaction is rolled back
	 */
	public void rollback(boolean includeBOTransientData) throws Exception ;

}
