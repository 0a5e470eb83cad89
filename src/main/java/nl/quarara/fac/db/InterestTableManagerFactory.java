/*
 * Static entry points that return the implementation's InterestTableManager, with no arguments or
 * bound to a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.InterestTableManager_Impl;
import nl.quarara.jsql.DBData;

public class InterestTableManagerFactory {
    
    public static InterestTableManager getInstance() {
        return InterestTableManager_Impl.getInstance();
    }
    
    public static InterestTableManager getInstance(DBData dbData) {
        return InterestTableManager_Impl.getInstance(dbData);
    }
    
}
