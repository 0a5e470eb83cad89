/*
 * Static access to the transaction manager, either the default one or one bound to a DBData,
 * delegating to the implementation's getInstance.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.TransactionManager_Impl;

public class TransactionManagerFactory
{
  public static TransactionManager getInstance( )
  {
    return TransactionManager_Impl.getInstance( );
  }
  public static TransactionManager getInstance( nl.quarara.jsql.DBData dbd )
  {
    return TransactionManager_Impl.getInstance( dbd );
  }
}//class
