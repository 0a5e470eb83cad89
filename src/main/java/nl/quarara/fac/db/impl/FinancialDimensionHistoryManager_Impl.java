package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.FinancialDimensionHistoryDataBean;
import nl.quarara.fac.db.FinancialDimensionHistoryManager;
import nl.quarara.fac.db.FinancialDimensionHistoryPK;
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
 * Manager class for {@link nl.quarara.fac.db.FinancialDimensionHistory}.<br> 
 *
 * @see    java.sql.PreparedStatement
 * @see    nl.quarara.jsql.sql.DBConnection
 */
public class FinancialDimensionHistoryManager_Impl  extends BusinessObjectManager implements FinancialDimensionHistoryManager {

    private static final String APPLICATION = "fac";

    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    private static PersistenceMetaData pmd = PersistenceMetaDataFinancialDimensionHistory.getInstance();

    private static Hashtable instances = new Hashtable();
    
    private DBData dbd;

    private FinancialDimensionHistoryManager_Impl(DBData dbData) {
        dbd = dbData;
    }
    /**
     * Get the default instance of this class, bound to the default DBData of this application.
     */
    public static FinancialDimensionHistoryManager getInstance() {
        return getInstance(DBData.getDefaultDBData(APPLICATION));
    }
    
    /**
     * Get the instance of this class for the given DBData (one instance per DBData).
     * @see nl.quarara.jsql.DBData
     */
    public static FinancialDimensionHistoryManager getInstance(DBData dbd) {
        if (dbd == null) {
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
        }
        // There is one manager per DBData, and the map is keyed on the DBData object itself, so
        // lookups depend on DBData's equals and hashCode.
        FinancialDimensionHistoryManager_Impl inst = (FinancialDimensionHistoryManager_Impl)instances.get(dbd);

        if (inst == null) {
            inst = new FinancialDimensionHistoryManager_Impl(dbd);
            instances.put(dbd, inst);
        }
        return inst;
    }

    public DBData getDBData() {
        return dbd;
    }

    public FinancialDimensionHistory create(FinancialDimensionHistoryDataBean bean) throws Exception {
        // assureStorage writes the bean's values to the database before the object is returned.
        FinancialDimensionHistory_Impl impl = new FinancialDimensionHistory_Impl(dbd,bean);
        impl.assureStorage();
        return impl;
    }
    
    /**
     * Implementation to create a persistent object.
     */
    public FinancialDimensionHistory create(String _companyId, String _cora, String _assetId, int _bookYear, int _period) throws Exception {
        // Construct a business object instance
        FinancialDimensionHistory_Impl obj = new FinancialDimensionHistory_Impl(dbd,_companyId, _cora, _assetId, _bookYear, _period);
        // Store this into the database
        obj.assureStorage();
        // Return the new business object
        return obj;
    }

    /**
     * Reads the five key columns of the current row. The result set must already be positioned on
     * a row.
     */
    private FinancialDimensionHistoryPK getPK(ResultSet rs) throws Exception {
        // Get a connection provider
        ConnectionProvider provider = getConnectionProvider();
        // Get the DB mapping for database specific schema name
        provider.getDBMapping();
        // Instantiate an object for the primary key
        FinancialDimensionHistoryPK inst = new FinancialDimensionHistoryPK();
        // Retrieve all primary key attributes from the result set
        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        // Column names come from the metadata for the current provider, so they can differ between
        // databases.
        inst.setCora(rs.getString(pmd.getFieldName("Cora", provider)));
        inst.setAssetId(rs.getString(pmd.getFieldName("AssetId", provider)));
        inst.setBookYear(rs.getInt(pmd.getFieldName("BookYear", provider)));
        inst.setPeriod(rs.getInt(pmd.getFieldName("Period", provider)));
        // Return this primary key object
        return inst;
    }
    
    /**
     * Finds or creates a new instance of this Business Object.
     * <br> Strictly find the object by primary key. 
     * If key is found then returns the found object. If key is not found then creates a new 
     * object in the database.
     * If found or created successfully an instance is returned. Otherwise, an exception is thrown.
     * @throws Exception when any error occurs
     */
    public FinancialDimensionHistory findOrCreate(FinancialDimensionHistoryPK key) throws Exception {
        FinancialDimensionHistory obj;
        try {
            // A missing key surfaces as FinderException, which selects the create branch. Any
            // other exception propagates and no object is created.
            obj = findByPrimaryKey(key);
        } catch (FinderException e) {
            // The new row gets only the key fields; every other attribute keeps whatever default
            // FinancialDimensionHistory_Impl assigns.
            obj = create(key.getCompanyId(), key.getCora(), key.getAssetId(), key.getBookYear(), key.getPeriod());
        }
        return obj;
    }
    
    public void add(FinancialDimensionHistoryDataBean inst) throws Exception { 
            // Construct a business object instance
            FinancialDimensionHistory_Impl impl = new FinancialDimensionHistory_Impl(dbd,inst);
            // Store this into the database
            impl.assureStorage();
    }

    /**
     * Implementation to remove a persistent object identified by the unique primary key.
     */
    public void removeByPrimaryKey(FinancialDimensionHistoryPK key) throws Exception {
        // Get a connection provider
        ConnectionProvider provider = getConnectionProvider();
        // Get the DB mapping for database specific schema name
        provider.getDBMapping();

        // First get the cached object by primary key
        FinancialDimensionHistory cachedObject = getCachedObjectByPrimaryKey(key);

        // Inside an AtomicDBTransaction the delete has to run on the transaction's connection so
        // that it commits or rolls back with the rest of the unit of work. Otherwise a pooled
        // connection is used.
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
        } else {
            dbc = provider.getConnection();
        }
        String pskey = "nl.quarara.fac.db.FinancialDimensionHistory.removeByPrimaryKey";
        try {
            // Prepared statements are cached per connection under pskey. The SQL is built only the
            // first time on each connection and reused afterwards.
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            if (prep == null) {
                StringBuilder sb = new StringBuilder(" DELETE FROM ")
            	.append(provider.getPrefix()).append(pmd.getTableName(provider))
            	.append(" WHERE ");
            	sb.append(pmd.getFieldName("CompanyId", provider)).append("=?");
            	sb.append(" AND ");
            	sb.append(pmd.getFieldName("Cora", provider)).append("=?");
            	sb.append(" AND ");
            	sb.append(pmd.getFieldName("AssetId", provider)).append("=?");
            	sb.append(" AND ");
            	sb.append(pmd.getFieldName("BookYear", provider)).append("=?");
            	sb.append(" AND ");
            	sb.append(pmd.getFieldName("Period", provider)).append("=?");
            	
                prep = dbc.getPreparedStatement(pskey, sb.toString());
            }
            
            prep.setString(1, key.getCompanyId());
            prep.setString(2, key.getCora());
            prep.setString(3, key.getAssetId());
            prep.setInt(4, key.getBookYear());
            prep.setInt(5, key.getPeriod());
            int x = prep.executeUpdate();
            // Zero affected rows means no row had this key. The cache is left untouched in that
            // case.
            if (x == 0) {
                throw new RemoveException("Key not found");
            }
            // If the object found was cached...
            if (cachedObject != null) {
                // Remove this object from the cache
                DBPersistenceManager.removeFromCache(cachedObject);
            }
        } catch (SQLException e) {
            // JSQLException is left unlogged here on the assumption that it is logged where it is
            // raised; other SQL errors are logged once before being rethrown.
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            // Return the DB connection to the pool
            provider.returnConnection(dbc);
        }
    }
    
    /**
     * Implementation to return the persistent object identified by the unique primary key.
     */
    public synchronized FinancialDimensionHistory findByPrimaryKey(FinancialDimensionHistoryPK key) throws Exception {
        // Try to fetch the object from cache
        FinancialDimensionHistory financialDimensionHistory = getCachedObjectByPrimaryKey(key);

        // If the object was cached
        if (financialDimensionHistory != null) {
            // A cached object is returned without reading the database, so changes made to the row
            // outside this cache are not seen.
            return financialDimensionHistory;
        }

        // Object is not in the cache, fetch it from DB
        ResultSet rs = null;
        
        try {
	        // Get a cursor by primary key
	        rs = getResultSet(key);
	        // Construct the object and put it in cache
            financialDimensionHistory = (FinancialDimensionHistory) getBusinessObject(rs);
    		return financialDimensionHistory;
        } finally {
        	try {
        		// A failure to close the result set is logged but not thrown, so it cannot mask
        		// the result or the original exception.
        		if (rs != null) rs.close();
        	} catch (Exception e) {
                Log.error(e.getMessage());
        	}
        }
    }
    
    public ResultSet getResultSet(FinancialDimensionHistoryPK key) throws Exception {
        ResultSet rs = null;
        // Cursor ID is required to make the statement unique for re-use
        String pskey = "nl.quarara.fac.db.FinancialDimensionHistory.findByPrimaryKey1";
        Object inst = null;

        // Get a connection provider
        ConnectionProvider provider = getConnectionProvider();
        // Get the DB mapping for database specific schema name
        provider.getDBMapping();
        // Get a connection to the database
        DBConnection dbc = provider.getConnection();
        try {

	        // Create a prepared statement if not already present in the connection
	        PreparedStatement prep = dbc.getPreparedStatement(pskey);
	        if (prep == null) {
		        // Construct query
	            StringBuilder sb = new StringBuilder(" SELECT *  FROM ")
            	.append(provider.getPrefix()).append(pmd.getTableName(provider))
            	.append(" WHERE ");
	            sb.append(pmd.getFieldName("CompanyId", provider)).append("=?");
	            sb.append(" AND ");
	            sb.append(pmd.getFieldName("Cora", provider)).append("=?");
	            sb.append(" AND ");
	            sb.append(pmd.getFieldName("AssetId", provider)).append("=?");
	            sb.append(" AND ");
	            sb.append(pmd.getFieldName("BookYear", provider)).append("=?");
	            sb.append(" AND ");
	            sb.append(pmd.getFieldName("Period", provider)).append("=?");
	            
		        // Create prepared statement
		        prep = dbc.getPreparedStatement(pskey, sb.toString());
	        }

	        // Set search params
            prep.setString(1, key.getCompanyId());
            prep.setString(2, key.getCora());
            prep.setString(3, key.getAssetId());
            prep.setInt(4, key.getBookYear());
            prep.setInt(5, key.getPeriod());
	
	        // Fetch the object
            prep.executeQuery();
	        // Get the result set
            rs = prep.getResultSet();
	
	        // Validate if object is found
            if (!rs.next()) {
                throw new FinderException("Key not found");
            }
        } catch (SQLException e) {
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            // Return the DB connection to the pool
            provider.returnConnection(dbc);
        }
        
        // The connection has already been handed back in the finally block, yet the result set is
        // still returned open. The caller owns it and must close it, as findByPrimaryKey does.
        return rs;
    }
    

    /**
     * Implementation to test whether an object with the given 
     * primary key is already held in cache.
     */
    public FinancialDimensionHistory getCachedObjectByPrimaryKey(FinancialDimensionHistoryPK key) throws Exception {
        // Return null when no caching is installed
        Cache cache = DBPersistenceManager.getCache();
        // Without an installed cache every lookup goes to the database.
        if (cache == null) return null;

        // Retrieve the cached object
        Object o = cache.get(new String(new StringBuilder()
        		.append("1989301681_").append(dbd.getDBId())
        		.append("\0").append(key.getCompanyId())
                .append("\0").append(key.getCora())
                .append("\0").append(key.getAssetId())
                .append("\0").append(key.getBookYear())
                .append("\0").append(key.getPeriod())
                .toString()));
        return (FinancialDimensionHistory) o;
    }

    public ConnectionProvider getConnectionProvider()
    throws Exception {
         return DBPersistenceManager.getConnectionProvider(dbd);
    }

    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }

    public int generalUpdate(String setClause, String whereClause) throws Exception {
        // Get a connection provider
        ConnectionProvider provider = getConnectionProvider();
        // Get the DB mapping for database specific schema name
        provider.getDBMapping();

        DBConnection dbc = provider.getConnection();
        try {
	        // Construct a query 
	        String update = new StringBuilder("UPDATE ")
	        .append(provider.getPrefix())
	        .append(pmd.getTableName(provider))
	        .append(" SET ")
            .append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider))
	        .toString();  
		                                    
            return dbc.executeUpdate(update);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            // Return the DB connection to the pool
            provider.returnConnection(dbc);
        }
    }

    public int generalDelete(String whereClause) throws Exception {
        // Get a connection provider
        ConnectionProvider provider = getConnectionProvider();
        // Get the DB mapping for database specific schema name
        provider.getDBMapping();

        DBConnection dbc = provider.getConnection();
        try {
	        // Construct a query 
	        String delete = new StringBuilder("DELETE FROM ")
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
            // Return the DB connection to the pool
            provider.returnConnection(dbc);
        }
    }

    public FinancialDimensionHistory getFirstObject(Query query)
    throws Exception {
        // A missing query means an unrestricted query, limited to one object below.
        if (query == null) query = QueryFactory.create();
        // The caller's limit is saved and restored in finally, so a Query reused after this call
        // keeps its original max-objects setting even when execution fails.
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);
        try {
           // Mode 0 asks the query to return a single object rather than a collection. Mode -1
           // returns a Collection, -2 a ListIterator, -3 a Document, -4 a DocumentFragment and -5
           // a list of fragments. The result cast in each caller must match its mode.
           return (FinancialDimensionHistory)((QueryImplementation)query).execute(this, (short) 0);
        } catch (Exception e) {
        	throw e;
        } finally {
        	query.setMaxObjects(prevMax);
        }
    }
    
    public Collection getCollection(Query query) 
    throws Exception {
        // Without a query, all rows are selected, capped at 1000 objects.
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (Collection) queryImpl.execute(this, (short) -1);
    }

    public ListIterator getListIterator(Query query) 
    throws Exception {
		if (query == null) query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2);
    }

    public org.w3c.dom.Document getDocument(Query query) 
    throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (org.w3c.dom.Document) queryImpl.execute(this, (short) -3);
    }

    public org.w3c.dom.DocumentFragment getDocumentFragment(Query query) 
    throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (org.w3c.dom.DocumentFragment) queryImpl.execute(this, (short) -4);
    }
    
    public java.util.ArrayList getDocumentFragmentArrayList(Query query) 
    throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation) query;
        return (ArrayList) queryImpl.execute(this, (short) -5);
    }
    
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
        // Every row becomes a "financialdimensionhistory" element under a "data" root element.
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

        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()) {
            // Each row gets its own fragment, but all fragments are owned by one shared document
            // so their nodes can be moved between them.
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node n = documentFragment.appendChild(document.createElement("financialdimensionhistory"));
		    addBOFieldsToElement(resultSet, n, provider);
        	arrayList.add(documentFragment);
        }
        return arrayList;
    }

    protected ListIterator getListIterator(ResultSet rs)
    throws Exception {
        ListIterator result = new ListIteratorImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl)result).pointer = 0;
        return result;
    }
    
//  = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
    /* (non-Javadoc)
     * @see nl.quarara.jsql.sql.BusinessObjectManager#getBusinessObject(java.sql.ResultSet)
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception {
    	// Return cached instance of this BO (when not yet in cache, a new instance is constructed)
		Cache cache = DBPersistenceManager.getCache();
		if (cache != null) {
			ConnectionProvider provider = getConnectionProvider();
	        // The key built here must match the one built in getCachedObjectByPrimaryKey character
	        // for character: same literal prefix, DB id, then the five key columns, each after a NUL
	        // character, which no key column can hold, in CompanyId, Cora, AssetId, BookYear, Period
	        // order. If the two differ, a row read by a query is cached under a key that
	        // primary-key lookups never hit.
	        Object o = cache.get(new String(new StringBuilder()
	        		.append("1989301681_").append(dbd.getDBId())
            .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider))).append("\0").append(rs.getObject(pmd.getFieldName("Cora", provider))).append("\0").append(rs.getObject(pmd.getFieldName("AssetId", provider))).append("\0").append(rs.getObject(pmd.getFieldName("BookYear", provider))).append("\0").append(rs.getObject(pmd.getFieldName("Period", provider)))
	        .toString()));
	        if (o != null) {
	            return o;
	        }
		}
		// Only reached on a cache miss or when no cache is installed. The new object is registered
		// with the persistence manager's cache so the next lookup by the same key returns this
		// instance.
		return DBPersistenceManager.cache( createBusinessObject(rs) );
    }
    
    private Object createBusinessObject(ResultSet rs)  throws Exception {
    	return new FinancialDimensionHistory_Impl(dbd, rs);
    }
    
    /**
     * Collect all rs data and add DOM nodes to the passed rRoot node.
     */
    private void collectResultElements(ResultSet rs, Node rRoot, ConnectionProvider provider) throws Exception {
        Document doc = rRoot.getOwnerDocument();
        while (rs.next()) {
            Node n = rRoot.appendChild(doc.createElement("financialdimensionhistory"));
		    addBOFieldsToElement(rs, n, provider);
        }
    }
    
    /**
     * Add the resultSet values to the passed element (rRoot) and its sub leafs. 
     * The element's tagname should be set.
     * The (sub) elements will be added to the elements ownerDocument (obtained by Node.getOwnerDocument).
     * @param rs is the ResultSet to get values from
     * @param rRoot is the element to add leaf elements (attributes) to.
     * @param provider is the ConnectionProvider in use (to obtain the column/attribute names).
     * @throws Exception
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rRoot, ConnectionProvider provider) throws Exception {
        // The DB mapping is loaded first so that getFieldName can resolve column names for this
        // provider.
        provider.getDBMapping();

        Document doc = rRoot.getOwnerDocument();
        Object o = null;
        String s = null;
    	// Null and blank values produce no element at all, and text values are trimmed. A consumer
    	// cannot tell a missing column from an empty one.
    	if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("Cora", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("cora")).appendChild(doc.createCDATASection(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("AssetId", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("assetid")).appendChild(doc.createCDATASection(s));
    	}
    	// The numeric key columns are read as objects, so a SQL NULL is skipped instead of being
    	// turned into 0. They are written as plain text rather than CDATA.
    	if ((o = rs.getObject(pmd.getFieldName("BookYear", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("bookyear")).appendChild( doc.createTextNode(s));
    	}
    	if ((o = rs.getObject(pmd.getFieldName("Period", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("period")).appendChild( doc.createTextNode(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("FinDimId1", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("findimid1")).appendChild(doc.createCDATASection(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("FinDimId2", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("findimid2")).appendChild(doc.createCDATASection(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("FinDimId3", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("findimid3")).appendChild(doc.createCDATASection(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("FinDimId4", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("findimid4")).appendChild(doc.createCDATASection(s));
    	}
    	if ((s = rs.getString(pmd.getFieldName("FinDimId5", provider))) != null && (s = s.trim()).length() > 0) {
    	    rRoot.appendChild(doc.createElement("findimid5")).appendChild(doc.createCDATASection(s));
    	}
    }
    
//  = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	public ExecutableQuery getExecutableQuery() {
		return QueryFactory.create(this);
	}

	/* (non-Javadoc)
	 * @see nl.quarara.vegas.meta.ObjectMeta#getKeyNames()
	 */
	static final String[] keys = {"companyId", "cora", "assetId", "bookYear", "period"};
	public String[] getKeyNames() {
		return keys;
	}
	

	/**
	 * Attribute metadata with text keys, display type, Java type and length. The string fields are
	 * 7, 1 and 10 characters long, book year is 4 digits and period 2 digits, and both numbers
	 * default to "0".
	 */
	static final AttributeMeta[] attributes = { 
	new FieldMetaImpl("companyId"
        	, "txt-company-id"
        	, "txt-company-id-short"
        	, "txt-company-id-description"
        	, "text"
        	, String.class, 7, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("cora"
        	, "txt-cora"
        	, "txt-cora-short"
        	, "txt-cora-description"
        	, "text"
        	, String.class, 1, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("assetId"
        	, "txt-asset-id"
        	, "txt-asset-id-short"
        	, "txt-asset-id-description"
        	, "text"
        	, String.class, 10, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("bookYear"
        	, "txt-book-year"
        	, "txt-book-year-short"
        	, "txt-book-year-description"
        	, "number"
        	, int.class, 4, 0, "0", "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("period"
        	, "txt-period"
        	, "txt-period-short"
        	, "txt-period-description"
        	, "number"
        	, int.class, 2, 0, "0", "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("finDimId1"
        	, "txt-fin-dim-id1"
        	, "txt-fin-dim-id1-short"
        	, "txt-fin-dim-id1-description"
        	, "text"
        	, String.class, 10, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("finDimId2"
        	, "txt-fin-dim-id2"
        	, "txt-fin-dim-id2-short"
        	, "txt-fin-dim-id2-description"
        	, "text"
        	, String.class, 10, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("finDimId3"
        	, "txt-fin-dim-id3"
        	, "txt-fin-dim-id3-short"
        	, "txt-fin-dim-id3-description"
        	, "text"
        	, String.class, 10, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("finDimId4"
        	, "txt-fin-dim-id4"
        	, "txt-fin-dim-id4-short"
        	, "txt-fin-dim-id4-description"
        	, "text"
        	, String.class, 10, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	, new FieldMetaImpl("finDimId5"
        	, "txt-fin-dim-id5"
        	, "txt-fin-dim-id5-short"
        	, "txt-fin-dim-id5-description"
        	, "text"
        	, String.class, 10, 0, null, "false", "false", "", "", false, false
        	, null
        	, null
	)
	};

    public AttributeMeta[] getAttributes() {
		return attributes;
	}

	public Class getClassType() {
		return FinancialDimensionHistory.class;
	}

	/**
	 * Period serves as both the name and the description field.
	 */
	public String getNameField() {
		return "period";
	}

	// Same field as getNameField()
	public String getDescriptionField() {
		return "period";
	}

	public String getTextKey() {
		return "txt-financial-dimension-history";
	}

	public String getTextKeyShort() {
		return "txt-financial-dimension-history-short";
	}

	public String getTextKeyDescription() {
		return "txt-financial-dimension-history-description";
	}

    public AttributeMeta getAttribute(String name) {
    	// Names are matched exactly and case-sensitively against the attribute names, for example
    	// "bookYear". An unknown or null name returns null.
    	if (attributes == null || name == null) return null;
    	for (int i=0; i<attributes.length; i++) {
    		if (name.equals(attributes[i].getName())) return attributes[i];
    	}
    	return null;
    }

}
