/*
 * Builds the credit screens for the active company. The constructor prepares the shared actions
 * and float bars. show renders a paged, searchable credit table that is created on first use and
 * cached in the table field. refresh drops that cache so the table is rebuilt. A row's details
 * action calls initDetailsForm, which loads the selected credit into a CreditPanels instance, adds
 * the panel actions that apply and renders detailsForm. showGLYearWindow, showIPCWindow and
 * createIPCTable read the credit and panels fields, so they work only after initDetailsForm. The
 * IPC window lists incoming transactions linked to the credit, and showIPCTransaction redirects to
 * their detail page.
 */
package nl.quarara.fac.gov.adapters;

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
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.MemoAdapter;
import nl.quarara.fac.adapters.MemoImageTransformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.TransactionAdapter;
import nl.quarara.fac.adapters.ZeroLongToBlankTransformer;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.queries.CreditQuery;
import nl.quarara.fac.gov.queries.IncomingFinancialTransactionIPCQuery;

public class CreditInfoAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 3395032969744671332L;
	public static final String PAGE = CreditInfoAdapter.class.getName();

	private Company company;

	private ODBTable table = null;

	private CommonTable.SearchPanel searchPanel;

	private static final String[] TOOLTIPS = { "Label.State", "Label.Memo" };
	/**
	 * NAMES, LABELS, SIZES, TYPES, TRANSFORMERS, COLUMNNOWRAPS and SORTABLE are parallel ten-entry
	 * arrays indexed by column, so a new column must be added at the same position in every one of
	 * them. SEARCHNAMES and SEARCHLABELS are a separate eight-entry pair that leaves out the two
	 * amount columns.
	 */
	private static final String[] NAMES = { "id", "totalEstimationAmount", "totalCostAmount", "description", "proFormaTypeId", "startYear", "endYear", "preferedGLAccountId", "state", "hasMemo" };
	private static final String[] LABELS = { "Label.Id", "Label.CreditAmount", "Label.BalanceAmount", "Label.Description", "Label.Type", "Label.From", "Label.To", "Label.GLAccount", "Label.State", "Label.Memo" };
	private static final String[] SEARCHNAMES = { "id", "description", "proFormaTypeId", "startYear", "endYear", "preferedGLAccountId", "state", "hasMemo" };
	private static final String[] SEARCHLABELS = { "Label.Id", "Label.Description", "Label.Type", "Label.From", "Label.To", "Label.GLAccount", "Label.State", "Label.Memo" };
	private static final short[] SIZES = { 80, 125, 125, 250, 80, 40, 40, 80, 20, 20 };
	private static final String[] TYPES = { null, null, null, null, null, null, null, null, "text", null };
	/**
	 * Entry 8, the state column, is null here and is set to a CreditStateTransformer in
	 * initialize. The array is static, so that write reaches every instance and is repeated on
	 * each construction.
	 */
	private static final Transformer[] TRANSFORMERS = { null, new DecimalTransformer(), new DecimalTransformer(), null, null, null, null, null, null, new MemoImageTransformer() };
	private static final boolean[] COLUMNNOWRAPS = { true, true, true, true, true, true, true, true, true, true };
	/**
	 * The two amount columns, indexes 1 and 2, are the only ones that cannot be sorted.
	 */
	private static final boolean[] SORTABLE = { true, false, false, true, true, true, true, true, true, true };

	/**
	 * Used for column 0 only when the company's credit ids are numeric; see createTable.
	 */
	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

	/**
	 * These strings are passed to setMethod and match the public methods refresh and
	 * initDetailsForm below.
	 */
	private static final String REFRESH = "refresh";
	private static final String DETAILS = "initDetailsForm";

	/**
	 * fbShow is the button bar of the list screen, and fbDetails is the button bar of the details
	 * screen.
	 */
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbDetails = new FloatBar();
	private Action[] rowActions;
	private Action[] headerActions;

	/**
	 * The credit and panels fields stay null until initDetailsForm runs and are replaced on each
	 * later call.
	 */
	private Credit credit;

	private CreditPanels panels;

	/**
	 * Built once in initialize and handed to every CreditPanels instance.
	 */
	private Action memo;
	private Action detailIFT;
	private Action transactionDetails;

	/**
	 * showIPCWindow rebuilds the IPC window, table and search panel on each call.
	 */
	private Window ipcWindow;
	private ODBTable ipcTable;
	private CommonTable.SearchPanel ipcSearchPanel;

	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();

	/**
	 * The IPC arrays are parallel in the same way, with nine columns. IPCSEARCHNAMES leaves out
	 * the two image columns, bBVCategory and governmentCode.
	 */
	private static final String[] IPCTOOLTIPS = { "Label.BBVCategory", "Label.Remark" };
	private static final String[] IPCNAMES = { "bookYear", "period", "transactionValue", "bBVCategory", "governmentCode", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
	private static final String[] IPCLABELS = { "Label.Year", "Label.Period.short", "Label.Amount", "Label.BBVCategory", "Label.Remark", "Label.Description", "Label.SystemItemNbr.Xshort", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };
	private static final short[] IPCSIZES = { 50, 30, 125, 20, 20, 210, 100, 80, 120 };
	private static final Transformer[] IPCTRANSFORMERS = { null, null, DECIMALTRANSFORMER, BBVTRANSFORMER, GOVCDETRANSFORMER, null, null, null, ZLTBTRANSFORMER };
	private static final String[] IPCSEARCHNAMES = { "bookYear", "period", "transactionValue", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
	private static final String[] IPCSEARCHLABELS = { "Label.Year", "Label.Period", "Label.Amount", "Label.Description", "Label.SystemItemNbr.short", "Label.VoucherId", "Label.InvoiceNbr.short" };

	private Action[] ipcRowActions;

	/**
	 * When there is no active company, initialize is skipped and the actions and float bars stay
	 * empty. show then reports NoActiveCompany before it would use them.
	 */
	public CreditInfoAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);

		if (companyId == null)
		{
			return;
		}

		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception
	{
		TRANSFORMERS[8] = new CreditStateTransformer();

		// CompanyBO.get returns an array, and its first element is taken as the company.
		// createTable and CreditPanels use it.
		company = (Company) (CompanyBO.get(dbData, companyId))[0];

		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		fbShow.addAction(refresh);
		fbShow.addAction(finish);

		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DETAILS);
		// Every row action is built with getProcessAdapterPageName, so its target adapter must be
		// registered in the owning process.
		Action closingDetails = new Action("Afsluitingsinfo").setAdapter(getProcessAdapterPageName(ClosedCreditTransactionInfoAdapter.PAGE)).setMethod("show");
		memo = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod("show");
		rowActions = new Action[] { details, closingDetails, memo };

		detailIFT = new Action("Label.Details").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).setMethod("showDetails");
		transactionDetails = new Action("Button.Details").setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE)).setMethod("show");

		this.getProcess().setAttribute("MemoAdapterReturnPage", this.getProcessAdapterPageName(PAGE));

		// The refresh action is reused as the only header-menu action of the credit table.
		headerActions = new Action[] { refresh };

		// On the details screen, cancel is made the default button.
		cancel.setDefault(true);
		fbDetails.addAction(cancel);
		fbDetails.addAction(finish);
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreditInfo", "screen_name"));

		// The table is created on first show and reused afterwards. refresh sets it to null to
		// force a rebuild with a new query.
		if (table == null)
		{
			createTable();
		}

		dataObject.addUIObject(searchPanel);
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);

		this.getProcess().setAttribute("Table", table);

		return dataObject;
	}

	private void createTable() throws Exception
	{
		CreditQuery query = new CreditQuery(dbData, companyId);

		table = new ODBTable(Credit.class, query, new String[] { "id" }, 12);
		table.setName(PAGE);
		// The same query serves as both the data source and the row counter.
		table.setCounter(query);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);

		String[] types = TYPES.clone();
		Transformer[] transformers = TRANSFORMERS.clone();
		// If the company uses numeric ids, column 0 gets the number type and the numeric
		// transformer. Otherwise it keeps the null type and transformer from the static arrays.
		if (CreditBO.isIdNumeric(company))
		{
			// TYPES and TRANSFORMERS are static, so column 0 is switched to number on this
			// table's own copies only.
			types[0] = "number";
			transformers[0] = numericIdTransformer;
		}
		table.setColumnTypes(types);
		table.setDisplayTransformers(transformers);
		table.setColumnNoWraps(COLUMNNOWRAPS);
		table.setColumnSortable(SORTABLE);
		table.setSortable(true);
		table.orderByColumn("id");
		searchPanel = table.createSearch(SEARCHNAMES, SEARCHLABELS);
		Action filterAction = table.createFilterAction(SEARCHNAMES, SEARCHLABELS, 3);
		searchPanel.addAction(filterAction);
		searchPanel.setCSSClass("headerPanel");
		// This attaches the actions built in initialize. show's company guard ensures initialize
		// has run before createTable is reached.
		TableHelper.createMenu(table, headerActions, rowActions);
		table.reload();
		// Header tooltips are set after reload, once the columns exist.
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	public DataObject refresh(DataObject dataObject) throws Exception
	{
		table = null;

		return show(dataObject);
	}

	public DataObject initDetailsForm(DataObject dataObject) throws Exception
	{
		// The selected table row is read from the request and cast to Credit.
		credit = (Credit) TableHelper.getSelectedItem(dataObject);

		panels = new CreditPanels(loginHelper, dbData, env, company, this.bookYearMin, this.bookYearMax, numberOfPeriods, credit, true, memo, detailIFT, transactionDetails, this.getProcess());

		panels.setValues();

		this.getProcess().setAttribute("credit", credit);

		Action showValuationMainAccount = new Action("Label.MainAccountScheme").setAdapter(this.getProcessAdapterPageName(ValuationMainAccountAdapter.PAGE)).setMethod("showInfoWindow");
		panels.addCommonPanelAction(showValuationMainAccount);

		// The IPC button appears only when the credit has IPC references. For example, a counter
		// of 0 gives no button.
		if (credit.getInitialProjectCostsReferenceCounter() > 0)
		{
			Action showIPC = new Action("Label.IPC_short").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showIPCWindow");
			panels.addCommonPanelAction(showIPC);
		}

		Action showCreditProofDepreciation = new Action("Kapitaallasten").setAdapter(this.getProcessAdapterPageName(CreditProofDepreciationAdapter.PAGE)).setMethod("show");
		panels.addEstimationPanelAction(showCreditProofDepreciation);

		// The split-up button needs more than one balance reference and an end year later than the
		// start year. For example, a counter of 3 with the same start and end year gives no
		// button.
		if (credit.getCreditBalanceReferenceCounter() > 1 && credit.getEndYear() > credit.getStartYear())
		{
			Action showSplitUp = new Action("Uitsplitsing").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showGLYearWindow");
			panels.addGeneralLedgerPanelAction(showSplitUp);
		}

		return detailsForm(dataObject);
	}

	/**
	 * Delegates to the panels built by initDetailsForm. If it is called before that, panels is
	 * null.
	 */
	public DataObject showGLYearWindow(DataObject dataObject) throws Exception
	{
		return panels.showGLYearWindow(dataObject);
	}

	/**
	 * Re-renders the existing panels without reloading the credit.
	 */
	public DataObject detailsForm(DataObject dataObject) throws Exception
	{
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreditDetails", "screen_name"));
		dataObject.addUIObject(panels.headerPanel2);
		dataObject.addUIObject(panels.mainTabPanel);
		dataObject.addUIObject(fbDetails);

		return dataObject;
	}

	public DataObject showIPCWindow(DataObject dataObject) throws Exception
	{
		// Any window from an earlier call is closed first, so only the latest one stays open.
		if (ipcWindow != null)
		{
			ipcWindow.closeWindow(dataObject);
		}

		ipcWindow = new Window();
		ipcWindow.setLabel("Label.IPC");
		createIPCTable();
		ipcWindow.add(ipcSearchPanel);
		ipcWindow.add(ipcTable);

		dataObject.addUIObject(ipcWindow);

		return dataObject;
	}

	private void createIPCTable() throws Exception
	{
		// Filters on the company and id of the credit chosen in initDetailsForm.
		IncomingFinancialTransactionIPCQuery query = new IncomingFinancialTransactionIPCQuery(dbData, credit.getCompanyId(), credit.getId());

		ipcTable = new ODBTable(IncomingFinancialTransaction.class, query, new String[] { "id" }, 12);
		ipcTable.setName("CreditPanels.IncomingFinancialTransaction");
		ipcTable.setCounter(query);
		ipcTable.setColumnNames(IPCNAMES);
		ipcTable.setColumnLabels(IPCLABELS);
		ipcTable.setColumnSizes(IPCSIZES);
		// IPCTRANSFORMERS is passed as is, without a copy, and no column types are set for this
		// table.
		ipcTable.setDisplayTransformers(IPCTRANSFORMERS);
		ipcTable.setSortable(true);
		ipcSearchPanel = ipcTable.createSearch(IPCSEARCHNAMES, IPCSEARCHLABELS);
		Action ipcShow = new Action("Button.Details").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showIPCTransaction");

		ipcRowActions = new Action[] { ipcShow };

		// This table has no header actions, only the per-row details action.
		TableHelper.createMenu(ipcTable, null, ipcRowActions);
		ipcTable.reload();

		TableHelper.setHeaderTooltips(ipcTable, IPCTOOLTIPS);
	}

	public DataObject showIPCTransaction(DataObject dataObject) throws Exception
	{
		IncomingFinancialTransaction incomingFinancialTransaction = (IncomingFinancialTransaction) TableHelper.getSelectedItem(dataObject);

		// The chosen transaction is passed to the detail adapter through this process attribute,
		// and the redirect below opens that adapter's showDetails.
		this.getProcess().setAttribute("IncomingFinancialTransaction", incomingFinancialTransaction);

		dataObject.addUIObject(new RedirectAction(this.getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE), "showDetails", this.getProcess().getProcessId()));

		return dataObject;
	}

}
