/*
 * Exercises the Periodical menu through the web session of a shared fixture, checking results in
 * the database through the BO adapters. The posting test adds a transaction, runs the post job and
 * compares batch states. The proposal test creates a proposal with create(), then views, reports,
 * tries to post and deletes it, reading the company's proposal flag after each step.
 */
package nl.quarara.fac.user;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;

/** Posting the current batch and the depreciation proposal jobs of the Periodical menu. */
public class PeriodicalTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		// Built once before any test, so both tests share one web session and one company.
		f = FacFixture.behindLicenceCheck("PERIOD", false, false);
	}

	/**
	 * Reads the company anew on each call, so its current batch id and proposal flag reflect the
	 * job just run.
	 */
	private Company company() throws Exception {
		return (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
	}

	@Test
	public void postingTheCurrentBatchBooksItAndOpensANewOne() throws Exception {
		// Creates the company's current batch when it has none and returns that batch's id.
		int batch = UserData.transaction(f, 6201, "100.00");
		FacWeb web = f.web;
		web.click(web.action("MenuItem.PostCurrentTransactionBatch"));
		web.click(web.action("Button.OK"));
		web.submit();
		assertEquals("", web.messages());
		assertEquals(2, ((TransactionBatch) TransactionBatchBO.get(f.dbData, FacFixture.COMPANY, batch)[0]).getState());
		// The company's current batch id now names a different batch, in state 0.
		assertEquals(0, ((TransactionBatch) TransactionBatchBO.get(f.dbData, FacFixture.COMPANY, company().getCurrentBatchId().intValue())[0]).getState());
	}

	private void create() throws Exception {
		f.web.click(f.web.action("MenuItem.CreateDepreciationProposal"));
		f.web.click(f.web.action("Button.OK"));
		f.web.submit();
		assertEquals("", f.web.messages());
		assertTrue(company().getHasDepreciationProposal());
		// The create job must also leave a non-empty PDF error report.
		assertTrue(f.report("Depreciation proposal errors", "pdf").length > 0);
	}

	@Test
	public void depreciationProposalIsCreatedShownReportedAndDeletedButNotPostedWhenEmpty() throws Exception {
		FacWeb web = f.web;
		create();
		web.click(web.action("MenuItem.DepreciationProposalInfo"));
		assertEquals("2026-1", ((nl.quarara.esp.uiobjects.InputComponent) web.find(Field.class, "Label.PeriodUntilIncluding")).getValue());
		web.click(web.action("MenuItem.DepreciationProposalReport"));
		web.click(web.action("Button.OK"));
		// Submits with the file type combo set to CSV, which the next line expects.
		web.submit(web.find(ComboBox.class, "Label.FileType"), "CSV");
		assertTrue(f.report("Depreciation proposal", "csv").length > 0);
		// an empty proposal is never posted
		web.click(web.action("MenuItem.PostDepreciationProposal"));
		// The flag stays true because the empty proposal was not posted.
		assertTrue(company().getHasDepreciationProposal());
		web.click(web.action("MenuItem.DeleteDepreciationProposal"));
		web.click(web.action("Button.OK"));
		// Deleting clears the flag after OK alone, with no submit.
		assertFalse(company().getHasDepreciationProposal());
	}
}
