/*
 * Defines the asset sheet report process: it registers the wizard adapter and the submit adapter,
 * and starts at the wizard's show method.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

@SuppressWarnings("unchecked")
public class AssetSheetReportProcess extends FACProcess
{
	private static final long		serialVersionUID	= 3557716979412826557L;
	public  static final String 	PAGE 				= AssetSheetReportProcess.class.getName();
	/**
	 * The process opens on AssetSheetReportAdapter, calling the action named by START_ACTION.
	 */
	public  static final String		START_PAGE			= AssetSheetReportAdapter.PAGE;
	public  static final String		START_ACTION		= "show";

	/**
	 * These are the key names AssetSheetReportAdapter uses for its report-specific selection
	 * pairs.
	 */
	public  static final String		BOOKYEARFORREPORT		= "BookYearForReport";
	public  static final String		FROMPERIODFORREPORT		= "PeriodFrom";
	public  static final String		TOPERIODFORREPORT		= "PeriodTo";
	public  static final String		ACCOUNTINGPRINCIPLE		= "AccountingPrinciple";
	public  static final String		INCL_DISINV				= "IncludeDisinvested";
	
	public AssetSheetReportProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		// The SubmitAdapter is registered here because the wizard redirects to it and takes its
		// return action from the process.
		addAdapter(new AssetSheetReportAdapter(this, dataObject));
		addAdapter(new SubmitAdapter(this, dataObject));
	}
	
	public static String getStartPage()
	{
		// Combines this process's page name with the start adapter's page name into the full
		// adapter name.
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
		return translate("Process.AssetSheet"); 
	}
	
	public String getShortDescription()
	{
		return "Process.AssetSheet.short";
	}

	public String getProcessIconUrl()
	{
		return "print_icon.gif";
	}
}
