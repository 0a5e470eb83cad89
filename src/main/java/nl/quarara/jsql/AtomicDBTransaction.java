package nl.quarara.jsql;

import java.sql.Connection;
import java.util.ArrayList;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.ORMapping;

/**
 * The part of a DBTransaction on one database: while active, all work on that database runs on
 * one connection without auto-commit. Business objects that changed register as listeners and
 * hear of the commit or rollback.
 */
public class AtomicDBTransaction implements ConnectionProvider
{
	private DBData dbData;
	/**
	 * Fetched lazily by getPool; release relies on it being set, which begin ensures before it
	 * takes a connection.
	 */
	private DBConnectionPool pool;
	private DBConnection connection;
	private boolean active;
	private int isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
	private ArrayList listeners = new ArrayList();
	private ArrayList deferred = new ArrayList();

	public AtomicDBTransaction(DBData dbData)
	{
		this.dbData = dbData;
	}

	private DBConnectionPool getPool() throws Exception
	{
		if (pool == null)
			pool = DBConnectionPool.getInstance(dbData);
		return pool;
	}

	public void begin() throws Exception
	{
		if (active)
			throw new Exception("Atomic transaction already active");
		// If preparing the connection fails, release returns it to the pool and active stays
		// false.
		connection = getPool().getConnection();
		try
		{
			connection.getConnection().setAutoCommit(false);
			connection.getConnection().setTransactionIsolation(isolationLevel);
		}
		catch (Exception e)
		{
			release();
			throw e;
		}
		active = true;
	}

	/**
	 * Saves the deferred updates, commits and tells the listeners.
	 */
	public void commit() throws Exception
	{
		if (!active)
			return;
		// Deferred objects are saved on this transaction's connection before the commit; an
		// exception here leaves the transaction active and uncommitted.
		for (int i = 0; i < deferred.size(); i++)
			((BusinessObject_Impl) deferred.get(i)).save();
		connection.getConnection().commit();
		// Listeners are copied because release clears the list, and they are told only after the
		// connection is back in the pool.
		ArrayList done = new ArrayList(listeners);
		release();
		for (int i = 0; i < done.size(); i++)
			((DBTransactionListener) done.get(i)).commit();
	}

	/**
	 * Rolls back and tells the listeners, which restore their state when includeBOFields is true.
	 */
	public void rollback(boolean includeBOFields) throws Exception
	{
		if (!active)
			return;
		// The copy is taken first, since release in the finally clears the listeners even when the
		// rollback throws.
		ArrayList done = new ArrayList(listeners);
		try
		{
			connection.getConnection().rollback();
		}
		finally
		{
			release();
		}
		for (int i = 0; i < done.size(); i++)
			((DBTransactionListener) done.get(i)).rollback(includeBOFields);
	}

	/**
	 * Rolls back what it can and gives the connection back, ignoring errors.
	 */
	public void forceClose()
	{
		try
		{
			if (connection != null)
				connection.getConnection().rollback();
		}
		catch (Exception e)
		{
			Log.error(e.getMessage());
		}
		release();
	}

	private void release()
	{
		active = false;
		listeners.clear();
		deferred.clear();
		if (connection == null)
			return;
		try
		{
			// Auto-commit is restored before the connection goes back, so the next pool user gets
			// the default mode; if that fails the connection is disconnected instead.
			connection.getConnection().setAutoCommit(true);
			pool.returnConnection(connection);
		}
		catch (Exception e)
		{
			connection.disconnect();
		}
		connection = null;
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * Query results are not cached by this layer; the setting is accepted and has no effect.
	 */
	public void useQueryResultCache(boolean useQueryResultCache)
	{
	}

	public void clearQueryResultCache()
	{
	}

	public void fullClearResultCacheOnUpdates(boolean fullClearCaches)
	{
	}

	public void setTransActionIsolationLevel(int level)
	{
		isolationLevel = level;
	}

	public void addListener(DBTransactionListener listener)
	{
		// A listener registered twice is told of the commit or rollback only once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * The connection to write a business object with (the object may be null).
	 */
	public DBConnection getConnectionForUpdate(BusinessObject_Impl businessObject) throws Exception
	{
		return getConnection();
	}

	/**
	 * Keeps the object to be saved at commit.
	 */
	public void setDeferedForUpdate(BusinessObject_Impl businessObject)
	{
		if (!deferred.contains(businessObject))
			deferred.add(businessObject);
	}

	/**
	 * The transaction's connection while active, otherwise one from the pool.
	 */
	public DBConnection getConnection() throws Exception
	{
		// Outside an active transaction each call takes a new pooled connection, which the caller
		// must hand back through returnConnection.
		return active ? connection : getPool().getConnection();
	}

	public void returnConnection(DBConnection con) throws Exception
	{
		// The transaction's own connection is not returned here; release gives it back at commit
		// or rollback.
		if (con != connection)
			getPool().returnConnection(con);
	}

	public DBMapping getDBMapping()
	{
		return pool().getDBMapping();
	}

	public ORMapping getORMapping()
	{
		return pool().getORMapping();
	}

	public String getPrefix()
	{
		return pool().getPrefix();
	}

	public DBData getDBData()
	{
		return dbData;
	}

	private DBConnectionPool pool()
	{
		try
		{
			return getPool();
		}
		catch (Exception e)
		{
			// Wrapped because the mapping getters cannot throw checked exceptions.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
