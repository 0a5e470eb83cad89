package nl.quarara.esp.uiobjects;

/**
 * Text on the screen; the text is a language code.
 */
public class Label extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * Without a text code; the other constructor takes one.
     */
    public Label() {
    }

    public Label(final String label) {
        super(label);
    }

    public String getTag() {
        return "label";
    }
}
