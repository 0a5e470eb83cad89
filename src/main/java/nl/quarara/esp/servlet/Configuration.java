package nl.quarara.esp.servlet;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Properties;

/**
 * The ESP settings of the application, read from the properties file named by the controller's
 * init parameter esp_config (default ESP.DEFAULT_CONFIG_FILE, "Configuration.properties" on the
 * class path). Kept in the session under ESP.CONFIG.
 */
public class Configuration implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The controller's init sets it; without that, getInstance reads the default file on first
	 * use.
	 */
	private static Configuration instance;

	private Properties properties = new Properties();

	/**
	 * Reads the file <i>name</i>.properties from the class path; a missing file gives empty settings.
	 */
	public Configuration(String name) throws Exception
	{
		// The class loader takes a path without a leading slash, e.g. name "esp" reads
		// esp.properties at the class path root.
		InputStream in = Configuration.class.getClassLoader().getResourceAsStream(name + ".properties");
		if (in != null)
		{
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
		}
	}

	/**
	 * The configuration read from ESP.DEFAULT_CONFIG_FILE, or the one the controller set.
	 */
	public static synchronized Configuration getInstance()
	{
		if (instance == null)
		{
			try
			{
				instance = new Configuration(ESP.DEFAULT_CONFIG_FILE);
			}
			catch (Exception e)
			{
				// A failure leaves instance null, so the next call tries again.
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	static synchronized void setInstance(Configuration configuration)
	{
		instance = configuration;
	}

	/**
	 * The trimmed value of a setting, or null when it is missing or empty.
	 */
	public String get(String key)
	{
		String value = properties.getProperty(key);
		// "  x " gives "x"; "   " gives null.
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	private boolean is(String key, boolean def)
	{
		String value = get(key);
		// Only "true", in any case, is true; any other value is false. Only a missing or blank
		// value gives def.
		return value == null ? def : "true".equalsIgnoreCase(value);
	}

	public String getApplicationName()
	{
		return get("application-name");
	}

	/** The page shown after login, "Process:Adapter" or an adapter class name. */
	public String getDefaultPage()
	{
		return get("default-page");
	}

	public String getDefaultAction()
	{
		return get("default-action");
	}

	/** The login adapter class; without it no login is asked. */
	public String getLoginPage()
	{
		return get("login-page");
	}

	public String getLoginAction()
	{
		String action = get("login-action");
		return action == null ? "main" : action;
	}

	public String getEventListenerFactory()
	{
		return get("event-listener-factory");
	}

	public String getRenderer()
	{
		String renderer = get("renderer");
		return renderer == null ? "nl.quarara.esp.renderer.AjaxRenderer" : renderer;
	}

	/** Resource bundles searched in this order by translate. */
	public String[] getBundles()
	{
		String bundles = get("bundles");
		// Splits on commas with surrounding spaces, e.g. "a , b" gives [a, b].
		return bundles == null ? new String[0] : bundles.split("\\s*,\\s*");
	}

	/** Semicolon-separated list of extra script files. */
	public String getJavaScriptFile()
	{
		return get("scripts");
	}

	/** Semicolon-separated list of extra style sheets. */
	public String getCSSMap()
	{
		return get("styles");
	}

	public String getAnimations()
	{
		return get("animations");
	}

	public String getAutoComplete()
	{
		return get("autocomplete");
	}

	public boolean getHideStatusBarWhenLessThenOnePage()
	{
		return is("hide-status-bar-when-less-then-one-page", false);
	}

	public boolean invalidateSessionOnUnload()
	{
		return is("invalidate-session-on-unload", false);
	}

	/** True when the renderer writes whole HTML documents (head and body). */
	public boolean standAlone()
	{
		return is("stand-alone", true);
	}

	/**
	 * The locale of the list "locales" with the language of <i>locale</i>, else "default-locale".
	 */
	public Locale getMappedLocale(Locale locale)
	{
		String locales = get("locales");
		if (locale != null && locales != null)
		{
			String[] list = locales.split("\\s*,\\s*");
			for (int i = 0; i < list.length; i++)
			{
				// Only a bare language code matches; an entry such as en_US never equals a
				// language.
				if (list[i].equals(locale.getLanguage()))
				{
					return new Locale(list[i]);
				}
			}
		}
		String def = get("default-locale");
		// Order: a matching list entry, then default-locale, then the given locale, then the JVM
		// default.
		return def != null ? new Locale(def) : locale != null ? locale : Locale.getDefault();
	}
}
