/*
 * Supplies FinancialDimensionHistoryManager instances by delegating to
 * FinancialDimensionHistoryManager_Impl.getInstance, with or without a DBData argument.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.FinancialDimensionHistoryManager_Impl;
import nl.quarara.jsql.DBData;

public class FinancialDimensionHistoryManagerFactory
{
	public static FinancialDimensionHistoryManager getInstance()
	{
		return (FinancialDimensionHistoryManager_Impl.getInstance());
	}
	public static FinancialDimensionHistoryManager getInstance(DBData dbd)
	{
		return (FinancialDimensionHistoryManager_Impl.getInstance(dbd));
	}
}
