package nl.quarara.esp.uiobjects;

/**
 * Entry of a ContextMenu. The action finds the row or object the menu was opened on as its
 * contexted object; the context target says for how many selected rows it applies (1 one row,
 * 2 any).
 */
public class ContextAction extends Action {

    private static final long serialVersionUID = 1L;

    ContextMenu menu;

    public ContextAction(final String label) {
        super(label);
        // The label doubles as the name.
        setName(label);
    }

    public ContextAction(final String label, final int contextTarget) {
        this(label);
        setContextTarget(contextTarget);
    }

    public void setContextTarget(final int target) {
        setAttribute("context-target", String.valueOf(target));
    }

    /**
     * The object the menu was opened on: the row or object owning the menu, or for a table's menu
     * the row the user last clicked.
     */
    public UIObject getContextedUIObject() {
        // Null until the action is added to a ContextMenu, since only addContextMenuItem sets
        // menu.
        if (menu == null) {
            return null;
        }
        if (menu.owner instanceof Table) {
            final String rowId = ((Table) menu.owner).getActiveRowId();
            // Null when the table has no active row yet.
            return rowId == null ? null : menu.owner.getUIOBjectById(rowId);
        }
        return menu.owner;
    }

    public ContextAction setIcon(final String icon) {
        // Overridden only so chained calls keep the ContextAction type.
        super.setIcon(icon);
        return this;
    }
}
