/*
 * Shows a settings screen built from the properties returned by FacConstants, and writes that same
 * table back when the user confirms. The constructor loads the table once and hands it to the
 * panel. The main method puts a header, the panel and a button bar on the data object. The OK
 * button leads to save, which stores the table and then calls finish; the exit button leads
 * straight to finish.
 */
package nl.quarara.fac.adapters;

import java.util.Hashtable;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.ui.ApplicationSettingsPanel;

public class ApplicationSettingAdapter extends Adapter {
	private static final long serialVersionUID = -5983137869908036165L;

	public static final String SHOW = "show";

	private FloatBar buttonBar = new FloatBar();

	/**
	 * Read only at construction; save passes this same instance to setProperties.
	 */
	private Hashtable applicationSettings;

	private ApplicationSettingsPanel applicationSettingsPanel;

	public ApplicationSettingAdapter(DataObject dataObject) throws Exception {
		super(dataObject);
		this.setSingleton(true);
		this.applicationSettings = FacConstants.getProperties();
		this.applicationSettingsPanel = new ApplicationSettingsPanel(applicationSettings);
		// The last argument names the method on this adapter that the button targets.
		Action save = new Action("button-ok", this, "save");
		save.setDefault(true);
		save.setValidationEnabled(true);
		buttonBar.addAction(save);
		buttonBar.addAction(new Action("button-exit", this, "finish"));
	}

	public DataObject main(DataObject dataObject) throws Exception {
		this.clearScreen(true, false, true);
		dataObject.addUIObject(new Header("settings", "screen_name"));
		dataObject.addUIObject(this.applicationSettingsPanel);
		dataObject.addUIObject(this.buttonBar);
		return dataObject;
	}

	public DataObject save(DataObject dataObject) throws Exception {
		FacConstants.setProperties(this.applicationSettings);
		// A save always ends the adapter as well, by going through finish.
		return finish(dataObject);
	}

	public String getDescription() {
		return translate(getShortDescription());
	}

	public String getShortDescription() {
		return "settings";
	}

	public String getProcessIconUrl() {
		return "cog.png";
	}

	/**
	 * Finish this adapter and return to the default page.
	 */
	public DataObject finish(DataObject dataObject) throws Exception {
		// The redirect is added after the adapter is destroyed, on the same data object that is
		// returned.
		destroyAdapter(dataObject);
		dataObject.addUIObject(new RedirectAction(dataObject.getConfiguration().getDefaultPage(), SHOW));
		return dataObject;
	}

}
