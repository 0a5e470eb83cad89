/*
 * Posts the current mass transaction batch of the active company. show stops with an error when
 * there is no active company, no batch or an empty batch. Otherwise it builds the batch header
 * with an info button. It then either submits at once or first asks for a voucher date and number,
 * when the process parameters require them. submit fills the process attributes: title, job
 * parameters, command class, job name and header. It then redirects to the submit adapter.
 * company, headerPanel, transactionBatch and the voucher fields are set by show and
 * showWithAdditionalAttributes and read by submit, so submit depends on show having run first in
 * this instance.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.commands.MassTransactionPostCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class MassTransactionPostAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 8716164528351399691L;
	public static final String PAGE = MassTransactionPostAdapter.class.getName();
	private static final String TITLE = "Title.MassTransactionsPost";
	private static final String CLASSNAME = MassTransactionPostCommand.CLASSNAME;
	private static final String JOBNAME = "Job.PostMassTransactionProposal";
	private Company company;
	private Panel headerPanel;
	private TransactionBatch transactionBatch;
	/**
	 * Set only in show when a voucher date and number must be entered; once true it stays true for
	 * this adapter instance.
	 */
	private boolean belgianWayOfLiving = false;
	private Field voucherNumber;
	private DateSelectionField voucherDate;

	public MassTransactionPostAdapter(ESPProcess process,
			nl.quarara.esp.dataobject.DataObject parentData) throws Exception
	{
		super(process, parentData);
		if (companyId == null)
		{
			return;
		}
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}
		// The company record is the first element returned for companyId.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
		if (transactionBatch == null)
		{
			String msg = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			dataObject.addUIObject(new Message(msg, "error"));
			return finish(dataObject);
		}
		// A batch without a first transaction counts as empty and is not posted.
		if (TransactionBO.getFirstTransaction(transactionBatch) == null)
		{
			dataObject.addUIObject(new Message(LanguageHelper.getString("nl.quarara.fac.language",
					"batch_is_empty"),
					"error"));
			return finish(dataObject);
		}

		headerPanel = MassTransactionPanel.getHeaderPanel(transactionBatch);
		Action action = new Action("Button.Info").setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod(
						"showInfo");
		int procType = transactionBatch.getMassTransactionProcessType();
		// No extra info is offered for process types 4, 5 and 6
		if (procType == 4
				|| procType == 5
				|| procType == 6)
		{
			action.setEnabled(false);
		}
		MassTransactionPanel.addExtraInfoAction(headerPanel, action);
		// For process type 3 the process parameters are not read and no voucher prompt is shown.
		if (transactionBatch
				.getMassTransactionProcessType() != 3)
		{
			ProcessParameters pp = (ProcessParameters) ProcessParametersBO
					.get(
							dbData,
							companyId)[0];
			// Standard voucher date 5 asks for voucher date and number before posting
			if (pp.getStandardVoucherDate() == 5)
			{
				belgianWayOfLiving = true;
				return showWithAdditionalAttributes(dataObject);
			}
		}
		// Without the prompt, show goes straight on to submit, so no intermediate screen appears.
		return submit(dataObject);
	}

	public DataObject showWithAdditionalAttributes(DataObject dataObject) throws Exception
	{
		// The grid rows 2 and 3 added below belong to the grid of the header built in show, so
		// this relies on show having just run.
		clearScreen(true, false, true);
		MassTransactionPanel.addGridComponent(headerPanel, new Label("Label.VoucherDate"), 2, 0);
		voucherDate = new DateSelectionField("");
		// The voucher date defaults to the current date.
		voucherDate.setValue(Calendar.getInstance().getTime());
		voucherDate.setMandatory(true);
		MassTransactionPanel.addGridComponent(headerPanel, new Label("Label.VoucherId"), 3, 0);
		// The voucher number is a numeric input of at most 6 characters.
		voucherNumber = new Field("", "number");
		voucherNumber.setLength(6);
		voucherNumber.setMaxLength(6);
		voucherNumber.setMandatory(true);
		MassTransactionPanel.addGridComponent(headerPanel, voucherDate, 2, 2);
		MassTransactionPanel.addGridComponent(headerPanel, voucherNumber, 3, 2);
		FloatBar floatBar = new FloatBar();
		Action submit = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod(
						"submit");
		// Validation is enabled on OK so the mandatory date and number are checked before submit
		// is called.
		submit.setValidationEnabled(true);
		submit.setDefault(true);
		floatBar.addAction(submit);
		// finish lets the user leave without posting.
		floatBar.addAction(finish);
		dataObject.addUIObject(new Header(TITLE, "screen_name"));
		dataObject.addUIObject(headerPanel);
		dataObject.addUIObject(floatBar);
		return dataObject;

	}

	public DataObject submit(DataObject dataObject) throws Exception
	{
		// Book years are synchronized with the financials before the job parameters are assembled.
		BookYearBO.synchronizeWithFinancials(loginHelper, env, company);
		if (belgianWayOfLiving)
		{
			// The voucher values are taken from the fields kept by showWithAdditionalAttributes
			// and set on the batch. The fields then become read-only, so the header passed on to
			// the submit screen shows them without asking for input.
			transactionBatch.setVoucherId(voucherNumber.getValue());
			transactionBatch.setVoucherDate(voucherDate.getValueAsDate());
			voucherNumber.setMandatory(false);
			voucherNumber.setReadonly(true);
			voucherDate.setMandatory(false);
			voucherDate.setReadonly(true);
		}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("User", loginHelper.getUser()));
		list.add(new NameValuePair("System", loginHelper.getSystem()));
		// The password is passed on in scrambled form, not as entered.
		list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
		list.add(new NameValuePair("facLib", dbData.getSchema()));
		list.add(new NameValuePair("operationArea", env.getOperationArea().trim()));
		list.add(new NameValuePair("dataLib", env.getDataLib().trim()));
		list.add(new NameValuePair("programLib", env.getProgramLib().trim()));
		list.add(new NameValuePair("object_lib", StartStopServlet.getObjectLibrary().trim()));
		list.add(new NameValuePair("Environment", env.getId()));
		list.add(new NameValuePair("Company", companyId));
		list.add(new NameValuePair("BookYear", bookYear));
		list.add(new NameValuePair("governmentActivated", governmentActivated + ""));
		// The pairs become a two-dimensional string array, stored below as the "selections"
		// attribute.
		String[][] selections = NameValuePair.getStringArray(list);
		getProcess().setAttribute("title", TITLE);
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("jobName", JOBNAME);
		// The same header panel, including any voucher fields, is handed on for the submit screen
		// to show.
		getProcess().setAttribute("header", headerPanel);
		// Sends the browser to the submit adapter's show action within this same process.
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(
				nl.quarara.fac.adapters.SubmitAdapter.PAGE), "show",
				getProcess().getProcessId()));
		return dataObject;
	}

	public DataObject showInfo(DataObject dataObject) throws Exception
	{
		// The batch is loaded again here, so the info window does not depend on the fields set by
		// show.
		TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(
				dbData,
				companyId);
		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Title.Info");
		FieldGroup fg = MassTransactionPanel.getExtraBatchDetails(transactionBatch, false);
		if (transactionBatch
				.getMassTransactionProcessType() != 3)
		{
			// The FAC start period comes from the batch end year and period, and the financial
			// period from the financial year and period.
			fg.add(new BookYearPeriodGrid("Label.FACStartPeriod", transactionBatch
					.getEndYear() + "", transactionBatch.getEndPeriod() + "", true));
			fg.add(new BookYearPeriodGrid("Label.FinancialPeriod", transactionBatch
					.getFinYear() + "", transactionBatch.getFinPeriod() + "",
					true));
		}
		window.add(fg);
		dataObject.addUIObject(window);
		return dataObject;

	}
}
