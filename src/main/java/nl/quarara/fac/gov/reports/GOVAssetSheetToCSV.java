/*
 * Produces a CSV "asset sheet" of opening balances, movements in a period range and closing
 * balances for assets and credits. execute logs in and builds the static header LABELS from
 * BASELABELS, the environment's dimension names, the chosen description columns and the analysis
 * group short names. It then constructs this helper over the asset selection's collection and
 * writes createCsv's bytes to the report file. getRowValues turns one object into a row through
 * getCreditAttributes or getAttributes. Each of those first runs processCreditTransactions or
 * processTransactions to refill the shared OB_/CY_ accumulator fields, so rows must be built one
 * at a time.
 */
package nl.quarara.fac.gov.reports;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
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
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetValue;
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
import nl.quarara.fac.reports.CSVHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class GOVAssetSheetToCSV extends CSVHelper 
{
	public final static String CLASSNAME = GOVAssetSheetToCSV.class.getName();
	// Report filename
	private final static String FILENAME = "AssetSheetReport";
	// Label constants; the description columns are filled in when selected
	private final static String[][] BASELABELS = {
				{
					"Asset",					//   0
					"SubId",					//   1
					"StartPeriod",				//   2
					"Investering(BB)",			//   3
					"Afschr/Afl.(BB)",			//   4
					"Boekwaarde(BB)",			//   5
					"Vermeerdering",			//   6
					"Vermindering",				//   7
					"Bijdr. 3den",				//   8
					"Afschrijving",				//   9
					"Aflossing",				//  10
					"Rente",					//  11
					"Kap. lasten",				//  12
					"Desinv. AW",				//  13
					"Desinv. CA",				//  14
					"Investering(EB)",			//  15
					"Afschr/Afl.(EB)",			//  16
					"Boekwaarde(EB)",			//  17
					null,						//  18
					"Type",						//  19
					null,						//  20
					"Dim1",						//  21
					null,						//  22
					"Dim2",						//  23
					null,						//  24
					"Dim3",						//  25
					null,						//  26
					"Dim4",						//  27
					null,						//  28
					"Dim5",						//  29
					null,						//  30
					"DepreciationTime",			//  31
					"Depreciated",				//  32
					"Rest",						//  33
					"ResidualValue",			//  34
					"Lopend act."				//  35
				}						
			};	
	/**
	 * Taken from the header row so every row array has exactly as many cells as the header.
	 */
	private int numberOfColumns;
	/**
	 * Header row built by execute; static, so it is shared by all instances and rebuilt on each
	 * execute.
	 */
	private static String[][] LABELS;
	/**
	 * Analysis group short names indexed by seqNr - 1; a gap in sequence numbers leaves a null
	 * label.
	 */
	private static String[] facdim_labels;
	/**
	 * Highest analysis group sequence number, which is the width of the analysis block in every
	 * row. execute must set it before any row is built, because the row methods size the
	 * blank-fill loops with it.
	 */
	private static int maxSeqNbr;
	/**
	 * Principle as requested in the selections, never changed after construction.
	 */
	private int theAccountingPrinciple;
	/**
	 * Principle actually used for valuation and transaction lookups; getRowValues rewrites it per
	 * row when the requested principle is 9.
	 */
	private int accountingPrinciple;
	/**
	 * A transaction booked before (bookYearForReport, fromPeriodForReport) counts as opening
	 * balance. One from fromPeriodForReport up to toPeriodForReport counts as a movement of the
	 * period.
	 */
	private int bookYearForReport = 0;
	private int fromPeriodForReport = 0; 
	private int toPeriodForReport = 0;
	private boolean credit = false;
	private final static BigDecimal ZERO =  new BigDecimal(0.0);
		// Ophalen waarden D/C
	private BigDecimal OB_A =  ZERO;
	/**
	 * OB_A and OB_B are opening totals of amount1 and amount2. Every process* call resets them and
	 * the CY_ fields, so they only ever describe the last processed asset or credit.
	 */
	private BigDecimal OB_B =  ZERO;
	/**
	 * CY_A, CY_B and CY_C take period amount1 for booking indicator (or BBV category) other than
	 * 1/2, 1 and 2 respectively. They feed columns 6, 7 and 8.
	 */
	private BigDecimal CY_A =  ZERO;
	private BigDecimal CY_B =  ZERO;
	private BigDecimal CY_C =  ZERO;
	private BigDecimal CY_D =  ZERO;
	/**
	 * CY_D takes period amount2 of non-loan assets and of credits, and CY_E that of loan assets.
	 * CY_F takes amount3 of main type 3.
	 */
	private BigDecimal CY_E =  ZERO;
	private BigDecimal CY_F =  ZERO;
	/**
	 * CY_G and CY_H take period amount1 and amount2 of main transaction type 2; only assets fill
	 * them, so they stay zero for credits.
	 */
	private BigDecimal CY_G =  ZERO;
	private BigDecimal CY_H =  ZERO;
	/**
	 * Object of the row being built; getRowValues sets either asset or theCredit before calling
	 * the matching attribute method.
	 */
	private Asset asset =  null;
	private Valuation valuation =  null;
	private Credit theCredit =  null;
	/**
	 * Both flags default to false until the setters are called.
	 */
	private boolean includeDisinvested;
	private boolean excludeBookValueZero;
	private Company company;
	/**
	 * Each description flag adds one extra cell after the matching id column, so these must agree
	 * with the header built in execute.
	 */
	private boolean finDimd1Description = false;
	private boolean finDimd2Description = false;
	private boolean finDimd3Description = false;
	private boolean finDimd4Description = false;
	private boolean finDimd5Description = false;
	private boolean typeDescription = false;
	private boolean assetDescription = false;
	
	/**
	 * Integer.parseInt throws NumberFormatException when a selection is missing or not numeric, so
	 * the report stops before any row is produced.
	 */
	public GOVAssetSheetToCSV(String[][] selections, Collection collection, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper, Company company, boolean finDimd1Description, boolean finDimd2Description, boolean finDimd3Description, boolean finDimd4Description, boolean finDimd5Description, boolean typeDescription, boolean assetDescription) throws Exception {
		super(selections, collection, labels, fmsHelper, fisHelper);
		numberOfColumns = labels[0].length;
		theAccountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple", selections));
		accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple",selections));
		bookYearForReport =  Integer.parseInt(extractFromSelections("BookYearForReport", selections));
		fromPeriodForReport =  Integer.parseInt(extractFromSelections("PeriodFrom", selections));
		toPeriodForReport =  Integer.parseInt(extractFromSelections("PeriodTo", selections));
    	this.company=company;
    	this.finDimd1Description = finDimd1Description;
    	this.finDimd2Description = finDimd2Description;
    	this.finDimd3Description = finDimd3Description;
    	this.finDimd4Description = finDimd4Description;
    	this.finDimd5Description = finDimd5Description;
    	this.typeDescription = typeDescription;
    	this.assetDescription = assetDescription;
	}
	
   	/**
   	 * Read by the row methods, so it must be set before rows are built.
   	 */
   	public void setIncludeDisinvested(boolean newIncludeDisinvested) {
   		includeDisinvested = newIncludeDisinvested;
   	}
   	
   	public void setExcludeBookValueZero(boolean newExcludeBookValueZero) {
   		excludeBookValueZero = newExcludeBookValueZero;
   	}

	/**
	 * Anything that is not a Credit is cast to Asset, and another type raises ClassCastException.
	 * A null return means the object is filtered out and gives no row.
	 */
	protected String[] getRowValues(Object theObject) throws Exception {
		if (theObject instanceof Credit) { 
			theCredit = (Credit)theObject;
			// Principle 9 is split per row: credits are looked up with principle 3 and assets with
			// principle 1.
			if (theAccountingPrinciple == 9) {
				accountingPrinciple = 3;
			}
			return getCreditAttributes();
		}
		else {
			asset = (Asset)theObject;
			if (theAccountingPrinciple == 9) {
				accountingPrinciple = 1;
			}
			return getAttributes();
		}
	}

	private String[] getCreditAttributes() throws Exception {
		int i, j;
		String[] value;
		// A closing year of 0 means the credit is open. A credit closed before the start of the
		// report period is dropped unless disinvested items are included.
		if (!includeDisinvested) {
			if (theCredit.getClosingYear() > 0) {
				if (PeriodHelper.isBefore(theCredit.getClosingYear(), theCredit.getClosingPeriod(), bookYearForReport, fromPeriodForReport)) {
					return null;
				}
			}
		}

		processCreditTransactions();
		
		// Dropped only when both opening book value (OB_A - OB_B) and closing book value (column
		// M) are zero. For example, OB_A = 100 and OB_B = 100 with no movements gives 0 and 0, so
		// no row is written. doubleValue makes the check ignore BigDecimal scale.
		if (excludeBookValueZero) {
			if (OB_A.subtract(OB_B).doubleValue() == 0.0d &&OB_A.add(CY_A).add(CY_B).add(CY_C).subtract(OB_B).subtract(CY_D).subtract(CY_E).doubleValue() == 0.0d) {
				return null;
			}
		}
		value = new String[numberOfColumns];
		i = 0;
		value[i++] =  theCredit.getId();
		value[i++] =  "";
		// Credits have no valuation, so the start column is always period 1 of the credit's start
		// year.
		value[i++] = theCredit.getStartYear() + "-" + 1;
		value[i++] =  IBSDecimal.format(OB_A, true);
		value[i++] =  IBSDecimal.format(OB_B, true);
		value[i++] =  IBSDecimal.format(OB_A.subtract(OB_B), true);
		value[i++] =  IBSDecimal.format(CY_A, true);
		value[i++] =  IBSDecimal.format(CY_B, true);
		value[i++] =  IBSDecimal.format(CY_C, true);
		value[i++] =  IBSDecimal.format(CY_D, true);
		value[i++] =  IBSDecimal.format(CY_E, true);
		value[i++] =  IBSDecimal.format(CY_F, true);
		// Column 12 is CY_D plus CY_F; for example, 40 plus 15 gives 55.
		value[i++] =  IBSDecimal.format(CY_D.add(CY_F), true);
		value[i++] =  IBSDecimal.format(CY_G, true);
		value[i++] =  IBSDecimal.format(CY_H, true);
		// Unlike assets, credits do not add CY_G or CY_H into K, L and M. Those stay zero because
		// processCreditTransactions has no main type 2 branch.
		value[i++] =  IBSDecimal.format(OB_A.add(CY_A).add(CY_B).add(CY_C), true); // K
		value[i++] =  IBSDecimal.format(OB_B.add(CY_D).add(CY_E), true); // L
		value[i++] =  IBSDecimal.format(OB_A.add(CY_A).add(CY_B).add(CY_C).subtract(OB_B).subtract(CY_D).subtract(CY_E), true); // M
		
		value[18] =  theCredit.getDescription();
		value[19] =  theCredit.getProFormaTypeId();
		value[20] =  theCredit.getFinDimId1();
		value[21] =  theCredit.getFinDimId2();
		value[22] =  theCredit.getFinDimId3();
		value[23] =  theCredit.getFinDimId4();
		value[24] =  "";

		// Description/Dimensions		
		if (assetDescription) {
			value[i++] = theCredit.getDescription();
		}
		// From here the cells follow the header order: optional description, type, optional type
		// description, then each dimension id with its optional description.
		value[i++] =  theCredit.getProFormaTypeId();

		if (typeDescription) {
			// Takes the first element of the lookup and casts it, so a missing asset type would
			// fail here and stop the report.
			value[i++] = ((AssetType)AssetTypeBO.get(theCredit.getDBData(), theCredit.getCompanyId(), theCredit.getProFormaTypeId())[0]).getDescription();
		}
		
		value[i++] =  theCredit.getFinDimId1();  
		if (finDimd1Description) {
			// An empty dimension id gets an empty description without any lookup.
			if (theCredit.getFinDimId1().length() == 0) {
				value[i++] =  "";
			} else {
				// execute creates exactly one of fisHelper and fmsHelper, depending on the
				// environment's operation area. FIS lookups also need company and report book
				// year.
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(theCredit.getFinDimId1(), theCredit.getCompanyId(), bookYearForReport+"",1);
				} else {
					value[i++] = fmsHelper.getDescription(theCredit.getFinDimId1(),1);
				}
			}
		}
		value[i++] =  theCredit.getFinDimId2();
		if (finDimd2Description) {
			if (theCredit.getFinDimId2().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(theCredit.getFinDimId2(), theCredit.getCompanyId(), bookYearForReport+"",2);
				} else {
					value[i++] = fmsHelper.getDescription(theCredit.getFinDimId2(),2);
				}
			}
		}
		value[i++] =  theCredit.getFinDimId3();
		if (finDimd3Description) {
			if (theCredit.getFinDimId3().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(theCredit.getFinDimId3(), theCredit.getCompanyId(), bookYearForReport+"",3);
				} else {
					value[i++] = fmsHelper.getDescription(theCredit.getFinDimId3(),3);
				}
			}
		}
		value[i++] =  theCredit.getFinDimId4();
		if (finDimd4Description) {
			if (theCredit.getFinDimId4().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(theCredit.getFinDimId4(), theCredit.getCompanyId(), bookYearForReport+"",4);
				} else {
					value[i++] = fmsHelper.getDescription(theCredit.getFinDimId4(),4);
				}
			}
		}
		// Credits carry no fifth dimension id, so that id cell and its optional description are
		// left blank.
		value[i++] =  "";
		if (finDimd5Description) {
			value[i++] =  "";
		}

		// Assetvalues en Analysis Codes
		for (j=i;j<i+maxSeqNbr;j++) {
			// The analysis block is blanked first, so sequence numbers without a value stay empty
			// strings instead of null.
			value[j] =  "";
		}

		// Sequence numbers start at 1, so diff + seqNr lands inside the block. With i = 25 and
		// seqNr 3, the value goes to index 27, the third block cell.
		int diff = i-1;
		if (theCredit.getDimValue1().trim().length() > 0 ) {
			// The company's SeqNr1 to SeqNr6 give the analysis position of credit dimension values
			// 1 to 6. A blank value leaves its cell empty.
			value[diff+company.getSeqNr1().intValue()] =  theCredit.getDimValue1();
		}
		if (theCredit.getDimValue2().trim().length() > 0 ) {
			value[diff+company.getSeqNr2().intValue()] =  theCredit.getDimValue2();
		}
		if (theCredit.getDimValue3().trim().length() > 0 ) {
			value[diff+company.getSeqNr3().intValue()] =  theCredit.getDimValue3();
		}
		if (theCredit.getDimValue4().trim().length() > 0 ) {
			value[diff+company.getSeqNr4().intValue()] =  theCredit.getDimValue4();
		}
		if (theCredit.getDimValue5().trim().length() > 0 ) {
			value[diff+company.getSeqNr5().intValue()] =  theCredit.getDimValue5();
		}
		if (theCredit.getDimValue6().trim().length() > 0 ) {
			value[diff+company.getSeqNr6().intValue()] =  theCredit.getDimValue6();
		}
		i+= maxSeqNbr;

		// Credits have no depreciation data, so every trailing column after the analysis block is
		// blank.
		for (j=i;j<value.length;j++) {
			value[j] =  "";
		}

		
		return value;
	}
	
	private String[] getAttributes() throws Exception {
		String[] value;
		int i,k;
		BigDecimal avcb, dvcb;

		if (!includeDisinvested) {
			// An asset disinvested before the start of the report period is dropped unless
			// disinvested items are included.
			if (asset.getDisinvestmentYear() > 0) {
				if (PeriodHelper.isBefore(asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), bookYearForReport, fromPeriodForReport)) {
					return null;
				}
			}
		}
		// The valuation is fetched for the working principle. An asset without one gives no row,
		// before any transaction is read.
		valuation = (Valuation)ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];
		if (valuation == null) {
			return null;
		}
		
		processTransactions();
		
		// Closing investment K and closing depreciation L include the main type 2 amounts. For
		// example, OB_A = 1000, CY_A = 200 and CY_G = -50 give avcb = 1150. OB_B = 300 and CY_D =
		// 100 give dvcb = 400, so M = 750.
		avcb = OB_A.add(CY_A).add(CY_B).add(CY_C).add(CY_G);
		dvcb = OB_B.add(CY_D).add(CY_E).add(CY_H);

		if (excludeBookValueZero) {
			if (OB_A.subtract(OB_B).doubleValue() == 0.0d && avcb.subtract(dvcb).doubleValue() == 0.0d) {
				return null;
			}
		}
		value = new String[numberOfColumns];
		i = 0;
		// A child asset shows its parent id in column 0 and its own id under SubId; a top-level
		// asset shows its own id and a blank SubId.
		value[i++] =  asset.getParentId() == null ? asset.getId() : asset.getParentId();
		value[i++] =  asset.getParentId() == null ? "" : asset.getId();
		value[i++] =  valuation.getStartDepreciationBookYear() + "-" + valuation.getStartDepreciationPeriod();
		value[i++] =  IBSDecimal.format(OB_A, true);
		value[i++] =  IBSDecimal.format(OB_B, true);
		value[i++] =  IBSDecimal.format(OB_A.subtract(OB_B), true);
		value[i++] =  IBSDecimal.format(CY_A, true);
		value[i++] =  IBSDecimal.format(CY_B, true);
		value[i++] =  IBSDecimal.format(CY_C, true);
		value[i++] =  IBSDecimal.format(CY_D, true);
		value[i++] =  IBSDecimal.format(CY_E, true);
		value[i++] =  IBSDecimal.format(CY_F, true);
		value[i++] =  IBSDecimal.format(CY_D.add(CY_F), true);
		value[i++] =  IBSDecimal.format(CY_G, true);
		value[i++] =  IBSDecimal.format(CY_H, true);
		value[i++] =  IBSDecimal.format(avcb, true); // K
		value[i++] =  IBSDecimal.format(dvcb, true); // L
		value[i++] =  IBSDecimal.format(avcb.subtract(dvcb), true); // M

		// Description/Dimensions
		if (assetDescription) {
			value[i++] =  asset.getDescription();
		}
		value[i++] =  asset.getTypeId();
		if (typeDescription) {
			value[i++] = ((AssetType)AssetTypeBO.get(asset.getDBData(), asset.getCompanyId(), asset.getTypeId())[0]).getDescription();
		}
		value[i++] =  asset.getFinDimId1();  
		if (finDimd1Description) {
			if (asset.getFinDimId1().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(asset.getFinDimId1(), asset.getCompanyId(), bookYearForReport+"",1);
				} else {
					value[i++] = fmsHelper.getDescription(asset.getFinDimId1(),1);
				}
			}
		}
		value[i++] =  asset.getFinDimId2();
		if (finDimd2Description) {
			if (asset.getFinDimId2().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(asset.getFinDimId2(), asset.getCompanyId(), bookYearForReport+"",2);
				} else {
					value[i++] = fmsHelper.getDescription(asset.getFinDimId2(),2);
				}
			}
		}
		value[i++] =  asset.getFinDimId3();
		if (finDimd3Description) {
			if (asset.getFinDimId3().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(asset.getFinDimId3(), asset.getCompanyId(), bookYearForReport+"",3);
				} else {
					value[i++] = fmsHelper.getDescription(asset.getFinDimId3(),3);
				}
			}
		}
		value[i++] =  asset.getFinDimId4();
		if (finDimd4Description) {
			if (asset.getFinDimId4().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(asset.getFinDimId4(), asset.getCompanyId(), bookYearForReport+"",4);
				} else {
					value[i++] = fmsHelper.getDescription(asset.getFinDimId4(),4);
				}
			}
		}
		value[i++] =  asset.getFinDimId5();
		if (finDimd5Description) {
			if (asset.getFinDimId5().length() == 0) {
				value[i++] =  "";
			} else {
				if (fisHelper != null) {
					value[i++] = fisHelper.getDescription(asset.getFinDimId5(), asset.getCompanyId(), bookYearForReport+"",5);
				}
			}
		}
		// Assetvalues en Analysis Codes
		for (k=i;k<i+maxSeqNbr;k++) {
			// Blanked first so analysis positions with no code or value stay empty.
			value[k] =  "";
		}
		//Fill AnalysisCodes and Assetvalues

		Iterator it = null;
		int diff = i-1;
		// AssetAnalysisCodes
		Collection c;
		c = asset.getAssetAnalysisCodeCollection(null);
		it = c.iterator();

		while(it.hasNext()){
			AssetAnalysisCode assetAnalysisCode = (AssetAnalysisCode)it.next();
			// Analysis codes and asset values share one block addressed by seqNr. Values are
			// written second, so a value with the same seqNr replaces the code.
			value[diff+assetAnalysisCode.getSeqNr()] =  assetAnalysisCode.getCode()+"";
		}
		// AnalysisValues		
		c =  asset.getAssetValueCollection(null);
		it = c.iterator();
		while(it.hasNext()){
			AssetValue assetValue = (AssetValue)it.next();
			value[diff+assetValue.getSeqNr()] =  assetValue.getValue()+"";
		}

		i+= maxSeqNbr;
		// The trailing cells follow the last five base labels: depreciation time, depreciated
		// periods, residual percentage, residual value and the capitalization text.
		value[i++] =  valuation.getDepreciatableLife()+"";
		value[i++] =  valuation.getNumberOfDepreciatedPeriods()+"";
		value[28+maxSeqNbr] =  "";
		// Percentage shown with a trailing % only when positive. The residual value is shown only
		// when nonzero; otherwise the cell is blank.
		if (valuation.getResidualPercentage().doubleValue() > 0) {
			value[i++] =  IBSDecimal.format(valuation.getResidualPercentage()) + "%";
		} else {
			value[i++] =  "";
		}
		if (valuation.getResidualValue().doubleValue() != 0) {
			value[i++] =  IBSDecimal.format(valuation.getResidualValue());			
		} else {
			value[i++] =  "";			
		}
		value[i++] =  LanguageHelper.getString(asset.getCurrentCapitalization());			

		return value;
	}
	
	/**
	 * Fetches the asset's transactions up to (bookYearForReport, toPeriodForReport) for the
	 * working principle. Each one is sorted into opening or period buckets by main type and by its
	 * journalization year and period. With report year Y and fromPeriod 4, a Y/3 booking is
	 * opening and a Y/4 booking is a movement. Main types other than 1, 2 and 3 are ignored.
	 */
	private void processTransactions() throws Exception {
		OB_A =  ZERO;
		OB_B =  ZERO;
		CY_A =  ZERO;
		CY_B =  ZERO;
		CY_C =  ZERO;
		CY_D =  ZERO;
		CY_E =  ZERO;
		CY_F =  ZERO;
		CY_G =  ZERO;
		CY_H =  ZERO;
		Collection transactions = TransactionBO.getBeforeOrEquals(asset, bookYearForReport, toPeriodForReport, accountingPrinciple, true, true);
		Iterator  it = transactions.iterator();
		Transaction transaction = null;
		int bookYear, bookPeriod;
		while (it.hasNext()) {
			transaction = (Transaction)it.next();
			bookYear = transaction.getBookYearForJournalization();
			bookPeriod = transaction.getPeriodForJournalization();
			switch (transaction.getMainTransactionType()) {
			case 1 :
				if ((bookYear < bookYearForReport) || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport)) {
					OB_A =  OB_A.add(transaction.getAmount1()); 
					OB_B =  OB_B.add(transaction.getAmount2());
				}
				else {
					// Inside the period, type 1 transactions of transaction type 20 booked in
					// period 1 still count as opening balance. Those in later periods are split
					// like any other type 1 transaction.
					if (transaction.getTransactionType() == 20) {
						if (transaction.getPeriodForJournalization() == 1) {
							OB_A =  OB_A.add(transaction.getAmount1()); 
							OB_B =  OB_B.add(transaction.getAmount2());
						}
						else {
							switch (transaction.getBookingIndicator()) {
							case 1 :CY_B =  CY_B.add(transaction.getAmount1()); break;
							case 2 :CY_C =  CY_C.add(transaction.getAmount1()); break;
							default : CY_A =  CY_A.add(transaction.getAmount1());
							}
							// Loan assets put amount2 into CY_E (the Aflossing column); all other
							// assets put it into CY_D (the Afschrijving column).
							if (asset.getLoan()) {
								CY_E =  CY_E.add(transaction.getAmount2());
							}
							else {
								CY_D =  CY_D.add(transaction.getAmount2());
							}
						}
					}
					else {
						switch (transaction.getBookingIndicator()) {
						case 1 : CY_B =  CY_B.add(transaction.getAmount1()); break;
						case 2 : CY_C =  CY_C.add(transaction.getAmount1()); break;
						default : CY_A =  CY_A.add(transaction.getAmount1());
						}
						if (asset.getLoan()) {
							CY_E =  CY_E.add(transaction.getAmount2());
						}
						else {
							CY_D =  CY_D.add(transaction.getAmount2());
						}
					}
				}
				break;
			// Main type 2 in the period goes to CY_G and CY_H (columns 13 and 14), not to the
			// additions buckets.
			case 2 :
				if ((bookYear < bookYearForReport) || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport)) {
					OB_A =  OB_A.add(transaction.getAmount1()); 
					OB_B =  OB_B.add(transaction.getAmount2());
				}
				else {
					CY_G =  CY_G.add(transaction.getAmount1()); 
					CY_H =  CY_H.add(transaction.getAmount2());
				}
				break;
			// Main type 3 contributes only amount2 to the opening balance. In the period it also
			// adds amount3 to CY_F, which appears in column 11 and inside column 12.
			case 3 :
				if ((bookYear < bookYearForReport) || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport)) {
					OB_B =  OB_B.add(transaction.getAmount2());
				}
				else {
					if (asset.getLoan()) {
						CY_E =  CY_E.add(transaction.getAmount2());
					}
					else {
						CY_D =  CY_D.add(transaction.getAmount2());										
					}
					CY_F =  CY_F.add(transaction.getAmount3());				
				}
				break;
			}
		}
	}

	/**
	 * Same bucketing as processTransactions for main types 1 and 3, but without loan or type 20
	 * handling and without main type 2. Afterwards, the unallocated value of incoming financial
	 * transactions on each of the credit's balance GL accounts is added to OB_A or to
	 * CY_A/CY_B/CY_C.
	 */
	private void processCreditTransactions() throws Exception {
		OB_A =  ZERO;
		OB_B =  ZERO;
		CY_A =  ZERO;
		CY_B =  ZERO;
		CY_C =  ZERO;
		CY_D =  ZERO;
		CY_E =  ZERO;
		CY_F =  ZERO;
		CY_G =  ZERO;
		CY_H =  ZERO;
		Collection transactions = TransactionBO.getBeforeOrEquals(theCredit, bookYearForReport, toPeriodForReport, accountingPrinciple, true, true);
		Iterator  it = transactions.iterator();
		Transaction transaction = null;
		int bookYear, bookPeriod;
		while (it.hasNext()) {
			transaction = (Transaction)it.next();
			bookYear = transaction.getBookYearForJournalization();
			bookPeriod = transaction.getPeriodForJournalization();
			switch (transaction.getMainTransactionType()) {
			case 1 :
				if ((bookYear < bookYearForReport) || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport)) {
					OB_A =  OB_A.add(transaction.getAmount1()); 
					OB_B =  OB_B.add(transaction.getAmount2());
				}
				else {
					switch (transaction.getBookingIndicator()) {
					case 1 : CY_B =  CY_B.add(transaction.getAmount1()); break;
					case 2 : CY_C =  CY_C.add(transaction.getAmount1()); break;
					default : CY_A =  CY_A.add(transaction.getAmount1());
					}
					CY_D =  CY_D.add(transaction.getAmount2());
				}
				break;
			case 3 :
				if ((bookYear < bookYearForReport) || (bookYear == bookYearForReport && bookPeriod < fromPeriodForReport)) {
					OB_B =  OB_B.add(transaction.getAmount2());
				}
				else {
					CY_D =  CY_D.add(transaction.getAmount2());										
					CY_F =  CY_F.add(transaction.getAmount3());				
				}
				break;
			}
		}
		
		Collection creditBalances = CreditBalanceBO.retrieveCreditBalances(theCredit);
		Iterator  it1 = creditBalances.iterator();
		CreditBalance cb;
		int bookYearIFT = 0;
		int bookPeriodIFT = 0;
		
		Collection coll;
		Iterator  it2;
		IncomingFinancialTransaction ift;
		while (it1.hasNext()) {
			cb =(CreditBalance)it1.next();
			// From and to account are the same, which limits the query to the single GL account of
			// this credit balance.
			Map selections = new HashMap();
			selections.put("facLib", cb.getDBData().getSchema());
			selections.put("Company", cb.getCompanyId());
			selections.put("MainAccountFrom", cb.getGLAccountId());
			selections.put("MainAccountTo", cb.getGLAccountId());

			coll = IncomingFinancialTransactionBO.getIncomingFinancialTransactions(selections);
			it2 = coll.iterator();
			while (it2.hasNext()) {
				ift = (IncomingFinancialTransaction)it2.next(); 
				bookYearIFT = ift.getBookYear();
				bookPeriodIFT = ift.getPeriod();
				// The query has no period limit, so transactions after the end of the report
				// period are skipped here.
				if ((bookYearIFT > bookYearForReport) || (bookYearIFT == bookYearForReport && bookPeriodIFT > toPeriodForReport)) {
					continue;
				}
				// Unallocated values only ever touch the amount1 side. Opening entries go to OB_A;
				// period entries are split by BBV category, 1 to CY_B, 2 to CY_C and any other to
				// CY_A.
				if ((bookYearIFT < bookYearForReport) || (bookYearIFT == bookYearForReport && bookPeriodIFT < fromPeriodForReport)) {
					OB_A =  OB_A.add(ift.getUnAllocatedValue()); 
				}
				else {
					switch (ift.getBBVCategory()) {
					case 1 : CY_B =  CY_B.add(ift.getUnAllocatedValue()); break;
					case 2 : CY_C =  CY_C.add(ift.getUnAllocatedValue()); break;
					default : CY_A =  CY_A.add(ift.getUnAllocatedValue());
					}
				}
			}
			
		}
	}
		
	/**
	 * Exits with -1 when execute throws and with 0 otherwise, including when execute returns early
	 * after a failed login.
	 */
	public static void main(String[] args) {
		Stopwatch stopwatch = null;
		if (Log.debug()) {
			stopwatch = new Stopwatch();
			stopwatch.start();
		}
		try {
			execute(args);
		}
		catch (Exception e) {
			Log.error(e);
			System.exit(-1);
		}
		if (stopwatch != null) {
			Log.debug("Elapsed time: " + stopwatch.stop(1) + " seconds");			   
		}
		System.exit(0);
	}
	   
	/**
	 * The steps must run in this order: login, build the static labels and maxSeqNbr, construct
	 * the helper, write the file, log out. Rows depend on the statics set in between.
	 */
	public static void execute(String[] args) throws Exception {
		String message = null;
		if (Log.debug() && args.length > 0 ) {
			for(int i = 0; i < args.length; ++i) {
				Log.debug(args[i]);
			}
		}

		String[][] selections = BatchJobHelper.getSelections(args);
		Map theSelections = BatchJobHelper.getSelections(selections);
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(theSelections);
		
		// A non-null message means the login failed; it is translated, logged, and execute returns
		// without a report.
		message = loginHelper.login();
		if (message != null) {   // not succesfull
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		// The environment is the first element found for the facLib selection; its operation area
		// and dimension names drive the rest.
		Environment environment = (Environment)EnvironmentBO.get((String)theSelections.get("facLib"))[0];
		String companyId = (String)theSelections.get("Company");
		String bookYear = (String)theSelections.get("BookYear");
		// Here a blank message also counts as success, unlike the first login.
		message = loginHelper.login(environment, companyId, bookYear);
		if (message != null && message.trim().length() > 0) {   // not succesfull
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;
		// A non-blank operation area selects FMS description lookups; otherwise FIS is used.
		if (environment.getOperationArea().trim().length() > 0 ) {
			fmsHelper = new FMSHelper(loginHelper);
		}
		else {
			fisHelper = new FISHelper(loginHelper);
		}
		// The odd slots 21 to 29 of the static base labels take the environment's dimension names.
		BASELABELS[0][21] = environment.getName1();
		BASELABELS[0][23] = environment.getName2();
		BASELABELS[0][25] = environment.getName3();
		BASELABELS[0][27] = environment.getName4();
		BASELABELS[0][29] = environment.getName5();
		
		int i=0;
		
		// AssetSelection (to create Collection)
		String selection1 = (String) theSelections.get(AssetSelection.ASSETSELECTION);
		// The asset selection string is stored under two keys and joined before parsing.
		String selection2 = (String) theSelections.get(AssetSelection.ASSETSELECTION+"2");
		AssetSelection assetSelection = new AssetSelection (selection1+selection2);
		
		boolean finDimd1Description = false;
		boolean finDimd2Description = false;
		boolean finDimd3Description = false;
		boolean finDimd4Description = false;
		boolean finDimd5Description = false;
		boolean typeDescription = false;
		boolean assetDescription = false;
		int numberOfDescription = 0;
		
		// The description slots are reset because BASELABELS is static and keeps values from an
		// earlier run in the same JVM.
		BASELABELS[0][18] = null;
		BASELABELS[0][20] = null;
		BASELABELS[0][22] = null;
		BASELABELS[0][24] = null;
		BASELABELS[0][26] = null;
		BASELABELS[0][28] = null;
		BASELABELS[0][30] = null;
		  
		// Comma-separated booleans: positions 0 to 3 switch on descriptions for dimensions 1 to 4,
		// position 4 the type description and position 5 the asset description.
		// Boolean.parseBoolean treats anything but "true" (any case) as false.
		StringTokenizer st = new StringTokenizer(assetSelection.getDescription(),",");
		while (st.hasMoreTokens()) {
			boolean selected = Boolean.parseBoolean(st.nextToken());
			if (selected) {
				numberOfDescription++;
				switch (i) {
				case 0: finDimd1Description = selected; BASELABELS[0][22] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); break;
				case 1: finDimd2Description = selected; BASELABELS[0][24] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); break;
				case 2: finDimd3Description = selected; BASELABELS[0][26] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); break;
				case 3: finDimd4Description = selected; BASELABELS[0][28] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); break;
				case 4: typeDescription = selected; BASELABELS[0][20] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); break;
				case 5: assetDescription = selected; BASELABELS[0][18] = LanguageHelper.getString("nl.quarara.fac.language", "Description"); break;
				}
			}
			i++;
		}
		// The asset description column is always included; it is counted here only if the
		// selection had not already counted it.
		if (! assetDescription) {
			numberOfDescription++;
		}		
		assetDescription = true;
		BASELABELS[0][18] = LanguageHelper.getString("nl.quarara.fac.language", "Description");
		int value;
		int maxSeqNbr = 0;
		
		// Scans the groups once for the highest seqNr, then again to place each short name.
		Collection c = AnalysisGroupBO.getAnalysisGroups(theSelections);
		Iterator e = c.iterator();
		while(e.hasNext()){
			AnalysisGroup analysisGroup = (AnalysisGroup)e.next();
			if (analysisGroup.getSeqNr() > maxSeqNbr){
				maxSeqNbr = analysisGroup.getSeqNr();
			}
		}
		GOVAssetSheetToCSV.maxSeqNbr = maxSeqNbr;

		if (maxSeqNbr > 0) {
			facdim_labels = new String[maxSeqNbr];
			e = c.iterator();
			
			while(e.hasNext()){
				AnalysisGroup analysisGroup = (AnalysisGroup)e.next();
				value = analysisGroup.getSeqNr() - 1;
				facdim_labels[value] = analysisGroup.getShortName() ;
			}
		}
		// 24 fixed non-null base labels plus 5 trailing labels give the 29. For example, with
		// maxSeqNbr 3 and two descriptions, the header has 34 columns.
		LABELS = new String[1][29+maxSeqNbr+numberOfDescription];
		int index = 0;
		// Only non-null slots 0 to 30 are copied, in order, so unselected description columns
		// vanish from the header.
		for (i = 0;i<31; i++) {
			if (BASELABELS[0][i] != null) {
				LABELS[0][index++] =  BASELABELS[0][i];
			}
		}
		if (maxSeqNbr > 0) {
			for (i=index;i<index+maxSeqNbr;i++) {
				LABELS[0][i] =  facdim_labels[i-index];
			}
		}
		// Trailing labels follow the dimension and analysis group labels
		i = index + maxSeqNbr;
		// The remaining cells are exactly the five trailing base labels from slot 31 onward,
		// because the width above reserved room for them.
		index = 0;
		for (;i<LABELS[0].length;i++) {
			LABELS[0][i] =  BASELABELS[0][31+index++];
		}

		DBData dbData = BOAdapter.getDBData(theSelections);
		Company company = (Company)CompanyBO.get(dbData, companyId)[0];

		// Boolean.valueOf gives false when the selection is missing.
		boolean governmentActivated = Boolean.valueOf((String)theSelections.get("governmentActivated")).booleanValue();
		assetSelection.governmentActivated = governmentActivated;
		assetSelection.ap = Integer.parseInt((String)theSelections.get("AccountingPrinciple"));
		
		GOVAssetSheetToCSV helper = new GOVAssetSheetToCSV(selections, assetSelection.getCollection(), LABELS, fmsHelper, fisHelper, company, finDimd1Description, finDimd2Description, finDimd3Description, finDimd4Description, finDimd5Description, typeDescription, assetDescription);
		helper.setIncludeDisinvested(assetSelection.getIncludeDisinvested());
		helper.setExcludeBookValueZero(assetSelection.getExcludeBookValueZero());

		// The whole CSV is built in memory by createCsv and written in one call.
		FileOutputStream output = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "csv"));
    
		output.write(helper.createCsv());
    
		output.close();
		// Logs out of the company and book year first, then ends the session, in reverse order of
		// the two logins.
		loginHelper.logout(environment, companyId, bookYear);
		loginHelper.logout();
	}

}
