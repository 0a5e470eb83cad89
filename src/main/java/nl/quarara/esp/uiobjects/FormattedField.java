package nl.quarara.esp.uiobjects;

/**
 * A field that shows its value in a formatted form beside the plain id.
 */
public interface FormattedField {

    /**
     * Implementations may fail with any checked exception, which callers handle or pass on.
     */
    String getFormattedId() throws Exception;
}
