/*
 * Stores and loads asset-type records for one database configuration, keeping one manager per
 * DBData in a static registry. Single objects are looked up by their two-part key, companyId plus
 * id. The shared object cache is checked first, and the database is queried only on a miss.
 * Deletes and bulk updates build SQL from the PersistenceMetaData column mapping and return
 * connections to the provider in finally blocks. The protected converters turn an open ResultSet
 * into cached business objects, lists, iterators or DOM trees of "assettype" elements. Static
 * arrays describe the key names, fields and relations for generic callers.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.AdditionalJournalingDataManagerFactory;
import nl.quarara.fac.db.AnalysisGroupManagerFactory;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultManagerFactory;
import nl.quarara.fac.db.AssetTypeDataBean;
import nl.quarara.fac.db.AssetTypeManager;
import nl.quarara.fac.db.AssetTypePK;
import nl.quarara.fac.db.MainAccountSchemeManagerFactory;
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
 * Instances are made only through getInstance, so each DBData has a single manager. All of its
 * methods use that DBData's connection provider and its DBId in cache keys.
 */
public class AssetTypeManager_Impl
	extends BusinessObjectManager 
	implements AssetTypeManager
{
	/**
	 * Application name given to DBData.getDefaultDBData by the no-argument getInstance, so that
	 * overload always serves this application's default database.
	 */
	private static final String APPLICATION		=	"fac";
	/**
	 * DOM factory shared by all managers. getDocument, getDocumentFragment and
	 * getDocumentFragmentArrayList each create a fresh document with root element "data" from it.
	 */
	private static DOMImplementation domImplementation	= DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor	= new AttributeAccessor();
	private static boolean verbose						= Log.debug();
	/**
	 * Maps attribute names such as "CompanyId" to the table and column names of a given connection
	 * provider. Every SQL text and every ResultSet column read in this class is resolved through
	 * it.
	 */
	private static PersistenceMetaData pmd				= PersistenceMetaDataAssetType.getInstance();
	/**
	 * Registry of managers keyed by DBData. getInstance fills it on first use, and nothing in this
	 * class removes an entry, so a registered manager stays for the life of the class.
	 */
	private static Hashtable instances					= new Hashtable();

	/**
	 * The database this manager serves. It is passed to every new AssetType_Impl, used to reach
	 * the connection provider, and its DBId is part of every cache key built here.
	 */
	private DBData dbd;

	/**
	 * Private, so callers must go through getInstance and share the registered instance.
	 */
	private AssetTypeManager_Impl(DBData dbd) 
	{
		this.dbd = dbd;
	}

	/**
	 * Shortcut for the default DBData of the "fac" application. Repeated calls return the same
	 * manager as long as the default DBData equals the registered key.
	 */
	public static AssetTypeManager getInstance()
	{
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Returns the manager registered for dbd, creating and registering one on first use. Hashtable
	 * matches keys by equals and hashCode, so two equal DBData objects share one manager.
	 */
	public static AssetTypeManager getInstance(DBData dbd)
	{
		// Hashtable.get would throw a NullPointerException for a null key; this check fails
		// earlier with a message that names the cause.
		if (dbd == null)
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");

		AssetTypeManager_Impl inst = (AssetTypeManager_Impl)instances.get(dbd);
		if (inst == null)
		{
			inst = new AssetTypeManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * Builds an object from the bean's values and calls assureStorage before handing it out. Any
	 * exception from that call propagates, and the caller then gets no object.
	 */
	public AssetType create(AssetTypeDataBean bean) throws Exception	
	{
		AssetType_Impl impl = new AssetType_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}

	/**
	 * Same as the bean variant, but starts from only the two key values. The other fields are
	 * whatever AssetType_Impl's key constructor sets.
	 */
	public AssetType create(String _companyId, String _id) throws Exception	
	{
		AssetType_Impl obj = new AssetType_Impl(
			dbd, 
			_companyId,
			_id);
		obj.assureStorage();
		return obj;
	}

	/**
	 * Reads the two key columns of the current row into a new AssetTypePK. The column names come
	 * from pmd for the current provider, and the ResultSet must already be positioned on a row.
	 */
	private AssetTypePK getPK(ResultSet rs) throws Exception
	{
		ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();
		AssetTypePK inst = new AssetTypePK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
		inst.setId(rs.getString(pmd.getFieldName("Id", provider)));
		return inst;
	}        

	/**
	 * Looks the key up through findByPrimaryKey, which checks the cache and then the database.
	 * Only a FinderException, thrown by getResultSet when no row matches, leads to creating a new
	 * object with the same key. SQL errors and other exceptions propagate unchanged, so a database
	 * failure does not create a record.
	 */
	public AssetType findOrCreate(AssetTypePK key) throws Exception
	{
		AssetType obj;
		try
		{
			obj = findByPrimaryKey( key );
		}
		catch(FinderException e)
		{
			obj = create( key.getCompanyId(), key.getId());
		}
		return obj;
	}

	/**
	 * Same storing step as create(bean), but the object is discarded; the caller keeps only the
	 * bean.
	 */
	public void add(AssetTypeDataBean inst) throws Exception
	{
		AssetType_Impl impl = new AssetType_Impl(dbd, inst);
		impl.assureStorage();
	}


	/**
	 * Deletes the row with the given key and evicts the cached object, if there was one. When no
	 * row matched it throws RemoveException and leaves the cache untouched.
	 */
	public void removeByPrimaryKey( AssetTypePK key ) throws Exception
	{
		ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();
		// Looked up before the delete, because the cached object is needed twice: to ask a
		// transaction for its connection and to evict it afterwards. It is null when the object
		// was never loaded or caching is off.
		AssetType cachedObject = this.getCachedObjectByPrimaryKey(key);
		DBConnection dbc;
		// Inside an AtomicDBTransaction the connection is requested for the cached object, which
		// may be null. Any other provider simply hands out a connection.
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
		}
		else
		{
			dbc = provider.getConnection();
		}

		// Key under which the connection keeps the prepared DELETE. The first call on a connection
		// prepares it; later calls reuse it and only bind the two parameters again.
		String pskey = "nl.quarara.fac.db.AssetType.removeByPrimaryKey";
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(
					pskey,   
					" DELETE FROM " 
					+ provider.getPrefix()
					+ pmd.getTableName(provider)
					+ " WHERE "
					+ pmd.getFieldName("CompanyId", provider)
					+ "=?"
					+ " AND "
					+ pmd.getFieldName("Id", provider)
					+ "=?"
				);
			}
			// Parameter order follows the WHERE clause: 1 is companyId, 2 is id.
			prep.setString(1, key.getCompanyId());
			prep.setString(2, key.getId());
			int x = prep.executeUpdate();
			// executeUpdate returns the number of rows deleted, so zero means no row had this key.
			if (x == 0)
			{
				throw new RemoveException("Key not found");
			}
			else if (cachedObject != null)
			{
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		}
		catch(SQLException e)
		{
			// Only SQL errors that are not JSQLException are logged here; both kinds are rethrown
			// to the caller.
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}
			throw e;
		}
		finally
		{   
			// The connection goes back to the provider on every path, including after a
			// RemoveException.
			provider.returnConnection(dbc);
		}
	}                                                       


	/**
	 * Returns the cached object when there is one, without touching the database. Otherwise it
	 * loads the row and converts it through getBusinessObject, which also hands the new object to
	 * the cache. FinderException from getResultSet reaches the caller when no row has the key.
	 * Concurrent calls on the same manager run one after another.
	 */
	public synchronized AssetType findByPrimaryKey( AssetTypePK key ) throws Exception
	{
		AssetType assetType = this.getCachedObjectByPrimaryKey(key);
		if ( assetType != null ) return assetType;

		ResultSet rs = null;
		try
		{
			rs = getResultSet(key);
			return (AssetType)getBusinessObject(rs);
		}
		finally
		{
			// The ResultSet is closed whatever happens. A failure to close is only logged, so it
			// cannot replace the returned object or the original exception.
			if ( rs != null )
			{
				try { rs.close(); } catch (Exception e) { Log.error(e.getMessage()); }
			}
		}
	}



	/**
	 * Runs the primary-key SELECT and returns the ResultSet already advanced to its first row, so
	 * callers read columns without calling next. It throws FinderException when nothing matches,
	 * and the caller must close the returned set.
	 */
	public ResultSet getResultSet( AssetTypePK key ) throws Exception
	{
		ResultSet rs = null;
		// Differs from the DELETE key, so the two prepared statements cached on one connection
		// never replace each other.
		String pskey = "nl.quarara.fac.db.AssetType.findByPrimaryKey1";
		Object inst = null;
		ConnectionProvider provider = this.getConnectionProvider(); 
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(
					pskey,   
					" SELECT * "
					+ " FROM " 
					+ provider.getPrefix()
					+ pmd.getTableName(provider)
					+ " WHERE "
					+ pmd.getFieldName("CompanyId", provider)
					+ "=?"
					+ " AND "
					+ pmd.getFieldName("Id", provider)
					+ "=?"
				);
			}
			prep.setString(1, key.getCompanyId());
			prep.setString(2, key.getId());
			prep.executeQuery();
			rs = prep.getResultSet();

			// Only the first row is used, and the cursor is left on it for getBusinessObject to
			// read.
			if (rs.next())
			{
				// first record found, do nothing
			}
			else
			{
				throw new FinderException("Key not found");
			}
		}
		catch(SQLException e)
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
	 * Returns null both when there is no Cache and when nothing is cached under the key. Callers
	 * cannot tell these cases apart and fall back to the database in both.
	 */
	public AssetType getCachedObjectByPrimaryKey( AssetTypePK key ) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		if (cache == null)
			return null;
		else
		{
			// This key must be built exactly as in getBusinessObject: the same prefix, then the
			// DBId, companyId and id, each key field after a NUL character, which no key column can
			// hold. If the two formats differ, cached objects are never found again. For example,
			// DBId "1", companyId "C01" and id "PC" give "980205828_1", "C01" and "PC" joined by NUL
			// characters.
			Object o = (cache.get(new String(
			"980205828_" +
			dbd.getDBId() + "\0" + key.getCompanyId() + "\0" + key.getId())) );
			return (AssetType)o;
		}
	}

	/**
	 * Every database method here fetches the provider through this call first and hands its
	 * connection back to the same provider in a finally block.
	 */
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	/**
	 * The same static mapping object is returned by every manager, whatever its DBData.
	 */
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}

	/**
	 * Runs one UPDATE over the asset-type table and returns the row count from executeUpdate.
	 * setClause and whereClause are joined with " WHERE " and translated as one text. whereClause
	 * must therefore hold a condition; an empty one leaves WHERE with nothing after it.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		// The clauses use attribute names; they are translated to column names before a direct execution.
		ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();

		DBConnection dbc = provider.getConnection();
		try
		{
			// Example: setClause "description = 'X'" and whereClause "companyId = 'C01'" give
			// UPDATE, the prefix and table name, SET, and then the translated form of "description
			// = 'X' WHERE companyId = 'C01'".
			String update =  "UPDATE "
				+ provider.getPrefix()
				+ pmd.getTableName(provider)
				+ " SET "
				+ QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);
			// Executed as a plain statement rather than a cached prepared one, since the text
			// changes from call to call.
			return dbc.executeUpdate(update);
		}
		catch (SQLException e)
		{
			// Unlike the key-based methods, every SQLException is logged here, JSQLException
			// included, and then rethrown.
			Log.error(e.getMessage());
			throw e;
		}
		finally
		{   
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Deletes every row matching the translated whereClause and returns how many were removed. It
	 * leaves the cache as it is; only removeByPrimaryKey evicts objects.
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		// The clause uses attribute names; it is translated to column names before a direct execution.
		ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			String delete =  "DELETE FROM "
				+ provider.getPrefix()
				+ pmd.getTableName(provider)
				+ " WHERE "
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
	 * Runs the query with its object limit set to 1 and returns the single result. A null query is
	 * replaced by one from QueryFactory.create(). The caller's own query object is changed during
	 * the run: a query with a limit of 50 runs with 1, and finally puts 50 back even when execute
	 * throws.
	 */
	public AssetType getFirstObject(Query query) throws Exception	
	{
		if (query == null)
			query = QueryFactory.create();
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try
		{
			return (AssetType)((QueryImplementation)query).execute(this, (short) 0);
		}
		catch (Exception e)
		{
			throw(e);
		}
		finally
		{
			query.setMaxObjects(prevMax);
		}
	}

	/**
	 * Passes this manager and a code to QueryImplementation.execute and casts the result to
	 * Collection. The query must be a QueryImplementation, or the cast throws ClassCastException.
	 * A null query is replaced by one that QueryFactory builds for this manager.
	 */
	public Collection getCollection(Query query) throws Exception	
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation)query;
		return (Collection)(queryImpl.execute(this, (short) -1));
	}

	/**
	 * Same pattern as getCollection with its own code. The ListIterator cast must agree with what
	 * execute returns for that code.
	 */
	public ListIterator getListIterator(Query query) throws Exception	
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation)query;
		return  (ListIterator)(queryImpl.execute(this, (short) -2));
	}

	/**
	 * Same pattern with its own code; the result is cast to a DOM Document.
	 */
	public Document getDocument(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation)query;
		return  (Document)(queryImpl.execute(this, (short) -3));
	}

	/**
	 * Same pattern with its own code; the result is cast to a DocumentFragment.
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation)query;
		return  (DocumentFragment)(queryImpl.execute(this, (short) -4));
	}

	/**
	 * Same pattern with its own code; the result is cast to an ArrayList.
	 */
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if (query == null)
			query = QueryFactory.create(this, null, null, 1000);
		QueryImplementation queryImpl = (QueryImplementation)query;
		return  (ArrayList)(queryImpl.execute(this, (short) -5));
	}

	/**
	 * Reads the ResultSet from its current position to the end and turns each row into a business
	 * object through getBusinessObject. Rows that are already cached yield the cached instance. An
	 * empty set gives an empty list, and the set is not closed here.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception
	{
		ArrayList result = new ArrayListImpl();
		while(rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	/**
	 * Builds a new document whose root element "data" gets one assettype child per remaining row,
	 * each filled by addBOFieldsToElement.
	 */
	protected Document getDocument(ResultSet resultSet) throws Exception
	{
		Document document = domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, this.getConnectionProvider());
		return document;
	}

	/**
	 * Same rows and elements as getDocument, but collected under a DocumentFragment. The fragment
	 * belongs to a separate "data" document, so the caller can import or append the elements
	 * elsewhere.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
		Document document = domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, this.getConnectionProvider());
		return documentFragment;
	}

	/**
	 * Gives each row its own DocumentFragment holding one assettype element, all owned by one
	 * document. The list has one entry per row and is empty for an empty set.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
		ConnectionProvider provider = this.getConnectionProvider();
		Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		DocumentFragment documentFragment;
		Node rec;
		while (resultSet.next())
		{
			documentFragment = document.createDocumentFragment();
			rec = documentFragment.appendChild(document.createElement("assettype"));
			AssetTypeManager_Impl.addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	/**
	 * Loads every row into a ListIteratorImpl before returning it. ListIterator.add moves the
	 * cursor past each inserted element, so pointer is set back to 0 and iteration starts at the
	 * first object.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIterator result = new ListIteratorImpl();
		while(rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		((ListIteratorImpl)result).pointer = 0;
		return result;
	}


	/**
	 * Returns the cached object for the current row when caching is on and one exists. Otherwise
	 * it builds a new AssetType_Impl from the row and returns what DBPersistenceManager.cache
	 * gives back. The ResultSet must be positioned on a row.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		Object o;
		if (cache != null)
		{
			ConnectionProvider provider = this.getConnectionProvider();
			// Built from the row's own key columns in the same format as
			// getCachedObjectByPrimaryKey. The getObject values become text by string
			// concatenation, so a null column becomes the text "null".
			o = cache.get(new String("980205828_" + dbd.getDBId()
				+ "\0" + rs.getObject(pmd.getFieldName("CompanyId", provider))
				+ "\0" + rs.getObject(pmd.getFieldName("Id", provider))
				));

			if ( o != null) return o;
		}
		// When there is no Cache, the new object is still passed through
		// DBPersistenceManager.cache, and its return value is what the caller receives.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		return new AssetType_Impl( dbd, rs );
	}

	/**
	 * Appends one assettype element per remaining row directly under root, which may be a document
	 * element or a fragment. getOwnerDocument supplies the document that must create the elements.
	 */
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
	{
		Document doc = root.getOwnerDocument();
		Node rec;
		while (rs.next())
		{
			rec = root.appendChild(doc.createElement("assettype"));
			AssetTypeManager_Impl.addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Writes the current row's columns as lowercase child elements of rec. A column that is SQL
	 * NULL, or that trims to an empty string, gets no element, so readers must treat a missing
	 * element as empty. Text columns go into CDATA sections. The other columns are read with
	 * getObject and written as text nodes holding String.valueOf of the driver's value; for
	 * example, an Integer 3 becomes "3".
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;

		// Example: a companyId of "C01  " with trailing blanks is trimmed and written as a
		// companyid element holding the CDATA text "C01". A value made only of blanks writes
		// nothing.
		if(( s = rs.getString(pmd.getFieldName("CompanyId", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("Id", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("id")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("Description", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("description")).appendChild(doc.createCDATASection(s));
		  }
		// Non-text columns start here. getObject keeps the driver's Java type, and a false value
		// still gets an element, because only empty text is skipped.
		if((o = rs.getObject(pmd.getFieldName("LimitedDepreciation", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("limiteddepreciation")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("AccountingPrinciple2IsUsed", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("accountingprinciple2isused")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension1Usage", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("financialdimension1usage")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension2Usage", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("financialdimension2usage")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension3Usage", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("financialdimension3usage")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension4Usage", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("financialdimension4usage")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("FinancialDimension5Usage", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("financialdimension5usage")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr1", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr1")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr2", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr2")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr3", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr3")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr4", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr4")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr5", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr5")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr6", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr6")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr7", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr7")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr8", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr8")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr9", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr9")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr10", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr10")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr1Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr1mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr2Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr2mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr3Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr3mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr4Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr4mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr5Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr5mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr6Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr6mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr7Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr7mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr8Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr8mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr9Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr9mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("SeqNr10Mandatory", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("seqnr10mandatory")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("NotUsed", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("notused")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("ExclWriteOff", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("exclwriteoff")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("UseDifferentAcquisitionValues", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("usedifferentacquisitionvalues")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("Category", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("category")).appendChild(doc.createTextNode(s));
		  }
		if((o = rs.getObject(pmd.getFieldName("Is3rdPartyLoan", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("is3rdpartyloan")).appendChild(doc.createTextNode(s));
		  }
		// The analysis codes are text again and use getString with CDATA, like the key and
		// description columns.
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode1", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode1")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode2", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode2")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode3", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode3")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode4", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode4")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode5", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode5")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode6", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode6")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode7", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode7")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode8", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode8")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode9", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode9")).appendChild(doc.createCDATASection(s));
		  }
		if(( s = rs.getString(pmd.getFieldName("DefaultAnalysisCode10", provider)) ) != null)
		 if( (s=s.trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("defaultanalysiscode10")).appendChild(doc.createCDATASection(s));
		  }
		// Last column. Element order in the output follows the order of these checks, not the
		// order of the table's columns.
		if((o = rs.getObject(pmd.getFieldName("DepreciateBeyondEconomicLife", provider))) != null)
		 if( (s=String.valueOf(o).trim()).length() > 0 )
		  {
			rec.appendChild(doc.createElement("depreciatebeyondeconomiclife")).appendChild(doc.createTextNode(s));
		  }
	}

	public ExecutableQuery getExecutableQuery()
	{
		return QueryFactory.create(this);
	}

	/**
	 * Attribute names of the primary key, in the same order as the companyId and id columns in
	 * every WHERE clause here. getKeyNames returns this array itself, not a copy.
	 */
	final static String[] keys = { "companyId", "id"
	};

	public String[] getKeyNames()
	{
		return keys;
	}

	/**
	 * Metadata for every attribute. Its field entries are in the same order as the elements
	 * written by addBOFieldsToElement, followed by three collection relations and ten object
	 * relations. Each object relation carries the same text condition on companyId. getAttribute
	 * and getAttributes both read this array.
	 */
	final static AttributeMeta[] attributes = {
		new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("id", "txt-id", "txt-id-short", "txt-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("description", "txt-description", "txt-description-short", "txt-description-description", "text", String.class, 50, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("limitedDepreciation", "txt-limited-depreciation", "txt-limited-depreciation-short", "txt-limited-depreciation-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("accountingPrinciple2IsUsed", "txt-accounting-principle2-is-used", "txt-accounting-principle2-is-used-short", "txt-accounting-principle2-is-used-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("financialDimension1Usage", "txt-financial-dimension1-usage", "txt-financial-dimension1-usage-short", "txt-financial-dimension1-usage-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("financialDimension2Usage", "txt-financial-dimension2-usage", "txt-financial-dimension2-usage-short", "txt-financial-dimension2-usage-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("financialDimension3Usage", "txt-financial-dimension3-usage", "txt-financial-dimension3-usage-short", "txt-financial-dimension3-usage-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("financialDimension4Usage", "txt-financial-dimension4-usage", "txt-financial-dimension4-usage-short", "txt-financial-dimension4-usage-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("financialDimension5Usage", "txt-financial-dimension5-usage", "txt-financial-dimension5-usage-short", "txt-financial-dimension5-usage-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr1", "txt-seq-nr1", "txt-seq-nr1-short", "txt-seq-nr1-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr2", "txt-seq-nr2", "txt-seq-nr2-short", "txt-seq-nr2-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr3", "txt-seq-nr3", "txt-seq-nr3-short", "txt-seq-nr3-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr4", "txt-seq-nr4", "txt-seq-nr4-short", "txt-seq-nr4-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr5", "txt-seq-nr5", "txt-seq-nr5-short", "txt-seq-nr5-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr6", "txt-seq-nr6", "txt-seq-nr6-short", "txt-seq-nr6-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr7", "txt-seq-nr7", "txt-seq-nr7-short", "txt-seq-nr7-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr8", "txt-seq-nr8", "txt-seq-nr8-short", "txt-seq-nr8-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr9", "txt-seq-nr9", "txt-seq-nr9-short", "txt-seq-nr9-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr10", "txt-seq-nr10", "txt-seq-nr10-short", "txt-seq-nr10-description", "number", Integer.class, 2, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr1Mandatory", "txt-seq-nr1-mandatory", "txt-seq-nr1-mandatory-short", "txt-seq-nr1-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr2Mandatory", "txt-seq-nr2-mandatory", "txt-seq-nr2-mandatory-short", "txt-seq-nr2-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr3Mandatory", "txt-seq-nr3-mandatory", "txt-seq-nr3-mandatory-short", "txt-seq-nr3-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr4Mandatory", "txt-seq-nr4-mandatory", "txt-seq-nr4-mandatory-short", "txt-seq-nr4-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr5Mandatory", "txt-seq-nr5-mandatory", "txt-seq-nr5-mandatory-short", "txt-seq-nr5-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr6Mandatory", "txt-seq-nr6-mandatory", "txt-seq-nr6-mandatory-short", "txt-seq-nr6-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr7Mandatory", "txt-seq-nr7-mandatory", "txt-seq-nr7-mandatory-short", "txt-seq-nr7-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr8Mandatory", "txt-seq-nr8-mandatory", "txt-seq-nr8-mandatory-short", "txt-seq-nr8-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr9Mandatory", "txt-seq-nr9-mandatory", "txt-seq-nr9-mandatory-short", "txt-seq-nr9-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("seqNr10Mandatory", "txt-seq-nr10-mandatory", "txt-seq-nr10-mandatory-short", "txt-seq-nr10-mandatory-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("notUsed", "txt-not-used", "txt-not-used-short", "txt-not-used-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("exclWriteOff", "txt-excl-write-off", "txt-excl-write-off-short", "txt-excl-write-off-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("useDifferentAcquisitionValues", "txt-use-different-acquisition-values", "txt-use-different-acquisition-values-short", "txt-use-different-acquisition-values-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("category", "txt-category", "txt-category-short", "txt-category-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("is3rdPartyLoan", "txt-is3rd-party-loan", "txt-is3rd-party-loan-short", "txt-is3rd-party-loan-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode1", "txt-default-analysis-code1", "txt-default-analysis-code1-short", "txt-default-analysis-code1-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode2", "txt-default-analysis-code2", "txt-default-analysis-code2-short", "txt-default-analysis-code2-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode3", "txt-default-analysis-code3", "txt-default-analysis-code3-short", "txt-default-analysis-code3-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode4", "txt-default-analysis-code4", "txt-default-analysis-code4-short", "txt-default-analysis-code4-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode5", "txt-default-analysis-code5", "txt-default-analysis-code5-short", "txt-default-analysis-code5-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode6", "txt-default-analysis-code6", "txt-default-analysis-code6-short", "txt-default-analysis-code6-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode7", "txt-default-analysis-code7", "txt-default-analysis-code7-short", "txt-default-analysis-code7-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode8", "txt-default-analysis-code8", "txt-default-analysis-code8-short", "txt-default-analysis-code8-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode9", "txt-default-analysis-code9", "txt-default-analysis-code9-short", "txt-default-analysis-code9-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("defaultAnalysisCode10", "txt-default-analysis-code10", "txt-default-analysis-code10-short", "txt-default-analysis-code10-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new FieldMetaImpl("depreciateBeyondEconomicLife", "txt-depreciate-beyond-economic-life", "txt-depreciate-beyond-economic-life-short", "txt-depreciate-beyond-economic-life-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
		new CollectionRelationMetaImpl("accountingPrincipleDefaults", "txt-accounting-principle-defaults", "txt-accounting-principle-defaults-short", "txt-accounting-principle-defaults-description", AssetTypeAccountingPrincipleDefaultManagerFactory.getInstance(), true),
		new CollectionRelationMetaImpl("mainAccountScheme", "txt-main-account-scheme", "txt-main-account-scheme-short", "txt-main-account-scheme-description", MainAccountSchemeManagerFactory.getInstance(), true),
		new CollectionRelationMetaImpl("additionalJournalingData", "txt-additional-journaling-data", "txt-additional-journaling-data-short", "txt-additional-journaling-data-description", AdditionalJournalingDataManagerFactory.getInstance(), true),
		new ObjectRelationMetaImpl("analysisGroup1", "txt-analysis-group1", "txt-analysis-group1-short", "txt-analysis-group1-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup2", "txt-analysis-group2", "txt-analysis-group2-short", "txt-analysis-group2-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup3", "txt-analysis-group3", "txt-analysis-group3-short", "txt-analysis-group3-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup4", "txt-analysis-group4", "txt-analysis-group4-short", "txt-analysis-group4-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup5", "txt-analysis-group5", "txt-analysis-group5-short", "txt-analysis-group5-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup6", "txt-analysis-group6", "txt-analysis-group6-short", "txt-analysis-group6-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup7", "txt-analysis-group7", "txt-analysis-group7-short", "txt-analysis-group7-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup8", "txt-analysis-group8", "txt-analysis-group8-short", "txt-analysis-group8-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup9", "txt-analysis-group9", "txt-analysis-group9-short", "txt-analysis-group9-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId"),
		new ObjectRelationMetaImpl("analysisGroup10", "txt-analysis-group10", "txt-analysis-group10-short", "txt-analysis-group10-description", AnalysisGroupManagerFactory.getInstance(), false, "companyId = ?companyId")
		};

	/**
	 * Returns the shared array itself, not a copy.
	 */
	public AttributeMeta[] getAttributes()
	{
		return attributes;
	}

	public Class getClassType()
	{
		return AssetType.class;
	}

	/**
	 * getNameField and getDescriptionField both answer "id". Generic code asking for either gets
	 * the key attribute rather than the description column.
	 */
	public String getNameField()
	{
		return "id";
	}

	public String getDescriptionField()
	{
		return "id";
	}

	/**
	 * Text keys for the type as a whole, built like the per-attribute keys in attributes, with
	 * -short and -description variants.
	 */
	public String getTextKey()
	{
		return "txt-asset-type";
	}

	public String getTextKeyShort()
	{
		return "txt-asset-type-short";
	}

	public String getTextKeyDescription()
	{
		return "txt-asset-type-description";
	}

	/**
	 * Linear search by exact, case-sensitive name over fields and relations alike. It returns null
	 * for a null name or when nothing matches. For example, "companyId" finds the first entry,
	 * while "CompanyId", the form used for pmd column lookups, finds nothing.
	 */
	public AttributeMeta getAttribute(String name)
	{
		if (attributes == null || name == null) 
			return null;
		for (int i = 0; i < attributes.length; i++)
		{
			if (name.equals(attributes[i].getName())) 
				return attributes[i];
		}
		return null;
	}

}
