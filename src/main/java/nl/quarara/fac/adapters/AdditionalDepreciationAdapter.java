/*
 * Lets a user enter additional depreciation and interest for one asset, for valuation 1 and, when
 * it exists, valuation 2. The constructor builds two parallel field groups once, and every later
 * call reuses them. additionalDepreciationForm reads the asset from a process attribute and
 * refuses to go on if it has unposted transactions. Otherwise it loads the valuations, prefills
 * their periods and shows the window. createAdditionalDepreciation validates each slot and then
 * the totals, copies the fields into parallel arrays and books them through
 * AdditionalDepreciationBP. close then redirects to the page and method stored under RETURNPAGE
 * and RETURNMETHOD.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.AdditionalDepreciationBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;

public class AdditionalDepreciationAdapter extends FACProcessAwareAdapter
{

  private static final long serialVersionUID = -2478738998203102294L;

  public static final String PAGE = AdditionalDepreciationAdapter.class.getName();

  /**
   * Process attribute key for the redirect page. The caller must set it, together with
   * RETURNMETHOD, before close runs, because close calls toString on both values.
   */
  public static final String RETURNPAGE = "AdditionalDepreciationAdapterReturnPage";

  public static final String RETURNMETHOD = "AdditionalDepreciationAdapterReturnMethod";

  private Company company;

  /**
   * Every two-element array below is indexed by valuation: slot 0 holds valuation number 1 and
   * slot 1 holds valuation number 2.
   */
  private String[] fgTexts = new String[2];

  private FieldGroup[] fg1 = new FieldGroup[2];

  private FieldGroup fg3 = new FieldGroup("Label.Description");

  private FACDecimalField[] additionalDepreciationAmounts = new FACDecimalField[2];

  private FACDecimalField[] additionalInterestAmounts = new FACDecimalField[2];

  private BookYearPeriodGrid[] activationPeriods = new BookYearPeriodGrid[2];

  private BookYearPeriodGrid[] financialBookPeriods = new BookYearPeriodGrid[2];

  private Field description = new Field();

  private FieldGroup fgAD;

  private Asset asset;

  private Window window;

  private AdditionalDepreciationBP businessProcess;

  private Valuation[] valuations = new Valuation[2];

  private int[] facYears = new int[2];

  private int[] facPeriods = new int[2];

  private int[] finYears = new int[2];

  private int[] finPeriods = new int[2];

  private BigDecimal[] ads = new BigDecimal[2];

  private BigDecimal[] ais = new BigDecimal[2];

  public AdditionalDepreciationAdapter(ESPProcess process, DataObject object) throws Exception
  {
    super(process, object);
    // Without a company id, initialize is skipped and businessProcess, fgAD and the field groups
    // stay null, so the form methods depend on a company id being present at construction.
    if(this.companyId == null)
      return;

    this.initialize(object);
  }

  private void initialize(DataObject object) throws Exception
  {
    this.company = (Company)CompanyBO.get(dbData, this.companyId)[0];
    this.businessProcess = new AdditionalDepreciationBP(this.company, numberOfPeriods);

    // In government mode the first group has an empty title, and its border is forced on below so
    // it still shows as a box.
    if(this.governmentActivated)
    {
      this.fgTexts[0] = "";
    }
    else
    {
      this.fgTexts[0] = this.env.getAPName1();
    }
    this.fgTexts[1] = this.env.getAPName2();
    for(int i = 0; i < 2; i++)
    {
      this.fg1[i] = new FieldGroup(this.fgTexts[i]);
      if(this.governmentActivated && i == 0)
        this.fg1[i].forceBorder(true);

      this.additionalDepreciationAmounts[i] = new FACDecimalField("Label.AdditionalDepreciation", 15, 2);
      this.fg1[i].add(this.additionalDepreciationAmounts[i]);

      this.additionalInterestAmounts[i] = new FACDecimalField("Label.AdditionalInterest", 15, 2);
      this.fg1[i].add(this.additionalInterestAmounts[i]);
      this.activationPeriods[i] = new BookYearPeriodGrid("Label.FACStartPeriod", this.bookYear, this.bookYearMin,
          this.bookYearMax, this.numberOfPeriods);
      this.fg1[i].add(this.activationPeriods[i]);

      this.financialBookPeriods[i] = new BookYearPeriodGrid("Label.BookPeriod", false);
      this.fg1[i].add(this.financialBookPeriods[i]);
    }

    this.fg3.add(this.description);
    // The description is drawn 50 wide but accepts at most 30 characters.
    this.description.setDiscardLabel(true);
    this.description.setLength(50);
    this.description.setMaxLength(30);

    Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
        "createAdditionalDepreciation");
    ok.setDefault(true);
    ok.setValidationEnabled(true);
    FloatBar fb = new FloatBar();
    fb.addAction(ok);
    // Cancel calls close, which redirects without booking anything.
    fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));

    // fgAD holds only the borderless button bar and is added to the window last, below the fields.
    this.fgAD = new FieldGroup();
    this.fgAD.forceBorder(false);
    this.fgAD.add(fb);
  }

  public DataObject additionalDepreciationForm(DataObject object) throws Exception
  {
    this.asset = (Asset)this.getProcess().getAttribute("additionalDepreciationAsset");

    // A non-null message ends the call with only that error; no window is built.
    String message = this.businessProcess.hasNotPostedTransactions(this.asset);

    if(message != null) // Therefore, no further action should be carried out!
    {
      object.addUIObject(new Message(message, "error"));
      return object;
    }

    // Must run before the window is filled, because it sets valuations[1], which decides whether
    // the second group appears.
    retrieveYearsAndPeriods();

    this.window = new Window(this.getProcess().getProcessAdapterName(PAGE), "close");
    this.window.setLabel("Title.AdditionalDepreciationAndInterest");

    this.additionalDepreciationAmounts[0].requestFocus(true);
    this.additionalDepreciationAmounts[0].setValue();

    // The fields are reused across calls, so hidden is set both ways: for a loan asset in
    // government mode, slot 0 shows only the interest amount.
    if(this.governmentActivated && this.asset.getLoan())
    {
      this.additionalDepreciationAmounts[0].setHidden(true);
    }
    else
    {
      this.additionalDepreciationAmounts[0].setHidden(false);
    }
    this.additionalInterestAmounts[0].setValue();
    this.window.add(this.fg1[0]);

    if(this.valuations[1] != null)
    {
      this.additionalDepreciationAmounts[1].setValue();
      this.additionalInterestAmounts[1].setValue();
      this.window.add(this.fg1[1]);
    }

    this.description.setValue();
    this.window.add(this.fg3);

    this.window.add(this.fgAD);

    object.addUIObject(this.window);

    return object;
  }

  private void retrieveYearsAndPeriods() throws Exception
  {
    // The four strings returned are used as activation year and period (0 and 1) and financial
    // year and period (2 and 3).
    this.valuations[0] = (Valuation)ValuationBO.get(this.company.getDBData(), this.company.getId(),
        this.asset.getCora(), this.asset.getId(), 1)[0];
    String[] yps = this.businessProcess.retrieveYearsAndPeriods(this.valuations[0]);
    activationPeriods[0].setValues(yps[0], yps[1]);
    financialBookPeriods[0].setValues(yps[2], yps[3]);
    this.valuations[1] = (Valuation)ValuationBO.get(this.company.getDBData(), this.company.getId(),
        this.asset.getCora(), this.asset.getId(), 2)[0];
    // When valuation 2 is absent, slot 1's grids keep whatever values they already had.
    if(this.valuations[1] != null)
    {
      yps = this.businessProcess.retrieveYearsAndPeriods(this.valuations[1]);
      activationPeriods[1].setValues(yps[0], yps[1]);
      financialBookPeriods[1].setValues(yps[2], yps[3]);
    }
  }

  public DataObject createAdditionalDepreciation(DataObject object) throws Exception
  {
    boolean error0 = false;
    boolean error1 = false;
    boolean error2 = false;

    // Tags left by an earlier submit are cleared before revalidating, and every check runs, so all
    // messages appear together.
    fg1[0].removeInvalidTags();
    error0 = this.validateForCreate(object, 0);

    if(this.valuations[1] != null)
    {
      fg1[1].removeInvalidTags();
      error1 = this.validateForCreate(object, 1);
    }

    // Runs even without a second valuation and reads slot 1's amount fields although that group is
    // not shown.
    error2 = this.validateOverall(object);

    // Nothing is booked unless all three checks pass; otherwise the error messages are returned
    // and the window stays open.
    if(!error0 && !error1 && !error2)
    {
      // Without valuation 2, slot 1 of the arrays keeps its earlier contents: null amounts and
      // zero periods on first use.
      fillUpArrays(0);
      if(this.valuations[1] != null)
      {
        fillUpArrays(1);
      }

      String message = this.businessProcess.createAdditionalDepreciation(this.asset, this.valuations,
          this.facYears, this.facPeriods, this.finYears, this.finPeriods, this.ads, this.ais, this.description
              .getValue().trim(), this.loginHelper.getUser());

      // A non-null message from the booking is shown as an error, and the window stays open.
      if(message != null)
      {
        object.addUIObject(new Message(message, "error"));
        return object;
      }

      // The booked amounts are stored on the process under these keys before the redirect.
      this.getProcess().setAttribute("additionalDepreciationAmounts", this.ads);
      this.getProcess().setAttribute("additionalInterestAmounts", this.ais);

      return this.close(object);
    }

    return object;
  }

  private void fillUpArrays(int index) throws Exception
  {
    this.facYears[index] = this.activationPeriods[index].getBookYear().getIntValue();
    this.facPeriods[index] = this.activationPeriods[index].getPeriod().getIntValue();
    this.finYears[index] = this.financialBookPeriods[index].getBookYear().getIntValue();
    this.finPeriods[index] = this.financialBookPeriods[index].getPeriod().getIntValue();
    this.ads[index] = this.additionalDepreciationAmounts[index].getBigDecimal();
    this.ais[index] = this.additionalInterestAmounts[index].getBigDecimal();
  }

  private boolean validateForCreate(DataObject object, int index) throws Exception
  {
    boolean error = false;

    // A slot with both amounts zero counts as valid and skips every check. Comparing doubleValue
    // ignores scale, so an entry of 0.00 matches 0.0, which BigDecimal.equals would reject.
    if(this.additionalDepreciationAmounts[index].getBigDecimal().doubleValue() == 0.0
        && this.additionalInterestAmounts[index].getBigDecimal().doubleValue() == 0.0)
    {
      return error;
    }

    String[] messages = (String[])null;
    messages = this.businessProcess.validateFACYearAndPeriod(this.valuations[index],
        this.activationPeriods[index].getBookYear().getIntValue(), this.activationPeriods[index].getPeriod()
            .getIntValue());

    if(messages != null)
    {
      error = true;
      addErrors(object, messages);
      this.activationPeriods[index].setInvalidTag();
    }

    // The year bounds are parsed from strings; a non-numeric bound makes parseInt throw
    // NumberFormatException.
    messages = this.businessProcess.validateFINYearAndPeriod(this.financialBookPeriods[index].getBookYear()
        .getIntValue(), this.financialBookPeriods[index].getPeriod().getIntValue(), Integer
        .parseInt(this.bookYearMin), Integer.parseInt(this.bookYearMax));

    if(messages != null)
    {
      error = true;
      addErrors(object, messages);
      this.financialBookPeriods[index].setInvalidTag();
    }

    messages = this.businessProcess.validateDepreciationAmount(this.asset, this.valuations[index],
        this.additionalDepreciationAmounts[index].getBigDecimal());

    if(messages != null)
    {
      error = true;
      addErrors(object, messages);
      this.additionalDepreciationAmounts[index].setInvalidTag();
    }

    return error;
  }

  private boolean validateOverall(DataObject object) throws Exception
  {
    boolean error = false;

    String[] messages = (String[])null;
    // The overall check gets all four amounts, and because its message belongs to no single field,
    // all four are tagged invalid.
    messages = this.businessProcess.validateAmounts(this.additionalDepreciationAmounts[0].getBigDecimal(),
        this.additionalInterestAmounts[0].getBigDecimal(), this.additionalDepreciationAmounts[1].getBigDecimal(),
        this.additionalInterestAmounts[1].getBigDecimal());

    if(messages != null)
    {
      error = true;
      addErrors(object, messages);
      this.additionalDepreciationAmounts[0].setInvalidTag();
      this.additionalInterestAmounts[0].setInvalidTag();
      this.additionalDepreciationAmounts[1].setInvalidTag();
      this.additionalInterestAmounts[1].setInvalidTag();
    }

    return error;

  }

  private void addErrors(DataObject object, String[] errors) throws Exception
  {
    for(int i = 0; i < errors.length; i++)
    {
      // Null or blank messages are skipped, so the business process may return arrays with empty
      // slots.
      if(errors[i] != null && errors[i].trim().length() > 0)
      {
        object.addUIObject(new Message(errors[i], "error"));
      }
    }
  }

  public DataObject close(DataObject object) throws Exception
  {
    this.window.closeWindow(object);
    // Redirects within the same process id.
    object.addUIObject(new RedirectAction(this.getProcess().getAttribute(RETURNPAGE).toString(), this.getProcess()
        .getAttribute(RETURNMETHOD).toString(), this.getProcess().getProcessId()));
    return object;
  }

}
