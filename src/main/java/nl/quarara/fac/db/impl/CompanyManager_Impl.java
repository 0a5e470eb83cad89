/*
 * Manages persistence for company records. It keeps one manager per DBData, builds Company_Impl
 * objects from rows of the company table, and deletes or updates rows with SQL whose table and
 * column names come from the shared company metadata for the current connection provider. Lookups
 * by key check the DBPersistenceManager cache first and only then run a prepared SELECT. Rows read
 * by key or by query pass through getBusinessObject, so an object already cached under the same
 * key is reused instead of rebuilt. Query results can come back as one object, a collection, a
 * list iterator or XML, where addBOFieldsToElement turns each row into a company element. Every
 * data-access method takes a connection from the provider and hands it back in a finally block.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.AnalysisCodeManagerFactory;
import nl.quarara.fac.db.AnalysisGroupManagerFactory;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.AssetTypeManagerFactory;
import nl.quarara.fac.db.BookYearManagerFactory;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefaultManagerFactory;
import nl.quarara.fac.db.CompanyDataBean;
import nl.quarara.fac.db.CompanyManager;
import nl.quarara.fac.db.CompanyManagerFactory;
import nl.quarara.fac.db.CreditBalanceManagerFactory;
import nl.quarara.fac.db.CreditManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.MemoManagerFactory;
import nl.quarara.fac.db.ProcessParametersManagerFactory;
import nl.quarara.fac.db.TotalEstimationTransactionManagerFactory;
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.fac.db.ValuationMainAccountManagerFactory;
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
import nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements CompanyManager on top of BusinessObjectManager. Instances come only from getInstance,
 * and each one is bound to a single DBData that decides which connection provider, cache keys and
 * stored rows it works with.
 */
public class CompanyManager_Impl extends BusinessObjectManager implements CompanyManager
{
	/**
	 * Application name the no-argument getInstance uses to pick the default DBData.
	 */
	private static final String APPLICATION = "fac";
	/**
	 * Shared DOM implementation from DBConfig; each XML result method creates a fresh document
	 * from it with a data root element.
	 */
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	
	private static boolean verbose = Log.debug();
	
	/**
	 * Single metadata object for the company mapping, shared by all managers and by the static
	 * addBOFieldsToElement. It turns attribute names such as Id into the table and column names of
	 * a given provider, so the SQL built here follows each provider's own naming.
	 */
	private static PersistenceMetaData pmd = PersistenceMetaDataCompany.getInstance();
	
	/**
	 * Registry of managers keyed by DBData, looked up through equals and hashCode; once
	 * registered, a manager stays here because nothing in this class removes entries.
	 */
	private static Hashtable instances = new Hashtable();
	
	/**
	 * DBData this manager serves; it is passed into every Company_Impl built here and becomes part
	 * of each cache key through getDBId.
	 */
	private DBData dbd;
	/**
	 * Private so that managers come only from getInstance and the registry stays the one source
	 * per DBData.
	 */
	private CompanyManager_Impl(DBData d)
	{
		dbd = d;
	}
	
	public static CompanyManager getInstance()
	{
		// Delegates with the default DBData of the fac application, so repeated calls return the
		// same manager as long as that default resolves to an equal key.
		return getInstance(DBData.getDefaultDBData(APPLICATION)); 
	}

	/**
	 * Returns the manager registered for d, creating and registering it on the first request.
	 */
	public static CompanyManager getInstance(DBData d) 
	{
		// A null DBData is rejected with a clear message before the lookup, since Hashtable would
		// otherwise throw NullPointerException on a null key.
		if (d == null)
		{
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		}
		// On a miss a new manager is created and stored, so later calls with an equal DBData get
		// this same instance.
		CompanyManager_Impl inst = (CompanyManager_Impl) instances.get(d);
		if (inst == null)
		{
			inst = new CompanyManager_Impl(d);
			instances.put(d, inst);
		}
		return inst;
	}
	
	/**
	 * Returns the DBData fixed at construction.
	 */
	public DBData getDBData(){return dbd;}
	
	/**
	 * Builds a Company_Impl from the bean's values and calls assureStorage on it before returning;
	 * any exception from assureStorage propagates and no object is returned.
	 */
	public Company create(CompanyDataBean bean) throws Exception
	{
		Company_Impl impl = new Company_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}
	
	/**
	 * Same path as the bean variant but starts from the primary key alone; findOrCreate uses it
	 * when no row exists for the key.
	 */
	public Company create(String id) throws Exception
	{
		Company_Impl obj = new Company_Impl(dbd, id);
		obj.assureStorage();
		return obj;
	}
	
	private String getPK(ResultSet rs) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		String inst = null;
		inst = rs.getString(pmd.getFieldName("Id", provider));
		return inst;
	} 
	
	/**
	 * Tries the cache and the table through findByPrimaryKey and falls back to create(id) only on
	 * FinderException, which getResultSet throws when no row matches. Any other exception, such as
	 * an SQL error, propagates and nothing is created. Example: findOrCreate("C01") with no cached
	 * object and no C01 row returns a new Company_Impl built for C01.
	 */
	public Company findOrCreate(String id) throws Exception
	{
		Company obj;
		try
		{
			obj = findByPrimaryKey(id);
		}
		catch (FinderException e)
		{
			obj = create(id);
		}
		return obj;
	}

	/**
	 * Runs the same steps as create(CompanyDataBean) but discards the object, for callers that
	 * only need the effect of assureStorage.
	 */
	public void add(CompanyDataBean bean) throws Exception
	{
		Company_Impl _bo = new Company_Impl(dbd, bean);
		_bo.assureStorage();
	}

	/**
	 * Deletes the row with the given key and evicts the cached object if there is one. The cached
	 * object is fetched before the delete because, under an AtomicDBTransaction, it is passed to
	 * getConnectionForUpdate to obtain the connection; any other provider hands out an ordinary
	 * connection.
	 */
	public void removeByPrimaryKey(String id) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		Company cachedObject = getCachedObjectByPrimaryKey(id);
		DBConnection dbc;
		if(provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
		}
		else
		{
			dbc = provider.getConnection();
		}
		
		// Name under which the connection keeps this DELETE; the SQL text is built and prepared
		// only when the connection has nothing stored under it, so later calls on that connection
		// reuse the prepared statement.
		String pskey = "nl.quarara.fac.db.Company.removeByPrimaryKey";
		try 
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) 
			{ 
				// The DELETE targets the provider prefix plus the mapped table name and matches
				// the mapped id column, with the key as the only parameter.
				prep = dbc.getPreparedStatement(pskey, " DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + pmd.getFieldName("Id", provider) + "=?");
			}		
			// The key is bound as a string, matching the String type of the id field in
			// attributes.
			prep.setString(1, id);
			// executeUpdate returns the number of deleted rows; zero means no row had this key,
			// which is reported as RemoveException and leaves the cache untouched.
			int x = prep.executeUpdate();
			if (x == 0)
			{
				throw new RemoveException("Key not found");
			}
			// Eviction happens only after a delete that removed a row, so a failed or empty delete
			// leaves the cached object in place.
			if (cachedObject != null)
			{
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		}
		catch (SQLException e) 
		{
			// JSQLException instances are rethrown without logging; any other SQLException is
			// logged first and then rethrown unchanged.
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}
			throw e;
		}
		finally
		{
			// The connection goes back to the provider on every path, including after
			// RemoveException and SQL errors.
			provider.returnConnection(dbc);
		}
	}
	
	/**
	 * Returns the cached Company for the key if present; otherwise reads the row through
	 * getResultSet and converts it with getBusinessObject, which caches the new object. The method
	 * is synchronized on the manager, so concurrent calls to it run one at a time and the cache
	 * check and caching of one call do not interleave with another's.
	 */
	public synchronized Company findByPrimaryKey(String id) throws Exception 
	{
		Company company = getCachedObjectByPrimaryKey(id);
		if(company != null) return company;
		
		ResultSet rs = null;
		try
		{
			// getResultSet has already advanced onto the matching row, so getBusinessObject reads
			// it without calling next; a missing key surfaces here as FinderException from
			// getResultSet.
			rs = getResultSet(id);
			return (Company) getBusinessObject(rs);
		}
		finally
		{
			// The result set is closed whether conversion succeeds or fails; a failure while
			// closing is only logged and does not replace the method's result or exception.
			if(rs != null)
			{
				try
				{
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
	 * Runs the prepared SELECT for one key and returns the result set positioned on its first row,
	 * so callers read columns directly without calling next. When no row matches it throws
	 * FinderException instead of returning an empty set. The caller owns the returned result set
	 * and must close it, as findByPrimaryKey does.
	 */
	public ResultSet getResultSet(String id) throws Exception
	{
		ResultSet rs = null;
		// Per-connection name for the prepared SELECT; the SQL is built from pmd names only the
		// first time a connection has no statement stored under it.
		String pskey = "nl.quarara.fac.db.Company.findByPrimaryKey1";
		Object inst = null; 
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try 
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) 
			{ 
				// Selects all columns so the row can be handed whole to getBusinessObject and
				// Company_Impl.
				prep = dbc.getPreparedStatement(pskey, " SELECT *" + "  FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + pmd.getFieldName("Id", provider) + "=?");
			}		
			prep.setString(1, id);
			prep.executeQuery();
			rs = prep.getResultSet();
			// Moves onto the first matching row; false means the key does not exist in the table.
			if (!rs.next()) 
				throw new FinderException("Key not found"); 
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
	 * Returns null both when no cache is configured and when the key is not cached, so callers
	 * fall back to the database either way. The key includes the manager's DB id, keeping entries
	 * per database; getBusinessObject builds the same key from a row's id column, and the two must
	 * stay identical for lookups by key and by row to hit the same entry.
	 */
	public Company getCachedObjectByPrimaryKey(String id) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		if(cache == null) return null;
		// Cache key: type prefix, database id and primary key
		Object o = cache.get(new String("-1619694153_" + dbd.getDBId() + id));
		return (Company) o;		
	}

	/**
	 * Resolves the provider for this manager's DBData on each call; the data-access methods fetch
	 * it once per operation and return their connection to that same provider.
	 */
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	
	/**
	 * Exposes the shared company metadata used to name the table and columns.
	 */
	public PersistenceMetaData getPersistenceMetaData() 
	{
		return pmd;
	}

	/**
	 * Updates rows in bulk: the set and where clauses are joined with WHERE, translated as one
	 * object-query string against the company metadata, and appended after SET. Example: setClause
	 * description = 'X' and whereClause id = 'C01' become the single input description = 'X' WHERE
	 * id = 'C01' before translation. Returns the driver's update count; rows are changed directly,
	 * and the cache is neither consulted nor changed.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try 
		{
			// The table name carries the provider prefix, the same naming used by the prepared
			// DELETE and SELECT.
			String update = "UPDATE "+provider.getPrefix() + pmd.getTableName(provider)+" SET " + QueryTranslator.translateObjectQuery(setClause+" WHERE "+whereClause,pmd,provider);
			return dbc.executeUpdate(update);
		}
		catch (SQLException e) 
		{
			// Unlike the prepared-statement methods, every SQLException is logged here,
			// JSQLException included, before being rethrown.
			Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
	}
	
	/**
	 * Deletes every row matching the translated where clause and returns the driver's count of
	 * deleted rows; the cache is neither consulted nor changed.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try 
		{
			// Only the where clause goes through QueryTranslator; the DELETE FROM and table name
			// are built directly from the provider prefix and metadata.
			String delete = "DELETE FROM "+provider.getPrefix() + pmd.getTableName(provider)+" WHERE " + QueryTranslator.translateObjectQuery(whereClause,pmd,provider);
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
	 * Returns only the first object a query yields by capping the query at one object for the
	 * duration of the call; a null query is replaced by QueryFactory.create().
	 */
	public Company getFirstObject(Query qry) throws Exception
	{
		if (qry == null) qry = QueryFactory.create();
		// The caller's limit is saved and restored in finally, so the same Query can be reused
		// unchanged afterwards. Example: a query limited to 50 runs with 1 here and reads 50 again
		// once this method returns or throws.
		int prevMax = qry.getMaxObjects();
		qry.setMaxObjects(1);
		try {
			// The short argument selects the result form: 0 object, -1 collection, -2 list iterator,
			// -3 document, -4 document fragment, -5 list of document fragments
			return (Company) ((QueryImplementation) qry).execute(this, (short) 0);
		} catch (Exception e) {
			throw e;
		} finally {
			qry.setMaxObjects(prevMax);
		}
	}
	
	/**
	 * A null query is replaced with a default query created for this manager, so callers can fetch
	 * without building one. The query is cast to QueryImplementation, so any other Query
	 * implementation fails with ClassCastException.
	 */
	public java.util.Collection getCollection(Query qry) throws Exception
	{
		if(qry == null) qry = QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) qry;
		return (java.util.Collection) queryImpl.execute(this, (short) -1);
	}
	
	/**
	 * Same null handling and cast as getCollection, differing only in the requested result form.
	 */
	public java.util.ListIterator getListIterator(Query query) throws Exception
	{
		if(query == null) query = QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (java.util.ListIterator) queryImpl.execute(this, (short) -2);
	}
	
	/**
	 * Same null handling and cast as getCollection; the result comes back as a DOM Document.
	 */
	public Document getDocument(Query query) throws Exception
	{
		if(query == null) query = QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (Document) queryImpl.execute(this, (short) -3);
	}

	/**
	 * Same null handling and cast as getCollection; the result comes back as a single
	 * DocumentFragment.
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if(query == null) query = QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}

	/**
	 * Same null handling and cast as getCollection; the result comes back as a list of
	 * DocumentFragments.
	 */
	public java.util.ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if(query == null) query = QueryFactory.create(this,null,null,1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (java.util.ArrayList) queryImpl.execute(this, (short) -5);
	}

	/**
	 * Turns every remaining row into a Company through getBusinessObject, so objects already
	 * cached are reused. The result set must be positioned before its first row, because the loop
	 * calls next before each read; an empty set yields an empty list.
	 */
	protected java.util.Collection getCollection(ResultSet rs) throws Exception
	{
		java.util.ArrayList result = new ArrayListImpl();
		while(rs.next()) result.add(getBusinessObject(rs));
		return result;
	}
	
	protected Document getDocument(ResultSet rs) throws Exception
	{
		// Each call creates its own document with an empty namespace and a data root; rows are
		// appended beneath that root as company elements.
		Document document = domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		collectResultElements(rs, root, getConnectionProvider());
		return document;
	}

	protected DocumentFragment getDocumentFragment(ResultSet rs) throws Exception
	{
		// The fragment belongs to a new document whose data root stays empty; the company elements
		// go into the fragment instead, so they can be appended elsewhere in that document.
		Document document = domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(rs, documentFragment, getConnectionProvider());
		return documentFragment;
	}
	
	/**
	 * Wraps each row in its own fragment holding one company element; all fragments share one
	 * owner document, so they can be appended together into it. Example: three rows give a list of
	 * three fragments, each with a single company child.
	 */
	protected java.util.ArrayList getDocumentFragmentArrayList(ResultSet rs) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		while(rs.next())
		{
			DocumentFragment documentFragment = document.createDocumentFragment();
			Node rec = documentFragment.appendChild(document.createElement("company"));
			addBOFieldsToElement(rs, rec, provider); 
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	/**
	 * Collects every remaining row through getBusinessObject, then rewinds the iterator.
	 */
	protected java.util.ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIterator result = new ListIteratorImpl();
		while(rs.next()) result.add(getBusinessObject(rs));
		((ListIteratorImpl) result).pointer = 0;
		return result;
	}

	/**
	 * Reuses a cached Company for the row's id if one exists, without refreshing it from the row's
	 * other columns; otherwise builds a new object from the current row and returns whatever
	 * DBPersistenceManager.cache gives back for it.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		// With no cache configured, every row becomes a new object, and DBPersistenceManager.cache
		// is still called on it.
		Cache cache = DBPersistenceManager.getCache();
		if(cache != null)
		{
			ConnectionProvider provider = getConnectionProvider();
			// The key is built like the one in getCachedObjectByPrimaryKey, but from the id column
			// of the current row read as an Object; for a text id the concatenation gives the same
			// string.
			Object o = cache.get(new String("-1619694153_" + dbd.getDBId() + rs.getObject(pmd.getFieldName("Id", provider))));
			if(o != null) return o;
		}
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}
	
	/**
	 * Builds a Company_Impl from the current row, bound to this manager's DBData.
	 */
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		return  new Company_Impl(dbd, rs);
	}
	
	/**
	 * Appends one company element per remaining row to root, which may be a document's root
	 * element or a fragment; elements are created from root's owner document so they can be
	 * inserted there.
	 */
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception 
	{
		org.w3c.dom.Document doc = root.getOwnerDocument();
		while(rs.next()) 
		{
			Node rec = root.appendChild(doc.createElement("company"));
			addBOFieldsToElement(rs, rec, provider); 
		}
	}

	/**
	 * Writes the current row's columns as child elements of rec, in a fixed order matching the
	 * field entries of attributes. Text columns are read with getString, trimmed and stored as
	 * CDATA; other columns are read with getObject, converted with String.valueOf, trimmed and
	 * stored as plain text. A column that is null, or blank after trimming, produces no element at
	 * all, so readers must treat a missing element as null or blank. Being static, it needs only
	 * the row, target node and provider.
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
		// The mapping returned here is not used; the call comes before pmd turns attribute names
		// into this provider's column names, in the same order as in the other data-access
		// methods.
		provider.getDBMapping();
		org.w3c.dom.Document doc = rec.getOwnerDocument();
		
		Object o = null;
		String s = null;
		// Example: an id of " C01 " becomes an id element holding the CDATA C01, while an id made
		// only of spaces adds nothing.
		if((s = rs.getString(pmd.getFieldName("Id", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("Description", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
		// Element names are the lowercase forms of the attribute names, while the names passed to
		// pmd keep their own capitalisation, for instance initialBookYear next to CurrentBookYear.
		if((o = rs.getObject(pmd.getFieldName("initialBookYear", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("initialbookyear")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("CurrentBookYear", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("currentbookyear")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("DataSetId", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("datasetid")).appendChild(doc.createCDATASection(s));
		// Example: a value of 12 yields a numberofperiods element with the text 12; a SQL NULL
		// skips the element.
		if((o = rs.getObject(pmd.getFieldName("NumberOfPeriods", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("numberofperiods")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("NumberOfCorrectionPeriods", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("numberofcorrectionperiods")).appendChild(doc.createTextNode(s));
		// currentBatchId follows the same getObject path as the int columns, so a SQL NULL leaves
		// no element rather than a zero.
		if((o = rs.getObject(pmd.getFieldName("CurrentBatchId", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("currentbatchid")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("AssetIdType", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("assetidtype")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("AssetIdLength", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("assetidlength")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AssetIdStartValue", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("assetidstartvalue")).appendChild(doc.createTextNode(s));
		// Flag columns are written as whatever String.valueOf gives for the driver's value, so the
		// text depends on how the column is stored.
		if((o = rs.getObject(pmd.getFieldName("AssetIdAuto", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("assetidauto")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("CreditIdType", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("creditidtype")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("CreditIdLength", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("creditidlength")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("CreditIdStartValue", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("creditidstartvalue")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("CreditIdAuto", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("creditidauto")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("UsingMatchingTable", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("usingmatchingtable")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AccountingPrinciple2Usage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("accountingprinciple2usage")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension1Usage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("financialdimension1usage")).appendChild(doc.createTextNode(s));
		// Each of the five financial dimensions writes a usage element followed by from and to
		// elements, with the range bounds treated as text and wrapped in CDATA.
		if((s = rs.getString(pmd.getFieldName("FD1From", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd1from")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("FD1To", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd1to")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension2Usage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("financialdimension2usage")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("FD2From", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd2from")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("FD2To", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd2to")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension3Usage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("financialdimension3usage")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("FD3From", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd3from")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("FD3To", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd3to")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension4Usage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("financialdimension4usage")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("FD4From", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd4from")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("FD4To", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd4to")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension5Usage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("financialdimension5usage")).appendChild(doc.createTextNode(s));
		if((s = rs.getString(pmd.getFieldName("FD5From", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd5from")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("FD5To", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fd5to")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("LastDepreciationRunYear", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("lastdepreciationrunyear")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("LastDepreciationRunPeriod", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("lastdepreciationrunperiod")).appendChild(doc.createTextNode(s));
		// famMemberPrefix is text and therefore goes through the CDATA path.
		if((s = rs.getString(pmd.getFieldName("famMemberPrefix", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("fammemberprefix")).appendChild(doc.createCDATASection(s));
		if((o = rs.getObject(pmd.getFieldName("AGDebtorUsed", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agdebtorused")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGCreditorUsed", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agcreditorused")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGRelationUsed", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agrelationused")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("CMSDimension1Used", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("cmsdimension1used")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("CMSDimension2Used", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("cmsdimension2used")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("CMSDimension3Used", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("cmsdimension3used")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGDebtorSequenceNbr", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agdebtorsequencenbr")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGCreditorSequenceNbr", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agcreditorsequencenbr")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGRelationSequenceNbr", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agrelationsequencenbr")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agcmsdimension1sequencenbr")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agcmsdimension2sequencenbr")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("agcmsdimension3sequencenbr")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("LastAggregatedBookYear", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("lastaggregatedbookyear")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("AggregationInProgress", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("aggregationinprogress")).appendChild(doc.createTextNode(s));
		// The six seqNr columns and their Mandatory flags are written as separate runs: all six
		// numbers first, then all six flags.
		if((o = rs.getObject(pmd.getFieldName("SeqNr1", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr1")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr2", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr2")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr3", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr3")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr4", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr4")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr5", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr5")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr6", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr6")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr1Mandatory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr1mandatory")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr2Mandatory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr2mandatory")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr3Mandatory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr3mandatory")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr4Mandatory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr4mandatory")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr5Mandatory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr5mandatory")).appendChild(doc.createTextNode(s));
		if((o = rs.getObject(pmd.getFieldName("SeqNr6Mandatory", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("seqnr6mandatory")).appendChild(doc.createTextNode(s));
		// Default analysis codes are text and use CDATA, so markup characters in them are kept
		// literally in the output.
		if((s = rs.getString(pmd.getFieldName("DefaultAnalysisCode1", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("defaultanalysiscode1")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("DefaultAnalysisCode2", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("defaultanalysiscode2")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("DefaultAnalysisCode3", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("defaultanalysiscode3")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("DefaultAnalysisCode4", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("defaultanalysiscode4")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("DefaultAnalysisCode5", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("defaultanalysiscode5")).appendChild(doc.createCDATASection(s));
		if((s = rs.getString(pmd.getFieldName("DefaultAnalysisCode6", provider))) != null  && (s = s.trim()).length() > 0) rec.appendChild(doc.createElement("defaultanalysiscode6")).appendChild(doc.createCDATASection(s));
		// Last column written; a column added to the mapping needs its own line here to appear in
		// the XML results.
		if((o = rs.getObject(pmd.getFieldName("UseValuationMainAccount", provider))) != null && (s = String.valueOf(o).trim()).length() > 0) 
			rec.appendChild(doc.createElement("usevaluationmainaccount")).appendChild(doc.createTextNode(s));
	}


	/**
	 * Returns a query created by QueryFactory and bound to this manager.
	 */
	public ExecutableQuery getExecutableQuery()
	{
		return QueryFactory.create(this);
	}

	/**
	 * Names of the key attributes; id is the only one and matches the first field entry in
	 * attributes.
	 */
	final static String keys[] = {"id"};
	/**
	 * Returns the shared static array itself, so callers must not change its contents.
	 */
	public String[] getKeyNames()
	{
		return keys;
	}
	
	/**
	 * Metadata for each attribute of a company, served by getAttributes and getAttribute. Field
	 * entries come first, in the same order as the columns written by addBOFieldsToElement, and
	 * relation entries follow. Fields typed int or boolean pass "0" or "false" as their ninth
	 * argument, while String fields and the Integer-typed seqNr fields pass null there. Each
	 * relation names the manager factory of the related type; most object relations carry the
	 * condition companyId = ?id, while dataSet points back to CompanyManagerFactory with no
	 * condition.
	 */
	final static AttributeMeta attributes[] =
	{
		new FieldMetaImpl("id",
			"txt-id",
			"txt-id-short",
			"txt-id-description",
			"text",
			String.class,
			7,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("description",
			"txt-description",
			"txt-description-short",
			"txt-description-description",
			"text",
			String.class,
			50,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("initialBookYear",
			"txt-initial-book-year",
			"txt-initial-book-year-short",
			"txt-initial-book-year-description",
			"number",
			int.class,
			4,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("currentBookYear",
			"txt-current-book-year",
			"txt-current-book-year-short",
			"txt-current-book-year-description",
			"number",
			int.class,
			4,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("dataSetId",
			"txt-data-set-id",
			"txt-data-set-id-short",
			"txt-data-set-id-description",
			"text",
			String.class,
			7,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("numberOfPeriods",
			"txt-number-of-periods",
			"txt-number-of-periods-short",
			"txt-number-of-periods-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("numberOfCorrectionPeriods",
			"txt-number-of-correction-periods",
			"txt-number-of-correction-periods-short",
			"txt-number-of-correction-periods-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("currentBatchId",
			"txt-current-batch-id",
			"txt-current-batch-id-short",
			"txt-current-batch-id-description",
			"number",
			Integer.class,
			9,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("assetIdType",
			"txt-asset-id-type",
			"txt-asset-id-type-short",
			"txt-asset-id-type-description",
			"text",
			String.class,
			1,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("assetIdLength",
			"txt-asset-id-length",
			"txt-asset-id-length-short",
			"txt-asset-id-length-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("assetIdStartValue",
			"txt-asset-id-start-value",
			"txt-asset-id-start-value-short",
			"txt-asset-id-start-value-description",
			"number",
			int.class,
			9,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("assetIdAuto",
			"txt-asset-id-auto",
			"txt-asset-id-auto-short",
			"txt-asset-id-auto-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("creditIdType",
			"txt-credit-id-type",
			"txt-credit-id-type-short",
			"txt-credit-id-type-description",
			"text",
			String.class,
			1,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("creditIdLength",
			"txt-credit-id-length",
			"txt-credit-id-length-short",
			"txt-credit-id-length-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("creditIdStartValue",
			"txt-credit-id-start-value",
			"txt-credit-id-start-value-short",
			"txt-credit-id-start-value-description",
			"number",
			int.class,
			9,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("creditIdAuto",
			"txt-credit-id-auto",
			"txt-credit-id-auto-short",
			"txt-credit-id-auto-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("usingMatchingTable",
			"txt-using-matching-table",
			"txt-using-matching-table-short",
			"txt-using-matching-table-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("accountingPrinciple2Usage",
			"txt-accounting-principle2-usage",
			"txt-accounting-principle2-usage-short",
			"txt-accounting-principle2-usage-description",
			"number",
			int.class,
			1,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("financialDimension1Usage",
			"txt-financial-dimension1-usage",
			"txt-financial-dimension1-usage-short",
			"txt-financial-dimension1-usage-description",
			"number",
			int.class,
			1,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD1From",
			"txt-f-d1-from",
			"txt-f-d1-from-short",
			"txt-f-d1-from-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD1To",
			"txt-f-d1-to",
			"txt-f-d1-to-short",
			"txt-f-d1-to-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("financialDimension2Usage",
			"txt-financial-dimension2-usage",
			"txt-financial-dimension2-usage-short",
			"txt-financial-dimension2-usage-description",
			"number",
			int.class,
			1,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD2From",
			"txt-f-d2-from",
			"txt-f-d2-from-short",
			"txt-f-d2-from-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD2To",
			"txt-f-d2-to",
			"txt-f-d2-to-short",
			"txt-f-d2-to-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("financialDimension3Usage",
			"txt-financial-dimension3-usage",
			"txt-financial-dimension3-usage-short",
			"txt-financial-dimension3-usage-description",
			"number",
			int.class,
			1,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD3From",
			"txt-f-d3-from",
			"txt-f-d3-from-short",
			"txt-f-d3-from-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD3To",
			"txt-f-d3-to",
			"txt-f-d3-to-short",
			"txt-f-d3-to-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("financialDimension4Usage",
			"txt-financial-dimension4-usage",
			"txt-financial-dimension4-usage-short",
			"txt-financial-dimension4-usage-description",
			"number",
			int.class,
			1,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD4From",
			"txt-f-d4-from",
			"txt-f-d4-from-short",
			"txt-f-d4-from-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD4To",
			"txt-f-d4-to",
			"txt-f-d4-to-short",
			"txt-f-d4-to-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("financialDimension5Usage",
			"txt-financial-dimension5-usage",
			"txt-financial-dimension5-usage-short",
			"txt-financial-dimension5-usage-description",
			"number",
			int.class,
			1,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD5From",
			"txt-f-d5-from",
			"txt-f-d5-from-short",
			"txt-f-d5-from-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("fD5To",
			"txt-f-d5-to",
			"txt-f-d5-to-short",
			"txt-f-d5-to-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("lastDepreciationRunYear",
			"txt-last-depreciation-run-year",
			"txt-last-depreciation-run-year-short",
			"txt-last-depreciation-run-year-description",
			"number",
			int.class,
			4,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("lastDepreciationRunPeriod",
			"txt-last-depreciation-run-period",
			"txt-last-depreciation-run-period-short",
			"txt-last-depreciation-run-period-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("famMemberPrefix",
			"txt-fam-member-prefix",
			"txt-fam-member-prefix-short",
			"txt-fam-member-prefix-description",
			"text",
			String.class,
			7,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGDebtorUsed",
			"txt-a-g-debtor-used",
			"txt-a-g-debtor-used-short",
			"txt-a-g-debtor-used-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGCreditorUsed",
			"txt-a-g-creditor-used",
			"txt-a-g-creditor-used-short",
			"txt-a-g-creditor-used-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGRelationUsed",
			"txt-a-g-relation-used",
			"txt-a-g-relation-used-short",
			"txt-a-g-relation-used-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("cMSDimension1Used",
			"txt-c-m-s-dimension1-used",
			"txt-c-m-s-dimension1-used-short",
			"txt-c-m-s-dimension1-used-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("cMSDimension2Used",
			"txt-c-m-s-dimension2-used",
			"txt-c-m-s-dimension2-used-short",
			"txt-c-m-s-dimension2-used-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("cMSDimension3Used",
			"txt-c-m-s-dimension3-used",
			"txt-c-m-s-dimension3-used-short",
			"txt-c-m-s-dimension3-used-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGDebtorSequenceNbr",
			"txt-a-g-debtor-sequence-nbr",
			"txt-a-g-debtor-sequence-nbr-short",
			"txt-a-g-debtor-sequence-nbr-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGCreditorSequenceNbr",
			"txt-a-g-creditor-sequence-nbr",
			"txt-a-g-creditor-sequence-nbr-short",
			"txt-a-g-creditor-sequence-nbr-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGRelationSequenceNbr",
			"txt-a-g-relation-sequence-nbr",
			"txt-a-g-relation-sequence-nbr-short",
			"txt-a-g-relation-sequence-nbr-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGCMSDimension1SequenceNbr",
			"txt-a-g-c-m-s-dimension1-sequence-nbr",
			"txt-a-g-c-m-s-dimension1-sequence-nbr-short",
			"txt-a-g-c-m-s-dimension1-sequence-nbr-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGCMSDimension2SequenceNbr",
			"txt-a-g-c-m-s-dimension2-sequence-nbr",
			"txt-a-g-c-m-s-dimension2-sequence-nbr-short",
			"txt-a-g-c-m-s-dimension2-sequence-nbr-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aGCMSDimension3SequenceNbr",
			"txt-a-g-c-m-s-dimension3-sequence-nbr",
			"txt-a-g-c-m-s-dimension3-sequence-nbr-short",
			"txt-a-g-c-m-s-dimension3-sequence-nbr-description",
			"number",
			int.class,
			2,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("lastAggregatedBookYear",
			"txt-last-aggregated-book-year",
			"txt-last-aggregated-book-year-short",
			"txt-last-aggregated-book-year-description",
			"number",
			int.class,
			4,
			0,
			"0",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("aggregationInProgress",
			"txt-aggregation-in-progress",
			"txt-aggregation-in-progress-short",
			"txt-aggregation-in-progress-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr1",
			"txt-seq-nr1",
			"txt-seq-nr1-short",
			"txt-seq-nr1-description",
			"number",
			Integer.class,
			2,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr2",
			"txt-seq-nr2",
			"txt-seq-nr2-short",
			"txt-seq-nr2-description",
			"number",
			Integer.class,
			2,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr3",
			"txt-seq-nr3",
			"txt-seq-nr3-short",
			"txt-seq-nr3-description",
			"number",
			Integer.class,
			2,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr4",
			"txt-seq-nr4",
			"txt-seq-nr4-short",
			"txt-seq-nr4-description",
			"number",
			Integer.class,
			2,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr5",
			"txt-seq-nr5",
			"txt-seq-nr5-short",
			"txt-seq-nr5-description",
			"number",
			Integer.class,
			2,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr6",
			"txt-seq-nr6",
			"txt-seq-nr6-short",
			"txt-seq-nr6-description",
			"number",
			Integer.class,
			2,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr1Mandatory",
			"txt-seq-nr1-mandatory",
			"txt-seq-nr1-mandatory-short",
			"txt-seq-nr1-mandatory-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr2Mandatory",
			"txt-seq-nr2-mandatory",
			"txt-seq-nr2-mandatory-short",
			"txt-seq-nr2-mandatory-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr3Mandatory",
			"txt-seq-nr3-mandatory",
			"txt-seq-nr3-mandatory-short",
			"txt-seq-nr3-mandatory-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr4Mandatory",
			"txt-seq-nr4-mandatory",
			"txt-seq-nr4-mandatory-short",
			"txt-seq-nr4-mandatory-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr5Mandatory",
			"txt-seq-nr5-mandatory",
			"txt-seq-nr5-mandatory-short",
			"txt-seq-nr5-mandatory-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("seqNr6Mandatory",
			"txt-seq-nr6-mandatory",
			"txt-seq-nr6-mandatory-short",
			"txt-seq-nr6-mandatory-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("defaultAnalysisCode1",
			"txt-default-analysis-code1",
			"txt-default-analysis-code1-short",
			"txt-default-analysis-code1-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("defaultAnalysisCode2",
			"txt-default-analysis-code2",
			"txt-default-analysis-code2-short",
			"txt-default-analysis-code2-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("defaultAnalysisCode3",
			"txt-default-analysis-code3",
			"txt-default-analysis-code3-short",
			"txt-default-analysis-code3-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("defaultAnalysisCode4",
			"txt-default-analysis-code4",
			"txt-default-analysis-code4-short",
			"txt-default-analysis-code4-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("defaultAnalysisCode5",
			"txt-default-analysis-code5",
			"txt-default-analysis-code5-short",
			"txt-default-analysis-code5-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("defaultAnalysisCode6",
			"txt-default-analysis-code6",
			"txt-default-analysis-code6-short",
			"txt-default-analysis-code6-description",
			"text",
			String.class,
			10,
			0,
			null,
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new FieldMetaImpl("useValuationMainAccount",
			"txt-use-valuation-main-account",
			"txt-use-valuation-main-account-short",
			"txt-use-valuation-main-account-description",
			"boolean",
			boolean.class,
			0,
			0,
			"false",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null),
		new ObjectRelationMetaImpl("dataSet",
			"txt-data-set",
			"txt-data-set-short",
			"txt-data-set-description",
			CompanyManagerFactory.getInstance(),
			false,
			null),
		new ObjectRelationMetaImpl("currentTransactionBatch",
			"txt-current-transaction-batch",
			"txt-current-transaction-batch-short",
			"txt-current-transaction-batch-description",
			TransactionBatchManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new ObjectRelationMetaImpl("analysisGroup1",
			"txt-analysis-group1",
			"txt-analysis-group1-short",
			"txt-analysis-group1-description",
			AnalysisGroupManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new ObjectRelationMetaImpl("analysisGroup2",
			"txt-analysis-group2",
			"txt-analysis-group2-short",
			"txt-analysis-group2-description",
			AnalysisGroupManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new ObjectRelationMetaImpl("analysisGroup3",
			"txt-analysis-group3",
			"txt-analysis-group3-short",
			"txt-analysis-group3-description",
			AnalysisGroupManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new ObjectRelationMetaImpl("analysisGroup4",
			"txt-analysis-group4",
			"txt-analysis-group4-short",
			"txt-analysis-group4-description",
			AnalysisGroupManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new ObjectRelationMetaImpl("analysisGroup5",
			"txt-analysis-group5",
			"txt-analysis-group5-short",
			"txt-analysis-group5-description",
			AnalysisGroupManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new ObjectRelationMetaImpl("analysisGroup6",
			"txt-analysis-group6",
			"txt-analysis-group6-short",
			"txt-analysis-group6-description",
			AnalysisGroupManagerFactory.getInstance(),
			false,
			"companyId = ?id"),
		new CollectionRelationMetaImpl("assets",
			"txt-assets",
			"txt-assets-short",
			"txt-assets-description",
			AssetManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("memos",
			"txt-memos",
			"txt-memos-short",
			"txt-memos-description",
			MemoManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("credits",
			"txt-credits",
			"txt-credits-short",
			"txt-credits-description",
			CreditManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("creditBalances",
			"txt-credit-balances",
			"txt-credit-balances-short",
			"txt-credit-balances-description",
			CreditBalanceManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("totalEstimationTransactions",
			"txt-total-estimation-transactions",
			"txt-total-estimation-transactions-short",
			"txt-total-estimation-transactions-description",
			TotalEstimationTransactionManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("assetTypes",
			"txt-asset-types",
			"txt-asset-types-short",
			"txt-asset-types-description",
			AssetTypeManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("analysisGroups",
			"txt-analysis-groups",
			"txt-analysis-groups-short",
			"txt-analysis-groups-description",
			AnalysisGroupManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("analysisCodes",
			"txt-analysis-codes",
			"txt-analysis-codes-short",
			"txt-analysis-codes-description",
			AnalysisCodeManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("accountingPrincipleDefaults",
			"txt-accounting-principle-defaults",
			"txt-accounting-principle-defaults-short",
			"txt-accounting-principle-defaults-description",
			CompanyAccountingPrincipleDefaultManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("transactions",
			"txt-transactions",
			"txt-transactions-short",
			"txt-transactions-description",
			TransactionManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("transactionBatches",
			"txt-transaction-batches",
			"txt-transaction-batches-short",
			"txt-transaction-batches-description",
			TransactionBatchManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("incomingFinancialTransactions",
			"txt-incoming-financial-transactions",
			"txt-incoming-financial-transactions-short",
			"txt-incoming-financial-transactions-description",
			IncomingFinancialTransactionManagerFactory.getInstance(),
			true),
		new CollectionRelationMetaImpl("bookYears",
			"txt-book-years",
			"txt-book-years-short",
			"txt-book-years-description",
			BookYearManagerFactory.getInstance(),
			true),
		new ObjectRelationMetaImpl("processParameters",
			"txt-process-parameters",
			"txt-process-parameters-short",
			"txt-process-parameters-description",
			ProcessParametersManagerFactory.getInstance(),
			true,
			"companyId = ?id"),
		new CollectionRelationMetaImpl("valuationMainAccounts",
			"txt-valuation-main-accounts",
			"txt-valuation-main-accounts-short",
			"txt-valuation-main-accounts-description",
			ValuationMainAccountManagerFactory.getInstance(),
			true)
	};
	
	/**
	 * Returns the shared static array, in the declaration order of fields first and relations
	 * after.
	 */
	public AttributeMeta[] getAttributes()
	{
		return attributes;
	}

	/**
	 * Reports the Company interface, not Company_Impl, as the managed type.
	 */
	public Class getClassType()
	{
		return Company.class;
	}

	/**
	 * The id attribute serves as the name field; getDescriptionField returns it as well.
	 */
	public String getNameField()
	{
		return "id";
	}

	/**
	 * Also id, so name and description lookups resolve to the same attribute.
	 */
	public String getDescriptionField()
	{
		return "id";
	}

	/**
	 * Text keys follow the txt- pattern used by the attribute entries, with -short and
	 * -description variants.
	 */
	public String getTextKey()
	{
		return "txt-company";
	}

	public String getTextKeyShort()
	{
		return "txt-company-short";
	}

	public String getTextKeyDescription()
	{
		return "txt-company-description";
	}
	
	/**
	 * Linear search through attributes using exact, case-sensitive comparison with each entry's
	 * name; returns null for a null name or when nothing matches. Example:
	 * getAttribute("bookYears") finds the collection relation entry, while
	 * getAttribute("BookYears") returns null. Fields are checked before relations because of their
	 * order in the array.
	 */
	public AttributeMeta getAttribute(String name)
	{
		if (attributes == null || name == null) 
		{
			return null;
		}
		for (int i = 0; i < attributes.length; i++)
		{
			if (name.equals(attributes[i].getName())) 
			{
				return attributes[i];
			}
		}
		return null;
	} 
}
