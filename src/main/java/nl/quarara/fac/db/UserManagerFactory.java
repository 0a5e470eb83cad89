/*
 * Static access points returning UserManager_Impl's manager, by default or for a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.UserManager_Impl;
import nl.quarara.jsql.DBData;

public class UserManagerFactory {

  public static UserManager getInstance() {
    return UserManager_Impl.getInstance();
  }

  public static UserManager getInstance(DBData dbd) {
    return UserManager_Impl.getInstance(dbd);
  }

}
