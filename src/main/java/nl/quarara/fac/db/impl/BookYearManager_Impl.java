/*
 * Stores and loads book-year records, keyed by company id and book year, through the connection
 * provider that DBPersistenceManager gives for a DBData, and keeps one manager per DBData in a
 * static table. Key lookups check the persistence cache first, then run a prepared statement that
 * each connection caches under a fixed string key. Rows become BookYear_Impl objects, which are
 * put in the cache, or "bookyear" DOM elements. The Query-based getters hand a short mode code to
 * QueryImplementation.execute, and the caller casts the result to the form that code selects.
 * Every method that takes a connection gives it back in a finally block.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.BookYearDataBean;
import nl.quarara.fac.db.BookYearManager;
import nl.quarara.fac.db.BookYearPK;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One instance exists per DBData, so its methods read and write through that DBData's connection
 * provider and share the static cache, metadata and DOM factory with every other instance.
 */
public class BookYearManager_Impl extends BusinessObjectManager implements BookYearManager {
     
    /**
     * Application name used by the no-argument getInstance to look up the default DBData.
     */
    private static final String APPLICATION = "fac";

	/**
	 * Shared by every XML-producing method to create the owner Document for the elements it
	 * builds.
	 */
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	
    private static boolean verbose = Log.debug();
    
    /**
     * Maps logical attribute names such as "CompanyId" to column names and gives the table name
     * for a provider; it is static so the static addBOFieldsToElement can use it too.
     */
    private static PersistenceMetaData pmd = PersistenceMetaDataBookYear.getInstance();
    
    /**
     * Maps each DBData to its manager, so lookups depend on DBData's equals and hashCode.
     */
    private static Hashtable instances = new Hashtable();

    private DBData dbd;
    
    /**
     * Private so that instances are made only by getInstance and end up registered in the
     * instances table.
     */
    private BookYearManager_Impl(DBData dbData) {
    	this.dbd = dbData;
    }
    
    public static BookYearManager getInstance() {
        return getInstance(DBData.getDefaultDBData(BookYearManager_Impl.APPLICATION));
    }
    
    /**
     * A null DBData is rejected at once; otherwise the first call for a DBData builds and
     * registers a manager, and later calls with an equal DBData return that same object.
     */
    public static BookYearManager getInstance(DBData dbd) {
        if (dbd == null)
        	throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
    	
        BookYearManager_Impl inst = (BookYearManager_Impl)instances.get(dbd);
        if (inst == null) {
        	inst = new BookYearManager_Impl(dbd);
            instances.put(dbd,inst);
        }
        return (BookYearManager)inst;
    }
    
    public DBData getDBData() {
        return dbd;
    }    
    
    /**
     * Builds the object from the bean's values against this manager's DBData and calls
     * assureStorage before handing it back, so the caller gets an object that has already been
     * through that storage step.
     */
    public BookYear create(BookYearDataBean bean) throws Exception {
    	BookYear_Impl impl = new BookYear_Impl(dbd, bean);
        impl.assureStorage();
        return impl;
    }
    
    /**
     * Same as the bean form, but the object starts from just the two key values.
     */
    public BookYear create(
    		String _companyId,
    		int _bookYear) throws Exception {
    	    
    	    BookYear_Impl obj = new nl.quarara.fac.db.impl.BookYear_Impl(
    			dbd,
    			_companyId,
    			_bookYear
    			);
		    obj.assureStorage();
    	    return obj;

    }



    /**
     * Reads the two key columns by their mapped names, so the ResultSet must already be positioned
     * on a row.
     */
    private BookYearPK getPK(ResultSet rs) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        BookYearPK inst = new BookYearPK();
        inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
        inst.setBookYear(rs.getInt(pmd.getFieldName("BookYear", provider)));
        return inst;
    }
    
    /**
     * Only a FinderException, meaning no row for the key, leads to creation; any other failure
     * from the lookup propagates. For example, the key ("01", 7) with no row is created with those
     * two values and then returned.
     */
    public BookYear findOrCreate(BookYearPK key) throws Exception {
    	BookYear obj;
    	try {
            obj = findByPrimaryKey(key);
        }
        catch (FinderException e) {
            obj = create(key.getCompanyId(), key.getBookYear());
        }
        return obj;
    }
    
    /**
     * Like create(bean), but the stored object is not returned.
     */
    public void add(nl.quarara.fac.db.BookYearDataBean inst) throws Exception {
        BookYear_Impl impl = new BookYear_Impl(dbd, inst);
        impl.assureStorage();
    }
    
    /**
     * The cached copy is looked up before the delete so that, inside an AtomicDBTransaction, the
     * connection is the one bound to that object for update, and so the copy can be evicted once
     * the row is gone.
     */
    public void removeByPrimaryKey(BookYearPK key) throws Exception {
        DBConnection dbc = null;
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        BookYear cachedObject = getCachedObjectByPrimaryKey(key);

        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
        else
            dbc = provider.getConnection();
        
        // Names this statement in the connection's statement cache; each different SQL text needs
        // its own key or the wrong cached statement would be reused.
        final String pskey = "nl.quarara.fac.db.BookYear.removeByPrimaryKey";
        try
        {
            // Try to use a cached PreparedStatement
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            
            // No cached PreparedStatement found, build a new one.
            if (prep == null) {                
                // The SQL is built only the first time a connection sees this key; the table name
                // is the provider prefix joined to the mapped table name.
                StringBuilder sql = new StringBuilder();
                sql.append( " DELETE FROM " )
                    .append(provider.getPrefix() + pmd.getTableName(provider))
                    .append( " WHERE " )
                    .append( pmd.getFieldName("CompanyId", provider) ).append( "=?")
                    .append( " AND " )
                    .append( pmd.getFieldName("BookYear", provider) ).append( "=?")
                    ;
                
                // Cache the PreparedStatement
                prep = dbc.getPreparedStatement(pskey, sql.toString());
            }
            
            // Parameter 1 is the company id and 2 the book year, matching the order of the
            // placeholders.
            prep.setString(              1,                    key.getCompanyId()  );
            prep.setInt(                 2,                    key.getBookYear()  );

            int x = prep.executeUpdate();


            // No deleted row means the key did not exist; the cache entry is evicted only after a
            // delete that hit a row.
            if (x == 0) throw new RemoveException("Key not found");
            if (cachedObject != null) DBPersistenceManager.removeFromCache(cachedObject);
            
        }
        catch (SQLException e) {
            // JSQLException is passed on without logging here; any other SQLException is logged
            // and then rethrown unchanged.
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e;
        }
        finally {
            provider.returnConnection(dbc);
        }
    }
    
    /**
     * Synchronized on the manager; a cache hit returns at once without a database call, while a
     * miss loads the row and caches the new object through getBusinessObject.
     */
    public synchronized BookYear findByPrimaryKey(BookYearPK key) throws Exception {
        BookYear bookYear = getCachedObjectByPrimaryKey(key);
        if (bookYear != null) return bookYear;
        
        ResultSet rs = null;
        try
        {
            rs = getResultSet(key);
            // getResultSet has already moved the cursor onto the matching row, so
            // getBusinessObject reads it without calling next.
            return (BookYear)getBusinessObject(rs);
        }
        finally {
            if (rs != null) 
                try {
                    // A failure to close is logged and swallowed so it cannot replace the result
                    // or an earlier exception.
                    rs.close();
                }
                catch (Exception e) {
                    Log.error(e.getMessage());
                }
        }
    }
    
    /**
     * Runs SELECT * for the key and returns the ResultSet already on its first row, or throws
     * FinderException when no row matches.
     */
    public ResultSet getResultSet(BookYearPK key) throws Exception {
        ResultSet rs = null;
        final String pskey = "nl.quarara.fac.db.BookYear.findByPrimaryKey1";
        Object inst = null;
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        
        try
        {
            // Try to use a cached PreparedStatement
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            
            // No cached PreparedStatement found, build a new one.
            if (prep == null) {                
                StringBuilder sql = new StringBuilder();
                sql.append( " SELECT * " )
                    .append( " FROM " )
                    .append(provider.getPrefix() + pmd.getTableName(provider))
                    .append( " WHERE " )
                    .append( pmd.getFieldName("CompanyId", provider) ).append( "=?")
                    .append( " AND " )
                    .append( pmd.getFieldName("BookYear", provider) ).append( "=?")
                    ;
                
                // Cache the PreparedStatement
                prep = dbc.getPreparedStatement(pskey, sql.toString());
            }
            
            prep.setString(              1,                    key.getCompanyId()  );
            prep.setInt(                 2,                    key.getBookYear()  );
                
            prep.executeQuery();
            // The rows are taken from the statement's current result rather than from the value
            // executeQuery returned.
            rs = prep.getResultSet();

            if (!rs.next()) throw new FinderException("Key not found");
        }
        catch (SQLException e) {
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e;
        }
        finally {
            provider.returnConnection(dbc);
        }
        return rs;
    }

	/**
	 * Returns null both when no cache is configured and when the key has no entry.
	 */
	public BookYear getCachedObjectByPrimaryKey(BookYearPK key) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache == null) {
            return null;
        }
		// The cache key is the fixed prefix followed by the DB id, the company id and the book
		// year, each key part after a NUL character, which no key column can hold;
		// getBusinessObject builds the same key from the row, so both must change together. For
		// example, DB id "X", company "01" and year 7 give the prefix plus "X", "01" and "7"
		// joined by NUL characters.
		Object o = cache.get(new String(new StringBuilder("-361328436_")
		.append(this.dbd.getDBId())
		.append("\0").append(key.getCompanyId())
				.append("\0").append(key.getBookYear())				
		.toString()));
		return (BookYear)o;
		}


    public ConnectionProvider getConnectionProvider() throws Exception
    {
        // The provider is looked up on each call for this manager's DBData rather than being held
        // in a field.
        return DBPersistenceManager.getConnectionProvider(dbd);
    }
    
    public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }
 

	/**
	 * Returns the highest book year stored for the company. SQL MAX over no matching rows gives
	 * one row holding NULL, and JDBC getInt turns NULL into 0, so a company with no years yields
	 * 0; years 2019 and 2020 yield 2020.
	 */
	public int getMax(String _companyId) throws Exception
	{
    	ResultSet rs = null;
    	int result = 0;
    	ConnectionProvider provider = getConnectionProvider();
    	DBMapping mapping = provider.getDBMapping();
    	DBConnection dbc = provider.getConnection();
        try
        {

			
            // Uses a different statement key from getMin because the SQL text differs.
            String pskey = "nl.quarara.fac.db.BookYear.getMax_1737665094";
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            
            // No cached PreparedStatement found, build a new one.
            if (prep == null) {
                StringBuilder sql = new StringBuilder();
                sql.append( " SELECT " )
                    .append( "  MAX(" ).append( pmd.getFieldName("BookYear", provider) ).append( ")" )
                    .append( " FROM " )
                    .append( provider.getPrefix() + pmd.getTableName(provider) )
                    .append( " WHERE "  )
                    .append( pmd.getFieldName("CompanyId", provider) ).append( "=? " )
                    ;

                
                // Cache the PreparedStatement
                prep = dbc.getPreparedStatement(pskey, sql.toString(), 0);                
            }
            
            // The company id is bound with the JDBC type the mapping gives for "String", so a null
            // id is still sent with a type.
            prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));
            
            rs = prep.executeQuery();
    		
    		if (rs.next()) result = rs.getInt(1);

    	}
        catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        }
        finally {
            if (rs != null) {
                // Close failures are ignored so they do not hide the result or the first
                // exception.
                try {rs.close(); } catch (Exception e){}
            }
            
            provider.returnConnection(dbc);
        }	
        return result;		
	}
	
		/**
		 * Mirror of getMax using MIN: years 2019 and 2020 yield 2019, and a company with no years
		 * again yields 0.
		 */
		public int getMin(String _companyId) throws Exception
	{
    	ResultSet rs = null;
    	int result = 0;
    	ConnectionProvider provider = getConnectionProvider();
    	DBMapping mapping = provider.getDBMapping();
    	DBConnection dbc = provider.getConnection();
        try
        {

			
            String pskey = "nl.quarara.fac.db.BookYear.getMin_1737665094";
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            
            // No cached PreparedStatement found, build a new one.
            if (prep == null) {
                StringBuilder sql = new StringBuilder();
                sql.append( " SELECT " )
                    .append( "  MIN(" ).append( pmd.getFieldName("BookYear", provider) ).append( ")" )
                    .append( " FROM " )
                    .append( provider.getPrefix() + pmd.getTableName(provider) )
                    .append( " WHERE "  )
                    .append( pmd.getFieldName("CompanyId", provider) ).append( "=? " )
                    ;

                
                // Cache the PreparedStatement
                prep = dbc.getPreparedStatement(pskey, sql.toString(), 0);                
            }
            
            prep.setObject(1, _companyId, mapping.getJDBCTypeFor("String"));
            
            rs = prep.executeQuery();
    		
    		if (rs.next()) result = rs.getInt(1);

    	}
        catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        }
        finally {
            if (rs != null) {
                try {rs.close(); } catch (Exception e){}
            }
            
            provider.returnConnection(dbc);
        }	
        return result;		
	}
    
    /**
     * Both clauses are written as object queries and translated together into column names, then
     * prefixed with UPDATE and the table; the text always contains WHERE, so a where clause is
     * required. Returns the number of rows changed.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {
            String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " +
                QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);
            
            return dbc.executeUpdate(update);            
        }
        catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        }
        finally {
            provider.returnConnection(dbc);
        }
    }
 
    /**
     * Deletes every row matching the translated where clause and returns the number of rows
     * removed.
     */
    public int generalDelete(String whereClause) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();

        DBConnection dbc = provider.getConnection();
        try {
            String delete = "DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + 
                QueryTranslator.translateObjectQuery(whereClause, pmd, provider);

            return dbc.executeUpdate(delete);
        } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
    }
    
    /**
     * A null query is replaced by a default one. The row limit is forced to 1 only for this call
     * and restored in finally, even when execute throws, so a query the caller reuses keeps its
     * own limit.
     */
    public BookYear getFirstObject(Query query) throws Exception {
        if (null == query) query = QueryFactory.create();
        int prevMax = query.getMaxObjects();
        query.setMaxObjects(1);
        try {
            // Mode 0 asks execute for a single object.
            return (BookYear)(((QueryImplementation)query).execute(this, (short) 0));
        } catch(Exception e) {
            throw e;
        } finally {
            query.setMaxObjects(prevMax);
        }
    }
 
    /**
     * Modes -1 to -5 select Collection, ListIterator, Document, DocumentFragment and ArrayList of
     * fragments; each caller casts to its own type, so the code and the cast must change together.
     */
    public java.util.Collection getCollection(Query query) throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation)query;
        return (Collection)queryImpl.execute(this, (short) -1);
    }
    
    public ListIterator getListIterator(Query query) throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation)query;
        return (ListIterator)queryImpl.execute(this, (short) -2);   
    }
 
    public Document getDocument(Query query) throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation)query;
        return (Document)queryImpl.execute(this, (short) -3);
    }

    public DocumentFragment getDocumentFragment(Query query) throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation)query;
        return (DocumentFragment)queryImpl.execute(this, (short) -4);
    }
 
    public java.util.ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
        if (query == null) query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl = (QueryImplementation)query;
        return (java.util.ArrayList)queryImpl.execute(this, (short) -5);
    }
    
    /**
     * These ResultSet overloads start before the first row and read every row until next returns
     * false.
     */
    protected java.util.Collection getCollection(ResultSet rs) throws Exception {
        java.util.ArrayList result = new ArrayListImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        return result;
    }

	/**
	 * Return a set of all instances, represented by the resultset as Documents.
	 * One instance represents one "bookyear" element.
	 * All fields are represented by subelements.
	 */
	protected Document getDocument(ResultSet resultSet) throws Exception {
		// Rows are appended as "bookyear" children of one "data" root element.
		Document document = domImplementation.createDocument("","data",null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}
	
	/**
	 * Return a set of all instances, represented by the resultset as DocumentFragments.
	 * One instance represents one "bookyear" element.
	 * All fields are represented by subelements.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
	    // The fragment belongs to a document made just for it, because a fragment needs an owner
	    // document.
	    Document document = domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	/**
	 * Return a list of all instances, represented by the resultset as DocumentFragments.
	 * One instance represents one "bookyear" element.
	 * All fields are represented by subelements.
	 */
	protected java.util.ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
        // Each row gets its own fragment, but all the fragments share one owner document.
        DocumentFragment documentFragment;
		Node rec;
		ConnectionProvider provider = getConnectionProvider();
        Document document = domImplementation.createDocument("", "data", null);

        java.util.ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()) {
			documentFragment = document.createDocumentFragment();
			rec = documentFragment.appendChild(document.createElement("bookyear"));
			addBOFieldsToElement(resultSet, rec, provider);
			
			arrayList.add(documentFragment);
		}

		return arrayList;
	}

    /**
     * Adding through a ListIterator moves its position forward, so the pointer is reset to 0 to
     * start iteration at the first row.
     */
    protected ListIterator getListIterator(ResultSet rs) throws Exception {
        ListIterator result = new ListIteratorImpl();
        while (rs.next()) {
            result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl)result).pointer = 0;
        return result;
    }
    
    /**
     * Builds the same cache key as getCachedObjectByPrimaryKey but from the row's values; a book
     * year read by getObject as the Integer 7 appends "7", just as the int key does, so both paths
     * find one entry.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache != null) {
            ConnectionProvider provider = getConnectionProvider();
            Object o = cache.get(new String(new StringBuilder("-361328436_")
                .append(this.dbd.getDBId())                
            	.append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
            	.append("\0").append(rs.getObject(pmd.getFieldName("BookYear", provider)))            	
                .toString()));
            if (o != null)
                return o;
        }

        // On a cache miss a new object is built from the current row and registered in the cache
        // before it is returned.
        return DBPersistenceManager.cache(createBusinessObject(rs));
    }

    private Object createBusinessObject(ResultSet rs) throws Exception {    	
        return new BookYear_Impl(dbd, rs);
    }    
    
	/**
	 * Appends one "bookyear" element under root for each remaining row; root may be a Document's
	 * element or a fragment, since only its owner document is used.
	 */
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
		Node rec;
		Document doc = root.getOwnerDocument();
		
		while (rs.next()) {
			
			rec = root.appendChild(doc.createElement("bookyear"));

			addBOFieldsToElement(rs, rec, provider);
		}
	}
	
	/**
	 * Static so XML can be built without a manager. The company id is written as CDATA and the
	 * other fields as text. A null or blank value leaves its child element out entirely, so a
	 * company id of "  " gives no companyid element. The record element and its book-year child
	 * are both named "bookyear".
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
    provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		
		Object o = null;
		String s = null;

		if (  (s = rs.getString(pmd.getFieldName("CompanyId", provider)) ) != null && (s = s.trim()).length() > 0  )
			rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
		

		if ( (	o = rs.getObject(pmd.getFieldName("BookYear", provider)) ) != null && (s = String.valueOf(o).trim()).length() > 0  ) {
			rec.appendChild(doc.createElement("bookyear")).appendChild(doc.createTextNode(s));
		}

		if ( (	o = rs.getObject(pmd.getFieldName("PeriodTo", provider)) ) != null && (s = String.valueOf(o).trim()).length() > 0  ) {
			rec.appendChild(doc.createElement("periodto")).appendChild(doc.createTextNode(s));
		}

		if ( (	o = rs.getObject(pmd.getFieldName("PeriodFrom", provider)) ) != null && (s = String.valueOf(o).trim()).length() > 0  ) {
			rec.appendChild(doc.createElement("periodfrom")).appendChild(doc.createTextNode(s));
		}

		if ( (	o = rs.getObject(pmd.getFieldName("lastVoucherId", provider)) ) != null && (s = String.valueOf(o).trim()).length() > 0  ) {
			rec.appendChild(doc.createElement("lastvoucherid")).appendChild(doc.createTextNode(s));
		}

		if ( (	o = rs.getObject(pmd.getFieldName("Aggregated", provider)) ) != null && (s = String.valueOf(o).trim()).length() > 0  ) {
			rec.appendChild(doc.createElement("aggregated")).appendChild(doc.createTextNode(s));
		}
		
	}

    /**
     * Returns a query bound to this manager, ready to be run against it.
     */
    public nl.quarara.vegas.ExecutableQuery getExecutableQuery() { 

        return nl.quarara.jsql.QueryFactory.create(this); 
    }	
    
    /**
     * Key attribute names, in the same order as the key columns.
     */
    static final String[] keys = { "companyId",
    "bookYear" };
    
    public String[] getKeyNames() {
        return keys;
    }
    
    /**
     * Metadata for the six attributes, in the order used by the XML output; each entry gives the
     * attribute name, its text keys, a type label and the Java type.
     */
    final static nl.quarara.vegas.meta.AttributeMeta[] attributes = {
    	  new nl.quarara.vegas.meta.impl.FieldMetaImpl("companyId","txt-company-id","txt-company-id-short","txt-company-id-description","text",java.lang.String.class ,7,0, null,"false","false", "", "", false, false, null, null),
    	  new nl.quarara.vegas.meta.impl.FieldMetaImpl("bookYear","txt-book-year","txt-book-year-short","txt-book-year-description","number",int.class ,4,0, "0","false","false", "", "", false, false, null, null),
    	  new nl.quarara.vegas.meta.impl.FieldMetaImpl("periodTo","txt-period-to","txt-period-to-short","txt-period-to-description","number",int.class ,2,0, "0","false","false", "", "", false, false, null, null),
    	  new nl.quarara.vegas.meta.impl.FieldMetaImpl("periodFrom","txt-period-from","txt-period-from-short","txt-period-from-description","number",int.class ,2,0, "0","false","false", "", "", false, false, null, null),
    	  new nl.quarara.vegas.meta.impl.FieldMetaImpl("lastVoucherId","txt-last-voucher-id","txt-last-voucher-id-short","txt-last-voucher-id-description","number",int.class ,9,0, "0","false","false", "", "", false, false, null, null),
    	  new nl.quarara.vegas.meta.impl.FieldMetaImpl("aggregated","txt-aggregated","txt-aggregated-short","txt-aggregated-description","boolean",boolean.class ,0,0, "false","false","false", "", "", false, false, null, null)
    };
    
	public nl.quarara.vegas.meta.AttributeMeta[] getAttributes() {
        return attributes;
    }
    
    public Class getClassType() {
        return BookYear.class;
    }
	
	///////////////////////
	// Human Readables
	///////////////////////
    
    public String getNameField() {
	// Both the name and the description of a record come from its book year.
	return "bookYear";
	}
    
    public String getDescriptionField() {
	return "bookYear";
	}
	
	public String getTextKey() {
	return "txt-book-year";
	}
	
	public String getTextKeyShort() {
	return "txt-book-year-short";
	}
	
	public String getTextKeyDescription() {
	return "txt-book-year-description";
	}

	/**
	 * Linear search by exact, case-sensitive name, so "bookyear" in lower case finds nothing
	 * because the stored name is "bookYear"; a null name or unknown name returns null.
	 */
	public nl.quarara.vegas.meta.AttributeMeta getAttribute(String name) {
		if (attributes != null && name != null) {
			for (int i = 0; i < attributes.length; i++) {
				if (name.equals(attributes[i].getName())) {
					return attributes[i];
				}
			}
			return null;
		}
		return null;
	}
	
}
