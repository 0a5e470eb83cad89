package nl.quarara.esp.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.adapter.ProcessAwareAdapter;
import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.esp.renderer.JavaScriptInstructionSet;
import nl.quarara.esp.renderer.Renderer;
import nl.quarara.esp.session.ActiveUsers;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.AppString;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.esp.util.ContentProvider;
import nl.quarara.jeelog.Log;

/**
 * The controller at /controller. Per request: the event listener's onInitRequest; the renderer
 * takes the posted values and events into the current screen; the executed action runs, then the
 * adapter method it names ("Process:Adapter" or adapter class, method(DataObject)), and the pages
 * the adapters redirect to; until the user has signed on every page is the login page. The answer
 * is the renderer's (whole page, XML update or nothing) or the content an adapter returned
 * (BinaryObject). controller/data/&lt;id&gt;/... streams the content of the object &lt;id&gt;.
 */
public class ESPServlet extends HttpServlet implements HttpSessionListener
{
	private static final long serialVersionUID = 1L;

	/** The id of the action that the last form submit ran, which the post-action after it waits for. */
	private static final String SUBMITTED = "esp_submitted";

	/** Frame ids of the screens: numbers, as the client script takes them. */
	private static final AtomicLong frames = new AtomicLong();

	private Configuration configuration;
	private ESPEventListener listener;

	public void init() throws ServletException
	{
		try
		{
			String name = getInitParameter(ESP.CONFIG);
			configuration = new Configuration(name == null ? ESP.DEFAULT_CONFIG_FILE : name);
			Configuration.setInstance(configuration);
			String factory = configuration.getEventListenerFactory();
			if (factory != null)
			{
				listener = ((ESPEventListenerFactory) Class.forName(factory).getDeclaredConstructor().newInstance())
					.createESPEventListener();
			}
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		request.setCharacterEncoding("UTF-8");
		HttpSession session = request.getSession();
		if (session.getAttribute(ESP.CONFIG) == null)
		{
			session.setAttribute(ESP.CONFIG, configuration);
		}
		HttpDataObject dataObject = new HttpDataObject(request);
		ESPSessionContext.setDataObject(dataObject);
		JavaScriptInstructionSet.getInstructions().clear();
		try
		{
			synchronized (session)
			{
				if (listener != null)
				{
					listener.onInitRequest(request, response);
				}
				String path = request.getPathInfo();
				if (path != null && path.startsWith("/data/"))
				{
					streamContent(dataObject, path.substring(6), response);
				}
				else if (ESP.RETURN_NOTHING.equals(dataObject.getParameter(ESP.RETURN_TYPE)))
				{
					// a form submit (upload, download): the post-action that the script sent before it fetches its screen
					try
					{
						serve(dataObject, session, response);
					}
					finally
					{
						session.setAttribute(SUBMITTED, dataObject.getParameter("id"));
						session.notifyAll();
					}
				}
				else
				{
					if ("post-action".equals(dataObject.getParameter("event")))
					{
						awaitSubmit(session, dataObject.getParameter("id"));
					}
					serve(dataObject, session, response);
				}
			}
		}
		catch (Exception e)
		{
			Log.error("request failed: " + e);
			throw new ServletException(e);
		}
		finally
		{
			ESPSessionContext.setDataObject(null);
		}
	}

	private void serve(HttpDataObject dataObject, HttpSession session, HttpServletResponse response) throws Exception
	{
		Screen shown = (Screen) session.getAttribute(ESP.SCREEN);
		Renderer renderer = createRenderer(shown);
		dataObject.setScreen(shown);
		if (shown != null)
		{
			renderer.updateScreen(dataObject);
		}
		String page = dataObject.getParameter(ESP.TARGET_PAGE);
		String method = dataObject.getParameter(ESP.TARGET_ACTION);
		Object target = null;
		Action action = dataObject.getExecutedActionObject();
		// an action takes the messages of the last answer away, unless it is made to keep them
		if (action != null && action != DataObject.NOACTION && !"false".equals(action.getAttribute("remove-messages")))
		{
			dataObject.removeMessages();
		}
		if (page == null && action != null && action != DataObject.NOACTION && isValid(dataObject, action)
			&& !action.execute(dataObject) && action.getPageid() != null)
		{
			page = action.getPageid();
			method = action.getMethod();
			target = action.getAdapter();
		}
		if (page == null)
		{
			page = dataObject.getRedirectPage();
			method = dataObject.getRedirectMethod();
		}
		if (page == null && dataObject.getScreen() == null)
		{
			page = configuration.getDefaultPage();
			method = configuration.getDefaultAction();
		}
		for (int i = 0; page != null && i < 20; i++)
		{
			dataObject.clearRedirect();
			DataObject result;
			try
			{
				result = invoke(dataObject, page, method, target);
			}
			catch (Exception e)
			{
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				Log.error(page + "." + method + " failed: " + cause);
				if (dataObject.getScreen() != null)
				{
					dataObject.addUIObject(cause instanceof UserMessageException ? new Message(cause.getMessage(),
						((UserMessageException) cause).getType()) : new Message(String.valueOf(cause), "error"));
				}
				break;
			}
			if (result instanceof BinaryObject)
			{
				send((BinaryObject) result, response);
				return;
			}
			page = dataObject.getRedirectPage();
			method = dataObject.getRedirectMethod();
			target = null;
		}
		if (session.getAttribute(ESP.AUTHENTICATED) == null && configuration.getLoginPage() != null
			&& !isLoginScreen(dataObject))
		{
			invoke(dataObject, configuration.getLoginPage(), configuration.getLoginAction(), null);
		}

		Screen screen = dataObject.getScreen();
		prepare(dataObject, screen);
		session.setAttribute(ESP.SCREEN, screen);
		String returnType = dataObject.getParameter("returntype");
		if (screen != shown && shown != null && "xml".equals(returnType) && screen.getFirstChildWithTag("dialog") == null)
		{
			// another screen: the client loads it as a whole page; a question (dialog) goes out in an update only
			JavaScriptInstructionSet.addInstruction("window.location.replace('controller');");
			screen = shown;
		}
		else if (screen != shown && !"xml".equals(returnType) && !ESP.RETURN_NOTHING.equals(returnType))
		{
			renderer = createRenderer(screen);
		}
		response.setContentType(("xml".equals(returnType) ? "text/xml" : "text/html") + ";charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = response.getWriter();
		renderer.render(screen, out);
		out.flush();
	}

	/**
	 * Waits, at most a minute, until the form submit of the action <i>id</i> has run; the session's
	 * lock is free meanwhile.
	 */
	private void awaitSubmit(HttpSession session, String id) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 60000;
		while (!Objects.equals(session.getAttribute(SUBMITTED), id) && System.currentTimeMillis() < end)
		{
			session.wait(Math.max(1, end - System.currentTimeMillis()));
		}
		session.removeAttribute(SUBMITTED);
	}

	/**
	 * An action with validation enabled runs only when every input of the screen is valid; else the
	 * first fault is shown and the field marked.
	 */
	private boolean isValid(DataObject dataObject, Action action) throws Exception
	{
		if (action.isValidationEnabled() && dataObject.getScreen() != null)
		{
			try
			{
				dataObject.getScreen().validateAll();
			}
			catch (UserMessageException e)
			{
				dataObject.removeMessages();
				dataObject.addUIObject(new Message(e.getMessage(), e.getType()));
				return false;
			}
		}
		return true;
	}

	private boolean isLoginScreen(DataObject dataObject)
	{
		Vector processes = dataObject.getActiveProcesses().elements();
		for (int i = 0; i < processes.size(); i++)
		{
			Adapter adapter = (Adapter) processes.get(i);
			if (adapter.getClass().getName().equals(configuration.getLoginPage()))
			{
				return adapter.getLastScreenCopy() == dataObject.getScreen();
			}
		}
		return false;
	}

	private Renderer createRenderer(Screen screen) throws Exception
	{
		return (Renderer) Class.forName(configuration.getRenderer()).getConstructor(Configuration.class, Screen.class)
			.newInstance(configuration, screen);
	}

	/**
	 * Runs <i>method</i> of the page: "Process:Adapter" or an adapter (or process) class; the
	 * process and adapter are taken from the active processes or created. Until the user has
	 * signed on, only the login page runs.
	 */
	private DataObject invoke(DataObject dataObject, String page, String method, Object target) throws Exception
	{
		if (dataObject.getSessionAttribute(ESP.AUTHENTICATED) == null && configuration.getLoginPage() != null
			&& !page.equals(configuration.getLoginPage()))
		{
			page = configuration.getLoginPage();
			method = configuration.getLoginAction();
			target = null;
		}
		Object topTarget = target;
		if (target instanceof Adapter)
		{
			page = ((Adapter) target).getPageName();
			topTarget = target instanceof ProcessAwareAdapter ? ((ProcessAwareAdapter) target).getProcess() : target;
		}
		int colon = page.indexOf(':');
		Vector processes = dataObject.getActiveProcesses().elements();
		Adapter top = find(processes, colon < 0 ? page : page.substring(0, colon), topTarget);
		Screen from = dataObject.getScreen();
		if (top == null)
		{
			Screen screen = new Screen(page, method);
			screen.setFrameId(String.valueOf(frames.incrementAndGet()));
			dataObject.setScreen(screen);
			moveMessages(from, screen);
			top = (Adapter) Class.forName(colon < 0 ? page : page.substring(0, colon)).getConstructor(DataObject.class)
				.newInstance(dataObject);
			top.setScreen(screen);
		}
		processes.remove(top);
		processes.add(top);
		top.setDataObject(dataObject);
		dataObject.setScreen(top.getLastScreenCopy());
		moveMessages(from, top.getLastScreenCopy());
		Adapter adapter = top;
		if (colon >= 0)
		{
			ESPProcess process = (ESPProcess) top;
			adapter = target instanceof Adapter ? (Adapter) target : process.getAdapterByName(page);
			if (adapter == null)
			{
				adapter = (Adapter) Class.forName(page.substring(colon + 1)).getConstructor(ESPProcess.class, DataObject.class)
					.newInstance(process, dataObject);
				process.addAdapter(adapter);
			}
			adapter.setDataObject(dataObject);
		}
		if (method == null || method.length() == 0 || "null".equals(method))
		{
			method = adapter.getDefaultAction();
		}
		Object result = findMethod(adapter.getClass(), method).invoke(adapter, dataObject);
		return result instanceof DataObject ? (DataObject) result : dataObject;
	}

	/** Moves the messages of screen <i>from</i> to the next page's screen <i>to</i>, which shows them. */
	private void moveMessages(Screen from, Screen to)
	{
		if (from != null && from != to)
		{
			ArrayList messages = from.getUIObjects(Message.class, false);
			from.removeUIObjects(Message.class, false);
			for (int i = 0; i < messages.size(); i++)
			{
				to.addUIObject((UIObject) messages.get(i));
			}
		}
	}

	/**
	 * The method <i>name</i>(DataObject) of the class or its superclasses that is an entry point:
	 * public and returning a DataObject; other methods of that name do not run.
	 */
	private Method findMethod(Class c, String name) throws NoSuchMethodException
	{
		for (Class k = c; k != null; k = k.getSuperclass())
		{
			try
			{
				Method m = k.getDeclaredMethod(name, DataObject.class);
				if (Modifier.isPublic(m.getModifiers()) && DataObject.class.isAssignableFrom(m.getReturnType()))
				{
					m.setAccessible(true);
					return m;
				}
			}
			catch (NoSuchMethodException e)
			{
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(c.getName() + "." + name + "(DataObject)");
	}

	private Adapter find(Vector processes, String className, Object target)
	{
		for (int i = processes.size() - 1; i >= 0; i--)
		{
			Adapter adapter = (Adapter) processes.get(i);
			if (adapter == target || (!(target instanceof Adapter) && adapter.getClass().getName().equals(className)))
			{
				return adapter;
			}
		}
		return null;
	}

	/** Puts the shared menu bar and the application-identifying string on the screen. */
	private void prepare(DataObject dataObject, Screen screen)
	{
		MenuBar menuBar = (MenuBar) dataObject.getSessionAttribute(ESP.SHARED_MENUBAR);
		if (dataObject.getSessionAttribute(ESP.AUTHENTICATED) == null)
		{
			menuBar = null;
		}
		if (screen.getMenuBar() != menuBar)
		{
			screen.removeUIObjects(MenuBar.class, false);
			if (menuBar != null)
			{
				screen.addUIObject(menuBar);
			}
		}
		String appString = (String) dataObject.getSessionAttribute("esp_appstring");
		AppString current = (AppString) screen.getFirstChildWithTag("appString");
		if (appString != null && (current == null || !appString.equals(current.getString())))
		{
			screen.removeUIObjects(AppString.class, false);
			screen.addUIObject(new AppString(appString));
		}
		screen.getESPInstructionSet().setInstruction("url", "controller");
		screen.getESPInstructionSet().setInstruction("cid", dataObject.getConfiguration().getApplicationName());
	}

	private void send(BinaryObject content, HttpServletResponse response) throws IOException
	{
		response.setContentType(content.getContentType());
		if (content.getFileName() != null)
		{
			response.setHeader("Content-Disposition", "attachment; filename=\"" + content.getFileName() + "\"");
		}
		byte[] bytes = content.getContent();
		response.setContentLength(bytes.length);
		OutputStream out = response.getOutputStream();
		out.write(bytes);
		out.flush();
	}

	/**
	 * Streams the content of the object with the id before the first '/' of <i>path</i>; the rest
	 * is passed as postfix.
	 */
	private void streamContent(HttpDataObject dataObject, String path, HttpServletResponse response) throws Exception
	{
		int slash = path.indexOf('/');
		Screen screen = (Screen) dataObject.getSessionAttribute(ESP.SCREEN);
		UIObject object = screen == null ? null : screen.getUIOBjectById(slash < 0 ? path : path.substring(0, slash));
		if (!(object instanceof ContentProvider))
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		OutputStream out = response.getOutputStream();
		String type = ((ContentProvider) object).streamContent(out, slash < 0 ? "" : path.substring(slash + 1),
			dataObject.getRequest().getQueryString());
		if (type != null && !response.isCommitted())
		{
			response.setContentType("xml".equals(type) ? "text/xml" : type);
		}
		out.flush();
	}

	public void sessionCreated(HttpSessionEvent event)
	{
	}

	/** A session that ends signs its user off. */
	public void sessionDestroyed(HttpSessionEvent event)
	{
		ActiveUsers.removeSession(event.getSession().getId());
	}
}
