/*
 * Describes a "portlet" whose summary view is its first child tagged "panel"; width and height are
 * returned as raw attribute strings.
 */
package nl.quarara.esp.uiobjects;

/**
 * Movable block of a Portal.
 */
public class Portlet extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "portlet";
    }

    public UIObject getSummeryView() {
        return getFirstChildWithTag("panel");
    }

    public String getWidth() {
        return getAttribute("width");
    }

    public String getHeight() {
        return getAttribute("height");
    }
}
