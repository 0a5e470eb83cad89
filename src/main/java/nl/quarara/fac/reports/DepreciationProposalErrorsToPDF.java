/*
 * Writes one PDF per requested accounting principle that lists the transactions of the company's
 * current depreciation batch with their reason codes. It also reports whether any of them carries
 * a severe code (50 or higher). execute builds a fixed six-entry selection block once and reuses
 * it for both reports, changing only the last entry's value. It queries the transactions per
 * principle and creates a report for each. processObject fills one eight-column row per
 * transaction with an asset and tracks the severe flag. addTotalGenRow closes the table with a
 * message when nothing was printed or severe codes occurred. execute reads the flag after
 * createPdf.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBData;

public class DepreciationProposalErrorsToPDF extends PdfHelper
{
	public static final String CLASSNAME = DepreciationProposalErrorsToPDF.class.getName();
	private static final String FILENAME = "DepreciationProposalErrors";
	/**
	 * One header row of eight columns; SIZES and RIGHTALIGN give the width and alignment of the
	 * same columns by index. The unlabelled column 6 carries the severe marker.
	 */
	private static final String[][] LABELS = {{"AssetId",					"Description",	"Type","Period","Depreciation",	"Interest",	    "",       "Remark"}};
	private static final int[]       SIZES = {                    50,                150,          50,        40,			  70,         70,         15,           150};
	private static final boolean[] RIGHTALIGN = {                false,         false,        false,      false,           true,     true,      true,         false};
	private static final String SEVERE_ERROR = "**";
	/**
	 * Set in processObject and read through hasSevereErrors() by execute once the PDF has been
	 * created.
	 */
	private boolean hasSevereErrors = false;
	
	private Asset asset = null;
	private Transaction transaction = null;
	private int reasonCode = 0;
	private int numberOfColumns = 0;
	/**
	 * Counts only rows actually added, so a collection where every transaction lacks an asset
	 * still ends with the NoRecordsToPrint message.
	 */
	private int detailRows = 0;
	/**
	 * Read from the Post selection; it only adds the second line of the severe-error message.
	 */
	private boolean post;

	public DepreciationProposalErrorsToPDF(String reportTitle, String[][] selections, Collection transactions) throws Exception
	{
		super(reportTitle, selections, transactions, LABELS, SIZES, RIGHTALIGN, null, null, "", "");
		numberOfColumns = LABELS[0].length;
		// The inherited cell arrays are sized to the eight columns before any row is filled.
		value = new String[numberOfColumns];
		bold = new boolean[numberOfColumns];
		translate = new boolean[numberOfColumns];
		
		// Boolean.valueOf makes a missing or non-"true" Post selection false.
		post = Boolean.valueOf( extractFromSelections("Post") ).booleanValue();
		
		// A 1500 by 900 page is wider than it is high, giving a landscape layout.
		document.setPageSize(new Rectangle(1500,900)); // make it a landscape output
	}

	@Override
	protected void processObject(Object object) throws Exception
	{
		transaction = (Transaction)object;
		reasonCode = transaction.getReasonCode();
		// Every code from 50 up sets the severe flag, matching the ** column.
		if ( !hasSevereErrors && reasonCode >= 50) hasSevereErrors = true;

		// The severe check above runs before this, so a transaction without an asset can still set
		// the flag while producing no row.
		asset = transaction.getAsset();
		if (asset == null) return;
		value[0] = asset.getId();
		value[1] = asset.getDescription();
		value[2] = asset.getTypeId();
		value[3] = PeriodHelper.toString( transaction.getBookYear(), transaction.getPeriod());
		value[4] = IBSDecimal.format( transaction.getAmount2() );
		value[5] = IBSDecimal.format( transaction.getAmount3() );
		// Reason code 12 leaves the column blank, while code 50 or higher, e.g. 50, shows "**".
		value[6] = (reasonCode < 50 ? "" : SEVERE_ERROR);
		value[7] = ReasonCodeEnum.getValue( reasonCode );
		
		for (int i=0; i<value.length; i++) setCell(i, value[i], false, false);
		addTableRow();
		detailRows++;
	}

	@Override
	protected void addTotalGenRow() throws Exception
	{
		String msg = null;
		// Empty report: NoRecordsToPrint. Severe codes: "** " plus the translated warning, and a
		// second translated line when post is true. Otherwise no closing row is added.
		if ( detailRows == 0 )
		{
			msg = LanguageHelper.getString( "nl.quarara.fac.language", "NoRecordsToPrint");
		}
		else if ( hasSevereErrors )
		{
			msg = SEVERE_ERROR + " " + LanguageHelper.getString("nl.quarara.fac.language", "batch_has_severe_errors");
			if ( post ) msg += "\n" + LanguageHelper.getString("nl.quarara.fac.language", "batch_has_severe_errors_part2");
		}
		if (msg != null)
		{
			addEmptyTableRow();
			// A fresh array leaves every cell empty except column 1, the Description column, which
			// holds the message.
			value = new String[numberOfColumns];
			value[1] = msg;
			for (int i=0; i<value.length; i++) setCell(i, value[i], false, false);
			addTableRow();
		}
	}
	
	private boolean hasSevereErrors() { return hasSevereErrors; }
	
	/**
	 * Each true flag produces its own report and file. The result is true if either report saw a
	 * severe code, and false when both flags are false and nothing is written.
	 */
	public static boolean execute( String[] args, boolean AccountingPrinciple1, boolean AccountingPrinciple2 ) throws Exception
	{
		String[][] selections = BatchJobHelper.getSelections(args);
		Map map = BatchJobHelper.getSelections(selections);
		map.put( "SKIP_FRONTPAGE", Boolean.TRUE );
		String companyId = (String)map.get("Company");
		DBData dbData = BOAdapter.getDBData(map);
		Environment env = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
		
		// The batch for the company is looked up once and used for both transaction queries.
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
		
		DepreciationProposalErrorsToPDF depreciationProposalErrorsToPDF = null;

		Collection collection = null;
		FileOutputStream fos = null;
		String reportTitle = "";
		boolean AccountingPrinciple1HasSevereErrors = false;
		boolean AccountingPrinciple2HasSevereErrors = false;
		
		// The same array is passed to both reports; only slot 5 is rewritten with the principle's
		// name before each one.
		String[][] modSelections = modifySelections( selections, env );
		map.put("ReasonCodeFrom", new String("1") );
		map.put("governmentActivated", new Boolean( env.getGovernmentActivated() ) );
		
		if ( AccountingPrinciple1 )
		{
			// The AccountingPrinciple2 map entry is FALSE for the first query and set to TRUE for
			// the second.
			map.put("AccountingPrinciple2", Boolean.FALSE );				
			collection = TransactionBO.getTransactions( map, transactionBatch );
			reportTitle = LanguageHelper.getString("nl.quarara.fac.language", FILENAME) + " - " + env.getAPName1();
			modSelections[5][1] = ": " + env.getAPName1();
			depreciationProposalErrorsToPDF = new DepreciationProposalErrorsToPDF( reportTitle, modSelections, collection );
			// The report title, including the principle name, also serves as the base of the
			// output file name.
			fos = new FileOutputStream(ReportFileHelper.getFileName(args, reportTitle, "pdf"));
			fos.write(depreciationProposalErrorsToPDF.createPdf().toByteArray());
			fos.close();
			
			AccountingPrinciple1HasSevereErrors = depreciationProposalErrorsToPDF.hasSevereErrors();
		}
		
		if ( AccountingPrinciple2 )
		{
			map.put("AccountingPrinciple2", Boolean.TRUE );				
			collection = TransactionBO.getTransactions( map, transactionBatch );
			reportTitle = LanguageHelper.getString("nl.quarara.fac.language", FILENAME) + " - " + env.getAPName2();
			modSelections[5][1] = ": " + env.getAPName2();
			depreciationProposalErrorsToPDF = new DepreciationProposalErrorsToPDF( reportTitle, modSelections, collection );
			fos = new FileOutputStream(ReportFileHelper.getFileName(args, reportTitle, "pdf"));
			fos.write(depreciationProposalErrorsToPDF.createPdf().toByteArray());
			fos.close();
			
			AccountingPrinciple2HasSevereErrors = depreciationProposalErrorsToPDF.hasSevereErrors();
		}
		
		return ( AccountingPrinciple1HasSevereErrors || AccountingPrinciple2HasSevereErrors );
	}
	
	/**
	 * Always returns six label/value pairs with fixed Dutch labels, and every value is prefixed
	 * with ": ". A missing selection shows as ": null". The period entry joins BookYearTo and
	 * PeriodTo with '-', e.g. ": <BookYearTo>-<PeriodTo>". Slot 5 starts as ": " and is filled in
	 * by execute.
	 */
	private static String[][] modifySelections( String[][] selections, Environment env ) throws Exception
	{
		String[][] modSelections = new String[6][2];	
		int index = 0;
		
		String selectionValue = retrieveSelection( "User", selections );
		modSelections[index][0] = "Gebruiker";
		modSelections[index][1] = ": " + selectionValue;
		index++;
		
		selectionValue = retrieveSelection( "facLib", selections );
		modSelections[index][0] = "FAC - omgeving";
		modSelections[index][1] = ": " + selectionValue;
		index++;
		
		selectionValue = retrieveSelection( "batchId", selections );
		modSelections[index][0] = "Afschrijvingsvoorstel";
		modSelections[index][1] = ": " + selectionValue;
		index++;

		selectionValue = retrieveSelection( "Company", selections );
		modSelections[index][0] = "Bedrijf";
		modSelections[index][1] = ": " + selectionValue;
		index++;
		
		String bookYear = retrieveSelection( "BookYearTo", selections );
		String bookPeriod = retrieveSelection( "PeriodTo", selections );
		modSelections[index][0] = "Periode";
		modSelections[index][1] = ": " + bookYear + "-" + bookPeriod;
		index++;

		modSelections[index][0] = "Verslaggevingssoort";
		modSelections[index][1] = ": "; // gets filled when AccountingPrinciple1|2
		
		return modSelections;
	}
	
	/**
	 * Returns the first matching entry, or null when the key is absent; key.equals tolerates null
	 * keys in the array.
	 */
	private static String retrieveSelection( String key, String[][] selections ) throws Exception
	{
		for ( int i=0; i<selections.length; i++ )
		{
			if ( key.equals(selections[i][0]) ) return selections[i][1];
		}
		return null;
	}

	@Override
	protected int[] getColumnsToCumulate() throws Exception
	{
		// No columns are named for cumulating in this report.
		return null;
	}

}
