/*
 * Runs the posting of the current transaction batch as one process, with
 * CurrentTransactionBatchPostAdapter as the start page and action show. SubmitAdapter is
 * registered beside it because the post adapter's submit redirects to SubmitAdapter's show with
 * this process id and the job attributes it stored.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class CurrentTransactionBatchPostProcess extends FACProcess {
	private static final long serialVersionUID = 2603634010915605471L;

	public static final String PAGE = CurrentTransactionBatchPostProcess.class.getName();
	public static final String START_PAGE = CurrentTransactionBatchPostAdapter.PAGE;
	public static final String START_ACTION = "show";

	public CurrentTransactionBatchPostProcess(DataObject data) throws Exception {
		super(data);
		addAdapter(new CurrentTransactionBatchPostAdapter(this, data));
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
		return translate("Process.CurrentTransactionBatchPost");
	}

	@Override
	public String getShortDescription() {
		return "Process.CurrentTransactionBatchPost.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "table_go.png";
	}
}
