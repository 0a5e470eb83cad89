/*
 * Process wrapper that registers one CompanyPeriodHandlingAdapter and starts on its show action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;

public class CompanyPeriodHandlingProcess extends FACProcess {
	private static final long serialVersionUID = -7623091687465288096L;
    public static final String PAGE = CompanyPeriodHandlingProcess.class.getName();
    /**
     * START_PAGE and START_ACTION together name the entry point: the show method of the
     * period-handling adapter.
     */
    public static final String START_PAGE = CompanyPeriodHandlingAdapter.PAGE;
    public static final String START_ACTION = "show";
    
    public CompanyPeriodHandlingProcess(DataObject parms) throws Exception {
        super(parms);
        
        addAdapter(new CompanyPeriodHandlingAdapter(this, parms));
    }
        
    public static String getStartPage() {
        // The start page name is built from this process's page and the adapter's page through
        // getProcessAdapterName.
        return getProcessAdapterName(PAGE, START_PAGE);
    }
    
    public String getProcessPageName() {
        return PAGE;
    }
    
    public String getDefaultAction() {
        return START_ACTION;
    }

    public String getDescription() {
        return translate("Process.CompanyPeriodHandling");
    }                             
    
    public String getShortDescription() {
        // The short description returns the key itself, while getDescription passes its key
        // through translate.
        return "Process.CompanyPeriodHandling.short";
    }    

    public String getProcessIconUrl() {
        return "table_edit.png";
    }
}
