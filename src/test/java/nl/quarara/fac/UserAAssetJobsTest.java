package nl.quarara.fac;

import static nl.quarara.fac.UserAData.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.fac.adminb.AdminBData;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.db.Asset;

/** J43 to J48: the jobs of the asset edit form and list, each through its window to its booking. */
public class UserAAssetJobsTest {

	static final String LIB = "USERA3";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck(LIB, false, false);
		AdminBData.assetType(f.dbData, FacFixture.COMPANY);
		AdminBData.assetType(f.dbData, FacFixture.COMPANY, "T2");
		// T3 uses financial dimension 1
		AssetTypeBO.create(f.dbData, FacFixture.COMPANY, "T3", "Dimension 1", 1, false, false, false, false, false, new int[] { 1, 0, 0, 0, 0 }, new int[10],
				new boolean[10], new String[10], false);
	}

	/** J43: moving an asset off its cost centre books it out of the old and into the new dimensions. */
	@Test
	public void movementBooksDimensionChange() throws Exception {
		Asset asset = plainAsset(f, "T3", "M43", 1);
		asset.setFinDimId1("100");
		edit(f.web, "M43");
		assertEquals("", errors(go(f.web, "@movementForm")));
		assertEquals("", errors(go(f.web, "@move", "FISReferenceField#0=", "Label.FACStartPeriod>1=3")));
		System.out.println("TRANS M43 " + transactions(asset));
	}

	/** J44: a residual value set after three periods spreads the rest over the remaining life. */
	@Test
	public void valuationCorrectionBooksResidualValue() throws Exception {
		Asset asset = plainAsset(f, "T1", "C44", 3);
		edit(f.web, "C44");
		assertEquals("", errors(go(f.web, "@correctionForm")));
		assertEquals("", errors(go(f.web, "@createCorrections", "Label.ResidualValueAmount=120", "Label.FACStartPeriod>1=4")));
		System.out.println("TRANS C44 " + transactions(asset));
	}

	/** J45: additional depreciation is booked on the asset at once. */
	@Test
	public void additionalDepreciationIsBooked() throws Exception {
		Asset asset = plainAsset(f, "T1", "D45", 0);
		edit(f.web, "D45");
		assertEquals("", errors(go(f.web, "Button.AdditionalDepreciation")));
		assertEquals("", errors(go(f.web, "@createAdditionalDepreciation", "Label.AdditionalDepreciation=150")));
		System.out.println("TRANS D45 " + transactions(asset));
	}

	/** J46: an additional investment, then a disinvestment through its proof. */
	@Test
	public void investmentAndDisinvestmentAreBooked() throws Exception {
		Asset asset = plainAsset(f, "T1", "I46", 1);
		edit(f.web, "I46");
		assertEquals("", errors(go(f.web, "Button.Investment")));
		assertEquals("", errors(go(f.web, "@createInvestment", "Label.Amount=300", "Label.FACStartPeriod>1=2")));
		System.out.println("TRANS I46 " + transactions(asset));
		edit(f.web, "I46");
		assertEquals("", errors(go(f.web, "Button.DisInvestment")));
		assertEquals("", errors(go(f.web, "@createDisInvestment", "Label.YieldValue=500", "Label.FACStartPeriod>1=3")));
		System.out.println("PROOF " + AdminBData.inWindow(f.web, "Button.OK"));
		assertEquals("", errors(go(f.web, "@disinvest")));
		System.out.println("TRANS I46 " + transactions(asset));
	}

	/** J46: a fully depreciated asset is written off. */
	@Test
	public void writeOffOfDepreciatedAsset() throws Exception {
		Asset asset = plainAsset(f, "T1", "W46", 12);
		edit(f.web, "W46");
		assertEquals("", errors(go(f.web, "Button.WriteOff")));
		assertEquals("", errors(go(f.web, "@createWriteOff")));
		System.out.println("TRANS W46 " + transactions(asset) + " " + asset.getState());
	}

	/** J47: an asset moves to another company of the ledger. */
	@Test
	public void interCompanyMovement() throws Exception {
		AdminBData.ledgerCompany(f, 2);
		Asset asset = plainAsset(f, "T1", "X47", 1);
		go(f.web, "MenuItem.Asset");
		go(f.web, "Button.Refresh");
		assertEquals("", errors(AdminBData.clickRow(f.web, "X47", "Button.InterCompanyMovement")));
		assertEquals("", errors(go(f.web, "@initCreateForm", "Label.ToCompany=2")));
		assertEquals("", errors(go(f.web, "@createDimensionsForm")));
		assertEquals("", errors(go(f.web, "@createAccountingPrincipleForm")));
		assertEquals("", errors(go(f.web, "@create")));
		System.out.println("TRANS X47 " + transactions(asset) + " " + asset.getState());
	}

	/** J48: an asset without bookings changes type through the three-step window. */
	@Test
	public void changeOfAssetType() throws Exception {
		Asset asset = plainAsset(f, "T1", "T48", -1);
		edit(f.web, "T48");
		assertEquals("", errors(go(f.web, "Button.ChangeAssetType")));
		assertEquals("", errors(go(f.web, "@validateForm", "Label.TypeNew=T2")));
		assertEquals("", errors(go(f.web, "@createAccountingPrincipleForm")));
		assertEquals("", errors(go(f.web, "@changeAssetType", "Label.DepreciationLife>0=24")));
		System.out.println("TRANS T48 " + transactions(asset) + " " + ((Asset) AssetBO.get(f.company, "T48", false)[0]).getTypeId());
	}
}
