package nl.quarara.esp.uiobjects;

/**
 * Row of buttons below a form; the default action is submitted on Enter.
 */
public class FloatBar extends UIObject {

    private static final long serialVersionUID = 1L;

    /** Attribute naming the alignment of the bar: left, right or center. */
    public static final String ORIENTATION = "orientation";

    public String getTag() {
        return "float-bar";
    }

    public void addAction(final Action action) {
        addUIObject(action);
    }

    /** Removes the given action, or the action with the given name or label code. */
    public void removeAction(final Object action) {
        // Anything other than a UIObject must be a String naming the action or its label code; any
        // other type fails the cast.
        removeUIObject(action instanceof UIObject ? (UIObject) action : getAction((String) action, false), false);
    }

    public void alignment(final int alignment) {
        // Index 0 is left, 1 is right and 2 is center; any other value throws
        // ArrayIndexOutOfBoundsException.
        setAttribute(ORIENTATION, new String[] {"left", "right", "center"}[alignment]);
    }

    public void enableActions(final boolean enabled) {
        // Applies to every child object of the bar, not only to Actions.
        for (int i = 0; i < getUIObjects().size(); i++) {
            ((UIObject) getUIObjects().get(i)).setDisabled(!enabled);
        }
    }

    /** Buttons per row; unset: all in one row. */
    public int getMaximumButtonsPerRow() {
        final int max = getAttributeAsInteger("max-buttons");
        // Any value of 0 or below counts as no limit.
        return max > 0 ? max : Integer.MAX_VALUE;
    }

    /** The layout the renderer reads the orientation from (key "orientation_", "" when unset). */
    public AbsoluteLayout getDataContainer() {
        // A new layout on each call; changing it does not change the bar.
        final AbsoluteLayout container = new AbsoluteLayout();
        final String orientation = getAttribute(ORIENTATION);
        container.setAttribute(ORIENTATION + "_", orientation == null ? "" : orientation);
        return container;
    }
}
