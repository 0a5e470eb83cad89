package nl.quarara.esp.uiobjects;

/**
 * Question the client asks in a confirm box; yes submits the action, the answer is posted too.
 */
public class Dialog extends UIObject {

    private static final long serialVersionUID = 1L;

    public Dialog(final Message message, final Action action) {
        // Holds two children: the message first and the action second.
        addUIObject(message);
        addUIObject(action);
    }

    public String getTag() {
        return "dialog";
    }
}
