/*
 * Compares two sets of fixed-asset figures, labelled general ledger and FAC, for a company and
 * book year, and lets the user drill down from a main-account list into per-period,
 * per-asset-type, investment and transaction views. show renders the year selection, and its OK
 * action calls internalShow, which loads the comparison values and shows the main table. Context
 * actions on that table route to showAcquisitionAccount, showDepreciationAccount, showCostAccount,
 * showMultipleTypes and showInvestmentAndDisinvestment, and period or investment rows in turn open
 * transaction windows. The views share state through fields: the selected glComparisonValue, its
 * currentIndex, mainAccountSeqNr and the transaction query parameters, so each drill-down relies
 * on an earlier call having set them.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.ComparisonBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.fac.queries.TransactionQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;

public class GLComparisonAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = -7259799335509142079L;

	public static final String PAGE = GLComparisonAdapter.class.getName();
	
	// Class specific constant(s)
	private final static BigDecimal ZERO = new BigDecimal("0.00");
	
	// Instance variable(s)
	private Company company; 
	/**
	 * Periods shown in the main account view: numberOfPeriods, plus one when the company has
	 * correction periods, so 12 becomes 13 and rows then run from period 0 to 13.
	 */
	private int theNumberOfPeriods; 
	private int year;
	private int accountingPrinciple;
	
	/**
	 * Position of glComparisonValue within mainGLComparisonValues, moved in step by the type
	 * navigation so the previous and next type buttons can be disabled at the first and last
	 * entries.
	 */
	private int currentIndex;

	/**
	 * Guards for the lazy view setup methods; each is tested before calling the matching
	 * initialize method.
	 */
	private boolean mainAccountViewInitialized = false;
	private boolean multipleTypesViewInitialized = false;
	private boolean investmentAndDisinvestmentViewInitialized = false;
	
	/**
	 * Created in initialize; supplies the comparison values and refreshes a value's details before
	 * each drill-down view is built.
	 */
	private ComparisonBP businessProcess;
	/**
	 * Main comparison value the drill-down views show; set from the selected table row or by
	 * previous and next type navigation.
	 */
	private ComparisonValue glComparisonValue;
	
	private FieldGroup fg1;
	private BookYearField byfYear;
	private ComboBox cbAccountingPrinciple;
	private FloatBar fb1;
	private Action ok;
	
	private String subScreenName;
	private FieldGroup fg3;

	private Field fYear;
	private Field aPrinciple;
	private ReferenceField rfMA1;
	private FloatBar fb2;
	private FloatBar fb3B;
	private Action previousType;
	private Action nextType;
	private Action previousAccount;
	private Action nextAccount;
	
	private CollectionTable table = null;
		
	/**
	 * Column properties of the main table; index i lines up with LABELS, SIZES and transformers,
	 * so these four arrays must keep the same length and order.
	 */
	private static final String[] NAMES = {
		"acquisitionAccountDescription",
		"multipleTypes",
		"gLAcquisitionTotal",
		"fACAcquisitionTotal",
		"acquisitionTotalDifference",
		"gLDepreciationTotal",
		"fACDepreciationTotal",
		"depreciationTotalDifference"};
	private static final String[] LABELS = {
			"Label.Description",
			"Label.MultipleTypes",
			"Label.AcquisitionValue_GL",
			"Label.AcquisitionValue_FAC",
			"Label.AcquisitionTotalDifference",
			"Label.DepreciationValue_GL",
			"Label.DepreciationValue_FAC",
			"Label.DepreciationTotalDifference" };
	/**
	 * Header tooltips for the three narrow 20-wide icon columns of the main table.
	 */
	private static final String[] TOOLTIPS = {
		"Label.MultipleTypes",
		"Label.AcquisitionTotalDifference",
		"Label.DepreciationTotalDifference" };
	private static final short[] SIZES = { 150, 20, 120, 120, 20, 120, 120, 20 };

	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ComparisonDifferenceImageTransformer DIFFERENCETRANSFORMER = new ComparisonDifferenceImageTransformer();
	private static final MultipleTypesImageTransformer MULTIPLETYPESTRANSFORMER = new MultipleTypesImageTransformer();
	
	/**
	 * A null entry leaves the description column untransformed; the two difference columns use the
	 * image transformer, the amounts the decimal one.
	 */
	private Transformer[] transformers = { null, MULTIPLETYPESTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER };
	
	/**
	 * Context actions of the main table, built in initialize; GLComparisonValueTableRowMethod
	 * depends on their order.
	 */
	private Action[] rowActions;
	// Main account view
	public class InternalRow implements Serializable {
		private static final long serialVersionUID = 6253036941608626499L;
		/**
		 * These constants match the getter names below, which MAV_NAMES and IAD_NAMES refer to as
		 * column properties; the same row type serves both views with different meanings per
		 * field.
		 */
		public static final String PERIOD = "period";
		public static final String DESCRIPTION = "description";
		public static final String AMOUNT1 = "amount1";
		public static final String AMOUNT2 = "amount2";
		public static final String AMOUNT3 = "amount3";
		public static final String AMOUNT4 = "amount4";
		public static final String DIFFERENCE_INDICATOR_1 = "differenceIndicator_1";
		public static final String DIFFERENCE_INDICATOR_2 = "differenceIndicator_2";
		
		/**
		 * Set only by the investment view, where 0 to 4 identify its five fixed rows; the main
		 * account view keys its rows on period instead.
		 */
		int seqNbr;
		int period;
		String description;
		BigDecimal amount1;
		BigDecimal amount2;
		BigDecimal amount3;
		BigDecimal amount4;
		BigDecimal differenceIndicator_1;
		BigDecimal differenceIndicator_2;
		InternalRow() {
		};
		public int getPeriod() {
			return period;
		}
		public String getDescription() {
			return description;
		}
		public BigDecimal getAmount1() {
			return amount1;
		}
		public BigDecimal getAmount2() {
			return amount2;
		}
		public BigDecimal getAmount3() {
			return amount3;
		}
		public BigDecimal getAmount4() {
			return amount4;
		}
		public BigDecimal getDifferenceIndicator_1() {
			return differenceIndicator_1;
		}
		public BigDecimal getDifferenceIndicator_2() {
			return differenceIndicator_2;
		}
	}

	private CollectionTable mainAccountViewTable;
	/**
	 * amount1 and amount2 hold the figures of one period and amount3 and amount4 the year-to-date
	 * figures, each pair labelled general ledger then FAC.
	 */
	private static final String[] MAV_NAMES = {
		"period",
		"amount1",
		"amount2",
		"differenceIndicator_1",
		"amount3",
		"amount4"};
	private static final String[] MAV_LABELS = {
		"Label.Period.short",
		"Label.GeneralLedger",
		"FAC",
		"Label.Difference",
		"Label.GeneralLedger",
		"FAC"
	};
	private static final String[] MAV_TOOLTIPS = {
		"Label.Difference",
	};
	private static final short[] MAV_SIZES = { 30, 202, 120, 20, 202, 120 };
	/**
	 * Aligned by index with MAV_NAMES: only the difference column gets the image transformer.
	 */
	private Transformer[] MAV_transformers = { null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER };
	private Action[] MAV_rowActions;

	/**
	 * Account of the selected value currently shown: 1 acquisition, 2 depreciation, 3 depreciation
	 * cost, as set by the show methods; 0 until one of them has run.
	 */
	private int mainAccountSeqNr = 0;
	/**
	 * Passed unchanged to every TransactionQuery built here.
	 */
	private String cora = "A";
	/**
	 * Transaction type code passed to TransactionQuery, chosen by the transaction window methods
	 * just before the table is built.
	 */
	private int mainTransactionType;

	/**
	 * True when the environment has a non-blank operation area; handed to the business process.
	 */
	private boolean isFMS;

	// Transaction table
	private int numberOfCorrectionPeriods;
	/**
	 * Input components the transaction tables use for search fields, keyed by search name; only
	 * transactionType gets one, a combo box.
	 */
	private Map<String,ComboBox> inputComponents = new HashMap<String,ComboBox>();
	private Action[] transactionRowActions;
	private CommonTable.SearchPanel searchPanel;
	
	/**
	 * Holds only the entries with bean type 0, in the order the business process returned them;
	 * the other entries stay in glComparisonValues and feed the multiple types view.
	 */
	private Collection<Serializable> mainGLComparisonValues;
	private Collection<Serializable> subGLComparisonValues;
	private Collection glComparisonValues;
	
	// sub table
	private CollectionTable subTable;
	/**
	 * Columns of the per-asset-type view; three amount columns each followed by a narrow
	 * difference indicator.
	 */
	private static final String[] SUB_NAMES = {
		"assetTypeId",
		"assetTypeDescription",
		"fACAcquisitionTotal",
		"acquisitionTotalDifference",
		"fACDepreciationTotal",
		"depreciationTotalDifference",
		"fACCostTotal",
		"costTotalDifference" };
	private static final String[] SUB_LABELS = {
			"Label.Id",
			"Label.Description",
			"Label.AcquisitionValue",
			"Label.AcquisitionTotalDifference",
			"Label.Depreciations",
			"Label.DepreciationTotalDifference",
			"Label.DepreciationCosts",
			"Label.CostTotalDifference" };
	private static final String[] SUB_TOOLTIPS = {
		"Label.AcquisitionTotalDifference",
		"Label.DepreciationTotalDifference",
		"Label.CostTotalDifference" };
	private static final short[] SUB_SIZES = { 100, 200, 120, 20, 120, 20, 120, 20 };
	private Transformer[] SUB_transformers = { null, null, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER };

	// Investment and disinvestment table
	private CollectionTable iadTable;
	/**
	 * amount1 is the acquisition figure, amount2 the depreciation figure and amount3 their
	 * difference; the indicators are filled only on the closing row.
	 */
	private static final String[] IAD_NAMES = {
		"description",
		"amount1",
		"differenceIndicator_1",
		"amount2",
		"differenceIndicator_2",
		"amount3" };
	private static final String[] IAD_LABELS = {
			"Label.Description",
			"Label.AcquisitionValue_FAC",
			"Label.AcquisitionTotalDifference",
			"Label.DepreciationValue_FAC",
			"Label.DepreciationTotalDifference",
			"Label.BookValue" };
	private static final String[] IAD_TOOLTIPS = {
		"Label.AcquisitionTotalDifference",
		"Label.DepreciationTotalDifference" };
	private static final short[] IAD_SIZES = { 200, 120, 20, 120, 20, 120 };
	private Transformer[] IAD_transformers = { null, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER };
	private Action[] IAD_rowActions;

	/**
	 * Neighbours of glComparisonValue in mainGLComparisonValues, recomputed on each previous or
	 * next type request.
	 */
	private ComparisonValue previousComparisonValue, nextComparisonValue;

	// common transaction table
	private static String[] T_NAMES = {
		"assetId",
		"AssetDescription",
		"valueForAmount1",
		"documentAndSequenceNumber",
		"description",
		"daybookId",
		"voucherId",
		"state",
		"incomingFinancialTransaction" };
	private static String[] T_LABELS = {
			"Label.Id",
			"Label.Description",
			"Label.Amount",
			"Label.TransNbrShort",
			"Label.Description",
			"Label.Daybook",
			"Label.VoucherId",
			"Label.State",
			"Label.IncomingFinancialTransaction" };
	private static String[] T_TOOLTIPS = { "Label.State", "Label.IncomingFinancialTransaction" };
	private static short[] T_SIZES = { 80, 180, 110, 80, 180, 60, 60, 20, 20 };
	/**
	 * Only the asset id column gets an explicit column type.
	 */
	private static String[] T_TYPES = { "text", null, null, null, null, null, null, null, null };
	private static final ZeroBigDecimalToBlankTransformer ZBD_DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	private static Transformer[] T_TRANSFORMERS = { null, null, ZBD_DECIMALTRANSFORMER, null, null, null, null, new TransactionStateImageTransformer(), new IncomingFinancialTransactionImageTransformer() };
	private static boolean[] T_COLUMNNOWRAPS = { true,true,true,true,true,true,true,true,true };
	/**
	 * Description and amount columns are not sortable; the rest are.
	 */
	private static boolean[] T_SORTABLE = { true,false,false,false,true,true,true,true,true };
	/**
	 * Of these search names, transactionType is the only one with an entry in inputComponents.
	 */
	private static String[] T_SEARCH_NAMES = { "assetId", "documentNr", "voucherId", "transactionType" };
	private static String[] T_SEARCH_LABELS = { "Label.AssetId", "Label.Transaction", "Label.VoucherId", "Label.TransactionType" };

	// Transaction table
	private ODBTable transactionTable;
	/**
	 * Period and lower period bound handed to TransactionQuery; set by showMAVTransactions or
	 * showIADTransactions right before the table is built.
	 */
	private int period;
	private int greaterThanPeriod;
	
	/**
	 * Asset type ids of glComparisonValue, retrieved each time a transaction window opens.
	 */
	private String[] typeIds;
	/**
	 * Per-instance copy, so switching its amount column for one account view does not affect other
	 * instances.
	 */
	private String[] tNames = T_NAMES.clone();
	
	/**
	 * With no active company the constructor stops before initialize, leaving company,
	 * businessProcess and all UI fields null; show checks companyId again and reports an error
	 * instead.
	 */
	public GLComparisonAdapter(ESPProcess process, DataObject input) throws Exception {
		super(process,input);
		if (companyId == null)
			return;
		initialize(input);
	}

	/**
	 * Method initialize.
	 * @param input DataObject
	 */
	private void initialize(DataObject input) throws Exception {
		// Uses the first element returned by CompanyBO.get, so a company must exist for companyId.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		
		numberOfCorrectionPeriods = company.getNumberOfCorrectionPeriods();
		theNumberOfPeriods = numberOfPeriods;
		if (numberOfCorrectionPeriods > 0)
			theNumberOfPeriods += 1;

		// A blank or whitespace-only operation area leaves isFMS false; getOperationArea must not
		// return null here.
		if (env.getOperationArea().trim().length() > 0)
			isFMS = true;

		// The business process gets numberOfPeriods, not theNumberOfPeriods; the extra correction
		// period only widens the displayed period range.
		businessProcess = new ComparisonBP(dbData,loginHelper.getAs400(),env,company,numberOfPeriods,isFMS);
		
		fg1 = new FieldGroup("");
		byfYear = new BookYearField("Label.BookYear", bookYear, bookYearMin, bookYearMax);
		byfYear.setReadonly(false);
		fg1.add(byfYear);
		// The combo box gets a single option with value 1, selected and read-only, so internalShow
		// always parses accountingPrinciple as 1.
		cbAccountingPrinciple = new ComboBox("Label.AccountingPrinciple");
		cbAccountingPrinciple.addOption(env.getAPName1(),"1");
		cbAccountingPrinciple.setSelectedOptionValue("1");
		cbAccountingPrinciple.setReadonly(true);
		fg1.add(cbAccountingPrinciple);
		
		fb1 = new FloatBar();
		// Validated default action; show may attach a confirmation message to it.
		ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("internalShow");
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fb1.addAction(ok);
		fb1.addAction(finish);
		
		fb2 = new FloatBar();
		// Back from the main table returns to the year selection.
		fb2.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show"));
		fb2.addAction(finish);
		
		Action acquisitionAction = new Action("Label.AcquisitionValue").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showAcquisitionAccount");
		Action depreciationAction = new Action("Label.Depreciations").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showDepreciationAccount");
		Action costAction = new Action("Label.DepreciationCosts").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showCostAccount");
		Action multipleTypesAction = new Action("Label.MultipleTypes").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showMultipleTypes");
		Action investmentAction = new Action("Label.InvestmentsAndDisinvestments").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showInvestmentAndDisinvestment");
		// GLComparisonValueTableRowMethod treats index 3 as the multiple types action, so these
		// five must keep this order.
		rowActions = new Action[] { 
			acquisitionAction,
			depreciationAction,
			costAction,
			multipleTypesAction, 
			investmentAction };
	}

	public DataObject show(DataObject dataObject) throws Exception {
		if (companyId == null) {
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}
		
		clearScreen(true,false,true);
		
		dataObject.addUIObject(new Header("Title.GLComparison","screen_name"));
		
		// Mandatory only on this screen; internalShow clears the flag and makes the year
		// read-only.
		byfYear.setMandatory(true);
		dataObject.addUIObject(fg1);
		dataObject.addUIObject(fb1);


		// The business process reads from the global default database, so dbData is swapped in for
		// the call and the "fac" default restored afterwards, also when the call throws.
		DBData tempDBData = DBData.getDefaultDBData("fac");
		DBPersistenceManager.setDefaultDataBase(dbData);
		BigDecimal[] totals;
		try {
			totals = ComparisonBP.retrieveCompanyTotals(company, 1, true, true);
		} finally {
			DBPersistenceManager.setDefaultDataBase(tempDBData);
		}
		// The four totals form two pairs compared through doubleValue, so scale is ignored: 10.0
		// and 10.00 count as equal. When either pair differs, OK asks for confirmation before
		// internalShow runs.
		if ((totals[0].doubleValue() != totals[1].doubleValue()) || 
			(totals[2].doubleValue() != totals[3].doubleValue()))
				ok.setConfirmationMessage("InternalDifferencesFound");
		
		return dataObject;
	}
	
	/**
	 * Reads year and principle on every call, but loads the comparison values and builds the table
	 * only while table is still null, so later calls reuse the first load.
	 */
	public DataObject internalShow(DataObject dataObject) throws Exception {
		year = Integer.parseInt(byfYear.getValue());
		accountingPrinciple = Integer.parseInt(cbAccountingPrinciple.getValue());
		if (table == null) {
			glComparisonValues = businessProcess.retrieveGLComparisonValues(accountingPrinciple,year);
			// On a null or empty result the message is returned and table stays null, so the next
			// OK tries the load again.
			if (glComparisonValues == null || glComparisonValues.isEmpty()) {
				dataObject.addUIObject(new Message("MainAccountSchemesOnAssetTypeLevelInvalid", "error"));
				return dataObject;
			}
			createTable();
		}
		
		// Must run before rfMA1 and fg3 are used below.
		if (!mainAccountViewInitialized)
			initializeMainAccountView();
		
		byfYear.setReadonly(true);
		byfYear.setMandatory(false);
		// The main overview has no single account, so the reference field shows the translated
		// not-applicable text with an empty description.
		rfMA1.setValue(dataObject.translate("Label.NotApplicable.short",dataObject.getLocale()));
		rfMA1.setDescription("");
		
		clearScreen(true,false,true);
	
		dataObject.addUIObject(new Header("Title.GLComparison","screen_name"));
		dataObject.addUIObject(new Header("Label.Common","sub_screen_name"));
		dataObject.addUIObject(fg3);
		
		dataObject.addUIObject(table);
		dataObject.addUIObject(fb2);
		
		return dataObject;
	}

	/**
	 * Method createTable.
	 * @throws Exception
	 */
	private void createTable() throws Exception {
		// Gives consecutive indexes to main entries only: bean types 0, 1, 0 yield indexes 0 and 1
		// on the first and third values. The show methods read that index back into currentIndex.
		int index = 0;
		mainGLComparisonValues = new Vector<Serializable>();
		Iterator cvi = glComparisonValues.iterator();
		while (cvi.hasNext()) {
			ComparisonValue glComparisonValue = (ComparisonValue) cvi.next();
			if (glComparisonValue.getBeanType() == 0) {
				glComparisonValue.setCurrentIndex(index);
				mainGLComparisonValues.add(glComparisonValue);
				index++;
			}
		}
		
		table = new CollectionTable(ComparisonValue.class, mainGLComparisonValues, 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(transformers);
		table.setSortable(false);
		table.setSelectable(false);
		// The row method decides per row which context actions appear.
		TableHelper.createMenu(table, null, rowActions, new GLComparisonValueTableRowMethod());
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}
	
	/**
	 * The acquisition view has no account check, unlike the depreciation and cost views below.
	 */
	public DataObject showAcquisitionAccount(DataObject dataObject) throws Exception {
		glComparisonValue = (ComparisonValue) TableHelper.getSelectedItem(dataObject);
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 1;	// acquisition account
		return createMainAccountView(dataObject);
	}
	
	public DataObject showDepreciationAccount(DataObject dataObject) throws Exception {
		glComparisonValue = (ComparisonValue) TableHelper.getSelectedItem(dataObject);
		// A depreciation view needs a depreciation account; an empty one raises a user message
		// naming the acquisition account and its description, and no view state changes.
		if (glComparisonValue.getDepreciationAccount().length() == 0) {
			TokenList tl = new TokenList();
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccount());
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccountDescription());
			tl.addTranslatable("nl.quarara.fac.language","Depreciations");
			throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language","no_main_account_defined",tl));
		}
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 2;	// depreciation account
		return createMainAccountView(dataObject);
	}
	
	public DataObject showCostAccount(DataObject dataObject) throws Exception {
		glComparisonValue = (ComparisonValue) TableHelper.getSelectedItem(dataObject);
		// Same guard as for depreciation, on the cost account.
		if (glComparisonValue.getCostAccount().length() == 0) {
			TokenList tl = new TokenList();
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccount());
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccountDescription());
			tl.addTranslatable("nl.quarara.fac.language","DepreciationCosts");
			throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language","no_main_account_defined",tl));
		}
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 3;	// depreciation cost account
		return createMainAccountView(dataObject);
	}
	
	/**
	 * Builds the header fields and button bar shared by all three account views; year and
	 * principle are copied as values at the time of this call.
	 */
	private void initializeMainAccountView() throws Exception {
		fg3 = new FieldGroup("");

		fYear = new Field("Label.BookYear");
		fYear.setValue(byfYear.getValue());
		fYear.setReadonly(true);
		rfMA1 = new ReferenceField("Label.MainAccount");
		rfMA1.setDescriptionLength(40);
		rfMA1.setReadonly(true);
		aPrinciple = new Field("Label.AccountingPrinciple");
		aPrinciple.setValue(cbAccountingPrinciple.getSelectedOption().getLabel());
		aPrinciple.setReadonly(true);
		
		previousType = new Action("Button.PreviousType").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showPreviousType");
		nextType = new Action("Button.NextType").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showNextType");
		
		fg3.add(fYear);
		fg3.add(aPrinciple);
		fg3.add(rfMA1);
		
		fb3B = new FloatBar();
		// Back returns to the main comparison table through internalShow.
		fb3B.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("internalShow"));
		// These fixed labels are replaced in createMainAccountView by the names of the accounts
		// they lead to.
		previousAccount = new Action("< Account").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showPreviousAccount");
		nextAccount = new Action("Account >").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showNextAccount");
		fb3B.addAction(previousType);
		fb3B.addAction(nextType);
		fb3B.addAction(previousAccount);
		fb3B.addAction(nextAccount);
		fb3B.addAction(finish);

		// The account view and the investment view each get one transactions action, routed to
		// different methods.
		Action action = new Action("Label.Transactions").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showMAVTransactions");
		MAV_rowActions = new Action[] {	action }; 

		action = new Action("Label.Transactions").setAdapter(this.getProcessAdapterPageName(PAGE)).setMethod("showIADTransactions");
		IAD_rowActions = new Action[] {	action }; 
	}
	
	/**
	 * Finds the neighbours of glComparisonValue and checks that the one in the requested direction
	 * has the account the current view needs. It throws before any navigation field besides the
	 * neighbours changes, so the current view stays.
	 */
	private void determinePreviousAndNextComparisonValue(boolean evokedFromPrevious) throws Exception {
		nextComparisonValue = null;
		previousComparisonValue = null;
		
		ComparisonValue currentComparisonValue = null;
		ComparisonValue theComparisonValue = null;
		// For entries A, B, C with B current: A ends as previous, C as next and the loop stops
		// there.
		Iterator mi = mainGLComparisonValues.iterator();
		while (mi.hasNext()) {
			theComparisonValue = (ComparisonValue) mi.next();
			if (theComparisonValue.equals(glComparisonValue)) {
				currentComparisonValue = theComparisonValue;
			} else if (currentComparisonValue != null) {
				nextComparisonValue = theComparisonValue;
				break;
			} else {
				previousComparisonValue = theComparisonValue;
			}
		}

		// && binds tighter than ||, so this returns when the neighbour in the requested direction
		// is missing; the callers then see null and keep the current view.
		if (evokedFromPrevious && previousComparisonValue == null || !evokedFromPrevious && nextComparisonValue == null)
			return;
		
		if (evokedFromPrevious)
			theComparisonValue = previousComparisonValue;
		else
			theComparisonValue = nextComparisonValue;
			
		// Only depreciation and cost views need a check; every value has an acquisition account to
		// show.
		if (mainAccountSeqNr == 2) {
			if (theComparisonValue.getDepreciationAccount().length() == 0) {
				TokenList tl = new TokenList();
				tl.addNonTranslatable(theComparisonValue.getAcquisitionAccount());
				tl.addNonTranslatable(theComparisonValue.getAcquisitionAccountDescription());
				tl.addTranslatable("nl.quarara.fac.language","Depreciations");
				throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language","no_main_account_defined",tl));
			}
		} else if (mainAccountSeqNr == 3) {
			if (theComparisonValue.getCostAccount().length() == 0) {
				TokenList tl = new TokenList();
				tl.addNonTranslatable(theComparisonValue.getAcquisitionAccount());
				tl.addNonTranslatable(theComparisonValue.getAcquisitionAccountDescription());
				tl.addTranslatable("nl.quarara.fac.language","DepreciationCosts");
				throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language","no_main_account_defined",tl));
			}
		}
	}
	
	public DataObject showPreviousType(DataObject dataObject) throws Exception {
		determinePreviousAndNextComparisonValue(true);
		if (previousComparisonValue == null)
			return dataObject;
		glComparisonValue = previousComparisonValue;
		// Kept in step with glComparisonValue so createMainAccountView can disable buttons at the
		// list ends.
		currentIndex--;
		return createMainAccountView(dataObject);
	}
	
	public DataObject showNextType(DataObject dataObject) throws Exception {
		determinePreviousAndNextComparisonValue(false);
		if (nextComparisonValue == null)
			return dataObject;
		glComparisonValue = nextComparisonValue;
		currentIndex++;
		return createMainAccountView(dataObject);
	}
	
	/**
	 * From acquisition this goes to depreciation; from depreciation or cost it goes to
	 * acquisition, matching the labels set in createMainAccountView.
	 */
	public DataObject showPreviousAccount(DataObject dataObject) throws Exception {
		if (mainAccountSeqNr == 1)
			mainAccountSeqNr = 2;
		else
			mainAccountSeqNr = 1;
		return createMainAccountView(dataObject);
	}
	
	/**
	 * From cost this goes to depreciation; from acquisition or depreciation it goes to cost.
	 */
	public DataObject showNextAccount(DataObject dataObject) throws Exception {
		if (mainAccountSeqNr == 3)
			mainAccountSeqNr = 2;
		else
			mainAccountSeqNr = 3;
		return createMainAccountView(dataObject);
	}
	
	/**
	 * Refreshes the details of glComparisonValue through the business process, then rebuilds the
	 * period table from scratch for the current mainAccountSeqNr.
	 */
	private DataObject createMainAccountView(DataObject dataObject) throws Exception {
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);
		
		subScreenName = glComparisonValue.getAcquisitionAccountDescription();
		switch (mainAccountSeqNr) {
		case 1:
			rfMA1.setDescription(glComparisonValue.getAcquisitionAccountDescription());
			// Parsing drops leading zeros, so an account "00420" shows as 420; an account that is
			// not numeric throws NumberFormatException.
			rfMA1.setValue("".concat(String.valueOf(Integer.parseInt(glComparisonValue.getAcquisitionAccount().trim()))));
			break;
		case 2:
			rfMA1.setDescription(glComparisonValue.getDepreciationAccountDescription());
			rfMA1.setValue("".concat(String.valueOf(Integer.parseInt(glComparisonValue.getDepreciationAccount().trim()))));
			break;
		case 3:
			rfMA1.setDescription(glComparisonValue.getCostAccountDescription());
			rfMA1.setValue("".concat(String.valueOf(Integer.parseInt(glComparisonValue.getCostAccount().trim()))));
			break;
		}

		Vector<Serializable> maRows = new Vector<Serializable>();
		InternalRow maRow;
		// Figures come in pairs per account: 0 and 1 for acquisition, 2 and 3 for depreciation, 4
		// and 5 for cost, the even one in the general ledger columns and the odd one in the FAC
		// columns.
		int figureType = (mainAccountSeqNr - 1) * 2;
		// Inclusive bound gives theNumberOfPeriods + 1 rows, starting at period 0, which matches
		// the page size below so all rows fit on one page.
		for (int period = 0; period <= theNumberOfPeriods; period++) {
			maRow = new InternalRow();
			maRow.period = period;
			
			maRow.amount1 = glComparisonValue.getFigure(figureType,period);
			maRow.amount3 = glComparisonValue.getFigureYTD(figureType,period);
			maRow.amount2 = glComparisonValue.getFigure(figureType + 1,period);
			maRow.amount4 = glComparisonValue.getFigureYTD(figureType + 1,period);
			
			switch (mainAccountSeqNr) {
			case 1:
				// Only the per-period columns get a difference indicator; the year-to-date pair
				// has none.
				maRow.differenceIndicator_1 = glComparisonValue.getAcquisitionDetailDifference(period);
				break;
			case 2:
				maRow.differenceIndicator_1 = glComparisonValue.getDepreciationDetailDifference(period);
				break;
			case 3:
				maRow.differenceIndicator_1 = glComparisonValue.getCostDetailDifference(period);
				break;
			}
			maRows.add(maRow);
		}
		mainAccountViewTable = new CollectionTable(InternalRow.class,maRows, theNumberOfPeriods + 1);
		mainAccountViewTable.setName(PAGE + "-mavTable");
		mainAccountViewTable.setColumnNames(MAV_NAMES);
		mainAccountViewTable.setColumnLabels(MAV_LABELS);
		mainAccountViewTable.setColumnSizes(MAV_SIZES);
		mainAccountViewTable.setDisplayTransformers(MAV_transformers);
		mainAccountViewTable.setSortable(false);
		mainAccountViewTable.setSelectable(false);
		TableHelper.createMenu(mainAccountViewTable, null, MAV_rowActions, new MainAccountViewTableRowMethod());
		mainAccountViewTable.reload();
		TableHelper.setHeaderTooltips(mainAccountViewTable, MAV_TOOLTIPS);

		clearScreen(true, false, true);

		dataObject.addUIObject(new Header("Title.GLComparison", "screen_name"));
		dataObject.addUIObject(new Header(subScreenName, "sub_screen_name"));
		dataObject.addUIObject(fg3);
		dataObject.addUIObject(mainAccountViewTable);
		
		// Enable all actions	
		previousAccount.setEnabled(true);
		nextAccount.setEnabled(true);
		previousType.setEnabled(true);
		nextType.setEnabled(true);
		
		// disable previous/next type
		if (currentIndex == 0)
			previousType.setEnabled(false);

		// With three main entries, index 2 disables next type and index 0 disables previous type.
		if (currentIndex == mainGLComparisonValues.size() - 1)
			nextType.setEnabled(false);
		
		// show correct labels
		if(mainAccountSeqNr == 1) {
			previousAccount.setLabel("Label.Depreciation");
			if(glComparisonValue.getDepreciationAccount().length() == 0)
				previousAccount.setEnabled(false);
			nextAccount.setLabel("Label.DepreciationCosts.short");
			if(glComparisonValue.getCostAccount().length() == 0)
				nextAccount.setEnabled(false);
		} else if(mainAccountSeqNr == 2) {
			previousAccount.setLabel("Label.AcquisitionValue.short");
			nextAccount.setLabel("Label.DepreciationCosts.short");
			if(glComparisonValue.getCostAccount().length() == 0)
				nextAccount.setEnabled(false);
		} else {
			previousAccount.setLabel("Label.AcquisitionValue.short");
			nextAccount.setLabel("Label.Depreciation");
			if(glComparisonValue.getDepreciationAccount().length() == 0)
				nextAccount.setEnabled(false);				
		}
					
		dataObject.addUIObject(fb3B);
		return dataObject;
	}

	private boolean transactionViewInitialized = false;
	/**
	 * Builds the transaction row actions and the transaction type search combo box used by both
	 * transaction windows.
	 */
	private void initializeTransactionView() throws Exception {
		// Details opens TransactionAdapter.show and the second action opens the incoming financial
		// transaction detail page.
		Action details = new Action("Button.Details").setAdapter(this.getProcessAdapterPageName(TransactionAdapter.PAGE)).setMethod("show");
		Action incomingFinancialTransaction = new Action("Button.IncomingFinancialTransaction").setAdapter(this.getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).setMethod("showDetails");
		transactionRowActions = new Action[] { details, incomingFinancialTransaction }; 

		ComboBox comboBox = EnumHelper.createComboBox("Label.TransactionType",TransactionTypeEnum.getCollection(),true);
		comboBox.setWidth("170");
		// Putting under the same key replaces any combo box stored before.
		inputComponents.put("transactionType",comboBox);
	}
	
	public DataObject showMAVTransactions(DataObject dataObject) throws Exception {
		if (! transactionViewInitialized) {
			initializeTransactionView();
		}
		InternalRow row = (InternalRow) TableHelper.getSelectedItem(dataObject);
		// Period 0 has no transactions window; its menu item is also disabled by
		// MainAccountViewTableRowMethod.
		if (row.period == 0)
			return dataObject;
		Window window = new Window();
		// Title is the translated label, then the year, a dash and the period number.
		window.setLabel(dataObject.translate("Label.Transactions",dataObject.getLocale()) + " " + year + "-" + row.period);
		if (mainAccountSeqNr == 1) {
			mainTransactionType = 1;	// 1 = acquisition
			// tNames is this instance's copy of T_NAMES, so this column choice affects only this
			// instance. Acquisition shows amount1 and depreciation or cost show amount2.
			tNames[2] = "valueForAmount1";
		}
		if (mainAccountSeqNr == 2) {
			mainTransactionType = 99;	// 99 = only depreciation
			tNames[2] = "valueForAmount2";
		}
		if (mainAccountSeqNr == 3) {
			mainTransactionType = 3;	// 3 = cost
			tNames[2] = "valueForAmount2";
		}
		period = row.period;
		// a period beyond the regular periods is a correction period: set greaterThanPeriod to the number of periods
		greaterThanPeriod = 0;
		// With 12 regular periods, row 13 sets greaterThanPeriod to 12 while rows 1 to 12 leave it
		// 0.
		if (period > numberOfPeriods)
			greaterThanPeriod = numberOfPeriods;
		
		typeIds = glComparisonValue.retrieveAssetTypeIds();
		createMAVTransactionTable();
		// searchPanel is created inside createMAVTransactionTable, so that call must come first.
		window.add(searchPanel);
		window.add(transactionTable);
		dataObject.addUIObject(window);
		return dataObject;
	}
	/**
	 * Builds a paged transaction table from the query fields set by showMAVTransactions, with a
	 * search panel and filter action for T_SEARCH_NAMES.
	 */
	private void createMAVTransactionTable() throws Exception {
		// Rows are ordered by book year, period, document number and sequence number, 12 per page.
		transactionTable = new ODBTable(Transaction.class, new TransactionQuery(dbData, company, accountingPrinciple, cora, mainTransactionType, year,	period, typeIds, greaterThanPeriod), new String[] { "bookYear", "period", "documentNr", "seqNr" }, 12);
		transactionTable.setName("mavTTable");
		transactionTable.setColumnNames(tNames);
		transactionTable.setColumnLabels(T_LABELS);
		transactionTable.setColumnSizes(T_SIZES);
		transactionTable.setColumnTypes(T_TYPES);
		transactionTable.setDisplayTransformers(T_TRANSFORMERS);
		transactionTable.setColumnNoWraps(T_COLUMNNOWRAPS);
		transactionTable.setColumnSortable(T_SORTABLE);
		// Must be set before createSearch so the transaction type search uses the combo box.
		transactionTable.setInputComponents(inputComponents);
		transactionTable.setSortable(true);
		transactionTable.setSelectable(false);
		TableHelper.createMenu(transactionTable, null, transactionRowActions, new TransactionTableRowMethod());
		searchPanel = transactionTable.createSearch(T_SEARCH_NAMES,T_SEARCH_LABELS);
		Action filterAction = transactionTable.createFilterAction(T_SEARCH_NAMES,T_SEARCH_LABELS,3);
		searchPanel.addAction(filterAction);
		transactionTable.reload();
		TableHelper.setHeaderTooltips(transactionTable,T_TOOLTIPS);
	}

	public DataObject showMultipleTypes(DataObject dataObject) throws Exception {
		glComparisonValue = (ComparisonValue) TableHelper.getSelectedItem(dataObject);
		return createMultipleTypesView(dataObject);
	}
	/**
	 * Collects the sub entries sharing the acquisition account of glComparisonValue and appends a
	 * total row, shown in a separate window.
	 */
	public DataObject createMultipleTypesView(DataObject dataObject) throws Exception {
		if (!multipleTypesViewInitialized) {
			initializemultipleTypesView();
		}
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);
		subGLComparisonValues = new Vector<Serializable>();
		ComparisonValue subBean;
		
		Iterator cvi = glComparisonValues.iterator();
		while (cvi.hasNext()) {
			subBean = (ComparisonValue) cvi.next();
			// Main entries are skipped; only sub entries with the same acquisition account are
			// listed.
			if (subBean.getBeanType() == 0) {
				continue;
			}
			if (subBean.getAcquisitionAccount().equals(glComparisonValue.getAcquisitionAccount()))
				subGLComparisonValues.add(subBean);
		}
		
		// The asset type id and description of the total row are set on the clone, not on the
		// selected value itself.
		ComparisonValue totals = (ComparisonValue) glComparisonValue.clone();
		totals.setAssetTypeId(TranslationHelperImpl.getInstance().translate("Label.Total"));
		totals.setAssetTypeDescription(glComparisonValue.getAcquisitionAccountDescription());
		subGLComparisonValues.add(totals);
		
		subTable = new CollectionTable(ComparisonValue.class, subGLComparisonValues, 12);
		subTable.setName(PAGE + "-subTable");
		subTable.setColumnNames(SUB_NAMES);
		subTable.setColumnLabels(SUB_LABELS);
		subTable.setColumnSizes(SUB_SIZES);
		subTable.setDisplayTransformers(SUB_transformers);
		subTable.setSortable(false);
		subTable.setSelectable(false);
		// No row actions and no row method, so this table offers no drill-down.
		TableHelper.createMenu(subTable, null, null);
		subTable.reload();
		TableHelper.setHeaderTooltips(subTable, SUB_TOOLTIPS);

		Window window = new Window();
		window.setLabel(glComparisonValue.getAcquisitionAccountDescription() + " - " + dataObject.translate("Label.MultipleTypesView",dataObject.getLocale()));
		window.add(subTable);
		dataObject.addUIObject(window);
		return dataObject;
	}
	private void initializemultipleTypesView() throws Exception {}

	public DataObject showInvestmentAndDisinvestment(DataObject dataObject) throws Exception {
		glComparisonValue = (ComparisonValue) TableHelper.getSelectedItem(dataObject);
		return createInvestmentAndDisinvestmentView(dataObject);
	}
	
	/**
	 * Builds five fixed rows: opening balance, investments, disinvestments, depreciation costs and
	 * closing balance, each with acquisition, depreciation and their difference.
	 */
	public DataObject createInvestmentAndDisinvestmentView(DataObject dataObject) throws Exception {
		if (! investmentAndDisinvestmentViewInitialized) {
			initializeInvestmentAndDisinvestmentView();
		}
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);
		
		Vector<Serializable> rows = new Vector<Serializable>();
		InternalRow row;
		for (int i = 0; i < 5; i++) {
			row = new InternalRow();
			row.seqNbr = i;
			switch(i) {
			case 0:
				row.description = dataObject.translate("Label.OpeningBalance",dataObject.getLocale());
				// Year-to-date FAC acquisition and depreciation figures at period 0 form the
				// opening balance.
				row.amount1 = glComparisonValue.getFigureYTD(1, 0);
				row.amount2 = glComparisonValue.getFigureYTD(3, 0);
				break;
			case 1:
				row.description = dataObject.translate("Label.Investments",dataObject.getLocale());
				row.amount1 = glComparisonValue.getInvestmentTotalAcquisition(); 
				// Investments carry no depreciation amount, so the book value equals the
				// acquisition amount.
				row.amount2 = ZERO;
				break;
			case 2:
				row.description = dataObject.translate("Label.Disinvestments",dataObject.getLocale());
				row.amount1 = glComparisonValue.getDisinvestmentTotalAcquisition(); 
				row.amount2 = glComparisonValue.getDisinvestmentTotalDepreciation();
				break;
			case 3:
				row.description = dataObject.translate("Label.DepreciationCosts",dataObject.getLocale());
				row.amount1 = ZERO; 	
				row.amount2 = glComparisonValue.getFACCostTotal();
				break;
			case 4:
				row.description = dataObject.translate("Label.ClosingBalance",dataObject.getLocale());
				row.amount1 = glComparisonValue.getFACAcquisitionTotal();
				row.amount2 = glComparisonValue.getFACDepreciationTotal();
				// Only the closing row gets difference indicators; the other rows leave them null.
				row.differenceIndicator_1 = glComparisonValue.getAcquisitionTotalDifference();
				row.differenceIndicator_2 = glComparisonValue.getDepreciationTotalDifference();
				break;
			}
			// Every row needs non-null amount1 and amount2 here; an opening acquisition of 1000.00
			// and depreciation of 400.00 give 600.00.
			row.amount3 = row.amount1.subtract(row.amount2);
			rows.add(row);
		}

		iadTable = new CollectionTable(InternalRow.class, rows, 12);
		iadTable.setName(PAGE + "-" + "iadTable");
		iadTable.setColumnNames(IAD_NAMES);
		iadTable.setColumnLabels(IAD_LABELS);
		iadTable.setColumnSizes(IAD_SIZES);
		iadTable.setDisplayTransformers(IAD_transformers);
		iadTable.setSortable(false);
		iadTable.setSelectable(false);
		TableHelper.createMenu(iadTable,null, IAD_rowActions, new InvestmentAndDisinvestmentTableRowMethod());
		iadTable.reload();
		TableHelper.setHeaderTooltips(iadTable, IAD_TOOLTIPS);

		Window window = new Window();
		// Title uses the book year field value, not the year field.
		window.setLabel(glComparisonValue.getAcquisitionAccountDescription() + " - " + dataObject.translate("Label.InvestmentsAndDisinvestments",dataObject.getLocale()) + " " + byfYear.getValue());
		window.add(iadTable);
		dataObject.addUIObject(window);
		return dataObject;
	}
	private void initializeInvestmentAndDisinvestmentView() throws Exception {}

	public DataObject showIADTransactions(DataObject dataObject) throws Exception {
		if (! transactionViewInitialized) {
			initializeTransactionView();
		}
		InternalRow row = (InternalRow) TableHelper.getSelectedItem(dataObject);
		// Only investment and disinvestment rows have transactions; other rows return unchanged,
		// matching the disabled menu items.
		if (row.seqNbr != 1 && row.seqNbr != 2)
			return dataObject;
			
		Window window = new Window();
		if (row.seqNbr == 1) {
			window.setLabel(glComparisonValue.getAcquisitionAccountDescription() + " - " + dataObject.translate("Label.Investments",dataObject.getLocale()) + " " + year);
			mainTransactionType = 1;	// 1 = acquisition
		}
		if (row.seqNbr == 2) {
			window.setLabel(glComparisonValue.getAcquisitionAccountDescription() + " - " + dataObject.translate("Label.Disinvestments",dataObject.getLocale()) + " " + year);
			mainTransactionType = 2;	// 2 = disinvestment
		}
		// Both rows pass the fixed period value 99 and no lower bound to the query.
		period = 99;
		greaterThanPeriod = 0;
		typeIds = glComparisonValue.retrieveAssetTypeIds();
		createIADTransactionTable();
		window.add(searchPanel);
		window.add(transactionTable);
		dataObject.addUIObject(window);
		return dataObject;
	}
	/**
	 * Investment transaction columns add the journalization period and show both amounts, unlike
	 * the single switched amount of tNames.
	 */
	private static final String[] TT_NAMES = {
		"periodForJournalization",
		"assetId",
		"AssetDescription",
		"valueForAmount1",
		"valueForAmount2",
		"documentAndSequenceNumber",
		"description",
		"daybookId",
		"voucherId",
		"state",
		"incomingFinancialTransaction" };
	private static final String[] TT_LABELS = {
			"Label.Period.short",
			"Label.Id",
			"Label.Description",
			"Label.Acquisition",
			"Label.Depreciation",
			"Label.TransNbrShort",
			"Label.Description",
			"Label.Daybook",
			"Label.VoucherId",
			"Label.State",
			"Label.IncomingFinancialTransaction" };
	private static final String[] TT_TOOLTIPS = { "Label.State", "Label.IncomingFinancialTransaction" };
	private static final short[] TT_SIZES = { 30, 80, 180, 110, 110, 80, 180, 60, 60, 20, 20 };
	private static final String[] TT_TYPES = { null, "text", null, null, null, null, null, null, null, null, null };
	private static final Transformer[] TT_TRANSFORMERS = { null, null, null, ZBD_DECIMALTRANSFORMER, ZBD_DECIMALTRANSFORMER, null, null, null, null, new TransactionStateImageTransformer(), new IncomingFinancialTransactionImageTransformer() };
	private static final boolean[] TT_COLUMNNOWRAPS = { true,true,true,true,true,true,true,true,true,true,true };
	private static final boolean[] TT_SORTABLE = { true,true,false,false,false,false,true,true,true,true,true };
	private static final String[] TT_SEARCH_NAMES = { "periodForJournalization", "assetId", "documentNr", "voucherId", "transactionType" };
	private static final String[] TT_SEARCH_LABELS = { "Label.Period", "Label.AssetId", "Label.Transaction", "Label.VoucherId", "Label.TransactionType" };

	/**
	 * Builds the investment transaction table like the main-account one, but with the TT column
	 * set and the query also used as the table counter.
	 */
	private void createIADTransactionTable() throws Exception {
		TransactionQuery query = new TransactionQuery(dbData, company, accountingPrinciple, cora, mainTransactionType, year, period, typeIds, greaterThanPeriod);
		
		transactionTable = new ODBTable(Transaction.class, query, new String[] { "bookYear", "period", "documentNr", "seqNr" }, 12);
		transactionTable.setName("iadTTable");
		transactionTable.setCounter(query);
		transactionTable.setColumnNames(TT_NAMES);
		transactionTable.setColumnLabels(TT_LABELS);
		transactionTable.setColumnSizes(TT_SIZES);
		transactionTable.setColumnTypes(TT_TYPES);
		transactionTable.setDisplayTransformers(TT_TRANSFORMERS);
		transactionTable.setColumnNoWraps(TT_COLUMNNOWRAPS);
		transactionTable.setColumnSortable(TT_SORTABLE);
		transactionTable.setInputComponents(inputComponents);
		transactionTable.setSortable(true);
		transactionTable.setSelectable(false);
		TableHelper.createMenu(transactionTable, null, transactionRowActions, new TransactionTableRowMethod());
		searchPanel = transactionTable.createSearch(TT_SEARCH_NAMES,TT_SEARCH_LABELS);
		Action filterAction = transactionTable.createFilterAction(TT_SEARCH_NAMES,TT_SEARCH_LABELS,3);
		searchPanel.addAction(filterAction);
		transactionTable.reload();
		TableHelper.setHeaderTooltips(transactionTable,TT_TOOLTIPS);
	}

	/**
	 * Builds a row's menu from the main table actions, skipping the multiple types entry for
	 * values without multiple types.
	 */
	private class GLComparisonValueTableRowMethod implements TableRowMethod, Serializable {
		private static final long serialVersionUID = 8783248279555229442L;

		public void postprocesCreatedRow(TableRow tableRow, ContextAction[] rowActions) throws Exception {
			// Create popup menu
			ComparisonValue glComparisonValue = (ComparisonValue)tableRow.getObject();
			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++) {
				// A separator always precedes index 3; with five actions and no multiple types the
				// menu holds items 0, 1, 2, the separator and item 4.
				if (i == 3) {
					menu.addContextMenuItem(new Separator());
					if (!glComparisonValue.getMultipleTypes()) {		
						continue;
					}
				}
				ContextAction rowAction = new ContextAction(rowActions[i].getName());
				rowAction.setAdapter(rowActions[i].getPageid());
				rowAction.setMethod(rowActions[i].getMethod());
				menu.addContextMenuItem(rowAction);
			}
			tableRow.setContextMenu(menu);
		}
	}

	/**
	 * Disables the transactions item on the period 0 row; other periods keep it.
	 */
	private class MainAccountViewTableRowMethod implements TableRowMethod, Serializable {
		private static final long serialVersionUID = 173490715489703693L;

		public void postprocesCreatedRow(TableRow tableRow, ContextAction[] rowActions) throws Exception {
			// Create popup menu
			InternalRow internalRow = (InternalRow)tableRow.getObject();
			ContextMenu menu = new ContextMenu();

			ContextAction rowAction = new ContextAction(rowActions[0].getName());
			if (internalRow.period > 0) {
				rowAction.setAdapter(rowActions[0].getPageid());
				rowAction.setMethod(rowActions[0].getMethod());
			} else {
				rowAction.setEnabled(false);
			}
			menu.addContextMenuItem(rowAction);
			
			tableRow.setContextMenu(menu);
		}
	}

	/**
	 * Enables the transactions item only on the investment and disinvestment rows, seqNbr 1 and 2.
	 */
	private class InvestmentAndDisinvestmentTableRowMethod implements TableRowMethod, Serializable {
		private static final long serialVersionUID = 8385678926615648537L;

		public void postprocesCreatedRow(TableRow tableRow, ContextAction[] rowActions) throws Exception {
			// Create popup menu
			InternalRow internalRow = (InternalRow) tableRow.getObject();
			ContextMenu menu = new ContextMenu();

			ContextAction rowAction = new ContextAction(rowActions[0].getName());
			if (internalRow.seqNbr == 1 || internalRow.seqNbr == 2) {
				rowAction.setAdapter(rowActions[0].getPageid());
				rowAction.setMethod(rowActions[0].getMethod());
			} else {
				rowAction.setEnabled(false);
			}
			menu.addContextMenuItem(rowAction);
			
			tableRow.setContextMenu(menu);
		}
	}

	/**
	 * Shows the details item on every transaction and the incoming financial transaction item only
	 * when the transaction has one.
	 */
	private class TransactionTableRowMethod implements TableRowMethod, Serializable {
		private static final long serialVersionUID = 1831254000940657085L;

		public void postprocesCreatedRow(TableRow tableRow, ContextAction[] rowActions) throws Exception {
			// Create popup menu
			Transaction transaction = (Transaction)tableRow.getObject();
			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++) {
				// Index 1 is the incoming financial transaction action, per the order built in
				// initializeTransactionView.
				if (i != 1 || transaction.getIncomingFinancialTransaction() != null) {
					ContextAction rowAction = new ContextAction(rowActions[i].getName());
					rowAction.setAdapter(rowActions[i].getPageid());
					rowAction.setMethod(rowActions[i].getMethod());
					menu.addContextMenuItem(rowAction);
				}
			}
			tableRow.setContextMenu(menu);
		}
	}
}
