package nl.quarara.esp.uiobjects;

/**
 * Action that loads content from an URL postfix.
 */
public class ContentAction extends Action {

    private static final long serialVersionUID = 1L;

    public ContentAction(final String label, final String urlPostfix) {
        super(label);
        // Stored as the url-postfix attribute, which getUrlPostfix reads back.
        setAttribute("url-postfix", urlPostfix);
    }

    public String getUrlPostfix() {
        return getAttribute("url-postfix");
    }
}
