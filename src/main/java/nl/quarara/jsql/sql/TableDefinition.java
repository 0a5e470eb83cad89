package nl.quarara.jsql.sql;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * A table of a schema with its column definitions, read from the database meta data.
 */
public class TableDefinition
{
	/** Upper case table name. */
	public String tableName;
	private HashMap columnDefinitions;

	/**
	 * Returns the tables of the pool's schema, keyed on upper case table name.
	 */
	public static HashMap getTableDefinitions(DBConnectionPool pool) throws Exception
	{
		HashMap map = new HashMap();
		DBConnection con = pool.getConnection();
		try
		{
			DatabaseMetaData meta = con.getConnection().getMetaData();
			// PostgreSQL keeps unquoted names in lower case.
			String schema = pool.getSchema().toLowerCase();
			// Only objects of type TABLE are read, so views are left out.
			ResultSet rs = meta.getTables(null, schema, "%", new String[] {"TABLE"});
			try
			{
				while (rs.next())
				{
					TableDefinition td = new TableDefinition();
					// Names are upper-cased as keys; two tables differing only in case end up as
					// one entry, the later one.
					td.tableName = rs.getString("TABLE_NAME").toUpperCase();
					map.put(td.tableName, td);
				}
			}
			finally
			{
				rs.close();
			}
			for (java.util.Iterator it = map.values().iterator(); it.hasNext();)
			{
				TableDefinition td = (TableDefinition) it.next();
				// The lower case name is passed back, matching how the schema name is looked up.
				td.columnDefinitions = ColumnDefinition.getColumnDefinitions(schema, td.tableName.toLowerCase(), "%", meta);
			}
		}
		finally
		{
			pool.returnConnection(con);
		}
		return map;
	}

	public String getTableName()
	{
		return tableName;
	}

	/**
	 * The columns, keyed on upper case column name; the values are ColumnDefinitions.
	 */
	public HashMap getColumnDefinitions()
	{
		return columnDefinitions;
	}
}
