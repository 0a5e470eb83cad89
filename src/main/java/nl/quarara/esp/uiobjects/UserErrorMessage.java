/*
 * Carries a message like its parent but reports the type error instead of warning.
 */
package nl.quarara.esp.uiobjects;

/**
 * User message shown as an error.
 */
public class UserErrorMessage extends UserMessageException {

    private static final long serialVersionUID = 1L;

    public UserErrorMessage(final String message) {
        super(message);
    }

    public String getType() {
        return "error";
    }
}
