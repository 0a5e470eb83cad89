/*
 * Binds one HttpDataObject to the current thread and reaches the request, session and session
 * attributes through it. Each getter answers null, false or "" as soon as a link in the chain data
 * object, request, session is missing. The configuration and settings store come from session
 * attributes, and the configuration falls back to the shared instance. The browser string comes
 * from the user agent header, and manifest values come from the web application's resources.
 */
package nl.quarara.esp.servlet;

import java.io.InputStream;
import java.util.jar.Manifest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.vegas.SettingsStore;

/**
 * The request and session the current thread serves; set by the controller for each request.
 * Without a request (batch jobs, tests) the getters answer null or false.
 */
public class ESPSessionContext
{
	/**
	 * Each thread sees only the data object it stored itself, and the value stays until that
	 * thread stores another.
	 */
	private static final ThreadLocal current = new ThreadLocal();

	public static void setDataObject(HttpDataObject dataObject)
	{
		current.set(dataObject);
	}

	public static HttpDataObject getDataObject()
	{
		return (HttpDataObject) current.get();
	}

	private static HttpServletRequest getRequest()
	{
		HttpDataObject dataObject = getDataObject();
		return dataObject == null ? null : dataObject.getRequest();
	}

	private static HttpSession getSession()
	{
		HttpServletRequest request = getRequest();
		// getSession() with no argument creates a session when the request has none, so reading or
		// writing a session attribute can start one.
		return request == null ? null : request.getSession();
	}

	public static Object getSessionAttribute(String name)
	{
		HttpSession session = getSession();
		return session == null ? null : session.getAttribute(name);
	}

	public static void setSessionAttribute(String name, Object value)
	{
		HttpSession session = getSession();
		if (session != null)
		{
			session.setAttribute(name, value);
		}
	}

	public static Configuration getConfiguration()
	{
		Configuration configuration = (Configuration) getSessionAttribute(ESP.CONFIG);
		// A configuration stored in the session takes precedence over the shared instance for this
		// user only.
		return configuration != null ? configuration : Configuration.getInstance();
	}

	public static String getBrowser()
	{
		HttpServletRequest request = getRequest();
		String agent = request == null ? null : request.getHeader(ESP.USER_AGENT);
		// Yields "" rather than null so isMobileDevice can search it directly.
		return agent == null ? "" : agent;
	}

	public static boolean isMobileDevice()
	{
		String agent = getBrowser();
		// The match is case sensitive: an agent containing "iPad" gives true, but one containing
		// only "mobile" in lower case gives false.
		return agent.indexOf("Mobile") >= 0 || agent.indexOf("Android") >= 0 || agent.indexOf("iPad") >= 0;
	}

	public static SettingsStore getSettingsStore()
	{
		return (SettingsStore) getSessionAttribute(ESP.SETTINGS_STORE);
	}

	public static void setSettingStore(SettingsStore store)
	{
		setSessionAttribute(ESP.SETTINGS_STORE, store);
	}

	/**
	 * A main attribute of the web application's META-INF/MANIFEST.MF, or null.
	 */
	public static String getManifestProperty(String name)
	{
		HttpSession session = getSession();
		// The manifest is read from the servlet context again on every call. Without a session
		// there is no context to ask.
		InputStream in = session == null ? null : session.getServletContext().getResourceAsStream("/META-INF/MANIFEST.MF");
		if (in == null)
		{
			return null;
		}
		try
		{
			try
			{
				// An invalid or null attribute name makes the lookup throw, and the catch below
				// turns that into null.
				return new Manifest(in).getMainAttributes().getValue(name);
			}
			finally
			{
				// Closes the stream whether parsing succeeded or threw.
				in.close();
			}
		}
		catch (Exception e)
		{
			// A parse, name or close failure is reported the same way as an absent manifest.
			return null;
		}
	}
}
