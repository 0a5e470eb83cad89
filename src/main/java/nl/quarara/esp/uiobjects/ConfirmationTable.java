package nl.quarara.esp.uiobjects;

/**
 * Table listing objects to confirm an action for; its settings are read again on every header.
 */
public class ConfirmationTable extends Table {

    /**
     * Adds nothing to Table; only its own type sets it apart.
     */
    private static final long serialVersionUID = 1L;
}
