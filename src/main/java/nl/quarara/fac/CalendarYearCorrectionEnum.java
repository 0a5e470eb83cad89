package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Calendar year correction of the voucher date when the book year does not start in January
 * (see PeriodHelper.getLastDayOfMonth).
 */
public abstract class CalendarYearCorrectionEnum extends EnumHelper
{
	public final static int NO_YEAR_CORRECTION = 0;
	public final static int PREVIOUS_YEAR = 1;
	public final static int NEXT_YEAR = 2;

	/**
	 * Translated lists, one per locale.
	 */
	private static Map map = new HashMap(2);

	/**
	 * getCollection: translated code/name pairs, cached per locale.
	 */
	public static synchronized List getCollection()
	{
		// Keyed on the locale's text, such as "nl_NL", so each locale is built and translated
		// once; the method is synchronized because a HashMap is not thread-safe.
		String locale = UserContext.getLocale().toString();
		List list = (List)map.get(locale);
		if (list != null)
			return list;

		list = new ArrayList();
		list.add(new NameValuePair(NO_YEAR_CORRECTION + "", "NO_YEAR_CORRECTION"));
		list.add(new NameValuePair(PREVIOUS_YEAR + "", "PREVIOUS_YEAR"));
		list.add(new NameValuePair(NEXT_YEAR + "", "NEXT_YEAR"));
		// Every later call for this locale returns this same list object.
		list = translate(list);
		map.put(locale, list);
		return list;
	}
}
