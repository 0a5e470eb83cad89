package nl.quarara.fac.adapters;

import java.math.BigInteger;
import java.util.Iterator;

import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.UIObject;

/*
 * A combined pair of NumberField objects to traverse both a bookyear and
 * a period. The first numberfield only accepts 4 digits while the second only
 * accepts 2 digits. There is a minimum value validation of 1 for the period. 
 * The bookyear period is added to a grid as a 'compound' NumberField with a
 * label above it.
 */
public class BookYearPeriodGrid
  extends ESPGridLayout
{
  private static final long serialVersionUID = 2415685200616749768L;
  private NumberField bookYear;
  private NumberField period;
  
  /*
   * Constructor called when bookyear and period are typed, not selected.
   */
  public BookYearPeriodGrid(String label
                           ,String activeBookYear
                           ,String bookYearMin
                           ,String bookYearMax
                           ,int numberOfPeriods)
    throws Exception
  {
    // Only this constructor sets limits: the period runs from 1 to numberOfPeriods, so 12 periods
    // allows 1 to 12.
    initialize (label);
    bookYear.setMandatory(true);
    bookYear.setValue(activeBookYear);
    if  (bookYearMin != null)
    {
      bookYear.setMinValue(new BigInteger(bookYearMin), true);
    }
    if  (bookYearMax != null)
    {
      bookYear.setMaxValue(new BigInteger(bookYearMax), true);
    }
    period.setMandatory(true);
    period.setMinValue(new BigInteger("1"), true);
    // Zero periods gives a maximum of 0, below the minimum of 1, so no period can pass.
    period.setMaxValue(new BigInteger(""+numberOfPeriods), true);
  }

  /*
   * Constructor called for use in table
   */
  public BookYearPeriodGrid(String label, boolean readOnly)
      throws Exception
  {
    initialize(label);
    setReadonly(readOnly);
  }

  /*
   * Constructor called for use in table
   */
    public BookYearPeriodGrid(String label, String bookyear, String period, boolean readOnly)
            throws Exception
    {
        initialize(label);
        setValues(bookyear, period);
        setReadonly(readOnly);
    }

    /*
  * Initialize this grid layout
   */
    private void initialize(String label)
            throws Exception
    {
        setPaddingBottom(0);
        setPaddingTop(0);

        // Without a label the label cell is left out, but the fields still sit in column 0, rows 1
        // and 2.
        if (label != null) {
            setColumnWidths(new short[]{198, 0, 0});
            add(new Label(label),
                    0,
                    0,
                    1,
                    1,
                    ESPGridLayoutConstraints.GRID_FILL_NONE,
                    ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        }

        // The label is passed to the fields for their own use only; the grid label above is what
        // is displayed.
        bookYear = new NumberField(label, 4, true);
        add(bookYear,
                0,
                1,
                1,
                1,
                ESPGridLayoutConstraints.GRID_FILL_NONE,
                ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
        // The field label is discarded so it is not shown twice next to the grid label.
        bookYear.setDiscardLabel(true);
        // Remove thousands separator
        bookYear.getFormat().setGroupingUsed(false);

        period = new NumberField(label, 2, true);
        period.setDiscardLabel(true);
        add(period,
                0,
                2,
                1,
                1,
                ESPGridLayoutConstraints.GRID_FILL_NONE,
                ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
    }

    public NumberField getBookYear()
    {
        return bookYear;
    }

    public NumberField getPeriod()
    {
        return period;
    }

    /*
     * Make field(s) mandatory
     */
    public void setMandatory(boolean mandatory)
            throws Exception
    {
        bookYear.setMandatory(mandatory);
        period.setMandatory(mandatory);
    }

    /*
     * Make field(s) readonly / readwrite
     */
    public void setReadonly(boolean readonly) {
        bookYear.setReadonly(readonly);
        period.setReadonly(readonly);
    }

    /*
     * Set data values
     */
    public void setValues(String bookyear, String period)
            throws Exception {
        this.bookYear.setValue(bookyear);
        this.period.setValue(period);
    }

    /*
     * Set invalid tag for display
     */
    public void setInvalidTag() {
        bookYear.setInvalidTag();
        period.setInvalidTag();
    }

    /*
     * Set hidden status of inputcomponent, enabling it's use in dynamic screens
     */
    public void setHidden(boolean isHidden) {
        // Hides both number fields and the grid label, so the whole pair disappears together.
        Iterator iterator = getUIObjects().iterator();
        while (iterator.hasNext()) {
            UIObject uiObject = (UIObject) iterator.next();
            if (uiObject instanceof InputComponent) {
                ((InputComponent) uiObject).setHidden(isHidden);
            }
            if (uiObject instanceof Label) {
                ((Label) uiObject).setHidden(isHidden);
            }
        }
    }

    /*
     * Set cursor focus to the first field of the grid layout
     */
    public void requestFocus(boolean focus) {
        bookYear.requestFocus(focus);
    }
}
