/*
 * Shows the current mass-transaction batch of the active company, with one tab for each accounting
 * principle from 1 to 4, and lets the user open or delete the batch's transactions. show loads the
 * batch, picks one of five column and search sets by the batch's process type, and then calls
 * refresh, which clears table so that showInternal rebuilds every tab from a TransactionQuery.
 * confirmDelete gathers the rows selected in all tabs into transactions and lists them read-only,
 * and delete removes them through TransactionBO before refreshing. These steps share state in
 * fields, so show must run before showInternal, createTable or confirmDelete, and confirmDelete
 * must run before delete.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.queries.TransactionQuery;

public class MassTransactionUpdateAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 8324317237491232467L;
	/**
	 * Page id of this adapter; the refresh, delete and info actions pass it through
	 * getProcessAdapterPageName so their calls come back here.
	 */
	public static final String PAGE = MassTransactionUpdateAdapter.class.getName();
	/**
	 * Set by show to one of five names, by process type; createConfirmationTable reuses it, so the
	 * confirmation table has the same name as the tab tables.
	 */
	private String tableName = "";
	public static final String SHOWINTERNAL = "showInternal";

	/**
	 * Loaded by show; showInternal and createTable build their queries from it, so neither works
	 * before show has run.
	 */
	private TransactionBatch transactionBatch;
	private Panel headerPanel;

	private TabbedPanel tabbedPanel;

	/**
	 * Index i holds the tab for accounting principle i + 1; initialize fills tabTexts from the
	 * environment's four short names.
	 */
	private Tab[] tabs = new Tab[4];
	private String[] tabTexts = new String[4];

	/**
	 * The most recently built tab table; null tells showInternal to rebuild all tabs, and it hides
	 * the refresh and delete buttons.
	 */
	private ODBTable table = null;
	/**
	 * One entry per tab, null for a tab with no transactions; confirmDelete collects the selected
	 * rows from each non-null entry.
	 */
	private ODBTable[] tables = new ODBTable[4];
	private CommonTable.SearchPanel searchPanel;

	/**
	 * Rows per page for the tab tables; show sets it to 12.
	 */
	private int tableSize;

	/**
	 * The active column settings; show points these at one of the static sets, so they alias those
	 * arrays rather than copy them.
	 */
	private String[] names;
	private String[] labels;
	private short[] sizes;
	private String[] types;
	private Transformer[] transformers;
	private boolean[] columnnowraps;
	private boolean[] sortable;

	private String[] searchNames;
	private String[] searchLabels;

	/**
	 * Filter inputs keyed by column name, filled by show for reasonCode and assetId and handed to
	 * both the tab tables and the confirmation table.
	 */
	private Map<String, InputComponent> inputComponents = new HashMap<String, InputComponent>();

	private TransactionTableRowMethod transactionTableRowMethod = new TransactionTableRowMethod();

	/**
	 * Method names set on actions: DELETE_FORM leads to confirmDelete, DELETE to delete and
	 * REFRESH to refresh.
	 */
	private static final String DELETE_FORM = "confirmDelete";
	private static final String DELETE = "delete";
	private static final String REFRESH = "refresh";

	/**
	 * Button bar of the main screen, built once in initialize with refresh, delete and the
	 * inherited finish action.
	 */
	private FloatBar fbShow = new FloatBar();

	private Action refresh;
	private Action delete;
	private Action rowActions[];
	private Action headerActions[];

	private Company company;

	/**
	 * Selection captured by confirmDelete and consumed by delete.
	 */
	private Object transactions[];
	
	/**
	 * Used by the row method to reformat asset ids when the company uses numeric ids.
	 */
	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
	
	/**
	 * Header tooltip keys passed to TableHelper.setHeaderTooltips for every table built here.
	 */
	private static final String TOOLTIPS[] = {"Label.ReasonCode"};
	
	/**
	 * One shared instance, applied to the amount columns of each column set.
	 */
	private static final ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	
	//----------------------------------------------------------------------------------------------------------
	// Settings for the WRT table
	//----------------------------------------------------------------------------------------------------------
	private static final String WRT_NAMES[] =
	{
		"documentAndSequenceNumber",
		"assetId",
		"AssetDescription", 
		"amount1",
		"amount2",
		"FACYearAndPeriod",
		"reasonCode"
	};

	/**
	 * The arrays of each set are parallel by column index; for example, WRT column 6 is
	 * reasonCode, 20 wide, of type text and shown through ReasonCodeImageTransformer.
	 */
	private static final String WRT_LABELS[] =
	{
		"Label.TransNbrShort",
		"Label.Asset",
		"Label.Description",
		"Label.Acquisition",
		"Label.Depreciation",
		"Label.Period",
		"Label.ReasonCode"
	};

	private static final short WRT_SIZES[] =
	{ 100, 120, 200, 120, 120, 80, 20 };

	private static final String WRT_TYPES[] =
	{ null, null, null, null, null, null, "text" };

	private static final Transformer WRT_TRANSFORMERS[] =
	{ null, null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, null, new ReasonCodeImageTransformer()};

	private static final boolean WRT_COLUMNNOWRAPS[] =
	{ true, true, true, true, true, true, true };

	private static final boolean WRT_SORTABLE[] =
	{ false, true, false, true, true, true, true };

	private static final String WRT_SEARCH_NAMES[] =
	{
		"documentNr",
		"assetId", 
		"reasonCode" 
	};

	private static final String WRT_SEARCH_LABELS[] =
	{
		"Label.Transaction",
		"Label.Asset",
		"Label.ReasonCode" 
	};

	//----------------------------------------------------------------------------------------------------------
	// Settings for the MOV table
	//----------------------------------------------------------------------------------------------------------
	private static final String MOV_NAMES[] =
	{
		"documentAndSequenceNumber",
		"assetId",
		"AssetDescription", 
		"amount1",
		"amount2",
		"FACYearAndPeriod",
		"reasonCode"
	};

	/**
	 * The MOV set has the same columns, sizes and flags as the WRT set.
	 */
	private static final String MOV_LABELS[] =
	{
		"Label.TransNbrShort",
		"Label.Asset",
		"Label.Description",
		"Label.Acquisition",
		"Label.Depreciation",
		"Label.Period",
		"Label.ReasonCode"
	};

	private static final short MOV_SIZES[] =
	{ 100, 120, 200, 120, 120, 80, 20 };

	private static final String MOV_TYPES[] =
	{ null, null, null, null, null, null, "text" };

	private static final Transformer MOV_TRANSFORMERS[] =
	{ null, null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, null, new ReasonCodeImageTransformer() };

	private static final boolean MOV_COLUMNNOWRAPS[] =
	{ true, true, true, true, true, true, true };

	private static final boolean MOV_SORTABLE[] =
	{ false, true, false, true, true, true, true };

	private static final String MOV_SEARCH_NAMES[] =
	{
		"documentNr",
		"assetId", 
		"reasonCode" 
	};

	private static final String MOV_SEARCH_LABELS[] =
	{
		"Label.Transaction",
		"Label.Asset",
		"Label.ReasonCode" 
	};

	//----------------------------------------------------------------------------------------------------------
	// Settings for the COR table
	//----------------------------------------------------------------------------------------------------------
	private static final String COR_NAMES[] =
	{
		"documentAndSequenceNumber",
		"assetId",
		"AssetDescription", 
		"amount1",
		"amount2",
		"FACYearAndPeriod",
		"reasonCode"
	};

	/**
	 * The COR set also matches the WRT set column for column.
	 */
	private static final String COR_LABELS[] =
	{
		"Label.TransNbrShort",
		"Label.Asset",
		"Label.Description",
		"Label.Acquisition",
		"Label.Depreciation",
		"Label.Period",
		"Label.ReasonCode"
	};

	private static final short COR_SIZES[] =
	{ 100, 120, 200, 120, 120, 80, 20 };

	private static final String COR_TYPES[] =
	{ null, null, null, null, null, null, "text" };

	private static final Transformer COR_TRANSFORMERS[] =
	{ null, null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, null, new ReasonCodeImageTransformer() };

	private static final boolean COR_COLUMNNOWRAPS[] =
	{ true, true, true, true, true, true, true };

	private static final boolean COR_SORTABLE[] =
	{ false, true, false, true, true, true, true };

	private static final String COR_SEARCH_NAMES[] =
	{
		"documentNr",
		"assetId", 
		"reasonCode" 
	};

	private static final String COR_SEARCH_LABELS[] =
	{
		"Label.Transaction",
		"Label.Asset",
		"Label.ReasonCode" 
	};

	//----------------------------------------------------------------------------------------------------------
	// Settings for the REM table
	//----------------------------------------------------------------------------------------------------------
	private static final String REM_NAMES[] =
	{
		"assetId",
		"AssetDescription", 
		"amount1",
		"amount2",
		"FINYearAndPeriod",
		"FACYearAndPeriod",
		"reasonCode"
	};

	/**
	 * REM has no transaction-number column; it starts with assetId and shows both a FIN and a FAC
	 * period column.
	 */
	private static final String REM_LABELS[] =
	{
		"Label.Asset",
		"Label.Description",
		"Label.Acquisition",
		"Label.Depreciation",
		"Label.PeriodFrom",
		"Label.PeriodTo",
		"Label.ReasonCode"
	};

	private static final short REM_SIZES[] =
	{ 100, 200, 120, 120, 100, 100, 20 };

	private static final String REM_TYPES[] =
	{ null, null, null, null, null, null, "text" };

	private static final Transformer REM_TRANSFORMERS[] =
	{ null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, null, null, new ReasonCodeImageTransformer() };

	private static final boolean REM_COLUMNNOWRAPS[] =
	{ true, true, true, true, true, true, true};

	private static final boolean REM_SORTABLE[] =
	{ true, false, true, true, false, false, true };

	private static final String REM_SEARCH_NAMES[] =
	{ "assetId", 
		"reasonCode" 
	};

	private static final String REM_SEARCH_LABELS[] =
	{
		"Label.Asset",
		"Label.ReasonCode" 
	};
	
	//----------------------------------------------------------------------------------------------------------
	// Settings for the IMP table
	//----------------------------------------------------------------------------------------------------------
	private static final String IMP_NAMES[] =
	{
		"assetId",
		"AssetDescription", 
		"amount1",
		"amount2",
		"amount3",
		"FACYearAndPeriod"
	};

	/**
	 * IMP adds amount3 and has no reasonCode in its names, and its search offers only assetId.
	 */
	private static final String IMP_LABELS[] =
	{
		"Label.Asset",
		"Label.Description",
		"Label.Acquisition",
		"Label.Depreciation",
		"Label.Interest",
		"Label.Period",
		"Label.ReasonCode"
	};

	private static final short IMP_SIZES[] =
	{ 100, 200, 120, 120, 120, 100 };

	private static final String IMP_TYPES[] =
	{ null, null, null, null, null, null };

	private static final Transformer IMP_TRANSFORMERS[] =
	{ null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER, null };

	private static final boolean IMP_COLUMNNOWRAPS[] =
	{ true, true, true, true, true, true };

	private static final boolean IMP_SORTABLE[] =
	{ true, false, true, true, false, false };

	private static final String IMP_SEARCH_NAMES[] =
	{ "assetId" };

	private static final String IMP_SEARCH_LABELS[] =
	{ "Label.Asset" };

	/******************************************************************************************************
	 * Constructor
	 *****************************************************************************************************/
	public MassTransactionUpdateAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		// When no company is active, initialize is skipped, so company, refresh, delete and the
		// action arrays stay null; show checks companyId before it uses any of them.
		super(process, dataObject);
		if (companyId == null)
			return;
		
		initialize(dataObject);
	}

	/******************************************************************************************************
	 * Initialize
	 *****************************************************************************************************/
	private void initialize(DataObject dataObject) throws Exception
	{
		// CompanyBO.get returns an array, and only its first element is used as the company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		tabTexts[0] = env.getAPShortName1();
		tabTexts[1] = env.getAPShortName2();
		tabTexts[2] = env.getAPShortName3();
		tabTexts[3] = env.getAPShortName4();

		// Refresh and delete both route back to this adapter; delete first opens the confirmDelete
		// form rather than deleting at once.
		refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		fbShow.addAction(refresh);
		delete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE_FORM);
		fbShow.addAction(delete);
		fbShow.addAction(finish);
		
		// The table's header menu offers only refresh.
		headerActions = new Action[] { refresh };

		// Details opens the chosen row in TransactionAdapter through its show method.
		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE)).setMethod("show");

		// The same delete action sits in the button bar and in each row menu.
		rowActions = new Action[] { details, delete };
	}

	/******************************************************************************************************
	 * Show the batch details
	 *****************************************************************************************************/
	public DataObject show(DataObject dataObject) throws Exception
	{
		// Without an active company the screen ends with an error message before any field is
		// used.
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}
		
		// Without a current mass-transaction batch the screen also ends, with a translated
		// batch_not_found message.
		transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
		if (transactionBatch == null)
		{
			String text = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			dataObject.addUIObject(new Message(text, "error"));
			return finish(dataObject);
		}

		tableSize = 12;

		ComboBox comboBox = EnumHelper.createComboBox("Label.ReasonCode", ReasonCodeEnum.getCollection(), true);
		// Reason code 52 is not offered here
		comboBox.removeOption(comboBox.getOptionByValue("52"));		
		comboBox.setWidth("170");
		((Map) inputComponents).put("reasonCode", comboBox);
		// The asset filter is built for the loaded company, which initialize has already set.
		inputComponents.put("assetId", new AssetReferenceField(company, null, null, true, false));

		// The process type picks the column set: 0 gives WRT, 1 MOV, 2 COR and 3 REM; any other
		// value, such as 4, 5, 6 or a negative one, falls through to IMP.
		if (transactionBatch.getMassTransactionProcessType() == 0)
		{
			tableName = "WRT_Table";
			names = WRT_NAMES;
			labels = WRT_LABELS;
			sizes = WRT_SIZES;
			types = WRT_TYPES;
			transformers = WRT_TRANSFORMERS;
			columnnowraps = WRT_COLUMNNOWRAPS;
			sortable = WRT_SORTABLE;
			searchNames = WRT_SEARCH_NAMES;
			searchLabels = WRT_SEARCH_LABELS;
		}
		else if (transactionBatch.getMassTransactionProcessType() == 1)
		{
			tableName = "MOV_Table";
			names = MOV_NAMES;
			labels = MOV_LABELS;
			sizes = MOV_SIZES;
			types = MOV_TYPES;
			transformers = MOV_TRANSFORMERS;
			columnnowraps = MOV_COLUMNNOWRAPS;
			sortable = MOV_SORTABLE;
			searchNames = MOV_SEARCH_NAMES;
			searchLabels = MOV_SEARCH_LABELS;
		}
		else if (transactionBatch.getMassTransactionProcessType() == 2)
		{
			tableName = "COR_Table";
			names = COR_NAMES;
			labels = COR_LABELS;
			sizes = COR_SIZES;
			types = COR_TYPES;
			transformers = COR_TRANSFORMERS;
			columnnowraps = COR_COLUMNNOWRAPS;
			sortable = COR_SORTABLE;
			searchNames = COR_SEARCH_NAMES;
			searchLabels = COR_SEARCH_LABELS;
		}
		else if (transactionBatch.getMassTransactionProcessType() == 3)
		{
			tableName = "REM_Table";
			names = REM_NAMES;
			labels = REM_LABELS;
			sizes = REM_SIZES;
			types = REM_TYPES;
			transformers = REM_TRANSFORMERS;
			columnnowraps = REM_COLUMNNOWRAPS;
			sortable = REM_SORTABLE;
			searchNames = REM_SEARCH_NAMES;
			searchLabels = REM_SEARCH_LABELS;
		}
		else
		{
			tableName = "IMP_Table";
			names = IMP_NAMES;
			labels = IMP_LABELS;
			sizes = IMP_SIZES;
			types = IMP_TYPES;
			transformers = IMP_TRANSFORMERS;
			columnnowraps = IMP_COLUMNNOWRAPS;
			sortable = IMP_SORTABLE;
			searchNames = IMP_SEARCH_NAMES;
			searchLabels = IMP_SEARCH_LABELS;
		}

		headerPanel = MassTransactionPanel.getHeaderPanel(transactionBatch);
		Action action = new Action("Button.Info").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showInfo");
		int procType = transactionBatch.getMassTransactionProcessType();
		// The info button stays visible but is disabled for process types 4 to 6, all of which use
		// the IMP set.
		if (procType == 4 || procType == 5 || procType == 6)  
			action.setEnabled(false);
		MassTransactionPanel.addExtraInfoAction(headerPanel, action);
			
		// Going through refresh clears table, so showInternal builds the tabs afresh.
		return refresh(dataObject);
	}

	/******************************************************************************************************
	 * showInternal
	 *****************************************************************************************************/
	public DataObject showInternal(DataObject dataObject) throws Exception
	{
		// Clears the screen and then adds the header, the batch panel, the tabs and the button bar
		// again.
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.MassTransactionsUpdate", "screen_name"));
		dataObject.addUIObject(headerPanel);

		if (table == null) // do not read table when actions are performed
		{
			tabbedPanel = new TabbedPanel();
			boolean setActiveTab = false;
			boolean activeTabSet = false;
			Tab activeTab = null;
			//Show tab 1 to 4 and list the related transactions.
			for (int i = 0; i < 4; i++)
			{
				tabs[i] = new Tab(tabTexts[i]);
				tables[i] = null;
				
				// This query is used only to test whether principle i + 1 has any transactions;
				// createTable builds a fresh query for the table itself.
				TransactionQuery query = new TransactionQuery(dbData, transactionBatch, i + 1);
				Collection transactions = query.fetchData(null, null, null, 1);
				if (transactions != null && !transactions.isEmpty())
				{
					// There is only one table field and one searchPanel field, so each non-empty
					// tab overwrites them. After the loop both refer to the last tab that had
					// transactions. Each tab's table is also kept in tables for confirmDelete.
					createTable(i + 1);
					tables[i] = table;
					// For batch code 3 the tab shows a generic transactions label instead of the
					// principle's short name.
					if (transactionBatch.getBatchCode() == 3)
						tabs[i].setLabel(translate("Label.Transactions"));
					tabs[i].add(searchPanel);
					tabs[i].add(table);
					// setActiveTab turns true at the first tab with transactions and stays true,
					// while activeTabSet lets only that first tab be chosen; for example, with tab
					// 1 empty and tabs 2 and 3 filled, tab 2 becomes active.
					setActiveTab = true;
				}
				else
				{
					tabs[i].setHidden(true);
				}
				tabbedPanel.add(tabs[i]);
				if (!activeTabSet && setActiveTab)
				{
					activeTab = tabs[i];
					activeTabSet = true;
				}
			}
			// If every tab is empty, all of them are hidden, no tab is made active and table stays
			// null.
			if (activeTab != null)
			{
				tabbedPanel.setActiveTab(activeTab);
			}
		}

		// Refresh and delete are hidden when no tab has a table, because then there is nothing to
		// select.
		refresh.setHidden(table == null); 
		delete.setHidden(table == null);
		
		dataObject.addUIObject(tabbedPanel);
		dataObject.addUIObject(fbShow);

		return dataObject;
	}

	/******************************************************************************************************
	 * Show extra info
	 *****************************************************************************************************/
	public DataObject showInfo(DataObject dataObject) throws Exception 
	{
		// Reloads the batch into a local variable instead of using the field that show loaded.
		TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.Info");

		FieldGroup fg = MassTransactionPanel.getExtraBatchDetails(transactionBatch, false);

		// Batches of process type 3 (REM) get no period grids. All other types get two, filled
		// with numbers turned into text: the FAC start period from the batch's end year and
		// period, and the financial period from its financial year and period.
		if (transactionBatch.getMassTransactionProcessType() != 3)
		{
			fg.add(new BookYearPeriodGrid("Label.FACStartPeriod", 
					new StringBuilder().append(transactionBatch.getEndYear()).toString(), 
					new StringBuilder().append(transactionBatch.getEndPeriod()).toString(), 
					true));

			fg.add(new BookYearPeriodGrid("Label.FinancialPeriod", 
					new StringBuilder().append(transactionBatch.getFinYear()).toString(), 
					new StringBuilder().append(transactionBatch.getFinPeriod()).toString(), 
					true));
		}
		
		window.add(fg);

		dataObject.addUIObject(window);
		return dataObject;
	}
	
	/******************************************************************************************************
	 * Create the table for the given accounting principle
	 *****************************************************************************************************/
	private void createTable(int accountingPrinciple) throws Exception
	{
		// Each call builds its own query for the given principle and replaces the table and
		// searchPanel fields; showInternal stores each result in tables before the next call.
		TransactionQuery query = new TransactionQuery(dbData, transactionBatch, accountingPrinciple);
		// Rows are keyed by documentNr and seqNr, with tableSize rows per page.
		table = new ODBTable(Transaction.class, query, new String[] {"documentNr", "seqNr"}, tableSize);
		
		table.setName(tableName);
		// The query also serves as the counter for the total number of rows used in paging.
		table.setCounter(query);
		table.setColumnNames(names);
		table.setColumnLabels(labels);
		table.setColumnSizes(sizes);
		table.setColumnTypes(types);
		table.setDisplayTransformers(transformers);
		table.setColumnNoWraps(columnnowraps);
		table.setColumnSortable(sortable);
		table.setInputComponents(inputComponents);
		table.setSortable(true);
		// Multiple selection lets confirmDelete take several rows at once.
		table.setMultipleSelectable();
		// Every row's context menu is completed by transactionTableRowMethod, which receives the
		// row actions.
		TableHelper.createMenu(table, headerActions, rowActions, transactionTableRowMethod);
		// The search panel and the filter action are built from the search columns of the active
		// set.
		searchPanel = table.createSearch(searchNames, searchLabels);
		Action filterAction = table.createFilterAction(searchNames, searchLabels, 3);
		searchPanel.addAction(filterAction);
		// Loads the data only after all column settings are in place.
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	/******************************************************************************************************
	 * confirmDelete
	 *****************************************************************************************************/
	public DataObject confirmDelete(DataObject dataObject) throws Exception
	{
		ArrayList<Object> selected = new ArrayList<Object>();
		// Gathers the selected rows from every tab that has a table, not only the visible one.
		for (int i = 0; i < tables.length; i++)
		{
			if (tables[i] != null)
				selected.addAll(tables[i].getSelectedObjects());
		}
		// When no tab reports a selection, it falls back to reading the selection from the request
		// for the last built table.
		transactions = selected.isEmpty() ? TableHelper.getSelectedItems(table, dataObject) : selected.toArray();
		// With nothing selected the current screen stays and shows an error.
		if (transactions.length == 0)
		{
			dataObject.addUIObject(new Message("NothingSelected", "error"));
			return dataObject;
		}
		FloatBar fbDelete = new FloatBar();
		// OK calls delete; back and finish are inherited actions.
		Action delete = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
		fbDelete.addAction(delete);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.DeleteTransactions", "screen_name"));
		dataObject.addUIObject(headerPanel);
		dataObject.addUIObject(createConfirmationTable());
		
		dataObject.addUIObject(fbDelete);

		return dataObject;
	}

	/******************************************************************************************************
	 * Create a collection table
	 *****************************************************************************************************/
	private CollectionTable createConfirmationTable() throws Exception 
	{
		// Copies the selection into a list, because CollectionTable takes a collection.
		ArrayList<Object> list = new ArrayList<Object>(transactions.length);
		for (int i = 0; i < transactions.length; i++)
		{
			list.add(transactions[i]);
		}
		// A read-only list of the rows to be deleted, 12 per page, with the same column settings
		// but no menus or search.
		CollectionTable table = new CollectionTable(Transaction.class, list, 12);
		
		table.setName(tableName);
		table.setColumnNames(names);
		table.setColumnLabels(labels);
		table.setColumnSizes(sizes);
		table.setColumnTypes(types);
		table.setDisplayTransformers(transformers);
		table.setColumnNoWraps(columnnowraps);
		table.setColumnSortable(sortable);
		table.setInputComponents(inputComponents);
		// Sorted by the first column of the active set, which is documentAndSequenceNumber for
		// WRT, MOV and COR, and assetId for REM and IMP.
		table.orderByColumn(names[0]);
		table.setSortable(true);
		table.reload();
		
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
		return table;
	}
	
	/******************************************************************************************************
	 * Delete all selected transactions
	 *****************************************************************************************************/
	public DataObject delete(DataObject dataObject) throws Exception
	{
		String text = null;
		// Deletes each selected transaction and skips null entries.
		for (int i = 0; i < transactions.length; i++)
		{
			Transaction transaction = (Transaction) transactions[i];
			if (transaction != null)
			{
				// A non-null return from TransactionBO.delete is an error text, which is shown as
				// a message.
				text = TransactionBO.delete(transaction, null, null);
				if (text != null)
				{
					dataObject.addUIObject(new Message(text, "error"));
				}
			}
		}
		// Only the last delete's result decides what happens next. For three rows where the second
		// fails and the third succeeds, text is null again, so the tabs are refreshed with the
		// earlier message still added.
		if (text != null)
			return dataObject;
		return refresh(dataObject);
	}

	/******************************************************************************************************
	 * Clear the table and refresh it
	 *****************************************************************************************************/
	public DataObject refresh(DataObject dataObject) throws Exception
	{
		// Clearing table makes showInternal query every tab again, so deleted rows no longer
		// appear.
		table = null; // set the table again !!!
		return showInternal(dataObject);
	}

	/******************************************************************************************************
	 * TransactionTableRowMethod
	 *****************************************************************************************************/
	private class TransactionTableRowMethod implements TableRowMethod, Serializable
	{
		private static final long serialVersionUID = -748776720413050958L;

		/**
		 * Called for each created row; it reformats the asset id and builds the row's context
		 * menu.
		 */
		public void postprocesCreatedRow(TableRow row, ContextAction rowActions[]) throws Exception
		{
			Transaction transaction = (Transaction) row.getObject();
			// Numeric ids depend on the company and on whether the transaction's cora value is
			// "C". When they apply, the assetId cell gets the transformed value and the number
			// type.
			if (AssetBO.isIdNumeric(company, "C".equals(transaction.getCora())))
			{
				OutputField field = (OutputField) row.getUIOBjectByName(OutputField.class, "assetId");
				field.setValue((String) numericIdTransformer.transform(transaction.getAssetId()));
				field.setType("number");
			}

			// populate the popup menu for each row
			ContextMenu menu = new ContextMenu();
			// The rowActions parameter shadows the field; null entries are skipped, and each other
			// action is copied into a new ContextAction with its name, page and method.
			for (int i = 0; i < rowActions.length; i++)
			{
				if (rowActions[i] != null)
				{
					ContextAction rowAction = new ContextAction(rowActions[i].getName());
					rowAction.setAdapter(rowActions[i].getPageid());
					rowAction.setMethod(rowActions[i].getMethod());
					menu.addContextMenuItem(rowAction);
				}
			}
			row.setContextMenu(menu);
		}
	};
	
}
