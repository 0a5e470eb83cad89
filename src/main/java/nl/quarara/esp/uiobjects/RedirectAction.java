package nl.quarara.esp.uiobjects;

/**
 * Added to the screen, it makes the client submit the given adapter method at once.
 */
public class RedirectAction extends Action {

    private static final long serialVersionUID = 1L;

    public RedirectAction(final Object adapter, final String method) {
        super(null, adapter, method);
        // Hidden, so no button is drawn for it.
        setHidden(true);
    }

    public RedirectAction(final Object adapter, final String method, final Object processId) {
        this(adapter, method);
        // A null process id is passed on as null, not as the text "null".
        setAttribute("process-id", processId == null ? null : processId.toString());
    }

    public String getTag() {
        return "redirectAction";
    }
}
