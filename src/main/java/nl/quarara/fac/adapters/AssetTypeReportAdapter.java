/*
 * The parameter screen for the asset type PDF report. The constructor builds two asset type
 * fields, from and up-to-and-including, inside a bordered group. show() renders that group with
 * OK, return and finish actions. submit() stores the report selections and job metadata as process
 * attributes and redirects to SubmitAdapter's show within the same process. Without an active
 * company the fields are never created; show() then reports an error and finishes instead.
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
import nl.quarara.fac.reports.AssetTypeToPDF;
import nl.quarara.util.Scrambler;

/*
 * The report parameter screen
 */
public class AssetTypeReportAdapter
extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = 8209989508237485582L;
  public static final String PAGE = AssetTypeReportAdapter.class.getName();
  private static final String SUBMIT = "submit";
  private static final String TITLE = "Title.AssetTypeReport";
  public static final String CLASSNAMEPDF = AssetTypeToPDF.CLASSNAME;
  public static final String JOBNAME = "Job.AssetType";
  private FieldGroup group = new FieldGroup("", 600, 0);
  private ODBQueryReferenceField fromId;
  private ODBQueryReferenceField toId;

  /*
   * Constructor
   */
  public AssetTypeReportAdapter(ESPProcess process, DataObject dataObject)
  throws Exception
  {
    super(process, dataObject);
    // Without an active company the input fields stay null, and show() handles that case before
    // touching them.
    if  (companyId == null)
    {
      return;
    }
    initialize(dataObject);
  }

  /*
   * Create screen and initialize
   */
  private void initialize(DataObject dataObject)
  throws Exception
  {
    // Create instances
    fromId = new AssetTypeReferenceField(dbData, companyId);
    fromId.setDiscardLabel (true);
    fromId.showDescription (false);
    toId   = new AssetTypeReferenceField(dbData, companyId);
    toId.setDiscardLabel (true);
    toId.showDescription (false);
    // The range check sits on the upper field and is given the lower field to compare against.
    toId.addValidator(new RangeValidator(fromId));
    // Create report selection group
    ESPGridLayout grid = new ESPGridLayout();
    // The first column, 198 wide, holds the from and up-to labels. The next column holds the id
    // header label above the two fields.
    grid.setColumnWidths(new short[]{198, 0, 0});
    grid.add(new Label("from"),            0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    grid.add(new Label("up-to-and-including"),  0, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    Label lAssetType = new Label("Label.Id");
    lAssetType.setHelpId("Label.AssetTypeId");
    grid.add(lAssetType,                   1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    grid.add(fromId,                 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    grid.add(toId,                     1, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE);
    group.forceBorder(true);
    group.add(grid);
  }

  /*
   * Display report selection
   */
  public DataObject show (DataObject dataObject)
  throws Exception
  {
    if  (companyId == null)
    {
      dataObject.addUIObject(new Message("NoActiveCompany", "error"));
      return finish(dataObject);
    }
    clearScreen(true, false, true);
    // Set screen title
    dataObject.addUIObject(new Header(TITLE, "screen_name"));
    // Input component
    fromId.setReadonly(false);
    toId.setReadonly(false);
    // Selection group
    dataObject.addUIObject(group);
    // FloatBar
    FloatBar fbShow = new FloatBar();
    Action ok =
      new Action("Button.OK")
        .setAdapter(getProcessAdapterPageName(PAGE))
        .setMethod(SUBMIT);
    // OK runs input validation, including the range check, before submit is called.
    ok.setValidationEnabled(true);
    ok.setDefault(true);
    fbShow.addAction(ok);
    // The return action comes from the SubmitAdapter instance registered in this process under its
    // page name.
    fbShow.addAction(((SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE)).getReturnAction());
    fbShow.addAction(finish);
    dataObject.addUIObject(fbShow);
    return dataObject;
  }

  /*
   * Prepare for PDF generation
   */
  public DataObject submit (DataObject dataObject)
  throws Exception
  {
    // Name/value rows handed to the report job. Range values are trimmed, and the password is
    // passed through Scrambler rather than as typed.
    String selections[][] =
    {
      {"User",       loginHelper.getUser()},
      {"System",     loginHelper.getSystem()},
      {"Password",   Scrambler.scramble(loginHelper.getPassword())},
      {"facLib",     dbData.getSchema()},
      {"Environment",env.getId()},
      {"Company",    companyId},
      {"BookYear",   bookYear},
      {"FromType",   fromId.getValue().trim()},
      {"ToType",     toId.getValue().trim()},
    };
    getProcess().setAttribute("selections", selections);
    getProcess().setAttribute("title", TITLE);
    getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
    getProcess().setAttribute("jobName", JOBNAME);
    // Read-only so that the same group, shown as a header on the submit page, displays the chosen
    // range without allowing edits.
    fromId.setReadonly(true);
    toId.setReadonly(true);
    getProcess().setAttribute("header", group);
    // backPage tells the submit screen which page to return to.
    getProcess().setAttribute("backPage", PAGE);
    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "show", getProcess().getProcessId()));
    return dataObject;
  }
}
