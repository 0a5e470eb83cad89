/*
 * Fetches the book years that belong to one interest table through the book year manager. The
 * table id given to the constructor is bound as ?_interestTableId on every fetchData call, and any
 * caller filter is appended to that condition with AND.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestBookYearManager;
import nl.quarara.fac.db.InterestBookYearManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class InterestBookYearQuery implements ODBQuery {
  private static final long      serialVersionUID = -2881313037045501278L;
  private ExecutableQuery        qry;
  private InterestBookYearManager  manager;
  private String                 interestTableId;
  private String                 sql = "interestTableId = ?_interestTableId";

  public InterestBookYearQuery(DBData dbData, String interestTableId) throws Exception {
    super();
    manager = InterestBookYearManagerFactory.getInstance(dbData);
    qry = QueryFactory.create(InterestBookYear.class, sql, "bookYear" );
    qry.setCacheable(true);
    this.interestTableId = interestTableId;
  }

  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    // The caller's filter is joined without parentheses, so an OR in it is not limited to the
    // interest table.
    if (filter != null) {
      qry.setFilter(sql + " AND " + filter);
    } else {
      qry.setFilter(sql);
    }
    // A missing map is replaced by a new one; a given map is changed in place and keeps its other
    // entries.
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_interestTableId", interestTableId);
    qry.setParameters(parameters);
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }

}
