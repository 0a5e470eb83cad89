package nl.quarara.jsql;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Connection data of one database (an IBM i library, here a PostgreSQL schema) of an application.
 * Two DBData are equal when they point at the same schema of the same database.
 */
public class DBData implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Default DBData per application, as configured in jsql_config.properties. */
	static Hashtable configured = new Hashtable();
	/** Per thread replacements of the default, set by DBPersistenceManager.setDefaultDataBase. */
	static ThreadLocal overrides = new ThreadLocal();
	/** Ids handed out per database key. */
	private static Hashtable ids = new Hashtable();

	private String application;
	private String name;
	private String driver;
	private String url;
	private String schema;
	private String user;
	private String password;
	private boolean autoCreateTables;
	private boolean autoAddColumns;
	private boolean autoModifyColumns;
	private boolean autoDropColumns;

	public DBData(String _application, String _name, String _driver, String _url, String _schema, String _user, String _password)
	{
		// The auto flags not passed in are read from the configuration of the application.
		this(_application, _name, _driver, _url, _schema, _user, _password, DBConfig.getAutoCreateTables(_application), DBConfig
				.getAutoAddColumns(_application));
	}

	public DBData(String _application, String _name, String _driver, String _url, String _schema, String _user, String _password,
			boolean _autoCreateTables, boolean _autoAddColumns)
	{
		this(_application, _name, _driver, _url, _schema, _user, _password, _autoCreateTables, _autoAddColumns, DBConfig
				.getAutoModifyColumns(_application), DBConfig.getAutoDropColumns(_application));
	}

	public DBData(String _application, String _name, String _driver, String _url, String _schema, String _user, String _password,
			boolean _autoCreateTables, boolean _autoAddColumns, boolean _autoModifyColumns, boolean _autoDropColumns)
	{
		application = _application;
		name = _name;
		driver = _driver;
		url = _url;
		// A null schema becomes an empty string, so getKey and toString never meet a null schema.
		schema = _schema == null ? "" : _schema.trim();
		user = _user;
		password = _password;
		autoCreateTables = _autoCreateTables;
		autoAddColumns = _autoAddColumns;
		autoModifyColumns = _autoModifyColumns;
		autoDropColumns = _autoDropColumns;
	}

	/**
	 * Returns the default database of the application: the one set for this thread by
	 * DBPersistenceManager.setDefaultDataBase, else the configured one.
	 */
	public static DBData getDefaultDBData(String application)
	{
		// The per thread map holds only DBData that differ from the configured default.
		HashMap map = (HashMap) overrides.get();
		DBData data = map == null ? null : (DBData) map.get(application);
		if (data != null)
			return data;
		// The configured default is built once per application and then reused; its name is the
		// configured schema.
		data = (DBData) configured.get(application);
		if (data == null)
		{
			String schema = DBConfig.getSchema(application);
			data = new DBData(application, schema, DBConfig.getJDBCDriver(application), DBConfig.getURL(application), schema, DBConfig
					.getUser(application), DBConfig.getPassword(application));
			configured.put(application, data);
		}
		return data;
	}

	/**
	 * Id of the database, the same for all equal DBData within this run.
	 */
	public int getDBId()
	{
		String key = getKey();
		synchronized (ids)
		{
			Integer id = (Integer) ids.get(key);
			if (id == null)
			{
				// Ids run 1, 2, 3 in order of first request and hold only for this run; they are
				// not stored anywhere.
				id = new Integer(ids.size() + 1);
				ids.put(key, id);
			}
			return id.intValue();
		}
	}

	private String getKey()
	{
		// The schema is upper-cased, so "fac" and "FAC" give the same key; the password and the
		// application are not part of it.
		return url + "|" + schema.toUpperCase() + "|" + user;
	}

	public boolean equals(Object o)
	{
		// String.valueOf lets a null application compare as "null"; DBData of different
		// applications on the same schema are unequal yet share one id.
		return o instanceof DBData && getKey().equals(((DBData) o).getKey()) && String.valueOf(application).equals(String.valueOf(((DBData) o).application));
	}

	public int hashCode()
	{
		// Uses the key only, which equal objects always share.
		return getKey().hashCode();
	}

	public String toString()
	{
		return application + ":" + schema;
	}

	public String getApplication()
	{
		return application;
	}

	public String getName()
	{
		return name;
	}

	public String getDriver()
	{
		return driver;
	}

	public String getURL()
	{
		return url;
	}

	public String getSchema()
	{
		return schema;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}

	public boolean getAutoCreateTables()
	{
		return autoCreateTables;
	}

	public boolean getAutoAddColumns()
	{
		return autoAddColumns;
	}
}
