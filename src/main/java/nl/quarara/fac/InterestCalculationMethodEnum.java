/*
 * Lists the interest calculation method codes with labels translated through EnumHelper.translate
 * and cached per locale string, and resolves one code to its label.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Enumeration definition
 */
public abstract class InterestCalculationMethodEnum extends EnumHelper
{
   public static final int NO_INTEREST_CALCULATION = 0;
   public static final int BOOK_VALUE = 1;
   public static final int MEAN_BOOK_VALUE = 2;
   private static Map map = new HashMap(2);

   public static synchronized List getCollection()
   {
   	String locale = UserContext.getLocale().toString(); 
   	// A hit returns the list cached for this locale, so every caller in that locale shares one
   	// list instance.
   	List collection = (List)map.get(locale);
   	if (collection != null)
   	{
   		return collection;
   	}
   	
      collection = new ArrayList();
      
      collection.add(new NameValuePair("0", "NO_INTEREST_CALCULATION"));
      collection.add(new NameValuePair("1", "BOOK_VALUE"));
      collection.add(new NameValuePair("2", "MEAN_BOOK_VALUE"));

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
         // getValue(1) matches the entry named "1" and returns its translated label; codes not in
         // the list return null.
         if (nameValuePair.getName().equals(String.valueOf(code)))
         {
            return nameValuePair.getValue();
         }
      }
      
      return null;
   }

}
