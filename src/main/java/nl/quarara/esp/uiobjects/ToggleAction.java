/*
 * An action with the "toggle-action" tag whose pressed state is parsed from the "selected"
 * attribute; the left offset and width are returned as raw attribute strings.
 */
package nl.quarara.esp.uiobjects;

/**
 * Action that stays pressed while selected.
 */
public class ToggleAction extends Action {

    private static final long serialVersionUID = 1L;

    public ToggleAction(final String label) {
        super(label);
    }

    public String getTag() {
        return "toggle-action";
    }

    public boolean isSelected() {
        return getAttributeAsBoolean("selected");
    }

    public String getLeft() {
        return getAttribute("left");
    }

    public String getWidth() {
        return getAttribute("width");
    }
}
