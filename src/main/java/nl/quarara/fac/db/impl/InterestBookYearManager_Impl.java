/*
 * Keeps one manager per database configuration for interest book year rows, keyed by interest
 * table id plus book year, and handles their creation, lookup, deletion and bulk update. Lookups
 * try the shared persistence cache first and fall back to SQL, turning each row into an object
 * that is then cached under a key string. Delete and lookup by key use prepared statements stored
 * on the connection under a fixed name, so the SQL text is built only the first time. Query
 * results can come back as objects, a list iterator, or DOM XML with one "interestbookyear"
 * element per row. Static field and relation metadata describe the type to generic callers.
 */
package nl.quarara.fac.db.impl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestBookYearDataBean;
import nl.quarara.fac.db.InterestBookYearManager;
import nl.quarara.fac.db.InterestBookYearPK;
import nl.quarara.fac.db.InterestPeriodManagerFactory;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * InterestBookYearManager manages persistence for InterestBookYear
 */


public class InterestBookYearManager_Impl extends BusinessObjectManager implements InterestBookYearManager {
	private static final String APPLICATION = "fac";

	/**
	 * Shared by every manager instance to build the XML documents returned for query results.
	 */
	private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();

	private static boolean verbose = Log.debug();

	private static PersistenceMetaData pmd = PersistenceMetaDataInterestBookYear.getInstance();

	/**
	 * Maps each DBData to its single manager instance; filled lazily by getInstance.
	 */
	private static Hashtable instances = new Hashtable();

	private DBData dbd;

	/**
	 * Private so instances are only obtained through getInstance, which keeps one manager per
	 * DBData.
	 */
	private InterestBookYearManager_Impl(final DBData dbData) {
		this.dbd = dbData;
	}

	public static InterestBookYearManager getInstance() {
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * The first call for a given DBData creates and registers a manager, and later calls with an
	 * equal DBData return that same object.
	 */
	public static InterestBookYearManager getInstance(final DBData dbd) {
		if (dbd == null) {
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
		}

		final Object inst = instances.get(dbd);
		if (inst == null) {
			final InterestBookYearManager_Impl manager = new InterestBookYearManager_Impl(dbd);
			instances.put(dbd, manager);
			return manager;
		}
		return (InterestBookYearManager) inst;
	}

	public DBData getDBData() {
		return this.dbd;
	}

	/**
	 * assureStorage is what writes the new object to the database, so the returned object is
	 * already stored.
	 */
	public InterestBookYear create(final InterestBookYearDataBean bean) throws Exception {
		final InterestBookYear_Impl impl = new InterestBookYear_Impl(this.dbd, bean);
		impl.assureStorage();
		return impl;
	}

	public InterestBookYear create(
	        final String _interestTableId,
	        final int _bookYear) throws Exception {
		final InterestBookYear_Impl obj = new InterestBookYear_Impl(this.dbd, _interestTableId, _bookYear);
		obj.assureStorage();
		return obj;
	}

	/**
	 * Builds a key from the current row of the result set, reading both key columns by their
	 * mapped field names, so the cursor must already sit on a row.
	 */
	private InterestBookYearPK getPK(final java.sql.ResultSet rs) throws Exception {
		final ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();

		final InterestBookYearPK inst = new InterestBookYearPK();
		inst.setInterestTableId(rs.getString(pmd.getFieldName("InterestTableId", provider)));
		inst.setBookYear(rs.getInt(pmd.getFieldName("BookYear", provider)));

		return inst;
	}

	/**
	 * A FinderException from the lookup means no row exists, so a new object is created and stored
	 * with the key's table id and book year; any other exception propagates.
	 */
	public InterestBookYear findOrCreate(final InterestBookYearPK key) throws Exception {

		InterestBookYear obj;

		try {
			obj = this.findByPrimaryKey(key);
		} catch (final FinderException e) {
			obj = this.create(key.getInterestTableId(), key.getBookYear());
		}
		return obj;
	}

	public void add(final InterestBookYearDataBean inst) throws Exception {
		final InterestBookYear_Impl impl = new InterestBookYear_Impl(this.dbd, inst);
		impl.assureStorage();
	}

	/**
	 * Deletes exactly the row with this key and throws RemoveException when no row matched; the
	 * cached copy is evicted only after a successful delete.
	 */
	public void removeByPrimaryKey(final InterestBookYearPK key) throws Exception {
		final ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc = null;
		// Fetched before the connection so that an AtomicDBTransaction can hand out the connection
		// tied to that object; the value is null when the object is not cached.
		final InterestBookYear cachedObject = this.getCachedObjectByPrimaryKey(key);

		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate((BusinessObject_Impl) cachedObject);
		} else {
			dbc = provider.getConnection();
		}

		final String pskey = "nl.quarara.fac.db.InterestBookYear.removeByPrimaryKey";

		try {
			PreparedStatement prep = dbc.getPreparedStatement(pskey);

			// The statement is stored on the connection under pskey, so the SQL text is only built
			// when this connection has not prepared it yet.
			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey, new StringBuilder(" DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider))
				        .append(" WHERE ").append(pmd.getFieldName("InterestTableId", provider)).append("=?").append(" AND ")
				        .append(pmd.getFieldName("BookYear", provider)).append("=?").toString());
			}

			// Parameter order must match the WHERE clause: first the table id, then the book year.
			prep.setString(1, key.getInterestTableId());
			prep.setInt(2, key.getBookYear());

			final int x = prep.executeUpdate();
			if (x == 0) {
				throw new RemoveException("Key not found");

			}
			if (cachedObject != null) {
				DBPersistenceManager.removeFromCache(cachedObject);
			}

		} catch (final java.sql.SQLException e) {
			// JSQLException is rethrown without logging; other SQL errors are logged before
			// rethrowing.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			// Runs on success and failure alike so the connection always goes back to the
			// provider.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Synchronized so concurrent lookups of this manager do not interleave the cache check and row
	 * load.
	 */
	public synchronized InterestBookYear findByPrimaryKey(final InterestBookYearPK key) throws Exception {

		final InterestBookYear interestBookYear = this.getCachedObjectByPrimaryKey(key);
		if (interestBookYear != null) {
			return interestBookYear;
		}

		ResultSet rs = null;
		try {
			rs = this.getResultSet(key);
			// getResultSet leaves the cursor on the matching row, so getBusinessObject reads that
			// row without calling next.
			return (InterestBookYear) this.getBusinessObject(rs);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (final Exception e) {
					Log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns the result set already advanced to the single matching row, or throws
	 * FinderException when there is none; callers must read the current row before calling next.
	 */
	public java.sql.ResultSet getResultSet(final InterestBookYearPK key) throws Exception {
		java.sql.ResultSet rs = null;

		final String pskey = "nl.quarara.fac.db.InterestBookYear.findByPrimaryKey1";
		PreparedStatement prep = null;
		ConnectionProvider provider = null;

		provider = this.getConnectionProvider();
		provider.getDBMapping();
		final DBConnection dbc = provider.getConnection();

		try {
			prep = dbc.getPreparedStatement(pskey);

			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey, new StringBuilder(" SELECT *  FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider))
				        .append(" WHERE ").append(pmd.getFieldName("InterestTableId", provider)).append("=?").append(" AND ")
				        .append(pmd.getFieldName("BookYear", provider)).append("=?").toString());
			}

			prep.setString(1, key.getInterestTableId());
			prep.setInt(2, key.getBookYear());
			prep.executeQuery();

			rs = prep.getResultSet();

			if (!rs.next()) {
				throw new FinderException("Key not found");
			}

		} catch (final java.sql.SQLException e) {
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			// The connection is handed back to the provider here, before the caller reads the
			// returned result set.
			provider.returnConnection(dbc);
		}
		return rs;
	}

	public InterestBookYear getCachedObjectByPrimaryKey(final InterestBookYearPK key) throws Exception {

		final Cache cache = DBPersistenceManager.getCache();
		if (cache == null) {
			return null;
		}
		// Cache key is the fixed prefix, then the DBData id, then the table id and book year, each
		// after a NUL character, which no key column can hold. It must match the key built in
		// getBusinessObject, or cached rows are never found.
		final Object o = cache.get(new String(new StringBuilder("-298292202_").append(this.dbd.getDBId()).append("\0").append(key.getInterestTableId())
		        .append("\0").append(key.getBookYear()).toString()));

		return (InterestBookYear) o;

	}

	@Override
	public ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(this.dbd);
	}

	@Override
	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	/**
	 * The set and where clauses are joined as "set WHERE where" and translated together by
	 * QueryTranslator against this type's metadata, then run as one UPDATE on the mapped table;
	 * returns the number of rows changed.
	 */
	public int generalUpdate(final java.lang.String setClause, final java.lang.String whereClause) throws Exception {
		final ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();
		final DBConnection dbc = provider.getConnection();

		try {
			final String update = new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ")
			        .append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause)).append(" WHERE ").append(whereClause).toString(), pmd, provider))
			        .toString();
			return dbc.executeUpdate(update);
		} catch (final java.sql.SQLException e) {
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Runs a DELETE on the mapped table with the translated where clause and returns the number of
	 * rows removed.
	 */
	public int generalDelete(final java.lang.String whereClause) throws Exception {
		final ConnectionProvider provider = this.getConnectionProvider();
		provider.getDBMapping();
		final DBConnection dbc = provider.getConnection();

		try {
			final String delete = new StringBuilder("DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
			        .append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
			return dbc.executeUpdate(delete);
		} catch (final java.sql.SQLException e) {
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Returns the first matching object; a null query becomes a fresh default query.
	 */
	public InterestBookYear getFirstObject(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create();
		}

		final int prevMax = query.getMaxObjects();
		// The limit is forced to one row for this call and restored in the finally block, even on
		// failure, so the caller's query is left unchanged.
		query.setMaxObjects(1);

		try {
			final QueryImplementation qi = (QueryImplementation) query;
			return (InterestBookYear) qi.execute(this, (short) 0);
		} catch (final Exception e) {
			throw e;
		} finally {
			query.setMaxObjects(prevMax);
		}

	}

	/**
	 * The short code passed to execute selects the result shape: 0 single object, -1 collection,
	 * -2 list iterator, -3 document, -4 fragment, -5 list of fragments. A null query becomes a
	 * default query capped at 1000 objects.
	 */
	public Collection getCollection(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}

		final QueryImplementation queryImpl = (QueryImplementation) query;
		return (Collection) queryImpl.execute(this, (short) -1);
	}

	public ListIterator getListIterator(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}

		final QueryImplementation queryImpl = (QueryImplementation) query;
		return (ListIterator) queryImpl.execute(this, (short) -2);
	}

	public Document getDocument(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}

		final QueryImplementation queryImpl = (QueryImplementation) query;
		return (Document) queryImpl.execute(this, (short) -3);
	}

	public DocumentFragment getDocumentFragment(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}

		final QueryImplementation queryImpl = (QueryImplementation) query;
		return (DocumentFragment) queryImpl.execute(this, (short) -4);
	}

	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}

		final QueryImplementation queryImpl = (QueryImplementation) query;
		return (ArrayList) queryImpl.execute(this, (short) -5);
	}

	@Override
	protected Collection getCollection(final java.sql.ResultSet rs) throws Exception {
		final ArrayList result = new ArrayListImpl();
		while (rs.next()) {
			result.add(this.getBusinessObject(rs));
		}
		return result;
	}

	@Override
	protected Document getDocument(final ResultSet resultSet) throws Exception {
		// The result is a "data" root element holding one "interestbookyear" element per row.
		final Document document = domImplementation.createDocument("", "data", null);
		final Element root = document.getDocumentElement();
		this.collectResultElements(resultSet, root, this.getConnectionProvider());

		return document;
	}

	@Override
	protected DocumentFragment getDocumentFragment(final ResultSet resultSet) throws Exception {
		// The document only serves as owner for the fragment; the row elements are added to the
		// fragment, not to the document root.
		final Document document = domImplementation.createDocument("", "data", null);
		final DocumentFragment documentFragment = document.createDocumentFragment();
		this.collectResultElements(resultSet, documentFragment, this.getConnectionProvider());

		return documentFragment;
	}

	@Override
	protected ArrayList getDocumentFragmentArrayList(final ResultSet resultSet) throws Exception {
		final ConnectionProvider provider = this.getConnectionProvider();
		final Document document = domImplementation.createDocument("", "data", null);
		final ArrayList arrayList = new ArrayListImpl();

		while (resultSet.next()) {
			final DocumentFragment documentFragment = document.createDocumentFragment();
			final Node rec = documentFragment.appendChild(document.createElement("interestbookyear"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}

		return arrayList;
	}

	@Override
	protected ListIterator getListIterator(final java.sql.ResultSet rs) throws Exception {
		final ListIterator result = new ListIteratorImpl();
		while (rs.next()) {
			result.add(this.getBusinessObject(rs));
		}
		((ListIteratorImpl) result).pointer = 0;
		return result;
	}

	@Override
	protected Object getBusinessObject(final java.sql.ResultSet rs) throws Exception {
		final Cache cache = DBPersistenceManager.getCache();
		if (cache != null) {

			final ConnectionProvider provider = this.getConnectionProvider();
			// This key must equal the one in getCachedObjectByPrimaryKey: with a DBData id of 7,
			// table id "A1" and book year 2020, both build "-298292202_7", NUL, "A1", NUL, "2020".
			final Object o = cache.get(new String(
			        new StringBuilder("-298292202_").append(this.dbd.getDBId()).append("\0").append(rs.getObject(pmd.getFieldName("InterestTableId", provider)))
			                .append("\0").append(rs.getObject(pmd.getFieldName("BookYear", provider))).toString()));

			if (o != null) {
				return o;
			}
		}
		return DBPersistenceManager.cache(this.createBusinessObject(rs));
	}

	private Object createBusinessObject(final java.sql.ResultSet rs) throws Exception {
		return new InterestBookYear_Impl(this.dbd, rs);
	}

	/**
	 * Appends one "interestbookyear" element under root for each remaining row, using root's owner
	 * document to create nodes.
	 */
	private void collectResultElements(final ResultSet rs, final Node root, final ConnectionProvider provider) throws Exception {
		final Document doc = root.getOwnerDocument();

		while (rs.next()) {
			final Node rec = root.appendChild(doc.createElement("interestbookyear"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Static so XML output can be built from any result set with these columns. A field is written
	 * only when its value is non-null and non-blank after trimming, so missing values leave the
	 * element out entirely.
	 */
	public static void addBOFieldsToElement(final ResultSet rs, final Node rec, final ConnectionProvider provider)
	        throws Exception {

		provider.getDBMapping();
		final Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;

		// The table id is wrapped in CDATA, so characters like "<" or "&" in it need no escaping.
		if (((s = rs.getString(pmd.getFieldName("InterestTableId", provider))) != null) && ((s = s.trim()).length() > 0)) {
			rec.appendChild(doc.createElement("interesttableid")).appendChild(doc.createCDATASection(s));
		}
		if (((o = rs.getObject(pmd.getFieldName("BookYear", provider))) != null) && ((s = String.valueOf(o).trim()).length() > 0)) {
			rec.appendChild(doc.createElement("bookyear")).appendChild(doc.createTextNode(s));
		}
		// Read as BigDecimal and written with String.valueOf, so the stored scale is kept; for
		// example 1.250 appears as "1.250".
		if (((o = rs.getBigDecimal(pmd.getFieldName("RecalculationPercentage", provider))) != null)
		        && ((s = String.valueOf(o).trim()).length() > 0)) {
			rec.appendChild(doc.createElement("recalculationpercentage")).appendChild(doc.createTextNode(s));
		}
	}

	public ExecutableQuery getExecutableQuery() {
		return QueryFactory.create(this);
	}

	/**
	 * Primary key attribute names, in the same order as the key columns used in the SQL and cache
	 * key.
	 */
	static final String[] keys = { "interestTableId", "bookYear" };

	public String[] getKeyNames() {
		return keys;
	}

	/**
	 * Field metadata follows the table columns: the two key fields, then the recalculation
	 * percentage with default "0.000", then the collection relation to interest periods served by
	 * the interest period manager.
	 */
	static final AttributeMeta[] attributes = { new FieldMetaImpl("interestTableId", "txt-interest-table-id", "txt-interest-table-id-short", "txt-interest-table-id-description",
	        "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
	        new FieldMetaImpl("bookYear", "txt-book-year", "txt-book-year-short", "txt-book-year-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false,
	                null, null),
	        new FieldMetaImpl("recalculationPercentage", "txt-recalculation-percentage", "txt-recalculation-percentage-short", "txt-recalculation-percentage-description", "decimal",
	        		BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
	new CollectionRelationMetaImpl("interestPeriods", "txt-interest-periods", "txt-interest-periods-short", "txt-interest-periods-description",
		                                                     InterestPeriodManagerFactory.getInstance(), true)};

	public AttributeMeta[] getAttributes() {
		return attributes;
	}

	public Class getClassType() {
		return InterestBookYear.class;
	}

	/**
	 * The book year serves as both the display name and the description of a record.
	 */
	public String getNameField() {
		return "bookYear";
	}

	public String getDescriptionField() {
		return "bookYear";
	}

	public String getTextKey() {
		return "txt-interest-book-year";
	}

	public String getTextKeyShort() {
		return "txt-interest-book-year-short";
	}

	public String getTextKeyDescription() {
		return "txt-interest-book-year-description";
	}

	/**
	 * Linear search by exact, case-sensitive name over fields and the relation alike; a null name
	 * or no match gives null.
	 */
	public AttributeMeta getAttribute(final String name) {
		if ((attributes == null) || (name == null)) {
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
