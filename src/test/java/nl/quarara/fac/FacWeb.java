package nl.quarara.fac;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.LocalConnector.LocalEndPoint;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;

/**
 * Runs the program in-process as web.xml joins it and drives its screens as the page's script does:
 * one client is one browser session, which shows the last whole page and the updates since.
 */
public class FacWeb {

	private static Server server;
	private static LocalConnector connector;
	private static WebAppContext context;

	private String cookie;
	private String page = "";

	/** A language key that the page shows as it is. */
	private static final Pattern RAW_KEY = Pattern.compile("[>'\"]Label\\.\\w+");

	/** Starts the program once for all tests, with its IFS and logs in a fresh folder. */
	public static synchronized void start() throws Exception {
		// One server serves all test classes. A later call keeps its IFS and log folder.
		if (server != null)
			return;
		File work = Files.createTempDirectory("fac-test").toFile();
		// in-process batch jobs use the host's paths: the IFS is this machine's file system, as in the run
		System.setProperty("fac.ifs.root", "/");
		System.setProperty("fac.log.dir", new File(work, "logs").getPath());
		server = new Server();
		connector = new LocalConnector(server);
		server.addConnector(connector);
		context = new WebAppContext();
		context.setContextPath("/");
		context.setWar(new File("src/main/webapp").getAbsolutePath());
		// The web application uses the test's classes, so casts of session attributes such as
		// LoginHelper and Screen work here.
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
	}

	/** GET or POST of the path with name/value pairs; keeps the session cookie and what the browser shows. */
	public String request(String method, String path, String... nameValues) throws Exception {
		String response = send(method + " " + path, "application/x-www-form-urlencoded", query(nameValues));
		if (path.startsWith("/controller")) {
			// An XML answer is an update to the page already shown, so it is appended; any other
			// answer is a new page.
			page = response.contains("Content-Type: text/xml") ? page + response : response;
			Matcher key = RAW_KEY.matcher(response);
			// A page showing "Label.x" as text means a language key without a translation.
			if (key.find())
				throw new AssertionError("the page shows the language key " + key.group());
		}
		return response;
	}

	private static String query(String... nameValues) throws Exception {
		StringBuilder query = new StringBuilder();
		// A trailing name without a value is dropped.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return query.toString();
	}

	/** Sends the request with the body (one char a byte) of the content type; keeps the session cookie. */
	private String send(String line, String contentType, String body) throws Exception {
		String response = connector.getResponse(raw(line, contentType, body));
		int at = response.indexOf("Set-Cookie: JSESSIONID=");
		if (at >= 0)
			cookie = response.substring(at + 12, response.indexOf(';', at));
		return response;
	}

	private String raw(String line, String contentType, String body) {
		StringBuilder request = new StringBuilder(line + " HTTP/1.1\r\nHost: localhost\r\nAccept-Language: en\r\n");
		if (cookie != null)
			request.append("Cookie: ").append(cookie).append("\r\n");
		// Content-Length counts characters, which equals bytes only with one byte per character.
		// Connection: close ends each answer, so the whole response can be read.
		request.append("Content-Type: ").append(contentType).append("\r\nContent-Length: ").append(body.length()).append("\r\nConnection: close\r\n\r\n").append(body);
		return request.toString();
	}

	/** The first page, as the browser asks for it. */
	public String open() throws Exception {
		return request("GET", "/controller");
	}

	/** Signs on with the user id and a password, as on the login page. */
	public String signOn(String user) throws Exception {
		open();
		// The password field is always filled with "secret".
		return click(action("Button.Login"), find(Field.class, "Label.User"), user, find(Field.class, "Label.Password"), "secret");
	}

	/** Clicks the action after typing the values (object, value, object, value ...) into the screen; answers what the browser then shows. */
	public String click(UIObject action, Object... objectValues) throws Exception {
		return invoke(action, null, values(objectValues))[1];
	}

	/** Clicks a download action after typing the values: the answer is the file. */
	public String download(UIObject action, Object... objectValues) throws Exception {
		return invoke(action, null, values(objectValues))[0];
	}

	/** Clicks the action with the file chosen in the file field, which the browser sends as a file part only. */
	public String upload(UIObject action, UIObject fileField, String fileName, byte[] content, Object... objectValues) throws Exception {
		return invoke(action, "--facweb\r\nContent-Disposition: form-data; name=\"" + fileField.getId() + "\"; filename=\"" + fileName
			+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + new String(content, "ISO-8859-1") + "\r\n--facweb--\r\n", values(objectValues))[1];
	}

	private static ArrayList values(Object... objectValues) {
		ArrayList params = new ArrayList();
		// Pairs of object and value; an odd last object is dropped.
		for (int i = 0; i + 1 < objectValues.length; i += 2) {
			params.add(((UIObject) objectValues[i]).getId());
			params.add(String.valueOf(objectValues[i + 1]));
		}
		return params;
	}

	/**
	 * Invokes the action as the page's script does, with the id as the page renders it (in a call or a
	 * context menu): a download or an action on a multipart screen submits the form, the values in its
	 * URL (which the browser cuts at a '#'), after the script sent the post-action that shows its result;
	 * any other action is an XML post. Answers the form's own answer and what the browser then shows.
	 */
	private String[] invoke(UIObject action, String multipart, ArrayList params) throws Exception {
		// Either a call invokeAction('id'[, x, y[, download]]) or a context-menu entry 'id', x, y,
		// 'download'}. The id may start with '#'.
		Matcher call = Pattern.compile("invokeAction\\('(#?" + action.getId() + ")'(?:,'[^']*','[^']*'(?:,'([^']*)')?)?\\)|'(" + action.getId() + ")','[^']*','[^']*','([^']*)'\\}").matcher(page);
		if (!call.find())
			throw new AssertionError("the page shows no action " + action.getId());
		String id = call.group(1) == null ? call.group(3) : call.group(1);
		String download = call.group(1) == null ? call.group(4) : call.group(2);
		// A download flag of "" or "false" means a plain action.
		if (download != null && !"".equals(download) && !"false".equals(download)
			|| page.contains("setParm('multipart','true')") || page.contains("<parm name=\"multipart\" value=\"true\"")) {
			LocalEndPoint postAction = connector.executeRequest(raw("POST /controller?esp_cid=FAC&event=post-action&id=" + id.split("#")[0] + "&returntype=xml",
				"application/x-www-form-urlencoded", ""));
			// Gives the post-action time to reach the server before the action it waits for.
			Thread.sleep(100);
			String answer = send(("POST /controller?esp_cid=FAC&event=action&id=" + id + "&" + query((String[]) params.toArray(new String[0])) + "&updates=true&returntype=nothing").split("#")[0],
				multipart == null ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=facweb", multipart == null ? "" : multipart);
			// Waits up to 90 seconds for the result of the action.
			String shown = postAction.getResponse(false, 90, TimeUnit.SECONDS);
			page += shown;
			return new String[] {answer, follow(shown)};
		}
		// The '#' is dropped from the id for the XML post.
		params.addAll(java.util.Arrays.asList("event", "action", "id", id.replace("#", ""), "updates", "true", "returntype", "xml"));
		return new String[] {null, follow(request("POST", "/controller", (String[]) params.toArray(new String[0])))};
	}

	/** The browser loads the whole page where the answer says so, else it shows the update. */
	private String follow(String answer) throws Exception {
		return answer.contains("window.location.replace('controller')") ? open() : answer;
	}

	public HttpSession session() {
		// The session id is the cookie value with any '.' suffix removed.
		return (HttpSession) context.getSessionHandler().getSession(cookie.substring(cookie.indexOf('=') + 1).replaceAll("\\..*", ""));
	}

	/** The screen the user sees now. */
	public Screen screen() {
		return (Screen) session().getAttribute(ESP.SCREEN);
	}

	/** The first object of the kind on the screen whose label, language code or name is the text. */
	public UIObject find(Class kind, String text) {
		for (Iterator i = screen().getUIObjects(kind, true).iterator(); i.hasNext();) {
			UIObject object = (UIObject) i.next();
			// Returns the first match, so of several objects with the same text the first on the
			// screen wins.
			if (text.equals(object.getLanguageCode()) || text.equals(object.getLabel()) || text.equals(object.getName()))
				return object;
		}
		throw new AssertionError(kind.getSimpleName() + " " + text + " is not on the screen");
	}

	public Action action(String text) {
		return (Action) find(Action.class, text);
	}

	/** The action on the screen that calls the method (where several share a label). */
	public Action byMethod(String method) {
		for (Iterator i = screen().getUIObjects(Action.class, true).iterator(); i.hasNext();) {
			Action action = (Action) i.next();
			if (method.equals(action.getMethod()))
				return action;
		}
		throw new AssertionError("no action calls " + method);
	}

	/** Runs the action on the row of the table, as a click or a context-menu choice on the row sends it. */
	public String clickRow(UIObject table, UIObject row, UIObject action) throws Exception {
		ArrayList params = new ArrayList();
		params.add(table.getId() + "_tActiveRowId");
		params.add(row.getId());
		return invoke(action, null, params)[1];
	}

	/** The object of the window opened last whose language code or label is the text. */
	public UIObject inWindow(String text) {
		java.util.List windows = screen().getUIObjects(Window.class, true);
		// The last window in the list counts as the one opened last.
		for (Object o : ((UIObject) windows.get(windows.size() - 1)).getUIObjects(UIObject.class, true))
			if (text.equals(((UIObject) o).getLanguageCode()) || text.equals(((UIObject) o).getLabel()))
				return (UIObject) o;
		throw new AssertionError("no " + text + " in the window");
	}

	/** Clicks OK in the (submit) window opened last, or on the page when there is none, after typing the values. */
	public String submit(Object... objectValues) throws Exception {
		return click(screen().getUIObjects(Window.class, true).isEmpty() ? action("Button.OK") : inWindow("Button.OK"), objectValues);
	}

	/** The texts of the messages on the screen, one a line. */
	public String messages() {
		StringBuilder texts = new StringBuilder();
		for (Object m : screen().getUIObjects(Message.class, true))
			texts.append(((Message) m).getLabel()).append('\n');
		return texts.toString();
	}

	/** The first table on the screen. */
	public Table table() {
		return (Table) screen().getUIObjects(Table.class, true).get(0);
	}

	/** The table row on the screen that shows the text in a cell (spaces aside), paging on until found; or null. */
	public TableRow row(String text) throws Exception {
		// At most 20 pages are searched. A row further on gives null.
		for (int page = 0; page < 20; page++) {
			Action next = null;
			for (Iterator i = screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
				UIObject object = (UIObject) i.next();
				if (object instanceof TableRow)
					for (Iterator j = object.getUIObjects(OutputField.class, true).iterator(); j.hasNext();)
						if (text.equals(((OutputField) j.next()).getValue().replace("&nbsp;", "").trim()))
							return (TableRow) object;
				if (next == null && object instanceof Action && "NavNext".equals(object.getType()))
					next = (Action) object;
			}
			if (next == null)
				return null;
			// Moves to the next page of the table, and the loop searches the new screen.
			click(next);
		}
		return null;
	}

	/** The selection box of the row that shows the text. */
	public UIObject box(String text) throws Exception {
		TableRow row = row(text);
		if (row == null)
			throw new AssertionError("no row " + text);
		// The first selection box in the row.
		return (UIObject) row.getUIObjects(CheckBox.class, false).get(0);
	}

	/**
	 * Clicks the action of the context menu on the row that shows the text, as the user does with the
	 * right mouse button: the row's own menu, else the screen's.
	 */
	public String clickRow(String text, String action) throws Exception {
		TableRow row = row(text);
		if (row == null)
			throw new AssertionError("no row " + text);
		UIObject clicked = row.getContextMenu() == null ? null : row.getContextMenu().getFirstUIObject(Action.class, action, false);
		// Without an action of this name in the row's own menu, the screen's action is taken.
		return clickRow(table(), row, clicked == null ? action(action) : clicked);
	}
}
