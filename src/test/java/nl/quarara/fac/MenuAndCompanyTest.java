package nl.quarara.fac;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.api.fis.FcaldimAdapter;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.adapters.FinancialCompanyReferenceField;
import nl.quarara.fac.admin.AssetData;

/** Behind the licence check: the menu switch and choosing the active company. */
public class MenuAndCompanyTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		// One fixture for the class, so each test must leave the admin menu active for the next.
		f = FacFixture.behindLicenceCheck("MENUCO", true, false);
	}

	/**
	 * Searches nested objects too, so an item inside a menu bar or float bar counts.
	 */
	private boolean shows(String item) {
		for (Object o : f.web.screen().getUIObjects(Action.class, true))
			if (item.equals(((UIObject) o).getLanguageCode()))
				return true;
		return false;
	}

	/** The administrator switches to the user menu and back. */
	@Test
	public void administratorSwitchesBetweenTheMenus() throws Exception {
		assertTrue(shows("MenuItem.TransactionBatch"));
		f.web.click(f.web.action("Menu.User"));
		assertTrue(shows("MenuItem.Asset"));
		assertFalse(shows("MenuItem.TransactionBatch"));
		f.web.click(f.web.action("Menu.Admin"));
		assertTrue(shows("MenuItem.TransactionBatch"));
	}

	/** With another screen open: the switch asks first to end the other processes, and ends them on yes. */
	@Test
	public void switchAsksToEndTheOtherScreens() throws Exception {
		f.web.click(f.web.action("MenuItem.WorkManagement"));
		// The dialog's id is captured because the answer must name it.
		Matcher dialog = Pattern.compile("<dialog id=\"(o\\d+)\" type=\"confirm\" header=\"\" message=\"End the other active processes\\?\"").matcher(f.web.click(f.web.action("Menu.User")));
		assertTrue(dialog.find());
		// the answer as the page's showDialog posts it
		f.web.request("POST", "/controller", "esp_dialog_answer", "true", "event", "action", "id", dialog.group(1), "updates", "true", "returntype", "xml");
		// Reopening the page gives the screen as it stands after the posted answer.
		f.web.open();
		assertTrue(shows("MenuItem.Asset"));
		assertFalse(shows("Label.SpooledFiles"));
		// Back to the admin menu, which the other tests start from.
		f.web.click(f.web.action("Menu.Admin"));
	}

	/** Choosing a company passes the environment's licence check again, which refuses; the company stays. */
	@Test
	public void activeCompanyIsRefusedByTheLicence() throws Exception {
		AssetData.ledgerCompany(f, 6);
		try {
			f.web.click(f.web.action("MenuItem.ActiveCompany"));
			f.web.click(f.web.action("Button.OK"), f.web.find(FinancialCompanyReferenceField.class, FinancialCompanyReferenceField.class.getName()), "6");
		} finally {
			// The administrations list is static; clearing it in finally keeps it out of later
			// tests even if a click throws.
			FcaldimAdapter.ADMINISTRATIONS.clear();
		}
		String messages = f.web.messages();
		assertTrue(messages, messages.contains("No license"));
		// The refused choice leaves the fixture's company in the session.
		assertEquals(FacFixture.COMPANY, f.web.session().getAttribute("ActiveCompany"));
	}
}
