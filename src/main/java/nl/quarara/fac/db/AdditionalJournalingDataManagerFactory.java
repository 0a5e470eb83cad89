/*
 * Gives callers an AdditionalJournalingDataManager without naming its implementation. Both
 * overloads delegate to AdditionalJournalingDataManager_Impl.getInstance, and one of them passes a
 * DBData through.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl;
import nl.quarara.jsql.DBData;

public class AdditionalJournalingDataManagerFactory
{
    public static AdditionalJournalingDataManager getInstance()
    {
        return AdditionalJournalingDataManager_Impl.getInstance();
    }      

    public static AdditionalJournalingDataManager getInstance(DBData dbd)
    {
        return AdditionalJournalingDataManager_Impl.getInstance(dbd);
    }      
}
