/*
 * Maps the voucher date handling codes 0 to 5 to labels and caches one translated list per user
 * locale. getCollection builds, translates and stores the list on the first call for a locale, and
 * getValue looks a code up in it. This class keeps its own private map, apart from the other enum
 * classes.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class VoucherDateHandlingEnum extends EnumHelper
{
  public static final int DEFAULT_SETTING = 0;
  public static final int CREATION_DATE = 1;
  public static final int PROCESSING_DATE = 2;
  public static final int IFT_DATE = 3;
  public static final int LAST_DAY_OF_MONTH = 4;
  public static final int MANUAL_ENTRY = 5;

  /**
   * Synchronized on this class, so building and storing the list happen once per locale string.
   * Later calls return the same cached list object.
   */
  public static synchronized List getCollection()
  {
    List voucherDateHandlings = null;
    String locale = UserContext.getLocale().toString();
    voucherDateHandlings = (List) map.get(locale);
    if (voucherDateHandlings != null)
    {
      return voucherDateHandlings;
    }
    voucherDateHandlings = new ArrayList();
    voucherDateHandlings.add(new NameValuePair(String.valueOf(DEFAULT_SETTING), "DEFAULT_SETTING"));
    voucherDateHandlings.add(new NameValuePair(String.valueOf(CREATION_DATE), "CREATION_DATE"));
    voucherDateHandlings.add(new NameValuePair(String.valueOf(PROCESSING_DATE), "PROCESSING_DATE"));
    voucherDateHandlings.add(new NameValuePair(String.valueOf(IFT_DATE), "IFT_DATE"));
    voucherDateHandlings.add(new NameValuePair(String.valueOf(LAST_DAY_OF_MONTH), "LAST_DAY_OF_MONTH"));
    voucherDateHandlings.add(new NameValuePair(String.valueOf(MANUAL_ENTRY), "MANUAL_ENTRY"));
    // The translated list is what gets cached. A second call for the same locale does not
    // translate again.
    voucherDateHandlings = translate(voucherDateHandlings);
    map.put(locale, voucherDateHandlings);
    return voucherDateHandlings;
  }

  /**
   * Linear scan over the cached list. getValue(4) matches the entry named "4" (LAST_DAY_OF_MONTH),
   * and any code outside 0 to 5 returns null.
   */
  public static String getValue(int id)
  {
    List voucherDateHandlings = getCollection();
    Iterator it = voucherDateHandlings.iterator();
    while (it.hasNext())
    {
      NameValuePair nameValuePair = (NameValuePair) it.next();
      if (nameValuePair.getName().equals(String.valueOf(id)))
      {
        return nameValuePair.getValue();
      }
    }
    return null;
  }

  /**
   * Shared only by getCollection and getValue in this class. The key is the locale string and the
   * value is the translated list.
   */
  private static Map map = new HashMap(2);

}
