/*
 * Fetches the analysis codes of assets for one company and sequence number, ordered by assetId by
 * default. The longer constructor appends literal conditions on the owning asset (parent, sub,
 * credit, limited depreciation) to the sql field after the base constructor has run. fetchData
 * always sets the filter from the current sql, so those extra conditions take effect even though
 * the query was created with the base text. Unlike the other queries shown, this class offers
 * fetching only and has no count.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetAnalysisCodeManager;
import nl.quarara.fac.db.AssetAnalysisCodeManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AssetAnalysisCodeQuery implements ODBQuery
{
    private static final long serialVersionUID = 6978474661463229721L;
    
    private ExecutableQuery qry;
    private AssetAnalysisCodeManager manager;
    private String companyId;
    private int seqNr;

    /**
     * Base condition, bound to the companyId and seqNr fields in fetchData.
     */
    private String sql = "companyId = ?_companyId AND seqNr = ?_seqNr";

    public AssetAnalysisCodeQuery(DBData dbData, String companyId, int seqNr) throws Exception 
    {
        manager = AssetAnalysisCodeManagerFactory.getInstance(dbData);
        qry = QueryFactory.create(AssetAnalysisCode.class, sql, "assetId");
        qry.setCacheable(true);
        this.companyId = companyId;
        this.seqNr = seqNr;
    }

    /**
     * parentAsset and subAsset add a condition only when non-null, and limitedDepreciation only
     * when true. The credit condition is always added.
     */
    public AssetAnalysisCodeQuery(DBData dbData, String companyId, int seqNr, Boolean parentAsset, Boolean subAsset, boolean credit, boolean limitedDepreciation)  throws Exception 
    {
        this(dbData, companyId, seqNr);
        if (parentAsset != null)
        {
            // Boolean.toString gives true or false, which is quoted into the condition, for
            // example ownedByAssetAsAssetAnalysisCode.parentAsset = 'true'.
            sql += ( " AND " + 
                     "ownedByAssetAsAssetAnalysisCode" + '.' + "parentAsset" + 
                     " = '" + parentAsset.toString() + "'"
                   );
        }
        if (subAsset != null)
        {
            sql += ( " AND " + 
                     "ownedByAssetAsAssetAnalysisCode" + '.' + "subAsset" + 
                     " = '" + subAsset.toString() + "'"
            );
        }
        sql += ( " AND " + 
                 "ownedByAssetAsAssetAnalysisCode" + '.' + "credit" + 
                 " = '" + credit + "'"
               );
        // When false, no limitedDepreciation condition is added, so assets of either kind match.
        if (limitedDepreciation)
        {
            sql += ( " AND " + 
                     "ownedByAssetAsAssetAnalysisCode" + '.' + "assetType" + '.' + "limitedDepreciation" + 
                     " = '" + limitedDepreciation + "'"
                   );
        }
    }    
    @SuppressWarnings("unchecked")
	public Collection fetchData(String filter, String order, Map parameters, int maxObjects) throws Exception
    {
        // The filter is rebuilt from sql on every call, which is what carries the constructor's
        // extra conditions into the query.
        if (filter != null)
            qry.setFilter(sql + " AND " + filter);
        else
            qry.setFilter(sql);
        parameters = (parameters == null)? new HashMap(): parameters;
        parameters.put("_companyId", companyId);
        // seqNr is boxed for the ?_seqNr placeholder, next to _companyId, in the caller's map or a
        // new one.
        parameters.put("_seqNr", new Integer(seqNr));
        qry.setParameters(parameters);
        qry.setMaxObjects(maxObjects);
        qry.setOrdering(order);
        return manager.getCollection(qry);
    }
}
