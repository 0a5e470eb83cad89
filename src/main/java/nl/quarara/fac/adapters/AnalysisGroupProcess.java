package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * ESP Process class for handling Analysis Groups and Codes.
 */
public class AnalysisGroupProcess extends FACProcess
{
	private static final long serialVersionUID = 4270749885565673722L;

	/**
    * The page this default process object will be displayed on.
    */
   public static final String PAGE = AnalysisGroupProcess.class.getName();

   /**
    * This is the start page of this process.
    */
   public static final String START_PAGE = AnalysisGroupAdapter.PAGE;

   /**
    * This is the start action of this process.
    */
   public static final String START_ACTION = "show";

   /**
    * Create the AnalysisGroupProcess and add the appropriate adapters to it.
    */
   public AnalysisGroupProcess(DataObject dataObject) throws Exception
   {
      // FACProcess needs to be set up before the adapters, which receive this process in their
      // constructors.
      super(dataObject);

      // All Adapters which handle pages of this process should be added.
      addAdapter(new AnalysisGroupAdapter(this, dataObject));
      // Both adapters must be registered, because showAnalysisCodes redirects to the
      // AnalysisCodeAdapter page in this same process.
      addAdapter(new AnalysisCodeAdapter(this, dataObject));
   }

   /**
    * Returns the name of the start adapter page of this process.
    */
   public static String getStartPage()
   {
      // The start page is the group list within this process, opened with START_ACTION "show".
      return ESPProcess.getProcessAdapterName(AnalysisGroupProcess.PAGE, START_PAGE);
   }

   /**
    * Returns the name of the start page of this process.
    */
   public String getProcessPageName()
   {
      return PAGE;
   }

   /**
    * Returns the default action for the start page of this process.
    */
   public String getDefaultAction()
   {
      return START_ACTION;
   }

   /**
    * Return text describing the process.
    */
   public String getDescription()
   {
      // The long description is translated here, but the short one is returned as a key.
      return translate("Process.AnalysisGroups");
   }

   /**
    * Return short text describing process.
    */
   public String getShortDescription()
   {
      return "Process.AnalysisGroups.short";
   }

   /**
    * Return name of the icon for this process.
    */
   public String getProcessIconUrl()
   {
      // Icon for this Process is defined here.
      return "table_edit.png";
   }
}
