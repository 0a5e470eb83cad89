/*
 * Static entry point that returns a DetailEstimationTransactionManager. Both overloads delegate
 * straight to DetailEstimationTransactionManager_Impl.getInstance, one without arguments and one
 * passing the given DBData through unchanged.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.DetailEstimationTransactionManager_Impl;
import nl.quarara.jsql.DBData;

public class DetailEstimationTransactionManagerFactory
{
    public static DetailEstimationTransactionManager getInstance()
    {
        return DetailEstimationTransactionManager_Impl.getInstance();
    }


    public static DetailEstimationTransactionManager getInstance( DBData _dbd )
    {
        return DetailEstimationTransactionManager_Impl.getInstance( _dbd );
    }
}
