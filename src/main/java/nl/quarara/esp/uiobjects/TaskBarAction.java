package nl.quarara.esp.uiobjects;

/**
 * Button of the task bar that brings an active process to the front.
 */
public class TaskBarAction extends ToggleAction {

    private static final long serialVersionUID = 1L;

    private final String processId;

    public TaskBarAction(final String label, final String processId) {
        super(label);
        // The process id is fixed at construction, and the label is only what the button shows.
        this.processId = processId;
    }

    public String getProcessId() {
        return processId;
    }
}
