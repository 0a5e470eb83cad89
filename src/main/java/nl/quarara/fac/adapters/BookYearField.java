package nl.quarara.fac.adapters;

import java.math.BigInteger;

import nl.quarara.esp.uiobjects.NumberField;

/*
 * Represents an InputComponent for the facility to record a valid
 * book year.
 * The minimum and maximum values for the book year are determined by the
 * booking year minimum and maximum parameters. These parameters may also
 * be null, resulting in no minimum or maximum range.
 */
public class BookYearField extends NumberField
{
  private static final long serialVersionUID = 4692779766310210971L;

  public BookYearField(String label
                      ,String activeBookYear
                      ,String bookYearMin
                      ,String bookYearMax)
      throws Exception
  {
    // Four digits; grouping is turned off so a year shows without a thousands separator.
    super(label, 4, true);
    this.getFormat().setGroupingUsed(false);
    this.setMandatory(true);
    this.setValue(activeBookYear);
    if (bookYearMin!=null){
      // Minimum and maximum are parsed as integers; a non-numeric parameter throws here.
      this.setMinValue(new BigInteger(bookYearMin), true);
    }
    if (bookYearMax!=null){
      this.setMaxValue(new BigInteger(bookYearMax), true);
    }
  }
}
