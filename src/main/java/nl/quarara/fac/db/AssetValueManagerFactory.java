package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AssetValueManager_Impl;
import nl.quarara.jsql.DBData;

/**
This class models a Manager factory for AssetValue
*/

public class AssetValueManagerFactory
{
	/**
	* @return An AssetValueManager
	*/
	public static AssetValueManager getInstance()
	{
		// Hands out the implementation's shared instance behind the interface.
		return AssetValueManager_Impl.getInstance();
	}
	
	/**
	* @param dbd
	* @return An AssetValueManager
	*/
	public static AssetValueManager getInstance(DBData dbd)
	{
		// Variant bound to the given database data.
		return AssetValueManager_Impl.getInstance(dbd);
	}
}
