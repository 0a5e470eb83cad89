/*
 * Lists assets from an AssetQuery narrowed by setQueryForLimitedDepreciation, in a sortable table
 * with a search panel and a filter action. The WOZ amount column is shown through
 * ZeroBigDecimalToBlankTransformer. show() builds the table lazily and keeps reusing it; refresh()
 * drops it so the next show rebuilds and reloads it. The per-row edit action stores the selected
 * Asset as process attribute "asset" and redirects to AssetWOZValueDetailAdapter's refresh in the
 * same process.
 */
package nl.quarara.fac.adapters;

import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.queries.AssetQuery;

/*
 * Update WOZ value for assets
 */
public class AssetWOZValueAdapter
extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = 5764706852633568880L;
  public static final String PAGE = AssetWOZValueAdapter.class.getName(); // page name
  private String cId;
  private ODBTable table = null;
  private CommonTable.SearchPanel searchPanel;
  /**
   * NAMES, LABELS, SIZES, TRANSFORMERS, TYPES and SORTABLE are parallel by index over the four
   * columns. Only the WOZ column has a transformer, and it is the only one that cannot be sorted.
   */
  private static final String NAMES[] =
  {
    "id",
    "description",
    "typeId",
    "CurrentWOZValue"
  };
  private static final String LABELS[] =
  {
    "Label.Id",
    "Label.Description",
    "Label.Type",
    "Label.WozAmount"
  };
  private static final short SIZES[] =
  {
    80,
    300,
    80,
    150
  };
  private static final ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
  private static final Transformer TRANSFORMERS[] =
  {
    null,
    null,
    null,
    DECIMALTRANSFORMER,
  };
  /**
   * Four null entries, one per column.
   */
  private static final String TYPES[] = new String[4];
  private static final boolean SORTABLE[] =
  {
    true,  // id
    true,  // description
    true,  // typeId
    false, // wozAmount
  };
  // input components
  private Map<String, AssetTypeReferenceField> inputComponents = new HashMap<String, AssetTypeReferenceField>();
  public static final String REFRESH = "refresh";
  private static final String EDIT = "edit";
  private FloatBar fbShow = new FloatBar();
  private FloatBar fbEdit = new FloatBar();
  private Action rowActions[];
  private Action headerActions[];
  private Asset asset = null;

  public AssetWOZValueAdapter(ESPProcess process, DataObject dataObject)
    throws Exception
  {
    super(process, dataObject);
    if  (companyId == null)
    {
      return;
    }
    initialize(dataObject);
  }

  /*
   * Create screen and initialize
   */
  private void initialize (DataObject dataObject)
    throws Exception
  {
    // cId is dataSetId when one is set, otherwise companyId. It feeds only the type reference
    // field, while the table query in createTable uses companyId.
    cId = companyId;
    if  (dataSetId != null)
    {
      cId = dataSetId;
    }
    Action refresh = new Action ("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
    Action edit    = new Action ("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
    fbShow.addAction (refresh);
    fbShow.addAction (finish);
    inputComponents.put("typeId", new AssetTypeReferenceField(dbData, cId));
    fbEdit.addAction(back);
    fbEdit.addAction(finish);
    // Edit is offered per row and refresh in the header. These arrays must exist before
    // createTable, because TableHelper.createMenu reads them.
    rowActions    = new Action[]{edit};
    headerActions = new Action[]{refresh};
  }

  /*
   * Display assets
   */
  public DataObject show(DataObject dataObject)
    throws Exception
  {
    if  (companyId == null)
    {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }
    clearScreen(true, false, true);
    // Set screen title
    dataObject.addUIObject(new Header("Title.AssetWozValues", "screen_name"));
    // Set table
    if  (table == null)
    {
      // Built once and reused on every later show until refresh discards it.
      createTable();
    }
    dataObject.addUIObject(searchPanel);
    dataObject.addUIObject(table);
    dataObject.addUIObject(fbShow);
    return dataObject;
  }

  /*
   * Create table
   */
  private void createTable ()
    throws Exception
  {
    AssetQuery query = new AssetQuery(dbData, companyId);
    query.setQueryForLimitedDepreciation();
    table = new ODBTable(Asset.class,
                         query,
                         new String[]{"id"},
                         12);
    table.setName(PAGE);
    // The same query also serves as the table's row counter.
    table.setCounter(query);
    table.setTextCodeSingleObject("Label.Asset");
    table.setTextCodeMultipleObjects("Label.Assets");
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.setColumnSizes(SIZES);
    table.setDisplayTransformers(TRANSFORMERS);
    table.setColumnTypes(TYPES);
    table.setSortable(true);
    table.setColumnSortable(SORTABLE);
    table.orderByColumn("id");
    /*
     * Search panel with text search field
     */
    searchPanel = table.createSearch(NAMES, LABELS);
    searchPanel.setCSSClass("headerPanel");
    /*
     * Filter
     */
    Action comboFilter = table.createFilterAction(NAMES, LABELS, 3);
    /*
     * Actions
     */
    TableHelper.createMenu(table, headerActions, rowActions);
    /*
     * Add filter(s) to searchPanel
     */
    searchPanel.addAction(comboFilter);
    // Loads the first rows after all column, sort, search and menu settings are in place.
    table.reload();
  }

  /*
   * Refresh table
   */
  public DataObject refresh (DataObject dataObject)
    throws Exception
  {
    // Discarding the table makes show() call createTable again. That rebuilds the query, the
    // search panel and the filter, and reloads the data.
    table      = null;
    return show(dataObject);
  }

  /*
   * Edit WOZ value
   */
  public DataObject edit(DataObject dataObject)
    throws Exception
  {
    // The item behind the row whose edit action was chosen.
    asset = (Asset)TableHelper.getSelectedItem(dataObject);
    // The detail adapter reads the chosen asset from this process attribute.
    getProcess().setAttribute("asset", asset);
    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(AssetWOZValueDetailAdapter.PAGE), "refresh", getProcess().getProcessId()));
    return dataObject;
  }
}
