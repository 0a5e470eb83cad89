/*
 * Runs a two-step asset sheet report wizard. show displays editable default fields (book year,
 * period range) and common options (accounting principle, report type, totals and filter
 * checkboxes). Next moves to showSelectionPanel, which shows the same panels read-only plus an
 * asset selection panel, and Complete calls submit. Two change actions keep the totals checkboxes
 * and the shared displayAttributes array consistent with the chosen accounting principle and
 * report type, and showSelectionPanel passes that array to the asset selection. submit copies the
 * checkbox states into the selection, builds the name-value pairs, picks one of four CSV/PDF
 * report classes and redirects to the submit page.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.gov.reports.GOVAssetSheetToCSV;
import nl.quarara.fac.gov.reports.GOVAssetSheetToPDF;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.AssetSheetToCSV;
import nl.quarara.fac.reports.AssetSheetToPDF;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

@SuppressWarnings({"unchecked", "serial", "deprecation"})
public class AssetSheetReportAdapter extends FACProcessAwareAdapter
{
	private static final long	serialVersionUID					= 3708988390053786317L;
	public  static final String PAGE                        = AssetSheetReportAdapter.class.getName();
	private static final String SUBMIT						= "submit";
	// submit stores exactly one of the four report class names, chosen by report type and
	// government mode.
	private String	title									= "MenuItem.AssetSheet";
    private String classNameCSV        						= AssetSheetToCSV.CLASSNAME;
    private String classNamePDF        						= AssetSheetToPDF.CLASSNAME;
    private String classNameCSV_GOV        					= GOVAssetSheetToCSV.CLASSNAME;
    private String classNamePDF_GOV        					= GOVAssetSheetToPDF.CLASSNAME;
	private String	jobName									= "Job.AssetSheet";

    // Panel with some default fields
    private Panel              panel   							= new HeaderPanel();
    private Field       		bookYearForReport;
    private NumberField 		fromPeriodForReport;
    private NumberField 		toPeriodForReport;
    
	// Page panel
    private FieldGroup         	subPanel						= new FieldGroup("Label.Common");
    
    private CheckBox			inclDisinvested;
    private CheckBox			exclBookValueZero;
	private ComboBox           	accountingPrinciple;
	// Created only in government mode when there is more than one accounting principle option;
	// otherwise it stays null.
	private AccountingPrincipleChangeAction accountingPrincipleChangeAction;
	
	private ComboBox           	reportType;
	private ReportTypeChangeAction	reportTypeChangeAction;
    
    private CheckBox            justTotals;
    private CheckBox            generalTotal;

    // To select assets
    private Panel             	selectionPanel             		= null;
    private AssetSelection    	assetSelection           	 	= null;
    
	// Action buttons
    private FloatBar              fbShow            = new FloatBar();
    private FloatBar              fbShowSelectionPanel = new FloatBar();
	
	// These thirteen flags are passed in order to setDisplayAttributes. The change actions
	// overwrite indexes 0 and 1 (accounting principle) and 9, 10 and 11 (report type), and the
	// array is read when the selection step is shown, so the latest change wins.
	private boolean[] displayAttributes = new boolean[] {true, true, true, false, false, false, false, false, false, true, true, false, true};
	
	public AssetSheetReportAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);
		if (companyId == null)
			return;

		initialize(dataObject);
	}
	
	private void initialize(DataObject dataObject) throws Exception
	{

    	// Takes the first element of the CompanyBO result, so that lookup must return at least one
    	// company.
    	Company	company	= (Company)CompanyBO.get(dbData, companyId)[0];
    	
    	// Default fields
        panel.setWidth(590);
        // The book year defaults to the current book year and is bounded by bookYearMin and
        // bookYearMax.
        bookYearForReport   = new BookYearField("Label.BookYear", bookYear, bookYearMin, bookYearMax);
        panel.addUIObject(bookYearForReport);
        fromPeriodForReport = ReportAdapterHelper.retrieveFromPeriodNumberField(company, numberOfPeriods);
        panel.addUIObject(fromPeriodForReport);
        toPeriodForReport   = ReportAdapterHelper.retrieveToPeriodNumberField(company, numberOfPeriods);
        panel.addUIObject(toPeriodForReport);
        
        accountingPrinciple = ReportAdapterHelper.retrieveAccountingPrincipleComboBox(env, company, governmentActivated);
        // With one option the combo is never shown, but submit still reads its selected value.
        if (accountingPrinciple.getOptions().size() > 1)
        {
        	if (governmentActivated)
        	{
        		accountingPrincipleChangeAction = new AccountingPrincipleChangeAction();
        		accountingPrinciple.add(accountingPrincipleChangeAction);
        	}
        	subPanel.add(accountingPrinciple);
        }
        
        reportType   = ReportAdapterHelper.retrieveReportTypeComboBox(false);
        reportTypeChangeAction = new ReportTypeChangeAction();
        reportType.add(reportTypeChangeAction);
        subPanel.add(reportType);
        
        // Unlike the other checkboxes, this label is translated here from the language bundle
        // rather than passed as a key.
        justTotals = new CheckBox(LanguageHelper.getString("nl.quarara.fac.language", "JustTotals"));
        subPanel.add(justTotals);
        
        generalTotal = new CheckBox("Label.PrintGeneralTotal", false);
        subPanel.add(generalTotal);
        
        // Government mode uses a label that also covers closed assets; the field itself is the
        // same.
        if (!governmentActivated)
        	inclDisinvested = new CheckBox("Label.IncludeDisinvested", false);
        else
        	inclDisinvested = new CheckBox("Label.IncludeDisinvestedOrClosed", false);
        subPanel.add(inclDisinvested);

        exclBookValueZero = new CheckBox("Label.ExclBookValueZero", false);
        subPanel.add(exclBookValueZero);

        // Actions
        Action next = new Action("Button.Next");
        // Next is validated and calls showSelectionPanel on this adapter.
        next.setAdapter(getProcessAdapterPageName(PAGE));
        next.setMethod("showSelectionPanel");
        next.setValidationEnabled(true);
        next.setDefault(true);
		fbShow.addAction(next);
		fbShow.addAction(finish);
        
		// Previous goes back to show, where the panels become editable again; Complete is
		// validated and calls submit.
		fbShowSelectionPanel.addAction(new Action("Button.Previous")
										   .setAdapter(getProcessAdapterPageName(PAGE))
										   .setMethod("show"));
		Action ok = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShowSelectionPanel.addAction(ok);
		fbShowSelectionPanel.addAction(finish);

		// Running the actions once makes the initial hidden states and flags match the combo
		// defaults. For example, with principle "3" and report type PDF, the first action hides
		// both totals and clears flags 0 and 1, and the second changes nothing. Outside government
		// mode, only the report type action runs.
		if (accountingPrincipleChangeAction != null)
			accountingPrincipleChangeAction.execute(dataObject);
		reportTypeChangeAction.execute(dataObject);
        
        // Selection panel
		assetSelection = new AssetSelection(dataObject, false);
		// This is set before any selection panel is built, because showSelectionPanel builds it
		// later.
		assetSelection.hideFieldGroup = true;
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
		
        // Editable status is restored here because the selection step sets both panels read-only.
        panel.setReadonly(false);
        dataObject.addUIObject(panel);
        subPanel.setReadonly(false);
     	dataObject.addUIObject(subPanel);
		dataObject.addUIObject(fbShow);
        
		return dataObject;
	}

	public DataObject showSelectionPanel(DataObject dataObject) throws Exception
	{
		// Disable/enable fields
		assetSelection.setDisplayAttributes(displayAttributes[0], displayAttributes[1], displayAttributes[2], displayAttributes[3], displayAttributes[4], 
												 displayAttributes[5], displayAttributes[6], displayAttributes[7], displayAttributes[8], displayAttributes[9], 
												 displayAttributes[10], displayAttributes[11], displayAttributes[12]);
		
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header(title, "screen_name"));
		
        panel.setReadonly(true);
        dataObject.addUIObject(panel);
        
        subPanel.setReadonly(true);
     	dataObject.addUIObject(subPanel);

		// The selection panel is rebuilt on each visit, unlike AssetReportAdapter, which builds it
		// once.
		selectionPanel = assetSelection.getSelectionPanel(loginHelper);
		dataObject.addUIObject(selectionPanel);

		dataObject.addUIObject(fbShowSelectionPanel);

		return dataObject;
	}
	
	public DataObject submit(DataObject dataObject) throws Exception
	{
		List<NameValuePair> selections = new ArrayList<NameValuePair>();
		selections.add(new NameValuePair("User"								, loginHelper.getUser()));
		selections.add(new NameValuePair("System"							, loginHelper.getSystem()));
		selections.add(new NameValuePair("Password"							, Scrambler.scramble(loginHelper.getPassword())));
		selections.add(new NameValuePair("facLib"							, dbData.getSchema()));
		selections.add(new NameValuePair("Environment"						, env.getId()));
		selections.add(new NameValuePair("Company"							, companyId));
		selections.add(new NameValuePair("BookYear"							, bookYear));
		selections.add(new NameValuePair("governmentActivated"		 		, governmentActivated + ""));
		// These keys match the constants declared on AssetSheetReportProcess.
		selections.add(new NameValuePair("BookYearForReport"				, bookYearForReport.getValue()));
		selections.add(new NameValuePair("PeriodFrom"						, fromPeriodForReport.getValue()));
		selections.add(new NameValuePair("PeriodTo"							, toPeriodForReport.getValue()));
		selections.add(new NameValuePair("AccountingPrinciple"				, accountingPrinciple.getSelectedOptionValue()));
		// The checkbox states must be copied into the selection fields before its string form is
		// taken, so that they are part of the two selection strings.
		assetSelection.fldInclDisinvested.setValue(inclDisinvested.getValueAsBoolean());
        assetSelection.fldExclBookValueZero.setValue(exclBookValueZero.getValueAsBoolean());

		assetSelection.fldJustTotals.setValue(justTotals.getValueAsBoolean()); 
		assetSelection.fldGrandTotal.setValue(generalTotal.getValueAsBoolean());

		selections.add(new NameValuePair(AssetSelection.ASSETSELECTION		, assetSelection.getStringRepresentation()[0]));
		selections.add(new NameValuePair(AssetSelection.ASSETSELECTION + "2"	, assetSelection.getStringRepresentation()[1]));
		// The selection is saved after its string form has been read for this request.
		assetSelection.save();

		getProcess().setAttribute("selections"							, NameValuePair.getStringArray(selections));
		getProcess().setAttribute("title"								, title);
		
		// Process attributes last across submits, so both class names are cleared first. Otherwise
		// a PDF run after a CSV run would leave classNameCSV set as well.
		getProcess().removeAttribute("classNameCSV");
		getProcess().removeAttribute("classNamePDF");
		// Any report type other than "CSV" is treated as PDF.
		if ("CSV".equals(reportType.getValue()))
		{
			if (governmentActivated)
				getProcess().setAttribute("classNameCSV"				, classNameCSV_GOV);
			else
				getProcess().setAttribute("classNameCSV"				, classNameCSV);
		}
		else
		{
			if (governmentActivated)
				getProcess().setAttribute("classNamePDF"				, classNamePDF_GOV);
			else
				getProcess().setAttribute("classNamePDF"				, classNamePDF);
		}
		getProcess().setAttribute("jobName"								, jobName);
		
		getProcess().setAttribute("backPage"							, PAGE);
		// backMethod makes a return from the submit page land on the selection step instead of the
		// first screen.
		getProcess().setAttribute("backMethod"							, "showSelectionPanel");
		
		dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));
		
		return dataObject;
	}
	
	// Only principles "1" and "2" allow totals. For these, the totals are shown and flags 0 and 1
	// set only when the report type is not CSV, and under CSV the state is left as it is. Any
	// other principle clears and hides both totals and clears flags 0 and 1.
	private class AccountingPrincipleChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public AccountingPrincipleChangeAction()
		{
		}

		public boolean execute(DataObject dataObject) throws Exception
		{
			if ("1".equals(accountingPrinciple.getValue()) || "2".equals(accountingPrinciple.getValue()))
			{
				if (!"CSV".equals(reportType.getValue()))
				{
					justTotals.setHidden(false);
					generalTotal.setHidden(false);
					displayAttributes[0] = true;
					displayAttributes[1] = true;
				}
			}
			else
			{
				justTotals.setValue(false);
				justTotals.setHidden(true);
				generalTotal.setValue(false);
				generalTotal.setHidden(true);
				displayAttributes[0] = false;
				displayAttributes[1] = false;
			}
			return true;
		}
	}

	// CSV clears and hides both totals, clears flags 9 and 10 and sets flag 11. For other types,
	// the totals are shown again only under principle "1" or "2", so together with the other
	// action the totals are visible only for a non-CSV report under one of those principles.
	private class ReportTypeChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public ReportTypeChangeAction()
		{
		}

		public boolean execute(DataObject dataObject) throws Exception
		{
			if ("CSV".equals(reportType.getValue()))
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
				if ("1".equals(accountingPrinciple.getValue()) || "2".equals(accountingPrinciple.getValue()))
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
