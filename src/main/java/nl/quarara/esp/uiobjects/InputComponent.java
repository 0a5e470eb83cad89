package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.Map;

import nl.quarara.esp.util.JSONAutocompleteValueStreamFactory;
import nl.quarara.esp.validators.RangeValidator;

/**
 * An object with a value that the client edits: the renderer draws an input named by the id, and
 * the posted value comes back through updateField. A changed value tells the onChange listeners.
 */
public class InputComponent extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * setValueAsString never stores null, so this stays non-null unless a subclass assigns it
     * directly.
     */
    protected String value = "";

    private ArrayList validators;

    private JSONAutocompleteValueStreamFactory autoCompleteFactory;

    public InputComponent() {
    }

    public InputComponent(final String label) {
        super(label);
    }

    public InputComponent(final String label, final String type) {
        super(label, type);
    }

    public String getValue() {
        return value;
    }

    public void setValueAsString(final String value) {
        // Null becomes ""; on an "upper" field "abc" is stored as "ABC".
        String v = value == null ? "" : value;
        // the page only shows upper/lower case; the value itself is converted here
        if ("upper".equals(getType())) {
            v = v.toUpperCase();
        } else if ("lower".equals(getType())) {
            v = v.toLowerCase();
        }
        // Setting the same value again leaves modified as it was.
        if (!v.equals(this.value)) {
            this.value = v;
            modified = true;
        }
    }

    /** Clears the value. */
    public void setValue() {
        setValueAsString("");
    }

    public boolean isEmpty() {
        // A value of only spaces counts as empty, so it fails a mandatory check.
        return getValue() == null || getValue().trim().length() == 0;
    }

    public boolean isMandatory() {
        return getAttributeAsBoolean("mandatory");
    }

    public void setMandatory(final boolean mandatory) {
        // False passes null instead of the string "false".
        setAttribute("mandatory", mandatory ? "true" : null);
    }

    public void setLength(final int length) {
        setAttribute("length", String.valueOf(length));
    }

    public void setMaxLength(final int maxLength) {
        setAttribute("maxchars", String.valueOf(maxLength));
    }

    public int getTabIndex() {
        return getAttributeAsInteger("tabindex");
    }

    public void setTabIndex(final int tabIndex) {
        setAttribute("tabindex", String.valueOf(tabIndex));
    }

    public int getLabelWidth() {
        return getAttributeAsInteger("label-width");
    }

    public void setWidth(final String width) {
        setAttribute("width", width);
    }

    public boolean isAutocomplete() {
        return autoCompleteFactory != null;
    }

    public int getAutocompleteMinChars() {
        return 1;
    }

    public JSONAutocompleteValueStreamFactory getAutoCompleteValueStreamFactory() {
        return autoCompleteFactory;
    }

    public void setAutoCompleteValueStreamFactory(final JSONAutocompleteValueStreamFactory factory) {
        this.autoCompleteFactory = factory;
    }

    public void addValidator(final RangeValidator validator) {
        // The list is made on the first validator; validate skips the loop while it is null.
        if (validators == null) {
            validators = new ArrayList();
        }
        validators.add(validator);
    }

    /** Marks the field invalid with the message and throws it. */
    protected void fail(final String message) throws UserErrorMessage {
        // The invalid mark and translated error are set before the throw, so the field keeps them
        // while the caller unwinds.
        setInvalidTag();
        setAttribute("error", translate(message));
        throw new UserErrorMessage(message);
    }

    /** Checks the mandatory flag and the validators; throws a UserErrorMessage when invalid. */
    public void validate() throws Exception {
        // The old mark is cleared first so a field that is now valid shows no stale error.
        removeInvalidTag();
        if (isHidden()) {
            return;
        }
        // Read-only fields skip only the mandatory check; their validators still run.
        if (isMandatory() && isEmpty() && !getReadonly()) {
            // fail throws, so no validator runs after a mandatory failure.
            fail("esp-field-is-mandatory");
        }
        if (validators != null) {
            for (int i = 0; i < validators.size(); i++) {
                ((RangeValidator) validators.get(i)).validate(this);
            }
        }
    }

    protected void updateField(final Map parameterMap) throws Exception {
        final String[] posted = (String[]) parameterMap.get(getId());
        // An absent id, a read-only field or a disabled field leaves the value untouched; of
        // several posted values only the first is used.
        if (posted != null && posted.length > 0 && !getReadonly() && !isDisabled()) {
            final boolean wasModified = modified;
            final String old = getValue();
            setValueAsString(posted[0]);
            // the client already shows what it posted, so this is not a change to draw again
            modified = wasModified;
            // Compared after case folding, so posting "abc" to an "upper" field holding "ABC"
            // fires no onChange.
            if (old == null ? getValue() != null : !old.equals(getValue())) {
                notifyListeners("onChange");
            }
        }
    }
}
