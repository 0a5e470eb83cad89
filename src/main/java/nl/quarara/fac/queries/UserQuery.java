/*
 * Passes the filter, parameters, limit and ordering unchanged to a cacheable User query, and the
 * filter and parameters to an ODBCounterImpl. No condition of its own is added. The manager comes
 * from the factory's parameterless getInstance, and the counter wraps that same manager.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.User;
import nl.quarara.fac.db.UserManager;
import nl.quarara.fac.db.UserManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class UserQuery implements ODBQuery, ODBCounter {

    private static final long serialVersionUID = 3556671220539850530L;
    private ExecutableQuery qry;
    /**
     * Field initializers run before the constructor body, so manager and counter already exist
     * when qry is created.
     */
    private UserManager manager = UserManagerFactory.getInstance();
    private ODBCounter counter = new ODBCounterImpl(manager);

    /**
     * @throws Exception 
     * 
     */
    public UserQuery() throws Exception {
        qry = QueryFactory.create(User.class, null, "id");
        qry.setCacheable(true);
    }

    @SuppressWarnings("rawtypes")
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
        // The caller's filter and parameters, null included, are used unchanged; each call
        // overwrites the previous call's settings.
        qry.setFilter(filter);
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);

        return manager.getCollection(qry);
    }

    @SuppressWarnings("rawtypes")
    public long count(String filter, Map parameters) throws Exception {
        // Counts with the caller's filter and parameters exactly as given.
        return counter.count(filter, parameters);
    }

}
