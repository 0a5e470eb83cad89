/*
 * Defines the credits process, which starts at CreditAdapter's show. It registers six adapters.
 * Compared with the credit info process, it has no ExtendedTransactionAdapter,
 * ClosedCreditTransactionInfoAdapter or ExtendedAdditionalJournalingDataAdapter.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.adapters.FACProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.MemoAdapter;
import nl.quarara.fac.adapters.TransactionAdapter;

public class CreditProcess extends FACProcess
{
	private static final long serialVersionUID = 4307287269759980191L;
	public static final String PAGE = CreditProcess.class.getName();
	public static final String START_PAGE = CreditAdapter.PAGE;
	public static final String START_ACTION = "show";

	public CreditProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new CreditAdapter(this, dataObject));
		addAdapter(new CreditProofDepreciationAdapter(this, dataObject));
		addAdapter(new MemoAdapter(this, dataObject, true));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		// ValuationMainAccountAdapter receives the same "C" argument as in the credit info
		// process.
		addAdapter(new ValuationMainAccountAdapter(this, dataObject, "C"));
	}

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

	public String getDescription()
	{
		// getDescription is translated here, while getShortDescription returns its key
		// untranslated.
		return translate("Process.Credits");
	}

	public String getShortDescription()
	{
		return "Process.Credits.short";
	}

	public String getProcessIconUrl()
	{
		return "table_edit.png";
	}
}
