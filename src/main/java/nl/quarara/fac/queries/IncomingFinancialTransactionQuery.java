/*
 * Fetches or counts one company's incoming financial transactions through the transaction manager.
 * The four-argument constructor extends the company condition with a confirmed state and either
 * selects or excludes iFTType 1 through the investmentCredits flag. fetchData and count both
 * combine the resulting sql with the caller's filter and bind ?_companyId from the stored id
 * before handing over to the manager or the counter.
 */
package nl.quarara.fac.queries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.esp.util.ODBCounter;
import nl.quarara.esp.util.ODBCounterImpl;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManager;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class IncomingFinancialTransactionQuery implements ODBQuery, ODBCounter {
  private static final long serialVersionUID = -8847529249354729712L;
  private IncomingFinancialTransactionManager manager;
  private ODBCounter    counter;
  private ExecutableQuery qry;
  private String          companyId;
  private String          sql = "companyId = ?_companyId";

  public IncomingFinancialTransactionQuery(DBData dbData, String companyId) throws Exception {
    super();
    manager = IncomingFinancialTransactionManagerFactory.getInstance(dbData);
    counter = new ODBCounterImpl(manager);
    // No filter is given here; fetchData sets the full condition on qry before each fetch.
    qry = QueryFactory.create(IncomingFinancialTransaction.class, null, "id");
    qry.setCacheable(true);
    this.companyId = companyId;
  }

  /**
   * Builds on the base company condition, so the confirmed and type clauses are appended after it.
   */
  public IncomingFinancialTransactionQuery(DBData dbData, String companyId, boolean confirmed,
                                           boolean investmentCredits) throws Exception {
    this(dbData, companyId);
    sql += " AND confirmed = '" + confirmed + "'";
    // The type clause is always present in this form: true keeps only iFTType 1, false keeps every
    // other type.
    if (investmentCredits) {
      sql += " AND iFTType = " +
             1;
    } else {
      sql += " AND iFTType != " +
             1;
    }

  }
  public Collection fetchData(String filter, String order, Map parameters, int maxObjects)
  throws Exception {
    // The caller's filter follows the base conditions with a plain AND and no parentheses.
    if (filter != null) {
      qry.setFilter(sql + " AND " + filter);
    } else {
      qry.setFilter(sql);
    }
    // The company id is written into the caller's map, overwriting any _companyId it already
    // holds.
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
    // A null or blank filter counts only the base conditions.
    if (filter != null && filter.trim().length() > 0) {
      return counter.count(sql + " AND " + filter, parameters);
    } else {
      return counter.count(sql, parameters);
    }
  }

}
