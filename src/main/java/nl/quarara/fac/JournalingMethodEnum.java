/*
 * Gives each journaling method code (1–4 and 9) a display label, built once per locale and then
 * cached. getCollection builds the code/label pairs and passes them through the inherited
 * translate. It stores the result under the current user's locale string, and getValue searches
 * that list by code.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class JournalingMethodEnum extends EnumHelper {
  public final static int FULL_JOURNALING = 1;
  public final static int J_DEPRECIATION_AND_INTEREST = 2;
  public final static int J_DEPRECIATION = 3;
  public final static int J_INTEREST = 4;
  public final static int NO_JOURNALING = 9;

  private static Map map = new HashMap(2);

  /**
   * Synchronized so that only one thread at a time can check, build and store a locale's list.
   * Every later call for that locale returns the same cached list instance.
   */
  public synchronized static List getCollection() {
    String locale = UserContext.getLocale().toString();
    List list = (List)map.get(locale);
    if(list != null)
      return list;

    list = new ArrayList();
    list.add(new NameValuePair("1", "FULL_JOURNALING"));
    list.add(new NameValuePair("2", "J_DEPRECIATION_AND_INTEREST"));
    list.add(new NameValuePair("3", "J_DEPRECIATION"));
    list.add(new NameValuePair("4", "J_INTEREST"));
    list.add(new NameValuePair("9", "NO_JOURNALING"));
    list = translate(list);
    map.put(locale, list);
    return list;
  }

  public static String getValue(int code) {
    Iterator iterator = getCollection().iterator();
    while(iterator.hasNext()) {
      NameValuePair nameValuePair = (NameValuePair)iterator.next();
      // Names hold the code as a decimal string, so code 4 matches "4". A code with no pair, such
      // as 5, ends the loop and returns null.
      if(nameValuePair.getName().equals(code + "")) {
        return nameValuePair.getValue();
      }
    }
    return null;
  }
}
