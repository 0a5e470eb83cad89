/*
 * Collects the options for an incoming financial transaction report across two screens and hands
 * the request to the submit page. show displays the common panel (report type, just-totals and
 * general-total checkboxes) with Next and finish buttons. Next calls showSelectionPanel, which
 * shows that panel read-only together with the transaction selection panel and Previous/Complete
 * buttons. Complete calls submit, which stores the login, environment, company, book year and
 * serialized selection as process attributes and redirects to SubmitAdapter. The report-type combo
 * box drives ReportTypeChangeAction, which hides or shows the total checkboxes and changes which
 * selection fields are displayed.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.IncomingFinancialTransactionToCSV;
import nl.quarara.fac.reports.IncomingFinancialTransactionToPDF;
import nl.quarara.fac.ui.IncomingFinancialTransactionSelection;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

@SuppressWarnings("deprecation")
public class IncomingFinancialTransactionReportAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = 3708988390053786317L;

	public static final String PAGE = IncomingFinancialTransactionReportAdapter.class.getName();

	private static final String SUBMIT = "submit";

	private String title = "Title.IncomingFinancialTransactionReport";
	private String classNameCSV = IncomingFinancialTransactionToCSV.CLASSNAME;
	private String classNamePDF = IncomingFinancialTransactionToPDF.CLASSNAME;
	private String jobName = "Job.IncomingFinancialTransactionReport";
	private Panel selectionPanel = null;
	private IncomingFinancialTransactionSelection selection = null;
	private Panel panel = new HeaderPanel("Label.Common");
	private CheckBox justTotals;
	private CheckBox generalTotal;

	private FloatBar fbShow = new FloatBar();
	private FloatBar fbShowSelectionPanel = new FloatBar();

	private ComboBox reportType;
	private ReportTypeChangeAction reportTypeChangeAction;

	public IncomingFinancialTransactionReportAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		// Without an active company the constructor stops before initialize, so the combo box,
		// checkboxes and selection stay null; show catches this case and only reports
		// NoActiveCompany.
		if (companyId == null) return;
		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception
	{
		reportType = ReportAdapterHelper.retrieveReportTypeComboBox(false);
		reportTypeChangeAction = new ReportTypeChangeAction();
		// Attaching the action to the combo box lets it run again whenever the report type
		// changes.
		reportType.add(reportTypeChangeAction);
		panel.addUIObject(reportType);

		justTotals = new CheckBox(LanguageHelper.getString("nl.quarara.fac.language", "JustTotals"));
		panel.addUIObject(justTotals);

		generalTotal = new CheckBox("Label.PrintGeneralTotal", false);
		panel.addUIObject(generalTotal);

		/* show */
		Action next = new Action("Button.Next")
				.setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod("showSelectionPanel");
		// Validation must pass before moving on to the selection screen.
		next.setValidationEnabled(true);
		next.setDefault(true);
		fbShow.addAction(next);
		fbShow.addAction(finish);

		/* selection */
		fbShowSelectionPanel.addAction(
				new Action("Button.Previous")
						.setAdapter(getProcessAdapterPageName(PAGE))
						.setMethod("show"));
		Action ok = new Action("Button.Complete")
				.setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShowSelectionPanel.addAction(ok);
		fbShowSelectionPanel.addAction(finish);

		// The selection has to exist before the change action runs below, because execute calls
		// selection.setDisplayAttributes.
		selection = new IncomingFinancialTransactionSelection(dataObject);
		selection.hideFieldGroup = true;

		// Running the action once here makes the checkbox visibility and selection fields match
		// the combo box's initial value before the first screen is shown.
		reportTypeChangeAction.execute(dataObject);
	}

	public DataObject show(DataObject dataObject) throws Exception
	{
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}

		clearScreen(true, false, true);

		dataObject.addUIObject(new Header(title, "screen_name"));
		// Previous comes back here after showSelectionPanel made the panel read-only, so it must
		// be made editable again.
		panel.setReadonly(false);
		dataObject.addUIObject(panel);
		dataObject.addUIObject(fbShow);
		return dataObject;
	}

	public DataObject showSelectionPanel(DataObject dataObject) throws Exception
	{
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header(title, "screen_name"));
		// The report options are only shown, not edited, while the selection is filled in.
		panel.setReadonly(true);
		dataObject.addUIObject(panel);
		// The selection panel is rebuilt for the current login on each visit to this screen.
		selectionPanel = selection.getSelectionPanel(loginHelper);
		dataObject.addUIObject(selectionPanel);

		dataObject.addUIObject(fbShowSelectionPanel);
		return dataObject;
	}
	public DataObject submit(DataObject dataObject) throws Exception
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("User", loginHelper.getUser()));
		list.add(new NameValuePair("System", loginHelper.getSystem()));
		list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
		list.add(new NameValuePair("facLib", dbData.getSchema()));
		list.add(new NameValuePair("Environment", env.getId()));
		list.add(new NameValuePair("Company", companyId));
		list.add(new NameValuePair("BookYear", bookYear));
		list.add(new NameValuePair("governmentActivated", "" + governmentActivated));
		
		// The checkbox values are copied into the selection fields before serializing, so the
		// string representation carries them to the report.
		selection.fldJustTotals.setValue(justTotals.getValueAsBoolean());
		selection.fldGrandTotal.setValue(generalTotal.getValueAsBoolean());
		list.add(new NameValuePair(IncomingFinancialTransactionSelection.IFTSELECTION, selection.getStringRepresentation()));

		selection.save();

		getProcess().setAttribute("selections", NameValuePair.getStringArray(list));
		getProcess().setAttribute("title", title);
		// Both class names are removed before one is set, so an earlier submit with the other type
		// cannot leave both set; PDF then CSV leaves only classNameCSV.
		getProcess().removeAttribute("classNameCSV");
		getProcess().removeAttribute("classNamePDF");
		// Any value other than "CSV", null included, selects the PDF class.
		if ("CSV".equals(reportType.getValue()))
		{
			getProcess().setAttribute("classNameCSV", classNameCSV);
		}
		else
		{
			getProcess().setAttribute("classNamePDF", classNamePDF);
		}
		getProcess().setAttribute("jobName", jobName);
		// These tell the submit page to return to this adapter's show method.
		getProcess().setAttribute("backPage", PAGE);
		getProcess().setAttribute("backMethod", "show");

		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));
		return dataObject;
	}

	private class ReportTypeChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public ReportTypeChangeAction()
		{
			super();
		}

		public boolean execute(DataObject dataObject) throws Exception
		{
			// For CSV both checkboxes are cleared as well as hidden, so submit then copies false
			// into the selection's total fields.
			if ("CSV".equals(reportType.getValue()))
			{
				justTotals.setValue(false);
				justTotals.setHidden(true);
				generalTotal.setValue(false);
				generalTotal.setHidden(true);
				selection.setDisplayAttributes(true, false, false, false, false);
			}
			else
			{
				justTotals.setHidden(false);
				generalTotal.setHidden(false);
				// The non-CSV case differs from the CSV case only in the last two display flags.
				selection.setDisplayAttributes(true, false, false, true, true);
			}
			panel.setModified();
			return true;
		}
	}
}
