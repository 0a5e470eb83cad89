/*
 * Maps asset state codes to display names, building and translating the pairs once per locale and
 * caching them in a static map. getValue turns an int code into its string form and searches the
 * cached list.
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
 * Class for AssetStateEnum.
 */
public abstract class AssetStateEnum extends EnumHelper
{
	public final static int PRELIMINARY              = 0;
	/**
	 * The codes are not contiguous: 1 and 6 are not defined, so callers cannot rely on them as
	 * list positions.
	 */
	public final static int ACTIVATED                = 2;
	/**
	 * No pair is built for this code in getCollection, so getValue(DEACTIVATED) finds no entry and
	 * returns null.
	 */
	public final static int DEACTIVATED              = 3;
	public final static int DISINVESTED              = 4;
	public final static int MOVED_TO_OTHER_COMPANY   = 5;
	public final static int WRITTENOFF               = 7;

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
		list.add( new NameValuePair(PRELIMINARY            + "", "PRELIMINARY"));
		list.add( new NameValuePair(ACTIVATED + "", "ACTIVATED"));
		list.add( new NameValuePair(DISINVESTED + "", "DISINVESTED"));
		list.add( new NameValuePair(MOVED_TO_OTHER_COMPANY + "", "MOVED_TO_OTHER_COMPANY"));
		list.add( new NameValuePair(WRITTENOFF            + "", "WRITTENOFF"));
		list = EnumHelper.translate(list);
		map.put(locale, list);
		return list;
	}

	/**
	* getValue
	*/
	public static String getValue(int nameInt)
	{
		// A code without a pair, such as 1 or 3, falls through the loop and returns null.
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
