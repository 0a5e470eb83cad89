/*
 * Builds and drives the form for creating or editing an asset type. It covers general fields,
 * financial dimension usage, ten analysis-dimension slots with optional default codes,
 * per-accounting-principle depreciation and interest settings, and, for a new type, main account
 * schemes. The constructor picks NEW or UPDATE mode from whether an AssetType is passed, then
 * builds every panel; NEW mode fills fields from company defaults, while UPDATE arranges tabs and
 * leaves loading to setValues. Inner Action classes show, hide, clear or require fields when a
 * value changes, and modifyFieldAttributes replays them so visibility matches loaded values.
 * create and update read the fields back into the BO layer and return message keys, with null
 * meaning success.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.GenericUsageEnum;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.queries.AnalysisGroupQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.util.NameValuePair;

public class AssetTypePanels implements Serializable{
    private static final long serialVersionUID = -5155300709633643399L;

    //Parameters

    private LoginHelper      loginHelper;
    /**
     * Database handle passed to every BO lookup, query and reference field built by this class.
     */
    private DBData           dbData       = null;
    /**
     * Supplies the accounting principle short names, the financial dimension names and the
     * operation area read during initialization.
     */
    private Environment      env          = null;
    private Company          company      = null;

    /**
     * Null in NEW mode until create stores the record returned by AssetTypeBO.create; setValues,
     * update and saveMainAccounts all read it.
     */
    private AssetType        assetType;

    /**
     * Book year bounds and period count are handed on to each BookYearPeriodGrid; numberOfPeriods
     * is also passed to interest table fields and lookups.
     */
    private String           bookYearMin  = null;
    private String           bookYearMax  = null;
    private int              numberOfPeriods;
    /**
     * When true, main account slot 8 is hidden in every journaling term form.
     */
    private boolean          governmentActivated;

    //----------
    // Data Members
    private AssetTypeAccountingPrincipleDefault[] accountingPrincipleDefault = new AssetTypeAccountingPrincipleDefault[4];

    private Tab                   commonTab;
    private Tab                   miscTab;

    /**
     * Reassigned for each main tab in initialize, so after construction it holds only the action
     * of the second tab added.
     */
    protected MainTabActivateAction  mainTabActivateAction;
    //----------

    //----------
    // Common Form Fields
    protected Panel               mainPanel;

    /**
     * Made read-only by setValues once an existing type is loaded, so its value is fixed in UPDATE
     * mode.
     */
    protected Field               id          = new Field("Label.Id", "upper");

    protected Field               description = new Field("Label.Description");

    /**
     * Its initial value and whether it can be toggled come from the company's accounting principle
     * 2 usage in initializeCommonForm.
     */
    protected CheckBox            useAccountingPrinciple2 = new CheckBox("Label.InUse");
    /**
     * Attached to the checkbox only when the company usage is 1; modifyFieldAttributes also runs
     * it directly in UPDATE mode.
     */
    private UseAccountingPrinciple2ChangeAction useAccountingPrinciple2ChangeAction = new UseAccountingPrinciple2ChangeAction();

    protected FieldGroup          subPanel;

    protected FieldGroup          subPanel2;

    //----------
    private ComboBox              category;
    /**
     * Kept as a field so modifyFieldAttributes can replay it after values are loaded.
     */
    private CategoryChangeAction  categoryChangeAction;
    private CheckBox              thirdPartyLoan = new CheckBox("Label.ThirdPartyLoan");
    private CheckBox              notUsed = new CheckBox("Label.NotUsedAnymore");
    private CheckBox              limitedDepreciation = new CheckBox("Label.LimitedDepreciation");

    /**
     * Added to the form only when the company process parameters enable depreciation beyond
     * economic life, but create and update always read its state.
     */
    private CheckBox              depreciateBeyondEconomicLife = new CheckBox("Label.DepreciateBeyondEconomicLife");
    private DepreciateBeyondEconomicLifeChangeAction depreciateBeyondEconomicLifeChangeAction = new DepreciateBeyondEconomicLifeChangeAction();

    private CheckBox              exclWriteOff = new CheckBox("Label.ExclWriteOff");
    private CheckBox              differentAcquisitionValueForAP2 = new CheckBox("Label.DifferentAcquisitionValue");


    protected FieldGroup          financialPanel;
    /**
     * Names of the five financial dimensions; an empty name means no combo box is built for that
     * slot and fins keeps null there.
     */
    private String[]              finTexts = new String[5];

    private ComboBox[]            fins     = new ComboBox[5];

    /**
     * Grid of six visible dimension rows, each holding a label, a group combo box, a mandatory
     * checkbox and, when the group allows it, a default code field.
     */
    protected FieldGroup          dimensionPanel;

    /**
     * Column layout used by the dimension rows: 0 number label, 1 spacer, 2 group combo, 3
     * mandatory checkbox, 4 spacer, 5 default code field. Row 0 holds the headers.
     */
    private ESPGridLayout          gridLayout;

    /**
     * The arrays here run in parallel by slot index 0 to 9. A combo value of "0" means no group is
     * chosen for that slot.
     */
    private ComboBox[]            dims     = new ComboBox[10];
    private DimensionComboBoxChangeAction[] acts     = new DimensionComboBoxChangeAction[10];
    private CheckBox[]            mans     = new CheckBox[10];
    private AnalysisCodeReferenceField[] dfts = new AnalysisCodeReferenceField[10];
    /**
     * Group value for which the current default field in dfts was built, so picking the same group
     * again keeps the field and what was typed in it.
     */
    private String[]              dftGroups = new String[10];

    //----------

    //----------
    // Accounting Principle Tab Panels
    private Tab                   apTab;
    /**
     * Used only in NEW mode; in UPDATE mode the same field groups go into apTabs instead. Three
     * slots exist, but at most indexes 0 and 1 are filled here.
     */
    protected Panel[]             apPanels = new Panel[3];

    private TabbedPanel           apTabbedPanel;
    private Tab[]                 apTabs = new Tab[3];

    /**
     * Maps each accounting principle tab index to its principle number: tab 0 holds principle 1,
     * and tab 1, when built, holds principle 2.
     */
    private int[]                 ap = new int[4];

    private FieldGroup[]          depreciationGroups = new FieldGroup[3];
    private CheckBox[]            calculateDepreciation = new CheckBox[3];
    private ComboBox[]            depreciationMethod = new ComboBox[3];
    private ComboBox[]            startPeriodHandlingMethod = new ComboBox[3];
    private FACDecimalField[]     degressivePercentage = new FACDecimalField[3];
    private ODBQueryReferenceField[]   yearPercentageTableId = new ODBQueryReferenceField[3];
    private ODBQueryReferenceField[]   annuityInterestTableId = new ODBQueryReferenceField[3];
    private FACDecimalField[]     annuityPercentage = new FACDecimalField[3];

    protected FieldGroup[]        depreciationGroups2 = new FieldGroup[3];
    protected NumberField[]       depreciatableLife = new NumberField[3];
    protected FACDecimalField[]   residualValue = new FACDecimalField[3];
    protected FACDecimalField[]   residualPercentage = new FACDecimalField[3];
    protected FACDecimalField[]	 beyondEconomicLifePercentage = new FACDecimalField[3];

    private FieldGroup[]          interestGroups = new FieldGroup[3];
    private CheckBox[]            calculateInterest = new CheckBox[3];
    private ComboBox[]            interestCalculationMethod = new ComboBox[3];
    private FACDecimalField[]     interestPercentage = new FACDecimalField[3];
    private ODBQueryReferenceField[]   interestTableId = new ODBQueryReferenceField[3];

    /**
     * Each action below is bound to one tab index at construction, so it always acts on that tab's
     * fields.
     */
    private CalculateDepreciationChangeAction[]     calculateDepreciationChangeAction = new CalculateDepreciationChangeAction[3];
    private CalculateInterestChangeAction[]         calculateInterestChangeAction = new CalculateInterestChangeAction[3];
    private DepreciationMethodChangeAction[]        depreciationMethodChangeAction = new DepreciationMethodChangeAction[3];
    private InterestCalculationMethodChangeAction[] interestCalculationMethodChangeAction = new InterestCalculationMethodChangeAction[3];

    //----------------------------------------
    // Main Accounts
    protected Panel[]             jtPanels = new Panel[4];

    /**
     * Maps a journaling term tab index to its principle number. Because skipped principles get no
     * tab, index and principle can differ.
     */
    private int[]                 jtAp = new int[4];

    /**
     * Number of JournalingsTermEnum entries, which sets how many main account fields each form
     * holds and bounds the journaling validation loops.
     */
    private int jteLength = 0;

    private BookYearPeriodGrid[]       validFrom = new BookYearPeriodGrid[4];

    /**
     * Eleven columns per journaling term tab; saveMainAccounts reads all eleven, so the enum must
     * not have more entries than that.
     */
    private FinancialReferenceField mainAccount[][] = new FinancialReferenceField[4][11];
    //----------------------------------------

    protected TabbedPanel         mainTabPanel;
    // Accounting Principle Tab Texts
    private String[]              apTabTexts = new String[3];
    private String[]                   jtTabTexts = new String[4];

    /**
     * NEW when no asset type was passed to the constructor, UPDATE otherwise; layout, validation
     * and saving all branch on it.
     */
    private int                   mode = NEW;
    private static final int      NEW = 0;
    private static final int      UPDATE = 1;

    /**
     * apTabCountMax is the last valid accounting principle tab index (0 or 1) and bounds every
     * per-principle loop. jtTabCountMax is the last journaling term index and stays -1 when no
     * form was built.
     */
    protected int                 apTabCount = 0;
    protected int                 apTabCountMax = 0;
    protected int                 jtTabCount = 0;
    protected int                 jtTabCountMax = 0;

    /**
     * Float bars exist only in UPDATE mode, one at the bottom of each accounting principle tab;
     * setMASAction attaches actions to them.
     */
    private FloatBar[]            fbMAS = new FloatBar[3];

    /**
     * Starts at principle 1 and is changed only by APTabActivateAction after a successful tab
     * switch.
     */
    private int                   currentAccountingPrinciple = 1;

    /**
     * A null assetType selects NEW mode, and any other value selects UPDATE. All panels are built
     * before the constructor returns, but the values of an existing type are loaded later by
     * setValues.
     */
    public AssetTypePanels(LoginHelper loginHelper, DBData dbData, Environment env, Company company, String bookYearMin, String bookYearMax, int numberOfPeriods, boolean governmentActivated, AssetType assetType) throws Exception{
        this.loginHelper = loginHelper;
        this.dbData = dbData;
        this.env = env;
        this.bookYearMin = bookYearMin;
        this.bookYearMax = bookYearMax;
        this.numberOfPeriods = numberOfPeriods;
        this.governmentActivated = governmentActivated;
        this.company = company;
        this.assetType = assetType;
        if(assetType == null){
            this.mode = NEW;
        }
        else{
            this.mode = UPDATE;
        }
        initialize();
    }

    private void initialize() throws Exception{
        // getAccountingPrincipleTabText indexes this array with a principle number minus one.
        // jtTabTexts below holds a fourth name that this array lacks.
        apTabTexts[0] = env.getAPShortName1();
        apTabTexts[1] = env.getAPShortName2();
        apTabTexts[2] = env.getAPShortName3();

        jtTabTexts[0] = env.getAPShortName1();
        jtTabTexts[1] = env.getAPShortName2();
        jtTabTexts[2] = env.getAPShortName3();
        jtTabTexts[3] = env.getAPShortName4();

        // Read before initializeCommonForm, which builds a financial dimension combo box only for
        // a non-empty name.
        finTexts[0] = env.getName1();
        finTexts[1] = env.getName2();
        finTexts[2] = env.getName3();
        finTexts[3] = env.getName4();
        finTexts[4] = env.getName5();

        // The general form must be built first, because initializeAccountingPrincipleForms reads
        // useAccountingPrinciple2, whose value is set there from the company usage.
        initializeCommonForm();

        initializeAccountingPrincipleForms();

        // In NEW mode the company defaults are written into the freshly built fields before
        // modifyFieldAttributes runs, since the change actions decide visibility from the current
        // field values.
        if(mode == NEW){
            getAccountingPrincipleDefaultsFromCompany();
            initializeJournalingTermForms();
            getMainAccountDefaultsFromCompany();
            modifyFieldAttributes();
        }
        else{
            // UPDATE mode puts everything into three main tabs: general, other dimensions, and
            // valuation, which nests apTabbedPanel. Syncing visibility is left to setValues.
            mainTabPanel = new TabbedPanel();

            commonTab = new Tab("Label.Common");
            commonTab.add(financialPanel);
            commonTab.add(subPanel2);
            commonTab.add(subPanel);

            mainTabActivateAction = new MainTabActivateAction(commonTab, mainTabPanel);
            mainTabPanel.add(commonTab, mainTabActivateAction);

            miscTab = new Tab("Label.OtherDimensionsShort");

            miscTab.add(dimensionPanel);

            mainTabActivateAction = new MainTabActivateAction(miscTab, mainTabPanel);
            mainTabPanel.add(miscTab, mainTabActivateAction);

            apTab = new Tab("Label.Valuation_Short");

            apTab.add(apTabbedPanel);

            // Unlike the first two main tabs, the action for the valuation tab is not kept in
            // mainTabActivateAction.
            mainTabPanel.add(apTab, new MainTabActivateAction(apTab, mainTabPanel));

        }
    }

    protected void initializeCommonForm() throws Exception{
        // ---------------------------
        // Create the Common form Panel
        mainPanel = new HeaderPanel();
        // The header panel holds only id and description; the other field groups are placed by
        // initialize into tabs or by the caller.
        mainPanel.setWidth(620);
        // ---------
        // Id
        id.setLength(10);
        id.setMaxLength(10);
        id.setMandatory(true);
        id.setHelpId("AssetTypeId");
        mainPanel.addUIObject(id);
        // ---------
        // Description
        description.setLength(50);
        description.setMaxLength(50);
        mainPanel.addUIObject(description);
        // ---------------------------------------
        // Finance dimensions
        financialPanel = new FieldGroup("Label.FinancialDimensions");
        // Only slots with a configured name get a combo box, so fins can contain null entries.
        for(int i = 0; i < 5; i++){
            if(finTexts[i].length() != 0){
                fins[i] = EnumHelper.createComboBox(finTexts[i], GenericUsageEnum.getCollection(), false);
                fins[i].setWidth("120");
                financialPanel.add(fins[i]);
            }
        }
        // Company usages become the starting selections; slot five is guarded because its combo
        // box may not exist.
        fins[0].setSelectedOptionValue((company.getFinancialDimension1Usage()) + "");
        fins[1].setSelectedOptionValue((company.getFinancialDimension2Usage()) + "");
        fins[2].setSelectedOptionValue((company.getFinancialDimension3Usage()) + "");
        fins[3].setSelectedOptionValue((company.getFinancialDimension4Usage()) + "");
        if(fins[4] != null){
            fins[4].setSelectedOptionValue((company.getFinancialDimension5Usage()) + "");
        }

        // Any slot whose selected usage is not "1" is made read-only, so the asset type can change
        // only the dimensions the company left at usage "1". For example, company usage 2 leaves
        // the combo box on "2" and locked.
        for(int i = 0; i < 5; i++){
            if(finTexts[i].length() != 0){
                if(fins[i].getSelectedOptionValue().equals("1") == false){
                    fins[i].setReadonly(true);
                }
            }
        }
        // ---------
        // Use 2nd Accounting Principle
        subPanel2 = new FieldGroup("Label.AccountingPrinciple_2");
        subPanel2.add(useAccountingPrinciple2);
        subPanel2.add(differentAcquisitionValueForAP2);
        // ---------
        // Miscellaneous
        subPanel = new FieldGroup("Label.Miscellaneous");
        // Options come from the government category collection; the change action shows
        // thirdPartyLoan only for category "3".
        category = GovernmentEnumHelper.createComboBox("Label.Category", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.ASSETTYPE_CATEGORY),false);
        categoryChangeAction = new CategoryChangeAction();
        category.add(categoryChangeAction);
        subPanel.add(category);
        subPanel.add(thirdPartyLoan);
        subPanel.add(limitedDepreciation);


        // Without the company parameter, the checkbox gets no action and is never shown, yet
        // setValues still writes it.
        if(company.getProcessParameters().getDepreciateBeyondEconomicLife()){
            depreciateBeyondEconomicLife.setAction(depreciateBeyondEconomicLifeChangeAction);
            subPanel.add(depreciateBeyondEconomicLife);
        }

        subPanel.add(exclWriteOff);
        // The not-used flag is offered only when editing; update passes it to the BO, create does
        // not.
        if(mode != NEW){
            subPanel.add(notUsed);
        }
        // ---------
        // Set default values
        switch(company.getAccountingPrinciple2Usage()){
            case 0:
                useAccountingPrinciple2.setValue(false);
                differentAcquisitionValueForAP2.setValue(false);
                subPanel2.setHidden(true);
                break;
            case 1:
                useAccountingPrinciple2.setValue(true);
                useAccountingPrinciple2.setAction(useAccountingPrinciple2ChangeAction);
                differentAcquisitionValueForAP2.setValue(false);
                if(company.getProcessParameters().getUseDifferentAcquisitionValues() == false){
                    differentAcquisitionValueForAP2.setHidden(true);
                }
                break;
            case 2:
                useAccountingPrinciple2.setValue(true);
                useAccountingPrinciple2.setReadonly(true);
                differentAcquisitionValueForAP2.setValue(false);
                if(company.getProcessParameters().getUseDifferentAcquisitionValues() == false){
                    differentAcquisitionValueForAP2.setHidden(true);
                }
                break;
        }
        // ---------------------------
        // Create the Dimensions form Panel
        Label  labs[] = new Label[10];
        // The same two spacer labels are added to every dimension row rather than one per row.
        Label  blank01 = new Label("&nbsp;");
        Label  blank02 = new Label("&nbsp;&nbsp;");

        dimensionPanel = new FieldGroup();
        dimensionPanel.forceBorder(true);
        gridLayout = new ESPGridLayout();
        dimensionPanel.add(gridLayout);
        gridLayout.add(new Label("Label.DimensionOrAttribute"), 0, 2);
        gridLayout.add(new Label("Label.Mandatory.short"), 0, 3);
        gridLayout.add(new Label("Label.Default"), 0, 5);

        // Analysis groups of the company are fetched and passed "name" as the ordering argument.
        // Option 0 has value "0", which the rest of the class treats as no group selected.
        ArrayList					  agCollection	= (ArrayList)new AnalysisGroupQuery(dbData, company.getId()).fetchData(null, "name", null, 0);
        Iterator					  iter = agCollection.iterator();
        Option 						  options[] = new Option[agCollection.size() + 1];
        options[0] = new Option("", "0");

        // Options after the first carry the group name as text and its sequence number as value,
        // and that value is later parsed with Integer.parseInt.
        int j = 1;
        while(iter.hasNext()) {
            AnalysisGroup ag = (AnalysisGroup)iter.next();
            options[j] = new Option(ag.getName(), ag.getSeqNr() + "");
            j++;
        }


        // All ten slots get a combo box, checkbox and action so the ten-slot loops in setValues,
        // create and validateFacDims work. Only the first six are placed in the grid, at rows 1 to
        // 6.
        for(int i = 0; i < 10; i++){
            labs[i] = new Label((i+1) + ".");
            labs[i].setHelpId(null);
            dims[i] = new ComboBox("", options);
            mans[i] = new CheckBox("");
            // Each action keeps its slot index, so the default code field it creates goes into row
            // index + 1, column 5.
            acts[i] = new DimensionComboBoxChangeAction(i);
            dims[i].add(acts[i]);
            if(i < 6){
                gridLayout.add(labs[i], i+1, 0);
                gridLayout.add(blank01, i+1, 1);
                gridLayout.add(dims[i], i+1, 2);
                gridLayout.add(mans[i], i+1, 3);
                gridLayout.add(blank02, i+1, 4);
            }
        }
        // ---------------------------
    }

    /**
     * Attaches the given action to the float bar of each accounting principle tab, skipping a
     * principle whose company default has journaling method 9, the same test
     * initializeJournalingTermForm uses. A principle without a company default still gets the
     * action. fbMAS is filled only in UPDATE mode.
     */
    protected void setMASAction(Action action) throws Exception{
        for(int i = 0; i <= apTabCountMax; i++){
            CompanyAccountingPrincipleDefault capd =
            	(CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), ap[i])[0];
            if(capd != null){
                if(capd.getJournalingMethod() != 9){
                    fbMAS[i].addAction(action);
                }
            }
        }
    }

    /**
     * Covers tabs 0 to apTabCountMax, so call it only after initializeAccountingPrincipleForms has
     * set that bound and built the fields.
     */
    private void getAccountingPrincipleDefaultsFromCompany() throws Exception{
        for(int i = 0; i <= apTabCountMax; i++){
            getAccountingPrincipleDefaultFromCompany(i);
        }
    }

    /**
     * Copies the company default for principle ap[i] into tab i. Life, residual values and the
     * beyond-economic-life percentage are not part of it and keep their current values. With no
     * company default nothing changes. A table description is set only when the linked table
     * object is present.
     */
    private void getAccountingPrincipleDefaultFromCompany(int i) throws Exception{
        CompanyAccountingPrincipleDefault companyAccountingPrincipleDefault = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), ap[i])[0];
        if(companyAccountingPrincipleDefault != null){
            calculateDepreciation[i].setValue(companyAccountingPrincipleDefault.getCalculateDepreciation());
            depreciationMethod[i].setSelectedOptionValue(companyAccountingPrincipleDefault.getDepreciationMethod() + "");
            yearPercentageTableId[i].setValue(companyAccountingPrincipleDefault.getYearPercentageTableId());
            YearPercentageTable yearPercentageTable = companyAccountingPrincipleDefault.getYearPercentageTable();
            if(yearPercentageTable != null){
                yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
            }
            degressivePercentage[i].setValue(companyAccountingPrincipleDefault.getDegressivePercentage());
            annuityPercentage[i].setValue(companyAccountingPrincipleDefault.getAnnuityPercentage());
            annuityInterestTableId[i].setValue(companyAccountingPrincipleDefault.getAnnuityInterestTableId());
            InterestTable interestTable = companyAccountingPrincipleDefault.getAnnuityInterestTable();
            if(interestTable != null){
                annuityInterestTableId[i].setDescription(interestTable.getDescription());
            }
            startPeriodHandlingMethod[i].setSelectedOptionValue(companyAccountingPrincipleDefault.getStartPeriodHandlingMethod() + "");
            calculateInterest[i].setValue(companyAccountingPrincipleDefault.getCalculateInterest());
            interestCalculationMethod[i].setSelectedOptionValue(companyAccountingPrincipleDefault.getInterestCalculationMethod() + "");
            interestTableId[i].setValue(companyAccountingPrincipleDefault.getInterestTableId());
            interestTable = companyAccountingPrincipleDefault.getInterestTable();
            if(interestTable != null){
                interestTableId[i].setDescription(interestTable.getDescription());
            }
            interestPercentage[i].setValue(companyAccountingPrincipleDefault.getInterestPercentage());
        }
    }

    /**
     * Runs over every built journaling term tab; call it after initializeJournalingTermForms.
     */
    private void getMainAccountDefaultsFromCompany() throws Exception{
        for(int i = 0; i <= jtTabCountMax; i++){
            getMainAccountDefaultFromCompany(i);
        }
    }

    /**
     * Looks up the company default by jtAp[i], the principle of that tab, not by i. Only main
     * account slots 0 to 8 get company values; slots 9 and 10 stay empty.
     */
    private void getMainAccountDefaultFromCompany(int i) throws Exception{
        CompanyAccountingPrincipleDefault companyAccountingPrincipleDefault = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), jtAp[i])[0];
        if(companyAccountingPrincipleDefault != null){
        	mainAccount[i][0].setValue(companyAccountingPrincipleDefault.getMainAccountId1());
        	mainAccount[i][1].setValue(companyAccountingPrincipleDefault.getMainAccountId2());
        	mainAccount[i][2].setValue(companyAccountingPrincipleDefault.getMainAccountId3());
        	mainAccount[i][3].setValue(companyAccountingPrincipleDefault.getMainAccountId4());
        	mainAccount[i][4].setValue(companyAccountingPrincipleDefault.getMainAccountId5());
        	mainAccount[i][5].setValue(companyAccountingPrincipleDefault.getMainAccountId6());
        	mainAccount[i][6].setValue(companyAccountingPrincipleDefault.getMainAccountId7());
        	mainAccount[i][7].setValue(companyAccountingPrincipleDefault.getMainAccountId8());
        	mainAccount[i][8].setValue(companyAccountingPrincipleDefault.getMainAccountId9());
        }
    }

    //***********************************************
    // Reading / Writing routines

    private void initializeAccountingPrincipleForms() throws Exception{
        // Rebuilds all accounting principle forms from scratch with a new tabbed panel. Tab 0 is
        // always principle 1, and tab 1 is principle 2 only when editing or when the accounting
        // principle 2 box is checked. For example, a new type at a company with usage 0 ends with
        // apTabCountMax 0. Every call replaces the field objects, so earlier input in these forms
        // is dropped.
        apTabCount = 0;
        apTabbedPanel = new TabbedPanel();
        initializeAccountingPrincipleForm(0, 1);
        apTabCountMax = 0;
        if(mode == UPDATE || useAccountingPrinciple2.isChecked()){
            initializeAccountingPrincipleForm(++apTabCountMax, 2);
        }
    }

    /**
     * NEW mode collects groups into a plain panel. UPDATE mode makes a tab titled with the
     * principle's short name and registers it with apTabbedPanel so switching runs
     * APTabActivateAction.
     */
    private void initializeAccountingPrincipleForm(int tabNumber, int accountingPrinciple) throws Exception{
        if(mode == NEW){
            apPanels[tabNumber] = new Panel();
        }
        else{
            apTabs[tabNumber] = new Tab(apTabTexts[accountingPrinciple-1]);
            apTabbedPanel.add(apTabs[tabNumber], new APTabActivateAction(apTabs[tabNumber], apTabbedPanel));
        }

        // Records which principle this tab holds before any action can read ap[tabNumber].
        depreciationGroups[tabNumber] = new FieldGroup("Label.Depreciations");
        ap[tabNumber] = accountingPrinciple;

        calculateDepreciation[tabNumber] = new CheckBox("Label.CalculateDepreciations", true);
        calculateDepreciationChangeAction[tabNumber] = new CalculateDepreciationChangeAction(tabNumber);
        calculateDepreciation[tabNumber].setAction(calculateDepreciationChangeAction[tabNumber]);
        depreciationGroups[tabNumber].add(calculateDepreciation[tabNumber]);

        depreciationMethod[tabNumber] = EnumHelper.createComboBox("Label.DepreciationMethod", DepreciationMethodEnum.getCollection(), false);
        depreciationMethod[tabNumber].setWidth("225");
        depreciationMethodChangeAction[tabNumber] = new DepreciationMethodChangeAction(tabNumber);
        depreciationMethod[tabNumber].add(depreciationMethodChangeAction[tabNumber]);
        depreciationGroups[tabNumber].add(depreciationMethod[tabNumber]);

        // The array element type is ODBQueryReferenceField, so it is cast to Field for adding to
        // the group.
        yearPercentageTableId[tabNumber] = new YearPercentageTableReferenceField(dbData);
        depreciationGroups[tabNumber].add((Field)yearPercentageTableId[tabNumber]);

        // Five digits with two decimals, bounded by 0 and 100; validation adds that it must be
        // non-zero when method "2" is chosen.
        degressivePercentage[tabNumber] = new FACDecimalField("Label.Percentage", 5, 2);
        degressivePercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        degressivePercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        depreciationGroups[tabNumber].add(degressivePercentage[tabNumber]);

        // Gets the period count, which the interest table field needs, as InterestTableBO.get does
        // in validation.
        annuityInterestTableId[tabNumber] = new InterestTableReferenceField(dbData, numberOfPeriods);
        depreciationGroups[tabNumber].add((Field)annuityInterestTableId[tabNumber]);

        annuityPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
        annuityPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        annuityPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        depreciationGroups[tabNumber].add(annuityPercentage[tabNumber]);

        startPeriodHandlingMethod[tabNumber] = EnumHelper.createComboBox("Label.StartPeriodHandlingPolicy", StartPeriodHandlingEnum.getCollection(), false);
        startPeriodHandlingMethod[tabNumber].setWidth("225");
        depreciationGroups[tabNumber].add(startPeriodHandlingMethod[tabNumber]);

        addFieldGroupAP(depreciationGroups[tabNumber], tabNumber);

        depreciationGroups2[tabNumber] = new FieldGroup("Label.MiscDeprAttributes");

        // Depreciation life is a whole number that must not go below 0.
        depreciatableLife[tabNumber] = new NumberField("Label.DepreciationLife", 5, true);
        depreciatableLife[tabNumber].setMinValue(new BigInteger("0"),true);
        depreciationGroups2[tabNumber].add(depreciatableLife[tabNumber]);

        residualPercentage[tabNumber] = new FACDecimalField("Label.ResidualValuePercentage", 5, 2);
        residualPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        residualPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        depreciationGroups2[tabNumber].add(residualPercentage[tabNumber]);

        // The amount has no bounds here; validation only forbids filling both it and the residual
        // percentage.
        residualValue[tabNumber] = new FACDecimalField("Label.ResidualValueAmount", 15, 2);
        depreciationGroups2[tabNumber].add(residualValue[tabNumber]);

        // Starts hidden at 0.00; DepreciateBeyondEconomicLifeChangeAction reveals it when the type
        // depreciates beyond economic life.
        beyondEconomicLifePercentage[tabNumber] = new FACDecimalField("Label.BeyondEconomicLifePercentage", 5, 2);
        beyondEconomicLifePercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        beyondEconomicLifePercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        beyondEconomicLifePercentage[tabNumber].setValue(new BigDecimal("0.00"));
        beyondEconomicLifePercentage[tabNumber].setHidden(true);
        depreciationGroups2[tabNumber].add(beyondEconomicLifePercentage[tabNumber]);

        addFieldGroupAP(depreciationGroups2[tabNumber], tabNumber);

        interestGroups[tabNumber] = new FieldGroup("Label.Interest");

        calculateInterest[tabNumber] = new CheckBox("Label.CalculateInterest", true);
        calculateInterestChangeAction[tabNumber] = new CalculateInterestChangeAction(tabNumber);
        calculateInterest[tabNumber].setAction(calculateInterestChangeAction[tabNumber]);
        interestGroups[tabNumber].add(calculateInterest[tabNumber]);

        interestCalculationMethod[tabNumber] = EnumHelper.createComboBox("Label.InterestCalculationMethod", InterestCalculationMethodEnum.getCollection(), false);
        interestCalculationMethod[tabNumber].setWidth("225");
        interestCalculationMethodChangeAction[tabNumber] = new InterestCalculationMethodChangeAction(tabNumber);
        interestCalculationMethod[tabNumber].add(interestCalculationMethodChangeAction[tabNumber]);
        interestGroups[tabNumber].add(interestCalculationMethod[tabNumber]);

        interestTableId[tabNumber] = new InterestTableReferenceField(dbData, numberOfPeriods);
        interestGroups[tabNumber].add((Field)interestTableId[tabNumber]);

        // Length, digit limits and the 0 to 100 range are set again explicitly for this field.
        interestPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
        interestPercentage[tabNumber].setLength(6);
        interestPercentage[tabNumber].setMaxLength(6);
        interestPercentage[tabNumber].setMaxFractionDigits(3);
        interestPercentage[tabNumber].setMaxIntegerDigits(3);
        interestPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        interestPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        interestGroups[tabNumber].add(interestPercentage[tabNumber]);

        addFieldGroupAP(interestGroups[tabNumber], tabNumber);

        // Float bars exist only in UPDATE mode and are added after the three groups, so they sit
        // at the bottom of the tab.
        if(mode == UPDATE){
            fbMAS[tabNumber]  = new FloatBar();
            fbMAS[tabNumber]  .alignment(1);
            apTabs[tabNumber] .add(fbMAS[tabNumber]);
        }
    }

    /**
     * Sends a field group to the NEW-mode panel or the UPDATE-mode tab for the same index; the
     * target must already exist.
     */
    private void addFieldGroupAP(FieldGroup fieldGroup, int tabNumber) throws Exception{
        if(mode == NEW){
            apPanels[tabNumber].addUIObject(fieldGroup);
        }
        else{
            apTabs[tabNumber].add(fieldGroup);
        }
    }

    protected void initializeJournalingTermForms() throws Exception{
        // jtTabCountMax starts at -1 so the first principle that gets a form lands in tab 0. If
        // principle 1 is skipped and principle 2 is built, jtPanels[0] belongs to principle 2 and
        // jtAp[0] is 2.
        jtTabCount = 0;
        jtTabCountMax = -1;
        initializeJournalingTermForm(1);
        if(mode == UPDATE || useAccountingPrinciple2.isChecked()){
            initializeJournalingTermForm(2);
        }

    }

    private void initializeJournalingTermForm(int accountingPrinciple) throws Exception{
        // A principle with no company default still gets a form; only a default with journaling
        // method 9 causes a skip.
        CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), accountingPrinciple)[0];
        if(capd != null){
            // No main account scheme when this principle is not journalized
            if(capd.getJournalingMethod() == 9){
                return;
            }
        }

        // A tab index is assigned only after the skip check, so the journaling term tabs stay
        // contiguous.
        jtTabCountMax ++;
        int tabNumber = jtTabCountMax;

        jtPanels[tabNumber] = new Panel();

        FieldGroup mainAccountScheme = new FieldGroup("Label.MainAccountScheme");

        // Valid-from starts at the company's current book year within the given bounds, at period
        // 1.
        validFrom[tabNumber] = new BookYearPeriodGrid("Label.ValidFrom", company.getCurrentBookYear() + "", bookYearMin, bookYearMax, numberOfPeriods);
        validFrom[tabNumber].getPeriod().setValue(1L);
        mainAccountScheme.add(validFrom[tabNumber]);

        FieldGroup fieldGroup = new FieldGroup("Label.MainAccounts");

        jtAp[tabNumber] = accountingPrinciple;

        // One main account field is built per journaling term entry, in the enum's collection
        // order, and jteLength records how many were built.
        Object[] jte = JournalingsTermEnum.getCollection().toArray();

        jteLength = jte.length;

        for(int i = 0; i < jteLength; i++){
            NameValuePair pair = (NameValuePair)jte[i];
            // An empty operation area selects FIS reference fields tied to the company and its
            // current book year; any other value selects FMS reference fields.
            if(env.getOperationArea().length() == 0){
                mainAccount[tabNumber][i] = new FISReferenceField(loginHelper, pair.getValue(), 0, company.getId(), company.getCurrentBookYear() + "", true);
            }
            else{
                mainAccount[tabNumber][i] = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);
            }
            // Hidden fields stay in the group, and saveMainAccounts still reads their formatted
            // ids.
            if(governmentActivated){
                if(i == 8){
                    mainAccount[tabNumber][i].setHidden(true);
                }
            }
            if(i == 9 || i == 10){
            	if(company.getProcessParameters().getDepreciateBeyondEconomicLife() == false){
            		mainAccount[tabNumber][i].setHidden(true);
            	}
            }
            fieldGroup.add((Field)mainAccount[tabNumber][i]);
        }

        jtPanels[tabNumber].addUIObject(mainAccountScheme);
        jtPanels[tabNumber].addUIObject(fieldGroup);
    }

    /**
     * Loads an existing type into the UPDATE form. Plain fields, dimension choices and
     * per-principle values come first, then modifyFieldAttributes syncs visibility and builds
     * default code fields, and only after that are those defaults filled, because the fields do
     * not exist earlier.
     */
    protected void setValues() throws Exception{
        id.setValue(assetType.getId());
        id.setReadonly(true);
        description.setValue(assetType.getDescription().trim());
        category.setSelectedOptionValue(assetType.getCategory() + "");
        thirdPartyLoan.setValue(assetType.getIs3rdPartyLoan());
        limitedDepreciation.setValue(assetType.getLimitedDepreciation());
        // Written twice; the stored flag is the value that remains.
        depreciateBeyondEconomicLife.setValue(false);
        depreciateBeyondEconomicLife.setValue(assetType.getDepreciateBeyondEconomicLife());
        exclWriteOff.setValue(assetType.getExclWriteOff());
        differentAcquisitionValueForAP2.setValue(assetType.getUseDifferentAcquisitionValues());
        notUsed.setValue(assetType.getNotUsed());
        useAccountingPrinciple2.setValue(assetType.getAccountingPrinciple2IsUsed());
        // Once assets of this type exist, the accounting principle 2 box can no longer be changed.
        useAccountingPrinciple2.setReadonly(AssetBO.hasAssets(assetType));

        fins[0].setSelectedOptionValue(assetType.getFinancialDimension1Usage() + "");
        fins[1].setSelectedOptionValue(assetType.getFinancialDimension2Usage() + "");
        fins[2].setSelectedOptionValue(assetType.getFinancialDimension3Usage() + "");
        fins[3].setSelectedOptionValue(assetType.getFinancialDimension4Usage() + "");
        if(fins[4] != null){
            fins[4].setSelectedOptionValue(assetType.getFinancialDimension5Usage() + "");
        }

        // A null sequence number selects option "0", so the slot shows no group.
        dims[0].setSelectedOptionValue(assetType.getSeqNr1() == null ? "0" : assetType.getSeqNr1() + "");
        dims[1].setSelectedOptionValue(assetType.getSeqNr2() == null ? "0" : assetType.getSeqNr2() + "");
        dims[2].setSelectedOptionValue(assetType.getSeqNr3() == null ? "0" : assetType.getSeqNr3() + "");
        dims[3].setSelectedOptionValue(assetType.getSeqNr4() == null ? "0" : assetType.getSeqNr4() + "");
        dims[4].setSelectedOptionValue(assetType.getSeqNr5() == null ? "0" : assetType.getSeqNr5() + "");
        dims[5].setSelectedOptionValue(assetType.getSeqNr6() == null ? "0" : assetType.getSeqNr6() + "");
        dims[6].setSelectedOptionValue(assetType.getSeqNr7() == null ? "0" : assetType.getSeqNr7() + "");
        dims[7].setSelectedOptionValue(assetType.getSeqNr8() == null ? "0" : assetType.getSeqNr8() + "");
        dims[8].setSelectedOptionValue(assetType.getSeqNr9() == null ? "0" : assetType.getSeqNr9() + "");
        dims[9].setSelectedOptionValue(assetType.getSeqNr10() == null ? "0" : assetType.getSeqNr10() + "");

        mans[0].setValue(assetType.getSeqNr1Mandatory());
        mans[1].setValue(assetType.getSeqNr2Mandatory());
        mans[2].setValue(assetType.getSeqNr3Mandatory());
        mans[3].setValue(assetType.getSeqNr4Mandatory());
        mans[4].setValue(assetType.getSeqNr5Mandatory());
        mans[5].setValue(assetType.getSeqNr6Mandatory());
        mans[6].setValue(assetType.getSeqNr7Mandatory());
        mans[7].setValue(assetType.getSeqNr8Mandatory());
        mans[8].setValue(assetType.getSeqNr9Mandatory());
        mans[9].setValue(assetType.getSeqNr10Mandatory());

        // Reads the stored record of each principle. When none exists the slot stays null, so a
        // later save creates one, and the fields show the company defaults instead.
        for(int i = 0; i <= apTabCountMax; i++){
            accountingPrincipleDefault[i] = (AssetTypeAccountingPrincipleDefault)AssetTypeAccountingPrincipleDefaultBO.get(dbData, company.getId(), assetType.getId(), ap[i])[0];
            if(accountingPrincipleDefault[i] == null){
                // Fall back to the company defaults
                getAccountingPrincipleDefaultFromCompany(i);
            }
            else{
                calculateDepreciation[i].setValue(accountingPrincipleDefault[i].getCalculateDepreciation());
                depreciationMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getDepreciationMethod() + "");
                yearPercentageTableId[i].setValue(accountingPrincipleDefault[i].getYearPercentageTableId());
                YearPercentageTable yearPercentageTable = accountingPrincipleDefault[i].getYearPercentageTable();
                if(yearPercentageTable != null){
                    yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
                }
                degressivePercentage[i].setValue(accountingPrincipleDefault[i].getDegressivePercentage());
                annuityPercentage[i].setValue(accountingPrincipleDefault[i].getAnnuityPercentage());
                annuityInterestTableId[i].setValue(accountingPrincipleDefault[i].getAnnuityInterestTableId());
                InterestTable interestTable = accountingPrincipleDefault[i].getAnnuityInterestTable();
                if(interestTable != null){
                    annuityInterestTableId[i].setDescription(interestTable.getDescription());
                }
                startPeriodHandlingMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getStartPeriodHandlingMethod() + "");
                depreciatableLife[i].setValue(accountingPrincipleDefault[i].getDepreciatableLife());
                residualValue[i].setValue(accountingPrincipleDefault[i].getResidualValue());
                residualPercentage[i].setValue(accountingPrincipleDefault[i].getResidualPercentage());
                beyondEconomicLifePercentage[i].setValue(accountingPrincipleDefault[i].getBeyondEconomicLifePercentage());
                calculateInterest[i].setValue(accountingPrincipleDefault[i].getCalculateInterest());
                interestCalculationMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getInterestCalculationMethod() + "");
                interestTableId[i].setValue(accountingPrincipleDefault[i].getInterestTableId());
                interestTable = accountingPrincipleDefault[i].getInterestTable();
                if(interestTable != null){
                    interestTableId[i].setDescription(interestTable.getDescription());
                }
                interestPercentage[i].setValue(accountingPrincipleDefault[i].getInterestPercentage());
            }
        }

        // Runs after every value is in place, since each change action decides visibility and
        // clears fields based on what is currently selected.
        modifyFieldAttributes();

        // Only the six shown slots get a default. A slot left on "0" gets an empty string, and
        // validate runs right after each value is set.
        if(dfts[0] != null){
            dfts[0].setValue("0".equals(dims[0].getSelectedOptionValue()) == false ? assetType.getDefaultAnalysisCode1() : "");
            dfts[0].validate();
        }
        if(dfts[1] != null){
            dfts[1].setValue("0".equals(dims[1].getSelectedOptionValue()) == false ? assetType.getDefaultAnalysisCode2() : "");
            dfts[1].validate();
        }
        if(dfts[2] != null){
            dfts[2].setValue("0".equals(dims[2].getSelectedOptionValue()) == false ? assetType.getDefaultAnalysisCode3() : "");
            dfts[2].validate();
        }
        if(dfts[3] != null){
            dfts[3].setValue("0".equals(dims[3].getSelectedOptionValue()) == false ? assetType.getDefaultAnalysisCode4() : "");
            dfts[3].validate();
        }
        if(dfts[4] != null){
            dfts[4].setValue("0".equals(dims[4].getSelectedOptionValue()) == false ? assetType.getDefaultAnalysisCode5() : "");
            dfts[4].validate();
        }
        if(dfts[5] != null){
            dfts[5].setValue("0".equals(dims[5].getSelectedOptionValue()) == false ? assetType.getDefaultAnalysisCode6() : "");
            dfts[5].validate();
        }
    }


    //***********************************************
    // Actions

    private class CategoryChangeAction extends Action{
        private static final long serialVersionUID = 4520510526472107877L;

        public CategoryChangeAction(){}

        /**
         * Also replayed by modifyFieldAttributes with a null data object; setVisibility does not
         * use it.
         */
        public boolean execute(DataObject d) throws Exception{
           setVisibility();
           return true;
        }

        public void setVisibility() throws Exception{
        	// Only category "3" keeps the third-party-loan box visible; any other category clears
        	// the box first, so no hidden true value is saved.
        	if("3".equals(category.getValue())){
        		thirdPartyLoan.setHidden(false);
        	}
        	else{
            	// Hide the thirdPartyLoan checkbox and reset the value
        		thirdPartyLoan.setValue(false);
        		thirdPartyLoan.setHidden(true);
            }
        }
    }

    /**
     * Shows or hides the beyond-economic-life percentage on both possible accounting principle
     * tabs, following the checkbox.
     */
    private class DepreciateBeyondEconomicLifeChangeAction extends Action{
        private static final long serialVersionUID = -7354964461687524935L;

        public DepreciateBeyondEconomicLifeChangeAction(){}

        public boolean execute(DataObject d) throws Exception{
           setVisibility();
           return true;
        }
        public void setVisibility() throws Exception{
        	// Tab 1 may not exist, hence the null check. Hiding also writes 0.00 so no stale
        	// percentage is saved.
        	if(depreciateBeyondEconomicLife.isChecked()){
        		beyondEconomicLifePercentage[0].setHidden(false);
        		if(beyondEconomicLifePercentage[1] != null){
        			beyondEconomicLifePercentage[1].setHidden(false);
        		}
        	}
        	else{
        		beyondEconomicLifePercentage[0].setValue(new BigDecimal("0.00"));
        		beyondEconomicLifePercentage[0].setHidden(true);
        		if(beyondEconomicLifePercentage[1] != null){
        			beyondEconomicLifePercentage[1].setValue(new BigDecimal("0.00"));
        			beyondEconomicLifePercentage[1].setHidden(true);
        		}
            }
        }
    }

    /**
     * Reacts to the accounting principle 2 checkbox differently per mode: NEW rebuilds forms,
     * UPDATE only shows or hides the existing second tab.
     */
    private class UseAccountingPrinciple2ChangeAction extends Action{
        private static final long serialVersionUID = 6404088286134116694L;

        public UseAccountingPrinciple2ChangeAction(){}

        public boolean execute(DataObject d) throws Exception{
           setVisibility();
           return true;
        }

        public void setVisibility() throws Exception{
            // In NEW mode the accounting principle and journaling term forms are rebuilt with the
            // new checkbox state, so the second principle tab and its main accounts appear or
            // vanish. All values entered in those forms are replaced by company defaults.
            if(mode == NEW){
                initializeAccountingPrincipleForms();
                getAccountingPrincipleDefaultsFromCompany();
                modifyFieldAttributes();
                initializeJournalingTermForms();
                getMainAccountDefaultsFromCompany();
            }
            else{
                // In UPDATE mode the second tab always exists; hiding it also makes
                // validateAccountingPrincipleForm skip it, and the first tab becomes active again
                // so no hidden tab stays selected.
                if(useAccountingPrinciple2.isChecked()){
                    apTabs[1].setHidden(false);
                    if(company.getProcessParameters().getUseDifferentAcquisitionValues()){
                        differentAcquisitionValueForAP2.setHidden(false);
                    }
                }
                else{
                    apTabs[1].setHidden(true);
                    differentAcquisitionValueForAP2.setHidden(true);
                    apTabbedPanel.setActiveTab(apTabs[0]);
                }
            }
        }
    }

    /**
     * Keeps a dimension slot's mandatory box and default code field in line with the chosen
     * analysis group.
     */
    private class DimensionComboBoxChangeAction extends Action{
        private static final long serialVersionUID = -4416047143155386675L;

        int seqNr = 0;

        public DimensionComboBoxChangeAction(int seqNr){
            this.seqNr = seqNr;
        }

        public boolean execute(DataObject d) throws Exception{
            // Choosing "0" clears and locks the mandatory box and, for the six shown slots, drops
            // the default field.
            if("0".equals(dims[seqNr].getValue())){
                mans[seqNr].setValue(false);
                mans[seqNr].setReadonly(true);
                if(seqNr < 6){
                	gridLayout.removeUIObject(dfts[seqNr], false);
                    dfts[seqNr] = null;
                }
            }
            else{
                // If a default field already exists for the same group, it is kept unchanged, so
                // replaying the action in modifyFieldAttributes does not wipe a typed default.
                mans[seqNr].setReadonly(false);
                if(dfts[seqNr] != null && dims[seqNr].getValue().equals(dftGroups[seqNr])){
                    return true;
                }
                if(dfts[seqNr] != null){
                    gridLayout.removeUIObject(dfts[seqNr], false);
                    dfts[seqNr] = null;
                }
                // The group is looked up by its sequence number. A default field is created only
                // when the group has usage 1; otherwise the slot has none. For example, moving
                // slot 2 from group "4" to group "7" removes the old field and builds a new one in
                // row 3 only if group 7 has usage 1.
                AnalysisGroup group = (AnalysisGroup)AnalysisGroupBO.get(dbData, company.getId(), Integer.parseInt(dims[seqNr].getValue()))[0];
                if(group != null && group.getUsage() == 1) {
                    AnalysisCodeReferenceField refField = new AnalysisCodeReferenceField(dbData, group);
                    refField.setDiscardLabel(true);
                    refField.setDescriptionLength(33);
                    gridLayout.add(refField, seqNr + 1, 5);
                    dfts[seqNr] = refField;
                    dftGroups[seqNr] = dims[seqNr].getValue();
                }
                else {
                    dfts[seqNr] = null;
                }
            }
            return true;
        }

    }

    //***********************************************
    // Tab Activate Actions

    protected class MainTabActivateAction extends TabActivateAction{
        /**
         * Runs when a main tab is clicked. Checks look at the tab active before super.execute,
         * which performs the switch; a failing valuation check returns early, so the switch does
         * not happen.
         */
        private static final long serialVersionUID = 2298792855932187199L;

        public MainTabActivateAction(Tab tab, TabbedPanel tabbedpane) {
            super(tab, tabbedpane);
        }

        public boolean execute(DataObject d) throws Exception{
            d.removeMessages();
            // Each accounting principle tab is checked in order, and the first message found is
            // shown while the valuation tab and the failing subtab are made active.
            if("Label.Valuation_Short".equals(mainTabPanel.getActiveTabName())){
                for(int i = 0; i <= apTabCountMax; i++){
                    String message = validateAccountingPrincipleForm(i);
                    if(message != null){
                        d.addUIObject(new Message(message, "error"));
                        mainTabPanel.setActiveTabByName("Label.Valuation_Short");
                        apTabbedPanel.setActiveTab(apTabs[i]);
                        return true;
                    }
                }
            }
            // Journaling term checks only mark invalid fields and never block the switch.
            if("Label.MainAccountScheme".equals(mainTabPanel.getActiveTabName())){
                for(int i = 0; i <= jtTabCountMax; i++){
                    validateJournalingTermForm(i);
                }
            }

            super.execute(d);

            // The description stays editable only while the general tab is active.
            description.setReadonly(true);

            if ("Label.Common".equals(mainTabPanel.getActiveTabName())) {
                description.setReadonly(false);
            }

            return true;
        }
    }

    /**
     * Checks the accounting principle tab being left before switching, so invalid input keeps the
     * user on that tab.
     */
    private class APTabActivateAction extends TabActivateAction{
        private static final long serialVersionUID = 4698365794179208227L;

        public APTabActivateAction(Tab tab, TabbedPanel tabbedpane) {
            super(tab, tabbedpane);
        }

        public boolean execute(DataObject d) throws Exception{
            d.removeMessages();

            // Validate input
            int tabNumber = getActiveAccountingPrincipleTabIndex();
            String message = validateAccountingPrincipleForm(tabNumber);
            if(message != null){
                d.addUIObject(new Message(message, "error"));
                return true;
            }

            super.execute(d);

            // After a successful switch, the principle of the now active tab becomes
            // currentAccountingPrinciple. For example, active name equal to apTabTexts[1] gives
            // index 1 and principle ap[1], which is 2.
            currentAccountingPrinciple = ap[getActiveAccountingPrincipleTabIndex()];

            return true;
        }

        /**
         * Finds the index by comparing the tab name with the short names; when no name matches it
         * returns apTabCount.
         */
        private int getActiveAccountingPrincipleTabIndex(){
            String tabName = apTabbedPanel.getActiveTabName();
            for(int i = 0; i <= apTabCountMax; i++){
                if(apTabTexts[i].equals(tabName)){
                    return i;
                }
            }
            return apTabCount;
        }
    }

    /**
     * Follows the calculate depreciation checkbox of one accounting principle tab.
     */
    private class CalculateDepreciationChangeAction extends Action{
        private static final long serialVersionUID = 7466661560217263804L;

        private int tabNumber = 0;

        public CalculateDepreciationChangeAction(int tabNumber){
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject d) throws Exception{
           setVisibility();
           return true;
        }

        public void setVisibility() throws Exception{
            // Checking only reveals the method, start period and second depreciation group; which
            // method fields show is left to DepreciationMethodChangeAction, run after this one in
            // modifyFieldAttributes.
            if(calculateDepreciation[tabNumber].getValueAsBoolean()){
                depreciationMethod[tabNumber].setHidden(false);
                startPeriodHandlingMethod[tabNumber].setHidden(false);
                depreciationGroups2[tabNumber].setHidden(false);
            }
            else{
                // Unchecking sets the method to "99", so a later replay of the method action lands
                // in its last branch. All method-dependent fields are made optional, hidden and
                // emptied so nothing stale is saved.
                depreciationMethod[tabNumber].setValueAsString("99");
            	depreciationMethod[tabNumber].setHidden(true);

            	yearPercentageTableId[tabNumber].setMandatory(false);
            	yearPercentageTableId[tabNumber].setHidden(true);
            	yearPercentageTableId[tabNumber].setValue();

            	degressivePercentage[tabNumber].setMandatory(false);
            	degressivePercentage[tabNumber].setHidden(true);
            	degressivePercentage[tabNumber].setValue();

            	annuityPercentage[tabNumber].setMandatory(false);
            	annuityPercentage[tabNumber].setHidden(true);
            	annuityPercentage[tabNumber].setValue();

            	annuityInterestTableId[tabNumber].setMandatory(false);
            	annuityInterestTableId[tabNumber].setHidden(true);
            	annuityInterestTableId[tabNumber].setValue();

                startPeriodHandlingMethod[tabNumber].setHidden(true);

            	depreciationGroups2[tabNumber].setHidden(true);
            }
        }
    }

    /**
     * Shows the fields that the chosen depreciation method needs on one accounting principle tab
     * and clears the rest.
     */
    private class DepreciationMethodChangeAction extends Action{
        private static final long serialVersionUID = -7988927228620312875L;

        private int tabNumber;

        public DepreciationMethodChangeAction(int tabNumber){
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject d) throws Exception {
        	// Both combos are unlocked first so leaving method "11" undoes the locks that branch
        	// sets.
        	startPeriodHandlingMethod[tabNumber].setReadonly(false);
        	interestCalculationMethod[tabNumber].setReadonly(false);
            // Method "3" makes the year percentage table mandatory and visible while clearing the
            // degressive and annuity fields.
            if("3".equals(depreciationMethod[tabNumber].getValue())){
                yearPercentageTableId[tabNumber].setMandatory(true);
                yearPercentageTableId[tabNumber].setHidden(false);

                degressivePercentage[tabNumber].setMandatory(false);
                degressivePercentage[tabNumber].setHidden(true);
                degressivePercentage[tabNumber].setValue();

                annuityPercentage[tabNumber].setMandatory(false);
                annuityPercentage[tabNumber].setHidden(true);
                annuityPercentage[tabNumber].setValue();

            	annuityInterestTableId[tabNumber].setMandatory(false);
            	annuityInterestTableId[tabNumber].setHidden(true);
            	annuityInterestTableId[tabNumber].setValue();
            }
            else if("11".equals(depreciationMethod[tabNumber].getValue())){

                // Method "11" shows the annuity table and percentage without making either
                // mandatory; validation then allows at most one of them. Start period handling is
                // forced to "1" and interest method to "0", both locked, and the interest action
                // runs so the interest fields hide too.
                yearPercentageTableId[tabNumber].setMandatory(false);
                yearPercentageTableId[tabNumber].setHidden(true);
                yearPercentageTableId[tabNumber].setValue();

                degressivePercentage[tabNumber].setMandatory(false);
                degressivePercentage[tabNumber].setHidden(true);
                degressivePercentage[tabNumber].setValue();

            	annuityInterestTableId[tabNumber].setHidden(false);

                annuityPercentage[tabNumber].setHidden(false);

                startPeriodHandlingMethod[tabNumber].setSelectedOptionValue("1");
                startPeriodHandlingMethod[tabNumber].setReadonly(true);

                interestCalculationMethod[tabNumber].setSelectedOptionValue("0");
                interestCalculationMethod[tabNumber].setReadonly(true);

            	interestCalculationMethodChangeAction[tabNumber].execute(null);

            }
            else if("2".equals(depreciationMethod[tabNumber].getValue())){

            	// Method "2" requires the degressive percentage; validation also rejects 0 for it.
            	yearPercentageTableId[tabNumber].setMandatory(false);
            	yearPercentageTableId[tabNumber].setHidden(true);
            	yearPercentageTableId[tabNumber].setValue();

            	// Set additional attributes for degressive / linear percentage
            	degressivePercentage[tabNumber].setMandatory(true);
            	degressivePercentage[tabNumber].setHidden(false);

            	annuityPercentage[tabNumber].setMandatory(false);
            	annuityPercentage[tabNumber].setHidden(true);
            	annuityPercentage[tabNumber].setValue();

            	annuityInterestTableId[tabNumber].setMandatory(false);
            	annuityInterestTableId[tabNumber].setHidden(true);
            	annuityInterestTableId[tabNumber].setValue();
            }
            else{
            	// Any other method, including "99" from an unchecked calculation box, hides and
            	// empties every method-dependent field.
            	yearPercentageTableId[tabNumber].setMandatory(false);
            	yearPercentageTableId[tabNumber].setHidden(true);
            	yearPercentageTableId[tabNumber].setValue();

            	degressivePercentage[tabNumber].setMandatory(false);
            	degressivePercentage[tabNumber].setHidden(true);
            	degressivePercentage[tabNumber].setValue();

            	annuityPercentage[tabNumber].setMandatory(false);
            	annuityPercentage[tabNumber].setHidden(true);
            	annuityPercentage[tabNumber].setValue();

            	annuityInterestTableId[tabNumber].setMandatory(false);
            	annuityInterestTableId[tabNumber].setHidden(true);
            	annuityInterestTableId[tabNumber].setValue();
            }
            return true;
        }
    }

    /**
     * Follows the calculate interest checkbox of one accounting principle tab.
     */
    private class CalculateInterestChangeAction extends Action{
        private static final long serialVersionUID = 3562045469454924093L;

        private int tabNumber = 0;

        public CalculateInterestChangeAction(int tabNumber){
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject d) throws Exception{
           setVisibility();
           return true;
        }

        public void setVisibility() throws Exception{
            // Checking reveals only the method combo; the table and percentage visibility stays
            // with InterestCalculationMethodChangeAction.
            if(calculateInterest[tabNumber].getValueAsBoolean()){
                interestCalculationMethod[tabNumber].setHidden(false);
            }
            else{
            	// Unchecking resets the method to "0" and empties the table and percentage, so the
            	// saved record carries no interest inputs.
            	interestCalculationMethod[tabNumber].setHidden(true);
                interestCalculationMethod[tabNumber].setValueAsString("0");

            	interestTableId[tabNumber].setHidden(true);
            	interestTableId[tabNumber].setValue();

            	interestPercentage[tabNumber].setHidden(true);
            	interestPercentage[tabNumber].setValue();
            }
        }
    }

    /**
     * Interest method "0" hides and empties the table and percentage; any other method shows both,
     * and validation accepts one of them but rejects both filled.
     */
    private class InterestCalculationMethodChangeAction extends Action{
        private static final long serialVersionUID = -4099934352056207581L;

        private int tabNumber;

        public InterestCalculationMethodChangeAction(int tabNumber){
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject d) throws Exception {
            if("0".equals(interestCalculationMethod[tabNumber].getValue())){
                interestTableId[tabNumber].setHidden(true);
                interestTableId[tabNumber].setValue();
                interestPercentage[tabNumber].setHidden(true);
                interestPercentage[tabNumber].setValue();
            }
            else{
                interestTableId[tabNumber].setHidden(false);
                interestPercentage[tabNumber].setHidden(false);
            }
            return true;
        }
    }
    //*****************************

    private void modifyFieldAttributes() throws Exception{
        // Replays every change action so field visibility, locks and default code fields match
        // values loaded from the company or the stored type. Within each tab the method actions
        // run after the checkbox actions, so a method picked by the checkbox step is what they
        // see.
        categoryChangeAction.execute(null);

        for(int i = 0; i < 10; i++){
            acts[i].execute(null);
        }

        // These two run only when editing; in NEW mode the beyond-economic-life percentage keeps
        // its hidden 0.00 until the box is toggled.
        if(mode == UPDATE){
            depreciateBeyondEconomicLifeChangeAction.execute(null);
        	useAccountingPrinciple2ChangeAction.execute(null);
        }

        for(int i = 0; i <= apTabCountMax; i++){
            calculateDepreciationChangeAction[i].execute(null);
            calculateInterestChangeAction[i].execute(null);
            depreciationMethodChangeAction[i].execute(null);
            interestCalculationMethodChangeAction[i].execute(null);
        }
    }

    //*************************************************************************
    // Transaction layer separation methods
    //*************************************************************************

    protected String validateAccountingPrincipleForm(int tabNumber) throws Exception{
        // NEW mode checks the plain panel; UPDATE mode skips a hidden tab and returns null, so a
        // disabled second principle never blocks.
        if(mode == NEW){
            apPanels[tabNumber].removeInvalidTags();
            apPanels[tabNumber].validateAll();
        }
        else{
            if(apTabs[tabNumber].isHidden()){
                return null;
            }

            // Old invalid marks are removed before validateAll so only current problems stay
            // marked.
            apTabs[tabNumber].removeInvalidTags();
            apTabs[tabNumber].validateAll();
        }

        String message = null;
        // This local id shadows the id field; an empty year percentage table id skips the lookup.
        // The BO returns its message at index 1, and a non-null message marks the field and ends
        // the check.
        String id = yearPercentageTableId[tabNumber].getValue().trim();
        if(id.length() > 0){
            Object[] result = YearPercentageTableBO.get(dbData, id);
            message = (String)result[1];
            if(message != null){
                yearPercentageTableId[tabNumber].setInvalidTag();
                return message;
            }
        }

        // Interest inputs are checked only for a method other than "0". A table id and a
        // percentage above 0 together are rejected, and a given table id must pass
        // InterestTableBO.get for the period count.
        if("0".equals(interestCalculationMethod[tabNumber].getValue()) == false){

            id = interestTableId[tabNumber].getValue().trim();
            boolean idFilled = id.length() > 0;
            boolean precentageFilled = interestPercentage[tabNumber].getDoubleValue() > 0.0;
            if(idFilled && precentageFilled){
                interestTableId[tabNumber].setInvalidTag();
                interestPercentage[tabNumber].setInvalidTag();
                return "provide_only_one_value";
            }

            if(idFilled){
                Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
                message = (String)result[1];
                if(message != null){
                    interestTableId[tabNumber].setInvalidTag();
                    return message;
                }
            }

    	}
        // Method "2" with a degressive percentage of 0 returns "value_must_be_positive".
        if("2".equals(depreciationMethod[tabNumber].getValue()) && (degressivePercentage[tabNumber].getDoubleValue() == 0)){
            degressivePercentage[tabNumber].setInvalidTag();
            return "value_must_be_positive";
        }

        // Method "11" applies the same one-of-two rule to the annuity table and percentage, then
        // checks the table like the interest table above.
        if("11".equals(depreciationMethod[tabNumber].getValue())){
            id = annuityInterestTableId[tabNumber].getValue().trim();
            boolean idFilled = id.length() > 0;
            boolean precentageFilled = annuityPercentage[tabNumber].getDoubleValue() > 0.0;
            if(idFilled && precentageFilled){
            	annuityInterestTableId[tabNumber].setInvalidTag();
                annuityPercentage[tabNumber].setInvalidTag();
                return "provide_only_one_value";
            }

            if(idFilled){
                Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
                message = (String)result[1];
                if(message != null){
                    annuityInterestTableId[tabNumber].setInvalidTag();
                    return message;
                }
            }

    	}
        // Residual amount and percentage cannot both be above 0. For example, 1000 and 10 give
        // "provide_only_one_value", while 0 and 10 pass.
        if(residualValue[tabNumber].getDoubleValue() > 0.0 && residualPercentage[tabNumber].getDoubleValue() > 0.0){
            residualValue[tabNumber].setInvalidTag();
            residualPercentage[tabNumber].setInvalidTag();
            return "provide_only_one_value";
        }
        return null;
    }

    /**
     * Clears every mark first so that validating a field fixed earlier leaves it unmarked; nothing
     * is returned, so problems show only as marks.
     */
    private void validateJournalingTermForm(int tabNumber) throws Exception{
        for(int i = 0; i < jteLength; i++){
            mainAccount[tabNumber][i].removeInvalidTag();
        }
        for(int i = 0; i < jteLength; i++){
            mainAccount[tabNumber][i].validate();
        }
    }

    /**
     * Checks dimensions first, then each accounting principle tab, stopping at the first message
     * and moving the user to the tab that holds the problem; update calls it before writing
     * anything.
     */
    private String validateAll() throws Exception{
        String message = validateFacDims();
        if(message != null){
            mainTabPanel.setActiveTabByName("Label.Common");
            return message;
        }
        for(int i = 0; i <= apTabCountMax; i++){
            message = validateAccountingPrincipleForm(i);
            if(message != null){
                mainTabPanel.setActiveTabByName("Label.Valuation_Short");
                apTabbedPanel.setActiveTab(apTabs[i]);
                return message;
            }
        }
        return null;
    }

    /**
     * Rejects choosing the same group in two slots, marking the later one. For example, slots 1
     * and 4 both on "5" mark slot 4 and return "duplicate_key"; "0" may repeat freely.
     */
    protected String validateFacDims() throws Exception {
        HashSet<String> set = new HashSet<String>(10);
        for(int i = 0; i < 10; i++) {
            if (dims[i].getSelectedOptionValue().equals("0") == false) {
                if(set.contains(dims[i].getSelectedOptionValue())) {
                    dims[i].setInvalidTag();
                    return "duplicate_key";
                }
                set.add(dims[i].getSelectedOptionValue());
            }
        }
        return null;
    }

    /**
     * Writes a new type in three stages: the asset type, the per-principle defaults, then the main
     * account schemes. Returns the BO result array with the record at index 0 and a message or
     * null at index 1; the first failing stage puts its message there and stops.
     */
    protected Object[] create() throws Exception{

        int[]      usageFinDims  = new  int[5];
        for(int i = 0; i < 5; i++){
            // Slots without a combo box keep usage 0.
            if(fins[i] != null){
                usageFinDims[i] = Integer.parseInt(fins[i].getValue());
            }
        }

        int        j = 0;

        int        seqNr[]            =  new int[10];
        boolean    seqNrMandatory[]   =  new boolean[10];
        String     defaults[]         =  new String[10];

        // Chosen groups are packed to the front in slot order, with defaults aligned to the packed
        // index. Slots "0","3","0","5" give seqNr 3 and 5 at indexes 0 and 1, defaults from slots
        // 1 and 3, and "" everywhere else.
        for(int i = 0; i < 10; i++) {
            defaults[i] = "";
            if (dims[i].getSelectedOptionValue().equals("0") == false){
                seqNr[j]            = Integer.parseInt(dims[i].getSelectedOptionValue());
                seqNrMandatory[j]   = mans[i].isChecked();
                if(dfts[i] != null) {
                    defaults[j] = dfts[i].getValue();
                }
                j++;
            }
        }

        Object[] result = null;

        result = AssetTypeBO.create(dbData, company.getId(),
                                            id.getValue().trim(), description.getValue().trim(), Integer.parseInt(category.getSelectedOptionValue()), thirdPartyLoan.isChecked(), limitedDepreciation.isChecked(),
                                            exclWriteOff.isChecked(), differentAcquisitionValueForAP2.isChecked(), useAccountingPrinciple2.isChecked(),
                                            usageFinDims, seqNr, seqNrMandatory, defaults, depreciateBeyondEconomicLife.isChecked());
        // A failure here returns before anything else is saved.
        if(result[1] != null){
            return result;
        }

        // The stored type is kept before the later stages, since saveMainAccounts reads its id.
        assetType = (AssetType)result[0];

        for(int i = 0; i <= apTabCountMax; i++){
            String message = saveAccountingPrincipleDefault(i);
            if(message != null){
                result[1] = message;
                return result;
            }
        }

        for(int i = 0; i <= jtTabCountMax; i++){
            String message = saveMainAccounts(i);
            if(message != null){
                result[1] = message;
                return result;
            }
        }

        return result;

    }

    /**
     * Saves an edited type after validateAll passes: the asset type record first, then each
     * principle's defaults. Main account schemes are not written here. Returns the first message
     * or null.
     */
    protected String update() throws Exception{

        String message = validateAll();
        if(message != null){
            return message;
        }

        int[]      usageFinDim  = new  int[5];
        for(int i = 0; i < 5; i++){
            if(fins[i] != null){
                usageFinDim[i] = Integer.parseInt(fins[i].getValue());
            }
        }

        // Same packing as create: chosen groups move to the front, with defaults and mandatory
        // flags aligned to them.
        int        j = 0;

        int        seqNr[]            =  new int[10];
        boolean    seqNrMandatory[]   =  new boolean[10];
        String     defaults[]         =  new String[10];

        for(int i = 0; i < 10; i++) {
            defaults[i] = "";
            if (dims[i].getSelectedOptionValue().equals("0") == false) {
                seqNr[j]             = Integer.parseInt(dims[i].getSelectedOptionValue());
                seqNrMandatory[j]    = mans[i].isChecked();
                if(dfts[i] != null) {
                    defaults[j] = dfts[i].getValue();
                }
                j++;
            }
        }

        message = AssetTypeBO.update(assetType, description.getValue().trim(), Integer.parseInt(category.getSelectedOptionValue()), thirdPartyLoan.isChecked(), notUsed.isChecked(), limitedDepreciation.isChecked(), exclWriteOff.isChecked(), differentAcquisitionValueForAP2.isChecked(), useAccountingPrinciple2.isChecked(), usageFinDim, seqNr, seqNrMandatory, defaults, depreciateBeyondEconomicLife.isChecked());

        if(message != null){
            return message;
        }

        for(int i = 0; i <= apTabCountMax; i++){
            message = saveAccountingPrincipleDefault(i);
            if(message != null){
                return message;
            }
        }
        return null;

    }

    /**
     * Decides per tab whether to delete, update or create the principle record. An existing
     * principle 2 record is deleted when the box is unchecked and its slot cleared on success;
     * otherwise it is updated with every field. Without a record, one is created unless it is
     * principle 2 with the box unchecked, in which case nothing happens and null is returned.
     * Combo values go through Integer.parseInt.
     */
    private String saveAccountingPrincipleDefault(int i) throws Exception{
        String message = null;
        if(accountingPrincipleDefault[i] != null){
            if(ap[i] == 2 && (useAccountingPrinciple2.getValueAsBoolean() == false)){
                message = AssetTypeAccountingPrincipleDefaultBO.delete(accountingPrincipleDefault[i]);
                if(message == null){
                    accountingPrincipleDefault[i] = null;
                }
            }
            else{
                message = AssetTypeAccountingPrincipleDefaultBO.update(dbData, accountingPrincipleDefault[i], calculateDepreciation[i].getValueAsBoolean(),
                                        Integer.parseInt( depreciationMethod[i].getValue()),
                                        yearPercentageTableId[i].getValue(), degressivePercentage[i].getBigDecimal(), annuityInterestTableId[i].getValue(), annuityPercentage[i].getBigDecimal(), Integer.parseInt( startPeriodHandlingMethod[i].getValue()),
                                        depreciatableLife[i].getIntValue(), residualValue[i].getBigDecimal(), residualPercentage[i].getBigDecimal(),
                                        calculateInterest[i].getValueAsBoolean(), Integer.parseInt( interestCalculationMethod[i].getValue()),
                                        interestTableId[i].getValue(), numberOfPeriods, interestPercentage[i].getBigDecimal(), beyondEconomicLifePercentage[i].getBigDecimal());
            }
        }

        else{
            if((ap[i] != 2) || useAccountingPrinciple2.getValueAsBoolean()){

                Object[] result = (Object[])null;
                result = AssetTypeAccountingPrincipleDefaultBO.create(dbData, company.getId(), id.getValue(), ap[i],
                                        calculateDepreciation[i].getValueAsBoolean(),
                                        Integer.parseInt( depreciationMethod[i].getValue()),
                                        yearPercentageTableId[i].getValue(), degressivePercentage[i].getBigDecimal(), annuityInterestTableId[i].getValue(), annuityPercentage[i].getBigDecimal(), Integer.parseInt( startPeriodHandlingMethod[i].getValue()),
                                        depreciatableLife[i].getIntValue(), residualValue[i].getBigDecimal(), residualPercentage[i].getBigDecimal(),
                                        calculateInterest[i].getValueAsBoolean(), Integer.parseInt( interestCalculationMethod[i].getValue()),
                                        interestTableId[i].getValue(), interestPercentage[i].getBigDecimal(), beyondEconomicLifePercentage[i].getBigDecimal());
                accountingPrincipleDefault[i] = (AssetTypeAccountingPrincipleDefault)result[0];
                message = (String)result[1];
            }
        }
        return message;
    }

    /**
     * Saves one journaling term tab for principle jtAp[i] with its valid-from year and period and
     * all eleven main accounts, hidden slots included.
     */
    private String saveMainAccounts(int i) throws Exception{
        String message = null;

        Object[] result = MainAccountSchemeBO.create(dbData, company.getId(), assetType.getId(), jtAp[i],
                                  Integer.parseInt(validFrom[i].getBookYear().getValue()), Integer.parseInt(validFrom[i].getPeriod().getValue()),
                                  mainAccount[i][0].getFormattedId(), mainAccount[i][1].getFormattedId(), mainAccount[i][2].getFormattedId(), mainAccount[i][3].getFormattedId(), mainAccount[i][4].getFormattedId(),
                                  mainAccount[i][5].getFormattedId(), mainAccount[i][6].getFormattedId(), mainAccount[i][7].getFormattedId(), mainAccount[i][8].getFormattedId(),
                                  mainAccount[i][9].getFormattedId(),mainAccount[i][10].getFormattedId());
        message = (String)result[1];
        return message;
    }

    /**
     * Uses the principle of tab apTabCount minus one as the index into the short names; with
     * apTabCount 0 and ap[0] equal to 1 it returns apTabTexts[0].
     */
    protected String getAccountingPrincipleTabText(){
        return apTabTexts[(ap[apTabCount]-1)];
    }

    /**
     * Same mapping through jtAp, whose principle may differ from the tab index when a principle
     * was skipped.
     */
    protected String getJournalingTermTabText() {
        return jtTabTexts[(jtAp[jtTabCount]-1)];
    }

    protected int getCurrentAccountingPrinciple(){
        return currentAccountingPrinciple;
    }

}
