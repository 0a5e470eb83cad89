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

    public Field setValue(final Object value) {
        setValueAsString(value == null ? "" : value.toString());
        return this;
    }
}
