package nl.quarara.esp.uiobjects;

/**
 * Exception whose message (a language code) is shown to the user as a message.
 */
public class UserMessageException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message is a language code, not final text.
     */
    public UserMessageException(final String message) {
        super(message);
    }

    /** The message type under which the screen shows it. */
    public String getType() {
        return "warning";
    }
}
