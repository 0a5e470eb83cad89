package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.WozValueManager_Impl;
import nl.quarara.jsql.DBData;

/**
 * De WozValueManagerFactory zorgt voor het .geheel consistent creeeren van.<br>
 * WozValueManager Implementations
 * @generated
 */
public class WozValueManagerFactory
{
  /**
   * Geeft WozValueManager Implementation.
   * @generated
   */
  public static WozValueManager getInstance()
  {
    return WozValueManager_Impl.getInstance();
  }

  /**
   * Geeft WozValueManager Implementation.
   * @generated
   */
  public static WozValueManager getInstance(DBData dbd)
  {
    return WozValueManager_Impl.getInstance(dbd);
  }

}
