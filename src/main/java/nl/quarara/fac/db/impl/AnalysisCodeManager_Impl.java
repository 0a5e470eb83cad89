/*
 * Persists analysis code rows, keyed by company id, sequence number and code, with one manager per
 * DBData held in a static table. Key lookups try the shared persistence cache first and then run a
 * prepared SELECT. getBusinessObject turns each row into an AnalysisCode_Impl and caches it, so
 * repeated reads of one key yield the same object. Query-based reads pass a short mode code to
 * QueryImplementation.execute, which picks the result shape. The protected ResultSet overloads
 * build lists, iterators or DOM nodes from rows, and static attribute metadata describes the four
 * fields.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisCodeDataBean;
import nl.quarara.fac.db.AnalysisCodeManager;
import nl.quarara.fac.db.AnalysisCodePK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.Cache;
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
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;

/**
  *
  * Manager for the AnalysisCode_Impl objects.
  *
  */
@SuppressWarnings("rawtypes")
public class AnalysisCodeManager_Impl extends BusinessObjectManager implements AnalysisCodeManager
{
  private static final String APPLICATION = "fac";
  /**
   * Shared by every manager instance to create the owner documents for the XML results of
   * getDocument and the other DOM builders.
   */
  private static org.w3c.dom.DOMImplementation domImplementation = nl.quarara.jsql.DBConfig.getDOMImplementation();
  private static AttributeAccessor generalAccessor = new AttributeAccessor();

  private static boolean verbose = Log.debug();
  private static PersistenceMetaData pmd = PersistenceMetaDataAnalysisCode.getInstance();

  /**
   * Maps each DBData to its manager, so lookups rely on DBData's equals and hashCode to find an
   * existing instance.
   */
  private static Hashtable instances = new Hashtable();
  private DBData dbd;

  private AnalysisCodeManager_Impl(DBData dbData) {
    super();
    dbd = dbData;
  }

  public static AnalysisCodeManager getInstance(){
    return getInstance(DBData.getDefaultDBData(APPLICATION));
  }

  /**
   * A null DBData is rejected at once. The first call for a given DBData creates the manager and
   * registers it, and later calls return that same instance.
   */
  public static AnalysisCodeManager getInstance(DBData dbd){
    if (dbd == null) throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
    AnalysisCodeManager_Impl inst = (AnalysisCodeManager_Impl)instances.get(dbd);
    if (inst == null) {
      inst = new AnalysisCodeManager_Impl(dbd);
      instances.put(dbd, inst);
    }
    return inst;
  }

  public DBData getDBData() {
    return dbd;
  }

  /**
   * Builds the implementation object from the data bean and calls assureStorage on it before
   * returning it, so the caller gets the object that was just stored.
   */
  public AnalysisCode create(AnalysisCodeDataBean inst) throws Exception {
    AnalysisCode_Impl impl= new AnalysisCode_Impl(dbd, inst);
    impl.assureStorage();
    return impl;
  }

  public AnalysisCode create(String _companyId, int _seqNr, String _code) throws Exception {
    AnalysisCode_Impl obj = new AnalysisCode_Impl(dbd, _companyId, _seqNr, _code);
    obj.assureStorage();
    return obj;
  }

  /**
   * Reads the three key columns of the current row, using the column names mapped for this
   * provider, so the result set must already be positioned on a row.
   */
  private AnalysisCodePK getPK(ResultSet rs) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    AnalysisCodePK inst = new AnalysisCodePK();
    inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
    inst.setSeqNr(rs.getInt(pmd.getFieldName("SeqNr", provider)));
    inst.setCode(rs.getString(pmd.getFieldName("Code", provider)));
    return inst;
  }

  /**
   * findByPrimaryKey throws FinderException when no row matches. The catch then creates a record
   * from the key's three parts alone, leaving the description unset.
   */
  public AnalysisCode findOrCreate(AnalysisCodePK pk) throws Exception {
    AnalysisCode obj = null;
    try {
      obj = findByPrimaryKey(pk);
    } catch (FinderException e) {
      obj = create(pk.getCompanyId(), pk.getSeqNr(), pk.getCode());
    }
    return obj;
  }

  public void add(AnalysisCodeDataBean inst) throws Exception {
    AnalysisCode_Impl impl = new AnalysisCode_Impl(dbd, inst);
    impl.assureStorage();
  }

  /**
   * The cached object is looked up before a connection is chosen, because an AtomicDBTransaction
   * hands out its update connection for that object, which may be null.
   */
  public void removeByPrimaryKey(AnalysisCodePK pk) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
  	AnalysisCode cachedObject = getCachedObjectByPrimaryKey(pk);
  	DBConnection dbc;
    if (provider instanceof AtomicDBTransaction) {
      dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
    } else {
      dbc = provider.getConnection();
    }

    String pskey = "nl.quarara.fac.db.AnalysisCode.removeByPrimaryKey";
    try {
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      // The statement is cached on the connection under pskey, so the DELETE text is only built
      // the first time this connection runs it.
      if (prep == null) prep = dbc.getPreparedStatement(pskey,
            " DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) +
                   " WHERE " + pmd.getFieldName("CompanyId", provider) + "=?" +
                    " AND " + pmd.getFieldName("SeqNr", provider) + "=?" +
                    " AND " + pmd.getFieldName("Code", provider) + "=?");
      prep.setString(1, pk.getCompanyId());
      prep.setInt(2, pk.getSeqNr());
      prep.setString(3, pk.getCode());
      int x = prep.executeUpdate();
      // Zero affected rows means the key did not exist, and the method throws before touching the
      // cache. A cached object is evicted only after a delete has actually removed a row.
      if (x == 0) throw new RemoveException("Key not found");
      if (cachedObject != null) DBPersistenceManager.removeFromCache(cachedObject);
    } catch (SQLException e) {
      // JSQLException instances are rethrown without logging, while any other SQLException is
      // logged first. In both cases the connection is handed back in the finally block.
      if (!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * Synchronized, so concurrent finds on one manager run one at a time. A cache hit skips the
   * database entirely. Otherwise getResultSet returns a result set already on the matching row,
   * and the finally block closes it after getBusinessObject has built and cached the object.
   */
  public synchronized AnalysisCode findByPrimaryKey(AnalysisCodePK pk) throws Exception {
    AnalysisCode analysisCode = getCachedObjectByPrimaryKey(pk);
    if (analysisCode != null) {
      return analysisCode;
    }

    ResultSet rs = null;
    try {
      rs = getResultSet(pk);
      return (AnalysisCode)getBusinessObject(rs);
    } finally {
      if (rs != null) {
        try {rs.close();} catch (Exception e) {Log.error(e.getMessage());}
      }
    }
  }

  /**
   * Returns the result set already advanced to its first row. When no row matches the key, it
   * throws FinderException, which findOrCreate relies on to decide to create the record.
   */
  public ResultSet getResultSet(AnalysisCodePK pk) throws Exception {
    ResultSet rs = null;
    String pskey = "nl.quarara.fac.db.AnalysisCode.findByPrimaryKey1";
    Object inst = null;

    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();

    DBConnection dbc = provider.getConnection();
    try {
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      if (prep == null) prep = dbc.getPreparedStatement(pskey,
            " SELECT * " +
             " FROM " + provider.getPrefix() + pmd.getTableName(provider) +
             " WHERE " + pmd.getFieldName("CompanyId", provider) + "=?" +
              " AND " + pmd.getFieldName("SeqNr", provider) + "=?" +
              " AND " + pmd.getFieldName("Code", provider) + "=?");
      prep.setString(1, pk.getCompanyId());
      prep.setInt(2, pk.getSeqNr());
      prep.setString(3, pk.getCode());

      prep.executeQuery();
      rs = prep.getResultSet();
      if (!rs.next()) throw new FinderException("Key not found");
    } catch (SQLException e) {
      if (!(e instanceof JSQLException)) Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }

    return rs;
  }

  public AnalysisCode getCachedObjectByPrimaryKey(AnalysisCodePK pk) throws Exception {
    Cache cache = DBPersistenceManager.getCache();
    if (cache == null) {
      return null;
    }

    // The cache key is the fixed prefix, then the database id, company, sequence number and code
    // separated by a NUL character, which no key column can hold, so company "A1" with seqNr 2 and
    // company "A" with seqNr 12 give different keys. getBusinessObject builds the same key from the
    // row, and the two must stay identical.
    Object o = cache.get(new StringBuilder(
    "1109723631_").append(dbd.getDBId())
    .append("\0").append(pk.getCompanyId())
    .append("\0").append(pk.getSeqNr())
    .append("\0").append(pk.getCode()).toString());
    return (AnalysisCode)o;
  }

  public ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }

  /**
   * Returns the highest Code for one company and sequence number, or null when no row matches,
   * because MAX over no rows yields NULL. The comparison is on text, so codes "9" and "10" give
   * "9".
   */
  public String getCodeMax(String _companyId, int _seqNr) throws Exception {
    ResultSet rs = null;
    String result = null;

    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc = provider.getConnection();

    try {
      String pskey = "nl.quarara.fac.db.AnalysisCode.getCodeMax_1286164861";
      PreparedStatement prep = dbc.getPreparedStatement(pskey);
      if (prep == null) prep = dbc.getPreparedStatement(pskey,
            " SELECT  " +
              " MAX(" + pmd.getFieldName("Code", provider) + ")" +
              " FROM " + provider.getPrefix() + pmd.getTableName(provider) +
              " WHERE " + pmd.getFieldName("CompanyId", provider) + "=? " +
              " AND " + pmd.getFieldName("SeqNr", provider) + "=? ", 0);
      // Both parameters are bound with the JDBC types the provider's mapping gives for String and
      // int, rather than with setString and setInt.
      prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));
      prep.setObject(2, new Integer(_seqNr), mapping.getJDBCTypeFor("int"));

      rs = prep.executeQuery();
      if (rs.next()) result = rs.getString(1);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally {
      if (rs != null) try {rs.close();} catch (Exception e) {}
      provider.returnConnection(dbc);
    }

    return result;
  }

  /**
   * The set and where clauses are joined with " WHERE " and translated together by QueryTranslator
   * against this table's metadata. The statement runs as plain text, and the affected row count is
   * returned.
   */
  public int generalUpdate(String setClause, String whereClause) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();

    DBConnection dbc = provider.getConnection();
    try {
      String update = "UPDATE " + provider.getPrefix()
                    + pmd.getTableName(provider)
                    + " SET "
                    + nl.quarara.jsql.sql.QueryTranslator.translateObjectQuery(
                             setClause + " WHERE " + whereClause,
                             pmd,
                             provider);

      return dbc.executeUpdate(update);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * The where clause is translated against this table's metadata and appended to a DELETE, and the
   * number of deleted rows is returned.
   */
  public int generalDelete(String whereClause) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();

    DBConnection dbc = provider.getConnection();
    try {
      String delete = "DELETE FROM " + provider.getPrefix()
                    + pmd.getTableName(provider)
                    + " WHERE "
                    + nl.quarara.jsql.sql.QueryTranslator.translateObjectQuery(whereClause, pmd, provider);

      return dbc.executeUpdate(delete);
    } catch (SQLException e) {
      Log.error(e.getMessage());
      throw e;
    } finally {
      provider.returnConnection(dbc);
    }
  }

  /**
   * A null query is replaced by a default one. The query's max-object setting is forced to 1 for
   * this call and restored in finally, so a query passed in by the caller keeps its own limit
   * afterwards.
   */
  public AnalysisCode getFirstObject(Query query) throws Exception {
    if (query == null) {
      query = QueryFactory.create();
    }
    int prevMax = query.getMaxObjects();
    query.setMaxObjects(1);
    try {
      return (AnalysisCode)((QueryImplementation)query).execute(this, (short) 0);
    } catch (Exception e) {
      throw e;
    } finally {
      query.setMaxObjects(prevMax);
    }
  }

  /**
   * A null query becomes a default query created with this manager and 1000. The short passed to
   * execute selects the result shape, -1 through -5 across these methods, and must match the cast
   * applied to the result.
   */
  public java.util.Collection getCollection(Query query) throws Exception {
    if (query == null) {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.Collection)queryImpl.execute(this, (short) -1);
  }

  public java.util.ListIterator getListIterator(Query query) throws Exception {
    if (query == null) {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.ListIterator)queryImpl.execute(this, (short) -2);
  }

  public org.w3c.dom.Document getDocument(Query query) throws Exception {
    if (query == null) {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (org.w3c.dom.Document)queryImpl.execute(this, (short) -3);
  }

  public org.w3c.dom.DocumentFragment getDocumentFragment(Query query) throws Exception {
    if (query == null) {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (org.w3c.dom.DocumentFragment)queryImpl.execute(this, (short) -4);
  }

  public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
    if (query == null) {
      query = QueryFactory.create(this, null, null, 1000);
    }
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (ArrayList)queryImpl.execute(this, (short) -5);
  }

  /**
   * Consumes every remaining row through getBusinessObject, so rows already in the cache come back
   * as the cached instances.
   */
  protected java.util.Collection getCollection(ResultSet rs) throws Exception {
    java.util.Collection result = new ArrayListImpl();
    while (rs.next()) {
      result.add(getBusinessObject(rs));
    }
    return result;
  }

  /**
   * Creates a document whose root element is "data", then adds one "analysiscode" element per row
   * beneath it.
   */
  protected org.w3c.dom.Document getDocument(ResultSet resultSet) throws Exception{
    org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
    org.w3c.dom.Element root = document.getDocumentElement();
    collectResultElements(resultSet, root, getConnectionProvider());
    return document;
  }

  protected org.w3c.dom.DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception{
    org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
    org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
    collectResultElements(resultSet, documentFragment, getConnectionProvider());
    return documentFragment;
  }

  /**
   * Each row gets its own fragment holding one "analysiscode" element. All the fragments share a
   * single owner document.
   */
  protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception{
    ConnectionProvider provider = getConnectionProvider();
    org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
    ArrayList arrayList = new ArrayListImpl();

    while (resultSet.next()) {
      org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
      org.w3c.dom.Node rec = documentFragment.appendChild(document.createElement("analysiscode"));
      addBOFieldsToElement(resultSet, rec, provider);
      arrayList.add(documentFragment);
    }
    return arrayList;
  }

  /**
   * After filling, the pointer is reset to 0, so iteration starts at the first object instead of
   * past the last one added.
   */
  protected java.util.ListIterator getListIterator(ResultSet rs) throws Exception {
    java.util.ListIterator result = new ListIteratorImpl();
    while (rs.next()) {
      result.add(getBusinessObject(rs));
    }
    ((ListIteratorImpl)result).pointer = 0;
    return result;
  }

  /**
   * Builds the same cache key as getCachedObjectByPrimaryKey, but from the row's column values. On
   * a hit the cached instance is returned; on a miss the new object goes through
   * DBPersistenceManager.cache, and that call's result is returned.
   */
  protected Object getBusinessObject(ResultSet rs) throws Exception {
    Cache cache = DBPersistenceManager.getCache();
    if (cache != null) {
      ConnectionProvider provider = getConnectionProvider();
      Object o = cache.get(new StringBuilder(
      "1109723631_").append(dbd.getDBId())
      .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
      .append("\0").append(rs.getObject(pmd.getFieldName("SeqNr", provider)))
      .append("\0").append(rs.getObject(pmd.getFieldName("Code", provider))).toString());
      if (o != null) {
        return o;
      }
    }

    return DBPersistenceManager.cache(createBusinessObject(rs));
  }

  private Object createBusinessObject(ResultSet rs) throws Exception{
    return new AnalysisCode_Impl(dbd, rs);
  }

  private void collectResultElements(ResultSet rs, org.w3c.dom.Node root, ConnectionProvider provider) throws Exception{
    org.w3c.dom.Document doc = root.getOwnerDocument();
    while (rs.next()) {
      org.w3c.dom.Node rec = root.appendChild(doc.createElement("analysiscode"));
      addBOFieldsToElement(rs, rec, provider);
    }
  }

  /**
   * Static, so the DOM builders and other callers can share it. Each value is added only if it is
   * non-null and non-empty after trimming; a description of "  " adds no element. Text columns go
   * into CDATA sections, while seqnr becomes a plain text node.
   */
  public static void addBOFieldsToElement(ResultSet rs, org.w3c.dom.Node rec, ConnectionProvider provider) throws Exception{
    provider.getDBMapping();
    org.w3c.dom.Document doc = rec.getOwnerDocument();

    Object o = null ;
    String s = null;
    if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null) {
      if ((s = s.trim()).length() > 0) {
        rec.appendChild(doc.createElement("companyid")).
          appendChild(doc.createCDATASection(s));
      }
    }
    if ((o = rs.getObject(pmd.getFieldName("SeqNr", provider))) != null) {
      if ((s = String.valueOf(o).trim()).length() > 0) {
        rec.appendChild(doc.createElement("seqnr")).
          appendChild(doc.createTextNode(s));
      }
    }
    if ((s = rs.getString(pmd.getFieldName("Code", provider))) != null) {
      if ((s = s.trim()).length() > 0) {
        rec.appendChild(doc.createElement("code")).
          appendChild(doc.createCDATASection(s));
      }
    }
    if ((s = rs.getString(pmd.getFieldName("Description", provider))) != null) {
      if ((s = s.trim()).length() > 0) {
        rec.appendChild(doc.createElement("description")).
          appendChild(doc.createCDATASection(s));
      }
    }
  }

  public ExecutableQuery getExecutableQuery() {
    return (ExecutableQuery)QueryFactory.create(this);
  }

  /**
   * The key attribute names, in the same order as the primary key columns used in every WHERE
   * clause above.
   */
  static final String[] keys =                 { "companyId", "seqNr", "code" };
  public String[] getKeyNames() {
    return keys;
  }

  /**
   * Metadata for each field, with the three key fields first and then description. getAttribute
   * searches this array by name.
   */
  static final AttributeMeta[] attributes = {
    new FieldMetaImpl( "companyId",
      "txt-company-id",
      "txt-company-id-short",
      "txt-company-id-description",
      "text",
      String.class,
      7,
      0,
      null,
      "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl( "seqNr",
      "txt-seq-nr",
      "txt-seq-nr-short",
      "txt-seq-nr-description",
      "number",
      int.class,
      2,
      0,
      "0",
      "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl( "code",
      "txt-code",
      "txt-code-short",
      "txt-code-description",
      "text",
      String.class,
      10,
      0,
      null,
      "false", "false", "", "", false, false, null, null),
    new FieldMetaImpl( "description",
      "txt-description",
      "txt-description-short",
      "txt-description-description",
      "text",
      String.class,
      50,
      0,
      null,
      "false", "false", "", "", false, false, null, null),
  };
  public AttributeMeta[] getAttributes() {
    return attributes;
  }

  public Class getClassType() {
    return AnalysisCode.class;
  }

  /**
   * Both the name field and the description field point to "code", so the description column is
   * never used as a label.
   */
  public String getNameField() {
    return "code";
  }

  public String getDescriptionField() {
    return "code";
  }

  public String getTextKey() {
    return "txt-analysis-code";
  }

  public String getTextKeyShort() {
    return "txt-analysis-code-short";
  }

  public String getTextKeyDescription() {
    return "txt-analysis-code-description";
  }

  /**
   * Searches by exact, case-sensitive name, so "companyid" matches nothing and returns null. A
   * null name also returns null.
   */
  public AttributeMeta getAttribute(String _name) {
    if (attributes != null && _name != null) {
      for (int i = 0; i < attributes.length; i++) {
        if (_name.equals(attributes[i].getName())) return attributes[i];
      }
      return null;
    }
    return null;
  }

}
