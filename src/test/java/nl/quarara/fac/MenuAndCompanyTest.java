package nl.quarara.fac;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.api.fis.FcaldimAdapter;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.adapters.FinancialCompanyReferenceField;
import nl.quarara.fac.adminb.AdminBData;

/** J04 and J06, behind the licence check: the menu switch and choosing the active company. */
public class MenuAndCompanyTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("MENUCO", true, false);
	}

	private boolean shows(String item) {
		for (Object o : f.web.screen().getUIObjects(Action.class, true))
			if (item.equals(((UIObject) o).getLanguageCode()))
				return true;
		return false;
	}

	/** J04: the administrator switches to the user menu and back. */
	@Test
	public void administratorSwitchesBetweenTheMenus() throws Exception {
		assertTrue(shows("MenuItem.TransactionBatch"));
		f.web.click(f.web.action("Menu.User"));
		assertTrue(shows("MenuItem.Asset"));
		assertFalse(shows("MenuItem.TransactionBatch"));
		f.web.click(f.web.action("Menu.Admin"));
		assertTrue(shows("MenuItem.TransactionBatch"));
	}

	/** J06: choosing a company passes the environment's licence check again, which refuses; the company stays. */
	@Test
	public void activeCompanyIsRefusedByTheLicence() throws Exception {
		AdminBData.ledgerCompany(f, 6);
		try {
			f.web.click(f.web.action("MenuItem.ActiveCompany"));
			f.web.click(f.web.action("Button.OK"), f.web.find(FinancialCompanyReferenceField.class, FinancialCompanyReferenceField.class.getName()), "6");
		} finally {
			FcaldimAdapter.ADMINISTRATIONS.clear();
		}
		String messages = f.web.messages();
		assertTrue(messages, messages.contains("No license"));
		assertEquals(FacFixture.COMPANY, f.web.session().getAttribute("ActiveCompany"));
	}
}
