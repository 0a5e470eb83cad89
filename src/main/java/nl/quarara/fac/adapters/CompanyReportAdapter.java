/*
 * Lets a user pick a range of company ids and hands a company report request to the process's
 * SubmitAdapter. The constructor lays out two company lookup fields in a grid inside a bordered
 * group. show puts that group on screen with an OK button bound to submit, the SubmitAdapter's
 * return action and finish. submit stores the title, a table of selection name/value pairs, the
 * PDF class name, the job name, the read-only group and this page as process attributes, then
 * redirects to SubmitAdapter's show method.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.validators.RangeValidator;
import nl.quarara.fac.reports.CompanyToPDF;
import nl.quarara.util.Scrambler;

public class CompanyReportAdapter extends FACProcessAwareAdapter {
  private static final long serialVersionUID = -6899661905996798014L;
  public static final String PAGE = CompanyReportAdapter.class.getName();

  private static final String SUBMIT = "submit";

  private static final String TITLE = "Title.CompanyReport";
  public static final String CLASSNAMEPDF = CompanyToPDF.CLASSNAME;
  public static final String JOBNAME = "Job.Company";

  /**
   * The group is created with the adapter, but it only gets its grid in initialize.
   */
  private FieldGroup group = new FieldGroup("", 600, 0);

  private ODBQueryReferenceField fromId;
  private ODBQueryReferenceField toId;

  public CompanyReportAdapter(ESPProcess process, DataObject parms) throws Exception {
    super(process, parms);
    // With no environment the fields are never built; show checks env again and finishes with an
    // error message instead of touching them.
    if (env == null)
      return;
    initialize(parms);
  }

  private void initialize(DataObject parms) throws Exception {
    fromId = new CompanyReferenceField(dbData);
    fromId.setDiscardLabel(true);
    fromId.showDescription(false);

    toId = new CompanyReferenceField(dbData);
    toId.setDiscardLabel(true);
    toId.showDescription(false);
    // The upper field is checked against the lower field through a RangeValidator.
    toId.addValidator(new RangeValidator(fromId));

    ESPGridLayout grid = new ESPGridLayout();
    // Column 0 holds the from and up-to labels at width 198; column 1 holds the id heading in row
    // 0 and the two fields in rows 1 and 2.
    grid.setColumnWidths(new short[] {198, 0, 0});
    grid.add(new Label("from"), 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    grid.add(new Label("up-to-and-including"), 0, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);

    Label lCompanyId = new Label("Label.Id");
    lCompanyId.setHelpId("Label.CompanyId");
    
    grid.add(lCompanyId, 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    grid.add(fromId, 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    grid.add(toId, 1, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);

    group.forceBorder(true);
    group.add(grid);
  }

  public DataObject show(DataObject parms) throws Exception {
    if (env == null) {
      parms.addUIObject(new Message("NoActiveEnvironment", "error"));
      return finish(parms);
    }

    clearScreen(true, false, true);
    parms.addUIObject(new Header(TITLE, "screen_name"));

    // submit leaves both fields read-only, so coming back here must make them editable again.
    fromId.setReadonly(false);
    toId.setReadonly(false);
    parms.addUIObject(group);

    FloatBar fbShow = new FloatBar();

    Action action = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
    action.setValidationEnabled(true);
    action.setDefault(true);
    fbShow.addAction(action);

    // The cast depends on the process having registered a SubmitAdapter under SubmitAdapter.PAGE,
    // as CompanyProcess does.
    SubmitAdapter submitAdapter = (SubmitAdapter) getProcess().getAdapterByName(SubmitAdapter.PAGE);
    fbShow.addAction(submitAdapter.getReturnAction());

    fbShow.addAction(finish);
    parms.addUIObject(fbShow);
    return parms;
  }

  public DataObject submit(DataObject parms) throws Exception {

    // Each row is a name/value pair. The password goes through Scrambler.scramble,
    // governmentActivated becomes text by string concatenation, and blank range values pass as
    // empty strings after trim.
    String[][] selections = {
        {
            "User", loginHelper.getUser()},
        {
            "System", loginHelper.getSystem()},
        {
            "Password", Scrambler.scramble(loginHelper.getPassword())},
        {
            "facLib", dbData.getSchema()},
        {
            "governmentActivated", "" + governmentActivated},
        {
            "Environment", env.getId()},
        {
            "orderBy", "id"},
        {
            "FromCompany", fromId.getValue().trim()},
        {
            "ToCompany", toId.getValue().trim()}
    };

    getProcess().setAttribute("title", TITLE);
    getProcess().setAttribute("selections", selections);
    getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
    getProcess().setAttribute("jobName", JOBNAME);

    // The same group object is stored as header, so it carries this read-only state until show
    // resets it.
    fromId.setReadonly(true);
    toId.setReadonly(true);
    getProcess().setAttribute("header", group);

    getProcess().setAttribute("backPage", PAGE);

    // The redirect names SubmitAdapter's page in this process, its show method and this process's
    // id.
    parms.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));
    return parms;
  }
}
