/*
 * Groups the proof-of-depreciation wizard adapter and the shared submit adapter into one process
 * that starts at the wizard's show method.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class ProofDepreciationReportProcess extends FACProcess {
  private static final long   serialVersionUID = 3557716979412826557L;
  public static final String  PAGE            = ProofDepreciationReportProcess.class.getName();
  public static final String  START_PAGE      = ProofDepreciationReportAdapter.PAGE;
  public static final String  START_ACTION    = "show";
  /**
   * These keys equal the names used for the name/value pairs built in
   * ProofDepreciationReportAdapter.submit.
   */
  public static final String  BOOKYEARFROM    = "BookYearFrom";
  public static final String  NUMBEROFYEARS   = "NumberOfYears";
  public static final String  PERIODTYPE      = "PeriodType";
  public static final String  ACCOUNTINGPRINCIPLE = "AccountingPrinciple";

  public ProofDepreciationReportProcess(DataObject dataObject) throws Exception {
    super(dataObject);

    // Both adapters receive this process, through which they exchange attributes such as
    // "selections" and the report class names.
    addAdapter(new ProofDepreciationReportAdapter(this, dataObject));
    addAdapter(new SubmitAdapter(this, dataObject));
  }

  public static String getStartPage() {
    // Combines this process page with the wizard adapter page into the name used to open the first
    // screen.
    return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
  }

  public String getProcessPageName() {
    return PAGE;
  }

  public String getDefaultAction() {
    return START_ACTION;
  }

  public String getDescription() {
    return translate("Process.ProofDepreciation");
  }

  public String getShortDescription() {
    return "Process.ProofDepreciation.short";
  }

  public String getProcessIconUrl() {
    return "print_icon.gif";
  }
}
