/*
 * Checks transaction batches of the fixture's company through the administrator menu.
 * BatchData.currentBatch puts a transaction with the given number into the current batch. click
 * opens the batch list, refreshes it and presses an action with that batch's box ticked. The tests
 * then check the stored transaction, batch and company, or the report file that was written. Each
 * test uses its own transaction numbers (1601, 1701, 1702, 1801, 1901, 1902), so tests sharing the
 * database don't read one another's rows.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.fac.db.TransactionBatchPK;

/** Transaction batches (book a batch) and their report, from the administrator menu. */
public class TransactionBatchTest {

	/**
	 * Created once for the class; every test works through its web session and database data.
	 */
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("TRBATCH", true, false);
	}

	/** Opens the batch list and clicks the action with the batch's row selected. */
	private static void click(String action, TransactionBatch batch) throws Exception {
		f.web.click(f.web.action("MenuItem.TransactionBatch"));
		f.web.click(f.web.action("Button.Refresh"));
		// The row is found through the box labelled with the batch id, and ticking it with "true"
		// selects that batch for the action.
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
		// Booking opens the next batch, so if batch 7 was booked the company's current batch id
		// becomes 8.
		assertEquals(batch.getBatchId() + 1, company.getCurrentBatchId().intValue());
	}

	/** A transaction without asset shows an empty asset description. */
	@Test
	public void aTransactionWithoutAssetHasAnEmptyAssetDescription() throws Exception {
		BatchData.currentBatch(f, 1801);
		// The description is read as an empty string, not null.
		assertEquals("", ((Transaction) TransactionBO.get(f.dbData, FacFixture.COMPANY, 1801, 1)[0]).getAssetDescription());
	}

	@Test
	public void reportOfABatchIsWrittenAsPdf() throws Exception {
		TransactionBatch batch = BatchData.currentBatch(f, 1701);
		click("Button.Report", batch);
		f.web.click(f.web.action("Button.OK"));
		f.web.submit(f.web.find(ComboBox.class, "Label.FileType"), "PDF");
		// ISO-8859-1 maps each byte to one character, so the binary PDF header can be checked as
		// the text "%PDF".
		assertTrue(new String(f.report("Transaction batch", "pdf"), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void reportOfABatchIsWrittenAsCsv() throws Exception {
		TransactionBatch batch = BatchData.currentBatch(f, 1702);
		click("Button.Report", batch);
		f.web.click(f.web.action("Button.OK"));
		f.web.submit(f.web.find(ComboBox.class, "Label.FileType"), "CSV");
		String csv = FacFixture.text(f.report("Transaction batch", "csv"));
		// The CSV is checked for a line ending in the batch id and for its column header line.
		assertTrue(csv, csv.contains(";: " + batch.getBatchId() + "\n") && csv.contains("Id;Type;Period;Description;Acquisition value"));
	}

	/** Two threads finding their own batch at once (no cache outside a transaction) each get their batch. */
	@Test
	public void findingBatchesFromTwoThreadsAtOnceGivesEachItsOwnBatch() throws Exception {
		TransactionBatch[] batches = { BatchData.currentBatch(f, 1901), BatchData.currentBatch(f, 1902) };
		// Both threads add to this list, so it is synchronized; it holds a message for each wrong
		// batch and each exception thrown.
		List<Object> errors = Collections.synchronizedList(new ArrayList<>());
		Thread[] threads = new Thread[2];
		for (int i = 0; i < 2; i++) {
			TransactionBatchPK pk = (TransactionBatchPK) batches[i].getPrimaryKey();
			// Each thread looks up its own key 300 times, so the two threads' lookups overlap and
			// a batch returned for the other key would be caught.
			threads[i] = new Thread(() -> {
				try {
					for (int n = 0; n < 300; n++)
						if (TransactionBatchManagerFactory.getInstance(f.dbData).findByPrimaryKey(pk).getBatchId() != pk.getBatchId())
							errors.add("other batch than " + pk.getBatchId());
				} catch (Exception e) {
					errors.add(e);
				}
			});
			threads[i].start();
		}
		// The threads are joined before the check, so every error they added is in the list; "[]"
		// means none occurred.
		for (Thread t : threads)
			t.join();
		assertEquals("[]", errors.toString());
	}
}
