/*
 * Builds and runs the screens for keeping one credit: a header with id and description, a common
 * form, financial and analysis dimension fields and, once a credit exists, a tabbed panel with
 * estimation lines, an activation scheme, GL balances and depreciation/interest transactions. The
 * constructor stores its context, picks NEW or UPDATE mode by whether a credit was passed, and
 * calls initialize, which builds the tabs only in UPDATE mode; setValues then copies the credit
 * into the common form. Inner Action and ContextAction classes open pop-up windows and, on OK,
 * validate the input, call the BO and BP helpers, and rebuild the affected tables in place. The
 * dialogs share fields such as window, transactionAmount, transactionDescription,
 * totalEstimationTransaction and creditBalance, so each dialog sets them when it opens and its OK
 * action reads them back.
 */
package nl.quarara.fac.gov.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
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
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.adapters.AnalysisCodeReferenceField;
import nl.quarara.fac.adapters.AnalysisFieldHelper;
import nl.quarara.fac.adapters.AssetTypeReferenceField;
import nl.quarara.fac.adapters.BookYearField;
import nl.quarara.fac.adapters.BookYearPeriodGrid;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACDecimalField;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.adapters.InterestTableReferenceField;
import nl.quarara.fac.adapters.MemoImageTransformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.TransactionStateImageTransformer;
import nl.quarara.fac.adapters.TransactionTypeTransformer;
import nl.quarara.fac.adapters.YearPercentageTableReferenceField;
import nl.quarara.fac.adapters.ZeroBigDecimalToBlankTransformer;
import nl.quarara.fac.adapters.ZeroIntegerToBlankTransformer;
import nl.quarara.fac.adapters.ZeroLongToBlankTransformer;
import nl.quarara.fac.boadapters.AssetTypeAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.bp.IncomingFinancialTransactionBP;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.CreditBalancePK;
import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.gov.CreditBalanceWrapper;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.gov.bp.CreditAdditionalDepreciationBP;
import nl.quarara.fac.gov.bp.CreditBP;
import nl.quarara.fac.gov.bp.CreditBalanceBP;
import nl.quarara.fac.gov.queries.CreditBalanceQuery;
import nl.quarara.fac.gov.queries.CreditQuery;
import nl.quarara.fac.gov.queries.IncomingFinancialTransactionForGLAccountQuery;
import nl.quarara.fac.gov.queries.TotalEstimationTransactionQuery;
import nl.quarara.fac.queries.TransactionQuery;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.NameValuePair;

public class CreditPanels implements Serializable
{

	private static final long     serialVersionUID   = 7655767722849364096L;
	/**
	 * Shared transformer instances, referenced by several of the column transformer arrays below.
	 */
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ZeroBigDecimalToBlankTransformer ZBDTRANSFORMER = new ZeroBigDecimalToBlankTransformer();

	public LoginHelper loginHelper;
	
	private DBData dbData = null;
	private Environment env = null;
	
	public Company company = null;
	public String companyId;
	
	/**
	 * Null in NEW mode. Almost every table builder and dialog dereferences it, so those paths only
	 * run in UPDATE mode.
	 */
	private Credit credit;
	private String bookYearMin = null;
	/**
	 * Multiplied by a year count to get a number of periods, as in validateValuation, and passed
	 * to interest table lookups and the period grids.
	 */
	public int numberOfPeriods;

	public Panel headerPanel;
	public Field id = new Field( "Label.Id", "upper" );
	/**
	 * Snapshot of the id field's read-only flag, taken once initializeCommonForm has configured
	 * the field for this company.
	 */
	protected boolean idReadOnly = false;
	/**
	 * Set only when CreditBO.isIdNumeric reports numeric ids for the company; setCommonValues then
	 * passes the stored credit id through it before showing it.
	 */
	protected NumericIdTransformer numericIdTransformer = null;
	public Field description = new Field( "Label.Description" );
	
	protected FieldGroup firstPanel;  
	public FACDecimalField creditAmount = new FACDecimalField( "Label.OriginalInvestmentCreditAmount", 15, 2 );
	public BookYearField startYear;
	public BookYearField endYear;

	protected FieldGroup financialPanel;
	/**
	 * Labels for the four financial dimension fields, read from the environment names. Its length
	 * drives the loops in initializeCommonForm and setCommonValues, which fill financialDimension
	 * index for index.
	 */
	private String[] finTexts = new String[ 4 ];
	public FinancialReferenceField[] financialDimension = new FinancialReferenceField[ 4 ];

	protected FieldGroup miscellaneousPanel;
	public ComboBox benefitType;
	public ComboBox balanceType;
	public CheckBox resultAccountItem;
	public AssetTypeReferenceField type;
	
	protected FieldGroup interestPanel;
	public ComboBox interestCalculationMethod;
	private InterestCalculationMethodChangeAction interestCalculationMethodChangeAction;
	public FACDecimalField interestPercentage ;
	public ODBQueryReferenceField interestTableId ;

	protected FieldGroup dimensionPanel ;
	/**
	 * Six analysis slots filled by initializeFACDimensionPanel. For a configured group, either the
	 * dimension slot or the freeDimension slot at the same index holds the field, depending on the
	 * group's usage; the other stays as it was.
	 */
	public AnalysisGroup[] analysisGroup = new AnalysisGroup[6];
	public AnalysisCodeReferenceField[] dimension = new AnalysisCodeReferenceField[6];
	public Field[] freeDimension;

	
	protected CollectionTable estimationYearsTable;
	/**
	 * Columns of the per-year estimation table. The amount at index 1 is the cell that
	 * EstimationCollectionTable swaps for an editable decimal field, and validateEstimations and
	 * saveEstimations read that same index.
	 */
	private static final String[] NAMES2 = { "year", "detailTransactionAmount"};
	private static final String[] LABELS2 = { "Label.Year", "Label.Estimation"};
	private static final short[] SIZES2 = { 80, 125  };


	public Panel headerPanel2;
	protected FieldGroup firstPanel2; 
	private ReferenceField idDesc = new ReferenceField("Label.Credit");
	
	protected ODBTable table0;
	/**
	 * Columns of the amounts table in the UPDATE header. NAMES0, LABELS0, SIZES0 and TRANSFORMERS0
	 * are parallel arrays, matched by index.
	 */
	private static final String[] NAMES0 = { "totalEstimationAmount", "totalCostAmount",
											 "expenditureLeftAmount", "totalInterestAmount",
											 "manualInterestAmount", "manualDepreciationAmount",
											 "initialProjectCostAmount" };
	/**
	 * Not static, because setCommonValues rewrites index 2 per credit state before
	 * createAmountsTable hands the labels to the table.
	 */
	private String[] LABELS0 = { "Label.Estimation", "Label.Costs",
								 "Label.ExpenditureLeftAmount", "Label.InterestCalculatedAmount", 
								 "Label.ManualInterestAmount", "Label.ManualDepreciationAmount",
								 "Label.InitialProjectCostAmount" };
	private static final short[] SIZES0 = { 96, 96, 96, 93, 93, 93, 93 };
	private static final Transformer[] TRANSFORMERS0 = {DECIMALTRANSFORMER, DECIMALTRANSFORMER, 
														DECIMALTRANSFORMER, DECIMALTRANSFORMER, 
														DECIMALTRANSFORMER, DECIMALTRANSFORMER,
														DECIMALTRANSFORMER };

	protected FieldGroup secondPanel;
    public ComboBox comboBoxState;
	public Field decisionId = new Field( "Label.CouncilDecision" );
	public DateSelectionField decisionDate = new DateSelectionField( "Label.CouncilDecisionDate" );
	
	protected ODBTable estimationTable;
	/**
	 * Column setup of the estimation lines table. Names, labels, sizes and transformers line up by
	 * index; TYPES1 is passed to the table as it stands.
	 */
	private static final String[] NAMES1 = { "bBVCategory", "description", "totalTransactionAmount", "estimationTransactionType", "hasMemo" };
	private static final String[] LABELS1 = { "Label.BBVCategory", "Label.Description", "Label.Amount", "Label.TransactionType", "Label.Memo" };  
	private static final String[] TYPES1 = { "text", null, null, null };
	private static final short[] SIZES1 = { 210, 310, 140, 20, 20 };
	private static final Transformer[] TRANSFORMERS1 = { new BBVCategoryTransformer(), null, DECIMALTRANSFORMER, new EstimationTransactionTypeImageTransformer(), new MemoImageTransformer() };
	private static final String[] TOOLTIPS1 = { "Label.TransactionType", "Label.Memo" };
	
	protected ODBTable activationSchemeTable;
	/**
	 * Column setup of the activation scheme table. Slot 4 of TRANSFORMERS3 starts as null and is
	 * filled in createActivationSchemeTable.
	 */
	private static final String[] NAMES3 = { "assetTypeId", "description", "totalTransactionAmount", "depreciatableLife", "depreciationMethod", "hasMemo" };
	private static final String[] LABELS3 = { "Label.Type", "Label.Description", "Label.Amount", "Label.DepreciationLife.short", "Label.DepreciationMethod.short", "Label.Memo" };  
	private static final String[] TYPES3 = { null, null, null, "number", "text", null };
	private static final short[] SIZES3 = { 100, 233, 115, 80, 150, 20 };
	private static final Transformer[] TRANSFORMERS3 = { null, null, DECIMALTRANSFORMER, new ZeroIntegerToBlankTransformer(), null, new MemoImageTransformer() };
	private static final String[] TOOLTIPS3 = { "Label.Memo" };
	
	private FieldGroup fg3 ;
	public Panel apPanel;
	private FieldGroup depreciationGroup;
	public ComboBox depreciationMethod;
	public FACDecimalField degressivePercentage;
	public ODBQueryReferenceField yearPercentageTableId;
	public ODBQueryReferenceField annuityInterestTableId ;
	public FACDecimalField annuityPercentage;
	public ComboBox startPeriodHandlingMethod ;
	private FieldGroup depreciationGroup2;
	public NumberField depreciatableLife;
	public FACDecimalField residualValue ;
	public FACDecimalField residualPercentage ;
	private FieldGroup interestGroup;
	public ComboBox apInterestCalculationMethod ;
	public FACDecimalField apInterestPercentage;
	public ODBQueryReferenceField apInterestTableId ;

	public DepreciationMethodChangeAction depreciationMethodChangeAction;
	public APInterestCalculationMethodChangeAction apInterestCalculationMethodChangeAction;
	
	protected Tab subPanelTabDeprInterest;
	protected ODBTable deprInterestTable;
	/**
	 * Column setup of the depreciation/interest transaction table. All eight parallel arrays line
	 * up by index, including the no-wrap and sortable flags.
	 */
	private static final String[] NAMES9 = { "FACYearAndPeriod", "transactionType", "valueForAmount1", "valueForAmount2", "valueForAmount3", "bookingIndicator", "state", "documentAndSequenceNumber" };
    private static final String[] LABELS9 = { "Label.Period", "Label.TransactionType", "Label.Acquisition", "Label.Depreciation", "Label.Interest", "Label.BookingIndicator", "Label.State", "Label.TransNbrShort" };
    private static final String[] TOOLTIPS9 = { "Label.BookingIndicator", "Label.State" };
	private static final short[] SIZES9 = { 80, 165, 100, 100, 100, 20, 20, 106 };
	private static final String[] TYPES9 = { null, "text", null, null, null, null, null, null };
	private static final Transformer[] TRANSFORMERS9 = { null, new TransactionTypeTransformer(), ZBDTRANSFORMER, ZBDTRANSFORMER, ZBDTRANSFORMER, new BBVCategoryImageTransformer(), new TransactionStateImageTransformer(), null };
	private static final boolean[] COLUMNNOWRAPS9 ={ true, true, true, true, true, true, true, true };
	private static final boolean[] SORTABLE9 = { false, true, false, false, false, true, true, false };
	private FACDecimalField depreciation;
	private FACDecimalField interest;
	private BookYearPeriodGrid activationPeriod;
	private BookYearPeriodGrid financialBookPeriod;
	private Field adiDescription;

	protected ODBTable creditBalanceTable;
	/**
	 * Column setup of the credit balance table, one row per GL account assigned to the credit.
	 */
	private static final String[] NAMES4 = { "gLAccountId", "description", "creditBalanceDetailAmount1", "creditBalanceDetailAmount2", "creditBalanceDetailAmount3" };
	private static final String[] LABELS4 = { "Label.GLAccount", "Label.Description", "Vermeerdering", "Vermindering", "Bijdr. derden" };
	private static final short[] SIZES4 = { 100, 225, 124, 124, 124 };
	private static final Transformer[] TRANSFORMERS4 = { null, null, DECIMALTRANSFORMER, DECIMALTRANSFORMER, DECIMALTRANSFORMER };

	protected ODBTable iftTable;
	private CommonTable.SearchPanel iftSearchPanel;
	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer	GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();
	private static final String[] TOOLTIPS5 = { "Label.BBVCategory", "Label.Remark" };
	/**
	 * Display columns of the incoming financial transaction table.
	 */
	private static final String[] NAMES5 = { "bookYear", "period", "transactionValue", "bBVCategory", "governmentCode", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
	private static final String[] LABELS5 = { "Label.Year", "Label.Period.short", "Label.Amount", "Label.BBVCategory", "Label.Remark", "Label.Description", "Label.SystemItemNbr.Xshort", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };
	private static final short[] SIZES5 = { 50, 30, 125, 20, 20, 210, 100, 80, 120 };
	private static final Transformer[] TRANSFORMERS5 = { null, null, DECIMALTRANSFORMER, BBVTRANSFORMER, GOVCDETRANSFORMER, null, null, null, ZLTBTRANSFORMER };
	/**
	 * Search fields for the incoming transaction table: the display columns without the two image
	 * columns.
	 */
	private static final String[] SEARCHNAMES5 = { "bookYear", "period", "transactionValue", "description", "systemItemNumber", "voucherId", "internalInvoiceId" };
	private static final String[] SEARCHLABELS5 = { "Label.Year", "Label.Period", "Label.Amount", "Label.Description", "Label.SystemItemNbr.short", "Label.VoucherId", "Label.InvoiceNbr.short" };

	protected CollectionTable glAccountSelectionTable;
	private CommonTable.SearchPanel glAccountSearchPanel;
	private static final String[] LABELS6 = { "Label.Id", "Label.Description" };
	private static final short[] SIZES6 = { 80, 300 };
	
	protected CollectionTable multipleAccountsMultipleYearsTable;
	/**
	 * Columns of the multi-account, multi-year breakdown shown by showGLYearWindow; the first
	 * column is an empty-labelled narrow column.
	 */
	private static final String[] NAMES8 = { "dummy", "label", "amount1", "amount2", "percentage1", "amount3" };
	private static final String[] LABELS8 = { "", "Label.Description","Label.Balance", "Cumulatief", "Perc.","Label.Interest" };
	private static final String[] TYPES8 = { null, null, "number", "number", "number", "number" };
	private static final short[] SIZES8 = { 20, 225, 105, 105, 50, 105 };

	protected CollectionTable singleAccountMultipleYearsTable;
	/**
	 * Columns of the single-account, per-year breakdown opened from the credit balance context
	 * menu.
	 */
	private static final String[] NAMES7 = { "year", "amount1", "amount2", "percentage1", "amount3" };
	private static final String[] LABELS7 = { "Label.Year", "Label.Balance", "Cumulatief", "Perc.", "Label.Interest" };
	private static final String[] TYPES7 = { null, "number", "number", "number", "number" };
	private static final short[] SIZES7 = { 50, 115, 115, 50, 115 };

	/**
	 * The estimation or activation line that the open dialog works on. It is set when the dialog
	 * opens and read by its OK and delete actions.
	 */
	private TotalEstimationTransaction totalEstimationTransaction;
	/**
	 * Hand-off from CreateEstimationTransactionOKAction to EstimationTransactionRowAction, so the
	 * edit dialog opens on the line just created instead of a table selection. It is cleared right
	 * after use.
	 */
	private TotalEstimationTransaction newEstimationTransaction;
	private Field glAccountDescription = new Field( "Label.Description" );
	private FACDecimalField estimationAmount = new FACDecimalField( "(Deel)raming", 15, 2 );
	/**
	 * The single pop-up that is open. Every dialog action assigns a new window here, so OK and
	 * back actions close whichever window was opened last.
	 */
	private Window window;
	private Field transactionDescription = new Field( "Label.Description" );
	/**
	 * Shared by the estimation dialogs and the activation scheme dialogs. validateEstimations
	 * compares the per-year total against its value.
	 */
	protected FACDecimalField transactionAmount = new FACDecimalField( "Label.Amount", 15, 2 );
	/**
	 * Asset type entered in the activation scheme dialogs, separate from the pro forma type field
	 * on the common form.
	 */
	public AssetTypeReferenceField assetTypeId;
	private CreditBalance creditBalance;
	private IncomingFinancialTransaction incomingFinancialTransaction;
	private static final String GRID_FILL_NONE = ESPGridLayoutConstraints.GRID_FILL_NONE;
	private static final String GRID_ANCHOR_WEST = ESPGridLayoutConstraints.GRID_ANCHOR_WEST;
	private ComboBox oldBBVCategory;
	private ComboBox newBBVCategory;
	protected Action memoAction;
	protected Action detailIFT;
	protected Action transactionDetails;
	private ESPProcess process;

	/**
	 * Set once in the constructor. initializeCommonForm and initialize branch on it, so it must be
	 * set before initialize runs.
	 */
	private int mode = NEW;
	private boolean readOnly;
	
	private static final int NEW = 0;
	private static final int UPDATE = 1;
	
	
	protected TabbedPanel mainTabPanel;
	private Tab commonTab;
	private FloatBar fbCommon = new FloatBar();
	private Tab dimmensionsTab;
	private Tab estimationsTab;
	private FloatBar fbEstimations = new FloatBar();
	private Tab activationsTab;
	
	private Tab generalLedgerTab;
	private FloatBar fbGeneralLedger;
	private FloatBar fbDepreciationInterest;
	
	public String[] mainAccountIds = null;

	
	
	/**
	 * Fields are stored before anything is built because initialize and its helpers read them:
	 * company, credit, readOnly and the three passed actions, which the memo and detail context
	 * actions copy from.
	 */
	public CreditPanels( LoginHelper loginHelper, DBData dbData, Environment env, Company company, String bookYearMin, String bookYearMax,
			             int numberOfPeriods, Credit credit, boolean readOnly, Action memo, Action detailIFT, 
			             Action transactionDetails, ESPProcess process )
	throws Exception
	{
		this.loginHelper = loginHelper;
		this.dbData = dbData;
		this.env = env;
		this.bookYearMin = bookYearMin;
		this.numberOfPeriods = numberOfPeriods;
		this.company = company;
		this.credit = credit;
		this.readOnly = readOnly;
		this.memoAction = memo;
		this.detailIFT = detailIFT;
		this.transactionDetails = transactionDetails;
		this.process = process;
		
		companyId = company.getId();
		
		// The numeric-id check is made here for display formatting and again in
		// initializeCommonForm for the input type.
		if (CreditBO.isIdNumeric(company))
		{
			numericIdTransformer = new NumericIdTransformer();
		}
		
		mode = NEW;

		// A passed credit switches to UPDATE mode, which makes the start year read-only and builds
		// the tabbed panel. Without one, only the header, common groups and dimension panel exist.
		if ( credit != null )
		{
			mode = UPDATE;
		}
		// Runs last, after mode is decided, because the built panels depend on both mode and
		// readOnly.
		initialize();
	}

	
	/**
	 * Only replaces the reference. Tables and queries already built keep the credit they were
	 * created with until they are rebuilt.
	 */
	public void setCredit( Credit credit )
	{
		this.credit = credit;
	}
	
	
	/**
	 * Builds the common groups first because the tabs reuse them. The dimension panel is created
	 * here, before initializeFACDimensionPanel fills it, since that method empties and refills an
	 * existing panel.
	 */
	private void initialize()
	throws Exception
	{
		initializeCommonForm();
		
		dimensionPanel = new FieldGroup( "Label.OtherDimensions" );
		initializeFACDimensionPanel();
		
		// The tabbed panel needs a stored credit, because every table builder below queries by the
		// credit's company and id.
		if ( mode == UPDATE )
		{
			mainTabPanel = new TabbedPanel();
			mainTabPanel.setWidth(734);

			commonTab = new Tab("Label.Common");
			commonTab.add(firstPanel2);
			commonTab.add(secondPanel);
			commonTab.add(miscellaneousPanel);
			commonTab.add(interestPanel);
			
			fbCommon.alignment(1);
			commonTab.add(fbCommon);
			
			// In read-only mode each tab is marked read-only as a whole, in addition to the
			// per-dialog checks.
			if (readOnly)
			{
				commonTab.setReadonly(true);
			}
			// Each tab is registered with MainTabActivateAction, so switching tabs first runs the
			// validation of the Common or Dimensions tab.
			mainTabPanel.add(commonTab, new MainTabActivateAction(commonTab, mainTabPanel));

			dimmensionsTab = new Tab("Label.Dimensions");
			dimmensionsTab.add(financialPanel);
			dimmensionsTab.add(dimensionPanel);
			if (readOnly)
			{
				dimmensionsTab.setReadonly(true);
			}
			mainTabPanel.add(dimmensionsTab, new MainTabActivateAction(dimmensionsTab, mainTabPanel));

			estimationsTab = new Tab("Label.Estimation");
			createTotalEstimationTransactionTable();
			estimationsTab.add(estimationTable);
			fbEstimations = new FloatBar();
			fbEstimations.alignment(1);
			// The add action and its bar are attached only when editable. In read-only mode
			// addEstimationPanelAction attaches the bar once an outside action is added.
			if (!readOnly)
			{
				fbEstimations.addAction(new CreateEstimationTransactionAction());
				estimationsTab.add(fbEstimations);
			}
			mainTabPanel.add(estimationsTab, new MainTabActivateAction(estimationsTab, mainTabPanel));
			
			activationsTab = new Tab("Label.ActivationScheme");
			createActivationSchemeTable();
			activationsTab.add(activationSchemeTable);
			if (!readOnly)
			{
				FloatBar fb = new FloatBar();
				fb.alignment(1);
				fb.addAction(new CreateActivationSchemeTransactionAction());
				activationsTab.add(fb);
			}
			mainTabPanel.add(activationsTab, new MainTabActivateAction(activationsTab, mainTabPanel));
			
			// The Balances tab nests a second tabbed panel: GL accounts with their bar, and
			// depreciation/interest transactions.
			generalLedgerTab = new Tab("Label.Balances");			
			TabbedPanel subTabPanel = new TabbedPanel();
			Tab subPanelTabMainAccounts = new Tab("Label.Costs");
			createCreditBalanceTable();
			subPanelTabMainAccounts.add(creditBalanceTable);
			fbGeneralLedger = new FloatBar();
			fbGeneralLedger.alignment(1);
			subPanelTabMainAccounts.add(fbGeneralLedger);
			
			if (!readOnly)
			{
				fbGeneralLedger.addAction(new CreateCreditBalanceAssignmentAction());
			}
			subTabPanel.add(subPanelTabMainAccounts);
			// Created with an empty label. setCommonValues sets the label from the credit state,
			// so setValues must run after initialize.
			subPanelTabDeprInterest = new Tab("");
			createDepreciationInterestTable();
			subPanelTabDeprInterest.add(deprInterestTable);
			fbDepreciationInterest = new FloatBar();
			fbDepreciationInterest.alignment(1);
			subPanelTabDeprInterest.add(fbDepreciationInterest);
			if (!readOnly)
			{
				fbDepreciationInterest.addAction(new CreateDepreciationInterestTransactionAction());
			}
			subTabPanel.add(subPanelTabDeprInterest);
			
			generalLedgerTab.add(subTabPanel);
			mainTabPanel.add(generalLedgerTab, new MainTabActivateAction(generalLedgerTab, mainTabPanel));
		}
	}

	
	/**
	 * Tab switch action that validates the tab being left before handing over to the normal
	 * switch.
	 */
	private class MainTabActivateAction extends TabActivateAction
	{
		private static final long serialVersionUID = 1L;

		private MainTabActivateAction(Tab tab, TabbedPanel tabbedPanel)
		{
			super(tab, tabbedPanel);
		}
		
		@Override
		public boolean execute(DataObject object) throws Exception
		{  			
			if(readOnly)
			{
				return super.execute(object);
			}
			else
			{
				// Clears messages left by an earlier failed attempt before new ones may be added.
				object.removeMessages();
				
				if ( "Label.Common".equals(mainTabPanel.getActiveTabName()) )
				{
					// On a common-form error the message is shown, Common is made active again and
					// true is returned without calling super.execute, so the user stays on Common.
					String message = validateCommonForm();
					if (message != null)
					{
						object.addUIObject(new Message(message, "error"));
						mainTabPanel.setActiveTabByName("Label.Common");
						return true;
					}
				}
				if ( "Label.Dimensions".equals(mainTabPanel.getActiveTabName()) )
				{
					// Dimension validation only marks invalid fields. Its outcome does not stop
					// the tab switch.
					validateDimensionForm();
				}
				
				return super.execute(object);
			}
		}
	}
	
	
	/**
	 * Needs UPDATE mode: setCommonValues reads the credit and relabels the depreciation/interest
	 * sub-tab, which exists only then.
	 */
	protected void setValues()
	throws Exception
	{
		setCommonValues();
	}

	
	/**
	 * Returns the first validation message, if any, without saving. Otherwise it hands this panel
	 * to CreditBP, which reads its public fields, and returns that result.
	 */
	protected String update()
	throws Exception
	{
		String message = validateAll();
		if (message != null)
		{
			return message;
		}
		return new CreditBP(this).update(credit);
	}
	
	
	/**
	 * Only the common form is checked. Dimension fields are checked separately through
	 * validateDimensionForm.
	 */
	private String validateAll()
	throws Exception
	{
		String message = validateCommonForm();
		if (message != null)
		{
			return message;
		}

		return null;
	}
	
	
	protected void addCommonPanelAction(Action action)
	{
		fbCommon.addAction(action);
	}

	
	/**
	 * fbEstimations is on the tab only when not read-only, so in read-only mode adding an action
	 * is what puts the bar on the tab.
	 */
	protected void addEstimationPanelAction(Action action)
	{
		fbEstimations.addAction(action);
		if (readOnly)
		{
			estimationsTab.add(fbEstimations);
		}
	}


	protected void addGeneralLedgerPanelAction(Action action)
	{
		fbGeneralLedger.addAction(action);
	}
	
	
	/**
	 * Configures header, common, state, financial, miscellaneous and interest groups. In NEW mode
	 * it also loads the company's interest defaults.
	 */
	private void initializeCommonForm()
	throws Exception
	{
		id.setLength(10);
		id.setMaxLength(10);
		id.setHelpId("Label.CreditId");
		// With automatic credit ids the id field is hidden and optional. Otherwise it is editable,
		// mandatory, and its length comes from the company setting.
		if (company.getCreditIdAuto())
		{
			id.setMandatory(false);
			id.setHidden(true);
		}
		else
		{
			id.setReadonly(false);
			id.setMandatory(true);
			id.setHidden(false);
			id.setLength(company.getCreditIdLength());
			id.setMaxLength(company.getCreditIdLength());		
		}
		
		if (CreditBO.isIdNumeric(company))
		{
			id.setType("number");
		}
		
		idReadOnly = id.getReadonly();
		
		description.setLength(50);
		description.setMaxLength(50);

		headerPanel = new HeaderPanel();
		headerPanel.addUIObject( id );
		headerPanel.addUIObject( description );
		
		// Second header for UPDATE mode. It shows id and description read-only, and
		// setCommonValues appends the amounts table to it.
		headerPanel2 = new HeaderPanel();
		idDesc.setReadonly(true);
		idDesc.setLength(10);
		idDesc.setDescriptionLength(50);
		headerPanel2.addUIObject(idDesc);
		
		// firstPanel holds the credit amount and both years for NEW mode. firstPanel2 reuses the
		// same description and year field objects for the Common tab, so both groups show one
		// value.
		firstPanel = new FieldGroup( "Label.Common" );
		creditAmount.setMandatory( true );
		firstPanel.add( creditAmount );
		startYear = new BookYearField( "Label.StartYear", "", bookYearMin, null );
		// The start year cannot be changed once the credit exists.
		if ( mode == UPDATE )
		{
			startYear.setMandatory(false);
			startYear.setReadonly(true);
		}
		firstPanel.add( startYear );
		endYear = new BookYearField( "Label.EndYear", "", bookYearMin, null );
		endYear.setMandatory( false );
		firstPanel.add( endYear );

		firstPanel2 = new FieldGroup();
		firstPanel2.add( description );
		firstPanel2.add( startYear );
		firstPanel2.add( endYear );

		secondPanel = new FieldGroup();
		decisionId.setLength(15);
		decisionId.setMaxLength(15);
		secondPanel.add( decisionId );
		secondPanel.add( decisionDate );

		// When editable, option "4" is removed from the state combo box, so users cannot pick that
		// state here. A stored credit in that state is still shown in read-only mode.
		comboBoxState = GovernmentEnumHelper.createComboBox("Label.State",  GovernmentEnumHelper.getCollection(GovernmentEnumHelper.CREDIT_STATE), false);
		if ( !readOnly ) 
		{ 
			comboBoxState.removeOption( comboBoxState.getOptionByValue( "4" ) );
		}
		secondPanel.add( comboBoxState );

		
		financialPanel = new FieldGroup( "Label.FinancialDimensions" );

		finTexts[0] = env.getName1();
		finTexts[1] = env.getName2();
		finTexts[2] = env.getName3();
		finTexts[3] = env.getName4();

		// Builds one financial dimension reference field per environment name, numbered from 1 to
		// 4.
		for ( int i = 0; i < finTexts.length ; i++ )
		{
			financialDimension[ i ] = new FMSReferenceField( loginHelper, finTexts[i], i + 1, company );
			financialPanel.add( financialDimension[i] );
		}

		miscellaneousPanel = new FieldGroup( "Label.Miscellaneous" );
		// Benefit and balance type are hidden but still filled from the credit in setCommonValues.
		benefitType = GovernmentEnumHelper.createComboBox("Label.Benefit", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.CREDIT_BENEFIT), false);
		benefitType.setHidden( true );
		miscellaneousPanel.add(benefitType);
		balanceType = GovernmentEnumHelper.createComboBox("Label.BalanceType",  GovernmentEnumHelper.getCollection(GovernmentEnumHelper.CREDIT_BALANCE_TYPE), false);
		balanceType.setHidden( true );
		miscellaneousPanel.add(balanceType);
		resultAccountItem = new CheckBox("Label.ResultAccountItem");
		resultAccountItem.addOnChangeListener( new ResultAccountItemListener() );
		miscellaneousPanel.add(resultAccountItem);

		// Pro forma asset type, mandatory unless ResultAccountItemListener clears and hides it.
		// TypeListener fills its description on change.
		type = new AssetTypeReferenceField(dbData, companyId, true);
		type.setDescriptionLength(35);
		type.setLabel("Label.ProFormaTypeId");
		type.addOnChangeListener(new TypeListener());
		type.setMandatory(true);
		miscellaneousPanel.add(type);
		
		// Separate asset type field for the activation scheme dialogs. It shares the listener but
		// is not added to any group here.
		assetTypeId = new AssetTypeReferenceField(dbData, companyId, true);
		assetTypeId.setDescriptionLength(35);
		assetTypeId.setLabel("Label.AssetType");
		assetTypeId.addOnChangeListener(new TypeListener());
		
		interestPanel = new FieldGroup( "Label.Interest" );
		// Option "2" is removed, so the interest method can only be one of the remaining options.
		// The same option is removed in the valuation form.
		interestCalculationMethod = EnumHelper.createComboBox("Label.InterestCalculationMethod", InterestCalculationMethodEnum.getCollection(), false);
		interestCalculationMethod.removeOption(interestCalculationMethod.getOptionByValue("2"));
		interestCalculationMethodChangeAction = new InterestCalculationMethodChangeAction();
		interestCalculationMethod.add(interestCalculationMethodChangeAction);
		interestPanel.add(interestCalculationMethod);
		interestTableId = new InterestTableReferenceField(dbData, numberOfPeriods);
		interestPanel.add(interestTableId);
		interestPercentage = new FACDecimalField( "Label.Percentage", 6, 3 );
		interestPanel.add(interestPercentage);

		// New credits take their interest defaults from the company accounting principle default,
		// if one is found. Existing credits are filled later from their stored values in
		// setCommonValues.
		if (mode == NEW)
		{
			CompanyAccountingPrincipleDefault companyPrincipleDefault = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, company.getId(), 3)[0];
			if (companyPrincipleDefault != null)
			{
				interestCalculationMethod.setSelectedOptionValue("" + companyPrincipleDefault.getInterestCalculationMethod());
				
				interestTableId.setValue(companyPrincipleDefault.getInterestTableId());
				interestPercentage.setValue(companyPrincipleDefault.getInterestPercentage());
			}
		}

		// Called directly with no data object, so the table and percentage fields start hidden or
		// shown to match the selected method.
		interestCalculationMethodChangeAction.execute(null);
	}
	
	
	/**
	 * Copies the stored credit into the common form and header, then builds the amounts table. It
	 * assumes UPDATE mode and an initialized panel.
	 */
	private void setCommonValues()
	throws Exception
	{
		String creditId = credit.getId();
		// With numeric ids the stored id is passed through the transformer before display, and the
		// same text is used in both headers.
		if (numericIdTransformer != null)
		{
			creditId = (String)numericIdTransformer.transform(creditId);
		}
		id.setValue(creditId);
		// Once a credit exists its id is shown and locked, even when the company hides the field
		// for automatic ids.
		id.setHidden(false);
		id.setReadonly(true);
		description.setValue( credit.getDescription().trim() );
		idDesc.setValue(creditId);
		idDesc.setDescription(credit.getDescription().trim());
		startYear.setValue( credit.getStartYear() );
		endYear.setValue( credit.getEndYear() );
		
		// Maps financial dimension index 0 to 3 onto the credit's fin dim ids 1 to 4.
		for ( int i = 0; i < finTexts.length ; i++ )
		{
			String value  = null;
			switch ( i )
			{
				case 0:
					value = credit.getFinDimId1();
					break;
				case 1:
					value = credit.getFinDimId2();
					break;
				case 2:
					value = credit.getFinDimId3();
					break;
				case 3:
					value = credit.getFinDimId4();
					break;
			}
			financialDimension[i].setValue( value );
		}

		benefitType.setSelectedOptionValue( "" + credit.getBenefitType() );
		balanceType.setSelectedOptionValue( "" + credit.getGLBalanceType() );
		resultAccountItem.setValue( credit.getIsResultAccountItem());
		type.setValue( credit.getProFormaTypeId() );
		interestCalculationMethod.setSelectedOptionValue("" + credit.getInterestCalculationMethod());
		interestTableId.setValue(credit.getInterestTableId());
		// The description is copied only when the credit has a loaded interest table. Otherwise
		// the field shows just the id.
		InterestTable itt = credit.getInterestTable();
		if (itt != null)
		{
			interestTableId.setDescription(itt.getDescription());
		}
		interestPercentage.setValue(credit.getInterestPercentage());
		// Re-run after loading so field visibility follows the stored interest method, and a
		// method of "0" clears both interest inputs.
		interestCalculationMethodChangeAction.execute(null);
		
		decisionId.setValue( credit.getDecisionId() );
		decisionDate.setValue( credit.getDecisionDate() );
		comboBoxState.setSelectedOptionValue("" + credit.getState());
		// The credit state decides both the sub-tab label and the label of amounts column 2.
		// LABELS0 must be set before createAmountsTable copies it into the table.
		if (credit.getState() != 4)
		{
			subPanelTabDeprInterest.setLabel("Button.Valuation");
			LABELS0[2] = "Label.ExpenditureLeftAmount";
		}
		else
		{
			subPanelTabDeprInterest.setLabel("Label.Other");
			LABELS0[2] = "Label.Result";
		}
		
		createAmountsTable();
		headerPanel2.addUIObject(table0);
	}
	
	
	/**
	 * Builds a one-credit table over CreditQuery showing the amounts columns. The query also
	 * serves as the row counter.
	 */
	protected void createAmountsTable()
	throws Exception
	{
		CreditQuery query = new CreditQuery( dbData, company.getId(), credit.getId() );
		table0 = new ODBTable( Credit.class, query, new String[] { "id" }, 12 );
		table0.setName("CreditPanels.CreditHeader");
		table0.setCounter( query );
		table0.setColumnNames( NAMES0 );
		table0.setColumnLabels( LABELS0 );
		table0.setColumnSizes( SIZES0 );
		table0.setDisplayTransformers( TRANSFORMERS0 );
		table0.reload();
	}

	
	/**
	 * The rebuilt table is a new object, so it is swapped into headerPanel2 in place of the old
	 * instance the panel still holds.
	 */
	protected void refreshAmountsTable()
	throws Exception
	{
		ODBTable oldTable = table0;
		createAmountsTable();
		headerPanel2.replaceUIObject(oldTable, table0);
	}
	
	
	/**
	 * Checks the years and the interest input. It returns a message for the first problem found,
	 * marks the offending fields invalid, and returns null when all checks pass.
	 */
	protected String validateCommonForm()
	throws Exception
	{		
		endYear.removeInvalidTag();
		int year = endYear.getIntValue();
		// An empty end year is filled with the start year. Example: start 2020 with end blank
		// gives end 2020; end 2019 gives the error message.
		if ( year == 0 )
		{
			endYear.setValue( startYear.getInteger() );
		}
		else if ( endYear.getIntValue() < startYear.getIntValue() )
		{
			endYear.setInvalidTag();
			String message = TranslationHelperImpl.getInstance().translate("endYear_cannot_be_less_than_startYear");
			return message;
		}
		
		// When an existing credit's end year is moved earlier, every detail estimation year beyond
		// the new end year must have a zero amount. Example: end moved from 2025 to 2023 fails if
		// a 2024 detail line holds 500.00.
		if ( mode == UPDATE && endYear.getIntValue() < credit.getEndYear() )
		{
			Collection<?> transactions = TotalEstimationTransactionBO.getEstimationTransactions( credit, true );
			Iterator<?> transactionIterator = transactions.iterator();
			while ( transactionIterator.hasNext() )
			{
				TotalEstimationTransaction totalTransaction = (TotalEstimationTransaction)transactionIterator.next();
				Collection<?> detailTransactions = totalTransaction.getDetailEstimationTransactionsCollection(null);
				Iterator<?> detailIterator = detailTransactions.iterator();
				while ( detailIterator.hasNext() )
				{
					DetailEstimationTransaction detailTransaction = (DetailEstimationTransaction)detailIterator.next();
					if ( detailTransaction.getYear() > endYear.getIntValue() && detailTransaction.getDetailTransactionAmount().doubleValue() != 0 )
					{
						endYear.setInvalidTag();
						String message = TranslationHelperImpl.getInstance().translate("estimation_transactions_out_of_boundaries");
						return message;
					}
				}
			}
		}
		
		interestTableId.removeInvalidTag();
		interestPercentage.removeInvalidTag();
		
		// Only for an interest method other than "0": exactly one of table id and positive
		// percentage must be given. Both blank returns "provide_one_value"; both given returns
		// "provide_only_one_value".
		if (!"0".equals(interestCalculationMethod.getValue()))
		{
			String id = interestTableId.getValue().trim();
			boolean idFilled = id.length() > 0;
			boolean precentageFilled = interestPercentage.getDoubleValue() > 0.0;
			
			if (!idFilled && !precentageFilled)
			{
				interestTableId.setInvalidTag();
				interestPercentage.setInvalidTag();
				return "provide_one_value";
			}
			if (idFilled && precentageFilled)
			{
				interestTableId.setInvalidTag();
				interestPercentage.setInvalidTag();
				return "provide_only_one_value";
			}
			
			if (idFilled)
			{
				// InterestTableBO.get returns an array whose index 1 holds an error message, or
				// null when the table is usable for this period count.
				Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
				String message = (String)result[1];
				if (message != null)
				{
					interestTableId.setInvalidTag();
					return message;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Clears and re-validates the financial fields, then validates each analysis reference field
	 * that exists. Free-text analysis fields are not checked here.
	 */
	protected void validateDimensionForm()
	throws Exception
	{
		financialPanel.removeInvalidTags();
		financialPanel.validateAll();
		for ( int i = 0; i < 6 ; i++ )
		{
			if (dimension[i] != null)
			{
				dimension[i].validate();
			}
		}
	}


	/**
	 * Toggles the pro forma type and the activation scheme tab with the result account item check
	 * box.
	 */
	private class ResultAccountItemListener implements EventListener
	{
		private static final long serialVersionUID = 1L;

		public void event( UIObject object, String eventType ) throws Exception	
		{
			CheckBox checkBox = (CheckBox)object;
			boolean checked = checkBox.isChecked();
			// When checked, the type value is cleared and the field hidden and optional, and the
			// activation scheme tab is hidden. Unchecking restores visibility and the mandatory
			// flag, but not the cleared value.
			if ( checked )
			{
				type.setValue();
				type.setHidden(true);
				type.setMandatory(false);
				
				// The activation tab exists only in UPDATE mode, so the checks guard the NEW-mode
				// form.
				if ( activationsTab != null )
				{
					activationsTab.setHidden(true);
				}
			}
			else
			{
				type.setHidden(false);
				type.setMandatory(true);
				
				if ( activationsTab != null )
				{
					activationsTab.setHidden(false);
				}
			}
		}
	}  
	

	/**
	 * Builds one field per analysis group configured on the company and returns the filled panel.
	 */
	protected FieldGroup initializeFACDimensionPanel()
	throws Exception
	{
		// Emptied first, so the method can be called again without adding duplicate fields.
		dimensionPanel.removeAllChildUIObjects();

		freeDimension = new Field[6];
		boolean mandatory = false;
		for ( int i = 0; i < 6 ; i++ )
		{
			String value = "";
			// Each case reads group i+1, its mandatory flag and, for an existing credit, the
			// stored value i+1.
			switch ( i )
			{
				case 0:
					analysisGroup[ i ] = company.getAnalysisGroup1();
					mandatory = company.getSeqNr1Mandatory();
					if ( credit != null )
					{
						value = credit.getDimValue1();
					}
					break;
				case 1:
					analysisGroup[ i ] = company.getAnalysisGroup2();
					mandatory = company.getSeqNr2Mandatory();
					if ( credit != null )
					{
						value = credit.getDimValue2();
					}
					break;
				case 2:
					analysisGroup[ i ] = company.getAnalysisGroup3();
					mandatory = company.getSeqNr3Mandatory();
					if ( credit != null )
					{
						value = credit.getDimValue3();
					}
					break;
				case 3:
					analysisGroup[ i ] = company.getAnalysisGroup4();
					mandatory = company.getSeqNr4Mandatory();
					if ( credit != null )
					{
						value = credit.getDimValue4();
					}
					break;
				case 4:
					analysisGroup[ i ] = company.getAnalysisGroup5();
					mandatory = company.getSeqNr5Mandatory();
					if ( credit != null )
					{
						value = credit.getDimValue5();
					}
					break;
				case 5:
					analysisGroup[ i ] = company.getAnalysisGroup6();
					mandatory = company.getSeqNr6Mandatory();
					if ( credit != null )
					{
						value = credit.getDimValue6();
					}
					break;
			}
			
			if ( analysisGroup[ i ] != null )
			{			
				Field field;
				// Usage 1 gives a reference field over the group's analysis codes. For a new
				// credit it starts with the company's default code for that slot.
				if (analysisGroup[i].getUsage() == 1)
				{
					dimension[ i ] = new AnalysisCodeReferenceField( dbData, analysisGroup[ i ] );
					if (credit == null)
					{
						value = getDefaultAnalysisCodeValue(i);
					}
					dimension[ i ].setValue(value);
					field = dimension[i];
				}
				else // type = FREE
				{
					// Any other usage gives a free field built by AnalysisFieldHelper, limited to
					// 10 characters and filled with the stored value, or blank for a new credit.
					freeDimension[ i ] = AnalysisFieldHelper.create( analysisGroup[ i ] );
					freeDimension[ i ].setValue(value);
					field = freeDimension[ i ];
					field.setMaxLength(10);
				}	
				field.setMandatory( mandatory );
				dimensionPanel.add( field );
			}
		}
		// The panel is hidden when no analysis group is configured, so no empty group is shown.
		dimensionPanel.setHidden(!dimensionPanel.hasUIObjects());
		
		return dimensionPanel;
	}
	
	
	/**
	 * Company default analysis code for slot 0 to 5. Any other index returns an empty string.
	 */
	private String getDefaultAnalysisCodeValue(int index)
	throws Exception
	{
    	String value = "";
    	switch (index)
    	{
    		case 0:
    			value = company.getDefaultAnalysisCode1();
    			break;
    		case 1:
    			value = company.getDefaultAnalysisCode2();
    			break;
    		case 2:
    			value = company.getDefaultAnalysisCode3();
    			break;
    		case 3:
    			value = company.getDefaultAnalysisCode4();
    			break;
    		case 4:
    			value = company.getDefaultAnalysisCode5();
    			break;
    		case 5:
    			value = company.getDefaultAnalysisCode6();
    			break;
    	}
    	return value;
	}

	
	/**
	 * Lists the credit's estimation lines, keyed by internal number, with edit and memo entries in
	 * the context menu. A row click opens the same edit dialog.
	 */
	protected void createTotalEstimationTransactionTable()
	throws Exception
	{
		TotalEstimationTransactionQuery query = new TotalEstimationTransactionQuery( dbData, credit.getCompanyId(), credit.getId(), true, false );
		estimationTable = new ODBTable( TotalEstimationTransaction.class, query, new String[] { "internalNumber" }, 12 );
		estimationTable.setName("CreditPanels.TotalEstimationTransaction");
		estimationTable.setCounter( query );
		estimationTable.setColumnNames( NAMES1 );
		estimationTable.setColumnLabels( LABELS1 );
		estimationTable.setColumnSizes( SIZES1 );
		estimationTable.setDisplayTransformers( TRANSFORMERS1 );
		estimationTable.setColumnTypes( TYPES1 );
		
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuItem( new EstimationTransactionRowAction() );
		menu.addContextMenuItem( new EstimationTransactionMemoAction() );
		estimationTable.setContextMenu( menu );
		estimationTable.setRowAction( new EstimationTransactionRowAction() );
		estimationTable.reload();
		// Header tooltips are applied after reload, once the table has its columns.
		TableHelper.setHeaderTooltips(estimationTable, TOOLTIPS1);
	}
	
	
	/**
	 * Rebuilt tables are new objects, so the old instance is swapped out of the estimations tab.
	 */
	protected void refreshTotalEstimationTransactionTable()
	throws Exception
	{
		ODBTable oldTable = estimationTable;
		createTotalEstimationTransactionTable();
		estimationsTab.replaceUIObject(oldTable, estimationTable);
	}

	
	/**
	 * Builds the per-year table for the selected estimation line. If no line is selected yet, it
	 * loads the credit's estimation transaction through the BO.
	 */
	protected void createEstimationTable()
	throws Exception
	{
		if (totalEstimationTransaction == null)
		{
			totalEstimationTransaction = TotalEstimationTransactionBO.getEstimationTransaction(credit);
		}
		Collection<?> estimations = totalEstimationTransaction.getDetailEstimationTransactionsCollection(QueryFactory.create("", "year"));
		estimationYearsTable = new EstimationCollectionTable( DetailEstimationTransaction.class, estimations, 12 );
		estimationYearsTable.setName("CreditPanels.DetailEstimationTransaction");
		estimationYearsTable.setColumnNames( NAMES2 );
		estimationYearsTable.setColumnLabels( LABELS2 );
		estimationYearsTable.setColumnSizes( SIZES2 );
		estimationYearsTable.reload();
	}

	
	/**
	 * Collection table whose amount cell becomes editable when the panel is not read-only.
	 */
	private class EstimationCollectionTable extends CollectionTable
	{
		private static final long serialVersionUID = 1L;
		
		public EstimationCollectionTable(Class<DetailEstimationTransaction> rowClass, Collection<?> collection, int size)
		throws Exception
		{
			super(rowClass, (Collection<DetailEstimationTransaction>)collection, size);
		}
		
		/**
		 * Replaces the text field at column 1 with a 15.2 decimal field holding the same value.
		 * validateEstimations and saveEstimations rely on that cast, so both run only in edit
		 * mode.
		 */
		protected void postprocesCreatedRow( TableRow tableRow ) 
	    throws Exception
	    {
			if (!readOnly)
			{
				Field field = (Field)tableRow.getUIObjects().get(1);
				FACDecimalField newField = new FACDecimalField(null, 15, 2);
				newField.setValue(new BigDecimal(field.getValue()));
				tableRow.replaceUIObject(field, newField);
			}
	    }		
	}


	/**
	 * Adds up the per-year amounts and throws a user error when the sum differs from the line's
	 * total. Example: years 100.00 and 200.00 against a total of 350.00 gives a difference of
	 * -50.00 in the message.
	 */
	protected void validateEstimations()
	throws Exception
	{
		BigDecimal totalAmount = new BigDecimal( "0.00" );
		Iterator<?> iterator = estimationYearsTable.getRows().iterator();
		while ( iterator.hasNext() )
		{
			TableRow row = (TableRow)iterator.next();
			FACDecimalField field = (FACDecimalField)row.getUIObjects().get(1);
			totalAmount = totalAmount.add(field.getBigDecimal());
		}
		// Compared as doubles, so 100.0 and 100.00 count as equal.
		if (totalAmount.doubleValue() != transactionAmount.getBigDecimal().doubleValue())
		{
			throw new UserErrorMessage( TranslationHelperImpl.getInstance().translate("Error.The_sum_of_the_amounts_is_not_equal_the_total_credit_amount_the_difference_is") + ": " + totalAmount.subtract(transactionAmount.getBigDecimal()));
		}
	}
	
	
	/**
	 * Writes each edited year amount back into the row's detail object. It should follow
	 * validateEstimations, so only balanced amounts are written.
	 */
	protected void saveEstimations()
	throws Exception
	{
		Iterator<?> iterator = estimationYearsTable.getRows().iterator();
		while ( iterator.hasNext() )
		{
			TableRow row = (TableRow)iterator.next();
			FACDecimalField field = (FACDecimalField)row.getUIObjects().get(1);
			DetailEstimationTransaction detailEstimationTransaction = (DetailEstimationTransaction)row.getObject();
			detailEstimationTransaction.setDetailTransactionAmount(field.getBigDecimal());
		}
	}
	
	
	/**
	 * Shows the alert only when the pro forma type field holds a value that resolves to an asset
	 * type, as a hint after estimation changes.
	 */
	protected void addWarningOnBehalfOfActivationScheme(DataObject object)
	throws Exception
	{
		if(type.getAssetType()!=null && type.getValue().trim().length() > 0)
		{
			object.addUIObject(new Message("Let op, wijzigingen in ramingsgegevens zijn (mogelijk) van invloed op het activeringsschema !", "alert"));
		}
	}

	
	// Een ramings(deel)transactie kan aangemaakt worden
	private class CreateEstimationTransactionAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateEstimationTransactionAction()
		{
			super( "Button.Add" );
			setDefault(true);
		}
		
		/**
		 * Opens the create dialog. The type is fixed to estimation type 1 and shown read-only, and
		 * the shared description and amount fields are cleared and made editable.
		 */
		public boolean execute( DataObject object ) 
		throws Exception
		{
			window = new Window();
			window.setLabel("Title.CreateEstimationTransaction");
			FieldGroup fg = new FieldGroup( "Label.Transaction" );
			Field type = new Field("Label.Type");
			type.setValue(GovernmentEnumHelper.getValue(GovernmentEnumHelper.ESTIMATION_TRANSACTION_TYPE, 1));
			type.setReadonly(true);
			fg.add(type);
			newBBVCategory = EnumHelper.createComboBox("Label.BBVCategory", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
			fg.add(newBBVCategory);
			transactionDescription.setLength(50);
			transactionDescription.setMaxLength(50);
			transactionDescription.setReadonly(false);
			transactionDescription.setValue();
			fg.add(transactionDescription);
			transactionAmount.removeInvalidTag();
			transactionAmount.setMandatory(true);
			transactionAmount.setReadonly(false);
			transactionAmount.setValue();
			fg.add(transactionAmount);
			window.add(fg);
			window.add( new CreateEstimationTransactionOKAction());
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}


	// Een ramings(deel)transactie wordt aangemaakt
	private class CreateEstimationTransactionOKAction extends Action
	{
		private static final long serialVersionUID = 1L;
		
		private CreateEstimationTransactionOKAction()
		{
			super("Button.OK");
			setDefault(true);
			setValidationEnabled(true);
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			// Creates the line with type 1 and an empty asset type, sets its BBV category from the
			// dialog, then has the BO create the credit's estimation transactions before the
			// tables are rebuilt.
			newEstimationTransaction = TotalEstimationTransactionBO.createTransaction(credit, 1, transactionDescription.getValue().trim(),
					                                                                  transactionAmount.getBigDecimal(), "");
			newEstimationTransaction.setBBVCategory(Integer.parseInt(newBBVCategory.getSelectedOptionValue()));
			TotalEstimationTransactionBO.createEstimationTransactions(credit);
			window.closeWindow(object);
			// Estimation lines, activation scheme and amounts all depend on the new line, so all
			// three are rebuilt.
			refreshTotalEstimationTransactionTable();
			refreshActivationSchemeTable();
			refreshAmountsTable();
			// als aanwezig, ga direct naar de ramingslijn, kan nog gewijzigd worden
			if (credit.getStartYear() != credit.getEndYear())
			{
				// For a credit spanning several years the edit dialog opens at once on the new
				// line, through newEstimationTransaction, so the amount can be spread over the
				// years.
				new EstimationTransactionRowAction().execute(object);
			}
			// Cleared in any case, so a later row action uses the table selection.
			newEstimationTransaction = null;
			addWarningOnBehalfOfActivationScheme(object);
			return true;
		}
	}
	
	
	/**
	 * Opens the edit, or in read-only mode the details, dialog for an estimation line.
	 */
	private class EstimationTransactionRowAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private EstimationTransactionRowAction()
		throws Exception
		{
			super( "Button.Edit" );
			if (readOnly)
			{
				setLabel( "Button.Details" );
			}
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			// Takes the line just created if one was handed over. Otherwise it takes the row
			// selected in the table.
			if (newEstimationTransaction != null)
			{
				totalEstimationTransaction = newEstimationTransaction;
				newEstimationTransaction = null;
			}
			else
			{
				totalEstimationTransaction = (TotalEstimationTransaction)TableHelper.getSelectedItem( object );
			}

			window = new Window();
			window.setLabel("Title.EditEstimationTransaction");
			if (readOnly) window.setLabel("Title.ShowEstimationTransaction");
			FieldGroup fg = new FieldGroup( "Label.Transaction" );
			Field type = new Field("Label.Type");
			type.setValue(GovernmentEnumHelper.getValue(GovernmentEnumHelper.ESTIMATION_TRANSACTION_TYPE, totalEstimationTransaction.getEstimationTransactionType()));
			type.setReadonly(true);
			fg.add(type);			
			newBBVCategory = EnumHelper.createComboBox("Label.BBVCategory", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
			newBBVCategory.setValueAsString("" + totalEstimationTransaction.getBBVCategory());
			// The BBV category is locked for lines of type 0, and those lines also get no delete
			// button below.
			newBBVCategory.setReadonly(totalEstimationTransaction.getEstimationTransactionType() == 0);
			fg.add(newBBVCategory);
			transactionDescription.setValue( totalEstimationTransaction.getDescription() );
			transactionDescription.setLength(50);
			transactionDescription.setMaxLength(50);
			transactionDescription.setReadonly(false);
			fg.add(transactionDescription);
			transactionAmount.setValue( totalEstimationTransaction.getTotalTransactionAmount() );
			transactionAmount.removeInvalidTag();
			transactionAmount.setMandatory(true);
			transactionAmount.setReadonly(false);
			fg.add(transactionAmount);
			window.add(fg);
			// Single-year credits have no per-year split, so the year table appears only when
			// start and end year differ.
			if (credit.getStartYear() != credit.getEndYear())
			{
				createEstimationTable();
				window.add(estimationYearsTable);
			}			
			// Read-only mode locks the whole window and adds no buttons. In edit mode OK is always
			// offered and delete only for types other than 0.
			if (readOnly)
			{
				window.setReadonly(true);
			}
			else
			{
				FloatBar fb = new FloatBar();
				fb.addAction(new EstimationOKAction());
				if (totalEstimationTransaction.getEstimationTransactionType() != 0)
				{
					fb.addAction(new EstimationDeleteAction());
				}
				window.add(fb);
			}
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}
	
	
	// Uit de detailRamingen wordt de ramingslijn opgebouwd en opgeslagen
	private class EstimationOKAction extends Action
	{
		private static final long serialVersionUID = 1L;
		
		private EstimationOKAction()
		{
			super( "Button.OK" );
			setDefault(true);
			setValidationEnabled(true);
		}
		
		/**
		 * For multi-year credits the per-year amounts are checked and written back before the
		 * total, description and BBV category are passed to changeEstimationTransaction.
		 */
		public boolean execute( DataObject object ) 
		throws Exception
		{
			if (credit.getStartYear() != credit.getEndYear())
			{
				validateEstimations();
				saveEstimations();
			}
			TotalEstimationTransactionBO.changeEstimationTransaction(credit, totalEstimationTransaction, transactionAmount.getBigDecimal(), 
					                                                 transactionDescription.getValue().trim(), Integer.parseInt(newBBVCategory.getSelectedOptionValue()));
			refreshAmountsTable();
			// Reloading keeps the same table object, so no swap is needed. The activation scheme
			// is rebuilt because it is derived from the estimations.
			estimationTable.reload();
			refreshActivationSchemeTable();
			window.closeWindow( object );
			addWarningOnBehalfOfActivationScheme(object);
			return true;
		}
	}
	
	
	// Een ramingslijn kan verwijderd worden
	private class EstimationDeleteAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private EstimationDeleteAction()
		{
			super( "Button.Delete" );
		}

		/**
		 * Deletes the selected line and rebuilds every table that depends on it before closing the
		 * window.
		 */
		public boolean execute( DataObject object ) 
		throws Exception
		{
			TotalEstimationTransactionBO.delete(totalEstimationTransaction);
			refreshTotalEstimationTransactionTable();
			refreshActivationSchemeTable();
			refreshAmountsTable();
			window.closeWindow( object );
			addWarningOnBehalfOfActivationScheme(object);
			return true;
		}
	}


	/**
	 * Memo entry whose label, target adapter and method are copied from the memo action passed to
	 * the constructor.
	 */
	private class EstimationTransactionMemoAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private EstimationTransactionMemoAction()
		throws Exception
		{
			super( memoAction.getLanguageCode() );
			setAdapter( memoAction.getPageid() );
			setMethod( memoAction.getMethod() );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			// Hands the estimation table to the process before returning false, unlike the dialog
			// actions, which return true.
			process.setAttribute("Table", estimationTable);
			return false;
		}
	}

	
	/**
	 * Lists activation scheme lines, keyed by transaction type and internal number, with edit and
	 * memo entries. The query differs from the estimation table's only in its fourth argument.
	 */
	protected void createActivationSchemeTable()
	throws Exception
	{
		TotalEstimationTransactionQuery query = new TotalEstimationTransactionQuery( dbData, credit.getCompanyId(), credit.getId(), false, false );
		activationSchemeTable = new ODBTable( TotalEstimationTransaction.class, query, new String[] { "estimationTransactionType", "internalNumber" }, 12 );
		activationSchemeTable.setName("CreditPanels.ActivationScheme");
		activationSchemeTable.setCounter( query );
		activationSchemeTable.setColumnNames( NAMES3 );
		activationSchemeTable.setColumnLabels( LABELS3 );
		activationSchemeTable.setColumnSizes( SIZES3 );
		// DepreciationMethodTransformer is an inner class, so it cannot be created in the static
		// array initializer and is put into slot 4 here.
		TRANSFORMERS3[ 4 ] = new DepreciationMethodTransformer(); 
		activationSchemeTable.setDisplayTransformers( TRANSFORMERS3 );
		activationSchemeTable.setColumnTypes( TYPES3 );
		
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuItem( new ActivationSchemeTransactionAction() );
		menu.addContextMenuItem( new ActivationSchemeTransactionMemoAction() );
		activationSchemeTable.setRowAction(new ActivationSchemeTransactionAction());
		activationSchemeTable.setContextMenu(menu);
		activationSchemeTable.reload();
		TableHelper.setHeaderTooltips(activationSchemeTable, TOOLTIPS3);
	}
	
	
	/**
	 * The BO regenerates the scheme lines from the credit before the table is rebuilt and swapped
	 * into the activations tab.
	 */
	protected void refreshActivationSchemeTable()
	throws Exception
	{
		TotalEstimationTransactionBO.createActivationSchemeTransactions(credit);
		ODBTable oldTable = activationSchemeTable;
		createActivationSchemeTable();
		activationsTab.replaceUIObject(oldTable, activationSchemeTable);
	}	
		
	
	/**
	 * First step of the activation wizard: asset type and amount, kept in fg3 so the next and back
	 * steps can show the same group.
	 */
	private class CreateActivationSchemeTransactionAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateActivationSchemeTransactionAction()
		{
			super( "Button.Add" );
			setDefault(true);
		}

		public boolean execute( DataObject object ) 
		throws Exception
		{
			window = new Window();
			window.setTop( "30" );
			window.setLabel("Title.CreateActivationSchemeTransaction");
			fg3 = new FieldGroup( "Label.Common" );
			assetTypeId.setValue();
			assetTypeId.setMandatory(true);
			fg3.add( assetTypeId );
			transactionAmount.removeInvalidTag();
			transactionAmount.setValue();
			transactionAmount.setMandatory(true);
			fg3.add( transactionAmount );
			transactionDescription.setValue();
			transactionDescription.setLength(50);
			transactionDescription.setMaxLength(50);
			// fg3 itself is made editable again, because the next step sets it read-only.
			fg3.setReadonly( false );
			window.add(fg3);
			window.add( new CreateActivationSchemeTransactionOKAction());
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}

	
	/**
	 * Back step: reopens the first step with the values still in fg3, now editable.
	 */
	private class CreateActivationSchemeTransactionPreviousAction extends Action
	{
		private static final long serialVersionUID = 1L;
		
		private CreateActivationSchemeTransactionPreviousAction()
		{
			super("Button.Back");
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			window.closeWindow(object);
			window = new Window();
			window.setTop( "30" );
			window.setLabel("Title.CreateActivationSchemeTransaction");
			fg3.setReadonly( false );
			window.add(fg3);
			window.add( new CreateActivationSchemeTransactionOKAction());
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}

	
	/**
	 * Next step: freezes the first step's inputs and adds the valuation form, prefilled from the
	 * chosen asset type's defaults.
	 */
	private class CreateActivationSchemeTransactionOKAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateActivationSchemeTransactionOKAction()
		{
			super( "Button.Next" );
			setDefault(true);
			setValidationEnabled(true);
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			window.closeWindow(object);
			window = new Window();
			window.setTop( "30" );
			window.setLabel("Title.CreateActivationSchemeTransaction_Valuation");
			fg3.setReadonly();
			window.add(fg3);
			// Order matters: the form must exist before defaults are loaded, and the change
			// actions must run after loading, so hidden and mandatory fields match the loaded
			// methods.
			initializeValuationForm();			
			getAccountingPrincipleDefaultFromType(assetTypeId.getValue().trim());
			depreciationMethodChangeAction.execute(object);
			apInterestCalculationMethodChangeAction.execute(object);
			window.add(apPanel);
			FloatBar fb = new FloatBar();
			fb.addAction(new CreateActivationSchemeTransactionContinuedOKAction());
			fb.addAction(new CreateActivationSchemeTransactionPreviousAction());
			window.add(fb);
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}

	
	/**
	 * Final step: validates the valuation, creates the activation line and stores its valuation.
	 */
	private class CreateActivationSchemeTransactionContinuedOKAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateActivationSchemeTransactionContinuedOKAction()
		{
			super( "Button.OK" );
			setDefault(true);
			setValidationEnabled(true);
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			object.removeMessages();
			// A validation error leaves the window open with a message, and returns true without
			// creating anything.
			String message = validateValuation();
			if (message != null)
			{
				object.addUIObject(new Message(message, "error"));
				return true;
			}
			// The description shown is the asset type's description, or blank when the type is not
			// found.
			transactionDescription.setValue();
			AssetType assetType = (AssetType)AssetTypeBO.get(credit.getDBData(), credit.getCompanyId(), assetTypeId.getValue())[0];
			if (assetType != null)
			{
				transactionDescription.setValue(assetType.getDescription());
			}
			// Creates a line of type 102 for the entered amount and asset type, then a detail
			// transaction for it, then writes all valuation inputs through updateValuation.
			totalEstimationTransaction = TotalEstimationTransactionBO.createTransaction(credit, 102, transactionDescription.getValue(),
					                                                                    transactionAmount.getBigDecimal(), assetTypeId.getValue());
			TotalEstimationTransactionBO.createDetailTransaction(totalEstimationTransaction, credit);
			TotalEstimationTransactionBO.updateValuation(totalEstimationTransaction, Integer.parseInt(depreciationMethod.getValue()), yearPercentageTableId.getValue(),
																   degressivePercentage.getBigDecimal(), annuityInterestTableId.getValue(), annuityPercentage.getBigDecimal(),
																   Integer.parseInt(startPeriodHandlingMethod.getValue()), depreciatableLife.getIntValue(),
																   residualPercentage.getBigDecimal(), residualValue.getBigDecimal(), Integer.parseInt(apInterestCalculationMethod.getValue()),
																   apInterestTableId.getValue(), numberOfPeriods, apInterestPercentage.getBigDecimal());
			window.closeWindow(object);
			refreshActivationSchemeTable();
			return true;
		}
	}
	
	
	/**
	 * Opens an activation line for editing, or for viewing in read-only mode. Lines of type 104
	 * raise a user error instead.
	 */
	private class ActivationSchemeTransactionAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private ActivationSchemeTransactionAction()
		throws Exception
		{
			super( "Button.Edit" );
			if (readOnly)
			{
				setLabel( "Button.Details" );
			}
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			totalEstimationTransaction = (TotalEstimationTransaction)TableHelper.getSelectedItem( object );
			if (totalEstimationTransaction.getEstimationTransactionType() == 104)
			{
				throw new UserErrorMessage("Error.Edit_not_allowed");
			}
			window = new Window();
			window.setLabel("Title.EditActivationSchemeTransaction");
			FieldGroup fg = new FieldGroup( "Label.Common" );
			// The asset type of the selected line is shown, and it is locked below in edit mode,
			// so only amount, description and valuation can change.
			assetTypeId.setValue( totalEstimationTransaction.getAssetTypeId() );
			assetTypeId.setMandatory(true);
			fg.add( assetTypeId );
			transactionAmount.setValue( totalEstimationTransaction.getTotalTransactionAmount() );
			transactionAmount.setMandatory(true);
			transactionAmount.removeInvalidTag();
			transactionAmount.setReadonly(false);
			fg.add(transactionAmount);
			transactionDescription.setValue( totalEstimationTransaction.getDescription() );
			transactionDescription.setLength(50);
			transactionDescription.setMaxLength(50);
			transactionDescription.setReadonly(false);
			fg.add(transactionDescription);
			window.add(fg);
			// The form is rebuilt, filled from the line, and the change actions run last so
			// visibility follows the loaded methods.
			initializeValuationForm();			
			setValuationValues();
			depreciationMethodChangeAction.execute(object);
			apInterestCalculationMethodChangeAction.execute(object);
			window.add(apPanel);
			if (!readOnly)
			{
				assetTypeId.setReadonly(true);
				FloatBar fb = new FloatBar();
				fb.addAction(new ActivationSchemeTransactionOKAction());
				// Only lines of type 102, the type created by the wizard, can be deleted here.
				if (totalEstimationTransaction.getEstimationTransactionType() == 102)
				{
					fb.addAction(new ActivationSchemeTransactionDeleteAction());
				}
				window.add(fb);
			}
			else
			{
				// The read-only view locks the common group and the three valuation groups one by
				// one.
				window.setLabel("Title.ShowActivationSchemeTransaction");
				fg.setReadonly(true);
				depreciationGroup.setReadonly(true);
				depreciationGroup2.setReadonly(true);
				interestGroup.setReadonly(true);
			}
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}
	

	private class ActivationSchemeTransactionOKAction extends Action
	{
		private static final long serialVersionUID = 1L;
		
		private ActivationSchemeTransactionOKAction()
		{
			super( "Button.OK" );
			setDefault(true);
			setValidationEnabled(true);
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			object.removeMessages();
			String message = validateValuation();
			if (message != null)
			{
				object.addUIObject(new Message(message, "error"));
				return true;
			}
			// Saves asset type, amount and description first, then the valuation. For a line of
			// type 100 the pro forma type on the common form follows the line's asset type.
			TotalEstimationTransactionBO.changeActivationTransaction(credit, totalEstimationTransaction, assetTypeId.getValue(),
																				   transactionAmount.getBigDecimal(), transactionDescription.getValue());
			if (totalEstimationTransaction.getEstimationTransactionType() == 100)
			{
				type.setValue( assetTypeId.getValue() );
			}
			TotalEstimationTransactionBO.updateValuation(totalEstimationTransaction, Integer.parseInt(depreciationMethod.getValue()), yearPercentageTableId.getValue(),
					                                               degressivePercentage.getBigDecimal(), annuityInterestTableId.getValue(), annuityPercentage.getBigDecimal(),
					                                               Integer.parseInt(startPeriodHandlingMethod.getValue()), depreciatableLife.getIntValue(),
					                                               residualPercentage.getBigDecimal(), residualValue.getBigDecimal(), Integer.parseInt(apInterestCalculationMethod.getValue()),
					                                               apInterestTableId.getValue(), numberOfPeriods, apInterestPercentage.getBigDecimal());
			// The table is rebuilt before the window closes, so the scheme shows the changes.
			refreshActivationSchemeTable();
			window.closeWindow( object );
			return true;
		}
	}	
	
	
	private class ActivationSchemeTransactionDeleteAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private ActivationSchemeTransactionDeleteAction()
		{
			super( "Button.Delete" );
		}

		public boolean execute( DataObject object ) 
		throws Exception
		{
			// Deletes the line and regenerates the scheme through refreshActivationSchemeTable.
			TotalEstimationTransactionBO.delete(totalEstimationTransaction);
			refreshActivationSchemeTable();
			window.closeWindow( object );
			return true;
		}
	}
	

	/**
	 * Same pattern as the estimation memo action, but it hands over the activation scheme table.
	 */
	private class ActivationSchemeTransactionMemoAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private ActivationSchemeTransactionMemoAction()
		throws Exception
		{
			super( memoAction.getLanguageCode() );
			setAdapter( memoAction.getPageid() );
			setMethod( memoAction.getMethod() );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			process.setAttribute("Table", activationSchemeTable);
			return false;
		}
	}

	
	/**
	 * Shows the DepreciationMethodEnum value for the stored method code, which is cast to Integer.
	 */
	private class DepreciationMethodTransformer implements Transformer
	{
		private static final long serialVersionUID = 1L;

		public Object transform( Object object ) 
		{
			return DepreciationMethodEnum.getValue((Integer)object);
		}		
	}
	
	
	/**
	 * Shared by the pro forma type and the activation asset type fields. It looks up the entered
	 * id and shows the asset type's description, or blank if none is found.
	 */
	private class TypeListener implements EventListener
	{
		private static final long serialVersionUID = 1L;

		public void event( UIObject object, String eventType ) 
		throws Exception
		{
			Object[] result = AssetTypeBO.get( dbData, companyId, ((ReferenceField)object).getValue().trim() );
			AssetType type = (AssetType)result[0];
			if ( type == null )
			{
				((ReferenceField)object).setDescription( "" );
			}
			else
			{
				((ReferenceField)object).setDescription( type.getDescription() );
			}
		}
	}

	
	/**
	 * Shows the interest table and percentage fields unless the method is "0", in which case both
	 * are hidden and cleared. The data object is not used, so callers pass null.
	 */
	private class InterestCalculationMethodChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public boolean execute(DataObject dataObject)
		throws Exception
		{
			if ("0".equals(interestCalculationMethod.getValue()))
			{
				interestTableId.setHidden(true);
				interestTableId.setValue();
				interestPercentage.setHidden(true);
				interestPercentage.setValue();
				return true;
			}
			interestTableId.setHidden(false);
			interestPercentage.setHidden(false);
			return true;
		}
	}

	
	/**
	 * Creates a fresh set of valuation fields and change actions each call, replacing the public
	 * fields. Anything that fills or reads them must come after this call.
	 */
	public void initializeValuationForm()
	throws Exception
	{
		apPanel = new Panel();
		depreciationGroup = new FieldGroup( "Label.Depreciations");
		depreciationMethod = EnumHelper.createComboBox("Label.DepreciationMethod", DepreciationMethodEnum.getCollection(), false);
		depreciationMethod.setWidth("225");
		depreciationMethodChangeAction = new DepreciationMethodChangeAction();
		depreciationMethod.add(depreciationMethodChangeAction);
		depreciationGroup.add(depreciationMethod);
		yearPercentageTableId = new YearPercentageTableReferenceField(dbData);
		depreciationGroup.add(yearPercentageTableId);
		degressivePercentage = new FACDecimalField("Label.Percentage", 5, 2 );
		// Percentages are bounded from 0 to 100, while depreciatable life only has a lower bound
		// of 0.
		degressivePercentage.setMinValue( new BigDecimal( 0 ), true);
		degressivePercentage.setMaxValue( new BigDecimal( 100 ), true);
		depreciationGroup.add(degressivePercentage);

		annuityInterestTableId = new InterestTableReferenceField(dbData, numberOfPeriods);
		depreciationGroup.add(annuityInterestTableId);
		annuityPercentage = new FACDecimalField("Label.Percentage", 6, 3);
		annuityPercentage.setMinValue( new BigDecimal( 0 ), true);
		annuityPercentage.setMaxValue( new BigDecimal( 100 ), true);
		depreciationGroup.add(annuityPercentage);		

		startPeriodHandlingMethod = EnumHelper.createComboBox("Label.StartPeriodHandlingPolicy", StartPeriodHandlingEnum.getCollection(), false);
		startPeriodHandlingMethod.setWidth("225");
		depreciationGroup.add(startPeriodHandlingMethod);
		apPanel.addUIObject( depreciationGroup );
		depreciationGroup2 = new FieldGroup("");
		depreciatableLife = new NumberField("Label.DepreciationLife", 4, true);
		depreciatableLife.setMinValue(new BigInteger( "0" ), true);
		depreciatableLife.setMandatory(true);
		depreciationGroup2.add(depreciatableLife);	
		residualPercentage = new FACDecimalField("Label.ResidualValuePercentage", 5, 2);
		residualPercentage.setMinValue( new BigDecimal( 0 ), true);
		residualPercentage.setMaxValue( new BigDecimal( 100 ), true);
		depreciationGroup2.add(residualPercentage);
		residualValue = new FACDecimalField("Label.ResidualValueAmount", 15, 2);
		depreciationGroup2.add(residualValue);
		apPanel.addUIObject(depreciationGroup2);
		interestGroup = new FieldGroup("Label.Interest");		
		apInterestCalculationMethod = EnumHelper.createComboBox("Label.InterestCalculationMethod", InterestCalculationMethodEnum.getCollection(), false);
		// Same option removal as the credit-level interest method, so both forms offer the same
		// choices.
		apInterestCalculationMethod.removeOption(apInterestCalculationMethod.getOptionByValue("2"));
		apInterestCalculationMethod.setWidth("225");
		apInterestCalculationMethodChangeAction = new APInterestCalculationMethodChangeAction();
		apInterestCalculationMethod.add(apInterestCalculationMethodChangeAction );
		interestGroup.add(apInterestCalculationMethod);		
		apInterestTableId = new InterestTableReferenceField(dbData, numberOfPeriods);
		apInterestTableId.setDescriptionLength(35);
		interestGroup.add(apInterestTableId);		
		apInterestPercentage = new FACDecimalField("Label.Percentage", 6, 3);
		apInterestPercentage.setMinValue( new BigDecimal( 0 ), true);
		apInterestPercentage.setMaxValue( new BigDecimal( 100 ), true);
		interestGroup.add(apInterestPercentage);		
		apPanel.addUIObject(interestGroup);
	}
	

	/**
	 * Fills the valuation form from the asset type's accounting principle default. When no default
	 * is found, the fields keep their fresh empty values.
	 */
	public void getAccountingPrincipleDefaultFromType(String id)
	throws Exception
	{
		AssetTypeAccountingPrincipleDefault assetTypeAccountingPrincipleDefault = (AssetTypeAccountingPrincipleDefault)AssetTypeAccountingPrincipleDefaultBO.get(dbData, companyId, id, 1)[0];
		if (assetTypeAccountingPrincipleDefault != null)
		{
			depreciationMethod.setSelectedOptionValue("" + assetTypeAccountingPrincipleDefault.getDepreciationMethod());	
			degressivePercentage.setValue(assetTypeAccountingPrincipleDefault.getDegressivePercentage());
			annuityPercentage.setValue(assetTypeAccountingPrincipleDefault.getAnnuityPercentage());

			annuityInterestTableId.setValue(assetTypeAccountingPrincipleDefault.getAnnuityInterestTableId());
			// Table descriptions are set only when the related table is loaded. Otherwise just the
			// id is shown.
			InterestTable itt = assetTypeAccountingPrincipleDefault.getAnnuityInterestTable();
			if (itt != null)
			{
				annuityInterestTableId.setDescription(itt.getDescription());
			}
			
			yearPercentageTableId.setValue(assetTypeAccountingPrincipleDefault.getYearPercentageTableId());
			YearPercentageTable ypt = assetTypeAccountingPrincipleDefault.getYearPercentageTable();
			if (ypt != null)
			{
				yearPercentageTableId.setDescription(ypt.getDescription());
			}
			
			startPeriodHandlingMethod.setSelectedOptionValue("" + assetTypeAccountingPrincipleDefault.getStartPeriodHandlingMethod());
			depreciatableLife.setValue(assetTypeAccountingPrincipleDefault.getDepreciatableLife());
			
			residualValue.setValue(assetTypeAccountingPrincipleDefault.getResidualValue());
			residualPercentage.setValue(assetTypeAccountingPrincipleDefault.getResidualPercentage());
			
			apInterestCalculationMethod.setSelectedOptionValue("" + assetTypeAccountingPrincipleDefault.getInterestCalculationMethod());
			apInterestTableId.setValue(assetTypeAccountingPrincipleDefault.getInterestTableId());
			itt = assetTypeAccountingPrincipleDefault.getInterestTable();
			if (itt != null)
			{
				apInterestTableId.setDescription(itt.getDescription());
			}
			apInterestPercentage.setValue(assetTypeAccountingPrincipleDefault.getInterestPercentage());
		}
	}


	/**
	 * Loads the selected line's stored valuation. A depreciation method of 0 means no valuation is
	 * stored yet, so the asset type's defaults are loaded instead.
	 */
	private void setValuationValues()
	throws Exception
	{
		if(totalEstimationTransaction.getDepreciationMethod() == 0)
		{
			getAccountingPrincipleDefaultFromType(assetTypeId.getValue().trim());
			return;
		}
		depreciationMethod.setSelectedOptionValue("" + totalEstimationTransaction.getDepreciationMethod());	
		degressivePercentage.setValue(totalEstimationTransaction.getDegressivePercentage());
		annuityPercentage.setValue(totalEstimationTransaction.getAnnuityPercentage());

		annuityInterestTableId.setValue(totalEstimationTransaction.getAnnuityInterestTableId());
		InterestTable itt = totalEstimationTransaction.getAnnuityInterestTable();
		if (itt != null)
		{
			annuityInterestTableId.setDescription(itt.getDescription());
		}
		
		yearPercentageTableId.setValue(totalEstimationTransaction.getYearPercentageTableId());
		YearPercentageTable ypt = totalEstimationTransaction.getYearPercentageTable();
		if (ypt != null)
		{
			yearPercentageTableId.setDescription(ypt.getDescription());
		}
		
		startPeriodHandlingMethod.setSelectedOptionValue("" + totalEstimationTransaction.getStartPeriodHandlingMethod());
		depreciatableLife.setValue(totalEstimationTransaction.getDepreciatableLife());
		
		residualValue.setValue(totalEstimationTransaction.getResidualValue());
		residualPercentage.setValue(totalEstimationTransaction.getResidualPercentage());
		
		apInterestCalculationMethod.setSelectedOptionValue("" + totalEstimationTransaction.getInterestCalculationMethod());
		apInterestTableId.setValue(totalEstimationTransaction.getInterestTableId());
		itt = totalEstimationTransaction.getInterestTable();
		if (itt != null)
		{
			apInterestTableId.setDescription(itt.getDescription());
		}
		apInterestPercentage.setValue(totalEstimationTransaction.getInterestPercentage());		
	}

	
	/**
	 * Checks the valuation inputs in a fixed order and returns the first message, marking the
	 * related fields. Null means valid.
	 */
	protected String validateValuation()
	throws Exception
	{
		yearPercentageTableId.removeInvalidTag();
		depreciatableLife.removeInvalidTag();
		apInterestTableId.removeInvalidTag();
		apInterestPercentage.removeInvalidTag();
		residualValue.removeInvalidTag();
		residualPercentage.removeInvalidTag();
		// With a year percentage table, the life in periods must fit the table's years. Example: 5
		// actual years and 12 periods allow 49 to 60; 61 or 48 is rejected with the limit in the
		// message.
		String id = yearPercentageTableId.getValue().trim();
		if ( id.length() > 0 )
		{
			Object[] result = YearPercentageTableBO.get( dbData, id );
			String message = (String)result[1];
			if ( message != null )
			{
				yearPercentageTableId.setInvalidTag();
				return message;
			}
			YearPercentageTable table = (YearPercentageTable)result[0];
			int maxPeriodsAllowed = table.getActualYears() * numberOfPeriods; 
			
			if ( depreciatableLife.getIntValue() > maxPeriodsAllowed )
			{
				message = TranslationHelperImpl.getInstance().translate("depr_life_greater_than_table_periods") + " (" + maxPeriodsAllowed + ")";
				yearPercentageTableId.setInvalidTag();
				depreciatableLife.setInvalidTag();
				return message;				
			}
			int minPeriodsAllowed = ( ( table.getActualYears() - 1 ) * numberOfPeriods ) + 1;
			if ( depreciatableLife.getIntValue() < minPeriodsAllowed )
			{
				message = TranslationHelperImpl.getInstance().translate("depr_life_less_than_table_periods") + " (" + minPeriodsAllowed + ")";
				yearPercentageTableId.setInvalidTag();
				depreciatableLife.setInvalidTag();
				return message;				
			}
		}
		// Same one-of-two rule as the credit-level interest: for a method other than "0", exactly
		// one of interest table and positive percentage.
		if(!"0".equals(apInterestCalculationMethod.getValue()))
		{
			id = apInterestTableId.getValue().trim();
			boolean idFilled = id.length() > 0;
			boolean precentageFilled = apInterestPercentage.getDoubleValue() > 0.0;
			
			if (!idFilled && !precentageFilled)
			{
				apInterestTableId.setInvalidTag();
				apInterestPercentage.setInvalidTag();
				return "provide_one_value";
			}
			if (idFilled && precentageFilled)
			{
				apInterestTableId.setInvalidTag();
				apInterestPercentage.setInvalidTag();
				return "provide_only_one_value";
			}
			
			if (idFilled)
			{
				Object[] result = InterestTableBO.get(dbData, id, numberOfPeriods);
				String message = (String)result[1];
				if (message != null)
				{
					apInterestTableId.setInvalidTag();
					return message;
				}
			}
		}
		// For methods "11" and "12", exactly one of annuity table and positive percentage must be
		// given, and a given table must pass InterestTableBO.get.
		if ( "12".equals(depreciationMethod.getValue()) || "11".equals(depreciationMethod.getValue()))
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
				Object[] result = InterestTableBO.get( dbData, id, numberOfPeriods );
				String message = (String)result[1];
				if ( message != null )
				{
					annuityInterestTableId.setInvalidTag();
					return message;
				}
			}
			
			// The life must be a whole number of years of the company's period count. Example:
			// with 12 periods, 36 passes and 30 fails.
			if ( depreciatableLife.getIntValue() % company.getNumberOfPeriods() != 0 )
			{
				depreciatableLife.setInvalidTag();
				String message = TranslationHelperImpl.getInstance().translate("depreciatableLife_in_complete_years");
				return message + " " + numberOfPeriods;
			}	
		}
		
		// A nonzero residual amount and a positive residual percentage cannot both be given.
		if (residualValue.getDoubleValue() != 0 && residualPercentage.getDoubleValue() > 0.0)
		{
			residualValue.setInvalidTag();
			residualPercentage.setInvalidTag();
			return "provide_only_one_value";
		}
		
		return null;
	}

	
	/**
	 * Shows, hides, clears and sets the mandatory flag on valuation fields to match the selected
	 * depreciation method.
	 */
	public class DepreciationMethodChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public boolean execute(DataObject object)
		throws Exception
		{
			// Unlocks the start period and interest method first, so leaving method "11" or "12"
			// undoes the locks that branch sets.
			if (!readOnly)
			{		
				startPeriodHandlingMethod.setReadonly(false);
				apInterestCalculationMethod.setReadonly(false);
			}
			// Depreciatable life is optional only for method "99".
			if ("99" .equals(depreciationMethod.getValue()))
			{
				depreciatableLife.setMandatory(false);
			}
			else
			{
				depreciatableLife.setMandatory(true);
			}
			
			// Method "3" uses the year percentage table, and the degressive and annuity inputs are
			// hidden and cleared.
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
				return true;
			}
			else if("12" .equals(depreciationMethod.getValue())
					|| "11" .equals(depreciationMethod.getValue())	)
			{
				// When editable, methods "11" and "12" force start period handling "1" and
				// interest method "0", lock both, and run the interest change action to hide and
				// clear the interest inputs.
				if (!readOnly)
				{		
					startPeriodHandlingMethod.setSelectedOptionValue("1");
					startPeriodHandlingMethod.setReadonly(true);
					apInterestCalculationMethod.setSelectedOptionValue("0");
					apInterestCalculationMethod.setReadonly(true);
					apInterestCalculationMethodChangeAction.execute(null);
				}
				
				yearPercentageTableId.setMandatory(false);
				yearPercentageTableId.setHidden(true);
				yearPercentageTableId.setValue();
				degressivePercentage.setMandatory(false);
				degressivePercentage.setHidden(true);
				degressivePercentage.setValue();
				annuityPercentage.setHidden(false);
				annuityInterestTableId.setHidden(false);
				return true;
			}
			else if ("2".equals(depreciationMethod.getValue()))
			{
				// Method "2" needs a degressive percentage, and the table and annuity inputs are
				// hidden and cleared.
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
				return true;
			}
			// Any other method hides and clears all method-specific inputs.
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
			return true;
	
		}
	}
	
	
	/**
	 * Same show-or-clear rule as the credit-level interest action, applied to the activation
	 * line's interest fields.
	 */
	public class APInterestCalculationMethodChangeAction extends Action
	{
		private static final long serialVersionUID = 1L;

		public boolean execute(DataObject dataObject)
		throws Exception
		{
			if("0".equals(apInterestCalculationMethod.getValue()))
			{
				apInterestTableId.setHidden(true);
				apInterestTableId.setValue();
				apInterestPercentage.setHidden(true);
				apInterestPercentage.setValue();
				return true;
			}
			apInterestTableId.setHidden(false);
			apInterestPercentage.setHidden(false);
			return true;
		}
	}
	
	
	/**
	 * Opens the additional depreciation and interest dialog with two amounts, an activation period
	 * within the credit's years, a book period and a description.
	 */
	private class CreateDepreciationInterestTransactionAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateDepreciationInterestTransactionAction()
		{
			super( "Button.AdditionalDepreciation" );
			setDefault(true);
		}

		public boolean execute( DataObject object ) 
		throws Exception
		{
			window = new Window();
			window.setLabel("Title.AdditionalDepreciationAndInterest");
			FieldGroup fg = new FieldGroup( "" );
			fg.forceBorder(true);
			depreciation = new FACDecimalField("Label.AdditionalDepreciation", 15, 2);
			fg.add(depreciation);
			interest = new FACDecimalField("Label.AdditionalInterest", 15, 2);
			fg.add(interest);
			// The activation period grid covers the credit's start year to end year.
			activationPeriod = new BookYearPeriodGrid("Label.FACStartPeriod", "" + credit.getStartYear(), 
					                                                            "" + credit.getStartYear(), "" + credit.getEndYear(),
					                                                            numberOfPeriods);
			fg.add(activationPeriod);
			financialBookPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);
			fg.add(financialBookPeriod);
			window.add(fg);			
			fg = new FieldGroup( "Label.Description" );
			adiDescription = new Field();
			adiDescription.setDiscardLabel(true);
			adiDescription.setLength(50);
			adiDescription.setMaxLength(30);
			fg.add(adiDescription);
			window.add(fg);
			window.add(new CreateDepreciationInterestTransactionOKAction());
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}

	
	/**
	 * Validates all inputs, books the additional depreciation, and refreshes the transaction and
	 * amounts tables.
	 */
	private class CreateDepreciationInterestTransactionOKAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateDepreciationInterestTransactionOKAction()
		{
			super( "Button.OK" );
			setDefault(true);
			setValidationEnabled(true);
		}
		
		public boolean execute( DataObject object )
		throws Exception
		{
			// Every check runs even after one fails, so all errors are shown together and each
			// failing input is marked.
			String[] messages = (String[])null;
			boolean error = false;
			activationPeriod.removeInvalidTags();
			financialBookPeriod.removeInvalidTags();
			depreciation.removeInvalidTag();
			interest.removeInvalidTag();			
			int facYear = activationPeriod.getBookYear().getIntValue();
			int facPeriod = activationPeriod.getPeriod().getIntValue();
			int finYear = financialBookPeriod.getBookYear().getIntValue();
			int finPeriod = financialBookPeriod.getPeriod().getIntValue();
			CreditAdditionalDepreciationBP businessProcess = new CreditAdditionalDepreciationBP(company, numberOfPeriods);
			messages = businessProcess.validateFACYearAndPeriod(credit, facYear, facPeriod);
			if (messages != null)
			{
				error = true;
				addErrors(messages);
				activationPeriod.setInvalidTag();
			}
			messages = businessProcess.validateFINYearAndPeriod(finYear, finPeriod, credit.getStartYear(), credit.getEndYear());
			if (messages != null)
			{
				error = true;
				addErrors(messages);
				financialBookPeriod.setInvalidTag();
			}
			messages = businessProcess.validateAmounts(depreciation.getBigDecimal(), interest.getBigDecimal());
			if (messages != null)
			{
				error = true;
				addErrors(messages);
				depreciation.setInvalidTag();
				interest.setInvalidTag();
			}
			if (!error)
			{
				// Booked only when no check failed. A message from the business process is shown
				// in the window, which stays open.
				String message = businessProcess.createAdditionalDepreciation(credit, facYear, facPeriod, finYear, finPeriod, 
						                                                      depreciation.getBigDecimal(), interest.getBigDecimal(), 
						                                                      adiDescription.getValue(), loginHelper.getUser());
				if (message != null)
				{
					window.add(new Message(message, "error"));
					return true;
				}
				// The rebuilt table replaces the old instance in the sub-tab, and the amounts
				// header is rebuilt too, before the window closes.
				ODBTable oldTable = deprInterestTable;
				createDepreciationInterestTable();
				subPanelTabDeprInterest.replaceUIObject(oldTable, deprInterestTable);
				refreshAmountsTable();
				window.closeWindow(object);
			}
			return true;
		}
		
		
		/**
		 * Adds one error message per non-blank entry. Null and blank entries are skipped.
		 */
		private void addErrors(String[] errors)
		throws Exception
		{
			for (int i = 0; i < errors.length ; i++)
			{
				if (errors[i] != null && errors[i].trim().length() > 0)
				{
					window.add(new Message(errors[i], "error"));
				}
			}
		}
	}
	
		
	/**
	 * Lists the credit's transactions, keyed by document and sequence number. A row click and the
	 * context menu both open the transaction detail action.
	 */
	protected void createDepreciationInterestTable()
	throws Exception
	{
		TransactionQuery query = new TransactionQuery( dbData, credit, false );
		deprInterestTable = new ODBTable( Transaction.class, query, new String[] { "documentNr", "seqNr" }, 12 );
		deprInterestTable.setName("CreditPanels.DeprInterest");
		deprInterestTable.setCounter( query );
		deprInterestTable.setColumnNames( NAMES9 );
		deprInterestTable.setColumnLabels( LABELS9 );
		deprInterestTable.setColumnSizes( SIZES9 );
		deprInterestTable.setColumnTypes( TYPES9 );
		deprInterestTable.setDisplayTransformers( TRANSFORMERS9 );
		deprInterestTable.setColumnNoWraps(COLUMNNOWRAPS9);
		deprInterestTable.setColumnSortable( SORTABLE9 );
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuItem( new TransactionDetailAction() );
		deprInterestTable.setRowAction(new TransactionDetailAction());
		deprInterestTable.setContextMenu( menu );
		deprInterestTable.reload();
		TableHelper.setHeaderTooltips(deprInterestTable, TOOLTIPS9);
	}

	
	protected void refreshDepreciationInterestTable()
	throws Exception
	{
		ODBTable oldTable = deprInterestTable;
		createDepreciationInterestTable();
		subPanelTabDeprInterest.replaceUIObject(oldTable, deprInterestTable);
	}

	
	/**
	 * Passes every balance of the credit through handleBalanceIsDirty before building the table,
	 * so the table is loaded after that handling.
	 */
	protected void createCreditBalanceTable()
	throws Exception
	{
		CreditBalanceQuery query = new CreditBalanceQuery( dbData, credit.getCompanyId(), credit.getId() );
		Iterator<?> iterator = query.fetchData(null, null, null, 0).iterator();
		while (iterator.hasNext())
		{
			CreditBalance creditBalance = (CreditBalance) iterator.next();
			new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
		}
		creditBalanceTable = new ODBTable( CreditBalance.class, query, new String[] { "gLAccountId" }, 12 );
		creditBalanceTable.setName("CreditPanels.CreditBalance");
		creditBalanceTable.setCounter( query );
		creditBalanceTable.setColumnNames( NAMES4 );
		creditBalanceTable.setColumnLabels( LABELS4 );
		creditBalanceTable.setColumnSizes( SIZES4 );
		creditBalanceTable.setDisplayTransformers( TRANSFORMERS4 );
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuItem( new IFTTableAction() );
		menu.addContextMenuItem( new SingleAccountMultipleYearsAction() );
		// Editing and removing an account assignment is offered only when not read-only. Listing
		// transactions and the per-year split are always offered, and a row click lists
		// transactions.
		if (!readOnly)
		{
			menu.addContextMenuItem( new CreditBalanceAction() );
		}
		creditBalanceTable.setRowAction(new IFTTableAction());
		creditBalanceTable.setContextMenu( menu );
		creditBalanceTable.reload();
	}

	
	protected void refreshCreditBalanceTable()
	throws Exception
	{
		ODBTable oldTable = creditBalanceTable;
		createCreditBalanceTable();
		generalLedgerTab.replaceUIObject(oldTable, creditBalanceTable);
	}

	
	/**
	 * Lists the company's cost accounts for the given book year as id/description pairs. Choosing
	 * one assigns it to the credit.
	 */
	protected void createCostAccountTable(String bookYear)
	throws Exception
	{
		glAccountSelectionTable = new CollectionTable( NameValuePair.class, CreditBalanceBP.getCostAccounts(company, bookYear, loginHelper), 12 );
		glAccountSelectionTable.setName("CreditPanels.CostAccount");
		glAccountSelectionTable.setColumnNames( NameValuePair.NAMES );
		glAccountSelectionTable.setColumnLabels( LABELS6 );
		glAccountSelectionTable.setColumnSizes( SIZES6 );
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuItem( new AssignCreditBalanceAction() );
		glAccountSelectionTable.setRowAction(new AssignCreditBalanceAction());
		glAccountSelectionTable.setContextMenu( menu );
		glAccountSearchPanel = glAccountSelectionTable.createSearch(NameValuePair.NAMES, LABELS6);
		glAccountSelectionTable.reload();
	}
	
	
	/**
	 * Lists incoming financial transactions for the GL account of the selected creditBalance,
	 * which must be set first. The search panel is kept for the window.
	 */
	protected void createIncomingFinancialTransactionTable()
	throws Exception
	{
		IncomingFinancialTransactionForGLAccountQuery query = new IncomingFinancialTransactionForGLAccountQuery( dbData, creditBalance.getCompanyId(), 
				                                                                                                  creditBalance.getGLAccountId() );
		iftTable = new ODBTable( IncomingFinancialTransaction.class, query, new String[] { "id" }, 12 );
		iftTable.setName("CreditPanels.IncomingFinancialTransaction");
		iftTable.setColumnNames( NAMES5 );
		iftTable.setCounter( query );
		iftTable.setColumnLabels( LABELS5 );
		iftTable.setColumnSizes( SIZES5 );
		iftTable.setDisplayTransformers( TRANSFORMERS5 );
		iftTable.setSortable(true);
		ContextMenu menu = new ContextMenu();
		menu.addContextMenuItem( new DetailIFTAction() );
		menu.addContextMenuItem( new IFTAction() );
		iftTable.setRowAction(new DetailIFTAction());
		iftTable.setContextMenu( menu );
		iftSearchPanel = iftTable.createSearch( SEARCHNAMES5, SEARCHLABELS5 );
		iftTable.reload();
		TableHelper.setHeaderTooltips(iftTable, TOOLTIPS5);
	}

	
	/**
	 * Assigns the chosen cost account to the credit.
	 */
	private class AssignCreditBalanceAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private AssignCreditBalanceAction()
		throws Exception
		{
			super( "Button.Assign" );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			// The selection window is closed first. A failed assignment then surfaces as a user
			// message instead of leaving the window open.
			window.closeWindow(object);
			NameValuePair pair = (NameValuePair)TableHelper.getSelectedItem( object );
			CreditBalancePK key = new CreditBalancePK();
			key.setCompanyId( company.getId() );
			key.setGLAccountId( pair.getName() );
			// The balance for company and account is found or created. A blank description takes
			// the account description from the selected pair.
			CreditBalance creditBalance = CreditBalanceManagerFactory.getInstance(dbData).findOrCreate(key);
			if (creditBalance.getDescription().trim().length() == 0)
			{
				creditBalance.setDescription(pair.getValue().trim());
			}
			
			new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
			
			String message = CreditBalanceBO.assign( creditBalance, credit );
			if (message != null)
			{
				throw new UserMessageException(message);
			}
			// A successful assignment sets the state combo box to "2" and rebuilds the amounts and
			// balance tables.
			comboBoxState.setSelectedOptionValue("2");
			refreshAmountsTable();			
			refreshCreditBalanceTable();
			return true;
		}
	}
	
	
	/**
	 * Opens an edit window for the selected balance, with read-only totals and an editable
	 * description and estimation amount.
	 */
	private class CreditBalanceAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private CreditBalanceAction()
		throws Exception
		{
			super ( "Button.Edit" );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			// The selected balance is kept in creditBalance for the OK and remove actions, after
			// passing through handleBalanceIsDirty.
			creditBalance = (CreditBalance)TableHelper.getSelectedItem( object );
			new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
			window = new Window();
			window.setLabel( "Wijzigen rekeninggegevens" );
			HeaderPanel panel = new HeaderPanel();
			ReferenceField mainAccount = new ReferenceField( "Label.GLAccount" );
			mainAccount.setReadonly( true );
			mainAccount.setLength(10);
			mainAccount.setDescriptionLength(50);
			mainAccount.setValue( creditBalance.getGLAccountId() );
			mainAccount.setDescription( creditBalance.getDescription() );
			panel.addUIObject( mainAccount );
			FACDecimalField balance = new FACDecimalField( "Label.Balance", 15, 2 );
			balance.setNullable(false);
			balance.setValue( creditBalance.getTotalBalanceAmount() );
			balance.setReadonly( true );
			panel.addUIObject( balance );
			FACDecimalField estOld = new FACDecimalField( "(Deel)raming", 15, 2 );
			estOld.setNullable(false);
			estOld.setValue( creditBalance.getTotalEstimationAmount() );
			estOld.setReadonly( true );
			panel.addUIObject( estOld );
			FACDecimalField interest = new FACDecimalField( "Label.Interest", 15, 2 );
			interest.setNullable(false);
			interest.setValue( creditBalance.getTotalInterestAmount() );
			interest.setReadonly( true );
			panel.addUIObject( interest );
			window.add( panel );
			FieldGroup fg = new FieldGroup( "" );
			fg.forceBorder(true);
			glAccountDescription.setLength(50);
			glAccountDescription.setValue( creditBalance.getDescription() );
			glAccountDescription.setReadonly( false );
			fg.add(glAccountDescription);
			estimationAmount.setValue( creditBalance.getTotalEstimationAmount() );
			estimationAmount.setMandatory( true );
			estimationAmount.setReadonly( false );
			estimationAmount.removeInvalidTag();
			fg.add(estimationAmount);
			window.add(fg);
			FloatBar fb = new FloatBar();
			fb.addAction(new CreditBalanceOKAction());
			fb.addAction(new CreditBalanceDeassignAction());
			window.add(fb);
			object.addUIObject(window);
			return true;
		}
	}
	
	
	/**
	 * Copies description and estimation amount into the selected balance object, then reloads the
	 * table and closes the window.
	 */
	private class CreditBalanceOKAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreditBalanceOKAction()
		{
			super( "Button.OK" );
			setDefault(true);
			setValidationEnabled(true);
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			creditBalance.setDescription( glAccountDescription.getValue() );
			creditBalance.setTotalEstimationAmount( estimationAmount.getBigDecimal() );
			creditBalanceTable.reload();
			window.closeWindow(object);
			return true;
		}
	}


	private class CreditBalanceDeassignAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreditBalanceDeassignAction()
		{
			super( "Button.Delete" );
		}

		/**
		 * Removes the account from the credit. An error from the BO is raised as a user message,
		 * and the window stays open.
		 */
		public boolean execute( DataObject object ) 
		throws Exception
		{
			String message = CreditBalanceBO.deassign( creditBalance, credit );
			if (message != null)
			{
				throw new UserMessageException(message);
			}
			refreshAmountsTable();
			refreshCreditBalanceTable();
			window.closeWindow(object);
			return true;
		}
	}

	

	
	/**
	 * Shows the selected account's incoming financial transactions in a window with a search
	 * panel.
	 */
	private class IFTTableAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private IFTTableAction()
		throws Exception
		{
			super( "Button.Transactions" );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			creditBalance = (CreditBalance)TableHelper.getSelectedItem( object );
			new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
			window = new Window();
			window.setLabel( "Label.FinancialTransactions" );
			HeaderPanel panel = new HeaderPanel();
			ReferenceField mainAccount = new ReferenceField( "Label.GLAccount" );
			mainAccount.setReadonly( true );
			mainAccount.setLength(10);
			mainAccount.setDescriptionLength(50);
			mainAccount.setValue( creditBalance.getGLAccountId() );
			mainAccount.setDescription( creditBalance.getDescription() );
			panel.addUIObject( mainAccount );
			window.add(panel);
			// The table must be built before its search panel is added, because
			// createIncomingFinancialTransactionTable assigns iftSearchPanel.
			createIncomingFinancialTransactionTable();
			window.add(iftSearchPanel);
			window.add(iftTable);
			object.addUIObject( window );
			return true;
		}
	}
	
	
	/**
	 * Builds a read-only header for incomingFinancialTransaction with three label/value pairs:
	 * system item number, GL period and transaction value.
	 */
	private HeaderPanel getIFTHeader()
	throws Exception
	{
		HeaderPanel header = new HeaderPanel();
		ESPGridLayout grid = new ESPGridLayout();		
		grid.setColumnWidths(new short[] { 200, 0 });
		Field systemItemNumber = new Field();
		systemItemNumber.setDiscardLabel(true);
		systemItemNumber.setLength(15);
		systemItemNumber.setReadonly( true );
		grid.add(new Label("Label.SystemItemNbr"), 0, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST );
		grid.add(systemItemNumber, 0, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST );
		BookYearPeriodGrid iftYearPeriod = new BookYearPeriodGrid( null, true );
		grid.add(new Label("Label.GLPeriod"), 1, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST );
		grid.add(iftYearPeriod, 1, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST );
		Field iftTransactionValue = new Field( "", "decimal", null, "", 15 );
		iftTransactionValue.setDiscardLabel(true);
		iftTransactionValue.setReadonly( true );
		grid.add(new Label("Label.TransactionValue"), 2, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST );
		grid.add(iftTransactionValue, 2, 1, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST );
		header.addUIObject(grid);
		String sSystemItemNumber = "";
		// A nonzero sequence number is appended after a slash. Example: item 1234 with sequence 2
		// gives "1234/2"; with sequence 0 it gives "1234".
		if (incomingFinancialTransaction.getSystemItemSequencenumber() != 0)
		{
			sSystemItemNumber = incomingFinancialTransaction.getSystemItemNumber() + "/" + incomingFinancialTransaction.getSystemItemSequencenumber();
		}
		else
		{
			sSystemItemNumber = "" + incomingFinancialTransaction.getSystemItemNumber();
		}
		systemItemNumber.setValue( sSystemItemNumber );
		iftYearPeriod.setValues("" + incomingFinancialTransaction.getBookYear(), "" + incomingFinancialTransaction.getPeriod() );
		iftTransactionValue.setValue((String)DECIMALTRANSFORMER.transform(incomingFinancialTransaction.getTransactionValue()));
		return header;
	}
	

	/**
	 * Opens a window to change the BBV category of the selected incoming transaction, showing the
	 * current category read-only next to the new choice.
	 */
	private class IFTAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private IFTAction()
		throws Exception
		{
			super( "Button.Edit" );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			incomingFinancialTransaction = (IncomingFinancialTransaction)TableHelper.getSelectedItem( object );
			window = new Window();
			window.setTop( "10%" );
			window.setRight( "15%" );
			window.setLabel( "Title.ChangeBBVCategory" );
			window.add( getIFTHeader() );
			FieldGroup fg = new FieldGroup( "Label.BBVCategory" );
			oldBBVCategory = EnumHelper.createComboBox("Label.Current", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
			oldBBVCategory.setSelectedOptionValue("" + incomingFinancialTransaction.getBBVCategory());
			oldBBVCategory.setReadonly(true);
			fg.add(oldBBVCategory);		
			newBBVCategory = EnumHelper.createComboBox("Label.New", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
			fg.add(newBBVCategory);		
			window.add( fg );
			FloatBar fb = new FloatBar();
			fb.addAction(new IFTOKAction());
			window.add(fb);
			object.addUIObject( window );
			object.getScreen().setHelpIdToNull();
			return true;
		}
	}	
	
	
	/**
	 * Unchanged categories just close the window. Otherwise the change goes through
	 * IncomingFinancialTransactionBP, and an error keeps the window open with the message.
	 */
	private class IFTOKAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private IFTOKAction()
		throws Exception
		{
			super( "Button.OK" );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			if ( oldBBVCategory.getSelectedOptionValue().equals( newBBVCategory.getSelectedOptionValue() ) )
			{
				window.closeWindow(object);
				return true;
			}
			String message = IncomingFinancialTransactionBP.changeBBVCategory( incomingFinancialTransaction, 
					                                                           Integer.parseInt( newBBVCategory.getSelectedOptionValue() ) );
			if (message != null)
			{
				window.add(new Message(message, "error"));
			}
			else
			{
				// Only the current page is reloaded, so the user stays on the same page of
				// transactions.
				iftTable.reloadPage();
				window.closeWindow(object);
			}
			return true;
		}
	}
	
	
	/**
	 * Stores the selected incoming transaction in the process before returning false. Label,
	 * adapter and method come from the detailIFT action passed to the constructor.
	 */
	private class DetailIFTAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private DetailIFTAction()
		throws Exception
		{
			super( detailIFT.getLanguageCode() );
			setAdapter( detailIFT.getPageid() );
			setMethod( detailIFT.getMethod() );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			incomingFinancialTransaction = (IncomingFinancialTransaction)TableHelper.getSelectedItem( object );
			process.setAttribute("IncomingFinancialTransaction", incomingFinancialTransaction);
			return false;
		}
	}
	
	
	/**
	 * Label, adapter and method come from the transactionDetails action. execute adds nothing to
	 * the inherited behaviour.
	 */
	private class TransactionDetailAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private TransactionDetailAction()
		throws Exception
		{
			super( transactionDetails.getLanguageCode() );
			setAdapter( transactionDetails.getPageid() );
			setMethod( transactionDetails.getMethod() );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			return super.execute(object);
		}
	}
	
	
	/**
	 * Opens the per-year split of one account's balance, with totals for balance, estimation and
	 * interest.
	 */
	private class SingleAccountMultipleYearsAction extends ContextAction
	{
		private static final long serialVersionUID = 1L;

		private SingleAccountMultipleYearsAction()
		throws Exception
		{
			super ( "Uitsplitsing op boekjaar" );
			setContextTarget( 1 );
		}
		
		public boolean execute( DataObject object ) 
		throws Exception
		{
			// A credit whose end year is not after its start year has no split, so only an error
			// message is shown.
			if ( credit.getEndYear() <= credit.getStartYear() )
			{
				object.addUIObject( new Message( "Uitsplitsing alleen mogelijk indien de looptijd van het krediet > 1 jaar", "error" ) );
				return true;
			}
			creditBalance = (CreditBalance)TableHelper.getSelectedItem( object );
			
			new CreditBalanceBP(company).handleBalanceIsDirty(creditBalance);
			
			window = new Window();
			window.setLabel( "Uitsplitsing op boekjaar" );
			HeaderPanel panel = new HeaderPanel();
			ReferenceField mainAccount = new ReferenceField( "Label.GLAccount" );
			mainAccount.setReadonly( true );
			mainAccount.setLength(10);
			mainAccount.setDescriptionLength(50);
			mainAccount.setValue( creditBalance.getGLAccountId() );
			mainAccount.setDescription( creditBalance.getDescription() );
			panel.addUIObject( mainAccount );
			FACDecimalField balance = new FACDecimalField( "Label.Balance", 15, 2 );
			balance.setNullable(false);
			balance.setValue( creditBalance.getTotalBalanceAmount() );
			balance.setReadonly( true );
			panel.addUIObject( balance );
			FACDecimalField estOld = new FACDecimalField( "(Deel)raming", 15, 2 );
			estOld.setNullable(false);
			estOld.setValue( creditBalance.getTotalEstimationAmount() );
			estOld.setReadonly( true );
			panel.addUIObject( estOld );
			FACDecimalField interest = new FACDecimalField( "Label.Interest", 15, 2 );
			interest.setNullable(false);
			interest.setValue( creditBalance.getTotalInterestAmount() );
			interest.setReadonly( true );
			panel.addUIObject( interest );
			window.add( panel );

			createRow4ZoomTable( creditBalance );
			window.add( singleAccountMultipleYearsTable );			
			object.addUIObject( window );
			return true;
		}
	}
	
	
	/**
	 * Opens the cost account picker for the session's active book year.
	 */
	private class CreateCreditBalanceAssignmentAction extends Action
	{
		private static final long serialVersionUID = 1L;

		private CreateCreditBalanceAssignmentAction()
		{
			super( "Button.Add" );
			setDefault(true);
		}

		public boolean execute( DataObject object ) 
		throws Exception
		{
			window = new Window();
			window.setLabel( "Title.AssignToCostAccount" );
			String bookYear = (String)object.getSessionAttribute("ActiveBookYear");
			createCostAccountTable(bookYear);
			window.add(glAccountSearchPanel);
			window.add(glAccountSelectionTable);
			object.addUIObject( window );
			return true;
		}
	}	


	/**
	 * Builds the per-year table from the credit balance wrappers that CreditBalanceBO returns for
	 * this credit and account.
	 */
	protected void createRow4ZoomTable( CreditBalance creditBalance )
	throws Exception
	{	
		singleAccountMultipleYearsTable = new CollectionTable( CreditBalanceWrapper.class, 
				                                               CreditBalanceBO.retrieveCreditBalanceWrapperCollection(credit, creditBalance), 12 );
		singleAccountMultipleYearsTable.setName("CreditPanels.Row4ZoomTable");
		singleAccountMultipleYearsTable.setColumnNames( NAMES7 );
		singleAccountMultipleYearsTable.setColumnLabels( LABELS7 );
		singleAccountMultipleYearsTable.setColumnTypes( TYPES7 );
		singleAccountMultipleYearsTable.setColumnSizes( SIZES7 );
		singleAccountMultipleYearsTable.reload();
	}
	
	
	/**
	 * Shows the split over book years and accounts. It needs a credit spanning several years and
	 * at least two account references, and otherwise adds an error message.
	 */
	protected DataObject showGLYearWindow( DataObject object )
	throws Exception
	{
		if ( credit.getEndYear() <= credit.getStartYear() )
		{
			object.addUIObject( new Message( "Uitsplitsing alleen mogelijk indien de looptijd van het krediet > 1 jaar", "error" ) );
			return object;
		}
		if ( credit.getCreditBalanceReferenceCounter() < 2 )
		{
			object.addUIObject( new Message( "Uitsplitsing alleen mogelijk bij meerdere rekeningen", "error" ) );
			return object;
		}
		
		window = new Window();
		window.setLabel( "Uitsplitsing boekjaar / rekening" );
		
		multipleAccountsMultipleYearsTable = new CollectionTable( CreditBalanceWrapper.class, 
				                                                  CreditBalanceBO.retrieveCreditBalanceWrapperCollection( credit ), 12 );
		multipleAccountsMultipleYearsTable.setName("CreditPanels.GLYearTable");
		multipleAccountsMultipleYearsTable.setColumnNames( NAMES8 );
		multipleAccountsMultipleYearsTable.setColumnLabels( LABELS8 );
		multipleAccountsMultipleYearsTable.setColumnTypes( TYPES8 );
		multipleAccountsMultipleYearsTable.setColumnSizes( SIZES8 );
		multipleAccountsMultipleYearsTable.reload();
		window.add(multipleAccountsMultipleYearsTable);
		object.addUIObject(window);
		return object;
	}

}
