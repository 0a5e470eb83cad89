/*
 * Stores and loads account scheme records, each keyed by five fields: company id, type id,
 * accounting principle, book year from and period from. Keeps one manager per DBData. A lookup by
 * key checks the shared object cache first and only then runs a prepared SELECT; findByPrimaryKey,
 * getResultSet and getBusinessObject together turn a key into one cached object. Query-based reads
 * pass this manager and a numeric result-kind code to QueryImplementation.execute, and the
 * protected ResultSet methods turn rows into collections, list iterators or DOM nodes named
 * mainaccountscheme. Writes create objects through MainAccountScheme_Impl, delete by key and evict
 * the cached copy, or run free-form UPDATE and DELETE text translated by QueryTranslator.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.MainAccountSchemeDataBean;
import nl.quarara.fac.db.MainAccountSchemeManager;
import nl.quarara.fac.db.MainAccountSchemePK;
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
 * This class allows you to handle 'nl.quarara.fac.db.MainAccountScheme' objects.
 * 
 * Objects can be looked up by primary key, or queried with a <tt>Query</tt>
 * (see {@link #getCollection(Query)} and {@link #getExecutableQuery()}).
 */
public class MainAccountSchemeManager_Impl extends BusinessObjectManager implements MainAccountSchemeManager
{
	/**
	 * protected and private variable definitions
	 */
	private static final String APPLICATION= "fac";
 	private static DOMImplementation domImplementation= DBConfig.getDOMImplementation();
 	private static AttributeAccessor generalAccessor= new AttributeAccessor();
 	private static boolean verbose= Log.debug();
	/**
	 * Every table and column name in the SQL below comes from this shared metadata, resolved
	 * against the provider passed in, so no name is hard-coded in a statement.
	 */
	private static PersistenceMetaData pmd= PersistenceMetaDataMainAccountScheme.getInstance();
	/**
	 * Maps each DBData to its single manager; getInstance fills it lazily and nothing here ever
	 * removes an entry.
	 */
	private static Hashtable instances= new Hashtable();
	/**
	 * Set once in the constructor; it selects the connection provider and appears in every cache
	 * key built by this class.
	 */
	private DBData dbd= null;

	// constructor
	private MainAccountSchemeManager_Impl(DBData dbData)
	{
		dbd= dbData;
	}
	
	/**
	 * Gets an instance of <tt>nl.quarara.fac.db.MainAccountSchemeManager</tt> on the default DBData.
	 * 
	 */
	public static MainAccountSchemeManager getInstance() 
	{
		// Uses the default DBData for the application name "fac", so repeated calls share the
		// manager stored for that DBData.
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}
	
	/**
	 * Gets an instance of <tt>nl.quarara.fac.db.MainAccountSchemeManager</tt> on the DBData as specified.
	 * 
	 */
	public static MainAccountSchemeManager getInstance(DBData dbd) 
	{
		MainAccountSchemeManager_Impl inst= null;
		// Null is rejected before the lookup because a Hashtable throws on a null key.
		if (dbd == null)
			throw new java.lang.IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		// A second call with an equal DBData returns the manager created by the first call, so
		// every caller on that DBData sees the same instance.
		if( (inst= (MainAccountSchemeManager_Impl) instances.get(dbd)) == null) {
			inst= new MainAccountSchemeManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}
	
	public DBData getDBData()
	{
		return dbd;
	}
	
	/**
	 * Creates a new persistent <tt>MainAccountScheme</tt> using the pure <tt>MainAccountSchemeDataBean</tt>.
	 */
	public MainAccountScheme create(MainAccountSchemeDataBean bean) throws Exception
	{
		// Any exception from assureStorage propagates and no object is returned.
		MainAccountScheme_Impl impl= new MainAccountScheme_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}
	
	public MainAccountScheme create(String _companyId,String _typeId,int _accountingPrinciple,int _bookYearFrom,int _periodFrom) throws Exception
	{
		// Arguments are passed in key order, the same order used for the SQL parameters and the
		// cache key.
		MainAccountScheme_Impl obj= new MainAccountScheme_Impl(dbd, _companyId,_typeId,_accountingPrinciple,_bookYearFrom,_periodFrom);
		obj.assureStorage();
		return obj;
	}
	
	private MainAccountSchemePK getPK(ResultSet rs) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
 	
		MainAccountSchemePK inst= new MainAccountSchemePK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId",provider)));
		inst.setTypeId(rs.getString(pmd.getFieldName("TypeId",provider)));
		inst.setAccountingPrinciple(rs.getInt(pmd.getFieldName("AccountingPrinciple",provider)));
		inst.setBookYearFrom(rs.getInt(pmd.getFieldName("BookYearFrom",provider)));
		inst.setPeriodFrom(rs.getInt(pmd.getFieldName("PeriodFrom",provider)));
		return inst;
	}
	
	
	/**
	 * Depends on findByPrimaryKey throwing FinderException when no row matches, which getResultSet
	 * does; any other exception propagates without a create. A new object receives only the five
	 * key values.
	 */
	public MainAccountScheme findOrCreate(MainAccountSchemePK key) throws Exception
	{
		MainAccountScheme obj= null;
		
		try {
			obj= findByPrimaryKey(key);
		}
		catch(FinderException e) {
			obj= create(key.getCompanyId(),key.getTypeId(),key.getAccountingPrinciple(),key.getBookYearFrom(),key.getPeriodFrom());
		}
		return obj;
	}
	
	
	public void add(MainAccountSchemeDataBean inst) throws Exception
	{
		// Same steps as create(bean), but the new object is not handed back.
		MainAccountScheme_Impl impl= new MainAccountScheme_Impl(dbd, inst);
		impl.assureStorage();
	}
	
	
	public void removeByPrimaryKey(MainAccountSchemePK key) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc= null;
		// Fetched before the delete so that the cached copy can be evicted afterwards and, inside
		// an AtomicDBTransaction, passed to getConnectionForUpdate; it is null when the object is
		// not cached.
		MainAccountScheme cachedObject= getCachedObjectByPrimaryKey(key);
			
  		if(provider instanceof AtomicDBTransaction)
  			dbc= ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
  		else
  			dbc= provider.getConnection();
  		String pskey = "nl.quarara.fac.db.MainAccountScheme.removeByPrimaryKey";
		try 
  		{
  			// Statements are cached on the connection under pskey; a null result means this
  			// connection has not prepared it yet, so the SQL is built once and registered under
  			// the same key.
  			PreparedStatement prep= dbc.getPreparedStatement(pskey);
  			if (prep  == null){
  				prep= dbc.getPreparedStatement(pskey,
  				(new StringBuilder(" DELETE FROM ")).append(provider.getPrefix()).append(pmd.getTableName(provider))
				.append(" WHERE ").append(pmd.getFieldName("CompanyId",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("TypeId",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("AccountingPrinciple",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("BookYearFrom",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("PeriodFrom",provider)).append("=?").
				toString());
  			}
			
			// Parameter positions follow the WHERE clause order: company id, type id, accounting
			// principle, book year from, period from.
			prep.setString(1,key.getCompanyId());
			prep.setString(2,key.getTypeId());
			prep.setInt(3,key.getAccountingPrinciple());
			prep.setInt(4,key.getBookYearFrom());
			prep.setInt(5,key.getPeriodFrom());
  			
  			int x= prep.executeUpdate();
			// Zero affected rows means no record had this key; RemoveException is thrown and the
			// cache is left as it was.
			if (x == 0)
				throw new RemoveException("Key not found");
			
			if(cachedObject != null)
				DBPersistenceManager.removeFromCache(cachedObject);
  		}
    	catch(SQLException e)
    	{
    		// JSQLException passes through without logging; any other SQLException is logged. Both
    		// are rethrown.
    		if (!(e instanceof JSQLException)){
    		Log.error(e.getMessage());
    		}
    		throw e;
    	}
  		finally
  		{
  			// The connection goes back to the provider on every path, including a failed or empty
  			// delete.
  			provider.returnConnection(dbc);
  		}
	}

	/**
	 * On a cache hit this returns without touching the database. On a miss, getResultSet leaves
	 * the cursor on the matching row and getBusinessObject reads and caches that row. The result
	 * set is closed in finally, and a failure to close is only logged, so it never replaces the
	 * found object or the original exception.
	 */
	public synchronized MainAccountScheme findByPrimaryKey(MainAccountSchemePK key) throws Exception
	{
		MainAccountScheme mainAccountScheme= getCachedObjectByPrimaryKey(key);
		if(mainAccountScheme != null)
			return mainAccountScheme;
			
		ResultSet rs= null;
		try{
			rs= getResultSet(key);
			return (MainAccountScheme) getBusinessObject(rs);
		}
		finally
		{
			if(rs != null)
			{
				try {
					rs.close();
				}
				catch(Exception e) {
					Log.error(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Returns the result set already moved to the first matching row, so callers read columns at
	 * once instead of calling next; FinderException means no row matched.
	 */
	public ResultSet getResultSet(MainAccountSchemePK key) throws Exception
	{
		ResultSet rs= null;
		// This key differs from the one used by removeByPrimaryKey, so both statements can stay
		// prepared on one connection at the same time.
		String pskey = "nl.quarara.fac.db.MainAccountScheme.findByPrimaryKey1";
		MainAccountScheme inst= null;
  		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc= provider.getConnection();
		
  		try 
  		{
  			PreparedStatement prep= dbc.getPreparedStatement(pskey);
  			if (prep  == null){
  				prep= dbc.getPreparedStatement(pskey,
  				(new StringBuilder(" SELECT * ")).append(" FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider))
				.append(" WHERE ").append(pmd.getFieldName("CompanyId",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("TypeId",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("AccountingPrinciple",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("BookYearFrom",provider)).append("=?").
				append(" AND ").append(pmd.getFieldName("PeriodFrom",provider)).append("=?").
				toString());
  			}
						
			// Same parameter order as the WHERE clause built above.
			prep.setString(1,key.getCompanyId());
			prep.setString(2,key.getTypeId());
			prep.setInt(3,key.getAccountingPrinciple());
			prep.setInt(4,key.getBookYearFrom());
			prep.setInt(5,key.getPeriodFrom());
  		
	  		prep.executeQuery();
			rs= prep.getResultSet();
			
			// This next() both checks that a row exists and places the cursor where
			// findByPrimaryKey expects to read it.
			if(!rs.next())
				throw new FinderException("Key not found");

  		}
    	catch(SQLException e)
    	{
    		if (!(e instanceof JSQLException)){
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
	
	public MainAccountScheme getCachedObjectByPrimaryKey(MainAccountSchemePK key) throws Exception
	{
    	Cache cache= DBPersistenceManager.getCache();
    	// With no cache configured, every lookup misses and findByPrimaryKey always goes to the
    	// database.
    	if (cache == null)
    		return null;
    		
    	// The cache key is this fixed prefix, then the DBData id, then the five key fields in key
    	// order, each after a NUL character, which no key column can hold. getBusinessObject
    	// builds the same key from a result row, so both places must change together or cached
    	// objects will no longer be found.
    	Object o= cache.get(new String(
		(new StringBuilder("-216332877_")).append(this.dbd.getDBId())
		.append("\0").append(key.getCompanyId()).append("\0").append(key.getTypeId()).append("\0").append(key.getAccountingPrinciple()).append("\0").append(key.getBookYearFrom()).append("\0").append(key.getPeriodFrom()).toString()));
		return (MainAccountScheme) o;
	}
	
	
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		// Looked up on each call for this manager's DBData rather than held in a field.
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}
	
	/**
	 * Joins setClause, " WHERE " and whereClause into one string and translates it as a whole with
	 * the metadata. For example, "periodFrom=1" and "bookYearFrom=2024" become "periodFrom=1 WHERE
	 * bookYearFrom=2024" before translation, and the result follows SET. Returns the count
	 * reported by dbc.executeUpdate.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc= provider.getConnection();
  		try 
  		{
  			String update= (new StringBuilder("UPDATE ")).append(provider.getPrefix()).append(pmd.getTableName(provider))
  							.append(" SET ").append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider)).toString();
  			return dbc.executeUpdate(update);
			}
    	catch(SQLException e)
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
	 * Only whereClause goes through QueryTranslator; the WHERE keyword is always added in front of
	 * it, and the count reported by dbc.executeUpdate is returned.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc= provider.getConnection();
  		try 
  		{
  			String delete= (new StringBuilder("DELETE FROM ")).append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
  					.append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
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
	
	
	public MainAccountScheme getFirstObject(Query query) throws Exception
	{
		// A null query is replaced by a fresh QueryFactory query.
		if(query == null)
			query= QueryFactory.create();
		// The caller's limit is saved and then forced to 1 for this execution only. A query set to
		// 1000 runs with 1, and the finally block restores 1000, even when execute throws.
		int prevMax= query.getMaxObjects();
		query.setMaxObjects(1);		
		try {
			// Result-kind code 0 yields a single object, cast here to MainAccountScheme.
			return (MainAccountScheme) ((QueryImplementation)query).execute(this, (short) 0);
		}
		catch(Exception e) {
			throw e;
		}
		finally {
			query.setMaxObjects(prevMax);
		}
	}
	
	public Collection getCollection(Query query) throws Exception
	{
		// A null query is replaced by one built by QueryFactory with this manager and 1000 as its
		// last argument; the other query-based readers below do the same.
		if(query == null)
			query= QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl= (QueryImplementation) query;
		// Code -1 selects the collection result. Each public reader passes its own code from 0 to
		// -5 and casts the returned Object to the matching type.
		return (Collection) queryImpl.execute(this, (short) -1);
	}

	public java.util.ListIterator getListIterator(Query query) throws Exception
	{
		if(query == null) 		
			query= QueryFactory.create(this, null, null, 1000);			

		QueryImplementation queryImpl= (QueryImplementation) query;
		// Code -2 selects the list iterator result.
		return (java.util.ListIterator) queryImpl.execute(this, (short) -2);
	}

	public Document getDocument(Query query) throws Exception
	{
		if(query == null) 		
			query= QueryFactory.create(this, null, null, 1000);			
		QueryImplementation queryImpl= (QueryImplementation) query;
		// Code -3 selects the DOM Document result.
		return (Document) queryImpl.execute(this, (short) -3);
	}
	
	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if(query == null) 		
			query= QueryFactory.create(this, null, null, 1000);			
		QueryImplementation queryImpl= (QueryImplementation) query;
		// Code -4 selects the DocumentFragment result.
		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}
	
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if(query == null) 		
			query= QueryFactory.create(this, null, null, 1000);			
		QueryImplementation queryImpl= (QueryImplementation) query;
		// Code -5 selects the list of per-row fragments.
		return (ArrayList) queryImpl.execute(this, (short) -5);
	}
		
	/**
	 * Reads from the current cursor position to the end. Each row goes through getBusinessObject,
	 * so a row that is already cached comes back as the cached instance.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception
	{
		Collection result= new ArrayListImpl();
		
		while(rs.next()) {
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	protected Document getDocument(ResultSet resultSet) throws Exception {
		// Every row becomes a mainaccountscheme child of the root element named data.
		Document document= domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}
	
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
		// The document exists only to own the fragment; the fragment is never attached to its data
		// root, so callers get loose mainaccountscheme nodes.
		Document document= domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		
		collectResultElements(resultSet, documentFragment, getConnectionProvider());		
		return documentFragment;
	}
	
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {	
		ConnectionProvider provider = getConnectionProvider();
		Document document= domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		DocumentFragment documentFragment;
		Node rec;
		
		// Each row gets its own fragment holding one mainaccountscheme element, and all fragments
		// share one owner document.
		while(resultSet.next()) 
		{				
			documentFragment = document.createDocumentFragment();
			
			rec = documentFragment.appendChild(document.createElement("mainaccountscheme"));	
			addBOFieldsToElement(resultSet, rec, provider);
			
			arrayList.add(documentFragment);
		}	
		
		return arrayList;
	}
	
	protected java.util.ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIteratorImpl result= new ListIteratorImpl();
		
		while(rs.next()) {
			result.add(getBusinessObject(rs));
		}
		
		// The pointer is reset to 0 after filling, so the caller's iteration starts at the first
		// object rather than past the last.
		result.pointer= 0;
		return result;
	}
	
	/**
	 * Reads the row under the cursor and never moves it, which is why callers own the next()
	 * calls. The provider is only looked up when a cache exists, because it is needed just to name
	 * the key columns.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
    	Cache cache= DBPersistenceManager.getCache();
    	ConnectionProvider provider= null;
    	
		if(cache != null) {
			provider = getConnectionProvider();
    		// Must produce exactly the string getCachedObjectByPrimaryKey builds: same prefix,
    		// DBData id, then the five key columns in key order, each after a NUL character.
    		// Column values are appended via getObject, so their string form must match the key
    		// getters. For example, an int column read back as 2024 must render as "2024".
    		Object  o= cache.get(new String(
    		(new StringBuilder("-216332877_")).append(this.dbd.getDBId())
		    .append("\0").append(rs.getObject(pmd.getFieldName("CompanyId",provider))).append("\0").append(rs.getObject(pmd.getFieldName("TypeId",provider))).append("\0").append(rs.getObject(pmd.getFieldName("AccountingPrinciple",provider)))
		    .append("\0").append(rs.getObject(pmd.getFieldName("BookYearFrom",provider))).append("\0").append(rs.getObject(pmd.getFieldName("PeriodFrom",provider))).toString()));
    		if(o != null)
    			return o;
		}
		

		// On a cache miss, or with no cache, builds a new object from the current row and returns
		// whatever DBPersistenceManager.cache gives back for it.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}
	
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
				return new MainAccountScheme_Impl(dbd, rs);
	}
	
	
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
	{
		// The owner document is taken from the node itself, so the same loop fills both a document
		// root element and a detached fragment.
		Document doc= root.getOwnerDocument();
		
    	while(rs.next()) {
			Node rec= root.appendChild(doc.createElement("mainaccountscheme"));	
			addBOFieldsToElement(rs, rec, provider);
    	}
	}
	
  	/**
  	 * Static, and uses only the shared metadata and the given provider, so it works on any result
  	 * set positioned on a row. Values are trimmed; SQL NULL or blank text adds no element at all.
  	 * Text columns go into CDATA sections and numeric ones into text nodes.
  	 */
  	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
		provider.getDBMapping();

		Document doc= rec.getOwnerDocument();
		
		String s= null;
		Object o= null;

			if ((s= rs.getString(pmd.getFieldName("CompanyId",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("TypeId",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("typeid")).appendChild(doc.createCDATASection(s));
			
			// Numeric columns are read with getObject so that SQL NULL can be told apart from 0. A
			// stored 0 renders as "0" and its element is written; a NULL column writes nothing.
			if ((o= rs.getObject(pmd.getFieldName("AccountingPrinciple",provider)))  != null && (s= String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("accountingprinciple")).appendChild(doc.createTextNode(s));
				
			if ((o= rs.getObject(pmd.getFieldName("BookYearFrom",provider)))  != null && (s= String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("bookyearfrom")).appendChild(doc.createTextNode(s));
				
			if ((o= rs.getObject(pmd.getFieldName("PeriodFrom",provider)))  != null && (s= String.valueOf(o).trim()).length() > 0)
				rec.appendChild(doc.createElement("periodfrom")).appendChild(doc.createTextNode(s));
				
			// The eleven main account id columns follow one pattern; a new column needs its own
			// block here and a matching entry in attributes.
			if ((s= rs.getString(pmd.getFieldName("MainAccountId1",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid1")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId2",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid2")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId3",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid3")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId4",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid4")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId5",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid5")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId6",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid6")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId7",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid7")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId8",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid8")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId9",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid9")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId10",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid10")).appendChild(doc.createCDATASection(s));
				
			if ((s= rs.getString(pmd.getFieldName("MainAccountId11",provider))) != null && (s= s.trim()).length() > 0)
				rec.appendChild(doc.createElement("mainaccountid11")).appendChild(doc.createCDATASection(s));

	}

	/*
	 * End Business object methods
	 */
	
	/*
	 * Attributed Object methods
	 */
    
	public ExecutableQuery getExecutableQuery()
	{
		// Builds a query bound to this manager, ready to be passed to getCollection or the other
		// readers.
		return (ExecutableQuery)QueryFactory.create(this);
	}

   	/**
   	 * Same order as the constructor arguments, the SQL parameters and the cache key.
   	 */
   	static final String[] keys = {"companyId","typeId","accountingPrinciple","bookYearFrom","periodFrom"};
  	public String[] getKeyNames()
	{
		return keys;
	}
	
 	/**
 	 * The five key fields come first in key order, then the eleven main account ids; getAttribute
 	 * scans in this order.
 	 */
 	static final AttributeMeta[] attributes= {
		new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("typeId", "txt-type-id", "txt-type-id-short", "txt-type-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("accountingPrinciple", "txt-accounting-principle", "txt-accounting-principle-short", "txt-accounting-principle-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("bookYearFrom", "txt-book-year-from", "txt-book-year-from-short", "txt-book-year-from-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("periodFrom", "txt-period-from", "txt-period-from-short", "txt-period-from-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId1", "txt-main-account-id1", "txt-main-account-id1-short", "txt-main-account-id1-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId2", "txt-main-account-id2", "txt-main-account-id2-short", "txt-main-account-id2-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId3", "txt-main-account-id3", "txt-main-account-id3-short", "txt-main-account-id3-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId4", "txt-main-account-id4", "txt-main-account-id4-short", "txt-main-account-id4-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId5", "txt-main-account-id5", "txt-main-account-id5-short", "txt-main-account-id5-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId6", "txt-main-account-id6", "txt-main-account-id6-short", "txt-main-account-id6-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId7", "txt-main-account-id7", "txt-main-account-id7-short", "txt-main-account-id7-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId8", "txt-main-account-id8", "txt-main-account-id8-short", "txt-main-account-id8-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId9", "txt-main-account-id9", "txt-main-account-id9-short", "txt-main-account-id9-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId10", "txt-main-account-id10", "txt-main-account-id10-short", "txt-main-account-id10-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("mainAccountId11", "txt-main-account-id11", "txt-main-account-id11-short", "txt-main-account-id11-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null)
		};
    
	public AttributeMeta[] getAttributes()
	{
		return attributes;
	}
	           
	public java.lang.Class getClassType()
	{
		return MainAccountScheme.class;
	}
	
	public String getNameField()
	{
		// Both the name field and the description field are periodFrom.
		return "periodFrom";
	}

	public String getDescriptionField()
	{
		return "periodFrom";
	}

	public String getTextKey()
	{
		return "txt-main-account-scheme";
	}

	public String getTextKeyShort()
	{
		return "txt-main-account-scheme-short";
	}

	public String getTextKeyDescription()
	{
		return "txt-main-account-scheme-description";
	}

	public AttributeMeta getAttribute(String name)
	{
		// Returns null for a null name or an unknown one.
		if(attributes == null || name == null)
			return null;
		// Linear scan with exact, case-sensitive matching: "periodFrom" finds the fifth entry,
		// while "PeriodFrom" returns null.
		for(int i= 0; i < attributes.length; i++) {
			if(name.equals(attributes[i].getName()))
				return attributes[i];
		}
		return null;
	}


}
