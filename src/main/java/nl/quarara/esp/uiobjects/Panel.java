/*
 * Describes a "panel" element purely through attributes: the setters store width and the
 * forced-border flag as strings, and the getters return the scroll offsets as raw strings that
 * this class itself never writes.
 */
package nl.quarara.esp.uiobjects;

/**
 * Container drawn as a block; children are drawn below each other.
 */
public class Panel extends UIObject {

    private static final long serialVersionUID = 1L;

    public Panel() {
    }

    public void setWidth(final int width) {
        setAttribute("width", String.valueOf(width));
    }

    public void setForceBorder(final boolean border) {
        setAttribute("force-border", String.valueOf(border));
    }

    public String getScrollLeft() {
        return getAttribute("scrollLeft");
    }

    public String getScrollTop() {
        return getAttribute("scrollTop");
    }

    public String getTag() {
        return "panel";
    }
}
