package nl.quarara.esp.uiobjects;

/**
 * Opens an URL in a new browser window.
 */
public class LinkAction extends Action {

    private static final long serialVersionUID = 1L;

    public LinkAction(final String label, final String url) {
        super(label);
        setType("link");
        // The URL is stored in the "target" attribute; the type "link" marks the action.
        setAttribute("target", url);
    }
}
