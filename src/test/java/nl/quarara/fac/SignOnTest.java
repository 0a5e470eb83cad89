package nl.quarara.fac;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.fac.adapters.AboutAdapter;
import nl.quarara.fac.adapters.LoginAdapter;

/** Sign-on through the login page. */
public class SignOnTest {

	@BeforeClass
	public static void start() throws Exception {
		FacWeb.start();
	}

	@Test
	public void systemUserSignsOnToTheSetupMenu() throws Exception {
		FacWeb web = new FacWeb();
		assertTrue(web.open().contains("200 OK"));
		web.signOn("facsysbeh");
		assertEquals("FACSYSBEH", ((LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER)).getUser());
		assertNotNull(web.screen().getMenuBar());
	}

	/** Refused: an empty user id or password, and a user without a user row. */
	@Test
	public void signOnRefusals() throws Exception {
		FacWeb web = new FacWeb();
		web.open();
		web.click(web.action("Button.Login"), web.find(Field.class, "Label.User"), "", web.find(Field.class, "Label.Password"), "secret");
		assertEquals("Enter user and password.\n", web.messages());
		web.click(web.action("Button.Login"), web.find(Field.class, "Label.User"), "FACSYSBEH", web.find(Field.class, "Label.Password"), "");
		assertEquals("Enter user and password.\n", web.messages());
		web.signOn("SIGNNOROW");
		assertEquals("No menu options\n", web.messages());
		assertNull(web.session().getAttribute(ESP.AUTHENTICATED));
		assertNull(((LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER)).getAs400());
	}

	/** A posted page method runs only when it is an entry (public, answering a DataObject): the About page's about, not the login page's removeSessionAttributes. */
	@Test
	public void postedMethodRunsOnlyWhenAnEntry() throws Exception {
		FacWeb web = new FacWeb();
		web.signOn("facsysbeh");
		web.request("POST", "/controller", ESP.TARGET_PAGE, LoginAdapter.class.getName(), ESP.TARGET_ACTION, "removeSessionAttributes");
		assertNotNull(web.session().getAttribute(LoginHelper.LOGINHELPER));
		assertTrue(web.messages(), web.messages().contains("NoSuchMethodException"));
		web.request("POST", "/controller", ESP.TARGET_PAGE, AboutAdapter.class.getName(), ESP.TARGET_ACTION, "about");
		assertNotNull(web.action("jobLog"));
	}
}
