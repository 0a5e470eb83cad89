/*
 * Tests the administrator company list on one shared fixture. Editing company 01 with a
 * blocked-until value of 3 must come back as periodTo 3 on its book year. Running the company
 * report must produce output that starts with the PDF signature.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;

/** Administrator Master maintenance: environments, companies, company report. */
public class MasterMaintenanceTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("MASTMNT", true, false);
	}

	/** Opens the company list and clicks the action with company 01 selected. */
	private static void click(String action) throws Exception {
		f.web.click(f.web.action("MenuItem.Companies"));
		// The company's row box is ticked in the same click as the action, so Edit or Report
		// applies to company 01.
		f.web.click(f.web.action(action), f.web.box(FacFixture.COMPANY), "true");
	}

	@Test
	public void editingACompanyBlocksPeriodsOfItsYear() throws Exception {
		click("Button.Edit");
		f.web.click(f.web.action("Button.OK"), f.web.find(NumberField.class, "Label.BlockedUntil"), "3");
		// The company is fetched again so its book year reflects what the edit screen saved.
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		assertEquals(3, ((BookYear) BookYearBO.get(company, FacFixture.YEAR)[0]).getPeriodTo());
	}

	@Test
	public void companyReportIsWrittenAsPdf() throws Exception {
		click("Button.Report");
		f.web.click(f.web.action("Button.OK"));
		f.web.click(f.web.action("Button.OK"));
		// ISO-8859-1 maps each byte to one char, so the "%PDF" prefix check works on the raw
		// report bytes.
		assertTrue(new String(f.report("Compan", "pdf"), "ISO-8859-1").startsWith("%PDF"));
	}
}
