/*
 * Formats Date values as dd-MM-yyyy text for table cells and passes every other value, null
 * included, through unchanged.
 */
package nl.quarara.esp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a date as dd-MM-yyyy.
 */
public class DateTransformer implements Transformer {

    private static final long serialVersionUID = 1L;

    public Object transform(final Object value) {
        return value instanceof Date ? new SimpleDateFormat("dd-MM-yyyy").format((Date) value) : value;
    }
}
