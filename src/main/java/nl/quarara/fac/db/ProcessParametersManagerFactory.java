/*
 * Returns ProcessParametersManager instances by delegating to
 * ProcessParametersManager_Impl.getInstance, either with no arguments or with the given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.ProcessParametersManager_Impl;
import nl.quarara.jsql.DBData;

public class ProcessParametersManagerFactory
{
  public static ProcessParametersManager getInstance()
  {
    return ProcessParametersManager_Impl.getInstance();
  }

  public static ProcessParametersManager getInstance( DBData aDBData )
  {
    return ProcessParametersManager_Impl.getInstance( aDBData );
  }
}
