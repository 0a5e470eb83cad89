/*
 * Shows the bookings of one voucher in a day book as a paged table. getNextCollection fetches
 * pages from FMSHelper filtered by company, book year, day book and voucher, and createTableRow
 * turns each FMSBooking into a row whose nine columns follow createTableHeader's order. moreRecs
 * carries between page requests whether the last page was full.
 */
package nl.quarara.fac.adapters;

import java.util.Collection;

import nl.quarara.esp.uiobjects.APITable;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.TableHeader;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.fms.FMSBooking;
import nl.quarara.fac.fms.FMSHelper;

public class FMSBookingsTable extends APITable
{
  private static final long serialVersionUID = -2218934380796380409L;
  private String companyId;
  private int bookYear;
  private String daybookId;
  private String voucherId;
  private FMSHelper fmsHelper;
  
  /**
   * Header keys in column order, matching the fields added in createTableRow.
   */
  private static final String[] LABELS = 
  { 
    "Label.Period",
  	"Label.Amount",
  	"Label.Description",
  	"Label.MainAccount",
  	"Label.Kostenplaats",
  	"Label.Kostendrager",
    "Label.Aktiviteit",
    "Label.Prestatie",
  	"Label.Systnr"
  };


  /**
   * Starts true so the first continued request still queries FMSHelper.
   */
  private boolean moreRecs = true;

  /**
   * Constructor for FMSBookingsTable.
   */
  public FMSBookingsTable(LoginHelper loginHelper, 
    String companyId, int bookYear, String daybookId, String voucherId)
    throws Exception
  {
    super(12);
    this.companyId = companyId;
    this.bookYear = bookYear;
    this.daybookId = daybookId;
    this.voucherId = voucherId;
    fmsHelper = new FMSHelper(loginHelper);
  }

  /* (non-Javadoc)
   * @see nl.quarara.esp.uiobjects.Table#createTableHeader()
   */
  protected TableHeader createTableHeader() throws Exception
  {
    TableHeader tableHeader = new TableHeader();
    tableHeader.add(new TableHeaderField( LABELS[0], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[1], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[2], 200 ));
    tableHeader.add(new TableHeaderField( LABELS[3], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[4], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[5], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[6], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[7], 80 ));
    tableHeader.add(new TableHeaderField( LABELS[8], 80 ));
    return tableHeader;
  }

  /* (non-Javadoc)
   * @see nl.quarara.esp.uiobjects.Table#createTableRow(java.lang.Object)
   */
  protected TableRow createTableRow(Object obj) throws Exception
  {
    TableRow tableRow = new TableRow();
    FMSBooking rec = (FMSBooking)obj;
    // The period is rendered by PeriodHelper together with this table's book year.
    tableRow.add(new OutputField(PeriodHelper.toString(bookYear, rec.getPeriode())));
    // The amount is formatted by IBSDecimal and typed as decimal for display.
    OutputField of = new OutputField(IBSDecimal.format(rec.getBedrag()));
    of.setType("decimal");
    tableRow.add(of);
    tableRow.add(new OutputField(rec.getOmschr()));
    tableRow.add(new OutputField(rec.getRekening()));
    // Dimension values are shown as returned, with no blanking of zeros.
    tableRow.add(new OutputField(rec.getKostenpl())); 
    tableRow.add(new OutputField(rec.getKostendr()));
    tableRow.add(new OutputField(rec.getAktiviteit()));
    tableRow.add(new OutputField(rec.getPrestatie()));
    tableRow.add(new OutputField(rec.getSystnr()));
    return tableRow;
  }

  /* (non-Javadoc)
   * @see nl.quarara.esp.uiobjects.APITable#getNextCollection(java.lang.Object, java.lang.String, java.lang.String, boolean, int)
   */
  protected Collection getNextCollection(
    Object firstOjbect,
    String value,
    String fieldName,
    boolean firstPage,
    int maxRecsToReturn)
    throws Exception
  {
    // A request continuing from an earlier object returns null once a short page has been seen; a
    // null first object always queries again.
    if (moreRecs == false && firstOjbect != null)
      return null;
    Collection col = fmsHelper.getNextBookingsCollection(
      firstOjbect, maxRecsToReturn, value, fieldName, firstPage,
      companyId, bookYear, daybookId, voucherId);
        
    if (col == null)
    {
      moreRecs = false;
      return null;
    }
    // With maxRecsToReturn 20, a page of 20 keeps moreRecs true and a page of 13 ends paging for
    // continued requests.
    moreRecs = col.size() >= maxRecsToReturn;
    return col;
  }
}
