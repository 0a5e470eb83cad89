package nl.quarara.esp.uiobjects;

/**
 * Panel that shows one of its children at a time.
 */
public class TogglePanel extends UIObject {

    private static final long serialVersionUID = 1L;

    public boolean isVisable(final UIObject child) {
        // A child counts as visible unless its "hidden" attribute is exactly "true".
        return !child.isHidden();
    }

    public String getTag() {
        return "toggle-panel";
    }
}
