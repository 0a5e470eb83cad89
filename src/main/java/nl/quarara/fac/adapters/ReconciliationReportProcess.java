/*
 * Sets up the reconciliation report workflow by registering the report adapter and SubmitAdapter,
 * and supplies the start page, the default action "show", the description keys and the icon used
 * to launch it. Its static keys name the period and principle entries that the report adapter
 * writes into the selections list.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ReconciliationReportProcess extends FACProcess
{
	private static final long serialVersionUID = 3557716979412826557L;
	public static final String PAGE = ReconciliationReportProcess.class.getName();
	public static final String START_PAGE = ReconciliationReportAdapter.PAGE;
	public static final String START_ACTION = "show";

	public static final String BOOKYEARFROM = "BookYearFrom";
	public static final String PERIODFROM = "PeriodFrom";
	public static final String BOOKYEARTO = "BookYearTo";
	public static final String PERIODTO = "PeriodTo";
	public static final String ACCOUNTINGPRINCIPLE = "AccountingPrinciple";
	public static final String JUSTTOTALS = "JustTotals";

	/**
	 * Constructor for the Reconciliation Report Process
	 *
	 * @param page
	 * @throws Exception
	 */
	public ReconciliationReportProcess(DataObject page) throws Exception
	{
		super(page);

		// Each adapter receives this process, through which they share attributes such as
		// selections, title and backPage.
		addAdapter(new ReconciliationReportAdapter(this, page));
		addAdapter(new SubmitAdapter(this, page));
	}

	public static String getStartPage()
	{
		// Combines this process name with the report adapter page to address the first screen.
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
		return translate("Process.Reconciliation");
	}

	public String getShortDescription()
	{
		return "Process.Reconciliation.short";
	}

	public String getProcessIconUrl()
	{
		return "print_icon.gif";
	}
}
