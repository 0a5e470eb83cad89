package nl.quarara.esp.dataobject;

import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.servlet.ESPSessionContext;

/**
 * Skin handling for pages rendered as HTML.
 */
public class HTMLDataObject
{
	/** Makes <i>skin</i> the skin of the current session's pages. */
	public static void changeSkins(String skin)
	{
		ESPSessionContext.setSessionAttribute(ESP.SKIN, skin);
	}
}
