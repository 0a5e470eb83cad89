/*
 * Drives the asset list screen of the process: an ODB-backed asset table with a search panel,
 * whose row and header actions lead into edit, report, inter-company movement and delete flows.
 * The constructor runs initialize, which fixes column metadata, trims it through modifyTableArrays
 * and registers the actions; show builds the table lazily through createTable. The edit flow keeps
 * the chosen asset and its AssetPanels in instance fields. Other adapters come back through
 * process attributes that name this page and a handler method, and each handler redraws through
 * editForm. Deletion takes two calls: confirmDelete stores the selection in assets, and delete
 * consumes it.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetDataReader;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.AssetAssetTypeChangeBP;
import nl.quarara.fac.bp.MassRemoveBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter;
import nl.quarara.fac.queries.AssetQuery;
import nl.quarara.fac.reports.AssetToPDF;
import nl.quarara.util.Scrambler;

/**
 * Page adapter whose public methods are the targets of the Actions it builds, each one taking and
 * returning the DataObject to render.
 */
public class AssetAdapter extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = -6979806971529627771L;
  /**
   * Page id, resolved with getProcessAdapterPageName for every Action aimed at this adapter; it
   * also serves as the table name and as the return page for report jobs.
   */
  public static final String PAGE = AssetAdapter.class.getName();

  private Company company;
  private String cId;
  private AssetPanels panels;
  private ODBTable table = null;
  protected CommonTable.SearchPanel searchPanel;

  /**
   * Column metadata after unused financial dimensions are removed. modifyTableArrays fills these
   * arrays, and createTable and createConfirmationTable read them.
   */
  private String[] names2;
  private String[] labels2;
  private String[] searchNames;
  private String[] searchLabels2;
  private short[] sizes2;
  private String[] types2;
  private Transformer[] transformers2;

  /**
   * Fourteen column properties, parallel by index to labels, SIZES, types, transformers,
   * COLUMNNOWRAPS and SORTABLE. Indexes 6 to 10 form the financial dimension block.
   */
  private static final String[] NAMES =
  new String[] { "id", "description", "typeId", "startUseYear", "startUsePeriod", "bookValue", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "parentId", "state", "hasMemo", };
  /**
   * Used as the search field list only when no dimension column is dropped.
   */
  private static final String[] SEARCHNAMES =
  new String[] { "id", "description", "typeId", "startUseYear", "startUsePeriod", "bookValue", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "parentId", "state", "hasMemo", };
  /**
   * Label codes passed to TableHelper.setHeaderTooltips; they follow the order of the last three
   * column labels.
   */
  private static final String[] TOOLTIPS = new String[] { "Label.ParentAsset", "Label.State", "Label.Memo" };

  private String[] searchLabels;
  private String[] labels;
  /**
   * Number of columns before the financial dimension block; FIN_DIM_LABELS is the size of that
   * block.
   */
  private static final int LEADING_LABELS = 6;
  private static final int FIN_DIM_LABELS = 5;
  private static final short[] SIZES = { 80, 200, 80, 35, 25, 100, 80, 80, 80, 80, 80, 20, 20, 20 };
  /**
   * Per-column type strings, null unless initialize or modifyTableArrays sets "number".
   */
  private String[] types = new String[NAMES.length];
  /**
   * Static, so all instances share it; each call to initialize replaces it with a new array.
   */
  private static Transformer[] transformers;

  private static final DecimalTransformer DECIMAL_TRANSFORMER = new DecimalTransformer();
  private static final NumericIdTransformer NUMERIC_ID_TRANSFORMER = new NumericIdTransformer();

  private static final boolean[] COLUMNNOWRAPS = new boolean[] {  true, true, true, true, true, true, true, true, true, true, true, true, true, true };
  private static final boolean[] SORTABLE = new boolean[] { true, true, true, true, true, true, true, true, true, true, true, true, true, true };

  /**
   * Maps a column name to its input component. The table gets this map, and AnalysisGroupHelper
   * may add entries to it.
   */
  private Map inputComponents = new HashMap();

  public static final String EDITFORM = "editForm";

  protected FloatBar fbShow = new FloatBar();
  private FloatBar fbEdit = new FloatBar();
  protected Action[] rowActions, headerActions;
  private CheckBox inclTrans = new CheckBox("Label.InclTransactions");
  private static final String CONFIRMDELETE = "confirmDelete";
  private static final String DELETE = "delete";
  private FloatBar fbDelete = new FloatBar();
  protected TableRowMethod tableRowMethod = null;

  /**
   * Selection stored by confirmDelete and read by delete, so delete depends on confirmDelete
   * having run first.
   */
  private Object[] assets;
  /**
   * Asset of the current edit flow, set by initEditForm and initICMovement and cleared by show.
   */
  private Asset asset;
  /**
   * These label codes name the actions added to the panels and also identify them again when the
   * remove methods are called.
   */
  private String movementActionName = "Button.Edit";
  private String[] ids;
  private String[] dsc;
  private String valuationCorrectionActionName = "Button.Edit";
  private String additionalDepreciationActionName = "Button.AdditionalDepreciation";
  private String ap2AcquisitionValueActionName = "+";
  private static final String CLASSNAMEPDF = AssetToPDF.CLASSNAME;
  private static final String JOBNAME = "Job.Asset";
  private Action changeType;

  /**
   * Without a company, initialize is skipped and show only reports NoActiveCompany.
   */
  public AssetAdapter(ESPProcess proc, DataObject dObj) throws Exception
  {
    super(proc, dObj);
    if (companyId == null)
      return;
    initialize(dObj);
  }

  protected void initialize(DataObject dObj) throws Exception
  {
    // Search labels use the full dimension names from env, while the column labels below use the
    // short names.
    searchLabels = new String[] { "Label.Id", "Label.Description", "Label.Type", "Label.Year", "Label.Period", "Label.BookValue", env.getName1(), env.getName2(),
        env.getName3(), env.getName4(), env.getName5(), "Label.ParentAsset", "Label.State", "Label.Memo" };
    labels = new String[] { "Label.Id", "Label.Description", "Label.Type", "Label.Year", "Label.Period.short", "Label.BookValue", env.getShortName1(),
        env.getShortName2(), env.getShortName3(), env.getShortName4(), env.getShortName5(), "Label.ParentAsset", "Label.State", "Label.Memo" };

    // The company is the first element of the result returned by CompanyBO.get.
    company = (Company) CompanyBO.get(dbData, companyId)[0];
    // Only book value (5), parent (11), state (12) and memo (13) get transformers here; the other
    // entries stay null.
    Transformer[] transformers = new Transformer[NAMES.length];
    transformers[5] = DECIMAL_TRANSFORMER;
    transformers[11] = new ParentAssetImageTransformer(company);
    transformers[12] = new AssetStateImageTransformer();
    transformers[13] = new MemoImageTransformer();
    // Published before modifyTableArrays, which reads the static array.
    AssetAdapter.transformers = transformers;

    // The data set id takes precedence over the company id for the asset type reference field.
    cId = companyId;
    if (dataSetId != null)
      cId = dataSetId;

    // With a blank operation area, the five dimension columns get numeric typing and display. This
    // has to happen before modifyTableArrays copies types and transformers.
    if (env.getOperationArea().trim().length() == 0)
    {
      for (int i = 0; i < FIN_DIM_LABELS; i++)
      {
        AssetAdapter.transformers[LEADING_LABELS + i] = NUMERIC_ID_TRANSFORMER;
        types[LEADING_LABELS + i] = "number";
      }
    }

    // Has to run after types and transformers are set, and before AnalysisGroupHelper reads
    // searchNames and searchLabels2.
    modifyTableArrays();
    tableRowMethod = new AssetTableRowMethod();

    Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
    fbShow.addAction(refresh);
    Action report = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportWindow");
    fbShow.addAction(report);
    Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
    // The refresh and report actions appear on the float bar under the table; confirmDelete is
    // offered only as a row action.
    fbShow.addAction(finish);
    Action reportAll = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportAll");
    // Header actions feed the table header menu. Row actions become a context menu per row,
    // filtered by AssetTableRowMethod.
    headerActions = new Action[] { refresh, reportAll };

    Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initEditForm");
    Action icMovement = new Action("Button.InterCompanyMovement").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initICMovement");
    Action memo = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod("show");
    // AssetTableRowMethod matches Delete and InterCompanyMovement by their language codes, so
    // those two codes must stay as they are.
    rowActions = new Action[] { edit, memo, report, icMovement, confirmDelete };
    getProcess().setAttribute("MemoAdapterReturnPage", getProcessAdapterPageName(PAGE));

    // The OK button validates the form before edit runs and is the default action of the edit
    // form.
    Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");
    editOK.setValidationEnabled(true);
    editOK.setDefault(true);
    fbEdit.addAction(editOK);
    fbEdit.addAction(cancel);
    fbEdit.addAction(finish);

    // Confirmation screen buttons: OK calls delete, and back returns.
    Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
    fbDelete.addAction(deleteOK);
    fbDelete.addAction(back);

    // Keys are column names, so they must match entries in NAMES.
    inputComponents.put("id", new AssetField(company, false));
    inputComponents.put("typeId", new AssetTypeReferenceField(dbData, cId));
    inputComponents.put("parentId", new ParentReferenceField(company, false));

    ComboBox state = EnumHelper.createComboBox("Label.State", AssetStateEnum.getCollection(), true);
    state.setWidth("180");
    inputComponents.put("state", state);

    // Analysis groups are read from the company's data set when one is active.
    Company dataSet = company;
    if (dataSetId != null)
      dataSet = company.getDataSet();

    AssetDimensionPanels dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, company, false);
    FinancialReferenceField[] financialDimension = dimensionPanels.getFINDimensions();
    // A dimension gets an input component only when AssetDimensionPanels supplies a field for it.
    for (int i = 0; i < FIN_DIM_LABELS; i++)
      if (financialDimension[i] != null)
        inputComponents.put(NAMES[LEADING_LABELS + i], financialDimension[i]);

    // Returns the search names and labels extended with the analysis groups, as result[0] and
    // result[1].
    Object[] result = AnalysisGroupHelper.addAnalysisGroups(loginHelper, env, dataSet, inputComponents, searchNames, searchLabels2);
    searchNames = (String[]) result[0];
    searchLabels2 = (String[]) result[1];

    // After a type change, AssetAssetTypeChangeAdapter returns to reload, which rebuilds the edit
    // panels.
    getProcess().setAttribute("AssetAssetTypeChangeAdapterReturnPage", getProcessAdapterPageName(PAGE));
    getProcess().setAttribute("AssetAssetTypeChangeAdapterReturnMethod", "reload");
    changeType = new Action("Button.ChangeAssetType").setAdapter(getProcessAdapterPageName(AssetAssetTypeChangeAdapter.PAGE)).setMethod("show");
  }

  public DataObject show(DataObject dObj) throws Exception
  {
    if (companyId == null)
    {
      dObj.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dObj);
    }

    clearScreen(true, false, true);
    dObj.addUIObject(new Header("Title.Assets", "screen_name"));
    // Leaving the edit flow forgets the asset, so later handlers cannot work on a stale selection.
    this.asset = null;
    // The table is built once and reused, with only its selections cleared. refresh and delete set
    // it to null to force a fresh query.
    if (table == null)
      createTable();
    else
      table.undoSelections();
    dObj.addUIObject(searchPanel);
    dObj.addUIObject(table);
    dObj.addUIObject(fbShow);
    return dObj;
  }

  protected void createTable() throws Exception
  {
    AssetQuery query = new AssetQuery(dbData, companyId, null, new Boolean(true), false, new Boolean(false), false, false);

    table = new ODBTable(new AssetDataReader(), query, new String[] { "id" }, 12);
    table.setName(PAGE);
    // The same query also acts as the row counter.
    table.setCounter(query);
    table.setTextCodeSingleObject("Label.Asset");
    table.setTextCodeMultipleObjects("Label.Assets");
    table.setColumnNames(names2);
    table.setColumnLabels(labels2);
    table.setColumnSizes(sizes2);
    table.setColumnTypes(types2);
    table.setDisplayTransformers(transformers2);
    table.setColumnNoWraps(COLUMNNOWRAPS);
    table.setInputComponents(inputComponents);

    table.setColumnSortable(SORTABLE);
    table.setSortable(true);
    table.setMultipleSelectable();
    table.orderByColumn("id");
    // Search fields come from searchNames, which may be trimmed by modifyTableArrays or extended
    // with analysis groups.
    searchPanel = table.createSearch(searchNames, searchLabels2);
    searchPanel.setCSSClass("headerPanel");

    TableHelper.createMenu(table, headerActions, rowActions, tableRowMethod);
    Action filterAction = table.createFilterAction(searchNames, searchLabels2, 3);
    searchPanel.addAction(filterAction);
    table.reload();
    TableHelper.setHeaderTooltips(table, TOOLTIPS);

    // The table is exposed to the process under the attribute Table.
    getProcess().setAttribute("Table", table);
  }

  public DataObject refresh(DataObject dObj) throws Exception
  {
    // Dropping the table makes show rebuild it, together with its query and search panel.
    table = null;
    return show(dObj);
  }

  public DataObject initEditForm(DataObject dObj) throws Exception
  {
    // The asset is taken from the row on which the action was invoked.
    asset = (Asset) TableHelper.getSelectedItem(dObj);
    return initEditFormContinued(dObj);
  }

  public DataObject initEditFormContinued(DataObject dObj) throws Exception
  {
    // Assets with unposted transactions cannot be edited; the current screen stays and shows an
    // error.
    if (AssetBO.hasNotPostedTransactions(asset))
    {
      dObj.addUIObject(new Message("asset_has_not_posted_transactions", "error"));
      return dObj;
    }
    Action action = null;
    // The change-type action is passed to AssetPanels only when validation succeeds; otherwise
    // null is passed.
    boolean ok = new AssetAssetTypeChangeBP(company, numberOfPeriods).validateForChangeType(asset);
    if (ok)
    {
      getProcess().setAttribute("AssetAssetTypeChangeAdapterAsset", asset);
      action = changeType;
    }

    panels = new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, asset, false, false, false, null,
        false, null, action);
    panels.setValues();

    // For a government loan, the second panel is relabelled and the first three depreciatable life
    // fields become editable where present.
    if (governmentActivated && asset.getLoan())
    {
      panels.updateSecondPanelLabels();
      panels.updateAccountingPrincipleForms(true);
      for (int i = 0; i < 3; i++)
      {
        if (panels.depreciatableLife[i] != null)
          panels.depreciatableLife[i].setReadonly(false);
      }
    }

    panels.fbMove.alignment(1);
    panels.fbMove.addAction(new Action(movementActionName).setAdapter(getProcessAdapterPageName(MovementAdapter.PAGE)).setMethod("movementForm"));
    // The acquisition transaction table is borrowed from the AssetAcquisitionTransactionAdapter
    // registered in the same process.
    AssetAcquisitionTransactionAdapter aatAdapter = (AssetAcquisitionTransactionAdapter) getProcess().getAdapterByName(
        "nl.quarara.fac.adapters.AssetAcquisitionTransactionAdapter");
    panels.addAcquisitionTransactionTable(aatAdapter.getHeader(asset), aatAdapter.getTable(), aatAdapter.getFloatBar());

    // ParentAssetAdapter returns to editForm, whose handleNewParent picks up the parent it
    // created.
    getProcess().setAttribute("ParentAssetAdapterReturnPage", getProcessAdapterPageName(PAGE));
    getProcess().setAttribute("ParentAssetAdapterReturnMethod", "editForm");
    // For a state above 2, parent actions are disabled; otherwise a create-parent action is added.
    if (asset.getState() > 2)
    {
      panels.fbParent.enableActions(false);
    }
    else
      panels.fbParent.addAction(panels.getCreateParentAssetAction().setAdapter(getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod("initCreateForm"));

    getProcess().setAttribute("AssetAcquisitionTransactionAdapterReturnPage", getProcessAdapterPageName(PAGE));
    getProcess().setAttribute("AssetAcquisitionTransactionAdapterReturnMethod", "handleInvestmentDisinvestment");
    // Only in state 2 are the movement, correction, depreciation, main account and AP2 actions
    // wired up. Any other state removes them by label code.
    if (asset.getState() == 2)
    {
      getProcess().setAttribute("MovementAdapterReturnPage", getProcessAdapterPageName(PAGE));
      getProcess().setAttribute("MovementAdapterReturnMethod", "handleMovement");
      getProcess().setAttribute("assetToMove", asset);
      getProcess().setAttribute("assetToMoveAssetType", asset.getAssetType());

      if (governmentActivated && asset.getLoan())
      {
        getProcess().setAttribute("AdditionalDepreciationAdapterReturnPage", getProcessAdapterPageName(PAGE));
        getProcess().setAttribute("AdditionalDepreciationAdapterReturnMethod", "handleAdditionalDepreciation");
        getProcess().setAttribute("additionalDepreciationAsset", asset);
        panels.addAdditionalDepreciationAction(new Action(additionalDepreciationActionName).setAdapter(getProcessAdapterPageName(AdditionalDepreciationAdapter.PAGE))
            .setMethod("additionalDepreciationForm"));
      }
      else
      {
        // A valuation correction is offered only when the first element of
        // getLastDepreciatedPeriod is above zero.
        if (AssetBO.getLastDepreciatedPeriod(asset)[0] > 0)
        {
          getProcess().setAttribute("ValuationCorrectionAdapterReturnPage", getProcessAdapterPageName(PAGE));
          getProcess().setAttribute("ValuationCorrectionAdapterReturnMethod", "handleValuationCorrection");
          getProcess().setAttribute("correctionAsset", asset);
          panels.addValuationCorrectionAction(new Action(valuationCorrectionActionName).setAdapter(getProcessAdapterPageName(ValuationCorrectionAdapter.PAGE))
              .setMethod("correctionForm"));
        }
        getProcess().setAttribute("AdditionalDepreciationAdapterReturnPage", getProcessAdapterPageName(PAGE));
        getProcess().setAttribute("AdditionalDepreciationAdapterReturnMethod", "handleAdditionalDepreciation");
        getProcess().setAttribute("additionalDepreciationAsset", asset);
        panels.addAdditionalDepreciationAction(new Action(additionalDepreciationActionName).setAdapter(getProcessAdapterPageName(AdditionalDepreciationAdapter.PAGE))
            .setMethod("additionalDepreciationForm"));
      }
      if (governmentActivated && company.getUseValuationMainAccount())
      {
        getProcess().setAttribute("asset", asset);
        panels.addMainAccountAction(new Action("Label.MainAccountScheme").setAdapter(getProcessAdapterPageName(ValuationMainAccountAdapter.PAGE)).setMethod(
            "show"));
      }
      if (asset.getAssetType().getUseDifferentAcquisitionValues())
      {
        getProcess().setAttribute("AP2AcquisitionValueAdapterReturnPage", getProcessAdapterPageName(PAGE));
        getProcess().setAttribute("AP2AcquisitionValueAdapterReturnMethod", "handleAP2AcquisitionValue");
        getProcess().setAttribute("ap2AcquisitionValueAsset", asset);
        panels.addAP2AcquisitionValueAction(new Action(ap2AcquisitionValueActionName).setAdapter(getProcessAdapterPageName(AP2AcquisitionValueAdapter.PAGE))
            .setMethod("ap2AcquisitionValueForm"));
      }
    }
    else
    {
      panels.removeValuationCorrectionAction(valuationCorrectionActionName);
      panels.removeAdditionalDepreciationAction(additionalDepreciationActionName);
      if (governmentActivated && company.getUseValuationMainAccount())
        panels.removeMainAccountAction("Label.MainAccountScheme");
      // The AP2 action is removed only for types that use accounting principle 2.
      if (asset.getAssetType().getAccountingPrinciple2IsUsed())
        panels.removeAP2AcquisitionValueAction(ap2AcquisitionValueActionName);
    }

    return editForm(dObj);
  }

  public DataObject editForm(DataObject dObj) throws Exception
  {
    // Runs before redrawing so that a parent created in ParentAssetAdapter appears on the form.
    handleNewParent();
    clearScreen(true, false, true);
    dObj.addUIObject(new Header("Title.EditAsset", "screen_name"));
    dObj.addUIObject(panels.headerPanel);
    dObj.addUIObject(panels.mainTabPanel);
    dObj.addUIObject(fbEdit);
    return dObj;
  }

  public DataObject edit(DataObject dObj) throws Exception
  {
    // update returns an error message code, or null on success; on error the form stays open.
    String message = panels.update();
    if (message != null)
    {
      dObj.addUIObject(new Message(message, "error"));
      return dObj;
    }
    // Moves the pointer to the edited asset and reloads, so the list shows the saved values.
    table.setPointer("id", asset.getId(), true);
    table.reload();
    return show(dObj);
  }

  public DataObject initICMovement(DataObject dObj) throws Exception
  {
    asset = (Asset) TableHelper.getSelectedItem(dObj);
    // The asset travels to InterCompanyMovementAdapter through process attributes, and that
    // adapter returns to reload.
    getProcess().setAttribute("InterCompanyMovementAdapterReturnPage", getProcessAdapterPageName(PAGE));
    getProcess().setAttribute("InterCompanyMovementAdapterReturnMethod", "reload");
    getProcess().setAttribute("InterCompanyMovementAsset", asset);
    dObj.addUIObject(new RedirectAction(getProcessAdapterPageName(InterCompanyMovementAdapter.PAGE), "show", getProcess().getProcessId()));
    return dObj;
  }

  public DataObject reload(DataObject dObj) throws Exception
  {
    // Rebuilds the panels from the stored asset without reading the selection again.
    return initEditFormContinued(dObj);
  }

  public DataObject reportWindow(DataObject dObj) throws Exception
  {
    // Selected assets are attached to the OK action, so report receives exactly the rows chosen
    // here.
    Object[] assets = TableHelper.getSelectedItems(table, dObj);
    if (assets.length == 0)
    {
      dObj.addUIObject(new Message("NothingSelected", "error"));
      return dObj;
    }

    Window window = new Window();
    window.setTop("10%");
    window.setRight("15%");
    window.setLabel("Label.PrintAsset");

    FieldGroup fg = new FieldGroup();
    // Reset each time, so a choice made for an earlier report does not carry over.
    inclTrans.setValue(false);
    fg.add(inclTrans);

    FloatBar fb = new FloatBar();
    fb.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report").putObject("assets", assets));
    fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show"));
    fg.add(fb);

    window.add(fg);
    dObj.addUIObject(window);
    return dObj;
  }

  public DataObject report(DataObject dObj) throws Exception
  {
    Object[] assets = (Object[]) dObj.getExecutedActionObject().getObject("assets");

    // One job is submitted per asset, with FromAsset and ToAsset both set to its id. The
    // DataObject is passed through each SubmitAdapter.submit call in turn.
    for (int i = 0; i < assets.length; i++)
    {
      asset = (Asset) assets[i];
      // The password goes into the job selections only after passing through Scrambler.scramble.
      String[][] selections =
      { { "User", loginHelper.getUser() }, { "System", loginHelper.getSystem() }, { "Password", Scrambler.scramble(loginHelper.getPassword()) },
          { "facLib", dbData.getSchema() }, { "governmentActivated", Boolean.valueOf(governmentActivated).toString() }, { "Environment", env.getId() },
          { "Company", companyId }, { "BookYear", bookYear }, { "FromAsset", asset.getId() }, { "ToAsset", asset.getId() },
          { "PrintTransactions", inclTrans.getBoolean().toString() } };
      getProcess().setAttribute("selections", selections);
      getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
      getProcess().setAttribute("jobName", JOBNAME);
      getProcess().setAttribute("returnPage", PAGE);
      dObj = ((SubmitAdapter) getProcess().getAdapterByName(SubmitAdapter.PAGE)).submit(dObj);
    }
    return dObj;
  }

  public DataObject reportAll(DataObject dObj) throws Exception
  {
    getProcess().setAttribute("returnPage", PAGE);
    // Reporting on all assets is delegated to AssetReportAdapter, which returns to this page.
    dObj.addUIObject(new RedirectAction(getProcessAdapterPageName(AssetReportAdapter.PAGE), "show", getProcess().getProcessId()));
    return dObj;
  }

  private void handleNewParent() throws Exception
  {
    Object newParentId = getProcess().getAttribute("NewParentId");
    if (newParentId != null)
    {
      // The description is read whenever an id is present, so both attributes must be set
      // together.
      panels.setNewParent(newParentId.toString(), getProcess().getAttribute("NewParentDescription").toString());
      // Removing the attributes applies the new parent once; later calls to editForm leave the
      // panels as they are.
      getProcess().removeAttribute("NewParentId");
      getProcess().removeAttribute("NewParentDescription");
    }
  }

  public DataObject handleMovement(DataObject dObj) throws Exception
  {
    // Without new dimension ids, the edit form is redrawn unchanged.
    if (getProcess().getAttribute("NewFinDimIds") == null)
      return editForm(dObj);
    // Both arrays need at least five entries, one per dimension index.
    ids = (String[]) getProcess().getAttribute("NewFinDimIds");
    dsc = (String[]) getProcess().getAttribute("NewFinDimDescriptions");

    for (int i = 0; i < FIN_DIM_LABELS; i++)
      setFinDimValues(i);

    // Cleared after use, so a later return without a movement does not apply them again.
    getProcess().removeAttribute("NewFinDimIds");
    getProcess().removeAttribute("NewFinDimDescriptions");
    return editForm(dObj);
  }

  public DataObject handleValuationCorrection(DataObject dObj) throws Exception
  {
    // Reloads the accounting principle values that the correction adapter may have changed.
    panels.setAPValues();
    return editForm(dObj);
  }

  public DataObject handleAdditionalDepreciation(DataObject dObj) throws Exception
  {
    panels.setAPValues();
    return editForm(dObj);
  }

  public DataObject handleAP2AcquisitionValue(DataObject dObj) throws Exception
  {
    panels.setAPValues();
    return editForm(dObj);
  }

  public DataObject handleInvestmentDisinvestment(DataObject dObj) throws Exception
  {
    AssetAcquisitionTransactionAdapter aatAdapter = (AssetAcquisitionTransactionAdapter) getProcess().getAdapterByName(
        "nl.quarara.fac.adapters.AssetAcquisitionTransactionAdapter");
    // The acquisition table is rebuilt because investments or disinvestments change its rows and
    // may change the asset state.
    panels.addAcquisitionTransactionTable(aatAdapter.getHeader(asset), aatAdapter.getTable(), aatAdapter.getFloatBar());
    panels.setAPValues();
    // Once the state is above 2, the parent can no longer be changed.
    if (asset.getState() > 2)
    {
      panels.fbParent.enableActions(false);
      panels.parent.setReadonly(true);
    }
    return editForm(dObj);
  }

  private void setFinDimValues(int i) throws Exception
  {
    // Unused dimensions have no field and are skipped.
    if (panels.dimensionPanels.financialDimension[i] != null)
    {
      panels.dimensionPanels.financialDimension[i].setValue(ids[i]);
      panels.dimensionPanels.financialDimension[i].setDescription(dsc[i]);
    }
  }

  // Drops the columns of unused financial dimensions from the table arrays.
  private void modifyTableArrays() throws Exception
  {
    // Numeric asset ids are typed and displayed as numbers.
    if (AssetBO.isIdNumeric(company, false))
    {
      types[0] = "number";
      transformers[0] = NUMERIC_ID_TRANSFORMER;
    }

    // A usage of 0 marks a dimension as unused, and its column is removed.
    int[] finDimUsage =
    { company.retrieveFinancialDimension1Usage(), company.retrieveFinancialDimension2Usage(), company.retrieveFinancialDimension3Usage(),
        company.retrieveFinancialDimension4Usage(), company.retrieveFinancialDimension5Usage() };

    int oldArrayLength = NAMES.length;
    int newArrayLength = NAMES.length;

    for (int i = 0; i < FIN_DIM_LABELS; i++)
      if (finDimUsage[i] == 0)
        newArrayLength--;

    // With no dimension dropped, the original arrays are shared, and the search uses SEARCHNAMES
    // with the full-name labels.
    if (newArrayLength == oldArrayLength)
    {
      names2 = NAMES;
      labels2 = labels;
      searchNames = SEARCHNAMES;
      searchLabels2 = searchLabels;
      sizes2 = SIZES;
      types2 = types;
      transformers2 = transformers;
      return;
    }

    names2 = new String[newArrayLength];
    labels2 = new String[newArrayLength];
    sizes2 = new short[newArrayLength];
    types2 = new String[newArrayLength];
    transformers2 = new Transformer[newArrayLength];
    int j = 0;
    // Example: dimensions 4 and 5 unused gives a new length of 12. Indexes 0 to 8 and 11 to 13 are
    // copied, and 9 and 10 are skipped.
    for (int i = 0; i < oldArrayLength; i++)
    {
      if (i < LEADING_LABELS || i >= LEADING_LABELS + FIN_DIM_LABELS || finDimUsage[i - LEADING_LABELS] != 0)
      {
        names2[j] = NAMES[i];
        labels2[j] = labels[i];
        sizes2[j] = SIZES[i];
        types2[j] = types[i];
        transformers2[j] = transformers[i];
        j++;
      }
    }
    // When trimmed, the search reuses the column names and short labels.
    searchNames = names2;
    searchLabels2 = labels2;
  }

  public DataObject confirmDelete(DataObject dObj) throws Exception
  {
    assets = TableHelper.getSelectedItems(table, dObj);

    // Null entries are skipped. The first asset that blocks deletion stops the whole confirmation.
    for (int i = 0; i < assets.length; i++)
    {
      Asset asset = (Asset) assets[i];
      if (asset == null)
        continue;
      if (AssetBO.hasNotPostedTransactions(asset))
      {
        dObj.addUIObject(new Message("asset_has_not_posted_transactions", "error"));
        return dObj;
      }
      // An asset is also blocked when any transaction in the company's current transaction batch
      // refers to its id.
      Iterator iterator = TransactionBO.getTransactions(company.getCurrentTransactionBatch()).iterator();
      while (iterator.hasNext())
      {
        Transaction transaction = (Transaction) iterator.next();
        if (asset.getId().equals(transaction.getAssetId()))
        {
          dObj.addUIObject(new Message("asset_has_not_posted_transactions", "error"));
          return dObj;
        }
      }
    }

    clearScreen(true, false, true);
    dObj.addUIObject(new Header("Label.DeleteAsset", "screen_name"));
    dObj.addUIObject(createConfirmationTable());
    dObj.addUIObject(fbDelete);
    return dObj;
  }

  private CollectionTable createConfirmationTable() throws Exception
  {
    // The selection is copied into a list for CollectionTable, which uses the same column metadata
    // as the main table.
    ArrayList arrayList = new ArrayList(assets.length);

    for (int i = 0; i < assets.length; i++)
      arrayList.add(assets[i]);

    CollectionTable table = new CollectionTable(Asset.class, arrayList, 12);
    // The suffix keeps the name of this table apart from the main table.
    table.setName(new StringBuilder().append(PAGE).append("_DLT").toString());
    table.setColumnNames(names2);
    table.setColumnLabels(labels2);
    table.setColumnSizes(sizes2);
    table.setColumnTypes(types2);
    table.setDisplayTransformers(transformers2);
    table.setColumnNoWraps(COLUMNNOWRAPS);
    table.setColumnSortable(SORTABLE);

    table.setSortable(true);
    table.orderByColumn("id");
    table.reload();
    TableHelper.setHeaderTooltips(table, TOOLTIPS);
    return table;
  }

  public DataObject delete(DataObject dObj) throws Exception
  {
    String message = null;
    // Each asset has its dependent objects removed before it is deleted. On the first error
    // message the loop stops, and earlier assets stay deleted.
    for (int i = 0; i < assets.length; i++)
    {
      Asset asset = (Asset) assets[i];
      if (asset == null)
        continue;
      message = MassRemoveBP.removeDependentObjects(asset);
      if (message != null)
      {
        dObj.addUIObject(new Message(message, "error"));
        return dObj;

      }
      asset.delete();
    }
    // The table is dropped so that show queries the remaining assets again.
    table = null;
    return show(dObj);
  }

  /**
   * Builds a context menu for each row from the row actions, leaving out actions that do not fit
   * the asset's state.
   */
  private class AssetTableRowMethod implements TableRowMethod, Serializable
  {
    private static final long serialVersionUID = -151294501518130837L;

    public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception
    {
      Asset asset = (Asset) row.getObject();
      ContextMenu menu = new ContextMenu();
      for (int i = 0; i < rowActions.length; i++)
      {
        // Delete is offered only for states of 4 and above; inter-company movement only for states
        // up to 2.
        if (rowActions[i].getLanguageCode().equals("Button.Delete") && asset.getState() < 4)
          continue;
        if (rowActions[i].getLanguageCode().equals("Button.InterCompanyMovement") && asset.getState() > 2)
          continue;
        // A new ContextAction is built for each row, copying name, page id and method from the
        // shared action.
        ContextAction rowAction = new ContextAction(rowActions[i].getName());
        rowAction.setAdapter(rowActions[i].getPageid());
        rowAction.setMethod(rowActions[i].getMethod());
        menu.addContextMenuItem(rowAction);
      }
      row.setContextMenu(menu);
    }
  }
}
