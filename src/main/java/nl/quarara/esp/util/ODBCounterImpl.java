package nl.quarara.esp.util;

import java.util.Collection;
import java.util.Map;

import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.sql.BusinessObjectManager;

/**
 * Counts by fetching the objects the filter selects through a business object manager.
 */
public class ODBCounterImpl implements ODBCounter {

    private static final long serialVersionUID = 1L;

    private final Object manager;

    /**
     * The manager must be a BusinessObjectManager that has a public getCollection(Query).
     */
    public ODBCounterImpl(final Object manager) {
        this.manager = manager;
    }

    public long count(final String filter, final Map parameters) throws Exception {
        // No row limit, so every match is fetched only to be counted.
        final Query query = QueryFactory.create((BusinessObjectManager) manager, filter, null, Integer.MAX_VALUE);
        if (parameters != null) {
            query.setParameters(parameters);
        }
        // every manager has getCollection(Query), but no common type declares it
        final Collection result = (Collection) manager.getClass().getMethod("getCollection", Query.class).invoke(manager, query);
        // The size of a collection is an int, so the count never exceeds Integer.MAX_VALUE.
        return result.size();
    }
}
