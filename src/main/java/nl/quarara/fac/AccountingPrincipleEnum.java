/*
 * Maps the four accounting principle codes to display names: getCollection builds one code/name
 * pair per code, passes the list through EnumHelper.translate and keeps the result in a static map
 * keyed by the current locale, and getValue finds a code in that list.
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
 * Class for AccountingPrincipleEnum.
 */
public abstract class AccountingPrincipleEnum extends EnumHelper
{
	public final static int FISCAL         = 1;
	public final static int BUS_ECONOMIC   = 2;
	public final static int BUDGET         = 3;
	public final static int ACTUAL         = 4;

	/**
	 * Shared by all callers and keyed by the locale string; the map is only touched inside the
	 * synchronized getCollection, which getValue also goes through.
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
		list.add( new NameValuePair(FISCAL         + "", "FISCAL"));
		list.add( new NameValuePair(BUS_ECONOMIC   + "", "BUS_ECONOMIC"));
		list.add( new NameValuePair(BUDGET         + "", "BUDGET"));
		list.add( new NameValuePair(ACTUAL         + "", "ACTUAL"));
		list = EnumHelper.translate(list);
		map.put(locale, list);
		return list;
	}
	/**
	* getValue
	*/
	public static String getValue(int nameInt)
	{
		// Codes are stored as decimal strings, so the int is put into the same form, e.g. BUDGET 3
		// becomes "3"; a code with no pair gives null.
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
