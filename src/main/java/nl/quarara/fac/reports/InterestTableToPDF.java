/*
 * Builds a PDF report of interest tables, where each interest table becomes a one-row summary
 * table followed by a detail table of its book years and their periods. processObject takes one
 * interest table at a time. It keeps previousId and the inherited table between calls, so
 * everything built for the previous object is added to the document and a new page started before
 * the next object's tables are built. execute turns the arguments into selections, fetches the
 * matching interest tables, and writes the bytes from createPdf to the report file.
 */
package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.Stopwatch;

public class InterestTableToPDF extends PdfHelper {

	public final static String CLASSNAME = InterestTableToPDF.class.getName();
	private final static String FILENAME = "InterestTable";
	private final static String REPORTTITLE = "InterestTables";

	private InterestTable interestTable = null;
	/**
	 * Null only before the first object has been processed; once set, it signals that a built
	 * table is waiting to be added to the document.
	 */
	private String previousId = null;
	private String interestTableId = null;
	private final static String[][] LABELSTABLE = { { "Id", "Description", "NumberOfPeriods" } };
	private final static int[] SIZESTABLE = new int[] { 100, 250, 100 };
	/**
	 * Only the third column, NumberOfPeriods, is right aligned; the other two entries keep the
	 * default false.
	 */
	private final static boolean[] RIGHTALIGNTABLE;
	static {
		RIGHTALIGNTABLE = new boolean[3];
		RIGHTALIGNTABLE[2] = true;
	}
	private final static String[][] LABELSPERIOD = { { "", "BookYear", "RecalculationPercentage", "Period", "Percentage" } };
	private final static int[] SIZESPERIOD = new int[] { 50, 100, 200, 75, 75 };
	private final static boolean[] RIGHTALIGNPERIOD = new boolean[] { true, true, true, true, true };

	
	protected InterestTableToPDF(String reportTitle, String[][] selections, Collection collection) throws Exception {
		super(reportTitle, selections, collection, null, null, "", "");
	}

	protected void processObject(Object object) throws Exception {

		interestTable = (InterestTable) object;
		interestTableId = interestTable.getId();

		//Create next table
		if (previousId != null) {
			document.add(table);
			table = null;
			document.newPage();
		}

		previousId = interestTableId;

		// value, translate and bold are sized to the three summary columns before createTable, so
		// that setCell indexes 0 to 2 fit.
		value = new String[3];
		this.translate = new boolean[] { true, true, true };
		this.bold = new boolean[3];

		createTable(false, LABELSTABLE, SIZESTABLE, RIGHTALIGNTABLE, translate);

		addTableHeader();
		setCell(0, interestTable.getId(), false, false);
		setCell(1, interestTable.getDescription(), false, false);
		setCell(2, interestTable.getNumberOfPeriods() + "", false, false);
		addTableRow();

		addEmptyTableRow();
		
		printInterestTableDetails();

	}
	
	private void printInterestTableDetails() throws Exception {
		
		// Resized to five columns for the period table; column 0 has an empty label and this loop
		// fills only columns 1 to 4.
		value = new String[5];
		this.translate = new boolean[] { true, true, true, true, true };
		this.bold = new boolean[5];

		createTable(true, LABELSPERIOD, SIZESPERIOD, RIGHTALIGNPERIOD, translate);

		addTableHeader();
		boolean first;		
		InterestBookYear interestBookYear;
		InterestPeriod interestPeriod;
		// Both queries are built once and reused for every book year, ordering periods by period
		// and book years by bookYear.
		ExecutableQuery queryP = QueryFactory.create(InterestPeriod.class);
		queryP.setOrdering("period");
		ExecutableQuery queryB = QueryFactory.create(InterestBookYear.class);
		queryB.setOrdering("bookYear");
		for(Iterator iterB = interestTable.getInterestBookYearsCollection(queryB).iterator();iterB.hasNext();) {
			interestBookYear = (InterestBookYear) iterB.next();
			// Reset for each book year, so the year and its recalculation percentage show only on
			// that year's first period row. For example, a year with periods 1, 2 and 3 gives
			// three rows, and only the first shows the year.
			first = true;
			for( Iterator iterP = interestBookYear.getInterestPeriodsCollection(queryP).iterator(); iterP.hasNext();) {
				interestPeriod = (InterestPeriod) iterP.next();
				if( first ) {
		    		setCell(1, interestBookYear.getBookYear()+"", false, false);
		    		setCell(2, IBSDecimal.format(interestBookYear.getRecalculationPercentage(), 3), false, false);
		    		setCell(3, interestPeriod.getPeriod()+"", false, false);
		    		setCell(4, IBSDecimal.format(interestPeriod.getPercentage(), 3), false, false);
		    		first = false;
				} else {
		    		setCell(1, "", false, false);
		    		setCell(2, "", false, false);
		    		setCell(3, interestPeriod.getPeriod()+"", false, false);
		    		setCell(4, IBSDecimal.format(interestPeriod.getPercentage(), 3), false, false);
				}
				addTableRow();
			}
		}
		
	}
	
	/**
	 * No columns or levels are totalled in this report, so both cumulation hooks return null.
	 */
	protected int[] getColumnsToCumulate() throws Exception {
		return null;
	}

	protected int[] getLevelsToCumulate() throws Exception {
		return null;
	}

	/**
	 * Executes this report.
	 * @param args String array of parameters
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
			// On any exception the process exits with -1, so the elapsed-time log and the exit
			// code 0 are reached only after a successful run.
			System.exit(-1);
		}

		if (sw != null)
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");

		System.exit(0);

	}

	public static void execute(String[] args) throws Exception {

		if (Log.debug() && (args.length > 0)) {
			for (int i = 0; i < args.length; i++) {
				Log.debug(args[i]);
			}
		}

		//Process args[]
		String[][] selections = BatchJobHelper.getSelections(args);
		// The parsed selections become a map that InterestTableBO.getInterestTables uses to choose
		// which interest tables to report.
		Map map = BatchJobHelper.getSelections(selections);

		InterestTableToPDF interestTableToPDF = new InterestTableToPDF(REPORTTITLE, selections, InterestTableBO.getInterestTables(map));

		//Create file
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
		// The whole PDF is built in memory by createPdf and then written in one call to the file
		// named from args with the base name InterestTable and the extension pdf.
		fos.write(interestTableToPDF.createPdf().toByteArray());
		fos.close();

	}

}
