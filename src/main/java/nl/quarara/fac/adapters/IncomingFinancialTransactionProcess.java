/*
 * Sets up the process for maintaining incoming financial transactions. It starts at
 * IncomingFinancialTransactionAdapter's show action and, unlike the info process, also registers
 * the parent-asset and proof-of-disinvestment adapters.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class IncomingFinancialTransactionProcess extends FACProcess
{
	private static final long serialVersionUID = -1192741739950178808L;
	public static final String PAGE = IncomingFinancialTransactionProcess.class.getName();
	public static final String START_PAGE = IncomingFinancialTransactionAdapter.PAGE;
	public static final String START_ACTION = "show";

	
	public IncomingFinancialTransactionProcess(DataObject dataObject) throws Exception 
	{
		super(dataObject);
		addAdapter(new IncomingFinancialTransactionAdapter(this, dataObject));
		// The extra true argument is passed only here; it is this process's choice of setting for
		// the parent-asset adapter.
		addAdapter(new ParentAssetAdapter(this, dataObject, true));
		addAdapter(new IncomingFinancialTransactionTransactionAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new ProofDisInvestmentAdapter(this, dataObject));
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


	public static String getStartPage() 
	{
		// Combines this process's page name with the maintenance adapter's page into the start
		// page name.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}


	public String getDescription() 
	{
		return translate("Process.IncomingFinancialTransactions");
	}


	/**
	 * Returns the untranslated key, whereas getDescription returns translated text.
	 */
	public String getShortDescription() {
		return "Process.IncomingFinancialTransactions.short";
	}

	public String getProcessIconUrl()
	{
		return "table_edit.png";
	}

}
