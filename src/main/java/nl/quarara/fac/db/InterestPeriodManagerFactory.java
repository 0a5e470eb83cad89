/*
 * Static entry points that return the implementation's InterestPeriodManager, either with no
 * arguments or bound to a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.InterestPeriodManager_Impl;
import nl.quarara.jsql.DBData;

public class InterestPeriodManagerFactory {
    
    public static InterestPeriodManager getInstance() {
        return InterestPeriodManager_Impl.getInstance();
    }
    
    public static InterestPeriodManager getInstance(DBData dbData) {
        return InterestPeriodManager_Impl.getInstance(dbData);
    }
    
}
