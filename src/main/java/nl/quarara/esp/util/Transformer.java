package nl.quarara.esp.util;

import java.io.Serializable;

/**
 * Turns a column value into what a table cell shows (a text, or an Image for image columns).
 */
public interface Transformer extends Serializable {

    Object transform(Object value);
}
