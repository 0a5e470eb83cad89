/*
 * Tests the administrator Management menu through one signed-on browser fixture, and checks each
 * job's effect on disk or in the data. A report file placed in the user's home folder is deleted
 * through Report files. A depreciated year whose periods are all blocked gets aggregated. The
 * internal comparison of an empty company shows zero totals. User tools are run by name or
 * refused. The fixture is built once for the class and no test order is fixed, so changes one test
 * makes to the company or book year are not reset for the others.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.adapters.InternalComparisonAdapter;

/** Administrator Management menu: report files, internal comparison, aggregation, user tools. */
public class ManagementTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		// Built once for the whole class, so every test shares the same session, user and
		// database.
		f = FacFixture.behindLicenceCheck("MANAGE", true, false);
	}

	@Test
	public void reportFileIsListedAndDeleted() throws Exception {
		// The folder is the context's home directory under the fac.ifs.root system property;
		// mkdirs creates it if missing, since createNewFile needs it to exist.
		File folder = new File(System.getProperty("fac.ifs.root"), "home" + FacConstants.getContextName());
		folder.mkdirs();
		// The name has semicolon-separated parts: a description, a DTA-prefixed key, the user and
		// a number. The screen lists it as "Admin test.csv", which is the box ticked below.
		File report = new File(folder, "Admin test;DTAMANAGE-01;" + f.user + ";1.csv");
		report.createNewFile();
		f.web.click(f.web.action("MenuItem.ReportFiles"));
		f.web.click(f.web.action("Button.Delete"), f.web.box("Admin test.csv"), "true");
		f.web.click(f.web.action("Button.OK"));
		// Passes only if the Delete and OK steps removed the file from disk, not just from the
		// list.
		assertFalse(report.exists());
	}

	@Test
	public void closedDepreciatedYearIsAggregated() throws Exception {
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		// Sets the last depreciation run to the year after the fixture year and periodTo to 12, so
		// the year counts as depreciated and fully blocked before aggregation runs.
		company.setLastDepreciationRunYear(FacFixture.YEAR + 1);
		BookYear year = (BookYear) BookYearBO.get(company, FacFixture.YEAR)[0];
		year.setPeriodTo(12);
		f.web.click(f.web.action("MenuItem.AggregateTransactions"));
		f.web.click(f.web.action("Button.OK"));
		f.web.click(f.web.action("Button.OK"));
		// Reads the company and year again instead of reusing the objects above, so the flag
		// tested is the one the job stored.
		assertTrue(((BookYear) BookYearBO.get((Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0], FacFixture.YEAR)[0]).getAggregated());
	}

	@Test
	public void internalComparisonShowsNoDifferenceForAnEmptyCompany() throws Exception {
		f.web.click(f.web.action("MenuItem.InternalComparison"));
		// The table is found by the adapter's class name plus "_MAIN".
		CollectionTable table = (CollectionTable) f.web.find(CollectionTable.class, InternalComparisonAdapter.class.getName() + "_MAIN");
		String values = "";
		// Joins every output value with a trailing "|". An empty value yields "||", so the
		// expected string holds a label, four zero totals and two empty cells.
		for (Object o : table.getUIObjects(OutputField.class, true))
			values += ((OutputField) o).getValue() + "|";
		assertEquals("Fiscaal|0.00|0.00||0.00|0.00||", values);
	}

	@Test
	public void userToolRunsWithItsParameters() throws Exception {
		f.web.click(f.web.action("MenuItem.InvokeUserTool"));
		f.web.click(f.web.action("Button.Next"), f.web.find(Field.class, "Label.UserTool"), "ClearLastDepreciatedPeriod");
		f.web.click(f.web.action("Button.OK"), f.web.find(Field.class, "Activum"), "NOASSET");
		// The tool received "NOASSET" as its Activum parameter and reported that the asset does
		// not exist. This shows the parameter reached the tool.
		assertEquals("Activum bestaat niet!", f.web.find(Message.class, "Activum bestaat niet!").getLanguageCode());
	}

	@Test
	public void unknownUserToolIsRefused() throws Exception {
		f.web.click(f.web.action("MenuItem.InvokeUserTool"));
		// A class that exists but is not a user tool is entered as the tool name.
		f.web.click(f.web.action("Button.Next"), f.web.find(Field.class, "Label.UserTool"), "java.lang.String");
		// No assert follows; the check is left to find locating the usertool_not_found message.
		f.web.find(Message.class, "usertool_not_found");
	}
}
