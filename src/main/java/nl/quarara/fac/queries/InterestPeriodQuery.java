/*
 * Fetches the interest periods of one book year of one interest table through the period manager.
 * Both keys come from the constructor and are bound as ?_interestTableId and ?_bookYear in
 * fetchData, after the caller's filter has been appended with AND.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestPeriodManager;
import nl.quarara.fac.db.InterestPeriodManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class InterestPeriodQuery implements ODBQuery {
  private static final long      serialVersionUID = -2881313037045501278L;
  private ExecutableQuery        qry;
  private InterestPeriodManager  manager;
  private String                 interestTableId;
  private int                    bookYear;
  private String                 sql = "interestTableId = ?_interestTableId AND " +
                                       "bookYear = ?_bookYear";

  public InterestPeriodQuery(DBData dbData, String interestTableId, int bookYear) throws Exception {
    super();
    manager = InterestPeriodManagerFactory.getInstance(dbData);
    qry = QueryFactory.create(InterestPeriod.class, sql, "period");
    qry.setCacheable(true);
    this.interestTableId = interestTableId;
    this.bookYear = bookYear;
  }

  /**
   * Each call resets the filter, parameters, limit and ordering on the one shared qry.
   */
  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
      throws Exception {
    if (filter != null) {
      qry.setFilter(sql + " AND " + filter);
    } else {
      qry.setFilter(sql);
    }
    parameters = parameters == null ? new HashMap() : parameters;
    parameters.put("_interestTableId", interestTableId);
    // The book year is bound as text by string concatenation, e.g. 7 becomes "7".
    parameters.put("_bookYear", bookYear + "");
    qry.setParameters(parameters);
    qry.setMaxObjects(maxObjects);
    qry.setOrdering(order);
    return manager.getCollection(qry);
  }

}
