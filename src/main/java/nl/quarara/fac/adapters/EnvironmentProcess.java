/*
 * Sets up a process that starts on EnvironmentAdapter in its administrator form and gives the
 * process framework its page name, default action "show", description keys and start page.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * Maintenance of environments by an administrator: the variant of EnvironmentFACSYSBEHProcess
 * without create and delete.
 */
public class EnvironmentProcess extends FACProcess {
	private static final long serialVersionUID = 1L;

	/**
	 * PAGE is the fully qualified class name, so moving or renaming the class changes the page
	 * name.
	 */
	public static final String PAGE = EnvironmentProcess.class.getName();
	public static final String START_PAGE = EnvironmentAdapter.PAGE;
	public static final String START_ACTION = "show";

	public EnvironmentProcess(DataObject aDataObject) throws Exception {
		super(aDataObject);

		// false selects the administrator variant
		Adapter adapter = new EnvironmentAdapter(this, aDataObject, false);
		addAdapter(adapter);
	}

	public static String getStartPage() {
		// Built from this process's page and EnvironmentAdapter's page.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}

	public String getProcessPageName() {
		return PAGE;
	}

	public String getDefaultAction() {
		return START_ACTION;
	}

	public String getDescription() {
		// Translated here; the short description is left as a language key.
		return translate("Process.Environments");
	}

	public String getShortDescription() {
		return "Process.Environments.short";
	}
}
