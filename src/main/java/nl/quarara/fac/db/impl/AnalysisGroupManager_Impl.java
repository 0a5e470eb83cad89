/*
 * Persists analysis group records for one DBData per manager, which getInstance keeps in a static
 * registry. The manager creates, finds, removes and bulk-updates rows in a table whose prefixed
 * name and column names come from the shared persistence metadata and the current connection
 * provider. Lookups by company id and sequence number check the DBPersistenceManager cache first
 * and fall back to a prepared SELECT. Rows are turned into AnalysisGroup_Impl objects and cached
 * under the same key format. Query reads hand the query to QueryImplementation.execute with a mode
 * code, which calls back into the protected result-set methods here to build a collection, list
 * iterator, DOM document, fragment or list of fragments.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ListIterator;

import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupDataBean;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.Cache;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.RemoveException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.impl.ListIteratorImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;
import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.AttributeMeta;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AnalysisGroupManager_Impl
    extends    nl.quarara.jsql.sql.BusinessObjectManager
    implements nl.quarara.fac.db.AnalysisGroupManager
{
  /**
   * Application name that the no-argument getInstance() uses to pick the default DBData.
   */
  private static final String APPLICATION = "fac";
  /**
   * Shared by every XML builder below, each of which creates a fresh document with a "data" root
   * element from it.
   */
  private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  private static AttributeAccessor generalAccessor = new AttributeAccessor();
  private static boolean verbose = nl.quarara.jeelog.Log.debug();
  /**
   * Shared by all managers; maps logical attribute names such as "CompanyId" to the table and
   * column names for a given connection provider.
   */
  private static PersistenceMetaData pmd = PersistenceMetaDataAnalysisGroup.getInstance();
  /**
   * Registry of managers keyed by DBData, so equal DBData objects (by equals and hashCode) share
   * one manager.
   */
  private static java.util.Hashtable instances = new java.util.Hashtable();
  /**
   * Every connection provider, cache key and business object this manager produces is tied to this
   * DBData.
   */
  private nl.quarara.jsql.DBData dbd = null;

  /**
   * Private so that managers come only from getInstance and are registered there.
   */
  private AnalysisGroupManager_Impl(nl.quarara.jsql.DBData dbd)
  {
    this.dbd = dbd;
  }

  public static nl.quarara.fac.db.AnalysisGroupManager getInstance()
  {
    return getInstance(DBData.getDefaultDBData(APPLICATION));
  }

  /**
   * Returns the registered manager for dbd, creating and storing one on first request. A null dbd
   * is rejected before the lookup, since a Hashtable cannot hold a null key.
   */
  public static nl.quarara.fac.db.AnalysisGroupManager getInstance(nl.quarara.jsql.DBData dbd)
  {
    if(dbd == null)
    {
      throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
    }
    AnalysisGroupManager_Impl inst = (AnalysisGroupManager_Impl )instances.get(dbd);
    if(inst == null)
    {
      inst = new AnalysisGroupManager_Impl(dbd);
      instances.put(dbd,inst);
    }
    return (nl.quarara.fac.db.AnalysisGroupManager )inst;
  }

  public nl.quarara.jsql.DBData getDBData()
  {
    return dbd;
  }

  /**
   * Wraps the bean in a new AnalysisGroup_Impl bound to this manager's DBData and runs
   * assureStorage on it before handing it back.
   */
  public nl.quarara.fac.db.AnalysisGroup create(nl.quarara.fac.db.AnalysisGroupDataBean bean)
      throws java.lang.Exception
  {
    nl.quarara.fac.db.impl.AnalysisGroup_Impl impl = new AnalysisGroup_Impl(dbd, bean);
    impl.assureStorage();
    return (nl.quarara.fac.db.AnalysisGroup )impl;
  }

  /**
   * Like create(bean), but starts only from the two key values; all other fields keep whatever
   * AnalysisGroup_Impl gives them.
   */
  public nl.quarara.fac.db.AnalysisGroup create(java.lang.String _companyId, int _seqNr)
      throws java.lang.Exception
  {
    AnalysisGroup_Impl obj = new AnalysisGroup_Impl(dbd, _companyId, _seqNr);
    obj.assureStorage();
    return (nl.quarara.fac.db.AnalysisGroup )obj;
  }

  /**
   * Builds a key from the current row of rs, reading both key columns by the names the metadata
   * gives for the active provider. rs must already be positioned on a row.
   */
  private nl.quarara.fac.db.AnalysisGroupPK getPK(ResultSet rs)
      throws java.lang.Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    AnalysisGroupPK inst = new AnalysisGroupPK();
    inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
    inst.setSeqNr(rs.getInt(pmd.getFieldName("SeqNr", provider)));
    return inst;
  }

  /**
   * Only a FinderException, meaning no row for the key, leads to creation; any other exception
   * propagates. For example, a missing key ("C1", 3) results in create("C1", 3).
   */
  public nl.quarara.fac.db.AnalysisGroup findOrCreate(nl.quarara.fac.db.AnalysisGroupPK key)
      throws java.lang.Exception
  {
    AnalysisGroup obj = null;
    try
    {
      obj = findByPrimaryKey(key);
    }
    catch(FinderException e)
    {
      obj = create(key.getCompanyId(), key.getSeqNr());
    }
    return obj;
  }

  /**
   * Same storage path as create(bean), but the new object is not returned.
   */
  public void add(AnalysisGroupDataBean inst)
      throws java.lang.Exception
  {
    AnalysisGroup_Impl impl = new AnalysisGroup_Impl(dbd, inst);
    impl.assureStorage();
  }

  /**
   * Deletes the row matching both key columns, then drops any cached copy so later finds go back
   * to the database. Throws RemoveException when no row matched.
   */
  public void removeByPrimaryKey(nl.quarara.fac.db.AnalysisGroupPK key)
      throws java.lang.Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    AnalysisGroup cachedObject = getCachedObjectByPrimaryKey(key);
    DBConnection dbc;
    // Inside an AtomicDBTransaction the connection comes from getConnectionForUpdate with the
    // cached object, which may be null. Otherwise the provider hands out a plain connection.
    if(provider instanceof AtomicDBTransaction)
    {
      dbc = ((AtomicDBTransaction)provider)
             .getConnectionForUpdate((nl.quarara.jsql.BusinessObject_Impl)cachedObject);
    }
    else
    {
      dbc = provider.getConnection();
    }
    PreparedStatement prep;
    int x;
    // The connection keeps the prepared DELETE under this key: the first call on a connection
    // builds and registers it, and later calls reuse it.
    String pskey = "nl.quarara.fac.db.AnalysisGroup.removeByPrimaryKey";
    try
    {
      prep = dbc.getPreparedStatement(pskey);
      if(prep==null)
      {
        prep = dbc.getPreparedStatement(pskey
        , (new StringBuilder(" DELETE FROM ")).append(provider.getPrefix()).append(pmd.getTableName(provider))
           .append(" WHERE ").append(pmd.getFieldName("CompanyId", provider)).append("=?")
           .append(" AND ").append(pmd.getFieldName("SeqNr", provider)).append("=?")
           .toString());
      }
      // Parameters are bound in the placeholder order: company id first, then sequence number.
      prep.setString(1, key.getCompanyId());
      prep.setInt(2, key.getSeqNr());
      x = prep.executeUpdate();
      // x is the affected row count, so zero means the key was not in the table.
      if(x==0)
      {
        throw new RemoveException("Key not found");
      }
      // Eviction happens only after a successful delete, so a failed delete leaves the cached
      // object in place.
      if(cachedObject!=null)
      {
        nl.quarara.jsql.DBPersistenceManager.removeFromCache(cachedObject);
      }
    }
    catch(SQLException e)
    {
      // Only SQLExceptions that are not JSQLException are logged here; both kinds are rethrown.
      if(!(e instanceof JSQLException))Log.error(e.getMessage());
      throw e;
    }
    finally 
    {
      // The connection goes back to the provider on every path, including the RemoveException
      // path.
      provider.returnConnection(dbc);
    }
  }

  /**
   * Returns the cached instance when there is one. Otherwise it reads the row and converts it
   * through getBusinessObject, which also caches it. A missing row surfaces as the FinderException
   * from getResultSet. The method is synchronized, so finds on the same manager run one at a time.
   */
  public synchronized nl.quarara.fac.db.AnalysisGroup findByPrimaryKey(nl.quarara.fac.db.AnalysisGroupPK key)
      throws java.lang.Exception
  {
    nl.quarara.fac.db.AnalysisGroup analysisGroup = getCachedObjectByPrimaryKey(key);
    if(analysisGroup != null)
    {
      return analysisGroup;
    }
    ResultSet rs = null;
    try
    {
      rs = getResultSet(key);
      analysisGroup = (nl.quarara.fac.db.AnalysisGroup) getBusinessObject(rs);
    }
    finally
    {
      // getResultSet hands the result set over open, so it is closed here. Close failures are only
      // logged, so they neither replace the found object nor mask an earlier exception.
      if(rs != null)
      {
        try
        {
          rs.close();
        }
        catch(Exception e)
        {
          Log.error(e.getMessage());
        }
      }
    }
    return analysisGroup;
  }

  /**
   * Runs the prepared SELECT * for key and returns the result set already advanced to its first
   * row, so callers read columns without calling next(). Throws FinderException when no row
   * matches. The caller must close the returned result set.
   */
  public ResultSet getResultSet(nl.quarara.fac.db.AnalysisGroupPK key)
      throws java.lang.Exception
  {
    ResultSet rs = null;
    String pskey = "nl.quarara.fac.db.AnalysisGroup.findByPrimaryKey1";
    PreparedStatement prep = null;
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try
    {
      prep = dbc.getPreparedStatement(pskey);
      if(prep==null)
      {
        prep = dbc.getPreparedStatement(pskey
        , (new StringBuilder(" SELECT *  FROM ")).append(provider.getPrefix()).append(pmd.getTableName(provider))
           .append(" WHERE ").append(pmd.getFieldName("CompanyId", provider)).append("=?")
           .append(" AND ").append(pmd.getFieldName("SeqNr", provider)).append("=?")
           .toString());
      }
      prep.setString(1, key.getCompanyId());
      prep.setInt(2, key.getSeqNr());
      // The rows are fetched through the statement's getResultSet() rather than from this call's
      // return value.
      prep.executeQuery();
      rs = prep.getResultSet();
      if(!rs.next())
      {
        throw new FinderException("Key not found");
      }
    }
    catch(SQLException e)
    {
      if(!(e instanceof JSQLException))Log.error(e.getMessage());
      throw e;
    }
    finally
    {
      provider.returnConnection(dbc);
    }
    return rs;
  }

  /**
   * Returns null both when no cache is configured and when the cache has no entry for key.
   */
  public nl.quarara.fac.db.AnalysisGroup getCachedObjectByPrimaryKey(nl.quarara.fac.db.AnalysisGroupPK key)
      throws java.lang.Exception
  {
    Cache cache = DBPersistenceManager.getCache();
    if (null == cache) {
      return null;
    } else {
      // Cache key is the fixed prefix, the DBData id, the company id and the sequence number
      // separated by a NUL character, which no key column can hold, so company "C1" with seqNr 23
      // and company "C" with seqNr 123 give different keys. getBusinessObject builds the same key
      // from the row, so both must change together.
      Object o = cache.get(new String(
            (new StringBuilder("45488829_")).append(dbd.getDBId()).append("\0").append(key.getCompanyId()).append("\0").append(key.getSeqNr()).toString()));
      return (nl.quarara.fac.db.AnalysisGroup)o;
    }
  }

  /**
   * A fresh provider is fetched from DBPersistenceManager for this DBData on each call, so every
   * operation uses whatever provider is current.
   */
  public ConnectionProvider getConnectionProvider()
      throws java.lang.Exception
  {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  public PersistenceMetaData getPersistenceMetaData()
  {
    return pmd;
  }

  /**
   * Returns the highest sequence number among rows of the given company. MAX over no rows yields
   * one row holding SQL NULL, and getInt reads that as 0. For example, seqNrs 1, 4 and 7 give 7,
   * and a company with no rows gives 0.
   */
  public int getSeqNrMax(java.lang.String _companyId)
      throws java.lang.Exception
  {
    PreparedStatement prep = null;
    ResultSet rs = null;
    int result=0;
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try 
    {
      // This statement key differs from those of the other queries, so each prepared statement is
      // cached separately per connection.
      String pskey = "nl.quarara.fac.db.AnalysisGroup.getSeqNrMax_1737665094";
      prep = dbc.getPreparedStatement(pskey); 
      if(prep==null)
      {
        prep = dbc.getPreparedStatement(pskey, (new StringBuilder(" SELECT  ")).append(" MAX(").append(pmd.getFieldName("SeqNr", provider)).append(")")
          .append(" FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
          .append(pmd.getFieldName("CompanyId", provider)).append("=? ")
          .toString(), 0);
      }
      // The company id is bound with the JDBC type the mapping reports for "String" rather than
      // through setString.
      prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));
      rs = prep.executeQuery();
      if(rs.next())
      {
        result = rs.getInt(1);
      }
    }
    catch(SQLException e)
    {
      Log.error(e.getMessage());
      throw e;
    }
    finally 
    {
      // Failures while closing rs are ignored so that the connection is still returned below.
      if(rs != null)
      {
        try
        {
          rs.close();
        }
        catch(Exception e){}
      }
      provider.returnConnection(dbc);
    }
    return result;
  }

  /**
   * Joins setClause and whereClause into one text with " WHERE " between them. The combined text
   * is translated once by QueryTranslator against the metadata and appended after "UPDATE
   * <prefix><table> SET ". Returns the affected row count from executeUpdate.
   */
  public int generalUpdate(java.lang.String setClause, java.lang.String whereClause)
      throws java.lang.Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try
    {
      String update = (new StringBuilder("UPDATE ")).append(provider.getPrefix())
          .append(pmd.getTableName(provider)).append(" SET ")
          .append(QueryTranslator.translateObjectQuery(
            (new StringBuilder(String.valueOf(setClause))).append(" WHERE ").append(whereClause).toString()
            , pmd, provider)).toString();
      return dbc.executeUpdate(update);
    }
    catch(SQLException e)
    {
      Log.error(e.getMessage());
      throw e;
    }
    finally 
    {
      provider.returnConnection(dbc);
    }
  }

  /**
   * Translates whereClause with QueryTranslator, runs "DELETE FROM <prefix><table> WHERE ..." and
   * returns the number of deleted rows.
   */
  public int generalDelete(java.lang.String whereClause)
      throws java.lang.Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();
    try
    {
      String delete = (new StringBuilder("DELETE FROM ")).append(provider.getPrefix())
          .append(pmd.getTableName(provider)).append(" WHERE ")
          .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
      return dbc.executeUpdate(delete);
    }
    catch(SQLException e)
    {
      Log.error(e.getMessage());
      throw e;
    }
    finally 
    {
      provider.returnConnection(dbc);
    }
  }

  /**
   * A null query is replaced by a default one. The query is capped at one object for execution in
   * mode 0, and the finally block restores the caller's earlier cap even when execution fails.
   */
  public nl.quarara.fac.db.AnalysisGroup getFirstObject(nl.quarara.jsql.Query query)
      throws java.lang.Exception
  {
    if(query == null)
    {
      query = QueryFactory.create();
    }
    int prevMax = query.getMaxObjects();
    query.setMaxObjects(1);
    try
    {
      return (nl.quarara.fac.db.AnalysisGroup)((QueryImplementation)query).execute(this, (short) 0);
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      query.setMaxObjects(prevMax);
    }
  }

  /**
   * Mode -1 makes QueryImplementation build a collection through the protected
   * getCollection(ResultSet). A null query is replaced by a default query created for this
   * manager.
   */
  public java.util.Collection getCollection(nl.quarara.jsql.Query query)
      throws java.lang.Exception
  {
    if(query == null)
    {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.Collection)queryImpl.execute(this, (short) -1);
  }

  /**
   * Mode -2 yields a ListIterator built by getListIterator(ResultSet); null queries get the same
   * default as getCollection.
   */
  public java.util.ListIterator getListIterator(nl.quarara.jsql.Query query)
      throws java.lang.Exception
  {
    if(query == null)
    {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.ListIterator)queryImpl.execute(this, (short) -2);
  }

  /**
   * Mode -3 yields a whole DOM document built by getDocument(ResultSet).
   */
  public Document getDocument(nl.quarara.jsql.Query query)
      throws java.lang.Exception
  {
    if(query == null)
    {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (Document)queryImpl.execute(this, (short) -3);
  }

  /**
   * Mode -4 yields one fragment holding an element per row.
   */
  public DocumentFragment getDocumentFragment(nl.quarara.jsql.Query query)
      throws java.lang.Exception
  {
    if(query == null)
    {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (DocumentFragment)queryImpl.execute(this, (short) -4);
  }

  /**
   * Mode -5 yields a list with one fragment per row.
   */
  public java.util.ArrayList getDocumentFragmentArrayList(nl.quarara.jsql.Query query)
      throws java.lang.Exception
  {
    if(query == null)
    {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.ArrayList)queryImpl.execute(this, (short) -5);
  }

  /**
   * Reads all remaining rows, each through getBusinessObject, so objects already in the cache are
   * reused instead of being rebuilt.
   */
  protected java.util.Collection getCollection(ResultSet rs)
      throws java.lang.Exception
  {
    ArrayList result = new ArrayListImpl();
    while(rs.next())
    {
      result.add(getBusinessObject(rs));
    }
    return result;
  }

  /**
   * The document has an empty namespace and a "data" root element, with one "analysisgroup" child
   * per row.
   */
  protected Document getDocument(ResultSet resultSet)
      throws Exception
  {
    Document document = domImplementation.createDocument("", "data", null);
    Element root = document.getDocumentElement();
    collectResultElements(resultSet, root, getConnectionProvider());
    return document;
  }
  
  protected DocumentFragment getDocumentFragment(ResultSet resultSet)
      throws Exception
  {
    Document document = domImplementation.createDocument("", "data", null);
    DocumentFragment documentFragment = document.createDocumentFragment();
    collectResultElements(resultSet, documentFragment, getConnectionProvider());
    return documentFragment;
  }

  /**
   * Each row gets its own fragment, but all fragments share one owner document.
   */
  protected java.util.ArrayList getDocumentFragmentArrayList(ResultSet resultSet)
      throws Exception
  {
    ConnectionProvider provider = getConnectionProvider();
    Document document = domImplementation.createDocument("", "data", null);
    DocumentFragment documentFragment;
    ArrayList arrayList = new ArrayListImpl();
    while(resultSet.next())
    {
      documentFragment = document.createDocumentFragment();
      Node rec = documentFragment.appendChild(document.createElement("analysisgroup"));
      addBOFieldsToElement(resultSet, rec, provider);
      arrayList.add(documentFragment);
    }
    return arrayList;
  }

  protected java.util.ListIterator getListIterator(ResultSet rs)
      throws java.lang.Exception
  {
    // ListIterator.add inserts before the cursor and moves past the new element, so after the loop
    // the cursor sits at the end.
    ListIterator result = new ListIteratorImpl();
    while(rs.next())
    {
      result.add(getBusinessObject(rs));
    }
    ((ListIteratorImpl)result).pointer = 0;
    // The pointer was reset to 0 just above, so iteration starts at the first row.
    return result;
  }

  /**
   * Builds the same cache key as getCachedObjectByPrimaryKey, but from the row's column objects
   * via StringBuilder, so an Integer 5 prints as "5" as an int key would. On a miss, a new object
   * is created from the row and passed through DBPersistenceManager.cache, whose result is
   * returned.
   */
  protected Object getBusinessObject(ResultSet rs)
      throws java.lang.Exception
  {
    Cache cache = DBPersistenceManager.getCache();
    if(null != cache)
    {
      ConnectionProvider provider = getConnectionProvider();
      Object o = cache.get(new String(
          (new StringBuilder("45488829_")).append(dbd.getDBId())
          .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider))) 
          .append("\0").append(rs.getObject(pmd.getFieldName("SeqNr", provider))) 
          .toString()));
      if(o != null)
      {
        return o;
      }
    }
    return DBPersistenceManager.cache(createBusinessObject(rs));
  }

  private Object createBusinessObject(ResultSet rs)
      throws java.lang.Exception
  {
    return (Object) new AnalysisGroup_Impl(dbd, rs);
  }

  /**
   * root may be an element or a fragment; either way new elements are created from its owner
   * document, one "analysisgroup" per remaining row.
   */
  private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider)
      throws java.lang.Exception
  {
    Document doc = root.getOwnerDocument();
    Node rec;
    while(rs.next())
    {
      rec = root.appendChild(doc.createElement("analysisgroup"));
      addBOFieldsToElement(rs, rec, provider);
    }
  }

  /**
   * Adds one child element per column whose value is non-null and non-blank after trimming; other
   * columns get no element at all. Text columns go into CDATA sections, while numbers and booleans
   * go through String.valueOf into text nodes. For example, a Name of "  North " gives a name
   * element with CDATA "North", and a ShortName of "   " gives no element.
   */
  public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider)
      throws java.lang.Exception
  {
    provider.getDBMapping();
    Document doc = rec.getOwnerDocument();
    Object o = null;
    String s = null;
    if(null != (s = rs.getString(pmd.getFieldName("CompanyId", provider)))
    && (s = s.trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("companyid")).appendChild( doc.createCDATASection(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("SeqNr", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("seqnr")).appendChild( doc.createTextNode(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("Usage", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("usage")).appendChild( doc.createTextNode(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("NotUsed", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("notused")).appendChild( doc.createTextNode(s) );
    }
    if(null != (s = rs.getString(pmd.getFieldName("Name", provider)))
    && (s = s.trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("name")).appendChild( doc.createCDATASection(s) );
    }
    if(null != (s = rs.getString(pmd.getFieldName("ShortName", provider)))
    && (s = s.trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("shortname")).appendChild( doc.createCDATASection(s) );
    }
    if(null != (s = rs.getString(pmd.getFieldName("Type", provider)))
    && (s = s.trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("type")).appendChild( doc.createCDATASection(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("Length", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("length")).appendChild( doc.createTextNode(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("Decimals", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("decimals")).appendChild( doc.createTextNode(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("AutoNumber", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("autonumber")).appendChild( doc.createTextNode(s) );
    }
    if(null != (o = rs.getObject(pmd.getFieldName("StartValue", provider)))
    && (s = String.valueOf(o).trim()).length() > 0)
    {
      rec.appendChild(doc.createElement("startvalue")).appendChild( doc.createTextNode(s) );
    }
  }

  public ExecutableQuery getExecutableQuery()
  {
    // The executable query is bound to this manager, so it runs against this manager's DBData.
    return QueryFactory.create(this);
  }
  /**
   * Key attribute names in primary key order, matching the order in which the key columns are
   * bound in the queries above.
   */
  static final String[] keys = {
    "companyId",
    "seqNr"};

  public String[] getKeyNames()
  {
    return keys;
  }

  /**
   * One metadata entry per stored attribute, in the same order as the elements written by
   * addBOFieldsToElement, plus a "codes" collection relation. Building the relation calls
   * AnalysisCodeManagerFactory.getInstance() when this class is initialised.
   */
  static final AttributeMeta[] attributes =
  {
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", java.lang.String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("seqNr", "txt-seq-nr", "txt-seq-nr-short", "txt-seq-nr-description", "number", Integer.TYPE, 2, 0, "0", "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("usage", "txt-usage", "txt-usage-short", "txt-usage-description", "number", Integer.TYPE, 1, 0, "0", "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("notUsed", "txt-not-used", "txt-not-used-short", "txt-not-used-description", "boolean", Boolean.TYPE, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("name", "txt-name", "txt-name-short", "txt-name-description", "text", java.lang.String.class, 35, 0, null, "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("shortName", "txt-short-name", "txt-short-name-short", "txt-short-name-description", "text", java.lang.String.class, 15, 0, null, "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("type", "txt-type", "txt-type-short", "txt-type-description", "text", java.lang.String.class, 1, 0, null, "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("length", "txt-length", "txt-length-short", "txt-length-description", "number", Integer.TYPE, 2, 0, "0", "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("decimals", "txt-decimals", "txt-decimals-short", "txt-decimals-description", "number", Integer.TYPE, 2, 0, "0", "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("autoNumber", "txt-auto-number", "txt-auto-number-short", "txt-auto-number-description", "boolean", Boolean.TYPE, 0, 0, "false", "false", "false", "", "", false, false, null, null),
    new  nl.quarara.vegas.meta.impl.FieldMetaImpl("startValue", "txt-start-value", "txt-start-value-short", "txt-start-value-description", "number", Integer.TYPE, 9, 0, "0", "false", "false", "", "", false, false, null, null),
    new nl.quarara.vegas.meta.impl.CollectionRelationMetaImpl("codes", "txt-codes", "txt-codes-short", "txt-codes-description", nl.quarara.fac.db.AnalysisCodeManagerFactory.getInstance(), true),
  };

  public AttributeMeta[] getAttributes()
  {
    return attributes;
  }

  public Class getClassType()
  {
    // Reports the AnalysisGroup interface, not the implementation class, as the type of objects
    // this manager produces.
    return nl.quarara.fac.db.AnalysisGroup.class;
  }

  public String getNameField()
  {
    // The name field and the description field both point at seqNr.
    return "seqNr";
  }

  public String getDescriptionField()
  {
    return "seqNr";
  }

  public String getTextKey()
  {
    // Text keys for this record type's label, short label and description, following the same
    // pattern as the attribute text keys.
    return "txt-analysis-group";
  }

  public String getTextKeyShort()
  {
    return "txt-analysis-group-short";
  }

  public String getTextKeyDescription()
  {
    return "txt-analysis-group-description";
  }

  /**
   * Linear search by exact, case-sensitive name, returning null for a null name or no match. For
   * example, "seqNr" finds the second entry, while "SeqNr" gives null.
   */
  public AttributeMeta getAttribute(String name)
  {
    if(attributes != null && name != null)
    {
      for(int i = 0; i < attributes.length; i++)
      {
        if(name.equals(attributes[i].getName()))
        {
          return attributes[i];
        }
      }
      return null;
    }
    else
    {
      return null;
    }
  }

}
