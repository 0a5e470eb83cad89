/*
 * Builds a wide PDF asset sheet with one row per asset or credit, showing an opening balance, the
 * mutations in the report window and a closing balance, plus subtotal and grand-total rows.
 * execute, run from main as a batch job, reads the command-line selections, logs in, builds the
 * report, writes the PDF bytes to a file and logs out. processObject receives each object from the
 * PdfHelper base and sends credits to printCredit and assets to printAsset. Both first reset and
 * refill the shared OB_/CY_ BigDecimal accumulators from transactions, then format them into the
 * 19 table cells. Before each asset, printSubTotals checks the cumulator for level breaks, and
 * printedLines decides whether a level 8 subtotal is printed.
 */
package nl.quarara.fac.gov.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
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
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.PdfHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class GOVAssetSheetToPDF extends PdfHelper {
	
	public static final String CLASSNAME = GOVAssetSheetToPDF.class.getName();
	
	/**
	 * FILENAME is the base name for the output file, passed to ReportFileHelper with the "pdf"
	 * extension; REPORTTITLE is passed to the constructor as the report title.
	 */
	private static final String FILENAME = "AssetSheetReport";
	private static final String REPORTTITLE = "AssetSheetReport";

	// Housekeeping
	private static final String[][] LABELS = {{"Id","Description","StartPeriod","DepreciationTime","Depreciated","Rest","Investment","Afschr/Afl.","BookValue","Vermeerdering","Vermindering","Bijdr. 3den","Afschrijving","Aflossing","Interest","Kap. lasten","Investment","Afschr/Afl.","BookValue" }};
	                                            // Id   descr boekyr/prd dep.time  dep.      rest     invest   afs/afl   boekw.   verm      vermin      bijdr.3den  afschrijving aflossing  interest  kap.las   invest   afs/afl   boekw.
	private static final int[] SIZES   =                {400,   1200 ,  250,    160,     160,     160,      500,     500,      500,     500,      500,         500,        500,        500,       500,    500,       500,   500,       500};
	/**
	 * LABELS, SIZES and RIGHTALIGN are read by index together in createTable, so each must keep
	 * exactly 19 entries. Only the id, description and start period columns are left-aligned; the
	 * rest are numeric.
	 */
	private static final boolean[] RIGHTALIGN = {false,false,false ,true ,true  ,true  ,true ,true ,true,true  ,true ,true,true,true   ,true ,true ,true,true  ,true};

	// Globals
	private int theAccountingPrinciple = 0;
	/**
	 * theAccountingPrinciple keeps the requested principle, while accountingPrinciple is the one
	 * in effect, which processObject overwrites when the requested value is 9.
	 */
	private int accountingPrinciple = 0;
	private int bookYearForReport = 0;
	private int fromPeriodForReport = 0;
	private int toPeriodForReport = 0;
	/**
	 * Set from the LABELS row length (19) and used to size every per-row array.
	 */
	private int numberOfColumns = 0;
	
	/**
	 * Counts assets printed since the last level 8 break; only printAsset increments it.
	 */
	private int printedLines = 0;
	/**
	 * Sort levels from the asset selection, outermost first; printSubTotals walks them in reverse.
	 */
	private int[] orderByField = null;
    private boolean numericId;
    private boolean credit = false;
    
	private static final BigDecimal ZERO = new BigDecimal(0.0D);
	/**
	 * Shared accumulators, valid only for the object being printed. OB_A and OB_B hold amount1 and
	 * amount2 from before the report window. CY_A to CY_C hold amount1 in the window, split by
	 * booking indicator or category. CY_D and CY_E hold amount2, split by the loan flag. CY_F
	 * holds amount3.
	 */
	private BigDecimal OB_A = ZERO;
	private BigDecimal OB_B = ZERO;
	private BigDecimal CY_A = ZERO;
	private BigDecimal CY_B = ZERO;
	private BigDecimal CY_C = ZERO;
	private BigDecimal CY_D = ZERO;
	private BigDecimal CY_E = ZERO;
	private BigDecimal CY_F = ZERO;
    private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
	
	private Environment env = null;
	private Credit theCredit = null;
	private Asset asset = null;
	private Valuation valuation = null;
	private AssetSelection selection;
	
	
	/**
	 * Every selection read here must hold a number, because Integer.parseInt throws on anything
	 * else and the report is not built. init runs last because it needs numberOfColumns and the
	 * page setup of the base class.
	 */
	public GOVAssetSheetToPDF(String reportTitle, String[][] selections, AssetSelection assetSelection, boolean governmentActivated, Environment environment, FMSHelper helper,FISHelper fisHelper,String companyId, String bookYear,
            boolean numericId) throws Exception {
		super(reportTitle,selections,assetSelection.getCollection(),helper,fisHelper,companyId,bookYear);
		this.env = environment;
		numberOfColumns = GOVAssetSheetToPDF.LABELS[0].length;
        this.numericId = numericId;
        this.selection = assetSelection;
		orderByField = assetSelection.getOrderBy();
		// The per-cell arrays are sized to the column count so that setCell can address indexes 0
		// to 18.
		value = new String[numberOfColumns];
		bold = new boolean[numberOfColumns];
		translate = new boolean[numberOfColumns];
		theAccountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple"));
		accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple"));
		bookYearForReport = Integer.parseInt(extractFromSelections("BookYearForReport"));
		fromPeriodForReport = Integer.parseInt(extractFromSelections("PeriodFrom"));
		toPeriodForReport = Integer.parseInt(extractFromSelections("PeriodTo"));
		init();
	}
	
	private void init() throws Exception {
		// The page is 2000 by 1200 points, wide enough for the 19 relative column widths on one
		// line.
		document.setPageSize(new Rectangle(2000,1200));
		createTable(true,GOVAssetSheetToPDF.LABELS,SIZES,RIGHTALIGN,null);
		addTableHeaderFirstLine();
		addTableHeader(1);
	}    

	/**
	 * Adds a header row above the column labels that groups them into three blocks: columns 6-8
	 * under BalanceBegin, 9-15 under CumMutations and 16-18 under BalanceEnd. Each label sits in
	 * the middle column of its block.
	 */
	private void addTableHeaderFirstLine() throws Exception {
		resetCellBorders();
		// Columns 6, 9 and 16 start a block and get a different border code from the other columns
		// in the block.
		setCellBorder( 6,5);
		setCellBorder( 7,1);
		setCellBorder( 8,1);
		setCellBorder( 9,5);
		setCellBorder(10,1);
		setCellBorder(11,1);
		setCellBorder(12,1);
		setCellBorder(13,1);
		setCellBorder(14,1);
		setCellBorder(15,1);
		setCellBorder(16,5);
		setCellBorder(17,1);
		setCellBorder(18,1);		
		clearCells();
		setCell( 7,LanguageHelper.getString("nl.quarara.fac.language", "BalanceBegin"),false,false);
		setCell(12,LanguageHelper.getString("nl.quarara.fac.language", "CumMutations"),false,false);
		setCell(17,LanguageHelper.getString("nl.quarara.fac.language", "BalanceEnd"),false,false);
		addTableRow();
		// Borders are reset and set again for the block-start columns so that the label row added
		// next by addTableHeader(1) keeps the block separators.
		resetCellBorders();
		setCellBorder( 6,4);
		setCellBorder( 9,4);
		setCellBorder(16,4);		
	}

	@Override
	protected void processObject(Object object) throws Exception {
		// Credits skip subtotal checks, cumulation and printedLines. They appear as rows but are
		// not added to any subtotal.
		if(object instanceof nl.quarara.fac.db.Credit) {
			theCredit = (Credit)object;
			// When principle 9 is requested, credits are valued under principle 3 and assets under
			// principle 1. The effective value is switched on every object because the field is
			// shared.
			if(theAccountingPrinciple==9) accountingPrinciple=3;
			printCredit();
			return;
		}
		asset = (Asset)object;
		if(theAccountingPrinciple==9) accountingPrinciple=1;
		Log.debug(asset.getId());
		printSubTotals();
		// printedLines counts assets since the last break; level 8 subtotals are suppressed unless
		// more than one line was printed.
		// Only the first valuation returned for the asset and principle is used.
		valuation = (Valuation)ValuationBO.getValuation(asset.getDBData(),asset.getCompanyId(),asset.getCora(),asset.getId(),accountingPrinciple)[0];
		printAsset();
	}
	
	/**
	 * Prints one credit row built only from transactions and credit balances, with no valuation.
	 */
	private void printCredit() throws Exception {
		// disinvestment
		if(!selection.getIncludeDisinvested() && theCredit.getClosingYear()>0 && PeriodHelper.isBefore(theCredit.getClosingYear(),theCredit.getClosingPeriod(),bookYearForReport,fromPeriodForReport)) {
			return;
		}
		processCreditTransactions();
		// skip when both opening and closing book value are zero
		if(selection.getExcludeBookValueZero() && OB_A.subtract(OB_B).doubleValue()==0D && (OB_A.add(CY_A).add(CY_B).add(CY_C).subtract(OB_B).subtract(CY_D).subtract(CY_E).doubleValue()==0D)) {
			return;
		}
		// With just-totals selected, the cells are still filled but no row is added. Nothing is
		// cumulated here either.
		String[] attr = getCreditPrintAttributes();
		for(int i=0;i<attr.length;i++) {
			setCell(i,attr[i],false,false);
		}
		if(!selection.getJustTotals()) addTableRow();
	}
	
	private String[] getCreditPrintAttributes() throws Exception {
		String[] attr = new String[numberOfColumns];
		attr[0] = theCredit.getId();
		attr[1] = theCredit.getDescription();
		// Credits have no start period, so the start column always shows period 1 of the start
		// year. The depreciation columns 3-5 stay empty.
		attr[2] = theCredit.getStartYear()+"-1";
		attr[3] = "";
		attr[4] = "";
		attr[5] = "";
		attr[ 6] = IBSDecimal.format(OB_A,true);
		attr[ 7] = IBSDecimal.format(OB_B,true);
		// Column 8 is the opening book value and column 18 the closing book value. For example,
		// OB_A 1000, OB_B 400, CY_A 200 and CY_D 100 give 600 in column 8, 1200 in column 16, 500
		// in column 17 and 700 in column 18.
		attr[ 8] = IBSDecimal.format(OB_A.subtract(OB_B),true);
		attr[ 9] = IBSDecimal.format(CY_A,true);
		attr[10] = IBSDecimal.format(CY_B,true);
		attr[11] = IBSDecimal.format(CY_C,true);
		attr[12] = IBSDecimal.format(CY_D,true);
		attr[13] = IBSDecimal.format(CY_E,true);
		attr[14] = IBSDecimal.format(CY_F,true);
		// Capital charges in column 15 are depreciation plus interest (CY_D + CY_F). Repayment
		// (CY_E) is not included.
		attr[15] = IBSDecimal.format(CY_D.add(CY_F),true);
		attr[16] = IBSDecimal.format(OB_A.add(CY_A).add(CY_B).add(CY_C),true);
		attr[17] = IBSDecimal.format(OB_B.add(CY_D).add(CY_E),true);
		attr[18] = IBSDecimal.format(OB_A.add(CY_A).add(CY_B).add(CY_C).subtract(OB_B).subtract(CY_D).subtract(CY_E),true);
		return attr;
	}

	/**
	 * Prints one asset row and then cumulates it into the subtotal levels. It returns early, with
	 * nothing cumulated or counted, when the asset was disinvested before the window, has no
	 * valuation, or has a zero book value and the selection excludes those.
	 */
	private void printAsset() throws Exception {
		// disinvestment
		if(!selection.getIncludeDisinvested() && asset.getDisinvestmentYear()>0 && PeriodHelper.isBefore(asset.getDisinvestmentYear(),asset.getDisinvestmentPeriod(),bookYearForReport,fromPeriodForReport)) {
			return;
		}
		// Guards against a missing valuation before getPrintAttributes reads its depreciation
		// fields.
		if(valuation==null) return;
		processTransactions();
		// skip when both opening and closing book value are zero
		if(selection.getExcludeBookValueZero() && OB_A.subtract(OB_B).doubleValue()==0D && (OB_A.add(CY_A).add(CY_B).add(CY_C).subtract(OB_B).subtract(CY_D).subtract(CY_E).doubleValue()==0D)) {
			return;
		}
		String[] attr = getPrintAttributes();
		for(int i=0;i<attr.length;i++) {
			setCell(i,attr[i],false,false);
		}
		if(!selection.getJustTotals()) addTableRow();
		// Cumulation happens even under just-totals, so subtotals are correct when detail rows are
		// hidden.
		cumulate(asset);
		printedLines++;
	}
	
	private String[] getPrintAttributes() throws Exception {
		String[] attr = new String[numberOfColumns];
		attr[0] = formatAssetId(asset,numericId);
		attr[1] = asset.getDescription();
		// The start column shows book year and period joined by a dash, for example 2020-7.
		attr[2] = valuation.getStartDepreciationBookYear()+"-"+valuation.getStartDepreciationPeriod();
		attr[3] = ""+valuation.getDepreciatableLife();
		attr[4] = ""+valuation.getNumberOfDepreciatedPeriods();
		// Remaining life is depreciable life minus periods already depreciated, for example 60 -
		// 24 = 36.
		attr[5] = ""+(valuation.getDepreciatableLife()-valuation.getNumberOfDepreciatedPeriods());
		attr[ 6] = IBSDecimal.format(OB_A,true);
		attr[ 7] = IBSDecimal.format(OB_B,true);
		attr[ 8] = IBSDecimal.format(OB_A.subtract(OB_B),true);
		attr[ 9] = IBSDecimal.format(CY_A,true);
		attr[10] = IBSDecimal.format(CY_B,true);
		attr[11] = IBSDecimal.format(CY_C,true);
		attr[12] = IBSDecimal.format(CY_D,true);
		attr[13] = IBSDecimal.format(CY_E,true);
		attr[14] = IBSDecimal.format(CY_F,true);
		attr[15] = IBSDecimal.format(CY_D.add(CY_F),true);
		attr[16] = IBSDecimal.format(OB_A.add(CY_A).add(CY_B).add(CY_C),true);
		attr[17] = IBSDecimal.format(OB_B.add(CY_D).add(CY_E),true);
		attr[18] = IBSDecimal.format(OB_A.add(CY_A).add(CY_B).add(CY_C).subtract(OB_B).subtract(CY_D).subtract(CY_E),true);
		return attr;
	}

	/**
	 * Break levels are checked innermost first, so inner subtotal rows are printed before outer
	 * ones. Zero entries in the order list are skipped, and a level only counts when its
	 * cumulation switch is on.
	 */
	protected void printSubTotals() throws Exception {
		int tel = orderByField.length;
		int[] orderBy = new int[tel];
		for(int i=0;i<orderByField.length;i++) {
			// tel counts down from the length, so orderByField {2,5,8} becomes orderBy {8,5,2}.
			// tel is then reused as the loop index below.
			orderBy[i] = orderByField[--tel];
		}
		for(tel=0;tel<orderBy.length;tel++) {
			int lvl = orderBy[tel];
			if(lvl>0 && cumulator.getSwitchCumulationLevel(lvl) && (cumulator.levelBreak(asset,lvl) || endOfFile)) {
				// A level 8 group with one asset gets no subtotal row, since it would repeat that
				// asset's line. The counter is reset at every level 8 break whether or not a row
				// was printed.
				if(lvl!=8 || printedLines>1) addSubTotalRow(lvl);
				if(lvl==8) printedLines=0;
			}
		}
		// at end of file, print the grand total (level 0) if requested
		if(endOfFile && selection.getGrandTotal()) addSubTotalRow(0);
	}
	
	/**
	 * Prints a bold total row for one cumulation level, using the level's stored id and
	 * description and its summed columns 6-18, followed by an empty spacer row.
	 */
	protected void addSubTotalRow(int level) throws Exception {
        // The level id goes through the numeric id transformer before being shown, and the
        // financial dimension lookup below uses that transformed id.
        String id = (String)numericIdTransformer.transform(cumulator.getLevelValue(level)[0]);
		String descr = cumulator.getLevelValue(level)[1];
		// get description for financial dimension
		if(level>=1 && level<=6) {
			// Levels 1-6 map to financial dimensions 0-5, for example level 3 reads dimension 2,
			// and the stored description is replaced by the looked-up one.
			descr = getFinDimDescription(id,level-1); 
		}
		BigDecimal[] total = getTotalsForLevel(level);
		// Level 0 is the grand total; it has no level name or id, so column 1 is left empty.
		if(level==0) {
			setCell(0,totalGenText,false,true);
			setCell(1,"",false,true);
		} 
		else {
			setCell(0,totalText,false,true);
			setCell(1,cumulator.getLevelName(level,env)+" "+id+" ("+descr+")",false,true);
		}
		setCell(2,"",false,true);
		setCell(3,"",false,true);
		setCell(4,"",false,true);
		setCell(5,"",false,true);
		setCell(6,IBSDecimal.format(total[ 6],true),false,true);
		setCell(7,IBSDecimal.format(total[ 7],true),false,true);
		setCell(8,IBSDecimal.format(total[ 8],true),false,true);
		setCell(9,IBSDecimal.format(total[ 9],true),false,true);
		setCell(10,IBSDecimal.format(total[10],true),false,true);
		setCell(11,IBSDecimal.format(total[11],true),false,true);
		setCell(12,IBSDecimal.format(total[12],true),false,true);
		setCell(13,IBSDecimal.format(total[13],true),false,true);
		setCell(14,IBSDecimal.format(total[14],true),false,true);
		setCell(15,IBSDecimal.format(total[15],true),false,true);
		setCell(16,IBSDecimal.format(total[16],true),false,true);
		setCell(17,IBSDecimal.format(total[17],true),false,true);
		setCell(18,IBSDecimal.format(total[18],true),false,true);
		addTableRow();
		addEmptyTableRow();
	}    
	   
	@Override
	protected void addTotalGenRow() throws Exception {
		printSubTotals();
	}

	@Override
	protected int[] getColumnsToCumulate() throws Exception {
		// Only the amount columns 6-18 are summed; the id, text and period-count columns are not.
		return new int[]{6,7,8,9,10,11,12,13,14,15,16,17,18};
	}

	/**
	 * Timing is measured only when debug logging is on. Any exception is logged and ends the
	 * process with exit code -1; otherwise the exit code is 0.
	 */
	public static void main(String[] args) { 
		Stopwatch sw = null; 
		if (Log.debug()) { 
		sw = new Stopwatch();
		sw.start();
		}
		try { execute(args); 
		} catch (Exception e) { 
		Log.error(e); 
		System.exit(-1);
		}
		if (sw!=null) {
		Log.debug("Elapsed time: "+sw.stop(1)+" seconds");
		}
		System.exit(0);
	} 


	/**
	 * Needs two logins in order: a general one, then one for the environment, company and book
	 * year. Both are logged out in reverse order once the PDF is written. If the first login
	 * fails, it logs the translated message and returns without building a report.
	 */
	public static  void execute(String[] args) throws Exception {
		if(Log.debug() && args.length>0) {
			for(int i=0;i<args.length;i++) {
				Log.debug(args[i]);
			}
		}
			String[][] selections = BatchJobHelper.getSelections(args); // gets selections on commandline
			Map map = BatchJobHelper.getSelections(selections); // to map
			LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map); // get loginHelper
			String message = loginHelper.login();
			if(message!=null) {
				message = LanguageHelper.getString("nl.quarara.fac.language", message);
				Log.error(message);
				return;
			}

            boolean governmentActivated = Boolean.valueOf((String)map.get("governmentActivated"));
            String assetSelectionAsString = (String)map.get(AssetSelection.ASSETSELECTION);
            String assetSelectionAsString2 = (String)map.get(AssetSelection.ASSETSELECTION+"2");
			// The asset selection can arrive split over two parameters, the base key and the key
			// with "2" appended, so the two parts are concatenated before parsing.
			AssetSelection assetSelection = new AssetSelection(assetSelectionAsString+assetSelectionAsString2);
            assetSelection.governmentActivated = governmentActivated;
			assetSelection.ap = Integer.parseInt((String)map.get("AccountingPrinciple"));
			Environment environment = (Environment)EnvironmentBO.get((String)map.get("facLib"))[0];
			String companyId = (String)map.get("Company");
			String bookYear = (String)map.get("BookYear");
			message = loginHelper.login(environment,companyId,bookYear);
			if(message!=null && message.trim().length()>0) {
			    message = LanguageHelper.getString("nl.quarara.fac.language", message);
                Log.error(message);
			} 
			else {
				FMSHelper fmsHelper = null;
				FISHelper fisHelper = null;
				// An environment with a non-blank operation area gets an FMSHelper, and any other
				// gets a FISHelper. The helper not chosen is passed as null.
				if(environment.getOperationArea().trim().length()>0) {
					fmsHelper = new FMSHelper(loginHelper);
				}
				else {
					fisHelper = new FISHelper(loginHelper);
				}
				DBData dbData = BOAdapter.getDBData(map);
				Company company = (Company)CompanyBO.get(dbData,companyId)[0];

	            // Whether asset ids are shown as numbers depends on the company settings, looked
	            // up through AssetBO.
	            GOVAssetSheetToPDF assetSheetToPDF = new GOVAssetSheetToPDF(REPORTTITLE,selections,assetSelection,governmentActivated,environment,fmsHelper,fisHelper,companyId,bookYear,AssetBO.isIdNumeric(company,false));
				FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args,FILENAME,"pdf"));
				// The whole PDF is built in memory by createPdf and written to the file in one
				// call.
				fos.write(assetSheetToPDF.createPdf().toByteArray());
				fos.close();
				loginHelper.logout(environment,companyId,bookYear);
				loginHelper.logout();
			}
	} //end of execute 
	/**
	 * Fills the accumulators for one credit from two sources: its own transactions up to the end
	 * of the window, and the incoming financial transactions on the GL account of each of its
	 * credit balances. The reset comes first because the fields still hold the previous object's
	 * totals.
	 */
	private void processCreditTransactions() throws Exception {
 		OB_A = ZERO;
		OB_B = ZERO;
		CY_A = ZERO;
		CY_B = ZERO;
		CY_C = ZERO;
		CY_D = ZERO;
		CY_E = ZERO;
		CY_F = ZERO;
		Iterator iterator = TransactionBO.getBeforeOrEquals(theCredit,bookYearForReport,toPeriodForReport,accountingPrinciple,true,true).iterator();
		Transaction trans = null;
		int year = 0;
		int period = 0;
		while(iterator.hasNext()) {
			trans = (Transaction)iterator.next();
			year = trans.getBookYearForJournalization();
			period = trans.getPeriodForJournalization();
			switch(trans.getMainTransactionType()) {
			case 1 :
				// The test means on or after (bookYearForReport, fromPeriodForReport). With year
				// 2023 and from-period 4, a booking in 2023-3 goes to the opening balance, while
				// 2023-4 and 2024-1 fall in the window.
				if(year>=bookYearForReport && (year!=bookYearForReport || period >= fromPeriodForReport)) {
					switch(trans.getBookingIndicator()) {
					case 1 :
						CY_B = CY_B.add(trans.getAmount1());
						break;
					case 2 :
						CY_C = CY_C.add(trans.getAmount1());
						break;
					default :
						CY_A = CY_A.add(trans.getAmount1());
					}
					CY_D = CY_D.add(trans.getAmount2());
				}
				else {
					OB_A = OB_A.add(trans.getAmount1());
					OB_B = OB_B.add(trans.getAmount2());				
				}
				break;
			// Main type 3 only affects the depreciation side and interest (amount3). Before the
			// window it adds only to OB_B; other main types are ignored.
			case 3 :
				if(year>=bookYearForReport && (year!=bookYearForReport || period >= fromPeriodForReport)) {
					CY_D = CY_D.add(trans.getAmount2());
					CY_F = CY_F.add(trans.getAmount3());
				}
				else {
					OB_B = OB_B.add(trans.getAmount2());				
				}				
				break;
			}
		}
		int incomingBookyear = 0;
		int incomingPeriod = 0;
		Collection cbs = CreditBalanceBO.retrieveCreditBalances(theCredit);
		Iterator ibi = cbs.iterator();
		while(ibi.hasNext()){
			CreditBalance cb = (CreditBalance)ibi.next();
			
			// The query is limited to one GL account by passing the same id as both the from and
			// to main account.
			Map map = new HashMap();
	        map.put("facLib",env.getFacLib());
	        map.put("Company",companyId);
	        map.put("MainAccountFrom",cb.getGLAccountId());
	        map.put("MainAccountTo",cb.getGLAccountId());
	        Collection incomingTransactions = IncomingFinancialTransactionBO.getIncomingFinancialTransactions(map);
	        Iterator iterator2 = incomingTransactions.iterator();
			while(iterator2.hasNext()) {
				IncomingFinancialTransaction it = (IncomingFinancialTransaction)iterator2.next();
				incomingBookyear = it.getBookYear();
				incomingPeriod = it.getPeriod();
				// transactions after the reporting period are ignored
				if(incomingBookyear>bookYearForReport || (incomingBookyear==bookYearForReport && incomingPeriod >toPeriodForReport)) {
					continue;
				}
				// Incoming amounts before the window add only to the opening amount OB_A; inside
				// the window they are split by category like booking indicators.
				if(incomingBookyear<bookYearForReport || (incomingBookyear==bookYearForReport && incomingPeriod <fromPeriodForReport)) {
					OB_A = OB_A.add(it.getUnAllocatedValue());
					continue;
				}
				switch(it.getBBVCategory()) {
				case 1 :
					CY_B = CY_B.add(it.getUnAllocatedValue());
					break;
				case 2 :
					CY_C = CY_C.add(it.getUnAllocatedValue());
					break;
				default :
					CY_A = CY_A.add(it.getUnAllocatedValue());
				}
			}
		}
	}
	
	/**
	 * Fills the accumulators for the current asset from its transactions up to the end of the
	 * window, split into before-window and in-window amounts. For loan assets, amount2 in the
	 * window counts as repayment (CY_E) rather than depreciation (CY_D).
	 */
	private void processTransactions() throws Exception {
 		OB_A = ZERO;
		OB_B = ZERO;
		CY_A = ZERO;
		CY_B = ZERO;
		CY_C = ZERO;
		CY_D = ZERO;
		CY_E = ZERO;
		CY_F = ZERO;
		Iterator iterator = TransactionBO.getBeforeOrEquals(asset,bookYearForReport,toPeriodForReport,accountingPrinciple,true,true).iterator();
		Transaction trans = null;
		int year = 0;
		int period = 0;
		while(iterator.hasNext()) {
			trans = (Transaction)iterator.next();
			year = trans.getBookYearForJournalization();
			period = trans.getPeriodForJournalization();
			switch(trans.getMainTransactionType()) {
			case 1 :
				if(year>=bookYearForReport && (year!=bookYearForReport || period >= fromPeriodForReport)) {
					// A type 20 transaction journalized in period 1 of the window is counted as
					// opening balance, not as a mutation. In any other period it is treated like
					// an ordinary type 1 booking.
					if(trans.getTransactionType()==20) {
						if(trans.getPeriodForJournalization()==1) {
							OB_A = OB_A.add(trans.getAmount1());
							OB_B = OB_B.add(trans.getAmount2());				
						}
						else {
							switch(trans.getBookingIndicator()) {
							case 1 :
								CY_B = CY_B.add(trans.getAmount1());
								break;
							case 2 :
								CY_C = CY_C.add(trans.getAmount1());
								break;
							default :
								CY_A = CY_A.add(trans.getAmount1());
							}
							if(asset.getLoan()) {
								CY_E = CY_E.add(trans.getAmount2());
							}
							else {
								CY_D = CY_D.add(trans.getAmount2());
							}
						}
					}
					else {
						switch(trans.getBookingIndicator()) {
						case 1 :
							CY_B = CY_B.add(trans.getAmount1());
							break;
						case 2 :
							CY_C = CY_C.add(trans.getAmount1());
							break;
						default :
							CY_A = CY_A.add(trans.getAmount1());
						}
						if(asset.getLoan()) {
							CY_E = CY_E.add(trans.getAmount2());
						}
						else {
							CY_D = CY_D.add(trans.getAmount2());
						}
					}
				}
				else {
					OB_A = OB_A.add(trans.getAmount1());
					OB_B = OB_B.add(trans.getAmount2());				
				}
				break;
			// Main type 2 always adds amount1 to CY_B, whatever the booking indicator.
			case 2 :
				if(year>=bookYearForReport && (year!=bookYearForReport || period >= fromPeriodForReport)) {
				    CY_B = CY_B.add(trans.getAmount1());
				    if(asset.getLoan()) {
				        CY_E = CY_E.add(trans.getAmount2());
				    }
				    else {
				        CY_D = CY_D.add(trans.getAmount2());
				    }
				}
				else {
					OB_A = OB_A.add(trans.getAmount1());
					OB_B = OB_B.add(trans.getAmount2());				
				}				
				break;
			case 3 :
				if(year>=bookYearForReport && (year!=bookYearForReport || period >= fromPeriodForReport)) {
				    if(asset.getLoan()) {
				        CY_E = CY_E.add(trans.getAmount2());
				    }
				    else {
				        CY_D = CY_D.add(trans.getAmount2());
				    }
					CY_F = CY_F.add(trans.getAmount3());
				}
				else {
					OB_B = OB_B.add(trans.getAmount2());				
				}				
				break;
			}
		}
	}

}
