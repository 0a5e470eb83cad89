/*
 * Runs the administrator's CSV imports, user-tool upload and user-tool run through the web session
 * against assets built once. importFile uploads a CSV under the menu item, runs the job, deletes
 * the uploaded file and returns the job's error report as text. takeProposal reads an imported
 * mass-transaction proposal and deletes it, so the next import starts without one. Amounts are
 * written in the CSV with a decimal comma ("250,00") and read back as BigDecimal "250.00".
 */
package nl.quarara.fac.imports;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Iterator;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FileSelectionField;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.usertool.FACUserToolTemplate;

/** Administrator Management menu: CSV imports, user-tool upload, and an import's rejected lines. */
public class ImportsTest {

	/**
	 * Thirteen columns; every MASS data line below fills transType, cora, id, facYear, facPeriod
	 * and amountA and leaves the other columns empty.
	 */
	static final String MASS = "transType;journalize;cora;id;facYear;facPeriod;finYear;finPeriod;amountA;description;amountB;accPrin;bbvCat\n";

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("IMPORT1", true, false);
		AssetData.assetType(f.dbData, FacFixture.COMPANY);
		AssetData.asset(f.dbData, FacFixture.COMPANY, "IA1", "1000.00", 60);
		AssetData.asset(f.dbData, FacFixture.COMPANY, "IA2", "1000.00", 60);
		// free values of group 1, at most 5 characters
		assertNull(AnalysisGroupBO.create(f.dbData, FacFixture.COMPANY, 1, 2, "Colour", "Col", "A", 5, 0, false, 0)[1]);
	}

	/**
	 * Uploads the CSV on the import screen of the menu item and submits its job; returns the error
	 * report the job writes, and removes it and the uploaded file.
	 */
	static String importFile(String menuItem, String report, String csv) throws Exception {
		f.web.click(f.web.action(menuItem));
		// The CSV bytes are sent as ISO-8859-1 under the fixed name IMPORT1.csv.
		f.web.upload(f.web.action("Button.OK"), f.web.find(FileSelectionField.class, "Label.File"), "IMPORT1.csv", csv.getBytes("ISO-8859-1"));
		// The first OK uploads the file; this second OK starts the import job whose report is read
		// below.
		f.web.click(f.web.action("Button.OK"));
		// The delete must succeed, which proves the upload stored the file under fac.ifs.root, and
		// it clears the name for the next import.
		assertTrue(new File(System.getProperty("fac.ifs.root"), "home" + FacConstants.getContextName() + "/IMPORT1.csv").delete());
		return FacFixture.text(f.report(report, ""));
	}

	static Company company() throws Exception {
		return (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
	}

	/** The open mass-transaction proposal's transactions, the proposal then deleted. */
	static String takeProposal() throws Exception {
		TransactionBatch batch = MassTransactionBP.getCurrentMassTransactionBatch(f.dbData, FacFixture.COMPANY);
		assertNotNull(batch);
		String lines = "";
		for (Iterator i = TransactionBO.getTransactions(batch).iterator(); i.hasNext();) {
			Transaction t = (Transaction) i.next();
			// Each line becomes "asset type amount|", for example "IA1 10 250.00|".
			lines += t.getAssetId() + " " + t.getTransactionType() + " " + t.getAmount1() + "|";
		}
		// The proposal is deleted here, and the null result is asserted, so a later mass import
		// doesn't add to it.
		assertNull(TransactionBatchBO.delete(batch));
		return lines;
	}

	@Test
	public void currentCapitalizationIsImported() throws Exception {
		String report = importFile("MenuItem.CurrentCapitalizationImport", "Current capitalization errors",
				"id;description;typeId;finDimId1;finDimId2;finDimId3;finDimId4;finDimId5;isParent;isAP2Present;postedAcquisitionBalance;startUsePeriod;startUseYear\n"
				+ "CC1;Capitalization;T1;;;;;;false;false;500,00;1;2026\n");
		// One data line was read and stored, so the report ends with the summary line followed by
		// the platform line end.
		assertTrue(report, report.endsWith("Processed: 1, failed: 0." + FacConstants.EOL));
		Asset asset = (Asset) AssetBO.get(company(), "CC1", false)[0];
		assertTrue(asset.getCurrentCapitalization());
		assertEquals("500.00", ((Transaction) TransactionBO.getTransactions(asset).iterator().next()).getAmount1().toString());
	}

	@Test
	public void assetFreeValueIsImported() throws Exception {
		String report = importFile("MenuItem.AssetCodeAndValueImport", "Asset code and value errors", "id;seqNr1;value1\nIA1;1;Red\n");
		assertTrue(report, report.endsWith("Processed: 1, failed: 0." + FacConstants.EOL));
		assertEquals("Red", ((AssetValue) AssetValueBO.get(f.dbData, FacFixture.COMPANY, 1, "A", "IA1")[0]).getValue());
	}

	@Test
	public void massTransactionProposalIsImported() throws Exception {
		importFile("MenuItem.MassTransactionImport", "Mass transaction errors", MASS + "10;;A;IA1;2026;3;;;250,00;;;;\n");
		assertEquals("IA1 10 250.00|", takeProposal());
	}

	/** A line with a bad value is refused with its message in the error report; the good lines are stored. */
	@Test
	public void rejectedLinesAreReportedAndGoodLinesStored() throws Exception {
		String report = importFile("MenuItem.MassTransactionImport", "Mass transaction errors", MASS + "10;;A;IA1;2026;3;;;250,00;;;;\n" + "20;;A;IA1;2026;3;;;250,00;;;;\n"
				+ "10;;A;IA1;2026;13;;;250,00;;;;\n");
		assertEquals("IA1 10 250.00|", takeProposal());
		assertTrue(report, report.contains("transType Incorrect value;20;"));
		assertTrue(report, report.contains("facPeriod Incorrect value;10;"));
		// All three lines are counted as processed, and the two refused ones as failed.
		assertTrue(report, report.endsWith("Processed: 3, failed: 2."));

		// Group 1 takes at most 5 characters: "Green" has 5 and is stored, while "Purple" has 6
		// and is refused, so IA2 keeps Green.
		report = importFile("MenuItem.AssetCodeAndValueImport", "Asset code and value errors", "id;seqNr1;value1\nIA2;1;Green\nIA2;1;Purple\n");
		assertTrue(report, report.contains("Max. length exceeded;IA2;1;Purple;"));
		assertEquals("Green", ((AssetValue) AssetValueBO.get(f.dbData, FacFixture.COMPANY, 1, "A", "IA2")[0]).getValue());
	}

	/** The user tool ChangeIFT takes the active company's incoming transactions on the account, not another company's. */
	@Test
	public void changeIFTTakesTheActiveCompanysTransactionsOnly() throws Exception {
		// A second company, "02", gives ChangeIFT another company's incoming transaction that it
		// must leave alone.
		FacFixture.check(CompanyBO.create(f.dbData, "02", "Company 02", FacFixture.YEAR, FacFixture.YEAR, "", 12, 0, "", "N", 6, true, 1, "N", 6, true, 1, new int[11],
				new String[5], new String[5], 0, f.user)[1]);
		AssetData.incomingTransaction(f.dbData, FacFixture.COMPANY, "CI1", "Own");
		AssetData.incomingTransaction(f.dbData, "02", "CI2", "Other company's");
		f.web.click(f.web.action("MenuItem.InvokeUserTool"));
		f.web.click(f.web.action("Button.Next"), f.web.find(Field.class, "Label.UserTool"), "ChangeIFT");
		// The account 1000 goes into the field labelled "Kredietrekening".
		f.web.click(f.web.action("Button.OK"), f.web.find(Field.class, "Kredietrekening"), "1000");
		// The active company's transaction is changed to type 1, while company 02's stays at 0.
		assertEquals(1, ((IncomingFinancialTransaction) IncomingFinancialTransactionBO.get(company(), "CI1")[0]).getIFTType());
		Company other = (Company) CompanyBO.get(f.dbData, "02")[0];
		assertEquals(0, ((IncomingFinancialTransaction) IncomingFinancialTransactionBO.get(other, "CI2")[0]).getIFTType());
		assertEquals(new BigDecimal("100.00"), ((CreditBalance) CreditBalanceBO.get(company(), "1000")[0]).getTotalBalanceAmount());
	}

	/** The uploaded class lands among the program's user tools, where the invoke screen runs it. */
	@Test
	public void uploadedUserToolCanBeInvoked() throws Exception {
		File source = new File(Files.createTempDirectory("import1").toFile(), "Import1Tool.java");
		// The tool extends FACUserToolTemplate and only supplies the completion message checked
		// after it runs.
		Files.write(source.toPath(), ("package nl.quarara.fac.usertool; public class Import1Tool extends FACUserToolTemplate {"
				+ " public String getCompletionMessage() { return \"Import1Tool ran\"; } }").getBytes());
		String classes = new File(FACUserToolTemplate.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// javac gets no -d option, so it writes Import1Tool.class next to the source in the temp
		// directory, and a result of 0 means it compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classes, source.getPath()));
		// This is where the upload is expected to put the class: in the package folder of the
		// directory the program's classes are loaded from.
		File uploaded = new File(classes, "nl/quarara/fac/usertool/Import1Tool.class");
		try {
			f.web.click(f.web.action("MenuItem.UploadUserTool"));
			f.web.upload(f.web.action("Button.OK"), f.web.find(FileSelectionField.class, "Label.UserTool"), "Import1Tool.class",
					Files.readAllBytes(new File(source.getParentFile(), "Import1Tool.class").toPath()));
			assertTrue(uploaded.exists());
			f.web.click(f.web.action("MenuItem.InvokeUserTool"));
			f.web.click(f.web.action("Button.Next"), f.web.find(Field.class, "Label.UserTool"), "Import1Tool");
			f.web.click(f.web.action("Button.OK"));
			// The result screen is searched for the tool's completion message.
			f.web.find(Message.class, "Import1Tool ran");
		} finally {
			// The class is removed from the program's classes folder, so the tool is gone once the
			// test ends.
			uploaded.delete();
			for (File file : source.getParentFile().listFiles())
				file.delete();
			// File.delete removes only an empty directory, so the compiled files are deleted
			// first.
			source.getParentFile().delete();
		}
	}
}
