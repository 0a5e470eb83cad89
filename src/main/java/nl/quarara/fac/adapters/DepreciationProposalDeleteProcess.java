/*
 * Defines the process for deleting a depreciation proposal. The constructor registers the delete
 * adapter and a submit adapter on one shared data object. The static start page joins this
 * process's page name with the delete adapter's page, so the process opens on that adapter with
 * the "show" action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalDeleteProcess extends FACProcess {

	private static final long serialVersionUID = 6238696134426702589L;

	public static final String PAGE = DepreciationProposalDeleteProcess.class.getName();
	public static final String START_PAGE = DepreciationProposalDeleteAdapter.PAGE;
	public static final String START_ACTION = "show";
	
	public DepreciationProposalDeleteProcess(DataObject data) throws Exception {
		super(data);
		addAdapter(new DepreciationProposalDeleteAdapter(this,data));
		addAdapter(new SubmitAdapter(this, data));
	}

	public static String getStartPage() {
		// This method is static, so a caller can build the entry page name without creating a
		// process instance first.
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
		return translate("Process.DeleteDepreciationProposal");
	}

	@Override
	public String getShortDescription() {
		// Returns the raw language key rather than a translated text, unlike getDescription.
		return "Process.DeleteDepreciationProposal.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "table_delete.png";
	}
}
