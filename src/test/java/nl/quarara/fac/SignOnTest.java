package nl.quarara.fac;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** J01: sign-on through the login page. */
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
}
