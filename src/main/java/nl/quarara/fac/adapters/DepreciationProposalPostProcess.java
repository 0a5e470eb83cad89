package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalPostProcess extends FACProcess {

	private static final long serialVersionUID = 5941937805476797405L;

	public static final String PAGE = DepreciationProposalPostProcess.class.getName();
	public static final String START_PAGE = DepreciationProposalPostAdapter.PAGE;
	public static final String START_ACTION = "show";
	
	public DepreciationProposalPostProcess(DataObject data) throws Exception {
		super(data);
		addAdapter(new DepreciationProposalPostAdapter(this,data));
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
		return translate("Process.PostDepreciationProposal");
	}

	@Override
	public String getShortDescription() {
		return "Process.PostDepreciationProposal.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "table_go.png";
	}
}
