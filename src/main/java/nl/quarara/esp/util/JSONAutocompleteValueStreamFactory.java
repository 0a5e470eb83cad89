package nl.quarara.esp.util;

import java.io.Serializable;

/**
 * Marks an input as offering completion of what is typed.
 */
public class JSONAutocompleteValueStreamFactory implements Serializable {

    /**
     * The class has no state; its presence alone marks the input.
     */
    private static final long serialVersionUID = 1L;
}
