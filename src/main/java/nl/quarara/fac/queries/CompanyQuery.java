/*
 * Fetches or counts companies through the company manager, either with no base condition or
 * excluding records that have a dataSetId. The two-argument constructor sets that base condition
 * and can also exclude one company id through ?_companyId, which fetchData and count bind only
 * when an id was given. When sql is null the caller's filter is used on its own.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyManager;
import nl.quarara.fac.db.CompanyManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class CompanyQuery implements ODBQuery, ODBCounter {
  private static final long serialVersionUID = 3217467924569751931L;
  private CompanyManager   manager;
  private ODBCounter      counter;
  private ExecutableQuery qry;
  /**
   * Null marks the one-argument form, in which the caller's filter is the whole condition.
   */
  private String          sql = null;
  private String          companyId;
  
  public CompanyQuery(DBData dbData) throws Exception {
    super();
    manager = CompanyManagerFactory.getInstance(dbData);
    counter = new ODBCounterImpl(manager);
    qry = QueryFactory.create(Company.class, null, "id");
    qry.setCacheable(true);
  }

  public CompanyQuery(DBData dbData, String companyId) throws Exception {
  	this(dbData);
    sql = "dataSetId IS NULL";
    if (companyId != null) {
      // companyId stays null when no id is given, so the later steps also skip the parameter.
      sql += " AND id <> ?_companyId";
      this.companyId = companyId;
    }
  }
  
  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    if (sql == null) {
      qry.setFilter(filter);
    } else {
      if (filter != null) {
        qry.setFilter(sql + " AND " + filter);
      } else {
        qry.setFilter(sql);
      }
    }
    // Without a companyId the caller's parameters are not set on qry at all.
    if (companyId != null) {
      parameters = parameters == null ? new HashMap() : parameters;
      parameters.put("_companyId", companyId);
      qry.setParameters(parameters);
    }
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }
  
  public long count(String filter, Map parameters) throws Exception {
    if (companyId != null) {
      parameters = parameters == null ? new HashMap() : parameters;
      parameters.put("_companyId", companyId);
    }
    if (filter != null && filter.trim().length() > 0) {
      // With no base condition the caller's filter is counted as is.
      if (sql == null) {
        return counter.count(filter, parameters);
      } else {
        return counter.count(sql + " AND " + filter, parameters);
      }
    } else {
      if (sql == null) {
        // With neither a base condition nor a filter, the counter receives an empty condition
        // string.
        return counter.count("", parameters);
      } else {
        return counter.count(sql, parameters);
      }
    }
  }
  
}
