/*
 * Fetches the asset values of one company with one sequence number, optionally narrowed by
 * properties of the owning asset. The constructors build the sql condition, and fetchData adds the
 * caller's filter, binds ?_companyId and ?_seqNr and runs the shared query through the value
 * manager; there is no count.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.AssetValueManager;
import nl.quarara.fac.db.AssetValueManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AssetValueQuery implements ODBQuery {
  private static final long  serialVersionUID = -2497410827838729887L;
  private ExecutableQuery    qry;
  private AssetValueManager  manager;
  private String             companyId;
  private int                seqNr;
  /**
   * Both placeholders are filled in fetchData from companyId and seqNr, so each query instance is
   * fixed to one sequence number.
   */
  private String             sql = "companyId = ?_companyId AND " +
                                   "seqNr = ?_seqNr";
  
  public AssetValueQuery(DBData dbData, String companyId, int seqNr) throws Exception {
    super();
    manager = AssetValueManagerFactory.getInstance(dbData);
    qry = QueryFactory.create(AssetValue.class, sql, "assetId");
    qry.setCacheable(true);
    this.companyId = companyId;
    this.seqNr = seqNr;
  }
  
  public AssetValueQuery(DBData dbData, String companyId, int seqNr, Boolean parentAsset, Boolean subAsset,
      boolean credit, boolean limitedDepreciation) throws Exception {
    this(dbData, companyId, seqNr);

    // The owning asset is reached through ownedByAssetAsAssetValue; null flags add no condition,
    // while credit is always compared.
    if (parentAsset != null) {
      sql += " AND ownedByAssetAsAssetValue.parentAsset = '" +
             parentAsset.toString() + "'";
    }
    if (subAsset != null) {
      sql += " AND ownedByAssetAsAssetValue.subAsset = '" + 
             subAsset.toString() + "'";
    }
    sql += " AND ownedByAssetAsAssetValue.credit = '" + credit + "'";
    // Only true adds the condition; false does not select types without limited depreciation, it
    // just leaves the type unrestricted.
    if (limitedDepreciation) {
      sql += " AND ownedByAssetAsAssetValue.assetType."
           + "limitedDepreciation = '" + limitedDepreciation+ "'";
    }
  }
  
  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    if (filter != null) {
      qry.setFilter(sql + " AND " + filter);
    } else {
      qry.setFilter(sql);
    }
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_companyId", companyId);
    // seqNr is boxed as an Integer, not turned into text.
    parameters.put("_seqNr", new Integer(seqNr));
    qry.setParameters(parameters);
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }

}
