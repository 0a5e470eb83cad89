package nl.quarara.esp.uiobjects;

/**
 * One row of a table: its cells are its children, it may carry the object it shows, a context
 * menu and, in a selectable table, a selection check box as first cell.
 */
public class TableRow extends UIObject {

    private static final long serialVersionUID = 1L;

    static final String SELECTOR = "t_row-selected";

    private Object object;

    public String getTag() {
        return "table-row";
    }

    public void add(final UIObject cell) {
        addUIObject(cell);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(final Object object) {
        this.object = object;
    }

    /**
     * Finds the check box by class and by a name or label code equal to SELECTOR, searching direct
     * children only.
     */
    private CheckBox selector() {
        return (CheckBox) getFirstUIObject(CheckBox.class, SELECTOR, false);
    }

    /** Gives the row a selection check box as first cell. */
    public void setSelectable(final boolean selectable) {
        if (selectable && selector() == null) {
            // Index 0 keeps the box as the first cell, and repeating a call with the same value
            // changes nothing.
            addUIObject(0, new CheckBox(SELECTOR));
        } else if (!selectable && selector() != null) {
            removeUIObject(selector(), false);
        }
    }

    public boolean isSelectable() {
        return selector() != null;
    }

    public boolean isSelected() {
        return selector() != null && selector().isChecked();
    }

    public void setSelected(final boolean selected) {
        // Does nothing on a row without a selector. Otherwise the box is marked modified so it is
        // drawn again.
        if (selector() != null) {
            selector().setValue(selected);
            selector().setModified();
        }
    }

    public void setContextMenu(final ContextMenu menu) {
        // Any child with the menu's tag is removed first, so the row keeps a single menu.
        setUIObject(menu, true, false);
    }

    public ContextMenu getContextMenu() {
        return (ContextMenu) getFirstChildWithTag("context-menu");
    }
}
