package nl.quarara.fac.language;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up texts in a resource bundle for the locale of the current user (UserContext).
 */
public abstract class LanguageHelper
{
	public static final String BUNDLE = "nl.quarara.fac.language";

	/**
	 * @return the text of the key, or the key itself when the bundle does not hold it
	 */
	public static String getString(String bundle, String key)
	{
		// A null key returns null without looking in the bundle.
		if (key == null)
			return null;
		try
		{
			// A missing bundle also throws MissingResourceException, so it too yields the key.
			return ResourceBundle.getBundle(bundle, UserContext.getLocale()).getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	/**
	 * Replaces the place holders &amp;1, &amp;2, ... of the text by the tokens, the first token
	 * for &amp;1.
	 */
	public static String getString(String bundle, String key, TokenList tokens)
	{
		String text = getString(bundle, key);
		if (text == null || tokens == null)
			return text;
		// From the last token down, so that &1 does not eat the start of &10
		for (int i = tokens.size(); i > 0; i--)
		{
			// For example, tokens "10" and "2" turn "&1 lines, &2 failed" into "10 lines, 2
			// failed".
			text = text.replace("&" + i, tokens.get(i - 1).getValue());
		}
		return text;
	}

	/**
	 * @return "Yes" or "No" in the language of the user
	 */
	public static String getString(boolean value)
	{
		return getString(BUNDLE, value ? "Yes" : "No");
	}
}
