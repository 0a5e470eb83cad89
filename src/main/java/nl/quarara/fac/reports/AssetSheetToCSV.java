package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetValue;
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

/**
 * This class is to create a CSV-file for the Asset Sheet report.
 * 
 * 
 * The structure:
 * <br>Asset
 * <br>Sub ID
 * <br>Start depreciation (year-period)
 * <br>Investment YYYY-1
 * <br>Investment YYYY
 * <br>Investment YYYY+1
 * <br>Depreciation YYYY-1
 * <br>Depreciation YYYY
 * <br>Depreciation YYYY+1
 * <br>Disinvestment
 * <br>Dep. disinvestments
 * <br>Yield Value
 * <br>Result
 * <br>Interest YYYY-1
 * <br>Interest YYYY
 * <br>Interest YYYY+1
 * <br>Book Value YYYY-1
 * <br>Book value YYYY+1
 * <br>Description Asset
 * <br>Type
 * <br>Description (if the description is enable in the dialog)
 * <br>Dim1
 * <br>Description (if the description is enable in the dialog)
 * <br>Dim2
 * <br>Description (if the description is enable in the dialog)
 * <br>Dim3
 * <br>Description (if the description is enable in the dialog)
 * <br>Dim4
 * <br>Description (if the description is enable in the dialog)
 * <br>Dim5
 * <br>Description (if the description is enable in the dialog)
 * <br>Analysis Group
 * <br>Analysis Group
 * <br>Asset value
 * <br>Asset value
 * <br>.........
 * <br>Depreciable life
 * <br>Number of depreciated periods
 * <br>Residual percentage
 * <br>Residual value
 * <br>Capitalization
*/
public class AssetSheetToCSV extends CSVHelper {
	public static final String CLASSNAME = AssetSheetToCSV.class.getName();
	
	// Report Data:
	private static final String FILENAME = "AssetSheetReport";
	private static final String[][] BASELABELS = {
		{"Asset", "SubId", "StartPeriod",
		 "Inv0101", "Inv0000", "Inv3112",
		 "Dep0101", "Dep0000", "Dep3112",
		 "DisInvestment", "DisDepr", "YieldValue",
		 "Result",
		 "Interest0101", "Interest0000", "Interest3112",
		 "BookValue0101", "BookValue3112",
		 null,// 18
		 "Type",
		 null,// 20
		 "Dim1", // 21
		 null,// 22
		 "Dim2",// 23
		 null,// 24
		 "Dim3",// 25
		 null,// 26
		 "Dim4",// 27
		 null,// 28
		 "Dim5",// 29
		 null,// 30 
		 "DepreciationTime", "Depreciated", "Rest", "ResidualValue", "CurrentCapitalization"
		}
	};
	private int numberOfColumns;
	private static String[][] LABELS;
	private static String[] facdim_labels;
	private static int maxSeqNbr;
	
	/** The ID of the accounting basis that has to be used. */
	private int accountingPrinciple;
	
	/** The book year for report/SUM/converted fiscal year */
	private int bookYearForReport = 0;
	/** first period for the report */
	private int fromPeriodForReport = 0;
	/** last period for the report */
	private int toPeriodForReport = 0;
	private boolean credit = false;
	
	/** Initialized zero (new BigDecimal(0.0)).*/
	private static final BigDecimal ZERO = new BigDecimal(0.0);
			
	/** The total investment up to bookYearForReport and up to fromPeriodForReport */ 
	private BigDecimal INV0101 = ZERO;

	/** The total depreciation up to bookYearForReport and up to fromPeriodForReport */
	private BigDecimal DEP0101 = ZERO;
	
	/** The total interest depreciation up to bookYearForReport and up to fromPeriodForReport */
	private BigDecimal INT0101 = ZERO;
	
	/** The total investment in the report period
	 * (from fromPeriodForReport up to toPeriodForReport) */ 
	private BigDecimal INV0000 = ZERO;

	/** The total depreciation in the report period */
	private BigDecimal DEP0000 = ZERO;
	
	/** The total disinvestment in the report period */
	private BigDecimal DIS0000 = ZERO;
	
	/** The total depreciation on disinvestments in the report period */
	private BigDecimal DDP0000 = ZERO;
	
	/** The total yieldvalue in the report period */
	private BigDecimal YLD0000 = ZERO;
	
	/** The total interestdepreciation in the report period */
	private BigDecimal INT0000 = ZERO;

	private Asset asset = null;
	private Valuation valuation = null;
		
	private boolean includeDisinvested;
	private boolean excludeBookValueZero;
	
	private boolean finDimd1Description = false;
	private boolean finDimd2Description = false;
	private boolean finDimd3Description = false;
	private boolean finDimd4Description = false;
	private boolean finDimd5Description = false;
	private boolean typeDescription = false;
	private boolean assetDescription = false;
	private boolean interest;

	/**
	 * Constructor.
	 * @param selections The selections.
	 * @param assets The assets.
	 * @param labels The labels.
	 * @param fmsHelper The fmsHelper.
	 * @param fisHelper The fisHelper.
	 * @param finDimd1Description Are the description part of the report.
	 * @param finDimd2Description
	 * @param finDimd3Description
	 * @param finDimd4Description
	 * @param finDimd5Description
	 * @param typeDescription 
	 * @param assetDescription
	 * @param interest Calculate interest yes or no.
	 * @throws Exception
	 */
	public AssetSheetToCSV(String[][] selections, Collection assets, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper, boolean finDimd1Description, boolean finDimd2Description, boolean finDimd3Description, boolean finDimd4Description, boolean finDimd5Description, boolean typeDescription, boolean assetDescription, boolean interest) throws Exception {
		super(selections, assets, labels, fmsHelper, fisHelper);
		this.numberOfColumns = labels[0].length;
		this.accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple", selections));
		this.bookYearForReport = Integer.parseInt(extractFromSelections("BookYearForReport", selections));
		this.fromPeriodForReport = Integer.parseInt(extractFromSelections("PeriodFrom", selections));
		this.toPeriodForReport = Integer.parseInt(extractFromSelections("PeriodTo", selections));
		this.finDimd1Description = finDimd1Description;
		this.finDimd2Description = finDimd2Description;
		this.finDimd3Description = finDimd3Description;
		this.finDimd4Description = finDimd4Description;
		this.finDimd5Description = finDimd5Description;
		this.typeDescription = typeDescription;
		this.assetDescription = assetDescription;
		this.interest = interest;
	}
	
	/**
	 * @param includeDisinvested
	 */
	public void setIncludeDisinvested(boolean includeDisinvested) {
		this.includeDisinvested = includeDisinvested;
	}
	
	/**
	 * @param excludeBookValueZero
	 */
	public void setExcludeBookValueZero(boolean excludeBookValueZero) {
		this.excludeBookValueZero = excludeBookValueZero;
	}
	
	
	protected String[] getRowValues(Object object)  throws Exception {
		asset = (Asset) object;
		Log.debug(asset.getId());
		return getAttributes();
	}
	
	/**
	 * Builds the report row for the current asset.
	 * @return The column values, or null if the asset is not part of the report.
	 * @throws Exception 
	 */
	private String[] getAttributes() throws Exception {
		
		// Disinvested assets are left out only when the disinvestment falls before the start of
		// the report period; when includeDisinvested is set, all assets are kept.
		if (includeDisinvested || asset.getDisinvestmentYear() <= 0) { // Not disinvested
			; // Carry on
		}
		else { // disinvested
			if (PeriodHelper.isBefore(asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), bookYearForReport, fromPeriodForReport)) {
				return null; // Not for the report
			}
		}

		// Get the valuation.
		valuation = (Valuation)ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), asset.getCora(),
				asset.getId(), accountingPrinciple)[0];
		// An asset without a valuation for this accounting principle gives no row.
		if (valuation == null) {
			return null;
		}
		
		// Must run before the zero-book-value check and the amount columns, which read the totals
		// it sets.
		processTransactions();

		if (excludeBookValueZero) {
			// Skips the row only when both the opening and the closing book value are zero.
			if (INV0101.subtract(DEP0101).doubleValue() == 0 && INV0101.add(INV0000).add(DIS0000).subtract(DEP0101).subtract(DEP0000).subtract(DDP0000).doubleValue() == 0) {
				return null;
			}
		}
		
		// Columns are filled in header order, and each optional column is written only under the
		// same flag that gave it a header label in execute. The two must stay in step, or the
		// values shift against the headers.
		String[] value = new String[numberOfColumns];
		int v = 0;

		// asset
		value[v++] = (asset.getParentId() == null) ? asset.getId() : asset.getParentId();
		// subId
		value[v++] = (asset.getParentId() == null) ? "" : asset.getId();
		// Start depreciation according to valuation (year-period)
		value[v++] = (valuation.getStartDepreciationBookYear() + "-" + valuation.getStartDepreciationPeriod());
		// Investment YYYY-1
		value[v++] = IBSDecimal.format(INV0101);
		// Investment YYYY
		value[v++] = IBSDecimal.format(INV0000);
		// Investment YYYY+1
		value[v++] = IBSDecimal.format(INV0101.add(INV0000).add(DIS0000));
		// Depreciation YYYY-1
		value[v++] = IBSDecimal.format(DEP0101);
		// Depreciation YYYY
		value[v++] = IBSDecimal.format(DEP0000);
		// Depreciation YYYY+1
		value[v++] = IBSDecimal.format(DEP0101.add(DEP0000).add(DDP0000));
		// Disinvestment
		value[v++] = IBSDecimal.format(DIS0000);
		// Dep. disinvestments
		value[v++] = IBSDecimal.format(DDP0000);
		// Yield Value
		value[v++] = IBSDecimal.format(YLD0000);
		// Result	- disinvestment	+ dep. disinvestment - yield 
		if (asset.getState() != 5) {
			// For state 5 the result is shown as zero. Otherwise, for example DIS -1000, DDP -400
			// and yield 300 give -(-1000 - -400 + 300) = 300.
			value[v++] = IBSDecimal.format(DIS0000.subtract(DDP0000).add(YLD0000).negate());
		} else {
			value[v++] = IBSDecimal.format(ZERO);
		}
		// Interest YYYY-1
		if (interest) {
			value[v++] = IBSDecimal.format(INT0101);
			// Interest YYYY
			value[v++] = IBSDecimal.format(INT0000);
			// Interest YYYY+1
			value[v++] = IBSDecimal.format(INT0101.add(INT0000));
		}
		// Book Value YYYY-1
		value[v++] = IBSDecimal.format(INV0101.subtract(DEP0101));
		// Book value YYYY+1
		value[v++] = IBSDecimal.format(INV0101.add(INV0000).add(DIS0000).subtract(DEP0101).subtract(DEP0000).subtract(DDP0000));
		// Description
		if (assetDescription) {
			value[v++] = asset.getDescription();
		}
		// Type
		value[v++] = asset.getTypeId();
		//Description
		if (typeDescription) {
			value[v++] = ((AssetType)AssetTypeBO.get(asset.getDBData(), asset.getCompanyId(), asset.getTypeId())[0]).getDescription();	
		}
		// Dim 1
		value[v++] = asset.getFinDimId1();
		if (finDimd1Description) {
			// An empty dimension id gives an empty description without a lookup, which keeps the
			// column in place.
			if (asset.getFinDimId1().length() == 0) {
				value[v++] = "";
			} else {
				// Only one helper is created, chosen by the operation area, so the non-null one
				// decides where the description comes from.
				if (fisHelper != null) {
					value[v++] = fisHelper.getDescription(asset.getFinDimId1(), asset.getCompanyId(), bookYearForReport + "", 1);
				} else {
					value[v++] = fmsHelper.getDescription(asset.getFinDimId1(), 1);			
				}
			}
		}
		//Dim 2
		value[v++] = asset.getFinDimId2();
		if (finDimd2Description) {
			if (asset.getFinDimId2().length() == 0) {
				value[v++] = "";
			} else {
				if (fisHelper != null) {
					value[v++] = fisHelper.getDescription(asset.getFinDimId2(), asset.getCompanyId(), bookYearForReport + "", 2);
				} else {
					value[v++] = fmsHelper.getDescription(asset.getFinDimId2(), 2);
				}
			}
		}
		// Dim 3
		value[v++] = asset.getFinDimId3();
		if (finDimd3Description) {
			if (asset.getFinDimId3().length() == 0) {
				value[v++] = "";
			} else {
				if (fisHelper != null) {
					value[v++] = fisHelper.getDescription(asset.getFinDimId3(), asset.getCompanyId(), bookYearForReport + "", 3);
				} else {
					value[v++] = fmsHelper.getDescription(asset.getFinDimId3(), 3);
				}
			}
		}
		// Dim 4
		value[v++] = asset.getFinDimId4();
		if (finDimd4Description) {
			if (asset.getFinDimId4().length() == 0) {
				value[v++] = "";
			} else {
				if (fisHelper != null) {
					value[v++] = fisHelper.getDescription(asset.getFinDimId4(), asset.getCompanyId(), bookYearForReport + "", 4);
				} else {
					value[v++] = fmsHelper.getDescription(asset.getFinDimId4(), 4);
				}
			}
		}
		// Dim 5
		value[v++] = asset.getFinDimId5();
		if (finDimd5Description) {
			if (asset.getFinDimId5().length() == 0) {
				value[v++] = "";
			} else {
				if (fisHelper != null) {
					value[v++] = fisHelper.getDescription(asset.getFinDimId5(), asset.getCompanyId(), bookYearForReport + "", 5);
				}
			}
		}
			
		// Analysis States
		// put empty strings in all fields
		for (int i= v; i < v+maxSeqNbr ; i++) {
			value[i] = ""; 
		}
		
		// and now add the ones that are really there
		int i = v-1;
		Collection assetAnalysisCodes = asset.getAssetAnalysisCodeCollection(null);
		Iterator aaci = assetAnalysisCodes.iterator();
		while (aaci.hasNext()) {
			AssetAnalysisCode assetAnalysisCode = (AssetAnalysisCode) aaci.next();
			value[i + assetAnalysisCode.getSeqNr()] = assetAnalysisCode.getCode() + "";
		}
		
		// Asset Values
		Collection assetValues = asset.getAssetValueCollection(null);
		Iterator avi = assetValues.iterator();
		while (avi.hasNext()) {
			AssetValue assetValue = (AssetValue) avi.next();
			// Asset values use the same sequence-number slots as analysis codes. Where both exist
			// for one seqNr, the asset value is written last and wins.
			value[i + assetValue.getSeqNr()] = assetValue.getValue()+"";
		}
		v += maxSeqNbr;
		
		/**
		 * Depreciable life
		 */
		value[v++] = valuation.getDepreciatableLife()+"";
		/**
		 * Number of depreciated periods from Valuation.
		 */
		value[v++] = valuation.getNumberOfDepreciatedPeriods()+"";
		/**
		 * Residual percentage. 
		 */
		if (valuation.getResidualPercentage().doubleValue() > 0) {
			value[v++] = IBSDecimal.format(valuation.getResidualPercentage())+"%";
		} else {
			value[v++] = "";
		}
		/**
		 * Residual value.
		 */
		if (valuation.getResidualValue().doubleValue() != 0) {
			value[v++] = IBSDecimal.format(valuation.getResidualValue());
		} else {
			value[v++] = "";
		}
		/**
		 * Treatment of assets that have been activated during the year for which the report is processed.
		 */
		value[v++] = LanguageHelper.getString(asset.getCurrentCapitalization());

		return value;
	}
	
	/**
	 * Totals the transactions of the current asset up to the end of the report period.
	 * @throws Exception 
	 */
	private void processTransactions() throws Exception {
		// The totals are instance fields shared across assets, so they are reset for each asset to
		// keep amounts from carrying over to the next row.
		INV0101 = ZERO;
		DEP0101 = ZERO;
		INT0101 = ZERO;
		INV0000 = ZERO;
		DEP0000 = ZERO;
		DIS0000 = ZERO;
		DDP0000 = ZERO;
		YLD0000 = ZERO;
		INT0000 = ZERO;
		// Only transactions up to the end of the report period are read. Everything before
		// fromPeriodForReport goes into the opening (0101) totals, and the rest goes into the
		// period (0000) totals.
		Iterator transactions = (TransactionBO.getBeforeOrEquals(asset, bookYearForReport, toPeriodForReport, accountingPrinciple, true, true)).iterator();
		Transaction transaction = null;
		int bookYearTransaction = 0;
		int bookPeriodTransaction = 0;
		while (transactions.hasNext()) {
			transaction = (Transaction) transactions.next();

			bookYearTransaction = transaction.getBookYearForJournalization();
			bookPeriodTransaction = transaction.getPeriodForJournalization();
						
			switch (transaction.getMainTransactionType()) {
			case 1: // investment
				if (bookYearTransaction < bookYearForReport
						||
						(bookYearTransaction == bookYearForReport && bookPeriodTransaction < fromPeriodForReport)) { // Before the from-period of the report
					INV0101 = INV0101.add(transaction.getAmount1());
					DEP0101 = DEP0101.add(transaction.getAmount2());
				} else { // This year and on or after the report-period
						
					// These investment transaction types are counted as disinvestment within the
					// period and do not increase the investment.
					if (transaction.getTransactionType() == 140 ||
							transaction.getTransactionType() == 142) { // Counted as disinvestment
						DIS0000 = DIS0000.add(transaction.getAmount1());
						DDP0000 = DDP0000.add(transaction.getAmount2());
					} else {
						if (transaction.getTransactionType() == 20) {
							// Type 20 is split on the period alone, without the year. On the
							// from-period itself it counts as opening balance, unlike the other
							// types, which need a period before fromPeriod.
							if (transaction.getPeriodForJournalization() <= fromPeriodForReport) { // journalization period <= fromPeriod
								INV0101 = INV0101.add(transaction.getAmount1());
								DEP0101 = DEP0101.add(transaction.getAmount2());	
							} else { // journalization period > fromPeriod
								INV0000 = INV0000.add(transaction.getAmount1());
								// Amount2 of an investment in the period goes into the
								// disinvestment depreciation total, not into DEP0000.
								DDP0000 = DDP0000.add(transaction.getAmount2());
							}
						} else { // Any other
							INV0000 = INV0000.add(transaction.getAmount1());
							DDP0000 = DDP0000.add(transaction.getAmount2());
						}
					}
				}
				break;
			case 2: // disinvestment
				if (bookYearTransaction < bookYearForReport
						||
						(bookYearTransaction == bookYearForReport && bookPeriodTransaction < fromPeriodForReport)) { // Before the from-period of the report
					INV0101 = INV0101.add(transaction.getAmount1());
					DEP0101 = DEP0101.add(transaction.getAmount2());	
				} else { // This year and on or after the report-period
					DIS0000 = DIS0000.add(transaction.getAmount1());
					DDP0000 = DDP0000.add(transaction.getAmount2());
					// Only disinvestments carry a yield, taken from amount3.
					YLD0000 = YLD0000.add(transaction.getAmount3());
				}
				break;
			case 3: // depreciation
				if (bookYearTransaction < bookYearForReport
						||
						(bookYearTransaction == bookYearForReport && bookPeriodTransaction < fromPeriodForReport)) { // Before the from-period of the report
					// For depreciation, amount2 is the depreciation and amount3 the interest;
					// amount1 is not used.
					DEP0101 = DEP0101.add(transaction.getAmount2());
					INT0101 = INT0101.add(transaction.getAmount3());
				} else { // This year and on or after the report-period
					DEP0000 = DEP0000.add(transaction.getAmount2());
					INT0000 = INT0000.add(transaction.getAmount3());
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Start the program.
	 * @param args Arguments.
	 */
	public static void main(String[] args) {
		Stopwatch sw = null;
		if (Log.debug()) {
			sw = new Stopwatch();
			sw.start();
		}
		try {
			execute(args);
		} catch (Exception e) {
			Log.error(e);
			// Ends with -1 on any failure, so the batch job can tell it apart from the normal exit
			// 0.
			System.exit(-1);
		}
		if (sw != null) {
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
		}
		System.exit(0); // normal termination
	}
	
	/**
	 * Start the program.
	 * @param args Batchjob args.
	 */
	public static void execute(String[] args) throws Exception {
		if (Log.debug()) {
			if (args.length > 0) {
				for (int i=0; i<args.length; i++) {
					Log.debug(args[i]);
				}
			}
		}
		
		String[][] selections = BatchJobHelper.getSelections(args);
		Map map = BatchJobHelper.getSelections(selections);
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		
		//Login part 1
		String message = loginHelper.login();
  		// A non-null message from the first login is a language key for the error; the job stops
  		// without writing a file.
  		if (message != null)
  		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
  			return;
  		}
 		Environment environment = (Environment) (EnvironmentBO.get((String)map.get("facLib")))[0];

 		
 		// Login part 2
		String companyId = (String)map.get("Company");
		String bookYear = (String) map.get("BookYear");
		message = loginHelper.login(environment, companyId, bookYear);
		// In the second login, only a non-blank message counts as a failure.
		if (message != null && message.trim().length() > 0) {
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		
		
		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;
		// A non-empty operation area selects FMS; otherwise FIS is used. This choice is also
		// reused for the description-box positions below.
		if (environment.getOperationArea().trim().length() > 0) {
			fmsHelper = new FMSHelper(loginHelper);
		} else {
			fisHelper = new FISHelper(loginHelper);
		}
		
		DBData dbData = BOAdapter.getDBData(map);
		
		int accountingPrinciple = Integer.parseInt((String)map.get("AccountingPrinciple"));
		CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO.get(dbData, companyId, accountingPrinciple)[0];
		boolean interest;
		// With no default record for the company and principle, interest is calculated.
		if (capd == null) {
			interest = true;
		} else {
			interest = capd.getCalculateInterest();
		}
		
		// BASELABELS is static, so these assignments replace the placeholder keys in place. The
		// header labels are taken from it below.
		BASELABELS[0][3] = LanguageHelper.getString("nl.quarara.fac.language", "Investment") + " 01/01";
	 	BASELABELS[0][4] = LanguageHelper.getString("nl.quarara.fac.language", "Investment");
	 	BASELABELS[0][5] = LanguageHelper.getString("nl.quarara.fac.language", "Investment") + " 31/12";
	 	BASELABELS[0][6] = LanguageHelper.getString("nl.quarara.fac.language", "Depreciation")+" 01/01";
	 	BASELABELS[0][7] = LanguageHelper.getString("nl.quarara.fac.language", "Depreciation");
	 	BASELABELS[0][8] = LanguageHelper.getString("nl.quarara.fac.language", "Depreciation")+" 31/12";	
	 	BASELABELS[0][13] = LanguageHelper.getString("nl.quarara.fac.language", "Interest")+" 01/01";
	 	BASELABELS[0][14] = LanguageHelper.getString("nl.quarara.fac.language", "Interest");
	 	BASELABELS[0][15] = LanguageHelper.getString("nl.quarara.fac.language", "Interest")+" 31/12";
	 	BASELABELS[0][16] = LanguageHelper.getString("nl.quarara.fac.language", "BookValue")+" 01/01";
	 	BASELABELS[0][17] = LanguageHelper.getString("nl.quarara.fac.language", "BookValue")+" 31/12";
		
		BASELABELS[0][21] = environment.getName1();
		BASELABELS[0][23] = environment.getName2();
		BASELABELS[0][25] = environment.getName3();
		BASELABELS[0][27] = environment.getName4();
		BASELABELS[0][29] = environment.getName5();
		// Without interest calculation, the interest headers are nulled so they are skipped when
		// LABELS is built; getAttributes leaves out the matching values under the same flag.
		if (!interest) {
			BASELABELS[0][13] = null;
			BASELABELS[0][14] = null;
			BASELABELS[0][15] = null;
		}
		
		String assetSelectionAsString = (String)map.get(AssetSelection.ASSETSELECTION);
		String assetSelectionAsString2 = (String) map.get(AssetSelection.ASSETSELECTION + "2");
		// The selection arrives split over two map entries and is joined before it is parsed.
		AssetSelection assetSelection = new AssetSelection(assetSelectionAsString + assetSelectionAsString2);
		
		boolean finDimd1Description = false;
		boolean finDimd2Description = false;
		boolean finDimd3Description = false;
		boolean finDimd4Description = false;
		boolean finDimd5Description = false;
		boolean typeDescription = false;
		boolean assetDescription = false;
		int maxDescriptions = 0;
		
		// Description headers start as null and are set only for checked boxes, so only those
		// boxes add a column.
		BASELABELS[0][18] = null;
		BASELABELS[0][20] = null;
		BASELABELS[0][22] = null;
		BASELABELS[0][24] = null;
		BASELABELS[0][26] = null;
		BASELABELS[0][28] = null;
		BASELABELS[0][30] = null;
		
	 	/**
	 	 * Which description boxes have been checked?
	 	 */
	 	int i = 0;
	 	StringTokenizer st = new StringTokenizer(assetSelection.getDescription(), ",");
	 	while (st.hasMoreTokens()) {
	 		boolean value = Boolean.parseBoolean(st.nextToken()); 
	 		
	 		// Only true tokens count, so maxDescriptions equals the number of description columns
	 		// added to the header. Tokens that do not parse as true count as false.
	 		if (value) {
	 			maxDescriptions++;
	 			// The token's position picks the box. Positions 4 and 5 mean different boxes
	 			// depending on the operation area. When it is set (the FMS case) there are only
	 			// four dimension boxes, so 4 is the type and 5 is the asset. Otherwise (FIS) 4 is
	 			// Dim5, 5 is the type and 6 is the asset.
	 			switch (i) {
		 		case 0:
		 			finDimd1Description = value;
		 			BASELABELS[0][22] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			break;
		 		case 1:
		 			finDimd2Description = value;
		 			BASELABELS[0][24] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			break;
		 		case 2:
		 			finDimd3Description = value;
		 			BASELABELS[0][26] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			break;
		 		case 3:
		 			finDimd4Description = value;
		 			BASELABELS[0][28] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			break;
		 		case 4:
		 			if (environment.getOperationArea().trim().length() > 0) {
		 				typeDescription = value;
		 				BASELABELS[0][20] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			} else {
		 				finDimd5Description = value;
		 				BASELABELS[0][30] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			}
		 			break;
		 		case 5:
		 			if (environment.getOperationArea().trim().length() > 0) {
		 				assetDescription = value;
		 				BASELABELS[0][18] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			} else {
		 				typeDescription = value;
		 				BASELABELS[0][20] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			}
		 			break;
		 		case 6:
		 			assetDescription = value;
		 			BASELABELS[0][18] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		 			break;
		 		}
	 		}
	 		i++;
	 	}
		
		Collection analysisGroups = AnalysisGroupBO.getAnalysisGroups(map);
		Iterator agi = analysisGroups.iterator();
		AnalysisGroup analysisGroup;
		maxSeqNbr = 0;
		while (agi.hasNext()) {
			analysisGroup = (AnalysisGroup) agi.next();
			// maxSeqNbr is the highest sequence number, not the number of groups. Any gap in the
			// numbering leaves an unlabeled, empty column.
			if (analysisGroup.getSeqNr() > maxSeqNbr) {
				maxSeqNbr = analysisGroup.getSeqNr();
			}
		}
		if (maxSeqNbr > 0) {
			facdim_labels = new String[maxSeqNbr];
			agi = analysisGroups.iterator();
			while (agi.hasNext()) {
				analysisGroup = (AnalysisGroup) agi.next();
				facdim_labels[analysisGroup.getSeqNr()-1] = analysisGroup.getShortName();
			}
		}
		
		if (interest) {
			// Width is 29 fixed columns plus one per analysis group plus one per checked
			// description box. Dropping the three interest columns gives 26 + maxSeqNbr +
			// maxDescriptions. Example: 3 groups and 2 descriptions give 34 columns, or 31 without
			// interest.
			LABELS = new String[1][29 + maxSeqNbr + maxDescriptions];
		} else {
			LABELS = new String[1][29 + maxSeqNbr + maxDescriptions - 3];
		}
		
		int j = 0;
		
		// The non-empty labels up to and including the Dim5 description
		for (i=0; i<31; i++) {
			if (BASELABELS[0][i] != null) {
				LABELS[0][j++] = BASELABELS[0][i];
			}
		}
		
		if (maxSeqNbr > 0) {
			for (i=j; i<j+maxSeqNbr; i++) {
				LABELS[0][i] = facdim_labels[i-j];
			}			
		}
		i = j + maxSeqNbr;
		j=0;
		// The trailing valuation labels
		for (; i<LABELS[0].length; i++) {
			LABELS[0][i] = BASELABELS[0][31 + j++];
		}
		
		AssetSheetToCSV assetSheetToCSV = new AssetSheetToCSV(selections,
				assetSelection.getCollection(),
				LABELS,
				fmsHelper,
				fisHelper,
				finDimd1Description,
				finDimd2Description,
				finDimd3Description,
				finDimd4Description,
				finDimd5Description,
				typeDescription,
				assetDescription,
				interest);
		assetSheetToCSV.setIncludeDisinvested(assetSelection.getIncludeDisinvested());
		assetSheetToCSV.setExcludeBookValueZero(assetSelection.getExcludeBookValueZero());
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));
		fos.write(assetSheetToCSV.createCsv());
		fos.close();
		
		// Logs out in the reverse order of the two logins. This is skipped when an exception is
		// thrown earlier.
		loginHelper.logout(environment, companyId, bookYear);
		loginHelper.logout();
	}
	
}
