/*
 * Reads and writes a user's settings in JSQLUSRST of the application's default database with
 * parameterized SQL. Each operation builds a WHERE clause from application, user, an optional
 * context and a leading prefix of the key columns, then runs on a connection from
 * DBPersistenceManager, so it joins a transaction active on the thread. Reads try each user in
 * turn and return the first hit; writes and removes act only on the first user. Writing is
 * delete-then-insert, so one key combination keeps one row per context.
 */
package nl.quarara.jsql;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.vegas.SettingsStore;

/**
 * The settings of a user of an application in a context (e.g. library and company), kept in table
 * JSQLUSRST of the application's default database. A setting stored while ignoring the context is
 * kept under the empty context.
 */
public class UserSettings implements SettingsStore, Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String TABLE = "JSQLUSRST";

	private String application;
	private String context;
	/**
	 * Searched in order by getValue; only the first user is written to or removed from.
	 */
	private String[] users;

	public UserSettings(String application, String user, String context)
	{
		this.application = application;
		// A null context becomes "", the same context used when ignoring it on write.
		this.context = context == null ? "" : context;
		users = new String[] {user};
	}

	public UserSettings(String application, String user)
	{
		this(application, user, "");
	}

	public String[] getUsers()
	{
		return users;
	}

	public void setUsers(String[] users)
	{
		this.users = users;
	}

	public String getUser()
	{
		// With no users this is null, which bind stores and matches as "".
		return users == null || users.length == 0 ? null : users[0];
	}

	public String getValue(String function, String type) throws Exception
	{
		return getValue(function, type, null, null, false);
	}

	public String getValue(String function, String type, boolean ignoreContext) throws Exception
	{
		return getValue(function, type, null, null, ignoreContext);
	}

	public String getValue(String function, String type, String key1, String key2) throws Exception
	{
		return getValue(function, type, key1, key2, false);
	}

	/**
	 * Returns the value of the first user that has the setting, or null.
	 */
	public String getValue(String function, String type, String key1, String key2, boolean ignoreContext) throws Exception
	{
		for (int i = 0; users != null && i < users.length; i++)
		{
			// Key3 is passed as "", so only settings stored without key3 match; ignoreContext here
			// searches the empty context, not all contexts.
			Collection found = select(users[i], ignoreContext ? "" : context, new String[] {function, type, key1, key2, ""});
			if (!found.isEmpty())
				return ((UserSetting) found.iterator().next()).getValue();
		}
		return null;
	}

	public void setValue(String value, String function, String type) throws Exception
	{
		setValue(value, function, type, null, null, null, false);
	}

	public void setValue(String value, String function, String type, boolean ignoreContext) throws Exception
	{
		setValue(value, function, type, null, null, null, ignoreContext);
	}

	public void setValue(String value, String function, String type, String key1, String key2) throws Exception
	{
		setValue(value, function, type, key1, key2, null, false);
	}

	public void setValue(String value, String function, String type, String key1, String key2, boolean ignoreContext) throws Exception
	{
		setValue(value, function, type, key1, key2, null, ignoreContext);
	}

	/**
	 * Stores the setting for the first user; a null value removes it.
	 */
	public void setValue(String value, String function, String type, String key1, String key2, String key3, boolean ignoreContext) throws Exception
	{
		String ctx = ignoreContext ? "" : context;
		String[] keys = new String[] {function, type, key1, key2, key3};
		// The old row is deleted even when value is null, which is how null removes a setting.
		delete(getUser(), ctx, keys);
		if (value != null)
			update("INSERT INTO ", " (US_APPL, US_USER, US_CONTEXT, US_FUNCTION, US_TYPE, US_KEY1, US_KEY2, US_KEY3, US_VALUE) VALUES (?,?,?,?,?,?,?,?,?)",
					new String[] {application, getUser(), ctx, function, type, key1, key2, key3, value});
	}

	public void remove(String function, String type, String key1, String key2) throws Exception
	{
		remove(function, type, key1, key2, false);
	}

	public void remove(String function, String type, String key1, String key2, boolean ignoreContext) throws Exception
	{
		// Here ignoreContext passes null, which drops the context condition, so matching settings
		// of every context go. Fewer keys match any later key: ("f","t","a","b") removes all key3
		// values.
		delete(getUser(), ignoreContext ? null : context, new String[] {function, type, key1, key2});
	}

	/**
	 * Removes all settings of the function and type, in all contexts when ignoreContext is set.
	 */
	public void remove(String function, String type, boolean ignoreContext) throws Exception
	{
		delete(getUser(), ignoreContext ? null : context, new String[] {function, type});
	}

	public void remove(String function, String type, String key1, boolean ignoreContext) throws Exception
	{
		delete(getUser(), ignoreContext ? null : context, new String[] {function, type, key1});
	}

	/**
	 * Removes all settings of the user, in all contexts when ignoreContext is set.
	 */
	public void remove(boolean ignoreContext) throws Exception
	{
		// With no keys only application, user and context are matched.
		delete(getUser(), ignoreContext ? null : context, new String[0]);
	}

	public Collection getSettings(String function, String type) throws Exception
	{
		return getSettings(function, type, false);
	}

	public Collection getSettings(String function, String type, String key1) throws Exception
	{
		// Always limited to the own context.
		return select(getUser(), context, new String[] {function, type, key1});
	}

	/**
	 * The settings (UserSetting) of the function and type for the first user, in all contexts when
	 * ignoreContext is set.
	 */
	public Collection getSettings(String function, String type, boolean ignoreContext) throws Exception
	{
		return select(getUser(), ignoreContext ? null : context, new String[] {function, type});
	}

	/**
	 * The i-th key binds to the i-th column, so at most five keys may be passed and a shorter
	 * array leaves later columns free.
	 */
	private static final String[] KEY_COLUMNS = {"US_FUNCTION", "US_TYPE", "US_KEY1", "US_KEY2", "US_KEY3"};

	/**
	 * The condition on application, user, context (unless null) and the given leading keys; the
	 * values to bind are added to values.
	 */
	private String where(String user, String ctx, String[] keys, ArrayList values)
	{
		// For context "c" and keys {f, t} this gives five placeholders and values in the order
		// application, user, "c", f, t; values must be added in placeholder order.
		StringBuffer where = new StringBuffer(" WHERE US_APPL = ? AND US_USER = ?");
		values.add(application);
		values.add(user);
		if (ctx != null)
		{
			where.append(" AND US_CONTEXT = ?");
			values.add(ctx);
		}
		for (int i = 0; i < keys.length; i++)
		{
			where.append(" AND ").append(KEY_COLUMNS[i]).append(" = ?");
			values.add(keys[i]);
		}
		return where.toString();
	}

	private Collection select(String user, String ctx, String[] keys) throws Exception
	{
		ArrayList values = new ArrayList();
		String where = where(user, ctx, keys, values);
		// The provider is the thread's transaction for the default database or its pool; handing
		// the connection back in finally keeps a transaction's own connection open.
		ConnectionProvider provider = DBPersistenceManager.getConnectionProvider(DBData.getDefaultDBData(application));
		DBConnection con = provider.getConnection();
		try
		{
			// Ordering on the keys makes getValue's first row predictable when several match.
			PreparedStatement ps = con.createPreparedStatement("SELECT * FROM " + provider.getPrefix() + TABLE + where
					+ " ORDER BY US_KEY1, US_KEY2, US_KEY3", 0);
			try
			{
				bind(ps, (String[]) values.toArray(new String[values.size()]));
				ResultSet rs = ps.executeQuery();
				ArrayList result = new ArrayList();
				while (rs.next())
					result.add(new UserSetting(rs));
				return result;
			}
			finally
			{
				ps.close();
			}
		}
		finally
		{
			provider.returnConnection(con);
		}
	}

	private void delete(String user, String ctx, String[] keys) throws Exception
	{
		ArrayList values = new ArrayList();
		String where = where(user, ctx, keys, values);
		update("DELETE FROM ", where, (String[]) values.toArray(new String[values.size()]));
	}

	private void update(String verb, String rest, String[] values) throws Exception
	{
		ConnectionProvider provider = DBPersistenceManager.getConnectionProvider(DBData.getDefaultDBData(application));
		DBConnection con = provider.getConnection();
		try
		{
			// For INSERT, rest carries the column list and values clause instead of a WHERE.
			PreparedStatement ps = con.createPreparedStatement(verb + provider.getPrefix() + TABLE + rest, 0);
			try
			{
				bind(ps, values);
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		finally
		{
			provider.returnConnection(con);
		}
	}

	/**
	 * Binds the values; null keys are stored as empty strings.
	 */
	private static void bind(PreparedStatement ps, String[] values) throws Exception
	{
		for (int i = 0; i < values.length; i++)
			ps.setString(i + 1, values[i] == null ? "" : values[i]);
	}
}
