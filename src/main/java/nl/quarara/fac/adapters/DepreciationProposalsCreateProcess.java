/*
 * Registers the proposal-creation adapter and then the submit adapter on a new process, and starts
 * at that adapter's "show" action. getDescription returns a translated text, while
 * getShortDescription returns only the resource key.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalsCreateProcess extends nl.quarara.fac.adapters.FACProcess
{
	private static final long serialVersionUID = -8579375763977980341L;
	public static final String PAGE = DepreciationProposalsCreateProcess.class.getName();
	public static final String START_PAGE = DepreciationProposalsCreateAdapter.PAGE;
	public static final String START_ACTION = "show";

	public DepreciationProposalsCreateProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new DepreciationProposalsCreateAdapter(this, dataObject));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// The start page name combines this process's class name with the creation adapter's page
		// name.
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
		return super.translate("Process.CreateDepreciationProposals");
	}

	@Override
	public String getShortDescription()
	{
		return "Process.CreateDepreciationProposals.short";
	}

	@Override
	public String getProcessIconUrl()
	{
		return "table_add.png";
	}

}
