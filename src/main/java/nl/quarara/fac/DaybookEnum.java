/*
 * Maps the daybook type codes to labels. The code-to-key list is built once per user locale,
 * passed through EnumHelper.translate and cached in a static map keyed by the locale string, and
 * getValue looks a code up in that cached list.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class DaybookEnum extends EnumHelper
{
   public static final int DB_STANDARD = 5;
   public static final int DB_INVESTMENT = 10;
   public static final int DB_DISINVESTMENT = 15;
   public static final int DB_MOVEMENT = 20;
   public static final int DB_MOVEMENT_IC = 25;
   public static final int DB_DEPRECIATION_AND_INTEREST = 30;
   public static final int DB_CREDIT_CLOSING = 35;

   /**
    * Shared across threads; getCollection is synchronized so two requests in a new locale cannot
    * build and store the list at the same time.
    */
   private static Map map = new HashMap(2);

   public static synchronized List getCollection()
   {
   	String locale = UserContext.getLocale().toString(); 
   	List collection = (List)map.get(locale);
   	if (collection != null)
   	{
   		return collection;
   	}
   	
      collection = new ArrayList();
      
      collection.add(new NameValuePair("5", "DB_STANDARD"));
      collection.add(new NameValuePair("10", "DB_INVESTMENT"));
      collection.add(new NameValuePair("15", "DB_DISINVESTMENT"));
      collection.add(new NameValuePair("20", "DB_MOVEMENT"));
      collection.add(new NameValuePair("25", "DB_MOVEMENT_IC"));
      collection.add(new NameValuePair("30", "DB_DEPRECIATION_AND_INTEREST"));
      collection.add(new NameValuePair("35", "DB_CREDIT_CLOSING"));

      collection = EnumHelper.translate(collection);
      map.put(locale, collection);
      
      return collection;
   }

   public static String getValue(int code)
   {
      Iterator iterator = getCollection().iterator();
      while (iterator.hasNext()) 
      {
         NameValuePair nameValuePair = (NameValuePair)iterator.next();
         // Codes are matched as decimal strings, e.g. 25 compares with "25" and returns that
         // entry's translated value; a code absent from the list returns null.
         if (nameValuePair.getName().equals(String.valueOf(code)))
         {
            return nameValuePair.getValue();
         }
      }
      
   	return null;
   }

}
