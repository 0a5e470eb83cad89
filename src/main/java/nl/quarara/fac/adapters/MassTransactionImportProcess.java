/*
 * Ties MassTransactionImportAdapter and SubmitAdapter into one process that starts at the import
 * adapter's show action. Unlike the create and delete processes, it does not override
 * getProcessIconUrl.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class MassTransactionImportProcess extends FACProcess {
  private static final long serialVersionUID = -5881901963945765734L;

  public static final String PAGE = MassTransactionImportProcess.class.getName();
  public static final String START_PAGE = MassTransactionImportAdapter.PAGE;
  public static final String START_ACTION = "show";

  public MassTransactionImportProcess(final DataObject dataObject) throws Exception {
    super(dataObject);
    addAdapter(new MassTransactionImportAdapter(this, dataObject));
    addAdapter(new SubmitAdapter(this, dataObject));
  }

  public static String getStartPage() {
    return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
  }

  public String getProcessPageName() {
    return PAGE;
  }

  public String getDefaultAction() {
    return START_ACTION;
  }

  public String getDescription() {
    // Translated, while the short description returns its key as is.
    return translate("Process.MassTransactionImport");
  }

  public String getShortDescription() {
    return "Process.MassTransactionImport.short";
  }
}
