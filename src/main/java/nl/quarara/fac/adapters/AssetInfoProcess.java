/*
 * Sets up the asset information process by registering the adapters its pages use and naming
 * AssetInfoAdapter's show as the entry point. The SubmitAdapter registered here is the one that
 * AssetInfoAdapter.report looks up by name, and AssetTransactionAdapter, MemoAdapter and
 * AssetReportAdapter are the targets of its actions and redirects. The remaining methods return
 * fixed names: the page name, the default action, the translated or untranslated description codes
 * and the icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.gov.adapters.ExtendedAdditionalJournalingDataAdapter;
import nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter;

public class AssetInfoProcess extends FACProcess
{
	private static final long serialVersionUID = -5633779174020912436L;
	public static final String PAGE = AssetInfoProcess.class.getName();
	public static final String START_PAGE = AssetInfoAdapter.PAGE;
	public static final String START_ACTION = "show";

	public AssetInfoProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new AssetInfoAdapter(this, dataObject));
		addAdapter(new MemoAdapter(this, dataObject, false));
		addAdapter(new AssetTransactionAdapter(this, dataObject));
		addAdapter(new ValuationMainAccountAdapter(this, dataObject, "A"));
		addAdapter(new ExtendedAdditionalJournalingDataAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new TransactionAggregationInfoAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new ProofDepreciationAdapter(this, dataObject));
		addAdapter(new AssetReportAdapter(this, dataObject, false, false, false));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// The start page name is built from this process's page name combined with the start
		// adapter's page.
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
		return translate("Process.AssetInfo");
	}

	public String getShortDescription()
	{
		return "Process.AssetInfo.short";
	}

	public String getProcessIconUrl()
	{
		return "info.png";
	}
}
