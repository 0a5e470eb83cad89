package nl.quarara.esp.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of objects: the page size, the index of the first object of the current
 * page and the objects of that page. Subclasses fetch the objects.
 */
public abstract class AbstractCursor implements Serializable {

    private static final long serialVersionUID = 1L;

    protected int pageSize;

    protected int first;

    protected List page = new ArrayList();

    protected boolean morePages;

    protected String orderColumn;

    protected boolean descending;

    protected AbstractCursor(final int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void orderByColumn(final String column) {
        orderColumn = column;
    }

    public boolean getDescending() {
        return descending;
    }

    public void setDescending(final boolean descending) {
        this.descending = descending;
    }

    public int getFirst() {
        return first;
    }

    /** Objects of the current page. */
    public List getPage() {
        return page;
    }

    /** Forgets the fetched page; the next load starts at the first page. */
    public void clear() {
        // A new list rather than clearing the old one, so a list returned earlier by getPage keeps
        // its objects.
        page = new ArrayList();
        first = 0;
        morePages = false;
    }

    /** Fetches up to count objects from index start; one more is asked to know whether more follow. */
    protected abstract List fetch(int start, int count) throws Exception;

    /** Total number of objects, or -1 when unknown. */
    public abstract long count() throws Exception;

    public void load(final int start) throws Exception {
        // A negative start, as previousPage from the first page gives, is clamped to 0.
        first = Math.max(0, start);
        // A page size of 0 or less loads everything as one page; MAX_VALUE - 1 keeps size + 1 from
        // overflowing.
        final int size = pageSize > 0 ? pageSize : Integer.MAX_VALUE - 1;
        // One object more is asked for; getting it proves another page follows. E.g. page size 10:
        // 11 fetched means more pages, and 10 are kept.
        final List objects = fetch(first, size + 1);
        morePages = objects.size() > size;
        // The sublist is copied so the page does not stay a view on the larger fetched list.
        page = morePages ? new ArrayList(objects.subList(0, size)) : objects;
    }

    public boolean hasNextPage() {
        return morePages;
    }

    public boolean hasPreviousPage() {
        return first > 0;
    }

    public void nextPage() throws Exception {
        // With a page size of 0 this loads the same start again.
        load(first + pageSize);
    }

    public void previousPage() throws Exception {
        load(first - pageSize);
    }
}
