/*
 * Offers the period counts of a book year as a translated code list, built on first request for
 * each locale and then served from a shared cache.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Number of periods in a book year (company, interest table).
 */
public abstract class PeriodEnum extends EnumHelper
{
	/**
	 * Each code equals the number of periods per year, so FOUR_WEEKS is 13, not 4.
	 */
	public final static int YEAR = 1;
	public final static int HALF_YEAR = 2;
	public final static int QUARTER = 4;
	public final static int MONTH = 12;
	public final static int FOUR_WEEKS = 13;

	/**
	 * Translated lists, one per locale.
	 */
	private static Map map = new HashMap(2);

	/**
	 * getCollection: translated code/name pairs, cached per locale.
	 */
	public static synchronized List getCollection()
	{
		// The string form of the locale keys the cache, so each distinct user locale gets its own
		// translated list.
		String locale = UserContext.getLocale().toString();
		List list = (List)map.get(locale);
		if (list != null)
			return list;

		list = new ArrayList();
		list.add(new NameValuePair(YEAR + "", "YEAR"));
		list.add(new NameValuePair(HALF_YEAR + "", "HALF_YEAR"));
		list.add(new NameValuePair(QUARTER + "", "QUARTER"));
		list.add(new NameValuePair(MONTH + "", "MONTH"));
		list.add(new NameValuePair(FOUR_WEEKS + "", "FOUR_WEEKS"));
		// The codes stay as strings such as "12"; only the key texts are replaced by language
		// texts.
		list = translate(list);
		// Later calls return this same list, so callers must not change it.
		map.put(locale, list);
		return list;
	}
}
