package nl.quarara.fac;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.fac.adapters.UserAdapter;
import nl.quarara.fac.boadapters.UserGroupBO;

/**
 * J13, Setup &gt; Users: a form with a field group, a reference field and check boxes, a table of
 * users and its context actions on a row.
 */
public class UsersScreenTest {

	private static final String USER_ROW = "SELECT descr || ' ' || usergrpid || ' ' || admin FROM fac.\"user\" WHERE id = 'ESPUSR1'";

	@BeforeClass
	public static void start() throws Exception {
		FacWeb.start();
		sql("DELETE FROM fac.\"user\" WHERE id = 'ESPUSR1'", "DELETE FROM fac.usergrp WHERE id = 'ESPGRP1'");
		UserGroupBO.create("ESPGRP1", "ESP group");
		// the host knows a user by its message queue, whose text is the user's description
		File queue = new File(System.getProperty("fac.ifs.root"), "QSYS.LIB/QUSRSYS.LIB/ESPUSR1.MSGQ");
		queue.getParentFile().mkdirs();
		Files.write(queue.toPath(), "ESP user".getBytes());
	}

	@Test
	public void systemUserCreatesEditsAndDeletesAUser() throws Exception {
		FacWeb web = new FacWeb();
		web.signOn("FACSYSBEH");
		String page = web.click(web.action("MenuItem.Users"));
		assertFalse(page, page.contains("Exception"));
		web.click(web.action("Button.Create"));

		String form = web.click(web.action("Button.OK"), web.find(Field.class, "Label.Id"), "espusr1");
		assertTrue("the mandatory user group refuses an empty value", form.contains("This field is mandatory.") && value(USER_ROW) == null);
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.Id"), "espusr1", web.find(Field.class, "Label.UserGroup"), "espgrp1",
			web.find(CheckBox.class, "Label.Administrator"), "true");
		assertEquals("ESP user ESPGRP1 true", value(USER_ROW));

		Table table = (Table) web.find(Table.class, UserAdapter.PAGE);
		web.clickRow(table, row(web, "ESPUSR1"), web.find(ContextAction.class, "Button.Edit"));
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.Description"), "Edited", web.find(CheckBox.class, "Label.Administrator"), "false");
		assertEquals("Edited ESPGRP1 false", value(USER_ROW));

		web.clickRow(table, row(web, "ESPUSR1"), web.find(ContextAction.class, "Button.Delete"));
		web.click(web.action("Button.OK"));
		assertNull(value(USER_ROW));
		assertNull(row(web, "ESPUSR1"));
	}

	/** The browser takes a new form of the same screen from the XML update of the click, as one new content block. */
	@Test
	public void aNewFormComesWholeInTheUpdate() throws Exception {
		FacWeb web = new FacWeb();
		web.signOn("FACSYSBEH");
		web.click(web.action("MenuItem.Users"));
		String update = web.request("POST", "/controller", "event", "action", "id", web.action("Button.Create").getId(), "returntype", "xml");
		assertTrue(update, update.contains("isMainWindow=\"true\"") && update.contains("Create user"));
	}

	/** The table row that shows the text in a cell, or null. */
	private static TableRow row(FacWeb web, String text) {
		for (Iterator i = web.screen().getUIObjects(TableRow.class, true).iterator(); i.hasNext();) {
			TableRow row = (TableRow) i.next();
			for (Iterator j = row.getUIObjects(OutputField.class, false).iterator(); j.hasNext();)
				if (text.equals(((OutputField) j.next()).getValue().replace("&nbsp;", "")))
					return row;
		}
		return null;
	}

	private static void sql(String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/fac", "postgres", "postgres"); Statement s = c.createStatement()) {
			for (String statement : statements)
				s.execute(statement);
		}
	}

	private static String value(String query) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/fac", "postgres", "postgres"); Statement s = c.createStatement();
			ResultSet r = s.executeQuery(query)) {
			return r.next() ? r.getString(1) : null;
		}
	}
}
