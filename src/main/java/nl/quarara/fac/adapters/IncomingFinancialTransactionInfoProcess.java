/*
 * Sets up the read-only process for viewing incoming financial transactions. It registers the
 * adapters its pages use and starts at the info adapter's show action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class IncomingFinancialTransactionInfoProcess extends FACProcess 
{
	private static final long serialVersionUID = 2229784819461774501L;
	public static final String PAGE = IncomingFinancialTransactionInfoProcess.class.getName();
	public static final String START_PAGE = IncomingFinancialTransactionInfoAdapter.PAGE;
	public static final String START_ACTION = "show";

	
	public IncomingFinancialTransactionInfoProcess(DataObject dataObject)  throws Exception 
	{
		super(dataObject);
		// The info adapter's Details and Transactions row actions point to the next two adapters,
		// so all three are registered in the same process.
		addAdapter(new IncomingFinancialTransactionInfoAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionTransactionAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new ExtendedTransactionAdapter(this, dataObject));
	}

	
	@Override
	public String getProcessPageName() 
	{
		return PAGE;
	}


	@Override
	public String getDefaultAction() 
	{
		return START_ACTION;
	}


	/**
	 * Combines this process's page name with the info adapter's page into the start page name.
	 */
	public static String getStartPage() 
	{
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}


	public String getDescription() 
	{
		return translate("Process.IncomingFinancialTransactionsInfo");
	}


	/**
	 * Returns the untranslated key, whereas getDescription returns translated text.
	 */
	public String getShortDescription() {
		return "Process.IncomingFinancialTransactionsInfo.short";
	}

	public String getProcessIconUrl()
	{
		return "info.png";
	}
}
