/*
 * Manages the stored AdditionalJournalingData records of one database configuration. It creates
 * records through AdditionalJournalingData_Impl, finds and deletes them by a five-part key of
 * company id, type id, accounting principle, journaling term and process code, and turns query
 * results into business objects, lists, iterators or DOM elements. Managers are shared per DBData
 * through a static table. Operations borrow a connection from that DBData's provider and hand it
 * back in a finally block. Key lookups check the persistence cache before the database, and rows
 * read from the database are cached under a key built the same way from the row's key columns.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.AdditionalJournalingDataDataBean;
import nl.quarara.fac.db.AdditionalJournalingDataManager;
import nl.quarara.fac.db.AdditionalJournalingDataPK;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdditionalJournalingDataManager_Impl extends BusinessObjectManager implements AdditionalJournalingDataManager {
  private static final String APPLICATION = "fac";

  /**
   * Shared factory for the documents with a "data" root that the XML result methods build.
   */
  private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();

  private static AttributeAccessor generalAccessor = new AttributeAccessor();
  private static boolean verbose = Log.debug();
  /**
   * Resolves attribute names such as "CompanyId" to column names and gives the table name for a
   * provider; static so the static addBOFieldsToElement can use it too.
   */
  private static PersistenceMetaData pmd = PersistenceMetaDataAdditionalJournalingData.getInstance();
  /**
   * Maps each DBData to its one manager; it is filled lazily by getInstance and never emptied
   * here.
   */
  private static Hashtable instances = new Hashtable();
  /**
   * Database configuration this manager serves; it is fixed at construction, passed to every
   * business object it creates and part of every cache key.
   */
  private DBData dbd;

/**
 * Private, so managers come only from getInstance and stay one per DBData.
 */
private AdditionalJournalingDataManager_Impl(DBData dbData) {
    dbd = dbData;
  }

  /**
   * Uses the default DBData of the "fac" application, so repeated calls give the same manager as
   * long as that DBData maps to the same table entry.
   */
  public static AdditionalJournalingDataManager getInstance() {
    return getInstance(DBData.getDefaultDBData(APPLICATION));
  }

  /**
   * A null DBData is rejected with IllegalArgumentException; otherwise the manager stored for that
   * DBData is returned, or a new one is made and stored, using the Hashtable's equals and hashCode
   * lookup.
   */
  public static AdditionalJournalingDataManager getInstance(DBData dbd) {
    if (dbd==null) throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
    AdditionalJournalingDataManager_Impl inst = (AdditionalJournalingDataManager_Impl)instances.get(dbd);
    if (inst == null) {
      inst = new AdditionalJournalingDataManager_Impl(dbd);
      instances.put(dbd, inst);
    }
    return inst;
  }

  public DBData getDBData() {return dbd;}

  /**
   * Create a new AdditionalJournalingData from an DataBean-object
   */
  public AdditionalJournalingData create(AdditionalJournalingDataDataBean bean) throws Exception {
    // Unlike add, this hands the created object back to the caller.
    AdditionalJournalingData_Impl impl = new AdditionalJournalingData_Impl(dbd,bean);
    impl.assureStorage();
    return (AdditionalJournalingData)impl;
  }

  /**
   * Create a new AdditionalJournalingData instance and assure persistent storage
   */
  public AdditionalJournalingData create( String _companyId , String _typeId , int _accountingPrinciple , int _journalingTerm , int _processCode) throws Exception {
    // The arguments are the five key parts in the same order as the primary key and as the key
    // columns in the SQL below.
    AdditionalJournalingData_Impl obj = new AdditionalJournalingData_Impl(dbd,_companyId,_typeId,_accountingPrinciple,_journalingTerm,_processCode);
    obj.assureStorage();
    return obj;
  }

  /**
   * Reads the five key columns of the result set's current row into a new key object, so the
   * result set must already be positioned on a row; column names are resolved for the current
   * provider.
   */
  private AdditionalJournalingDataPK getPK(ResultSet rs) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    AdditionalJournalingDataPK inst = new AdditionalJournalingDataPK();
    inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId",provider)));
    inst.setTypeId(rs.getString(pmd.getFieldName("TypeId",provider)));
    inst.setAccountingPrinciple(rs.getInt(pmd.getFieldName("AccountingPrinciple",provider)));
    inst.setJournalingTerm(rs.getInt(pmd.getFieldName("JournalingTerm",provider)));
    inst.setProcessCode(rs.getInt(pmd.getFieldName("ProcessCode",provider)));
    return inst;
  }

  /**
   * findByPrimaryKey signals a missing row with FinderException (raised in getResultSet), and only
   * that case leads to creating a record holding just the key values; any other exception
   * propagates unchanged.
   */
  public AdditionalJournalingData findOrCreate(AdditionalJournalingDataPK key) throws Exception {
    AdditionalJournalingData obj;
    try{
      obj = findByPrimaryKey(key);
    }catch(FinderException e){
      obj = create(key.getCompanyId(),key.getTypeId(),key.getAccountingPrinciple(),key.getJournalingTerm(),key.getProcessCode());
    }
    return obj;
  }
	
  /**
   * Create a new AdditionalJournalingData with attributes specified in inst and assure persistent storage
   */
  public void add(AdditionalJournalingDataDataBean inst) throws Exception {
    // Same as create from a data bean, but the stored object is not returned.
    AdditionalJournalingData_Impl impl = new AdditionalJournalingData_Impl(dbd,inst);
    impl.assureStorage();
  }

  /**
   * Remove the AdditionalJournalingData with primary key object.
   */
  public void removeByPrimaryKey(AdditionalJournalingDataPK key) throws Exception {
    // The cached object is fetched before the delete so it can be evicted afterwards; inside an
    // AtomicDBTransaction the connection is requested for update of that object, which is null
    // when it was not cached.
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    AdditionalJournalingData cachedObject = getCachedObjectByPrimaryKey(key);
    DBConnection dbc;
    if (provider instanceof AtomicDBTransaction) 
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
    else dbc = provider.getConnection();

    // Name under which the connection keeps this prepared DELETE, so the SQL text is built only
    // the first time a connection sees it and is reused after that.
    String pskey = "nl.quarara.fac.db.AdditionalJournalingData.removeByPrimaryKey";

    try {
PreparedStatement prep = dbc.getPreparedStatement(pskey);
      // A null statement means this connection has not prepared it yet; the text built is "DELETE
      // FROM <prefix><table> WHERE" with the five key columns each compared to a parameter, joined
      // by AND.
      if (prep == null){
        prep = dbc.getPreparedStatement(pskey,(new StringBuilder(" DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider))
        .append(" WHERE ").append(pmd.getFieldName("CompanyId",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("TypeId",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("AccountingPrinciple",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("JournalingTerm",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("ProcessCode",provider)).append("=?")).toString());
      }

      // Parameter indexes 1 to 5 follow the order of the key columns in the WHERE clause, so both
      // must change together.
      prep.setString(1,key.getCompanyId());
      prep.setString(2,key.getTypeId());
      prep.setInt(3,key.getAccountingPrinciple());
      prep.setInt(4,key.getJournalingTerm());
      prep.setInt(5,key.getProcessCode());

      // Zero deleted rows raises RemoveException, and the cache entry is evicted only after a
      // successful delete; when the key was not found the cache is left as it was.
      int x = prep.executeUpdate();
      if (x==0) throw new RemoveException("Key not found");
      if (cachedObject!=null) DBPersistenceManager.removeFromCache(cachedObject);
    } catch (SQLException e) {
      // Every SQLException is rethrown, but only those that are not JSQLException are logged here.
      if (!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally {
      // Runs on every path, so the connection goes back to the provider after success,
      // RemoveException or SQL failure alike.
      provider.returnConnection(dbc);
    }
  }

  /**
   * Find the AdditionalJournalingData by primary key.
   * 
   * @param key AdditionalJournalingDataPK
   * @return AdditionalJournalingData
   * @throws FinderException
   */
  public synchronized AdditionalJournalingData findByPrimaryKey(AdditionalJournalingDataPK key) throws Exception {
    // A cache hit returns without touching the database. On a miss, getResultSet leaves the result
    // set on the matching row, getBusinessObject turns that row into an object and caches it, and
    // the result set is closed afterwards, with close errors only logged. The method is
    // synchronized on the manager.
    AdditionalJournalingData additionalJournalingData = getCachedObjectByPrimaryKey(key);
    if (additionalJournalingData != null)
        return additionalJournalingData;

    ResultSet rs = null;
    try {
      rs = getResultSet(key);
      return (AdditionalJournalingData)getBusinessObject(rs);
    } finally {
      if (rs!=null) {
        try{
          rs.close();
        } catch (Exception e) {Log.error(e.getMessage());}
      }
    }
  }
  
  /**
   * Returns the result set already moved onto the matching row, or throws FinderException when no
   * row matches; the caller has to close it, as findByPrimaryKey does.
   */
  public ResultSet getResultSet(AdditionalJournalingDataPK key) throws Exception {
    ResultSet rs = null;
    // Statement name for this SELECT on the connection, kept apart from the DELETE name used by
    // removeByPrimaryKey.
    String pskey = "nl.quarara.fac.db.AdditionalJournalingData.findByPrimaryKey1";
    PreparedStatement prep;

    Object inst = null;
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try {
      prep = dbc.getPreparedStatement(pskey);
      if (prep == null) {
        prep = dbc.getPreparedStatement(pskey,(new StringBuilder(" SELECT * "  ).append(" FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider))
        .append(" WHERE ").append(pmd.getFieldName("CompanyId",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("TypeId",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("AccountingPrinciple",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("JournalingTerm",provider)).append("=?")
        .append(" AND ").append(pmd.getFieldName("ProcessCode",provider)).append("=?")).toString());
      }

      prep.setString(1,key.getCompanyId());
      prep.setString(2,key.getTypeId());
      prep.setInt(3,key.getAccountingPrinciple());
      prep.setInt(4,key.getJournalingTerm());
      prep.setInt(5,key.getProcessCode());
  
      // The boolean result of executeQuery is not used; the rows are fetched with getResultSet.
      prep.executeQuery();
      rs = prep.getResultSet();
      // Moving to the first row here lets callers read the row's columns without calling next
      // themselves.
      if (!rs.next()) {
        throw new FinderException("Key not found");
      }
    } catch (SQLException e) {
      if (!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
    return rs;
  }

  /**
   * Gives null both when no cache is configured and when the key has no cached entry, so callers
   * cannot tell these cases apart.
   */
  public AdditionalJournalingData getCachedObjectByPrimaryKey(AdditionalJournalingDataPK key) throws Exception {
    Cache cache = DBPersistenceManager.getCache();
    if (cache==null) return null;
    // The cache key concatenates the fixed prefix, the database id and the five key parts, each
    // after a NUL character, which no key column can hold, so it must be built in exactly this
    // order and form as in getBusinessObject, or cached rows will not be found and
    // removeByPrimaryKey will leave stale entries.
    Object o = cache.get(new String((new StringBuilder("2078436770_").append(dbd.getDBId()).append("\0").append(key.getCompanyId()).append("\0").append(key.getTypeId()).append("\0").append(key.getAccountingPrinciple()).append("\0").append(key.getJournalingTerm()).append("\0").append(key.getProcessCode())).toString()));
    return (AdditionalJournalingData)o;
  }

  /**
   * Looked up again from DBPersistenceManager on each call, so every operation uses whatever
   * provider is then registered for this DBData.
   */
  public ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }

  /**
   * The set and where clauses are joined as "<set> WHERE <where>" and translated together, so
   * attribute names in both become column names; a null setClause becomes the text "null" through
   * String.valueOf. Returns the number of rows changed, and any SQLException is logged and
   * rethrown.
   */
  public int generalUpdate(String setClause, String whereClause) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try{
      String update = new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider))
        .append(" SET ").append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause)).append(" WHERE ").append(whereClause).toString(),pmd,provider)).toString();
      return dbc.executeUpdate(update);
    }catch(SQLException e){
      Log.error(e.getMessage());
      throw e;
    }finally{
      provider.returnConnection(dbc);
    }
  }

  /**
   * The where clause is translated from attribute names to column names before it is appended;
   * returns the number of rows deleted.
   */
  public int generalDelete(String whereClause) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try{
      String delete = new StringBuilder("DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider))
        .append(" WHERE ").append(QueryTranslator.translateObjectQuery(whereClause,pmd,provider)).toString();
      return dbc.executeUpdate(delete);
    }catch(SQLException e){
      Log.error(e.getMessage());
      throw e;
    }finally{
      provider.returnConnection(dbc);
    }
  }

  /**
   * A null query is replaced by a default one. The maximum is forced to 1 for the execution and
   * the caller's previous limit is restored in finally, even when execute throws, so a passed-in
   * query is left as it was.
   */
  public AdditionalJournalingData getFirstObject(Query query) throws Exception {
    if (query==null) query=QueryFactory.create();

    int prevMax = query.getMaxObjects();
    query.setMaxObjects(1);

    try{
      return (AdditionalJournalingData)((QueryImplementation)query).execute(this,(short)0);
    }catch(Exception e){
      throw e;
    }finally{
      query.setMaxObjects(prevMax);
    }
  }

  /**
   * A null query becomes QueryFactory.create(this, null, null, 1000). Each public query method
   * passes its own code to execute and casts the result to its return type, so code and cast must
   * stay paired.
   */
  public Collection getCollection(Query query) throws Exception{
    if (query==null) query=QueryFactory.create(this,null,null,1000);
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (Collection)queryImpl.execute(this,(short)-1);
   }

  /**
   * Same default query as getCollection, with its own execute code; the result is cast to a
   * ListIterator.
   */
  public ListIterator getListIterator(Query query) throws Exception{
    if (query==null) query=QueryFactory.create(this,null,null,1000);
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (ListIterator)queryImpl.execute(this,(short)-2);
   }

  /**
   * Same default query, with its own execute code; the result is cast to a DOM Document.
   */
  public Document getDocument(Query query) throws Exception{
    if (query==null) query=QueryFactory.create(this,null,null,1000);
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (Document)queryImpl.execute(this,(short)-3);
  }

  /**
   * Same default query, with its own execute code; the result is cast to a DocumentFragment.
   */
  public DocumentFragment getDocumentFragment(Query query) throws Exception{
    if (query==null) query=QueryFactory.create(this,null,null,1000);
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (DocumentFragment)queryImpl.execute(this,(short)-4);
  }

  /**
   * Same default query, with its own execute code; the result is cast to an ArrayList.
   */
  public ArrayList getDocumentFragmentArrayList(Query query) throws Exception{
    if (query==null) query=QueryFactory.create(this,null,null,1000);
    QueryImplementation queryImpl = (QueryImplementation) query;
    return (ArrayList)queryImpl.execute(this,(short)-5);
  }

  /**
   * Reads every remaining row from the result set's current position, each through
   * getBusinessObject so cached instances are reused; an empty result gives an empty list.
   */
  protected Collection getCollection(ResultSet rs) throws Exception {
    ArrayList result = new ArrayListImpl();
    while(rs.next() ) result.add(getBusinessObject(rs));
    return result;
  }

  /**
   * Creates a new document whose "data" root gets one "additionaljournalingdata" child per row.
   */
  protected Document getDocument(ResultSet resultSet) throws Exception {
    Document document = domImplementation.createDocument("", "data", null);
    Element root = document.getDocumentElement();
    collectResultElements(resultSet, root, getConnectionProvider());
    return document;
  }

  /**
   * The fragment belongs to a new "data" document but is not attached to its root, so callers can
   * import or append it elsewhere.
   */
  protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
    Document document = domImplementation.createDocument("", "data", null);
    DocumentFragment documentFragment = document.createDocumentFragment();
    collectResultElements(resultSet, documentFragment, getConnectionProvider());
    return documentFragment;
  }

  /**
   * One fragment per row, all owned by the same document, each holding a single
   * "additionaljournalingdata" element; no rows gives an empty list.
   */
  protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    Document document = domImplementation.createDocument("", "data", null);
    ArrayList arrayList = new ArrayListImpl();
    while (resultSet.next()) {
      DocumentFragment documentFragment = document.createDocumentFragment();
      Node rec = documentFragment.appendChild(document.createElement("additionaljournalingdata"));
      addBOFieldsToElement(resultSet, rec, provider);
      arrayList.add(documentFragment);
    }
    return arrayList;
  }

  /**
   * Objects come through getBusinessObject like getCollection; the pointer is reset to 0 after
   * filling because a ListIterator's add places each element before the cursor, which would
   * otherwise leave iteration past the last object.
   */
  protected ListIterator getListIterator(ResultSet rs) throws Exception{
    ListIterator result = new ListIteratorImpl();
    while(rs.next() ) result.add(getBusinessObject(rs));
    ((ListIteratorImpl)result).pointer=0;
    return result;
  }

  /**
   * Reads the key columns of the current row to build the cache key; a hit returns the existing
   * instance, so a row already cached maps to one object. Otherwise, and whenever no cache exists,
   * a new object is built from the row and passed through DBPersistenceManager.cache, whose return
   * value is the result.
   */
  protected Object getBusinessObject(ResultSet rs) throws Exception{
    Cache cache = DBPersistenceManager.getCache();  //get the cache (performance improvement)
    if (cache!=null) {                                //if caching is present
      ConnectionProvider provider = getConnectionProvider();
      // Builds the same cache key as getCachedObjectByPrimaryKey, but from the row's column values
      // via getObject; the int columns must stringify the same way as the key's int getters, e.g.
      // company "A", type "B", values 1, 12, 3 give "A", "B", "1", "12" and "3" after NUL
      // characters in both places.
      Object o = cache.get(
        new String((new StringBuilder("2078436770_")
          .append(dbd.getDBId())
          .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId",provider)))
          .append("\0").append(rs.getObject(pmd.getFieldName("TypeId",provider)))
          .append("\0").append(rs.getObject(pmd.getFieldName("AccountingPrinciple",provider)))
          .append("\0").append(rs.getObject(pmd.getFieldName("JournalingTerm",provider)))
          .append("\0").append(rs.getObject(pmd.getFieldName("ProcessCode",provider)))
        ).toString()));
      if (o!=null) return o;                      //and it is available in the cache, return this object, else..
    }
    return DBPersistenceManager.cache(createBusinessObject(rs)); //instantiate this object and cache
  }

  /**
   * The AdditionalJournalingData_Impl constructor reads its values from the result set's current
   * row.
   */
  private Object createBusinessObject(ResultSet rs) throws Exception {
    return new AdditionalJournalingData_Impl(dbd,rs);
  }

  /**
   * Adds one element per remaining row under root; nodes are created through root's owner
   * document, which for a fragment is the document that made it.
   */
  private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
    Document doc = root.getOwnerDocument();
    while (rs.next()) {
      Node rec = root.appendChild(doc.createElement("additionaljournalingdata"));
      addBOFieldsToElement(rs, rec, provider);
    }
  }

  /**
   * Static, so it serves any result set with these columns. Each non-empty column becomes a
   * lowercase child element, with text columns trimmed into CDATA and number or boolean columns
   * written as text of String.valueOf. Null values and text that is blank after trimming produce
   * no element, e.g. CompanyId "  A " gives companyid with A, while a FixedDimension3 of "   " is
   * left out.
   */
  public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
    provider.getDBMapping();
    Document doc = rec.getOwnerDocument();
    Object o = null;
    String s = null;
    if ((s = rs.getString(pmd.getFieldName("CompanyId",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
    if ((s = rs.getString(pmd.getFieldName("TypeId",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("typeid")).appendChild(doc.createCDATASection(s));
    // A numeric zero is not null and becomes "0", so it is written, unlike a blank text column.
    if ((o = rs.getObject(pmd.getFieldName("AccountingPrinciple",provider))) != null && (s=String.valueOf(o).trim()).length() > 0)
      rec.appendChild(doc.createElement("accountingprinciple")).appendChild(doc.createTextNode(s));
    if ((o = rs.getObject(pmd.getFieldName("JournalingTerm",provider))) != null && (s=String.valueOf(o).trim()).length() > 0)
      rec.appendChild(doc.createElement("journalingterm")).appendChild(doc.createTextNode(s));
    if ((o = rs.getObject(pmd.getFieldName("ProcessCode",provider))) != null && (s=String.valueOf(o).trim()).length() > 0)
      rec.appendChild(doc.createElement("processcode")).appendChild(doc.createTextNode(s));
    if ((s = rs.getString(pmd.getFieldName("FixedDimension1",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("fixeddimension1")).appendChild(doc.createCDATASection(s));
    if ((s = rs.getString(pmd.getFieldName("FixedDimension2",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("fixeddimension2")).appendChild(doc.createCDATASection(s));
    if ((s = rs.getString(pmd.getFieldName("FixedDimension3",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("fixeddimension3")).appendChild(doc.createCDATASection(s));
    if ((s = rs.getString(pmd.getFieldName("FixedDimension4",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("fixeddimension4")).appendChild(doc.createCDATASection(s));
    if ((s = rs.getString(pmd.getFieldName("FixedDimension5",provider))) != null && (s=s.trim()).length() > 0)
      rec.appendChild(doc.createElement("fixeddimension5")).appendChild(doc.createCDATASection(s));
    if ((o = rs.getObject(pmd.getFieldName("SuppressStatNumbers",provider))) != null && (s=String.valueOf(o).trim()).length() > 0)
      rec.appendChild(doc.createElement("suppressstatnumbers")).appendChild(doc.createTextNode(s));
  }

  /**
   * Builds an executable query bound to this manager.
   */
  public ExecutableQuery getExecutableQuery(){return QueryFactory.create(this);}
  /**
   * Attribute names of the key, in the same order as getPK, the create arguments and the SQL
   * parameters.
   */
  static final String[] keys = {"companyId","typeId","accountingPrinciple","journalingTerm","processCode"};
  public String[] getKeyNames(){return keys;}
  /**
   * Metadata for each attribute, key fields first, then five fixed dimensions and
   * suppressStatNumbers; the declared types String, int and boolean match the getString and
   * getObject reads in addBOFieldsToElement.
   */
  static final AttributeMeta[] attributes = {
    new FieldMetaImpl("companyId",	"txt-company-id","txt-company-id-short","txt-company-id-description","text",	String.class,	7,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("typeId",	"txt-type-id","txt-type-id-short","txt-type-id-description","text",	String.class,	10,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("accountingPrinciple",	"txt-accounting-principle","txt-accounting-principle-short","txt-accounting-principle-description","number",	int.class,	1,		0,  "0", "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("journalingTerm",	"txt-journaling-term","txt-journaling-term-short","txt-journaling-term-description","number",	int.class,	3,		0,  "0", "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("processCode",	"txt-process-code","txt-process-code-short","txt-process-code-description","number",	int.class,	3,		0,  "0", "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("fixedDimension1",	"txt-fixed-dimension1","txt-fixed-dimension1-short","txt-fixed-dimension1-description","text",	String.class,	10,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("fixedDimension2",	"txt-fixed-dimension2","txt-fixed-dimension2-short","txt-fixed-dimension2-description","text",	String.class,	10,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("fixedDimension3",	"txt-fixed-dimension3","txt-fixed-dimension3-short","txt-fixed-dimension3-description","text",	String.class,	10,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("fixedDimension4",	"txt-fixed-dimension4","txt-fixed-dimension4-short","txt-fixed-dimension4-description","text",	String.class,	10,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("fixedDimension5",	"txt-fixed-dimension5","txt-fixed-dimension5-short","txt-fixed-dimension5-description","text",	String.class,	10,		0,  null, "false", "false", "", "",false,false,null,null ),
    new FieldMetaImpl("suppressStatNumbers",	"txt-suppress-stat-numbers","txt-suppress-stat-numbers-short","txt-suppress-stat-numbers-description","boolean",	boolean.class,	0,		0,  "false", "false", "false", "", "",false,false,null,null )};
  public AttributeMeta[] getAttributes(){return attributes;}
  public Class getClassType(){return AdditionalJournalingData.class;}
  /**
   * processCode serves as both the name field and the description field.
   */
  public String getNameField(){return "processCode";}
  public String getDescriptionField(){return "processCode";}
  public String getTextKey(){return "txt-additional-journaling-data";}
  public String getTextKeyShort(){return "txt-additional-journaling-data-short";}
  public String getTextKeyDescription(){return "txt-additional-journaling-data-description";}
  /**
   * Linear scan with an exact, case-sensitive match, so "companyId" is found but "CompanyId" is
   * not; a null name or no match gives null.
   */
  public AttributeMeta getAttribute(String name){if (attributes==null || name==null) {return null;} for (int i=0;i<attributes.length;i++){if (name.equals(attributes[i].getName())) return attributes[i];} return null;}
}
