/*
 * Groups the current capitalization screens into one process that opens on
 * CurrentCapitalizationAdapter with action show. The valuation main account, memo and parent asset
 * adapters are registered alongside it in the same process, and their extra constructor arguments
 * are handed through unchanged.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter;

public class CurrentCapitalizationProcess extends FACProcess {
	private static final long serialVersionUID = 4606338463332383920L;

	public static final String PAGE = CurrentCapitalizationProcess.class.getName();
	public static final String START_PAGE = CurrentCapitalizationAdapter.PAGE;
	public static final String START_ACTION = "show";

	public CurrentCapitalizationProcess(DataObject data) throws Exception {
		super(data);
		addAdapter(new CurrentCapitalizationAdapter(this, data));
		addAdapter(new ValuationMainAccountAdapter(this, data, "A"));
		addAdapter(new MemoAdapter(this, data, true));
		addAdapter(new ParentAssetAdapter(this, data, true));
	}

	/**
	 * Combines this process's page name with the start adapter's page name into the address used
	 * to open the process.
	 */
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
		return translate("Process.CurrentCapitalizations");
	}

	@Override
	public String getShortDescription() {
		return "Process.CurrentCapitalizations.short";
	}

	@Override
	public String getProcessIconUrl() {
		return "table_edit.png";
	}

}
