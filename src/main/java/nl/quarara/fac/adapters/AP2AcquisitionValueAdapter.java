/*
 * Runs a dialog that books an additional investment amount on an asset. The constructor builds the
 * input panel and buttons once, and only when a company is set. ap2AcquisitionValueForm must run
 * first: it reads the asset from a process attribute, refuses if the asset has unposted
 * transactions, prefills the FAC and financial year and period, and opens the window.
 * createInvestment validates the inputs, books the investment through InvestmentBP and closes on
 * success. close shuts the window and redirects to the page and method stored in the RETURNPAGE
 * and RETURNMETHOD process attributes.
 */
package nl.quarara.fac.adapters;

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
import nl.quarara.fac.bp.InvestmentBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;

public class AP2AcquisitionValueAdapter extends FACProcessAwareAdapter
{
  public static final String PAGE = AP2AcquisitionValueAdapter.class.getName();
  public static final String RETURNPAGE = "AP2AcquisitionValueAdapterReturnPage";
  public static final String RETURNMETHOD = "AP2AcquisitionValueAdapterReturnMethod";

  private static final long serialVersionUID = -907358665318269176L;

  private Company company;
  private Asset asset;
  private Window window;
  private FieldGroup investmentPanel = new FieldGroup();

  private BookYearPeriodGrid facYearPeriod;
  private BookYearPeriodGrid finYearPeriod;

  private FACDecimalField transactionValue = new FACDecimalField("Label.Amount", 15, 2);
  private Field description = new Field("Label.Description");

  private FieldGroup fgFBI;

  private InvestmentBP investmentBP;

  public AP2AcquisitionValueAdapter(ESPProcess process, DataObject dataObject) throws Exception
  {
    super(process, dataObject);
    // Without a company, initialize is skipped and the panel, the grids and investmentBP stay
    // unset. The other handlers rely on them, so they need a company.
    if (this.companyId == null)
    {
      return;
    }
    initialize(dataObject);
  }

  private void initialize(DataObject dataObject) throws Exception
  {
    // Uses the first element of the array returned by CompanyBO.get as this adapter's company.
    company = (Company) CompanyBO.get(this.dbData, this.companyId)[0];

    investmentBP = new InvestmentBP(company, this.numberOfPeriods, "FAC");

    // The FAC grid starts at the company's current book year and is limited to the range from
    // bookYearMin to bookYearMax.
    facYearPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", "" + company.getCurrentBookYear(),
                                           this.bookYearMin, this.bookYearMax, this.numberOfPeriods);
    finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);

    investmentPanel.add(facYearPeriod);
    investmentPanel.add(finYearPeriod);
    transactionValue.setMandatory(true);
    investmentPanel.add(transactionValue);
    // Limits the description both in display length and in input length to 30 characters.
    description.setLength(30);
    description.setMaxLength(30);
    investmentPanel.add(description);

    FloatBar fb = new FloatBar();
    // OK posts to createInvestment on this adapter with validation enabled. Cancel goes straight
    // to close.
    Action ok = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createInvestment");
    ok.setDefault(true);
    ok.setValidationEnabled(true);
    fb.addAction(ok);
    fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));

    fgFBI = new FieldGroup();
    fgFBI.forceBorder(false);
    fgFBI.add(fb);
  }

  public DataObject ap2AcquisitionValueForm(DataObject dataObject) throws Exception
  {
    // Stores the asset in a field, because createInvestment later uses this same asset.
    asset = (Asset) getProcess().getAttribute("ap2AcquisitionValueAsset");
    String message = investmentBP.hasNotPostedTransactions(asset);
    // A non-null message means the asset cannot take a new investment now. Only the error is
    // shown, and no window is opened.
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }

    // The array holds the FAC year and period at indexes 0 and 1, and the financial year and
    // period at indexes 2 and 3.
    String[] yps = this.investmentBP.retrieveYearsAndPeriods(asset, null);
    facYearPeriod.setValues(yps[0], yps[1]);
    finYearPeriod.setValues(yps[2], yps[3]);

    transactionValue.setValue();
    transactionValue.requestFocus(true);
    description.setValue();

    // A new window is made on each display. close acts on the latest one, so close needs this
    // method to have run first.
    window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
    window.setLabel("Title.AdditionalInvestment");
    window.add(investmentPanel);
    window.add(fgFBI);

    dataObject.addUIObject(window);

    return dataObject;
  }

  public DataObject createInvestment(DataObject dataObject) throws Exception
  {
    // Clears the invalid marks from the previous attempt before the checks run again.
    investmentPanel.removeInvalidTags();
    boolean error = false;
    String[] messages = null;
    // All three checks run even after one fails, so the user sees every error at once and each
    // failing field is marked.
    messages = this.investmentBP.validateFACYearAndPeriod(asset,
                                                          facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue());
    if (messages != null)
    {
      error = true;
      addErrors(dataObject, messages);
      facYearPeriod.setInvalidTag();
    }
    // bookYearMin and bookYearMax are parsed with Integer.parseInt, so a non-numeric value throws
    // NumberFormatException.
    messages = this.investmentBP.validateFINYearAndPeriod(finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(),
                                                          Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
    if (messages != null)
    {
      error = true;
      addErrors(dataObject, messages);
      finYearPeriod.setInvalidTag();
    }
    messages = this.investmentBP.validateInvestmentValue(transactionValue.getBigDecimal());
    if (messages != null)
    {
      error = true;
      addErrors(dataObject, messages);
      transactionValue.setInvalidTag();
    }

    if (error)
    {
      return dataObject;
    }

    // A non-null return is an error message, and the dialog stays open to show it. A null return
    // closes the dialog.
    String message = this.investmentBP.createInvestment(asset, false,
                                                        facYearPeriod.getBookYear().getIntValue(), facYearPeriod.getPeriod().getIntValue(),
                                                        finYearPeriod.getBookYear().getIntValue(), finYearPeriod.getPeriod().getIntValue(),
                                                        description.getValue(), transactionValue.getBigDecimal(),
                                                        null, true, this.loginHelper.getUser(), true, null, -1, -1);
    if (message != null)
    {
      dataObject.addUIObject(new Message(message, "error"));
      return dataObject;
    }
    else
    {
      return close(dataObject);
    }
  }

  /**
   * Null and blank entries are skipped. For example, {"", " ", "X"} adds only one message, for
   * "X".
   */
  private void addErrors(DataObject dataObject, String[] errors) throws Exception
  {
    for (int i = 0; i < errors.length; i++)
    {
      if (errors[i] != null && errors[i].trim().length() > 0)
      {
        dataObject.addUIObject(new Message(errors[i], "error"));
      }
    }
  }

  /**
   * The redirect keeps the current process id, so the page that opened this dialog carries on in
   * the same process.
   */
  public DataObject close(DataObject dataObject) throws Exception
  {
    window.closeWindow(dataObject);
    dataObject.addUIObject(new RedirectAction((String) getProcess().getAttribute(RETURNPAGE),
                                              (String) getProcess().getAttribute(RETURNMETHOD),
                                              getProcess().getProcessId()));
    return dataObject;
  }

}
