/*
 * Defines the work management process: it registers one WorkManagementAdapter, starts on that
 * adapter's show method and supplies the process description, short-description key and icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class WorkManagementProcess extends FACProcess
{
	private static final long serialVersionUID = 2543417567940521202L;
	public static final String PAGE			= WorkManagementProcess.class.getName();
	/**
	 * With START_PAGE set to the adapter's PAGE and START_ACTION set to "show", opening the
	 * process calls WorkManagementAdapter.show.
	 */
	public static final String START_PAGE  	= WorkManagementAdapter.PAGE;
	public static final String START_ACTION	= "show";

	public WorkManagementProcess(DataObject data) throws Exception
	{
		super(data);
		addAdapter(new WorkManagementAdapter(this, data));
	}

	/************************************************************************************************************/

	public static String getStartPage()
	{
		// Combines this process name with the adapter name to form the address of the start page.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}
	
	/************************************************************************************************************/

	/**
	 * @see nl.quarara.esp.adapter.ESPProcess#getProcessPageName()
	 */
	public String getProcessPageName()
	{
		return PAGE;
	}

	public String getDefaultAction()
	{
		return START_ACTION;
	}
	
	/**
	 * @see nl.quarara.esp.adapter.ESPProcess#getDescription()
	 */
	public String getDescription()
	{
		// Only the long description is translated here; the short description is returned as an
		// untranslated key.
		return translate("Process.WorkManagement");
	}

	/**
	 * @see nl.quarara.esp.adapter.ESPProcess#getShortDescription()
	 */
	public String getShortDescription()
	{
		return "Process.WorkManagement.short";
	}

	/**
	 * Get the URL of this process image
	 * @return String
	 */
	public String getProcessIconUrl()
	{
		return "info.png";
	}	
}
