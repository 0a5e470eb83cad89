package nl.quarara.jsql.sql;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;

/**
 * Pool of connections to one database schema. The first use of a schema runs the DBManager of the
 * application, which creates the schema and its tables when they do not exist yet.
 */
public class DBConnectionPool extends ConnectionPool
{
	private static final long serialVersionUID = 1L;
	/** Connections kept open when returned; more are closed. */
	private static final int MAX_IDLE = 10;
	/**
	 * Pools are keyed by DBData, so its equals and hashCode decide which callers share a pool.
	 */
	private static final Hashtable pools = new Hashtable();

	private final DBData dbData;
	private final DBMapping mapping = new DBMapping();
	private final ORMapping orMapping = new ORMapping();
	private final ArrayList idle = new ArrayList();

	private DBConnectionPool(DBData dbData)
	{
		this.dbData = dbData;
	}

	public static DBConnectionPool getInstance(String application) throws Exception
	{
		return getInstance(DBData.getDefaultDBData(application));
	}

	/**
	 * Returns the pool of the database, preparing the database on first use.
	 */
	public static synchronized DBConnectionPool getInstance(DBData dbData) throws Exception
	{
		// The method is synchronized, so other threads wait while the DBManager of a new pool
		// runs.
		DBConnectionPool pool = (DBConnectionPool) pools.get(dbData);
		if (pool == null)
		{
			pool = new DBConnectionPool(dbData);
			// Registered first, so the DBManager and the conversions it runs find this pool.
			pools.put(dbData, pool);
			String manager = DBConfig.getDBManager(dbData.getApplication());
			if (manager != null && manager.length() > 0)
			{
				try
				{
					((DBManager) Class.forName(manager).newInstance()).initialize(pool);
				}
				catch (Exception e)
				{
					// Unregistering lets the next call try the whole preparation again.
					pools.remove(dbData);
					pool.disconnectAll();
					throw e;
				}
			}
		}
		return pool;
	}

	public static void disconnectAllPools()
	{
		for (Iterator it = pools.values().iterator(); it.hasNext();)
			((DBConnectionPool) it.next()).disconnectAll();
	}

	/**
	 * Closes the idle connections; connections in use are closed when they come back over the limit.
	 */
	public void disconnectAll()
	{
		synchronized (idle)
		{
			for (int i = 0; i < idle.size(); i++)
				((DBConnection) idle.get(i)).disconnect();
			idle.clear();
		}
	}

	public DBConnection getConnection() throws Exception
	{
		synchronized (idle)
		{
			// Last returned is reused first; dead connections are dropped without disconnect.
			while (!idle.isEmpty())
			{
				DBConnection con = (DBConnection) idle.remove(idle.size() - 1);
				if (con.isConnected())
					return con;
			}
		}
		// Created outside the lock; connect throws a RuntimeException when the database cannot be
		// reached.
		DBConnection con = new DBConnection(getDriver(), getJDBCURL(dbData.getURL()), dbData.getUser(), dbData.getPassword(), mapping);
		con.connect();
		return con;
	}

	public void returnConnection(DBConnection connection) throws Exception
	{
		if (connection == null)
			return;
		synchronized (idle)
		{
			// A connection handed back twice is ignored, so it is never pooled twice.
			if (idle.contains(connection))
				return;
			if (connection.isConnected() && idle.size() < MAX_IDLE)
			{
				connection.setPooledAt(System.currentTimeMillis());
				idle.add(connection);
				return;
			}
		}
		// Disconnected outside the lock, for dead connections and those over MAX_IDLE.
		connection.disconnect();
	}

	/**
	 * The URL for the driver: the IBM i system name ("as400:SYSTEM", read by the sign-on code) is
	 * left out, and PostgreSQL gets untyped string parameters so that they compare with any column
	 * type, as on DB2.
	 */
	private static String getJDBCURL(String url)
	{
		String jdbc = url.replaceAll("[?&;]as400:[^?&;]*", "");
		if (jdbc.startsWith("jdbc:postgresql:") && jdbc.indexOf("stringtype=") < 0)
			jdbc += (jdbc.indexOf('?') < 0 ? "?" : "&") + "stringtype=unspecified";
		return jdbc;
	}

	public String getPrefix()
	{
		// An empty schema yields no prefix, so names stay unqualified.
		return dbData.getSchema().length() == 0 ? "" : dbData.getSchema() + ".";
	}

	public String getSchema()
	{
		return dbData.getSchema();
	}

	public String getDriver()
	{
		return dbData.getDriver();
	}

	public DBMapping getDBMapping()
	{
		return mapping;
	}

	public ORMapping getORMapping()
	{
		return orMapping;
	}

	public boolean sameDataBase(ConnectionPool other)
	{
		return other != null && dbData.equals(other.getDBData());
	}

	public DBData getDBData()
	{
		return dbData;
	}

}
