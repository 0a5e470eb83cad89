package nl.quarara.fac.userb;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Header;
import nl.quarara.fac.FacFixture;

/** J59 investment credits, J60 cost accounts, J61 close credits and J70 credit info, in government mode. */
public class GovernmentTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("USERB4", false, true);
	}

	private String open(String item) throws Exception {
		f.web.click(f.web.action(item));
		assertEquals("", UserBData.messages(f.web));
		return ((Header) f.web.screen().getUIObjects(Header.class, true).get(0)).getLanguageCode();
	}

	@Test
	public void creditScreensOpenInGovernmentMode() throws Exception {
		assertEquals("Title.Credits", open("MenuItem.InvestmentCredit"));
		assertEquals("Title.AssignToCostAccount", open("MenuItem.CostAccount"));
		assertEquals("Title.CloseCredits", open("MenuItem.CloseCredit"));
		assertEquals("Title.CreditInfo", open("MenuItem.InvestmentCreditInfo"));
	}

	@Test
	public void creditCreateFormOpens() throws Exception {
		open("MenuItem.InvestmentCredit");
		f.web.click(f.web.action("Button.Create"));
		assertEquals("", UserBData.messages(f.web));
		assertNotNull(f.web.action("Button.Cancel"));
	}
}
