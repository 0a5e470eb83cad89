/*
 * Provides the external analysis group codes, debtor, creditor, relation and three CMS groups,
 * with labels translated through EnumHelper.translate. One list is cached per locale string, and
 * getValue maps a code back to its label from it.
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
public abstract class ExternalAnalysisGroupEnum extends EnumHelper
{

   public static final int DEBTOR = 1;
   public static final int CREDITOR = 2;
   public static final int RELATION = 3;

   public static final int CMS_1 = 4;

   public static final int CMS_2 = 5;

   public static final int CMS_3 = 6;
   private static Map map = new HashMap(2);

   /**
    * Synchronized so the lookup, build and put on the shared map happen as one step per locale.
    */
   public static synchronized List getCollection()
   {
   	String locale = UserContext.getLocale().toString(); 
   	List collection = (List)map.get(locale);
   	if (collection != null)
   	{
   		return collection;
   	}
   	
      collection = new ArrayList();
      
      collection.add(new NameValuePair("1", "DEBTOR"));
      collection.add(new NameValuePair("2", "CREDITOR"));
      collection.add(new NameValuePair("3", "RELATION"));

      collection.add(new NameValuePair("4", "CMS_1"));
      collection.add(new NameValuePair("5", "CMS_2"));
      collection.add(new NameValuePair("6", "CMS_3"));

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
         // For example getValue(5) matches the entry named "5" and returns its translated value; a
         // code such as 7 finds nothing and returns null.
         if (nameValuePair.getName().equals(String.valueOf(code)))
         {
            return nameValuePair.getValue();
         }
      }
      
   	return null;
   }

}
