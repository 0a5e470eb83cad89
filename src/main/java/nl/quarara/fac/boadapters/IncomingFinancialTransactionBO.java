/*
 * Reads and writes incoming financial transaction records, each identified by company id and id
 * and carrying a main account, five financial dimension ids, values, a booking period and document
 * references. create and update run their change inside a transaction begun through BOAdapter and
 * turn exceptions into error codes. get looks one record up by key and reports a missing one as an
 * error code. The query methods build a filter term by term with addFilterTerm alongside a
 * parameter map, and getIncomingFinancialTransactions derives optional inclusive ranges and a
 * confirmed flag from a caller-supplied map keyed by the constants declared here.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionDataBean;
import nl.quarara.fac.db.IncomingFinancialTransactionManager;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManager;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class IncomingFinancialTransactionBO extends BOAdapter
{
  /**
   * Keys looked up in the map given to getIncomingFinancialTransactions; each FROM/TO pair
   * supplies range bounds read as Strings, while CONFIRMED is read as a Boolean.
   */
  public static final String MAINACCOUNT_FROM = "MainAccountFrom";
  public static final String MAINACCOUNT_TO = "MainAccountTo";
  public static final String FINDIMID1_FROM = "FinDimId1From";
  public static final String FINDIMID1_TO = "FinDimId1To";
  public static final String FINDIMID2_FROM = "FinDimId2From";
  public static final String FINDIMID2_TO = "FinDimId2To";
  public static final String FINDIMID3_FROM = "FinDimId3From";
  public static final String FINDIMID3_TO = "FinDimId3To";
  public static final String FINDIMID4_FROM = "FinDimId4From";
  public static final String FINDIMID4_TO = "FinDimId4To";
  public static final String FINDIMID5_FROM = "FinDimId5From";
  public static final String FINDIMID5_TO = "FinDimId5To";
  public static final String CONFIRMED = "Confirmed";

  /**
   * The bean is filled outside the transaction and only the manager's create runs inside it; slot
   * 0 receives what create returns, slot 1 stays null unless investigate reports an error.
   */
  public static Object[] create(DBData dbData, String companyId, String id, String mainAccount, String finDimId1, String finDimId2, String finDimId3, String finDimId4, String finDimId5, BigDecimal transactionValue, int bookYear, int period,
                                int internalInvoiceId, String description, Date bookDate, String voucherId, String documentId, String daybookId, BigDecimal unAllocatedValue, boolean confirmed, int systemItemNumber, int systemItemSequencenumber) throws Exception
  {
    Object[] objErrors = new Object[2];
    IncomingFinancialTransactionManager m = IncomingFinancialTransactionManagerFactory.getInstance(dbData);
    IncomingFinancialTransactionDataBean bean = new IncomingFinancialTransactionDataBean();
    bean.setCompanyId(companyId);
    bean.setId(id);
    bean.setMainAccount(mainAccount);
    bean.setFinDimId1(finDimId1);
    bean.setFinDimId2(finDimId2);
    bean.setFinDimId3(finDimId3);
    bean.setFinDimId4(finDimId4);
    bean.setFinDimId5(finDimId5);
    bean.setTransactionValue(transactionValue);
    bean.setBookYear(bookYear);
    bean.setPeriod(period);
    bean.setInternalInvoiceId(internalInvoiceId);
    bean.setDescription(description);
    bean.setBookDate(bookDate);
    bean.setVoucherId(voucherId);
    bean.setDocumentId(documentId);
    bean.setDaybookId(daybookId);
    bean.setUnAllocatedValue(unAllocatedValue);
    bean.setConfirmed(confirmed);
    bean.setSystemItemNumber(systemItemNumber);
    bean.setSystemItemSequencenumber(systemItemSequencenumber);

    boolean inNestedTransaction = beginTransaction();
    DBTransaction dbTrans = DBPersistenceManager.getCurrentTransaction();
    try
    {
      objErrors[0] = m.create(bean);
      commitTransaction(inNestedTransaction);
    }
    catch(Exception e)
    {
      // An exception skips commitTransaction; investigate receives both the exception and the
      // transaction fetched at the start.
      objErrors[1] = investigate(e, dbTrans);
    }
    return objErrors;
  }

  /**
   * @param incomingFinancialTransaction
   * @param unAllocatedValue Remaining Value after this money has been allocated to invoice booking items.
   * @throws Exception
   */
  public static String update(IncomingFinancialTransaction incomingFinancialTransaction, BigDecimal unAllocatedValue) throws Exception
  {
    // Only the setter runs between beginTransaction and commitTransaction; null means success,
    // otherwise the error code from investigate is returned.
    boolean inNestedTransaction = beginTransaction();
    DBTransaction dbTrans = DBPersistenceManager.getCurrentTransaction();
    try
    {
      incomingFinancialTransaction.setUnAllocatedValue(unAllocatedValue);
      commitTransaction(inNestedTransaction);
    }
    catch(Exception e)
    {
      return investigate(e, dbTrans);
    }
    return null;
  }

  /**
   * @param incomingFinancialTransaction
   * @return Collection of Transaction's for the IncomingFinancialTransaction.
   * @throws Exception
   */
  public static Collection getTransactions(IncomingFinancialTransaction incomingFinancialTransaction) throws Exception
  {
    // The manager comes from the record's own DBData, so the Transaction query runs against the
    // same database as the record.
    TransactionManager m = TransactionManagerFactory.getInstance(incomingFinancialTransaction.getDBData());
    
    ExecutableQuery q = QueryFactory.create(Transaction.class);
    q.setCacheable(true);
  
    // Declared with Comparable values so that String ids and, in the other query methods, Boolean
    // flags fit one map type.
    Map<String,Comparable> parameters = new HashMap<String,Comparable>();
    String filter = null;
    // The filter starts as null and addFilterTerm adds each condition in turn; the matching
    // parameter is put under the same placeholder name.
    filter = addFilterTerm(filter, "companyId = ?_companyId");
    parameters.put("_companyId", incomingFinancialTransaction.getCompanyId());
    filter = addFilterTerm(filter, "incomingFinancialTransactionId = ?_incomingFinancialTransactionId");
    parameters.put("_incomingFinancialTransactionId", incomingFinancialTransaction.getId());
    // Guarded so the filter string and map are only concatenated when debug logging is enabled.
    if (Log.debug())
    {
      Log.debug("Filter: " + filter);
      Log.debug("Parameters: " + parameters);
    }
    q.setFilter(filter);
    q.setParameters(parameters);
    return m.getCollection(q);
  }

  /**
   * Every query includes companyId from the "Company" entry; if that entry is absent the parameter
   * is null. Each other criterion is added only when present: a range bound needs a non-empty
   * String, and CONFIRMED a non-null Boolean, so an absent flag leaves both confirmed and
   * unconfirmed rows in the result.
   */
  public static Collection getIncomingFinancialTransactions(Map parameterMap) throws Exception
  {
    if (Log.debug())
    {
      Log.debug("getCollection");
    }
    ExecutableQuery q = QueryFactory.create(IncomingFinancialTransaction.class);
    q.setCacheable(true);
  
    Map<String,Comparable> parameters = new HashMap<String,Comparable>();
    String filter = null;
    String tmpValue;
    // A value under any of these keys that is not a String makes the cast throw
    // ClassCastException.
    String companyId = (String) parameterMap.get("Company");
    filter = addFilterTerm(filter, "companyId = ?_companyId");
    parameters.put("_companyId", companyId);

    tmpValue = (String) parameterMap.get(MAINACCOUNT_FROM);
    // Null and empty strings are treated alike, as no bound. Bounds are inclusive; with
    // MainAccountFrom "1000" and MainAccountTo "" only mainAccount >= 1000 is applied.
    if (tmpValue != null && tmpValue.length() > 0)
    {
      // Each bound has its own placeholder name, such as _fromId and _toId, so from and to values
      // never overwrite each other in the map.
      filter = addFilterTerm(filter, "mainAccount >= ?_fromId");
      parameters.put("_fromId", tmpValue);
    }
    tmpValue = (String) parameterMap.get(MAINACCOUNT_TO);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "mainAccount <= ?_toId");
      parameters.put("_toId", tmpValue);
    }

    // The five dimension ranges repeat the main account pattern, each From/To pair mapping to >=
    // and <= on its own finDimId column and placeholder.
    tmpValue = (String) parameterMap.get(FINDIMID1_FROM);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId1 >= ?_fromFinDimId1");
      parameters.put("_fromFinDimId1", tmpValue);
    }
    tmpValue = (String) parameterMap.get(FINDIMID1_TO);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId1 <= ?_toFinDimId1");
      parameters.put("_toFinDimId1", tmpValue);
    }

    tmpValue = (String) parameterMap.get(FINDIMID2_FROM);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId2 >= ?_fromFinDimId2");
      parameters.put("_fromFinDimId2", tmpValue);
    }
    tmpValue = (String) parameterMap.get(FINDIMID2_TO);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId2 <= ?_toFinDimId2");
      parameters.put("_toFinDimId2", tmpValue);
    }

    tmpValue = (String) parameterMap.get(FINDIMID3_FROM);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId3 >= ?_fromFinDimId3");
      parameters.put("_fromFinDimId3", tmpValue);
    }
    tmpValue = (String) parameterMap.get(FINDIMID3_TO);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId3 <= ?_toFinDimId3");
      parameters.put("_toFinDimId3", tmpValue);
    }

    tmpValue = (String) parameterMap.get(FINDIMID4_FROM);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId4 >= ?_fromFinDimId4");
      parameters.put("_fromFinDimId4", tmpValue);
    }
    tmpValue = (String) parameterMap.get(FINDIMID4_TO);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId4 <= ?_toFinDimId4");
      parameters.put("_toFinDimId4", tmpValue);
    }

    tmpValue = (String) parameterMap.get(FINDIMID5_FROM);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId5 >= ?_fromFinDimId5");
      parameters.put("_fromFinDimId5", tmpValue);
    }
    tmpValue = (String) parameterMap.get(FINDIMID5_TO);
    if (tmpValue != null && tmpValue.length() > 0)
    {
      filter = addFilterTerm(filter, "finDimId5 <= ?_toFinDimId5");
      parameters.put("_toFinDimId5", tmpValue);
    }

    
    // Cast to Boolean, so a String such as "true" under CONFIRMED would throw ClassCastException
    // rather than filter.
    Boolean boolValue = (Boolean) parameterMap.get(CONFIRMED);
    if (boolValue != null)
    {
      filter = addFilterTerm(filter, "confirmed = ?_confirmed");
      parameters.put("_confirmed", boolValue);
    }
    if (Log.debug())
    {
      Log.debug("Filter: " + filter);
      Log.debug("Parameters: " + parameters);
    }
    // Filter and parameters are set before addOrdering, which receives the caller's map and "id".
    q.setFilter(filter);
    q.setParameters(parameters);
    addOrdering(q, parameterMap, "id");
    // Unlike the other methods here, the database comes from getDBData on the caller's map rather
    // than from a company or record object.
    IncomingFinancialTransactionManager m = IncomingFinancialTransactionManagerFactory.getInstance(getDBData(parameterMap));
    return m.getCollection(q);
  }

  /**
   * @param company
   * @param key
   * @return Object[]
   * @throws Exception
   */
  public static Object[] get(Company company, String key) throws Exception
  {
    // Returns the found record in slot 0 or "key_not_found" in slot 1; only FinderException is
    // caught, so other failures, including any from getInstance, propagate to the caller.
    Object[] objErrors = new Object[2];

    IncomingFinancialTransactionPK pk = new IncomingFinancialTransactionPK();
    pk.setCompanyId(company.getId());
    pk.setId(key);

    try
    {
      IncomingFinancialTransactionManager m = IncomingFinancialTransactionManagerFactory.getInstance(company.getDBData());
      IncomingFinancialTransaction incomingFinancialTransaction = m.findByPrimaryKey(pk);
      objErrors[0] = incomingFinancialTransaction;
    }
    catch (FinderException e)
    {
      objErrors[1] = "key_not_found";
    }
    
    return objErrors;
  }

  /**
   * @param company
   * @param mainAccountId
   * @return New investment credit transactions for Company and the specified mainAccountId
   * @throws Exception 
   */
  public static Collection retrieveNewInvestmentCreditTransactions(Company company, String mainAccountId) throws Exception
  {
    ExecutableQuery q = QueryFactory.create(IncomingFinancialTransaction.class);
    q.setCacheable(true);

    String filter = null;
    filter = addFilterTerm(filter, "companyId = ?_companyId");
    filter = addFilterTerm(filter, "mainAccount = ?_mainAccountId");
    filter = addFilterTerm(filter, "isNew = ?_isNew");
    q.setFilter(filter);
 
    Map<String,Comparable> parameters = new HashMap<String,Comparable>();
    parameters.put("_companyId", company.getId());
    parameters.put("_mainAccountId", mainAccountId);
    // The isNew condition is bound to Boolean true, so records with isNew false are left out; no
    // ordering is set on this query.
    parameters.put("_isNew", new Boolean(true));
    q.setParameters(parameters);

    IncomingFinancialTransactionManager m = IncomingFinancialTransactionManagerFactory.getInstance(company.getDBData()); 
    return m.getCollection(q);
  }
}
