/*
 * Drives the first page of the create-depreciation-proposal process: a form for the period to
 * depreciate up to, the book period, accounting principles, posting and printing. The constructor
 * builds the form only when a company is active, so show and submit check companyId before
 * touching any field. show refuses to open while a depreciation or mass transaction batch is
 * pending. submit validates the input, stores the selections and job details as process
 * attributes, locks the form and redirects to SubmitAdapter within the same process. The inner
 * ChangeAction shows the file type choice only while Print is ticked.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.commands.DepreciationNewProposalCommand;
import nl.quarara.fac.commands.DepreciationProposalCreateCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.Scrambler;

public class DepreciationProposalCreateAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -6899661905996798014L;
	public static final String PAGE = DepreciationProposalCreateAdapter.class.getName();
	
	private static final String SUBMIT = "submit";
	private static final String TITLE = "Title.CreateDepreciationProposal";
	private static final String PREPROCESSOR = DepreciationNewProposalCommand.CLASSNAME;
	private static final String CLASSNAME = DepreciationProposalCreateCommand.CLASSNAME;
	private static final String JOBNAME = "Job.CreateDepreciationProposal";
	
	private FieldGroup group;
	private BookYearPeriodGrid yearPeriodTo;
	private BookYearPeriodGrid finYearPeriod;
	/**
	 * ap1 and ap2 always get values, but they are placed on the form only when the company uses a
	 * second accounting principle.
	 */
	private CheckBox ap1 = new CheckBox();
	private CheckBox ap2 = new CheckBox();
	private CheckBox post;
	private CheckBox print = new CheckBox();
	private ComboBox fileType = new ComboBox();
	private Label fileTypeLbl = new Label("Label.FileType");
	private Action ok;
	private FloatBar fbShow = new FloatBar();
	
	private Company company;
	private DepreciationProposalBP businessProcess;
	
	public DepreciationProposalCreateAdapter(ESPProcess p_process, DataObject p_do) throws Exception
	{
		super(p_process, p_do);

		// Without an active company nothing is built, and every field set in initialize stays
		// null.
		if (companyId == null) return;
		
		initialize(p_do);
	}
	
	private void initialize(DataObject p_do) throws Exception
	{
		// Takes the first object returned for the company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		businessProcess = new DepreciationProposalBP(company, numberOfPeriods, governmentActivated);
		
		group = new FieldGroup("", 400, 0);
		group.forceBorder(true);
		
		yearPeriodTo = new BookYearPeriodGrid("Label.PeriodTo", bookYear, bookYearMin, bookYearMax, numberOfPeriods);
		group.add(yearPeriodTo);
		finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);
		group.add(finYearPeriod);
		
		// Elements 0 and 1 fill the period-to year and period; elements 2 and 3 fill the book year
		// and period.
		String[] yps = businessProcess.retrieveYearsAndPeriods();
		this.yearPeriodTo.setValues(yps[0], yps[1]);
		this.finYearPeriod.setValues(yps[2], yps[3]);
		
		// A negative usage means the setting is inherited from the data set company
		int ap2Usage = company.getAccountingPrinciple2Usage();
		if (ap2Usage < 0)
		{
			Company dataSet = (Company) CompanyBO.get(dbData, company.getDataSetId())[0];
			ap2Usage = dataSet.getAccountingPrinciple2Usage();			
		}
		// Usage 0 ticks only AP1 and keeps both checkboxes off the form, so the check in submit
		// that a principle is chosen still passes. Any other value, including a negative one still
		// left after reading the data set, shows both boxes ticked in a two-column grid.
		if (ap2Usage == 0)
		{
			ap1.setValue(true);
			ap2.setValue(false);
		}
		else	
		{
			ap1.setValue(true);
			ap2.setValue(true);
			ESPGridLayout grid = new ESPGridLayout();
			grid.setPaddingBottom(0);
			grid.setPaddingTop(0);
			grid.setColumnWidths(new short[]{198, 0});
			Label label = new Label(env.getAPName1());
			label.setHelpId("ap1");
			grid.add(label, 0, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
			grid.add(ap1, 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
			label = new Label(env.getAPName2());
			label.setHelpId("ap2");
			grid.add(label, 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
			grid.add(ap2, 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
			group.add(grid);
		}
		
		ESPGridLayout grid = new ESPGridLayout();
		grid.setPaddingBottom(0);
		grid.setPaddingTop(0);
		grid.setColumnWidths(new short[]{198, 0});
		grid.add(new Label("Label.Post"), 0, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		post = new CheckBox();
    	// Voucher date setting 5 makes Post read-only from the start, and show keeps it that way
    	// while re-enabling the other inputs.
    	if (company.getProcessParameters().getStandardVoucherDate() == 5) post.setReadonly(true);
		grid.add(post, 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		// Ticking Print runs ChangeAction, which reveals the file type choice.
		this.print.setAction(new ChangeAction());
		grid.add(new Label("Label.Print"), 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		grid.add(print, 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		// The empty first option combined with mandatory means CSV or PDF must be picked; the
		// field starts hidden along with its label.
		this.fileType.addOption("", "");
		this.fileType.addOption("CSV", "CSV");
		this.fileType.addOption("PDF", "PDF");
		this.fileType.setWidth("60");
		this.fileType.setMandatory(true);
		this.fileType.setHidden(true);
		this.fileTypeLbl.setHidden(true);
		grid.add(this.fileTypeLbl, 2, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		grid.add(this.fileType, 2, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
		group.add(grid);
				
		// OK routes back to this adapter's submit through the process page name and validates the
		// form first.
		ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		fbShow.addAction(finish);
	}
	
	public DataObject show(DataObject p_do) throws Exception
	{
		if (companyId == null)
		{
			p_do.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(p_do);
		}

		// Only one pending proposal may exist: an existing depreciation batch or mass transaction
		// batch closes the process with an error.
		TransactionBatch batch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
		if (batch != null)
		{
			String key = "depreciation_proposal_already_exists";
			String msg = LanguageHelper.getString("nl.quarara.fac.language", key);
			
			p_do.addUIObject(new Message(msg, "error"));
			return finish(p_do);
		}
		
		batch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
		if (batch != null)
		{
			String key = "mass_transaction_proposal_already_exists";
			String msg = LanguageHelper.getString("nl.quarara.fac.language", key);
			
			p_do.addUIObject(new Message(msg, "error"));
			return finish(p_do);
		}
		
		this.clearScreen(true, false, true);

		p_do.addUIObject(new Header(TITLE, "screen_name"));
		
		// Undoes the read-only state that submit leaves on these shared inputs, so returning to
		// this page makes them editable again.
		this.yearPeriodTo.setReadonly(false);
		this.finYearPeriod.setReadonly(false);
		this.ap1.setReadonly(false);
		this.ap2.setReadonly(false);
		if (company.getProcessParameters().getStandardVoucherDate() != 5) this.post.setReadonly(false);
		this.print.setReadonly(false);
		this.fileType.setReadonly(false);
		
		p_do.addUIObject(group);
		p_do.addUIObject(fbShow);
		
		// When the company's current batch already holds a transaction, OK asks for confirmation
		// before submitting.
		Integer batchId = company.getCurrentBatchId();
		if (batchId != null)
		{
			batch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];
			
			if (TransactionBO.getFirstTransaction(batch) != null)
			{
				ok.setConfirmationMessage("CurrentTransactionBatch_is_not_empty");
			}
		}
		
		return p_do;
	}
	
	public DataObject submit(DataObject p_do) throws Exception
	{
		// Clears invalid marks left by an earlier attempt before validating again.
		group.removeInvalidTags();

		boolean messageGiven = false;		
		String[] messages = null;
		
		if (companyId == null)
		{
			p_do.addUIObject(new Message("NoActiveCompany", "error"));
			return p_do;
		}
		
		// At least one accounting principle must be ticked.
		if (!ap1.getValueAsBoolean() && !ap2.getValueAsBoolean())
		{
			p_do.addUIObject(new Message("no_accounting_principle_selected", "error"));
			return p_do;
		}
		
		// bookYearMin and bookYearMax must be numeric strings, because parseInt throws otherwise.
		// A null result means the book year and period are valid. Otherwise each non-blank message
		// is shown and the book period is marked invalid.
		messages = this.businessProcess.validateFINYearAndPeriod(this.finYearPeriod.getBookYear().getIntValue(), this.finYearPeriod.getPeriod().getIntValue(), Integer.parseInt(this.bookYearMin), Integer.parseInt(this.bookYearMax));
		if (messages != null)
		{
			messageGiven = true;
			addErrors(p_do, messages);
			finYearPeriod.setInvalidTag();
		}
		
		if (messageGiven) return p_do;
		
		// Name/value pairs handed to the job. Booleans become the text true or false, and the
		// password goes through Scrambler.scramble. The period-to values are passed as entered,
		// while the book year and period are rebuilt from their int values.
		String[][] selections = {
				{"facLib", dbData.getSchema()},
				{"System", super.loginHelper.getSystem()},
				{"User", super.loginHelper.getUser()},
				{"Password", Scrambler.scramble(super.loginHelper.getPassword())},
				{"operationArea", super.env.getOperationArea().trim()},
				{"dataLib", super.env.getDataLib().trim()},
				{"programLib", super.env.getProgramLib().trim()},
				{"object_lib", StartStopServlet.getObjectLibrary()},
				{"Environment", env.getId()},
				{"Company", companyId},
				{"BookYearTo", this.yearPeriodTo.getBookYear().getValue()},
				{"PeriodTo", this.yearPeriodTo.getPeriod().getValue()},
				{"finYear", this.finYearPeriod.getBookYear().getIntValue() + ""},
				{"finPeriod", this.finYearPeriod.getPeriod().getIntValue() + ""},
				{"AP1", this.ap1.getValueAsBoolean() + ""},
				{"AP2", this.ap2.getValueAsBoolean() + ""},
				{"Post", this.post.getValueAsBoolean() + ""},
				{"orderBy", "assetId"},
				{"levels", "0000000"},
				{"BookYear", bookYear},
				{"Print", this.print.getValueAsBoolean() + ""},
				{"FileType", this.fileType.getSelectedOptionValue()},
				{"governmentActivated", governmentActivated + ""}
			};
		
		// These attributes are set on the shared process object, where the page redirected to
		// below can read them. backPage names this adapter, and header hands over the form group
		// itself.
		super.getProcess().setAttribute("title", TITLE);
		super.getProcess().setAttribute("selections", selections);
		super.getProcess().setAttribute("preprocessor", PREPROCESSOR);
		super.getProcess().setAttribute("className", CLASSNAME);
		super.getProcess().setAttribute("jobName", JOBNAME);
		super.getProcess().setAttribute("backPage", PAGE);
		super.getProcess().setAttribute("header", this.group);
		
		// Locks the inputs because the same group is passed on as the header.
		this.yearPeriodTo.setReadonly(true);
		this.finYearPeriod.setReadonly(true);
		this.ap1.setReadonly(true);
		this.ap2.setReadonly(true);
		this.post.setReadonly(true);
		this.print.setReadonly(true);
		this.fileType.setReadonly(true);

		// Continues with the show action of SubmitAdapter under this process id.
		p_do.addUIObject(new RedirectAction(super.getProcessAdapterPageName(SubmitAdapter.PAGE), "show", super.getProcess().getProcessId()));

		return p_do;
	}
	
	/**
	 * Shows each message as an error, skipping null or blank entries.
	 */
	private void addErrors(DataObject p_do, String[] msgs) throws Exception
	{
		for (int i = 0; i < msgs.length; i++)
		{
			if (msgs[i] != null && msgs[i].trim().length() > 0) p_do.addUIObject(new Message(msgs[i], "error"));
		}
	}
	
	/**
	 * Keeps the file type and its label visible only while Print is ticked; as an inner class it
	 * works on this adapter's own fields.
	 */
	private class ChangeAction extends Action
	{
		private static final long serialVersionUID = -95011077132350820L;

		public boolean execute(DataObject p_do) throws Exception 
		{
			fileType.setHidden(!print.getValueAsBoolean());
			fileTypeLbl.setHidden(!print.getValueAsBoolean());
			
			return true;
		}
	}
}
