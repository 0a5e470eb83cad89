/*
 * Menu entry that takes its language code from the action and holds that action as its child. The
 * label is read from the action on each call, and enabled is the inverse of disabled.
 */
package nl.quarara.esp.uiobjects;

/**
 * Entry of a Menu, holding the action it submits.
 */
public class MenuItem extends UIObject {

    private static final long serialVersionUID = 1L;

    public MenuItem(final Action action) {
        super(action.getLanguageCode());
        addUIObject(action);
    }

    public String getTag() {
        return "menu-item";
    }

    public boolean getEnabled() {
        return !isDisabled();
    }

    public String getLabel() {
        return getAction(null, false).getLabel();
    }
}
