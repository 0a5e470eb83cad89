/*
 * Lists a company's transaction batches in a sortable, single-select table with a search panel.
 * From a selected batch the user can open its transactions, show a details window, go to a report
 * page, or prepare a booking job. The table is built on the first show and reused afterwards with
 * its selection cleared, until refresh discards it. submit and report check the selected batch,
 * put attributes on the process and add a redirect to another adapter of the same process. The
 * check box action writes into the selections array that submit stores, so submit must run before
 * it.
 */
package nl.quarara.fac.adapters;

import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.DateField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.TransactionBatchCodeEnum;
import nl.quarara.fac.TransactionBatchStateEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.commands.CompanyCurrentBatchCreateCommand;
import nl.quarara.fac.commands.TransactionBatchBookCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.queries.TransactionBatchQuery;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.Scrambler;

public class TransactionBatchAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 4098454908068146102L;
	/**
	 * Used as the table name, as this adapter's page name and as the back or return page given to
	 * other adapters.
	 */
	public final static String PAGE = TransactionBatchAdapter.class.getName();
	private static final String SHOWINFO = "showInfo";
	private Company company;
	private ODBTable table = null;
	private CommonTable.SearchPanel searchPanel;
	/**
	 * Column property names; the same array also drives the search panel and the filter action
	 * built in createTable.
	 */
	private static final String[] NAMES =
	{
		"batchId",
		"batchCode",
		"state",
		"endYear",
		"endPeriod",
		"originatingFACBatchId" };
	private static final String[] LABELS =
	{
		"Label.Id",
		"Label.Type",
		"Label.State",
		"Label.Year",
		"Label.Period",
		"Label.OriginatingId" };
	private static final short[] SIZES =
	{
		100,
		200,
		140,
		60,
		60,
		120 };
	private static final String[] TYPES =
	{
		null,
		"text",
		"text",
		null,
		null,
		null,
		null };
	/**
	 * Display transformers by column: the batch code and state columns use enum transformers, and
	 * year, period and originating id share one transformer class.
	 */
	private static final Transformer[] TRANSFORMERS =
	{
		null,
		new BatchCodeTransformer(),
		new BatchStateTransformer(),
		new ZeroIntegerToBlankTransformer(),
		new ZeroIntegerToBlankTransformer(),
		new ZeroIntegerToBlankTransformer() };
	/**
	 * Combo boxes keyed by column name, built in initialize and handed to the table in
	 * createTable.
	 */
	private Map<String, ComboBox> inputComponents = new HashMap<String, ComboBox>();
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbAgain = new FloatBar();
	private Action[] rowActions, headerActions;
	public static final String TRANSACTIONBATCH = "TransactionBatch";
	private TransactionBatch transactionBatch;
	private FieldGroup fgHeader;
	private String title;
	private CheckBox refreshMainAccounts = new CheckBox("Label.RefreshMainAccounts");
	/**
	 * Same array object that submit stores as the "selections" process attribute, so changes made
	 * by ChangeAction reach that attribute.
	 */
	private String[][] theSelections;
	private static final String TITLE = "Title.CreateFinancialTransactions";
	private final static String WINDOWWIDTH = "410";
	private static final String PREPROCESSOR =
		CompanyCurrentBatchCreateCommand.CLASSNAME;
	private static final String JOBNAME = "Job.BookTransactionBatch";
	private static final String CLASSNAME =
		TransactionBatchBookCommand.CLASSNAME;

	/**
	 * companyId is set by the superclass; when it is null, initialize is skipped and the fields it
	 * fills stay unset, and show then reports that no company is active.
	 */
	public TransactionBatchAdapter(ESPProcess aProcess, DataObject workDataObject)
		throws Exception
	{
		super(aProcess, workDataObject);
		if (companyId == null)
			return;
		initialize(workDataObject);
	}

	/**
	 * The refresh, report, submit and details actions are shared between the button bar and the
	 * row menu, while the header menu only gets refresh.
	 */
	private void initialize(DataObject workDataObject) throws Exception
	{
		// CompanyBO.get returns an array, and only its first element is used as the company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		refreshMainAccounts.setAction(new ChangeAction());
		Action refresh =
			new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
		fbShow.addAction(refresh);
		Action rep =
			new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report");
		fbShow.addAction(rep);
		Action sub =
			new Action("Button.Submit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("submit");
		fbShow.addAction(sub);
		Action det =
			new Action("Button.Details").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SHOWINFO);
		fbShow.addAction(det);
		fbShow.addAction(finish);
		headerActions = new Action[] { refresh };
		Action trs =
			new Action("Button.Transactions").setAdapter(
				getProcessAdapterPageName(TransactionBatchTransactionAdapter.PAGE)).setMethod("show");
		// Row menu order: transactions (another adapter's show), report, submit, details.
		rowActions = new Action[] { trs, rep, sub, det };
		ComboBox combo;
		combo =
			EnumHelper.createComboBox(
				"Label.Type",
				TransactionBatchCodeEnum.getCollection(),
				true);
		combo.setWidth("220");
		inputComponents.put("batchCode", combo);
		combo =
			EnumHelper.createComboBox(
				"Label.State",
				TransactionBatchStateEnum.getCollection(),
				true);
		combo.setWidth("150");
		inputComponents.put("state", combo);
		fbAgain.addAction(
			new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("submit"));
		fbAgain.addAction(cancel);
		fbAgain.addAction(finish);
	}

	public DataObject show(DataObject workDataObject) throws Exception
	{
		if (companyId == null)
		{
			workDataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(workDataObject);
		}
		// Clearing the stored batch and the TRANSACTIONBATCH attribute makes a later showInfo fall
		// back to the table selection.
		transactionBatch = null;
		getProcess().removeAttribute(TRANSACTIONBATCH);
		clearScreen(true, false, true);
		workDataObject.addUIObject(new Header("Title.TransactionBatches", "screen_name"));
		// A table kept from an earlier show is reused with its selections undone, so its data is
		// only reloaded through refresh.
		if (table == null)
			createTable();
		else
			table.undoSelections();
		workDataObject.addUIObject(searchPanel);
		workDataObject.addUIObject(table);
		workDataObject.addUIObject(fbShow);
		return workDataObject;
	} //end show()

	/**
	* Builds the batch table with its search panel and loads it
	*/
	private void createTable() throws Exception
	{
		// The query is both the row source and the row counter; batchId is the key column and rows
		// are sorted descending.
		TransactionBatchQuery query = new TransactionBatchQuery(dbData, companyId);
		table =
			new ODBTable(TransactionBatch.class, query, new String[] { "batchId" }, 12);
		table.setName(PAGE);
		table.setCounter(query);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setColumnTypes(TYPES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setInputComponents(inputComponents);
		table.setSortable(true);
		table.setDescending(true);
		table.setSingleSelect(true);
		TableHelper.createMenu(table, headerActions, rowActions);
		searchPanel = table.createSearch(NAMES, LABELS);
		searchPanel.setCSSClass("headerpanel");
		Action filter = table.createFilterAction(NAMES, LABELS, 3);
		searchPanel.addAction(filter);
		table.reload();
	} //end createTable
	/**
	 * Dropping the table makes show run createTable again, which builds a new query and reloads
	 * the rows.
	 */
	public DataObject refresh(DataObject workDataObject) throws Exception
	{
		table = null;
		return show(workDataObject);
	}
	/**
	 * Only the first selected item is used; the table is single-select.
	 */
	public DataObject submit(DataObject workDataObject) throws Exception
	{
		Object[] batches = TableHelper.getSelectedItems(table, workDataObject);
		if (batches.length == 0)
		{
			workDataObject.addUIObject(new Message("NothingSelected", "error"));
			return workDataObject;
		}
		transactionBatch = (TransactionBatch) batches[0];
		// A batch without any transaction is rejected and the stored batch is reset.
		if (TransactionBO.getFirstTransaction(transactionBatch) == null)
		{
			workDataObject.addUIObject(
				new Message(LanguageHelper.getString("nl.quarara.fac.language", "batch_is_empty"), "error"));
			transactionBatch = null;
			return workDataObject;
		}
		// State 0 blocks processing; the message joins the batch code text with the translated
		// "ProcessingNotAllowed" text.
		if (transactionBatch.getState() == 0)
		{
			workDataObject.addUIObject(
				new Message(
					TransactionBatchCodeEnum.getValue(transactionBatch.getBatchCode())
						+ " "
						+ translate("ProcessingNotAllowed"),
					"error"));
			transactionBatch = null;
			return workDataObject;
		}
		title = TITLE;
		fgHeader = new FieldGroup();
		Field field =
			new Field("Label.BatchId", "text", null, transactionBatch.getBatchId() + "", 10);
		field.setReadonly(true);
		fgHeader.add(field);
		field =
			new Field(
				"Label.Type",
				"text",
				null,
				TransactionBatchCodeEnum.getValue(transactionBatch.getBatchCode()),
				25);
		field.setReadonly(true);
		fgHeader.add(field);
		field =
			new Field(
				"Label.State",
				"text",
				null,
				TransactionBatchStateEnum.getValue(transactionBatch.getState()),
				25);
		field.setReadonly(true);
		fgHeader.add(field);
		// The period row is only shown when the end year is positive.
		if (transactionBatch.getEndYear() > 0)
		{
			field =
				new Field(
					"Label.Period",
					"text",
					null,
					PeriodHelper.toString(
						transactionBatch.getEndYear(),
						transactionBatch.getEndPeriod()),
					10);
			field.setReadonly(true);
			fgHeader.add(field);
		}
		// The check box stays hidden and read-only unless the state is 2, where it becomes
		// editable and the title switches to booking again.
		fgHeader.add(refreshMainAccounts);
		refreshMainAccounts.setReadonly(true);
		refreshMainAccounts.setHidden(true);
		if (transactionBatch.getState() == 2)
		{
			title = "Title.TransactionBatchBookAgain";
			refreshMainAccounts.setReadonly(false);
			refreshMainAccounts.setHidden(false);
		}
		// Clears attributes left by an earlier submit or report before they are set again for this
		// batch.
		getProcess().removeAttribute("preprocessor");
		getProcess().removeAttribute("classNamePDF");
		getProcess().removeAttribute("classNameCSV");
		// The company is read again so the current batch id compared below is up to date; the
		// preprocessor is only set when the selected batch is the company's current batch.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		Integer currentBatchId = company.getCurrentBatchId();
		if (currentBatchId != null && currentBatchId.intValue() == transactionBatch.getBatchId())
			getProcess().setAttribute("preprocessor", PREPROCESSOR);
		// Key/value pairs for the booking job; the password is scrambled, and the
		// RefreshMainAccounts pair is last, at index 11, starting as "false".
		String[][] selections =
			{
				{ "facLib", dbData.getSchema()},
				{ "System", loginHelper.getSystem()},
				{ "User", loginHelper.getUser()},
				{ "Password", Scrambler.scramble(loginHelper.getPassword())},
				{ "operationArea", env.getOperationArea().trim()},
				{ "dataLib", env.getDataLib().trim()},
				{ "programLib", env.getProgramLib().trim()},
				{ "object_lib", StartStopServlet.getObjectLibrary()},
				{ "Environment", env.getId()},
				{ "Company", companyId},
				{ "batchId", transactionBatch.getBatchId() + ""},
				{ "RefreshMainAccounts", "false" }};
		theSelections = selections;
		getProcess().setAttribute("title", title);
		getProcess().setAttribute("windowWidth", WINDOWWIDTH);
		getProcess().setAttribute("selections", theSelections);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("jobName", JOBNAME);
		// Opens SubmitAdapter's showInWindow within the same process id; the attributes set before
		// and after this line belong to that step.
		RedirectAction redirectAction =
			new RedirectAction(
				getProcessAdapterPageName(SubmitAdapter.PAGE),
				"showInWindow",
				getProcess().getProcessId());
		workDataObject.addUIObject(redirectAction);
		getProcess().setAttribute("backPage", PAGE);
		getProcess().setAttribute("returnPage", PAGE);
		getProcess().setAttribute("header", fgHeader);
		return workDataObject;
	}
	/**
	 * Uses a batch stored under TRANSACTIONBATCH if there is one, otherwise exactly one selected
	 * table row.
	 */
	public DataObject showInfo(DataObject workDataObject) throws Exception
	{
		transactionBatch = (TransactionBatch) getProcess().getAttribute(TRANSACTIONBATCH);
		if (transactionBatch == null)
		{
			Object[] batches = TableHelper.getSelectedItems(table, workDataObject);
			if (batches.length == 0)
			{
				workDataObject.addUIObject(new Message("NothingSelected", "error"));
				return workDataObject;
			}
			if (batches.length > 1)
			{
				workDataObject.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
				return workDataObject;
			}
			transactionBatch = (TransactionBatch) batches[0];
		}
		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Label.Details");
		fgHeader = new FieldGroup();
		Field field =
			new Field("Label.BatchId", "text", null, transactionBatch.getBatchId() + "", 10);
		field.setReadonly(true);
		fgHeader.add(field);
		window.add(fgHeader);
		FieldGroup fg = new FieldGroup("Label.Common");
		field =
			new Field(
				"Label.Type",
				"text",
				null,
				TransactionBatchCodeEnum.getValue(transactionBatch.getBatchCode()),
				25);
		field.setReadonly(true);
		fg.add(field);
		// Accounting principle rows only appear for a non-zero batch code, one row for each flag
		// that is set, named from the environment.
		if (transactionBatch.getBatchCode() != 0)
		{
			if (transactionBatch.getCodeFiscal())
			{
				field =
					new Field(
						"Label.AccountingPrinciple",
						"text",
						null,
						env.getAPName1(),
						25);
				field.setReadonly(true);
				fg.add(field);
			}
			if (transactionBatch.getCodeAccountingPrinciple2())
			{
				field =
					new Field(
						"Label.AccountingPrinciple",
						"text",
						null,
						env.getAPName2(),
						25);
				field.setReadonly(true);
				fg.add(field);
			}
		}
		field =
			new Field(
				"Label.State",
				"text",
				null,
				TransactionBatchStateEnum.getValue(transactionBatch.getState()),
				25);
		field.setReadonly(true);
		fg.add(field);
		if (transactionBatch.getEndYear() > 0)
		{
			field =
				new Field(
					"Label.Period",
					"text",
					null,
					PeriodHelper.toString(
						transactionBatch.getEndYear(),
						transactionBatch.getEndPeriod()),
					10);
			field.setReadonly(true);
			fg.add(field);
		}
		if (transactionBatch.getOriginatingFACBatchId() != 0)
		{
			field =
				new Field(
					"Label.OriginatingId",
					"text",
					null,
					transactionBatch.getOriginatingFACBatchId() + "",
					10);
			field.setReadonly(true);
			fg.add(field);
		}
		field = new DateField("Label.CreationDate");
		((DateField) field).setValue(transactionBatch.getCreationDate());
		field.setReadonly(true);
		fg.add(field);
		field =
			new Field(
				"Label.User",
				"text",
				null,
				transactionBatch.getCreatedBy(),
				10);
		field.setReadonly(true);
		fg.add(field);
		// For batch code 3 the common group is added to the window and the extra details group
		// becomes the current group; later fields go into it.
		if (transactionBatch.getBatchCode() == 3)
		{
			window.add(fg);
			fg = MassTransactionPanel.getExtraBatchDetails(transactionBatch, true);
		}
		// When a processing date exists, the current group is closed into the window and a new
		// Processing group takes the remaining fields.
		if (transactionBatch.getProcessingDate() != null)
		{
			window.add(fg);
			fg = new FieldGroup("Label.Processing");
			field = new DateField("Label.ProcessingDate");
			((DateField) field).setValue(transactionBatch.getProcessingDate());
			field.setReadonly(true);
			fg.add(field);
			field =
				new Field(
					"Label.User",
					"text",
					null,
					transactionBatch.getProcessedBy(),
					10);
			field.setReadonly(true);
			fg.add(field);
		}
		// Expects a non-null member name; an empty one hides the member row and the voucher rows.
		if (transactionBatch.getMemberNameFIS().length() > 0)
		{
			field =
				new Field(
					"Label.MemberNameFIS",
					"text",
					null,
					transactionBatch.getMemberNameFIS() + "",
					10);
			field.setReadonly(true);
			fg.add(field);
		}
		// The following fields are added to whichever group is current at this point.
		if (transactionBatch.getFinancialBatchId() != 0)
		{
			field =
				new Field(
					"Label.FinancialBatchId",
					"text",
					null,
					transactionBatch.getFinancialBatchId() + "",
					10);
			field.setReadonly(true);
			fg.add(field);
		}
		// Voucher id and date only appear when there is both a member name and a voucher date.
		if (transactionBatch.getMemberNameFIS().length() > 0 && transactionBatch.getVoucherDate() != null)
		{
			field =
				new Field(
					"Label.VoucherId",
					"text",
					null,
					transactionBatch.getVoucherId() + "",
					10);
			field.setReadonly(true);
			fg.add(field);
			field = new DateField("Label.VoucherDate");
			((DateField) field).setValue(transactionBatch.getVoucherDate());
			field.setReadonly(true);
			fg.add(field);
		}
		// Adds the last current group, which may be the common, extra details or Processing group.
		window.add(fg);
		workDataObject.addUIObject(window);
		return workDataObject;
	}
	/**
	 * Routes the selected batch to a report page chosen by its batch code: codes 0 and 3 go to
	 * TransactionBatchReportAdapter, and code 1 goes to DepreciationProposalReportAdapter.
	 */
	public DataObject report(DataObject workDataObject) throws Exception
	{
		Object[] batches = TableHelper.getSelectedItems(table, workDataObject);
		if (batches.length == 0)
		{
			workDataObject.addUIObject(new Message("NothingSelected", "error"));
			return workDataObject;
		}
		if (batches.length > 1)
		{
			workDataObject.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
			return workDataObject;
		}
		transactionBatch = (TransactionBatch) batches[0];
		if (TransactionBO.getFirstTransaction(transactionBatch) == null)
		{
			workDataObject.addUIObject(
				new Message(LanguageHelper.getString("nl.quarara.fac.language", "batch_is_empty"), "error"));
			transactionBatch = null;
			return workDataObject;
		}
		// State 0 blocks reporting only when the batch code is not 0, so a code 0 batch in state 0
		// can still be reported.
		if (transactionBatch.getState() == 0
			&& transactionBatch.getBatchCode() != 0)
		{
			workDataObject.addUIObject(
				new Message(
					TransactionBatchCodeEnum.getValue(transactionBatch.getBatchCode())
						+ " "
						+ translate("ReportingNotAllowed"),
					"error"));
			transactionBatch = null;
			return workDataObject;
		}
		getProcess().setAttribute("returnPage", PAGE);
		// Any other code, for example 2, adds no redirect, but returnPage is still set and the
		// attributes below are still removed.
		if (transactionBatch.getBatchCode() == 0
			|| transactionBatch.getBatchCode() == 3)
		{
			getProcess().setAttribute("tbBackPage", PAGE);
			getProcess().setAttribute("batch", batches[0]);
			RedirectAction redirectAction =
				new RedirectAction(
					getProcessAdapterPageName(TransactionBatchReportAdapter.PAGE),
					"show",
					getProcess().getProcessId());
			workDataObject.addUIObject(redirectAction);
		}
		if (transactionBatch.getBatchCode() == 1)
		{
			getProcess().setAttribute("dpBackPage", PAGE);
			getProcess().setAttribute("batch", batches[0]);
			RedirectAction redirectAction =
				new RedirectAction(
					getProcessAdapterPageName(DepreciationProposalReportAdapter.PAGE),
					"show",
					getProcess().getProcessId());
			workDataObject.addUIObject(redirectAction);
		}
		// Removes header, preprocessor and className left by an earlier submit.
		getProcess().removeAttribute("header");
		getProcess().removeAttribute("preprocessor");
		getProcess().removeAttribute("className");
		return workDataObject;
	}

	/**
	 * Copies the check box value into the RefreshMainAccounts selection
	 */
	private class ChangeAction extends Action
	{
		private static final long serialVersionUID = -778571324984948955L;
		/**
		 * Relies on submit having stored theSelections; it writes the check box value as "true" or
		 * "false" into the RefreshMainAccounts pair at index 11.
		 */
		public boolean execute(DataObject workDataObject) throws Exception
		{
			theSelections[11][1] = refreshMainAccounts.getValueAsBoolean() + "";
			return true;
		}
	}
}
