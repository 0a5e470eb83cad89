/*
 * Shows a collection held in memory as a paged table. The inner cursor rebuilds a filtered and
 * sorted list from the collection on every fetch and count, so changes to the collection appear on
 * the next reload. Search values passed to setSearchValues are stored on the cursor and applied as
 * case-insensitive substring filters. A null collection becomes an empty list.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.quarara.esp.util.AbstractCursor;
import nl.quarara.esp.util.CommonObjectDataReader;

/**
 * Table over a collection held in memory, sorted and searched in memory.
 */
public class CollectionTable extends CommonTable {

    private static final long serialVersionUID = 1L;

    private final Collection collection;

    public CollectionTable(final Object classOrReader, final Collection collection, final int pageSize) {
        super(classOrReader, null);
        this.collection = collection == null ? new ArrayList() : collection;
        // The super constructor gets no cursor, so the cursor is created here, after the
        // collection is set.
        cursor = new CollectionCursor(pageSize);
    }

    public Collection getCollection() {
        return collection;
    }

    public AbstractCursor getCollectionCursor() {
        return cursor;
    }

    public void removeObject(final Object object) throws Exception {
        collection.remove(object);
        reloadPage();
    }

    /** Draws the row of the object again. */
    public void updateRow(final Object object) throws Exception {
        // Rows are matched by identity, so only rows holding that very object are redrawn, not
        // rows holding an equal copy.
        final ArrayList rows = super.getRows();
        for (int i = 0; i < rows.size(); i++) {
            final TableRow row = (TableRow) rows.get(i);
            if (row.getObject() == object) {
                replaceUIObject(row, makeRow(object));
            }
        }
        setModified();
    }

    protected void setSearchValues(final String[][] values) {
        ((CollectionCursor) cursor).search = values;
    }

    /** Pages through the collection, in the sort order, skipping objects the search excludes. */
    private class CollectionCursor extends AbstractCursor {

        private static final long serialVersionUID = 1L;

        String[][] search;

        CollectionCursor(final int pageSize) {
            super(pageSize);
        }

        private boolean matches(final Object object) throws Exception {
            for (int i = 0; search != null && i < search.length; i++) {
                // A blank search value filters nothing; a non-blank one keeps only objects whose
                // column text contains it ignoring case, e.g. "ams" keeps "Amsterdam". A null
                // column value is excluded.
                if (search[i][1].length() > 0) {
                    final Object value = reader.getValue(object, search[i][0]);
                    if (value == null || !value.toString().toLowerCase().contains(search[i][1].toLowerCase())) {
                        return false;
                    }
                }
            }
            return true;
        }

        private List all() throws Exception {
            final List list = new ArrayList();
            for (final Object o : collection) {
                if (matches(o)) {
                    list.add(o);
                }
            }
            if (orderColumn != null) {
                final CommonObjectDataReader r = reader;
                final String column = orderColumn;
                Collections.sort(list, new Comparator() {
                    public int compare(final Object a, final Object b) {
                        try {
                            final Object va = r.getValue(a, column);
                            final Object vb = r.getValue(b, column);
                            // In ascending order nulls come first; Comparable values compare
                            // directly and other values by their text. Descending negates the
                            // result.
                            final int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1
                                    : va instanceof Comparable ? ((Comparable) va).compareTo(vb)
                                    : va.toString().compareTo(vb.toString());
                            return descending ? -c : c;
                        } catch (final Exception e) {
                            // A Comparator cannot throw checked exceptions, so read failures are
                            // wrapped and escape from Collections.sort.
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
            return list;
        }

        protected List fetch(final int start, final int count) throws Exception {
            final List list = all();
            // Both ends are clamped to the list size, and start + count is widened to long so a
            // large count cannot overflow. For example, start 20 and count 12 over 25 objects give
            // objects 20 to 24. The sublist is copied into a new list.
            return new ArrayList(list.subList(Math.min(start, list.size()), (int) Math.min((long) start + count, list.size())));
        }

        public long count() throws Exception {
            // Counting rebuilds, filters and sorts the whole list, just as fetch does.
            return all().size();
        }
    }
}
