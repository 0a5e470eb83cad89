/*
 * Defines integer codes for the FMS dimensions and builds, for the current user's locale, a list
 * of code/name pairs that is passed through translate. The translated list is cached per locale in
 * a static map. getValue scans that list for the name of one code.
 */
package nl.quarara.fac.fms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class FMSDimensionEnum extends EnumHelper{

	public static final int ADMINISTRATION = -2;
	public static final int DAYBOOK = -1;
	public static final int MAINACCOUNT = 0;
	public static final int COSTCENTRE = 1;
	public static final int COSTUNIT = 2;
	public static final int ACTIVITY = 3;
	public static final int ACHIEVEMENT = 4;
	public static final int DEBTOR = 10;
	public static final int CREDITOR = 11;
	public static final int RELATION = 12;

	/**
	 * Keyed by the locale string; an entry is built on the first request for that locale and the
	 * same list object is returned afterwards.
	 */
	private static Map map = new HashMap(2);

	/**
	 * Synchronized so two threads cannot both build and store the list for one locale at the same
	 * time.
	 */
	public synchronized static List getCollection(){
		String locale = UserContext.getLocale().toString();
		//Check if this object was already retrieved earlier
		List list = (List) map.get(locale);
		if (list == null){
			list = new ArrayList();
			list.add(new NameValuePair("-2", "ADMINISTRATION"));
			list.add(new NameValuePair("-1", "DAYBOOK"));
			list.add(new NameValuePair("0", "MAINACCOUNT"));
			list.add(new NameValuePair("1", "COSTCENTRE"));
			list.add(new NameValuePair("2", "COSTUNIT"));
			list.add(new NameValuePair("3", "ACTIVITY"));
			list.add(new NameValuePair("4", "ACHIEVEMENT"));
			list.add(new NameValuePair("10", "DEBTOR"));
			list.add(new NameValuePair("11", "CREDITOR"));
			list.add(new NameValuePair("12", "RELATION"));

			list = translate(list);
			
			map.put(locale, list);
		}
		return list;
	}
	public static String getValue(int code){
		for (Iterator iter = getCollection().iterator(); iter.hasNext();) {
			NameValuePair element = (NameValuePair) iter.next();
			// Names hold the code as decimal text, so DAYBOOK is matched as "-1"; a code with no
			// entry, such as 5, matches nothing and null is returned.
			if (element.getName().equals(code + "")){
				return element.getValue();
			}
		}
		return null;
	}
}
