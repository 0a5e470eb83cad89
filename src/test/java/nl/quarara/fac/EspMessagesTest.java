package nl.quarara.fac;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ViewAction;
import nl.quarara.fac.language.LanguageHelper;

/** Framework faults the jobs rest on: messages across a redirect. */
public class EspMessagesTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("ESPMSG", false, false);
	}

	/** An adapter that adds a message and finishes: the main page shows it, once. */
	@Test
	public void messageOfAFinishedAdapterIsShownOnTheMainPage() throws Exception {
		// Posting an empty batch adds its message and returns to the main page in one step.
		f.web.click(f.web.action("MenuItem.PostCurrentTransactionBatch"));
		// The logo shows that the main page is loaded.
		f.web.find(Image.class, "Fixed Assets logo");
		f.web.find(Message.class, LanguageHelper.getString("nl.quarara.fac.language", "batch_is_empty"));
		// the next action takes it away
		f.web.click(f.web.find(ViewAction.class, "MenuItem.View"));
		// Were the message kept across the redirect, it would show again here.
		assertTrue(f.web.screen().getUIObjects(Message.class, false).isEmpty());
	}
}
