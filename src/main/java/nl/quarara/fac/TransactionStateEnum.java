package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * State of a transaction: preliminary (asset not activated yet) or processed.
 */
public abstract class TransactionStateEnum extends EnumHelper
{
	public final static int PRELIMINARY = 0;
	public final static int PROCESSED = 1;

	/**
	 * Translated lists, one per locale.
	 */
	private static Map map = new HashMap(2);

	/**
	 * getCollection: translated code/name pairs, cached per locale.
	 */
	public static synchronized List getCollection()
	{
		// The locale comes from the current user context. A new locale is translated once and then
		// served from map.
		String locale = UserContext.getLocale().toString();
		List list = (List)map.get(locale);
		if (list != null)
			return list;

		list = new ArrayList();
		list.add(new NameValuePair(PRELIMINARY + "", "PRELIMINARY"));
		list.add(new NameValuePair(PROCESSED + "", "PROCESSED"));
		list = translate(list);
		map.put(locale, list);
		return list;
	}

	/**
	 * @return the text of the code, or null for an unknown code
	 */
	public static String getValue(int code)
	{
		// Unknown codes give null. Codes 0 and 1 are matched as the strings "0" and "1".
		return getValue(getCollection(), code);
	}
}
