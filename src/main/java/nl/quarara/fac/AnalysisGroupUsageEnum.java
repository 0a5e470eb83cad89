/*
 * Maps the four analysis-group usage codes to display names. getCollection builds the code/name
 * pairs, translates them through EnumHelper.translate and caches the list per locale; getValue
 * looks a code up in that cached list.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Class for AnalysisGroupUsageEnum.
 */
public abstract class AnalysisGroupUsageEnum extends EnumHelper
{
	public final static int FACDIMENSION    = 1;
	public final static int FREEDIMENSION   = 2;
	public final static int DCDIMENSION     = 3;
	public final static int CMSDIMENSION   = 4;

	/**
	 * One translated list per locale string, filled on the first call for that locale and reused
	 * afterwards.
	 */
	private static Map map = new HashMap(2);

	/**
	* getCollection: translated code/name pairs, cached per locale.
	*/
	public static synchronized List getCollection()
	{
		String locale = UserContext.getLocale().toString();
		List list = (List)map.get(locale);
		if (list != null)
			return list;

		list = new ArrayList();
		list.add( new NameValuePair(FACDIMENSION    + "", "FACDIMENSION"));
		list.add( new NameValuePair(FREEDIMENSION   + "", "FREEDIMENSION"));
		list.add( new NameValuePair(DCDIMENSION     + "", "DCDIMENSION"));
		list.add( new NameValuePair(CMSDIMENSION    + "", "CMSDIMENSION"));
		list = EnumHelper.translate(list);
		map.put(locale, list);
		return list;
	}

	/**
	* getValue
	*/
	public static String getValue(int nameInt)
	{
		// The int is matched against the decimal string each pair was built with, e.g. DCDIMENSION
		// 3 matches "3"; an unmatched code returns null.
		String name = "" + nameInt;
		for  (Iterator iter = getCollection().iterator(); iter.hasNext();)
		{
			NameValuePair item = (NameValuePair)iter.next();
			if (item.getName().equals(name))
				return item.getValue();
		}
		return null;
	}

}
