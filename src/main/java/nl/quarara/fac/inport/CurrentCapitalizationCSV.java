/*
 * Imports assets from a semicolon-separated capitalization file, one asset per data row, and
 * writes each rejected row to an error CSV. execute logs in, reads the header and maps 58 fixed
 * field slots to header positions. It then feeds every later row to createAsset together with the
 * shared company, data set, optional FMSHelper and error stream. createAsset checks the row
 * against its asset type and then stores either a bare parent asset or, in one transaction, an
 * asset with a valuation and investment for accounting principle 1, plus a second pair for
 * principle 2 when the row asks for it. printColumnNames and printError write the error file so
 * that each error row lines up under the header written first.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.DateHelper;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.GenericUsageEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.bp.CurrentCapitalizationBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * All members are static. The class is used through main or execute and keeps no state between
 * rows apart from what execute passes to createAsset.
 */
public class CurrentCapitalizationCSV extends ImportCSVHelper
{
	/**
	 * Name of the input file, handed to ImportCSVHelper.getReader together with the selections and
	 * the job id.
	 */
	public static final String	FILENAME			= "CurrentCapitalization.csv";			//$NON-NLS-1$
	public static final String	CLASSNAME			= CurrentCapitalizationCSV.class.getName();
	/**
	 * Header names for slots 8 and 9. A value equal to "true", ignoring case, makes the row a
	 * parent asset or requests the second accounting principle.
	 */
	private static final String	IS_PARENT			= "isParent";					//$NON-NLS-1$
	private static final String	IS_AP2_PRESENT		= "isAP2Present";				//$NON-NLS-1$

	/**
	 * Count of field slots in the index table that execute builds. Slots 0 to 57 are each assigned
	 * once, and the row value buffer is made at least this long.
	 */
	private static final int numberOfColumns		= 58;

	/**
	 * Command-line entry point. It logs any exception from execute and exits with status -1.
	 * Otherwise it exits with 0, also when execute returns early after a failed login.
	 */
	public static void main( String[] inArgs )
	{
		try
		{
			CurrentCapitalizationCSV.execute( inArgs );
		}
		catch ( Exception e )
		{
			Log.error( e );
			System.exit( -1 );
		}
		System.exit( 0 );
	}

	/**
	 * Writes the error file's header: an "error" column, then the header names whose positions
	 * appear in the slot table. They follow the input file's own order, not slot order. For
	 * example, header id;note;description with note unmapped gives error;id;description;.
	 */
	protected static void printColumnNames( List inInputColumnNames, int[] inRequieredColumnsIndexes, FileOutputStream inFOS ) throws Exception
	{

		// This leading column holds the message that printError writes first on each error row.
		inFOS.write( "error;".getBytes() );
		Iterator i = inInputColumnNames.iterator();
		int ind = 0;
		while ( i.hasNext() )
		{
			String col = (String) i.next();
			// A header position is written when some field slot maps to it.
			if ( isMapped( inRequieredColumnsIndexes, ind ) )
			{
				inFOS.write( (col + ';').getBytes() );
			}
			ind++;
		}
		inFOS.write( FacConstants.EOL.getBytes() );
	}

	/**
	 * Writes one rejected row: the message, then each value whose position is in the slot table.
	 * It uses the same position test as printColumnNames, so values fall under their headers. A
	 * null value becomes an empty cell, so the row keeps its width.
	 */
	protected static void printError( String[] inColumnValues, int[] inRequieredColumnsIndexes, String inMessage, FileOutputStream inFOS )
			throws Exception
	{
		inFOS.write( (inMessage + ';').getBytes() );
		for ( int i = 0; i < inColumnValues.length; i++ )
		{
			if ( isMapped( inRequieredColumnsIndexes, i ) )
			{
				if ( inColumnValues[i] != null )
				{
					inFOS.write( (inColumnValues[i] + ';').getBytes() );
				}
				else
				{
					inFOS.write( ";".getBytes() );
				}
			}
		}
		inFOS.write( FacConstants.EOL.getBytes() );
	}

	/**
	 * Runs the whole import. It parses the selections from the arguments, logs in, opens the input
	 * and error files, then processes rows one by one until readLine returns null. Each row
	 * succeeds or fails on its own: a failure is written to the error file and the loop moves on.
	 * It ends by logging out and appending a count line to the error file.
	 */
	public static void execute( String[] inArgs ) throws Exception
	{
		if ( Log.debug() && (inArgs.length > 0) )
		{
			for ( int i = 0; i < inArgs.length; i++ )
			{
				Log.debug( inArgs[i] );
			}
		}

		// The arguments are first split into groups and then folded into one map. Keys read from
		// it later include facLib and Company.
		String[][] serviceArgs = BatchJobHelper.getSelections( inArgs );
		Map selections = BatchJobHelper.getSelections( serviceArgs );

		LoginHelper loginHelper = BatchJobHelper.getLoginHelper( selections );
		// A non-null result is a message key. It is translated and logged, and the import stops
		// before the input or error file is opened.
		String errorMessage = loginHelper.login();
		if ( errorMessage != null )
		{
			errorMessage = LanguageHelper.getString( "nl.quarara.fac.language", errorMessage );
			Log.error( errorMessage );
			return;
		}
		String jobId = BatchJobHelper.getContextName( inArgs );
		BufferedReader aReader = ImportCSVHelper.getReader( selections, CurrentCapitalizationCSV.FILENAME, jobId );

		// The first line is taken as the header; every line after it is a data row.
		String firstLine = aReader.readLine();
		List columnNames = ImportCSVHelper.getColumnNames( firstLine );

		// Each slot holds the header position of one named field, or -1 when indexOf does not find
		// the name, so a file may order its columns freely. Slots that createAsset reads without a
		// -1 test must be present, because a -1 there makes the array access throw. These are id,
		// description, typeId, finDimId1 to 5, isParent, isAP2Present, startUsePeriod and
		// startUseYear. Example: if description is the third header, slot 1 holds 2.
		int[] requieredColumnsIndexes = new int[numberOfColumns];
		requieredColumnsIndexes[0] = columnNames.indexOf( "id" );
		requieredColumnsIndexes[1] = columnNames.indexOf( "description" );
		requieredColumnsIndexes[2] = columnNames.indexOf( "typeId" );
		requieredColumnsIndexes[3] = columnNames.indexOf( "finDimId1" );
		requieredColumnsIndexes[4] = columnNames.indexOf( "finDimId2" );
		requieredColumnsIndexes[5] = columnNames.indexOf( "finDimId3" );
		requieredColumnsIndexes[6] = columnNames.indexOf( "finDimId4" );
		requieredColumnsIndexes[7] = columnNames.indexOf( "finDimId5" );
		requieredColumnsIndexes[8] = columnNames.indexOf( CurrentCapitalizationCSV.IS_PARENT );
		requieredColumnsIndexes[9] = columnNames.indexOf( CurrentCapitalizationCSV.IS_AP2_PRESENT );
		requieredColumnsIndexes[10] = columnNames.indexOf( "parentId" );
		requieredColumnsIndexes[11] = columnNames.indexOf( "postedAcquisitionBalance" );
		requieredColumnsIndexes[12] = columnNames.indexOf( "negativeInvestment" );
		// Slot numbers are fixed by createAsset, not by the order of these lines. loan and
		// payOffYearAmount sit in slots 50 and 51 although they are set here among the principle 1
		// fields.
		requieredColumnsIndexes[50] = columnNames.indexOf( "loan" );
		requieredColumnsIndexes[51] = columnNames.indexOf( "payOffYearAmount" );
		requieredColumnsIndexes[13] = columnNames.indexOf( "acquisitionDate" );
		requieredColumnsIndexes[14] = columnNames.indexOf( "startUsePeriod" );
		requieredColumnsIndexes[15] = columnNames.indexOf( "startUseYear" );
		requieredColumnsIndexes[16] = columnNames.indexOf( "periodForJournalization" );
		requieredColumnsIndexes[17] = columnNames.indexOf( "bookYearForJournalization" );
		requieredColumnsIndexes[18] = columnNames.indexOf( "historicalPeriod" );
		requieredColumnsIndexes[19] = columnNames.indexOf( "historicalYear" );
		requieredColumnsIndexes[20] = columnNames.indexOf( "depreciationMethod" );
		requieredColumnsIndexes[21] = columnNames.indexOf( "degressivePercentage" );
		requieredColumnsIndexes[22] = columnNames.indexOf( "yearPercentageTableId" );
		requieredColumnsIndexes[23] = columnNames.indexOf( "startDepreciationBookYear" );
		requieredColumnsIndexes[24] = columnNames.indexOf( "startDepreciationPeriod" );
		requieredColumnsIndexes[25] = columnNames.indexOf( "depreciatableLife" );
		requieredColumnsIndexes[26] = columnNames.indexOf( "residualValue" );
		requieredColumnsIndexes[27] = columnNames.indexOf( "depreciationPaused" );
		requieredColumnsIndexes[28] = columnNames.indexOf( "interestCalculationMethod" );
		requieredColumnsIndexes[29] = columnNames.indexOf( "interestTableId" );
		requieredColumnsIndexes[30] = columnNames.indexOf( "interestPercentage" );
		requieredColumnsIndexes[31] = columnNames.indexOf( "numberOfDepreciatedPeriods" );
		requieredColumnsIndexes[32] = columnNames.indexOf( "postedDepreciationBalance" );
		requieredColumnsIndexes[33] = columnNames.indexOf( "residualPercentage" );
		requieredColumnsIndexes[34] = columnNames.indexOf( "annuityPercentage" );
		// The annuity interest tables use slots 56 and 57, and the beyond-economic-life fields use
		// 52 to 55, after the two main blocks.
		requieredColumnsIndexes[56] = columnNames.indexOf( "annuityInterestTableId" );
		requieredColumnsIndexes[52] = columnNames.indexOf( "beyondEconomicLifePercentage" );
		requieredColumnsIndexes[53] = columnNames.indexOf( "postedDepreciationBalanceBeyondEconomicLife" );

		// Slots 35 to 49, 54, 55 and 57 carry the principle 2 settings. createAsset reads them
		// only when isAP2Present is true. The one exception is the depreciationMethod2 and
		// depreciatableLife2 check, which runs for every row that has a method2 value.
		requieredColumnsIndexes[35] = columnNames.indexOf( "depreciationMethod2" );
		requieredColumnsIndexes[36] = columnNames.indexOf( "degressivePercentage2" );
		requieredColumnsIndexes[37] = columnNames.indexOf( "yearPercentageTableId2" );
		requieredColumnsIndexes[38] = columnNames.indexOf( "startDepreciationBookYear2" );
		requieredColumnsIndexes[39] = columnNames.indexOf( "startDepreciationPeriod2" );
		requieredColumnsIndexes[40] = columnNames.indexOf( "depreciatableLife2" );
		requieredColumnsIndexes[41] = columnNames.indexOf( "residualValue2" );
		requieredColumnsIndexes[42] = columnNames.indexOf( "depreciationPaused2" );
		requieredColumnsIndexes[43] = columnNames.indexOf( "interestCalculationMethod2" );
		requieredColumnsIndexes[44] = columnNames.indexOf( "interestTableId2" );
		requieredColumnsIndexes[45] = columnNames.indexOf( "interestPercentage2" );
		requieredColumnsIndexes[46] = columnNames.indexOf( "numberOfDepreciatedPeriods2" );
		requieredColumnsIndexes[47] = columnNames.indexOf( "postedDepreciationBalance2" );
		requieredColumnsIndexes[48] = columnNames.indexOf( "residualPercentage2" );
		requieredColumnsIndexes[49] = columnNames.indexOf( "annuityPercentage2" );
		requieredColumnsIndexes[57] = columnNames.indexOf( "annuityInterestTableId2" );
		requieredColumnsIndexes[54] = columnNames.indexOf( "beyondEconomicLifePercentage2" );
		requieredColumnsIndexes[55] = columnNames.indexOf( "postedDepreciationBalanceBeyondEconomicLife2" );


		// The error file is created before any row is read and gets its header at once, so it
		// exists even when every row succeeds.
		FileOutputStream errorsFOS = ImportCSVHelper.createErrorOutputStream( inArgs, "CurrentCapitalizationErrors", "csv" );
		printColumnNames( columnNames, requieredColumnsIndexes, errorsFOS );

		// Element 0 of the result array is the looked-up object; the company lookup below uses the
		// same pattern.
		Environment environment = (Environment) EnvironmentBO.get( (String) selections.get( "facLib" ) )[0];
		String companyIdFromSelection = (String) selections.get( "Company" );

		DBData dbData = BOAdapter.getDBData( selections );
		Company company = (Company) CompanyBO.get( dbData, companyIdFromSelection )[0];

		// Asset types are looked up by data set. The company id serves as the data set id unless
		// the company names a data set of its own.
		String dataSetId = companyIdFromSelection;
		if ( company.getDataSetId() != null )
		{
			dataSetId = company.getDataSetId();
		}

		FMSHelper fmsHelper = null;
		// A non-blank operation area switches on the FMS path: an FMSHelper is made and a second
		// login is done for the company and its current book year. If that login fails, the user
		// is logged out and the import stops. Without an operation area, fmsHelper stays null and
		// createAsset formats ids through FISHelper instead.
		if ( environment.getOperationArea().trim().length() > 0 )
		{
			fmsHelper = new FMSHelper( loginHelper );
			errorMessage = loginHelper.login( environment, companyIdFromSelection, company.getCurrentBookYear() + "" );
			if ( (errorMessage != null) && (errorMessage.trim().length() > 0) )
			{
				Log.error( errorMessage );
				loginHelper.logout();
				return;
			}
		}

		int countRead = 0;
		int countSuccess = 0;
		String nextLine = aReader.readLine();

		// The buffer is at least as long as both the header and the slot table. getColumnValues
		// receives it for each row, and its returned array replaces it.
		String[] columnValues = new String[Math.max( columnNames.size(), numberOfColumns )];
		while ( nextLine != null )
		{
			countRead++;
			columnValues = ImportCSVHelper.getColumnValues( nextLine, columnValues );
			try
			{
				// createAsset returns false after writing its own error row, so only true results
				// raise countSuccess.
				if ( CurrentCapitalizationCSV.createAsset( columnValues, requieredColumnsIndexes, dbData, company, dataSetId, fmsHelper, loginHelper.getUser(), errorsFOS ) )
				{
					countSuccess++;
				}
			}
			catch ( Exception e )
			{
				if ( Log.debug() )
				{
					e.printStackTrace();
				}
				// Exceptions that escape createAsset are written here with the exception's
				// message. An example is a NumberFormatException from an integer column parsed
				// before any transaction begins.
				CurrentCapitalizationCSV.printError( columnValues, requieredColumnsIndexes, e.getMessage(), errorsFOS );
			}

			nextLine = aReader.readLine();
		}

		// The FMS session is closed only if it was opened above; the base login is closed in
		// either case.
		if ( fmsHelper != null )
		{
			loginHelper.logout( environment, companyIdFromSelection, company.getCurrentBookYear() + "" );
		}
		loginHelper.logout();

		// The summary tokens are the number of rows read and the number that failed. For 10 rows
		// read with 7 stored, the line is built from 10 and 3.
		TokenList tl = new TokenList();
		tl.addNonTranslatable( countRead + "" );
		tl.addNonTranslatable( (countRead - countSuccess) + "" );
		String errorsMessage = LanguageHelper.getString( "nl.quarara.fac.language", "Processed_failed", tl ) + FacConstants.EOL;
		errorsFOS.write( errorsMessage.getBytes() );

		errorsFOS.close();

	}

	/**
	 * Creates the asset of one CSV row with its valuations and investments.
	 *
	 * @return true when the row was stored, false when an error was written
	 */
	private static boolean createAsset( String[] inColumnValues, int[] inRequieredColumnsIndexes, DBData inDBData, Company inCompany, String inDataSetId,
			FMSHelper inFMSHelper, String inUser, FileOutputStream inErrorsFOS ) throws Exception
	{
		/* FIN_DIM_ID_1 */
		String finDimId1 = inColumnValues[inRequieredColumnsIndexes[3]];
		// A leading apostrophe is stripped from each dimension id before the checks, so '0042 is
		// checked and stored as 0042.
		if ( finDimId1.startsWith( "\'" ) )
		{
			finDimId1 = finDimId1.substring( 1 );
		}
		/* FIN_DIM_ID_2 */
		String finDimId2 = inColumnValues[inRequieredColumnsIndexes[4]];
		if ( finDimId2.startsWith( "\'" ) )
		{
			finDimId2 = finDimId2.substring( 1 );
		}
		/* FIN_DIM_ID_3 */
		String finDimId3 = inColumnValues[inRequieredColumnsIndexes[5]];
		if ( finDimId3.startsWith( "\'" ) )
		{
			finDimId3 = finDimId3.substring( 1 );
		}
		/* FIN_DIM_ID_4 */
		String finDimId4 = inColumnValues[inRequieredColumnsIndexes[6]];
		if ( finDimId4.startsWith( "\'" ) )
		{
			finDimId4 = finDimId4.substring( 1 );
		}
		/* FIN_DIM_ID_5 */
		String finDimId5 = inColumnValues[inRequieredColumnsIndexes[7]];
		if ( finDimId5.startsWith( "\'" ) )
		{
			finDimId5 = finDimId5.substring( 1 );
		}

		String assetTypeId = inColumnValues[inRequieredColumnsIndexes[2]];
		Object[] oa = AssetTypeBO.get( inDBData, inDataSetId, assetTypeId );
		// Element 0 is the asset type. When it is null, element 1 of the same lookup supplies the
		// text for the error row.
		AssetType assetType = (AssetType) AssetTypeBO.get( inDBData, inDataSetId, assetTypeId )[0];

		if ( assetType == null )
		{
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, "Type: " + (String) oa[1], inErrorsFOS );
			return false;
		}

		// The asset type's second-principle flag and the isAP2Present value must agree: a true
		// flag needs "true" in any case, and a false flag forbids it. For example, a true flag
		// with "TRUE" passes, while "yes" or a blank value is rejected with the usage-2 text.
		if ( assetType.getAccountingPrinciple2IsUsed() && !("true".equals( inColumnValues[inRequieredColumnsIndexes[9]].toLowerCase() )) )
		{
			String message = "AccountingPrinciple2: " + GenericUsageEnum.getValue( 2 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}
		if ( !assetType.getAccountingPrinciple2IsUsed() && "true".equals( inColumnValues[inRequieredColumnsIndexes[9]].toLowerCase() ) )
		{
			String message = "AccountingPrinciple2: " + GenericUsageEnum.getValue( 0 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}

		// Each of the five dimensions is checked the same way against its usage code on the asset
		// type. Code 2 with a blank id rejects the row, code 0 with a non-blank id rejects it, and
		// any other code accepts both. The error text is the dimension name plus
		// GenericUsageEnum's text for that code.
		if ( (assetType.getFinancialDimension1Usage() == 2) && (finDimId1.trim().length() == 0) )
		{
			String message = "finDimId1: " + GenericUsageEnum.getValue( 2 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}
		else if ( (assetType.getFinancialDimension1Usage() == 0) && (finDimId1.trim().length() > 0) )
		{
			String message = "finDimId1: " + GenericUsageEnum.getValue( 0 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}

		if ( (assetType.getFinancialDimension2Usage() == 2) && (finDimId2.trim().length() == 0) )
		{
			String message = "finDimId2: " + GenericUsageEnum.getValue( 2 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}
		else if ( (assetType.getFinancialDimension2Usage() == 0) && (finDimId2.trim().length() > 0) )
		{
			String message = "finDimId2: " + GenericUsageEnum.getValue( 0 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}

		if ( (assetType.getFinancialDimension3Usage() == 2) && (finDimId3.trim().length() == 0) )
		{
			String message = "finDimId3: " + GenericUsageEnum.getValue( 2 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}
		else if ( (assetType.getFinancialDimension3Usage() == 0) && (finDimId3.trim().length() > 0) )
		{
			String message = "finDimId3: " + GenericUsageEnum.getValue( 0 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}

		if ( (assetType.getFinancialDimension4Usage() == 2) && (finDimId4.trim().length() == 0) )
		{
			String message = "finDimId4: " + GenericUsageEnum.getValue( 2 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}
		else if ( (assetType.getFinancialDimension4Usage() == 0) && (finDimId4.trim().length() > 0) )
		{
			String message = "finDimId4: " + GenericUsageEnum.getValue( 0 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}

		if ( (assetType.getFinancialDimension5Usage() == 2) && (finDimId5.trim().length() == 0) )
		{
			String message = "finDimId5: " + GenericUsageEnum.getValue( 2 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}
		else if ( (assetType.getFinancialDimension5Usage() == 0) && (finDimId5.trim().length() > 0) )
		{
			String message = "finDimId5: " + GenericUsageEnum.getValue( 0 );
			CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
			return false;
		}

		// Ids are formatted only after the checks, so the blank tests above see the raw values. On
		// the FMS path only four dimensions are formatted, and the fifth is set to an empty string
		// whatever the file held.
		if ( inFMSHelper == null )
		{
			finDimId1 = FISHelper.formatId( finDimId1, 1 );
			finDimId2 = FISHelper.formatId( finDimId2, 2 );
			finDimId3 = FISHelper.formatId( finDimId3, 3 );
			finDimId4 = FISHelper.formatId( finDimId4, 4 );
			finDimId5 = FISHelper.formatId( finDimId5, 5 );
		}
		else
		{
			finDimId1 = inFMSHelper.formatId( finDimId1, 1 );
			finDimId2 = inFMSHelper.formatId( finDimId2, 2 );
			finDimId3 = inFMSHelper.formatId( finDimId3, 3 );
			finDimId4 = inFMSHelper.formatId( finDimId4, 4 );
			finDimId5 = "";
		}

		/* DEPRECIATION_METHOD */
		int depreciationMethod = 99;
		// 99 is kept when the column is missing or blank. A non-numeric value throws out of
		// createAsset to execute's catch.
		if ( (inRequieredColumnsIndexes[20] != -1) && (inColumnValues[inRequieredColumnsIndexes[20]] != null) && (inColumnValues[inRequieredColumnsIndexes[20]].trim().length() > 0) )
		{
			depreciationMethod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[20]] );
		}

		// For method 11, the depreciable life must divide evenly by the company's number of
		// periods. With 12 periods, 60 passes, while 30 leaves 6 and rejects the row. A blank life
		// counts as 0 and passes. A company with zero periods makes the remainder throw
		// ArithmeticException.
		if ( depreciationMethod == 11 )
		{
			int depreciatableLife = 0;
			/* DEPRECIATABLE_LIFE */
			if ( (inRequieredColumnsIndexes[25] != -1) && (inColumnValues[inRequieredColumnsIndexes[25]] != null) && (inColumnValues[inRequieredColumnsIndexes[25]].trim().length() > 0) )
			{
				depreciatableLife = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[25]].trim() );
			}
			if ( (depreciatableLife % inCompany.getNumberOfPeriods()) != 0 )
			{
				String message = "depreciatableLife_in_complete_years";
				CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
				return false;
			}
		}

		/* DEPRECIATION_METHOD2 */
		depreciationMethod = 99;
		// The same rule is applied to the second method and life, but only when
		// depreciationMethod2 is filled. Like the first check, it runs for parent and non-parent
		// rows alike, before anything is stored.
		if ( (inRequieredColumnsIndexes[35] != -1) && (inColumnValues[inRequieredColumnsIndexes[35]] != null) && (inColumnValues[inRequieredColumnsIndexes[35]].trim().length() > 0) )
		{
			depreciationMethod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[35]] );

			if ( depreciationMethod == 11 )
			{
				int depreciatableLife = 0;
				/* DEPRECIATABLE_LIFE */
				if ( (inRequieredColumnsIndexes[40] != -1) && (inColumnValues[inRequieredColumnsIndexes[40]] != null) && (inColumnValues[inRequieredColumnsIndexes[40]].trim().length() > 0) )
				{
					depreciatableLife = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[40]].trim() );
				}
				if ( (depreciatableLife % inCompany.getNumberOfPeriods()) != 0 )
				{
					String message = "depreciatableLife_in_complete_years";
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
					return false;
				}
			}
		}

		String description = inColumnValues[inRequieredColumnsIndexes[1]];
		if ( description.length() > 50 )
		{
			description = description.substring( 0, 49 );
		}
		// Starting values for the asset flags, which the two branches below change. documentNr 0
		// goes to the first investment, and the historical values stay 0 unless their columns are
		// filled.
		int documentNr = 0;
		String parentId = "";
		boolean parent = true;
		boolean subAsset = true;
		boolean currentCapitalization = true;
		boolean negativeInvestment = false;
		boolean loan = false;
		Date acquisitionDate = null;
		int historicalYear = 0;
		int historicalPeriod = 0;

		/* isParent */
		if ( "true".equals( inColumnValues[inRequieredColumnsIndexes[8]].toLowerCase() ) )
		{
			// Parent rows store only the asset: no valuation or investment is created. Its date is
			// today and its periods and years are 0, whatever the row's acquisition and start-use
			// columns hold.
			subAsset = false;
			currentCapitalization = false;
			// beginTransaction starts the work that commitTransaction ends. DBPersistenceManager
			// then yields that transaction so the error paths can pass it to
			// BOAdapter.investigate.
			BOAdapter.beginTransaction();
			DBTransaction transaction = DBPersistenceManager.getCurrentTransaction();
			try
			{
				oa = AssetBO.create( inDBData, inCompany.getId(), inColumnValues[inRequieredColumnsIndexes[0]], description, 0, inDataSetId, assetTypeId,
						"", parent, subAsset, false, loan, currentCapitalization, negativeInvestment, false, new Date(), 0, 0, 0, 0, null, finDimId1, finDimId2,
						finDimId3, finDimId4, finDimId5, 0, "", null, "" );

				// Element 1 of a create result holds an error text. When it is set, the row is
				// reported and the transaction is handed to investigate without a commit.
				if ( oa[1] != null )
				{
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, (String) oa[1], inErrorsFOS );
					BOAdapter.investigate( null, transaction );
					return false;
				}

				Asset releaseAsset = (Asset) oa[0];
				Log.info( releaseAsset.getId() );
				// Committing here makes the parent row count as a success in execute.
				BOAdapter.commitTransaction();
				return true;
			}
			catch ( Exception e )
			{
				// investigate receives the exception and the transaction and returns the message
				// written to the error file.
				String errMsg = BOAdapter.investigate( e, transaction );
				CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, errMsg, inErrorsFOS );
				return false;
			}
		}
		else
		{
			/* isParent == false */
			if ( (inRequieredColumnsIndexes[10] != -1) && (inColumnValues[inRequieredColumnsIndexes[10]] != null) && (inColumnValues[inRequieredColumnsIndexes[10]].trim().length() > 0) )
			{
				// A non-blank parentId links the asset to that parent and clears the parent flag.
				// Without one, the asset is stored as a parent while still flagged as sub-asset
				// and current capitalization.
				parentId = inColumnValues[inRequieredColumnsIndexes[10]].trim();
				parent = false;
			}

			/* NEGATIVE_INVESTMENT */
			if ( (inRequieredColumnsIndexes[12] != -1) && (inColumnValues[inRequieredColumnsIndexes[12]] != null) && "true".equals( inColumnValues[inRequieredColumnsIndexes[12]].toLowerCase() ) )
			{
				negativeInvestment = true;
			}
			/* LOAN */
			if ( (inRequieredColumnsIndexes[50] != -1) && (inColumnValues[inRequieredColumnsIndexes[50]] != null) && "true".equals( inColumnValues[inRequieredColumnsIndexes[50]].toLowerCase() ) )
			{
				loan = true;
			}
			// The loan flag must match the asset type's third-party-loan setting. Either mismatch,
			// a loan without the setting or the setting without a loan, rejects the row.
			boolean is3rdPartyLoan = assetType.getIs3rdPartyLoan();
			if ( (loan && !is3rdPartyLoan) || (!loan && is3rdPartyLoan) )
			{
				String message = "wrong_asset_type_combination_for_loan";
				CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, message, inErrorsFOS );
				return false;
			}

			/* PAY_OFF_YEAR_AMOUNT */
			BigDecimal payOffYearAmount;
			// Read before the transaction, but applied only after the asset exists, and only when
			// it is a loan with a non-zero amount.
			if ( (inRequieredColumnsIndexes[51] != -1) && (inColumnValues[inRequieredColumnsIndexes[51]] != null) && (inColumnValues[inRequieredColumnsIndexes[51]].trim().length() > 0) )
			{
				payOffYearAmount = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[51]].trim() );
			}
			else
			{
				payOffYearAmount = new BigDecimal( "0" );
			}

			/* acquisitionDate */
			if ( (inRequieredColumnsIndexes[13] != -1) && (inColumnValues[inRequieredColumnsIndexes[13]] != null)
					&& (inColumnValues[inRequieredColumnsIndexes[13]].trim().length() > 0) )
			{
				acquisitionDate = DateHelper.getDate( inColumnValues[inRequieredColumnsIndexes[13]] );
			}
			// Today's date is used when the column is absent or blank, or when DateHelper.getDate
			// returns null.
			if ( acquisitionDate == null )
			{
				acquisitionDate = new Date();
			}

			/* historicalPeriod */
			if ( (inRequieredColumnsIndexes[18] != -1) && (inColumnValues[inRequieredColumnsIndexes[18]] != null)
					&& (inColumnValues[inRequieredColumnsIndexes[18]].trim().length() > 0) )
			{
				// Historical period and year stay 0 when their columns are absent or blank, and
				// pass unchanged to AssetBO.create.
				historicalPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[18]].trim() );
			}
			/* historicalYear */
			if ( (inRequieredColumnsIndexes[19] != -1) && (inColumnValues[inRequieredColumnsIndexes[19]] != null)
					&& (inColumnValues[inRequieredColumnsIndexes[19]].trim().length() > 0) )
			{
				historicalYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[19]].trim() );
			}

			// All records for this row share one transaction, which is committed only at one of
			// the two success returns below.
			BOAdapter.beginTransaction();
			DBTransaction transaction = DBPersistenceManager.getCurrentTransaction();
			try
			{
				// startUsePeriod and startUseYear are parsed inline without a blank test. A blank
				// or missing value throws inside the try, the row is reported through investigate,
				// and the method ends with false.
				oa = AssetBO.create( inDBData, inCompany.getId(), inColumnValues[inRequieredColumnsIndexes[0]], description, 0, inDataSetId, assetTypeId,
						parentId, parent, subAsset, false, loan, currentCapitalization, negativeInvestment, false, acquisitionDate, Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[14]] ),
						Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[15]] ), historicalPeriod, historicalYear, null, finDimId1, finDimId2,
						finDimId3, finDimId4, finDimId5, 0, "", null, "" );

				if ( oa[1] != null )
				{
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, (String) oa[1], inErrorsFOS );
					BOAdapter.investigate( null, transaction );
					return false;
				}

				Asset releaseAsset = (Asset) oa[0];
				Log.info( releaseAsset.getId() );

				// The pay-off amount is set on the asset object after creation rather than passed
				// to create.
				if ( releaseAsset.getLoan() && (payOffYearAmount.doubleValue() != 0) )
				{
					releaseAsset.setPayOffYearAmount( payOffYearAmount );
				}

				//create investment	

				int bookPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[14]] );
				// The investment's book period and year start from the start-use values.
				// periodForJournalization and bookYearForJournalization replace them when filled.
				// Example: start-use period 3 with journalization period 5 books in period 5.
				int bookYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[15]] );
				if ( (inRequieredColumnsIndexes[16] != -1) && (inColumnValues[inRequieredColumnsIndexes[16]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[16]].trim().length() > 0) )
				{
					bookPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[16]] );
				}
				if ( (inRequieredColumnsIndexes[17] != -1) && (inColumnValues[inRequieredColumnsIndexes[17]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[17]].trim().length() > 0) )
				{
					bookYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[17]] );
				}

				// The posted acquisition balance becomes the investment amount for both
				// principles. A blank or missing value means zero.
				BigDecimal acquisitionValue;
				if ( (inRequieredColumnsIndexes[11] != -1) && (inColumnValues[inRequieredColumnsIndexes[11]] != null) && (inColumnValues[inRequieredColumnsIndexes[11]].trim().length() > 0) )
				{
					acquisitionValue = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[11]] );
				}
				else
				{
					acquisitionValue = new BigDecimal( "0" );
				}

				boolean depreciationPaused = false;

				/* DEPRECIATION_PAUSED */
				depreciationPaused = false;
				// Only the literal "true", ignoring case, pauses depreciation; any other text
				// leaves it running.
				if ( (inRequieredColumnsIndexes[27] != -1) && (inColumnValues[inRequieredColumnsIndexes[27]] != null) && "true".equals( inColumnValues[inRequieredColumnsIndexes[27]].toLowerCase() ) )
				{
					depreciationPaused = true;
				}

				BigDecimal degressivePercentage = new BigDecimal( "0" );
				BigDecimal annuityPercentage = new BigDecimal( "0" );
				String yearPercentageTable = "";
				String annuityInterestTable = "";

				/* DEPRECIATION_METHOD */
				depreciationMethod = 99;
				// The method is read again here because the method2 check above overwrote the
				// variable.
				if ( (inRequieredColumnsIndexes[20] != -1) && (inColumnValues[inRequieredColumnsIndexes[20]] != null) && (inColumnValues[inRequieredColumnsIndexes[20]].trim().length() > 0) )
				{
					depreciationMethod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[20]] );
				}

				// Only the parameter matching the chosen method is filled. Method 2 takes the
				// degressive percentage, 3 the year percentage table, and 11 the annuity
				// percentage and annuity interest table. Every other method passes zeros and empty
				// strings.
				if ( (depreciationMethod == 2) && (inRequieredColumnsIndexes[21] != -1) && (inColumnValues[inRequieredColumnsIndexes[21]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[21]].trim().length() > 0) )
				{
					degressivePercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[21]].trim() );
				}

				if ( (depreciationMethod == 3) && (inRequieredColumnsIndexes[22] != -1) && (inColumnValues[inRequieredColumnsIndexes[22]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[22]].trim().length() > 0) )
				{
					yearPercentageTable = inColumnValues[inRequieredColumnsIndexes[22]].trim();
				}
				if ( depreciationMethod == 11 )
				{
					if ( (inRequieredColumnsIndexes[34] != -1) && (inColumnValues[inRequieredColumnsIndexes[34]] != null)
							&& (inColumnValues[inRequieredColumnsIndexes[34]].trim().length() > 0) )
					{
						annuityPercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[34]].trim() );
					}
					if ( (inRequieredColumnsIndexes[56] != -1) && (inColumnValues[inRequieredColumnsIndexes[56]] != null)
							&& (inColumnValues[inRequieredColumnsIndexes[56]].trim().length() > 0) )
					{
						annuityInterestTable = inColumnValues[inRequieredColumnsIndexes[56]].trim();
					}
				}

				/* START_DEPRECIATION_BOOK_YEAR */
				int startDepreciationBookYear;
				// A blank start depreciation year or period falls back to startUseYear or
				// startUsePeriod, so depreciation begins at start of use unless the file says
				// otherwise.
				if ( (inRequieredColumnsIndexes[23] != -1) && (inColumnValues[inRequieredColumnsIndexes[23]] != null) && (inColumnValues[inRequieredColumnsIndexes[23]].trim().length() > 0) )
				{
					startDepreciationBookYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[23]] );
				}
				else
				{
					startDepreciationBookYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[15]] );
				}
				/* START_DEPRECIATION_PERIOD */
				int startDepreciationPeriod;
				if ( (inRequieredColumnsIndexes[24] != -1) && (inColumnValues[inRequieredColumnsIndexes[24]] != null) && (inColumnValues[inRequieredColumnsIndexes[24]].trim().length() > 0) )
				{
					startDepreciationPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[24]] );
				}
				else
				{
					startDepreciationPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[14]] );
				}

				/* RESIDUAL_VALUE */
				BigDecimal residualValue;
				if ( (inRequieredColumnsIndexes[26] != -1) && (inColumnValues[inRequieredColumnsIndexes[26]] != null) && (inColumnValues[inRequieredColumnsIndexes[26]].trim().length() > 0) )
				{
					residualValue = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[26]].trim() );
				}
				else
				{
					residualValue = new BigDecimal( "0" );
				}
				/* RESIDUAL_PERCENTAGE */
				BigDecimal residualPercentage;
				if ( (inRequieredColumnsIndexes[33] != -1) && (inColumnValues[inRequieredColumnsIndexes[33]] != null) && (inColumnValues[inRequieredColumnsIndexes[33]].trim().length() > 0) )
				{
					residualPercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[33]].trim() );
				}
				else
				{
					residualPercentage = new BigDecimal( "0" );
				}

				int interestMethod = 0;
				BigDecimal interestPercentage = new BigDecimal( "0" );
				String interestTable = "";
				/* INTEREST_CALCULATION_METHOD */
				if ( (inRequieredColumnsIndexes[28] != -1) && (inColumnValues[inRequieredColumnsIndexes[28]] != null) && (inColumnValues[inRequieredColumnsIndexes[28]].trim().length() > 0) )
				{
					// The interest method defaults to 0, the percentage to zero and the table to
					// empty when their columns are missing or blank.
					interestMethod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[28]].trim() );
				}
				/* INTEREST_PERCENTAGE */
				if ( (inRequieredColumnsIndexes[30] != -1) && (inColumnValues[inRequieredColumnsIndexes[30]] != null) && (inColumnValues[inRequieredColumnsIndexes[30]].trim().length() > 0) )
				{
					interestPercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[30]].trim() );
				}
				/* INTEREST_TABLE_ID */
				if ( (inRequieredColumnsIndexes[29] != -1) && (inColumnValues[inRequieredColumnsIndexes[29]] != null) && (inColumnValues[inRequieredColumnsIndexes[29]].trim().length() > 0) )
				{
					interestTable = inColumnValues[inRequieredColumnsIndexes[29]].trim();
				}

				int depreciatableLife = 0;
				/* DEPRECIATABLE_LIFE */
				if ( (inRequieredColumnsIndexes[25] != -1) && (inColumnValues[inRequieredColumnsIndexes[25]] != null) && (inColumnValues[inRequieredColumnsIndexes[25]].trim().length() > 0) )
				{
					depreciatableLife = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[25]].trim() );
				}

				int numberOfDepreciatedPeriods = 0;
				/* NUMBER_OF_DEPRECIATED_PERIODS */
				if ( (inRequieredColumnsIndexes[31] != -1) && (inColumnValues[inRequieredColumnsIndexes[31]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[31]].trim().length() > 0) )
				{
					// The depreciated period count and the posted depreciation balance below
					// default to zero when their columns are missing or blank.
					numberOfDepreciatedPeriods = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[31]].trim() );
				}

				/* POSTED_DEPRECIATION_BALANCE */
				BigDecimal postedDepreciationBalance;
				if ( (inRequieredColumnsIndexes[32] != -1) && (inColumnValues[inRequieredColumnsIndexes[32]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[32]].trim().length() > 0) )
				{
					postedDepreciationBalance = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[32]].trim() );
				}
				else
				{
					postedDepreciationBalance = new BigDecimal( "0" );
				}

				/* BEYOND_ECONOMIC_LIFE_PERCENTAGE */
				BigDecimal beyondEconomicLifePercentage;
				// The beyond-economic-life percentage is passed to ValuationBO.create. The
				// matching posted balance read next is instead set on the valuation afterwards.
				if ( (inRequieredColumnsIndexes[52] != -1) && (inColumnValues[inRequieredColumnsIndexes[52]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[52]].trim().length() > 0) )
				{
					beyondEconomicLifePercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[52]].trim() );
				}
				else
				{
					beyondEconomicLifePercentage = new BigDecimal( "0" );
				}

				/* POSTED_DEPRECIATION_BALANCE_BEYOND_ECONOMIC_LIFE */
				BigDecimal postedDepreciationBalanceBeyondEconomicLife;
				if ( (inRequieredColumnsIndexes[53] != -1) && (inColumnValues[inRequieredColumnsIndexes[53]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[53]].trim().length() > 0) )
				{
					postedDepreciationBalanceBeyondEconomicLife = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[53]].trim() );
				}
				else
				{
					postedDepreciationBalanceBeyondEconomicLife = new BigDecimal( "0" );
				}

				/* ACCOUNTING_PRINCIPLE */
				oa = ValuationBO.create( inDBData, inCompany.getId(), releaseAsset.getCora(), releaseAsset.getId(), 1, depreciationMethod, degressivePercentage,
						annuityInterestTable, annuityPercentage, yearPercentageTable, 1, startDepreciationBookYear, startDepreciationPeriod, depreciatableLife, residualValue,
						residualPercentage, depreciationPaused, interestMethod, interestTable, interestPercentage, numberOfDepreciatedPeriods, 0, 0, postedDepreciationBalance,
						new BigDecimal( 0 ), new BigDecimal( 0 ), new BigDecimal( 0 ), 0, 0, beyondEconomicLifePercentage );

				// The principle 1 valuation is created from the values gathered above, with 0 for
				// several counts and amounts. A non-null element 1 reports the row without a
				// commit.
				if ( oa[1] != null )
				{
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, (String) oa[1], inErrorsFOS );
					BOAdapter.investigate( null, transaction );
					return false;
				}

				Valuation releaseValuation = (Valuation) oa[0];
				Log.info( releaseValuation.getAssetId() + " " + releaseValuation.getAccountingPrinciple() );

				// Set on the returned valuation object, which is then passed to the investment
				// below.
				releaseValuation.setPostedDepreciationBalanceBeyondEconomicLife( postedDepreciationBalanceBeyondEconomicLife );

				int sequenceNumber = 0;

				// A fresh CurrentCapitalizationBP is built from the company for each principle.
				// sequenceNumber counts this row's investments: 1 for principle 1 and 2 for
				// principle 2.
				CurrentCapitalizationBP bp = new CurrentCapitalizationBP( inCompany );

				sequenceNumber++;
				// documentNr is still 0 on this first call. The returned Transaction supplies the
				// number that the second investment reuses.
				oa = bp.createCurrentCapitalizationInvestment( documentNr, sequenceNumber, "", releaseAsset, releaseAsset.getStartUseYear(), releaseAsset.getStartUsePeriod(), bookYear, bookPeriod,
						acquisitionValue, releaseValuation, inUser );
				if ( oa[1] != null )
				{
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, (String) oa[1], inErrorsFOS );
					BOAdapter.investigate( null, transaction );
					return false;
				}
				// Without "true" in isAP2Present, the row ends here with one valuation and one
				// investment. The asset type check earlier allows this only for types that do not
				// use principle 2.
				if ( !"true".equals( inColumnValues[inRequieredColumnsIndexes[9]].toLowerCase() ) )
				{
					BOAdapter.commitTransaction();
					return true;
				}

				// Both investments of a row share this document number.
				Transaction t2 = (Transaction) oa[0];
				documentNr = t2.getDocumentNr();

				depreciationPaused = false;
				/* DEPRECIATION_PAUSED2 */
				if ( (inRequieredColumnsIndexes[42] != -1) && (inColumnValues[inRequieredColumnsIndexes[42]] != null) && "true".equals( inColumnValues[inRequieredColumnsIndexes[42]].toLowerCase() ) )
				{
					depreciationPaused = true;
				}

				/* part 2 */
				degressivePercentage = new BigDecimal( "0" );
				// Every method parameter is reset for principle 2, so values from principle 1
				// cannot leak into the second valuation.
				annuityPercentage = new BigDecimal( "0" );
				annuityInterestTable = "";
				yearPercentageTable = "";

				/* DEPRECIATION_METHOD2 */
				depreciationMethod = 99;
				// Principle 2 values come from slots 35 to 49, 54, 55 and 57, with the same
				// per-method choice as principle 1.
				if ( (inRequieredColumnsIndexes[35] != -1) && (inColumnValues[inRequieredColumnsIndexes[35]] != null) && (inColumnValues[inRequieredColumnsIndexes[35]].trim().length() > 0) )
				{
					depreciationMethod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[35]] );
				}

				if ( (depreciationMethod == 2) && (inRequieredColumnsIndexes[36] != -1) && (inColumnValues[inRequieredColumnsIndexes[36]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[36]].trim().length() > 0) )
				{
					degressivePercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[36]].trim() );
				}

				if ( (depreciationMethod == 3) && (inRequieredColumnsIndexes[37] != -1) && (inColumnValues[inRequieredColumnsIndexes[37]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[37]].trim().length() > 0) )
				{
					yearPercentageTable = inColumnValues[inRequieredColumnsIndexes[37]].trim();
				}
				if ( depreciationMethod == 11 )
				{
					if ( (inRequieredColumnsIndexes[49] != -1) && (inColumnValues[inRequieredColumnsIndexes[49]] != null)
							&& (inColumnValues[inRequieredColumnsIndexes[49]].trim().length() > 0) )
					{
						annuityPercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[49]].trim() );
					}
					if ( (inRequieredColumnsIndexes[57] != -1) && (inColumnValues[inRequieredColumnsIndexes[57]] != null)
							&& (inColumnValues[inRequieredColumnsIndexes[57]].trim().length() > 0) )
					{
						annuityInterestTable = inColumnValues[inRequieredColumnsIndexes[57]].trim();
					}
				}

				/* START_DEPRECIATION_BOOK_YEAR */
				if ( (inRequieredColumnsIndexes[38] != -1) && (inColumnValues[inRequieredColumnsIndexes[38]] != null) && (inColumnValues[inRequieredColumnsIndexes[38]].trim().length() > 0) )
				{
					startDepreciationBookYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[38]] );
				}
				else
				{
					// The fallback start year and period are still the start-use columns, not any
					// principle 1 override.
					startDepreciationBookYear = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[15]] );
				}
				/* START_DEPRECIATION_PERIOD */
				if ( (inRequieredColumnsIndexes[39] != -1) && (inColumnValues[inRequieredColumnsIndexes[39]] != null) && (inColumnValues[inRequieredColumnsIndexes[39]].trim().length() > 0) )
				{
					startDepreciationPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[39]] );
				}
				else
				{
					startDepreciationPeriod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[14]] );
				}
				/* RESIDUAL_VALUE */
				if ( (inRequieredColumnsIndexes[41] != -1) && (inColumnValues[inRequieredColumnsIndexes[41]] != null) && (inColumnValues[inRequieredColumnsIndexes[41]].trim().length() > 0) )
				{
					residualValue = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[41]].trim() );
				}
				else
				{
					residualValue = new BigDecimal( "0" );
				}
				/* RESIDUAL_PERCENTAGE */
				if ( (inRequieredColumnsIndexes[48] != -1) && (inColumnValues[inRequieredColumnsIndexes[48]] != null) && (inColumnValues[inRequieredColumnsIndexes[48]].trim().length() > 0) )
				{
					residualPercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[48]].trim() );
				}
				else
				{
					residualPercentage = new BigDecimal( "0" );
				}

				// Interest settings are reset before the principle 2 columns are read, so a blank
				// column yields the default rather than the principle 1 value. The depreciable
				// life and depreciated period count below are reset the same way.
				interestMethod = 0;
				interestPercentage = new BigDecimal( "0" );
				interestTable = "";
				/* INTEREST_CALCULATION_METHOD */
				if ( (inRequieredColumnsIndexes[43] != -1) && (inColumnValues[inRequieredColumnsIndexes[43]] != null) && (inColumnValues[inRequieredColumnsIndexes[43]].trim().length() > 0) )
				{
					interestMethod = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[43]].trim() );
				}
				/* INTEREST_PERCENTAGE */
				if ( (inRequieredColumnsIndexes[45] != -1) && (inColumnValues[inRequieredColumnsIndexes[45]] != null) && (inColumnValues[inRequieredColumnsIndexes[45]].trim().length() > 0) )
				{
					interestPercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[45]].trim() );
				}
				/* INTEREST_TABLE_ID */
				if ( (inRequieredColumnsIndexes[44] != -1) && (inColumnValues[inRequieredColumnsIndexes[44]] != null) && (inColumnValues[inRequieredColumnsIndexes[44]].trim().length() > 0) )
				{
					interestTable = inColumnValues[inRequieredColumnsIndexes[44]].trim();
				}

				depreciatableLife = 0;
				/* DEPRECIATABLE_LIFE */
				if ( (inRequieredColumnsIndexes[40] != -1) && (inColumnValues[inRequieredColumnsIndexes[40]] != null) && (inColumnValues[inRequieredColumnsIndexes[40]].trim().length() > 0) )
				{
					depreciatableLife = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[40]].trim() );
				}

				numberOfDepreciatedPeriods = 0;
				/* NUMBER_OF_DEPRECIATED_PERIODS */
				if ( (inRequieredColumnsIndexes[46] != -1) && (inColumnValues[inRequieredColumnsIndexes[46]] != null) && (inColumnValues[inRequieredColumnsIndexes[46]].trim().length() > 0) )
				{
					numberOfDepreciatedPeriods = Integer.parseInt( inColumnValues[inRequieredColumnsIndexes[46]].trim() );
				}

				/* POSTED_DEPRECIATION_BALANCE */
				if ( (inRequieredColumnsIndexes[47] != -1) && (inColumnValues[inRequieredColumnsIndexes[47]] != null) && (inColumnValues[inRequieredColumnsIndexes[47]].trim().length() > 0) )
				{
					postedDepreciationBalance = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[47]].trim() );
				}
				else
				{
					postedDepreciationBalance = new BigDecimal( "0" );
				}

				/* BEYOND_ECONOMIC_LIFE_PERCENTAGE */
				if ( (inRequieredColumnsIndexes[54] != -1) && (inColumnValues[inRequieredColumnsIndexes[54]] != null) && (inColumnValues[inRequieredColumnsIndexes[54]].trim().length() > 0) )
				{
					beyondEconomicLifePercentage = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[54]].trim() );
				}
				else
				{
					beyondEconomicLifePercentage = new BigDecimal( "0" );
				}

				/* POSTED_DEPRECIATION_BALANCE_BEYOND_ECONOMIC_LIFE */
				if ( (inRequieredColumnsIndexes[55] != -1) && (inColumnValues[inRequieredColumnsIndexes[55]] != null)
						&& (inColumnValues[inRequieredColumnsIndexes[55]].trim().length() > 0) )
				{
					postedDepreciationBalanceBeyondEconomicLife = createBigDecimal( inColumnValues[inRequieredColumnsIndexes[55]].trim() );
				}
				else
				{
					postedDepreciationBalanceBeyondEconomicLife = new BigDecimal( "0" );
				}

				/* ACCOUNTING_PRINCIPLE 2 */
				oa = ValuationBO.create( inDBData, inCompany.getId(), releaseAsset.getCora(), releaseAsset.getId(), 2, depreciationMethod, degressivePercentage,
						annuityInterestTable, annuityPercentage, yearPercentageTable, 1, startDepreciationBookYear, startDepreciationPeriod, depreciatableLife, residualValue,
						residualPercentage, depreciationPaused, interestMethod, interestTable, interestPercentage, numberOfDepreciatedPeriods, 0, 0, postedDepreciationBalance,
						new BigDecimal( 0 ), new BigDecimal( 0 ), new BigDecimal( 0 ), 0, 0, beyondEconomicLifePercentage );
				// Accounting principle 2 is passed where the first valuation used 1; the other
				// arguments follow the same pattern.
				if ( oa[1] != null )
				{
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, (String) oa[1], inErrorsFOS );
					BOAdapter.investigate( null, transaction );
					return false;
				}

				releaseValuation = (Valuation) oa[0];
				Log.info( releaseValuation.getAssetId() + " " + releaseValuation.getAccountingPrinciple() );

				releaseValuation.setPostedDepreciationBalanceBeyondEconomicLife( postedDepreciationBalanceBeyondEconomicLife );

				// The second investment reuses bookYear, bookPeriod and acquisitionValue from
				// principle 1. It links to the principle 2 valuation and carries sequence number
				// 2.
				CurrentCapitalizationBP bp2 = new CurrentCapitalizationBP( inCompany );
				sequenceNumber++;
				oa = bp2.createCurrentCapitalizationInvestment( documentNr, sequenceNumber, "", releaseAsset, releaseAsset.getStartUseYear(), releaseAsset.getStartUsePeriod(), bookYear, bookPeriod,
						acquisitionValue, releaseValuation, inUser );
				if ( oa[1] != null )
				{
					CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, (String) oa[1], inErrorsFOS );
					BOAdapter.investigate( null, transaction );
					return false;
				}
				// A two-principle row is committed only after both valuations and both investments
				// have succeeded.
				BOAdapter.commitTransaction();
				return true;
			}
			catch ( Exception e )
			{
				// Any exception in the transaction, including parse errors, is reported through
				// investigate. The method then falls through to return false.
				String errMsg = BOAdapter.investigate( e, transaction );
				CurrentCapitalizationCSV.printError( inColumnValues, inRequieredColumnsIndexes, errMsg, inErrorsFOS );
			}
		}
		// Reached only from the catch above; every other path returns earlier.
		return false;
	}
}
