package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.YearPercentageDetailManager_Impl;
import nl.quarara.jsql.DBData;

/**
 * Static entry point that hands out the manager through its interface, so callers never name the
 * implementation class.
 */
public class YearPercentageDetailManagerFactory
{
    /**
     * Factory method for YearPercentageDetailManager.
     * @return YearPercentageDetailManager interface
     */
    public static YearPercentageDetailManager getInstance()
    {
        return (YearPercentageDetailManager_Impl.getInstance());
    }

    /**
     * Factory method for YearPercentageDetailManager.
     * @param dbd - DB context specifics
     * @return YearPercentageDetailManager interface
     */
    public static YearPercentageDetailManager getInstance(DBData dbd)
    {
        return (YearPercentageDetailManager_Impl.getInstance(dbd));
    }
  
}
