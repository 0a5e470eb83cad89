/*
 * Gives each main transaction type code (1–5 and 9) a display label, built once per locale and
 * cached. getCollection builds and translates the pairs, then stores them under the current locale
 * string. getValue does a linear search of that list by code.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class MainTransactionTypeEnum extends EnumHelper {
  public final static int INVESTMENT = 1;
  public final static int DISINVESTMENT = 2;
  public final static int DEPRECIATION_INTEREST_ECONOMICLIFE = 3;
  public final static int LEDGERCORRECTION = 4;
  public final static int DEPRECIATION_BEYOND_ECONOMICLIFE = 5;

  /**
   * Stands apart from the numbered sequence at 9, so codes 6 to 8 have no pair and getValue
   * returns null for them.
   */
  public final static int ANONYMOUS = 9;

  private static Map map = new HashMap(2);

  /**
   * Returns the cached list object itself, so every caller in the same locale shares one instance.
   */
  public synchronized static List getCollection() {
    String locale = UserContext.getLocale().toString();
    List list = (List)map.get(locale);
    if(list != null)
      return list;

    list = new ArrayList();
    list.add(new NameValuePair("1", "INVESTMENT"));
    list.add(new NameValuePair("2", "DISINVESTMENT"));
    list.add(new NameValuePair("3", "DEPRECIATION_INTEREST_ECONOMICLIFE"));
    list.add(new NameValuePair("4", "LEDGERCORRECTION"));
    list.add(new NameValuePair("5", "DEPRECIATION_BEYOND_ECONOMICLIFE"));
    list.add(new NameValuePair("9", "ANONYMOUS"));
    list = translate(list);
    map.put(locale, list);
    return list;
  }

  public static String getValue(int code) {
    Iterator iterator = getCollection().iterator();
    while(iterator.hasNext()) {
      NameValuePair nameValuePair = (NameValuePair)iterator.next();
      // The int is turned into its decimal text before comparing, so getValue(9) matches "9".
      if(nameValuePair.getName().equals(code + "")) {
        return nameValuePair.getValue();
      }
    }
    return null;
  }
}
