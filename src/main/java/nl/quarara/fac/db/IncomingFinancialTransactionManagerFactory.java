/*
 * The static getInstance methods return the manager from
 * IncomingFinancialTransactionManager_Impl.getInstance, either with no arguments or for a given
 * DBData; the factory keeps no state of its own.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.IncomingFinancialTransactionManager_Impl;
import nl.quarara.jsql.DBData;

public class IncomingFinancialTransactionManagerFactory
{
    public IncomingFinancialTransactionManagerFactory(){}
    public static IncomingFinancialTransactionManager getInstance()
    {
        return IncomingFinancialTransactionManager_Impl.getInstance();
    }
    public static IncomingFinancialTransactionManager getInstance(DBData dbd)
    {
        return IncomingFinancialTransactionManager_Impl.getInstance(dbd);
    }
}
