package nl.quarara.esp.uiobjects;

/**
 * Text input; its type (text, upper, lower, number, decimal, date, password, file) decides how the
 * renderer draws it.
 */
public class Field extends InputComponent {

    private static final long serialVersionUID = 1L;

    public Field() {
        this(null, "text");
    }

    public Field(final String label) {
        this(label, "text");
    }

    public Field(final String label, final String type) {
        // A null type falls back to text.
        super(label, type == null ? "text" : type);
    }

    public Field(final String label, final String type, final String name, final String value) {
        this(label, type);
        setName(name);
        setValueAsString(value);
    }

    public Field(final String label, final String type, final String name, final String value, final int length) {
        this(label, type, name, value);
        setLength(length);
        setMaxLength(length);
    }

    public String getTag() {
        return "field";
    }

    public Field setValue(final String value) {
        setValueAsString(value);
        return this;
    }

    /** Whether the field is blank; fails when it is blank but needs a value. */
    protected boolean isBlank(final boolean nullable) throws Exception {
        // Read-only and hidden fields are never mandatory, so a blank in them passes.
        if (isEmpty() && !nullable && !getReadonly() && !isHidden()) {
            fail("esp-field-is-mandatory");
        }
        return isEmpty();
    }

    /** Fails when the number lies outside the bounds that are set. */
    protected void checkBounds(final Comparable number, final Comparable min, final boolean minInclusive,
            final Comparable max, final boolean maxInclusive) throws Exception {
        // compareTo must be at least 0 for an inclusive min and at least 1 for an exclusive one,
        // so a value equal to min fails only when exclusive.
        if (min != null && number.compareTo(min) < (minInclusive ? 0 : 1)) {
            fail("esp-value-too-small");
        }
        // Mirror rule: a value equal to max fails only when max is exclusive.
        if (max != null && number.compareTo(max) > (maxInclusive ? 0 : -1)) {
            fail("esp-value-too-large");
        }
    }
}
