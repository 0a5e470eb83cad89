package nl.quarara.fac.reports;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.util.Stopwatch;

/**
 * <h2> Overview: </h2> PDF generation class for the {@link YearPercentageTable} objects
 * <p/>
 * <dl>
 * <dt><span class="strong">Description: </span></dt>
 * <dd>Class to generate a PDF with information of a {@link YearPercentageTable} object.</dd>
 * </dl>
 * <p/>
 * <p/>
 */
public class YearPercentageTableToPDF extends PdfHelper {
    public static final String CLASSNAME = YearPercentageTableToPDF.class.getName();

    private static final String FILENAME = "YearPercentageTable";
    private static final String REPORTTITLE = "YearPercentageTables";
    private static final String[][] LABELS1 = { { "Id", "Description", "Years" } };
    private static final int[] SIZES1 = { 100, 300, 100 };
    private static final boolean[] RIGHTALIGN1 = { false, false, true };
    private static final String[][] LABELS2 = { { "", "Year", "Percentage", "" } };
    private static final int[] SIZES2 = { 100, 100, 100, 100 };
    private static final boolean[] RIGHTALIGN2 = { false, true, true, false };

    private YearPercentageTable ypt = null;
    private String previousId = null;
    private String yearPercentageTableId = null;

    /**
     * Constructor
     * 
     * @param title String
     * @param selections String[][]
     * @param collection Collection
     * @throws Exception
     */
    protected YearPercentageTableToPDF(String title, String[][] selections, Collection collection) throws Exception {
        super(title, selections, collection, null, null, "", "");
    }

    /**
     * Here the processing will be done
     * 
     * @param object Object
     * @throws Exception
     */
    @Override
    protected void processObject(Object object) throws Exception {
        // Each table gets its own page: the previous table is flushed and a new page started only
        // after the first object, so the first table is not preceded by an empty page.
        ypt = (YearPercentageTable) object;
        yearPercentageTableId = ypt.getId();
        if (previousId != null) {
            document.add(table);
            table = null;
            document.newPage();
        }
        // Remembers that a table has been opened, so the next object knows it must flush it first.
        previousId = yearPercentageTableId;
        // The value, translate and bold arrays must match the three columns of LABELS1 before
        // createTable is called.
        value = new String[3];
        translate = new boolean[] { true, true, true };
        bold = new boolean[3];
        createTable(false, LABELS1, SIZES1, RIGHTALIGN1, translate);
        addTableHeader();
        setCell(0, ypt.getId(), false, false);
        setCell(1, ypt.getDescription(), false, false);
        setCell(2, ypt.getActualYears() + "", false, false);
        addTableRow();
        addEmptyTableRow();
        printYearPercentageTableDetails();
    }

    /**
     * Translate/format and print the details of the table
     * 
     * @throws Exception
     */
    private void printYearPercentageTableDetails() throws Exception {
        // Switches the shared column arrays to four entries for the detail layout; the outer two
        // columns stay empty and only pad the year and percentage.
        value = new String[4];
        translate = new boolean[] { false, true, true, false };
        bold = new boolean[4];
        createTable(true, LABELS2, SIZES2, RIGHTALIGN2, translate);
        addTableHeader();
        ExecutableQuery query = QueryFactory.create(YearPercentageDetail.class);
        // Details are printed in ascending lifeCycleYear order.
        query.setOrdering("lifeCycleYear");
        Iterator iterator = ypt.getYearPercentageDetailsCollection(query).iterator();
        while (iterator.hasNext()) {
            YearPercentageDetail yearPercentageDetail = (YearPercentageDetail) iterator.next();
            setCell(0, "", false, false);
            // lifeCycleYear is shown plus one, so a stored year 0 prints as year 1.
            setCell(1, (yearPercentageDetail.getLifeCycleYear() + 1) + "", false, false);
            // Percentages are formatted with two decimals.
            setCell(2, IBSDecimal.format(yearPercentageDetail.getPercentage(), 2), false, false);
            setCell(3, "", false, false);
            addTableRow();
        }
    }

    /**
     * Standard main method
     * 
     * @param args String[]
     */
    public static void main(String[] args) {
        Stopwatch sw = null;
        if (Log.debug()) {
            sw = new Stopwatch();
            sw.start();
        }

        try {
            execute(args);
        }
        catch (Exception e) {
            Log.error(e);
            // A failed run exits with status -1; the timing below is logged only on success.
            System.exit(-1);
        }

        if (sw != null) {
            Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
        }
        System.exit(0);
    }

    /**
     * Called by the main method and by the batchprocessing method
     * 
     * @param args String[]
     * @throws Exception
     */
    public static void execute(String[] args) throws Exception {
        // Each argument is logged on its own line, only when debug logging is on.
        if (Log.debug() && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                Log.debug(args[i]);
            }
        }

        // The raw arguments are turned into selection pairs, and those into a map that drives the
        // table query.
        String[][] selections = BatchJobHelper.getSelections(args);
        Map map = BatchJobHelper.getSelections(selections);

        // Create the report for the selected tables
        YearPercentageTableToPDF yearPercentageTableToPDF = new YearPercentageTableToPDF(REPORTTITLE, selections, YearPercentageTableBO
            .getYearPercentageTables(map));

        // Determine the output filename from the arguments, the report name and the extension
        FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));

        // create the pdf
        fos.write(yearPercentageTableToPDF.createPdf().toByteArray());
        // The stream is closed only when the write succeeds; an exception from createPdf or write
        // leaves it open.
        fos.close();
    }

    /**
     * Returns the columns for which values must be cumulated
     * 
     * @throws Exception
     * @return int[]
     */
    @Override
    protected int[] getColumnsToCumulate() throws Exception {
        // No columns are cumulated in this report.
        return null;
    }

    /**
     * Returns the levels on which values must be cumulated
     * 
     * @throws Exception
     * @return int[]
     */
    protected int[] getLevelsToCumulate() throws Exception {
        // No cumulation levels are used in this report.
        return null;
    }
}
