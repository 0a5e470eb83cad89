package nl.quarara.esp.uiobjects;

/**
 * A value shown as a link that submits an action.
 */
public class OutputAction extends Action {

    private static final long serialVersionUID = 1L;

    public OutputAction(final String value) {
        // The value serves as the action's label and is also kept as the shown value.
        super(value);
        setAttribute("value", value);
    }

    public String getTag() {
        return "output-action";
    }

    public String getValue() {
        return getAttribute("value");
    }
}
