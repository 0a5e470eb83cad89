/*
 * Pages through a source that only yields objects following a given one, and caches every object
 * loaded so far. A page request keeps calling getNextCollection until the cache covers the page or
 * the source runs dry. The total count stays unknown until then.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.quarara.esp.util.AbstractCursor;

/**
 * Table over a host interface that hands out objects page by page, each page following the last
 * object of the one before.
 */
public abstract class APITable extends CommonTable {

    private static final long serialVersionUID = 1L;

    private final List fetched = new ArrayList();

    private boolean complete;

    public APITable(final int pageSize) {
        super(Object.class, null);
        cursor = new AbstractCursor(pageSize) {

            private static final long serialVersionUID = 1L;

            // Resetting the cache and the end flag makes the next fetch start again from the first
            // page, with a null last object.
            public void clear() {
                super.clear();
                fetched.clear();
                complete = false;
            }

            protected List fetch(final int start, final int count) throws Exception {
                // Example: fetch(20, 10) with 15 cached objects keeps asking for up to 10 more,
                // passing the 15th object, until at least 30 are cached or a batch comes back
                // empty.
                while (!complete && fetched.size() < start + count) {
                    final Collection next = getNextCollection(fetched.isEmpty() ? null : fetched.get(fetched.size() - 1),
                            null, null, fetched.isEmpty(), count);
                    // A null or empty batch marks the end, and no further calls to the source are
                    // made until clear.
                    if (next == null || next.isEmpty()) {
                        complete = true;
                    } else {
                        fetched.addAll(next);
                    }
                }
                // Both bounds are clipped to the cache, so a start past the end gives an empty
                // list. The result is a copy, unaffected by later additions.
                return new ArrayList(fetched.subList(Math.min(start, fetched.size()), Math.min(start + count, fetched.size())));
            }

            public long count() {
                // Answers -1 while more objects may follow.
                return complete ? fetched.size() : -1;
            }
        };
    }

    /** The next objects after the given one (null for the first page). */
    protected abstract Collection getNextCollection(Object lastObject, String value, String fieldName, boolean firstPage,
            int maxObjects) throws Exception;

    protected void setSearchValues(final String[][] values) {
    }

    protected void sortOn(final String column) {
    }
}
