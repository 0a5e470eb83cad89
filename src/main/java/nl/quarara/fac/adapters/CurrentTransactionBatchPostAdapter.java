/*
 * Closes the company's current transaction batch by submitting a book job. show checks for an
 * active company, a current batch id and at least one transaction. It then builds a header panel
 * with a book year/period grid and, when the process parameters call for it, voucher id and date
 * fields. submit copies the chosen end period and voucher into the batch, sets state 1, locks the
 * fields and stores the job attributes before redirecting to SubmitAdapter. submit relies on the
 * batch, grid, panel and voucher fields that show set on this instance, so show must run first.
 */
package nl.quarara.fac.adapters;

import java.util.Calendar;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.commands.CompanyCurrentBatchCreateCommand;
import nl.quarara.fac.commands.TransactionBatchBookCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.Scrambler;

public class CurrentTransactionBatchPostAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 4567100255054802958L;

	public static final String PAGE = CurrentTransactionBatchPostAdapter.class.getName();

	/**
	 * Loaded once in the constructor; it stays null when there is no active company, and show
	 * returns before using it in that case.
	 */
	private Company company;

	// Parameters for the jobEntry file
	private static final String TITLE = "Title.PostCurrentTransactionBatch";
	/**
	 * Class name handed to the job as its preprocessor, next to the book command in CLASSNAME.
	 */
	private static final String PREPROCESSOR = CompanyCurrentBatchCreateCommand.CLASSNAME;
	private static final String JOBNAME = "Job.BookTransactionBatch";
	private static final String CLASSNAME = TransactionBatchBookCommand.CLASSNAME;

	private Panel headerPanel;
	private TransactionBatch transactionBatch;
	private BookYearPeriodGrid periodGrid;

	/**
	 * Set by show when the standard voucher date setting is 5. submit then copies voucherNumber
	 * and voucherDate into the batch; both fields are only created in that case.
	 */
	private boolean belgianWayOfLiving = false;
	private Field voucherNumber;
	private DateSelectionField voucherDate;

	public CurrentTransactionBatchPostAdapter(ESPProcess process, DataObject data) throws Exception {
		super(process, data);
		if (companyId == null) return;
		company = (Company) CompanyBO.get(dbData, companyId)[0];
	}

	public DataObject show(DataObject data) throws Exception {
		if (companyId == null) {
			data.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(data);
		}

		Integer batchId = company.getCurrentBatchId();
		if (batchId == null) {
			data.addUIObject(new Message(LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found"), "error"));
			return finish(data);
		}

		transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];

		// A batch without a first transaction has nothing to book, so the process ends with
		// batch_is_empty.
		if (TransactionBO.getFirstTransaction(transactionBatch) == null) {
			data.addUIObject(new Message(LanguageHelper.getString("nl.quarara.fac.language", "batch_is_empty"), "error"));
			return finish(data);
		}

		headerPanel = TransactionBatchTransactionAdapter.getHeaderPanel(transactionBatch);

		ProcessParameters pp = (ProcessParameters) ProcessParametersBO.get(dbData, companyId)[0];
		// Only for this setting are the voucher id (six digits, mandatory) and the voucher date
		// (today by default) added to the header panel.
		if (pp.getStandardVoucherDate() == 5) {
			belgianWayOfLiving = true;

			voucherNumber = new Field("Label.VoucherId", "number");
			voucherNumber.setLength(6);
			voucherNumber.setMaxLength(6);
			voucherNumber.setMandatory(true);

			voucherDate = new DateSelectionField("Label.VoucherDate");
			voucherDate.setValue(Calendar.getInstance().getTime());
			voucherDate.setMandatory(true);

			headerPanel.addUIObject(voucherDate);
			headerPanel.addUIObject(voucherNumber);
		}

		// The selectable years come from the inherited bookYearMin and bookYearMax, together with
		// the inherited numberOfPeriods.
		periodGrid = new BookYearPeriodGrid("Label.DaybookPeriod", bookYearMax, bookYearMin, bookYearMax, numberOfPeriods);
		// Presets the grid to the last depreciation run when one is recorded (year above 0).
		// Otherwise it uses the current book year with period 1: a last run year of 0 and a
		// current book year of 7 show 7 / 1.
		int year = company.getLastDepreciationRunYear();
		int period = 0;
		if (year > 0) {
			period = company.getLastDepreciationRunPeriod();
		} else {
			year = company.getCurrentBookYear();
			period = 1;
		}
		periodGrid.setValues(String.valueOf(year), String.valueOf(period));
		headerPanel.addUIObject(periodGrid);

		FloatBar floatBar = new FloatBar();
		Action submit = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("submit");
		submit.setValidationEnabled(true);
		submit.setDefault(true);
		floatBar.addAction(submit);
		floatBar.addAction(finish);

		clearScreen(true, false, true);
		data.addUIObject(new Header("Title.PostCurrentTransactionBatch", "screen_name"));
		data.addUIObject(headerPanel);
		data.addUIObject(floatBar);

		return data;
	}

	public DataObject submit(DataObject data) throws Exception {

		// Book years are synchronized first; if that throws, the batch has not yet been changed.
		BookYearBO.synchronizeWithFinancials(loginHelper, env, company);

		transactionBatch.setEndYear(periodGrid.getBookYear().getIntValue());
		transactionBatch.setEndPeriod(periodGrid.getPeriod().getIntValue());
		// The same headerPanel is passed on under the header attribute, so its fields are locked
		// to show the chosen values without letting them be edited.
		periodGrid.setMandatory(false);
		periodGrid.setReadonly(true);

		if (belgianWayOfLiving) {
			transactionBatch.setVoucherId(voucherNumber.getValue());
			transactionBatch.setVoucherDate(voucherDate.getValueAsDate());
			voucherNumber.setMandatory(false);
			voucherNumber.setReadonly(true);
			voucherDate.setMandatory(false);
			voucherDate.setReadonly(true);
		}

		// Each setter stores the batch at once, so the book job, which receives just the batch id,
		// reads the end period, voucher and state 1 from the stored batch.
		transactionBatch.setState(1);

		getProcess().setAttribute("preprocessor", PREPROCESSOR);

		// Specify the parameters for the jobEntry file
		String[][] selections = new String[][] { //
		{ "facLib", dbData.getSchema() }, //
				{ "System", loginHelper.getSystem() }, //
				{ "User", loginHelper.getUser() }, //
				{ "Password", Scrambler.scramble(loginHelper.getPassword()) }, //
				{ "operationArea", env.getOperationArea().trim() }, //
				{ "dataLib", env.getDataLib().trim() }, //
				{ "programLib", env.getProgramLib().trim() }, //
				{ "object_lib", StartStopServlet.getObjectLibrary() }, //
				{ "Environment", env.getId() }, //
				{ "Company", companyId }, //
				{ "batchId", String.valueOf(transactionBatch.getBatchId()) }//
		};
		// The title is passed on as a language key, untranslated, unlike the title the import
		// adapter stores.
		getProcess().setAttribute("title", TITLE);
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("jobName", JOBNAME);
		// The locked header panel goes along with the job attributes, carrying the chosen period
		// and voucher values.
		getProcess().setAttribute("header", headerPanel);
		data.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));

		return data;
	}
}
