package nl.quarara.esp.dataobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nl.quarara.esp.servlet.Configuration;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.servlet.ESPUserContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.AppString;
import nl.quarara.esp.uiobjects.ESPInstructionSet;
import nl.quarara.esp.uiobjects.MainBar;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.TaskBar;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;

/**
 * What client and server exchange in one request: the current screen, the session, the executed
 * action and, set by the adapters, a page to go to next (RedirectAction).
 */
public class DataObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Registered as executed when a request names no action. */
	public static final Action NOACTION = new Action("NOACTION");

	/** Session key of the active processes. */
	private static final String PROCESSES = "esp_processes";

	/**
	 * Transient because a servlet request is not serialized with the session; it is null in a
	 * deserialized copy.
	 */
	protected transient HttpServletRequest request;
	protected Screen screen;
	protected Action executedAction;
	protected String redirectPage;
	protected String redirectMethod;

	protected DataObject(HttpServletRequest request)
	{
		this.request = request;
	}

	protected DataObject(DataObject dataObject)
	{
		this.request = dataObject.request;
		this.screen = dataObject.screen;
	}

	/**
	 * The top-level adapters and processes of the session, oldest first; elements() is the live list.
	 */
	public static class ActiveProcesses implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private Vector list = new Vector();

		public Vector elements()
		{
			return list;
		}
	}

	/**
	 * Created on first use in each session and stored there, so changes through elements() act on
	 * the session's list directly.
	 */
	public ActiveProcesses getActiveProcesses()
	{
		HttpSession session = request.getSession();
		ActiveProcesses processes = (ActiveProcesses) session.getAttribute(PROCESSES);
		if (processes == null)
		{
			session.setAttribute(PROCESSES, processes = new ActiveProcesses());
		}
		return processes;
	}

	public void killAllProcesses()
	{
		getActiveProcesses().elements().clear();
	}

	/**
	 * Adds an object to the current screen; a RedirectAction is not shown but names the page and
	 * method the controller runs next.
	 */
	public void addUIObject(UIObject object)
	{
		// A RedirectAction is caught here and never reaches the screen.
		if (object instanceof RedirectAction)
		{
			redirect(String.valueOf(((Action) object).getPageid()), String.valueOf(((Action) object).getMethod()));
		}
		else
		{
			screen.addUIObject(object);
		}
	}

	public void redirect(String page, String method)
	{
		// A later call replaces an earlier one; the last redirect of a request wins.
		redirectPage = page;
		redirectMethod = method;
	}

	public String getRedirectPage()
	{
		return redirectPage;
	}

	public String getRedirectMethod()
	{
		return redirectMethod;
	}

	public void clearRedirect()
	{
		redirectPage = redirectMethod = null;
	}

	public Screen getScreen()
	{
		return screen;
	}

	public void setScreen(Screen screen)
	{
		this.screen = screen;
	}

	/** Removes the content of the screen; bars, messages and windows stay. */
	public void clearScreen()
	{
		clearScreen(screen, true, false, false);
	}

	/**
	 * Removes from <i>screen</i> its content (other than bars, messages and windows), its menu bar
	 * and its windows, as the flags say. Messages stay until removeMessages() or the next action.
	 */
	public static void clearScreen(Screen screen, boolean content, boolean menuBar, boolean windows)
	{
		// Iterates over a copy so that removing children does not upset the loop.
		ArrayList children = new ArrayList(screen.getUIObjects());
		for (int i = 0; i < children.size(); i++)
		{
			UIObject child = (UIObject) children.get(i);
			boolean isWindow = child instanceof Window;
			boolean isBar = child instanceof MenuBar || child instanceof MainBar || child instanceof ESPInstructionSet
				|| child instanceof AppString || child instanceof TaskBar || child instanceof Message;
			// A menu bar counts as a bar, so only the menuBar flag removes it; messages, task bars
			// and the other bars are never removed here. Example: (true, false, false) removes
			// every other object but leaves windows, bars and messages.
			if ((isWindow && windows) || (child instanceof MenuBar && menuBar) || (!isWindow && !isBar && content))
			{
				screen.removeUIObject(child, false);
			}
		}
		// Marked modified even when nothing was removed.
		screen.setModified();
	}

	public void removeMessages()
	{
		// Without a screen there is nothing to remove.
		if (screen != null)
		{
			screen.removeUIObjects(Message.class, false);
		}
	}

	public Configuration getConfiguration()
	{
		return ESPSessionContext.getConfiguration();
	}

	public Locale getLocale()
	{
		return ESPUserContext.getLocale();
	}

	public String translate(String key, Locale locale)
	{
		return ESPTranslationContext.translate(key, locale);
	}

	public Object getSessionAttribute(String name)
	{
		return request.getSession().getAttribute(name);
	}

	public void setSessionAttribute(String name, Object value)
	{
		request.getSession().setAttribute(name, value);
	}

	public void removeSessionAttribute(String name)
	{
		request.getSession().removeAttribute(name);
	}

	/** The answer ("true"/"false") the client gave to the last dialog. */
	public Object getDialogAnswer()
	{
		// The raw request parameter as a String, or null when the client sent none.
		return request.getParameter("esp_dialog_answer");
	}

	public Action getExecutedActionObject()
	{
		return executedAction;
	}

	/** The text shown in the application-identifying area of the page. */
	public void setApplicationIdentifyingString(String string)
	{
		setSessionAttribute("esp_appstring", string);
	}

	public void changeSkin(String skin)
	{
		setSessionAttribute(ESP.SKIN, skin);
	}
}
