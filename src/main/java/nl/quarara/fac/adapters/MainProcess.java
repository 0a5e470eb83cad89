/*
 * Builds the process that holds MainAdapter and gives the framework its page name, default action
 * and description keys.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;

/**
 * The main page after sign-on ("MainProcess:MainAdapter"): logo, pending message and menu bar.
 */
public class MainProcess extends FACProcess {
	private static final long serialVersionUID = 1L;

	/**
	 * The fully qualified class name, so moving the class changes the page name.
	 */
	public static final String PAGE = MainProcess.class.getName();
	public static final String START_ACTION = "show";

	public MainProcess(DataObject aDataObject) throws Exception {
		super(aDataObject);
		addAdapter(new MainAdapter(this, aDataObject));
	}

	public String getProcessPageName() {
		return PAGE;
	}

	public String getDefaultAction() {
		return START_ACTION;
	}

	public String getDescription() {
		// Only this description is translated; the short one stays a key.
		return translate("Process.Main");
	}

	public String getShortDescription() {
		return "Process.Main.short";
	}
}
