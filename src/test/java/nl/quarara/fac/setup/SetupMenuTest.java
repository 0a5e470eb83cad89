package nl.quarara.fac.setup;

import java.io.File;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobList;
import com.ibm.as400.access.SpooledFile;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.LinkAction;
import nl.quarara.esp.uiobjects.LoginPanel;
import nl.quarara.esp.uiobjects.ViewAction;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.boadapters.UserGroupBO;
import nl.quarara.jsql.DBConfigProperties;

/** The main page and the jobs of the setup menu that need no environment. */
public class SetupMenuTest extends SetupBase {

	/** The main page with the bar setMenuBar picks: the setup bar for the system user, the no-environment bar for a user without one. */
	@Test
	public void mainPageShowsTheMenuBarOfTheUser() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		// The logo is the first image on the main page.
		assertEquals("fixed_assets_logo.jpg", ((Image) web.screen().getUIObjects(Image.class, true).get(0)).getSource());
		assertTrue(has(web, "MenuItem.Environments") && has(web, "Upload patch"));

		// The user is recreated every run without an environment, so it gets the no-environment
		// bar. The user is deleted before its group.
		FacFixture.sql("DELETE FROM fac.\"user\" WHERE id = 'SETUSR3'", "DELETE FROM fac.usergrp WHERE id = 'SETGRP3'");
		UserGroupBO.create("SETGRP3", "Setup group 3");
		UserBO.create("SETUSR3", "Setup user", "SETGRP3", false, false, null, false, false);
		web = signOn("SETUSR3");
		assertTrue(has(web, "MenuItem.ActiveEnvironment") && has(web, "MenuItem.About"));
		assertFalse(has(web, "MenuItem.Environments"));
	}

	/** The help link opens the help of the user's language; the view action keeps the page. */
	@Test
	public void helpAndView() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		String help = ((LinkAction) web.action("MenuItem.Help")).getAttribute("target");
		// The help path carries the user's language, here "en".
		assertEquals("help/en/Fac/index.html", help);
		assertTrue(web.request("GET", "/" + help).startsWith("HTTP/1.1 200"));
		web.click(web.find(ViewAction.class, "MenuItem.View"));
		assertEquals("", web.messages());
		assertFalse(web.screen().getUIObjects(Image.class, true).isEmpty());
	}

	/** About shows the settings and offers the job log of the sign-on as a download. */
	@Test
	public void aboutWithJobLog() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		web.click(web.action("MenuItem.About"));
		assertEquals("FAC", ((Field) web.find(Field.class, "Label.DBSchema")).getValue());
		assertEquals("FACOBJLIB", ((Field) web.find(Field.class, "Label.ObjectLibrary")).getValue());
		// The download answer holds the status line and the file name as well as the content.
		String log = web.download(web.action("jobLog"));
		assertTrue(log, log.startsWith("HTTP/1.1 200") && log.contains("JobLog.csv"));
	}

	/** Signing off ends the sign-on at the host and shows the login page without the menu. */
	@Test
	public void signOff() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		LoginHelper loginHelper = (LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER);
		web.click(web.action("MenuItem.Signoff"));
		assertNull(loginHelper.getAs400());
		assertFalse(web.screen().getUIObjects(LoginPanel.class, true).isEmpty());
		assertNull(web.screen().getMenuBar());
	}

	/** The user's batch jobs are held at the host; a spooled file is downloaded as text. */
	@Test
	public void workManagement() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		AS400 host = ((LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER)).getAs400();
		// JobList.JOBS and the SpooledFile constructor register what the work management screens
		// list. The job number 123456 comes back in the HLDJOB command.
		JobList.JOBS.add(new Job(host, "SETJOB", "FACSYSBEH", "123456"));
		new SpooledFile(host, "SETSPLF", "SETJOB", "FACSYSBEH", "123456", "/QSYS.LIB/QGPL.LIB/QPRINT.OUTQ", "Setup spooled file".getBytes(StandardCharsets.ISO_8859_1));
		web.click(web.action("MenuItem.WorkManagement"));
		web.click(web.action("Button.Hold"), web.box("SETJOB"), "true");
		web.click(web.action("Button.OK"));
		// The job is named as number/user/name.
		assertTrue(CommandCall.COMMANDS.contains("HLDJOB JOB(123456/FACSYSBEH/SETJOB)"));
		web.click(web.action("Label.SpooledFiles"));
		String text = web.download(web.action("Button.Download"), web.box("SETSPLF"), "true");
		assertTrue(text, text.contains("Setup spooled file"));
	}

	/** While the settings hold placeholders, the main page is the database settings screen. */
	@Test
	public void databaseSettingsWhilePlaceholders() throws Exception {
		// A placeholder db_user makes the main page the database settings screen. The finally
		// block restores "postgres" so later tests can still sign on.
		DBConfigProperties.getInstance().setProperty("fac", "db_user", "<GEBRUIKER>");
		try {
			FacWeb web = new FacWeb();
			// The page is opened without signing on.
			web.open();
			assertEquals("localhost", ((Field) web.find(Field.class, "Label.System")).getValue());
			assertFalse(has(web, "MenuItem.Environments"));
			String file = web.download(web.action("Button.Download"));
			assertTrue(file, file.contains("fac_db_schema=FAC"));
		} finally {
			DBConfigProperties.getInstance().setProperty("fac", "db_user", "postgres");
		}
	}

	/**
	 * An empty patch is refused; a class is written into WEB-INF/classes under its package and
	 * to the IFS copy of the web application.
	 */
	@Test
	public void patchUpload() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		web.click(web.action("Upload patch"));
		// A zero-byte file is refused.
		String shown = web.upload(web.action("Button.OK"), web.find(FileSelectionField.class, "Patch file"), "Empty.class", new byte[0]);
		assertTrue(shown, shown.contains("file is empty"));
		// This test's own base class serves as a genuine class file to upload.
		byte[] patch = SetupBase.class.getResourceAsStream("SetupBase.class").readAllBytes();
		shown = web.upload(web.action("Button.OK"), web.find(FileSelectionField.class, "Patch file"), "SetupBase.class", patch);
		assertTrue(shown, shown.contains("SetupBase.class added."));
		// from this screen with a file field, Exit shows the main page again and a menu choice opens its screen
		assertTrue(web.click(web.action("Button.Exit")).contains("fixed_assets_logo"));
		web.click(web.action("Upload patch"));
		assertTrue(web.click(web.action("MenuItem.WorkManagement")).contains("Work management"));
		// The classes root is the directory that holds jsql_config.properties. Each delete
		// succeeds only if that copy was written.
		File patched = new File(new File(FacWeb.class.getResource("/jsql_config.properties").toURI()).getParentFile(), "nl/quarara/fac/setup/SetupBase.class");
		assertTrue(patched.delete());
		// The IFS copy, under fac.ifs.root "/".
		assertTrue(new File("/WEB-INF/classes/nl/quarara/fac/setup/SetupBase.class").delete());
	}
}
