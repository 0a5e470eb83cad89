package nl.quarara.esp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ESPEventListener that does nothing; subclasses override what they need.
 */
public class ESPEventAdapter implements ESPEventListener
{
	/**
	 * Empty, so a listener that overrides nothing leaves each request unchanged.
	 */
	public void onInitRequest(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
	}
}
