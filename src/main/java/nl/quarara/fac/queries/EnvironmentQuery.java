/*
 * Fetches and counts Environment records: one cacheable query, built once, is reconfigured on each
 * fetchData call and run through the shared environment manager, while count goes to a counter
 * built on that same manager.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentManager;
import nl.quarara.fac.db.EnvironmentManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class EnvironmentQuery implements ODBQuery, ODBCounter {
  private static final long        serialVersionUID = -6271117058326762664L;
  /**
   * Reused across calls, so each fetch replaces the previous call's filter, parameters, limit and
   * ordering.
   */
  private ExecutableQuery          qry;
  private EnvironmentManager       manager = EnvironmentManagerFactory.getInstance();
  private ODBCounter               counter = new ODBCounterImpl(manager);
  
  public EnvironmentQuery() throws Exception {
    super();
    qry = QueryFactory.create(Environment.class, null, "facLib");
    qry.setCacheable(true);
  }

  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    qry.setFilter(filter);
    qry.setParameters(parameters);
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }

  public long count(String filter, Map parameters) throws Exception {
    // A null or whitespace-only filter, such as "  ", is passed on as an empty string.
    if (filter != null && filter.trim().length() > 0) {
      return counter.count(filter, parameters);
    } else {
      return counter.count("", parameters);
    }
  }

}
