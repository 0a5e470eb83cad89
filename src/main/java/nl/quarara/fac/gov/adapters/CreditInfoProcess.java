/*
 * Defines the credit info process. It registers CreditInfoAdapter together with the adapters that
 * its actions and panels open. It also names CreditInfoAdapter's show as the entry point and
 * supplies the process's description, icon and default action.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.adapters.ExtendedTransactionAdapter;
import nl.quarara.fac.adapters.FACProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.MemoAdapter;
import nl.quarara.fac.adapters.TransactionAdapter;

public class CreditInfoProcess extends FACProcess
{
	private static final long serialVersionUID = 2357065316103480010L;
	public static final String PAGE = CreditInfoProcess.class.getName();
	public static final String START_PAGE = CreditInfoAdapter.PAGE;
	public static final String START_ACTION = "show";

	public CreditInfoProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		// CreditInfoAdapter's actions target CreditProofDepreciationAdapter, MemoAdapter,
		// IncomingFinancialTransactionDetailAdapter, TransactionAdapter,
		// ClosedCreditTransactionInfoAdapter and ValuationMainAccountAdapter, and each of them is
		// registered below.
		addAdapter(new CreditInfoAdapter(this, dataObject));
		addAdapter(new CreditProofDepreciationAdapter(this, dataObject));
		addAdapter(new MemoAdapter(this, dataObject, true));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new ExtendedTransactionAdapter(this, dataObject));
		addAdapter(new ClosedCreditTransactionInfoAdapter(this, dataObject));		
		addAdapter(new ValuationMainAccountAdapter(this, dataObject, "C"));
		addAdapter(new ExtendedAdditionalJournalingDataAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// Combines this process's page name with the start adapter's page name.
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

	public String getDescription()
	{
		// getDescription returns translated text, while getShortDescription returns the raw label
		// key.
		return translate("Process.CreditInfo");
	}

	public String getShortDescription()
	{
		return "Process.CreditInfo.short";
	}

	public String getProcessIconUrl()
	{
		return "info.png";
	}
	
}
