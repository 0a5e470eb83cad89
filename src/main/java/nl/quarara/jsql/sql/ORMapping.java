package nl.quarara.jsql.sql;

import java.io.Serializable;

/**
 * Maps business object and field names to table and column names. No custom mappings are
 * configured, so the defaults of the persistence metadata are used.
 */
public class ORMapping implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String getTableName(String objectName, String defaultTableName)
	{
		return defaultTableName;
	}

	/**
	 * Returns defaultColumn as given, so a null default yields a null column name.
	 */
	public String getTableFieldName(String javaField, String objectName, String defaultColumn)
	{
		return defaultColumn;
	}
}
