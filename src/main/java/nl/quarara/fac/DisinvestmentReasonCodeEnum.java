/*
 * Builds the disinvestment reason code choices from the six names held by an Environment, with no
 * caching, and resolves a single code from 0 to 5 to its name.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.fac.db.Environment;
import nl.quarara.util.NameValuePair;

/**
 * Enumeration definition
 */
public abstract class DisinvestmentReasonCodeEnum extends EnumHelper
{
	public static List getCollection(Environment environment) throws Exception
   {
      List collection = new ArrayList();

      // Code 0 is always listed. Codes 1 to 5 are added only when their name still has text after
      // trimming, so blank slots are left out of the choices.
      collection.add(new NameValuePair("0", environment.getDIRCName0()));
      if (!"".equals(environment.getDIRCName1().trim()))
      {
         collection.add(new NameValuePair("1", environment.getDIRCName1()));
      }
      if (!"".equals(environment.getDIRCName2().trim()))
      {
         collection.add(new NameValuePair("2", environment.getDIRCName2()));
      }
      if (!"".equals(environment.getDIRCName3().trim()))
      {
         collection.add(new NameValuePair("3", environment.getDIRCName3()));
      }
      if (!"".equals(environment.getDIRCName4().trim()))
      {
         collection.add(new NameValuePair("4", environment.getDIRCName4()));
      }
      if (!"".equals(environment.getDIRCName5().trim()))
      {
         collection.add(new NameValuePair("5", environment.getDIRCName5()));
      }

      return collection;
   }
   
   public static String getValue(int code, Environment environment) throws Exception
   {
   	String returnValue = "";
   	
   	// Unlike getCollection, this returns a name even when it is blank. Any code outside 0 to 5
   	// falls to the default and returns an empty string.
   	switch (code)
      {
         case 0:
         	returnValue = environment.getDIRCName0();
            break;
         case 1:
         	returnValue = environment.getDIRCName1();
            break;
         case 2:
         	returnValue = environment.getDIRCName2();
            break;
         case 3:
         	returnValue = environment.getDIRCName3();
            break;
         case 4:
         	returnValue = environment.getDIRCName4();
            break;
         case 5:
         	returnValue = environment.getDIRCName5();
            break;
         default:
            break;
      }

   	return returnValue;
   }
}
