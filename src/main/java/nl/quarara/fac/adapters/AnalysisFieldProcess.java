/*
 * Registers the analysis field screen as a process. The constructor adds one AnalysisFieldAdapter,
 * and the start page and default action "show" send the first request to that adapter's show
 * method. The remaining overrides supply the page name, a translated description, a
 * short-description key and an icon file.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class AnalysisFieldProcess extends FACProcess
{
	private static final long serialVersionUID = 3296513346557402813L;

	public static final String PAGE = AnalysisFieldProcess.class.getName();
	public static final String START_PAGE = AnalysisFieldAdapter.PAGE;
	public static final String START_ACTION = "show";

	public AnalysisFieldProcess(DataObject dobj) throws Exception
	{
		super(dobj);
		addAdapter(new AnalysisFieldAdapter(this, dobj));
	}

	public static String getStartPage()
	{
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
		return translate("Process.AnalysisFields");
	}

	@Override
	public String getShortDescription()
	{
		return "Process.AnalysisFields.short";
	}

	@Override
	public String getProcessIconUrl()
	{
		return "table_edit.png";
	}

}
