/*
 * Holds its options as child UI objects and keeps as its value the value of the selected option,
 * so selecting means setting that text. The first option added becomes the value when none is set.
 * Removing the selected option falls back to the first remaining one. Once a sort threshold is
 * set, options are kept sorted by label whenever their count exceeds it.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Selection list of Options; the value is the value of the selected option. An action added to
 * it is submitted when the selection changes.
 */
public class ComboBox extends InputComponent {

    private static final long serialVersionUID = 1L;

    private String defaultOptionValue;

    /**
     * A negative threshold means options are never sorted.
     */
    private int sortThreshold = -1;

    public ComboBox() {
        this(null);
    }

    public ComboBox(final String label) {
        super(label, "select");
    }

    public ComboBox(final String label, final Option[] options) {
        this(label);
        for (int i = 0; i < options.length; i++) {
            addOption(options[i]);
        }
    }

    public String getTag() {
        return "selection-field";
    }

    public void add(final Action action) {
        setUIObject(action, true, false);
    }

    /** Adds an option; the first option added is selected when nothing is. */
    public void addOption(final Option option) {
        addUIObject(option);
        // Sorting runs after each add, so with threshold 3 the fourth option and every later one
        // leave the list sorted by label.
        if (sortThreshold >= 0 && getOptions().size() > sortThreshold) {
            sortOptions();
        }
        // Only the first option added, and only while no value is set, becomes the value; the
        // field is assigned directly rather than through setValueAsString.
        if (getValue().length() == 0 && getOptions().size() == 1) {
            value = option.getValue();
        }
    }

    public void addOption(final String label, final String value) {
        addOption(new Option(label, value));
    }

    public void addOption(final String label, final String value, final boolean selected) {
        addOption(label, value);
        if (selected) {
            setSelectedOptionValue(value);
        }
    }

    private void sortOptions() {
        final ArrayList options = getOptions();
        // Options are taken out and reinserted at index 0, so after sorting all options come
        // before any other child, such as an added action.
        getUIObjects().removeAll(options);
        Collections.sort(options, new Comparator() {
            public int compare(final Object a, final Object b) {
                // Labels compare ignoring case; String.valueOf turns a null label into the text
                // "null", which then sorts as that text.
                return String.valueOf(((Option) a).getLabel()).compareToIgnoreCase(String.valueOf(((Option) b).getLabel()));
            }
        });
        getUIObjects().addAll(0, options);
    }

    /** Options are sorted by label once there are more than the threshold. */
    public void setSortThreshold(final int threshold) {
        sortThreshold = threshold;
        if (threshold >= 0 && getOptions().size() > threshold) {
            sortOptions();
        }
    }

    public void removeOption(final Option option) {
        removeUIObject(option, false);
        // When the removed option was the selected one, the value moves to the first remaining
        // option, or to empty when none remain.
        if (option != null && option.getValue().equals(getValue())) {
            final List options = getOptions();
            value = options.isEmpty() ? "" : ((Option) options.get(0)).getValue();
        }
    }

    public ArrayList getOptions() {
        return getUIObjects(Option.class, false);
    }

    public Option getOptionByValue(final String value) {
        final ArrayList options = getOptions();
        for (int i = 0; i < options.size(); i++) {
            final Option option = (Option) options.get(i);
            // The first option with an equal value wins; null is returned when none matches.
            if (option.getValue().equals(value)) {
                return option;
            }
        }
        return null;
    }

    public Option getSelectedOption() {
        return getOptionByValue(getValue());
    }

    public String getSelectedOptionValue() {
        return getValue();
    }

    public void setSelectedOptionValue(final String value) {
        setValueAsString(value);
    }

    /**
     * Resets the value to the default option value, which is null until setDefaultOptionValue is
     * called.
     */
    public void setValue() {
        setValueAsString(defaultOptionValue);
    }

    public String getDefaultOptionValue() {
        return defaultOptionValue;
    }

    public void setDefaultOptionValue(final String value) {
        defaultOptionValue = value;
    }

    protected void updateField(final Map parameterMap) throws Exception {
        super.updateField(parameterMap);
    }
}
