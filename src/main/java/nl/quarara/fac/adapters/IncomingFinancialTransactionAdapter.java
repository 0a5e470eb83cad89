package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UserMessageCollection;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.DisinvestmentReasonCodeEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.bp.DisInvestmentBP;
import nl.quarara.fac.bp.IncomingFinancialTransactionBP;
import nl.quarara.fac.bp.InvestmentBP;
import nl.quarara.fac.bp.LedgerCorrectionBP;
import nl.quarara.fac.bp.ProofDisInvestmentBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.gov.adapters.BBVCategoryImageTransformer;
import nl.quarara.fac.gov.adapters.CreditReferenceField;
import nl.quarara.fac.gov.adapters.IFTGovernmentCodeImageTransformer;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;
import nl.quarara.fac.gov.bp.LoanAndPayOffBP;
import nl.quarara.fac.queries.IncomingFinancialTransactionQuery;

//////////////////////////////////////////////////////////////////////////////
//This class implements the processflow for the table handling
//of incoming financial transactions.
//////////////////////////////////////////////////////////////////////////////

public class IncomingFinancialTransactionAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = -4577360479978865994L;

	/**
	 * The fully qualified class name serves as this adapter's page id;
	 * getProcessAdapterPageName(PAGE) turns it into the adapter name each Action below sends its
	 * method call to.
	 */
	public static final String PAGE = IncomingFinancialTransactionAdapter.class
			.getName();

	/**
	 * Table name for the first column view; createConfirmationTable appends "_DLT" to it for the
	 * delete confirmation table of the same view.
	 */
	public String tableName1 = "IFTAdapter1";

	/**
	 * Table name for the second column view, which shows main account and financial dimensions
	 * instead of description and voucher data.
	 */
	public String tableName2 = "IFTAdapter2";

	/**
	 * Process attribute key for the transaction being allocated. show removes it, allocateEntry
	 * sets it, and updateTable and confirmEntry read it back.
	 */
	public static final String INCOMINGFINANCIALTRANSACTION = "IncomingFinancialTransaction";

	/**
	 * Name of the public method that the row action Button.Allocate invokes; it must stay equal to
	 * the method allocateEntry.
	 */
	public static final String ALLOCATE_ENTRY = "allocateEntry";

	/**
	 * Holds the name of the public method confirmEntry, which confirms the transaction stored
	 * under INCOMINGFINANCIALTRANSACTION.
	 */
	public static final String CONFIRM_ENTRY = "confirmEntry";

	/**
	 * Method name used by the Button.Confirm action, both in the float bar and in the row menu.
	 */
	public static final String CONFIRM = "confirm";

	/**
	 * Holds the name of the public method updateTable.
	 */
	public static final String UPDATE_TABLE = "updateTable";

	/**
	 * Method name for Button.Refresh; refresh discards the table so show rebuilds it with a fresh
	 * query.
	 */
	private static final String REFRESH = "refresh";

	/**
	 * Holds the name of the public method allocate.
	 */
	private static final String ALLOCATE = "allocate";

	/**
	 * Holds the string "createAsset", the name of the public method createAsset.
	 */
	private static final String CREATEASSET = "createAsset";

	/**
	 * Method name for Button.Delete on the list screen; confirmDelete checks the selection before
	 * any row is removed.
	 */
	private static final String CONFIRMDELETE = "confirmDelete";

	/**
	 * Method name for the OK button on the delete confirmation screen.
	 */
	private static final String DELETE = "delete";

	/**
	 * The constant's value is the method name editBBVCategoryWindow, which opens the BBV category
	 * popup; the row action exists only when government support is active.
	 */
	private static final String EDIT = "editBBVCategoryWindow";

	// DB Data
	// The current company
	private Company company;

	// UI Objects
	// The ODBTable containing the incoming financial transaction information
	private ODBTable table = null;

	// The table's searchpanel
	private CommonTable.SearchPanel searchPanel;

	/**
	 * Display transformers are stateless here and shared by every instance. DECIMALTRANSFORMER
	 * also formats the unallocated and transaction values shown in the header fields.
	 */
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();

	/**
	 * Set only on column 9 (internalInvoiceId) of the first view.
	 */
	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();

	/**
	 * Renders column 4 (bBVCategory) in both views.
	 */
	private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();

	/**
	 * Renders column 5 (governmentCode) in both views.
	 */
	private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();

	/**
	 * Header tooltips for the table; the three keys equal the labels of the image columns 3, 4 and
	 * 5, whose narrow headers (width 20) cannot show the full text.
	 */
	private static final String[] TOOLTIPS = { "Label.AlreadyAllocated",
			"Label.BBVCategory", "Label.Remark" };

	// Layout
	// The table's shown rows' names
	private static final String[] NAMES1 = { "bookYear", "period",
			"transactionValue", "id", "bBVCategory", "governmentCode",
			"description", "systemItemNumber", "voucherId",
			"internalInvoiceId" };

	// The table's shown rows' labels
	private static final String[] SHORTLABELS1 = { "Label.Year",
			"Label.Period.short", "Label.Amount", "Label.AlreadyAllocated",
			"Label.BBVCategory", "Label.Remark", "Label.Description",
			"Label.SystemItemNbr.Xshort", "Label.VoucherId.short",
			"Label.InvoiceNbr.Xshort" };

	// The table's rows' width for display
	private static final short[] SIZES1 = { 50, 30, 125, 20, 20, 20, 215, 100,
			80, 120 };

	// The table's transformers for rows to be displayed
	private Transformer[] transformers1;

	/**
	 * Search fields for view 1, matched to SEARCHLABELS1 by index (seven each). Likewise NAMES1,
	 * SHORTLABELS1, SIZES1 and transformers1 must keep ten entries each in the same order, because
	 * the table pairs them by position.
	 */
	private static final String[] SEARCHNAMES1 = { "bookYear", "period",
			"transactionValue", "description", "systemItemNumber", "voucherId",
			"internalInvoiceId" };

	/**
	 * Must keep the same length and order as SEARCHNAMES1; the same arrays also feed the filter
	 * action.
	 */
	private static final String[] SEARCHLABELS1 = { "Label.Year",
			"Label.Period", "Label.Amount", "Label.Description",
			"Label.SystemItemNbr.short", "Label.VoucherId",
			"Label.InvoiceNbr.short" };

	// The table's shown rows' names second view
	private static final String[] NAMES2 = { "bookYear", "period",
			"transactionValue", "id", "bBVCategory", "governmentCode",
			"mainAccount", "finDimId1", "finDimId2", "finDimId3",
			"finDimId4", "finDimId5" };

	// The table's shown rows' labels
	private String[] shortLabels2;

	/**
	 * Search fields for view 2, matched by index to searchLabels2, which initialize fills with
	 * nine entries. NAMES2, shortLabels2, SIZES2 and transformers2 must all keep twelve entries.
	 */
	private static final String[] SEARCHNAMES2 = { "bookYear", "period",
			"transactionValue", "mainAccount", "finDimId1", "finDimId2",
			"finDimId3", "finDimId4", "finDimId5" };

	/**
	 * Built in initialize because five of its labels are the dimension names read from env at run
	 * time.
	 */
	private String[] searchLabels2;

	// The table's rows' width for display
	private static final short[] SIZES2 = { 50, 30, 125, 20, 20, 20, 86, 85,
			85, 85, 85, 85 };

	// The table's transformers for rows to be displayed
	private Transformer[] transformers2;

	/**
	 * Assigned to the voucherId and dimension columns only when the operation area in env is
	 * blank.
	 */
	private static final NumericIdTransformer NUMERICIDTRANSFORMER = new NumericIdTransformer();

	// The table action objects
	private Action[] rowActions, headerActions;

	// The Process FloatBars
	private FloatBar fbShow = new FloatBar();

	/**
	 * Float bar for the delete confirmation screen: OK calls delete and the inherited back action
	 * returns.
	 */
	private FloatBar fbDelete = new FloatBar();

	// The incoming financial transactions to be deleted
	private Object[] ifts;

	// The current row
	private IncomingFinancialTransaction incomingFinancialTransaction;

	/**
	 * One header panel is shared by the allocation screens and both popup windows; setValues
	 * refills its fields before each use.
	 */
	private Panel header;

	/**
	 * Read-only; setValues fills it with the system item number and, when non-zero, "/" plus the
	 * sequence number.
	 */
	private Field systemItemNumber;

	/**
	 * Shows the transaction's own GL book year and period, filled by setValues.
	 */
	private BookYearPeriodGrid iftYearPeriod;

	/**
	 * Read-only, formatted transaction value of the current transaction.
	 */
	private Field iftTransactionValue;

	// UI Objects for Allocation
	private FieldGroup fgAllocateTo;

	/**
	 * Read-only display of the remaining unallocated amount. Several methods declare a local
	 * BigDecimal with the same name, which hides this field inside those methods.
	 */
	private Field unAllocatedValue;

	/**
	 * Its selected value decides which panel allocate builds. The option list is rebuilt per
	 * transaction in allocateEntry when government support is active.
	 */
	private ComboBox allocateTo;

	// possible values in the combobox
	private static final String INVESTMENT = "INVESTMENT",
			DISINVESTMENT = "DISINVESTMENT", NEW_ASSET = "NEW_ASSET",
			LEDGERCORRECTION = "LEDGERCORRECTION", LOAN = "LOAN",
			PAYOFF = "PAYOFF", NEW_LOAN = "NEW_LOAN";

	/**
	 * FAC start period. allocate makes it mandatory for every branch except ledger correction,
	 * where it is hidden.
	 */
	private BookYearPeriodGrid facYearPeriod;

	/**
	 * GL booking period. It is mandatory only for ledger correction; elsewhere a year of 0 means
	 * it was left empty.
	 */
	private BookYearPeriodGrid finYearPeriod;

	// UI Objects for Investment, NewAsset or NewLoan

	private FloatBar fbAllocate;

	/**
	 * One amount field shared by genericPanel, disInvestmentPanel and correctionPanel. Each panel
	 * builder resets its value and its min/max bounds, so values never carry over between
	 * allocation types.
	 */
	private FACDecimalField transactionValue = new FACDecimalField(
			"Label.Amount", 15, 2);

	/**
	 * Shared description field, at most 30 characters. initializeCommonValues prefills it with the
	 * transaction's description.
	 */
	private Field description = new Field("Label.Description");

	/**
	 * Shared between genericPanel and disInvestmentPanel. Each panel builder swaps in a new
	 * instance in both groups at once, so both always hold the same object.
	 */
	private AssetReferenceField assetField;

	/**
	 * Key for process parameters and the asset type lookup: the data set id when one is active,
	 * otherwise the company id.
	 */
	private String companyOrDataSetId;

	// UI Objects for Investment or NewLoan on one panel

	private FieldGroup genericPanel = new FieldGroup();

	// UI Objects for DisInvestment

	private FieldGroup disInvestmentPanel = new FieldGroup(
			"Label.DisInvestment");

	/**
	 * Reason code list for disinvestments. It is placed on the panel only when at least one of the
	 * five reason names in env is non-empty, but createDisInvestmentContinued parses its value in
	 * every case.
	 */
	private ComboBox disinvestmentReason;

	/**
	 * Toggling it runs partialDisInvestmentChangeAction, which shows or hides
	 * disInvestmentPartialAmount.
	 */
	private CheckBox partialDisInvestment = new CheckBox(
			"Label.PartialDisInvestment");

	/**
	 * Also executed directly by createDisInvestmentPanel after the checkbox is cleared, so the
	 * amount field starts hidden.
	 */
	private PartialDisInvestmentChangeAction partialDisInvestmentChangeAction = new PartialDisInvestmentChangeAction();

	/**
	 * Amount to disinvest partially; mandatory only while the partial checkbox is checked.
	 */
	private FACDecimalField disInvestmentPartialAmount = new FACDecimalField(
			"Label.DisInvestmentPartialAmount", 15, 2);

	// UI Objects for Correction
	private FieldGroup correctionPanel = new FieldGroup(
			"Label.GeneralLedgerCorrection");

	/**
	 * Daybook for ledger corrections; createCorrectionPanel defaults it from the company's
	 * accounting principle 1 defaults.
	 */
	private FinancialReferenceField daybook;

	// index 0=maan,1. . .5= user defined,6=debtor 7=creditor,8=fin.asset
	private FinancialReferenceField[] financialDimension = new FinancialReferenceField[9];

	/**
	 * Zero for a full disinvestment, otherwise the partial amount. It is kept across the redirect
	 * to the proof screen so createDisInvestmentContinued can pass it on.
	 */
	private BigDecimal disInvestmentValue;

	/**
	 * Names of the five user-defined dimensions. A blank name leaves the matching
	 * financialDimension slot null, and later code skips null slots.
	 */
	private String[] finTexts = new String[5];

	// UI Objects for NewAsset
	private AssetPanels panels;

	// True when the user went back from the dimensions panel to the
	// new asset panel. This is used in the allocation method switch.
	private boolean returnedFromDimensionPanel;

	// Action to display the details of an iftType
	private Action details;

	// The business process classes
	private InvestmentBP investmentBP;

	private DisInvestmentBP disInvestmentBP;

	private LedgerCorrectionBP ledgerCorrectionBP;

	private LoanAndPayOffBP loanAndPayOffBP;

	// Determines whether a fully allocated entry is confirmed automatically
	private boolean autoConfirm = false;

	// Determines if a warning for a difference between the MA
	// of the ift and the MA of the asset should be given
	private boolean warnForMainAccountDifference = false;

	// ifMainAccountDifferenceOK is set true to proceed without warning
	// after the warning has been shown and accepted
	private boolean mainAccountDifferenceOK = false;

	// Warning for difference in mainAccount
	private Window maWindow;

	// The table that is shown
	private boolean table2Active = false;

	// The changeView action
	private Action changeView;

	// determines if the incomming financial transaction was
	// Third_party_loan or Third_party_pay_off
	// If so, the type of asset / asset type to be select depends on this
	private boolean isLoanOrPayOff = false;

	// attributes for the edit bbv category panel
	private Window editWindow;

	/**
	 * Read-only combo showing the transaction's current BBV category in the edit window.
	 */
	private ComboBox oldBBVCategory;

	/**
	 * Combo holding the BBV category the user chooses; editBBVCategory compares it with
	 * oldBBVCategory.
	 */
	private ComboBox newBBVCategory;

	// attributes for the allocate initial project costs panel
	private Window allocationWindow;

	/**
	 * Credit picker kept between the two steps of the initial project costs window, where it is
	 * first editable and then read-only.
	 */
	private CreditReferenceField crf;

	/**
	 * Created only when government support is active and the company uses valuation main accounts;
	 * every use below is guarded by the same two conditions.
	 */
	private GenericGovernmentBP genericGovernmentBP;

	/**
	 * Main account form for a new asset, built once and cached; createNewAssetPanel resets it so a
	 * new asset type gets a fresh form.
	 */
	private FieldGroup maFieldGroup = null;

	///////////////////////////////////////////////////////////////////////////////
	// Title: constructor (ESPProcess, DataObject)
	// Constructor for this class that calls its superclass constructor
	// and initializes the adapter if a company is active.
	///////////////////////////////////////////////////////////////////////////////
	public IncomingFinancialTransactionAdapter(ESPProcess process,
			DataObject dataObject) throws Exception {
		super(process, dataObject);
		// Without an active company the fields stay null; show then reports NoActiveCompany and
		// finishes without touching them.
		if (companyId == null) {
			return;
		}
		initialize(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: initialize (DataObject)
	// Initializes several attributes to non-null values
	// @param dataObject nl.quarara.esp.dataobject.DataObject
	///////////////////////////////////////////////////////////////////////////////
	private void initialize(DataObject dataObject) throws Exception {
		// Second-view column labels: seven fixed keys followed by the short names of the five
		// dimensions taken from env.
		shortLabels2 = new String[] { "Label.Year", "Label.Period.short",
				"Label.Amount", "Label.AlreadyAllocated", "Label.BBVCategory",
				"Label.Remark", "Label.MainAccount", env.getShortName1(),
				env.getShortName2(), env.getShortName3(), env.getShortName4(),
				env.getShortName5() };

		searchLabels2 = new String[] { "Label.Year", "Label.Period",
				"Label.Amount", "Label.MainAccount", env.getName1(),
				env.getName2(), env.getName3(), env.getName4(), env.getName5() };

		// CompanyBO.get returns an array whose first element is the company record.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		// genericGovernmentBP remains null unless both conditions hold.
		if (governmentActivated && company.getUseValuationMainAccount()) {
			genericGovernmentBP = new GenericGovernmentBP(company);
		}

		// One id transformer, bound to the company, renders column 3 (id) in both views.
		IncomingFinancialTransactionIdImageTransformer idTransformer = new IncomingFinancialTransactionIdImageTransformer(
				company);
		// Slots without a transformer stay null: columns 0, 1, 6, 7 and 8 in view 1, and 0, 1 and
		// 6 to 11 in view 2 unless the block below fills them.
		transformers1 = new Transformer[10];
		transformers1[2] = DECIMALTRANSFORMER;
		transformers1[3] = idTransformer;
		transformers1[4] = BBVTRANSFORMER;
		transformers1[5] = GOVCDETRANSFORMER;
		transformers1[9] = ZLTBTRANSFORMER;
		transformers2 = new Transformer[12];
		transformers2[2] = DECIMALTRANSFORMER;
		transformers2[3] = idTransformer;
		transformers2[4] = BBVTRANSFORMER;
		transformers2[5] = GOVCDETRANSFORMER;

		// A blank operation area selects the FIS style, where voucher ids, main accounts and
		// dimension ids are shown through the numeric id transformer; otherwise they are shown as
		// stored.
		if (env.getOperationArea().trim().length() == 0) {

			transformers1[8] = NUMERICIDTRANSFORMER;
			transformers2[6] = NUMERICIDTRANSFORMER;
			transformers2[7] = NUMERICIDTRANSFORMER;
			transformers2[8] = NUMERICIDTRANSFORMER;
			transformers2[9] = NUMERICIDTRANSFORMER;
			transformers2[10] = NUMERICIDTRANSFORMER;
			transformers2[11] = NUMERICIDTRANSFORMER;
		}

		// get business processes
		investmentBP = new InvestmentBP(company, numberOfPeriods, "FIN");
		// Each business process is built for the current company and its number of periods; the
		// investment and disinvestment processes are also given "FIN".
		disInvestmentBP = new DisInvestmentBP(company, numberOfPeriods, "FIN");
		ledgerCorrectionBP = new LedgerCorrectionBP(company, numberOfPeriods);
		loanAndPayOffBP = new LoanAndPayOffBP(company, numberOfPeriods);

		// process parameters belong to the data set if there is one
		companyOrDataSetId = companyId;
		// Process parameters are read for the data set when one is active.
		if (dataSetId != null) {
			companyOrDataSetId = dataSetId;
		}

		// Retrieve the parameter indicating whether or not to "autoconfirm"
		// the assets booked.
		ProcessParameters parameters = (ProcessParameters) ProcessParametersBO
				.get(dbData, companyOrDataSetId)[0];
		// Without a parameters record, autoConfirm and warnForMainAccountDifference keep their
		// false defaults.
		if (parameters != null) {
			// When true, allocate confirms a transaction as soon as its unallocated value reaches
			// zero instead of redirecting to the transactions list.
			autoConfirm = parameters.getAutoConfirmIFT();
			// Turns on the main account comparison done by validateMainAccount.
			warnForMainAccountDifference = parameters
					.getWarningForDifferentType();
		}

		// lay out process Actions
		// Create FloatBar for showing the transactions
		Action refresh = new Action("Button.Refresh").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		// The float bar shows its actions in the order they are added: refresh, change view,
		// confirm, delete and finish.
		fbShow.addAction(refresh);

		// The label names the view the button switches to; changeView flips it after each switch.
		changeView = new Action("Button.ToView_2").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("changeView");
		fbShow.addAction(changeView);

		Action confirm = new Action("Button.Confirm").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(CONFIRM);
		fbShow.addAction(confirm);

		Action confirmDelete = new Action("Button.Delete").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
		fbShow.addAction(confirmDelete);

		// finish is an inherited action.
		fbShow.addAction(finish);

		// Create row Actions for the FloatBars
		Action allocate = new Action("Button.Allocate").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(ALLOCATE_ENTRY);
		// Opens the transactions adapter for the selected row; allocate also redirects there when
		// autoConfirm is off and nothing is left to allocate.
		Action transactions = new Action("Button.Transactions").setAdapter(
				getProcessAdapterPageName(IncomingFinancialTransactionTransactionAdapter.PAGE))
				.setMethod("show");
		// Stored in a field because allocate adds it to every allocation float bar as well.
		details = new Action("Button.Details").setAdapter(
				getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE))
				.setMethod("showDetails");
		// Edit action for the BBV category popup; only offered in the row menu when government
		// support is active.
		Action edit = new Action("Button.Edit").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(EDIT);

		// Header menu actions; rowActions are the per-row menu entries that TableHelper.createMenu
		// attaches when the table is built.
		headerActions = new Action[] { refresh, changeView };
		if (governmentActivated) {
			// With government support the row menu gets edit as the third entry, between details
			// and transactions.
			rowActions = new Action[] { allocate, details, edit, transactions,
					confirm };
		} else {
			rowActions = new Action[] { allocate, details, transactions,
					confirm };
		}

		// Create the FloatBar for deleting transaction
		// lay out process Actions
		// Create FloatBar for asking if the selected transactions
		// should be removed
		Action deleteOK = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(DELETE);
		// Confirming deletion calls delete, which works on the rows stored in ifts by
		// confirmDelete.
		fbDelete.addAction(deleteOK);
		// back is an inherited action.
		fbDelete.addAction(back);

		// Initialize Header Panel
		header = new HeaderPanel();
		// Width 611 for the header panel.
		header.setWidth(611);

		// First UI Row with general IFT info
		FieldGroup fg = new FieldGroup();
		// The first row of the header shows system item number, GL period and transaction value in
		// a borderless group.
		fg.forceBorder(false);
		systemItemNumber = new Field("Label.SystemItemNbr");
		systemItemNumber.setLength(15);
		systemItemNumber.setReadonly(true);
		fg.add(systemItemNumber);
		iftYearPeriod = new BookYearPeriodGrid("Label.GLPeriod",
				true);
		fg.add(iftYearPeriod);

		iftTransactionValue = new Field("Label.TransactionValue", "decimal",
				null, "", 15);
		// Read-only: the transaction value is never edited here, only the amounts allocated from
		// it.
		iftTransactionValue.setReadonly(true);
		fg.add(iftTransactionValue);
		header.addUIObject(fg);

		// Second UI row yet with allocation info
		fgAllocateTo = new FieldGroup("Label.UnAllocatedValue");

		// Two-column grid holding the unallocated amount and the allocation type with their
		// labels; the second column width is given as 0.
		ESPGridLayout grid = new ESPGridLayout();
		grid.setPaddingBottom(0);
		grid.setPaddingTop(0);
		grid.setColumnWidths(new short[] { 198, 0 });
		fgAllocateTo.add(grid);

		Label label = new Label("Label.Amount");
		// The help id differs from the visible label so the help can describe the unallocated
		// amount.
		label.setHelpId("Label.UnAllocatedAmount");
		grid.add(label, 0, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,
				ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		unAllocatedValue = new Field("", "decimal", null, "", 15);
		unAllocatedValue.setDiscardLabel(true);
		unAllocatedValue.setReadonly(true);
		grid.add(unAllocatedValue, 0, 1, 1, 1,
				ESPGridLayoutConstraints.GRID_FILL_NONE,
				ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

		label = new Label("Label.IFTType");
		grid.add(label, 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,
				ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

		// Default option list, used unchanged when government support is off; allocateEntry
		// replaces it for government transactions.
		allocateTo = new ComboBox("");
		allocateTo.setDiscardLabel(true);
		allocateTo.addOption("Label.AdditionalInvestment.short", INVESTMENT);
		allocateTo.addOption("Label.DisInvestment", DISINVESTMENT);
		allocateTo.addOption("Label.NewAsset", NEW_ASSET);
		allocateTo.addOption("Label.GeneralLedgerCorrection", LEDGERCORRECTION);
		// Changing the allocation type triggers allocate, which redraws the panel for the new
		// type.
		allocateTo.add(new AllocateToChangeAction(
				getProcessAdapterPageName(PAGE)));
		grid.add(allocateTo, 1, 1, 1, 1,
				ESPGridLayoutConstraints.GRID_FILL_NONE,
				ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

		// Defaults to the company's current book year; year input is bounded by bookYearMin and
		// bookYearMax.
		facYearPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", ""
				+ company.getCurrentBookYear(), bookYearMin, bookYearMax,
				numberOfPeriods);
		fgAllocateTo.add(facYearPeriod);

		finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod",
				false);
		fgAllocateTo.add(finYearPeriod);

		// generic panel for Investment, Loan or PayOff
		transactionValue.setMandatory(true);
		// Focus requests on transactionValue are repeated where the shared field is added to other
		// groups.
		transactionValue.requestFocus(true);
		genericPanel.add(transactionValue);
		description.setLength(30);
		description.setMaxLength(30);
		genericPanel.add(description);
		// AssetReferenceField for ordinary assets: its last argument is false here, while the loan
		// and payoff panels pass true.
		assetField = new AssetReferenceField(company, null, new Boolean(true),
				true, false, new Boolean(false));
		assetField.setDescriptionLength(35);
		assetField.setMandatory(true);
		genericPanel.add((Field) assetField);

		// Next panel: more info needed for disinvestment
		disInvestmentPanel.add(transactionValue);
		// The same description and amount objects are added to several groups; only one group is
		// shown at a time.
		disInvestmentPanel.add(description);
		disinvestmentReason = EnumHelper.createComboBox(
				"Label.DisinvestmentReason", DisinvestmentReasonCodeEnum
						.getCollection(env), false);
		// The reason combo is added only if at least one of the five disinvestment reason names in
		// env is non-empty.
		if (!"".equals(env.getDIRCName1()) || !"".equals(env.getDIRCName2())
				|| !"".equals(env.getDIRCName3())
				|| !"".equals(env.getDIRCName4())
				|| !"".equals(env.getDIRCName5())) {
			disInvestmentPanel.add(disinvestmentReason);
		}
		// The same asset field object as in genericPanel, so replaceUIObject calls must update
		// both groups.
		disInvestmentPanel.add((Field) assetField);

		// The checkbox action is what toggles the partial amount field on screen.
		partialDisInvestment.setAction(partialDisInvestmentChangeAction);
		disInvestmentPanel.add(partialDisInvestment);
		disInvestmentPanel.add(disInvestmentPartialAmount);

		// Next panel: Ledger Correction addtional info
		correctionPanel.add(transactionValue);
		transactionValue.requestFocus(true);
		correctionPanel.add(description);

		// An empty operation area selects FIS reference fields bound to the company and current
		// book year; otherwise FMS fields are used. Index numbers -1, 0, 10, 11 and 12 are passed
		// to the constructors for daybook, main account, debtor, creditor and slot 8.
		if (env.getOperationArea().length() == 0) {
			daybook = new FISReferenceField(loginHelper, "Label.Daybook", -1,
					company.getId(), company.getCurrentBookYear() + "", true);
			financialDimension[0] = new FISReferenceField(loginHelper,
					"Label.MainAccount", 0, company.getId(), company
							.getCurrentBookYear()
							+ "", true);
			financialDimension[6] = new FISReferenceField(loginHelper, env
					.getNameDebtor(), 10, company.getId(), company
					.getCurrentBookYear()
					+ "", true);
			financialDimension[7] = new FISReferenceField(loginHelper, env
					.getNameCreditor(), 11, company.getId(), company
					.getCurrentBookYear()
					+ "", true);
		} else {
			daybook = new FMSReferenceField(loginHelper, "Label.Daybook", -1,
					true);
			financialDimension[0] = new FMSReferenceField(loginHelper,
					"Label.MainAccount", 0, true);
			financialDimension[6] = new FMSReferenceField(loginHelper, env
					.getNameDebtor(), 10, true);
			financialDimension[7] = new FMSReferenceField(loginHelper, env
					.getNameCreditor(), 11, true);
			// Slot 8 is filled only in the FMS branch, so it is null with FIS.
			financialDimension[8] = new FMSReferenceField(loginHelper, env
					.getNameCreditor(), 12, true);
		}

		// Daybook and main account are mandatory on the correction panel; the user-defined
		// dimensions below are optional.
		daybook.setMandatory(true);
		correctionPanel.add((Field) daybook);
		financialDimension[0].setMandatory(true);
		correctionPanel.add((Field) financialDimension[0]);
		finTexts[0] = env.getName1();
		finTexts[1] = env.getName2();
		finTexts[2] = env.getName3();
		finTexts[3] = env.getName4();
		finTexts[4] = env.getName5();
		// Slot i+1 is created and added only when dimension name i is non-empty. For example, with
		// only names 1 and 3 set, slots 1 and 3 exist and slots 2, 4 and 5 remain null.
		for (int i = 0; i < finTexts.length; i++) {
			if (finTexts[i].length() != 0) {
				if (env.getOperationArea().length() == 0) {
					financialDimension[i + 1] = new FISReferenceField(
							loginHelper, finTexts[i], i + 1, company);
				} else {
					financialDimension[i + 1] = new FMSReferenceField(
							loginHelper, finTexts[i], i + 1, company);
				}
				correctionPanel.add((Field) financialDimension[i + 1]);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: show (DataObject)
	// Displays the current company's Incoming Financial Transaction
	// records
	///////////////////////////////////////////////////////////////////////////////
	public DataObject show(DataObject dataObject) throws Exception {
		// Every screen depends on objects that initialize builds, so without an active company
		// only this message is shown.
		if (companyId == null) {
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}
		// Clearing the stored transaction makes the next allocateEntry take the row from the table
		// selection instead of reusing an earlier one.
		getProcess().removeAttribute(INCOMINGFINANCIALTRANSACTION);
		incomingFinancialTransaction = null;
		// clearScreen is inherited; the same three flags are used before every full-screen view in
		// this class.
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.IncomingFinancialTransactions",
				"screen_name"));
		// The table is built lazily; changeView and refresh set it to null to force a rebuild with
		// new columns or a fresh query.
		if (table == null) {
			createTable();
		} else {
			// Keeping an existing table also keeps its checkboxes, so old selections are cleared
			// before the list is shown again.
			if (table.isSelectable()) {
				table.undoSelections();
			}
		}
		// The search panel belongs to the current table and is replaced whenever the table is
		// rebuilt.
		dataObject.addUIObject(searchPanel);
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);
		return dataObject;
	}

	/**
	 * Toggles between the two column sets and discards the table so show rebuilds it with the
	 * other names, labels, sizes and transformers.
	 */
	public DataObject changeView(DataObject dataObject) throws Exception {
		if (table2Active) {
			table2Active = false;
			// The label shows the target view: after switching back to view 1 the button offers
			// view 2.
			changeView.setLabel("Button.ToView_2");
		} else {
			table2Active = true;
			changeView.setLabel("Button.ToView_1");
		}
		table = null;
		return show(dataObject);
	}

	/**
	 * Picks the column set from table2Active; both variants use the same query and row actions.
	 */
	private void createTable() throws Exception {
		if (table2Active) {
			createTable2();
		} else {
			createTable1();
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createTable1 ()
	// Creates the incoming transactions table according
	// to the lists provided by this class
	///////////////////////////////////////////////////////////////////////////////
	private void createTable1() throws Exception {

		// create ODB Table containing rows to be displayed
		IncomingFinancialTransactionQuery query = new IncomingFinancialTransactionQuery(
				dbData, companyId, false, false);
		// The query also serves as the row counter; rows are keyed by "id", which setPointer uses
		// to put the cursor on a row.
		table = new ODBTable(IncomingFinancialTransaction.class, query,
				new String[] { "id" }, 12);
		table.setName(tableName1);
		table.setCounter(query);
		table.setColumnNames(NAMES1);
		table.setColumnLabels(SHORTLABELS1);
		table.setColumnSizes(SIZES1);
		table.setDisplayTransformers(transformers1);
		// Multiple selection lets confirm and confirmDelete work on several rows at once.
		table.setSortable(true);

		// create table's selectionboxes
		table.setMultipleSelectable();

		// Create a Menu for the table
		TableHelper.createMenu(table, headerActions, rowActions);

		// Create searchPanel for the table
		searchPanel = table.createSearch(SEARCHNAMES1, SEARCHLABELS1);
		// The search panel offers the search fields of SEARCHNAMES1, and a filter action over the
		// same fields is added to it.
		searchPanel.setCSSClass("headerPanel");
		searchPanel.setWidth(822);
		Action filterAction = table.createFilterAction(SEARCHNAMES1,
				SEARCHLABELS1, 3);
		searchPanel.addAction(filterAction);

		// Data is loaded before the header tooltips are set.
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createTable2 ()
	// Creates the incoming transactions table according
	// to the lists provided by this class
	///////////////////////////////////////////////////////////////////////////////
	private void createTable2() throws Exception {

		// create ODB Table containing rows to be displayed
		IncomingFinancialTransactionQuery query = new IncomingFinancialTransactionQuery(
				dbData, companyId, false, false);
		// Same query, key and menu as view 1; only the column arrays, labels and search fields
		// differ.
		table = new ODBTable(IncomingFinancialTransaction.class, query,
				new String[] { "id" }, 12);
		table.setName(tableName2);
		table.setCounter(query);
		// NAMES2 swaps description and voucher columns for the main account and the five dimension
		// ids.
		table.setColumnNames(NAMES2);
		table.setColumnLabels(shortLabels2);
		table.setColumnSizes(SIZES2);
		table.setDisplayTransformers(transformers2);
		table.setSortable(true);

		// create table's selectionboxes
		table.setMultipleSelectable();

		// Create a Menu for the table
		TableHelper.createMenu(table, headerActions, rowActions);

		// Create searchPanel for the table
		searchPanel = table.createSearch(SEARCHNAMES2, searchLabels2);
		searchPanel.setCSSClass("headerPanel");
		searchPanel.setWidth(822);
		Action filterAction = table.createFilterAction(SEARCHNAMES2,
				searchLabels2, 3);
		searchPanel.addAction(filterAction);

		// Reloaded here as in view 1; show then displays it.
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: updateTable (DataObject)
	// Points the table at the current incoming financial transaction
	// of the process, reloads it and delegates the work to show.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject updateTable(DataObject dataObject) throws Exception {
		// Moves the table cursor to the transaction stored in the process. show then removes the
		// attribute and clears incomingFinancialTransaction, so the stored transaction only
		// positions the cursor.
		incomingFinancialTransaction = (IncomingFinancialTransaction) getProcess()
				.getAttribute(INCOMINGFINANCIALTRANSACTION);
		if (incomingFinancialTransaction != null) {
			// setPointer is called on the existing table, so this method needs the table to have
			// been built by an earlier show.
			table.setPointer("id", incomingFinancialTransaction.getId(), true);
			table.reload();
		}
		return show(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: refresh
	// Discards the table so that show creates it again with a new query.
	// That way, the display table shows the correct values.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject refresh(DataObject dataObject) throws Exception {
		// Used after every confirm and delete and after initial project cost allocation, so the
		// list reflects the new state.
		table = null;
		return show(dataObject);
	}

	/**
	 * Fills the allocation header fields that each new allocation step starts from.
	 */
	private void initializeCommonValues() throws Exception {

		// With a null asset the investment process proposes four strings: FAC year and period in
		// elements 0 and 1, GL year and period in elements 2 and 3.
		String[] yps = investmentBP.retrieveYearsAndPeriods(null,
				incomingFinancialTransaction);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);
		// The unallocated value is refreshed here and in setValues; each booking lowers it.
		unAllocatedValue.setValue((String) DECIMALTRANSFORMER
				.transform(incomingFinancialTransaction
						.getUnAllocatedValue()));
		// Default description for the next booking is the transaction's own description.
		description.setValue(incomingFinancialTransaction.getDescription());
	}

	/**
	 * Fills the shared header panel from the current transaction; the allocation flow and both
	 * popup windows call it before showing the header.
	 */
	private void setValues() throws Exception {
		// set some header field values on screen depending on
		// the IncominfFinancialTransaction attribute value
		String sSystemItemNumber;
		// A non-zero sequence number is appended after a slash: system item number 4711 with
		// sequence 2 gives "4711/2", while sequence 0 gives "4711".
		if (incomingFinancialTransaction.getSystemItemSequencenumber() != 0) {
			sSystemItemNumber = incomingFinancialTransaction
					.getSystemItemNumber()
					+ "/"
					+ incomingFinancialTransaction.getSystemItemSequencenumber();
		} else {
			sSystemItemNumber = incomingFinancialTransaction
					.getSystemItemNumber()
					+ "";
		}
		systemItemNumber.setValue(sSystemItemNumber);
		// Year and period are passed as strings built from the ints.
		iftYearPeriod.setValues(incomingFinancialTransaction.getBookYear()
				+ "", incomingFinancialTransaction.getPeriod() + "");
		iftTransactionValue.setValue((String) DECIMALTRANSFORMER
				.transform(incomingFinancialTransaction.getTransactionValue()));
		unAllocatedValue.setValue((String) DECIMALTRANSFORMER
				.transform(incomingFinancialTransaction
						.getUnAllocatedValue()));
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: allocateEntry
	// Displays the possibilities to allocate a transaction further
	///////////////////////////////////////////////////////////////////////////////
	public DataObject allocateEntry(DataObject dataObject) throws Exception {
		// A stored transaction means allocation is being resumed, and the row selection is
		// ignored.
		incomingFinancialTransaction = (IncomingFinancialTransaction) getProcess()
				.getAttribute(INCOMINGFINANCIALTRANSACTION);
		if (incomingFinancialTransaction == null) {
			// First entry takes the transaction from the table's selected row.
			incomingFinancialTransaction = (IncomingFinancialTransaction) TableHelper
					.getSelectedItem(dataObject);

			// In case of IPC's - other options should be offered.
			if (governmentActivated
					&& incomingFinancialTransaction.getIFTType() == 2) {
				// Type 2 transactions go to the initial project costs window before being stored
				// in the process, so the allocation flow is not entered for them.
				return allocateInitialProjectCostsWindow(dataObject);
			}

			// With government support the four options are removed and re-added per transaction,
			// so the list matches the transaction type.
			if (governmentActivated) {
				Iterator options = allocateTo.getOptions().iterator();
				Option option;
				while (options.hasNext()) {
					option = (Option) options.next();
					allocateTo.removeOption(option);
				}
				// type 3: in/out third party loan
				if (incomingFinancialTransaction.getIFTType() == 3) {
					// isLoanOrPayOff is set only in this block; without government support it
					// keeps its false default.
					isLoanOrPayOff = true;
					allocateTo.addOption("Label.AdditionalLoan.short", LOAN);
					allocateTo.addOption("Label.PayOff", PAYOFF);
					allocateTo.addOption("Label.NewLoan", NEW_LOAN);
					allocateTo.addOption("Label.GeneralLedgerCorrection",
							LEDGERCORRECTION);
				} else {
					isLoanOrPayOff = false;
					allocateTo.addOption("Label.AdditionalInvestment.short",
							INVESTMENT);
					allocateTo.addOption("Label.DisInvestment", DISINVESTMENT);
					allocateTo.addOption("Label.NewAsset", NEW_ASSET);
					allocateTo.addOption("Label.GeneralLedgerCorrection",
							LEDGERCORRECTION);
				}

			}

			// Stored so that resumed calls and redirects back to this adapter use the same
			// transaction.
			getProcess().setAttribute(INCOMINGFINANCIALTRANSACTION,
					incomingFinancialTransaction);
		}

		// Header fields are refreshed on every entry, including resumed ones.
		setValues();

		// set the new type or loan/payoff
		if (incomingFinancialTransaction.getTransactionValue().doubleValue() < 0) {
			// Default allocation type by sign: a negative transaction value selects payoff, or
			// additional investment when not a loan; zero or positive selects new loan, or new
			// asset. For example, -500 on a non-loan transaction selects INVESTMENT.
			if (isLoanOrPayOff) {
				allocateTo.setSelectedOptionValue(PAYOFF);
			} else {
				allocateTo.setSelectedOptionValue(INVESTMENT);
			}
		} else {
			if (isLoanOrPayOff) {
				allocateTo.setSelectedOptionValue(NEW_LOAN);
			} else {
				allocateTo.setSelectedOptionValue(NEW_ASSET);
			}
		}
		// allocate stops at once if nothing is left to allocate.
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: allocate
	// Based on the value of a combobox, displays the next step to allocate an
	// IncomingFinancialTrasaction
	///////////////////////////////////////////////////////////////////////////////
	public DataObject allocate(DataObject dataObject) throws Exception {
		// reset
		if (!returnedFromDimensionPanel) {
			// mainAccountDifferenceOK is cleared on every fresh pass, so an accepted main account
			// warning applies only to the booking it was accepted for. It survives when returning
			// from the dimensions panel.
			mainAccountDifferenceOK = false;
		}

		// check if it makes sense to continue
		if (incomingFinancialTransaction.getUnAllocatedValue().doubleValue() == 0) {
			// A zero unallocated value ends the loop: with autoConfirm the business process
			// confirms the transaction and the list is refreshed, or its error is shown.
			if (autoConfirm) {
				String message = IncomingFinancialTransactionBP
						.confirm(incomingFinancialTransaction);
				// inform user
				if (message != null) {
					dataObject.addUIObject(new Message(message, "error"));
					return dataObject;
				} else {
					return refresh(dataObject);
				}
			} else {
				// Without autoConfirm the user is sent to the transactions list of this
				// transaction in the same process.
				dataObject.addUIObject(new RedirectAction(
						getProcessAdapterPageName(IncomingFinancialTransactionTransactionAdapter.PAGE),
						"show", getProcess().getProcessId()));
				return dataObject;
			}
		}

		// show the view allocating information is prompted for
		clearScreen(true, false, true);
		// set supertitle
		dataObject.addUIObject(new Header("Title.AllocateIncomingFinancialTransaction",
				"screen_name"));

		// show header
		dataObject.addUIObject(header);

		// set header values
		if (!returnedFromDimensionPanel) {
			// When returning from the dimensions panel the header values are kept, so entries the
			// user made in the allocation header are not overwritten.
			initializeCommonValues();
		}
		// The allocation header group holds the unallocated amount, the type combo and both
		// year/period grids.
		dataObject.addUIObject(fgAllocateTo);

		// A new float bar is built for each screen. The panel builders below add their OK or Next
		// action first, so details and cancel always come last.
		fbAllocate = new FloatBar();

		// show the specific panels.
		String selected = allocateTo.getSelectedOptionValue();
		// Visibility and mandatory flags are reset here because the ledger correction branch
		// changes them and the grids are reused between requests.
		facYearPeriod.setHidden(false);

		facYearPeriod.setMandatory(true);
		// The minimum FAC book year is reset to bookYearMin on each pass; only the disinvestment
		// branch lowers it to 1900.
		facYearPeriod.getBookYear().setMinValue(new BigInteger(bookYearMin),
				true);

		finYearPeriod.setMandatory(false);

		// Each branch fills the page with its panel and adds its OK or Next action to fbAllocate.
		if (selected.equals(INVESTMENT)) {
			createInvestmentPanel(dataObject);
		} else if (selected.equals(LOAN)) {
			createLoanPanel(dataObject);
		} else if (selected.equals(DISINVESTMENT)) {
			// disinvestment accepts book years from 1900 onwards
			facYearPeriod.getBookYear().setMinValue(new BigInteger("1900"), true);
			createDisInvestmentPanel(dataObject);
		} else if (selected.equals(PAYOFF)) {
			createPayOffPanel(dataObject);
		} else if (selected.equals(NEW_ASSET) || selected.equals(NEW_LOAN)) {
			// The flag is cleared before redisplay, so the next allocate call starts a fresh asset
			// entry.
			if (returnedFromDimensionPanel) {
				returnedFromDimensionPanel = false;
				createNewAssetPanelContinued(dataObject);
			} else {
				createNewAssetPanel(dataObject);
			}
		} else if (selected.equals(LEDGERCORRECTION)) {
			// A ledger correction books only in the general ledger, so the FAC period is hidden
			// and the GL period becomes mandatory.
			facYearPeriod.setHidden(true);
			facYearPeriod.setMandatory(false);
			finYearPeriod.setMandatory(true);
			createCorrectionPanel(dataObject);
		}

		// Details and cancel are appended after the panel-specific action on every allocation
		// screen.
		fbAllocate.addAction(details);
		fbAllocate.addAction(cancel);

		dataObject.addUIObject(fbAllocate);
		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createInvestmentPanel
	// Creates the investment panel for the current IFT
	///////////////////////////////////////////////////////////////////////////////
	public void createInvestmentPanel(DataObject dataObject) throws Exception {

		// The group label names the chosen allocation type.
		genericPanel.setLabel("Label.AdditionalInvestment.short");
		AssetReferenceField newAssetField = new AssetReferenceField(company,
				null, new Boolean(true), true, false, new Boolean(false));
		newAssetField.setLabel("Label.Asset");

		// A new empty asset field replaces the old one in both groups that hold it. Otherwise the
		// shared field would keep an asset chosen for another allocation type.
		genericPanel.replaceUIObject(assetField, newAssetField);
		disInvestmentPanel.replaceUIObject(assetField, newAssetField);
		assetField = newAssetField;
		// The field reference is switched before setMandatory so the flag lands on the displayed
		// instance.
		assetField.setMandatory(true);

		// add button and fire link event
		Action action = new Action("Button.OK", null, null,
				getProcessAdapterPageName(PAGE), "createInvestment");
		// isPayOff false keeps the unallocated value's sign for the amount default.
		createGenericPanel(dataObject, action, false);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createLoanPanel
	// Creates the loan panel for the current IFT
	///////////////////////////////////////////////////////////////////////////////
	public void createLoanPanel(DataObject dataObject) throws Exception {

		// Same field swap as the investment panel, but the last constructor argument is true, and
		// the label reads Label.Loan.
		genericPanel.setLabel("Label.AdditionalLoan.short");
		AssetReferenceField newAssetField = new AssetReferenceField(company,
				null, new Boolean(true), true, false, new Boolean(true));
		newAssetField.setLabel("Label.Loan");

		genericPanel.replaceUIObject(assetField, newAssetField);
		disInvestmentPanel.replaceUIObject(assetField, newAssetField);
		assetField = newAssetField;
		assetField.setMandatory(true);

		// add button and fire link event
		Action action = new Action("Button.OK", null, null,
				getProcessAdapterPageName(PAGE), "createLoan");
		// The OK action targets createLoan; the amount default keeps the unallocated value's sign.
		createGenericPanel(dataObject, action, false);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createPayOffPanel
	// Creates the payoff panel for the current IFT
	///////////////////////////////////////////////////////////////////////////////
	public void createPayOffPanel(DataObject dataObject) throws Exception {

		// Payoff shares the loan field setup but signals isPayOff so the amount default is
		// negated.
		genericPanel.setLabel("Label.PayOff");
		AssetReferenceField newAssetField = new AssetReferenceField(company,
				null, new Boolean(true), true, false, new Boolean(true));
		newAssetField.setLabel("Label.Loan");

		genericPanel.replaceUIObject(assetField, newAssetField);
		disInvestmentPanel.replaceUIObject(assetField, newAssetField);
		assetField = newAssetField;
		assetField.setMandatory(true);

		// add button and fire link event
		Action action = new Action("Button.OK", null, null,
				getProcessAdapterPageName(PAGE), "createPayOff");
		// isPayOff true makes createGenericPanel negate the unallocated value for the default
		// amount and its bounds.
		createGenericPanel(dataObject, action, true);
	}

	/**
	 * Common step for the investment, loan and payoff panels: clears the asset, sets the amount
	 * and its bounds, shows genericPanel and adds the OK action.
	 */
	private void createGenericPanel(DataObject dataObject, Action action,
			boolean isPayOff) throws Exception {

		// set values that are equal for Inestment, Loan or PayOff
		// reset panel
		assetField.setValue();
		// Clearing the description too keeps no text from an earlier asset in the swapped field.
		assetField.setDescription("");
		BigDecimal unAllocatedValue;
		// A payoff books the opposite sign: an unallocated value of -300 becomes a default amount
		// of 300.
		if (isPayOff) {
			unAllocatedValue = incomingFinancialTransaction
					.getUnAllocatedValue().negate();
		} else {
			unAllocatedValue = incomingFinancialTransaction
					.getUnAllocatedValue();
		}
		transactionValue.setValue(unAllocatedValue);
		// Bounds keep the amount between zero and the unallocated value whatever its sign. For
		// example, 1200 gives a range of 0 to 1200, -300 gives -300 to 0, and 0 allows only 0. The
		// boolean argument marks which bound is set to the unallocated value.
		if (unAllocatedValue.doubleValue() < 0) {
			transactionValue.setMaxValue(0.0, false);
			transactionValue.setMinValue(unAllocatedValue, true);
		} else {
			transactionValue.setMinValue(0.0, false);
			transactionValue.setMaxValue(unAllocatedValue, true);
		}

		dataObject.addUIObject(genericPanel);

		// Marked default with validation, so the OK action is the default one and has validation
		// on.
		action.setDefault(true);
		action.setValidationEnabled(true);
		fbAllocate.addAction(action);

	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createInvestment
	// Tries to allocate the IFT to an investment
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createInvestment(DataObject dataObject) throws Exception {

		// validate input
		boolean error = validateGenericPanel(dataObject, true, false);
		// validateGenericPanel has already added every error message and marked the faulty fields.
		if (error) {
			return dataObject;
		}

		// validation was OK
		Asset asset = assetField.getAsset();

		// government code 1: the start period must match the asset's start use period
		if (incomingFinancialTransaction.getGovernmentCode() == 1
				&& (asset.getStartUseYear() != facYearPeriod.getBookYear()
						.getIntValue() || asset.getStartUsePeriod() != facYearPeriod
						.getPeriod().getIntValue())) {
			// With government code 1 the FAC start period must equal the asset's start use year
			// and period. The suffix shows the asset's year and period in parentheses, for example
			// " (7-4) " for year 7 and period 4.
			String s = " (" + asset.getStartUseYear() + "-"
					+ asset.getStartUsePeriod() + ") ";
			dataObject.addUIObject(new Message(
							"Ingangsperiode moet gelijk zijn aan de activeringsperiode van het activum"
									+ s, "error"));
			return dataObject;
		}

		// warn if the main account differs from the asset's main account
		boolean warning = validateMainAccount(dataObject, asset);
		// When the warning window is shown nothing is booked yet; its Go on button calls
		// goOnWithAdditionalInvestment, which repeats this method with the warning suppressed.
		if (warning) {
			return dataObject;
		}

		// A null message means the investment was booked against this transaction.
		String message = investmentBP.createInvestment(asset, false,
				facYearPeriod.getBookYear().getIntValue(), facYearPeriod
						.getPeriod().getIntValue(),
				finYearPeriod.getBookYear().getIntValue(), finYearPeriod
						.getPeriod().getIntValue(), description.getValue(),
				transactionValue.getBigDecimal(), incomingFinancialTransaction,
				false, loginHelper.getUser(), false, null, 0, -1);

		// inform user
		if (message != null) {
			// On failure the panel stays as entered so the user can correct it.
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// refresh table and pointer
		table.setPointer("id", incomingFinancialTransaction.getId(), true);
		// After a booking the table is pointed at and reloaded for this transaction, and allocate
		// runs again with the reduced unallocated value.
		table.reload();

		// allocate either shows the next allocation screen or ends the loop when nothing is left.
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createLoan
	// Tries to allocate the IFT to a loan
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createLoan(DataObject dataObject) throws Exception {

		// validate input
		boolean error = validateGenericPanel(dataObject, false, false);
		// Validated as a loan: not an investment and not a payoff.
		if (error) {
			return dataObject;
		}

		// validation was OK
		Asset asset = assetField.getAsset();

		// Unlike createInvestment there is no government code check and no main account warning
		// for loans.
		String message = loanAndPayOffBP.createLoan(asset, false, facYearPeriod
				.getBookYear().getIntValue(), facYearPeriod.getPeriod()
				.getIntValue(), finYearPeriod.getBookYear().getIntValue(),
				finYearPeriod.getPeriod().getIntValue(),
				description.getValue(), transactionValue.getBigDecimal(),
				incomingFinancialTransaction, false, loginHelper.getUser());

		// inform user
		if (message != null) {
			// On failure the loan panel stays as entered.
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// refresh table and pointer
		table.setPointer("id", incomingFinancialTransaction.getId(), true);
		// Same pointer, reload and allocate loop as the other booking methods.
		table.reload();

		// allocate decides whether more is to be allocated.
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createPayOff
	// Tries to allocate the IFT to a pay off of a loan
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createPayOff(DataObject dataObject) throws Exception {

		// validate input
		boolean error = validateGenericPanel(dataObject, false, true);
		// Validated with isPayOff set, which the loan process uses for the year/period and amount
		// checks.
		if (error) {
			return dataObject;
		}

		// validation was OK
		Asset asset = assetField.getAsset();

		// The payoff amount is the positive value the user entered; the payoff call takes no
		// second boolean before the year and period arguments, unlike createLoan.
		String message = loanAndPayOffBP.createPayOff(asset, facYearPeriod
				.getBookYear().getIntValue(), facYearPeriod.getPeriod()
				.getIntValue(), finYearPeriod.getBookYear().getIntValue(),
				finYearPeriod.getPeriod().getIntValue(),
				description.getValue(), transactionValue.getBigDecimal(),
				incomingFinancialTransaction, false, loginHelper.getUser());

		// inform user
		if (message != null) {
			// On failure the payoff panel stays as entered.
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// refresh table and pointer
		table.setPointer("id", incomingFinancialTransaction.getId(), true);
		// Same reload and loop as the other booking paths.
		table.reload();

		// allocate decides whether more is to be allocated.
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: validateGenericPanel
	// Generic inputcontrol investment/loanPayOff. Returns true if errors were
	// found
	///////////////////////////////////////////////////////////////////////////////
	public boolean validateGenericPanel(DataObject dataObject,
			boolean isInvestment, boolean isPayOff) throws Exception {

		// Old invalid marks are cleared first so only the errors of this pass remain marked.
		genericPanel.removeInvalidTags();

		// All checks run even after an error is found, so the user sees every problem at once;
		// error records whether any was found.
		Asset asset = assetField.getAsset();
		boolean error = false;

		// if govrenment enabled, check if type is correct
		if (governmentActivated) {
			// With government support the asset kind must match the transaction: loan transactions
			// need a loan asset and other transactions must not use one.
			if (isLoanOrPayOff && !asset.getLoan()) {
				assetField.setInvalidTag();
				dataObject.addUIObject(new Message(
						"invalid_asset_no_3rd_party_loan", "error"));
				error = true;
			}
			if (!isLoanOrPayOff && asset.getLoan()) {
				assetField.setInvalidTag();
				dataObject.addUIObject(new Message(
						"invalid_asset_is_3rd_party_loan", "error"));
				error = true;
			}
		}

		// check if the asset has nonfinished transactions
		String message = investmentBP.hasNotPostedTransactions(asset);

		// An asset with unposted transactions cannot take another booking.
		if (message != null) {
			error = true;
			dataObject.addUIObject(new Message(message, "error"));
		}

		// FAC period rules come from the investment process for investments and from the loan
		// process, with the payoff flag, otherwise.
		String[] messages = (String[]) null;
		if (isInvestment) {
			messages = investmentBP.validateFACYearAndPeriod(asset,
					facYearPeriod.getBookYear().getIntValue(), facYearPeriod
							.getPeriod().getIntValue());
		} else {
			messages = loanAndPayOffBP.validateFACYearAndPeriod(asset,
					facYearPeriod.getBookYear().getIntValue(), facYearPeriod
							.getPeriod().getIntValue(), isPayOff);
		}

		// A non-null array signals errors; addErrors shows only its non-blank entries.
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			facYearPeriod.setInvalidTag();
		}

		// The GL period is always checked by the investment process, against bookYearMin and
		// bookYearMax.
		messages = investmentBP.validateFINYearAndPeriod(finYearPeriod
				.getBookYear().getIntValue(), finYearPeriod.getPeriod()
				.getIntValue(), Integer.parseInt(bookYearMin), Integer
				.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			finYearPeriod.setInvalidTag();
		}

		// The amount is checked as an investment value, or as a loan or payoff value.
		if (isInvestment) {
			messages = investmentBP.validateInvestmentValue(transactionValue
					.getBigDecimal());
		} else {
			messages = loanAndPayOffBP.validateTransactionValue(transactionValue
					.getBigDecimal(), isPayOff);
		}
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			transactionValue.setInvalidTag();
		}
		// true means at least one check failed and nothing should be booked.
		return error;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createDisInvestmentPanel
	// Creates the disinvesment panel for the current IFT
	///////////////////////////////////////////////////////////////////////////////
	public void createDisInvestmentPanel(DataObject dataObject)
			throws Exception {

		// The disinvestment panel uses an ordinary asset field, with the last constructor argument
		// false, in both groups.
		AssetReferenceField newAssetField = new AssetReferenceField(company,
				null, new Boolean(true), true, false, new Boolean(false));
		newAssetField.setLabel("Label.Asset");

		genericPanel.replaceUIObject(assetField, newAssetField);
		disInvestmentPanel.replaceUIObject(assetField, newAssetField);
		assetField = newAssetField;
		assetField.setMandatory(true);

		// The unallocated value is negated for a disinvestment: -800 becomes a default amount of
		// 800, bounded 0 to 800.
		BigDecimal unAllocatedValue = incomingFinancialTransaction
				.getUnAllocatedValue().negate();
		transactionValue.setValue(unAllocatedValue);
		if (unAllocatedValue.doubleValue() < 0) {
			transactionValue.setMaxValue(0.0, false);
			transactionValue.setMinValue(unAllocatedValue, true);
		} else {
			transactionValue.setMinValue(0.0, false);
			transactionValue.setMaxValue(unAllocatedValue, true);
		}

		// Clearing the checkbox and running its action hides and empties the partial amount, so
		// each panel starts as a full disinvestment.
		partialDisInvestment.setValue(false);
		partialDisInvestmentChangeAction.execute(dataObject);
		// The panel is added after the partial amount field has been hidden.
		dataObject.addUIObject(disInvestmentPanel);

		// add button
		Action action = new Action("Button.OK", null, null,
				getProcessAdapterPageName(PAGE), "createDisInvestment");
		// The OK action is the default and has validation on, like the other panels.
		action.setDefault(true);
		action.setValidationEnabled(true);

		fbAllocate.addAction(action);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createDisInvestment
	// After validations, calls the disinvestment business process
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createDisInvestment(DataObject dataObject)
			throws Exception {

		// Validation mirrors validateGenericPanel: all checks run and every error is shown before
		// returning.
		disInvestmentPanel.removeInvalidTags();
		boolean error = false;
		String[] messages = (String[]) null;

		// The asset is taken from the field as the user chose it.
		Asset asset = assetField.getAsset();

		// check if the asset has nonfinished transactions
		String message = disInvestmentBP.hasNotPostedTransactions(asset);

		// An asset with unposted transactions cannot be disinvested.
		if (message != null) {
			error = true;
			dataObject.addUIObject(new Message(message, "error"));
		}

		// validate
		messages = disInvestmentBP.validateFACYearAndPeriod(asset,
				facYearPeriod.getBookYear().getIntValue(), facYearPeriod
						.getPeriod().getIntValue(), partialDisInvestment
						.getValueAsBoolean());
		// Whether the disinvestment is partial is passed to the FAC period check.
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			// Year and period are marked invalid separately here, instead of the whole grid.
			facYearPeriod.getBookYear().setInvalidTag();
			facYearPeriod.getPeriod().setInvalidTag();
		}

		// GL period bounds are bookYearMin and bookYearMax, as for the other allocation types.
		messages = disInvestmentBP.validateFINYearAndPeriod(finYearPeriod
				.getBookYear().getIntValue(), finYearPeriod.getPeriod()
				.getIntValue(), Integer.parseInt(bookYearMin), Integer
				.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			finYearPeriod.getBookYear().setInvalidTag();
			finYearPeriod.getPeriod().setInvalidTag();
		}

		// The yield amount is checked on its own; the partial amount follows only when partial is
		// checked.
		messages = disInvestmentBP.validateYieldValue(transactionValue
				.getBigDecimal());
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			transactionValue.setInvalidTag();
		}

		// The partial amount is checked against the asset and FAC period only for a partial
		// disinvestment.
		if (partialDisInvestment.getValueAsBoolean()) {
			messages = disInvestmentBP.validatePartialDisInvestmentValue(
					asset, disInvestmentPartialAmount.getBigDecimal(),
					facYearPeriod.getBookYear().getIntValue(), facYearPeriod
							.getPeriod().getIntValue());
			if (messages != null) {
				error = true;
				addErrors(dataObject, messages);
				disInvestmentPartialAmount.setInvalidTag();
			}
		}

		// Nothing is calculated or redirected while any check failed.
		if (error) {
			return dataObject;
		}

		// collect info for bp
		disInvestmentValue = new BigDecimal("0");
		// Zero stands for a full disinvestment; otherwise the entered partial amount is used.
		if (partialDisInvestment.getValueAsBoolean()) {
			disInvestmentValue = disInvestmentPartialAmount.getBigDecimal();
		}

		// Proof values are calculated here and shown by the proof screen before anything is
		// booked.
		ProofDisInvestmentBP businesProcess = new ProofDisInvestmentBP(company,
				numberOfPeriods);
		businesProcess.calculateProofDisInvestmentValues(asset, facYearPeriod
				.getBookYear().getIntValue(), facYearPeriod.getPeriod()
				.getIntValue(), transactionValue.getBigDecimal(),
				disInvestmentValue);

		// set attributes for the Proof disinvestment business process
		getProcess().setAttribute("assetToDisInvest", asset);
		// The asset and prepared process are handed to the proof adapter through process
		// attributes.
		getProcess().setAttribute("proofDisInvestmentProcess", businesProcess);

		// redirect with a return method
		getProcess().setAttribute("ProofDisinvestmentAdapterReturnPage",
				getProcessAdapterPageName(PAGE));
		// The proof adapter returns to createDisInvestmentContinued on this adapter.
		getProcess().setAttribute("ProofDisinvestmentAdapterReturnMethod",
				"createDisInvestmentContinued");
		// The disinvestment is booked only after the proof screen has been confirmed.
		dataObject.addUIObject(new RedirectAction(
				getProcessAdapterPageName(ProofDisInvestmentAdapter.PAGE),
				"show", getProcess().getProcessId()));
		return dataObject;
	}

	/**
	 * Relies on field values and disInvestmentValue left over from createDisInvestment, since this
	 * adapter's fields keep their state across the redirect.
	 */
	public DataObject createDisInvestmentContinued(DataObject dataObject)
			throws Exception {
		// The reason code is parsed from the reason combo's value as an int.
		String message = disInvestmentBP.createDisInvestment(assetField
				.getAsset(), facYearPeriod.getBookYear().getIntValue(),
				facYearPeriod.getPeriod().getIntValue(), finYearPeriod
						.getBookYear().getIntValue(), finYearPeriod
						.getPeriod().getIntValue(), description.getValue(),
				transactionValue.getBigDecimal(), disInvestmentValue,
				incomingFinancialTransaction, false, loginHelper.getUser(),
				Integer.parseInt(disinvestmentReason.getValue()));

		// inform user
		if (message != null) {
			// On failure the message is shown and nothing is reloaded.
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// refresh table and pointer
		table.setPointer("id", incomingFinancialTransaction.getId(), true);
		// Same reload and allocate loop as the other booking paths.
		table.reload();

		// allocate decides whether more is to be allocated.
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createCorrectionPanel
	// Creates the ledger correction panel for the current IFT
	///////////////////////////////////////////////////////////////////////////////
	public void createCorrectionPanel(DataObject dataObject) throws Exception {
		// The correction amount keeps the unallocated value's sign, unlike payoff and
		// disinvestment.
		BigDecimal unAllocatedValue = incomingFinancialTransaction
				.getUnAllocatedValue();
		transactionValue.setValue(unAllocatedValue);
		if (unAllocatedValue.doubleValue() < 0) {
			transactionValue.setMaxValue(0.0, false);
			transactionValue.setMinValue(unAllocatedValue, true);
		} else {
			transactionValue.setMinValue(0.0, false);
			transactionValue.setMaxValue(unAllocatedValue, true);
		}

		// initial booking account is takenn from the GL main acoount
		finYearPeriod.setValues(incomingFinancialTransaction.getBookYear()
				+ "", incomingFinancialTransaction.getPeriod() + "");
		// The default daybook is daybookId1 of the company's accounting principle 1 defaults.
		daybook
				.setValue(((CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO
						.get(dbData, companyId, 1)[0]).getDaybookId1());

		// Daybook and dimension fields are made editable again each time the panel is built.
		daybook.setReadonly(false);
		// Main account and dimensions start from the transaction's own values; null slots, for
		// unnamed dimensions, are skipped.
		financialDimension[0].setValue(incomingFinancialTransaction
				.getMainAccount());
		if (financialDimension[1] != null) {
			financialDimension[1].setValue(incomingFinancialTransaction
					.getFinDimId1());
		}
		if (financialDimension[2] != null) {
			financialDimension[2].setValue(incomingFinancialTransaction
					.getFinDimId2());
		}
		if (financialDimension[3] != null) {
			financialDimension[3].setValue(incomingFinancialTransaction
					.getFinDimId3());
		}
		if (financialDimension[4] != null) {
			financialDimension[4].setValue(incomingFinancialTransaction
					.getFinDimId4());
		}
		if (financialDimension[5] != null) {
			financialDimension[5].setValue(incomingFinancialTransaction
					.getFinDimId5());
		}
		// Every non-null slot of financialDimension is made editable, including slots 6 to 8.
		for (int i = 0; i < financialDimension.length; i++) {
			if (financialDimension[i] != null) {
				financialDimension[i].setReadonly(false);
			}
		}
		// The correction panel is added after its fields are filled.
		dataObject.addUIObject(correctionPanel);

		// add button
		Action action = new Action("Button.OK", null, null,
				getProcessAdapterPageName(PAGE), "createCorrection");
		// OK targets createCorrection, as the default action with validation on.
		action.setDefault(true);
		action.setValidationEnabled(true);

		fbAllocate.addAction(action);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createCorrection
	// Tries to allocate the IFT to a ledgercorrection
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createCorrection(DataObject dataObject) throws Exception {
		// All checks run before returning, as in the other validations.
		correctionPanel.removeInvalidTags();
		boolean error = false;
		String[] messages = (String[]) null;

		// GL period bounds are bookYearMin and bookYearMax.
		messages = ledgerCorrectionBP.validateFINYearAndPeriod(finYearPeriod
				.getBookYear().getIntValue(), finYearPeriod.getPeriod()
				.getIntValue(), Integer.parseInt(bookYearMin), Integer
				.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			finYearPeriod.setInvalidTag();
		}

		// The main account is validated in formatted form and booked in the same form.
		String mainAccount = financialDimension[0].getFormattedId();
		// FMS mode is a non-blank operation area, the reverse of the FIS test used elsewhere.
		boolean isFMS = env.getOperationArea().trim().length() != 0;

		messages = ledgerCorrectionBP.validateFACMainAccount(loginHelper, isFMS,
				finYearPeriod.getBookYear().getIntValue(), mainAccount);
		if (messages != null) {
			error = true;
			addErrors(dataObject, messages);
			financialDimension[0].setInvalidTag();
		}

		// No correction is booked while any check failed.
		if (error) {
			return dataObject;
		}

		String sDaybook = daybook.getFormattedId();
		// Dimensions without a field are passed as empty strings.
		String finDimId1 = "";
		if (financialDimension[1] != null) {
			finDimId1 = financialDimension[1].getFormattedId();
		}
		String finDimId2 = "";
		if (financialDimension[2] != null) {
			finDimId2 = financialDimension[2].getFormattedId();
		}
		String finDimId3 = "";
		if (financialDimension[3] != null) {
			finDimId3 = financialDimension[3].getFormattedId();
		}
		String finDimId4 = "";
		if (financialDimension[4] != null) {
			finDimId4 = financialDimension[4].getFormattedId();
		}
		String finDimId5 = "";
		if (financialDimension[5] != null) {
			finDimId5 = financialDimension[5].getFormattedId();
		}

		// The daybook, main account and five dimensions go to the ledger correction process as
		// formatted ids.
		String message = ledgerCorrectionBP.createCorrection(finYearPeriod
				.getBookYear().getIntValue(), finYearPeriod.getPeriod()
				.getIntValue(), description.getValue(), transactionValue
				.getBigDecimal(), sDaybook, mainAccount, finDimId1, finDimId2,
				finDimId3, finDimId4, finDimId5, incomingFinancialTransaction,
				null, loginHelper.getUser());

		// inform user
		if (message != null) {
			// On failure the correction panel stays as entered.
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// refresh table and pointer
		table.setPointer("id", incomingFinancialTransaction.getId(), true);
		// Same reload and allocate loop as the other booking paths.
		table.reload();

		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createNewAssetPanel
	// Creates the AssetPanels and delegates work to createNewAssetPanelContinued
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createNewAssetPanel(DataObject dataObject)
			throws Exception {

		// When coming back from the dimensions screen the existing panels and their entries are
		// shown again.
		if (returnedFromDimensionPanel) {
			return createNewAssetPanelContinued(dataObject);
		}
		// Reset so createMainAccountForm builds a new main account form for this asset.
		maFieldGroup = null;
		// New AssetPanels for each fresh entry, bound to this transaction; anything entered for an
		// earlier asset is discarded.
		panels = new AssetPanels(loginHelper, dbData, env, company,
				bookYearMin, bookYearMax, numberOfPeriods,
				governmentActivated, null, false, false, false,
				incomingFinancialTransaction, false, null, null);
		// These attributes tell the parent asset adapter to return to handleNewParentAsset on this
		// adapter.
		getProcess().setAttribute("ParentAssetAdapterReturnPage",
				getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("ParentAssetAdapterReturnMethod",
				"handleNewParentAsset");
		// The create parent action goes to ParentAssetAdapter's initCreateForm.
		panels.fbParent.addAction(panels.getCreateParentAssetAction().setAdapter(
				getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod(
				"initCreateForm"));

		// If gov activated and the IFT is an in/out third party loan,
		// extra attributes should be added to the panel.
		if (governmentActivated) {
			// For loan transactions under government support the first panel uses loan labels and
			// a pay off year amount, and loan accounting principle forms.
			if (isLoanOrPayOff) {
				panels.firstPanel.setLabel("Label.NewLoan");
				panels.addAcquisitionDataToFirstPanel("Label.Amount",
						"Label.EntryDate", "Label.NegativeLoan",
						"Label.PayOffYearAmount");
				panels.updateAccountingPrincipleForms(true);
			} else {
				panels.firstPanel.setLabel("Label.NewAsset");
				panels.addAcquisitionDataToFirstPanel("Label.AcquisitionValue",
						"Label.AcquisitionDate", "Label.NegativeInvestment",
						null);
				panels.updateAccountingPrincipleForms(false);
			}
		} else {
			panels.firstPanel.setLabel("Label.NewAsset");
			panels.addAcquisitionDataToFirstPanel("Label.AcquisitionValue",
					"Label.AcquisitionDate", "Label.NegativeInvestment", null);
			panels.updateAccountingPrincipleForms(false);
		}

		// The invoice date is preferred as acquisition date; the book date is used when there is
		// none.
		if (incomingFinancialTransaction.getInvoiceDate() != null) {
			panels.acquisitionDate
					.setValue(incomingFinancialTransaction.getInvoiceDate());
		} else {
			panels.acquisitionDate.setValue(incomingFinancialTransaction
					.getBookDate());
		}
		// The acquisition value is bounded by the unallocated value with the same sign rules as
		// the amount fields: 500 allows 0 to 500 and -500 allows -500 to 0.
		BigDecimal unAllocatedValue = incomingFinancialTransaction
				.getUnAllocatedValue();
		panels.acquisitionValue.setValue(unAllocatedValue);
		if (unAllocatedValue.doubleValue() < 0) {
			panels.acquisitionValue.setMaxValue(0.0, false);
			panels.acquisitionValue.setMinValue(unAllocatedValue, true);
		} else {
			panels.acquisitionValue.setMinValue(0.0, false);
			panels.acquisitionValue.setMaxValue(unAllocatedValue, true);
		}

		// The asset description defaults to the transaction's description.
		panels.description.setValue(incomingFinancialTransaction
				.getDescription());

		// Display is shared with the path that returns from the dimensions screen.
		return createNewAssetPanelContinued(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createNewAssetPanelContinued
	// Actually displays the newAssetPanel
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createNewAssetPanelContinued(DataObject dataObject)
			throws Exception {

		// The id stays editable only if the panels allow it. Labels are cleared here and restored
		// by createDimensionsForm when the fields are locked again.
		panels.id.setReadonly(panels.idReadOnly);
		panels.id.setLabel("");
		panels.description.setReadonly(false);
		panels.description.setLabel("");

		// Focus goes to the id when it can be edited, otherwise to the description.
		if (!panels.id.getReadonly()) {
			panels.id.requestFocus(true);
		} else {
			panels.description.requestFocus(true);
		}

		// Shows the first asset panel; Next then runs createDimensionsForm.
		dataObject.addUIObject(panels.firstPanel);

		// add button
		Action action = new Action("Button.Next", null, null,
				getProcessAdapterPageName(PAGE), "createDimensionsForm");
		// Next is the default action with validation on.
		action.setDefault(true);
		action.setValidationEnabled(true);
		fbAllocate.addAction(action);

		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: handleNewParentAsset
	// Return method after a parent asset has been created.
	// Sets the newly created parent asset on the panels, if there is one.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject handleNewParentAsset(DataObject dataObject) throws Exception {
		// Both attributes are removed after use, so a later return without a new parent leaves the
		// panels unchanged.
		Object newParentAssetId = getProcess().getAttribute("NewParentId");
		if (newParentAssetId != null) {
			panels.setNewParent(newParentAssetId.toString(), getProcess()
					.getAttribute("NewParentDescription").toString());
			getProcess().removeAttribute("NewParentId");
			getProcess().removeAttribute("NewParentDescription");
		}
		// The screen is left as is; only the panels' parent reference changes.
		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createDimensionsForm
	// Validates the first AssetPanel, checks if the id is unique and delegates
	// work to createDimensionsFormContinued.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createDimensionsForm(DataObject dataObject)
			throws Exception {

		// first test if the id is unique
		if (!panels.id.isHidden()) {
			// A numeric id must parse and be greater than zero: "0" gives value_must_be_positive
			// and "abc" gives not_a_number.
			if ("number".equals(panels.id.getType())) {
				try {
					if (Integer.parseInt(panels.id.getValue()) <= 0) {
						panels.id.setInvalidTag();
						dataObject.addUIObject(new Message(
								"value_must_be_positive", "error"));
						return dataObject;
					}
				} catch (NumberFormatException nfe) {
					panels.id.setInvalidTag();
					dataObject.addUIObject(new Message("not_a_number", "error"));
					return dataObject;
				}
			}
			// The trimmed id is looked up for the company; a non-null first element means an asset
			// with that id already exists.
			Object[] result = AssetBO.get(company, panels.id.getValue().trim(),
					false);
			if (result[0] != null) {
				panels.id.setInvalidTag();
				dataObject
						.addUIObject(new Message("duplicate_key", "error"));
				return dataObject;
			}
		}

		// The asset's investment and book periods come from the allocation header grids.
		panels.investmentYP.setValues(facYearPeriod.getBookYear().getValue(),
				facYearPeriod.getPeriod().getValue());
		panels.bookYP.setValues(finYearPeriod.getBookYear().getValue(),
				finYearPeriod.getPeriod().getValue());

		// performs the generic validations
		String message = panels.validateCommonForm();
		// Only the first message from the common validation is shown.
		if (message != null) {
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// More validations on the assetCategory
		if (governmentActivated) {
			// Under government support the asset type must be a third-party loan type exactly when
			// the transaction is a loan.
			if (isLoanOrPayOff && !panels.assetType.getIs3rdPartyLoan()) {
				panels.type.setInvalidTag();
				dataObject
						.addUIObject(new Message(
								"invalid_assettype_no_3rd_party_loan", "error"));
				return dataObject;
			}
			if (!isLoanOrPayOff && panels.assetType.getIs3rdPartyLoan()) {
				panels.type.setInvalidTag();
				dataObject.addUIObject(new Message(
						"invalid_assettype_is_3rd_party_loan", "error"));
				return dataObject;
			}
		}

		// warn if the main account differs from the asset type's main account;
		// there is no asset yet
		boolean warning = validateMainAccount(dataObject, null);
		// With a null asset the main account is compared against panels.assetType. Go on in the
		// warning runs this method again with the warning suppressed, repeating every check above.
		if (warning) {
			return dataObject;
		}

		// disable controls again
		panels.id.setReadonly(true);
		// Id and description are locked with their labels restored once the first panel is
		// accepted.
		panels.id.setLabel("Label.Id");
		panels.id.setHelpId("Label.AssetId");
		panels.description.setReadonly(true);
		panels.description.setLabel("Label.Description");

		// Initialize the asset creator
		panels.initializeType();

		// Update accountingprinciple forms
		if (governmentActivated) {
			// The accounting principle forms are refreshed for loan or ordinary assets after the
			// type is initialized.
			if (isLoanOrPayOff) {
				panels.updateAccountingPrincipleForms(true);
			} else {
				panels.updateAccountingPrincipleForms(false);
			}
		}

		// Copy the acquisitionPeriod to the start-use period
		panels.copyStartUsePeriod();

		// Id checks and panel setup are done; the next screen is built separately so the
		// accounting principle screen can return to it.
		return createDimensionsFormContinued(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createDimensionsFormContinued
	// Actually displays the dimensionsForm
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createDimensionsFormContinued(DataObject dataObject)
			throws Exception {
		// Also the Previous target of the first accounting principle tab, so it must not repeat
		// validation or reset panels.
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreateAssetDimensions", "screen_name"));
		// show header
		dataObject.addUIObject(header);
		dataObject.addUIObject(panels.headerPanel);
		dataObject.addUIObject(panels.finDimensionPanel);
		dataObject.addUIObject(panels.facDimensionPanel);

		// If there is info regarding a suspense account, set this information
		// to the appropriate FinReferenceFields
		String suspense = incomingFinancialTransaction.getSuspenseAccount();
		String suspenseType = incomingFinancialTransaction.getSuspenseType();
		Field[] freeDimension;
		if (suspense.length() > 0) {
			freeDimension = panels.dimensionPanels.freeDimension;
			for (int i = 0; i < freeDimension.length; i++) {
				if (freeDimension[i] instanceof FinancialReferenceField) {
					if (freeDimension[i] instanceof FISReferenceField) {
						freeDimension[i].setValue(suspense);
					}
					if (freeDimension[i] instanceof FMSReferenceField) {
						int index = ((FMSReferenceField) freeDimension[i])
								.getIndex();
						switch (index) {
							case 10:
								if (suspenseType.equals("D")
										|| suspenseType.trim().length() == 0) {
									freeDimension[i].setValue(suspense);
								}
								break;
							case 11:
								if (suspenseType.equals("C")
										|| suspenseType.trim().length() == 0) {
									freeDimension[i].setValue(suspense);
								}
								break;
							case 12:
								if (suspenseType.equals("R")
										|| suspenseType.trim().length() == 0) {
									freeDimension[i].setValue(suspense);
								}
								break;
							default:
								break;
						}
					}
					// Any financial reference field whose description is null or blank is cleared,
					// whether or not it was set above.
					String description = ((FinancialReferenceField) freeDimension[i])
							.getDescription();
					if (description == null || description.trim().length() == 0) {
						freeDimension[i].setValue("");
					}
				}
			}
		}

		// Create the buttons
		FloatBar fb = new FloatBar();
		// Previous goes through resendNewAssetPanel, which keeps the first panel's entries.
		Action action = new Action("Button.Previous").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(
				"resendNewAssetPanel");
		fb.addAction(action);

		// If government is enabled, it will always be next to the
		// accountingprinciple panels
		if (!governmentActivated) {
			// Complete with defaults skips the accounting principle tabs and is offered only
			// without government support.
			action = new Action("Button.Complete").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod(
					"createAssetWithDefaults");
			action.setValidationEnabled(true);
			action.setDefault(true);
			fb.addAction(action);
		}
		// Next starts the accounting principle tabs at the current apTabCount.
		action = new Action("Button.Next").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(
				"createAccountingPrincipleForm");
		action.setValidationEnabled(true);
		action.setDefault(true);
		fb.addAction(action);
		fb.addAction(cancel);
		dataObject.addUIObject(fb);

		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: resendNewAssetPanel
	// Shows the new asset panel again without resetting (so information provided before
	// will still be there)
	///////////////////////////////////////////////////////////////////////////////
	public DataObject resendNewAssetPanel(DataObject dataObject)
			throws Exception {
		// The flag makes allocate skip its resets and header refresh and redisplay the existing
		// panels; allocate clears it again.
		returnedFromDimensionPanel = true;
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: validateMainAccount
	// Check if an IFT has a different mainAccount from an asset.
	// If so - show a warning window. In that window the user
	// can go back to the investment or asset panel or continue
	// true means there is a difference;
	///////////////////////////////////////////////////////////////////////////////
	private boolean validateMainAccount(DataObject dataObject, Asset asset)
			throws Exception {
		// Returns false without checking when warnings are off or the user already accepted the
		// difference for this booking.
		if (!warnForMainAccountDifference || mainAccountDifferenceOK) {
			return false;
		}

		String iftMainAccount = incomingFinancialTransaction.getMainAccount();
		// Only accounting principle 1 is compared.
		int accountingPrinciple = 1;
		int theYear;
		int thePeriod;

		// A GL year of 0 means no GL period was entered, so the FAC period chooses the scheme
		// instead.
		if (finYearPeriod.getBookYear().getIntValue() == 0) {
			theYear = facYearPeriod.getBookYear().getIntValue();
			thePeriod = facYearPeriod.getPeriod().getIntValue();
		} else {
			theYear = finYearPeriod.getBookYear().getIntValue();
			thePeriod = finYearPeriod.getPeriod().getIntValue();
		}

		AssetType assetType = null;

		// A new asset has no record yet, so its type comes from the panels.
		if (asset == null) {
			assetType = panels.assetType;
		} else {
			assetType = asset.getAssetType();
		}

		// The scheme in force for that type, principle and period supplies the asset side's main
		// account.
		MainAccountScheme mainAccountScheme = MainAccountSchemeBO
				.getMainAccountSchemeToUse(assetType, accountingPrinciple,
						theYear, thePeriod);

		// no mainaccount scheme, so no MainAccountId
		if (mainAccountScheme == null) {
			// No scheme, or a blank main account in it, means there is nothing to compare and no
			// warning.
			return false;
		}

		String assetMainAccount = mainAccountScheme.getMainAccountId1();

		if (assetMainAccount == null || assetMainAccount.trim().length() == 0) {
			return false;
		}

		// The comparison is an exact string match with no trimming; any difference opens the
		// warning window and returns true.
		if (!iftMainAccount.equals(assetMainAccount)) {
			createMainAccountWarningWindow(dataObject, iftMainAccount,
					assetMainAccount, asset, assetType);

			return true;
		}
		return false;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createMainAccountWarningWindow
	// A window displaying the difference between a ifts MAin Account and an asset
	///////////////////////////////////////////////////////////////////////////////
	public void createMainAccountWarningWindow(DataObject dataObject,
			String iftMA, String assetMA, Asset asset, AssetType assetType)
			throws Exception {

		// The window is kept in maWindow so the Go on and Back handlers can close it.
		maWindow = new Window();
		// middle
		maWindow.setTop("10%");
		maWindow.setRight("15%");

		// set supertitle
		maWindow.setLabel("Label.WarningForMADifference");

		FinancialReferenceField iftMArf;
		FinancialReferenceField assetMArf;

		// Both reference fields are FIS or FMS following the operation area, like the correction
		// fields.
		if (env.getOperationArea().length() == 0) {
			iftMArf = new FISReferenceField(loginHelper, "Label.InvestmentMA",
					0, companyId, company.getCurrentBookYear() + "", true);
			assetMArf = new FISReferenceField(loginHelper,
					"Label.InvestmentMA", 0, companyId, company
							.getCurrentBookYear()
							+ "", true);
		} else {
			iftMArf = new FMSReferenceField(loginHelper, "Label.InvestmentMA",
					0, true);
			assetMArf = new FMSReferenceField(loginHelper,
					"Label.InvestmentMA", 0, true);
		}

		FieldGroup fg = new FieldGroup("Label.InGL");
		iftMArf.setReadonly(true);
		iftMArf.setValue(iftMA);
		fg.add((Field) iftMArf);
		maWindow.add(fg);

		fg = new FieldGroup("Label.InFAC");
		// The asset row appears only for an additional investment; a new asset shows only its
		// type.
		if (asset != null) {
			AssetReferenceField arf = new AssetReferenceField(company,
					null, new Boolean(true), true, false, new Boolean(false));
			arf.setReadonly(true);
			arf.setLabel("Label.Asset");
			arf.setDescriptionLength(40);
			arf.setValue(asset.getId());

			fg.add((Field) arf);
		}

		// The asset type is shown read-only with its id and description.
		AssetTypeReferenceField type = new AssetTypeReferenceField(dbData,
				companyOrDataSetId);
		type.setReadonly(true);
		type.setValue(assetType.getId());
		type.setDescription(assetType.getDescription());
		fg.add((Field) type);

		assetMArf.setReadonly(true);
		assetMArf.setValue(assetMA);
		fg.add((Field) assetMArf);

		maWindow.add(fg);

		// button
		FloatBar fb = new FloatBar();
		Action goOn;
		// Go on resumes the step that raised the warning: the new asset dimensions step or the
		// additional investment.
		if (asset == null) {
			goOn = new Action("Button.GoOn").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod("goOnWithNewAsset");
		} else {
			goOn = new Action("Button.GoOn").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod("goOnWithAdditionalInvestment");
		}
		goOn.setDefault(true);
		fb.addAction(goOn);

		// This local back action closes only the warning window; it is not the inherited back used
		// by fbDelete.
		Action back = new Action("Button.Back").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("closeMAWindow");
		fb.addAction(back);

		// The float bar sits in a borderless group inside the window.
		FieldGroup floatBar = new FieldGroup();
		floatBar.forceBorder(false);
		floatBar.add(fb);
		maWindow.add(floatBar);
		dataObject.addUIObject(maWindow);

	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: goOnWithNewAsset
	// Closes the MAwindow and continues the entry of the new asset.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject goOnWithNewAsset(DataObject dataObject) throws Exception {
		maWindow.closeWindow(dataObject);
		// Set before re-validating so validateMainAccount lets the same entry through.
		mainAccountDifferenceOK = true;
		// validate the first panel again, now without the warning
		return createDimensionsForm(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: goOnWithAdditionalInvestment
	// Closes the MAwindow and continues the entry of the additionalInvestment.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject goOnWithAdditionalInvestment(DataObject dataObject)
			throws Exception {
		// The window is closed before the investment is retried.
		maWindow.closeWindow(dataObject);
		// With the flag set, createInvestment validates again but skips the warning.
		mainAccountDifferenceOK = true;
		return createInvestment(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: closeMAWindow
	// Closes the MAwindow and continues the filling of the current panel.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject closeMAWindow(DataObject dataObject) throws Exception {
		// The flag stays false, so the next submit of the panel warns again.
		maWindow.closeWindow(dataObject);
		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createAssetWithDefaults
	// sets all default values without entering the other accountingdata forms.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createAssetWithDefaults(DataObject dataObject)
			throws Exception {
		// Validate all APs before hand so they can all be shown as invalid
		String message = null;
		// Tabs 0 to apTabCountMax are validated in order. On the first failure apTabCount stays on
		// that tab and createAccountingPrincipleForm shows it; for example, with tabs 0 to 2 and
		// tab 1 failing, tab 1 is shown.
		panels.apTabCount = 0;
		while (panels.apTabCount <= panels.apTabCountMax) {
			try {
				message = panels.validateAccountingPrincipleForm(panels.apTabCount);
			} catch (UserMessageCollection umc) {
				// Each throwable in the collection becomes its own error message.
				Throwable[] throwables = umc.getThrowables();
				for (int i = 0; i < throwables.length; i++) {
					dataObject.addUIObject(new Message(throwables[i].getMessage(),
							"error"));
				}
				return createAccountingPrincipleForm(dataObject);
			}

			if (message != null) {
				dataObject.addUIObject(new Message(message, "error"));
				return createAccountingPrincipleForm(dataObject);
			}
			panels.apTabCount++;
		}
		// createAsset validates all tabs again before creating the asset.
		return createAsset(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createAccountingPrincipleFormNext
	// Tests current AccountingPrincle and shows next panel
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createAccountingPrincipleFormNext(DataObject dataObject)
			throws Exception {
		// validate
		String message = panels
				.validateAccountingPrincipleForm(panels.apTabCount);
		// The current tab must be valid before moving to the next.
		if (message != null) {
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		// continue
		panels.apTabCount++;
		// Shows the tab after the incremented apTabCount.
		return createAccountingPrincipleForm(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createAccountingPrincipleFormPrevious
	// Shows the previous panel
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createAccountingPrincipleFormPrevious(
			DataObject dataObject) throws Exception {
		// No validation when going back; entries on the current tab are kept in the panels.
		panels.apTabCount--;
		return createAccountingPrincipleForm(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createAccountingPrincipleForm
	// Sets the others values and shows th accountingPrinciplepanel
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createAccountingPrincipleForm(DataObject dataObject)
			throws Exception {
		// Id and description stay locked while the accounting principle tabs are shown.
		panels.id.setReadonly(true);
		panels.description.setReadonly(true);
		clearScreen(true, false, true);
		String additionalText = "";
		// The tab text is added to the title only without government support.
		if (!governmentActivated) {
			additionalText = panels.getAccountingPrincipleTabText();
		}
		// The title is translated here so the tab text can be appended; the help id keeps the
		// plain key.
		Header headerr = new Header(dataObject.translate("Title.CreateAssetDepreciationInterest",
				dataObject.getLocale()) + additionalText, "screen_name");
		headerr.setHelpId("Title.CreateAssetDepreciationInterest");
		dataObject.addUIObject(headerr);
		dataObject.addUIObject(header);
		dataObject.addUIObject(panels.headerPanel);
		// apTabCount selects the tab to show.
		dataObject.addUIObject(panels.apPanels[panels.apTabCount]);
		// copyValues runs after the tab is placed on the page.
		panels.copyValues();

		FloatBar fbCreateAP = new FloatBar();
		Action action;

		// From the first tab, Previous returns to the dimensions screen; from later tabs it steps
		// back one tab.
		if (panels.apTabCount == 0) {
			action = new Action("Button.Previous").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod(
					"createDimensionsFormContinued");
		} else {
			action = new Action("Button.Previous").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod(
					"createAccountingPrincipleFormPrevious");
		}
		fbCreateAP.addAction(action);

		// On the last tab the next step is the main account form, when government support and
		// valuation main accounts are on, or Complete, which creates the asset.
		if (panels.apTabCount == panels.apTabCountMax) {
			if (governmentActivated && company.getUseValuationMainAccount()) {
				action = new Action("Button.Next").setAdapter(
						getProcessAdapterPageName(PAGE)).setMethod(
						"createMainAccountForm");
			} else {
				action = new Action("Button.Complete").setAdapter(
						getProcessAdapterPageName(PAGE)).setMethod(
						"createAsset");
			}
		} else {
			action = new Action("Button.Next").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod(
					"createAccountingPrincipleFormNext");
		}

		// The forward action is the default one with validation on.
		action.setDefault(true);
		action.setValidationEnabled(true);
		fbCreateAP.addAction(action);
		fbCreateAP.addAction(cancel);

		dataObject.addUIObject(fbCreateAP);

		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createMainAccountForm
	// Creates initial form to instantiate the main account template.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createMainAccountForm(DataObject dataObject)
			throws Exception {
		// The last tab is validated before moving on.
		String message = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if (message != null) {
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}
		// apTabCount goes one past apTabCountMax while this form is shown. Previous calls
		// createAccountingPrincipleFormPrevious, which steps it back to the last tab; with
		// apTabCountMax 1 it goes from 2 back to 1.
		panels.apTabCount = panels.apTabCount + 1;

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CreateAssetMainAccounts", "screen_name"));
		// show header
		dataObject.addUIObject(header);
		dataObject.addUIObject(panels.headerPanel);

		// The form is built once per asset and cached, so values entered on it are kept when going
		// back and forth.
		if (maFieldGroup == null) {
			int year = facYearPeriod.getBookYear().getIntValue();
			int period = facYearPeriod.getPeriod().getIntValue();
			// The GL period is used when one was entered (year above 0), otherwise the FAC period.
			if (finYearPeriod.getBookYear().getIntValue() > 0) {
				year = finYearPeriod.getBookYear().getIntValue();
				period = finYearPeriod.getPeriod().getIntValue();
			}
			maFieldGroup = genericGovernmentBP.getInitialMainAccountFieldGroup(
					loginHelper, panels.assetType, 1, year, period);
		}
		// The cached or new main account form is added below the asset header.
		dataObject.addUIObject(maFieldGroup);

		FloatBar fb = new FloatBar();
		fb.addAction(new Action("Button.Previous").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious"));
		// Complete creates the asset; the main account ids are read from genericGovernmentBP
		// there.
		Action action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAsset");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);
		fb.addAction(cancel);

		dataObject.addUIObject(fb);

		return dataObject;

	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: createAsset
	// Creates an asset
	///////////////////////////////////////////////////////////////////////////////
	public DataObject createAsset(DataObject dataObject) throws Exception {
		String message = null;
		// All tabs are validated from 0. On failure the messages are added and no form is
		// redisplayed; on success apTabCount ends at apTabCountMax + 1.
		panels.apTabCount = 0;

		// Validate all APs before hand so they can all be shown as invalid
		while (panels.apTabCount <= panels.apTabCountMax) {
			try {
				message = panels
						.validateAccountingPrincipleForm(panels.apTabCount);
			} catch (UserMessageCollection umc) {
				// Each throwable in the collection becomes its own error message.
				Throwable[] throwables = umc.getThrowables();
				for (int i = 0; i < throwables.length; i++) {
					dataObject.addUIObject(new Message(throwables[i].getMessage(),
							"error"));
				}
				return dataObject;
			}

			if (message != null) {
				dataObject.addUIObject(new Message(message, "error"));
				return dataObject;
			}
			panels.apTabCount++;
		}

		// collect the main accounts entered in the main account form
		if(governmentActivated && company.getUseValuationMainAccount()) {
			// The main accounts from the main account form go to the panels only when that form
			// was offered.
			panels.mainAccountIds = genericGovernmentBP
					.getFormattedMainAccountIds();
		}
		
		// if we get here, the aps are all valid: create asset
		Object[] result = new AssetBP(panels).create(incomingFinancialTransaction, null, false);
		// check for message
		message = (String) result[1];
		// inform user
		if (message != null) {
			// The message is element 1 of the create result; on failure nothing is reloaded.
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		}

		// refresh table and pointer
		table.setPointer("id", incomingFinancialTransaction.getId(), true);
		// After the asset is created the table is reloaded on this transaction and the allocation
		// loop continues.
		table.reload();

		// allocate decides whether more is to be allocated.
		return allocate(dataObject);
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: confirmEntry
	// Confirms a transaction
	///////////////////////////////////////////////////////////////////////////////
	public DataObject confirmEntry(DataObject dataObject) throws Exception {
		// Confirms the transaction stored under INCOMINGFINANCIALTRANSACTION.
		incomingFinancialTransaction = (IncomingFinancialTransaction) getProcess()
				.getAttribute(INCOMINGFINANCIALTRANSACTION);
		// Confirmation is done by the business process, which returns a message when it refuses.
		String message = IncomingFinancialTransactionBP
				.confirm(incomingFinancialTransaction);
		if (message != null) { // inform user
			dataObject.addUIObject(new Message(message, "error"));
			return dataObject;
		} else {
			// On success the list is rebuilt so the confirmed row's state shows.
			return refresh(dataObject);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: confirm
	// Confirms the selected transactions
	///////////////////////////////////////////////////////////////////////////////
	public DataObject confirm(DataObject dataObject) throws Exception {
		// Earlier messages are removed so only this run's result shows.
		dataObject.removeMessages();

		// Fetch all transaction records that are to be confirmed
		Object[] items = TableHelper.getSelectedItems(table, dataObject);

		// If no transactions are selected, inform user and return
		if (items.length == 0) {
			// Confirming needs at least one selected row.
			dataObject.addUIObject(new Message("NothingSelected", "error"));
			return dataObject;
		}

		// Try to confirm selected incoming financial transactions
		for (int i = 0; i < items.length; i++) {
			// Rows are confirmed one at a time; on the first refusal its message is shown and the
			// loop stops, after earlier rows have been passed to confirm.
			IncomingFinancialTransaction incomingFinancialTransaction = (IncomingFinancialTransaction) items[i];
			String message = IncomingFinancialTransactionBP
					.confirm(incomingFinancialTransaction);
			if (message != null) {
				// inform user
				dataObject.addUIObject(new Message(message, "error"));
				return dataObject;
			}
		}
		// The list is rebuilt only when every selected row was confirmed.
		return refresh(dataObject);
	}

	/**
	 * Called from button. Displays the edit BBV category popup window.
	 */
	public DataObject editBBVCategoryWindow(DataObject dataObject)
			throws Exception {

		// The row comes from the table selection, not from the process attribute.
		incomingFinancialTransaction = (IncomingFinancialTransaction) TableHelper
				.getSelectedItem(dataObject);

		// guard: initial project costs (type 2) have no BBV category to edit
		if (incomingFinancialTransaction.getIFTType() == 2) {
			// Type 2 (initial project costs) has no BBV category to edit, so nothing is shown and
			// the row is forgotten.
			incomingFinancialTransaction = null;
			return dataObject;
		}

		// The window is built for this adapter with cancelEdit as its method name.
		editWindow = new Window(getProcess().getProcessAdapterName(PAGE),
				"cancelEdit");
		// The window is placed 10% from the top and 15% from the right.
		editWindow.setTop("10%");
		editWindow.setRight("15%");

		// set supertitle
		editWindow.setLabel("Title.ChangeBBVCategory");

		// set top
		setValues();
		// The shared header panel shows the transaction's item number, period and value.
		editWindow.add(header);

		FieldGroup fg = new FieldGroup("Label.BBVCategory");

		// The current category is preselected by its number as a string and locked.
		oldBBVCategory = EnumHelper.createComboBox("Label.Current",
				GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
		oldBBVCategory.setSelectedOptionValue(incomingFinancialTransaction
				.getBBVCategory()
				+ "");
		oldBBVCategory.setReadonly(true);
		fg.add(oldBBVCategory);

		// The new category starts without a preselected value.
		newBBVCategory = EnumHelper.createComboBox("Label.New",
				GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
		fg.add(newBBVCategory);

		editWindow.add(fg);

		// button
		FloatBar fb = new FloatBar();
		// OK calls editBBVCategory as the default action with validation on.
		Action action = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("editBBVCategory");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);

		fb.addAction(new Action("Button.Cancel").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("cancelEdit"));

		editWindow.add(fb);
		dataObject.addUIObject(editWindow);

		return dataObject;
	}

	public DataObject editBBVCategory(DataObject dataObject) throws Exception {

		// Choosing the same category closes the window without a change.
		if (oldBBVCategory.getSelectedOptionValue().equals(
				newBBVCategory.getSelectedOptionValue())) {
			return cancelEdit(dataObject);
		}
		// The option value is parsed as an int category number.
		String message = IncomingFinancialTransactionBP
				.changeBBVCategory(incomingFinancialTransaction, Integer
						.parseInt(newBBVCategory.getSelectedOptionValue()));

		// An error is added inside the window, which stays open.
		if (message != null) {
			editWindow.add(new Message(message, "error"));
		} else {
			// reloadPage is used after a successful change, then the window is closed.
			table.reloadPage();
			cancelEdit(dataObject);
		}
		return dataObject;
	}

	public DataObject cancelEdit(DataObject dataObject) throws Exception {
		// Also clears incomingFinancialTransaction, so no later step acts on this row.
		editWindow.closeWindow(dataObject);
		incomingFinancialTransaction = null;
		return dataObject;
	}

	public DataObject allocateInitialProjectCostsWindow(DataObject dataObject)
			throws Exception {

		// First of two steps: pick a credit; confirmIPCAllocation then shows its details.
		allocationWindow = new Window(getProcess().getProcessAdapterName(PAGE),
				"cancelAllocation");
		allocationWindow.setTop("10%");
		allocationWindow.setRight("15%");

		// set supertitle
		allocationWindow.setLabel("Title.AllocateInitialProjectCosts");

		// set top
		setValues();
		// setValues just refilled the header for this transaction.
		allocationWindow.add(header);

		// crf
		FieldGroup fg = new FieldGroup();
		// The credit picker is kept in crf so the second step can read the same choice.
		crf = new CreditReferenceField(company, false);
		crf.setLabel("Label.Credit");
		fg.add((Field) crf);

		allocationWindow.add(fg);

		// button
		FloatBar fb = new FloatBar();
		Action action = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(
				"confirmIPCAllocation");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);

		fb.addAction(new Action("Button.Cancel").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("cancelAllocation"));

		allocationWindow.add(fb);
		dataObject.addUIObject(allocationWindow);

		return dataObject;
	}

	public DataObject confirmIPCAllocation(DataObject dataObject)
			throws Exception {

		Credit credit = crf.getCredit();
		// Without a chosen credit the window closes and nothing is allocated.
		if (credit == null) {
			return cancelAllocation(dataObject);
		}

		// The first window is closed and replaced by a new one showing the chosen credit's
		// details.
		allocationWindow.closeWindow(dataObject);
		allocationWindow = new Window(getProcess().getProcessAdapterName(PAGE),
				"cancelAllocation");
		allocationWindow.setTop("10%");
		allocationWindow.setRight("15%");

		// set supertitle
		allocationWindow.setLabel("Title.AllocateInitialProjectCosts");

		// set top
		allocationWindow.add(header);

		FieldGroup fg = new FieldGroup("Label.Credit");
		// credit information
		crf.setReadonly(true);
		// The same crf is reused read-only, so the credit can no longer change.
		crf.setLabel("Label.Id");
		fg.add((Field) crf);

		// Read-only total credit amount from the estimation transactions.
		FACDecimalField totalCreditValue = new FACDecimalField(
				"Label.TotalCreditAmount", 15, 2);
		totalCreditValue.setReadonly(true);
		totalCreditValue
				.setValue(TotalEstimationTransactionBO
						.getTotalCreditAmount(credit));
		fg.add(totalCreditValue);

		// Start and end years of the credit are shown as four-character read-only fields.
		Field startYear = new Field("Label.StartYear");
		startYear.setReadonly(true);
		startYear.setLength(4);
		startYear.setValue(credit.getStartYear() + "");
		fg.add(startYear);

		Field endYear = new Field("Label.EndYear");
		endYear.setReadonly(true);
		endYear.setLength(4);
		endYear.setValue(credit.getEndYear() + "");
		fg.add(endYear);

		allocationWindow.add(fg);

		// button
		FloatBar fb = new FloatBar();
		Action action;

		// OK calls allocateInitialProjectCosts, which books the transaction to this credit.
		action = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(
				"allocateInitialProjectCosts");
		action.setDefault(true);
		action.setValidationEnabled(true);
		fb.addAction(action);

		fb.addAction(new Action("Button.Cancel").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod("cancelAllocation"));

		allocationWindow.add(fb);
		dataObject.addUIObject(allocationWindow);

		return dataObject;
	}

	public DataObject allocateInitialProjectCosts(DataObject dataObject)
			throws Exception {

		// The credit is read again from the locked field.
		Credit credit = crf.getCredit();

		// create values
		if (credit != null) {

			// Check for closing
			if (credit.getAllocatedValue().doubleValue() != 0) {
				// A credit with a non-zero allocated value is refused with an error inside the
				// window.
				allocationWindow.add(new Message("Credit_is_being_closed_at_the_moment",
						"error"));
				return dataObject;
			}

			// otherwise, allocate the costs to the credit
			IncomingFinancialTransactionBP.allocateInitialProjectCosts(
					incomingFinancialTransaction, crf.getValue());
			// The credit's reference counter is raised by one after the allocation.
			credit.setInitialProjectCostsReferenceCounter(credit
					.getInitialProjectCostsReferenceCounter() + 1);
		}

		// The window is closed and the list rebuilt, also when no credit was chosen.
		cancelAllocation(dataObject);
		return refresh(dataObject);
	}

	public DataObject cancelAllocation(DataObject dataObject) throws Exception {
		// Also clears incomingFinancialTransaction, so no later step acts on this row.
		allocationWindow.closeWindow(dataObject);
		incomingFinancialTransaction = null;
		return dataObject;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: confirmDelete
	// Switches table (for ConfirmationTable)
	///////////////////////////////////////////////////////////////////////////////
	public DataObject confirmDelete(DataObject dataObject) throws Exception {
		// The selection is saved in ifts because delete runs in a later request.
		dataObject.removeMessages();
		ifts = TableHelper.getSelectedItems(table, dataObject);
		if (ifts.length == 0) {
			dataObject.addUIObject(new Message("NothingSelected", "error"));
			// Deleting needs at least one selected row.
			return dataObject;
		}

		// Don't allow deletion of ifts that have booked transactions
		// Also make sure that a couple of selected ifts can only be deleted
		// if the total transaction value equals 0.
		BigDecimal totalTransactionAmount = new BigDecimal("0.00");
		// Each selected transaction must have no booked transactions, and their values must sum to
		// zero. For example, 250 and -250 pass, but 250 and -200 leave 50 and are refused.
		for (int i = 0; i < ifts.length; i++) {
			IncomingFinancialTransaction incomingFinancialTransaction = (IncomingFinancialTransaction) ifts[i];
			totalTransactionAmount = totalTransactionAmount
					.add(incomingFinancialTransaction.getTransactionValue());
			if (!IncomingFinancialTransactionBO
					.getTransactions(incomingFinancialTransaction).isEmpty()) {
				dataObject
						.addUIObject(new Message(
								"ifts_to_delete_cannot_have_transactions",
								"error"));
				return dataObject;
			}
		}

		// The zero test compares the total as a double.
		if (totalTransactionAmount.doubleValue() != 0) {
			dataObject.addUIObject(new Message(
					"total_transaction_amount_must_be_zero", "error"));
			return dataObject;
		}

		// If two ore more ifts selected, dimensions must be equal
		if (ifts.length > 1) {
			// With two or more rows, main account and all five dimensions must match the first row
			// after trimming.
			IncomingFinancialTransaction firstIFT = (IncomingFinancialTransaction) ifts[0];
			String firstMainAccount = firstIFT.getMainAccount().trim();
			String firstFinDimId1 = firstIFT.getFinDimId1().trim();
			String firstFinDimId2 = firstIFT.getFinDimId2().trim();
			String firstFinDimId3 = firstIFT.getFinDimId3().trim();
			String firstFinDimId4 = firstIFT.getFinDimId4().trim();
			String firstFinDimId5 = firstIFT.getFinDimId5().trim();
			for (int i = 1; i < ifts.length; i++) {
				IncomingFinancialTransaction secondIFT = (IncomingFinancialTransaction) ifts[i];
				if (!secondIFT.getMainAccount().trim().equals(firstMainAccount)
						|| !secondIFT.getFinDimId1().trim().equals(
								firstFinDimId1)
						|| !secondIFT.getFinDimId2().trim().equals(
								firstFinDimId2)
						|| !secondIFT.getFinDimId3().trim().equals(
								firstFinDimId3)
						|| !secondIFT.getFinDimId4().trim().equals(
								firstFinDimId4)
						|| !secondIFT.getFinDimId5().trim().equals(
								firstFinDimId5)) {
					dataObject
							.addUIObject(new Message(
									"ifts_to_delete_should_have_equal_dimensions",
									"error"));
					return dataObject;
				}
			}
		}

		// All checks passed: a confirmation table of the selected rows is shown with OK and back.
		clearScreen(true, false, true);
		// set supertitle
		dataObject.addUIObject(new Header("Label.DeleteIncomingFinancialTransactions",
				"screen_name"));
		// The confirmation table uses the columns of the active view.
		dataObject.addUIObject(createConfirmationTable());
		dataObject.addUIObject(fbDelete);
		return dataObject;
	}

	/**
	 * Builds a read-only list of the rows stored in ifts, using the active view's columns.
	 */
	private CollectionTable createConfirmationTable() throws Exception {
		// create table
		ArrayList<Object> list = new ArrayList<Object>(ifts.length);
		// The rows in ifts are copied into an ArrayList.
		for (int i = 0; i < ifts.length; i++) {
			list.add(ifts[i]);
		}
		// The local table hides the table field, so the main table is left untouched.
		CollectionTable table = new CollectionTable(
				IncomingFinancialTransaction.class, list, 12);
		// The name gets a "_DLT" suffix to keep it distinct from the main table's name.
		if (table2Active) {
			table.setName(tableName2 + "_DLT");
			table.setColumnNames(NAMES2);
			table.setColumnLabels(shortLabels2);
			table.setColumnSizes(SIZES2);
			table.setDisplayTransformers(transformers2);
		} else {
			table.setName(tableName1 + "_DLT");
			table.setColumnNames(NAMES1);
			table.setColumnLabels(SHORTLABELS1);
			table.setColumnSizes(SIZES1);
			table.setDisplayTransformers(transformers1);
		}
		table.setSortable(true);
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
		return table;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: delete
	// Removes the selected incoming financial transactions and delegates
	// work to refresh so that the display will be up to date.
	///////////////////////////////////////////////////////////////////////////////
	public DataObject delete(DataObject dataObject) throws Exception {
		// Deletes each row saved by the last confirmDelete; null entries are skipped.
		for (int i = 0; i < ifts.length; i++) {
			IncomingFinancialTransaction ift = (IncomingFinancialTransaction) ifts[i];
			if (ift != null) {
				ift.delete();
			}
		}
		return refresh(dataObject);
	}

	/**
	 * Adds one error message per entry of the array.
	 */
	private void addErrors(DataObject dataObject, String[] errors)
			throws Exception {
		// Null or blank entries are skipped, so business processes can return arrays with gaps.
		for (int i = 0; i < errors.length; i++) {
			if (errors[i] != null && errors[i].trim().length() > 0) {
				dataObject.addUIObject(new Message(errors[i], "error"));
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Title: AllocateToChangeAction
	// Action that calls allocate when the allocation type changes
	///////////////////////////////////////////////////////////////////////////////
	private class AllocateToChangeAction extends Action {

		private static final long serialVersionUID = -1095206906362369225L;

		/**
		 * The action targets allocate on the given adapter, so a change of allocation type redraws
		 * the panel.
		 */
		AllocateToChangeAction(String adapter) {
			super(null, null, null, adapter, "allocate");
		}

		/**
		 * Does no local work and returns false.
		 */
		public boolean execute(DataObject dataObject) throws Exception {

			return false;
		}
	}

	/**
	 * Shows or hides the partial amount field by the state of the partial disinvestment checkbox.
	 */
	private class PartialDisInvestmentChangeAction extends Action {

		private static final long serialVersionUID = 4787528047589997977L;

		public PartialDisInvestmentChangeAction() {
		}

		/**
		 * Runs on a checkbox change and when createDisInvestmentPanel calls it directly; both
		 * branches return true.
		 */
		public boolean execute(DataObject dataObject) throws Exception {

			if (partialDisInvestment.isChecked()) {
				disInvestmentPartialAmount.setHidden(false);
				disInvestmentPartialAmount.setMandatory(true);
				return true;
			} else {
				disInvestmentPartialAmount.setHidden(true);
				disInvestmentPartialAmount.setMandatory(false);
				// Clearing the value when the box is unchecked keeps an old partial amount from
				// being used for a full disinvestment.
				disInvestmentPartialAmount.setValue();
				return true;
			}
		}
	}

}
