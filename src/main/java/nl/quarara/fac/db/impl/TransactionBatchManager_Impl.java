/*
 * Persists and reads transaction batch records keyed by a company id and a batch id. One manager
 * exists per DBData and is kept in a static table. Each database operation borrows a connection
 * from that DBData's connection provider and returns it in a finally block. Single-record lookups
 * check the shared persistence cache first, then run a prepared SELECT and turn the row into a
 * TransactionBatch_Impl that is added to the cache; removal deletes the row and evicts the cached
 * object. Query-based reads pass a Query to QueryImplementation.execute, which calls back into the
 * protected ResultSet converters here to build collections, iterators or DOM output.
 */
package nl.quarara.fac.db.impl;

import java.sql.ResultSet;
import java.util.Hashtable;

import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchManager;
import nl.quarara.jsql.Cache;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.BusinessObjectManager;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;

/**
 * Persistence manager for TransactionBatch rows. It extends BusinessObjectManager so the shared
 * query machinery can call back into the protected ResultSet converters below with this instance.
 */
public class TransactionBatchManager_Impl extends BusinessObjectManager implements nl.quarara.fac.db.TransactionBatchManager
{
    /**
     * Application name that the no-argument getInstance passes to DBData.getDefaultDBData to
     * choose the default database.
     */
    private final static String APPLICATION = "fac";

    /**
     * Shared DOM factory. getDocument, getDocumentFragment and getDocumentFragmentArrayList each
     * create a fresh document from it with a "data" root.
     */
    private static org.w3c.dom.DOMImplementation domImplementation = nl.quarara.jsql.DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = nl.quarara.jeelog.Log.debug();
    /**
     * Maps logical field names such as "CompanyId" to column and table names for a given
     * connection provider. Every SQL string and result-set read in this class goes through it, so
     * column names follow the provider's mapping rather than being hard-coded.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataTransactionBatch.getInstance();
    /**
     * Managers keyed by DBData, so DBData's equals and hashCode decide when two callers share one
     * manager.
     */
    private static Hashtable instances = new Hashtable();

    /**
     * Database this manager works against. It selects the connection provider, forms part of every
     * cache key, and is handed to each TransactionBatch_Impl it creates.
     */
    private DBData dbd;

    /**
     * Private so that instances are only made through getInstance and registered in the instances
     * table.
     */
    private TransactionBatchManager_Impl(DBData dbd)
    {
        this.dbd = dbd;
    }

    /**
     * Uses the default DBData for the "fac" application. The call fails with
     * IllegalArgumentException if that lookup returns null.
     */
    public static TransactionBatchManager getInstance()
    {
        return getInstance(DBData.getDefaultDBData(
            APPLICATION));
    }

    /**
     * A null DBData is rejected before the table is touched. Repeated calls with an equal DBData
     * return the same manager, so its state is shared by all those callers.
     */
    public static TransactionBatchManager getInstance(DBData dbd)
    {
        if (dbd == null)
        {
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }

        TransactionBatchManager_Impl inst = (TransactionBatchManager_Impl) instances.get(dbd);
        if (inst == null)
        {
            inst = new TransactionBatchManager_Impl(dbd);
            instances.put(dbd, inst);
        }
        return inst;
    }

    public DBData getDBData()
    {
        return dbd;
    }

    /**
     * Wraps the data bean in a new object bound to this manager's DBData. The object is returned
     * only after assureStorage completes; if assureStorage throws, the exception propagates and
     * nothing is returned.
     */
    public nl.quarara.fac.db.TransactionBatch create(nl.quarara.fac.db.TransactionBatchDataBean dataBean) throws Exception
    {
        TransactionBatch_Impl impl = new TransactionBatch_Impl(dbd, dataBean);
        impl.assureStorage();
        return impl;
    }

    /**
     * Same as the data-bean variant, but the object is built from just the two key values.
     */
    public nl.quarara.fac.db.TransactionBatch create(
        java.lang.String _companyId,
        int _batchId
    ) throws Exception
    {
        TransactionBatch_Impl obj = new TransactionBatch_Impl(dbd,
            _companyId, _batchId);
        obj.assureStorage();
        return obj;
    }

    /**
     * Reads the two key columns of the row the cursor is currently on, so the caller must already
     * have advanced the result set with next().
     */
    private nl.quarara.fac.db.TransactionBatchPK getPK(ResultSet rs) throws Exception
    {
        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();
        nl.quarara.fac.db.TransactionBatchPK inst = new nl.quarara.fac.db.TransactionBatchPK();
        inst.setCompanyId(rs.
            getString(pmd.getFieldName("CompanyId", provider)));
        inst.setBatchId(rs.
            getInt(pmd.getFieldName("BatchId", provider)));

        return inst;
    }

    /**
     * Only a FinderException leads to creation. getResultSet throws one when no row matches, while
     * SQL and other errors propagate unchanged. A cache hit in findByPrimaryKey returns without
     * touching the database.
     */
    public nl.quarara.fac.db.TransactionBatch findOrCreate(nl.quarara.fac.db.TransactionBatchPK pk) throws Exception
    {
        nl.quarara.fac.db.TransactionBatch obj;
        try
        {
            obj = findByPrimaryKey(pk);
        } catch (nl.quarara.jsql.exception.FinderException fe)
        {
            obj = create(pk.getCompanyId(), pk.getBatchId());
        }
        return obj;
    }

    /**
     * Like create(dataBean), but the stored object is not returned to the caller.
     */
    public void add(nl.quarara.fac.db.TransactionBatchDataBean dataBean) throws Exception
    {
        TransactionBatch_Impl impl = new TransactionBatch_Impl(dbd,
            dataBean);
        impl.assureStorage();
    }

    /**
     * Deletes one row by its key and evicts the matching cached object, if any. A missing row
     * raises RemoveException.
     */
    public void removeByPrimaryKey(nl.quarara.fac.db.TransactionBatchPK key) throws Exception
    {
        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();

        // Looked up before a connection is taken, because an AtomicDBTransaction provider is given
        // this object (possibly null) to choose the connection used for the update.
        nl.quarara.fac.db.TransactionBatch cachedObject = getCachedObjectByPrimaryKey(key);
        nl.quarara.jsql.sql.DBConnection dbc;
        if (provider instanceof nl.quarara.jsql.AtomicDBTransaction)
        {
            dbc = ((nl.quarara.jsql.AtomicDBTransaction)provider).getConnectionForUpdate((nl.quarara.jsql.BusinessObject_Impl)cachedObject);
        }
        else
        {
            dbc = provider.getConnection();
        }

        // Prepared statements are kept per connection under this key. The first use on a
        // connection prepares the DELETE text, and later uses reuse the stored statement.
        String pskey = "nl.quarara.fac.db.TransactionBatch.removeByPrimaryKey";
        try
        {
            java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null)
            {
                prep = dbc.getPreparedStatement(pskey,
                " DELETE FROM "
                + provider.getPrefix()
                + pmd.getTableName(provider)
                + " WHERE "
                + pmd.getFieldName("CompanyId", provider)
                + "=?" + " AND "
                + pmd.getFieldName("BatchId", provider)
                + "=?"
                   );
            }
            // Parameter order must match the placeholders in the SQL: company id first, then batch
            // id.
            prep.setString(1, key.getCompanyId());
            prep.setInt(2, key.getBatchId());
            int x = prep.executeUpdate();
            // Zero affected rows means the key is absent. The exception is thrown before eviction,
            // so the cache stays untouched in that case.
            if (x == 0)
            {
                throw new nl.quarara.jsql.exception.RemoveException("Key not found");
            }
            // Eviction happens only after a successful delete, so later lookups do not return an
            // object whose row is gone.
            if (cachedObject != null)
            {
                nl.quarara.jsql.DBPersistenceManager.removeFromCache(cachedObject);
            }
        } catch (java.sql.SQLException e)
        {
            // Only SQLExceptions that are not JSQLExceptions are logged here. Both kinds are
            // rethrown unchanged.
            if (!(e instanceof JSQLException))
            {
                nl.quarara.jeelog.Log.error(e.getMessage());
            }
            throw e;
        } finally
        {
            // Runs on success and on every exception path, so the borrowed connection always goes
            // back to the provider.
            provider.returnConnection(dbc);
        }
    }

    /**
     * Synchronized on the manager, so concurrent lookups through one manager run one at a time. A
     * cache hit returns at once. Otherwise getResultSet leaves the cursor on the matching row and
     * getBusinessObject converts it, reusing a cached object if one appeared in the meantime. The
     * result set is closed in finally, and close errors are logged rather than thrown.
     */
    public synchronized nl.quarara.fac.db.TransactionBatch findByPrimaryKey(nl.quarara.fac.db.TransactionBatchPK pk) throws Exception
    {
        nl.quarara.fac.db.TransactionBatch transactionBatch = getCachedObjectByPrimaryKey(
            pk);
        if (transactionBatch != null)
        {
            return transactionBatch;
        }

        ResultSet rs = null;
        try
        {
            rs = getResultSet(pk);
            return (nl.quarara.fac.db.TransactionBatch) getBusinessObject(rs);
        } finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                } catch (Exception e)
                {
                    nl.quarara.jeelog.Log.error(e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the result set already advanced to the first matching row and not closed, so the
     * caller must read the current row without calling next() first and must close it, as
     * findByPrimaryKey does. No match throws FinderException.
     */
    public java.sql.ResultSet getResultSet(nl.quarara.fac.db.TransactionBatchPK pk) throws Exception
    {
        ResultSet rs = null;
        String pskey = "nl.quarara.fac.db.TransactionBatch.findByPrimaryKey1";
        nl.quarara.fac.db.TransactionBatch inst = null;
        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();
        nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
        try
        {
            java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null)
            {
                // Selects every column, because getBusinessObject and TransactionBatch_Impl read
                // the full row.
                prep = dbc.getPreparedStatement(pskey,
                    " SELECT *  FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + pmd.getFieldName("CompanyId", provider) + "=?" + " AND " + pmd.getFieldName("BatchId", provider) + "=?");
            }
            prep.setString(1, pk.getCompanyId());
            prep.setInt(2, pk.getBatchId());
            prep.executeQuery();
            // The ResultSet returned by executeQuery is ignored and the same result is fetched
            // through getResultSet instead.
            rs = prep.getResultSet();
            // This call both tests for a match and positions the cursor on the row that callers
            // then read.
            if (!rs.next())
            {
                throw new nl.quarara.jsql.exception.FinderException("Key not found");
            }
        } catch (java.sql.SQLException e)
        {
            if (!(e instanceof JSQLException))
            {
                nl.quarara.jeelog.Log.error(e.getMessage());
            }
            throw e;
        } finally
        {
            provider.returnConnection(dbc);
        }

        return rs;
    }

    /**
     * Returns null when no cache is configured or when the key has no entry. It never queries the
     * database.
     */
    public nl.quarara.fac.db.TransactionBatch getCachedObjectByPrimaryKey(nl.quarara.fac.db.TransactionBatchPK pk) throws Exception
    {
        Cache cache = nl.quarara.jsql.DBPersistenceManager.getCache();
        if (cache == null)
        {
            return null;
        }

        // The key is the fixed prefix, the DBData id, the company id and the batch id, each key
        // part after a NUL character, which no key column can hold. getBusinessObject builds the
        // same key from result-set columns, so both must change together or cached objects will
        // never be found. Example: db id "1", company "AB", batch 12 gives the prefix followed by
        // "1", "AB" and "12" joined by NUL characters.
        Object o = cache.get(new java.lang.String(
            "-453853438_" + dbd.getDBId()
            + "\0" + pk.getCompanyId()
            + "\0" + pk.getBatchId()
        ));
        // The cast assumes that whatever is stored under this key is a TransactionBatch, which
        // getBusinessObject maintains by caching only objects it creates.
        return (nl.quarara.fac.db.TransactionBatch) o;

    }

    /**
     * The provider is looked up on every call, so each method uses whatever provider
     * DBPersistenceManager currently holds for this DBData.
     */
    public nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws Exception
    {
        return nl.quarara.jsql.DBPersistenceManager.getConnectionProvider(dbd);
    }

    public nl.quarara.jsql.sql.PersistenceMetaData getPersistenceMetaData()
    {
        return pmd;
    }


    /**
     * Returns the highest batch id for one company. When the company has no rows, MAX yields SQL
     * NULL and getInt turns it into 0, so the result is 0. Example: stored batch ids 3 and 7 for
     * the company give 7; none give 0.
     */
    public int getBatchIdMax(
        java.lang.String _companyId
    ) throws Exception
    {
        ResultSet rs = null;
        int result = 0;

        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();

        nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
        try
        {

            String pskey = "nl.quarara.fac.db.TransactionBatch.getBatchIdMax_1737665094";
            java.sql.PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null)
            {
                prep = dbc.getPreparedStatement(pskey,
                    " SELECT   MAX(" + pmd.getFieldName("BatchId", provider) + ")"
                    + " FROM " + provider.getPrefix() + pmd.getTableName(provider)
                    + " WHERE " + pmd.getFieldName("CompanyId", provider)
                    + "=? ",
                    0);
            }
            // The company id is bound with the JDBC type the mapping gives for "String", not
            // through setString as in the other queries.
            prep.setObject(1, _companyId, dbm.getJDBCTypeFor("String"));
            rs = prep.executeQuery();
            // An aggregate query normally returns one row, but result keeps its initial 0 if none
            // comes back.
            if (rs.next())
            {
                result = rs.getInt(1);
            }
        } catch (java.sql.SQLException e)
        {
            // Every SQLException is logged here, including JSQLExceptions, and then rethrown.
            nl.quarara.jeelog.Log.error(e.getMessage());
            throw e;
        } finally
        {
            // The result set is closed before the connection is returned. A failure while closing
            // is deliberately ignored so it cannot hide the result or the original exception.
            if (rs != null)
            {
                try
                {
                    rs.close();
                } catch (Exception ex)
                {
                    /*IGNORE*/
                }
            }
            provider.returnConnection(dbc);
        }
        return result;
    }

    /**
     * Runs a bulk UPDATE on this table and returns the number of affected rows. The two clauses
     * are joined as setClause + " WHERE " + whereClause and translated in a single pass, so field
     * names in both are mapped to columns. Example: "state=2" and "batchId=5" reach
     * QueryTranslator as "state=2 WHERE batchId=5". The clauses are inserted as text, not bound as
     * parameters.
     */
    public int generalUpdate(
        java.lang.String setClause,

        java.lang.String whereClause
    ) throws Exception
    {
        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();
        nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
        try
        {
            String update = "UPDATE "
                            + provider.getPrefix()
                            + pmd.getTableName(provider)
                            + " SET "
                            + QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);

            // Executed as a plain statement, not a cached prepared one, because the text changes
            // with every call.
            return dbc.executeUpdate(update);
        } catch (java.sql.SQLException e)
        {
           nl.quarara.jeelog.Log.error(e.getMessage());
            throw e;
        } finally
        {
            provider.returnConnection(dbc);
        }
    }

    /**
     * Bulk DELETE with a translated where clause; returns the number of deleted rows. An empty
     * translation would leave a bare trailing WHERE in the SQL text.
     */
    public int generalDelete(
        java.lang.String whereClause
    ) throws Exception
    {
        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();
        nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
        try
        {
            String delete = "DELETE FROM "
                            + provider.getPrefix()
                            + pmd.getTableName(provider)
                            + " WHERE "
                            + QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
            return dbc.executeUpdate(delete);
        } catch (java.sql.SQLException e)
        {
            nl.quarara.jeelog.Log.error(e.getMessage());
            throw e;
        } finally
        {
           provider.returnConnection(dbc);
        }
    }

    /**
     * Returns the first TransactionBatch that satisfies the query. <BR>
     * The query's maximum number of objects is temporarily set to 1.
     * @param query The query. When null, a default query is used.
     * @return TransactionBatch The first TransactionBatch found.
     */
    public nl.quarara.fac.db.TransactionBatch getFirstObject(Query query) throws Exception
    {
        if (query == null)
        {
            query = QueryFactory.create();
        }
        // The caller's limit is saved so the temporary limit of 1 does not leak out of this call.
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);
        try
        {
            // This manager is passed as the callback target. The result is cast straight to
            // TransactionBatch, so it is whatever execute returns for this selector.
            return (TransactionBatch) ((QueryImplementation) query).execute(this, (short) 0);
        } catch (Exception e)
        {
            throw e;
        } finally
        {
            // Restored in finally, so the caller's query keeps its own limit even when execute
            // throws.
            query.setMaxObjects(prevMax);
        }
    }


    /**
     * Returns a Collection with TransactionBatch objects that satisfy the query. <BR>
     * @param query The query. When null, a default query for at most 1000 objects is used.
     * @return Collection A Collection with TransactionBatch objects as elements. Or with whatever the query asks for.
     */
    public java.util.Collection getCollection(Query query) throws Exception
    {
       if (query == null)
       {
           query = QueryFactory.create(this, null, null, 1000);
       }
       QueryImplementation queryImpl = (QueryImplementation) query;
       // Each query method pairs its own selector value with the cast on its result; changing one
       // without the other would fail with a ClassCastException.
       return (java.util.Collection) queryImpl.execute(this, (short) -1);
    }

    /**
     * Returns a ListIterator with TransactionBatch objects that satisfy the query. <BR>
     * @param query The query. When null, a default query for at most 1000 objects is used.
     * @return ListIterator A ListIterator with TransactionBatch objects as elements. Or with whatever the query asks for.
     */
    public java.util.ListIterator getListIterator(Query query) throws Exception
    {
       if (query == null)
       {
           query = QueryFactory.create(this, null, null, 1000);
       }
       QueryImplementation queryImpl = (QueryImplementation) query;
       return (java.util.ListIterator) queryImpl.execute(this, (short) -2);
    }

    /**
     * Same pattern as getCollection, but the result is cast to a DOM Document. A null query is
     * replaced by a default one with a limit of 1000 objects.
     */
    public org.w3c.dom.Document getDocument(Query query) throws Exception
    {
       if (query == null)
       {
           query = QueryFactory.create(this, null, null, 1000);
       }
       QueryImplementation queryImpl = (QueryImplementation) query;
       return (org.w3c.dom.Document) queryImpl.execute(this, (short) -3);
    }

    /**
     * Returns the query result as a DocumentFragment. A null query again falls back to the default
     * query with a limit of 1000 objects.
     */
    public org.w3c.dom.DocumentFragment getDocumentFragment(Query query) throws Exception
    {
       if (query == null)
       {
           query = QueryFactory.create(this, null, null, 1000);
       }
       QueryImplementation queryImpl = (QueryImplementation) query;
       return (org.w3c.dom.DocumentFragment) queryImpl.execute(this, (short) -4);
    }

    /**
     * Returns an ArrayList built from the query result. A null query falls back to the same
     * default query with a limit of 1000 objects.
     */
    public java.util.ArrayList getDocumentFragmentArrayList(Query query) throws Exception
    {
       if (query == null)
       {
           query = QueryFactory.create(this, null, null, 1000);
       }
       QueryImplementation queryImpl = (QueryImplementation) query;
       return (java.util.ArrayList) queryImpl.execute(this, (short) -5);
    }

    /**
     * Walks the result set from its current position to the end. Each row goes through
     * getBusinessObject, so rows already in the cache yield the cached instances and not new ones.
     */
    protected java.util.Collection getCollection(ResultSet rs) throws Exception
    {
        java.util.ArrayList result = new nl.quarara.jsql.impl.ArrayListImpl();
        while(rs.next())
        {
             result.add(getBusinessObject(rs));
        }
        return result;
    }

    /**
     * Builds a document whose "data" root gets one "transactionbatch" element per row. The DOM
     * calls inside collectResultElements are assigned to the owner document of the node they
     * receive.
     */
    protected org.w3c.dom.Document getDocument(java.sql.ResultSet resultSet) throws java.lang.Exception
    {
      org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
      org.w3c.dom.Element root = document.getDocumentElement();
      collectResultElements(resultSet, root, getConnectionProvider());
      return document;
    }

    /**
     * The document exists only to own the new nodes. The fragment is not attached to it, so the
     * caller can insert the fragment into another tree.
     */
    protected org.w3c.dom.DocumentFragment getDocumentFragment(java.sql.ResultSet resultSet) throws java.lang.Exception
    {
      org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
      org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
      collectResultElements(resultSet, documentFragment, getConnectionProvider());
      return documentFragment;
    }

    /**
     * Produces one fragment per row, each holding a single "transactionbatch" element. All
     * fragments share one owner document.
     */
    protected java.util.ArrayList getDocumentFragmentArrayList(java.sql.ResultSet resultSet) throws java.lang.Exception
    {
        nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
        org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
        java.util.ArrayList arrayList = new nl.quarara.jsql.impl.ArrayListImpl();
        while (resultSet.next())
        {
             org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
             org.w3c.dom.Node rec = documentFragment.appendChild(document.createElement("transactionbatch"));
             addBOFieldsToElement(resultSet, rec, provider);
             arrayList.add(documentFragment);
        }
        return arrayList;
    }

    /**
     * Fills the iterator eagerly with every row, looking each one up through the cache.
     */
    protected java.util.ListIterator getListIterator(ResultSet rs) throws Exception
    {
       nl.quarara.jsql.impl.ListIteratorImpl result = new nl.quarara.jsql.impl.ListIteratorImpl();
       while(rs.next())
       {
           result.add(getBusinessObject(rs));
       }
       // After filling, the pointer is set back to 0, so the returned iterator starts at the first
       // element whatever position the adds left it at.
       result.pointer = 0;
       return result;
    }

    /**
     * Converts the current row, preferring the cached instance. The key is built like the one in
     * getCachedObjectByPrimaryKey, but from getObject column values printed by string
     * concatenation, so they must print the same as the key's company string and int batch id
     * (e.g. 12 and 12), or the lookups will miss. On a miss, the new object goes through
     * DBPersistenceManager.cache and whatever that returns is handed back.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception
    {
        Cache cache = nl.quarara.jsql.DBPersistenceManager.getCache();
        if(cache != null)
        {
            nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
            Object o = cache.get(new java.lang.String(
                "-453853438_" + dbd.getDBId()
                + "\0" + rs.getObject(pmd.getFieldName("CompanyId", provider))
                + "\0" + rs.getObject(pmd.getFieldName("BatchId", provider))
                ));

            if(o != null)
            {
                return o;
            }
        }
        return nl.quarara.jsql.DBPersistenceManager.cache(createBusinessObject(rs));
    }

    /**
     * Builds the object from the row at the current cursor position. It does not advance the
     * cursor.
     */
    private Object createBusinessObject(ResultSet rs) throws Exception
    {
        return new TransactionBatch_Impl(
            dbd,
            rs);
    }

    /**
     * Appends one "transactionbatch" element per remaining row to root, whether root is a document
     * element or a fragment. Nodes are created through root's owner document so they can be
     * appended to it.
     */
    private void collectResultElements(java.sql.ResultSet rs, org.w3c.dom.Node root, nl.quarara.jsql.sql.ConnectionProvider provider) throws Exception
    {
        org.w3c.dom.Document doc = root.getOwnerDocument();
        while (rs.next())
        {
             org.w3c.dom.Node rec = root.appendChild(doc.createElement("transactionbatch"));
             addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Writes the current row's fields as child elements of rec, in a fixed order. A column that is
     * null, or blank after trimming, produces no element at all. String columns are wrapped in
     * CDATA, and all other types become text nodes via String.valueOf. Example: CompanyId "  AB "
     * gives companyid with CDATA "AB", while a null BatchId gives no batchid element.
     */
    public static void addBOFieldsToElement(java.sql.ResultSet rs, org.w3c.dom.Node rec, nl.quarara.jsql.sql.ConnectionProvider provider) throws Exception
    {
        nl.quarara.jsql.sql.DBMapping dbm = provider.getDBMapping();
        org.w3c.dom.Document doc = rec.getOwnerDocument();
        Object o = null;
        String s = null;
                                                                                                   if((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null && (s = s.trim()).length()>0)
            rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
                                                                                                                                                                                       // getObject is used instead of getInt, so a NULL
                                                                                                                                                                                       // number column is skipped rather than written as 0.
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("BatchId", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("batchid")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       // getDate returns a java.sql.Date, whose string form
                                                                                                                                                                                       // is yyyy-mm-dd, so date elements carry no time
                                                                                                                                                                                       // part.
                                                                                                                                                                                       if((o = rs.getDate(pmd.getFieldName("CreationDate", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("creationdate")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((s = rs.getString(pmd.getFieldName("CreatedBy", provider))) != null && (s = s.trim()).length()>0)
            rec.appendChild(doc.createElement("createdby")).appendChild(doc.createCDATASection(s));
                                                                                                                                                                                       if((o = rs.getDate(pmd.getFieldName("ProcessingDate", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("processingdate")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((s = rs.getString(pmd.getFieldName("ProcessedBy", provider))) != null && (s = s.trim()).length()>0)
            rec.appendChild(doc.createElement("processedby")).appendChild(doc.createCDATASection(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("EndYear", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("endyear")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("EndPeriod", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("endperiod")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("FinYear", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("finyear")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("FinPeriod", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("finperiod")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("CodeFiscal", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("codefiscal")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("CodeAccountingPrinciple2", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("codeaccountingprinciple2")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("BatchCode", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("batchcode")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("State", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("state")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       // Read as BigDecimal, so the stored scale is kept in
                                                                                                                                                                                       // the text: 1.500 is written as "1.500".
                                                                                                                                                                                       if((o = rs.getBigDecimal(pmd.getFieldName("RecalcInterestPercentage", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("recalcinterestpercentage")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("FinancialBatchId", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("financialbatchid")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((s = rs.getString(pmd.getFieldName("MemberNameFIS", provider))) != null && (s = s.trim()).length()>0)
            rec.appendChild(doc.createElement("membernamefis")).appendChild(doc.createCDATASection(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("OriginatingFACBatchId", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("originatingfacbatchid")).appendChild(doc.createTextNode(s));
                                                                                                                                                                                       if((o = rs.getObject(pmd.getFieldName("MassTransactionProcessType", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("masstransactionprocesstype")).appendChild(doc.createTextNode(s));
                                                                                                   if((s = rs.getString(pmd.getFieldName("VoucherId", provider))) != null && (s = s.trim()).length()>0)
            rec.appendChild(doc.createElement("voucherid")).appendChild(doc.createCDATASection(s));
                                                                                                                                                                                       if((o = rs.getDate(pmd.getFieldName("VoucherDate", provider))) != null && (s = String.valueOf(o).trim()).length()>0)
            rec.appendChild(doc.createElement("voucherdate")).appendChild(doc.createTextNode(s));
                 
    }

    /**
     * Builds a fresh query bound to this manager on each call.
     */
    public nl.quarara.vegas.ExecutableQuery getExecutableQuery()
    {
        return nl.quarara.jsql.QueryFactory.create(this);
    }

    /**
     * Key field names, listed in the same order as the primary key's company id and batch id. The
     * same array is returned to every caller.
     */
    static final String[] keys = {"companyId", "batchId"};
    public String[] getKeyNames()
    {
        return keys;
    }

    /**
     * Metadata for each stored field, in the same order as the columns written by
     * addBOFieldsToElement. The final entry is a collection relation to the transaction batch
     * parameter manager. getAttribute searches this array by name.
     */
    static final nl.quarara.vegas.meta.AttributeMeta[] attributes = {
        new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", java.lang.String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("batchId", "txt-batch-id", "txt-batch-id-short", "txt-batch-id-description", "number", int.class, 9, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("creationDate", "txt-creation-date", "txt-creation-date-short", "txt-creation-date-description", "date", java.util.Date.class, 0, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("createdBy", "txt-created-by", "txt-created-by-short", "txt-created-by-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("processingDate", "txt-processing-date", "txt-processing-date-short", "txt-processing-date-description", "date", java.util.Date.class, 0, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("processedBy", "txt-processed-by", "txt-processed-by-short", "txt-processed-by-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("endYear", "txt-end-year", "txt-end-year-short", "txt-end-year-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("endPeriod", "txt-end-period", "txt-end-period-short", "txt-end-period-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("finYear", "txt-fin-year", "txt-fin-year-short", "txt-fin-year-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("finPeriod", "txt-fin-period", "txt-fin-period-short", "txt-fin-period-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("codeFiscal", "txt-code-fiscal", "txt-code-fiscal-short", "txt-code-fiscal-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("codeAccountingPrinciple2", "txt-code-accounting-principle2", "txt-code-accounting-principle2-short", "txt-code-accounting-principle2-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("batchCode", "txt-batch-code", "txt-batch-code-short", "txt-batch-code-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("state", "txt-state", "txt-state-short", "txt-state-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("recalcInterestPercentage", "txt-recalc-interest-percentage", "txt-recalc-interest-percentage-short", "txt-recalc-interest-percentage-description", "decimal", java.math.BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("financialBatchId", "txt-financial-batch-id", "txt-financial-batch-id-short", "txt-financial-batch-id-description", "number", int.class, 9, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("memberNameFIS", "txt-member-name-f-is", "txt-member-name-f-is-short", "txt-member-name-f-is-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("originatingFACBatchId", "txt-originating-f-a-c-batch-id", "txt-originating-f-a-c-batch-id-short", "txt-originating-f-a-c-batch-id-description", "number", int.class, 9, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("massTransactionProcessType", "txt-mass-transaction-process-type", "txt-mass-transaction-process-type-short", "txt-mass-transaction-process-type-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("voucherId", "txt-voucher-id", "txt-voucher-id-short", "txt-voucher-id-description", "text", java.lang.String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
        new FieldMetaImpl("voucherDate", "txt-voucher-date", "txt-voucher-date-short", "txt-voucher-date-description", "date", java.util.Date.class, 0, 0, null, "false", "false", "", "", false, false, null, null),
        new nl.quarara.vegas.meta.impl.CollectionRelationMetaImpl("transactionBatchParameters", "txt-transaction-batch-parameters", "txt-transaction-batch-parameters-short", "txt-transaction-batch-parameters-description", nl.quarara.fac.db.TransactionBatchParameterManagerFactory.getInstance(), true)    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public nl.quarara.vegas.meta.AttributeMeta[] getAttributes()
    {
        return this.attributes;
    }

    /**
     * The interface type that callers receive from the finders and create methods.
     */
    public Class getClassType()
    {
        return TransactionBatch.class;
    }


    /**
     * Both the name field and the description field are the batch id, so listings identify a batch
     * by its number alone.
     */
    public String getNameField()
    {
    return "batchId";
    }

    public String getDescriptionField()
    {
    return "batchId";
    }



    /**
     * Text keys for the record as a whole, in the same long, short and description pattern used by
     * each attribute.
     */
    public String getTextKey()
    {
    return "txt-transaction-batch";
    }
    public String getTextKeyShort()
    { return "txt-transaction-batch-short"; }

    public String getTextKeyDescription()
    { return "txt-transaction-batch-description"; }

    /**
     * Linear, case-sensitive search by attribute name. Example: "batchId" returns the second
     * entry, while "BatchId" or a null name returns null. The relation entry can be found by its
     * name as well.
     */
    public nl.quarara.vegas.meta.AttributeMeta getAttribute(String name)
    {
       if(attributes == null || name ==null) return null;
       for (int i=0; i<attributes.length; i++)
       {
         if(name.equals(attributes[i].getName()))
         {
             return attributes[i];
         }
       }
       return null;
    }
}
