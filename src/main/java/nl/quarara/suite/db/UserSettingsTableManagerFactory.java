/*
 * Keeps one UserSettingsTableManager per DBData in a static Hashtable.
 */
package nl.quarara.suite.db;

import java.util.Hashtable;

import nl.quarara.jsql.DBData;

/**
 * Hands out the user settings table manager of a database.
 */
public class UserSettingsTableManagerFactory
{
	private static final Hashtable instances = new Hashtable();

	public static UserSettingsTableManager getInstance(DBData dbData)
	{
		// Lookup uses DBData's equals and hashCode, so equal DBData objects get the same manager.
		UserSettingsTableManager manager = (UserSettingsTableManager) instances.get(dbData);
		if (manager == null)
		{
			manager = new UserSettingsTableManager(dbData);
			instances.put(dbData, manager);
		}
		return manager;
	}
}
