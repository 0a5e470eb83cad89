/*
 * Lists and counts TransactionBatch rows that belong to one company, whose id is given at
 * construction. fetchData and count both begin with the companyId condition, add a caller filter
 * in parentheses, and bind "_companyId" from the stored field. Counting goes through an
 * ODBCounterImpl that wraps the same manager used for fetching. The single cacheable query object
 * is overwritten on every fetch.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchManager;
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class TransactionBatchQuery implements ODBQuery, ODBCounter {

    private static final long serialVersionUID = 37150146784305241L;
    private TransactionBatchManager manager;
    private ODBCounter counter;
    private ExecutableQuery qry;
    private String companyId;
    /**
     * Both methods use this base condition; its placeholder is bound from companyId on every call.
     */
    private String sql = "companyId = ?_companyId";

    /**
     * @throws Exception
     *
     */
    public TransactionBatchQuery(DBData dbData, String companyId) throws Exception {
        manager = TransactionBatchManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        // The filter given at creation is null because fetchData always sets the company condition
        // before running.
        qry = QueryFactory.create(TransactionBatch.class, null, "batchId");
        qry.setCacheable(true);
        this.companyId = companyId;
    }

    @SuppressWarnings("rawtypes")
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception {
        if (filter != null) {
            // The parentheses keep an OR in the caller's filter from escaping the company
            // restriction.
            qry.setFilter(sql + " AND (" + filter + ")");
        } else {
            qry.setFilter(sql);
        }
        // The company id is written into the caller's map in place; a new map is made only when
        // none was given.
        parameters = (parameters == null ? new HashMap() : parameters);
        parameters.put("_companyId", companyId);

        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);

        return manager.getCollection(qry);
    }

    @SuppressWarnings("rawtypes")
    public long count(String filter, Map parameters) throws Exception {
        parameters = (parameters == null ? new HashMap() : parameters);
        parameters.put("_companyId", companyId);
        // Only count treats a filter of only whitespace as absent; fetchData checks just for null.
        if (filter != null && filter.trim().length() > 0) {
            return counter.count(sql + " AND (" + filter + ")", parameters);
        }
        return counter.count(sql, parameters);
    }

}
