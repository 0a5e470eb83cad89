package nl.quarara.esp.uiobjects;

/**
 * Object that writes its own markup and script.
 */
public class WebExtension extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * Writes nothing here; subclasses add their own markup.
     */
    public void appendHTML(final nl.quarara.esp.renderer.Renderer.Buffer buffer) {
    }

    /**
     * Null means the object adds no script.
     */
    public String getJavaScript() {
        return null;
    }

    public String getTag() {
        return "web-extension";
    }
}
