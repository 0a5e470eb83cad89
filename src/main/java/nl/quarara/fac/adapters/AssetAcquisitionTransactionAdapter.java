/*
 * Builds the transaction section for one asset: a read-only header with the total activated value,
 * a sortable table of the asset's transactions, and a button bar whose buttons depend on the
 * asset's state and valuations. Each button opens a window built from shared panels. Its OK action
 * checks the entered FAC and financial year/period and amounts through a business-process object,
 * books an investment, disinvestment, write-off or undo write-off, and then redirects to the page
 * and method stored under RETURNPAGE and RETURNMETHOD. getHeader stores the asset that every later
 * call uses, so it must run before getTable, getFloatBar or any panel method. Disinvestment first
 * goes through the proof disinvestment page, which calls createDisInvestmentContinued back.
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
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.DisinvestmentReasonCodeEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.MainTransactionTypeEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.DisInvestmentBP;
import nl.quarara.fac.bp.InvestmentBP;
import nl.quarara.fac.bp.ProofDisInvestmentBP;
import nl.quarara.fac.bp.WriteOffBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.queries.TransactionQuery;

public class AssetAcquisitionTransactionAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = -907358665318269176L;
	/**
	 * Passed to getProcessAdapterPageName so that every button and window action here routes back
	 * to this adapter; it is also the table name.
	 */
	public static final String PAGE = AssetAcquisitionTransactionAdapter.class.getName();
	/**
	 * Process attribute keys that close reads to decide where to redirect after a window is
	 * finished.
	 */
	public static final String RETURNPAGE = "AssetAcquisitionTransactionAdapterReturnPage";
	public static final String RETURNMETHOD = "AssetAcquisitionTransactionAdapterReturnMethod";

	private Company company;
	private Asset asset;

	/**
	 * Replaced by a new table on every getTable call.
	 */
	private ODBTable table = null;

	/**
	 * NAMES, LABELS, SIZES, TYPES and TRANSFORMERS are parallel arrays where index i describes
	 * column i, so all five must stay the same length and in the same order.
	 */
	private static final String[] NAMES = { "bookYear", "period", "transactionType", "amount1", "description" };
	private static final String[] LABELS = { "Label.Year", "Label.Period.short", "Label.InvestmentOrDisInvestment", "Label.Amount", "Label.Description" };
	private static final short[] SIZES = { 50, 30, 135, 130, 230 };
	private static final String[] TYPES = new String[] { null, null, "text", null, null };
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	/**
	 * The transaction type column is rendered by TransactionTypeTransformer and the amount column
	 * by the shared decimal transformer; the other columns show their raw values.
	 */
	private static final Transformer[] TRANSFORMERS = new Transformer[] { null, null, new TransactionTypeTransformer(), DECIMALTRANSFORMER, null };

	/**
	 * Keyed by column property name and filled once in initialize with the main transaction type
	 * combo box; handed to every table that createTable builds.
	 */
	private Map<String, ComboBox> inputComponents = new HashMap<String, ComboBox>();

	private Action[] rowActions;
	private Action[] headerActions;
	private FloatBar fbShow = new FloatBar();
	private FieldGroup fgHeader;
	private FACDecimalField acquisitionValue;

	private Window window;
	private BookYearPeriodGrid facYearPeriod;
	private BookYearPeriodGrid finYearPeriod;
	// Investment
	private Field description = new Field("Label.Description");
	private FieldGroup investmentPanel = new FieldGroup();
	private FACDecimalField transactionValue = new FACDecimalField("Label.Amount", 15, 2);
	private Action investmentAction;
	// DisInvestment
	private FieldGroup disInvestmentPanel = new FieldGroup();
	private FACDecimalField yieldValue = new FACDecimalField("Label.YieldValue", 15, 2);
	private ComboBox disinvestmentReason;
	private CheckBox partialDisInvestment = new CheckBox("Label.PartialDisInvestment");
	private PartialDisInvestmentChangeAction partialDisInvestmentChangeAction = new PartialDisInvestmentChangeAction();
	private FACDecimalField disInvestmentPartialAmount = new FACDecimalField("Label.DisInvestmentPartialAmount", 15, 2);
	private Action disInvestmentAction;
	// WriteOff/UndoWriteOff
	private FieldGroup writeOffUndoWriteOffPanel = new FieldGroup();
	private FACDecimalField acqValue = new FACDecimalField("Label.AcquisitionValue", 15, 2);
	private FACDecimalField dprValue = new FACDecimalField("Label.TotalDepreciationAmount", 15, 2);
	private FloatBar writeOffUndoWriteOffFloatBar;
	private Action writeOffAction;
	private Action undoWriteOffAction;

	private FieldGroup fgFBI; // float bar to add to investment panel
	private FieldGroup fgFBD; // float bar to add to disinvestment panel
	private FieldGroup fgFBW; // float bar to add to writeoff panel

	private InvestmentBP investmentBP;
	private DisInvestmentBP disInvestmentBP;
	private WriteOffBP writeOffBP;

	/**
	 * Set by getFloatBar and read by createDisInvestmentPanel to make the partial disinvestment
	 * checkbox read-only, so the float bar must be built before the disinvestment window opens.
	 */
	private boolean investmentActionEnabled;

	/**
	 * When the superclass leaves companyId null, initialize is skipped, so company, the business
	 * processes and all panels stay unset.
	 */
	public AssetAcquisitionTransactionAdapter(ESPProcess process, DataObject DataObject) throws Exception {
		super(process, DataObject);
		if (companyId == null) { return; }

		initialize(DataObject);
	}

	/**
	 * Loads the company and creates the investment, disinvestment and write-off business processes
	 * for it, then builds the three panels. The same year/period grids and description field are
	 * added to every panel, so values typed in one window remain in these objects until a panel
	 * method resets them.
	 */
	private void initialize(DataObject DataObject) throws Exception {

		company = (Company) CompanyBO.get(dbData, companyId)[0];
		investmentBP = new InvestmentBP(company, numberOfPeriods, "FAC");
		disInvestmentBP = new DisInvestmentBP(company, numberOfPeriods, "FAC");
		writeOffBP = new WriteOffBP(company, numberOfPeriods);

		fbShow.alignment(1);
		// undoWriteOffAction, writeOffAction
		undoWriteOffAction = new Action("Button.UndoWriteOff").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createUndoWriteOffPanel");
		writeOffAction = new Action("Button.WriteOff").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createWriteOffPanel");
		investmentAction = new Action("Button.Investment").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createInvestmentPanel");
		disInvestmentAction = new Action("Button.DisInvestment").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDisInvestmentPanel");
		fbShow.addAction(undoWriteOffAction);
		fbShow.addAction(writeOffAction);
		fbShow.addAction(investmentAction);
		fbShow.addAction(disInvestmentAction);

		// The table has no header actions; only the row context menus carry actions.
		headerActions = new Action[0];
		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE)).setMethod("show");
		Action incomingFinancialTransaction = new Action("Button.IncomingFinancialTransaction").setAdapter(
				getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).setMethod("showDetails");
		// TransactionTableRowMethod leaves the showDetails action out of the menu of rows without
		// an incoming financial transaction.
		rowActions = new Action[] { details, incomingFinancialTransaction };

		ComboBox mtt = EnumHelper.createComboBox("Label.MainTransactionType", MainTransactionTypeEnum.getCollection(), true);
		mtt.setWidth("150");
		inputComponents.put("mainTransactionType", mtt);

		fgHeader = new FieldGroup("Label.AcquisitionValue");

		// boekjaar vanaf
		facYearPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", company.getCurrentBookYear() + "", "1900", bookYearMax, numberOfPeriods);
		finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);

		// Investment
		investmentPanel.add(facYearPeriod);
		investmentPanel.add(finYearPeriod);
		transactionValue.setMandatory(true);
		investmentPanel.add(transactionValue);
		description.setLength(30);
		description.setMaxLength(30);
		investmentPanel.add(description);
		FloatBar fb = new FloatBar();
		// With validation enabled, OK calls createInvestment, and Cancel calls close without
		// booking anything.
		Action ok = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createInvestment");
		ok.setDefault(true);
		ok.setValidationEnabled(true);
		fb.addAction(ok);
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));
		// The button bar is wrapped in a borderless field group so that the window can add it
		// after the panel.
		fgFBI = new FieldGroup();
		fgFBI.forceBorder(false);
		fgFBI.add(fb);

		// Disinvestment
		disInvestmentPanel.add(facYearPeriod);
		disInvestmentPanel.add(finYearPeriod);
		yieldValue.setMandatory(true);
		disInvestmentPanel.add(yieldValue);
		disInvestmentPanel.add(description);

		// only include the disinvestment reason codes when at least one of them has a name
		disinvestmentReason = EnumHelper.createComboBox("Label.DisinvestmentReason", DisinvestmentReasonCodeEnum.getCollection(env), false);
		// The combo box is created in either case because createDisInvestmentContinued parses its
		// value; it is added to the panel only when not all five reason names equal the empty
		// string.
		if (!("".equals(env.getDIRCName1()) && "".equals(env.getDIRCName2()) && "".equals(env.getDIRCName3()) && "".equals(env.getDIRCName4()) && ""
				.equals(env.getDIRCName5()))) {
			disInvestmentPanel.add(disinvestmentReason);
		}

		// Ticking or clearing the checkbox runs PartialDisInvestmentChangeAction, which shows or
		// hides the partial amount field.
		partialDisInvestment.setAction(partialDisInvestmentChangeAction);
		disInvestmentPanel.add(partialDisInvestment);
		disInvestmentPanel.add(disInvestmentPartialAmount);
		fb = new FloatBar();
		ok = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createDisInvestment");
		ok.setDefault(true);
		ok.setValidationEnabled(true);
		fb.addAction(ok);
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));
		fgFBD = new FieldGroup();
		fgFBD.forceBorder(false);
		fgFBD.add(fb);

		// WriteOff/UndoWriteOff
		writeOffUndoWriteOffPanel.add(facYearPeriod);
		writeOffUndoWriteOffPanel.add(finYearPeriod);
		// Both value fields are read-only; the write-off panel fills them from ValuationBO, and
		// the undo panel fills them from the write-off process.
		acqValue.setReadonly(true);
		writeOffUndoWriteOffPanel.add(acqValue);
		dprValue.setReadonly(true);
		writeOffUndoWriteOffPanel.add(dprValue);
		description.setLength(30);
		description.setMaxLength(30);
		writeOffUndoWriteOffPanel.add(description);
		// This bar stays empty here because write-off and undo write-off need different OK
		// targets; each panel method refills it.
		writeOffUndoWriteOffFloatBar = new FloatBar();
		fgFBW = new FieldGroup();
		fgFBW.forceBorder(false);
		fgFBW.add(writeOffUndoWriteOffFloatBar);
	}

	/**
	 * Stores the asset that every later method uses. The previous value field is removed and a new
	 * one is added, so after several calls the header still holds exactly one value field.
	 */
	public FieldGroup getHeader(Asset asset) throws Exception {
		this.asset = asset;

		fgHeader.removeUIObject(acquisitionValue, false);
		acquisitionValue = new FACDecimalField("Label.TotalActivated", 15, 2);
		acquisitionValue.setValue(ValuationBO.getAcquisitionValue(asset));
		acquisitionValue.setReadonly(true);

		fgHeader.add(acquisitionValue);
		return fgHeader;
	}

	/**
	 * A new table is built on each call, so the table reflects the transactions as they are at
	 * that moment.
	 */
	public ODBTable getTable() throws Exception {
		createTable();
		return table;
	}

	/**
	 * All four actions are removed by label first, so repeated calls never duplicate buttons.
	 * Example: a state 2 asset without a loan whose valuations all have equal posted acquisition
	 * and depreciation balances and none with method 11 gets write-off, investment and
	 * disinvestment. A state 7 asset gets only undo write-off. Any other state gets no buttons.
	 */
	public FloatBar getFloatBar() throws Exception {
		fbShow.removeAction("Button.UndoWriteOff");
		fbShow.removeAction("Button.WriteOff");
		fbShow.removeAction("Button.Investment");
		fbShow.removeAction("Button.DisInvestment");

		investmentActionEnabled = false;
		// In this first pass, enabled governs only the write-off button.
		boolean enabled = asset.getState() == 2;
		// assetstate can not be disposed, then do not show 'investment'
		if (enabled) {
			investmentActionEnabled = true;
			if (asset.getLoan()) {
				investmentActionEnabled = false;
			}
			// Write-off needs the posted acquisition balance to equal the posted depreciation
			// balance on every valuation. Investment is switched off by a loan or by any valuation
			// with depreciation method 11.
			Iterator valuations = asset.getValuationsCollection(null).iterator();
			while (valuations.hasNext()) {
				Valuation valuation = (Valuation) valuations.next();
				if (!valuation.getPostedAcquisitionBalance().equals(valuation.getPostedDepreciationBalance())) {
					enabled = false;
				}

				if (valuation.getDepreciationMethod() == 11) {
					investmentActionEnabled = false;
				}
			}
		}
		if (enabled) {
			fbShow.addAction(writeOffAction);
		}

		// assetstate can not be disposed, then do not show 'investment'
		enabled = asset.getState() == 2;
		if (enabled) {
			if (investmentActionEnabled) {
				fbShow.addAction(investmentAction);
			}
			fbShow.addAction(disInvestmentAction);
		} else {
			if (asset.getState() == 7) {
				fbShow.addAction(undoWriteOffAction);
			}
		}

		return fbShow;
	}

	/**
	 * One query object is the row counter and a separate one is the data source. Rows are keyed by
	 * bookYear, period, documentNr and seqNr.
	 */
	private void createTable() throws Exception {
		TransactionQuery query = new TransactionQuery(dbData, asset);
		table = new ODBTable(Transaction.class, new TransactionQuery(dbData, asset), new String[] { "bookYear", "period", "documentNr", "seqNr" }, 12);
		table.setName(PAGE);
		table.setCounter(query);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setColumnTypes(TYPES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setInputComponents(inputComponents);
		table.setSortable(true);
		table.setSelectable(false);

		// Row menus are built through TransactionTableRowMethod, and reload then fills the table
		// from the query.
		TableHelper.createMenu(table, headerActions, rowActions, new TransactionTableRowMethod());
		table.reload();

	}

	/**
	 * Shows only an error message and no window while the investment process reports unposted
	 * transactions. Indices 0 and 1 of the returned array fill the FAC grid, and indices 2 and 3
	 * fill the financial grid.
	 */
	public DataObject createInvestmentPanel(DataObject DataObject) throws Exception {
		String message = investmentBP.hasNotPostedTransactions(asset);
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		String[] yps = investmentBP.retrieveYearsAndPeriods(asset, null);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);

		// The amount and the shared description are cleared so that input from an earlier window
		// does not carry over.
		transactionValue.setValue();
		transactionValue.requestFocus(true);
		description.setValue();

		// The window receives "close", the same method name that the Cancel buttons call.
		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Title.AdditionalInvestment");
		window.add(investmentPanel);
		window.add(fgFBI);

		DataObject.addUIObject(window);

		return DataObject;
	}

	/**
	 * Clears the markers from an earlier attempt, then runs all three checks even after one fails,
	 * so the user sees every error at once. Each failing check marks its own field. A null message
	 * array means that check passed.
	 */
	public DataObject createInvestment(DataObject DataObject) throws Exception {
		investmentPanel.removeInvalidTags();
		boolean error = false;
		String[] messages = null;
		messages = investmentBP.validateFACYearAndPeriod(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue());
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			facYearPeriod.setInvalidTag();
		}

		// bookYearMin and bookYearMax are strings; Integer.parseInt throws NumberFormatException
		// if either is not numeric.
		messages = investmentBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), Integer
				.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			finYearPeriod.setInvalidTag();
		}

		messages = investmentBP.validateInvestmentValue(transactionValue.getBigDecimal());
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			transactionValue.setInvalidTag();
		}

		// Returning here keeps the window open with the messages shown, and nothing is booked.
		if (error) { return DataObject; }

		String message = investmentBP.createInvestment(asset, false, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(),
				finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), description.getValue(), transactionValue.getBigDecimal(),
				null, true, loginHelper.getUser(), false, null, -1, -1);
		// A non-null message from the booking call is an error: the window stays open and the
		// message is shown.
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		return close(DataObject);
	}

	/**
	 * Same guard and year/period prefill as the investment panel, using the disinvestment process;
	 * the financial grid is made optional here.
	 */
	public DataObject createDisInvestmentPanel(DataObject DataObject) throws Exception {
		String message = disInvestmentBP.hasNotPostedTransactions(asset);
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		String[] yps = disInvestmentBP.retrieveYearsAndPeriods(asset, null);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);
		finYearPeriod.setMandatory(false);

		yieldValue.setValue();
		yieldValue.requestFocus(true);
		description.setValue();
		partialDisInvestment.setValue(false);
		// The partial option is locked whenever the last getFloatBar call disabled investment.
		partialDisInvestment.setReadonly(!investmentActionEnabled);
		// The change action runs with the checkbox just cleared, so the partial amount field
		// starts hidden, optional and empty. The action ignores its argument.
		partialDisInvestmentChangeAction.execute(dataObject);
		disInvestmentPartialAmount.setValue();

		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Title.DisInvestment");
		window.add(disInvestmentPanel);
		window.add(fgFBD);

		DataObject.addUIObject(window);

		return DataObject;
	}

	// Validates the input and first shows the proof disinvestment page, which returns to createDisInvestmentContinued
	public DataObject createDisInvestment(DataObject DataObject) throws Exception {
		disInvestmentPanel.removeInvalidTags();
		boolean error = false;
		String[] messages = null;
		// The FAC check also receives the partial flag, and on failure the year and period fields
		// are each marked invalid.
		messages = disInvestmentBP.validateFACYearAndPeriod(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(),
				partialDisInvestment.getValueAsBoolean());
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			facYearPeriod.getBookYear().setInvalidTag();
			facYearPeriod.getPeriod().setInvalidTag();
		}

		messages = disInvestmentBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), Integer
				.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			finYearPeriod.getBookYear().setInvalidTag();
			finYearPeriod.getPeriod().setInvalidTag();
		}

		// The partial amount is checked only when the partial checkbox is ticked.
		if (partialDisInvestment.getValueAsBoolean()) {
			messages = disInvestmentBP.validatePartialDisInvestmentValue(asset, disInvestmentPartialAmount.getBigDecimal(), facYearPeriod.getBookYear()
					.getIntValue(), facYearPeriod.getPeriod().getIntValue());
			if (messages != null) {
				error = true;
				addErrors(DataObject, messages);
				disInvestmentPartialAmount.setInvalidTag();
			}
		}

		if (error) { return DataObject; }

		// The value stays zero unless partial is ticked. For example, ticked with 1500.00 passes
		// 1500.00, while unticked passes 0.
		BigDecimal disInvestmentValue = new BigDecimal("0");
		if (partialDisInvestment.getValueAsBoolean()) {
			disInvestmentValue = disInvestmentPartialAmount.getBigDecimal();
		}

		// Proof values are calculated and stored in process attributes together with this page and
		// the callback method. The redirect leaves the window open, so the booking happens only
		// when the proof page calls createDisInvestmentContinued.
		ProofDisInvestmentBP businesProcess = new ProofDisInvestmentBP(company, numberOfPeriods);
		businesProcess.calculateProofDisInvestmentValues(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(), yieldValue
				.getBigDecimal(), disInvestmentValue);
		getProcess().setAttribute("assetToDisInvest", asset);
		getProcess().setAttribute("proofDisInvestmentProcess", businesProcess);
		getProcess().setAttribute("ProofDisinvestmentAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("ProofDisinvestmentAdapterReturnMethod", "createDisInvestmentContinued");

		DataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(ProofDisInvestmentAdapter.PAGE), "show", getProcess().getProcessId()));

		return DataObject;
	}

	/**
	 * Reads the same field objects that createDisInvestment checked; their values survive the
	 * detour through the proof page because this adapter keeps them. The partial value follows the
	 * same zero-unless-ticked rule, and a non-numeric reason value makes Integer.parseInt throw.
	 */
	public DataObject createDisInvestmentContinued(DataObject DataObject) throws Exception {
		BigDecimal disInvestmentValue = new BigDecimal("0");
		if (partialDisInvestment.getValueAsBoolean()) {
			disInvestmentValue = disInvestmentPartialAmount.getBigDecimal();
		}
		String message = disInvestmentBP.createDisInvestment(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(),
				finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), description.getValue(), yieldValue.getBigDecimal(),
				disInvestmentValue, null, true, loginHelper.getUser(), Integer.parseInt(disinvestmentReason.getValue()));
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		return close(DataObject);
	}

	/**
	 * Same unposted-transaction guard as the other panels. The fields show the asset's current
	 * acquisition and depreciation values.
	 */
	public DataObject createWriteOffPanel(DataObject DataObject) throws Exception {
		String message = writeOffBP.hasNotPostedTransactions(asset);
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		String[] yps = writeOffBP.retrieveYearsAndPeriodsForWriteOff(asset);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);
		acqValue.setValue(ValuationBO.getAcquisitionValue(asset));
		dprValue.setValue(ValuationBO.getDepreciationValue(asset));
		description.setValue();

		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Label.WriteOff");
		window.add(writeOffUndoWriteOffPanel);
		Action ok = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createWriteOff");
		ok.setDefault(true);
		ok.setValidationEnabled(true);
		// The shared bar is emptied before the OK and Cancel actions are added, so switching
		// between write-off and undo write-off never leaves stale or duplicate buttons.
		writeOffUndoWriteOffFloatBar.removeAllUIObjects();
		writeOffUndoWriteOffFloatBar.addAction(ok);
		writeOffUndoWriteOffFloatBar.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));

		window.add(fgFBW);
		DataObject.addUIObject(window);

		return DataObject;
	}

	/**
	 * Same check-all-then-book pattern as createInvestment, without an amount check, because
	 * write-off takes its values from the asset.
	 */
	public DataObject createWriteOff(DataObject DataObject) throws Exception {
		writeOffUndoWriteOffPanel.removeInvalidTags();
		boolean error = false;
		String[] messages = null;
		messages = writeOffBP.validateFACYearAndPeriodForWriteOff(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue());
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			facYearPeriod.setInvalidTag();
		}

		messages = writeOffBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), Integer
				.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			finYearPeriod.setInvalidTag();
		}

		if (error) { return DataObject; }

		String message = writeOffBP.createWriteOff(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(), finYearPeriod
				.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), description.getValue(), loginHelper.getUser());
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		return close(DataObject);
	}

	/**
	 * The values come from the write-off process for the asset's disinvestment year and period and
	 * are negated for display. For example, returned values of -10000 and -8000 are shown as 10000
	 * and 8000.
	 */
	public DataObject createUndoWriteOffPanel(DataObject DataObject) throws Exception {
		String message = writeOffBP.hasNotPostedTransactions(asset);
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		String[] yps = writeOffBP.retrieveYearsAndPeriodsForUndoWriteOff(asset);
		facYearPeriod.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);
		BigDecimal[] values = writeOffBP.retrieveUndoWriteOffValues(asset, asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), 1);
		acqValue.setValue(values[0].negate());
		dprValue.setValue(values[1].negate());
		description.setValue();

		window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setLabel("Label.UndoWriteOff");
		window.add(writeOffUndoWriteOffPanel);
		Action ok = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createUndoWriteOff");
		ok.setDefault(true);
		ok.setValidationEnabled(true);
		writeOffUndoWriteOffFloatBar.removeAllUIObjects();
		writeOffUndoWriteOffFloatBar.addAction(ok);
		writeOffUndoWriteOffFloatBar.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));
		window.add(fgFBW);
		DataObject.addUIObject(window);

		return DataObject;
	}

	/**
	 * Mirrors createWriteOff, with the undo-specific FAC check and booking call.
	 */
	public DataObject createUndoWriteOff(DataObject DataObject) throws Exception {
		writeOffUndoWriteOffPanel.removeInvalidTags();
		boolean error = false;
		String[] messages = null;
		messages = writeOffBP.validateFACYearAndPeriodForUndoWriteOff(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod()
				.getIntValue());
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			facYearPeriod.setInvalidTag();
		}
		messages = writeOffBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), Integer
				.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (messages != null) {
			error = true;
			addErrors(DataObject, messages);
			finYearPeriod.setInvalidTag();
		}

		if (error) { return DataObject; }

		String message = writeOffBP.createUndoWriteOff(asset, facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(),
				finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(), description.getValue(), loginHelper.getUser());
		if (message != null) {
			DataObject.addUIObject(new Message(message, "error"));

			return DataObject;
		}

		return close(DataObject);
	}

	/**
	 * Skips null and blank entries; for example, {"", null, "msg"} adds one message. The callers
	 * still count a non-null array as an error even when every entry is blank.
	 */
	private void addErrors(DataObject DataObject, String[] errors) throws Exception {
		for (int i = 0; i < errors.length; i++) {
			if (errors[i] != null && errors[i].trim().length() > 0) {
				DataObject.addUIObject(new Message(errors[i], "error"));
			}
		}
	}

	/**
	 * Closes the most recently opened window and redirects to the page and method read from the
	 * RETURNPAGE and RETURNMETHOD process attributes.
	 */
	public DataObject close(DataObject DataObject) throws Exception {
		window.closeWindow(DataObject);

		DataObject.addUIObject(new RedirectAction((String) getProcess().getAttribute(RETURNPAGE), (String) getProcess().getAttribute(RETURNMETHOD),
				getProcess().getProcessId()));

		return DataObject;
	}

	/**
	 * Builds each row's context menu from the row actions and drops the showDetails entry for
	 * transactions without an incoming financial transaction id.
	 */
	private class TransactionTableRowMethod implements TableRowMethod, Serializable {

		private static final long serialVersionUID = 3287868136383717254L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception {
			Transaction transaction = (Transaction) row.getObject();

			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++) {
				if (rowActions[i].getMethod().equals("showDetails")) {
					if (transaction.getIncomingFinancialTransactionId() == null) {
						continue;
					}
				}

				// A new ContextAction is created for the menu instead of reusing the row action
				ContextAction rowAction = new ContextAction(rowActions[i].getName());
				rowAction.setAdapter(rowActions[i].getPageid());
				rowAction.setMethod(rowActions[i].getMethod());

				menu.addContextMenuItem(rowAction);
			}

			row.setContextMenu(menu);
		}
	}

	/**
	 * Shows and requires the partial amount when the checkbox is ticked. Otherwise it hides the
	 * field, makes it optional and clears it, so an old amount is not kept. It returns true in
	 * both cases.
	 */
	private class PartialDisInvestmentChangeAction extends Action {
		private static final long serialVersionUID = -2469839980448389112L;

		public PartialDisInvestmentChangeAction() {
			super("");
		}

		public boolean execute(DataObject DataObject) throws Exception {
			if (partialDisInvestment.isChecked()) {
				disInvestmentPartialAmount.setHidden(false);
				disInvestmentPartialAmount.setMandatory(true);
				return true;
			} else {
				disInvestmentPartialAmount.setHidden(true);
				disInvestmentPartialAmount.setMandatory(false);
				disInvestmentPartialAmount.setValue();
				return true;
			}
		}
	}
}
