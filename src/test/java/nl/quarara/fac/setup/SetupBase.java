package nl.quarara.fac.setup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import org.junit.BeforeClass;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.FacWeb;

/** What the setup tests share: the program, sign-on, rows, messages and SQL on the test database. */
public abstract class SetupBase {

	@BeforeClass
	public static void start() throws Exception {
		FacWeb.start();
	}

	/** A browser session signed on as the user. */
	static FacWeb signOn(String user) throws Exception {
		FacWeb web = new FacWeb();
		web.signOn(user);
		return web;
	}

	/** The selection box of the table row that shows the text in a cell (spaces aside), paging on until found; or null. */
	static UIObject row(FacWeb web, String text) throws Exception {
		for (int page = 0; page < 20; page++) {
			Action next = null;
			for (Iterator i = web.screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
				UIObject object = (UIObject) i.next();
				if (object instanceof TableRow)
					for (Iterator j = object.getUIObjects(OutputField.class, false).iterator(); j.hasNext();)
						if (text.equals(((OutputField) j.next()).getValue().replace("&nbsp;", "")))
							return (UIObject) object.getUIObjects().get(0);
				if (next == null && object instanceof Action && "NavNext".equals(object.getType()))
					next = (Action) object;
			}
			if (next == null)
				return null;
			web.click(next);
		}
		return null;
	}

	/** Whether an action with the text is on the screen (its menu bar included). */
	static boolean has(FacWeb web, String text) {
		try {
			return web.action(text) != null;
		} catch (AssertionError e) {
			return false;
		}
	}

	/** The texts of the messages on the screen. */
	static String messages(FacWeb web) {
		StringBuilder texts = new StringBuilder();
		for (Iterator i = web.screen().getUIObjects(Message.class, true).iterator(); i.hasNext();)
			texts.append(((Message) i.next()).getLabel()).append('\n');
		return texts.toString();
	}

	/** Empties the tables of a library whose pool the program has prepared already (dropping it would break the pool). */
	static void empty(String library) throws Exception {
		sql("DO $$DECLARE t text; BEGIN FOR t IN SELECT '" + library + ".' || tablename FROM pg_tables WHERE schemaname = '" + library
			+ "' AND tablename <> 'jsqlvrsn' LOOP EXECUTE 'TRUNCATE ' || t || ' CASCADE'; END LOOP; END$$");
	}

	static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/fac", "postgres", "postgres"); Statement s = c.createStatement()) {
			for (String statement : statements)
				s.execute(statement);
		}
	}

	static String value(String query) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/fac", "postgres", "postgres"); Statement s = c.createStatement(); ResultSet r = s.executeQuery(query)) {
			return r.next() ? r.getString(1) : null;
		}
	}
}
