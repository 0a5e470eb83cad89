/*
 * Persists asset values, which are rows keyed by company id, cora, asset id and sequence number,
 * through one manager per DBData. SQL is built from the table and column names that a shared
 * persistence metadata object gives for the current connection provider. Key lookups check the
 * DBPersistenceManager cache before running a prepared SELECT. Every row turned into an object
 * goes through getBusinessObject, which consults the same cache, so rows already cached come back
 * as the cached instances. Query getters pass a Query and a mode code to
 * QueryImplementation.execute, and protected converters turn a ResultSet into objects, lists,
 * iterators or DOM nodes. Each method that takes a connection returns it in a finally block.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.AssetValueDataBean;
import nl.quarara.fac.db.AssetValueManager;
import nl.quarara.fac.db.AssetValuePK;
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
 * Manager bound to a single DBData; instances come only from getInstance because the constructor
 * is private.
 */
public class AssetValueManager_Impl extends BusinessObjectManager implements AssetValueManager {
    private static final String APPLICATION = "fac";
    /**
     * Creates every XML document built by the converters below; shared by all managers.
     */
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    /**
     * Maps attribute names such as "CompanyId" to the table and column names of the current
     * provider; shared by all managers.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataAssetValue.getInstance();

    /**
     * Maps each DBData to its manager; Hashtable lookup uses DBData.equals and hashCode, so equal
     * DBData values share one manager.
     */
    private static Hashtable instances = new Hashtable();

    // Instance Members
    private DBData dbd;

    private AssetValueManager_Impl(DBData dbData) {
        dbd = dbData;
    }

    public static AssetValueManager getInstance() {
        // Uses the default DBData of the "fac" application, so this returns the same manager as
        // getInstance called with that DBData.
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    public static AssetValueManager getInstance(DBData dbd) {
        if (dbd == null) {
            // A null DBData is rejected before the lookup, since a Hashtable cannot take a null
            // key.
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }
        AssetValueManager_Impl inst = (AssetValueManager_Impl) instances.get(dbd);
        // The manager is created on the first request for a DBData and reused for every later
        // request with an equal DBData.
        if (inst == null) {
            inst = new AssetValueManager_Impl(dbd);
            instances.put(dbd, inst);
        }

        return inst;
    }

    public DBData getDBData() {
        return dbd;
    }

    // create

    public AssetValue create(AssetValueDataBean bean) throws Exception {
        // Both create methods build the implementation object and call assureStorage before
        // returning it; the result is the new object, not one looked up in the cache.
        AssetValue_Impl impl = new AssetValue_Impl(dbd, bean);
        impl.assureStorage();
        return impl;
    }

    public AssetValue create(String _companyId, String _cora, String _assetId, int _seqNr)
            throws Exception {
        // Only the four key parts are passed to this constructor.
        AssetValue_Impl obj = new AssetValue_Impl(dbd, _companyId, _cora, _assetId, _seqNr);
        obj.assureStorage();
        return obj;
    }

    /**
     * Reads the four key columns of the current row into a new key, so the caller must already
     * have moved rs onto a row. Column names come from pmd, which means they follow the provider's
     * mapping and not the attribute names.
     */
    private AssetValuePK getPK(ResultSet rs) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        AssetValuePK inst = new AssetValuePK();
        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        inst.setCora(rs.getString(pmd.getFieldName("Cora", provider)));
        inst.setAssetId(rs.getString(pmd.getFieldName("AssetId", provider)));
        inst.setSeqNr(rs.getInt(pmd.getFieldName("SeqNr", provider)));
        return inst;
    }

    // findOrCreate

    public AssetValue findOrCreate(AssetValuePK key) throws Exception {
        // A FinderException, raised when there is no cache entry and no row, leads to create with
        // the same four key parts, so the object returned has the requested key. Any other
        // exception propagates.
        AssetValue obj;
        try {
            obj = findByPrimaryKey(key);
        } catch (FinderException e) {
            obj = create(key.getCompanyId(), key.getCora(), key.getAssetId(), key.getSeqNr());
        }
        return obj;
    }

    public void add(AssetValueDataBean inst) throws Exception {
        // Works like create(bean) but discards the object, for callers that only need the row
        // stored.
        AssetValue_Impl impl = new AssetValue_Impl(dbd, inst);
        impl.assureStorage();
    }

    public void removeByPrimaryKey(AssetValuePK key) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        // The cached object is fetched before the delete so it can be evicted afterwards. Inside
        // an AtomicDBTransaction it is also passed when requesting the update connection. It is
        // null when nothing is cached.
        AssetValue cachedObject = getCachedObjectByPrimaryKey(key);
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
        } else {
            dbc = provider.getConnection();
        }
        String pskey = "nl.quarara.fac.db.AssetValue.removeByPrimaryKey";
        try {
            StringBuilder sb;
            // The DELETE is prepared once per connection under pskey and reused. Its text is built
            // only when the connection has no statement under that key, giving " DELETE FROM
            // <prefix><table> WHERE <company>=? AND <cora>=? AND <asset>=? AND <seq>=?".
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {
                sb = new StringBuilder(" DELETE FROM ").append(provider.getPrefix())
                        .append(pmd.getTableName(provider)).append(" WHERE ")
                        .append(pmd.getFieldName("CompanyId", provider)).append("=?").append(" AND ")
                        .append(pmd.getFieldName("Cora", provider)).append("=?").append(" AND ")
                        .append(pmd.getFieldName("AssetId", provider)).append("=?").append(" AND ")
                        .append(pmd.getFieldName("SeqNr", provider)).append("=?");
                prep = dbc.getPreparedStatement(pskey, sb.toString());
            }

            // Parameter indexes follow the column order in the WHERE clause, so changing one order
            // means changing the other.
            prep.setString(1, key.getCompanyId());
            prep.setString(2, key.getCora());
            prep.setString(3, key.getAssetId());
            prep.setInt(4, key.getSeqNr());
            int x = prep.executeUpdate();
            // Zero affected rows means no row had this key, and that case is reported as a
            // RemoveException instead of returning normally.
            if (x == 0) {
                throw new RemoveException("Key not found");
            }
            // The cached object is evicted only after a row was deleted; if the delete throws, it
            // stays cached.
            if (cachedObject != null) {
                DBPersistenceManager.removeFromCache(cachedObject);
            }
        } catch (SQLException e) {
            // JSQLException errors are rethrown without logging, other SQL errors are logged
            // first, and both propagate.
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            // The connection goes back to the provider on every path, including the
            // RemoveException.
            provider.returnConnection(dbc);
        }
    }

    /**
     * Synchronized on this manager, so key lookups through one manager run one at a time. A cache
     * hit returns without touching the database.
     */
    public synchronized AssetValue findByPrimaryKey(AssetValuePK key) throws Exception {
        AssetValue assetValue = getCachedObjectByPrimaryKey(key);
        if (assetValue != null) {
            return assetValue;
        }
        ResultSet rs = null;
        try {
            // getResultSet leaves rs on the first matching row, which getBusinessObject reads; a
            // missing row has already raised FinderException inside getResultSet.
            rs = getResultSet(key);
            return (AssetValue) getBusinessObject(rs);
        } finally {
            // rs is closed here because it is not returned. Close failures are logged and
            // swallowed so they do not replace the result or the original exception.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Log.error(e.getMessage());
                }
            }
        }
    }

    /**
     * Returns a ResultSet already advanced to its first row, so a direct caller must read that row
     * before calling next and must close the set itself.
     */
    public ResultSet getResultSet(AssetValuePK key) throws Exception {
        ResultSet rs = null;
        String pskey = "nl.quarara.fac.db.AssetValue.findByPrimaryKey1";
        PreparedStatement prep = null;
        DBConnection dbc;
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        dbc = provider.getConnection();
        try {
            StringBuilder sb;
            // Follows the same pattern as removeByPrimaryKey, but under its own statement key, so
            // the SELECT and the DELETE can both stay prepared on one connection.
            prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {
                sb = new StringBuilder(" SELECT *  FROM ").append(provider.getPrefix())
                        .append(pmd.getTableName(provider)).append(" WHERE ")
                        .append(pmd.getFieldName("CompanyId", provider)).append("=?").append(" AND ")
                        .append(pmd.getFieldName("Cora", provider)).append("=?").append(" AND ")
                        .append(pmd.getFieldName("AssetId", provider)).append("=?").append(" AND ")
                        .append(pmd.getFieldName("SeqNr", provider)).append("=?");
                prep = dbc.getPreparedStatement(pskey, sb.toString());
            }

            prep.setString(1, key.getCompanyId());
            prep.setString(2, key.getCora());
            prep.setString(3, key.getAssetId());
            prep.setInt(4, key.getSeqNr());
            prep.executeQuery();
            rs = prep.getResultSet();
            // next() moves onto the first row; false means no match and raises FinderException, so
            // a returned rs always has a current row.
            if (!rs.next()) {
                throw new FinderException("Key not found");
            }
        } catch (SQLException e) {
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
        return rs;
    }

    /**
     * Returns null when no cache is configured or when the key has no entry. The cast assumes that
     * values stored under this key prefix are AssetValue objects.
     */
    public AssetValue getCachedObjectByPrimaryKey(AssetValuePK key) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache == null) {
            return null;
        }
        // This key must match the one built in getBusinessObject from result set columns: prefix,
        // database id, then companyId, cora, assetId and seqNr, each after a NUL character, which
        // no key column can hold. For example, database id "A", company "C1", cora "D", asset
        // "X9" and seqNr 3 give "322738407_A", "C1", "D", "X9" and "3" joined by NUL characters.
        // If the order or prefix differs between the two places, cached objects are never found.
        Object o = cache.get(new String(new StringBuilder("322738407_").append(dbd.getDBId())
                .append("\0").append(key.getCompanyId())
                .append("\0").append(key.getCora())
                .append("\0").append(key.getAssetId())
                .append("\0").append(key.getSeqNr())));
        return (AssetValue) o;
    }

    public ConnectionProvider getConnectionProvider() throws Exception {
        // Looked up from DBPersistenceManager for this manager's DBData on every call instead of
        // being kept in a field.
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }

    /**
     * Joins the set and where clauses with " WHERE ", translates them as one object-query string
     * and appends the result after SET. For example, "value='A'" and "seqNr=2" give "UPDATE
     * <prefix><table> SET " plus the translation of "value='A' WHERE seqNr=2". Returns the
     * affected row count. Cached objects are neither updated nor evicted here.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            StringBuilder sb = new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ")
                    .append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider));
            return dbc.executeUpdate(sb.toString());
        } catch (SQLException e) {
            // Unlike the key-based methods, this logs every SQLException, JSQLException included,
            // before rethrowing it.
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Deletes every row matching the translated whereClause and returns the count. The cache is
     * not touched, so objects cached for deleted rows stay in it after this call.
     */
    public int generalDelete(String whereClause) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            StringBuilder sb = new StringBuilder("DELETE FROM ").append(provider.getPrefix())
                    .append(pmd.getTableName(provider)).append(" WHERE ")
                    .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider));
            return dbc.executeUpdate(sb.toString());
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /* getters */
    public AssetValue getFirstObject(Query query) throws Exception {
        // A null query becomes QueryFactory.create() with no arguments, unlike the other getters.
        if (query == null) {
            query = QueryFactory.create();
        }
        // The caller's max-object limit is saved and set to 1 for this call, then restored in
        // finally, so the same query can be reused with its own limit even when execute throws.
        // The result of mode 0 is cast to AssetValue.
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);
        try {
            return (AssetValue) ((QueryImplementation) query).execute(this, (short) 0);
        } catch (Exception e) {
            throw e;
        } finally {
            query.setMaxObjects(prevMax);
        }
    }

    /**
     * Each getter passes its own mode code to execute and casts the result to the matching type:
     * -1 Collection, -2 ListIterator, -3 Document, -4 DocumentFragment, -5 ArrayList. A code and
     * its cast must change together. In all five, a null query becomes QueryFactory.create(this,
     * null, null, 1000).
     */
    public Collection getCollection(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Collection) queryImpl.execute(this, (short) -1);
    }

    public ListIterator getListIterator(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ListIterator) queryImpl.execute(this, (short) -2);
    }

    public Document getDocument(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Document) queryImpl.execute(this, (short) -3);
    }

    public DocumentFragment getDocumentFragment(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (DocumentFragment) queryImpl.execute(this, (short) -4);
    }

    @SuppressWarnings("unchecked")
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ArrayList) queryImpl.execute(this, (short) -5);
    }

    /**
     * Reads from the current position to the end and sends every row through getBusinessObject, so
     * cached rows give their cached instances. An empty result gives an empty list, never null.
     */
    protected Collection getCollection(ResultSet rs) throws Exception {
        Collection result = new ArrayListImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        return result;
    }

    protected Document getDocument(ResultSet resultSet) throws Exception {
        // The document root is "data", with one "assetvalue" child per row.
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();
        collectResultElements(resultSet, root, getConnectionProvider());
        return document;
    }

    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        // The fragment is owned by a fresh document but is not attached to it. Per DOM rules,
        // using it in another document needs importNode or adoptNode.
        DocumentFragment documentFragment = document.createDocumentFragment();
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
    }

    @SuppressWarnings("unchecked")
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
        // Each row gets its own fragment holding one "assetvalue" element, and one shared document
        // creates them all. An empty result gives an empty list.
        ConnectionProvider provider = getConnectionProvider();
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()) {
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("assetvalue"));
            addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
    }

    protected ListIterator getListIterator(ResultSet rs) throws Exception {
        // Filled the same way as getCollection(ResultSet), then pointer is set back to 0 so
        // traversal begins at the first row.
        ListIterator result = new ListIteratorImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl) result).pointer = 0;
        return result;
    }

    /**
     * Builds the same NUL-separated cache key as getCachedObjectByPrimaryKey, but from
     * rs.getObject values of the current row. The string form of the SeqNr object must therefore
     * equal the int appended there; for an Integer 3 both give "3". On a miss, or with no cache,
     * the row becomes a new AssetValue_Impl, and callers receive the value that
     * DBPersistenceManager.cache returns for it.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception {
        Object o;
        Cache cache = DBPersistenceManager.getCache();
        if (cache != null) {
            ConnectionProvider provider = getConnectionProvider();
            o = cache.get(new String(new StringBuilder("322738407_").append(dbd.getDBId())
                    .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
                    .append("\0").append(rs.getObject(pmd.getFieldName("Cora", provider)))
                    .append("\0").append(rs.getObject(pmd.getFieldName("AssetId", provider)))
                    .append("\0").append(rs.getObject(pmd.getFieldName("SeqNr", provider)))));
            if (o != null) {
                return o;
            }
        }
        o = createBusinessObject(rs);
        return DBPersistenceManager.cache(o);

    }

    private Object createBusinessObject(ResultSet rs) throws Exception {
        return new AssetValue_Impl(dbd, rs);
    }

    /**
     * Appends one "assetvalue" element per remaining row directly under root, which may be an
     * element or a fragment. The elements are created by root's owner document.
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
        Document doc = root.getOwnerDocument();
        while (rs.next()) {
            Node rec = root.appendChild(doc.createElement("assetvalue"));
            addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Static, so it works without a manager instance. It writes child elements in a fixed order:
     * companyid, cora, assetid, analysisgroupcompanyid, seqnr, value. Each value is trimmed and
     * skipped when null or blank, so a missing element means the column was null or held only
     * whitespace. For example, a value of "  12.50 " becomes a value element holding CDATA
     * "12.50".
     */
    static public void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
        provider.getDBMapping();
        Document doc = rec.getOwnerDocument();
        Object o = null;
        String s = null;
        if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null) {
            if ((s = s.trim()).length() > 0) {
                rec.appendChild(doc.createElement("companyid")).appendChild(doc
                        .createCDATASection(s));
            }
        }
        if ((s = rs.getString(pmd.getFieldName("Cora", provider))) != null) {
            if ((s = s.trim()).length() > 0) {
                rec.appendChild(doc.createElement("cora")).appendChild(doc
                        .createCDATASection(s));
            }
        }
        if ((s = rs.getString(pmd.getFieldName("AssetId", provider))) != null) {
            if ((s = s.trim()).length() > 0) {
                rec.appendChild(doc.createElement("assetid")).appendChild(doc
                        .createCDATASection(s));
            }
        }
        if ((s = rs.getString(pmd.getFieldName("AnalysisGroupCompanyId", provider))) != null) {
            if ((s = s.trim()).length() > 0) {
                rec.appendChild(doc.createElement("analysisgroupcompanyid")).appendChild(doc
                        .createCDATASection(s));
            }
        }
        // seqNr is read with getObject and written as a text node instead of CDATA. A value of 0
        // is still written, because "0" is not blank.
        if ((o = rs.getObject(pmd.getFieldName("SeqNr", provider))) != null) {
            if ((s = String.valueOf(o).trim()).length() > 0) {
                rec.appendChild(doc.createElement("seqnr")).appendChild(doc
                        .createTextNode(s));
            }
        }
        if ((s = rs.getString(pmd.getFieldName("Value", provider))) != null) {
            if ((s = s.trim()).length() > 0) {
                rec.appendChild(doc.createElement("value")).appendChild(doc
                        .createCDATASection(s));
            }
        }
    }

    // ExecutableQuery

    public ExecutableQuery getExecutableQuery() {
        return QueryFactory.create(this);
    }

    /**
     * Primary key attribute names, in the same order as the key parts in the SQL, the cache key
     * and AssetValuePK. getKeyNames returns this array itself, so a caller that changes it changes
     * it for every caller.
     */
    final static String[] keys = { "companyId",
                                   "cora",
                                   "assetId",
                                   "seqNr"
    };
    public String[] getKeyNames() {
      return keys;
    }

    /**
     * Metadata for six fields plus one relation, searched by name in getAttribute. The relation
     * "analysisGroup" uses the AnalysisGroup manager obtained from its factory when this class is
     * initialised, together with the expression "seqNr = ?seqNr".
     */
    final static AttributeMeta[] attributes = { new FieldMetaImpl( "companyId",
                                                                   "txt-company-id",
                                                                   "txt-company-id-short",
                                                                   "txt-company-id-description",
                                                                   "text",
                                                                   java.lang.String.class,
                                                                   7,
                                                                   0,
                                                                   null,
                                                                   "false",
                                                                   "false",
                                                                   "",
                                                                   "",
                                                                   false,
                                                                   false,
                                                                   null,
                                                                   null),
                                                new FieldMetaImpl( "cora",
                                                                   "txt-cora",
                                                                   "txt-cora-short",
                                                                   "txt-cora-description",
                                                                   "text",
                                                                   java.lang.String.class,
                                                                   1,
                                                                   0,
                                                                   null,
                                                                   "false",
                                                                   "false",
                                                                   "",
                                                                   "",
                                                                   false,
                                                                   false,
                                                                   null,
                                                                   null),
                                                new FieldMetaImpl( "assetId",
                                                                   "txt-asset-id",
                                                                   "txt-asset-id-short",
                                                                   "txt-asset-id-description",
                                                                   "text",
                                                                   java.lang.String.class,
                                                                   10,
                                                                   0,
                                                                   null,
                                                                   "false",
                                                                   "false",
                                                                   "",
                                                                   "",
                                                                   false,
                                                                   false,
                                                                   null,
                                                                   null),
                                                new FieldMetaImpl( "analysisGroupCompanyId",
                                                                   "txt-analysis-group-company-id",
                                                                   "txt-analysis-group-company-id-short",
                                                                   "txt-analysis-group-company-id-description",
                                                                   "text",
                                                                   java.lang.String.class,
                                                                   7,
                                                                   0,
                                                                   null,
                                                                   "false",
                                                                   "false",
                                                                   "",
                                                                   "",
                                                                   false,
                                                                   false,
                                                                   null,
                                                                   null),
                                                new FieldMetaImpl( "seqNr",
                                                                   "txt-seq-nr",
                                                                   "txt-seq-nr-short",
                                                                   "txt-seq-nr-description",
                                                                   "number",
                                                                   Integer.TYPE,
                                                                   2,
                                                                   0,
                                                                   "0",
                                                                   "false",
                                                                   "false",
                                                                   "",
                                                                   "",
                                                                   false,
                                                                   false,
                                                                   null,
                                                                   null),
                                                new FieldMetaImpl( "value",
                                                                   "txt-value",
                                                                   "txt-value-short",
                                                                   "txt-value-description",
                                                                   "text",
                                                                   java.lang.String.class,
                                                                   50,
                                                                   0,
                                                                   null,
                                                                   "false",
                                                                   "false",
                                                                   "",
                                                                   "",
                                                                   false,
                                                                   false,
                                                                   null,
                                                                   null),
                                                new ObjectRelationMetaImpl("analysisGroup",
                                                                           "txt-analysis-group",
                                                                           "txt-analysis-group-short",
                                                                           "txt-analysis-group-description",
                                                                           nl.quarara.fac.db.AnalysisGroupManagerFactory.getInstance(),
                                                                           false,
                                                                           "seqNr = ?seqNr")
    };

    public AttributeMeta[] getAttributes() {
      return attributes;
    }

    public java.lang.Class getClassType() {
      // Reports the AssetValue interface, not the implementation class, as the type of objects
      // this manager returns.
      return AssetValue.class;
    }

    /**
     * The name field and the description field are both seqNr.
     */
    public String getNameField() {
      return "seqNr";
    }

    public String getDescriptionField() {
      return "seqNr";
    }

    public String getTextKey() {
      return "txt-asset-value";
    }

    public String getTextKeyShort() {
      return "txt-asset-value-short";
    }

    public String getTextKeyDescription() {
      return "txt-asset-value-description";
    }

    /**
     * Linear, case-sensitive search by attribute name that returns the first match. "seqNr" finds
     * the field, "analysisGroup" finds the relation, and "SeqNr" or a null name returns null.
     */
    public AttributeMeta getAttribute(String name) {
      if(attributes == null || name == null)
        return null;

      for(int i=0 ; i<attributes.length ; i++)
        if(name.equals(attributes[i].getName()))
          return attributes[i];
      return null;
    }
}
