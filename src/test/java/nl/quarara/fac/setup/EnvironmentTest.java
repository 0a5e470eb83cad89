package nl.quarara.fac.setup;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.MenuOptionBO;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.boadapters.UserGroupBO;
import nl.quarara.fac.adapters.EnvironmentReferenceField;
import nl.quarara.fac.db.Environment;

/**
 * The system user's setup menu with environments: environments, user groups and their
 * menu options, initial import. Creating an environment passes the licence check first, which
 * the stand-in refuses on the screen; behind it the library is made as the screen would.
 */
public class EnvironmentTest extends SetupBase {

	/**
	 * SETENV2 is used by the user group, company import and active environment tests. Its FIS data
	 * library SETDTA2 belongs to schema setenv2.
	 */
	private static Environment env;

	/** Environment SETENV2 (FIS data library SETDTA2), emptied, as a granted check leaves it. */
	@BeforeClass
	public static void environment() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		// An existing SETENV2 is reused after emptying its schema. Otherwise it is created through
		// the BO, without passing through the screen's licence check.
		env = (Environment) EnvironmentBO.get("SETENV2")[0];
		if (env == null)
			env = (Environment) EnvironmentBO.create((LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER), "SETENV2", "", "SETDTA2", "SETPGM2", "Setup test 2", false)[0];
		else
			FacFixture.empty("setenv2");
	}

	@Test
	public void createAndDeleteAnEnvironment() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		// A SETENV1 left by an earlier run is deleted and its schema emptied. Otherwise any
		// leftover schema is dropped, so the creation below starts from nothing.
		Environment old = (Environment) EnvironmentBO.get("SETENV1")[0];
		// left by a run that failed: the start-up has prepared its library already
		if (old != null) {
			EnvironmentBO.delete(old);
			FacFixture.empty("setenv1");
		} else
			FacFixture.sql("DROP SCHEMA IF EXISTS setenv1 CASCADE");
		web.click(web.action("MenuItem.Environments"));
		web.click(web.action("Button.Create"));
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.FACDataLib"), "SETENV1", web.find(Field.class, "Label.Description"), "Setup test",
			web.find(Field.class, "Label.DataLib"), "SETDTA1", web.find(Field.class, "Label.ProgramLib"), "SETPGM1");
		// The screen refuses with "No license" and stores no fac.env row.
		assertTrue(web.messages(), web.messages().contains("No license"));
		assertNull(FacFixture.value("SELECT descr FROM fac.env WHERE facdtalib = 'SETENV1'"));

		// Index 1 holds the error message and is null on success. The BO is given the sign-on's
		// LoginHelper.
		Object[] created = EnvironmentBO.create((LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER), "SETENV1", "", "SETDTA1", "SETPGM1", "Setup test", false);
		assertNull((String) created[1], created[1]);
		// Creating the environment makes a schema named after the FAC data library in lower case.
		assertEquals("setenv1", FacFixture.value("SELECT schema_name FROM information_schema.schemata WHERE schema_name = 'setenv1'"));
		// Cancel leaves the refused create form, and Refresh lists SETENV1 so its box can be
		// ticked for deletion.
		web.click(web.action("Button.Cancel"));
		web.click(web.action("Button.Refresh"));
		web.click(web.action("Button.Delete"), web.box("SETENV1"), "true");
		web.click(web.action("Button.OK"));
		assertEquals("", web.messages());
		assertNull(FacFixture.value("SELECT descr FROM fac.env WHERE facdtalib = 'SETENV1'"));
	}

	/** A group's options are stored with their menu; an option whose menu is not chosen is dropped. */
	@Test
	public void userGroupGetsMenuOptions() throws Exception {
		// The group is removed first so the create below never meets a duplicate. The id is
		// entered as "setgrp1" and stored upper case.
		FacFixture.sql("DELETE FROM fac.usergrp WHERE id = 'SETGRP1'");
		FacWeb web = signOn("FACSYSBEH");
		web.session().setAttribute("ActiveEnvironment", env);
		web.click(web.action("MenuItem.UserGroups"));
		web.click(web.action("Button.Create"));
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.Id"), "setgrp1", web.find(Field.class, "Label.Description"), "Setup group");
		// Three boxes are ticked. Allocate does not appear in the stored options below because its
		// menu is not chosen.
		web.click(web.action("Button.OK"), web.box("MAINTENANCE"), "true", web.box("Asset"), "true", web.box("Allocate"), "true");
		assertEquals("", web.messages());
		assertEquals(Arrays.asList("Menu.Maintenance", "MenuItem.Asset"), MenuOptionBO.getOptions("SETGRP1"));
	}

	/** A company file is uploaded to the IFS and imported in-process into its environment. */
	@Test
	public void importCompanies() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		web.click(web.action("MenuItem.Import"));
		// Eighteen header columns. The one data line has an empty operationArea and dataLib
		// SETDTA2, so the company is stored in schema setenv2.
		String csv = "operationArea;dataLib;adminId;companyId;branchId;description;currentBookYear;dataSetId;numberOfPeriods;assetIdType;assetIdLength;assetIdAuto;"
			+ "assetIdStartValue;creditIdType;creditIdLength;creditIdAuto;creditIdStartValue;initialBookYear\n;SETDTA2;01;;;Imported;2026;;12;N;6;true;1;N;6;true;1;2026\n";
		web.upload(web.action("Button.OK"), web.find(FileSelectionField.class, "Label.File"), "Company.csv", csv.getBytes(StandardCharsets.ISO_8859_1));
		web.click(web.action("Button.OK"));
		assertEquals("", web.messages());
		assertEquals("Imported", FacFixture.value("SELECT descr FROM setenv2.company WHERE id = '01'"));
		// uploaded to the IFS, which is this machine's file system (fac.ifs.root "/")
		assertTrue(new File("/home/Company.csv").delete());
	}

	/** An ordinary user without environment chooses one; the licence refusal is shown. */
	@Test
	public void activeEnvironmentIsRefusedByTheLicence() throws Exception {
		// The user is deleted before its group.
		FacFixture.sql("DELETE FROM fac.\"user\" WHERE id = 'SETUSR1'", "DELETE FROM fac.usergrp WHERE id = 'SETGRP2'");
		UserGroupBO.create("SETGRP2", "Setup group 2");
		UserBO.create("SETUSR1", "Setup user", "SETGRP2", false, false, null, false, false);
		FacWeb web = signOn("SETUSR1");
		web.click(web.action("MenuItem.ActiveEnvironment"));
		web.click(web.action("Button.OK"), web.find(EnvironmentReferenceField.class, "Label.Environment"), "SETENV2");
		assertTrue(web.messages(), web.messages().contains("No license"));
		// A refused choice leaves no active environment in the session.
		assertNull(web.session().getAttribute("ActiveEnvironment"));
	}
}
