package nl.quarara.fac;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.fac.adapters.UserAdapter;
import nl.quarara.fac.boadapters.UserGroupBO;

/**
 * Setup &gt; Users: a form with a field group, a reference field and check boxes, a table of
 * users and its context actions on a row.
 */
public class UsersScreenTest {

	private static final String USER_ROW = "SELECT descr || ' ' || usergrpid || ' ' || admin FROM fac.\"user\" WHERE id = 'ESPUSR1'";

	@BeforeClass
	public static void start() throws Exception {
		FacWeb.start();
		// Leftovers from an earlier run are deleted first, or the create would find the user
		// already there.
		FacFixture.sql("DELETE FROM fac.\"user\" WHERE id = 'ESPUSR1'", "DELETE FROM fac.usergrp WHERE id = 'ESPGRP1'");
		UserGroupBO.create("ESPGRP1", "ESP group");
		// the host knows a user by its message queue, whose text is the user's description
		File queue = new File(System.getProperty("fac.ifs.root"), "QSYS.LIB/QUSRSYS.LIB/ESPUSR1.MSGQ");
		// The directories are made so the write succeeds on a fresh root.
		queue.getParentFile().mkdirs();
		// This text is the description later read from the user row.
		Files.write(queue.toPath(), "ESP user".getBytes());
	}

	@Test
	public void systemUserCreatesEditsAndDeletesAUser() throws Exception {
		FacWeb web = new FacWeb();
		web.signOn("FACSYSBEH");
		String page = web.click(web.action("MenuItem.Users"));
		assertFalse(page, page.contains("Exception"));
		web.click(web.action("Button.Create"));

		// Without a user group the form is refused and no row is written.
		String form = web.click(web.action("Button.OK"), web.find(Field.class, "Label.Id"), "espusr1");
		assertTrue("the mandatory user group refuses an empty value", form.contains("This field is mandatory.") && FacFixture.value(USER_ROW) == null);
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.Id"), "espusr1", web.find(Field.class, "Label.UserGroup"), "espgrp1",
			web.find(CheckBox.class, "Label.Administrator"), "true");
		// The id and group are typed in lower case but stored upper case; the description comes
		// from the queue text.
		assertEquals("ESP user ESPGRP1 true", FacFixture.value(USER_ROW));

		Table table = (Table) web.find(Table.class, UserAdapter.PAGE);
		// The row is found by the user id.
		web.clickRow(table, web.row("ESPUSR1"), web.find(ContextAction.class, "Button.Edit"));
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.Description"), "Edited", web.find(CheckBox.class, "Label.Administrator"), "false");
		assertEquals("Edited ESPGRP1 false", FacFixture.value(USER_ROW));

		web.clickRow(table, web.row("ESPUSR1"), web.find(ContextAction.class, "Button.Delete"));
		web.click(web.action("Button.OK"));
		assertNull(FacFixture.value(USER_ROW));
		// The deleted user is gone from the table as well as from the database.
		assertNull(web.row("ESPUSR1"));
	}

	/** The browser takes a new form of the same screen from the XML update of the click, as one new content block. */
	@Test
	public void aNewFormComesWholeInTheUpdate() throws Exception {
		FacWeb web = new FacWeb();
		web.signOn("FACSYSBEH");
		web.click(web.action("MenuItem.Users"));
		// A raw request with returntype xml returns the update as the browser receives it.
		String update = web.request("POST", "/controller", "event", "action", "id", web.action("Button.Create").getId(), "returntype", "xml");
		assertTrue(update, update.contains("isMainWindow=\"true\"") && update.contains("Create user"));
	}
}
