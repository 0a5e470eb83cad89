package nl.quarara.esp.uiobjects;

/**
 * Menu entry that switches the view.
 */
public class ViewAction extends Action {

    private static final long serialVersionUID = 1L;

    public ViewAction() {
        super("MenuItem.View");
    }
}
