/*
 * Stores and loads valuation rows keyed by company id, cora, asset id and accounting principle.
 * There is one manager per DBData, and it creates, finds, removes and bulk-updates rows. It also
 * turns query results into business objects, collections, list iterators or DOM trees. Key lookups
 * check the shared DBPersistenceManager cache first, and rows read from the database go through
 * getBusinessObject, so a row already cached comes back as the cached object. Table and column
 * names come from the PersistenceMetaData for the current ConnectionProvider plus its prefix, and
 * the static metadata arrays at the end describe the attributes and relations.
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

import nl.quarara.fac.db.InterestTableManagerFactory;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationDataBean;
import nl.quarara.fac.db.ValuationManager;
import nl.quarara.fac.db.ValuationPK;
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
 * The public query methods pass this manager and a short code to QueryImplementation.execute.
 * Going by the cast each caller applies, the codes give these results: 0 a single Valuation, -1 a
 * Collection, -2 a ListIterator, -3 a Document, -4 a DocumentFragment and -5 an ArrayList of
 * fragments.
 */
public class ValuationManager_Impl extends BusinessObjectManager
		implements ValuationManager {

	/**
	 * Application name whose default DBData the no-argument getInstance resolves.
	 */
	private static final String APPLICATION = "fac";

	/**
	 * Shared by every instance to create the fresh "data" documents that the XML result methods
	 * build on.
	 */
	private static DOMImplementation domImplementation =
			DBConfig.getDOMImplementation();

	private static AttributeAccessor generalAccessor = new AttributeAccessor();

	/**
	 * Read once when the class loads, so later changes to the debug setting do not reach this
	 * field.
	 */
	static private boolean verbose = Log.debug();

	/**
	 * Maps logical names such as "CompanyId", and the table, to the physical names for a given
	 * provider. It is static, so all managers share one logical mapping, while the physical names
	 * can differ per provider.
	 */
	static private PersistenceMetaData pmd =
			PersistenceMetaDataValuation.getInstance();

	/**
	 * Registry of managers with the DBData as key, so lookups depend on DBData's equals and
	 * hashCode.
	 */
	static private Hashtable instances = new Hashtable();

	/**
	 * Database this manager works on. It is handed to every Valuation_Impl built here and supplies
	 * the database id in cache keys.
	 */
	private DBData dbd;

	/**
	 * Private, so instances come only through getInstance and its registry.
	 */
	private ValuationManager_Impl(DBData dbData) {
		this.dbd = dbData;
	}

	public static ValuationManager getInstance() {
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Null is rejected before it reaches the Hashtable. A second call with an equal DBData returns
	 * the manager stored by the first call, so state tied to a manager is shared by all callers of
	 * that database.
	 */
	public static ValuationManager getInstance(DBData dbd) {
		if (dbd == null) {
			throw new IllegalArgumentException(
					"Tried to instantiate a Manager it DBData = null!");
		}
		ValuationManager_Impl inst = (ValuationManager_Impl)instances.get(dbd);
		if (inst == null) {
			inst = new ValuationManager_Impl(dbd);
			instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData() {
		return dbd;
	}

	/**
	 * The object is returned only after assureStorage completes. If that call throws, the
	 * exception propagates and the caller gets nothing.
	 */
	public Valuation create(ValuationDataBean bean) throws Exception {
		Valuation_Impl impl = new Valuation_Impl(dbd, bean);
		impl.assureStorage();
		return impl;
	}

	/**
	 * Only the four key fields are supplied, so every other attribute is whatever Valuation_Impl
	 * sets for a new object. Like the bean variant, it runs assureStorage before returning.
	 */
	public Valuation create(String _companyId, String _cora, String _assetId,
							int _accountingPrinciple) throws Exception {
		Valuation_Impl obj = new Valuation_Impl(dbd, _companyId, _cora,
												_assetId, _accountingPrinciple);
		obj.assureStorage();
		return obj;
	}

	/**
	 * Reads the four key columns from the row the ResultSet is positioned on, so the caller must
	 * already have called next. getDBMapping is called before any field name is resolved, as in
	 * every other method here.
	 */
	private ValuationPK getPK(ResultSet rs) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		ValuationPK inst = new ValuationPK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
		inst.setCora(rs.getString(pmd.getFieldName("Cora", provider)));
		inst.setAssetId(rs.getString(pmd.getFieldName("AssetId", provider)));
		inst.setAccountingPrinciple(rs.getInt(pmd.getFieldName("AccountingPrinciple",
																	provider)));
		return inst;
	}

	/**
	 * Only a FinderException leads to creation, using the same four key values. Any other failure,
	 * such as an SQL error, propagates unchanged.
	 */
	public Valuation findOrCreate(ValuationPK key) throws Exception {

		Valuation obj;
		try {
			obj = findByPrimaryKey(key);
		} catch (FinderException e) {
			obj = create(
					key.getCompanyId(), key.getCora(), key.getAssetId(),
					key.getAccountingPrinciple());
		}
		return obj;
	}

	/**
	 * Same storage path as create(ValuationDataBean), but the new object is not handed back.
	 */
	public void add(ValuationDataBean inst) throws Exception {
		Valuation_Impl impl = new Valuation_Impl(dbd, inst);
		impl.assureStorage();
	}

	/**
	 * Looks up the cached object first so it can be evicted after the delete. Inside an
	 * AtomicDBTransaction that object, which may be null when nothing is cached, also selects the
	 * update connection.
	 */
	public void removeByPrimaryKey(ValuationPK key) throws Exception {

		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		Valuation cachedObject = getCachedObjectByPrimaryKey(key);
		DBConnection dbc = null;
		// A transaction hands out a connection for this object, so the delete runs in that
		// transaction; otherwise a plain pooled connection is used.
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(
					(BusinessObject_Impl)cachedObject);
		} else {
			dbc = provider.getConnection();
		}
		// The prepared statement is kept on the connection under this key and reused, so the SQL
		// is only built the first time a connection sees it.
		String pskey = "nl.quarara.fac.db.Valuation.removeByPrimaryKey";
		try {
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			// Null means this connection has not prepared the delete yet. The SQL takes the
			// prefix, the table and the four key columns in the same order as parameters 1 to 4.
			// For example, with prefix "P." and table "T" it reads " DELETE FROM P.T WHERE a=? AND
			// b=? AND c=? AND d=?".
			if (prep == null) {
				prep = dbc.getPreparedStatement(
						pskey,
						new StringBuilder(" DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).
								append(" WHERE ").
								append(pmd.getFieldName("CompanyId", provider) ).append("=?").append(
								" AND ").append(pmd.getFieldName("Cora", provider) ).append("=?").append(
								" AND ").append(pmd.getFieldName("AssetId", provider) ).append("=?").append(
								" AND ").append(pmd.getFieldName("AccountingPrinciple", provider) ).append("=?").toString());
			}
			// The parameter positions must follow the column order used when the statement was
			// built, or the values would be compared with the wrong columns.
			prep.setString(1, key.getCompanyId());
			prep.setString(2, key.getCora());
			prep.setString(3, key.getAssetId());
			prep.setInt(4, key.getAccountingPrinciple());

			// x is the number of rows deleted. With zero a RemoveException is thrown and the cache
			// is left alone; otherwise a cached instance, if any, is evicted so later finds do not
			// return the removed object.
			int x = prep.executeUpdate();
			if (x == 0) {
				throw new RemoveException("Key not found");
			}
			else if (cachedObject != null) {
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		} catch (SQLException e) {
			// A JSQLException is rethrown without being logged here; any other SQLException is
			// logged first. Both reach the caller.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			// The connection goes back to the provider even when RemoveException or an SQL error
			// leaves the try block.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Synchronized on the manager, so two threads looking up the same uncached key through this
	 * method do not both build and cache a new object at once. A cache hit skips the database
	 * entirely.
	 */
	public synchronized Valuation findByPrimaryKey(ValuationPK key) throws Exception {
		Valuation valuation = getCachedObjectByPrimaryKey(key);
		if (valuation != null) {
			return valuation;
		}
		ResultSet rs = null;
		try {
			// getResultSet throws FinderException when no row matches, which is the signal
			// findOrCreate depends on. On success the ResultSet is already on the matching row, so
			// getBusinessObject reads it without calling next.
			rs = getResultSet(key);
			return (Valuation)getBusinessObject(rs);
		} finally {
			// An error on close is only logged, so it never replaces the returned object or the
			// exception already in flight.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception closeException) {
					Log.error(closeException.getMessage());
				}
			}
		}
	}

	/**
	 * Returns a ResultSet already advanced to the first matching row, or throws FinderException
	 * when there is none. The caller owns the ResultSet and must close it, as findByPrimaryKey
	 * does.
	 */
	public ResultSet getResultSet(ValuationPK key) throws Exception {
		ResultSet rs = null;
		DBConnection dbc = null;
		// Uses a key different from the delete statement's, so both prepared statements can live
		// on the same connection.
		String pskey = "nl.quarara.fac.db.Valuation.findByPrimaryKey1";
		Object inst = null;
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		dbc = provider.getConnection();
		try {
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			// Built the same way as the delete, with the four key columns in parameter order 1 to
			// 4.
			if (prep == null) {
				prep = dbc.getPreparedStatement(
						pskey,
						new StringBuilder(" SELECT *  FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).
								append(" WHERE ").
								append(pmd.getFieldName("CompanyId", provider) ).append("=?").append(
								" AND ").append(pmd.getFieldName("Cora", provider) ).append("=?").append(
								" AND ").append(pmd.getFieldName("AssetId", provider) ).append("=?").append(
								" AND ").append(pmd.getFieldName("AccountingPrinciple", provider) ).append("=?").toString());
			}
			prep.setString(1, key.getCompanyId());
			prep.setString(2, key.getCora());
			prep.setString(3, key.getAssetId());
			prep.setInt(4, key.getAccountingPrinciple());

			prep.executeQuery();
			rs = prep.getResultSet();
			// The first next both checks that a row exists and positions the cursor on it for the
			// caller.
			if (!rs.next()) {
				throw new FinderException("Key not found");
			}
		} catch (SQLException e) {
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		}
		finally {
			provider.returnConnection(dbc);
		}
		return rs;
	}

	/**
	 * Never touches the database. Null means either that caching is switched off or that no object
	 * is cached under this key, and callers such as findByPrimaryKey then read from the database.
	 */
	public Valuation getCachedObjectByPrimaryKey(ValuationPK key) throws Exception {
		Cache cache = DBPersistenceManager.getCache();
		if (cache == null) {
			return null;
		}
		// The cache key is the fixed prefix, the database id and the four key fields, each after a
		// NUL character, which no key column can hold, in the order company, cora, asset,
		// accounting principle. getBusinessObject builds the same key from result-set columns, so
		// the two must stay identical or cached objects are never found.
		java.lang.Object o = cache.get(new String(new StringBuilder().append( "-1103548229_").append(
				dbd.getDBId() ).append("\0").append(key.getCompanyId()).append("\0").append(key.getCora()).append("\0").append(key.getAssetId()).append("\0").append(key.getAccountingPrinciple()).toString()));
		// Whatever is stored under this key is cast to Valuation, so only Valuation objects may be
		// cached under keys of this form.
		return (Valuation)o;
	}

	/**
	 * The provider is fetched from DBPersistenceManager on every call rather than stored, so each
	 * operation uses whatever provider is current for dbd.
	 */
	public ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	/**
	 * The set and where clauses are written in object-query terms. They are joined with " WHERE "
	 * and translated as one string into column names. For example, setClause "x = 1" and
	 * whereClause "y = 2" reach the translator as "x = 1 WHERE y = 2". Cached objects are not
	 * touched by this method.
	 */
	public int generalUpdate(String setClause, String whereClause) throws
			Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try {
			String update =
					new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).
							append(" SET ").
							append(QueryTranslator.translateObjectQuery(setClause + " WHERE " + whereClause, pmd, provider)).toString();
			// Runs as a plain statement rather than a cached prepared one, and returns the number
			// of rows changed.
			return dbc.executeUpdate(update);
		}
		catch (SQLException e) {
			// Unlike the key-based methods, every SQLException is logged here before being
			// rethrown.
			Log.error(e.getMessage());
			throw e;
		}
		finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * The where clause is translated like generalUpdate's and the affected row count is returned.
	 * Cached instances of deleted rows stay in the cache, since this method does not touch it.
	 */
	public int generalDelete(String whereClause) throws
			Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = provider.getConnection();
		try {
			String delete =
					new StringBuilder("DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).
							append(" WHERE ").
							append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
			return dbc.executeUpdate(delete);
		}
		catch (SQLException e) {
			Log.error(e.getMessage());
			throw e;
		}
		finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Forces the limit to one row for this call only. The finally block restores the caller's
	 * setting even on failure; for example, a limit of 1000 becomes 1 during execution and 1000
	 * again afterwards. A null query is replaced by a default from QueryFactory.create().
	 */
	public Valuation getFirstObject(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create();
		}
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try {
			return (Valuation)((QueryImplementation)query).execute(this,
					(short) 0);
		} catch (Exception e) {
			throw e;
		} finally {
			query.setMaxObjects(prevMax);
		}
	}

	/**
	 * A null query is replaced by the default QueryFactory builds for this manager, the same
	 * default the ListIterator and XML methods below use. The cast must match what code -1
	 * produces.
	 */
	public java.util.Collection getCollection(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		return (java.util.Collection)queryImpl.execute(this,
				(short) -1);
	}

	/**
	 * Same default for a null query as getCollection. Code -2 asks for a ListIterator.
	 */
	public ListIterator getListIterator(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		return (ListIterator)queryImpl.execute(this,
				(short) -2);
	}

	/**
	 * Same default for a null query. Code -3 asks for a whole Document with a "data" root.
	 */
	public Document getDocument(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		return (Document)queryImpl.execute(this,
				(short) -3);
	}

	/**
	 * Same default for a null query. Code -4 asks for a DocumentFragment.
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		return (DocumentFragment)queryImpl.execute(this,
				(short) -4);
	}

	/**
	 * Same default for a null query. Code -5 asks for a list holding one fragment per row.
	 */
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		return (ArrayList)queryImpl.execute(this,
				(short) -5);
	}

	/**
	 * Walks the rows from the current cursor position. Each row goes through getBusinessObject, so
	 * rows already cached yield the cached instances. An empty ResultSet gives an empty list.
	 */
	protected java.util.Collection getCollection(ResultSet rs) throws Exception {
		java.util.ArrayList result = new ArrayListImpl();
		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	/**
	 * Creates a new document whose root element is "data" and appends one "valuation" element per
	 * row. For example, two rows give data with two valuation children.
	 */
	protected Document getDocument(ResultSet resultSet) throws Exception {
		Document document = domImplementation.createDocument("","data", null);
		Element root = document.getDocumentElement();
 		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	/**
	 * The fragment belongs to a fresh "data" document but is not attached to it. Rows are appended
	 * to the fragment, so a caller can import or insert them elsewhere.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws
			Exception {
		Document document = domImplementation.createDocument("","data", null);
		DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	/**
	 * Every fragment comes from the same owner document and holds exactly one "valuation" element
	 * for its row. The provider is fetched once before the loop rather than per row, and an empty
	 * ResultSet gives an empty list.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws
	Exception {
		ConnectionProvider provider = getConnectionProvider();
		Node rec;
		DocumentFragment documentFragment;
		Document document = domImplementation.createDocument("","data", null);
		ArrayList arrayList = new ArrayListImpl();
		while (resultSet.next()) {
			documentFragment = document.createDocumentFragment();
			rec = documentFragment.appendChild(document.createElement("valuation"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}



	/**
	 * Adding through a ListIterator moves its cursor past each inserted element. The pointer is
	 * therefore reset to zero after filling, so the caller's first next returns the first row.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception {
		ListIterator result = new ListIteratorImpl();
		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		((ListIteratorImpl)result).pointer = 0;
		return result;
	}

	/**
	 * Builds the same cache key as getCachedObjectByPrimaryKey, but from column values appended
	 * via their string form. The key shape is the prefix followed by the database id, then NUL,
	 * company, NUL, cora, NUL, asset, NUL and principle. For example, db id 7 with C1, A, X9 and 2
	 * gives the prefix, "7", then "C1", "A", "X9" and "2" each after a NUL. A column value
	 * printing differently from the key field would miss the cache.
	 */
	protected java.lang.Object getBusinessObject(ResultSet rs) throws Exception {
		Cache cache = DBPersistenceManager.getCache();
		if (cache != null) {
			ConnectionProvider provider = getConnectionProvider();
			java.lang.Object o = cache.get(new String(new StringBuilder().append( "-1103548229_").append(
					dbd.getDBId() ).append("\0").append(rs.getObject( pmd.getFieldName(
					"CompanyId", provider) )).append("\0").append(rs.getObject( pmd.getFieldName(
					"Cora", provider) )).append("\0").append(rs.getObject( pmd.getFieldName("AssetId",
					provider) )).append("\0").append(rs.getObject( pmd.getFieldName(
					"AccountingPrinciple", provider) )).toString()));
			if (o != null) {
				return o;
			}
		}
		// On a miss a new Valuation_Impl is built from the current row and handed to
		// DBPersistenceManager.cache, and whatever that call returns is the result. Without a
		// cache this is the only path taken.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	/**
	 * Reads the row the ResultSet is currently on; the caller is responsible for positioning it.
	 */
	private Object createBusinessObject(ResultSet rs) throws Exception {
		return new Valuation_Impl(dbd, rs);
	}

	/**
	 * Elements are created through the root's owner document. For a DocumentFragment that is the
	 * document that created the fragment, so the new nodes can be appended to it without
	 * importing.
	 */
	private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
		Node rec;
		Document doc = root.getOwnerDocument();
		while (rs.next()) {
			rec = root.appendChild(doc.createElement("valuation"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Public and static so other code can render a row without a manager. It appends one
	 * lower-case child element per column in a fixed order and skips columns that are null or
	 * blank after trimming. Text ids go into CDATA sections; numbers and flags go into text nodes.
	 * For example, an AssetId of "  X9 " becomes assetid holding CDATA "X9", and a null
	 * ResidualValue adds nothing.
	 */
	public static void addBOFieldsToElement(ResultSet rs, Node rec,
			ConnectionProvider provider) throws Exception {
		provider.getDBMapping();
		java.lang.Object o = null;
		String s = null;
		Document doc = rec.getOwnerDocument();
		// The chained assignment leaves the trimmed value in s, so the trimmed text is what gets
		// written.
		if ((s = rs.getString(pmd.getFieldName("CompanyId", provider) )) != null && (s = s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("companyid") ).appendChild(doc.createCDATASection(s));
		}
		if ((s = rs.getString(pmd.getFieldName("Cora", provider) )) != null && (s = s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("cora") ).appendChild(doc.createCDATASection(s));
		}
		if ((s = rs.getString(pmd.getFieldName("AssetId", provider) )) != null && (s = s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("assetid") ).appendChild(doc.createCDATASection(s));
		}
		// Read as an object rather than as an int, so a stored zero still produces an element
		// holding "0"; only SQL NULL is skipped.
		if ((o = rs.getObject(pmd.getFieldName("AccountingPrinciple", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("accountingprinciple") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("DocumentNr1stTransaction", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("documentnr1sttransaction") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("SeqNr 1st transaction", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("seqnr1sttransaction") ).appendChild(doc.createTextNode(s));
		}
		// Decimal columns are read as BigDecimal, so the text keeps the column's scale. For
		// example, 1250.5 stored with two decimals is written as "1250.50".
		if ((o = rs.getBigDecimal(pmd.getFieldName("PostedAcquisitionBalance", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("postedacquisitionbalance") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("LastAcquisitionBookYear", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("lastacquisitionbookyear") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("LastAcquisitionPeriod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("lastacquisitionperiod") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("PostedDepreciationBalance", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("posteddepreciationbalance") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("LastDepreciationBookYear", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("lastdepreciationbookyear") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("LastDepreciationPeriod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("lastdepreciationperiod") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("CurrentBookvalueBalance", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("currentbookvaluebalance") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("PreviousBookvalueBalance", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("previousbookvaluebalance") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("DepreciationMethod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("depreciationmethod") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("InterestCalculationMethod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("interestcalculationmethod") ).appendChild(doc.createTextNode(s));
		}
		// Table ids are strings and, like the other text keys, go into CDATA sections after
		// trimming.
		if ((s = rs.getString(pmd.getFieldName("InterestTableId", provider) )) != null && (s = s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("interesttableid") ).appendChild(doc.createCDATASection(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("ResidualValue", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("residualvalue") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("ResidualPercentage", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("residualpercentage") ).appendChild(doc.createTextNode(s));
		}
		if ((s = rs.getString(pmd.getFieldName("YearPercentageTableId", provider) )) != null && (s = s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("yearpercentagetableid") ).appendChild(doc.createCDATASection(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("StartPeriodHandlingMethod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("startperiodhandlingmethod") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("degressivepercentage") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("annuitypercentage") ).appendChild(doc.createTextNode(s));
		}
		if ((s = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider) )) != null && (s = s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("annuityinteresttableid") ).appendChild(doc.createCDATASection(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("StartDepreciationBookYear", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("startdepreciationbookyear") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("StartDepreciationPeriod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("startdepreciationperiod") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("NumberOfDepreciatedPeriods", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("numberofdepreciatedperiods") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("DepreciatableLife", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("depreciatablelife") ).appendChild(doc.createTextNode(s));
		}
		// A false flag still gives a non-empty string, so the element appears with "false" and is
		// left out only when the column is NULL.
		if ((o = rs.getObject(pmd.getFieldName("DepreciationPaused", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("depreciationpaused") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("interestpercentage") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("InterestBookYear", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("interestbookyear") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getObject(pmd.getFieldName("InterestPeriod", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("interestperiod") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("CorrectionAmount445A", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("correctionamount445a") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("CorrectionAmount445B", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("correctionamount445b") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("BeyondEconomicLifePercentage", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("beyondeconomiclifepercentage") ).appendChild(doc.createTextNode(s));
		}
		if ((o = rs.getBigDecimal(pmd.getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider) )) != null && (s = String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("posteddepreciationbalancebeyondeconomiclife") ).appendChild(doc.createTextNode(s));
		}
	}

	/**
	 * Returns a fresh query bound to this manager, for callers that build queries through the
	 * ExecutableQuery interface.
	 */
	public ExecutableQuery getExecutableQuery() {
	  return QueryFactory.create(this);
	}

  //meta information:
	final static String[] keys = { "companyId","cora","assetId","accountingPrinciple" };
	/**
	 * Returns the static array itself, so a change made by a caller would affect every user of
	 * this class.
	 */
	public String[] getKeyNames() { return keys; }
	/**
	 * Built when the class initialises, which also calls InterestTableManagerFactory.getInstance
	 * and YearPercentageTableManagerFactory.getInstance at that time. Field entries come first and
	 * start with the four key names in the same order as keys; the three relation entries come
	 * last. getAttribute relies on names being unique here.
	 */
	final static AttributeMeta[] attributes = {
		new FieldMetaImpl("companyId","txt-company-id","txt-company-id-short","txt-company-id-description","text",String.class,7,0,null,"false","false","","",false,false,null,null),
		new FieldMetaImpl("cora","txt-cora","txt-cora-short","txt-cora-description","text",String.class,1,0,null,"false","false","","",false,false,null,null),
		new FieldMetaImpl("assetId","txt-asset-id","txt-asset-id-short","txt-asset-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null),
		new FieldMetaImpl("accountingPrinciple","txt-accounting-principle","txt-accounting-principle-short","txt-accounting-principle-description","number",int.class,1,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("documentNr1stTransaction","txt-document-nr1st-transaction","txt-document-nr1st-transaction-short","txt-document-nr1st-transaction-description","number",int.class,9,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("seqNr1stTransaction","txt-seq-nr-1st-transaction","txt-seq-nr-1st-transaction-short","txt-seq-nr-1st-transaction-description","number",int.class,3,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("postedAcquisitionBalance","txt-posted-acquisition-balance","txt-posted-acquisition-balance-short","txt-posted-acquisition-balance-description","decimal",BigDecimal.class,15,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("lastAcquisitionBookYear","txt-last-acquisition-book-year","txt-last-acquisition-book-year-short","txt-last-acquisition-book-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("lastAcquisitionPeriod","txt-last-acquisition-period","txt-last-acquisition-period-short","txt-last-acquisition-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("postedDepreciationBalance","txt-posted-depreciation-balance","txt-posted-depreciation-balance-short","txt-posted-depreciation-balance-description","decimal",BigDecimal.class,11,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("lastDepreciationBookYear","txt-last-depreciation-book-year","txt-last-depreciation-book-year-short","txt-last-depreciation-book-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("lastDepreciationPeriod","txt-last-depreciation-period","txt-last-depreciation-period-short","txt-last-depreciation-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("currentBookvalueBalance","txt-current-bookvalue-balance","txt-current-bookvalue-balance-short","txt-current-bookvalue-balance-description","decimal",BigDecimal.class,11,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("previousBookvalueBalance","txt-previous-bookvalue-balance","txt-previous-bookvalue-balance-short","txt-previous-bookvalue-balance-description","decimal",BigDecimal.class,11,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("depreciationMethod","txt-depreciation-method","txt-depreciation-method-short","txt-depreciation-method-description","number",int.class,2,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("interestCalculationMethod","txt-interest-calculation-method","txt-interest-calculation-method-short","txt-interest-calculation-method-description","number",int.class,1,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("interestTableId","txt-interest-table-id","txt-interest-table-id-short","txt-interest-table-id-description","text",String.class,10,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("residualValue","txt-residual-value","txt-residual-value-short","txt-residual-value-description","decimal",BigDecimal.class,15,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("residualPercentage","txt-residual-percentage","txt-residual-percentage-short","txt-residual-percentage-description","decimal",BigDecimal.class,5,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("yearPercentageTableId","txt-year-percentage-table-id","txt-year-percentage-table-id-short","txt-year-percentage-table-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null),
		new FieldMetaImpl("startPeriodHandlingMethod","txt-start-period-handling-method","txt-start-period-handling-method-short","txt-start-period-handling-method-description","number",int.class,2,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("degressivePercentage","txt-degressive-percentage","txt-degressive-percentage-short","txt-degressive-percentage-description","decimal",BigDecimal.class,5,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("annuityPercentage","txt-annuity-percentage","txt-annuity-percentage-short","txt-annuity-percentage-description","decimal",BigDecimal.class,6,3,"0.000","false","false","","",false,false,null,null),
		new FieldMetaImpl("annuityInterestTableId","txt-annuity-interest-table-id","txt-annuity-interest-table-id-short","txt-annuity-interest-table-id-description","text",String.class,10,0,null,"false","false","","",false,false,null,null),
		new FieldMetaImpl("startDepreciationBookYear","txt-start-depreciation-book-year","txt-start-depreciation-book-year-short","txt-start-depreciation-book-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("startDepreciationPeriod","txt-start-depreciation-period","txt-start-depreciation-period-short","txt-start-depreciation-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("numberOfDepreciatedPeriods","txt-number-of-depreciated-periods","txt-number-of-depreciated-periods-short","txt-number-of-depreciated-periods-description","number",int.class,7,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("depreciatableLife","txt-depreciatable-life","txt-depreciatable-life-short","txt-depreciatable-life-description","number",int.class,7,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("depreciationPaused","txt-depreciation-paused","txt-depreciation-paused-short","txt-depreciation-paused-description","boolean",boolean.class,0,0,"false","false","false","","",false,false,null,null),
		new FieldMetaImpl("interestPercentage","txt-interest-percentage","txt-interest-percentage-short","txt-interest-percentage-description","decimal",BigDecimal.class,6,3,"0.000","false","false","","",false,false,null,null),
		new FieldMetaImpl("interestBookYear","txt-interest-book-year","txt-interest-book-year-short","txt-interest-book-year-description","number",int.class,4,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("interestPeriod","txt-interest-period","txt-interest-period-short","txt-interest-period-description","number",int.class,2,0,"0","false","false","","",false,false,null,null),
		new FieldMetaImpl("correctionAmount445A","txt-correction-amount445a","txt-correction-amount445a-short","txt-correction-amount445a-description","decimal",BigDecimal.class,15,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("correctionAmount445B","txt-correction-amount445b","txt-correction-amount445b-short","txt-correction-amount445b-description","decimal",BigDecimal.class,15,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("beyondEconomicLifePercentage","txt-beyond-economic-life-percentage","txt-beyond-economic-life-percentage-short","txt-beyond-economic-life-percentage-description","decimal",BigDecimal.class,5,2,"0.00","false","false","","",false,false,null,null),
		new FieldMetaImpl("postedDepreciationBalanceBeyondEconomicLife","txt-posted-depreciation-balance-beyond-economic-life","txt-posted-depreciation-balance-beyond-economic-life-short","txt-posted-depreciation-balance-beyond-economic-life-description","decimal",BigDecimal.class,11,2,"0.00","false","false","","",false,false,null,null),
		new ObjectRelationMetaImpl("annuityInterestTable","txt-annuity-interest-table","txt-annuity-interest-table-short","txt-annuity-interest-table-description",InterestTableManagerFactory.getInstance(),false,null),
		new ObjectRelationMetaImpl("interestTable","txt-interest-table","txt-interest-table-short","txt-interest-table-description",InterestTableManagerFactory.getInstance(),false,null),
		new ObjectRelationMetaImpl("yearPercentageTable","txt-year-percentage-table","txt-year-percentage-table-short","txt-year-percentage-table-description",YearPercentageTableManagerFactory.getInstance(),false,null)
	};
	/**
	 * Returns the shared static array, not a copy.
	 */
	public AttributeMeta[] getAttributes() { return attributes; }
	/**
	 * Reports the Valuation interface rather than the implementation class as the business-object
	 * type.
	 */
	public Class getClassType() { return Valuation.class; }
	/**
	 * The name field and the description field both refer to accountingPrinciple.
	 */
	public String getNameField() { return "accountingPrinciple"; }

	public String getDescriptionField() { return "accountingPrinciple"; }

	/**
	 * Label keys follow the same base, -short and -description pattern as each attribute entry.
	 */
	public String getTextKey() { return "txt-valuation"; }

	public String getTextKeyShort() { return "txt-valuation-short"; }

	public String getTextKeyDescription() { return "txt-valuation-description"; }

	/**
	 * Linear, case-sensitive search by exact name, and the first match wins. For example, "cora"
	 * returns the second entry, while "Cora", an unknown name or a null name all give null.
	 */
	public AttributeMeta getAttribute(String name) {
		if (attributes != null && name != null) {
			for (int i=0; i < attributes.length ; i++) {
				if (name.equals(attributes[i].getName()) ){
					return attributes[i];
				}
			}
		}
		return null;
	}
  //:meta information

}
