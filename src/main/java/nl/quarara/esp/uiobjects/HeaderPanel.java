package nl.quarara.esp.uiobjects;

/**
 * Panel at the top of the work area, above the other content.
 */
public class HeaderPanel extends Panel {

    private static final long serialVersionUID = 1L;

    /**
     * Without a label; the other constructor sets one.
     */
    public HeaderPanel() {
    }

    public HeaderPanel(final String label) {
        setLabel(label);
    }

    public String getTag() {
        return "header-panel";
    }
}
