/*
 * Returns TotalEstimationTransactionManager instances by delegating to
 * TotalEstimationTransactionManager_Impl.getInstance, with no arguments or with the given DBData
 * passed on.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.TotalEstimationTransactionManager_Impl;
import nl.quarara.jsql.DBData;

public class TotalEstimationTransactionManagerFactory
{
  public static TotalEstimationTransactionManager getInstance()
  {
    return TotalEstimationTransactionManager_Impl.getInstance();
  }

  public static TotalEstimationTransactionManager getInstance( DBData aDBData )
  {
    return TotalEstimationTransactionManager_Impl.getInstance( aDBData );
  }
}
