package nl.quarara.esp.uiobjects;

/**
 * Row of buttons below a form; the default action is submitted on Enter.
 */
public class FloatBar extends UIObject {

    private static final long serialVersionUID = 1L;

    /** Attribute naming the alignment: 0 left, 1 right, 2 centre. */
    public static final String ORIENTATION = "orientation";

    public String getTag() {
        return "float-bar";
    }

    public void addAction(final Action action) {
        addUIObject(action);
    }

    /** Removes the given action, or the action with the given name or label code. */
    public void removeAction(final Object action) {
        removeUIObject(action instanceof UIObject ? (UIObject) action : getAction((String) action, false), false);
    }

    public void alignment(final int alignment) {
        setAttribute(ORIENTATION, String.valueOf(alignment));
    }

    public void enableActions(final boolean enabled) {
        for (int i = 0; i < getUIObjects().size(); i++) {
            ((UIObject) getUIObjects().get(i)).setDisabled(!enabled);
        }
    }

    public int getMaximumButtonsPerRow() {
        return getAttributeAsInteger("max-buttons");
    }

    public AbsoluteLayout getDataContainer() {
        return null;
    }
}
