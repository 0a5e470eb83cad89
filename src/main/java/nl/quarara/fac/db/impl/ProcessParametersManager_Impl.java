/*
 * Provides database access for process-parameter records keyed by a single company id, with one
 * manager bound to each DBData. Finds check the shared persistence cache first, then run prepared
 * SQL whose text is built once per connection under a string statement key. Matching rows become
 * cached business objects, collections, list iterators or DOM XML. Single-key finds go
 * getCachedObjectByPrimaryKey, then getResultSet (which leaves the cursor on the row), then
 * getBusinessObject. The trailing static tables describe each attribute, the key names and text
 * keys for generic metadata-driven callers.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.ProcessParametersDataBean;
import nl.quarara.fac.db.ProcessParametersManager;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each instance carries only its bound DBData; metadata, DOM factory and attribute tables are
 * static and shared across all instances.
 */
public class ProcessParametersManager_Impl  extends BusinessObjectManager implements ProcessParametersManager
{
    /**
     * Application name used by the no-argument getInstance to look up the default DBData.
     */
    private static final String APPLICATION = "fac";

    /**
     * Shared DOM factory that creates the owner documents for every XML result built further down.
     */
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    /**
     * Reads object attributes by name; used to pull the "id" of a Company without a typed getter.
     */
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();

// compound keys
//
// NONE
//
// reference keys
//
// CompanyId



    
// persistence metadata instance.


    private static PersistenceMetaData pmd = PersistenceMetaDataProcessParameters.getInstance();


    // the dbdata instance, bind at creation and reused for all database operations.
    //
    private DBData dbd; 
    
    
    // one instance for each database is allowed
    // the instances hashtable will contain one singleton instance of this manager instance foreach entry in the repositories said.
    //
    // mapping key== dbdata
    //
    private static Hashtable instances = new Hashtable();
    
    /**
     * Private so that getInstance is the only way in, which keeps one manager per DBData in the
     * instances table; every query and cache key later uses the DBData stored here.
     */
    private ProcessParametersManager_Impl(DBData dbData)
    {
        super();
        dbd = dbData;
    }

    /**
     * factory method to retrieve the one and only instance of this class for the default connection.
     * 
     * creates an instance based on the default dbd of the fac application. 
     */ 
    public static ProcessParametersManager getInstance() 
    {
        // Resolves the default DBData for the "fac" application and delegates, so it returns the
        // same manager as an explicit call with that DBData.
        return getInstance( DBData.getDefaultDBData(APPLICATION));
    }
    
    
    /**
     * factory method to retrieve the one and only instance of this class for a given database.
     */ 
    public static ProcessParametersManager getInstance(DBData dbd) 
    {
        // Hashtable rejects null keys with a NullPointerException, so a clearer
        // IllegalArgumentException is thrown first.
        if (dbd==null)
            throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!"); 
        
        // Lookup relies on DBData's equals and hashCode; two DBData objects that compare equal
        // share one manager.
        ProcessParametersManager_Impl inst = (ProcessParametersManager_Impl)instances.get(dbd);
        
        if (inst == null)
        {
            // Created lazily on the first request and registered, so later calls with the same
            // DBData get this same object back.
            inst = new ProcessParametersManager_Impl(dbd);
            instances.put( dbd, inst );
        }
        return inst;
    }
    
    
    /**
     * Exposes the DBData bound at construction; it never changes for this instance.
     */
    public DBData getDBData()
    {
        return dbd;
    }

    /**
     * fully create a new BO record in the database.
     */
    public ProcessParameters create(ProcessParametersDataBean bean) throws Exception
    {
        // The new object is bound to this manager's DBData, so assureStorage writes it to the same
        // database the manager reads from.
        ProcessParameters_Impl impl = new ProcessParameters_Impl(dbd, bean); 
        // persist to storage
        impl.assureStorage();
        return impl;
    }
    
    /**
     * Builds an object from the company id alone and persists it with assureStorage before
     * returning; the remaining fields take whatever ProcessParameters_Impl gives them for this
     * constructor.
     */
    public ProcessParameters create(
        String _companyId
	)
    	throws Exception
    {
        ProcessParameters_Impl obj = new ProcessParameters_Impl(dbd, 
        _companyId 
        );
        
        obj.assureStorage();
        return obj;
    }
    
    /**
     * extract the string primary key from a ResultSet instance.
     */      
    private String getPK(ResultSet rs) throws Exception
    {
        // The CompanyId column name is looked up through the metadata for the current provider, so
        // it follows that provider's mapping rather than a fixed literal.
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        String inst = rs.getString(pmd.getFieldName("CompanyId", provider));
        return inst;
    }
    
    /**
     * Relies on findByPrimaryKey throwing FinderException when no row exists; any other exception
     * propagates without a create being attempted.
     */
    public ProcessParameters findOrCreate(String _companyId) throws Exception
    {
        ProcessParameters obj = null;
        try
        {
            // Goes through the cache first, so an already loaded object is returned without a
            // query.
            obj = findByPrimaryKey(_companyId);
        }
        catch(FinderException e)
        {
            // Reached only on FinderException; inserts a record holding just the company id.
            obj = create(_companyId); 
        }
        return obj;
    }
    
    /**
     * add data to the database, where keys are already filled in
     */
    public void add(ProcessParametersDataBean inst) throws Exception
    {
        // Same persistence path as create(bean), but the caller gets nothing back.
        ProcessParameters_Impl impl = new ProcessParameters_Impl(dbd, inst);
        // persist to storage
        impl.assureStorage();
    }
    
    
    /**
     * remove the record with the given primary key.
     * if it is cached, remove the instance from the cache also to avoid consistency problems.  
     */ 
    public void removeByPrimaryKey(
        String _companyId
	)
	    throws Exception
    {
        // The provider is resolved per call from DBPersistenceManager for this DBData.
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        
        // Looked up before the delete so the cached instance can be evicted afterwards and, under
        // a transaction, handed to getConnectionForUpdate; it is null when the object is not
        // cached or caching is off.
        ProcessParameters cachedObject = getCachedObjectByPrimaryKey(
        _companyId 
        );
        
        DBConnection dbc;
		
        // A transactional provider supplies a connection tied to the object being removed; any
        // other provider gives a plain connection.
        if (provider instanceof AtomicDBTransaction)
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
        else
        	dbc = provider.getConnection(); 

        // Key under which the connection keeps this prepared statement; the SQL is built only when
        // that lookup returns null.
        String pskey = "nl.quarara.fac.db.ProcessParameters.removeByPrimaryKey";

        try
        {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            
            if (prep == null)
            {
                // Builds " DELETE FROM <prefix><table> WHERE <companyId column>=?" with the prefix
                // and names taken from the provider and metadata.
                StringBuilder q = new StringBuilder(" DELETE FROM ");
                q.append(provider.getPrefix());
                q.append(pmd.getTableName(provider));
                q.append(" WHERE ");
                q.append(pmd.getFieldName("CompanyId", provider));
                q.append("=?"); 
                prep = dbc.getPreparedStatement(pskey, q.toString() );
            }
            
            
            // The company id is bound as a parameter, never spliced into the SQL text.
            prep.setString(1, _companyId);

            // The update count tells whether a row matched; 0 means nothing was deleted.
            int x = prep.executeUpdate();

            // With no matching row a RemoveException is thrown before the cache step, so a cached
            // object for that key stays in the cache.
            if (x==0)
                throw new RemoveException("Key not found");

            // Eviction happens only after a successful delete, so a failed delete leaves the cache
            // as it was.
            if (cachedObject != null)
                DBPersistenceManager.removeFromCache(cachedObject);
        }
        catch(SQLException e)
        {
            // JSQLException instances are rethrown without being logged here; other SQL errors are
            // logged first, and every caught exception is rethrown unchanged.
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connection goes back to the provider on every path, including the
            // RemoveException path.
            provider.returnConnection(dbc);
        }
    }
    
    
    
    

    /**
     * Synchronized on this manager, so concurrent primary-key finds for the same DBData run one at
     * a time.
     */
    public synchronized ProcessParameters findByPrimaryKey(
        String _companyId
		)
        throws Exception
    {
        // find the instance in the cache. If it exists in the cache, there's no need to find it in the database.

        // if we have it, return from cache
        //
        ProcessParameters processParameters = getCachedObjectByPrimaryKey(
        _companyId 
        );
        
        // A cache hit returns the shared instance immediately and no connection is taken.
        if (processParameters != null)
            return processParameters;
        
        ResultSet rs = null;
        try
        {
          // find the instance in the database. If it does not exist, the getResultSet will throw a finderException 
          //
          rs = getResultSet(
          _companyId 
          );
          
          // fetch the results.
          ProcessParameters result = (ProcessParameters)getBusinessObject(rs);
         
          // getResultSet has already moved the cursor onto the matching row, so getBusinessObject
          // reads that row without calling next.
          return result;
        }
        finally
        {
           // cleanup pending resources of the resultset.
           if (rs != null)
           {
              try
              {
                // Close failures are logged, not thrown, so they cannot replace the returned
                // object or an exception already in flight.
                rs.close();
              }
              catch(Exception e)
              {
                Log.error(e.getMessage());
              }
            }            
        }
    }
	
	/**
	 * Precondition for callers: on return the cursor already sits on the first matching row. When
	 * no row matches, a FinderException is thrown instead of returning an empty set.
	 */
	public ResultSet getResultSet(
		String _companyId
		)
        throws Exception
    {
        ResultSet rs = null;
        // A statement key distinct from the delete and owned-collection keys, so each SQL text is
        // cached separately per connection.
        String pskey = "nl.quarara.fac.db.ProcessParameters.findByPrimaryKey1";
        
        Object inst = null;

        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        
        // A plain connection is used even under a transactional provider, unlike
        // removeByPrimaryKey.
        DBConnection dbc = provider.getConnection(); 
        
        try
        {
           PreparedStatement prep = 
            dbc.getPreparedStatement(pskey); 

            if (prep == null)
            {
   	            // Builds " SELECT * FROM <prefix><table> WHERE <companyId column>=?"; SELECT *
   	            // returns every column that addBOFieldsToElement and the object constructor may
   	            // read by name.
   	            StringBuilder q = new StringBuilder(" SELECT * ");
                q.append(" FROM ");
                q.append(provider.getPrefix());
                q.append(pmd.getTableName(provider));
                q.append(" WHERE ");
      	        q.append(pmd.getFieldName("CompanyId", provider));
                q.append("=?");  
                prep = dbc.getPreparedStatement(pskey, q.toString() );
            }


            prep.setString(1, _companyId );
    
            // The ResultSet returned by executeQuery is ignored; the statement's current result is
            // fetched on the next line instead.
            prep.executeQuery();

            rs = prep.getResultSet();
            
            // Advancing here both checks for existence and positions the row for the caller.
            boolean wasSelected = rs.next();
    
            // Zero rows becomes a FinderException, which findOrCreate treats as "create instead".
            if (!wasSelected)
                throw new FinderException("Key not found");
    
        }
        catch(SQLException e)
        {
            if (!(e instanceof JSQLException))
                Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            provider.returnConnection(dbc);
        }
        return rs;
    }
	
	
	/**
	 * get an instance from the cache by primary key.
	 * @return null if the object is not to be found in the cache (the cache might be disabled or empty or the key might not be in the cache.)
	 */
    public ProcessParameters getCachedObjectByPrimaryKey(
        String _companyId 
        )
        throws Exception
    {
        Cache cache = DBPersistenceManager.getCache(); 
        // With no cache configured, every lookup misses and callers fall through to the database.
        if (cache == null) return null; // cache is disabled.
        // Cache key is a fixed numeric prefix, "_", the DB id and the company id joined with no
        // separator; for DB id "db1" and company "C01" the key ends in "_db1C01". It must stay
        // identical to the key built in getBusinessObject, or cached objects are never found.
        Object o = cache.get(
            new String(
            new StringBuilder(1664).append(1323839091).append("_").append(dbd.getDBId()).append(_companyId 
            ).toString())); 
        return (ProcessParameters)o;
    }
    
    
   
    
    
        public ConnectionProvider getConnectionProvider() throws Exception 
    {
        // Resolved on every call, so a provider swapped in DBPersistenceManager takes effect
        // without recreating the manager.
        return DBPersistenceManager.getConnectionProvider(dbd);
    }
    
    public PersistenceMetaData getPersistenceMetaData() 
    {
        return pmd;
    }
    
    /**
     * Returns every record whose CompanyId equals the company's "id" attribute, read by name
     * through the accessor.
     */
    public Collection getOwnedProcessParameters(Company company) throws Exception
    {
        
        ResultSet rs = null;
        Collection result = null;

        ConnectionProvider provider = getConnectionProvider();
        DBMapping   dbm = provider.getDBMapping();
        DBConnection dbc = provider.getConnection(); 
        
        try
        {
            // Statement key unique to this finder, so its SQL is built once per connection.
            String pskey = "nl.quarara.fac.db.ProcessParameters.getOwnedProcessParameters_0_for_Company.ProcessParameters"; 
            PreparedStatement prep = dbc.getPreparedStatement(pskey);

            if (prep == null)
            {
                // Builds " SELECT   * FROM <prefix><table> WHERE <companyId column>=? ".
                StringBuilder q = new StringBuilder(128);
                q.append(" SELECT   * ");
                q.append(" FROM ");
                q.append(provider.getPrefix());
                q.append(pmd.getTableName(provider));
                q.append(" WHERE ");
                q.append(pmd.getFieldName("CompanyId", provider));
                q.append("=? ");
                prep = dbc.getPreparedStatement(pskey, q.toString(),0 );
            }

            // The value is bound with the JDBC type the mapping gives for "String", so the driver
            // receives an explicit type even when the id is null.
            prep.setObject(1, generalAccessor.getObjectAttribute(company,"id"),dbm.getJDBCTypeFor("String")); 

            rs = prep.executeQuery();
            // getCollection walks the result set from before the first row, turning each row into
            // a business object and reusing cached instances where keys match.
            result = this.getCollection(rs);

        }
        catch(SQLException e)
        {
            // This finder logs every SQLException, including library ones, before rethrowing.
            Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // cleanup pending resources of the resultset.
            if (rs != null)
            {
                // Close errors are ignored so the connection is still returned on the next line.
                try
                { rs.close();
                }
                catch(Exception e)
                {}
            }
            provider.returnConnection(dbc);
        }
        return result;
    }
    
    
    /**
     * setClause and whereClause are joined with " WHERE " and translated together by
     * QueryTranslator using this table's metadata; for example "startMonth=1" and
     * "companyId='C01'" become one translated "... WHERE ..." tail after "UPDATE <prefix><table>
     * SET ". Returns the number of rows changed.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection(); 
        try
        {
            StringBuilder q1 = new StringBuilder("UPDATE ");
            q1.append(provider.getPrefix());
            q1.append(pmd.getTableName(provider));
            q1.append(" SET ");
            q1.append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider));
            String update = q1.toString();
       
            // Executed as plain statement text rather than a prepared statement; the shared cache
            // is neither consulted nor updated.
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
     * Same translation path as generalUpdate, applied to the where clause only; the result is the
     * number of deleted rows.
     */
    public int generalDelete(String whereClause) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection(); 
        try
        {
            StringBuilder q1 = new StringBuilder("DELETE FROM ");
            q1.append(provider.getPrefix());
            q1.append(pmd.getTableName(provider));
            q1.append(" WHERE ");
            q1.append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider));
            String delete = q1.toString();
       
            // Run as plain text; cached objects for deleted rows are not evicted here.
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
     * returns the first object from the database that meets the criterium of the Query instance passed in.
     */
    public ProcessParameters getFirstObject(Query query) throws Exception
    {
        // A null query is replaced by QueryFactory.create() with no arguments, unlike the other
        // finders below, which pass this manager and 1000.
        if( query == null )
        {
            query = QueryFactory.create();
        }
        
        // we are only interested in the first object 
        int prevMax = query.getMaxObjects();
        // The row limit is forced to 1 for this call only; finally puts the caller's limit back,
        // even on an exception.
        query.setMaxObjects(1);

        try
        {
            QueryImplementation impl = (QueryImplementation)query;
            // Mode 0 is passed to execute, and the result is cast to a single ProcessParameters;
            // the other finders pass -1 to -5 and cast to their own return type.
            return (ProcessParameters)impl.execute(this, (short) 0);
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
     * returns a collection of objects from the database that meet the criteria of the Query instance passed in.
     */
    public Collection  getCollection (Query query) throws Exception
    {
        // When query is null, a default query is created for this manager.
        if( query == null )
            query = QueryFactory.create(this, null, null, 1000);  
        QueryImplementation queryImpl   = (QueryImplementation)query;
        // Mode -1; the result is cast to Collection.
        return (Collection) queryImpl.execute(this, (short) -1);
    }
 
    /**
     * returns a ListIterator object containing objects from the database that meets the criteria of the Query instance passed in
     */
    public ListIterator getListIterator(Query query) throws Exception
    {
        if( query == null )
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl   = (QueryImplementation)query;
        // Mode -2; the result is cast to ListIterator.
        return (ListIterator) queryImpl.execute(this, (short) -2);
    }


    public Document getDocument(Query query) throws Exception
    {
        if( query == null )
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl   = (QueryImplementation)query;
        // Mode -3; the result is cast to a DOM Document.
        return (Document)queryImpl.execute(this, (short) -3);
    }   

    public DocumentFragment getDocumentFragment(Query query) throws Exception
    {
        if( query == null )
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl   = (QueryImplementation)query;
        // Mode -4; the result is cast to a DocumentFragment.
        return (DocumentFragment)queryImpl.execute(this, (short) -4);
    }

    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
    {
        if( query == null )
            query = QueryFactory.create(this, null, null, 1000);
        QueryImplementation queryImpl   = (QueryImplementation)query;
        // Mode -5; the result is cast to an ArrayList of fragments.
        return (ArrayList)queryImpl.execute(this, (short) -5);
    }
    
    
    

    // executes a resultset and process all records neatly.
    // returns a Collection of Businessobjects.
    //
    protected Collection getCollection(ResultSet rs) throws Exception
    {           
        // Precondition: the cursor must be before the first row, since the loop's first next()
        // moves onto it; a set already advanced, as getResultSet returns it, would lose its first
        // row. An empty set gives an empty collection.
        Collection result = new ArrayListImpl();
            
        while (rs.next())
            result.add(getBusinessObject(rs));
                
        return result;
    }

    protected Document getDocument(ResultSet resultSet) throws Exception
    {
        // The document gets a "data" root, and collectResultElements appends one
        // "processparameters" element per row beneath it.
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();
        
        collectResultElements(resultSet, root, getConnectionProvider() );
        
        return document;
    }


    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
    {
        // The fragment is owned by a new document but is not attached to its root; row elements go
        // into the fragment itself.
        Document document = domImplementation.createDocument("", "data", null);
        DocumentFragment documentFragment   = document.createDocumentFragment();
        
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        
        return documentFragment;
    }

    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
    {
        ConnectionProvider provider = getConnectionProvider();
        // One owner document serves all fragments; each row gets its own fragment holding a single
        // "processparameters" element, so the list length equals the row count.
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        
        while (resultSet.next()) 
        {
            DocumentFragment documentFragment   = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("processparameters"));
            
            addBOFieldsToElement(resultSet, rec, provider);

            arrayList.add(documentFragment);
        }
       
        return arrayList;
    }
    
           
    protected ListIterator getListIterator(ResultSet rs) throws Exception
    {           
        // Rows are inserted with add, which moves the iterator's cursor forward, so pointer is
        // reset to 0 afterwards to make iteration start at the first object.
        ListIterator result = new  ListIteratorImpl();
  
        while (rs.next())
        {
            result.add(getBusinessObject(rs));
        }

        ((ListIteratorImpl)result).pointer = 0;
                
        return result;
    }



    /**
     * Turns the current row into a business object, reusing a cached instance when one exists.
     * Callers must have the cursor on a row already.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception
    {
       // attempt to find the object in the cache. 
       // If the object is in the cache, then this will be cheaper than creating it from the resultset at it will save a ton of set getters.
       //
       Cache cache = DBPersistenceManager.getCache();
       // With caching disabled, or on a miss, a new object is built from the row and registered
       // through DBPersistenceManager.cache, whose return value is what the caller gets.
       if (cache!=null)
       {
           ConnectionProvider provider = getConnectionProvider();
           // Builds the same key as getCachedObjectByPrimaryKey, but the company id comes from
           // getObject and is appended as its string form. The two keys match only while that
           // value prints as the same text as the id string.
           Object o = cache.get( new String( new StringBuilder(1664).append(1323839091).append("_").append(dbd.getDBId()).append(rs.getObject(pmd.getFieldName("CompanyId", provider))).toString()));
           if (o!=null)
               return o;
       }
       
       // create the instance and register it in the cache.
       return DBPersistenceManager.cache(createBusinessObject( rs));
    }

    private Object createBusinessObject(ResultSet rs) throws Exception
    {
        // The constructor reads its fields from the current row and binds the object to this
        // manager's DBData.
        return new ProcessParameters_Impl(dbd, rs);
    }


	
    /**
     * Uses the root's owner document to create elements, so it works both for a document element
     * and for a fragment. Each remaining row adds one child.
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception 
	{
		Document doc = root.getOwnerDocument();

		while (rs.next()) 
		{
			Node rec = root.appendChild(doc.createElement("processparameters"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}
	
	
    /**
     * extracts all business object fields from a result set and appends it to the root node.
     * this creates hierarchy in relationships.
     */ 
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
    {
        // Static, so it depends only on the shared metadata and the provider passed in, not on a
        // manager instance.
        provider.getDBMapping();
        
        Document doc = rec.getOwnerDocument();
        
        Object o = null;
        String s  = null; 
         
       
        
        // The company id is trimmed and added only when non-null and non-blank, inside a CDATA
        // section; for example "  C01 " becomes companyid holding CDATA "C01". Every other field
        // below uses a plain text node.
        if ( ((s=rs.getString(pmd.getFieldName("CompanyId", provider)))!=null) && (((s=s.trim()).length())>0))    
           rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
    
    
        
        // Each remaining column is read with getObject, converted with String.valueOf and trimmed;
        // null or blank values produce no element at all, while a false boolean still yields the
        // text "false".
        if ( ((o=rs.getObject(pmd.getFieldName("DefaultValueInBookPeriod", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("defaultvalueinbookperiod")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("JournalizeCurrentAssets", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("journalizecurrentassets")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("AutoUpdateBlockedPeriods", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("autoupdateblockedperiods")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("UseCorrectionCodeDC", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("usecorrectioncodedc")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("StandardVoucherDate", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("standardvoucherdate")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("WarningForDifferentType", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("warningfordifferenttype")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("WarningForDifferentDimensions", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("warningfordifferentdimensions")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("AutoConfirmIFT", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("autoconfirmift")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("VoucherDateIFTT", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("voucherdateiftt")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("SummarizeOnKey", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("summarizeonkey")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("VoucherDateDIR", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("voucherdatedir")).appendChild(doc.createTextNode(s));
    
    
        
        // A numeric value appears as its plain string form, so a start month of 7 becomes the text
        // "7".
        if ( ((o=rs.getObject(pmd.getFieldName("StartMonth", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("startmonth")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("CalendarYearCorrection", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("calendaryearcorrection")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("FullInterestIn1stPeriod", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("fullinterestin1stperiod")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("UseDifferentAcquisitionValues", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("usedifferentacquisitionvalues")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("AssetIdInDescription", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("assetidindescription")).appendChild(doc.createTextNode(s));
    
    
        
        // The column and element use "UseRCTableForMOV_IC" and "userctableformov_ic", while the
        // attribute table below names this field "useRCTableForMOVIC", so name-based lookups
        // across the two must allow for the difference.
        if ( ((o=rs.getObject(pmd.getFieldName("UseRCTableForMOV_IC", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("userctableformov_ic")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("Use445Correction", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("use445correction")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("BalanceAccountsOnIndividualLevel", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("balanceaccountsonindividuallevel")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("GLBookValueRegistration", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("glbookvalueregistration")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("IsTestCompany", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("istestcompany")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("DepreciateBeyondEconomicLife", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("depreciatebeyondeconomiclife")).appendChild(doc.createTextNode(s));
    
    
        
        if ( ((o=rs.getObject(pmd.getFieldName("AssetDescriptionInDescription", provider)))!=null) && (((s=String.valueOf(o).trim()).length())>0))    
           rec.appendChild(doc.createElement("assetdescriptionindescription")).appendChild(doc.createTextNode(s));
    
    }


    /**
     * create a new executable query.
     */
    public ExecutableQuery getExecutableQuery()
    {
        // The returned query is bound to this manager, so executing it yields process-parameter
        // objects.
        return QueryFactory.create(this);
    }
    
    ///////////////Vegas Support//////////////////////////////////////////////////////////////////////
    
    static final String[] keys = { "companyId" };
  
    /**
     * Returns the shared static array itself, so a caller that changes an element changes it for
     * every manager.
     */
    public String[] getKeyNames()
    {
        return keys;
    }
    
    /**
     * One entry per field, in the same order as the XML output. Each gives the camel-case
     * attribute name, three "txt-" text keys, a type label ("text", "boolean" or "number") and the
     * Java class; "companyId" is the only String entry.
     */
    static final AttributeMeta[] attributes = 
    {
        new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description" , "text" , String.class, 7, 0, null, "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("defaultValueInBookPeriod", "txt-default-value-in-book-period", "txt-default-value-in-book-period-short", "txt-default-value-in-book-period-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("journalizeCurrentAssets", "txt-journalize-current-assets", "txt-journalize-current-assets-short", "txt-journalize-current-assets-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("autoUpdateBlockedPeriods", "txt-auto-update-blocked-periods", "txt-auto-update-blocked-periods-short", "txt-auto-update-blocked-periods-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("useCorrectionCodeDC", "txt-use-correction-code-dc", "txt-use-correction-code-dc-short", "txt-use-correction-code-dc-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("standardVoucherDate", "txt-standard-voucher-date", "txt-standard-voucher-date-short", "txt-standard-voucher-date-description" , "number" , Integer.TYPE, 1, 0, "0", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("warningForDifferentType", "txt-warning-for-different-type", "txt-warning-for-different-type-short", "txt-warning-for-different-type-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("warningForDifferentDimensions", "txt-warning-for-different-dimensions", "txt-warning-for-different-dimensions-short", "txt-warning-for-different-dimensions-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("autoConfirmIFT", "txt-auto-confirm-i-ft", "txt-auto-confirm-i-ft-short", "txt-auto-confirm-i-ft-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("voucherDateIFTT", "txt-voucher-date-i-f-tt", "txt-voucher-date-i-f-tt-short", "txt-voucher-date-i-f-tt-description" , "number" , Integer.TYPE, 1, 0, "0", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("summarizeOnKey", "txt-summarize-on-key", "txt-summarize-on-key-short", "txt-summarize-on-key-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("voucherDateDIR", "txt-voucher-date-d-ir", "txt-voucher-date-d-ir-short", "txt-voucher-date-d-ir-description" , "number" , Integer.TYPE, 1, 0, "0", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("startMonth", "txt-start-month", "txt-start-month-short", "txt-start-month-description" , "number" , Integer.TYPE, 2, 0, "0", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("calendarYearCorrection", "txt-calendar-year-correction", "txt-calendar-year-correction-short", "txt-calendar-year-correction-description" , "number" , Integer.TYPE, 1, 0, "0", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("fullInterestIn1stPeriod", "txt-full-interest-in1st-period", "txt-full-interest-in1st-period-short", "txt-full-interest-in1st-period-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("useDifferentAcquisitionValues", "txt-use-different-acquisition-values", "txt-use-different-acquisition-values-short", "txt-use-different-acquisition-values-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("assetIdInDescription", "txt-asset-id-in-description", "txt-asset-id-in-description-short", "txt-asset-id-in-description-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("useRCTableForMOVIC", "txt-use-r-c-table-for-m-o-v--ic", "txt-use-r-c-table-for-m-o-v--ic-short", "txt-use-r-c-table-for-m-o-v--ic-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("use445Correction", "txt-use445-correction", "txt-use445-correction-short", "txt-use445-correction-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("balanceAccountsOnIndividualLevel", "txt-balance-accounts-on-individual-level", "txt-balance-accounts-on-individual-level-short", "txt-balance-accounts-on-individual-level-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("gLBookValueRegistration", "txt-g-l-book-value-registration", "txt-g-l-book-value-registration-short", "txt-g-l-book-value-registration-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("isTestCompany", "txt-is-test-company", "txt-is-test-company-short", "txt-is-test-company-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("depreciateBeyondEconomicLife", "txt-depreciate-beyond-economic-life", "txt-depreciate-beyond-economic-life-short", "txt-depreciate-beyond-economic-life-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),
        new FieldMetaImpl("assetDescriptionInDescription", "txt-asset-description-in-description", "txt-asset-description-in-description-short", "txt-asset-description-in-description-description" , "boolean" , Boolean.TYPE, 0, 0, "false", "false" , "false", "" , "",false , false, null, null),

    };
  
    /**
     * Returns the shared static table without copying it.
     */
    public AttributeMeta[] getAttributes()
    {
        return attributes;
    }
    
    /**
     * The interface type, not this implementation, is reported as the class handled here.
     */
    public Class getClassType()
    {
        return nl.quarara.fac.db.ProcessParameters.class;
    }
        
    /**
     * The key field also serves as the display name.
     */
    public String getNameField()
    {
        return "companyId";
    }
    
    /**
     * The description field is the key field too; no other attribute is used for display.
     */
    public String getDescriptionField()
    {
        return "companyId";
    }
    
    /**
     * Text keys for the entity as a whole, following the same "txt-" pattern as the attribute
     * entries.
     */
    public String getTextKey()
    {
        return "txt-process-parameters";
    }
    
    public String getTextKeyShort()
    {
        return "txt-process-parameters-short";
    }
    
    public String getTextKeyDescription()
    {
        return "txt-process-parameters-description";
    }
    
    /**
     * Linear search by exact, case-sensitive name. "startMonth" finds its entry, while
     * "StartMonth" or "useRCTableForMOV_IC" return null. A null name also returns null.
     */
    public AttributeMeta getAttribute(String name)
    {
        if( attributes == null || name == null )
        {
          return null;
        }
        
        for (int i = 0; i < attributes.length; i++) 
        {
           if( name.equals(attributes[i].getName()))
           {
             return attributes[i];
           }
        } 
        
        return null;
    }
    
    ///////////////End Vegas Support//////////////////////////////////////////////////////////////////////


}
