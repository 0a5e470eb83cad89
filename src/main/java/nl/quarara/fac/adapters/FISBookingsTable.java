/*
 * Shows the bookings of one voucher within a batch as a paged table. The framework asks
 * getNextCollection for pages, which FISHelper fills filtered by company, book year, batch and
 * voucher, and createTableRow turns each FISBooking into a row whose ten columns line up with the
 * headers from createTableHeader. moreRecs carries between page requests whether the last page was
 * full.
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
import nl.quarara.fac.fis.FISBooking;
import nl.quarara.fac.fis.FISHelper;

public class FISBookingsTable extends APITable
{
  private static final long serialVersionUID = -635692085789838527L;
  private String companyId;
  private int bookYear;
  private int batchId;
  private String voucherId;
  private FISHelper fisHelper;
  
  /**
   * Header keys in column order; createTableHeader and createTableRow must keep the same order.
   */
  private static final String[] LABELS = 
  { 
    "Label.Period",
  	"Label.Amount",
  	"Label.Description",
  	"Label.MainAccount",
  	"Label.Kostenplaats",
  	"Label.Kostendrager",
    "Label.Statistieknummer1",
    "Label.Statistieknummer2",
    "Label.Statistieknummer3",
  	"Label.Systnr"
  };


  /**
   * Starts true so the first continued request still reaches FISHelper.
   */
  private boolean moreRecs = true;

  /**
   * Constructor for FISBookingsTable.
   */
  public FISBookingsTable(LoginHelper loginHelper, 
    String companyId, int bookYear, int batchId, String voucherId)
    throws Exception
  {
    super(12);
    this.companyId = companyId;
    this.bookYear = bookYear;
    this.batchId = batchId;
    this.voucherId = voucherId;
    fisHelper = new FISHelper(loginHelper);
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
    tableHeader.add(new TableHeaderField( LABELS[9], 80 ));

    return tableHeader;
  }

  /* (non-Javadoc)
   * @see nl.quarara.esp.uiobjects.Table#createTableRow(java.lang.Object)
   */
  protected TableRow createTableRow(Object obj) throws Exception
  {
    TableRow tableRow = new TableRow();
    FISBooking rec = (FISBooking)obj;
    // The period is rendered by PeriodHelper together with this table's book year.
    tableRow.add(new OutputField(PeriodHelper.toString(bookYear, rec.getPeriode())));
    // The amount is formatted by IBSDecimal and typed as decimal for display.
    OutputField of = new OutputField(IBSDecimal.format(rec.getBedrag()));
    of.setType("decimal");
    tableRow.add(of);
    tableRow.add(new OutputField(rec.getOmschr()));
    tableRow.add(new OutputField(rec.getRekening()));
    // Dimension numbers of 0 show as empty cells through format: a cost centre of 0 is blank and
    // 12 shows as "12".
    tableRow.add(new OutputField(format(rec.getKostenpl())));
    tableRow.add(new OutputField(format(rec.getKostendr())));
    tableRow.add(new OutputField(format(rec.getStatnr1())));
    tableRow.add(new OutputField(format(rec.getStatnr2())));
    tableRow.add(new OutputField(format(rec.getStatnr3())));
    // System number and sequence share one cell: 15 and 2 give "15/2".
    tableRow.add(new OutputField(rec.getSystnr() + "/" + rec.getSysvolg()));
    return tableRow;
  }

  private static String format(int i)
  {
    if (i == 0)
      return "";
    return i + "";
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
    // Only requests that continue from an earlier object are cut off; a request with a null first
    // object always queries again.
    if (moreRecs == false && firstOjbect != null)
      return null;
    Collection col = fisHelper.getNextBookingsCollection(
      firstOjbect, maxRecsToReturn, value, fieldName, firstPage,
      companyId, bookYear, batchId, voucherId);
        
    if (col == null)
    {
      moreRecs = false;
      return null;
    }
    // A full page means more may follow: with maxRecsToReturn 20, a page of 20 keeps moreRecs
    // true, while 13 rows set it false so the next continued request returns null without a query.
    moreRecs = col.size() >= maxRecsToReturn;
    return col;
  }
}
