/*
 * Describes an inline frame for the renderer. The URL is fixed at construction, and the size,
 * border and scroll bar are read from the inherited attribute map.
 */
package nl.quarara.esp.uiobjects;

/**
 * Frame showing an external page.
 */
public class ExternalWebContentPanel extends UIObject {

    private static final long serialVersionUID = 1L;

    private final String url;

    public ExternalWebContentPanel(final String url) {
        this.url = url;
    }

    public String getTag() {
        return "iFrame";
    }

    public String getURL() {
        return url;
    }

    public int getWidth() {
        return getAttributeAsInteger("width");
    }

    public int getHeight() {
        return getAttributeAsInteger("height");
    }

    public Boolean getShowBorder() {
        return Boolean.valueOf(getAttributeAsBoolean("border"));
    }

    /**
     * The scroll bar is shown by default, because only the exact attribute value "false" hides it
     * and an unset or different value keeps it.
     */
    public Boolean getShowScrollBar() {
        return Boolean.valueOf(!"false".equals(getAttribute("scrollbar")));
    }
}
