/*
 * Corrects the depreciation life and residual value of up to two valuations of one asset, and
 * hands the changes to ValuationCorrectionBP. initialize builds one field group per valuation
 * slot, plus a description field and a button bar. correctionForm loads the asset from the process
 * attribute "correctionAsset" and its valuations 1 and 2, fills the fields and opens a window.
 * createCorrections validates each slot, copies the entered values into parallel arrays and calls
 * updateValuations; close then redirects to the page and method stored under RETURNPAGE and
 * RETURNMETHOD. Fields carry state between these calls, so correctionForm must run before
 * createCorrections or close.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.math.BigInteger;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.ValuationCorrectionBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;

public class ValuationCorrectionAdapter extends FACProcessAwareAdapter {
    private static final long        serialVersionUID   = 6209443191944130465L;
    public static final String       PAGE               = ValuationCorrectionAdapter.class.getName();
    /**
     * Process attribute keys that the caller must set before close runs, because close calls
     * toString on both values.
     */
    public static final String       RETURNPAGE         = "ValuationCorrectionAdapterReturnPage";
    public static final String       RETURNMETHOD       = "ValuationCorrectionAdapterReturnMethod";

    private Company                  company;
	/**
	 * Slot 0 of each paired array belongs to valuation 1 and slot 1 to valuation 2, matching the
	 * indexes passed to ValuationBO.get. depreciatableLife has three slots, but only the first two
	 * are ever filled.
	 */
	private String[]                 fgTexts                        = new String[2];
    private FieldGroup[]             fg1                            = new FieldGroup[2];
    private FieldGroup[]             fg2                            = new FieldGroup[2];
	private FACDecimalField[]        residualValue                  = new FACDecimalField[2];
	private FACDecimalField[]        residualPercentage             = new FACDecimalField[2];
	private NumberField[]            depreciatableLife              = new NumberField[3];
	private BookYearPeriodGrid[]     activationPeriods              = new BookYearPeriodGrid[2];
    private BookYearPeriodGrid[]     financialBookPeriods           = new BookYearPeriodGrid[2];
	private Field                    description                    = new Field();
    private FieldGroup               fg3                            = new FieldGroup("Label.Description");
    private FieldGroup               fgCorrection;

    private Asset                    asset;
    private Window                   window;
    private ValuationCorrectionBP    businessProcess;
    /**
     * Values that fillUpArrays copies from the form and that are passed as a whole to
     * updateValuations.
     */
    private Valuation[]              valuations                     = new Valuation[2];
    private int[]                    facYears                       = new int[2];
    private int[]                    facPeriods                     = new int[2];
    private int[]                    finYears                       = new int[2];
    private int[]                    finPeriods                     = new int[2];
    private int[]                    depreciatableLifes             = new int[2];
    private BigDecimal[]             residualPercentages            = new BigDecimal[2];
    private BigDecimal[]             residualValues                 = new BigDecimal[2];
    /**
     * Both arrays are recreated on each createCorrections call and filled by
     * validateForCorrection.
     */
    private boolean[]                changeValuations;
    private int[]                    descriptionHelpers;

	/**
     * Constructor.
     * 
     * @param process The current process
     * @param dataobject The current dataobject
	 * @throws Exception 
     */
    public ValuationCorrectionAdapter(ESPProcess process, DataObject dataobject) throws Exception {
        super(process, dataobject);

        // Without a company id nothing is built, and the form methods depend on the fields that
        // initialize sets.
        if (companyId == null) {
            return;
        }

        initialize(dataobject);
    }

    private void initialize(DataObject dataobject) throws Exception {
    	company = (Company)CompanyBO.get(dbData, companyId)[0];
        businessProcess = new ValuationCorrectionBP(company, numberOfPeriods);

        // With governmentActivated the first group has an empty title; otherwise it uses
        // env.getAPName1(). The second group always uses getAPName2().
        if (governmentActivated) {
            fgTexts[0] = "";
        }
        else {
            fgTexts[0] = env.getAPName1();
        }
        fgTexts[1] = env.getAPName2();
        
        for (int i = 0; i < 2; i++) {
            
            fg1[i] = new FieldGroup(fgTexts[i]);
            
            depreciatableLife[i] = new NumberField("Label.DepreciationLife", 4, false);
            fg1[i].add(depreciatableLife[i]);
            
    		// The percentage field is limited to the range 0 to 100.
    		residualPercentage[i] = new FACDecimalField("Label.ResidualValuePercentage", 5, 2);
    		residualPercentage[i].setMinValue(new BigDecimal(0), true);
    		residualPercentage[i].setMaxValue(new BigDecimal(100), true);
    		fg1[i].add(residualPercentage[i]);
    		
    		residualValue[i] = new FACDecimalField("Label.ResidualValueAmount", 15, 2);
    		fg1[i].add(residualValue[i]);
    		
            fg2[i] = new FieldGroup();

            // Only the activation grid gets the book year range and the number of periods. The
            // financial grid gets just a label and false.
            activationPeriods[i] = new BookYearPeriodGrid("Label.FACStartPeriod", bookYear, bookYearMin, bookYearMax, numberOfPeriods);
            fg2[i].add(activationPeriods[i]);
    
            financialBookPeriods[i] = new BookYearPeriodGrid("Label.BookPeriod", false);
            fg2[i].add(financialBookPeriods[i]);
            
            fg1[i].add(fg2[i]);
        }
        
        // Description
		fg3.add(description);
		description.setDiscardLabel(true);
		description.setLength(50);
        // The field displays 50 characters wide but accepts at most 30.
        description.setMaxLength(30);

        // Buttons
        Action correctionOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCorrections");
        correctionOK.setDefault(true);
        correctionOK.setValidationEnabled(true);
        FloatBar fb = new FloatBar();
        fb.addAction(correctionOK);
        fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("close"));
        
        // Finalization
        fgCorrection = new FieldGroup();    // dummy FieldGroup
        fgCorrection.forceBorder(false);
        fgCorrection.add(fb);
    }

    public DataObject correctionForm(DataObject dataobject) throws Exception {
        asset = (Asset)getProcess().getAttribute("correctionAsset");

        // A non-null result is shown as an error and the form is not opened.
        String message = businessProcess.hasNotPostedTransactions(asset);
        if (message != null) {
            dataobject.addUIObject(new Message(message, "error"));
            return dataobject;
        }

        // This call must come first: it fills valuations, which the loop below reads.
        retrieveYearsAndPeriods();

        // The loop stops at the first missing valuation. Slot 0 is filled first, so an asset
        // without a second valuation leaves slot 1 untouched.
        for (int i = 0; i < 2; i++) {
			if (valuations[i] == null) {
				break;
			}
            
            residualPercentage[i].setValue(valuations[i].getResidualPercentage());
            residualValue[i].setValue(valuations[i].getResidualValue());
			depreciatableLife[i].setValue(valuations[i].getDepreciatableLife());
			// The minimum life is the number of periods already depreciated. For example, with 24
			// periods depreciated, a life below 24 is rejected.
			depreciatableLife[i].setMinValue(new BigInteger(valuations[i].getNumberOfDepreciatedPeriods() + ""), true);
            
			// depreciation method 99 does not allow editing these fields
			if (valuations[i].getDepreciationMethod() == 99) {
				depreciatableLife[i].setReadonly(true);
                residualPercentage[i].setReadonly(true);
                residualValue[i].setReadonly(true);
				// Making the activation period optional lets validation pass on a grid the user
				// cannot edit.
				activationPeriods[i].setMandatory(false);
				activationPeriods[i].setReadonly(true);
			}
        }
        
        window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
        window.setLabel("Title.EditValuationData");

        // A valuation's group is shown only when it has depreciated in some book year, that is,
        // when the last depreciation book year is above 0.
        if (valuations[0].getLastDepreciationBookYear() > 0) {
            window.add(fg1[0]);
        }
        if (valuations[1] != null && valuations[1].getLastDepreciationBookYear() > 0) {
            window.add(fg1[1]);
        }

        description.setValue();
        window.add(fg3);
        window.add(fgCorrection);

        dataobject.addUIObject(window);

        return dataobject;
    }

    public DataObject createCorrections(DataObject dataobject) throws Exception {
        boolean error0 = false;
        boolean error1 = false;

        // Fresh arrays are created on each submit, so flags from an earlier rejected attempt do
        // not carry over.
        changeValuations = new boolean[2];
        descriptionHelpers = new int[2];
        
        // Invalid markers from the previous attempt are cleared before validating again.
        fg1[0].removeInvalidTags();
        error0 = validateForCorrection(dataobject, 0);

        // Slot 1 is validated only when a second valuation exists; otherwise changeValuations[1]
        // stays false.
        if (valuations[1] != null) {
        	fg1[1].removeInvalidTags();
            error1 = validateForCorrection(dataobject, 1);
        }

        // Validation messages for both slots have already been added, so the user sees all errors
        // at once.
        if (error0 || error1) return dataobject;
        
        if (! changeValuations[0] && ! changeValuations[1]) {
    		String[] messages = new String[]{"no_changes"};
    		addErrors(dataobject, messages);
    		return dataobject;
        }

		// Both slots are copied even if only one changed; changeValuations tells updateValuations
		// which slots to apply.
		fillUpArrays(0);
        if (valuations[1] != null) {
            fillUpArrays(1);
        }

    	String message = businessProcess.updateValuations(asset,
    			valuations,
    			facYears, facPeriods,
    			finYears, finPeriods,
    			changeValuations,
    			depreciatableLifes,
    			residualPercentages,
    			residualValues,
    			description.getValue().trim(),
    			descriptionHelpers,
    			loginHelper.getUser(), -1, 0);

    	// A non-null message means the update failed: the window stays open with the error. On
    	// success, close redirects back.
    	if (message != null) {
    		dataobject.addUIObject(new Message(message, "error"));
    		return dataobject;
    	}
        
    	return close(dataobject);
    }

	/**
	 * Returns true when an error was found, not when the input is valid, and records in
	 * changeValuations whether the slot changed. Values are compared with doubleValue, so 5.0 and
	 * 5.00 count as equal, which BigDecimal.equals would not do.
	 */
	public boolean validateForCorrection(DataObject dataobject, int index) throws Exception {
		String[] messages = (String[])null;
		boolean error = false;
		changeValuations[index] = false;
		
		if (depreciatableLife[index].getIntValue() != valuations[index].getDepreciatableLife()
				|| residualPercentage[index].getBigDecimal().doubleValue() != valuations[index].getResidualPercentage().doubleValue()
				|| residualValue[index].getBigDecimal().doubleValue() != valuations[index].getResidualValue().doubleValue()) {
	        // there are changes
			changeValuations[index] = true;
			// check if depreciation method allows for changing residual values and the depreciatable life (11 = annuity)
			if (valuations[index].getDepreciationMethod() == 11) {
				error = true;
				String[] error2 = new String[]{"action_not_allowed_for_depreciationmethod_annuity"};
				addErrors(dataobject, error2);
			}
			// descriptionHelpers is a bit code: 1 when the life changed, 2 when the residual
			// percentage or value changed. For example, a life of 60 changed to 72 together with a
			// percentage of 0 changed to 10 gives 3.
			descriptionHelpers[index] = 0;
            if (depreciatableLife[index].getIntValue() != valuations[index].getDepreciatableLife()) {
                descriptionHelpers[index] = descriptionHelpers[index]+1;
            }
            if (residualPercentage[index].getBigDecimal().doubleValue() != valuations[index].getResidualPercentage().doubleValue()
            		|| residualValue[index].getBigDecimal().doubleValue() != valuations[index].getResidualValue().doubleValue()) {
                descriptionHelpers[index] = descriptionHelpers[index]+2;
            }
            
            // Only one of the two residual fields may be set. For example, a value of 500 with a
            // percentage of 10 is rejected, while a value of 0 with a percentage of 10 passes. The
            // annuity error above does not stop these checks.
            if (residualValue[index].getDoubleValue() != 0 && residualPercentage[index].getDoubleValue() > 0) {
				error = true;
				String[] error2 = new String[]{"provide_only_one_value"};
				addErrors(dataobject, error2);

				residualValue[index].setInvalidTag();
				residualPercentage[index].setInvalidTag();
            }
            else {
            	// The period and residual checks run only when the one-value rule is met.
            	messages = businessProcess.validateFACYearAndPeriod(valuations[index], activationPeriods[index].getBookYear().getIntValue(), activationPeriods[index].getPeriod().getIntValue());
                if (messages != null) {
                    error = true;
                    addErrors(dataobject, messages);
                    activationPeriods[index].setInvalidTag();
                }
            	// The financial period is checked against the book year range. bookYearMin and
            	// bookYearMax are parsed here, so a non-numeric value throws
            	// NumberFormatException.
            	messages = businessProcess.validateFINYearAndPeriod(financialBookPeriods[index].getBookYear().getIntValue(), financialBookPeriods[index].getPeriod().getIntValue(), Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
                if (messages != null) {
                    error = true;
                    addErrors(dataobject, messages);
                    financialBookPeriods[index].setInvalidTag();
                }
                // Only a changed residual is validated. The percentage is passed with a null
                // value, and at the next check the value is passed with a null percentage.
                if (residualPercentage[index].getBigDecimal().doubleValue() != valuations[index].getResidualPercentage().doubleValue()) {
                	messages = businessProcess.validateResidualValue(asset, valuations[index], null, activationPeriods[index].getBookYear().getIntValue(), activationPeriods[index].getPeriod().getIntValue(), residualPercentage[index].getBigDecimal());
	                if (messages != null) {
	                    error = true;
	                    addErrors(dataobject, messages);
	                    residualPercentage[index].setInvalidTag();
	                }
				}
                if (residualValue[index].getBigDecimal().doubleValue() != valuations[index].getResidualValue().doubleValue()) {
                	messages = businessProcess.validateResidualValue(asset, valuations[index], residualValue[index].getBigDecimal(), activationPeriods[index].getBookYear().getIntValue(), activationPeriods[index].getPeriod().getIntValue(), null);
	                if (messages != null) {
	                    error = true;
	                    addErrors(dataobject, messages);
	                    residualValue[index].setInvalidTag();
	                }
				}
            }
		}
		return error;
	}

	/**
	 * Null or blank entries are skipped, so the business process may return arrays with empty
	 * slots.
	 */
	private void addErrors(DataObject dataobject, String[] errors) throws Exception {
        for (int i = 0; i < errors.length; i++) {
            if (errors[i] != null && errors[i].trim().length() > 0){
                dataobject.addUIObject(new Message(errors[i], "error"));
            }
        }
    }
    
    public DataObject close(DataObject dataobject) throws Exception {
    	// The window is closed before the redirect is added, so both reach the same response.
    	window.closeWindow(dataobject);
        // Go to action page.
        dataobject.addUIObject(new RedirectAction(
                            getProcess().getAttribute(RETURNPAGE).toString(), 
                            getProcess().getAttribute(RETURNMETHOD).toString(), 
                            getProcess().getProcessId()));
        return dataobject;
    }

    // Helpers
    private void retrieveYearsAndPeriods() throws Exception {
		// The [0] element of the ValuationBO result is used. yps holds the activation year and
		// period at 0 and 1, and the financial year and period at 2 and 3.
		valuations[0] = (Valuation)ValuationBO.get(company.getDBData(), company.getId(), asset.getCora(), asset.getId(), 1)[0];
        String[] yps = businessProcess.retrieveYearsAndPeriods(valuations[0]);
        activationPeriods[0].setValues(yps[0], yps[1]);
        financialBookPeriods[0].setValues(yps[2], yps[3]);
        // When there is no second valuation, its grids keep whatever values they had before.
        valuations[1] = (Valuation)ValuationBO.get(company.getDBData(), company.getId(), asset.getCora(), asset.getId(), 2)[0];
        if (valuations[1] != null){
	        yps = businessProcess.retrieveYearsAndPeriods(valuations[1]);
	        activationPeriods[1].setValues(yps[0], yps[1]);
	        financialBookPeriods[1].setValues(yps[2], yps[3]);
        }
	}

	/**
	 * Copies the entered values of one slot into the arrays passed to updateValuations.
	 */
	private void fillUpArrays(int index) throws Exception {	    
		facYears[index] = activationPeriods[index].getBookYear().getIntValue();
		facPeriods[index] = activationPeriods[index].getPeriod().getIntValue();
		finYears[index] = financialBookPeriods[index].getBookYear().getIntValue();
		finPeriods[index] = financialBookPeriods[index].getPeriod().getIntValue();

		depreciatableLifes[index] = depreciatableLife[index].getIntValue();
		residualPercentages[index] = residualPercentage[index].getBigDecimal();
		residualValues[index] = residualValue[index].getBigDecimal();
	}

}
