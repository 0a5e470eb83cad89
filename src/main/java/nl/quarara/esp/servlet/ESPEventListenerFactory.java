package nl.quarara.esp.servlet;

/**
 * Creates the application's event listener; named in the Configuration file (event-listener-factory).
 */
public interface ESPEventListenerFactory
{
	/**
	 * Called once, in the controller's init. The factory needs an accessible no-argument
	 * constructor.
	 */
	public ESPEventListener createESPEventListener();
}
