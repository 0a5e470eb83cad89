/*
 * Shows a disinvestment proposal for one asset in a window and on OK returns to a page chosen by
 * the caller. show reads the asset and a ProofDisInvestmentBP from process attributes. It lays out
 * the asset, the disinvestment period, the yield value and one or two groups of acquisition value,
 * aggregated depreciation and result. disinvest and close both close the window created by the
 * latest show, so show must run before either; disinvest then redirects to the page and method
 * stored in the process.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.ProofDisInvestmentBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;

/**
 * Adapter for window for Proof-/Disinvestment.
 */
public class ProofDisInvestmentAdapter extends FACProcessAwareAdapter {
  private static final long                  serialVersionUID     = -3737010940090461944L;

  public static final String                 PAGE                 = ProofDisInvestmentAdapter.class.getName();

  /**
   * Process attribute keys that must be set before OK is pressed, since disinvest calls toString
   * on both values.
   */
  public static final String                 RETURNPAGE           = "ProofDisinvestmentAdapterReturnPage";
  public static final String                 RETURNMETHOD         = "ProofDisinvestmentAdapterReturnMethod";

  private static final DecimalTransformer    DECIMALTRANSFORMER   = new DecimalTransformer();

  /**
   * Titles of the two accounting-principle groups, taken from the environment's short names.
   */
  private String[]                           fgTexts              = new String[2];

  private Company                            company;
  private Window                             window;
  private FieldGroup                         fgAP2;
  private Panel                              headerPanel;
  private AssetReferenceField                assetReferenceField;
  /**
   * Built once in initialize and re-added to each new window in show.
   */
  private FieldGroup                         floatBar;

  /**
   * Creates a new instance of <code>ProofDisInvestmentAdapter</code>.
   * 
   * @param process
   *          The esp process in which this adapter is used.
   * @param dataObject
   *          The <code>DataObject</code>.
   * @throws Exception
   */
  public ProofDisInvestmentAdapter(ESPProcess process, DataObject dataObject) throws Exception {
    super(process, dataObject);
    // Without an active company, company and floatBar stay null.
    if (companyId == null)
      return;
    initialize(dataObject);
  }

  /**
   * Initializes this <code>ProofDisInvestmentAdapter</code>.
   * 
   * @param dataObject
   *          The <code>DataObject</code>
   * @throws Exception
   */
  private void initialize(DataObject dataObject) throws Exception {
    company = (Company)CompanyBO.get(dbData, companyId)[0];

    fgTexts[0] = env.getAPShortName1();
    fgTexts[1] = env.getAPShortName2();

    Action disinvestmentOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("disinvest");
    disinvestmentOK.setDefault(true);

    FloatBar fb = new FloatBar();
    fb.addAction(disinvestmentOK);
    fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));

    floatBar = new FieldGroup();
    floatBar.forceBorder(false);
    floatBar.add(fb);
  }

  /**
   * Closes the window and redirects to the return page and method stored in the process.
   * 
   * @param dataObject
   *          The <code>DataObject</code>.
   */
  public DataObject disinvest(DataObject dataObject) throws Exception {
    window.closeWindow(dataObject);
    dataObject.addUIObject(new RedirectAction(getProcess().getAttribute(RETURNPAGE).toString(),
        getProcess().getAttribute(RETURNMETHOD).toString(), getProcess().getProcessId()));
    return dataObject;
  }

  /**
   * Closes the window.
   * 
   * @param dataObject
   *          The <code>DataObject</code>.
   */
  public DataObject close(DataObject dataObject) throws Exception {
    window.closeWindow(dataObject);
    return dataObject;
  }

  /**
   * Shows the ProofDisInvestmentAdapter.
   * 
   * @param dataObject
   *          The <code>DataObject</code>.
   */
  public DataObject show(DataObject dataObject) throws Exception {
    Asset asset = (Asset)getProcess().getAttribute("assetToDisInvest");
    ProofDisInvestmentBP businessProcess = (ProofDisInvestmentBP)getProcess().getAttribute("proofDisInvestmentProcess");
    // Index 0 holds the yield value, indexes 1 and 2 the first principle's acquisition value and
    // aggregated depreciation, and indexes 3 and 4 the second principle's.
    BigDecimal[] values = businessProcess.getProofDisInvestmentValues();

    // A new window is created on every show, replacing the one that disinvest and close will
    // close.
    window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
    window.setLabel("Title.DisInvestmentProposal");

    headerPanel = new HeaderPanel();
    assetReferenceField = new AssetReferenceField(company, null, null, false, false);
    assetReferenceField.setLabel("Label.Asset");
    assetReferenceField.setReadonly(true);
    assetReferenceField.setValue(asset.getId());
    assetReferenceField.setDescription(asset.getDescription());
    headerPanel.addUIObject(assetReferenceField);
    int[] disinvestmentPeriodValues = businessProcess.retrieveDisinvestmentPeriod();
    // The two values from retrieveDisinvestmentPeriod are passed to the grid as strings.
    BookYearPeriodGrid disinvestmentPeriod = new BookYearPeriodGrid("Label.DisInvestmentPeriod", String.valueOf(disinvestmentPeriodValues[0]), String.valueOf(disinvestmentPeriodValues[1]), true);
    headerPanel.addUIObject(disinvestmentPeriod);

    Field yieldValueField = new Field("Label.YieldValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(values[0]), 15);
    yieldValueField.setType("decimal");
    yieldValueField.setReadonly(true);
    headerPanel.addUIObject(yieldValueField);
    window.add(headerPanel);

    FieldGroup fg = new FieldGroup(fgTexts[0]);
    addFields(fg, values, 1);
    window.add(fg);
    // The second principle's group is added only when values[3] is not null.
    if (values[3] != null) {
      fgAP2 = new FieldGroup(fgTexts[1]);
      addFields(fgAP2, values, 3);
      window.add(fgAP2);
    }
    window.add(floatBar);

    dataObject.addUIObject(window);
    return dataObject;
  }
  
  /**
   * The caller's return value is unused; fields are added to fg in place.
   */
  private FieldGroup addFields(FieldGroup fg, BigDecimal[] values, int startIndex) throws Exception {
    Field field = new Field("Label.AcquisitionValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(values[startIndex]), 15);
    field.setType("decimal");
    field.setReadonly(true);
    fg.add(field);
    field = new Field("Label.AggregatedDepreciation.short", "decimal", null, (String)DECIMALTRANSFORMER.transform(values[startIndex + 1]), 15);
    field.setType("decimal");
    field.setReadonly(true);
    fg.add(field);
    // Result is 0 minus the acquisition value plus the aggregated depreciation minus the yield
    // value; acquisition 1000, depreciation 600 and yield 300 give -1000 + 300 = -700.
    BigDecimal result = new BigDecimal("0").subtract(values[startIndex]).add(values[startIndex + 1].subtract(values[0]));
    field = new Field("Label.Result", "decimal", null, (String)DECIMALTRANSFORMER.transform(result), 15);
    field.setType("decimal");
    field.setReadonly(true);
    fg.add(field);
    
    return fg;
  }
}
