/*
 * A process that groups the WOZ value list adapter with its detail adapter and starts on the list
 * adapter's show action. getStartPage combines this process's page name with the start adapter's
 * page. The long description is translated, while the short description returns the key
 * untranslated.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class AssetWOZValueProcess
    extends FACProcess
{
    private static final long serialVersionUID = 5376962467389111435L;
    public static final String PAGE = AssetWOZValueProcess.class.getName();
    public static final String START_PAGE = AssetWOZValueAdapter.PAGE;
    public static final String START_ACTION = "show";

    public AssetWOZValueProcess(DataObject dataObject)
        throws Exception
    {
        super(dataObject);
        // Both adapters are registered in one process so the list's edit redirect can reach the
        // detail adapter by its process page name.
        addAdapter(new AssetWOZValueAdapter(this, dataObject));
        addAdapter(new AssetWOZValueDetailAdapter(this, dataObject));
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
        return this.translate("Process.WOZValues");
    }

    @Override
    public String getShortDescription()
    {
        return "Process.WOZValues.short";
    }

    @Override
    public String getProcessIconUrl()
    {
        return "table_edit.png";
    }
}
