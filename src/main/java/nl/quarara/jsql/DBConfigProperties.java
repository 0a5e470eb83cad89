/*
 * Holds one lazily created, process-wide set of persistence settings and answers typed lookups
 * with defaults. Database keys are application + "_" + suffix; cache keys are global. setProperty
 * changes a key in memory and drops the application's cached default DBData so the next lookup
 * builds it again.
 */
package nl.quarara.jsql;

import java.util.Properties;

import nl.quarara.jeelog.Log;
import nl.quarara.util.PropertiesHelper;

/**
 * Settings of the persistence layer, read from jsql_config.properties on the class path. Database
 * keys carry the application as prefix, e.g. fac_db_url; cache keys are shared.
 */
public class DBConfigProperties
{
	public static final String FILENAME = "jsql_config.properties";

	private static DBConfigProperties instance;

	private Properties properties;

	private DBConfigProperties()
	{
		try
		{
			// When the file cannot be read the error is logged and an empty set is used, so every
			// getter returns its default.
			properties = PropertiesHelper.getProperties(FILENAME);
		}
		catch (Exception e)
		{
			Log.error("Cannot read " + FILENAME + ": " + e.getMessage());
			properties = new Properties();
		}
	}

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized DBConfigProperties getInstance()
	{
		if (instance == null)
			instance = new DBConfigProperties();
		return instance;
	}

	private String get(String key, String defaultValue)
	{
		String value = properties.getProperty(key);
		// Present values are trimmed; a missing key yields the default as given.
		return value == null ? defaultValue : value.trim();
	}

	private boolean is(String key, boolean defaultValue)
	{
		// Boolean.valueOf is true only for "true" in any case, so a present value like "yes" reads
		// as false, not as the default.
		return Boolean.valueOf(get(key, String.valueOf(defaultValue))).booleanValue();
	}

	public boolean getAutoCreateTables(String application)
	{
		return is(application + "_auto_create_tables", true);
	}

	public boolean getAutoAddColumns(String application)
	{
		return is(application + "_auto_add_columns", true);
	}

	/**
	 * Creating tables and adding columns default to on, modifying and dropping columns to off.
	 */
	public boolean getAutoModifyColumns(String application)
	{
		return is(application + "_auto_modify_columns", false);
	}

	public boolean getAutoDropColumns(String application)
	{
		return is(application + "_auto_drop_columns", false);
	}

	public String getJDBCDriver(String application)
	{
		return get(application + "_db_driver", "org.postgresql.Driver");
	}

	public String getURL(String application)
	{
		return get(application + "_db_url", null);
	}

	public String getSchema(String application)
	{
		return get(application + "_db_schema", null);
	}

	public String getUser(String application)
	{
		return get(application + "_db_user", null);
	}

	public String getPassword(String application)
	{
		return get(application + "_db_password", null);
	}

	/**
	 * Class name of the DBManager that prepares a new database of the application.
	 */
	public String getDBManager(String application)
	{
		return get(application + "_db_manager", null);
	}

	public String getCaching()
	{
		return get("caching", DBConfig.CACHING_TRANSACTION);
	}

	public boolean cacheQueryTranslations()
	{
		return is("cache_query_translations", true);
	}

	public boolean cacheQueryResults()
	{
		return is("cache_query_results", false);
	}

	public boolean cacheObjectRelations()
	{
		return is("cache_object_relations", true);
	}

	public boolean printCacheStatistics()
	{
		return is("print_cache_statistics", false);
	}

	public boolean deferUpdates()
	{
		return is("defer_updates", false);
	}

	/**
	 * Changes a database setting of the application for this run, e.g. key "db_url".
	 */
	public void setProperty(String application, String key, String value) throws Exception
	{
		properties.setProperty(application + "_" + key, value);
		// Only the configured default is removed; per-thread overrides in DBData stay in place.
		DBData.configured.remove(application);
	}
}
