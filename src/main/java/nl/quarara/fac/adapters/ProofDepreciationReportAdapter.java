/*
 * Runs a three-step wizard that collects the options for the proof-of-depreciation report and
 * hands them to the submit adapter as process attributes. show renders the main panel, which holds
 * the start year, the period type, the report type and the e-transaction checkbox. showContinued
 * locks that panel and adds the sub panel with the number of years, the accounting principle and
 * the totals option. showSelectionPanel rejects invalid period, principle and report-type
 * combinations and then adds the asset selection, and submit packs every choice into name/value
 * pairs and redirects. Three inner change actions share the widget fields and the
 * displayAttributes array, toggling visibility, read-only state and the extra year options;
 * initialize runs them once so the first screen matches the defaults.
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
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.ProofDepreciationToCSV;
import nl.quarara.fac.reports.ProofDepreciationToCSVForET;
import nl.quarara.fac.reports.ProofDepreciationToPDF;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class ProofDepreciationReportAdapter extends FACProcessAwareAdapter {
  private static final long   serialVersionUID           = -7871395110412682950L;
  public static final String  PAGE                       = ProofDepreciationReportAdapter.class.getName();
  /**
   * Method name bound to the Complete button, matching the public submit method, just as the other
   * setMethod strings name show, showContinued and showSelectionPanel.
   */
  private static final String SUBMIT                     = "submit";

  /**
   * Language key, used both for the screen header and as the "title" process attribute passed on
   * in submit.
   */
  private String              title                      = "Title.ProofDepreciationReport";

  /**
   * Only one of these three class names is published per submit, chosen by report type and the
   * e-transaction checkbox.
   */
  private String              classNameCSV               = ProofDepreciationToCSV.CLASSNAME;
  private String              classNameCSVForET          = ProofDepreciationToCSVForET.CLASSNAME;
  private String              classNamePDF               = ProofDepreciationToPDF.CLASSNAME;
  private String              jobName                    = "Job.ProofDepreciation";

  private Panel               panel                      = new HeaderPanel();
  private Panel               selectionPanel             = null;
  private Field               bookYearFrom               = new Field("Label.BookYearFrom", "number");
  private ComboBox            numberOfYears              = new ComboBox("Label.NumberOfYears");
  private FieldGroup          subPanel                   = new FieldGroup("Label.Common");

  private ComboBox            periodType                 = new ComboBox("Label.PrintPer");

  private ComboBox            accountingPrinciple        = new ComboBox("Label.AccountingPrinciple");
  private AccountingPrincipleChangeAction accountingPrincipleChangeAction;
  private ComboBox            reportType;
  private CheckBox            generalTotal;
  private CheckBox            inclDisinvested;
  private CheckBox            forETransaction;
  private ETransactionChangeAction eTransactionChangeAction;
  private ReportTypeChangeAction reportTypeChangeAction;

  private AssetSelection      assetSelection             = null;
  /**
   * Thirteen flags passed positionally to AssetSelection.setDisplayAttributes in
   * showSelectionPanel; the change actions rewrite indexes 0, 1, 9, 10 and 11, so their meaning is
   * tied to that parameter order.
   */
  private boolean[]           displayAttributes          = { true, true, true, false, false, false, false, false, false, true, true, false, false };

  /**
   * One float bar per wizard step, each built once in initialize and re-added whenever its step is
   * shown.
   */
  private FloatBar            fbShow                     = new FloatBar();
  private FloatBar            fbShowContinued            = new FloatBar();
  private FloatBar            fbShowSelectionPanel       = new FloatBar();

  public ProofDepreciationReportAdapter(ESPProcess process, DataObject dataObject) throws Exception {
    super(process, dataObject);
    // Without an active company initialize is skipped, leaving reportType, assetSelection and the
    // actions null; show checks companyId first, so it reaches none of them.
    if (companyId == null)
      return;
    initialize(dataObject);
  }

  private void initialize(DataObject dataObject) throws Exception {
    // Only the first element of the CompanyBO.get result is used.
    Company company = (Company)CompanyBO.get(dbData, companyId)[0];

    panel.setWidth(590);
    // Replaces the plain number field from the declaration with a BookYearField built from
    // bookYear, bookYearMin and "9999".
    bookYearFrom = new BookYearField("Label.StartYear", bookYear, bookYearMin, "9999");
    // A last depreciation run year of N makes the start year default to N + 1; a value of 0 leaves
    // the field as the BookYearField set it.
    if (company.getLastDepreciationRunYear() != 0)
      bookYearFrom.setValue(String.valueOf(company.getLastDepreciationRunYear() + 1));
    panel.addUIObject(bookYearFrom);
    periodType.addOption(LanguageHelper.getString("nl.quarara.fac.language", "Label.BookYear"), "B");
    periodType.addOption(LanguageHelper.getString("nl.quarara.fac.language", "Label.Period"), "P");
    periodType.setSelectedOptionValue("B");
    panel.addUIObject(periodType);
    reportType = ReportAdapterHelper.retrieveReportTypeComboBox(false);
    reportTypeChangeAction = new ReportTypeChangeAction();
    reportType.add(reportTypeChangeAction);
    panel.addUIObject(reportType);
    forETransaction = new CheckBox("Label.ForETransaction", false);
    eTransactionChangeAction = new ETransactionChangeAction();
    forETransaction.setAction(eTransactionChangeAction);
    panel.addUIObject(forETransaction);

    // Years 1 to 6 are always offered; ReportTypeChangeAction adds 7 to 10 while CSV is selected.
    numberOfYears.addOption("1", "1");
    numberOfYears.addOption("2", "2");
    numberOfYears.addOption("3", "3");
    numberOfYears.addOption("4", "4");
    numberOfYears.addOption("5", "5");
    numberOfYears.addOption("6", "6");
    numberOfYears.setSelectedOptionValue("1");
    numberOfYears.setSortThreshold(11);
    subPanel.add(numberOfYears);
    accountingPrinciple = ReportAdapterHelper.retrieveAccountingPrincipleComboBox(env, company, governmentActivated);
    // The principle combo is shown only with more than one option, but its selected value is still
    // read in showSelectionPanel and submit.
    if (accountingPrinciple.getOptions().size() > 1) {
      if (governmentActivated) {
        accountingPrincipleChangeAction = new AccountingPrincipleChangeAction();
        accountingPrinciple.add(accountingPrincipleChangeAction);
      }
      subPanel.add(accountingPrinciple);
    }
    generalTotal = new CheckBox("Label.PrintGeneralTotal", false);
    subPanel.add(generalTotal);
    inclDisinvested = new CheckBox("Label.IncludePreliminaryCredits", false);
    // inclDisinvested is always created and its value is always sent in submit, even when it is
    // not shown.
    if (governmentActivated)
      subPanel.add(inclDisinvested);
    Action next1 = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showContinued");
    next1.setValidationEnabled(true);
    next1.setDefault(true);
    fbShow.addAction(next1);
    fbShow.addAction(finish);
    fbShowContinued.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show"));
    Action next2 = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showSelectionPanel");
    next2.setValidationEnabled(true);
    next2.setDefault(true);
    fbShowContinued.addAction(next2);
    fbShowContinued.addAction(finish);
    fbShowSelectionPanel.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showContinued"));
    Action ok = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
    ok.setValidationEnabled(true);
    ok.setDefault(true);
    fbShowSelectionPanel.addAction(ok);
    fbShowSelectionPanel.addAction(finish);
    // Order matters: the report-type action reads accountingPrinciple, and both it and the
    // e-transaction action write displayAttributes[11], so the e-transaction action runs last and
    // its value wins.
    if (accountingPrincipleChangeAction != null)
      accountingPrincipleChangeAction.execute(dataObject);
    reportTypeChangeAction.execute(dataObject);
    eTransactionChangeAction.execute(dataObject);
    assetSelection = new AssetSelection(dataObject, false);
    assetSelection.hideFieldGroup = true;
  }

  public DataObject show(DataObject dataObject) throws Exception {
    if (companyId == null) {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header(title, "screen_name"));
    
    panel.setReadonly(false);
    // Re-applied so reportType and periodType have the right read-only state when returning here
    // through Previous.
    eTransactionChangeAction.execute(dataObject);
    dataObject.addUIObject(panel);

    dataObject.addUIObject(fbShow);
    return dataObject;
  }

  public DataObject showContinued(DataObject dataObject) throws Exception {
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header(title, "screen_name"));
    // The step-one panel is locked so the choices the sub panel depends on cannot change in this
    // step.
    panel.setReadonly(true);

    dataObject.addUIObject(panel);
    subPanel.setReadonly(false);
    dataObject.addUIObject(subPanel);
    dataObject.addUIObject(fbShowContinued);
    return dataObject;
  }

  public DataObject showSelectionPanel(DataObject dataObject) throws Exception {
    // Per-period output needs principle "1" or "2" and a non-PDF report; for example "P" with
    // principle "3" and CSV fails, while "P" with "1" and CSV passes.
    if ("P".equals(periodType.getSelectedOptionValue()) &&
        ((!"1".equals(accountingPrinciple.getSelectedOptionValue()) && !"2".equals(accountingPrinciple.getSelectedOptionValue())) ||
        "PDF".equals(reportType.getSelectedOptionValue()))) {
      if (governmentActivated)
        dataObject.addUIObject(new Message("Error.AmountsPerPeriodOnlyWithAssetsAndCSV", "error"));
      else
        dataObject.addUIObject(new Message("Error.AmountsPerPeriodOnlyWithCSV", "error"));
      // Returns before clearScreen, so the current step stays on screen with the error added.
      return dataObject;
    }

    // Applied here, after any change actions have run, so the selection panel reflects the latest
    // flags.
    assetSelection.setDisplayAttributes(displayAttributes[0], displayAttributes[1], displayAttributes[2], displayAttributes[3], displayAttributes[4], displayAttributes[5], displayAttributes[6], displayAttributes[7], displayAttributes[8], displayAttributes[9], displayAttributes[10], displayAttributes[11], displayAttributes[12]);
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header(title, "screen_name"));
    panel.setReadonly(true);
    dataObject.addUIObject(panel);
    subPanel.setReadonly(true);
    dataObject.addUIObject(subPanel);
    selectionPanel = assetSelection.getSelectionPanel(loginHelper);
    dataObject.addUIObject(selectionPanel);

    dataObject.addUIObject(fbShowSelectionPanel);
    return dataObject;
  }

  public DataObject submit(DataObject dataObject) throws Exception {
    List<NameValuePair> list = new ArrayList<NameValuePair>();

    list.add(new NameValuePair("User", loginHelper.getUser()));
    list.add(new NameValuePair("System", loginHelper.getSystem()));
    // The password is stored only after passing through Scrambler.scramble.
    list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
    list.add(new NameValuePair("facLib", dbData.getSchema()));
    list.add(new NameValuePair("Environment", env.getId()));
    list.add(new NameValuePair("Company", companyId));
    list.add(new NameValuePair("BookYear", bookYear));
    list.add(new NameValuePair("governmentActivated", String.valueOf(governmentActivated)));
    list.add(new NameValuePair("BookYearFrom", bookYearFrom.getValue()));
    list.add(new NameValuePair("NumberOfYears", numberOfYears.getSelectedOptionValue()));
    list.add(new NameValuePair("PeriodType", periodType.getSelectedOptionValue()));
    list.add(new NameValuePair("AccountingPrinciple", accountingPrinciple.getSelectedOptionValue()));
    // The checkbox values are copied into the asset selection before its string form is taken, so
    // they are carried inside the AssetSelection pairs.
    assetSelection.fldInclDisinvested.setValue(inclDisinvested.getValueAsBoolean());
    assetSelection.fldGrandTotal.setValue(generalTotal.getValueAsBoolean());
    list.add(new NameValuePair(AssetSelection.ASSETSELECTION, assetSelection.getStringRepresentation()[0]));
    list.add(new NameValuePair(AssetSelection.ASSETSELECTION + "2", assetSelection.getStringRepresentation()[1]));
    assetSelection.save();
    getProcess().setAttribute("selections", NameValuePair.getStringArray(list));

    getProcess().setAttribute("title", title);
    // Both class-name attributes are cleared first, so a value left by an earlier submit in the
    // same process cannot survive alongside the new one.
    getProcess().removeAttribute("classNameCSV");
    getProcess().removeAttribute("classNamePDF");
    if ("CSV".equals(reportType.getValue())) {
      if (forETransaction.getValueAsBoolean())
        getProcess().setAttribute("classNameCSV", classNameCSVForET);
      else
        getProcess().setAttribute("classNameCSV", classNameCSV);
    }
    else
      getProcess().setAttribute("classNamePDF", classNamePDF);
    getProcess().setAttribute("jobName", jobName);
    // Lets the submit screen navigate back to this adapter's selection step.
    getProcess().setAttribute("backPage", PAGE);
    getProcess().setAttribute("backMethod", "showSelectionPanel");

    // Opens SubmitAdapter's showInWindow within the same process, which carries the attributes set
    // above.
    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));
    return dataObject;
  }

  /**
   * With principle "1" or "2" it clears and hides inclDisinvested, and it shows the general total
   * and sets flags 0 and 1 only when the report type is not CSV. Any other principle shows
   * inclDisinvested, clears and hides the general total, and turns flags 0 and 1 off.
   */
  private class AccountingPrincipleChangeAction extends Action {
    private static final long serialVersionUID = 1L;
    
    public AccountingPrincipleChangeAction() {
    }

    public boolean execute(DataObject dataObject) throws Exception {
      if ("1".equals(accountingPrinciple.getValue()) || "2".equals(accountingPrinciple.getValue())) {
        inclDisinvested.setValue(false);
        inclDisinvested.setHidden(true);
        if (!"CSV".equals(reportType.getValue())) {
          generalTotal.setHidden(false);
          displayAttributes[0] = true;
          displayAttributes[1] = true;
        }
      }
      else {
        inclDisinvested.setHidden(false);
        generalTotal.setValue(false);
        generalTotal.setHidden(true);
        displayAttributes[0] = false;
        displayAttributes[1] = false;
      }
      return true;
    }
  }

  /**
   * CSV hides and clears the general total, switches flags 9 and 10 off and 11 on, and adds years
   * 7 to 10. A non-CSV report with principle "1" or "2" reverses this. A non-CSV report with any
   * other principle changes nothing, so added years stay. The same Option instances are passed to
   * addOption and removeOption.
   */
  private class ReportTypeChangeAction extends Action {
    private static final long serialVersionUID = 1L;
    private Option    option7  = new Option("7", "7");
    private Option    option8  = new Option("8", "8");
    private Option    option9  = new Option("9", "9");
    private Option    option10 = new Option("10", "10");
    
    public ReportTypeChangeAction() {
    }

    public boolean execute(DataObject dataObject) throws Exception {
      if ("CSV".equals(reportType.getValue())) {
        generalTotal.setValue(false);
        generalTotal.setHidden(true);
        displayAttributes[9] = false;
        displayAttributes[10] = false;
        displayAttributes[11] = true;
        numberOfYears.addOption(option7);
        numberOfYears.addOption(option8);
        numberOfYears.addOption(option9);
        numberOfYears.addOption(option10);
      }
      else if ("1".equals(accountingPrinciple.getValue()) || "2".equals(accountingPrinciple.getValue())) {
        generalTotal.setHidden(false);
        displayAttributes[9] = true;
        displayAttributes[10] = true;
        displayAttributes[11] = false;
        numberOfYears.removeOption(option7);
        numberOfYears.removeOption(option8);
        numberOfYears.removeOption(option9);
        numberOfYears.removeOption(option10);
      }
      return true;
    }
  }

  /**
   * When checked it forces CSV and book-year output and locks both combos, with flag 11 off; it
   * sets the report type value directly without running ReportTypeChangeAction. Unchecking unlocks
   * both and turns flag 11 back on.
   */
  private class ETransactionChangeAction extends Action {
    private static final long serialVersionUID = 1L;
    
    public ETransactionChangeAction() {
    }

    public boolean execute(DataObject dataObject) throws Exception {
      if (forETransaction.getValueAsBoolean()) {
        reportType.setValueAsString("CSV");
        reportType.setReadonly(true);
        periodType.setSelectedOptionValue("B");
        periodType.setReadonly(true);
        displayAttributes[11] = false;
      }
      else {
        reportType.setReadonly(false);
        periodType.setReadonly(false);
        displayAttributes[11] = true;
      }
      return true;
    }
  }
}
