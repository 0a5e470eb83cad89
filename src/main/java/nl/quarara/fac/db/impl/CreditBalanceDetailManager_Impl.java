/*
 * Loads, creates, deletes and lists credit balance detail rows, each keyed by company id, GL
 * account id, year and detail type. One manager exists per DBData and is kept in a static table.
 * Every SQL statement is assembled from the table and column names that the shared
 * PersistenceMetaData gives for the current connection provider, so the same code serves any
 * mapping. Reads check the shared cache first. Single-key lookups and rows from queries build the
 * same string key, and objects made from fresh rows are cached before they are returned.
 * Query-based listing hands the Query to QueryImplementation.execute, and the protected converters
 * turn a ResultSet into objects, an iterator or DOM nodes.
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

import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceDetailDataBean;
import nl.quarara.fac.db.CreditBalanceDetailManager;
import nl.quarara.fac.db.CreditBalanceDetailPK;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public class CreditBalanceDetailManager_Impl extends BusinessObjectManager	implements CreditBalanceDetailManager {
	/**
	 * APPLICATION selects the default DBData used by the no-argument getInstance, and
	 * domImplementation creates every DOM document built in this class.
	 */
	private static final String APPLICATION = "fac";private static DOMImplementation domImplementation = DBConfig
			.getDOMImplementation();
	private static AttributeAccessor generalAccessor = new AttributeAccessor();
	private static boolean verbose = Log.debug();

	/**
	 * Maps attribute names such as "CompanyId" to the table and column names for a given provider;
	 * it is static, so every manager instance shares it.
	 */
	private static PersistenceMetaData pmd = PersistenceMetaDataCreditBalanceDetail.getInstance();
	/**
	 * Holds one manager per DBData. Hashtable rejects null keys, which is why getInstance checks
	 * for null before looking up.
	 */
	private static Hashtable instances = new Hashtable();

	/**
	 * The database this manager works on. It is passed to every object it creates and is part of
	 * every cache key, so rows from different databases never share a cache entry.
	 */
	private DBData dbd;

	/**
	 * Private, so managers can only be obtained through getInstance.
	 */
	private CreditBalanceDetailManager_Impl(DBData dbData) {
		dbd = dbData;
	}

	public static CreditBalanceDetailManager getInstance() {
		return getInstance(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Returns the registered manager for dbd, or creates and registers one. A later call with an
	 * equal DBData, as judged by Hashtable's equals and hashCode, gets the same manager. A null
	 * dbd throws IllegalArgumentException.
	 */
	public static CreditBalanceDetailManager getInstance(DBData dbd) {
		if (dbd == null) {
			throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
    }
		CreditBalanceDetailManager_Impl inst = (CreditBalanceDetailManager_Impl) instances.get(dbd);
		if (inst == null) {
			inst = new CreditBalanceDetailManager_Impl(dbd);

			instances.put(dbd, inst);
		}
		return inst;
	}

	public DBData getDBData() {
		return dbd;
	}

	/**
	 * Wraps the bean in a new object and lets it secure its own storage through assureStorage
	 * before returning it; any failure there propagates to the caller.
	 */
	public CreditBalanceDetail create(CreditBalanceDetailDataBean bean) throws Exception {
		CreditBalanceDetail_Impl impl = new CreditBalanceDetail_Impl(dbd, bean);
		impl.assureStorage();

		return impl;
	}

	/**
	 * Same as create(bean), but the object starts from the four key values only.
	 */
	public CreditBalanceDetail create(String _companyId, String _gLAccountId, int _year, int _creditBalanceDetailType) throws Exception {
		CreditBalanceDetail_Impl obj = new CreditBalanceDetail_Impl(dbd, _companyId, _gLAccountId, _year, _creditBalanceDetailType);
		obj.assureStorage();

		return obj;
	}

	/**
	 * Reads the four key columns of the current row into a new key object, so rs must already be
	 * positioned on a row.
	 */
	private CreditBalanceDetailPK getPK(ResultSet rs) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		CreditBalanceDetailPK inst = new CreditBalanceDetailPK();
		inst.setCompanyId(rs.getString(pmd.getFieldName("CompanyId", provider)));
		inst.setGLAccountId(rs.getString(pmd.getFieldName("GLAccountId", provider)));
		inst.setYear(rs.getInt(pmd.getFieldName("Year", provider)));
		inst.setCreditBalanceDetailType(rs.getInt(pmd.getFieldName("CreditBalanceDetailType", provider)));

		return inst;
	}

	/**
	 * Only a FinderException, meaning no matching row, leads to creation from the key's four
	 * values; any other exception propagates unchanged. A key found in the cache or the table is
	 * returned as is, with nothing written.
	 */
	public CreditBalanceDetail findOrCreate(CreditBalanceDetailPK key) throws Exception {
		CreditBalanceDetail obj;
		try {
			obj = findByPrimaryKey(key);
		}
		catch (FinderException e) {
			obj = create(key.getCompanyId(), key.getGLAccountId(), key.getYear(), key.getCreditBalanceDetailType());
		}

		return obj;
	}

	/**
	 * Same work as create(bean), but the new object is not returned.
	 */
	public void add(CreditBalanceDetailDataBean inst) throws Exception {
		CreditBalanceDetail_Impl impl = new CreditBalanceDetail_Impl(dbd, inst);
		impl.assureStorage();
	}

	/**
	 * Deletes the row with the given key. The cached object is fetched first so that, inside an
	 * AtomicDBTransaction, the update connection can be requested for that object. It is null when
	 * the key is not cached.
	 */
	public void removeByPrimaryKey(CreditBalanceDetailPK key) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		CreditBalanceDetail cachedObject = getCachedObjectByPrimaryKey(key);
		DBConnection dbc;

		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
		} else {
			dbc = provider.getConnection();
		}

		// The DELETE text is built only when the connection has no statement stored under this
		// key; later calls reuse the stored prepared statement.
		String pskey = "nl.quarara.fac.db.CreditBalanceDetail.removeByPrimaryKey";
		try {
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey,
					new StringBuilder()
						.append(" DELETE FROM ")
						.append(provider.getPrefix())
						.append(pmd.getTableName(provider))
						.append(" WHERE ")
						.append(pmd.getFieldName("CompanyId", provider))
						.append("=?")
						.append(" AND ")
						.append(pmd.getFieldName("GLAccountId", provider))
						.append("=?")
						.append(" AND ")
						.append(pmd.getFieldName("Year", provider))
						.append("=?")
						.append(" AND ")
						.append(pmd.getFieldName("CreditBalanceDetailType", provider))
						.append("=?")
						.toString());
			}

		// Parameter order follows the WHERE clause: company, account, year, type.
		prep.setString(1, key.getCompanyId());
		prep.setString(2, key.getGLAccountId());
		prep.setInt(3, key.getYear());
		prep.setInt(4, key.getCreditBalanceDetailType());
			// If no row is affected, RemoveException is thrown before the cache step, so a cached
			// entry for the key stays in place.
			int x = prep.executeUpdate();
			if (x == 0) {
				throw new RemoveException("Key not found");
			}
			if (cachedObject != null) {
				DBPersistenceManager.removeFromCache(cachedObject);
			}
		} catch (SQLException e) {
			// Plain SQLExceptions are logged before being rethrown; JSQLExceptions are rethrown
			// without logging.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
      }
			throw e;
		} finally {
			// The connection goes back to the provider whether the delete succeeded or threw.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Returns the cached object if there is one. Otherwise it reads the row and converts it
	 * through getBusinessObject, which also caches the result, so the next call for the same key
	 * is a cache hit. A missing row surfaces as the FinderException from getResultSet, which
	 * findOrCreate relies on. The method is synchronized, so lookups through the same manager run
	 * one at a time.
	 */
	public synchronized CreditBalanceDetail findByPrimaryKey(CreditBalanceDetailPK key) throws Exception {
		CreditBalanceDetail creditBalanceDetail = getCachedObjectByPrimaryKey(key);
		if (creditBalanceDetail != null) {
			return creditBalanceDetail;
		}

		ResultSet rs = null;
		try {
			rs = getResultSet(key);

			return (CreditBalanceDetail)getBusinessObject(rs);
		} finally {
			// The result set is closed whether conversion succeeded or failed. A failure to close
			// is only logged, so it cannot replace the result or the original exception.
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
	 * Runs the primary-key SELECT and returns the result set already moved onto the matching row,
	 * so callers read columns without calling next. It throws FinderException when no row matches.
	 */
	public ResultSet getResultSet(CreditBalanceDetailPK key) throws Exception {
		ResultSet rs = null;

		String pskey = "nl.quarara.fac.db.CreditBalanceDetail.findByPrimaryKey1";

		Object inst = null;

		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();

		DBConnection dbc = provider.getConnection();
		try {

			// As in removeByPrimaryKey, the statement text is built once per connection and then
			// reused under pskey.
			PreparedStatement prep = dbc.getPreparedStatement(pskey);
			if (prep == null) {
				prep = dbc.getPreparedStatement(pskey,
					new StringBuilder()
						.append(" SELECT * ")
						.append(" FROM ")
						.append(provider.getPrefix())
						.append(pmd.getTableName(provider))
						.append(" WHERE ")
						.append(pmd.getFieldName("CompanyId", provider))
						.append("=?")
						.append(" AND ")
						.append(pmd.getFieldName("GLAccountId", provider))
						.append("=?")
						.append(" AND ")
						.append(pmd.getFieldName("Year", provider))
						.append("=?")
						.append(" AND ")
						.append(pmd.getFieldName("CreditBalanceDetailType", provider))
						.append("=?")
						.toString());
			}
				prep.setString(1, key.getCompanyId());
				prep.setString(2, key.getGLAccountId());
				prep.setInt(3, key.getYear());
				prep.setInt(4, key.getCreditBalanceDetailType());
			prep.executeQuery();
			rs = prep.getResultSet();
			// next() both tests for a match and moves onto it.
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
		return rs;
	}

	/**
	 * Only looks in the cache and never queries the database. It returns null when no cache is
	 * configured or nothing is stored under the key.
	 */
	public CreditBalanceDetail getCachedObjectByPrimaryKey(CreditBalanceDetailPK key)
			throws Exception {
		Cache cache = DBPersistenceManager.getCache();
		if (cache == null) {
			return null;
		}
		// The key is the prefix, the database id and the four key parts, each after a NUL
		// character, which no key column can hold. It must match the key built in
		// getBusinessObject, or rows read by a query will not be found here.
		Object o = cache.get(new String(new StringBuilder()
			.append("-140842482_")
			.append(dbd.getDBId())
			.append("\0").append(key.getCompanyId())
			.append("\0").append(key.getGLAccountId())
			.append("\0").append(key.getYear())
			.append("\0").append(key.getCreditBalanceDetailType())
			.toString()));
		return (CreditBalanceDetail)o;
	}

	/**
	 * The provider is looked up for dbd on every call rather than kept in a field.
	 */
	public ConnectionProvider getConnectionProvider() throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
	}

	/**
	 * setClause and whereClause are joined as "setClause WHERE whereClause", and the whole text is
	 * translated in one pass against pmd. The call returns the number of rows updated. For
	 * example, setClause "balanceAmount1 = 0" and whereClause "year = 5" yield "UPDATE " + prefix
	 * + table + " SET " followed by the translated text.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc;

		dbc = provider.getConnection();

		try {
			String update = new StringBuilder()
				.append("UPDATE ")
				.append(provider.getPrefix())
				.append(pmd.getTableName(provider))
				.append(" SET ")
				.append(QueryTranslator.translateObjectQuery(new StringBuilder()
					.append(setClause)
					.append(" WHERE ")
					.append(whereClause)
					.toString(), pmd, provider))
				.toString();
			// The statement is run as a plain string, not a prepared statement, and its text
			// differs per call.
			return dbc.executeUpdate(update);
		} catch (SQLException e) {
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Only whereClause is translated. The method returns the number of rows deleted and leaves
	 * cached objects as they are.
	 */
	public int generalDelete(String whereClause) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		provider.getDBMapping();
		DBConnection dbc;

		dbc = provider.getConnection();

		try {
			String delete = new StringBuilder()
				.append("DELETE FROM ")
				.append(provider.getPrefix())
				.append(pmd.getTableName(provider))
				.append(" WHERE ")
				.append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider))
				.toString();
			return dbc.executeUpdate(delete);
		} catch (SQLException e) {
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * A null query is replaced by a default one from QueryFactory.create(). The limit is set to
	 * one object for the call and restored in finally, so the caller's Query keeps its own limit.
	 * For example, a query limited to 50 runs with 1 and then goes back to 50, even if execute
	 * throws.
	 */
	public CreditBalanceDetail getFirstObject(Query query) throws Exception {
		if (query == null)
		query = QueryFactory.create();
		int prevMax = query.getMaxObjects();
		query.setMaxObjects(1);
		try {
			return (CreditBalanceDetail)((QueryImplementation)query).execute(this, (short) 0);
		} catch (Exception e) {
			throw e;
		} finally {
			query.setMaxObjects(prevMax);
		}
	}

	/**
	 * A null query is replaced by one built for this manager with the same arguments used by every
	 * listing method. Any Query that is not a QueryImplementation fails the cast with
	 * ClassCastException.
	 */
	public Collection getCollection(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;

		return (Collection)queryImpl.execute(this, (short) -1);
	}

	/**
	 * Same pattern as getCollection(Query); the execute result is cast to ListIterator.
	 */
	public ListIterator getListIterator(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;

		return (ListIterator)queryImpl.execute(this, (short) -2);
	}

	/**
	 * Same pattern; the execute result is cast to a DOM Document.
	 */
	public Document getDocument(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;

		return (Document)queryImpl.execute(this, (short) -3);
	}

	/**
	 * Same pattern; the execute result is cast to a DocumentFragment.
	 */
	public DocumentFragment getDocumentFragment(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;

		return (DocumentFragment)queryImpl.execute(this, (short) -4);
	}

	/**
	 * Same pattern; the execute result is cast to an ArrayList.
	 */
	public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
		if (query == null) {
			query = QueryFactory.create(this, null, null, 1000);
		}
		QueryImplementation queryImpl = (QueryImplementation) query;

		return (java.util.ArrayList)queryImpl.execute(this, (short) -5);
	}

	/**
	 * Reads rs to its end and converts each row through getBusinessObject, so rows already cached
	 * come back as the cached objects.
	 */
	protected Collection getCollection(ResultSet rs) throws Exception {
		ArrayListImpl result = new ArrayListImpl();
		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		return result;
	}

	/**
	 * Produces a document with a "data" root and one "creditbalancedetail" child per remaining
	 * row.
	 */
	protected Document getDocument(ResultSet resultSet) throws Exception {
		org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
		org.w3c.dom.Element root = document.getDocumentElement();
		collectResultElements(resultSet, root, getConnectionProvider());
		return document;
	}

	/**
	 * The fragment belongs to a fresh "data" document but is not attached to it; the row elements
	 * are appended to the fragment itself.
	 */
	protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
		org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
		org.w3c.dom.DocumentFragment documentFragment = document.createDocumentFragment();
		collectResultElements(resultSet, documentFragment, getConnectionProvider());
		return documentFragment;
	}

	/**
	 * Every fragment shares one owner document and holds exactly one "creditbalancedetail"
	 * element, so three rows give a list of three fragments.
	 */
	protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
 		ConnectionProvider provider = getConnectionProvider();
		org.w3c.dom.Document document = domImplementation.createDocument("", "data", null);
		ArrayList arrayList = new ArrayListImpl();
		while (resultSet.next()) { 
			DocumentFragment documentFragment = document.createDocumentFragment();
			org.w3c.dom.Node rec = documentFragment.appendChild(document.createElement("creditbalancedetail"));
			addBOFieldsToElement(resultSet, rec, provider);
			arrayList.add(documentFragment);
		}
		return arrayList;
	}

	/**
	 * Rows are converted as in getCollection(ResultSet); pointer is set to 0 only after all rows
	 * have been added.
	 */
	protected ListIterator getListIterator(ResultSet rs) throws Exception {
		ListIteratorImpl result = new ListIteratorImpl();
		while (rs.next()) {
			result.add(getBusinessObject(rs));
		}
		result.pointer = 0;
		return result;
	}

	/**
	 * The cache key is built from the raw column objects, and StringBuilder appends them through
	 * String.valueOf. An Integer year of 7 adds "7", the same text that
	 * getCachedObjectByPrimaryKey gets from an int 7. A cached object is found only while the text
	 * of each column object equals the text of the matching key value.
	 */
	protected Object getBusinessObject(ResultSet rs) throws Exception {
		Cache cache = DBPersistenceManager.getCache();
		if (cache != null) {
			ConnectionProvider provider = getConnectionProvider();
			Object o = cache.get(new String(new StringBuilder()
					.append("-140842482_")
					.append(dbd.getDBId())
					.append("\0").append(rs.getObject(pmd.getFieldName("CompanyId", provider)))
					.append("\0").append(rs.getObject(pmd.getFieldName("GLAccountId", provider)))
					.append("\0").append(rs.getObject(pmd.getFieldName("Year", provider)))
					.append("\0").append(rs.getObject(pmd.getFieldName("CreditBalanceDetailType", provider))).toString()));
			if (o != null) {
				return o;
			}
		}

		// On a miss, the object built from the row goes through DBPersistenceManager.cache, and
		// whatever that call returns is what callers receive.
		return DBPersistenceManager.cache(createBusinessObject(rs));
	}

	private Object createBusinessObject(ResultSet rs) throws Exception {
		return new CreditBalanceDetail_Impl(dbd, rs);
	}

	/**
	 * Appends one "creditbalancedetail" element per remaining row to root, using root's owner
	 * document to create them.
	 */
	private void collectResultElements(ResultSet rs, org.w3c.dom.Node root, ConnectionProvider provider) throws Exception {
  	org.w3c.dom.Document doc = root.getOwnerDocument();
    while (rs.next()) {
			org.w3c.dom.Node rec = root.appendChild(doc.createElement("creditbalancedetail"));
			addBOFieldsToElement(rs, rec, provider);
		}
	}

	/**
	 * Writes each column of the current row as a child element of rec, so rs must be positioned on
	 * a row. Text columns are trimmed and wrapped in CDATA. Numeric columns are turned into text
	 * with String.valueOf. A column that is null or blank after trimming produces no element. For
	 * example, BalanceAmount1 of 12.50 gives a "balanceamount1" element with text "12.50", while a
	 * CompanyId of "   " gives no "companyid" element.
	 */
	public static void addBOFieldsToElement(ResultSet rs, org.w3c.dom.Node rec, ConnectionProvider provider) throws Exception {
		provider.getDBMapping();
		org.w3c.dom.Document doc = rec.getOwnerDocument();
		Object o = null;
		String s = null;
		if ((s = rs.getString(pmd.getFieldName("CompanyId", provider))) != null && (s=s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("companyid")).appendChild(doc.createCDATASection(s));
    }
		if ((s = rs.getString(pmd.getFieldName("GLAccountId", provider))) != null && (s=s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("glaccountid")).appendChild(doc.createCDATASection(s));
    }
		if ((o = rs.getObject(pmd.getFieldName("Year", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("year")).appendChild(doc.createTextNode(s));
    }
		if ((o = rs.getObject(pmd.getFieldName("CreditBalanceDetailType", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("creditbalancedetailtype")).appendChild(doc.createTextNode(s));
		}
		if ((s = rs.getString(pmd.getFieldName("CreditId", provider))) != null && (s=s.trim()).length() > 0) {
			rec.appendChild(doc.createElement("creditid")).appendChild(doc.createCDATASection(s));
    }
		if ((o = rs.getBigDecimal(pmd.getFieldName("BalanceAmount1", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("balanceamount1")).appendChild(doc.createTextNode(s));
    }
		if ((o = rs.getBigDecimal(pmd.getFieldName("BalanceAmount2", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("balanceamount2")).appendChild(doc.createTextNode(s));
    }
		if ((o = rs.getBigDecimal(pmd.getFieldName("BalanceAmount3", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("balanceamount3")).appendChild(doc.createTextNode(s));
    }
		if ((o = rs.getBigDecimal(pmd.getFieldName("BalanceAmount4", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("balanceamount4")).appendChild(doc.createTextNode(s));
    }
		if ((o = rs.getBigDecimal(pmd.getFieldName("BalanceAmount5", provider))) != null && (s=String.valueOf(o).trim()).length() > 0) {
			rec.appendChild(doc.createElement("balanceamount5")).appendChild(doc.createTextNode(s));
		}
	}

	public nl.quarara.vegas.ExecutableQuery getExecutableQuery() {
		return QueryFactory.create(this);
	}

	/**
	 * Property names of the key, in the same order as the key parameters in the SQL above.
	 */
	static final String[] keys = { "companyId", "gLAccountId", "year", "creditBalanceDetailType" };
	public String[] getKeyNames() {
		return keys;
	}

	/**
	 * One entry per persisted attribute, ten in all, in the same order that addBOFieldsToElement
	 * writes them.
	 */
	static final nl.quarara.vegas.meta.AttributeMeta[] attributes = {
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("gLAccountId", "txt-g-l-account-id", "txt-g-l-account-id-short", "txt-g-l-account-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("year", "txt-year", "txt-year-short", "txt-year-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("creditBalanceDetailType", "txt-credit-balance-detail-type", "txt-credit-balance-detail-type-short", "txt-credit-balance-detail-type-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("creditId", "txt-credit-id", "txt-credit-id-short", "txt-credit-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("balanceAmount1", "txt-balance-amount1", "txt-balance-amount1-short", "txt-balance-amount1-description", "decimal", BigDecimal.class, 11, 2, "0.00", "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("balanceAmount2", "txt-balance-amount2", "txt-balance-amount2-short", "txt-balance-amount2-description", "decimal", BigDecimal.class, 11, 2, "0.00", "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("balanceAmount3", "txt-balance-amount3", "txt-balance-amount3-short", "txt-balance-amount3-description", "decimal", BigDecimal.class, 11, 2, "0.00", "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("balanceAmount4", "txt-balance-amount4", "txt-balance-amount4-short", "txt-balance-amount4-description", "decimal", BigDecimal.class, 11, 2, "0.00", "false", "false", "", "", false, false, null, null),
		new nl.quarara.vegas.meta.impl.FieldMetaImpl ("balanceAmount5", "txt-balance-amount5", "txt-balance-amount5-short", "txt-balance-amount5-description", "decimal", BigDecimal.class, 11, 2, "0.00", "false", "false", "", "", false, false, null, null) };
	public nl.quarara.vegas.meta.AttributeMeta[] getAttributes() {
		return attributes;
	}
	public Class getClassType() {
		return CreditBalanceDetail.class;
	}
	/**
	 * The name field and the description field are both the detail type attribute.
	 */
	public String getNameField() {
		return "creditBalanceDetailType";
	}
	public String getDescriptionField() {
		return "creditBalanceDetailType";
	}
	public String getTextKey() {
		return "txt-credit-balance-detail";
	}
	public String getTextKeyShort() {
		return "txt-credit-balance-detail-short";
	}
	public String getTextKeyDescription() {
		return "txt-credit-balance-detail-description";
	}
	/**
	 * Linear search by exact, case-sensitive name. A null or unknown name returns null. For
	 * example, "year" finds the third entry, while "Year" returns null.
	 */
	public nl.quarara.vegas.meta.AttributeMeta getAttribute(String name) {
		if (attributes != null && name != null) {
			for (int i=0; i < attributes.length; i++) {
				if (name.equals(attributes[i].getName())) {
					return attributes[i];
				}
			}
		}
		return null;
	}
}
