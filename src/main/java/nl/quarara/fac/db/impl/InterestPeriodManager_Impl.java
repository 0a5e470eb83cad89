/*
 * Stores and loads interest period rows, each keyed by interest table id, book year and period. It
 * creates rows, finds them by key and deletes them, runs bulk update and delete from object-query
 * clauses, and turns query results into objects, lists, iterators or DOM XML. One manager exists
 * per DBData, held in a static table. Finding by key checks the shared persistence cache first and
 * reads the database only on a miss. Objects built from result rows are cached under the same key
 * format that the key lookup uses. Query methods hand the query to QueryImplementation.execute
 * with a mode code, and the protected ResultSet overloads convert a result set into each output
 * form.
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

import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestPeriodDataBean;
import nl.quarara.fac.db.InterestPeriodManager;
import nl.quarara.fac.db.InterestPeriodPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.Cache;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InterestPeriodManager_Impl extends BusinessObjectManager implements InterestPeriodManager
{
	private static final String APPLICATION = "fac";

	/**
	 * Factory for the DOM documents that hold XML query output; shared by all instances.
	 */
	private static DOMImplementation		domImplementation				= nl.quarara.jsql.DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor		= new AttributeAccessor();
	private static boolean		       verbose		              	= Log.debug();
	/**
	 * Maps logical attribute names such as "BookYear" to the table and column names used by a
	 * given connection provider.
	 */
	private static PersistenceMetaData	pmd				             	= PersistenceMetaDataInterestPeriod.getInstance();
	/**
	 * Managers keyed by DBData, so DBData equality decides which callers share a manager.
	 */
	private static Hashtable            instances               = new Hashtable();

	private DBData dbd;

	/**
	 * Private so that instances come only from getInstance and the per-DBData table stays the
	 * single source.
	 */
	private InterestPeriodManager_Impl(DBData dbData)
	{
		dbd = dbData;
	}

	/**
	 * Uses the default DBData registered for the "fac" application.
	 */
	public static InterestPeriodManager getInstance()
	{
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Rejects null, creates and stores a manager on the first call for a DBData, and returns that
	 * same manager on later calls.
	 */
	public static InterestPeriodManager getInstance(DBData dbd)
	{
		if (dbd == null) throw new java.lang.IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		InterestPeriodManager_Impl inst = (InterestPeriodManager_Impl) instances.get(dbd);
		if (inst == null)
		{
			inst = new InterestPeriodManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * The new object is passed through assureStorage before it is returned; add does the same but
	 * returns nothing.
	 */
	public InterestPeriod create(InterestPeriodDataBean bean) throws Exception
	{
		InterestPeriod_Impl impl = new InterestPeriod_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}

	/**
	 * Builds the object from the three key values alone; every other attribute is left as the
	 * implementation class sets it.
	 */
	public InterestPeriod create(String _interestTableId, int _bookYear, int _period) throws Exception
	{
		InterestPeriod_Impl obj = new InterestPeriod_Impl(dbd, _interestTableId, _bookYear, _period);
		obj.assureStorage();
		return obj;
	}



	// ===========================================================================================
	//
	// Primary Key functions
	//
	// ===========================================================================================

	private InterestPeriodPK getPK(ResultSet rs) throws Exception
	{
		// getDBMapping is called before any column name is resolved through pmd, as in every
		// method here that looks up fields for a provider.
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		// Reads the three key columns of the current row; the cursor must already be on a row.
		InterestPeriodPK inst = new InterestPeriodPK();
		inst.setInterestTableId(rs.getString(pmd.getFieldName("InterestTableId", provider)));
		inst.setBookYear(rs.getInt(pmd.getFieldName("BookYear", provider)));
		inst.setPeriod(rs.getInt(pmd.getFieldName("Period", provider)));
		return inst;
	}

	/**
	 * Investigates if an object exists within the database. If not, an object is created
	 * from the given parameters. If so, this object is returned.
   *
   * @throws java.lang.Exception
   */
	public InterestPeriod findOrCreate(InterestPeriodPK key) throws Exception
	{
		// Only a FinderException leads to creation; any other failure from the lookup propagates,
		// and a cache hit returns without touching the database.
		InterestPeriod obj = null;
		try
		{
			obj = findByPrimaryKey(key);
		}
		catch (FinderException e)
		{
			obj = create(key.getInterestTableId(), key.getBookYear(), key.getPeriod());
		}
		return obj;
	}

	/**
	 * Adds an InterestPeriod instance to the database.
	 *
	 * @param inst
	 * @throws Exception
	 */
	public void add(InterestPeriodDataBean inst) throws Exception
	{
		InterestPeriod_Impl impl = new InterestPeriod_Impl(dbd, inst);
		impl.assureStorage();
	}





	// ===========================================================================================
	//
	// Methods for finding an object
	//
	// ===========================================================================================

	/**
	 * Removes a InterestPeriod instance from the database.
	 *
	 * @param key
	 * @throws Exception
	 */
	public void removeByPrimaryKey(InterestPeriodPK key) throws Exception
	{
		// getDBMapping is called before pmd resolves the table and column names for this provider.
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// The cached object, which may be null, is fetched before the delete so it can be handed
		// to the transaction and evicted once the row is gone.
		InterestPeriod cachedObject = getCachedObjectByPrimaryKey(key);
		DBConnection dbc;
		// Inside an AtomicDBTransaction the connection is taken from the transaction for this
		// object; otherwise a plain connection is borrowed.
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
		}
		else
		{
			dbc = provider.getConnection();
		}
		String pskey = "nl.quarara.fac.db.InterestPeriod.removeByPrimaryKey";
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			// The statement is stored on the connection under pskey, so the DELETE text is built
			// only when that connection has no statement yet.
			if (prep == null) prep = dbc.getPreparedStatement(pskey, 
				new StringBuilder(" DELETE FROM ")
				.append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
				.append(pmd.getFieldName("InterestTableId", provider)).append("=?")
				.append(" AND ")
				.append(pmd.getFieldName("BookYear", provider)).append("=?")
				.append(" AND ")
				.append(pmd.getFieldName("Period", provider)).append("=?")
				.toString());
			prep.setString(1, key.getInterestTableId());
			prep.setInt(2, key.getBookYear());
			prep.setInt(3, key.getPeriod());
			int x = prep.executeUpdate();
			// No row deleted means no such key; the exception is thrown before eviction, so the
			// cache is left as it was.
			if (x == 0) throw new RemoveException("Key not found");
			if (cachedObject != null)
			{
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		}
		catch (SQLException e)
		{
			// JSQLException instances are rethrown without logging; other SQL errors are logged
			// first.
			if (!(e instanceof JSQLException)) Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			// Runs on success and on every exception, so the borrowed connection always goes back
			// to the provider.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Finds a InterestPeriod instance defined by its primary key.
	 *
	 * @param key
	 * @return InterestPeriod instance
	 * @throws Exception
	 */
	public synchronized InterestPeriod findByPrimaryKey(InterestPeriodPK key) throws Exception
	{
		// Synchronized on this manager, so concurrent key lookups through one manager run one at a
		// time.
		InterestPeriod interestPeriod = getCachedObjectByPrimaryKey(key);
		if (interestPeriod != null)
		{
			return interestPeriod;
		}
		else
		{
			ResultSet rs = null;
			try
			{
				rs = getResultSet(key);
				// getBusinessObject checks the cache again with a key built from the row, then
				// builds and caches a new object on a miss.
				return (InterestPeriod) getBusinessObject(rs);
			}
			finally
			{
				// getResultSet leaves the result set open and positioned, so it is closed here
				// after the object is built; a close failure is only logged.
				if (rs != null)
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
	}

	/**
	 * Returns a result set already on the matching row, or throws FinderException when no row has
	 * the key; the caller must close it.
	 */
	public ResultSet getResultSet(InterestPeriodPK key) throws Exception
	{
		ResultSet rs = null;
		String pskey = "nl.quarara.fac.db.InterestPeriod.findByPrimaryKey1";
		InterestPeriod inst = null;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// getDBMapping is called before the SELECT text uses pmd field names.
		DBConnection dbc = provider.getConnection();
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			// Built only when this connection has no statement cached under pskey.
			if (prep == null) prep = dbc.getPreparedStatement(pskey, 
				new StringBuilder(" SELECT *  FROM ")
				.append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
				.append(pmd.getFieldName("InterestTableId", provider)).append("=?")
				.append(" AND ")
				.append(pmd.getFieldName("BookYear", provider)).append("=?")
				.append(" AND ")
				.append(pmd.getFieldName("Period", provider)).append("=?")
				.toString());
			prep.setString(1, key.getInterestTableId());
			prep.setInt(2, key.getBookYear());
			prep.setInt(3, key.getPeriod());
			prep.executeQuery();
			rs = prep.getResultSet();
			// Advances to the first row so callers read it directly without calling next.
			if (!rs.next()) throw new FinderException("Key not found");
		}
		catch (SQLException e)
		{
			if (!(e instanceof JSQLException)) Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
		return rs;
	}

	/**
	 * Trys to find an object within the cache
	 */
	public InterestPeriod getCachedObjectByPrimaryKey(InterestPeriodPK key) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		// Without a configured cache the method returns null, and callers fall back to the
		// database.
		if (cache == null) return null;
		// The cache key is the fixed prefix, the database id, then the three key fields, each
		// after a NUL character, which no key column can hold. getBusinessObject builds the same
		// key from a result row, so the two must stay in step or cached objects will not be found.
		Object o = cache.get(new String(new StringBuilder("1803639569_").append(dbd.getDBId())
			.append("\0").append(key.getInterestTableId())
			.append("\0").append(key.getBookYear())
			.append("\0").append(key.getPeriod()).toString()));
		// Whatever is stored under this key is cast, so only InterestPeriod objects may be cached
		// under it.
		return ((InterestPeriod) o);
	}

	@Override
	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return nl.quarara.jsql.DBPersistenceManager.getConnectionProvider(dbd);
	}


	@Override
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}


	// ===========================================================================================
	//
	// Implementation of Methods for finding many objects
	//
	// ===========================================================================================

	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// setClause and whereClause are joined with " WHERE " and translated together, so both
			// use attribute names that QueryTranslator maps to columns. The result is the affected
			// row count. Cached objects are not updated or evicted here, unlike in
			// removeByPrimaryKey.
			String update = new StringBuilder("UPDATE ")
				.append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ")
				.append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider)).toString();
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

	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// whereClause is translated from attribute names to column names. The affected row
			// count is returned, and the cache is not touched.
			String delete = new StringBuilder("DELETE FROM ")
				.append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
				.append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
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

	public InterestPeriod getFirstObject(Query query) throws Exception
	{
		// A null query is replaced by the default from QueryFactory.create().
		if (query == null)
		{
			query = nl.quarara.jsql.QueryFactory.create();
		}
		// The caller's limit is saved and forced to 1 for this call. The finally block restores it
		// even when execution fails, so the caller's query object is unchanged afterwards.
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try
		{
			// Mode 0 makes execute return a single object; the public finders below use -1 to -5
			// for collection, list iterator, document, fragment and fragment list.
			return (InterestPeriod) ((QueryImplementation) query).execute(this, (short) 0);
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
		if (query == null)
		{
			// A null query is replaced by one built from this manager with 1000 as its last
			// argument; the other query methods below do the same.
			query = nl.quarara.jsql.QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (Collection) queryImpl.execute(this, (short) -1);
	}

	public ListIterator getListIterator(Query query) throws Exception
	{
		if (query == null)
		{
			query = nl.quarara.jsql.QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2);
	}

	public org.w3c.dom.Document getDocument(Query query) throws Exception
	{
		if (query == null)
		{
			query = nl.quarara.jsql.QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (org.w3c.dom.Document) queryImpl.execute(this, (short) -3);
	}

	public org.w3c.dom.DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if (query == null)
		{
			query = nl.quarara.jsql.QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (org.w3c.dom.DocumentFragment) queryImpl.execute(this, (short) -4);
	}

	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if (query == null)
		{
			query = nl.quarara.jsql.QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ArrayList) queryImpl.execute(this, (short) -5);
	}

	@Override
	protected Collection getCollection(ResultSet rs) throws Exception
	{
		// Starts from the current cursor position. Each row goes through getBusinessObject, so
		// rows already cached come back as their existing instances.
		ArrayList result = new ArrayListImpl();
		while (rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	@Override
	protected org.w3c.dom.Document getDocument(ResultSet resultSet) throws Exception
	{
		// The root element is "data", with one "interestperiod" child per row.
		Document document = domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	@Override
	protected org.w3c.dom.DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
		// The document serves only as owner and factory; the fragment is returned without being
		// attached to it.
		Document document = domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	@Override
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		while (resultSet.next())
		{
			// Each row gets its own fragment, but every fragment is owned by the one shared
			// document.
			DocumentFragment documentFragment = document.createDocumentFragment();
			Node rec = documentFragment.appendChild(document.createElement("interestperiod"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	@Override
	protected ListIterator getListIterator(ResultSet rs) throws Exception
	{
		ListIterator result = new ListIteratorImpl();
		while (rs.next())
		{
			// ListIterator.add moves the cursor past each inserted element, so the pointer is
			// reset below.
			result.add(getBusinessObject(rs));
		}
		((ListIteratorImpl) result).pointer = 0;
		return result;
	}


	// ===========================================================================================
	//
	// Utility Methods
	//
	// ===========================================================================================

	@Override
	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		if (cache != null)
		{
			ConnectionProvider provider = getConnectionProvider();
			// Builds the cache key with rs.getObject, in the same format as
			// getCachedObjectByPrimaryKey; with table id "T1", book year 12 and period 3 both
			// sides give the prefix, the DB id, then "\0T1\0" + "12\0" + "3".
			Object o = cache.get(new String(new StringBuilder("1803639569_").append(dbd.getDBId())
				.append("\0").append(rs.getObject(pmd.getFieldName("InterestTableId", provider)))
				.append("\0").append(rs.getObject(pmd.getFieldName("BookYear", provider)))
				.append("\0").append(rs.getObject(pmd.getFieldName("Period", provider))).toString()));
			if (o != null)
			{
				return o;
			}
		}
		// On a miss, a new object is built from the row and passed to DBPersistenceManager.cache,
		// and that call's return value is what the caller receives.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	/**
	 * Create an object from the current record in resultset rs.
	 *
	 * @param rs
	 * @return Object
	 * @throws Exception
	 */
	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		// Builds the object from the row the cursor is on.
		return new InterestPeriod_Impl(dbd, rs);
	}

	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception
	{
		// Elements are created by root's owner document so they can be appended; this works for
		// both a document element and a fragment.
		Document doc = root.getOwnerDocument();
		while (rs.next())
		{
			Node rec = root.appendChild(doc.createElement("interestperiod"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception
	{
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;
		// A column becomes a child element only when it is non-null and non-blank after trimming;
		// for example, a null BookYear produces no bookyear element. The table id goes into CDATA
		// so its characters are kept as they are, and the other values become text nodes.
		if ((s = rs.getString(pmd.getFieldName("InterestTableId", provider))) != null && (s = s.trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("interesttableid")).appendChild(doc.createCDATASection(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("BookYear", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("bookyear")).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("Period", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("period")).appendChild(doc.createTextNode(s));
		}
		// Percentage is read as BigDecimal, so its text keeps the scale stored in the row.
		if ((o = rs.getBigDecimal(pmd.getFieldName("Percentage", provider))) != null && (s = String.valueOf(o).trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("percentage")).appendChild(doc.createTextNode(s));
		}
	}

	// ===========================================================================================
	//
	// Methods for generalization
	//
	// ===========================================================================================

	// ExecutableQuery methods
	public nl.quarara.vegas.ExecutableQuery getExecutableQuery()
	{
		// Creates a query bound to this manager.
		return QueryFactory.create(this);
	}

	/**
	 * Logical names of the key attributes, in the same order as the key columns used in the WHERE
	 * clauses above.
	 */
	static final String[] keys =
	{
		"interestTableId",
		"bookYear",
		"period"
	};

	public String[] getKeyNames()
	{
		return keys;
	}

	/**
	 * One metadata entry per persisted attribute, in the same order as the XML elements;
	 * getAttribute searches this array.
	 */
	static final nl.quarara.vegas.meta.AttributeMeta[] attributes =
	{
		new nl.quarara.vegas.meta.impl.FieldMetaImpl(
			"interestTableId",                // name
			"txt-interest-table-id",          // ResourceBundle Key
			"txt-interest-table-id-short",    // ResourceBundle Key
			"txt-interest-table-id-description", // ResourceBundle Key
			"text",                            // type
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
		new nl.quarara.vegas.meta.impl.FieldMetaImpl(
			"bookYear",                       // name
			"txt-book-year",                   // ResourceBundle Key
			"txt-book-year-short",             // ResourceBundle Key
			"txt-book-year-description",       // ResourceBundle Key
			"number",                         // type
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
		new nl.quarara.vegas.meta.impl.FieldMetaImpl(
			"period",                         // name
			"txt-period",                     // ResourceBundle Key
			"txt-period-short",               // ResourceBundle Key
			"txt-period-description",         // ResourceBundle Key
			"number",                         // type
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
		new nl.quarara.vegas.meta.impl.FieldMetaImpl(
			"percentage",                     // name
			"txt-percentage",                 // ResourceBundle Key
			"txt-percentage-short",           // ResourceBundle Key
			"txt-percentage-description",     // ResourceBundle Key
			"decimal",                        // type
			BigDecimal.class,
			6,
			3,
			"0.000",
			"false",
			"false",
			"",
			"",
			false,
			false,
			null,
			null)
	};

	public nl.quarara.vegas.meta.AttributeMeta[] getAttributes()
	{
		return attributes;
	}

	public Class getClassType()
	{
		return InterestPeriod.class;
	}

	/**
	 * Both the name field and the description field are the period attribute.
	 */
	public String getNameField()
	{
		return "period";
	}

	public String getDescriptionField()
	{
		return "period";
	}

	public String getTextKey()
	{
		return "txt-interest-period";
	}

	public String getTextKeyShort()
	{
		return "txt-interest-period-short";
	}

	public String getTextKeyDescription()
	{
		return "txt-interest-period-description";
	}

	/**
	 * Linear, case-sensitive search by exact name that returns the first match; a null name or an
	 * unknown name gives null.
	 */
	public nl.quarara.vegas.meta.AttributeMeta getAttribute(String name)
	{
		if (attributes == null || name == null) return null;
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
