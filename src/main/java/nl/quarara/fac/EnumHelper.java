package nl.quarara.fac;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.util.NameValuePair;

/**
 * Base of the code lists (*Enum): translation of the code names and combo boxes over a list.
 */
public abstract class EnumHelper
{
	/**
	 * @param list NameValuePairs of code and language key
	 * @return a new list with the same codes and the texts of the keys; an empty key stays empty
	 */
	public static List translate(List list)
	{
		// The input list is left unchanged and a new list is returned.
		List result = new ArrayList(list.size());
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			NameValuePair pair = (NameValuePair)it.next();
			String key = pair.getValue();
			// Null and empty keys pass through as they are, so the bundle is never asked for them.
			String text = key == null || key.length() == 0 ? key : LanguageHelper.getString(LanguageHelper.BUNDLE, key);
			result.add(new NameValuePair(pair.getName(), text));
		}
		return result;
	}

	/**
	 * @param labelKey label of the combo box
	 * @param list NameValuePairs of code (option value) and text
	 * @param addEmpty true to start with an empty option (no choice)
	 */
	public static ComboBox createComboBox(String labelKey, List list, boolean addEmpty)
	{
		ComboBox comboBox = new ComboBox(labelKey);
		if (addEmpty)
			comboBox.addOption("", "");
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			NameValuePair pair = (NameValuePair)it.next();
			// The text (pair value) goes first and the code (pair name) second, the same argument
			// order as the empty option above.
			comboBox.addOption(pair.getValue(), pair.getName());
		}
		return comboBox;
	}

	/**
	 * @return the text of the code in the list, or null when the list lacks the code
	 */
	protected static String getValue(List list, int code)
	{
		// Codes are stored as decimal strings, so the int is compared in that form. The first
		// matching pair wins.
		String name = String.valueOf(code);
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			NameValuePair pair = (NameValuePair)it.next();
			if (pair.getName().equals(name))
				return pair.getValue();
		}
		return null;
	}
}
