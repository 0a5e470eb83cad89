/*
 * Lists or counts the asset types of one company, optionally only those whose notUsed flag is
 * false. The constructor fixes the base condition and company id, and fetchData and count each
 * combine it with the caller's filter, bind ?_companyId and pass the work to the type manager or
 * the counter.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeManager;
import nl.quarara.fac.db.AssetTypeManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AssetTypeQuery implements ODBQuery, ODBCounter {
  private static final long serialVersionUID = -64627855210570781L;
  private AssetTypeManager manager;
  private ODBCounter counter;
  private ExecutableQuery qry;
  private String companyId;
  private String sql = "companyId = ?_companyId";

  public AssetTypeQuery(DBData dbData, String companyId, boolean notUsed) throws Exception {
    super();
    manager = AssetTypeManagerFactory.getInstance(dbData);
    counter = new ODBCounterImpl(manager);
    // The filter is not set here; fetchData sets it on every call, so qry has none until the first
    // fetch.
    qry = QueryFactory.create(AssetType.class, null, "id");
    qry.setCacheable(true);
    // A true argument selects only types with notUsed = 'false'; false leaves both states.
    if (notUsed) {
      sql += " AND notUsed = 'false'";
    }
    this.companyId = companyId;
  }

  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    // The caller's filter is appended without parentheses, so an OR in it combines with the last
    // base condition only.
    if (filter != null) {
      qry.setFilter(sql + " AND " + filter);
    } else {
      qry.setFilter(sql);
    }
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_companyId", companyId);
    qry.setParameters(parameters);
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }

  public long count(String filter, Map parameters) throws Exception {
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_companyId", companyId);
    // A blank filter counts with the base condition alone, unlike fetchData, which appends even an
    // empty non-null filter.
    if (filter != null && filter.trim().length() > 0) {
      return counter.count(sql + " AND " + filter, parameters);
    } else {
      return counter.count(sql, parameters);
    }
  }
  
}
