/*
 * Ties MassTransactionCreateAdapter and SubmitAdapter into one process that starts at the create
 * adapter's show action. getStartPage combines this process's page name with the start adapter's
 * page name.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class MassTransactionCreateProcess extends FACProcess {
  private static final long serialVersionUID = 2896718971269016755L;

  public static final String PAGE = MassTransactionCreateProcess.class.getName();
  public static final String START_PAGE = MassTransactionCreateAdapter.PAGE;
  public static final String START_ACTION = "show";

  public MassTransactionCreateProcess(final DataObject dataObject) throws Exception {
    super(dataObject);
    addAdapter(new MassTransactionCreateAdapter(this, dataObject));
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
    // The long description is translated here, while getShortDescription returns its key
    // untranslated.
    return translate("Process.MassTransactions");
  }

  public String getShortDescription() {
    return "Process.MassTransactions.short";
  }

  public String getProcessIconUrl() {
    return "table_add.png";
  }

}
