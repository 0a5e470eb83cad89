package nl.quarara.fac.setup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import org.junit.BeforeClass;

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

	/** The selection box of the table row that shows the text in a cell (spaces aside), or null. */
	static UIObject row(FacWeb web, String text) {
		for (Iterator i = web.screen().getUIObjects(TableRow.class, true).iterator(); i.hasNext();) {
			TableRow row = (TableRow) i.next();
			for (Iterator j = row.getUIObjects(OutputField.class, false).iterator(); j.hasNext();)
				if (text.equals(((OutputField) j.next()).getValue().replace("&nbsp;", "")))
					return (UIObject) row.getUIObjects().get(0);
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
