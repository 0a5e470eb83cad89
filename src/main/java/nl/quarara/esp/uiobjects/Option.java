package nl.quarara.esp.uiobjects;

/**
 * One choice of a ComboBox: a label (language code) and a value.
 */
public class Option extends UIObject {

    private static final long serialVersionUID = 1L;

    public Option(final String label, final String value) {
        super(label);
        // The value is kept as an attribute, and getValue reads it back from there.
        setAttribute("value", value);
    }

    public String getTag() {
        return "option";
    }

    public String getValue() {
        return getAttribute("value");
    }
}
