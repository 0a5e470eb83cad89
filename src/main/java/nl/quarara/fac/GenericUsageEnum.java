/*
 * Offers the three usage levels, not used, optional and mandatory, as code-label pairs translated
 * by EnumHelper.translate and cached per locale string, and resolves a code to its label from that
 * list.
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
public abstract class GenericUsageEnum extends EnumHelper 
{
   public static final int NOT_USED = 0;
   public static final int OPTIONAL = 1;
   public static final int MANDATORY = 2;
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
      
      collection.add(new NameValuePair("0", "NOT_USED"));
      collection.add(new NameValuePair("1", "OPTIONAL"));
      collection.add(new NameValuePair("2", "MANDATORY"));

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
         // Codes are compared as strings, so getValue(2) matches "2" and returns its translated
         // label, while a code outside 0 to 2 returns null.
         if (nameValuePair.getName().equals(String.valueOf(code)))
         {
            return nameValuePair.getValue();
         }
      }
      
   	return null;
   }

}
