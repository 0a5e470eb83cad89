/*
 * Manages Environment records keyed by one text column (FacLib), keeping one manager per DBData in
 * a static table. A single lookup checks the persistence cache first. On a miss it runs a prepared
 * SELECT and turns the row into an Environment_Impl, which is then cached. Deletes by key run a
 * prepared DELETE and then evict the cached object. Bulk UPDATE and DELETE take object-query
 * clauses that QueryTranslator rewrites into SQL. Query results come back as business objects in
 * lists or iterators, or as DOM trees with one environment element per row, built by
 * addBOFieldsToElement.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentDataBean;
import nl.quarara.fac.db.EnvironmentManager;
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

/**
 * Each manager is bound to one DBData for its whole life, and the constructor is private, so
 * instances come only from getInstance. All SQL in this class takes its table and column names
 * from the shared PersistenceMetaData, prefixed by the provider's prefix, so the same manager code
 * works against any database that DBData points at.
 */
public class EnvironmentManager_Impl extends BusinessObjectManager implements EnvironmentManager
{
    /**
     * Application name used to look up the default DBData when getInstance() is called without an
     * argument.
     */
    private static final String APPLICATION = "fac";
    /**
     * Shared DOM factory for every document built by getDocument, getDocumentFragment and
     * getDocumentFragmentArrayList; it is read from DBConfig once, when the class is loaded.
     */
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    /**
     * Maps logical field names such as FacLib, and the table, to the real table and column names
     * for a given ConnectionProvider. It is shared by all managers, and every SQL string and
     * column read in this class asks it for names instead of hard-coding them.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataEnvironment.getInstance();

    /**
     * Registry of managers keyed by DBData, so lookups depend on DBData's equals and hashCode. A
     * Hashtable refuses null keys, which is why getInstance checks for null before touching it.
     */
    private static Hashtable instances = new Hashtable();

    /**
     * Database this manager reads and writes; it is set once in the constructor, passed to every
     * Environment_Impl and provider lookup, and its DB id is part of every cache key, so the same
     * FacLib in two databases with distinct ids maps to two cache entries.
     */
    private DBData dbd;

    private EnvironmentManager_Impl(DBData dbData)
    {
        // Stored as given; getInstance has already rejected null before this constructor can run.
        dbd = dbData;
    }

    /**
     * Returns the manager for the default DBData of the fac application; repeated calls give the
     * same instance as long as the default DBData they receive compares equal.
     */
    public static EnvironmentManager getInstance()
    {
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    public static EnvironmentManager getInstance(DBData dbd)
    {
        // A null DBData is rejected up front with a clear message; without this check the
        // Hashtable lookup below would fail with a NullPointerException instead.
        if (dbd == null)
        {
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }
        // Reuses the manager already registered for an equal DBData; only the first request for a
        // given DBData creates one, so later callers share it and its DBData.
        EnvironmentManager_Impl inst = (EnvironmentManager_Impl) instances.get(dbd);
        if (inst == null)
        {
            inst = new EnvironmentManager_Impl(dbd);
            instances.put(dbd, inst);
        }
        // The same instance is returned for every later call with an equal DBData.
        return inst;
    }

    /**
     * Returns the DBData given at construction; it does not change over the manager's life.
     */
    public DBData getDBData()
    {
        return dbd;
    }

    /**
     * Builds a new Environment from a data bean, bound to this manager's DBData, and calls
     * assureStorage before handing it back; an exception there propagates and no object is
     * returned to the caller.
     */
    public Environment create(EnvironmentDataBean bean) throws Exception
    {
        Environment_Impl impl = new Environment_Impl(dbd, bean);
        // assureStorage runs before the object leaves this method, so the caller never receives an
        // object on which it has not run.
        impl.assureStorage();
        return impl;

    }

    /**
     * Same as the bean variant but starts from the key value alone; findOrCreate uses this after a
     * lookup for the key finds no row.
     */
    public Environment create(String _facLib) throws Exception
    {
        Environment_Impl obj = new Environment_Impl(dbd, _facLib);
        obj.assureStorage();
        return obj;
    }

    private String getPK(ResultSet rs) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        String inst = rs.getString(pmd.getFieldName("FacLib", provider));
        return inst;
    }

    /**
     *
     * Finds object or creates a new one
     *
     */

    public Environment findOrCreate(String _facLib) throws Exception
    {
        // Tries the cache and database through findByPrimaryKey before creating anything. Example:
        // findOrCreate with LIB1 when no LIB1 row exists makes getResultSet throw FinderException,
        // which lands in the catch below and calls create with LIB1. Exceptions of other types,
        // such as SQL errors, leave this method unchanged and no create happens.
        Environment obj;
        try
        {
            obj = findByPrimaryKey(_facLib);
        }
        catch (FinderException e)
        {
            // respond only to a FinderException (PK not found)
            obj = create(_facLib);
        }
        // Holds either the found object or the newly created one; callers cannot tell from the
        // result which path was taken.
        return obj;
    }

    /**
     *
     * Add EnvironmentDataBean instance
     *
     */
    public void add(EnvironmentDataBean inst) throws Exception
    {
        // Stores a bean without returning the resulting object; otherwise it does the same work as
        // create(EnvironmentDataBean), including the assureStorage call.
        Environment_Impl impl = new Environment_Impl(dbd, inst);
        impl.assureStorage();
    }

    /**
     * Deletes the row with this key, throws RemoveException when no row had it, and then evicts
     * the matching cached object so later lookups go back to the database instead of returning the
     * deleted Environment.
     */
    public void removeByPrimaryKey(String _facLib) throws Exception
    {
        // The provider decides both where the connection comes from and which table and column
        // names pmd hands out for the SQL below.
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        // The cached object is fetched before the delete for two uses: it is handed to an
        // AtomicDBTransaction when asking for a connection, and it is evicted afterwards. It is
        // null when no cache is configured or the key was never loaded.
        Environment cachedObject = getCachedObjectByPrimaryKey(_facLib);

        DBConnection dbc;
        // Inside an atomic transaction the connection must come from getConnectionForUpdate
        // together with the affected object, which may be null here; outside one, the provider's
        // plain getConnection is used.
        if (provider instanceof AtomicDBTransaction)
        {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
        }
        else
        {
            dbc = provider.getConnection();
        }

        // Key under which the connection keeps this DELETE as a prepared statement; it differs
        // from the SELECT key in getResultSet, since each key is tied to one SQL text.
        String pskey = "nl.quarara.fac.db.Environment.removeByPrimaryKey";

        try
        {
            // A statement already registered under pskey on this connection is reused as is.
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            // Only when the connection returns none for pskey is the SQL built and registered,
            // giving DELETE FROM followed by prefix and table, then WHERE, the FacLib column and
            // =? with a single placeholder.
            if (prep == null)
            {
                prep = dbc.getPreparedStatement(pskey, new StringBuilder(" DELETE FROM ").append(provider.getPrefix())
                        .append(pmd.getTableName(provider)).append(" WHERE ").append(pmd.getFieldName("FacLib", provider)).append("=?")
                        .toString());
            }
            // The single placeholder receives the key exactly as passed in, with no trimming or
            // case change.
            prep.setString(1, _facLib);

            // executeUpdate returns the number of rows deleted; for a key column this is normally
            // one or zero.
            int x = prep.executeUpdate();
            // Zero means no row had this key; it is reported as RemoveException so callers can
            // tell a missing key from a successful delete.
            if (x == 0)
            {
                throw new RemoveException("Key not found");
            }

            // The cache is touched only after the row is gone, so a delete that fails or matches
            // nothing leaves any cached object in place.
            if (cachedObject != null)
            {
                DBPersistenceManager.removeFromCache(cachedObject);
            }
        }
        catch (SQLException e)
        {
            // Exceptions that are JSQLException instances are rethrown without a log line; other
            // SQL errors are logged first. In both cases the original exception object reaches the
            // caller.
            if (!(e instanceof JSQLException))
            {
                Log.error(e.getMessage());
            }
            throw e;
        }
        finally
        {
            // The connection goes back to the provider on every path, including the
            // RemoveException path and the SQL error path.
            provider.returnConnection(dbc);
        }
    }

    /**
     * Synchronized on this manager, so concurrent lookups through the same manager run one at a
     * time, from the cache check through reading the row and caching the new object.
     */
    public synchronized Environment findByPrimaryKey(String _facLib) throws Exception
    {

        // A cache hit returns the shared cached object without touching the database at all.
        Environment environment = getCachedObjectByPrimaryKey(_facLib);
        if (environment != null)
        {
            return environment;
        }

        // Kept outside the try so the finally block can close it; it stays null when getResultSet
        // throws, and then there is nothing to close.
        ResultSet rs = null;
        try
        {
            // getResultSet has already moved to the matching row, so getBusinessObject reads the
            // current row directly; when nothing matches, FinderException is thrown from this call
            // and reaches the caller.
            rs = getResultSet(_facLib);
            // The object returned may be an existing cached instance or a new one registered with
            // the cache by getBusinessObject.
            return (Environment) getBusinessObject(rs);
        }
        finally
        {
            // The result set is closed on every path; a failure while closing is logged and
            // swallowed, so it cannot replace the lookup's own result or exception.
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {
                    Log.error(e.getMessage());
                }
            }
        }
    }

    /**
     * Runs the primary-key SELECT and returns the result set already positioned on its first row,
     * so callers read columns straight away and must not call next() first, or they would skip the
     * match. It throws FinderException when no row has the key, and the caller owns closing the
     * returned set.
     */
    public ResultSet getResultSet(String _facLib) throws Exception
    {
        ResultSet rs = null;

        // Prepared-statement key for the SELECT; it must stay distinct from the DELETE key used in
        // removeByPrimaryKey.
        String pskey = "nl.quarara.fac.db.Environment.findByPrimaryKey1";
        PreparedStatement prep;

        Object inst = null;

        // The same provider supplies both the connection and, through pmd, the table and column
        // names for the SQL text.
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        // Reads use plain getConnection even under an AtomicDBTransaction provider; only
        // removeByPrimaryKey asks for a connection for update.
        DBConnection dbc = provider.getConnection();

        try
        {
            // A statement already registered under pskey on this connection is reused.
            prep = dbc.getPreparedStatement(pskey);
            if (prep == null)
            {
                // Built only when the connection holds no statement under pskey, giving SELECT *
                // FROM followed by prefix and table, then WHERE, the FacLib column and =?;
                // selecting every column keeps all of them readable by name from the returned row.
                prep = dbc.getPreparedStatement(pskey,
                        new StringBuilder(" SELECT *  FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
                                .append(pmd.getFieldName("FacLib", provider)).append("=?").toString());
            }
            // The key is bound as given, so lookups match the stored value exactly, with no
            // trimming.
            prep.setString(1, _facLib);
            prep.executeQuery();
            // The set is taken from the statement after execution and left open for the caller.
            rs = prep.getResultSet();

            // next() both tests for a match and positions the set on it; an empty result becomes
            // FinderException, which findOrCreate catches to create a new Environment.
            if (!rs.next())
            {
                throw new FinderException("Key not found");
            }
        }
        catch (SQLException e)
        {
            // As in removeByPrimaryKey, JSQLException instances are rethrown without logging,
            // while other SQL errors are logged first; FinderException thrown above passes through
            // this catch only if it is itself an SQLException.
            if (!(e instanceof JSQLException))
            {
                Log.error(e.getMessage());
            }
            throw e;
        }
        finally
        {
            provider.returnConnection(dbc);
        }
        return rs;

    }

    /**
     * Returns the cached Environment for this key, or null when no cache is configured or nothing
     * is cached under it. The key is the fixed text 6305357_ followed by the DB id and the FacLib
     * value, so a DB id of D1 and key LIB1 give 6305357_D1LIB1; getBusinessObject builds the same
     * string from a row, and both must stay identical for cache hits.
     */
    public Environment getCachedObjectByPrimaryKey(String _facLib) throws Exception
    {
        Cache cache = DBPersistenceManager.getCache();
        // With caching turned off the method returns null, and callers then go to the database.
        if (cache == null)
        {
            return null;
        }
        Object o = cache.get(new String(new StringBuilder("6305357_").append(dbd.getDBId()).append(_facLib).toString()));

        // The cached entry is cast to Environment; anything else stored under this key would fail
        // here with ClassCastException.
        return (Environment) o;
    }

    /**
     * Every database operation in this class obtains its provider through this method, so all of
     * them use the provider that DBPersistenceManager associates with this manager's DBData.
     */
    public ConnectionProvider getConnectionProvider() throws Exception
    {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }

    /**
     * Returns the shared metadata, which is the same instance for every manager.
     */
    public PersistenceMetaData getPersistenceMetaData()
    {
        return pmd;
    }

    /**
     * Updates every row matching whereClause with setClause and returns the affected row count.
     * Both clauses are written in the object query form that QueryTranslator.translateObjectQuery
     * accepts, not raw SQL, and no prepared statement is used.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        // A plain connection is used; unlike removeByPrimaryKey there is no AtomicDBTransaction
        // branch here.
        DBConnection dbc = provider.getConnection();

        try
        {
            // setClause and whereClause are joined into one string before translation, so both
            // sides of WHERE are translated in one pass. Example: setClause description='X' and
            // whereClause facLib='LIB1' are translated as description='X' WHERE facLib='LIB1',
            // then prefixed with UPDATE, prefix and table, and SET. String.valueOf turns a null
            // setClause into the text null, and append does the same for a null whereClause.
            String update = new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ")
                    .append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause)).append(" WHERE ").append(whereClause).toString(), pmd, provider)).toString();
            // Returns the count reported by the connection; this method makes no cache call,
            // unlike removeByPrimaryKey.
            return dbc.executeUpdate(update);
        }
        catch (SQLException e)
        {
            // Every SQL error is logged here before being rethrown, including JSQLException,
            // unlike the prepared-statement methods above.
            Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connection is returned whether the update succeeds or throws.
            provider.returnConnection(dbc);
        }
    }

    /**
     * Deletes every row matching the translated whereClause and returns the count. For example,
     * whereClause operationArea='A1' becomes DELETE FROM, prefix and table, WHERE, and then the
     * translated condition.
     */
    public int generalDelete(String whereClause) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();

        try
        {
            // Only whereClause passes through translateObjectQuery; the DELETE FROM prefix and
            // table part is built from pmd directly.
            String delete = new StringBuilder("DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
                    .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
            // Unlike removeByPrimaryKey, a count of zero is returned rather than thrown, and no
            // cached object is evicted here.
            return dbc.executeUpdate(delete);
        }
        catch (SQLException e)
        {
            Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connection is returned on both the success and the error path.
            provider.returnConnection(dbc);
        }
    }

    /**
     * Returns the first Environment the query yields, with the query's row limit lowered to one
     * for the duration of the call only.
     */
    public Environment getFirstObject(Query query) throws Exception
    {
        if (query == null)
        {
            // A null query becomes a fresh QueryFactory.create() query with no arguments, unlike
            // the other result methods, which pass this manager and 1000 to create.
            query = QueryFactory.create();
        }
        // The caller's row limit is saved and forced to 1 so that only the first matching object
        // is fetched.
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);
        try
        {
            // The query must be a QueryImplementation or the cast throws ClassCastException; the
            // result of execute is cast to Environment.
            return (Environment) ((QueryImplementation) query).execute(this, (short) 0);
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // Restored in finally even when execute fails, so a query whose limit was 50 still has
            // 50 afterwards and can be reused by the caller.
            query.setMaxObjects(prevMax);
        }
    }

    /**
     * Returns the matching Environment objects as a Collection; this method and the four after it
     * differ only in the short code passed to execute and the cast applied to its result.
     */
    public Collection getCollection(Query query) throws Exception
    {
        if (query == null)
        {
            // A null query is replaced by one created for this manager with no conditions, so
            // getCollection(null) covers the table up to the limit that query carries.
            query = QueryFactory.create(this, null, null, 1000);
        }
        // Queries not created as QueryImplementation fail on this cast with ClassCastException.
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Collection) queryImpl.execute(this, (short) -1);
    }

    /**
     * Same pattern as getCollection but the result of execute is cast to ListIterator.
     */
    public ListIterator getListIterator(Query query) throws Exception
    {
        if (query == null)
        {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ListIterator) queryImpl.execute(this, (short) -2);
    }

    /**
     * Same pattern, with the result cast to a DOM Document.
     */
    public Document getDocument(Query query) throws Exception
    {
        if (query == null)
        {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Document) queryImpl.execute(this, (short) -3);
    }

    /**
     * Same pattern, with the result cast to a DocumentFragment.
     */
    public DocumentFragment getDocumentFragment(Query query) throws Exception
    {
        if (query == null)
        {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (DocumentFragment) queryImpl.execute(this, (short) -4);
    }

    /**
     * Same pattern, with the result cast to an ArrayList.
     */
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
    {
        if (query == null)
        {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ArrayList) queryImpl.execute(this, (short) -5);
    }

    /**
     * Walks from before the first row to the end, turning each row into a business object through
     * the cache; an empty set gives an empty list. The set must not already sit on a row, since
     * the loop's first next() would skip that row.
     */
    protected Collection getCollection(ResultSet rs) throws Exception
    {
        ArrayList result = new ArrayListImpl();
        while (rs.next())
        {
            // Rows whose FacLib is already cached yield the cached instance, so the list can share
            // objects with other callers.
            result.add(getBusinessObject(rs));
        }
        return result;
    }

    /**
     * Wraps all rows in a new document whose root element is data, with one environment child per
     * row, in result-set order.
     */
    protected Document getDocument(ResultSet resultSet) throws Exception
    {
        Document document = domImplementation.createDocument("", "data", null); // NOT NS-aware!!
        // Rows are appended under this root, so an empty result gives a document holding only an
        // empty data element.
        Element root = document.getDocumentElement();

        // The provider is passed down so addBOFieldsToElement can look up column names for every
        // row.
        collectResultElements(resultSet, root, getConnectionProvider());
        return document;
    }

    /**
     * Same rows as getDocument, but placed in a fragment owned by a separate document with a data
     * root. The fragment is not attached to that root; by DOM rules inserting it elsewhere moves
     * only its environment elements, and a different target document has to import it first.
     */
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
    {
        Document document = domImplementation.createDocument("", "data", null); // NOT NS-aware!!
        DocumentFragment documentFragment = document.createDocumentFragment();

        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
    }

    /**
     * Gives each row its own fragment holding one environment element; all fragments share one
     * owner document, and an empty set yields an empty list.
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
    {
        // Fetched once before the loop and reused for every row.
        ConnectionProvider provider = getConnectionProvider();
        Document document = domImplementation.createDocument("", "data", null); // NOT NS-aware!!
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next())
        {
            // A new fragment per row keeps the rows separate, so list index i holds exactly the
            // i-th row.
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("environment"));
            // Fills the environment element with the current row's non-empty columns.
            addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
    }

    /**
     * Like getCollection(ResultSet) but collects the objects into a ListIteratorImpl; the set must
     * likewise be positioned before its first row.
     */
    protected ListIterator getListIterator(ResultSet rs) throws Exception
    {
        ListIterator result = new ListIteratorImpl();
        // Each row is added in order; right after the loop the pointer field is set to 0 so
        // iteration begins at the first added object rather than after the last add.
        while (rs.next())
        {
            result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl) result).pointer = 0;
        return result;
    }

    /**
     * Returns the cached object for this row's FacLib when a cache exists and holds one, so
     * repeated queries hand out the same instance. Otherwise it builds a new Environment_Impl from
     * the current row, passes it to DBPersistenceManager.cache and returns what that call returns.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception
    {

        // The cache may be absent; then every row becomes a new object.
        Cache cache = DBPersistenceManager.getCache();

        if (cache != null)
        {
            ConnectionProvider provider = getConnectionProvider();
            // Builds the same key format as getCachedObjectByPrimaryKey, but from the row's FacLib
            // column read with getObject; its string form has to equal the key callers pass to
            // findByPrimaryKey for the two paths to find the same entry.
            Object o = cache.get(new String(new StringBuilder("6305357_").append(dbd.getDBId()).append(rs.getObject(pmd.getFieldName("FacLib", provider))).toString()));

            // A hit returns the cached object without reading any other column of the row.
            if (o != null)
            {
                return o;
            }
        }

        // Reached on a cache miss or when no cache is configured; the current row supplies the
        // values for the new object.
        Object inst = createBusinessObject(rs);
        // The caller receives the value returned by DBPersistenceManager.cache, not necessarily
        // the local inst.
        return DBPersistenceManager.cache(inst);

    }

    /**
     * Reads the current row into a new Environment_Impl bound to this manager's DBData.
     */
    private Object createBusinessObject(ResultSet rs) throws Exception
    {
        return new Environment_Impl(dbd, rs);
    }

    /**
     * Appends one environment element per remaining row to root, creating nodes through root's
     * owner document, so root may be an element or a fragment. The set must be positioned before
     * its first row, since the loop starts with next().
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
    {
        Document doc = root.getOwnerDocument();

        while (rs.next())
        {
            // appendChild returns the node it added, so rec is the new environment element that
            // receives the columns.
            Node rec = root.appendChild(doc.createElement("environment"));

            addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Writes one child element per non-empty column of the current row into rec, in the same order
     * as the attributes array. Each value is read by the column name pmd gives for the provider,
     * trimmed, and skipped when null or blank, so consumers cannot tell null from blank. Text
     * values go into CDATA sections and the two boolean columns into text nodes. Example: FacLib
     * holding LIB1 padded with spaces gives a faclib element with CDATA LIB1, while a Description
     * of only spaces adds nothing.
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
    {
        provider.getDBMapping();

        // Nodes must be created by rec's owner document, since DOM refuses to append nodes that
        // belong to another document.
        Document doc = rec.getOwnerDocument();

        // o is used only for the two columns read with getObject; s carries the trimmed value for
        // every column in turn.
        Object o;
        String s = null;
        // The assignment inside the condition both tests and trims, so the trimmed value is the
        // one appended; the second test only runs when the column is not null.
        if (((s = rs.getString(pmd.getFieldName("FacLib", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            // Element names are lower-case forms of the field names; renaming one changes the XML
            // shape returned by every DOM result method of this class.
            rec.appendChild(doc.createElement(("faclib"))).appendChild(doc.createCDATASection(s));
        }

        // Each following block repeats the FacLib pattern for one more column: read, trim, skip
        // when empty, else one element with a CDATA section.
        if (((s = rs.getString(pmd.getFieldName("Description", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("description"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("OperationArea", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("operationarea"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DataLib", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("datalib"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ProgramLib", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("programlib"))).appendChild(doc.createCDATASection(s));
        }

        // Five name and short-name pairs follow, numbered 1 to 5, each pair appearing name first.
        if (((s = rs.getString(pmd.getFieldName("Name1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("name1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortName1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortname1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("Name2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("name2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortName2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortname2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("Name3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("name3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortName3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortname3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("Name4", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("name4"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortName4", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortname4"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("Name5", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("name5"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortName5", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortname5"))).appendChild(doc.createCDATASection(s));
        }

        // Debtor, creditor and relation each get a name and a short name, in that order.
        if (((s = rs.getString(pmd.getFieldName("NameDebtor", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("namedebtor"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortNameDebtor", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortnamedebtor"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("NameCreditor", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("namecreditor"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortNameCreditor", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortnamecreditor"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("NameRelation", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("namerelation"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("ShortNameRelation", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("shortnamerelation"))).appendChild(doc.createCDATASection(s));
        }

        // Read with getObject and String.valueOf rather than getString, and placed in a text node
        // instead of CDATA. Example: a Boolean.TRUE value yields an accountingprinciple2isused
        // element with text true; the exact text is the string form of whatever object the driver
        // returns for this column.
        if (((o = rs.getObject(pmd.getFieldName("AccountingPrinciple2IsUsed", provider))) != null) && ((s = String.valueOf(o).trim())
                .length() > 0))
        {
            rec.appendChild(doc.createElement(("accountingprinciple2isused"))).appendChild(doc.createTextNode(s));
        }

        // Four AP name and short-name pairs follow, numbered 1 to 4.
        if (((s = rs.getString(pmd.getFieldName("APName1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apname1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APShortName1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apshortname1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APName2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apname2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APShortName2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apshortname2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APName3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apname3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APShortName3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apshortname3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APName4", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apname4"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("APShortName4", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("apshortname4"))).appendChild(doc.createCDATASection(s));
        }

        // Three CMS name and short-name pairs follow, numbered 1 to 3.
        if (((s = rs.getString(pmd.getFieldName("CMSName1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("cmsname1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("CMSShortName1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("cmsshortname1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("CMSName2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("cmsname2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("CMSShortName2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("cmsshortname2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("CMSName3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("cmsname3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("CMSShortName3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("cmsshortname3"))).appendChild(doc.createCDATASection(s));
        }

        // The second boolean column, handled like AccountingPrinciple2IsUsed: object value,
        // String.valueOf, trimmed, then a plain text node.
        if (((o = rs.getObject(pmd.getFieldName("GovernmentActivated", provider))) != null) && ((s = String.valueOf(o).trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("governmentactivated"))).appendChild(doc.createTextNode(s));
        }

        // BespokeWorkLib sits between the boolean column and the DIRC columns, matching its place
        // in the attributes array.
        if (((s = rs.getString(pmd.getFieldName("BespokeWorkLib", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("bespokeworklib"))).appendChild(doc.createCDATASection(s));
        }

        // Six DIRC name and short pairs follow, numbered 0 to 5, unlike the Name, AP and CMS
        // groups, which start at 1.
        if (((s = rs.getString(pmd.getFieldName("DIRCName0", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircname0"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCShort0", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircshort0"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCName1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircname1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCShort1", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircshort1"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCName2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircname2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCShort2", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircshort2"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCName3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircname3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCShort3", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircshort3"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCName4", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircname4"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCShort4", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircshort4"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCName5", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircname5"))).appendChild(doc.createCDATASection(s));
        }

        if (((s = rs.getString(pmd.getFieldName("DIRCShort5", provider))) != null) && ((s = s.trim()).length() > 0))
        {
            rec.appendChild(doc.createElement(("dircshort5"))).appendChild(doc.createCDATASection(s));
        }
    }

    /**
     * Each call returns a new query from QueryFactory bound to this manager.
     */
    public ExecutableQuery getExecutableQuery()
    {
        return QueryFactory.create(this);
    }

    /**
     * The single primary-key attribute, written as in the metadata (facLib), whereas the SQL code
     * passes FacLib to pmd.getFieldName.
     */
    static final String[] keys =
    { "facLib" };

    /**
     * Returns the shared static array itself, so callers must not change its contents.
     */
    public String[] getKeyNames()
    {
        return keys;
    }

    /**
     * Metadata for all 50 attributes, in the same order as the elements written by
     * addBOFieldsToElement; adding a column means an entry here and a matching block there. Each
     * entry gives a name, three text keys, a format, a Java type, size, precision, default value
     * and flags, with isNullable set to false on every entry. Text fields use String with sizes
     * such as 10 for the library fields and 35 for names; the two boolean fields use primitive
     * boolean, size 0 and default false.
     */
    static final AttributeMeta[] attributes =
    { new FieldMetaImpl("facLib", // name
            "txt-fac-lib", // idKey
            "txt-fac-lib-short", // txtKeyShort
            "txt-fac-lib-description", // txtKeyDescription
            "text", // format
            java.lang.String.class, // type
            10, // size
            0, // precision
            (String) null, // defaultValue
            "false", // isNullable
            "false", // forDisplay
            "", // urlKeyValue
            "", // depID
            false, // autoLoad
            false, // lookUpOnly
            null, null), // const. (enum) values
            new FieldMetaImpl("description", // name
                    "txt-description", // idKey
                    "txt-description-short", // txtKeyShort
                    "txt-description-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    50, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("operationArea", // name
                    "txt-operation-area", // idKey
                    "txt-operation-area-short", // txtKeyShort
                    "txt-operation-area-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    3, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dataLib", // name
                    "txt-data-lib", // idKey
                    "txt-data-lib-short", // txtKeyShort
                    "txt-data-lib-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("programLib", // name
                    "txt-program-lib", // idKey
                    "txt-program-lib-short", // txtKeyShort
                    "txt-program-lib-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("name1", // name
                    "txt-name1", // idKey
                    "txt-name1-short", // txtKeyShort
                    "txt-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortName1", // name
                    "txt-short-name1", // idKey
                    "txt-short-name1-short", // txtKeyShort
                    "txt-short-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("name2", // name
                    "txt-name2", // idKey
                    "txt-name2-short", // txtKeyShort
                    "txt-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortName2", // name
                    "txt-short-name2", // idKey
                    "txt-short-name2-short", // txtKeyShort
                    "txt-short-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("name3", // name
                    "txt-name3", // idKey
                    "txt-name3-short", // txtKeyShort
                    "txt-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortName3", // name
                    "txt-short-name3", // idKey
                    "txt-short-name3-short", // txtKeyShort
                    "txt-short-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("name4", // name
                    "txt-name4", // idKey
                    "txt-name4-short", // txtKeyShort
                    "txt-name4-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortName4", // name
                    "txt-short-name4", // idKey
                    "txt-short-name4-short", // txtKeyShort
                    "txt-short-name4-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("name5", // name
                    "txt-name5", // idKey
                    "txt-name5-short", // txtKeyShort
                    "txt-name5-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortName5", // name
                    "txt-short-name5", // idKey
                    "txt-short-name5-short", // txtKeyShort
                    "txt-short-name5-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("nameDebtor", // name
                    "txt-name-debtor", // idKey
                    "txt-name-debtor-short", // txtKeyShort
                    "txt-name-debtor-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortNameDebtor", // name
                    "txt-short-name-debtor", // idKey
                    "txt-short-name-debtor-short", // txtKeyShort
                    "txt-short-name-debtor-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("nameCreditor", // name
                    "txt-name-creditor", // idKey
                    "txt-name-creditor-short", // txtKeyShort
                    "txt-name-creditor-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortNameCreditor", // name
                    "txt-short-name-creditor", // idKey
                    "txt-short-name-creditor-short", // txtKeyShort
                    "txt-short-name-creditor-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("nameRelation", // name
                    "txt-name-relation", // idKey
                    "txt-name-relation-short", // txtKeyShort
                    "txt-name-relation-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("shortNameRelation", // name
                    "txt-short-name-relation", // idKey
                    "txt-short-name-relation-short", // txtKeyShort
                    "txt-short-name-relation-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("accountingPrinciple2IsUsed", // name
                    "txt-accounting-principle2-is-used", // idKey
                    "txt-accounting-principle2-is-used-short", // txtKeyShort
                    "txt-accounting-principle2-is-used-description", // txtKeyDescription
                    "boolean", // format
                    java.lang.Boolean.TYPE, // type
                    0, // size
                    0, // precision
                    "false", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPName1", // name
                    "txt-a-p-name1", // idKey
                    "txt-a-p-name1-short", // txtKeyShort
                    "txt-a-p-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    25, // size
                    0, // precision
                    "Fiscaal", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPShortName1", // name
                    "txt-a-p-short-name1", // idKey
                    "txt-a-p-short-name1-short", // txtKeyShort
                    "txt-a-p-short-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    "Fiscaal", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPName2", // name
                    "txt-a-p-name2", // idKey
                    "txt-a-p-name2-short", // txtKeyShort
                    "txt-a-p-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    25, // size
                    0, // precision
                    "Bedrijfseconomisch", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPShortName2", // name
                    "txt-a-p-short-name2", // idKey
                    "txt-a-p-short-name2-short", // txtKeyShort
                    "txt-a-p-short-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    "Bedr.econ.", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPName3", // name
                    "txt-a-p-name3", // idKey
                    "txt-a-p-name3-short", // txtKeyShort
                    "txt-a-p-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    25, // size
                    0, // precision
                    "Budget", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPShortName3", // name
                    "txt-a-p-short-name3", // idKey
                    "txt-a-p-short-name3-short", // txtKeyShort
                    "txt-a-p-short-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    "Budget", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPName4", // name
                    "txt-a-p-name4", // idKey
                    "txt-a-p-name4-short", // txtKeyShort
                    "txt-a-p-name4-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    25, // size
                    0, // precision
                    "Werkelijk", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("aPShortName4", // name
                    "txt-a-p-short-name4", // idKey
                    "txt-a-p-short-name4-short", // txtKeyShort
                    "txt-a-p-short-name4-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    "Werkelijk", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("cMSName1", // name
                    "txt-c-m-s-name1", // idKey
                    "txt-c-m-s-name1-short", // txtKeyShort
                    "txt-c-m-s-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("cMSShortName1", // name
                    "txt-c-m-s-short-name1", // idKey
                    "txt-c-m-s-short-name1-short", // txtKeyShort
                    "txt-c-m-s-short-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("cMSName2", // name
                    "txt-c-m-s-name2", // idKey
                    "txt-c-m-s-name2-short", // txtKeyShort
                    "txt-c-m-s-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("cMSShortName2", // name
                    "txt-c-m-s-short-name2", // idKey
                    "txt-c-m-s-short-name2-short", // txtKeyShort
                    "txt-c-m-s-short-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("cMSName3", // name
                    "txt-c-m-s-name3", // idKey
                    "txt-c-m-s-name3-short", // txtKeyShort
                    "txt-c-m-s-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("cMSShortName3", // name
                    "txt-c-m-s-short-name3", // idKey
                    "txt-c-m-s-short-name3-short", // txtKeyShort
                    "txt-c-m-s-short-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("governmentActivated", // name
                    "txt-government-activated", // idKey
                    "txt-government-activated-short", // txtKeyShort
                    "txt-government-activated-description", // txtKeyDescription
                    "boolean", // format
                    java.lang.Boolean.TYPE, // type
                    0, // size
                    0, // precision
                    "false", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("bespokeWorkLib", // name
                    "txt-bespoke-work-lib", // idKey
                    "txt-bespoke-work-lib-short", // txtKeyShort
                    "txt-bespoke-work-lib-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    10, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCName0", // name
                    "txt-d-i-r-c-name0", // idKey
                    "txt-d-i-r-c-name0-short", // txtKeyShort
                    "txt-d-i-r-c-name0-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    "Verkoop", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCShort0", // name
                    "txt-d-i-r-c-short0", // idKey
                    "txt-d-i-r-c-short0-short", // txtKeyShort
                    "txt-d-i-r-c-short0-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    "Verkoop", // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCName1", // name
                    "txt-d-i-r-c-name1", // idKey
                    "txt-d-i-r-c-name1-short", // txtKeyShort
                    "txt-d-i-r-c-name1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCShort1", // name
                    "txt-d-i-r-c-short1", // idKey
                    "txt-d-i-r-c-short1-short", // txtKeyShort
                    "txt-d-i-r-c-short1-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCName2", // name
                    "txt-d-i-r-c-name2", // idKey
                    "txt-d-i-r-c-name2-short", // txtKeyShort
                    "txt-d-i-r-c-name2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCShort2", // name
                    "txt-d-i-r-c-short2", // idKey
                    "txt-d-i-r-c-short2-short", // txtKeyShort
                    "txt-d-i-r-c-short2-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCName3", // name
                    "txt-d-i-r-c-name3", // idKey
                    "txt-d-i-r-c-name3-short", // txtKeyShort
                    "txt-d-i-r-c-name3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCShort3", // name
                    "txt-d-i-r-c-short3", // idKey
                    "txt-d-i-r-c-short3-short", // txtKeyShort
                    "txt-d-i-r-c-short3-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCName4", // name
                    "txt-d-i-r-c-name4", // idKey
                    "txt-d-i-r-c-name4-short", // txtKeyShort
                    "txt-d-i-r-c-name4-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCShort4", // name
                    "txt-d-i-r-c-short4", // idKey
                    "txt-d-i-r-c-short4-short", // txtKeyShort
                    "txt-d-i-r-c-short4-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCName5", // name
                    "txt-d-i-r-c-name5", // idKey
                    "txt-d-i-r-c-name5-short", // txtKeyShort
                    "txt-d-i-r-c-name5-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    35, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            new FieldMetaImpl("dIRCShort5", // name
                    "txt-d-i-r-c-short5", // idKey
                    "txt-d-i-r-c-short5-short", // txtKeyShort
                    "txt-d-i-r-c-short5-description", // txtKeyDescription
                    "text", // format
                    java.lang.String.class, // type
                    15, // size
                    0, // precision
                    (String) null, // defaultValue
                    "false", // isNullable
                    "false", // forDisplay
                    "", // urlKeyValue
                    "", // depID
                    false, // autoLoad
                    false, // lookUpOnly
                    null, null), // const. (enum) values
            };

    /**
     * Returns the shared metadata array directly, the same array getAttribute searches, so callers
     * must not modify it.
     */
    public AttributeMeta[] getAttributes()
    {
        return attributes;
    }

    /**
     * Reports the Environment interface, not Environment_Impl, as the managed type.
     */
    public Class getClassType()
    {
        return Environment.class;
    }

    /**
     * The key column facLib also serves as the name field.
     */
    public String getNameField()
    {
        return "facLib";
    }

    /**
     * The description field is facLib as well, so name and description of an Environment are the
     * same value.
     */
    public String getDescriptionField()
    {
        return "facLib";
    }

    /**
     * Text key for the entity itself, following the same txt- naming as the per-attribute keys in
     * the metadata.
     */
    public String getTextKey()
    {
        return "txt-environment";
    }

    public String getTextKeyShort()
    {
        return "txt-environment-short";
    }

    public String getTextKeyDescription()
    {
        return "txt-environment-description";
    }

    /**
     * Linear, case-sensitive search by metadata name: facLib returns the first entry, while FacLib
     * returns null, as do a null name and an unknown one. When names repeat, the first match wins.
     */
    public AttributeMeta getAttribute(String name)
    {
        if (attributes == null || name == null)
        {
            return null;
        }
        for (int i = 0; i < attributes.length; i++)
        {
            // String.equals is case-sensitive, so callers must pass the lower-camel metadata name,
            // not the column-style name used with pmd.
            if (name.equals(attributes[i].getName()))
            {
                return attributes[i];
            }
        }
        return null;

    }

}
