/*
 * An input field that can look its value up in a table. addLookupAction attaches a "select" action
 * that builds a Window around the table a subclass returns from createLookupTable, set up from the
 * column and search arrays stored beforehand. Choosing a row passes that row's object to select,
 * which copies the value and description properties into this field, marks it valid and modified,
 * and fires onChange. The hooks let a subclass act before the window opens and decide whether it
 * closes. Values set by the program also fire onChange when they differ.
 */
package nl.quarara.esp.uiobjects;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.util.CommonObjectDataReader;
import nl.quarara.esp.util.Transformer;

/**
 * Input of a key with its description beside it. When it has a lookup table, a button opens a
 * window with that table and a search panel; clicking a row takes its value and description.
 */
public class ReferenceField extends Field {

    private static final long serialVersionUID = 1L;

    /**
     * These array setters keep the given array itself; openLookupWindow reads them each time it
     * runs, so they must be set before the button is clicked.
     */
    protected String[] tableFields;

    protected String[] tableHeaderLabels;

    protected short[] tableHeaderSizes;

    protected String[] tableColumnTypes;

    protected Transformer[] tableTransformers;

    protected String[] tableKeys;

    /**
     * When non-null, the lookup window gets a search panel with a filter action over these fields;
     * null means no search panel.
     */
    protected String[] searchFields;

    protected String[] searchFieldLabels;

    /**
     * Property read from the chosen object for the field value, and the column the lookup table is
     * sorted by; null leaves the value untouched on selection.
     */
    protected String valueField;

    /**
     * Property read from the chosen object for the description; null leaves the description as it
     * was.
     */
    protected String descriptionField;

    /**
     * Set by select before any property is read, so it holds the chosen object even if reading a
     * property then throws.
     */
    protected Object selectedObject;

    public ReferenceField(final String label) {
        this(label, "upper");
    }

    public ReferenceField(final String label, final String type) {
        super(label, type);
        // The description is shown unless a caller turns it off after construction.
        showDescription(true);
    }

    public ReferenceField(final String label, final String type, final String value, final String name, final int length) {
        super(label, type, value, name, length);
        showDescription(true);
    }

    public String getTag() {
        return "reference-field";
    }

    public String getDescription() {
        return getAttribute("description");
    }

    public void setDescription(final String description) {
        setAttribute("description", description);
    }

    public void setDescriptionLength(final int length) {
        setAttribute("descsize", String.valueOf(length));
    }

    public void setDescriptionLength(final String length) {
        setAttribute("descsize", length);
    }

    public void showDescription(final boolean show) {
        setAttribute("showdesc", String.valueOf(show));
    }

    public void setTableFields(final String[] fields) {
        tableFields = fields;
    }

    public void setTableHeaderLabels(final String[] labels) {
        tableHeaderLabels = labels;
    }

    public void setTableHeaderSizes(final short[] sizes) {
        tableHeaderSizes = sizes;
    }

    public void setTableColumnTypes(final String[] types) {
        tableColumnTypes = types;
    }

    public void setTableTransformers(final Transformer[] transformers) {
        tableTransformers = transformers;
    }

    public void setTableKeys(final String[] keys) {
        tableKeys = keys;
    }

    public void setSearchFields(final String[] fields) {
        searchFields = fields;
    }

    public void setSearchFieldLabels(final String[] labels) {
        searchFieldLabels = labels;
    }

    public void setValueField(final String field) {
        valueField = field;
    }

    public void setDescriptionField(final String field) {
        descriptionField = field;
    }

    public void setSelectableOnly(final boolean selectOnly) {
        setAttribute("selectonly", String.valueOf(selectOnly));
    }

    /** The object last chosen in the lookup window. */
    public Object getSelectedObject() {
        return selectedObject;
    }

    /** Puts the lookup button on the field; done by fields that have a lookup table. */
    protected void addLookupAction() {
        // The button passes the data object of the request that fired it on to openLookupWindow,
        // which adds the window to it.
        setUIObject(new Action("select") {

            private static final long serialVersionUID = 1L;

            public boolean execute(final DataObject object) throws Exception {
                openLookupWindow(object);
                return true;
            }
        }, true, false);
    }

    /** The table the lookup window shows; null when there is none. */
    protected CommonTable createLookupTable() throws Exception {
        return null;
    }

    /** Called before the lookup window opens. */
    protected void beforeSelectWindowHook(final DataObject object) throws Exception {
    }

    /** Called after a row was chosen; returning false keeps the window open. */
    protected boolean selectedValueExecuteHook(final DataObject object) throws Exception {
        return true;
    }

    protected void openLookupWindow(final DataObject object) throws Exception {
        // The hook runs before the table is created, so it can prepare state createLookupTable
        // reads; it runs even when no table follows.
        beforeSelectWindowHook(object);
        final CommonTable table = createLookupTable();
        // Without a table nothing is added, so the button has no visible effect.
        if (table == null) {
            return;
        }
        final Window window = new Window(null, null);
        // The window is titled with this field's language code.
        window.setLabel(getLanguageCode());
        table.setColumnNames(tableFields);
        table.setColumnLabels(tableHeaderLabels);
        table.setColumnSizes(tableHeaderSizes);
        table.setColumnTypes(tableColumnTypes);
        table.setDisplayTransformers(tableTransformers);
        table.setSortable(true);
        // The table is sorted by the value column only when a value field is set.
        if (valueField != null) {
            table.orderByColumn(valueField);
        }
        table.setRowAction(new Action("select") {

            private static final long serialVersionUID = 1L;

            public boolean execute(final DataObject dataObject) throws Exception {
                // A null active row id is looked up as the empty string; only a TableRow result is
                // taken, so any other lookup result is ignored.
                final UIObject row = table.getUIOBjectById(table.getActiveRowId() == null ? "" : table.getActiveRowId());
                if (row instanceof TableRow) {
                    select(((TableRow) row).getObject());
                    // select runs first, so the hook sees the new value; when it returns false the
                    // window stays open and another row can be picked.
                    if (selectedValueExecuteHook(dataObject)) {
                        window.closeWindow(dataObject);
                    }
                }
                return true;
            }
        });
        if (searchFields != null) {
            final CommonTable.SearchPanel search = table.createSearch(searchFields, searchFieldLabels);
            search.addAction(table.createFilterAction(searchFields, searchFieldLabels, 1));
            // Added before the table, so the search panel comes first in the window.
            window.add(search);
        }
        // The table is loaded before the window reaches the data object, so the window opens
        // already filled.
        table.reload();
        window.add(table);
        object.addUIObject(window);
    }

    /** A value the program sets is a change too: the listeners look up what it names. */
    public Field setValue(final String value) {
        // The old value is captured first so only a real change fires onChange: setting "A" over
        // "A" does no more than the superclass call.
        final String old = getValue();
        super.setValue(value);
        if (!getValue().equals(old)) {
            try {
                notifyListeners("onChange");
            } catch (final Exception e) {
                // Listener exceptions are rethrown wrapped in IllegalStateException because this
                // method declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** Takes value and description from the chosen object. */
    protected void select(final Object chosen) throws Exception {
        selectedObject = chosen;
        // Properties are read by name through a reader built for the chosen object's runtime
        // class; a null chosen object throws a NullPointerException here.
        final CommonObjectDataReader reader = new CommonObjectDataReader(chosen.getClass());
        if (valueField != null) {
            final Object v = reader.getValue(chosen, valueField);
            // Null becomes empty and other values are trimmed: "  AB12 " becomes "AB12".
            setValueAsString(v == null ? "" : v.toString().trim());
        }
        if (descriptionField != null) {
            final Object d = reader.getValue(chosen, descriptionField);
            setDescription(d == null ? "" : d.toString().trim());
        }
        // onChange fires only after value and description are both in place, so listeners see the
        // pair together.
        removeInvalidTag();
        setModified();
        notifyListeners("onChange");
    }
}
