package nl.quarara.jsql.sql;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nl.quarara.jeelog.Log;
import nl.quarara.suite.db.UserSettingsTableMetaData;

/**
 * Prepares a database (an IBM i library, here a PostgreSQL schema) on its first use: creates the
 * schema, the tables, keys and indexes of the persistence meta data, adds missing columns, runs the
 * application's conversions and records the version in JSQLVRSN.
 */
public abstract class DBManager
{
	private static final String VERSION_TABLE = "JSQLVRSN";
	private static final String VERSION_TYPE = "APPLICATION_VERSION";

	private DBConnectionPool pool;

	/**
	 * The meta data of every table of the application.
	 */
	public abstract PersistenceMetaData[] getPersistenceMetaDataArray();

	/**
	 * Returns true when the database is up to date and nothing has to be done.
	 */
	protected abstract boolean skipConversion(DBConnectionPool pool) throws Exception;

	/**
	 * The version recorded once the database is prepared.
	 */
	protected abstract String getNewDataBaseVersion();

	/**
	 * Runs after the tables are created or extended, before finalize.
	 */
	protected abstract void postConvert(DBConnectionPool pool) throws Exception;

	/**
	 * Runs last, before the new version is recorded.
	 */
	protected abstract void finalize(DBConnectionPool pool) throws Exception;

	/**
	 * Prepares the database of the pool, when the pool's DBData allows creating tables.
	 */
	public void initialize(DBConnectionPool pool) throws Exception
	{
		this.pool = pool;
		if (!pool.getDBData().getAutoCreateTables())
			return;
		DBConnection con = pool.getConnection();
		try
		{
			// PostgreSQL folds unquoted identifiers to lower case, so the schema is looked up in
			// lower case.
			ResultSet rs = con.getConnection().getMetaData().getSchemas(null, pool.getSchema().toLowerCase());
			boolean exists = rs.next();
			rs.close();
			// An empty schema is never created; tables then go into the default schema.
			if (!exists && pool.getSchema().length() > 0)
				con.executeUpdate("CREATE SCHEMA " + pool.getSchema());
			if (!TableDefinition.getTableDefinitions(pool).containsKey(VERSION_TABLE))
				con.executeUpdate("CREATE TABLE " + pool.getPrefix() + VERSION_TABLE + " (VERSION_TYPE VARCHAR(30) NOT NULL PRIMARY KEY, VERSION_NUMBER VARCHAR(30) NOT NULL)");
		}
		finally
		{
			pool.returnConnection(con);
		}
		// Runs after the version table exists, so getCurrentDataBaseVersion can be used inside it.
		if (skipConversion(pool))
			return;
		createTables();
		postConvert(pool);
		finalize(pool);
		// Recorded only when every step before it succeeded; an exception keeps the old version,
		// so the next start repeats the work.
		setVersion(getNewDataBaseVersion());
	}

	/**
	 * The version recorded in JSQLVRSN, or null when there is none.
	 */
	public String getCurrentDataBaseVersion() throws Exception
	{
		DBConnection con = pool.getConnection();
		try
		{
			ResultSet rs = con.executeQuery("SELECT VERSION_NUMBER FROM " + pool.getPrefix() + VERSION_TABLE + " WHERE VERSION_TYPE = '" + VERSION_TYPE + "'", true);
			String version = rs.next() ? rs.getString(1) : null;
			rs.close();
			return version;
		}
		catch (Exception e)
		{
			// Any failure, such as a missing table, reads as no version.
			return null;
		}
		finally
		{
			pool.returnConnection(con);
		}
	}

	private void setVersion(String version) throws Exception
	{
		DBConnection con = pool.getConnection();
		try
		{
			java.sql.PreparedStatement ps = con.createPreparedStatement("UPDATE " + pool.getPrefix() + VERSION_TABLE + " SET VERSION_NUMBER = ? WHERE VERSION_TYPE = ?", 0);
			ps.setString(1, version);
			ps.setString(2, VERSION_TYPE);
			// Update first, and insert only when no row matched, so JSQLVRSN keeps one row per
			// VERSION_TYPE.
			if (ps.executeUpdate() == 0)
			{
				ps.close();
				ps = con.createPreparedStatement("INSERT INTO " + pool.getPrefix() + VERSION_TABLE + " (VERSION_NUMBER, VERSION_TYPE) VALUES (?, ?)", 0);
				ps.setString(1, version);
				ps.setString(2, VERSION_TYPE);
				ps.executeUpdate();
			}
			ps.close();
		}
		finally
		{
			pool.returnConnection(con);
		}
	}

	/**
	 * Creates the missing tables with their keys and indexes, and adds missing columns to the
	 * existing ones. A key or index that cannot be made is logged and skipped.
	 */
	private void createTables() throws Exception
	{
		HashMap existing = TableDefinition.getTableDefinitions(pool);
		List pmds = new ArrayList(Arrays.asList(getPersistenceMetaDataArray()));
		// The user settings table is always prepared along with the application tables.
		pmds.add(UserSettingsTableMetaData.getInstance());
		ArrayList created = new ArrayList();
		DBConnection con = pool.getConnection();
		try
		{
			for (Iterator it = pmds.iterator(); it.hasNext();)
			{
				PersistenceMetaData pmd = (PersistenceMetaData) it.next();
				String table = pmd.getTableName(pool).toUpperCase();
				// created.contains skips the same meta data listed twice.
				if (!pmd.definesTable() || created.contains(pmd))
					continue;
				TableDefinition td = (TableDefinition) existing.get(table);
				if (td == null)
				{
					con.executeUpdate(pmd.getTableDefinition(pool));
					// Marks the table as existing, so a later meta data with the same table name
					// does not create it again.
					existing.put(table, new TableDefinition());
					created.add(pmd);
				}
				else if (td.getColumnDefinitions() != null && pool.getDBData().getAutoAddColumns())
				{
					addColumns(con, pmd, td);
				}
			}
			// Primary keys first, so that the foreign keys find them.
			for (int pass = 0; pass < 2; pass++)
			{
				for (Iterator it = created.iterator(); it.hasNext();)
				{
					PersistenceMetaData pmd = (PersistenceMetaData) it.next();
					for (Iterator c = pmd.getConstraintDefinitions(pool).values().iterator(); c.hasNext();)
					{
						String constraint = (String) c.next();
						// Pass 0 adds only the primary keys, pass 1 all other constraints.
						if ((constraint.indexOf(" PRIMARY KEY") >= 0) == (pass == 0))
							execute(con, "ALTER TABLE " + pool.getPrefix() + pmd.getTableName(pool) + " ADD " + constraint);
					}
					// The pass == 1 condition makes indexes only in the second pass, after all
					// keys.
					for (Iterator c = pmd.getIndexDefinitions(pool).values().iterator(); pass == 1 && c.hasNext();)
					{
						// Plain index definitions start with INDEX; the table name makes the
						// index names, which repeat between tables, unique in the schema.
						String index = ((String) c.next()).trim();
						index = (index.toUpperCase().startsWith("INDEX") ? "CREATE " : "") + index;
						// Example: "INDEX IX1 ON ..." for table ORDERS becomes "CREATE INDEX
						// IX1_ORDERS ON ...".
						execute(con, index.replaceFirst("(?i)(INDEX\\s+(\\w+\\.)?\\w+)", "$1_" + pmd.getTableName(pool)));
					}
				}
			}
		}
		finally
		{
			pool.returnConnection(con);
		}
	}

	private void addColumns(DBConnection con, PersistenceMetaData pmd, TableDefinition td) throws Exception
	{
		String[][] columns = pmd.getColumnDefinitions(pool);
		for (int i = 0; columns != null && i < columns.length; i++)
		{
			if (td.getColumnDefinitions().containsKey(columns[i][0].toUpperCase()))
				continue;
			// Each column row is name, type, default or null, and a suffix or null; the suffix is
			// appended without a space.
			execute(con, "ALTER TABLE " + pool.getPrefix() + pmd.getTableName(pool) + " ADD COLUMN " + columns[i][0] + " " + columns[i][1]
					+ (columns[i][2] == null ? "" : " DEFAULT " + columns[i][2]) + (columns[i][3] == null ? "" : columns[i][3]));
		}
	}

	/**
	 * Failures are logged as skipped and never stop the preparation.
	 */
	private void execute(DBConnection con, String sql)
	{
		try
		{
			con.executeUpdate(sql, true);
		}
		catch (Exception e)
		{
			Log.warn("Skipped: " + sql + ": " + e.getMessage());
		}
	}
}
