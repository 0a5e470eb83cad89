package nl.quarara.esp.validators;

import java.io.Serializable;

import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.UserErrorMessage;

/**
 * Checks that the value of a "to" field is not below that of its "from" field. Numbers are
 * compared as numbers, other values as text; blank values are not checked.
 */
public class RangeValidator implements Serializable {

    private static final long serialVersionUID = 1L;

    private final InputComponent from;

    public RangeValidator(final InputComponent from) {
        this.from = from;
    }

    public void validate(final InputComponent to) throws Exception {
        final String low = from.getValue() == null ? "" : from.getValue().trim();
        final String high = to.getValue() == null ? "" : to.getValue().trim();
        // A blank side means an open range, so there is nothing to check.
        if (low.length() == 0 || high.length() == 0) {
            return;
        }
        int compare;
        try {
            // A comma is read as the decimal point, and compareTo ignores scale, so "1,5" and
            // "1.50" are equal.
            compare = new java.math.BigDecimal(low.replace(',', '.')).compareTo(new java.math.BigDecimal(high.replace(',', '.')));
        } catch (final NumberFormatException e) {
            // If either value is not a number, both are compared as text, case-sensitively, e.g.
            // "b" is above "a".
            compare = low.compareTo(high);
        }
        if (compare > 0) {
            // The to field is marked invalid before the error is thrown.
            to.setInvalidTag();
            throw new UserErrorMessage("esp-to-value-below-from-value");
        }
    }
}
