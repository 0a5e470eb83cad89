/*
 * Shows a date as dd-MM-yyyy text and reads it back with a strict parser; validate fails with
 * esp-invalid-date on text that does not parse into a real date.
 */
package nl.quarara.esp.uiobjects;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date input in the form dd-MM-yyyy.
 */
public class DateField extends Field {

    private static final long serialVersionUID = 1L;

    static final String PATTERN = "dd-MM-yyyy";

    public DateField(final String label) {
        super(label, "date");
        setLength(10);
        setMaxLength(10);
    }

    public void setValue(final Date date) {
        // A null date clears the value to empty text.
        setValueAsString(date == null ? "" : new SimpleDateFormat(PATTERN).format(date));
    }

    /** The value as a date; null when blank. */
    public Date getValueAsDate() throws Exception {
        // A blank value gives null, so validate passes it here.
        if (isEmpty()) {
            return null;
        }
        final SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        // Strict parsing rejects impossible dates, such as day 31 in February, instead of rolling
        // them into the next month.
        format.setLenient(false);
        return format.parse(getValue().trim());
    }

    public void validate() throws Exception {
        super.validate();
        try {
            getValueAsDate();
        } catch (final java.text.ParseException e) {
            fail("esp-invalid-date");
        }
    }
}
