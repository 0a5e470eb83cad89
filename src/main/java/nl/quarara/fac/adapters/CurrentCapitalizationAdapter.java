/*
 * Provides the screens for listing, creating, editing, activating and deleting the company's
 * current capitalization assets. The list is an ODBTable over an AssetQuery, with a search panel,
 * header and row menus, and a bottom action bar. Each button is an Action naming this page and one
 * of its public methods, so control passes from screen to screen through those methods. Creation
 * is a wizard: common data, then dimensions, then one or more accounting principle tabs, then
 * optionally main accounts. The panels, table, asset, deleteList and maFieldGroup fields hold the
 * wizard and list state between one request and the next.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetDataReader;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;
import nl.quarara.fac.queries.AssetQuery;

/**
 * Uses companyId, dataSetId, env, dbData, loginHelper and the back, cancel and finish actions
 * without declaring them, so these come through FACProcessAwareAdapter.
 */
public class CurrentCapitalizationAdapter extends FACProcessAwareAdapter
{	private static final long serialVersionUID = -5404822667543452301L;

	/**
	 * The fully qualified class name, passed to getProcessAdapterPageName so every Action routes
	 * back to this page, and also used as the table name.
	 */
	public static final String PAGE = CurrentCapitalizationAdapter.class.getName();

	private Company company;
	/**
	 * Holds the company id, or the data set id when one is set; only the asset type reference
	 * field uses it.
	 */
	private String cId;
	private AssetPanels panels;

    private ODBTable table = null;
	private CommonTable.SearchPanel searchPanel;

	/**
	 * Column arrays after modifyTableArrays has dropped the unused financial dimensions; the
	 * search arrays are built separately and also carry the analysis groups.
	 */
	private String[] names2, labels2, searchNames, searchLabels2, shortLabels2;
	private short[] sizes2;
	private String[] types2;
	private Transformer[] transformers2;

	/**
	 * Column layout shared by every parallel array: index 0 to 2 are the leading columns, 3 to 7
	 * are the five financial dimensions, 8 is the parent asset and 9 the memo.
	 */
	private static final String[] NAMES =
    { 	"id",				"description",		"typeId",
		"finDimId1", "finDimId2",
		"finDimId3", "finDimId4",
		"finDimId5",
		"parentId",		"hasMemo"
	};

	private static final String[] TOOLTIPS =
	{ 	"Label.ParentAsset",
		"Label.Memo"
	};

	private String[] labels, shortLabels;
    /**
     * Together these fix the layout of NAMES; LEADING_LABELS + FIN_DIM_LABELS = 8 is the parentId
     * column.
     */
    private static final int LEADING_LABELS = 3;
	private static final int FIN_DIM_LABELS = 5;
	private static final short[] SIZES =
	{ 100,		200,		100,
		80,	80,
		80,	80,
		80,
		20,		20
	};
	/**
	 * Entries stay null unless initialize or modifyTableArrays marks a column as "number".
	 */
	private String[] types = new String[NAMES.length];

	private static final NumericIdTransformer NUMERIC_ID_TRANSFORMER = new NumericIdTransformer();
	private Transformer[] transformers;

	private static final boolean[] COLUMNNOWRAPS =
	{	true,	true,	true,
		true,	true,	true,	true,	true,
        true,	true
	};

	/**
	 * Maps a column name to the input field that the table and the search panel use for that
	 * column.
	 */
	private Map inputComponents = new HashMap();

    private static final String CREATE = "create";

    private FloatBar fbShow = new FloatBar();
	private FloatBar fbCreate = new FloatBar();
    private FloatBar fbEdit = new FloatBar();
    private FloatBar fbDelete = new FloatBar();

    private Action[] rowActions, headerActions;

    /**
     * The asset last created, selected for editing or processed by activate; edit reads it to
     * reposition the table.
     */
    private Asset asset;
    /**
     * Filled by createConfirmationTable and read by delete, so confirmDelete must run before
     * delete.
     */
    private ArrayList deleteList;

	private GenericGovernmentBP genericGovernmentBP;
	/**
	 * Caches the main account fields for one create wizard run, so going back and forward shows
	 * the same group; initCreateForm resets it.
	 */
	private FieldGroup maFieldGroup = null;


	public CurrentCapitalizationAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{	super(process, dataObject);
		// Without an active company the fields stay unset; show checks companyId again and reports
		// the missing company instead of using them.
		if (companyId == null)
		{	return;
		}

		initialize(dataObject);
	}

	/**
	 * The labels must be built before modifyTableArrays runs, because it copies from them.
	 */
	private void initialize(DataObject dataObject) throws Exception
	{	labels = new String[]
	    {	"Label.Id",						"Label.Description",				"Label.Type",
			env.getName1(),	env.getName2(),
			env.getName3(), env.getName4(),
			env.getName5(),	"Label.ParentAsset",	"Label.Memo"
		};

		shortLabels = new String[]
		{	"Label.Id",						"Label.Description",				"Label.Type",
			env.getShortName1(),	env.getShortName2(),
			env.getShortName3(), env.getShortName4(),
			env.getShortName5(),	"Label.ParentAsset",	"Label.Memo"
		};

		// CompanyBO.get returns an array whose first element is the company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
        // Ten entries matching NAMES; only the parent and memo columns get image transformers
        // here, and the other entries may be replaced below.
        @SuppressWarnings("deprecation")
		Transformer[] transformers =
	    {	null,	null,	null, null, null, null, null, null,
			new ParentAssetImageTransformer(company),
	    	new MemoImageTransformer()
	    };
	    this.transformers = transformers;

		// Created only when valuation main accounts are used; createMainAccountForm and create
		// call it only on that path.
		if ( company.getUseValuationMainAccount() )
		{	genericGovernmentBP = new GenericGovernmentBP(company);
		}

	    cId = companyId;
		if(dataSetId != null)
		{	cId = dataSetId;
		}
		// If the OperationArea property is not set, the financial dimensions are shown as numbers.
		if ( env.getOperationArea().trim().length() == 0 )
		{	this.transformers[ 3 ] = NUMERIC_ID_TRANSFORMER;
			this.transformers[ 4 ] = NUMERIC_ID_TRANSFORMER;
			this.transformers[ 5 ] = NUMERIC_ID_TRANSFORMER;
			this.transformers[ 6 ] = NUMERIC_ID_TRANSFORMER;
			this.transformers[ 7 ] = NUMERIC_ID_TRANSFORMER;
			// The financial dimension columns become numeric so they sort and display as numbers.
			types[ 3 ] = "number";
			types[ 4 ] = "number";
			types[ 5 ] = "number";
			types[ 6 ] = "number";
			types[ 7 ] = "number";
		}

		// Drop the columns of unused financial dimensions.
		modifyTableArrays();

        // Each Action names this page and the method to call; the same confirmDelete action
        // appears in both the float bar and the row menu.
        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
        Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initCreateForm");
        Action selectAll = new Action("Button.SelectAll").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("selectAll");
        Action activate = new Action("Button.Activate").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("activate");
        Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");
		fbShow.addAction(refresh);
        fbShow.addAction(create);
        fbShow.addAction(selectAll);
        fbShow.addAction(activate);
        fbShow.addAction(confirmDelete);
        fbShow.addAction(finish);
        // The header menu offers only refresh, create and select all; activate and delete act on
        // the selection through the float bar.
        headerActions = new Action[]{refresh, create, selectAll};

        Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initEditForm");
        Action memo = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod("show");
        rowActions = new Action[]{edit, memo, confirmDelete};

        // Stored in the process so the memo screen knows which page to return to.
        getProcess().setAttribute("MemoAdapterReturnPage", getProcessAdapterPageName(PAGE));

		// Validation is enabled, so the common form's fields are checked before
		// createDimensionsForm runs.
		Action createOK = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsForm");
		createOK.setDefault(true);
		createOK.setValidationEnabled(true);
		fbCreate.addAction(back);
		fbCreate.addAction(createOK);

		Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");
		editOK.setValidationEnabled(true);
		editOK.setDefault(true);
		fbEdit.addAction(editOK);
		fbEdit.addAction(cancel);
		fbEdit.addAction(finish);

		Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete");
		fbDelete.addAction(deleteOK);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);

		// Create the input components used for filtering and creation.
		inputComponents.put("id", new AssetField(company, false));
		inputComponents.put("typeId", new AssetTypeReferenceField(dbData, cId));
		inputComponents.put("parentId", new ParentReferenceField(company, false));
		// With a data set, the analysis groups come from the company's data set instead of the
		// company itself.
		Company dataSet = company;
		if(dataSetId != null)
		{	dataSet = company.getDataSet();
		}
		AssetDimensionPanels dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, company, false);

		FinancialReferenceField[] financialDimension = dimensionPanels.getFINDimensions();
        // A dimension without a field is left out of the map, so that column gets no input
        // component.
        for(int i = 0; i < FIN_DIM_LABELS; i++)
		{	if(financialDimension[i] != null)
			{	inputComponents.put(NAMES[LEADING_LABELS + i], financialDimension[i]);
			}
		}
		searchNames = NAMES;
		searchLabels2 = labels;
		// Returns the extended names and labels as elements 0 and 1.
		Object[] result = AnalysisGroupHelper.addAnalysisGroups(loginHelper, env, dataSet, inputComponents, searchNames, searchLabels2);
		searchNames = (String[]) result[0];
		searchLabels2 = (String[]) result[1];
	}

	/**
	 * Entry point of the list screen; the other actions return through it once their work is done.
	 */
	public DataObject show(DataObject dataObject) throws Exception
	{	if ( companyId == null )
		{	dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CurrentCapitalizations", "screen_name"));
		asset = null;

    	// The table is kept between requests and only its selections are undone; refresh, activate
    	// and delete set it to null to force a full rebuild.
    	if (table == null)
    	{	createTable();
    	}
		else
		{	table.undoSelections();
		}

    	dataObject.addUIObject(searchPanel);
    	dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);
		return dataObject;
	}

	private void createTable() throws Exception
	{	AssetQuery query = new AssetQuery(dbData, companyId, null,
	    	new Boolean(true), false, new Boolean(true), false, false);
		table = new ODBTable(new AssetDataReader(), query, new String[]{"id"}, 12);
		table.setName(PAGE);

		// The same query also supplies the row count.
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
		table.setMultipleSelectable();
		table.orderByColumn("id");

		searchPanel = table.createSearch(searchNames, searchLabels2);
		searchPanel.setCSSClass("headerPanel");

        // Add the header and row menus to the table.
		TableHelper.createMenu(table, headerActions, rowActions);

		Action filterAction = table.createFilterAction(searchNames, searchLabels2, 3);
		searchPanel.addAction(filterAction);
		table.reload();

    	TableHelper.setHeaderTooltips(table, TOOLTIPS);

	    // Exposes the table to other adapters through the process attribute "Table".
	    getProcess().setAttribute("Table", table);
	}

    /**
     * Dropping the table makes show rebuild it, which runs the query again.
     */
    public DataObject refresh(DataObject dataObject) throws Exception
    {	table = null;
    	return show(dataObject);
    }

	/**
	 * Each create run gets new, empty panels.
	 */
	public DataObject initCreateForm(DataObject dataObject) throws Exception
    {	panels = new AssetPanels(loginHelper, dbData, env, company,
			bookYearMin, bookYearMax, numberOfPeriods, governmentActivated,
			null, false, false, true, null,
			false, null, null);

		maFieldGroup = null;

		// The parent asset screen is given this page and createCommonForm as its return point, so
		// a parent created there comes back into this wizard.
		getProcess().setAttribute("ParentAssetAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("ParentAssetAdapterReturnMethod", "createCommonForm");
		panels.fbParent.addAction(panels.getCreateParentAssetAction().setAdapter(getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod("initCreateForm"));

        return createCommonForm(dataObject);
    }

    /**
     * Also the target of the Previous button on the dimensions screen.
     */
    public DataObject createCommonForm(DataObject dataObject) throws Exception
	{	// Take over a parent asset that was created in the meantime.
		handleNewParent();

		// The labels are cleared here and set again in createDimensionsForm, once the fields are
		// shown read-only in the header.
		panels.id.setReadonly(panels.idReadOnly);
		panels.id.setLabel("");
		panels.description.setReadonly(false);
		panels.description.setLabel("");

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreateCurrentCapitalization", "screen_name"));
		dataObject.addUIObject(new Header("Label.Common", "sub_screen_name"));
		dataObject.addUIObject(panels.firstPanel);
		dataObject.addUIObject(panels.secondPanel);
		dataObject.addUIObject(fbCreate);
		return dataObject;
	}

	/**
	 * Checks a visible id before the common form is validated. With a numeric id, "0" gives
	 * value_must_be_positive and "abc" gives not_a_number; an id that AssetBO already finds gives
	 * duplicate_key. Each error returns on the same screen.
	 */
	public DataObject createDimensionsForm(DataObject dataObject) throws Exception
	{	if(!panels.id.isHidden())
		{	if("number".equals(panels.id.getType()))
			{	try {
					if (Integer.parseInt(panels.id.getValue()) <= 0)
					{	panels.id.setInvalidTag();
						dataObject.addUIObject(new Message("value_must_be_positive", "error"));
						return dataObject;
					}
				}
				catch (NumberFormatException nfe)
				{	panels.id.setInvalidTag();
					dataObject.addUIObject(new Message("not_a_number", "error"));
					return dataObject;
				}
			}

			// The id is trimmed before the lookup, so " 12" is treated as "12".
			Object[] result = AssetBO.get(company, panels.id.getValue().trim(), false);
			if(result[0] != null)
			{	panels.id.setInvalidTag();
				dataObject.addUIObject(new Message("duplicate_key", "error"));
				return dataObject;
			}
		}

		String message = panels.validateCommonForm();
		if(message != null)
		{	dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		// Once validated, id and description are locked and shown with their labels in the header
		// panel of the next steps.
		panels.id.setReadonly(true);
		panels.id.setLabel("Label.Id");
		panels.id.setHelpId("Label.AssetId");
		panels.description.setReadonly(true);
		panels.description.setLabel("Label.Description");
			
		panels.initializeType();

		panels.copyStartUsePeriod();

		return createDimensionsFormContinued(dataObject);
	}

	public DataObject createDimensionsFormContinued(DataObject dataObject) throws Exception
	{	clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreateCurrentCapitalization", "screen_name"));
		dataObject.addUIObject(new Header("Label.Dimensions", "sub_screen_name"));

		dataObject.addUIObject(panels.headerPanel);
		dataObject.addUIObject(panels.finDimensionPanel);
		dataObject.addUIObject(panels.facDimensionPanel);

		FloatBar fb = new FloatBar();
		Action action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonForm");
		fb.addAction(action);
		action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);
		fb.addAction(cancel);

		dataObject.addUIObject(fb);
		return dataObject;
	}

	/**
	 * Validates only the current tab before moving on to the next one.
	 */
	public DataObject createAccountingPrincipleFormNext(DataObject dataObject) throws Exception
	{
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if(message != null)
		{	dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		panels.apTabCount++;
		return createAccountingPrincipleForm(dataObject);
	}

	/**
	 * Steps back without validation, so the values already entered on later tabs stay in the
	 * panels.
	 */
	public DataObject createAccountingPrincipleFormPrevious(DataObject dataObject) throws Exception
	{
		panels.apTabCount--;
		return createAccountingPrincipleForm(dataObject);
	}

	public DataObject createAccountingPrincipleForm(DataObject dataObject) throws Exception
	{	panels.id.setReadonly(true);
		panels.description.setReadonly(true);

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreateCurrentCapitalization", "screen_name"));
		if (!env.getGovernmentActivated())
			dataObject.addUIObject(new Header(panels.getAccountingPrincipleTabText(), "sub_screen_name"));
		else
			dataObject.addUIObject(new Header("Label.Valuation_Short", "sub_screen_name"));
			
			dataObject.addUIObject(panels.headerPanel);
		// apTabCount runs from 0 to apTabCountMax and picks the tab that is shown.
		dataObject.addUIObject(panels.apPanels[panels.apTabCount]);

		panels.copyValues();

		FloatBar fbCreateAP = new FloatBar();
		Action action;
		// On tab 0 Previous goes back to the dimensions screen; on any later tab it steps back one
		// tab.
		if(panels.apTabCount == 0)
		{	action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsFormContinued");
		}
		else
		{	action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious");
		}
		fbCreateAP.addAction(action);
		// On the last tab the next step is either completion or, with valuation main accounts, the
		// main account form.
		if(panels.apTabCount == panels.apTabCountMax)
		{	if ( !company.getUseValuationMainAccount() )
			{	action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
				action.setDefault(true);
				action.setValidationEnabled(true);
				fbCreateAP.addAction(action);
			}
			else
			{	action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createMainAccountForm");
				action.setDefault(true);
				action.setValidationEnabled(true);
				fbCreateAP.addAction(action);
			}
		}
		else
		{	action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext");
			action.setDefault(true);
			action.setValidationEnabled(true);
			fbCreateAP.addAction(action);
		}
		fbCreateAP.addAction(cancel);
		dataObject.addUIObject(fbCreateAP);

		return dataObject;
	}

	public DataObject createMainAccountForm(DataObject dataObject) throws Exception
	{	/*
		 * Only reached when the company uses valuation main accounts; the last Accounting Principle tab is validated here.
		 */
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if(message != null)
		{	dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		panels.apTabCount++; // The Previous button steps back one tab again.

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreateCurrentCapitalization", "screen_name"));
		dataObject.addUIObject(new Header("Label.MainAccounts", "sub_screen_name"));
		dataObject.addUIObject(panels.headerPanel);
		
		// Built once per wizard run from the asset type and the book year and period of
		// investmentYP.
		if ( maFieldGroup == null )
		{	maFieldGroup = genericGovernmentBP.getInitialMainAccountFieldGroup
				(	loginHelper,
					panels.assetType,
					1,
    				panels.investmentYP.getBookYear().getIntValue(),
    				panels.investmentYP.getPeriod().getIntValue()
    			);
		}
		dataObject.addUIObject(maFieldGroup);

		FloatBar fb = new FloatBar();
		fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious"));
		Action action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);
		fb.addAction(cancel);

		dataObject.addUIObject(fb);

		return dataObject;
	}

	/**
	 * Without main accounts the current tab is validated here; with them, the validation already
	 * happened in createMainAccountForm.
	 */
	public DataObject create(DataObject dataObject) throws Exception
    {	String message;
    	if ( !company.getUseValuationMainAccount() )
		{	message = panels.validateAccountingPrincipleForm(panels.apTabCount);
			if (message != null)
			{	dataObject.addUIObject(new Message(message, "error"));
				return dataObject;
			}
		}
    	else
    	{	/*
    		 * The Accounting Principle form was already validated before the main account form;
    		 * take over the main accounts entered there.
    		 */
   			panels.mainAccountIds = genericGovernmentBP.getFormattedMainAccountIds();
    	}

		asset = null;
		// The result holds the new asset at index 0 and an error message at index 1.
		Object[] result = new AssetBP(panels).create(null, null, false);
		message = (String) result[1];
		if (message != null)
		{	dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		asset = (Asset)result[0];

		// Moves the table pointer to the new asset before reloading, so the list opens on it.
		table.setPointer("id", ((Asset)result[0]).getId(), true);
        table.reload();
        return show(dataObject);
    }

	/**
	 * Each selected asset is activated on its own; a failure adds a message but does not stop the
	 * remaining ones.
	 */
	public DataObject activate(DataObject dataObject) throws Exception
    {	// Retrieve all selected objects from the table (if there are any).
		Object[] assets = TableHelper.getSelectedItems(table, dataObject);
		for(int i = 0; i < assets.length; i++)
        {	asset = (Asset) assets[i];

            // Activate the selected asset.
			if (asset != null)
            {	String message = AssetBP.activate(asset);
				if (message != null)
				{	dataObject.addUIObject(new Message(message, "error"));
				}
            }
        }

        // Clear existing table and recreate table.
		table = null;
		return show(dataObject);
	}

	public DataObject selectAll(DataObject dataObject) throws Exception
    {	// Select all the entries in the table.
		TableHelper.selectAllRows(table, dataObject);
		return dataObject;
	}

    /**
     * Builds panels filled from the selected asset, and wires the links to the parent asset and
     * main account screens.
     */
    public DataObject initEditForm(DataObject dataObject) throws Exception
    {	//Retrieve the selected asset from the table.
        asset = (Asset) TableHelper.getSelectedItem(dataObject);

        panels = new AssetPanels(loginHelper, dbData, env, company,
				bookYearMin, bookYearMax, numberOfPeriods, governmentActivated,
				asset, false, false, true, null,
				false, null, null);
        panels.setValues();
        // With government activated, a loan asset gets other labels and accounting principle
        // forms.
        if ( governmentActivated && asset.getLoan() )
		{	panels.updateSecondPanelLabels();
			panels.updateAccountingPrincipleForms(true);
		}

        getProcess().setAttribute("ParentAssetAdapterReturnPage", getProcessAdapterPageName(PAGE));
        getProcess().setAttribute("ParentAssetAdapterReturnMethod", "editForm");
        // Removes any existing "+" action first, so the panel has exactly one, routed to the
        // parent asset screen.
        panels.fbParent.removeAction("+");
        panels.fbParent.addAction(new Action("+").setAdapter(getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod("initCreateForm"));
		if ( company.getUseValuationMainAccount() )
		{	getProcess().setAttribute("asset", asset);
			panels.addMainAccountAction(
				new Action("Label.MainAccountScheme").setAdapter( getProcessAdapterPageName(ValuationMainAccountAdapter.PAGE) ).setMethod("show")
			);
		}

        return editForm(dataObject);
    }

    public DataObject editForm(DataObject dataObject) throws Exception
	{	handleNewParent();

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.EditCurrentCapitalization", "screen_name"));
		dataObject.addUIObject(panels.headerPanel);
		dataObject.addUIObject(panels.mainTabPanel);
		dataObject.addUIObject(fbEdit);
		return dataObject;
	}

	/**
	 * panels.update returns an error message, or null on success; on success the table is
	 * positioned on the edited asset.
	 */
	public DataObject edit(DataObject dataObject) throws Exception
	{	String message = panels.update();
		if(message != null)
		{	dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		table.setPointer("id", asset.getId(), true);
	    table.reload();
	    return show(dataObject);
	}


	/**
	 * Takes over a parent asset passed in through process attributes. NewParentDescription must be
	 * present whenever NewParentId is, and both are removed so the parent is applied only once.
	 */
	private void handleNewParent() throws Exception
	{	Object newParentId = getProcess().getAttribute("NewParentId");
		if (newParentId != null)
		{	panels.setNewParent(newParentId.toString(), getProcess().getAttribute("NewParentDescription").toString());
			getProcess().removeAttribute("NewParentId");
			getProcess().removeAttribute("NewParentDescription");
		}
	}

	/**
	 * Shows the selected assets for confirmation; delete works from the list stored here, not from
	 * the current selection.
	 */
	public DataObject confirmDelete(DataObject dataObject) throws Exception
	{	clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.DeleteCurrentCapitalizations", "screen_name"));
		dataObject.addUIObject(createConfirmationTable(dataObject));
		dataObject.addUIObject(fbDelete);
		return dataObject;
	}

	/**
	 * The local table shadows the field, and this.table is the list that supplies the selection.
	 */
	private CollectionTable createConfirmationTable(DataObject dataObject) throws Exception
	{	// Retrieve all selected objects from the table (if there are any).
		Object[] assets = TableHelper.getSelectedItems(this.table, dataObject);
        deleteList = new ArrayList(assets.length);
		for (int i = 0; i < assets.length; i++)
			deleteList.add(assets[i]);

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
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
		return table;
	}

	/**
	 * Deletes every asset in deleteList and reports each failure as a message.
	 */
	public DataObject delete(DataObject dataObject) throws Exception
	{	String message = null;
        // Retrieve the selected objects.
        Object[] assets = deleteList.toArray();

		for (int i = 0; i < assets.length; i++)
        {	Asset asset = (Asset) assets[i];

            // Delete the selected entry.
			if (asset != null)
            {	message = AssetBO.delete(asset);
				if (message != null)
				{	dataObject.addUIObject(new Message(message, "error"));
				}
            }
		}

		// Stay on the current screen when the last delete failed.
		if (message != null)
		{	return dataObject;
		}

        // Clear existing table and recreate table.
		table = null;
		return show(dataObject);
	}

	/**
	 * Decides numeric id columns, then builds the reduced column arrays. For example, when
	 * dimensions 2 and 5 have usage 0, the length drops from 10 to 8 and columns 0,1,2,3,5,6,8,9
	 * are kept.
	 */
	private void modifyTableArrays() throws Exception
	{	if(AssetBO.isIdNumeric(company, false))
		{	types[0] = "number";
			// Index 8 is the parentId column, which is numeric whenever asset ids are.
			types[LEADING_LABELS + FIN_DIM_LABELS] = "number";
			transformers[0] = NUMERIC_ID_TRANSFORMER;
			transformers[LEADING_LABELS + FIN_DIM_LABELS] = NUMERIC_ID_TRANSFORMER;
		}

		int[] finDimUsage =
		{	company.retrieveFinancialDimension1Usage(),
			company.retrieveFinancialDimension2Usage(),
			company.retrieveFinancialDimension3Usage(),
			company.retrieveFinancialDimension4Usage(),
			company.retrieveFinancialDimension5Usage()
		};
		int oldArrayLength = NAMES.length;
		int newArrayLength = NAMES.length;
		for(int i = 0; i < FIN_DIM_LABELS; i++)
		{	if(finDimUsage[i] == 0)
			{	newArrayLength--;
			}
		}
		// When every dimension is used, the reduced arrays are the same array objects as the full
		// ones.
		if(newArrayLength == oldArrayLength)
		{	names2 = NAMES;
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
		for(int i = 0, j = 0; i < oldArrayLength; i++)
		{	if(i < LEADING_LABELS || i >= LEADING_LABELS + FIN_DIM_LABELS || finDimUsage[i - LEADING_LABELS] != 0)
			{ 	names2[j] = NAMES[i];
				labels2[j] = labels[i];
				shortLabels2[j] = shortLabels[i];
				sizes2[j] = SIZES[i];
				types2[j] = types[i];
				transformers2[j] = transformers[i];
				j++;
			}
		}
	}

}
