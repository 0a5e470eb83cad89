/*
 * Supplies EnvironmentManager instances by delegating to EnvironmentManager_Impl.getInstance,
 * either with no argument or with a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.EnvironmentManager_Impl;
import nl.quarara.jsql.DBData;

public class EnvironmentManagerFactory
{
	public static EnvironmentManager getInstance()
	{
		return (EnvironmentManager_Impl.getInstance());
	}
	public static EnvironmentManager getInstance(DBData dbd)
	{
		return (EnvironmentManager_Impl.getInstance(dbd));
	}
}
