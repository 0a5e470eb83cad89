/*
 * Maps the integer transaction type codes to labels and caches one translated list per user
 * locale. getCollection builds NameValuePair entries, each named by a code as a decimal string and
 * holding that code's key, and passes the list through the inherited translate. It stores the
 * result in the private static map under the locale string. getValue reads through getCollection,
 * so a lookup never bypasses the cache. The map is shared by every caller in the JVM, and it is
 * read and written only inside the synchronized getCollection.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class TransactionTypeEnum extends EnumHelper
{
  /**
   * The codes are not contiguous: gaps such as 71, 72, 85, 142 and 145 sit between the round
   * values. Lookups compare the decimal string of the code, so only exact values match.
   */
  public static final int LEDGERCORRECTION = 0;
  public static final int INVESTMENT = 10;
  public static final int INVESTMENT_AP2ONLY = 15;
  public static final int INVESTMENT_CURRENT_CAPITALISATION = 20;
  public static final int DISINVESTMENT = 30;
  public static final int MOVEMENT = 40;
  public static final int MOVEMENT_IC = 50;
  public static final int CORRECTION_ACCOUNTINGPRINCIPLE = 60;
  public static final int AUTOMATIC_DEPRECIATION_INTEREST = 70;
  public static final int DEPRECIATION_PAUSED = 71;
  public static final int WOZ_LIMITVALUE_EXCEEDED = 72;
  public static final int BACKLOG_DEPRECIATION_INTEREST = 80;
  public static final int DEPRECIATION_BEYOND_ECONOMICLIFE = 85;
  public static final int EXTRA_DEPRECIATION_INTEREST = 90;
  public static final int ASSETTYPE_CHANGE = 100;
  public static final int LOAN = 110;
  public static final int CREDIT_CLOSING = 120;
  public static final int PARTIAL_DISINVESTMENT = 130;
  public static final int WRITE_OFF = 140;
  public static final int UNDO_WRITE_OFF = 142;
  public static final int REMOVAL = 145;
  public static final int AGGREGATION = 150;
  public static final int PAYOFF = 190;

  /**
   * Static synchronized, so it locks on the class: two threads asking for the same new locale
   * cannot both build and store a list. It returns the cached list itself, so any change a caller
   * makes to it is seen by every later caller for that locale.
   */
  public static synchronized List getCollection()
  {
    List transactionTypes = null;
    // The key is Locale.toString(), so "nl" and "nl_NL" are separate cache entries, each built and
    // translated on its own.
    String locale = UserContext.getLocale().toString();
    transactionTypes = (List) map.get(locale);
    if (transactionTypes != null)
    {
      return transactionTypes;
    }
    // Entries are added in ascending code order, and the list keeps that order.
    transactionTypes = new ArrayList();
    transactionTypes.add(new NameValuePair(String.valueOf(LEDGERCORRECTION), "LEDGERCORRECTION"));
    transactionTypes.add(new NameValuePair(String.valueOf(INVESTMENT), "INVESTMENT"));
    transactionTypes.add(new NameValuePair(String.valueOf(INVESTMENT_AP2ONLY), "INVESTMENT_AP2ONLY"));
    transactionTypes.add(new NameValuePair(String.valueOf(INVESTMENT_CURRENT_CAPITALISATION), "INVESTMENT_CURRENT_CAPITALISATION"));
    transactionTypes.add(new NameValuePair(String.valueOf(DISINVESTMENT), "DISINVESTMENT"));
    transactionTypes.add(new NameValuePair(String.valueOf(MOVEMENT), "MOVEMENT"));
    transactionTypes.add(new NameValuePair(String.valueOf(MOVEMENT_IC), "MOVEMENT_IC"));
    transactionTypes.add(new NameValuePair(String.valueOf(CORRECTION_ACCOUNTINGPRINCIPLE), "CORRECTION_ACCOUNTINGPRINCIPLE"));
    transactionTypes.add(new NameValuePair(String.valueOf(AUTOMATIC_DEPRECIATION_INTEREST), "AUTOMATIC_DEPRECIATION_INTEREST"));
    transactionTypes.add(new NameValuePair(String.valueOf(DEPRECIATION_PAUSED), "DEPRECIATION_PAUSED"));
    transactionTypes.add(new NameValuePair(String.valueOf(WOZ_LIMITVALUE_EXCEEDED), "WOZ_LIMITVALUE_EXCEEDED"));
    transactionTypes.add(new NameValuePair(String.valueOf(BACKLOG_DEPRECIATION_INTEREST), "BACKLOG_DEPRECIATION_INTEREST"));
    transactionTypes.add(new NameValuePair(String.valueOf(DEPRECIATION_BEYOND_ECONOMICLIFE), "DEPRECIATION_BEYOND_ECONOMICLIFE"));
    transactionTypes.add(new NameValuePair(String.valueOf(EXTRA_DEPRECIATION_INTEREST), "EXTRA_DEPRECIATION_INTEREST"));
    transactionTypes.add(new NameValuePair(String.valueOf(ASSETTYPE_CHANGE), "ASSETTYPE_CHANGE"));
    transactionTypes.add(new NameValuePair(String.valueOf(LOAN), "LOAN"));
    transactionTypes.add(new NameValuePair(String.valueOf(CREDIT_CLOSING), "CREDIT_CLOSING"));
    transactionTypes.add(new NameValuePair(String.valueOf(PARTIAL_DISINVESTMENT), "PARTIAL_DISINVESTMENT"));
    transactionTypes.add(new NameValuePair(String.valueOf(WRITE_OFF), "WRITE_OFF"));
    transactionTypes.add(new NameValuePair(String.valueOf(UNDO_WRITE_OFF), "UNDO_WRITE_OFF"));
    transactionTypes.add(new NameValuePair(String.valueOf(REMOVAL), "REMOVAL"));
    transactionTypes.add(new NameValuePair(String.valueOf(AGGREGATION), "AGGREGATION"));
    transactionTypes.add(new NameValuePair(String.valueOf(PAYOFF), "PAYOFF"));
    // The list returned by translate replaces the built one, so the cached and returned list is
    // the translated one.
    transactionTypes = translate(transactionTypes);
    // The list is stored only after translation, so later calls for this locale return it at once
    // and skip both the build and the translation.
    map.put(locale, transactionTypes);
    return transactionTypes;
  }

  /**
   * Scans the current locale's list one entry at a time. For example, getValue(142) compares "142"
   * with each name and returns the value of the UNDO_WRITE_OFF entry. A code with no entry, such
   * as 11, falls through to null.
   */
  public static String getValue(int id)
  {
    List transactionTypes = getCollection();
    Iterator it = transactionTypes.iterator();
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
   * Keyed by locale string, holding the translated list. The capacity of 2 is only a starting
   * size, and the map grows as more locales are cached.
   */
  private static Map map = new HashMap(2);
}
