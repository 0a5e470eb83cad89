/*
 * Collects options for a reconciliation report over two screens and hands them to the submit step
 * as process attributes. show offers the period range, accounting principle, report type and
 * totals checkboxes with a Next button. showSelectionPanel repeats those panels read-only and adds
 * the asset selection. submit packs login data, period bounds, principle, totals flags and the
 * asset selection strings into name/value pairs, stores them with the report class, job name and
 * return page on the process, then redirects to SubmitAdapter. All widgets are built once in
 * initialize, which is skipped when no company is active; show then only reports that and
 * finishes.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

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
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.ReconciliationToCSV;
import nl.quarara.fac.reports.ReconciliationToPDF;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class ReconciliationReportAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 8839330235311659501L;
	public static final String  PAGE = ReconciliationReportAdapter.class.getName();

	/**
	 * Method name used by the Complete button, matching submit.
	 */
	private static final String SUBMIT 	  	 	   = "submit";

	private String title = "Title.ReconciliationReport";
	/**
	 * Only one of the two class names is stored on the process per submission, chosen by the
	 * report type.
	 */
	private String classNameCSV = ReconciliationToCSV.CLASSNAME;
	private String classNamePDF = ReconciliationToPDF.CLASSNAME;
	private String jobName = "Job.Reconciliation";

	private Panel panel = new HeaderPanel();
	private FieldGroup subPanel = new FieldGroup("Label.Common");

	private CheckBox justTotals;
	private CheckBox generalTotal;
	private Panel selectionPanel = null;
	private BookYearPeriodGrid periodFrom;
	private BookYearPeriodGrid periodTo;
	private ComboBox accountingPrinciple = new ComboBox();
	private AssetSelection assetSelection = null;
	/**
	 * Thirteen flags passed by position to AssetSelection.setDisplayAttributes;
	 * ReportTypeChangeAction rewrites entries 9, 10 and 11 when the report type changes.
	 */
	private boolean[] displayAttributes = new boolean[] {true, true, true, false, false, false, false, false, false, true, true, false, false};

	private FloatBar fbShow = new FloatBar();
	private FloatBar fbShowSelectionPanel = new FloatBar();

	private static final String GRID_FILL_NONE             = ESPGridLayoutConstraints.GRID_FILL_NONE;
	private static final String GRID_ANCHOR_WEST           = ESPGridLayoutConstraints.GRID_ANCHOR_WEST;

	private ComboBox reportType;
	private ReportTypeChangeAction reportTypeChangeAction;

	/**
	 * Constructor for ReconciliationReportAdapter
	 * @param pworkflow
	 * @param page
	 * @throws Exception
	 */
	public ReconciliationReportAdapter(ESPProcess pworkflow, DataObject page) throws Exception
	{
		super(pworkflow, page);

		// Without an active company every widget stays null; show checks the same condition before
		// using them.
		if(companyId == null)
		{
			return;
		}

		initialize(page);
	}

	private void initialize(DataObject page) throws Exception
	{
		// The first element of the lookup result is taken as the active company.
		Company company = (Company)CompanyBO.get(dbData, companyId)[0];

		ESPGridLayout grid = new ESPGridLayout();
		grid.setColumnWidths(new short[]{200, 0});

		periodFrom = new BookYearPeriodGrid(null, "", bookYearMin, bookYearMax, numberOfPeriods);
		periodFrom.setMandatory(false);
		periodTo = new BookYearPeriodGrid(null, "", bookYearMin, bookYearMax, numberOfPeriods);
		periodTo.setMandatory(false);

		// Each label is placed with second coordinate 0 and its input with 1 under the same first
		// coordinate, pairing period-from, period-to and the accounting principle with their
		// labels.
		grid.add(new Label("Label.Period"),0,0,1,1,GRID_FILL_NONE,GRID_ANCHOR_WEST);
		grid.add(periodFrom,0,1,1,1,GRID_FILL_NONE,GRID_ANCHOR_WEST);
		grid.add(new Label("up-to-and-including"),1,0,1,1,GRID_FILL_NONE,GRID_ANCHOR_WEST);
		grid.add(periodTo,1,1,1,1,GRID_FILL_NONE,GRID_ANCHOR_WEST);

		// A last depreciation run year of 0 leaves both period pickers empty; otherwise the range
		// runs from period 1 to the last run period of that year, e.g. last run in period 7 gives
		// 1 up to 7.
		if(company.getLastDepreciationRunYear() != 0)
		{
			periodFrom.setValues(company.getLastDepreciationRunYear() + "", "1");
			periodTo.setValues(company.getLastDepreciationRunYear() + "", company.getLastDepreciationRunPeriod() + "");
		}

		// Principle 1 is always offered and preselected.
		accountingPrinciple.addOption(env.getAPName1(), "1");
		accountingPrinciple.setSelectedOptionValue("1");
		int ap2Usage = company.getAccountingPrinciple2Usage();
		// A negative usage on the company means the setting is taken from its data set record,
		// loaded through getDataSetId.
		if(ap2Usage < 0){
			Company dataSet = (Company)CompanyBO.get(dbData, company.getDataSetId())[0];
			ap2Usage = dataSet.getAccountingPrinciple2Usage();
		}
		// With usage 0 the principle box is never placed in the grid, but it still holds "1",
		// which submit sends.
		if(ap2Usage != 0){
			accountingPrinciple.addOption(env.getAPName2(), "2");
			grid.add(new Label("Label.AccountingPrinciple"),2,0,1,1,GRID_FILL_NONE,GRID_ANCHOR_WEST);
			grid.add(accountingPrinciple,2,1,1,1,GRID_FILL_NONE,GRID_ANCHOR_WEST);
		}

		panel.addUIObject(grid);

		// false leaves out the empty option, so only CSV and PDF are offered.
		reportType = ReportAdapterHelper.retrieveReportTypeComboBox(false);
		reportTypeChangeAction = new ReportTypeChangeAction();
		reportType.add(reportTypeChangeAction);
		subPanel.add(reportType);

		// This label is looked up through LanguageHelper, whereas the other checkbox gets a label
		// key.
		justTotals = new CheckBox(LanguageHelper.getString("nl.quarara.fac.language", "JustTotals"));
		subPanel.add(justTotals);
		generalTotal = new CheckBox("Label.PrintGeneralTotal", false);
		subPanel.add(generalTotal);

		// Next validates the form before showSelectionPanel runs on this adapter through the
		// process adapter page name.
		Action showSSel = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showSelectionPanel");
		showSSel.setValidationEnabled(true);
		showSSel.setDefault(true);

		fbShow.addAction(showSSel);
		fbShow.addAction(finish);

		// Previous goes back to show, which makes the shared panels editable again.
		Action actionBack1 = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show");
		Action actionSubmit = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		actionSubmit.setValidationEnabled(true);
		actionSubmit.setDefault(true);

		fbShowSelectionPanel.addAction(actionBack1);
		fbShowSelectionPanel.addAction(actionSubmit);
		fbShowSelectionPanel.addAction(finish);

		// Run once so checkbox visibility and display flags match the initial report type before
		// anything is shown.
		reportTypeChangeAction.execute(page);

		assetSelection = new AssetSelection(page, false);
		assetSelection.hideFieldGroup = true;
	}

	public DataObject show(DataObject page) throws Exception
	{
		if(companyId == null)
		{
			page.addUIObject(new Message("NoActiveCompany","error"));
			return finish(page);
		}

		clearScreen(true, false, true);

		// define screen components
		page.addUIObject(new Header(title,"screen_name"));

		// The same panel instances are set read-only in showSelectionPanel, so they must be made
		// editable again here when the user comes back.
		panel.setReadonly(false);
		page.addUIObject(panel);
		subPanel.setReadonly(false);
		page.addUIObject(subPanel);
		page.addUIObject(fbShow);

		return page;
	}

	public DataObject showSelectionPanel(DataObject page) throws Exception
	{
		// Applied on every visit so a report type change made in show takes effect in the
		// selection panel.
		assetSelection.setDisplayAttributes(displayAttributes[0], displayAttributes[1], displayAttributes[2], displayAttributes[3], displayAttributes[4],
				displayAttributes[5], displayAttributes[6], displayAttributes[7], displayAttributes[8], displayAttributes[9],
				displayAttributes[10], displayAttributes[11], displayAttributes[12]);

		clearScreen(true, false, true);

		// define screen components
		page.addUIObject(new Header(title,"screen_name"));

		panel.setReadonly(true);
		page.addUIObject(panel);
		subPanel.setReadonly(true);
		page.addUIObject(subPanel);

		// The selection panel is rebuilt on every visit from the current login.
		selectionPanel = assetSelection.getSelectionPanel(loginHelper);

		page.addUIObject(selectionPanel);
		page.addUIObject(fbShowSelectionPanel);

		return page;
	}

	public DataObject submit(DataObject page) throws Exception
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("User", loginHelper.getUser()));
		list.add(new NameValuePair("System", loginHelper.getSystem()));
		// The password is stored scrambled, not as entered.
		list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
		list.add(new NameValuePair("facLib", dbData.getSchema()));
		list.add(new NameValuePair("Environment", env.getId()));
		list.add(new NameValuePair("Company", companyId));
		list.add(new NameValuePair("BookYear", bookYear));
		list.add(new NameValuePair("governmentActivated", governmentActivated + ""));
		// Period bounds travel as text under the keys defined on ReconciliationReportProcess.
		list.add(new NameValuePair(ReconciliationReportProcess.BOOKYEARFROM, periodFrom.getBookYear().getIntValue() + ""));
		list.add(new NameValuePair(ReconciliationReportProcess.PERIODFROM, periodFrom.getPeriod().getIntValue() + ""));
		list.add(new NameValuePair(ReconciliationReportProcess.BOOKYEARTO, periodTo.getBookYear().getIntValue() + ""));
		list.add(new NameValuePair(ReconciliationReportProcess.PERIODTO, periodTo.getPeriod().getIntValue() + ""));
		list.add(new NameValuePair(ReconciliationReportProcess.ACCOUNTINGPRINCIPLE, accountingPrinciple.getSelectedOptionValue()));
		// The checkbox values are copied into the asset selection before its string form is read,
		// so they are carried inside those strings.
		assetSelection.fldJustTotals.setValue(justTotals.getValueAsBoolean());
		assetSelection.fldGrandTotal.setValue(generalTotal.getValueAsBoolean());

		// The selection is split over two entries; the second key is the first with "2" appended.
		list.add(new NameValuePair(AssetSelection.ASSETSELECTION, assetSelection.getStringRepresentation()[0]));
		list.add(new NameValuePair(AssetSelection.ASSETSELECTION + "2", assetSelection.getStringRepresentation()[1]));
		assetSelection.save();

		getProcess().setAttribute("selections", NameValuePair.getStringArray(list));
		getProcess().setAttribute("title", title);

		// Both keys are removed first so a class name left from an earlier submit in the same
		// process cannot remain beside the new one.
		getProcess().removeAttribute("classNameCSV");
		getProcess().removeAttribute("classNamePDF");
		// Any report type other than "CSV" uses the PDF class.
		if("CSV".equals(reportType.getValue())){
			getProcess().setAttribute("classNameCSV", classNameCSV);
		} else {
			getProcess().setAttribute("classNamePDF", classNamePDF);
		}

		getProcess().setAttribute("jobName", jobName);
		// Tells the submit step to return to this adapter's show.
		getProcess().setAttribute("backPage", PAGE);
		getProcess().setAttribute("backMethod", "show");

		// Opens SubmitAdapter's showInWindow for this process id, where the attributes stored
		// above are available.
		page.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));
		return page;
	}

	/**
	 * For CSV both checkboxes are cleared and hidden, and flags 9 and 10 are turned off while 11
	 * is turned on. Otherwise the opposite is restored, but only when the principle value is "1"
	 * or "2"; any other value leaves the previous state.
	 */
	private class ReportTypeChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public ReportTypeChangeAction()
		{
			super();
		}

		public boolean execute(DataObject dataObject) throws Exception
		{
			if("CSV".equals(reportType.getValue()))
			{
				justTotals.setValue(false);
				justTotals.setHidden(true);
				generalTotal.setValue(false);
				generalTotal.setHidden(true);
				displayAttributes[9] = false;
				displayAttributes[10] = false;
				displayAttributes[11] = true;				
			}
			else
			{
				if("1".equals(accountingPrinciple.getValue()) || "2".equals(accountingPrinciple.getValue()))
				{
					justTotals.setHidden(false);
					generalTotal.setHidden(false);
					displayAttributes[9] = true;
					displayAttributes[10] = true;
					displayAttributes[11] = false;
				}
			}

			return true;
		}
	}
}
