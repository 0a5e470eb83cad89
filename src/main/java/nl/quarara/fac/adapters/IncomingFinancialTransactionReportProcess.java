/*
 * Defines the incoming financial transaction report process, built from the report adapter and
 * SubmitAdapter, which starts on the report adapter's show method. getStartPage and
 * getDefaultAction give that entry point; the remaining methods give the page name, a translated
 * description, the untranslated short description key and the icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class IncomingFinancialTransactionReportProcess extends FACProcess
{
	private static final long serialVersionUID = 3557716979412826557L;

	public static final String PAGE = IncomingFinancialTransactionReportProcess.class.getName();

	public static final String START_PAGE = IncomingFinancialTransactionReportAdapter.PAGE;
	public static final String START_ACTION = "show";

	public IncomingFinancialTransactionReportProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new IncomingFinancialTransactionReportAdapter(this, dataObject));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// Combines this process's page name with the adapter page, matching how the adapters
		// qualify their own page names within a process.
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
		return translate("Process.IncomingFinancialTransactionReport");
	}

	public String getShortDescription()
	{
		return "Process.IncomingFinancialTransactionReport.short";
	}

	public String getProcessIconUrl()
	{
		return "print_icon.gif";
	}
}
