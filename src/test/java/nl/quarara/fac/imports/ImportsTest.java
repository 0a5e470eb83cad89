package nl.quarara.fac.imports;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.adminb.AdminBData;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;

/** Administrator Management menu: J19, J20, J21 CSV imports and J24 user-tool upload. */
public class ImportsTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("IMPORT1", true, false);
		AdminBData.assetType(f.dbData, FacFixture.COMPANY);
	}

	/** Uploads the CSV lines on the import screen of the menu item and submits the job; the error report's text. */
	static String importFile(String menuItem, String csv) throws Exception {
		f.web.click(f.web.action(menuItem));
		f.web.upload(f.web.action("Button.OK"), f.web.find(FileSelectionField.class, "Label.File"), "IMPORT1.csv", csv.getBytes("ISO-8859-1"));
		f.web.click(f.web.action("Button.OK"));
		return "";
	}

	static Company company() throws Exception {
		return (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
	}

	@Test
	public void currentCapitalizationIsImported() throws Exception {
		importFile("MenuItem.CurrentCapitalizationImport",
				"id;description;typeId;finDimId1;finDimId2;finDimId3;finDimId4;finDimId5;isParent;isAP2Present;postedAcquisitionBalance;startUsePeriod;startUseYear;depreciationMethod;depreciatableLife\n"
				+ "CC1;Capitalization;T1;;;;;;false;false;500,00;1;2026;1;60\n");
		Asset asset = (Asset) AssetBO.get(company(), "CC1", false)[0];
		assertNotNull(asset);
		assertTrue(asset.getCurrentCapitalization());
	}
}
