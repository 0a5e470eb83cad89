/*
 * Builds a form for a one-off depreciation and interest calculation and shows the result as a
 * per-period table in a pop-up window. The constructor loads the company, its data set and the
 * process parameters, then builds every field once; show only re-adds that same panel. Three inner
 * change actions hide, lock and reset fields to match the chosen depreciation, interest and
 * start-period options. The OK action calls calculate, which runs validate, then setParameter,
 * then createTable. The table comes from ProofDepreciationCalculator, and an opening-balance row
 * is added when the first period already carries depreciation.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.CalculatorParameter;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ProofDepreciationCalculator;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;

public class CalculatorAdapter extends FACProcessAwareAdapter
{
    private static final long serialVersionUID = 4880441330398542158L;

    /**
     * Serves as the adapter page name for the OK action and as the table name, so both resolve
     * back to this class.
     */
    public static final String PAGE = CalculatorAdapter.class.getName();

    /**
     * Loaded in initialize. initializeForm reads the current book year from it, so it must be set
     * before the form is built.
     */
    private Company                                                     company;
    /**
     * Falls back to company itself when the company has no separate data set. Its id selects the
     * process parameters.
     */
    private Company                                                     dataSet;
    private ProcessParameters                                           processParameters;


    /**
     * Built once in initializeForm and reused by every show and calculate, so the same field
     * objects are shown again on each visit.
     */
    private Panel                                                       apPanel;

    private ComboBox                                                    depreciationMethod;
    private FieldGroup                                                  fg1A;
    private FACDecimalField                                             acquTotal;
    private NumberField                                                 depreciatableLife;
    private BookYearPeriodGrid                                          startUseYearPeriod;
    private NumberField                                                 startUseYear;
    private BookYearPeriodGrid                                          yearPeriodTo;

    private FieldGroup                                                  fg2;
    private FACDecimalField                                             degressivePercentage;
    private ODBQueryReferenceField                                      yearPercentageTableId;
    private ODBQueryReferenceField                                      annuityInterestTableId;
    private FACDecimalField                                             annuityPercentage;
    private ComboBox                                                    startPeriodHandlingMethod;
    private CheckBox                                                    depreciationPaused;

    private FieldGroup                                                  fg3;
    private FACDecimalField                                             deprTotal;
    private NumberField                                                 nbrOfDeprPers;
    private FACDecimalField                                             residualValue;
    private FACDecimalField                                             residualPercentage;

    private FieldGroup                                                  fg4;
    private ComboBox                                                    interestCalculationMethod;
    private FACDecimalField                                             interestPercentage;
    private ODBQueryReferenceField                                      interestTableId;

    /**
     * Kept as fields so initializeForm can run each one once with a null argument to set the
     * starting visibility.
     */
    private DepreciationMethodChangeAction                              depreciationMethodChangeAction;
    private InterestCalculationMethodChangeAction                       interestCalculationMethodChangeAction;
    private StartPeriodHandlingMethodChangeAction                       startPeriodHandlingMethodChangeAction;

    private FloatBar                                                    fbShow                 = new FloatBar();

    /**
     * Replaced on each calculate by createTable together with table, and added to the result
     * window before the table.
     */
    private CommonTable.SearchPanel                                     searchPanel;

    private static final String[]                                       SEARCHNAMES            = { "year" };
    private static final String[]                                       SEARCHLABELS           = { "Label.Year" };
    /**
     * NAMES, LABELS, SIZES and transformers are matched by index: entry i of each describes the
     * same CalculationValue column.
     */
    private static final String[]                                       NAMES                  =
    { "year", "period", "bookValue", "depreciationAmount", "bookValueAfterDepreciation", "totalDepreciationAmount",
            "interestAmount", "reasonCode" };
    private static final String[]                                       LABELS                 =
    { "Label.Year", "Label.Period.short", "Label.BookValueBeforeDepreciation.short",
            "Label.DepreciationAmount.short", "Label.BookValueAfterDepreciation.short",
            "Label.TotalDepreciationAmount.short", "Label.InterestAmount", "Label.ReasonCode" };
    private static final String[]                                       TOOLTIPS               =
    { "Label.ReasonCode" };
    private static final short[]                                        SIZES                  =
    { 50, 30, 120, 120, 120, 120, 120, 20 };

    private static final ZeroIntegerToBlankTransformer                  INTEGERTRANSFORMER     =
                                                                                                       new ZeroIntegerToBlankTransformer();
    private static final ZeroBigDecimalToBlankTransformer               DECIMALTRANSFORMER     =
                                                                                                       new ZeroBigDecimalToBlankTransformer();
    /**
     * One display transformer per NAMES column: integer transformers for year and period, decimal
     * ones for the five amounts, and a reason-code transformer for the last column. It is an
     * instance field, so each adapter gets its own ReasonCodeImageTransformer.
     */
    private Transformer[]                                               transformers           =
    { INTEGERTRANSFORMER, INTEGERTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER,
            DECIMALTRANSFORMER, DECIMALTRANSFORMER, new ReasonCodeImageTransformer() };
    private static final boolean[]                                      COLUMNNOWRAPS          =
    { true, true, true, true, true, true, true };

    /**
     * Set in createTable to numberOfPeriods and raised by one when an opening-balance row is
     * inserted.
     */
    private int                                                         numberOfTableRows;

    /**
     * A single instance reused for every calculation. setParameter overwrites all its inputs
     * before each call to the calculator.
     */
    private CalculatorParameter                                         parameter              =
                                                                                                       new CalculatorParameter();
    /**
     * Created in initialize with the full-interest-in-first-period flag taken from the process
     * parameters.
     */
    private ProofDepreciationCalculator                                 calculator;

    /**
     * Stays null until the first successful calculate builds it.
     */
    private CollectionTable                                             table                  = null;

    /**
     * When there is no active company, initialize is skipped and the form fields stay null. show
     * checks the same condition and returns an error message instead of touching them.
     */
    public CalculatorAdapter(ESPProcess process, DataObject dataObject) throws Exception
    {
        super(process, dataObject);

        if (companyId == null)
        {
            return;
        }

        initialize(dataObject);

    }

    /**
     * Loads company data first and then builds the form, because initializeForm reads the
     * company's current book year. After that it wires the OK and finish actions into the float
     * bar.
     */
    protected void initialize(DataObject dataObject) throws Exception
    {
        // The BO lookup returns an array, and element 0 is cast to the record. The other lookups
        // in validate read element 1 as an error message.
        company = (Company) CompanyBO.get(dbData, companyId)[0];
        dataSet = company.getDataSet();
        if (dataSet == null)
        {
            dataSet = company;
        }
        processParameters = (ProcessParameters) ProcessParametersBO.get(company.getDBData(), dataSet.getId())[0];
        // The calculator is built once per adapter, so a later change to the full-interest setting
        // is not seen until a new adapter is created.
        calculator = new ProofDepreciationCalculator(processParameters.getFullInterestIn1stPeriod());

        initializeForm();

        /*
         *  Define the actions and add them to the float bar.
         */
        Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("calculate");
        // With validation enabled, the mandatory and min/max limits set on the fields are checked
        // before calculate is called.
        ok.setValidationEnabled(true);
        ok.setDefault(true);
        fbShow.addAction(ok);
        fbShow.addAction(finish);

        ComboBox code = nl.quarara.fac.EnumHelper.createComboBox("Label.Type", ReasonCodeEnum.getCollection(), true);
        code.setWidth("370");
    }

    /**
     * Builds four field groups: depreciation method, common inputs, method-specific inputs, prior
     * depreciation and residual value, and interest. Each group is added to apPanel, and the
     * change actions are attached to the three combo boxes that drive visibility.
     */
    private void initializeForm() throws Exception
    {

        apPanel = new Panel();

        FieldGroup fg = new FieldGroup("Label.Depreciation");
        fg.forceBorder(true);
        depreciationMethod =
                EnumHelper.createComboBox("Label.DepreciationMethod", DepreciationMethodEnum.getCollection(), false);
        depreciationMethod.setWidth("225");
        depreciationMethodChangeAction = new DepreciationMethodChangeAction();
        depreciationMethod.add(depreciationMethodChangeAction);
        fg.add(depreciationMethod);
        apPanel.addUIObject(fg);

        fg1A = new FieldGroup("Label.Common");
        fg1A.forceBorder(true);

        acquTotal = new FACDecimalField("Label.AcquisitionValue", 15, 2);
        acquTotal.setMandatory(true);
        fg1A.add(acquTotal);

        depreciatableLife = new NumberField("Label.DepreciationLife", 4, true);
        // A minimum of 0 is only the starting limit. DepreciationMethodChangeAction raises it to 1
        // for every method except value 99.
        depreciatableLife.setMinValue(new BigInteger("0"), true);
        depreciatableLife.setMandatory(true);
        fg1A.add(depreciatableLife);

        // Used only for method values 11 and 12, where it replaces the year/period grid. It
        // defaults to the company's current book year.
        startUseYear = new NumberField("Label.InvestmentYear", 4, true);
        startUseYear.setValue(company.getCurrentBookYear() + "");
        startUseYear.setMandatory(true);
        fg1A.add(startUseYear);

        // The investment period starts at period 1 of the current book year.
        startUseYearPeriod =
                new BookYearPeriodGrid("Label.InvestmentPeriod", company.getCurrentBookYear() + "", bookYearMin,
                        bookYearMax, numberOfPeriods);
        startUseYearPeriod.getPeriod().setValue(1L);
        fg1A.add(startUseYearPeriod);

        // The end defaults to the last period (numberOfPeriods) of the year given as bookYearMax.
        yearPeriodTo =
                new BookYearPeriodGrid("Label.CalculateUntilIncluding", bookYearMax, bookYearMin, null, numberOfPeriods);
        yearPeriodTo.getPeriod().setValue(numberOfPeriods);
        fg1A.add(yearPeriodTo);

        apPanel.addUIObject(fg1A);

        fg2 = new FieldGroup("Label.Miscellaneous");

        // This group holds the inputs that only some depreciation methods use.
        // DepreciationMethodChangeAction shows, hides and clears them.
        yearPercentageTableId = new YearPercentageTableReferenceField(dbData);
        fg2.add((Field) yearPercentageTableId);

        // Bounded by 0 and 100. validate also rejects exactly 0 when method value 2 is chosen.
        degressivePercentage = new FACDecimalField("Label.Percentage", 6, 2);
        degressivePercentage.setMinValue(new BigDecimal(0), true);
        degressivePercentage.setMaxValue(new BigDecimal(100), true);
        fg2.add(degressivePercentage);

        // A separate reference field from interestTableId, so the annuity table and the interest
        // table are chosen on their own.
        annuityInterestTableId = new InterestTableReferenceField(dbData, numberOfPeriods);
        fg2.add((Field) annuityInterestTableId);

        annuityPercentage = new FACDecimalField("Label.Percentage", 6, 3);
        annuityPercentage.setMinValue(new BigDecimal(0), true);
        annuityPercentage.setMaxValue(new BigDecimal(100), true);
        fg2.add(annuityPercentage);

        startPeriodHandlingMethod =
                EnumHelper.createComboBox("Label.StartPeriodHandlingPolicy",
                        StartPeriodHandlingEnum.getCollection(), false);
        startPeriodHandlingMethodChangeAction = new StartPeriodHandlingMethodChangeAction();
        startPeriodHandlingMethod.add(startPeriodHandlingMethodChangeAction);
        // With 13 periods, start-period options 4 and 6 cannot be chosen. Option 6 is the one
        // setParameter splits at period 6, moving the start to period 7 or to the next year.
        if (numberOfPeriods == 13)
        {
            startPeriodHandlingMethod.removeOption(startPeriodHandlingMethod.getOptionByValue("4"));
            startPeriodHandlingMethod.removeOption(startPeriodHandlingMethod.getOptionByValue("6"));
        }
        startPeriodHandlingMethod.setWidth("225");
        fg2.add(startPeriodHandlingMethod);

        // Editable only while start-period option 1 is selected (see
        // StartPeriodHandlingMethodChangeAction).
        depreciationPaused = new CheckBox("Label.DepreciationPaused");
        fg2.add(depreciationPaused);

        apPanel.addUIObject(fg2);

        fg3 = new FieldGroup("Label.Other");
        // Depreciation already booked and the number of periods already depreciated. Either being
        // nonzero makes calculatePreviousBookValueBalance return acquisition minus depreciations.
        deprTotal = new FACDecimalField("Label.Depreciations", 15, 2);
        fg3.add(deprTotal);
        nbrOfDeprPers = new NumberField("Label.DepreciatedPeriods", 5, true);
        nbrOfDeprPers.setMinValue(new BigInteger("0"), true);
        fg3.add(nbrOfDeprPers);
        residualValue = new FACDecimalField("Label.ResidualValueAmount", 15, 2);
        fg3.add(residualValue);
        // Alternative to residualValue; validate rejects both being positive at once.
        residualPercentage = new FACDecimalField("Label.ResidualValuePercentage", 5, 2);
        residualPercentage.setMinValue(new BigDecimal(0), true);
        residualPercentage.setMaxValue(new BigDecimal(100), true);

        fg3.add(residualPercentage);
        apPanel.addUIObject(fg3);

        fg4 = new FieldGroup("Label.Interest");

        // Value 0 hides the interest table and percentage. Any other value requires exactly one of
        // them (see validate).
        interestCalculationMethod =
                EnumHelper.createComboBox("Label.InterestCalculationMethod",
                        InterestCalculationMethodEnum.getCollection(), false);
        interestCalculationMethod.setWidth("225");
        interestCalculationMethodChangeAction = new InterestCalculationMethodChangeAction();
        interestCalculationMethod.add(interestCalculationMethodChangeAction);
        fg4.add(interestCalculationMethod);
        interestTableId = new InterestTableReferenceField(dbData, numberOfPeriods);
        fg4.add((Field) interestTableId);

        interestPercentage = new FACDecimalField("Label.Percentage", 6, 3);
        interestPercentage.setMinValue(new BigDecimal(0), true);
        interestPercentage.setMaxValue(new BigDecimal(100), true);
        fg4.add(interestPercentage);

        apPanel.addUIObject(fg4);

        // Set correct visibility of fields in accordance with depreciationmethod
        depreciationMethodChangeAction.execute(null);
        // These two actions run after the depreciation action because, for method values 11 and
        // 12, it forces interest method 0 and start-period option 1. They then hide the interest
        // fields and lock the paused box to match.
        interestCalculationMethodChangeAction.execute(null);
        startPeriodHandlingMethodChangeAction.execute(null);

    }

    /**
     * Without an active company, the finish path is taken with an error message, because
     * initialize never ran. Otherwise the header, the prebuilt panel and the float bar are added
     * after the screen is cleared.
     */
    public DataObject show(DataObject dataObject) throws Exception
    {
        if (companyId == null)
        {
            dataObject.addUIObject(new Message("NoActiveCompany", "error"));
            return finish(dataObject);
        }

        clearScreen(true, false, true);
        dataObject.addUIObject(new Header("Title.Calculate", "screen_name"));

        dataObject.addUIObject(apPanel);
        dataObject.addUIObject(fbShow);

        return dataObject;
    }

    /**
     * When validate returns a message, the screen comes back with only that error and no result
     * window. Otherwise the parameter is filled before the table is built, because createTable
     * reads the method and start year from it.
     */
    public DataObject calculate(DataObject dataObject) throws Exception
    {
        String message = validate(dataObject);
        if (message != null)
        {
            dataObject.addUIObject(new Message(message, "error"));
            return dataObject;
        }

        setParameter();
        createTable();
        Window window = new Window();
        window.setTop("20%");
        window.setRight("13%");
        window.setLabel("Title.CalculationResult");
        dataObject.addUIObject(window);
        window.add(searchPanel);
        window.add(table);

        return dataObject;
    }

    /**
     * Returns the first failing check's message key or text, or null when all pass, marking the
     * offending fields invalid. Old marks are removed first, so a field fixed since the last try
     * is no longer flagged.
     */
    private String validate(DataObject dataObject) throws Exception
    {

        apPanel.removeInvalidTags();
        // The year-percentage table is only looked up when an id is entered. Whether it must be
        // filled is left to the mandatory flag set by the change action.
        String id = yearPercentageTableId.getValue().trim();
        if (id.length() > 0)
        {
            Object[] result = YearPercentageTableBO.get(dbData, id);
            String message = (String) result[1];
            if (message != null)
            {
                yearPercentageTableId.setInvalidTag();
                return message;
            }
        }

        // Unless the interest method is 0, exactly one of table id or percentage must be given.
        // For example, an id together with 2.5 gives provide_only_one_value, while an empty id
        // with 0 gives provide_one_value.
        if (!"0".equals(interestCalculationMethod.getValue()))
        {
            id = interestTableId.getValue().trim();
            boolean idFilled = id.length() > 0;
            // A percentage of 0 counts as not filled, so 0 cannot be used as an explicit interest
            // rate.
            boolean precentageFilled = interestPercentage.getDoubleValue() > 0.0;
            if (idFilled && precentageFilled)
            {
                interestTableId.setInvalidTag();
                interestPercentage.setInvalidTag();
                return "provide_only_one_value";
            }
            if (!idFilled && !precentageFilled)
            {
                interestTableId.setInvalidTag();
                interestPercentage.setInvalidTag();
                return "provide_one_value";
            }
            // Only a filled id is checked against the database with the company's period count. A
            // non-null message in element 1 rejects the table.
            if (idFilled)
            {
                Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
                String message = (String) result[1];
                if (message != null)
                {
                    interestTableId.setInvalidTag();
                    return message;
                }
            }
        }

        // For method value 2, a degressive percentage of 0 fails even though the field's own
        // minimum allows 0.
        if ("2".equals(depreciationMethod.getValue()) && (degressivePercentage.getDoubleValue() == 0.0))
        {
            degressivePercentage.setInvalidTag();
            return "value_must_be_positive";
        }

        // Annuity method values 11 and 12 follow the same exactly-one rule as the interest inputs,
        // using the annuity table and percentage.
        if ("12".equals(depreciationMethod.getValue()) || "11".equals(depreciationMethod.getValue()))
        {

            id = annuityInterestTableId.getValue().trim();
            boolean idFilled = id.length() > 0;
            boolean precentageFilled = annuityPercentage.getDoubleValue() > 0.0;
            if (idFilled && precentageFilled)
            {
                annuityInterestTableId.setInvalidTag();
                annuityPercentage.setInvalidTag();
                return "provide_only_one_value";
            }
            if (!idFilled && !precentageFilled)
            {
                annuityInterestTableId.setInvalidTag();
                annuityPercentage.setInvalidTag();
                return "provide_one_value";
            }
            if (idFilled)
            {
                Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
                String message = (String) result[1];
                if (message != null)
                {
                    annuityInterestTableId.setInvalidTag();
                    return message;
                }
            }
        }

        // Residual value and residual percentage may both be 0, but not both positive.
        if ((residualValue.getDoubleValue() > 0.0) && (residualPercentage.getDoubleValue() > 0.0))
        {
            residualValue.setInvalidTag();
            residualPercentage.setInvalidTag();
            return "provide_only_one_value";
        }

        // The end period may equal the start period but not come before it. The message is the
        // translated text followed by the start period formatted by PeriodHelper.
        if (PeriodHelper.isBefore(yearPeriodTo.getBookYear().getIntValue(), yearPeriodTo.getPeriod().getIntValue(),
                startUseYearPeriod.getBookYear().getIntValue(), startUseYearPeriod.getPeriod().getIntValue()))
        {
            yearPeriodTo.getBookYear().setInvalidTag();
            yearPeriodTo.getPeriod().setInvalidTag();
            return dataObject.translate("Period_is_not_after", dataObject.getLocale()) + " "
                    + PeriodHelper.toString(startUseYearPeriod.getBookYear().getIntValue(), startUseYearPeriod.getPeriod().getIntValue());
        }
        return null;
    }

    /**
     * Copies every form input onto the shared parameter, deriving the previous book value and the
     * start of depreciation. The combo values are parsed with Integer.parseInt, so their option
     * values must be numeric strings.
     */
    private void setParameter() throws Exception
    {
        // This form has no correction amounts, so both are always sent as 0.00.
        parameter.setCorrectionAmount445A(new BigDecimal("0.00"));
        parameter.setCorrectionAmount445B(new BigDecimal("0.00"));
        parameter.setPostedAcquisitionBalance(acquTotal.getBigDecimal());
        parameter.setPostedDepreciationBalance(deprTotal.getBigDecimal());
        parameter.setPreviousBookvalueBalance(calculatePreviousBookValueBalance());
        parameter.setDegressivePercentage(degressivePercentage.getBigDecimal());
        parameter.setAnnuityPercentage(annuityPercentage.getBigDecimal());
        parameter.setAnnuityInterestTableId(annuityInterestTableId.getValue());
        parameter.setYearPercentageTableId(yearPercentageTableId.getValue());
        parameter.setInterestCalculationMethod(Integer.parseInt(interestCalculationMethod.getValue()));
        parameter.setInterestPercentage(interestPercentage.getBigDecimal());
        parameter.setInterestTableId(interestTableId.getValue());
        parameter.setDepreciationPaused(depreciationPaused.getValueAsBoolean());
        parameter.setNumberOfDepreciatedPeriods(nbrOfDeprPers.getIntValue());
        parameter.setResidualPercentage(residualPercentage.getBigDecimal());
        parameter.setResidualValue(residualValue.getBigDecimal());
        parameter.setStartPeriodHandlingMethod(Integer.parseInt(startPeriodHandlingMethod.getValue()));
        parameter.setDepreciationMethod(Integer.parseInt(depreciationMethod.getValue()));

        // Method 11 is entered in years: the life is converted to periods and use starts in period 1
        if (parameter.getDepreciationMethod() != 11)
        {
            parameter.setDepreciatableLife(depreciatableLife.getIntValue());
            parameter.setStartUseYear(startUseYearPeriod.getBookYear().getIntValue());
            parameter.setStartUsePeriod(startUseYearPeriod.getPeriod().getIntValue());
        }
        else
        {
            // For example, a life of 5 years with 12 periods becomes 60 periods, starting in
            // period 1 of the year in startUseYear.
            parameter.setDepreciatableLife(depreciatableLife.getIntValue() * numberOfPeriods);
            parameter.setStartUseYear(startUseYear.getIntValue());
            parameter.setStartUsePeriod(1);
        }

        // By default depreciation starts in the period of first use. Start-period options 5 and 6
        // below override this.
        parameter.setStartDepreciationBookYear(parameter.getStartUseYear());
        parameter.setStartDepreciationPeriod(parameter.getStartUsePeriod());

        // Option 6 splits the year at period 6. A start of use in period 8 of year Y starts
        // depreciation in period 1 of Y+1, while period 4 of Y starts it in period 7 of Y.
        if (Integer.parseInt(startPeriodHandlingMethod.getValue()) == 6)
        {
            if (startUseYearPeriod.getPeriod().getIntValue() > 6)
            {
                parameter.setStartDepreciationBookYear(startUseYearPeriod.getBookYear().getIntValue() + 1);
                parameter.setStartDepreciationPeriod(1);
            }
            else
            {
                parameter.setStartDepreciationBookYear(startUseYearPeriod.getBookYear().getIntValue());
                parameter.setStartDepreciationPeriod(7);
            }

        }

        // Option 5 always starts depreciation in period 1 of the year after first use, whatever
        // the start period.
        if (Integer.parseInt(startPeriodHandlingMethod.getValue()) == 5)
        {
            parameter.setStartDepreciationBookYear(startUseYearPeriod.getBookYear().getIntValue() + 1);
            parameter.setStartDepreciationPeriod(1);
        }
    }

    /**
     * Returns 0 unless prior depreciation was entered; otherwise acquisition minus depreciations.
     * For example, 10000 with 2500 depreciated gives 7500, while 10000 with no depreciations and 0
     * periods gives 0.
     */
    private BigDecimal calculatePreviousBookValueBalance() throws Exception
    {
        BigDecimal previousBookValueBalance = new BigDecimal(0);
        if (nbrOfDeprPers.getIntValue() > 0 || deprTotal.getBigDecimal().doubleValue() != 0)
        {
            previousBookValueBalance = previousBookValueBalance.add(acquTotal.getBigDecimal().subtract(
                    deprTotal.getBigDecimal()));
        }
        return previousBookValueBalance;
    }

    /**
     * Runs the calculator up to the chosen end period, adds the opening-balance row where needed,
     * and builds a non-sortable, non-selectable table with a year search panel. setParameter must
     * have run first.
     */
    private void createTable() throws Exception
    {
        // For method 11 the calculation runs until the last period of the final year of use
        int yearTo;
        int periodTo;
        if (parameter.getDepreciationMethod() != 11)
        {
            yearTo = yearPeriodTo.getBookYear().getIntValue();
            periodTo = yearPeriodTo.getPeriod().getIntValue();
        }
        else
        {
            // For example, first use in year Y with a life of 5 years runs to the last period of
            // Y+4.
            yearTo = parameter.getStartUseYear() + depreciatableLife.getIntValue() - 1;
            periodTo = numberOfPeriods;
        }


        // The result is cast to ArrayList, so the calculator must return that list type.
        ArrayList collection =
                (ArrayList) calculator.calculate(dbData, company, numberOfPeriods, false, yearTo, periodTo, parameter);

        numberOfTableRows = numberOfPeriods;

        collection = insertOpeningBalanceRowIfApplicable(collection);

        table = new CollectionTable(CalculationValue.class, collection, numberOfPeriods);
        table.setName(PAGE);

        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.setColumnSizes(SIZES);

        table.setDisplayTransformers(transformers);
        table.setColumnNoWraps(COLUMNNOWRAPS);
        table.setSortable(false);
        table.setSelectable(false);

        searchPanel = table.createSearch(SEARCHNAMES, SEARCHLABELS, true, false, true);

        // Reloaded only after columns, transformers and search are configured; the header tooltips
        // are applied after the reload.
        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
    }


    /**
     * If the first calculated value already shows depreciation (its acquisition value differs
     * from its book value), an extra CalculationValue is inserted as the first row and the
     * difference is added to the total depreciation amount of every row, so the table adds up
     * to the depreciations already made.
     * @param collection the calculated values
     * @return the collection, with an opening balance row where applicable
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private ArrayList insertOpeningBalanceRowIfApplicable(ArrayList collection) throws Exception
    {
        // Step 1: Do we have to do something about it?
        if ((collection == null) || collection.isEmpty())
        {
            return collection; // - Shortcut 1 for nothing to do.
        }

        // Only the first calculated row decides whether an opening row is needed.
        CalculationValue value = (CalculationValue) collection.get(0);
        BigDecimal acquAmount = value.getAcquisitionValue();
        BigDecimal bookAmount = value.getBookValue();

        BigDecimal dp = acquAmount.subtract(bookAmount);
        // The comparison uses doubleValue, so a difference of 0.00 or 0 both count as nothing to
        // do, unlike BigDecimal.equals, which also compares scale.
        if (dp.doubleValue() == 0.0)
        {
            return collection; // - Shortcut 2 for nothing to do.
        }

        // Step 2: Update all depreciationamounts for the rest of the table.
        for (Iterator tci = collection.iterator(); tci.hasNext();)
        {
            // For example, acquisition 10000 and book value 7500 give dp 2500, and 2500 is added
            // to every row's running total.
            value = (CalculationValue) tci.next();
            value.addToTotalDepreciationAmount(dp);
        }

        // Step 3: Inserting a new hand-crafted CalculationValue object in the first row.

        CalculationValue firstBlood = new CalculationValue(99, 0, 0, new BigDecimal("0"), new BigDecimal("0"), null, null, bookAmount, acquAmount, dp,
                new BigDecimal("0"), new BigDecimal("0"), null, null, false, new BigDecimal("0"));

        // Inserted after the loop, so the opening row itself is not raised by dp. Index 0 places
        // it above the first calculated period.
        collection.add(0, firstBlood);
        this.numberOfTableRows++;

        return collection;
    }


    //----------------------------------------------------------------------------------------------------------
    //
    // Shows, hides and resets the fields that belong to the selected depreciation method.
    //
    private class DepreciationMethodChangeAction extends Action
    {
        private static final long serialVersionUID = -8897592052559181246L;

        public DepreciationMethodChangeAction()
        {
        }

        /**
         * First restores the defaults shared by all methods, then applies one method-specific
         * branch. Switching away from 11 or 12 therefore brings back the fields that branch hid.
         * The argument is not read, which is why initializeForm can pass null.
         */
        public boolean execute(DataObject dataObject) throws Exception
        {
            yearPeriodTo.setHidden(false);
            startPeriodHandlingMethod.setReadonly(false);
            interestCalculationMethod.setReadonly(false);
            deprTotal.setHidden(false);
            nbrOfDeprPers.setHidden(false);
            depreciatableLife.setLabel("Label.DepreciationLife");
            startUseYearPeriod.setHidden(false);
            startUseYearPeriod.setMandatory(true);
            startUseYear.setHidden(true);
            startUseYear.setMandatory(false);

            // Method value 99 makes the start period and life optional with a minimum of 0. All
            // other methods require both, with a minimum of 1.
            if ("99".equals(depreciationMethod.getValue()))
            {
                startUseYearPeriod.getPeriod().setMinValue(new BigInteger("0"), true);
                startUseYearPeriod.getPeriod().setMandatory(false);
                startUseYearPeriod.getBookYear().setMandatory(false);
                depreciatableLife.setMinValue(new BigInteger("0"), true);
                depreciatableLife.setMandatory(false);
            }
            else
            {
                startUseYearPeriod.getPeriod().setMinValue(new BigInteger("1"), true);
                startUseYearPeriod.getPeriod().setMandatory(true);
                startUseYearPeriod.getBookYear().setMandatory(true);
                depreciatableLife.setMinValue(new BigInteger("1"), true);
                depreciatableLife.setMandatory(true);
            }

            // Method value 3 needs a year-percentage table. The degressive and annuity inputs are
            // hidden and reset with setValue(), so setParameter does not pass leftover values.
            if ("3".equals(depreciationMethod.getValue()))
            {
                yearPercentageTableId.setMandatory(true);
                yearPercentageTableId.setHidden(false);

                degressivePercentage.setMandatory(false);
                degressivePercentage.setHidden(true);
                degressivePercentage.setValue();

                annuityPercentage.setMandatory(false);
                annuityPercentage.setHidden(true);
                annuityPercentage.setValue();
                annuityInterestTableId.setHidden(true);
                annuityInterestTableId.setValue();
            }
            else if ("12".equals(depreciationMethod.getValue()) || "11".equals(depreciationMethod.getValue()))
            {

                // Method values 11 and 12 lock start-period option 1 and interest method 0, and
                // reset and hide the prior depreciation inputs. They swap the year/period grid for
                // the plain investment year and relabel the life as entered in years.
                yearPeriodTo.setHidden(true);
                startPeriodHandlingMethod.setSelectedOptionValue("1");
                startPeriodHandlingMethod.setReadonly(true);
                interestCalculationMethod.setSelectedOptionValue("0");
                interestCalculationMethod.setReadonly(true);
                deprTotal.setValue();
                deprTotal.setHidden(true);
                nbrOfDeprPers.setValue();
                nbrOfDeprPers.setHidden(true);
                depreciatableLife.setLabel("Label.DepreciationLifeInYears");
                startUseYearPeriod.setHidden(true);
                startUseYearPeriod.setMandatory(false);
                startUseYear.setHidden(false);
                startUseYear.setMandatory(true);

                yearPercentageTableId.setMandatory(false);
                yearPercentageTableId.setHidden(true);
                yearPercentageTableId.setValue();

                degressivePercentage.setMandatory(false);
                degressivePercentage.setHidden(true);
                degressivePercentage.setValue();

                // Only visibility is set here, without making either field mandatory, because
                // validate enforces that exactly one of them is filled.
                annuityPercentage.setHidden(false);
                annuityInterestTableId.setHidden(false);
            }
            else if ("2".equals(depreciationMethod.getValue()))
            {
                // Method value 2 needs only the degressive percentage. The table and annuity
                // inputs are hidden and reset.
                yearPercentageTableId.setMandatory(false);
                yearPercentageTableId.setHidden(true);
                yearPercentageTableId.setValue();

                degressivePercentage.setMandatory(true);
                degressivePercentage.setHidden(false);

                annuityPercentage.setMandatory(false);
                annuityPercentage.setHidden(true);
                annuityPercentage.setValue();
                annuityInterestTableId.setHidden(true);
                annuityInterestTableId.setValue();
            }
            else
            {
                // Every other method hides and resets all method-specific inputs in this group.
                yearPercentageTableId.setMandatory(false);
                yearPercentageTableId.setHidden(true);
                yearPercentageTableId.setValue();

                degressivePercentage.setMandatory(false);
                degressivePercentage.setHidden(true);
                degressivePercentage.setValue();

                annuityPercentage.setMandatory(false);
                annuityPercentage.setHidden(true);
                annuityPercentage.setValue();
                annuityInterestTableId.setHidden(true);
                annuityInterestTableId.setValue();
            }

            return true;
        }
    }

    private class InterestCalculationMethodChangeAction extends Action
    {
        private static final long serialVersionUID = -1954436578272498089L;

        public InterestCalculationMethodChangeAction()
        {
        }

        /**
         * Interest method 0 hides and resets the table id and percentage, so setParameter sends
         * them empty. Any other value shows both and leaves the exactly-one check to validate.
         */
        public boolean execute(DataObject dataObject) throws Exception
        {
            if ("0".equals(interestCalculationMethod.getValue()))
            {
                interestTableId.setHidden(true);
                interestTableId.setValue();
                interestPercentage.setHidden(true);
                interestPercentage.setValue();
            }
            else
            {
                interestTableId.setHidden(false);
                interestPercentage.setHidden(false);
            }
            return true;
        }
    }

    private class StartPeriodHandlingMethodChangeAction extends Action
    {
        private static final long serialVersionUID = -1954436578272498089L;

        public StartPeriodHandlingMethodChangeAction()
        {
        }

        /**
         * Pausing is only possible with start-period option 1. Any other option unchecks and locks
         * the box, so setParameter then passes false.
         */
        public boolean execute(DataObject dataObject) throws Exception
        {
            if ("1".equals(startPeriodHandlingMethod.getValue()))
            {
                depreciationPaused.setReadonly(false);
            }
            else
            {
                depreciationPaused.setValue(false);
                depreciationPaused.setReadonly(true);
            }
            return true;
        }
    }
}
