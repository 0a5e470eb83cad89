package nl.quarara.esp.uiobjects;

import java.util.Map;

/**
 * Column heading: label, type and width (length). The width the user drags is posted as
 * "id_width"; stored settings give "name=width" pairs. An action on it sorts the column.
 */
public class TableHeaderField extends UIObject {

    private static final long serialVersionUID = 1L;

    private final String orgLength;

    public TableHeaderField(final String label, final int length) {
        this(label, "text", length);
    }

    public TableHeaderField(final String label, final String type, final int length) {
        super(label, type);
        // A length of zero or less stores no length attribute, and resetLength later removes the
        // attribute again.
        orgLength = length > 0 ? String.valueOf(length) : null;
        setAttribute("length", orgLength);
    }

    public String getTag() {
        return "table-header-field";
    }

    public String getLength() {
        return getAttribute("length");
    }

    public void setLength(final String length) {
        setAttribute("length", length);
    }

    public void resetLength() {
        setLength(orgLength);
    }

    public void setAction(final Action action) {
        setUIObject(action, true, false);
    }

    /** Takes this column's width from stored settings ("name=width|..."). */
    public void readSetting(final String settings) {
        final String[] entries = settings.split("\\|");
        for (int i = 0; i < entries.length; i++) {
            final int x = entries[i].indexOf('=');
            // Requiring x > 0 skips entries without '=' or with an empty name, and a later
            // matching entry overrides an earlier one. For example, "a=10|b=20" gives a field
            // named b the length "20".
            if (x > 0 && entries[i].substring(0, x).equals(getName())) {
                setLength(entries[i].substring(x + 1));
            }
        }
    }

    protected void updateField(final Map parameterMap) throws Exception {
        final String[] width = (String[]) parameterMap.get(getId() + "_width");
        if (width != null && width.length > 0) {
            // The modified flag is put back as it was, so a width posted by the client does not by
            // itself mark the field for drawing again.
            final boolean wasModified = modified;
            setLength(width[0]);
            modified = wasModified;
        }
    }
}
