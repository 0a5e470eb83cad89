/*
 * Value object for one row of the user-settings table.
 */
package nl.quarara.jsql;

import java.io.Serializable;
import java.sql.ResultSet;

/**
 * One stored user setting (a row of JSQLUSRST).
 */
public class UserSetting implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected String application;
	protected String user;
	protected String context;
	protected String function;
	protected String type;
	protected String key1;
	protected String key2;
	protected String key3;
	protected String value;

	/**
	 * Copies each US_ column of the current row, so the caller must have positioned the ResultSet
	 * on a row. Keys stored for null come back as empty strings.
	 */
	protected UserSetting(ResultSet rs) throws Exception
	{
		application = rs.getString("US_APPL");
		user = rs.getString("US_USER");
		context = rs.getString("US_CONTEXT");
		function = rs.getString("US_FUNCTION");
		type = rs.getString("US_TYPE");
		key1 = rs.getString("US_KEY1");
		key2 = rs.getString("US_KEY2");
		key3 = rs.getString("US_KEY3");
		value = rs.getString("US_VALUE");
	}

	public String getValue()
	{
		return value;
	}

	public String getKey1()
	{
		return key1;
	}

	public String getKey2()
	{
		return key2;
	}

	public String getKey3()
	{
		return key3;
	}

	public String getUser()
	{
		return user;
	}

	public String getContext()
	{
		return context;
	}
}
