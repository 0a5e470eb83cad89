/*
 * Shows one page of a cursor as table rows; fill rebuilds the rows and the two page actions after
 * every cursor move. reload starts again at the first page. When a pointer is set, reload steps
 * forward up to 100 pages to find the object whose column holds the pointer value, and fill then
 * marks that row active and clears the pointer. Sorting, searching and paging all move the cursor,
 * then call reload or fill. Subclasses supply setSearchValues and may set the cursor.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.util.AbstractCursor;

/**
 * Table paging through the objects of a cursor: shows one page, with actions to the next and
 * previous page, sorts on a column and filters on the values typed in its search panel.
 */
public abstract class CommonTable extends AbstractTable {

    private static final long serialVersionUID = 1L;

    protected AbstractCursor cursor;

    protected SearchPanel searchPanel;

    private String pointerColumn;

    private String pointerValue;

    /**
     * The same two page actions are removed and added again by every fill.
     */
    private final Action next = new PageAction(1);

    private final Action previous = new PageAction(-1);

    private String defaultOrderColumn;

    private boolean defaultDescending;

    protected CommonTable(final Object classOrReader, final AbstractCursor cursor) {
        super(classOrReader);
        this.cursor = cursor;
    }

    public Object getCursor() {
        return cursor;
    }

    public int getPageSize() {
        return cursor.getPageSize();
    }

    public boolean isAutoReload() {
        return false;
    }

    public int getAutoReloadInterval() {
        return 0;
    }

    /**
     * The first column ordered on is remembered as the default order; later calls only change the
     * cursor.
     */
    public void orderByColumn(final String column) {
        if (defaultOrderColumn == null) {
            defaultOrderColumn = column;
        }
        cursor.orderByColumn(column);
    }

    public void setDescending(final boolean descending) {
        // The flag counts as the default only while no default column is set, so it must be called
        // before orderByColumn to become the default.
        if (defaultOrderColumn == null) {
            defaultDescending = descending;
        }
        cursor.setDescending(descending);
    }

    public String getDefaultOrderColumnName() {
        return defaultOrderColumn;
    }

    public boolean getDefaultDescendingOrder() {
        return defaultDescending;
    }

    protected void sortOn(final String column) throws Exception {
        // Sorting again on the current column flips the direction, and a new column starts
        // ascending; e.g. sorting twice on one column gives ascending, then descending.
        cursor.setDescending(column.equals(cursor.getOrderColumn()) && !cursor.getDescending());
        cursor.orderByColumn(column);
        setSettingsChanged();
        reload();
    }

    /** Shows the page holding the object whose column has the value, with that row active. */
    public void setPointer(final String column, final String value, final boolean dummy) {
        pointerColumn = column;
        pointerValue = value;
    }

    /** Loads the first page again. */
    public void reload() throws Exception {
        // The cursor is cleared before position 0 is loaded, so reload always restarts on the
        // first page.
        cursor.clear();
        cursor.load(0);
        if (pointerColumn != null) {
            // The pointer search stops after 100 page moves or at the last page; if the pointer is
            // not found, the page reached is shown with no active row.
            for (int pages = 0; pages < 100 && findPointer() == null && cursor.hasNextPage(); pages++) {
                cursor.nextPage();
            }
        }
        fill();
    }

    private Object findPointer() throws Exception {
        final List page = cursor.getPage();
        for (int i = 0; i < page.size(); i++) {
            final Object value = reader.getValue(page.get(i), pointerColumn);
            // Trimmed texts are compared, e.g. a pointer "42" finds a value of " 42".
            if (value != null && value.toString().trim().equals(pointerValue.trim())) {
                return page.get(i);
            }
        }
        return null;
    }

    /** Loads the current page again. */
    public void reloadPage() throws Exception {
        // Reloads from the cursor's current first position, so the same page is shown again, e.g.
        // after removeObject.
        cursor.load(cursor.getFirst());
        fill();
    }

    public void setFirstPage() throws Exception {
        cursor.load(0);
        fill();
    }

    public void setLastPage() throws Exception {
        // Steps forward one page at a time until no next page exists.
        while (cursor.hasNextPage()) {
            cursor.nextPage();
        }
        fill();
    }

    /** Replaces the rows by those of the current page. */
    protected void fill() throws Exception {
        // The header is created the first time the table is filled.
        if (getHeader() == null) {
            setTableHeader(getTableHeader());
        }
        removeUIObjects(TableRow.class, false);
        removeUIObject(next, false);
        removeUIObject(previous, false);
        even = false;
        // The pointer is looked up before the rows are built and is then cleared, so only the
        // first fill after setPointer marks a row active; later page moves do not.
        final Object pointer = pointerColumn == null ? null : findPointer();
        pointerColumn = null;
        final List page = cursor.getPage();
        for (int i = 0; i < page.size(); i++) {
            final TableRow row = makeRow(page.get(i));
            add(row);
            // Compared by identity with the object found on the page.
            if (page.get(i) == pointer) {
                setAttribute("active-row-id", row.getId());
            }
        }
        // Both page actions are always added, enabled or disabled depending on whether the cursor
        // can move that way.
        if (cursor.hasPreviousPage()) {
            addNavPrev(previous);
        } else {
            addNavPrevDisabled(previous);
        }
        if (cursor.hasNextPage()) {
            addNavNext(next);
        } else {
            addNavNextDisabled(next);
        }
        setModified();
    }

    public boolean hasCounter() {
        return true;
    }

    public long getCount() throws Exception {
        return cursor.count();
    }

    /** Objects of the selected rows. */
    public List getSelectedObjects() throws Exception {
        final ArrayList rows = getSelectedRows();
        final ArrayList objects = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            objects.add(((TableRow) rows.get(i)).getObject());
        }
        return objects;
    }

    public void undoSelections() throws Exception {
        unSelect();
    }

    /** Unselects the row showing the object. */
    public void unSelect(final Object object) throws Exception {
        final ArrayList rows = getRows();
        for (int i = 0; i < rows.size(); i++) {
            // Unlike updateRow, this matches with equals; a null object unselects nothing.
            if (object != null && object.equals(((TableRow) rows.get(i)).getObject())) {
                ((TableRow) rows.get(i)).setSelected(false);
            }
        }
    }

    public void setAddSelectAllRowsContextMenuItem(final boolean add) {
        addSelectionItem(add, "select-all-rows", true);
    }

    public void setAddUnSelectAllRowsContextMenuItem(final boolean add) {
        addSelectionItem(add, "unselect-all-rows", false);
    }

    /** Adds to the table's context menu an entry that (un)selects all rows. */
    private void addSelectionItem(final boolean add, final String label, final boolean select) {
        // When add is false nothing is added; otherwise a context menu is created if the table has
        // none.
        if (!add) {
            return;
        }
        ContextMenu menu = getContextMenu();
        if (menu == null) {
            setContextMenu(menu = new ContextMenu());
        }
        // Context target 2 makes the entry apply however many rows are selected; it selects or
        // unselects every row on the current page.
        menu.addContextMenuItem(new ContextAction(label, 2) {

            private static final long serialVersionUID = 1L;

            public boolean execute(final DataObject object) throws Exception {
                final ArrayList rows = getRows();
                for (int i = 0; i < rows.size(); i++) {
                    ((TableRow) rows.get(i)).setSelected(select);
                }
                return true;
            }
        });
    }

    public SearchPanel createSearch(final String[] names, final String[] labels) {
        searchPanel = new SearchPanel(names, labels);
        return searchPanel;
    }

    public SearchPanel createSearch(final String[] names, final String[] labels, final boolean a, final boolean b,
            final boolean c) {
        return createSearch(names, labels);
    }

    /** Action that filters the table on the values in the search panel. */
    public Action createFilterAction(final String[] names, final String[] labels, final int dummy) {
        // An existing search panel is reused, so names and labels only matter when no panel exists
        // yet.
        if (searchPanel == null) {
            createSearch(names, labels);
        }
        return new Action("Button.Search") {

            private static final long serialVersionUID = 1L;

            public boolean execute(final DataObject object) throws Exception {
                // Values are handed to the subclass before reload, so the filtered result starts
                // on the first page.
                setSearchValues(searchPanel.getValues());
                reload();
                return true;
            }
        }.setIcon("magnifier.png").setDefault(true);
    }

    /** Takes the search values, by column name; blank values do not filter. */
    protected abstract void setSearchValues(String[][] values) throws Exception;

    /** Panel of search fields, one for each searchable column. */
    public class SearchPanel extends Panel {

        private static final long serialVersionUID = 1L;

        private final String[] names;

        private final Field[] fields;

        SearchPanel(final String[] names, final String[] labels) {
            this.names = names;
            fields = new Field[names.length];
            final FieldGroup group = new FieldGroup();
            for (int i = 0; i < names.length; i++) {
                // The label falls back to the column name when labels is null or shorter than
                // names.
                fields[i] = new Field(labels != null && i < labels.length ? labels[i] : names[i]);
                fields[i].setLength(20);
                group.add(fields[i]);
            }
            addUIObject(group);
        }

        public void addAction(final Action action) {
            addUIObject(action);
        }

        /** Pairs of column name and typed value. */
        String[][] getValues() {
            final String[][] values = new String[names.length][];
            for (int i = 0; i < names.length; i++) {
                // Each value is trimmed, so a search of spaces counts as blank.
                values[i] = new String[] { names[i], fields[i].getValue().trim() };
            }
            return values;
        }
    }

    /** Goes to the next or previous page. */
    class PageAction extends Action {

        private static final long serialVersionUID = 1L;

        private final int direction;

        PageAction(final int direction) {
            this.direction = direction;
        }

        public boolean execute(final DataObject object) throws Exception {
            // A positive direction moves forward; any other value moves back.
            if (direction > 0) {
                cursor.nextPage();
            } else {
                cursor.previousPage();
            }
            fill();
            return true;
        }
    }
}
