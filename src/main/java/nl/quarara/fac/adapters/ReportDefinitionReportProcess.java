/*
 * Defines the process that groups the CSV report adapter with SubmitAdapter and
 * ReportDefinitionAdapter and starts on the report adapter's show action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ReportDefinitionReportProcess extends FACProcess
{
	private static final long		serialVersionUID		= -4796869747441428027L;

	public static final String    PAGE 		    		= ReportDefinitionReportProcess.class.getName();
	public static final String	  START_PAGE			= ReportDefinitionReportAdapter.PAGE;
	public static final String    START_ACTION   		= "show"; 

	public ReportDefinitionReportProcess(DataObject response) throws Exception
	{
		super(response);

		// All three adapters share this process, which lets the report adapter look up
		// SubmitAdapter and redirect to ReportDefinitionAdapter.
		addAdapter(new ReportDefinitionReportAdapter(this, response));
		addAdapter(new SubmitAdapter(this, response));
		addAdapter(new ReportDefinitionAdapter(this, response));
	}

	/**
	 * Combines this process's page name with the report adapter's page.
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
		return translate("Process.ReportDefinitionReport");
	}

	public String getShortDescription()
	{
		return "Process.ReportDefinitionReport.short";
	}
}
