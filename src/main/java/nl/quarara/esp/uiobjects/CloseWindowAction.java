package nl.quarara.esp.uiobjects;

import nl.quarara.esp.dataobject.DataObject;

/**
 * The close button of a window: closes it, then lets the adapter method (if any) run.
 */
public class CloseWindowAction extends Action {

    private static final long serialVersionUID = 1L;

    private final Window window;

    public CloseWindowAction(final Window window, final Object adapter, final String method) {
        // Label "close" and type "cancel"; the name stays null.
        super("close", "cancel", null, adapter, method);
        this.window = window;
        setAttribute("icon", "close.gif");
    }

    public boolean execute(final DataObject object) throws Exception {
        window.closeWindow(object);
        // Without a method it returns true, so the controller stops after closing; with one it
        // returns false and the method runs after the window has closed.
        return getMethod() == null;
    }
}
