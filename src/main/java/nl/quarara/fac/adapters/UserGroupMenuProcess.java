/*
 * Defines the process for maintaining user group menus. Its constructor registers a single
 * UserGroupMenuAdapter, and the start page together with the default action "show" opens that
 * adapter's list screen first. The description is translated, while the short description is
 * returned as an untranslated key.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class UserGroupMenuProcess extends FACProcess {
	private static final long serialVersionUID = 2576534668322837944L;

	public static final String PAGE = UserGroupMenuProcess.class.getName();
    public static final String START_PAGE = UserGroupMenuAdapter.PAGE;
    public static final String START_ACTION = "show";

    public UserGroupMenuProcess(DataObject queryData) throws Exception {
        super(queryData);
        addAdapter(new UserGroupMenuAdapter(this, queryData));
    }

    /**
     * Joins this process's PAGE with the adapter's PAGE to form the adapter name used to reach the
     * start screen.
     */
    public static String getStartPage() {
        return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
    }

    public String getProcessPageName() {
        return PAGE;
    }

    public String getDefaultAction() {
        return START_ACTION;
    }

    public String getDescription() {
        return translate("Process.UserGroups");
    }
	
	public String getShortDescription() {
		return "Process.UserGroups.short";
	}
}
