/*
 * Static access points that hand back UserGroupManager_Impl's manager, either by default or for a
 * given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.UserGroupManager_Impl;
import nl.quarara.jsql.DBData;

public class UserGroupManagerFactory {

  public static UserGroupManager getInstance() {
    return UserGroupManager_Impl.getInstance();
  }

  public static UserGroupManager getInstance(DBData dbd) {
    return UserGroupManager_Impl.getInstance(dbd);
  }

}
