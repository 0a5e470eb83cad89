package nl.quarara.fac.setup;

import org.junit.BeforeClass;

import nl.quarara.fac.FacWeb;

/** What the setup tests share: the program and sign-on. */
public abstract class SetupBase {

	@BeforeClass
	public static void start() throws Exception {
		// JUnit runs this before the subclasses' own @BeforeClass methods, so the program is
		// started before those methods sign on.
		FacWeb.start();
	}

	/** A browser session signed on as the user. */
	static FacWeb signOn(String user) throws Exception {
		FacWeb web = new FacWeb();
		web.signOn(user);
		return web;
	}

	/** Whether an action with the text is on the screen (its menu bar included). */
	static boolean has(FacWeb web, String text) {
		try {
			return web.action(text) != null;
		} catch (AssertionError e) {
			return false;
		}
	}
}
