/*
 * Runs the screen flow for closing a company's credits. show lists credits in a table, and a row
 * action leads to allocateEntry, which loads the chosen credit, keeps it in the process attribute
 * CREDIT and offers either a direct zero-balance close or an allocation form. allocate computes
 * the amount still unallocated and, by the combo box choice, builds a new-asset wizard, an
 * additional-investment panel or a ledger-correction panel. Each successful posting records the
 * credit's closing periods once and returns to allocate, which redirects to the transaction screen
 * when nothing remains. State lives in instance fields across requests, so the later steps rely on
 * allocateEntry having run.
 */
package nl.quarara.fac.gov.adapters;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.UserMessageCollection;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.CalculationValue;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.adapters.AssetPanels;
import nl.quarara.fac.adapters.AssetReferenceField;
import nl.quarara.fac.adapters.BookYearPeriodGrid;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.FACDecimalField;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.adapters.MemoAdapter;
import nl.quarara.fac.adapters.MemoImageTransformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.ParentAssetAdapter;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.bp.InvestmentBP;
import nl.quarara.fac.bp.LedgerCorrectionBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.gov.bp.CreditBP;
import nl.quarara.fac.gov.bp.CreditBalanceBP;
import nl.quarara.fac.gov.bp.CreditDepreciationBP;
import nl.quarara.fac.gov.bp.GenericGovernmentBP;
import nl.quarara.fac.gov.queries.CreditQuery;

/**
 * Each public method that takes and returns a DataObject is a screen step, reached by an Action
 * that names it by string; renaming one means updating every setMethod call and constant that
 * points at it.
 */
public class CloseCreditAdapter extends FACProcessAwareAdapter  
{
	private static final long serialVersionUID = 9040484021052750804L;
	
	/**
	 * One shared DecimalTransformer instance fills all seven entries of TRANSFORMERS0, the amounts
	 * table's display transformers.
	 */
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();

	/**
	 * Fully qualified class name; it is passed through getProcessAdapterPageName so actions built
	 * here route back to this adapter, and it is also the list table's name.
	 */
	public static final String PAGE = CloseCreditAdapter.class.getName();
	
	private Company company;
	private ODBTable table = null;
	private CommonTable.SearchPanel searchPanel;
	/**
	 * Header tooltips for the list table, applied by TableHelper.setHeaderTooltips after
	 * createTable has reloaded the table.
	 */
	private static final String[] TOOLTIPS = { "Label.AlreadyAllocated", "Label.Memo" };
	/**
	 * NAMES, LABELS and SIZES are parallel arrays of ten columns, as are TYPES, TRANSFORMERS,
	 * COLUMNNOWRAPS and SORTABLE; entry i in each describes the same field, so adding or moving a
	 * column means editing every array at the same index. NAMES and LABELS are also reused for the
	 * search panel and the filter action.
	 */
	private static final String[] NAMES = { "id","totalEstimationAmount","totalCostAmount","allocatedValue","description","proFormaTypeId","startYear","endYear","preferedGLAccountId","hasMemo" };
	private static final String[] LABELS = { "Label.Id","Label.CreditAmount","Label.BalanceAmount","Label.AlreadyAllocated","Label.Description","Label.Type","Label.From","Label.To","Label.GLAccount","Label.Memo" };
	private static final short[] SIZES=   { 80,125,125,20,250,80,40,40,80,20 };
	/**
	 * All entries start null. createTable sets column 0 to "number" on its own copy, only when
	 * credit ids are numeric for the company.
	 */
	private static final String[] TYPES = new String[10];
	/**
	 * Static and only partly filled here. Slot 3 is filled in initialize. createTable fills slot 0
	 * on its own copy.
	 */
	private static Transformer[] TRANSFORMERS;
	/**
	 * Columns 1 and 2, the two amounts, get decimal formatting and column 9 the memo image; slots
	 * 0 and 3 are left for createTable and initialize.
	 */
	static
	{
	    TRANSFORMERS = new Transformer[10];
	    TRANSFORMERS[1] = new DecimalTransformer();
	    TRANSFORMERS[2] = new DecimalTransformer();
	    TRANSFORMERS[9] = new MemoImageTransformer();
	}
	/**
	 * Every column is kept on one line.
	 */
	private static final boolean[] COLUMNNOWRAPS = new boolean[] { true, true, true, true, true, true, true, true, true, true };
	/**
	 * Only the two amount columns, indexes 1 and 2, cannot be sorted.
	 */
	private static final boolean[] SORTABLE = new boolean[] { true, false, false, true, true, true, true, true, true, true };

	/**
	 * Per-instance transformer that createTable puts into column 0 of its cloned array, and only
	 * when CreditBO reports numeric credit ids.
	 */
	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

	/**
	 * Method-name strings handed to Action.setMethod; each matches a public method of this class
	 * by exact name.
	 */
	private static final String REFRESH = "refresh";
	public static final String ALLOCATE_ENTRY = "allocateEntry";
	private static final String ALLOCATE = "allocate";
	public static final String CONFIRM_ENTRY = "confirmEntry";
	public static final String UPDATE_TABLE = "updateTable";
	private static final String CREATEASSET = "createAsset";

	/**
	 * fbShow carries refresh and finish for the list screen and is built once in initialize;
	 * fbAllocate is replaced on each allocate call, so the OK or Next action a panel method adds
	 * does not pile up across requests.
	 */
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbAllocate = new FloatBar();

	/**
	 * Built in initialize and attached to the list table's menu by TableHelper.createMenu in
	 * createTable; the row actions come in the order close, transactions, memo.
	 */
	private Action[] rowActions;
	private Action[] headerActions ;

	/**
	 * The credit being closed; it mirrors the process attribute CREDIT, which later steps read
	 * back, and show clears both.
	 */
	private Credit credit;
	/**
	 * Header panel shown above every closing screen: read-only credit reference, spacer, red
	 * interest warning, and the amounts table that refreshAmountsTable adds or swaps in.
	 */
	private Panel header;
	private CreditReferenceField crf;
	private Label spaceLabel; 
	private Label interestMessageLabel; 
	/**
	 * Twelve non-breaking space entities; the spacer label shows it once and the interest warning
	 * is prefixed with three copies.
	 */
	private String spaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
	private CreditDepreciationBP businessProcess;
	/**
	 * balanceAmount and deprAmount are loaded by allocateEntry and are the bases from which
	 * allocate subtracts the already-allocated values; creditAmount receives the total credit
	 * amount.
	 */
	private FACDecimalField creditAmount = new FACDecimalField("", 15, 2);
	private FACDecimalField balanceAmount = new FACDecimalField("", 15, 2);
	private FACDecimalField deprAmount = new FACDecimalField("", 15, 2);
	private FieldGroup fgAllocateTo;
	/**
	 * Read-only results of allocate: what is still to be booked for value and for depreciation.
	 */
	private FACDecimalField unAllocatedValue = new FACDecimalField("Label.Amount", 15, 2);
	private FACDecimalField unAllocatedDeprValue = new FACDecimalField("Label.DepreciationAmount", 15, 2);
	/**
	 * Chooses how the remaining value is booked; its option value, one of the three constants
	 * below, selects the panel in allocate.
	 */
	private ComboBox allocateTo = new ComboBox("Label.TransactionType");
	private static final String NEW_ASSET = "NEW_ASSET";
	private static final String INVESTMENT = "INVESTMENT";
	private static final String LEDGERCORRECTION = "LEDGERCORRECTION";
	/**
	 * facYearPeriod is the activation period on the asset side and finYearPeriod the financial
	 * booking period; closingPeriod is built fresh only on the zero-balance path and read by
	 * closeZeroBalanceCredit.
	 */
	private BookYearPeriodGrid facYearPeriod;
	private BookYearPeriodGrid finYearPeriod;
	private BookYearPeriodGrid closingPeriod;
	
	/**
	 * Asset wizard state, recreated by each createNewAssetPanel call and read by every later
	 * new-asset step.
	 */
	private AssetPanels panels;

	// For correction panel
	private LedgerCorrectionBP ledgerCorrectionBP;
	/**
	 * transactionValue and description are single objects added to both correctionPanel and
	 * investmentPanel, so each panel method resets them before its panel is shown.
	 */
	private FieldGroup correctionPanel = new FieldGroup("Label.GeneralLedgerCorrection");
	private FACDecimalField transactionValue = new FACDecimalField("Label.Amount", 15,2);
	private Field description = new Field("Label.Description");
	private FinancialReferenceField daybook;
	/**
	 * Index 0 is the main account; indexes 1 to 5 are filled only for dimensions whose name in
	 * finTexts is not empty, so loops over this array and createCorrection check each entry for
	 * null.
	 */
	private FinancialReferenceField[] financialDimension = new FinancialReferenceField[9];
	/**
	 * Dimension names 1 to 5 taken from env in initialize; an empty name means that dimension
	 * field is not created.
	 */
	private String[] finTexts = new String[5];
	
	// For simple asset panel
	private AssetReferenceField assetField;
	private FieldGroup investmentPanel = new FieldGroup("Label.AdditionalInvestment.short");
	private InvestmentBP investmentBP;
	
	protected static final String CREDIT = "Credit";
	private GenericGovernmentBP genericGovernmentBP;
	private CreditBalanceBP creditBalanceBP;
	/**
	 * Main account field group for the current new asset; createNewAssetPanel resets it to null
	 * and createMainAccountForm builds it once, then reuses it while the user steps back and
	 * forth.
	 */
	private FieldGroup maFieldGroup = null;

	/**
	 * Amounts table for the current credit, filtered by its id and placed in the header by
	 * refreshAmountsTable.
	 */
	protected ODBTable table0 = null;
	/**
	 * LABELS0, NAMES0, SIZES0 and TRANSFORMERS0 are parallel over seven amount columns, each shown
	 * with the decimal transformer.
	 */
	private String[] LABELS0 = { "Label.Estimation", "Label.Costs", "Label.ExpenditureLeftAmount", "Label.InterestCalculatedAmount", "Label.ManualInterestAmount", "Label.ManualDepreciationAmount", "Label.InitialProjectCostAmount" };
	private static final String[] NAMES0 = new String[] { "totalEstimationAmount", "totalCostAmount", "expenditureLeftAmount", "totalInterestAmount", "manualInterestAmount", "manualDepreciationAmount", "initialProjectCostAmount" };
	private static final short[] SIZES0 = { 96,96,96,93,93,93,93 };
	private static final Transformer[] TRANSFORMERS0 = { DECIMALTRANSFORMER,DECIMALTRANSFORMER,DECIMALTRANSFORMER,DECIMALTRANSFORMER,DECIMALTRANSFORMER,DECIMALTRANSFORMER,DECIMALTRANSFORMER };
	
	/**
	 * Without an active company initialize is skipped and every field it sets stays null; show
	 * then answers with NoActiveCompany, and the other steps expect initialize to have run.
	 */
	public CloseCreditAdapter(ESPProcess process, DataObject dataObject) throws Exception 
	{
		super(process, dataObject);
		if (companyId == null)
		{ return; } 
		initialize(dataObject);
	}

	/**
	 * Builds, once per adapter, every UI object and business process the steps share, so later
	 * requests only change values and visibility, not structure.
	 */
	private void initialize(DataObject dataObject) throws Exception
	{
		// CompanyBO.get returns an array; element 0 is the company that all later business
		// processes and fields are bound to.
		company = (Company) CompanyBO.get(dbData, companyId)[0];
		this.creditBalanceBP = new CreditBalanceBP(company);

		// genericGovernmentBP exists only for companies using a valuation main account;
		// createAsset and the button leading to createMainAccountForm are guarded by the same
		// flag.
		if (company.getUseValuationMainAccount())
		{
		    this.genericGovernmentBP = new GenericGovernmentBP(company);
		}
        // TRANSFORMERS is static, so this replaces slot 3 for all instances with a transformer
        // bound to this adapter; createTable later clones the array before filling slot 0.
        TRANSFORMERS[3] = new CreditAllocatedValueImageTransformer();

		// The refresh action serves both the list's float bar and the table header menu.
		Action actionRefresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		this.fbShow.addAction(actionRefresh);
        this.fbShow.addAction(finish);

		Action allocateAction = new Action("Button.Close").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(ALLOCATE_ENTRY);
		
		// Row action opening CloseCreditTransactionAdapter, the same page allocate redirects to
		// once everything is allocated.
		Action showTransactions = new Action("Button.Transactions").setAdapter(getProcessAdapterPageName(CloseCreditTransactionAdapter.PAGE)).setMethod("show");
		
		Action memoAction = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod("show");
		// Stores this page as the memo screen's return page before the memo row action can be
		// used.
		getProcess().setAttribute("MemoAdapterReturnPage", this.getProcessAdapterPageName(PAGE));

		this.rowActions = new Action[] { allocateAction, showTransactions, memoAction} ;
		this.headerActions = new Action[] { actionRefresh };
		
		this.header = new HeaderPanel();
		// Read-only credit reference in the header; allocateEntry fills it with the credit's id
		// and description.
		this.crf = new CreditReferenceField(company, false);
		this.crf.setLabel("Label.Credit");
		this.crf.setReadonly(true);
		this.header.addUIObject(this.crf);
		this.spaceLabel = new Label(this.spaces);
        this.header.addUIObject(this.spaceLabel);
        this.interestMessageLabel = new Label("");
        // Red warning label; allocateEntry hides it and validateForInterestNotBookedYet shows it
        // again only when unbooked interest is found.
        this.interestMessageLabel.setColor("red");
        this.header.addUIObject(this.interestMessageLabel);
		
		this.fgAllocateTo = new FieldGroup("Label.ValueToBook");
		this.unAllocatedValue.setReadonly(true);
		this.unAllocatedValue.setNullable(false);
		this.fgAllocateTo.add(this.unAllocatedValue);
		this.unAllocatedDeprValue.setReadonly(true);
		this.unAllocatedDeprValue.setNullable(false);
		this.fgAllocateTo.add(this.unAllocatedDeprValue);
		// These option values must match the constants compared in allocate.
		this.allocateTo.addOption("Label.NewAsset", NEW_ASSET);
		this.allocateTo.addOption("Label.AdditionalInvestment.short", INVESTMENT);
		this.allocateTo.addOption("Label.GeneralLedgerCorrection", LEDGERCORRECTION);
		// Attached to the combo box; the action carries this page and the method name allocate.
		this.allocateTo.add(new AllocateToChangeAction(this.getProcessAdapterPageName(PAGE)));
		this.fgAllocateTo.add(this.allocateTo);
		// The activation period grid starts at the company's current book year and is bounded by
		// bookYearMin and bookYearMax; allocateEntry later overwrites its values for each credit.
		this.facYearPeriod = new BookYearPeriodGrid("Label.ActivationPeriod", company.getCurrentBookYear()+"", bookYearMin, bookYearMax, numberOfPeriods);
		this.fgAllocateTo.add(this.facYearPeriod);
		this.finYearPeriod = new BookYearPeriodGrid("Label.BookPeriod", false);
		this.fgAllocateTo.add(this.finYearPeriod);

		// For simple asset panel
		this.investmentBP = new InvestmentBP(company, numberOfPeriods, "FIN");
		// Value field used by both the investment and the correction panel; it is mandatory, and
		// the panel methods set its bounds on each call.
		this.transactionValue.setMandatory(true);
		this.transactionValue.requestFocus(true);
		this.investmentPanel.add(this.transactionValue);
		this.description.setLength(30);
		this.description.setMaxLength(30);
		this.investmentPanel.add(this.description);
		// Mandatory asset picker for an additional investment; createInvestment reads the chosen
		// Asset from it.
		this.assetField = new AssetReferenceField(company, null, new Boolean(true), true, false);
		this.assetField.setLabel("Label.Asset");
		this.assetField.setDescriptionLength(35);
		this.assetField.setMandatory(true);
		this.investmentPanel.add((Field) this.assetField);
		
		// For correction panel
		this.ledgerCorrectionBP = new LedgerCorrectionBP(company, numberOfPeriods);
		// The same transactionValue and description objects go into the correction panel as well.
		this.correctionPanel.add(this.transactionValue);
		this.transactionValue.requestFocus(true);
		this.correctionPanel.add(this.description);
		// The daybook uses dimension index -1 and the main account index 0; the optional
		// dimensions below use i+1, matching financialDimension's slots.
		this.daybook = new FMSReferenceField(loginHelper, "Label.Daybook", -1, true);
		this.financialDimension[0] = new FMSReferenceField(loginHelper, "Label.MainAccount", 0, true);
		this.daybook.setMandatory(true);
		this.correctionPanel.add((Field) this.daybook);
		this.financialDimension[0].setMandatory(true);
		this.correctionPanel.add((Field) this.financialDimension[0]);
		this.finTexts[0] = env.getName1();
		this.finTexts[1] = env.getName2();
		this.finTexts[2] = env.getName3();
		this.finTexts[3] = env.getName4();
		this.finTexts[4] = env.getName5();
	    // Creates dimension fields 1 to 5 only for non-empty names; for example, with only names 1
	    // and 3 set, slots 1 and 3 are filled and slots 2, 4 and 5 stay null.
	    for (int i = 0; i < finTexts.length; i++)
        {
            if (finTexts[i].length() != 0) 
            {
                financialDimension[i+1] = new FMSReferenceField(loginHelper, finTexts[i], i+1, company);
                correctionPanel.add((Field) financialDimension[i+1]);
            }
        }

	    // daybook book year table synchroniseren met financials
	    BookYearBO.synchronizeWithFinancials(loginHelper, env, company);
	}//... initialize(DataObject dataObject) ...

	/**
	 * Entry screen: drops any credit chosen earlier, then shows the search panel, the credit table
	 * and fbShow. The table is built once and reused until refresh discards it.
	 */
	public DataObject show(DataObject dataObject) throws Exception 
	{
		if (this.companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return this.finish(dataObject);
		}
		// Removing CREDIT is what makes the next allocateEntry read the credit from the table
		// selection rather than reuse an old one.
		this.getProcess().removeAttribute(CREDIT);
		this.credit = null;
	    clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CloseCredits", "screen_name"));

		if (table == null)
		{ createTable(); }
		
		dataObject.addUIObject(this.searchPanel);
		dataObject.addUIObject(this.table);
		dataObject.addUIObject(this.fbShow);
		getProcess().setAttribute("Table",this.table);

		return dataObject;
	}

	/**
	 * Builds the list table over CreditQuery for the company, with the parallel column arrays,
	 * search panel, filter action and row and header menus, then loads its first data.
	 */
	private void createTable() throws Exception 
	{
		CreditQuery query = new CreditQuery(this.dbData, this.companyId, true, true);
		this.table = new ODBTable(Credit.class, query, new String[] {"id"}, 12);
		this.table.setName(PAGE);
		this.table.setCounter(query);
		this.table.setColumnNames(NAMES);
		this.table.setColumnLabels(LABELS);
		this.table.setColumnSizes(SIZES);
		// The clones keep the static arrays untouched when column 0 is switched to numeric; the
		// clone is shallow, so the transformer objects themselves are shared.
		String[] types = TYPES.clone();
		Transformer[] transformers = TRANSFORMERS.clone();
		if (CreditBO.isIdNumeric(company))
		{ 
			types[0] = "number"; 
			transformers[0] = numericIdTransformer;
		}
		this.table.setColumnTypes(types);
		this.table.setDisplayTransformers(transformers);
		this.table.setColumnNoWraps(COLUMNNOWRAPS);
		this.table.setColumnSortable(SORTABLE);
		this.table.setSortable(true);
		this.table.orderByColumn("id");
		// createSearch replaces searchPanel each time the table is rebuilt, so refresh also yields
		// a new search panel.
		this.searchPanel = this.table.createSearch(NAMES, LABELS);

		Action filterAction = this.table.createFilterAction(NAMES, LABELS, 3);

		this.searchPanel.addAction(filterAction);
		this.searchPanel.setCSSClass("headerPanel");
		TableHelper.createMenu(this.table, headerActions, rowActions);
        this.table.reload();
	        
        TableHelper.setHeaderTooltips(this.table, TOOLTIPS);
	}//... createTable ...

	/**
	 * Moves the table pointer to the current credit's row and reloads, so the list shows that
	 * credit's new state; show then clears the credit, so here it only serves for positioning.
	 */
	public DataObject updateTable(DataObject dataObject) throws Exception
	{
		if (this.credit != null)
		{
			this.table.setPointer("id", this.credit.getId(), true);
			this.table.reload();
		}
		return show(dataObject);
	}//... updateTable() ...
	
	/**
	 * Discarding the table makes show rebuild it with a new query, search panel and sort;
	 * closeZeroBalanceCredit and confirmEntry end here so the list reflects the change.
	 */
	public DataObject refresh(DataObject dataObject) throws Exception
	{
		this.table = null;
		return show(dataObject);
	}//...refresh() ...

	/**
	 * Two entry paths. When CREDIT is unset, the selected table row is loaded, checked and its
	 * amounts fetched; when CREDIT is already set, the fields loaded earlier are reused and only
	 * the form is rebuilt.
	 */
	public DataObject allocateEntry(DataObject dataObject) throws Exception 
	{
		this.credit = (Credit) getProcess().getAttribute(CREDIT);
		if (this.credit == null){
			this.credit = (Credit) TableHelper.getSelectedItem(dataObject);
			
		    // a credit with initial project costs cannot be closed
	    	if (this.credit.getInitialProjectCostsReferenceCounter() != 0 && this.credit.getInitialProjectCostAmount().doubleValue() != 0.0)
	    	{
	    		// Both conditions must hold to block closing. Returning before CREDIT is stored
	    		// means the next click again starts from the table selection.
	    		dataObject.addUIObject(new Message("credit_has_initial_project_costs", "error"));				 
				return dataObject;
	    	}	    		

			// Each stored balance goes through handleBalanceIsDirty before getBalanceAmounts reads
			// the balance amount further down.
			Collection balances = CreditBalanceBO.retrieveCreditBalances(this.credit);
			if (balances != null && ! balances.isEmpty())
			{
			    Iterator bi = balances.iterator();
			    while (bi.hasNext())
			    {
			        CreditBalance balance = (CreditBalance) bi.next();
		            creditBalanceBP.handleBalanceIsDirty(balance);
			    }
			}//... if haveBalances ...
	        
            // Stored before any screen is built, since closeZeroBalanceCredit and confirmEntry
            // read the credit only from this attribute.
            getProcess().setAttribute(CREDIT, this.credit);
            // Both labels start hidden; validateForInterestNotBookedYet shows them again when it
            // finds interest.
            this.spaceLabel.setHidden(true);
            this.interestMessageLabel.setHidden(true);
            
            // Must run after this.credit is set, because createAmountsTable queries by the
            // credit's id.
            this.refreshAmountsTable();
			this.crf.setValue(this.credit.getId());
			this.crf.setDescription(this.credit.getDescription());
			
			this.creditAmount.setValue(TotalEstimationTransactionBO.getTotalCreditAmount(this.credit));
			// Element 0 of getBalanceAmounts is taken as the balance that allocate splits.
			this.balanceAmount.setValue(CreditBalanceBO.getBalanceAmounts(this.credit)[0]);
			this.deprAmount.setValue(this.credit.getManualDepreciationAmount());
			// A credit without manual depreciation hides both depreciation fields.
			if (this.deprAmount.getBigDecimal().doubleValue() == 0)
	        {
			    this.deprAmount.setHidden(true);
	            this.unAllocatedDeprValue.setHidden(true);
	        }
		}//... if credit == null ...
		
		// A zero balance needs no allocation: a closing-period form is shown whose OK button calls
		// closeZeroBalanceCredit. With end year E and 12 periods, closingPeriod defaults to E
		// period 12.
		if (this.balanceAmount.getBigDecimal().doubleValue() == 0.0)
		{
		    // nul krediet, dit wordt direct op gesloten
            clearScreen(true, false, true);
    		dataObject.addUIObject(new Header("Title.CloseCredit", "screen_name"));
    		dataObject.addUIObject(this.header);
    		this.unAllocatedValue.setValue(this.balanceAmount.getBigDecimal());
    		
    		this.closingPeriod = new BookYearPeriodGrid("Label.Period", false);
    		this.closingPeriod.setValues(this.credit.getEndYear()+"", numberOfPeriods+"");

    		FieldGroup fg = new FieldGroup();
    		fg.forceBorder(true);
    		fg.add(this.unAllocatedValue);
    		fg.add(this.closingPeriod);
    		dataObject.addUIObject(fg);
    		
    		FloatBar fb = new FloatBar();
    		fb.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("closeZeroBalanceCredit"));
    		fb.addAction(this.cancel);
    		dataObject.addUIObject(fb);
    		return dataObject;
		}//... if this.balanceAmount.getBigDecimal() == 0 ...

		// vul dft boek-periode (einde krediet)
		this.finYearPeriod.setValues(this.credit.getEndYear()+"", numberOfPeriods+"");
		this.finYearPeriod.getBookYear().setMinValue(this.credit.getStartYear(), true); // boek-jaar mag niet kleiner worden dan krediet begin-jaar
		
		// vul dft activatie-periode in: eerste periode na het einde van het krediet
		this.facYearPeriod.setValues((this.credit.getEndYear() + 1)+"", "1");

		// With end year E and 12 periods, the book period now defaults to E period 12 and
		// activation to E+1 period 1; the interest check reads these grids, so it must run after
		// they are set.
		this.validateForInterestNotBookedYet();
		
		// vul default-keuze hoe krediet uit te boeken
		if (this.credit.getIsResultAccountItem())
		{
		    // Result-account credits default to a ledger correction and all others to a new asset;
		    // the user may still change the choice.
		    this.allocateTo.setSelectedOptionValue(LEDGERCORRECTION);
		}
		else
        {
            this.allocateTo.setSelectedOptionValue(NEW_ASSET);
        }
		return allocate(dataObject);
	}//... allocateEntry() ...
	
	/**
	 * Runs a depreciation calculation up to a target period and warns in the header when it yields
	 * interest not yet booked. A new CreditDepreciationBP is made on each call, so its calculation
	 * values hold only this run.
	 */
	private void validateForInterestNotBookedYet() throws Exception
	{
		// controleer of er nog niet geboekte periodieke rente is, zo ja dan melden op het scherm
		this.businessProcess = new CreditDepreciationBP(this.company, this.numberOfPeriods);
		// A non-zero closing year means a posting already fixed the closing period, and that
		// period is then the target.
		int yearTo = this.credit.getClosingYear();
		int periodTo = this.credit.getClosingPeriod();
		// if credit is not prepared for closing nothing is in closing year and period, set them to actual values
		if (yearTo == 0)
	    {
            // hier is nog niet gesloten, controleer tot jaar en periode van allocatie
		    if (this.credit.getIsResultAccountItem())
		    { // ledger correctie
		        yearTo = this.finYearPeriod.getBookYear().getIntValue();
		        periodTo = this.finYearPeriod.getPeriod().getIntValue();
		    }
		    else
		    { // simple asset
    			// For an asset the target is the period before activation, as PeriodHelper
    			// computes it from numberOfPeriods.
    			int[] yearPeriod = PeriodHelper.getPreviousPeriod(this.numberOfPeriods, this.facYearPeriod.getBookYear().getIntValue(), this.facYearPeriod.getPeriod().getIntValue());
    			yearTo = yearPeriod[0];
    			periodTo = yearPeriod[1];
		    }
	    }
        // A target past the credit's end year is cut back to that year's last period: with end
        // year E, a target in E+1 becomes E period numberOfPeriods.
        if (yearTo > this.credit.getEndYear())
        {
            yearTo = this.credit.getEndYear();
            periodTo = this.numberOfPeriods;
        }
        
		// A non-null message means the calculation did not complete normally, and then no warning
		// is shown.
		String message = this.businessProcess.depreciate(this.credit, yearTo, periodTo);
		
		if (message == null)
		{
            // Sums the interest of every calculation value starting from 0.00; any non-zero total
            // shows the warning with that amount. The warning text is built literally, not through
            // label translation.
            Collection values = this.businessProcess.getAllCalculationValues();
            if (values != null && ! values.isEmpty())
            {
                Iterator vi = values.iterator();
                BigDecimal totalInterestAmount = new BigDecimal("0.00");
                while (vi.hasNext())
                {
                    CalculationValue value = (CalculationValue) vi.next();
                    totalInterestAmount = totalInterestAmount.add(value.getInterestAmount());
                }
                if (totalInterestAmount.doubleValue() != 0.0)
                {
                    this.spaceLabel.setHidden(false);
                    this.interestMessageLabel.setLabel(this.spaces+this.spaces+this.spaces+"Let op : nog niet geboekte periodieke rente ad "+totalInterestAmount+" !!!");
                    this.interestMessageLabel.setHidden(false);
                }
            }
		}//... no message unusual situation ...
	}//... validateForInterestNotBookedYet() ...
	
	/**
	 * Computes what is still to be booked and shows the allocation form. Example: a balance of
	 * 1000 with 400 already allocated leaves 600; manual depreciation of 100 with 100 allocated
	 * leaves 0. When the balance is non-zero and both rests are 0, it redirects to the transaction
	 * screen instead.
	 */
	public DataObject allocate(DataObject dataObject) throws Exception
	{
	    this.unAllocatedValue.setValue(this.balanceAmount.getBigDecimal().subtract(this.credit.getAllocatedValue()));
	    this.unAllocatedDeprValue.setValue(this.deprAmount.getBigDecimal().subtract(this.credit.getAllocatedDepreciationValue()));
	    
	    // alles is al verdeeld, toon de transacties
		if (this.balanceAmount.getBigDecimal().doubleValue() != 0.0 
		        && this.unAllocatedValue.getBigDecimal().doubleValue() == 0.0 
		        && this.unAllocatedDeprValue.getBigDecimal().doubleValue() == 0.0)
		{
		    dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(CloseCreditTransactionAdapter.PAGE),"show",getProcess().getProcessId()));
		    return dataObject;
		}
		
        clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.CloseCredit", "screen_name"));
		dataObject.addUIObject(this.header);
		dataObject.addUIObject(this.fgAllocateTo);
		
		// Reset on each call, because the ledger choice hides the activation grid and a recorded
		// closing period makes both grids read-only.
		this.facYearPeriod.setHidden(false);
		this.facYearPeriod.setReadonly(false);
		this.facYearPeriod.setMandatory(true);
		this.finYearPeriod.setReadonly(false);
		this.finYearPeriod.setMandatory(true);

		// A fresh bar per call; the panel method adds its own OK or Next action, and cancel is
		// appended after it.
		this.fbAllocate = new FloatBar();
        String selected = this.allocateTo.getSelectedOptionValue();
        if (selected.equals(NEW_ASSET))
    	{
            createNewAssetPanel(dataObject);
    	}
    	else if (selected.equals(INVESTMENT))
    	{
    	    createInvestmentPanel(dataObject);
    	}
    	else if (selected.equals(LEDGERCORRECTION))
    	{
            // A ledger correction books only on the financial side, so the activation grid is
            // hidden and not mandatory.
            this.facYearPeriod.setHidden(true);
            this.facYearPeriod.setMandatory(false);
            this.finYearPeriod.setMandatory(true);
    	    createCorrectionPanel(dataObject);
    	}
	    
    	// Once the first posting has recorded a closing period, both grids show the stored periods
    	// and become read-only, so further postings for this credit use the same periods.
    	if (this.credit.getClosingYear() != 0)
        {
	        this.facYearPeriod.setValues(this.credit.getClosingYear()+"", this.credit.getClosingPeriod()+"");
	        this.finYearPeriod.setValues(this.credit.getFinClosingYear()+"", this.credit.getFinClosingPeriod()+"");
	        // disable nu er is geboekt
            this.facYearPeriod.setReadonly(true);
            this.finYearPeriod.setReadonly(true);
        }
        this.fbAllocate.addAction(this.cancel);
        dataObject.addUIObject(this.fbAllocate);
        
        return dataObject;
	}//... allocate(DataObject dataObject)
	
    /**
     * Rebuilds the amounts table and keeps a single copy in the header: the first call adds it,
     * and later calls replace the previous object in place.
     */
    protected void refreshAmountsTable() throws Exception
    {
        ODBTable oldTable = this.table0;
        createAmountsTable();
        if (oldTable == null)
        { this.header.addUIObject(this.table0); }
        else
        { this.header.replaceUIObject(oldTable, this.table0); }
    }// ... refreshAmountsTable() ...

    /**
     * Queries by company and credit id, so the table shows only the current credit's seven
     * amounts.
     */
    protected void createAmountsTable() throws Exception
    {
        CreditQuery query = new CreditQuery(this.dbData, this.company.getId(), this.credit.getId());
        this.table0 = new ODBTable(Credit.class, query, new String[] { "id" }, 12);
        this.table0.setName("CreditPanels.CreditHeader");
        this.table0.setCounter(query);
        this.table0.setColumnNames(NAMES0);
        this.table0.setColumnLabels(this.LABELS0);
        this.table0.setColumnSizes(SIZES0);
        this.table0.setDisplayTransformers(TRANSFORMERS0);
        this.table0.reload();
    }//... createAmountsTable() ...
	
    /**
     * Renders the allocated-value column: zero gives an empty cell, and any other amount gives an
     * icon whose text is the translated AlreadyAllocated label followed by the amount. The cell
     * value must be a BigDecimal.
     */
    private class CreditAllocatedValueImageTransformer implements Transformer
    {
        private static final long serialVersionUID = -5208191284722424865L;
    
        public Object transform(Object object)
        {
            BigDecimal allocatedValue = (BigDecimal) object;
            if (allocatedValue.doubleValue() == 0.0)
            { return ""; }
            return new Image(TranslationHelperImpl.getInstance().translate("Label.AlreadyAllocated")+" : "+allocatedValue, "shape_square_error.png").setHeight("16").setAlignment("center");
        }
    }

    /**
     * Change action for the allocateTo combo box, built with this page and the method name
     * allocate.
     */
    private class AllocateToChangeAction extends Action
    {
        private static final long serialVersionUID = 1L;
        
        AllocateToChangeAction(String page)
        {
            super(null,null,null,page,ALLOCATE);
        }

        /**
         * Does no work itself and returns false.
         */
        public boolean execute(DataObject dataObject) throws Exception
        {
            return false;
        }//... execute() ...
    
    }//... AllocateToChangeAction ...
    
    /**
     * Closes the credit with the year and period from closingPeriod, which only the zero-balance
     * path of allocateEntry creates; the credit comes from the process attribute. An error message
     * keeps the form open, and success rebuilds the list.
     */
    public DataObject closeZeroBalanceCredit(DataObject dataObject) throws Exception
    {
    	this.credit = (Credit) getProcess().getAttribute(CREDIT);

    	String message = CreditBP.closeZeroBalanceCredit(this.credit, this.closingPeriod.getBookYear().getIntValue(), this.closingPeriod.getPeriod().getIntValue());
        if (message != null)
        {
            dataObject.addUIObject(new Message(message, "error"));
            return dataObject;
        }
        
    	return this.refresh(dataObject);
    }//... closeZeroBalanceCredit() ...
    

//..............................................................................
//.......   Start, Simple Asset by  Investment Panel
  	
    public void createInvestmentPanel(DataObject dataObject) throws Exception
    {
        // cleaup fields
        this.assetField.setValue();
        // Clears the asset and description left from an earlier run; the description object is
        // shared with the correction panel.
        this.assetField.setDescription("");
        this.description.setValue();
        
        // Presets the amount to the unallocated rest and bounds it between that rest and zero,
        // whatever its sign: a rest of 600 allows 0 to 600, and a rest of -250 allows -250 to 0.
        BigDecimal unAllocValue = this.unAllocatedValue.getBigDecimal();
        this.transactionValue.setValue(unAllocValue);
   		if (unAllocValue.doubleValue() < 0)
   		{
   		    this.transactionValue.setMaxValue(0.0, false);
		    this.transactionValue.setMinValue(unAllocValue, true);
   		}
   		else
        {
            this.transactionValue.setMinValue(0.0, false);
            this.transactionValue.setMaxValue(unAllocValue, true);
        }
   		dataObject.addUIObject(this.investmentPanel);
        // OK posts through createInvestment with field validation enabled and is the default
        // action.
        Action action = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createInvestment");
   		action.setDefault(true);
   		action.setValidationEnabled(true);
    	this.fbAllocate.addAction(action);
    }

    /**
     * Runs every check and collects all messages before returning, so the user sees each problem
     * at once; only when none fails is the investment created.
     */
    public DataObject createInvestment(DataObject dataObject) throws Exception
    {
        this.investmentPanel.removeInvalidTags();
        boolean error = false;
        String[] messages = null;
        String message;
        Asset asset = this.assetField.getAsset();
        
        message = this.investmentBP.hasNotPostedTransactions(asset);
        if (message != null)
        {
            error = true;
            dataObject.addUIObject(new Message(message, "error"));
        }
        // The asset's start-use year and period must equal the activation grid exactly; the
        // message shows the asset's own period.
        if (asset.getStartUseYear() != this.facYearPeriod.getBookYear().getIntValue() || asset.getStartUsePeriod() != this.facYearPeriod.getPeriod().getIntValue())
        {
            error = true;
            String s = " ("+asset.getStartUseYear()+"-"+asset.getStartUsePeriod()+") ";
            dataObject.addUIObject(new Message("Activeringsperiode van krediet en activum "+s+"moeten overeenkomen", "error"));
        }
        
        messages = this.investmentBP.validateFACYearAndPeriod(asset, this.facYearPeriod.getBookYear().getIntValue(), this.facYearPeriod.getPeriod().getIntValue());
        if (messages != null)
        {
            error = true;
            addErrors(dataObject, messages);
            this.facYearPeriod.setInvalidTag();
        }
        // The financial period is checked against bookYearMin and bookYearMax, which are held as
        // strings and parsed here.
        messages = this.investmentBP.validateFINYearAndPeriod(this.finYearPeriod.getBookYear().getIntValue(), this.finYearPeriod.getPeriod().getIntValue(), Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
        if (messages != null)
        {
            error = true;
            addErrors(dataObject, messages);
            this.finYearPeriod.setInvalidTag();
        }
        
        messages = this.investmentBP.validateInvestmentValue(this.transactionValue.getBigDecimal());
        if (messages != null)
        {
            error = true;
            addErrors(dataObject, messages);
            this.transactionValue.setInvalidTag();
        }
        
        if (error)
        { return dataObject; }

        // The investment takes both periods, the description and the amount from the form,
        // together with the current credit and user.
        message = this.investmentBP.createInvestment(asset, false, this.facYearPeriod.getBookYear().getIntValue(), this.facYearPeriod.getPeriod().getIntValue(),
                this.finYearPeriod.getBookYear().getIntValue(), this.finYearPeriod.getPeriod().getIntValue(), this.description.getValue(), this.transactionValue.getBigDecimal(), 
                null, false, loginHelper.getUser(), false, this.credit, 0, -1);
        if (message != null)
        {
            dataObject.addUIObject(new Message(message, "error"));
            return dataObject;
        }

        // Closing periods are recorded only after a successful posting; the list is then
        // repositioned and reloaded before allocate shows the rest or redirects.
        this.setCreditClosingYearPeriodData();
        this.table.setPointer("id", this.credit.getId(), true);
        this.table.reload();
        return allocate(dataObject);
    }
	
//.......   End, Simple Asset by Investment Panel
//..............................................................................    
    
//..............................................................................
//.......   Start, Correction Panel

    public void createCorrectionPanel(DataObject dataObject) throws Exception
    {
        // cleaup fields
        this.description.setValue();
        
        // Same amount preset and bounds as the investment panel: the value lies between zero and
        // the unallocated rest.
        BigDecimal unAllocated = this.unAllocatedValue.getBigDecimal();
        this.transactionValue.setValue(unAllocated);
   		if (unAllocated.doubleValue() < 0)
   		{
   		    this.transactionValue.setMaxValue(0.0, false);
		    this.transactionValue.setMinValue(unAllocated, true);
   		}
   		else
        {
            this.transactionValue.setMinValue(0.0, false);
            this.transactionValue.setMaxValue(unAllocated, true);
        }
   		// The daybook defaults to daybookId1 of the company's accounting principle default record
   		// fetched with argument 1, and is made editable again.
   		this.daybook.setValue(((CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO.get(this.dbData, this.companyId, 1)[0]).getDaybookId1());
   		this.daybook.setReadonly(false);
        // Re-enables every dimension field that exists; null slots are skipped.
        for (int i = 0; i < this.financialDimension.length; i++)
	    {
        	if(this.financialDimension[i] != null){
        		this.financialDimension[i].setReadonly(false);
        	}
	    }        		
   		
   		dataObject.addUIObject(this.correctionPanel);
        Action action = new Action("Button.OK", null, null, getProcessAdapterPageName(PAGE), "createCorrection");
   		action.setDefault(true);
   		action.setValidationEnabled(true);
    	this.fbAllocate.addAction(action);
    }
    
    /**
     * Checks only the financial period and the main account, collecting both messages, then posts
     * a correction with the daybook, main account and dimension ids.
     */
    public DataObject createCorrection(DataObject dataObject) throws Exception
    {
        this.correctionPanel.removeInvalidTags();
        boolean error = false;
        
        String[] messages = null;
        messages = this.ledgerCorrectionBP.validateFINYearAndPeriod(this.finYearPeriod.getBookYear().getIntValue(), this.finYearPeriod.getPeriod().getIntValue(), Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
        if (messages != null)
        {
            error = true;
            addErrors(dataObject, messages);
            this.finYearPeriod.setInvalidTag();
        }
        
        String mainAccount = this.financialDimension[0].getFormattedId();
        // isFMS is true when the environment's operation area is non-blank; it is passed to the
        // main account check.
        boolean isFMS = env.getOperationArea().trim().length() != 0;
        messages = this.ledgerCorrectionBP.validateFACMainAccount(this.loginHelper, isFMS, this.finYearPeriod.getBookYear().getIntValue(), mainAccount);
        if (messages != null)
        {
            error = true;
            addErrors(dataObject, messages);
            this.financialDimension[0].setInvalidTag();
        }
        
        if (error)
        { return dataObject; }
        
		// Dimensions without a field are sent as empty strings.
		String sDaybook = this.daybook.getFormattedId();
	    String finDimId1 = ""; // init
	    if (this.financialDimension[1] != null)
	    {finDimId1 = this.financialDimension[1].getFormattedId();}
	    String finDimId2 = ""; // init
	    if (this.financialDimension[2] != null)
	    {finDimId2 = this.financialDimension[2].getFormattedId();}
	    String finDimId3 = ""; // init
	    if (this.financialDimension[3] != null)
	    {finDimId3 = this.financialDimension[3].getFormattedId();}
	    String finDimId4 = ""; // init
	    if (this.financialDimension[4] != null)
	    {finDimId4 = this.financialDimension[4].getFormattedId();}
	    String finDimId5 = ""; // init
	    if (this.financialDimension[5] != null)
	    {finDimId5 = this.financialDimension[5].getFormattedId();}
        
        String message = this.ledgerCorrectionBP.createCorrection(this.finYearPeriod.getBookYear().getIntValue(), this.finYearPeriod.getPeriod().getIntValue(), 
                this.description.getValue(), this.transactionValue.getBigDecimal(), sDaybook, mainAccount, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, null, 
                this.credit, loginHelper.getUser());
        if (message != null)
        {
            dataObject.addUIObject(new Message(message, "error"));
            return dataObject;
        }

        // As with the other postings, closing periods are set only after success, then allocate
        // shows the rest.
        this.setCreditClosingYearPeriodData();
        return allocate(dataObject);
    }

//.......   End, Correction Panel
//..............................................................................    

//..............................................................................
//.......   Start, New asset panels

    public DataObject createNewAssetPanel(DataObject dataObject) throws Exception
    {
    	// Resets the cached main account group so the wizard for this asset builds it anew.
    	this.maFieldGroup = null;

        // A fresh AssetPanels per call, bound to the current credit, so values typed in an earlier
        // attempt are dropped.
        this.panels = new AssetPanels(this.loginHelper, this.dbData, this.env, this.company, this.bookYearMin, this.bookYearMax, this.numberOfPeriods, this.governmentActivated, null, false, false, true, null, true, this.credit, null);
        // These two attributes send the parent asset screen back to handleNewParentAsset on this
        // page; the create-parent action opens ParentAssetAdapter's initCreateForm.
        getProcess().setAttribute("ParentAssetAdapterReturnPage", this.getProcessAdapterPageName(PAGE));
        getProcess().setAttribute("ParentAssetAdapterReturnMethod", "handleNewParentAsset");
        this.panels.fbParent.addAction(this.panels.getCreateParentAssetAction().setAdapter(getProcessAdapterPageName(ParentAssetAdapter.PAGE)).setMethod("initCreateForm"));
        
        this.panels.firstPanel.setLabel("Label.Asset");
        this.panels.addAcquisitionDataToFirstPanel("Label.AcquisitionValue", "Label.AcquisitionDate", "Label.NegativeInvestment", null);
        // The acquisition value is preset to the unallocated rest, the date to the current moment
        // and the description to the credit's.
        this.panels.acquisitionValue.setValue(this.unAllocatedValue.getBigDecimal());
        this.panels.acquisitionDate.setValue(Calendar.getInstance().getTime());
        this.panels.description.setValue(this.credit.getDescription());
        // Only a non-blank pro forma type sets the asset type, the scheme reference and the base
        // activation scheme transaction with its description.
        if (this.credit.getProFormaTypeId() != null && this.credit.getProFormaTypeId().trim().length() > 0 )
        {
            this.panels.type.setValue(this.credit.getProFormaTypeId());
            this.panels.asrf.setValue(this.credit.getProFormaTypeId());
            this.panels.activationSchemeTransaction = TotalEstimationTransactionBO.getBaseActivationSchemeTransaction(this.credit);
            this.panels.asrf.setDescription(this.panels.activationSchemeTransaction.getDescription());
        }

        // On the first page, id and description carry no labels and description is editable; focus
        // goes to id when it is editable, otherwise to description.
        this.panels.id.setReadonly(this.panels.idReadOnly);
        this.panels.id.setLabel("");
        this.panels.description.setReadonly(false);
        this.panels.description.setLabel("");
        if (! this.panels.id.getReadonly())
        { this.panels.id.requestFocus(true); }
        else
        { this.panels.description.requestFocus(true); }
		dataObject.addUIObject(this.panels.firstPanel);

        // Next goes to createDimensionsForm with validation; cancel is added by allocate after
        // this method returns.
        Action action = new Action("Button.Next", null, null, getProcessAdapterPageName(PAGE), "createDimensionsForm");
        action.setDefault(true);
   		action.setValidationEnabled(true);
	    this.fbAllocate.addAction(action);
        return dataObject;
    }//... createNewAssetPanel() ...
	
	/**
	 * Shows the first asset page again, reusing panels and the fbAllocate of the last allocate
	 * call, so entered values and the Next button survive; it is reached by Previous on the
	 * dimensions page.
	 */
	public DataObject createNewAssetPanelContinued(DataObject dataObject) throws Exception
	{
		// This method is also used in form for asset dimensions, provide fields for data entry
	    this.panels.id.setReadonly(this.panels.idReadOnly);
        this.panels.id.setLabel("");
        this.panels.description.setReadonly(false);
        this.panels.description.setLabel("");
        if (! this.panels.id.getReadonly())
        { this.panels.id.requestFocus(true); }
        else
        { this.panels.description.requestFocus(true); }
        
        clearScreen(true, false, true);
    	dataObject.addUIObject(new Header("Title.CloseCredit", "screen_name"));
		dataObject.addUIObject(this.header);
		dataObject.addUIObject(this.fgAllocateTo);

		dataObject.addUIObject(this.panels.firstPanel);
		dataObject.addUIObject(this.fbAllocate);
		return dataObject;
    }//... createNewAssetPanelContinued() ...

	/**
	 * Return point from the parent asset screen: when NewParentId is present, it and its
	 * description become the new parent, and both attributes are removed so the same parent is not
	 * applied twice.
	 */
	public DataObject handleNewParentAsset(DataObject dataObject) throws Exception
	{
	    Object newParentAssetId = getProcess().getAttribute("NewParentId");
	    if (newParentAssetId != null)
	    {
	        this.panels.setNewParent(newParentAssetId.toString(), getProcess().getAttribute("NewParentDescription").toString());
	        getProcess().removeAttribute("NewParentId");
	        getProcess().removeAttribute("NewParentDescription");
	    }
	    return dataObject;
	}//... handleNewParentAsset(DataObject) ...

	/**
	 * Checks the first asset page and moves to the dimensions page. A visible numeric id must
	 * parse to a positive integer, so 0 gives value_must_be_positive and 12a gives not_a_number;
	 * then any existing asset with the trimmed id gives duplicate_key.
	 */
	public DataObject createDimensionsForm(DataObject dataObject) throws Exception
	{
	    if (! this.panels.id.isHidden())
        {
	        if ("number".equals(this.panels.id.getType()))
	        {
	            try
	            {
	            	if (Integer.parseInt(this.panels.id.getValue()) <= 0)
	            	{
	            		this.panels.id.setInvalidTag();
		            	dataObject.addUIObject(new Message("value_must_be_positive", "error"));
						return dataObject;
	            	}
	            }
	            catch (NumberFormatException nfe)
	            {
	            	this.panels.id.setInvalidTag();
	            	dataObject.addUIObject(new Message("not_a_number", "error"));
					return dataObject;
	            }
	        }
	        
	        Object[] result = AssetBO.get(this.company, this.panels.id.getValue().trim(), false);
	        if (result[0] != null)
	        {
	            this.panels.id.setInvalidTag();
                dataObject.addUIObject(new Message("duplicate_key", "error"));
				return dataObject;
	        }	        
        }

	    // Copies the activation and booking periods chosen on the allocation form into the asset
	    // panels before validateCommonForm runs.
	    this.panels.investmentYP.setValues(this.facYearPeriod.getBookYear().getValue(), this.facYearPeriod.getPeriod().getValue()); 
	    this.panels.bookYP.setValues(this.finYearPeriod.getBookYear().getValue(), this.finYearPeriod.getPeriod().getValue()); 
	    
	    // controleer verder werk nu.
		String message = this.panels.validateCommonForm();
		if (message != null)
		{
		    dataObject.addUIObject(new Message(message, "error"));
		    return dataObject;
		}
		// maak id/description=reaonly na validatie en zet daarna weer default labels voor volgende validaties
        this.panels.id.setReadonly(true);
        // After validation, id and description are locked and their labels, left blank on the
        // first page, are restored for the later pages.
        this.panels.id.setLabel("Label.Id");
        this.panels.id.setHelpId("Label.AssetId");
        this.panels.description.setReadonly(true);
        this.panels.description.setLabel("Label.Description");
        
        // initializeType and copyStartUsePeriod run only after a successful check.
        this.panels.initializeType();
        this.panels.copyStartUsePeriod();
	    
		return createDimensionsFormContinued(dataObject);
	}//... createDimensionsForm(DataObject dataObject) ...

	/**
	 * Dimensions page: Previous returns to the first page without validation, and Next opens the
	 * accounting principle tabs with validation.
	 */
	public DataObject createDimensionsFormContinued(DataObject dataObject) throws Exception
	{
        clearScreen(true, false, true);
    	dataObject.addUIObject(new Header("Title.CloseCredit", "screen_name"));
		dataObject.addUIObject(this.header);
		dataObject.addUIObject(this.panels.headerPanel);
		dataObject.addUIObject(this.panels.finDimensionPanel);
		dataObject.addUIObject(this.panels.facDimensionPanel);
		FloatBar fb = new FloatBar();
		Action action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createNewAssetPanelContinued");
		fb.addAction(action);
		action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
   		action.setDefault(true);
   		action.setValidationEnabled(true);
        fb.addAction(action);
		fb.addAction(this.cancel);
		dataObject.addUIObject(fb);

		return dataObject;
	}//... createDimensionsFormContinued() ...

	/**
	 * Validates every accounting principle tab from 0 to apTabCountMax, including the last one,
	 * and stops at the first error. apTabCount stays on the failing tab. After success it ends at
	 * apTabCountMax + 1, and is set back to apTabCountMax when creating the asset fails.
	 */
	public DataObject createAsset(DataObject dataObject) throws Exception 
	{
	    String message = null;
        this.panels.apTabCount = 0;
        while (this.panels.apTabCount <= this.panels.apTabCountMax)
        {
            try
            {
            	message = this.panels.validateAccountingPrincipleForm(this.panels.apTabCount);
            }
            catch (UserMessageCollection umc)
            {
                // Each throwable in the UserMessageCollection becomes its own error message.
                Throwable[] throwables = umc.getThrowables();
                for (int i = 0; i < throwables.length; i++)
                {
                    dataObject.addUIObject(new Message(throwables[i].getMessage(), "error"));
                }
                return dataObject;
            }
            if (message != null)
            {
                dataObject.addUIObject(new Message(message, "error"));
                return dataObject;
            }
            this.panels.apTabCount++;
        }
        // Main account ids come from genericGovernmentBP only under the same flag that created it
        // in initialize.
        if (this.company.getUseValuationMainAccount())
        {
        	this.panels.mainAccountIds = this.genericGovernmentBP.getFormattedMainAccountIds();
        }
		AssetBP assetBP = new AssetBP(this.panels);
		// result[1] carries the error message; null means the asset was created.
		Object[] result = assetBP.create(null, this.credit, false, this.finYearPeriod.getBookYear().getIntValue());
		message = (String) result[1];
		if (message != null)
		{
		    this.panels.apTabCount = this.panels.apTabCountMax;
		    dataObject.addUIObject(new Message(message, "error"));
		    return dataObject;
		}
		
		this.setCreditClosingYearPeriodData();
		return allocate(dataObject);
	}
	
	/**
	 * Validates only the current tab before moving on; createAccountingPrincipleFormPrevious steps
	 * back without validation.
	 */
	public DataObject createAccountingPrincipleFormNext(DataObject dataObject) throws Exception
	{
		String message = this.panels.validateAccountingPrincipleForm(this.panels.apTabCount);
		if (message != null)
		{ 
		    dataObject.addUIObject(new Message(message, "error"));
		    return dataObject;
		}
		
		this.panels.apTabCount++;
	    return createAccountingPrincipleForm(dataObject);
	}//... createAccountingPrincipleFormNext() ...
	
	/**
	 * No bound check here; the form offers this action only when apTabCount is above 0.
	 */
	public DataObject createAccountingPrincipleFormPrevious(DataObject dataObject) throws Exception
	{
		this.panels.apTabCount--;
	    return createAccountingPrincipleForm(dataObject);
	}//... createAccountingPrincipleFormPrevious() ...
	
	/**
	 * Shows tab apTabCount, after copying the unallocated depreciation into the panels on every
	 * render. On tab 0 Previous goes to the dimensions page; on the last tab Next leads to
	 * createMainAccountForm when the company uses a valuation main account, otherwise Complete
	 * calls createAsset. With apTabCountMax 2, tabs 0 and 1 show Next and tab 2 shows the final
	 * button.
	 */
	public DataObject createAccountingPrincipleForm(DataObject dataObject) throws Exception
	{
		this.panels.id.setReadonly(true);
		this.panels.description.setReadonly(true);
  		this.panels.copyValuesForCreditClosing(this.unAllocatedDeprValue.getBigDecimal());
  		
        clearScreen(true, false, true);
    	dataObject.addUIObject(new Header("Title.CloseCredit", "screen_name"));
		dataObject.addUIObject(this.header);
		dataObject.addUIObject(this.panels.headerPanel);
		dataObject.addUIObject(this.panels.apPanels[this.panels.apTabCount]);

  		FloatBar fbCreateAP = new FloatBar();
  		Action action;
  		if (this.panels.apTabCount == 0)
  		{ action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createDimensionsFormContinued"); }
  		else
  		{ action = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious"); }
  		fbCreateAP.addAction(action);
  		if (this.panels.apTabCount == this.panels.apTabCountMax)
  		{ 
			if (this.company.getUseValuationMainAccount())
			{ action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createMainAccountForm"); }
			else
  		    { action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEASSET); }
  		    }
  		else
  		{ action = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext"); }
   		action.setDefault(true);
   		action.setValidationEnabled(true);
  		fbCreateAP.addAction(action);
  		fbCreateAP.addAction(this.cancel);
  		dataObject.addUIObject(fbCreateAP);

		return dataObject;
	}//... createAccountingPrincipleForm() ...
    
    /**
     * Final page for companies using a valuation main account: the field group is built once per
     * new asset from its type and the booking period and then reused; Complete calls createAsset.
     */
    public DataObject createMainAccountForm(DataObject dataObject) throws Exception 
    {	
  		clearScreen(true, false, true);
    	dataObject.addUIObject(new Header("Title.CloseCredit", "screen_name"));
		dataObject.addUIObject(this.header);
		dataObject.addUIObject(this.panels.headerPanel);
    	
	    if (this.maFieldGroup == null)
	    {
	    	this.maFieldGroup = this.genericGovernmentBP.getMainAccountFieldGroupForCreditClosing(this.loginHelper, this.panels.assetType, this.finYearPeriod.getBookYear().getIntValue(), this.finYearPeriod.getPeriod().getIntValue(), this.credit);
	    }
	    dataObject.addUIObject(this.maFieldGroup);
		
        FloatBar fb = new FloatBar();
        fb.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm"));
		Action action = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEASSET);
   		action.setDefault(true);
   		action.setValidationEnabled(true);
        fb.addAction(action);
		fb.addAction(this.cancel);
		dataObject.addUIObject(fb);

		return dataObject;
    }//... createMainAccountForm() ...

//.......   End, New asset panels
//..............................................................................    

	public DataObject confirmEntry(DataObject dataObject) throws Exception 
	{
		// Confirms the credit held in the process attribute CREDIT using numberOfPeriods; an error
		// keeps the screen, and success rebuilds the list.
		this.credit = (Credit) getProcess().getAttribute(CREDIT);

		String message = CreditBP.confirm(this.credit, this.numberOfPeriods);
		if (message != null)
		{
		    dataObject.addUIObject(new Message(message, "error"));
		    return dataObject;
		}

		return refresh(dataObject);
	}//... confirmEntry() ...
    
    /**
     * Adds one error message per non-blank entry; null and blank entries are skipped, but the
     * array itself must not be null, which each caller checks before calling.
     */
    private void addErrors(DataObject dataObject, String[] errors) throws Exception
    {
        for (int i = 0; i < errors.length; i++)
        {
            if (errors[i] != null && errors[i].trim().length() > 0)
            {
                dataObject.addUIObject(new Message(errors[i], "error"));
            }
        }
    }//... addErrors() ...
    
    /**
     * Only the first successful posting sets the closing periods, from the current grids; later
     * postings keep them. allocate and validateForInterestNotBookedYet both treat a non-zero
     * closing year as already fixed.
     */
    private void setCreditClosingYearPeriodData() throws Exception
    {
        if (this.credit.getClosingYear() == 0)
        {
	        this.credit.setClosingYear(this.facYearPeriod.getBookYear().getIntValue());
	        this.credit.setClosingPeriod(this.facYearPeriod.getPeriod().getIntValue());
	        this.credit.setFinClosingYear(this.finYearPeriod.getBookYear().getIntValue());
	        this.credit.setFinClosingPeriod(this.finYearPeriod.getPeriod().getIntValue());
        }
    }//... setCreditClosingYearPeriodData() ...
	
}//... CloseCreditAdapter ...
