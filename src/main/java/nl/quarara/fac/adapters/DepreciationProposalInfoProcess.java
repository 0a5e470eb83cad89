/*
 * Defines the read-only information process for a depreciation proposal. The constructor registers
 * four adapters on one shared data object: the info adapter, which finds the batch and redirects,
 * the batch transaction adapter, the single transaction adapter and the submit adapter. The static
 * start page points at the info adapter with the "show" action, so each run begins with the batch
 * lookup.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalInfoProcess extends FACProcess {

	private static final long serialVersionUID = -5566112444113907138L;

	public static final String PAGE = DepreciationProposalInfoProcess.class.getName();
	public static final String START_PAGE = DepreciationProposalInfoAdapter.PAGE;
	public static final String START_ACTION = "show";

	public DepreciationProposalInfoProcess(DataObject dataObject) throws Exception {
		super(dataObject);
		addAdapter(new DepreciationProposalInfoAdapter(this, dataObject));
		addAdapter(new TransactionBatchTransactionAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	public static String getStartPage() {
		// This method is static, so a caller can build the entry page name without creating a
		// process instance.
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
		return translate("Process.DepreciationProposalInfo");
	}

	@Override
	public String getShortDescription() {
		// Returns the raw language key, while getDescription translates its key.
		return "Process.DepreciationProposalInfo.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "info.png";
	}

}
