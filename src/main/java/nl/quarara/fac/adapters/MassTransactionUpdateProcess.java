/*
 * Defines the mass transaction update process: the constructor registers the mass update,
 * transaction and submit adapters on it, and entry starts at the mass update adapter's page with
 * the "show" action. The remaining overrides supply the page name, default action, translated
 * description, short description key and icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * Master of the Mass Transaction Update Process.
 */
public class MassTransactionUpdateProcess extends FACProcess
{
	private static final long serialVersionUID = 4612362278083214014L;

	public static final String PAGE        = MassTransactionUpdateProcess.class.getName();

    public static final String START_PAGE = MassTransactionUpdateAdapter.PAGE;
    public static final String START_ACTION = "show";

	public MassTransactionUpdateProcess(DataObject data) throws Exception
    {
		super(data);

        addAdapter(new MassTransactionUpdateAdapter(this, data));
        addAdapter(new TransactionAdapter(this, data));
        addAdapter(new SubmitAdapter(this, data));
	}
	
	/**
	 * @return Fully qualified name of the start page.
	 */
	public static String getStartPage() {
		// Combines this process's page name with the mass update adapter's page to form the full
		// start page name.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}

	@Override
    public String getProcessPageName() {
		return PAGE;
	}
	
	@Override
    public String getDefaultAction() {
		return START_ACTION;
	}	
	
	@Override
    public String getDescription() {
		return translate("Process.MassTransactions");
	}

	@Override
    public String getShortDescription() {
		// Returns the untranslated key, while getDescription passes its key through translate.
		return "Process.MassTransactions.short";
	}
	
	@Override
    public String getProcessIconUrl() {
		return "table_edit.png";
	}
}
