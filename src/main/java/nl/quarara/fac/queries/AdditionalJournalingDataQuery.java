/*
 * Fetches and counts AdditionalJournalingData records of a single company, for use as an ODBQuery
 * and ODBCounter. Both methods put the fixed company condition in front of any caller filter and
 * bind _companyId into the caller's parameter map, creating the map when it is null. fetchData
 * reuses the one cacheable query created in the constructor, so each call replaces its filter,
 * parameters, row limit and ordering.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.AdditionalJournalingDataManager;
import nl.quarara.fac.db.AdditionalJournalingDataManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AdditionalJournalingDataQuery implements ODBQuery, ODBCounter
{
    private static final long serialVersionUID = -1116294710329979918L;
    /**
     * Ordering given at creation; fetchData replaces it with the order argument on every call.
     */
    private static final String ORDERING = "typeId,journalingTerm,accountingPrinciple";
    
    private AdditionalJournalingDataManager manager;
    private ODBCounter counter;
    private ExecutableQuery qry;
    
    private String companyId;

    private String sql = "companyId = ?_companyId";
    
    public AdditionalJournalingDataQuery(DBData dbData, String companyId) throws Exception 
    {
        manager = AdditionalJournalingDataManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(AdditionalJournalingData.class, null, ORDERING);
        qry.setCacheable(true);
        this.companyId = companyId;
    }
    
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
    {
        // A caller filter is ANDed after the company condition, so it can only narrow results to
        // this company.
        if (filter != null)
            qry.setFilter(sql + " AND " + filter);
        else
            qry.setFilter(sql);
        // The caller's map is modified in place: _companyId is added to it.
        parameters = (parameters == null)? new HashMap(): parameters;
        parameters.put("_companyId", companyId);
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);
        
        return manager.getCollection(qry);
    }

    public long count(String filter, Map parameters) throws Exception
    {
        parameters = (parameters == null)? new HashMap(): parameters;
        parameters.put("_companyId", companyId);
        // A blank filter is treated like null, so only the company condition is counted.
        if ((filter != null) && (filter.trim().length() > 0))
            return counter.count(sql + " AND " + filter, parameters);
        return counter.count(sql, parameters);
    }
}
