/*
 * Fetches and counts the analysis codes of one analysis group, ordered by code unless the caller
 * supplies an ordering. The group's companyId and seqNr are bound as _companyId and _seqNr in both
 * methods, so every result belongs to that group and any caller filter is ANDed after those
 * conditions. The single query object is reused and reconfigured on each fetchData call.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisCodeManager;
import nl.quarara.fac.db.AnalysisCodeManagerFactory;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AnalysisCodeQuery implements ODBQuery, ODBCounter
{
    private static final long serialVersionUID = 4090870932647816593L;
    
    private AnalysisCodeManager manager;
    private ODBCounter counter;
    private ExecutableQuery qry;
    
    /**
     * Only this group's company id and sequence number are read, and they are read again on every
     * call, not copied at construction.
     */
    private AnalysisGroup analysisGroup;

    private String sql = "companyId = ?_companyId AND seqNr = ?_seqNr";

    public AnalysisCodeQuery(DBData dbData, AnalysisGroup analysisGroup) throws Exception 
    {
        manager = AnalysisCodeManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(AnalysisCode.class, null, "code");
        qry.setCacheable(true);
        this.analysisGroup = analysisGroup;
    }
    
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
    {
        if (filter != null)
            qry.setFilter(sql + " AND " + filter);
        else
            qry.setFilter(sql);
        parameters = (parameters == null)? new HashMap(): parameters;
        parameters.put("_companyId", analysisGroup.getCompanyId());
        // seqNr is boxed as an Integer for the ?_seqNr placeholder.
        parameters.put("_seqNr", new Integer(analysisGroup.getSeqNr()));
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);
        
        return manager.getCollection(qry);
    }

    public long count(String filter, Map parameters) throws Exception
    {
        // A null map becomes a new one; otherwise the caller's map gains both keys.
        parameters = (parameters == null)? new HashMap(): parameters;
        parameters.put("_companyId", analysisGroup.getCompanyId());
        parameters.put("_seqNr", new Integer(analysisGroup.getSeqNr()));
        // The filter is appended only when it is non-blank; an empty or whitespace filter counts
        // the whole group.
        if ((filter != null) && (filter.trim().length() > 0))
            return counter.count(sql + " AND " + filter, parameters);
        return counter.count(sql, parameters);
    }

}
