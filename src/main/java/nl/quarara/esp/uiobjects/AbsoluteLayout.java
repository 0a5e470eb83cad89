/*
 * Stores each child's position, size, tab index and label settings in the layout's own attributes,
 * under keys made of the child's id, an underscore and the setting name. The layout's own width,
 * height, lock state and tab-sequence flag are plain attributes without a prefix.
 */
package nl.quarara.esp.uiobjects;

/**
 * Layout placing each child at its own position; positions are kept as attributes named after
 * the child's id.
 */
public class AbsoluteLayout extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "absolute-layout";
    }

    public String getAttributeValue(final Object object, final String key) {
        // Example: a child with id "name" and key "top" reads attribute "name_top". Any other
        // object is keyed by its string form, so null reads "null_top".
        final String id = object instanceof UIObject ? ((UIObject) object).getId() : String.valueOf(object);
        return getAttribute(id + "_" + key);
    }

    public String getTop(final UIObject object) {
        return getAttributeValue(object, "top");
    }

    public String getLeft(final UIObject object) {
        return getAttributeValue(object, "left");
    }

    public String getWidth(final UIObject object) {
        return getAttributeValue(object, "width");
    }

    public String getHeight(final UIObject object) {
        return getAttributeValue(object, "height");
    }

    public String getTabIndex(final UIObject object) {
        return getAttributeValue(object, "tabindex");
    }

    public String getCustomLabel(final UIObject object) {
        return getAttributeValue(object, "label");
    }

    public String getCustomLabelWidth(final UIObject object) {
        return getAttributeValue(object, "label-width");
    }

    public boolean hasCustomLabel(final UIObject object) {
        // Any stored label counts, including empty text.
        return getCustomLabel(object) != null;
    }

    public boolean getLabelOnTop(final UIObject object) {
        // Only the exact text "true" turns this on; "TRUE" or a missing attribute gives false.
        return "true".equals(getAttributeValue(object, "label-on-top"));
    }

    public String getWidth() {
        return getAttribute("width");
    }

    public String getHeight() {
        return getAttribute("height");
    }

    public boolean isLocked() {
        // Locked unless the attribute is exactly "false", so a layout without the attribute counts
        // as locked.
        return !"false".equals(getAttribute("locked"));
    }

    public boolean isSettingTabSequence() {
        return getAttributeAsBoolean("tab-sequence");
    }
}
