/*
 * Defines the cost account process. It registers the cost account adapter and the incoming
 * financial transaction detail adapter, then starts on the cost account page with its show action.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.adapters.FACProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;

public class CostAccountProcess extends FACProcess
{
	private static final long	serialVersionUID	= 8314114123869589647L;
	
    public static final String PAGE        = CostAccountProcess.class.getName();
    public static final String START_PAGE  = CostAccountAdapter.PAGE;
    public static final String START_ACTION= "show";
    
    public CostAccountProcess(DataObject input) throws Exception
    {
    	super(input);
    	
        this.addAdapter(new CostAccountAdapter(this, input));
        
        addAdapter(new IncomingFinancialTransactionDetailAdapter(this, input));

    }

    /**
     * Combines this process's page name with the start adapter's page into the adapter name used
     * to open the process.
     */
    public static String getStartPage()
    {
        return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
    }
    
    public String getProcessPageName()
    {
        return PAGE;
    }

    public String getDefaultAction()
    {
        return START_ACTION;
    }

    /**
     * Returns the translated description, whereas getShortDescription returns its key
     * untranslated.
     */
    public String getDescription()
    {
        return translate("Process.CostAccount");
    }
    
    public String getShortDescription()
    {
        return "Process.CostAccount.short";
    }

    @Override
    public String getProcessIconUrl()
    {
        return "table_edit.png";
    }

}
