package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.YearPercentageDetailManagerFactory;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.db.YearPercentageTableDataBean;
import nl.quarara.fac.db.YearPercentageTableManager;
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
import nl.quarara.vegas.meta.impl.CollectionRelationMetaImpl;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YearPercentageTableManager_Impl extends BusinessObjectManager implements YearPercentageTableManager
{
	private static final String APPLICATION = "fac";
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();	
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
	private static PersistenceMetaData pmd = PersistenceMetaDataYearPercentageTable.getInstance();
	private static Hashtable instances = new Hashtable();
	
	private DBData dbd;
	
	private YearPercentageTableManager_Impl(DBData dbData)
	{
		dbd = dbData;
	}
	
	/**
	 * Returns the factory for the default database application.
	 * @return Returns an instance of this factory that connects to the default database.
	 */
	public static YearPercentageTableManager getInstance()
	{
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}
	
	/**
	 * Returns the factory for the required database application.
	 * @param dbd an instance of DBData that contains parameters for the required database
	 * that this factory connects to.
	 * @return Returns an instance of this factory that connects to the required database.
	 */
	public static YearPercentageTableManager getInstance(DBData dbd)
	{
		// A null DBData is rejected because it is used as the key of the instances table.
		if (dbd == null)
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		
		// Maintain a fixed set of different instances
		YearPercentageTableManager_Impl manager = (YearPercentageTableManager_Impl) instances.get(dbd);
		if (manager == null)
		{
			manager = new YearPercentageTableManager_Impl(dbd);
			instances.put(dbd, manager);
		}
		return manager;
	}
	
	/**
	 * Returns the data needed to connect to the required database.<BR>
	 * @return Returns an instance of DBData that contains parameters for the database
	 * that this factory connects to.
	 */
	public DBData getDBData()
	{
		return dbd;
	}
	
	/** Create a Business Object from a data bean */
	public YearPercentageTable create(YearPercentageTableDataBean bean) throws Exception
	{
        // assureStorage is called right after construction, so the object is stored as soon as
        // create returns.
        YearPercentageTable_Impl impl = new YearPercentageTable_Impl(dbd, bean);
        impl.assureStorage();
		return impl;
	}

	/** Create a Business Object by Primary Key(s) */
	public YearPercentageTable create(String _id) throws Exception
	{
        YearPercentageTable_Impl obj = new YearPercentageTable_Impl(dbd, _id);
        obj.assureStorage();
        return obj;
	}

	/** Retrieve a PK from a ResultSet */
	private String getPK(ResultSet rs) throws Exception
	{                                           
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		String id = rs.getString(pmd.getFieldName("Id", provider));
		return id;
	}
 
	/**
	 * Finds the required Business Object, or creates it by primary key
	 * if it does not yet exist.
	 * @param _id the unique identification.
	 * @return an existing object, or a new object if it does not yet exist. 
	 * @throws Exception if a call to findByPrimaryKey() responds with an unexpected exception. 
	 */
	public YearPercentageTable findOrCreate(String _id) throws Exception
	{
		YearPercentageTable obj;                                       
		try
		{
			obj = findByPrimaryKey(_id);                             
		}
		catch (FinderException e) 
		{
			obj = create(_id);           
		}
		return obj;
	}
        
   /** Create a new Business Object */
	public void add(YearPercentageTableDataBean bean) throws Exception
	{
        // This behaves like create but gives no object back to the caller.
        YearPercentageTable_Impl impl = new YearPercentageTable_Impl(dbd, bean);
        impl.assureStorage();
	}
	/** Remove a Business Object */
	public void removeByPrimaryKey(
	    String _id) throws Exception
	{
	    ConnectionProvider provider = getConnectionProvider();
	    provider.getDBMapping();
	    YearPercentageTable cachedObject = getCachedObjectByPrimaryKey(_id);
		DBConnection dbc; 
		// Inside an AtomicDBTransaction the connection comes from getConnectionForUpdate, which
		// locks the record for the running transaction; any other provider just hands out a plain
		// connection.
		if (provider instanceof AtomicDBTransaction)
		{
			// The ConnectionProvider has been instantiated as an AtomicDBTransaction,
			// so it is necessary to let it lock the record for update.
			AtomicDBTransaction transaction = (AtomicDBTransaction)provider;
			dbc = transaction.getConnectionForUpdate((BusinessObject_Impl)cachedObject);
		}
		else
		{
			dbc = provider.getConnection();
		}
		String pskey = "nl.quarara.fac.db.YearPercentageTable.removeByPrimaryKey";
		try
		{               
			String sqlString;
			// Prepared statements are looked up by pskey on the connection, and the SQL is built
			// and registered only the first time that key is missing.
			PreparedStatement prep = dbc.getPreparedStatement(pskey);

			if (prep == null)
			{          
			    sqlString = " DELETE FROM ";
			    sqlString += provider.getPrefix();
			    sqlString += pmd.getTableName(provider);
			    sqlString += " WHERE ";
			    sqlString += pmd.getFieldName("Id", provider);
			    sqlString += "=?";
			    prep = dbc.getPreparedStatement(pskey, sqlString);
		    }
			prep.setString(  1, _id);
    		int updated = prep.executeUpdate();
    		// Zero affected rows means no record had this key; RemoveException is thrown and the
    		// cached object is left in the cache.
    		if (updated == 0)
    		    throw new RemoveException("Key not found");   	
    		// The cached instance is evicted only after the delete succeeded, so a failed delete
    		// keeps the cache and the table consistent.
    		if (cachedObject != null)
				DBPersistenceManager.removeFromCache(cachedObject);
		}
		catch (SQLException e)
		{
		    // JSQLException is not logged here; other SQL exceptions are logged. Both are rethrown
		    // unchanged.
		    if (!(e instanceof JSQLException))
		        Log.error(e.getMessage());
		    throw e;
		}
		finally
		{
			// The connection is returned on every path, including when RemoveException is thrown.
			provider.returnConnection(dbc);
		}
	}                                          
	/**     
	 * Get a BusinessObject by Primary Key.
	 * First consults the local cache for a previous instance of this
	 * BusinessObject, and returns that, or
	 * retrieves an instance from the database and caches that.
	 * Exception is thrown if the object is not found in the database.
	 */
	public synchronized YearPercentageTable findByPrimaryKey(
		String _id) throws Exception
	{
		YearPercentageTable yearPercentageTable = getCachedObjectByPrimaryKey(_id);             
		if (yearPercentageTable != null)
		{
        	return yearPercentageTable;
		}
		else
		{   
			ResultSet rs = null;    
			try
			{       
				// getResultSet throws FinderException when the key is absent, which findOrCreate
				// depends on to decide to create.
				rs = getResultSet(_id);
				return (YearPercentageTable) getBusinessObject(rs);
			}
			finally
			{
				if (rs != null)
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
   	* Internal Method.
   	* @return Returns a ResultSet based on the primary key(s).
	*/
    public ResultSet getResultSet(
		String _id) throws Exception
	{
		ResultSet rs = null;
		String pskey = "nl.quarara.fac.db.YearPercentageTable.findByPrimaryKey1";
		String sqlString; 
		Object inst = null;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{               
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
        	{   
			    sqlString = " SELECT * ";
			    sqlString += " FROM ";
			    sqlString += provider.getPrefix();
			    sqlString += pmd.getTableName(provider);
			    sqlString += " WHERE ";
			    sqlString += pmd.getFieldName("Id", provider);
			    sqlString += "=?"; 
			    prep = dbc.getPreparedStatement(pskey, sqlString);
			}
			prep.setString(  1, _id);
    		prep.executeQuery();
    		rs = prep.getResultSet();
    		// The cursor is moved to the first row here, so callers read the current row without
    		// calling next; no row means FinderException.
    		if ( ! rs.next()) 
    		    throw new FinderException("Key not found");   	
		}
		catch (SQLException e)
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
	* Checks whether there is already a cached BusinessObject for the requested
	* Primary Key(s).
	* Returns either that, or <code>null</code> if not found.
	*/
    public YearPercentageTable getCachedObjectByPrimaryKey(
		String _id) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		// With caching switched off there is nothing to look up, so null is returned and callers
		// go to the database.
		if( cache == null)
			return null;
		// The cache key is the fixed prefix, the database id and the primary key joined with no
		// separator; getBusinessObject builds the same key from the Id column, so the two must
		// stay identical or cached objects will not be found.
		Object cached = cache.get(new String("573055377_" + dbd.getDBId() + _id));
		return (YearPercentageTable)cached;
	}
  	/**
   	* Internal Method.
   	* @return Returns a ConnectionProvider (possibly a Transaction) from which
   	* a SQL connection can be obtained. The ConnectionProvider has been specified
   	* according to the required Database.
   	*/
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
 	/**
   	* Internal Method.
   	* @return Returns a instance of PersistenceMetaData (containing all mapping information
   	* between the logical Business Object structure and the physical database table structure.
   	**/
	public PersistenceMetaData getPersistenceMetaData()
	{
	    return pmd;
	}
	
   	/**
   	* Updates the database with a general sql update statement. Returns the number of records updated.
   	* @return number of records updated
   	**/
	public int generalUpdate (String setClause, String whereClause)
	    throws Exception
	{
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try
        {               
	        String sqlString = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET ";
	        // The set and where clauses are object queries; QueryTranslator maps attribute names
	        // to the physical column names before the UPDATE runs.
	        sqlString += QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);
		    int count = dbc.executeUpdate(sqlString);
	   	    return count;
        }
        catch (SQLException e)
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
   	* Deletes records from the database with a general sql where clause. Returns the number of record deleted.
   	* @return number of records deleted
   	**/
	public int generalDelete (String whereClause)
        throws Exception
	{
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try
        {               
	        String sqlString = "DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE ";
	        // The where clause is translated from attribute names to column names; these bulk
	        // deletes do not touch the cache.
	        sqlString += QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
            int count = dbc.executeUpdate(sqlString);
	   	    return count;
        }
        catch (SQLException e)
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
   	* Retrieves the first Object resulting from the query.
   	* A <code>null</code> query creates a default query.
   	* @return result Object of query
   	**/
    public YearPercentageTable getFirstObject(Query query) throws Exception
    {           
    	if (query == null)
    	{
    	    query = QueryFactory.create();
    	}
    	// The caller's limit is saved because the query object is changed in place to fetch a
    	// single row; the finally block restores it even when execute throws.
    	int prevMax = query.getMaxObjects();
    	
    	query.setMaxObjects(1);
    	try
    	{
		    QueryImplementation queryImpl = (QueryImplementation)query;
		    // Mode 0 makes the query implementation return a single business object; modes -1 to
		    // -5 below select a Collection, ListIterator, Document, DocumentFragment and a list of
		    // fragments.
		    return (YearPercentageTable)queryImpl.execute(this, (short) 0);
	
    	} catch (Exception e)
    	{
            throw e;
    	} finally
    	{
	    	query.setMaxObjects(prevMax);
	    }
    } 
    
   	/**
   	* Retrieves a java.util.Collection resulting from the query.
   	* If an application needs a query that may occasionally return very 
   	* many result objects, it is best to use getListIterator instead.
   	*@return java.util.collection
   	*/
    public Collection getCollection(Query query) throws Exception
    {           
    	if (query == null)
    	{
    		// With no query given, a default query is built with a limit of 1000 objects, so at
    		// most that many rows come back.
    		query = QueryFactory.create(this, null, null, 1000);
    	}
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    return (Collection)queryImpl.execute(this, (short) -1);
    } 

    
   	/**
   	* Retrieves a ListIterator that returns Cached objects.
   	*@return java.util.ListIterator
   	*/
    public ListIterator getListIterator(Query query) throws Exception
    {           
    	if (query == null)
    	{
    		query = QueryFactory.create(this, null, null, 1000);
    	}
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    return (ListIterator)queryImpl.execute(this, (short) -2);
    } 
    
   	/**
   	* Retrieves an XML Document resulting from the query.
   	*/
    public Document getDocument(Query query) throws Exception
    {           
    	if (query == null)
    	{
    		query = QueryFactory.create(this, null, null, 1000);
    	}
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    return (Document)queryImpl.execute(this, (short) -3);    
    } 
    
   	/**
   	* Retrieves an XML DocumentFragment resulting from the query.
   	*/
    public DocumentFragment getDocumentFragment(Query query) throws Exception
    {           
    	if (query == null)
    	{
    		query = QueryFactory.create(this, null, null, 1000);
    	}
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    return (DocumentFragment)queryImpl.execute(this, (short) -4);
    } 
    
   	/**
   	* Retrieves a ArrayList of Document Fragments resulting from the query.
   	*/
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
    {           
    	if (query == null)
    	{
    		query = QueryFactory.create(this, null, null, 1000);
    	}
	    QueryImplementation queryImpl = (QueryImplementation)query;
	    return (ArrayList)queryImpl.execute(this, (short) -5);
    }
    
    /** Internal <b>USE ONLY</b> */
    protected Collection getCollection(ResultSet rs) throws Exception
    {
        ArrayList result = new ArrayListImpl();
        while (rs.next())
        {
        	result.add(getBusinessObject(rs));
        }
        return result;
    }  
        
    /** Internal <b>USE ONLY</b> */
    protected Document getDocument(ResultSet resultSet) throws Exception
    {
        Document document = domImplementation.createDocument("", "data", null);
        Element root = document.getDocumentElement();
        collectResultElements(resultSet, root, getConnectionProvider());
        return document;	    
    }
      
    /** Internal <b>USE ONLY</b> */
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
    {
        Document document = domImplementation.createDocument("", "data", null);
        DocumentFragment documentFragment = document.createDocumentFragment();
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;	    
    }
    
    /** Internal <b>USE ONLY</b> */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
    {
	    ConnectionProvider provider = getConnectionProvider(); 
        Document document = domImplementation.createDocument("", "data", null);
        ArrayList arrayList = new ArrayListImpl();
        // Each row gets its own fragment, all created from one shared document, so each fragment
        // holds exactly one yearpercentagetable element.
        while (resultSet.next())
        {
        	DocumentFragment documentFragment = document.createDocumentFragment();
        	Node rec = documentFragment.appendChild(document.createElement("yearpercentagetable"));
        	addBOFieldsToElement(resultSet, rec, provider);
        	arrayList.add(documentFragment);
	    }
        return arrayList;	    
    }
    
    /** Internal <b>USE ONLY</b> */
    protected ListIterator getListIterator(ResultSet rs) throws Exception
    { 
    	ListIterator result = new ListIteratorImpl();
        while (rs.next())
        {
        	result.add(getBusinessObject(rs));
        }
        ((ListIteratorImpl)result).pointer = 0;
        return result;
    }  

    /** Internal <b>USE ONLY</b> */
    protected Object getBusinessObject(ResultSet rs) throws Exception
    {                
		Cache cache = DBPersistenceManager.getCache();
		ConnectionProvider provider;
		Object cached;
		if( cache != null)
		{
		    provider = getConnectionProvider();
		    // This key must match the one built in getCachedObjectByPrimaryKey, so a row already
		    // loaded by key returns the same cached instance instead of a second copy.
		    cached = cache.get(new String("573055377_" + dbd.getDBId() +
		        "" +
			    rs.getObject(pmd.getFieldName("Id", provider))));
			if (cached != null)
				return cached;
	    }
		// Only rows missing from the cache are turned into new objects, and each new object is
		// registered in the cache before it is returned.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

    /** <b>USE ONLY INTERNALLY</b> */
    private Object createBusinessObject(ResultSet rs) throws Exception
    {
        return new YearPercentageTable_Impl(dbd, rs);
    }


    /** Internal <b>USE ONLY</b> */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider)
	    throws Exception
    {
	    Node rec;
	    Document doc = root.getOwnerDocument();
	    while (rs.next())
	    {
	        rec = root.appendChild(doc.createElement("yearpercentagetable"));
	        addBOFieldsToElement(rs, rec, provider); 	    
	    }
    }
    
    /** Internal Method.
    * Adds Bo data to element.
	**/
    public static void addBOFieldsToElement(
        ResultSet rs,
	    Node rec,
	    ConnectionProvider provider) throws Exception
    {       
        // getDBMapping is called before any field name is resolved, as in the other methods that
        // ask pmd for column names.
        provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object obj = null;
		String value = null;
		// Text values are trimmed, and null or blank values produce no element at all, so a
		// missing child element means an empty field.
		if ((value = rs.getString(pmd.getFieldName("Id", provider))) != null &&
		     (value = value.trim()).length() > 0)
		{             
			rec.appendChild(doc.createElement("id")).
				appendChild(doc.createCDATASection(value));
		}
		if ((value = rs.getString(pmd.getFieldName("Description", provider))) != null &&
		     (value = value.trim()).length() > 0)
		{             
			rec.appendChild(doc.createElement("description")).
				appendChild(doc.createCDATASection(value));
		}
		// ActualYears is read as an object and written as a plain text node, while the text fields
		// are wrapped in CDATA sections.
		if ((obj = rs.getObject(pmd.getFieldName("ActualYears", provider))) != null &&
		     (value = String.valueOf(obj).trim()).length() > 0)
		{             
			rec.appendChild(doc.createElement("actualyears")).
				appendChild(doc.createTextNode(value));
		}
      
	}
    /**
     * Returns an object that can be used to query for yearpercentagetable
	 * @return ExecutableQuery
	 */
	public ExecutableQuery getExecutableQuery() {
		return QueryFactory.create(this);
	}

	/** Return the names(s) of key Attribute(s) */
	static final String[] keys = new String[]{"id"};
	public String[] getKeyNames()
	{
		return keys;
	}
	
		/**
		 * The field lengths are 10 for id, 50 for description and 2 digits for actualYears with
		 * default "0"; yearPercentageDetails is a collection relation to the detail manager.
		 */
		static final AttributeMeta[] attributes = 
	{   new FieldMetaImpl("id", "txt-id", "txt-id-short", "txt-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
				new FieldMetaImpl("description", "txt-description", "txt-description-short", "txt-description-description", "text", String.class, 50, 0, null, "false", "false", "", "", false, false, null, null),
					new FieldMetaImpl("actualYears", "txt-actual-years", "txt-actual-years-short", "txt-actual-years-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
	new CollectionRelationMetaImpl("yearPercentageDetails", "txt-year-percentage-details", "txt-year-percentage-details-short", "txt-year-percentage-details-description", YearPercentageDetailManagerFactory.getInstance(), true) };

	/** Returns the Meta information about the Attributes of the Business Object */
	public AttributeMeta[] getAttributes()
	{
		return attributes;
	}

	/** Returns the java class that represents this Business Object */
	public Class getClassType()
	{
		return YearPercentageTable.class;
	}

	/** Returns the name of the field for which the getName method is implemented */
	public String getNameField()
	{
		return "id";
	}

	/** Returns the name of the field for which the getDescription method is implemented */
	public String getDescriptionField()
	{
		return "id";
	}

	/** Returns the text key for this manager */
	public String getTextKey()
	{
		return "txt-year-percentage-table";
	}

	/** Returns the text key (short) for this manager */ 
	public String getTextKeyShort()
	{
		return "txt-year-percentage-table-short";
	}

	/** Returns the text key (description) for this manager */ 
	public String getTextKeyDescription()
	{
		return "txt-year-percentage-table-description";
	}

	/** Returns the MetaData of an Attribute for the given name */
	public AttributeMeta getAttribute(String name)
	{
		// The lookup compares names exactly and case-sensitively; an unknown or null name gives
		// null.
		if(attributes != null && name != null)
		{
			for(int i=0; i<attributes.length; i++)
			{
				if(name.equals(attributes[i].getName()))
					return attributes[i];
			}
		}
		return null;
	}
}
