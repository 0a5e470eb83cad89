/*
 * Manages persistence of User records for one database configuration each: a static registry hands
 * out a single manager per DBData, and that manager creates, finds, deletes and bulk-updates rows
 * through the connection provider for its DBData. SQL is built from the persistence metadata's
 * table and column names for that provider. Lookups consult the shared cache before the database,
 * and every User_Impl built from a row is registered in the cache. Query-based readers hand the
 * query to QueryImplementation.execute, while the protected ResultSet overloads turn rows into
 * User objects, lists, iterators or DOM nodes with one "user" element per row. Static attribute
 * metadata describes the fields and the user-group relation for generic consumers.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.User;
import nl.quarara.fac.db.UserDataBean;
import nl.quarara.fac.db.UserGroupManagerFactory;
import nl.quarara.fac.db.UserManager;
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
 * <p>business object manager</p>
 */

public class UserManager_Impl extends BusinessObjectManager implements UserManager {
  /**
   * Application name used by the no-argument getInstance to pick the default DBData.
   */
  private final static String APPLICATION = "fac";
  private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  private static AttributeAccessor generalAccessor = new AttributeAccessor();
  private static boolean verbose = Log.debug();
  /**
   * Shared by all managers; maps logical field names such as "Id" to the column names used by a
   * given provider.
   */
  private static PersistenceMetaData pmd = PersistenceMetaDataUser.getInstance();    
  /**
   * Registry from DBData to its single manager; entries are added by getInstance and never removed
   * here.
   */
  private static Hashtable instances = new Hashtable();
  private DBData dbd;
  
  /**
   * Private so managers come only from getInstance, which keeps one manager per DBData.
   */
  private UserManager_Impl(DBData dbData) {
    dbd = dbData;
  }
    
  public static UserManager getInstance() {
    return getInstance(DBData.getDefaultDBData(APPLICATION));
  }  

  /**
   * Lazily creates and registers the manager; a later call with an equal DBData, by Hashtable
   * equals/hashCode, returns the same instance, and null is rejected with
   * IllegalArgumentException.
   */
  public static UserManager getInstance(DBData dbd) {
    if (dbd == null) { throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!"); }
    UserManager_Impl inst = (UserManager_Impl) instances.get(dbd);
    if (inst == null) {
      inst = new UserManager_Impl(dbd);
      instances.put(dbd, inst);
    }
    return inst;
  }
  
  public DBData getDBData() { return dbd; }


  /**
   * Builds a User_Impl from the bean and calls assureStorage before returning it; add does the
   * same but discards the object.
   */
  public User create(UserDataBean bean) throws Exception {
    User_Impl impl = new User_Impl(dbd, bean);
    impl.assureStorage();
    return impl;
  }

  public User create(String _id) throws Exception {
    User_Impl obj = new User_Impl(dbd, _id);
    obj.assureStorage();
    return obj;
  }
  
  /**
   * Reads the primary key from the current row using the Id column name that the metadata gives
   * for this provider.
   */
  private String getPK(ResultSet rs) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    String _id;   
    _id = rs.getString(pmd.getFieldName("Id", provider));
    return _id;
  }

  /**
   * Only a FinderException, which getResultSet throws when no row matches, leads to creation; any
   * other failure propagates to the caller.
   */
  public User findOrCreate(String _id) throws Exception {
    User obj;
    try {
      obj = findByPrimaryKey(_id);
    } catch (FinderException e) {
      obj = create(_id);
    }
    return obj;
  }

  public void add(UserDataBean inst) throws Exception {
    User_Impl impl = new User_Impl(dbd, inst);
    impl.assureStorage();
    return;
  }
  
  /**
   * The cached object is looked up first so that an AtomicDBTransaction provider can hand out the
   * connection tied to that object; it is null when the user is not cached.
   */
  public void removeByPrimaryKey(String _id) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc;
    User cachedObject = getCachedObjectByPrimaryKey(_id);
    if (provider instanceof AtomicDBTransaction) {
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
    } else {
      dbc = provider.getConnection();
    }
    // Key under which the connection keeps this prepared statement, so the DELETE text is built
    // only on the first use per connection.
    String pskey = "nl.quarara.fac.db.User.removeByPrimaryKey";
    try {
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      if (prep == null) {
        prep = dbc.getPreparedStatement(pskey, 
                                                " DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider)
                                              + " WHERE "  + pmd.getFieldName("Id", provider) + "=?");
      }
          

      prep.setString(1, _id); 
          
      int x = prep.executeUpdate();
      // Zero deleted rows means the key did not exist; the cache is left alone in that case
      // because eviction happens only after this check.
      if (x == 0) { throw new RemoveException("Key not found"); }
        
      if (cachedObject != null) {
        DBPersistenceManager.removeFromCache(cachedObject);
      }
    } catch (SQLException e) {
      // JSQLException is a subclass of SQLException; it is rethrown without logging, while plain
      // SQL errors are logged first.
      if (! (e instanceof JSQLException) ) { Log.error(e.getMessage()); }
      throw e;
    } finally {
      // Runs on success and on every exception, so the connection is always handed back to the
      // provider.
      provider.returnConnection(dbc);
    }
  }

  /**
   * A cache hit returns without touching the database; otherwise the row is fetched and turned
   * into a cached User. The result set is closed in the finally block, and close errors are only
   * logged.
   */
  public synchronized User findByPrimaryKey(String _id) throws Exception {
    
    User user = getCachedObjectByPrimaryKey(_id);
    if (user != null) {
     return user;  
    }  
    ResultSet rs = null;
    try {
      rs = getResultSet(_id);
      return (User) getBusinessObject(rs);
    } finally {
      if (rs != null) {
        try { rs.close(); } catch (Exception e) { Log.error(e.getMessage());}
      }
    }
  }

  /**
   * Returns a result set already advanced to the matching row, so callers read the current row
   * without calling next; no match throws FinderException.
   */
  public ResultSet getResultSet(String _id) throws Exception {
    ResultSet rs = null;
    String pskey = "nl.quarara.fac.db.User.findByPrimaryKey1";
    User inst      = null;

    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc        = provider.getConnection();
    try {
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      if (prep == null) {
        prep = dbc.getPreparedStatement(pskey, 
                                        " SELECT *  FROM " + provider.getPrefix() + pmd.getTableName(provider)
                                        + " WHERE "  + pmd.getFieldName("Id", provider) + "=?");
      }
          

      prep.setString(1, _id); 
          
      prep.executeQuery();
      rs = prep.getResultSet();
      if (!rs.next()) {
        throw new FinderException("Key not found");
      } else {
        return rs;
      }
    } catch (SQLException e) {
      if (! (e instanceof JSQLException) ) { Log.error(e.getMessage()); }
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * Returns null when no cache is configured or the key is absent; the key format must match the
   * one built in getBusinessObject.
   */
  public User getCachedObjectByPrimaryKey(String _id) throws Exception {
    Cache cache = DBPersistenceManager.getCache();
    if (cache == null) { return null; }
    // cache key: type token, database id and primary key
    Object o = cache.get(new String("385275089_" + dbd.getDBId() + _id));
    return (User) o;
  }
  
  public ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }  
  
  /**
   * Both clauses are joined with " WHERE " and translated as one string, e.g. setClause
   * "admin=true" and whereClause "id='A'" give the translator "admin=true WHERE id='A'". Returns
   * the affected row count; cached User objects are not touched.
   */
  public int generalUpdate(String setClause, String whereClause) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try {
      String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " +  
        QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);
      return dbc.executeUpdate(update);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * Only the where clause is translated; returns the number of deleted rows and does not evict
   * anything from the cache.
   */
  public int generalDelete(String whereClause) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try {
      String delete = "DELETE FROM " +
        provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + 
        QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
      return dbc.executeUpdate(delete);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * The query's object limit is set to 1 for this call and restored in finally, even on failure,
   * so the caller's query keeps its own limit afterwards.
   */
  public User getFirstObject(Query query) throws Exception {
    if (query == null) { query = QueryFactory.create(); }
    int prevMax = query.getMaxObjects();
    query.setMaxObjects(1); 
    try {
      return (User) (( (QueryImplementation)query).execute(this, (short) 0));
    } catch (Exception e) {
      throw e;
    } finally {
      query.setMaxObjects(prevMax);
    }
  }

  /**
   * Each public reader passes its own code to execute and casts the result to its return type, so
   * the code and the cast type must stay paired.
   */
  public Collection getCollection(Query query) throws Exception {
    if (query == null) { query = QueryFactory.create(this, null, null, 1000); }
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (Collection)queryImpl.execute(this, (short) -1);
  }

  public ListIterator getListIterator(Query query) throws Exception {
    if (query == null) { query = QueryFactory.create(this, null, null, 1000); }
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (ListIterator)queryImpl.execute(this, (short) -2);
  }

  public Document getDocument(Query query) throws Exception {
    if (query == null) { query = QueryFactory.create(this, null, null, 1000); }
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (Document)queryImpl.execute(this, (short) -3);
  }  

  public DocumentFragment getDocumentFragment(Query query) throws Exception {
    if (query == null) { query = QueryFactory.create(this, null, null, 1000); }
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (DocumentFragment)queryImpl.execute(this, (short) -4);
  }  
  
  public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
    if (query == null) { query = QueryFactory.create(this, null, null, 1000); }
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (ArrayList)queryImpl.execute(this, (short) -5);
  }  

  /**
   * Reads from the current cursor position to the end; every row becomes a User, taken from the
   * cache when present.
   */
  protected Collection getCollection(ResultSet rs) throws Exception  {
    ArrayList result = new ArrayListImpl();
    while (rs.next()) { result.add(getBusinessObject(rs));}
    return result;
  }

  /**
   * Creates a new document whose root element is "data" and appends one "user" element per row to
   * it.
   */
  protected Document getDocument(ResultSet resultSet) throws Exception {
    Document document     = domImplementation.createDocument("", "data", null);
    Element  root         = document.getDocumentElement();
    collectResultElements(resultSet, root, getConnectionProvider());
    return document;
  }

  /**
   * The fragment is owned by a fresh "data" document, but its root element is not used; rows are
   * appended to the fragment itself.
   */
  protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
    Document document     = domImplementation.createDocument("", "data", null);
    DocumentFragment root = document.createDocumentFragment();
    collectResultElements(resultSet, root, getConnectionProvider());
    return root;
  }

  /**
   * One fragment per row, each holding a single "user" element; all fragments share one owning
   * document.
   */
  protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    Document document               = domImplementation.createDocument("", "data", null);
    DocumentFragment documentFragment;
    Node rec;
    ArrayList arrayList = new ArrayListImpl();
    while (resultSet.next()) {
      documentFragment = document.createDocumentFragment();
      rec = documentFragment.appendChild( document.createElement("user"));
      addBOFieldsToElement(resultSet, rec, provider);
      arrayList.add(documentFragment);
    }
    return arrayList;
  }

  /**
   * ListIterator.add leaves the cursor after each inserted element, so the pointer is reset to 0
   * afterwards to make iteration start at the first user.
   */
  protected ListIterator getListIterator(ResultSet rs) throws Exception  {
    ListIterator result = new ListIteratorImpl();
    while (rs.next()) { result.add(getBusinessObject(rs));}
    ((ListIteratorImpl)result).pointer = 0;
    return result;
  }

  /**
   * Builds the same cache key as getCachedObjectByPrimaryKey, e.g. database id "D1" and id "jan"
   * give "385275089_D1jan"; if the two formats differ, a second object is created for a row that
   * is already cached. The object returned by DBPersistenceManager.cache is what callers receive.
   */
  protected Object getBusinessObject(ResultSet rs) throws Exception {
    Cache cache = DBPersistenceManager.getCache();
    if (cache != null) {
      ConnectionProvider provider = getConnectionProvider();
      Object o = cache.get(new String("385275089_" + dbd.getDBId() + rs.getObject(pmd.getFieldName("Id", provider))));
      if (o != null) { return o; } 
    }
    return DBPersistenceManager.cache(createBusinessObject(rs));
  }

  private Object createBusinessObject(ResultSet rs) throws Exception {
    return new User_Impl(dbd, rs);
  }
  
  /**
   * Appends rows from the current cursor position; the root may be an element or a fragment, and
   * new elements come from its owner document.
   */
  private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
    Document doc  = root.getOwnerDocument();
    Node     rec;
   
    
    while (rs.next()) {
      rec        = root.appendChild(doc.createElement("user"));
      addBOFieldsToElement(rs, rec, provider);
    }
  }


  /**
   * Each column becomes a child element only when its value is non-null and non-empty after
   * trimming, so "  " yields no element. String columns are written as CDATA; columns read with
   * getObject are written as text through String.valueOf, e.g. Boolean.TRUE gives
   * <admin>true</admin>.
   */
  public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
    provider.getDBMapping();
    Document doc  = rec.getOwnerDocument();
    Object o            = null;
    String s            = null;
 
    if ( ((s = rs.getString(pmd.getFieldName("Id", provider)))!= null) && ((s = s.trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s));
    }
 
    if ( ((s = rs.getString(pmd.getFieldName("Description", provider)))!= null) && ((s = s.trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
    }
 
    if ( ((s = rs.getString(pmd.getFieldName("UserGroupId", provider)))!= null) && ((s = s.trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("usergroupid")).appendChild(doc.createCDATASection(s));
    }
 
    if ( ((o = rs.getObject(pmd.getFieldName("Admin", provider)))!= null) && ((s = String.valueOf(o).trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("admin")).appendChild(doc.createTextNode(s));
    }
 
    if ( ((o = rs.getObject(pmd.getFieldName("OneEnvironment", provider)))!= null) && ((s = String.valueOf(o).trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("oneenvironment")).appendChild(doc.createTextNode(s));
    }
 
    if ( ((s = rs.getString(pmd.getFieldName("FacLib", provider)))!= null) && ((s = s.trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("faclib")).appendChild(doc.createCDATASection(s));
    }
 
    if ( ((o = rs.getObject(pmd.getFieldName("selectCompany", provider)))!= null) && ((s = String.valueOf(o).trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("selectcompany")).appendChild(doc.createTextNode(s));
    }
 
    if ( ((s = rs.getString(pmd.getFieldName("CompanyId", provider)))!= null) && ((s = s.trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
    }
 
    if ( ((o = rs.getObject(pmd.getFieldName("CheckCurrentTransactionBatchHasTransactions", provider)))!= null) && ((s = String.valueOf(o).trim()).length() > 0) ) { 
       rec.appendChild(doc.createElement("checkcurrenttransactionbatchhastransactions")).appendChild(doc.createTextNode(s));
    }
  } 
  
  /**
   * Returns a new query bound to this manager.
   */
  public  ExecutableQuery getExecutableQuery() { return QueryFactory.create(this); }
  
  /**
   * Single primary key name, matching the "id" attribute below.
   */
  final static String[] keys = { "id"};   
  public  String[] getKeyNames() { return keys; }   

  /**
   * Nine field entries and one relation to the user-group manager; getAttribute finds entries by
   * these exact names, which differ in case from the XML element names above.
   */
  final static AttributeMeta[] attributes = {
    new FieldMetaImpl("id", "txt-id", "txt-id-short", "txt-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("description", "txt-description", "txt-description-short", "txt-description-description", "text", String.class, 50, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("userGroupId", "txt-user-group-id", "txt-user-group-id-short", "txt-user-group-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("admin", "txt-admin", "txt-admin-short", "txt-admin-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("oneEnvironment", "txt-one-environment", "txt-one-environment-short", "txt-one-environment-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("facLib", "txt-fac-lib", "txt-fac-lib-short", "txt-fac-lib-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("selectCompany", "txt-select-company", "txt-select-company-short", "txt-select-company-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl("checkCurrentTransactionBatchHasTransactions", "txt-check-current-transaction-batch-has-transactions", "txt-check-current-transaction-batch-has-transactions-short", "txt-check-current-transaction-batch-has-transactions-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new ObjectRelationMetaImpl("userGroup", "txt-user-group", "txt-user-group-short", "txt-user-group-description", UserGroupManagerFactory.getInstance(), false, null)
  };   
  public  AttributeMeta[] getAttributes() { return attributes; }   
  public  Class getClassType() { return User.class; }   
  /**
   * Both the name and the description shown for a user come from the id field.
   */
  public  String getNameField() { return "id"; }   
  public  String getDescriptionField() { return "id"; }   
  public  String getTextKey() { return "txt-user"; }   
  public  String getTextKeyShort() { return "txt-user-short"; }   
  public  String getTextKeyDescription() { return "txt-user-description"; }
  /**
   * Linear, case-sensitive search: "userGroupId" matches but "usergroupid" does not, and a null
   * name returns null.
   */
  public  AttributeMeta getAttribute(String name) {
    if (attributes == null || name == null) { return null; }
    for (int i = 0; i < attributes.length; i++) {
      if (name.equals(attributes[i].getName())) 
        return attributes[i];
    }
    return null;
  }  
}
