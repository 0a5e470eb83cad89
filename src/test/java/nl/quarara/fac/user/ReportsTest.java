/*
 * Drives the report screens through the shared web fixture and checks the files they write. Most
 * tests use the report helper: open the menu item, pick the report type on the first page, click
 * any further wizard steps, submit, then fetch the written file from the fixture by label and
 * lowercased type. One test reopens the asset sheet to see what its selection keeps, and another
 * puts files on disk itself to see which ones the user's list shows and deletes.
 */
package nl.quarara.fac.user;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.adapters.AssetReferenceField;
import nl.quarara.fac.adapters.AssetTypeReferenceField;
import nl.quarara.fac.admin.AssetData;

/** Asset sheet, reconciliation, proof depreciation and incoming financial transactions reports; own report files. */
public class ReportsTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("REPORTS", false, false);
		// the asset sheet's selection keeps this type as its from value for the next report
		AssetData.assetType(f.dbData, FacFixture.COMPANY, "A,1");
	}

	/** Opens the report's menu item, clicks through the given steps and submits; returns the file. */
	private byte[] report(String item, String type, String label, String... steps) throws Exception {
		FacWeb web = f.web;
		web.click(web.action(item));
		web.click(web.action("Button.Next"), web.find(ComboBox.class, "Label.ReportType"), type);
		for (String step : steps)
			web.click(web.action(step));
		web.submit();
		// An empty messages string means the submit raised no error, so a refused run fails here
		// instead of at the file lookup.
		assertEquals("", web.messages());
		// The lowercased type is the extension the fixture uses to find the file; for example, CSV
		// becomes csv.
		return f.report(label, type.toLowerCase());
	}

	@Test
	public void assetSheetWritesACsvFile() throws Exception {
		assertTrue(report("MenuItem.AssetSheet", "CSV", "Asset sheet report", "Button.Complete").length > 0);
	}

	@Test
	public void assetSheetWritesAPdfFile() throws Exception {
		// ISO-8859-1 maps each byte to exactly one character, so the %PDF header is compared byte
		// for byte.
		assertTrue(new String(report("MenuItem.AssetSheet", "PDF", "Asset sheet report", "Button.Complete"), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void assetSheetSelectionKeepsAFromValueWithACommaForTheNextTime() throws Exception {
		FacWeb web = f.web;
		web.click(web.action("MenuItem.AssetSheet"));
		web.click(web.action("Button.Next"), web.find(ComboBox.class, "Label.ReportType"), "CSV");
		// The type holds a comma and the asset is left empty; the second opening must show both
		// exactly as they were entered.
		web.click(web.action("Button.Complete"), web.find(AssetTypeReferenceField.class, "Label.Type"), "A,1", web.find(AssetReferenceField.class, "Label.Asset"), "");
		web.submit();
		assertEquals("", web.messages());
		f.report("Asset sheet report", "csv");
		web.click(web.action("MenuItem.AssetSheet"));
		web.click(web.action("Button.Next"), web.find(ComboBox.class, "Label.ReportType"), "CSV");
		// Joining with a bar makes the empty asset visible: the expected A,1| means the type came
		// back whole and the asset came back empty.
		assertEquals("A,1|", ((AssetTypeReferenceField) web.find(AssetTypeReferenceField.class, "Label.Type")).getValue() + "|"
				+ ((AssetReferenceField) web.find(AssetReferenceField.class, "Label.Asset")).getValue());
	}

	@Test
	public void reconciliationReport() throws Exception {
		assertTrue(report("MenuItem.ReconciliationReport", "CSV", "Reconciliation report", "Button.Complete").length > 0);
	}

	@Test
	public void proofDepreciationReport() throws Exception {
		// This report's wizard has one more page, so Next comes before Complete.
		assertTrue(report("MenuItem.ProofDepreciationReport", "CSV", "Proof depreciation report", "Button.Next", "Button.Complete").length > 0);
	}

	@Test
	public void incomingFinancialTransactionReport() throws Exception {
		assertTrue(report("MenuItem.IncomingFinancialTransactionReport", "CSV", "Incoming financial transaction report", "Button.Complete").length > 0);
	}

	@Test
	public void userReportFilesListsAndDeletesOnlyTheUsersOwnFiles() throws Exception {
		File folder = new File(System.getProperty("fac.ifs.root"), "home" + FacConstants.getContextName());
		folder.mkdirs();
		// The owner is the third semicolon-separated part of the name, and both files would show
		// as Asset sheet report.csv, so a count of one means only the own file is listed.
		File own = new File(folder, "Asset sheet report;REPORTS-01;" + f.user + ";1.csv");
		File other = new File(folder, "Asset sheet report;REPORTS-01;UOTHER;2.csv");
		Files.write(own.toPath(), "a;b".getBytes());
		Files.write(other.toPath(), "a;b".getBytes());
		FacWeb web = f.web;
		web.click(web.action("MenuItem.UserReportFiles"));
		assertEquals(1, web.screen().getUIObjects(OutputField.class, true).stream().filter(o -> "Asset sheet report.csv".equals(((OutputField) o).getValue())).count());
		web.click(web.action("Button.SelectAll"));
		web.click(web.action("Button.Delete"));
		web.click(web.action("Button.OK"));
		assertFalse(own.exists());
		// A true result shows the other user's file survived Select All and Delete, and it also
		// removes that file.
		assertTrue(other.delete());
	}
}
