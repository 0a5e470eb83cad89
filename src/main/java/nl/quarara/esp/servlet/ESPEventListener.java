package nl.quarara.esp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Hook of the application into the controller; called at the start of every request.
 */
public interface ESPEventListener
{
	/**
	 * Runs inside the session lock, before the screen is updated; an exception fails the whole
	 * request.
	 */
	public void onInitRequest(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
