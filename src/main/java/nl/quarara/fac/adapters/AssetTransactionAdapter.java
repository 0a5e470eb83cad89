/*
 * Builds the screen that lists one asset's transactions, with one tab per visible accounting
 * principle. The constructor prepares the header panel, float bars and table actions once. After
 * that, show() binds the selected asset, builds the AssetPanels and calls refresh(). refresh()
 * nulls the table so that showInternal() rebuilds every tab, each with its own
 * TransactionQuery-backed table. The shared state is currentTabName, which keeps the active tab
 * across rebuilds, and allTransactions, which changeView() toggles to include or exclude system
 * transactions. The other actions open pop-up windows or redirect to related adapters, and they
 * rely on the asset and panels set by show().
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.gov.adapters.BBVCategoryImageTransformer;
import nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.queries.TransactionQuery;

/**
 * Fields such as companyId, dbData, env, loginHelper, governmentActivated, bookYearMin/Max,
 * numberOfPeriods and finish are not declared here, so they are inherited from the superclass.
 */
public class AssetTransactionAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -8826064995555118543L;

	private static final Class CLASS = AssetTransactionAdapter.class;

	/**
	 * The fully qualified class name. It is used to address this adapter's own actions and as the
	 * table name.
	 */
	public static final String PAGE = CLASS.getName();

	/**
	 * RETURNPAGE and RETURNMETHOD are process attribute keys. The caller must set them before
	 * construction, because the Back action reads them only once, in initialize().
	 */
	public static final String RETURNPAGE = "AssetTransactionAdapterReturnPage"; 
	public static final String RETURNMETHOD = "AssetTransactionAdapterReturnMethod"; 

	private Company company;
	
	private Asset asset;
	private Panel headerPanel;
	private AssetReferenceField assetReferenceField;
	private Field state = new Field("Label.State");
	private AssetPanels panels;
	private TabbedPanel apTabbedPanel; // AP ==> Accounting Principle (Balans en Exploitatie)
	/**
	 * Has a fixed length of 3. showInternal() indexes it from 0 up to panels.apTabCountMax, so
	 * that value must stay at 2 or below.
	 */
	private Tab[] apTabs = new Tab[3]; // AP ==> Accounting Principle (Balans en Exploitatie)
	private ODBTable table;
	private CommonTable.SearchPanel searchPanel;

	/**
	 * NAMES, LABELS, SIZES, TYPES, TRANSFORMERS, COLUMNNOWRAPS and SORTABLE are parallel arrays of
	 * ten entries, one per column. Adding or removing a column means changing all seven at the
	 * same index.
	 */
	private static final String[] NAMES =
	{
		"FACYearAndPeriod",
		"transactionType",
		"valueForAmount1",
		"valueForAmount2",  
		"valueForAmount3",  
		"description",
		"documentAndSequenceNumber",
		"bookingIndicator",
		"state",
		"incomingFinancialTransaction"
	};
	/**
	 * Not static, because createTable() rewrites entries 2 and 3 when the asset is a loan in
	 * government mode. Keeping it per instance stops one adapter's loan labels from reaching
	 * another's table.
	 */
	private String[] LABELS =
	{
		"Label.Period",
		"Label.TransactionType",
		"Label.Acquisition",
		"Label.Depreciation",
		"Label.Interest",
		"Label.Description",
		"Label.TransNbrShort",
		"Label.BookingIndicator",
		"Label.State",
		"Label.IncomingFinancialTransaction"
	};

	/**
	 * These are the same labels as the last three columns, which display images instead of text.
	 * They are applied as header tooltips after the table loads.
	 */
	private static final String [] TOOLTIPS = { "Label.BookingIndicator", "Label.State", "Label.IncomingFinancialTransaction" };

	private static final short[]   SIZES  = { 80, 150, 120, 120, 120, 180, 100, 20, 20, 20 };
	private static final String [] TYPES  = { null, "text", null, null, null, null, null, null, null, null};

	/**
	 * A single transformer instance is shared by the three amount columns and by every decimal
	 * field that showAssetDetails() formats.
	 */
	private static final ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	private static final Transformer[] TRANSFORMERS =
	{
		null,
		new TransactionTypeTransformer(),
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		null,
		null,
		new BBVCategoryImageTransformer(),
		new TransactionStateImageTransformer(),
		new IncomingFinancialTransactionImageTransformer()
	};

	private static final boolean[] COLUMNNOWRAPS = { true,  true,  true,  true,  true,  true,  true,  true,  true, true };
	/**
	 * Only transaction type, description and the three image columns are sortable. The period and
	 * amount columns are not.
	 */
	private static final boolean[] SORTABLE      = { false, true,  false, false, false, true,  false, true,  true, true };

	private static final String[] SEARCH_NAMES  = { "bookYear", "transactionType", "description", "documentNr" };
	private static final String[] SEARCH_LABELS = { "Label.Year","Label.TransactionType", "Label.Description", "Label.Transaction" };

	/**
	 * Keyed by column name. It gives the table a transaction-type combo box to use as the input
	 * component for the "transactionType" column.
	 */
	private Map<String, ComboBox> inputComponents = new HashMap<String, ComboBox>();

	private static final String REFRESH = "refresh";

	/**
	 * fbShow holds the navigation actions placed below the tabbed panel. fbAP is the one bar
	 * instance added into every accounting-principle tab.
	 */
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbAP = new FloatBar(); // AP ==> Accounting Principle (Balans en Exploitatie)
	/**
	 * Kept as a field so that show() can enable or disable it, and set its tooltip, each time a
	 * different asset is shown.
	 */
	private Action proofDepreciate;
	private Action [] rowActions;
	private Action [] headerActions;
	/**
	 * Passed to each TransactionQuery. When false, system transactions are left out. changeView()
	 * flips it.
	 */
	private boolean allTransactions = false;
	private Action changeView;
	/**
	 * The name of the tab that was active before a rebuild, restored in showInternal(). show()
	 * resets it to null so that a newly selected asset opens on the default tab.
	 */
	private String currentTabName; // AP ==> Accounting Principle (Balans en Exploitatie)


	/**
	 * Default (required) constructor of an adapter 
	 * @param process reference to the process to which this adapter is connected
	 * @param data DataObject (normally used when adapter is called by a process
	 * @throws Exception
	 */
	public AssetTransactionAdapter(ESPProcess process, DataObject data) throws Exception
	{
		super(process, data);
		// Without a company there is nothing to build, so the action and header setup is skipped
		// and all fields stay at their defaults.
		if (companyId == null)
			return;
		initialize(data);
	}

	/**
	 * Runs once per adapter instance. Everything created here is reused for every asset shown
	 * later.
	 */
	private void initialize(DataObject data) throws Exception
	{
		// CompanyBO.get returns an array, and the company is its first element.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		headerPanel = new HeaderPanel();
		assetReferenceField = new AssetReferenceField(company, null, null, false, false);
		assetReferenceField.setLabel("Label.Asset");
		assetReferenceField.setReadonly(true);
		headerPanel.addUIObject(assetReferenceField);
		state.setReadonly(true);
		state.setLength(25);
		headerPanel.addUIObject(state);
		Action back =
			new Action("Button.Back").
			setAdapter((String)getProcess().getAttribute(RETURNPAGE)).
			setMethod((String)getProcess().getAttribute(RETURNMETHOD));
		// The main-account-scheme action is only created, and later only added to fbAP, when the
		// company uses valuation main accounts. Otherwise it stays null and is never referenced.
		Action showCurrentMainAccounts = null;
		if (company.getUseValuationMainAccount())
		{
			showCurrentMainAccounts = new Action("Label.MainAccountScheme").
				setAdapter(getProcessAdapterPageName(PAGE)).
				setMethod("showCurrentMainAccounts");
		}
		Action showValuation = new Action("Button.Valuation").
			setAdapter(getProcessAdapterPageName(PAGE)).
			setMethod("showValuation");
		proofDepreciate =
			new Action("Button.FutureDepreciations").
			setAdapter(getProcessAdapterPageName(PAGE)).
			setMethod("proofDepreciate");
		Action refresh = new Action("Button.Refresh").
			setAdapter(getProcessAdapterPageName(PAGE)).
			setMethod(REFRESH);
		changeView = new Action("Button.IncludingSystemtransactions").
			setAdapter(getProcessAdapterPageName(PAGE)).
			setMethod("changeView");
		Action showAssetDetails = new Action("Button.BasicData").
			setAdapter(getProcessAdapterPageName(PAGE)).
	 		setMethod("showAssetDetails");
		fbShow.addAction(back);
		fbShow.addAction(changeView);
		fbShow.addAction(showAssetDetails);
		fbShow.addAction(refresh);
		fbShow.addAction(finish);
		// AP - start
		fbAP.alignment(1);
		fbAP.addAction(showValuation);
		if (company.getUseValuationMainAccount())
		{
			fbAP.addAction(showCurrentMainAccounts);
		}
		fbAP.addAction(proofDepreciate);
		// AP - end
		headerActions = new Action[] { refresh, changeView, showAssetDetails }; 
		Action details = new Action("Button.Details").
			setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE)).
	 		setMethod("show");
		Action incomingFinancialTransaction = new Action("Button.IncomingFinancialTransaction").
			setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).
	 		setMethod("showDetails");
		Action aggregatedTransactions = new Action("Button.AggregatedTransactions").
			setAdapter(getProcessAdapterPageName(TransactionAggregationInfoAdapter.PAGE)).
			setMethod("show");
		// The order here matters. TransactionTableRowMethod filters by index, showing index 1 only
		// for transactions with an incoming financial transaction and index 2 only for type 150.
		rowActions = new Action[] { details, incomingFinancialTransaction, aggregatedTransactions }; 
	
		ComboBox comboBox = EnumHelper.createComboBox("Label.TransactionType", TransactionTypeEnum.getCollection(), true);
		comboBox.setWidth("170");
		inputComponents.put("transactionType",comboBox);
	}

	/**
	 * Called with a table selection from either an asset list or a comparison-value list. If the
	 * selected item is neither type, the previously bound asset is kept.
	 */
	public DataObject show(DataObject data) throws Exception
	{
		Object myObject = TableHelper.getSelectedItem(data);
		if (myObject instanceof Asset) // Table Asset
			asset = (Asset) myObject;
		else
		if (myObject instanceof ComparisonValue) // Table ComparisonValue
		{
			ComparisonValue cv = (ComparisonValue)myObject;
			// A comparison value has no asset reference, so the asset is looked up through its
			// acquisition account, and the first match is taken.
			asset = (Asset) AssetBO.get(company, cv.getAcquisitionAccount(), false)[0];
		}
		// Published as a process attribute so that adapters opened from this screen can read the
		// current asset.
		getProcess().setAttribute("asset", asset);
		// The action is re-enabled first, because it is shared between assets. Without this, a
		// previous asset that disabled it would leave it disabled.
		proofDepreciate.setEnabled(true);
		// Future depreciations are only offered in state 2. The WOZ check below runs only in that
		// state: if the asset has a non-blank parent that carries a WOZ value, the action is
		// disabled as well.
		if (asset.getState() != 2)
		{
			proofDepreciate.setTooltip(TranslationHelperImpl.getInstance().translate("invalid_state"));
			proofDepreciate.setEnabled(false);
		}
		else
		if (asset.getParentId() != null && asset.getParentId().trim().length() > 0)
		{
			WozValue wozValue = WozValueBO.getLastWozValue(dbData, companyId, "A", asset.getParentId());
			if (wozValue != null)
			{
				proofDepreciate.setTooltip(TranslationHelperImpl.getInstance().translate("parent_has_woz_limit_value"));
				proofDepreciate.setEnabled(false);
			}
		}
		assetReferenceField.setValue(asset.getId());
		assetReferenceField.setDescription(asset.getDescription());
		// The state text gets a "(year-period)" suffix. States 4, 5 and 7 use the disinvestment
		// year and period, state 2 uses the start-use year and period, and every other state has
		// no suffix.
		String assetState = AssetStateEnum.getValue(asset.getState());
		if (asset.getState() == 4 ||
			asset.getState() == 5 ||
			asset.getState() == 7 )
		{
			assetState += " (" +
				asset.getDisinvestmentYear() + "-" +
				asset.getDisinvestmentPeriod() + ")";
		}
		else
		if (asset.getState() == 2)
		{
	        assetState += " (" +
	        	asset.getStartUseYear() + "-" +
	        	asset.getStartUsePeriod()+ ")";
		}

		state.setValue(assetState);
		// AP - start
		panels = new AssetPanels(
			loginHelper,
			dbData,
			env,
			company, 
			bookYearMin, // get Min Year - without starting year of company
			bookYearMax,
			numberOfPeriods,
			governmentActivated,
			asset,
			false, // DoNotAllowNegativeRestSurplus; // DontListen
			false, // onlySavedValuesAsReference; // DontListen
			false, // companyOrAssetLocked
			null, // AssetPanels oppAssetPanels
			false, // oppPositiveRestSurplus
			null,
			null);
		// Values must be set on the panels before the loan forms are updated and before the tabs
		// are built from them.
		panels.setValues();
		if (asset.getLoan())
			panels.updateAccountingPrincipleForms(true); // AP ==> Accounting Principle (Balans en Exploitatie)
		// AP - end
		currentTabName = null; // AP ==> Accounting Principle (Balans en Exploitatie)
		// Goes through refresh() rather than showInternal() so that the table is nulled and the
		// tabs are rebuilt for the new asset.
		return refresh(data); // includes showing (with check of governmentActivated)
	}

	/**
	 * Tabs and tables are rebuilt only while table is null. Because refresh() always nulls it
	 * first, each refresh re-creates every visible tab and re-runs its query.
	 */
	public DataObject showInternal(DataObject data) throws Exception
	{
		clearScreen(true, false, true);
		data.addUIObject(new Header("Title.ViewAssetTransactions", "screen_name"));
		data.addUIObject(headerPanel);
		if(table == null)
		{
			// AP - start
			apTabbedPanel = new TabbedPanel();
			// For each tab that is not hidden, createTable() overwrites the table and searchPanel
			// fields. Each tab therefore receives its own pair, and after the loop the fields
			// refer to the last visible tab. If every tab is hidden, the tabbed panel stays empty.
			for (int i = 0; i <= panels.apTabCountMax; i++) // AP ==> Accounting Principle (Balans en Exploitatie)
			{
				if (!panels.apTabs[i].isHidden()) // create Tab
				{
					apTabs[i] = new Tab(panels.apTabTexts[i]);
					createTable(data, panels.ap[i]);
					apTabs[i].add(searchPanel);
					apTabs[i].add(table);
					apTabs[i].add(fbAP);
					apTabbedPanel.add(apTabs[i], new MyTabActivateAction(apTabs[i], apTabbedPanel));
				}
			}
			// AP - end
		} // if(table == null)
		// AP - start
		if (currentTabName != null && currentTabName.trim().length() > 0)
			apTabbedPanel.setActiveTabByName(currentTabName);
		data.addUIObject(apTabbedPanel);
		data.addUIObject(fbShow);
		// AP - end
		return data;
	}

	/**
	 * Saves the active tab before the rebuild so that the user stays on the same accounting
	 * principle. The button label then names the mode the next click will switch to.
	 */
	public DataObject changeView(DataObject data) throws Exception
	{
		currentTabName = apTabbedPanel.getActiveTabName(); // AP ==> Accounting Principle (Balans en Exploitatie)
		if (allTransactions)
		{
			allTransactions = false;
			changeView.setLabel("Button.IncludingSystemtransactions");
		}
		else				
		{
			allTransactions = true;
			changeView.setLabel("Button.ExcludingSystemtransactions");
		}
		return refresh(data);
	}

	/**
	 * Builds one paged table for a single accounting principle, fed by a TransactionQuery that
	 * also serves as the row counter. The columns come from the parallel arrays, and the key
	 * columns are book year, period, document number and sequence number.
	 */
	private void createTable(DataObject data, int accountingPrinciple) throws Exception
	{
		// Must run before setColumnLabels, because the table takes the label array as it is at
		// that moment. In government mode, loans get loan and pay-off headings and other assets
		// get acquisition and depreciation headings.
		if (governmentActivated)
		{
			if (asset.getLoan())
			{
				LABELS[2] = "Label.Loan";
				LABELS[3] = "Label.PayOff";
			}
			else
			{
				LABELS[2] = "Label.Acquisition";
				LABELS[3] = "Label.Depreciation";
			}
		}
		//AP - start
		TransactionQuery query = new TransactionQuery(dbData, asset, accountingPrinciple, allTransactions);
		//AP - end
		table = new ODBTable(
			Transaction.class, 
			query,
			new String[]{"bookYear", "period", "documentNr", "seqNr"},
			12);
		table.setName(PAGE);
		table.setCounter(query);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setColumnTypes(TYPES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setColumnNoWraps(COLUMNNOWRAPS);
		table.setColumnSortable(SORTABLE);
		table.setInputComponents(inputComponents);
		table.setSortable(true);
		table.setSelectable(false);
		// add context menu
		TableHelper.createMenu(table, headerActions, rowActions,  new TransactionTableRowMethod());
		// The search fields match SEARCH_NAMES. The filter action is attached to the search panel,
		// and that search panel is placed above this table in the tab.
		searchPanel = table.createSearch(SEARCH_NAMES, SEARCH_LABELS);
		Action filterAction = table.createFilterAction(SEARCH_NAMES, SEARCH_LABELS, 3);
		searchPanel.addAction(filterAction);
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	/**
	 * Nulling the table is what forces showInternal() to rebuild all tabs with the current asset
	 * and the current allTransactions setting.
	 */
	public DataObject refresh(DataObject data) throws Exception
	{
		table = null;
		return showInternal(data);
	}

	/**
	 * Opens a read-only window with a Common tab and a Dimensions tab. The same group of asset,
	 * parent, type and credit fields is added to both tabs.
	 */
	public DataObject showAssetDetails(DataObject data) throws Exception
	{
		AssetType type = asset.getAssetType();
		WozValue wozValue = WozValueBO.getLastWozValue(dbData, companyId, "A", asset.getId());
		// Window
		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		String name = "Activum ";
		name += asset.getId();
		name += " - ";
		name += data.translate("Button.BasicData", data.getLocale());
		window.setLabel(name);
		// TabbedPanel
		TabbedPanel tabbedPanel = new TabbedPanel();
		// Common Tab
		Tab commonTab = new Tab("Label.Common");
		tabbedPanel.add(commonTab);
		// Dimension Tab
		Tab dimensionTab = new Tab("Label.Dimensions");
		tabbedPanel.add(dimensionTab);
		// Asset + Type
		FieldGroup fg = new FieldGroup("");
		ReferenceField rf = new ReferenceField("Label.Asset");
		rf.setLength(10);
		rf.setDescriptionLength(40);
		rf.setReadonly(true);
		rf.setValue(asset.getId());
		rf.setDescription(asset.getDescription());
		fg.add(rf);
		if (asset.getParent() != null)
		{
			rf = new ReferenceField("Label.ParentAsset");
			rf.setLength(10);
			rf.setDescriptionLength(40);
			rf.setReadonly(true);
			rf.setValue(asset.getParentId());
			rf.setDescription(asset.getParent().getDescription());
			fg.add(rf);
		}
		rf = new ReferenceField("Label.Type");
		rf.setLength(10);
		rf.setDescriptionLength(40);
		rf.setReadonly(true);
		rf.setValue(type.getId());
		rf.setDescription(type.getDescription());
		fg.add(rf);
		// The credit row is shown only when the asset has a credit id and the credit lookup
		// returns a non-null first element.
		if (asset.getCreditId() != null)
		{
			Object[] objects = CreditBO.get(company, asset.getCreditId());
			if (objects[0] != null)
			{
				Credit credit = (Credit)objects[0];
				rf = new ReferenceField("Label.Credit");
				rf.setLength(10);
				rf.setDescriptionLength(40);
				rf.setReadonly(true);
				rf.setValue(asset.getCreditId());
				rf.setDescription(credit.getDescription());
				fg.add(rf);
			}
		}
		commonTab.add(fg);
		dimensionTab.add(fg);
		// Acquisition - check for loan
		boolean isLoan = asset.getLoan();
		fg = new FieldGroup("");
		DateSelectionField dsField = new DateSelectionField("Label.AcquisitionDate");
		dsField.setLength(10);
		dsField.setReadonly(true);
		dsField.setValue(asset.getAcquisitionDate());
		// For a current-capitalization asset without a credit, the window adds a "current asset"
		// flag and the historical period, and relabels the date as the historical acquisition
		// date.
		if (asset.getCurrentCapitalization() && asset.getCreditId() == null)
		{
			Field field = new Field("Label.CurrentAsset", "text", null, data.translate("Label.Yes", data.getLocale()), 10);
			field.setReadonly(true);
			fg.add(field);
			field = new Field("Label.HistAcqPeriod", "text", null, PeriodHelper.toString(asset.getHistoricalYear(), asset.getHistoricalPeriod()), 10);
			field.setReadonly(true);
			fg.add(field);
			dsField.setLabel("Label.HistAcqDate");
			fg.add(dsField);
		}
		else
		{
			fg.add(dsField);
		}
		// Runs after the capitalization branch, so for a loan the entry-date label replaces any
		// label set above.
		if (isLoan)
		{
			dsField.setLabel("Label.EntryDate");
		}
		Field field = new Field("Label.FACStartPeriod", "text", null, PeriodHelper.toString(asset.getStartUseYear(), asset.getStartUsePeriod()), 10);
		field.setReadonly(true);
		fg.add(field);
		if (wozValue != null)
		{
			field = new Field("Label.CurrentWOZValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(wozValue.getWOZAmount()), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);
		}
		if (asset.getNegativeInvestment())
		{
			field = new Field("Label.NegativeInvestment", "text", null, data.translate("Label.Yes", data.getLocale()), 10);
			field.setReadonly(true);
			fg.add(field);
		}
		if (isLoan)
		{
			field = new Field("Label.Loan", "text", null, data.translate("Label.Yes", data.getLocale()), 10);
			field.setReadonly(true);
			fg.add(field);
			
			field = new Field("Label.PayOffYearAmount", "decimal", null, (String)DECIMALTRANSFORMER.transform(asset.getPayOffYearAmount()), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);
		}
		commonTab.add(fg);
		// Balance - First AP
		Valuation valuation = (Valuation) ValuationBO.get(dbData, companyId, "A", asset.getId(), 1)[0];
		BigDecimal acquisitionValue = valuation.getPostedAcquisitionBalance();
		if (asset.getState() == 0)
		{
			int documentNr1stTransaction = valuation.getDocumentNr1stTransaction();
			int sequenceNr1stTransaction = valuation.getSeqNr1stTransaction();
			acquisitionValue = ((Transaction)TransactionBO.get(dbData, companyId, documentNr1stTransaction, sequenceNr1stTransaction)[0]).getAmount1();
		}
		// In government mode the first group has no title. Otherwise it is titled with the first
		// accounting-principle name.
		if (!governmentActivated)
		{
			fg = new FieldGroup(env.getAPName1());
		}
		else
		{
			fg = new FieldGroup();
		}
		String label1; // Acquisition or Loan
		String label2; // Depreciations or  PayOffs
		String label3; // BookValue or Rest-Loan
		if (isLoan)
		{
			label1 = "Label.LoanAmount";
			label2 = "Label.PayOffs";
			label3 = "Label.RestLoan";
		}
		else
		{
			label1 = "Label.AcquisitionValue";
			label2 = "Label.Depreciations";
			label3 = "Label.BookValue";
		}
		field = new Field(label1, "decimal", null, (String)DECIMALTRANSFORMER.transform(acquisitionValue), 15);
		field.setType("decimal");
		field.setReadonly(true);
		fg.add(field);
		field = new Field(label2, "decimal", null, (String)DECIMALTRANSFORMER.transform(valuation.getPostedDepreciationBalance()), 15);
		field.setType("decimal");
		field.setReadonly(true);
		fg.add(field);
		// Book value, or remaining loan, is the acquisition value minus posted depreciation. For
		// example, 10000 minus 2500 shows 7500.
		field = new Field(label3, "decimal", null, (String)DECIMALTRANSFORMER.transform(acquisitionValue.subtract(valuation.getPostedDepreciationBalance())), 15);
		field.setType("decimal");
		field.setReadonly(true);
		fg.add(field);
		if (wozValue != null)
		{
			field = new Field("Label.LimitValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(wozValue.getLimitAmount1()), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);
		}
		commonTab.add(fg);
		// Balance - Second AP if available
		valuation = (Valuation) ValuationBO.get(dbData, companyId, "A", asset.getId(), 2)[0];
		if (valuation != null)
		{
			// Acquisition
			acquisitionValue = valuation.getPostedAcquisitionBalance();
			if (asset.getState() == 0)
			{
				int documentNr1stTransaction = valuation.getDocumentNr1stTransaction();
				int sequenceNr1stTransaction = valuation.getSeqNr1stTransaction();
				acquisitionValue = ((Transaction)TransactionBO.get(dbData, companyId, documentNr1stTransaction, sequenceNr1stTransaction)[0]).getAmount1();
			}
			fg = new FieldGroup(env.getAPName2());
			field = new Field(label1, "decimal", null, (String)DECIMALTRANSFORMER.transform(acquisitionValue), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);
			field = new Field(label2, "decimal", null, (String)DECIMALTRANSFORMER.transform(valuation.getPostedDepreciationBalance()), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);
			field = new Field(label3, "decimal", null, (String)DECIMALTRANSFORMER.transform(acquisitionValue.subtract(valuation.getPostedDepreciationBalance())), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);
			if (wozValue != null)
			{
				field = new Field("Label.LimitValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(wozValue.getLimitAmount2()), 15);
				field.setType("decimal");
				field.setReadonly(true);
				fg.add(field);
			}
			commonTab.add(fg);
		}
		// Asset - Dimensions
		AssetDimensionPanels dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, company, true);
		dimensionTab.add(dimensionPanels.initializeFINDimensionPanel(asset, asset.getAssetType(), null, null));
		dimensionTab.add(dimensionPanels.initializeFACDimensionPanel(asset, asset.getAssetType(), true, null));
		// Panel
		Panel panel = new Panel();
		panel.addUIObject(tabbedPanel);
		// Window
		window.add(panel);
		// Return
		data.addUIObject(window);
		return data;
	}

	public DataObject showCurrentMainAccounts(DataObject data) throws Exception
	{
		// Delegates to the ValuationMainAccountAdapter registered in the process under its class
		// name, and returns the data object that adapter fills.
		ValuationMainAccountAdapter vmaAdapter = (ValuationMainAccountAdapter) getProcess().getAdapterByName("nl.quarara.fac.gov.adapters.ValuationMainAccountAdapter");
		data = vmaAdapter.showInfoWindow(data);
    	return data;
	}
	
	// AP - start
	public DataObject showValuation(DataObject data) throws Exception
	{
		// Window
		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		String sAP = "";
		// The window title uses the second accounting-principle name only when the active tab
		// name, trimmed, equals the second short name. In every other case it uses the first name.
		if (apTabbedPanel.getActiveTabName().trim().equals(env.getAPShortName2()))
			sAP = env.getAPName2();
		else
			sAP = env.getAPName1();
		window.setLabel(data.translate("Label.Valuation", data.getLocale()) + " - " + sAP);
		// Get FieldGroups
		FieldGroup fg;
		// Takes the field groups from the AssetPanels tab at the active index, marks each one
		// read-only, and adds it to the window.
		Tab apTab = panels.apTabs[getActiveAccountingPrincipleTabIndex()];
		for (Iterator iterator = apTab.getUIObjects(FieldGroup.class, false).iterator(); iterator.hasNext();)
		{
			fg = (FieldGroup) iterator.next();
			fg.setReadonly();
			window.add(fg);
		}
		// Return
		data.addUIObject(window);
		return data;
	}
	// AP - end

	public DataObject proofDepreciate(DataObject data) throws Exception
	{
		Valuation valuation = panels.valuation[getActiveAccountingPrincipleTabIndex()]; // AP ==> Accounting Principle (Balans en Exploitatie)
		getProcess().setAttribute("valuation", valuation);
		data.addUIObject(new RedirectAction(getProcessAdapterPageName(ProofDepreciationAdapter.PAGE), "show", getProcess().getProcessId()));
		return data;
	}

	// AP - start
	private int getActiveAccountingPrincipleTabIndex()
	{
		String tabName = apTabbedPanel.getActiveTabName();
		for (int i = 0; i <= panels.apTabCountMax; i++)
		{
			if (panels.apTabTexts[i].equals(tabName))
				return i;
		}
		return panels.apTabCount;
	}
	// AP - end

	private class TransactionTableRowMethod implements TableRowMethod, Serializable
	{
		private static final long serialVersionUID = 8783248279555229442L;

		// Implementation of TableRowMethod interface
		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception 
		{
			Transaction transaction = (Transaction)(row.getObject());
	        ContextMenu menu = new ContextMenu();
	        for (int j = 0; j < rowActions.length; j++)
	        {
	        	// Each clause passes for any index other than its own. For example, j = 2 with
	        	// type 100 fails the second clause, so the action is skipped.
	        	if ((j != 1 || transaction.getIncomingFinancialTransaction() != null) && // enable incomingFinancialTransaction details
	        		(j != 2 || transaction.getTransactionType() == 150)) // enable aggregated details
	        	{
	 		        ContextAction rowAction = new ContextAction(rowActions[j].getName());
	     	        rowAction.setAdapter(rowActions[j].getPageid());
	        		rowAction.setMethod(rowActions[j].getMethod());	        		
	        		menu.addContextMenuItem(rowAction);
			     }
	        }
	        row.setContextMenu(menu);
		}
	}

	// AP - start
	private class MyTabActivateAction extends TabActivateAction
	{
		private static final long serialVersionUID = 2298792855932187199L;

		/**
		 * Constructs an action to activate the given tab
		 * @param tab
		 * @param tabbedPanel
		 */
		private MyTabActivateAction(Tab tab, TabbedPanel tabbedPanel)
		{
			super(tab, tabbedPanel);
		}

		public boolean execute(DataObject data) throws Exception
		{
			// The base activation must run first so that getActiveTabName() already returns the
			// new tab.
			super.execute(data);
			currentTabName = apTabbedPanel.getActiveTabName(); // AP ==> Accounting Principle (Balans en Exploitatie)
			return true;
		}
	}
	// AP - end

}
