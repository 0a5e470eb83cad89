package nl.quarara.esp.uiobjects;

/**
 * One page of a TabbedPanel; its name is its label code.
 */
public class Tab extends UIObject {

    private static final long serialVersionUID = 1L;

    public Tab(final String label) {
        super(label);
        // The name is the label code, so setActiveTabByName finds a tab by that code.
        setName(label);
    }

    public String getTag() {
        return "tab";
    }

    public void add(final UIObject object) {
        addUIObject(object);
    }

    public boolean isActive() {
        return getAttributeAsBoolean("active");
    }

    public String getIcon() {
        return getAttribute("icon");
    }
}
