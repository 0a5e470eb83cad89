/*
 * Sets up the year-percentage maintenance process. It registers the list and edit adapter, the
 * report adapter and the submit adapter, each owned by this process. The list adapter's show
 * action is the entry point. Registering all three lets report look up the submit adapter by name
 * and lets reportAll redirect to the report adapter.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class YearPercentageTableProcess extends FACProcess {
	private static final long serialVersionUID = -6025035585583851308L;
public static final String PAGE = YearPercentageTableProcess.class.getName();
  public static final String START_PAGE = YearPercentageTableAdapter.PAGE;
  public static final String START_ACTION = "show";

  public YearPercentageTableProcess(DataObject dataObject) throws Exception {
    super(dataObject);

    // | Initialize adapters.

    addAdapter(new YearPercentageTableAdapter(this, dataObject));
    addAdapter(new YearPercentageTableReportAdapter(this, dataObject));
    addAdapter(new SubmitAdapter(this, dataObject));
  }

  public static String getStartPage() {
    // Combines this process's page name with the list adapter's page into the adapter name used to
    // start the process.
    return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
  }

  public String getProcessPageName() {
    return PAGE;
  }

  public String getDefaultAction() {
    return START_ACTION;
  }

  public String getDescription() {
    return translate("Process.YearPercentageTables");
  }

  public String getShortDescription() {
    // Returns the key without translating it, unlike getDescription.
    return "Process.YearPercentageTables.short";
  }
}
