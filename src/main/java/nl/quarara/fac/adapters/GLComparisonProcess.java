/*
 * General ledger comparison process. The constructor registers the regular and GOV comparison
 * adapters, plus the transaction and incoming transaction detail adapters. The process opens at
 * GLComparisonAdapter's show action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.gov.adapters.GOVGLComparisonAdapter;

public class GLComparisonProcess extends FACProcess
{
	private static final long serialVersionUID = -8941100165137714815L;
	public static final String PAGE = GLComparisonProcess.class.getName();
	public static final String START_PAGE = GLComparisonAdapter.PAGE;
	public static final String START_ACTION = "show";
	/**
	 * Start page and action for the GOV comparison adapter; getStartPage does not use them.
	 */
	public static final String GOV_START_PAGE = GOVGLComparisonAdapter.PAGE;
	public static final String GOV_START_ACTION = "show";

	public GLComparisonProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);

		addAdapter(new GLComparisonAdapter(this, dataObject));
		addAdapter(new GOVGLComparisonAdapter(this, dataObject));
		addAdapter(new TransactionAdapter(this, dataObject));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// Joins this process's page name with the start adapter's page into the name used to open
		// the process.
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
		return translate("Process.GLComparison");
	}

	public String getShortDescription()
	{
		// Returns the translation key itself, while getDescription translates its key.
		return "Process.GLComparison.short";
	}

	@Override
	public String getProcessIconUrl()
	{
		return "info.png";
	}
}
