/*
 * Defines integer dimension codes and builds, once per locale, a list of code/name pairs passed
 * through the inherited translate step. getCollection fills and reads a static map keyed by the
 * UserContext locale string, and getValue scans that same list, so a lookup also fills the cache
 * on its first call for a locale.
 */
package nl.quarara.fac.fis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Enumeration class.
 */
public abstract class FISDimensionEnum extends EnumHelper
{
    /**
     * Codes run from -3 to 5 without gaps, then jump to 10 and 11.
     */
    public static final int ADMINISTRATION = -3;
    public static final int BOOKYEAR = -2;
    public static final int DAYBOOK = -1;
    public static final int MAINACCOUNT = 0;
    public static final int COSTCENTRE = 1;
    public static final int COSTUNIT = 2;
    public static final int STATISTIC1 = 3;
    public static final int STATISTIC2 = 4;
    public static final int STATISTIC3 = 5;
    public static final int DEBTOR = 10;
    public static final int CREDITOR = 11;
    
    /**
     * Capacity 2 is only the initial size; the map grows as locales are seen and keeps every
     * entry.
     */
    private static Map map = new HashMap(2);
    
    /**
     * Translated list of dimensions, cached per locale.
     */
	public static synchronized List getCollection()
    {
        // The method is synchronized on the class, so the read and the later put can't interleave
        // and two callers can't both build a list for the same new locale.
        String localeAsString = UserContext.getLocale().toString();
        List result = (List) map.get(localeAsString);
        if (result != null)
        {
            return result;
        }

        result = new ArrayList();
        result.add(new NameValuePair(String.valueOf(ADMINISTRATION), "ADMINISTRATION"));
        result.add(new NameValuePair(String.valueOf(BOOKYEAR), "BOOKYEAR"));
        result.add(new NameValuePair(String.valueOf(DAYBOOK), "DAYBOOK"));
        result.add(new NameValuePair(String.valueOf(MAINACCOUNT), "MAINACCOUNT"));
        result.add(new NameValuePair(String.valueOf(COSTCENTRE), "COSTCENTRE"));
        result.add(new NameValuePair(String.valueOf(COSTUNIT), "COSTUNIT"));
        result.add(new NameValuePair(String.valueOf(STATISTIC1), "STATISTIC1"));
        result.add(new NameValuePair(String.valueOf(STATISTIC2), "STATISTIC2"));
        result.add(new NameValuePair(String.valueOf(STATISTIC3), "STATISTIC3"));
        result.add(new NameValuePair(String.valueOf(DEBTOR), "DEBTOR"));
        result.add(new NameValuePair(String.valueOf(CREDITOR), "CREDITOR"));
        result = translate(result);
 
        map.put(localeAsString, result);
        return result;
    }
    
    /**
     * @param key dimension code.
     */
    public static String getValue(int key)
    {
        for (Iterator i = getCollection().iterator(); i.hasNext();)
        {
            NameValuePair envo = (NameValuePair) i.next();
            // "" + key turns -1 into "-1", matching DAYBOOK; a code with no constant, such as 6,
            // scans every entry and returns null.
            if (envo.getName().equals("" + key))
            {
                return envo.getValue();
            }
        }
        return null;
    }

}
