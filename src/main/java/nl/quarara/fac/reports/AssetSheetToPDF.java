/*
 * Builds a wide PDF asset sheet from a batch job. For each selected asset it sums the asset's
 * transactions up to the report's end period into begin-balance and in-range mutation figures. It
 * prints one row of begin, mutation and end values and passes the asset to the inherited cumulator
 * for group subtotals. The interest flag picks a 19-column layout, or an 18-column one without the
 * Interest column. Labels, widths, alignment, header borders, subtotal cells and cumulated columns
 * all shift by one after the result column. The bucket fields are shared state:
 * processTransactions fills them, and printAsset and getPrintAttributes read them for the same
 * asset.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class AssetSheetToPDF extends PdfHelper
{
	public static final String CLASSNAME = AssetSheetToPDF.class.getName();

	private static final String FILENAME = "AssetSheetReport";
	private static final String REPORTTITLE = FILENAME;
	/**
	 * Header keys for the interest layout, in the same column order as SIZES, RIGHTALIGN and
	 * getPrintAttributes. Columns 6-8 are the begin balance, 9-15 the mutations with Interest at
	 * 15, and 16-18 the end balance.
	 */
	private static final String [][]LABELS = new String[][]
	{
		{ "Asset", "Description", "StartPeriod", "DepreciationTime", "Depreciated", "Rest", "Investment", "Depreciation", "BookValue", "Investment", "Depreciation", "DisInvestment", "DisInvestmentDepr", "YieldValue", "ResultValue", "Interest", "Investment", "Depreciation", "BookValue" }
	};
	/**
	 * Same layout without the Interest column, so the end-balance group moves to columns 15-17 and
	 * there are 18 entries.
	 */
	private static final String [][]LABELSNOINTEREST = new String[][]
	{
		{ "Asset", "Description", "StartPeriod", "DepreciationTime", "Depreciated", "Rest", "Investment", "Depreciation", "BookValue", "Investment", "Depreciation", "DisInvestment", "DisInvestmentDepr", "YieldValue", "ResultValue", "Investment", "Depreciation", "BookValue" }
	};
	/**
	 * Relative column widths, one per LABELS entry; the narrow 160 columns hold the life,
	 * depreciated-periods and rest counts.
	 */
	private static final int[]SIZES =
	{
		400, 1200, 250, 160, 160, 160, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500
	};
	private static final int[]SIZESNOINTEREST =
	{
		400, 1200, 250, 160, 160, 160, 500, 500, 500,  500, 500, 500,  500,  500, 500, 500, 500, 500
	};
	/**
	 * Only the asset id, description and start period are left-aligned; every count and amount
	 * column is right-aligned.
	 */
	private static final boolean[] RIGHTALIGN = new boolean[] { false, false, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true };
	private static final boolean[] RIGHTALIGNNOINTEREST = new boolean[] { false, false, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true };
	private int accountingPrinciple = 0;
	private int bookYearForReport  = 0;
	private int fromPeriodForReport = 0;
	private int toPeriodForReport = 0;
	private int numberOfColumns = 0;
	private int printedLines = 0;

	private int[]orderByField = null;
	private boolean numericId;

	private boolean credit = false;

	private static final BigDecimal ZERO = new BigDecimal(0.0);

	/**
	 * Per-asset buckets. The 0101 fields hold amounts booked before the report's from period
	 * (begin balance), and the 0000 fields hold amounts from that period up to the to period.
	 * Amount1 feeds INV and DIS, amount2 feeds DEP and DDP, and amount3 feeds YLD and INT.
	 */
	private BigDecimal INV0101 = ZERO;
	private BigDecimal DEP0101 = ZERO;
	private BigDecimal INT0101 = ZERO;
	private BigDecimal INV0000 = ZERO;
	private BigDecimal DEP0000 = ZERO;
	private BigDecimal DIS0000 = ZERO;
	private BigDecimal DDP0000 = ZERO;
	private BigDecimal YLD0000 = ZERO;
	private BigDecimal INT0000 = ZERO;

	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

	private Environment env = null;

	private Asset asset = null;

	private Valuation valuation = null;

	private AssetSelection selection ;
	
	private boolean interest;

	/**
	 * The four extractFromSelections values must be integer strings, or parseInt throws
	 * NumberFormatException. numberOfColumns is fixed before the per-column arrays are sized.
	 */
	public AssetSheetToPDF
	(
		final String reportTitle,
		final String[][]selections,
		final AssetSelection assetSelection,
		final boolean governmentActivated,
		final Environment environment,
		final FMSHelper fmsHelper,
		final FISHelper fisHelper,
		final String companyId,
		final String bookYear,
		final boolean numericId,
		final boolean interest
	) throws Exception
	{
		super(reportTitle, selections, assetSelection.getCollection(), fmsHelper, fisHelper, companyId, bookYear);

		this.env = environment;

		if (interest)
			this.numberOfColumns = LABELS[0].length;
		else
			this.numberOfColumns = LABELSNOINTEREST[0].length;

		this.numericId = numericId;
		this.selection = assetSelection;
		this.orderByField = assetSelection.getOrderBy();

		this.value = new String[numberOfColumns];
		this.bold = new boolean[numberOfColumns];
		this.translate = new boolean[numberOfColumns];

		this.accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple"));
		this.bookYearForReport = Integer.parseInt(extractFromSelections("BookYearForReport"));
		this.fromPeriodForReport = Integer.parseInt(extractFromSelections("PeriodFrom"));
		this.toPeriodForReport = Integer.parseInt(extractFromSelections("PeriodTo"));

		// Must be assigned before init, because init and addTableHeaderFirstLine branch on this
		// flag.
		this.interest = interest ;

		init();
	}

	private void init() throws Exception
	{
		// A 2000 by 1200 page, wide enough for the 18 or 19 columns whose widths SIZES gives.
		this.document.setPageSize(new Rectangle(2000, 1200));

		// In just-totals mode no asset rows are printed, so the per-asset header captions except
		// Description are blanked before the table is created.
		if(this.selection.getJustTotals())
		{
			LABELS[0][0] = "";
			LABELS[0][1] = "Description";
			LABELS[0][2] = "";
			LABELS[0][3] = "";
			LABELS[0][4] = "";
			LABELS[0][5] = "";

			LABELSNOINTEREST[0][0] = "";
			LABELSNOINTEREST[0][1] = "Description";
			LABELSNOINTEREST[0][2] = "";
			LABELSNOINTEREST[0][3] = "";
			LABELSNOINTEREST[0][4] = "";
			LABELSNOINTEREST[0][5] = "";
		}

		if (interest)
			createTable(true, LABELS, SIZES, RIGHTALIGN, null);
		else
			createTable(true, LABELSNOINTEREST, SIZESNOINTEREST, RIGHTALIGNNOINTEREST, null);			

		addTableHeaderFirstLine();
		addTableHeader(1);
	}

	/**
	 * Adds a caption row above the column labels. Bordered groups start at column 6 (begin
	 * balance), column 9 (mutations) and column 16, or 15 without interest (end balance). Each
	 * caption sits in the middle column of its group: 7, 12 and 17 or 16. After the row is added,
	 * borders are reset and only the group-start columns get a border again, and that setting
	 * stays in effect for the label row that init adds next.
	 */
	private void addTableHeaderFirstLine() throws Exception
	{
		resetCellBorders();
		
		if (interest){
			setCellBorder(6, 5);
			setCellBorder(7, 1);
			setCellBorder(8, 1);
	
			setCellBorder(9, 5);
			setCellBorder(10, 1);
			setCellBorder(11, 1);
	
			setCellBorder(12, 1);
			setCellBorder(13, 1);
			setCellBorder(14, 1);
			setCellBorder(15, 1);
	
			setCellBorder(16, 5);
			setCellBorder(17, 1);
			setCellBorder(18, 1);
	
			clearCells();
			setCell(7, LanguageHelper.getString("nl.quarara.fac.language", "BalanceBegin"), false, false);
			setCell(12, LanguageHelper.getString("nl.quarara.fac.language", "CumMutations"), false, false);
			setCell(17, LanguageHelper.getString("nl.quarara.fac.language", "BalanceEnd"), false, false);
	
			addTableRow();
	
			resetCellBorders();
			setCellBorder(6, 4);
	
			setCellBorder(9, 4);
	
			setCellBorder(16, 4);
		}else{
			setCellBorder(6, 5);
			setCellBorder(7, 1);
			setCellBorder(8, 1);
	
			setCellBorder(9, 5);
			setCellBorder(10, 1);
			setCellBorder(11, 1);
	
			setCellBorder(12, 1);
			setCellBorder(13, 1);
			setCellBorder(14, 1);
	
			setCellBorder(15, 5);
			setCellBorder(16, 1);
			setCellBorder(17, 1);
	
			clearCells();
			setCell(7, LanguageHelper.getString("nl.quarara.fac.language", "BalanceBegin"), false, false);
			setCell(12, LanguageHelper.getString("nl.quarara.fac.language", "CumMutations"), false, false);
			setCell(16, LanguageHelper.getString("nl.quarara.fac.language", "BalanceEnd"), false, false);
	
			addTableRow();
	
			resetCellBorders();
			setCellBorder(6, 4);
	
			setCellBorder(9, 4);
	
			setCellBorder(15, 4);
		}
	}

	/**
	 * Subtotals for groups this asset closes are printed before its own row, so they contain only
	 * earlier assets. Only the first element of the valuation lookup is used; printAsset returns
	 * without a row when it is null.
	 */
	@Override
	protected void processObject(final Object object) throws Exception
	{
		asset = (Asset)object;

		Log.debug(asset.getId());

		printSubTotals();

		// printedLines counts detail rows in the current group; printSubTotals uses it to suppress
		// a level 8 subtotal over a single asset and resets it at a level 8 break.

		valuation = (Valuation)ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];

		printAsset();
	}

	/**
	 * An asset that is skipped here is neither printed nor cumulated and does not raise
	 * printedLines.
	 */
	private void printAsset() throws Exception
	{
		if(!selection.getIncludeDisinvested())
		{
			// A disinvestment year of 0 means no disinvestment. Otherwise the asset is dropped
			// when its disinvestment lies before the report's from period.
			if(asset.getDisinvestmentYear() > 0 && PeriodHelper.isBefore(asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), bookYearForReport, fromPeriodForReport) )
			{
				return;
			}
		}

		if(valuation == null)
			return;
		
		processTransactions();
		
		/*
		 * Skip the asset if both the begin and the end book value are zero
		 */
		if(selection.getExcludeBookValueZero() && (INV0101.subtract(DEP0101)).doubleValue() == 0.0 && ((INV0101.add(INV0000).add(DIS0000)).subtract(DEP0101).subtract(DEP0000).subtract(DDP0000)).doubleValue() == 0.0)
			return;

		String[] attr = getPrintAttributes();

		for(int i = 0; i < attr.length; i++)
		{
			setCell(i, attr[i], false, false);
		}
		
		// The cells are filled in either case, but the row is only added when details are shown.
		// cumulate runs regardless, so subtotals still include assets hidden in just-totals mode.
		if(!selection.getJustTotals())
		{
			addTableRow();
			printedLines++;
		}
		
		cumulate(asset);
	}

	/**
	 * Values are produced in LABELS order, and v ends at numberOfColumns because the Interest
	 * value is only added when interest is on. Rest is life minus depreciated periods: 60 minus 24
	 * gives 36.
	 */
	private String[] getPrintAttributes() throws Exception
	{
		String[] attr = new String[this.numberOfColumns];

		int v = 0;
		
		attr[v++] = formatAssetId(asset, numericId);
		attr[v++] = asset.getDescription();
		attr[v++] = valuation.getStartDepreciationBookYear() + "-" + valuation.getStartDepreciationPeriod();
		attr[v++] = valuation.getDepreciatableLife() + "";
		attr[v++] = valuation.getNumberOfDepreciatedPeriods() + "";
		attr[v++] = (valuation.getDepreciatableLife() - valuation.getNumberOfDepreciatedPeriods()) + "";
		
		attr[v++] = IBSDecimal.format(INV0101, true);
		attr[v++] = IBSDecimal.format(DEP0101, true);
		attr[v++] = IBSDecimal.format(INV0101.subtract(DEP0101), true);
		
		attr[v++] = IBSDecimal.format(INV0000, true);
		attr[v++] = IBSDecimal.format(DEP0000, true);
		attr[v++] = IBSDecimal.format(DIS0000, true);
		attr[v++] = IBSDecimal.format(DDP0000, true);
		attr[v++] = IBSDecimal.format(YLD0000, true);
		
		// Result is minus (DIS - DDP + YLD). For example, DIS -1000, DDP -800 and YLD 300 give
		// -(-200 + 300) = -100. An asset in state 5 shows 0.
		if (asset.getState() != 5){
			attr[v++] = IBSDecimal.format(DIS0000.subtract(DDP0000).add(YLD0000).negate(), 	true);
		} else {
			attr[v++] = IBSDecimal.format(ZERO, 	true);
		}
		if (interest)
			attr[v++] = IBSDecimal.format(INT0000, 	true);

		// End balance adds begin and mutations. For example, INV0101 1000 plus INV0000 200 gives
		// 1200, and DEP0101 300 plus DEP0000 100 gives 400, so book value is 800 when there are no
		// disinvestments.
		attr[v++] = IBSDecimal.format(INV0101.add(INV0000).add(DIS0000), true);
		attr[v++] = IBSDecimal.format(DEP0101.add(DEP0000).add(DDP0000), true);
		attr[v++] = IBSDecimal.format((INV0101.add(INV0000).add(DIS0000)).subtract(DEP0101).subtract(DEP0000).subtract(DDP0000), true);
		
		return attr;
	}

	/**
	 * Checks every ordering level, innermost first, for a group break and prints a subtotal for
	 * each broken level with cumulation switched on. At endOfFile every such level prints,
	 * followed by the grand total when it is selected.
	 */
	protected void printSubTotals() throws Exception
	{
		int[]orderBy = new int[orderByField.length];
		int lvl, o = orderBy.length;
		
		// reverse the order-by levels so the innermost level is totalled first
		for(int i = 0; i < orderByField.length; i++)
			orderBy[i] = orderByField[--o];
		
		for(o = 0; o < orderBy.length; o++)
		{
			lvl = orderBy[o];
			
			// Level values of 0 or below mean no grouping and are ignored.
			if(lvl > 0 && cumulator.getSwitchCumulationLevel(lvl))
			{
				if(cumulator.levelBreak(asset, lvl) || endOfFile) 
				{
					// A level 8 group with a single printed asset gets no subtotal, because it
					// would repeat that row. printedLines is reset at every level 8 break, whether
					// or not the subtotal was printed.
					if(lvl != 8 || printedLines > 1)
					{
						addSubTotalRow(lvl);
					}
					if(lvl == 8)
						printedLines = 0;
				}
			}
		}

		if(endOfFile && selection.getGrandTotal())
		{
			addSubTotalRow(0);
		}
	}

	/**
	 * Writes one bold subtotal row for the given level; level 0 is the grand total. Cells 2-5 are
	 * blank and the amount cells come from the level's totals array at the same column indexes
	 * getColumnsToCumulate returns. An empty row follows as a separator.
	 */
	protected void addSubTotalRow(final int level) throws Exception
	{
		String id = (String)numericIdTransformer.transform(cumulator.getLevelValue(level)[0]);
		String descr = cumulator.getLevelValue(level)[1];
		
        // For levels 1 to 6 the stored description is replaced by the financial-dimension
        // description, looked up with a zero-based index, so level 1 uses index 0.
        if(level >= 1 && level <= 6)
        {
        	descr = getFinDimDescription(id, level - 1);
        } 
		
		BigDecimal[]total = getTotalsForLevel(level);
		
		int v = 0;
		
		if(level == 0)
		{
			setCell(v++, totalGenText, false, true);
			setCell(v++, "", false, true);
		}
		else
		{
			setCell(v++, totalText, false, true);
			setCell(v++, cumulator.getLevelName(level, env) + " " + id + " (" + descr + ")", false, true);
		}
		setCell(v++, "", false, true);
		setCell(v++, "", false, true);
		setCell(v++, "", false, true);
		setCell(v++, "", false, true);
		setCell(v++, IBSDecimal.format(total[6], true), false, true);
		setCell(v++, IBSDecimal.format(total[7], true), false, true);
		setCell(v++, IBSDecimal.format(total[8], true), false, true);
		setCell(v++, IBSDecimal.format(total[9], true), false, true);
		setCell(v++, IBSDecimal.format(total[10], true), false, true);
		setCell(v++, IBSDecimal.format(total[11], true), false, true);
		setCell(v++, IBSDecimal.format(total[12], true), false, true);
		setCell(v++, IBSDecimal.format(total[13], true), false, true);
		setCell(v++, IBSDecimal.format(total[14], true), false, true);
		// With interest, totals 15-18 cover Interest and the end balance; without it, 15-17 are
		// the end balance.
		if (interest){
			setCell(v++, IBSDecimal.format(total[15], true), false, true);
			setCell(v++, IBSDecimal.format(total[16], true), false, true);
			setCell(v++, IBSDecimal.format(total[17], true), false, true);
			setCell(v++, IBSDecimal.format(total[18], true), false, true);
		} else {
			setCell(v++, IBSDecimal.format(total[15], true), false, true);
			setCell(v++, IBSDecimal.format(total[16], true), false, true);
			setCell(v++, IBSDecimal.format(total[17], true), false, true);
		}
		addTableRow();
		
		addEmptyTableRow();
	}

 /**
  * The end-of-report path reuses printSubTotals, so with endOfFile set it closes every enabled
  * level and then adds the grand total.
  */
 @Override
protected void addTotalGenRow() throws Exception
	{
		printSubTotals();
	}

 /**
  * Indexes of all amount columns, from begin investment (6) to the last end-balance column (18, or
  * 17 without interest).
  */
 @Override
protected int[] getColumnsToCumulate() throws Exception
	{
		if (interest)
			return new int[]{ 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };
		else
			return new int[]{ 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
	}

	/**
	 * Elapsed time is only measured when debug logging is on. Any exception is logged and ends the
	 * process with exit code -1.
	 */
	public static void main(final String[] args)
	{
		Stopwatch sw = null;

		if(Log.debug())
		{
			sw = new Stopwatch();
			sw.start();
		}

		try
		{
			execute(args);
		}
		catch(Exception e)
		{
			Log.error(e);
			System.exit(-1);
		}

		if(sw != null)
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
		
		System.exit(0);
	}

	public static void execute(final String[] args) throws Exception
	{
		if(Log.debug() && args.length > 0)
			for(int i = 0; i < args.length; i++)
				Log.debug(args[i]);

		// Logs in twice: first with the batch credentials, then for the environment, company and
		// book year. An error message from either login is translated, logged, and ends the job
		// without output.
		String[][] selections = BatchJobHelper.getSelections(args);

		Map map = BatchJobHelper.getSelections(selections);

		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		String message = loginHelper.login();

		if(message != null)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		
		String assetSelectionAsString = (String)map.get(AssetSelection.ASSETSELECTION);
		String assetSelectionAsString2 = (String)map.get(AssetSelection.ASSETSELECTION + "2");
		// The asset selection is stored across two map entries, the second keyed with a trailing
		// "2", which are concatenated before parsing.
		AssetSelection assetSelection = new AssetSelection(assetSelectionAsString + assetSelectionAsString2);
		
		boolean governmentActivated = (Boolean.valueOf((String)map.get("governmentActivated"))).booleanValue();

		Environment environment = (Environment)EnvironmentBO.get((String)map.get("facLib"))[0];

		String companyId = (String)map.get("Company");
		String bookYear = (String)map.get("BookYear");

		message = loginHelper.login(environment, companyId, bookYear);

		if(message != null && message.trim().length() > 0)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}

		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;

		// Exactly one helper is created: FMSHelper when the environment has a non-blank operation
		// area, otherwise FISHelper.
		if(environment.getOperationArea().trim().length() > 0)
			fmsHelper = new FMSHelper(loginHelper);
		else
			fisHelper = new FISHelper(loginHelper);

		DBData dbData = BOAdapter.getDBData(map);

		int accountingPrinciple = Integer.parseInt((String)map.get("AccountingPrinciple"));

		CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(
				dbData,
				companyId,
				accountingPrinciple)[0];

		boolean interest = false ;
		// With no accounting-principle default for the company, the interest column is shown.
		if (capd == null ) {
			interest = true ;
		} else {
			interest = capd.getCalculateInterest() ;
		}
		
		Company company = (Company)CompanyBO.get(dbData, companyId)[0];
		
		AssetSheetToPDF assetSheetToPDF = new AssetSheetToPDF(REPORTTITLE, selections, assetSelection, governmentActivated, environment, fmsHelper, fisHelper, companyId, bookYear, AssetBO.isIdNumeric(company, false), interest);

		// The whole PDF is built in memory by createPdf and then written in one call; logout runs
		// in reverse order of login.
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
		fos.write(assetSheetToPDF.createPdf().toByteArray());
		fos.close();

		loginHelper.logout(environment, companyId, bookYear);
		loginHelper.logout();
	}

	/**
	 * Resets the buckets, then sorts each transaction booked up to the report's to period into
	 * them by main transaction type. Types other than 1, 2 and 3 are ignored.
	 */
	private void processTransactions() throws Exception
	{
		INV0101 = ZERO;
		DEP0101 = ZERO;
		INV0000 = ZERO;
		DEP0000 = ZERO;
		DIS0000 = ZERO;
		DDP0000 = ZERO;
		YLD0000 = ZERO;
		INT0000 = ZERO;
		
		Collection transactions = TransactionBO.getBeforeOrEquals(asset, bookYearForReport, toPeriodForReport, accountingPrinciple, true, true);
		
		for(Iterator i = transactions.iterator(); i.hasNext();)
		{
			Transaction trx = (Transaction)i.next();
			
			int bookYear = trx.getBookYearForJournalization();
			int bookPeriod = trx.getPeriodForJournalization();

			// transactions before the report's start period count towards the begin balance
			switch(trx.getMainTransactionType())
			{
				case 1: // investment
				{
					// Booked before the report's from period, so it counts toward the begin
					// balance, as it does in the other two cases.
					if(bookYear < bookYearForReport || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport))
					{
						INV0101 = INV0101.add(trx.getAmount1());
						DEP0101 = DEP0101.add(trx.getAmount2());
					}
					else
					{
						// An in-range investment of transaction type 20 journalized in period 1
						// still counts as begin balance. For example, with from period 1 it goes
						// to INV0101 rather than INV0000.
						if(trx.getTransactionType() == 20)
						{
							if(trx.getPeriodForJournalization() == 1)
							{
								INV0101 = INV0101.add(trx.getAmount1());
								DEP0101 = DEP0101.add(trx.getAmount2());
							}
							else
							{
								INV0000 = INV0000.add(trx.getAmount1());
								DEP0000 = DEP0000.add(trx.getAmount2());
							}
						}
						else
						{
							INV0000 = INV0000.add(trx.getAmount1());
							DEP0000 = DEP0000.add(trx.getAmount2());
						}
					}
					break;
				}
				case 2: // disinvestment
				{
					if(bookYear < bookYearForReport || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport))
					{
						INV0101 = INV0101.add(trx.getAmount1());
						DEP0101 = DEP0101.add(trx.getAmount2());
					}
					else
					{
						DIS0000 = DIS0000.add(trx.getAmount1());
						DDP0000 = DDP0000.add(trx.getAmount2());
						YLD0000 = YLD0000.add(trx.getAmount3());
					}
					break;
				}
				case 3: // depreciation
				{
					// Depreciation transactions carry their depreciation in amount2 and interest
					// in amount3; amount1 is not used.
					if(bookYear < bookYearForReport || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport))
					{
						DEP0101 = DEP0101.add(trx.getAmount2());
						INT0101 = INT0101.add(trx.getAmount3());
					}
					else
					{
						DEP0000 = DEP0000.add(trx.getAmount2());
						INT0000 = INT0000.add(trx.getAmount3());
					}
					break;
				}
			}
		}
	}
}
