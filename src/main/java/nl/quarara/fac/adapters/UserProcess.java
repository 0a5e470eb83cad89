/*
 * Defines the process for maintaining users. Its constructor registers a single UserAdapter, and
 * the start page together with the default action "show" opens that adapter first. getDescription
 * translates "Process.Users", while the short description is returned as an untranslated key.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class UserProcess extends FACProcess {
	private static final long serialVersionUID = -4272231235639932346L;
	
	public static final String PAGE = UserProcess.class.getName();
    public static final String START_PAGE = UserAdapter.PAGE;
    public static final String START_ACTION = "show";

    public UserProcess(DataObject queryData) throws Exception {
        super(queryData);
        addAdapter(new UserAdapter(this, queryData));
    }

    /**
     * Joins this process's PAGE with UserAdapter's PAGE to form the adapter name used for the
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
        return translate("Process.Users");
    }
	
	public String getShortDescription() {
		return "Process.Users.short";
	}
}
