/*
 * Sets up the asset maintenance process, which starts at AssetAdapter's show and registers the
 * adapters that this process uses. Compared with AssetInfoProcess, it creates the MemoAdapter with
 * true instead of false and adds adapters for parent assets, movements, corrections, depreciation,
 * acquisitions and type changes. It also includes SubmitAdapter and AssetReportAdapter, created
 * with the same arguments as in the info process. The remaining methods return fixed values: the
 * page name, the default action "show", the description codes and the icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter;

public class AssetProcess extends FACProcess
{
	private static final long serialVersionUID = 8157693167749652012L;
	public static final String PAGE = AssetProcess.class.getName();
	public static final String START_PAGE = AssetAdapter.PAGE;
	public static final String START_ACTION = "show";

	public AssetProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new AssetAdapter(this, dataObject));
		addAdapter(new MemoAdapter(this, dataObject, true));
		addAdapter(new ParentAssetAdapter(this, dataObject, true));
		addAdapter(new MovementAdapter(this, dataObject));
		addAdapter(new ValuationCorrectionAdapter(this, dataObject));
		addAdapter(new AdditionalDepreciationAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new AssetAcquisitionTransactionAdapter(this, dataObject));
		addAdapter(new AP2AcquisitionValueAdapter(this, dataObject));
		addAdapter(new ProofDisInvestmentAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
		addAdapter(new InterCompanyMovementAdapter(this, dataObject));
		addAdapter(new ValuationMainAccountAdapter(this, dataObject, "A"));
		addAdapter(new AssetReportAdapter(this, dataObject, false, false, false));
		addAdapter(new SubmitAdapter(this, dataObject));
		addAdapter(new AssetAssetTypeChangeAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// The start page name is built from this process's page name combined with AssetAdapter's
		// page.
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
		return translate("Process.Assets");
	}

	public String getShortDescription()
	{
		return "Process.Assets.short";
	}

	public String getProcessIconUrl()
	{
		return "table_edit.png";
	}
}
