package nl.quarara.fac;

import static nl.quarara.fac.UserMenu.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.api.fis.FcaldimAdapter;


/** Asset types and their report, analysis groups, analysis fields, additional journaling data. */
public class MasterDataTest {

	static final String LIB = "MASTDTA";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		// One fixture serves the whole class, so rows made by one test stay for the others; each
		// test uses its own asset type id.
		f = FacFixture.behindLicenceCheck(LIB, false, false);
	}

	/** The create wizard (common, dimensions, valuation, main-account scheme) stores the type. */
	@Test
	public void assetTypeWizardCreatesType() throws Exception {
		// The wizard ends without a message only when it stored the type.
		assertEquals("", assetType(f.web, "UAT54"));
		assertEquals("Title.Types", nth(f.web, "Header", 0).getLanguageCode());
		go(f.web, "Button.Refresh");
		assertTrue(f.web.table().getRows().size() >= 1);
	}

	/** The report of a selected asset type runs in-process and writes its PDF. */
	@Test
	public void assetTypeReportWritesPdf() throws Exception {
		assetType(f.web, "UAT55");
		assertEquals("", go(f.web, "Button.Report", "row#0"));
		assertTrue(f.report("Asset type;", "pdf").length > 0);
	}

	/** An analysis group is created and listed. */
	@Test
	public void analysisGroupIsCreated() throws Exception {
		go(f.web, "MenuItem.AnalysisGroup");
		// Rows are counted first because earlier tests in the shared library may already have
		// added some.
		int before = f.web.table().getRows().size();
		go(f.web, "Button.Create");
		assertEquals("", go(f.web, "Button.OK", "Label.Description=Region", "Label.ShortName=REG", "Label.Length=4"));
		assertEquals(before + 1, f.web.table().getRows().size());
	}

	/** An analysis field (free field) is created and listed. */
	@Test
	public void analysisFieldIsCreated() throws Exception {
		go(f.web, "MenuItem.AnalysisField");
		int before = f.web.table().getRows().size();
		go(f.web, "Button.Create");
		assertEquals("", go(f.web, "Button.OK", "Label.Description=Colour", "Label.ShortName=COL", "Label.Length=10"));
		assertEquals(before + 1, f.web.table().getRows().size());
	}

	/** Additional journaling data for an asset type is created and listed. */
	@Test
	public void additionalJournalingDataIsCreated() throws Exception {
		assetType(f.web, "UAT58");
		go(f.web, "MenuItem.AdditionalJournalingData");
		int before = f.web.table().getRows().size();
		go(f.web, "Button.Create");
		assertEquals("", go(f.web, "Button.OK", "AssetTypeReferenceField#0=UAT58", "Label.SuppressStatNumbers=true"));
		assertEquals(before + 1, f.web.table().getRows().size());
		// without an operation area the fifth dimension is shown, and stored as entered
		FcaldimAdapter.VALUES.add(new BigDecimal(500));
		try {
			assetType(f.web, "UAT59");
			go(f.web, "MenuItem.AdditionalJournalingData");
			go(f.web, "Button.Create");
			assertEquals("", go(f.web, "Button.OK", "AssetTypeReferenceField#0=UAT59", "FISReferenceField#4=500"));
			// The entered 500 is stored zero-padded to nine digits: 500 becomes 000000500.
			assertEquals("000000500", FacFixture.value("SELECT trim(fixeddim5) FROM " + LIB + ".addjrndta WHERE typeid = 'UAT59'"));
		} finally {
			FcaldimAdapter.VALUES.clear();
		}
	}
}
