package nl.quarara.esp.uiobjects;

import java.util.Map;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.util.CommonObjectDataReader;
import nl.quarara.esp.util.Transformer;

/**
 * Table that builds its header and rows from column definitions: each column names a value of the
 * row object (read by a CommonObjectDataReader), with a label, size, type and an optional
 * transformer. Sortable columns get a heading action that sorts on them.
 */
public abstract class AbstractTable extends Table {

    private static final long serialVersionUID = 1L;

    protected CommonObjectDataReader reader;

    protected String[] columnNames;

    protected String[] columnLabels;

    protected String[] columnTypes;

    protected short[] columnSizes;

    protected boolean[] columnNoWraps;

    protected boolean[] columnSortable;

    protected boolean sortable;

    protected Transformer[] displayTransformers;

    protected Map inputComponents;

    protected Action rowAction;

    protected TableRowMethod rowMethod;

    protected ContextAction[] rowActions;

    private TableHeader tableHeader;

    protected AbstractTable(final Object classOrReader) {
        // A reader is used as it is; anything else must be a Class, or the cast throws
        // ClassCastException.
        reader = classOrReader instanceof CommonObjectDataReader ? (CommonObjectDataReader) classOrReader
                : new CommonObjectDataReader((Class) classOrReader);
    }

    /** The cursor that pages through the table's objects. */
    public abstract Object getCursor();

    public void setColumnNames(final String[] names) {
        columnNames = names;
        // Setters that shape the header drop the cached one, so the next getTableHeader rebuilds
        // it.
        tableHeader = null;
    }

    public void setColumnLabels(final String[] labels) {
        columnLabels = labels;
        tableHeader = null;
    }

    public void setColumnTypes(final String[] types) {
        columnTypes = types;
        tableHeader = null;
    }

    public void setColumnSizes(final short[] sizes) {
        columnSizes = sizes;
        tableHeader = null;
    }

    public void setColumnNoWraps(final boolean[] noWraps) {
        // Does not drop the cached header: nowrap set after the header is built shows only once
        // another header setter runs.
        columnNoWraps = noWraps;
    }

    public void setColumnSortable(final boolean[] sortable) {
        columnSortable = sortable;
        tableHeader = null;
    }

    public void setSortable(final boolean sortable) {
        this.sortable = sortable;
        tableHeader = null;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setDisplayTransformers(final Transformer[] transformers) {
        displayTransformers = transformers;
    }

    /** Input components by column name: the fields for searching those columns, not cells of the rows. */
    public void setInputComponents(final Map components) {
        inputComponents = components;
    }

    /** Action submitted when a row is clicked. */
    public void setRowAction(final Action action) {
        rowAction = action;
    }

    /** Called for each created row, with the row actions made by TableHelper.createMenu. */
    public void setTableRowMethod(final TableRowMethod method, final ContextAction[] actions) {
        rowMethod = method;
        rowActions = actions;
    }

    public TableHeader getTableHeader() throws Exception {
        if (tableHeader == null) {
            tableHeader = createTableHeader();
        }
        return tableHeader;
    }

    private static String at(final String[] values, final int i) {
        // Missing or short arrays give null for later columns. Only columnNames fixes the column
        // count.
        return values != null && i < values.length ? values[i] : null;
    }

    protected TableHeader createTableHeader() throws Exception {
        final TableHeader header = new TableHeader();
        for (int i = 0; columnNames != null && i < columnNames.length; i++) {
            // Columns without a type are "text" in the header.
            final String type = at(columnTypes, i) == null ? "text" : at(columnTypes, i);
            final TableHeaderField field = new TableHeaderField(at(columnLabels, i), type,
                    columnSizes != null && i < columnSizes.length ? columnSizes[i] : 0);
            field.setName(columnNames[i]);
            if (columnNoWraps != null && i < columnNoWraps.length && columnNoWraps[i]) {
                field.setAttribute("nowrap", "true");
            }
            // A sortable table sorts on every column unless columnSortable explicitly says false.
            // With three columns and columnSortable {false}, only columns 1 and 2 get a
            // SortAction.
            if (sortable && (columnSortable == null || i >= columnSortable.length || columnSortable[i])) {
                field.setAction(new SortAction(columnNames[i]));
            }
            header.add(field);
        }
        return header;
    }

    /** The cell for one value: an image, or text named after its column. */
    protected UIObject createCell(final Object object, final int column) throws Exception {
        // column must lie within columnNames; unlike the other arrays it is not range-checked
        // here.
        final String name = columnNames[column];
        Object value = reader.getValue(object, name);
        if (displayTransformers != null && column < displayTransformers.length && displayTransformers[column] != null) {
            value = displayTransformers[column].transform(value);
        }
        // A UIObject, read or transformed, becomes the cell itself, without name or type.
        if (value instanceof UIObject) {
            return (UIObject) value;
        }
        final OutputField cell = new OutputField(value == null ? "" : value.toString());
        cell.setName(name);
        // Cells get a type only when one is given; the header's "text" default does not apply
        // here.
        if (at(columnTypes, column) != null) {
            cell.setType(at(columnTypes, column));
        }
        return cell;
    }

    protected TableRow createTableRow(final Object object) throws Exception {
        final TableRow row = new TableRow();
        row.setObject(object);
        for (int i = 0; columnNames != null && i < columnNames.length; i++) {
            row.add(createCell(object, i));
        }
        return row;
    }

    /** Hook for subclasses, called for each created row. */
    protected void postprocesCreatedRow(final TableRow row) throws Exception {
        if (rowMethod != null) {
            rowMethod.postprocesCreatedRow(row, rowActions);
        }
    }

    /** Makes a complete row: cells, selection box, row action and the post-processing. */
    protected TableRow makeRow(final Object object) throws Exception {
        final TableRow row = createTableRow(object);
        // An overriding createTableRow may leave the object unset; this restores it.
        if (row.getObject() == null) {
            row.setObject(object);
        }
        if (isSelectable()) {
            // Only ever sets true, leaving the row's default in unselectable tables.
            row.setSelectable(true);
        }
        if (rowAction != null) {
            row.addUIObject(rowAction);
        }
        // Runs last, so the row method sees the cells, the selection box and the row action in
        // place.
        postprocesCreatedRow(row);
        return row;
    }

    /** Sorts on the column, the other way round when it is already sorted on, and reloads. */
    protected abstract void sortOn(String column) throws Exception;

    /** Heading action that sorts on its column, the other way round when clicked again. */
    class SortAction extends Action {

        private static final long serialVersionUID = 1L;

        private final String column;

        SortAction(final String column) {
            // Every sort action is named "sort"; only column tells them apart.
            super("sort");
            this.column = column;
        }

        public boolean execute(final DataObject object) throws Exception {
            sortOn(column);
            return true;
        }
    }
}
