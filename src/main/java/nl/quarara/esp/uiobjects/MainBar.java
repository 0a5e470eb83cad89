package nl.quarara.esp.uiobjects;

/**
 * Bar of toggle buttons at the top of the screen.
 */
public class MainBar extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        // Supplies only the tag; buttons are added through UIObject.
        return "main-bar";
    }
}
