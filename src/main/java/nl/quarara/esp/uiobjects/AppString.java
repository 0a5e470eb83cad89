package nl.quarara.esp.uiobjects;

/**
 * Text identifying the application, shown in the page title.
 */
public class AppString extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * Set once in the constructor; there is no setter.
     */
    private final String string;

    public AppString(final String string) {
        this.string = string;
    }

    public String getTag() {
        return "appString";
    }

    public String getString() {
        return string;
    }
}
