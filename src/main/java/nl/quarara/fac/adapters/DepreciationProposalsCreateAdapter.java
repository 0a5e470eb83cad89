/*
 * Steps a user through creating depreciation proposals for one or more companies across several
 * requests, keeping the state between steps in instance fields. show lists the companies permitted
 * by the FMS or FIS helper in a multi-select table. show2 validates the selection and builds a
 * confirmation page with period grids and accounting-principle checkboxes. submit validates the
 * financial year and period, stores the job parameters as process attributes and redirects to
 * SubmitAdapter. show2 must run before submit or show3, because both use the business process,
 * grids and group that show2 creates.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.VoucherDateHandlingEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.commands.DepreciationNewProposalCommand;
import nl.quarara.fac.commands.DepreciationProposalCreateCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.Scrambler;

public class DepreciationProposalsCreateAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -6899661905996798014L;
	public static final String PAGE = DepreciationProposalsCreateAdapter.class.getName();
	private static final String SELECTALL = "selectAll";
	private static final String SUBMIT = "submit";
	private static final String TITLE = "Title.CreateDepreciationProposals";
	private static final String PREPROCESSOR = DepreciationNewProposalCommand.CLASSNAME;
	private static final String CLASSNAME = DepreciationProposalCreateCommand.CLASSNAME;
	private static final String JOBNAME = "Job.CreateDepreciationProposal";
	private FMSHelper fmsHelper;
	private FISHelper fisHelper;
	private CollectionTable table;
	/**
	 * NAMES, LABELS and SIZES are parallel arrays of six entries, so index i in each describes the
	 * same column; change all three together.
	 */
	private static final String[] NAMES =
	{ "id", "description", "lastDepreciationRunYearPeriod", "currentBatchHasTransactions", "hasDepreciationProposal",  "hasCurrentMassTransactionBatch"};
	private static final String[] LABELS =
	{
	"Label.Id", "Label.Description", "Label.LastDepreciationRunPeriod.short", "Label.CurrentBatchHasTransactions", "Label.HasDepreciationProposal", "Label.HasCurrentMassTransactionBatch" };
	private static final short[] SIZES =
	{ 70, 350, 110, 20, 20, 20};
	private static final Transformer[] TRANSFORMERS;
	private static final String[] TOOLTIPS =
	{ "Label.CurrentBatchHasTransactions", "Label.HasDepreciationProposal", "Label.HasCurrentMassTransactionBatch"};

	/**
	 * TRANSFORMERS is indexed by column like NAMES; entries 0 to 2 stay null and only the three
	 * flag columns get image transformers.
	 */
	static
	{
		TRANSFORMERS = new Transformer[6];
		TRANSFORMERS[3] = new CurrentBatchImageTransformer();
		TRANSFORMERS[4] = new DepreciationProposalImageTransformer();
		TRANSFORMERS[5] = new MassTransactionBatchImageTransformer();
	}
	private FloatBar theFloatBar;
	private FieldGroup theGroup;
	private BookYearPeriodGrid yearPeriodTo;
	private BookYearPeriodGrid finYearPeriod;

	private CheckBox ap1 = new CheckBox();

	private CheckBox ap2 = new CheckBox();

	private Action selectAll;
	/**
	 * Tracks the select-all toggle so that the button label matches the current selection state.
	 */
	private boolean selected = false;
	private FloatBar fbShow = new FloatBar();
	private DepreciationProposalBP businessProcess;
	private String companyIds;
	private Object[] companies;

	public DepreciationProposalsCreateAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception
	{
		// A non-empty operation area selects the FMS helper and an empty one the FIS helper;
		// exactly one of the two is set, and getCollection depends on that.
		if (env.getOperationArea().length() > 0)
		{
			fmsHelper = new FMSHelper(loginHelper);
		}
		else
		{
			fisHelper = new FISHelper(loginHelper);
		}
		// "Next" calls show2 with validation enabled and is the default action of the first page.
		Action ok = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show2");
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);
		selectAll = new Action("Button.SelectAll").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SELECTALL);
		fbShow.addAction(selectAll);
		fbShow.addAction(finish);
	}
	@Override
	public DataObject show(DataObject dataObject) throws Exception
	{
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header(TITLE, "screen_name"));
		// Resets the toggle because createTable builds a new table with no rows selected.
		selected = false;
		selectAll.setLabel("Button.SelectAll");
		createTable();
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);
		return dataObject;
	}

	private void createTable() throws Exception
	{
		// A new table is built on every call to show, so any earlier selection is discarded.
		table = new CollectionTable(Company.class, getCollection(), 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setMultipleSelectable();
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	@SuppressWarnings("unchecked")
	private Collection<?> getCollection() throws Exception
	{
		// Fetches the companies and then prunes the returned collection in place, so that
		// collection must support removal.
		Collection<?> collection = new CompanyQuery(dbData).fetchData(null, "id", null, 0);
		Set<?> names;
		if(fmsHelper != null )
		{
			names = fmsHelper.getAdministrations();
		}
		else
		{
			names = fisHelper.getAdministrations();
		}
		// Removes through the iterator; calling collection.remove inside this loop would make a
		// standard collection throw ConcurrentModificationException.
		for (Iterator<Company> iterator = (Iterator<Company>) collection.iterator(); iterator.hasNext();)
		{
			Company company = iterator.next();
			// Keeps only companies whose id appears in the helper's administrations; for example,
			// with administrations {A, B}, company C is dropped.
			if(!names.contains(company.getId()))
			{
				iterator.remove();
			}
		}
		return collection;
	}

	public DataObject selectAll(DataObject dataObject) throws Exception
	{
		// Flips the flag: the first click selects all rows and relabels the button "Deselect All",
		// and the second click reverses both.
		selected = (selected ? false : true);
		TableHelper.selectAllRows(table, dataObject, selected);
		if (selected)
		{
			selectAll.setLabel("Button.DeselectAll");
		}
		else
		{
			selectAll.setLabel("Button.SelectAll");
		}
		return dataObject;
	}

	@SuppressWarnings("boxing")
	public DataObject show2(DataObject dataObject) throws Exception
	{
		// On an invalid selection the error messages are already on the dataObject and the page stays
		// put.
		boolean validSelection = getSelectedItems(dataObject);
		if (!validSelection)
		{
			return dataObject;
		}
		// Loads the company for the inherited companyId, not a company taken from the selection;
		// index 0 of the returned array is used.
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		// The business process created here is kept in a field because submit later calls it to
		// validate the financial period.
		businessProcess = new DepreciationProposalBP(company, numberOfPeriods, governmentActivated);
		theGroup = new FieldGroup();
		theGroup.forceBorder(false);
		theGroup.add(createConfirmationTable());

		FieldGroup group = new FieldGroup("", 400, -1);
		group.forceBorder(true);
		yearPeriodTo = new BookYearPeriodGrid("Label.PeriodTo", bookYear, bookYearMin, bookYearMax, numberOfPeriods);
		group.add(yearPeriodTo);
		finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);
		group.add(finYearPeriod);
		// yps[0] and yps[1] fill the period-to grid, and yps[2] and yps[3] fill the book-period
		// grid.
		String[] yps = businessProcess.retrieveYearsAndPeriods();
		yearPeriodTo.setValues(yps[0], yps[1]);
		finYearPeriod.setValues(yps[2], yps[3]);
		int ap2Usage = company.getAccountingPrinciple2Usage();
		// a negative usage falls back to the setting of the data set company
		if (ap2Usage < 0)
		{
			Company dataSet = (Company) CompanyBO.get(dbData, company.getDataSetId())[0];
			ap2Usage = dataSet.getAccountingPrinciple2Usage();
		}
		// With a usage of 0, only AP1 is set and the checkboxes are never placed on the page, so
		// submit sends AP1=true and AP2=false; any other value checks both boxes and shows them.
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
			grid.setColumnWidths(new short[] { 198, 0 });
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
		theGroup.add(group);
		Action ok = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		// "Previous" goes back to show, which rebuilds the company table, so the user has to
		// select the companies again.
		Action previous = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show");
		theFloatBar = new FloatBar();
		theFloatBar.addAction(ok);
		theFloatBar.addAction(previous);
		theFloatBar.addAction(finish);
		// The screen is cleared only after validation has passed, so an invalid selection leaves
		// the company list and its error messages visible.
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header(TITLE, "screen_name"));
		dataObject.addUIObject(theGroup);
		dataObject.addUIObject(theFloatBar);
		return dataObject;
	}

	public DataObject show3(DataObject dataObject) throws Exception
	{
		// Reached as the backMethod from the submit page; it makes editable again the fields that
		// submit set to read-only and reuses the group and float bar built by show2.
		yearPeriodTo.setReadonly(false);
		finYearPeriod.setReadonly(false);
		ap1.setReadonly(false);
		ap2.setReadonly(false);
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header(TITLE, "screen_name"));
		dataObject.addUIObject(theGroup);
		dataObject.addUIObject(theFloatBar);
		return dataObject;
	}

	public DataObject submit(DataObject dataObject) throws Exception
	{
		// Clears the invalid markers left by an earlier attempt before validating again.
		yearPeriodTo.removeInvalidTags();
		finYearPeriod.removeInvalidTags();
		ap1.removeInvalidTags();
		ap2.removeInvalidTags();
		boolean error = false;
		String[] messages = null;
		// At least one accounting principle is required; when both are unchecked, the method
		// returns at once with an error message.
		if (!ap1.getValueAsBoolean() && !ap2.getValueAsBoolean())
		{
			dataObject.addUIObject(new Message("no_accounting_principle_selected", "error"));
			return dataObject;
		}
		// A null result means the period is valid; Integer.parseInt throws NumberFormatException
		// when bookYearMin or bookYearMax is not numeric.
		messages = businessProcess.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(),
				Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
		if (messages != null)
		{
			error = true;
			addErrors(dataObject, messages);
			finYearPeriod.setInvalidTag();
		}
		
		if (error)
		{
			return dataObject;
		}

		// Key/value pairs for the job: Company is the comma-joined id list from getSelectedItems,
		// the password is passed through Scrambler, and Post and Print are fixed to "false".
		String[][] selections =
		{
				{"facLib", dbData.getSchema()},
				{"System", loginHelper.getSystem()}, 
				{"User", loginHelper.getUser()},
				{"Password", Scrambler.scramble(loginHelper.getPassword())},
				{"operationArea", env.getOperationArea().trim()},
				{"dataLib", env.getDataLib().trim()},
				{"programLib", env.getProgramLib().trim()},
				{"object_lib", StartStopServlet.getObjectLibrary()},
				{"Environment", env.getId()},
				{"Company", companyIds},
				{"BookYearTo", yearPeriodTo.getBookYear().getValue()},
				{"PeriodTo", yearPeriodTo.getPeriod().getValue()},
				{"finYear", finYearPeriod.getBookYear().getIntValue()+""},
				{"finPeriod", finYearPeriod.getPeriod().getIntValue()+""},
				{"AP1", ap1.getValueAsBoolean()+""},
				{"AP2", ap2.getValueAsBoolean()+""},
				{"Post", Boolean.FALSE+""},
				{"orderBy", "assetId"},
				{"levels", "0000000"},
				{"BookYear", bookYear},
				{"Print", Boolean.FALSE+""},
				{"FileType", ""},
				{"governmentActivated", governmentActivated + ""}
		};
		// All attributes are set on the process before the redirect, so they are already there
		// when the SubmitAdapter page opens; backPage and backMethod lead back to show3.
		getProcess().setAttribute("title", TITLE);
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("preprocessor", PREPROCESSOR);
		getProcess().setAttribute("className", CLASSNAME);
		getProcess().setAttribute("jobName", JOBNAME);
		getProcess().setAttribute("backPage", PAGE);
		getProcess().setAttribute("backMethod", "show3");
		getProcess().setAttribute("header", theGroup);
		// Locks the inputs while the group is shown as the header on the submit page; show3
		// unlocks them.
		yearPeriodTo.setReadonly(true);
		finYearPeriod.setReadonly(true);
		ap1.setReadonly(true);
		ap2.setReadonly(true);
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));

		return dataObject;
	}

	@SuppressWarnings("unchecked")
	private boolean getSelectedItems(DataObject dataObject) throws Exception
	{
		boolean validSelection = true;
		// Reads the rows selected in the request; the result is kept in companies for
		// createConfirmationTable.
		companies = TableHelper.getSelectedItems(table, dataObject);
		// An empty selection adds an error; the loops below then do nothing and companyIds stays
		// null.
		if (companies.length == 0)
		{
			dataObject.addUIObject(new Message("NothingSelected", "error"));
			validSelection = false;
		}
		// Every selected company is checked against all four rules without stopping early, so the
		// user sees every problem at once, each message prefixed with the company id.
		for (int i = 0; i < companies.length; i++)
		{
			Company company = (Company) companies[i];
			if (company.getHasDepreciationProposal())
			{
				dataObject.addUIObject(new Message(super.translate("Label.CompanyId") + " " + company.getId() + ": " + super.translate("Label.HasDepreciationProposal"), "error"));
				validSelection = false;
			}
			if (company.getHasCurrentMassTransactionBatch())
			{
				dataObject.addUIObject(new Message(super.translate("Label.CompanyId") + " " + company.getId() + ": " + super.translate("Label.HasCurrentMassTransactionBatch"), "error"));
				validSelection = false;
			}
			// All selected companies must have the same number of periods as the inherited
			// numberOfPeriods value.
			if (company.getNumberOfPeriods() != numberOfPeriods)
			{
				dataObject.addUIObject(new Message(super.translate("Label.CompanyId") + " " + company.getId() + ": " + super.translate("Label.DepreciationYearNumberOfPeriods"), "error"));
				validSelection = false;
			}
			if(company.getProcessParameters().getStandardVoucherDate() == 5)
			{
				dataObject.addUIObject(new Message(super.translate("Label.CompanyId") + " " + company.getId() + ": " + super.translate("Label.VoucherDate") + " " + VoucherDateHandlingEnum.getValue(5), "error"));
				validSelection = false;
			}
		}
		// The id list is built even when the selection is invalid; for example, companies A and B
		// give "A,B".
		companyIds = null;
		for (int i = 0; i < companies.length; i++)
		{
			Company company = (Company) companies[i];
			if (companyIds == null)
			{
				companyIds = company.getId();
			}
			else
			{
				companyIds += ("," + company.getId());
			}
		}
		return validSelection;
	}

	private CollectionTable createConfirmationTable() throws Exception
	{
		// The confirmation table works on a copy of the selected companies, is not selectable, and
		// has its own name so it is kept apart from the main table.
		CollectionTable table = new CollectionTable(Company.class, new ArrayList<>(Arrays.asList(companies)), 12);
		table.setName(PAGE + "_CT");
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
		return table;
	}

	private void addErrors(DataObject dataObject, String[] errors) throws Exception
	{
		// Null and blank entries in the validation result are skipped, so only real messages are
		// shown.
		for (int i = 0; i < errors.length; i++)
		{
			if (errors[i] != null && errors[i].trim().length() > 0)
			{
				dataObject.addUIObject(new Message(errors[i], "error"));
			}
		}
	}
}
