package nl.quarara.fac;

import static nl.quarara.fac.UserAData.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;

/** J42, J49, J50: assets through the create wizard, the edit form and the asset report. */
public class UserAAssetTest {

	static final String LIB = "USERA2";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck(LIB, false, false);
		assetType(f.web, "UAT");
	}

	/** J50: the create-asset wizard (common, dimensions, valuation) stores the asset. */
	@Test
	public void createAssetWizardStoresAsset() throws Exception {
		assertEquals("", asset(f.web, "A50", "UAT", "1200"));
		go(f.web, "MenuItem.Asset");
		assertTrue(f.web.table().getRows().size() >= 1);
	}

	/** J42: an asset opens in the edit form (its type looked up from the form's type field) and saves. */
	@Test
	public void assetEditFormSaves() throws Exception {
		asset(f.web, "A42", "UAT", "500");
		assertEquals("", edit(f.web, "A42"));
		assertEquals("Title.EditAsset", nth(f.web, "Header", 0).getLanguageCode());
		assertEquals("", go(f.web, "Button.OK", "Label.Description=Changed A42"));
		assertEquals("Title.Assets", nth(f.web, "Header", 0).getLanguageCode());
		assertEquals("Changed A42", ((Asset) AssetBO.get(f.company, "A42", false)[0]).getDescription());
	}

	/** J49: the asset report of a selected asset runs in-process and writes its PDF. */
	@Test
	public void assetReportWritesPdf() throws Exception {
		asset(f.web, "A49", "UAT", "300");
		go(f.web, "MenuItem.Asset");
		go(f.web, "Button.Report", "row#0");
		assertEquals("", go(f.web, "Button.OK"));
		assertTrue(f.report("Asset;", "pdf").length > 0);
	}
}
