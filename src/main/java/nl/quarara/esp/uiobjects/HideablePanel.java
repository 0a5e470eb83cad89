package nl.quarara.esp.uiobjects;

/**
 * Panel the user can fold away.
 */
public class HideablePanel extends Panel {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        // Shares the tag "panel" with MaintenancePanel, so the tag alone does not identify the
        // class.
        return "panel";
    }
}
