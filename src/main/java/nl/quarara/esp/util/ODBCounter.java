package nl.quarara.esp.util;

import java.io.Serializable;
import java.util.Map;

/**
 * Counts the objects a filter selects, for the object count of a table.
 */
public interface ODBCounter extends Serializable {

    /**
     * The implementation in this package accepts null parameters.
     */
    long count(String filter, Map parameters) throws Exception;
}
