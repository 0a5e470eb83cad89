package nl.quarara.esp.uiobjects;

/**
 * Bar with a button for each active process.
 */
public class TaskBar extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * Buttons are added as plain children, and this class puts no rule on them.
     */
    public String getTag() {
        return "task-bar";
    }
}
