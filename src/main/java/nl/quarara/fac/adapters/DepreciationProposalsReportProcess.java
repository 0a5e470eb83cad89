/*
 * Defines the depreciation proposal report process: its constructor registers the report adapter
 * and the submit adapter on one process, and the process starts at the report adapter's show
 * method.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class DepreciationProposalsReportProcess extends FACProcess
{

 private static final long serialVersionUID  = -4606886955125129373L;
 public static final String PAGE             = DepreciationProposalsReportProcess.class.getName();
 public static final String START_PAGE       = DepreciationProposalsReportAdapter.PAGE;
 public static final String START_ACTION     = "show";

 public DepreciationProposalsReportProcess( DataObject initData ) throws Exception
 {
    super( initData );
    addAdapter( new DepreciationProposalsReportAdapter( this, initData ) );
    addAdapter( new SubmitAdapter( this, initData ) );
 }

 /**
  * Combines this process's page name with the report adapter's page name.
  */
 public static String getStartPage()
 {
    return ESPProcess.getProcessAdapterName( PAGE, START_PAGE );
 }

 @Override
 public String getProcessPageName()
 {
    return PAGE;
 }

 @Override
 public String getDefaultAction()
 {
    return START_ACTION;
 }

 @Override
 public String getDescription()
 {
    return translate( "Process.DepreciationProposalsReport" );
 }

 @Override
 public String getShortDescription()
 {
    // Returns the untranslated key, while getDescription returns the translated text of the long
    // key.
    return "Process.DepreciationProposalsReport.short";
 }

 @Override
 public String getProcessIconUrl()
 {
    return "print_icon.gif";
 }

}
