/*
 * Ties MassTransactionDeleteAdapter and SubmitAdapter into one process that starts at the delete
 * adapter's show action. It shares its translated description and short-description key with the
 * create process and differs only in its page names and its icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class MassTransactionDeleteProcess extends FACProcess {
  private static final long serialVersionUID = -8340037394612381685L;

  public static final String PAGE = MassTransactionDeleteProcess.class.getName();
  public static final String START_PAGE = MassTransactionDeleteAdapter.PAGE;
  public static final String START_ACTION = "show";

  public MassTransactionDeleteProcess(final DataObject dataObject) throws Exception {
    super(dataObject);
    addAdapter(new MassTransactionDeleteAdapter(this, dataObject));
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
    return translate("Process.MassTransactions");
  }

  public String getShortDescription() {
    return "Process.MassTransactions.short";
  }

  public String getProcessIconUrl() {
    return "table_delete.png";
  }
}
