/*
 * Defines the asset code and value import process: it registers the upload adapter and
 * SubmitAdapter, starts on the upload page's show method, and supplies the keys for its full and
 * short descriptions.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class AssetCodeAndValueImportProcess extends FACProcess
{
	private static final long serialVersionUID = -2366840579280788943L;

	public static final String PAGE = AssetCodeAndValueImportProcess.class.getName();
	public static final String START_PAGE = AssetCodeAndValueImportAdapter.PAGE;
	public static final String START_ACTION = "show";
	
	public AssetCodeAndValueImportProcess(DataObject d) throws Exception
	{
		super(d);
		
		// The upload adapter redirects to SubmitAdapter within this process, so both must be
		// registered here.
		addAdapter(new AssetCodeAndValueImportAdapter(this, d));
		addAdapter(new SubmitAdapter(this, d));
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
		return translate("Process.AssetCodeAndValueImport");
	}
	
	public String getShortDescription()
	{
		return "Process.AssetCodeAndValueImport.short";
	}

}
