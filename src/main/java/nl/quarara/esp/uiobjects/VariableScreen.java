/*
 * Describes a screen area whose editable, edit-mode, width and height values are read from string
 * attributes. It owns one edit tool bar, made with the object and kept as a field rather than a
 * child, so tree searches and updates do not reach it. getEditContextMenu and getStartToolBar
 * return null here.
 */
package nl.quarara.esp.uiobjects;

/**
 * Screen part whose layout the user can edit.
 */
public class VariableScreen extends UIObject {

    private static final long serialVersionUID = 1L;

    private final EditToolBar editToolBar = new EditToolBar();

    public String getTag() {
        return "variable-screen";
    }

    public boolean getEditable() {
        return getAttributeAsBoolean("editable");
    }

    public boolean isInEditMode() {
        return getAttributeAsBoolean("edit-mode");
    }

    public ContextMenu getEditContextMenu() {
        return null;
    }

    public EditToolBar getEditToolBar() {
        return editToolBar;
    }

    public ToolBar getStartToolBar() {
        return null;
    }

    public String getWidth() {
        return getAttribute("width");
    }

    public String getHeight() {
        return getAttribute("height");
    }

    /** Tool bar shown while editing the layout. */
    public static class EditToolBar extends ToolBar {

        private static final long serialVersionUID = 1L;
    }
}
