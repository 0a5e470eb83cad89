/*
 * Loads, creates, deletes and lists the stored total estimation transactions, each keyed by a
 * company id plus an internal number. There is one manager per DBData, kept in a static map. Key
 * lookups check the cache from DBPersistenceManager first, then run a prepared statement that is
 * kept on the connection under a fixed string key. Each row becomes a business object that is
 * placed in the cache. The query methods hand the query to QueryImplementation.execute, and the
 * protected ResultSet overloads turn rows into lists, iterators or DOM nodes. The static key and
 * attribute arrays describe the fields and relations to generic callers.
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

import nl.quarara.fac.db.CreditManagerFactory;
import nl.quarara.fac.db.DetailEstimationTransactionManagerFactory;
import nl.quarara.fac.db.InterestTableManagerFactory;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.TotalEstimationTransactionDataBean;
import nl.quarara.fac.db.TotalEstimationTransactionManager;
import nl.quarara.fac.db.TotalEstimationTransactionPK;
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
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;
import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.meta.impl.CollectionRelationMetaImpl;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;
import nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The constructor is private, so the only way to get an instance is through getInstance, which
 * returns one shared manager per DBData.
 */
@SuppressWarnings("serial")
public class TotalEstimationTransactionManager_Impl extends BusinessObjectManager implements TotalEstimationTransactionManager {
    /**
     * Application name used by the no-argument getInstance to look up the default DBData.
     */
    private static final String APPLICATION = "fac";

    /**
     * Shared by every DOM-building method; each call creates its own new Document from it, so no
     * nodes are shared between results.
     */
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    /**
     * Static and shared by all managers whatever their DBData. It turns attribute names such as
     * "CompanyId" into the table and column names of the given provider, so the SQL built here
     * follows that provider's mapping.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataTotalEstimationTransaction.getInstance();
    /**
     * Maps each DBData to its manager, so lookups depend on DBData's equals and hashCode.
     */
    private static Hashtable instances = new Hashtable();
    /**
     * Set once in the constructor. It picks the connection provider, goes into every cache key and
     * is passed to each business object this manager builds.
     */
    private DBData dbd;

    private TotalEstimationTransactionManager_Impl(DBData dbData) {
        dbd = dbData;
    }

    /**
     * Same as getInstance(DBData) with the default DBData for the "fac" application.
     */
    public static TotalEstimationTransactionManager getInstance() {
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    public static TotalEstimationTransactionManager getInstance(DBData dbd) {
        // Null is rejected with a clear message, because a Hashtable lookup with a null key would
        // otherwise fail with a NullPointerException.
        if (dbd == null) {
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }

        TotalEstimationTransactionManager_Impl inst = (TotalEstimationTransactionManager_Impl) instances.get(dbd);

        // On the first request for a DBData the manager is built and stored; later calls with an
        // equal DBData return that same object.
        if (inst == null) {
            inst = new TotalEstimationTransactionManager_Impl(dbd);

            instances.put(dbd, inst);
        }

        return inst;
    }

    public DBData getDBData() {
        return dbd;
    }

    /**
     * Wraps the bean in a new object bound to this manager's DBData and returns it only after
     * assureStorage completes; if that throws, the exception propagates and nothing is returned.
     */
    public TotalEstimationTransaction create(TotalEstimationTransactionDataBean bean) throws Exception {
        TotalEstimationTransaction_Impl impl = new TotalEstimationTransaction_Impl(dbd, bean);
        impl.assureStorage();

        return impl;
    }

    /**
     * Same as the bean variant, but the object starts from just the two key values.
     */
    public TotalEstimationTransaction create(String _companyId, int _internalNumber) throws Exception {
        TotalEstimationTransaction_Impl obj = new TotalEstimationTransaction_Impl(dbd, _companyId, _internalNumber);
        obj.assureStorage();

        return obj;
    }

    /**
     * Reads both key columns from the row the ResultSet currently points at, using the provider's
     * column names, so the caller must already have moved to a row.
     */
    private TotalEstimationTransactionPK getPK(ResultSet rs) throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        TotalEstimationTransactionPK inst = new TotalEstimationTransactionPK();

        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        inst.setInternalNumber(rs.getInt(pmd.getFieldName("InternalNumber", provider)));
        return inst;
    }

    /**
     * Same steps as create(bean), but the new object is not handed back.
     */
    public void add(TotalEstimationTransactionDataBean inst) throws Exception {
        TotalEstimationTransaction_Impl impl = new TotalEstimationTransaction_Impl(dbd, inst);
        impl.assureStorage();
    }

    /**
     * Relies on findByPrimaryKey throwing FinderException when no row or cached object exists; any
     * other exception passes through without creating anything. For example, key ("C1", 23) with
     * no stored row ends in create("C1", 23).
     */
    public TotalEstimationTransaction findOrCreate(TotalEstimationTransactionPK key) throws Exception {
        TotalEstimationTransaction obj;

        try {
            obj = findByPrimaryKey(key);
        } catch (FinderException e) {
            obj = create(key.getCompanyId(), key.getInternalNumber());
        }

        return obj;
    }

    public void removeByPrimaryKey(TotalEstimationTransactionPK key) throws Exception {
        // The cached object is fetched before a connection is chosen, because an
        // AtomicDBTransaction hands out the connection tied to that object; the object may be null
        // when it is not cached.
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        TotalEstimationTransaction cachedObject = this.getCachedObjectByPrimaryKey(key);
        DBConnection dbc;

        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
        } else {
            dbc = provider.getConnection();
        }

        String pskey = "nl.quarara.fac.db.TotalEstimationTransaction.removeByPrimaryKey";
        PreparedStatement prep;

        try {
            // The DELETE is built once per connection and then reused under pskey. Its
            // placeholders are CompanyId then InternalNumber, the order in which they are bound
            // below.
            if ((prep = dbc.getPreparedStatement(pskey)) == null) {
                prep = dbc.getPreparedStatement(pskey, " DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + pmd.getFieldName("CompanyId", provider) + "=?" + " AND " + pmd.getFieldName("InternalNumber", provider) + "=?");
            }

            prep.setString(1, key.getCompanyId());
            prep.setInt(2, key.getInternalNumber());

            int x = prep.executeUpdate();

            // No deleted row means the key did not exist, so RemoveException is thrown and the
            // cache is left as it was.
            if (x == 0) {
                throw new RemoveException("Key not found");
            }

            // The cache entry is dropped only after a delete that removed at least one row.
            if (cachedObject != null) {
                DBPersistenceManager.removeFromCache(cachedObject);
            }
        } catch (SQLException e) {
            // JSQLException is an SQLException subtype; only other SQL errors are logged here, and
            // every SQLException is rethrown.
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }

            throw e;
        } finally {
            // The connection goes back to the provider on success, on RemoveException and on SQL
            // failure alike.
            provider.returnConnection(dbc);
        }
    }

    ////// Retrieving Business Objects
    public synchronized TotalEstimationTransaction findByPrimaryKey(TotalEstimationTransactionPK key) throws Exception {
        // A cached object wins, so no SQL runs for a key already in the cache.
        TotalEstimationTransaction totalEstimationTransaction = getCachedObjectByPrimaryKey(key);
        if (totalEstimationTransaction != null) {
            return totalEstimationTransaction;
        }

        ResultSet rs = null;
        try {
            // getResultSet throws FinderException when the key has no row, which is what
            // findOrCreate relies on. On success the ResultSet is already on the matching row, so
            // getBusinessObject reads it without calling next.
            rs = getResultSet(key);
            totalEstimationTransaction = (TotalEstimationTransaction) getBusinessObject(rs);
        } finally {
            // Errors while closing are only logged, so they never replace the object found or the
            // exception already thrown.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception exc) {
                    Log.error(exc.getMessage());
                }
            }
        }
        return totalEstimationTransaction;
    }

    /**
     * Returns a ResultSet that is already on the first matching row; the caller reads it there and
     * must close it.
     */
    public ResultSet getResultSet(TotalEstimationTransactionPK key) throws Exception {
        ResultSet rs = null;

        String pskey = "nl.quarara.fac.db.TotalEstimationTransaction.findByPrimaryKey" + '1';
        PreparedStatement prep;

        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();

        try {
            // The SELECT is prepared once per connection under pskey and reused afterwards, with
            // CompanyId and InternalNumber bound in that order.
            if ((prep = dbc.getPreparedStatement(pskey)) == null) {
                prep = dbc.getPreparedStatement(pskey, " SELECT * " + " FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + pmd.getFieldName("CompanyId", provider) + "=?" + " AND " + pmd.getFieldName("InternalNumber", provider) + "=?");
            }

            prep.setString(1, key.getCompanyId());
            prep.setInt(2, key.getInternalNumber());

            prep.executeQuery();
            rs = prep.getResultSet();

            // An empty result becomes FinderException rather than a ResultSet with no row.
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

    public TotalEstimationTransaction getCachedObjectByPrimaryKey(TotalEstimationTransactionPK key) throws Exception {
        // A missing cache means caching is off, so null is returned and callers go to the
        // database.
        Cache cache = DBPersistenceManager.getCache();
        if (cache == null) {
            return null;
        }
        // The cache key is the fixed prefix, an underscore, the DB id, then company id and
        // internal number, each after a NUL character, which no key column can hold, so company
        // "C1" with number 23 and company "C12" with number 3 give different keys.
        // getBusinessObject builds its key the same way, so the two must stay in step.
        return (TotalEstimationTransaction) cache.get(new String("278766965" + "_" + dbd.getDBId() + "\0" + key.getCompanyId() + "\0" + key.getInternalNumber()));
    }

    /**
     * The provider is looked up again on every call for this manager's DBData.
     */
    public ConnectionProvider getConnectionProvider()
            throws Exception {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }

    /**
     * Returns the highest internal number stored for one company. SQL MAX gives NULL when the
     * company has no rows, and getInt reads NULL as 0. For example, stored numbers 3, 7 and 12
     * give 12, and no rows give 0.
     */
    public int getInternalNumberMax(String _companyId)
            throws Exception {
        ResultSet rs = null;
        int result = 0;

        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc = provider.getConnection();

        try {
            String functionKey = "getInternalNumberMax_" + "1737665094";
            String pskey = "nl.quarara.fac.db.TotalEstimationTransaction." + functionKey;
            PreparedStatement prep;

            if ((prep = dbc.getPreparedStatement(pskey)) == null) {
                // Prepared once per connection under a key built from the fixed function key, with
                // a single placeholder for the company id.
                prep = dbc.getPreparedStatement(pskey, " SELECT   MAX(" + pmd.getFieldName("InternalNumber", provider) + ")" + " FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + pmd.getFieldName("CompanyId", provider) + "=? ", 0);
            }

            // The company id is bound with the JDBC type that the provider's mapping gives for
            // "String".
            prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));

            rs = prep.executeQuery();

            if (rs.next()) {
                result = rs.getInt(1);
            }
        } catch (SQLException e) {
            Log.error(e.getMessage());

            throw e;
        } finally {
            // Errors while closing are ignored, so they cannot hide the result or the SQLException
            // being rethrown.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e1) {
                    //ignore
                }
            }

            provider.returnConnection(dbc);
        }

        return result;
    }

    /**
     * setClause and whereClause use attribute names; they are joined with " WHERE " and translated
     * together by QueryTranslator into column names before the UPDATE runs as a plain statement.
     * The method returns the number of rows changed. Nothing here updates or evicts objects in the
     * cache.
     */
    public int generalUpdate(String setClause, String whereClause)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();

        try {
            String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " + QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);

            return dbc.executeUpdate(update);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * whereClause is translated from attribute names to columns, and the method returns the number
     * of rows deleted. Cached objects for those rows are not touched here.
     */
    public int generalDelete(String whereClause)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();

        try {
            String delete = "DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + QueryTranslator.translateObjectQuery(whereClause, pmd, provider);

            return dbc.executeUpdate(delete);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    public TotalEstimationTransaction getFirstObject(Query query) throws Exception {
        // A null query becomes a default query from QueryFactory.create().
        if (query == null) {
            query = QueryFactory.create();
        }

        // The caller's limit is saved and forced to 1 for this call, then restored in finally even
        // if execute throws. For example, a query with a limit of 50 runs with 1 and is back at 50
        // afterwards.
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);

        try {
            return (TotalEstimationTransaction) ((QueryImplementation) query).execute(this, (short) 0);
        } catch (Exception e) {
            throw e;
        } finally {
            query.setMaxObjects(prevMax);
        }
    }

    /**
     * A null query becomes a default query built for this manager. Each public query method passes
     * its own short code to execute and casts the result to the matching type, so the code and the
     * cast must stay paired.
     */
    public Collection getCollection(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }

        QueryImplementation queryImpl = (QueryImplementation) query;

        return (Collection) queryImpl.execute(this, (short) -1);
    }

    /**
     * Same pattern as getCollection, with the code and cast for a ListIterator.
     */
    public ListIterator getListIterator(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }

        QueryImplementation queryImpl = (QueryImplementation) query;

        return (ListIterator) queryImpl.execute(this, (short) -2);
    }

    /**
     * Same pattern, returning a DOM Document.
     */
    public Document getDocument(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }

        QueryImplementation queryImpl = (QueryImplementation) query;

        return (Document) queryImpl.execute(this, (short) -3);
    }

    /**
     * Same pattern, returning a DocumentFragment.
     */
    public DocumentFragment getDocumentFragment(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }

        QueryImplementation queryImpl = (QueryImplementation) query;

        return (DocumentFragment) queryImpl.execute(this, (short) -4);
    }

    /**
     * Same pattern, returning a list of DocumentFragments.
     */
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }

        QueryImplementation queryImpl = (QueryImplementation) query;

        return (ArrayList) queryImpl.execute(this, (short) -5);
    }

    /**
     * Walks the ResultSet from its current position to the end and sends each row through
     * getBusinessObject, so objects already cached are reused. An empty ResultSet gives an empty
     * list.
     */
    protected Collection getCollection(ResultSet rs) throws Exception {
        ArrayList result = new ArrayListImpl();

        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }

        return result;
    }

    /**
     * The root element is "data" and gets one "totalestimationtransaction" child per row.
     */
    protected Document getDocument(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();

        // Call a method to collect the elements from the ResultSet.
        collectResultElements(resultSet, (Node) root, getConnectionProvider());

        // Return the Document.
        return document;
    }

    /**
     * The Document only serves as owner for creating nodes; the fragment is returned without being
     * attached to it.
     */
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        DocumentFragment documentFragment = document.createDocumentFragment();

        // Call a method to collect the elements from the ResultSet.
        collectResultElements(resultSet, (Node) documentFragment, getConnectionProvider());

        // Return the DocumentFragment.
        return documentFragment;
    }

    /**
     * Each row gets its own fragment holding a single record element. All fragments share one
     * owner Document, and an empty ResultSet gives an empty list.
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        Node rec;
        DocumentFragment documentFragment;

        while (resultSet.next()) {
            documentFragment = document.createDocumentFragment();
            rec = documentFragment.appendChild(document.createElement("totalestimationtransaction"));
            addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }

        return arrayList;
    }

    protected ListIterator getListIterator(ResultSet rs) throws Exception {
        ListIterator result = new ListIteratorImpl();

        // Each object is added at the iterator's current position; the position is then reset to 0
        // so the caller starts at the first object.
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }

        ((ListIteratorImpl) result).pointer = 0;

        return result;
    }

    /**
     * Builds the same cache key as getCachedObjectByPrimaryKey, but from the row's column values,
     * so a row with company "C1" and number 23 finds the object cached by a key lookup. The string
     * form of the column objects must match those key parts for the entries to line up.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache != null) {
            ConnectionProvider provider = getConnectionProvider();

            Object o = cache.get(new String("278766965" + "_" + dbd.getDBId() + "\0" + rs.getObject(pmd.getFieldName("CompanyId", provider)) + "\0" + rs.getObject(pmd.getFieldName("InternalNumber", provider))));

            if (o != null) {
                return o;
            }
        }

        // On a cache miss, or with caching off, a new object is built from the current row and
        // whatever DBPersistenceManager.cache returns is handed back.
        return DBPersistenceManager.cache(createBusinessObject(rs));
    }

    /**
     * Reads the row the ResultSet currently points at, so it must be called after next has
     * returned true.
     */
    private Object createBusinessObject(ResultSet rs) throws Exception {
        return new TotalEstimationTransaction_Impl(dbd, rs);
    }

    /**
     * Appends one record element per remaining row directly under root, which can be a Document's
     * element or a fragment.
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
        Document doc = root.getOwnerDocument();
        Node rec;

        while (rs.next()) {
            rec = root.appendChild(doc.createElement("totalestimationtransaction"));
            addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Adds one child element per column, in fixed order, each named after the attribute in lower
     * case. Values are trimmed, and null or blank values produce no element at all, so a consumer
     * must treat a missing element as empty. Text columns go into CDATA sections so markup
     * characters survive; numbers, decimals and flags become plain text nodes. For example, a
     * description of "  Lease " becomes a description element holding CDATA "Lease".
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
        provider.getDBMapping();
        Document doc = rec.getOwnerDocument();

        Object o = null;
        String s = null;

        if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
        }

        // Numbers come through getObject, so a stored 0 still appears as "0"; only a NULL column
        // is left out.
        if ((o = rs.getObject(pmd.getFieldName("InternalNumber", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("internalnumber")).appendChild(doc.createTextNode(s));
        }

        if ((s = rs.getString(pmd.getFieldName("CreditId", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("creditid")).appendChild(doc.createCDATASection(s));
        }

        if ((s = rs.getString(pmd.getFieldName("Description", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
        }

        if ((s = rs.getString(pmd.getFieldName("AssetTypeId", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("assettypeid")).appendChild(doc.createCDATASection(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("EstimationTransactionType", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("estimationtransactiontype")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("BBVCategory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("bbvcategory")).appendChild(doc.createTextNode(s));
        }

        // Decimals are written with BigDecimal's toString, keeping the scale the driver returns,
        // so 1250 with scale 2 is written as "1250.00".
        if ((o = rs.getBigDecimal(pmd.getFieldName("TotalTransactionAmount", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("totaltransactionamount")).appendChild(doc.createTextNode(s));
        }

        // The text comes from the object the driver returns for this column, so its form depends
        // on that driver.
        if ((o = rs.getObject(pmd.getFieldName("HasMemo", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("hasmemo")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("State", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("state")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("DepreciationMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("depreciationmethod")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("StartPeriodHandlingMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("startperiodhandlingmethod")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("degressivepercentage")).appendChild(doc.createTextNode(s));
        }

        if ((s = rs.getString(pmd.getFieldName("YearPercentageTableId", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("yearpercentagetableid")).appendChild(doc.createCDATASection(s));
        }

        if ((o = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("annuitypercentage")).appendChild(doc.createTextNode(s));
        }

        if ((s = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("annuityinteresttableid")).appendChild(doc.createCDATASection(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("DepreciatableLife", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("depreciatablelife")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getBigDecimal(pmd.getFieldName("ResidualValue", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("residualvalue")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getBigDecimal(pmd.getFieldName("ResidualPercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("residualpercentage")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getObject(pmd.getFieldName("InterestCalculationMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("interestcalculationmethod")).appendChild(doc.createTextNode(s));
        }

        if ((o = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
            rec.appendChild(doc.createElement("interestpercentage")).appendChild(doc.createTextNode(s));
        }

        if ((s = rs.getString(pmd.getFieldName("InterestTableId", provider))) != null && (s = s.trim()).length() > 0) {
            rec.appendChild(doc.createElement("interesttableid")).appendChild(doc.createCDATASection(s));
        }
    }

    /**
     * Returns a new query bound to this manager, ready for the caller to fill in.
     */
    public ExecutableQuery getExecutableQuery() {
        return QueryFactory.create(this);
    }

    /**
     * Key attribute names in the same order used when binding the key in the SQL above: company id
     * first, then internal number.
     */
    final static String[] keys = {
            "companyId",
            "internalNumber",
    };

    public String[] getKeyNames() {
        return keys;
    }

    /**
     * The field entries follow the same column order as addBOFieldsToElement, and the relations
     * come after them. The credit relation carries the condition "companyId = ?companyId", which
     * ties the linked credit to this object's company; the other object relations pass null.
     */
    final static AttributeMeta[] attributes = {
            new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("internalNumber", "txt-internal-number", "txt-internal-number-short", "txt-internal-number-description", "number", int.class, 9, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("creditId", "txt-credit-id", "txt-credit-id-short", "txt-credit-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("description", "txt-description", "txt-description-short", "txt-description-description", "text", String.class, 50, 0, null, "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("assetTypeId", "txt-asset-type-id", "txt-asset-type-id-short", "txt-asset-type-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("estimationTransactionType", "txt-estimation-transaction-type", "txt-estimation-transaction-type-short", "txt-estimation-transaction-type-description", "number", int.class, 3, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("bBVCategory", "txt-b-b-v-category", "txt-b-b-v-category-short", "txt-b-b-v-category-description", "number", int.class, 3, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("totalTransactionAmount", "txt-total-transaction-amount", "txt-total-transaction-amount-short", "txt-total-transaction-amount-description", "decimal", BigDecimal.class, 11, 2, "0.00", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("hasMemo", "txt-has-memo", "txt-has-memo-short", "txt-has-memo-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("state", "txt-state", "txt-state-short", "txt-state-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("depreciationMethod", "txt-depreciation-method", "txt-depreciation-method-short", "txt-depreciation-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("startPeriodHandlingMethod", "txt-start-period-handling-method", "txt-start-period-handling-method-short", "txt-start-period-handling-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("degressivePercentage", "txt-degressive-percentage", "txt-degressive-percentage-short", "txt-degressive-percentage-description", "decimal", BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("yearPercentageTableId", "txt-year-percentage-table-id", "txt-year-percentage-table-id-short", "txt-year-percentage-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("annuityPercentage", "txt-annuity-percentage", "txt-annuity-percentage-short", "txt-annuity-percentage-description", "decimal", BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("annuityInterestTableId", "txt-annuity-interest-table-id", "txt-annuity-interest-table-id-short", "txt-annuity-interest-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("depreciatableLife", "txt-depreciatable-life", "txt-depreciatable-life-short", "txt-depreciatable-life-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("residualValue", "txt-residual-value", "txt-residual-value-short", "txt-residual-value-description", "decimal", BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("residualPercentage", "txt-residual-percentage", "txt-residual-percentage-short", "txt-residual-percentage-description", "decimal", BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("interestCalculationMethod", "txt-interest-calculation-method", "txt-interest-calculation-method-short", "txt-interest-calculation-method-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("interestPercentage", "txt-interest-percentage", "txt-interest-percentage-short", "txt-interest-percentage-description", "decimal", BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
            new FieldMetaImpl("interestTableId", "txt-interest-table-id", "txt-interest-table-id-short", "txt-interest-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
            new ObjectRelationMetaImpl("credit", "txt-credit", "txt-credit-short", "txt-credit-description", CreditManagerFactory.getInstance(), false, "companyId = ?companyId"),
            new ObjectRelationMetaImpl("annuityInterestTable", "txt-annuity-interest-table", "txt-annuity-interest-table-short", "txt-annuity-interest-table-description", InterestTableManagerFactory.getInstance(), false, null),
            new ObjectRelationMetaImpl("interestTable", "txt-interest-table", "txt-interest-table-short", "txt-interest-table-description", InterestTableManagerFactory.getInstance(), false, null),
            new ObjectRelationMetaImpl("yearPercentageTable", "txt-year-percentage-table", "txt-year-percentage-table-short", "txt-year-percentage-table-description", YearPercentageTableManagerFactory.getInstance(), false, null),
            new CollectionRelationMetaImpl("detailEstimationTransactions", "txt-detail-estimation-transactions", "txt-detail-estimation-transactions-short", "txt-detail-estimation-transactions-description", DetailEstimationTransactionManagerFactory.getInstance(), true),
    };

    /**
     * Returns the shared static array itself, so a change made by a caller is seen by every
     * manager.
     */
    public AttributeMeta[] getAttributes() {
        return attributes;
    }

    public Class getClassType() {
        return TotalEstimationTransaction.class;
    }

    /**
     * internalNumber serves as both the name field and the description field.
     */
    public String getNameField() {
        return "internalNumber";
    }

    public String getDescriptionField() {
        return "internalNumber";
    }

    public String getTextKey() {
        return "txt-total-estimation-transaction";
    }

    public String getTextKeyShort() {
        return "txt-total-estimation-transaction-short";
    }

    public String getTextKeyDescription() {
        return "txt-total-estimation-transaction-description";
    }

    /**
     * Searches every entry in order with an exact, case-sensitive name match, relations included,
     * so "credit" is found as well. A null or unknown name gives null.
     */
    public AttributeMeta getAttribute(String name) {
        if (attributes == null || name == null) {
            return null;
        }
        for (int i = 0; i < attributes.length; i++) {
            if (name.equals(attributes[i].getName())) {
                return attributes[i];
            }
        }
        return null;
    }
}
