package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nl.quarara.esp.util.AbstractCursor;
import nl.quarara.esp.util.ODBCounter;

/**
 * Table over an ODBQuery: each page is fetched from the database in the sort order (with the key
 * columns after the sort column), filtered on the search values as query parameters: a text
 * column as "(name LIKE ?_espsN ESCAPE '|')", which the queries that rewrite their own columns
 * parse, any other as "name = ?_espsN".
 */
public class ODBTable extends CommonTable {

    private static final long serialVersionUID = 1L;

    private final ODBQuery query;

    private final String[] keys;

    private ODBCounter counter;

    private String filter;

    private HashMap parameters;

    public ODBTable(final Object classOrReader, final ODBQuery query, final String[] keys, final int pageSize) {
        super(classOrReader, null);
        this.query = query;
        this.keys = keys;
        cursor = new ODBCursor(pageSize);
    }

    public AbstractCursor getODBCursor() {
        return cursor;
    }

    public void setCounter(final ODBCounter counter) {
        this.counter = counter;
    }

    public boolean hasCounter() {
        return counter != null;
    }

    public long getCount() throws Exception {
        // Without a counter the count is -1. The counter gets a copy of the parameters, so it
        // cannot change the map that page fetches use.
        return counter == null ? -1 : counter.count(filter, parameters == null ? null : new HashMap(parameters));
    }

    protected void setSearchValues(final String[][] values) throws Exception {
        // Filter and parameters are rebuilt from scratch on every call. If every value is empty,
        // both stay null.
        filter = null;
        parameters = null;
        for (int i = 0; i < values.length; i++) {
            // An empty search value adds no condition.
            if (values[i][1].length() == 0) {
                continue;
            }
            if (parameters == null) {
                parameters = new HashMap();
            }
            // The name uses the index of the search value, so names stay unique across gaps:
            // filling values 0 and 2 gives _esps0 and _esps2.
            final String parameter = "_esps" + i;
            final String condition;
            if (reader.getType(values[i][0]) == String.class) {
                // the text typed is matched as it is: '|' escapes the wildcards in it
                condition = "(" + values[i][0] + " LIKE ?" + parameter + " ESCAPE '|')";
                // Example: "50%_a" becomes "50|%|_a%". The trailing % makes it a prefix match.
                parameters.put(parameter, values[i][1].replaceAll("[|%_]", "|$0") + "%");
            } else {
                condition = values[i][0] + " = ?" + parameter;
                parameters.put(parameter, values[i][1]);
            }
            filter = filter == null ? condition : filter + " AND " + condition;
        }
    }

    /** Fetches the objects up to the end of the page and skips those before it. */
    private class ODBCursor extends AbstractCursor {

        private static final long serialVersionUID = 1L;

        ODBCursor(final int pageSize) {
            super(pageSize);
        }

        /**
         * Example: sort column "name" descending with keys {"id", "name"} gives "name descending,
         * id". A key equal to the sort column is not listed twice.
         */
        private String ordering() {
            final StringBuffer order = new StringBuffer();
            if (orderColumn != null && orderColumn.length() > 0) {
                order.append(orderColumn).append(descending ? " descending" : "");
            }
            for (int i = 0; keys != null && i < keys.length; i++) {
                if (!keys[i].equals(orderColumn)) {
                    order.append(order.length() > 0 ? ", " : "").append(keys[i]);
                }
            }
            return order.length() == 0 ? null : order.toString();
        }

        protected List fetch(final int start, final int count) throws Exception {
            final List result = new ArrayList();
            // The query is asked for the first start + count rows, and those before start are
            // dropped below. Example: start 20, count 10 fetches 30 and keeps rows 20 to 29.
            final Iterator it = query.fetchData(filter, ordering(), parameters == null ? null : new HashMap(parameters),
                    start + count).iterator();
            for (int i = 0; it.hasNext() && i < start + count; i++) {
                final Object o = it.next();
                if (i >= start) {
                    result.add(o);
                }
            }
            return result;
        }

        public long count() throws Exception {
            return getCount();
        }
    }
}
