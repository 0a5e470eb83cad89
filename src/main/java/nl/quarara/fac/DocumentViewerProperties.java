/*
 * Builds links to a document viewer from settings in DocumentViewer.properties, and each getter
 * fetches the properties through PropertiesHelper on every call. getURL(String) decides how the
 * configured base URL and a document reference are combined.
 */
package nl.quarara.fac;

import java.util.Properties;

import nl.quarara.cm.web.ViewerParameter;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.util.PropertiesHelper;

public abstract class DocumentViewerProperties
{
   private static Properties getProperties() throws Exception
   {
		return PropertiesHelper.getProperties("DocumentViewer.properties");
   }

   public static Action getAction(String url) throws Exception
   {
		return new Action("Button.Document", "link", "", null, getURL(url));
   }

   public static String getURL(String url) throws Exception
   {
   	int application = 0;
   	try
		{
			// A missing or non-numeric application setting leaves the value at 0, because the
			// exception is swallowed.
			application = Integer.parseInt(getApplication());
		}
		catch (Exception e)
		{
		}
   	
   	switch (application)
		{
			// Values 0 and 1 append the encoded ViewerParameter (the trimmed reference plus the
			// configured system and credentials) after a question mark. Value 6 joins base and
			// reference directly, and any other value returns the reference unchanged.
			case 0:
			case 1:
				ViewerParameter viewerParameter = new ViewerParameter(url.trim(), getSystem(), getUserId(), getPassword(), getUserName(), false);
				return getURL() + "?" + viewerParameter.encode();
			case 6:
				return getURL() + url;
			default:
				return url;
		}
   }

   public static String getURL() throws Exception
   {
		return getProperties().getProperty("URL", null);
   }

   public static String getSystem() throws Exception
   {
		return getProperties().getProperty("system", null);
   }

   public static String getUserId() throws Exception
   {
		return getProperties().getProperty("userId", null);
   }

   public static String getPassword() throws Exception
   {
		return getProperties().getProperty("password", null);
   }

   public static String getUserName() throws Exception
   {
		return getProperties().getProperty("userName", null);
   }

   public static String getApplication() throws Exception
   {
		return getProperties().getProperty("application", null);
   }
}
