package nl.quarara.esp.uiobjects;

/**
 * Date input that the client offers a calendar for.
 */
public class DateSelectionField extends DateField {

    private static final long serialVersionUID = 1L;

    public DateSelectionField() {
        // Creates the field without a label; DateField sets its length.
        this(null);
    }

    public DateSelectionField(final String label) {
        super(label);
    }
}
