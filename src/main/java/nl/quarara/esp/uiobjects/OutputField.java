/*
 * Holds a read-only value as the "value" attribute of an "output-field" element, with an optional
 * "length" attribute; both shorter constructors end in the (String, int) one, so every value
 * passes through setValue.
 */
package nl.quarara.esp.uiobjects;

/**
 * Read-only value, mostly a table cell; its type (text, boolean, decimal, image) decides the
 * drawing.
 */
public class OutputField extends UIObject {

    private static final long serialVersionUID = 1L;

    public OutputField(final String value) {
        this(value, 0);
    }

    public OutputField(final int value) {
        this(String.valueOf(value));
    }

    public OutputField(final String value, final int length) {
        setValue(value);
        // A length of zero or less leaves "length" unset, which is what the one-argument
        // constructors pass.
        if (length > 0) {
            setAttribute("length", String.valueOf(length));
        }
    }

    public String getTag() {
        return "output-field";
    }

    public String getValue() {
        return getAttribute("value");
    }

    public void setValue(final String value) {
        // Null is stored as the empty string, so getValue after setValue never yields null.
        setAttribute("value", value == null ? "" : value);
    }
}
