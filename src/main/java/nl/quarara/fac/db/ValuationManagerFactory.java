package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.ValuationManager_Impl;
import nl.quarara.jsql.DBData;

/**
 * De ValuationManagerFactory zorgt voor het .geheel consistent creeeren van.<br>
 * ValuationManager Implementations
 * @generated
 */
public class ValuationManagerFactory
{
  /**
   * Geeft ValuationManager Implementation.
   * @generated
   */
  public static ValuationManager getInstance()
  {
    return ValuationManager_Impl.getInstance();
  }

  /**
   * Geeft ValuationManager Implementation.
   * @generated
   */
  public static ValuationManager getInstance(DBData dbd)
  {
    return ValuationManager_Impl.getInstance(dbd);
  }

}
