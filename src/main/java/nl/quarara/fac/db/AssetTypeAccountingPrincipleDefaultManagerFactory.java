/*
 * Hands out AssetTypeAccountingPrincipleDefaultManager instances by delegating to the
 * implementation class, so callers depend only on the interface; one overload passes a DBData
 * through.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl;
import nl.quarara.jsql.DBData;

public class AssetTypeAccountingPrincipleDefaultManagerFactory
{
	public static AssetTypeAccountingPrincipleDefaultManager getInstance() 
	{
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance();
	}

	public static AssetTypeAccountingPrincipleDefaultManager getInstance(DBData dbd) 
	{
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd);
	}
}
