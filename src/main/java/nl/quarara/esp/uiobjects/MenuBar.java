package nl.quarara.esp.uiobjects;

/**
 * Bar of menus and actions at the top of the screen.
 */
public class MenuBar extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "menu-bar";
    }

    public void addMenu(final Menu menu) {
        addUIObject(menu);
    }

    public void addAction(final Action action) {
        addUIObject(action);
    }

    public boolean isEmpty() {
        // True only when nothing was added; menus and actions both count.
        return !hasUIObjects();
    }
}
