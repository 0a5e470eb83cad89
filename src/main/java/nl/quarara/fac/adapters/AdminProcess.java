/*
 * Defines the process that opens on AdminAdapter, which it registers on construction, and names
 * its page, default action, description keys and icon for the process framework.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * Switches between the administrator menu and the user menu (AdminAdapter).
 */
public class AdminProcess extends FACProcess {
	private static final long serialVersionUID = 1L;

	public static final String PAGE = AdminProcess.class.getName();
	public static final String START_PAGE = AdminAdapter.PAGE;
	public static final String START_ACTION = "show";

	public AdminProcess(DataObject aDataObject) throws Exception {
		super(aDataObject);
		addAdapter(new AdminAdapter(this, aDataObject));
	}

	public static String getStartPage() {
		// The start page name is built from both this process's page and AdminAdapter's page.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}

	public String getProcessPageName() {
		return PAGE;
	}

	public String getDefaultAction() {
		return START_ACTION;
	}

	public String getDescription() {
		// The long description is translated here, while getShortDescription returns the
		// untranslated key.
		return translate("Process.Admin");
	}

	public String getShortDescription() {
		return "Process.Admin.short";
	}

	public String getProcessIconUrl() {
		return "door_in.png";
	}
}
