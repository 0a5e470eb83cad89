/*
 * Returns AssetTypeManager instances by delegating to AssetTypeManager_Impl, with an overload that
 * passes a DBData through.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AssetTypeManager_Impl;
import nl.quarara.jsql.DBData;

public class AssetTypeManagerFactory
{
	public static AssetTypeManager getInstance() 
	{
		return AssetTypeManager_Impl.getInstance();
	}

	public static AssetTypeManager getInstance(DBData dbd) 
	{
		return AssetTypeManager_Impl.getInstance(dbd);
	}
}
