package nl.quarara.esp.servlet;

import java.util.Locale;

import nl.quarara.esp.dataobject.HttpDataObject;

/**
 * The locale of the current user: the one chosen in the session (ESP.USER_LOCALE), else the
 * request's locale mapped by the configuration, else the default locale.
 */
public class ESPUserContext
{
	public static Locale getLocale()
	{
		Locale locale = (Locale) ESPSessionContext.getSessionAttribute(ESP.USER_LOCALE);
		if (locale != null)
		{
			return locale;
		}
		HttpDataObject dataObject = ESPSessionContext.getDataObject();
		// Without a current data object, the JVM default locale goes through the same mapping a
		// request locale would.
		return ESPSessionContext.getConfiguration().getMappedLocale(
			dataObject == null ? Locale.getDefault() : dataObject.getRequest().getLocale());
	}
}
