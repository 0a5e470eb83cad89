/*
 * Gives each journaling term code a display label, from ACQUISITION (10) to
 * DEPRECIATION_BEYOND_ECONOMICLIFE_COSTS (110) in steps of ten. getCollection builds the pairs
 * once per locale string, passes them through the inherited translate and caches the result in the
 * static map. getValue looks a code up in that cached list.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class JournalingsTermEnum extends EnumHelper {
  public final static int ACQUISITION = 10;
  public final static int FA_DEPRECIATION = 20;
  public final static int FA_DEPRECIATION_COSTS= 30;
  public final static int FA_SUSPENSE_ACCOUNT= 40;
  public final static int LOSS = 50;
  public final static int PROFIT = 60;
  public final static int FA_INTEREST = 70;
  public final static int FA_INTEREST_COSTS = 80;
  public final static int INTERCOMPANY_MOVEMENT = 90;
  public final static int DEPRECIATION_BEYOND_ECONOMICLIFE = 100;
  public final static int DEPRECIATION_BEYOND_ECONOMICLIFE_COSTS = 110;

  /**
   * Keyed by the locale's toString form and shared by all callers; a list is added the first time
   * its locale is requested and is never removed.
   */
  private static Map map = new HashMap(2);

  public synchronized static List getCollection() {
    String locale = UserContext.getLocale().toString();
    List list = (List)map.get(locale);
    if(list != null)
      return list;

    // The pairs are kept in ascending code order, so getCollection returns them in that order for
    // display.
    list = new ArrayList();
    list.add(new NameValuePair("10", "ACQUISITION"));
    list.add(new NameValuePair("20", "FA_DEPRECIATION"));
    list.add(new NameValuePair("30", "FA_DEPRECIATION_COSTS"));
    list.add(new NameValuePair("40", "FA_SUSPENSE_ACCOUNT"));
    list.add(new NameValuePair("50", "LOSS"));
    list.add(new NameValuePair("60", "PROFIT"));
    list.add(new NameValuePair("70", "FA_INTEREST"));
    list.add(new NameValuePair("80", "FA_INTEREST_COSTS"));
    list.add(new NameValuePair("90", "INTERCOMPANY_MOVEMENT"));
    list.add(new NameValuePair("100", "DEPRECIATION_BEYOND_ECONOMICLIFE"));
    list.add(new NameValuePair("110", "DEPRECIATION_BEYOND_ECONOMICLIFE_COSTS"));

    // The stored entry is the translated list, not the raw key list, so later calls for this
    // locale skip translation.
    list = translate(list);
    map.put(locale, list);
    return list;
  }

  public static String getValue(int code) {
    Iterator iterator = getCollection().iterator();
    while(iterator.hasNext()) {
      NameValuePair nameValuePair = (NameValuePair)iterator.next();
      // Matches by the code's decimal text, so getValue(100) finds "100". A code between the
      // steps, such as 15, finds nothing and returns null.
      if(nameValuePair.getName().equals(code + "")) {
        return nameValuePair.getValue();
      }
    }
    return null;
  }
}
