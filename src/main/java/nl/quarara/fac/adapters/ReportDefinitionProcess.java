package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * Process for Report Definition.
 */
public class ReportDefinitionProcess extends FACProcess
{
	private static final long serialVersionUID = -5470229257016955172L;

	/** name of this process */
	public static final String PAGE = ReportDefinitionProcess.class.getName();

	/** Name of the start adapter. */
	public static final String START_PAGE = ReportDefinitionAdapter.PAGE;

	/** Name of the start action. */
	public static final String START_ACTION = "show";

	/**
	 * Constructor. Instantiate all adapters.
	 * <ul>
	 * <li>ReportDefinitionAdapter</li>
	 * </ul>
	 */
	public ReportDefinitionProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		// ReportDefinitionAdapter is the only adapter, and it is also the start page.
		addAdapter(new ReportDefinitionAdapter(this, dataObject));
	}

	/**
	 * Get name of start page of this process.
	 * 
	 * @return complete page name
	 */
	public static String getStartPage()
	{
		// Builds the qualified name used to reach the start adapter within this process.
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}

	public String getProcessPageName()
	{
		return PAGE;
	}

	/**
	 * Get start action for this process.
	 * 
	 * @return name of start action
	 */
	public String getDefaultAction()
	{
		return START_ACTION;
	}

	/**
	 * Get user readable process description.
	 * 
	 * @return process description
	 */
	public String getDescription()
	{
		return translate("Process.ReportDefinition");
	}

	/**
	 * Get process description.
	 * 
	 * @return process description
	 */
	public String getShortDescription()
	{
		// Returns the translation key itself; the caller has to translate it.
		return "Process.ReportDefinition.short";
	}
}
