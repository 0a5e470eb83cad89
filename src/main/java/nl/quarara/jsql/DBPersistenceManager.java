package nl.quarara.jsql;

import java.sql.Connection;
import java.util.HashMap;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnectionPool;

/**
 * Entry point of the persistence layer: the transaction bound to the current thread, the object
 * cache and the connection providers.
 */
public class DBPersistenceManager
{
	/**
	 * At most one transaction per thread; begin binds it and commit, rollback and forceClose
	 * remove it.
	 */
	private static final ThreadLocal transaction = new ThreadLocal();
	/** Shared cache, only when caching is set to "application". */
	private static final Cache applicationCache = DBConfig.CACHING_APPLICATION.equals(DBConfig.getCaching()) ? new Cache() : null;

	/**
	 * Returns the atomic transaction of the database when a transaction is active on this thread,
	 * otherwise the connection pool of the database.
	 */
	public static ConnectionProvider getConnectionProvider(DBData dbData) throws Exception
	{
		DBTransaction current = getTransaction();
		// A transaction that exists but has not begun is passed by, so that work goes straight to
		// the pool.
		if (current != null && current.isActive())
			return current.getConnectionProvider(dbData);
		return DBConnectionPool.getInstance(dbData);
	}

	/**
	 * The transaction bound to this thread, or null.
	 */
	public static DBTransaction getCurrentTransaction()
	{
		return getTransaction();
	}

	public static DBTransaction getTransaction()
	{
		return (DBTransaction) transaction.get();
	}

	public static void setTransaction(DBTransaction dbTransaction)
	{
		// remove drops the thread's entry instead of keeping a null value.
		if (dbTransaction == null)
			transaction.remove();
		else
			transaction.set(dbTransaction);
	}

	/**
	 * The cache of the active transaction, else the application cache; null when caching is off.
	 */
	public static Cache getCache()
	{
		DBTransaction current = getTransaction();
		Cache cache = current == null ? null : current.getCache();
		return cache != null ? cache : applicationCache;
	}

	/**
	 * Caches the object and returns the instance that is in the cache.
	 */
	public static Object cache(Object o)
	{
		Cache cache = getCache();
		// The caller must go on with the returned object, which may be an earlier instance already
		// in the cache.
		return cache == null ? o : cache.cache(o);
	}

	public static void removeFromCache(Object o)
	{
		Cache cache = getCache();
		if (cache != null)
			cache.removeFromCache(o);
	}

	/**
	 * Makes dbData the default database of its application for the current thread.
	 */
	public static void setDefaultDataBase(DBData dbData)
	{
		HashMap map = (HashMap) DBData.overrides.get();
		if (map == null)
		{
			map = new HashMap();
			DBData.overrides.set(map);
		}
		// The old override is removed first so that getDefaultDBData below yields the configured
		// default; passing that default clears the override.
		map.remove(dbData.getApplication());
		if (!dbData.equals(DBData.getDefaultDBData(dbData.getApplication())))
			map.put(dbData.getApplication(), dbData);
	}

	/**
	 * Called when a connection opened; no connection listeners are registered in this application.
	 */
	public static void invokeConnectionLifeCycleListenersPostConnected(Connection con) throws Exception
	{
	}

	/**
	 * Called before a connection closes; no connection listeners are registered in this application.
	 */
	public static void invokeConnectionLifeCycleListenersPreDisconnected(Connection con) throws Exception
	{
	}
}
