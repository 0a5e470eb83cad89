/*
 * Runs the current transaction batch screens as one process starting at
 * CurrentTransactionBatchInfoAdapter with action show. The batch, batch transaction, transaction,
 * report and submit adapters share this process, so the info adapter's redirect can reach
 * TransactionBatchTransactionAdapter along with the TransactionBatch attribute it stored.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class CurrentTransactionBatchInfoProcess extends FACProcess {
	private static final long serialVersionUID = -4364139175700974195L;
	public static final String PAGE = CurrentTransactionBatchInfoProcess.class.getName();
	public static final String START_PAGE = CurrentTransactionBatchInfoAdapter.PAGE;
	public static final String START_ACTION = "show";

	public CurrentTransactionBatchInfoProcess(DataObject data) throws Exception {
		super(data);
		addAdapter(new CurrentTransactionBatchInfoAdapter(this, data));
		addAdapter(new TransactionBatchAdapter(this, data));
		addAdapter(new TransactionBatchTransactionAdapter(this, data));
		addAdapter(new TransactionAdapter(this, data));
		addAdapter(new TransactionBatchReportAdapter(this, data));
		// Registered so that a redirect to SubmitAdapter.PAGE inside this process has an adapter
		// to reach.
		addAdapter(new SubmitAdapter(this, data));
	}

	public static String getStartPage() {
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
		return translate("Process.CurrentTransactionBatch");
	}

	@Override
	public String getShortDescription() {
		return "Process.CurrentTransactionBatch.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "info.png";
	}

}
