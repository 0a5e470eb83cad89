/*
 * Opens the environments list in a fresh fixture, ticks that environment's row and submits a new
 * description through its edit form, then reads the environment back.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import org.junit.Test;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Environment;

/** An administrator edits an environment (its own fixture: the screen deactivates the environment). */
public class EnvironmentEditTest {

	@Test
	public void administratorChangesTheDescription() throws Exception {
		FacFixture f = FacFixture.behindLicenceCheck("ENVEDIT", true, false);
		f.web.click(f.web.action("MenuItem.Environments"));
		// Edit works on the ticked row.
		f.web.click(f.web.action("Button.Edit"), f.web.box("ENVEDIT"), "true");
		f.web.click(f.web.action("Button.OK"), f.web.find(Field.class, "Label.Description"), "Edited by admin");
		// Trimming makes the comparison ignore any padding on the stored value.
		assertEquals("Edited by admin", ((Environment) EnvironmentBO.get("ENVEDIT")[0]).getDescription().trim());
	}
}
