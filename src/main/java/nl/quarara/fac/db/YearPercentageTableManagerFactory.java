/*
 * Hands out the year-percentage table manager from its implementation class, either by default or
 * bound to the given database context.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.YearPercentageTableManager_Impl;
import nl.quarara.jsql.DBData;

public class YearPercentageTableManagerFactory {
    
   public static YearPercentageTableManager getInstance() {
      return(YearPercentageTableManager_Impl.getInstance());
   }

   public static YearPercentageTableManager getInstance(DBData dbData) {
      return(YearPercentageTableManager_Impl.getInstance(dbData));
   }

}
