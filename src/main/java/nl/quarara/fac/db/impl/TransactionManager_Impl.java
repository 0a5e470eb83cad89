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

import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionDataBean;
import nl.quarara.fac.db.TransactionManager;
import nl.quarara.fac.db.TransactionPK;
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
import nl.quarara.vegas.meta.impl.FieldMetaImpl;
import nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TransactionManager_Impl extends BusinessObjectManager implements TransactionManager {
    private final static String APPLICATION = "fac";
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();


    private static boolean verbose = Log.debug();
    private static PersistenceMetaData pmd = PersistenceMetaDataTransaction.getInstance();
    private static Hashtable instances = new Hashtable();
    private DBData dbd;


    private TransactionManager_Impl(DBData dbData) {
        this.dbd = dbData;
    }

    //Methods of the Home Interface
    public static TransactionManager getInstance() {
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }

    // One manager instance per DBData
    public static TransactionManager getInstance(DBData dbd) {
        // A null DBData is rejected here, because Hashtable does not accept null keys.
        if (dbd == null)
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");

        TransactionManager_Impl inst = (TransactionManager_Impl) instances.get(dbd);
        if (inst == null) {
            inst = new TransactionManager_Impl(dbd);
            instances.put(dbd, inst);
        }
        return inst;
    }


    public DBData getDBData() {
        return dbd;
    }


    public Transaction create(TransactionDataBean bean)
            throws Exception {
        Transaction_Impl impl = new Transaction_Impl(dbd, bean);

        impl.assureStorage();
        return (Transaction) impl;
    }


    public Transaction create(String _companyId
            , int _documentNr
            , int _seqNr)
            throws Exception {
        Transaction_Impl obj = new Transaction_Impl(dbd, _companyId, _documentNr, _seqNr);
        obj.assureStorage();
        return (Transaction) obj;
    }


    /**
     * Reads only the three key columns of the current row; the cursor must already be on a row.
     */
    private TransactionPK getPK(ResultSet rs)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();

        TransactionPK inst = new TransactionPK();

        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        inst.setDocumentNr(rs.getInt(pmd.getFieldName("DocumentNr", provider)));
        inst.setSeqNr(rs.getInt(pmd.getFieldName("SeqNr", provider)));

        return inst;
    }


    /**
     * Looks the key up first, in the cache and then the database, and creates a new stored row
     * only when FinderException reports that it is missing. Other exceptions are passed on and do
     * not cause a create.
     */
    public Transaction findOrCreate(TransactionPK key)
            throws Exception {
        Transaction obj;
        try {
            obj = findByPrimaryKey(key);
        } catch (FinderException e) {
            obj = create(key.getCompanyId(), key.getDocumentNr(), key.getSeqNr());
        }
        return obj;
    }


    public void add(TransactionDataBean inst)
            throws Exception {
        Transaction_Impl impl = new Transaction_Impl(dbd, inst);

        impl.assureStorage();
    }


    public void removeByPrimaryKey(TransactionPK key)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        Transaction cachedObject = getCachedObjectByPrimaryKey(key);
        DBConnection dbc;
        // Inside an atomic transaction the delete has to run on the connection that transaction
        // uses for updates of this object, so it commits or rolls back together with the other
        // work in that transaction.
        if (provider instanceof AtomicDBTransaction) { //when we are in a AtomicTransaction
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(
                    (BusinessObject_Impl) cachedObject); //in the case of an update or delete we need a special connection
        }
        else
            dbc = provider.getConnection();

        String pskey = "nl.quarara.fac.db.Transaction.removeByPrimaryKey";
        try {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            // Prepared statements are cached on the connection under pskey, so the SQL is built
            // only the first time a connection sees this key. Changing the SQL means also changing
            // the key, or connections that already cached the old text will keep using it.
            if (prep == null) {
                StringBuilder s = new StringBuilder();
                s.append(" DELETE FROM ");
                s.append(provider.getPrefix());
                s.append(pmd.getTableName(provider));
                s.append(" WHERE ");
                s.append(pmd.getFieldName("CompanyId", provider));
                s.append("=?");
                s.append(" AND ");
                s.append(pmd.getFieldName("DocumentNr", provider));
                s.append("=?");
                s.append(" AND ");
                s.append(pmd.getFieldName("SeqNr", provider));
                s.append("=?");
                // The three parameters are bound below in this order: company id, document number,
                // sequence number.
                prep = dbc.getPreparedStatement(pskey, s.toString());
            }

            prep.setString(1, key.getCompanyId());
            prep.setInt(2, key.getDocumentNr());
            prep.setInt(3, key.getSeqNr());
            // Zero deleted rows means the key did not exist; this raises RemoveException before
            // the cache is touched, so a cached object for that key stays in the cache.
            int x = prep.executeUpdate();
            if (x == 0)
                throw new RemoveException("Key not found");
            // The cached copy is dropped only after the row is actually deleted, so later lookups
            // do not return a row that no longer exists.
            if (cachedObject != null) {
                DBPersistenceManager.removeFromCache(cachedObject);
            }
        } catch (SQLException e) {
            // JSQLException is not logged here, only rethrown, so it is not logged twice; other
            // SQL errors are logged and then rethrown.
            if (!(e instanceof JSQLException)) Log.error(e.getMessage());
            throw e;
        } finally {
            // The connection goes back to the provider on every path, including the
            // RemoveException path.
            provider.returnConnection(dbc);
        }
    }





    public synchronized Transaction findByPrimaryKey(TransactionPK key)
            throws Exception {
        Transaction transaction = getCachedObjectByPrimaryKey(key);
        if (transaction != null) {
            return transaction;
        }
        else {
            // Only the cache miss path reaches the database; a cached object is returned without
            // checking that the row still exists.
            ResultSet rs = null;
            try {
                rs = getResultSet(key);
                // getResultSet has already moved to the row, so the object is built from the
                // current row without calling next() again.
                return (Transaction)getBusinessObject(rs);
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception e) {
                        Log.error(e.getMessage());
                    }
                }
            }
        }
    }

    public ResultSet getResultSet(TransactionPK key)
            throws Exception {

        ResultSet rs = null;
        String pskey = "nl.quarara.fac.db.Transaction.findByPrimaryKey1";
        Object inst = null;
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();

        try {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {
                StringBuilder s = new StringBuilder();

                s.append(" SELECT ");
                s.append("*");
                s.append(" FROM ");
                s.append(provider.getPrefix());
                s.append(pmd.getTableName(provider));
                s.append(" WHERE ");
                s.append(pmd.getFieldName("CompanyId", provider));
                s.append("=?");
                s.append(" AND ");
                s.append(pmd.getFieldName("DocumentNr", provider));
                s.append("=?");
                s.append(" AND ");
                s.append(pmd.getFieldName("SeqNr", provider));
                s.append("=?");

                prep = dbc.getPreparedStatement(pskey, s.toString());
			}
			
			prep.setString(1, key.getCompanyId());
			prep.setInt(2, key.getDocumentNr());
			prep.setInt(3, key.getSeqNr());
			prep.executeQuery();
			rs = prep.getResultSet();
			// An empty result turns into FinderException, which findOrCreate catches to decide
			// that the row has to be created instead.
			if (!rs.next()) {
				throw new FinderException("Key not found");
			}
		} catch (SQLException e) {
			if (!(e instanceof JSQLException))
				Log.error(e.getMessage());
			throw e;
		}finally {
				provider.returnConnection(dbc);
		}
		// The result set is returned already positioned on the matching row, and the connection
		// was handed back in the finally block before the caller reads it; callers must read the
		// current row without calling next() first and must close the set themselves.
		return rs;
	}

    public Transaction getCachedObjectByPrimaryKey(TransactionPK key)
            throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache == null)
            return (null);
        Object o;

        // The cache key is the fixed prefix, the DBId and the three key values, each key value
        // after a NUL character, which no key column can hold, so document 12 with sequence 3 and
        // document 1 with sequence 23 give different keys. It must be built exactly like the key in
        // getBusinessObject or cached rows will never be found.
        o = cache.get(
                new String(
                        new StringBuilder()
                                .append("-2061510888_")
                                .append(dbd.getDBId())
                                .append("\0").append(key.getCompanyId())
                                .append("\0").append(key.getDocumentNr())
                                .append("\0").append(key.getSeqNr())
                                .toString()
                )
        );

        return (Transaction) o;
    }


    /**
     * Method to get a ConnectionProvider.
     * Supplied ConnectionProviders may be inspected for their DBMapping.
     */
    public ConnectionProvider getConnectionProvider()
            throws Exception {
        return (DBPersistenceManager.getConnectionProvider(dbd));
    }

    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }

    /**
     * Returns the highest document number for the company, or 0 when the company has no rows,
     * because SQL MAX gives NULL then and getInt reads NULL as 0.
     */
    public int getDocumentNrMax(String _companyId
    )
            throws Exception {
        ResultSet rs = null;
        int result = 0;
        ConnectionProvider provider = getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            String pskey = "nl.quarara.fac.db.Transaction.getDocumentNrMax_1737665094";
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {
                StringBuilder s = new StringBuilder();
                s.append(" SELECT  ");
                s.append(" MAX(").append(pmd.getFieldName("DocumentNr", provider)).append(")");
                s.append(" FROM ");
                s.append(provider.getPrefix());
                s.append(pmd.getTableName(provider));
                s.append(" WHERE ");
                s.append(pmd.getFieldName("CompanyId", provider));
                s.append("=? ");
                // This overload takes an extra argument, 0, that the key lookups do not pass.
                prep = dbc.getPreparedStatement(pskey, s.toString(), 0);
            }


            // The company id is bound with the JDBC type that the mapping gives for "String",
            // rather than with setString.
            prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));


            rs = prep.executeQuery();
            if (rs.next()) {
                result = rs.getInt(1);
            }
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            provider.returnConnection(dbc);
        }
        return result;
    }


    /**
     * setClause and whereClause are object-level query text that the translator rewrites into
     * column names. They are joined around " WHERE " before the translation, so the WHERE is
     * always added and whereClause should not be empty. The text goes into the SQL as it is, not
     * as bound parameters.
     */
    public int generalUpdate(String setClause, String whereClause)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            String update = new StringBuilder()
                    .append("UPDATE ")
                    .append(provider.getPrefix())
                    .append(pmd.getTableName(provider))
                    .append(" SET ")
                    .append(QueryTranslator.translateObjectQuery(
                                    new StringBuilder()
                                            .append(setClause)
                                            .append(" WHERE ")
                                            .append(whereClause)
                                            .toString()
                                    , pmd, provider)
                    )
                    .toString();
            return dbc.executeUpdate(update);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }


    /**
     * whereClause is translated and placed right after WHERE, so an empty clause gives invalid SQL
     * instead of deleting everything. Rows deleted here are not removed from the object cache.
     */
    public int generalDelete(String whereClause)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            String delete = new StringBuilder()
                    .append("DELETE FROM ")
                    .append(provider.getPrefix())
                    .append(pmd.getTableName(provider))
                    .append(" WHERE ")
                    .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider))
                    .toString();
            return dbc.executeUpdate(delete);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }

    // Methods required by the ManagerType Interface

    /**
     * Finder method to find an instance of a Transaction that satisfies the query supplied as argument.
     *
     * @param query
     * @return object of type Transaction
     * @exception Exception
     */
    public Transaction getFirstObject(Query query)
            throws Exception {
        if (query == null) {
            query = QueryFactory.create();
        }
        // The caller's limit is saved and restored in finally, so the query object can be reused
        // after it has been forced to return one row.
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);
        try {
            // The short code chooses the result shape: 0 for a single object, -1 for a Collection,
            // -2 for a ListIterator, -3 for a Document, -4 for a DocumentFragment and -5 for a
            // list of fragments. Each public finder casts the result to match its code.
            return (Transaction) (((QueryImplementation) query).execute(this, (short) 0));
        } catch (Exception e) {
            throw e;
        } finally {
            query.setMaxObjects(prevMax);
        }
    }

    /**
     * Finder method to find all instances of a Transaction that satisfy a query.
     * The query should be supplied as the argument.
     *
     * @param query
     * @return Collection of Transaction instances
     * @exception Exception
     * @see Query
     */
    public Collection getCollection(Query query)
            throws Exception {
        if (query == null) {
            // Without a query, all rows are fetched up to a limit of 1000 objects.
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Collection) (queryImpl.execute(this, (short) -1));
    }

    /**
     * Finder method to find all instances of a Transaction that satisfy a query.
     * The query should be supplied as the argument.
     *
     * @param query
     * @return a ListIterator over Transaction instances
     * @exception Exception
     */
    public ListIterator getListIterator(Query query)
            throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ListIterator) (queryImpl.execute(this, (short) -2));
    }

    /**
     * Finder method to find all instances of the object type that satisfy a query.
     * The query should be supplied as the argument.
     *
     * This method returns a DOM Document
     *
     * @param query
     * @return DOM Document
     * @exception Exception
     * @see org.w3c.dom.Document
     * @see Query
     */
    public Document getDocument(Query query)
            throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Document) (queryImpl.execute(this, (short) -3));
    }

    /**
     * Finder method to find all instances of the object type that satisfy a query.
     * The query should be supplied as the argument.
     *
     * This method returns a DOM DocumentFragment
     *
     * @param query
     * @return DOM DocumentFragment
     * @exception Exception
     * @see org.w3c.dom.DocumentFragment
     * @see Query
     */
    public DocumentFragment getDocumentFragment(Query query)
            throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (DocumentFragment) (queryImpl.execute(this, (short) -4));
    }

    /**
     * Finder method to find all instances of the object type that satisfy a query.
     * The query should be supplied as the argument.
     *
     * This method returns a list of DOM DocumentFragments
     *
     * @param query
     * @return ArrayList of DOM DocumentFragments
     * @exception Exception
     * @see org.w3c.dom.DocumentFragment
     * @see Query
     * @see ArrayList
     */
    public ArrayList getDocumentFragmentArrayList(Query query)
            throws Exception {
        if (query == null) {
            query = QueryFactory.create(this, null, null, 1000);
        }
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ArrayList) (queryImpl.execute(this, (short) -5));
    }

    /**
     * Helper method to return a ArrayList of helper objects of the interface type.
     * Uses JDBC ResultSet as input.
     *
     * @param rs
     * @return ArrayList of Transaction helper objects
     * @exception Exception
     */
    protected Collection getCollection(ResultSet rs)
            throws Exception {
        ArrayList result = new ArrayListImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        return result;
    }


    protected Document getDocument(ResultSet resultSet)
            throws Exception {

        // An empty namespace and no doctype give a root element named "data"; each row becomes a
        // "transaction" element under it.
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();
        collectResultElements(resultSet, root, getConnectionProvider());

        return document;
    }

    protected DocumentFragment getDocumentFragment(ResultSet resultSet)
            throws Exception {
        Document document = domImplementation.createDocument("", "data", null);
        DocumentFragment documentFragment = document.createDocumentFragment();
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
    }

    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet)
            throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        // All fragments are created from one shared owner document, so their nodes can be moved
        // between them without importing.
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()) {
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("transaction"));
            addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
    }


    /**
     * Helper method to return a ListIterator of helper objects of the interface type.
     * Uses JDBC ResultSet as input.
     *
     * @param rs
     * @return ListIterator of Transaction helper objects
     * @exception Exception
     */
    protected ListIterator getListIterator(ResultSet rs)
            throws Exception {
        ListIterator result = new ListIteratorImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl) result).pointer = 0;
        return result;
    }

    /**
     * An important method used by the framework to cache helper objects so that they need not
     * be refetched from the database.
     *
     * @param rs
     * @return
     * @exception Exception
     */
    protected Object getBusinessObject(final ResultSet rs)
            throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache != null) {
            ConnectionProvider provider = getConnectionProvider();
            Object o;
            // This key must match the one built in getCachedObjectByPrimaryKey. Here the values
            // come from rs.getObject, so their string form has to equal what the key getters
            // return (for instance untrimmed text or int formatting), otherwise the same row gets
            // a second cached object.
            o = cache.get(
                    new String(
                            new StringBuilder()
                                    .append("-2061510888_")
                                    .append(dbd.getDBId())
                                    .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
                                    .append("\0").append(rs.getObject(pmd.getFieldName("DocumentNr", provider)))
                                    .append("\0").append(rs.getObject(pmd.getFieldName("SeqNr", provider)))
                                    .toString()
                    )
            );
            if (o != null) {
                return o;
            }
        }
        // Only rows that are not cached yet reach this line, so each key maps to one shared cached
        // instance for as long as the cache holds it.
        return DBPersistenceManager.cache(createBusinessObject(rs));
    }

    /**
     * private helper method to return BusinessObject_Impl implementation class.
     *
     * @param rs
     * @return
     * @exception Exception
     */
    private Object createBusinessObject(ResultSet rs)
            throws Exception {
        return new Transaction_Impl(dbd, rs);
    }

    /**
     * Persistence Metadata is used by the implementation to translate to the database
     * table and columns
     *
     * @param rs
     * @param root
     * @exception Exception
     * @see PersistenceMetaData
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider)
            throws Exception {
        Document doc = root.getOwnerDocument();
        while (rs.next()) {
            Node rec = root.appendChild(doc.createElement("transaction"));
            addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Writes one element per column that is not null and not blank after trimming, so an absent
     * element means null or blank. Text columns go into CDATA sections and numbers, dates and
     * booleans go into text nodes. Element names are the lower-case field names.
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider)
            throws Exception {
        provider.getDBMapping();
        // o and s are reused for every column; s is assigned inside each condition, so it always
        // holds the current column's value when it is appended.
        Document doc = rec.getOwnerDocument();
        Object o = null;
        String s = null;

        if (((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("DocumentNr", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("documentnr")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("SeqNr", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("seqnr")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("Description", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("GLDescription", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("gldescription")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("Cora", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("cora")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("AssetId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("assetid")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("BookYear", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("bookyear")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("Period", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("period")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("BookYearForJournalization", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("bookyearforjournalization")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("PeriodForJournalization", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("periodforjournalization")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("AccountingPrinciple", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("accountingprinciple")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("MainTransactionType", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("maintransactiontype")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("TransactionType", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("transactiontype")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("BatchId", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("batchid")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("IncomingFinancialTransactionId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("incomingfinancialtransactionid")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("DaybookId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("daybookid")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("VoucherId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("voucherid")).appendChild(doc.createCDATASection(s));
        // A date is written in java.sql.Date's toString form, for example 2020-01-31.
        if (((o = rs.getDate(pmd.getFieldName("VoucherDate", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("voucherdate")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("ProFormaTypeId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("proformatypeid")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("ReasonCode", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("reasoncode")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("FinDimId1", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("findimid1")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("FinDimId2", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("findimid2")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("FinDimId3", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("findimid3")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("FinDimId4", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("findimid4")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("FinDimId5", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("findimid5")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("State", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("state")).appendChild(doc.createTextNode(s));
        if (((o = rs.getBigDecimal(pmd.getFieldName("Amount1", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("amount1")).appendChild(doc.createTextNode(s));
        if (((o = rs.getBigDecimal(pmd.getFieldName("Amount2", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("amount2")).appendChild(doc.createTextNode(s));
        if (((o = rs.getBigDecimal(pmd.getFieldName("Amount3", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("amount3")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("CorrectionCodeDC", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("correctioncodedc")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("InfoLevel", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("infolevel")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("RevCode", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("revcode")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("RevDocumentNr", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("revdocumentnr")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("RevSeqNr", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("revseqnr")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("JournalingState", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("journalingstate")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("MainAccount1", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("mainaccount1")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("MainAccount2", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("mainaccount2")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("MainAccount3", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("mainaccount3")).appendChild(doc.createCDATASection(s));
        if (((s = rs.getString(pmd.getFieldName("MainAccount4", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("mainaccount4")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("IsBudget", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("isbudget")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("BookingIndicator", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("bookingindicator")).appendChild(doc.createTextNode(s));
        if (((o = rs.getBigDecimal(pmd.getFieldName("OriginalInterestPercentage", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("originalinterestpercentage")).appendChild(doc.createTextNode(s));
        if (((o = rs.getDate(pmd.getFieldName("CreationDate", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("creationdate")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("createdByUser", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("createdbyuser")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("AggregationDocumentNr", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("aggregationdocumentnr")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("AggregationSeqNr", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("aggregationseqnr")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("AlternativeCompanyId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("alternativecompanyid")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("DisinvestmentReasonCode", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("disinvestmentreasoncode")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("JournalingTerm1", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("journalingterm1")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("JournalingTerm2", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("journalingterm2")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("JournalingTerm3", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("journalingterm3")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("JournalingTerm4", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("journalingterm4")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("JournalingTerm5", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("journalingterm5")).appendChild(doc.createTextNode(s));
        if (((s = rs.getString(pmd.getFieldName("CreditId", provider))) != null) &&
                ((s = s.trim()).length() > 0))
            rec.appendChild(doc.createElement("creditid")).appendChild(doc.createCDATASection(s));
        if (((o = rs.getObject(pmd.getFieldName("SuppressContraBooking", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("suppresscontrabooking")).appendChild(doc.createTextNode(s));
        if (((o = rs.getBigDecimal(pmd.getFieldName("CorrectionAmount445", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("correctionamount445")).appendChild(doc.createTextNode(s));
        if (((o = rs.getObject(pmd.getFieldName("MainAccountsSet", provider))) != null) &&
                ((s = String.valueOf(o).trim()).length() > 0))
            rec.appendChild(doc.createElement("mainaccountsset")).appendChild(doc.createTextNode(s));
    }

    /**
     * Get the query object needed by Vegas to build and run ad hoc queries
     *
     * @return ExecutableQuery object
     * @see ExecutableQuery
     */
    public ExecutableQuery getExecutableQuery() {
        return QueryFactory.create(this);
    }

    /**
     *
     * Adds additional metadata using Vegas
     *
     *
     */


    final static String[] keys = {"companyId", "documentNr", "seqNr"};

    public String[] getKeyNames() {
        return keys;
    }

    /**
     * Entry order defines the attribute order seen by getAttributes and getAttribute; the two
     * relations at the end join only on companyId.
     */
    final static AttributeMeta[] attributes = {
            new FieldMetaImpl
                    ("companyId"
                            , "txt-company-id"
                            , "txt-company-id-short"
                            , "txt-company-id-description"
                            , "text"
                            , String.class
                            , 7
                            , 0
                            , null
                            , "false"
                            , "false"
                            , ""
                            , ""
                            , false
                            , false
                            , null
                            , null

                    )
            , new FieldMetaImpl
            ("documentNr"
                    , "txt-document-nr"
                    , "txt-document-nr-short"
                    , "txt-document-nr-description"
                    , "number"
                    , int.class
                    , 9
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("seqNr"
                    , "txt-seq-nr"
                    , "txt-seq-nr-short"
                    , "txt-seq-nr-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("description"
                    , "txt-description"
                    , "txt-description-short"
                    , "txt-description-description"
                    , "text"
                    , String.class
                    , 30
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("gLDescription"
                    , "txt-g-l-description"
                    , "txt-g-l-description-short"
                    , "txt-g-l-description-description"
                    , "text"
                    , String.class
                    , 20
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("cora"
                    , "txt-cora"
                    , "txt-cora-short"
                    , "txt-cora-description"
                    , "text"
                    , String.class
                    , 1
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("assetId"
                    , "txt-asset-id"
                    , "txt-asset-id-short"
                    , "txt-asset-id-description"
                    , "text"
                    , String.class
                    , 10
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("bookYear"
                    , "txt-book-year"
                    , "txt-book-year-short"
                    , "txt-book-year-description"
                    , "number"
                    , int.class
                    , 4
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("period"
                    , "txt-period"
                    , "txt-period-short"
                    , "txt-period-description"
                    , "number"
                    , int.class
                    , 2
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("bookYearForJournalization"
                    , "txt-book-year-for-journalization"
                    , "txt-book-year-for-journalization-short"
                    , "txt-book-year-for-journalization-description"
                    , "number"
                    , int.class
                    , 4
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("periodForJournalization"
                    , "txt-period-for-journalization"
                    , "txt-period-for-journalization-short"
                    , "txt-period-for-journalization-description"
                    , "number"
                    , int.class
                    , 2
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("accountingPrinciple"
                    , "txt-accounting-principle"
                    , "txt-accounting-principle-short"
                    , "txt-accounting-principle-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("mainTransactionType"
                    , "txt-main-transaction-type"
                    , "txt-main-transaction-type-short"
                    , "txt-main-transaction-type-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("transactionType"
                    , "txt-transaction-type"
                    , "txt-transaction-type-short"
                    , "txt-transaction-type-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("batchId"
                    , "txt-batch-id"
                    , "txt-batch-id-short"
                    , "txt-batch-id-description"
                    , "number"
                    , int.class
                    , 9
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("incomingFinancialTransactionId"
                    , "txt-incoming-financial-transaction-id"
                    , "txt-incoming-financial-transaction-id-short"
                    , "txt-incoming-financial-transaction-id-description"
                    , "text"
                    , String.class
                    , 10
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("daybookId"
                    , "txt-daybook-id"
                    , "txt-daybook-id-short"
                    , "txt-daybook-id-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("voucherId"
                    , "txt-voucher-id"
                    , "txt-voucher-id-short"
                    , "txt-voucher-id-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("voucherDate"
                    , "txt-voucher-date"
                    , "txt-voucher-date-short"
                    , "txt-voucher-date-description"
                    , "date"
                    , Date.class
                    , 0
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("proFormaTypeId"
                    , "txt-pro-forma-type-id"
                    , "txt-pro-forma-type-id-short"
                    , "txt-pro-forma-type-id-description"
                    , "text"
                    , String.class
                    , 10
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("reasonCode"
                    , "txt-reason-code"
                    , "txt-reason-code-short"
                    , "txt-reason-code-description"
                    , "number"
                    , int.class
                    , 2
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("finDimId1"
                    , "txt-fin-dim-id1"
                    , "txt-fin-dim-id1-short"
                    , "txt-fin-dim-id1-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("finDimId2"
                    , "txt-fin-dim-id2"
                    , "txt-fin-dim-id2-short"
                    , "txt-fin-dim-id2-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("finDimId3"
                    , "txt-fin-dim-id3"
                    , "txt-fin-dim-id3-short"
                    , "txt-fin-dim-id3-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("finDimId4"
                    , "txt-fin-dim-id4"
                    , "txt-fin-dim-id4-short"
                    , "txt-fin-dim-id4-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("finDimId5"
                    , "txt-fin-dim-id5"
                    , "txt-fin-dim-id5-short"
                    , "txt-fin-dim-id5-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("state"
                    , "txt-state"
                    , "txt-state-short"
                    , "txt-state-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("amount1"
                    , "txt-amount1"
                    , "txt-amount1-short"
                    , "txt-amount1-description"
                    , "decimal"
                    , java.math.BigDecimal.class
                    , 11
                    , 2
                    , "0.00"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("amount2"
                    , "txt-amount2"
                    , "txt-amount2-short"
                    , "txt-amount2-description"
                    , "decimal"
                    , java.math.BigDecimal.class
                    , 11
                    , 2
                    , "0.00"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("amount3"
                    , "txt-amount3"
                    , "txt-amount3-short"
                    , "txt-amount3-description"
                    , "decimal"
                    , java.math.BigDecimal.class
                    , 11
                    , 2
                    , "0.00"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("correctionCodeDC"
                    , "txt-correction-code-dc"
                    , "txt-correction-code-dc-short"
                    , "txt-correction-code-dc-description"
                    , "text"
                    , String.class
                    , 1
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("infoLevel"
                    , "txt-info-level"
                    , "txt-info-level-short"
                    , "txt-info-level-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("revCode"
                    , "txt-rev-code"
                    , "txt-rev-code-short"
                    , "txt-rev-code-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("revDocumentNr"
                    , "txt-rev-document-nr"
                    , "txt-rev-document-nr-short"
                    , "txt-rev-document-nr-description"
                    , "number"
                    , int.class
                    , 9
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("revSeqNr"
                    , "txt-rev-seq-nr"
                    , "txt-rev-seq-nr-short"
                    , "txt-rev-seq-nr-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("journalingState"
                    , "txt-journaling-state"
                    , "txt-journaling-state-short"
                    , "txt-journaling-state-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("mainAccount1"
                    , "txt-main-account1"
                    , "txt-main-account1-short"
                    , "txt-main-account1-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("mainAccount2"
                    , "txt-main-account2"
                    , "txt-main-account2-short"
                    , "txt-main-account2-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("mainAccount3"
                    , "txt-main-account3"
                    , "txt-main-account3-short"
                    , "txt-main-account3-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("mainAccount4"
                    , "txt-main-account4"
                    , "txt-main-account4-short"
                    , "txt-main-account4-description"
                    , "text"
                    , String.class
                    , 9
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("isBudget"
                    , "txt-is-budget"
                    , "txt-is-budget-short"
                    , "txt-is-budget-description"
                    , "boolean"
                    , boolean.class
                    , 0
                    , 0
                    , "false"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("bookingIndicator"
                    , "txt-booking-indicator"
                    , "txt-booking-indicator-short"
                    , "txt-booking-indicator-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("originalInterestPercentage"
                    , "txt-original-interest-percentage"
                    , "txt-original-interest-percentage-short"
                    , "txt-original-interest-percentage-description"
                    , "decimal"
                    , java.math.BigDecimal.class
                    , 6
                    , 3
                    , "0.000"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("creationDate"
                    , "txt-creation-date"
                    , "txt-creation-date-short"
                    , "txt-creation-date-description"
                    , "date"
                    , Date.class
                    , 0
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("createdByUser"
                    , "txt-created-by-user"
                    , "txt-created-by-user-short"
                    , "txt-created-by-user-description"
                    , "text"
                    , String.class
                    , 10
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("aggregationDocumentNr"
                    , "txt-aggregation-document-nr"
                    , "txt-aggregation-document-nr-short"
                    , "txt-aggregation-document-nr-description"
                    , "number"
                    , int.class
                    , 9
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("aggregationSeqNr"
                    , "txt-aggregation-seq-nr"
                    , "txt-aggregation-seq-nr-short"
                    , "txt-aggregation-seq-nr-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("alternativeCompanyId"
                    , "txt-alternative-company-id"
                    , "txt-alternative-company-id-short"
                    , "txt-alternative-company-id-description"
                    , "text"
                    , String.class
                    , 7
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("disinvestmentReasonCode"
                    , "txt-disinvestment-reason-code"
                    , "txt-disinvestment-reason-code-short"
                    , "txt-disinvestment-reason-code-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("journalingTerm1"
                    , "txt-journaling-term1"
                    , "txt-journaling-term1-short"
                    , "txt-journaling-term1-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("journalingTerm2"
                    , "txt-journaling-term2"
                    , "txt-journaling-term2-short"
                    , "txt-journaling-term2-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("journalingTerm3"
                    , "txt-journaling-term3"
                    , "txt-journaling-term3-short"
                    , "txt-journaling-term3-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("journalingTerm4"
                    , "txt-journaling-term4"
                    , "txt-journaling-term4-short"
                    , "txt-journaling-term4-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("journalingTerm5"
                    , "txt-journaling-term5"
                    , "txt-journaling-term5-short"
                    , "txt-journaling-term5-description"
                    , "number"
                    , int.class
                    , 3
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("creditId"
                    , "txt-credit-id"
                    , "txt-credit-id-short"
                    , "txt-credit-id-description"
                    , "text"
                    , String.class
                    , 10
                    , 0
                    , null
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("suppressContraBooking"
                    , "txt-suppress-contra-booking"
                    , "txt-suppress-contra-booking-short"
                    , "txt-suppress-contra-booking-description"
                    , "number"
                    , int.class
                    , 1
                    , 0
                    , "0"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("correctionAmount445"
                    , "txt-correction-amount445"
                    , "txt-correction-amount445-short"
                    , "txt-correction-amount445-description"
                    , "decimal"
                    , java.math.BigDecimal.class
                    , 15
                    , 2
                    , "0.00"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new FieldMetaImpl
            ("mainAccountsSet"
                    , "txt-main-accounts-set"
                    , "txt-main-accounts-set-short"
                    , "txt-main-accounts-set-description"
                    , "boolean"
                    , boolean.class
                    , 0
                    , 0
                    , "false"
                    , "false"
                    , "false"
                    , ""
                    , ""
                    , false
                    , false
                    , null
                    , null

            )
            , new ObjectRelationMetaImpl
            ("asset"
                    , "txt-asset"
                    , "txt-asset-short"
                    , "txt-asset-description"
                    , nl.quarara.fac.db.AssetManagerFactory.getInstance()
                    , false
                    , "companyId = ?companyId"
            )
            , new ObjectRelationMetaImpl
            ("incomingFinancialTransaction"
                    , "txt-incoming-financial-transaction"
                    , "txt-incoming-financial-transaction-short"
                    , "txt-incoming-financial-transaction-description"
                    , nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory.getInstance()
                    , false
                    , "companyId = ?companyId"
            )

    };

    public AttributeMeta[] getAttributes() {
        return attributes;
    }

    public Class getClassType() {
        return Transaction.class;
    }

    /**
     * Both the name field and the description field are the sequence number.
     */
    public String getNameField() {
        return "seqNr";
    }

    public String getDescriptionField() {
        return "seqNr";
    }

    public String getTextKey() {
        return "txt-transaction";
    }

    public String getTextKeyShort() {
        return "txt-transaction-short";
    }

    public String getTextKeyDescription() {
        return "txt-transaction-description";
    }

    /**
     * Linear search by exact, case-sensitive attribute name; null is returned for an unknown or
     * null name.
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
