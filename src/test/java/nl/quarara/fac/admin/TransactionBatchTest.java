package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;

/** Transaction batches (book a batch) and their report, from the administrator menu. */
public class TransactionBatchTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("TRBATCH", true, false);
	}

	/** Opens the batch list and clicks the action with the batch's row selected. */
	private static void click(String action, TransactionBatch batch) throws Exception {
		f.web.click(f.web.action("MenuItem.TransactionBatch"));
		f.web.click(f.web.action("Button.Refresh"));
		f.web.click(f.web.action(action), f.web.box("" + batch.getBatchId()), "true");
	}

	@Test
	public void bookingTheCurrentBatchBooksItsTransactionsAndOpensANewBatch() throws Exception {
		TransactionBatch batch = BatchData.currentBatch(f, 1601);
		click("Button.Submit", batch);
		f.web.submit();
		Transaction t = (Transaction) TransactionBO.get(f.dbData, FacFixture.COMPANY, 1601, 1)[0];
		assertEquals(1, t.getState());
		assertEquals(f.user, ((TransactionBatch) TransactionBatchBO.get(f.dbData, FacFixture.COMPANY, batch.getBatchId())[0]).getProcessedBy());
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		assertEquals(batch.getBatchId() + 1, company.getCurrentBatchId().intValue());
	}

	/** A transaction without asset shows an empty asset description. */
	@Test
	public void aTransactionWithoutAssetHasAnEmptyAssetDescription() throws Exception {
		BatchData.currentBatch(f, 1801);
		assertEquals("", ((Transaction) TransactionBO.get(f.dbData, FacFixture.COMPANY, 1801, 1)[0]).getAssetDescription());
	}

	@Test
	public void reportOfABatchIsWrittenAsPdf() throws Exception {
		TransactionBatch batch = BatchData.currentBatch(f, 1701);
		click("Button.Report", batch);
		f.web.click(f.web.action("Button.OK"));
		f.web.submit(f.web.find(ComboBox.class, "Label.FileType"), "PDF");
		assertTrue(new String(f.report("Transaction batch", "pdf"), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void reportOfABatchIsWrittenAsCsv() throws Exception {
		TransactionBatch batch = BatchData.currentBatch(f, 1702);
		click("Button.Report", batch);
		f.web.click(f.web.action("Button.OK"));
		f.web.submit(f.web.find(ComboBox.class, "Label.FileType"), "CSV");
		String csv = FacFixture.text(f.report("Transaction batch", "csv"));
		assertTrue(csv, csv.contains(";: " + batch.getBatchId() + "\n") && csv.contains("Id;Type;Period;Description;Acquisition value"));
	}
}
