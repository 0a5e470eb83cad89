package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.ValuationMainAccountManager_Impl;
import nl.quarara.jsql.DBData;

/**
 * De ValuationMainAccountManagerFactory zorgt voor het .geheel consistent creeeren van.<br>
 * ValuationMainAccountManager Implementations
 * @generated
 */
public class ValuationMainAccountManagerFactory
{
  /**
   * Geeft ValuationMainAccountManager Implementation.
   * @generated
   */
  public static ValuationMainAccountManager getInstance()
  {
    return ValuationMainAccountManager_Impl.getInstance();
  }

  /**
   * Geeft ValuationMainAccountManager Implementation.
   * @generated
   */
  public static ValuationMainAccountManager getInstance(DBData dbd)
  {
    return ValuationMainAccountManager_Impl.getInstance(dbd);
  }

}
