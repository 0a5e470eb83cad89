/*
 * Static entry point that returns AssetAnalysisCodeManager_Impl's instance, either the default one
 * or one for a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AssetAnalysisCodeManager_Impl;
import nl.quarara.jsql.DBData;

public class AssetAnalysisCodeManagerFactory
{
public static AssetAnalysisCodeManager getInstance()
{
return AssetAnalysisCodeManager_Impl.getInstance();
}

public static AssetAnalysisCodeManager getInstance(DBData dbd)
{
return AssetAnalysisCodeManager_Impl.getInstance(dbd);
}
}
