/*
 * Posts the company's current depreciation batch as a background job. show loads the company and
 * the batch, refuses a missing or empty batch, and builds a header panel. When the voucher date
 * setting needs it, show first asks for a voucher number and date. submit synchronises book years,
 * collects a warning for each depreciation area with severe errors, and stores the job parameters
 * on the process. It then redirects to the submit adapter. submit uses the company,
 * transactionBatch and headerPanel fields that show set on this instance, so show must run first.
 */
package nl.quarara.fac.adapters;

import java.util.Calendar;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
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
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.commands.DepreciationProposalPostCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.Scrambler;

public class DepreciationProposalPostAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = 2339683653360786171L;
	
	public static final String PAGE = DepreciationProposalPostAdapter.class.getName();
	private static final String TITLE = "Title.PostDepreciationProposal";
	private static final String CLASSNAME = DepreciationProposalPostCommand.CLASSNAME; 
	private static final String JOBNAME = "Job.PostDepreciationProposal";
	
	private Company company;
	private Panel headerPanel;
	private TransactionBatch transactionBatch;
	
	/**
	 * Set to true only by show, and never reset. submit reads it to decide whether voucherNumber
	 * and voucherDate exist and must be copied onto the batch.
	 */
	private boolean belgianWayOfLiving = false;
	private FieldGroup fieldGroup;
	private Field voucherNumber;
	private DateSelectionField voucherDate;
	
	
	public DepreciationProposalPostAdapter(ESPProcess process, DataObject data) throws Exception {
		super(process, data);

		if (companyId == null) {
			return;
		}
	}

	public DataObject show(DataObject data) throws Exception	{
		
		if (companyId == null) {
			data.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(data);
		}

		// Takes the first element, so CompanyBO.get is expected to return at least one company for
		// an active companyId.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
		
		if (transactionBatch == null) {
			String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			data.addUIObject(new Message(message, "error"));
			return finish(data);
		}

		// A batch with no first transaction holds nothing to post, so the job is not submitted.
		if (TransactionBO.getFirstTransaction(transactionBatch) == null) {
			data.addUIObject(new Message(LanguageHelper.getString("nl.quarara.fac.language", "batch_is_empty"), "error"));
			return finish(data);
		}

		// Built once here, and then reused on the prompt screen and passed to the submit adapter
		// as "header".
		headerPanel = TransactionBatchTransactionAdapter.getHeaderPanel(transactionBatch);
		
		// ask for extra attributes voucherId, voucherDate when the voucher date setting requires them
		ProcessParameters pp = (ProcessParameters) ProcessParametersBO.get(dbData, companyId)[0];
		// Only the value 5 leads to the extra prompt. submit then runs in a later request, from
		// the OK button. Any other value submits straight away.
		if (pp.getStandardVoucherDate() == 5) {
			belgianWayOfLiving = true; 
			return showWithAdditionalAttributes(data);
		}
		
		// Submit to JOB
		return submit(data); 
		
	}
	
	public DataObject showWithAdditionalAttributes(DataObject data) throws Exception	{
		// Clears the current screen before the prompt is built, so earlier content does not stay
		// on the page.
		clearScreen(true, false, true); 

		fieldGroup = new FieldGroup("", 200, 0);
		fieldGroup.forceBorder(true);
			
		// Mandatory six-digit field; its value is later written to the batch as the voucher id.
		voucherNumber = new Field("Label.VoucherId", "number");
		voucherNumber.setLength(6);
		voucherNumber.setMaxLength(6);
		voucherNumber.setMandatory(true);
		
		voucherDate = new DateSelectionField("Label.VoucherDate");
		// Defaults to today, taken from the server's current time.
		voucherDate.setValue( Calendar.getInstance().getTime());
		voucherDate.setMandatory(true);

		fieldGroup.add(voucherDate);
		fieldGroup.add(voucherNumber);
			
		FloatBar fb = new FloatBar();
		// OK returns to this same adapter's submit method. Validation is enabled, so the mandatory
		// voucher fields must be filled before submit runs.
		Action submit = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("submit");
		submit.setValidationEnabled(true);
		submit.setDefault(true);
		fb.addAction(submit);
		fb.addAction(finish);
		
		data.addUIObject(new Header(TITLE, "screen_name"));
		data.addUIObject(headerPanel);
		data.addUIObject(fieldGroup);
		data.addUIObject(fb);
		
		return data;
	}

	public DataObject submit(DataObject data) throws Exception {

		// Synchronize book years with financials
		BookYearBO.synchronizeWithFinancials(loginHelper, env, company);
		
		if (belgianWayOfLiving) {
			// Writes the entered voucher id and date onto the batch object that the job is
			// submitted for.
			transactionBatch.setVoucherId(voucherNumber.getValue());
			transactionBatch.setVoucherDate(voucherDate.getValueAsDate());
			
			// The fields are made read-only and added to the header panel. This way the entered
			// values are shown, but cannot be edited, wherever that header is displayed later.
			voucherNumber.setMandatory(false);
			voucherNumber.setReadonly(true);
			voucherDate.setMandatory(false);
			voucherDate.setReadonly(true);
			
			// Add to header to have these values back on previous screen
			headerPanel.addUIObject(voucherDate);
			headerPanel.addUIObject(voucherNumber);
		}

		StringBuffer msg = new StringBuffer();
		int err;
		
		// Checks two depreciation areas. Area 1 is always checked with false as the last argument.
		// Area 2 uses governmentActivated, and its name then comes from getAPName3 instead of
		// getAPName2.
		for (int ap = 1; ap <= 2; ap++) {
			if (ap == 1) {
				err = TransactionBatchBO.numberOfSevereErrors(companyId, ap, transactionBatch, false);
			} else {
				err = TransactionBatchBO.numberOfSevereErrors(companyId, ap, transactionBatch, governmentActivated);
			}
			if (err > 0) {
				String apDescription;
				if (ap == 1) {
					apDescription = env.getAPName1();
				} else {
					if (governmentActivated) {
						apDescription = env.getAPName3();
					} else {
						apDescription = env.getAPName2();
					}						
				}
				// Adds one sentence for each failing area. For example, if both areas have errors,
				// msg becomes "<proposal> <area 1 name> <in error>. <proposal> <area 2 name> <in
				// error>. " and then gets the "go on" text added.
				msg.append(data.translate("Label.DepreciationProposal", data.getLocale()) + " " + apDescription + " "
						+ data.translate("Label.IsInError", data.getLocale()) + ". ");
			}
		}
		// A confirmation message is stored only when at least one area has severe errors. With no
		// errors the attribute is left untouched.
		if (msg.length() > 0) {
			msg.append(data.translate("Label.GoOn", data.getLocale()));
			getProcess().setAttribute("confirmationMessage", msg.toString());
		}

		// Name/value pairs passed to the job command. The password is scrambled, and the
		// environment libraries are trimmed.
		String[][] selections = new String[][] { 
			{ "facLib", dbData.getSchema() }, 
			{ "System", loginHelper.getSystem() },
			{ "User", loginHelper.getUser() }, 
			{ "Password", Scrambler.scramble(loginHelper.getPassword()) },
			{ "operationArea", env.getOperationArea().trim() }, 
			{ "dataLib", env.getDataLib().trim() },
			{ "programLib", env.getProgramLib().trim() },
			{ "object_lib", StartStopServlet.getObjectLibrary() },
			{ "Environment", env.getId() },
			{ "Company", companyId },
			{ "governmentActivated", governmentActivated+"" },
		};

		// All job attributes are set before the redirect, because the redirect carries only the
		// process id.
		getProcess().setAttribute("title", TITLE);
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("jobName", JOBNAME);
		getProcess().setAttribute("header", headerPanel);
		
		data.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show",
				getProcess().getProcessId()));

		return data;
	}
	
	
}
