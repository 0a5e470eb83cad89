/*
 * Shows a company's assets in a searchable, sortable table, with header, float-bar and per-row
 * actions that open transactions, memos or PDF reports. The constructor runs initialize only when
 * a company is active. initialize builds the column labels and transformers, lets
 * modifyTableArrays drop unused financial-dimension columns, registers the search input components
 * and creates the actions. show builds the ODBTable on first use through createTable and reuses it
 * afterwards, while refresh discards it so that it is rebuilt. reportWindow stores the selected
 * assets on its OK action, and report then submits one PDF job per asset through the process's
 * SubmitAdapter.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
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
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.AssetQuery;
import nl.quarara.fac.reports.AssetToPDF;
import nl.quarara.util.Scrambler;

public class AssetInfoAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 1333802943592674500L;
	/**
	 * Serves as this adapter's page name, as the table's name and as the return page that report
	 * and reportAll hand to other adapters.
	 */
	public static final String PAGE = AssetInfoAdapter.class.getName();
	private Company company;
	/**
	 * Holds the data set id when one is set and the company id otherwise; it is used only for the
	 * asset type search field.
	 */
	private String cId;
	private ODBTable table = null;
	protected CommonTable.SearchPanel searchPanel;
	
	/**
	 * These "2" arrays are what the table and search panel actually use; modifyTableArrays fills
	 * them with either the full arrays or copies without the unused dimension columns.
	 */
	private String[] names2;
	private String[] labels2;
	private String[] searchNames;
	private String[] searchLabels2;
	private short[] sizes2;
	private String[] types2;
	private Transformer[] transformers2;

	/**
	 * NAMES, SIZES, types, labels and transformers are parallel arrays with 14 entries, where
	 * positions 6 to 10 hold the five financial dimensions; SEARCHNAMES has the first 13 of these
	 * names and leaves out hasMemo.
	 */
	private static final String[] NAMES = {"id", "description", "typeId", "startUseYear", "startUsePeriod", "bookValue", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "parentId", "state", "hasMemo"};
	private static final String[] SEARCHNAMES = {"id", "description", "typeId", "startUseYear", "startUsePeriod", "bookValue", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "parentId", "state"};
	/**
	 * The three codes match the labels of the last three columns, which are displayed through
	 * image transformers.
	 */
	private static final String[] TOOLTIPS = {"Label.ParentAsset", "Label.State", "Label.Memo"};
	private String[] searchLabels;
	private String[] labels;
	/**
	 * LEADING_LABELS counts the columns before the first dimension (id up to bookValue), so
	 * dimension n sits at index 5 + n.
	 */
	private static final int LEADING_LABELS = 6;
	private static final int FIN_DIM_LABELS = 5;
	private static final short[] SIZES = {80, 200, 80, 35, 25, 100, 80, 80, 80, 80, 80, 20, 20, 20};
	/**
	 * types is an instance array because initialize and modifyTableArrays overwrite entries
	 * depending on the company and environment.
	 */
	private String[] types = new String[] {null, null, null, null, null, null, null, null, null, null, null, null, "text", null};
	private Transformer[] transformers;
	private static final DecimalTransformer DECIMAL_TRANSFORMER = new DecimalTransformer();
	private static final NumericIdTransformer NUMERIC_ID_TRANSFORMER = new NumericIdTransformer();
	/**
	 * Both arrays keep one entry for each of the 14 NAMES columns, and modifyTableArrays does not
	 * shorten them.
	 */
	private static final boolean[] COLUMNNOWRAPS = { true, true, true, true, true, true, true, true, true, true, true, true, true, true };
	private static final boolean[] SORTABLE = { true, true, true, true, true, true, true, true, true, true, true, true, true, true };

	/**
	 * Maps a column name to the input field used to search on it; AnalysisGroupHelper may add more
	 * entries before the map is passed to the table.
	 */
	private Map inputComponents = new HashMap();
	protected TableRowMethod tableRowMethod = null;
	protected FloatBar fbShow = new FloatBar();
	/**
	 * One checkbox instance is shared: reportWindow resets it and places it in the dialog, and
	 * report reads its value for every asset it submits.
	 */
	private CheckBox inclTrans = new CheckBox("Label.InclTransactions");
	protected Action[] rowActions;
	protected Action[] headerActions;
	/**
	 * show clears this field, and report leaves it set to the last asset it processed.
	 */
	private Asset asset;

	private static final String CLASSNAMEPDF = AssetToPDF.CLASSNAME;
	private static final String JOBNAME = "Job.Asset";

	public AssetInfoAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		// Without an active company nothing is built, and show then only displays an error and
		// finishes.
		if (companyId == null)
		 return;
		initialize(dataObject);
	}

	protected void initialize(DataObject dataObject) throws Exception
	{
		// The dimension labels come from the environment: the search labels use the full names,
		// the column labels the short ones. searchLabels has 13 entries to match SEARCHNAMES.
		searchLabels = new String[] { "Label.Id", "Label.Description", "Label.Type", "Label.Year", "Label.Period", "Label.BookValue", env.getName1(), env.getName2(), env.getName3(), env.getName4(), env.getName5(), "Label.ParentAsset", "Label.State" };
		labels = new String[] { "Label.Id", "Label.Description", "Label.Type", "Label.Year", "Label.Period.short", "Label.BookValue", env.getShortName1(), env.getShortName2(), env.getShortName3(), env.getShortName4(), env.getShortName5(), "Label.ParentAsset", "Label.State", "Label.Memo" };

		// CompanyBO.get returns an array whose first element is the Company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		// The transformers must exist before the loop below and before modifyTableArrays, because
		// both overwrite entries in this array.
		transformers = new Transformer[] { null, null, null, null, null, DECIMAL_TRANSFORMER, null, null, null, null, null, new ParentAssetImageTransformer(company), new AssetStateImageTransformer(), new MemoImageTransformer() };

		cId = companyId;
		if (dataSetId != null)
			cId = dataSetId;

		// When the environment's operation area is blank, all five dimension columns are shown
		// through the numeric id transformer and typed as number; this must happen before
		// modifyTableArrays copies types and transformers.
		if (env.getOperationArea().trim().length() == 0)
			for (int i = 0; i < FIN_DIM_LABELS; i++)
			{
				transformers[LEADING_LABELS + i] = NUMERIC_ID_TRANSFORMER;
				types[LEADING_LABELS + i] = "number";
			}

		// This must run before addAnalysisGroups, which reads searchNames and searchLabels2 as
		// they are set here.
		modifyTableArrays();

		inputComponents.put("id", new AssetField(company, false));
		inputComponents.put("typeId", new AssetTypeReferenceField(dbData, cId));
		inputComponents.put("parentId", new ParentReferenceField(company, false));
		ComboBox state = EnumHelper.createComboBox("Label.State", AssetStateEnum.getCollection(), true);
		state.setWidth("180");
		inputComponents.put("state", state);
		
		// The analysis groups are taken from the data set's company when a data set is active, and
		// from the company itself otherwise.
		Company dataSet = company;
		if (dataSetId != null)
			dataSet = company.getDataSet();
		
		AssetDimensionPanels dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, company, false);
		FinancialReferenceField[] financialDimension = dimensionPanels.getFINDimensions();
		// Only dimensions that have a field get a search component, keyed by the matching column
		// name; for example, i = 0 maps to NAMES[6], "finDimId1".
		for (int i = 0; i < FIN_DIM_LABELS; i++)
			if (financialDimension[i] != null)
				inputComponents.put(NAMES[i + LEADING_LABELS], financialDimension[i]);

		// The helper returns the search names in element 0 and the search labels in element 1, and
		// these replace the arrays built by modifyTableArrays.
		Object[] result = AnalysisGroupHelper.addAnalysisGroups(loginHelper, env, dataSet, inputComponents, searchNames, searchLabels2);
		searchNames = (String[]) result[0];
		searchLabels2 = (String[]) result[1];
		// These attributes send the transaction and memo adapters back to this page; after
		// transactions, control returns to show.
		getProcess().setAttribute("AssetTransactionAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("AssetTransactionAdapterReturnMethod", "show");
		getProcess().setAttribute("MemoAdapterReturnPage", getProcessAdapterPageName(PAGE));

		tableRowMethod = new AssetTableRowMethod();

		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
		Action transactions = new Action("Button.Transactions").setAdapter(getProcessAdapterPageName(AssetTransactionAdapter.PAGE)).setMethod("show");
		// Both report actions carry the same label: report opens the dialog for the selected rows,
		// and reportAll, used in the header, redirects to the asset report page.
		Action report = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportWindow");
		Action reportAll = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportAll");
		Action memo = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod("show");
		
		// This replaces the float bar created where the field is declared.
		fbShow = new FloatBar();
		fbShow.addAction(refresh);
		fbShow.addAction(report);
		fbShow.addAction(finish);

		// TableHelper.createMenu receives the header actions and the row actions separately;
		// AssetTableRowMethod filters the row actions for each row.
		headerActions = new Action[] { refresh, reportAll };
		rowActions = new Action[] { transactions, report, memo };
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}

		asset = null;
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.AssetInfo", "screen_name"));
		// The table is built only once; later calls keep the existing table and search panel and
		// only clear the selection.
		if (table == null)
			createTable();
		else
			table.undoSelections();
		dataObject.addUIObject(searchPanel);
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);

		return dataObject;
	}

	protected void createTable() throws Exception
	{
		AssetQuery query = new AssetQuery(dbData, companyId, null, new Boolean(true), false, new Boolean(false), true, false);
		// The key column "id" identifies the rows that reportWindow later reads as selected
		// assets.
		table = new ODBTable(new AssetDataReader(), query, new String[] { "id" }, 12);
		table.setName(PAGE);
		table.setCounter(query);
		table.setTextCodeMultipleObjects("Label.Assets");
		// The column arrays come from modifyTableArrays, so dropped dimension columns do not
		// appear.
		table.setColumnNames(names2);
		table.setColumnLabels(labels2);
		table.setColumnSizes(sizes2);
		table.setColumnTypes(types2);
		table.setDisplayTransformers(transformers2);
		table.setColumnNoWraps(COLUMNNOWRAPS);
		table.setInputComponents(inputComponents);
		table.setColumnSortable(SORTABLE);
		table.setSortable(true);
		table.setSelectable(true);
		table.orderByColumn("id");
		// The search panel and the filter action both use the search arrays as they stand after
		// the analysis groups were added in initialize.
		searchPanel = table.createSearch(searchNames, searchLabels2);
		searchPanel.setCSSClass("headerPanel");

		TableHelper.createMenu(table, headerActions, rowActions, tableRowMethod);
		Action filterAction = table.createFilterAction(searchNames, searchLabels2, 3);
		searchPanel.addAction(filterAction);

		// The tooltips are set after reload, and the table is stored under the process attribute
		// "Table".
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
		getProcess().setAttribute("Table", table);
	}

	public DataObject refresh(DataObject dataObject) throws Exception
	{
		// Clearing the table makes show rebuild it with a new query and a new search panel.
		table = null;
		return show(dataObject);
	}
	
	public DataObject reportWindow(DataObject dataObject) throws Exception
	{
		// With no selected rows, only an error is shown and no dialog opens.
		Object[] assets = TableHelper.getSelectedItems(table, dataObject);
		if (assets.length == 0)
		{
			dataObject.addUIObject(new Message("NothingSelected", "error"));
			return dataObject;
		}
		
		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Label.PrintAsset");
		FieldGroup fg = new FieldGroup();
		// The checkbox is unchecked each time the dialog opens, so transactions are printed only
		// when the user ticks it.
		inclTrans.setValue(false);
		fg.add(inclTrans);
		FloatBar fb = new FloatBar();
		// The selected assets travel on the OK action under "assets", where report reads them back
		// through the executed action.
		fb.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report").putObject("assets", assets));
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show"));
		fg.add(fb);
		window.add(fg);
		dataObject.addUIObject(window);
		return dataObject;
	}

	public DataObject report(DataObject dataObject) throws Exception
	{
		Object[] assets = (Object[]) dataObject.getExecutedActionObject().getObject("assets");
		// Each selected asset gets its own job, because FromAsset and ToAsset are both that
		// asset's id; with three rows selected, submit is called three times, and each call
		// receives the DataObject returned by the previous one.
		for (int i = 0; i < assets.length; i++)
		{
			asset = (Asset) assets[i];
			// These key/value pairs describe the job; the password is passed through Scrambler
			// before it is stored.
			String[][] selections = {
				{"User", loginHelper.getUser()},
				{"System", loginHelper.getSystem()},
				{"Password", Scrambler.scramble(loginHelper.getPassword())},
				{"facLib", dbData.getSchema()},
				{"governmentActivated", "" + governmentActivated},
				{"Environment", env.getId()},
				{"Company", companyId},
				{"BookYear", bookYear},
				{"FromAsset", asset.getId()},
				{"ToAsset", asset.getId()},
				{"PrintTransactions", inclTrans.getBoolean().toString()}
				
			};
			// The attributes are overwritten on every iteration just before submit, so each call
			// sees the current asset's selections.
			getProcess().setAttribute("selections", selections);
			getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
			getProcess().setAttribute("jobName", JOBNAME);
			getProcess().setAttribute("returnPage", PAGE);
			dataObject = ((SubmitAdapter) getProcess().getAdapterByName(SubmitAdapter.PAGE)).submit(dataObject);
		}
		return dataObject;
	}

	public DataObject reportAll(DataObject dataObject) throws Exception
	{
		// Sets this page as the return page and redirects, within the same process id, to the show
		// method of AssetReportAdapter.
		getProcess().setAttribute("returnPage", PAGE);
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(AssetReportAdapter.PAGE), "show", getProcess().getProcessId()));
		return dataObject;
	}
	
	// Drops the columns of financial dimensions that the company does not use
	private void modifyTableArrays() throws Exception
	{
		// For companies with numeric asset ids, the id column sorts and displays as a number.
		if (AssetBO.isIdNumeric(company, false))
		{
			types[0] = "number";
			transformers[0] = NUMERIC_ID_TRANSFORMER;
		}

		// A usage value of 0 marks a dimension as unused, and its column is dropped. For example,
		// if dimensions 2 and 5 are unused, the arrays shrink from 14 to 12 entries.
		int[] finDimUsage = { company.retrieveFinancialDimension1Usage(), company.retrieveFinancialDimension2Usage(), company.retrieveFinancialDimension3Usage(), company.retrieveFinancialDimension4Usage(), company.retrieveFinancialDimension5Usage() };
		int oldArrayLength = NAMES.length;
		int newArrayLength = NAMES.length;
		for (int i = 0; i < FIN_DIM_LABELS; i++)
			if (finDimUsage[i] == 0)
				newArrayLength--;
		
		// When no dimension is dropped, the original arrays are shared rather than copied.
		if (newArrayLength == oldArrayLength)
		{
			names2 = NAMES;
			labels2 = labels;
			searchNames = SEARCHNAMES;
			searchLabels2 = searchLabels;
			sizes2 = SIZES;
			types2 = types;
			transformers2 = transformers;
		}
		else
		{
			names2 = new String[newArrayLength];
			searchLabels2 = new String[newArrayLength];
			labels2 = new String[newArrayLength];
			sizes2 = new short[newArrayLength];
			types2 = new String[newArrayLength];
			transformers2 = new Transformer[newArrayLength];
			
			int j = 0;
			// This loop skips only indexes 6 to 10 whose dimension is unused. For example, with
			// dimension 2 unused, i = 7 is skipped and finDimId3 (i = 8) lands at j = 7.
			for (int i = 0; i < oldArrayLength; i++)
				if (!(i >= LEADING_LABELS && i < LEADING_LABELS + FIN_DIM_LABELS && finDimUsage[i - LEADING_LABELS] == 0))
				{
					names2[j] = NAMES[i];
					labels2[j] = labels[i];
					sizes2[j] = SIZES[i];
					types2[j] = types[i];
					transformers2[j] = transformers[i];
					j++;
				}
			// In this branch, search uses the reduced column names and the short column labels,
			// which replaces the searchLabels2 array allocated above.
			searchNames = names2;
			searchLabels2 = labels2;
		}
	}
	
	/**
	 * Builds each row's context menu from the row actions; it is Serializable because the adapter
	 * keeps an instance of it.
	 */
	private class AssetTableRowMethod implements TableRowMethod, Serializable
	{
		private static final long serialVersionUID = -8908212449829197540L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception
		{
			Asset asset = (Asset) row.getObject();
			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++)
				if (!(rowActions[i].getLanguageCode().equals("Label.Memo") && !asset.getHasMemo()))
				{
					// A fresh ContextAction copies the name, target page and method, so the shared
					// Action objects are not placed in each row's menu.
					ContextAction rowAction = new ContextAction(rowActions[i].getName());
					rowAction.setAdapter(rowActions[i].getPageid());
					rowAction.setMethod(rowActions[i].getMethod());
					menu.addContextMenuItem(rowAction);
				}
			row.setContextMenu(menu);
		}
	}
}
