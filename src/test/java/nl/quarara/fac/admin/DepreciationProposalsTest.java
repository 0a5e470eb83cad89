package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Iterator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.api.fis.FcaldimAdapter;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.CreditBalanceDataBean;
import nl.quarara.fac.db.CreditBalanceDetailDataBean;
import nl.quarara.fac.db.CreditBalanceDetailManagerFactory;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.CreditDataBean;
import nl.quarara.fac.db.CreditManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.TransactionBatch;

/** Depreciation proposals of several companies (the ledger's administrations 1 to 4): create, report, post; in government mode the credits' interest. */
public class DepreciationProposalsTest {

	private static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("DEPPROP", true, false);
		FcaldimAdapter.ADMINISTRATIONS.clear();
		for (int company = 1; company <= 4; company++) {
			AssetData.ledgerCompany(f, company);
			AssetData.asset(f.dbData, "" + company, "100", "1200.00", 60);
		}
	}

	@AfterClass
	public static void tearDown() {
		FcaldimAdapter.ADMINISTRATIONS.clear();
	}

	/** Selects the company in the menu item's first screen and goes on with Next. */
	private static void select(String menuItem, String company) throws Exception {
		FacWeb web = f.web;
		web.click(web.action(menuItem));
		web.click(web.action("Button.Next"), web.box(company), "true");
	}

	/** Creates the company's proposal up to period 3 of 2026, through the screens; the errors report it prints is taken away. */
	private static void propose(String company) throws Exception {
		FacWeb web = f.web;
		select("MenuItem.CreateDepreciationProposals", company);
		web.click(web.action("Button.Next"), web.screen().getUIObjects(NumberField.class, true).get(1), "3");
		web.click(web.action("Button.OK"));
		f.report("Depreciation proposal errors - Fiscaal", "");
	}

	/** The sum of the depreciation amounts in the company's current proposal. */
	private static BigDecimal proposed(String company) throws Exception {
		TransactionBatch batch = DepreciationProposalBP.getCurrentDepreciationBatch(f.dbData, company);
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator i = TransactionBO.getTransactions(batch).iterator(); i.hasNext();)
			total = total.add(((Transaction) i.next()).getAmount2());
		return total;
	}

	@Test
	public void createsTheProposalOfACompany() throws Exception {
		propose("1");
		// 1200.00 over 60 periods: 20.00 in each of periods 1 to 3
		assertEquals(new BigDecimal("60.00"), proposed("1"));
		// a second proposal of the company is refused
		select("MenuItem.CreateDepreciationProposals", "1");
		assertEquals(1, f.web.screen().getUIObjects(Message.class, true).size());
	}

	@Test
	public void reportsTheProposalsAsCSV() throws Exception {
		propose("2");
		FacWeb web = f.web;
		select("MenuItem.DepreciationProposalsReport", "2");
		web.click(web.action("Button.Complete"));
		web.click(web.action("Button.OK"), web.find(ComboBox.class, "Label.FileType"), "CSV");
		String report = FacFixture.text(f.report("Depreciation proposal-Fiscaal", ""));
		assertTrue(report, report.contains("\"000100\";\"Asset 100\";\"T1\";\"2026-3\";\"20.00\""));
	}

	@Test
	public void postsTheProposal() throws Exception {
		propose("3");
		FacWeb web = f.web;
		select("MenuItem.PostDepreciationProposals", "3");
		web.click(web.action("Button.OK"));
		assertNull(DepreciationProposalBP.getCurrentDepreciationBatch(f.dbData, "3"));
		Valuation valuation = (Valuation) ValuationBO.getValuation(f.dbData, "3", "A", "000100", 1)[0];
		assertEquals(new BigDecimal("60.00"), valuation.getPostedDepreciationBalance());
		assertEquals(3, valuation.getLastDepreciationPeriod());
	}

	/**
	 * In government mode (where the user menu creates the proposal of the active company) the proposal
	 * takes the interest of every approved credit: the one whose interest is due comes after 1000
	 * others, copied in the database from the first.
	 */
	@Test
	public void proposesTheInterestOfEveryCredit() throws Exception {
		FacFixture g = FacFixture.behindLicenceCheck("DEPGOV", false, true);
		CreditDataBean credit = new CreditDataBean();
		credit.setCompanyId(FacFixture.COMPANY);
		credit.setId("C0000");
		credit.setState(2);
		credit.setStartYear(FacFixture.YEAR);
		credit.setEndYear(FacFixture.YEAR);
		credit.setInterestCalculationMethod(1);
		credit.setInterestPercentage(new BigDecimal("5.000"));
		CreditManagerFactory.getInstance(g.dbData).create(credit);
		FacFixture.sql("CREATE TEMP TABLE c AS SELECT * FROM depgov.credit",
				"DO $$BEGIN FOR i IN 1..1000 LOOP UPDATE c SET id = 'C' || lpad(i::text, 4, '0'), startyear = CASE WHEN i = 1000 THEN 2025 ELSE 2026 END;"
						+ " INSERT INTO depgov.credit SELECT * FROM c; END LOOP; END$$");
		// 1000.00 of costs in 2025 on the balance of credit C1000, at 5% a year
		CreditBalanceDataBean balance = new CreditBalanceDataBean();
		balance.setCompanyId(FacFixture.COMPANY);
		balance.setGLAccountId("4711");
		balance.setCreditId("C1000");
		balance.setIsDirty(false);
		CreditBalanceManagerFactory.getInstance(g.dbData).create(balance);
		CreditBalanceDetailDataBean detail = new CreditBalanceDetailDataBean();
		detail.setCompanyId(FacFixture.COMPANY);
		detail.setGLAccountId("4711");
		detail.setYear(FacFixture.YEAR - 1);
		detail.setBalanceAmount1(new BigDecimal("1000.00"));
		CreditBalanceDetailManagerFactory.getInstance(g.dbData).create(detail);

		FacWeb web = g.web;
		web.click(web.action("MenuItem.CreateDepreciationProposal"));
		web.click(web.action("Button.OK"));
		web.submit();
		g.report("Depreciation proposal errors", "");
		TransactionBatch batch = DepreciationProposalBP.getCurrentDepreciationBatch(g.dbData, FacFixture.COMPANY);
		String credits = "";
		for (Iterator i = TransactionBO.getTransactions(batch).iterator(); i.hasNext();) {
			Transaction t = (Transaction) i.next();
			credits += t.getCreditId() + " " + t.getAmount3() + "|";
		}
		// the interest of 50.00 a year, of period 1
		assertEquals("C1000 4.17|", credits);
	}

	@Test
	public void deletesTheProposal() throws Exception {
		propose("4");
		assertNotNull(DepreciationProposalBP.getCurrentDepreciationBatch(f.dbData, "4"));
		FacWeb web = f.web;
		web.click(web.action("MenuItem.PostDepreciationProposals"));
		web.clickRow("4", "Button.Delete");
		web.click(web.action("Button.OK"));
		assertNull(DepreciationProposalBP.getCurrentDepreciationBatch(f.dbData, "4"));
		assertEquals(0, ((Valuation) ValuationBO.getValuation(f.dbData, "4", "A", "000100", 1)[0]).getLastDepreciationPeriod());
	}
}
