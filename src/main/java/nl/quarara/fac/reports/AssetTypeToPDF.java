/*
 * Builds a PDF report that describes asset types, with each asset type after the first starting on
 * a new page. For each one it prints the common settings, then the financial and analysis
 * dimensions, then one block per accounting-principle default covering depreciation, interest and
 * the main accounts. The execute entry point logs in twice, loads the environment, picks an FMS or
 * FIS helper by the environment's operation area, writes the finished PDF bytes to a file and logs
 * out. Every table is built by calling setLayout, then createTable, then repeated setCell calls
 * each ended by addTableRow.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.GenericUsageEnum;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Stopwatch;

/**
 * Subclass of PdfHelper that fills the inherited document, table, defaultCell, value, translate
 * and bold fields through processObject and the private print helpers.
 */
public class AssetTypeToPDF extends PdfHelper
{
	public static final String CLASSNAME = AssetTypeToPDF.class.getName();
	
	private static final String FILENAME = "AssetType";
	
	private static final String REPORTTITLE = "AssetTypes";
	
	/**
	 * Current column layout chosen by setLayout; createTable reads these, so setLayout must run
	 * before each createTable call.
	 */
	private String labels[][];
	private int sizes[];
	private boolean rightAlign[];
	private float indent;
	
	/**
	 * Three-column layout with one row of empty headers.
	 */
	private static final String LABELS1[][] = {
		{"", "", ""}
	};
	/**
	 * Widths for label, colon separator and value; they sum to 400, the same total as SIZES4.
	 */
	private static final int SIZES1[] = {100, 10, 290};
	/**
	 * A new boolean array is all false, so no column in this layout is right-aligned.
	 */
	private static final boolean RIGHTALIGN1[] = new boolean[3];
	/**
	 * Four-column layout used for the main-accounts table, where the value column is split into
	 * account id and description.
	 */
	private static final String LABELS4[][] = {
		{"", "", "", ""}
	};
	/**
	 * 100 + 10 + 50 + 240 = 400, so the label and colon columns line up with those of the
	 * three-column tables.
	 */
	private static final int SIZES4[] = {100, 10, 50, 240};
	private static final boolean RIGHTALIGN4[] = new boolean[4];

	
	/**
	 * Stays null until the first object is processed, which is how processObject avoids a page
	 * break before the first asset type.
	 */
	private AssetType assetType = null;
	private Environment environment;
	private FMSHelper fmsHelper;
	private FISHelper fisHelper;
	private String companyId;
	private String bookYear;
	
	/**
	 * Besides passing everything to PdfHelper, keeps the environment, helpers, company and book
	 * year that the print methods use for names and account lookups.
	 */
	public AssetTypeToPDF(String reportTitle, String selections[][], Collection collection, Environment environment, FMSHelper fmsHelper, FISHelper fisHelper, String companyId, String bookYear) throws Exception
	{
		super(reportTitle, selections, collection, fmsHelper, fisHelper, companyId, bookYear);
		
		// Page size is 1000 by 1400 points, set on the inherited document before any content is
		// written.
		document.setPageSize(new Rectangle(1000f, 1400f));
		
		this.environment = environment;
		this.fmsHelper = fmsHelper;
		this.fisHelper = fisHelper;
		this.companyId = companyId;
		this.bookYear = bookYear;
	}
	
	@Override
	protected void processObject(Object object) throws Exception
	{
		// Every asset type starts with a fresh three-column table.
		setLayout(1);
		createTable(true, labels, sizes, rightAlign, null);

		// A page break is needed only from the second asset type onward; the previous asset type
		// is still in the field at this point.
		if(assetType != null)
		{
			value[1] = null;
			value[2] = null;
			document.newPage();
		}
		// Throws ClassCastException if the collection holds anything other than AssetType.
		assetType = (AssetType)object;
		
	
		// The print methods read the assetType field, so it must be assigned before they run.
		printCommon();
		printDimensions();
		
		printAccountingPrincipleDefaults();
	}
	
	private void printCommon() throws Exception
	{
		// Writes a heading row at the default indent; the rows after the empty row are indented by
		// 10.
		setCell(0, "Common", true, true);
		addTableRow();

		addEmptyTableRow();
		
		indent = 10f;
		defaultCell.setIndent(indent);
		
		setCell(0, "Common", true, true);
		addTableRow();

		setCell(0, "Id", true, false);
		setCell(1, ":", false, false);
		setCell(2, assetType.getId(), false, false);
		addTableRow();
		
		// This row sets no column 1 cell, so its separator depends on what the previous row left
		// in that column.
		setCell(0, "Description", true, false);
		setCell(2, assetType.getDescription(), false, false);
		addTableRow();
		
		// The whole block is printed only when principle 2 is used, so its InUse row always shows
		// true.
		if(assetType.getAccountingPrinciple2IsUsed())
		{
			setCell(0, "AccountingPrinciple2", true, true);
			setCell(1, null, false, false);
			setCell(2, null, false, false);
			addTableRow();
			
			setCell(0, "InUse", true, false);
			setCell(1, ":", false, false);
			// Concatenating with an empty string turns the boolean into the text true or false.
			setCell(2, assetType.getAccountingPrinciple2IsUsed()+"", true, false);
			addTableRow();
			
			setCell(0, "DifferentAcquisitionValue", true, false);
			setCell(2, assetType.getUseDifferentAcquisitionValues()+"", true, false);
			addTableRow();
		}
		
		// Columns 1 and 2 are cleared so that the heading row shows no separator or value.
		setCell(0, "Other", true, true);
		setCell(1, null, false, false);
		setCell(2, null, false, false);
		addTableRow();

		setCell(0, "LimitedDepreciation", true, false);
		setCell(1, ":", false, false);
		setCell(2, assetType.getLimitedDepreciation()+"", true, false);
		addTableRow();

		setCell(0, "DepreciateBeyondEconomicLife", true, false);
		setCell(1, ":", false, false);
		setCell(2, assetType.getDepreciateBeyondEconomicLife()+"", true, false);
		addTableRow();

		setCell(0, "ExclWriteOff", true, false);
		setCell(2, assetType.getExclWriteOff()+"", true, false);
		addTableRow();

		setCell(0, "NotUsedAnymore", true, false);
		setCell(2, assetType.getNotUsed()+"", true, false);
		addTableRow();
		
		addEmptyTableRow();
	}
	
	/**
	 * Starts a second table in the layout already set by processObject, placed 20 points below the
	 * previous one.
	 */
	private void printDimensions() throws Exception
	{
		createTable(true, labels, sizes, rightAlign, null);

		table.setSpacingBefore(20f);
		
		setCell(0, "Dimensions", true, true);
		value[1] = null;
		value[2] = null;
		addTableRow();
		
		addEmptyTableRow();
		
		indent = 10f;
		defaultCell.setIndent(indent);
		
		printFinancialDimensions();
		addEmptyTableRow();
		
		printFacDimensions();
	}

	/**
	 * Dimension names come from the environment, and each usage code is turned into text by
	 * GenericUsageEnum.getValue.
	 */
	private void printFinancialDimensions() throws Exception
	{
		setCell(0, "FinancialDimensions", true, true);
		addTableRow();

		// The colon is set once and shared by the dimension rows that follow.
		setCell(1, ":", false, false);
		
		setCell(0, environment.getName1(), false, false);
		setCell(2, GenericUsageEnum.getValue(assetType.getFinancialDimension1Usage()), false, false);
		addTableRow();
		
		setCell(0, environment.getName2(), false, false);
		setCell(2, GenericUsageEnum.getValue(assetType.getFinancialDimension2Usage()), false, false);
		addTableRow();
		
		setCell(0, environment.getName3(), false, false);
		setCell(2, GenericUsageEnum.getValue(assetType.getFinancialDimension3Usage()), false, false);
		addTableRow();
		
		setCell(0, environment.getName4(), false, false);
		setCell(2, GenericUsageEnum.getValue(assetType.getFinancialDimension4Usage()), false, false);
		addTableRow();
		
		// The fifth dimension is printed only when the environment's data library is non-empty.
		if(environment.getDataLib().length() > 0)
		{
			setCell(0, environment.getName5(), false, false);
			setCell(2, GenericUsageEnum.getValue(assetType.getFinancialDimension5Usage()), false, false);
			addTableRow();
		}
	}
	
	/**
	 * Lists analysis groups 1 to 6 that are set on the asset type, each marked Mandatory or
	 * Optional by its matching SeqNr flag.
	 */
	private void printFacDimensions() throws Exception
	{
		setCell(0, "Other", true, true);
		setCell(1, null, false, false);
		setCell(2, null, false, false);
		addTableRow();
		
		setCell(1, ":", false, false);
		
		boolean hasFACDimensions = false;
		if(assetType.getAnalysisGroup1() != null)
		{
			hasFACDimensions = true;
			setCell(0, assetType.getAnalysisGroup1().getName(), false, false);
			if(assetType.getSeqNr1Mandatory())
				setCell(2, "Mandatory", true, false);
			else
				setCell(2, "Optional", true, false);
			addTableRow();
		}
		if(assetType.getAnalysisGroup2() != null)
		{
			hasFACDimensions = true;
			setCell(0, assetType.getAnalysisGroup2().getName(), false, false);
			if(assetType.getSeqNr2Mandatory())
				setCell(2, "Mandatory", true, false);
			else
				setCell(2, "Optional", true, false);
			addTableRow();
		}
		if(assetType.getAnalysisGroup3() != null)
		{
			hasFACDimensions = true;
			setCell(0, assetType.getAnalysisGroup3().getName(), false, false);
			if(assetType.getSeqNr3Mandatory())
				setCell(2, "Mandatory", true, false);
			else
				setCell(2, "Optional", true, false);
			addTableRow();
		}
		if(assetType.getAnalysisGroup4() != null)
		{
			hasFACDimensions = true;
			setCell(0, assetType.getAnalysisGroup4().getName(), false, false);
			if(assetType.getSeqNr4Mandatory())
				setCell(2, "Mandatory", true, false);
			else
				setCell(2, "Optional", true, false);
			addTableRow();
		}
		if(assetType.getAnalysisGroup5() != null)
		{
			hasFACDimensions = true;
			setCell(0, assetType.getAnalysisGroup5().getName(), false, false);
			if(assetType.getSeqNr5Mandatory())
				setCell(2, "Mandatory", true, false);
			else
				setCell(2, "Optional", true, false);
			addTableRow();
		}
		if(assetType.getAnalysisGroup6() != null)
		{
			hasFACDimensions = true;
			setCell(0, assetType.getAnalysisGroup6().getName(), false, false);
			if(assetType.getSeqNr6Mandatory())
				setCell(2, "Mandatory", true, false);
			else
				setCell(2, "Optional", true, false);
			addTableRow();
		}
		
		// The closing empty row is added only if at least one group was printed, so a type with no
		// groups adds no blank row here.
		if(hasFACDimensions)
			addEmptyTableRow();
	}

	/**
	 * Prints one section per accounting-principle default of the asset type, each with
	 * depreciation rows, interest rows and, when a scheme is found, a main-accounts table.
	 */
	private void printAccountingPrincipleDefaults() throws Exception
	{
		// Journaling terms as an array; index i is paired with getMainAccountId(i + 1) in the
		// switch below.
		Object jte[] = JournalingsTermEnum.getCollection().toArray();
		String mainAccountId = "";

		// Declared outside the loop, so a principle number other than 1 to 4 reuses the previous
		// section's name, or null for the first section.
		String apName = null;
		
		// Builds the query handed to the asset type's collection getter, naming the
		// accountingPrinciple field.
		ExecutableQuery qry = QueryFactory.create(AssetTypeAccountingPrincipleDefault.class, null, "accountingPrinciple");
		Iterator iterator = assetType.getAccountingPrincipleDefaultsCollection(qry).iterator();
		while(iterator.hasNext())
		{
			AssetTypeAccountingPrincipleDefault assetTypeAccountingPrincipleDefault = (AssetTypeAccountingPrincipleDefault)iterator.next();
			
			switch (assetTypeAccountingPrincipleDefault.getAccountingPrinciple())
			{
				case 1:
					apName = environment.getAPName1();
					break;
				case 2:
					apName = environment.getAPName2();
					break;
				case 3:
					apName = environment.getAPName3();
					break;
				case 4:
					apName = environment.getAPName4();
					break;
			}
			
			// Each principle gets its own three-column table, created again because the
			// main-accounts part switches to the four-column layout.
			setLayout(1);
			createTable(true, labels, sizes, rightAlign, null);
			
			table.setSpacingBefore(20f);
			setCell(0, apName, false, true);
			value[1] = null;
			value[2] = null;
			addTableRow();
			
			addEmptyTableRow();
			
			indent = 10f;
			defaultCell.setIndent(indent);
			
			setCell(0, "Afschrijving en rente", true, true);
			addTableRow();
			
			setCell(1, ":", false, false);
			setCell(0, "CalculateDepreciations", true, false);
			setCell(2, assetTypeAccountingPrincipleDefault.getCalculateDepreciation()+"", true, false);
			addTableRow();

			// The method-specific rows are printed only when depreciation is calculated.
			if(assetTypeAccountingPrincipleDefault.getCalculateDepreciation())
			{
				setCell(0, "DepreciationMethod", true, false);
				setCell(2, DepreciationMethodEnum.getValue(assetTypeAccountingPrincipleDefault.getDepreciationMethod()), false, false);
				addTableRow();
				
				// Depreciation method codes: 2 degressive, 3 year percentage table, 11 and 12 annuity
				switch (assetTypeAccountingPrincipleDefault.getDepreciationMethod())
				{
					case 2:
						setCell(0, "Percentage", true, false);
						setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getDegressivePercentage(), true), false, false);
						addTableRow();
						break;
					case 3:
						if(assetTypeAccountingPrincipleDefault.getYearPercentageTable() != null)
						{
							setCell(0, "YearPercentageTable", true, false);
							setCell(2, assetTypeAccountingPrincipleDefault.getYearPercentageTable().getId() + " : " + assetTypeAccountingPrincipleDefault.getYearPercentageTable().getDescription(), false, false);
							addTableRow();
							// Clears the value column after the table row so the next row does not
							// carry the table text over.
							value[2] = null;
						}
						break;
					case 11:
						setCell(0, "Percentage", true, false);
						setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getAnnuityPercentage(), 3, true), false, false);
						addTableRow();
						
						if(assetTypeAccountingPrincipleDefault.getAnnuityInterestTable() != null)
						{
							setCell(0, "InterestTable", true, false);
							setCell(2, assetTypeAccountingPrincipleDefault.getAnnuityInterestTable().getId() + " : " + assetTypeAccountingPrincipleDefault.getAnnuityInterestTable().getDescription(), false, false);
							addTableRow();
							value[2] = null;
						}
						break;
					case 12:
						setCell(0, "Percentage", true, false);
						setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getAnnuityPercentage(), 3, true), false, false);
						addTableRow();
						break;
				}
				
				setCell(0, "StartPeriodHandlingPolicy", true, false);
				setCell(2, StartPeriodHandlingEnum.getValue(assetTypeAccountingPrincipleDefault.getStartPeriodHandlingMethod()), false, false);
				addTableRow();

				addEmptyTableRow();
				
				setCell(0, "DepreciationLife", true, false);
				// Zero prints as "-"; otherwise the integer is wrapped in a BigDecimal and
				// formatted with 0 decimals, so a life of 60 prints as 60.
				if(assetTypeAccountingPrincipleDefault.getDepreciatableLife() != 0)
					setCell(2, IBSDecimal.format(new BigDecimal(assetTypeAccountingPrincipleDefault.getDepreciatableLife()), 0, true), false, false);
				else
					setCell(2, "-", false, false);
				addTableRow();
				
				setCell(0, "ResidualValuePercentage", true, false);
				// Compared through doubleValue, so a scale such as 0.00 also counts as zero and
				// prints "-".
				if(assetTypeAccountingPrincipleDefault.getResidualPercentage().doubleValue() != 0d)
					setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getResidualPercentage(), true), false, false);
				else
					setCell(2, "-", false, false);
				addTableRow();
				
				setCell(0, "ResidualValueAmount", true, false);
				if(assetTypeAccountingPrincipleDefault.getResidualValue().doubleValue() != 0d)
					setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getResidualValue(), true), false, false);
				else
					setCell(2, "-", false, false);
				addTableRow();
				
				// This percentage applies only to asset types flagged to depreciate beyond
				// economic life.
				if(assetType.getDepreciateBeyondEconomicLife())
				{
					setCell(0, "BeyondEconomicLifePercentage", true, false);
					if(assetTypeAccountingPrincipleDefault.getBeyondEconomicLifePercentage().doubleValue() != 0d)
						setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getBeyondEconomicLifePercentage(), true), false, false);
					else
						setCell(2, "-", false, false);
					addTableRow();
				}
			}
			
			// The interest rows are printed for every principle, whether or not depreciation is
			// calculated.
			addEmptyTableRow();
			setCell(0, "CalculateInterest", true, false);
			setCell(2, assetTypeAccountingPrincipleDefault.getCalculateInterest()+"", true, false);
			addTableRow();
			
			if(assetTypeAccountingPrincipleDefault.getCalculateInterest())
			{
				setCell(0, "InterestCalculationMethod", true, false);
				setCell(2, InterestCalculationMethodEnum.getValue(assetTypeAccountingPrincipleDefault.getInterestCalculationMethod()), false, false);
				addTableRow();
				
				// Interest method code 0 prints only the method name, with no percentage or table
				// rows.
				if(assetTypeAccountingPrincipleDefault.getInterestCalculationMethod() != 0)
				{
					setCell(0, "Percentage", true, false);
					if(assetTypeAccountingPrincipleDefault.getInterestPercentage().doubleValue() != 0d)
						setCell(2, IBSDecimal.format(assetTypeAccountingPrincipleDefault.getInterestPercentage(), 3, true), false, false);
					else
						setCell(2, "-", false, false);
					addTableRow();
					
					if(assetTypeAccountingPrincipleDefault.getInterestTable() != null)
					{
						setCell(0, "InterestTable", true, false);
						setCell(2, assetTypeAccountingPrincipleDefault.getInterestTable().getId() + " : " + assetTypeAccountingPrincipleDefault.getInterestTable().getDescription(), false, false);
						addTableRow();
						value[2] = null;
					}
				}
			}
	
			addEmptyTableRow();
			
			// When no scheme is found, continue skips the main-accounts table, and the trailing
			// empty row was already added just above.
			MainAccountScheme mainAccountScheme = MainAccountSchemeBO.getMainAccountSchemeToUse(assetType, assetTypeAccountingPrincipleDefault.getAccountingPrinciple(), 9999, 99);
			if(mainAccountScheme == null)
				continue;
			
			// Switches to four columns: term name, colon, account id and account description.
			setLayout(4);
			createTable(true, labels, sizes, rightAlign, null);
	
			indent = 10f;
			defaultCell.setIndent(indent);
			
			setCell(0, "MainAccounts", true, true);
			setCell(1, null, false, false);
			setCell(2, null, false, false);
			setCell(3, null, false, false);
			addTableRow();
			
			setCell(1, ":", false, false);
			for(int i=0; i<jte.length; i++)
			{
				// The last two journaling terms only apply when depreciating beyond economic life
				if(!assetType.getDepreciateBeyondEconomicLife() && (i == 9 || i == 10))
					continue;
				
				NameValuePair pair = (NameValuePair)jte[i];
				setCell(0, pair.getValue(), true, false);
				
				// Maps term index 0 to 10 onto scheme accounts 1 to 11; any higher index keeps the
				// previous mainAccountId.
				switch (i)
				{
					case 0:
						mainAccountId = mainAccountScheme.getMainAccountId1();
						break;
					case 1:
						mainAccountId = mainAccountScheme.getMainAccountId2();
						break;
					case 2:
						mainAccountId = mainAccountScheme.getMainAccountId3();
						break;
					case 3:
						mainAccountId = mainAccountScheme.getMainAccountId4();
						break;
					case 4:
						mainAccountId = mainAccountScheme.getMainAccountId5();
						break;
					case 5:
						mainAccountId = mainAccountScheme.getMainAccountId6();
						break;
					case 6:
						mainAccountId = mainAccountScheme.getMainAccountId7();
						break;
					case 7:
						mainAccountId = mainAccountScheme.getMainAccountId8();
						break;
					case 8:
						mainAccountId = mainAccountScheme.getMainAccountId9();
						break;
					case 9:
						mainAccountId = mainAccountScheme.getMainAccountId10();
						break;
					case 10:
						mainAccountId = mainAccountScheme.getMainAccountId11();
						break;
				}
				// Defaults shown when the scheme has no account for this term: "-" as id and an
				// empty description.
				value[2] = "-";
				value[3] = null;
				// An empty id leaves the "-" default in place, and no helper lookup is made.
				if(mainAccountId.length() > 0)
				{
					// fmsHelper is set only when the environment has an operation area; otherwise
					// the FIS helper path is taken.
					if(fmsHelper != null)
					{
						// With FMS, the id is unformatted and the description comes from the
						// name-value pair, staying null when no pair is found.
						value[2] = fmsHelper.unFormatId(mainAccountId, 0);
						pair = fmsHelper.getNameValuePair(mainAccountId, 0);
						if(pair != null)
							value[3] = pair.getValue();
					}
					else
					{
						value[2] = FISHelper.unFormatId(mainAccountId);	// Verwijder dummy omschrijvingstype van hoofdboekrekening
						// With FIS, the description is looked up with the company and book year.
						value[3] = fisHelper.getDescription(mainAccountId, companyId, bookYear + "", 0);
					}
				}
				setCell(2, value[2], false, false);
				setCell(3, value[3], false, false);
				addTableRow();
				// Resets the id and description columns after each row so the next term starts
				// from the defaults.
				value[2] = "-";
				value[3] = null;
			}
			addEmptyTableRow();
		}
	}

	/**
	 * Command-line wrapper: times the run when debug logging is on, exits with -1 after logging
	 * any exception and with 0 otherwise.
	 */
	public static void main(String[] args)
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
		catch (Exception e)
		{
			Log.error(e);
			System.exit(-1);
		}
		
		if(sw != null)
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
		
		System.exit(0);
	}

	/**
	 * Runs the whole report: parses arguments, logs in, loads the environment, builds the PDF from
	 * the selected asset types and writes it to a file.
	 */
	public static void execute(String[] args) throws Exception
	{
		if(Log.debug())
		{
			if(args.length > 0)
				for(int i=0; i<args.length; i++)
				{
					Log.debug(args[i]);
				}
		}
		
		// Arguments are first turned into selection pairs, which go into the report header, and
		// then into a map used for the lookups.
		String selections[][] = BatchJobHelper.getSelections(args);

		Map map = BatchJobHelper.getSelections(selections);
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		// A non-null message means the login failed; it is translated, logged and the method
		// returns without making a report.
		String message = loginHelper.login();
		if(message != null)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		
		// Uses the first environment returned for the facLib selection.
		Environment environment = (Environment)EnvironmentBO.get((String)map.get("facLib"))[0];
		String companyId = (String)map.get("Company");
		String bookYear = (String)map.get("BookYear");
		message = loginHelper.login(environment, companyId, bookYear);
		// For the second login, a blank message also counts as success.
		if(message != null && message.trim().length() > 0)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;
		// A non-blank operation area selects FMS; otherwise FIS is used, and exactly one of the
		// two helpers is non-null.
		if(environment.getOperationArea().trim().length() > 0)
			fmsHelper = new FMSHelper(loginHelper);
		else
			fisHelper = new FISHelper(loginHelper);
		
		AssetTypeToPDF assetTypeToPDF = new AssetTypeToPDF(REPORTTITLE, selections, AssetTypeBO.getAssetTypes(map), environment, fmsHelper, fisHelper, companyId, bookYear);
		
		// The complete PDF is built in memory by createPdf and then written to the file in one
		// call.
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
		fos.write(assetTypeToPDF.createPdf().toByteArray());
		fos.close();
		
		// Logs out of the environment session first, then the base login, in reverse order of the
		// logins.
		loginHelper.logout(environment, companyId, bookYear);
		loginHelper.logout();
	}
	
	/**
	 * Returning null means no columns are cumulated in this report.
	 */
	@Override
	protected int[] getColumnsToCumulate() throws Exception
	{
		return null;
	}

	/**
	 * Returning null means no levels are cumulated.
	 */
	protected int[] getLevelsToCumulate() throws Exception
	{
		return null;
	}

	/**
	 * Sets the column arrays for layout 1 (three columns) or 4 (four columns) and replaces value,
	 * translate and bold with new arrays of that size; any other number changes nothing.
	 */
	private void setLayout(int layout) throws Exception
	{
		int limit = 0;
		
		switch (layout)
		{
			case 1:
				labels = LABELS1;
				sizes = SIZES1;
				rightAlign = RIGHTALIGN1;
				value = new String[3];
				translate = new boolean[3];
				bold = new boolean[3];
				limit = 3;
				break;
			case 4:
				labels = LABELS4;
				sizes = SIZES4;
				rightAlign = RIGHTALIGN4;
				value = new String[4];
				translate = new boolean[4];
				bold = new boolean[4];
				limit = 4;
				break;
		}
		for(int i=0; i<limit; i++)
		{
			value[i] = null;
		}
	}

}
