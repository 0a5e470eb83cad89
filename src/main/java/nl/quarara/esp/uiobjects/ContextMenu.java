package nl.quarara.esp.uiobjects;

/**
 * Menu shown on a right click on a table row or object; its actions get that row or object as
 * contexted object.
 */
public class ContextMenu extends UIObject {

    private static final long serialVersionUID = 1L;

    /** The object the menu belongs to. */
    UIObject owner;

    public String getTag() {
        return "context-menu";
    }

    public void addContextMenuItem(final UIObject item) {
        // Appends the item after the existing ones.
        addContextMenuItem(getUIObjects().size(), item);
    }

    public void addContextMenuItem(final int index, final UIObject item) {
        // Only ContextActions get a link back to this menu; other items are added without one.
        if (item instanceof ContextAction) {
            ((ContextAction) item).menu = this;
        }
        addUIObject(index, item);
    }

    public boolean getUnique() {
        return getAttributeAsBoolean("unique");
    }
}
