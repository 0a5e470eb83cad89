/*
 * Static entry point that returns a CreditBalanceManager by delegating both overloads to
 * CreditBalanceManager_Impl.getInstance, with no argument or with a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.CreditBalanceManager_Impl;
import nl.quarara.jsql.DBData;

public class CreditBalanceManagerFactory
{
    public static CreditBalanceManager getInstance()
    {
        return CreditBalanceManager_Impl.getInstance();
    }


    public static CreditBalanceManager getInstance( DBData _dbd )
    {
        return CreditBalanceManager_Impl.getInstance( _dbd );
    }
}
