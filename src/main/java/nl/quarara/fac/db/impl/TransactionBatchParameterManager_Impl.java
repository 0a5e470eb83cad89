/*
 * Persists TransactionBatchParameter rows keyed by company id, batch id and parameter name, and
 * hands them out as cached business objects, collections, iterators or XML. One manager exists per
 * DBData; each operation gets a ConnectionProvider for that DBData and builds its SQL from table
 * and column names that the shared PersistenceMetaData maps for that provider. Lookups check the
 * DBPersistenceManager cache first, and rows read from the database are turned into objects by
 * getBusinessObject, which caches them. Query-based methods pass this manager to
 * QueryImplementation.execute, which calls back into the protected ResultSet converters below.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.TransactionBatchParameter;
import nl.quarara.fac.db.TransactionBatchParameterDataBean;
import nl.quarara.fac.db.TransactionBatchParameterManager;
import nl.quarara.fac.db.TransactionBatchParameterPK;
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

public class TransactionBatchParameterManager_Impl extends BusinessObjectManager implements TransactionBatchParameterManager
{
	private final static String APPLICATION = "fac";
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();
	private static PersistenceMetaData pmd = PersistenceMetaDataTransactionBatchParameter
			.getInstance();
	/**
	 * Maps each DBData to its manager, so the lookup depends on how DBData defines equality and
	 * hashing.
	 */
	private static Hashtable instances = new Hashtable();
	/**
	 * Every query and cache key of this instance is bound to this DBData.
	 */
	private DBData dbd;

	private TransactionBatchParameterManager_Impl(DBData dbData)
	{
		dbd = dbData;
	}

	/**
	 * Returns an instance of the Manager for the default DBData, which is active for APPLICATION
	 * "fac".
	 */
	public static TransactionBatchParameterManager getInstance()
	{
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Returns an instance of the Manager for the given DBData.
	 */
	public static TransactionBatchParameterManager getInstance(DBData dbd)
	{
		if (dbd == null)
		{
			throw new IllegalArgumentException(
					"Tried to instantiate a Manager it DBData = null!");
		}
		// The first call for a DBData creates and registers the manager, and later calls return
		// that same instance.
		TransactionBatchParameterManager_Impl inst = (TransactionBatchParameterManager_Impl) instances
				.get(dbd);
		if (inst == null)
		{
			inst = new TransactionBatchParameterManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * Creates a new TransactionBatchParameter
	 */
	public TransactionBatchParameter create(TransactionBatchParameterDataBean bean)
			throws Exception
	{
		// assureStorage is called on the new object before it is returned, so callers receive it
		// only after that step.
		TransactionBatchParameter_Impl impl = new TransactionBatchParameter_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}

	/**
	 * Creates a new TransactionBatchParameter
	 */
	public TransactionBatchParameter create(java.lang.String _companyId, int _batchId,
			java.lang.String _parameterName) throws Exception
	{
		TransactionBatchParameter_Impl obj = new TransactionBatchParameter_Impl(dbd, _companyId,
				_batchId, _parameterName);
		obj.assureStorage();
		return obj;
	}

	/**
	 * Utility method, creates a PrimaryKey instance from the current row of the given result set.
	 */
	private TransactionBatchParameterPK getPK(ResultSet rs) throws Exception
	{
		// The column names are looked up per provider, so the same key can be read from
		// differently mapped databases.
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		TransactionBatchParameterPK inst = new TransactionBatchParameterPK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
		inst.setBatchId(rs.getInt(pmd.getFieldName("BatchId", provider)));
		inst.setParameterName(rs.getString(pmd.getFieldName("ParameterName", provider)));
		return inst;
	}

	/**
	 * Finds a TransactionBatchParameter via its PrimaryKey or creates it when it doesn't exists.
	 */
	public TransactionBatchParameter findOrCreate(TransactionBatchParameterPK key) throws Exception
	{
		TransactionBatchParameter obj;
		try
		{
			// findByPrimaryKey signals an absent row with FinderException, and only that exception
			// leads to creation here; any other exception reaches the caller.
			obj = findByPrimaryKey(key);
		}
		catch (FinderException e)
		{
			obj = create(key.getCompanyId(), key.getBatchId(), key.getParameterName());
		}
		return obj;
	}

	/**
	 * Adds a TransactionBatchParameter, which is a TransactionBatchParameterDataBean instance.
	 */
	public void add(TransactionBatchParameterDataBean inst) throws Exception
	{
		TransactionBatchParameter_Impl obj = new TransactionBatchParameter_Impl(dbd, inst);
		obj.assureStorage();
	}

	public void removeByPrimaryKey(TransactionBatchParameterPK key) throws Exception
	{
		DBConnection dbc;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		// The cached instance is fetched before deleting so that it can be handed to an
		// AtomicDBTransaction and evicted after a successful delete; it may be null when nothing
		// is cached.
		TransactionBatchParameter cachedObject = getCachedObjectByPrimaryKey(key);

		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider)
					.getConnectionForUpdate((BusinessObject_Impl) cachedObject);
		}
		else
		{
			dbc = provider.getConnection();
		}

		String pskey = "nl.quarara.fac.db.TransactionBatchParameter.removeByPrimaryKey";
		PreparedStatement prep;
		try
		{
			// Prepared statements are kept per connection under pskey, so the SQL text is built
			// only the first time this connection lacks the statement.
			prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(pskey, " DELETE FROM " + provider.getPrefix()
						+ pmd.getTableName(provider) + " WHERE "
						+ pmd.getFieldName("CompanyId", provider) + "=?" + " AND "
						+ pmd.getFieldName("BatchId", provider) + "=?" + " AND "
						+ pmd.getFieldName("ParameterName", provider) + "=?");
			}
			// Parameter order follows the WHERE clause: company id, batch id, parameter name.
			prep.setString(1, key.getCompanyId());
			prep.setInt(2, key.getBatchId());
			prep.setString(3, key.getParameterName());
			int x = prep.executeUpdate();
			// A zero row count means no row matched the key; RemoveException is thrown and the
			// cache is left as it was.
			if (x == 0)
			{
				throw new RemoveException("Key not found");
			}
			else
			{
				if (cachedObject != null)
				{
					DBPersistenceManager.removeFromCache(cachedObject);
				}
			}
		}
		catch (SQLException e)
		{
			// JSQLException is rethrown without logging, while other SQL errors are logged first;
			// both reach the caller.
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}
			throw e;
		}
		finally
		{
			// The connection is returned on every path, including the not-found case.
			provider.returnConnection(dbc);
		}
	}

	public synchronized TransactionBatchParameter findByPrimaryKey(TransactionBatchParameterPK key)
			throws Exception
	{
		// A cached instance is returned without any database access.
		TransactionBatchParameter transactionBatchParameter = getCachedObjectByPrimaryKey(key);
		if (transactionBatchParameter != null)
		{
			return transactionBatchParameter;
		}
		ResultSet rs = null;
		try
		{
			rs = getResultSet(key);
			// getResultSet has already moved the cursor onto the matching row, so
			// getBusinessObject reads that row directly.
			return (TransactionBatchParameter) getBusinessObject(rs);
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					// Failures while closing are only logged, so they never hide the result or an
					// earlier exception.
					rs.close();
				}
				catch (Exception e)
				{
					Log.error(e.getMessage());
				}
			}
		}
	}

	public ResultSet getResultSet(TransactionBatchParameterPK key) throws Exception
	{
		ResultSet rs = null;
		PreparedStatement prep;
		// This key is distinct from the delete statement's key, so both statements can be kept on
		// the same connection.
		String pskey = "nl.quarara.fac.db.TransactionBatchParameter.findByPrimaryKey1";
		DBConnection dbc;

		Object inst = null;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		dbc = provider.getConnection();
		try
		{
			prep = dbc.getPreparedStatement(pskey);
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(pskey, " SELECT *  FROM " + provider.getPrefix()
						+ pmd.getTableName(provider) + " WHERE "
						+ pmd.getFieldName("CompanyId", provider) + "=?" + " AND "
						+ pmd.getFieldName("BatchId", provider) + "=?" + " AND "
						+ pmd.getFieldName("ParameterName", provider) + "=?");
			}
			prep.setString(1, key.getCompanyId());
			prep.setInt(2, key.getBatchId());
			prep.setString(3, key.getParameterName());
			prep.executeQuery();
			rs = prep.getResultSet();
			// Calling next both checks for a match and leaves the returned set on that row;
			// callers must read it before calling next again.
			if (rs.next() == false)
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

	public TransactionBatchParameter getCachedObjectByPrimaryKey(TransactionBatchParameterPK key)
			throws Exception
	{
		// With no cache configured, every lookup falls through to the database.
		Cache cache = DBPersistenceManager.getCache();
		if (cache == null)
		{
			return null;
		}
		// The cache key is the fixed prefix, the database id and the three key fields, each key
		// field after a NUL character, which no key column can hold. For example company "AB",
		// batch 12 and parameter "X" on database id 3 give "725079751_3", "AB", "12" and "X" joined
		// by NUL characters. getBusinessObject must build the key in exactly the same way, or the
		// cache lookups will not match.
		Object o = cache.get(new String("725079751_" + dbd.getDBId() + "\0" + key.getCompanyId()
				+ "\0" + key.getBatchId() + "\0" + key.getParameterName()));
		return (TransactionBatchParameter) o;
	}

	public ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}

	/**
	 * General update
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET "
					+ QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd,
							provider);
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
	 * General delete
	 */
	public int generalDelete(String whereClause) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try
		{
			// The where clause is written in object terms and translated to column names for this
			// provider; the result is the number of deleted rows.
			String delete = "DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider)
					+ " WHERE " + QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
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
	 * General executionmethod, searching for the first object, which satisfies the Query
	 */
	public TransactionBatchParameter getFirstObject(Query query) throws Exception
	{
		if (query == null)
		{
			// A null query is replaced by a default one from QueryFactory.
			query = QueryFactory.create();
		}
		int prevMax = query.getMaxObjects();
		// The limit is forced to one row for this call and restored in finally, so the caller's
		// query keeps its own limit afterwards.
		query.setMaxObjects(1);
		try
		{
			return (TransactionBatchParameter) ((QueryImplementation) query).execute(this,
					(short) 0);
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

	/**
	 * General executionmethod, returning a Collection with all objects which satisfy the Query
	 */
	public Collection getCollection(Query query) throws Exception
	{
		if (query == null)
		{
			// A null query is replaced by a default query from QueryFactory built for this
			// manager.
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Each public execution method passes its own mode code, and the result is cast to the
		// matching type, so the code and the cast must stay paired.
		return (Collection) queryImpl.execute(this, (short) -1);
	}

	/**
	 * General executionmethod, returning a LIstIterator with all objects which satisfy the Query
	 */
	public ListIterator getListIterator(Query query) throws Exception
	{
		if (query == null)
		{
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2);
	}

	/**
	 * General executionmethod, returning a (full) XML Document with all objects which satisfy the
	 * Query
	 */
	public Document getDocument(Query query) throws Exception
	{
		if (query == null)
		{
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (Document) queryImpl.execute(this, (short) -3);
	}

	/**
	 * General executionmethod, returning a (full) XML DocumentFragment with all objects which
	 * satisfy the Query
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception
	{
		if (query == null)
		{
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}

	/**
	 * General executionmethod, returning an ArrayList with DocumentFragment each representing a
	 * BusinessObject, which satisfies Query
	 */
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception
	{
		if (query == null)
		{
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ArrayList) queryImpl.execute(this, (short) -5);
	}

	protected Collection getCollection(ResultSet rs) throws Exception
	{
		// Reads from the current cursor position to the end; each row goes through
		// getBusinessObject, so cached instances are reused.
		Collection result = new ArrayListImpl();
		while (rs.next())
		{
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	protected Document getDocument(ResultSet resultSet) throws Exception
	{
		// Creates a new document whose root element is "data", with one
		// "transactionbatchparameter" child per row.
		Document document = domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception
	{
		// The fragment belongs to a new "data" document but is not attached to it, so callers can
		// import or append it elsewhere.
		Document document = domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		Document document = domImplementation.createDocument("", "data", null);
		DocumentFragment documentFragment;
		ArrayList arrayList = new ArrayListImpl();
		while (resultSet.next())
		{
			// Each row gets its own fragment, all owned by the same document, so they can be used
			// together.
			documentFragment = document.createDocumentFragment();
			Node rec = documentFragment
					.appendChild(document.createElement("transactionbatchparameter"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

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

	protected Object getBusinessObject(ResultSet rs) throws Exception
	{
		Cache cache = DBPersistenceManager.getCache();
		Object o;
		if (cache != null)
		{
			ConnectionProvider provider = getConnectionProvider();
			// This key must match the one built in getCachedObjectByPrimaryKey. The batch id comes
			// from getObject here but from an int there, so both must print the same way; for
			// example 12 gives "12" in both.
			o = cache
					.get(new String(
							"725079751_"
									+ dbd.getDBId()
									+ "\0" + rs.getObject(pmd.getFieldName("CompanyId", provider))
									+ "\0" + rs.getObject(pmd.getFieldName("BatchId", provider))
									+ "\0" + rs.getObject(pmd.getFieldName("ParameterName", provider))));
			if (o != null)
			{
				return o;
			}
		}
		// On a miss, or when there is no cache, a new object is built from the current row and its
		// value after DBPersistenceManager.cache is returned.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private Object createBusinessObject(ResultSet rs) throws Exception
	{
		// The object reads its fields from the row the cursor is on; the cursor is not moved here.
		return new TransactionBatchParameter_Impl(dbd, rs);
	}

	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider)
			throws Exception
	{
		Document doc = root.getOwnerDocument();
		while (rs.next())
		{
			Node rec = root.appendChild(doc.createElement("transactionbatchparameter"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider)
			throws Exception
	{
		// Values are trimmed, and a null or blank value adds no element at all. For example,
		// company id "  AB " becomes a companyid element holding CDATA "AB".
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;
		if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null
				&& (s = s.trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
		}
		// The batch id is read as an object so that a null column can be told apart from zero;
		// zero still gives "0" and is written as plain text, since it needs no CDATA.
		if ((o = rs.getObject(pmd.getFieldName("BatchId", provider))) != null
				&& (s = String.valueOf(o).trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("batchid")).appendChild(doc.createTextNode(s));
		}
		if ((s = rs.getString(pmd.getFieldName("ParameterName", provider))) != null
				&& (s = s.trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("parametername")).appendChild(
					doc.createCDATASection(s));
		}
		// parameterValue is written only to XML here and is not part of the key.
		if ((s = rs.getString(pmd.getFieldName("ParameterValue", provider))) != null
				&& (s = s.trim()).length() > 0)
		{
			rec.appendChild(doc.createElement("parametervalue")).appendChild(
					doc.createCDATASection(s));
		}
	}

	public nl.quarara.vegas.ExecutableQuery getExecutableQuery()
	{
		return nl.quarara.jsql.QueryFactory.create(this);
	}

	/**
	 * Names of the key fields.
	 */
	static final String[] keys =
	{
			"companyId", "batchId", "parameterName"
	};

	public String[] getKeyNames()
	{
		// Returns the shared static array itself, so changes to it affect every caller.
		return keys;
	}

	/**
	 * Metadata of the attributes of the BusinessObject.
	 */
	static final nl.quarara.vegas.meta.AttributeMeta[] attributes =
	{
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("companyId", "txt-company-id",
					"txt-company-id-short", "txt-company-id-description", "text", String.class, 7,
					0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("batchId", "txt-batch-id",
					"txt-batch-id-short", "txt-batch-id-description", "number", int.class, 9, 0,
					"0", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("parameterName", "txt-parameter-name",
					"txt-parameter-name-short", "txt-parameter-name-description", "text",
					String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("parameterValue", "txt-parameter-value",
					"txt-parameter-value-short", "txt-parameter-value-description", "text",
					String.class, 30, 0, null, "false", "false", "", "", false, false, null, null)
	};

	public nl.quarara.vegas.meta.AttributeMeta[] getAttributes()
	{
		return attributes;
	}

	/**
	 * Returns the Class of the businessobject
	 */
	public Class getClassType()
	{
		// Returns the interface type rather than the implementation class.
		return nl.quarara.fac.db.TransactionBatchParameter.class;
	}

	/**
	 * Returns the attribute used (default) as name for controls
	 */
	public String getNameField()
	{
		// Both the name field and the description field use parameterName.
		return "parameterName";
	}

	/**
	 * Returns the attribute used (default) as description for controls
	 */
	public String getDescriptionField()
	{
		return "parameterName";
	}

	public String getTextKey()
	{
		// These values are text keys rather than display text.
		return "txt-transaction-batch-parameter";
	}

	public String getTextKeyShort()
	{
		return "txt-transaction-batch-parameter-short";
	}

	public String getTextKeyDescription()
	{
		return "txt-transaction-batch-parameter-description";
	}

	public nl.quarara.vegas.meta.AttributeMeta getAttribute(String name)
	{
		// Matches names exactly, including case, by a linear search over the four entries; an
		// unknown or null name gives null.
		if (attributes != null && name != null)
		{
			for (int i = 0; i < attributes.length; i++)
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
