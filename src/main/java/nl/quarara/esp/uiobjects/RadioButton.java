/*
 * One "radio-button": the label goes to the superclass and the value to the "value" attribute;
 * RadioGroup writes the "checked" attribute that getChecked parses.
 */
package nl.quarara.esp.uiobjects;

/**
 * One choice of a RadioGroup.
 */
public class RadioButton extends UIObject {

    private static final long serialVersionUID = 1L;

    public RadioButton(final String label, final String value) {
        super(label);
        setAttribute("value", value);
    }

    public String getTag() {
        return "radio-button";
    }

    public Object getValue() {
        return getAttribute("value");
    }

    public boolean getChecked() {
        return getAttributeAsBoolean("checked");
    }

    public int getTabIndex() {
        return getAttributeAsInteger("tabindex");
    }
}
