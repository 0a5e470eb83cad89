package nl.quarara.esp.servlet;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.util.TranslationHelper;

/**
 * Translation of language keys through the resource bundles the configuration names (bundles),
 * searched in order; a key found in none is returned as it is.
 */
public class ESPTranslationContext
{
	public static TranslationHelper getTranslationHelper()
	{
		return TranslationHelperImpl.getInstance();
	}

	public static String translate(String key, Locale locale)
	{
		// A null or empty key comes back unchanged without any bundle being loaded.
		if (key == null || key.length() == 0)
		{
			return key;
		}
		String[] bundles = ESPSessionContext.getConfiguration().getBundles();
		for (int i = 0; i < bundles.length; i++)
		{
			try
			{
				// The first bundle holding the key wins, so the order of getBundles() sets
				// precedence. A null locale means the JVM default.
				ResourceBundle bundle = ResourceBundle.getBundle(bundles[i], locale == null ? Locale.getDefault() : locale);
				if (bundle.containsKey(key))
				{
					return bundle.getString(key);
				}
			}
			catch (MissingResourceException e)
			{
				// bundle not there: try the next one
			}
		}
		return key;
	}
}
