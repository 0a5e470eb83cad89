/*
 * Builds and drives the company maintenance screens. When no company is passed in, the class is in
 * create mode (NEW) and builds a create field group with per-principle panels. When a company is
 * passed in, it is in edit mode (UPDATE) and builds a four-tab panel: common data, dimensions,
 * valuation and main account scheme. The constructor fixes the mode and initialize builds the UI
 * objects. setValues loads a stored company into them. validateAll and
 * validateCreateForm/validateCreateForm2 check the input, and create and update write it through
 * CompanyBO, CompanyAccountingPrincipleDefaultBO, ProcessParametersBO and BookYearBO. Inner Action
 * classes react to field changes by hiding, clearing or requiring dependent fields. They all share
 * the parallel per-tab arrays indexed by tab number. The attribute replay in modifyFieldAttributes
 * and the journaling tab actions use the adapter given to setCompanyAdapter.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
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
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.validators.RangeValidator;
import nl.quarara.fac.AlphaNumericEnum;
import nl.quarara.fac.DaybookEnum;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.GenericUsageEnum;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.JournalingMethodEnum;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodEnum;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.queries.AnalysisGroupQuery;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.util.NameValuePair;

public class CompanyPanels implements Serializable {
	private static final long serialVersionUID = 2523689940249201850L;
	private LoginHelper loginHelper;
	private DBData dbData = null;
	private Environment env = null;
	private Company company = null;
	/**
	 * Period count per book year. It is the upper bound of the block fields and the argument for
	 * the interest table fields and lookups. create, update, UseAccountingPrinciple2ChangeAction
	 * and MainTabActivateAction overwrite it with the value of the period combo.
	 */
	private int numberOfPeriods;
	private boolean governmentActivated;
	/**
	 * Stored default rows, one per journaling tab index; only indexes up to jtTabCountMax are
	 * filled. A null slot means no row exists, so saveAccountingPrincipleDefault creates a row
	 * instead of updating one.
	 */
	private CompanyAccountingPrincipleDefault[] accountingPrincipleDefault = new CompanyAccountingPrincipleDefault[4];

	private Tab commonTab, finDimTab;
	protected MainTabActivateAction mainTabActivateAction;
	protected Panel mainPanel;
	protected ReferenceField idDesc = new ReferenceField("Label.Company");
	protected FieldGroup fgCreate;
	protected CheckBox useOwnBasicData = new CheckBox("Label.OwnBasicData", true);
	private UseOwnBasicDataChangeAction useOwnBasicDataChangeAction = new UseOwnBasicDataChangeAction();
	protected FinancialReferenceField companyField;
	protected ComboBox currentBookYear;
	protected FieldGroup fgAssetId;
	private ComboBox assetIdType;
	private AssetIdTypeChangeAction assetIdTypeChangeAction = new AssetIdTypeChangeAction();
	private NumberField assetIdLength = new NumberField("Label.Length", 2, true);
	private CheckBox assetIdAutoNumber = new CheckBox("Label.AutoNumber");
	private NumberField assetIdStartValue = new NumberField("Label.StartValue", 9, true);
	protected FieldGroup fgCreditId;
	private ComboBox creditIdType = new ComboBox();
	private CreditIdTypeChangeAction creditIdTypeChangeAction = new CreditIdTypeChangeAction();
	private NumberField creditIdLength = new NumberField("Label.Length", 2, true);
	private CheckBox creditIdAutoNumber = new CheckBox("Label.AutoNumber");
	private NumberField creditIdStartValue = new NumberField("Label.StartValue", 9, true);
	protected FieldGroup fgDataSet;
	protected DataSetReferenceField dataSet;
	protected FieldGroup fgMiscellaneous;
	protected FieldGroup fgMiscellaneous1;
	protected FieldGroup fgMiscellaneous2;
	private NumberField blockTo = new NumberField("Label.BlockedUntil", 2, true);
	private NumberField blockFrom = new NumberField("Label.BlockedFrom", 2, true);
	private NumberField correctionPeriods = new NumberField("Label.NumberOfCorrectionPeriods", 2, true);
	private Field lastRun = new Field("Label.LastDepreciationRunPeriod");
	private Field famMemberPrefix = new Field("Label.PrefixFIS2000", "upper");
	/**
	 * Book years from getFACBookYears plus five parallel arrays in the same iteration order. ayr
	 * holds the year text, abt the period-to value, abf the period-from value, agg the aggregated
	 * flag and chg whether the block values were edited. update pairs each years element with its
	 * array slot by position.
	 */
	private Collection years;
	private int arraySize;
	private String[] ayr;
	private int[] abt;
	private int[] abf;
	private boolean[] agg;
	private boolean[] chg;
	/**
	 * Index of the year whose block values are on screen. CurrentYearChangeAction writes edits
	 * back to this slot before it shows another year.
	 */
	private int previousYearIndex = 0;
	/**
	 * True until CurrentYearChangeAction has run once. The first run only loads values, so it can
	 * be called with a null data object.
	 */
	private boolean firstTime = true;
	private CurrentYearChangeAction currentYearChangeAction;
	protected ComboBox initialBookYear;
	private ComboBox cbNumberOfPeriods;
	private ComboBox cbAP2;
	protected UseAccountingPrinciple2ChangeAction useAccountingPrinciple2ChangeAction = new UseAccountingPrinciple2ChangeAction();
	protected FieldGroup financialPanel;
	private ESPGridLayout financialGrid;
	/**
	 * Eleven dimension names from the environment. Indexes 0-4 are financial dimensions, 5-7 are
	 * debtor, creditor and relation, and 8-10 are the CMS names. fins is parallel to it, while
	 * finFrom and finTo cover only the first five. Entries that get no row on screen stay null.
	 */
	private String[] finTexts = new String[11];
	private ComboBox fins[] = new ComboBox[11];
	private FinancialReferenceField finFrom[] = new FinancialReferenceField[5];
	private FinancialReferenceField finTo[] = new FinancialReferenceField[5];
	protected FieldGroup dimensionPanel;
	private ESPGridLayout gridLayout;
	/**
	 * Six analysis group rows. Each row has a group selector, a mandatory checkbox, its change
	 * action and an optional default code field; dfts[i] is null when the selected group has no
	 * default field.
	 */
	private ComboBox dims[] = new ComboBox[6];
	private DimensionComboBoxChangeAction acts[] = new DimensionComboBoxChangeAction[6];
	private CheckBox mans[] = new CheckBox[6];
	private AnalysisCodeReferenceField dfts[] = new AnalysisCodeReferenceField[6];
	private Tab apTab;
	protected Panel[] apPanels = new Panel[3];
	private TabbedPanel apTabbedPanel;
	private Tab[] apTabs = new Tab[3];
	/**
	 * Accounting principle number shown on each valuation tab index. For example, with principle 2
	 * off in NEW government mode, ap holds 1 at index 0 and 3 at index 1.
	 */
	private int[] ap = new int[4];
	private FieldGroup[] depreciationGroups = new FieldGroup[3];
	private CheckBox calculateDepreciation[] = new CheckBox[3];
	private ComboBox depreciationMethod[] = new ComboBox[3];
	private ComboBox startPeriodHandlingMethod[] = new ComboBox[3];
	private FACDecimalField degressivePercentage[] = new FACDecimalField[3];
	private ODBQueryReferenceField yearPercentageTableId[] = new ODBQueryReferenceField[3];
	private ODBQueryReferenceField annuityInterestTableId[] = new ODBQueryReferenceField[3];
	private FACDecimalField annuityPercentage[] = new FACDecimalField[3];
	private FieldGroup[] interestGroups = new FieldGroup[3];
	private CheckBox calculateInterest[] = new CheckBox[3];
	private ComboBox interestCalculationMethod[] = new ComboBox[3];
	private FACDecimalField interestPercentage[] = new FACDecimalField[3];
	private ODBQueryReferenceField interestTableId[] = new ODBQueryReferenceField[3];
	private FieldGroup[] journalingGroups = new FieldGroup[3];
	protected ComboBox[] journalingMethod = new ComboBox[3];
	private CheckBox useValuationMainAccount;
	private CalculateDepreciationChangeAction[] calculateDepreciationChangeAction = new CalculateDepreciationChangeAction[3];
	private CalculateInterestChangeAction[] calculateInterestChangeAction = new CalculateInterestChangeAction[3];
	private DepreciationMethodChangeAction[] depreciationMethodChangeAction = new DepreciationMethodChangeAction[3];
	private InterestCalculationMethodChangeAction[] interestCalculationMethodChangeAction = new InterestCalculationMethodChangeAction[3];
	private JournalingMethodChangeAction[] journalingMethodChangeAction = new JournalingMethodChangeAction[3];
	private Tab jtTab;
	protected Panel[] jtPanels = new Panel[4];
	private TabbedPanel jtTabbedPanel;
	/**
	 * Accounting principle number per journaling tab index. It decides which default row a tab
	 * loads and saves, and whether principle 2 rows are deleted.
	 */
	private int[] jtAp = new int[4];
	private Tab[] jtTabs = new Tab[4];
	private JTTabActivateAction[] jtTabActivateActions = new JTTabActivateAction[4];
	/**
	 * Reference fields indexed by [journaling tab][term position] and [journaling tab][daybook
	 * position]. Term positions 9 and 10 are never filled, so every loop over mainAccount skips
	 * them.
	 */
	private FinancialReferenceField[][] mainAccount = new FinancialReferenceField[4][11];
	private FinancialReferenceField[][] daybook = new FinancialReferenceField[4][7];
	/**
	 * Term and daybook counts from the enums. Each journaling form build sets them, and
	 * validateJournalingTermForm uses them as loop bounds.
	 */
	private int jteLength = 0;
	private int dbeLength = 0;
	protected TabbedPanel mainTabPanel;
	private String[] apTabTexts = new String[3];
	private String[] jtTabTexts = new String[4];
	/**
	 * NEW or UPDATE, fixed by the constructor. Most build, fill and save steps branch on it.
	 */
	private int mode = NEW;
	private static final int NEW = 0;
	private static final int UPDATE = 1;
	/**
	 * apTabCountMax and jtTabCountMax are the highest valid tab indexes, set while the forms are
	 * built. apTabCount and jtTabCount are reset to 0 there and serve as the fallback index and as
	 * the index for the tab-text getters.
	 */
	protected int apTabCount = 0;
	protected int apTabCountMax = 0;
	protected int jtTabCount = 0;
	protected int jtTabCountMax = 0;
	/**
	 * Company id handed to the FIS reference fields. It comes from idDesc before a company exists,
	 * otherwise from the company.
	 */
	private String compId;
	private FloatBar fbPP = new FloatBar();
	/**
	 * When set, JournalingMethodChangeAction puts this action in a float bar on every visible
	 * scheme tab whose journaling method is "1".
	 */
	private Action disinvestmentReasonMainAccountAction = null;
	private CompanyAdapter companyAdapter;
	/**
	 * Column names, header labels and widths of the data set lookup table used by
	 * DataSetReferenceField.
	 */
	private static final String[] NAMES ={"id", "description"};
	private static final String[] LABELS = {"Label.DataSet", "Label.Description"};
	private static final short[] SIZES = {70, 500};

	/**
	 * In UPDATE mode the company's book years are synchronized with financials before any UI is
	 * built, so the year lists read during initialize reflect that call.
	 */
	public CompanyPanels(LoginHelper loginHelper, DBData dbData, Environment env, int numberOfPeriods, boolean governmentActivated, Company company) throws Exception {
		this.loginHelper = loginHelper;
		this.dbData = dbData;
		this.env = env;
		this.numberOfPeriods = numberOfPeriods;
		this.governmentActivated = governmentActivated;
		this.company = company;
		if (company == null) {
			mode = NEW;
		} else {
			mode = UPDATE;
			BookYearBO.synchronizeWithFinancials(loginHelper, env, company);
		}
		initialize();
	}

	/**
	 * The common field groups come first because later steps read them: the financial dimension
	 * panel and the journaling forms use currentBookYear, and the principle forms use cbAP2.
	 */
	private void initialize() throws Exception {

		// Tab labels come from the environment's principle short names. The tab activate actions
		// later find a tab's index by matching its name against these arrays.
		apTabTexts[0] = env.getAPShortName1();
		apTabTexts[1] = env.getAPShortName2();
		apTabTexts[2] = env.getAPShortName3();
		jtTabTexts[0] = env.getAPShortName1();
		jtTabTexts[1] = env.getAPShortName2();
		jtTabTexts[2] = env.getAPShortName3();
		jtTabTexts[3] = env.getAPShortName4();
		finTexts[0] = env.getName1();
		finTexts[1] = env.getName2();
		finTexts[2] = env.getName3();
		finTexts[3] = env.getName4();
		finTexts[4] = env.getName5();
		finTexts[5] = env.getNameDebtor();
		finTexts[6] = env.getNameCreditor();
		finTexts[7] = env.getNameRelation();
		finTexts[8] = env.getCMSName1();
		finTexts[9] = env.getCMSName2();
		finTexts[10] = env.getCMSName3();
		initializeCommonFieldGroups();
		// NEW mode builds only the create form here. In UPDATE mode the dimension, valuation and
		// journaling forms are built before initializeEditForm, which hides or locks fields
		// depending on whether the company uses a data set.
		if (mode == NEW) {
			initializeCreateForms();
		} else {
			initializeDimensionPanels();
			initializeAccountingPrincipleForms();
			initializeJournalingTermForms();
			initializeEditForm();
			mainTabPanel = new TabbedPanel();
			mainTabPanel.setWidth(620);
			commonTab = new Tab("Label.Common");
			commonTab.add(fgDataSet);
			commonTab.add(fgMiscellaneous1);
			commonTab.add(fgMiscellaneous2);
			commonTab.add(fgAssetId);
			// The credit group exists only when government features are on.
			if (fgCreditId != null) {
				commonTab.add(fgCreditId);
			}
			fbPP.alignment(1);
			commonTab.add(fbPP);
			// Each main tab gets its own activate action, which validates the tab before the
			// switch goes ahead.
			mainTabActivateAction = new MainTabActivateAction(commonTab, mainTabPanel);
			mainTabPanel.add(commonTab, mainTabActivateAction);
			finDimTab = new Tab("Label.Dimensions");
			finDimTab.add(financialPanel);
			finDimTab.add(dimensionPanel);
			mainTabActivateAction = new MainTabActivateAction(finDimTab, mainTabPanel);
			mainTabPanel.add(finDimTab, mainTabActivateAction);
			apTab = new Tab("Label.Valuation");
			apTab.add(apTabbedPanel);
			mainTabPanel.add(apTab, new MainTabActivateAction(apTab, mainTabPanel));
			jtTab = new Tab("Label.MainAccountScheme");
			jtTab.add(jtTabbedPanel);
			mainTabPanel.add(jtTab, new MainTabActivateAction(jtTab, mainTabPanel));
		}
	}

	/**
	 * Leaves only the current-year block settings, the data set and the first part of the
	 * miscellaneous fields visible. It relies on the tabs built in UPDATE mode; in NEW mode
	 * finDimTab, apTab and jtTab are null.
	 */
	public void showPeriodHandlingStuffOnly() throws Exception {
		finDimTab.setHidden(true);
		apTab.setHidden(true);
		jtTab.setHidden(true);
		fgMiscellaneous2.setHidden(true);
		fgAssetId.setHidden(true);
		if (fgCreditId != null) {
			fgCreditId.setHidden(true);
		}
	}

	private void initializeCommonFieldGroups() throws Exception {
		mainPanel = new HeaderPanel();
		if (mode == NEW) {
			mainPanel.setWidth(620);
		}
		fgDataSet = new FieldGroup("Label.BasicData");
		fgMiscellaneous = new FieldGroup("Label.Miscellaneous");
		// The two unlabeled groups split the miscellaneous fields in UPDATE mode, so
		// showPeriodHandlingStuffOnly can hide the second group while the period block fields stay
		// visible.
		fgMiscellaneous1 = new FieldGroup("");
		fgMiscellaneous2 = new FieldGroup("");
		fgAssetId = new FieldGroup("Label.Asset");
		fgCreditId = null;
		idDesc.setReadonly(true);
		idDesc.setLength(7);
		idDesc.setDescriptionLength(40);
		mainPanel.addUIObject(idDesc);
		// The data set lookup starts with a null company id for its query.
		dataSet = new DataSetReferenceField(dbData, null);
		fgDataSet.add((Field) dataSet);
		initialBookYear = new ComboBox("Label.StartYear");
		initialBookYear.setWidth("120");
		currentBookYear = new ComboBox("Label.CurrentYear");
		currentBookYear.setWidth("120");
		cbNumberOfPeriods = EnumHelper.createComboBox("Label.DepreciationYearNumberOfPeriods", PeriodEnum.getCollection(), false);
		cbNumberOfPeriods.setMandatory(true);
		cbNumberOfPeriods.setWidth("120");
		cbAP2 = EnumHelper.createComboBox("Label.AccountingPrinciple_2", GenericUsageEnum.getCollection(), false);
		cbAP2.setMandatory(true);
		cbAP2.setWidth("120");
		cbAP2.add(useAccountingPrinciple2ChangeAction);
		lastRun.setLength(8);
		lastRun.setReadonly(true);
		// 0..99 is only the outer range. validateAll and validateCreateForm2 apply tighter limits
		// that depend on the period count.
		correctionPeriods.setMinValue(new BigInteger("0"), true);
		correctionPeriods.setMaxValue(new BigInteger("99"), true);
		famMemberPrefix.setLength(8);
		famMemberPrefix.setMaxLength(7);
		if (mode == NEW) {
			fgMiscellaneous.add(currentBookYear);
			fgMiscellaneous.add(initialBookYear);
			fgMiscellaneous.add(cbNumberOfPeriods);
			fgMiscellaneous.add(correctionPeriods);
			fgMiscellaneous.add(famMemberPrefix);
			fgMiscellaneous.add(cbAP2);
		} else {
			idDesc.setValue(company.getId());
			// Block periods may range from 0 to the period count; with 12 periods both fields
			// accept 0..12.
			blockTo.setMinValue(new BigInteger("0"), true);
			blockTo.setMaxValue(new BigInteger(numberOfPeriods + ""), true);
			blockFrom.setMinValue(new BigInteger("0"), true);
			blockFrom.setMaxValue(new BigInteger(numberOfPeriods + ""), true);
			initialBookYear.setReadonly(true);
			// Order matters here. The year arrays must exist before the action is attached, and
			// the action is run once with null to show the stored current year's block values.
			// firstTime keeps that first run from touching the null data object.
			initializeBookYearsForUpdate();
			currentYearChangeAction = new CurrentYearChangeAction();
			currentBookYear.add(currentYearChangeAction);
			currentYearChangeAction.execute(null);
			fgMiscellaneous1.add(currentBookYear);
			fgMiscellaneous1.add(blockTo);
			fgMiscellaneous1.add(blockFrom);
			fgMiscellaneous1.add(lastRun);
			fgMiscellaneous2.add(initialBookYear);
			fgMiscellaneous2.add(cbNumberOfPeriods);
			fgMiscellaneous2.add(correctionPeriods);
			fgMiscellaneous2.add(famMemberPrefix);
			fgMiscellaneous2.add(cbAP2);
		}
		// A non-empty operation area selects the FMS branch throughout this class. There the
		// prefix field is hidden, and setValues loads it only in the FIS branch.
		if (env.getOperationArea().length() > 0) {
			famMemberPrefix.setHidden(true);
		}
		assetIdType = EnumHelper.createComboBox("Label.AssetId", AlphaNumericEnum.getCollection(), false);
		assetIdType.setMandatory(true);
		assetIdType.setWidth("120");
		assetIdType.add(assetIdTypeChangeAction);
		fgAssetId.add(assetIdType);
		assetIdLength.setMandatory(true);
		fgAssetId.add(assetIdLength);
		// Auto numbering and start value stay hidden until AssetIdTypeChangeAction shows them for
		// a type other than "A".
		assetIdAutoNumber.setHidden(true);
		fgAssetId.add(assetIdAutoNumber);
		assetIdStartValue.setHidden(true);
		assetIdStartValue.setMinValue(0L, true);
		assetIdStartValue.setValue(0L);
		// Grouping is turned off so the start value is shown and typed without thousands
		// separators.
		assetIdStartValue.getFormat().setGroupingUsed(false);
		fgAssetId.add(assetIdStartValue);
		// Without government features, creditIdType remains the plain ComboBox from its
		// initializer, and create and update still pass its value to CompanyBO with zero length
		// and start value.
		if (governmentActivated) {
			fgCreditId = new FieldGroup("Krediet");
			creditIdType = EnumHelper.createComboBox("Krediet-id", AlphaNumericEnum.getCollection(), false);
			creditIdType.setMandatory(true);
			creditIdType.setWidth("120");
			creditIdType.add(creditIdTypeChangeAction);
			fgCreditId.add(creditIdType);
			creditIdLength.setMandatory(true);
			fgCreditId.add(creditIdLength);
			creditIdAutoNumber.setHidden(true);
			fgCreditId.add(creditIdAutoNumber);
			creditIdStartValue.setHidden(true);
			creditIdStartValue.setMinValue(0L, true);
			creditIdStartValue.setValue(0L);
			creditIdStartValue.getFormat().setGroupingUsed(false);
			fgCreditId.add(creditIdStartValue);
		}
		// Created for every company, but added to a form only on the principle 1 tab in government
		// mode.
		useValuationMainAccount = new CheckBox("Label.ValuationMainAccounts", false);
	}

	protected void addProcessParametersAction(Action action) {
		fbPP.addAction(action);
	}

	/**
	 * Must be set before JournalingMethodChangeAction runs for the float bar to appear.
	 */
	protected void setDisinvestmentReasonMainAccountAction(Action action) {
		disinvestmentReasonMainAccountAction = action;
	}

	/**
	 * Fills both year combos with the same financial years, starting at the company's initial
	 * year, or 0 when no company exists yet. It reads idDesc, so validateCreateForm must have
	 * copied the chosen company id into it first.
	 */
	protected void initializeBookYears() throws Exception {
		initialBookYear.removeAllChildUIObjects();
		currentBookYear.removeAllChildUIObjects();
		int start = 0;
		if (company != null) {
			start = company.getInitialBookYear();
		}
		List years = BookYearBO.getFinancialBookYears(loginHelper, env, idDesc.getValue(), start);
		Iterator iterator = years.iterator();
		while (iterator.hasNext()) {
			String year = (String) iterator.next();
			currentBookYear.addOption(year, year);
			initialBookYear.addOption(year, year);
		}
	}

	/**
	 * The start year combo gets only the stored initial year and is read-only in UPDATE mode. The
	 * current year combo gets every FAC book year, and the parallel arrays are rebuilt from the
	 * same list.
	 */
	protected void initializeBookYearsForUpdate() throws Exception {
		initialBookYear.removeAllChildUIObjects();
		currentBookYear.removeAllChildUIObjects();
		int startYear = company.getInitialBookYear();
		initialBookYear.addOption(startYear + "", startYear + "");
		years = BookYearBO.getFACBookYears(company);
		Iterator iterator = years.iterator();
		arraySize = years.size();
		ayr = new String[arraySize];
		abt = new int[arraySize];
		abf = new int[arraySize];
		agg = new boolean[arraySize];
		chg = new boolean[arraySize];
		int index = 0;
		while (iterator.hasNext()) {
			BookYear year = (BookYear) iterator.next();
			currentBookYear.addOption(year.getBookYear() + "", year.getBookYear() + "");
			ayr[index] = year.getBookYear() + "";
			abt[index] = year.getPeriodTo();
			abf[index] = year.getPeriodFrom();
			agg[index] = year.getAggregated();
			chg[index] = false;
			index++;
		}
		// Selects the stored current year so the first CurrentYearChangeAction run loads its block
		// values.
		currentBookYear.setSelectedOptionValue(company.getCurrentBookYear() + "");
	}

	/**
	 * The credits dimension panel is built only for government companies in UPDATE mode. Without
	 * it dims[0] stays null, which setValues, update and validateAll use to skip all analysis
	 * group handling.
	 */
	protected void initializeDimensionPanels() throws Exception {
		initializeFinancialDimensionPanel();
		if (governmentActivated && mode == UPDATE) {
			initializeFACDimensionPanel();
		}
	}

	/**
	 * Lays out one grid row per dimension. Column 0 holds the name, 1 and 3 are spacers, 2 is the
	 * usage combo, and 4 and 5 are the from and up-to-and-including range fields. Row 0 holds the
	 * headers.
	 */
	private void initializeFinancialDimensionPanel() throws Exception {
		Label blank04 = new Label("&nbsp;&nbsp;&nbsp;&nbsp;");
		Label blank10 = new Label("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		financialPanel = new FieldGroup("");
		financialPanel.forceBorder(true);
		financialGrid = new ESPGridLayout();
		financialPanel.add(financialGrid);
		financialGrid.add(new Label("from"), 0, 4);
		financialGrid.add(new Label("up-to-and-including"), 0, 5);
		// Saved in compId for the FIS reference fields built here and in the journaling forms.
		if (company == null) {
			compId = idDesc.getValue();
		} else {
			compId = company.getId();
		}
		// An empty operation area uses FIS reference fields bound to the company and current year.
		// Otherwise it uses FMS fields. Both branches otherwise build the same row.
		if (env.getOperationArea().length() == 0) {
			for (int i = 0; i < 5; i++) {
				if (finTexts[i].length() != 0) {				// if there is a label
					Label label = new Label(finTexts[i]);
					label.setHelpId("FinDimension");
					financialGrid.add(label, i + 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					financialGrid.add(blank10, i + 1, 1);
					fins[i] = EnumHelper.createComboBox("", GenericUsageEnum.getCollection(), false);
					fins[i].setWidth("120");
					if (mode == NEW) {
						// New companies start with every named dimension's usage set to "1".
						fins[i].setSelectedOptionValue("1");
					}
					financialGrid.add(fins[i], i + 1, 2);
					financialGrid.add(blank04, i + 1,3);           
					finFrom[i] = new FISReferenceField(loginHelper, finTexts[i], i+1, compId, currentBookYear.getValue(), false);
					finFrom[i].setDiscardLabel(true);
					finFrom[i].showDescription(false);
					financialGrid.add(finFrom[i], i + 1, 4);
					finTo[i] = new FISReferenceField(loginHelper, finTexts[i], i+1, compId, currentBookYear.getValue(), false);
					finTo[i].setDiscardLabel(true);
					finTo[i].showDescription(false);
					// The up-to field is checked against the from field, so the range is validated
					// as a pair.
					finTo[i].addValidator(new RangeValidator(finFrom[i]));
					financialGrid.add(finTo[i], i + 1, 5);
				}
			}
		} else {
			for (int i = 0; i < 5; i++) {
				if (finTexts[i].length() != 0) {				// if there is a label
					Label label = new Label(finTexts[i]);
					label.setHelpId("FinDimension");
					financialGrid.add(label, i + 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
					financialGrid.add(blank10, i + 1, 1);
					fins[i] = EnumHelper.createComboBox("", GenericUsageEnum.getCollection(), false);
					fins[i].setWidth("120");
					if (mode == NEW) {
						fins[i].setSelectedOptionValue("1");
					}
					financialGrid.add(fins[i], i + 1, 2);
					financialGrid.add(blank04, i + 1,3);
					finFrom[i] = new FMSReferenceField(loginHelper, finTexts[i], i+1, false);
					finFrom[i].setDiscardLabel(true);
					finFrom[i].showDescription(false);
					financialGrid.add(finFrom[i], i + 1, 4);
					finTo[i] = new FMSReferenceField(loginHelper, finTexts[i], i+1, false);
 					finTo[i].setDiscardLabel(true);
					finTo[i].showDescription(false);
					financialGrid.add(finTo[i], i + 1, 5);
					finTo[i].addValidator(new RangeValidator(finFrom[i]));
				}
			}
		}
		// Extra usage rows for external dimensions appear only in UPDATE mode without government
		// features. With an empty operation area the limit is 7, giving rows for indexes 5 and 6;
		// otherwise 8 also adds index 7. The CMS indexes 8-10 get no combo here. Option "2" is
		// removed from these combos.
		if (mode != NEW && !governmentActivated) {
			int limit = 8;
			if (env.getOperationArea().length() == 0) {
				limit = 7;
			}
			for (int i = 5; i < limit; i++) {
				Label label = new Label(finTexts[i]);
				label.setHelpId("ExtDimension");
				financialGrid.add(label, i + 1, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
				financialGrid.add(blank10, i + 1, 1);
				fins[i] = EnumHelper.createComboBox("", GenericUsageEnum.getCollection(), false);
				fins[i].removeOption(fins[i].getOptionByValue("2"));
				fins[i].setWidth("120");
				if (mode == NEW) {
					fins[i].setSelectedOptionValue("0");
				}
				financialGrid.add(fins[i], i + 1, 2);
			}
			return;
		}
	}

	/**
	 * Builds the six analysis group rows of the credits panel. Columns are 0 row number, 1 spacer,
	 * 2 group selector, 3 mandatory, 4 spacer and 5 default code, which
	 * DimensionComboBoxChangeAction adds.
	 */
	private void initializeFACDimensionPanel() throws Exception {
		Label labs[] = new Label[6];
		Label blank01 = new Label("&nbsp;");									
		Label blank02 = new Label("&nbsp;&nbsp;");
		dimensionPanel = new FieldGroup("Label.Credits");
		dimensionPanel.forceBorder(true);
		gridLayout = new ESPGridLayout();
		dimensionPanel.add(gridLayout);
		gridLayout.add(new Label("Label.DimensionOrAttribute"), 0, 2);
		gridLayout.add(new Label("Label.Mandatory.short"), 0, 3);
		gridLayout.add(new Label("Label.Default"), 0, 5);

		// The options are an empty entry with value "0" plus each of the company's analysis
		// groups, sorted by name, with its sequence number as value. Groups A (seq 3) and B (seq
		// 5) give ("", 0), (A, 3), (B, 5).
		@SuppressWarnings("unchecked")
		ArrayList agCollection = (ArrayList<AnalysisGroup>)new AnalysisGroupQuery(dbData, company.getId()).fetchData(null, "name", null, 0);
		Iterator iter = agCollection.iterator();
		Option options[] = new Option[agCollection.size() + 1];
		options[0] = new Option("", "0");
		for (int i = 1; iter.hasNext(); i++) {
			AnalysisGroup ag = (AnalysisGroup)iter.next();
			options[i] = new Option(ag.getName(), ag.getSeqNr() + "");
		}
		for (int i = 0; i < 6; i++) {
			labs[i] = new Label((i + 1) + ".");
			dims[i] = new ComboBox("", options);
			mans[i] = new CheckBox("");
			// The action runs once before it is attached, so each row starts with the mandatory
			// box and default field matching the initial selection.
			acts[i] = new DimensionComboBoxChangeAction(i);
			acts[i].execute(null);
			dims[i].add(acts[i]);
			gridLayout.add(labs[i], i + 1, 0);
			gridLayout.add(blank01, i + 1, 1);
			gridLayout.add(dims[i], i + 1, 2);
			gridLayout.add(mans[i], i + 1, 3);
			gridLayout.add(blank02, i + 1, 4);
		}
	}

	/**
	 * Tab 0 always holds principle 1. The next tab holds principle 2 in UPDATE mode or when cbAP2
	 * is not "0", and the next after that holds principle 3 when government features are on. For
	 * example, NEW with cbAP2 "0" and government on gives principles 1 and 3 at tabs 0 and 1, with
	 * apTabCountMax 1.
	 */
	private void initializeAccountingPrincipleForms() throws Exception {
		apTabCount = 0;
		apTabbedPanel = new TabbedPanel();
		initializeAccountingPrincipleForm(0, 1);
		apTabCountMax = 0;
		if (mode == UPDATE || !("0".equals(cbAP2.getValue()))) {
			initializeAccountingPrincipleForm(++apTabCountMax, 2);
		}
		if (governmentActivated) {
			initializeAccountingPrincipleForm(++apTabCountMax, 3);
			// The principle 3 tab shows no depreciation settings, and interest method "2" is not
			// offered there.
			depreciationGroups[apTabCountMax].setHidden(true);
			interestCalculationMethod[apTabCountMax].removeOption(interestCalculationMethod[apTabCountMax].getOptionByValue("2"));
		}
	}

	/**
	 * Builds the depreciation, interest and journaling groups for one principle at the given tab
	 * index. In NEW mode they go into a Panel, in UPDATE mode into a Tab of apTabbedPanel. Each
	 * control gets its own change action bound to the same tab index.
	 */
	private void initializeAccountingPrincipleForm(int tabNumber, int accountingPrinciple) throws Exception {
		if (mode == NEW) {
			apPanels[tabNumber] = new Panel();
		} else {
			// The tab is labeled by principle number, not tab index.
			apTabs[tabNumber] = new Tab(apTabTexts[accountingPrinciple - 1]);
			apTabbedPanel.add(apTabs[tabNumber], new APTabActivateAction(apTabs[tabNumber], apTabbedPanel));
		}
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
		yearPercentageTableId[tabNumber] = new YearPercentageTableReferenceField(dbData);
		depreciationGroups[tabNumber].add((Field) yearPercentageTableId[tabNumber]);
		// Both percentage fields accept 0 to 100 with inclusive bounds.
		degressivePercentage[tabNumber] = new FACDecimalField("Label.Percentage", 5, 2);
		degressivePercentage[tabNumber].setMinValue(new BigDecimal(0), true);
		degressivePercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
		depreciationGroups[tabNumber].add(degressivePercentage[tabNumber]);
		annuityInterestTableId[tabNumber] = new InterestTableReferenceField(dbData, numberOfPeriods);
		depreciationGroups[tabNumber].add((Field) annuityInterestTableId[tabNumber]);
		annuityPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
		annuityPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
		annuityPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
		depreciationGroups[tabNumber].add(annuityPercentage[tabNumber]);
		startPeriodHandlingMethod[tabNumber] = EnumHelper.createComboBox("Label.StartPeriodHandlingPolicy", StartPeriodHandlingEnum.getCollection(), false);
		startPeriodHandlingMethod[tabNumber].setWidth("225");
		depreciationGroups[tabNumber].add(startPeriodHandlingMethod[tabNumber]);
		addFieldGroupAP(depreciationGroups[tabNumber], tabNumber);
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
		interestPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
		interestPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
		interestPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
		interestGroups[tabNumber].add(interestPercentage[tabNumber]);
		interestTableId[tabNumber] = new InterestTableReferenceField(dbData, numberOfPeriods);
		interestGroups[tabNumber].add((Field) interestTableId[tabNumber]);
		addFieldGroupAP(interestGroups[tabNumber], tabNumber);
		journalingGroups[tabNumber] = new FieldGroup("Label.MainAccountScheme");
		journalingMethod[tabNumber] = EnumHelper.createComboBox("Label.JournalingMethod", JournalingMethodEnum.getCollection(), false);
		journalingMethodChangeAction[tabNumber] = new JournalingMethodChangeAction(tabNumber);
		journalingMethod[tabNumber].add(journalingMethodChangeAction[tabNumber]);
		journalingMethod[tabNumber].setWidth("225");
		journalingGroups[tabNumber].add(journalingMethod[tabNumber]);
		// The valuation main account box is shown only on the principle 1 tab and starts checked.
		// setValues replaces that with the stored value.
		if (governmentActivated && accountingPrinciple == 1) {
			useValuationMainAccount.setValue(true);
			journalingGroups[tabNumber].add(useValuationMainAccount);
		}
		addFieldGroupAP(journalingGroups[tabNumber], tabNumber);
	}

	/**
	 * Routes a group to the panel in NEW mode or to the tab in UPDATE mode, matching what
	 * initializeAccountingPrincipleForm created for that index.
	 */
	private void addFieldGroupAP(FieldGroup fieldGroup, int tabNumber) throws Exception {
		if (mode == NEW) {
			apPanels[tabNumber].addUIObject(fieldGroup);
		} else {
			apTabs[tabNumber].add(fieldGroup);
		}
	}

	/**
	 * Uses the same tab numbering as initializeAccountingPrincipleForms, so a journaling tab index
	 * and a valuation tab index refer to the same principle.
	 */
	protected void initializeJournalingTermForms() throws Exception {
		jtTabCount = 0;
		jtTabbedPanel = new TabbedPanel();
		initializeJournalingTermForm(0, 1);
		jtTabCountMax = 0;
		if (mode == UPDATE || !("0".equals(cbAP2.getValue()))) {
			initializeJournalingTermForm(++jtTabCountMax, 2);
		}
		if (governmentActivated) {
			initializeJournalingTermForm(++jtTabCountMax, 3);
		}
	}

	private void initializeJournalingTermForm(int tabNumber, int accountingPrinciple) throws Exception {
		if (mode == NEW) {
			jtPanels[tabNumber] = new Panel();
		} else {
			jtTabs[tabNumber] = new Tab(jtTabTexts[accountingPrinciple - 1]);
			jtTabActivateActions[tabNumber] = new JTTabActivateAction(jtTabs[tabNumber], jtTabbedPanel);
			jtTabbedPanel.add(jtTabs[tabNumber], jtTabActivateActions[tabNumber]);
		}
		jtAp[tabNumber] = accountingPrinciple;
		FieldGroup fgMainAccounts = new FieldGroup("Label.MainAccounts");
		// One reference field is built per term, except positions 9 and 10, which stay null.
		// Positions 0-8 are what the default rows store.
		Object[] jte = JournalingsTermEnum.getCollection().toArray();
		jteLength = jte.length;
		for (int i = 0; i < jteLength; i++) {
			if (i != 9 && i != 10) {
				NameValuePair pair = (NameValuePair) jte[i];
			if (env.getOperationArea().length() == 0) {
				// Terms use 0 as the reference type argument and daybooks use -1. In the FIS
				// branch both are bound to compId and the current year.
				mainAccount[tabNumber][i] = new FISReferenceField(loginHelper, pair.getValue(), 0, compId, currentBookYear.getValue(), true);
			} else {
				mainAccount[tabNumber][i] = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);
			}
			fgMainAccounts.add((Field) mainAccount[tabNumber][i]);
				// Positions 0-2 are always hidden. Positions 4 and 5 are hidden for principle 3,
				// and position 8 is hidden in government mode. Hidden fields are still filled by
				// copyAssetAPDataToCreditAPData and saved.
				if (i < 3) {
					mainAccount[tabNumber][i].setHidden(true);
				}
				if (accountingPrinciple == 3 && (i == 4 || i == 5)) {
					mainAccount[tabNumber][i].setHidden(true);
				}
				if (governmentActivated && i == 8) {
					mainAccount[tabNumber][i].setHidden(true);
				}
			}
		}
		FieldGroup fgDaybooks = new FieldGroup("Label.DayBooks");
		Object[] dbe = DaybookEnum.getCollection().toArray();
		dbeLength = dbe.length;
		for (int i = 0; i < dbeLength; i++) {
			NameValuePair pair = (NameValuePair) dbe[i];
			if (env.getOperationArea().length() == 0) {
				daybook[tabNumber][i] = new FISReferenceField(loginHelper, pair.getValue(), -1, compId, currentBookYear.getValue(), true);
			} else {
				daybook[tabNumber][i] = new FMSReferenceField(loginHelper, pair.getValue(), -1, true);
			}
			fgDaybooks.add((Field) daybook[tabNumber][i]);
			// Daybook 6 is hidden but still saved with the others.
			if (i == 6) {
				daybook[tabNumber][i].setHidden(true);
			}
		}
				// Principle 3 shows no daybooks group, yet its daybook fields exist and are filled
				// and saved like the others.
				if (mode == NEW) {
			jtPanels[tabNumber].addUIObject(fgMainAccounts);
			if (accountingPrinciple != 3) {
				jtPanels[tabNumber].addUIObject(fgDaybooks);
			}
		} else {
			jtTabs[tabNumber].add(fgMainAccounts);
			if (accountingPrinciple != 3) {
				jtTabs[tabNumber].add(fgDaybooks);
			}
		}
	}

	/**
	 * The create form asks only for the company id. It uses an FMS lookup when the operation area
	 * is set and an FIS lookup otherwise. cbAP2 is preset and shown only when the environment uses
	 * principle 2.
	 */
	private void initializeCreateForms() throws Exception {
		fgCreate = new FieldGroup();
		if (env.getOperationArea().length() > 0) {
			companyField = new FMSReferenceField(loginHelper, "Label.CompanyId", -2, true);
		} else {
			companyField = new FISReferenceField(loginHelper, "Label.CompanyId", -3, "0", "0000", true);
		}
		fgCreate.add((Field) companyField);
		companyField.setHelpId("Label.CompanyId");
		useOwnBasicData.setAction(useOwnBasicDataChangeAction);
		useOwnBasicData.setHidden(true);
		fgCreate.add(useOwnBasicData);
		if (env.getAccountingPrinciple2IsUsed()) {
			cbAP2.setSelectedOptionValue("1");
			cbAP2.setHidden(false);
		} else {
			cbAP2.setSelectedOptionValue("0");
			cbAP2.setHidden(true);
		}
	}

	/**
	 * Validates the current journaling tab, then creates the company. For a company without a data
	 * set it also creates process parameters and one default row per journaling tab, then
	 * synchronizes book years. Any failure returns an array whose index 1 holds the message. On
	 * success index 0 holds the company and index 1 is null.
	 */
	protected Object[] create() throws Exception {
		validateJournalingTermForm(jtTabCount);
		numberOfPeriods = Integer.parseInt(cbNumberOfPeriods.getValue());
		int iCreditIdLength = 0;
		int iCreditIdStartValue = 0;
		if (governmentActivated) {
			iCreditIdLength = creditIdLength.getIntValue();
			iCreditIdStartValue = creditIdStartValue.getIntValue();
		}
		// Dimensions without a combo are sent as usage 0 with empty from and to values, so the
		// arrays always have 11 and 5 entries.
		int usageFinDims[] = new int[11];
		String finDimFrom[] = new String[5];
		String finDimTo[] = new String[5];
		for (int i = 0; i < 11; i++) {
			if (fins[i] != null) {
				usageFinDims[i] = Integer.parseInt(fins[i].getValue());
				if (i < 5) {
					finDimFrom[i] = finFrom[i].getFormattedId();
					finDimTo[i] = finTo[i].getFormattedId();
				}
			} else {
				usageFinDims[i] = 0;
				if (i < 5) {
					finDimFrom[i] = "";
					finDimTo[i] = "";
				}
			}
		}
		Object[] result = CompanyBO.create(
				dbData,
				idDesc.getValue(),
				idDesc.getDescription(),
				Integer.parseInt(initialBookYear.getValue().trim()),
				Integer.parseInt(currentBookYear.getValue().trim()),
				dataSet.getValue().trim(),
				numberOfPeriods,
				correctionPeriods.getIntValue(),
				famMemberPrefix.getValue().trim(),
				assetIdType.getValue(),
				assetIdLength.getIntValue(),
				assetIdAutoNumber.isChecked(),
				assetIdStartValue.getIntValue(),
				creditIdType.getValue(),
				iCreditIdLength,
				creditIdAutoNumber.isChecked(),
				iCreditIdStartValue,
				usageFinDims,
				finDimFrom,
				finDimTo,
				Integer.parseInt(cbAP2.getValue()),
				loginHelper.getUser());
		// If CompanyBO reports an error, the result is returned before company is assigned, so the
		// panel stays without a company.
		if (result[1] != null) {
			return result;
		}
		company = (Company)result[0];

		// In government mode the principle 1 accounts are copied into the principle 3 fields
		// before the default rows are saved, so the principle 3 row stores them.
		if (governmentActivated) {
			company.setUseValuationMainAccount(useValuationMainAccount.getValueAsBoolean());
			copyAssetAPDataToCreditAPData();
		}
		if (dataSet.getValue().trim().length() == 0) {
			// A company with its own basic data gets a process parameter row with fixed starting
			// values. A failure there is returned as its own result array.
			Object[] result2 = ProcessParametersBO.create(dbData, company.getId(), false, false, false, true, 1, false, false, false, false, 0, false, 0, 0, false, false, 0, false, false, false);
			if (result2[1] != null) {
				return result2;
			}
			for (int i = 0; i <= jtTabCountMax; i++) {
				String message = saveAccountingPrincipleDefault(i, company.getId());
				if (message != null) {
					result[1] = message;
					return result;
				}
			}
		}
		// Runs for every successful create, with or without a data set; a message from it is
		// returned in result[1].
		String message = BookYearBO.synchronizeWithFinancials(loginHelper, env, company);
		if (message != null) {
			result[1] = message;
			return result;
		}
		return result;
	}

	/**
	 * A company without a data set shows its own period count, correction periods and principle 2
	 * usage, and the data set group is hidden. A company with a data set gets a locked data set
	 * field and hides those inherited settings.
	 */
	private void initializeEditForm() throws Exception {
		if (company.getDataSet() == null) {
			fgDataSet.setHidden(true);
			cbNumberOfPeriods.setHidden(false);
			correctionPeriods.setHidden(false);
			cbAP2.setHidden(false);
		} else {
			dataSet.setReadonly(true);
			cbNumberOfPeriods.setHidden(true);
			correctionPeriods.setHidden(true);
			cbAP2.setHidden(true);
		}
	}

	/**
	 * Copies the stored company into every control, loads or falls back to default rows, and then
	 * replays the change actions so visibility matches the loaded values.
	 */
	protected void setValues() throws Exception {
		idDesc.setValue(company.getId());
		idDesc.setDescription(company.getDescription());
		String adminName = null;
		if (env.getOperationArea().length() > 0) {
			adminName = new FMSHelper(loginHelper).getAdministrationDescription(company.getId().trim());
		} else {
			adminName = new FISHelper(loginHelper).getAdministrationDescription(company.getId().trim(), company.getCurrentBookYear());
			famMemberPrefix.setValue(company.getFamMemberPrefix());
		}
		// A non-empty administration description from FMS or FIS replaces the stored company
		// description.
		if (adminName != null && !"".equals(adminName))
			idDesc.setDescription(adminName);
		currentBookYear.setSelectedOptionValue(company.getCurrentBookYear() + "");
		initialBookYear.setSelectedOptionValue(company.getInitialBookYear() + "");
		// The last run is shown as year, hyphen, period, and only when a run year above 0 is
		// stored.
		if (company.getLastDepreciationRunYear() > 0) {
			lastRun.setValue(company.getLastDepreciationRunYear() +"-" + company.getLastDepreciationRunPeriod());
			lastRun.setHidden(false);
		} else {
			lastRun.setHidden(true);
		}
		cbNumberOfPeriods.setReadonly(false);
		dataSet.setValue(company.getDataSetId());
		if (company.getDataSet() != null) {
			dataSet.setDescription(company.getDataSet().getDescription());
		} else {
			cbNumberOfPeriods.setValueAsString(company.getNumberOfPeriods() + "");
			correctionPeriods.setValue(company.getNumberOfCorrectionPeriods());
			cbAP2.setValueAsString(company.getAccountingPrinciple2Usage() + "");
			// The principle 2 combo stays visible if the company uses principle 2, even when the
			// environment does not.
			if (!env.getAccountingPrinciple2IsUsed() && cbAP2.getSelectedOptionValue().equals("0")) {
				cbAP2.setHidden(true);
			}
		}
		assetIdType.setValueAsString(company.getAssetIdType());
		assetIdLength.setValue(Integer.toString(company.getAssetIdLength()));
		assetIdAutoNumber.setValue(company.getAssetIdAuto());
		assetIdStartValue.setValue(Integer.toString(company.getAssetIdStartValue()));
		if (governmentActivated) {
			creditIdType.setValueAsString(company.getCreditIdType());
			creditIdLength.setValue(Integer.toString(company.getCreditIdLength()));
			creditIdAutoNumber.setValue(company.getCreditIdAuto());
			creditIdStartValue.setValue(Integer.toString(company.getCreditIdStartValue()));
			useValuationMainAccount.setValue(company.getUseValuationMainAccount());
			// The valuation main account choice is locked once the company has assets.
			useValuationMainAccount.setReadonly(AssetBO.hasAssets(company));
		}
		fins[0].setSelectedOptionValue(company.getFinancialDimension1Usage() + "");
		finFrom[0].setValue(company.getFD1From());
		finTo[0].setValue(company.getFD1To());
		fins[1].setSelectedOptionValue(company.getFinancialDimension2Usage() + "");
		finFrom[1].setValue(company.getFD2From());
		finTo[1].setValue(company.getFD2To());
		fins[2].setSelectedOptionValue(company.getFinancialDimension3Usage() + "");
		finFrom[2].setValue(company.getFD3From());
		finTo[2].setValue(company.getFD3To());
		fins[3].setSelectedOptionValue(company.getFinancialDimension4Usage() + "");
		finFrom[3].setValue(company.getFD4From());
		finTo[3].setValue(company.getFD4To());
		if (fins[4] != null) {
			fins[4].setSelectedOptionValue(company.getFinancialDimension5Usage() + "");
			finFrom[4].setValue(company.getFD5From());
			finTo[4].setValue(company.getFD5To());
		}
		// Only indexes 5-10 of this array are used. A true flag selects "1" and false selects "0"
		// in whichever of those combos exist.
		boolean external[] = new boolean[11];
		external[5] = company.getAGDebtorUsed();
		external[6] = company.getAGCreditorUsed();
		external[7] = company.getAGRelationUsed();
		external[8] = company.getCMSDimension1Used();
		external[9] = company.getCMSDimension2Used();
		external[10] = company.getCMSDimension3Used();
		for (int i = 5; i < 11; i++) {
			if (fins[i] != null) {
				if (!external[i]) {
					fins[i].setSelectedOptionValue("0");
				} else {
					fins[i].setSelectedOptionValue("1");
				}
			}
		}
		// Stored group sequence numbers fill the six rows, with null mapped to "0".
		if (dims[0] != null) {
			dims[0].setSelectedOptionValue(company.getSeqNr1() == null ? "0" : company.getSeqNr1() + "");
			dims[1].setSelectedOptionValue(company.getSeqNr2() == null ? "0" : company.getSeqNr2() + "");
			dims[2].setSelectedOptionValue(company.getSeqNr3() == null ? "0" : company.getSeqNr3() + "");
			dims[3].setSelectedOptionValue(company.getSeqNr4() == null ? "0" : company.getSeqNr4() + ""); 
			dims[4].setSelectedOptionValue(company.getSeqNr5() == null ? "0" : company.getSeqNr5() + "");
			dims[5].setSelectedOptionValue(company.getSeqNr6() == null ? "0" : company.getSeqNr6() + "");
			for (int i = 0; i < 6; i++) {
				// A row with a chosen group is locked when CreditBO reports that position (1-6) in
				// use.
				if (!dims[i].getValue().equals("0")) {
					dims[i].setReadonly(CreditBO.dimensionInUse(company, (i + 1)));
				}
			}
			mans[0].setValue(company.getSeqNr1Mandatory());
			mans[1].setValue(company.getSeqNr2Mandatory());
			mans[2].setValue(company.getSeqNr3Mandatory());
			mans[3].setValue(company.getSeqNr4Mandatory());
			mans[4].setValue(company.getSeqNr5Mandatory());
			mans[5].setValue(company.getSeqNr6Mandatory());
		}
		// Default rows are read only for companies with their own basic data. Each journaling tab
		// loads the row for its principle. Without a row, environment defaults fill the valuation
		// fields. With a row, valuation fields are set for tabs up to apTabCountMax, and accounts
		// and daybooks are set for every tab.
		if (company.getDataSet() == null) {
			for (int i = 0; i <= jtTabCountMax; i++) {
				accountingPrincipleDefault[i] = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), jtAp[i])[0];
				if (accountingPrincipleDefault[i] == null) {
					getAccountingPrincipleDefaultFromEnvironment(i);
				} else {
					if (i <= apTabCountMax) {
						calculateDepreciation[i].setValue(accountingPrincipleDefault[i].getCalculateDepreciation());
						depreciationMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getDepreciationMethod() + "");
						yearPercentageTableId[i].setValue(accountingPrincipleDefault[i].getYearPercentageTableId());
						YearPercentageTable yearPercentageTable = accountingPrincipleDefault[i].getYearPercentageTable();
						if (yearPercentageTable != null) {
							yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
						}
						degressivePercentage[i].setValue(accountingPrincipleDefault[i].getDegressivePercentage());
						annuityPercentage[i].setValue(accountingPrincipleDefault[i].getAnnuityPercentage());
						annuityInterestTableId[i].setValue(accountingPrincipleDefault[i].getAnnuityInterestTableId());
						InterestTable interestTable = accountingPrincipleDefault[i].getAnnuityInterestTable();
						if (interestTable != null) {
							annuityInterestTableId[i].setDescription(interestTable.getDescription());
						}
						startPeriodHandlingMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getStartPeriodHandlingMethod() + "");
						calculateInterest[i].setValue(accountingPrincipleDefault[i].getCalculateInterest());
						interestCalculationMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getInterestCalculationMethod() + "");
						interestTableId[i].setValue(accountingPrincipleDefault[i].getInterestTableId());
						interestTable = accountingPrincipleDefault[i].getInterestTable();
						if (interestTable != null) {
							interestTableId[i].setDescription(interestTable.getDescription());
						}
						interestPercentage[i].setValue(accountingPrincipleDefault[i].getInterestPercentage());
						journalingMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getJournalingMethod() + "");
					}
					mainAccount[i][0].setValue(accountingPrincipleDefault[i].getMainAccountId1());
					mainAccount[i][1].setValue(accountingPrincipleDefault[i].getMainAccountId2());
					mainAccount[i][2].setValue(accountingPrincipleDefault[i].getMainAccountId3());
					mainAccount[i][3].setValue(accountingPrincipleDefault[i].getMainAccountId4());
					mainAccount[i][4].setValue(accountingPrincipleDefault[i].getMainAccountId5());
					mainAccount[i][5].setValue(accountingPrincipleDefault[i].getMainAccountId6());
					mainAccount[i][6].setValue(accountingPrincipleDefault[i].getMainAccountId7());
					mainAccount[i][7].setValue(accountingPrincipleDefault[i].getMainAccountId8());
					mainAccount[i][8].setValue(accountingPrincipleDefault[i].getMainAccountId9());
					daybook[i][0].setValue(accountingPrincipleDefault[i].getDaybookId1());
					daybook[i][1].setValue(accountingPrincipleDefault[i].getDaybookId2());
					daybook[i][2].setValue(accountingPrincipleDefault[i].getDaybookId3());
					daybook[i][3].setValue(accountingPrincipleDefault[i].getDaybookId4());
					daybook[i][4].setValue(accountingPrincipleDefault[i].getDaybookId5());
					daybook[i][5].setValue(accountingPrincipleDefault[i].getDaybookId6());
					daybook[i][6].setValue(accountingPrincipleDefault[i].getDaybookId7());
				}
			}
		}
		// The attribute replay runs before the default codes are set, because
		// DimensionComboBoxChangeAction creates the dfts fields that the following lines fill.
		modifyFieldAttributes();
		if (dfts[0] != null) {
			// A default code is loaded only when its row has a group chosen, then validated.
			dfts[0].setValue(!"0".equals(dims[0].getSelectedOptionValue()) ? company.getDefaultAnalysisCode1() : "");
			dfts[0].validate();
		}
		if (dfts[1] != null) {
			dfts[1].setValue(!"0".equals(dims[1].getSelectedOptionValue()) ? company.getDefaultAnalysisCode2() : "");
			dfts[1].validate();
		}
		if (dfts[2] != null) {
			dfts[2].setValue(!"0".equals(dims[2].getSelectedOptionValue()) ? company.getDefaultAnalysisCode3() : "");
			dfts[2].validate();
		}
		if (dfts[3] != null) {
			dfts[3].setValue(!"0".equals(dims[3].getSelectedOptionValue()) ? company.getDefaultAnalysisCode4() : "");
			dfts[3].validate();
		}
		if (dfts[4] != null) {
			dfts[4].setValue(!"0".equals(dims[4].getSelectedOptionValue()) ? company.getDefaultAnalysisCode5() : "");
			dfts[4].validate();
		}
		if (dfts[5] != null) {
			dfts[5].setValue(!"0".equals(dims[5].getSelectedOptionValue()) ? company.getDefaultAnalysisCode6() : "");
			dfts[5].validate();
		}
	}

	/**
	 * Reloads the stored default rows into accountingPrincipleDefault. Missing rows fall back to
	 * environment values in the valuation fields, so later saves know whether to create or update.
	 */
	protected void refreshCompanyAPDefaults() throws Exception {
		for (int i = 0; i <= jtTabCountMax; i++) {
			accountingPrincipleDefault[i] = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), jtAp[i])[0];
			if (accountingPrincipleDefault[i] == null) {
				getAccountingPrincipleDefaultFromEnvironment(i);
			}
		}
	}

	/**
	 * Saves an edited company in a fixed order: validation, data set lookup, the company itself,
	 * the principle defaults, then the book-year block periods. Returns the first error message,
	 * with the common tab active, or null on success.
	 */
	protected String update() throws Exception {
		String message = validateAll();
		if (message != null) {
			return message;
		}
		Company dataSetCompany = null;
		// A data set id that does not resolve stops the update and marks the field.
		if (dataSet.getValue().trim().length() > 0) {
			Object result[] = CompanyBO.get(dbData, dataSet.getValue().trim());
			if (result[1] != null) {
				mainTabPanel.setActiveTabByName("Label.Common");
				dataSet.setInvalidTag();
				return (String) result[1];
			}
			dataSetCompany = (Company) result[0];
		}
		numberOfPeriods = Integer.parseInt(cbNumberOfPeriods.getValue());
		int iCreditIdLength = 0;
		int iCreditIdStartValue = 0;
		if (governmentActivated) {
			iCreditIdLength = creditIdLength.getIntValue();
			iCreditIdStartValue = creditIdStartValue.getIntValue();
		}
		int usageFinDims[] = new int[11];
		String finDimFrom[] = new String[5];
		String finDimTo[] = new String[5];
		for (int i = 0; i < 11; i++) {
			if (fins[i] != null) {
				usageFinDims[i] = Integer.parseInt(fins[i].getValue());
				if (i < 5) {
					finDimFrom[i] = finFrom[i].getFormattedId();
					finDimTo[i] = finTo[i].getFormattedId();
				}
			}
		}
		// Chosen groups are packed to the front in row order. Rows 0-3 with "0", "4", "0", "7"
		// give seqNr {4, 7, 0, 0, 0, 0}, and the mandatory flags and default codes are packed the
		// same way.
		int j = 0;
		int[] seqNr = new int[6];
		boolean[] seqNrMandatory = new boolean[6];
		String[] defaults = new String[6];
		if (dims[0] != null) {
			for (int i = 0; i < 6; i++) {
				defaults[i] = "";
				if (!dims[i].getSelectedOptionValue().equals("0")) {
					seqNr[j] = Integer.parseInt(dims[i].getSelectedOptionValue());
					seqNrMandatory[j] = mans[i].isChecked();
					if (dfts[i] != null) {
						defaults[j] = dfts[i].getValue();
					}
					j++;
				}
			}
		}
		message = CompanyBO.update(
				company,
				idDesc.getDescription().trim(),
				Integer.parseInt(initialBookYear.getValue()),
				Integer.parseInt(currentBookYear.getValue()),
				dataSetCompany,
				numberOfPeriods,
				correctionPeriods.getIntValue(),
                famMemberPrefix.getValue().trim(),
				assetIdType.getValue(),
				assetIdLength.getIntValue(),
				assetIdAutoNumber.isChecked(),
				assetIdStartValue.getIntValue(),
				creditIdType.getValue(),
				iCreditIdLength,
				creditIdAutoNumber.isChecked(),
				iCreditIdStartValue,
				usageFinDims,
				finDimFrom,
				finDimTo,
				Integer.parseInt(cbAP2.getValue()),
				loginHelper.getUser(),
				seqNr,
				seqNrMandatory,
				defaults);
		if (message != null) {
			mainTabPanel.setActiveTabByName("Label.Common");
			return message;
		}
		// In government mode the principle 1 accounts are copied into the principle 3 fields
		// before the defaults loop saves them.
		if (governmentActivated) {
			company.setUseValuationMainAccount(useValuationMainAccount.getValueAsBoolean());
			copyAssetAPDataToCreditAPData();
		}
		// Without a data set each journaling tab's default row is saved. With a data set, the
		// company's own rows are deleted because the settings come from the data set.
		for (int i = 0; i <= jtTabCountMax; i++) {
			if (dataSet.getValue().trim().length() == 0) {
				message = saveAccountingPrincipleDefault(i, company.getId());
			} else {
				if (accountingPrincipleDefault[i] != null) {
					message = CompanyAccountingPrincipleDefaultBO.delete(accountingPrincipleDefault[i]);
				}
			}
			if (message != null) {
				mainTabPanel.setActiveTabByName("Label.Common");
				return message;
			}
		}
		// The selected current year is written from the block fields on screen. Other years are
		// written only when CurrentYearChangeAction marked them changed. For example, editing year
		// X, switching to Y and saving writes X from abf/abt and Y from the fields.
		Iterator iterator = years.iterator();
		int index = 0;
		while (iterator.hasNext()) {
			BookYear year = (BookYear) iterator.next();
			if (currentBookYear.getValue().trim().equals(ayr[index])) {
				message = BookYearBO.update(year, Integer.parseInt(ayr[index]), blockTo.getIntValue(), blockFrom.getIntValue());
				if (message != null) {
					mainTabPanel.setActiveTabByName("Label.Common");
					return message;
				}
			} else if (chg[index]) {
				message = BookYearBO.update(year, Integer.parseInt(ayr[index]), abt[index], abf[index]);
				if (message != null) {
					mainTabPanel.setActiveTabByName("Label.Common");
					return message;
				}
			}
			index++;
		}
		return null;
	}

	/**
	 * Runs the checks in order and stops at the first failure. It marks the field, activates the
	 * tab holding it and returns a message key.
	 */
	private String validateAll() throws Exception {
		int nop = Integer.parseInt(cbNumberOfPeriods.getValue());
		int nocp = correctionPeriods.getIntValue();
		if (env.getOperationArea().length() == 0) {
			// With an empty operation area, 12 periods allow at most 1 correction period and 13
			// allow none; 12 with 2 fails. Otherwise the caps are 77 and 76. Other period counts
			// rely only on the 0..99 field range.
			if ((nop == 12 && nocp > 1) || (nop == 13 && nocp > 0)) {
				mainTabPanel.setActiveTabByName("Label.Common");
				correctionPeriods.setInvalidTag();
				return "InvalidValueForNumberOfCorrectionPeriods";
			}
		} else {
			if ((nop == 12 && nocp > 77) || (nop == 13 && nocp > 76)) {
				mainTabPanel.setActiveTabByName("Label.Common");
				correctionPeriods.setInvalidTag();
				return "InvalidValueForNumberOfCorrectionPeriods";
			}
		}
		// Years are compared as strings, which matches numeric order for year values of equal
		// width.
		if (initialBookYear.getValue().compareTo(currentBookYear.getValue()) > 0) {
			mainTabPanel.setActiveTabByName("Label.Common");
			initialBookYear.setInvalidTag();
			currentBookYear.setInvalidTag();
			return "CurrentYearBeforeStartYear";
		}
		String prefix = famMemberPrefix.getValue().trim();
		// An empty prefix is allowed. Otherwise the first character must be a letter and the rest
		// letters or digits: "A1B" passes, "1AB" fails the first check and "A-B" the second.
		if (prefix.length() > 0 && (!Character.isLetter(prefix.charAt(0)))) {
			mainTabPanel.setActiveTabByName("Label.Common");
			famMemberPrefix.setInvalidTag();
			return "PrefixShouldBeginWithAlpha";
		}
		if (prefix.length() > 1) {
			for (int i = 1; i < prefix.length(); i++) {
				if (!Character.isLetterOrDigit(prefix.charAt(i))) {
					mainTabPanel.setActiveTabByName("Label.Common");
					famMemberPrefix.setInvalidTag();
					return "SecondCharacterOfPrefixInvalid";
				}
			}
		}
		String message = validateIdLengths();
		if (message != null) {
			mainTabPanel.setActiveTabByName("Label.Common");
			return message;
		}
		// Valuation settings are checked only for companies with their own basic data. The first
		// failing tab is activated.
		if (dataSet.getValue().trim().length() == 0) {
			for (int i = 0; i <= apTabCountMax; i++) {
				message = validateAccountingPrincipleForm(i);
				if (message != null) {
					mainTabPanel.setActiveTabByName("Label.Valuation");
					apTabbedPanel.setActiveTab(apTabs[i]);
					return message;
				}
			}
		}
		if (dims[0] != null) {
			message = validateFacDims();
			if (message != null) {
				mainTabPanel.setActiveTabByName("Label.Dimensions");
				return message;
			}
		}
		return null;
	}

	/**
	 * Copies the chosen id and description into idDesc, which initializeBookYears and create read
	 * later. It returns "duplicate_key" when CompanyBO finds an existing company with that id.
	 */
	protected String validateCreateForm() throws Exception {
		String id = companyField.getValue().trim();
		idDesc.setValue(id);
		idDesc.setDescription(companyField.getDescription().trim());
		Object[] result = CompanyBO.get(dbData, id);
		if (result[0] != null) {
			return "duplicate_key";
		}
		return null;
	}

	/**
	 * Applies the validateAll checks without switching tabs, and also rejects a data set id that
	 * CompanyBO cannot resolve.
	 */
	protected String validateCreateForm2() throws Exception {
		int nop = Integer.parseInt(cbNumberOfPeriods.getValue());
		int nocp = correctionPeriods.getIntValue();
		if (env.getOperationArea().length() == 0) {
			if ((nop == 12 && nocp > 1) || (nop == 13 && nocp > 0)) {
				correctionPeriods.setInvalidTag();
				return "InvalidValueForNumberOfCorrectionPeriods";
			}
		} else {
			if ((nop == 12 && nocp > 77) || (nop == 13 && nocp > 76)) {
				correctionPeriods.setInvalidTag();
				return "InvalidValueForNumberOfCorrectionPeriods";
			}
		}
		if (dataSet.getValue().trim().length() > 0) {
			Object[] result = CompanyBO.get(dbData, dataSet.getValue().trim());
			if (result[1] != null) {
				dataSet.setInvalidTag();
				return (String) result[1];
			}
		}
		if (initialBookYear.getValue().compareTo(currentBookYear.getValue()) > 0) {
			initialBookYear.setInvalidTag();
			currentBookYear.setInvalidTag();
			return "CurrentYearBeforeStartYear";
		}
		String prefix = famMemberPrefix.getValue().trim();
		if (prefix.length() > 0 && (!Character.isLetter(prefix.charAt(0)))) {
			famMemberPrefix.setInvalidTag();
			return "PrefixShouldBeginWithAlpha";
		}
		if (prefix.length() > 1) {
			for (int i = 1; i < prefix.length(); i++) {
				if (!Character.isLetterOrDigit(prefix.charAt(i))) {
					famMemberPrefix.setInvalidTag();
					return "SecondCharacterOfPrefixInvalid";
				}
			}
		}
		return validateIdLengths();
	}

	/**
	 * Checks the asset id settings, then the credit id settings only in government mode and only
	 * if the asset settings passed.
	 */
	protected String validateIdLengths() throws Exception {
		String message = validateIdLengths(assetIdLength, assetIdType, assetIdAutoNumber, assetIdStartValue);
		if (message == null && governmentActivated) {
			message = validateIdLengths(creditIdLength, creditIdType, creditIdAutoNumber, creditIdStartValue);
		}
		return message;
	}

	/**
	 * The start value is checked only after the length is accepted, and only the failing field is
	 * marked invalid.
	 */
	protected String validateIdLengths(NumberField length, ComboBox idType, CheckBox idAutoNumber, NumberField startValue) throws Exception {
		String message = null;
		message = AlphaNumericEnum.validateLength(length.getIntValue(), idType.getValue());
		if (message != null) {
			length.setInvalidTag();
		} else {
			message = AlphaNumericEnum.validateStartValue(idAutoNumber.isChecked(), startValue.getIntValue(), length.getIntValue());
			if (message != null) {
				startValue.setInvalidTag();
			}
		}
		return message;
	}

	/**
	 * Clears the old invalid tags on the tab or panel and validates its fields. It then runs
	 * cross-field checks and returns the first message key. Hidden tabs in UPDATE mode pass
	 * without checks.
	 */
	protected String validateAccountingPrincipleForm(int tabNumber) throws Exception {
		if (mode == NEW) {
			apPanels[tabNumber].removeInvalidTags();
			apPanels[tabNumber].validateAll();
		} else {
			if (apTabs[tabNumber].isHidden()) {
				return null;
			}
			apTabs[tabNumber].removeInvalidTags();
			apTabs[tabNumber].validateAll();
		}
		String id = yearPercentageTableId[tabNumber].getValue().trim();
		if (id.length() > 0) {
			Object[] result = YearPercentageTableBO.get(dbData, id);
			String message = (String) result[1];
			if (message != null) {
				yearPercentageTableId[tabNumber].setInvalidTag();
				return (String)result[1];
			}
		}
		// Interest with a method other than "0" accepts a table or a percentage but not both.
		// Table id "T1" with 2.5 gives provide_only_one_value. A given table must exist for the
		// current period count.
		if (!"0".equals(interestCalculationMethod[tabNumber].getValue())) {
			id = interestTableId[tabNumber].getValue().trim();
			boolean idFilled = id.length() > 0;
			boolean precentageFilled = interestPercentage[tabNumber].getDoubleValue() > 0.0;
			if (idFilled && precentageFilled) {
				interestTableId[tabNumber].setInvalidTag();
				interestPercentage[tabNumber].setInvalidTag();
				return "provide_only_one_value";
			}
			if (idFilled) {
				Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
				String message = (String) result[1];
				if (message != null) {
					interestTableId[tabNumber].setInvalidTag();
					return (String)result[1];
				}
			}
		}
		// Depreciation method "2" needs a percentage above zero.
		if ("2".equals(depreciationMethod[tabNumber].getValue()) && degressivePercentage[tabNumber].getDoubleValue() == 0.0) {
			degressivePercentage[tabNumber].setInvalidTag();
			return "value_must_be_positive";
		}
		// The annuity methods "11" and "12" apply the same rule: table or percentage, not both,
		// and the table must exist for the period count.
		if ("12".equals(depreciationMethod[tabNumber].getValue()) || "11".equals(depreciationMethod[tabNumber].getValue())) {
			id = annuityInterestTableId[tabNumber].getValue().trim();
			boolean idFilled = id.length() > 0;
			boolean precentageFilled = annuityPercentage[tabNumber].getDoubleValue() > 0.0;
			if (idFilled && precentageFilled) {
				annuityInterestTableId[tabNumber].setInvalidTag();
				annuityPercentage[tabNumber].setInvalidTag();
				return "provide_only_one_value";
			}
			if (idFilled) {
				Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
				String message = (String) result[1];
				if (message != null) {
					annuityInterestTableId[tabNumber].setInvalidTag();
					return (String)result[1];
				}
			}
		}
		return null;
	}

	/**
	 * Index -1 and a hidden scheme tab in UPDATE mode skip validation. Otherwise all tags are
	 * cleared before any field is validated, so stale marks from earlier runs disappear. Positions
	 * 9 and 10 are skipped because they hold no field.
	 */
	private void validateJournalingTermForm(int tabNumber) throws Exception {
		if (tabNumber == -1) {
			return;
		}
		if (mode == UPDATE && jtTab.isHidden()) {
			return;
		}
		for (int i = 0; i < jteLength; i++) {
			if (i != 9 && i != 10) {
				mainAccount[tabNumber][i].removeInvalidTag();
			}
		}
		for (int i = 0; i < dbeLength; i++) {
			daybook[tabNumber][i].removeInvalidTag();
		}
		for (int i = 0; i < jteLength; i++) {
			if (i != 9 && i != 10) {
				mainAccount[tabNumber][i].validate();
			}
		}
		for (int i = 0; i < dbeLength; i++) {
			daybook[tabNumber][i].validate();
		}
	}
	
	/**
	 * Rejects the same analysis group in two rows and ignores rows left at "0". Rows with 4, 0, 4
	 * flag the third row.
	 */
	private String validateFacDims() throws Exception {
		HashSet<String> set = new HashSet<String>(6);
		for (int i = 0; i < 6; i++) {
			if (!dims[i].getSelectedOptionValue().equals("0")) {
				if (set.contains(dims[i].getSelectedOptionValue())) {
					dims[i].setInvalidTag();
					return "duplicate_key";
				} else {
					set.add(dims[i].getSelectedOptionValue());
				}
			}
		}
		return null;
	}

	/**
	 * Copies the principle 1 accounts and daybooks into the principle 3 position. That position is
	 * the last main account position in NEW mode and 2 in UPDATE mode. Main accounts 3, 6 and 7 are copied only for a new
	 * company.
	 */
	private void copyAssetAPDataToCreditAPData() throws Exception {
		// Index 2 is the principle 3 tab in UPDATE mode, where government mode builds three tabs.
		int index =2;
		if (mode == NEW) {
			index = jtTabCountMax;
		}
		mainAccount[index][0].setValue(mainAccount[0][0].getValue());
		mainAccount[index][1].setValue(mainAccount[0][1].getValue());
		mainAccount[index][2].setValue(mainAccount[0][2].getValue());
		mainAccount[index][4].setValue(mainAccount[0][4].getValue());
		mainAccount[index][5].setValue(mainAccount[0][5].getValue());
		mainAccount[index][8].setValue(mainAccount[0][8].getValue());
		mainAccount[index][0].validate();
		mainAccount[index][1].validate();
		mainAccount[index][2].validate();
		mainAccount[index][4].validate();
		mainAccount[index][5].validate();
		mainAccount[index][8].validate();
		if (mode == NEW) {
			mainAccount[index][3].setValue(mainAccount[0][3].getValue());
			mainAccount[index][6].setValue(mainAccount[0][6].getValue());
			mainAccount[index][7].setValue(mainAccount[0][7].getValue());
			mainAccount[index][3].validate();
			mainAccount[index][6].validate();
			mainAccount[index][7].validate();
		}
		daybook[index][0].setValue(daybook[0][0].getValue());
		daybook[index][1].setValue(daybook[0][1].getValue());
		daybook[index][2].setValue(daybook[0][2].getValue());
		daybook[index][3].setValue(daybook[0][3].getValue());
		daybook[index][4].setValue(daybook[0][4].getValue());
		daybook[index][5].setValue(daybook[0][5].getValue());
		daybook[index][6].setValue(daybook[0][6].getValue());
		daybook[index][0].validate();
		daybook[index][1].validate();
		daybook[index][2].validate();
		daybook[index][3].validate();
		daybook[index][4].validate();
		daybook[index][5].validate();
		daybook[index][6].validate();
	}

	/**
	 * Loads environment defaults into every valuation tab; NEW mode calls it after rebuilding the
	 * forms.
	 */
	private void getAccountingPrincipleDefaultsFromEnvironment() throws Exception {
		for (int i = 0; i <= apTabCountMax; i++) {
			getAccountingPrincipleDefaultFromEnvironment(i);
		}
	}

	/**
	 * Only valuation tabs are filled, and nothing changes when the environment has no row for the
	 * principle. Account and daybook fields are left as they are.
	 */
	private void getAccountingPrincipleDefaultFromEnvironment(int i) throws Exception {
		if (i <= apTabCountMax) {
			EnvironmentAccountingPrincipleDefault environmentAccountingPrincipleDefault = (EnvironmentAccountingPrincipleDefault)EnvironmentAccountingPrincipleDefaultBO.get(env, ap[i])[0];
			if (environmentAccountingPrincipleDefault != null) {
				calculateDepreciation[i].setValue(environmentAccountingPrincipleDefault.getCalculateDepreciation());
				depreciationMethod[i].setSelectedOptionValue(environmentAccountingPrincipleDefault.getDepreciationMethod() + "");
				yearPercentageTableId[i].setValue(environmentAccountingPrincipleDefault.getYearPercentageTableId());
				YearPercentageTable yearPercentageTable = environmentAccountingPrincipleDefault.getYearPercentageTable();
				if (yearPercentageTable != null) {
					yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
				}
				degressivePercentage[i].setValue(environmentAccountingPrincipleDefault.getDegressivePercentage());
				annuityPercentage[i].setValue(environmentAccountingPrincipleDefault.getAnnuityPercentage());
				annuityInterestTableId[i].setValue(environmentAccountingPrincipleDefault.getAnnuityInterestTableId());
				startPeriodHandlingMethod[i].setSelectedOptionValue(environmentAccountingPrincipleDefault.getStartPeriodHandlingMethod() + "");
				calculateInterest[i].setValue(environmentAccountingPrincipleDefault.getCalculateInterest());
				interestCalculationMethod[i].setSelectedOptionValue(environmentAccountingPrincipleDefault.getInterestCalculationMethod() + "");
				interestTableId[i].setValue(environmentAccountingPrincipleDefault.getInterestTableId());
				InterestTable interestTable = environmentAccountingPrincipleDefault.getInterestTable();
				if (interestTable != null) {
					interestTableId[i].setDescription(interestTable.getDescription());
				}
				interestPercentage[i].setValue(environmentAccountingPrincipleDefault.getInterestPercentage());
				journalingMethod[i].setSelectedOptionValue(environmentAccountingPrincipleDefault.getJournalingMethod() + "");
			}
		}
	}

	/**
	 * Replays the change actions so visibility, read-only state and cleared values match the
	 * current values. It does nothing until setCompanyAdapter has been called.
	 */
	private void modifyFieldAttributes() throws Exception {
		if (companyAdapter == null) {
			return;
		}
		if (mode == UPDATE) {
			// These run only in UPDATE mode. In NEW mode the principle 2 action rebuilds the forms
			// and calls this method again, which would recurse without end.
			useAccountingPrinciple2ChangeAction.execute(null);
			assetIdTypeChangeAction.execute(null);
			if (governmentActivated) {
				creditIdTypeChangeAction.execute(null);
			}
		}
		for (int i = 0; i <= apTabCountMax; i++) {
			calculateDepreciationChangeAction[i].execute(null);
			calculateInterestChangeAction[i].execute(null);
			depreciationMethodChangeAction[i].execute(null);
			interestCalculationMethodChangeAction[i].execute(null);
		}
		// Journaling actions run from the last tab down to tab 0. If tab 0 is visible it therefore
		// ends as the active tab and sets the process attribute last.
		if (mode == UPDATE) {
			for (int i = jtTabCountMax; i >= 0; i--) {
				journalingMethodChangeAction[i].execute(null);
			}
			if (governmentActivated) {
				for (int i=0; i<6; i++) {
					acts[i].execute(null);
				}
			}
		}
	}

	protected String getAccountingPrincipleTabText() {
		return apTabTexts[ap[apTabCount] - 1];
	}

	protected String getJournalingTermTabText() {
		return jtTabTexts[jtAp[jtTabCount] - 1];
	}

	/**
	 * Existing row with principle 2 switched off: the row is deleted and the slot cleared.
	 * Existing row otherwise: a full update for valuation tabs, or an accounts-only update beyond
	 * apTabCountMax. No row: one is created unless principle 2 is off. Updates pass formatted ids,
	 * creates pass trimmed raw values. Returns null on success.
	 */
	private String saveAccountingPrincipleDefault(int i, String companyId) throws Exception {
		String message = null;
		Object[] result;
		if (accountingPrincipleDefault[i] != null) {
			if (jtAp[i] == 2 && "0".equals(cbAP2.getValue())) {
				message = CompanyAccountingPrincipleDefaultBO.delete(accountingPrincipleDefault[i]);
				if (message == null) {
					accountingPrincipleDefault[i] = null;
				}
			} else {
				if (i <= apTabCountMax) {
					message = CompanyAccountingPrincipleDefaultBO.update(
							dbData, 
							accountingPrincipleDefault[i], 
							calculateDepreciation[i].getValueAsBoolean(), 
							Integer.parseInt(depreciationMethod[i].getValue()), yearPercentageTableId[i].getValue(), 
							degressivePercentage[i].getBigDecimal(), 
							annuityInterestTableId[i].getValue(), 
							annuityPercentage[i].getBigDecimal(), 
							Integer.parseInt(startPeriodHandlingMethod[i].getValue()), 
							calculateInterest[i].getValueAsBoolean(), 
							Integer.parseInt(interestCalculationMethod[i].getValue()), 
							interestTableId[i].getValue(), 
							numberOfPeriods, 
							interestPercentage[i].getBigDecimal(), 
							Integer.parseInt(journalingMethod[i].getValue()), 
							mainAccount[i][0].getFormattedId(), 
							mainAccount[i][1].getFormattedId(), 
							mainAccount[i][2].getFormattedId(), 
							mainAccount[i][3].getFormattedId(), 
							mainAccount[i][4].getFormattedId(), 
							mainAccount[i][5].getFormattedId(), 
							mainAccount[i][6].getFormattedId(), 
							mainAccount[i][7].getFormattedId(), 
							mainAccount[i][8].getFormattedId(), 
							daybook[i][0].getFormattedId(), 
							daybook[i][1].getFormattedId(), 
							daybook[i][2].getFormattedId(), 
							daybook[i][3].getFormattedId(), 
							daybook[i][4].getFormattedId(), 
							daybook[i][5].getFormattedId(), 
							daybook[i][6].getFormattedId());
				} else {
					message = CompanyAccountingPrincipleDefaultBO.update(
							dbData, 
							accountingPrincipleDefault[i], 
							mainAccount[i][0].getFormattedId(), 
							mainAccount[i][1].getFormattedId(), 
							mainAccount[i][2].getFormattedId(), 
							mainAccount[i][3].getFormattedId(), 
							mainAccount[i][4].getFormattedId(), 
							mainAccount[i][5].getFormattedId(), 
							mainAccount[i][6].getFormattedId(), 
							mainAccount[i][7].getFormattedId(), 
							mainAccount[i][8].getFormattedId(), 
							daybook[i][0].getFormattedId(), 
							daybook[i][1].getFormattedId(), 
							daybook[i][2].getFormattedId(), 
							daybook[i][3].getFormattedId(), 
							daybook[i][4].getFormattedId(), 
							daybook[i][5].getFormattedId(), 
							daybook[i][6].getFormattedId());
				}
			}
		} else {
			if (!(jtAp[i] == 2 && "0".equals(cbAP2.getValue()))) {
				result = (Object[]) null;
				if (i <= apTabCountMax) {
					result = CompanyAccountingPrincipleDefaultBO.create(
							dbData, 
							companyId, 
							jtAp[i], 
							calculateDepreciation[i].getValueAsBoolean(), 
							Integer.parseInt(depreciationMethod[i].getValue()), 
							yearPercentageTableId[i].getValue(), 
							degressivePercentage[i].getBigDecimal(), 
							annuityInterestTableId[i].getValue(), 
							annuityPercentage[i].getBigDecimal(), 
							Integer.parseInt(startPeriodHandlingMethod[i].getValue()), 
							calculateInterest[i].getValueAsBoolean(), 
							Integer.parseInt(interestCalculationMethod[i].getValue()), 
							interestTableId[i].getValue(), 
							numberOfPeriods, 
							interestPercentage[i].getBigDecimal(), 
							Integer.parseInt(journalingMethod[i].getValue()), 
							mainAccount[i][0].getValue().trim(), 
							mainAccount[i][1].getValue().trim(), 
							mainAccount[i][2].getValue().trim(), 
							mainAccount[i][3].getValue().trim(), 
							mainAccount[i][4].getValue().trim(), 
							mainAccount[i][5].getValue().trim(), 
							mainAccount[i][6].getValue().trim(), 
							mainAccount[i][7].getValue().trim(), 
							mainAccount[i][8].getValue().trim(), 
							daybook[i][0].getValue().trim(), 
							daybook[i][1].getValue().trim(), 
							daybook[i][2].getValue().trim(), 
							daybook[i][3].getValue().trim(), 
							daybook[i][4].getValue().trim(), 
							daybook[i][5].getValue().trim(), 
							daybook[i][6].getValue().trim());
				} else {
					result = CompanyAccountingPrincipleDefaultBO.create(
							dbData, 
							companyId, 
							jtAp[i], 
							mainAccount[i][0].getValue().trim(), 
							mainAccount[i][1].getValue().trim(), 
							mainAccount[i][2].getValue().trim(), 
							mainAccount[i][3].getValue().trim(), 
							mainAccount[i][4].getValue().trim(), 
							mainAccount[i][5].getValue().trim(), 
							mainAccount[i][6].getValue().trim(), 
							mainAccount[i][7].getValue().trim(), 
							mainAccount[i][8].getValue().trim(), 
							daybook[i][0].getValue().trim(), 
							daybook[i][1].getValue().trim(), 
							daybook[i][2].getValue().trim(), 
							daybook[i][3].getValue().trim(), 
							daybook[i][4].getValue().trim(), 
							daybook[i][5].getValue().trim(), 
							daybook[i][6].getValue().trim());
				}
				// The new row is kept so a later save on the same panel updates it instead of
				// creating another.
				accountingPrincipleDefault[i] = (CompanyAccountingPrincipleDefault)result[0];
				message = (String) result[1];
			}
		}
		return message;
	}

	public void setCompanyAdapter(CompanyAdapter companyAdapter) {
		this.companyAdapter = companyAdapter;
	}

	/**
	 * Company lookup used to pick a data set. It shows id and description columns and accepts an
	 * uppercase id of up to 7 characters.
	 */
	protected class DataSetReferenceField extends ODBQueryReferenceField {
		private static final long serialVersionUID = 3347467309006784639L;

		public DataSetReferenceField(DBData dbData, String companyId) throws Exception {
			super("Label.Company", new CompanyQuery(dbData, companyId));
			addOnChangeListener(new MyListener());
			setName(getClass().getName());
			setTableFields(NAMES);
			setTableHeaderLabels(LABELS);
			setValueField(NAMES[0]);
			setDescriptionField(NAMES[1]);
			setTableKeys(new String[] { NAMES[0] });
			setTableHeaderSizes(SIZES);
			setType("upper");
			setLength(7);
			setMaxLength(7);
			setDescriptionLength(40);
			setSearchFields(CompanyPanels.NAMES);
			setSearchFieldLabels(LABELS);
		}

		private class MyListener implements EventListener {
			private static final long serialVersionUID = -4029588484831596780L;
			/**
			 * Picking a data set clears and locks the period count and principle 2 usage, then
			 * copies them from that company if it is found. In UPDATE mode it hides the dimension,
			 * valuation and scheme tabs. Clearing the field unlocks both combos; in UPDATE mode
			 * principle 2 stays locked while the company has asset types.
			 */
			public void event(UIObject object, String type) throws Exception {
				if (getValue().trim().length() > 0) {
					cbNumberOfPeriods.setReadonly(true);
					cbNumberOfPeriods.setValue();
					cbAP2.setValue();
					cbAP2.setReadonly(true);
					Object[] result = CompanyBO.get(dbData, getValue().trim());
					if (result[0] != null) {
						Company dataSetCompany = (Company) result[0];
						cbNumberOfPeriods.setValueAsString(dataSetCompany.getNumberOfPeriods() + "");
						cbAP2.setValueAsString(dataSetCompany.getAccountingPrinciple2Usage() + "");
						setDescription(dataSetCompany.getDescription());
					}
					if (mode == UPDATE) {
						finDimTab.setHidden(true);
						apTab.setHidden(true);
						jtTab.setHidden(true);
					}
				} else {
					cbNumberOfPeriods.setReadonly(false);
					cbAP2.setReadonly(false);
					if (mode == UPDATE) {
						cbAP2.setReadonly(AssetTypeBO.hasAssetTypes(company));
						apTab.setHidden(false);
						jtTab.setHidden(false);
					}
				}
			}
		}
	}

	public class UseAccountingPrinciple2ChangeAction extends Action {
		private static final long serialVersionUID = 6404088286134116694L;

		/**
		 * In NEW mode the valuation and journaling forms are rebuilt from scratch, so the tab
		 * count follows the new principle 2 choice, and environment defaults are reloaded. In
		 * UPDATE mode only tab index 1, which initialize always builds for principle 2, is shown
		 * or hidden. Nothing changes while the scheme tab is hidden.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if (mode == NEW) {
				numberOfPeriods = Integer.parseInt(cbNumberOfPeriods.getValue());
				initializeAccountingPrincipleForms();
				getAccountingPrincipleDefaultsFromEnvironment();
				modifyFieldAttributes();
				initializeJournalingTermForms();
				return true;
			}
			if (jtTab.isHidden()) {
				return true;
			}
			if (!("0".equals(cbAP2.getValue()))) {
				apTabs[1].setHidden(false);
				jtTabs[1].setHidden(false);
				return true;
			}
			apTabs[1].setHidden(true);
			apTabbedPanel.setActiveTab(apTabs[0]);
			jtTabs[1].setHidden(true);
			jtTabbedPanel.setActiveTab(jtTabs[0]);
			return true;
		}
	}

	private class UseOwnBasicDataChangeAction extends Action {
		private static final long serialVersionUID = -6052168292489482271L;

		/**
		 * Without own basic data the data set becomes mandatory and the settings it supplies are
		 * hidden; with it they are shown again.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if (!useOwnBasicData.getValueAsBoolean()) {
				dataSet.setMandatory(true);
				cbNumberOfPeriods.setHidden(true);
				correctionPeriods.setHidden(true);
				cbAP2.setHidden(true);
			} else {
				dataSet.setMandatory(false);
				cbNumberOfPeriods.setHidden(false);
				correctionPeriods.setHidden(false);
				cbAP2.setHidden(false);
			}
			return true;
		}
	}

	private class AssetIdTypeChangeAction extends Action {
		private static final long serialVersionUID = -6052168292489482271L;

		/**
		 * The type is locked once assets exist. Type "A" resets and hides auto numbering and keeps
		 * the length editable. Other types show auto numbering and the start value, and lock the
		 * length once assets exist.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			assetIdType.setReadonly(AssetBO.hasAssets(company));
			if (assetIdType.getValue().equals("A")) {
				// asset id must be alphanumeric
				// set default values and hide changable fields
				assetIdAutoNumber.setValue(false);
				assetIdAutoNumber.setHidden(true);
				assetIdStartValue.setValue("0");
				assetIdStartValue.setHidden(true);
				assetIdLength.setReadonly(false);
				return true;
			} else {
				assetIdAutoNumber.setHidden(false);
				assetIdStartValue.setHidden(false);
				assetIdLength.setReadonly(AssetBO.hasAssets(company));
				return true;
			}
		}
	}

	private class CreditIdTypeChangeAction extends Action {
		private static final long serialVersionUID = 2141277363406563820L;

		public boolean execute(DataObject dataObject) throws Exception {
			// The type lock checks for assets, while the length lock for numeric types checks for
			// credits.
			creditIdType.setReadonly(AssetBO.hasAssets(company));
			if (creditIdType.getValue().equals("A")) {
				// credit id must be alphanumeric
				// set default values and hide changable fields
				creditIdAutoNumber.setValue(false);
				creditIdAutoNumber.setHidden(true);
				creditIdStartValue.setValue("0");
				creditIdStartValue.setHidden(true);
				creditIdLength.setReadonly(false);
				return true;
			} else {
				creditIdAutoNumber.setHidden(false);
				creditIdStartValue.setHidden(false);
				creditIdLength.setReadonly(CreditBO.hasCredits(company));
				return true;
			}
		}
	}

	protected class MainTabActivateAction extends TabActivateAction {
		private static final long serialVersionUID = 2298792855932187199L;

		public MainTabActivateAction(Tab tab, TabbedPanel tabbedPanel) {
			super(tab, tabbedPanel);
		}

		@Override
		public boolean execute(DataObject object) throws Exception {
			object.removeMessages();
			if ("Label.Common".equals(mainTabPanel.getActiveTabName())) {
				// When the period count changed, the three interest table fields are replaced by
				// new ones built for the new count, since table lookups depend on it.
				if (Integer.parseInt(cbNumberOfPeriods.getValue()) != numberOfPeriods) {
					numberOfPeriods = Integer.parseInt(cbNumberOfPeriods.getValue());
					InterestTableReferenceField newObject = new InterestTableReferenceField(dbData, numberOfPeriods);
					apTabbedPanel.replaceUIObject(interestTableId[0], newObject);
					interestTableId[0] = newObject;
					newObject = new InterestTableReferenceField(dbData, numberOfPeriods);
					apTabbedPanel.replaceUIObject(interestTableId[1], newObject);
					interestTableId[1] = newObject;
					newObject = new InterestTableReferenceField(dbData, numberOfPeriods);
					apTabbedPanel.replaceUIObject(interestTableId[2], newObject);
					interestTableId[2] = newObject;
				}
			}
			if ("Label.Valuation".equals(mainTabPanel.getActiveTabName())) {
				for (int i = 0; i <= apTabCountMax; i++) {
					String message = validateAccountingPrincipleForm(i);
					// A valuation error shows a message and returns before super.execute, so the
					// user stays on the failing principle tab.
					if (message != null) {
						object.addUIObject(new Message(message, "error"));
						mainTabPanel.setActiveTabByName("Label.Valuation");
						apTabbedPanel.setActiveTab(apTabs[i]);
						return true;
					}
				}
			}
			// Scheme validation only marks fields, so the switch still goes ahead.
			if ("Label.MainAccountScheme".equals(mainTabPanel.getActiveTabName())) {
				for (int i = 0; i <= jtTabCountMax; i++) {
					validateJournalingTermForm(i);
				}
			}
			super.execute(object);
			return true;
		}
	}

	private class APTabActivateAction extends TabActivateAction {
		private static final long serialVersionUID = 4698365794179208227L;

		public APTabActivateAction(Tab tab, TabbedPanel tabbedPanel) {
			super(tab, tabbedPanel);
		}

		@Override
		public boolean execute(DataObject object) throws Exception {
			// Validates the principle tab found by name and blocks the switch with an error
			// message if it fails.
			object.removeMessages();
			int tabNumber = getActiveAccountingPrincipleTabIndex();
			String message = validateAccountingPrincipleForm(tabNumber);
			if (message != null) {
				object.addUIObject(new Message(message, "error"));
				return true;
			}
			super.execute(object);
			return true;
		}

		/**
		 * Matches the active tab name against apTabTexts by index. If no name matches, it falls
		 * back to apTabCount.
		 */
		private int getActiveAccountingPrincipleTabIndex() {
			String tabName = apTabbedPanel.getActiveTabName();
			for (int i = 0; i <= apTabCountMax; i++) {
				if (apTabTexts[i].equals(tabName)) {
					return i;
				}
			}
			return apTabCount;
		}
	}

	private class JTTabActivateAction extends TabActivateAction {
		private static final long serialVersionUID = 150774253075639729L;

		public JTTabActivateAction(Tab tab, TabbedPanel tabbedPanel) {
			super(tab, tabbedPanel);
		}

		@Override
		public boolean execute(DataObject object) throws Exception {
			// Validates the matched tab, switches tabs, then stores that tab's index plus one as
			// the process attribute; tab 0 gives "1". This needs companyAdapter to be set.
			object.removeMessages();
			int tabNumber = getActiveJournalingsTermTabIndex();
			validateJournalingTermForm(tabNumber);
			super.execute(object);
			companyAdapter.getProcess().setAttribute("disinvestmentReasonMainAccountAP", tabNumber + 1 + "");
			return true;
		}

		private int getActiveJournalingsTermTabIndex() {
			String tabName = jtTabbedPanel.getActiveTabName();
			for (int i = 0; i <= jtTabCountMax; i++) {
				if (jtTabTexts[i].equals(tabName)) {
					return i;
				}
			}
			return jtTabCount;
		}
	}

	private class CalculateDepreciationChangeAction extends Action {
		private static final long serialVersionUID = 7466661560217263804L;
		private int tabNumber = 0;

		public CalculateDepreciationChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}

		/**
		 * Checking the box shows the method and start-period fields;
		 * DepreciationMethodChangeAction decides the rest. Unchecking sets the method to "99" and
		 * hides and clears every dependent field so none of them is saved or validated.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if (calculateDepreciation[tabNumber].getValueAsBoolean()) {
				depreciationMethod[tabNumber].setHidden(false);
				startPeriodHandlingMethod[tabNumber].setHidden(false);
				return true;
			}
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
			return true;
		}
	}

	private class DepreciationMethodChangeAction extends Action {
		private static final long serialVersionUID = -7988927228620312875L;
		private int tabNumber;

		public DepreciationMethodChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}

		/**
		 * Each method shows only its own input and clears the others, so validation and saving see
		 * a single source.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if ("3".equals(depreciationMethod[tabNumber].getValue())) {	// YearPercentageTable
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
			} else if ("12".equals(depreciationMethod[tabNumber].getValue())
					|| "11".equals(depreciationMethod[tabNumber].getValue())) {	// Annuity
				yearPercentageTableId[tabNumber].setMandatory(false);
				yearPercentageTableId[tabNumber].setHidden(true);
				yearPercentageTableId[tabNumber].setValue();
				degressivePercentage[tabNumber].setMandatory(false);
				degressivePercentage[tabNumber].setHidden(true);
				degressivePercentage[tabNumber].setValue();
				// The annuity inputs are shown but not made mandatory;
				// validateAccountingPrincipleForm only rejects both being filled.
				annuityPercentage[tabNumber].setHidden(false);
				annuityInterestTableId[tabNumber].setHidden(false);
			} else if ("2".equals(depreciationMethod[tabNumber].getValue())) {	// Degressive
				yearPercentageTableId[tabNumber].setMandatory(false);
				yearPercentageTableId[tabNumber].setHidden(true);
				yearPercentageTableId[tabNumber].setValue();
				degressivePercentage[tabNumber].setMandatory(true);
				degressivePercentage[tabNumber].setHidden(false);
				annuityPercentage[tabNumber].setMandatory(false);
				annuityPercentage[tabNumber].setHidden(true);
				annuityPercentage[tabNumber].setValue();
				annuityInterestTableId[tabNumber].setMandatory(false);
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
				annuityInterestTableId[tabNumber].setMandatory(false);
				annuityInterestTableId[tabNumber].setHidden(true);
				annuityInterestTableId[tabNumber].setValue();
			}
			return true;
		}
	}

	private class CalculateInterestChangeAction extends Action {
		private static final long serialVersionUID = 3562045469454924093L;
		private int tabNumber = 0;

		public CalculateInterestChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}

		/**
		 * Unchecking sets the method to "0" and hides and clears the table and percentage, which
		 * makes validateAccountingPrincipleForm skip the interest checks.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if (calculateInterest[tabNumber].getValueAsBoolean()) {
				interestCalculationMethod[tabNumber].setHidden(false);
				return true;
			}
			interestCalculationMethod[tabNumber].setHidden(true);
			interestCalculationMethod[tabNumber].setValueAsString("0");
			interestTableId[tabNumber].setHidden(true);
			interestTableId[tabNumber].setValue();
			interestPercentage[tabNumber].setHidden(true);
			interestPercentage[tabNumber].setValue();
			return true;
		}
	}

	private class InterestCalculationMethodChangeAction extends Action {
		private static final long serialVersionUID = -4099934352056207581L;
		private int tabNumber;

		public InterestCalculationMethodChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}

		/**
		 * Method "0" hides and clears the table and percentage; any other method shows both.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if ("0".equals(interestCalculationMethod[tabNumber].getValue())) {
				interestTableId[tabNumber].setHidden(true);
				interestTableId[tabNumber].setValue();
				interestPercentage[tabNumber].setHidden(true);
				interestPercentage[tabNumber].setValue();
			} else {
				interestTableId[tabNumber].setHidden(false);
				interestPercentage[tabNumber].setHidden(false);
			}
			return true;
		}
	}

	private class JournalingMethodChangeAction extends Action {
		private static final long serialVersionUID = -6923482772793225623L;
		private int tabNumber;
		private FloatBar floatBar = null;

		public JournalingMethodChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}

		/**
		 * NEW mode hands the work to the adapter's float bar builder. In UPDATE mode method "9"
		 * hides this scheme tab and activates the first visible one, or hides the whole scheme tab
		 * if none is left. Other methods show the tab, make it active and store its index plus one
		 * as the process attribute.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if (mode == NEW) {
				companyAdapter.createAccountingPrincipleFloatBar(dataObject);
				return true;
			}
			if (jtTab.isHidden()) {
				return true;
			}
			if ("9".equals(journalingMethod[tabNumber].getValue())) {
				jtTabs[tabNumber].setHidden(true);
				for (int i = 0; i <= jtTabCountMax; i++) {
					if (!jtTabs[i].isHidden()) {
						jtTabbedPanel.setActiveTab(jtTabs[i]);
						return true;
					}
				}
				jtTab.setHidden(true);
				return true;
			}
			jtTabs[tabNumber].setHidden(false);
			// The previous float bar is removed first, so repeated runs do not stack bars on the
			// tab.
			if (floatBar != null) {
				floatBar.removeAllChildUIObjects();
				jtTabs[tabNumber].removeUIObject(floatBar, false);
				floatBar = null;
			}
			if ("1".equals(journalingMethod[tabNumber].getValue()) && floatBar == null && disinvestmentReasonMainAccountAction != null) {
				floatBar = new FloatBar();
				floatBar.alignment(1);
				floatBar.addAction(disinvestmentReasonMainAccountAction);
				jtTabs[tabNumber].add(floatBar);
			}
			jtTabbedPanel.setActiveTab(jtTabs[tabNumber]);
			jtTab.setHidden(false);
			companyAdapter.getProcess().setAttribute("disinvestmentReasonMainAccountAP", tabNumber + 1 + "");
			return true;
		}
	}

	private class CurrentYearChangeAction extends Action {
		private static final long serialVersionUID = -6105321829732068607L;

		public CurrentYearChangeAction() {
		}

		/**
		 * Before switching years it checks the shown block values against the period count. On an
		 * error it reverts the selection. Otherwise it stores the values in the previous year's
		 * slots and marks them changed. It then loads the new year's values and locks them for
		 * aggregated years. With 12 periods, a from value of 13 fails and the old year stays
		 * selected.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			int limit = Integer.parseInt(cbNumberOfPeriods.getSelectedOptionValue());
			int periodFrom = 0;
			int periodTo = 0;
			if (!firstTime) {
				dataObject.removeMessages();
				if (blockFrom.getIntValue() == 0) {
					periodFrom = 0;
				} else {
					periodFrom = blockFrom.getIntValue(); 
				}
				boolean errorFrom = validate(dataObject, periodFrom, limit, blockFrom);
				if (blockTo.getIntValue() == 0) {
					periodTo = 0;
				} else {
					periodTo = blockTo.getIntValue(); 
				}
				boolean errorTo = validate(dataObject, periodTo, limit, blockTo);
				if (errorFrom || errorTo) {
					currentBookYear.setSelectedOptionValue(ayr[previousYearIndex]);
					return true;
				}
				if (periodFrom != abf[previousYearIndex]) {
					abf[previousYearIndex] = periodFrom;
					chg[previousYearIndex] = true;
				}
				if (periodTo != abt[previousYearIndex]) {
					abt[previousYearIndex] = periodTo;
					chg[previousYearIndex] = true;
				}
			}
			firstTime = false;
			String currentYear = currentBookYear.getSelectedOptionValue();
			// If no stored year matches the selection, the fields and previousYearIndex keep their
			// previous values.
			for (int index = 0; index < arraySize; index++ ) {
				if (currentYear.equals(ayr[index])) {
					blockFrom.setValue(abf[index]);
					blockFrom.setReadonly(agg[index]);
					blockTo.setValue(abt[index]);
					blockTo.setReadonly(agg[index]);
					previousYearIndex = index;
					break;
				}
			}
			return true;
		}

		/**
		 * Both checks can add a message to the data object, and either one marks the field.
		 * Returns true when any check failed.
		 */
		private boolean validate(DataObject dataObject, int period, int limit, NumberField numberField) throws Exception {
			boolean error = false;
			String message;
			numberField.removeInvalidTag();
			if (period > limit) {
				message = dataObject.translate("Label.TheAttribute", dataObject.getLocale()) + " '" + numberField.getLabel() + "' " + dataObject.translate("Label.CanNotBeGreaterThan", dataObject.getLocale()).toLowerCase() + " " + limit;
				dataObject.addUIObject(new Message(message, "error"));
				numberField.setInvalidTag();
				error = true;
			}
			if (period < 0) {
				message = dataObject.translate("Label.TheAttribute", dataObject.getLocale()) + " '" + numberField.getLabel() + "' " + dataObject.translate("Label.CanNotBeLessThanZero", dataObject.getLocale()).toLowerCase();
				dataObject.addUIObject(new Message(message, "error"));
				numberField.setInvalidTag();
				error = true;
			}
			return error;
		}
	}

	private class DimensionComboBoxChangeAction extends Action {
		private static final long serialVersionUID = 1L;
		/**
		 * Row index 0-5 into dims, mans, dfts and the grid, not an analysis group sequence number.
		 */
		int seqNr = 0; 
		
		public DimensionComboBoxChangeAction(int seqNr) { 
			this.seqNr = seqNr; 
		} 

		/**
		 * Shows a default analysis code field only for a selected group whose usage is 1. Choosing
		 * "0" clears and locks the mandatory flag. An existing default field is removed before a
		 * new one is added.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if ("0".equals(dims[seqNr].getValue())) { 
				mans[seqNr].setValue(false); 
				mans[seqNr].setReadonly(true); 
				gridLayout.removeUIObject(dfts[seqNr],false); 
				dfts[seqNr] = null; 
			} else { 
				mans[seqNr].setReadonly(false); 
				gridLayout.removeUIObject(dfts[seqNr],false); 
				// The group is looked up by the company id and the selected sequence number, so
				// this action needs an existing company.
				AnalysisGroup group = (AnalysisGroup)AnalysisGroupBO.get(dbData, company.getId(),Integer.parseInt(dims[seqNr].getValue()))[0]; 
				if ((group!=null)&&group.getUsage() == 1) { 
					AnalysisCodeReferenceField refField =  new AnalysisCodeReferenceField(dbData, group); 
					refField.setDiscardLabel(true); 
					refField.setDescriptionLength(33); 
					// The default field goes into column 5 of the row's grid line, and dfts keeps
					// it for setValues and update.
					gridLayout.add(refField, seqNr + 1, 5); 
					dfts[seqNr] = refField; 
				} else { 
					dfts[seqNr] = null; 
				} 
			}
			return true; 
		}
		
	} 
}
