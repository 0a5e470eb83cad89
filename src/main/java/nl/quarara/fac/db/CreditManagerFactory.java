/*
 * Static access point for CreditManager that delegates both overloads to
 * CreditManager_Impl.getInstance, with or without a DBData argument.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.CreditManager_Impl;
import nl.quarara.jsql.DBData;

public class CreditManagerFactory
{
    public static CreditManager getInstance()
    {
        return CreditManager_Impl.getInstance();
    }


    public static CreditManager getInstance( DBData _dbd )
    {
        return CreditManager_Impl.getInstance( _dbd );
    }
}
