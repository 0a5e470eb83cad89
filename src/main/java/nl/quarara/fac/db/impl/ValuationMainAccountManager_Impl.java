package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.db.ValuationMainAccountDataBean;
import nl.quarara.fac.db.ValuationMainAccountManager;
import nl.quarara.fac.db.ValuationMainAccountPK;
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

public class ValuationMainAccountManager_Impl extends BusinessObjectManager implements ValuationMainAccountManager {

	// Constants ------------------------------------------------------------
	private static final String APPLICATION = "fac";

	// Attributes -----------------------------------------------------------
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();
	private static PersistenceMetaData pmd = PersistenceMetaDataValuationMainAccount.getInstance();
	private static Hashtable instances = new Hashtable();

	// Associations ---------------------------------------------------------
	private DBData dbd;

	// Operations -----------------------------------------------------------
	private ValuationMainAccountManager_Impl(DBData dbData) {
		dbd = dbData;
	}

	/**
	 * Returns an instance of the Manager assigned to the default DBData, as configured for the application. <br>
	 * 
	 * @return an instance of the ValuationMainAccountManager, assigned to the default DBData
	 */
	public static ValuationMainAccountManager getInstance() {
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Returns an instance of the Manager assigned to the given DBData. <br>
	 * 
	 * @return an instance of the ValuationMainAccountManager
	 * @param dbd
	 *            the DBData to be assigned the Manager
	 */
	public static ValuationMainAccountManager getInstance(DBData dbd) {
		// A null DBData is rejected because it is used as the key of the instances table.
		if (dbd == null) {
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		}

		ValuationMainAccountManager_Impl inst = null;
		// There is one manager per DBData. Later calls with an equal DBData return the same
		// instance.
		inst = (ValuationMainAccountManager_Impl) instances.get(dbd);
		if (inst == null) { // not already instantiated
			// initialize new instance
			inst = new ValuationMainAccountManager_Impl(dbd);
			// store instance in Hashmap
			instances.put(dbd, inst);
		}
		return inst;
	}

	/**
	 * Returns a reference to the DBData object assigned to this Manager.
	 * 
	 * @return the DBData assigned to this Manager
	 * @see nl.quarara.jsql.DBData
	 */
	public DBData getDBData() {
		return dbd;
	}

	/**
	 * Creates, makes persistent and returns a new ValuationMainAccount.
	 * 
	 * @return the new ValuationMainAccount
	 * @param bean
	 *            the ValuationMainAccountDataBean containing the object data
	 * @see nl.quarara.fac.db.ValuationMainAccountDataBean
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public ValuationMainAccount create(ValuationMainAccountDataBean bean) throws Exception {
		ValuationMainAccount_Impl impl = new ValuationMainAccount_Impl(dbd, bean);
		// assureStorage is what makes the new object persistent. Without it the object exists only
		// in memory.
		impl.assureStorage();
		return impl;
	}

	/**
	 * Creates, makes persistent and returns a new ValuationMainAccount.
	 * 
	 * @return the new ValuationMainAccount
	 * @param _companyId
	 *            is the companyId of the new ValuationMainAccount
	 * @param _cora
	 *            is the cora of the new ValuationMainAccount
	 * @param _assetId
	 *            is the assetId of the new ValuationMainAccount
	 * @param _accountingPrinciple
	 *            is the accountingPrinciple of the new ValuationMainAccount
	 * @param _bookYearFrom
	 *            is the bookYearFrom of the new ValuationMainAccount
	 * @param _periodFrom
	 *            is the periodFrom of the new ValuationMainAccount
	 * @see nl.quarara.fac.db.ValuationMainAccount
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public ValuationMainAccount create(String _companyId, String _cora, String _assetId, int _accountingPrinciple, int _bookYearFrom, int _periodFrom) throws Exception {
		ValuationMainAccount_Impl obj = new ValuationMainAccount_Impl(dbd, _companyId, _cora, _assetId, _accountingPrinciple, _bookYearFrom, _periodFrom);
		obj.assureStorage();
		return obj;
	}

	private ValuationMainAccountPK getPK(ResultSet rs) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// The return value is ignored. The call is made before pmd.getFieldName is used with this
		// provider, as in every method here that maps field names.
		provider.getDBMapping();
		ValuationMainAccountPK inst = new ValuationMainAccountPK();
		// Column names come from the persistence metadata for this provider, so they can differ
		// per database mapping.
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
		inst.setCora(rs.getString(pmd.getFieldName("Cora", provider)));
		inst.setAssetId(rs.getString(pmd.getFieldName("AssetId", provider)));
		inst.setAccountingPrinciple(rs.getInt(pmd.getFieldName("AccountingPrinciple", provider)));
		inst.setBookYearFrom(rs.getInt(pmd.getFieldName("BookYearFrom", provider)));
		inst.setPeriodFrom(rs.getInt(pmd.getFieldName("PeriodFrom", provider)));
		return inst;
	}

	/**
	 * Attempts to find and return a ValuationMainAccount with the primary key referring to the supplied arguments. If no object is found, a
	 * new ValuationMainAccount object is created and returned.
	 * 
	 * @return the ValuationMainAccount with the primary key as supplied in the argument
	 * @param key
	 *            the primary key object to be used for looking for an object
	 * @see nl.quarara.fac.db.ValuationMainAccount
	 * @see nl.quarara.fac.db.ValuationMainAccountPK
	 * @exception java.lang.Exception
	 *                if a findByPrimaryKey(pk) fails for reasons other than FinderException.
	 */
	public ValuationMainAccount findOrCreate(ValuationMainAccountPK key) throws Exception {
		ValuationMainAccount obj;
		try {
			// findByPrimaryKey signals a missing row with FinderException, which is the only case
			// that leads to creation. Any other exception propagates and nothing is created.
			obj = findByPrimaryKey(key);
		} catch (FinderException e) {
			// The new record is built from the six key fields alone. All other fields are left at
			// the defaults the constructor gives them.
			obj = create(key.getCompanyId(), key.getCora(), key.getAssetId(), key.getAccountingPrinciple(), key.getBookYearFrom(), key.getPeriodFrom());
		}
		return obj;
	}

	/**
	 * Creates and makes persistent a ValuationMainAccount, but returns nothing.
	 * 
	 * @param inst
	 *            the ValuationMainAccountDataBean containing the object data
	 * @see nl.quarara.fac.db.ValuationMainAccount
	 * @see nl.quarara.fac.db.ValuationMainAccountDataBean
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public void add(ValuationMainAccountDataBean inst) throws Exception {
		ValuationMainAccount_Impl impl = new ValuationMainAccount_Impl(dbd, inst);
		impl.assureStorage();
	}

	/**
	 * Removes a ValuationMainAccount with the given key from persistent storage
	 * 
	 * @param key
	 *            is the primary key of the ValuationMainAccount to be removed
	 * @exception java.lang.Exception
	 *                if the key is not found or the removal fails
	 */
	public void removeByPrimaryKey(ValuationMainAccountPK key) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		ValuationMainAccount cachedObject;
		// The cache is looked up before deleting so that a cached copy can be evicted once the row
		// is gone. Otherwise later findByPrimaryKey calls would still return the deleted object.
		cachedObject = getCachedObjectByPrimaryKey(key);
		DBConnection dbc;
		// Inside an AtomicDBTransaction the delete has to run on the transaction's update
		// connection so it commits or rolls back with the rest of the transaction. The cached
		// object, which may be null, is passed so the transaction can tie the connection to it.
		if (provider instanceof AtomicDBTransaction) {
			// Updatable connection required
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
		} else {
			// Simple connection may be used
			dbc = provider.getConnection();
		}
		String pskey = "nl.quarara.fac.db.ValuationMainAccount.removeByPrimaryKey";
		try {
			// Prepared statements are cached on the connection under pskey. The SQL is only built
			// the first time this connection sees the key, so the text is fixed by the first call
			// on that connection.
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey, " DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE "

						+ pmd.getFieldName("CompanyId", provider) + "=?" + " AND " + pmd.getFieldName("Cora", provider) + "=?" + " AND " + pmd.getFieldName("AssetId", provider)
						+ "=?" + " AND " + pmd.getFieldName("AccountingPrinciple", provider) + "=?" + " AND " + pmd.getFieldName("BookYearFrom", provider) + "=?" + " AND "
						+ pmd.getFieldName("PeriodFrom", provider) + "=?");
			}

			// The parameter order must match the WHERE clause order: companyId, cora, assetId,
			// accountingPrinciple, bookYearFrom, periodFrom.
			prep.setString(1, key.getCompanyId());
			prep.setString(2, key.getCora());
			prep.setString(3, key.getAssetId());
			prep.setInt(4, key.getAccountingPrinciple());
			prep.setInt(5, key.getBookYearFrom());
			prep.setInt(6, key.getPeriodFrom());

			int x = prep.executeUpdate();
			// No row deleted means the key did not exist. That is reported as RemoveException, and
			// the cache is then left untouched.
			if (x == 0) {
				throw new RemoveException("Key not found");
			}

			// If the object is in cache: remove it!
			if (cachedObject != null) {
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		} catch (SQLException e) {
			// JSQLException is a subclass of SQLException that is not logged here. Every
			// SQLException is still rethrown.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			// The connection is returned on every path, including failures.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Retrieves a ValuationMainAccount with a certain primary key from persistent storage.
	 * 
	 * @return the ValuationMainAccount with the given primary key
	 * @throws nl.quarara.jsql.exception.FinderException
	 *             if no such object can be found
	 * @param key
	 *            is the primary key of the desired ValuationMainAccount
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public synchronized ValuationMainAccount findByPrimaryKey(ValuationMainAccountPK key) throws Exception {
		// A cache hit is served without touching the database.
		ValuationMainAccount valuationMainAccount = getCachedObjectByPrimaryKey(key);

		if (valuationMainAccount != null) {
			return valuationMainAccount;
		}

		ResultSet rs = null;
		try {
			rs = getResultSet(key);
			// getBusinessObject reads the current row. getResultSet has already moved the cursor
			// onto it with next().
			return (ValuationMainAccount) getBusinessObject(rs);
		} finally {
			// The result set is closed even when building the object fails. A close error is only
			// logged, so it does not hide the outcome.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					Log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Retrieves a ValuationMainAccount with a certain primary key from persistent storage.
	 * 
	 * @return the ResultSet of the given primary key
	 * @param key
	 *            is the primary key of the desired ValuationMainAccount
	 * @exception java.lang.Exception
	 *                of any type
	 */

	public ResultSet getResultSet(ValuationMainAccountPK key) throws Exception {
		ResultSet rs = null;

		String pskey = "nl.quarara.fac.db.ValuationMainAccount.findByPrimaryKey1";
		Object inst = null;

		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		DBConnection dbc = provider.getConnection();

		try {

			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey, " SELECT * " + " FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE "

						+ pmd.getFieldName("CompanyId", provider) + "=?" + " AND " + pmd.getFieldName("Cora", provider) + "=?" + " AND " + pmd.getFieldName("AssetId", provider)
						+ "=?" + " AND " + pmd.getFieldName("AccountingPrinciple", provider) + "=?" + " AND " + pmd.getFieldName("BookYearFrom", provider) + "=?" + " AND "
						+ pmd.getFieldName("PeriodFrom", provider) + "=?");
			}

			prep.setString(1, key.getCompanyId());
			prep.setString(2, key.getCora());
			prep.setString(3, key.getAssetId());
			prep.setInt(4, key.getAccountingPrinciple());
			prep.setInt(5, key.getBookYearFrom());
			prep.setInt(6, key.getPeriodFrom());

			prep.executeQuery();
			rs = prep.getResultSet();
			// The cursor is left on the first matching row when this method returns. An empty
			// result is reported as FinderException, which findOrCreate relies on.
			if (!rs.next()) {
				throw new FinderException("Key not found");
			}

		} catch (SQLException e) {
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
		// The returned ResultSet is positioned on the matching row. Callers must read it without
		// calling next() first, and must close it.
		return rs;
	}

	/**
	 * Retrieves a ValuationMainAccount with a certain primary key from the cache.
	 * 
	 * @return the cached ValuationMainAccount with the given primary key, or null if it is not cached
	 * @param key
	 *            is the primary key of the desired ValuationMainAccount
	 * @exception java.lang.Exception
	 *                of any type
	 */

	public ValuationMainAccount getCachedObjectByPrimaryKey(ValuationMainAccountPK key) throws Exception {
		Cache cache = DBPersistenceManager.getCache();
		// With caching disabled this always reports a miss, so callers fall back to the database.
		if (cache == null) {
			return null;
		}

		// The key string is the numeric prefix, an underscore, the DBData id and the six key
		// values, each after a NUL character, which no key column can hold. For example, DB id
		// "A", company "01", cora "C", asset "X1", principle 1, year 2020, period 3 give
		// "711536249_A", "01", "C", "X1", "1", "2020" and "3" joined by NUL characters. The prefix
		// keeps these keys apart from keys of other types held in the shared cache, and the DB id
		// keeps equal keys in different databases apart.
		Object o = cache.get(new String(new StringBuilder("" + 711536249 + "_").append(dbd.getDBId()).append("\0").append(key.getCompanyId()).append("\0").append(key.getCora()).append("\0").append(key.getAssetId())
				.append("\0").append(key.getAccountingPrinciple()).append("\0").append(key.getBookYearFrom()).append("\0").append(key.getPeriodFrom()).toString()));

		return (ValuationMainAccount) o;
	}

	@Override
	public ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	@Override
	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	/**
	 * Changes the values of objects in persistent store using the supplied SQL string. This is typically used if it is necessary to update a
	 * huge number of objects at once.
	 * 
	 * @return the number of records that have been updated
	 * @param setClause
	 *            the statement referring to the new values of the object attributes
	 * @param whereClause
	 *            the statement describing the record or result set to be updated
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();

		try {
			// Both clauses are passed through QueryTranslator with the WHERE keyword joined in, so
			// they use object attribute names that are mapped to columns here. The text of the
			// clauses goes into the SQL as given.
			String update = "UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET " + QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider);
			// The value returned is the driver's count of updated rows. Cached objects are not
			// refreshed by this call.
			return dbc.executeUpdate(update);
		} catch (SQLException e) {
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Deletes all objects from persistent store that meet the supplied SQL criteria. This is typically used if it is necessary to delete a huge
	 * number of objects at once.
	 * 
	 * @return the number of records that have been deleted
	 * @param whereClause
	 *            the statement describing the record or records to be deleted
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public int generalDelete(String whereClause) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();

		try {
			// An empty or always-true whereClause deletes every row of the table. Rows removed
			// this way are not evicted from the cache here.
			String delete = "DELETE FROM " + provider.getPrefix() + pmd.getTableName(provider) + " WHERE " + QueryTranslator.translateObjectQuery(whereClause, pmd, provider);
			return dbc.executeUpdate(delete);
		} catch (SQLException e) {
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Is used to fetch the ValuationMainAccount object matching the {@link nl.quarara.jsql.Query} object that is supplied.
	 * 
	 * @return the first object instance matching the query object
	 * @param query
	 *            contains query predicates for the object searched for
	 * @see nl.quarara.jsql.Query
	 * @see nl.quarara.jsql.QueryFactory
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public ValuationMainAccount getFirstObject(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create();
		}

		int prevMax = query.getMaxObjects();
		// The limit is forced to 1 so only the first match is fetched. The finally block puts the
		// caller's limit back, so a Query object passed in is left as it was, even when execute
		// throws.
		query.setMaxObjects(1);
		try {
			// A query type of 0 asks the query for a single object. The cast relies on that.
			return (ValuationMainAccount) ((QueryImplementation) query).execute(this, (short) 0);
		} catch (Exception e) {
			throw e;
		} finally {
			// This restores the limit on both success and failure, because the caller may reuse
			// the same Query.
			query.setMaxObjects(prevMax);
		}
	}

	/**
	 * Is used to fetch the ValuationMainAccount objects matching the {@link nl.quarara.jsql.Query} object that is supplied.
	 * 
	 * @return a collection containing the object instances matching the query object
	 * @param query
	 *            contains query predicates for the objects searched for
	 * @see nl.quarara.jsql.Query
	 * @see nl.quarara.jsql.QueryFactory
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public Collection getCollection(Query query) throws Exception {
		if (query == null) {
			// With no query given, a query over all records of this type is made, capped at 1000
			// objects, so a null argument never loads the whole table.
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Type -1 makes the query produce a Collection. Types -2 to -5 in the methods below select
		// a ListIterator, a Document, a DocumentFragment and an ArrayList of fragments. Each cast
		// must match its code.
		return (Collection) queryImpl.execute(this, (short) -1);
	}

	/**
	 * Is used to fetch the ValuationMainAccount object matching the {@link nl.quarara.jsql.Query} object that is supplied.
	 * 
	 * @return a list iterator containing the object instances matching the query object
	 * @param query
	 *            contains query predicates for the objects searched for
	 * @see nl.quarara.jsql.Query
	 * @see nl.quarara.jsql.QueryFactory
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public ListIterator getListIterator(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2);
	}

	/**
	 * Is used to fetch XML DOM Document containing the ValuationMainAccount objects matching the {@link nl.quarara.jsql.Query} object that is
	 * supplied.
	 * 
	 * @return XML DOM document containing the query result
	 * @param query
	 *            contains query predicates for the object searched for
	 * @see nl.quarara.jsql.Query
	 * @see nl.quarara.jsql.QueryFactory
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public Document getDocument(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (Document) queryImpl.execute(this, (short) -3);
	}

	/**
	 * Is used to fetch XML DOM DocumentFragment containing the ValuationMainAccount objects matching the {@link nl.quarara.jsql.Query} object that
	 * is supplied.
	 * 
	 * @return XML DOM DocumentFragment containing the query result
	 * @param query
	 *            contains query predicates for the object searched for
	 * @see nl.quarara.jsql.Query
	 * @see nl.quarara.jsql.QueryFactory
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}

	/**
	 * Is used to fetch an ArrayList containing XML DOM DocumentFragments containing ValuationMainAccount objects matching the
	 * {@link nl.quarara.jsql.Query} object that is supplied.
	 * 
	 * @return ArrayList containing XML DOM DocumentFragments containing the query result
	 * @param query
	 *            contains query predicates for the object searched for
	 * @see nl.quarara.jsql.Query
	 * @see nl.quarara.jsql.QueryFactory
	 * @exception java.lang.Exception
	 *                of any type
	 */
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		return (ArrayList) queryImpl.execute(this, (short) -5);
	}

	@Override
	protected Collection getCollection(ResultSet rs) throws Exception {
		ArrayList result = new ArrayListImpl();
		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	@Override
	protected Document getDocument(ResultSet resultSet) throws Exception {
		// Each matching row becomes a "valuationmainaccount" element under a root element named
		// "data".
		Document document = domImplementation.createDocument("", "data", null);
		Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	@Override
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
		Document document = domImplementation.createDocument("", "data", null);
		// The fragment belongs to a new "data" document, but only the fragment is returned, not
		// the document.
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	@Override
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		while (resultSet.next()) {
			// Each row gets its own fragment. All of them share one owner document, so they can be
			// moved into that document together.
			DocumentFragment documentFragment = document.createDocumentFragment();
			Node rec = documentFragment.appendChild(document.createElement("valuationmainaccount"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	@Override
	protected ListIterator getListIterator(ResultSet rs) throws Exception {
		ListIterator result = new ListIteratorImpl();

		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		((ListIteratorImpl) result).pointer = 0;

		return result;
	}

	@Override
	protected Object getBusinessObject(ResultSet rs) throws Exception {

		Object o;
		Cache cache = DBPersistenceManager.getCache();
		if (cache != null) {
			ConnectionProvider provider = getConnectionProvider();
			// The cache key is built exactly as in getCachedObjectByPrimaryKey: the same numeric
			// prefix, an underscore, the DBData id, then the six key columns in the same order.
			// Both builders must change together, or rows read here will never hit entries cached
			// by key lookups and duplicates of one record can end up in the cache.
			o = cache
					.get(new String(new StringBuilder("" + 711536249 + "_").append(dbd.getDBId()).append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider))).append("\0").append(
							rs.getObject(pmd.getFieldName("Cora", provider))).append("\0").append(rs.getObject(pmd.getFieldName("AssetId", provider))).append("\0").append(
							rs.getObject(pmd.getFieldName("AccountingPrinciple", provider))).append("\0").append(rs.getObject(pmd.getFieldName("BookYearFrom", provider))).append("\0").append(
							rs.getObject(pmd.getFieldName("PeriodFrom", provider))).toString()));

			if (o != null) {
				return o;
			}
		}
		// The object is only built from the row on a cache miss. The result of
		// DBPersistenceManager.cache is returned instead of the new object, so callers get
		// whatever instance the cache hands back for this key.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private Object createBusinessObject(ResultSet rs) throws Exception {
		return new ValuationMainAccount_Impl(dbd, rs);
	}

	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
		Document doc = root.getOwnerDocument();
		Node rec;
		while (rs.next()) {
			rec = root.appendChild(doc.createElement("valuationmainaccount"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * This is static so other code can write rows of this table into XML without a manager
	 * instance. The metadata is shared by all instances anyway.
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
		provider.getDBMapping();
		Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;

		// Text values are trimmed, and null or blank values produce no element at all. A consumer
		// therefore cannot tell a missing field from an empty one. Text goes into CDATA sections
		// so markup characters need no escaping.
		if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("Cora", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("cora")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("AssetId", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("assetid")).appendChild(doc.createCDATASection(s));
		}

		// Numeric columns are read as objects so that SQL NULL gives no element instead of a 0.
		// Their values are written as plain text nodes.
		if ((o = rs.getObject(pmd.getFieldName("AccountingPrinciple", provider))) != null && ((s = String.valueOf(o).trim()).length() > 0)) {
			rec.appendChild(doc.createElement("accountingprinciple")).appendChild(doc.createTextNode(s));
		}

		if ((o = rs.getObject(pmd.getFieldName("BookYearFrom", provider))) != null && ((s = String.valueOf(o).trim()).length() > 0)) {
			rec.appendChild(doc.createElement("bookyearfrom")).appendChild(doc.createTextNode(s));
		}

		if ((o = rs.getObject(pmd.getFieldName("PeriodFrom", provider))) != null && ((s = String.valueOf(o).trim()).length() > 0)) {
			rec.appendChild(doc.createElement("periodfrom")).appendChild(doc.createTextNode(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId1", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid1")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId2", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid2")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId3", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid3")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId4", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid4")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId5", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid5")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId6", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid6")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId7", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid7")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId8", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid8")).appendChild(doc.createCDATASection(s));
		}

		if ((s = rs.getString(pmd.getFieldName("MainAccountId9", provider))) != null && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("mainaccountid9")).appendChild(doc.createCDATASection(s));
		}
	}

	// Metadata methods

	/**
	 * @return the ExecutableQuery for this class
	 */
	public ExecutableQuery getExecutableQuery() {
		return QueryFactory.create(this);
	}

	/**
	 * These are the primary key attributes, in the same order used by the key-based SQL and the
	 * cache key.
	 */
	static final String[] keys = { "companyId", "cora", "assetId", "accountingPrinciple", "bookYearFrom", "periodFrom" };

	public String[] getKeyNames() {
		return keys;
	}

	/**
	 * Each entry gives the attribute name, text keys, kind, Java type and length. The text lengths
	 * are 7, 1 and 10 for the key fields. The int fields have lengths 1, 4 and 2 and a default of
	 * "0". Entries are matched by name in getAttribute.
	 */
	static final AttributeMeta[] attributes = { 
		new FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("cora", "txt-cora", "txt-cora-short", "txt-cora-description", "text", String.class, 1, 0, null, "false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("assetId", "txt-asset-id", "txt-asset-id-short", "txt-asset-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null,
				null), 
		new FieldMetaImpl("accountingPrinciple", "txt-accounting-principle", "txt-accounting-principle-short", "txt-accounting-principle-description", "number", int.class, 1, 0, "0",
				"false", "false", "", "", false, false, null, null), 
		new FieldMetaImpl("bookYearFrom", "txt-book-year-from", "txt-book-year-from-short", "txt-book-year-from-description", "number", int.class, 4, 0, "0", "false", "false", "", "",
				false, false, null, null), 
		new FieldMetaImpl("periodFrom", "txt-period-from", "txt-period-from-short", "txt-period-from-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false,
				false, null, null), 
		new FieldMetaImpl("mainAccountId1", "txt-main-account-id1", "txt-main-account-id1-short", "txt-main-account-id1-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId2", "txt-main-account-id2", "txt-main-account-id2-short", "txt-main-account-id2-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId3", "txt-main-account-id3", "txt-main-account-id3-short", "txt-main-account-id3-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId4", "txt-main-account-id4", "txt-main-account-id4-short", "txt-main-account-id4-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId5", "txt-main-account-id5", "txt-main-account-id5-short", "txt-main-account-id5-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId6", "txt-main-account-id6", "txt-main-account-id6-short", "txt-main-account-id6-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId7", "txt-main-account-id7", "txt-main-account-id7-short", "txt-main-account-id7-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId8", "txt-main-account-id8", "txt-main-account-id8-short", "txt-main-account-id8-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null), 
		new FieldMetaImpl("mainAccountId9", "txt-main-account-id9", "txt-main-account-id9-short", "txt-main-account-id9-description", "text", String.class, 10, 0, null, "false", "false",
				"", "", false, false, null, null) 
	};

	public AttributeMeta[] getAttributes() {
		return attributes;
	}

	/**
	 * @return the Class-type of the business objects managed by this Manager
	 */
	public Class getClassType() {
		return ValuationMainAccount.class;
	}

	/**
	 * @return the name of the field which represents the name of this class
	 */
	public String getNameField() {
		// periodFrom serves as both the name field and the description field.
		return "periodFrom";
	}

	/**
	 * @return the name of the field which describes this class
	 */
	public String getDescriptionField() {
		return "periodFrom";
	}

	/**
	 * Returns the name of the Text key of this class
	 * 
	 * @return Text key of this class
	 */
	public String getTextKey() {
		return "txt-valuation-main-account";
	}

	/**
	 * Returns the name of the short Text key of this class
	 * 
	 * @return short Text key of this class
	 */
	public String getTextKeyShort() {
		return "txt-valuation-main-account-short";
	}

	/**
	 * Returns the name of the description Text key of this class
	 * 
	 * @return description Text key of this class
	 */
	public String getTextKeyDescription() {
		return "txt-valuation-main-account-description";
	}

	/**
	 * @return the attribute with the given name from the metadata information
	 * @param name
	 *            String
	 */
	public AttributeMeta getAttribute(String name) {
		// A null name returns null. Names are compared case-sensitively, and the first match in
		// array order is returned.
		if (attributes == null || name == null) {
			return null;
		}
		for (int i = 0; i < attributes.length; i++) {
			if (name.equals(attributes[i].getName())) {
				return attributes[i];
			}
		}
		return null;
	}
}
