package nl.quarara.esp.uiobjects;

/**
 * Entry of a ContextMenu. The row or object the menu was opened on is passed in as the contexted
 * object before the action runs; the context target says for how many selected rows it applies
 * (1 one row, 2 any).
 */
public class ContextAction extends Action {

    private static final long serialVersionUID = 1L;

    private UIObject contextedUIObject;

    ContextMenu menu;

    public ContextAction(final String label) {
        super(label);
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
        if (contextedUIObject != null || menu == null) {
            return contextedUIObject;
        }
        if (menu.owner instanceof Table) {
            final String rowId = ((Table) menu.owner).getActiveRowId();
            return rowId == null ? null : menu.owner.getUIOBjectById(rowId);
        }
        return menu.owner;
    }

    public void setContextedUIObject(final UIObject object) {
        contextedUIObject = object;
    }

    public ContextAction setIcon(final String icon) {
        super.setIcon(icon);
        return this;
    }
}
