/*
 * Keeps the checked state as the text "true" or "false" in the inherited value, so every boolean
 * getter compares that text. updateField turns a posted value into a new state and fires onChange
 * only when the state really changes.
 */
package nl.quarara.esp.uiobjects;

import java.util.Map;

/**
 * Check box; the client posts "true" or "false" under its id. An action added to it is submitted
 * on click.
 */
public class CheckBox extends InputComponent {

    private static final long serialVersionUID = 1L;

    public CheckBox() {
        this(null, false);
    }

    public CheckBox(final String label) {
        this(label, false);
    }

    public CheckBox(final String label, final boolean checked) {
        super(label, "boolean");
        setValue(checked);
    }

    public String getTag() {
        return "check-box";
    }

    public void setValue(final boolean checked) {
        setValueAsString(String.valueOf(checked));
    }

    public boolean isChecked() {
        return "true".equals(getValue());
    }

    public boolean getValueAsBoolean() {
        return isChecked();
    }

    public Boolean getBoolean() {
        return Boolean.valueOf(isChecked());
    }

    public boolean getOrientationCheckBFirst() {
        return getAttributeAsBoolean("check-first");
    }

    /** The action is submitted when the box is clicked. */
    public void setAction(final Action action) {
        setUIObject(action, true, false);
    }

    protected void updateField(final Map parameterMap) throws Exception {
        final String[] posted = (String[]) parameterMap.get(getId());
        // When nothing is posted under the id, the state is left as it was rather than cleared.
        if (posted != null && posted.length > 0) {
            final String v = posted[0];
            // Browsers post "on" for a checked box that has no value attribute, so it counts as
            // checked too; any other posted text, such as "false", unchecks.
            final boolean checked = "true".equals(v) || "on".equals(v);
            // A read-only or disabled box keeps its state and fires no event, even if the client
            // posted another one; an unchanged state fires nothing either.
            if (checked != isChecked() && !getReadonly() && !isDisabled()) {
                setValue(checked);
                notifyListeners("onChange");
            }
        }
    }
}
