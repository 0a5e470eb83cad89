/*
 * Drives the mass-transaction screens of the active company against data built once: two assets of
 * type T1 (1200.00 and 600.00) and one fully depreciated asset of type T2. Before each test, any
 * current proposal is deleted, so every test starts without one and can use propose to fill the
 * create screen again. The tests then read the proposal back through batch() and assets(), or
 * change it through the update, delete and post menu items. Posting changes stored valuations and
 * asset states, and the database is shared across the tests.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.adapters.AssetTypeReferenceField;
import nl.quarara.fac.adapters.MassCorrectionPanel;
import nl.quarara.fac.adapters.MassTransactionPanel;
import nl.quarara.fac.adapters.MassWriteOffPanel;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.Valuation;

/** Mass transactions of the active company: create, update, delete and post a proposal. */
public class MassTransactionsTest {

	/**
	 * Built once for the class; every test uses its web session, user and database data.
	 */
	private static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("MASSTR", true, false);
		// the mass movement panel offers the analysis groups the company uses
		((Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0]).setFinancialDimension1Usage(1);
		AssetData.assetType(f.dbData, FacFixture.COMPANY);
		// Asset ids come back padded to six digits, so "100" is read as "000100" in the assertions
		// below.
		AssetData.asset(f.dbData, FacFixture.COMPANY, "100", "1200.00", 60);
		AssetData.asset(f.dbData, FacFixture.COMPANY, "101", "600.00", 60);
		// T2 is kept apart from T1, so the life correction of T1 leaves asset 000200 out, and the
		// write-off of T2 leaves 000100 and 000101 out.
		AssetData.assetType(f.dbData, FacFixture.COMPANY, "T2");
		AssetData.asset(f.dbData, FacFixture.COMPANY, "T2", "200", "900.00", 60);
		// fully depreciated: it may be written off
		((Valuation) ValuationBO.getValuation(f.dbData, FacFixture.COMPANY, "A", "000200", 1)[0]).setPostedDepreciationBalance(new BigDecimal("900.00"));
	}

	/** Each test starts without a proposal. */
	@Before
	public void noProposal() throws Exception {
		// This is null when no proposal is open, as after a delete or a post.
		TransactionBatch batch = batch();
		if (batch != null)
			FacFixture.check(TransactionBatchBO.delete(batch));
	}

	/**
	 * Each call fetches the company's current mass-transaction batch again, so it reflects what
	 * the screens have just stored.
	 */
	private static TransactionBatch batch() throws Exception {
		return MassTransactionBP.getCurrentMassTransactionBatch(f.dbData, FacFixture.COMPANY);
	}

	/** The assets of the lines of the current proposal. */
	private static List assets() throws Exception {
		// Asset ids are collected in the order getTransactions yields them, and the tests compare
		// that order through toString, as in "[000100, 000101]".
		List assets = new ArrayList();
		for (Iterator i = TransactionBO.getTransactions(batch()).iterator(); i.hasNext();)
			assets.add(((Transaction) i.next()).getAssetId());
		return assets;
	}

	/** Proposes through the create screen a mass correction of the depreciation life of the assets of type T1. */
	private static void propose(int life) throws Exception {
		FacWeb web = f.web;
		web.click(web.action("MenuItem.MassTransactionsCreate"));
		// The OK click fills three fields in one step: the transaction type combo ("2" here, "0"
		// in the write-off test), the panel's first asset-type field, and its first number field,
		// which takes the life.
		MassCorrectionPanel panel = (MassCorrectionPanel) web.screen().getUIObjects(MassCorrectionPanel.class, true).get(0);
		web.click(web.action("Button.OK"), web.find(ComboBox.class, "Label.MTTType"), "2", panel.getUIObjects(AssetTypeReferenceField.class, true).get(0), "T1",
				panel.getUIObjects(NumberField.class, true).get(0), "" + life);
		// The tests read the batch right after this returns, so the proposal has to be stored by
		// then.
		web.submit();
	}

	@Test
	public void createsAMassCorrection() throws Exception {
		propose(120);
		assertEquals("[000100, 000101]", assets().toString());
	}

	@Test
	public void deletesALineOfTheProposal() throws Exception {
		propose(96);
		FacWeb web = f.web;
		web.click(web.action("MenuItem.MassTransactionsUpdate"));
		// The row is picked by the asset's short id "101", and only 000100 stays in the proposal.
		web.clickRow("101", "Button.Delete");
		web.click(web.action("Button.OK"));
		assertEquals("[000100]", assets().toString());
	}

	/** The info action goes to the header it is added to, also when another session built a header in between. */
	@Test
	public void infoActionStaysOnItsHeader() throws Exception {
		propose(60);
		// Each call builds its own header panel for the same batch, so an action added to one must
		// not show up on the other.
		Panel first = MassTransactionPanel.getHeaderPanel(batch());
		Panel second = MassTransactionPanel.getHeaderPanel(batch());
		MassTransactionPanel.addExtraInfoAction(first, new Action("Button.Info"));
		assertEquals(1, first.getUIObjects(Action.class, true).size());
		assertEquals(0, second.getUIObjects(Action.class, true).size());
	}

	@Test
	public void deletesTheProposal() throws Exception {
		propose(84);
		FacWeb web = f.web;
		// Deleting through this menu removes the whole batch, not a single line.
		web.click(web.action("MenuItem.MassTransactionsDelete"));
		web.click(web.action("Button.OK"));
		assertNull(batch());
	}

	@Test
	public void writesOffTheAssetsOfAType() throws Exception {
		FacWeb web = f.web;
		web.click(web.action("MenuItem.MassTransactionsCreate"));
		MassWriteOffPanel panel = (MassWriteOffPanel) web.screen().getUIObjects(MassWriteOffPanel.class, true).get(0);
		// Both asset-type reference fields are set to T2, and the fourth number field gets the
		// booking period.
		List types = panel.getUIObjects(AssetTypeReferenceField.class, true);
		// written off in period 1, booked from period 2 on
		web.click(web.action("Button.OK"), web.find(ComboBox.class, "Label.MTTType"), "0", types.get(0), "T2", types.get(1), "T2",
				panel.getUIObjects(NumberField.class, true).get(3), "2");
		web.submit();
		assertEquals("[000200]", assets().toString());
		// the acquisition and the depreciation go off the books
		Transaction line = (Transaction) TransactionBO.getTransactions(batch()).iterator().next();
		// setUp gave 000200 an acquisition of 900.00 and a posted depreciation of 900.00, so the
		// write-off line takes -900.00 off each.
		assertEquals(new BigDecimal("-900.00"), line.getAmount1());
		assertEquals(new BigDecimal("-900.00"), line.getAmount2());
		web.click(web.action("MenuItem.MassTransactionsPost"));
		web.click(web.action("Button.OK"));
		assertNull(batch());
		// Once posted, the batch is gone and the asset's state is read back fresh.
		Asset asset = (Asset) AssetBO.get((Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0], "000200", false)[0];
		assertEquals(AssetStateEnum.WRITTENOFF, asset.getState());
	}

	@Test
	public void postsTheProposal() throws Exception {
		propose(72);
		FacWeb web = f.web;
		web.click(web.action("MenuItem.MassTransactionsPost"));
		web.click(web.action("Button.OK"));
		assertNull(batch());
		// 000101 is of type T1, so the posted correction sets its depreciatable life to the 72
		// proposed.
		Valuation valuation = (Valuation) ValuationBO.getValuation(f.dbData, FacFixture.COMPANY, "A", "000101", 1)[0];
		assertEquals(72, valuation.getDepreciatableLife());
	}
}
