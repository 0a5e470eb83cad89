/*
 * Tests the user info screens on one fixture signed on behind the licence check: GL comparison,
 * company period blocking, asset, parent asset, batch and incoming transaction info, the
 * depreciation calculator, and report definitions with their CSV file. Each test creates its own
 * data through AssetData, UserData or the business-object classes just before opening the screen.
 * Results are read back as "|"-joined rows from UserData.rows or from the database. The open
 * helper clicks a menu item, requires no messages and returns the first header's code for
 * comparison with a title key. The column helper walks the screen's objects in order to find the
 * number field placed before a label.
 */
package nl.quarara.fac.user;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.UserMenu;
import nl.quarara.fac.adapters.GLComparisonAdapter;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;

/** GL comparison, period handling, info screens and calculator, report definitions. */
public class InfoTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("INFO", false, false);
		AssetData.assetType(f.dbData, FacFixture.COMPANY);
	}

	private String open(String item) throws Exception {
		f.web.click(f.web.action(item));
		// Every screen must open with no messages; a refusal fails here, before the title check.
		assertEquals("", f.web.messages());
		// The header's language code is a key such as Title.AssetInfo, which callers compare
		// directly.
		return ((Header) f.web.screen().getUIObjects(Header.class, true).get(0)).getLanguageCode();
	}

	/**
	 * The FAC totals per first main account of the asset types' schemes: types sharing an account are
	 * summed (the ledger stand-in has no bookings, so its side is zero).
	 */
	@Test
	public void glComparisonTotalsPerMainAccount() throws Exception {
		assertEquals("Title.GLComparison", open("MenuItem.GLComparison"));
		f.web.click(f.web.action("Button.OK"));
		// With no main account schemes yet, OK is refused with this message. Schemes are created
		// only after this check.
		assertTrue(f.web.messages().contains("Main account schemes on asset type level invalid"));
		// Each entry gives an asset type, its first main account, an acquisition amount and a
		// depreciation amount. GL1 and GL2 share account 1000.
		String[][] types = { { "GL1", "1000", "1200.00", "100.00" }, { "GL2", "1000", "300.00", "50.00" }, { "GL3", "2000", "500.00", "20.00" } };
		for (int i = 0; i < types.length; i++) {
			AssetData.assetType(f.dbData, FacFixture.COMPANY, types[i][0]);
			// Element 1 of a create result holds its error text (EnvironmentTest asserts it null);
			// check is given that text.
			FacFixture.check(MainAccountSchemeBO.create(f.dbData, FacFixture.COMPANY, types[i][0], 1, FacFixture.YEAR, 1, types[i][1], "1100", "4000", "", "", "", "", "", "", "", "")[1]);
			// Transaction numbers 6801 + i keep the three transactions distinct.
			FacFixture.check(TransactionBO.create(f.dbData, FacFixture.COMPANY, 6801 + i, 1, "Test", "A", null, 1, 1, 10, FacFixture.YEAR, 1, FacFixture.YEAR, 1,
					new BigDecimal(types[i][2]), new BigDecimal(types[i][3]), BigDecimal.ZERO, null, "", "", "", "", "", 0, 0, 0, f.user, types[i][0])[1]);
		}
		f.web.click(f.web.action("Button.OK"));
		// Account 1000 sums GL1 and GL2: 1200 + 300 = 1,500.00 and 100 + 50 = 150.00. Account 2000
		// has only GL3: 500.00 and 20.00. The ledger columns are 0.00.
		assertEquals(Arrays.asList("0.00|1,500.00|0.00|150.00", "0.00|500.00|0.00|20.00"), UserData.rows(f.web));
		// the account view's columns share labels (general ledger, FAC): after Ok, column selection still lists all six
		f.web.clickRow("1,500.00", "Label.AcquisitionValue");
		Table view = (Table) f.web.find(Table.class, GLComparisonAdapter.PAGE + "-mavTable");
		for (int i = 0; i < 2; i++) {
			f.web.click(view.getContextMenu().getAction("column-selection", false));
			List windows = f.web.screen().getUIObjects(Window.class, true);
			// The newest window is last in the list, so its rows are the column-selection choices.
			assertEquals(6, ((UIObject) windows.get(windows.size() - 1)).getUIObjects(TableRow.class, true).size());
			f.web.click(f.web.inWindow("ok"));
		}
	}

	@Test
	public void companyPeriodHandlingSavesTheBlockedPeriods() throws Exception {
		open("MenuItem.CompanyPeriodHandling");
		f.web.click(f.web.action("Button.OK"), f.web.find(Field.class, "Label.BlockedUntil"), "3");
		assertEquals("", f.web.messages());
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		// Blocked until 3 is the boundary: period 3 is closed and period 4 is still open.
		assertEquals(BookYearBO.CLOSED, BookYearBO.getPeriodStatus(company, FacFixture.YEAR, 3));
		assertEquals(BookYearBO.OPEN, BookYearBO.getPeriodStatus(company, FacFixture.YEAR, 4));
	}

	@Test
	public void assetInfoListsTheAsset() throws Exception {
		AssetData.asset(f.dbData, FacFixture.COMPANY, "A71", "1200", 12);
		assertEquals("Title.AssetInfo", open("MenuItem.AssetInfo"));
		assertTrue(UserData.rows(f.web).get(0).startsWith("A71|Asset A71|T1|2026|1|"));
	}

	@Test
	public void parentAssetInfoTotalsItsSubAssets() throws Exception {
		Asset parent = (Asset) AssetBO.createParent(f.dbData, FacFixture.COMPANY, "P72", "Parent 72", FacFixture.COMPANY, "T1", false)[0];
		AssetData.asset(f.dbData, FacFixture.COMPANY, "S72A", "1200", 12).setParent(parent);
		AssetData.asset(f.dbData, FacFixture.COMPANY, "S72B", "300", 12).setParent(parent);
		assertEquals("Title.ParentAssetInfo", open("MenuItem.ParentAssetInfo"));
		f.web.clickRow("P72", "Button.BasicData");
		// Basic data of P72 sums its two sub-assets: 1200 + 300 = 1,500.00.
		assertEquals("1,500.00", ((Field) f.web.inWindow("Label.AcquisitionValue")).getValue());
	}

	@Test
	public void currentTransactionBatchInfoListsTheBatchTransactions() throws Exception {
		UserData.transaction(f, 7301, "73.00");
		assertEquals("Title.InquiryCurrentTransactionBatch_Transactions", open("MenuItem.CurrentTransactionBatch"));
		assertTrue(UserData.rows(f.web).get(0).startsWith("7301/1|Investment|73.00|73.00"));
	}

	@Test
	public void incomingFinancialTransactionInfoListsTheConfirmedOnes() throws Exception {
		AssetData.incomingTransaction(f.dbData, FacFixture.COMPANY, "7401", "Invoice 7401");
		AssetData.incomingTransaction(f.dbData, FacFixture.COMPANY, "7402", "Invoice 7402");
		IncomingFinancialTransactionPK pk = new IncomingFinancialTransactionPK();
		pk.setCompanyId(FacFixture.COMPANY);
		pk.setId("7401");
		// Only 7401 is marked confirmed, so the info screen must list one row and omit 7402.
		IncomingFinancialTransactionManagerFactory.getInstance(f.dbData).findByPrimaryKey(pk).setConfirmed(true);
		assertEquals("Title.IncomingFinancialTransactionsInfo", open("MenuItem.IncomingFinancialTransactions"));
		List<String> rows = UserData.rows(f.web);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("|100.00|") && rows.get(0).contains("Invoice 7401"));
	}

	/** Linear over 10 periods with a residual value: (1200 - 200) / 10 = 100.00 a period, 200.00 left after period 10. */
	@Test
	public void calculatorCalculatesLinearDepreciation() throws Exception {
		FacWeb web = f.web;
		open("MenuItem.Calculate");
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.AcquisitionValue"), "1200", web.find(Field.class, "Label.DepreciationLife"), "10",
				web.find(Field.class, "Label.ResidualValueAmount"), "200");
		assertEquals("", web.messages());
		List<String> rows = UserData.rows(web);
		// Row 1 reads as period 1, start value 1,200.00, depreciation 100.00, end value 1,100.00
		// and cumulative 100.00. Row 10 starts at 300.00 and ends at 200.00 after 1,000.00 in
		// total.
		assertTrue(rows.get(0), rows.get(0).startsWith("2026|1|1,200.00|100.00|1,100.00|100.00"));
		assertTrue(rows.get(9), rows.get(9).startsWith("2026|10|300.00|100.00|200.00|1,000.00"));
	}

	/** Makes a report definition with the asset id and description columns, then the CSV file of the assets from it. */
	@Test
	public void reportDefinitionMakesACsvFileWithItsColumns() throws Exception {
		FacWeb web = f.web;
		AssetData.asset(f.dbData, FacFixture.COMPANY, "A80", "800", 12);
		assertEquals("Title.MaintainReportDefinitions", open("MenuItem.ReportDefinition"));
		web.click(web.action("Button.Create"));
		// Fills the create window's id and description and submits it, which leads to the column
		// form.
		web.submit(web.inWindow("Label.Id"), "RD80", web.inWindow("Label.Description"), "Assets RD80");
		// Gives Asset Id position 10 and Description 20; the CSV header below follows that order.
		web.click(web.action("Button.OK"), column("Asset Id"), "10", column("Description"), "20");
		assertEquals("", web.messages());
		// Counts exactly one RD80 row, so a duplicate definition would also fail.
		assertEquals(1, UserData.rows(web).stream().filter(r -> r.startsWith("RD80|Assets RD80")).count());

		open("MenuItem.CreateCSVFile");
		web.clickRow("RD80", "Button.CreateCSVFile");
		// Submits the CSV window with its defaults.
		web.submit();
		assertEquals("", web.messages());
		// The report is fetched by the definition's description and the csv extension, then read
		// as UTF-8.
		String csv = new String(f.report("Assets RD80", "csv"), "UTF-8");
		assertTrue(csv, csv.startsWith("Asset Id;Description;"));
		assertTrue(csv, csv.contains("A80;Asset A80;"));
	}

	/** The number field in front of the column's label on the report definition form. */
	private UIObject column(String label) {
		// Holds the most recent NumberField seen; it stays null if the label comes before any
		// number field.
		UIObject field = null;
		for (Iterator i = f.web.screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
			UIObject o = (UIObject) i.next();
			// Labels on the form end in "&nbsp;". String.valueOf turns a null label into "null"
			// instead of failing on it.
			if (o instanceof Label && String.valueOf(o.getLabel()).equals(label + "&nbsp;"))
				return field;
			field = o instanceof NumberField ? o : field;
		}
		// Reached only when no object carries the label, so a misspelt column fails loudly.
		throw new AssertionError("no column " + label);
	}
}
