/*
 * Builds the screen that starts a mass transaction proposal and hands the chosen settings to a
 * background job. The constructor builds four type-specific panels and a type combo box, but only
 * when a company is active. show refuses to open while a mass transaction or depreciation batch is
 * pending; otherwise it lists the combo box, all panels with only the selected one visible, and
 * the button bar. The combo listener keeps procType in step with the selection, and submit uses
 * procType to pick the panel that validates and adds its own job parameters before redirecting to
 * SubmitAdapter.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.MassTransactionProcessTypeEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.commands.MassTransactionCreateCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class MassTransactionCreateAdapter extends FACProcessAwareAdapter {
  private static final long serialVersionUID = 5612476681795231565L;

  public static final String PAGE = MassTransactionCreateAdapter.class.getName();
  private static final String SUBMIT = "submit";
  
  private static final String TITLE = "Title.MassTransactionsCreate";
  private static final String CLASSNAME = MassTransactionCreateCommand.CLASSNAME;
  private static final String JOBNAME = "Job.CreateMassTransactionProposal";

  /**
   * Indexed directly by the parsed combo value, so every option left in cbProcType must have a
   * value from 0 to 3.
   */
  private MassTransactionPanel[] panel;

  private FloatBar fbShow = new FloatBar();
  private FieldGroup fgProcType;
  private ComboBox cbProcType;

  /**
   * Shared by show, submit and the listener; it starts at 1, so panel[1] is visible and option "1"
   * is preselected the first time.
   */
  private int procType = 1;
  private Company company = null;
  private Company dataSet;

  public MassTransactionCreateAdapter(final ESPProcess process, final DataObject dataObject) throws Exception {
    super(process, dataObject);

    // Without an active company, panel and cbProcType stay null; show checks companyId before it
    // touches them.
    if (companyId == null) {
      return;
    }

    initialize(dataObject);
  }

  private void initialize(final DataObject dataObject) throws Exception {
    company = (Company) CompanyBO.get(dbData, companyId)[0];
    dataSet = company.getDataSet();

    if (dataSet == null) {
      dataSet = company;
    }

    // Array position must equal the combo option value, because procType is used as the index.
    panel = new MassTransactionPanel[4];
    panel[0] = new MassWriteOffPanel(company, bookYearMin, bookYearMax);
    panel[1] = new MassMovementPanel(company, loginHelper, env, bookYearMin, bookYearMax);
    panel[2] = new MassCorrectionPanel(company, env, bookYearMin, bookYearMax);
    panel[3] = new MassRemovePanel(company, bookYearMin, bookYearMax);

    cbProcType = EnumHelper.createComboBox("Label.MTTType", MassTransactionProcessTypeEnum.getCollection(), false);
    // Values 4 to 6 are the only ones the import screen keeps, so they are not offered here.
    cbProcType.removeOption(cbProcType.getOptionByValue("4"));
    cbProcType.removeOption(cbProcType.getOptionByValue("5"));
    cbProcType.removeOption(cbProcType.getOptionByValue("6"));
    cbProcType.setMandatory(true);
    cbProcType.addOnChangeListener(new cbTypeListener());
    // Preselects the option that matches the panel show will make visible.
    cbProcType.setSelectedOptionValue(procType + "");

    fgProcType = new FieldGroup();
    fgProcType.add(cbProcType);

    Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
    ok.setValidationEnabled(true).setDefault(true);

    fbShow.addAction(ok);
    fbShow.addAction(finish);
  }

  public DataObject show(final DataObject dataObject) throws Exception {
    if (companyId == null) {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }

    // Only one pending proposal per company: an open mass transaction batch or depreciation batch
    // blocks a new one.
    TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbData, companyId);
    if (transactionBatch != null) {
      String message = LanguageHelper.getString("nl.quarara.fac.language", "mass_transaction_proposal_already_exists");
      dataObject.addUIObject(new Message(message, "error"));
      return finish(dataObject);
    }

    transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
    if (transactionBatch != null) {
      String message = LanguageHelper.getString("nl.quarara.fac.language", "depreciation_proposal_already_exists");
      dataObject.addUIObject(new Message(message, "error"));
      return finish(dataObject);
    }

    // submit registers show as the back method, so show can run again on the same adapter; the
    // screen is cleared before the same objects are added once more.
    clearScreen(true, false, true);

    dataObject.addUIObject(new Header(TITLE, "screen_name"));
    dataObject.addUIObject(fgProcType);
    // Every panel is added, but only the current one is visible; for example, procType 2 shows
    // panel[2] and hides the other three.
    for (int p = 0; p < panel.length; p++) {
      panel[p].setHidden(p != procType);
      dataObject.addUIObject(panel[p]);
    }
    dataObject.addUIObject(fbShow);

    return dataObject;
  }

  public DataObject submit(final DataObject dataObject) throws Exception {
  	// A true result keeps the user on the same screen with the panel's state, and no job
  	// attributes are set.
  	boolean error = panel[procType].validate(dataObject);
    if (error)
      return dataObject;
    	
    List<NameValuePair> list = new ArrayList<NameValuePair>();
    list.add(new NameValuePair("User", loginHelper.getUser()));
    list.add(new NameValuePair("System", loginHelper.getSystem()));
    list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
    list.add(new NameValuePair("facLib", dbData.getSchema()));
    list.add(new NameValuePair("Environment", env.getId()));
    list.add(new NameValuePair("Company", companyId));
    list.add(new NameValuePair("BookYear", bookYear));
    list.add(new NameValuePair("governmentActivated", governmentActivated + ""));
    // Taken from the combo rather than procType; the listener keeps the two equal.
    list.add(new NameValuePair("PROCTYPE", cbProcType.getSelectedOptionValue() + ""));
    
    // The selected panel appends its type-specific parameters, and the returned list replaces the
    // local one.
    list = panel[procType].addSubmitParms(list);

    // These attributes describe the job for the SubmitAdapter page, which is reached below through
    // this process's id.
    getProcess().setAttribute("selections", NameValuePair.getStringArray(list));
    getProcess().setAttribute("title", TITLE);
    getProcess().setAttribute("jobName", JOBNAME);
    getProcess().setAttribute("className", CLASSNAME);
    getProcess().setAttribute("backPage", PAGE);
    getProcess().setAttribute("backMethod", "show");

    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));
    return dataObject;
  }

  private class cbTypeListener implements EventListener {
    private static final long serialVersionUID = -8267692719616032811L;

    @Override
    public void event(UIObject source, String value) throws Exception {
      // The old panel must be hidden before procType changes; otherwise it would stay visible next
      // to the new one.
      panel[procType].setHidden(true);
      // trim removes padding from the option value; a non-numeric value would throw
      // NumberFormatException here.
      procType = Integer.parseInt(cbProcType.getSelectedOptionValue().trim());

      panel[procType].setHidden(false);
    }
  }
}
