/*
 * Defines the process that hosts the asset-creation wizard. It registers AssetCreateAdapter, plus
 * a ParentAssetAdapter so the wizard can branch off to create a parent asset and come back. The
 * process starts at AssetCreateAdapter's page with the show action.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class AssetCreateProcess extends FACProcess {
  private static final long serialVersionUID = 7058340371485839950L;

  public static final String PAGE = AssetCreateProcess.class.getName();
  public static final String START_PAGE = AssetCreateAdapter.PAGE;
  public static final String START_ACTION = "show";

  public AssetCreateProcess(DataObject dataObject) throws Exception {
    super(dataObject);
    addAdapter(new AssetCreateAdapter(this, dataObject));
    addAdapter(new ParentAssetAdapter(this, dataObject, true));
  }

  /**
   * static method to get start page
   */
  public static String getStartPage() {
    // Combines the process page name with the start adapter page name to form the adapter name
    // within this process.
    return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
  }

  @Override
  public String getProcessPageName() {
    return PAGE;
  }

  @Override
  public String getDefaultAction() {
    return START_ACTION;
  }

  @Override
  public String getDescription() {
    // The description is translated here, while the short description returns the untranslated
    // key.
    return translate("Process.CreateAssets");
  }

  @Override
  public String getShortDescription() {
    return "Process.CreateAssets.short";
  }

  @Override
  public String getProcessIconUrl() {
    return "table_add.png";
  }
}
