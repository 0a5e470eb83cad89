/*
 * Defines the process that opens the environment screens in FACSYSBEH mode: its constructor
 * registers an EnvironmentAdapter with the flag set, so users can create and delete environments.
 * getStartPage joins this process page with the adapter page, and the default action show makes
 * the environment table the first screen.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class EnvironmentFACSYSBEHProcess extends FACProcess {
	private static final long serialVersionUID = 7878144806233019884L;

	public static final String PAGE = EnvironmentFACSYSBEHProcess.class.getName();
    public static final String START_PAGE = EnvironmentAdapter.PAGE;
    public static final String START_ACTION = "show";

    public EnvironmentFACSYSBEHProcess(DataObject aDataObject) throws Exception {
        super(aDataObject);
        
        Adapter adapter = new EnvironmentAdapter(this, aDataObject, true);
        addAdapter(adapter);
    }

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
		return translate("Process.Environments");
	}	
	
	public String getShortDescription() {
		return "Process.Environments.short";
	}
}
