package nl.quarara.fac;

import static nl.quarara.fac.UserMenu.*;
import static org.junit.Assert.*;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;

/** Assets through the create wizard, the edit form and the asset report. */
public class AssetTest {

	static final String LIB = "ASSET";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck(LIB, false, false);
		assetType(f.web, "UAT");
	}

	/** The create-asset wizard (common, dimensions, valuation) stores the asset. */
	@Test
	public void createAssetWizardStoresAsset() throws Exception {
		assertEquals("", asset(f.web, "A50", "UAT", "1200"));
		go(f.web, "MenuItem.Asset");
		assertTrue(f.web.table().getRows().size() >= 1);
	}

	/** An asset opens in the edit form (its type looked up from the form's type field) and saves. */
	@Test
	public void assetEditFormSaves() throws Exception {
		asset(f.web, "A42", "UAT", "500");
		assertEquals("", edit(f.web, "A42"));
		assertEquals("Title.EditAsset", nth(f.web, "Header", 0).getLanguageCode());
		assertEquals("", go(f.web, "Button.OK", "Label.Description=Changed A42"));
		assertEquals("Title.Assets", nth(f.web, "Header", 0).getLanguageCode());
		assertEquals("Changed A42", ((Asset) AssetBO.get(f.company, "A42", false)[0]).getDescription());
	}

	/** The asset report of a selected asset runs in-process and writes its PDF. */
	@Test
	public void assetReportWritesPdf() throws Exception {
		asset(f.web, "A49", "UAT", "300");
		go(f.web, "MenuItem.Asset");
		go(f.web, "Button.Report", "row#0");
		assertEquals("", go(f.web, "Button.OK"));
		assertTrue(f.report("Asset;", "pdf").length > 0);
	}

	/** Deleting a parent asset clears the parent of its sub asset, which keeps its company. */
	@Test
	public void deletingAParentAssetClearsItsSubAssetsParent() throws Exception {
		// a library of its own: the keys of a table are made only when the table is made
		FacFixture g = FacFixture.behindLicenceCheck("ASSETDL", false, false);
		AssetData.assetType(g.dbData, FacFixture.COMPANY);
		Asset parent = (Asset) AssetBO.create(g.dbData, FacFixture.COMPANY, "P1", "Parent", 0, "", "T1", "", true, false, false, false, false, false, false,
				new Date(), 1, FacFixture.YEAR, 0, 0, "", "", "", "", "", "", 0, "", null, "")[0];
		Asset sub = (Asset) AssetBO.create(g.dbData, FacFixture.COMPANY, "S1", "Sub", 0, "", "T1", parent.getId(), false, true, false, false, false, false, false,
				new Date(), 1, FacFixture.YEAR, 0, 0, "", "", "", "", "", "", 0, "", null, "")[0];
		assertNull(AssetBO.delete(parent));
		assertEquals(FacFixture.COMPANY + " null", FacFixture.value("SELECT companyid || ' ' || coalesce(parentid, 'null') FROM assetdl.asset WHERE id = '" + sub.getId() + "'"));
	}
}
