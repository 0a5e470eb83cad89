/*
 * Static entry points that return the manager, either the default one or one bound to a given
 * DBData, by delegating to the implementation's getInstance.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.TransactionBatchParameterManager_Impl;

public class TransactionBatchParameterManagerFactory
{
  public static TransactionBatchParameterManager getInstance( )
  {
    return TransactionBatchParameterManager_Impl.getInstance( );
  }
  public static TransactionBatchParameterManager getInstance( nl.quarara.jsql.DBData dbd )
  {
    return TransactionBatchParameterManager_Impl.getInstance( dbd );
  }
}//class
