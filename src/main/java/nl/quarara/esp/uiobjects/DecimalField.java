/*
 * Keeps a decimal number as text with a comma for decimals and a dot for grouping. format writes
 * it with exactly maxFractionDigits decimals, and parse reads it back by dropping dots and turning
 * the comma into a point. validate checks digit counts and bounds, then rewrites the value in
 * formatted form. getBigDecimal gives 0 for blank or unreadable text.
 */
package nl.quarara.esp.uiobjects;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Decimal input shown with a comma as decimal separator; getDoubleValue and parse read it back.
 */
public class DecimalField extends Field {

    private static final long serialVersionUID = 1L;

    private int maxIntegerDigits;

    private int maxFractionDigits;

    private boolean nullable;

    private BigDecimal minValue;

    private BigDecimal maxValue;

    private boolean minInclusive;

    private boolean maxInclusive;

    public DecimalField(final String label, final int integerDigits, final int fractionDigits, final boolean nullable) {
        super(label, "decimal");
        this.maxIntegerDigits = integerDigits;
        this.maxFractionDigits = fractionDigits;
        this.nullable = nullable;
        // For example, 5 integer and 2 fraction digits give a length of 9 and a maximum length of
        // 5 + 2 + 5/3 + 2 = 10, which leaves room for grouping dots.
        setLength(integerDigits + fractionDigits + 2);
        setMaxLength(integerDigits + fractionDigits + integerDigits / 3 + 2);
        // A non-nullable field starts at zero, shown as "0,00" with 2 fraction digits.
        if (!nullable) {
            setValue(BigDecimal.ZERO);
        }
    }

    public String getDecimalSeperator() {
        return ",";
    }

    public String getGroupingSeperator() {
        return ".";
    }

    public int getMaxIntegerDigits() {
        return maxIntegerDigits;
    }

    public void setMaxIntegerDigits(final int digits) {
        maxIntegerDigits = digits;
    }

    public int getMaxFractionDigits() {
        return maxFractionDigits;
    }

    public void setMaxFractionDigits(final int digits) {
        maxFractionDigits = digits;
    }

    public void setNullable(final boolean nullable) {
        this.nullable = nullable;
    }

    public void setMinValue(final BigDecimal min, final boolean inclusive) {
        minValue = min;
        minInclusive = inclusive;
    }

    public void setMinValue(final double min, final boolean inclusive) {
        setMinValue(BigDecimal.valueOf(min), inclusive);
    }

    public void setMaxValue(final BigDecimal max, final boolean inclusive) {
        maxValue = max;
        maxInclusive = inclusive;
    }

    public void setMaxValue(final double max, final boolean inclusive) {
        setMaxValue(BigDecimal.valueOf(max), inclusive);
    }

    private DecimalFormat format() {
        // German symbols give a comma for decimals and a dot for grouping, matching the separator
        // getters; e.g. 1234.5 with 2 fraction digits formats as "1.234,50".
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMAN);
        final DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setMinimumFractionDigits(maxFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        format.setParseBigDecimal(true);
        return format;
    }

    public void setValue(final BigDecimal value) {
        setValueAsString(value == null ? "" : format().format(value));
    }

    public void setValue() {
        if (nullable) {
            setValueAsString("");
        } else {
            setValue(BigDecimal.ZERO);
        }
    }

    /** Reads a value typed with a comma for decimals and dots for grouping. */
    public BigDecimal parse(final String text) throws Exception {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        // Every dot is removed before the comma becomes a point, e.g. "1.234,50" becomes 1234.50;
        // text that is still not a number throws NumberFormatException.
        return new BigDecimal(text.trim().replace(".", "").replace(',', '.'));
    }

    /** The value; blank or not a number gives 0. */
    public BigDecimal getBigDecimal() throws Exception {
        try {
            final BigDecimal value = parse(getValue());
            return value == null ? BigDecimal.ZERO : value;
        } catch (final NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public double getDoubleValue() throws Exception {
        return getBigDecimal().doubleValue();
    }

    public void validate() throws Exception {
        super.validate();
        if (isBlank(nullable)) {
            return;
        }
        final BigDecimal number;
        try {
            number = parse(getValue());
        } catch (final NumberFormatException e) {
            fail("esp-invalid-number");
            return;
        }
        // Scale counts fraction digits, and precision minus scale counts integer digits; with 2
        // fraction digits "1,234" fails on scale 3, and with 4 integer digits "12345" fails on 5.
        if (number.scale() > maxFractionDigits || number.precision() - number.scale() > maxIntegerDigits) {
            fail("esp-invalid-number");
        }
        checkBounds(number, minValue, minInclusive, maxValue, maxInclusive);
        // Rewrites the typed text in formatted form, e.g. "1234,5" with 2 fraction digits becomes
        // "1.234,50".
        setValue(number);
    }
}
