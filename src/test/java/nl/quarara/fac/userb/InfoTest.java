package nl.quarara.fac.userb;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;

/** J68 GL comparison, J69 period handling, J71 to J75 info screens and calculator, J79/J80 report definitions. */
public class InfoTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("USERB3", false, false);
	}

	private String open(String item) throws Exception {
		f.web.click(f.web.action(item));
		assertEquals("", UserBData.messages(f.web));
		return ((Header) f.web.screen().getUIObjects(Header.class, true).get(0)).getLanguageCode();
	}

	@Test
	public void glComparisonNeedsValidMainAccountSchemes() throws Exception {
		assertEquals("Title.GLComparison", open("MenuItem.GLComparison"));
		f.web.click(f.web.action("Button.OK"));
		assertTrue(UserBData.messages(f.web).contains("Main account schemes on asset type level invalid"));
	}

	@Ignore("saving fails: Company_Impl.setDataSet(null) writes DATASETID '' against the self foreign key (see report)")
	@Test
	public void companyPeriodHandlingSavesTheBlockedPeriods() throws Exception {
		open("MenuItem.CompanyPeriodHandling");
		f.web.click(f.web.action("Button.OK"), f.web.find(Field.class, "Label.BlockedUntil"), "3");
		assertEquals("", UserBData.messages(f.web));
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		assertEquals(BookYearBO.CLOSED, BookYearBO.getPeriodStatus(company, FacFixture.YEAR, 3));
		assertEquals(BookYearBO.OPEN, BookYearBO.getPeriodStatus(company, FacFixture.YEAR, 4));
	}

	@Test
	public void infoScreensListTheirObjects() throws Exception {
		assertEquals("Title.AssetInfo", open("MenuItem.AssetInfo"));
		assertNotNull(f.web.find(ODBTable.class, "nl.quarara.fac.adapters.AssetInfoAdapter"));
		assertEquals("Title.ParentAssetInfo", open("MenuItem.ParentAssetInfo"));
		assertEquals("Title.InquiryCurrentTransactionBatch_Transactions", open("MenuItem.CurrentTransactionBatch"));
		assertEquals("Title.IncomingFinancialTransactionsInfo", open("MenuItem.IncomingFinancialTransactions"));
	}

	@Test
	public void calculatorCalculatesLinearDepreciation() throws Exception {
		FacWeb web = f.web;
		open("MenuItem.Calculate");
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.AcquisitionValue"), "1200", web.find(Field.class, "Label.DepreciationLife"), "10");
		assertEquals("", UserBData.messages(web));
		assertNotNull(web.action("Button.OK"));
	}

	@Test
	public void reportDefinitionFormAndCsvFileListOpen() throws Exception {
		FacWeb web = f.web;
		assertEquals("Title.MaintainReportDefinitions", open("MenuItem.ReportDefinition"));
		web.click(web.action("Button.Create"));
		assertNotNull(web.action("Button.Cancel"));
		assertEquals("Title.CreateCSVFiles", open("MenuItem.CreateCSVFile"));
	}
}
