/*
 * Shows the active company's credit balances per general-ledger account and lets the user assign a
 * balance to a credit, open an account's incoming financial transactions, change a transaction's
 * BBV category, or delete balances. Each action button names a public handler of this class
 * through setMethod, so control moves between handlers one request at a time. State carried
 * between requests lives in fields such as creditBalance, window, crf, credit, panels and
 * deleteList. A handler therefore needs an earlier one to have run first: initAssignWindow before
 * confirmAssign and assign, initCreateForm before the credit wizard steps, and confirmDelete
 * before delete. The credit wizard runs createCreditForm, then createDimensionForm, then
 * createAccountingPrincipleForm (skipped for result account items), then createMainAccountForm,
 * and ends in createCredit, which assigns the new credit.
 */
package nl.quarara.fac.gov.adapters;

import java.util.ArrayList;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.adapters.BookYearPeriodGrid;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACDecimalField;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.ZeroLongToBlankTransformer;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.IncomingFinancialTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.gov.bp.CreditBP;
import nl.quarara.fac.gov.bp.CreditBalanceBP;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;
import nl.quarara.fac.gov.queries.CreditBalanceQuery;
import nl.quarara.fac.gov.queries.IncomingFinancialTransactionForGLAccountQuery;

/**
 * An instance lives for the whole process, so values set by one handler are still there for the
 * handler the next button calls.
 */
public class CostAccountAdapter extends FACProcessAwareAdapter
{
	private static final long			serialVersionUID	= 8602096312280509644L;

	/**
	 * Fully qualified class name; every Action uses it as its target page, and it also names
	 * table1 and the delete confirmation table.
	 */
	public static final String			PAGE				= CostAccountAdapter.class.getName();

	/**
	 * Stays null until show builds it; refresh sets it back to null to force a full rebuild.
	 */
	private ODBTable					table1				= null;
	private CommonTable.SearchPanel		searchPanel;

	/**
	 * NAMES1, LABELS1, SIZES1 and TRANSFORMERS1 are parallel arrays, so index i of each describes
	 * the same column; changing one means changing all four.
	 */
	private static final String[]		NAMES1				= { "gLAccountId", "description", "totalBalanceAmount", "isDeletable" };

	private static final String[]		LABELS1				= { "Label.GLAccount", "Label.Description", "Label.TotalAmount", "Label.Remark" };

	private static final String[]		TOOLTIPS1			= { "Label.Remark" };

	private static final short[]		SIZES1				= { 100, 300, 125, 20 };

	/**
	 * Not final: initialize overwrites slot 3, the isDeletable column, with a
	 * NoInvestmentAccountImageTransformer. The array is static, so every new adapter replaces the
	 * one shared entry.
	 */
	private static Transformer[]		TRANSFORMERS1		= { null, null, new DecimalTransformer(), null };

	/**
	 * Rebuilt on every showTransactions call for the account of the chosen balance.
	 */
	protected ODBTable					table2;
	private CommonTable.SearchPanel		searchPanel2;

	private static final DecimalTransformer				DECIMALTRANSFORMER	= new DecimalTransformer();
	private static final ZeroLongToBlankTransformer		ZLTBTRANSFORMER		= new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer	BBVTRANSFORMER		= new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer	GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();

	private static final String[]		TOOLTIPS2			= { "Label.BBVCategory", "Label.Remark" };

	/**
	 * Nine columns, index-aligned with LABELS2, SIZES2 and TRANSFORMERS2. bBVCategory and
	 * governmentCode render as images, and internalInvoiceId goes through the zero-to-blank
	 * transformer.
	 */
	private static final String[]		NAMES2				= { "bookYear", "period", "transactionValue", "bBVCategory", "governmentCode", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };

	private static final String[]		LABELS2				= { "Label.Year", "Label.Period.short", "Label.Amount", "Label.BBVCategory", "Label.Remark", "Label.Description", "Label.SystemItemNbr.Xshort", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };

	private static final short[]		SIZES2				= { 50, 30, 125, 20, 20, 210, 100, 80, 120 };

	private static final Transformer[]	TRANSFORMERS2		= { null, null, DECIMALTRANSFORMER, BBVTRANSFORMER, GOVCDETRANSFORMER, null, null, null, ZLTBTRANSFORMER };

	/**
	 * Same as NAMES2 without the two image columns bBVCategory and governmentCode, so those two
	 * cannot be searched or filtered.
	 */
	private static final String[]		SEARCHNAMES2		= { "bookYear", "period", "transactionValue", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };

	private static final String[]		SEARCHLABELS2		= { "Label.Year", "Label.Period", "Label.Amount", "Label.Description", "Label.SystemItemNbr.short", "Label.VoucherId", "Label.InvoiceNbr.short" };

	private static final String			GRID_FILL_NONE		= ESPGridLayoutConstraints.GRID_FILL_NONE;

	private static final String			GRID_ANCHOR_WEST	= ESPGridLayoutConstraints.GRID_ANCHOR_WEST;

	/**
	 * Each string is the name of a public handler below; an Action built with setMethod(REFRESH)
	 * calls refresh.
	 */
	private static final String			REFRESH				= "refresh";
	private static final String			ASSIGNWINDOW		= "initAssignWindow";
	private static final String			TRANSACTIONS		= "showTransactions";
	private static final String			CONFIRMDELETE		= "confirmDelete";				
	private static final String			DELETE				= "delete";

	/**
	 * fbShow sits under the balance list, fbDelete under the delete confirmation and fbIFT under
	 * the transaction list. All three are filled once in initialize.
	 */
	private FloatBar					fbShow				= new FloatBar();
	private FloatBar					fbDelete			= new FloatBar();
	private FloatBar					fbIFT				= new FloatBar();

	/**
	 * Row menu and header menu of table1, and row menu of table2, built in initialize and attached
	 * when each table is created.
	 */
	private Action[]					rowActions1;
	private Action[]					headerActions1;
	private Action[]					rowActions2;

	/**
	 * Built once in initialize. fbCreateDimensionForm and fbCreateMainAccountForm are rebuilt on
	 * each visit, because their Next or Previous target depends on resultAccountItem.
	 */
	private FloatBar					fbCreateCreditForm;

	private FloatBar					fbCreateDimensionForm;

	private FloatBar					fbCreateMainAccountForm;

	private Company						company;
	/**
	 * The balance row picked in showTransactions or initAssignWindow; read by the assign steps and
	 * by createIncomingFinancialTransactionTable.
	 */
	private CreditBalance				creditBalance;
	private IncomingFinancialTransaction	incomingFinancialTransaction;

	private GenericGovernmentBP			genericGovernmentBP;

	private CreditBalanceBP				creditBalanceBP;

	/**
	 * Main account group kept between visits of the main account step so entries survive Previous;
	 * initCreateForm resets it to null for each new credit.
	 */
	private FieldGroup					maFieldGroup			= null;
	/**
	 * The one popup currently open. Each wizard step closes it and replaces it with a new Window.
	 */
	private Window						window;
	/**
	 * Created anew in assignWindow; confirmAssign reads the chosen credit from it and shows the
	 * same field read-only.
	 */
	private CreditReferenceField		crf;
	private Credit						credit;
	private CreditPanels		panels;

	private ComboBox					oldBBVCategory;

	private ComboBox					newBBVCategory;

	/**
	 * Snapshot of the rows selected in confirmDelete, consumed by delete.
	 */
	private ArrayList<Object>			deleteList;

	/**
	 * When there is no active company, initialize is skipped, so the business objects and actions
	 * stay null; show then reports NoActiveCompany and finishes.
	 */
	public CostAccountAdapter(ESPProcess process, DataObject object) throws Exception
	{
		super(process, object);
		if (companyId == null)
		{
			return;
		}
		initialize(object);
	}

	/**
	 * Loads the company (first element returned by CompanyBO.get), creates the business process
	 * objects for it and builds every fixed action and float bar. Handlers need all of this, so it
	 * runs once from the constructor.
	 */
	private void initialize(DataObject object) throws Exception
	{
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		genericGovernmentBP = new GenericGovernmentBP(company);
		creditBalanceBP = new CreditBalanceBP(company);

		// These three form the row menu. confirmDelete is also placed on fbShow, so deletion can
		// start from either the row menu or the bar.
		Action assign = new Action("Button.Assign").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(ASSIGNWINDOW);
		Action transactions = new Action("Button.Transactions").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(TRANSACTIONS);
		Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
		rowActions1 = new Action[] { assign, transactions, confirmDelete };

		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		fbShow.addAction(refresh);
		fbShow.addAction(confirmDelete);
		// finish, back and cancel are inherited actions, not created here.
		fbShow.addAction(finish);
		headerActions1 = new Action[] { refresh };

		Action iftDetails = new Action("Button.Details").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showIFTDetails");
		Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("editBBVCategoryWindow");
		rowActions2 = new Action[] { iftDetails, edit };

		fbIFT.addAction(back);
		fbIFT.addAction(finish);

		Action action = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
		fbDelete.addAction(action);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);

		fbCreateCreditForm = new FloatBar();
		// Previous returns to assignWindow, which opens the credit choice again with an empty
		// field.
		Action previous = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("assignWindow");
		fbCreateCreditForm.addAction(previous);
		action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionForm");
		action.setDefault(true);
		// Validation is enabled, so the form is checked before createDimensionForm runs.
		action.setValidationEnabled(true);
		fbCreateCreditForm.addAction(action);
		fbCreateCreditForm.addAction(cancel);
		
		TRANSFORMERS1[3] = new NoInvestmentAccountImageTransformer();
	}

	/**
	 * Builds the balance table only on the first call or after refresh; on later calls the
	 * existing table keeps its paging and sorting and only its selection is cleared.
	 */
	public DataObject show(DataObject object) throws Exception
	{
		if (companyId == null)
		{
			object.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(object);
		}
		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.AssignToCostAccount", "screen_name"));
		if (table1 == null)
		{
			// Runs only when the table is about to be rebuilt, that is on the first show and after
			// each refresh.
			creditBalanceBP.updateIsDeletable(company, loginHelper);
			createTable();
		}
		else
		{
			// Clearing earlier selections keeps a returning user from acting on rows chosen on an
			// earlier screen.
			table1.undoSelections();
		}

		object.addUIObject(searchPanel);
		object.addUIObject(table1);
		object.addUIObject(fbShow);

		return object;
	}

	/**
	 * Creates a paged ODBTable over CreditBalanceQuery keyed by gLAccountId, using the same query
	 * as row source and counter. It is multi-selectable so confirmDelete can take several rows. It
	 * gets a search panel over all four columns with a filter action, plus both menus, and is
	 * loaded before header tooltips are set.
	 */
	private void createTable() throws Exception
	{
		CreditBalanceQuery query = new CreditBalanceQuery(dbData, companyId);
		table1 = new ODBTable(CreditBalance.class, query, new String[] { "gLAccountId" }, 12);
		table1.setName(PAGE);
		table1.setCounter(query);
		table1.setColumnNames(NAMES1);
		table1.setColumnLabels(LABELS1);
		table1.setColumnSizes(SIZES1);
		table1.setDisplayTransformers(TRANSFORMERS1);
		table1.setSortable(true);
		table1.setMultipleSelectable();
		searchPanel = table1.createSearch(NAMES1, LABELS1);
		Action filterAction = table1.createFilterAction(NAMES1, LABELS1, 3);
		searchPanel.addAction(filterAction);
		searchPanel.setCSSClass("headerPanel");
		TableHelper.createMenu(table1, headerActions1, rowActions1);

		table1.reload();
		
		TableHelper.setHeaderTooltips(table1, TOOLTIPS1);
	}

	/**
	 * Dropping table1 makes show rebuild it, which refreshes the deletable flags and reruns the
	 * query; assign and delete end here so the list shows the new state.
	 */
	public DataObject refresh(DataObject object) throws Exception
	{
		table1 = null;
		return show(object);
	}

	/**
	 * Row action: takes the selected balance, lets CreditBalanceBP handle a dirty balance, then
	 * shows the account id, description and total above a freshly built transaction table for that
	 * account.
	 */
	public DataObject showTransactions(DataObject object) throws Exception
	{
		creditBalance = (CreditBalance) TableHelper.getSelectedItem(object);
		new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.Transactions", "screen_name"));
		HeaderPanel panel = new HeaderPanel();
		ReferenceField account = new ReferenceField("Label.FMSAccount");
		account.setReadonly(true);
		account.setValue(creditBalance.getGLAccountId());
		account.setLength(10);
		account.setDescription(creditBalance.getDescription());
		account.setDescriptionLength(35);
		panel.addUIObject(account);
		FACDecimalField totalAmount = new FACDecimalField("Label.TotalAmount", 15, 2);
		totalAmount.setReadonly(true);
		totalAmount.setValue(creditBalance.getTotalBalanceAmount());
		panel.addUIObject(totalAmount);
		object.addUIObject(panel);
		createIncomingFinancialTransactionTable();
		object.addUIObject(searchPanel2);
		object.addUIObject(table2);
		object.addUIObject(fbIFT);
		return object;
	}

	/**
	 * Needs creditBalance to be set, because the query is limited to its gLAccountId. Rows are
	 * keyed by id and the table is single-select. The header menu is null, so only the row actions
	 * Details and Edit appear.
	 */
	protected void createIncomingFinancialTransactionTable() throws Exception
	{
		IncomingFinancialTransactionForGLAccountQuery query = new IncomingFinancialTransactionForGLAccountQuery(dbData, companyId, creditBalance.getGLAccountId());
		table2 = new ODBTable(IncomingFinancialTransaction.class, query, new String[] { "id" }, 12);
		table2.setName("CostAccountAdapter.IncomingFinancialTransaction1");
		table2.setCounter(query);
		table2.setColumnNames(NAMES2);
		table2.setColumnLabels(LABELS2);
		table2.setColumnSizes(SIZES2);
		table2.setDisplayTransformers(TRANSFORMERS2);
		table2.setSortable(true);
		searchPanel2 = table2.createSearch(SEARCHNAMES2, SEARCHLABELS2);
		Action filterAction = table2.createFilterAction(SEARCHNAMES2, SEARCHLABELS2, 3);
		searchPanel2.addAction(filterAction);
		
		TableHelper.createMenu(table2, null, rowActions2);
		
		table2.reload();
		
		TableHelper.setHeaderTooltips(table2, TOOLTIPS2);
	}

	/**
	 * Row action entry to assignment. It is separate from assignWindow because the Previous
	 * buttons return to assignWindow in requests that carry no table selection, and must keep the
	 * stored creditBalance.
	 */
	public DataObject initAssignWindow(DataObject object) throws Exception
	{
		creditBalance = (CreditBalance) TableHelper.getSelectedItem(object);
		new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
		assignWindow(object);
		return object;
	}

	/**
	 * Closes any open popup, then shows a window with the account, its total and an editable
	 * credit field. Next goes to confirmAssign with validation on.
	 */
	public DataObject assignWindow(DataObject object) throws Exception
	{
		if (window != null)
		{
			window.closeWindow(object);
		}
		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.Assign");
		HeaderPanel panel = new HeaderPanel();
		ReferenceField account = new ReferenceField("Label.FMSAccount");
		account.setReadonly(true);
		account.setValue(creditBalance.getGLAccountId());
		account.setLength(10);
		account.setDescription(creditBalance.getDescription());
		account.setDescriptionLength(35);
		panel.addUIObject(account);
		FACDecimalField totalAmount = new FACDecimalField("Label.TotalAmount", 15, 2);
		totalAmount.setReadonly(true);
		totalAmount.setValue(creditBalance.getTotalBalanceAmount());
		panel.addUIObject(totalAmount);
		window.add(panel);
		FieldGroup fg = new FieldGroup();
		// A new field on every call, so going back through Previous discards the earlier choice.
		crf = new CreditReferenceField(company, false);
		crf.setLabel("Label.Credit");
		fg.add((Field) crf);
		window.add(fg);
		FloatBar fb = new FloatBar();
		Action next = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmAssign");
		next.setDefault(true);
		next.setValidationEnabled(true);
		fb.addAction(next);
		fb.addAction(cancel);
		window.add(fb);
		object.addUIObject(window);
		return object;
	}

	/**
	 * Reads the credit picked in crf. With no credit, control goes into the create-credit wizard;
	 * otherwise a summary window shows the credit's total, start year and end year before the user
	 * confirms.
	 */
	public DataObject confirmAssign(DataObject object) throws Exception
	{
		window.closeWindow(object);
		credit = crf.getCredit();

		if (credit == null)
		{
			return initCreateForm(object);
		}

		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.ConfirmAssign");
		HeaderPanel panel = new HeaderPanel();
		ReferenceField account = new ReferenceField("Label.FMSAccount");
		account.setReadonly(true);
		account.setValue(creditBalance.getGLAccountId());
		account.setLength(10);
		account.setDescription(creditBalance.getDescription());
		account.setDescriptionLength(35);
		panel.addUIObject(account);
		FACDecimalField totalAmount = new FACDecimalField("Label.TotalAmount", 15, 2);
		totalAmount.setReadonly(true);
		totalAmount.setValue(creditBalance.getTotalBalanceAmount());
		panel.addUIObject(totalAmount);
		window.add(panel);
		FieldGroup fg = new FieldGroup("Label.Credit");
		// The same field object is reused, now read-only and labelled as the id, so it shows the
		// credit just picked.
		crf.setReadonly(true);
		crf.setLabel("Label.Id");
		fg.add((Field) crf);
		
		FACDecimalField totalCreditValue = new FACDecimalField("Label.TotalCreditAmount", 15, 2);
		totalCreditValue.setReadonly(true);
		// The total credit amount is worked out by TotalEstimationTransactionBO from the credit,
		// not read from a field.
		totalCreditValue.setValue(TotalEstimationTransactionBO.getTotalCreditAmount(credit));
		fg.add(totalCreditValue);

		Field startYear = new Field("Label.StartYear");
		startYear.setReadonly(true);
		startYear.setLength(4);
		startYear.setValue("" + credit.getStartYear());
		fg.add(startYear);
		
		Field endYear = new Field("Label.EndYear");
		endYear.setReadonly(true);
		endYear.setLength(4);
		endYear.setValue("" + credit.getEndYear());
		fg.add(endYear);
		
		window.add(fg);

		FloatBar fb = new FloatBar();
		
		Action previous = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("assignWindow");
		fb.addAction(previous);
		
		Action complete = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("assign");
		complete.setDefault(true);
		complete.setValidationEnabled(true);
		fb.addAction(complete);
		fb.addAction(cancel);
		
		window.add(fb);
		
		object.addUIObject(window);
		return object;
	}

	/**
	 * Closes the popup before assigning. CreditBalanceBO.assign returns null on success or a
	 * message on failure. A message is thrown as UserMessageException, which skips the refresh;
	 * success reloads the balance list.
	 */
	public DataObject assign(DataObject object) throws Exception
	{
		window.closeWindow(object);
		
		String message = CreditBalanceBO.assign(creditBalance, credit);
		
		if (message != null)
		{
			throw new UserMessageException(message);
		}

		return refresh(object);
	}

	/**
	 * Starts the create-credit wizard with new CreditPanels for the company's book year range and
	 * number of periods. The start year defaults to the company's current book year, and the
	 * cached main account group is cleared so this credit starts fresh.
	 */
	public DataObject initCreateForm(DataObject object) throws Exception
	{
		panels = new CreditPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, null, false, null, null, null, null);
		panels.id.setReadonly(panels.idReadOnly);
		panels.description.setReadonly(false);
		panels.startYear.setValue("" + company.getCurrentBookYear());
		panels.initializeValuationForm();
		maFieldGroup = null;
		return createCreditForm(object);
	}

	/**
	 * First wizard step, also reached by Previous from the dimension step. The panels object is
	 * kept, so values entered earlier survive going back and forth; the type is editable only
	 * here.
	 */
	public DataObject createCreditForm(DataObject object) throws Exception
	{
		window.closeWindow(object);
		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.CreateCredit");

		panels.type.setReadonly(false);

		window.add(panels.headerPanel);
		window.add(panels.firstPanel);

		window.add(panels.miscellaneousPanel);
		window.add(panels.interestPanel);

		window.add(fbCreateCreditForm);
		object.addUIObject(window);
		return object;
	}

	/**
	 * A validation message is added while the window stays open, so the user can correct the first
	 * step.
	 */
	public DataObject createDimensionForm(DataObject object) throws Exception
	{
		String message = panels.validateCommonForm();
		if (message != null)
		{
			object.addUIObject(new Message(message, "error"));
			return object;
		}
		
		// Only for items that are not result account items: accounting principle defaults are
		// taken from the chosen type, and both change actions run so their dependent fields
		// follow. Previous from the accounting principle step also lands here, so the defaults are
		// applied again on each pass.
		if (!panels.resultAccountItem.getValueAsBoolean())
		{
			panels.getAccountingPrincipleDefaultFromType(panels.type.getValue().trim());
			panels.depreciationMethodChangeAction.execute(null);
			panels.apInterestCalculationMethodChangeAction.execute(null);
		}

		window.closeWindow(object);
		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.CreateCredit");

		// From this step on, id and description are locked.
		panels.id.setReadonly(true);
		panels.description.setReadonly(true);

		window.add(panels.headerPanel);
		window.add(panels.financialPanel);
		window.add(panels.dimensionPanel);

		fbCreateDimensionForm = new FloatBar();
		fbCreateDimensionForm.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCreditForm"));
		Action action;
		// Result account items skip the accounting principle step. For example, resultAccountItem
		// true runs credit form, dimension form, main account form; false inserts the accounting
		// principle form before the main account form.
		if (panels.resultAccountItem.getValueAsBoolean())
		{
			action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createMainAccountForm");

		}
		else
		{
			action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
		}
		action.setDefault(true);
		action.setValidationEnabled(true);
		fbCreateDimensionForm.addAction(action);
		fbCreateDimensionForm.addAction(cancel);

		window.add(fbCreateDimensionForm);
		object.addUIObject(window);
		return object;
	}

	/**
	 * Shows the accounting principle panel with the type read-only, since the defaults shown were
	 * derived from it. Next always leads to the main account step.
	 */
	public DataObject createAccountingPrincipleForm(DataObject object) throws Exception
	{
		window.closeWindow(object);
		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.CreateCredit");

		window.add(panels.headerPanel);

		FieldGroup fg = new FieldGroup("");
		panels.type.setReadonly(true);
		fg.add((Field) panels.type);
		window.add(fg);

		window.add(panels.apPanel);

		FloatBar fb = new FloatBar();
		fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionForm"));
		Action action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createMainAccountForm");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);
		fb.addAction(cancel);
		window.add(fb);

		object.addUIObject(window);
		return object;
	}

	/**
	 * The main account group is built from genericGovernmentBP using the entered start year, only
	 * when none is cached.
	 */
	public DataObject createMainAccountForm(DataObject object) throws Exception
	{
		window.closeWindow(object);
		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.CreateCredit");

		window.add(panels.headerPanel);
		
		if(maFieldGroup == null)
		{
			maFieldGroup = genericGovernmentBP.getInitialMainAccountFieldGroup(loginHelper, null, 3, panels.startYear.getIntValue(), 1);
		}
		window.add(maFieldGroup);
		
		fbCreateMainAccountForm = new FloatBar();
		// The Previous target mirrors the branch in createDimensionForm, so going back returns to
		// the step the user actually came from.
		if (panels.resultAccountItem.getValueAsBoolean())
		{
			fbCreateMainAccountForm.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionForm"));
		}
		else
		{
			fbCreateMainAccountForm.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm"));
		}
		Action action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCredit");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fbCreateMainAccountForm.addAction(action);
		fbCreateMainAccountForm.addAction(cancel);

		window.add(fbCreateMainAccountForm);
		
		object.addUIObject(window);
		return object;
	}

	/**
	 * The main account ids are copied from genericGovernmentBP into panels before CreditBP creates
	 * the credit. credit is cleared first, so a failure leaves no earlier credit behind.
	 */
	public DataObject createCredit(DataObject object) throws Exception
	{
		panels.mainAccountIds = genericGovernmentBP.getFormattedMainAccountIds();
		
		credit = null;
		
		// result[0] holds the new Credit and result[1] a message, which is null on success.
		Object[] result = new CreditBP(panels).create();
		String message = (String) result[1];
		if (message != null)
		{
			// On failure the message is shown while the wizard window stays open for correction.
			object.addUIObject(new Message(message, "error"));
			return object;
		}

		credit = (Credit) result[0];
		TotalEstimationTransactionBO.updateBasicTransactions(credit);
		TotalEstimationTransaction tet = TotalEstimationTransactionBO.getBaseActivationSchemeTransaction(credit);
		// Updates the base activation scheme transaction with the depreciation and interest
		// settings from the panels. The three method fields are parsed with Integer.parseInt, so
		// they must hold integer text or a NumberFormatException is thrown.
		TotalEstimationTransactionBO.updateValuation(tet,
													 Integer.parseInt(panels.depreciationMethod.getValue()),
													 panels.yearPercentageTableId.getValue(),
													 panels.degressivePercentage.getBigDecimal(),
													 panels.annuityInterestTableId.getValue(),
													 panels.annuityPercentage.getBigDecimal(),
													 Integer.parseInt(panels.startPeriodHandlingMethod.getValue()),
													 panels.depreciatableLife.getIntValue(),
													 panels.residualPercentage.getBigDecimal(),
													 panels.residualValue.getBigDecimal(),
													 Integer.parseInt(panels.apInterestCalculationMethod.getValue()),
													 panels.apInterestTableId.getValue(),
													 numberOfPeriods,
													 panels.apInterestPercentage.getBigDecimal());
		// Assign this credit
		return assign(object);
	}
	
	/**
	 * Row action on the transaction table. It opens a window with the transaction summary, the
	 * current BBV category shown read-only and a combo box for the new one. Both combo boxes are
	 * filled from the same category collection.
	 */
	public DataObject editBBVCategoryWindow(DataObject object) throws Exception
	{
		incomingFinancialTransaction = (IncomingFinancialTransaction) TableHelper.getSelectedItem(object);
		
		window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.ChangeBBVCategory");
		
		window.add(getHeader());
		
		FieldGroup fg = new FieldGroup("Label.BBVCategory");
		oldBBVCategory = EnumHelper.createComboBox("Label.Current", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
		// The category is turned into text so it matches the combo box option values.
		oldBBVCategory.setSelectedOptionValue("" + incomingFinancialTransaction.getBBVCategory());
		oldBBVCategory.setReadonly(true);
		fg.add(oldBBVCategory);
		newBBVCategory = EnumHelper.createComboBox("Label.New", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
		fg.add(newBBVCategory);
		window.add(fg);
		
		FloatBar fb = new FloatBar();
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("editBBVCategory");
		ok.setDefault(true);
		fb.addAction(ok);
		window.add(fb);
		
		object.addUIObject(window);
		
		return object;
	}
	
	/**
	 * Builds three label and value pairs in a grid: system item number, book year and period, and
	 * transaction value, all read-only. It reads incomingFinancialTransaction, so that field must
	 * be set first.
	 */
	private HeaderPanel getHeader() throws Exception
	{
		HeaderPanel header = new HeaderPanel();		
		ESPGridLayout grid = new ESPGridLayout();
		grid.setColumnWidths(new short[]{ 200, 0 });		
		
		Field systemItemNumber = new Field();
		systemItemNumber.setDiscardLabel(true);
		systemItemNumber.setLength(15);
		systemItemNumber.setReadonly(true);
		grid.add(new Label("Label.SystemItemNbr"), 0, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
		grid.add(systemItemNumber, 0, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
			
		BookYearPeriodGrid iftYearPeriod = new BookYearPeriodGrid(null, true);		
		grid.add(new Label("Label.GLPeriod"), 1, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
		grid.add(iftYearPeriod, 1, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);

		Field iftTransactionValue = new Field("", "decimal", null, "", 15);
		iftTransactionValue.setDiscardLabel(true);
		iftTransactionValue.setReadonly(true);		
		grid.add(new Label("Label.TransactionValue"), 2, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);	
		grid.add(iftTransactionValue, 2, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
		
		header.addUIObject(grid);
		
		String sSystemItemNumber;
		
		// A non-zero sequence number is appended after a slash, so number 4711 with sequence 2
		// shows "4711/2", and sequence 0 shows just "4711".
		if (incomingFinancialTransaction.getSystemItemSequencenumber() != 0)
		{		
			sSystemItemNumber = incomingFinancialTransaction.getSystemItemNumber() + "/" + incomingFinancialTransaction.getSystemItemSequencenumber();
		}
		else
		{
			sSystemItemNumber = incomingFinancialTransaction.getSystemItemNumber() + "";
		}
		
		systemItemNumber.setValue(sSystemItemNumber);
		iftYearPeriod.setValues(incomingFinancialTransaction.getBookYear() + "", incomingFinancialTransaction.getPeriod() + "");
		// The amount is formatted by DecimalTransformer, like the Amount column of the transaction
		// table.
		iftTransactionValue.setValue((String)new DecimalTransformer().transform(incomingFinancialTransaction.getTransactionValue()));
		return header;
	}
	
	/**
	 * When the user picks the same category, the window just closes and nothing is changed.
	 */
	public DataObject editBBVCategory(DataObject object) throws Exception
	{
		if (oldBBVCategory.getSelectedOptionValue().equals(newBBVCategory.getSelectedOptionValue()))
		{
			window.closeWindow(object);
			return object;
		}
		
		// changeBBVCategory returns null on success or a message. The selected option value must
		// be integer text for Integer.parseInt.
		String message = IncomingFinancialTransactionBP.changeBBVCategory(incomingFinancialTransaction, Integer.parseInt(newBBVCategory.getSelectedOptionValue()));
		
		if (message != null)
		{
			// The error is added to the still-open window, so the user can pick another category.
			window.add(new Message(message, "error"));
		}
		else
		{
			// Only the current page of table2 is reloaded, so the changed category image shows
			// without rebuilding the table.
			table2.reloadPage();
			window.closeWindow(object);
		}
		
		return object;
	}
	
	/**
	 * Stores the selected transaction as the process attribute "IncomingFinancialTransaction",
	 * then redirects to the detail adapter's showDetails within the same process id.
	 */
	public DataObject showIFTDetails(DataObject object) throws Exception
	{
		incomingFinancialTransaction = (IncomingFinancialTransaction) TableHelper.getSelectedItem(object);
		getProcess().setAttribute("IncomingFinancialTransaction", incomingFinancialTransaction);
		object.addUIObject(new RedirectAction(getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE), "showDetails", getProcess().getProcessId()));

		return object;
	}
	
	/**
	 * Reached from the row menu or from fbShow. It lists the selected balances and offers
	 * fbDelete, where OK calls delete.
	 */
	public DataObject confirmDelete(DataObject object) throws Exception
	{
		clearScreen(true, false, true);
		
		object.addUIObject(new Header("Title.DeleteCostAccounts", "screen_name"));
		
		object.addUIObject(createConfirmationTable(object));
		
		object.addUIObject(fbDelete);
		
		return object;
	}
	
	/**
	 * Copies the rows selected in table1 into deleteList and shows them in a CollectionTable with
	 * the same columns and renderers, ordered by gLAccountId. An empty selection gives an empty
	 * list and an empty table.
	 */
	private CollectionTable createConfirmationTable(DataObject object) throws Exception
	{
		Object[] items = TableHelper.getSelectedItems(table1, object);
		deleteList = new ArrayList<Object>(items.length);
		for (int i = 0; i < items.length; i++)
		{
			deleteList.add(items[i]);			
		}
		CollectionTable table = new CollectionTable(CreditBalance.class, deleteList, 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES1);
		table.setColumnLabels(LABELS1);
		table.orderByColumn(NAMES1[0]);
		table.setColumnSizes(SIZES1);
		table.setDisplayTransformers(TRANSFORMERS1);
		table.setSortable(true);
		table.reload();
		return table;
	}
	
	/**
	 * Deletes each stored balance through CreditBalanceBO.delete and skips null entries. The loop
	 * goes on after a failure, adding one error message per failed balance.
	 */
	public DataObject delete(DataObject object) throws Exception
	{
		String message = null;
		Object[] items = deleteList.toArray();
		
		for (int i = 0; i < items.length; i++)
		{
			CreditBalance creditBalance = (CreditBalance)items[i];
			if (creditBalance != null)
			{
				message = CreditBalanceBO.delete(creditBalance);
				if (message != null)
				{
					object.addUIObject(new Message(message, "error"));
				}
			}
		}
		
		// message holds the result of the last non-null entry. When it is set, the screen stays
		// with the errors; otherwise refresh rebuilds the list.
		if (message != null)
		{
			return object;
		}
		
		return refresh(object);
	}	
	
	/**
	 * Renders the isDeletable column: true becomes a centred 16-pixel icon labelled
	 * NoInvestmentAccount, and false becomes an empty string. It is an inner class, so each
	 * instance holds a reference to its adapter.
	 */
	public class NoInvestmentAccountImageTransformer implements Transformer
	{

		private static final long serialVersionUID = 4768199422546283131L;

		@Override
		public Object transform(Object object)
		{
			// The value must be a non-null Boolean; unboxing null throws NullPointerException.
			if((Boolean)object)
			{
				return new Image("Label.NoInvestmentAccount", "shape_square_delete.png").setHeight("16").setAlignment("center");
			}
			else
			{
				return "";
			}
		}
		
	}
}
