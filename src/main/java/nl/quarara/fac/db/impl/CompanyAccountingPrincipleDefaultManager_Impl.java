/*
 * Stores, loads and removes company accounting principle default records, each keyed by a company
 * id plus an integer accounting principle, with one manager instance per DBData. Lookups by key
 * check the shared DBPersistenceManager cache first. On a miss they run a prepared SELECT, and
 * getBusinessObject turns the matching row into a cached business object. Deletes by key run a
 * prepared DELETE and then evict the cached object. Query-driven reads pass a Query to
 * QueryImplementation.execute with a mode number, and the protected ResultSet methods turn rows
 * into objects, collections, iterators or DOM nodes. Static key names, attribute metadata and text
 * keys describe the record to generic callers.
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

import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultManager;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultPK;
import nl.quarara.fac.db.InterestTableManagerFactory;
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

/**
 * Implements Manager for storing/retrieving CompanyAccountingPrincipleDefault objects. 
 *
 */
public class CompanyAccountingPrincipleDefaultManager_Impl extends BusinessObjectManager implements CompanyAccountingPrincipleDefaultManager
{
	/**
	 * Application name that the no-argument getInstance uses to pick the default DBData.
	 */
	private static final String APPLICATION = "fac";
	/**
	 * Obtained once at class load and shared by every method here that builds a DOM Document.
	 */
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();
	
	/**
	 * Resolves table and column names for a given connection provider; it is static so that all
	 * manager instances and the static addBOFieldsToElement share it.
	 */
	private static PersistenceMetaData pmd = PersistenceMetaDataCompanyAccountingPrincipleDefault
	.getInstance();

	/**
	 * Maps each DBData to its manager; Hashtable makes each single get or put synchronized.
	 */
	private static Hashtable instances = new Hashtable();
	
	/**
	 * The DBData this manager serves, fixed at construction; it selects the connection provider
	 * and supplies the DB id used in cache keys.
	 */
	private DBData dbd;
	
	/**
	 * Private so that managers are obtained only through getInstance, which reuses one instance
	 * per DBData.
	 */
	private CompanyAccountingPrincipleDefaultManager_Impl(DBData dbData)
	{
		dbd = dbData;
	} 
	
	/**
	 * Returns singleton Manager for the DefaultDBData.
	 * @see nl.quarara.jsql.DBData.getDefaultDBData()
	 * @return The Manager
	 */	
	public static CompanyAccountingPrincipleDefaultManager getInstance()
	{
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Returns singleton Manager for the specified DBData.
	 * @param dbd
	 * @return The Manager
	 */
	public static CompanyAccountingPrincipleDefaultManager getInstance(DBData dbd)
	{
		// Rejects null up front, because Hashtable.get would otherwise fail with a bare
		// NullPointerException.
		if (dbd == null)
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		// DBData objects that are equal by equals and hashCode share one manager; the first
		// request for a DBData creates the manager and registers it.
		CompanyAccountingPrincipleDefaultManager_Impl inst = (CompanyAccountingPrincipleDefaultManager_Impl)instances.get(dbd);
		if (inst == null)
		{
			inst	= new CompanyAccountingPrincipleDefaultManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}
	public DBData getDBData()
	{
		return dbd;
	}
	/**
	 * Creates an instance of CompanyAccountingPrincipleDefault 
	 * @param bean 
	 * @return A member of the class CompanyAccountingPrincipleDefault
	 * @throws Exception 
	 */	
	public CompanyAccountingPrincipleDefault create(CompanyAccountingPrincipleDefaultDataBean bean) throws Exception
	{
		// Builds the object from the bean's values; it is returned only after assureStorage
		// completes, and an exception from that call propagates with nothing returned.
		CompanyAccountingPrincipleDefault_Impl impl = new CompanyAccountingPrincipleDefault_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}
	
	/**
	 * Creates an instance of CompanyAccountingPrincipleDefault 
	 * @param _accountingPrinciple 
	 * @param _companyId 
	 * @return A CompanyAccountingPrincipleDefault
	 * @throws Exception 
	 */
	public CompanyAccountingPrincipleDefault create(String _companyId, int _accountingPrinciple) throws Exception
	{
		// Only the two key parts are supplied here; every other attribute keeps whatever the
		// implementation constructor gives it.
		CompanyAccountingPrincipleDefault_Impl obj = new CompanyAccountingPrincipleDefault_Impl(dbd, _companyId, _accountingPrinciple);
		obj.assureStorage();
		return obj;
	}

	/**
	 * Generates a Primary Key instance based on the current record pointed to by the given ResultSet  
	 * @param rs 
	 * @return The primary key
	 */
	private CompanyAccountingPrincipleDefaultPK getPK(ResultSet rs) throws Exception
	{
		// Reads the two key columns of the row the cursor is on, using the column names mapped for
		// this provider; by JDBC rules a NULL AccountingPrinciple reads as 0.
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		CompanyAccountingPrincipleDefaultPK inst = new CompanyAccountingPrincipleDefaultPK(); 
		
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId",  provider)));
		inst.setAccountingPrinciple(rs.getInt(pmd.getFieldName("AccountingPrinciple",  provider)));
		return inst;
	}

	/**
	 * Find a CompanyAccountingPrincipleDefault with a given key or produces a new one if the key was not found
	 * @param key 
	 * @return A CompanyAccountingPrincipleDefault
	 */
	public CompanyAccountingPrincipleDefault findOrCreate(CompanyAccountingPrincipleDefaultPK key) throws Exception
	{
		CompanyAccountingPrincipleDefault obj;
		try
		{
			// findByPrimaryKey throws FinderException when getResultSet finds no row; only that
			// exception leads to creation, and any other exception propagates unchanged.
			obj	= findByPrimaryKey(key);
		}
		catch (FinderException e)
		{
			// The new record is built from the key's company id and accounting principle, as in
			// create(String, int).
			obj	= create(key.getCompanyId(), key.getAccountingPrinciple());
		}
		return obj;
	}
	
	/**
	 * Adds a CompanyAccountingPrincipleDefault to the database 
	 * @param inst 
	 */
	public void add(CompanyAccountingPrincipleDefaultDataBean inst) throws Exception
	{
		// Same two steps as create(bean), but the stored object is not returned.
		CompanyAccountingPrincipleDefault_Impl impl = new CompanyAccountingPrincipleDefault_Impl(dbd, inst);		
		impl.assureStorage();
	}
	/**
	 * Delete a CompanyAccountingPrincipleDefault from the database by primary key 
	 * @param key 
	 */
	public void removeByPrimaryKey(CompanyAccountingPrincipleDefaultPK key) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// Fetched before the delete so that it can be evicted afterwards; it is null when caching
		// is off or the key is not cached.
		CompanyAccountingPrincipleDefault cachedObject = getCachedObjectByPrimaryKey(key);

		DBConnection dbc;
		// Inside an AtomicDBTransaction the connection is requested for the cached object, which
		// may be null; otherwise a plain connection is used.
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
		}
		else
			dbc = provider.getConnection();
				
		// Names the statement in the connection's prepared-statement store, so the DELETE text is
		// built at most once per connection.
		String pskey = "nl.quarara.fac.db.CompanyAccountingPrincipleDefault.removeByPrimaryKey";

		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			// A null return means nothing has been prepared under this key on this connection yet;
			// only then is the SQL built from the table prefix and the mapped names.
			if (prep == null)
			{
			prep = dbc.getPreparedStatement(pskey,
						new StringBuilder(" DELETE FROM ")
					.append(provider.getPrefix())
					.append(pmd.getTableName(provider))
					.append(" WHERE ")
					
				.append(pmd.getFieldName("CompanyId",  provider))
					.append("=?")

					.append(" AND ")
			.append(pmd.getFieldName("AccountingPrinciple",  provider))
					.append("=?")
			
				.toString()
			);			
		}
			// Parameter indexes follow the placeholder order in the SQL: company id first,
			// accounting principle second.
			prep.setString(1, key.getCompanyId());
			prep.setInt(2, key.getAccountingPrinciple());
			
			int x = prep.executeUpdate();
			// When no row is deleted, RemoveException is thrown, so removing a missing key fails
			// instead of passing silently, and the cache eviction below is skipped.
			if ( x == 0 )
			{
				throw new RemoveException("Key not found");
			}
			// Eviction happens only after a delete that affected rows, so the cache never holds an
			// object whose row was just deleted here.
			if (cachedObject != null)
				DBPersistenceManager.removeFromCache(cachedObject);
		}
		catch( SQLException e )
		{
			// A JSQLException is rethrown without logging; any other SQLException is logged first.
			// Both are rethrown.
			if (!(e instanceof JSQLException))
				Log.error(e.getMessage());			
			throw e;
		}
		finally
		{
			// The connection is returned on every path, including after RemoveException.
			provider.returnConnection(dbc);
		}
	}
	/**
	 * Retrieve a CompanyAccountingPrincipleDefault from the database by primary key 
	 * @param key 
	 * @return A CompanyAccountingPrincipleDefault
	 */
	public synchronized CompanyAccountingPrincipleDefault findByPrimaryKey(CompanyAccountingPrincipleDefaultPK key) throws Exception
	{
		// Synchronized on this manager, so concurrent key lookups through the same manager run one
		// at a time.
		CompanyAccountingPrincipleDefault companyAccountingPrincipleDefault;

		// A cache hit returns the cached instance without touching the database.
		companyAccountingPrincipleDefault = getCachedObjectByPrimaryKey(key);
		if (companyAccountingPrincipleDefault != null)
			return companyAccountingPrincipleDefault;
		
		ResultSet rs = null;
		
		try
		{
			// getResultSet throws FinderException for a missing key, so getBusinessObject below
			// always receives a result set positioned on a row.
			rs = getResultSet(key);
	
			// The cursor already sits on the matching row, and getBusinessObject reads that row
			// without calling next.
			return (CompanyAccountingPrincipleDefault) getBusinessObject(rs);
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					// A failure to close is logged rather than thrown, so it does not replace the
					// returned object or an exception already in flight.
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
	 * Retrieves JDBC ResultSet from the primary key specified
	 * @param key 
	 * @return ResultSet
	 */
	public ResultSet getResultSet(CompanyAccountingPrincipleDefaultPK key) throws Exception
	{
		// Returns a result set already advanced to its single matching row; the caller reads that
		// row directly and must close the result set.
		ResultSet rs = null;

		String pskey = "nl.quarara.fac.db.CompanyAccountingPrincipleDefault.findByPrimaryKey1";
		Object inst = null;
			
		ConnectionProvider provider = getConnectionProvider(); provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// Same prepared-statement caching as in removeByPrimaryKey, under its own key.
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
			prep = dbc.getPreparedStatement(pskey,
						new StringBuilder(" SELECT *")          
					.append(" FROM ")
					
					.append(provider.getPrefix())
					.append(pmd.getTableName(provider))
					.append(" WHERE ")
					
				.append(pmd.getFieldName("CompanyId",  provider))
					.append("=?")

					.append(" AND ")
			.append(pmd.getFieldName("AccountingPrinciple",  provider))
					.append("=?")
			
				.toString()
			);			
		}
			// Binds company id and then accounting principle, in placeholder order.
			prep.setString(1, key.getCompanyId());
			prep.setInt(2, key.getAccountingPrinciple());
			
			prep.executeQuery();
			rs = prep.getResultSet();
			// This next call is what places the cursor on the first row; when there is no row,
			// FinderException is thrown and the key counts as not found.
			if (rs.next() == false)
			{
				throw new FinderException("Key not found");
			}
		}
		catch( SQLException e )
		{
			if (!(e instanceof JSQLException))
				Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			// The connection goes back to the provider before the result set is handed to the
			// caller.
			provider.returnConnection(dbc);
		}
		return rs;
	}

	/**
	 * Get the CompanyAccountingPrincipleDefault from the temporary in-memory database cache 
	 * @param key 
	 * @return nl.quarara.fac.db.CompanyAccountingPrincipleDefault
	 */
	public CompanyAccountingPrincipleDefault getCachedObjectByPrimaryKey(CompanyAccountingPrincipleDefaultPK key) throws Exception
	{
		// With no cache configured, null is returned, so callers always go to the database.
		Cache cache = DBPersistenceManager.getCache();
			if (cache == null)
				return null;
		// The cache key is the literal prefix, the DB id, the company id and the accounting
		// principle, each key part after a NUL character, which no key column can hold, so the
		// same format must be used in getBusinessObject or cached lookups will miss. Example: DB
		// id "A", company "C1" and principle 2 give "814422257_A", "C1" and "2" joined by NUL
		// characters.
		Object o = cache.get(new String((new StringBuilder()).append("814422257_").append(dbd.getDBId()).append("\0").append(key.getCompanyId()).append("\0").append(key.getAccountingPrinciple()).toString()));
		return (CompanyAccountingPrincipleDefault) o;
		}
	/**
	 * Resolved through DBPersistenceManager on every call rather than stored, so it reflects the
	 * current provider for dbd.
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
	 * Executes a JSQL over the CompanyAccountingPrincipleDefault table directly. 
	 * A generic update of the resultset.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider(); provider.getDBMapping();
		DBConnection dbc = provider.getConnection();

		try
		{
			// setClause and whereClause are joined as setClause + " WHERE " + whereClause and
			// translated as one string. For example, "x=1" and "y=2" become "x=1 WHERE y=2", and
			// the result follows "UPDATE " + prefix + table + " SET ".
			String update = (new StringBuilder())
				.append("UPDATE ")
				.append(provider.getPrefix())
				.append(pmd.getTableName(provider))
				.append(" SET ").append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider)).toString();
			// Returns the affected-row count reported by the connection.
			return dbc.executeUpdate(update);
		}
		catch (SQLException e)
		{
			// Unlike the key-based methods, this logs every SQLException, JSQLException included,
			// before rethrowing it.
			Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
	}

	/** 
	 * Executes a JSQL over the CompanyAccountingPrincipleDefault table directly. A generic DELETE.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider(); provider.getDBMapping();
		DBConnection dbc = provider.getConnection();

		try
		{
			// Only the where clause goes through QueryTranslator; the result follows "DELETE FROM
			// " + prefix + table + " WHERE ".
			String delete = (new StringBuilder())
				.append("DELETE FROM ")
				.append(provider.getPrefix())
				.append(pmd.getTableName(provider))
				.append(" WHERE ").append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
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

	public CompanyAccountingPrincipleDefault getFirstObject(Query query) throws Exception
	{
		// A null query is replaced by a fresh default query from QueryFactory.create().
		if ( query == null )
			query = QueryFactory.create();
		// The caller's limit is saved, forced to 1 for this call, and restored in finally. For
		// example, a query limited to 50 runs with 1 and is back at 50 afterwards, even if execute
		// throws.
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try
		{
			// Mode 0 yields a single object, which is cast to the business interface.
			return (CompanyAccountingPrincipleDefault) ((QueryImplementation) query).execute(this, (short) 0);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			query.setMaxObjects(prevMax);
		}
	}
	
	public Collection getCollection(Query query) throws Exception
	{
		// Without a query, a default one is built for this manager, as in each reader below.
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);

		QueryImplementation queryImpl = (QueryImplementation) query;

		// Each public reader passes its own mode number to execute and casts the result to match:
		// 0 single object, -1 Collection, -2 ListIterator, -3 Document, -4 DocumentFragment, -5
		// ArrayList. A mode number and its cast must be changed together.
		return (Collection) queryImpl.execute(this, (short) -1);
	}

	public ListIterator getListIterator(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);

		QueryImplementation queryImpl = (QueryImplementation) query;

		return (ListIterator) queryImpl.execute(this, (short) -2);
	}

	public Document getDocument(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);

		QueryImplementation queryImpl = (QueryImplementation) query;

		return (Document) queryImpl.execute(this, (short) -3);
	}

	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);

		QueryImplementation queryImpl = (QueryImplementation) query;

		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}

	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);

		QueryImplementation queryImpl = (QueryImplementation) query;

		return (ArrayList) queryImpl.execute(this, (short) -5);
	}

	protected Collection getCollection(ResultSet rs) throws Exception
	{
		// Expects a result set positioned before its first row, since next is called before every
		// read; each row goes through getBusinessObject, so cached instances are reused.
		ArrayList result = new ArrayListImpl();
		
		while (rs.next()) 
		{
			result.add(getBusinessObject(rs));
		}
		
		return result;
	}

	/**
	 * Builds a new Document whose root element is "data", in an empty namespace, and appends one
	 * child element per row to that root.
	 */
	protected Document getDocument(ResultSet resultSet)
			throws Exception
	{
		//  Document object
		Document document = domImplementation.createDocument("", "data", null);
		// root element
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	/**
	 * The fragment belongs to a new Document but is not attached to it; rows are appended to the
	 * fragment.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet)
			throws Exception
	{
		//  Document object
		Document document = domImplementation.createDocument("", "data", null);
		// DocFrag object
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		
		return documentFragment;
	}

	/**
	 * All fragments share one owner Document; each fragment holds one
	 * companyaccountingprincipledefault element for one row.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet)
			throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		Node rec;
		//  Document object
		Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();

		while (resultSet.next()) 
		{ 
			DocumentFragment documentFragment = document.createDocumentFragment();
			rec = documentFragment.appendChild(document.createElement("companyaccountingprincipledefault"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIterator result = new ListIteratorImpl();

		// Rows are read from the current cursor position onward, each through getBusinessObject.
		while (rs.next()) 
		{
			result.add(getBusinessObject(rs));
		}

		((ListIteratorImpl)result).pointer = 0;

		// The iterator's pointer was set back to 0 after all adds, so traversal begins at the
		// first object.
		return result;
	}

	protected Object getBusinessObject(ResultSet rs)
			throws Exception
	{
		Object o;
		// With a cache configured, the row's key columns are looked up before a new object is
		// built.
		Cache cache = DBPersistenceManager.getCache();
			if (cache != null)
			{
				ConnectionProvider provider = getConnectionProvider();
			// Builds the same key format as getCachedObjectByPrimaryKey, but from getObject
			// values, so a hit depends on their string form matching the key's. For example, an
			// Integer 2 appends as "2", the same as the int.
			o = cache.get(new String((new StringBuilder()).append("814422257_").append(dbd.getDBId()).append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider))).append("\0").append(rs.getObject(pmd.getFieldName("AccountingPrinciple", provider))).toString()));
				// On a hit the cached instance is returned as is, and the row's other columns are
				// not read.
				if (o != null)
					return o;
			}

		// On a miss, or with no cache, a new object is built from the row and passed to
		// DBPersistenceManager.cache, whose return value is what the caller gets.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private Object createBusinessObject(ResultSet rs)
		throws Exception
	{
		// The implementation constructor reads its values from the row the cursor is on.
		return new CompanyAccountingPrincipleDefault_Impl(dbd, rs);
	}

	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider)
		throws Exception
	{
		// New elements are created by the root's own document so that they can be appended to it.
		Document doc = root.getOwnerDocument();
		Node rec; 
		// Every remaining row becomes one companyaccountingprincipledefault element under root.
		while (rs.next()) { 
			rec = root.appendChild(doc.createElement("companyaccountingprincipledefault"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Static so that rows can be rendered with just a result set and a provider; each column
	 * becomes a child element named after the lowercased attribute.
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
															// Called before column names are resolved, as in the
															// other methods here; its result is not used.
															provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;
		
			// Text columns that are null, or blank after trimming, are left out. For example, "
			// ABC " is written as "ABC" inside a CDATA section, while "  " writes no element.
			if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
			
			// Non-text columns are read with getObject and turned into text with String.valueOf.
			// SQL NULL writes no element, but a zero is still written, for example as "0".
			if ((o = rs.getObject(pmd.getFieldName("AccountingPrinciple", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("accountingprinciple")).appendChild(
				doc.createTextNode(
				s));
			
			if ((o = rs.getObject(pmd.getFieldName("CalculateDepreciation", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("calculatedepreciation")).appendChild(
				doc.createTextNode(
				s));
			
			if ((o = rs.getObject(pmd.getFieldName("CalculateInterest", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("calculateinterest")).appendChild(
				doc.createTextNode(
				s));
			
			if ((o = rs.getObject(pmd.getFieldName("JournalingMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("journalingmethod")).appendChild(
				doc.createTextNode(
				s));
			
			if ((o = rs.getObject(pmd.getFieldName("DepreciationMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("depreciationmethod")).appendChild(
				doc.createTextNode(
				s));
			
			if ((o = rs.getObject(pmd.getFieldName("StartPeriodHandlingMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("startperiodhandlingmethod")).appendChild(
				doc.createTextNode(
				s));
			
			// Decimal columns are read as BigDecimal, whose string form keeps the scale; for
			// example, 12.50 is written as "12.50".
			if ((o = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("degressivepercentage")).appendChild(
				doc.createTextNode(
				s));
			
			// Table ids are text columns and follow the trimmed CDATA rule used for the company
			// id.
			if ((s = rs.getString(pmd.getFieldName("YearPercentageTableId", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("yearpercentagetableid")).appendChild(doc.createCDATASection(s));
			
			if ((o = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("annuitypercentage")).appendChild(
				doc.createTextNode(
				s));
			
			if ((s = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("annuityinteresttableid")).appendChild(doc.createCDATASection(s));
			
			if ((o = rs.getObject(pmd.getFieldName("InterestCalculationMethod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("interestcalculationmethod")).appendChild(
				doc.createTextNode(
				s));
			
			if ((o = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("interestpercentage")).appendChild(
				doc.createTextNode(
				s));
			
			if ((s = rs.getString(pmd.getFieldName("InterestTableId", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("interesttableid")).appendChild(doc.createCDATASection(s));
			
			// The numbered main account ids follow the same CDATA rule; a blank id leaves its
			// element out rather than writing an empty one.
			if ((s = rs.getString(pmd.getFieldName("MainAccountId1", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid1")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId2", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid2")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId3", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid3")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId4", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid4")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId5", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid5")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId6", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid6")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId7", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid7")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId8", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid8")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountId9", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid9")).appendChild(doc.createCDATASection(s));
			
			// The daybook ids follow the same rule, so consumers must allow any of these elements
			// to be missing.
			if ((s = rs.getString(pmd.getFieldName("DaybookId1", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid1")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("DaybookId2", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid2")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("DaybookId3", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid3")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("DaybookId4", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid4")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("DaybookId5", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid5")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("DaybookId6", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid6")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("DaybookId7", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("daybookid7")).appendChild(doc.createCDATASection(s));
			
			// The remaining account columns follow the same pattern; the element name is always
			// the lowercased attribute name, for example mainaccountdirc150.
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC150", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc150")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC250", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc250")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC350", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc350")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC450", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc450")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC550", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc550")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC160", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc160")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC260", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc260")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC360", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc360")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC460", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc460")).appendChild(doc.createCDATASection(s));
			
			if ((s = rs.getString(pmd.getFieldName("MainAccountDIRC560", provider))) != null && (s = s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountdirc560")).appendChild(doc.createCDATASection(s));
			
			
			}


	public ExecutableQuery getExecutableQuery()
	{
		// Returns a new query from QueryFactory, bound to this manager.
		return QueryFactory.create(this);
	}



	/**
	 * Key attribute names in the same order as the key's fields and the SQL parameters: company
	 * id, then accounting principle.
	 */
	static final String[] keys = new String[]
	{
		"companyId",
		"accountingPrinciple"
	};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] getKeyNames()
	{
		return keys;
	}


	/**
	 * Field entries come first, in the same column order as addBOFieldsToElement. Three relation
	 * entries follow: annuityInterestTable and interestTable use the InterestTableManagerFactory
	 * instance, and yearPercentageTable uses the YearPercentageTableManagerFactory instance, all
	 * obtained during class initialization.
	 */
	static final AttributeMeta attributes[] = new AttributeMeta[]
	{
			new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("accountingPrinciple", "txt-accounting-principle", "txt-accounting-principle-short", "txt-accounting-principle-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("calculateDepreciation", "txt-calculate-depreciation", "txt-calculate-depreciation-short", "txt-calculate-depreciation-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("calculateInterest", "txt-calculate-interest", "txt-calculate-interest-short", "txt-calculate-interest-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("journalingMethod", "txt-journaling-method", "txt-journaling-method-short", "txt-journaling-method-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("depreciationMethod", "txt-depreciation-method", "txt-depreciation-method-short", "txt-depreciation-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("startPeriodHandlingMethod", "txt-start-period-handling-method", "txt-start-period-handling-method-short", "txt-start-period-handling-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("degressivePercentage", "txt-degressive-percentage", "txt-degressive-percentage-short", "txt-degressive-percentage-description", "decimal", BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("yearPercentageTableId", "txt-year-percentage-table-id", "txt-year-percentage-table-id-short", "txt-year-percentage-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("annuityPercentage", "txt-annuity-percentage", "txt-annuity-percentage-short", "txt-annuity-percentage-description", "decimal", BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("annuityInterestTableId", "txt-annuity-interest-table-id", "txt-annuity-interest-table-id-short", "txt-annuity-interest-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("interestCalculationMethod", "txt-interest-calculation-method", "txt-interest-calculation-method-short", "txt-interest-calculation-method-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("interestPercentage", "txt-interest-percentage", "txt-interest-percentage-short", "txt-interest-percentage-description", "decimal", BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("interestTableId", "txt-interest-table-id", "txt-interest-table-id-short", "txt-interest-table-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId1", "txt-main-account-id1", "txt-main-account-id1-short", "txt-main-account-id1-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId2", "txt-main-account-id2", "txt-main-account-id2-short", "txt-main-account-id2-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId3", "txt-main-account-id3", "txt-main-account-id3-short", "txt-main-account-id3-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId4", "txt-main-account-id4", "txt-main-account-id4-short", "txt-main-account-id4-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId5", "txt-main-account-id5", "txt-main-account-id5-short", "txt-main-account-id5-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId6", "txt-main-account-id6", "txt-main-account-id6-short", "txt-main-account-id6-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId7", "txt-main-account-id7", "txt-main-account-id7-short", "txt-main-account-id7-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId8", "txt-main-account-id8", "txt-main-account-id8-short", "txt-main-account-id8-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountId9", "txt-main-account-id9", "txt-main-account-id9-short", "txt-main-account-id9-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId1", "txt-daybook-id1", "txt-daybook-id1-short", "txt-daybook-id1-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId2", "txt-daybook-id2", "txt-daybook-id2-short", "txt-daybook-id2-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId3", "txt-daybook-id3", "txt-daybook-id3-short", "txt-daybook-id3-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId4", "txt-daybook-id4", "txt-daybook-id4-short", "txt-daybook-id4-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId5", "txt-daybook-id5", "txt-daybook-id5-short", "txt-daybook-id5-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId6", "txt-daybook-id6", "txt-daybook-id6-short", "txt-daybook-id6-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("daybookId7", "txt-daybook-id7", "txt-daybook-id7-short", "txt-daybook-id7-description", "text", String.class, 9, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC150", "txt-main-account-d-i-r-c150", "txt-main-account-d-i-r-c150-short", "txt-main-account-d-i-r-c150-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC250", "txt-main-account-d-i-r-c250", "txt-main-account-d-i-r-c250-short", "txt-main-account-d-i-r-c250-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC350", "txt-main-account-d-i-r-c350", "txt-main-account-d-i-r-c350-short", "txt-main-account-d-i-r-c350-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC450", "txt-main-account-d-i-r-c450", "txt-main-account-d-i-r-c450-short", "txt-main-account-d-i-r-c450-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC550", "txt-main-account-d-i-r-c550", "txt-main-account-d-i-r-c550-short", "txt-main-account-d-i-r-c550-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC160", "txt-main-account-d-i-r-c160", "txt-main-account-d-i-r-c160-short", "txt-main-account-d-i-r-c160-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC260", "txt-main-account-d-i-r-c260", "txt-main-account-d-i-r-c260-short", "txt-main-account-d-i-r-c260-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC360", "txt-main-account-d-i-r-c360", "txt-main-account-d-i-r-c360-short", "txt-main-account-d-i-r-c360-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC460", "txt-main-account-d-i-r-c460", "txt-main-account-d-i-r-c460-short", "txt-main-account-d-i-r-c460-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new FieldMetaImpl("mainAccountDIRC560", "txt-main-account-d-i-r-c560", "txt-main-account-d-i-r-c560-short", "txt-main-account-d-i-r-c560-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new ObjectRelationMetaImpl("annuityInterestTable", "txt-annuity-interest-table", "txt-annuity-interest-table-short", "txt-annuity-interest-table-description", InterestTableManagerFactory.getInstance(), false, null),
		new ObjectRelationMetaImpl("interestTable", "txt-interest-table", "txt-interest-table-short", "txt-interest-table-description", InterestTableManagerFactory.getInstance(), false, null),
		new ObjectRelationMetaImpl("yearPercentageTable", "txt-year-percentage-table", "txt-year-percentage-table-short", "txt-year-percentage-table-description", YearPercentageTableManagerFactory.getInstance(), false, null)
	};
	/**
	 * Returns the metadata of all attributes
	 * @return The AttributeMeta array
	 */
	public AttributeMeta[]getAttributes()
	{
		// The shared static array; getAttribute searches this same array.
		return attributes;
	}

	public Class getClassType()
	{
		// Reports the business interface, not the implementation class that this manager
		// instantiates.
		return CompanyAccountingPrincipleDefault.class;
	}

	public String getNameField()
	{
		// getNameField and getDescriptionField both return the accounting principle attribute.
		return "accountingPrinciple";
	}
	
	public String getDescriptionField()
	{
		return "accountingPrinciple";
	}
	
	public String getTextKey()
	{
		// These text keys use the same "txt-" prefix and the "-short" and "-description" suffixes
		// as the attribute entries.
		return "txt-company-accounting-principle-default";
	}
	public String getTextKeyShort()
	{
		return "txt-company-accounting-principle-default-short";
	}
	public String getTextKeyDescription()
	{
		return "txt-company-accounting-principle-default-description";
	}
	/**
	 * Get the AttributeMeta from the attribute with the given name
	 * @param name The attribute name
	 * @return The AttributeMeta
	 */
	public AttributeMeta getAttribute(String name)
	{
		// A linear search with case-sensitive matching on the camelCase attribute names, relations
		// included. "companyId" finds the first entry, while "companyid" or a null name returns
		// null.
		if (attributes != null && name != null)
		{
			for (int i=0; i < attributes.length; i++)
			{
				if (name.equals(attributes[i].getName()))
				{
					return attributes[i];
				}
			}
		}
		return null;
	}
}
