/*
 * Passes the filter, parameters, limit and ordering unchanged to a cacheable UserGroup query, and
 * the filter and parameters to an ODBCounterImpl. No fixed condition is added. The manager comes
 * from the factory's parameterless getInstance, and the counter wraps that same manager.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.db.UserGroupManager;
import nl.quarara.fac.db.UserGroupManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class UserGroupQuery implements ODBQuery, ODBCounter {

    private static final long serialVersionUID = 8016105421501241802L;
    private ExecutableQuery qry;
    /**
     * Field initializers run before the constructor body, so manager and counter already exist
     * when qry is created.
     */
    private UserGroupManager manager = UserGroupManagerFactory.getInstance();
    private ODBCounter counter = new ODBCounterImpl(manager);

    /**
     * @throws Exception 
     * 
     */
    public UserGroupQuery() throws Exception {
        qry = QueryFactory.create(UserGroup.class, null, "id");
        qry.setCacheable(true);
    }

    @SuppressWarnings("rawtypes")
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
        // The filter and parameters, null included, go to the query unchanged; each call
        // overwrites the previous call's settings.
        qry.setFilter(filter);
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);

        return manager.getCollection(qry);
    }

    @SuppressWarnings("rawtypes")
    public long count(String filter, Map parameters) throws Exception {
        // Counting needs no query object and uses the caller's filter and parameters as given.
        return counter.count(filter, parameters);
    }

}
