/*
 * Builds and validates the UI for creating or editing an asset: a header, a common form, an
 * investment panel, dimension panels and one valuation form for each accounting principle in use.
 * Mode is NEW when no asset is passed and UPDATE otherwise. In UPDATE mode the forms sit in a main
 * tabbed panel whose tab actions validate before switching. setValues loads the stored asset, its
 * transactions and its valuations. Change actions on the method combo boxes show, hide, clear or
 * lock dependent fields. update runs validateAll and then hands this whole object to AssetBP to
 * save.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.bp.InvestmentBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.gov.adapters.ActivationSchemeReferenceField;
import nl.quarara.fac.ui.MessageHelper;
import nl.quarara.jsql.DBData;

public class AssetPanels implements Serializable {

    private static final long serialVersionUID = 7322526639635848716L;
    public LoginHelper loginHelper;
    private DBData dbData = null;
    private Environment env = null;
    public Company company = null;
    /**
     * The constructor starts from the company id and swaps in the data set id when the company has
     * one. Asset type lookups, accounting-principle defaults and AssetTypeReferenceField use this
     * key, while valuation and WOZ lookups use company.getId() directly.
     */
    public String companyOrDataSetId;  // CoraId or DataSetId if present
    private Asset asset;
    /**
     * Replaces the asset without touching mode, which the constructor fixed from whether an asset
     * was passed, so setting an asset later does not turn a NEW form into an UPDATE form.
     */
    public void setAsset(Asset _asset){
        asset = _asset;
    }
    /**
     * Held as strings and parsed with Integer.parseInt in validateCommonForm, so both must be
     * numeric. They bound the year ranges of the investment, start-depreciation and start-interest
     * period grids.
     */
    private String bookYearMin = null;
    private String bookYearMax = null;
    public int numberOfPeriods;
    /**
     * When true, initialize replaces the first accounting-principle tab text with Label.Details.
     */
    private boolean governmentActivated;
    /**
     * When true only the common form is built. initialize, initializeCommonForm and initializeType
     * return early, so secondPanel, the valuation forms and the main tabs stay null, and update
     * skips validation.
     */
    public boolean isParent = false;
    /**
     * Switches the valuation forms to entry of existing totals. It adds the historical period
     * grid, makes the depreciation totals and remaining life editable, trims the start-period
     * options and lets the change actions keep the method combos editable.
     */
    public boolean currentCapitalization = false;
    public boolean isCreditClosing = false;
    private Credit theCredit;
    public Panel headerPanel;

    public FieldGroup firstPanel;
    private ESPGridLayout grid;

    public Field id = new Field("Label.Id", "upper");
    public boolean idReadOnly = false;
    /**
     * Created only when AssetBO.isIdNumeric(company, credit) holds. setCommonValues then passes
     * the asset id and any non-blank parent id through it before display.
     */
    protected NumericIdTransformer numericIdTransformer = null;
    public Field description = new Field("Label.Description");
    private Field state = new Field("Label.State");
    public AssetTypeReferenceField type;
    protected TypeListener typeListener = new TypeListener();
    /**
     * Built only when closing a credit; it then takes the type field's place in row 3 of the NEW
     * layout.
     */
    public ActivationSchemeReferenceField asrf;
    /**
     * When set, getAccountingPrincipleDefaultsFromType takes the valuation defaults from this
     * transaction instead of the asset type.
     */
    public TotalEstimationTransaction activationSchemeTransaction = null;
    public AssetType assetType;
    /**
     * Set by setAssetType and read by initializeAccountingPrincipleForm, which then leaves the
     * totals group out of the tab and moves the depreciatable-life field into the second
     * depreciation grid. Nothing here resets it.
     */
    private boolean assetTypeChanged = false;
    public ParentReferenceField parent;

    protected FieldGroup secondPanel;
    public CheckBox negativeInvestment = new CheckBox();
    public CheckBox loan = new CheckBox();
    /**
     * Entered once in the investment panel and copied into the tab totals by copyValues and
     * setAPValues(). For a stored asset past state 0 it is overwritten with the posted acquisition
     * balance.
     */
    public FACDecimalField acquisitionValue = new FACDecimalField("", 15, 2);
    public FACDecimalField payOffYearAmount = new FACDecimalField("", 15, 2);
    public DateSelectionField acquisitionDate = new DateSelectionField();
    public BookYearPeriodGrid investmentYP;
    public BookYearPeriodGrid historicalYP;
    public BookYearPeriodGrid bookYP;

    /**
     * Set by validateCommonForm from the parent field; it is null when no parent is chosen or when
     * a WOZ conflict was found.
     */
    public Asset parentAsset;
    
    private Label secondPanelLabel1;
    private Label secondPanelLabel2;
    private Label secondPanelLabel3;
    private Label secondPanelLabel4;
    private Label secondPanelLabel5;
    

    public AssetDimensionPanels dimensionPanels;
    public FieldGroup finDimensionPanel;
    public FieldGroup facDimensionPanel;

    public FloatBar fbMove = new FloatBar();
    private FloatBar ap2AcquisitionValueFloatBar;
    private Tab apTab;
    private FloatBar fbAP = new FloatBar();
    /**
     * Valuation forms go into apPanels in NEW mode and into apTabs in UPDATE mode. ap maps each
     * tab index to its accounting principle number: 1 for tab 0 and 2 for tab 1.
     * initializeAccountingPrincipleForms fills only indexes 0 and 1.
     */
    public Panel apPanels[] = new Panel[3];
    private TabbedPanel apTabbedPanel;
    protected Tab apTabs[] = new Tab[3];
    public int ap[] = new int[4];
    public boolean useAccountingPrinciple2 = false;
    /**
     * Each of these per-tab arrays is indexed by tab number and filled by
     * initializeAccountingPrincipleForm. Slots above apTabCountMax stay null, which
     * updateAccountingPrincipleForm checks through values.
     */
    public FieldGroup values[] = new FieldGroup[3];
    public FACDecimalField acquTotal[] = new FACDecimalField[3];
    public FACDecimalField deprTotal[] = new FACDecimalField[3];
    public FACDecimalField bookTotal[] = new FACDecimalField[3];
    private Label deprTotalBELLabel[] = new Label[3];
    public FACDecimalField deprTotalBEL[] = new FACDecimalField[3];
    public NumberField depreciatableLife[] = new NumberField[3];
    public NumberField nbrOfDeprPers[] = new NumberField[3];
    public NumberField remainingLife[] = new NumberField[3];

    private FieldGroup depreciationGroups[] = new FieldGroup[3];
    public ComboBox depreciationMethod[] = new ComboBox[3];
    public FACDecimalField degressivePercentage[] = new FACDecimalField[3];
    public ODBQueryReferenceField yearPercentageTableId[] = new ODBQueryReferenceField[3];
    public ODBQueryReferenceField annuityInterestTableId[] = new ODBQueryReferenceField[3];
    public FACDecimalField annuityPercentage[] = new FACDecimalField[3];
    public ComboBox startPeriodHandlingMethod[] = new ComboBox[3];
    /**
     * The three change-action arrays keep one action per tab, so modifyFieldAttributes and
     * copyStartUsePeriod can rerun them without a combo event.
     */
    private StartPeriodHandlingMethodChangeAction startPeriodHandlingMethodChangeAction[] = new StartPeriodHandlingMethodChangeAction[3];
    public CheckBox depreciationPaused[] = new CheckBox[3];
    public FieldGroup depreciationGroups2[] = new FieldGroup[3];
    public BookYearPeriodGrid startDepreciation[] = new BookYearPeriodGrid[3];
    public BookYearPeriodGrid lastDepreciated[] = new BookYearPeriodGrid[3];
    public FACDecimalField residualValue[] = new FACDecimalField[3];
    public FACDecimalField residualPercentage[] = new FACDecimalField[3];
    private Label beyondEconomicLifePercentageLabel[] = new Label[3];
    public FACDecimalField beyondEconomicLifePercentage[] = new FACDecimalField[3];
    private FieldGroup interestGroups[] = new FieldGroup[3];
    public ComboBox interestCalculationMethod[] = new ComboBox[3];
    public FACDecimalField interestPercentage[] = new FACDecimalField[3];
    public ODBQueryReferenceField interestTableId[] = new ODBQueryReferenceField[3];
    private DepreciationMethodChangeAction depreciationMethodChangeAction[] = new DepreciationMethodChangeAction[3];
    private InterestCalculationMethodChangeAction interestCalculationMethodChangeAction[] = new InterestCalculationMethodChangeAction[3];
    public BookYearPeriodGrid startInterest[] = new BookYearPeriodGrid[3];
    public int jtAp[] = new int[4];
    protected TabbedPanel mainTabPanel;
    protected String apTabTexts[] = new String[3];
    private String jtTabTexts[] = new String[4];
    /**
     * NEW when the constructor receives a null asset, UPDATE otherwise. It decides whether forms
     * go into panels or tabs, which fields are locked and which validations run.
     */
    private int mode = NEW;
    private static final int NEW = 0;
    private static final int UPDATE = 1;
    /**
     * Index of the tab that copyValues, copyValuesForCreditClosing and
     * getAccountingPrincipleTabText act on, and the fallback of APTabActivateAction.
     * initializeAccountingPrincipleForms resets it to 0.
     */
    public int apTabCount = 0;
    /**
     * Highest built tab index, 0 or 1. Every loop over the valuation forms runs up to and
     * including it.
     */
    public int apTabCountMax = 0;
    /**
     * Filled per tab by setAPValues() from ValuationBO. An entry stays null when no valuation is
     * stored for that principle, and the change actions read it to decide whether fields may still
     * be edited.
     */
    public Valuation valuation[] = new Valuation[4];
    public Transaction transaction;
    /**
     * Filled in setCommonValues under current capitalization and indexed by accounting principle
     * minus 1. A transaction with principle 1 lands in slot 0, one with principle 2 in slot 1.
     */
    public Transaction transactions[] = new Transaction[2];
    private Tab commonTab;
    private Tab dimTab;
    private Tab diTab;
    public FloatBar fbParent;
    /**
     * Built with "FIN" when an incoming financial transaction is passed and with "FAC" otherwise.
     * It supplies the default periods for a new asset and validates the investment and book
     * periods.
     */
    private InvestmentBP investmentBP;
    private IncomingFinancialTransaction ift;
    private static final String GRID_FILL_NONE = ESPGridLayoutConstraints.GRID_FILL_NONE;
    private static final String GRID_ANCHOR_WEST = ESPGridLayoutConstraints.GRID_ANCHOR_WEST;
    public String[] mainAccountIds = null;
    private Action changeType;

    /**
     * Copies the arguments into fields and derives the id key, the numeric-id handling, the mode
     * and the period helper. It then builds the dimension panels before calling initialize,
     * because initialize and the layout methods it calls read all of these.
     */
    public AssetPanels(LoginHelper loginHelper, DBData dbData, Environment env, Company company, String bookYearMin, String bookYearMax, int numberOfPeriods, boolean governmentActivated, Asset asset, boolean credit, boolean isParent, boolean currentCapitalization, IncomingFinancialTransaction ift, boolean isCreditClosing, Credit theCredit, Action changeType) throws Exception {
        this.loginHelper = loginHelper;
        this.dbData = dbData;
        this.env = env;
        this.bookYearMin = bookYearMin;
        this.bookYearMax = bookYearMax;
        this.numberOfPeriods = numberOfPeriods;
        this.governmentActivated = governmentActivated;
        this.company = company;
        this.companyOrDataSetId = company.getId();
        String dataSetId = company.getDataSetId();
        if (dataSetId != null) {
            this.companyOrDataSetId = dataSetId;
        }
        // Uses the credit flag, while initializeCommonForm later calls AssetBO.isIdNumeric with
        // false to decide the type of the id field.
        boolean transform = AssetBO.isIdNumeric(company, credit);
        if (transform) {
            this.numericIdTransformer = new NumericIdTransformer();
        }
        this.asset = asset;
        if (this.asset == null) {
            mode = NEW;
        } else {
            mode = UPDATE;
        }
        this.isParent = isParent;
        this.currentCapitalization = currentCapitalization;
        this.ift = ift;
        if (this.ift != null) {
            this.investmentBP = new InvestmentBP(company, numberOfPeriods, "FIN");
        } else {
            this.investmentBP = new InvestmentBP(company, numberOfPeriods, "FAC");
        }
        this.isCreditClosing = isCreditClosing;
        this.theCredit = theCredit;
        this.changeType = changeType;

        // Dimension panels are read-only for any stored asset whose state is not 0; a new asset
        // gets editable dimensions.
        boolean readOnly = (asset != null) && (asset.getState() != 0);

        this.dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, company, readOnly);

        // Must come last, because the layout code reads the mode, flags, company, investmentBP and
        // dimensionPanels set above.
        this.initialize();
    }

    /**
     * Sets the tab texts from the environment's accounting-principle short names, then builds the
     * common form and, for non-parents, the valuation forms. In UPDATE mode it assembles the main
     * tabbed panel with Common, Dimensions, Valuation and Investment/Disinvestment tabs, each with
     * a MainTabActivateAction.
     */
    private void initialize() throws Exception {

        this.apTabTexts[0] = this.env.getAPShortName1();
        this.apTabTexts[1] = this.env.getAPShortName2();
        this.apTabTexts[2] = this.env.getAPShortName3();

        this.jtTabTexts[0] = this.env.getAPShortName1();
        this.jtTabTexts[1] = this.env.getAPShortName2();
        this.jtTabTexts[2] = this.env.getAPShortName3();
        this.jtTabTexts[3] = this.env.getAPShortName4();

        if (this.governmentActivated) {  // only for government
            this.apTabTexts[0] = "Label.Details";
            this.jtTabTexts[0] = "Label.Details";
        }

        this.initializeCommonForm();

        // A parent asset gets only the common form, so apTabs, apTabbedPanel and mainTabPanel stay
        // null.
        if (this.isParent) {
            return;
        }

        this.initializeAccountingPrincipleForms();

        // NEW mode builds no main tabbed panel, so mainTabPanel, apTabs and diTab stay null there.
        // Methods that use them, such as addAcquisitionTransactionTable and the tab switching in
        // validateAll, depend on UPDATE mode.
        if (this.mode == UPDATE) {

            this.mainTabPanel = new TabbedPanel();

            this.commonTab = new Tab("Label.Common");
            this.commonTab.add(this.firstPanel);
            // The optional change-type action sits in its own right-aligned float bar between the
            // first and second panels.
            if (this.changeType != null) {
                FloatBar fb = new FloatBar();
                fb.alignment(1);
                fb.addAction(this.changeType);
                this.commonTab.add(fb);
            }
            this.commonTab.add(this.secondPanel);
            this.mainTabPanel.add(this.commonTab, new MainTabActivateAction(this.commonTab, this.mainTabPanel));

            this.dimTab = new Tab("Label.Dimensions");
            this.dimTab.add(this.dimensionPanels.financialPanel);
            // The move float bar appears on the Dimensions tab only for state 2.
            if (this.asset.getState() == 2) {
                this.dimTab.add(this.fbMove);
            }
            this.dimTab.add(this.dimensionPanels.dimensionPanel);
            this.mainTabPanel.add(this.dimTab, new MainTabActivateAction(this.dimTab, this.mainTabPanel));

            this.apTab = new Tab("Label.Valuation_Short");
            this.apTab.add(this.apTabbedPanel);
            this.fbAP.alignment(1);
            this.apTab.add(this.fbAP);
            this.mainTabPanel.add(this.apTab, new MainTabActivateAction(this.apTab, this.mainTabPanel));
            
            this.diTab = new Tab("Label.InvestmentOrDisInvestment");
            this.mainTabPanel.add(this.diTab, new MainTabActivateAction(this.diTab, this.mainTabPanel));
            // The Investment/Disinvestment tab is always added but stays hidden for states 0 and
            // 1. addAcquisitionTransactionTable fills it later.
            if (asset.getState() < 2) {
                this.diTab.setHidden(true);
            }
        }
    }

    /**
     * The valuation-correction, additional-depreciation and main-account actions all share fbAP,
     * the float bar under the valuation tabs, and removal works by action name.
     */
    protected void addValuationCorrectionAction(Action action) {
        fbAP.addAction(action);
    }

    protected void removeValuationCorrectionAction(String actionName) {
        fbAP.removeAction(actionName);
    }

    protected void addAdditionalDepreciationAction(Action action) {
        fbAP.addAction(action);
    }

    protected void removeAdditionalDepreciationAction(String actionName) {
        fbAP.removeAction(actionName);
    }

    protected void addMainAccountAction(Action action) {
        fbAP.addAction(action);
    }

    protected void removeMainAccountAction(String actionName) {
        fbAP.removeAction(actionName);
    }

    /**
     * ap2AcquisitionValueFloatBar is created only for tab 1 in UPDATE mode, so these two methods
     * need that tab to exist.
     */
    protected void addAP2AcquisitionValueAction(Action action) {
        ap2AcquisitionValueFloatBar.addAction(action);
    }

    protected void removeAP2AcquisitionValueAction(String actionName) {
        ap2AcquisitionValueFloatBar.removeAction(actionName);
    }

    /**
     * Configures the id, description, state and type fields and lays them out in the header and
     * first panel according to mode and parent status. For non-parents it also builds the
     * investment panel with its period grids and acquisition fields.
     */
    private void initializeCommonForm() throws Exception {
        this.id.setLength(10);
        this.id.setMaxLength(10);
        this.id.setHelpId("Label.AssetId");
        // With automatic ids the id field is hidden and optional. Otherwise it is editable,
        // mandatory and sized to the company's id length, which overrides the length 10 set just
        // above.
        if (this.company.getAssetIdAuto()) {
            this.id.setMandatory(false);
            this.id.setHidden(true);
        } else {
            this.id.setReadonly(false);
            this.id.setMandatory(true);
            this.id.setHidden(false);
            this.id.setLength(this.company.getAssetIdLength());
            this.id.setMaxLength(this.company.getAssetIdLength());
        }
        if (AssetBO.isIdNumeric(this.company, false)) {
            this.id.setType("number");
        }
        // Snapshot of the id field's read-only flag after this setup. setCommonValues later makes
        // the field read-only without updating this snapshot.
        this.idReadOnly = this.id.getReadonly();
        this.description.setLength(50);
        this.description.setMaxLength(50);
        this.state.setLength(50);
        this.state.setReadonly(true);
        // Changing the type fires typeListener, which looks the type up and, in UPDATE mode,
        // rebuilds the type-dependent parts.
        this.type = new AssetTypeReferenceField(dbData, companyOrDataSetId, true);
        this.type.setDescriptionLength(35);
        this.type.addOnChangeListener(this.typeListener);
        // In UPDATE mode the type may only be picked from the reference list.
        if (this.mode == UPDATE) {
            this.type.setSelectableOnly(true);
        }
        this.type.setMandatory(true);
        // When closing a credit, the activation scheme field becomes the mandatory choice and the
        // type field is no longer mandatory. theCredit must be non-null on this path.
        if (this.isCreditClosing) {
            this.asrf = new ActivationSchemeReferenceField(this, company, this.theCredit.getId());
            this.asrf.setDescriptionLength(35);
            this.asrf.setSelectableOnly(true);
            this.asrf.setMandatory(true);
            this.type.setMandatory(false);
        }
        this.parent = new ParentReferenceField(company, false);

        // A parent gets a plain group without a grid, so grid stays null and
        // addAcquisitionDataToFirstPanel must not be called for parents.
        if (this.isParent) {
            firstPanel = new FieldGroup();
        } else {
            firstPanel = new FieldGroup();
            firstPanel.forceBorder(true);
            grid = new ESPGridLayout();
            grid.setPaddingBottom(0);
            grid.setPaddingTop(0);
            // Column widths
            grid.setColumnWidths(new short[]{170, 20, 400});
        }
        this.parent.setLabel("");
        this.parent.setDescriptionLength(35);
        String sParent = TranslationHelperImpl.getInstance().translate("Label.ParentAsset");
        Label parentLabel = new Label(sParent);
        parentLabel.setHelpId("Label.ParentAsset");
        this.fbParent = new FloatBar();
        // getCreateParentAssetAction removes any earlier "+" action from fbParent, so fbParent has
        // to be created before that call.
        this.fbParent.addAction(getCreateParentAssetAction());

        // The header holds the id, description and state, above every tab.
        headerPanel = new HeaderPanel();
        headerPanel.setWidth(611);
        headerPanel.addUIObject(this.id);
        headerPanel.addUIObject(this.description);
        headerPanel.addUIObject(this.state);

        // NEW layout: rows 0 to 3 hold the id, description, parent, and type or activation scheme.
        // Labels go in column 0, the parent float bar in column 1 and the fields in column 2.
        if (this.mode == NEW) {
            this.state.setHidden(true);
            if (!isParent) {
                this.firstPanel.add(this.grid);
                // The id field is still added when it is hidden; only its label is left out.
                if (!this.id.isHidden()) {
                    Label lAssetId = new Label("Label.Id");
                    lAssetId.setHelpId("Label.AsetId");
                    this.grid.add(lAssetId, 0, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
                }
                this.id.setLabel("");
                this.grid.add(this.id, 0, 2);

                this.grid.add(new Label("Label.Description"), 1, 0, 1, 1, GRID_FILL_NONE, 1.0, .40, GRID_ANCHOR_WEST);
                this.description.setLabel("");
                this.grid.add(this.description, 1, 2, 1, 1, GRID_FILL_NONE, 1.0, .50, GRID_ANCHOR_WEST);

                this.grid.add(parentLabel, 2, 0, 1, 1, GRID_FILL_NONE, 1.0, .40, GRID_ANCHOR_WEST);
                this.grid.add(this.fbParent, 2, 1, 1, 1, GRID_FILL_NONE, 1.0, .10, GRID_ANCHOR_WEST);
                this.grid.add(this.parent, 2, 2, 1, 1, GRID_FILL_NONE, 1.0, .50, GRID_ANCHOR_WEST);

                if (!this.isCreditClosing) {
                    this.grid.add(new Label("Label.Type"), 3, 0, 1, 1, GRID_FILL_NONE, 1.0, .40, GRID_ANCHOR_WEST);
                    this.type.setLabel("");
                    this.grid.add(this.type, 3, 2, 1, 1, GRID_FILL_NONE, 1.0, .50, GRID_ANCHOR_WEST);
                } else {
                    this.grid.add(new Label("Label.TypeActivationScheme"), 3, 0, 1, 1, GRID_FILL_NONE, 1.0, .40, GRID_ANCHOR_WEST);
                    this.asrf.setLabel("");
                    this.grid.add(this.asrf, 3, 2, 1, 1, GRID_FILL_NONE, 1.0, .50, GRID_ANCHOR_WEST);
                }
            } else {
                this.firstPanel.add(this.id);
                this.firstPanel.add(this.description);
                this.firstPanel.add((Field)this.type);
            }
        } else {
            // In UPDATE mode the id and description are already in the header, so the grid holds
            // only the parent and the type, and the state field is shown.
            if (!isParent) {
                this.state.setHidden(false);
                this.firstPanel.add(this.grid);
                this.grid.add(parentLabel, 0, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
                this.grid.add(this.fbParent, 0, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
                this.grid.add(this.parent, 0, 2, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
                this.grid.add(new Label("Label.Type"), 1, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
                this.type.setLabel("");
                this.grid.add(this.type, 1, 2, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
            } else {
                this.firstPanel.add(this.id);
                this.firstPanel.add(this.description);
                this.firstPanel.add((Field)this.type);
            }
        }

        if (isParent) {
            return;
        }

        this.secondPanel = new FieldGroup("Label.Investment");
        String sInvestmentYP = "Label.InvestmentPeriod";
        // The historical period applies when the screen is opened for current capitalization or
        // the stored asset was created that way. Its grid takes a fixed lower year bound instead
        // of bookYearMin.
        if (this.currentCapitalization || ((this.asset != null) && (this.asset.getCurrentCapitalization()))) {
            this.historicalYP = new BookYearPeriodGrid("Label.HistoricalPeriod", "", "1900", bookYearMax, numberOfPeriods);
            this.historicalYP.setMandatory(false);
            this.secondPanel.add(this.historicalYP);
        }
        this.investmentYP = new BookYearPeriodGrid(sInvestmentYP,
                "" + company.getCurrentBookYear(), bookYearMin, bookYearMax, numberOfPeriods);
        this.secondPanel.add(this.investmentYP);
        this.bookYP = new BookYearPeriodGrid("Label.BookPeriod", false);

        // The book period is placed on the panel only for a new asset, or for a state-0 asset with
        // current capitalization.
        if (this.mode == NEW) {
            this.secondPanel.add(this.bookYP);
        } else {
            if ((this.asset.getState() == 0) && (this.asset.getCurrentCapitalization())) {
                this.secondPanel.add(this.bookYP);
            }
        }

        // retrieveYearsAndPeriods returns the investment year, investment period, book year and
        // book period at indexes 0 to 3. These are the defaults for a new asset.
        if (this.mode == NEW) {
            String[] yps = this.investmentBP.retrieveYearsAndPeriods(null, this.ift);
            this.investmentYP.setValues(yps[0], yps[1]);
            this.bookYP.setValues(yps[2], yps[3]);
        }

        // The labels are kept in fields so updateSecondPanelLabels and setCommonValues can relabel
        // or hide them. Rows 0 to 4 hold the acquisition value, acquisition date, negative
        // investment, loan and pay-off amount.
        ESPGridLayout secondPanelGrid = new ESPGridLayout();
        secondPanelGrid.setColumnWidths(new short[]{198, 0});
        secondPanelGrid.setPaddingBottom(0);
        secondPanelGrid.setPaddingTop(0);

        secondPanelLabel1 = new Label("Label.AcquisitionValue");
        secondPanelGrid.add(secondPanelLabel1, 0, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        acquisitionValue.setDiscardLabel(true);
        acquisitionValue.setMandatory(true);
        secondPanelGrid.add(acquisitionValue, 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        
        secondPanelLabel2 = new Label("Label.AcquisitionDate");
        secondPanelGrid.add(secondPanelLabel2, 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        acquisitionDate.setDiscardLabel(true);
        // A new form defaults the acquisition date to the current date; setCommonValues overwrites
        // it for a stored asset.
        acquisitionDate.setValue(new Date());
        acquisitionDate.setMandatory(true);
        secondPanelGrid.add(acquisitionDate, 1, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

        secondPanelLabel3 = new Label("Label.NegativeInvestment");
        secondPanelGrid.add(secondPanelLabel3, 2, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        this.negativeInvestment.setDiscardLabel(true);
        secondPanelGrid.add(negativeInvestment, 2, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

        // The loan and pay-off rows start hidden, and the loan box is read-only;
        // updateSecondPanelLabels reveals them.
        secondPanelLabel4 = new Label("Label.Loan");
        secondPanelLabel4.setHidden(true);
        secondPanelGrid.add(secondPanelLabel4, 3, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        loan.setDiscardLabel(true);
        loan.setReadonly(true);
        loan.setHidden(true);
        secondPanelGrid.add(loan, 3, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

        secondPanelLabel5 = new Label("Label.PayOffYearAmount");
        secondPanelLabel5.setHidden(true);
        secondPanelGrid.add(secondPanelLabel5, 4, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        payOffYearAmount.setDiscardLabel(true);
        payOffYearAmount.setHidden(true);
        secondPanelGrid.add(payOffYearAmount, 4, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);

        secondPanel.add(secondPanelGrid);
    }

    /**
     * Switches the investment panel to loan wording and shows the loan and pay-off rows. It needs
     * the labels created by initializeCommonForm, so it cannot work on parent forms.
     */
    public void updateSecondPanelLabels() throws Exception {
        secondPanelLabel1.setLanguageCode("Label.Amount");
        secondPanelLabel2.setLanguageCode("Label.EntryDate");
        secondPanelLabel3.setLanguageCode("Label.NegativeLoan");
        secondPanelLabel4.setHidden(false);
        secondPanelLabel5.setHidden(false);
        loan.setHidden(false);
        payOffYearAmount.setHidden(false);
    }

    /**
     * Appends the acquisition value, date and negative-investment fields as rows 4 to 6 of the
     * first-panel grid, after the rows 0 to 3 that NEW mode fills, using caller-chosen labels. A
     * non-null label4 also adds the pay-off amount in row 7 and shows it.
     */
    public void addAcquisitionDataToFirstPanel(String label1, String label2, String label3, String label4) throws Exception {
        grid.add(new Label(label1), 4, 0, 1, 1, "0", "17");
        acquisitionValue.setLabel("");
        grid.add(acquisitionValue, 4, 2);
        grid.add(new Label(label2), 5, 0, 1, 1, "0", "17");
        acquisitionDate.setLabel("");
        grid.add(acquisitionDate, 5, 2);
        grid.add(new Label(label3), 6, 0, 1, 1, "0", "17");
        negativeInvestment.setLabel("");
        grid.add(negativeInvestment, 6, 2);
        if (label4 != null) {
            grid.add(new Label(label4), 7, 0, 1, 1, "0", "17");
            payOffYearAmount.setLabel("");
            payOffYearAmount.setHidden(false);
            grid.add(payOffYearAmount, 7, 2);
        }
    }

    /**
     * Sets the parent reference's value and description directly, without validation;
     * validateCommonForm checks them later.
     */
    public void setNewParent(String id, String description) throws Exception {
        this.parent.setValue(id);
        this.parent.setDescription(description);
    }

    /**
     * Copies the investment year and period into each built start-depreciation grid. It then
     * reruns that tab's start-period action, so the grid's lock and any period derived from the
     * start-period method are applied.
     */
    public void copyStartUsePeriod() throws Exception {
        for (int i = 0; i < this.startDepreciation.length; i++) {
            if (this.startDepreciation[i] != null) {
                this.startDepreciation[i].getBookYear().setValue(this.investmentYP.getBookYear().getIntValue());
                this.startDepreciation[i].getPeriod().setValue(this.investmentYP.getPeriod().getIntValue());
                this.startPeriodHandlingMethodChangeAction[i].execute(null); // To disable the fields
            }
        }
    }
    
    /**
     * Replaces everything in the Investment/Disinvestment tab with a fresh activate action and the
     * given header, table and float bar. diTab exists only in UPDATE mode.
     */
    public void addAcquisitionTransactionTable(FieldGroup header, ODBTable table, FloatBar floatBar) throws Exception {
        this.diTab.removeAllUIObjects();
        this.diTab.add(new MainTabActivateAction(this.diTab, this.mainTabPanel));
        this.diTab.add(header);
        this.diTab.add(table);
        this.diTab.add(floatBar);
    }
    
    /**
     * Loads the stored asset. setCommonValues must run first because setAPValues copies the
     * acquisition value it sets. Afterwards the principle-2 tab is shown only when a principle-2
     * valuation was found; otherwise it is hidden and tab 0 is made active.
     */
    protected void setValues() throws Exception {
        this.setCommonValues();
        if (!this.isParent) {
            this.setAPValues();
            if (this.useAccountingPrinciple2) {
                apTabs[1].setHidden(false);
            } else {
                if (apTabs[1] != null) {
                    apTabs[1].setHidden(true);
                }
                apTabbedPanel.setActiveTab(apTabs[0]);
            }
        }
    }

    /**
     * Fills the common and investment fields from the asset and locks what a stored asset may no
     * longer change. Several locks depend on the asset state, with state 0 the editable one.
     */
    private void setCommonValues() throws Exception {
        String assetId = this.asset.getId();
        if (this.numericIdTransformer != null) {
            assetId = (String)this.numericIdTransformer.transform(assetId);
        }
        this.id.setValue(assetId);
        this.id.setHidden(false);
        this.id.setReadonly(true);
        this.description.setValue(this.asset.getDescription().trim());
        this.description.setReadonly(false);
        this.type.setValue(this.asset.getTypeId());
        if (this.asset.getState() == 0) {
            this.type.setReadonly(false);
        } else {
            this.type.setReadonly(true);
        }
        if (!this.isParent) {
            String parentId = this.asset.getParentId();
            // A blank or null parent id skips the transformer and is set as it is.
            if ((parentId != null) && (parentId.trim().length() > 0)) {
                if (this.numericIdTransformer != null) {
                    parentId = (String)this.numericIdTransformer.transform(parentId);
                }
            }
            this.parent.setValue(parentId);
            // The parent can still be changed up to state 2 and is locked above it.
            if (this.asset.getState() > 2) {
                this.parent.setReadonly(true);
            }

            this.investmentYP.setValues("" + this.asset.getStartUseYear(), "" + this.asset.getStartUsePeriod());
            this.negativeInvestment.setValue(this.asset.getNegativeInvestment());
            this.negativeInvestment.setReadonly(true);
            // The negative-investment row is visible only for negative investments, and the flag
            // itself is locked for a stored asset.
            if (this.asset.getNegativeInvestment() == false) {
                secondPanelLabel3.setHidden(true);
                this.negativeInvestment.setHidden(true);
            }
            this.loan.setValue(this.asset.getLoan());
            this.loan.setReadonly(true);
            if (this.asset.getLoan() == false) {
                secondPanelLabel5.setHidden(true);
                this.loan.setHidden(true);
            }
            this.payOffYearAmount.setValue(this.asset.getPayOffYearAmount());
            this.acquisitionDate.setValue(this.asset.getAcquisitionDate());
            // Under current capitalization each transaction of the asset is placed by its
            // accounting principle, so a later transaction with the same principle replaces an
            // earlier one.
            if (currentCapitalization) {
                Iterator iter = TransactionBO.getTransactions(this.asset).iterator();
                while (iter.hasNext()) {
                    Transaction t = (Transaction)iter.next();
                    this.transactions[t.getAccountingPrinciple()-1] = t;
                }
            }
            // This is the same condition under which initializeCommonForm created historicalYP, so
            // the grid exists here.
            if (this.currentCapitalization || ((this.asset != null) && (this.asset.getCurrentCapitalization()))) {
                this.historicalYP.setValues("" + this.asset.getHistoricalYear(), "" + this.asset.getHistoricalPeriod());
            }
            // For state 0, the acquisition value and book period come from the asset's first
            // transaction when there is one. For later states the investment fields are locked and
            // not mandatory, which also makes validateCommonForm return before its period and
            // amount checks.
            if (this.asset.getState() == 0) {
                this.transaction = TransactionBO.getFirstTransaction(this.asset, null);
                if (this.transaction != null) {
                    this.acquisitionValue.setValue(this.transaction.getAmount1());
                    this.bookYP.setValues("" + this.transaction.getBookYearForJournalization(), "" + this.transaction.getPeriodForJournalization());
                }
                this.acquisitionValue.setMandatory(true);
            } else {
                this.investmentYP.setReadonly(true);
                this.investmentYP.setMandatory(false);
                this.acquisitionValue.setReadonly(true);
                this.acquisitionValue.setMandatory(false);
                this.acquisitionDate.setReadonly(true);
                this.acquisitionDate.setMandatory(false);
            }
        }
    }

    /**
     * Copies the entered acquisition value into the current tab's total. It copies it into the
     * book value only while that is still empty, so an existing book value is kept.
     */
    public void copyValues() throws Exception {
        this.acquTotal[this.apTabCount].setValue(this.acquisitionValue.getValue());
        if (this.bookTotal[this.apTabCount].getValue().equals("")) {
            this.bookTotal[this.apTabCount].setValue(this.acquisitionValue.getValue());
        }
    }
    
    /**
     * For credit closing, the book value is the acquisition value minus the unallocated
     * depreciation; for example, 1000 minus 250 gives 750. A non-zero depreciation clears
     * remaining life with the same no-argument setValue the change actions use on hidden fields.
     */
    public void copyValuesForCreditClosing(BigDecimal unAllocatedDeprValue) throws Exception {
        this.acquTotal[this.apTabCount].setValue(this.acquisitionValue.getValue());
        this.deprTotal[this.apTabCount].setValue(unAllocatedDeprValue);
        this.bookTotal[this.apTabCount].setValue(this.acquisitionValue.getBigDecimal().subtract(unAllocatedDeprValue));
        if (unAllocatedDeprValue.doubleValue() != 0) {
            this.remainingLife[this.apTabCount].setValue();
        }
   }

    /**
     * Builds the state text, then for each tab loads the valuation of its accounting principle and
     * fills the tab through setAPValues(Valuation[], int).
     */
    protected void setAPValues() throws Exception {

        String assetState = AssetStateEnum.getValue(this.asset.getState());
        // States 4, 5 and 7 get the disinvestment year and period appended, and state 2 gets the
        // start-use year and period, giving "<state> (year-period)". Other states show only the
        // state text.
        if ((this.asset.getState() == 4)
         || (this.asset.getState() == 5)
         || (this.asset.getState() == 7)) {
            assetState += " (" + this.asset.getDisinvestmentYear() + "-" + this.asset.getDisinvestmentPeriod() + ")";
        } else if (this.asset.getState() == 2) {
            assetState += " (" + this.asset.getStartUseYear() + "-" + this.asset.getStartUsePeriod() + ")";
        }
        this.state.setValue(assetState);

        for (int i = 0; i <= this.apTabCountMax; i++) {
            // For state 0, both totals start from the acquisition value taken from the first
            // transaction, and the life fields may not be left empty.
            if (this.asset.getState() == 0) {
                this.acquTotal[i].setValue(this.acquisitionValue.getValue());
                this.bookTotal[i].setValue(this.acquisitionValue.getValue());
                this.depreciatableLife[i].setNullable(false);
                this.remainingLife[i].setNullable(false);
            }

            // ValuationBO.get returns an array whose first element is the valuation or null.
            this.valuation[i] = (Valuation)ValuationBO.get(this.dbData, this.company.getId(),
                    this.asset.getCora(), this.asset.getId(), this.ap[i])[0];
            
            // Only the principle-2 tab decides useAccountingPrinciple2, which setValues uses to
            // show or hide that tab.
            if (this.ap[i] == 2) {
                useAccountingPrinciple2 = this.valuation[i] != null;
            }
            if (this.valuation[i] != null) {
                setAPValues(this.valuation, i);
            }
            this.modifyFieldAttributes();
        }
    }
    
    /**
     * Fills tab i from a stored valuation. assetType must already be set because the
     * beyond-economic-life branch reads it.
     */
    public void setAPValues(Valuation[] valuation, int i) throws Exception {
        // A state-0 asset keeps the acquisition value from its first transaction. Any other asset
        // takes the posted acquisition balance, which also overwrites the common acquisition value
        // field.
        if ((this.asset == null) || (this.asset.getState() != 0)) {
            BigDecimal acquisitionBalance = valuation[i].getPostedAcquisitionBalance();
            this.acquTotal[i].setValue(acquisitionBalance);
            this.acquisitionValue.setValue(acquisitionBalance);
        }
        BigDecimal depreciationBalance = valuation[i].getPostedDepreciationBalance();
        this.deprTotal[i].setValue(depreciationBalance);
        if (this.assetType.getDepreciateBeyondEconomicLife()) {
            this.deprTotalBEL[i].setValue(ValuationBO.getDepreciationValueBeyondEconomicLife(valuation[i]));
            this.beyondEconomicLifePercentage[i].setValue(valuation[i].getBeyondEconomicLifePercentage());
        } else {
            this.beyondEconomicLifePercentage[i].setHidden(true);
            this.beyondEconomicLifePercentageLabel[i].setHidden(true);
            this.deprTotalBELLabel[i].setHidden(true);
            this.deprTotalBEL[i].setHidden(true);
        }
        // The book value is the acquisition total minus the posted depreciation; for example, 1000
        // minus 400 gives 600.
        this.bookTotal[i].setValue(this.acquTotal[i].getBigDecimal().subtract(depreciationBalance));
        this.depreciationMethod[i].setSelectedOptionValue("" + valuation[i].getDepreciationMethod());
        this.yearPercentageTableId[i].setValue(valuation[i].getYearPercentageTableId());
        YearPercentageTable yearPercentageTable = valuation[i].getYearPercentageTable();
        if (yearPercentageTable != null) {
            this.yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
        }
        this.degressivePercentage[i].setValue(valuation[i].getDegressivePercentage());
        this.annuityPercentage[i].setValue(valuation[i].getAnnuityPercentage());
        this.annuityInterestTableId[i].setValue(valuation[i].getAnnuityInterestTableId());
        InterestTable interestTable = valuation[i].getAnnuityInterestTable();
        if (interestTable != null) {
            this.annuityInterestTableId[i].setDescription(interestTable.getDescription());
        }
        this.startPeriodHandlingMethod[i].setSelectedOptionValue("" + valuation[i].getStartPeriodHandlingMethod());
        this.startDepreciation[i].getBookYear().setValue(valuation[i].getStartDepreciationBookYear());
        this.startDepreciation[i].getPeriod().setValue(valuation[i].getStartDepreciationPeriod());
        // A last-depreciation year of 0 means nothing has been depreciated yet, so the field stays
        // empty. The interest start below uses the same rule.
        if (valuation[i].getLastDepreciationBookYear() != 0) {
            this.lastDepreciated[i].getBookYear().setValue(valuation[i].getLastDepreciationBookYear());
            this.lastDepreciated[i].getPeriod().setValue(valuation[i].getLastDepreciationPeriod());
        }
        this.depreciatableLife[i].setValue(valuation[i].getDepreciatableLife());
        this.nbrOfDeprPers[i].setValue(valuation[i].getNumberOfDepreciatedPeriods());
        // Remaining life is the depreciatable life minus the depreciated periods; for example, 60
        // minus 24 gives 36.
        this.remainingLife[i].setValue(valuation[i].getDepreciatableLife() - valuation[i].getNumberOfDepreciatedPeriods());
        this.residualValue[i].setValue(valuation[i].getResidualValue());
        this.residualPercentage[i].setValue(valuation[i].getResidualPercentage());
        this.depreciationPaused[i].setValue(valuation[i].getDepreciationPaused());
        this.interestCalculationMethod[i].setSelectedOptionValue("" + valuation[i].getInterestCalculationMethod());
        this.interestTableId[i].setValue(valuation[i].getInterestTableId());
        interestTable = valuation[i].getInterestTable();
        if (interestTable != null) {
            this.interestTableId[i].setDescription(interestTable.getDescription());
        }
        this.interestPercentage[i].setValue(valuation[i].getInterestPercentage());
        if (valuation[i].getInterestBookYear() != 0) {
            this.startInterest[i].getBookYear().setValue(valuation[i].getInterestBookYear());
            this.startInterest[i].getPeriod().setValue(valuation[i].getInterestPeriod());
        }
        // Without current capitalization, the tab is locked once depreciation has run or been
        // posted, or when the state is not 2. Within a locked tab the pause flag stays editable
        // for states up to 2, and the beyond-economic-life percentage stays editable.
        if (!currentCapitalization) {
            if ((valuation[i].getLastDepreciationBookYear() != 0)
                 || (valuation[i].getPostedDepreciationBalance().doubleValue() != 0)
                 || (this.asset.getState() != 2)) {
                this.apTabs[i].setReadonly();
                if (this.asset.getState() <= 2) {
                    this.depreciationPaused[i].setReadonly(false);
                }
                this.beyondEconomicLifePercentage[i].setReadonly(false);
            }
        }
    }
    
    /**
     * For each built tab, an activation scheme transaction supplies the defaults when one is set;
     * otherwise the asset type's defaults for that tab's principle do.
     */
    private void getAccountingPrincipleDefaultsFromType() throws Exception {
        for (int i = 0; i <= this.apTabCountMax; i++) {
            if (this.activationSchemeTransaction == null) {
                this.getAccountingPrincipleDefaultFromType(i);
            } else {
                this.getAccountingPrincipleDefaultFromActivationSchemeTransaction(i);
            }
        }
    }

    /**
     * Stores the type and marks it as changed, which alters the layout of any valuation forms
     * built afterwards.
     */
    public void setAssetType(AssetType assetType) throws Exception {
        this.assetType = assetType;
        assetTypeChanged = true;
    }
    
    /**
     * Looks up the type's defaults for the tab's accounting principle under companyOrDataSetId.
     * When none exist, the tab's fields are left as they are.
     */
    private void getAccountingPrincipleDefaultFromType(int i) throws Exception {
        AssetTypeAccountingPrincipleDefault assetTypeAccountingPrincipleDefault
                = (AssetTypeAccountingPrincipleDefault)AssetTypeAccountingPrincipleDefaultBO.get(
                dbData, this.companyOrDataSetId, assetType.getId(), ap[i])[0];
        if ((assetTypeAccountingPrincipleDefault != null) && (i <= this.apTabCountMax)) {
            if (this.assetType.getDepreciateBeyondEconomicLife()) {
                this.beyondEconomicLifePercentage[i].setValue(assetTypeAccountingPrincipleDefault.getBeyondEconomicLifePercentage());
            } else {
                this.beyondEconomicLifePercentageLabel[i].setHidden(true);
                this.beyondEconomicLifePercentage[i].setHidden(true);
                this.deprTotalBELLabel[i].setHidden(true);
                this.deprTotalBEL[i].setHidden(true);
            }
            this.depreciationMethod[i].setSelectedOptionValue("" + assetTypeAccountingPrincipleDefault.getDepreciationMethod());
            this.degressivePercentage[i].setValue(assetTypeAccountingPrincipleDefault.getDegressivePercentage());
            this.annuityPercentage[i].setValue(assetTypeAccountingPrincipleDefault.getAnnuityPercentage());
            this.annuityInterestTableId[i].setValue(assetTypeAccountingPrincipleDefault.getAnnuityInterestTableId());
            InterestTable interestTable = assetTypeAccountingPrincipleDefault.getAnnuityInterestTable();
            if (interestTable != null) {
                this.annuityInterestTableId[i].setDescription(interestTable.getDescription());
            }
            this.yearPercentageTableId[i].setValue(assetTypeAccountingPrincipleDefault.getYearPercentageTableId());
            YearPercentageTable yearPercentageTable = assetTypeAccountingPrincipleDefault.getYearPercentageTable();
            if (yearPercentageTable != null) {
                this.yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
            }
            // Under current capitalization the start-period method is not taken from the defaults,
            // since options 2 to 6 are removed from that combo.
            if (!currentCapitalization) {
                this.startPeriodHandlingMethod[i].setSelectedOptionValue("" + assetTypeAccountingPrincipleDefault.getStartPeriodHandlingMethod());
            }
            this.depreciatableLife[i].setValue(assetTypeAccountingPrincipleDefault.getDepreciatableLife());
            // A new asset has depreciated nothing, so remaining life starts at the full
            // depreciatable life.
            this.remainingLife[i].setValue(assetTypeAccountingPrincipleDefault.getDepreciatableLife());
            this.residualValue[i].setValue(assetTypeAccountingPrincipleDefault.getResidualValue());
            this.residualPercentage[i].setValue(assetTypeAccountingPrincipleDefault.getResidualPercentage());
            this.interestCalculationMethod[i].setSelectedOptionValue("" + assetTypeAccountingPrincipleDefault.getInterestCalculationMethod());
            this.interestTableId[i].setValue(assetTypeAccountingPrincipleDefault.getInterestTableId());
            interestTable = assetTypeAccountingPrincipleDefault.getInterestTable();
            if (interestTable != null) {
                this.interestTableId[i].setDescription(interestTable.getDescription());
            }
            this.interestPercentage[i].setValue(assetTypeAccountingPrincipleDefault.getInterestPercentage());
        }
    }
    
    /**
     * Applies the same defaults as the type lookup, taken from the activation scheme transaction.
     * It sets no beyond-economic-life values and applies the start-period method even under
     * current capitalization.
     */
    private void getAccountingPrincipleDefaultFromActivationSchemeTransaction(int i) throws Exception {
        if (i <= this.apTabCountMax) {
            this.depreciationMethod[i].setSelectedOptionValue("" + this.activationSchemeTransaction.getDepreciationMethod());
            this.degressivePercentage[i].setValue(this.activationSchemeTransaction.getDegressivePercentage());
            this.annuityPercentage[i].setValue(this.activationSchemeTransaction.getAnnuityPercentage());
            this.annuityInterestTableId[i].setValue(this.activationSchemeTransaction.getAnnuityInterestTableId());
            InterestTable interestTable = this.activationSchemeTransaction.getAnnuityInterestTable();
            if (interestTable != null) {
                this.annuityInterestTableId[i].setDescription(interestTable.getDescription());
            }
            this.yearPercentageTableId[i].setValue(this.activationSchemeTransaction.getYearPercentageTableId());
            YearPercentageTable yearPercentageTable = this.activationSchemeTransaction.getYearPercentageTable();
            if (yearPercentageTable != null) {
                this.yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
            }
            this.startPeriodHandlingMethod[i].setSelectedOptionValue("" + this.activationSchemeTransaction.getStartPeriodHandlingMethod());
            this.depreciatableLife[i].setValue(this.activationSchemeTransaction.getDepreciatableLife());
            this.remainingLife[i].setValue(this.activationSchemeTransaction.getDepreciatableLife());
            this.residualValue[i].setValue(this.activationSchemeTransaction.getResidualValue());
            this.residualPercentage[i].setValue(this.activationSchemeTransaction.getResidualPercentage());
            this.interestCalculationMethod[i].setSelectedOptionValue("" + this.activationSchemeTransaction.getInterestCalculationMethod());
            this.interestTableId[i].setValue(this.activationSchemeTransaction.getInterestTableId());
            interestTable = this.activationSchemeTransaction.getInterestTable();
            if (interestTable != null) {
                this.interestTableId[i].setDescription(interestTable.getDescription());
            }
            this.interestPercentage[i].setValue(this.activationSchemeTransaction.getInterestPercentage());
        }
    }
    
    /**
     * Rebuilds the financial and FAC dimension panels for the current assetType, locking the FAC
     * dimensions above state 2. For a non-parent NEW form it also rebuilds the valuation forms and
     * fills in the type defaults, replacing the earlier panels and their values. It finally
     * reapplies the method-dependent field rules. TypeListener calls it in UPDATE mode.
     */
    public void initializeType() throws Exception {
        this.finDimensionPanel = this.dimensionPanels.initializeFINDimensionPanel(
            this.asset, this.assetType, this.ift, this.theCredit);
        boolean facDimensionsReadOnly = false;
        if ((this.asset != null) && (this.asset.getState() > 2)) {
            facDimensionsReadOnly = true;
        }
        this.facDimensionPanel = this.dimensionPanels
            .initializeFACDimensionPanel(this.asset, this.assetType, facDimensionsReadOnly, this.theCredit);
        if (this.isParent) {
            return;
        }
        // useAccountingPrinciple2 must be set before initializeAccountingPrincipleForms, which
        // builds the second tab in NEW mode only when the flag is true.
        if (this.mode == NEW) {
            this.useAccountingPrinciple2 = this.assetType.getAccountingPrinciple2IsUsed();
            this.initializeAccountingPrincipleForms();
            getAccountingPrincipleDefaultsFromType();
        }
        this.modifyFieldAttributes();
    }
    

    /**
     * Runs the three change actions of each tab in this order, because the depreciation-method
     * action may set the start-period and interest methods that the next two actions then act on.
     */
    protected void modifyFieldAttributes() throws Exception {
        for (int i = 0; i <= apTabCountMax; i++) {
            depreciationMethodChangeAction[i].execute(null); // to disable the fields
            interestCalculationMethodChangeAction[i].execute(null);
            startPeriodHandlingMethodChangeAction[i].execute(null);
        }
    }

    /**
     * ap holds 1-based principle numbers, so ap[0] = 1 selects apTabTexts[0].
     */
    public String getAccountingPrincipleTabText() {
        return apTabTexts[ap[apTabCount] - 1];
    }
    
    /**
     * Tab 0 is built first for principle 1. apTabCountMax is then reset so the pre-increment
     * creates tab 1 for principle 2. That second tab is built for every UPDATE form, where
     * setValues hides it if unused, and in NEW mode only when useAccountingPrinciple2 is set.
     */
    private void initializeAccountingPrincipleForms() throws Exception {
        this.apTabCount = 0;
        this.apTabbedPanel = new TabbedPanel();
        this.initializeAccountingPrincipleForm(0, 1);  // Always accounting principle 1
        this.apTabCountMax = 0;            
        if ((mode == UPDATE) || (useAccountingPrinciple2)) {
            this.initializeAccountingPrincipleForm(++apTabCountMax, 2);
        }
    }

    /**
     * Builds one valuation form: the totals grid, the depreciation group, a second depreciation
     * group with start periods and residual values, and the interest group, each added through
     * addFieldGroupAP. In UPDATE mode its Tab gets an APTabActivateAction that validates before
     * switching.
     */
    private void initializeAccountingPrincipleForm(int tabNumber, int accountingPrinciple) throws Exception {
        if (mode == NEW) {
            this.apPanels[tabNumber] = new Panel();
        } else {
            this.apTabs[tabNumber] = new Tab(this.apTabTexts[accountingPrinciple - 1]);
            this.apTabbedPanel.add(this.apTabs[tabNumber],
                new APTabActivateAction(this.apTabs[tabNumber], this.apTabbedPanel));
        }

        this.values[tabNumber] = new FieldGroup();
        this.values[tabNumber].forceBorder(true);

        // Rows 0 to 3 hold the acquisition, depreciation, book and beyond-economic-life totals in
        // columns 0 and 2. Rows 0 to 2 also hold the life, depreciated periods and remaining life
        // in columns 3 and 4.
        ESPGridLayout grid = new ESPGridLayout();
        // Alle kolommen krijgen een vaste width...
        grid.setColumnWidths(new short[]{166, 30, 150, 150, 80});
        this.values[tabNumber].add(grid);
        grid.add(new Label("Label.AcquisitionValue"), 0, 0, 1, 1, "0", "17");
        this.acquTotal[tabNumber] = new FACDecimalField("", 15, 2);
        this.acquTotal[tabNumber].setReadonly(true);
        grid.add(this.acquTotal[tabNumber], 0, 2);
        grid.add(new Label("Label.Depreciations"), 1, 0, 1, 1, "0", "17");
        this.deprTotal[tabNumber] = new FACDecimalField("", 15, 2);
        grid.add(this.deprTotal[tabNumber], 1, 2);
        grid.add(new Label("Label.BookValue"), 2, 0, 1, 1, "0", "17");
        this.bookTotal[tabNumber] = new FACDecimalField("", 15, 2);
        this.bookTotal[tabNumber].setReadonly(true);
        grid.add(this.bookTotal[tabNumber], 2, 2);

        this.deprTotalBELLabel[tabNumber] = new Label("Label.DepreciationsBeyondEconomicLife");
        grid.add(this.deprTotalBELLabel[tabNumber], 3, 0, 1, 1, "0", "17");
        this.deprTotalBEL[tabNumber] = new FACDecimalField("", 15, 2);
        // The beyond-economic-life label is always added, but its field only when the company
        // parameter allows it. setAPValues and the type defaults hide both for types that do not
        // use it.
        if (company.getProcessParameters().getDepreciateBeyondEconomicLife()) {
            grid.add(this.deprTotalBEL[tabNumber], 3, 2);
        }

        grid.add(new Label("Label.DepreciationLife"), 0, 3, 1, 1, "0", "17");
        this.depreciatableLife[tabNumber] = new NumberField("", 4, true);
        this.depreciatableLife[tabNumber].setMinValue(new BigInteger("0"), true);
        this.depreciatableLife[tabNumber].setMandatory(true);
        grid.add(this.depreciatableLife[tabNumber], 0, 4);
        grid.add(new Label("Label.DepreciatedPeriods"), 1, 3, 1, 1, "0", "17");
        this.nbrOfDeprPers[tabNumber] = new NumberField("", 4, true);
        this.nbrOfDeprPers[tabNumber].setMinValue(new BigInteger("0"), true);
        this.nbrOfDeprPers[tabNumber].setReadonly(true);
        grid.add(this.nbrOfDeprPers[tabNumber], 1, 4);
        grid.add(new Label("Label.RemainingLife"), 2, 3, 1, 1, "0", "17");
        this.remainingLife[tabNumber] = new NumberField("", 4, true);
        this.remainingLife[tabNumber].setMinValue(new BigInteger("0"), true);
        // Remaining life is entered by hand only under current capitalization; otherwise it is
        // derived and read-only.
        if (currentCapitalization) {
            this.remainingLife[tabNumber].setMandatory(true);
        } else {
            this.remainingLife[tabNumber].setReadonly(true);
        }
        grid.add(this.remainingLife[tabNumber], 2, 4);

        // Column 1 of row 0 on the principle-2 tab holds the float bar for the acquisition-value
        // actions.
        if ((mode == UPDATE) &&  (tabNumber == 1)) {
            ap2AcquisitionValueFloatBar = new FloatBar();
            grid.add(ap2AcquisitionValueFloatBar, 0, 1, 1, 1, "0", "17");
        }

        // A NEW current-capitalization form starts the depreciation totals at 0 and requires them,
        // and an UPDATE one leaves them optional. Without current capitalization they are
        // read-only.
        if (currentCapitalization) {
            if (this.mode == NEW) {
                this.deprTotal[tabNumber].setNullable(false);
                this.deprTotal[tabNumber].setValue("0");
                this.deprTotal[tabNumber].setMandatory(true);
                this.deprTotalBEL[tabNumber].setNullable(false);
                this.deprTotalBEL[tabNumber].setValue("0");
                this.deprTotalBEL[tabNumber].setMandatory(true);
                this.depreciatableLife[tabNumber].setNullable(false);
                this.remainingLife[tabNumber].setNullable(false);
            } else {
                this.deprTotal[tabNumber].setMandatory(false);
                this.deprTotalBEL[tabNumber].setMandatory(false);
            }
        } else {
            this.deprTotal[tabNumber].setReadonly(true);
            this.deprTotalBEL[tabNumber].setReadonly(true);
        }

        // When the assetType is changed from the Assets Screen the formGroup with the appropriate labels should be added later on.
        if (!assetTypeChanged) {
            this.addFieldGroupAP(values[tabNumber], tabNumber);
        }
        
        this.depreciationGroups[tabNumber] = new FieldGroup("Label.Depreciations");

        // ap must be set per tab because setAPValues, the default lookups and
        // getAccountingPrincipleTabText read it.
        this.ap[tabNumber] = accountingPrinciple;

        this.depreciationMethod[tabNumber] = EnumHelper.createComboBox(
            "Label.DepreciationMethod", DepreciationMethodEnum.getCollection(), false);
        // In UPDATE mode the method starts at option 99 until setAPValues sets the stored one. The
        // change action treats 99 as needing no start period or life.
        if (mode == UPDATE) {
            this.depreciationMethod[tabNumber].setSelectedOptionValue("99");
        }
        this.depreciationMethod[tabNumber].setWidth("225");
        this.depreciationMethodChangeAction[tabNumber] = new DepreciationMethodChangeAction(tabNumber);
        this.depreciationMethod[tabNumber].add(depreciationMethodChangeAction[tabNumber]);
        this.depreciationGroups[tabNumber].add(depreciationMethod[tabNumber]);
        this.yearPercentageTableId[tabNumber] = new YearPercentageTableReferenceField(this.dbData);
        this.depreciationGroups[tabNumber].add((Field)this.yearPercentageTableId[tabNumber]);

        this.degressivePercentage[tabNumber] = new FACDecimalField("Label.Percentage", 5, 2);
        this.degressivePercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        this.degressivePercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        this.depreciationGroups[tabNumber].add(this.degressivePercentage[tabNumber]);
        this.annuityInterestTableId[tabNumber] = new InterestTableReferenceField(this.dbData, this.numberOfPeriods);
        this.depreciationGroups[tabNumber].add((Field)this.annuityInterestTableId[tabNumber]);
        this.annuityPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
        this.annuityPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        this.annuityPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        this.depreciationGroups[tabNumber].add(this.annuityPercentage[tabNumber]);
        this.startPeriodHandlingMethod[tabNumber] = EnumHelper.createComboBox("Label.StartPeriodHandlingPolicy",
            StartPeriodHandlingEnum.getCollection(), false);
        
        // Current capitalization removes start-period options 2 to 6. More than 12 periods a year
        // removes options 4 and 6, whose handling in the start-period action and the pause check
        // uses fixed period numbers such as 7 and 12.
        if (currentCapitalization) {
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("4"));
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("3"));
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("2"));
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("6"));
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("5"));
        } else if (numberOfPeriods > 12) {
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("4"));
            this.startPeriodHandlingMethod[tabNumber].removeOption(this.startPeriodHandlingMethod[tabNumber].getOptionByValue("6"));
        }

        this.startPeriodHandlingMethod[tabNumber].setWidth("225");
        startPeriodHandlingMethodChangeAction[tabNumber] = new StartPeriodHandlingMethodChangeAction(tabNumber);
        this.startPeriodHandlingMethod[tabNumber].add(this.startPeriodHandlingMethodChangeAction[tabNumber]);
        this.depreciationGroups[tabNumber].add(this.startPeriodHandlingMethod[tabNumber]);

        this.depreciationPaused[tabNumber] = new CheckBox("Label.DepreciationPaused");
        this.depreciationGroups[tabNumber].add(this.depreciationPaused[tabNumber]);

        this.addFieldGroupAP(this.depreciationGroups[tabNumber], tabNumber);
        
        this.depreciationGroups2[tabNumber] = new FieldGroup("");
        // Both period grids default to the company's current book year. The last-depreciated grid
        // is shown only for stored assets.
        this.startDepreciation[tabNumber] = new BookYearPeriodGrid("Label.PeriodFrom",
            "" + company.getCurrentBookYear(), bookYearMin, bookYearMax, numberOfPeriods);
        this.startInterest[tabNumber] = new BookYearPeriodGrid("Label.InterestStartPeriod",
            "" + company.getCurrentBookYear(), bookYearMin, bookYearMax, numberOfPeriods);
        this.lastDepreciated[tabNumber] = new BookYearPeriodGrid("Label.LastDepreciated", true);
        this.depreciationGroups2[tabNumber].add(startDepreciation[tabNumber]);
        this.depreciationGroups2[tabNumber].add(startInterest[tabNumber]);
        if (mode == UPDATE) {
            this.depreciationGroups2[tabNumber].add(lastDepreciated[tabNumber]);
        }
        // Rows 1 to 3 of this grid hold the residual percentage, residual amount and
        // beyond-economic-life percentage, each with its label in column 0 and its field in column
        // 1. Row 0 holds the depreciatable life only after a type change.
        grid = new ESPGridLayout();
        grid.setPaddingBottom(0);
        grid.setPaddingTop(0);
        grid.setColumnWidths(new short[]{198, 0});
        this.depreciationGroups2[tabNumber].add(grid);
        if (assetTypeChanged) {
            grid.add(new Label("Label.DepreciationLife"), 0, 0, 1, 1, "0", "17");
            grid.add(this.depreciatableLife[tabNumber], 0, 1);
        }
        Label label = new Label("Label.ResidualValuePercentage");
        grid.add(label, 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        this.residualPercentage[tabNumber] = new FACDecimalField("", 5, 2);
        this.residualPercentage[tabNumber].setDiscardLabel(true);
        this.residualPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        this.residualPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        grid.add(this.residualPercentage[tabNumber], 1, 1, 1, 1,
            ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        label = new Label("Label.ResidualValueAmount");
        grid.add(label, 2, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        this.residualValue[tabNumber] = new FACDecimalField("", 15, 2);
        this.residualValue[tabNumber].setDiscardLabel(true);
        grid.add(this.residualValue[tabNumber], 2, 1, 1, 1,
            ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        
        this.beyondEconomicLifePercentageLabel[tabNumber] = new Label("Label.BeyondEconomicLifePercentage");
        grid.add(this.beyondEconomicLifePercentageLabel[tabNumber], 3, 0, 1, 1,
            ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        this.beyondEconomicLifePercentage[tabNumber] = new FACDecimalField("", 5, 2);
        this.beyondEconomicLifePercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        this.beyondEconomicLifePercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        // Starts at 0.00 until a valuation or a type default replaces it.
        this.beyondEconomicLifePercentage[tabNumber].setValue(new BigDecimal("0.00"));
        grid.add(this.beyondEconomicLifePercentage[tabNumber], 3, 1, 1, 1,
            ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        
        this.addFieldGroupAP(this.depreciationGroups2[tabNumber], tabNumber);
        
        this.interestGroups[tabNumber] = new FieldGroup("Label.Interest");
        this.interestCalculationMethod[tabNumber] = EnumHelper.createComboBox(
            "Label.InterestCalculationMethod", InterestCalculationMethodEnum.getCollection(), false);
        this.interestCalculationMethod[tabNumber].setWidth("225");
        this.interestCalculationMethodChangeAction[tabNumber] = new InterestCalculationMethodChangeAction(tabNumber);
        this.interestCalculationMethod[tabNumber].add(this.interestCalculationMethodChangeAction[tabNumber]);
        this.interestGroups[tabNumber].add(this.interestCalculationMethod[tabNumber]);
        this.interestTableId[tabNumber] = new InterestTableReferenceField(this.dbData, this.numberOfPeriods);
        this.interestGroups[tabNumber].add((Field)this.interestTableId[tabNumber]);
        this.interestPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
        this.interestPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
        this.interestPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
        this.interestGroups[tabNumber].add(this.interestPercentage[tabNumber]);

        // The interest start begins empty and optional. Validation compares it with the investment
        // period only once a year is entered.
        this.startInterest[tabNumber].getBookYear().setValue();
        this.startInterest[tabNumber].setMandatory(false);
        this.addFieldGroupAP(this.interestGroups[tabNumber], tabNumber);
    }

    /**
     * Puts a group into the tab's Panel in NEW mode or into its Tab in UPDATE mode, matching where
     * initializeAccountingPrincipleForm created the container.
     */
    private void addFieldGroupAP(FieldGroup fieldGroup, int tabNumber) throws Exception {
        if (this.mode == NEW) {
            this.apPanels[tabNumber].addUIObject(fieldGroup);
        } else {
            this.apTabs[tabNumber].add(fieldGroup);
        }
    }
    
    /**
     * Goes through all three slots; unbuilt ones are skipped.
     */
    public void updateAccountingPrincipleForms(boolean forLoan) throws Exception {
        for (int index = 0; index < values.length; index++) {
            updateAccountingPrincipleForm(index, forLoan);
        }
    }
    
    /**
     * Relabels one tab for loan use and hides the fields that have no loan meaning. The label
     * positions follow the order in which initializeAccountingPrincipleForm adds labels to the
     * totals grid; position 3 is the beyond-economic-life label and is left alone.
     */
    private void updateAccountingPrincipleForm(int index, boolean forLoan) throws Exception {        
        FieldGroup fg = values[index];
        if (fg == null) {
            return;
        }
        ESPGridLayout grid = (ESPGridLayout)fg.getUIObjects(ESPGridLayout.class, true).get(0);
        ArrayList objects = grid.getUIObjects(Label.class, true);
        this.updateAccountingPrincipleForm(objects.get(0), forLoan, "Label.AcquisitionValue", "Label.LoanAmount");
        this.updateAccountingPrincipleForm(objects.get(1), forLoan, "Label.Depreciations", "Label.PayOffs");
        this.updateAccountingPrincipleForm(objects.get(2), forLoan, "Label.BookValue", "Label.RestLoan");
        this.updateAccountingPrincipleForm(objects.get(4), forLoan, "Label.DepreciationLife", "Label.Duration");
        this.updateAccountingPrincipleForm(objects.get(5), forLoan, "Label.DepreciatedPeriods", "");
        this.updateAccountingPrincipleForm(objects.get(6), forLoan, "Label.RemainingLife", "");
        nbrOfDeprPers[index].setHidden(forLoan);
        remainingLife[index].setHidden(forLoan);

        fg = depreciationGroups2[index];
        ArrayList grids = fg.getUIObjects(ESPGridLayout.class, true);
        // The residual-value grid is the last grid in the second depreciation group, added after
        // the period grids.
        grid = (ESPGridLayout)grids.get(grids.size() - 1);
        objects = grid.getUIObjects(Label.class, true);
        this.updateAccountingPrincipleForm(objects.get(0), forLoan, "Label.ResidualValuePercentage", "");
        this.updateAccountingPrincipleForm(objects.get(1), forLoan, "Label.ResidualValueAmount", "");
        residualValue[index].setHidden(forLoan);
        residualPercentage[index].setHidden(forLoan);
    }

    /**
     * Sets the label's language code to txt2 for loans and to txt1 otherwise. An empty txt2
     * belongs to fields that are hidden for loans.
     */
    private void updateAccountingPrincipleForm(Object object, boolean forLoan, String txt1, String txt2) throws Exception {
        UIObject uio = (UIObject)object;
        if (forLoan) {
            uio.setLanguageCode(txt2);
        } else {
            uio.setLanguageCode(txt1);
        }
    }

    /**
     * Listens for changes to the type field and keeps assetType and the type description in step
     * with the entered id.
     */
    private class TypeListener implements EventListener {
        private static final long serialVersionUID = -8241496142961208972L;

        public TypeListener() {
            super();
        }

        public void event(UIObject object, String event) throws Exception {
            this.getAssetType();
        }

        /**
         * An unknown id clears the description and leaves assetType null. A known one sets the
         * description and, in UPDATE mode, rebuilds the type-dependent parts through
         * initializeType.
         */
        private void getAssetType() throws Exception {
            Object[] result = AssetTypeBO.get(dbData, companyOrDataSetId, type.getValue().trim());
            assetType = (AssetType)result[0];
            if (assetType == null) {
                type.setDescription("");
                return;
            }
            type.setDescription(assetType.getDescription());
            if (mode == UPDATE) {
                initializeType();
            }
            return;
        }
    }

    /**
     * Runs the validation that matches the tab active before super.execute. An error adds a
     * message, keeps that tab and returns true without switching.
     */
    private class MainTabActivateAction extends TabActivateAction {

        private static final long serialVersionUID = 2298792855932187199L;

        private MainTabActivateAction(Tab t, TabbedPanel tp) {
            super(t, tp);
        }

        @Override
        public boolean execute(DataObject data) throws Exception {
            data.removeMessages();
            if ("Label.Common".equals(AssetPanels.this.mainTabPanel.getActiveTabName())) {
                String ret = AssetPanels.this.validateCommonForm();
                if (ret != null) {
                    data.addUIObject(new Message(ret, "error"));
                    AssetPanels.this.mainTabPanel.setActiveTabByName("Label.Common");
                    return true;
                }
            }
            if ("Label.Dimensions".equals(AssetPanels.this.mainTabPanel.getActiveTabName())) {
                AssetPanels.this.dimensionPanels.validateDimensionForm();
            }
            // Every built valuation tab is checked. The first failure selects the Valuation tab
            // and that principle's subtab.
            if ("Label.Valuation_Short".equals(AssetPanels.this.mainTabPanel.getActiveTabName())) {
                for (int i = 0; i <= AssetPanels.this.apTabCountMax; i++) {
                    String ret = AssetPanels.this.validateAccountingPrincipleForm(i);
                    if (ret != null) {
                        data.addUIObject(new Message(ret, "error"));
                        AssetPanels.this.mainTabPanel.setActiveTabByName("Label.Valuation_Short");
                        AssetPanels.this.apTabbedPanel.setActiveTab(AssetPanels.this.apTabs[i]);
                        return true;
                    }
                }
            }
            // Switches only after all checks pass. The description lives in the header above every
            // tab, so it is then locked except on Common.
            super.execute(data);
            // Must be readonly, except for Common!
            AssetPanels.this.description.setReadonly(true);
            if ("Label.Common".equals(AssetPanels.this.mainTabPanel.getActiveTabName())) {
                AssetPanels.this.description.setReadonly(false);
            }
            return true;
        }
    }

    /**
     * Validates the valuation tab being left before switching to another principle's tab. On error
     * the message is shown and the switch is skipped.
     */
    private class APTabActivateAction extends TabActivateAction {
        private static final long serialVersionUID = 4698365794179208227L;

        public APTabActivateAction(Tab t, TabbedPanel tp) {
            super(t, tp);
        }

        /**
         * Uses the same per-tab validation as the main Valuation tab check, but only for one tab.
         */
        public boolean execute(DataObject data) throws Exception {
            data.removeMessages();
            int tabNumber = this.getActiveAccountingPrincipleTabIndex();
            String ret = AssetPanels.this.validateAccountingPrincipleForm(tabNumber);
            if (ret != null) {
                data.addUIObject(new Message(ret, "error"));
                return true;
            }
            super.execute(data);
            return true;
        }

        /**
         * Tab names are apTabTexts entries, and tab i holds principle i + 1, whose text is
         * apTabTexts[i], so a match gives the tab index. With no match, apTabCount is used.
         */
        private int getActiveAccountingPrincipleTabIndex() {
            String tabName = AssetPanels.this.apTabbedPanel.getActiveTabName();
            for (int i = 0; i <= AssetPanels.this.apTabCountMax; i++) {
                if (AssetPanels.this.apTabTexts[i].equals(tabName)) {
                    return i;
                }
            }

            return AssetPanels.this.apTabCount;
        }
    }

    /**
     * Validates the common and investment fields after clearing earlier invalid marks, refreshing
     * assetType and parentAsset as side effects. Failures are thrown as user messages, and every
     * return path yields null.
     */
    public String validateCommonForm() throws Exception {
        this.type.removeInvalidTag();
        this.parent.removeInvalidTag();
        this.acquisitionValue.removeInvalidTag();
        this.investmentYP.removeInvalidTags();
        this.bookYP.removeInvalidTags();
        this.type.validate();
        assetType = this.type.getAssetType();
        this.parent.validate();
        this.parentAsset = this.parent.getParentAsset();
        // A stored asset with its own WOZ value may not be linked to a parent. The parent
        // reference is set to null and marked invalid, and the error is thrown.
        if ((mode == UPDATE) && (parentAsset != null)) {
            WozValue wozValue = WozValueBO.getLastWozValue(dbData, company.getId(), "A", asset.getId());
            if (wozValue != null) {
                this.parentAsset = null;
                this.parent.setValue(parentAsset);
                this.parent.setInvalidTag();
                throw new UserErrorMessage("asset_has_own_WOZ_data");
            }
        }
        // A read-only acquisition value marks a stored asset past state 0, whose investment data
        // no longer changes, so the period and amount checks are skipped.
        if (this.acquisitionValue.getReadonly()) {
            return null;
        }
        this.investmentYP.validateAll();
        // The investment period is checked against FAC rules, and the book period against FIN
        // rules within bookYearMin to bookYearMax. Only the first message is thrown.
        String[] messages = investmentBP.validateFACYearAndPeriod(null, this.investmentYP.getBookYear().getIntValue(),
            this.investmentYP.getPeriod().getIntValue());
        if (messages != null) {
            this.investmentYP.setInvalidTag();
            throw new UserErrorMessage(messages[0]);
        }
        this.bookYP.validateAll();
        messages = investmentBP.validateFINYearAndPeriod(this.bookYP.getBookYear().getIntValue(),
            this.bookYP.getPeriod().getIntValue(), Integer.parseInt(this.bookYearMin), Integer.parseInt(this.bookYearMax));
        if (messages != null) {
            this.bookYP.setInvalidTag();
            throw new UserErrorMessage(messages[0]);
        }
        this.acquisitionValue.validate();
        // The sign must match the flag. With negative investment, -500 passes and 500 fails;
        // without it, the reverse holds. 0 passes both.
        if (this.negativeInvestment.isChecked()) {
            if (this.acquisitionValue.getBigDecimal().doubleValue() > 0) {
                this.acquisitionValue.setInvalidTag();
                throw MessageHelper.createMessage("tmp-number-not-smaller-then", this.acquisitionValue.getLabel(), "0");
            }
        } else {
            if (this.acquisitionValue.getBigDecimal().doubleValue() < 0) {
                this.acquisitionValue.setInvalidTag();
                throw MessageHelper.createMessage("tmp-number-not-greater-then", this.acquisitionValue.getLabel(), "0");
            }
        }
        return null;
    }

    /**
     * Validates one valuation tab and marks the offending fields. It returns a message key or
     * translated text for the first problem, or null when all checks pass. Hidden UPDATE tabs are
     * skipped.
     */
    public String validateAccountingPrincipleForm(int tabNumber) throws Exception {
        if (this.mode == NEW) {
            this.apPanels[tabNumber].removeInvalidTags();
            this.apPanels[tabNumber].validateAll();
        } else {
            if (this.apTabs[tabNumber].isHidden()) {
                return null;
            }
            this.apTabs[tabNumber].removeInvalidTags();
            this.apTabs[tabNumber].validateAll();
        }
        // Under current capitalization, remaining life may not exceed depreciatable life once
        // depreciation is entered. The book value and depreciated periods are then derived: for
        // example, 1000 minus 300 gives 700, and a life of 60 with 45 remaining gives 15 periods.
        if (currentCapitalization) {
            if ((deprTotal[tabNumber].getDoubleValue() != 0)
             && (remainingLife[tabNumber].getIntValue() > depreciatableLife[tabNumber].getIntValue())) {
                remainingLife[tabNumber].setInvalidTag();
                return "remainingLife_must_be_less_than_depreciatableLife";
            }
            this.bookTotal[tabNumber].setValue(this.acquTotal[tabNumber].getBigDecimal().subtract(this.deprTotal[tabNumber].getBigDecimal()));
            this.nbrOfDeprPers[tabNumber].setValue(this.depreciatableLife[tabNumber].getIntValue() - this.remainingLife[tabNumber].getIntValue());
        }
        // Depreciation may not start before the investment period.
        if (PeriodHelper.isBefore(this.startDepreciation[tabNumber].getBookYear().getIntValue(),
            this.startDepreciation[tabNumber].getPeriod().getIntValue(),
            this.investmentYP.getBookYear().getIntValue(), this.investmentYP.getPeriod().getIntValue())) {
            this.startDepreciation[tabNumber].setInvalidTag();
            return "startDepreciation_before_investmentYP";
        }
        if ((this.startInterest[tabNumber].getBookYear().getIntValue() > 0)
         && (PeriodHelper.isBefore(this.startInterest[tabNumber].getBookYear().getIntValue(),
            this.startInterest[tabNumber].getPeriod().getIntValue(),
            this.investmentYP.getBookYear().getIntValue(), this.investmentYP.getPeriod().getIntValue()))) {
            this.startInterest[tabNumber].setInvalidTag();
            return "startInterest_before_investmentYP";
        }
        // With a year-percentage table, the life must end in the table's last year. For 5 years of
        // 12 periods it must lie between (5-1)*12+1 = 49 and 5*12 = 60.
        String id = this.yearPercentageTableId[tabNumber].getValue().trim();
        if (id.length() > 0) {
            Object[] result = YearPercentageTableBO.get(this.dbData, id);
            String message = (String)result[1];
            if (message != null) {
                this.yearPercentageTableId[tabNumber].setInvalidTag();
                return message;
            }
            YearPercentageTable table = (YearPercentageTable)result[0];
            int maxPeriodsAllowed = table.getActualYears() * this.numberOfPeriods;
            if (this.depreciatableLife[tabNumber].getIntValue() > maxPeriodsAllowed) {
                message = TranslationHelperImpl.getInstance().translate("depr_life_greater_than_table_periods");
                message += " (" + maxPeriodsAllowed + ")";
                this.yearPercentageTableId[tabNumber].setInvalidTag();
                this.depreciatableLife[tabNumber].setInvalidTag();
                return message;
            }
            int minPeriodsAllowed = (table.getActualYears() - 1) * this.numberOfPeriods + 1;
            if (this.depreciatableLife[tabNumber].getIntValue() < minPeriodsAllowed) {
                message = TranslationHelperImpl.getInstance().translate("depr_life_less_than_table_periods");
                message += " (" + minPeriodsAllowed + ")";
                this.yearPercentageTableId[tabNumber].setInvalidTag();
                this.depreciatableLife[tabNumber].setInvalidTag();
                return message;
            }
        }

        // Any interest method other than 0 needs exactly one of an interest table or a positive
        // percentage. A table is also checked against the period count.
        if (!"0".equals(this.interestCalculationMethod[tabNumber].getValue())) {
            id = this.interestTableId[tabNumber].getValue().trim();
            boolean idFilled = id.length() > 0;
            boolean precentageFilled = this.interestPercentage[tabNumber].getDoubleValue() > 0;
            if ((!idFilled && !precentageFilled)) {
                this.interestTableId[tabNumber].setInvalidTag();
                this.interestPercentage[tabNumber].setInvalidTag();
                return "provide_one_value";
            } else if (idFilled && precentageFilled) {
                this.interestTableId[tabNumber].setInvalidTag();
                this.interestPercentage[tabNumber].setInvalidTag();
                return "provide_only_one_value";
            } else if (idFilled) {
                // The interest table is looked up with the period count, and its message, if any,
                // is returned as it is.
                Object[] result = InterestTableBO.get(this.dbData, id, this.numberOfPeriods);
                String message = (String)result[1];
                if (message != null) {
                    this.interestTableId[tabNumber].setInvalidTag();
                    return message;
                }
            }
        }
        // Method 2 needs a non-zero degressive percentage.
        if ("2".equals(this.depreciationMethod[tabNumber].getValue())) {
            if (this.degressivePercentage[tabNumber].getDoubleValue() == 0) {
                this.degressivePercentage[tabNumber].setInvalidTag();
                return "value_must_be_positive";
            }
        }
        // Method 11 needs exactly one of an annuity table or an annuity percentage, and a life in
        // whole company years. With 12 periods, a life of 60 passes, while 30 leaves remainder 6
        // and fails.
        if ("11".equals(this.depreciationMethod[tabNumber].getValue())) {
            id = this.annuityInterestTableId[tabNumber].getValue().trim();
            boolean idFilled = id.length() > 0;
            boolean precentageFilled = this.annuityPercentage[tabNumber].getDoubleValue() > 0;
            if ((idFilled) && (precentageFilled)) {
                this.annuityInterestTableId[tabNumber].setInvalidTag();
                this.annuityPercentage[tabNumber].setInvalidTag();
                return "provide_only_one_value";
            } else if (!idFilled && !precentageFilled) {
                this.annuityInterestTableId[tabNumber].setInvalidTag();
                this.annuityPercentage[tabNumber].setInvalidTag();
                return "provide_one_value";
            } else if (idFilled) {
                Object[] result = InterestTableBO.get(this.dbData, id, this.numberOfPeriods);
                String message = (String)result[1];
                if (message != null) {
                    this.annuityInterestTableId[tabNumber].setInvalidTag();
                    return message;
                }
            }
            if ((this.depreciatableLife[tabNumber].getIntValue() % this.company.getNumberOfPeriods()) != 0) {
                this.depreciatableLife[tabNumber].setInvalidTag();
                String message = TranslationHelperImpl.getInstance().translate("depreciatableLife_in_complete_years");
                return message + " " + this.numberOfPeriods;
            }
        }

        // Residual value and residual percentage exclude each other.
        if ((this.residualValue[tabNumber].getDoubleValue() != 0)
         && (this.residualPercentage[tabNumber].getDoubleValue() > 0)) {
            this.residualValue[tabNumber].setInvalidTag();
            this.residualPercentage[tabNumber].setInvalidTag();
            return "provide_only_one_value";
        }

        // For a new asset, the book value must keep the acquisition's sign. Acquisition 1000 with
        // depreciation 1200 gives -200 and fails; for a negative investment, a positive difference
        // fails.
        if (this.mode == NEW) {
            if (!this.negativeInvestment.getValueAsBoolean()) {
                if ((this.acquTotal[tabNumber].getDoubleValue() - this.deprTotal[tabNumber].getDoubleValue()) < 0) {
                    this.deprTotal[tabNumber].setInvalidTag();
                    return "deprTotal_more_than_acquTotal";
                }
            } else {
                if ((this.acquTotal[tabNumber].getDoubleValue() - this.deprTotal[tabNumber].getDoubleValue()) > 0) {
                    this.deprTotal[tabNumber].setInvalidTag();
                    return "deprTotal_less_than_acquTotal";
                }
            }
        }

        // Pausing is refused when any of these holds: nothing depreciated yet and a start method
        // other than 1; method 3 with the last depreciation in the investment year before period
        // 12; method 4 with the last depreciation in the investment year, not in period 12, and
        // either the investment in period 7 or later or the last depreciation before period 7; or
        // depreciation method 11 or 12.
        boolean depreciationPausedNotAllowed = false;
        if ((this.lastDepreciated[tabNumber].getBookYear().getIntValue() == 0)
            && !this.startPeriodHandlingMethod[tabNumber].getValue().equals("1")) {
            depreciationPausedNotAllowed = true;
        }
        if ((this.startPeriodHandlingMethod[tabNumber].getValue().equals("3"))
         && (this.lastDepreciated[tabNumber].getBookYear().getIntValue() == this.investmentYP.getBookYear().getIntValue())
         && (this.lastDepreciated[tabNumber].getPeriod().getIntValue() < 12)) {
            depreciationPausedNotAllowed = true;
        }
        if ((this.startPeriodHandlingMethod[tabNumber].getValue().equals("4"))
         && (this.lastDepreciated[tabNumber].getBookYear().getIntValue() == this.investmentYP.getBookYear().getIntValue())
         && (this.investmentYP.getPeriod().getIntValue() >= 7 || this.lastDepreciated[tabNumber].getPeriod().getIntValue() < 7)
         && (this.lastDepreciated[tabNumber].getPeriod().getIntValue() != 12)) {
            depreciationPausedNotAllowed = true;
        }
        if (("12".equals(this.depreciationMethod[tabNumber].getValue()))
         || ("11".equals(this.depreciationMethod[tabNumber].getValue()))) {
            depreciationPausedNotAllowed = true;
        }
        if ((depreciationPausedNotAllowed) && (this.depreciationPaused[tabNumber].getValueAsBoolean())) {
            this.depreciationPaused[tabNumber].setInvalidTag();
            return "depreciationPaused_not_allowed_for_current_depreciation_period";
        }
        return null;
    }
    
    /**
     * Runs the common checks, whose failures are thrown, then each valuation tab, switching to the
     * first failing one. That switching uses mainTabPanel and apTabs, which only UPDATE mode
     * builds.
     */
    private String validateAll() throws Exception {
        String message = validateCommonForm();
        if (message != null) {
            return message;
        }
        for (int i = 0; i <= apTabCountMax; i++) {
            message = validateAccountingPrincipleForm(i);
            if (message != null) {
                mainTabPanel.setActiveTabByName("Label.Valuation_Short");
                apTabbedPanel.setActiveTab(apTabs[i]);
                return message;
            }
        }
        return null;
    }
    
    /**
     * Parent forms skip validation. Other forms must pass validateAll before AssetBP, built from
     * this object, updates the asset.
     */
    protected String update() throws Exception {
        if (!this.isParent) {
            String message = this.validateAll();
            if (message != null) {
                return message;
            }
        }
        return new AssetBP(this).update(this.asset);
    }

    /**
     * Holds the per-tab rules for the depreciation-method combo; modifyFieldAttributes also runs
     * it with null data.
     */
    private class DepreciationMethodChangeAction extends Action {
        private static final long serialVersionUID = -7988927228620312875L;

        private int tabNumber;

        public DepreciationMethodChangeAction (int tabNumber) {
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject dataObject) throws Exception {
            // The start-period and interest combos are unlocked for new assets, for current
            // capitalization, or for a state-2 stored asset whose valuation has no last
            // depreciation and no posted depreciation.
            if ((mode == NEW) || (currentCapitalization)
             || ((mode == UPDATE)
                 && (valuation[tabNumber] != null)
                 && (valuation[tabNumber].getLastDepreciationBookYear() == 0)
                 && (valuation[tabNumber].getPostedDepreciationBalance().doubleValue() == 0)
                 && (asset.getState() == 2))) {
                startPeriodHandlingMethod[tabNumber].setReadonly(false);
                interestCalculationMethod[tabNumber].setReadonly(false);
            }
            // Option 99 makes the start period (with a minimum of 0), the life and the remaining
            // life optional. Any other method requires a start period of at least 1 and a life,
            // plus a remaining life under current capitalization.
            if ("99".equals(depreciationMethod[tabNumber].getValue())) {
                startDepreciation[tabNumber].getPeriod().setMinValue(new BigInteger("0"), true);
                startDepreciation[tabNumber].getPeriod().setMandatory(false);
                startDepreciation[tabNumber].getBookYear().setMandatory(false);
                depreciatableLife[tabNumber].setMandatory(false);
                remainingLife[tabNumber].setMandatory(false);
            } else {
                startDepreciation[tabNumber].getPeriod().setMinValue(new BigInteger("1"), true);
                startDepreciation[tabNumber].getPeriod().setMandatory(true);
                startDepreciation[tabNumber].getBookYear().setMandatory(true);
                depreciatableLife[tabNumber].setMandatory(true);
                if (currentCapitalization) {
                    remainingLife[tabNumber].setMandatory(true);
                }
            }
            // Each branch shows only the fields its method uses and clears the hidden ones, so
            // values from another method are not kept: 3 shows the year-percentage table, 11 the
            // annuity fields, 2 the degressive percentage, and others none.
            if ("3".equals(depreciationMethod[tabNumber].getValue())) {
                yearPercentageTableId[tabNumber].setMandatory(true);
                yearPercentageTableId[tabNumber].setHidden(false);
                degressivePercentage[tabNumber].setMandatory(false);
                degressivePercentage[tabNumber].setHidden(true);
                degressivePercentage[tabNumber].setValue();
                annuityPercentage[tabNumber].setMandatory(false);
                annuityPercentage[tabNumber].setHidden(true);
                annuityPercentage[tabNumber].setValue();
                annuityInterestTableId[tabNumber].setHidden(true);
                annuityInterestTableId[tabNumber].setValue();
            } else if ("11".equals(depreciationMethod[tabNumber].getValue())) {             
                // While the tab may still be edited, method 11 fixes start-period handling to 1
                // and interest to 0. It locks both combos and runs the interest action to hide the
                // interest fields.
                if ((mode == NEW) || (currentCapitalization)
                 || ((mode == UPDATE)
                     && (valuation[tabNumber].getLastDepreciationBookYear() == 0)
                     && (asset.getState() == 2))) {
                    startPeriodHandlingMethod[tabNumber].setSelectedOptionValue("1");
                    startPeriodHandlingMethod[tabNumber].setReadonly(true);
                    interestCalculationMethod[tabNumber].setSelectedOptionValue("0");
                    interestCalculationMethod[tabNumber].setReadonly(true);
                    interestCalculationMethodChangeAction[tabNumber].execute(null);
                }
                yearPercentageTableId[tabNumber].setMandatory(false);
                yearPercentageTableId[tabNumber].setHidden(true);
                yearPercentageTableId[tabNumber].setValue();
                degressivePercentage[tabNumber].setMandatory(false);
                degressivePercentage[tabNumber].setHidden(true);
                degressivePercentage[tabNumber].setValue();
                annuityPercentage[tabNumber].setHidden(false);
                annuityInterestTableId[tabNumber].setHidden(false);
            } else if ("2".equals(depreciationMethod[tabNumber].getValue())) {
                yearPercentageTableId[tabNumber].setMandatory(false);
                yearPercentageTableId[tabNumber].setHidden(true);
                yearPercentageTableId[tabNumber].setValue();
                degressivePercentage[tabNumber].setMandatory(true);
                degressivePercentage[tabNumber].setHidden(false);
                annuityPercentage[tabNumber].setMandatory(false);
                annuityPercentage[tabNumber].setHidden(true);
                annuityPercentage[tabNumber].setValue();
                annuityInterestTableId[tabNumber].setHidden(true);
                annuityInterestTableId[tabNumber].setValue();
            } else {
                yearPercentageTableId[tabNumber].setMandatory(false);
                yearPercentageTableId[tabNumber].setHidden(true);
                yearPercentageTableId[tabNumber].setValue();
                degressivePercentage[tabNumber].setMandatory(false);
                degressivePercentage[tabNumber].setHidden(true);
                degressivePercentage[tabNumber].setValue();
                annuityPercentage[tabNumber].setMandatory(false);
                annuityPercentage[tabNumber].setHidden(true);
                annuityPercentage[tabNumber].setValue();
                annuityInterestTableId[tabNumber].setHidden(true);
                annuityInterestTableId[tabNumber].setValue();
            }
            return true;
        }
    }

    /**
     * Hides and clears the interest table, percentage and start period when method 0 is chosen,
     * and shows them otherwise.
     */
    private class InterestCalculationMethodChangeAction extends Action {
        private static final long serialVersionUID = -4099934352056207581L;
        private int tabNumber;

        public InterestCalculationMethodChangeAction(int tabNumber) {
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject dataObject) throws Exception {
            if ("0".equals(interestCalculationMethod[tabNumber].getValue())) {
                interestTableId[tabNumber].setHidden(true);
                interestTableId[tabNumber].setValue();
                interestPercentage[tabNumber].setHidden(true);
                interestPercentage[tabNumber].setValue();
                startInterest[tabNumber].setHidden(true);
                startInterest[tabNumber].getBookYear().setValue();
                startInterest[tabNumber].getPeriod().setValue();
            } else {
                interestTableId[tabNumber].setHidden(false);
                interestPercentage[tabNumber].setHidden(false);
                startInterest[tabNumber].setHidden(false);
            }
            return true;
        }
    }

    /**
     * Locks the start of depreciation first. While nothing has been depreciated, it then fills or
     * unlocks that start according to the start-period method; after a depreciation it stays
     * locked with its stored value.
     */
    private class StartPeriodHandlingMethodChangeAction extends Action {
        private static final long serialVersionUID = -1954436578272498089L;
        private int tabNumber;

        public StartPeriodHandlingMethodChangeAction(int tabNumber) {
            this.tabNumber = tabNumber;
        }

        public boolean execute(DataObject dataObject) throws Exception {
            startDepreciation[tabNumber].setReadonly(true);
            if (lastDepreciated[tabNumber].getBookYear().getIntValue() == 0) {
                // Method 1 leaves the start to the user, but only for a tab without a valuation or
                // with zero posted depreciation.
                if (startPeriodHandlingMethod[tabNumber].getValue().equals("1")) {
                    if (valuation[tabNumber] == null) {
                        startDepreciation[tabNumber].setReadonly(false);
                    } else if (valuation[tabNumber].getPostedDepreciationBalance().doubleValue() == 0) {
                        startDepreciation[tabNumber].setReadonly(false);
                    }
                } else if (startPeriodHandlingMethod[tabNumber].getValue().equals("4")
                    || startPeriodHandlingMethod[tabNumber].getValue().equals("3")) {
                    startDepreciation[tabNumber].getBookYear().setValue(investmentYP.getBookYear().getValue());
                    startDepreciation[tabNumber].getPeriod().setValue(investmentYP.getPeriod().getValue());
                } else if (startPeriodHandlingMethod[tabNumber].getValue().equals("2")) {
                    // PeriodHelper returns the year and period at indexes 0 and 1, derived from
                    // the acquisition date, the investment period, and the company's start month
                    // and calendar year correction.
                    int[] yp = PeriodHelper.determineStartDepreciationPeriod(
                        numberOfPeriods, acquisitionDate.getValueAsDate(),
                        investmentYP.getBookYear().getIntValue(),
                        investmentYP.getPeriod().getIntValue(),
                        company.getProcessParameters().getStartMonth(),
                        company.getProcessParameters().getCalendarYearCorrection());
                    startDepreciation[tabNumber].getBookYear().setValue(yp[0]);
                    startDepreciation[tabNumber].getPeriod().setValue(yp[1]);
                } else if (startPeriodHandlingMethod[tabNumber].getValue().equals("6")) {
                    // Method 6: an investment in period 8 of year Y starts depreciation at period
                    // 1 of Y+1, and one in period 4 starts at period 7 of Y.
                    if (investmentYP.getPeriod().getIntValue() > 6) {
                        startDepreciation[tabNumber].getBookYear().setValue(investmentYP.getBookYear().getIntValue() + 1);
                        startDepreciation[tabNumber].getPeriod().setValue(1L);
                    } else {
                        startDepreciation[tabNumber].getBookYear().setValue(investmentYP.getBookYear().getValue());
                        startDepreciation[tabNumber].getPeriod().setValue(7L);
                    }                    
                } else if (startPeriodHandlingMethod[tabNumber].getValue().equals("5")) {
                    // Method 5 starts at period 1 of the year after the investment year.
                    startDepreciation[tabNumber].getBookYear().setValue(investmentYP.getBookYear().getIntValue() + 1);
                    startDepreciation[tabNumber].getPeriod().setValue(1L);
                }
            }
            return true;
        }
    }

    /**
     * Removes any earlier "+" action from fbParent and returns a new one with a translated
     * tooltip, so repeated calls leave a single such action once the caller adds it.
     */
    public Action getCreateParentAssetAction() throws Exception {
        this.fbParent.removeAction("+");
        Action action = new Action("+");
        action.setTooltip(TranslationHelperImpl.getInstance().translate("Button.CreateParentAsset"));
        return action;
    }
}
