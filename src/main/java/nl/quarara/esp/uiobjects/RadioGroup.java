/*
 * Keeps a group value and mirrors it into its direct RadioButton children. Setting the value
 * rewrites each button's "checked" flag, and a post under the group's name that differs from the
 * current value sets it and fires onChange.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.Map;

/**
 * Group of RadioButtons posted under the group's name; the value is that of the checked button.
 */
public class RadioGroup extends InputComponent {

    private static final long serialVersionUID = 1L;

    public RadioGroup(final String label) {
        super(label, "radio");
        // The name is the id, so the parameter key updateField looks up is the group's id.
        setName(getId());
    }

    public String getTag() {
        return "radio-group";
    }

    public boolean listOptionsHorizontal() {
        return getAttributeAsBoolean("horizontal");
    }

    public void setValueAsString(final String value) {
        super.setValueAsString(value);
        final ArrayList buttons = getUIObjects(RadioButton.class, false);
        for (int i = 0; i < buttons.size(); i++) {
            final RadioButton button = (RadioButton) buttons.get(i);
            // Every button whose value equals the group value is checked and every other one
            // cleared; with no match, none stays checked.
            button.setAttribute("checked", String.valueOf(button.getValue().equals(getValue())));
        }
    }

    protected void updateField(final Map parameterMap) throws Exception {
        final String[] posted = (String[]) parameterMap.get(getName());
        // A missing, empty or unchanged post does nothing, so onChange fires only on a real
        // change.
        if (posted != null && posted.length > 0 && !posted[0].equals(getValue())) {
            setValueAsString(posted[0]);
            notifyListeners("onChange");
        }
    }
}
