/*
 * Builds a wide landscape PDF depreciation report in which each asset or credit gets one row: the
 * opening balance, one depreciation column per year or period (plus an interest column when
 * interest is on), and the closing balance. execute logs in, reads the selections and the company
 * settings, and constructs the report. The constructor sizes the columns from the selected years
 * and periods, then draws a two-line header. The base class then hands each selected object to
 * processObject. For assets, subtotal rows are printed first when a grouping level breaks; then
 * the asset's amounts are collected and printed and added to the running totals. The finished PDF
 * bytes are written to a file.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import nl.quarara.fac.bp.ProofDepreciationBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.bp.CreditDepreciationBP;
import nl.quarara.fac.gov.reports.CreditProofDepreciationReportHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class ProofDepreciationToPDF extends PdfHelper
{
	public static final String CLASSNAME = ProofDepreciationToPDF.class.getName();

	/***************************************************************************************************************
	 * Constants
	 ***************************************************************************************************************/
	private static final String	FILENAME				= "ProofDepreciationReport";
	private static final String	REPORTTITLE				= "ProofDepreciationReport";

	/***************************************************************************************************************
	 * Member Variables
	 ***************************************************************************************************************/
	private String[][]			LABELS					= { { } };
	private int[]				SIZES					= null;
	private boolean[]			RIGHTALIGN				= null;

	private NumericIdTransformer	numericIdTransformer 	= new NumericIdTransformer();

	/**
	 * One name per variable column group: a plain year when the period type is "B", otherwise one
	 * name per period of each year; getPrintAttributes parses these names back into a year and
	 * period.
	 */
	private String[]			variablePeriodNames		= null;
	/**
	 * The accounting principle from the selections, kept unchanged; when it is 9,
	 * accountingPrinciple is switched per object to 3 for credits and to 1 for assets.
	 */
	private int					theAccountingPrinciple 	= 0;
	private int					accountingPrinciple 	= 0;
	private int					bookYearFrom			= 0;
	private int					numberOfYears			= 0;
	private int					numberOfPeriods			= 0;
	private int					numberOfColumns			= 0;
	/**
	 * Number of asset rows printed since the last level-8 subtotal; printSubTotals uses it to
	 * suppress a level-8 subtotal covering one row or none.
	 */
	private int					printedLines			= 0;
	private int[]				orderByField			= null;
	private boolean				numericId;
	private boolean					credit					= false;

	private Environment			env						= null;
	private Asset				asset					= null;
	private Credit				theCredit				= null;
	private String				periodType				= null;
	/**
	 * Amounts of the current asset keyed by the report helper, rebuilt for every asset in
	 * processObject.
	 */
	private HashMap				amounts					= null;


	private ProofDepreciationBP			proofDepreciationBP = null;
	private CreditDepreciationBP		creditDepreciationBP = null;

	private AssetSelection		selection;

	/**
	 * Credit amounts laid out as investment, depreciation, then a depreciation/interest pair per
	 * period name, then the closing investment and depreciation.
	 */
	private BigDecimal[] creditAmounts;

	private boolean interest;

	/***************************************************************************************************************
	 * Methods
	 ***************************************************************************************************************/
	public ProofDepreciationToPDF(	String reportTitle, String[][] selections, AssetSelection assetSelection, Environment environment, Company company,
									String bookYear, boolean governmentActivated, FMSHelper fmsHelper, FISHelper fisHelper, boolean interest) throws Exception {
		super(reportTitle,selections,assetSelection.getCollection(),fmsHelper,fisHelper,company.getId(),bookYear);
		this.selection = assetSelection;
		this.orderByField = assetSelection.getOrderBy();
		this.env = environment;
		Company dataSet;
		// A period count of -1 on the company means it is not set there, so it is taken from the
		// company's data set instead.
		if (company.getNumberOfPeriods() != -1)
			this.numberOfPeriods = company.getNumberOfPeriods();
		else
		{
			dataSet = company.getDataSet();
			this.numberOfPeriods = dataSet.getNumberOfPeriods();
		}
		this.proofDepreciationBP = new ProofDepreciationBP(company, this.numberOfPeriods);
		this.creditDepreciationBP = new CreditDepreciationBP(company, this.numberOfPeriods);
		numericId = AssetBO.isIdNumeric(company,false);
		// Both fields start from the same selection; only accountingPrinciple is later overridden
		// per object.
		theAccountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple"));
		accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple"));
		bookYearFrom = Integer.parseInt(extractFromSelections("BookYearFrom"));
		numberOfYears = Integer.parseInt(extractFromSelections("NumberOfYears"));
		this.periodType = extractFromSelections("PeriodType");
		this.interest = interest;
		// Must run before init, because the table is created from the LABELS, SIZES and RIGHTALIGN
		// arrays built here.
		createLabels();

		init();
	}

	private void init() throws Exception
	{
		this.document.setPageSize( new Rectangle(2000.0f,1200.0f) );
		this.cumulator = createCumulator();
		createTable(true, this.LABELS, this.SIZES, this.RIGHTALIGN, null);
		addTableHeaderFirstLine();
		addTableHeader(1);
	}

	private void createLabels() throws Exception
	{
		String depr = LanguageHelper.getString("nl.quarara.fac.language", "Depreciation");
		String intr = LanguageHelper.getString("nl.quarara.fac.language", "Interest");
		String name = null;

		// For example, 2 years of 12 periods with period type other than "B" gives 24 names, while
		// type "B" gives just 2.
		this.variablePeriodNames = new String[periodType.equals("B") ? numberOfYears : numberOfYears * numberOfPeriods];
		int vpn = 0;

		List<String> _labels = new ArrayList<String>();
        _labels.add("Id");
        _labels.add("Description");
        _labels.add("Investment");
        _labels.add("Depreciation");
        _labels.add("BookValue");

        // Columns are 5 opening columns, then per name a depreciation column and, with interest,
        // an interest column, then 3 closing columns; 24 names with interest give 5 + 48 + 3 = 56
        // columns.
        for (int i = 0; i < numberOfYears; i++)
        {
			if (!periodType.equals("B"))
			{
				for (int p = 1; p <= numberOfPeriods; p++)
				{
					name = PeriodHelper.toString(bookYearFrom + i, p);
					variablePeriodNames[vpn++] = name;
					_labels.add(depr + "\n" + name);
					if (interest)
						_labels.add(intr + "\n" + name);
				}
			}
			else
			{
				name = String.valueOf(bookYearFrom + i);
				variablePeriodNames[vpn++] = name;
				_labels.add(depr + "\n" + name);
				if (interest)
					_labels.add(intr + "\n" + name);
			}
		}

        _labels.add("Investment");
        _labels.add("Depreciation");
        _labels.add("BookValue");

        this.numberOfColumns = _labels.size();

        this.LABELS[0] = new String[this.numberOfColumns];

		for (int i=0; i<this.numberOfColumns; i++)
			this.LABELS[0][i] = _labels.get(i);

        // Relative widths: the id column gets 400, the description 1000, and every amount column
        // 500.
        int[] _sizes = new int[this.numberOfColumns];
        for (int i=0; i<_sizes.length; i++)
        	if(i==0)
        		_sizes[i] = 400;
        	else if(i==1)
        		_sizes[i] = 1000;
        	else
        		_sizes[i] = 500;
		this.SIZES = _sizes;

		// Only the id and description columns are left aligned; all amount columns are right
		// aligned.
		boolean[] _aligns = new boolean[this.numberOfColumns];
        for (int i=0; i<_aligns.length; i++)
			if(i<2)
				_aligns[i] = false;
			else
				_aligns[i] = true;
		this.RIGHTALIGN = _aligns;

        // Per-column cell buffers of the base class, sized here because the column count is only
        // known now.
        value = new String[this.numberOfColumns];
        bold = new boolean[this.numberOfColumns];
        translate = new boolean[this.numberOfColumns];
    }

	/**
	 * Draws a header line that frames the three opening columns under "BalanceBegin" and the three
	 * closing columns under "BalanceEnd", leaving the period columns unframed. With interest, the
	 * period cells still get a top border.
	 */
	private void addTableHeaderFirstLine() throws Exception
	{
		resetCellBorders();
		int c = 0;

		setCell(c++, "", false, false);
		setCell(c++, "", false, false);
		setCellBorder(c, Rectangle.TOP | Rectangle.LEFT); setCell(c++, "", false, false);
		setCellBorder(c, Rectangle.TOP); setCell(c++, LanguageHelper.getString("nl.quarara.fac.language", "BalanceBegin"), false, false);
		setCellBorder(c, Rectangle.TOP | Rectangle.RIGHT); setCell(c++, "", false, false);
		if (interest)
			for (int i = 0; i < variablePeriodNames.length*2; i++)
			{	setCellBorder(c, Rectangle.TOP); setCell(c++, "", false, false); }
		else
			for (int i = 0; i < variablePeriodNames.length; i++)	setCell(c++, "", false, false);
		setCellBorder(c, Rectangle.TOP | Rectangle.LEFT); setCell(c++, "", false, false);
		setCellBorder(c, Rectangle.TOP); setCell(c++, LanguageHelper.getString("nl.quarara.fac.language", "BalanceEnd"), false, false);
		setCellBorder(c, Rectangle.TOP | Rectangle.RIGHT); setCell(c++, "", false, false);

		addTableRow();

		// After the first header line is added, left borders are placed at the start of the
		// opening block (column 2), the period block (column 5) and the closing block, so the
		// blocks stay visually separated.
		resetCellBorders();
		setCellBorder(2,Rectangle.LEFT);
		setCellBorder(5,Rectangle.LEFT);
		if (interest)
			setCellBorder(5 + variablePeriodNames.length*2,Rectangle.LEFT);
		else
			setCellBorder(5 + variablePeriodNames.length,Rectangle.LEFT);

	}

	protected void processObject(Object object) throws Exception
	{
		// Credits are printed on their own: no subtotal check, no cumulation and no count in
		// printedLines.
		if ( object instanceof Credit )
		{
			theCredit = (Credit)object;
			if ( theAccountingPrinciple == 9 )
				accountingPrinciple = 3;
			printCredit();
			return;
		}

		this.asset = (Asset)object;
		if ( theAccountingPrinciple == 9 )
			this.accountingPrinciple = 1;
		this.asset = (Asset)object;
		// Subtotals are checked before the new asset's amounts are printed, so a level break
		// closes the previous group before this asset opens the next.
		printSubTotals();

		amounts = new HashMap();
		// Transaction amounts are collected first; the proof-depreciation amounts are then added
		// into the same map.
		this.amounts = ProofDepreciationReportHelper.addAmountsFromTransactions(amounts,asset,accountingPrinciple,bookYearFrom,numberOfYears,periodType);
		this.amounts = ProofDepreciationReportHelper.addAmountsFromProofDepreciation(amounts,proofDepreciationBP,asset,accountingPrinciple,bookYearFrom,numberOfYears,numberOfPeriods,periodType);

		printAsset(amounts);
	}

	private void printCredit() throws Exception
	{
		// Unless disinvested items are included, a credit is skipped when its state is below 2.
		if ( !selection.getIncludeDisinvested() )
		{
			if ( theCredit.getState() < 2 )
				return;
		}

		// A closing year of 0 counts as still open; a credit closed before the first reported year
		// is left out.
		if ( theCredit.getClosingYear() > 0 && theCredit.getClosingYear() < bookYearFrom )
			return;

		String[] attr = getCreditPrintAttributes();
		for (int i=0; i<attr.length; i++)
			setCell(i, attr[i], false, false);
		addTableRow();
	}

	/**
	 * Maps the credit amount array onto the columns. For example, with 3 period names and
	 * interest, period i uses indices i*2+2 and i*2+3 (2 to 7), and the closing columns use 8, 9
	 * and 8 minus 9.
	 */
	private String[] getCreditPrintAttributes() throws Exception
	{
		String[] attr = new String[numberOfColumns];
		int v = 0;
		attr[v++] = theCredit.getId();
		attr[v++] = theCredit.getDescription();

		creditAmounts = CreditProofDepreciationReportHelper.retrieveAmounts(creditDepreciationBP,theCredit,bookYearFrom,numberOfYears);

		attr[v++] = IBSDecimal.format(creditAmounts[0],true); //inv
		attr[v++] = IBSDecimal.format(creditAmounts[1],true); //dep
		attr[v++] = IBSDecimal.format(creditAmounts[0].subtract(creditAmounts[1]),true); //bookvalue

		for (int i = 0; i < variablePeriodNames.length; i++)
		{
			attr[v++] = IBSDecimal.format(creditAmounts[i*2+2],true);
			if (interest)
				attr[v++] = IBSDecimal.format(creditAmounts[i*2+3],true);
		}

		if (interest)
		{
			attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2+2],true);
			attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2+3],true);
			attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2+2].subtract(creditAmounts[variablePeriodNames.length*2+3]),true);
		}
		else
		{
			attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2+2],true);
			attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2+3],true);
			attr[v++] = IBSDecimal.format(creditAmounts[variablePeriodNames.length*2+2].subtract(creditAmounts[variablePeriodNames.length*2+3]),true);
		}

		return attr;
	}

	private void printAsset(HashMap amounts) throws Exception
	{
		// Assets disinvested before the first reported year get no row and are not cumulated; a
		// year of 0 means not disinvested.
		if ( asset.getDisinvestmentYear() > 0 && asset.getDisinvestmentYear() < bookYearFrom )
			return;

		String[] attr = getPrintAttributes(amounts);
		for (int i=0; i<attr.length; i++)
			setCell(i, attr[i], false, false);
		addTableRow();
		printedLines++;
		// Adds this asset to the running level totals that addSubTotalRow later reads.
		cumulate(asset);
	}

	/**
	 * Opening balances are read as year bookYearFrom-1, period 0; opening depreciation is the sum
	 * of the "DEP" and "DEB" amounts. For each period name, investment and both depreciation kinds
	 * are added to the closing balances, but only "DEP" and optionally "INT" get a column. For
	 * example, opening investment 1000 and depreciation 200, then two periods of 50 depreciation,
	 * gives closing 1000, 300 and book value 700.
	 */
	private String[] getPrintAttributes(HashMap amounts) throws Exception
	{
		BigDecimal invBegin = ProofDepreciationReportHelper.getAmount(amounts,asset,"INV",bookYearFrom-1,0,bookYearFrom,periodType);
		BigDecimal depBegin = ProofDepreciationReportHelper.getAmount(amounts,asset,"DEP",bookYearFrom-1,0,bookYearFrom,periodType);
		depBegin = depBegin.add( ProofDepreciationReportHelper.getAmount(amounts,asset,"DEB",bookYearFrom-1,0,bookYearFrom,periodType));
		BigDecimal invCurr = null, depCurr = null, debCurr = null, intCurr = null;
		BigDecimal invEnd = invBegin;
		BigDecimal depEnd = depBegin;
		int v = 0, year = 0, period = 0;

		String[] attr = new String[numberOfColumns];
		attr[v++] = formatAssetId(asset,numericId);
		attr[v++] = asset.getDescription();
		attr[v++] = IBSDecimal.format(invBegin,true);
		attr[v++] = IBSDecimal.format(depBegin,true);
		attr[v++] = IBSDecimal.format(invBegin.subtract(depBegin),true);

		for (int i = 0; i < variablePeriodNames.length; i++)
		{
			if (periodType.equals("B"))
			{
				year = Integer.parseInt(variablePeriodNames[i]);
				period = 0;
			}
			else
			{
				// The period names are expected to hold the year in their first four characters
				// and the period number from the sixth character on.
				year = Integer.parseInt(variablePeriodNames[i].substring(0,4));
				period = Integer.parseInt(variablePeriodNames[i].substring(5));
			}

			invCurr = ProofDepreciationReportHelper.getAmount(amounts,asset,"INV",year,period,bookYearFrom,periodType);
			depCurr = ProofDepreciationReportHelper.getAmount(amounts,asset,"DEP",year,period,bookYearFrom,periodType);
			debCurr = ProofDepreciationReportHelper.getAmount(amounts,asset,"DEB",year,period,bookYearFrom,periodType);
			intCurr = ProofDepreciationReportHelper.getAmount(amounts,asset,"INT",year,period,bookYearFrom,periodType);

			invEnd = invEnd.add(invCurr);
			depEnd = depEnd.add(depCurr);
			depEnd = depEnd.add(debCurr);

			attr[v++] = IBSDecimal.format(depCurr,true);
			if (interest)
				attr[v++] = IBSDecimal.format(intCurr,true);
		}

		attr[v++] = IBSDecimal.format(invEnd,true);
		attr[v++] = IBSDecimal.format(depEnd,true);
		attr[v++] = IBSDecimal.format(invEnd.subtract(depEnd),true);

		return attr;
	}

	protected void printSubTotals() throws Exception
	{
		int lvl;
		// Reverses the order-by levels, so [3,5,8] is checked as [8,5,3] and the innermost
		// grouping's subtotal comes first.
		int o = orderByField.length;
		int[] orderBy = new int[o];
		for(int i = 0 ; i < orderByField.length ; i++)
			orderBy[i] = orderByField[--o];
		for(o = 0 ; o < orderBy.length ; o++)
		{
			lvl = orderBy[o];
			// A level only prints when it is above 0, switched on, and either broken by this asset
			// or at end of file. Level 8 is also held back while printedLines is 1 or less, and its
			// count restarts at its break.
			if(lvl > 0 && cumulator.getSwitchCumulationLevel(lvl) && (cumulator.levelBreak(asset,lvl)||endOfFile))
			{
				if(!(lvl == 8&&printedLines <= 1))
					addSubTotalRow(lvl);
				if(lvl == 8)
					printedLines = 0;
			}
		}
		// The grand total is printed only once the end of input is reached and only when the
		// selection asks for it.
		if(endOfFile && selection.getGrandTotal())
			addSubTotalRow(0);
	}

	/**
	 * Closing totals go through the same check as the level breaks.
	 */
	protected void addTotalGenRow() throws Exception
	{
		printSubTotals();
	}

	protected void addSubTotalRow(int level) throws Exception
	{
		// Each level value holds the id at [0] and the description at [1]; the id is passed
		// through the numeric id transformer before it is shown.
		String id = (String)numericIdTransformer.transform(cumulator.getLevelValue(level)[0]);
		String descr = cumulator.getLevelValue(level)[1];
		// Levels 1 to 6 take their description from financial dimension level-1 instead of the
		// stored value.
		if ( level >= 1 && level <= 6 )
			descr = getFinDimDescription( id, level - 1 );

		// The totals array is indexed by table column, so columns 2 onward are copied over
		// directly.
		BigDecimal[] total = getTotalsForLevel(level);

		if (level == 0)
		{
			setCell(0, totalGenText, false, true);
			setCell(1, "", false, true);
		}
		else
		{
			setCell(0, totalText, false, true);
			setCell(1, cumulator.getLevelName(level,env)+" "+id+" ("+descr+")", false, true);
		}

		for (int i=2; i<numberOfColumns; i++)
			setCell(i, IBSDecimal.format(total[i],true), false, true);

		addTableRow();
		addEmptyTableRow();
	}

	/**
	 * Returns the column indexes from 2 to the last column. The count is the variable columns plus
	 * 6, which are the 3 opening and 3 closing amount columns. For example, 2 yearly names without
	 * interest give indexes 2 to 9. If the names are not yet built, 6 stands in for the period
	 * count.
	 */
	protected int[] getColumnsToCumulate() throws Exception
	{
		int[] result;
		if (interest)
			result = new int[(variablePeriodNames == null ? 6 : variablePeriodNames.length*2) + 6];
		else
			result = new int[(variablePeriodNames == null ? 6 : variablePeriodNames.length) + 6];

		int nr = 2;
		for (int i = 0; i < result.length; i++)
			result[i] = nr++;

		return result;
	}

	/**
	 * Command-line entry point. It exits with -1 when execute throws and with 0 otherwise, and
	 * logs the elapsed time only in debug mode.
	 */
	public static void main(String[] args)
	{
		Stopwatch sw = null;
		if ( Log.debug() )
		{
			sw = new Stopwatch();
			sw.start();
		}

		try
		{
			ProofDepreciationToPDF.execute( args );
		}
		catch ( Exception e )
		{
			Log.error( e );
			System.exit( -1 );
		}

		if ( sw != null )
			Log.debug( "Elapsed time: " + sw.stop(1) + " seconds" );

		System.exit( 0 );
	}

	public static void execute(String[] args) throws Exception
	{
		if ( Log.debug() && args.length > 0 )
		{
			for ( int i = 0; i < args.length; i++ )
				Log.debug( args[ i ] );
		}

		String[][] selections = BatchJobHelper.getSelections( args );
		Map map = BatchJobHelper.getSelections( selections );
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper( map );
		// A non-null message from the first login aborts the run after logging its translated
		// text.
		String message = loginHelper.login();
		if ( message != null )
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error( message );
			return;
		}

		boolean governmentActivated = Boolean.valueOf((String)map.get("governmentActivated"));

		String assetSelectionAsString = (String)map.get(AssetSelection.ASSETSELECTION);
		String assetSelectionAsString2 = (String)map.get(AssetSelection.ASSETSELECTION+"2");
		// The asset selection arrives split over two arguments and is rebuilt by joining them.
		AssetSelection assetSelection = new AssetSelection(assetSelectionAsString + assetSelectionAsString2);
		assetSelection.governmentActivated = governmentActivated;
		assetSelection.ap = Integer.parseInt((String)map.get("AccountingPrinciple"));

		Environment environment	= (Environment)nl.quarara.fac.boadapters.EnvironmentBO.get( (String)map.get( "facLib" ))[0];

		String companyId = (String)map.get("Company");
		String bookYear  = (String)map.get("BookYear");
		// A second login binds the session to the environment, company and book year; only a
		// non-blank message aborts.
		message = loginHelper.login( environment, companyId, bookYear );
		if ( message != null && message.trim().length() > 0 )
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}

		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;

		// Exactly one helper is created: the FMS helper when the environment has an operation
		// area, otherwise the FIS helper.
		if ( environment.getOperationArea().trim().length() > 0 )
			fmsHelper = new FMSHelper( loginHelper );
		else
			fisHelper = new FISHelper( loginHelper );

		DBData dbData = BOAdapter.getDBData(map);
		int accountingPrinciple = Integer.parseInt((String)map.get("AccountingPrinciple"));
		CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, companyId, accountingPrinciple)[0];
		boolean interest;
		// Without an accounting principle default for the company, interest columns are shown.
		if (capd == null)
			interest = true;
		else
			interest = capd.getCalculateInterest();

		Company company = (Company)CompanyBO.get(dbData,companyId)[0];
		ProofDepreciationToPDF proofDepreciationToPDF = null;

		proofDepreciationToPDF = new ProofDepreciationToPDF( REPORTTITLE, selections, assetSelection, environment, company, bookYear, governmentActivated, fmsHelper, fisHelper, interest );

		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args,FILENAME,"pdf") );
		// createPdf produces the whole report in memory, and its bytes are written in one call.
		fos.write(proofDepreciationToPDF.createPdf().toByteArray());
		fos.close();

		// Logs out of the company session before ending the base login.
		loginHelper.logout( environment, companyId, bookYear );

		loginHelper.logout();
	}
}
