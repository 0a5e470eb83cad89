/*
 * Builds lists and counts of InterestTable rows, optionally limited to one number of periods. The
 * constructor gets a manager for the given DBData, wraps that manager in an ODBCounterImpl for
 * counting, and prepares one cacheable query object. Each fetchData call overwrites that object's
 * filter, parameters, limit and ordering before the manager runs it, so the object is state shared
 * between calls. When numberOfPeriods is nonzero, both fetchData and count put the numberOfPeriods
 * condition in front of the caller's filter and bind it through the "_numberOfPeriods" parameter.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.InterestTableManager;
import nl.quarara.fac.db.InterestTableManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class InterestTableQuery implements ODBQuery, ODBCounter {

    private static final long serialVersionUID = -3857564290628658145L;
    private ExecutableQuery qry;
    private InterestTableManager manager;
    private ODBCounter counter;
    /**
     * Zero means no period restriction: fetchData and count then leave the caller's filter without
     * the numberOfPeriods condition.
     */
    private int numberOfPeriods = 0;
    /**
     * The placeholder ?_numberOfPeriods is filled from the "_numberOfPeriods" key that fetchData
     * and count put into the parameter map.
     */
    private String sql = "numberOfPeriods = ?_numberOfPeriods";

    /**
     * @throws Exception 
     * 
     */
    public InterestTableQuery(DBData dbData) throws Exception {
        manager = InterestTableManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(InterestTable.class, "id");
        qry.setCacheable(true);
    }

    /**
     * @throws Exception 
     * 
     */
    public InterestTableQuery(DBData dbData, int numberOfPeriods) throws Exception {
        this(dbData);
        this.numberOfPeriods = numberOfPeriods;
    }

    @SuppressWarnings("rawtypes")
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
        // With no period restriction the caller's filter, null included, is set unchanged.
        if (numberOfPeriods == 0) {
            qry.setFilter(filter);
        } else {
            if (filter != null) {
                // The caller's filter is wrapped in parentheses so an OR inside it stays under the
                // AND; "a = 1 OR b = 2" becomes "numberOfPeriods = ?_numberOfPeriods AND (a = 1 OR
                // b = 2)".
                qry.setFilter(sql + " AND (" + filter + ")");
            } else {
                qry.setFilter(sql);
            }
            // The caller's map is changed in place; a new map is made only when none was given.
            if (parameters == null) {
                parameters = new HashMap();
            }
            parameters.put("_numberOfPeriods", new Integer(numberOfPeriods));
        }
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);

        return manager.getCollection(qry);
    }

    @SuppressWarnings("rawtypes")
    public long count(String filter, Map parameters) throws Exception {
        parameters = (parameters == null ? new HashMap() : parameters);
        // The value is bound even when it is zero, in which case no condition uses it.
        parameters.put("_numberOfPeriods", new Integer(numberOfPeriods));

        // A filter of only whitespace counts as absent here, while fetchData checks only for null.
        if (filter != null && filter.trim().length() > 0) {
            if (numberOfPeriods == 0) {
                return counter.count(filter, parameters);
            }
            return counter.count(sql + " AND (" + filter + ")", parameters);
        }

        if (numberOfPeriods == 0) {
            // With neither a filter nor a period restriction the counter gets an empty filter.
            return counter.count("", parameters);
        }
        return counter.count(sql, parameters);
    }

}
