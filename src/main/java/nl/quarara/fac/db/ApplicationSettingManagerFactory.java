/*
 * Hands out ApplicationSettingManager instances by delegating to ApplicationSettingManager_Impl,
 * either without arguments or for a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.ApplicationSettingManager_Impl;
import nl.quarara.jsql.DBData;

public class ApplicationSettingManagerFactory
{
    public static ApplicationSettingManager getInstance()
    {
        return ApplicationSettingManager_Impl.getInstance();
    }

    public static ApplicationSettingManager getInstance(DBData dbd)
    {
        return ApplicationSettingManager_Impl.getInstance(dbd);
    }
}
