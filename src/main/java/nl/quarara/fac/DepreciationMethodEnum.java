/*
 * Lists the depreciation method codes with their labels, translated through EnumHelper.translate
 * and cached per locale string in a static map. A single code is resolved to its label by scanning
 * that list.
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
public abstract class DepreciationMethodEnum extends EnumHelper
{
   public static final int LINEAR = 1;
   public static final int DEGRESSIVE = 2;
   public static final int VARIABLE = 3;
   public static final int ANNUITY_YEAR = 11;
   public static final int ANNUITY_PERIOD = 12;
   public static final int NO_DEPRECIATION = 99;
   private static Map map = new HashMap(2);

   public static synchronized List getCollection()
   {
   	String locale = UserContext.getLocale().toString(); 
   	// The first call for a locale builds and stores the list; later calls return that same list
   	// instance.
   	List collection = (List)map.get(locale);
   	if (collection != null)
   	{
   		return collection;
   	}
   	
      collection = new ArrayList();
      
      collection.add(new NameValuePair("1", "LINEAR"));
      collection.add(new NameValuePair("2", "DEGRESSIVE"));
      collection.add(new NameValuePair("3", "VARIABLE"));
      collection.add(new NameValuePair("11", "ANNUITY_YEAR"));
      collection.add(new NameValuePair("99", "NO_DEPRECIATION"));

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
         
         // Lookup compares String.valueOf(code) with each entry name, so only codes listed in
         // getCollection resolve and any other code returns null.
         if (nameValuePair.getName().equals(String.valueOf(code)))
         {
            return nameValuePair.getValue();
         }
      }
      
   	return null;
   }
}
