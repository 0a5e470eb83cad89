/*
 * Builds a multi-screen comparison between general ledger figures and fixed-asset figures for one
 * company, book year and accounting principle, and serves each screen as a method that the
 * framework calls by name through Action objects. show presents the year and principle selection;
 * internalShow loads the comparison values once and lists the main beans; the row menu then opens
 * a per-period main account view, a multiple-types window or an investments-and-disinvestments
 * window, and those open transaction windows. The shared state is glComparisonValue, currentIndex
 * and mainAccountSeqNr, which each row action sets before a view is built, plus lazily built
 * actions guarded by the *Initialized flags. Accounting principle 3 and book value registration
 * switch column sets, menus and detail views throughout.
 */
package nl.quarara.fac.gov.adapters;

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
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.adapters.BookYearField;
import nl.quarara.fac.adapters.ComparisonDifferenceImageTransformer;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.IncomingFinancialTransactionDetailAdapter;
import nl.quarara.fac.adapters.IncomingFinancialTransactionImageTransformer;
import nl.quarara.fac.adapters.MultipleTypesImageTransformer;
import nl.quarara.fac.adapters.TransactionAdapter;
import nl.quarara.fac.adapters.TransactionStateImageTransformer;
import nl.quarara.fac.adapters.ZeroBigDecimalToBlankTransformer;
import nl.quarara.fac.adapters.ZeroLongToBlankTransformer;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.ComparisonBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.gov.bp.GOVComparisonBP;
import nl.quarara.fac.gov.queries.IncomingFinancialTransactionForGLAccountQuery;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.fac.queries.TransactionQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;

public class GOVGLComparisonAdapter
	extends FACProcessAwareAdapter
{
	private static final long				serialVersionUID		= -7259799335509142079L;
	/**
	 * Page id for this adapter; each Action passes it through getProcessAdapterPageName so the
	 * click returns to the named method on this class.
	 */
	public static final String				PAGE					= GOVGLComparisonAdapter.class.getName();

	/**
	 * Scale-two zero used for investments-and-disinvestments cells that have no figure, so that
	 * amount1.subtract(amount2) at the end of each row still has two operands.
	 */
	private static final BigDecimal			ZERO					= new BigDecimal("0.00");

	// properties needed by the Business Process
	private Company							company;
	/**
	 * Read once from the company in initialize; its getGLBookValueRegistration and
	 * getBalanceAccountsOnIndividualLevel flags steer which columns, menus and views are used.
	 */
	private ProcessParameters				processParms;
	/**
	 * Book year and accounting principle ("1" or "3") are parsed from the main screen in
	 * internalShow and then reused by every query and view.
	 */
	private int								year;
	private int								accountingPrinciple;

	/**
	 * When the company has correction periods, one extra period row is shown beyond
	 * numberOfPeriods.
	 */
	private int								numberOfCorrectionPeriods;
	/**
	 * Highest period index shown in the per-period views: numberOfPeriods, plus one when
	 * numberOfCorrectionPeriods > 0; for example 12 periods with correction periods gives 13, so
	 * rows run from period 0 to 13.
	 */
	private int								theNumberOfPeriods;

	// properties needed to get transactions
	private String							cora					= "A";
	/**
	 * Transaction type handed to TransactionQuery; set to 1, 99 or 3 for the main account
	 * transactions and to 1 or 2 for investments and disinvestments, always just before the table
	 * that queries it is built.
	 */
	private int								mainTransactionType;

	/**
	 * Period chosen in a transaction window; a value above numberOfPeriods selects the correction
	 * period.
	 */
	private int								period;
	/**
	 * Asset type ids of the current comparison value, read in each transaction window before its
	 * query is built.
	 */
	private String[]						typeIds;
	/**
	 * Zero for a regular period; equals numberOfPeriods when the correction period row was chosen,
	 * and is passed to TransactionQuery alongside period.
	 */
	private int								greaterThanPeriod;
	/**
	 * True when the incoming financial transaction window was opened for a period above
	 * numberOfPeriods.
	 */
	boolean useGreaterThan;

	// properties needed for the Business Process
	private GOVComparisonBP	businessProcess;
	/**
	 * Main bean the detail screens are showing; every show* row action and the previous/next type
	 * buttons replace it before a view is built.
	 */
	private ComparisonValue					glComparisonValue;
	/**
	 * Neighbours of glComparisonValue in mainGLComparisonValues, recomputed by
	 * determinePreviousAndNextComparisonValue; null at either end of the list.
	 */
	private ComparisonValue					previousComparisonValue;
	private ComparisonValue					nextComparisonValue;
	/**
	 * Every bean returned for the year and principle, main beans (bean type 0) and sub beans
	 * alike; the multiple types view looks up its sub beans here.
	 */
	private Collection						glComparisonValues;
	/**
	 * Only the bean type 0 entries, in the order returned, each stamped with its position through
	 * setCurrentIndex.
	 */
	private Collection<Serializable>						mainGLComparisonValues;
	private Collection<Serializable> subGLComparisonValues;

	// properties of MAIN screen
	private FieldGroup						fg1;
	private BookYearField					byfYear;
	private ComboBox						cbAccountingPrinciple;

	private FloatBar						fb1;
	private Action							ok;

	private FloatBar						fb2;
	private FloatBar						fb3B;
	private Action							previousType;
	private Action							nextType;
	private Action							previousAccount;
	private Action							nextAccount;
	/**
	 * Title of the sub screen header: the acquisition account description, or empty in the credit
	 * balance view.
	 */
	private String							subScreenName;
	private FieldGroup						fg3;
	private Field							fYear;
	private Field							aPrinciple;
	private ReferenceField					rfMA1;
	/**
	 * Which account of the current bean the main account view shows: 1 acquisition, 2
	 * depreciation, 3 cost; it also picks the figure type pair and the transaction type.
	 */
	private int								mainAccountSeqNr			= 0;
	/**
	 * Position of glComparisonValue in mainGLComparisonValues; 0 disables the previous type button
	 * and size()-1 disables the next type button.
	 */
	private int								currentIndex;

	/**
	 * Row menu actions of the common table in fixed order: acquisition, depreciation, cost,
	 * multiple types, investments; GLComparisonValueTableRowMethod selects them by these indexes.
	 */
	private Action[]						rowActions;
	private Action							bookValueRegistrationAction;
	private Action							creditBalanceDetailAction;

	/**
	 * Each flag makes its view's one-time setup run on first use only; the setup depends on
	 * accountingPrinciple or processParms, which stay fixed once the common table exists.
	 */
	private boolean							mainAccountViewInitialized	= false;
	private boolean							multipleTypesViewInitialized	= false;
	private boolean							investmentAndDisinvestmentViewInitialized	= false;
	private boolean							transactionViewInitialized	= false;
	private boolean							IFTransactionViewInitialized	= false;

	/**
	 * Common table; stays null until internalShow finds comparison values and is then reused,
	 * which is why the year and principle fields become readonly.
	 */
	private CollectionTable					table						= null;

	/**
	 * Column properties of the common table; LABELS or LABELS_BV, SIZES and transformers line up
	 * with it index by index, eight entries each.
	 */
	private static final String[]			NAMES						=
	{ "acquisitionAccountDescription", "multipleTypes", "gLAcquisitionTotal", "fACAcquisitionTotal", "acquisitionTotalDifference", "gLDepreciationTotal",
			"fACDepreciationTotal", "depreciationTotalDifference" };
	private static final String[]			LABELS						=
	{ "Label.Description", "Label.MultipleTypes", "Label.AcquisitionValue_GL", "Label.AcquisitionValue_FAC", "Label.AcquisitionTotalDifference",
			"Label.DepreciationValue_GL", "Label.DepreciationValue_FAC", "Label.DepreciationTotalDifference" };
	/**
	 * Used instead of LABELS under book value registration; the last column is left without a
	 * label.
	 */
	private static final String[]			LABELS_BV					=
	{ "Label.Description", "Label.MultipleTypes", "Label.BookValue_GL", "Label.BookValue_FAC", "Label.BookTotalDifference", "Label.DepreciationValue_FAC",
			"Label.AcquisitionValue_FAC", "" };
	/**
	 * Header tooltips for the common table; TOOLTIPS_BV replaces it under book value registration.
	 */
	private static final String[]			TOOLTIPS					=
	{ "Label.MultipleTypes", "Label.AcquisitionTotalDifference", "Label.DepreciationTotalDifference" };
	private static final String[]			TOOLTIPS_BV				=
	{ "Label.MultipleTypes", "Label.BookTotalDifference" };
	private static final short[]			SIZES						=
	{ 150, 20, 120, 120, 20, 120, 120, 20 };

	private static final DecimalTransformer	DECIMALTRANSFORMER			= new DecimalTransformer();
	private static final ComparisonDifferenceImageTransformer DIFFERENCETRANSFORMER			= new ComparisonDifferenceImageTransformer();
	private static final MultipleTypesImageTransformer MULTIPLETYPESTRANSFORMER	= new MultipleTypesImageTransformer();
	/**
	 * Per-column display transformers for NAMES: an image for the multiple types flag, decimals
	 * for amounts, and a difference image for each difference column.
	 */
	private Transformer[]					transformers				=
	{ null, MULTIPLETYPESTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER };

	/**
	 * Seven-column layout of the common table for accounting principle 3, lined up with LABELS_CR,
	 * SIZES_CR and transformers_CR.
	 */
	private static final String[]			NAMES_CR						=
	{ "acquisitionAccount", "acquisitionAccountDescription", "gLAcquisitionTotal", "fACAcquisitionTotal", "acquisitionTotalDifference", "creditId", "assetTypeId" };
	private static final String[]			LABELS_CR						=
	{ "Label.MainAccount", "Label.Description", "Label.GeneralLedger", "FAC", "Label.Difference", "Label.CreditId", "Label.Type" };
	private static final String[]			TOOLTIPS_CR					=
	{ "Label.Difference" };
	private static final short[]			SIZES_CR						= { 80, 191, 120, 120, 20, 80, 80 };
	private Transformer[]					transformers_CR		= { null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER,
			DIFFERENCETRANSFORMER, null, null };
	/**
	 * Single Transactions action of each per-period row; initializeMainAccountView points it to
	 * showMAVTransactions, or to showIFTTransactions for principle 3.
	 */
	private Action[] MAV_rowActions;
	private CollectionTable					mainAccountViewTable		= null;
	/**
	 * Per-period columns: amount1 and amount2 hold the period's general ledger and FAC figures,
	 * amount3 and amount4 their year-to-date values, and differenceIndicator_1 the detail
	 * difference for that period.
	 */
	private static final String[]			MAV_NAMES					=
	{ "period", "amount1", "amount2", "differenceIndicator_1", "amount3", "amount4" };
	private static final String[]			MAV_LABELS					=
	{ "Label.Period.short", "Label.GeneralLedger", "FAC", "Label.Difference", "Label.GeneralLedger", "FAC" };
	/**
	 * Labels used under book value registration, where amount1..amount4 hold GL book value, FAC
	 * book value, FAC depreciation and FAC acquisition.
	 */
	private static final String[]			MAV_LABELS_BV				=
	{ "Label.Period.short", "Label.BookValue_GL", "Label.BookValue_FAC", "Label.Difference", "Label.DepreciationValue_FAC", "Label.AcquisitionValue_FAC" };
	private static final String[]			MAV_TOOLTIPS				=
	{ "Label.Difference" };
	private static final short[]			MAV_SIZES					=
	{ 30, 202, 120, 20, 202, 120 };
	private Transformer[]					MAV_transformers			=
	{ null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER };

	// Transactions
	private static String[]					T_NAMES						=
	{ "assetId", "AssetDescription", "valueForAmount1", "documentAndSequenceNumber", "description", "daybookId", "voucherId", "state",
			"incomingFinancialTransaction" };
	/**
	 * Column labels for the main account transaction table, lined up with T_NAMES, T_SIZES,
	 * T_TYPES, T_TRANSFORMERS, T_COLUMNNOWRAPS and T_SORTABLE, nine entries each.
	 */
	private static String[]					T_LABELS						=
	{ "Label.Id", "Label.Description", "Label.Amount", "Label.TransNbrShort", "Label.Description", "Label.Daybook", "Label.VoucherId", "Label.State",
			"Label.IncomingFinancialTransaction" };
	private static String[]					T_TOOLTIPS					=
	{ "Label.State", "Label.IncomingFinancialTransaction" };
	private static short[]					T_SIZES						=
	{ 80, 180, 110, 80, 180, 60, 60, 20, 20 };
	/**
	 * Only the first column, assetId, is given a type ("text"); the rest keep the table default.
	 */
	private static String[]					T_TYPES						=
	{ "text", null, null, null, null, null, null, null, null };
	private static final ZeroBigDecimalToBlankTransformer ZBD_DECIMALTRANSFORMER		= new ZeroBigDecimalToBlankTransformer();
	/**
	 * The amount column blanks zero values; the last two columns render state and the incoming
	 * financial transaction link as images.
	 */
	private static Transformer[]			T_TRANSFORMERS			= { null, null, ZBD_DECIMALTRANSFORMER, null, null, null, null, new TransactionStateImageTransformer(), new IncomingFinancialTransactionImageTransformer() };
	private static boolean[]				T_COLUMNNOWRAPS						=
	{ true, true, true, true, true, true, true, true, true };
	/**
	 * Description and amount columns are not sortable, the rest are.
	 */
	private static boolean[]				T_SORTABLE							=
	{ true, false, false, false, true, true, true, true, true };
	/**
	 * Search and filter fields for the transaction table; "transactionType" matches the key under
	 * which initializeTransactionView registers its combo box in inputComponents.
	 */
	private static String[]					T_SEARCH_NAMES				=
	{ "assetId", "documentNr", "voucherId", "transactionType" };
	private static String[] T_SEARCH_LABELS			=
	{ "Label.AssetId", "Label.Transaction", "Label.VoucherId", "Label.TransactionType" };

	/**
	 * Incoming financial transactions table for principle 3, rebuilt on every showIFTTransactions.
	 */
	private ODBTable				iftTable					= null;

	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER				= new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer BBVTRANSFORMER				= new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER			= new IFTGovernmentCodeImageTransformer();

	private static final String[]			IFT_TOOLTIPS				=
	{ "Label.BBVCategory", "Label.Remark" };
	/**
	 * Columns of the incoming financial transaction table, lined up with IFT_LABELS, IFT_SIZES and
	 * IFT_TRANSFORMERS, nine entries each.
	 */
	private static final String[]			IFT_NAMES						=
	{ "bookYear", "period", "transactionValue", "bBVCategory", "governmentCode", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
	private static final String[]			IFT_LABELS					=
	{ "Label.Year", "Label.Period.short", "Label.Amount", "Label.BBVCategory", "Label.Remark", "Label.Description", "Label.SystemItemNbr.Xshort",
			"Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };
	private static final short[]			IFT_SIZES					= new short[] { 50, 30, 125, 20, 20, 210, 100, 80, 120 };
	private static final Transformer[]		IFT_TRANSFORMERS			= new Transformer[]
	{ null, null, DECIMALTRANSFORMER, BBVTRANSFORMER, GOVCDETRANSFORMER, null, null, null, ZLTBTRANSFORMER };

	/**
	 * Table of the multiple types window, rebuilt for every bean shown.
	 */
	private CollectionTable					subTable					= null;

	/**
	 * Shared templates; each instance works on its own clones below.
	 */
	private static String[]					SUB_NAMES					=
	{ "assetTypeId", "assetTypeDescription", "fACAcquisitionTotal", "acquisitionTotalDifference", "fACDepreciationTotal", "depreciationTotalDifference",
			"fACCostTotal", "costTotalDifference" };
	private static String[]					SUB_LABELS					=
	{ "Label.Id", "Label.Description", "Label.AcquisitionValue", "Label.AcquisitionTotalDifference", "Label.Depreciations",
			"Label.DepreciationTotalDifference", "Label.DepreciationCosts", "Label.CostTotalDifference" };
	private static String[]					SUB_TOOLTIPS				=
	{ "Label.AcquisitionTotalDifference", "Label.DepreciationTotalDifference", "Label.CostTotalDifference" };
	private static final short[]			SUB_SIZES					=
	{ 100, 200, 120, 20, 120, 20, 120, 20 };
	/**
	 * Per-instance copies that initializemultipleTypesView edits under book value registration.
	 */
	private String[]						subNames					= SUB_NAMES.clone();
	private String[]						subLabels					= SUB_LABELS.clone();
	private String[]						subTooltips					= SUB_TOOLTIPS.clone();
	private Transformer[]					SUB_transformers			=
	{ null, null, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER };

	// Investment & Disinvestment
	private Action[] IAD_rowActions;
	private CollectionTable					iadTable					= null;
	/**
	 * Investment and disinvestment columns: description, then acquisition, depreciation and book
	 * value amounts, each followed by its difference indicator.
	 */
	private static final String[]			IAD_NAMES					=
	{ "description", "amount1", "differenceIndicator_1", "amount2", "differenceIndicator_2", "amount3", "differenceIndicator_3" };
	private static String[]					IAD_LABELS					=
	{ "Label.Description", "Label.AcquisitionValue_FAC", "Label.AcquisitionTotalDifference", "Label.DepreciationValue_FAC",
			"Label.DepreciationTotalDifference", "Label.BookValue", "Label.BookTotalDifference" };
	private static String[]					IAD_TOOLTIPS				=
	{ "Label.AcquisitionTotalDifference", "Label.DepreciationTotalDifference", "Label.BookTotalDifference" };
	/**
	 * Per-instance copies; initializeInvestmentAndDisinvestmentView blanks the entries for
	 * difference columns that the current registration mode leaves empty.
	 */
	private String[]						iadLabels					= IAD_LABELS.clone();
	private String[]						iadTooltips					= IAD_TOOLTIPS.clone();
	private static final short[]			IAD_SIZES					=
	{ 200, 120, 20, 120, 20, 120, 20 };
	private Transformer[]					IAD_transformers			=
	{ null, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER, DECIMALTRANSFORMER, DIFFERENCETRANSFORMER };

	// Transactions from totals for Investment & Disinvestment
	private static final String[]			TT_NAMES					=
	{ "periodForJournalization", "assetId", "AssetDescription", "valueForAmount1", "valueForAmount2", "documentAndSequenceNumber", "description",
			"daybookId", "voucherId", "state", "incomingFinancialTransaction" };
	/**
	 * Labels for the investment and disinvestment transaction table, lined up with TT_NAMES and
	 * the other TT_ arrays, eleven entries each; unlike the T_ layout it adds a journalization
	 * period column and shows acquisition and depreciation amounts side by side.
	 */
	private static final String[]			TT_LABELS					=
	{ "Label.Period.short", "Label.Id", "Label.Description", "Label.Acquisition", "Label.Depreciation", "Label.TransNbrShort", "Label.Description",
			"Label.Daybook", "Label.VoucherId", "Label.State", "Label.IncomingFinancialTransaction" };
	private static final String[]			TT_TOOLTIPS					=
	{ "Label.State", "Label.IncomingFinancialTransaction" };
	private static final short[]			TT_SIZES					=
	{ 30, 80, 180, 110, 110, 80, 180, 60, 60, 20, 20 };
	private static final String[]			TT_TYPES					=
	{ null, "text", null, null, null, null, null, null, null, null, null };
	private static final Transformer[]		TT_TRANSFORMERS				=
	{ null, null, null, ZBD_DECIMALTRANSFORMER, ZBD_DECIMALTRANSFORMER, null, null, null, null, new TransactionStateImageTransformer(),
			new IncomingFinancialTransactionImageTransformer() };
	private static final boolean[]			TT_COLUMNNOWRAPS			=
	{ true, true, true, true, true, true, true, true, true, true, true };
	private static final boolean[]			TT_SORTABLE					=
	{ true, true, false, false, false, false, true, true, true, true, true };
	private static final String[]			TT_SEARCH_NAMES				=
	{ "periodForJournalization", "assetId", "documentNr", "voucherId", "transactionType" };
	private static final String[]			TT_SEARCH_LABELS			=
	{ "Label.Period", "Label.AssetId", "Label.Transaction", "Label.VoucherId", "Label.TransactionType" };

	/**
	 * Shared by the main account and investment transaction windows; each create* call replaces
	 * it, so it refers to the last table built.
	 */
	private ODBTable						transactionTable;
	/**
	 * Search panel of the last transaction table built; a window adds it right after the table it
	 * belongs to is created.
	 */
	private CommonTable.SearchPanel			searchPanel;
	/**
	 * Extra search input components keyed by search field name; filled once by
	 * initializeTransactionView and handed to every transaction table.
	 */
	private	Map<String, ComboBox>			inputComponents				= new HashMap<String, ComboBox>();
	private Action[] transactionRowActions;
	private Action[] iftRowActions;

	/**
	 * Without an active company the adapter stays uninitialized; show then reports NoActiveCompany
	 * and finishes instead of touching the fields initialize would have set.
	 */
	public GOVGLComparisonAdapter(ESPProcess process, DataObject object)
		throws Exception
	{
		super(process, object);

		if (companyId == null)
		{
			return;
		}
		initialize(object);
	}

	/**
	 * Loads the company, derives the period count, creates the business process and builds the
	 * selection screen and the row actions that later screens reuse.
	 */
	private void initialize(DataObject object)
		throws Exception
	{
		// CompanyBO.get returns an array; the first element is taken as the company for companyId.
		company = (Company)CompanyBO.get(dbData, companyId)[0];
		
		numberOfCorrectionPeriods	= company.getNumberOfCorrectionPeriods();
		theNumberOfPeriods = numberOfPeriods;
		if (numberOfCorrectionPeriods > 0)
		{
			theNumberOfPeriods++;
		}
		processParms = company.getProcessParameters();

		// The business process gets the base numberOfPeriods, not theNumberOfPeriods, together
		// with the company and its process parameters.
		businessProcess = new GOVComparisonBP(dbData, loginHelper.getAs400(), env, company, numberOfPeriods, processParms);

		// items of the MAIN screen
		fg1 = new FieldGroup("");

		// Starts at the inherited book year and is bounded by bookYearMin and bookYearMax;
		// internalShow reads its value as an int.
		byfYear = new BookYearField("Label.BookYear", bookYear, bookYearMin, bookYearMax);
		byfYear.setReadonly(false);
		fg1.add(byfYear);

		cbAccountingPrinciple = new ComboBox("Label.AccountingPrinciple");
		// Option values "1" and "3" are what internalShow parses into accountingPrinciple; "1" is
		// preselected.
		cbAccountingPrinciple.addOption(env.getAPName1(), "1");
		cbAccountingPrinciple.addOption(env.getAPName3(), "3");
		cbAccountingPrinciple.setSelectedOptionValue("1");
		fg1.add(cbAccountingPrinciple);

		fb1	= new FloatBar();

		ok	= new Action("Button.OK");
		// OK validates the form and goes to internalShow; show may attach a confirmation message
		// to it.
		ok.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("internalShow");
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fb1.addAction(ok);
		fb1.addAction(finish);

		// items of the SECOND screen
		fb2		= new FloatBar();
		// Back returns to the selection screen, whose fields are by then readonly because the
		// common table is reused.
		fb2.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show"));
		fb2.addAction(finish);

		// items belonging to SECOND screen
		Action acquisitionAction = new Action("Label.AcquisitionValue").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showAcquisitionAccount");
		Action depreciationAction = new Action("Label.Depreciations").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showDepreciationAccount");
		Action costAction = new Action("Label.DepreciationCosts").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showCostAccount");
		Action multipleTypesAction = new Action("Label.MultipleTypes").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showMultipleTypes");
		Action investmentAction = new Action("Label.InvestmentsAndDisinvestments").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showInvestmentAndDisinvestment");
		// Order matters: GLComparisonValueTableRowMethod treats indexes 0-2 as the account
		// actions, 3 as multiple types and 4 as investments.
		rowActions = new Action[] { acquisitionAction, depreciationAction, costAction, multipleTypesAction, investmentAction };

		// Both actions are labelled Details; book value registration uses the first and principle
		// 3 the second, as the table's row action and as the first menu item.
		bookValueRegistrationAction = new Action("Label.Details").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showBookValueRegistrationDetails");
		creditBalanceDetailAction = new Action("Label.Details").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showCreditBalanceDetails");
	}

	/**
	 * Shows the selection screen and, before returning, compares the company totals so that OK can
	 * ask for confirmation when internal differences exist.
	 */
	public DataObject show(DataObject object)
		throws Exception
	{
		if (companyId == null)
		{
			object.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(object);
		}

		if (processParms.getBalanceAccountsOnIndividualLevel())
		{
			object.addUIObject(new Message("Not implemented yet !", "error"));
		}

		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.GLComparison", "screen_name"));
		byfYear.setMandatory(true);
		object.addUIObject(fg1);
		object.addUIObject(fb1);

		// retrieveCompanyTotals runs against the static default database, so it is pointed at this
		// company's dbData for the call and then reset to the default, also when the call throws.
		DBData defaultDBData = DBData.getDefaultDBData("fac");
		DBPersistenceManager.setDefaultDataBase(dbData);
		BigDecimal[] totals;
		try
		{
			totals = ComparisonBP.retrieveCompanyTotals(company, 1, true, true);
		}
		finally
		{
			DBPersistenceManager.setDefaultDataBase(defaultDBData);
		}
		// Pairs 0/1 and 2/3 of the totals are compared as doubles; a mismatch in either pair adds
		// the InternalDifferencesFound confirmation to OK, e.g. 1000.00 against 999.50 in pair
		// 0/1.
		if (totals[0].doubleValue() != totals[1].doubleValue() || totals[2].doubleValue() != totals[3].doubleValue())
		{
			ok.setConfirmationMessage("InternalDifferencesFound");
		}
		return object;
	}

	/**
	 * Builds the common screen from the chosen year and principle; the first successful call loads
	 * the values and creates the table, later calls reuse it.
	 */
	public DataObject internalShow(DataObject object)
		throws Exception
	{
		// The book year field holds digits and the combo box holds "1" or "3", so both parse as
		// int.
		year				= Integer.parseInt(byfYear.getValue());
		accountingPrinciple	= Integer.parseInt(cbAccountingPrinciple.getValue());

		// Values are loaded only once; with none found the method returns the message and leaves
		// table null, so the next OK retries the load.
		if (table == null)
		{
			glComparisonValues = businessProcess.retrieveGLComparisonValues(accountingPrinciple, year);
			if (glComparisonValues == null || glComparisonValues.isEmpty())
			{
				object.addUIObject(new Message("?!?", "error"));
				return object;
			}
			createTable();
		}

		// Needs accountingPrinciple, so it cannot run in initialize; it reads the year and
		// principle the user just chose.
		if (!mainAccountViewInitialized)
		{
			initializeMainAccountView();
			mainAccountViewInitialized = true;
		}
		// Locks the selection because the cached table was built for these values.
		cbAccountingPrinciple.setReadonly(true);
		byfYear.setReadonly(true);
		byfYear.setMandatory(false);
		// On the common screen no single main account is selected, so the reference field shows
		// the not-applicable text with no description.
		rfMA1.setValue(object.translate("Label.NotApplicable.short", object.getLocale()));
		rfMA1.setDescription("");

		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.GLComparison", "screen_name"));
		object.addUIObject(new Header("Label.Common", "sub_screen_name"));
		object.addUIObject(fg3);
		object.addUIObject(table);
		object.addUIObject(fb2);
		return object;
	}

	/**
	 * Filters the main beans out of glComparisonValues, numbers them and configures the common
	 * table for either the standard or the principle 3 layout.
	 */
	private void createTable()
		throws Exception
	{
		int index = 0;
		mainGLComparisonValues = new Vector<Serializable>();
		Iterator cvi = glComparisonValues.iterator();
		while (cvi.hasNext())
		{
			ComparisonValue glComparisonValue = (ComparisonValue)cvi.next();
			// Only bean type 0 entries become rows; the index counts kept beans, so with types
			// 0,1,0 the two main beans get indexes 0 and 1.
			if (glComparisonValue.getBeanType() == 0)
			{
				glComparisonValue.setCurrentIndex(index);
				mainGLComparisonValues.add(glComparisonValue);
				index++;
			}
		}
		table = new CollectionTable(ComparisonValue.class, mainGLComparisonValues, 12);
		if (accountingPrinciple != 3)
		{
			table.setName(PAGE);
			table.setColumnNames(NAMES);
			if (processParms.getGLBookValueRegistration())
			{
				table.setColumnLabels(LABELS_BV);
			}
			else
			{
				table.setColumnLabels(LABELS);
			}
			table.setColumnSizes(SIZES);
			table.setDisplayTransformers(transformers);
			table.setSortable(false);
			table.setSelectable(false);
			// The row method builds each row's context menu from rowActions and the current
			// registration mode.
			TableHelper.createMenu(table, null, rowActions, new GLComparisonValueTableRowMethod());
			if (processParms.getGLBookValueRegistration())
			{
				// Under book value registration a row action leads to
				// showBookValueRegistrationDetails.
				table.setRowAction(bookValueRegistrationAction);
			}
			table.reload();
			if (processParms.getGLBookValueRegistration())
			{
				TableHelper.setHeaderTooltips(table, TOOLTIPS_BV);
			}
			else
			{
				TableHelper.setHeaderTooltips(table, TOOLTIPS);
			}
		}
		else
		{
			// A separate table name for principle 3, which has its own column set.
			table.setName(new StringBuilder(PAGE).append("_CR").toString());
			table.setColumnNames(NAMES_CR);
			table.setColumnLabels(LABELS_CR);
			table.setColumnSizes(SIZES_CR);
			table.setDisplayTransformers(transformers_CR);
			table.setSortable(false);
			table.setSelectable(false);
			TableHelper.createMenu(table, null, rowActions, new GLComparisonValueTableRowMethod());
			// For principle 3 a row action leads to showCreditBalanceDetails.
			table.setRowAction(creditBalanceDetailAction);
			table.reload();
			TableHelper.setHeaderTooltips(table, TOOLTIPS_CR);
		}
	}

	/**
	 * Opens the per-period view of the selected row's acquisition account.
	 */
	public DataObject showAcquisitionAccount(DataObject object)
		throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 1;
		return createMainAccountView(object);
	}

	/**
	 * Opens the depreciation account view; a bean without a depreciation account raises a user
	 * message naming its acquisition account and description instead.
	 */
	public DataObject showDepreciationAccount(DataObject object)
		throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		if (glComparisonValue.getDepreciationAccount().length() == 0)
		{
			TokenList tl = new TokenList();
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccount());
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccountDescription());
			tl.addTranslatable("nl.quarara.fac.language", "Depreciations");
			throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language", "no_main_account_defined", tl));
		}
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 2;
		return createMainAccountView(object);
	}

	/**
	 * Same as showDepreciationAccount, but for the cost account and mainAccountSeqNr 3.
	 */
	public DataObject showCostAccount(DataObject object)
		throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		if (glComparisonValue.getCostAccount().length() == 0)
		{
			TokenList tl = new TokenList();
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccount());
			tl.addNonTranslatable(glComparisonValue.getAcquisitionAccountDescription());
			tl.addTranslatable("nl.quarara.fac.language", "DepreciationCosts");
			throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language", "no_main_account_defined", tl));
		}
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 3;
		return createMainAccountView(object);
	}

	/**
	 * Book value registration view of the selected bean; mainAccountSeqNr is reset to 1 so later
	 * transactions start from the acquisition side.
	 */
	public DataObject showBookValueRegistrationDetails(DataObject object)
		throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 1;
		return createMainAccountViewForBookValueRegistrationDetails(object);
	}

	/**
	 * Credit balance view for principle 3; mainAccountSeqNr is reset to 1 as in the other entry
	 * points.
	 */
	public DataObject showCreditBalanceDetails(DataObject object)
		throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		currentIndex = glComparisonValue.getCurrentIndex();
		mainAccountSeqNr = 1;
		return createMainAccountViewForCreditBalanceDetails(object);
	}

	/**
	 * Builds the header fields and button bar shared by all main account views, with account
	 * switch buttons only where the standard view is used.
	 */
	private void initializeMainAccountView()
		throws Exception
	{
		fg3 = new FieldGroup("");

	    fYear = new Field("Label.BookYear");
	    fYear.setValue(byfYear.getValue());
	    fYear.setReadonly(true);

		aPrinciple = new Field("Label.AccountingPrinciple");
		// Shows the label of the chosen option, not its value.
		aPrinciple.setValue(cbAccountingPrinciple.getSelectedOption().getLabel());
		aPrinciple.setReadonly(true);

		rfMA1 = new ReferenceField("Label.MainAccount");
		rfMA1.setDescriptionLength(40);
		rfMA1.setReadonly(true);

		fg3.add(fYear);
		fg3.add(aPrinciple);
		fg3.add(rfMA1);

		fb3B = new FloatBar();
		fb3B.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("internalShow"));

		previousType = new Action("Button.PreviousType").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showPreviousType");
		nextType = new Action("Button.NextType").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showNextType");
		fb3B.addAction(previousType);
		fb3B.addAction(nextType);

		// The account switch buttons exist only in the standard mode; the row menu offers the
		// acquisition, depreciation and cost actions that lead to createMainAccountView only in
		// this same mode, so that method finds them set.
		if (!processParms.getGLBookValueRegistration() && accountingPrinciple != 3)
		{
			previousAccount = new Action("< Account").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showPreviousAccount");
			nextAccount = new Action("Account >").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showNextAccount");
			fb3B.addAction(previousAccount);
			fb3B.addAction(nextAccount);
		}

		fb3B.addAction(finish);

		Action action;
		// Principle 3 periods list incoming financial transactions; other principles list asset
		// transactions.
		if (accountingPrinciple != 3)
		{
			action = new Action("Label.Transactions").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showMAVTransactions");
		}
		else
		{
			action = new Action("Label.Transactions").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showIFTTransactions");
		}
		MAV_rowActions = new Action[] { action };

		// Investment and disinvestment rows get their own Transactions action.
		action = new Action("Label.Transactions").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showIADTransactions");
		IAD_rowActions = new Action[] { action };
	}

	/**
	 * Finds the beans before and after glComparisonValue in mainGLComparisonValues, and in
	 * standard mode refuses to move to a bean that lacks the account currently shown.
	 */
	private void determinePreviousAndNextComparisonValue(boolean evokedFromPrevious) throws Exception
	{
		nextComparisonValue = null;
		previousComparisonValue = null;
		ComparisonValue currentComparisonValue = null;
		ComparisonValue theComparisonValue = null;
		Iterator mi = mainGLComparisonValues.iterator();
		while (mi.hasNext())
		{
			theComparisonValue = (ComparisonValue)mi.next();
			// Matching uses equals; every bean before the match becomes previousComparisonValue in
			// turn, and the first bean after it becomes nextComparisonValue. If none matches, next
			// stays null and previous ends as the last bean.
			if (theComparisonValue.equals(glComparisonValue))
			{
				currentComparisonValue = theComparisonValue;
			}
			else
			{
				if (currentComparisonValue != null)
				{
					nextComparisonValue = theComparisonValue;
					break;
				}
				previousComparisonValue = theComparisonValue;
			}
		}
		// Only the standard view shows a depreciation or cost account, so only there can the
		// target bean lack the account the user is on.
		if (accountingPrinciple != 3 && !processParms.getGLBookValueRegistration())
		{
			// At either end there is nothing to check; the caller sees the null neighbour and
			// leaves the screen unchanged.
			if ((evokedFromPrevious && previousComparisonValue == null) || (!evokedFromPrevious && nextComparisonValue == null))
			{
				return;
			}
			if (evokedFromPrevious)
			{
				theComparisonValue = previousComparisonValue;
			}
			else
			{
				theComparisonValue = nextComparisonValue;
			}
			// E.g. viewing depreciation (2) and moving to a bean whose depreciation account is
			// empty throws the no_main_account_defined message, so the view stays on the current
			// bean.
			if (mainAccountSeqNr == 2)
			{
				if (theComparisonValue.getDepreciationAccount().length() == 0)
				{
					TokenList tl = new TokenList();
					tl.addNonTranslatable(theComparisonValue.getAcquisitionAccount());
					tl.addNonTranslatable(theComparisonValue.getAcquisitionAccountDescription());
					tl.addTranslatable("nl.quarara.fac.language", "Depreciations");
					throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language", "no_main_account_defined", tl));
				}
			}
			else if (mainAccountSeqNr == 3)
			{
				if (theComparisonValue.getCostAccount().length() == 0)
				{
					TokenList tl = new TokenList();
					tl.addNonTranslatable(theComparisonValue.getAcquisitionAccount());
					tl.addNonTranslatable(theComparisonValue.getAcquisitionAccountDescription());
					tl.addTranslatable("nl.quarara.fac.language", "DepreciationCosts");
					throw new UserMessageException(LanguageHelper.getString("nl.quarara.fac.language", "no_main_account_defined", tl));
				}
			}
		}
	}

	/**
	 * Moves to the previous main bean and rebuilds whichever view the current mode uses.
	 */
	public DataObject showPreviousType(DataObject object)
		throws Exception
	{
		determinePreviousAndNextComparisonValue(true);
		if (previousComparisonValue == null)
		{
			return object;
		}

		glComparisonValue = previousComparisonValue;
		// Stays in step with the bean's position, since neighbours are adjacent in
		// mainGLComparisonValues.
		currentIndex--;

		// Principle 3 is checked before book value registration, matching how the row menu chooses
		// between the two detail actions.
		if (accountingPrinciple == 3)
		{
			return createMainAccountViewForCreditBalanceDetails(object);
		}
		if (processParms.getGLBookValueRegistration())
		{
			return createMainAccountViewForBookValueRegistrationDetails(object);
		}
		return createMainAccountView(object);
	}

	public DataObject showNextType(DataObject object)
		throws Exception
	{
		determinePreviousAndNextComparisonValue(false);
		if (nextComparisonValue == null)
		{
			return object;
		}

		glComparisonValue = nextComparisonValue;
		currentIndex++;

		if (accountingPrinciple == 3)
		{
			return createMainAccountViewForCreditBalanceDetails(object);
		}
		if (processParms.getGLBookValueRegistration())
		{
			return createMainAccountViewForBookValueRegistrationDetails(object);
		}
		return createMainAccountView(object);
	}

	/**
	 * Goes to the account named on the previous button: from acquisition to depreciation, from
	 * depreciation or cost to acquisition.
	 */
	public DataObject showPreviousAccount(DataObject object)
		throws Exception
	{
		if (mainAccountSeqNr == 1)
		{
			mainAccountSeqNr = 2;
		}
		else
		{
			mainAccountSeqNr = 1;
		}
		return createMainAccountView(object);
	}

	/**
	 * Goes to the account named on the next button: from cost to depreciation, from acquisition or
	 * depreciation to cost.
	 */
	public DataObject showNextAccount(DataObject object)
		throws Exception
	{
		if (mainAccountSeqNr == 3)
		{
			mainAccountSeqNr = 2;
		}
		else
		{
			mainAccountSeqNr = 3;
		}
		return createMainAccountView(object);
	}

	/**
	 * Loads the details of glComparisonValue and shows one row per period for the account selected
	 * by mainAccountSeqNr, then sets the navigation buttons for the current bean and account.
	 */
	private DataObject createMainAccountView(DataObject object)
		throws Exception
	{
		// Fills the bean's per-period figures, which getFigure, getFigureYTD and the detail
		// difference getters read below.
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);
		subScreenName = glComparisonValue.getAcquisitionAccountDescription();
		switch (mainAccountSeqNr)
		{
			case 1:
				rfMA1.setDescription(glComparisonValue.getAcquisitionAccountDescription());
				// Parsing and re-printing drops padding and leading zeros, e.g. " 00101" shows as
				// "101"; a non-numeric account number throws NumberFormatException.
				rfMA1.setValue(String.valueOf(Integer.parseInt(glComparisonValue.getAcquisitionAccount().trim())));
				break;
			case 2:
				rfMA1.setDescription(glComparisonValue.getDepreciationAccountDescription());
				rfMA1.setValue(String.valueOf(Integer.parseInt(glComparisonValue.getDepreciationAccount().trim())));
				break;
			case 3:
				rfMA1.setDescription(glComparisonValue.getCostAccountDescription());
				rfMA1.setValue(String.valueOf(Integer.parseInt(glComparisonValue.getCostAccount().trim())));
				break;
		}
		Vector<Serializable> maRows = new Vector<Serializable>();
		// Each account has a figure type pair, even for the general ledger and odd for FAC:
		// acquisition (1) uses 0 and 1, depreciation (2) uses 2 and 3, cost (3) uses 4 and 5.
		int figureType	= (mainAccountSeqNr - 1) * 2;
		// Inclusive bounds: period 0 plus periods 1..theNumberOfPeriods, so 12 periods with a
		// correction period give 14 rows.
		for (int period = 0; period <= theNumberOfPeriods; period++)
		{
			InternalRow maRow = new InternalRow();
			maRow.period = period;
			maRow.amount1 = glComparisonValue.getFigure(figureType, period);
			maRow.amount3 = glComparisonValue.getFigureYTD(figureType, period);
			maRow.amount2 = glComparisonValue.getFigure(figureType + 1, period);
			maRow.amount4 = glComparisonValue.getFigureYTD(figureType + 1, period);
			switch (mainAccountSeqNr)
			{
				case 1:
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

		// Passes the row count as the third argument where the other tables pass 12.
		mainAccountViewTable = new CollectionTable(InternalRow.class, maRows, theNumberOfPeriods + 1);
		mainAccountViewTable.setName(new StringBuilder(PAGE).append("-mavTable").toString());
		mainAccountViewTable.setColumnNames(MAV_NAMES);
		mainAccountViewTable.setColumnLabels(MAV_LABELS);
		mainAccountViewTable.setColumnSizes(MAV_SIZES);
		mainAccountViewTable.setDisplayTransformers(MAV_transformers);
		mainAccountViewTable.setSortable(false);
		mainAccountViewTable.setSelectable(false);
		// The row method disables the Transactions action on period 0, matching the early return
		// in the transaction windows.
		TableHelper.createMenu(mainAccountViewTable, null, MAV_rowActions, new MainAccountViewTableRowMethod());
		mainAccountViewTable.reload();
		TableHelper.setHeaderTooltips(mainAccountViewTable, MAV_TOOLTIPS);

		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.GLComparison", "screen_name"));
		object.addUIObject(new Header(subScreenName, "sub_screen_name"));
		object.addUIObject(fg3);
		object.addUIObject(mainAccountViewTable);

		// All four buttons are re-enabled first because the same actions are reused across views
		// and beans.
		previousAccount.setEnabled(true);
		nextAccount.setEnabled(true);
		previousType.setEnabled(true);
		nextType.setEnabled(true);
		// First and last positions of the main bean list disable moving further in that direction.
		if (currentIndex == 0)
		{
			previousType.setEnabled(false);
		}
		if (currentIndex == mainGLComparisonValues.size() - 1)
		{
			nextType.setEnabled(false);
		}
		// A switch button is disabled when the bean has no account of the kind it leads to; the
		// acquisition account is taken to be always present.
		if (mainAccountSeqNr == 1)
		{
			previousAccount.setLabel("Label.Depreciation");
			if (glComparisonValue.getDepreciationAccount().length() == 0)
			{
				previousAccount.setEnabled(false);
			}
			nextAccount.setLabel("Label.DepreciationCosts.short");
			if (glComparisonValue.getCostAccount().length() == 0)
			{
				nextAccount.setEnabled(false);
			}
		}
		else if (mainAccountSeqNr == 2)
		{
			previousAccount.setLabel("Label.AcquisitionValue.short");
			nextAccount.setLabel("Label.DepreciationCosts.short");
			if (glComparisonValue.getCostAccount().length() == 0)
			{
				nextAccount.setEnabled(false);
			}
		}
		else
		{
			previousAccount.setLabel("Label.AcquisitionValue.short");
			nextAccount.setLabel("Label.Depreciation");
			if (glComparisonValue.getDepreciationAccount().length() == 0)
			{
				nextAccount.setEnabled(false);
			}
		}

		object.addUIObject(fb3B);
		return object;
	}

	/**
	 * Book value registration view: per period it shows the GL book value, FAC book value derived
	 * from FAC acquisition and depreciation, their difference, and a closing row of totals.
	 */
	private DataObject createMainAccountViewForBookValueRegistrationDetails(DataObject object)
		throws Exception
	{
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);
		subScreenName = glComparisonValue.getAcquisitionAccountDescription();
		rfMA1.setDescription(glComparisonValue.getAcquisitionAccountDescription());
		rfMA1.setValue(String.valueOf(Integer.parseInt(glComparisonValue.getAcquisitionAccount().trim())));

		Vector<Serializable> maRows = new Vector<Serializable>();
		for (int period = 0; period <= theNumberOfPeriods; period++)
		{
			InternalRow maRow = new InternalRow();
			maRow.period = period;
			// Figure 0 is read as the GL book value, figure 1 as FAC acquisition and figure 3 as
			// FAC depreciation.
			maRow.amount1 = glComparisonValue.getFigure(0, period);
			maRow.amount4 = glComparisonValue.getFigure(1, period);
			maRow.amount3 = glComparisonValue.getFigure(3, period);
			// FAC book value = acquisition − depreciation, and the difference is FAC minus GL:
			// acquisition 5000.00 and depreciation 1200.00 give 3800.00; against a GL value of
			// 3750.00 the difference is 50.00.
			maRow.amount2 = maRow.amount4.subtract(maRow.amount3);
			maRow.differenceIndicator_1 = maRow.getAmount2().subtract(maRow.getAmount1());
			maRows.add(maRow);
		}
		// Extra totals row with period 99, after the last regular period; its difference is FAC
		// acquisition total minus GL acquisition total.
		InternalRow maRow = new InternalRow();
		maRow.period = 99;
		maRow.amount1 = glComparisonValue.getGLAcquisitionTotal();
		maRow.amount2 = glComparisonValue.getFACAcquisitionTotal();
		maRow.amount3 = glComparisonValue.getGLDepreciationTotal();
		maRow.amount4 = glComparisonValue.getFACDepreciationTotal();
		maRow.differenceIndicator_1 = maRow.getAmount2().subtract(maRow.getAmount1());
		maRows.add(maRow);

		// Row count is theNumberOfPeriods + 2 because of the totals row.
		mainAccountViewTable = new CollectionTable(InternalRow.class, maRows, theNumberOfPeriods + 2);
		mainAccountViewTable.setName(new StringBuilder(PAGE).append("-mavTable").toString());
		mainAccountViewTable.setColumnNames(MAV_NAMES);
		mainAccountViewTable.setColumnLabels(MAV_LABELS_BV);
		mainAccountViewTable.setColumnSizes(MAV_SIZES);
		mainAccountViewTable.setDisplayTransformers(MAV_transformers);
		mainAccountViewTable.setSortable(false);
		mainAccountViewTable.setSelectable(false);
		TableHelper.createMenu(mainAccountViewTable, null, MAV_rowActions, new MainAccountViewTableRowMethod());
		mainAccountViewTable.reload();
		TableHelper.setHeaderTooltips(mainAccountViewTable, MAV_TOOLTIPS);

		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.GLComparison", "screen_name"));
		object.addUIObject(new Header(subScreenName, "sub_screen_name"));
		object.addUIObject(fg3);
		object.addUIObject(mainAccountViewTable);

		previousType.setEnabled(true);
		nextType.setEnabled(true);
		if (currentIndex == 0)
		{
			previousType.setEnabled(false);
		}
		if (currentIndex == mainGLComparisonValues.size() - 1)
		{
			nextType.setEnabled(false);
		}
		object.addUIObject(fb3B);
		return object;
	}

	/**
	 * Principle 3 view: the acquisition account only, with figure types 0 and 1 from the credit
	 * balance details and the acquisition detail difference per period.
	 */
	private DataObject createMainAccountViewForCreditBalanceDetails(DataObject object)
		throws Exception
	{
		// Uses the credit balance variant of the detail retrieval, unlike the other two views.
		businessProcess.retrieveGLComparisonValueDetailsForCreditBalance(glComparisonValue);
		// No sub screen title in this view; the account shows in the reference field.
		subScreenName = "";
		rfMA1.setDescription(glComparisonValue.getAcquisitionAccountDescription());
		rfMA1.setValue(String.valueOf(Integer.parseInt(glComparisonValue.getAcquisitionAccount().trim())));

		Vector<Serializable> maRows = new Vector<Serializable>();
		for (int period = 0; period <= theNumberOfPeriods; period++)
		{
			InternalRow maRow = new InternalRow();
			maRow.period = period;
			maRow.amount1 = glComparisonValue.getFigure(0, period);
			maRow.amount3 = glComparisonValue.getFigureYTD(0, period);
			maRow.amount2 = glComparisonValue.getFigure(1, period);
			maRow.amount4 = glComparisonValue.getFigureYTD(1, period);
			maRow.differenceIndicator_1 = glComparisonValue.getAcquisitionDetailDifference(period);
			maRows.add(maRow);
		}

		mainAccountViewTable = new CollectionTable(InternalRow.class, maRows, theNumberOfPeriods + 1);
		mainAccountViewTable.setName(new StringBuilder(PAGE).append("-mavTable").toString());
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
		object.addUIObject(new Header("Title.GLComparison", "screen_name"));
		object.addUIObject(new Header(subScreenName, "sub_screen_name"));
		object.addUIObject(fg3);
		object.addUIObject(mainAccountViewTable);

		previousType.setEnabled(true);
		nextType.setEnabled(true);
		if (currentIndex == 0)
		{
			previousType.setEnabled(false);
		}
		if (currentIndex == mainGLComparisonValues.size() - 1)
		{
			nextType.setEnabled(false);
		}

		object.addUIObject(fb3B);
		return object;
	}

	/**
	 * Details of an incoming financial transaction are handled by
	 * IncomingFinancialTransactionDetailAdapter.
	 */
	private void initializeIFTransactionView() throws Exception
	{
		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).setMethod("showDetails");
		iftRowActions = new Action[] {details};
	}	

	/**
	 * Opens a window of incoming financial transactions for the chosen period of the acquisition
	 * account, for principle 3.
	 */
	public DataObject showIFTTransactions(DataObject object)
		throws Exception
	{
		if (!IFTransactionViewInitialized)
		{
			initializeIFTransactionView();
			IFTransactionViewInitialized = true;
		}

		InternalRow row = (InternalRow)TableHelper.getSelectedItem(object);
		// Period 0 has no transactions to list, so nothing is added.
		if (row.period == 0)
		{
			return object;
		}

		Window window = new Window();
		window.setLabel(new StringBuilder(String.valueOf(object.translate("Label.Transactions", object.getLocale()))).append(" ").append(year).append("-").append(row.period)
				.toString());
		period = row.period;
		// A period above numberOfPeriods is the correction period, e.g. 13 with 12 periods; the
		// query is then told to treat it that way.
		useGreaterThan = period > numberOfPeriods;

		createIFTransactionTable();
		window.add(iftTable);
		object.addUIObject(window);
		return object;
	}

	private void createIFTransactionTable()
		throws Exception
	{
		// Selects by company, acquisition account, book year and period, with useGreaterThan
		// passed along for the correction period.
		IncomingFinancialTransactionForGLAccountQuery query = new IncomingFinancialTransactionForGLAccountQuery(dbData, companyId, glComparisonValue.getAcquisitionAccount(), year, period, useGreaterThan);
		// The id column identifies rows; the same query object also serves as the row counter.
		iftTable = new ODBTable(IncomingFinancialTransaction.class, query, new String[] { "id" }, 12);
		iftTable.setName("CostAccountAdapter.IncomingFinancialTransaction1");
		iftTable.setCounter(query);
		iftTable.setColumnNames(IFT_NAMES);
		iftTable.setColumnLabels(IFT_LABELS);
		iftTable.setColumnSizes(IFT_SIZES);
		iftTable.setDisplayTransformers(IFT_TRANSFORMERS);
		iftTable.setSortable(true);
		TableHelper.createMenu(iftTable, null, iftRowActions);
		iftTable.reload();
		TableHelper.setHeaderTooltips(iftTable, IFT_TOOLTIPS);
	}

	/**
	 * Builds the transaction row actions and the transaction type search combo once; both are
	 * reused by main account and investment transaction tables.
	 */
	private void initializeTransactionView()
		throws Exception
	{
		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE)).setMethod("show");
		Action incomingFinancialTransaction =
								new Action("Button.IncomingFinancialTransaction").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).setMethod("showDetails");
		transactionRowActions = new Action[] { details, incomingFinancialTransaction };

		// The combo lists the values of TransactionTypeEnum and is registered under the
		// "transactionType" search field.
		ComboBox comboBox = EnumHelper.createComboBox("Label.TransactionType", TransactionTypeEnum.getCollection(), true);
		comboBox.setWidth("170");
		inputComponents.put("transactionType", comboBox);
	}

	/**
	 * Opens asset transactions for the chosen period of the current account; under book value
	 * registration it shows acquisition and depreciation transactions on two tabs.
	 */
	public DataObject showMAVTransactions(DataObject object)
		throws Exception
	{
		if (!transactionViewInitialized)
		{
			initializeTransactionView();
			transactionViewInitialized = true;
		}

		InternalRow row = (InternalRow)TableHelper.getSelectedItem(object);
		if (row.period == 0)
		{
			return object;
		}

		Window window = new Window();
		window.setLabel(new StringBuilder(String.valueOf(object.translate("Label.Transactions", object.getLocale()))).append(" ").append(year).append("-").append(row.period)
				.toString());

		period = row.period;
		// Reset for regular periods; for the correction period the query receives numberOfPeriods,
		// e.g. period 13 with 12 periods gives greaterThanPeriod 12.
		greaterThanPeriod = 0;
		if (period > numberOfPeriods)
		{
			greaterThanPeriod = numberOfPeriods;
		}
		// Transactions are limited to the asset types belonging to the current bean.
		typeIds = glComparisonValue.retrieveAssetTypeIds();

		if (!processParms.getGLBookValueRegistration())
		{
			if (mainAccountSeqNr == 1)
			{
				mainTransactionType = 1;
				// T_NAMES[2] picks which Transaction property fills the amount column; the array
				// is static, so the choice is shared by all instances and must be set just before
				// createMAVTransactionTable reads it.
				T_NAMES[2] = "valueForAmount1";
			}
			if (mainAccountSeqNr == 2)
			{
				mainTransactionType = 99;
				T_NAMES[2] = "valueForAmount2";
			}
			if (mainAccountSeqNr == 3)
			{
				mainTransactionType = 3;
				T_NAMES[2] = "valueForAmount2";
			}
			createMAVTransactionTable();
			window.add(searchPanel);
			window.add(transactionTable);
		}
		else
		{
			// Two tables are built in sequence; transactionTable and searchPanel are overwritten,
			// so each tab is given its table right after it is built.
			TabbedPanel tabbedPanel = new TabbedPanel();
			Tab tab1 = new Tab("Label.AcquisitionValue");
			tabbedPanel.add(tab1);
			mainTransactionType = 1;
			T_NAMES[2] = "valueForAmount1";
			createMAVTransactionTable();
			tab1.add(transactionTable);
			Tab tab2 = new Tab("Label.Depreciations");
			tabbedPanel.add(tab2);
			mainTransactionType = 99;
			T_NAMES[2] = "valueForAmount2";
			createMAVTransactionTable();
			tab2.add(transactionTable);
			tabbedPanel.setActiveTab(0);
			Panel panel = new Panel();
			panel.addUIObject(tabbedPanel);
			// searchPanel is the one of the last table built, the depreciation tab's.
			window.add(searchPanel);
			window.add(panel);
		}
		object.addUIObject(window);
		return object;
	}

	/**
	 * Builds the paged asset transaction table from the current query fields and attaches its
	 * search panel.
	 */
	private void createMAVTransactionTable()
		throws Exception
	{
		// Reads accountingPrinciple, cora, mainTransactionType, year, period, typeIds and
		// greaterThanPeriod, so callers set these fields first.
		TransactionQuery query = new TransactionQuery(dbData, company, accountingPrinciple, cora, mainTransactionType, year, period, typeIds, greaterThanPeriod);
		// Rows are identified by book year, period, document number and sequence number.
		transactionTable = new ODBTable(Transaction.class, query, new String[] { "bookYear", "period", "documentNr", "seqNr" }, 12);
		transactionTable.setName("mavTTable");
		transactionTable.setCounter(query);
		transactionTable.setColumnNames(T_NAMES);
		transactionTable.setColumnLabels(T_LABELS);
		transactionTable.setColumnSizes(T_SIZES);
		transactionTable.setColumnTypes(T_TYPES);
		transactionTable.setDisplayTransformers(T_TRANSFORMERS);
		transactionTable.setColumnNoWraps(T_COLUMNNOWRAPS);
		transactionTable.setColumnSortable(T_SORTABLE);
		transactionTable.setInputComponents(inputComponents);
		transactionTable.setSortable(true);
		transactionTable.setSelectable(false);
		TableHelper.createMenu(transactionTable, null, transactionRowActions, new TransactionTableRowMethod());

		// Search and filter use the same field list; the filter action receives 3 as its last
		// argument.
		searchPanel = transactionTable.createSearch(T_SEARCH_NAMES, T_SEARCH_LABELS);
		Action filterAction = transactionTable.createFilterAction(T_SEARCH_NAMES, T_SEARCH_LABELS, 3);
		searchPanel.addAction(filterAction);

		// Reloaded after the menu and search are in place, so the first load already uses them.
		transactionTable.reload();
		TableHelper.setHeaderTooltips(transactionTable, T_TOOLTIPS);
	}

	/**
	 * Shows the sub beans of the selected row in a window.
	 */
	public DataObject showMultipleTypes(DataObject object)
			throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		return createMultipleTypesView(object);
	}

	/**
	 * Lists the selected bean's sub beans (non-zero bean type, same acquisition account) followed
	 * by a totals row copied from the bean itself.
	 */
	public DataObject createMultipleTypesView(DataObject object) throws Exception
	{
		if (!multipleTypesViewInitialized)
		{
			initializemultipleTypesView();
			multipleTypesViewInitialized = true;
		}		

		// Details are loaded before cloning, so the totals row carries them.
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);

		subGLComparisonValues = new Vector<Serializable>();
		Iterator cvi = glComparisonValues.iterator();
		while (cvi.hasNext())
		{
			ComparisonValue subBean = (ComparisonValue)cvi.next();
			// Sub beans are matched on acquisition account only; the main bean itself is excluded
			// by its bean type 0.
			if (subBean.getBeanType() != 0 && subBean.getAcquisitionAccount().equals(glComparisonValue.getAcquisitionAccount()))
			{
				subGLComparisonValues.add(subBean);
			}
		}
		// A clone, so relabelling and shifting totals does not alter the bean shown in the common
		// table.
		ComparisonValue totals = (ComparisonValue) glComparisonValue.clone();
		if (processParms.getGLBookValueRegistration())
		{
			// Order matters: FAC acquisition receives FAC depreciation before that field is
			// overwritten with GL depreciation, and the acquisition difference is moved to the
			// cost difference column before it is reset.
			totals.setFACAcquisitionTotal(totals.getFACDepreciationTotal());
			totals.setFACDepreciationTotal(totals.getGLDepreciationTotal());
			totals.setCostTotalDifference(totals.getAcquisitionTotalDifference());
			totals.resetAcquisitionTotalDifference();
		}
		// The type id column of the totals row shows the translated Total label.
		totals.setAssetTypeId(TranslationHelperImpl.getInstance().translate("Label.Total"));
		totals.setAssetTypeDescription(glComparisonValue.getAcquisitionAccountDescription());
		subGLComparisonValues.add(totals);

		subTable = new CollectionTable(ComparisonValue.class, subGLComparisonValues, 12);
		subTable.setName(new StringBuilder(PAGE).append("-subTable").toString());
		subTable.setColumnNames(subNames);
		subTable.setColumnLabels(subLabels);
		subTable.setColumnSizes(SUB_SIZES);
		subTable.setDisplayTransformers(SUB_transformers);
		subTable.setSortable(false);
		subTable.setSelectable(false);
		// The sub table has no row actions.
		TableHelper.createMenu(subTable, null, null);
		subTable.reload();
		TableHelper.setHeaderTooltips(subTable, subTooltips);

		Window window = new Window();
		window.setLabel(new StringBuilder(String.valueOf(glComparisonValue.getAcquisitionAccountDescription())).append(" - ").append(object.translate("Label.MultipleTypesView", object.getLocale())).toString());
		window.add(subTable);
		object.addUIObject(window);
		return object;
	}

	/**
	 * Under book value registration the sixth column shows FAC book totals and the difference
	 * columns it no longer uses lose their labels and tooltips.
	 */
	private void initializemultipleTypesView() throws Exception
	{
		if (processParms.getGLBookValueRegistration())
		{
			// subNames, subLabels and subTooltips are copies owned by this instance, so these
			// overwrites do not reach other instances.
			subNames[6] = "fACBookTotal";
			subLabels[3] = "";
			subLabels[5] = "";
			subLabels[6] = "Label.BookValue";
			subLabels[7] = "Label.BookTotalDifference";
			subTooltips[0] = "Label.BookTotalDifference";
			subTooltips[1] = "";
			subTooltips[2] = "";
		}		
	}

	/**
	 * Shows the investments and disinvestments of the selected row in a window.
	 */
	public DataObject showInvestmentAndDisinvestment(DataObject object)
			throws Exception
	{
		glComparisonValue = (ComparisonValue)TableHelper.getSelectedItem(object);
		return createInvestmentAndDisinvestmentView(object);
	}

	/**
	 * Builds five rows for the bean's year: opening balance, investments, disinvestments,
	 * depreciation costs and closing balance, each with a book value of acquisition minus
	 * depreciation.
	 */
	public DataObject createInvestmentAndDisinvestmentView(DataObject object)
		throws Exception
	{
		if (!investmentAndDisinvestmentViewInitialized)
		{
			initializeInvestmentAndDisinvestmentView();
			investmentAndDisinvestmentViewInitialized = true;
		}

		// Loads the figures and totals the rows read.
		businessProcess.retrieveGLComparisonValueDetails(glComparisonValue);
		
		Vector<Serializable> rows = new Vector<Serializable>();
		InternalRow row;
		// seqNbr 0..4 fixes the row meaning; seqNbr 1 and 2 open transactions through
		// InvestmentAndDisinvestmentTableRowMethod and showIADTransactions.
		for (int i = 0; i < 5; i++)
		{
			row = new InternalRow();
			row.seqNbr = i;
			switch (i)
			{
				case 0:
					row.description = object.translate("Label.OpeningBalance", object.getLocale());
					// Opening balance uses the year-to-date FAC figures (odd types 1 and 3) at
					// period 0.
					row.amount1 = glComparisonValue.getFigureYTD(1, 0);
					row.amount2 = glComparisonValue.getFigureYTD(3, 0);
					break;
				case 1:
					row.description = object.translate("Label.Investments", object.getLocale());
					row.amount1 = glComparisonValue.getInvestmentTotalAcquisition();
					row.amount2 = ZERO;
					break;
				case 2:
					row.description = object.translate("Label.Disinvestments", object.getLocale());
					row.amount1 = glComparisonValue.getDisinvestmentTotalAcquisition();
					row.amount2 = glComparisonValue.getDisinvestmentTotalDepreciation();
					break;
				case 3:
					row.description = object.translate("Label.DepreciationCosts", object.getLocale());
					row.amount1 = ZERO;
					row.amount2 = glComparisonValue.getFACCostTotal();
					break;
				case 4:
					row.description = object.translate("Label.ClosingBalance", object.getLocale());
					// Under book value registration only the book value difference is shown on the
					// closing row; otherwise the acquisition and depreciation differences are.
					if (processParms.getGLBookValueRegistration())
					{
						row.amount1 = glComparisonValue.getFACDepreciationTotal();
						row.amount2	= glComparisonValue.getGLDepreciationTotal();
						row.differenceIndicator_3 = glComparisonValue.getAcquisitionTotalDifference();
					}
					else
					{
						row.amount1 = glComparisonValue.getFACAcquisitionTotal();
						row.amount2	= glComparisonValue.getFACDepreciationTotal();
						row.differenceIndicator_1 = glComparisonValue.getAcquisitionTotalDifference();
						row.differenceIndicator_2 = glComparisonValue.getDepreciationTotalDifference();
					}
					break;
			}
			// E.g. opening acquisition 1000.00 and depreciation 400.00 give a book value of
			// 600.00; rows with no figure use ZERO, so investments show the full acquisition
			// amount.
			row.amount3 = row.amount1.subtract(row.amount2);
			rows.add(row);
		}

		// Five rows fit on one page of 12.
		iadTable = new CollectionTable(InternalRow.class, rows, 12);
		iadTable.setName(new StringBuilder(PAGE).append("-iadTable").toString());
		iadTable.setColumnNames(IAD_NAMES);
		iadTable.setColumnLabels(iadLabels);
		iadTable.setColumnSizes(IAD_SIZES);
		iadTable.setDisplayTransformers(IAD_transformers);
		iadTable.setSortable(false);
		iadTable.setSelectable(false);
		TableHelper.createMenu(iadTable, null, IAD_rowActions, new InvestmentAndDisinvestmentTableRowMethod());
		iadTable.reload();
		TableHelper.setHeaderTooltips(iadTable, iadTooltips);

		Window window = new Window();
		window.setLabel(new StringBuilder(String.valueOf(glComparisonValue.getAcquisitionAccountDescription())).append(" - ").append(object.translate("Label.InvestmentsAndDisinvestments",
				object.getLocale())).append(" ").append(byfYear.getValue()).toString());
		window.add(iadTable);
		object.addUIObject(window);
		return object;
	}

	/**
	 * Blanks the labels and tooltips of the difference columns that the current registration mode
	 * leaves empty on the closing row.
	 */
	private void initializeInvestmentAndDisinvestmentView() throws Exception
	{
		if (processParms.getGLBookValueRegistration())
		{
			// iadLabels and iadTooltips are copies owned by this instance, so blanking entries
			// here does not reach other instances.
			iadLabels[2] = "";
			iadLabels[4] = "";
			iadTooltips[0] = "";
			iadTooltips[1] = "";
		}
		else
		{
			iadLabels[6] = "";
			iadTooltips[2] = "";
		}
	}	

	/**
	 * Opens the transactions behind the investments (seqNbr 1) or disinvestments (seqNbr 2) row of
	 * the current bean.
	 */
	public DataObject showIADTransactions(DataObject object)
			throws Exception
	{
		if (!transactionViewInitialized)
		{
			initializeTransactionView();
		}

		InternalRow row = (InternalRow)TableHelper.getSelectedItem(object);		
		// Other rows have no transaction list.
		if (row.seqNbr != 1 && row.seqNbr != 2)
		{
			return object;
		}

		Window window = new Window();
		if (row.seqNbr == 1)
		{
			window.setLabel(new StringBuilder(String.valueOf(glComparisonValue.getAcquisitionAccountDescription())).append(" - ").append(object.translate("Label.Investments",
					object.getLocale())).append(" ").append(year).toString());
			mainTransactionType = 1;
		}
		if (row.seqNbr == 2)
		{
			window.setLabel(new StringBuilder(String.valueOf(glComparisonValue.getAcquisitionAccountDescription())).append(" - ").append(object.translate("Label.Disinvestments",
					object.getLocale())).append(" ").append(year).toString());
			mainTransactionType = 2;
		}
		// Period 99 with greaterThanPeriod 0 is passed to the query for these year lists.
		period = 99;
		greaterThanPeriod = 0;
		typeIds = glComparisonValue.retrieveAssetTypeIds();
		createIADTransactionTable(object);
		window.add(searchPanel);
		window.add(transactionTable);
		object.addUIObject(window);
		return object;
	}

	/**
	 * Same as createMAVTransactionTable but with the TT_ column layout, which adds a
	 * journalization period column and both amounts.
	 */
	private void createIADTransactionTable(DataObject object)
		throws Exception
	{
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
		
		searchPanel = transactionTable.createSearch(TT_SEARCH_NAMES, TT_SEARCH_LABELS);
		Action filterAction = transactionTable.createFilterAction(TT_SEARCH_NAMES, TT_SEARCH_LABELS, 3);
		searchPanel.addAction(filterAction);

		transactionTable.reload();
		TableHelper.setHeaderTooltips(transactionTable, TT_TOOLTIPS);
	}

	/**
	 * Builds each common table row's context menu; the choice depends on the accounting principle,
	 * book value registration and the row's multiple types flag.
	 */
	private class GLComparisonValueTableRowMethod
			implements TableRowMethod, Serializable
	{
		private static final long	serialVersionUID	= 8783248279555229442L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions)
				throws Exception
		{
			ComparisonValue glComparisonValue = (ComparisonValue)row.getObject();
			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++)
			{
				// Principle 3 rows get only the credit balance details item, added once at index
				// 0.
				if (accountingPrinciple == 3)
				{
					if (i == 0)
					{
						ContextAction rowAction = new ContextAction(creditBalanceDetailAction.getName());
						rowAction.setAdapter(creditBalanceDetailAction.getPageid());
						rowAction.setMethod(creditBalanceDetailAction.getMethod());
						menu.addContextMenuItem(rowAction);
					}
				}
				else
				{
					// Book value registration replaces the three account items with one details
					// item, then continues with multiple types and investments.
					if (processParms.getGLBookValueRegistration())
					{
						if (i == 0)
						{
							ContextAction rowAction = new ContextAction(bookValueRegistrationAction.getName());
							rowAction.setAdapter(bookValueRegistrationAction.getPageid());
							rowAction.setMethod(bookValueRegistrationAction.getMethod());
							menu.addContextMenuItem(rowAction);
						}
						if (i < 3)
						{
							continue;
						}
					}
					// A separator comes before multiple types, which is shown only for rows with
					// that flag; e.g. a standard row without it gets acquisition, depreciation,
					// cost, separator and investments.
					if (i == 3)
					{
						menu.addContextMenuItem(new Separator());
						if (!glComparisonValue.getMultipleTypes())
						{
							continue;
						}
					}
					ContextAction rowAction = new ContextAction(rowActions[i].getName());
					rowAction.setAdapter(rowActions[i].getPageid());
					rowAction.setMethod(rowActions[i].getMethod());
					menu.addContextMenuItem(rowAction);
				}
			}
			row.setContextMenu(menu);
		}
	}

	/**
	 * Gives each per-period row one Transactions item, disabled for period 0.
	 */
	private class MainAccountViewTableRowMethod
			implements TableRowMethod, Serializable
	{
		private static final long	serialVersionUID	= 173490715489703693L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions)
				throws Exception
		{
			InternalRow internalRow = (InternalRow) row.getObject();
			ContextMenu menu = new ContextMenu();
			ContextAction rowAction = new ContextAction(rowActions[0].getName());
			// The disabled item has no adapter or method, so it cannot be invoked.
			if (internalRow.period > 0)
			{
				rowAction.setAdapter(rowActions[0].getPageid());
				rowAction.setMethod(rowActions[0].getMethod());
			}
			else
			{
				rowAction.setEnabled(false);
			}
			menu.addContextMenuItem(rowAction);
			row.setContextMenu(menu);
		}
	}

	/**
	 * Gives each transaction row a details item and, when it has an incoming financial
	 * transaction, a second item opening it.
	 */
	private class TransactionTableRowMethod
			implements TableRowMethod, Serializable
	{
		private static final long	serialVersionUID	= 1831254000940657085L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions)
				throws Exception
		{
			Transaction transaction = (Transaction) row.getObject();
			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++)
			{
				// Index 1 is the incoming financial transaction action built in
				// initializeTransactionView.
				if (i == 1 && transaction.getIncomingFinancialTransaction() == null)
				{
					continue;
				}
				ContextAction rowAction = new ContextAction(rowActions[i].getName());
				rowAction.setAdapter(rowActions[i].getPageid());
				rowAction.setMethod(rowActions[i].getMethod());
				menu.addContextMenuItem(rowAction);
			}
			row.setContextMenu(menu);
		}
	}

	/**
	 * Gives each investment and disinvestment row a Transactions item, enabled only for seqNbr 1
	 * and 2.
	 */
	private class InvestmentAndDisinvestmentTableRowMethod
	implements TableRowMethod, Serializable
	{
		private static final long	serialVersionUID	= 8385678926615648537L;
	
		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions)
				throws Exception
		{
			InternalRow internalRow = (InternalRow) row.getObject();
			ContextMenu menu = new ContextMenu();
			ContextAction rowAction = new ContextAction(rowActions[0].getName());
			if (internalRow.seqNbr == 1 || internalRow.seqNbr == 2)
			{
				rowAction.setAdapter(rowActions[0].getPageid());
				rowAction.setMethod(rowActions[0].getMethod());
			}
			else
			{
				rowAction.setEnabled(false);
			}
			menu.addContextMenuItem(rowAction);
			row.setContextMenu(menu);
		}
	}

	/**
	 * Row bean shared by the per-period and investment tables; the column names in MAV_NAMES and
	 * IAD_NAMES match its getters, and fields a view does not set stay null.
	 */
	public class InternalRow implements Serializable
	{
		private static final long	serialVersionUID							=	6253036941608626499L;
		public static final String	PERIOD										=	"period";
		public static final String	DESCRIPTION									=	"description";
		public static final String	AMOUNT1										=	"amount1";
		public static final String	AMOUNT2										=	"amount2";
		public static final String	AMOUNT3										=	"amount3";
		public static final String	AMOUNT4										=	"amount4";
		public static final String	DIFFERENCE_INDICATOR_1						=	"differenceIndicator_1";
		public static final String	DIFFERENCE_INDICATOR_2						=	"differenceIndicator_2";
		public static final String	DIFFERENCE_INDICATOR_3						=	"differenceIndicator_3";

		/**
		 * Row kind in the investment and disinvestment table, 0..4; not used by the per-period
		 * tables.
		 */
		int							seqNbr;
		/**
		 * 0..theNumberOfPeriods for per-period rows, or 99 for the book value totals row.
		 */
		int							period;
		String						description;
		BigDecimal					amount1;
		BigDecimal					amount2;
		BigDecimal					amount3;
		BigDecimal					amount4;
		/**
		 * Difference values for the difference image columns, as BigDecimal amounts.
		 */
		BigDecimal					differenceIndicator_1;
		BigDecimal					differenceIndicator_2;
		BigDecimal					differenceIndicator_3;

		/**
		 * Package-private constructor; the views create rows and set the fields directly.
		 */
		InternalRow()
		{
		}

		public int getPeriod()
		{
			return period;
		}

		public String getDescription()
		{
			return description;
		}

		public BigDecimal getAmount1()
		{
			return amount1;
		}

		public BigDecimal getAmount2()
		{
			return amount2;
		}

		public BigDecimal getAmount3()
		{
			return amount3;
		}

		public BigDecimal getAmount4()
		{
			return amount4;
		}

		public BigDecimal getDifferenceIndicator_1()
		{
			return differenceIndicator_1;
		}

		public BigDecimal getDifferenceIndicator_2()
		{
			return differenceIndicator_2;
		}

		public BigDecimal getDifferenceIndicator_3()
		{
			return differenceIndicator_3;
		}
	}
}
