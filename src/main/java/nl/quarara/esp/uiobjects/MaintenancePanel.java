package nl.quarara.esp.uiobjects;

/**
 * Panel for maintaining a table of objects; counts objects with its text codes.
 */
public class MaintenancePanel extends Panel {

    private static final long serialVersionUID = 1L;

    public String getTextCodeSingleObject() {
        // Singular and plural text codes are read from attributes; this class has no setters for
        // them.
        return getAttribute("text-code-single");
    }

    public String getTextCodeMultipleObjects() {
        return getAttribute("text-code-multiple");
    }

    public String getTag() {
        return "panel";
    }
}
