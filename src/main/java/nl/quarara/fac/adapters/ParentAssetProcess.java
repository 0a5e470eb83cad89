/*
 * Defines the process for editing parent assets. The constructor registers the parent asset
 * adapter, a memo adapter, a report adapter and a submit adapter on one data object. Navigation
 * starts at ParentAssetAdapter's page with the "show" action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ParentAssetProcess extends FACProcess
{
	private static final long serialVersionUID = 2127419282360279542L;
	public static final String PAGE = ParentAssetProcess.class.getName();
	public static final String START_PAGE = ParentAssetAdapter.PAGE;
	public static final String START_ACTION = "show";

	public ParentAssetProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new ParentAssetAdapter(this, dataObject, false));
		// Passes true here, while the info process passes false to the same MemoAdapter
		// constructor.
		addAdapter(new MemoAdapter(this, dataObject, true));
		addAdapter(new AssetReportAdapter(this, dataObject, false, true, false));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	static public String getStartPage()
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
		return translate("Process.ParentAssets");
	}

	public String getShortDescription()
	{
		// Returns the key itself, whereas getDescription returns a translated string.
		return "Process.ParentAssets.short";
	}

	public String getProcessIconUrl()
	{
		return "table_edit.png";
	}
}
