/*
 * Stores and loads application settings as name/value rows for one database configuration, with
 * one manager per DBData kept in a static table. Lookups by name try the shared cache first and
 * otherwise run a prepared SELECT. Each row becomes an ApplicationSetting_Impl through
 * getBusinessObject, which reuses a cached instance when one exists. Query-based methods pass the
 * Query to QueryImplementation.execute with a short result-kind code. The protected overloads that
 * take a ResultSet turn rows into collections, iterators or DOM nodes, and the delete and update
 * SQL is assembled from the provider prefix plus the table and column names that the persistence
 * metadata yields.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.ApplicationSetting;
import nl.quarara.fac.db.ApplicationSettingDataBean;
import nl.quarara.fac.db.ApplicationSettingManager;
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
 * Implementation of nl.quarara.fac.db.ApplicationSettingManager
 */

public class ApplicationSettingManager_Impl extends BusinessObjectManager implements ApplicationSettingManager {
	/**
	 * Application key the no-argument getInstance passes to DBData.getDefaultDBData.
	 */
	private static final String APPLICATION = "fac";
	private DBData dbd = null;
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();
	private static PersistenceMetaData pmd = PersistenceMetaDataApplicationSetting.getInstance();
	/**
	 * Maps each DBData to its single manager, filled lazily by getInstance(DBData); whether two
	 * DBData objects share an entry depends on their equals and hashCode.
	 */
	private static Hashtable instances = new Hashtable();
	/**
	 * Private, so managers are only obtained through getInstance.
	 */
	private ApplicationSettingManager_Impl(DBData dbData) {
		dbd = dbData;
	}
	/**
	 * Get singleton instance of ApplicationSettingManager
	 * @return returned instance.
	 */
	public static ApplicationSettingManager getInstance() {
		// Resolves the default DBData for "fac" and then follows the same lookup as
		// getInstance(DBData), so both calls return one shared instance for that DBData.
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}
	/**
	 * Get singleton instance of ApplicationSettingManager
	 * @param dbd requested DBData
	 * @return returned instance.
	 */
	public static ApplicationSettingManager getInstance(DBData dbd) {
		// A null key is rejected here; Hashtable would otherwise throw a NullPointerException on
		// get.
		if (dbd == null) throw new java.lang.IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		ApplicationSettingManager_Impl inst = (ApplicationSettingManager_Impl)instances.get(dbd);
		if (inst == null) {
			inst = new ApplicationSettingManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData() { return dbd; }

	public ApplicationSetting create( ApplicationSettingDataBean bean ) throws Exception{
		ApplicationSetting_Impl impl = new ApplicationSetting_Impl( dbd, bean );
		// Both create methods call assureStorage on the new object before handing it out; the
		// storage work itself lives in ApplicationSetting_Impl.
		impl.assureStorage();
		return impl;
	}

	public ApplicationSetting create( String _name ) throws Exception{
		ApplicationSetting_Impl obj = new ApplicationSetting_Impl( dbd, _name); 
		obj.assureStorage(); 		
		return obj;
	}
	/**
	 * Reads the name column, which is the only key column (see keys).
	 */
	private String getPK( ResultSet rs ) throws Exception{
	 	ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
			java.lang.String inst = rs.getString( pmd.getFieldName( "name",  provider ) ); 
		return inst; 
	}
	/**
	 * getResultSet throws FinderException when no row matches, and only then is a new setting
	 * created; any other exception propagates to the caller.
	 */
	public ApplicationSetting findOrCreate( String _name ) throws Exception{
		ApplicationSetting obj = null;
		try {
			obj = findByPrimaryKey( _name );
		}
		catch (FinderException e) {
			obj = create(_name);
		}
		return obj;
	}


	public void add( ApplicationSettingDataBean inst ) throws Exception {

			ApplicationSetting_Impl impl = new ApplicationSetting_Impl( dbd, inst);
		impl.assureStorage();
	}

	public void removeByPrimaryKey( java.lang.String _name  ) throws Exception{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// Looked up before the delete so the cached object, which may be null, can be passed to
		// getConnectionForUpdate inside a transaction and evicted afterwards.
		ApplicationSetting cachedObject = getCachedObjectByPrimaryKey( _name);
		DBConnection dbc; 
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
		}
		else dbc = provider.getConnection();
		// The key names the prepared statement cached on the connection, so the DELETE text is
		// built only when the connection has not yet prepared it.
		final String pskey = "nl.quarara.fac.db.ApplicationSetting.removeByPrimaryKey";
		try {
			PreparedStatement prep = dbc.getPreparedStatement( pskey );
			if ( prep == null ) {
				prep = dbc.getPreparedStatement( pskey, 
				  " DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + 
				  " WHERE " + pmd.getFieldName( "name",  provider ) + "=?"); 
			}
			prep.setString(1, _name );
			int x = prep.executeUpdate();
			// When nothing is deleted, a RemoveException is thrown before eviction, so any cached
			// object stays in the cache.
			if ( x == 0 ) throw new RemoveException("Key not found");
			if(cachedObject != null) DBPersistenceManager.removeFromCache(cachedObject);
	    } catch (SQLException e) {
	    	// Only exceptions that are not JSQLException are logged, and every SQLException is
	    	// rethrown.
	    	if ( ! (e instanceof JSQLException) ) Log.error(e.getMessage()); 
	    	throw e;
	    } finally {
	    	// The connection goes back to the provider on success and on failure alike.
	    	provider.returnConnection(dbc);
	    }
     }
	/**
	 * Synchronized on the manager; on a cache hit it returns without touching the database.
	 */
	public synchronized ApplicationSetting findByPrimaryKey(String _name ) throws Exception{
		ApplicationSetting applicationSetting = getCachedObjectByPrimaryKey( _name);
		if(applicationSetting != null) return applicationSetting;
		ResultSet rs = null;
		try { 
			rs = getResultSet(_name);
			// getResultSet has already moved to the first matching row, so getBusinessObject reads
			// that row.
			return (ApplicationSetting)getBusinessObject(rs);
		} finally { 
			if ( rs != null ) {
				try { rs.close(); } catch ( Exception exc ) { Log.error(exc.getMessage()); }
			}
		}
	}

	/**
	 * Returns the ResultSet positioned on the matching row, or throws FinderException when none
	 * exists; the connection is returned in finally before the caller reads the rows.
	 */
	public ResultSet getResultSet(String _name) throws Exception{
		final String pskey = "nl.quarara.fac.db.ApplicationSetting.findByPrimaryKey1";
		java.lang.Object inst = null;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		ResultSet rs = null;
		DBConnection dbc = provider.getConnection();
		try {
			PreparedStatement prep = dbc.getPreparedStatement( pskey );
			if ( prep == null ) {
				prep = dbc.getPreparedStatement(pskey, " SELECT *  FROM " + 
				provider.getPrefix() + pmd.getTableName(provider) + 
				" WHERE " + pmd.getFieldName( "name",  provider  ) +
				"=?"); 
			}
			prep.setString(1, _name );
			prep.executeQuery();
			rs = prep.getResultSet();
			if(!rs.next()) throw new FinderException( "Key not found" );
		} catch ( SQLException e ) {
			if ( ! (e instanceof JSQLException) ) Log.error(e.getMessage()); 
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
		return rs;	
	}
	/**
	 * Returns null when no cache is configured or nothing is stored under the key; for example, DB
	 * id 3 and name "theme" give the key "1141550438_3theme", the same form that getBusinessObject
	 * builds.
	 */
	public ApplicationSetting getCachedObjectByPrimaryKey(String _name ) throws Exception{
		Cache cache = DBPersistenceManager.getCache();
		if(cache == null ) return null;
		// cache key: fixed prefix, database id and primary key
		Object o = cache.get(new String("1141550438_" + dbd.getDBId() + _name));
		return (o != null)?(ApplicationSetting)o : null;
	}
	public ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	/*
	Voert een UPDATE statement uit op de tabel van deze manager.
	@param setClause: De stuk SQL na de SET-clause, bijv. attributen die geupdated worden
	@param whereClause: De stuk SQL na de WHERE-clause.*/

	public int generalUpdate(String setClause, String whereClause) throws Exception{
	 	// Joins setClause and whereClause with WHERE and passes them together to QueryTranslator
	 	// with the metadata and provider; the result of executeUpdate, the affected row count, is
	 	// returned, and the cache is not touched.
	 	ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try {
			final String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " +
			QueryTranslator.translateObjectQuery(setClause + " WHERE " +whereClause, pmd, provider);
 			return dbc.executeUpdate( update );
			} catch (SQLException e) {
				Log.error(e.getMessage());
				throw e; 
			}
		finally {
			provider.returnConnection(dbc);
			}
		}


	public int generalDelete(String whereClause) throws Exception{
	 	// Sends the where clause through QueryTranslator before appending it, returns the number
	 	// of deleted rows and leaves cached objects in place.
	 	ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try {
			final String delete = "DELETE FROM " + provider.getPrefix() +
			pmd.getTableName(provider) + " WHERE " + 
			QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
 			return dbc.executeUpdate( delete );
			} catch (SQLException e) {
				Log.error(e.getMessage());
				throw e; 
			}
		finally {
			provider.returnConnection(dbc);
		}
	}
	/**
	 * A null query is replaced by a fresh one; maxObjects is set to 1 for this call and restored
	 * in finally, so the caller's query keeps its limit even when execute fails; kind code 0
	 * yields a single object.
	 */
	public ApplicationSetting getFirstObject(Query query) throws Exception { 
		if(query==null) query = QueryFactory.create();		
		int prevMax = query.getMaxObjects() ;
		query.setMaxObjects(1);
        	try { 
        		return (ApplicationSetting)((QueryImplementation)query).execute( this, (short) 0); 
        	} catch ( Exception e ) { 
        		throw e; 
		} finally {
		query.setMaxObjects(prevMax);
		}
	}	
	public Collection getCollection(Query query) throws Exception{
		// A null query is replaced by a default built with 1000 as its last argument; the kind
		// codes -1 to -5 choose collection, list iterator, document, fragment or fragment list,
		// and each cast must match its code.
		if(query==null) query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation) query; 
		return (Collection) queryImpl.execute(this, (short) -1 );
	}
	public ListIterator getListIterator(Query query) throws Exception{
		if(query==null) query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2 );
	}

	public Document getDocument(Query query) throws Exception{
		if(query==null) query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (Document) queryImpl.execute(this, (short) -3 );
	}	
	public DocumentFragment getDocumentFragment(Query query) throws Exception{
		if(query==null) query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (DocumentFragment) queryImpl.execute(this, (short) -4 );
	}	
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception{
		if(query==null) query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ArrayList) queryImpl.execute(this, (short) -5 );
	}
	protected Collection getCollection(ResultSet rs) throws Exception{
		// Reads every remaining row through getBusinessObject, so rows that are already cached
		// come back as the same instances.
		Collection result = new ArrayListImpl();
		while (rs.next())
			result.add(getBusinessObject(rs));
		return result;
	}
	protected Document getDocument(ResultSet resultSet) throws Exception{
		// The root element is "data", and each row is appended under it as an "applicationsetting"
		// element.
		Document document = domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception{
		Document document = domImplementation.createDocument("", "data", null); 
		// The fragment belongs to a new document with a "data" root, but rows are appended only to
		// the fragment.
		DocumentFragment documentFragment = document.createDocumentFragment(); 
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception{
        	 ConnectionProvider provider = getConnectionProvider();		
		// A single document owns all fragments, and each row gets its own fragment that holds one
		// "applicationsetting" element.
		Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		Node rec;
		while (resultSet.next()) {
			DocumentFragment documentFragment = document.createDocumentFragment(); 
			rec = documentFragment.appendChild( document.createElement( "applicationsetting" ));
			addBOFieldsToElement( resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}
	protected ListIterator getListIterator(ResultSet rs) throws Exception{
		ListIterator result = new ListIteratorImpl();
		while (rs.next())
			result.add(getBusinessObject(rs));
		((ListIteratorImpl)result).pointer = 0;
		return result;
	}
	/**
	 * The cache key is built from the row's name column in the same form as in
	 * getCachedObjectByPrimaryKey; on a miss a new object is made and passed to
	 * DBPersistenceManager.cache, and that call's return value is returned.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception {
		Cache cache = DBPersistenceManager.getCache();
		if(cache != null) {
		 	ConnectionProvider provider = getConnectionProvider();
			Object o = cache.get(new String("1141550438_" + dbd.getDBId() + 
			rs.getObject(pmd.getFieldName( "name",  provider ))));
			if (o != null) return o;
		}
		return DBPersistenceManager.cache( this.createBusinessObject( rs ));
	}
	private Object createBusinessObject(ResultSet rs) throws Exception {
		return new    ApplicationSetting_Impl( dbd, rs);	
	}
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
		Document doc = root.getOwnerDocument();
		Node rec;
		while (rs.next()) {
			rec = root.appendChild(doc.createElement("applicationsetting"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}
	/**
	 * Static so it can fill elements without a manager instance; values are trimmed, and null or
	 * blank ones produce no element, so a value of "  on " becomes a value element holding CDATA
	 * "on".
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Node fld;
		Object o = null;
		String s = null;
			if ((s = rs.getString( pmd.getFieldName( "name",  provider )))!=null 
					&& (s = s.trim()).length() > 0) {
				fld = rec.appendChild(doc.createElement("name"));
				fld.appendChild( doc.createCDATASection( s ));
			}
			if ((s = rs.getString( pmd.getFieldName( "value",  provider )))!=null 
					&& (s = s.trim()).length() > 0) {
				fld = rec.appendChild(doc.createElement("value"));
				fld.appendChild( doc.createCDATASection( s ));
			}

	}

	public ExecutableQuery getExecutableQuery() {
		return QueryFactory.create(this);
	}
	
	/**
	 * The primary key is the single attribute "name", matching the WHERE clauses built above.
	 */
	final static String [] keys = { "name" };
	public String [] getKeyNames() {
		return keys;
	}
	/**
	 * Metadata for the two persisted attributes, in the order getAttributes returns them.
	 */
	final static AttributeMeta [] attributes = new AttributeMeta [] { 
		new FieldMetaImpl("name","txt-name","txt-name-short","txt-name-description","text",java.lang.String.class, 25, 0, null, "false","false", "false","mixed",false,false,null,null), 
		new FieldMetaImpl("value","txt-value","txt-value-short","txt-value-description","text",java.lang.String.class, 255, 0, null, "false","false", "false","mixed",false,false,null,null), 
	};
	public AttributeMeta [] getAttributes() {
		return attributes;
	}
	public Class getClassType() {
		return ApplicationSetting.class;
	}
	public String getNameField() {
		return "name";
	}
	/**
	 * Descriptions use the same attribute as names.
	 */
	public String getDescriptionField() {
		return "name";
	}
	public String getTextKey() {
		return "txt-application-setting";
	}
	public String getTextKeyShort() {
		return "txt-application-setting-short";
	}
	public String getTextKeyDescription() {
		return "txt-application-setting-description";
	}
	/**
	 * Linear, case-sensitive search on the attribute name, returning null for a null or unknown
	 * name.
	 */
	public AttributeMeta getAttribute(String name) {
		if (attributes == null || name == null) return null;
		for (int i=0; i<attributes.length; i++)
			if (name.equals(attributes[i].getName())) return attributes[i];
		return null;
	}	
}
