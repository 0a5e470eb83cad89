package nl.quarara.fac.setup;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ibm.as400.access.CommandCall;

import nl.quarara.fac.FacWeb;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.session.StartStopServlet;

/** The servlets and the listener web.xml declares beside the controller. */
public class ServletsTest extends SetupBase {

	/** The start-up read the settings and prepared the batch setup at the host; stop and start again run cleanly. */
	@Test
	public void startAndStop() throws Exception {
		assertEquals("FAC", StartStopServlet.getLibrary());
		assertEquals("FACOBJLIB", StartStopServlet.getObjectLibrary());
		// The start-up's host commands are collected in CommandCall.COMMANDS, including the job
		// queue FAC in library FAC.
		assertTrue(CommandCall.COMMANDS.contains("CRTJOBQ JOBQ(FAC/FAC)"));
		FacWeb web = signOn("FACSYSBEH");
		LoginHelper loginHelper = (LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER);
		StartStopServlet servlet = new StartStopServlet();
		// destroy signs the session's host connection off.
		servlet.destroy();
		assertNull(loginHelper.getAs400());
		// Cleared so that the check after init sees only the commands of the second start.
		CommandCall.COMMANDS.clear();
		servlet.init();
		assertTrue(CommandCall.COMMANDS.contains("CHGMSGD MSGID(JVA0122) MSGF(QJVAMSGF) SEV(40)"));
		assertNotNull(signOn("FACSYSBEH").screen().getMenuBar());
	}

	@Test
	public void serviceAnswersTheVersion() throws Exception {
		String answer = new FacWeb().request("GET", "/service");
		// The body must end with the version string.
		assertTrue(answer, answer.startsWith("HTTP/1.1 200") && answer.endsWith("2019.01.002"));
	}

	/** A session that ends signs its user off at the host. */
	@Test
	public void endedSessionSignsOff() throws Exception {
		FacWeb web = signOn("FACSYSBEH");
		LoginHelper loginHelper = (LoginHelper) web.session().getAttribute(LoginHelper.LOGINHELPER);
		web.session().invalidate();
		assertNull(loginHelper.getAs400());
	}
}
