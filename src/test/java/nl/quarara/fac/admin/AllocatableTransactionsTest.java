/*
 * Creates a fixture with one unconfirmed incoming transaction of the fixture's company, then
 * checks that the multi-company allocatable list shows its row and that exporting the list writes
 * the same description into a CSV report.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;

/** Multi-company list and CSV export of the allocatable (unconfirmed) incoming financial transactions. */
public class AllocatableTransactionsTest {

	private static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("ALLOCTR", true, false);
		AssetData.incomingTransaction(f.dbData, FacFixture.COMPANY, "1", "Invoice 4711");
	}

	@Test
	public void listsAndExportsTheAllocatableTransactions() throws Exception {
		FacWeb web = f.web;
		web.click(web.action("MenuItem.MC_AllocatableIFTs"));
		assertNotNull(web.row("Invoice 4711"));
		web.click(web.action("Button.ExportToCSVFile"));
		// The export is read back from the report it produced, so the assertion checks the written
		// file and not the screen.
		String report = FacFixture.text(f.report("MC_IncomingFinancialTransactionReport", ""));
		assertTrue(report, report.contains("Invoice 4711"));
	}
}
