package nl.quarara.esp.uiobjects;

/**
 * Bar of small buttons, optionally floating and dragable.
 */
public class ToolBar extends FloatBar {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "tool-bar";
    }

    public boolean isDragable() {
        // Both flags read false unless their attribute is exactly "true".
        return getAttributeAsBoolean("dragable");
    }

    public boolean isFloating() {
        return getAttributeAsBoolean("floating");
    }
}
