/*
 * Groups the batch list, transaction, report and submit adapters into one process, and it starts
 * on TransactionBatchAdapter's show action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * Process for viewing, reporting and booking transaction batches
 */
public class TransactionBatchProcess extends FACProcess
{
	private static final long serialVersionUID = 8779742673311227153L;
	public final static String PAGE = TransactionBatchProcess.class.getName();
	public final static String START_PAGE = TransactionBatchAdapter.PAGE;
	public final static String START_ACTION = "show";

	public TransactionBatchProcess(DataObject workDataObject) throws Exception
	{
		super(workDataObject);
		addAdapter(new TransactionBatchAdapter(this, workDataObject));
		addAdapter(new TransactionBatchTransactionAdapter(this, workDataObject));
		addAdapter(new TransactionAdapter(this, workDataObject));
		addAdapter(new TransactionBatchReportAdapter(this, workDataObject));
		addAdapter(new DepreciationProposalReportAdapter(this, workDataObject));
		addAdapter(new SubmitAdapter(this, workDataObject));
	}
	/**
	 * Combines this process's page name with the start adapter's page name through ESPProcess.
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
	public String getDescription()
	{
		return translate("Process.TransactionBatches");
	}
	/**
	 * Returns the key as it is, while getDescription translates its key.
	 */
	public String getShortDescription()
	{
		return "Process.TransactionBatches.short";
	}
}
