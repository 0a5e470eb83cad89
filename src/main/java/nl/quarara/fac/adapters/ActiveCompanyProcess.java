/*
 * Wraps the active company dialog as a process with a single ActiveCompanyAdapter. It starts on
 * that adapter's page with the "show" action, which displays the window.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ActiveCompanyProcess extends FACProcess
{
  private static final long serialVersionUID = 4612362278083214014L;
  public static final String PAGE = ActiveCompanyProcess.class.getName();

  public static final String START_PAGE = ActiveCompanyAdapter.PAGE;
  public static final String START_ACTION = "show";

  public ActiveCompanyProcess(DataObject dataObject) throws Exception
  {
    super(dataObject);
    this.addAdapter(new ActiveCompanyAdapter(this, dataObject));
  }

  /**
   * Combines this process's page name with the adapter page into the name used to start the
   * process.
   */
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
    return translate("Process.ActiveCompany");
  }

  public String getShortDescription()
  {
    return "Process.ActiveCompany.short";
  }

  public String getProcessIconUrl()
  {
    return "house_go.png";
  }
}
