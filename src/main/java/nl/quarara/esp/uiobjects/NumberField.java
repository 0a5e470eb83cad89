/*
 * Whole number input whose text uses German grouping, with a dot every three digits. The setters
 * format a long into that text, and getLongValue and validate strip the dots to parse it back.
 * validate runs the base checks, then the blank check against the nullable flag, then parsing,
 * then the optional bounds.
 */
package nl.quarara.esp.uiobjects;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Whole number input with optional bounds; validate checks the number and the bounds.
 */
public class NumberField extends Field {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the constructor's nullable flag, so setValue() clears to blank when either this flag
     * or the current one allows it.
     */
    private final boolean initiallyNullable;

    private boolean nullable;

    /**
     * German symbols use "." for grouping, so 1234567 is formatted as "1.234.567".
     */
    private final DecimalFormat format = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.GERMAN));

    private BigInteger minValue;

    private BigInteger maxValue;

    private boolean minInclusive;

    private boolean maxInclusive;

    public NumberField(final String label, final int maxDigits, final boolean nullable) {
        super(label, "number");
        initiallyNullable = nullable;
        this.nullable = nullable;
        setLength(maxDigits);
        setMaxLength(maxDigits);
        // A field that may not be blank starts at "0".
        if (!nullable) {
            setValueAsString("0");
        }
    }

    public void setNullable(final boolean nullable) {
        this.nullable = nullable;
    }

    public void setMinValue(final BigInteger min, final boolean inclusive) {
        minValue = min;
        minInclusive = inclusive;
    }

    public void setMinValue(final long min, final boolean inclusive) {
        setMinValue(BigInteger.valueOf(min), inclusive);
    }

    public void setMaxValue(final BigInteger max, final boolean inclusive) {
        maxValue = max;
        maxInclusive = inclusive;
    }

    public void setMaxValue(final long max, final boolean inclusive) {
        setMaxValue(BigInteger.valueOf(max), inclusive);
    }

    public void setValue(final int value) {
        setValue((long) value);
    }

    public void setValue(final long value) {
        setValueAsString(format.format(value));
    }

    public void setValue() {
        setValueAsString(initiallyNullable || nullable ? "" : "0");
    }

    /** Format of the shown value; its grouping can be switched off. */
    public DecimalFormat getFormat() {
        return format;
    }

    public String getDecimalSeperator() {
        return ",";
    }

    public String getGroupingSeperator() {
        return ".";
    }

    public int getMaxIntegerDigits() {
        return getAttributeAsInteger("maxchars");
    }

    /** The value as a number; blank or not a number gives 0. */
    public long getLongValue() {
        try {
            // Dots are removed before parsing, so "1.234" gives 1234. Text that does not parse, or
            // lies outside the long range, gives 0.
            return isEmpty() ? 0 : Long.parseLong(getValue().trim().replace(".", ""));
        } catch (final NumberFormatException e) {
            return 0;
        }
    }

    public int getIntValue() {
        // This is a narrowing cast, so values beyond the int range wrap around instead of failing.
        return (int) getLongValue();
    }

    public int getInteger() {
        return getIntValue();
    }

    public void validate() throws Exception {
        super.validate();
        if (isBlank(nullable)) {
            return;
        }
        final BigInteger number;
        try {
            // BigInteger cannot overflow, so the bounds check also works for very long digit
            // strings.
            number = new BigInteger(getValue().trim().replace(".", ""));
        } catch (final NumberFormatException e) {
            fail("esp-invalid-number");
            return;
        }
        // Unset bounds are skipped. For example, an exclusive minimum of 1 rejects the value 1
        // with esp-value-too-small.
        checkBounds(number, minValue, minInclusive, maxValue, maxInclusive);
    }
}
