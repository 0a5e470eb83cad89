/*
 * Wires the capitalization import into one process whose start page is the upload adapter with
 * action show. The SubmitAdapter that the upload adapter's submit redirects to is registered in
 * the same process, so a redirect carrying this process id reaches it.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class CurrentCapitalizationImportProcess extends FACProcess {
	private static final long serialVersionUID = 5927438031277081009L;
	public static final String PAGE = CurrentCapitalizationImportProcess.class.getName();
	public static final String START_PAGE = CurrentCapitalizationImportAdapter.PAGE;
	public static final String START_ACTION = "show";

	public CurrentCapitalizationImportProcess(DataObject data) throws Exception {
		super(data);
		addAdapter(new CurrentCapitalizationImportAdapter(this, data));
		addAdapter(new SubmitAdapter(this, data));
	}

	public static String getStartPage() {
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}

	@Override
	public String getProcessPageName() {
		return PAGE;
	}

	@Override
	public String getDefaultAction() {
		return START_ACTION;
	}

	@Override
	public String getDescription() {
		return translate("Process.CurrentCapitalizationImport");
	}

	@Override
	public String getShortDescription() {
		// Returns the language key itself, while getDescription returns translated text.
		return "Process.CurrentCapitalizationImport.short";
	}

}
