package nl.quarara.fac;

import static nl.quarara.fac.UserMenu.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.api.fis.FcaldimAdapter;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.BookYearDataBean;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.BookYearManagerFactory;
import nl.quarara.fac.db.Valuation;

/** The jobs of the asset edit form and list, each through its window to its booking. */
public class AssetJobsTest {

	static final String LIB = "ASSETJB";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		// Every class gets its own library and user, so its data never meets another class's.
		f = FacFixture.behindLicenceCheck(LIB, false, false);
		// company 2 of the ledger (for the move to another company) and book year 2027 (for the write-off after a fully depreciated 2026)
		AssetData.ledgerCompany(f, 2);
		// The fixture creates only book year 2026. The session already allows 2027 as the maximum
		// year.
		BookYearDataBean year = new BookYearDataBean();
		year.setCompanyId(FacFixture.COMPANY);
		year.setBookYear(FacFixture.YEAR + 1);
		BookYearManagerFactory.getInstance(f.dbData).create(year);
		AssetData.assetType(f.dbData, FacFixture.COMPANY);
		// T2 is the type that changeOfAssetType switches to.
		AssetData.assetType(f.dbData, FacFixture.COMPANY, "T2");
		// T3 uses financial dimension 1
		AssetTypeBO.create(f.dbData, FacFixture.COMPANY, "T3", "Dimension 1", 1, false, false, false, false, false, new int[] { 1, 0, 0, 0, 0 }, new int[10],
				new boolean[10], new String[10], false);
	}

	/** An asset moves to another value of its financial dimension; a move that changes none is refused. */
	@Test
	public void movementToOtherDimension() throws Exception {
		// The dimension values the adapter accepts during this test. They are cleared in finally,
		// because the list is shared by every test in the run.
		FcaldimAdapter.VALUES.add(new BigDecimal(100));
		FcaldimAdapter.VALUES.add(new BigDecimal(200));
		try {
			// The last argument is the number of periods already depreciated, at 100.00 each on
			// 1200.00: 1 means period 1 is booked.
			Asset asset = plainAsset(f, "T3", "M43", 1);
			// Five digits, zero-padded. The move is expected to store 200 as "00200".
			asset.setFinDimId1("00100");
			edit(f.web, "M43");
			f.web.click(f.web.action("Label.Dimensions"));
			assertEquals("", go(f.web, "@movementForm"));
			// Submitting the move with the dimension unchanged must give this message instead of a
			// booking.
			assertEquals("No dimensionsions changed\n", go(f.web, "@move", "Label.FACStartPeriod>1=3"));
			// field #1 is the window's (the edit form behind it holds #0)
			assertEquals("", go(f.web, "@move", "Label.FACStartPeriod>1=3", "FISReferenceField#1=200"));
			// period 2 is depreciated first; the balance up to it leaves dimension 100 and enters 200
			assertEquals("10:1200.00/0.00/0.00 70:0.00/100.00/0.00 40:0.00/0.00/0.00 70:0.00/100.00/0.00 40:-1200.00/-200.00/0.00 40:1200.00/200.00/0.00",
					transactions(asset));
			assertEquals("00200", reread("M43").getFinDimId1());
		} finally {
			FcaldimAdapter.VALUES.clear();
		}
	}

	/** A residual value set after three periods spreads the rest over the remaining life. */
	@Test
	public void valuationCorrectionBooksResidualValue() throws Exception {
		// Three periods booked leave 900.00. With 120 residual, 780.00 remains for the last 9
		// periods.
		Asset asset = plainAsset(f, "T1", "C44", 3);
		edit(f.web, "C44");
		f.web.click(f.web.action("Label.Valuation_Short"));
		assertEquals("", go(f.web, "@correctionForm"));
		assertEquals("", go(f.web, "@createCorrections", "Label.ResidualValueAmount=120", "Label.FACStartPeriod>1=4"));
		// the correction is recorded; the residual value lowers the depreciation still to come (see DepreciationTest)
		assertTrue(transactions(asset).endsWith(" 60:0.00/0.00/0.00"));
		// "A" is the valuation kind used throughout these tests; [0] is the object of the
		// business-object answer.
		assertEquals("120.00", ((Valuation) ValuationBO.get(f.dbData, FacFixture.COMPANY, "A", "C44", 1)[0]).getResidualValue().toString());
	}

	/** Additional depreciation is booked on the asset at once. */
	@Test
	public void additionalDepreciationIsBooked() throws Exception {
		// 0 periods: only the acquisition (type 10) is booked, so the extra depreciation follows
		// it directly.
		Asset asset = plainAsset(f, "T1", "D45", 0);
		edit(f.web, "D45");
		f.web.click(f.web.action("Label.Valuation_Short"));
		assertEquals("", go(f.web, "Button.AdditionalDepreciation"));
		assertEquals("", go(f.web, "@createAdditionalDepreciation", "Label.AdditionalDepreciation=150"));
		// Type 90 books the 150.00 as depreciation only, leaving the acquisition value untouched.
		assertEquals("10:1200.00/0.00/0.00 90:0.00/150.00/0.00", transactions(asset));
	}

	/** An additional investment, then a disinvestment through its proof. */
	@Test
	public void investmentAndDisinvestmentAreBooked() throws Exception {
		// One period booked, so the investment of 300 in period 2 raises the value to 1500.00.
		Asset asset = plainAsset(f, "T1", "I46", 1);
		edit(f.web, "I46");
		f.web.click(f.web.action("Label.InvestmentOrDisInvestment"));
		assertEquals("", go(f.web, "Button.Investment"));
		assertEquals("", go(f.web, "@createInvestment", "Label.Amount=300", "Label.FACStartPeriod>1=2"));
		assertEquals("10:1200.00/0.00/0.00 70:0.00/100.00/0.00 10:300.00/0.00/0.00", transactions(asset));
		edit(f.web, "I46");
		f.web.click(f.web.action("Label.InvestmentOrDisInvestment"));
		assertEquals("", go(f.web, "Button.DisInvestment"));
		assertEquals("", go(f.web, "@createDisInvestment", "Label.YieldValue=500", "Label.FACStartPeriod>1=3"));
		// the proof: period 2 is depreciated first, (1500 - 100) / 11 = 127.27; result 1500 - 227.27 - 500
		assertEquals("-1,500.00 -227.27 772.73", value("Label.AcquisitionValue") + " " + value("Label.AggregatedDepreciation.short") + " " + value("Label.Result"));
		assertEquals("", go(f.web, "@disinvest"));
		// The disinvestment (30) is followed by the period-2 depreciation that the proof included.
		assertTrue(transactions(asset).endsWith(" 30:-1500.00/-227.27/500.00 70:0.00/127.27/0.00"));
	}

	/** A fully depreciated asset is written off. */
	@Test
	public void writeOffOfDepreciatedAsset() throws Exception {
		// All 12 periods booked leaves a book value of 0. The write-off lands in 2027, the year
		// made in setUp.
		Asset asset = plainAsset(f, "T1", "W46", 12);
		edit(f.web, "W46");
		f.web.click(f.web.action("Label.InvestmentOrDisInvestment"));
		assertEquals("", go(f.web, "Button.WriteOff"));
		assertEquals("", go(f.web, "@createWriteOff"));
		// Type 140 reverses value and depreciation alike: -1200.00 each, with no yield.
		assertTrue(transactions(asset).endsWith(" 70:0.00/100.00/0.00 140:-1200.00/-1200.00/0.00"));
		// State 7 is what a written-off asset must end in.
		assertEquals(7, reread("W46").getState());
	}

	/** An asset moves to another company of the ledger. */
	@Test
	public void interCompanyMovement() throws Exception {
		Asset asset = plainAsset(f, "T1", "X47", 1);
		go(f.web, "MenuItem.Asset");
		go(f.web, "Button.Refresh");
		// The move to another company is offered on the list row, not in the edit form.
		f.web.clickRow("X47", "Button.InterCompanyMovement");
		assertEquals("", f.web.messages());
		assertEquals("", go(f.web, "@initCreateForm", "Label.ToCompany=2"));
		assertEquals("", go(f.web, "@createDimensionsForm"));
		assertEquals("", go(f.web, "@createAccountingPrincipleForm"));
		assertEquals("", go(f.web, "@create"));
		// out of company 01 at book value 1100.00, into company 2 as a new asset
		assertEquals("10:1200.00/0.00/0.00 70:0.00/100.00/0.00 50:-1200.00/-100.00/1100.00", transactions(asset));
		// State 5 is what an asset moved out must end in.
		assertEquals(5, reread("X47").getState());
		// In company 2 the asset gets a new number, "000001", instead of keeping X47.
		Asset moved = (Asset) AssetBO.get((Company) CompanyBO.get(f.dbData, "2")[0], "000001", false)[0];
		assertEquals("50:1200.00/100.00/0.00", transactions(moved));
	}

	/** An asset without bookings changes type through the three-step window. */
	@Test
	public void changeOfAssetType() throws Exception {
		// -1 means not even the acquisition is booked. The type change is tested on an asset
		// without bookings.
		Asset asset = plainAsset(f, "T1", "T48", -1);
		edit(f.web, "T48");
		assertEquals("", go(f.web, "Button.ChangeAssetType"));
		assertEquals("", go(f.web, "@validateForm", "Label.TypeNew=T2"));
		assertEquals("", go(f.web, "@createAccountingPrincipleForm"));
		// Field #0, because the window holds one life field per accounting principle.
		assertEquals("", go(f.web, "@changeAssetType", "Label.DepreciationLife>0=24"));
		// Type 100 records the type change with no amounts.
		assertEquals("100:0.00/0.00/0.00", transactions(asset));
		assertEquals("T2", reread("T48").getTypeId());
	}

	static Asset reread(String id) throws Exception {
		return (Asset) AssetBO.get(f.company, id, false)[0];
	}

	/** The value of the read-only field with the label in the window last opened. */
	static String value(String label) {
		// Read-only values are shown formatted, such as "-1,500.00".
		return ((nl.quarara.esp.uiobjects.InputComponent) f.web.find(nl.quarara.esp.uiobjects.Field.class, label)).getValue();
	}
}
