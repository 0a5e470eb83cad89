package nl.quarara.esp.uiobjects;

/**
 * Vertical bar of buttons at the side of the screen.
 */
public class ButtonBar extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * Only the tag sets this bar apart from a plain UIObject.
     */
    public String getTag() {
        return "button-bar";
    }
}
