/*
 * Registers the report adapter and then the submit adapter on a new process, and tells the
 * framework to open the report adapter with its "show" action. getDescription returns a translated
 * text, while getShortDescription returns only the resource key, which the caller must translate.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalReportProcess extends nl.quarara.fac.adapters.FACProcess
{
	private static final long serialVersionUID = -4606886955125129373L;
	public static final String PAGE = DepreciationProposalReportProcess.class.getName();
	public static final String START_PAGE = DepreciationProposalReportAdapter.PAGE;
	public static final String START_ACTION = "show";

	public DepreciationProposalReportProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new DepreciationProposalReportAdapter(this, dataObject));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// The start page name is built from this process's class name and the report adapter's
		// page name.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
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

	@Override
	public String getDescription()
	{
		return super.translate("Process.DepreciationProposalReport");
	}

	@Override
	public String getShortDescription()
	{
		return "Process.DepreciationProposalReport.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "print_icon.gif";
	}


}
