package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * A process with a single adapter; it opens ActiveEnvironmentAdapter through its "show" method.
 */
public class ActiveEnvironmentProcess extends FACProcess
{

  private static final long serialVersionUID = -4251410813653210732L;

  public static final String PAGE = ActiveEnvironmentProcess.class.getName();

  /** The start page. */
  public static final String START_PAGE = ActiveEnvironmentAdapter.PAGE;

  /** The start action. */
  public static final String START_ACTION = "show";

  /**
   * Instantiates a new active environment process.
   *
   * @param bag the bag
   * @throws Exception the exception
   */
  public ActiveEnvironmentProcess(final DataObject bag) throws Exception
  {
    super(bag);
    // The adapter is added here, so it is built on the same bag the process receives.
    this.addAdapter(new ActiveEnvironmentAdapter(this, bag));
  }

  /**
   * Gets the start page.
   *
   * @return the start page
   */
  public static String getStartPage()
  {
    // Combines the process name and the adapter page into the page name used to start this
    // process.
    return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
  }

  /**
   * Gets the process page name.
   *
   * @return the process page name
   */
  public String getProcessPageName()
  {
    return PAGE;
  }

  public String getDefaultAction()
  {
    return START_ACTION;
  }

  @Override
  public String getDescription()
  {
    return translate("Process.ActiveEnvironment");
  }

  @Override
  public String getShortDescription()
  {
    // Returns the untranslated key, unlike getDescription, which translates its key.
    return "Process.ActiveEnvironment.short";
  }

}
