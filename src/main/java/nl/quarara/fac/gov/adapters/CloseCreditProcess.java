/*
 * Defines the close-credit process as six adapters that all share one data object. The constructor
 * registers them with CloseCreditAdapter first. START_PAGE and START_ACTION say where the process
 * begins, and getStartPage combines the process page name with that start page. The other methods
 * supply the page name, default action, translated description, short-description key and icon
 * file.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.adapters.ExtendedTransactionAdapter;
import nl.quarara.fac.adapters.FACProcess;
import nl.quarara.fac.adapters.MemoAdapter;
import nl.quarara.fac.adapters.ParentAssetAdapter;
import nl.quarara.fac.adapters.TransactionAdapter;

public class CloseCreditProcess extends FACProcess
   {
   private static final long serialVersionUID = 2357065316103480010L;

   public static final String PAGE = CloseCreditProcess.class.getName();
   public static final String START_PAGE = CloseCreditAdapter.PAGE;
   public static final String START_ACTION = "show";

   /**
    * Each adapter receives this process and the same dataObject. ParentAssetAdapter and
    * MemoAdapter also receive a true flag.
    */
   public CloseCreditProcess(DataObject dataObject) throws Exception
      {
         super(dataObject);
         addAdapter(new CloseCreditAdapter(this, dataObject));
         addAdapter(new ParentAssetAdapter(this, dataObject, true));
         addAdapter(new CloseCreditTransactionAdapter(this, dataObject));
         addAdapter(new ExtendedTransactionAdapter(this, dataObject));
         addAdapter(new TransactionAdapter(this, dataObject));
         addAdapter(new MemoAdapter(this, dataObject, true));
      }

   public static String getStartPage()
      {
      return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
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
      // The description is translated here, while getShortDescription below returns its key
      // untranslated.
      return translate("Process.CloseCredit");
      }

   @Override
   public String getShortDescription()
      {
      return "Process.CloseCredit.short";
      }

   @Override
   public String getProcessIconUrl()
      {
      return "table_edit.png";
      }
   }
