/*
 * Shows a read-only summary of one credit, lets the user pick the year to calculate up to, and on
 * OK runs a depreciation proof and lists the resulting calculation values in a table. The
 * constructor builds the window and its fields once through initialize, but only when a company id
 * is present. show is called on each opening: it fills the fields from the credit stored under
 * CREDIT and drops any earlier table. calculate is bound to the OK action and either adds an error
 * message or replaces the table. The window, fields, credit and table are instance state shared by
 * these calls, so show must run before calculate.
 */
package nl.quarara.fac.gov.adapters;

import java.util.ArrayList;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.adapters.BookYearField;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.ReasonCodeImageTransformer;
import nl.quarara.fac.adapters.ZeroBigDecimalToBlankTransformer;
import nl.quarara.fac.adapters.ZeroIntegerToBlankTransformer;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.gov.bp.CreditDepreciationBP;

public class CreditProofDepreciationAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = 1208415112128662271L;

	public static final String PAGE = CreditProofDepreciationAdapter.class.getName();
	public static final String CREDIT = "credit";
	
	private Company company;
	private Credit credit;
	private CreditDepreciationBP creditDepreciationBP;
	private Window window = new Window();
	private ReferenceField field;
	private BookYearField startYear;
	private BookYearField endYear;
	private BookYearField calcYear;
	private Action ok;

	/**
	 * NAMES, LABELS, SIZES and transformers are index-aligned: entry i of each describes table
	 * column i, so a new column needs an entry in all four at the same position.
	 */
	private static final String[] NAMES = {
		"year",
		"bookValue",
		"previousBookvalueBalance",
		"depreciationAmount",
		"bookValueAfterDepreciation",
		"totalDepreciationAmount",
		"interestAmount",
		"reasonCode",
		"assetTypeId"};
	

	private static final String[] LABELS = {		
		"Label.Year",
		"Label.BookValueBegin",
		"Mutaties",
		"Label.DepreciationAmount.short",
		"Label.BookValueEnd", 
		"Label.TotalDepreciationAmount.short",
		"Label.InterestAmount",
		"Label.ReasonCode",
		"Label.AssetType"};

	/**
	 * Header tooltip keys, applied by TableHelper.setHeaderTooltips once the table has been
	 * reloaded.
	 */
	private static final String[] TOOLTIPS = {	
		"Label.ReasonCode"};	
			
		
	private static final short[] SIZES = {
		50,  //year
		100, //bookValue 
		100, //mutaties
		100, //depreciationAmount
		100, //BookValueEnd
		100, //totalDepreciationAmount
		100, //interestAmount
		20,	//reasonCode
		90 };//assettypeid
	
	
	private static final ZeroIntegerToBlankTransformer INTEGERTRANSFORMER = new ZeroIntegerToBlankTransformer();
	
	private static final ZeroBigDecimalToBlankTransformer DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	
	/**
	 * One display transformer per column: the integer transformer for year, the decimal one for
	 * the six amount columns, an image for the reason code, and null for the asset type id.
	 */
	private Transformer[] transformers = new Transformer[] {
		INTEGERTRANSFORMER,
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		DECIMALTRANSFORMER,
		new ReasonCodeImageTransformer(),
		null
	}; 	
				
	private static final boolean[] COLUMNNOWRAPS = new boolean[] {
		true,true,true,true,true,true,true,true};
		
	private CollectionTable table = null;
	
	private FieldGroup tableFG;
	
	/**
	 * Constructor
	 */
	public CreditProofDepreciationAdapter(ESPProcess aProcess, DataObject dataObject) throws Exception {
		
		super(aProcess, dataObject);
		// initialize is skipped without a company id, so field, calcYear and the other fields stay
		// null; show relies on initialize having run.
		if (companyId == null) 
			return;

		this.initialize(dataObject);
	}
	
	protected void initialize(DataObject dataObject) throws Exception {
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		// Created once per adapter for this company and numberOfPeriods; createTable later reads
		// the values this object collected during proofDepreciate.
		creditDepreciationBP = new CreditDepreciationBP(company,numberOfPeriods);
		
		window.setWidth(800);
		window.setTop("8%");
		window.setRight("15%");
		
		FieldGroup fieldGroup = new FieldGroup();
		fieldGroup.forceBorder(true);
				
		field = new ReferenceField("Label.Credit");
		field.setLength(10);
		field.setDescriptionLength(50);
		field.setReadonly(true);

		fieldGroup.add(field);
		
		startYear = new BookYearField("Label.StartYear", "", null, null);
		startYear.setReadonly(true);
		fieldGroup.add(startYear);
	
		endYear = new BookYearField("Label.EndYear", "", null, null);
		endYear.setReadonly(true);
		fieldGroup.add(endYear);
		calcYear = new BookYearField("Label.CalculateUntilIncluding", "", null, null);
		calcYear.setReadonly(true);
		fieldGroup.add(calcYear);
		
		window.add(fieldGroup);
		
		//append OK Action:
		ok = new Action( "Button.OK" );
		// The OK button dispatches to calculate on this adapter's process page, with validation
		// switched on for the action.
		ok.setAdapter( getProcessAdapterPageName(PAGE) ).setMethod( "calculate" );
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		window.add( ok );
	}

	public DataObject show(DataObject dataObject) throws Exception {
		// The caller must store the credit under the CREDIT process attribute before the window is
		// shown.
		credit = (Credit)getProcess().getAttribute(CREDIT);
		window.setLabel(dataObject.translate("Kapitaallasten", dataObject.getLocale())); 
		field.setValue(credit.getId());
		field.setDescription(credit.getDescription());
		startYear.setValue(credit.getStartYear());
		endYear.setValue(credit.getEndYear());
		// Result-account credits are calculated up to their end year and the year cannot be
		// edited. For other credits the default is end year plus one, and the allowed range runs
		// from that year to nine years later. For an end year E the user may choose E+1 through
		// E+10.
		if (credit.getIsResultAccountItem()) {
			calcYear.setValue(credit.getEndYear());
			calcYear.setMandatory(false);
			calcYear.setReadonly(true);
		} else {
			calcYear.setValue(credit.getEndYear() + 1);
			calcYear.setMinValue(calcYear.getLongValue(), true);
			calcYear.setMaxValue(calcYear.getLongValue() + 9, true);
			calcYear.setMandatory(true);
			calcYear.setReadonly(false);
		}
		
		//initialize again after close and open
		if (table != null) {
			window.removeUIObject(tableFG, false);
			table = null;
		}
		
		dataObject.addUIObject(window);
		// Clears error messages left by a previous failed calculate.
		window.removeUIObjects(Message.class, false);
		return dataObject;
		
	}
	
	/**
	 * calculate
	 * @throws Exception
	 */
	public DataObject calculate(DataObject dataObject) throws Exception {
		
		//Verwijder oude tabel
		if (table != null ) {
			window.removeUIObject(tableFG, false);		
		}
				
		// proofDepreciate returns null on success or an error message; on error no table is shown
		// and the old one has already been removed.
		String message = creditDepreciationBP.proofDepreciate(credit, Integer.parseInt(calcYear.getValue()), true);
		//als error: niet tabel weergeven
		if (message != null) {
			window.add(new Message(message, "error"));
			return dataObject; 
		}
		
		// Must follow a successful proofDepreciate, because the table is filled from the values
		// that call left in creditDepreciationBP.
		createTable();
		
		tableFG = new FieldGroup("");
		tableFG.add(table);
		window.add(tableFG);
		
		return dataObject;

	}
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	private void createTable() throws Exception {

		// The BP's values are cast to a raw ArrayList of CalculationValue rows and wrapped in a
		// table that uses numberOfPeriods.
		ArrayList collection = (ArrayList)creditDepreciationBP.getAllCalculationValues();
		table = new CollectionTable(CalculationValue.class, collection, numberOfPeriods);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(transformers);
		table.setColumnNoWraps(COLUMNNOWRAPS);
		//no sorting, no selection
		table.setSortable(false);
		table.setSelectable(false);
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}
}
