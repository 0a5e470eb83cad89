/*
 * Two-step import process. The constructor registers ImportAdapter and SubmitAdapter, and the
 * process opens at ImportAdapter's show action, whose submit redirects to SubmitAdapter within the
 * same process.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ImportProcess extends FACProcess
{
	private static final long serialVersionUID = -2773433500413441455L;
	public static final String PAGE = ImportProcess.class.getName();
	public static final String START_PAGE = ImportAdapter.PAGE;
	public static final String START_ACTION = "show";

	public ImportProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		addAdapter(new ImportAdapter(this, dataObject));
		addAdapter(new SubmitAdapter(this, dataObject));
	}

	public static String getStartPage()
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
		return translate("Process.Import");
	}

	public String getShortDescription()
	{
		// Returns the key untranslated, while getDescription translates its key.
		return "Process.Import.short";
	}
}
