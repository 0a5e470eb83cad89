/*
 * Holds the alpha and numeric number types with translated names, cached per locale in the same
 * way as the other enum classes, and validates a number length and an auto-number start value.
 * Each validator returns a message key when the input fails and null when it passes.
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
 * Class for AlphaNumericEnum.
 */
public abstract class AlphaNumericEnum extends EnumHelper
{
	public static final String ALPHA   = "A";
	public static final String NUMERIC = "N";
	public static final String FORMATSTRING = "0000000000";

	/**
	 * Keyed by UserContext.getLocale().toString(); written and read only inside the synchronized
	 * getCollection.
	 */
	private static Map map = new HashMap(2);

	/**
	* getCollection: translated code/name pairs, cached per locale.
	*/
	public static synchronized List getCollection()
	{
		String locale = UserContext.getLocale().toString();
		List list = (List)map.get(locale);
		if (list != null)
			return list;

		list = new ArrayList();
		list.add( new NameValuePair(ALPHA   , "ALPHA"));
		list.add( new NameValuePair(NUMERIC , "NUMERIC"));
		list = EnumHelper.translate(list);
		map.put(locale, list);
		return list;
	}
	/**
	* getValue
	*/
	public static String getValue(String name)
	{
		for  (Iterator iter = getCollection().iterator(); iter.hasNext();)
		{
			NameValuePair item = (NameValuePair)iter.next();
			if (item.getName().equals(name))
				return item.getValue();
		}
		return null;
	}

	/**
	* validateLength
	*/
	public static String validateLength(int length, String numberType) throws Exception
	{
		String errorMsg = null;
		// Limits come from the 10-character FORMATSTRING: ALPHA allows up to 10 and NUMERIC up to
		// 9, e.g. length 10 with NUMERIC gives value_exceeds_9. Any other type string passes every
		// positive length.
		if (length <= 0)
			errorMsg = "value_must_be_positive";
		else if (numberType.equals(AlphaNumericEnum.ALPHA)
			 && length > FORMATSTRING.length())
			errorMsg = "value_exceeds_10";
		else if  (numberType.equals(AlphaNumericEnum.NUMERIC)
			 && length > FORMATSTRING.length() -1)
			errorMsg = "value_exceeds_9";

		return errorMsg;
	}

	/**
	* validateStartValue
	*/
	public static String validateStartValue(boolean autoNumber, int startValue, int length) throws Exception
	{
		// Without auto-numbering the start value is not checked at all; otherwise its decimal
		// digit count must fit in length, e.g. 12345 with length 4 gives value_too_long.
		if (!autoNumber)
           return null;

		else if (startValue <= 0)
			return "value_must_be_positive";

		else if (Integer.toString(startValue).length() > length )
			return "value_too_long";

		return null;
	}
}
