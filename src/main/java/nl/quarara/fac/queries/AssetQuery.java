/*
 * Builds the asset selection for one company and runs it through the asset manager, both as a
 * fetch of rows and as a count. The constructors and the two setQueryFor methods grow the base
 * condition in sql, so they must run before fetchData or count, which read it. Each fetch or count
 * rewrites column-style analysis code and value conditions in the caller's filter into contains()
 * conditions via setFilter. The result is appended to sql, the company and optional parent ids are
 * bound as named parameters, and the reused ExecutableQuery is handed to the manager.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class AssetQuery implements ODBQuery, ODBCounter {
  private static final long serialVersionUID = 5254592417607072111L;
  private ExecutableQuery   qry;
  private AssetManager      manager;
  private ODBCounter        counter;
  private String            companyId;
  private String            parentId;
  /**
   * Base condition that every fetch and count starts from; ?_companyId is a named placeholder,
   * filled from companyId in fetchData and count, not at construction.
   */
  private String            sql = "companyId = ?_companyId";

  public AssetQuery(DBData dbData, String companyId) throws Exception {
    super();
    manager = AssetManagerFactory.getInstance(dbData);
    counter = new ODBCounterImpl(manager);
    qry = QueryFactory.create(Asset.class, sql, "id");
    qry.setCacheable(true);
    this.companyId = companyId;
  }
  
  public AssetQuery(DBData dbData, String companyId, Boolean parentAsset, Boolean subAsset, boolean activated,
                    Boolean currentCapitalization, boolean info, boolean credit) throws Exception {
    this(dbData, companyId, parentAsset, subAsset, activated, currentCapitalization, info, credit, null);
  }
  
  public AssetQuery(DBData dbData, String companyId, Boolean parentAsset, Boolean subAsset, boolean activated,
                    Boolean currentCapitalization, boolean info, boolean credit, Boolean loan) throws Exception {
    // Delegating first sets up manager, counter, qry and the base sql, so every clause below is
    // appended after "companyId = ?_companyId".
    this(dbData, companyId);
    
    if (parentAsset != null) {
      sql += " AND parentAsset = '" + parentAsset.toString() + "'";
    }
    if (subAsset != null) {
        sql += " AND subAsset = '" + subAsset.toString() + "'";
    }
    // An activated request takes precedence, and the currentCapitalization and info flags are then
    // ignored.
    if (activated) {
      // For a parent asset, sub-assets pass unless they have state 2, e.g. parentAsset true adds
      // "AND (subAsset = 'false' OR state = '2')".
      if (parentAsset != null && parentAsset) {
        sql += " AND (subAsset = 'false' OR state = '" +
             2 + "')";
      } else {
        sql += " AND state = '" + 2 + "'";
      }
    } else if (currentCapitalization != null) {
      if (currentCapitalization) {
        sql += " AND state = '" + 0 + "' AND " +
               "currentCapitalization = '" + currentCapitalization.toString() + 
              "' AND creditId IS NULL";
      } else if (!info) {
        sql += " AND state <> '" + 0 + "'";
      }
    }
    // The credit condition is added in every case, unlike the nullable flags above.
    sql += " AND credit = '" + credit + "'";
    if (loan != null) {
      sql += " AND loan = '" + loan.booleanValue() + "'";
    }
  }

  /**
   * Only appends to sql, so it takes effect on the next fetchData or count; calling it twice
   * repeats the conditions.
   */
  public void setQueryForLimitedDepreciation() {
    sql += " AND credit = 'false'";
    sql += " AND (subAsset = 'false'";
    sql += " OR parentAsset = 'true' AND state" +
           " <> '" + 0 + "')";
    sql += " AND assetType.limitedDepreciation = 'true'";
  }

  /**
   * The parent id is bound through the ?_parentId placeholder at fetch or count time; the credit
   * condition is appended again even if a constructor already added one.
   */
  public void setQueryForSubAssets(String parentId, boolean credit) {
    sql += " AND parentId = ?_parentId";
    this.parentId = parentId;
    sql += " AND credit = '" + credit + "'";
  }
  
  /**
   * Each call replaces the filter, parameters, limit and ordering on the shared qry before handing
   * it to the manager.
   */
  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    if (filter != null) {
      setFilter(filter);
    } else {
      qry.setFilter(sql);
    }
    if (order != null) {
      // Removes one sort term naming the field, up to its following comma; e.g. "name,
      // assetAnalysisCode1 DESC, id" becomes "name,  id", and "name, assetAnalysisCode1" becomes
      // "name" after the trailing comma is trimmed.
      int i = order.indexOf("assetAnalysisCode");
      if (i != -1) {  // strip sorting for this field
        int j = order.indexOf(",", i+1);
        order = j == -1 ? order.substring(0, i).replaceAll(",\\s*$", "") : order.substring(0, i) + order.substring(j+1);
      }
      // Only the first occurrence of each field is stripped; a second sort term on the same field
      // stays in the ordering.
      i = order.indexOf("assetValue");
      if (i != -1) {  // strip sorting for this field
        int j = order.indexOf(",", i+1);
        order = j == -1 ? order.substring(0, i).replaceAll(",\\s*$", "") : order.substring(0, i) + order.substring(j+1);
      }
    }
    // A caller-supplied map is modified in place by the puts below.
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_companyId", companyId);
    if (parentId != null) {
      parameters.put("_parentId", parentId);
    }
    qry.setParameters(parameters);
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }
  
  // Rewrites analysis code and value conditions into contains() conditions and applies the filter
  private String setFilter(String filter) throws Exception {
    int i = filter.indexOf("assetAnalysisCode");
    if (i != -1) {
  // An IS NULL test on an analysis code drops the whole caller filter, including any value
  // conditions, and returns null so count falls back to the base sql.
  if (filter.substring(filter.indexOf(" ", i)).trim().startsWith("IS NULL")) {
      qry.setFilter(sql);    
      return null;
    } else {
      qry.addImport(AssetAnalysisCode.class);
  }
  }
    // Each "assetAnalysisCodeN op 'x'" becomes "assetAnalysisCode.contains(seqNr = N AND code op
    // 'x')"; e.g. for "assetAnalysisCode3 = 'AB'", j is 18, seqNr is "3", k is the closing quote
    // at 24, and select is " = 'AB'".
    while (i != -1) {
      int j = filter.indexOf(" ", i);
      String seqNr = filter.substring(i + "assetAnalysisCode".length(), j);
      // By default the condition ends at the second quote after the space, which closes a single
      // quoted operand.
      int k = filter.indexOf("'", filter.indexOf("'", j+1) + 1);
      // For LIKE the condition is taken to end two characters after the first "|" following the
      // field name.
      if (filter.substring(j).trim().startsWith("LIKE")) {
        k = filter.indexOf("|", j) + 2;
      }
      // For BETWEEN, k moves from the first operand's closing quote to the second operand's,
      // covering "BETWEEN 'a' AND 'b'".
      if (filter.substring(j).trim().startsWith("BETWEEN")) {
        k = filter.indexOf("'", filter.indexOf("'", k+1) + 1);
      }
      String select = filter.substring(j, k+1); 
      filter  = filter.substring(0, i) +
                "assetAnalysisCode.contains(" +
                "seqNr = " + seqNr + " AND " +
                "code" + select + ")" +
                filter.substring(k+1);
      // k still indexes the text before the rewrite, but it lies past i, where the inserted
      // "assetAnalysisCode.contains(" begins, so that name is not matched again.
      i = filter.indexOf("assetAnalysisCode", k+1);
    }
    // The search starts from the beginning, but the rewritten analysis code text contains no
    // "assetValue", so only the caller's value conditions are found.
    i = filter.indexOf("assetValue");
    if (i != -1) {
      if (filter.substring(filter.indexOf(" ", i)).trim().startsWith("IS NULL")) {
        qry.setFilter(sql);
        return null;
      } else {
        qry.addImport(AssetValue.class);
    }
    }
    while (i != -1) {
      int j = filter.indexOf(" ", i);
      String seqNr = filter.substring(i + "assetValue".length(), j);
      int k = filter.indexOf("'", filter.indexOf("'", j+1) + 1);
      if (filter.substring(j).trim().startsWith("LIKE")) {
        k = filter.indexOf("|", j) + 2;
      }
      if (filter.substring(j).trim().startsWith("BETWEEN")) {
        k = filter.indexOf("'", filter.indexOf("'", k+1) + 1);
      }
      String select = filter.substring(j, k+1); 
      filter  = filter.substring(0, i) +
                "assetValue.contains(" +
                "seqNr = " + seqNr + " AND " +
                "value" + select + ")" +
                filter.substring(k+1);
      i = filter.indexOf("assetValue", k+1);
    }
    // The parentheses keep an OR inside the caller's filter from bypassing the company and flag
    // conditions in sql.
    qry.setFilter(sql + " AND (" + filter + ")");
    return filter; 
  }

  /**
   * Binds the same parameters as fetchData; setFilter also sets the filter on qry, but the count
   * itself goes through counter.
   */
  public long count(String filter, Map parameters) throws Exception {
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_companyId", companyId);
    if (parentId != null) {
      parameters.put("_parentId", parentId);
    }
    if (filter != null && filter.trim().length() > 0) {
      filter = setFilter(filter);
      // A null result from setFilter means an IS NULL condition was found, so only the base sql is
      // counted.
      return counter.count(filter == null ? sql : sql + " AND (" + filter + ")", parameters);
    } else {
      return counter.count(sql, parameters);
    }
  }
  
}
