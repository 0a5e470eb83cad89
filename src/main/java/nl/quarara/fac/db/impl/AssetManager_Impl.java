/*
 * Maps the rows of one asset table to Asset_Impl objects and back. It keeps a manager per DBData
 * and asks the shared PersistenceMetaData for table and column names under that DBData's
 * connection provider. Key-based calls try the cache first. findByPrimaryKey and
 * removeByPrimaryKey look up an entry built from the DB id and the three key parts, while
 * getBusinessObject turns a ResultSet row into an object by reusing a cached one or building and
 * caching a new one. Query-based calls hand a Query to QueryImplementation.execute with this
 * manager, and the ResultSet overloads turn rows into lists, iterators or DOM nodes, with
 * addBOFieldsToElement writing one element per non-blank column.
 */
package nl.quarara.fac.db.impl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCodeManagerFactory;
import nl.quarara.fac.db.AssetDataBean;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.AssetTypeManagerFactory;
import nl.quarara.fac.db.AssetValueManagerFactory;
import nl.quarara.fac.db.FinancialDimensionHistoryManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.fac.db.WozValueManagerFactory;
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
 * Managers are only made through getInstance because the constructor is private; each one serves a
 * single DBData and answers both data calls and the metadata calls at the end of the class.
 */
public class AssetManager_Impl extends BusinessObjectManager implements AssetManager {
    /**
     * Application name passed to DBData.getDefaultDBData by the no-argument getInstance.
     */
    private static final String APPLICATION="fac";
    /**
     * Shared by every manager to create the DOM documents that the document-building methods
     * return.
     */
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    /**
     * Source of every table and column name used in the SQL and in the column reads below; names
     * are looked up per provider rather than written into the statements.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataAsset.getInstance();
    /**
     * Maps each DBData to its manager; Hashtable compares keys with equals and hashCode, so lookup
     * depends on how DBData defines them.
     */
    private static Hashtable instances = new Hashtable();

    /**
     * Private, so a manager can only come from getInstance, which stores it in instances.
     */
    private AssetManager_Impl(DBData dbData) {
        dbd = dbData;
    }

    /**
     * Goes through the DBData variant with the default DBData for this application, so it returns
     * the manager stored for that DBData.
     */
    public static AssetManager getInstance() {
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    /**
     * Returns the manager stored for dbd, creating and storing one on first use. A null dbd is
     * rejected with IllegalArgumentException before the lookup, which matters because
     * Hashtable.get would otherwise throw NullPointerException on a null key.
     */
    public static AssetManager getInstance(DBData dbd) {
        if (dbd == null) {
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }
        AssetManager_Impl inst = (AssetManager_Impl) instances.get(dbd);
        if (inst == null) {
            inst = new AssetManager_Impl(dbd);
            instances.put(dbd, inst);
        }
        return inst;
    }
    public DBData getDBData() {
        return dbd;
    }

    /**
     * The database this manager works against; it selects the connection provider and is also part
     * of every cache key built here.
     */
    private DBData dbd;

    /**
     * Builds an Asset_Impl from the bean for this manager's database and calls assureStorage on it
     * before returning it; exceptions from either step reach the caller.
     */
    public Asset create(AssetDataBean bean) throws Exception {
        Asset_Impl impl = new Asset_Impl(dbd, bean);
        impl.assureStorage();
        return impl;
    }
    
    /**
     * Same as the bean variant, but the object starts from only the three key values.
     */
    public Asset create(String _companyId, String _cora, String _id) throws Exception {
        Asset_Impl impl = new Asset_Impl(dbd, _companyId, _cora, _id);
        impl.assureStorage();

        return (Asset) impl;
    }

    /**
     * Reads the three key columns of the current row into a new AssetPK, asking the metadata for
     * each column name under this provider; the ResultSet must already be positioned on a row.
     */
    private AssetPK getPK(ResultSet rs) throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        AssetPK inst = new AssetPK();
        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        inst.setCora(rs.getString(pmd.getFieldName("Cora", provider)));
        inst.setId(rs.getString(pmd.getFieldName("Id", provider)));

        return inst;
    }

    /**
     * Only a FinderException, which getResultSet throws when no row matches, leads to creation.
     * Any other exception from the lookup reaches the caller and nothing is created. Example: key
     * 001, A, 42 with no stored row gives a new asset built from those three values.
     */
    public Asset findOrCreate(AssetPK key) throws Exception{
        Asset obj;
        try {
            obj = this.findByPrimaryKey(key);
        } catch (FinderException e) {
            obj = this.create(key.getCompanyId(), key.getCora(), key.getId());
        }
        return obj;
    }

    /**
     * Works like create(bean) but discards the new object, so a caller that needs the object
     * should use create.
     */
    public void add(AssetDataBean inst) throws Exception {
        Asset_Impl impl = new Asset_Impl(dbd, inst);
        impl.assureStorage();
    }

    /**
     * Deletes the row matching all three key parts and drops any cached object for that key. If no
     * row matches, RemoveException is thrown and the cache is left as it was.
     */
    public void removeByPrimaryKey(AssetPK key) throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        // if object in cache, get it
        Asset cachedObject = this.getCachedObjectByPrimaryKey(key);

        DBConnection dbc = null;
        // Inside an AtomicDBTransaction the connection is requested for the cached object, which
        // is null when nothing is cached; otherwise a plain connection is taken. This is why the
        // cache lookup has to happen before the connection is chosen.
        if(provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
        else
            dbc = provider.getConnection();
        PreparedStatement prep;

        // Statements are prepared once per connection and found again by this key, so the key must
        // stay tied to this one SQL text.
        String pskey = "nl.quarara.fac.db.Asset.removeByPrimaryKey";

        try {
            // The one-argument getPreparedStatement returns null when this connection has not
            // prepared the key yet; the two-argument form then prepares the text and registers it
            // under the key.
            if ((prep = dbc.getPreparedStatement(pskey)) == null) {
                prep = dbc.getPreparedStatement(pskey,
                   " DELETE FROM "
                 + provider.getPrefix()
                 + pmd.getTableName(provider)
                 + " WHERE "
                 + pmd.getFieldName("CompanyId", provider) + "=?"
                 + " AND "
                 + pmd.getFieldName("Cora", provider) + "=?"
                 + " AND "
                 + pmd.getFieldName("Id", provider) + "=?"
                 );
            }


            // Parameter order follows the WHERE clause: companyId, then cora, then id.
            prep.setString(1, key.getCompanyId());
            prep.setString(2, key.getCora());
            prep.setString(3, key.getId());
            // x is the number of deleted rows; zero means no row had this key.
            int x = prep.executeUpdate();
            if (x == 0) throw new RemoveException("Key not found");
            // The object is taken out of the cache only after a delete that removed a row, so a
            // failed delete leaves any cached object in place.
            if (cachedObject != null)
                DBPersistenceManager.removeFromCache(cachedObject);
        }
        catch (SQLException e) {
            // JSQLExceptions are rethrown without logging, and other SQLExceptions are logged
            // first; in both cases the exception reaches the caller.
            if(!(e instanceof JSQLException))
                Log.error(e.getMessage());

            throw e;
        }
        finally {
            // Runs on success and on failure, so the connection goes back to the provider either
            // way.
            provider.returnConnection(dbc);
        }
    }

    /**
     * A cache hit returns without touching the database. Otherwise getResultSet returns a result
     * already moved onto the matching row, which is why getBusinessObject can read it without
     * calling next. That call checks the cache again using the row's own values and caches the
     * object it builds.
     */
    public synchronized Asset findByPrimaryKey(AssetPK key) throws Exception {
        Asset asset = this.getCachedObjectByPrimaryKey(key);
        if (null != asset) return asset;

        ResultSet rs = null;
        try {
            rs = getResultSet(key);
            return (Asset) getBusinessObject(rs);
        } finally {
            // The result set is closed here because getResultSet leaves it open for its caller. A
            // failing close is only logged, so it never replaces the returned object or an
            // exception already thrown.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignore) {
                    Log.error(ignore.getMessage());
                }
            }
        }
    }

    /**
     * Runs the key SELECT and returns the ResultSet positioned on the first matching row, or
     * throws FinderException when no row matches; closing the result set is left to the caller.
     */
    public ResultSet getResultSet(AssetPK key) throws Exception {
        ResultSet rs = null;

        String pskey = "nl.quarara.fac.db.Asset.findByPrimaryKey1";

        Object inst = null;
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        DBConnection dbc = provider.getConnection();
        PreparedStatement prep;

        try {
            if ((prep = dbc.getPreparedStatement(pskey)) == null) {
                prep = dbc.getPreparedStatement(pskey,
                   " SELECT * "
                 + " FROM "
                 + provider.getPrefix()
                 + pmd.getTableName(provider)
                 + " WHERE "
                 + pmd.getFieldName("CompanyId", provider) + "=?"
                 + " AND "
                 + pmd.getFieldName("Cora", provider) + "=?"
                 + " AND "
                 + pmd.getFieldName("Id", provider) + "=?"
                 );
            }

            prep.setString(1, key.getCompanyId());
            prep.setString(2, key.getCora());
            prep.setString(3, key.getId());

            prep.executeQuery();
            rs = prep.getResultSet();

            // Calling next here both tests for a match and puts the cursor on the row that the
            // caller will read.
            if (!rs.next()) throw new FinderException("Key not found");
        }
        catch (SQLException e) {
            if(!(e instanceof JSQLException))
                Log.error(e.getMessage());

            throw e;
        }
        finally {
            provider.returnConnection(dbc);
        }

        return rs;
    }

    /**
     * Returns the cached Asset for key in this database, or null when there is no cache or no
     * entry. A null key part is appended as the text null, the same way a null column value is
     * appended in getBusinessObject, so both sides still build the same key.
     */
    public Asset getCachedObjectByPrimaryKey(AssetPK key) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache == null) return null;
        // The key is the fixed prefix, then dbd.getDBId(), then companyId, cora and id, each after
        // a NUL character, which no key column can hold. This lets the same key in two databases
        // map to different entries. It has to match the key built in getBusinessObject exactly.
        Object o = cache.get(new String(
            (new StringBuilder("-959831382_"))
           .append(dbd.getDBId())

           .append("\0").append(
                    key.getCompanyId()

                   )
           
           .append("\0").append(
                    key.getCora()

                   )
           
           .append("\0").append(
                    key.getId()

                   )
           
            .toString()
           ));
       return (Asset) o;
    }
    

    /**
     * Looked up again on every call, so each method asks DBPersistenceManager for the provider of
     * this manager's DBData at the time it runs.
     */
    public ConnectionProvider getConnectionProvider() throws Exception {
        return DBPersistenceManager.getConnectionProvider(dbd);
    }
    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }




    /**
     * Returns the highest Id among the given company's rows whose Credit is false, or null when
     * none match. MAX over no rows yields SQL NULL, and getString returns null for it. The maximum
     * follows the column's ordering: for a character column '9' sorts above '10'.
     */
    public String getAssetIdMax(String _companyId) throws Exception {
        ResultSet rs = null;
        String result = null;
        ConnectionProvider provider = this.getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();

        DBConnection dbc = provider.getConnection();
        PreparedStatement prep;

        try {
            String pskey = "nl.quarara.fac.db.Asset.getAssetIdMax_-1417777467";
            if ( (prep = dbc.getPreparedStatement(pskey)) == null) {
              prep = dbc.getPreparedStatement(pskey,
                  " SELECT " +
                  "  MAX(" + pmd.getFieldName("Id", provider) + ")" +
                  " FROM " +
                  provider.getPrefix() +
                  pmd.getTableName(provider) +
                  " WHERE " +
                  pmd.getFieldName("CompanyId", provider) + "=? " +
                  " AND " +
                  pmd.getFieldName("Credit", provider) + "=? ",
                
              0);

            }
            // Both values are bound with the JDBC type that the mapping gives for the logical type
            // name, so the boolean is sent in whatever form this database's mapping uses.
            prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));
            prep.setObject(2, Boolean.FALSE, mapping.getJDBCTypeFor("boolean"));

            rs = prep.executeQuery();

            // An aggregate query returns one row even when nothing matches, so next is true and a
            // null result comes from the column value itself.
            if (rs.next())
                result = rs.getString(1);

        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            // Close failures are swallowed here without logging, unlike in findByPrimaryKey.
            if (rs != null)try {
                rs.close();
            } catch (Exception ignore) {
            }

            provider.returnConnection(dbc);
        }

        return result;
    }

    /**
     * Same query as getAssetIdMax, but restricted to rows whose Credit is true, so the highest id
     * is found separately for credits and for other assets of a company. Its statement key differs
     * in the method part, which keeps the two prepared statements apart on a connection.
     */
    public String getCreditIdMax(String _companyId) throws Exception {
        ResultSet rs = null;
        String result = null;
        ConnectionProvider provider = this.getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();

        DBConnection dbc = provider.getConnection();
        PreparedStatement prep;

        try {
            String pskey = "nl.quarara.fac.db.Asset.getCreditIdMax_-1417777467";
            if ( (prep = dbc.getPreparedStatement(pskey)) == null) {
              prep = dbc.getPreparedStatement(pskey,
                  " SELECT " +
                  "  MAX(" + pmd.getFieldName("Id", provider) + ")" +
                  " FROM " +
                  provider.getPrefix() +
                  pmd.getTableName(provider) +
                  " WHERE " +
                  pmd.getFieldName("CompanyId", provider) + "=? " +
                  " AND " +
                  pmd.getFieldName("Credit", provider) + "=? ",
                
              0);

            }
            prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));
            // Binding TRUE here instead of FALSE is the only difference from getAssetIdMax.
            prep.setObject(2, Boolean.TRUE, mapping.getJDBCTypeFor("boolean"));

            rs = prep.executeQuery();

            if (rs.next())
                result = rs.getString(1);

        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            if (rs != null)try {
                rs.close();
            } catch (Exception ignore) {
            }

            provider.returnConnection(dbc);
        }

        return result;
    }


    /**
     * Runs an UPDATE over the asset table from caller-supplied text. setClause and whereClause are
     * joined with WHERE and passed to QueryTranslator.translateObjectQuery as one string, together
     * with this entity's metadata. Example: setClause state = 1 and whereClause companyId = '001'
     * reach the translator as state = 1 WHERE companyId = '001'. Returns the row count from
     * executeUpdate; this method removes no cache entries.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        DBConnection dbc = provider.getConnection();

        try {
            String update =
                  "UPDATE "
                + provider.getPrefix()
                + pmd.getTableName(provider)
                + " SET "
                + QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);

            // The text changes from call to call, so it is executed directly on the connection
            // instead of through a keyed prepared statement.
            return dbc.executeUpdate(update);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Deletes the rows matched by whereClause after translating it the same way generalUpdate
     * does, and returns the number of rows removed; this method removes no cache entries.
     */
    public int generalDelete(String whereClause) throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        provider.getDBMapping();

        DBConnection dbc = provider.getConnection();

        try {
            String delete =
                  "DELETE FROM "
                + provider.getPrefix()
                + pmd.getTableName(provider)
                + " WHERE "
                + QueryTranslator.translateObjectQuery(whereClause, pmd, provider);

            return dbc.executeUpdate(delete);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Returns the first object matched by the query, using a new default query when query is null.
     * The limit is forced to 1 for the call and restored in finally, so the caller's query keeps
     * its own limit even when execute throws. Example: a query with limit 50 runs with 1 and is
     * back at 50 afterwards.
     */
    public Asset getFirstObject(Query query) throws Exception {
        if ( query == null ) {
          query = QueryFactory.create() ;
        }
        int prevMax = query.getMaxObjects() ;
        query.setMaxObjects(1) ;
        try {
          return (Asset) ((QueryImplementation)query).execute(this, (short) 0) ;
        }
        catch ( Exception e ) {
          throw e ;
        }
        finally { 
          query.setMaxObjects(prevMax) ;
        }
    }

    /**
     * A null query is replaced by one made with QueryFactory.create for this manager, and the
     * execute result is cast to Collection. The iterator, document, fragment and fragment-list
     * variants below follow the same pattern, each casting to its own return type.
     */
    public Collection getCollection(Query query) throws Exception {
        if (query == null)
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Collection) queryImpl.execute(this, (short) -1);
    }
    
    public ListIterator getListIterator(Query query) throws Exception {
        if (query == null)
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ListIterator) queryImpl.execute(this, (short) -2);
    }

    public Document getDocument(Query query) throws Exception {
        if (query == null)
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Document) queryImpl.execute(this, (short) -3);
    }

    public DocumentFragment getDocumentFragment(Query query) throws Exception {
        if (query == null)
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (DocumentFragment) queryImpl.execute(this, (short) -4);
    }

    /**
     * Unlike getDocumentFragment, the result is a list with one fragment per row rather than a
     * single fragment.
     */
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
        if (query == null)
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ArrayList) queryImpl.execute(this, (short) -5);
    }


    /**
     * Reads from the current cursor position onward. Each row goes through getBusinessObject, so
     * rows already cached come back as their cached objects and the others are cached as they are
     * built. An empty result gives an empty list.
     */
    protected Collection getCollection(ResultSet rs) throws Exception {
        ArrayList result = new ArrayListImpl();
        while (rs.next()) result.add(getBusinessObject(rs));
        return result;
    }
    /**
     * Creates a new document whose root element is data and appends one asset element per row;
     * with no rows the root stays empty.
     */
    protected Document getDocument(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();
        collectResultElements(resultSet, root, getConnectionProvider());
        return document;
    }
    /**
     * The fragment belongs to a new document but is not attached to it, so the caller can append
     * its asset elements wherever they are needed.
     */
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        DocumentFragment documentFragment = document.createDocumentFragment();
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
    }
    /**
     * Gives each row its own fragment holding a single asset element; all fragments share one
     * owner document.
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
        ConnectionProvider provider = this.getConnectionProvider();
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()) {
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("asset"));
            addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
    }
    /**
     * Resetting pointer to 0 after filling makes iteration start at the first row instead of where
     * the add calls left the cursor.
     */
    protected ListIterator getListIterator(ResultSet rs) throws Exception {
        ListIterator result = new ListIteratorImpl();
        while (rs.next()) result.add(getBusinessObject(rs));
        ((ListIteratorImpl) result).pointer = 0;
        return result;
    }
    /**
     * Returns the cached object for the current row's key when there is one. Otherwise it builds
     * an Asset_Impl from the row and returns whatever DBPersistenceManager.cache returns for it.
     * When there is no cache, every call builds a new object.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache != null) {
            ConnectionProvider provider = this.getConnectionProvider();
            // This key must be built exactly as in getCachedObjectByPrimaryKey: the same fixed
            // prefix, then the DB id, then companyId, cora and id, each after a NUL character. Any
            // change to one method has to be made in the other too, or cache lookups by key stop
            // matching cached rows. The values are appended as returned by getObject, so their
            // string form must equal the AssetPK getters.
            Object o = cache.get(new String(
                (new StringBuilder("-959831382_"))
               .append(dbd.getDBId())

               .append("\0").append(
                      rs.getObject(pmd.getFieldName("CompanyId", provider))

                      )
               
               .append("\0").append(
                      rs.getObject(pmd.getFieldName("Cora", provider))

                      )
               
               .append("\0").append(
                      rs.getObject(pmd.getFieldName("Id", provider))

                      )
               
                .toString()
               ));
            // A cache hit returns before any object is built from the row.
            if (o != null) return o;
        }
        return DBPersistenceManager.cache(createBusinessObject(rs));
    }
    /**
     * The new object is built from the row at the cursor's current position.
     */
    private Object createBusinessObject(ResultSet rs) throws Exception {
        return new Asset_Impl(dbd, rs);
    }
    /**
     * Moves the cursor through every remaining row and appends one asset child under root per row,
     * created by root's owner document.
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
        Document doc = root.getOwnerDocument();
        while (rs.next()) {
            Node rec = root.appendChild(doc.createElement("asset"));
            addBOFieldsToElement(rs, rec, provider);
        }
    }
    /**
     * Adds one child element to rec for each non-blank column, named after the attribute in lower
     * case. Text columns are trimmed and stored as CDATA. Numbers, booleans, dates and decimals
     * are turned into text with String.valueOf and stored as text nodes. Null or blank values
     * produce no element. Example: a description of '  Pump ' becomes a description element
     * holding CDATA Pump, and a null state adds no state element.
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {

        provider.getDBMapping();
        Document doc = rec.getOwnerDocument();

        // used below
        Object o = null;
        String s = null;

        
        
       // The assignments inside the condition leave s holding the trimmed value when the element
       // is written, so surrounding blanks never reach the output.
       if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("companyid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("Cora", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("cora")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("Id", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("id")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("TypeCompanyId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("typecompanyid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("TypeId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("typeid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("Description", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("description")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       // getObject keeps the column's native type, and String.valueOf gives its usual text, such
       // as 3 for an integer state of three.
       if ((o = rs.getObject(pmd.getFieldName("State", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("state")).
               appendChild(doc.createTextNode(s));
       }            
       if ((s = rs.getString(pmd.getFieldName("ParentCora", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("parentcora")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("ParentId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("parentid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("CurrentCapitalization", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("currentcapitalization")).
               appendChild(doc.createTextNode(s));
       }            
       if ((o = rs.getObject(pmd.getFieldName("StartUseYear", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("startuseyear")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("StartUsePeriod", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("startuseperiod")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("HistoricalYear", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("historicalyear")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("HistoricalPeriod", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("historicalperiod")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       // getDate returns a java.sql.Date, whose text form is yyyy-mm-dd, so any time part in the
       // column does not appear in the output.
       if ((o = rs.getDate(pmd.getFieldName("AcquisitionDate", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("acquisitiondate")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("IncomingFinancialTransactionId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("incomingfinancialtransactionid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("FinDimId1", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimid1")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("FinDimId2", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimid2")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("FinDimId3", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimid3")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("FinDimId4", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimid4")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("FinDimId5", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimid5")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("FinDimYearFrom", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimyearfrom")).
               appendChild(doc.createTextNode(s));
       }            
       if ((o = rs.getObject(pmd.getFieldName("FinDimPeriodFrom", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findimperiodfrom")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       // The text of a boolean column is whatever String.valueOf makes of the driver's object, so
       // its exact form depends on how the database returns Credit.
       if ((o = rs.getObject(pmd.getFieldName("Credit", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("credit")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("NegativeInvestment", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("negativeinvestment")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("CreditState", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("creditstate")).
               appendChild(doc.createTextNode(s));
       }            
       if ((s = rs.getString(pmd.getFieldName("CouncilDecision", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("councildecision")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((o = rs.getDate(pmd.getFieldName("CouncilDecisionDate", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("councildecisiondate")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("OriginCora", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("origincora")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("OriginId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("originid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("ParentAsset", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("parentasset")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("SubAsset", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("subasset")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("Loan", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("loan")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("HasMemo", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("hasmemo")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("DisinvestmentYear", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("disinvestmentyear")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("DisinvestmentPeriod", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("disinvestmentperiod")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("FinDisinvestmentYear", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findisinvestmentyear")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getObject(pmd.getFieldName("FinDisinvestmentPeriod", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("findisinvestmentperiod")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((s = rs.getString(pmd.getFieldName("CreditId", provider))) != null &&
           (s = s.trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("creditid")).
               appendChild(doc.createCDATASection(s));
       }            
       
       
        
       // getBigDecimal keeps the column's scale, so 1250.5 stored with two decimals is written as
       // 1250.50.
       if ((o = rs.getBigDecimal(pmd.getFieldName("PayOffYearAmount", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("payoffyearamount")).
               appendChild(doc.createTextNode(s));
       }            
       
       
        
       if ((o = rs.getBigDecimal(pmd.getFieldName("BookValue", provider))) != null &&
           (s = String.valueOf(o).trim()).length() > 0 ) {
           rec.appendChild(doc.createElement("bookvalue")).
               appendChild(doc.createTextNode(s));
       }            
       
       
    }

    /**
     * Creates a new query bound to this manager through QueryFactory.
     */
    public ExecutableQuery getExecutableQuery() {
        return QueryFactory.create(this);    
    }

    /**
     * Attribute names of the primary key, in the same order as the SQL parameters and the cache
     * key parts: companyId, cora, id.
     */
    final static String [] keys = 
    { 
		    "companyId"
	    , "cora"
	    , "id"
			};

    public String[] getKeyNames() {
        return keys;
    }
    
    /**
     * Metadata for each attribute, in this order: plain fields, then single-object relations, then
     * collection relations. getAttribute searches this array front to back, so a repeated name
     * would hide every entry after its first occurrence.
     */
    final static AttributeMeta [] attributes = 
    { 
    	new FieldMetaImpl("companyId","txt-company-id","txt-company-id-short","txt-company-id-description","text",String.class,7,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("cora","txt-cora","txt-cora-short","txt-cora-description","text",String.class,1,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("id","txt-id","txt-id-short","txt-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("typeCompanyId","txt-type-company-id","txt-type-company-id-short","txt-type-company-id-description","text",String.class,7,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("typeId","txt-type-id","txt-type-id-short","txt-type-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("description","txt-description","txt-description-short","txt-description-description","text",String.class,50,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("state","txt-state","txt-state-short","txt-state-description","number",int.class,1,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("parentCora","txt-parent-cora","txt-parent-cora-short","txt-parent-cora-description","text",String.class,1,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("parentId","txt-parent-id","txt-parent-id-short","txt-parent-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("currentCapitalization","txt-current-capitalization","txt-current-capitalization-short","txt-current-capitalization-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("startUseYear","txt-start-use-year","txt-start-use-year-short","txt-start-use-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("startUsePeriod","txt-start-use-period","txt-start-use-period-short","txt-start-use-period-description","number",int.class,3,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("historicalYear","txt-historical-year","txt-historical-year-short","txt-historical-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("historicalPeriod","txt-historical-period","txt-historical-period-short","txt-historical-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("acquisitionDate","txt-acquisition-date","txt-acquisition-date-short","txt-acquisition-date-description","date",java.util.Date.class,0,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("incomingFinancialTransactionId","txt-incoming-financial-transaction-id","txt-incoming-financial-transaction-id-short","txt-incoming-financial-transaction-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimId1","txt-fin-dim-id1","txt-fin-dim-id1-short","txt-fin-dim-id1-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimId2","txt-fin-dim-id2","txt-fin-dim-id2-short","txt-fin-dim-id2-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimId3","txt-fin-dim-id3","txt-fin-dim-id3-short","txt-fin-dim-id3-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimId4","txt-fin-dim-id4","txt-fin-dim-id4-short","txt-fin-dim-id4-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimId5","txt-fin-dim-id5","txt-fin-dim-id5-short","txt-fin-dim-id5-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimYearFrom","txt-fin-dim-year-from","txt-fin-dim-year-from-short","txt-fin-dim-year-from-description","number",int.class,4,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDimPeriodFrom","txt-fin-dim-period-from","txt-fin-dim-period-from-short","txt-fin-dim-period-from-description","number",int.class,2,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("credit","txt-credit","txt-credit-short","txt-credit-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("negativeInvestment","txt-negative-investment","txt-negative-investment-short","txt-negative-investment-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("creditState","txt-credit-state","txt-credit-state-short","txt-credit-state-description","number",int.class,9,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("councilDecision","txt-council-decision","txt-council-decision-short","txt-council-decision-description","text",String.class,50,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("councilDecisionDate","txt-council-decision-date","txt-council-decision-date-short","txt-council-decision-date-description","date",java.util.Date.class,0,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("originCora","txt-origin-cora","txt-origin-cora-short","txt-origin-cora-description","text",String.class,1,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("originId","txt-origin-id","txt-origin-id-short","txt-origin-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("parentAsset","txt-parent-asset","txt-parent-asset-short","txt-parent-asset-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("subAsset","txt-sub-asset","txt-sub-asset-short","txt-sub-asset-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("loan","txt-loan","txt-loan-short","txt-loan-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("hasMemo","txt-has-memo","txt-has-memo-short","txt-has-memo-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null)
	,new FieldMetaImpl("disinvestmentYear","txt-disinvestment-year","txt-disinvestment-year-short","txt-disinvestment-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("disinvestmentPeriod","txt-disinvestment-period","txt-disinvestment-period-short","txt-disinvestment-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDisinvestmentYear","txt-fin-disinvestment-year","txt-fin-disinvestment-year-short","txt-fin-disinvestment-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("finDisinvestmentPeriod","txt-fin-disinvestment-period","txt-fin-disinvestment-period-short","txt-fin-disinvestment-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null)
	,new FieldMetaImpl("creditId","txt-credit-id","txt-credit-id-short","txt-credit-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null)
	,new FieldMetaImpl("payOffYearAmount","txt-pay-off-year-amount","txt-pay-off-year-amount-short","txt-pay-off-year-amount-description","decimal",java.math.BigDecimal.class,15,2,"0.00","false","false","","",false,false,null,null)
	,new FieldMetaImpl("bookValue","txt-book-value","txt-book-value-short","txt-book-value-description","decimal",java.math.BigDecimal.class,11,2,"0.00","false","false","","",false,false,null,null)
	,new ObjectRelationMetaImpl("assetType","txt-asset-type","txt-asset-type-short","txt-asset-type-description",nl.quarara.fac.db.AssetTypeManagerFactory.getInstance(),false,null)
	,new ObjectRelationMetaImpl("parent","txt-parent","txt-parent-short","txt-parent-description",nl.quarara.fac.db.AssetManagerFactory.getInstance(),false,"companyId = ?companyId")
	,new ObjectRelationMetaImpl("originating","txt-originating","txt-originating-short","txt-originating-description",nl.quarara.fac.db.AssetManagerFactory.getInstance(),false,"companyId = ?companyId")
	,new ObjectRelationMetaImpl("incomingFinancialTransaction","txt-incoming-financial-transaction","txt-incoming-financial-transaction-short","txt-incoming-financial-transaction-description",nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory.getInstance(),false,"companyId = ?companyId")
	,new CollectionRelationMetaImpl("assetAnalysisCode","txt-asset-analysis-code","txt-asset-analysis-code-short","txt-asset-analysis-code-description",nl.quarara.fac.db.AssetAnalysisCodeManagerFactory.getInstance(),true)
	,new CollectionRelationMetaImpl("assetValue","txt-asset-value","txt-asset-value-short","txt-asset-value-description",nl.quarara.fac.db.AssetValueManagerFactory.getInstance(),true)
	,new CollectionRelationMetaImpl("woz","txt-woz","txt-woz-short","txt-woz-description",nl.quarara.fac.db.WozValueManagerFactory.getInstance(),true)
	,new CollectionRelationMetaImpl("financialDimensionHistory","txt-financial-dimension-history","txt-financial-dimension-history-short","txt-financial-dimension-history-description",nl.quarara.fac.db.FinancialDimensionHistoryManagerFactory.getInstance(),true)
	,new CollectionRelationMetaImpl("valuations","txt-valuations","txt-valuations-short","txt-valuations-description",nl.quarara.fac.db.ValuationManagerFactory.getInstance(),true)
			};

    
    /**
     * Returns the shared static array itself rather than a copy, so a change made by a caller is
     * seen by every manager.
     */
    public AttributeMeta[] getAttributes() {
        return this.attributes;
    }

    public Class getClassType() {
        return Asset.class;
    }

    /**
     * Both the name field and the description field are id.
     */
    public String getNameField() {
        return "id";
    }

    public String getDescriptionField() {
        return "id";
    }

    /**
     * Text keys for the entity as a whole; they follow the same plain, short and description
     * pattern that each attribute uses.
     */
    public String getTextKey() {
        return "txt-asset";
    }
    public String getTextKeyShort() {
        return "txt-asset-short";
    }
    public String getTextKeyDescription() {
        return "txt-asset-description";
    }

    /**
     * Searches the array in order by exact, case-sensitive name and returns the first match, or
     * null when name is null or nothing matches. Example: typeId finds the fifth entry, while
     * TypeId finds nothing.
     */
    public AttributeMeta getAttribute(String name) {
        if (attributes == null || name == null) return null;
        for(int i = 0; i < attributes.length; i++) {
            if (name.equals(attributes[i].getName())) {
                return attributes[i];
            }
        }
        return null;
    }
    
}
