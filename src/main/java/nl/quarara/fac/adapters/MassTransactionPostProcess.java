/*
 * Defines the mass transaction posting process. It registers the post adapter and then the submit
 * adapter, and starts at the post adapter's show action. Its other methods return the page name,
 * the translated description, the short description key and the icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class MassTransactionPostProcess extends FACProcess
{
	private static final long serialVersionUID = 3044881550349323666L;
	public static final String PAGE = MassTransactionPostProcess.class.getName();
	public static final String START_PAGE = MassTransactionPostAdapter.PAGE;
	public static final String START_ACTION = "show";

	public MassTransactionPostProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new MassTransactionPostAdapter(this, dataObject));
		addAdapter(new nl.quarara.fac.adapters.SubmitAdapter(this, dataObject));
	}

	public static String getStartPage()
	{
		// Joins the process page name with the start adapter page into the name used to open the
		// process.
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
		return translate("Process.MassTransactions");
	}

	public String getShortDescription()
	{
		return "Process.MassTransactions.short";
	}

	public String getProcessIconUrl()
	{
		return "table_go.png";
	}
}
