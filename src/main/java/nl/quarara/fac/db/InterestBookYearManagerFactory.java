/*
 * The static getInstance methods delegate to InterestBookYearManager_Impl.getInstance, with or
 * without a DBData argument; the factory holds no state.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.InterestBookYearManager_Impl;
import nl.quarara.jsql.DBData;

public class InterestBookYearManagerFactory
{
    public InterestBookYearManagerFactory(){}
    public static InterestBookYearManager getInstance()
    {
        return InterestBookYearManager_Impl.getInstance();
    }
    public static InterestBookYearManager getInstance(DBData dbd)
    {
        return InterestBookYearManager_Impl.getInstance(dbd);
    }
}
