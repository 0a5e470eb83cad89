/*
 * Builds a PDF report in memory with iText, laying out rows from a collection as a striped table
 * and decorating each page with a title, a date and time stamp, a logo and selection summary on
 * page one, and a "Page n of m" footer. A subclass supplies the columns to total and turns each
 * object into cells, while createPdf drives the run: it binds a writer to a byte stream, registers
 * this object as the page event handler, passes every collection item to processObject, calls the
 * two total hooks and writes the last table. Rows are built through shared state: setCell fills
 * the value, translate and bold buffers, and addTableRow writes them into the current table while
 * flipping the odd flag for the stripe colour. The footer's page total lives in the template tpl,
 * which is created on page one, placed on every page and filled once when the document closes.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.Cumulator;
import nl.quarara.fac.DateHelper;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.fac.ui.IncomingFinancialTransactionSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.util.NameValuePair;

/**
 * Because createPdf registers this object with the writer, iText calls onStartPage, onEndPage and
 * onCloseDocument while the report is written.
 */
public abstract class PdfHelper extends PdfPageEventHelper
{
    /**
     * 842 by 595 points is the A4 size turned on its side.
     */
    protected static final Rectangle A4LANDSCAPE = new Rectangle(842f, 595f);

    /**
     * When this selection key's value parses as true, addSelections returns before drawing
     * anything.
     */
    protected static final String SKIP_FRONTPAGE = "SKIP_FRONTPAGE";

    protected Document document;
    protected String reportTitle;
    private Collection collection;

    protected final static String FILETYPE = "pdf";

    /**
     * Read per cell by addTableRow as alignRight[i], so it must be at least as long as any row
     * passed in.
     */
    private boolean alignRight[];
    /**
     * Recreated by each createTable call, and addTableRow applies an entry only when it differs
     * from NO_BORDER.
     */
    private int cellBorder[];

    /**
     * Key and value pairs: extractFromSelections matches on index 0 and returns index 1.
     */
    protected String[][] selections;

    protected PdfPTable table = null;
    protected PdfPCell defaultCell;
    /**
     * True means the next row is filled white; createTable resets it so each table starts white.
     */
    private boolean odd = true;
    /**
     * Holds the total page count shown after "Page n of" in every footer; it is written once in
     * onCloseDocument.
     */
    private PdfTemplate tpl;
    private BaseFont bf;
    private Font boldFont;

    /**
     * One array per header row; labels[0].length sets the column count of every table built by
     * createTable.
     */
    private String labels[][];
    protected boolean[] translateLabel;

    /**
     * Used by addEmptyTableRow to build a blank row of the right width.
     */
    private int     antColumns;
    private int[]   sizes;

    /**
     * Rebuilt by each cumulate call with the row values of the totalled columns.
     */
    private Object[]   values = null;

    /**
     * Sized to the column count by the full constructor; setCell writes into it and addTableRow()
     * flushes it.
     */
    protected String[]  value;
    protected boolean[] translate;
    protected boolean[] bold;

    /**
     * False while the collection is being processed and true once the total hooks run, so subclass
     * code can tell a level break from the end of the data.
     */
    protected boolean endOfFile = false;

    protected Cumulator cumulator   = null;
    protected int       columnsToCumulate[]   = null;

    protected String    totalText       = LanguageHelper.getString("nl.quarara.fac.language", "Total");
    protected String    totalGenText    = LanguageHelper.getString("nl.quarara.fac.language", "General");

    protected FISHelper fisHelper = null;
    protected FMSHelper fmsHelper = null;
    protected String    companyId = null;
    protected String    bookYear = null;

    /**
     * Only the fonts are loaded here; document, selections, labels and table stay unset.
     */
    protected PdfHelper() throws Exception
    {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        boldFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, BaseFont.WINANSI, false);
    }

    /**
     * Chains to the other constructor for the document, then sets the column layout, sizes the row
     * buffers to labels[0].length and builds a borderless table with its header rows.
     */
    protected PdfHelper(String reportTitle, String selections[][], Collection collection, String labels[][], int[] sizes, boolean alignRight[], FMSHelper fmsHelper, FISHelper fisHelper, String companyId, String bookYear) throws Exception
    {
        this(reportTitle, selections, collection, fmsHelper, fisHelper, companyId, bookYear);

        this.labels     = labels;
        this.sizes      = sizes;
        this.alignRight = alignRight;
        cumulator      = createCumulator();
        value  = new String[labels[0].length];
        bold     = new boolean[labels[0].length];
        translate  = new boolean[labels[0].length];
        createTable(false); // create table without borders...

        // translateLabel is still null at this point, so addTableHeader translates every label
        // through LanguageHelper.
        addTableHeader();
    }

    /**
     * The margins are left 20, right 5, top 40 and bottom 40 points, and the stored title is the
     * untranslated key, which addReportTitle translates on each page.
     */
    protected PdfHelper(String reportTitle, String selections[][], Collection collection, FMSHelper fmsHelper, FISHelper fisHelper, String companyId, String bookYear) throws Exception
    {
        this.reportTitle    = reportTitle;
        this.selections = selections;
        this.collection     = collection;
        this.fmsHelper      = fmsHelper;
        this.fisHelper      = fisHelper;
        this.companyId      = companyId;
        this.bookYear       = bookYear;

        // createCumulator reads selections, so selections must be assigned before this call.
        cumulator      = createCumulator();

        document = new Document();
        document.setMargins(20f, 5f, 40f, 40f);
        document.addTitle(LanguageHelper.getString("nl.quarara.fac.language", reportTitle));

        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        boldFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, BaseFont.WINANSI, false);
    }

    // for reports that need a sequential processing of data
    protected void createTable(boolean border, String labels[][], int[] sizes, boolean alignRight[], boolean translateLabel[]) throws Exception
    {
        // Replaces the column layout for the following rows and always builds a table with a
        // frame; the caller still has to add header rows.
        this.labels         = labels;
        this.sizes          = sizes;
        this.alignRight     = alignRight;
        this.translateLabel = translateLabel;

        createTable(true);
    }

    // for reports that need a sequential processing of data
    protected void createTable(boolean border) throws Exception
    {
        // The previous table is written to the document before being replaced, so several tables
        // appear one after another; on the first call there is none to write.
        if (table != null)
            document.add(table);
        odd = true;

        antColumns        = labels[0].length;

        table = new PdfPTable(antColumns);
        // Two is a starting value; addTableHeader later sets the real count to labels.length.
        table.setHeaderRows(2);
        // The int widths are relative weights, so {1, 3} makes the second column three times as
        // wide as the first, and the array length must match antColumns.
        table.setWidths(sizes);
        table.setWidthPercentage(100f);

        defaultCell = table.getDefaultCell();
        defaultCell.setBorder(Rectangle.NO_BORDER);
        defaultCell.setPaddingBottom(5f);


        // TableEvent draws one rectangle around the whole table instead of borders on each cell.
        if (border)
            table.setTableEvent(new TableEvent()); // borders...

        // A fresh array per table, so borders set with setCellBorder for one table do not carry
        // over to the next.
        cellBorder = new int[labels[0].length];
    }

    protected Cumulator createCumulator() throws Exception
    {
        // Fetched before anything else so that cumulate and getTotalsForLevel index the same
        // columns.
        columnsToCumulate = getColumnsToCumulate();
        Cumulator cumulator = new Cumulator();

        boolean levelsToCumulate[] = (boolean[])null;

        // An asset selection takes precedence, and the IFT selection is consulted only when no
        // asset selection key is present; each level flag switches one cumulation level, so {true,
        // false} turns level 0 on and level 1 off.
        String selectionAsString = extractFromSelections(AssetSelection.ASSETSELECTION);
        if (selectionAsString != null)
        {
            levelsToCumulate = new AssetSelection(selectionAsString).getLevelBreakFields();
            cumulator.setOrderBy(new AssetSelection(selectionAsString).getOrderBy());
        }
        else
        {
            selectionAsString = extractFromSelections(IncomingFinancialTransactionSelection.IFTSELECTION);
            if (selectionAsString != null)
            {
                levelsToCumulate = new IncomingFinancialTransactionSelection(selectionAsString).getLevelBreakFields();
                cumulator.setOrderBy(new IncomingFinancialTransactionSelection(selectionAsString).getOrderBy());
            }

        }

        // With neither selection present, the cumulator comes back with no level switched and no
        // sort order set.
        if (levelsToCumulate != null)
        {
            for (int i = 0; i < levelsToCumulate.length; i++)
                cumulator.setSwitchCumulationLevel(i, levelsToCumulate[i]);
            return cumulator;
        }
        // else return without cumulation
        return cumulator;
    }

    /**
     * Returns indexes into the row buffer whose values are totalled, for example {3, 5}.
     */
    protected abstract int[] getColumnsToCumulate() throws Exception;

    protected void cumulate(Object key) throws Exception
    {
        // With columnsToCumulate {3, 5}, values becomes {value[3], value[5]}, so setCell must have
        // filled the row before this call.
        values = new Object[columnsToCumulate.length];
        for (int i = 0; i < columnsToCumulate.length; i++)
            values[i] = value[columnsToCumulate[i]];
        cumulator.add(key, values);
    }

    protected BigDecimal[] getTotalsForLevel(int level) throws Exception
    {
        // Totals are mapped back to their column positions: with {3, 5} and totals {t0, t1},
        // result[3] is t0, result[5] is t1, and every other entry stays null.
        BigDecimal[] total = cumulator.getTotalsForLevel(level);
        BigDecimal[] result = new BigDecimal[value.length];
        for (int i = 0; i < columnsToCumulate.length; i++)
            result[columnsToCumulate[i]] = total[i];
        return result;
    }

    protected String extractFromSelections(String item)
    {
        String result = null;

        // The loop never breaks, so with duplicate keys the last value wins, and the result is
        // null when the key is absent.
        for (int i = 0; i < selections.length; i++)
        {
            if (item.equals(selections[i][0]))
                result = selections[i][1];
        }
        return result;
    }


    public ByteArrayOutputStream createPdf() throws Exception
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The writer and page event must be set before open, because opening starts page one and
        // onStartPage creates the footer template there.
        PdfWriter writer = PdfWriter.getInstance(document, baos);
        writer.setPageEvent(this);

        // step 3: we open the document
        document.open();
        document.newPage();

        if (Log.debug()) Log.debug(collection.size()+"");

        // Every item goes through processObject in the collection's iteration order.
        endOfFile = false;
        for (Iterator it=collection.iterator(); it.hasNext();)
        {
            Object object = it.next();
            processObject(object);
        }
        endOfFile = true;
        // The hooks run before the final table is written, so any total rows they add land in the
        // last table.
        addTotalRow();
        addTotalGenRow();

        // The last table reaches the document only here; close then triggers onCloseDocument,
        // which writes the page total.
        if (table != null)
            document.add(table);

        // step 5: we close the document
        document.close();

        if (Log.debug()) Log.debug(baos.size()+"");

        // The whole PDF is held in memory in the returned stream.
        return baos;
    }

    protected void processObject(Object object) throws Exception
    {
        // With the default getRowValues the array is empty, so no cell is added, yet the stripe
        // toggle still flips.
        addTableRow(getRowValues(object), null, null);
    }

    protected String[] getRowValues(Object object) throws Exception
    {
        return new String[]{};
    }

    protected void addTableHeader() throws Exception
    {
        // Each label row is stored as bold cells and flushed as a row, so header rows take zebra
        // stripes too; setting headerRows to labels.length makes them repeat on each page, for
        // example 2 rows for two label arrays.
        for (int i = 0; i < labels.length; i++)
        {
            for (int j = 0; j < labels[0].length; j++)
            {
                String value = labels[i][j];
                // A null translateLabel means every label is translated.
                if (translateLabel == null || translateLabel[j])
                    value = LanguageHelper.getString("nl.quarara.fac.language", value);

                setCell(j, value, false, true); // header is bold
            }
            addTableRow(); // write header row
        }
        table.setHeaderRows(labels.length); // the header
    }

  protected void addTableHeader(int selfDefinedHeaderRows) throws Exception
  {
      addTableHeader();
      // Rows the subclass adds right after the labels are counted as header rows too, so 2 label
      // rows plus 1 gives 3 rows repeated on each page.
      table.setHeaderRows(table.getHeaderRows() + selfDefinedHeaderRows); // +the self defined header
  }

    protected void clearCells() throws Exception
    {
        // Only the values are cleared; the translate and bold flags keep their previous settings.
        for (int i = 0; i < value.length; i++)
            value[i] = "";
    }

    protected void setCell(int column, String value, boolean translate, boolean bold) throws Exception
    {
        // The cell is only buffered here; nothing reaches the table until addTableRow() is called.
        this.value[column] = value;
        this.translate[column] = translate;
        this.bold[column] = bold;
    }

    protected void setCellBorder(int column, int cellBorder) throws Exception
    {
        // Takes iText border flags such as Rectangle.TOP | Rectangle.BOTTOM; the setting stays
        // until resetCellBorders or the next createTable.
        this.cellBorder[column] = cellBorder;
    }

    protected void resetCellBorders() throws Exception
    {
        for (int i = 0; i < cellBorder.length; i++)
            cellBorder[i] = Rectangle.NO_BORDER;
    }


    protected void addTableRow() throws Exception
    {
        addTableRow(value, translate, bold);
    }

    protected void addTableRow(String rowValues[]) throws Exception
    {
        addTableRow(rowValues, null, null);
    }


    protected void addTableRow(String rowValues[], boolean[] translate) throws Exception
    {
        addTableRow(rowValues, translate, null);
    }


    protected void addTableRow(String rowValues[], boolean[] translate, boolean[] bold) throws Exception
    {
        // zebra tabel
        defaultCell = table.getDefaultCell();
        // The fill flips once per call, white (1f) then light gray (0.9f), so every other row is
        // shaded, header rows included.
        if (odd)
        {
            defaultCell.setGrayFill(1f);
            odd = false;
        }
        else
        {
            defaultCell.setGrayFill(0.9f);
            odd = true;
        }

        // One cell is added per array element, and PdfPTable wraps after antColumns cells, so a
        // short array leaves a row that the next call's cells continue.
        for(int i = 0; i < rowValues.length; i++)
        {
            // A null value becomes a blank cell that keeps whatever alignment and border the
            // previous cell left on the default cell.
            if(rowValues[i] == null)
                table.addCell(" ");
            else
            {
                // Alignment and border are reset for each cell so the settings of one cell do not
                // leak into the next.
                defaultCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                if (alignRight[i])
                    defaultCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

                defaultCell.setBorder(Rectangle.NO_BORDER); // default NO BORDERS
                if (cellBorder[i] != Rectangle.NO_BORDER)
                    defaultCell.setBorder(cellBorder[i]); // REQUESTED BORDERS...

                // Translation overwrites the caller's array element in place.
                if (translate != null && translate[i])
                    rowValues[i] = LanguageHelper.getString("nl.quarara.fac.language", rowValues[i]);

                // Bold cells are built as a Phrase with the bold Helvetica font, while plain cells
                // use the default cell font; both take the default cell's fill, alignment and
                // border.
                if (bold != null && bold[i])
                    table.addCell(new Phrase(rowValues[i], boldFont));
                else
                    table.addCell(rowValues[i]);
            }
        }
    }

    protected void addEmptyTableRow() throws Exception
    {
        // A row of single spaces as wide as the current table; it still takes its turn in the
        // stripe pattern.
        String rowValues[] = new String[antColumns];
        for (int i = 0; i < rowValues.length; i++)
            rowValues[i] = " ";
        addTableRow(rowValues);
    }

    /**
     * Empty hook that createPdf calls once after the last object; subclasses override it to write
     * subtotal rows, for example from getTotalsForLevel.
     */
    protected void addTotalRow() throws Exception
    {
    }

    /**
     * Empty hook called right after addTotalRow for a grand total row.
     */
    protected void addTotalGenRow() throws Exception
    {
    }


    // draws a border around the table
    private class TableEvent implements PdfPTableEvent
    {
        /**
         * widths[0] holds the x positions of the column edges, so its first and last entries are
         * the table's left and right; heights runs from top to bottom. With widths {20, 100, 300}
         * and heights {800, 780, 760}, the frame starts at (20, 760) and is 280 by 40 points.
         */
        public void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases)
        {
            float widthTable[] = widths[0];
            PdfContentByte cb = canvases[PdfPTable.LINECANVAS];
            cb.saveState();
            cb.rectangle(widthTable[0], heights[heights.length -1], widthTable[widthTable.length - 1] - widthTable[0], heights[0] - heights[heights.length - 1]);
            cb.stroke();
            cb.restoreState();
        }
    }


    public void onStartPage(PdfWriter writer, Document document)
    {
        // All drawing is wrapped in saveState and restoreState so font and position changes do not
        // affect the page content.
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();

        // The template's bounding box starts at -20, -20, so page count text drawn near its origin
        // is not clipped.
        if (writer.getPageNumber() == 1)
        {
            tpl = writer.getDirectContent().createTemplate(100, 100);
            tpl.setBoundingBox(new Rectangle(-20, -20, 100, 100));

            addImage(cb);
            addReportTitle(cb);

            if (selections != null)
                addSelections(cb); // page 1
        }
        else
            addReportTitle(cb); //page 2, 3, ...

        // The stamp ends at the right margin because x is right minus the text width, and it sits
        // 20 points above the top margin.
        String promptLine = DateHelper.getDate() + "  " + DateHelper.getTime();

        int size = 12;
        float promptLineWidth = bf.getWidthPoint(promptLine, size);

        cb.beginText();
        cb.setFontAndSize(bf, size);

        float offSet = 20;
        float yPos = document.top() + offSet;
        cb.setTextMatrix(document.right() - promptLineWidth, yPos);
        cb.showText(promptLine);
        cb.endText();

        cb.restoreState();
    }

    protected void addImage(PdfContentByte cb)
    {
        try
        {
            ClassLoader cl=PdfHelper.class.getClassLoader();
            // Any exception while loading or placing the logo is ignored, and the page is written
            // without it.
            URL url=cl.getResource("PrintLogo.gif");

            Image image = Image.getInstance(url);
            // The image's left edge is 60 points left of the text area's centre and its bottom is
            // 50 points below the top margin.
            image.setAbsolutePosition(-60 + (document.left() + document.right())/2, document.top() - 50);
            cb.addImage(image);
        }
        catch(Exception ex) { }
    }

    protected void addReportTitle(PdfContentByte cb)
    {
        cb.beginText();
        int size = 18;
        cb.setFontAndSize(bf, size);

        // The title is centred as (left + right - width) / 2; with left 20, right 590 and width
        // 200, x is 205.
        String reportTitleString =  LanguageHelper.getString("nl.quarara.fac.language", reportTitle);
        float reportTitleWidth = bf.getWidthPoint(reportTitleString, size);

        float offSet = 24;
        float yPos = document.top() + offSet;

        float xPos = ((document.left() + document.right()) -  reportTitleWidth)/2;

        cb.setTextMatrix(xPos, yPos);
        cb.showText(reportTitleString);
        cb.endText();
    }

    protected void addSelections(PdfContentByte cb)
    {
        // Returning before beginText means nothing of the selection block is drawn when the flag
        // is true.
        String skipFrontPage = extractFromSelections(SKIP_FRONTPAGE);
        if (skipFrontPage != null && Boolean.valueOf(skipFrontPage).booleanValue())
          return;

        // These are set by a "facLib" entry, so an AccountingPrinciple entry that comes before it
        // prints an empty description.
        String ap1Description = "";
        String ap2Description = "";
        String ap3Description = "";

        cb.beginText();
        int size = 12;
        cb.setFontAndSize(bf, size);

        float offSet = 150;
        float xPos = document.left() + offSet;
        float yPos = document.top() - 70;
        for (int i = 0; i < selections.length; i++)
        {
            // Entries with a null key or one of these keys are never printed.
            if (selections[i][0] == null ||
                selections[i][0].equals("Password") ||
                selections[i][0].equals("System") ||
                selections[i][0].equals("operationArea") ||
                selections[i][0].equals("dataLib") ||
                selections[i][0].equals("BookYear") ||
                selections[i][0].equals("Environment") ||
                selections[i][0].equals("governmentActivated")
               )
                continue;
            else if (AssetSelection.ASSETSELECTION.equals(selections[i][0]))
            {
                yPos -= 20;
                cb.setTextMatrix(xPos, yPos);
                cb.showText(LanguageHelper.getString("nl.quarara.fac.language", "SelectSort") + ":");

                try
                {
                    String[] selectionLines = new AssetSelection(selections[i][1]).toString(fisHelper, fmsHelper).split("\n");
                    for (int l = 0; l < selectionLines.length; l++)
                    {
                        // Blank lines and lines starting with either of the two listed prefixes
                        // are skipped.
                        if (selectionLines[l].trim().length() > 0 &&
                            !selectionLines[l].startsWith("Hoofdact.:") &&
                            !selectionLines[l].startsWith("Incl. gedesinv.:"))
                        {
                            cb.setTextMatrix(xPos + 150, yPos);
                            cb.showText(selectionLines[l]);
                            yPos -= 20;
                        }
                    }
                    // The loop lowers yPos after each printed line, so adding 20 back leaves it on
                    // the last printed line for the next entry's own step down; if the selection
                    // fails to parse, only the heading is printed.
                    yPos += 20;
                }
                catch (Exception ex)
                {
                }
            }
            else if (IncomingFinancialTransactionSelection.IFTSELECTION.equals(selections[i][0]))
            {
                yPos -= 20;
                cb.setTextMatrix(xPos, yPos);
                cb.showText(LanguageHelper.getString("nl.quarara.fac.language", "SelectSort") + ":");

                try
                {
                    String[] selectionLines = new IncomingFinancialTransactionSelection(selections[i][1]).toString(fisHelper, fmsHelper).split("\n");
                    for (int l = 0; l < selectionLines.length; l++)
                    {
                        if (selectionLines[l].trim().length() > 0)
                        {
                            cb.setTextMatrix(xPos + 150, yPos);
                            cb.showText(selectionLines[l]);
                            yPos -= 20;
                        }
                    }
                    yPos += 20;
                }
                catch (Exception ex)
                {
                }
            }
            else
            {
                if ("facLib".equals(selections[i][0]))
                {
                    try
                    {
                        // Takes the first result for the given library name; any failure leaves
                        // the three descriptions empty.
                        Environment environment = (Environment)EnvironmentBO.get(selections[i][1])[0];
                        if (environment != null)
                        {
                            ap1Description = environment.getAPName1();
                            ap2Description = environment.getAPName2();
                            ap3Description = environment.getAPName3();
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                }

                if ("AccountingPrinciple".equals(selections[i][0]))
                {
                    String apDescription = "";
                    // Codes 1 to 3 pick one description, 9 joins the first and third as in "A +
                    // C", and any other code prints an empty value.
                    if ("1".equals(selections[i][1]))
                        apDescription = ap1Description;
                    else if ("2".equals(selections[i][1]))
                        apDescription = ap2Description;
                    else if ("3".equals(selections[i][1]))
                        apDescription = ap3Description;
                    else if ("9".equals(selections[i][1]))
                        apDescription = ap1Description + " + " + ap3Description;

                    yPos -= 20;
                    cb.setTextMatrix(xPos, yPos);
                    cb.showText(LanguageHelper.getString("nl.quarara.fac.language", selections[i][0]));

                    cb.setTextMatrix(xPos + 150, yPos);
                    cb.showText(apDescription);
                }
                else if ("PeriodType".equals(selections[i][0]))
                {
                    String periodType = "";
                    if ("B".equals(selections[i][1]))
                        periodType = LanguageHelper.getString("nl.quarara.fac.language", "BookYear");
                    else if ("P".equals(selections[i][1]))
                        periodType = LanguageHelper.getString("nl.quarara.fac.language", "Period");

                    yPos -= 20;
                    cb.setTextMatrix(xPos, yPos);
                    cb.showText(LanguageHelper.getString("nl.quarara.fac.language", selections[i][0]));

                    cb.setTextMatrix(xPos + 150, yPos);
                    cb.showText(periodType);
                }
                else
                {
                    yPos -= 20;
                    cb.setTextMatrix(xPos, yPos);
                    cb.showText(LanguageHelper.getString("nl.quarara.fac.language", selections[i][0]));

                    cb.setTextMatrix(xPos + 150, yPos);
                    if (selections[i][1] != null)
                    {
                        // Only the literal values "true" and "false" are translated; a null value
                        // prints the label alone.
                        if (Boolean.toString(true).equals(selections[i][1]) ||
                                Boolean.toString(false).equals(selections[i][1]))
                            cb.showText(LanguageHelper.getString("nl.quarara.fac.language", selections[i][1]));
                        else
                            cb.showText(selections[i][1]);
                    }
                }
            }
        }
        // The whole block is drawn inside one text object, opened before the loop.
        cb.endText();
    }

    public void onEndPage(PdfWriter writer, Document document)
    {
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        // The text is centred 20 points below the bottom margin, with the template placed right
        // after its last character to show the page total.
        String text = LanguageHelper.getString("nl.quarara.fac.language", "Page") + " " + writer.getPageNumber() + " " + LanguageHelper.getString("nl.quarara.fac.language", "of") + " ";

        int size = 12;
        float textSize = bf.getWidthPoint(text, size);
        float textBase = document.bottom()-20;

        cb.beginText();
        cb.setFontAndSize(bf, size);
        float xPos = ((document.left() + document.right()) -  textSize)/2;
        cb.setTextMatrix(xPos, textBase);
        cb.showText(text);
        cb.endText();

        // The same template is placed on every page, so the single write in onCloseDocument fills
        // every footer.
        cb.addTemplate(tpl, xPos + textSize, textBase);
        cb.restoreState();
    }

    public void onCloseDocument(PdfWriter writer, Document document)
    {
        tpl.beginText();
        tpl.setFontAndSize(bf, 12);
        tpl.setTextMatrix(0, 0);
        // At close the writer's page number is one more than the pages written, so subtracting 1
        // gives the total.
        tpl.showText(String.valueOf(writer.getPageNumber() - 1));
        tpl.endText();
    }


    // general converters
    protected String getFinDimDescription(String finDim, int primaryAPId) throws Exception
    {
        // The FMS helper takes precedence and FIS is used only when no FMS helper is set; with
        // neither helper set, or no pair found, the result is an empty string.
        String result = "";

        if (fmsHelper != null)
        {
            NameValuePair nameValuePair = fmsHelper.getNameValuePair(finDim, primaryAPId);
            if (nameValuePair != null)
                result = nameValuePair.getValue();
        }
        else if (fisHelper != null)
            result = fisHelper.getDescription(finDim, companyId, bookYear, primaryAPId);

        return result;
    }


    protected static String formatAssetId(Asset asset, boolean assetNumFormat) throws Exception
    {
        // With assetNumFormat the id is parsed as an int, which drops leading zeros ("000123"
        // becomes "123") and throws NumberFormatException for non-numeric ids.
        String id = (assetNumFormat) ? String.valueOf(Integer.parseInt(asset.getId())) : asset.getId();

        // A sub asset that is not also a parent gets a " > " prefix, as in " > 123".
        if (!asset.getParentAsset() && asset.getSubAsset())
            id = " > " + id;

        return id;
    }

}
