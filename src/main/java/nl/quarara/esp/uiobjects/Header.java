package nl.quarara.esp.uiobjects;

/**
 * Title of a screen or part of it; the type names the style (screen_name, ...).
 */
public class Header extends UIObject {

    private static final long serialVersionUID = 1L;

    public Header(final String label, final String type) {
        // The type is a style name, such as the screen_name that LoginPanel uses.
        super(label, type);
    }

    public Header(final String label, final String type, final String helpId) {
        super(label, type);
        setHelpId(helpId);
    }

    public String getTag() {
        return "header";
    }
}
