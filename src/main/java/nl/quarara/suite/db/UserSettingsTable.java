/*
 * Updates one stored user setting. setValue borrows a connection from the manager's provider and
 * updates the single row matched by the eight inherited key fields. It then copies the new value
 * into this object.
 */
package nl.quarara.suite.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import nl.quarara.jsql.UserSetting;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;

/**
 * A row of the user settings table whose value can be changed.
 */
public class UserSettingsTable extends UserSetting
{
	private static final long serialVersionUID = 1L;

	private UserSettingsTableManager manager;

	/**
	 * The superclass constructor reads the row the ResultSet is positioned on, so the caller must
	 * have already called next().
	 */
	UserSettingsTable(UserSettingsTableManager manager, ResultSet rs) throws Exception
	{
		super(rs);
		this.manager = manager;
	}

	/**
	 * Stores the new value of this setting.
	 */
	public void setValue(String value) throws Exception
	{
		ConnectionProvider provider = manager.getConnectionProvider();
		DBConnection con = provider.getConnection();
		try
		{
			PreparedStatement ps = con.createPreparedStatement("UPDATE " + provider.getPrefix() + "JSQLUSRST SET US_VALUE = ? WHERE US_APPL = ? AND US_USER = ?"
					+ " AND US_CONTEXT = ? AND US_FUNCTION = ? AND US_TYPE = ? AND US_KEY1 = ? AND US_KEY2 = ? AND US_KEY3 = ?", 0);
			// The array order follows the nine placeholders: the new value, then the key fields in
			// the order of the primary key in UserSettingsTableMetaData.
			String[] values = {value, application, user, context, function, type, key1, key2, key3};
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, values[i]);
			ps.executeUpdate();
			ps.close();
			// The in-memory value changes only after executeUpdate returns; if the update throws,
			// the finally block still returns the connection and the old value stays.
			this.value = value;
		}
		finally
		{
			provider.returnConnection(con);
		}
	}
}
