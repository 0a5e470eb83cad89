/*
 * Sets up the process behind the asset-type screens by registering five adapters: the list and
 * wizard adapter, main account scheme, extended journaling data, report and submit. Adapters in
 * the process reach one another by page name, as AssetTypeAdapter does when it looks up
 * SubmitAdapter. Its start page is AssetTypeAdapter's show.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.gov.adapters.ExtendedAdditionalJournalingDataAdapter;

public class AssetTypeProcess extends FACProcess {
	private static final long serialVersionUID = 3361047120449888679L;

	public static final String PAGE = AssetTypeProcess.class.getName();

	public static final String START_PAGE = AssetTypeAdapter.PAGE;
	public static final String START_ACTION = "show";

	public AssetTypeProcess(DataObject dataObj) throws Exception {
		super(dataObj);
		addAdapter(new AssetTypeAdapter(this,dataObj));
		addAdapter(new MainAccountSchemeAdapter(this, dataObj));
		addAdapter(new ExtendedAdditionalJournalingDataAdapter(this,dataObj));
		addAdapter(new AssetTypeReportAdapter(this,dataObj));
		addAdapter(new SubmitAdapter(this, dataObj));
	}
	
	public static String getStartPage() {
		// The start page name combines this process page with AssetTypeAdapter's page through
		// ESPProcess.getProcessAdapterName.
		return ESPProcess.getProcessAdapterName(PAGE,START_PAGE);
	}

	public String getProcessPageName() {
		return PAGE;
	}
	   
	public String getDefaultAction() {
		return "show";
	}
	
	public String getDescription() {
		return this.translate("Process.Types");
	}
	
	public String getShortDescription() {
		// Unlike getDescription, this returns the translation key untranslated.
		return "Process.Types.short";
	}
	
	public String getProcessIconUrl() {
		return "table_edit.png";
	}
	
}
