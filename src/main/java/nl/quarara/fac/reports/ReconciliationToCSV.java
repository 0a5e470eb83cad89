/*
 * Writes a CSV reconciliation report of fixed assets as a batch job. execute logs in, decides
 * whether an interest column is wanted, builds the asset selection and writes the bytes of
 * createCsv to a file. For each asset passed to getRowValues, printAsset builds a
 * ReconciliationReportBean from the asset's transactions up to the end period. The first row shows
 * the opening balance summed before the start period, and each later row, reached through
 * bean.next(), shows one transaction's own amounts. Rows are added through addRow rather than
 * returned.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.FinancialDimensionHistoryBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

/**
 * Exports the reconciliation report to CSV.
 */
public class ReconciliationToCSV extends CSVHelper {
	public static final String CLASSNAME = ReconciliationToCSV.class.getName();
	private static final String FILENAME = "ReconciliationReport";
	private int accountingPrinciple;
	private int bookYearFrom; 
	private int periodFrom;
	private int bookYearTo; 
	private int periodTo;
	private int numberOfColumns;
	private boolean doLoop;
	private boolean credit, first;
	private Asset asset;
	private ReconciliationReportBean bean;
	private String balanceBegin = LanguageHelper.getString("nl.quarara.fac.language","BalanceBegin");
	private AssetSelection assetSelection;
	private boolean interest;

	/**
	 * @throws Exception
     */
    public ReconciliationToCSV(String[][] selections, AssetSelection assetSelection, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper, boolean interest) throws Exception {
    	super(selections, assetSelection.getCollection(), labels, fmsHelper, fisHelper);
		accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple",selections));
		bookYearFrom = Integer.parseInt(extractFromSelections("BookYearFrom",selections)); 
		periodFrom = Integer.parseInt(extractFromSelections("PeriodFrom",selections));
		bookYearTo = Integer.parseInt(extractFromSelections("BookYearTo",selections)); 
		periodTo = Integer.parseInt(extractFromSelections("PeriodTo",selections));
    	// Column count follows the chosen label row: 18 with the interest column and 17 without.
    	// getPrintAttributes fills these as 10 descriptive columns, 6 amounts, the optional
    	// interest column and the book value.
    	this.numberOfColumns = labels[0].length;
    	this.assetSelection = assetSelection;
    	this.interest = interest;
    }

	@Override
	protected String[] getRowValues(Object object) throws Exception {
		asset = (Asset)object;
    	
    	printAsset();
    	
		// The report rows were already added in printAsset, so only a single empty value is
		// returned here.
		return new String[]{""};
	}
	/**
	 * @throws Exception
	 */
	private void printAsset() throws Exception {
		// Unless disinvested assets are included, an asset whose disinvestment year is set (above
		// 0) and lies before the start period gets no rows; one disinvested within or after the
		// range still prints.
		if( !assetSelection.getIncludeDisinvested() ) {
			if( asset.getDisinvestmentYear()>0 ) {
				if( PeriodHelper.isBefore(asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), bookYearFrom, periodFrom) ) {
					return;
				}
			}
		}
		bean = createBean();
		// A null bean means there is no valuation and the asset is not a parent asset that is also
		// not a sub-asset, so the asset gets no rows at all.
		if( bean==null ) {
			return;
		}
		// The first pass prints the opening balance the bean summed in its constructor. Each
		// bean.next() then moves to the following transaction and resets the amounts to that
		// transaction alone, and the loop stops when next() returns false. For example, two
		// remaining transactions give three rows.
		doLoop = true;
		first = true;
		while( doLoop ) {
			addRow(getPrintAttributes(first));
			first = false;
			doLoop = bean.next();
		}
	}

	/**
	 * @param first
	 * @return
	 * @throws Exception
	 */
	private String[] getPrintAttributes(boolean first) throws Exception {
		int v = 0;
    	String[] attr = new String[numberOfColumns];
		if( first ) {
			attr[v++] = balanceBegin;
			// A sub-asset is shown under its parent's id with its own id as SubId; an asset
			// without a parent has its id in the first column and an empty SubId.
			attr[v++] = (asset.getParentId()==null)?asset.getId():asset.getParentId();
			attr[v++] = (asset.getParentId()==null)?"":asset.getId();
			attr[v++] = asset.getDescription();
			attr[v++] = asset.getTypeId();
			// The opening-balance row shows the dimensions valid at the start period, while
			// transaction rows use each transaction's own dimension ids.
			String[] dimensions = retrieveFinancialDimensions(bookYearFrom, periodFrom);
			attr[v++] = dimensions[0];
			attr[v++] = dimensions[1];
			attr[v++] = "";//TypeId;
			attr[v++] = "";//Fin;
			attr[v++] = "";//FAC;
		}
		else {
			attr[v++] = "";
			attr[v++] = (asset.getParentId()==null)?asset.getId():asset.getParentId();
			attr[v++] = (asset.getParentId()==null)?"":asset.getId();
			attr[v++] = bean.getDescription();
			attr[v++] = bean.getProFormaTypeId();
			attr[v++] = bean.getFinDimId1();
			attr[v++] = bean.getFinDimId2();
			attr[v++] = bean.getTransactionTypeDescr();
			attr[v++] = bean.getFinPeriod();
			attr[v++] = bean.getFacPeriod();
		}
		// Amounts come from the bean's current state: the opening totals on the first row and one
		// transaction's amounts on every row after it.
		attr[v++] = IBSDecimal.format(bean.getInvestment());
		attr[v++] = IBSDecimal.format(bean.getDepreciation());
		attr[v++] = IBSDecimal.format(bean.getDisInvestment());
		attr[v++] = IBSDecimal.format(bean.getDisDepr());
		attr[v++] = IBSDecimal.format(bean.getYieldValue());
		attr[v++] = IBSDecimal.format(bean.getResult());
		// This column is skipped without interest, so the book value lines up with the shorter
		// label row.
		if( interest ) {
			attr[v++] = IBSDecimal.format(bean.getInterest());
		}
		attr[v++] = IBSDecimal.format(bean.getBookValue());
		return attr;
	}
	/**
	 * This method retrieves the financial dimensions of the asset valid for the given period.
	 * @param year
	 * @param period
	 * @return
	 * @throws Exception
	 */
	private String[] retrieveFinancialDimensions(int year, int period) throws Exception {
		String[] dimensions = {"",""};
		// When the asset's current dimensions only take effect after the requested period, the
		// last history entry for that period is used. If there is no such entry, or the current
		// dimensions already apply, the asset's own ids are returned.
		if( PeriodHelper.isAfter(asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom(), year, period) ) {
			FinancialDimensionHistory fdh = FinancialDimensionHistoryBO.getLast(asset, year, period);
			if( fdh!=null ) {
				dimensions[0] = fdh.getFinDimId1();
				dimensions[1] = fdh.getFinDimId2();
				return dimensions;
			}
		}
		dimensions[0] = asset.getFinDimId1();
		dimensions[1] = asset.getFinDimId2();
		return dimensions;
	}
	/**
	 * This method creates the report bean for the current asset.
	 * 
	 * @return
	 * @throws Exception
	 */
	private ReconciliationReportBean createBean() throws Exception {
		ReconciliationReportBean bean = null;
		// Only the first element of the valuation lookup is read.
		Valuation valuation = (Valuation)ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];
		// A bean is built when a valuation exists for this accounting principle, or when the asset
		// is a parent asset that is not itself a sub-asset.
		if( valuation!=null || (asset.getParentAsset() && !asset.getSubAsset())  ) {
			/* 
			* Retrieve all transactions.
			*/
			bean = new ReconciliationReportBean(TransactionBO.getBeforeOrEquals(asset, bookYearTo, periodTo, accountingPrinciple, true, true), bookYearFrom, periodFrom);
		}
		return bean;
	}
	/**
	 * Runs the batch job and times it when debug logging is on. Any exception is logged and the
	 * process exits with -1; otherwise it exits with 0.
	 */
	public static void main(String[] args) {
		Stopwatch sw = null;
		if( Log.debug() ) {
			sw = new Stopwatch();
			sw.start();
		}
		try {
			execute(args);
		} catch (Exception e) {
			Log.error(e);
			System.exit(-1);
		}
		if( sw!=null ) {
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
		}
		System.exit(0);
	}
	/**
	 * This method runs the report as a batch job.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void execute(String[] args) throws Exception {
		if( Log.debug() && args.length>0 ) {
			for( int i=0; i<args.length;i++) {
				Log.debug(args[i]);
			}
		}
		String[][] selections = BatchJobHelper.getSelections(args);
		Map map = BatchJobHelper.getSelections(selections);
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		// On failure the first login returns a message key, which is translated before logging,
		// and the job then ends without writing a file.
		String message = loginHelper.login();
		if( message!=null ) {
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		Environment environment = (Environment)EnvironmentBO.get((String)map.get("facLib"))[0];
		String companyId = (String)map.get("Company");
		String bookYear = (String)map.get("BookYear");
		// The second login binds the session to the environment, company and book year from the
		// selections. Here a blank message also counts as success.
		message = loginHelper.login(environment, companyId, bookYear);
		if( message!=null && message.trim().length()>0 ) {
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;
		// A non-blank operation area selects the FMS helper and otherwise the FIS helper; the
		// other helper stays null.
		if( environment.getOperationArea().trim().length()>0 ) {
			fmsHelper = new FMSHelper(loginHelper);
		}
		else {
			fisHelper = new FISHelper(loginHelper);
		}

		DBData dbData = BOAdapter.getDBData(map);
		int accountingPrinciple = Integer.parseInt((String)map.get("AccountingPrinciple"));
		CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get(dbData, companyId, accountingPrinciple)[0];

		boolean interest;
		// Without a default for this company and accounting principle, the interest column is
		// included.
		if( capd==null ) {
			interest = true;
		}
		else {
			interest = capd.getCalculateInterest();
		}

		String[][] LABELS = {{"","Asset","SubId","Description","Type",environment.getName1(),environment.getName2(),"MainTransactionType","PeriodJRN","PeriodFAC","Investment","Depreciation","DisInvestment","DisDepr","YieldValue","ResultValue","Interest","BookValue"}};

		String[][] LABELSNOINTEREST = {{"","Asset","SubId","Description","Type",environment.getName1(),environment.getName2(),"MainTransactionType","PeriodJRN","PeriodFAC","Investment","Depreciation","DisInvestment","DisDepr","YieldValue","ResultValue","BookValue"}};

		/* 
		 * Extract asset selection.
		 */
		String assetSelectionAsString = (String)map.get(AssetSelection.ASSETSELECTION);
		// The asset selection may be split over two parameters, which are joined before parsing.
		String assetSelectionAsString2 = (String)map.get(AssetSelection.ASSETSELECTION + "2");
		AssetSelection assetSelection = new AssetSelection(assetSelectionAsString+assetSelectionAsString2);
		/* 
		 * Create the report and write it to file.
		 */
		ReconciliationToCSV reconciliationToCSV = null;
		// Label row and interest flag must match, because getPrintAttributes sizes its array from
		// the label count and writes the interest column only when the flag is set.
		if( interest ) {
			reconciliationToCSV = new ReconciliationToCSV(selections, assetSelection, LABELS, fmsHelper, fisHelper, interest);
		}
		else {
			reconciliationToCSV = new ReconciliationToCSV(selections, assetSelection, LABELSNOINTEREST, fmsHelper, fisHelper, interest);
		}
    	// The whole CSV is built in memory and written in one call. The logout calls then undo the
    	// environment login before the base login.
    	FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));
		fos.write(reconciliationToCSV.createCsv());
    	fos.close();
		loginHelper.logout(environment, companyId, bookYear);
		loginHelper.logout();
	}
}
