/*
 * Company maintenance process that starts on CompanyAdapter's show action and registers five
 * adapters that share the same parms.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;

public class CompanyProcess extends FACProcess {
  private static final long serialVersionUID = -3702698286505868004L;
  public static final String PAGE = CompanyProcess.class.getName();

  public static final String START_PAGE = CompanyAdapter.PAGE;

  public static final String START_ACTION = "show";

  public CompanyProcess(DataObject parms) throws Exception {
    super(parms);
    addAdapter(new CompanyAdapter(this, parms));
    // CompanyReportAdapter looks up SubmitAdapter by name from its process and casts the result,
    // so SubmitAdapter must stay registered here alongside it.
    addAdapter(new ProcessParametersAdapter(this, parms));
    addAdapter(new DisinvestmentReasonMainAccountAdapter(this, parms));
    addAdapter(new CompanyReportAdapter(this, parms));
    addAdapter(new SubmitAdapter(this, parms));
  }

  public static String getStartPage() {
    return getProcessAdapterName(PAGE, START_PAGE);
  }

  public String getProcessPageName() {
    return PAGE;
  }

  public String getDefaultAction() {
    return START_ACTION;
  }

  public String getDescription() {
    return translate("Process.Companies");
  }

  public String getShortDescription() {
    return "Process.Companies.short";
  }

}
