/*
 * Drives a parent-asset maintenance screen: a searchable, filterable list of parent assets, a
 * two-step create wizard, an edit form, a sub-asset view and a confirmed multi-delete. The
 * constructor runs initialize, which builds the column arrays, the action buttons and the input
 * components once; the list table itself is only built when show first runs. Later calls share
 * state through fields: panels is made by initCreateForm or initEditForm and then used by the
 * form, create and edit methods, asset is set by initEditForm or initSubAssets, and deleteList is
 * filled by confirmDelete and read by delete. In window mode the create wizard runs inside a popup
 * Window, and on success or cancel it redirects to the page named in the process attributes.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CloseWindowAction;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetDataReader;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.AssetQuery;

/**
 * Each public method taking and returning a DataObject is a screen handler that the Action objects
 * below reach by name through setMethod, so renaming one breaks the matching action string.
 */
public class ParentAssetAdapter extends FACProcessAwareAdapter
{
    private static final long serialVersionUID = 5311257405246856984L;
    /**
     * Used as the adapter page name for most actions and as the name of the list and confirmation
     * tables.
     */
    public static final String PAGE = ParentAssetAdapter.class.getName();
    /**
     * Process attribute key that close reads to choose the redirect page; close calls toString on
     * the value, so the caller has to set it before a window-mode wizard is closed.
     */
    public static final String RETURNPAGE = "ParentAssetAdapterReturnPage"; //$NON-NLS-1$
    public static final String RETURNMETHOD = "ParentAssetAdapterReturnMethod"; //$NON-NLS-1$
    protected Company company;
    /**
     * Id passed to the asset type reference fields: the company id, or the data set id when one is
     * set.
     */
    private String cId;
    private AssetPanels panels;
    
    private boolean isWindow = false;
    private CloseWindowAction closeWindow;
    private ODBTable table = null;
    private CommonTable.SearchPanel searchPanel;
    /**
     * The names2 to transformers2 arrays hold the columns actually shown, as produced by
     * modifyTableArrays; when all five dimensions are used they are the full arrays themselves,
     * not copies.
     */
    private String[] names2;
    private String[] labels2;
    /**
     * Begin as NAMES and labels and are then extended with analysis group fields by
     * AnalysisGroupHelper in initialize.
     */
    private String[] searchNames;
    private String[] searchLabels2;
    private String[] shortLabels2;
    private short[] sizes2;
    private String[] types2;
    private Transformer[] transformers2;

    /* The order of these columns matters: modifyTableArrays and initialize
     * rely on the positions of the financial dimension columns.
     * */
    private static final String[] NAMES =
    { "id", "description", "typeId", "finDimId1", "finDimId2", 
    		"finDimId3", "finDimId4", "finDimId5",
    		"hasMemo" }; //$NON-NLS-1$
    private static final String[] TOOLTIPS = { "Label.Memo" }; //$NON-NLS-1$
    private String[] labels;
    private String[] shortLabels;
    /**
     * Columns 0 to 2 lead, columns 3 to 7 are the five financial dimensions and column 8 is the
     * memo column; both constants index into NAMES and the arrays parallel to it.
     */
    private static final int LEADING_LABELS = 3; 
    private static final int FIN_DIM_LABELS = 5;
    /**
     * Parallel to NAMES, so it must keep nine entries in the same order.
     */
    private static final short[] SIZES = { 100, 300, 80, 80, 80, 80, 80, 80, 20 };
    /**
     * Per instance, not static, because initialize and modifyTableArrays write number types into
     * it for the id and dimension columns.
     */
    private String[] types = new String[9];
    /**
     * Only the memo column has a transformer at first; the id and dimension slots are filled per
     * company in initialize and modifyTableArrays.
     */
    private Transformer[] transformers =
    { null, null, null, null, null, null, null, null, new MemoImageTransformer() };
    private static final boolean[] COLUMNNOWRAPS =
    { true, true, true, true, true, true, true, true, true };
    private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
    /**
     * Maps a column name to the field used to enter its search value; shared by the parent table
     * and the sub-asset table.
     */
    private Map inputComponents = new HashMap();
    /**
     * Stays null here; when it is set before createTable runs, the table menu is built with it.
     */
    protected TableRowMethod tableRowMethod = null;
    private static final String REFRESH = "refresh"; //$NON-NLS-1$
    private static final String CREATEFORM = "initCreateForm"; //$NON-NLS-1$
    private static final String EDITFORM = "initEditForm"; //$NON-NLS-1$
    private static final String EDIT = "edit"; //$NON-NLS-1$
    private static final String CONFIRMDELETE = "confirmDelete"; //$NON-NLS-1$
    private static final String DELETE = "delete"; //$NON-NLS-1$
    protected static final String SHOWSUBASSETS = "showSubAssets";

    protected FloatBar fbShow = new FloatBar();
    private FloatBar fbShowSubAssets = new FloatBar();
    /**
     * Shared by both wizard steps; removeActions empties it before each step adds its own buttons.
     */
    private FloatBar fbCreate = new FloatBar();
    private FieldGroup fgCreate;
    private FloatBar fbEdit = new FloatBar();
    private FloatBar fbDelete = new FloatBar();

    protected Action[] rowActions;
    protected Action[] headerActions;
    protected String title;
    protected boolean selectable;
    protected Asset asset;
    /**
     * Selected rows from the list, stored by confirmDelete and turned into deleteList.
     */
    private Object[] assets;
    private ArrayList<Asset> deleteList;
    /**
     * Passed to AssetQuery in createTable together with subs.
     */
    private Boolean parents = new Boolean(true);
    private Boolean subs = new Boolean(false);
    private Window window;
    private Panel headerPanel;
    /**
     * Read-only header field showing the id and description of the last asset passed through
     * getAsset.
     */
    private ReferenceField idDesc = new ReferenceField("Label.Asset");
    private AssetTypeReferenceField refType;
    private FACDecimalField totalBookValue = new FACDecimalField("Label.BookValue", 15, 2);
    /**
     * next, previous and createOK move the create wizard between its two steps and the final
     * create call.
     */
    private Action next;
    private Action close;
    private Action previous;
    private Action createOK;
    private String createHeader;
    private ODBTable subTable = null;
    private CommonTable.SearchPanel subSearchPanel;
    /**
     * SUBNAMES, SUBLABELS, SUBSIZES, SUBTYPES, SUBTRANSFORMERS and SUBSORTABLE are parallel arrays
     * of five columns; the search arrays leave out bookValue.
     */
    private static final String[] SUBNAMES =
    { "id", "description", "typeId", "bookValue", "state" }; //$NON-NLS-1$ //$NON-NLS-2$
    private static final String[] SUBLABELS =
    { "Label.Id", "Label.Description", "Label.Type", "Label.BookValue", "Label.State" };
    private static final String[] SUBTOOLTIPS =
    { "Label.State" }; //$NON-NLS-1$
    private static final String[] SUBSEARCHNAMES =
    { "id", "description", "typeId", "state" }; //$NON-NLS-1$ //$NON-NLS-2$
    private static final String[] SUBSEARCHLABELS =
    { "Label.Id", "Label.Description", "Label.Type", "Label.State" };
    private static final short[] SUBSIZES =
    { 100, 300, 80, 100, 25 };
    private static final String[] SUBTYPES =
    { null, null, null, null, null };
    /**
     * Shared by all instances, which is why createSubAssetTable clones it before writing the
     * numeric id transformer into it.
     */
    private static final Transformer[] SUBTRANSFORMERS =
    { null, null, null, new DecimalTransformer(), new AssetStateImageTransformer() };
    private static final boolean[] SUBSORTABLE =
    { true, true, true, false, true };

    /**
     * With no active company the constructor returns before initialize, so isWindow stays false
     * and no buttons or columns exist; show then only reports NoActiveCompany.
     */
    public ParentAssetAdapter(ESPProcess process, DataObject result, boolean isWindow) throws Exception
    {
        super(process, result);
        if (companyId == null)
            return;
        this.isWindow = isWindow;
        initialize(result);
    }

    /**
     * Builds everything that does not depend on a selected asset: labels, column arrays, buttons,
     * input components and the header panel for the sub-asset view. Order matters: types and
     * transformers must be final before modifyTableArrays copies them.
     */
    protected void initialize(DataObject result) throws Exception
    {
        // Dimension labels come from the environment, so the column captions follow the names
        // configured for each financial dimension.
        labels = new String[] 
        { "Label.Id", "Label.Description", "Label.Type", //$NON-NLS-1$
                env.getName1(), env.getName2(), env.getName3(), env.getName4(), env.getName5(),
                "Label.Memo" }; //$NON-NLS-1$
        shortLabels = new String[] 
        { "Label.Id", "Label.Description", "Label.Type", //$NON-NLS-1$
                env.getShortName1(), env.getShortName2(), env.getShortName3(), env.getShortName4(), env.getShortName5(),
                "Label.Memo" }; //$NON-NLS-1$
        // Only the first element of the array from CompanyBO.get is used.
        company = (Company) CompanyBO.get(dbData, companyId)[0];
        cId = companyId;
        if (dataSetId != null)
        {
            cId = dataSetId;
        }
        // When the operation area is blank after trimming, the five dimension columns (indices 3
        // to 7) get the numeric transformer and the number type.
        if (env.getOperationArea().trim().length() == 0)
        {
            transformers[LEADING_LABELS] = numericIdTransformer;
            transformers[LEADING_LABELS + 1] = numericIdTransformer;
            transformers[LEADING_LABELS + 2] = numericIdTransformer;
            transformers[LEADING_LABELS + 3] = numericIdTransformer;
            transformers[LEADING_LABELS + 4] = numericIdTransformer;
            types[LEADING_LABELS] = "number";
            types[LEADING_LABELS + 1] = "number";
            types[LEADING_LABELS + 2] = "number";
            types[LEADING_LABELS + 3] = "number";
            types[LEADING_LABELS + 4] = "number";
        }
        // Has to follow the labels and type setup above, because it copies those arrays into the
        // shown-column arrays.
        modifyTableArrays();

        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
        Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
        Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE))
                .setMethod(CONFIRMDELETE);
        fbShow.addAction(refresh);
        fbShow.addAction(create);
        // finish, cancel and back are not declared here, so they come from the superclass and are
        // shared with it.
        fbShow.addAction(finish);
        inputComponents.put("id", new AssetField(company, false));
        inputComponents.put("typeId", new AssetTypeReferenceField(dbData, cId));
        ComboBox state = EnumHelper.createComboBox("Label.State", AssetStateEnum.getCollection(), true);
        state.setWidth("180");
        inputComponents.put("state", state);
        Company dataSet = company;
        if (dataSetId != null)
        {
            dataSet = company.getDataSet();
        }
        // Dimension fields come from the data set company when a data set id is set, otherwise
        // from the company itself.
        AssetDimensionPanels dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, dataSet, false);
        FinancialReferenceField[] financialDimension = dimensionPanels.getFINDimensions();
        // financialDimension[i] belongs to column NAMES[i + 3], so i = 0 maps to finDimId1 and i =
        // 4 to finDimId5; null entries get no input component.
        for (int i = 0; i < FIN_DIM_LABELS; i++)
        {
            if (financialDimension[i] != null)
                inputComponents.put(NAMES[i + LEADING_LABELS], financialDimension[i]);
        }

        // The search starts from all nine columns, including dimension columns that
        // modifyTableArrays may hide from the table.
        searchNames = NAMES;
        searchLabels2 = labels;
        // The helper returns an Object array holding the extended names at index 0 and the
        // extended labels at index 1.
        Object[] result2 = AnalysisGroupHelper.addAnalysisGroups(loginHelper, env, dataSet, inputComponents,
                searchNames, searchLabels2);
        searchNames = (String[]) result2[0];
        searchLabels2 = (String[]) result2[1];

        Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
        Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
        editOK.setValidationEnabled(true);
        editOK.setDefault(true);
        fbEdit.addAction(editOK);
        fbEdit.addAction(cancel);
        fbEdit.addAction(finish);
        Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
        fbDelete.addAction(deleteOK);
        fbDelete.addAction(back);
        fbDelete.addAction(finish);

        createHeader = "Title.CreateParentAsset";
        // Wizard flow: Next runs createDimensionsForm, Previous goes back to createForm, Complete
        // runs create.
        next = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsForm");
        previous = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm");
        createOK = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");

        Action subAssets = new Action("Button.SubAssets").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
                "initSubAssets");
        // Unlike the other actions this one targets the runtime class name, so in a subclass it
        // calls back into the subclass's page.
        Action refresh2 = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(this.getClass().getName()))
                .setMethod("refreshSubAssets");
        fbShowSubAssets.addAction(back);
        fbShowSubAssets.addAction(refresh2);
        fbShowSubAssets.addAction(finish);

        Action memo = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod(
                "show");
        // Offered per row in this order; edit, subAssets and memo act on the row chosen in the
        // table.
        rowActions = new Action[] 
        { edit, memo, subAssets, confirmDelete };
        headerActions = new Action[] 
        { refresh, create };

        // Window mode puts the wizard in a popup whose Cancel runs close; full-screen mode uses
        // the inherited cancel action and points the memo adapter back to this page.
        if (isWindow)
        {
            window = new Window();
            window.setTop("10%");
            window.setRight("15%");
            window.setLabel(createHeader);
            closeWindow = new CloseWindowAction(window, getProcessAdapterPageName(PAGE), "close");
            window.add(closeWindow);
            close = new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close");
            // Wraps fbCreate so the wizard buttons can be placed in the window as one unit.
            fgCreate = new FieldGroup();
            fgCreate.forceBorder(false);
            fgCreate.add(fbCreate);
        }
        else
        {
            close = cancel;
            getProcess().setAttribute("MemoAdapterReturnPage", getProcessAdapterPageName(PAGE));
        }
        // Header of the sub-asset screen: the parent's id and description, its type and its total
        // book value, all read-only.
        headerPanel = new HeaderPanel();
        idDesc.setReadonly(true);
        idDesc.setLength(10);
        idDesc.setDescriptionLength(50);
        headerPanel.addUIObject(idDesc);
        refType = new AssetTypeReferenceField(dbData, cId);
        refType.setReadonly(true);
        headerPanel.addUIObject(refType);
        totalBookValue.setReadonly(true);
        headerPanel.addUIObject(totalBookValue);

        // Set last; createTable, run later from show, reads both fields.
        title = "Title.ParentAssets";
        selectable = true;
    }

    /**
     * Starts a fresh create wizard with a new AssetPanels that has no asset. The window is added
     * to the result only here; createForm then refills its children on every step.
     */
    public DataObject initCreateForm(DataObject result) throws Exception
    {
        panels = new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods,
                governmentActivated, null, false, true, false, null, false, null, null);
        if (isWindow)
            result.addUIObject(window);
        return createForm(result);
    }

    /**
     * Step one of the wizard: only the first panel is shown. Description and type are made
     * editable again because going back from step two arrives here with them locked.
     */
    public DataObject createForm(DataObject result) throws Exception
    {
        if (isWindow)
        {
            window.removeAllChildUIObjects();
            window.add(closeWindow);
            window.add(panels.firstPanel);
            window.add(fgCreate);
        }
        else
        {
            clearScreen(true, false, true);
            result.addUIObject(new Header(createHeader, "screen_name"));
            result.addUIObject(panels.firstPanel);
            result.addUIObject(fbCreate);
        }
        panels.id.setReadonly(panels.idReadOnly);
        panels.description.setReadonly(false);
        panels.type.setReadonly(false);
        // fbCreate is shared between steps, so its old buttons are removed first to avoid
        // duplicates.
        removeActions();
        next.setDefault(true);
        next.setValidationEnabled(true);
        fbCreate.addAction(next);
        fbCreate.addAction(close);

        return result;
    }

    /**
     * Checks the id typed in step one before showing the dimension panels. For a numeric id, "0"
     * or "-3" gives value_must_be_positive and "abc" gives not_a_number; an id that AssetBO.get
     * already finds gives duplicate_key. Each failure marks the field and returns with step one
     * still shown.
     */
    public DataObject createDimensionsForm(DataObject result) throws Exception
    {
        if (!panels.id.isHidden())
        {
            if ("number".equals(panels.id.getType()))
            {
                try
                {
                    if (Integer.parseInt(panels.id.getValue()) <= 0)
                    {
                        panels.id.setInvalidTag();
                        result.addUIObject(new Message("value_must_be_positive", "error"));
                        return result;
                    }
                }
                catch (NumberFormatException nfe)
                {
                    panels.id.setInvalidTag();
                    result.addUIObject(new Message("not_a_number", "error"));
                    return result;
                }
            }
            // The id is trimmed before the lookup; a non-null first element means an asset with
            // that id exists.
            if (AssetBO.get(company, panels.id.getValue().trim(), false)[0] != null)
            {
                panels.id.setInvalidTag();
                result.addUIObject(new Message("duplicate_key", "error"));
                return result;
            }
        }

        // Called only once the id has passed the checks.
        panels.initializeType();
        if (isWindow)
        {
            window.removeAllChildUIObjects();
            window.add(closeWindow);
            window.add(panels.firstPanel);
            window.add(panels.finDimensionPanel);
            window.add(panels.facDimensionPanel);
            window.add(fgCreate);
        }
        else
        {
            clearScreen(true, false, true);
            result.addUIObject(new Header(createHeader, "screen_name"));
            result.addUIObject(panels.firstPanel);
            result.addUIObject(panels.finDimensionPanel);
            result.addUIObject(panels.facDimensionPanel);
            result.addUIObject(fbCreate);
        }
        // Step one's fields are locked so the checked id and the chosen type cannot change;
        // Previous unlocks them through createForm.
        panels.id.setReadonly(true);
        panels.description.setReadonly(true);
        panels.type.setReadonly(true);
        removeActions();
        createOK.setDefault(true);
        createOK.setValidationEnabled(true);
        fbCreate.addAction(previous);
        fbCreate.addAction(createOK);
        fbCreate.addAction(close);

        return result;
    }

    /**
     * AssetBP.create returns the new asset at index 0 and an error message key at index 1; on an
     * error the current step stays on screen.
     */
    public DataObject create(DataObject result) throws Exception
    {
        Object[] asset_message = new AssetBP(panels).create(null, null, false);
        String error_message = (String) asset_message[1];
        if (error_message != null)
        {
            result.addUIObject(new Message(error_message, "error"));
            return result;
        }
        asset = (Asset) asset_message[0];
        String id = asset.getId();
        // Converts the id the same way column 0 does when ids are numeric, so the table pointer
        // matches the shown value.
        if (AssetBO.isIdNumeric(company, false))
            id = (String) numericIdTransformer.transform(id);
        // In window mode the new id and description are handed to the calling page through process
        // attributes before close redirects there. In full-screen mode the list table, built by
        // show before the create button can be reached, is positioned on the new row and reloaded.
        if (isWindow)
        {
            getProcess().setAttribute("NewParentId", id);
            getProcess().setAttribute("NewParentDescription", panels.description.getValue());
            result.addUIObject(new RedirectAction(getProcessAdapterPageName(PAGE), "close", getProcess()
                    .getProcessId()));
        }
        else
        {
            table.setPointer("id", id, true);
            table.reload();
            result.addUIObject(new RedirectAction(getProcessAdapterPageName(PAGE), "show", getProcess().getProcessId()));
        }
        return result;
    }

    /**
     * The selected row becomes asset, which also updates the header field through getAsset, and
     * the panels are filled from it.
     */
    public DataObject initEditForm(DataObject result) throws Exception
    {
        asset = getAsset(TableHelper.getSelectedItem(result));
        panels = new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods,
                governmentActivated, asset, false, true, false, null, false, null, null);
        panels.setValues();
        return editForm(result);
    }

    public DataObject editForm(DataObject result) throws Exception
    {
        clearScreen(true, false, true);
        String header = "Title.EditParentAsset";
        result.addUIObject(new Header(header, "screen_name"));
        result.addUIObject(panels.firstPanel);
        result.addUIObject(panels.finDimensionPanel);
        result.addUIObject(panels.facDimensionPanel);
        result.addUIObject(fbEdit);
        return result;
    }

    /**
     * panels.update returns a message key on failure and null on success; only on success is the
     * list reloaded and positioned on the edited asset.
     */
    public DataObject edit(DataObject result) throws Exception
    {
        String messageKey = panels.update();
        if (messageKey != null)
        {
            result.addUIObject(new Message(messageKey, "error"));
            return result;
        }
        table.setPointer("id", asset.getId(), true);
        table.reload();
        return show(result);
    }

    /**
     * Shows the parent-asset list. The table is built on first use; later calls keep the same
     * table and its query and only clear row selections.
     */
    public DataObject show(DataObject result) throws Exception
    {
        if (companyId == null)
        {
            result.addUIObject(new Message("NoActiveCompany", "error"));
            return finish(result);
        }
        clearScreen(true, false, true);
        result.addUIObject(new Header(title, "screen_name"));
        if (table == null)
        {
            createTable();
        }
        else if (table.isSelectable())
        {
            table.undoSelections();
        }
        result.addUIObject(searchPanel);
        result.addUIObject(table);
        result.addUIObject(fbShow);
        return result;
    }

    /**
     * Builds the list from the shown-column arrays, so unused dimension columns do not appear,
     * while the search panel offers searchNames. The table is also stored in the process under the
     * key Table.
     */
    private void createTable() throws Exception
    {
        AssetQuery query = new AssetQuery(dbData, companyId, parents, subs, false, null, false, false);
        table = new ODBTable(new AssetDataReader(), query, new String[] 
        { "id" }, 12);

        table.setName(PAGE);
        table.setCounter(query);
        table.setTextCodeSingleObject("Label.Asset");
        table.setTextCodeMultipleObjects("Label.Assets");
        table.setColumnNames(names2);
        table.setColumnLabels(shortLabels2);
        table.setColumnSizes(sizes2);
        table.setColumnTypes(types2);
        table.setDisplayTransformers(transformers2);
        table.setColumnNoWraps(COLUMNNOWRAPS);
        table.setInputComponents(inputComponents);
        table.setSortable(true);

        // Multiple selection is what lets confirmDelete work on more than one row.
        if (selectable)
        {

            table.setMultipleSelectable();
        }
        table.orderByColumn("id");

        searchPanel = table.createSearch(searchNames, searchLabels2);
        searchPanel.setCSSClass("headerPanel");
        Action filterAction = table.createFilterAction(searchNames, searchLabels2, 3);
        if (tableRowMethod != null)
            TableHelper.createMenu(table, headerActions, rowActions, tableRowMethod);
        else
            TableHelper.createMenu(table, headerActions, rowActions);
        searchPanel.addAction(filterAction);
        // Reloaded before the header tooltips are set.
        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
        getProcess().setAttribute("Table", table);
    }

    /**
     * Dropping the table makes show build a new one, with a fresh query and search panel.
     */
    public DataObject refresh(DataObject result) throws Exception
    {
        table = null;
        return show(result);
    }

    /**
     * Stores the selected row as asset and shows its type in the header; validate runs after
     * setValue on the type field.
     */
    public DataObject initSubAssets(DataObject result) throws Exception
    {
        asset = getAsset(TableHelper.getSelectedItem(result));
        refType.setValue(asset.getTypeId());
        refType.validate();
        return refreshSubAssets(result);
    }

    /**
     * Like refresh, drops the sub-asset table so showSubAssets rebuilds it for the current asset.
     */
    public DataObject refreshSubAssets(DataObject result) throws Exception
    {
        subTable = null;
        return showSubAssets(result);
    }

    /**
     * Requires asset to be set by initSubAssets; the total book value in the header is read from
     * it on every call.
     */
    public DataObject showSubAssets(DataObject result) throws Exception
    {
        clearScreen(true, false, true);
        result.addUIObject(new Header("Title.SubAssets", "screen_name"));
        totalBookValue.setValue(asset.getTotalBookValue());
        result.addUIObject(headerPanel);

        if (subTable == null)
        {
            createSubAssetTable(result);
        }
        result.addUIObject(subSearchPanel);
        result.addUIObject(subTable);
        result.addUIObject(fbShowSubAssets);
        return result;
    }

    /**
     * The query is limited to the sub-assets of the current asset, using its id and credit.
     */
    private void createSubAssetTable(DataObject result) throws Exception
    {
        AssetQuery assetQuery = new AssetQuery(dbData, companyId);
        assetQuery.setQueryForSubAssets(asset.getId(), asset.getCredit());

        subTable = new ODBTable(Asset.class, assetQuery, new String[] 
        { "id" }, 12); //$NON-NLS-1$
        subTable.setName(PAGE + "sub"); //$NON-NLS-1$
        subTable.setColumnNames(SUBNAMES);
        subTable.setColumnLabels(SUBLABELS);
        subTable.setColumnSizes(SUBSIZES);
        // SUBTYPES and SUBTRANSFORMERS are static, so this table works on its own copies of them.
        String[] subTypes = SUBTYPES.clone();
        Transformer[] subTransformers = SUBTRANSFORMERS.clone();
        if (AssetBO.isIdNumeric(company, false))
        {
            subTypes[0] = "number";
            subTransformers[0] = numericIdTransformer;
        }
        subTable.setColumnTypes(subTypes);
        subTable.setDisplayTransformers(subTransformers);
        subTable.setInputComponents(inputComponents);
        subTable.setColumnSortable(SUBSORTABLE);
        subTable.setSortable(true);
        subTable.setSelectable(false);
        subTable.orderByColumn("id"); //$NON-NLS-1$
        subSearchPanel = subTable.createSearch(SUBSEARCHNAMES, SUBSEARCHLABELS);
        Action filterAction = subTable.createFilterAction(SUBSEARCHNAMES, SUBSEARCHLABELS, 3);
        subSearchPanel.addAction(filterAction);
        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
                "refreshSubAssets"); //$NON-NLS-1$
        Action[] headerActions = new Action[] 
        { refresh };
        Action[] rowActions = null;

        // The Transactions row action is offered only in a ParentAssetInfoProcess; otherwise the
        // sub-asset rows have no row actions.
        if (getProcess() instanceof ParentAssetInfoProcess)
        {
            Action transactions = new Action("Button.Transactions").setAdapter(
                    getProcessAdapterPageName(AssetTransactionAdapter.PAGE)).setMethod("show");
            rowActions = new Action[] 
            { transactions };
        }
        TableHelper.createMenu(subTable, headerActions, rowActions);
        subTable.reload();
        TableHelper.setHeaderTooltips(subTable, SUBTOOLTIPS);
    }

    /**
     * Refuses the whole delete if any selected parent still has sub-assets: the first such asset
     * found stops the check with an error and the list stays as it is. Otherwise a confirmation
     * screen lists the selected assets.
     */
    public DataObject confirmDelete(DataObject result) throws Exception
    {
        assets = TableHelper.getSelectedItems(table, result);

        AssetQuery assetQuery = new AssetQuery(dbData, companyId);
        for (int i = 0; i < assets.length; i++)
        {
            Asset asset = (Asset) assets[i];
            if (asset != null)
            {
                assetQuery.setQueryForSubAssets(asset.getId(), asset.getCredit());
                Collection subAssets = assetQuery.fetchData(null, null, null, 999);
                if (subAssets != null && !subAssets.isEmpty())
                {
                    result.addUIObject(new Message("parent_asset_to_delete_has_sub_assets", "error"));
                    return result;
                }
            }
        }

        clearScreen(true, false, true);
        String header = "Title.DeleteParentAssets";
        result.addUIObject(new Header(header, "screen_name"));
        CollectionTable confirmTable = createConfirmationTable(result);
        result.addUIObject(confirmTable);
        result.addUIObject(fbDelete);
        return result;
    }

    /**
     * Builds deleteList from the selection and shows it with the same columns as the list.
     * getAsset is called for each item, so the header field ends up showing the last one.
     */
    private CollectionTable createConfirmationTable(DataObject result) throws Exception
    {
        deleteList = new ArrayList<>(assets.length);
        for (int i = 0; i < assets.length; i++)
        {
            deleteList.add(getAsset(assets[i]));
        }
        CollectionTable table = new CollectionTable(Asset.class, deleteList, 12);
        table.setName(PAGE);
        table.setColumnNames(names2);
        table.setColumnLabels(shortLabels2);
        table.orderByColumn(names2[0]);
        table.setColumnSizes(sizes2);
        table.setColumnTypes(types2);
        table.setDisplayTransformers(transformers2);
        table.setSortable(true);

        table.reload();
        return table;
    }

    /**
     * Deletes every asset in deleteList. A failed delete adds its message and the loop goes on
     * with the rest; the list is shown again only when message, which holds the result of the last
     * asset processed, is null.
     */
    public DataObject delete(DataObject result) throws Exception
    {
        String message = null;
        Object[] assets = deleteList.toArray();
        for (int i = 0; i < assets.length; i++)
        {
            Asset asset = (Asset) assets[i];
            if (asset != null)
            {
                message = AssetBO.delete(asset);
                if (message != null)
                {
                    result.addUIObject(new Message(message, "error"));
                }
            }
        }
        if (message != null)
            return result;
        // Dropping the table makes show rebuild it without the deleted rows.
        table = null;
        return show(result);
    }

    /**
     * Removes the columns of unused financial dimensions (usage 0) from the shown-column arrays.
     * Example: usage {1, 0, 1, 0, 0} gives length 9 - 3 = 6 and the columns id, description,
     * typeId, finDimId1, finDimId3, hasMemo. With all five used, the full arrays are reused as
     * they are.
     */
    private void modifyTableArrays() throws Exception
    {
        if (AssetBO.isIdNumeric(company, false))
        {
            types[0] = "number";
            transformers[0] = numericIdTransformer;
        }

        int[] finDimUsage = new int[]
        { company.retrieveFinancialDimension1Usage(), company.retrieveFinancialDimension2Usage(),
                company.retrieveFinancialDimension3Usage(), company.retrieveFinancialDimension4Usage(),
                company.retrieveFinancialDimension5Usage() };

        int oldArrayLength = NAMES.length;
        int newArrayLength = NAMES.length;

        for (int i = 0; i < FIN_DIM_LABELS; i++)
        {
            if (finDimUsage[i] == 0)
            {
                newArrayLength--;
            }
        }
        if (newArrayLength == oldArrayLength)
        {
            names2 = NAMES;
            labels2 = labels;
            shortLabels2 = shortLabels;
            sizes2 = SIZES;
            types2 = types;
            transformers2 = transformers;
            return;
        }

        names2 = new String[newArrayLength];
        labels2 = new String[newArrayLength];
        shortLabels2 = new String[newArrayLength];
        sizes2 = new short[newArrayLength];
        types2 = new String[newArrayLength];
        transformers2 = new Transformer[newArrayLength];
        int j = 0;
        for (int i = 0; i < oldArrayLength; i++)
        {
            // leading columns and the memo column are always kept; dimension columns only when used
            if (i < LEADING_LABELS || i >= LEADING_LABELS + FIN_DIM_LABELS || finDimUsage[i - LEADING_LABELS] != 0)
            {
                names2[j] = NAMES[i];
                labels2[j] = labels[i];
                shortLabels2[j] = shortLabels[i];
                sizes2[j] = SIZES[i];
                types2[j] = types[i];
                transformers2[j] = transformers[i];
                j++;
            }
        }
    }

    /**
     * Casts a table item to Asset and, when it is not null, shows its unformatted id and
     * description in the header field; null is returned unchanged.
     */
    protected Asset getAsset(Object object) throws Exception
    {
        Asset asset = (Asset) object;
        if (asset != null)
        {
            idDesc.setValue(AssetBO.unFormatId(company, asset.getId(), false));
            idDesc.setDescription(asset.getDescription());
        }
        return asset;
    }

    /**
     * Buttons are removed by their label keys, so a change to a button label needs the same change
     * here.
     */
    private void removeActions() throws Exception
    {
        fbCreate.removeAction("Button.Previous");
        fbCreate.removeAction("Button.Next");
        fbCreate.removeAction("Button.Complete");
        fbCreate.removeAction("Button.Cancel");
    }

    /**
     * Reached only in window mode, where window exists: it closes the popup and redirects to the
     * page and method stored under RETURNPAGE and RETURNMETHOD.
     */
    public DataObject close(DataObject result) throws Exception
    {
        window.closeWindow(result);
        result.addUIObject(new RedirectAction(getProcess().getAttribute(RETURNPAGE).toString(), getProcess()
                .getAttribute(RETURNMETHOD).toString(), getProcess().getProcessId()));

        return result;
    }
}
