/*
 * Defines the process that hosts the incoming financial transaction info screen. The constructor
 * registers three adapters: the list screen, the detail screen its row action opens, and the
 * submit adapter used for CSV export. The process starts on the list adapter's page with the
 * "show" action. The remaining methods supply the page name, the translated and short description
 * keys, and the icon.
 */
package nl.quarara.fac.mc;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.adapters.FACProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.SubmitAdapter;

public class MC_IncomingFinancialTransactionInfoProcess extends FACProcess
{
   private static final long serialVersionUID = 2229784819461774501L;

   public static final String PAGE = MC_IncomingFinancialTransactionInfoProcess.class.getName();
   /**
    * The start page is the list adapter, and START_ACTION names its show method, which builds the
    * first screen.
    */
   public static final String START_PAGE = MC_IncomingFinancialTransactionInfoAdapter.PAGE;
   public static final String START_ACTION = "show";

   public MC_IncomingFinancialTransactionInfoProcess( DataObject dataObject ) throws Exception
   {
      super( dataObject );
      // All three adapters must be registered, since the list screen sends actions to the detail
      // adapter and looks up the submit adapter by name.
      addAdapter( new MC_IncomingFinancialTransactionInfoAdapter( this, dataObject ) );
      addAdapter( new IncomingFinancialTransactionDetailAdapter( this, dataObject ) );
      addAdapter( new SubmitAdapter( this, dataObject ) );
   }

   public static String getStartPage()
   {
      // Combines the process page name with the start adapter's page to form the start page name.
      return ESPProcess.getProcessAdapterName( PAGE, START_PAGE );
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
      return translate( "Process.IncomingFinancialTransactionsInfo" );
   }

   public String getShortDescription()
   {
      return "Process.IncomingFinancialTransactionsInfo.short";
   }

   public String getProcessIconUrl()
   {
      return "info.png";
   }
}
