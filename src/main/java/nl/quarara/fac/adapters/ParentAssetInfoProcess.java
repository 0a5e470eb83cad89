/*
 * Defines the process that groups the adapters used to view information about a parent asset. The
 * constructor registers six adapters, all sharing this process and the same data object. The
 * static start page pairs the process name with ParentAssetInfoAdapter's page, and "show" is the
 * default action there.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ParentAssetInfoProcess extends FACProcess
{
	private static final long serialVersionUID = 4139424029839994399L;
	public static final String PAGE = ParentAssetInfoProcess.class.getName();
	public static final String START_PAGE = ParentAssetInfoAdapter.PAGE;
	public static final String START_ACTION = "show";

	public ParentAssetInfoProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new ParentAssetInfoAdapter(this, dataObject, false));
		addAdapter(new MemoAdapter(this, dataObject, false));
		addAdapter(new AssetTransactionAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new ProofDepreciationAdapter(this, dataObject));
	}

	static public String getStartPage()
	{
		// Builds the start page name from this process's class name and the info adapter's page
		// name.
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
		return translate("Process.ParentAssetInfo");
	}

	public String getShortDescription()
	{
		// Returns the key itself, whereas getDescription returns a translated string.
		return "Process.ParentAssetInfo.short";
	}

	public String getProcessIconUrl()
	{
		return "info.png";
	}
}
