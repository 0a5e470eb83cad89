/*
 * Manages persistence of detail estimation transaction records keyed by company id, parent number
 * and year: finding by key, creating, deleting, bulk updates and deletes, and turning query
 * results into objects, collections, iterators or DOM XML. There is one manager per DBData,
 * obtained through getInstance, and each database call borrows a connection from that DBData's
 * ConnectionProvider and returns it in a finally block. Lookups try the shared
 * DBPersistenceManager cache first, using a string key that getCachedObjectByPrimaryKey and
 * getBusinessObject must build identically. Table and column names come from the shared
 * persistence meta-data, and prepared statements are registered on the connection under fixed
 * string keys, so the SQL text is built only when the connection lacks one. The static key and
 * attribute tables describe the fields for generic query and display code.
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

import nl.quarara.fac.db.DetailEstimationTransaction;
import nl.quarara.fac.db.DetailEstimationTransactionDataBean;
import nl.quarara.fac.db.DetailEstimationTransactionManager;
import nl.quarara.fac.db.DetailEstimationTransactionPK;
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

public class DetailEstimationTransactionManager_Impl extends BusinessObjectManager implements DetailEstimationTransactionManager
{
	/**
	 * Application name used to look up the default DBData when getInstance is called without one.
	 */
	private static final String APPLICATION="fac";

   	// Some static global variables
   	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor=new AttributeAccessor();
	private static boolean verbose=Log.debug();

	// Persistence meta-data
	private static PersistenceMetaData pmd=PersistenceMetaDataDetailEstimationTransaction.getInstance();

	// Used for instantiating the Manager
   	private static Hashtable instances = new Hashtable();
   	
   	// for access to the DB
   	private DBData dbd;

	// constructor is private to allow the use of getInstance
	private DetailEstimationTransactionManager_Impl(DBData dbData)
	{
		dbd=dbData;
	}

	/**
	 * Resolves the default DBData for the fac application and delegates, so callers get the same
	 * cached manager as those passing that DBData directly.
	 */
	public static DetailEstimationTransactionManager getInstance() 
	{
	    return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Returns the manager registered in instances for this DBData, creating and registering one on
	 * the first request. Later calls with a DBData the table treats as equal get the same manager,
	 * and with it the same dbd for every connection and cache key. A null DBData is rejected with
	 * IllegalArgumentException.
	 */
	public static DetailEstimationTransactionManager getInstance(DBData dbd)
	{
		if (dbd == null)
		{
		    throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		}
	    DetailEstimationTransactionManager_Impl inst = (DetailEstimationTransactionManager_Impl)instances.get(dbd);
	    if (inst == null)
	    {
	        inst = new DetailEstimationTransactionManager_Impl(dbd);
	        instances.put(dbd, inst);
	    }
		return inst;
	}
	
	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * Builds a new persistent object from the bean's values and calls assureStorage on it before
	 * returning it, so the caller gets the stored object.
	 */
	public DetailEstimationTransaction create(DetailEstimationTransactionDataBean bean) throws Exception 
	{
		DetailEstimationTransaction_Impl impl = new DetailEstimationTransaction_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}

    /**
     * Creates and stores an object from the three key values alone; the other fields keep whatever
     * the object's constructor gives them.
     */
    public DetailEstimationTransaction create( 
                 String                  _companyId, 
                 int                  _parentNumber, 
                 int                  _year
                 ) throws Exception
    {

		DetailEstimationTransaction_Impl obj=new DetailEstimationTransaction_Impl(dbd,  
			            _companyId,
			            _parentNumber,
			            _year
);
		obj.assureStorage();
		return obj;
    }


	/**
	 * Builds a primary key from the current row of rs, reading each key column under the name the
	 * meta-data maps for this provider; the caller must already have moved rs onto a row.
	 */
	private DetailEstimationTransactionPK getPK(ResultSet rs) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();

       	DetailEstimationTransactionPK inst = new DetailEstimationTransactionPK();
       	inst.setCompanyId(                                                     // String
                     rs.getString(pmd.getFieldName("CompanyId", provider)));
       	inst.setParentNumber(                                                 // int
                     rs.getInt(pmd.getFieldName("ParentNumber", provider)));
       	inst.setYear(                                                 // int
                     rs.getInt(pmd.getFieldName("Year", provider)));
		return inst;
	}

    /**
     * Returns the object for key from the cache or the database. Only when findByPrimaryKey throws
     * FinderException does it create and store a new one from the key's three parts; other
     * exceptions propagate unchanged.
     */
    public DetailEstimationTransaction findOrCreate(DetailEstimationTransactionPK key) throws Exception
    {
		DetailEstimationTransaction obj=null;
		try
		{
			obj=findByPrimaryKey(key);
		}
		catch (FinderException fe)
		{
    		obj=create(key.getCompanyId(),  
			       		      	   key.getParentNumber(),  
			       		      	   key.getYear());
		}
		return obj;
    }

	/**
	 * Same storage step as create(bean), but the stored object is not returned.
	 */
	public void add(DetailEstimationTransactionDataBean inst) throws Exception 
	{
		DetailEstimationTransaction_Impl impl = new DetailEstimationTransaction_Impl(dbd, inst);
		impl.assureStorage();
	}

	/**
	 * Deletes the row matching all three key columns and evicts the cached object for that key if
	 * one is held. Throws RemoveException when no row was deleted, for example when key names a
	 * record that is already gone.
	 */
	public void removeByPrimaryKey(DetailEstimationTransactionPK key) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
        DBConnection dbc=null;
		DetailEstimationTransaction cachedObject=getCachedObjectByPrimaryKey(key);
		// Inside an AtomicDBTransaction the connection is requested for updating the cached
		// object, which may be null when nothing is cached; otherwise a plain connection is
		// borrowed.
		if (provider instanceof AtomicDBTransaction)
		{
			dbc=((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
		}
		else
        {
			dbc=provider.getConnection();		
        }
		// Statement key under which the DELETE is registered on the connection; the SQL text below
		// is built only if this connection has none yet.
		String pskey="nl.quarara.fac.db.DetailEstimationTransaction.removeByPrimaryKey";
		try
		{		
			PreparedStatement prep=dbc.getPreparedStatement(pskey);
			if (prep==null)
			{
				prep=dbc.getPreparedStatement(pskey,
					" DELETE FROM "
					+provider.getPrefix()
					+pmd.getTableName(provider)
					+" WHERE "
					+ pmd.getFieldName("CompanyId", provider)
					+ "=?" + " AND "
+ pmd.getFieldName("ParentNumber", provider)
					+ "=?" + " AND "
+ pmd.getFieldName("Year", provider)
					+ "=?");
			}
			// Parameter order must follow the WHERE clause: company id, parent number, year.
			prep.setString(1, key.getCompanyId());			
			prep.setInt(2, key.getParentNumber());			
			prep.setInt(3, key.getYear());			
			int x=prep.executeUpdate();
			if (x==0)
			{
				throw new RemoveException("Key not found");
			}
			// object is deleted from the db, so might as well remove it from the cache
			if (cachedObject!=null)
			{
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		}
		catch (SQLException e)
		{
			// Only SQL exceptions that are not JSQLException are logged here; every SQLException
			// is rethrown as is.
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}		
			throw e;
		}
		finally
		{
			// The connection goes back to the provider whether the delete succeeded, matched
			// nothing or failed.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Checks the cache first. On a miss it fetches the row, which getResultSet has already
	 * positioned, and converts it through getBusinessObject, which also caches the new object. A
	 * missing row surfaces as FinderException from getResultSet. The method is synchronized on the
	 * manager, so concurrent finds through it run one at a time.
	 */
	public synchronized DetailEstimationTransaction findByPrimaryKey(DetailEstimationTransactionPK key) throws Exception
	{
		DetailEstimationTransaction detailEstimationTransaction=getCachedObjectByPrimaryKey(key);
		if (detailEstimationTransaction!=null)
		{
			return detailEstimationTransaction;
		}
		ResultSet rs=null;

		try
		{
			rs=getResultSet(key);
			return (DetailEstimationTransaction)getBusinessObject(rs);
		}
		finally
		{
			// The result set is closed here after conversion; a failure to close is only logged,
			// so it cannot replace the result or the original exception.
			if (rs!=null)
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
	 * Runs SELECT * for the key and returns the result set already advanced to its matching row,
	 * so callers read it without calling next. Throws FinderException when no row matches. The
	 * connection is returned to the provider before the result set is handed back.
	 */
	public ResultSet getResultSet(DetailEstimationTransactionPK key) throws Exception
	{
		ResultSet rs=null;

		String pskey="nl.quarara.fac.db.DetailEstimationTransaction.findByPrimaryKey1";
	    Object inst=null;
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc=provider.getConnection();
		try
		{
			PreparedStatement prep=dbc.getPreparedStatement(pskey);
			if (prep==null)
			{
				// all columns needed
				prep=dbc.getPreparedStatement(pskey,
							" SELECT * "
							+" FROM "
							+provider.getPrefix()
						+pmd.getTableName(provider)
							+" WHERE "
							+ pmd.getFieldName("CompanyId", provider)
							+ "=?" + " AND "
+ pmd.getFieldName("ParentNumber", provider)
							+ "=?" + " AND "
+ pmd.getFieldName("Year", provider)
							+ "=?");
			}
			// Same parameter order as the WHERE clause above.
			prep.setString(1,  key.getCompanyId());			
			prep.setInt(2,  key.getParentNumber());			
			prep.setInt(3,  key.getYear());			
			prep.executeQuery();
			rs=prep.getResultSet();
			// This next call is what places rs on the found row for getBusinessObject.
			if (!rs.next())
			{
				throw new FinderException("Key not found");
			}
		}
		catch (SQLException e)
		{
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
     * Get the object from cache
     */
    public DetailEstimationTransaction getCachedObjectByPrimaryKey(DetailEstimationTransactionPK key) throws Exception
    {
    	// With no cache configured there is nothing to look up, so callers fall through to the
    	// database.
    	Cache cache=DBPersistenceManager.getCache();
    	if (cache==null)
    	{
    		return null;
    	}
    	// Cache key is the literal prefix, the database id, then company id, parent number and
    	// year, each after a NUL character, which no key column can hold. It must match the key
    	// built in getBusinessObject from the result set, or cached objects are never found here.
    	// Example: db id "A", company "01", parent 12, year 2020 gives "-784625092_A", "01", "12"
    	// and "2020" joined by NUL characters.
    	Object o = cache.get(new String(new StringBuilder("-784625092_").append(dbd.getDBId())
+"\0"+key.getCompanyId()    		
    		

+"\0"+key.getParentNumber()    		

+"\0"+key.getYear()
    		));
		return (DetailEstimationTransaction) o;
    }

	/**
	 * Every database method resolves its provider through here, so all of them use the provider
	 * DBPersistenceManager holds for this manager's DBData.
	 */
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}
	
	/**
	 * Runs an UPDATE over the table with caller-supplied clauses written in attribute terms. The
	 * set and where clauses are joined with WHERE and translated together, so setClause "state=1"
	 * and whereClause "year=2020" become one translated string after SET. Returns the affected row
	 * count; this method makes no cache call.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc=provider.getConnection();
		try
		{
			String update="UPDATE "+provider.getPrefix()+pmd.getTableName(provider)+" SET "
			            + QueryTranslator.translateObjectQuery(setClause+" WHERE "+whereClause, pmd, provider);
			return dbc.executeUpdate(update);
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
	 * Deletes every row matching the translated where clause and returns the count; like
	 * generalUpdate, it makes no cache call of its own.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc=provider.getConnection();
		try
		{
			String delete="DELETE FROM "+provider.getPrefix()+pmd.getTableName(provider)+" WHERE "
			            + QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
			return dbc.executeUpdate(delete);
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
	 * Returns the first object a query yields, using a new query from QueryFactory when none is
	 * given. The query's maximum is forced to 1 for this run and restored in finally, so a reused
	 * query keeps its own limit: a maximum of 50 is 1 during execute and 50 again afterwards.
	 */
	public DetailEstimationTransaction getFirstObject(Query query) throws Exception
	{
	    if (query == null)
	    {
        	query = QueryFactory.create();
        } 

        int max = query.getMaxObjects();
	    query.setMaxObjects(1);
	    try
        {
            // The cast requires a QueryImplementation. The short code passed to execute selects
            // the result shape, matching how each of these methods casts the return value.
            QueryImplementation queryImpl = (QueryImplementation)query;
        	return (DetailEstimationTransaction)queryImpl.execute(this, (short) 0);
        }
        catch(Exception e)
        {
           	throw e;
        }
        finally
        {
        	query.setMaxObjects(max);
	    }
	}
	
	/**
	 * Without a query, a default one for this manager is built; the result is cast to Collection.
	 */
	public Collection getCollection(Query query) throws Exception
	{
	    if (query == null)
	    {
        	query = QueryFactory.create(this, null, null, 1000);
        } 
        QueryImplementation queryImpl = (QueryImplementation)query;
    	return (Collection)queryImpl.execute(this, (short) -1);
	}
	
	public ListIterator getListIterator(Query query) throws Exception
	{
	    if (query == null)
	    {
        	query = QueryFactory.create(this, null, null, 1000);
        } 
        QueryImplementation queryImpl = (QueryImplementation)query;
    	return (ListIterator)queryImpl.execute(this, (short) -2);
	}

	public Document getDocument(Query query) throws Exception
	{
	    if (query == null)
	    {
        	query = QueryFactory.create(this, null, null, 1000);
        } 
        QueryImplementation queryImpl = (QueryImplementation)query;
    	return (Document)queryImpl.execute(this, (short) -3);
	}

	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
	    if (query == null)
	    {
        	query = QueryFactory.create(this, null, null, 1000);
        } 
        QueryImplementation queryImpl = (QueryImplementation)query;
    	return (DocumentFragment)queryImpl.execute(this, (short) -4);
	}
	
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
	    if (query == null)
	    {
        	query = QueryFactory.create(this, null, null, 1000);
        } 
        QueryImplementation queryImpl = (QueryImplementation)query;
    	return(ArrayList)queryImpl.execute(this, (short) -5);
	}
	
	/**
	 * Converts every remaining row, in order, through getBusinessObject, so rows whose keys are
	 * already cached yield the cached object instead of a new one.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception 
	{
		ArrayList result = new ArrayListImpl();
		while (rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	/**
	 * Wraps all remaining rows in a new document whose root element is data, with one
	 * detailestimationtransaction child per row.
	 */
	protected Document getDocument(ResultSet resultSet) throws Exception
	{
		Document document=domImplementation.createDocument("", "data", null);
    	Element root=document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	/**
	 * Like getDocument, but the row elements go into a fragment of a fresh document; the fragment
	 * is not attached to that document's tree.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
		Document document=domImplementation.createDocument("", "data", null);
    	DocumentFragment documentFragment=document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}
	
	/**
	 * Produces one fragment per row, each holding a single detailestimationtransaction element,
	 * all owned by the one document created for this call.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
		ConnectionProvider provider=getConnectionProvider();
		Document document=domImplementation.createDocument("", "data", null);
		ArrayList arrayList=new ArrayListImpl();
		DocumentFragment documentFragment;
		while (resultSet.next())
		{
		    documentFragment=document.createDocumentFragment();
    		Node rec=documentFragment.appendChild(document.createElement("detailestimationtransaction"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	/**
	 * Fills the iterator with objects for every remaining row, then sets its pointer to 0 so
	 * reading starts from the first object.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception 
	{
		ListIterator result = new ListIteratorImpl();
		while (rs.next())
		{
			result.add(getBusinessObject(rs));
		}
 		((ListIteratorImpl) result).pointer = 0; 
 		return result;
	}
	
	/**
	 * Returns the object for the row rs is on: the cached one if the cache holds its key,
	 * otherwise a new object built from the row and passed to DBPersistenceManager.cache, whose
	 * return value is handed back. The key built here must match the one in
	 * getCachedObjectByPrimaryKey.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		Cache cache=DBPersistenceManager.getCache();
		if (cache!=null)
		{
			ConnectionProvider provider=getConnectionProvider();
			Object o=cache.get(new String(new StringBuilder("-784625092_").append(dbd.getDBId())
 		 .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
.append("\0").append(rs.getObject(pmd.getFieldName("ParentNumber", provider)))
.append("\0").append(rs.getObject(pmd.getFieldName("Year", provider))).toString()));
			if (o!=null)
			{
				return o;
			}
		}
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		return new DetailEstimationTransaction_Impl(dbd, rs);
	}

	/**
	 * Returns the found elements in a DOM tree
	 */
	private void collectResultElements (ResultSet rs, Node root, ConnectionProvider provider) throws Exception
	{
		// New elements must come from root's owner document because root may be a document element
		// or a fragment; rows are read from the current position to the end.
		Document doc=root.getOwnerDocument();
		while (rs.next())
		{
    		Node rec=root.appendChild(doc.createElement("detailestimationtransaction"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}
	
	/**
	 * Adds the BO's data-fields
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
		provider.getDBMapping();
		Document doc=rec.getOwnerDocument();
	 	Object o=null;
	 	String s=null;
    	// Each column becomes a lowercase child element only when it is non-null and not blank
    	// after trimming. String columns go into CDATA sections; other values go in as text via
    	// String.valueOf. For example, CompanyId " 01 " yields companyid containing 01, while a
    	// null CreditId adds no creditid element.
    	if ((s=rs.getString(pmd.getFieldName("CompanyId", provider)))!=null)
	 	{
    		if ((s=s.trim()).length()>0)
    		{
    			rec.appendChild(doc.createElement(          
 		 "companyid")).appendChild(doc.createCDATASection(s));
	 		}
    	}
	 	if ((o=rs.getObject(pmd.getFieldName("ParentNumber", provider)))!=null)
	 	{
	 		if ((s=String.valueOf(o).trim()).length()>0)
	 		{
    			rec.appendChild(doc.createElement(           
 		 "parentnumber")).appendChild(doc.createTextNode(s));
    		}
	 	}
	 	if ((o=rs.getObject(pmd.getFieldName("Year", provider)))!=null)
	 	{
	 		if ((s=String.valueOf(o).trim()).length()>0)
	 		{
    			rec.appendChild(doc.createElement(           
 		 "year")).appendChild(doc.createTextNode(s));
    		}
	 	}
    	if ((s=rs.getString(pmd.getFieldName("CreditId", provider)))!=null)
	 	{
    		if ((s=s.trim()).length()>0)
    		{
    			rec.appendChild(doc.createElement(          
 		 "creditid")).appendChild(doc.createCDATASection(s));
	 		}
    	}
	 	if ((o=rs.getObject(pmd.getFieldName("EstimationTransactionType", provider)))!=null)
	 	{
	 		if ((s=String.valueOf(o).trim()).length()>0)
	 		{
    			rec.appendChild(doc.createElement(           
 		 "estimationtransactiontype")).appendChild(doc.createTextNode(s));
    		}
	 	}
	 	if ((o=rs.getObject(pmd.getFieldName("BBVCategory", provider)))!=null)
	 	{
	 		if ((s=String.valueOf(o).trim()).length()>0)
	 		{
    			rec.appendChild(doc.createElement(           
 		 "bbvcategory")).appendChild(doc.createTextNode(s));
    		}
	 	}
	 	// The amount is read as BigDecimal, so its text keeps the scale the driver returns, for
	 	// example 12.50 rather than 12.5.
	 	if ((o=rs.getBigDecimal(pmd.getFieldName("DetailTransactionAmount", provider)))!=null)
	 	{
	 		if ((s=String.valueOf(o).trim()).length()>0)
	 		{
    			rec.appendChild(doc.createElement(           
 		 "detailtransactionamount")).appendChild(doc.createTextNode(s));
    		}
	 	}
	 	if ((o=rs.getObject(pmd.getFieldName("State", provider)))!=null)
	 	{
	 		if ((s=String.valueOf(o).trim()).length()>0)
	 		{
    			rec.appendChild(doc.createElement(           
 		 "state")).appendChild(doc.createTextNode(s));
    		}
	 	}
    }                                  

	/**
	 * Returns a fresh query bound to this manager, for callers to configure and run.
	 */
	public ExecutableQuery getExecutableQuery() 
	{
		return QueryFactory.create(this);
	}
	
	/**
	 * Key attribute names, in the same order as the primary key columns used in the DELETE and
	 * SELECT statements.
	 */
	static final String keys[] = {
"companyId" ,
"parentNumber" ,
"year" 
	        };
	        
	public String[] getKeyNames() 
	{
		return keys;
	}
	
	/**
	 * Field meta-data in the order addBOFieldsToElement writes its elements, with the key fields
	 * first. For example, detailTransactionAmount has length 11 with 2 decimals and default
	 * "0.00", while year has length 4 and default "0".
	 */
	static final AttributeMeta attributes[] = {

//                        name          textkey         shrttxtky       dsctxtkey       type     dataType                                            length decimals defaultValue      required        protected     probe           selector        isIcon isEditLink formatString condition filter 
new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class    , 7  , 0 , null, "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("parentNumber", "txt-parent-number", "txt-parent-number-short", "txt-parent-number-description", "number", int.class       , 9  , 0 , "0", "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("year", "txt-year", "txt-year-short", "txt-year-description", "number", int.class       , 4  , 0 , "0", "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("creditId", "txt-credit-id", "txt-credit-id-short", "txt-credit-id-description", "text", String.class    , 10  , 0 , null, "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("estimationTransactionType", "txt-estimation-transaction-type", "txt-estimation-transaction-type-short", "txt-estimation-transaction-type-description", "number", int.class       , 3  , 0 , "0", "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("bBVCategory", "txt-b-b-v-category", "txt-b-b-v-category-short", "txt-b-b-v-category-description", "number", int.class       , 3  , 0 , "0", "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("detailTransactionAmount", "txt-detail-transaction-amount", "txt-detail-transaction-amount-short", "txt-detail-transaction-amount-description", "decimal", BigDecimal.class  , 11  , 2 , "0.00", "false", "false", "", "", false, false, null, null ), 
new FieldMetaImpl("state", "txt-state", "txt-state-short", "txt-state-description", "number", int.class       , 1  , 0 , "0", "false", "false", "", "", false, false, null, null )             };
	
	public AttributeMeta[] getAttributes()
	{
		return attributes;
	}

	public java.lang.Class getClassType()
	{
		return nl.quarara.fac.db.DetailEstimationTransaction.class;
	}

	/**
	 * Year serves as both the name field and the description field.
	 */
	public String getNameField()
	{
		return "year";
	}
		
	public String getDescriptionField()
	{
		return "year";
	}
		
	public String getTextKey()
	{
		return "txt-detail-estimation-transaction";
	}
		
	public String getTextKeyShort()
	{
		return "txt-detail-estimation-transaction-short";
	}
		
	public String getTextKeyDescription()
	{
		return "txt-detail-estimation-transaction-description";
	}
		
	/**
	 * Linear, case-sensitive search of attributes by name: "year" returns the third entry, while
	 * "Year", an unknown name or null returns null.
	 */
	public AttributeMeta getAttribute(String name)
	{
		if (attributes==null || name==null)
		{
			return null;
		}
		int i=0;
		while (i<attributes.length)
		{
			if (name.equals(attributes[i].getName()))
			{
				return attributes[i];
			}
			i++;
		}
		return null;
	}

}
