/*
 * Fetches and counts a company's analysis groups, ordered by seqNr, through one reusable cacheable
 * query. Each constructor fixes extra conditions in sql before any call. The two-argument form
 * keeps only groups whose notUsed is false. The usage form adds usage = 1 or usage = 2 and no
 * notUsed condition. fetchData and count both bind _companyId and AND any caller filter after sql.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupManager;
import nl.quarara.fac.db.AnalysisGroupManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AnalysisGroupQuery implements ODBQuery,ODBCounter
{
    private static final long serialVersionUID = -8137058306559656547L;
    private AnalysisGroupManager manager;
    private ODBCounter counter;
    private ExecutableQuery qry;
    
    private String companyId;

    private String sql = "companyId = ?_companyId";
    
    public AnalysisGroupQuery(DBData dbData,String companyId) throws Exception 
    
    {
        // Builds "companyId = ?_companyId AND notUsed = false" from the boolean literal's string
        // form.
        sql = sql + " AND " + "notUsed" + " = "+ false;    
        manager = AnalysisGroupManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(AnalysisGroup.class, null, "seqNr");
        qry.setCacheable(true);
        this.companyId = companyId;
    }
    /**
     * A usage other than 1 or 2 leaves only the company condition, so all of the company's groups
     * are returned, used or not.
     */
    public AnalysisGroupQuery(DBData dbData,String companyId,int usage) throws Exception 
    
    {
        	if (1==usage)
        	{
        		sql = sql + " AND " + "usage" + " = "+ 1;    
        	} else if (2==usage)
        	{
        		sql = sql + " AND " + "usage" + " = "+ 2;    
        	}
            
        manager = AnalysisGroupManagerFactory.getInstance(dbData);
        counter = new ODBCounterImpl(manager);
        qry = QueryFactory.create(AnalysisGroup.class, null, "seqNr");
        qry.setCacheable(true);
        this.companyId = companyId;
    }
    public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
    {
        if (filter != null)
            qry.setFilter(sql + " AND " + filter);
        else
            qry.setFilter(sql);
        // A null map becomes a new one; a caller's map gains the _companyId key.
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
        // Only a non-blank filter is appended to the fixed conditions.
        if ((filter != null) && (filter.trim().length() > 0))
            return counter.count(sql + " AND " + filter, parameters);
        return counter.count(sql, parameters);
    }
}
