/*
 * Builds an in-memory PDF "about" page of label/value rows in three sections (application, system
 * and database), each started with createTable and headed by a bold title row. createPdf sets up
 * the inherited document, registers this object for the writer's page events, and fills rows
 * through the inherited createTable, addTableRow and addEmptyTableRow helpers. Rows that need a
 * web request are skipped when dataObject is null, which is what main passes when it writes
 * About.pdf to disk. The database version comes from getDBVersion over a pooled connection; a
 * failure there is logged and the database section continues without that row.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Driver;
import java.sql.ResultSet;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.fac.FacDBConfigProperties;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;

/**
 * The TestPdf is a pdf write-out of important versioning data
 *
 */
public class TestPdf extends PdfHelper
{
  // Constants
  private static final BigDecimal MB = new BigDecimal(1024 * 1024);

  /**
   * getDBVersion puts the pool's prefix in front of this table name and selects the row whose
   * TYPE_COLUMN equals APPLICATION_VERSION.
   */
  private static final String VERSION_DATA_TABLE = "JSQLVRSN";
  private static final String APPLICATION_VERSION = "APPLICATION_VERSION";
  private static final String VERSION_COLUMN = "VERSION_NUMBER";
  private static final String TYPE_COLUMN = "VERSION_TYPE";

  /**
   * The constructor
   */
  public TestPdf() throws Exception
  {
  }

  /**
   * @param args
   */
  public static void main(String[] args) throws Exception
  {
    // Because main passes null, the ServerInfo and PathToWebApp rows are left out; the file is
    // written to the working directory.
    FileOutputStream fos = new FileOutputStream("About.pdf");
    // createPdf closes the document before returning, so the stream already holds the finished PDF
    // bytes.
    fos.write(new TestPdf().createPdf(null).toByteArray());
    fos.close();
    System.exit(0);
  }

  /**
   * @param dataObject
   * @return
   * @throws Exception
   */
  public ByteArrayOutputStream createPdf(DataObject dataObject) throws Exception
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    // The inherited document field is replaced on each call, and the page-event callbacks
    // registered below work on this instance's fields.
    document = new Document();
    final String title = "about";
    reportTitle = title; // So only the title is visible in the print window
    document.addTitle(title); // The title of the title bar

    PdfWriter writer = PdfWriter.getInstance(document, baos);
    // This object receives the writer's page events, so PdfHelper's event handlers run while the
    // pages are written.
    writer.setPageEvent(this);

    // Sizes are in PDF points (1/72 inch): 892.5 x 1263 points is about 12.4 x 17.5 inches; the
    // margins are 5 left, 5 right, 40 top and 20 bottom.
    document.setPageSize(new Rectangle(892.5F, 1263.0F));
    document.setMargins(5, 5, 40, 20);
    document.open();

    // A single header row of two empty strings; it fixes the column count at two, which also sizes
    // columnData.
    final String[][] header =
    {
      {
        "", ""
      }
    };
    // The label column gets 100 and the value column 300.
    int[] widths =
    {
      100, 300
    };
    // Both entries default to false.
    boolean[] extremRight = new boolean[2];
    boolean[] boldData = // columns which must be printed in bold or not
    {
      true, false
    };
    // One array is reused for every row; both cells are set before each addTableRow call.
    String[] columnData = new String[header[0].length];
    boolean[] translateIds = // columns which must be translated or not
    {
      true, false
    };
    // Each section opens with a title row using boldData; the rows after it use the two-argument
    // overload.
    createTable(true, header, widths, extremRight, null);
    columnData[0] = "Application";
    columnData[1] = "";
    addTableRow(columnData, translateIds, boldData);
    addEmptyTableRow();
    columnData[0] = "Application";
    columnData[1] = "Fixed Assets Control";
    addTableRow(columnData, translateIds);
    columnData[0] = "Version";
    columnData[1] = "2014.02.001";
    addTableRow(columnData, translateIds);
    columnData[0] = "ObjectLibrary";
    columnData[1] = StartStopServlet.getObjectLibrary();
    addTableRow(columnData, translateIds);
    columnData[0] = "ObjectLibraryVersion";
    columnData[1] = StartStopServlet.getObjectLibraryVersion();
    addTableRow(columnData, translateIds);

    createTable(true, header, widths, extremRight, null);
    columnData[0] = "System";
    columnData[1] = "";
    addTableRow(columnData, translateIds, boldData);
    addEmptyTableRow();
    // A non-null dataObject is cast to HttpDataObject, so any other DataObject type throws
    // ClassCastException here.
    if (dataObject != null)
    {
      HttpDataObject httpdo = (HttpDataObject) dataObject;
      columnData[0] = "ServerInfo";
      columnData[1] = httpdo.getContext().getServerInfo();
      addTableRow(columnData, translateIds);
    }
    columnData[0] = "OsName";
    columnData[1] = System.getProperty("os.name");
    addTableRow(columnData, translateIds);
    columnData[0] = "Version";
    columnData[1] = System.getProperty("os.version");
    addTableRow(columnData, translateIds);
    columnData[0] = "JavaVersion";
    columnData[1] = System.getProperty("java.version");
    addTableRow(columnData, translateIds);
    columnData[0] = "JavaVendor";
    columnData[1] = System.getProperty("java.vendor");
    addTableRow(columnData, translateIds);

    // These os400 properties are only present on some JVMs; when missing, HeapInit is left out.
    String s = System.getProperty("os400.gc.heap.size.init");
    if (s != null)
    {
      columnData[0] = "HeapInit";
      columnData[1] = s;
      addTableRow(columnData, translateIds);
    }
    s = System.getProperty("os400.gc.heap.size.max");
    // Without the os400 property, HeapMax falls back to the JVM's own maximum heap.
    if (s == null)
    {
      // ROUND_UP rounds any remainder up: a max memory of 1,572,865 bytes shows as 2 MB, not
      // 1 MB.
      s = new BigDecimal(Runtime.getRuntime().maxMemory()).divide(MB, 0, BigDecimal.ROUND_UP).toString() + " MB";
    }
    columnData[0] = "HeapMax";
    columnData[1] = s;
    addTableRow(columnData, translateIds);
    // A collection is requested before freeMemory is read so fewer unreachable objects count as
    // used; the JVM may ignore the request.
    System.gc();
    s = new BigDecimal(Runtime.getRuntime().freeMemory()).divide(MB, 0, BigDecimal.ROUND_UP).toString() + " MB";
    columnData[0] = "FreeMemory";
    columnData[1] = s;
    addTableRow(columnData, translateIds);
    columnData[0] = "LogRoot";
    columnData[1] = StartStopServlet.getLogRoot();
    addTableRow(columnData, translateIds);
    if (dataObject != null)
    {
      String pathToWebApp = ((HttpDataObject) dataObject).getRequest().getSession().getServletContext().getRealPath("/WEB-INF");
      columnData[0] = "PathToWebApp";
      columnData[1] = pathToWebApp;
      addTableRow(columnData, translateIds);
    }

    createTable(true, header, widths, extremRight, null);
    columnData[0] = "Database";
    columnData[1] = "";
    addTableRow(columnData, translateIds, boldData);
    addEmptyTableRow();

    // If getDBVersion throws, no Version row is added; if no row matches, a row with a null value
    // is added.
    try
    {
      columnData[0] = "Version";
      columnData[1] = getDBVersion();
      addTableRow(columnData, translateIds);
    }
    catch (Exception x)
    {
      Log.error(x); // Log the complete stacktrace
    }

    String driverString = FacDBConfigProperties.getJDBCDriver();
    // Loads and instantiates the configured driver class; a class that cannot be found or created
    // throws out of createPdf.
    Driver driver = (Driver) Class.forName(driverString).newInstance();
    if (driver != null)
    {
      String s2 = driverString;
      // For a driver at version 4.2 that is not compliant, s2 becomes "<class> NOT JDBC compliant,
      // version 4.2 ".
      s2 += (driver.jdbcCompliant()) ? " JDBC compliant, " : " NOT JDBC compliant, version ";
      s2 += driver.getMajorVersion() + "." + driver.getMinorVersion() + " ";
      columnData[0] = "JDBCDriver";
      columnData[1] = s2;
      addTableRow(columnData, translateIds);
    }
    else
    {
      columnData[0] = "driver";
      columnData[1] = driverString + " not found!";
      addTableRow(columnData, translateIds);
    }
    columnData[0] = "DBURL";
    columnData[1] = FacDBConfigProperties.getURL();
    addTableRow(columnData, translateIds);
    columnData[0] = "DBSchema";
    columnData[1] = FacDBConfigProperties.getSchema();
    addTableRow(columnData, translateIds);
    columnData[0] = "DBUser";
    columnData[1] = FacDBConfigProperties.getUser();
    addTableRow(columnData, translateIds);

    // Adds the inherited table field and closes the document, which completes the PDF in baos.
    document.add(table);
    document.close();
    return baos;
  }

  /**
   * @return
   * @throws Exception
   */
  private String getDBVersion() throws Exception
  {
    // Stays null when no row matches.
    String returnValue = null;
    DBConnectionPool pool = DBConnectionPool.getInstance("fac");
    DBConnection con = pool.getConnection();
    try
    {
      // With a pool prefix of "P_" this reads "SELECT VERSION_NUMBER FROM P_JSQLVRSN WHERE
      // VERSION_TYPE = 'APPLICATION_VERSION'"; only the first row is used.
      ResultSet rs = con.executeQuery("SELECT " + VERSION_COLUMN + " FROM " + pool.getPrefix() + VERSION_DATA_TABLE + " WHERE " + TYPE_COLUMN + " = '" + APPLICATION_VERSION + "'");
      if (rs.next())
      {
        returnValue = rs.getString(1);
      }
    }
    finally
    {
      // The connection goes back to the pool whether the query succeeds or throws.
      pool.returnConnection(con);
    }
    return returnValue;
  }

  /**
   * No columns are cumulated in this report
   * @return
   * @throws Exception
   */
  @Override
  protected int[] getColumnsToCumulate() throws Exception
  {
    return null;
  }
}
