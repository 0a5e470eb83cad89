/*
 * Registers the additional journaling screen as a process. The constructor attaches a single
 * AdditionalJournalingDataAdapter, and the process starts on that adapter's page with its show
 * action. The overrides supply the page name, texts and icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class AdditionalJournalingDataProcess extends FACProcess {
  private static final long serialVersionUID = -7623091687465288096L;

  public static final String PAGE = AdditionalJournalingDataProcess.class.getName();
  public static final String START_PAGE = AdditionalJournalingDataAdapter.PAGE;
  public static final String START_ACTION = "show";

  public AdditionalJournalingDataProcess(DataObject aDataObject) throws Exception {
    super(aDataObject);
    addAdapter(new AdditionalJournalingDataAdapter(this, aDataObject));
  }

  /**
   * Combines this process's page name with the adapter's page to form the entry point.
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
    return translate("Process.AdditionalJournalingData");
  }

  @Override
  public String getShortDescription() {
    // Unlike getDescription, this returns the untranslated key.
    return "Process.AdditionalJournalingData.short";
  }

  @Override
  public String getProcessIconUrl() {
    return "table_edit.png";
  }

}
