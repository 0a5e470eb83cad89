/*
 * Wraps a fixed HTML string for the renderer. Width and height are read as integers from the
 * attributes of the same names.
 */
package nl.quarara.esp.uiobjects;

/**
 * Panel showing given HTML.
 */
public class HTMLPanel extends UIObject {

    private static final long serialVersionUID = 1L;

    private final String html;

    public HTMLPanel(final String html) {
        this.html = html;
    }

    public String getTag() {
        return "html-panel";
    }

    public String getHTML() {
        return html;
    }

    public int getWidth() {
        return getAttributeAsInteger("width");
    }

    public int getHeight() {
        return getAttributeAsInteger("height");
    }
}
