/*
 * Takes one investment credit, C59, through its life in government mode, one test per stage. The
 * tests run in name order, step1 to step4, because each stage needs the state the previous one
 * stored. The credit is made through its wizard (state 0), gets cost account 4711 assigned (state
 * 2, estimate 5000.00), is closed in period 12 of the fixture year (state 4), and then appears in
 * credit info with its account. A step run alone finds no credit or balance to work on.
 */
package nl.quarara.fac.user;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.UserMenu;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceDataBean;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;

/**
 * Investment credits, cost accounts, close credits and credit info, in government mode:
 * one credit goes through them in this order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GovernmentTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("GOVERN", false, true);
		// Asset type CT1 is created so the wizard's pro forma type field can refer to it.
		AssetData.assetType(f.dbData, FacFixture.COMPANY, "CT1");
	}

	/**
	 * Reads C59 afresh from the company on each call, so assertions see the stored state and not a
	 * cached object.
	 */
	private Credit credit() throws Exception {
		return (Credit) CreditBO.get((Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0], "C59")[0];
	}

	@Test
	public void step1CreditIsCreatedThroughItsWizard() throws Exception {
		FacWeb web = f.web;
		UserMenu.go(web, "MenuItem.InvestmentCredit");
		UserMenu.go(web, "Button.Create");
		// Each "label=value" string fills a field before Next is clicked; an empty return means
		// the page raised no message.
		assertEquals("", UserMenu.go(web, "Button.Next", "Label.Id=C59", "Label.Description=Credit 59", "Label.OriginalInvestmentCreditAmount=5000",
				"Label.ProFormaTypeId=CT1"));
		// The second wizard page is passed without input.
		UserMenu.go(web, "Button.Next");
		assertEquals("", UserMenu.go(web, "Button.Next", "Label.DepreciationLife=10"));
		assertEquals("", UserMenu.go(web, "Button.Complete"));
		// The list row joins columns with "|": id, original amount formatted as 5,000.00, a zero
		// amount, description, type, two years, then empty columns, one of which step4 later sees
		// filled with 4711.
		assertEquals("C59|5,000.00|0.00|Credit 59|CT1|2026|2026|||", UserData.rows(web).get(0));
		assertEquals(0, credit().getState());
	}

	@Test
	public void step2CostAccountBalanceIsAssignedToTheCredit() throws Exception {
		// The balance is made in the data layer with every total zero, so the 5000.00 estimate
		// checked later can only come from the assignment.
		CreditBalanceDataBean bean = new CreditBalanceDataBean();
		bean.setCompanyId(FacFixture.COMPANY);
		bean.setGLAccountId("4711");
		bean.setDescription("Costs 4711");
		bean.setTotalBalanceAmount(BigDecimal.ZERO);
		bean.setTotalEstimationAmount(BigDecimal.ZERO);
		bean.setTotalInterestAmount(BigDecimal.ZERO);
		CreditBalanceManagerFactory.getInstance(f.dbData).create(bean);
		FacWeb web = f.web;
		UserMenu.go(web, "MenuItem.CostAccount");
		// Selects the row containing 4711 and runs Assign on it; the assign wizard opens in a
		// window, hence inWindow.
		web.clickRow("4711", "Button.Assign");
		web.click(web.inWindow("Button.Next"), web.inWindow("Label.Credit"), "C59");
		web.click(web.inWindow("Button.Complete"));
		assertEquals("", web.messages());
		CreditBalance balance = (CreditBalance) CreditBalanceBO.get((Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0], "4711")[0];
		assertEquals("C59", balance.getCreditId());
		// Assigning copied the credit's 5000 amount in as the estimate, set 4711 as the credit's
		// preferred account and moved the credit from state 0 to 2.
		assertEquals(new BigDecimal("5000.00"), balance.getTotalEstimationAmount());
		assertEquals("4711", credit().getPreferedGLAccountId());
		assertEquals(2, credit().getState());
	}

	/** The balance of the credit is nil, so closing books nothing and only closes it in the period chosen. */
	@Test
	public void step3ApprovedCreditIsClosed() throws Exception {
		FacWeb web = f.web;
		UserMenu.go(web, "MenuItem.CloseCredit");
		web.clickRow("C59", "Button.Close");
		assertEquals("", UserMenu.go(web, "Button.OK"));
		// Closing moves the credit from state 2 to 4 and records the fixture year and period 12 as
		// its closing point.
		assertEquals(4, credit().getState());
		assertEquals(FacFixture.YEAR, credit().getClosingYear());
		assertEquals(12, credit().getClosingPeriod());
	}

	@Test
	public void step4CreditInfoShowsTheCredit() throws Exception {
		UserMenu.go(f.web, "MenuItem.InvestmentCreditInfo");
		// startsWith leaves the trailing columns free; 4711 now fills the column that was empty in
		// step1's row.
		assertTrue(UserData.rows(f.web).get(0).startsWith("C59|5,000.00|0.00|Credit 59|CT1|2026|2026|4711"));
	}
}
