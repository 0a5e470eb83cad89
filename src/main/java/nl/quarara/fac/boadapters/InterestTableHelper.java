/*
 * Caches interest percentages per table, year and period, so repeated lookups of the same
 * combination skip the database query in InterestPeriodBO.getPercentage.
 */
package nl.quarara.fac.boadapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.jsql.DBData;

public class InterestTableHelper implements Serializable {
	
	private static final long serialVersionUID = -515836073271153346L;
	/**
	 * Filled only by getPercentage; entries are never removed for the life of this instance.
	 */
	private Map<String, BigDecimal> percentages = new HashMap<String, BigDecimal>();
	
	public BigDecimal getPercentage(DBData dbData, String tableId, int year, int period) throws Exception {
		String key = tableId + year + period;
		BigDecimal percentage = percentages.get(key);
		if(percentage != null){
			return percentage;
		}
		percentage = InterestPeriodBO.getPercentage(dbData, tableId, year, period);
		// Stores the fallback zero too, when no earlier period exists.
		percentages.put(key, percentage);
		return percentage;
	}
	
}
