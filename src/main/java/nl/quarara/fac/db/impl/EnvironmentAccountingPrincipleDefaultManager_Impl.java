/*
 * Manages one table keyed by a single int accounting principle, with one manager per DBData. It
 * creates, finds, deletes and bulk-updates rows through prepared or translated SQL, and builds
 * every table and column name through the static persistence metadata. Key lookups go to the
 * shared DBPersistenceManager cache before querying, and rows read from the database are wrapped
 * in business objects and put in that cache. Query results can be returned as single objects,
 * collections, list iterators or DOM XML, with one overload per shape that takes a ResultSet.
 * Static attribute metadata describes the fields and the related tables.
 */
package nl.quarara.fac.db.impl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultManager;
import nl.quarara.fac.db.InterestTableManagerFactory;
import nl.quarara.fac.db.YearPercentageTableManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.Cache;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.RemoveException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.impl.ListIteratorImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.BusinessObjectManager;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;
import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;
import nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Instances exist only per DBData through getInstance, while pmd, keys and attributes are static
 * and shared by all of them.
 */
public class EnvironmentAccountingPrincipleDefaultManager_Impl extends BusinessObjectManager implements EnvironmentAccountingPrincipleDefaultManager {
  /**
   * Names the application whose default DBData the no-argument getInstance uses.
   */
  private static final String APPLICATION = "fac";
/**
 * Shared DOM implementation from DBConfig; every Document returned by the XML result methods is
 * created from it.
 */
private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  private static AttributeAccessor generalAccessor = new AttributeAccessor();
  
  private static boolean verbose = Log.debug();
  /**
   * Maps logical field names such as "AccountingPrinciple" to table and column names for a given
   * connection provider; all SQL in this class is built through it.
   */
  private static PersistenceMetaData pmd = PersistenceMetaDataEnvironmentAccountingPrincipleDefault.getInstance();
 
  private        DBData dbd;
  /**
   * Registry of managers keyed by DBData; getInstance reuses the manager stored under an equal
   * DBData instead of building a new one.
   */
  private static Hashtable instances = new Hashtable();
   
  /**
   * Private, so managers are made only through getInstance; the DBData fixes which database every
   * query, cache key and connection of this manager uses.
   */
  private EnvironmentAccountingPrincipleDefaultManager_Impl(DBData dbData) {
    super();
    this.dbd = dbData;
  }
  
  public static EnvironmentAccountingPrincipleDefaultManager getInstance() {
    return getInstance(DBData.getDefaultDBData(APPLICATION));
  }
  
  /**
   * Rejects null with IllegalArgumentException, then looks up instances by DBData, so DBData's
   * equals and hashCode decide reuse, and stores a new manager on a miss.
   */
  public static EnvironmentAccountingPrincipleDefaultManager getInstance(DBData dbd) {
    if (dbd == null) throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
    EnvironmentAccountingPrincipleDefaultManager_Impl manager = (EnvironmentAccountingPrincipleDefaultManager_Impl)instances.get(dbd);
    if (manager == null) {
      manager = new EnvironmentAccountingPrincipleDefaultManager_Impl(dbd);
      instances.put(dbd,manager);
    }
    return manager;
  }

  public DBData getDBData() {
    return dbd;
  }

  /**
   * Wraps the bean in a business object bound to this manager's DBData and calls assureStorage on
   * it before handing it back; add does the same but returns nothing.
   */
  public EnvironmentAccountingPrincipleDefault create(EnvironmentAccountingPrincipleDefaultDataBean bean) throws Exception {
    EnvironmentAccountingPrincipleDefault_Impl bo = new EnvironmentAccountingPrincipleDefault_Impl(dbd,bean);
    bo.assureStorage();
    return bo;
  }

  /**
  * Create an instance with the key field(s)
  * @param  _accountingPrinciple  int
  */
  public EnvironmentAccountingPrincipleDefault create( int _accountingPrinciple ) throws Exception {
    // The new object is given only the key; findOrCreate calls this when no row exists for that
    // key.
    EnvironmentAccountingPrincipleDefault_Impl bo = new EnvironmentAccountingPrincipleDefault_Impl(dbd, _accountingPrinciple);
    bo.assureStorage();
    return bo;
  }
  
  /**
   * Reads the key column of the current row as an Integer, with the column name taken from pmd, so
   * the cursor must already be on a row.
   */
  private Integer getPK(ResultSet rs) throws Exception {
    ConnectionProvider connectionProvider = getConnectionProvider();
    connectionProvider.getDBMapping();
    Integer inst = new Integer(rs.getInt(pmd.getFieldName("AccountingPrinciple",connectionProvider)));
    return inst;
  }
  
  /**
   * findByPrimaryKey throws FinderException when the SELECT finds no row, and only that exception
   * switches to create; any other exception passes through to the caller.
   */
  public EnvironmentAccountingPrincipleDefault findOrCreate(int _accountingPrinciple) throws Exception {
    EnvironmentAccountingPrincipleDefault obj;                                                            
    try {                                                                               
      obj = findByPrimaryKey(_accountingPrinciple);                                         
    } catch (FinderException e) {                                                       
      obj = create(_accountingPrinciple);                                                   
    }                                                                                   
    return obj;                                                                         
  }

  public void add(EnvironmentAccountingPrincipleDefaultDataBean inst) throws Exception {
    // insert the bean data as a new record in the db
    EnvironmentAccountingPrincipleDefault_Impl bo = new EnvironmentAccountingPrincipleDefault_Impl(dbd, inst);
    bo.assureStorage();
  }

  /**
  * removeByPrimaryKey( int _accountingPrinciple)
  */
  public void removeByPrimaryKey (Integer _accountingPrinciple) throws Exception {
    // Unboxing a null Integer here throws NullPointerException, unlike findByPrimaryKey(Integer),
    // which returns null.
    removeByPrimaryKey(_accountingPrinciple.intValue());
  }
  
  public void removeByPrimaryKey(int _accountingPrinciple) throws Exception {
    ConnectionProvider connectionProvider = getConnectionProvider();
    connectionProvider.getDBMapping();
    // Looked up before the delete so the same object can be evicted from the cache once its row is
    // gone.
    EnvironmentAccountingPrincipleDefault cachedObject = getCachedObjectByPrimaryKey(_accountingPrinciple);
    DBConnection dbc;
    // Inside an AtomicDBTransaction the connection comes from getConnectionForUpdate, given the
    // cached object, which is null when nothing is cached; otherwise a plain connection is used.
    if (connectionProvider instanceof AtomicDBTransaction)
			dbc = ((AtomicDBTransaction)connectionProvider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
    else
      dbc = connectionProvider.getConnection();
    String pskey = "nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault.removeByPrimaryKey";
    try { 
      // Looks up a statement stored under pskey and builds one only when none is found, as DELETE
      // FROM prefix plus table name WHERE key column = ?.
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      if (prep == null) {
        prep = dbc.getPreparedStatement(pskey,
            " DELETE FROM "+connectionProvider.getPrefix() + pmd.getTableName(connectionProvider)
            + " WHERE " + pmd.getFieldName("AccountingPrinciple",connectionProvider)+"=?");
      }
      prep.setInt(1,_accountingPrinciple);
      
      int x = prep.executeUpdate();
      // Zero affected rows means no record with this key and is reported as RemoveException, in
      // which case the cache entry is left untouched.
      if (x == 0) throw new RemoveException("Key not found");
      if (cachedObject != null) DBPersistenceManager.removeFromCache(cachedObject);
    } catch (SQLException e) {
      // JSQLException instances are rethrown without logging, while other SQL errors are logged
      // first; in both cases the finally block returns the connection.
      if(!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally{
      connectionProvider.returnConnection(dbc);
    }
  }
  
  /**
   * A null key returns null rather than throwing FinderException, so callers of this overload must
   * check for null as well as catch.
   */
  public EnvironmentAccountingPrincipleDefault findByPrimaryKey(Integer _accountingPrinciple) throws Exception {
    // The findByPrimaryKey method should do the following:
    // 1) if an instance exist in cache, return it
    // 2) else read data from the storage and return an instance
    // If no object is found, a FinderException should be thrown
    if (_accountingPrinciple == null) return null;
    return findByPrimaryKey(_accountingPrinciple.intValue()); 
  }
  
  /**
   * Synchronized on the manager, so lookups through the same manager run one at a time. It checks
   * the cache first, then calls getResultSet, whose cursor already points at the row, then
   * getBusinessObject, which may again find a cached instance or cache a new one. The ResultSet is
   * closed in finally, and a close error is only logged.
   */
  public synchronized EnvironmentAccountingPrincipleDefault findByPrimaryKey(int _accountingPrinciple) throws Exception {
    
    EnvironmentAccountingPrincipleDefault environmentAccountingPrincipleDefault = getCachedObjectByPrimaryKey(_accountingPrinciple);
    if (environmentAccountingPrincipleDefault != null) return environmentAccountingPrincipleDefault;
    
    ResultSet rs = null;
    try {
      rs = getResultSet(_accountingPrinciple);
      return(EnvironmentAccountingPrincipleDefault)getBusinessObject(rs);
    } finally {
      if(rs != null) try { rs.close();       }
      catch(Exception e) { Log.error(e.getMessage()); }
    }
  }              

  /**
  * getResultSet(Integer _accountingPrinciple)
  */
  public ResultSet getResultSet(Integer _accountingPrinciple) throws Exception {
    if (_accountingPrinciple == null) return null;
    return getResultSet(_accountingPrinciple.intValue());
  }

  /**
  * getResultSet(int _accountingPrinciple)
  */
  public synchronized ResultSet getResultSet(int _accountingPrinciple) throws Exception {
    // Runs SELECT * for one key and calls next once, so on return the cursor is on the matching
    // row and callers must read it without advancing; no row gives FinderException "Key not
    // found".
    ResultSet rs = null;
    String pskey = "nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault.findByPrimaryKey1";
    Object inst = null;
    ConnectionProvider connectionProvider = getConnectionProvider();
    connectionProvider.getDBMapping();
    DBConnection dbc = connectionProvider.getConnection();
    try {
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      if (prep == null) {
        prep = dbc.getPreparedStatement(pskey,
            " SELECT * "
            + " FROM "+connectionProvider.getPrefix() + pmd.getTableName(connectionProvider)
            + " WHERE " + pmd.getFieldName("AccountingPrinciple",connectionProvider)+"=?");
      }
      prep.setInt(1,_accountingPrinciple);
      prep.executeQuery();
      rs = prep.getResultSet();
      if(!rs.next()) throw new FinderException("Key not found");
    } catch (SQLException e) {
      if(!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally{
      connectionProvider.returnConnection(dbc);
    }
    return rs;
  }
  
  /**
   * Builds the cache key from a fixed prefix, dbd.getDBId() and the key value with no separator
   * between the last two; for DB id 2 and key 5 the lookup string is the prefix followed by "25".
   * getBusinessObject builds the same string from a row, so both must change together. A missing
   * cache and a cache miss both give null.
   */
  public EnvironmentAccountingPrincipleDefault getCachedObjectByPrimaryKey(int _accountingPrinciple) throws Exception {
    EnvironmentAccountingPrincipleDefault environmentAccountingPrincipleDefault = null;
    Cache cache = DBPersistenceManager.getCache();
    if (cache == null) return null;
    Object o;
    o = cache.get(new String(new StringBuilder("-880037369_").append(dbd.getDBId()).append(_accountingPrinciple).toString()));
    environmentAccountingPrincipleDefault = (EnvironmentAccountingPrincipleDefault)o;
    return environmentAccountingPrincipleDefault;
  }

  /**
   * Resolves the connection provider for this manager's DBData on each call; each SQL method here
   * fetches it first and returns its connection in finally.
   */
  public ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }
  
  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }

  /**
   * Passes the set clause and the where clause through QueryTranslator with pmd as one string
   * joined by " WHERE ", so both parts are needed. It returns the affected row count and does not
   * touch cached objects.
   */
  public int generalUpdate(String setClause, String whereClause) throws Exception {
    ConnectionProvider connectionProvider = getConnectionProvider();
    connectionProvider.getDBMapping();
    DBConnection dbc = connectionProvider.getConnection();
    try {
      String statement = new StringBuilder("UPDATE ").append(connectionProvider.getPrefix())
                              .append(pmd.getTableName(connectionProvider)).append(" SET ")
                              .append(QueryTranslator.translateObjectQuery(setClause
                                        + " WHERE " +  whereClause, pmd, connectionProvider)).toString();
      return dbc.executeUpdate(statement);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally{
      connectionProvider.returnConnection(dbc);
    }
  }
  
  /**
   * Deletes every row matching the translated where clause and returns the count; unlike
   * removeByPrimaryKey it neither treats zero rows as an error nor evicts cached objects.
   */
  public int generalDelete(String whereClause) throws Exception {
    ConnectionProvider connectionProvider = getConnectionProvider();
    connectionProvider.getDBMapping();
    DBConnection dbc = connectionProvider.getConnection();
    try {
      String statement = new StringBuilder("DELETE FROM ").append(connectionProvider.getPrefix())
                                .append(pmd.getTableName(connectionProvider)).append(" WHERE ")
                                .append(QueryTranslator.translateObjectQuery(whereClause, pmd, connectionProvider)).toString();
      return dbc.executeUpdate(statement);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally{
      connectionProvider.returnConnection(dbc);
    }
  }
  
  /**
   * Forces a maximum of one object for this call and restores the previous value in finally, so a
   * caller's query keeps its own setting afterwards. A null query is replaced by
   * QueryFactory.create(), and mode 0 makes execute return one object, cast to the business
   * interface.
   */
  public     EnvironmentAccountingPrincipleDefault getFirstObject(Query query) throws Exception {
    if(query == null) query = QueryFactory.create();
    int prevMax = query.getMaxObjects();
    query.setMaxObjects(1);
    try {
      return (EnvironmentAccountingPrincipleDefault)((QueryImplementation)query).execute(this, (short) 0);
    } catch(Exception e) {
      throw e; // Let the client deal with this one for now
    } finally {
      query.setMaxObjects(prevMax);
    }
  }
  
  /**
   * Each public query method passes a mode code to execute and casts the result: -1 gives a
   * Collection here, -2 a ListIterator, -3 a Document, -4 a DocumentFragment and -5 an ArrayList
   * of fragments. A null query becomes a QueryFactory query on this manager with the argument
   * 1000.
   */
  public Collection getCollection(Query query) throws Exception {
    if(query == null) query = QueryFactory.create(this, null, null, 1000);
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (Collection)queryImpl.execute(this, (short) -1);
  }

  public ListIterator getListIterator(Query query) throws Exception {
    if(query == null) query = QueryFactory.create(this, null, null, 1000);
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (ListIterator)queryImpl.execute(this, (short) -2);
  }
    
  public Document getDocument(Query query) throws Exception {
    if(query == null) query = QueryFactory.create(this, null, null, 1000);
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (Document)queryImpl.execute(this, (short) -3);
  }
    
  public DocumentFragment getDocumentFragment(Query query) throws Exception {
    if(query == null) query = QueryFactory.create(this, null, null, 1000);
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (DocumentFragment)queryImpl.execute(this, (short) -4);
  }
    
  public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
    if(query == null) query = QueryFactory.create(this, null, null, 1000);
    QueryImplementation queryImpl = (QueryImplementation)query;
    return(ArrayList)queryImpl.execute(this, (short) -5);
  }
    
  ///////////////////////
  // 'private' methods //
  ///////////////////////
    
  protected Collection getCollection(ResultSet rs) throws Exception {
    // Reads rows from the current cursor position to the end, each through getBusinessObject, so a
    // row whose object is already cached yields the cached instance.
    Collection result = new ArrayListImpl();
    while(rs.next()) {
      result.add(getBusinessObject(rs));
    }
    return result;
  }
    
  protected Document getDocument (ResultSet resultSet) throws Exception {
    // Each row becomes an environmentaccountingprincipledefault element under a root element named
    // data; an empty result gives a document with only that root.
    Document document = domImplementation.createDocument("", "data", null);
    Element root = document.getDocumentElement();
    collectResultElements(resultSet, root, getConnectionProvider());
    return document;
  }
    
  /**
  * Create a Document Fragment owned by a document with root 'data'.
  */
  protected DocumentFragment getDocumentFragment (ResultSet resultSet) throws Exception {
    Document document = domImplementation.createDocument("", "data", null);
    // The fragment is created by a new document with a data root but is not appended to it, so the
    // records sit only in the fragment.
    DocumentFragment documentFragment = document.createDocumentFragment();
    collectResultElements(resultSet, documentFragment, getConnectionProvider());
    return documentFragment;
  }
    
  /**
  * Create a Document Fragment per record.
  */
  protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
    ConnectionProvider connectionProvider = getConnectionProvider();
    // One owner document serves every fragment, because DOM allows a node to be appended only to
    // nodes of the document that created it; each row yields its own fragment holding one record
    // element.
    Document document = domImplementation.createDocument("", "data", null);
    ArrayList arrayList = new ArrayListImpl();
    while(resultSet.next()) {
      DocumentFragment documentFragment = document.createDocumentFragment(); // Document must be same as for documentFragment below
      Node rec = documentFragment.appendChild(document.createElement("environmentaccountingprincipledefault"));
      addBOFieldsToElement(resultSet,rec,connectionProvider);
      arrayList.add(documentFragment);
    }
    return arrayList;
  }

  protected ListIterator getListIterator (ResultSet rs) throws Exception {
    // ListIterator.add moves the cursor past each inserted object, so the pointer is set back to 0
    // after filling, which makes iteration start at the first row.
    ListIterator result = new ListIteratorImpl();
    while(rs.next()) {
      result.add(getBusinessObject(rs));
    }
    ((ListIteratorImpl)result).pointer = 0;
    return result;
  }

  protected Object getBusinessObject (ResultSet rs) throws Exception {
    // On a cache hit it returns the existing instance, keyed the same way as
    // getCachedObjectByPrimaryKey but with the key read from the current row. Otherwise a new
    // object is built from that row and passed through DBPersistenceManager.cache, and its return
    // value is what the caller gets.
    Cache cache = DBPersistenceManager.getCache();
    if (cache != null) {
      Object o = null;
      ConnectionProvider connectionProvider = getConnectionProvider();
      o = cache.get(new String(new StringBuilder("-880037369_").append(dbd.getDBId()).append(rs.getObject(pmd.getFieldName("AccountingPrinciple",connectionProvider))).toString()));
      if (o != null) return o;
    }
    return DBPersistenceManager.cache(createBusinessObject(rs));
  }

  private Object createBusinessObject(ResultSet rs) throws Exception {
    return new EnvironmentAccountingPrincipleDefault_Impl(dbd, rs);
  }

  private void collectResultElements(ResultSet rs, Node root, ConnectionProvider connectionProvider) throws Exception {
    // Uses the owner document of root to create elements, so root may be a document element or a
    // fragment; reading runs from the current cursor position to the end.
    Document doc = root.getOwnerDocument();
    while(rs.next()) {
      Node rec = root.appendChild(doc.createElement("environmentaccountingprincipledefault"));
      addBOFieldsToElement(rs,rec,connectionProvider);
    }
  }

  /**
   * Writes one child element per column of the current row, named after the field in lower case.
   * Nulls and values that are blank after trimming are skipped, so an absent element means null or
   * blank. Numbers and flags become text nodes through String.valueOf; for example a
   * DegressivePercentage of 12.50 gives a degressivepercentage element with text 12.50.
   */
  public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider connectionProvider) throws Exception {
    connectionProvider.getDBMapping();
    Document doc = rec.getOwnerDocument();
    Object o = null;
    String s = null;
    if(( o = rs.getObject(pmd.getFieldName("AccountingPrinciple",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("accountingprinciple")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getObject(pmd.getFieldName("CalculateDepreciation",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("calculatedepreciation")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getObject(pmd.getFieldName("CalculateInterest",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("calculateinterest")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getObject(pmd.getFieldName("JournalingMethod",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("journalingmethod")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getObject(pmd.getFieldName("DepreciationMethod",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("depreciationmethod")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getObject(pmd.getFieldName("StartPeriodHandlingMethod",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("startperiodhandlingmethod")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("degressivepercentage")).appendChild(doc.createTextNode(s));
    }
    // The three table id columns are read with getString and written as CDATA sections instead of
    // text nodes.
    if((s = rs.getString(pmd.getFieldName("YearPercentageTableId",connectionProvider))) != null && (s = s.trim()).length() > 0) {
      rec.appendChild(doc.createElement("yearpercentagetableid")).appendChild(doc.createCDATASection(s));
    }
    if(( o = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("annuitypercentage")).appendChild(doc.createTextNode(s));
    }
    if((s = rs.getString(pmd.getFieldName("AnnuityInterestTableId",connectionProvider))) != null && (s = s.trim()).length() > 0) {
      rec.appendChild(doc.createElement("annuityinteresttableid")).appendChild(doc.createCDATASection(s));
    }
    if(( o = rs.getObject(pmd.getFieldName("InterestCalculationMethod",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("interestcalculationmethod")).appendChild(doc.createTextNode(s));
    }
    if(( o = rs.getBigDecimal(pmd.getFieldName("InterestPercentage",connectionProvider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
      rec.appendChild(doc.createElement("interestpercentage")).appendChild(doc.createTextNode(s));
    }
    if((s = rs.getString(pmd.getFieldName("InterestTableId",connectionProvider))) != null && (s = s.trim()).length() > 0) {
      rec.appendChild(doc.createElement("interesttableid")).appendChild(doc.createCDATASection(s));
    }
  }
  
   /**
    * Builds a query bound to this manager through QueryFactory.create(this).
    */
   public ExecutableQuery getExecutableQuery() {
      return QueryFactory.create(this);
   }

  /**
   * The key attribute name, matching the first entry of attributes; getKeyNames returns this
   * shared array itself, so a change made by a caller is seen by every manager.
   */
  static final String[] keys = {"accountingPrinciple"};

  public String[] getKeyNames() {
    return keys;
  }

  /**
   * Thirteen field descriptions followed by three object relations; the annuity interest and
   * interest tables both use the InterestTableManagerFactory instance, and the year percentage
   * table uses YearPercentageTableManagerFactory. Names here are lower camel case, while pmd
   * lookups use capitalised forms such as "AccountingPrinciple".
   */
  static final AttributeMeta[] attributes = {
    new FieldMetaImpl("accountingPrinciple", "txt-accounting-principle", "txt-accounting-principle-short", "txt-accounting-principle-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("calculateDepreciation", "txt-calculate-depreciation", "txt-calculate-depreciation-short", "txt-calculate-depreciation-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("calculateInterest", "txt-calculate-interest", "txt-calculate-interest-short", "txt-calculate-interest-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("journalingMethod", "txt-journaling-method", "txt-journaling-method-short", "txt-journaling-method-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("depreciationMethod", "txt-depreciation-method", "txt-depreciation-method-short", "txt-depreciation-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("startPeriodHandlingMethod", "txt-start-period-handling-method", "txt-start-period-handling-method-short", "txt-start-period-handling-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("degressivePercentage", "txt-degressive-percentage", "txt-degressive-percentage-short", "txt-degressive-percentage-description", "decimal", BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("yearPercentageTableId", "txt-year-percentage-table-id", "txt-year-percentage-table-id-short", "txt-year-percentage-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("annuityPercentage", "txt-annuity-percentage", "txt-annuity-percentage-short", "txt-annuity-percentage-description", "decimal", BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("annuityInterestTableId", "txt-annuity-interest-table-id", "txt-annuity-interest-table-id-short", "txt-annuity-interest-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("interestCalculationMethod", "txt-interest-calculation-method", "txt-interest-calculation-method-short", "txt-interest-calculation-method-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("interestPercentage", "txt-interest-percentage", "txt-interest-percentage-short", "txt-interest-percentage-description", "decimal", BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("interestTableId", "txt-interest-table-id", "txt-interest-table-id-short", "txt-interest-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
    new ObjectRelationMetaImpl("annuityInterestTable", "txt-annuity-interest-table", "txt-annuity-interest-table-short", "txt-annuity-interest-table-description", InterestTableManagerFactory.getInstance(), false, null),
    new ObjectRelationMetaImpl("interestTable", "txt-interest-table", "txt-interest-table-short", "txt-interest-table-description", InterestTableManagerFactory.getInstance(), false, null),
    new ObjectRelationMetaImpl("yearPercentageTable", "txt-year-percentage-table", "txt-year-percentage-table-short", "txt-year-percentage-table-description", YearPercentageTableManagerFactory.getInstance(), false, null)
  };

  public AttributeMeta[] getAttributes() {
    return attributes;
  }

  public Class getClassType() {
    return EnvironmentAccountingPrincipleDefault.class;
  }

  /**
   * Both the name field and the description field resolve to the key attribute.
   */
  public String getNameField() {
    return "accountingPrinciple";
  }

  public String getDescriptionField() {
    return "accountingPrinciple";
  }

  public String getTextKey() {
    return "txt-environment-accounting-principle-default";
  }

  public String getTextKeyShort() {
    return "txt-environment-accounting-principle-default-short";
  }

  public String getTextKeyDescription() {
    return "txt-environment-accounting-principle-default-description";
  }

  /**
   * Linear scan comparing names exactly and case-sensitively: "accountingPrinciple" returns the
   * first entry, while "AccountingPrinciple" or null returns null.
   */
  public AttributeMeta getAttribute(String name) {
    if (attributes != null && name != null) {
      for (int i = 0; i < attributes.length; i++) {
        if (name.equals(attributes[i].getName())) return attributes[i];
      }
      return null;
    }
    return null;
  }
}
