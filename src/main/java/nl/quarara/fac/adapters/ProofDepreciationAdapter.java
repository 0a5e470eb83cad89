/*
 * Shows, in a popup window, a period-by-period depreciation proof for one asset valuation, up to a
 * chosen book year and period. The constructor builds the form once when a company is known. show
 * reads the asset and valuation from process attributes, titles the window and drops any earlier
 * result. The OK action calls calculate, which asks ProofDepreciationBP for the rows and adds a
 * search panel and table, or an error message. window, table, searchPanel and tableFG persist
 * between calls, and calculate needs the valuation that show loads.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.ProofDepreciationBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;

public class ProofDepreciationAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = 8474246806197628171L;
	/**
	 * The class name serves both as the page name the OK action routes to and as the table name.
	 */
	public static final String PAGE = ProofDepreciationAdapter.class.getName();
	
	/**
	 * Process attribute keys that show reads the asset and valuation from.
	 */
	public static final String ASSET = "asset";
	public static final String VALUATION = "valuation";
	
	private Company company;
	private Asset asset;
	private Valuation valuation;
	private ProofDepreciationBP proofDepreciationBP;
	
	private Window window = new Window();
	private ReferenceField field;
  private BookYearPeriodGrid yearPeriodTo;
	private Action ok;
	
  private static final String[] SEARCHNAMES = { "year" };
  private static final String[] SEARCHLABELS = { "Label.Year" };
  /**
   * Nine columns; LABELS, SIZES and transformers are matched to these names by position.
   */
  private static final String[] NAMES = { "year", "period", "bookValue",
      "depreciationAmount", "bookValueAfterDepreciation",
      "totalDepreciationAmount",
      "totalDepreciationAmountBeyondEconomicLife", "interestAmount",
      "reasonCode" };
  private static final String[] LABELS = { "Label.Year", "Label.Period.short",
      "Label.BookValueBeforeDepreciation.short",
      "Label.DepreciationAmount.short",
      "Label.BookValueAfterDepreciation.short",
      "Label.TotalDepreciationAmount.short",
      "Label.TotalDepreciationAmountBeyondEconomicLife.short",
      "Label.InterestAmount", "Label.ReasonCode" };
  private static final String[] TOOLTIPS = { "Label.ReasonCode" };
  private static final short[] SIZES = { 50, 30, 120, 120, 120, 120, 120, 120,
      20 };
  private static final ZeroIntegerToBlankTransformer INTEGERTRANSFORMER = new ZeroIntegerToBlankTransformer();
  private static final ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
  /**
   * One display transformer per column in NAMES order, with the reason code column rendered by
   * ReasonCodeImageTransformer.
   */
  private Transformer[] transformers = { INTEGERTRANSFORMER, INTEGERTRANSFORMER,
      DECIMALTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER,
      DECIMALTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER,
      new ReasonCodeImageTransformer() };
  private static final boolean[] COLUMNNOWRAPS = { true, true, true, true, true,
      true, true, true };
  /**
   * Stays null until calculate first builds a table; show and calculate test it before removing
   * the previous search panel and table group.
   */
  private CollectionTable table = null;
  private CommonTable.SearchPanel searchPanel;
  private FieldGroup tableFG;

	public ProofDepreciationAdapter(ESPProcess process, DataObject dataObject) throws Exception {
		super(process, dataObject);
		// Without a company no form is built.
		if (companyId == null) return;
		initialize(dataObject);
	}
  
	protected void initialize(DataObject dataObject) throws Exception {
		// Uses the first element of the lookup result as the company.
		company = (Company)CompanyBO.get(dbData, companyId)[0];
		proofDepreciationBP = new ProofDepreciationBP(company, numberOfPeriods);
		
		FieldGroup fieldGroup = new FieldGroup("", 0, 525);
		fieldGroup.forceBorder(true);

		field = new ReferenceField("Label.Asset");
		field.setLength(10);
		field.setDescriptionLength(50);
		field.setReadonly(true);
		fieldGroup.add(field);

    // Year choices are bounded by bookYearMin and bookYearMax; the period is preset to
    // numberOfPeriods, so the default end point is the last period of a year.
    yearPeriodTo = new BookYearPeriodGrid("Label.PeriodUntilIncluding",
        this.bookYearMax, this.bookYearMin, null, this.numberOfPeriods);
    yearPeriodTo.getPeriod().setValue(this.numberOfPeriods);
    fieldGroup.add(yearPeriodTo);

		// Validation runs before calculate is invoked.
		ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("calculate");
		ok.setValidationEnabled(true);
		fieldGroup.add(ok);
		
		FieldGroup tableFG = new FieldGroup("");
		tableFG.forceBorder(true);
		
		window.setTop("8%");
		window.setRight("15%");
		window.add(fieldGroup);
	}
	
	public DataObject show(DataObject dataObject) throws Exception {
		asset = (Asset)getProcess().getAttribute(ASSET);
		valuation = (Valuation)getProcess().getAttribute(VALUATION);
		if (valuation != null) {
			String sAP;
			// Accounting principle 1 takes the first name; any other value takes the second.
			if (valuation.getAccountingPrinciple()==1) {
				sAP = env.getAPName1();
			} else {
				sAP = env.getAPName2();
			}
			window.setLabel(dataObject.translate("Title.ProofDepreciate", dataObject.getLocale())+" - "+sAP);
			field.setValue(asset.getId());
			field.setDescription(asset.getDescription());
		}
		// Reopening the window discards the previous result so a new calculation starts from the
		// bare form.
		if (this.table != null) {
	     window.removeUIObject(this.searchPanel, false);
	     window.removeUIObject(tableFG, false);
	     this.table = null;
	    }
	    
		ok.setDefault(true);
		
		dataObject.addUIObject(window);
		// Clears messages, such as calculation errors, left from an earlier call.
		window.removeUIObjects(Message.class, false);
		return dataObject;
	}

	public DataObject calculate(DataObject dataObject) throws Exception {
    // The old panel and table group are taken out before a new table replaces them.
    if (this.table != null) {
      this.window.removeUIObject(this.searchPanel, false);
      this.window.removeUIObject(tableFG, false);
    }
    createTable();
    if (this.table == null) {
      return dataObject;
    }
    // The result is shown, so OK stops being the default action.
    this.ok.setDefault(false);
    this.window.add(this.searchPanel);
    // A fresh group each time, so the next removal targets the one shown now.
    tableFG = new FieldGroup("");
    tableFG.add(this.table);
    this.window.add(tableFG);
		return dataObject;
	}
  @SuppressWarnings("unchecked")
  private void createTable() throws Exception {

    // The end point is the book year and period chosen in the grid; valuation must have been set
    // by show.
    ArrayList<CalculationValue> collection = (ArrayList<CalculationValue>) this.proofDepreciationBP.calculate(asset,valuation.getAccountingPrinciple(),this.yearPeriodTo.getBookYear().getIntValue(),this.yearPeriodTo.getPeriod().getIntValue());
    String message = this.proofDepreciationBP.getMessage();
    // A non-null message marks a failed calculation; it is shown in the window and no new table is
    // built.
    if (message != null) {
      window.add(new Message(message,"error"));
      return;
    }
    // One row per period, plus one if a leading row is inserted below.
    int numberOfTableRows = this.numberOfPeriods;
    if (collection != null && !collection.isEmpty()) {
      CalculationValue value = collection.get(0);
      BigDecimal acquAmount = value.getAcquisitionValue();
      BigDecimal bookAmount = value.getBookValue();
      if (acquAmount != null && bookAmount != null) {
        // The gap between acquisition and book value in the first row is depreciation taken before
        // it; e.g. acquisition 10000 and book value 7000 give 3000, which is added to every row's
        // total depreciation.
        BigDecimal diffAmount = acquAmount.subtract(bookAmount);
        // Comparing via doubleValue treats 0 and 0.00 alike, whereas BigDecimal.equals would not.
        if (diffAmount.doubleValue() != 0) {
          for (Iterator i = collection.iterator(); i.hasNext();) {
            value = (CalculationValue) i.next();
            value.addToTotalDepreciationAmount(diffAmount);
          }
          // extra first row holding the depreciation already taken before the calculated periods
          CalculationValue firstBlood = new CalculationValue(99,
              0,
              0,
              new BigDecimal("0"), new BigDecimal("0"), this.asset,
              this.valuation, bookAmount, acquAmount, diffAmount, new BigDecimal(
                  "0"), new BigDecimal("0"), null, null, false, new BigDecimal(
                  "0"));
          // Index 0 puts this row above all calculated periods.
          collection.add(0, firstBlood);
          numberOfTableRows++;
        }
      }
    }

    this.table = new CollectionTable(CalculationValue.class, collection, numberOfTableRows);
    this.table.setName(PAGE);
    this.table.setColumnNames(NAMES);
    this.table.setColumnLabels(LABELS);
    this.table.setColumnSizes(SIZES);
    this.table.setDisplayTransformers(transformers);
    this.table.setColumnNoWraps(COLUMNNOWRAPS);
    // Without sorting the rows keep their built order, so the leading row stays first.
    this.table.setSortable(false);
    this.table.setSelectable(false);
    // Rows can be searched by year.
    this.searchPanel = table.createSearch(SEARCHNAMES, SEARCHLABELS, true, false, true);
    this.table.reload();
    // Tooltips are set after reload, once the header exists.
    TableHelper.setHeaderTooltips(this.table, TOOLTIPS);
  }
}
