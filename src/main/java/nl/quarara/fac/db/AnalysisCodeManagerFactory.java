/*
 * Hands out an AnalysisCodeManager by delegating to AnalysisCodeManager_Impl.getInstance, with or
 * without a DBData to pass along.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AnalysisCodeManager_Impl;
import nl.quarara.jsql.DBData;

public class AnalysisCodeManagerFactory
{
    public static AnalysisCodeManager getInstance()
    {
        return AnalysisCodeManager_Impl.getInstance();
    }      

    public static AnalysisCodeManager getInstance(DBData dbd)
    {
        return AnalysisCodeManager_Impl.getInstance(dbd);
    }      
}
