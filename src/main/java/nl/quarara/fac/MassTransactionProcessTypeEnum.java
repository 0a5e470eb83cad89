/*
 * Gives each mass transaction processing type code (0–6) a display label, built once per locale
 * and cached. The label keys carry a _PROCTYPE suffix that the constant names lack. getCollection
 * translates and stores the list under the current locale string, and getValue searches it by
 * code.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class MassTransactionProcessTypeEnum extends EnumHelper {
  public final static int WRITE_OFF = 0;
  public final static int MOVEMENT = 1;
  public final static int CORRECTION = 2;
  public final static int REMOVE = 3;
  public final static int IMPORT_ADDITIONAL_INVESTMENT = 4;
  public final static int IMPORT_ADDITIONAL_INVESTMENT_AP2 = 5;
  public final static int IMPORT_ADDITIONAL_DEPRECIATION_AND_INTEREST = 6;

  private static Map map = new HashMap(2);

  public synchronized static List getCollection() {
    String locale = UserContext.getLocale().toString();
    List list = (List)map.get(locale);
    if(list != null)
      return list;

    list = new ArrayList();
    // Codes start at 0 here, unlike the other code lists; getValue(0) still works because it
    // compares the text "0".
    list.add(new NameValuePair("0", "WRITE_OFF_PROCTYPE"));
    list.add(new NameValuePair("1", "MOVEMENT_PROCTYPE"));
    list.add(new NameValuePair("2", "CORRECTION_PROCTYPE"));
    list.add(new NameValuePair("3", "REMOVE_PROCTYPE"));
    list.add(new NameValuePair("4", "IMPORT_ADDITIONAL_INVESTMENT_PROCTYPE"));
    list.add(new NameValuePair("5", "IMPORT_ADDITIONAL_INVESTMENT_AP2_PROCTYPE"));
    list.add(new NameValuePair("6", "IMPORT_ADDITIONAL_DEPRECIATION_AND_INTEREST_PROCTYPE"));

    // The cached entry holds the translated pairs, so translation runs once per locale string.
    list = translate(list);
    map.put(locale, list);
    return list;
  }

  public static String getValue(int code) {
    Iterator iterator = getCollection().iterator();
    while(iterator.hasNext()) {
      NameValuePair nameValuePair = (NameValuePair)iterator.next();
      // A code outside 0–6 matches no name and the method returns null.
      if(nameValuePair.getName().equals(code + "")) {
        return nameValuePair.getValue();
      }
    }
    return null;
  }
}
