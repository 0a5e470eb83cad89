package nl.quarara.esp.uiobjects;

/**
 * Text on the screen; the text is a language code.
 */
public class Label extends UIObject {

    private static final long serialVersionUID = 1L;

    public Label() {
    }

    public Label(final String label) {
        super(label);
    }

    public Label(final Object label) {
        super(label == null ? null : label.toString());
    }

    public String getTag() {
        return "label";
    }

    public void setWidth(final String width) {
        setAttribute("width", width);
    }
}
