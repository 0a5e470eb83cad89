/*
 * Imports asset valuations from a CSV file into the database, one valuation per data row. The
 * header row is read first and each expected column name is mapped to its position, so the columns
 * may appear in any order. Each row's operationArea and dataLib values pick the environment and
 * database connection; that lookup is repeated only when the pair changes from the last
 * successfully resolved row. createValuation converts a row's text fields and hands them to
 * ValuationBO.create. At the end the total row count and the count of rows that did not produce a
 * valuation are logged.
 */
package nl.quarara.fac.inport;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

public class ValuationCSV extends ImportCSVHelper
{
   public static final String FILENAME = "Valuation" + ".csv";
   public static final String CLASSNAME = ValuationCSV.class.getName();

//============================================================================================

   public static void main( String args[] )
   {
      try
      {
         execute( args );
      }
      catch( Exception e )
      {
         Log.error( e );
         // Any exception from the import ends the process with exit code -1; a normal run ends
         // with 0.
         System.exit( -1 );
      }
      System.exit( 0 );
   }

   public static void execute( String[] args ) throws Exception
   {
      if ( Log.debug() && args.length > 0 )
      {
         for ( int i = 0; i < args.length; i++ )
         {
            Log.debug( args[i] );
         }
      }
      // Selections come from the arguments, are turned into a map used to locate the input file,
      // and are combined with the context name.
      String[][] selections = BatchJobHelper.getSelections( args );
      Map selMap = BatchJobHelper.getSelections( selections );
      String context = BatchJobHelper.getContextName( args );
      BufferedReader reader = getReader( selMap, FILENAME, context );
      // The first line must be the header; indexOf below returns -1 for any expected column it
      // lacks.
      String line = reader.readLine();
      List columnList = getColumnNames( line );
      int aantalKolommen = columnList.size();
      // k is sized by the header's column count but slots 0 to 31 are written, so the header needs
      // at least 32 columns.
      int[] k = new int[aantalKolommen];
      k[0] = columnList.indexOf( "operationArea" );
      k[1] = columnList.indexOf( "dataLib" );
      k[2] = columnList.indexOf( "adminId" );
      k[3] = columnList.indexOf( "companyId" );
      k[4] = columnList.indexOf( "branchId" );
      k[5] = columnList.indexOf( "assetId" );
      k[6] = columnList.indexOf( "accountingPrinciple" );
      k[7] = columnList.indexOf( "depreciationMethod" );
      k[8] = columnList.indexOf( "degressivePercentage" );
      k[9] = columnList.indexOf( "yearPercentageTableId" );
      k[10] = columnList.indexOf( "startDepreciationBookYear" );
      k[11] = columnList.indexOf( "startDepreciationPeriod" );
      k[12] = columnList.indexOf( "depreciatableLife" );
      k[13] = columnList.indexOf( "residualValue" );
      k[14] = columnList.indexOf( "depreciationPaused" );
      k[15] = columnList.indexOf( "interestCalculationMethod" );
      k[16] = columnList.indexOf( "interestTableId" );
      k[17] = columnList.indexOf( "interestPercentage" );
      k[18] = columnList.indexOf( "numberOfDepreciatedPeriods" );
      k[19] = columnList.indexOf( "lastDepreciationBookYear" );
      k[20] = columnList.indexOf( "lastDepreciationPeriod" );
      k[21] = columnList.indexOf( "postedDepreciationBalance" );
      k[22] = columnList.indexOf( "postedAcquisitionBalance" );
      k[23] = columnList.indexOf( "10" );
      k[24] = columnList.indexOf( "20" );
      k[25] = columnList.indexOf( "30" );
      k[26] = columnList.indexOf( "40" );
      k[27] = columnList.indexOf( "50" );
      k[28] = columnList.indexOf( "60" );
      k[29] = columnList.indexOf( "70" );
      k[30] = columnList.indexOf( "80" );
      k[31] = columnList.indexOf( "90" );

      int nrRecords = 0;
      int nrOK = 0;
      String[] record = new String[aantalKolommen];
      // prev starts as all nulls, so equals(null) is false for the first row and forces an
      // environment lookup.
      String[] prev = new String[aantalKolommen];
      Environment environment = null;
      DBData dbData = null;

      line = reader.readLine();
      while ( line != null )
      {
         nrRecords++;
         record = getColumnValues( line, record );
         if ( !record[k[0]].equals( prev[k[0]] ) ||
               !record[k[1]].equals( prev[k[1]] ) )
         {
            environment = getEnvironment( record[k[0]], record[k[1]] );
            // An unknown environment skips the row without updating prev, so the next row with the
            // same pair is looked up again; skipped rows still count as failed in the summary.
            if ( environment == null )
            {
               Log.info( "environment not found for: " + record[k[0]] + " " + record[k[1]] );
               line = reader.readLine();
               continue;
            }
            dbData = getDBData( environment );
            // prev is updated only after a successful lookup, so dbData always belongs to the pair
            // stored in prev.
            prev[k[0]] = record[k[0]];
            prev[k[1]] = record[k[1]];
         }

         // A row counts as OK only when createValuation reports no message; a parse error in any
         // row throws and stops the whole import.
         if ( createValuation( record, k, dbData ) )
         {
            nrOK++;
         }
         line = reader.readLine();
      }

      TokenList tl = new TokenList();
      tl.addNonTranslatable( String.valueOf( nrRecords ) );
      // The second token is the failed count, for example 10 rows with 7 OK gives 3.
      tl.addNonTranslatable( String.valueOf( nrRecords - nrOK ) );
      String message = LanguageHelper.getString( "nl.quarara.fac.language", "Processed_failed", tl );
      Log.info( message );
   }

   private static boolean createValuation( String[] record, int[] k, DBData dbData ) throws Exception
   {
      // A non-empty adminId is used as the company id as is; otherwise it is built from companyId
      // and branchId, e.g. company "12" with branch "0" gives "12", with branch "3" gives "12/3".
      String companyId = record[k[2]];
      if ( companyId.length() == 0 )
      {
         if ( record[k[4]].equals( "0" ) )
         {
            companyId = record[k[3]];
         }
         else
         {
            companyId = record[k[3]] + '/' + record[k[4]];
         }
      }

      int accountingPrinciple = 0;
      // The accounting principle accepts the codes "cal" (2) and "fis" (1) or a plain number; any
      // other text makes Integer.parseInt throw.
      if ( record[k[6]].equals( "cal" ) )
      {
         accountingPrinciple = 2;
      }
      else if ( record[k[6]].equals( "fis" ) )
      {
         accountingPrinciple = 1;
      }
      else
      {
         accountingPrinciple = Integer.parseInt( record[k[6]] );
      }

      boolean depreciationPaused = false;
      // The comparison ignores case, so "TRUE" or "True" pauses depreciation; any other value,
      // including empty, leaves it false.
      if ( "true".equals( record[k[14]].toLowerCase() ) )
      {
         depreciationPaused = true;
      }

      BigDecimal d_percentage = new BigDecimal( 0.0 );
      BigDecimal a_percentage = new BigDecimal( 0.0 );
      // The degressivePercentage column is routed by depreciation method: method 2 fills
      // d_percentage, method 11 fills a_percentage, and for every other method both stay zero.
      if ( Integer.parseInt( record[k[7]] ) == 2 )
      {
         d_percentage = new BigDecimal( record[k[8]] );
      }
      else if ( Integer.parseInt( record[k[7]] ) == 11 )
      {
         a_percentage = new BigDecimal( record[k[8]] );
      }

      // Every numeric column is parsed here, so an empty or non-numeric value in any of them
      // throws NumberFormatException. The result array holds the created Valuation at index 0 and
      // a message text at index 1.
      Object[] result = ValuationBO.create( dbData,
            companyId,
            "A",
            record[k[5]],
            accountingPrinciple,
            Integer.parseInt( record[k[7]] ),
            d_percentage,
            "",
            a_percentage,
            record[k[9]],
            1,
            Integer.parseInt( record[k[10]] ),
            Integer.parseInt( record[k[11]] ),
            Integer.parseInt( record[k[12]] ),
            new BigDecimal( record[k[13]] ),
            new BigDecimal( 0 ),
            depreciationPaused,
            Integer.parseInt( record[k[15]] ),
            record[k[16]],
            new BigDecimal( record[k[17]] ),
            Integer.parseInt( record[k[18]] ),
            Integer.parseInt( record[k[19]] ),
            Integer.parseInt( record[k[20]] ),
            new BigDecimal( record[k[21]] ),
            new BigDecimal( record[k[22]] ),
            new BigDecimal( 0 ),
            new BigDecimal( 0 ),
            0,
            0,
            new BigDecimal( 0 ) );
      if ( result[0] != null )
      {
         Valuation valuation = ( Valuation )result[0];
         Log.info( valuation.getAssetId() + " " + valuation.getAccountingPrinciple() );
      }
      if ( result[1] != null )
      {
         Log.info( ( String )result[1] );
      }

      // Success depends only on the absence of a message, not on whether a Valuation was returned.
      if ( result[1] == null )
      {
         return true;
      }
      else
      {
         return false;
      }
   }
}
