package nl.quarara.fac;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.LocalConnector;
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
 * Runs the program in-process as web.xml joins it and drives its screens as the browser's AJAX
 * engine does: one client is one browser session.
 */
public class FacWeb {

	private static Server server;
	private static LocalConnector connector;
	private static WebAppContext context;

	private String cookie;
	public String lastResponse;

	/** Starts the program once for all tests, with its IFS and logs in a fresh folder. */
	public static synchronized void start() throws Exception {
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
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
	}

	/** GET or POST of the path with name/value pairs; keeps the session cookie. */
	public String request(String method, String path, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send(method + " " + path, "application/x-www-form-urlencoded", body.toString());
	}

	/** Sends the request with the body (one char a byte) of the content type; keeps the session cookie. */
	private String send(String line, String contentType, String body) throws Exception {
		StringBuilder request = new StringBuilder(line + " HTTP/1.1\r\nHost: localhost\r\nAccept-Language: en\r\n");
		if (cookie != null)
			request.append("Cookie: ").append(cookie).append("\r\n");
		request.append("Content-Type: ").append(contentType).append("\r\nContent-Length: ").append(body.length()).append("\r\nConnection: close\r\n\r\n").append(body);
		String response = connector.getResponse(request.toString());
		int at = response.indexOf("Set-Cookie: JSESSIONID=");
		if (at >= 0)
			cookie = response.substring(at + 12, response.indexOf(';', at));
		lastResponse = response;
		return response;
	}

	/** The first page, as the browser asks for it. */
	public String open() throws Exception {
		return request("GET", "/controller");
	}

	/** Signs on with the user id and a password, as on the login page. */
	public String signOn(String user) throws Exception {
		open();
		return click(action("Button.Login"), find(Field.class, "Label.User"), user, find(Field.class, "Label.Password"), "secret");
	}

	/** Clicks the action after typing the values (object, value, object, value ...) into the screen. */
	public String click(UIObject action, Object... objectValues) throws Exception {
		post(action, "xml", objectValues);
		return request("GET", "/controller");
	}

	/** Clicks a download action after typing the values, as the browser submits it: the answer is the file. */
	public String download(UIObject action, Object... objectValues) throws Exception {
		return post(action, "nothing", objectValues);
	}

	private String post(UIObject action, String returnType, Object... objectValues) throws Exception {
		ArrayList params = new ArrayList();
		for (int i = 0; i + 1 < objectValues.length; i += 2) {
			params.add(((UIObject) objectValues[i]).getId());
			params.add(String.valueOf(objectValues[i + 1]));
		}
		params.add("event");
		params.add("onClick");
		params.add("id");
		params.add(action.getId());
		params.add("updates");
		params.add("true");
		params.add("returntype");
		params.add(returnType);
		return request("POST", "/controller", (String[]) params.toArray(new String[0]));
	}

	/**
	 * Clicks the action with the file chosen in the file field, as the browser submits a form with a
	 * file: the values in the query, the file as multipart body, then the post-action.
	 */
	public String upload(UIObject action, UIObject fileField, String fileName, byte[] content, Object... objectValues) throws Exception {
		StringBuilder query = new StringBuilder("/controller?event=onClick&updates=true&returntype=nothing&id=" + action.getId() + "&" + fileField.getId() + "="
			+ URLEncoder.encode("C:\\fakepath\\" + fileName, "UTF-8"));
		for (int i = 0; i + 1 < objectValues.length; i += 2)
			query.append('&').append(((UIObject) objectValues[i]).getId()).append('=').append(URLEncoder.encode(String.valueOf(objectValues[i + 1]), "UTF-8"));
		send("POST " + query, "multipart/form-data; boundary=facweb", "--facweb\r\nContent-Disposition: form-data; name=\"" + fileField.getId() + "\"; filename=\"" + fileName
			+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + new String(content, "ISO-8859-1") + "\r\n--facweb--\r\n");
		request("POST", "/controller", "event", "post-action", "id", action.getId(), "returntype", "xml");
		return request("GET", "/controller");
	}

	public HttpSession session() {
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
		request("POST", "/controller", table.getId() + "_tActiveRowId", row.getId(), "event", "action", "id", action.getId(), "returntype", "xml");
		return request("GET", "/controller");
	}

	/** The object of the window opened last whose language code or label is the text. */
	public UIObject inWindow(String text) {
		java.util.List windows = screen().getUIObjects(Window.class, true);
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
			click(next);
		}
		return null;
	}

	/** The selection box of the row that shows the text. */
	public UIObject box(String text) throws Exception {
		TableRow row = row(text);
		if (row == null)
			throw new AssertionError("no row " + text);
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
		request("POST", "/controller", table().getId() + "_tActiveRowId", row.getId(), "event", "onClick", "id", (clicked == null ? action(action) : clicked).getId(),
				"updates", "true", "returntype", "xml");
		return request("GET", "/controller");
	}
}
