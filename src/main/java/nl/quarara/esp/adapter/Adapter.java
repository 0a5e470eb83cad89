package nl.quarara.esp.adapter;

import java.io.Serializable;
import java.util.Vector;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.uiobjects.Screen;

/**
 * A page of the application. The controller creates it with its (DataObject) constructor, keeps
 * it in the session's active processes and calls its methods by name: DataObject method(DataObject).
 * A top-level adapter owns the screen its methods fill.
 */
public class Adapter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The DataObject of the request being served; the controller sets it on each request. */
	protected DataObject dataObject;

	private Screen screen;

	/**
	 * The screen of the request that creates the adapter is kept as its own screen.
	 */
	public Adapter(DataObject dataObject) throws Exception
	{
		this.dataObject = dataObject;
		this.screen = dataObject.getScreen();
	}

	public void setDataObject(DataObject dataObject)
	{
		this.dataObject = dataObject;
	}

	/** The screen this adapter shows, as it was last left. */
	public Screen getLastScreenCopy()
	{
		return screen;
	}

	public void setScreen(Screen screen)
	{
		this.screen = screen;
	}

	public String translate(String key)
	{
		return dataObject.translate(key, dataObject.getLocale());
	}

	/** The name by which actions address this adapter. */
	public String getPageName()
	{
		return getClass().getName();
	}

	/** Removes the screen's content (but not its bars) and, as the flags say, menu bar and windows. */
	public void clearScreen(boolean content, boolean menuBar, boolean windows)
	{
		DataObject.clearScreen(dataObject.getScreen(), content, menuBar, windows);
	}

	public void clearScreen(boolean content, boolean menuBar)
	{
		// The two-flag form always removes windows too.
		clearScreen(content, menuBar, true);
	}

	/** Ends this adapter: it is no longer an active process of the session. */
	public void destroyAdapter(DataObject dataObject) throws Exception
	{
		// An adapter that is not in the list leaves it unchanged.
		dataObject.getActiveProcesses().elements().remove(this);
	}

	/** Ends every active process of the session but this one. */
	public void killOtherProcesses()
	{
		// retainAll keeps only this adapter; when it is not in the list, the list ends up empty.
		Vector processes = dataObject.getActiveProcesses().elements();
		processes.retainAll(java.util.Collections.singleton(this));
	}

	/** Signs the user off: the next request shows the login page. */
	public void logoffCompleted()
	{
		// The flag is removed before the processes are cleared; redirect(null, null) drops any
		// page set earlier in this request.
		dataObject.removeSessionAttribute(ESP.AUTHENTICATED);
		dataObject.killAllProcesses();
		dataObject.redirect(null, null);
	}

	/** Kept for the adapters that call it; this controller does not act on it. */
	public void setHidden(boolean hidden)
	{
	}

	/** Kept for the adapters that call it; this controller does not act on it. */
	public void setSingleton(boolean singleton)
	{
	}

	/** Kept for the adapters that call it; the renderer always shows the task bar. */
	public void showTaskBar(boolean show)
	{
	}

	/** Shows the adapter's page; subclasses fill the screen. */
	public DataObject show(DataObject dataObject) throws Exception
	{
		return dataObject;
	}

	/** The method run when an action names this adapter but no method. */
	public String getDefaultAction()
	{
		return "show";
	}

	public String getDescription()
	{
		return getClass().getName();
	}

	public String getShortDescription()
	{
		return getDescription();
	}

	public String getProcessIconUrl()
	{
		return null;
	}
}
