/*
 * Drop-down menu that wraps each action in a new MenuItem before adding it, while separators are
 * added as they are. The icon is a plain attribute.
 */
package nl.quarara.esp.uiobjects;

/**
 * Drop-down menu of a MenuBar.
 */
public class Menu extends UIObject {

    private static final long serialVersionUID = 1L;

    public Menu(final String label) {
        super(label);
    }

    public String getTag() {
        return "menu";
    }

    public void addMenuItem(final Action action) {
        addUIObject(new MenuItem(action));
    }

    public void addMenuItem(final Separator separator) {
        addUIObject(separator);
    }

    public void setIcon(final String icon) {
        setAttribute("icon", icon);
    }
}
